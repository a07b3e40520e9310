/*
 * View callbacks for the collection list, where noData receives the loaded collection beans.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.CollectionBean;

import java.util.ArrayList;

public interface IMyCollectionView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<CollectionBean> bankList);
}

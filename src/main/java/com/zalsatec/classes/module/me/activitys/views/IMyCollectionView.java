/*
 * Contract for a collection list screen: a message, request start and end, and noData with a
 * CollectionBean list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.CollectionBean;

import java.util.ArrayList;

public interface IMyCollectionView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<CollectionBean> collections);
}

/*
 * View callbacks for the tracks list, where noData receives the loaded track beans.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.TrackBean;

import java.util.ArrayList;

public interface IMyTracksView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<TrackBean> bankList);
}

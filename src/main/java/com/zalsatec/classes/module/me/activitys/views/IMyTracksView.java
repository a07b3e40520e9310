/*
 * Contract for a tracks list screen: a message, request start and end, and noData with a TrackBean
 * list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.TrackBean;

import java.util.ArrayList;

public interface IMyTracksView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<TrackBean> trackList);
}

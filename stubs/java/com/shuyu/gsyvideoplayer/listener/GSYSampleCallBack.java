// Stand-in for GSYSampleCallBack (com.shuyu.gsyvideoplayer, GSYVideoPlayer), which no registry
// serves: a VideoAllCallBack that does nothing, for overriding only the events wanted.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}

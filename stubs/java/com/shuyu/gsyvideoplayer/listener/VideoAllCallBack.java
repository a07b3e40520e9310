// Stand-in for VideoAllCallBack (com.shuyu.gsyvideoplayer, GSYVideoPlayer), which no registry
// serves: the player's events that the app listens to.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares two events only; the library's interface has many more.
 */
public interface VideoAllCallBack {
    /** The video is loaded and about to play. */
    void onPrepared(String url, Object... objects);

    /** The player left fullscreen. */
    void onQuitFullscreen(String url, Object... objects);
}

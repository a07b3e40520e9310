// Stand-in for GSYVideoManager (com.shuyu.gsyvideoplayer, GSYVideoPlayer), the player's shared
// manager, which no registry serves. Nothing plays here; it only knows which player is fullscreen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer sFullPlayer;

    public static void setFullPlayer(StandardGSYVideoPlayer player) {
        sFullPlayer = player;
    }

    /**
     * Leaves fullscreen if a player of context is fullscreen.
     *
     * @return whether a fullscreen player was closed
     */
    public static boolean backFromWindowFull(Context context) {
        if (sFullPlayer == null || sFullPlayer.getContext() != context) {
            return false;
        }
        StandardGSYVideoPlayer player = sFullPlayer;
        sFullPlayer = null;
        player.clearFullscreen();
        return true;
    }

    /** Stops and releases every player. */
    public static void releaseAllVideos() {
        // Only forgets the fullscreen player here; the library also stops and frees its media
        // player.
        sFullPlayer = null;
    }
}

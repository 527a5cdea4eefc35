// Stand-in for GSYVideoPlayer's GSYVideoManager: knows the players made and stops them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {

    private static final Set<GSYBaseVideoPlayer> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<GSYBaseVideoPlayer, Boolean>());

    private GSYVideoManager() {
    }

    public static synchronized void register(GSYBaseVideoPlayer player) {
        PLAYERS.add(player);
    }

    /**
     * Here each player only resets its shown state, unlike the library, which releases the shared
     * media player.
     */
    public static void releaseAllVideos() {
        ArrayList<GSYBaseVideoPlayer> players;
        synchronized (GSYVideoManager.class) {
            players = new ArrayList<>(PLAYERS);
        }
        for (GSYBaseVideoPlayer player : players) {
            player.release();
        }
    }
}

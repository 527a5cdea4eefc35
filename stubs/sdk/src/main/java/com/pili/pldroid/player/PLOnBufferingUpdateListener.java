// Stand-in for PLDroidPlayer's PLOnBufferingUpdateListener (com.pili.pldroid.player, not served): plain stand-in, the callback type only.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {

    void onBufferingUpdate(int percent);
}

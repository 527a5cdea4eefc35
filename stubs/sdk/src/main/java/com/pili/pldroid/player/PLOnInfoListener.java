// Stand-in for PLDroidPlayer's PLOnInfoListener (com.pili.pldroid.player, not served): plain stand-in, the callback type only.
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}

// Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player, not served): plain stand-in, the callback type only.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}

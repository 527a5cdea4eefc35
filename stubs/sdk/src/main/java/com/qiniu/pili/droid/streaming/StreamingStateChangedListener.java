// Stand-in for PLDroidMediaStreaming's StreamingStateChangedListener (com.qiniu.pili.droid.streaming, not served): plain stand-in, the callback type only.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {

    void onStateChanged(StreamingState state, Object extra);
}

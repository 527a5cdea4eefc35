// Stand-in for PLDroidMediaStreaming's StreamStatusCallback (com.qiniu.pili.droid.streaming, not served): plain stand-in, the callback type only.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {

    void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus);
}

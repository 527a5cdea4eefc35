// Stand-in for PLDroidMediaStreaming's AudioSourceCallback (com.qiniu.pili.droid.streaming, not served): plain stand-in, the callback type only.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {

    void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof);
}

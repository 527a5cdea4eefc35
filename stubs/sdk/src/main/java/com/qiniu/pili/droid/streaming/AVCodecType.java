// Stand-in for PLDroidMediaStreaming's AVCodecType (com.qiniu.pili.droid.streaming, not served): plain stand-in, the codec choice the app names.
package com.qiniu.pili.droid.streaming;

/**
 * Only the software pair is defined here; the library also has hardware-encoding choices.
 */
public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}

// Stand-in for PLDroidMediaStreaming's StreamingState (com.qiniu.pili.droid.streaming, not served): plain stand-in, the states the app handles.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    CONNECTING,
    CONNECTED,
    STREAMING,
    SHUTDOWN,
    OPEN_CAMERA_FAIL,
    NO_SUPPORTED_PREVIEW_SIZE,
    SENDING_BUFFER_HAS_MANY_ITEMS,
    NO_NV21_PREVIEW_FORMAT,
    AUDIO_RECORDING_FAIL,
    CAMERA_SWITCHED,
    INVALID_STREAMING_URL,
    UNAUTHORIZED_STREAMING_URL,
    IOERROR,
    DISCONNECTED
}

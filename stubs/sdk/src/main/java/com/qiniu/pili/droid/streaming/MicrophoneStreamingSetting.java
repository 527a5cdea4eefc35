// Stand-in for PLDroidMediaStreaming's MicrophoneStreamingSetting (com.qiniu.pili.droid.streaming, not served): plain stand-in holding the microphone settings.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean mBluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        mBluetoothSCOEnabled = enabled;
        return this;
    }
}

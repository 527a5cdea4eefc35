// Stand-in for PLDroidMediaStreaming's StreamingProfile (com.qiniu.pili.droid.streaming, not served): plain stand-in holding the publish URL and encoder settings.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    private String mPublishUrl;
    private int mVideoQuality;
    private int mAudioQuality;
    private int mEncodingSizeLevel;
    private EncoderRCModes mEncoderRCMode;
    private StreamStatusConfig mStreamStatusConfig;
    private ENCODING_ORIENTATION mEncodingOrientation;
    private BitrateAdjustMode mBitrateAdjustMode;

    /** Takes the URL the stream is published to; a malformed one is refused. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url != null) {
            new URI(url);
        }
        mPublishUrl = url;
        return this;
    }

    String getPublishUrl() {
        return mPublishUrl;
    }

    public StreamingProfile setVideoQuality(int quality) {
        mVideoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        mAudioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        mEncodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        mEncoderRCMode = mode;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        mStreamStatusConfig = config;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        mEncodingOrientation = orientation;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        mBitrateAdjustMode = mode;
        return this;
    }

    /**
     * The SDK also has BITRATE_PRIORITY, but this stub has only QUALITY_PRIORITY.
     */
    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    /**
     * The SDK also has LAND for landscape, but this stub has only PORT.
     */
    public enum ENCODING_ORIENTATION {
        PORT
    }

    /**
     * The SDK also has Manual and Disable, but this stub has only Auto.
     */
    public enum BitrateAdjustMode {
        Auto
    }

    public static class StreamStatusConfig {

        private final int mIntervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            mIntervalSeconds = intervalSeconds;
        }
    }

    /** What a status callback reports; never sent, as nothing is encoded here. */
    public static class StreamStatus {
    }
}

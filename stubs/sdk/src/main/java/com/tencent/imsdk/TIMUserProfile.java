// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): a user's public profile.
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMUserProfile implements Serializable {
    private final String identifier;
    private final String nickName;
    private final String faceUrl;

    TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}

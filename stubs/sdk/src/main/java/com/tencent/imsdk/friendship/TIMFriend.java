// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): an entry of the friend list.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class TIMFriend implements Serializable {
    private final String identifier;
    private final String remark;
    private final TIMUserProfile timUserProfile;

    public TIMFriend(String identifier, String remark, TIMUserProfile timUserProfile) {
        this.identifier = identifier;
        this.remark = remark;
        this.timUserProfile = timUserProfile;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getRemark() {
        return remark;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }
}

// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): told when the login ends from outside.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}

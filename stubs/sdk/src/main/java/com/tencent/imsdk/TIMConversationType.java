// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): the kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}

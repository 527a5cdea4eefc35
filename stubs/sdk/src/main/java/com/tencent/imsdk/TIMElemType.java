// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom, GroupTips
}

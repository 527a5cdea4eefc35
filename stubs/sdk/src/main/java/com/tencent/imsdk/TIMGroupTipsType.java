// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): the kinds of group tip.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Invalid, Join, Quit
}

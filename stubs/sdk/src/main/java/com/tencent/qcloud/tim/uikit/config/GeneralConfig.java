// Stand-in for TUIKit's GeneralConfig (TUIKit for IMSDK 4.x was never published): the defaults, nothing set.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}

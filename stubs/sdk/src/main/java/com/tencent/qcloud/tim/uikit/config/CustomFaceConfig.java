// Stand-in for TUIKit's CustomFaceConfig (TUIKit for IMSDK 4.x was never published): no custom face groups.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}

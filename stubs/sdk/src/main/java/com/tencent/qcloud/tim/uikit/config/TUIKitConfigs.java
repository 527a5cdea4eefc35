// Stand-in for TUIKit's TUIKitConfigs (TUIKit for IMSDK 4.x was never published): holds the three configs it is given.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

public class TUIKitConfigs {

    private TIMSdkConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig;

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(TIMSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public CustomFaceConfig getCustomFaceConfig() {
        return customFaceConfig;
    }

    public void setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }
}

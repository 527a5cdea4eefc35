/*
 * Declares a share action as an ARouter IProvider, taking the activity, two display flags and the
 * ShareBean.
 */
package com.galdeza.module.common.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galdeza.module.common.model.ShareBean;

public interface ShareService extends IProvider {
    void setShareBean(Activity activity, boolean isShareImage, boolean isShowOpenType, ShareBean bean);
}

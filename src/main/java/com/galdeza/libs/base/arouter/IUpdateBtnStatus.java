/*
 * Declares an ARouter provider service, found at PATH_UPDATE_BTN_STATUS, that receives the result
 * (isSuccess) of collect, like and comment actions on an id, plus a focus change for a user id.
 */
package com.galdeza.libs.base.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUpdateBtnStatus extends IProvider {
    String PATH_UPDATE_BTN_STATUS="/cnStrike/cnUpdateBtnStatusService";
    void changeCollectStatus(String type, boolean isSuccess, String id);
    void changeLikeStatus(String type, boolean isSuccess, String id);
    void changeWitnessGraphicFocus(String userId,boolean isSuccess);
    void  changeCommentStatus(String type, boolean isSuccess, String id);
}

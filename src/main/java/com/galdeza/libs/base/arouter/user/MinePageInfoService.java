/*
 * Declares an ARouter provider contract for the mine page. It covers applying a skin to two image
 * views, an operating flag, registering and unregistering service-chat notices, a notice count
 * looked up by tags, a topic read check and a failure count.
 */
package com.galdeza.libs.base.arouter.user;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MinePageInfoService extends IProvider {
    public String PATH = "/openService/MinePageInfoService";
    public String NAME = "我的页面信息交互接口";

    public void showMineSkin(Context context, ImageView topImg, ImageView bgImg);

    public boolean isOperating(Context context);

    public void registerServiceChatNotice(Context context);

    public void unregisterServiceChatNotice(Context context);

    public int getServiceChatNotice(Context context, String tags);

    public boolean hasTopicNoticeRead(Context context, String ts);

    public int getPathUtilFailCount(Context context, String notIn);
}

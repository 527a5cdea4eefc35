/*
 * Declares an ARouter provider service, found at PATH_JUMP_TO_VIEW, that opens a screen from a URL
 * given either as a String or as a Uri.
 */
package com.galdeza.libs.base.arouter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJumpToView extends IProvider {
    String PATH_JUMP_TO_VIEW="/cnStrike/cnJumpToViewService";
    void jumpToView(Context context, String url);

    void jumpToView(Context context, Uri uri);
}

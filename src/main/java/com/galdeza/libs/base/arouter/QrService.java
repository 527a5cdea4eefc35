/*
 * Declares an ARouter provider service, registered under GROUP, NAME and PATH, that renders a URL
 * as a QR code Bitmap of the given size, either plain or with an icon bitmap.
 */
package com.galdeza.libs.base.arouter;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QrService extends IProvider {

    String GROUP = "appqr";

    String NAME = "app_qrservice";

    String PATH = "/app/qrservice";

    Bitmap createQRNoIconBitmap(String url, int size);

    Bitmap createQrIconBitMap(String url, int size, Bitmap iconBitMap, float iconRadio);
}

/*
 * Renders text as a QR code bitmap with ZXing and can draw a centered logo on it. The short
 * overload fills in defaults and calls the full method. The full method encodes a size-by-size
 * BitMatrix, paints each module from a color or from a scaled foreground bitmap, and then passes
 * the result to addLogo when a logo bitmap is given. Every failure comes back as a null return,
 * not an exception.
 */
package com.galdeza.module.stream.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Uses UTF-8, error correction level H, a margin of 4 and black on white, with no foreground
     * bitmap. The given bitmap becomes the centered logo and radio2 sets its size as a fraction of
     * the code.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bitmap, float radio2) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, bitmap, radio2);
    }

    /**
     * When bitmap_black is not null, its pixels replace color_black on dark modules, pixel for
     * pixel. bitmap_white is drawn as the logo, scaled to radio of the code's size.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, String character_set, String error_correction, String margin,
                                            int color_black, int color_white, Bitmap bitmap_black, Bitmap bitmap_white, float radio) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (size <= 0) {
            return null;
        }

        try {
            // A hint is added only when its string is not empty, so ZXing uses its own default for
            // any hint left out.
            Hashtable<EncodeHintType, String> hst = new Hashtable();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hst);

            if (bitmap_black != null) {
                // Scaling to exactly size by size lets getPixel(x, y) below read the pixel at the
                // same position as each module.
                bitmap_black = Bitmap.createScaledBitmap(bitmap_black, size, size, false);
            }

            // The buffer is row-major: pixel (x, y) is stored at y * size + x. For example, with
            // size 300 the point (5, 2) is index 605.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        if (bitmap_black != null) {
                            pixels[y * size + x] = bitmap_black.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = color_black;
                        }
                    } else {
                        pixels[y * size + x] = color_white;
                    }
                }
            }
            Bitmap result_bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            result_bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            if (bitmap_white != null) {
                result_bitmap = addLogo(result_bitmap, bitmap_white, radio);
            }

            return result_bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 居中显示图片
     *
     * @param qr_bitmap
     * @param src_bitmap
     * @return
     */
    private static Bitmap addLogo(Bitmap qr_bitmap, Bitmap src_bitmap, float ratio) {
        if (qr_bitmap == null) {
            return null;
        }
        if (src_bitmap == null) {
            return qr_bitmap;
        }

        // A ratio outside 0 to 1 falls back to 0.2, so the logo covers a fifth of the code's width
        // and height.
        if (ratio < 0 || ratio > 1) {
            ratio = 0.2f;
        }
        // 二维码大小
        int qr_bitmap_width = qr_bitmap.getWidth();
        int qr_bitmap_height = qr_bitmap.getHeight();
        // logo大小
        int src_bitmap_width = src_bitmap.getWidth();
        int src_bitmap_height = src_bitmap.getHeight();

        Bitmap result_bitmap = Bitmap.createBitmap(qr_bitmap_width, qr_bitmap_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result_bitmap);
        // The code is drawn first and unscaled, so the logo lands on top of it.
        canvas.drawBitmap(qr_bitmap, 0, 0, null);

        int qr_center_x = qr_bitmap_width / 2;
        int qr_center_y = qr_bitmap_height / 2;
        float sx = qr_bitmap_width * ratio / src_bitmap_width;
        float sy = qr_bitmap_height * ratio / src_bitmap_height;
        // Scaling about the center makes the logo, drawn centered at its own size, end up at ratio
        // times the code's size. Example: a 500 px code, a 200 px logo and ratio 0.2 give sx =
        // 0.5. The logo is placed at 150 to 350 and, scaled about 250, covers 200 to 300, which is
        // 100 px, or 0.2 of 500.
        canvas.scale(sx, sy, qr_center_x, qr_center_y);
        canvas.drawBitmap(src_bitmap, qr_center_x - src_bitmap_width / 2, qr_center_y - src_bitmap_height / 2, null);

        return result_bitmap;
    }

}

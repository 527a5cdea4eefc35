/*
 * Decodes a QR code from an image file in two passes. A bounds-only decode reads the size,
 * calcuateInSampleSize picks a downsampling factor aiming at about 600 by 600, and the real decode
 * uses that factor. Images whose sides both fit within 600 get factor 0, so they are decoded at
 * full size and scaled up twice before decoding. Both identifyQr overloads follow this path and
 * recycle the bitmap after QRCodeDecoder reads it; they differ in what they return on failure.
 */
package com.galdeza.client.shop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;

public class QrUtils {
    public static String identifyQr(File file){
        // A missing file returns the empty string, which is also what a failed decode returns.
        if(!file.exists())return "";
        String mResult="";
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先不加载图片,仅获取图片尺寸
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        int be = calcuateInSampleSize(options, 600, 600);
        // Zero means both sides fit within 600. For example, a 300x200 image is decoded at full
        // size and then scaled to 600x400 before QR decoding.
        if (be == 0) {
            options.inSampleSize = 1;
            Bitmap bitmap0 = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(),options);
            if (bitmap0 == null) return mResult;
            Matrix matrix = new Matrix();
            matrix.postScale(2, 2); // 长和宽放大缩小的比例
            bitmap= Bitmap.createBitmap(bitmap0, 0, 0, bitmap0.getWidth(),bitmap0.getHeight(), matrix, true);
        }else {
            // For example, 1800x1200 gives ratios 3 and 2, so inSampleSize is 3.
            options.inSampleSize =be;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(),options);
        }
        String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
        bitmap.recycle();
        // A null decode result becomes the empty string here.
        if(result!=null){
            return result;
        }
        return mResult;
    }
    public static String identifyQr(String filePath){
        // An empty path returns the empty string. Unlike the File overload, an undecodable small
        // image or a failed QR decode returns null.
        if(TextUtils.isEmpty(filePath))return "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先不加载图片,仅获取图片尺寸
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        int be = calcuateInSampleSize(options, 600, 600);
        if (be == 0) {
            options.inSampleSize = 1;
            Bitmap bitmap0 = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            if (bitmap0 == null) return null;
            Matrix matrix = new Matrix();
            matrix.postScale(2, 2); // 长和宽放大缩小的比例
            bitmap= Bitmap.createBitmap(bitmap0, 0, 0, bitmap0.getWidth(),bitmap0.getHeight(), matrix, true);
        }else {
            options.inSampleSize =be;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        }
        String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
        bitmap.recycle();
        return result;
    }

    public static int calcuateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        // Zero signals that no scaling is needed, and the callers test for it. It is not used
        // directly as a sample size.
        int inSampleSize = 0;
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // 如果原图的尺寸比我们所需要的大,我们需要作缩放操作
        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            // 取得图片的高宽与我们所需要大小的比例
            int heightRatio = Math.round((float) originalHeight / reqHeight);
            // Math.round can give 1. For example, 700/600 rounds to 1, and BitmapFactory treats 1
            // as no downsampling.
            int widthRatio = Math.round((float) originalWidth / reqWidth);

            // 取其大的比例作为缩放比例
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}

package com.galdeza.aegis.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码，黑白
     * 容错率：最高
     * 边框：4
     * @param content 二维码内容
     * @param src 二维码宽高
     * @return Bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int src) {
        // Defaults are UTF-8, level H, a margin of 4, opaque black on opaque white, and no
        // background image or logo.
        return createQRCodeBitmap(content, src, "UTF-8","H","4",0xFF000000, 0xFFFFFFFF,null,null,0);
    }

    /**
     * 生成彩色二维码，彩色
     * 容错率：最高
     * 边框：4
     * @param content 二维码内容
     * @param src 二维码宽高
     * @param foreground 二维码前景色
     * @param background 二维码背景色
     */
    public static Bitmap createQRCodeBitmap(String content, int src,int foreground,int background) {
        return createQRCodeBitmap(content, src, "UTF-8","H","4", foreground,background,null,null,0);
    }

    /**
     * 生成带logo的二维码，黑白
     * 容错率：最高
     * 边框：4
     * @param content 二维码内容
     * @param src 二维码宽高
     * @param logo logo bitmap
     * @param logoScale 1~0
     */
    public static Bitmap createQRCodeBitmap(String content, int src,Bitmap logo,float logoScale) {
        return createQRCodeBitmap(content, src, "UTF-8","H","4",0xFF000000, 0xFFFFFFFF,null,logo,logoScale);
    }

    /**
     * 生成背景图片二维码，黑白
     * 容错率：最高
     * 边框：4
     * @param content 二维码内容
     * @param src 二维码宽高
     * @param background 二维码背景图片
     */
    public static Bitmap createQRCodeBitmap(String content, int src, Bitmap background) {
        return createQRCodeBitmap(content, src, "UTF-8","H","4",0xFF000000, 0xFFFFFFFF,background,null,0);
    }

    /**
     * 自定义二维码样式
     * @param content 二维码内容
     * @param src 二维码宽高
     * @param charset 编码格式
     * @param errorCorrectionLevel 容错率,分为四种容错级别，7%，15%，25%，30%，即Error Correction Level
     * @param margin 边框大小
     * @param foreground 二维码前景色
     * @param background 二维码背景色
     * @param qrCodeRes 二维码背景图片
     * @param logo logo bitmap
     * @param logoScale 1~0
     * @return Bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int src,
                                            String charset, String errorCorrectionLevel, String margin,
                                            int foreground, int background,Bitmap qrCodeRes,Bitmap logo,float logoScale) {
        // Empty content or a non-positive size returns null instead of throwing.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (src <= 0) {
            return null;
        }
        try {
            /**如果要生成其它格式的二维码,只要把QRCodeWriter()修改为对应的Writer即可**/
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Empty hint values are left out so the writer falls back to its own defaults.
            if(!TextUtils.isEmpty(charset)) hst.put(EncodeHintType.CHARACTER_SET, charset);

            if(!TextUtils.isEmpty(errorCorrectionLevel)) hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);

            if(!TextUtils.isEmpty(margin)) hst.put(EncodeHintType.MARGIN, margin);

            // The matrix is src by src pixels, so the loops below can index it directly.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,src, src, hst);// 大小要根据实际情况设置，太大了则性能不佳，太小手机无法识别
            // The background image is stretched to src by src so getPixel(x, y) stays in range. It
            // colours only the dark modules; light modules still use the background colour.
            if(qrCodeRes != null) qrCodeRes = Bitmap.createScaledBitmap(qrCodeRes,src,src,false);
            // Pixels are stored row by row: (x, y) is at y * src + x. For example, src 300 needs
            // 90,000 ints.
            int[] pixels = new int[src * src];
            for (int y = 0; y < src; y++) {
                for (int x = 0; x < src; x++) {
                    if (matrix.get(x, y))
                    {
                        if(qrCodeRes != null) pixels[y * src + x] = qrCodeRes.getPixel(x,y);
                        else pixels[y * src + x] = foreground;
                    }
                    else
                    {
                        pixels[y * src + x] = background;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(src, src,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, src, 0, 0, src, src);
            // The logo is drawn over the finished code. Level H, the default, tolerates the most
            // lost modules, which matters when the centre is covered.
            if(logo != null) return addLogo(bitmap,logo,logoScale);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码中间添加LOGO
     *
     * @param src 二维码的bitmap
     * @param logo LOGO的bitmap
     * @param scale LOGO占二维码的1~0
     * @return Bitmap
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo,float scale) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // A scale outside 0..1 falls back to 0.2. Zero is kept and draws no visible logo.
        if (scale < 0 || scale >1.0) {
            scale = 0.2f;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scales about the centre so the logo spans scale times the code size on each axis. For
        // example, a 300 px code, scale 0.2 and a 100 px logo give a factor of 0.6, so the logo is
        // 60 px. Width and height are scaled separately, so the aspect ratio is not kept.
        canvas.scale(srcWidth * scale / logoWidth, srcHeight * scale / logoHeight, srcWidth / 2, srcHeight / 2);
        // The logo is placed centred in unscaled coordinates, and the centred scale keeps it
        // centred after scaling.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        return bitmap;
    }
}

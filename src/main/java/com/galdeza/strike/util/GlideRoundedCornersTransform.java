/*
 * Glide bitmap transformation that center-crops an image to the requested size and then redraws it
 * with rounded corners on the corners chosen by a CornerType. transform passes the cropped bitmap
 * to roundCrop, which paints it through a clamped BitmapShader onto a bitmap of the same size.
 * drawRoundRect turns the corner type into an eight-value radius array, and drawPath fills a
 * rounded rectangle with it. The radius and corner type are set at construction and feed equals,
 * hashCode and updateDiskCacheKey, which decide when Glide reuses a cached result.
 */
package com.galdeza.strike.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {
    /**
     * These bytes are written into the disk cache key, so changing this string stops earlier
     * cached results from matching.
     */
    private static final String ID = "com.galdeza.libs.base.uiGlideRoundedCornersTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;
    private CornerType mCornerType;
    private float mRadius;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        // The radius is given in dp and stored in pixels after DensityUtil.dp2px, so drawing and
        // every cache key use the converted value.
        this.mRadius = DensityUtil.dp2px(radius);
        this.mCornerType = cornerType;
    }

    /**
     * CenterCrop runs first, so the corners are rounded on the already scaled and cropped outWidth
     * by outHeight bitmap, not on the source.
     */
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled bitmap of the cropped size when Glide has one, otherwise allocates a new
        // one; ARGB_8888 keeps the alpha that the transparent corners need.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels onto whatever shape is drawn, so only the area inside the
        // rounded path is painted and the corners stay empty.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        drawRoundRect(canvas, paint, new Path(), width, height);
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Path.addRoundRect reads the array as x,y radius pairs for top-left, top-right,
        // bottom-right and bottom-left, in that order; for TOP with an 8 px radius the array is
        // {8,8,8,8,0,0,0,0}, so only indices 0 to 3 curve.
        float[] radiusArray;
        switch (this.mCornerType) {
            case ALL:
                radiusArray = new float[]{this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_LEFT:
                radiusArray = new float[]{this.mRadius, this.mRadius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_RIGHT:
                radiusArray = new float[]{0.0f, 0.0f, this.mRadius, this.mRadius, 0.0f, 0.0f, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case BOTTOM_LEFT:
                radiusArray = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case BOTTOM_RIGHT:
                radiusArray = new float[]{0.0f, 0.0f, 0.0f, 0.0f, this.mRadius, this.mRadius, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP:
                radiusArray = new float[]{this.mRadius, this.mRadius, this.mRadius, this.mRadius, 0.0f, 0.0f, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case BOTTOM:
                radiusArray = new float[]{0.0f, 0.0f, 0.0f, 0.0f, this.mRadius, this.mRadius, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case LEFT:
                radiusArray = new float[]{this.mRadius, this.mRadius, 0.0f, 0.0f, 0.0f, 0.0f, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case RIGHT:
                radiusArray = new float[]{0.0f, 0.0f, this.mRadius, this.mRadius, this.mRadius, this.mRadius, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_LEFT_BOTTOM_RIGHT:
                // Diagonal case: pairs 0-1 (top-left) and 4-5 (bottom-right) get the radius.
                radiusArray = new float[]{this.mRadius, this.mRadius, 0.0f, 0.0f, this.mRadius, this.mRadius, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_RIGHT_BOTTOM_LEFT:
                radiusArray = new float[]{0.0f, 0.0f, this.mRadius, this.mRadius, 0.0f, 0.0f, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                radiusArray = new float[]{this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, 0.0f, 0.0f};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                radiusArray = new float[]{0.0f, 0.0f, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius, this.mRadius};
                drawPath(radiusArray, canvas, paint, path, width, height);
                return;
            default:
                // Every current constant has a case, so only a constant added without one reaches
                // this; a null corner type throws NullPointerException at the switch instead.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radiusArray, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle spans the whole bitmap, so only the corner curves remove pixels.
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), radiusArray, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Together with equals, this makes instances look identical to Glide's cache only when
     * their radius and corner type match. Only such transforms share one cached result.
     */
    public int hashCode() {
        int result = 1022650132;
        // floatToIntBits agrees with the Float.compare test in equals, so equal transforms hash
        // alike; a null corner type adds 0.
        result = 31 * result + Float.floatToIntBits(this.mRadius);
        result = 31 * result + (this.mCornerType == null ? 0 : this.mCornerType.ordinal());
        return result;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Exact float comparison: converted radii that differ by any amount count as different
        // transforms.
        return Float.compare(other.mRadius, this.mRadius) == 0 && other.mCornerType == this.mCornerType;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the ID bytes, then the radius as four big-endian float bytes, then the corner
        // type name, or "null" when unset, so changing any of them gives a new disk cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.mRadius).array());
        messageDigest.update(String.valueOf(this.mCornerType).getBytes(CHARSET));
    }

     /**
      * Each constant maps to exactly one radius array in drawRoundRect.
      */
     public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}

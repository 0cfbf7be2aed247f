/*
 * Glide calls transform with the target size. transform centre-crops the input to that size, then
 * paints it through a BitmapShader inside a rounded path whose per-corner radii come from the
 * exception flags. key() joins the class ID, the radius and the four flags into one string.
 * equals, hashCode and updateDiskCacheKey all derive from that string, so two instances with the
 * same settings share Glide's memory and disk cache entries. setExceptCorner changes the key, so
 * it must be called before the transformation is handed to Glide.
 */
package com.smart.core.creditshop;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image and rounds its corners by a radius in pixels,
 * except the corners named in setExceptCorner (true = left square).
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.smart.core.creditshop.CornerTransform";
    /**
     * Used directly as pixels, with no density scaling.
     */
    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        super();
        this.radius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setShader(new android.graphics.BitmapShader(source,
                android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A flagged corner gets radius 0 and stays square. For example, radius 12 with
        // setExceptCorner(false, false, true, true) gives lt = rt = 12 and lb = rb = 0, which
        // rounds only the top corners.
        float lt = exceptLeftTop ? 0 : radius;
        float rt = exceptRightTop ? 0 : radius;
        float rb = exceptRightBottom ? 0 : radius;
        float lb = exceptLeftBottom ? 0 : radius;
        android.graphics.Path path = new android.graphics.Path();
        // Path.addRoundRect reads the eight values as x/y pairs going clockwise from top-left:
        // top-left, top-right, bottom-right, bottom-left. That is why rb comes before lb here.
        path.addRoundRect(new android.graphics.RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, android.graphics.Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private String key() {
        // For example, radius 12 and no exceptions give the ID followed by
        // 12.0falsefalsefalsefalse.
        return ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}

/*
 * transform centre-crops the input to the target size and hands it to drawCorners. drawCorners
 * paints the bitmap through a BitmapShader inside a path whose corner radii come from the four
 * flags. drawCorners is static and visible to the whole package, so code in this package can round
 * any bitmap without an instance. key() strings together the ID, the radius and the flags, and
 * feeds equals, hashCode and the disk cache key. setNeedCorner changes the key, so it must be
 * called before Glide receives the transformation.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image and rounds the chosen corners by a radius in
 * pixels. setNeedCorner names the corners that are rounded; all are by default.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.smart.core.glide.RoundedCornersTransform";
    /**
     * Pixels, applied without density scaling.
     */
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        super();
        this.radius = radius;
    }

    /**
     * These flags name the corners to round, which is the opposite sense of CornerTransform's
     * setExceptCorner.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return drawCorners(pool, source, radius, leftTop, rightTop, leftBottom, rightBottom);
    }

    static Bitmap drawCorners(BitmapPool pool, Bitmap source, float radius, boolean lt, boolean rt, boolean lb, boolean rb) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having alpha, so pixels outside the path are treated as see-through.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The flags arrive in lt, rt, lb, rb order, but the radii must run clockwise as lt, rt,
        // rb, lb, so the last two swap places. For example, radius 20 with only lt and rt true
        // gives {20, 20, 20, 20, 0, 0, 0, 0}.
        float[] radii = {
                lt ? radius : 0, lt ? radius : 0,
                rt ? radius : 0, rt ? radius : 0,
                rb ? radius : 0, rb ? radius : 0,
                lb ? radius : 0, lb ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private String key() {
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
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

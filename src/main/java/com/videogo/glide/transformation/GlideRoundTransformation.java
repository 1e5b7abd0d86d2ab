/*
 * Glide BitmapTransformation that redraws the source into a same-size pooled ARGB_8888 bitmap
 * through a rounded-rectangle shape, so the corners are cut off. The corner radius is given in dp
 * and converted to pixels once at construction; the default is 5 dp. transform ignores outWidth
 * and outHeight, so the output always keeps the source's dimensions.
 */
package com.videogo.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.videogo.util.CommonUtils;

import java.security.MessageDigest;

public class GlideRoundTransformation extends BitmapTransformation {

    public int radius;

    public GlideRoundTransformation(Context context) {
        this(context, 5);
    }

    public GlideRoundTransformation(Context context, int dp) {
        // radius holds pixels, not dp, once construction is done.
        this.radius = CommonUtils.dip2px(context, dp);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform, this.radius);
    }

    public static Bitmap roundCrop(BitmapPool pool, Bitmap source, int radius) {
        // A null source returns null without taking a bitmap from the pool.
        if (source == null) return null;

        // The result matches the source's width and height, and it may be reused from the pool.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // A scale of 1 on both axes leaves the matrix as the identity, so the shader maps source
        // pixels one to one onto the result.
        float sx = 1;
        float sy = 1;
        matrix.setScale(sx, sy);//根据缩放比例设置矩阵
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0.0f, 0.0f, source.getWidth(), source.getHeight());
        // The rect spans the whole bitmap, so only the four corner arcs, each of radius pixels,
        // fall outside the painted area.
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}

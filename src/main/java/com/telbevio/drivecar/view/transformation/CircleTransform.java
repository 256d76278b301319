/*
 * Glide transformation that center-crops the image to a fixed square and paints it through a
 * bitmap shader as a circle on a transparent bitmap. The requested output width and height are
 * ignored.
 */
package com.telbevio.drivecar.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆形头像: 居中裁剪成 size * size 后切圆
 */
public class CircleTransform extends BitmapTransformation {

    private final int mSize;

    public CircleTransform(Context context, int size) {
        super(context);
        mSize = size;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, mSize, mSize);
        // The output bitmap comes from Glide's pool when one of the right size is available;
        // otherwise a new one is allocated.
        Bitmap result = pool.get(mSize, mSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP matters only at the edges. The circle lies inside the square, so the shader maps
        // source pixels one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mSize / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        // Only an intermediate bitmap is released, never the input. The crop goes back to the
        // pool, or is recycled if the pool rejects it.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the size, so circles of different sizes are cached separately.
        return "CircleTransform" + mSize;
    }
}

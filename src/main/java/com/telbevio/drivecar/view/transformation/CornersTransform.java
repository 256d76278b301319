/*
 * Glide transformation that scales the image to a fixed width and height by the chosen scale type
 * and paints it through a bitmap shader as a rounded rectangle. It then repaints a square patch
 * over any corner missing from the corner mask, so that corner stays sharp. The intermediate
 * scaled bitmap goes back to the pool or is recycled. The id string encodes every parameter for
 * caching.
 */
package com.telbevio.drivecar.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角图片: 按 scaleType 缩放到 width * height 后切圆角
 * corners 按位指定圆角位置: 1 左上, 2 右上, 4 左下, 8 右下（15 四角，3 上方两角）
 */
public class CornersTransform extends BitmapTransformation {

    private static final int CORNER_TOP_LEFT = 1;
    private static final int CORNER_TOP_RIGHT = 2;
    private static final int CORNER_BOTTOM_LEFT = 4;
    private static final int CORNER_BOTTOM_RIGHT = 8;
    private static final int CORNER_ALL = 15;

    private final ImageView.ScaleType mScaleType;
    private final int mCorners;
    private final int mWidth;
    private final int mHeight;
    /**
     * Also the side length of the square patch that restores an unrounded corner.
     */
    private final float mRadius;

    public CornersTransform(Context context, ImageView.ScaleType scaleType, int width, int height, float radius) {
        this(context, scaleType, CORNER_ALL, width, height, radius);
    }

    public CornersTransform(Context context, ImageView.ScaleType scaleType, int corners, int width, int height, float radius) {
        super(context);
        mScaleType = scaleType;
        mCorners = corners;
        mWidth = width;
        mHeight = height;
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = scale(pool, toTransform);
        // The output size follows the scaled bitmap, which for fit-center can be smaller than
        // width by height.
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // All four corners are rounded first; the checks below undo the ones that were not
        // requested.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // 不要圆角的位置补回直角
        if ((mCorners & CORNER_TOP_LEFT) == 0) {
            // Each patch repaints the same shader pixels over the radius-sized corner square,
            // filling back the area the rounding removed. Example: corners 3 has bits 1 and 2 set,
            // so only the two bottom patches are drawn.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if ((mCorners & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if ((mCorners & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if ((mCorners & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        // Releases only a bitmap that scale() produced, never the input.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    private Bitmap scale(BitmapPool pool, Bitmap toTransform) {
        switch (mScaleType) {
            case CENTER_CROP:
                return TransformationUtils.centerCrop(null, toTransform, mWidth, mHeight);
            case FIT_XY:
                // FIT_XY stretches to exactly width by height, ignoring the aspect ratio, and
                // allocates outside the pool.
                return Bitmap.createScaledBitmap(toTransform, mWidth, mHeight, true);
            default:
                // FIT_CENTER、CENTER_INSIDE: 完整显示在 width * height 内
                return TransformationUtils.fitCenter(toTransform, pool, mWidth, mHeight);
        }
    }

    @Override
    public String getId() {
        // Scale type, corners, size and radius all go into the key, so transforms that differ in
        // any of them are cached separately.
        return getClass().getName() + mScaleType + mCorners + "_" + mWidth + "_" + mHeight + "_" + mRadius;
    }
}

/*
 * An ImageView that draws an optional foreground drawable over its image, stretched to the view's
 * full measured size. The drawable comes from the first attribute of the ForegroundImageView
 * styleable; the single-argument constructor skips reading attributes, so a view built that way
 * has no foreground.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telbevio.drivecar.R;

/**
 * 在图片上方绘制一个前景 Drawable.
 */
public class ForegroundImageView extends ImageView {

    private Drawable mForegroundDrawable = null;

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView);
        // Index 0 is the first attribute in the styleable; null when it is not set, which turns
        // off the extra drawing.
        mForegroundDrawable = arr.getDrawable(0);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mForegroundDrawable != null) {
            int mWidth = getMeasuredWidth();
            int mHeight = getMeasuredHeight();
            // Bounds are refreshed after every measure so the foreground always matches the
            // current size, covering padding too.
            mForegroundDrawable.setBounds(0, 0, mWidth, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mForegroundDrawable != null) {
            mForegroundDrawable.draw(canvas);
        }
    }
}

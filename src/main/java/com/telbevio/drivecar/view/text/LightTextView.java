/*
 * Draws one line of text with a single Paint: centred when it fits the measured width, otherwise
 * scrolled left one pixel per frame as a marquee. Size, maximum width and colour come from XML
 * attributes in init. onMeasure relies on measureWidth caching the text width before it computes
 * the centring origin and the baseline, and onDraw reads those cached values.
 */
package com.telbevio.drivecar.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.TypefaceUtils;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 轻量的TextView
 */
public class LightTextView extends View {
    private String mText = "";
    private Paint mTextPaint;
    private int mMaxWidth = 0;
    private float mTextSize = 24;
    private int mTextColor = Color.BLACK;

    private float mTextStartX;
    private float mTextStartY;
    /**
     * Set by measureWidth on every measure pass; onDraw compares it against the view width to
     * choose between static and scrolling drawing.
     */
    private float mMeasuredTextWidth;

    /**
     * Current x of the scrolling text; only used when the text is wider than the view.
     */
    private float mAnimationStartX;

    public LightTextView(Context context) {
        super(context);
        init(context, null);
    }

    public LightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LightTextView);
            mTextSize = AutoUtils.getAutoLayoutSizeFloat(context, typedArray, 2, mTextSize);
            mMaxWidth = AutoUtils.getAutoLayoutSize(context, typedArray, 0, mMaxWidth);
            // The current colour is the fallback when the attribute is absent.
            mTextColor = typedArray.getColor(1, mTextColor);

            typedArray.recycle();
        }

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        // The paint keeps its default typeface when no typeface is returned.
        Typeface typeface = TypefaceUtils.getTypeface(mTextPaint, 0);
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(mTextColor);
        invalidate();
    }

    public final void setText(CharSequence text) {
        if (text == null) {
            mText = "";
        } else {
            mText = text.toString();
        }
        // A layout pass is requested because the wrap-content width and height depend on the text.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return mText == null ? "" : mText;
    }

    public void setTextSize(int textSize) {
        if (mTextSize != textSize) {
            mTextSize = textSize;
            mTextPaint.setTextSize(textSize);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Puts the baseline so the font's top-to-bottom box is vertically centred, e.g. height 40,
        // top -28, bottom 8 gives (40-8-28)/2+28 = 30.
        mTextStartY = (height - fontMetricsInt.bottom + fontMetricsInt.top) / 2f - fontMetricsInt.top;
        // Negative when the text is wider than the view, but onDraw then draws from
        // mAnimationStartX instead.
        mTextStartX = (width - mMeasuredTextWidth) / 2f;

        // Each re-measure restarts the marquee from the left edge.
        mAnimationStartX = 0;
    }

    private int measureWidth(int measureSpec) {
        int width;

        mMeasuredTextWidth = mTextPaint.measureText(mText);
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(measureSpec);
        } else {
            // Rounded up so a fractional width such as 57.3 becomes 58 and the last glyph is not
            // clipped.
            width = (int) Math.ceil(mMeasuredTextWidth);
        }
        // The cap applies even to an EXACTLY size from the parent.
        if (mMaxWidth > 0) {
            width = Math.min(width, mMaxWidth);
        }
        return width;
    }

    private int measureHeight(int measureSpec) {
        int height;

        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(measureSpec);
        } else {
            Rect rect = new Rect();
            mTextPaint.getTextBounds(mText, 0, mText.length(), rect);

            // The taller of the glyph bounds and the font line height, so an empty string still
            // gets one line of height.
            height = Math.max(rect.height(), mTextPaint.getFontMetricsInt().bottom - mTextPaint.getFontMetricsInt().top);
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        if (mMeasuredTextWidth <= width) {
            canvas.drawText(mText, mTextStartX, mTextStartY, mTextPaint);
        } else {
            // 文字超出宽度时每次绘制左移一个像素，移出后从右侧重新开始
            canvas.drawText(mText, mAnimationStartX, mTextStartY, mTextPaint);
            // Example: text 150 wide in a 100 view moves 0, -1, … and jumps back to 100 once it
            // passes -150.
            mAnimationStartX --;
            if (mAnimationStartX < -mMeasuredTextWidth) {
                mAnimationStartX = width;
            }
            // Invalidating from onDraw keeps redrawing every frame while the text overflows.
            invalidate();
        }
    }
}

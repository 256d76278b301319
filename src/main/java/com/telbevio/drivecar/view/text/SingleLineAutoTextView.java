/*
 * Single-line text view that shrinks its font to fit its width. init fixes the view to one line
 * and, when XML attributes are present, sets up uniform auto-sizing between a minimum and a
 * maximum pixel size. setText briefly moves the bottom edge while new text is applied.
 */
package com.telbevio.drivecar.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.TypefaceUtils;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 单行输入文字自动调整字号
 */
public class SingleLineAutoTextView extends AppCompatTextView {
    public SingleLineAutoTextView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with the platform text view style as the default,
     * so every constructor reaches init.
     */
    public SingleLineAutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SingleLineAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), tf);

        if (newTf == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(newTf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), style);

        if (newTf == null) {
            super.setTypeface(tf, style);
        } else {
            super.setTypeface(newTf);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine();
        // setSingleLine turns on horizontal scrolling; turning it off lets the view's width bound
        // the line, which width-based auto-sizing depends on.
        setHorizontallyScrolling(false);

        // Without an AttributeSet this block is skipped, leaving a single-line view with no
        // auto-sizing configured.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleLineAutoTextView);
            int minSizeDp = AutoUtils.getAutoLayoutSize(context, a, 1, 30);
            int maxSizeDp = AutoUtils.getAutoLayoutSize(context, a, 0, 60);
            // Each missing attribute takes its own default; with min 30, max 60 and step 1 there
            // are (60 - 30) / 1 + 1 = 31 candidate sizes.
            int granularity = AutoUtils.getAutoLayoutSize(context, a, 2, 1);
            a.recycle();

            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSizeDp);

            // 设置字体大小根据View的宽度自动适应
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // 设置字体变化的范围
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                    minSizeDp, maxSizeDp, granularity, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The previous bottom is put back only if nothing inside super.setText assigned a new one,
        // so a bottom set by a layout pass in the meantime is kept.
        int y = getBottom();
        setBottom(Integer.MAX_VALUE);// 系统做高度计算
        super.setText(text, type);
        if (getBottom() == Integer.MAX_VALUE) {
            setBottom(y);
        }
    }
}

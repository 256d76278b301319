/*
 * Fixed-count code entry field that reads its cell count, sizes and colours from XML attributes
 * and caps the text length at that count. It paints itself as a row of equal boxes with one
 * character centred in each, without calling EditText's own drawing. onMeasure and onDraw share
 * calcItemsWidth, so the row is sized and centred from the same width. Selection, long-press and
 * the copy and paste menu are switched off, and isValidPassword reports whether every cell is
 * filled.
 */
package com.telbevio.drivecar.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.TypefaceUtils;

import aldevel.appbase.autolayout.AutoUtils;

public class PasswordText extends EditText {
    // 每一项宽度
    private int mItemWidth;
    // 高度
    private int mItemHeight;
    // 边框大小
    private int mItemBorderSize;
    // 每一项之间的间距大小
    private int mItemSpaceWidth;
    // 每一项边框的颜色
    private int mItemBorderColor;
    // 每一项背景颜色
    private int mItemBackgroundColor;
    // item 的数目
    private int mItemCount;
    // 画用于画的笔
    private Paint mPaint;

    /**
     * With no AttributeSet, every size, colour and the count stay 0, so the length filter admits
     * no characters and no cells are drawn.
     */
    public PasswordText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PasswordText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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

    /**
     * Empty text is rejected first; otherwise it is valid only with exactly mItemCount characters,
     * which the length filter also makes the maximum.
     */
    public boolean isValidPassword() {
        if (TextUtils.isEmpty(getText())) {
            return false;
        }

        return getText().length() == mItemCount;
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordText);
            // Width and height fall back to the shared size at index 5, while border and spacing
            // fall back to their current values, which are still 0 because the fields have no
            // initializers.
            int defaultSize = AutoUtils.getAutoLayoutSize(context, a, 5, 0);
            mItemWidth = AutoUtils.getAutoLayoutSize(context, a, 7, defaultSize);
            mItemHeight = AutoUtils.getAutoLayoutSize(context, a, 4, defaultSize);
            mItemBorderSize = AutoUtils.getAutoLayoutSize(context, a, 2, mItemBorderSize);
            mItemSpaceWidth = AutoUtils.getAutoLayoutSize(context, a, 6, mItemSpaceWidth);
            mItemBorderColor = a.getColor(1, mItemBorderColor);
            mItemBackgroundColor = a.getColor(0, mItemBackgroundColor);
            mItemCount = a.getInteger(3, mItemCount);
            a.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This has to come after the attributes are read so the filter is built from the final
        // count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mItemCount)});
        disableCopyPaste();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // super.onMeasure is not called: an EXACTLY spec is taken as given, while AT_MOST and
        // UNSPECIFIED both get the content size even if it exceeds an AT_MOST limit. For example,
        // 6 cells of 40 px with 10 px gaps measure 6*40 + 5*10 = 290 px wide.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSpecSize : calcItemsWidth(),
                heightMode == MeasureSpec.EXACTLY ? heightSpecSize : mItemHeight);
    }

    private int calcItemsWidth() {
        // A count of zero or less gives width 0 instead of a negative gap term from (count - 1).
        if (mItemCount > 0) {
            int itemsWidth = mItemWidth * mItemCount + (mItemCount - 1) * mItemSpaceWidth;
            return itemsWidth;
        } else {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top and left centre the row inside the measured size, so an EXACTLY spec larger than the
        // content leaves equal margins on both sides.
        float top = (getMeasuredHeight() - mItemHeight) / 2f;
        float bottom = top + mItemHeight;
        float left = (getMeasuredWidth() - calcItemsWidth()) / 2f;

        // 画背景
        mPaint.setColor(mItemBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mItemCount; i++) {
            float startL = left + i * (mItemWidth + mItemSpaceWidth);
            canvas.drawRect(startL, top, startL + mItemWidth, bottom, mPaint);
        }

        // 画边框
        mPaint.setColor(mItemBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mItemBorderSize);
        // A stroke straddles its path, so insetting by half the border keeps it inside the cell; a
        // 4 px border is inset 2 px on each side.
        float borderOffset = mItemBorderSize / 2f;
        for (int i = 0; i < mItemCount; i++) {
            float startL = left + i * (mItemWidth + mItemSpaceWidth);
            // 边框绘制时是以画笔大小为起始点来绘制的，所以顶点位置需要减半个画笔的偏移
            canvas.drawRect(startL + borderOffset, top + borderOffset, startL + mItemWidth - borderOffset, bottom - borderOffset, mPaint);
        }

        // 获取画字体的一些参数
        Editable text = getText();
        // 设置密码内容
        if (!TextUtils.isEmpty(text)) {
            // The view's own TextPaint is used so the typeface chosen in setTypeface applies, and
            // CENTER alignment lets x be the cell's midpoint.
            TextPaint paint = getPaint();
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the glyph box vertically; top is negative, so with height 100, top -30 and
            // bottom 8 the baseline is (100 - 8 + 30) / 2 = 61.
            float baseline = (getMeasuredHeight() - fontMetrics.bottom - fontMetrics.top) / 2f;

            // 只用绘制输入长度个字符即可
            int length = Math.min(mItemCount, text.length());

            for (int i = 0; i < length; i++) {
                float centerX = left + i * (mItemWidth + mItemSpaceWidth) + mItemWidth / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), centerX, baseline, paint);
            }
        }
    }

    /**
     * 禁止拷贝
     */
    private void disableCopyPaste() {
        setHighlightColor(0);
        // 禁止长按
        setLongClickable(false);
        setTextIsSelectable(false);
        // This replaces any imeOptions set from XML, because the super constructor has already
        // applied them.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // 禁用粘贴
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the selection action mode, so its cut, copy and paste
                // menu never appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    // 禁止光标获取焦点的时效
    @Override
    public int getSelectionStart() {
        // Reports -1 for the start, like getSelectionEnd, while hasSelection returns false, so
        // callers that query this view see no selection.
        return -1;
    }

    @Override
    public int getSelectionEnd() {
        return -1;
    }

    // 禁止光标获取焦点的事件
    @Override
    public boolean hasSelection() {
        return false;
    }
}

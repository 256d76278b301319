/*
 * Draws a column of index letters in equal-height slots and maps each touch to the slot under the
 * finger. A touch shows that letter in the attached hint TextView. When a LinearLayoutManager and
 * a city list are both attached, it also scrolls to the first city whose PinYinUtils first letter
 * matches, shifted past any header rows. The letters are either the fixed A–Z plus # set or, when
 * setNeedRealIndex(true) is called before setmSourceDatas, the distinct first letters in data
 * order.
 */
package com.telbevio.drivecar.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telbevio.drivecar.data.CityData;
import com.telbevio.drivecar.util.PinYinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧 A-Z 索引栏：按下某个字母时在 HintTextView 中显示它，并把列表滚到首个该字母开头的城市
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Letters drawn from top to bottom. onDraw, onTouchEvent and computeGapHeight all index into
     * this list, so its size sets the number of slots.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    /**
     * Only read inside setmSourceDatas, so it must be set before the data for it to have any
     * effect.
     */
    private boolean isNeedRealIndex;
    private List<CityData> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    private Paint mPaint;
    private int mPressedBackground;
    /**
     * Height of one letter slot in pixels. It stays 0 until the first size change, and touches are
     * ignored while it is not positive.
     */
    private float mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPressedBackground = Color.parseColor("#33000000");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight();
    }

    private void computeGapHeight() {
        if (!mIndexDatas.isEmpty()) {
            // Example: height 560 with 10 px padding top and bottom and 27 letters gives 540 / 27
            // = 20 px per slot. An empty list leaves the previous value unchanged.
            mGapHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / mIndexDatas.size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // fm.top is negative and fm.bottom positive, so (gap - bottom - top) / 2 centres the
            // glyph box in its slot. For example, gap 20, top -11 and bottom 3 put the baseline 14
            // px below the slot top.
            float baseline = getPaddingTop() + mGapHeight * i + (mGapHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                // 按下时与滑动一样定位
            case MotionEvent.ACTION_MOVE:
                if (mGapHeight <= 0) break;
                // Example: padding 10, gap 20 and y 55 give (55 - 10) / 20 = 2, the letter C. The
                // clamp on the next line maps touches above or below the letters to the first or
                // last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Any other action, including UP and CANCEL, clears the pressed background and
                // hides the hint.
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Always consumes the event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        // Scrolling needs both the layout manager and the data. Without them only the hint is
        // updated.
        if (mLayoutManager == null || mSourceDatas == null) return;
        int position = getPosByTag(text);
        if (position != -1) {
            // 列表头部 headerView 的个数
            int headerCount = Math.max(0, mLayoutManager.getItemCount() - mSourceDatas.size());
            // Example: 2 headers and 50 cities give 52 items, so city 7 is scrolled to the top
            // edge at adapter position 9.
            mLayoutManager.scrollToPositionWithOffset(position + headerCount, 0);
        }
    }

    private int getPosByTag(String tag) {
        // Linear scan that returns the first city whose first letter equals tag, or -1 when none
        // does, in which case no scroll happens.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(PinYinUtils.getFirstLetter(mSourceDatas.get(i).areaCityName))) {
                return i;
            }
        }
        return -1;
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * @param needRealIndex true：只显示数据中出现的字母，false：显示完整的 A-Z#
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<CityData> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (isNeedRealIndex) {
            // Rebuilt in data order with duplicates skipped. Nothing is sorted, so the letters
            // follow the order of the list.
            mIndexDatas = new ArrayList<>();
            for (CityData data : sourceDatas) {
                String tag = PinYinUtils.getFirstLetter(data.areaCityName);
                if (!mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
            computeGapHeight();
        }
        return this;
    }
}

/*
 * Groups a city list by the first pinyin letter of each city name and draws a header for each
 * group. getItemOffsets reserves header height above the first item of each group, and onDraw
 * paints the header into that gap. onDrawOver paints a sticky header for the top visible item,
 * pushed up as the next group's first item arrives. All three map adapter positions to data
 * positions by subtracting the header view count, and skip positions outside the data.
 */
package com.telbevio.drivecar.view.IndexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.telbevio.drivecar.data.CityData;
import com.telbevio.drivecar.util.PinYinUtils;

import java.util.List;

/**
 * 城市列表按首字母分组的标题，列表顶部的标题悬停，并被下一组的标题顶上去
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must stay in the adapter's order: grouping only compares each item with the one before it,
     * so equal letters that are not adjacent form separate groups.
     */
    private List<CityData> mDatas;
    private Paint mPaint;
    private Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mHeaderViewCount;
    private int mColorTitleBg = Color.parseColor("#F5F5F5");
    private int mColorTitleFont = Color.parseColor("#999999");
    private int mPaddingLeft;

    public SuspensionDecoration(Context context, List<CityData> datas) {
        mDatas = datas;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }

    public SuspensionDecoration setmDatas(List<CityData> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * The height is in pixels, unlike the 30dp default, and a new value takes effect at the next
     * layout and draw.
     */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    /**
     * 列表前面有几个 headerView，它们不参与分组
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** 数据位置，不在数据中时返回 -1 */
    private int dataPosition(int adapterPosition) {
        // With two header views, adapter position 2 maps to data 0 and position 1 maps to -1; a
        // child with NO_POSITION also ends up as -1.
        int position = adapterPosition - mHeaderViewCount;
        return mDatas == null || position < 0 || position >= mDatas.size() ? -1 : position;
    }

    private String getTag(int dataPosition) {
        return PinYinUtils.getFirstLetter(mDatas.get(dataPosition).areaCityName);
    }

    /** 这一项是否是一组的第一项 */
    private boolean isGroupFirst(int dataPosition) {
        // The first data item always starts a group.
        return dataPosition == 0 || !getTag(dataPosition).equals(getTag(dataPosition - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(parent.getChildAdapterPosition(view));
        if (position != -1 && isGroupFirst(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(parent.getChildAdapterPosition(child));
            if (position != -1 && isGroupFirst(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header sits in the offset gap directly above the child, outside its top
                // margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, getTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View child = parent.getChildAt(0);
        int position = dataPosition(parent.getChildAdapterPosition(child));
        // A header view or an unbound child at the top means no sticky header is drawn.
        if (position == -1) return;
        String tag = getTag(position);
        int top = parent.getPaddingTop();
        // 下一组的标题到达顶部时把当前标题顶上去
        if (position + 1 < mDatas.size() && !tag.equals(getTag(position + 1))
                && child.getBottom() < top + mTitleHeight) {
            // With a 90px header and zero top padding, a child bottom at 60 moves the header to
            // -30, sliding it out as the next group's header comes up.
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Placing the baseline at half of the header height plus the text height centres the text:
        // a 90px header with 30px text gives a baseline 60px below the top.
        c.drawText(tag, left + mPaddingLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}

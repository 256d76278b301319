/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and keeps the tabs in
 * step with a ViewPager through an internal page listener. Scroll callbacks store the current page
 * and offset and trigger a redraw. Selection callbacks recolour the tabs, centre the selected tab
 * and forward the index to an optional listener. onDraw paints the indicator drawable under the
 * current tab and moves its two edges toward the next tab as the offset grows. setViewPager must
 * be called before notifyDataSetChanged, because that method reads the pager.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.drivecar.R;

/**
 * ViewPager 顶部的横向标签栏: 每页一个标题（getPageTitle），选中标题变色，下方指示条随滑动移动
 * 指示条左右边沿分别按 leftInterpolator / rightInterpolator 跟随，形成拉伸效果
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private OnPageSelectedListener mListener;

    private Interpolator mLeftInterpolator;
    private Interpolator mRightInterpolator;
    private Drawable mIndicatorDrawable;

    private int mTabTextColor;
    private int mTabSelectedTextColor;
    private final int mTabPadding;
    private final int mIndicatorWidth;
    private final int mIndicatorHeight;

    /**
     * Left page and fraction (0 to 1) of the scroll in progress. Written by onPageScrolled and
     * read when drawing the indicator.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * Page whose tab gets the selected text colour. It changes on selection, not while scrolling.
     */
    private int mSelectedPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab container to the strip's width when the tabs are
        // narrower than the strip.
        setFillViewport(true);
        // Lets onDraw run, since the indicator is painted there.
        setWillNotDraw(false);

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mTabTextColor = ContextCompat.getColor(context, R.color.des_color);
        mTabSelectedTextColor = ContextCompat.getColor(context, R.color.primary_color1);
        mIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.fragment_read_pager_indicator_bg);
        mTabPadding = dp(14);
        mIndicatorWidth = dp(16);
        mIndicatorHeight = dp(3);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // Tabs are built immediately from the pager's adapter, so the pager should already have
        // one.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        mListener = listener;
    }

    /**
     * adapter 的页数或标题变化后重建标签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter yields no tabs, and the guard in onDraw then skips the
        // indicator.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Puts the indicator back on the pager's current page with no offset, the state before any
        // scroll.
        mSelectedPosition = mCurrentPosition = mViewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabColors();
        invalidate();
    }

    public void setLeftInterpolator(Interpolator interpolator) {
        mLeftInterpolator = interpolator;
    }

    public void setRightInterpolator(Interpolator interpolator) {
        mRightInterpolator = interpolator;
    }

    public void setTabSelectedTextColor(int color) {
        mTabSelectedTextColor = color;
        updateTabColors();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
        invalidate();
    }

    private void updateTabColors() {
        // Each child is cast to TextView, which holds because notifyDataSetChanged is the only
        // code that adds children.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mSelectedPosition ? mTabSelectedTextColor : mTabTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicatorDrawable == null || mCurrentPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        // Centres a bar mIndicatorWidth wide under the tab. For example, a tab spanning 100 to 180
        // with a 48 px bar gives left 116 and right 164.
        float left = (current.getLeft() + current.getRight() - mIndicatorWidth) / 2f;
        float right = left + mIndicatorWidth;
        // getChildAt returns null past the last tab, so on the last page the indicator stays
        // still.
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentOffset > 0) {
            float nextLeft = (next.getLeft() + next.getRight() - mIndicatorWidth) / 2f;
            float distance = nextLeft - left;
            // If the next tab spans 180 to 260, distance is 80, and at offset 0.5 linear edges
            // both move 40. Different left and right interpolators move the edges by different
            // amounts, which stretches or shrinks the bar.
            left += distance * interpolate(mLeftInterpolator, mCurrentOffset);
            right += distance * interpolate(mRightInterpolator, mCurrentOffset);
        }
        // The bar spans from two indicator heights to one indicator height above the bottom. With
        // height 120 and a 9 px indicator, its bounds are 102 to 111.
        int bottom = getHeight() - mIndicatorHeight;
        mIndicatorDrawable.setBounds((int) left, bottom - mIndicatorHeight, (int) right, bottom);
        mIndicatorDrawable.draw(canvas);
    }

    private static float interpolate(Interpolator interpolator, float offset) {
        // A null interpolator makes that edge move linearly with the offset.
        return interpolator == null ? offset : interpolator.getInterpolation(offset);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabColors();
            // Centring example: a tab at left 300 and width 100 in a strip 400 wide scrolls to
            // 150. getChildAt gives null when the index has no tab.
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // 选中的标签滚到中间
                smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
            }
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}

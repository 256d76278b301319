// Stand-in for circleindicator (me.relex; the served 1.2.2 lacks createIndicators/animatePageSelected):
// only the members this app calls. A row of white dots; the current page's dot is opaque, the others half clear.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class CircleIndicator extends LinearLayout {
    private static final float ALPHA_UNSELECTED = 0.5f;
    private int mLastPosition = -1;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            animatePageSelected(position);
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() != null) {
            createIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
        }
        viewPager.removeOnPageChangeListener(mPageChangeListener);
        viewPager.addOnPageChangeListener(mPageChangeListener);
    }

    public void createIndicators(int count, int currentPosition) {
        removeAllViews();
        int size = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFFFFFF);
            View view = new View(getContext());
            view.setBackground(dot);
            view.setAlpha(i == currentPosition ? 1f : ALPHA_UNSELECTED);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size;
            lp.rightMargin = size;
            addView(view, lp);
        }
        mLastPosition = currentPosition;
    }

    public void animatePageSelected(int position) {
        if (position == mLastPosition) {
            return;
        }
        if (mLastPosition >= 0 && mLastPosition < getChildCount()) {
            getChildAt(mLastPosition).animate().alpha(ALPHA_UNSELECTED);
        }
        if (position < getChildCount()) {
            getChildAt(position).animate().alpha(1f);
        }
        mLastPosition = position;
    }
}

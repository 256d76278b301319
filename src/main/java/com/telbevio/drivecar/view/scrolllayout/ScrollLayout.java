/*
 * Implements a vertically draggable sheet by scrolling its own content. scrollY is negative, and
 * its negation is how far the content sits below the top edge. Dragging moves that offset between
 * the opened position and the closed or exit position. On release, completeMove picks a rest
 * position and animates there with a Scroller, driven through computeScroll. Every position change
 * passes through scrollTo, which reports progress and, when the offset lands exactly on a rest
 * position, updates the status and notifies the listener. A nested list reports through
 * onContentScroll whether it is at its top, and that decides whether a drag in the opened state
 * moves the sheet or the list.
 */
package com.telbevio.drivecar.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可上下拖动的抽屉布局：内容停在展开(OPENED)、收起(CLOSED)、退出(EXIT)三个位置之一。
 * minOffset：展开时内容距顶部的距离；maxOffset：收起时内容距顶部的距离；exitOffset：退出时内容在底部露出的高度。
 */
public class ScrollLayout extends FrameLayout {

    /**
     * Animation time scales with distance, between 100 and 400 ms.
     */
    private static final int MAX_SCROLL_DURATION = 400;
    private static final int MIN_SCROLL_DURATION = 100;
    /**
     * Release speed in px per second above which the sheet follows the fling direction instead of
     * snapping to the nearest position.
     */
    private static final int FLING_VELOCITY_SLOP = 80;
    /**
     * Finger travel is amplified while dragging: 10 px of finger movement moves the sheet 12 px.
     */
    private static final float DRAG_SPEED_MULTIPLIER = 1.2f;

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * 展开到收起：0 到 1；收起到退出：0 到 -1
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /** 内容列表滚动，top 为内容已滚过的距离 */
        void onChildScroll(int top);
    }

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean isSupportExit;
    private boolean isAllowHorizontalScroll = true;
    /**
     * Updated by onContentScroll. While false, a downward drag in the opened state is left to the
     * list.
     */
    private boolean isContentAtTop = true;

    private Status mCurrentStatus = Status.OPENED;
    // 尺寸变化后要停靠的位置
    private Status mRestStatus = Status.OPENED;
    private OnScrollChangedListener mOnScrollChangedListener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * 不带动画地停在退出位置
     */
    public void setToExit() {
        // Ignored unless exit is enabled. Before layout only the target is recorded, and
        // onSizeChanged applies it.
        if (!isSupportExit) return;
        mRestStatus = Status.EXIT;
        if (getHeight() > 0) {
            scrollTo(0, scrollYOf(Status.EXIT));
        }
    }

    public void scrollToExit() {
        if (isSupportExit) {
            smoothScrollTo(Status.EXIT);
        }
    }

    public void scrollToClose() {
        smoothScrollTo(Status.CLOSED);
    }

    private void scrollToOpen() {
        smoothScrollTo(Status.OPENED);
    }

    /**
     * 内容列表滚动时由它调用：内容在顶部时，展开状态下才能向下拖动整体
     */
    public void onContentScroll(boolean isTop, int top) {
        isContentAtTop = isTop;
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onChildScroll(top);
        }
    }

    /** 停在某个位置时的 scrollY */
    private int scrollYOf(Status status) {
        switch (status) {
            case EXIT:
                // The exit offset is measured from the bottom. With a height of 1000 and
                // exitOffset 200 the content sits 800 px down, so scrollY is -800.
                return -(getHeight() - mExitOffset);
            case CLOSED:
                return -mMaxOffset;
            default:
                return -mMinOffset;
        }
    }

    private void smoothScrollTo(Status status) {
        mRestStatus = status;
        // With no height yet only the target is stored; onSizeChanged scrolls there once the view
        // has a size.
        if (getHeight() == 0) return;
        int dy = scrollYOf(status) - getScrollY();
        if (dy == 0) return;
        // Example: moving 500 px in a 1000 px view takes 100 + 500 * 300 / 1000 = 250 ms. The min
        // caps moves longer than the height at 400 ms.
        int duration = MIN_SCROLL_DURATION
                + Math.abs(dy) * (MAX_SCROLL_DURATION - MIN_SCROLL_DURATION) / getHeight();
        mScroller.startScroll(0, getScrollY(), 0, dy, Math.min(duration, MAX_SCROLL_DURATION));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame jumps to the scroller's current position and requests another frame, until
        // the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any running animation is dropped and the content jumps to the stored rest position. In
        // the exit case that position depends on the new height.
        mScroller.forceFinished(true);
        scrollTo(0, scrollYOf(mRestStatus));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Nothing is reported when the min and max offsets are equal, since the progress would
        // divide by zero, nor before layout.
        if (mMaxOffset == mMinOffset || getHeight() == 0) return;
        int offset = -y;
        int exit = -scrollYOf(Status.EXIT);
        if (mOnScrollChangedListener != null) {
            // Progress runs 0 to 1 between opened and closed, and 0 to -1 from closed to exit.
            // Example with min 100, max 600 and exit 800: offset 350 gives 0.5, and offset 700
            // gives (700 - 600) / (600 - 800) = -0.5.
            float progress = offset <= mMaxOffset
                    ? (float) (offset - mMinOffset) / (mMaxOffset - mMinOffset)
                    : (float) (offset - mMaxOffset) / (mMaxOffset - exit);
            mOnScrollChangedListener.onScrollProgressChanged(progress);
        }
        Status reached = null;
        // The status changes only when the offset equals a rest position exactly; positions in
        // between keep the last status. Exit counts only when it is enabled.
        if (offset == mMinOffset) {
            reached = Status.OPENED;
        } else if (offset == mMaxOffset) {
            reached = Status.CLOSED;
        } else if (isSupportExit && offset == exit) {
            reached = Status.EXIT;
        }
        if (reached != null && reached != mCurrentStatus) {
            mCurrentStatus = reached;
            mRestStatus = reached;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollFinished(reached);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 内容上方的空白处不处理，交给下面的视图
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < -getScrollY()) {
            // Returning false on ACTION_DOWN gives this view and its children none of the gesture,
            // so views underneath can handle it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down coordinates measure the whole gesture, while mLastY is the reference
                // for each incremental drag step.
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Movement within the touch slop is left to the children.
                if (Math.abs(dy) < mTouchSlop) return false;
                // When horizontal scrolling is allowed, a mostly horizontal move is left to the
                // children.
                if (isAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) return false;
                if (getScrollY() == scrollYOf(Status.OPENED) && (dy < 0 || !isContentAtTop)) {
                    // 完全展开时交给内容滚动
                    return false;
                }
                // Resetting mLastY makes the first drag step start from the point of interception
                // rather than from the down position. Stopping the scroller lets the drag take
                // over from any snap animation in progress.
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // 按下已在 onInterceptTouchEvent 里记录
            trackVelocity(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive dy is a downward finger move; it lowers scrollY and pushes the
                // content down.
                int dy = (int) ((event.getY() - mLastY) * DRAG_SPEED_MULTIPLIER);
                mLastY = event.getY();
                int bottom = scrollYOf(isSupportExit ? Status.EXIT : Status.CLOSED);
                // Clamped between the opened position and either the closed position or, when exit
                // is enabled, the exit position. Example: with opened at scrollY -100, closed at
                // -600 and exit off, a computed -650 becomes -600.
                int y = Math.max(bottom, Math.min(getScrollY() - dy, scrollYOf(Status.OPENED)));
                scrollTo(0, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is non-null here because trackVelocity ran for this event above.
                // Velocity is in px per second, and a positive value means the finger moved down.
                mVelocityTracker.computeCurrentVelocity(1000);
                completeMove(mVelocityTracker.getYVelocity());
                // Recycled after each gesture; trackVelocity obtains a new tracker on the next
                // one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 手指抬起：快速滑动时朝滑动方向停靠，否则停到最近的位置
     */
    private void completeMove(float velocityY) {
        // offset is the content's distance from the top, the same measure used by the min, max and
        // exit offsets.
        int offset = -getScrollY();
        // A downward fling closes the sheet. It exits instead when the sheet is already at or
        // below the closed position and exit is enabled.
        if (velocityY > FLING_VELOCITY_SLOP) {
            if (offset >= mMaxOffset && isSupportExit) {
                scrollToExit();
            } else {
                scrollToClose();
            }
        } else if (velocityY < -FLING_VELOCITY_SLOP) {
            // An upward fling from below the closed position returns to closed; from anywhere
            // above, it opens.
            if (offset > mMaxOffset) {
                scrollToClose();
            } else {
                scrollToOpen();
            }
        } else if (offset < (mMinOffset + mMaxOffset) / 2) {
            scrollToOpen();
        } else if (!isSupportExit || offset < (mMaxOffset - scrollYOf(Status.EXIT)) / 2) {
            scrollToClose();
        } else {
            scrollToExit();
        }
    }
}

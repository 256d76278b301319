/*
 * Pull-to-refresh container that takes the first child implementing RefreshHeader as its header
 * and shifts it and every other child down by one shared vertical offset. Touch nested scrolls
 * from a child drag that offset, non-touch nested scrolls only close it, and the end of a touch
 * scroll settles it through finishSpinner. The offset changes only through moveSpinner, either
 * directly during drags or on each frame of the single ValueAnimator. That animator's end handler
 * advances the state: release to refreshing, or hold, then finishing, then default. Every state
 * change goes through setRefreshState, which first cancels any running animation and then reports
 * the new and previous state to the header.
 */
package com.telbevio.drivecar.view.refresh.smallrefreshlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.drivecar.R;

public class SmallRefreshLayout extends ViewGroup implements NestedScrollingParent2 {
    private static final String TAG = "SmallRefreshLayout";

    /**
     * Called when the open animation ends in RELEASING_TO_REFRESH, whether the refresh began with
     * a drag or with setRefreshing(true).
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * When set, replaces the child's own canScrollVertically(-1) check; returning true means the
     * child can still scroll toward its top, so the pull is not turned into header offset.
     */
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SmallRefreshLayout parent, @Nullable View child);
    }

    private final NestedScrollingParentHelper mNestedScrollingParentHelper;
    private OnRefreshListener mListener;
    private OnChildScrollUpCallback mChildScrollUpCallback;

    /**
     * First child that implements RefreshHeader; it is cast to RefreshHeader wherever a state or
     * an offset is reported.
     */
    private View mHeaderView;

    private boolean mRefreshEnabled = true;

    /**
     * Measured height plus vertical margins; also the offset at which a release starts a refresh
     * and the open position while refreshing.
     */
    private int mHeaderHeight;//头布局高度

    /**
     * Cap on the offset during a drag that may start a refresh.
     */
    private int mMaxHeaderHeight;//头布局最大高度

    /**
     * Clamped to at least 1 in the constructor, so the drag cap is never below the header height.
     */
    private float mMaxHeaderDragRate = 2;//头部最大下拉速率

    /**
     * Drag ratio at offset 0, meaning header pixels per pixel of scroll; it falls linearly to
     * mMinDragRate at mMaxHeaderHeight.
     */
    private float mMaxDragRate = 0.5f;

    private float mMinDragRate = 0.3f;

    /**
     * Current shift in pixels of the header and the content from their rest position; 0 means
     * closed, positive means pulled down.
     */
    private int mTargetOffset = 0;

    private int mRefreshState = RefreshState.DEFAULT;

    /**
     * Animation time in ms for moving one header height; shorter and longer moves scale from it.
     */
    private int mBaseDuration = 250;

    /**
     * Time in ms the header holds its position after a refresh finishes; 0 skips the hold and
     * closes at once.
     */
    private int mRefreshedStayingDuration = 0;

    /**
     * The single settle animation, or null; the cancel handler clears it so the end handler can
     * tell a cancel from a normal end.
     */
    private ValueAnimator mSpinnerAnimation;

    /**
     * One instance shared by every animation; its order is set again before each start.
     */
    private ViscousFluidInterpolator mInterpolator = new ViscousFluidInterpolator();

    public SmallRefreshLayout(Context context) {
        this(context, null);
    }

    public SmallRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        // Each attribute falls back to the field's initial value when the XML leaves it out.
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.SmallRefreshLayout);
        mMaxDragRate = styleAttrs.getFloat(R.styleable.SmallRefreshLayout_maxDragRate, mMaxDragRate);
        mMinDragRate = styleAttrs.getFloat(R.styleable.SmallRefreshLayout_minDragRate, mMinDragRate);
        mRefreshEnabled = styleAttrs.getBoolean(R.styleable.SmallRefreshLayout_refresh_enabled, mRefreshEnabled);
        mMaxHeaderDragRate = styleAttrs.getFloat(R.styleable.SmallRefreshLayout_maxHeaderDragRate, mMaxHeaderDragRate);
        mBaseDuration = styleAttrs.getInteger(R.styleable.SmallRefreshLayout_duration, mBaseDuration);
        mRefreshedStayingDuration = styleAttrs.getInteger(R.styleable.SmallRefreshLayout_refreshedStayingDuration, mRefreshedStayingDuration);
        styleAttrs.recycle();
        // Keeps mMaxHeaderHeight at or above mHeaderHeight, so a pull can always reach the refresh
        // threshold.
        if (mMaxHeaderDragRate < 1.0f) mMaxHeaderDragRate = 1.0f;

        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    public void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        mChildScrollUpCallback = callback;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        // Only a real change acts; disabling snaps the header shut in DEFAULT without animation,
        // and enabling changes nothing else.
        if (mRefreshEnabled != refreshEnabled) {
            mRefreshEnabled = refreshEnabled;
            if (!refreshEnabled) {
                reset();
            }
        }
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public int getRefreshState() {
        return mRefreshState;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            doRefreshing();
        } else {
            finishRefreshing();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Returns to DEFAULT at offset 0 with no animation; setRefreshState cancels any running
     * animation first.
     */
    private void reset() {
        setRefreshState(RefreshState.DEFAULT);
        moveSpinner(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Only the first RefreshHeader child becomes the header; any later one is laid out as
        // content.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeaderView = child;
                break;
            }
        }
        // doRefreshing, finishRefreshing and onStartNestedScroll all return early while
        // mHeaderView is null.
        if (null == mHeaderView) {
            mHeaderView = null;
            reset();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        // Children must carry MarginLayoutParams because measuring and layout cast to it.
        return lp instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // Vertical margins count toward the header height, so the closed header, margins
            // included, sits fully above the content.
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // For example, a 100 px header with rate 2 gives a 200 px drag cap.
            mMaxHeaderHeight = (int) (mHeaderHeight * mMaxHeaderDragRate);
        }

        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Content children get the full specs with no room set aside for the header, which is
            // laid out above the top edge.
            if (child == mHeaderView || child == null) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions depend only on mTargetOffset and the measured sizes, so moveSpinner can call
        // layoutChildViews directly without a new measure.
        layoutChildViews();
    }

    private void layoutChildViews() {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            final MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            ((RefreshHeader) mHeaderView).getStyle();
            // The header's top sits one header height above the content top and moves down with
            // the offset. With no padding or margins and a 100 px header, offset 0 gives -100 to 0
            // and offset 100 gives 0 to 100.
            final int offset = lp.topMargin + paddingTop - mHeaderHeight + mTargetOffset;
            final int left = paddingLeft + lp.leftMargin;
            final int right = left + mHeaderView.getMeasuredWidth();
            final int bottom = offset + mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, offset, right, bottom);
        }

        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == null) continue;
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int left = paddingLeft + lp.leftMargin;
            // Content moves down by the same offset, staying right under the header.
            final int top = paddingTop + lp.topMargin + mTargetOffset;
            final int right = left + child.getMeasuredWidth();
            final int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    public boolean canChildScrollUp(@Nullable View targetView) {
        // With no callback the target's own check is used; direction -1 asks whether it can still
        // scroll toward its top.
        return mChildScrollUpCallback != null
                ? mChildScrollUpCallback.canChildScrollUp(this, targetView)
                : targetView.canScrollVertically(-1);
    }

    private void setRefreshState(int refreshState) {
        // Runs before the comparison, so even setting the same state cancels a running animation.
        stopSpinnerAnimation();
        int prestate = mRefreshState;
        if (prestate != refreshState) {
            // The header is told only about real changes, with both the new and the previous
            // state.
            mRefreshState = refreshState;
            ((RefreshHeader) mHeaderView).onStateChanged(this, refreshState, prestate);
        }
    }


    private void doRefreshing() {
        // Ignored with no header, while disabled, or while an open or a refresh is already under
        // way.
        if (mHeaderView == null || !isRefreshEnabled())
            return;
        if (mRefreshState == RefreshState.REFRESHING || mRefreshState == RefreshState.RELEASING_TO_REFRESH)
            return;
        // A zero height means the header is not measured yet. Posting to the header's queue defers
        // the open, and the state is checked again because something else may have started an open
        // in the meantime.
        if (mHeaderHeight == 0) {
            //没测完就点了刷新adapter.setRefreshing(true) 然后开启动画打开未测的headview  做个处理
            mHeaderView.post(() -> {
                if (mRefreshState != RefreshState.REFRESHING && mRefreshState != RefreshState.RELEASING_TO_REFRESH) {
                    setRefreshState(RefreshState.RELEASING_TO_REFRESH);
                    int duration = calcDurationByDistance(mTargetOffset, mHeaderHeight);
                    startSpinnerAnimation(mTargetOffset, mHeaderHeight, duration);
                }
            });
        } else {
            // Animates from the current offset to the header height; at the end the state becomes
            // REFRESHING and the listener is called, just as after a drag release.
            setRefreshState(RefreshState.RELEASING_TO_REFRESH);
            int duration = calcDurationByDistance(mTargetOffset, mHeaderHeight);
            startSpinnerAnimation(mTargetOffset, mHeaderHeight, duration);
        }
    }


    /**
     * 不允许刷新时手动调用
     */
    public void noEnabledDoRefreshing() {
        //没测完就点了刷新adapter.setRefreshing(true) 然后开启动画打开未测的headview  做个处理
        if (mHeaderHeight == 0) {
            // Same sequence as doRefreshing but with no header or enabled check and, once
            // measured, no state check, so it restarts the open from whatever state is current.
            mHeaderView.post(() -> {
                if (mRefreshState != RefreshState.REFRESHING && mRefreshState != RefreshState.RELEASING_TO_REFRESH) {
                    setRefreshState(RefreshState.RELEASING_TO_REFRESH);
                    int duration = calcDurationByDistance(mTargetOffset, mHeaderHeight);
                    startSpinnerAnimation(mTargetOffset, mHeaderHeight, duration);
                }
            });
        } else {
            setRefreshState(RefreshState.RELEASING_TO_REFRESH);
            int duration = calcDurationByDistance(mTargetOffset, mHeaderHeight);
            startSpinnerAnimation(mTargetOffset, mHeaderHeight, duration);
        }
    }

    /**
     * 不允许刷新时手动调用
     */
    public void noEnabledFinishRefreshing() {
        // Mirrors finishRefreshing without the header and enabled check.
        if (mRefreshedStayingDuration > 0) {
            if (mRefreshState != RefreshState.REFRESHED_STAYING) {
                setRefreshState(RefreshState.REFRESHED_STAYING);
                startSpinnerAnimation(mTargetOffset, mTargetOffset, mRefreshedStayingDuration);
            }
        } else {
            if (mRefreshState != RefreshState.FINISHING) {
                setRefreshState(RefreshState.FINISHING);
                int duration = calcDurationByDistance(mTargetOffset, 0);
                startSpinnerAnimation(mTargetOffset, 0, duration);
            }
        }
    }

    private void finishRefreshing() {
        if (mHeaderView == null || !isRefreshEnabled())
            return;
        // A positive hold time first enters REFRESHED_STAYING with an animation that keeps the
        // offset fixed for that time; its end then starts FINISHING toward 0.
        if (mRefreshedStayingDuration > 0) {
            if (mRefreshState != RefreshState.REFRESHED_STAYING) {
                setRefreshState(RefreshState.REFRESHED_STAYING);
                startSpinnerAnimation(mTargetOffset, mTargetOffset, mRefreshedStayingDuration);
            }
        } else {
            // The state check keeps a second call from restarting the close. From DEFAULT at
            // offset 0 the close is a zero-length animation that ends back in DEFAULT.
            if (mRefreshState != RefreshState.FINISHING) {
                setRefreshState(RefreshState.FINISHING);
                int duration = calcDurationByDistance(mTargetOffset, 0);
                startSpinnerAnimation(mTargetOffset, 0, duration);
            }
        }
    }


    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only vertical scrolls are taken, and none when there is no header or while disabled.
        if (mHeaderView == null || !isRefreshEnabled() || ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0)) return false;
        if (type == ViewCompat.TYPE_TOUCH) {
            // A new touch interrupts a release animation, since setRefreshState cancels it, and
            // gives control back to the drag; refreshing, hold and finishing states are left
            // running.
            if (mRefreshState == RefreshState.RELEASING_TO_FINISH || mRefreshState == RefreshState.RELEASING_TO_REFRESH) {
                setRefreshState(mTargetOffset > 0 ? RefreshState.PULL_DOWN : RefreshState.DEFAULT);
            }
            return true;
        }
        // Non-touch scrolls are taken only while the header is open, so a fling can close it.
        return mTargetOffset > 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only touch scrolls are registered with the helper, so getNestedScrollAxes reflects only
        // a touch scroll.
        if (type == ViewCompat.TYPE_TOUCH) mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dxConsumed, int dyConsumed, @NonNull int[] consumed) {
        onNestedPreScroll(target, dxConsumed, dyConsumed, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dxConsumed, int dyConsumed, @NonNull int[] consumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            // A positive dy scrolls up; while the header is open it is spent closing the header
            // before the child scrolls.
            if (dyConsumed > 0 && mTargetOffset > 0) {
                int scrollOffset = 0;
                // When dy exceeds the offset, the header snaps straight to 0.
                if (dyConsumed > mTargetOffset) {
                    consumed[1] = dyConsumed - mTargetOffset;
                } else {
                    // Otherwise the offset shrinks at the current drag ratio and the whole dy is
                    // consumed. With a 200 px cap and default rates, offset 100 and dy 10 give 100
                    // - 10 x 0.4 = 96.
                    scrollOffset = calcTargetOffset(dyConsumed);
                    consumed[1] = dyConsumed;
                }
                // During a drag the close shows as PULL_DOWN; while refreshing or holding only the
                // offset moves; in release and finish states dy is consumed but the animation
                // keeps the offset.
                if (mRefreshState == RefreshState.DEFAULT || mRefreshState == RefreshState.PULL_DOWN) {
                    setRefreshState(RefreshState.PULL_DOWN);
                    moveSpinner(scrollOffset);
                } else if (mRefreshState == RefreshState.REFRESHING || mRefreshState == RefreshState.REFRESHED_STAYING) {
                    moveSpinner(scrollOffset);
                }
            }
        } else if (dyConsumed > 0) {
            // A non-touch scroll up closes the header at the drag ratio, not below 0, and all of
            // dy is consumed even when nothing moves.
            if (mTargetOffset > 0) {
                moveSpinner(Math.max(calcTargetOffset(dyConsumed), 0));
            } else if (target instanceof RecyclerView) {
                // header closed: stop the non-touch scroll of the list
                ((RecyclerView) target).stopScroll();
            }
            consumed[1] = dyConsumed;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A negative unconsumed dy means the child hit its top while the finger still pulls down;
        // a callback may override the top check.
        if (type == ViewCompat.TYPE_TOUCH && dyUnconsumed < 0 && !canChildScrollUp(target)) {
            if (mRefreshState == RefreshState.DEFAULT || mRefreshState == RefreshState.PULL_DOWN) {
                setRefreshState(RefreshState.PULL_DOWN);
                // A drag may open the header up to mMaxHeaderHeight; from offset 0, dy -10 with
                // default rates gives 5.
                moveSpinner(Math.min(calcTargetOffset(dyUnconsumed), mMaxHeaderHeight));
            } else if (mRefreshState == RefreshState.REFRESHING || mRefreshState == RefreshState.REFRESHED_STAYING) {
                // While refreshing or holding, a pull can only reopen the header to its full
                // height, not past it.
                moveSpinner(Math.min(calcTargetOffset(dyUnconsumed), mHeaderHeight));
            }
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are left to the child; the non-touch nested scroll that follows closes an open
        // header.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }


    /**
     * The ratio falls linearly from mMaxDragRate at offset 0 to mMinDragRate at mMaxHeaderHeight,
     * so pulling gets heavier as the header opens. With defaults and a 200 px cap, offset 100
     * gives ratio 0.5 - 0.2 x 100 / 200 = 0.4, and dy -10 then gives 104. A positive dy closes at
     * the same ratio.
     */
    private int calcTargetOffset(int dyUnconsumed) {
        float dragRateRange = mMaxDragRate - mMinDragRate;
        float dragRateOffset = dragRateRange * mTargetOffset / mMaxHeaderHeight;
        return Math.round(mTargetOffset - dyUnconsumed * (mMaxDragRate - dragRateOffset));
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Only the end of a touch scroll settles the header; the end of a fling does not.
        if (type == ViewCompat.TYPE_TOUCH) {
            mNestedScrollingParentHelper.onStopNestedScroll(target);
            // Attached, the header settles by animation; detached, it snaps back, because
            // moveSpinner skips header updates without a window token.
            if (getWindowToken() != null) {
                finishSpinner();
            } else {
                reset();
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    private void moveSpinner(int targetOffset) {
        // Unchanged offsets are skipped, so frames that repeat a value cause no header callback or
        // re-layout.
        if (targetOffset != mTargetOffset) {
            mTargetOffset = targetOffset;
            // Without a window token only the field changes; the next onLayout uses the stored
            // offset.
            if (getWindowToken() != null) {
                ((RefreshHeader) mHeaderView).onMoving(this, mRefreshState, mTargetOffset, mHeaderHeight, mMaxHeaderHeight);
                // Moves children directly instead of asking for a full layout, once per drag step
                // or animation frame.
                layoutChildViews();
                invalidate();
            }
        }
    }

    private void finishSpinner() {
        // Acts only after a drag; releases during refreshing, hold or finishing leave the header
        // where it is.
        if (mRefreshState == RefreshState.PULL_DOWN || mRefreshState == RefreshState.DEFAULT) {
            // With a 100 px header and 250 ms base, a release at 150 goes back to 100 in 125 ms
            // and then refreshes, while a release at 60 closes to 0 in 150 ms.
            if (mTargetOffset >= mHeaderHeight) {
                setRefreshState(RefreshState.RELEASING_TO_REFRESH);
                int duration = calcDurationByDistance(mTargetOffset, mHeaderHeight);
                startSpinnerAnimation(mTargetOffset, mHeaderHeight, duration);
            } else if (mTargetOffset > 0) {
                setRefreshState(RefreshState.RELEASING_TO_FINISH);
                int duration = calcDurationByDistance(mTargetOffset, 0);
                startSpinnerAnimation(mTargetOffset, 0, duration);
            } else {
                setRefreshState(RefreshState.DEFAULT);
                moveSpinner(0);
            }
        }
    }


    /**
     * 计算时间
     */
    private int calcDurationByDistance(int currentOffset, int targetOffset) {
        int duration;
        // Time scales with distance in header heights using integer math, so 50 px of a 100 px
        // header at 250 ms gives 125 ms. Distances over one header take longer than the base, and
        // an unmeasured header uses the base time.
        if (mHeaderHeight <= 0) duration = mBaseDuration;
        else duration = mBaseDuration * Math.abs(currentOffset - targetOffset) / mHeaderHeight;
        return duration;
    }

    private void startSpinnerAnimation(int currentOffset, int targetOffset, int duration) {
        // Cancelling the earlier animation runs its cancel handler, which clears the field before
        // the new animator is stored.
        stopSpinnerAnimation();
        mSpinnerAnimation = ValueAnimator.ofInt(currentOffset, targetOffset);
        mSpinnerAnimation.setDuration(duration);
        mSpinnerAnimation.setInterpolator(mInterpolator);
        // Tells the shared interpolator whether this run moves to a smaller or equal offset; it
        // must be set before start.
        mInterpolator.setOrder(currentOffset >= targetOffset);
        // Each frame goes through moveSpinner, so the header gets onMoving and the children are
        // laid out again.
        mSpinnerAnimation.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        mSpinnerAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() calls onAnimationEnd after onAnimationCancel has cleared the field, so
                // a cancelled run stops here and the state does not advance.
                if (mSpinnerAnimation == null)
                    return;
                // Cleared first so that setRefreshState below has nothing to cancel.
                mSpinnerAnimation = null;
                // Drives the state chain: RELEASING_TO_REFRESH becomes REFRESHING and notifies the
                // listener, RELEASING_TO_FINISH and FINISHING go back to DEFAULT, and
                // REFRESHED_STAYING starts the close.
                if (mRefreshState == RefreshState.RELEASING_TO_REFRESH) {
                    setRefreshState(RefreshState.REFRESHING);
                    if (mListener != null)
                        mListener.onRefresh();
                } else if (mRefreshState == RefreshState.RELEASING_TO_FINISH) {
                    setRefreshState(RefreshState.DEFAULT);
                    moveSpinner(0);
                } else if (mRefreshState == RefreshState.REFRESHED_STAYING) {
                    setRefreshState(RefreshState.FINISHING);
                    int duration = calcDurationByDistance(mTargetOffset, 0);
                    startSpinnerAnimation(mTargetOffset, 0, duration);
                } else if (mRefreshState == RefreshState.FINISHING) {
                    setRefreshState(RefreshState.DEFAULT);
                    moveSpinner(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mSpinnerAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSpinnerAnimation.start();
    }

    private void stopSpinnerAnimation() {
        if (mSpinnerAnimation != null) {
            mSpinnerAnimation.cancel();
        }
    }
}

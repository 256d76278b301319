/*
 * Drives the draggable panel on the map screen: it binds its views, sets up a ScrollLayout that
 * starts in its exit position, fills four lists from one aggregated API call, and routes taps to
 * screen launches or bus events. The constructor binds the views and then runs setup in a fixed
 * order, so the adapters exist before the query callback writes into them. As the ScrollLayout
 * reports scroll progress, the root background fades and the animation view scales, and the search
 * row's gravity changes at the two ends. Coordinates passed to setLat sit in static fields shared
 * by all instances and are read when the search box is tapped.
 */
package com.telbevio.drivecar.ui.fragment.main.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.CarMaintenanceAdapter;
import com.telbevio.drivecar.adapter.DynamicListAdapter;
import com.telbevio.drivecar.adapter.FragmentMeHeadAdapter;
import com.telbevio.drivecar.adapter.HomeRecyclerAdapter;
import com.telbevio.drivecar.adapter.HomeWalletItemAdapter;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.ScreenUtil;
import com.telbevio.drivecar.view.scrolllayout.ScrollLayout;
import com.telbevio.drivecar.view.scrolllayout.content.ContentRecyclerView;

import aldevel.appbase.Globals;
import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.autolayout.core.AutoLayoutConfig;
import aldevel.appbase.util.ToastUtil;

/**
 * Acts as its own click listener; a single onClick tells the registered views apart by identity.
 */
public class MapBody implements View.OnClickListener {

    @BindView(R.id.root1)
    View mRoot;

    @BindView(R.id.drag_layout)
    ScrollLayout mScrollLayout;

    @BindView(R.id.drag_child_layout)
    View mChildLayout;

    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    @BindView(R.id.animation_view)
    LottieAnimationView mAnimationView;

    @BindView(R.id.input_edittext)
    AutoCompleteTextView mInputEdit;

    @BindView(R.id.mall_title)
    View mMallTitle;

    @BindView(R.id.task_title)
    View mTaskTitle;

    @BindView(R.id.feed_title)
    View mFeedTitle;

    @BindView(R.id.news_title)
    View mNewsTitle;

    @BindView(R.id.recycler1)
    ContentRecyclerView mRecycler1;

    @BindView(R.id.recycler2)
    ContentRecyclerView mRecycler2;

    @BindView(R.id.recycler3)
    ContentRecyclerView mRecycler3;

    @BindView(R.id.recycler4)
    ContentRecyclerView mRecycler4;

    @BindView(R.id.no_data_view)
    View mNoDataView;

    @BindView(R.id.news_no_data_view)
    View mNewsNoDataView;

    private Handler mHandler;

    private HomeRecyclerAdapter mAdapter;

    private HomeWalletItemAdapter mAdapter1;

    private FragmentMeHeadAdapter mTaskAdapter;

    private DynamicListAdapter mDynamicAdapter;

    private CarMaintenanceAdapter mNewsAdapter;

    private float mLastMotionX;

    private float mLastMotionY;

    private int mWidth;

    private int mChangeWidth;

    private boolean mDragging;

    private Context mActivity;

    private View mRootView;

    /**
     * Static, so the last location set by any MapBody instance is seen by all of them; both values
     * stay 0.0 until setLat is called.
     */
    private static double mLat;

    private static double mLng;

    public MapBody(Context activity, View rootView, Handler handler) {
        // Must come first because every init step below uses the bound views, and binding throws
        // if rootView lacks any of the required ids.
        ButterKnife.bind(this, rootView);
        mActivity = activity;
        mRootView = rootView;
        mHandler = handler;
        initView();
    }

    private void initView() {
        initListener();
        initScrollLayout();
        initLeftRecycler();
        // Runs last because its callback writes into the adapters that initLeftRecycler creates.
        aggregationQuery();
    }

    private void initListener() {
        mInputEdit.setOnClickListener(this);
        // A null key listener makes the field non-editable, so a tap works like a button that
        // opens the history screen instead of the keyboard.
        mInputEdit.setKeyListener(null);
        mTaskTitle.setOnClickListener(this);
        mChildLayout.setOnClickListener(this);
        mMallTitle.setOnClickListener(this);
        mFeedTitle.setOnClickListener(this);
        mNewsTitle.setOnClickListener(this);
        mAnimationView.setOnClickListener(this);
    }

    private void initScrollLayout() {
        mScrollLayout.setMinOffset(AutoUtils.getValue(200));
        // Casts the Context to Activity, so the constructor must receive an Activity; the panel
        // can open to at most half the screen height.
        mScrollLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight((Activity) mActivity) * (0.5)));
        // Exact float comparisons pick one of three exit offsets from the default auto-layout
        // rate; any rate that matches neither of the first two falls into the last branch.
        if (AutoLayoutConfig.getDefaultRate() == 1.0f) {
            mScrollLayout.setExitOffset(AutoUtils.getValue(362));
        } else if (AutoLayoutConfig.getDefaultRate() == (0.6666667f)) {
            mScrollLayout.setExitOffset(AutoUtils.getValue(190));
        } else {
            mScrollLayout.setExitOffset(AutoUtils.getValue(412));
        }
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(false);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The panel starts in its exit position; the toggle in onClick only checks for CLOSED and
        // treats every other status alike.
        mScrollLayout.setToExit();
    }

    // Fades the root background and scales the animation view as the drag layout scrolls
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener
            = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // For non-negative progress the scale is half the progress and the fade is scale*255,
            // clamped to 0..255; for example, progress 1 gives scale 0.5, fade 127 and background
            // alpha 128, while progress 2 or more makes the background fully transparent.
            if (currentProgress >= 0) {
                float scale = currentProgress / 2;
                float precent = scale * 255;
                if (precent >= 255) {
                    precent = 255;
                } else if (precent <= 0) {
                    // At exactly zero progress the animation view is hidden and the search row is
                    // centred, and the background stays fully opaque.
                    mAnimationView.setVisibility(View.GONE);
                    mSearchLayout.setGravity(Gravity.CENTER);
                    precent = 0;
                }
                Drawable background = mRoot.getBackground();
                background.setAlpha(255 - ((int) precent));
                mAnimationView.setAlpha(255 + ((int) precent));
                mAnimationView.setScaleX(scale);
                mAnimationView.setScaleY(scale);
            } else {
                // Negative progress is measured as distance from 1, so -1 gives offset 2 and fade
                // 255 (background transparent, animation view at scale 1), and -0.5 gives offset
                // 1.5, fade 191, background alpha 64 and scale 0.75.
                float offset = 1 - currentProgress;
                float precent = Math.abs(offset) / 2 * 255;
                if (precent >= 255) {
                    // Reaching full fade shows the animation view again and brings back the
                    // vertical-centre gravity that the zero-progress case replaced.
                    mAnimationView.setVisibility(View.VISIBLE);
                    mSearchLayout.setGravity(Gravity.CENTER_VERTICAL);
                    precent = 255;
                } else if (precent <= 0) {
                    precent = 0;
                }
                Drawable background = mRoot.getBackground();
                background.setAlpha(255 - ((int) precent));
                mAnimationView.setAlpha(255 + ((int) precent));
                mAnimationView.setScaleX(Math.abs(offset) / 2);
                mAnimationView.setScaleY(Math.abs(offset) / 2);
            }
        }

        @Override
        public void onChildScroll(int top) {

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Logs a click-tracking event each time a scroll settles, whatever the final status.
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000006);
        }
    };

    /**
     * Sets up the four lists: the first two scroll horizontally and the last two vertically. Each
     * adapter is wrapped in RCWrapperAdapter, while the inner adapter is kept in a field so
     * aggregationQuery can update it directly.
     */
    private void initLeftRecycler() {
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(mActivity);
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler1.setLayoutManager(layoutManager0);
        mAdapter1 = new HomeWalletItemAdapter(mActivity);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter1);
        mRecycler1.setAdapter(wrapperAdapter);

        LinearLayoutManager layoutManager01 = new LinearLayoutManager(mActivity);
        layoutManager01.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler2.setLayoutManager(layoutManager01);
        mTaskAdapter = new FragmentMeHeadAdapter(mActivity);
        RCWrapperAdapter wrapperAdapter0 = new RCWrapperAdapter(mTaskAdapter);
        mRecycler2.setAdapter(wrapperAdapter0);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler3.setLayoutManager(layoutManager1);
        mDynamicAdapter = new DynamicListAdapter(mActivity);
        RCWrapperAdapter wrapperAdapter1 = new RCWrapperAdapter(mDynamicAdapter);
        mRecycler3.setAdapter(wrapperAdapter1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler4.setLayoutManager(layoutManager2);
        mNewsAdapter = new CarMaintenanceAdapter(mActivity);
        RCWrapperAdapter wrapperAdapter2 = new RCWrapperAdapter(mNewsAdapter);
        mRecycler4.setAdapter(wrapperAdapter2);

        mAnimationView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    // 当布局的状态或者控件的可见性发生改变回调的接口  
                    public void onGlobalLayout() {
                        // The pivot sits at the bottom centre, so the scroll-driven scaling grows
                        // the view upward from its base; it is set after layout because width and
                        // height are 0 before then.
                        mAnimationView.setPivotX(mAnimationView.getWidth() / 2);
                        mAnimationView.setPivotY(mAnimationView.getHeight());
                        // Removed after the first callback, so the pivot is set once rather than
                        // on every layout pass.
                        mAnimationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
        mSearchLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    // 当布局的状态或者控件的可见性发生改变回调的接口  
                    public void onGlobalLayout() {
                        // Both widths are captured once, after the first layout, when getWidth no
                        // longer returns 0.
                        mWidth = mSearchLayout.getWidth();
                        mChangeWidth = mSearchLayout.getWidth();
                        mSearchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
    }

    /**
     * Public so the owner can reload the lists; if check() fails, nothing in the UI changes.
     */
    public void aggregationQuery() {
        Const.API.aggregationQuery((data) -> {
            if (data.check()) {
                mAdapter1.updateList(data.data.productSpuList);
                mTaskAdapter.updateList(data.data.taskList);
                // A null or empty feed list shows the placeholder and hides the list without
                // clearing its adapter, so earlier items stay in the adapter while hidden.
                if (data.data.feedList == null || data.data.feedList.size() == 0) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mRecycler3.setVisibility(View.GONE);
                } else {
                    mNoDataView.setVisibility(View.GONE);
                    mRecycler3.setVisibility(View.VISIBLE);
                    mDynamicAdapter.updateList(data.data.feedList);
                }
                // The article list follows the same rule with its own placeholder.
                if (data.data.articleList == null || data.data.articleList.size() == 0) {
                    mNewsNoDataView.setVisibility(View.VISIBLE);
                    mRecycler4.setVisibility(View.GONE);
                } else {
                    mNewsNoDataView.setVisibility(View.GONE);
                    mRecycler4.setVisibility(View.VISIBLE);
                    mNewsAdapter.updateList(data.data.articleList);
                }
            }
        });

    }

    /**
     * Writes the static coordinates, so the values are shared with every other MapBody.
     */
    public void setLat(double lat, double lng) {
        mLat = lat;
        mLng = lng;
    }

    @Override
    public void onClick(View v) {
        if (v == mInputEdit) {
            // Skipped when ClickUtils reports a double click, so a quick second tap does not open
            // the history screen twice.
            if (!ClickUtils.isDoubleClick(v)) {
                HistoryItemData historyItemData =
                        new HistoryItemData("", mLat, mLng);
                Const.JUMPER.history(historyItemData).startActivity(mActivity);
            }
        } else if (v == mChildLayout) {
            // A tap toggles the panel: from CLOSED it moves to exit, and from any other status it
            // closes.
            if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                mScrollLayout.scrollToExit();
            } else {
                mScrollLayout.scrollToClose();
            }
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000005);
        } else if (v == mMallTitle) {
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000007);
            // Posted on the global bus for other components to handle; the mall, task and feed
            // titles each pass a different integer.
            SwitchEvent switchEvent = new SwitchEvent(1);
            Globals.BUS.post(switchEvent);
        } else if (v == mTaskTitle) {
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000008);
            SwitchEvent switchEvent = new SwitchEvent(3);
            Globals.BUS.post(switchEvent);
        } else if (v == mFeedTitle) {
            SwitchEvent switchEvent = new SwitchEvent(4);
            Globals.BUS.post(switchEvent);
            // The refresh event is posted 300 ms after the switch event through the Handler given
            // to the constructor, so it always comes after the switch.
            mHandler.postDelayed(() -> {
                DynamicRefreshEvent dynamicRefreshEvent = new DynamicRefreshEvent(0);
                Globals.BUS.post(dynamicRefreshEvent);
            }, 300);
        } else if (v == mNewsTitle) {
            Const.JUMPER.carMaintenance().startActivity(mActivity);
        } else if (v == mAnimationView) {
            // Shows a fixed toast message and does nothing else.
            ToastUtil.showMessage("进化中，敬请期待！");
        }
    }
}

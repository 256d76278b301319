/*
 * Static helpers for pull-to-refresh and load-more on lists. Refresh calls are forwarded to a
 * SmallRefreshLayout only when it is the view's direct parent; otherwise they do nothing.
 * Load-more needs a RCWrapperAdapter. A FooterView is installed as the adapter's footer and holds
 * both the listener and the current footer state. One shared scroll listener reads that footer on
 * each downward scroll to decide whether to fire. A new footer starts in the hidden initial state,
 * in which the listener never fires, so callers must set state 0 before load-more can begin and
 * report each result through onLoadMoreComplete.
 */
package com.telbevio.drivecar.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.refresh.smallrefreshlayout.RefreshState;
import com.telbevio.drivecar.view.refresh.smallrefreshlayout.SmallRefreshLayout;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 下拉刷新与加载更多
 * 下拉刷新由列表的父布局 SmallRefreshLayout 完成（没有时刷新调用不做处理）；
 * 加载更多在列表滑到最后一项时触发，状态显示在 RCWrapperAdapter 的 Footer 上。
 * 底部状态: 0 可加载, 1 加载中, 2 失败, 3 初始(不显示), 4 没有更多
 */
public class RefreshViewUtils {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_INIT = 3;
    private static final int STATE_NO_MORE = 4;

    /**
     * Every list shares this one listener instance. All per-list data lives in that list's
     * FooterView, so the listener keeps no state of its own.
     */
    private static final RecyclerView.OnScrollListener LOAD_MORE_SCROLL_LISTENER = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolls and purely horizontal scrolls are ignored.
            if (dy <= 0) {
                return;
            }
            FooterView footer = getFooter(recyclerView);
            // Fires only from state 0 or 2. The loading, no-more and initial states all block it.
            if (footer == null || footer.mListener == null
                    || (footer.mState != STATE_NORMAL && footer.mState != STATE_FAILED)) {
                return;
            }
            // 最后一项（Footer 之前）可见时加载更多
            if (getLastVisiblePosition(recyclerView.getLayoutManager()) >= recyclerView.getAdapter().getItemCount() - 2) {
                // The footer switches to loading before the callback runs, so scroll events during
                // the load do not call onLoadMore again.
                footer.setState(STATE_LOADING);
                footer.mListener.onLoadMore();
            }
        }
    };

    private static SmallRefreshLayout getRefreshLayout(View view) {
        ViewParent parent = view.getParent();
        // Only the direct parent is checked; a SmallRefreshLayout higher up the tree is not found.
        return parent instanceof SmallRefreshLayout ? (SmallRefreshLayout) parent : null;
    }

    public static void setOnRefreshListener(View view, SmallRefreshLayout.OnRefreshListener listener) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout != null) {
            layout.setOnRefreshListener(listener);
        }
    }

    /** 开始刷新（带动画，结束后回调刷新监听） */
    public static void setRefreshing(View view) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout != null) {
            layout.setRefreshing(true);
        }
    }

    /** 不允许下拉时手动开始刷新 */
    public static void setRefreshingNoEnable(View view) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout != null) {
            layout.noEnabledDoRefreshing();
        }
    }

    public static void onRefreshComplete(View view) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }

    /** 不允许下拉时手动结束刷新 */
    public static void onRefreshCompleteNoEnable(View view) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout != null) {
            layout.noEnabledFinishRefreshing();
        }
    }

    public static boolean isRefreshing(View view) {
        SmallRefreshLayout layout = getRefreshLayout(view);
        if (layout == null) {
            return false;
        }
        int state = layout.getRefreshState();
        // Returns true for the refresh itself and also while the user has pulled far enough and is
        // about to release.
        return state == RefreshState.REFRESHING || state == RefreshState.RELEASING_TO_REFRESH;
    }

    public static void setOnLoadMoreListener(RecyclerView recyclerView, OnLoadMoreListener listener) {
        // Creates and installs the footer if needed. Without a RCWrapperAdapter there is nowhere
        // to put it, so the call is ignored.
        FooterView footer = getOrCreateFooter(recyclerView);
        if (footer == null) {
            return;
        }
        footer.mListener = listener;
        // Removing before adding keeps the shared listener registered only once, even when this
        // method is called repeatedly.
        recyclerView.removeOnScrollListener(LOAD_MORE_SCROLL_LISTENER);
        recyclerView.addOnScrollListener(LOAD_MORE_SCROLL_LISTENER);
    }

    /**
     * state is one of the footer values 0 to 4. Any other value shows empty text but leaves the
     * footer visible, because only 3 hides it.
     */
    public static void setFooterState(RecyclerView recyclerView, int state) {
        FooterView footer = getOrCreateFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /** 加载更多结束，设置底部状态 */
    public static void onLoadMoreComplete(RecyclerView recyclerView, int state) {
        setFooterState(recyclerView, state);
    }

    private static FooterView getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Returns null unless the adapter is a RCWrapperAdapter whose footer view is a FooterView.
        if (adapter instanceof RCWrapperAdapter) {
            View footer = ((RCWrapperAdapter) adapter).getFooterView();
            if (footer instanceof FooterView) {
                return (FooterView) footer;
            }
        }
        return null;
    }

    private static FooterView getOrCreateFooter(RecyclerView recyclerView) {
        if (!(recyclerView.getAdapter() instanceof RCWrapperAdapter)) {
            return null;
        }
        FooterView footer = getFooter(recyclerView);
        // If the adapter has no footer, or a footer of another type, a new FooterView replaces it.
        if (footer == null) {
            footer = new FooterView(recyclerView.getContext());
            ((RCWrapperAdapter) recyclerView.getAdapter()).setFooterView(footer);
        }
        return footer;
    }

    private static int getLastVisiblePosition(RecyclerView.LayoutManager manager) {
        // This branch also covers GridLayoutManager, which extends LinearLayoutManager.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        int last = -1;
        if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last visible position per span, and the largest one is
            // used. Passing null lets the manager allocate the array.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // Any other layout manager yields -1. That stays below the load-more threshold unless the
        // adapter holds at most one item.
        return last;
    }

    /** 列表底部的加载状态 */
    private static class FooterView extends TextView {

        /**
         * Starts in state 3, hidden, until a caller sets another state.
         */
        private int mState = STATE_INIT;
        private OnLoadMoreListener mListener;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#999999"));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getValue(36));
            int padding = AutoUtils.getValue(40);
            setPadding(0, padding, 0, padding);
            // Height 0 together with GONE keeps the footer from taking any space until setState
            // shows it.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setVisibility(GONE);
        }

        void setState(int state) {
            mState = state;
            switch (state) {
                case STATE_NORMAL:
                    setText("上拉加载更多");
                    break;
                case STATE_LOADING:
                    setText("正在加载...");
                    break;
                case STATE_FAILED:
                    setText("加载失败，上拉重试");
                    break;
                case STATE_NO_MORE:
                    setText("没有更多了");
                    break;
                default:
                    setText("");
                    break;
            }
            // 初始状态不占位置
            boolean show = state != STATE_INIT;
            setVisibility(show ? VISIBLE : GONE);
            // WRAP_CONTENT lets the text and padding size the footer while it is shown; the height
            // goes back to 0 on returning to the initial state.
            getLayoutParams().height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            // Needed because changing the height field of the layout params directly does not
            // trigger a new layout.
            requestLayout();
        }
    }
}

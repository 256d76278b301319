/*
 * Shows one reading tab as a two-column staggered grid, choosing the data source from the integer
 * id passed in the arguments: 20001 uses readTvList, 30001 uses getArticleRecommendList, and any
 * other id uses getNews. The first load, a DynamicRefreshEvent and pull-to-refresh all call the
 * same three loaders. Each loader sorts the reply into upgrade, token error, empty, success or
 * failure, and on success hands the first page to the adapter. onLoadMore fetches later pages and
 * appends them, tracking position in mCurrentPage for the paged sources and in mCurrentDay for
 * news. initArguments must run before initRecycler, because the adapter is given mId.
 */
package com.telbevio.drivecar.ui.fragment.main.read;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.ReadAdapter;
import com.telbevio.drivecar.data.ReadData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.listener.ReadScrollListener;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 阅读子页面
 */
@ViewMapping(R.layout.fragment_read_child)
public class FragmentReadChild extends BaseFragment {

    /**
     * Bundle key that newInstance writes the id under and initArguments reads it back from.
     */
    private static final String ID = "topic";
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text) TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view) View mPlaceHolderView;
    ReadScrollListener mReadScrollListener;
    private ReadAdapter mAdapter;
    /**
     * Picks the loader: 20001 → readTvList, 30001 → getArticleRecommendList, any other value →
     * getNews.
     */
    private int mId;
    /**
     * 1-based page for the two paged sources; set back to 1 on refresh and moved forward only
     * after a load-more page succeeds.
     */
    private int mCurrentPage = 1;
    /**
     * Cursor for the news source; cleared on refresh and set from the last item's publish time on
     * load-more.
     */
    private String mCurrentDay;

    /**
     * The id travels in the arguments bundle, where initArguments reads it once the view is set
     * up.
     */
    public static FragmentReadChild newInstance(int id) {
        FragmentReadChild fragment = new FragmentReadChild();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Must come first, since initRecycler passes mId to the adapter.
        initArguments();
        initRecycler();
    }

    @Override
    protected void refreshData() {
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The placeholder stays up until a loader has items to show.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
        } else {
            showLoading(); // 显示加载动画
            // Drops any earlier request before the chosen loader stores its new one in
            // mDisposable.
            clearSubscription();
            // 20001: 电台, 30001: 推荐文章, 其它: 资讯
            if (mId == 20001) {
                readTvList();
            } else if (mId == 30001) {
                getArticleRecommendList();
            } else {
                getNews();
            }
        }
    }

    /**
     * Runs on the main thread for a DynamicRefreshEvent; unlike initData it resets mCurrentPage
     * and mCurrentDay, so the reload starts again from the first page.
     */
    @Event(runOn = ThreadType.MAIN)
    void refreshDynamic(DynamicRefreshEvent event) {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
        } else {
            showLoading(); // 显示加载动画
            clearSubscription();
            mCurrentPage = 1;
            mCurrentDay = "";
            if (mId == 20001) {
                readTvList();
            } else if (mId == 30001) {
                getArticleRecommendList();
            } else {
                getNews();
            }
        }
    }

    private void initArguments() {
        mId = getArguments().getInt(ID);
    }

    public void setScrollListener(ReadScrollListener listener) {
        mReadScrollListener = listener;
    }

    private void initRecycler() {
        // Two columns, laid out top to bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and a zero change duration, updated items redraw in place.
        mRecycler.getItemAnimator().setChangeDuration(0L);
        mRecycler.addItemDecoration(
                new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43), true));
        mAdapter = new ReadAdapter(mContext);
        mAdapter.setId(mId);
        // The recycler holds the wrapper, while mAdapter is kept for updateList, addList and
        // getItem calls.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));

        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        // 底部状态: 0 可加载, 2 失败, 3 初始, 4 没有更多
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    /**
     * Pull-to-refresh entry; it resets the paging cursor but, unlike initData, neither shows the
     * loading view nor clears the previous subscription.
     */
    public void onRefresh() {
        RefreshViewUtils.setRefreshingNoEnable(mRecycler);
        mCurrentPage = 1;
        mCurrentDay = "";
        if (mId == 20001) {
            readTvList();
        } else if (mId == 30001) {
            getArticleRecommendList();
        } else {
            getNews();
        }

    }

    /**
     * 获取资讯CAR列表
     */
    private void getArticleRecommendList() {
        // Paged request for the current page; the reply is routed through the same branches as the
        // other two loaders.
        mDisposable = API.queryArticleList(mCurrentPage, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                // A token error deletes the stored user info and opens the login screen.
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // The reply counts as empty when pageData is null, or when both the page items and
                // articleMpList are empty; for example, zero page items with a non-empty
                // articleMpList goes on to display.
                if (data.data.pageData == null || (data.data.pageData.data == null
                        || data.data.pageData.data.size() == 0)
                        && (data.data.articleMpList == null
                        || data.data.articleMpList == null
                        || data.data.articleMpList.size() == 0)
                        ) {
                    // An empty reply still ends a pull-to-refresh as a success.
                    onRefreshFinish(true);
                    showNoData();
                    return;
                }
                // The footer is changed only when haveNext is true, which sets it to 0; otherwise
                // it keeps its previous state.
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // 刷新成功
                mAdapter.updateList(data.data.pageData.data);
                onRefreshFinish(true);
            } else {
                // 刷新失败
                onRefreshFinish(false);
                showFailed(); // 显示失败页面
                // The server's msg text is shown alongside the failed page.
                ToastUtil.showMessage(data.msg); // 弹出提示信息
            }
        });
    }

    /**
     * 获取资讯列表
     */
    private void getNews() {
        // News is requested by the day string in mCurrentDay instead of a page number.
        mDisposable = API.readArticleList(mCurrentDay, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                if (data.data.pageData == null || (data.data.pageData.data == null
                        || data.data.pageData.data.size() == 0)
                        && (data.data.articleMpList == null
                        || data.data.articleMpList == null
                        || data.data.articleMpList.size() == 0)
                        ) {
                    onRefreshFinish(true);
                    showNoData();
                    return;
                }
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(!data.data.pageData.haveNext ? 4 : 0);
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // 刷新成功
                mAdapter.updateList(data.data.pageData.data);
                onRefreshFinish(true);
            } else {
                // 刷新失败
                onRefreshFinish(false);
                showFailed(); // 显示失败页面
                ToastUtil.showMessage(data.msg); // 弹出提示信息
            }
        });

    }

    /**
     * 电台列表
     */
    private void readTvList() {
        mDisposable = API.readTvList(mCurrentPage, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // Here only the page items decide emptiness; no articleMpList check applies.
                if (data.data.pageData == null
                        || data.data.pageData.data == null
                        || data.data.pageData.data.size() == 0
                        ) {
                    onRefreshFinish(true);
                    showNoData();
                    return;
                }
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(!data.data.pageData.haveNext ? 4 : 0);
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // 刷新成功
                mAdapter.updateList(data.data.pageData.data);
                onRefreshFinish(true);
            } else {
                // 刷新失败
                onRefreshFinish(false);
                showFailed(); // 显示失败页面
                ToastUtil.showMessage(data.msg); // 弹出提示信息
            }
        });
    }

    // 刷新结束
    private void onRefreshFinish(boolean isSuccess) {
        // Does nothing unless a pull-to-refresh is running, so initial loads and event reloads
        // show no tip.
        if (RefreshViewUtils.isRefreshing(mRecycler)) {
            // After 1000 ms the tip shows whether the refresh succeeded, then the refresh
            // indicator ends.
            getHandler().postDelayed(() -> {
                mRefreshTipsText.setText(isSuccess ? "刷新完成" : "刷新失败");
                RefreshViewUtils.onRefreshCompleteNoEnable(mRecycler);
            }, 1000);
        }
    }

    private void onLoadMore() {
        if (mId == 20001) {
            // nextPage is copied into mCurrentPage only when check() passes, so a failed load
            // retries the same page next time.
            int nextPage = mCurrentPage + 1;
            API.readTvList(nextPage, data -> {
                if (data.check()) {
                    mCurrentPage = nextPage;
                    // 0 when pageData exists and haveNext is true, otherwise 4; for example, a
                    // null pageData gives 4 and adds nothing.
                    setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                    if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                } else {
                    ToastUtil.showMessage(data.msg);
                    // State 2 marks the footer as failed.
                    setLoadMoreState(2);
                }
            });
        } else if (mId == 30001) {
            int nextPage = mCurrentPage + 1;
            API.queryArticleList(nextPage, data -> {
                if (data.check()) {
                    mCurrentPage = nextPage;
                    setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                    if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                } else {
                    ToastUtil.showMessage(data.msg);
                    setLoadMoreState(2);
                }
            });
        } else {
            // 以最后一条的发布时间作为下一页的起点
            mCurrentDay = TimeUtils.timeStampTo(
                    ((ReadData.PageData.Data) mAdapter.getItem(mAdapter.getItemCount() - 1)).publishTime);
            API.readArticleList(mCurrentDay, data -> {
                if (data.check()) {
                    setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                    if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                } else {
                    ToastUtil.showMessage(data.msg);
                    setLoadMoreState(2);
                }
            });
        }
    }

    /**
     * Ends the footer's loading and sets it to 0 (can load), 2 (failed), 3 (initial) or 4 (no
     * more).
     */
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    /**
     * Nothing extra to release here.
     */
    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        // No tag is given for this fragment.
        return null;
    }

}

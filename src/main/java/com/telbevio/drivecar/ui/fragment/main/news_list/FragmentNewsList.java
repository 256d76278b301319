/*
 * Shows one channel's news items in a two-column staggered grid with pull-to-refresh and
 * load-more, acting as the view half of NewsListContract. initView reads the arguments, builds the
 * presenter, then sets up the recycler view and adapter; the presenter subscribes at once only
 * when the parent's current child is this fragment, otherwise later in onSelected. Presenter
 * callbacks update the adapter, the empty placeholder, the refresh tip text and the footer state,
 * and a refresh that brings items writes the adapter list back to cache. A LoginEvent starts a
 * refresh.
 */
package com.telbevio.drivecar.ui.fragment.main.news_list;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.PreferentialItemAdapter;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.fragment.IParentFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;
import java.util.Locale;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_news_list)
public class FragmentNewsList extends BaseFragment implements IChildFragment, NewsListContract.View {

    /**
     * Bundle keys written by newInstance and read back by initArguments.
     */
    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_INDEX = "channel_index";

    private static final String TAG = "FragmentNewsList";

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    private NewsListContract.Presenter mPresenter;
    private Integer mChannelId;
    private int mChannelIndex = -1;

    private PreferentialItemAdapter mAdapter;

    /**
     * putInt unboxes channelId, so a null channelId throws NullPointerException here.
     */
    public static FragmentNewsList newInstance(Integer channelId, int channelIndex) {
        FragmentNewsList fragment = new FragmentNewsList();
        Bundle args = new Bundle();
        args.putInt(CHANNEL_ID, channelId);
        args.putInt(CHANNEL_INDEX, channelIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        initArguments();
        initPresenter();
        initRecyclerView();
    }

    private void initArguments() {
        // getInt without a default yields 0 when the key is absent.
        mChannelId = getArguments().getInt(CHANNEL_ID);
        mChannelIndex = getArguments().getInt(CHANNEL_INDEX, -1);
    }

    //初始化presenter
    private void initPresenter() {
        mPresenter = new NewsListPresenter(this, mChannelId, null);

        // Only the child the parent currently shows subscribes at creation; the other tabs wait
        // for onSelected.
        if (getParentFragment() instanceof IParentFragment) {
            IParentFragment parentFragment = (IParentFragment) getParentFragment();
            if (parentFragment.getCurrentFragment() == this) {
                mPresenter.subscribe();
            }
        }
    }

    @Override
    public void onReadCache(List newsList, boolean needsRefresh) {
        mAdapter.updateList(newsList);
        // INVISIBLE rather than GONE keeps the placeholder's layout space while the list has
        // items.
        mPlaceHolderView.setVisibility(mAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);


        if (needsRefresh) {
            RefreshViewUtils.setRefreshing(mRecyclerView);
        }
    }

    //清理fragment
    @Override
    protected void clear() {
        //清除adapter
        mAdapter.clear();
        //清理recyclerView
        mRecyclerView.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds items on return to the page, but only when there is data to show.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelected() {
        //fragment不存活时不处理
        if (!isAlive()) {
            return;
        }

        if (mPresenter == null) {
            return;
        }

        // The first selection subscribes; later selections only show refreshing when canRefresh
        // accepts the adapter's current list.
        if (mPresenter.canSubscribe()) {
            mPresenter.subscribe();
        } else if (mPresenter.canRefresh(mAdapter.getList())) {
            RefreshViewUtils.setRefreshing(mRecyclerView);
        }
    }

    private void initRecyclerView() {

        // Padding and the divider size below go through AutoUtils.getValue, so they scale with the
        // screen.
        ViewUtils.setViewPaddingTop(mRecyclerView, AutoUtils.getValue(29));

        //创建瀑布流布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        //设置高度固定
        mRecyclerView.setHasFixedSize(true);

        //关闭item变化动画
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero change duration, updateList redraws items in place
        // instead of cross-fading them.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43)));

        //创建adapter
        mAdapter = new PreferentialItemAdapter(mContext);
        // The adapter is wrapped for the recycler view, while mAdapter is kept so its list can be
        // read and updated directly.
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));

        //设置刷新监听器
        RefreshViewUtils.setOnRefreshListener(mRecyclerView, () -> mPresenter.refresh());

        //设置加载更多监听器
        RefreshViewUtils.setOnLoadMoreListener(mRecyclerView, () -> mPresenter.loadMore());

        // Starts with footer state 3, the same state used for short lists with no more pages.
        RefreshViewUtils.setFooterState(mRecyclerView, 3);
    }

    @Override
    public void onRefreshSuccess(List newsList, int refreshSize, boolean hasMore) {
        //结束刷新
        RefreshViewUtils.onRefreshComplete(mRecyclerView);
        // When the refresh returns no items, the current list is kept and only the tip text
        // changes.
        if (refreshSize > 0) {
            showNormal();

            mRefreshTipsText.setText(String.format(Locale.getDefault(), "为您更新%d条内容", newsList.size()));
            // Scrolls to the top before replacing the list so the fresh items are in view.
            mRecyclerView.scrollToPosition(0);
            mAdapter.updateList(newsList);

            mPlaceHolderView.setVisibility(View.INVISIBLE);

            // Caches the adapter's list after the update, so onReadCache can restore it later.
            mPresenter.writeCache(mAdapter.getList());
            if (hasMore) {
                RefreshViewUtils.setFooterState(mRecyclerView, 0);
            } else {
                // With no more pages, the footer depends on the count, e.g. 4 items give state 3
                // and 12 items give state 4.
                if (mAdapter.getItemCount() < 5) {
                    RefreshViewUtils.setFooterState(mRecyclerView, 3);
                } else {
                    RefreshViewUtils.setFooterState(mRecyclerView, 4);
                }
            }
        } else {
            showNoData();
            //没有更新
            mRefreshTipsText.setText(mAdapter.getItemCount() > 0 ? "暂无内容更新" : "暂无内容");
        }
    }

    @Override
    public void onRefreshFailed() {
        showFailed();
        //结束刷新
        RefreshViewUtils.onRefreshComplete(mRecyclerView);
        //加载更新失败
        mRefreshTipsText.setText(NetStatusUtils.isConnected(getContext()) ? "更新出错了" : "网络连接错误");
    }

    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }

    @Override
    public void onLoadMoreSuccess(List newsList, boolean noMore) {
        // Uses the same footer states as the no-more branch of a refresh: 4 when there is no more,
        // else 0.
        RefreshViewUtils.setFooterState(mRecyclerView, noMore ? 4 : 0);

        // Appends to the list; unlike a refresh, this path does not write the cache.
        mAdapter.addList(newsList);
    }

    @Override
    public void onLoadMoreFailed() {
        RefreshViewUtils.setFooterState(mRecyclerView, 2);
    }

    @Override
    public void onRefreshIng() {
        showLoading();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    /**
     * Runs on the main thread because it touches the recycler view.
     */
    @Event(runOn = ThreadType.MAIN)
    void onLoinEvent(LoginEvent event) {
        if (!isAlive()) {
            return;
        }

        //刷新数据
        RefreshViewUtils.setRefreshing(mRecyclerView);

    }


    private boolean isSelected() {
        // Falls back to the root view's visibility when not hosted in an IParentFragment.
        if (getParentFragment() instanceof IParentFragment) {
            IParentFragment parentFragment = (IParentFragment) getParentFragment();
            return parentFragment.getCurrentFragment() == this;
        }
        return ViewUtils.isVisible(mRootView);
    }
}

/*
 * Shows a paged list in a two-column staggered grid, fetching each page through
 * API.queryIntegrals. The first load (from initData or refreshData) drives the no-network,
 * loading, no-data, failed and normal screens and the placeholder view. Pull-to-refresh starts
 * again at page 1, and load-more adds the next page to the end of the list. All three request
 * paths share mCurrentPage, and footer states reach RefreshViewUtils as plain numbers. The request
 * callbacks use the adapter and recycler that initRecycler creates.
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
import com.telbevio.drivecar.adapter.WalletItemAdapter;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.listener.ReadScrollListener;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_read_child)
public class FragmentMallChild extends BaseFragment {

    private static final String TAG = "FragmentMallChild";
    /**
     * Bundle key under which newInstance stores the id and initArguments reads it back.
     */
    private static final String ID = "topic";

    private int mId;
    private WalletItemAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    /**
     * One-based index of the last page loaded successfully. onRefresh resets it to 1, and
     * onLoadMore raises it only after a successful response.
     */
    private int mCurrentPage = 1;
    private String mCurrentDay;
    ReadScrollListener mReadScrollListener;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        initArguments();
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        queryIntegrals();
    }

    /**
     * A fragment made without this factory has no arguments Bundle, so initArguments would fail on
     * null.
     */
    public static FragmentMallChild newInstance(int id) {
        FragmentMallChild fragment = new FragmentMallChild();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    // 仅ID为10001的页面响应动态刷新事件
    @Event(runOn = ThreadType.MAIN)
    void refreshDynamic(DynamicRefreshEvent event) {
        if (mId == 10001) {
            onRefresh();
        }
    }

    @Override
    protected void clear() {
    }

    private void initArguments() {
        mId = getArguments().getInt(ID);
    }

    public void setScrollListener(ReadScrollListener listener) {
        mReadScrollListener = listener;
    }

    private void initRecycler() {
        // Two columns laid out vertically, with each item keeping its own height.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and given zero duration, so updated items redraw in
        // place without a cross-fade.
        mRecycler.getItemAnimator().setChangeDuration(0);
        mRecycler.addItemDecoration(new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43), true));
        mAdapter = new WalletItemAdapter(mContext);
        // The recycler gets the wrapper, while list updates go to the inner WalletItemAdapter held
        // in mAdapter.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(wrapperAdapter);
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        // The footer starts in state 3 until a response changes it.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    private void queryIntegrals() {
        // The placeholder stays visible for the no-network, loading, no-data and failed outcomes,
        // and is hidden only when rows arrive.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        // Requests mCurrentPage as it stands. Unlike onRefresh, this path does not reset it to 1.
        API.queryIntegrals(mCurrentPage, FragmentMallChild.this, result -> {
            if (result.check()) {
                if (result.data.pageData == null || result.data.pageData.data == null || result.data.pageData.data.size() == 0) {
                    showNoData();
                } else {
                    // The footer is set to state 0 only when another page exists. Otherwise its
                    // current state is left unchanged.
                    if (result.data.pageData.haveNext) {
                        setLoadMoreState(result.data.pageData.haveNext ? 0 : 4);
                    }
                    mPlaceHolderView.setVisibility(View.GONE);
                    showNormal();
                    mAdapter.updateList(result.data.pageData.data);
                }
            } else {
                ToastUtil.showMessage(result.msg);
                showFailed();
            }
        });
    }


    @Override
    protected void refreshData() {
        queryIntegrals();
    }

    private void onRefresh() {
        // The page is reset before the request, so a later load-more continues from page 2. No
        // network check or loading screen happens here, and the refresh header is closed in both
        // branches.
        mCurrentPage = 1;
        API.queryIntegrals(mCurrentPage, FragmentMallChild.this, result -> {
            if (result.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // On an empty result the adapter is not updated, so rows already in it are kept.
                if (result.data.pageData == null || result.data.pageData.data == null || result.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                mAdapter.updateList(result.data.pageData.data);
                if (result.data.pageData.haveNext) {
                    setLoadMoreState(result.data.pageData.haveNext ? 0 : 4);
                }
                mPlaceHolderView.setVisibility(View.GONE);
            } else {
                ToastUtil.showMessage(result.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    private void onLoadMore() {
        // The next page stays local and is committed to mCurrentPage only on success, so a failed
        // request retries the same page. For example, from page 1 it asks for page 2, and after a
        // failure it asks for page 2 again.
        int currentPage = mCurrentPage + 1;
        API.queryIntegrals(currentPage, FragmentMallChild.this, result -> {
            if (result.check()) {
                mCurrentPage = currentPage;
                // State 0 when the response has a page with haveNext set, and 4 otherwise,
                // including when the page is null.
                setLoadMoreState(result.data.pageData != null && result.data.pageData.haveNext ? 0 : 4);
                if (result.data.pageData != null) mAdapter.addList(result.data.pageData.data);
            } else {
                ToastUtil.showMessage(result.msg);
                // State 2 is sent on failure, and mCurrentPage stays unchanged.
                setLoadMoreState(2);
            }
        });
    }


    /**
     * Closes the load-more footer on the recycler with the given numeric state.
     */
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }
}

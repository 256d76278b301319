package com.telbevio.drivecar.ui.fragment.main.read;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.ReadAdapter;
import com.telbevio.drivecar.listener.ReadScrollListener;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 阅读子页面：电台列表，滑动距离通过 ReadScrollListener.offset2 通知父页面
 */
@ViewMapping(R.layout.fragment_read_child)
public class FragmentReadChild2 extends BaseFragment {

    private static final String TAG = "FragmentReadChild2";

    // 电台
    private static final int ID_TV = 20001;

    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text) TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view) View mPlaceHolderView;
    ReadScrollListener mReadScrollListener;
    private ReadAdapter mAdapter;
    private int mCurrentPage = 1;

    public void setScrollListener(ReadScrollListener listener) {
        mReadScrollListener = listener;
    }

    @Override
    protected void initView() {
        // The list is a two-column vertical staggered grid, so the wrapper makes headers and
        // footers span full width.
        mRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecycler.addItemDecoration(
                new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43), true));
        mAdapter = new ReadAdapter(mContext);
        mAdapter.setId(ID_TV);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mReadScrollListener != null) {
                    // Each scroll sends the change dy in pixels, not an absolute offset, so the
                    // parent must add the values up itself.
                    mReadScrollListener.offset2(dy);
                }
            }
        });
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    @Override
    protected void initData() {
        // The placeholder stays visible until a refresh returns a non-empty list.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        // With no network, no request is made.
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        onRefresh();
    }

    @Override
    protected void refreshData() {
        initData();
    }

    private void onRefresh() {
        clearSubscription();
        // A refresh always restarts at page 1, and load-more counts on from here.
        mCurrentPage = 1;
        mDisposable = API.readTvList(mCurrentPage, data -> {
            RefreshViewUtils.onRefreshComplete(mRecycler);
            // On a token error, the stored user info is deleted and the login page is opened.
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                // A missing or empty list shows the no-data state and leaves the adapter and
                // footer state unchanged.
                if (data.data.pageData == null || data.data.pageData.data == null
                        || data.data.pageData.data.size() == 0) {
                    showNoData();
                    return;
                }
                RefreshViewUtils.setFooterState(mRecycler, data.data.pageData.haveNext ? 0 : 4);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
            } else {
                mRefreshTipsText.setText("刷新失败");
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void onLoadMore() {
        // The page counter moves on only after a successful response, so a failed load asks for
        // the same page again.
        int nextPage = mCurrentPage + 1;
        API.readTvList(nextPage, data -> {
            if (data.check()) {
                // A missing list ends loading without moving the page counter.
                if (data.data.pageData == null || data.data.pageData.data == null) {
                    RefreshViewUtils.onLoadMoreComplete(mRecycler, 4);
                    return;
                }
                mCurrentPage = nextPage;
                RefreshViewUtils.onLoadMoreComplete(mRecycler, data.data.pageData.haveNext ? 0 : 4);
                mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                RefreshViewUtils.onLoadMoreComplete(mRecycler, 2);
            }
        });
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}

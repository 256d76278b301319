/*
 * Shows a two-column staggered grid of items loaded page by page through API.queryIntegrals, with
 * pull-to-refresh and load-more hooked up through RefreshViewUtils. initView builds the title,
 * back button and grid, and initData and refreshData both run the full-screen load in
 * queryIntegrals. mCurrentPage is the page cursor shared by the three loaders: onRefresh resets it
 * to 1, and onLoadMore moves it forward only after a successful response. Successful responses set
 * the list footer through setLoadMoreState, and the placeholder view stays on screen until a load
 * returns rows.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.WalletItemAdapter;
import com.telbevio.drivecar.data.GoodsListData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 商品兑换
 */

@ViewMapping(R.layout.activity_exchange_list)
public class ExchangeListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ExchangeListActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    /**
     * Page of the last successful load, starting at 1; onLoadMore asks for the page after it.
     */
    private int mCurrentPage = 1;
    private WalletItemAdapter mAdapter;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
        queryIntegrals();
    }

    private void initRecycler() {
        // Two columns laid out top to bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the two casts above, this turns off change animations so items replaced by
        // updateList are rebound in place without a cross-fade.
        mRecycler.getItemAnimator().setChangeDuration(0);
        mRecycler.addItemDecoration(new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43)));
        mAdapter = new WalletItemAdapter(mContext);
        // The RecyclerView holds the wrapper, but item lists are always changed through mAdapter.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        // The footer starts in state 3 before anything has loaded.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    /**
     * Full-screen load of the page in mCurrentPage. It shows the placeholder and loading state
     * first. Missing or empty page data ends in showNoData with the placeholder still visible, and
     * a failed response shows data.msg as a toast plus the failed state.
     */
    private void queryIntegrals() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();

        API.queryIntegrals(mCurrentPage, this, data -> {
            if (data.check()) {
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                    return;
                }
                // The footer only changes when the server reports another page, and then it goes
                // to state 0.
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                // updateList replaces the whole list with this page.
                mAdapter.updateList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                showFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        queryIntegrals();
    }

    /**
     * Pull-to-refresh handler. It ends the refresh spinner and sets the tips text in both the
     * success and failure branches. On failure the current list is kept.
     */
    private void onRefresh() {
        mCurrentPage = 1;

        API.queryIntegrals(mCurrentPage, this, data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                // Replacing the list drops any pages that load-more appended earlier.
                mAdapter.updateList(data.data.pageData.data);
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
            } else {
                ToastUtil.showMessage(data.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    private void onLoadMore() {
        // The next page is held locally so mCurrentPage only advances on success. For example, at
        // page 2 the request asks for page 3; if it fails, the cursor stays at 2 and the next
        // load-more asks for page 3 again.
        final int nextPage = mCurrentPage + 1;

        API.queryIntegrals(nextPage, this, data -> {
            if (data.check()) {
                mCurrentPage = nextPage;
                // State 0 when another page exists, otherwise 4; a null pageData also gives 4.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                // addList appends to the existing rows; a null pageData adds nothing.
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                // A failed load-more puts the footer in state 2 and leaves the list and cursor
                // unchanged.
                setLoadMoreState(2);
            }
        });

    }

    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }


    private void initTitle() {
        mTitleView.setText("商品兑换列表");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as double clicks are dropped, so finish() runs once.
        if (ClickUtils.isDoubleClick(v)) return;

        if (v == mBackView) {
            finish();
        }
    }

}

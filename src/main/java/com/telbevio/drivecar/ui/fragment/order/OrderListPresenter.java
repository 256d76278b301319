/*
 * Pages through one channel's order list and reports each result to the view. refresh always
 * restarts at page 1. loadMore asks for the page after mCurrentPage and moves the counter forward
 * only when the request did not fail, so a failed load retries the same page.
 */
package com.telbevio.drivecar.ui.fragment.order;

import com.telbevio.drivecar.config.Const;

import aldevel.appbase.util.Predictor;

public class OrderListPresenter implements OrderListContract.Presenter {
    private static final int REFRESH_INTERVAL = 360000;

    private OrderListContract.View mOrderView;
    private int mCurrentPage = 1;// mCurrentPage 想要加载的页码
    private int mLoadMoreCount = 0;

    private String mRefreshId = "";
    private String mLoadMoreId = "";
    private long mLastRefreshTime = 0L;// 上次刷新的时间
    private Integer mChannelId;
    private boolean mHasNext = false;

    OrderListPresenter(OrderListContract.View view, Integer channelId) {
        mOrderView = view;
        mChannelId = channelId;
    }

    @Override
    public void subscribe() {
        refresh();
    }

    /**
     * Stamps the refresh time and resets the page before querying, so a load-more after this
     * continues from page 2.
     */
    @Override
    public void refresh() {
        mOrderView.onRefreshIng();
        mLastRefreshTime = System.currentTimeMillis();
        mCurrentPage = 1;

        OrderListPresenter presenter = this;
        Const.API.queryOrderList(mChannelId, mCurrentPage, (data) -> {
            if (data.failed()) {
                presenter.mOrderView.onRefreshFailed();
                return;
            }
            // An empty result still counts as success so the view can show its no-data state
            if (data.data == null || data.data.pageData == null
                    || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                presenter.mOrderView.onRefreshSuccess(null, false);
                return;
            }

            // The flag is stored on the presenter and then passed back through the same field.
            presenter.mHasNext = data.data.pageData.haveNext;
            presenter.mOrderView.onRefreshSuccess(data.data.pageData.data, mHasNext);
        });
    }

    @Override
    public void loadMore() {
        // Kept local until the reply arrives, so a failed request leaves mCurrentPage unchanged.
        int currentPage = mCurrentPage + 1;
        OrderListPresenter presenter = this;
        Const.API.queryOrderList(mChannelId, currentPage, (data) -> {
            if (data.failed()) {
                presenter.mOrderView.onLoadMoreFailed();
                return;
            }
            // Missing paging data counts as having no next page.
            mHasNext = data.data != null && data.data.pageData != null && data.data.pageData.haveNext;
            mCurrentPage = currentPage;

            if (data.data == null || data.data.pageData == null
                    || Predictor.isEmpty(data.data.pageData.data)) {
                // An empty page is reported as success with noMore set, so the view shows its
                // final footer state instead of an error.
                presenter.mOrderView.onLoadMoreSuccess(null, true);
                return;
            }

            presenter.mOrderView.onLoadMoreSuccess(data.data.pageData.data, !mHasNext);
        });
    }
}

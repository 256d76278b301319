/*
 * Shows a paged list of retail products, each row with an image, name, price and a second amount
 * computed from its exchangeIntegrals and a ratio, and opens product details on tap. initData and
 * refreshData call queryProduct for the current page with a loading view; pull to refresh resets
 * to page 1, and load more asks for the following page. mCurrentPage is the page cursor those
 * paths share. The nested RCAdapter keeps the ratio from the latest queryProduct response and uses
 * it when binding every row.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarRetailData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_car_retail)
public class CarRetailActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "CarRetailActivity";

    @BindView(R.id.common_title_bar_back_image) View mBackView;
    @BindView(R.id.common_title_bar_title_text) TextView mTitleView;
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text) TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view) View mPlaceHolderView;
    private RCAdapter mAdapter;
    /**
     * Starts at 1, is reset to 1 by onRefresh and is advanced only when a load-more request
     * succeeds.
     */
    private int mCurrentPage = 1;//页码

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        queryProduct();
    }

    private void initTitle(){
        mTitleView.setText("汽车新零售");
    }

    private void initClick(){
        mBackView.setOnClickListener(this);
    }

    private void initRecycler(){
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler
                , () -> {this.onRefresh();});
        RefreshViewUtils.setOnLoadMoreListener(mRecycler
                , () -> {this.onLoadMore();});
        // Sets footer state 3 directly before any data arrives.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    private void queryProduct(){
        // The placeholder is shown while loading and hidden only once a non-empty page has been
        // displayed.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.queryProduct(mCurrentPage, (data) -> {
            if(data.check()){
                // A null page, null list or empty list shows the no-data state; the placeholder
                // stays visible and the adapter is not touched.
                if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                    showNoData();
                    return;
                }

                if(data.data.pageData.haveNext){
                    // Inside this branch haveNext is true, so the value passed is always 0;
                    // without a next page the footer keeps its previous state.
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // The ratio is stored before updateList so rows bound for this list use the new
                // value.
                mAdapter.setData(data.data.subscriptionRatio);
                mAdapter.updateList(data.data.pageData.data);
            }else{
                // Failure shows the failed state without a toast, unlike the refresh and load-more
                // paths.
                showFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        queryProduct();
    }

    private void onRefresh(){
        mCurrentPage = 1;
        API.queryProduct(mCurrentPage, (data) -> {
            if(data.check()){
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // Only null page data counts as empty here; an empty list still reaches
                // updateList. The ratio is not re-read on refresh, so rows keep the one from the
                // last queryProduct.
                if(data.data.pageData == null || data.data.pageData.data == null){
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                mAdapter.updateList(data.data.pageData.data);

                if(data.data.pageData.haveNext){
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
            }else{
                ToastUtil.showMessage(data.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    private void onLoadMore(){
        // The next page number stays local and is written to mCurrentPage only on success, so a
        // failed load-more retries the same page. Example: with mCurrentPage 1 this requests 2; if
        // that fails mCurrentPage stays 1 and the next attempt asks for 2 again.
        int pageNo = mCurrentPage + 1;
        API.queryProduct(pageNo, (data) -> {
            if(data.check()){
                mCurrentPage = pageNo;
                // The footer gets 0 when another page follows and 4 otherwise; a null page leaves
                // the list unchanged.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            }else{
                ToastUtil.showMessage(data.msg);
                // A failed load-more toasts the message and sets footer state 2, keeping the
                // existing rows.
                setLoadMoreState(2);
            }
        });
    }

    private void setLoadMoreState(int state){
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;

        if(v == mBackView){
            finish();
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * Multiplier applied to each item's exchangeIntegrals in onBindView; it is 0 until setData
         * is first called.
         */
        private double mSubscriptionRatio;

        public RCAdapter(Context context) {
            super(context);
        }

        public void setData(double subscriptionRatio){
            mSubscriptionRatio = subscriptionRatio;
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCAdapter.RCViewHolder holder, int position) {
            // Registers the row's root view through the base adapter so taps reach onClickView
            // with this holder and position.
            setOnClickListener(holder.RootView);
            CarRetailData.PageData.Data data = (CarRetailData.PageData.Data) getItem(position);
            GlideUtils.loadImage(holder.CoverImage, data.productPic, 0);
            holder.TitleText.setText(data.productName);
            holder.MoneyText.setText(FormatUtils.getPrice(data.exchangePrice));
            // MessageFormat formats the product as a number, so with exchangeIntegrals 200 and a
            // ratio of 0.05 the value 10.0 appears as 10 inside the bracketed text.
            holder.SubscriptionText.setText(MessageFormat.format("【帮票可抵扣{0}元】", data.exchangeIntegrals * mSubscriptionRatio));
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View v) {
            CarRetailData.PageData.Data item = (CarRetailData.PageData.Data) getItem(position);
            if(v == holder.RootView){
                // A tap on the row's root view opens the goods details screen for that item's
                // spuId.
                Const.JUMPER.goodsDetails(item.spuId, 1).startActivity(mContext);
            }
        }

        @ViewMapping(R.layout.item_car_retail)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.root_view) View RootView;
            @BindView(R.id.dialog_cover) ImageView CoverImage;
            @BindView(R.id.title_text) TextView TitleText;
            @BindView(R.id.money_text) TextView MoneyText;
            @BindView(R.id.subscription_ratio_text) TextView SubscriptionText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

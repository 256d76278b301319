/*
 * Lists recommended articles in a pull-to-refresh RecyclerView with load-more paging keyed by
 * publish time. initView builds the list and hooks the refresh and load-more callbacks; initData
 * and refreshData fetch the first page with a loading state, onRefresh refetches it without one,
 * and onLoadMore requests items after the last one shown. Every response passes the same checks in
 * order: an upgrade flag starts UpgradeManager.check, a token error deletes user info and opens
 * login, and only then is success checked. mCurrentDay is the cursor these paths share.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.CarMaintenanceAdapter;
import com.telbevio.drivecar.data.CarMaintenanceData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_car_maintenance)
public class CarMaintenanceActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "CarMaintenanceActivity";

    @BindView(R.id.common_title_bar_back_image) View mBackView;
    @BindView(R.id.common_title_bar_title_text) TextView mTitleView;
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text) TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view) View mPlaceHolderView;
    private CarMaintenanceAdapter mAdapter;
    /**
     * Null requests the first page; onLoadMore sets it from the last item's publish time.
     */
    private String mCurrentDay = null;//当前清单时间

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
        getArticleRecommendList();
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    private void initRecycler(){
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CarMaintenanceAdapter(mContext);
        // The RecyclerView receives the RCWrapperAdapter wrapper, while list updates are made on
        // mAdapter directly.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        // The horizontal margin of 52 is scaled through AutoUtils.getValue before being applied.
        ViewUtils.setViewMarginHorizontal(mRecycler, AutoUtils.getValue(52));
        RefreshViewUtils.setOnRefreshListener(mRecycler
                , () -> {this.onRefresh();});
        RefreshViewUtils.setOnLoadMoreListener(mRecycler
                , () -> {this.onLoadMore();});
        // The footer starts in state 3 until the first response changes it.
        setLoadMoreState(3);
    }

    @Override
    protected void refreshData() {
        getArticleRecommendList();
    }

    private void getArticleRecommendList(){
        showLoading();
        // Any request held in mDisposable is cleared before the new one replaces it, and the
        // cursor is reset so this always fetches the first page.
        clearSubscription();
        mCurrentDay = null;
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, (data) -> {
            if(data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if(data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if(data.check()){
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // A null page, null list or empty list shows the no-data state and returns before
                // the adapter is touched.
                if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                    showNoData();
                    return;
                }

                if(data.data.pageData.haveNext){
                    // Inside this branch haveNext is true, so the value passed is always 0; when
                    // there is no next page the footer keeps whatever state it had.
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // The first page goes through updateList, while onLoadMore uses addList.
                mAdapter.updateList(data.data.pageData.data);
            }else{
                // On failure the whole screen shows the failed state and the server message is
                // toasted.
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Same request and checks as getArticleRecommendList but with no loading view; on failure it
     * only stops the refresh animation and toasts, leaving the current list on screen.
     */
    private void onRefresh(){
        clearSubscription();
        mCurrentDay = null;
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, (data) -> {
            if(data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if(data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if(data.check()){
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                    showNoData();
                    return;
                }

                if(data.data.pageData.haveNext){
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
            }else{
                RefreshViewUtils.onRefreshComplete(mRecycler);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void onLoadMore(){
        clearSubscription();
        // The adapter must hold at least one item here, since index getItemCount() - 1 is read;
        // that item's publish time, converted by TimeUtils.timeStampTo, becomes the cursor.
        mCurrentDay = TimeUtils.timeStampTo(((CarMaintenanceData.PageDataBean.DataBean) mAdapter.getItem(mAdapter.getItemCount() - 1)).puhlishTime);
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, (data) -> {
            if(data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if(data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if(data.check()){
                // The footer gets 0 when the response has a next page and 4 otherwise, including a
                // null page; items are appended only when the page is non-null.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if(data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            }else{
                // A failed load-more sets footer state 2 and keeps the existing items.
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Forwards a footer state number to RefreshViewUtils.onLoadMoreComplete for this RecyclerView.
     */
    private void setLoadMoreState(int state){
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    private void initTitle(){
        mTitleView.setText("热点新闻");
    }

    private void initClick(){
        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ClickUtils.isDoubleClick are dropped; the back image finishes the
        // activity.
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

}

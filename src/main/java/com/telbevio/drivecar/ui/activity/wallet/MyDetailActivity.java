/*
 * Shows a paged list of entries, each with a time, a name and a signed amount, loaded through
 * API.detailsQuery with pull-to-refresh and load-more wired via RefreshViewUtils. detailsQuery,
 * run from initData and refreshData, does the full-screen load after a network check, while
 * onRefresh and onLoadMore reload or extend the list in place. All three first test data.upgrade()
 * and hand off to UpgradeManager.check. The two list handlers also treat data.tokenError() by
 * deleting the stored user and opening the login screen. mPage is the page cursor they share, and
 * the nested RCAdapter turns each entry into a row.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.MyDetailData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 我的明细 -- 帮票明细
 */

@ViewMapping(R.layout.activity_my_detail)
public class MyDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyDetailActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    /**
     * Page of the last successful load; detailsQuery and onRefresh set it to 1 and onLoadMore
     * advances it on success.
     */
    private int mPage;
    private RCAdapter mAdapter;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
        detailsQuery();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        // The footer starts in state 3 before anything has loaded.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    @Override
    protected void refreshData() {
        detailsQuery();
    }

    /**
     * Full-screen load. The placeholder is shown first and is hidden only when rows arrive; it
     * stays visible on no network, no data and failure. When offline, the method returns before
     * showLoading and before any request is made.
     */
    private void detailsQuery() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        // A full reload always restarts from page 1, discarding the load-more position.
        mPage = 1;
        API.detailsQuery(mPage, this, data -> {
            // An upgrade response returns before any other handling, leaving the screen in its
            // loading state while UpgradeManager.check runs.
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.check()) {
                // Also ends a refresh spinner if one is showing.
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                    return;
                }
                // The footer only changes when another page exists, and then it goes to state 0.
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void onRefresh() {
        mPage = 1;
        // Unlike detailsQuery, there is no network check here; a failure only sets the tips text
        // and ends the spinner.
        API.detailsQuery(mPage, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            // Checked after the upgrade test and before check(): an invalid token clears the
            // stored user and opens login without touching the list.
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                    return;
                }
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
            } else {
                // On failure the current rows are kept and no toast is shown.
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    private void onLoadMore() {
        // The next page is held locally so mPage only advances on success. For example, at page 1
        // the request asks for page 2; on failure mPage stays 1 and the next attempt asks for page
        // 2 again.
        final int nextPage = mPage + 1;

        API.detailsQuery(nextPage, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                mPage = nextPage;
                // State 0 when another page exists, otherwise 4; a null pageData also gives 4.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                // A failed load-more sets footer state 2 and shows the server message.
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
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
        mTitleView.setText("帮票明细");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;

        if (v == mBackView) {
            finish();
        }
    }

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        public RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // Every stored item is assumed to be a MyDetailData.PageDataBean.DataBean; any other
            // type would throw ClassCastException here.
            MyDetailData.PageDataBean.DataBean item = (MyDetailData.PageDataBean.DataBean) getItem(position);
            holder.timeText.setText(TimeUtils.timeStampToAll(item.createTimestamp));
            holder.nameText.setText(item.bizValue);
            // The sign comes from income: income true with integrals 20 shows "+20", false shows
            // "-20". Income rows use positiveColor and the rest use pluralColor.
            holder.sourceText.setText((item.income ? "+" : "-") + item.integrals);
            holder.sourceText.setTextColor(item.income ? holder.positiveColor : holder.pluralColor);
        }

        /**
         * Rows have no click action.
         */
        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {

        }

        @ViewMapping(R.layout.item_my_detail)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.time_text)
            TextView timeText;
            @BindView(R.id.name_text)
            TextView nameText;
            @BindView(R.id.source_text)
            TextView sourceText;

            /**
             * Both colors are read from resources when the holder is bound.
             */
            @BindColor(R.color.new_v_text_color)
            int positiveColor;
            @BindColor(R.color.wallet_text_color)
            int pluralColor;

            public RCViewHolder(View contentView) {
                super(contentView);
            }
        }
    }
}

/*
 * Shows the prize log as a paged list with pull-to-refresh and load-more. queryPrizeLogList runs
 * on start, on refreshData and on each RefreshPrizeListEvent: it checks connectivity, shows a
 * loading state only while the adapter is empty, then fetches page 1 and replaces the adapter's
 * list. onRefresh also fetches page 1, while onLoadMore asks for mCurrentPage + 1 and appends, so
 * mCurrentPage is shared by all three paths as the last page that loaded. Tapping a row's GetText
 * view opens the details screen for that record, and the back button finishes the activity.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.PrizeLogData;
import com.telbevio.drivecar.event.RefreshPrizeListEvent;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 我的奖品
 */
@ViewMapping(R.layout.activity_my_prize)
public class MyPrizeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyPrizeActivity";
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    /**
     * Last page number that loaded. Each page-1 fetch resets it to 1, and it advances only after a
     * load-more request succeeds, so a failed load-more retries the same next page.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the row data. The RecyclerView gets it wrapped in RCWrapperAdapter, but updateList,
     * addList and getItemCount are called on this inner adapter.
     */
    private RCAdapter mAdapter;

    @Override
    protected void initView() {
        // initRecycler must run before queryPrizeLogList, which reads mAdapter.getItemCount() and
        // would find mAdapter still null otherwise.
        initTitle();
        initClick();
        initRecycler();
        queryPrizeLogList();
    }

    private void initTitle() {
        mTitleView.setText("我的奖品");
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
    }

    /**
     * Pull-to-refresh reloads page 1 and replaces the list. Here only a null pageData counts as
     * empty, so a non-null page with an empty list still goes through updateList and the normal
     * view.
     */
    private void onRefresh() {
        API.queryPrizeLogList(1, data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                mCurrentPage = 1;
                // The refresh indicator is stopped on the success path and on the failure path.
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                mAdapter.updateList(data.data.pageData.data);
            } else {
                RefreshViewUtils.onRefreshComplete(mRecycler);
                showFailed();
            }
        });
    }

    /**
     * Example: after pages 1 and 2 have loaded, mCurrentPage is 2, so this asks for page 3;
     * mCurrentPage becomes 3 only if the response passes check().
     */
    private void onLoadMore() {
        int nextPage = mCurrentPage + 1;
        API.queryPrizeLogList(nextPage, data -> {
            if (data.check()) {
                mCurrentPage = nextPage;
                // Passes state 0 when the server reports a page after this one, and 4 otherwise,
                // which includes a null pageData.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                // On failure the server message is toasted, the footer gets state 2, and
                // mCurrentPage is left unchanged.
                setLoadMoreState(2);
            }
        });
    }
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }
    @Override
    protected void refreshData() {
        queryPrizeLogList();
    }


    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }

    }

    /**
     * 获取我的奖品列表
     */
    private void queryPrizeLogList() {
        // The placeholder is made visible before the network check so that the no-network, loading
        // and no-data states have a view to appear in. It is hidden only after data has been
        // bound.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        // The loading state appears only while the list is empty, so re-queries from refreshData
        // or the event keep the existing rows on screen until the response arrives.
        if (mAdapter.getItemCount() == 0) {
            showLoading();
        }
        API.queryPrizeLogList(1, data -> {
            if (data.check()) {
                mCurrentPage = 1;
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // A null page, a null list and an empty list all count as no data. The method
                // returns before the adapter is touched, so rows from an earlier load stay in the
                // adapter behind the placeholder.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                // When haveNext is true the ternary below passes state 0. When it is false, no
                // load-more state is set on this path.
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                mAdapter.updateList(data.data.pageData.data);
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            } else {
                // A failed check leaves mCurrentPage and the adapter's rows unchanged and shows
                // the failed state.
                showFailed();
            }
        });
    }

    /**
     * Runs on the main thread whenever a RefreshPrizeListEvent is posted, for example by
     * PrizeDetailsActivity after it binds an address, and reloads page 1.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onRefreshList(RefreshPrizeListEvent event) {
        queryPrizeLogList();
    }

    @Override

    protected String getTag () {
        return TAG;
    }

    @Override
    protected boolean isFullScreen () {
        return false;
    }

    @Override
    protected void clear () {

    }

    /**
     * Binds each prize log record to an item_prize row. The GetText view is registered through the
     * base adapter's setOnClickListener, and onClickView opens the details screen for the tapped
     * position.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        public RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            setOnClickListener(holder.GetText);
            PrizeLogData.PageData.Data data = (PrizeLogData.PageData.Data) getItem(position);
            holder.NameText.setText(data.prizeName);
            holder.CountText.setText("x" + data.prizeNum);
            holder.TimeText.setText(TimeUtils.timeStampToAll(data.createTime));
            // prizeType 1 hides the GetText button with INVISIBLE rather than GONE, so it keeps
            // its space and the row layout does not shift.
            if (data.prizeType == 1) {
                holder.GetText.setVisibility(View.INVISIBLE);
            } else {
                holder.GetText.setVisibility(View.VISIBLE);
            }
            // GetText's text is set only when prizeStatus is 0; for other statuses the view keeps
            // whatever text it already had.
            if (data.prizeStatus == 0) {
                holder.GetText.setText("待完善");
            }
            GlideUtils.loadImage(holder.IconImage, data.prizeIcon, 0, ImageView.ScaleType.CENTER_INSIDE);
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            PrizeLogData.PageData.Data data = (PrizeLogData.PageData.Data) getItem(position);
            // Hands the record itself to the details screen through Const.JUMPER.prizeDetails.
            Const.JUMPER.prizeDetails(data).startActivity(mContext);
        }

        @ViewMapping(R.layout.item_prize)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.root_view)
            View RootView;
            @BindView(R.id.icon_image)
            ImageView IconImage;
            @BindView(R.id.count_text)
            TextView CountText;
            @BindView(R.id.name_text)
            TextView NameText;
            @BindView(R.id.des_text)
            TextView TimeText;
            @BindView(R.id.get_text)
            TextView GetText;

            public RCViewHolder(View view) {
                super(view);
            }
        }
    }
}

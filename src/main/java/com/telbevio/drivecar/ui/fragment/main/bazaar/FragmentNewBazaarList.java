/*
 * Shows a paged list of feed entries from API.queryNewList in a RecyclerView with pull-to-refresh
 * and load-more, and pauses Glide image requests while the list is dragged or settling. initData
 * and refreshData reload page 1 through queryNewList. The refresh gesture and DynamicRefreshEvent
 * go through onRefresh, and the load-more gesture goes through onLoadMore. These share
 * mCurrentPage: full reloads reset it to 1, and load-more advances it only after a successful
 * response. DynamicStatusEvent edits the matching cached entry in place.
 */
package com.telbevio.drivecar.ui.fragment.main.bazaar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.DynamicListAdapter;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.event.DynamicStatusEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_bazaar_list)
public class FragmentNewBazaarList extends BaseFragment implements IChildFragment{
    private static final String TAG = "FragmentNewBazaarList";
    private static final String CHANNEL_INDEX = "channel_index";

    /**
     * Stores the channel index in the fragment arguments; initArguments reads it back and falls
     * back to -1 when it is absent.
     */
    public static FragmentNewBazaarList newInstance(int channelIndex) {
        FragmentNewBazaarList fragment = new FragmentNewBazaarList();
        Bundle bundle = new Bundle();
        bundle.putInt(CHANNEL_INDEX, channelIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    private int mChannelIndex = -1;
    private Integer mChannelId;
    private DynamicListAdapter mAdapter;
    /**
     * Last page loaded successfully; every full reload sets it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * True from a drag or settle until the next idle state, so the idle branch resumes Glide only
     * after this listener paused it.
     */
    private boolean sIsScrolling;

    private void initArguments() {
        mChannelIndex = getArguments().getInt(CHANNEL_INDEX, -1);
    }

    /**
     * The adapter is created here, so queries and event handlers that touch mAdapter depend on
     * this having run first. mAdapter keeps the inner DynamicListAdapter, while the view holds the
     * RCWrapperAdapter around it. The footer starts in state 3.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DynamicListAdapter(mContext);
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
        ViewUtils.setViewPaddingTop(mRecyclerView, 29);

        //刷新
        RefreshViewUtils.setOnRefreshListener(mRecyclerView, () ->{
            FragmentNewBazaarList.this.onRefresh();
        });

        //加载更多
        RefreshViewUtils.setOnLoadMoreListener(mRecyclerView, () -> {
            FragmentNewBazaarList.this.onLoadMore();
        });

        RefreshViewUtils.setFooterState(mRecyclerView, 3);
        // Glide requests for mContext are paused on drag or settle and resumed at idle. The flag
        // stops an idle event that had no scroll before it from calling resumeRequests.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {//拖动屏幕或者惯性滑动时禁止加载图片
                    sIsScrolling = true;
                    Glide.with(mContext).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    if (sIsScrolling) {
                        Glide.with(mContext).resumeRequests();
                    }
                    sIsScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    @Override
    protected void initData() {
        // The placeholder and the loading state are shown before the request, so old content stays
        // hidden until queryNewList chooses between normal, no-data and failed.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        queryNewList();
    }

    /**
     * Full reload: resets paging to 1 and replaces the adapter contents. A null pageData, a null
     * data list or an empty list keeps the placeholder visible with the no-data state; a failed
     * check shows the failed state and the server message. This request is not kept in
     * mDisposable, so load-more's clearSubscription does not cancel it.
     */
    private void queryNewList(){
        mCurrentPage = 1;
        API.queryNewList(mCurrentPage, response -> {
            if(response.check()){
                RefreshViewUtils.onRefreshComplete(mRecyclerView);
                if(response.data.pageData == null || response.data.pageData.data == null || response.data.pageData.data.size() == 0){
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }

                // The footer changes only when another page is reported, and then to 0; otherwise
                // it keeps its earlier state.
                if(response.data.pageData.haveNext){
                    setLoadMoreState(response.data.pageData.haveNext ?  0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(response.data.pageData.data);
            }else{
                mPlaceHolderView.setVisibility(View.VISIBLE);
                showFailed();
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    /**
     * Applies the event to the first cached entry with the same feedId, refreshes that row and
     * stops; a feedId not in the list changes nothing. Status 0 sets or clears praised and moves
     * praiseCnt by one. Status 1 moves commentCnt according to cancelComment: 3 with cancelComment
     * true becomes 2. Status 2 removes the entry. Status 3 sets userRelation to 0 when cancelFous
     * is set and to 1 otherwise. Any other status changes no field but still refreshes the row.
     */
    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(DynamicStatusEvent event){
        List<DynamicData.PageDataBean.DataBean> dataBeans = mAdapter.getList();
        for (int i = 0; i < dataBeans.size(); i++) {
            if(dataBeans.get(i).feedId != event.feedId){
                continue;
            }

            DynamicData.PageDataBean.DataBean dataBean = dataBeans.get(i);
            switch (event.status){
                case 0:
                    if(event.cancelZan){
                        dataBean.praised = false;
                        --dataBean.feedStat.praiseCnt;
                    }else{
                        dataBean.praised = true;
                        ++dataBean.feedStat.praiseCnt;
                    }
                    break;
                case 1:
                    if(event.cancelComment){
                        --dataBean.feedStat.commentCnt;
                    }else{
                        ++dataBean.feedStat.commentCnt;
                    }
                    break;
                case 2:
                    mAdapter.removeAt(i);
                    break;
                case 3:
                    if(event.cancelFous){
                        dataBean.feedUserCard.userRelation = 0;
                    }else{
                        dataBean.feedUserCard.userRelation = 1;
                    }
                    break;
            }
            mAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    protected void refreshData() {
        initData();
    }

    /**
     * Cancels the previously tracked request, asks for mCurrentPage + 1 and stores the new request
     * in mDisposable. The page number is committed only after check() passes. A failure, an
     * upgrade response or a token response leaves it unchanged, so the next load-more retries the
     * same page.
     */
    private void onLoadMore(){
        clearSubscription();
        int nextPage = mCurrentPage + 1;
        mDisposable = API.queryNewList(nextPage, response -> {
            if(response.upgrade()){
                setLoadMoreState(2);
                UpgradeManager.check();
                return;
            }

            // A token error clears stored user info, ends the load with footer state 2 and opens
            // the login screen.
            if(response.tokenError()){
                UserManager.deleteUserInfo();
                setLoadMoreState(2);
                JUMPER.login().startActivity(mContext);
                return;
            }

            if(response.check()){
                mCurrentPage = nextPage;
                // 0 when another page is reported and 4 otherwise, including a null pageData;
                // addList is skipped when pageData is null.
                setLoadMoreState(response.data.pageData != null && response.data.pageData.haveNext ?  0 : 4);
                if (response.data.pageData != null) mAdapter.addList(response.data.pageData.data);
            }else{
                setLoadMoreState(2);
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    /**
     * Refresh reload of page 1, used by the gesture and by DynamicRefreshEvent. An upgrade
     * response ends the refresh animation and starts the upgrade check without touching the list.
     * An empty result shows the no-data state but leaves the placeholder as it was. A failure ends
     * the animation and shows the server message.
     */
    private void onRefresh(){
        mCurrentPage = 1;
        API.queryNewList(mCurrentPage, response -> {
            if(response.upgrade()){
                RefreshViewUtils.onRefreshComplete(mRecyclerView);
                UpgradeManager.check();
                return;
            }

            if(response.check()){
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecyclerView);
                if(response.data.pageData == null || response.data.pageData.data == null || response.data.pageData.data.size() == 0){
                    showNoData();
                    return;
                }

                if(response.data.pageData.haveNext){
                    setLoadMoreState(response.data.pageData.haveNext ?  0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(response.data.pageData.data);
            }else{
                RefreshViewUtils.onRefreshComplete(mRecyclerView);
                showFailed();
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void refreshDynamic(DynamicRefreshEvent event){
        onRefresh();
    }

    private void setLoadMoreState(int type){
        RefreshViewUtils.onLoadMoreComplete(mRecyclerView, type);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        initArguments();
        initRecyclerView();
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onSelected() {
    }
}

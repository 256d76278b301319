/*
 * Shows a paged list of feed entries from API.queryAttention in a RecyclerView with
 * pull-to-refresh and load-more. initView wires the list and the empty state. initData,
 * refreshData, the login event and FousEvent reload page 1 through queryAttention; the refresh
 * gesture goes through onRefresh and the load-more gesture through onLoadMore. These share
 * mCurrentPage: full reloads reset it to 1, and load-more advances it only after a successful
 * response. DynamicStatusEvent edits the matching cached entry in place instead of re-querying,
 * and both initData and onChangeStatus do nothing while no user is logged in.
 */
package com.telbevio.drivecar.ui.fragment.main.bazaar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.DynamicListAdapter;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.event.DynamicStatusEvent;
import com.telbevio.drivecar.event.FousEvent;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_bazaar_list)
public class FragmentFousBazaarList extends BaseFragment implements IChildFragment{
    private static final String TAG = "FragmentFousBazaarList";
    private static final String CHANNEL_INDEX = "channel_index";

    /**
     * Stores the channel index in the fragment arguments; initArguments reads it back and falls
     * back to -1 when it is absent.
     */
    public static FragmentFousBazaarList newInstance(int channelIndex) {
        FragmentFousBazaarList fragment = new FragmentFousBazaarList();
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
    @BindView(R.id.empty_image)
    View mEmptyImage;
    @BindView(R.id.no_data_text)
    TextView mEmptyText;

    /**
     * Stays -1 until initArguments reads the argument.
     */
    private int mChannelIndex = -1;
    private Integer mChannelId;
    private DynamicListAdapter mAdapter;
    /**
     * Last page loaded successfully; every full reload sets it back to 1.
     */
    private int mCurrentPage = 1;

    private void initArguments() {
        mChannelIndex = getArguments().getInt(CHANNEL_INDEX, -1);
    }

    /**
     * The adapter is created here, so every query and event handler that touches mAdapter depends
     * on this having run first. The DynamicListAdapter is wrapped in RCWrapperAdapter before it is
     * set on the view, while mAdapter keeps the inner adapter for list updates. The footer starts
     * in state 3 until a query sets it.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DynamicListAdapter(mContext);
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
        ViewUtils.setViewPaddingTop(mRecyclerView, 29);

        //刷新
        RefreshViewUtils.setOnRefreshListener(mRecyclerView, () ->{
            FragmentFousBazaarList.this.onRefresh();
        });

        //加载更多
        RefreshViewUtils.setOnLoadMoreListener(mRecyclerView, () -> {
            FragmentFousBazaarList.this.onLoadMore();
        });

        RefreshViewUtils.setFooterState(mRecyclerView, 3);
    }

    /**
     * Sets the empty-state text, sizes the empty image through AutoUtils.getValue (417 by 376),
     * gives the text a top margin and sets the image background. It only touches bound views, so
     * it must run after binding.
     */
    private void initEmpty(){
        mEmptyText.setText("多关注，多惊喜！");
        ViewGroup.LayoutParams layoutParams = mEmptyImage.getLayoutParams();
        layoutParams.width = AutoUtils.getValue(417);
        layoutParams.height = AutoUtils.getValue(376);
        ViewUtils.setViewMarginTop(mEmptyText,50);
        mEmptyImage.setBackgroundResource(R.mipmap.fous_empty_icon);
    }

    @Override
    protected void initData() {
        // Without a login nothing is queried and the list keeps whatever it already shows; onLogin
        // calls back here.
        if(!UserManager.isLogin()){
            return;
        }
        showLoading();
        queryAttention();
    }

    /**
     * Finds the first cached entry whose feedId equals the event's, applies the change, refreshes
     * that row and stops; an unknown feedId changes nothing. Status 0 sets or clears praised and
     * moves praiseCnt by one: praiseCnt 5 with cancelZan false becomes praised with 6. Status 1
     * moves commentCnt up or down according to cancelComment, status 2 removes the entry, and
     * status 4 lowers commentCnt. Any other status changes no field but still refreshes the row.
     */
    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(DynamicStatusEvent event){
        if(!UserManager.isLogin()){
            return;
        }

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
                case 4:
                    --dataBean.feedStat.commentCnt;
                    break;
            }
            mAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onFousEvent(FousEvent event){
        // Any FousEvent reloads the list from page 1, whatever the event carries.
        queryAttention();
    }

    /**
     * Full reload used by initData, the login event and FousEvent. It resets paging to 1 and
     * replaces the adapter contents. A null pageData, a null data list or an empty list shows the
     * no-data state with the placeholder visible; a failed check shows the failed state and the
     * server message. This request is not kept in mDisposable, so the clearSubscription call in
     * onLoadMore does not cancel it.
     */
    private void queryAttention(){
        mCurrentPage = 1;
        API.queryAttention(mCurrentPage, response -> {
            if(response.check()){
                RefreshViewUtils.onRefreshComplete(mRecyclerView);
                if(response.data.pageData == null || response.data.pageData.data == null || response.data.pageData.data.size() == 0){
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }

                // The footer changes only when another page is reported, and then to 0; with no
                // next page it keeps its earlier state.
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

    @Override
    protected void refreshData() {
        initData();
    }

    /**
     * Cancels the previously tracked request, then asks for mCurrentPage + 1. mCurrentPage is
     * committed only on success. So after page 1, a failed request for page 2 leaves it at 1, and
     * the next attempt asks for page 2 again.
     */
    private void onLoadMore(){
        clearSubscription();
        int nextPage = mCurrentPage + 1;
        mDisposable = API.queryAttention(nextPage, response -> {
            // Upgrade and token responses are handled before check(), so they end the load with
            // footer state 2 and show no toast.
            if(response.upgrade()){
                setLoadMoreState(2);
                UpgradeManager.check();
                return;
            }

            if(response.tokenError()){
                // Stored user info is deleted before the login screen opens.
                UserManager.deleteUserInfo();
                setLoadMoreState(2);
                JUMPER.login().startActivity(mContext);
                return;
            }

            if(response.check()){
                mCurrentPage = nextPage;
                // The footer goes to 0 when another page is reported and to 4 otherwise, including
                // when pageData is null.
                setLoadMoreState(response.data.pageData != null && response.data.pageData.haveNext ?  0 : 4);
                if(response.data.pageData != null) mAdapter.addList(response.data.pageData.data);
            }else{
                setLoadMoreState(2);
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    /**
     * Refresh-gesture reload of page 1. Unlike queryAttention, it sets the tip text, leaves the
     * placeholder alone on an empty result, and also ends the refresh animation on failure.
     */
    private void onRefresh(){
        mCurrentPage = 1;
        API.queryAttention(mCurrentPage, response -> {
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

    private void setLoadMoreState(int type){
        RefreshViewUtils.onLoadMoreComplete(mRecyclerView, type);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        // Arguments are read first, and the list is wired before the empty state is set up.
        initArguments();
        initRecyclerView();
        initEmpty();
    }

    @Override
    protected void clear() {

    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event){
        initData();
    }

    @Override
    public void onSelected() {
        // Selecting this tab without a login opens the login screen; this method loads nothing
        // itself.
        if(!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
        }
    }
}

/*
 * Shows a paged, reorderable list of banners for content management, loaded through
 * API.bannerListQuery. initView sets up the title, the add button, click handlers and the
 * recycler; initData and refreshData then call bannerListQuery, which loads one page and switches
 * among loading, no-network, no-data, normal and failed states. Pull-to-refresh reloads page 1,
 * and load-more fetches the page after mCurrentPage and appends it. mData holds the rows in
 * display order, and click and onItemMove change mData and the adapter at the same positions. A
 * response asking for an upgrade starts an upgrade check, and a token error clears the user and
 * opens login.
 */
package com.telbevio.drivecar.ui.activity.systemManager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.BannerAdapter;
import com.telbevio.drivecar.data.BannerListData;
import com.telbevio.drivecar.event.RefreshBannerEvent;
import com.telbevio.drivecar.listener.BannerListener;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.Collections;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_banner_list)
public class BannerListActivity extends BaseActivity implements View.OnClickListener, BannerListener {
    private static final String TAG = "BannerListActivity";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.release_text)
    TextView mReleaseText;

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    private BannerAdapter mAdapter;
    /**
     * The last page that loaded successfully, starting at 1; onRefresh resets it and onLoadMore
     * advances it only on success.
     */
    private int mCurrentPage = 1;
    /**
     * Null until the first non-empty response; click and onLoadMore's append expect it to be set.
     */
    private List<BannerListData.PageData.Data> mData;

    @Override
    protected void initView() {
        // The title bar's text button is reused as the add button, which opens the add-banner
        // screen in onClick.
        mReleaseText.setVisibility(View.VISIBLE);
        mReleaseText.setText("添加");
        mReleaseText.setBackgroundResource(R.drawable.empty_button_bg);

        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        bannerListQuery();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BannerAdapter(mContext);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(wrapperAdapter);

        // Item actions from the adapter come back through click(state, pos).
        mAdapter.setBannerListener(this);

        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        // Footer state before any data arrives; later changes go through setLoadMoreState.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }


    private void onRefresh() {
        clearSubscription();
        mCurrentPage = 1;
        mDisposable = API.bannerListQuery(mCurrentPage, data -> {
            RefreshViewUtils.onRefreshComplete(mRecycler);

            // The checks run in order and the first match wins, so an upgrade or token error is
            // handled before data.check() is consulted.
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // A null pageData, null list or empty list shows no-data and returns, leaving the
                // adapter and mData as they were.
                if (data.data.pageData == null ||  data.data.pageData.data== null
                        || data.data.pageData.data.size() == 0 ) { // 为空
                    showNoData();
                    return;
                }
                // In this branch haveNext is true, so the state passed is always 0; with no next
                // page the footer keeps its earlier state.
                if(data.data.pageData.haveNext){
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                mRefreshTipsText.setText("刷新成功");

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
                // mData gets the same list object passed to the adapter.
                mData = data.data.pageData.data;

            } else {
                // On failure the previous rows stay on screen; only the tip text and a toast
                // change.
                mRefreshTipsText.setText("刷新失败");
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void bannerListQuery() {
        // The placeholder covers the list until a successful response hides it.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        // When offline, no request is made and the no-network state stays shown.
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        clearSubscription();
        // Queries mCurrentPage, which is 1 on the first load.
        mDisposable = API.bannerListQuery(mCurrentPage, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                if (data.data.pageData == null ||  data.data.pageData.data== null
                        || data.data.pageData.data.size() == 0 ) { // 为空
                    showNoData();
                    return;
                }
                if(data.data.pageData.haveNext){
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
                mData = data.data.pageData.data;
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void refreshBannerEvent(RefreshBannerEvent refreshAreaEvent) {
        // Only main == 1 triggers a refresh; the event that click posts carries 0, which this
        // handler ignores.
        if (refreshAreaEvent.main == 1) {
            onRefresh();
        }
    }

    /**
     * Set by any swap during a drag and cleared when the item returns to idle.
     */
    private boolean isChange = false;
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // Swapping mData and notifying the adapter with the same positions keeps both in step;
            // for example, dragging row 2 onto row 1 swaps them in both.
            Collections.swap(mData, fromPosition, toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            isChange = true;
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    private OnItemStateChangedListener mStateChangedListener = (viewHolder, actionState) -> {
        switch (actionState) {
            case OnItemStateChangedListener.ACTION_STATE_IDLE:
                // 当某个Item被拖拽/滑动完成后，恢复了默认，会回调到这个状态。
                String idle = isChange ? "改变" : "没改变";
                // Reports whether the finished drag changed the order.
                ToastUtil.showMessage(idle);
                isChange = false;
                break;
        }
    };

    private void onLoadMore() {
        // nextPage is held locally so a failed request leaves mCurrentPage unchanged; from page 1
        // it asks for 2, and after a failure the next attempt asks for 2 again.
        int nextPage = mCurrentPage + 1;
        API.bannerListQuery(nextPage, data -> {
            if (data.check()) {
                mCurrentPage = nextPage;
                // Footer state 0 when another page exists, 4 otherwise; a failed request sets 2.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                mData.addAll(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                setLoadMoreState(2);
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        bannerListQuery();
    }

    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private void initTitle() {
        mTitleView.setText("内容管理");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by ClickUtils are dropped before dispatch.
        if(ClickUtils.isDoubleClick1(v)){
            return;
        }
        if (v == mBackView) {
             finish();
        } else if (v == mReleaseText) {
            JUMPER.addBanner().startActivity(mContext);
        }
    }

    @Override
    public void click(int state, int pos) {
        // Removes the row at pos from both mData and the adapter; with state 0 it is put back at
        // the top (pos 3 becomes row 0), and any other state leaves it removed.
        BannerListData.PageData.Data item = mData.get(pos);
        mData.remove(pos);
        mAdapter.removeAt(pos, true);
        if (state == 0) {
            mData.add(0, item);
            mAdapter.addItem(0, item, true);
        }

        // Posts a RefreshBannerEvent with 0 after every click.
        BUS.post(new RefreshBannerEvent(0));
    }
}

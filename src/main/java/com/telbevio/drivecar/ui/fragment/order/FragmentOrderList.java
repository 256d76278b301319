/*
 * Shows one channel's order list in a fragment and keeps it in step with payment and confirmation
 * events. The fragment builds the list, then an OrderListPresenter bound to its channel id, and
 * forwards pull-to-refresh and load-more to that presenter. The presenter reports back through the
 * OrderListContract.View callbacks, which set the list contents, the footer state and the tip
 * text. Event handlers patch single rows by order number, so the list updates without a reload.
 */
package com.telbevio.drivecar.ui.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.OrderAdapter;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.event.ConfirmEvent;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.listener.ShowTioListener;
import com.telbevio.drivecar.popuwindow.ShowTipPopWindow;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.fragment.IParentFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_order)
public class FragmentOrderList extends BaseFragment implements IChildFragment
        , OrderListContract.View, ShowTioListener {
    private static final String TAG = "FragmentOrderList";

    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_INDEX = "channel_index";

    /**
     * Stays -1 unless the arguments carry a channel index.
     */
    private int mChannelIndex = -1;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.no_data_text)
    TextView mNoDataText;

    private ShowTipPopWindow mShowTipPopWindow;
    private OrderAdapter mAdapter;
    private OrderListContract.Presenter mPresenter;
    /**
     * Read from the arguments in initArguments; it picks what the presenter queries and how pay
     * and confirm events change the list.
     */
    private Integer mChannelId;

    public static FragmentOrderList newInstance(Integer channelId, int channelIndex) {

        FragmentOrderList fragment = new FragmentOrderList();
        Bundle args = new Bundle();
        args.putInt(CHANNEL_ID, channelId);
        args.putInt(CHANNEL_INDEX, channelIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mNoDataText.setText("暂无订单数据");
        // Arguments come first because the presenter needs mChannelId. The list comes before the
        // presenter because subscribing refreshes at once, and the refresh callbacks use mAdapter
        // and mRecyclerView.
        initArguments();
        initRecyclerView();
        initPresenter();
        initPopWindow();
    }

    private void initPopWindow() {
        mShowTipPopWindow = new ShowTipPopWindow(mContext, mFullLayerView);
        mShowTipPopWindow.setShowCodeLayout();
    }

    private void initArguments() {
        // With no stored channel id, Bundle.getInt returns 0.
        mChannelId = getArguments().getInt(CHANNEL_ID);
        mChannelIndex = getArguments().getInt(CHANNEL_INDEX, -1);
    }

    private void initPresenter() {
        mPresenter = new OrderListPresenter(this, mChannelId);
        // Only loads at once when the host activity reports this fragment as current; otherwise
        // onSelected starts the refresh later.
        if (getActivity() instanceof IParentFragment) {
            if (((IParentFragment) getActivity()).getCurrentFragment() == this) {
                mPresenter.subscribe();
            }
        }
    }

    private void orderPaySuccess() {
        FragmentOrderList fragment = this;

        // Works on the order number and row position the adapter last recorded, not on data
        // carried by the event.
        API.orderPaySuccess(fragment.mAdapter.getOrderSn(), data -> {
            if (data.check()) {
                int position = fragment.mAdapter.getPosition();
                OrderData.PageDataBean.DataBean dataBean = (OrderData.PageDataBean.DataBean) fragment.mAdapter.getItem(position);
                // Channel -1 updates the matching row in place, channel 1 puts the paid order at
                // the top, and channel 0 drops it. For example, if the order sits at index 2 in
                // channel -1, its orderStatus becomes 1 and only row 2 is redrawn. The search
                // stops at the first match.
                if (fragment.mChannelId == -1) {
                    if (fragment.mAdapter.getItemCount() > 0) {
                        List<OrderData.PageDataBean.DataBean> list = fragment.mAdapter.getList();
                        for (int i = 0; i < list.size(); i++) {
                            if (dataBean.orderSn.equals(list.get(i).orderSn)) {
                                list.get(i).orderStatus = 1;
                                fragment.mAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                } else {
                    if (fragment.mChannelId == 1) {
                        fragment.mAdapter.addItem(0, dataBean);
                    } else if (fragment.mChannelId == 0) {
                        if (fragment.mAdapter.getItemCount() > 0) {
                            List<OrderData.PageDataBean.DataBean> list = fragment.mAdapter.getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (dataBean.orderSn.equals(list.get(i).orderSn)) {
                                    fragment.mAdapter.removeAt(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onPayResultEvent(WXPayEvent event) {
        // Type 0 starts the server-side pay confirmation, -1 and -2 show a failure toast, and any
        // other type is ignored.
        switch (event.type) {
            case 0:
                orderPaySuccess();
                break;
            case -2:
            case -1:
                ToastUtil.showMessage("支付失败");
                break;
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onConfirmEvent(ConfirmEvent event) {
        // Same pattern as orderPaySuccess, keyed on the event's own order: channel -1 sets status
        // 3 in place, channel 3 prepends the order, and channel 2 removes it.
        if (mChannelId == -1) {
            if (mAdapter.getItemCount() > 0) {
                List<OrderData.PageDataBean.DataBean> list = mAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (event.dataBean.orderSn.equals(list.get(i).orderSn)) {
                        list.get(i).orderStatus = 3;
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } else {
            if (mChannelId == 3) {
                mAdapter.addItem(0, event.dataBean);
            } else if (mChannelId == 2) {
                if (mAdapter.getItemCount() > 0) {
                    List<OrderData.PageDataBean.DataBean> list = mAdapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (event.dataBean.orderSn.equals(list.get(i).orderSn)) {
                            mAdapter.removeAt(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void initRecyclerView() {
        ViewUtils.setViewPaddingTop(mRecyclerView, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderAdapter(mContext);
        mAdapter.setShowTioListener(this);
        // The order adapter is wrapped before being attached, so the recycler view only sees the
        // wrapper.
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
        FragmentOrderList fragment = this;
        // The lambdas read mPresenter when they fire, so binding them before initPresenter runs is
        // fine.
        RefreshViewUtils.setOnRefreshListener(mRecyclerView, () -> fragment.mPresenter.refresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecyclerView, () -> fragment.mPresenter.loadMore());
        // Footer state 3 is also what a finished refresh sets when there are fewer than five rows
        // and no next page.
        RefreshViewUtils.setFooterState(mRecyclerView, 3);
    }


    @Override
    protected void clear() {
        mAdapter.clear();
        mRecyclerView.removeAllViews();
    }

    @Override
    public void onSelected() {
        // Returns before initView has built the presenter, so a tab switch that happens early does
        // nothing.
        if (!isAlive()) {
            return;
        }
        if (mPresenter == null)
            return;
        RefreshViewUtils.setRefreshing(mRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds existing rows on return, so in-place status changes are shown; an empty list is
        // left alone.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshSuccess(List list, boolean hasNext) {
        RefreshViewUtils.onRefreshComplete(mRecyclerView);
        // A null list means the presenter found no orders; this branch clears the list and shows
        // the no-data state.
        if (list != null) {
            showNormal();
            mRefreshTipsText.setText("刷新完成");
            mRecyclerView.scrollToPosition(0);
            mAdapter.updateList(list);
            mPlaceHolderView.setVisibility(View.INVISIBLE);

            if (hasNext) {
                RefreshViewUtils.setFooterState(mRecyclerView, 0);
            } else {

                // With no next page, the footer state depends on list size: 3 rows gives state 3
                // and 12 rows gives state 4.
                if (mAdapter.getItemCount() < 5)
                    RefreshViewUtils.setFooterState(mRecyclerView, 3);
                else
                    RefreshViewUtils.setFooterState(mRecyclerView, 4);
            }
        } else {
            mAdapter.clear();
            mPlaceHolderView.setVisibility(View.VISIBLE);
            showNoData();
            mRefreshTipsText.setText(mAdapter.getItemCount() > 0 ? "暂无内容更新" : "暂无内容");
        }
    }

    @Override
    public void onRefreshFailed() {

        mPlaceHolderView.setVisibility(View.VISIBLE);
        showFailed();
        RefreshViewUtils.onRefreshComplete(mRecyclerView);
        // The tip text tells a server error apart from having no network at all.
        mRefreshTipsText.setText(NetStatusUtils.isConnected(getContext()) ? "更新出错了" : "网络连接错误");
    }

    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }

    @Override
    public void onLoadMoreSuccess(List list, boolean noMore) {
        // The presenter passes noMore as true when a page comes back empty, which sets the final
        // footer state 4.
        RefreshViewUtils.setFooterState(mRecyclerView, noMore
                ? 4
                : 0);
        mAdapter.addList(list);
    }

    @Override
    public void onLoadMoreFailed() {
        // Footer state 2 marks a failed page load.
        RefreshViewUtils.setFooterState(mRecyclerView, 2);
    }

    @Override
    public void onRefreshIng() {
        showLoading();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void click() {
        // Called back by the adapter through the ShowTioListener set in initRecyclerView, and
        // shows the tip popup over the full layer view.
        mShowTipPopWindow.show(mFullLayerView);
    }
}

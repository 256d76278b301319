/*
 * Shows the user's wallet: a header with the balance fetched from the server, above a list of
 * cashout entries by level, each with a withdraw button. initView sets up the title and clicks and
 * builds the list with the header in a wrapping adapter. It then starts the balance and list
 * requests. Pull-to-refresh and refreshData both go through onRefresh, which reloads both. Network
 * callbacks switch the page between loading, no-net, no-data, failed and normal states and show or
 * hide a placeholder view. Tapping an enabled row button asks for a cashout at that row's level
 * and marks the row withdrawn on success.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CashoutData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_my_money)
public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyMoneyActivity";

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.mine_text)
    TextView mRightText;
    private RCAdapter mAdapter;
    private TextView mWalletText;
    private View mHeadView;
    private int mPage;

    @Override
    protected void initView() {
        // The order matters. initRecycler creates mWalletText, which integralsQuery writes into,
        // and mAdapter, whose item count queryCashoutList reads.
        initTitle();
        initClick();
        initRecycler();
        integralsQuery();
        queryCashoutList();
    }

    private void initTitle() {
        mTitleView.setText("我的钱包");
        mRightText.setText("提现记录");
        mRightText.setTextColor(Color.parseColor("#C3C7C7"));
        mRightText.setVisibility(View.VISIBLE);
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    private void initRecycler() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_money_head, null);
        // The balance text and the rule link live in this header, so they are looked up on
        // mHeadView rather than through the activity's bound fields.
        mWalletText = (TextView) mHeadView.findViewById(R.id.wallet_text);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
        adapter.setHeaderView(mHeadView);
        mRecycler.setAdapter(adapter);
        mHeadView.findViewById(R.id.take_rule_text).setOnClickListener(view -> {
            JUMPER.levelNote(2).startActivity(mContext);
        });
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    private void integralsQuery() {
        API.integralsQuery(data -> {
            // Only a passing check updates the balance; on failure the header keeps whatever text
            // it already had.
            if (data.check()) {
                mWalletText.setText(MessageFormat.format("{0}", data.data.userBalance.balance));
            }
        });
    }

    private void queryCashoutList() {
        // The placeholder starts visible and is hidden only once a non-empty list arrives.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
        } else {
            // The loading state is shown only while the adapter is empty, so a reload with
            // existing rows keeps them on screen.
            if (mAdapter.getItemCount() == 0) {
                showLoading();
            }
            API.queryCashoutList(data -> {
                if (data.check()) {
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // A null body, a null list and an empty list all count as no data, and the
                    // adapter keeps its current rows in each case.
                    if (data.data == null
                            || data.data.cashoutList == null
                            || data.data.cashoutList.size() == 0) {
                        mPlaceHolderView.setVisibility(View.VISIBLE);
                        showNoData();
                        return;
                    }
                    mAdapter.updateList(data.data.cashoutList);
                    mPlaceHolderView.setVisibility(View.GONE);
                    showNormal();
                } else {
                    showFailed();
                }
            });
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        onRefresh();
    }

    /**
     * Besides reloading the balance, this path checks neither connectivity nor emptiness. Any
     * passing response hides the placeholder, shows the normal state and replaces the rows. Both
     * branches call onRefreshComplete.
     */
    private void onRefresh() {
        integralsQuery();
        API.queryCashoutList(data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                mAdapter.updateList(data.data.cashoutList);
            } else {
                RefreshViewUtils.onRefreshComplete(mRecycler);
                showFailed();
            }
        });
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as double clicks are ignored, so neither action runs twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mRightText) {
            JUMPER.withdrawalRecord().startActivity(mContext);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }

    /**
     * Binds each cashout entry to a row showing its level, its amount and a withdraw button whose
     * look and enabled state follow cashoutStatus.
     */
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
            // TakeText is registered with the base adapter on every bind. Clicks that reach
            // onClickView start a cashout for that position.
            setOnClickListener(holder.TakeText);
            final CashoutData.CashoutList item = (CashoutData.CashoutList) getItem(position);

            holder.LevelText.setText(MessageFormat.format("{0}级", item.levelCode));
            // The amount is divided by 100 as a float, so an amount of 1250 shows as 12.5元.
            holder.MoneyText.setText(MessageFormat.format("{0}元", item.amount / 100f));

            // Status 0 gives an enabled button with the normal background. Status 1 gives a
            // disabled, transparent one labelled as already withdrawn. Status 2 gives a disabled
            // one on a black background. Of these, only 0 leaves the button clickable.
            switch (item.cashoutStatus) {
                case 0:
                    holder.TakeText.setBackgroundResource(R.drawable.new_button_bg);
                    holder.TakeText.setTextColor(holder.whiteColor);
                    holder.TakeText.setText("提现");
                    holder.TakeText.setEnabled(true);
                    break;
                case 1:
                    holder.TakeText.setBackgroundResource(R.color.transparent);
                    holder.TakeText.setTextColor(holder.blackColor);
                    holder.TakeText.setText("已提现");
                    holder.TakeText.setEnabled(false);
                    break;
                case 2:
                    holder.TakeText.setBackgroundResource(R.drawable.black_bg);
                    holder.TakeText.setTextColor(holder.whiteColor);
                    holder.TakeText.setText("提现");
                    holder.TakeText.setEnabled(false);
                    break;
            }
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            applyCashout(position);
        }

        private void applyCashout(final int position) {
            // The item and position are captured when the button is clicked. On success the item
            // is marked withdrawn in place and only that row is rebound, which disables its
            // button. A failed check shows the server message as a toast and leaves the row
            // unchanged.
            final CashoutData.CashoutList item = (CashoutData.CashoutList) getItem(position);
            Const.API.applyCashout(item.levelCode, data -> {
                if (data.check()) {
                    item.cashoutStatus = 1;
                    notifyItemChanged(position);
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            });
        }

        @ViewMapping(R.layout.item_my_money)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.take_text)
            TextView TakeText;
            @BindView(R.id.level_text)
            TextView LevelText;
            @BindView(R.id.money_text)
            TextView MoneyText;

            /**
             * Colours are bound on each holder so onBindView can apply them without needing a
             * Context.
             */
            @BindColor(R.color.white)
            int whiteColor;
            @BindColor(R.color.wallet_text_color)
            int positiveColor;
            @BindColor(R.color.money_secrets_hint)
            int blackColor;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

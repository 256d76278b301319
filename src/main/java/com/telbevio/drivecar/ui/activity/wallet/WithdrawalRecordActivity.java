/*
 * Shows the user's withdrawal records in a list, with a header that totals all listed amounts. The
 * first load goes through querylogList, which checks connectivity and shows loading, empty, normal
 * or failed states. Pull-to-refresh and refreshData both go through onRefresh, which reloads the
 * same list and resets the refresh indicator. Both paths recompute the header total with sum and
 * replace the adapter's list.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.TakeData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_withdrawal_record)
public class WithdrawalRecordActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "WithdrawalRecordActivity";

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

    private RCAdapter mAdapter;
    private int mPage;
    private TextView mMoneyText;
    private View mHeadView;

    @Override
    protected void initView()
    {
        initTitle();
        initClick();
        initRecycler();
        querylogList();
    }

    private void initTitle()
    {
        mTitleView.setText("提现记录");
    }

    private void initClick()
    {
        mBackView.setOnClickListener(this);
    }

    private void initRecycler()
    {
        // The header is inflated without a parent and attached through the wrapper adapter, so
        // mAdapter's item count covers records only.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_withdrawal_record_head, null);
        mMoneyText = mHeadView.findViewById(R.id.money_text);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        wrapperAdapter.setHeaderView(mHeadView);
        mRecycler.setAdapter(wrapperAdapter);

        // A pull gesture reloads through onRefresh, not querylogList, so it skips the connectivity
        // check and the loading state.
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());

    }

    private void querylogList()
    {
        // The placeholder stays visible through the no-network, empty and failed outcomes, and is
        // hidden only when records are shown.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext))
        {
            showNoNet();
            return;
        }
        // The full-screen loading state is shown only when no records are listed yet.
        if (mAdapter.getItemCount()==0) {
            showLoading();
        }
        API.querylogList(data -> {
            if (data.check())
            {
                RefreshViewUtils.onRefreshComplete(mRecycler);

                // A missing data object, a missing list and an empty list are all treated as no
                // data.
                if (data.data == null || data.data.cashoutLogList == null || data.data.cashoutLogList.size() == 0)
                {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }

                sum(data.data.cashoutLogList);
                mAdapter.updateList(data.data.cashoutLogList);
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            }else {
                showFailed();
            }
        });
    }

    private void sum(List<TakeData.CashoutLogList> logList)
    {
        // With no entries, the header shows a bare "0" without the unit suffix.
        if (logList == null || logList.size() == 0)
        {
            mMoneyText.setText("0");
            return;
        }
        float sum = 0;
        for (int i = 0; i < logList.size(); i++)
        {
            // The sum is built in a float and divided by 100 afterwards; entries of 12345 and 55
            // give 12400, and 124.0 is then passed to FormatUtils.getPrice.
            sum += logList.get(i).cashoutAmount;
        }
        mMoneyText.setText(MessageFormat.format("{0}元", FormatUtils.getPrice(sum / 100f)));
    }

    @Override
    protected void refreshData()
    {
        super.refreshData();

        onRefresh();
    }

    private void onRefresh()
    {
        API.querylogList(data -> {
            if (data.check())
            {
                // Unlike querylogList, this path completes the refresh indicator on both success
                // and failure.
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);

                mPlaceHolderView.setVisibility(View.GONE);

                showNormal();
                sum(data.data.cashoutLogList);

                mAdapter.updateList(data.data.cashoutLogList);
            }else {
                RefreshViewUtils.onRefreshComplete(mRecycler);
                showFailed();
            }
        });
    }

    @Override
    protected void clear()
    {

    }

    @Override
    protected boolean isFullScreen()
    {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        if (ClickUtils.isDoubleClick(v))
        {
            return;
        }
        if (v == mBackView)
        {
            finish();
        }
    }

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder>
    {

        public RCAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected Class getHolderClz()
        {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position)
        {
            TakeData.CashoutLogList data = (TakeData.CashoutLogList) getItem(position);
            // Divides the raw amount by 100 in the same way as the header total, so 12345 is shown
            // as 123.45 followed by the suffix.
            holder.MoneyText.setText(MessageFormat.format("{0}元已提现", data.cashoutAmount / 100f));
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View v)
        {
        }

        @ViewMapping(R.layout.item_withdrawal_record)
        static class RCViewHolder extends BaseRCViewHolder
        {
            @BindView(R.id.money_text)
            TextView MoneyText;

            public RCViewHolder(View itemView)
            {
                super(itemView);
            }
        }
    }

    @Override
    protected String getTag()
    {
        return TAG;
    }
}

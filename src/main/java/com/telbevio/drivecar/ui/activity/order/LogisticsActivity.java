/*
 * Shows shipment tracking for an order: the carrier name and phone, the waybill number, the first
 * product's image and a list of tracking events. initView reads the waybill number, the carrier
 * code and optional order data from the intent, then sets up the header and the RecyclerView.
 * initData and refreshData both run orderExpressQuery, which moves between the loading, empty,
 * normal and failed states and passes the event list to the nested RCAdapter. RCAdapter fills each
 * row with an event's status text and time, and does nothing on clicks.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.LogisticsData;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 物流信息
 */
@ViewMapping(R.layout.activity_logistics)
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LogisticsActivity";

    private View mBackView;
    private View mPlaceHolderView;
    private TextView mCompanyText;
    private TextView mExpressSnText;
    private ImageView mGoodsImage;

    /**
     * Sent unchanged with the carrier code to orderExpressQuery; a missing extra is shown as
     * "null" after the waybill label.
     */
    private String mExpressSn;
    private String mExpressCompanyCode;
    private RCAdapter mAdapter;

    @Override
    protected void initView() {
        mExpressSn = getIntent().getStringExtra("expressSn");
        mExpressCompanyCode = getIntent().getStringExtra("expressCompanyCode");
        // Optional extra, used only for the product thumbnail.
        OrderData.PageDataBean.DataBean data = (OrderData.PageDataBean.DataBean) getIntent().getSerializableExtra("data");

        mBackView = findViewById(R.id.common_title_bar_back_image);
        mPlaceHolderView = findViewById(R.id.placeholder_view);
        mCompanyText = findViewById(R.id.company_text);
        mExpressSnText = findViewById(R.id.express_sn_text);
        mGoodsImage = findViewById(R.id.goods_image);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("物流详情");
        mBackView.setOnClickListener(this);

        mExpressSnText.setText("运单号: " + mExpressSn);
        // Only the first product's image is loaded; without order data or products the image view
        // keeps its layout default.
        if (data != null && data.orderGoodsList != null && data.orderGoodsList.size() > 0) {
            // Square thumbnail: AutoUtils' value for 140 is used for both width and height.
            int size = AutoUtils.getValue(140);
            GlideUtils.loadCornersImage(mGoodsImage, data.orderGoodsList.get(0).productSkuPic, size, size, 15, 0);
        }

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        recycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    @Override
    protected void initData() {
        orderExpressQuery();
    }

    @Override
    protected void refreshData() {
        orderExpressQuery();
    }

    private void orderExpressQuery() {
        // The loading state shows on every call, refreshes included.
        showLoading();
        clearSubscription();
        mDisposable = API.orderExpressQuery(mExpressSn, mExpressCompanyCode, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                LogisticsData.ExpressInfoBean info = data.data.expressInfo;
                // No info or an empty track list shows the empty state and leaves the placeholder
                // visible.
                if (info == null || info.expressTransportList == null || info.expressTransportList.size() == 0) {
                    showNoData();
                    return;
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                // The phone is appended after two spaces only when it is non-null; for example,
                // name A and phone 123 give "A  123".
                mCompanyText.setText(info.expCompanyName + (info.expCompanyPhone != null ? "  " + info.expCompanyPhone : ""));
                mAdapter.updateList(info.expressTransportList);
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    /**
     * Adapter over the tracking events that updateList receives; it reports its holder class
     * through getHolderClz instead of building holders itself.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // Each item is one entry of expressTransportList, in server order.
            LogisticsData.ExpressInfoBean.ExpressTransportListBean item = getItem(position);
            holder.infoText.setText(item.expressStatusInfo);
            holder.timeText.setText(item.expressTime);
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
        }

        /**
         * The annotation names the row layout; the holder only looks up its two text views.
         */
        @ViewMapping(R.layout.item_logistics)
        static class RCViewHolder extends BaseRCViewHolder {
            TextView infoText;
            TextView timeText;

            public RCViewHolder(View view) {
                super(view);
                infoText = view.findViewById(R.id.info_text);
                timeText = view.findViewById(R.id.time_text);
            }
        }
    }
}

/*
 * Shows one order passed in the intent under "data": the recipient, the first product line, the
 * amounts, the order info, and a status label with action buttons that depend on orderStatus.
 * Button 1 either repays through WXUtils.pay or confirms receipt, and button 2 opens logistics.
 * Status changes made here, from a receipt confirmation or a type-0 pay event, are written into
 * mData and redrawn by setStatus. A confirmation also posts a ConfirmEvent so that other screens
 * can refresh.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.data.PayData;
import com.telbevio.drivecar.event.ConfirmEvent;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 订单详情
 */
@ViewMapping(R.layout.activity_order_details)
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderDetailsActivity";

    private View mBackView;
    private TextView mStatusText;
    private TextView mButton1;
    private TextView mButton2;
    private View mBottomLayout;

    /**
     * Read once in initView, and required by setData and setStatus. Changes to its orderStatus
     * stay local and are shared only through ConfirmEvent.
     */
    private OrderData.PageDataBean.DataBean mData;

    @Override
    protected void initView() {
        // Must be read before setData and setStatus, which dereference it without checks.
        mData = (OrderData.PageDataBean.DataBean) getIntent().getSerializableExtra("data");
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mStatusText = findViewById(R.id.status_text);
        mButton1 = findViewById(R.id.button_1);
        mButton2 = findViewById(R.id.button_2);
        mBottomLayout = findViewById(R.id.bottom_layout);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("订单详情");
        mBackView.setOnClickListener(this);
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        setData();
        setStatus();
    }

    /**
     * Fills the fixed sections from mData. Freight shows a formatted price when freightAmount is
     * above zero, and falls back to postageDesc otherwise.
     */
    private void setData() {
        ((TextView) findViewById(R.id.address_text)).setText(mData.recvUserName + "  " + mData.recvUserMobile
                + "\n" + mData.recvAddress);

        // Only the first entry of orderGoodsList is displayed.
        OrderData.PageDataBean.DataBean.OrderProductListBean goods = mData.orderGoodsList.get(0);
        StringBuilder sku = new StringBuilder("规格: ");
        // Each SKU value is appended with a trailing space, so the values "Red" and "XL" give "规格:
        // Red XL ".
        for (OrderData.PageDataBean.DataBean.OrderProductListBean.SkuAttrListBean bean : goods.skuAttrList) {
            sku.append(bean.value).append(" ");
        }
        ((TextView) findViewById(R.id.goods_name_text)).setText(goods.productName);
        ((TextView) findViewById(R.id.goods_sku_text)).setText(sku.toString());
        ((TextView) findViewById(R.id.goods_count_text)).setText("¥" + FormatUtils.getPrice(goods.exchangePrice)
                + " + " + goods.exchangeIntegrals + "帮票  x" + goods.buyCnt);
        // The value 173 is scaled by AutoUtils for the device and used for both the width and the
        // height of the image.
        int size = AutoUtils.getValue(173);
        GlideUtils.loadCornersImage((ImageView) findViewById(R.id.goods_image), goods.productSkuPic, size, size, 15, 0);

        ((TextView) findViewById(R.id.amount_text)).setText("商品总额: ¥" + FormatUtils.getPrice(mData.totalAmount)
                + "\n运费: " + (mData.freightAmount > 0 ? "¥" + FormatUtils.getPrice(mData.freightAmount) : mData.postageDesc)
                + "\n帮票: " + mData.exchangeIntegrals
                + "\n实付款: ¥" + FormatUtils.getPrice(mData.payAmount));

        StringBuilder info = new StringBuilder();
        info.append("订单编号: ").append(mData.orderSn);
        info.append("\n创建时间: ").append(TimeUtils.timeStampToAll(mData.createTime));
        // The payment time appears only when paymentTime arrives as a Number; any other value,
        // including null, leaves the line out.
        if (mData.paymentTime instanceof Number) {
            info.append("\n付款时间: ").append(TimeUtils.timeStampToAll(((Number) mData.paymentTime).longValue()));
        }
        // Null notes and empty notes are both skipped.
        if (mData.note != null && mData.note.length() > 0) {
            info.append("\n订单备注: ").append(mData.note);
        }
        if (mData.expressSn != null) {
            info.append("\n快递单号: ").append(mData.expressSn);
        }
        ((TextView) findViewById(R.id.info_text)).setText(info.toString());
    }

    /**
     * Labels are indexed by orderStatus from 0 to 6, and any other value shows an empty label.
     */
    private void setStatus() {
        String[] status = {"待付款", "待发货", "待收货", "已完成", "已关闭", "退款完成", "退款中"};
        mStatusText.setText(mData.orderStatus >= 0 && mData.orderStatus < status.length ? status[mData.orderStatus] : "");
        // Resets visibility first, so a later call after a confirmation or a payment starts from a
        // clean state.
        mBottomLayout.setVisibility(View.VISIBLE);
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        switch (mData.orderStatus) {
            // Status 0 shows only button 1, labelled for payment.
            case 0:
                mButton1.setVisibility(View.VISIBLE);
                mButton1.setText("立即支付");
                break;
            // Status 2 shows both buttons: button 1 confirms receipt, and button 2 keeps its
            // layout text and opens logistics.
            case 2:
                mButton1.setVisibility(View.VISIBLE);
                mButton2.setVisibility(View.VISIBLE);
                mButton1.setText("确认收货");
                break;
            // Status 3 leaves only the logistics button.
            case 3:
                mButton2.setVisibility(View.VISIBLE);
                break;
            // Statuses 1, 4, 5 and 6, and any unknown value, hide the whole bottom bar.
            default:
                mBottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void orderRepay() {
        ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000004);
        // On success the server's payment arguments are forwarded to WXUtils.pay, and a null
        // payArgs does nothing. The order status does not change here; that waits for
        // onPayResultEvent.
        API.orderRepay(mData.orderSn, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                PayData.PayArgsBean payArgs = data.data.payArgs;
                if (payArgs != null) {
                    WXUtils.pay(payArgs.appid, payArgs.prepayid, payArgs.noncestr, payArgs.timestamp, payArgs.sign, payArgs.packageX, payArgs.partnerid);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void orderReceiveConfirm() {
        API.orderReceiveConfirm(mData.orderSn, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // Marks the order finished locally and redraws instead of reloading, then
                // broadcasts the change. OrderActivity recounts its tabs when it receives this
                // event.
                mData.orderStatus = 3;
                setStatus();
                BUS.post(new ConfirmEvent(mData));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onPayResultEvent(WXPayEvent event) {
        // 支付成功的上报由订单列表完成
        if (event.type == 0 && mData.orderStatus == 0) {
            // Only a type-0 event on an order still at status 0 moves it to 1, which hides the
            // bottom bar. Any other result leaves the screen unchanged.
            mData.orderStatus = 1;
            setStatus();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mButton1) {
            // Button 1 acts according to the current status. Other statuses do nothing here, and
            // setStatus has already hidden the button for them.
            if (mData.orderStatus == 0) {
                orderRepay();
            } else if (mData.orderStatus == 2) {
                orderReceiveConfirm();
            }
        } else if (v == mButton2) {
            // Passes the express number, the company code and the whole order to the logistics
            // screen.
            JUMPER.logistics(mData.expressSn, mData.expressCompanyCode, mData).startActivity(mContext);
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
}

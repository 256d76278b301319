/*
 * Lists shop orders in a RecyclerView, showing the first product of each order, a status label and
 * action buttons chosen by order status. onBindView fills the row and calls changeOrderStatus. For
 * unpaid orders that starts a per-holder Handler countdown, which decrements the item's countdown
 * field every second and closes the order at zero. onClickView routes taps to repayment through
 * WXUtils, receipt confirmation through Const.API, the logistics or order-detail screens, or the
 * ShowTioListener. The last order number and position acted on are kept in fields that getOrderSn
 * and getPosition expose.
 */
package com.telbevio.drivecar.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.data.PayData;
import com.telbevio.drivecar.event.ConfirmEvent;
import com.telbevio.drivecar.listener.ShowTioListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.text.MessageFormat;

import aldevel.appbase.Globals;
import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class OrderAdapter extends BaseRCAdapter<OrderAdapter.RCViewHolder> {
    int mSize = AutoUtils.getValue(173.0F);
    /**
     * The clipboard service is fetched once in the constructor and used when the order number is
     * tapped.
     */
    private final ClipboardManager cm;

    /**
     * Called when the right button is tapped in any status other than 3; while null, such taps do
     * nothing.
     */
    private ShowTioListener mShowTioListener;
    /**
     * Order number and row of the last order opened for details or repayment. They are set in
     * onClickView and orderRepay and read through getOrderSn and getPosition.
     */
    private String mOrderSn;
    private int mPosition;

    public void setShowTioListener(ShowTioListener mShowTioListener) {
        this.mShowTioListener = mShowTioListener;
    }

    public OrderAdapter(Context context) {
        super(context);
        cm = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // The first row gets its own background drawable, and every other row gets the white
        // rounded one.
        if (position == 0) {


            holder.rootView.setBackgroundResource(R.drawable.good_bottom_yuanjiao_bg);


        } else {


            holder.rootView.setBackgroundResource(R.drawable.common_white_corners_12_bg);

        }
        // Listeners are registered on every bind, and onClickView tells the tapped view apart by
        // identity.
        setOnClickListener(holder.button1);
        setOnClickListener(holder.button2);
        setOnClickListener(holder.button3);
        setOnClickListener(holder.orderNumberText);
        setOnClickListener(holder.rootView);
        OrderData.PageDataBean.DataBean item = ((OrderData.PageDataBean.DataBean) getItem(position));

        holder.orderNumberText.setText("订单号:" + item.orderSn + " | 复制");

        changeOrderStatus(holder, item.orderStatus, position);

        switch (item.orderStatus) {
            case 0://待付款
                holder.orderStatusText.setText("待付款");
                break;
            case 1://待发货
                holder.orderStatusText.setText("待发货");
                break;
            case 2://待收货
                holder.orderStatusText.setText("待收货");
                break;
            case 3://已完成
                holder.orderStatusText.setText("已完成");
                break;
            case 4://已关闭
                holder.orderStatusText.setText("已关闭");
                break;
            case 5://退款完成
                holder.orderStatusText.setText("退款完成");
                break;
            case 6://退款中
                holder.orderStatusText.setText("退款中");
                break;
            default:

                break;

        }


        // Only the first entry of orderGoodsList is shown, so an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        holder.orderNameText.setText(item.orderGoodsList.get(0).productName);
        holder.orderUnitPriceText.setText("¥" + FormatUtils.getPrice(item.orderGoodsList.get(0).exchangePrice));
        // Builds the spec text as the prefix followed by each SKU attribute value and a space. For
        // example, values A and B give the prefix then "A B " with a trailing space.
        StringBuilder builder = new StringBuilder();
        builder.append("规格: ");
        for (OrderData.PageDataBean.DataBean.OrderProductListBean.SkuAttrListBean bean : item.orderGoodsList.get(0).skuAttrList) {
            builder.append(bean.value).append(" ");

        }

        holder.orderSkuText.setText(builder.toString());
        holder.orderCountText.setText("x" + item.orderGoodsList.get(0).buyCnt);
        holder.orderPriceText.setText("¥" + FormatUtils.getPrice(item.payAmount));
        // The bottom points figure is the order's exchangeIntegrals, while the one beside the
        // product is that product's own exchangeIntegrals.
        holder.orderBottomBangPiaoText.setText("+" + item.exchangeIntegrals + "帮票");
        holder.orderbangPiaoText.setText(item.orderGoodsList.get(0).exchangeIntegrals + "帮票");

        GlideUtils.loadCornersImage(holder.goodsImage, item.orderGoodsList.get(0).productSkuPic, mSize, mSize, 15.0F, 0);


    }

    /**
     * Resets all buttons, the countdown text and any running countdown Handler before showing the
     * views for the new state, because a recycled holder may still carry views or a timer from
     * another order. States 0 to 3 each show their own buttons, and any other state hides the
     * whole bottom bar.
     */
    private void changeOrderStatus(RCViewHolder holder, int state, int position) {


        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.button1.setVisibility(View.GONE);
        holder.button2.setVisibility(View.GONE);
        holder.button3.setVisibility(View.GONE);
        holder.countdownText.setVisibility(View.GONE);
        // Stops ticks queued by an earlier bind, which would otherwise keep decrementing that
        // bind's item and writing into this holder's countdown text.
        if (holder.countdownHandler != null) {
            holder.countdownHandler.removeCallbacksAndMessages(null);
            holder.countdownHandler = null;
        }
        switch (state) {
            case 0:
                holder.button1.setVisibility(View.VISIBLE);
                holder.countdownText.setVisibility(View.VISIBLE);
                holder.button1.setText("立即支付");
                countdown(holder, position);


                break;
            case 1:
                holder.button3.setVisibility(View.VISIBLE);
                ViewUtils.setViewMarginRight(holder.button3, 0);
                holder.button3.setText("售后");
                break;
            case 2:
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.VISIBLE);
                holder.button3.setVisibility(View.VISIBLE);

                holder.button1.setText("确认收货");
                holder.button2.setText("查看物流");
                holder.button3.setText("售后");

                break;
            case 3:


                holder.button3.setVisibility(View.VISIBLE);
                ViewUtils.setViewMarginRight(holder.button3, 0);
                holder.button3.setText("查看物流");
                break;
            default:
                holder.bottomLayout.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Starts a one-second tick on a new Handler tied to the calling thread's Looper, using the
     * position as the message what. The remaining seconds live in the item's countdown field, so a
     * later rebind resumes where the last one stopped. The label text is first written on the
     * first tick.
     */
    private void countdown(RCViewHolder holder, int position) {

        OrderData.PageDataBean.DataBean dataBean = ((OrderData.PageDataBean.DataBean) getItem(position));

        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {

                // At zero or below, the item becomes status 4 and is rebound, so changeOrderStatus
                // hides the bottom bar and clears this Handler. Otherwise the text updates and the
                // next tick is queued. For example, a countdown of 2 drops to 1 and shows the
                // text, and the next tick reaches 0 and closes the order.
                dataBean.countdown -= 1;
                if (dataBean.countdown <= 0) {

                    dataBean.orderStatus = 4;
                    notifyItemChanged(position);
                    removeMessages(position);
                } else {

                    holder.countdownText.setText(MessageFormat.format("剩余{0}关闭订单", change(dataBean.countdown)));


                    sendEmptyMessageDelayed(position, 1000);
                }

            }
        };

        holder.countdownHandler = handler;
        handler.sendEmptyMessageDelayed(position, 1000);


    }


    /**
     * Splits seconds into minutes and seconds, so 125 gives 2 minutes 5 seconds. An exact number
     * of minutes borrows one minute as 60 seconds, so 120 gives 1 minute 60 seconds, and 60 gives
     * only the 60 seconds part because minutes reach 0.
     */
    public String change(long time) {


        long minutes = time / 60;
        long seconds = time % 60;
        if (seconds == 0) {
            seconds = 0;
        }
        if (seconds == 0) {
            minutes = minutes - 1;
            seconds = 60;
        }


        if (minutes == 0) {
            return seconds + "秒";
        } else {
            return minutes + "分" + seconds + "秒";
        }


    }


    /**
     * The left button pays in status 0 and confirms receipt in status 2. The middle button, shown
     * only in status 2, opens logistics with expressSn and expressCompanyCode. The right button
     * opens logistics in status 3 and otherwise calls mShowTioListener.
     */
    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        OrderData.PageDataBean.DataBean item = (OrderData.PageDataBean.DataBean) getItem(position);

        if (view == holder.button1) {
            if (item.orderStatus == 0) {//去付款
                orderRepay(item.orderSn, position);
            } else if (item.orderStatus == 2) {//确认收货
                orderReceiveConfirm(item.orderSn, position);
            }
        } else if (view == holder.button2) {
            Const.JUMPER.logistics(item.expressSn, item.expressCompanyCode, item).startActivity(mContext);


        } else if (view == holder.button3) {
            if (item.orderStatus == 3) {
                Const.JUMPER.logistics(item.expressSn, item.expressCompanyCode, item).startActivity(mContext);
            } else if (mShowTioListener != null) {
                mShowTioListener.click();
            }


        } else if (view == holder.orderNumberText) {
            // Copies the bare order number, without the label prefix and suffix shown in the row
            // text.
            ClipData clipData = ClipData.newPlainText("Label", item.orderSn);
            cm.setPrimaryClip(clipData);
            ToastUtil.showMessage("复制成功");
        } else if (view == holder.rootView) {
            // Remembers the order before opening details, so getOrderSn and getPosition report it
            // afterwards.
            mOrderSn = item.orderSn;
            mPosition = position;
            Const.JUMPER.orderDetails(item).startActivity(mContext);

        }

    }

    /**
     * Logs a click event, records the order, then asks the server for new payment arguments. On
     * success, non-null payArgs go to WXUtils.pay and null ones do nothing; on failure, the server
     * message is shown.
     */
    private void orderRepay(String orderSn, int position) {

        ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000004);

        mOrderSn = orderSn;
        mPosition = position;
        Const.API.orderRepay(orderSn, data -> {
            if (data.check()) {
                PayData payData = (PayData) data.data;


                PayData.PayArgsBean payArgs = payData.payArgs;
                if (payArgs != null) {
                    WXUtils.pay(payArgs.appid, payArgs.prepayid, payArgs.noncestr, payArgs.timestamp, payArgs.sign, payArgs.packageX, payArgs.partnerid);


                }


            } else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }

    /**
     * On success, the item is looked up by position when the response arrives, set to status 3 and
     * rebound, and a ConfirmEvent carrying it is posted on Globals.BUS. On failure, the server
     * message is shown.
     */
    private void orderReceiveConfirm(String orderSn, int position) {

        OrderAdapter adapter = this;

        Const.API.orderReceiveConfirm(orderSn, data -> {
            if (data.check()) {
                OrderData.PageDataBean.DataBean item = (OrderData.PageDataBean.DataBean) getItem(position);
                item.orderStatus = 3;
                adapter.notifyItemChanged(position);
                Globals.BUS.post(new ConfirmEvent(item));


            } else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }


    @ViewMapping(R.layout.item_order)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.countdown_text)
        TextView countdownText;//倒计时
        /**
         * Countdown Handler for the order currently bound to this holder, or null. It is not a
         * bound view, and changeOrderStatus clears or replaces it on each bind.
         */
        Handler countdownHandler;
        @BindView(R.id.order_number_text)
        TextView orderNumberText;//订单号

        @BindView(R.id.oder_status_text)
        TextView orderStatusText;//订单状态


        @BindView(R.id.oder_name_text)
        TextView orderNameText;//商品名
        @BindView(R.id.oder_unit_price_text)
        TextView orderUnitPriceText;//商品单价

        @BindView(R.id.oder_sku_text)
        TextView orderSkuText;//商品规格


        @BindView(R.id.oder_count_text)
        TextView orderCountText;//商品数量

        @BindView(R.id.oder_price_text)
        TextView orderPriceText;//商品价格

        @BindView(R.id.bottom_bangpiao_text)
        TextView orderBottomBangPiaoText;//底部帮票


        @BindView(R.id.bangpiao_text)
        TextView orderbangPiaoText;//帮票

        @BindView(R.id.button_1)
        TextView button1;//左按钮
        @BindView(R.id.button_2)
        TextView button2;//中间按钮

        @BindView(R.id.button_3)
        TextView button3;//右按钮

        @BindView(R.id.goods_image)
        ImageView goodsImage;

        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.bottom_layout)
        View bottomLayout;

        public RCViewHolder(View view) {
            super(view);
        }
    }

    public String getOrderSn() {
        return mOrderSn;
    }

    public int getPosition() {
        return mPosition;
    }

}

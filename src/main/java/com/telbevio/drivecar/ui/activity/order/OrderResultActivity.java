/*
 * Shows the result of an order payment and, after a failure, lets the user pay again while a
 * countdown runs. initView reads the type and order number from the launching intent, then setData
 * fills the views for success or failure. On failure a Timer posts one message per second, and
 * handleMessage steps a minute/second countdown in mPayTimeText, disabling the pay button at
 * 00:00. A type-0 pay result arriving through onPayResultEvent redraws the same screen as success,
 * and clear then stops the timer.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.PayData;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.ui.activity.details.GoodsDetailsActivity;
import com.telbevio.drivecar.ui.activity.wallet.MyWalletActivity;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 支付成功和失败
 */
@ViewMapping(R.layout.activity_order_result)
public class OrderResultActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "OrderResultActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.pay_status_text)
    TextView mPayStatusText;
    @BindView(R.id.pay_status_des_text)
    TextView mPayStatusDesText;
    @BindView(R.id.back_text)
    TextView mBackText;
    @BindView(R.id.bottom_text)
    TextView mBottomText;
    @BindView(R.id.pay_time_text)
    TextView mPayTimeText;
    @BindView(R.id.pay_status_image)
    ImageView mPayStatusImage;
    //类型 0：支付成功  1：支付失败
    private int mType = 0;
    //倒计时 分钟
    private int minute = 30;
    //倒计时 秒
    private int second = 0;

    /**
     * Both are created only on the failure path and set to null once cancelled, so a null timer
     * means no countdown is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String mOrderSn;

    @Override
    protected void initView() {
        // A missing extra defaults to 0, so the screen shows success unless the caller passes
        // another type; any non-zero value is treated as failure.
        mType = getIntent().getIntExtra("type", 0);
        mOrderSn = getIntent().getStringExtra("orderSn");
        initTitle();
        initClick();
        setData();
    }

    private void initTitle() {
        mTitleView.setText(mType == 0 ? "支付成功" : "支付失败");
    }

    private void setData() {
        if (mType == 0) {
            mPayStatusImage.setImageResource(R.mipmap.pay_result_success_icon);
            mPayStatusText.setText("支付成功");
            mPayStatusDesText.setText("请仔细核对订单信息");
            mBackText.setVisibility(View.VISIBLE);
            mBackText.setText("查看订单");
            mBottomText.setText("返回首页");
            mPayTimeText.setVisibility(View.GONE);
            // On the success path clear stops any countdown left from an earlier failure display,
            // which matters when onPayResultEvent calls setData again; it also sets minute and
            // second to -1.
            clear();
        } else {
            mPayStatusImage.setImageResource(R.mipmap.pay_result_failure_icon);
            mPayStatusText.setText("支付失败");
            mPayStatusDesText.setText("请在15分钟内支付，超时将被取消订单");
            mPayStatusDesText.setVisibility(View.VISIBLE);
            mBackText.setVisibility(View.GONE);
            mBottomText.setText("立即支付");
            mPayTimeText.setText("剩余时间: 30:00");
            // TimerTask.run executes on the Timer's own background thread, so it only posts a
            // message and leaves all view updates to handleMessage.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    getHandler().sendMessage(message);
                }
            };
            timer = new Timer();
            // The first tick comes after one second and then every second; the label already shows
            // 30:00, so the first tick displays 29:59.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mBackText.setOnClickListener(this);
        mBottomText.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        // Cancelling stops further ticks, and dropping both references lets a later failure
        // display create a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        minute = -1;
        second = -1;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are dropped here, so an activity is not started twice or
        // a second repay request sent.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
        } else if (v == mBackText) {
            JUMPER.order().startActivity(mContext);
        } else if (v == mBottomText) {
            // After success the bottom button closes the settlement, goods-detail and wallet
            // screens plus this one; after failure it requests a new payment.
            if (mType == 0) {
                GlobalApplication.finishActivity(OrderSettlementActivity.class);
                GlobalApplication.finishActivity(GoodsDetailsActivity.class);
                GlobalApplication.finishActivity(MyWalletActivity.class);
                finish();
            } else {
                orderRepay();
            }
        }
    }

    private void orderRepay() {
        ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000004);
        // On a passing check the pay arguments go to WXUtils.pay; a null payArgs does nothing, and
        // a failed check shows the server message.
        API.orderRepay(mOrderSn, this, (ResponseData<PayData> data) -> {
            if (data.check()) {
                PayData.PayArgsBean payArgs = data.data.payArgs;
                if (payArgs != null)
                    WXUtils.pay(payArgs.appid, payArgs.prepayid, payArgs.noncestr, payArgs.timestamp, payArgs.sign, payArgs.packageX, payArgs.partnerid);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onPayResultEvent(WXPayEvent event) {
        // Type 0 records the click event and redraws the screen as success, which cancels the
        // countdown through setData and clear; -1 and -2 only show a toast, leaving the failure
        // screen and its timer running; other types are ignored.
        switch (event.type) {
            case 0:
                ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000005);
                mType = 0;
                initTitle();
                setData();
                break;
            case -1:
            case -2:
                ToastUtil.showMessage("支付失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The message content is not inspected; each call counts as one second. When both fields
        // reach zero the label becomes 订单超时, the timer stops and the bottom button is disabled, so
        // no repay can start.
        if (minute == 0) {
            if (second == 0) {
                mPayTimeText.setText("订单超时");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask = null;
                }
                mBottomText.setBackgroundResource(R.drawable.commit_bg);
                mBottomText.setEnabled(false);
            } else {
                second--;
                if (second >= 10) {
                    mPayTimeText.setText("剩余时间: 0" + minute + ":" + second);
                } else {
                    mPayTimeText.setText("剩余时间: 0" + minute + ":0" + second);
                }
            }
        } else {
            // Borrowing a minute: 05:00 becomes 04:59. Seconds are always 59 here, so only the
            // minute may need a leading zero.
            if (second == 0) {
                second = 59;
                minute--;
                if (minute >= 10) {
                    mPayTimeText.setText("剩余时间: " + minute + ":" + second);
                } else {
                    mPayTimeText.setText("剩余时间: 0" + minute + ":" + second);
                }

            } else {
                // Zero-padding is chosen separately for each field; for example minute 9 and
                // second 5 renders 09:05, and minute 12 and second 40 renders 12:40.
                second--;
                if (second >= 10) {
                    if (minute >= 10) {
                        mPayTimeText.setText("剩余时间: " + minute + ":" + second);
                    } else {
                        mPayTimeText.setText("剩余时间: 0" + minute + ":" + second);
                    }
                } else {
                    if (minute >= 10) {
                        mPayTimeText.setText("剩余时间: " + minute + ":0" + second);
                    } else {
                        mPayTimeText.setText("剩余时间: 0" + minute + ":0" + second);
                    }
                }
            }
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
}

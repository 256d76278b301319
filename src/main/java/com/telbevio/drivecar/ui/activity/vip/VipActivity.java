/*
 * Runs the membership-card page: initData asks API.queryVipCard for the card list and fills the
 * "putong" panel from entry 0 and the vip panel from entry 1. Tapping the vip panel calls buy(),
 * which requests card 1 and passes the returned payment arguments to WXUtils.pay. The payment
 * result comes back later as a WXPayEvent on the main thread. A paid result switches the panels'
 * opacity and hides the update view.
 */
package com.telbevio.drivecar.ui.activity.vip;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.VipBuyData;
import com.telbevio.drivecar.data.VipData;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_vip)
public class VipActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VipActivity";

    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.common_title_bar_back_image)
    View mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.price_text)
    TextView mPriceText;
    @BindView(R.id.vip_view)
    RelativeLayout mVipView;
    @BindView(R.id.putong_layout)
    View mPuTongView;
    @BindView(R.id.original_price_text)
    TextView mOriginalPriceText;
    @BindView(R.id.putong_original_price_text)
    TextView mPuTongOriginalPriceText;
    @BindView(R.id.update_text)
    View mUpdateView;
    @BindView(R.id.putong_text)
    TextView mPutongText;
    @BindView(R.id.putong_des_text)
    TextView mPutongDesText;
    @BindView(R.id.huangjin_text)
    TextView mVipText;
    @BindView(R.id.rewardIntegral_text)
    TextView mRewardIntegralText;
    @BindView(R.id.putong_image)
    ImageView mPutongImage;
    @BindView(R.id.vip_image)
    ImageView mVipImage;

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Both the back image and the vip panel share this activity as their listener, and onClick
     * tells them apart by reference.
     */
    @Override
    protected void initView() {
        initTitle();
        initClick();

    }

    private void initTitle() {
        mTitleView.setText("会员中心");
    }

    private void initClick() {
        mBackImage.setOnClickListener(this);
        mVipView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryVip();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void clear() {

    }

    /**
     * The guard needs check() to pass and a non-empty vipCardList; otherwise nothing on the page
     * changes and both panels keep their layout defaults.
     */
    private void queryVip() {
        API.queryVipCard(data -> {
            if (data.check() && data.data != null && data.data.vipCardList != null && data.data.vipCardList.size() > 0) {
                List<VipData.VipCardListBean> datas = data.data.vipCardList;
                GlideUtils.loadImage(mPutongImage, datas.get(0).cardBgImg, 0);
                mPutongText.setText(datas.get(0).cardName);
                // MessageFormat formats a numeric price with the default locale's grouping, so
                // 1999 shows as "1,999".
                mPuTongOriginalPriceText.setText(MessageFormat.format("原价：{0}元", datas.get(0).marketPrice));
                // setFlags replaces every paint flag with just strike-through and anti-alias,
                // rather than adding to the existing ones.
                mPuTongOriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mPutongDesText.setText(datas.get(0).cardDesc);
                // With a single card, only the first panel is filled and the vip panel keeps its
                // layout text.
                if (datas.size() < 2) {
                    return;
                }
                mPriceText.setText(datas.get(1).price + "");
                // The int cast truncates, so a market price of 299.9 is shown as "原价:299元".
                mOriginalPriceText.setText("原价:" + (int) datas.get(1).marketPrice + "元");
                mOriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                GlideUtils.loadImage(mVipImage, datas.get(1).cardBgImg, 0);
                mVipText.setText(datas.get(1).cardName);
                mRewardIntegralText.setText(datas.get(1).cardDesc);
            }
        });
    }

    /**
     * The 1 is the argument sent to API.cardBuy. If the request succeeds but payArgs is null,
     * nothing happens and no toast is shown.
     */
    private void buy() {
        API.cardBuy(1, data -> {
            if (data.check()) {
                if (data.data.payArgs != null) {
                    VipBuyData.PayArgsBean payArgsBean = data.data.payArgs;
                    WXUtils.pay(payArgsBean.appid, payArgsBean.prepayid, payArgsBean.noncestr, payArgsBean.timestamp, payArgsBean.sign, payArgsBean.packageX, payArgsBean.partnerid);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onPayResultEvent(WXPayEvent event) {
        // -2: cancelled, -1: failed, 0: paid
        switch (event.type) {
            // There is no break here, so -2 falls through and shows the same failure toast as -1.
            // Any other type is ignored.
            case -2:

            case -1:
                ToastUtil.showMessage("支付失败");
                break;
            case 0:
                // Every child of the vip panel is set to full opacity after a successful payment.
                for (int i = 0; i < mVipView.getChildCount(); i++) {
                    mVipView.getChildAt(i).setAlpha(1);
                }
                mPuTongView.setAlpha(0.5f);
                mUpdateView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view, as judged by ClickUtils, are dropped so buy() is not
        // started twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackImage) {
            finish();
        } else if (view == mVipView) {
            buy();
        }
    }
}

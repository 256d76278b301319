/*
 * Shows one prize record and lets the user copy its tracking number, open identity authentication
 * and pick a delivery address. The record comes from the "data" intent extra or, when that extra
 * is absent, from a queryPrizeDetails request using the "prizeId" extra; setData then fills the
 * views from mData. Choosing an address returns through onActivityResult with request code 200,
 * which calls bindPrizeRecvaddr. On success that updates the address row locally and posts
 * RefreshPrizeListEvent, which both this screen and MyPrizeActivity handle.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.data.PrizeLogData;
import com.telbevio.drivecar.event.RefreshPrizeListEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 奖品详情
 */
@ViewMapping(R.layout.activity_prize_details)
public class PrizeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PrizeDetailsActivity";
    @BindView(R.id.icon_image)
    ImageView mIconImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.time_view)
    View mTimeView;
    @BindView(R.id.rl_renzheng)

    View mRenZhengView;
    @BindView(R.id.address_view)
    View mAddressView;
    @BindView(R.id.order_view)
    View mOrderView;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.status_text)
    TextView mStatusText;
    @BindView(R.id.renzheng_text)
    TextView mRenZhengText;
    @BindView(R.id.address_text)
    TextView mAddressText;
    @BindView(R.id.delivery_time_text)
    TextView mDeliveryText;
    @BindView(R.id.order_number_text)
    TextView mOrderNumberText;
    @BindView(R.id.renzheng_right_des_image)
    View mRenZhengImage;
    @BindView(R.id.right_des_iamge)
    View mRightDesImage;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    /**
     * The record on display. It is set in initView or by the details request, and its
     * prizeRecvAddr is overwritten after an address is bound.
     */
    private PrizeLogData.PageData.Data mData;
    /**
     * Address returned by the address picker; only bindPrizeRecvaddr reads it.
     */
    private AddressListData.AddressListBean mAddressListBean;//选中的地址信息
    private ClipboardManager cm;

    /**
     * Prize id from the "prizeId" extra, defaulting to 0; it is used only when no record was
     * passed in.
     */
    private int mId = 0;

    @Override
    protected void initView() {
        mData = (PrizeLogData.PageData.Data) getIntent().getSerializableExtra("data");
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initTitle();
        initClick();
        // A record passed in through the intent is shown at once, without a request.
        if (mData != null) {
            setData();
        } else {
            mId = getIntent().getIntExtra("prizeId", 0);
            queryPrizeDetails();
        }
    }

    private void queryPrizeDetails() {
        // On a failed check the server message is toasted and the screen closes, since there is
        // nothing to display.
        API.queryPrizeDetails(mId, data -> {
            if (data.check()) {
                mData = data.data.lotteryPrizeLog;
                setData();
            } else {
                ToastUtil.showMessage(data.msg);
                finish();
            }
        });
    }

    private void initTitle() {
        mTitleView.setText("奖品详情");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mRenZhengView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mOrderView.setOnClickListener(this);
    }

    private void setData() {
        // Returns early when the details response carried no lotteryPrizeLog.
        if (mData == null)
            return;
        GlideUtils.loadImage(mIconImage, mData.prizeIcon, 0, ImageView.ScaleType.FIT_XY);
        mNameText.setText(mData.prizeName);
        mDesText.setText(mData.prizeDesc);
        // The line count is known only after layout, so gravity is chosen in a one-shot global
        // layout listener: a wrapped description is left-aligned and a one-line description
        // right-aligned. The listener removes itself so later layouts do not repeat the check.
        mDesText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mDesText.getLineCount() > 1) {
                    mDesText.setGravity(Gravity.LEFT);
                } else {
                    mDesText.setGravity(Gravity.RIGHT);
                }
                mDesText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // The order row is shown only when there is a tracking number. Its text ends with a copy
        // hint, and tapping the row copies only expressSn.
        if (!TextUtils.isEmpty(mData.expressSn)) {
            mOrderView.setVisibility(View.VISIBLE);
            mOrderNumberText.setText(mData.expressCompany + "  " + mData.expressSn + "    |  复制");
        } else {
            mOrderView.setVisibility(View.GONE);
        }
        // An expressTime of 0 or less hides the shipping-time row.
        if (mData.expressTime > 0) {
            mTimeView.setVisibility(View.VISIBLE);
            mDeliveryText.setText(TimeUtils.timeStampToAll(mData.expressTime));
        } else {
            mTimeView.setVisibility(View.GONE);
        }
        mTimeText.setText(TimeUtils.timeStampToAll(mData.createTime));
        // prizeStatus values other than 0, 1 and 2 leave the status text unchanged.
        switch (mData.prizeStatus) {
            //奖品状态 0: 待完善  1:待发货  2: 已发货
            case 0:
                mStatusText.setText("待完善信息");
                break;
            case 1:
                mStatusText.setText("待发货");
                break;
            case 2:
                mStatusText.setText("已发货");
                break;
        }
        // Status 0 or 1 makes the authentication row a clickable prompt with an arrow. Status 2
        // marks it as done and disables the row. Any other value leaves the row as laid out.
        switch (UserManager.getIdentityAuthStatus()) {
            //认证状态，2:已认证
            case 0:
            case 1:
                mRenZhengText.setText("去认证");
                mRenZhengText.setTextColor(getResources().getColor(R.color.des_text_color));
                mRenZhengImage.setVisibility(View.VISIBLE);
                mRenZhengView.setEnabled(true);
                break;
            case 2:
                mRenZhengText.setText("已认证");
                mRenZhengText.setTextColor(getResources().getColor(R.color.text_color));
                mRenZhengImage.setVisibility(View.GONE);
                mRenZhengView.setEnabled(false);
                break;
        }
        // An empty address keeps the row clickable so one can be chosen. Once an address is set
        // the row is disabled, so it cannot be changed from this screen.
        if (TextUtils.isEmpty(mData.prizeRecvAddr)) {
            mAddressText.setText("去填写");
            mAddressText.setTextColor(getResources().getColor(R.color.des_text_color));
            mRightDesImage.setVisibility(View.VISIBLE);
            mAddressView.setEnabled(true);
        } else {
            mAddressText.setText(mData.prizeRecvAddr);
            mAddressText.setTextColor(getResources().getColor(R.color.text_color));
            mRightDesImage.setVisibility(View.GONE);
            mAddressView.setEnabled(false);
            // Uses the same one-shot alignment as the description: multi-line addresses go left
            // and single-line addresses go right.
            mAddressText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mAddressText.getLineCount() > 1) {
                        mAddressText.setGravity(Gravity.LEFT);
                    } else {
                        mAddressText.setGravity(Gravity.RIGHT);
                    }
                    mAddressText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used when opening the address manager. A null result Intent
        // binds nothing.
        if (requestCode == 200 && data != null) {
            mAddressListBean = (AddressListData.AddressListBean) data.getSerializableExtra("data");
            bindPrizeRecvaddr();
        }
    }

    /**
     * 绑定收货地址
     */
    private void bindPrizeRecvaddr() {
        // The status changes to the to-be-shipped text here only when the user is already
        // authenticated. Otherwise onRefreshList makes that change once the authentication status
        // is 2 and an address exists.
        API.bindPrizeRecvaddr(mData.id, mAddressListBean.id, data -> {
            if (data.check()) {
                if (UserManager.getIdentityAuthStatus() == 2) {
                    mStatusText.setText("待发货");
                }
                // The address shown is built by joining province, city, region and detail with no
                // separator. It is stored in mData so that onRefreshList sees the address as
                // filled.
                mData.prizeRecvAddr = mAddressListBean.recvProvince + mAddressListBean.recvCity + mAddressListBean.recvRegion + mAddressListBean.recvDetailAdress;
                mAddressText.setText(mData.prizeRecvAddr);
                mAddressText.setTextColor(getResources().getColor(R.color.text_color));
                mRightDesImage.setVisibility(View.GONE);
                mAddressView.setEnabled(false);
                // Posts the event so the prize list reloads; this screen's own handler also
                // receives it if it is registered on the bus.
                BUS.post(new RefreshPrizeListEvent());
                mAddressText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mAddressText.getLineCount() > 1) {
                            mAddressText.setGravity(Gravity.LEFT);
                        } else {
                            mAddressText.setGravity(Gravity.RIGHT);
                        }
                        mAddressText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Re-applies the authentication row from the current UserManager status whenever a
     * RefreshPrizeListEvent arrives. Status 2 together with a non-empty address also sets the
     * status text to to-be-shipped.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onRefreshList(RefreshPrizeListEvent event) {
        switch (UserManager.getIdentityAuthStatus()) {
            //认证状态，2:已认证
            case 0:
            case 1:
                mRenZhengText.setText("去认证");
                mRenZhengText.setTextColor(getResources().getColor(R.color.des_text_color));
                mRenZhengImage.setVisibility(View.VISIBLE);
                mRenZhengView.setEnabled(true);
                break;
            case 2:
                mRenZhengText.setText("已认证");
                mRenZhengText.setTextColor(getResources().getColor(R.color.text_color));
                mRenZhengImage.setVisibility(View.GONE);
                mRenZhengView.setEnabled(false);
                if (!TextUtils.isEmpty(mData.prizeRecvAddr)) {
                    mStatusText.setText("待发货");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Double taps are dropped before any branch runs, so the address picker or the
        // authentication screen is not opened twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
        if (view == mRenZhengView) {
            //去认证
            JUMPER.authentication().startActivity(mContext);
            return;
        }
        if (view == mOrderView) {
            //复制订单号
            ClipData data = ClipData.newPlainText("Label", mData.expressSn);
            cm.setPrimaryClip(data);
            ToastUtil.showMessage("复制成功");
            return;
        }
        if (view == mAddressView) {
            //收货地址
            JUMPER.addressManager(1).startActivityForResult(this, 200);
            return;
        }
    }


    @Override

    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override

    protected boolean isFullScreen() {
        return false;
    }
}

/*
 * Shows a checkout screen for one product, passed in the launching intent as serialized
 * OrderSettlementData, and fills in the goods, price and bangpiao totals before loading the
 * receiver address. When the unit price is zero, it fetches freight templates first and only then
 * the address list, so that setDefaultAddress can work out freight for the address's province and
 * enable or disable the pay button. Tapping pay requires a selected address; zero-price orders go
 * straight to orderBuy, others pass through addressCheck first. orderBuy keeps the returned order
 * number and starts WeChat pay, and the later WXPayEvent opens the result screen with that number.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.data.OrderSettlementData;
import com.telbevio.drivecar.data.PayData;
import com.telbevio.drivecar.data.TemplateData;
import com.telbevio.drivecar.event.AddressEvent;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.popuwindow.VipTipPopWindow;
import com.telbevio.drivecar.ui.activity.vip.VipActivity;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 提交订单
 */
@ViewMapping(R.layout.activity_order_settlement)
public class OrderSettlementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OrderSettlementActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.express_delivery_text)
    TextView mExpressDeliveryText;
    /**
     * Read from the "data" extra in initView; almost every method reads its price, count or ids.
     */
    private OrderSettlementData settlementData;
    @BindView(R.id.no_address_layout)
    View mNoAddressLayout;
    /**
     * Pixel size from AutoUtils, used as both width and height of the goods image.
     */
    int mSize = AutoUtils.getValue(173);
    @BindView(R.id.goods_image)
    ImageView mGoodsImage;
    @BindView(R.id.goods_name_text)
    TextView mGoodsNameText;
    @BindView(R.id.goods_size_text)
    TextView mGoodsSizeText;
    @BindView(R.id.goods_count_text)
    TextView mGoodsCountText;
    @BindView(R.id.all_count_text)
    TextView mAllCountText;
    @BindView(R.id.goods_price_text)
    TextView mGoodsPriceText;
    @BindView(R.id.details_price_text)
    TextView mDetailsPriceText;
    @BindView(R.id.details_freight_text)
    TextView mDetailsFreightText;
    @BindView(R.id.message_edit)
    EditText mMessageEdit;
    @BindView(R.id.details_bangpiao_text)
    TextView mDetailsBangPiaoText;
    @BindView(R.id.pay_text)
    TextView mPayText;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.phone_text)
    TextView mPhoneText;
    @BindView(R.id.address_text)
    TextView mAddressText;
    @BindView(R.id.default_text)
    TextView mDefaultText;
    @BindView(R.id.has_address_layout)
    View mHasAddressLayout;
    /**
     * The address currently shown. It stays null until queryAddress, the address picker or
     * refreshAddress supplies one, and the pay click is refused while it is null.
     */
    private AddressListData.AddressListBean mAddressListBean;
    /**
     * Loaded only when the price is zero; while it is null, setDefaultAddress skips the freight
     * calculation.
     */
    private ArrayList<TemplateData.GoodsFreightTemplateDto> mTemplates;
    /**
     * Set in orderBuy from the pay arguments and passed to the result screen by onPayResultEvent.
     */
    private String mOrderSn;
    /**
     * Freight total from the matched template, in the template's price units; for zero-price goods
     * it replaces the subtotal on the pay button.
     */
    private int mFreight;
    @BindView(R.id.nonsupport_image)
    ImageView mNonsupportImage;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    private VipTipPopWindow mVipTipPopWindow;

    @Override
    protected void initView() {
        // Must run before setData and initData, which both read settlementData.
        settlementData = (OrderSettlementData) getIntent().getSerializableExtra("data");
        initTitle();
        initClick();
        initPopWindow();
        setData();
    }

    private void initPopWindow() {
        mVipTipPopWindow = new VipTipPopWindow(mContext, mFullLayerView);
    }

    @Override
    protected void initData() {
        //价格为0时先查询运费模板，再查询地址
        if (settlementData.price == 0d) {
            // The templates must already be stored when the address arrives, so
            // queryFreightTemplate calls queryAddress only after it stores them.
            queryFreightTemplate();
        } else {
            queryAddress();
        }
    }

    private void initTitle() {
        ScreenUtils.initTitleBar(mTitleBar);
        mTitleView.setText("订单结算");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mNoAddressLayout.setOnClickListener(this);
        mHasAddressLayout.setOnClickListener(this);
        mPayText.setOnClickListener(this);
    }

    private void setData() {
        if (settlementData == null) return;
        mGoodsNameText.setText(settlementData.goodsName);
        mGoodsSizeText.setText(settlementData.sku);
        mGoodsCountText.setText("x" + settlementData.count);
        // With count 3 this gives "共3件  |  小计 "; MessageFormat also groups digits, so 1000 appears
        // as 1,000.
        mAllCountText.setText(MessageFormat.format("共{0}件  |  小计 ", settlementData.count));
        mGoodsPriceText.setText("¥" + FormatUtils.getPrice(settlementData.price));
        // Subtotal is unit price times count, e.g. 12.5 × 2 = 25 before FormatUtils.getPrice
        // formats it.
        mDetailsPriceText.setText("¥" + FormatUtils.getPrice(settlementData.price * settlementData.count));
        mDetailsBangPiaoText.setText(settlementData.bangpiao * settlementData.count + "帮票");
        // For zero-price goods the freight text stays empty until an address is matched to a
        // template; paid goods are shown with free shipping.
        if (settlementData.price == 0d) {
            mExpressDeliveryText.setText("快递");
        } else {
            mDetailsFreightText.setText("¥0");
            mExpressDeliveryText.setText("免费包邮");
        }
        // Initial label shows the subtotal; for zero-price goods setDefaultAddress later
        // overwrites it with the freight.
        mPayText.setText("支付¥" + FormatUtils.getPrice(settlementData.price * settlementData.count));

        GlideUtils.loadCornersImage(mGoodsImage, settlementData.imgUrl, mSize, mSize, 15, 0);
    }


    @Event(runOn = ThreadType.MAIN)
    void onPayResultEvent(WXPayEvent event) {
        // Returns without navigating when the result or VIP screen is already open, so one pay
        // event cannot stack another result screen on top.
        if (GlobalApplication.isOpenActivity(OrderResultActivity.class) ||
                GlobalApplication.isOpenActivity(VipActivity.class))
            return;

        // Type 0 opens the result screen with status 0 and logs a click event; -1 and -2 open it
        // with status 1; any other type is ignored.
        switch (event.type) {
            case 0:
                JUMPER.orderResult(0, mOrderSn).startActivity(mContext);
                ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000005);
                break;
            case -1:
            case -2:
                JUMPER.orderResult(1, mOrderSn).startActivity(mContext);
                break;
            default:
                break;
        }
    }

    private void queryAddress() {
        API.queryAddress(OrderSettlementActivity.this, (ResponseData<AddressListData> data) -> {
            if (data.check()) {
                // A null or empty list shows the no-address layout; otherwise the first entry
                // becomes the selection.
                if (data.data.addressList == null || data.data.addressList.size() == 0) {
                    showEmpty();
                } else {
                    mAddressListBean = data.data.addressList.get(0);
                    setDefaultAddress(data.data.addressList.get(0));
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Sends spu, sku, address id, count, buyer message and the constant 1. The caller must ensure
     * mAddressListBean is non-null, which onClick checks.
     */
    private void orderBuy() {
        ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000004);
        API.orderBuy(settlementData.spuId, settlementData.skuId,
                mAddressListBean.id, settlementData.count, mMessageEdit.getText().toString(), 1, this, (ResponseData<PayData> data) -> {
                    if (data.check()) {
                        PayData.PayArgsBean payArgs = data.data.payArgs;
                        if (payArgs != null) {
                            // Stored before launching payment so that the pay result event can
                            // refer to this order; if payArgs is null, nothing further happens.
                            mOrderSn = payArgs.orderSn;
                            WXUtils.pay(payArgs.appid, payArgs.prepayid, payArgs.noncestr, payArgs.timestamp, payArgs.sign, payArgs.packageX, payArgs.partnerid);
                        }
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    private void addressCheck() {
        // Only a passing check on this spu and the selected address id leads on to orderBuy;
        // otherwise the server message is toasted.
        API.addressCheck(settlementData.spuId, mAddressListBean.id, this, data -> {
            if (data.check()) {
                orderBuy();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used in onClick. A null result intent keeps the current
        // address, and resultCode is not inspected.
        if (requestCode == 200 && data != null) {
            mAddressListBean = (AddressListData.AddressListBean) data.getSerializableExtra("data");
            setDefaultAddress(mAddressListBean);
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void refreshAddress(AddressEvent event) {
        // Only event types 2 and 3 trigger a reload. Failures are not toasted here.
        if (event.type == 2 || event.type == 3) {
            API.queryAddress(OrderSettlementActivity.this, (ResponseData<AddressListData> data) -> {
                if (data.check()) {
                    if (data.data.addressList == null || data.data.addressList.size() == 0) {
                        showEmpty();
                    } else if (mAddressListBean == null) {
                        mAddressListBean = data.data.addressList.get(0);
                        setDefaultAddress(mAddressListBean);
                    } else {
                        for (AddressListData.AddressListBean addressListBean : data.data.addressList) {
                            if (addressListBean.id == mAddressListBean.id) {
                                mAddressListBean = addressListBean;
                                setDefaultAddress(addressListBean);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Always switches to the address layout. The freight part below runs only for zero-price goods
     * once templates are loaded.
     */
    private void setDefaultAddress(AddressListData.AddressListBean addressListBean) {
        mHasAddressLayout.setVisibility(View.VISIBLE);
        mNoAddressLayout.setVisibility(View.GONE);
        mNameText.setText(addressListBean.recvName);
        mPhoneText.setText(addressListBean.recvMobile);
        // Province, city, region and detail are joined with no separator.
        mAddressText.setText(addressListBean.recvProvince + addressListBean.recvCity + addressListBean.recvRegion + addressListBean.recvDetailAdress);
        if (addressListBean.defaultType) {
            mDefaultText.setVisibility(View.VISIBLE);
        } else {
            mDefaultText.setVisibility(View.GONE);
        }
        if (settlementData.price != 0d || mTemplates == null) {
            return;
        }
        for (TemplateData.GoodsFreightTemplateDto templateDto : mTemplates) {
            // The first template whose code equals the province code is used; if none matches, the
            // freight text and pay button are left unchanged.
            if (addressListBean.recvProvinceCode.equals(templateDto.code)) {
                // A first-weight price of -1 marks the province as unsupported: the marker image
                // is shown and paying is disabled at ¥0.00.
                if (templateDto.firstWeightFreightPrice != -1) {
                    if (settlementData.count > 1) {
                        // First item at first-weight price, each further item at additional price:
                        // first 10, additional 5, count 3 gives 10 + 2 × 5 = 20.
                        mFreight = templateDto.firstWeightFreightPrice + (settlementData.count - 1) * templateDto.additionalWeightFreightPrice;
                    } else {
                        mFreight = templateDto.firstWeightFreightPrice;
                    }

                    mDetailsFreightText.setText("¥" + mFreight);
                    mNonsupportImage.setVisibility(View.INVISIBLE);
                    mPayText.setText("支付¥" + FormatUtils.getPrice(mFreight));
                    // Re-enables the button in case a previously shown unsupported address had
                    // disabled it.
                    changePayStatus(true);
                } else {
                    mDetailsFreightText.setText("¥0");
                    mNonsupportImage.setVisibility(View.VISIBLE);
                    mPayText.setText("支付¥0.00");
                    changePayStatus(false);
                }
                break;
            }
        }
    }

    /**
     * Enabled state, background and text colour change together, so the disabled look always
     * matches whether taps are accepted.
     */
    private void changePayStatus(boolean b) {
        if (b) {
            mPayText.setEnabled(true);
            mPayText.setBackgroundResource(R.drawable.empty_button_bg);
            mPayText.setTextColor(getResources().getColor(R.color.white));
        } else {
            mPayText.setEnabled(false);
            mPayText.setBackgroundResource(R.drawable.no_pay_button_bg);
            mPayText.setTextColor(getResources().getColor(R.color.no_pay_color));
        }
    }

    private void showEmpty() {
        mHasAddressLayout.setVisibility(View.GONE);
        mNoAddressLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Repeated rapid taps on the same view, as judged by ClickUtils, are dropped, which keeps
        // pay from sending a second order.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
        } else if (v == mNoAddressLayout) {
            // Both address layouts open the address manager with argument 1 under request code
            // 200, and onActivityResult handles the choice.
            JUMPER.addressManager(1).startActivityForResult(this, 200);
        } else if (v == mHasAddressLayout) {
            JUMPER.addressManager(1).startActivityForResult(this, 200);
        } else if (v == mPayText) {
            if (mAddressListBean == null) {
                ToastUtil.showMessage("请选择地址");
                return;
            }
            // Zero-price orders skip the server address check and buy directly.
            if (settlementData.price == 0d) {
                orderBuy();
            } else {
                addressCheck();
            }
        }
    }

    @Override
    protected void clear() {

    }

    private void queryFreightTemplate() {
        // If the template request fails, no address is loaded and no message is shown.
        API.queryFreightTemplate((ResponseData<TemplateData> data) -> {
            if (data.check()) {
                // Cast to ArrayList, the declared type of mTemplates.
                mTemplates = (ArrayList<TemplateData.GoodsFreightTemplateDto>) data.data.freightTemplateList;
                queryAddress();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        // False keeps the normal, non-full-screen layout of BaseActivity.
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        // True asks BaseActivity for dark status-bar text over the light title bar.
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}

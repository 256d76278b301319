/*
 * Shows a bottom popup where the user picks one value per attribute group of a product, sets a
 * quantity and goes on to order settlement. The host calls sourceData and setGoodsName, then
 * setSkuList to preselect the first value of each group, then show. Each selection, from the tag
 * rows through RCAdapter or from a SkuEvent, updates mSelectSku. changeData then finds the SKU
 * whose joined attribute values contain the joined selection, fills the price, stock and picture
 * views, and rebuilds mOrderSettlementData, which the buy button passes on. A layer view behind
 * the popup fades in on show and out on dismiss.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.GoodsDetailsData;
import com.telbevio.drivecar.data.MySkuListData;
import com.telbevio.drivecar.data.MySkuSetData;
import com.telbevio.drivecar.data.OrderSettlementData;
import com.telbevio.drivecar.event.SkuEvent;
import com.telbevio.drivecar.listener.SelectCarListener;
import com.telbevio.drivecar.listener.SkuAdapterChildListener;
import com.telbevio.drivecar.listener.SkuAdapterListener;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.tags.TagsAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.StringUtils;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * sku
 */

public class SkuPopWindow implements SkuAdapterChildListener {

    private final Context mContext;
    /**
     * Created anew on each show and set back to null on dismiss or hide, so a non-null value means
     * a live window.
     */
    private PopupWindow mPopupWindow;
    private View mItemView;
    /**
     * Optional dim layer behind the popup; setBgColor animates its background alpha, and a null
     * layer just skips the fade.
     */
    private View mLayerView;

    private final ImageView mSkuPicImage;
    private final TextView mPriceText;
    private final TextView mBangPiaoText;
    private final TextView mInventoryText;
    private final TextView mSkuSelectText;
    private final MyRecyclerView mRecycler;
    private final TextView mReductionText;
    private final EditText mNumberText;
    private final TextView mAddText;
    private final TextView mBuyText;
    private final View mContentLayout;
    private final ImageView mCloseImage;

    private RCAdapter mAdapter;

    /**
     * Stays null until changeData matches a SKU, and the buy button does nothing while it is null.
     */
    private OrderSettlementData mOrderSettlementData;

    /**
     * Maps each attribute group's key to its selected value, so picking another value in the same
     * group replaces the old one; HashMap iteration decides the order in which values are joined.
     */
    private Map<String, String> mSelectSku = new HashMap<>();

    /**
     * Edge length for the SKU picture, passed to GlideUtils as both width and height.
     */
    int mSize = AutoUtils.getValue(173.0F);

    /**
     * Set by sourceData; changeData returns at once while it is null.
     */
    private List<GoodsDetailsData.SpuDetailBean.SkuListBean> mSkuList;
    private String mProductName;

    public SkuPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;

        // Inflated without a parent; show hands this same view to a new PopupWindow each time.
        mItemView = LayoutInflater.from(context).inflate(R.layout.popuwindow_sku, null);
        mSkuPicImage = mItemView.findViewById(R.id.sku_pic_image);
        mPriceText = mItemView.findViewById(R.id.price_text);
        mBangPiaoText = mItemView.findViewById(R.id.bangpiao_text);
        mInventoryText = mItemView.findViewById(R.id.inventory_text);
        mSkuSelectText = mItemView.findViewById(R.id.sku_select_text);
        mRecycler = mItemView.findViewById(R.id.recycler);
        mReductionText = mItemView.findViewById(R.id.reduction_text);
        mNumberText = mItemView.findViewById(R.id.number_text);
        mAddText = mItemView.findViewById(R.id.add_text);
        mBuyText = mItemView.findViewById(R.id.buy_text);
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mCloseImage = mItemView.findViewById(R.id.close_image);

        // The adapter must exist before setSkuList, which calls mAdapter.updateList.
        initRecycler();

        // An empty field becomes 1; otherwise the value goes up by one, e.g. 3 becomes 4, and the
        // cursor moves to the end of the new text.
        mAddText.setOnClickListener(v -> {
            if (mNumberText.length() == 0) {
                mNumberText.setText("1");
            } else {
                int number = Integer.parseInt(mNumberText.getText().toString());
                mNumberText.setText((number + 1) + "");
                mNumberText.setSelection(mNumberText.length());
            }
        });

        // Empty text or 1 leave the field as it is; 3 becomes 2, and a typed 0 stays 0 because
        // only values above 1 are decreased.
        mReductionText.setOnClickListener(v -> {
            if (mNumberText.length() == 0 || mNumberText.getText().toString().equals("1")) {
                return;
            }

            int number = Integer.parseInt(mNumberText.getText().toString());
            mNumberText.setText((number > 1 ? number - 1 : number) + "");
            mNumberText.setSelection(mNumberText.length());
        });

        // Buying needs a matched SKU and a non-empty quantity other than 0; a logged-out user is
        // sent to login and the popup stays open. Otherwise the typed quantity overwrites the
        // count stored at match time, settlement opens, the click is logged and the popup closes.
        mBuyText.setOnClickListener(v -> {

            if (mOrderSettlementData == null) {
                return;
            }

            if (mNumberText.length() == 0 || mNumberText.getText().toString().equals("0")) {
                return;
            }

            if (!UserManager.isLogin()) {
                Const.JUMPER.login().startActivity(mContext);
                return;
            }

            mOrderSettlementData.count = Integer.parseInt(mNumberText.getText().toString());

            Const.JUMPER.orderSettlement(mOrderSettlementData).startActivity(mContext);
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000003);
            hide();
        });

        mCloseImage.setOnClickListener(v -> SkuPopWindow.this.hide());

        // Consume clicks so they don't fall through the popup content
        mContentLayout.setOnClickListener(v -> {

        });
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        mAdapter.setSkuAdapterChildListener(this);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    /**
     * The anchor only supplies the window token, and without one the popup cannot be attached, so
     * the call returns. The view is first detached from any earlier container because a view can
     * have only one parent.
     */
    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }

        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }

        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with adjust-resize lets the quantity field take keyboard input while the
        // window resizes above the keyboard; the transparent background with outside-touchable
        // lets a tap outside dismiss it.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.color.transparent));

        // Every dismissal, whether by outside tap, back key or hide, fades the layer from 0xB3 to
        // 0 alpha over 180 ms. It also clears the field so the next show builds a fresh window.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(0xB3, 0x00, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });

        // Fades the layer in to alpha 0xB3, that is 179 of 255 or about 70 percent black, over 210
        // ms.
        setBgColor(0x00, 0xB3, 210);

        // Placed at the bottom-left of the anchor's window with no offset; at full width it spans
        // the window bottom.
        mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    public void sourceData(List<GoodsDetailsData.SpuDetailBean.SkuListBean> skuList) {
        this.mSkuList = skuList;
    }

    /**
     * str is the selection with its spaces removed, and skuName is the spaced text stored as the
     * order's sku label. Each SKU's attribute values are joined, stripped of spaces and tested
     * against str with StringUtils.isContains; the first hit fills the views and a new
     * OrderSettlementData, then returns. For example, selections Red and XL give str RedXL, which
     * matches a SKU with the values Red and XL.
     */
    private void changeData(String str, String skuName) {

        if (mSkuList == null) {
            return;
        }

        for (int i = 0; i < mSkuList.size(); i++) {

            if (mSkuList.get(i).skuAttrList == null) {
                continue;
            }

            List<GoodsDetailsData.SpuDetailBean.SkuListBean.SkuAttrListBean> list = mSkuList.get(i).skuAttrList;
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < list.size(); j++) {
                builder.append(list.get(j).value);
            }

            if (StringUtils.isContains(builder.toString().replaceAll(" ", ""), str)) {
                GoodsDetailsData.SpuDetailBean.SkuListBean bean = mSkuList.get(i);

                GlideUtils.loadCornersImage(mSkuPicImage, bean.productSkuPic, mSize, mSize, 15.0F, 0);
                mPriceText.setText(FormatUtils.getPrice(bean.exchangePrice));
                mBangPiaoText.setText("+" + bean.exchangeIntegrals + "帮票");
                mInventoryText.setText("库存: " + bean.stock + "件");

                // Zero stock disables the buy button and swaps its background and label; any other
                // stock re-enables it, undoing an earlier sold-out state.
                if (bean.stock == 0) {
                    mBuyText.setEnabled(false);
                    mBuyText.setBackgroundResource(R.drawable.commit_bg);
                    mBuyText.setText("该商品已售磐");
                } else {
                    mBuyText.setEnabled(true);
                    mBuyText.setBackgroundResource(R.drawable.empty_button_bg);
                    mBuyText.setText("兑换");
                }

                mOrderSettlementData = new OrderSettlementData();
                mOrderSettlementData.price = bean.exchangePrice;
                mOrderSettlementData.bangpiao = bean.exchangeIntegrals;
                mOrderSettlementData.goodsName = mProductName;
                // The count is the quantity typed so far, or 1 when the field is empty; the buy
                // button overwrites it again.
                mOrderSettlementData.count = mNumberText.length() == 0 ? 1 : Integer.parseInt(mNumberText.getText().toString());
                mOrderSettlementData.sku = skuName;
                mOrderSettlementData.imgUrl = bean.productSkuPic;
                mOrderSettlementData.skuId = bean.skuId;
                mOrderSettlementData.spuId = bean.spuId;
                return;
            } else if (i == mSkuList.size() - 1) {
                mSkuPicImage.setImageResource(R.color.des_color);
                mPriceText.setText("¥0");
                mBangPiaoText.setText("+0帮票");
                mInventoryText.setText("库存: 0");
                mBuyText.setEnabled(false);
                mBuyText.setBackgroundResource(R.drawable.commit_bg);
                mBuyText.setText("已售磐");
            }
        }
    }

    /**
     * Event-bus entry for selections posted as SkuEvent; it is delivered on the main thread
     * because it updates views, and it does the same work as skuCallBack.
     */
    @Event(runOn = ThreadType.MAIN)
    void skuEvent(SkuEvent skuEvent) {
        mSelectSku.put(skuEvent.data.key, skuEvent.data.value);
        Collection<String> values = mSelectSku.values();
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value);
            builder.append(" ");
        }
        mSkuSelectText.setText("已选: " + builder.toString());
        changeData(builder.toString().replaceAll(" ", ""), builder.toString());
    }

    /**
     * Loads the attribute groups into the list and preselects the first value of each, so every
     * group's skuList must hold at least one entry. The same selection text is written to the
     * caller's skuText. changeData then matches a SKU, so sourceData and setGoodsName must be
     * called first for the picture, price and name to be filled.
     */
    public void setSkuList(List<MySkuListData> skuList, TextView skuText) {
        mAdapter.updateList(skuList);

        StringBuilder builder = new StringBuilder();
        for (MySkuListData skuListData : skuList) {
            builder.append(skuListData.skuList.get(0).value);
            builder.append(" ");
            mSelectSku.put(skuListData.skuList.get(0).key, skuListData.skuList.get(0).value);
        }

        mSkuSelectText.setText("已选: " + builder.toString());
        skuText.setText("已选: " + builder.toString());

        changeData(builder.toString().replaceAll(" ", ""), builder.toString());
    }

    /**
     * Animates the alpha of the layer's black background from start to end, both in the 0 to 255
     * range.
     */
    private void setBgColor(int start, int end, long duration) {
        if(mLayerView!=null) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end).setDuration(duration);
            animator.addUpdateListener(animation -> {
                int color = Color.argb((Integer) animation.getAnimatedValue(), 0, 0, 0);
                mLayerView.setBackgroundColor(color);
            });
            animator.start();
        }
    }

    /**
     * dismiss runs the dismiss listener, which already nulls the field; the second null check
     * covers a window that was no longer showing, where no listener runs.
     */
    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

    /**
     * Reached from tag taps through RCAdapter; it records the group's value, rejoins all selected
     * values with a trailing space after each, and matches the SKU again.
     */
    @Override
    public void skuCallBack(MySkuSetData data) {
        mSelectSku.put(data.key, data.value);
        Collection<String> values = mSelectSku.values();
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value);
            builder.append(" ");
        }
        mSkuSelectText.setText("已选: " + builder.toString());
        changeData(builder.toString().replaceAll(" ", ""), builder.toString());
    }

    public void setGoodsName(String productName) {
        mProductName = productName;
    }

    /**
     * Lists one row per attribute group; each row's tags report taps through SkuAdapterListener,
     * and the adapter forwards them to the SkuAdapterChildListener set on it.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> implements SkuAdapterListener {

        SelectCarListener mSelectCarListener;
        private SkuAdapterChildListener mSkuAdapterChildListener;

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @ViewMapping(R.layout.item_sku_popuwindow)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.title_text)
            TextView titleText;
            @BindView(R.id.tags)
            TagFlowLayout tags;

            public RCViewHolder(View v) {
                super(v);
            }
        }

        public void setSkuAdapterChildListener(SkuAdapterChildListener skuAdapterChildListener) {
            mSkuAdapterChildListener = skuAdapterChildListener;
        }

        /**
         * A new TagsAdapter is built on each bind, so a recycled row shows this group's values and
         * routes its taps back to this adapter.
         */
        @Override
        protected void onBindView(final RCViewHolder holder, final int position) {
            MySkuListData data = (MySkuListData) getItem(position);
            holder.titleText.setText(data.name);
            TagsAdapter tagsAdapter = new TagsAdapter(mContext);
            tagsAdapter.setSkuAdapterListener(this);
            tagsAdapter.update(data.skuList);
            holder.tags.setAdapter(tagsAdapter);
        }

        @Override
        protected void onClickView(final RCViewHolder holder, final int position, View view) {
            if (mSelectCarListener != null) {
                mSelectCarListener.click((CarData.VehicleListBean) getItem(position));
            }
        }

        /**
         * Forwards only when a child listener is set; otherwise tag taps are dropped.
         */
        @Override
        public void skuCallBack(MySkuSetData data) {
            if (mSkuAdapterChildListener != null) {
                mSkuAdapterChildListener.skuCallBack(data);
            }
        }
    }
}

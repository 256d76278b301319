/*
 * Shows goods rows with a rounded cover image, the product name, an exchange price, the 帮票 points
 * added on top, and the market price struck through. onBindView fills the holder and registers the
 * root view for clicks. onClickView then records a click event and opens the goods-details screen
 * for the item's spuId. The cover size and corner radius are scaled once per adapter from fixed
 * design values.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.GoodsListData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class WalletItemAdapter extends BaseRCAdapter<WalletItemAdapter.RCViewHolder> implements Const {
    /**
     * The cover is drawn as a 455-unit square in the design scale, and AutoUtils converts that to
     * pixels for the current screen.
     */
    int mSize = AutoUtils.getValue(455);
    /**
     * The corner radius goes through the same scaling, so it stays in proportion to the cover on
     * any screen.
     */
    int mRadius = AutoUtils.getValue(15);

    public WalletItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.rootView);
        // Items must be GoodsListData.PageDataBean.DataBean, or this cast throws.
        GoodsListData.PageDataBean.DataBean data = (GoodsListData.PageDataBean.DataBean) getItem(position);
        setOnClickListener(holder.rootView);
        GlideUtils.loadCornersImage(holder.coverImage, data.productPic, 3, mSize, mSize, mRadius, 0);
        holder.titleText.setText(data.productName);
        // Both prices pass through FormatUtils.getPrice before the "¥" sign is added in front.
        holder.priceText.setText("¥" + FormatUtils.getPrice(data.exchangePrice));
        // For example, an exchangeIntegrals value of 50 shows "+50帮票".
        holder.bangPiaoText.setText("+" + data.exchangeIntegrals + "帮票");
        holder.yuanjiaText.setText("¥" + FormatUtils.getPrice(data.marketPrice));
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // every reused holder ends up drawing the same way.
        holder.yuanjiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        GoodsListData.PageDataBean.DataBean data = (GoodsListData.PageDataBean.DataBean) getItem(position);
        if (view == holder.rootView) {
            // The click event is recorded before navigation starts, so it is logged even if
            // opening the screen fails.
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000002);
            JUMPER.goodsDetails(data.spuId).startActivity(mContext);
            return;

        }
    }

    /**
     * The holder is tied to the item_wallet layout, and its BindView fields are filled by id from
     * that layout.
     */
    @ViewMapping(R.layout.item_wallet)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.bangpiao_text)
        TextView bangPiaoText;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.yuanjia_text)
        TextView yuanjiaText;


        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

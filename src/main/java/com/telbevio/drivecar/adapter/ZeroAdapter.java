/*
 * Lists goods for the item_zero layout, showing a rounded square cover, the product name, an
 * exchange price with added 帮票 points, and a struck-through market price. onBindView fills a
 * holder and registers its root view. onClickView opens the goods-details screen for the tapped
 * item's spuId and records no click event.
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
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class ZeroAdapter extends BaseRCAdapter<ZeroAdapter.RCViewHolder> implements Const {

    /**
     * The cover's side length is 313 design units, scaled to pixels once when the adapter is
     * built.
     */
    private int mSize = AutoUtils.getValue(313);

    public ZeroAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.RootView);
        // Items must be GoodsListData.PageDataBean.DataBean, or this cast throws.
        GoodsListData.PageDataBean.DataBean data = (GoodsListData.PageDataBean.DataBean) getItem(position);
        // The corner radius here is a fixed 15 passed without AutoUtils scaling, unlike the cover
        // size.
        GlideUtils.loadCornersImage(holder.CoverImage, data.productPic, mSize, mSize, 15, 0);
        holder.TitleText.setText(data.productName);
        holder.PriceText.setText("¥" + FormatUtils.getPrice(data.exchangePrice));
        // For example, exchangeIntegrals of 20 displays "+20帮票" next to the price.
        holder.BangPiaoText.setText("+" + data.exchangeIntegrals + "帮票");
        holder.MarketPriceText.setText("市场价：¥" + FormatUtils.getPrice(data.marketPrice));
        // The flags replace any earlier paint flags, so the market price always draws struck
        // through and anti-aliased.
        holder.MarketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        GoodsListData.PageDataBean.DataBean data = (GoodsListData.PageDataBean.DataBean) getItem(position);
        // Only the root view is registered in onBindView, so it is the only view this branch can
        // match.
        if (view == holder.RootView) {
            JUMPER.goodsDetails(data.spuId).startActivity(mContext);
        }
    }

    /**
     * The generated ViewBinding class fills these fields by id from item_zero when the holder is
     * created.
     */
    @ViewMapping(R.layout.item_zero)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.cover_image)
        ImageView CoverImage;
        @BindView(R.id.title_text)
        TextView TitleText;
        @BindView(R.id.market_price_text)
        TextView MarketPriceText;
        @BindView(R.id.price_text)
        TextView PriceText;
        @BindView(R.id.bangpiao_text)
        TextView BangPiaoText;
        @BindView(R.id.pay_text)
        TextView PayText;
        @BindView(R.id.root_view)
        View RootView;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

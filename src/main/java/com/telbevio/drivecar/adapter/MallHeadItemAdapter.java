/*
 * Builds product cards from GoodsListData.PageDataBean.DataBean items: a cover image loaded
 * through GlideUtils, the name, the exchange price, an integral amount and a struck-through market
 * price. BaseRCAdapter creates RCViewHolder from getHolderClz and the @ViewMapping layout, then
 * calls onBindView for each position. Views passed to setOnClickListener send their taps back into
 * onClickView along with the holder and the position. A tap on the card root opens the
 * goods-details screen for the item's spuId through JUMPER.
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

public class MallHeadItemAdapter extends BaseRCAdapter<MallHeadItemAdapter.RCViewHolder> implements Const {
    
    public MallHeadItemAdapter(Context context) {
        super(context);
    }
    
    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }
    
    int mSize = AutoUtils.getValue(476.0F);
    int mRadius = AutoUtils.getValue(15.0F);
    
    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.rootView);
        
        GoodsListData.PageDataBean.DataBean item = (GoodsListData.PageDataBean.DataBean) getItem(position);
        setOnClickListener(holder.rootView);
        
        GlideUtils.loadImage(holder.coverImage, item.productPic, 0);
        
        holder.titleText.setText(item.productName);
        // Both prices go through FormatUtils.getPrice before the currency sign is added, while the
        // integral count is shown as it is, with a plus sign in front and a label after it.
        holder.priceText.setText("¥" + FormatUtils.getPrice(item.exchangePrice));
        holder.bangPiaoText.setText("+" + item.exchangeIntegrals + "帮票");
        holder.yuanjiaText.setText("市场价：¥" + FormatUtils.getPrice(item.marketPrice));
        // Paint.setFlags replaces the paint's whole flag set with strike-through plus
        // anti-aliasing. It is reapplied on every bind, so the market price stays crossed out on
        // recycled rows.
        holder.yuanjiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
    }
    
    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        // The item is fetched from the position the base class passes with the click, before the
        // view is checked.
        GoodsListData.PageDataBean.DataBean item = (GoodsListData.PageDataBean.DataBean) getItem(position);
        
        // Only a tap on the root view starts navigation; any other view that reaches here is
        // ignored.
        if (view == holder.rootView) {
            JUMPER.goodsDetails(item.spuId).startActivity(mContext);
            return;
        }
    }
    
    @ViewMapping(R.layout.item_mall_head)
    static class RCViewHolder extends BaseRCViewHolder {
        
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.bangpiao_text)
        TextView bangPiaoText;
        @BindView(R.id.yuanjia_text)
        TextView yuanjiaText;
        @BindView(R.id.root_view)
        View rootView;
        
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
    
}

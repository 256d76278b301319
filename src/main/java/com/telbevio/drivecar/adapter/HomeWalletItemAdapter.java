/*
 * Shows a list of goods as wallet items, each with a cover image, title, exchange price plus 帮票
 * count, and a crossed-out original price. onBindView fills a holder from the
 * GoodsListData.PageDataBean.DataBean at its position and registers rootView for clicks.
 * onClickView opens the goods detail screen for that item's spuId when rootView is tapped.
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

public class HomeWalletItemAdapter extends BaseRCAdapter<HomeWalletItemAdapter.RCViewHolder> implements Const {

    /**
     * Both sizes are scaled once per adapter by AutoUtils from the design values 476 and 15. mSize
     * fills both size arguments of the image load.
     */
    int mSize = AutoUtils.getValue(476f);
    int mRadius = AutoUtils.getValue(15f);

    public HomeWalletItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<RCViewHolder> getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Registers rootView so that taps on it can reach onClickView, which checks for this view.
        setOnClickListener(holder.rootView);
        // The cast assumes every item in this adapter is a DataBean; any other item type throws
        // ClassCastException.
        GoodsListData.PageDataBean.DataBean bean = (GoodsListData.PageDataBean.DataBean) getItem(position);
        setOnClickListener(holder.rootView);
        //配图
        GlideUtils.loadCornersImage(holder.coverImage, bean.productPic,3,mSize,mSize,mRadius,0);
        //标题
        holder.titleText.setText(bean.productName);
        //兑换价
        holder.priceText.setText( "¥" + FormatUtils.getPrice(bean.exchangePrice));
        //帮票
        holder.bangPiaoText.setText( "+" + bean.exchangeIntegrals + "帮票");
        //原价
        holder.yuanjiaText.setText("¥" + FormatUtils.getPrice(bean.marketPrice));
        // setFlags replaces all paint flags with strike-through plus anti-alias, so the original
        // price shows crossed out. Any other flags the paint had are dropped.
        holder.yuanjiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        // The item is fetched before the view check, so getItem runs on every click.
        GoodsListData.PageDataBean.DataBean bean = (GoodsListData.PageDataBean.DataBean) getItem(position);
        // Only a rootView tap starts the goods detail screen for the item's spuId; clicks on any
        // other view do nothing.
        if (v == holder.rootView) {
            //进入商品详情
            JUMPER.goodsDetails(bean.spuId).startActivity(mContext);
            return;
        }
    }

    @ViewMapping(R.layout.item_homewallet)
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

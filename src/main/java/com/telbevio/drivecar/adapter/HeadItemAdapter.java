/*
 * Binds goods entries from HomeRecommendData into a recycled list row that shows a cover, a title,
 * up to three keyword tags and a praise count, and it handles taps on the row and on its praise
 * area. onBindView fills a holder from the item at its position and registers both views for
 * clicks. onClickView then sends a praise tap to goodsPraise and a row tap to the goods detail
 * screen. goodsPraise calls API.goodsPraise and, on success, records the goods id in mPraisedIds
 * and raises the stored count, so later binds of the same goods show the praised state and the new
 * number.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.HomeRecommendData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class HeadItemAdapter extends BaseRCAdapter<HeadItemAdapter.RCViewHolder> implements Const {

    /**
     * The cover width and height, and the corner radius below, are fixed sizes passed once per
     * adapter instance through AutoUtils.getValue and reused for every bind.
     */
    int mSize = AutoUtils.getValue(476f);
    int mRadius = AutoUtils.getValue(15f);
    /**
     * Holds the goods ids praised while this adapter lives; onBindView checks it so that a
     * recycled row shows the selected praise icon for the right goods, and ids are only ever
     * added.
     */
    private final Set<Integer> mPraisedIds = new HashSet<>();

    public HeadItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<RCViewHolder> getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        HomeRecommendData.GoodsListBean bean = (HomeRecommendData.GoodsListBean) getItem(position);
        setOnClickListener(holder.rootView);
        setOnClickListener(holder.zanLayout);
        //配图
        GlideUtils.loadCornersImage(holder.coverImage, bean.goodsIcon,3,mSize,mSize,mRadius,0);
        //标题
        holder.titleText.setText(bean.goodsName);
        //关键词标签
        if (bean.goodsKeywordList != null && bean.goodsKeywordList.size() > 0) {
            // The tag row is hidden when the keyword list is null or empty, so setTag is only
            // reached with at least one entry.
            holder.tagLayout.setVisibility(View.VISIBLE);
            setTag(holder,bean.goodsKeywordList);
        }else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        //点赞
        holder.zanCountText.setText(String.valueOf(bean.goodsStat.praiseCnt));
        // Selection comes from mPraisedIds and not from the bean, so it reflects only praises made
        // through this adapter.
        holder.zanImage.setSelected(mPraisedIds.contains(bean.goodsId));
    }

    /**
     * Shows one text view per keyword for lists of one to three entries and hides the rest;
     * tag1Line ends up visible with two or three tags, and tag2Line only with three. Any other
     * size changes no view, so the reused holder keeps whatever it showed before.
     */
    private void setTag(RCViewHolder holder, List<String> list) {
        switch (list.size()) {
            case 1:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(list.get(0));
                holder.tag1Line.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
                holder.tag2Line.setVisibility(View.GONE);
                break;
            case 2:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(list.get(0));
                holder.tag2.setText(list.get(1));
                holder.tag3.setVisibility(View.GONE);
                holder.tag2Line.setVisibility(View.GONE);
                break;
            case 3:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag3.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag2Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(list.get(0));
                holder.tag2.setText(list.get(1));
                holder.tag3.setText(list.get(2));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        HomeRecommendData.GoodsListBean bean = (HomeRecommendData.GoodsListBean) getItem(position);
        // Both of these views were registered in onBindView; any other view reaching this method
        // is ignored.
        if (v == holder.zanLayout) {
            //点赞
            goodsPraise(holder,bean.goodsId);
            return;
        }
        if (v == holder.rootView) {
            //进入商品详情
            JUMPER.preferentialDetails(bean.goodsId).startActivity(mContext);
            return;
        }
    }

    /**
     * On a successful reply the shown count is read back from the text view and raised by one, so
     * "7" becomes "8". Then every list item with the same goods id has its praiseCnt increased, so
     * later binds agree with the text. A failed reply only shows the server message and changes no
     * state.
     */
    private void goodsPraise(RCViewHolder holder, int goods_id) {
        API.goodsPraise(goods_id, data -> {
            if (data.check()) {
                // Parsing relies on onBindView and this callback writing the count into this view
                // as a plain decimal string.
                int count = Integer.valueOf(holder.zanCountText.getText().toString());
                holder.zanImage.setSelected(true);
                mPraisedIds.add(goods_id);
                holder.zanCountText.setText(String.valueOf(count+1));
                // The loop updates every position, because the same goods may appear more than
                // once in the list.
                for (int i = 0; i < getItemCount(); i++) {
                    HomeRecommendData.GoodsListBean item = (HomeRecommendData.GoodsListBean) getItem(i);
                    if (item.goodsId == goods_id) {
                        item.goodsStat.praiseCnt++;
                    }
                }
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @ViewMapping(R.layout.item_preferential)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.zan_image)
        ImageView zanImage;
        @BindView(R.id.zan_count_text)
        TextView zanCountText;
        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.tag_layout)
        View tagLayout;
        @BindView(R.id.tag1)
        TextView tag1;
        @BindView(R.id.tag2)
        TextView tag2;
        @BindView(R.id.tag3)
        TextView tag3;
        @BindView(R.id.tag1_line)
        View tag1Line;
        @BindView(R.id.tag2_line)
        View tag2Line;
        @BindView(R.id.zan_layout)
        View zanLayout;


        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

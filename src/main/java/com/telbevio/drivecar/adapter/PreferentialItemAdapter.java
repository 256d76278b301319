/*
 * Shows a list of recommended goods as cards with a cover image, a title, up to three keyword tags
 * and a like count, and handles taps on the card and its like area. onBindView fills a recycled
 * holder from the item at its position and registers both tappable views. onClickView then either
 * opens the detail screen or sends a like request through goodsPraise. Likes that succeed are
 * recorded both in mPraisedIds and in the item data, so rows bound later show the new state.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ReCommendListData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class PreferentialItemAdapter extends BaseRCAdapter<PreferentialItemAdapter.RCViewHolder> implements Const {
    /**
     * Cover side length and corner radius, converted once through AutoUtils.getValue when the
     * adapter is created and reused for every cover load.
     */
    int mSize = AutoUtils.getValue(476);
    int mRadius = AutoUtils.getValue(15);
    /**
     * Goods ids liked during this adapter's lifetime. Only goodsPraise adds to it, and onBindView
     * reads it to set the like icon's selected state, because the item data holds only a count.
     */
    private final Set<Integer> mPraisedIds = new HashSet<>();

    public PreferentialItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        ReCommendListData.PageDataBean.DataBean data = (ReCommendListData.PageDataBean.DataBean) getItem(position);
        GlideUtils.loadCornersImage(holder.coverImage, data.goodsIcon, 3, mSize, mSize, mRadius, 0);
        holder.titleText.setText(data.goodsName);
        // A null or empty keyword list hides the whole tag row; otherwise setTag decides which
        // tags and separators show.
        if (data.goodsKeywordList == null || data.goodsKeywordList.size() <= 0)
            holder.tagLayout.setVisibility(View.GONE);
        else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            setTag(holder, data.goodsKeywordList);
        }
        // Each bind rewrites both the count and the selected state, so a recycled holder never
        // keeps another item's like state. A goodsId that is not in mPraisedIds shows as
        // unselected.
        holder.zanCountText.setText(String.valueOf(data.goodsStat.praiseCnt));
        holder.zanImage.setSelected(mPraisedIds.contains(data.goodsId));
        // Registers the two tappable views; onClickView tells them apart by comparing the tapped
        // view with these same holder fields.
        setOnClickListener(holder.rootView);
        setOnClickListener(holder.zanLayout);
    }

    /**
     * Shows as many tags as the list has entries, for sizes 1 to 3, with separator lines only
     * between visible tags. For example, two keywords show tag1, tag1Line and tag2, and hide tag3
     * and tag2Line. Any other size falls through the switch and leaves the tag views as the
     * previous bind left them.
     */
    private void setTag(RCViewHolder holder, List<String> keywordList) {
        switch (keywordList.size()) {
            case 1:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(keywordList.get(0));
                holder.tag1Line.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
                holder.tag2Line.setVisibility(View.GONE);
                break;
            case 2:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(keywordList.get(0));
                holder.tag2.setText(keywordList.get(1));
                holder.tag3.setVisibility(View.GONE);
                holder.tag2Line.setVisibility(View.GONE);
                break;
            case 3:
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag3.setVisibility(View.VISIBLE);
                holder.tag1Line.setVisibility(View.VISIBLE);
                holder.tag2Line.setVisibility(View.VISIBLE);
                holder.tag1.setText(keywordList.get(0));
                holder.tag2.setText(keywordList.get(1));
                holder.tag3.setText(keywordList.get(2));
                break;

        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        ReCommendListData.PageDataBean.DataBean data = (ReCommendListData.PageDataBean.DataBean) getItem(position);
        // Compares view identity: a tap on the like area sends a like for this goods id, and a tap
        // on the card root opens its detail screen.
        if (v == holder.zanLayout) {
            goodsPraise(holder, data.goodsId);
        } else if (v == holder.rootView) {
            JUMPER.preferentialDetails(data.goodsId).startActivity(mContext);
        }

    }

    private void goodsPraise(RCViewHolder holder, int goodsId) {
        API.goodsPraise(goodsId, data -> {
            if (data.check()) {
                // Derives the new count from the text currently shown, not from the item data; for
                // example, "12" becomes "13".
                int num = Integer.valueOf(holder.zanCountText.getText().toString());
                holder.zanImage.setSelected(true);
                holder.zanCountText.setText(String.valueOf(num + 1));
                // Records the id so that a later rebind keeps the icon selected. The loop then
                // raises praiseCnt on every item with this goodsId, so repeated entries of the
                // same goods also show the new count when they are rebound.
                mPraisedIds.add(goodsId);
                for (int i = 0; i < getItemCount(); i++) {
                    ReCommendListData.PageDataBean.DataBean item = (ReCommendListData.PageDataBean.DataBean) getItem(i);
                    if (item.goodsId == goodsId) {
                        item.goodsStat.praiseCnt++;
                    }
                }
            } else {
                // A failed check shows the response message and changes neither the views nor the
                // stored like state.
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @ViewMapping(R.layout.item_preferential_fragment)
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

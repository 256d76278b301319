/*
 * Binds article entries from HomeNewsData into a recycled list row with one cover image, a title,
 * the author's nickname, the publish time, and favorite, comment and praise counts. onBindView
 * fills the row and registers the favorite, praise and root views for clicks, and onClickView
 * toggles the favorite or praise icon. The toggled state lives in two identity-based sets keyed by
 * the item objects, which onBindView reads so that recycled rows keep each item's selection. A
 * toggle changes only the icon and set membership; the counts shown stay the values stored in each
 * item.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.HomeNewsData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class HomeNewsAdapter extends BaseRCAdapter<HomeNewsAdapter.RCViewHolder> implements Const {
    /**
     * These are full-width layout params with a scaled height, shared by every cover ImageView
     * this adapter creates.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getValue(482f));
    LinearLayout.LayoutParams lpSmall = new LinearLayout.LayoutParams(
            0, AutoUtils.getValue(230f), 1.0f);
    /**
     * Membership is by object identity and not equals, so a selection follows the exact item
     * instance. An item replaced by a new object with equal content starts unselected.
     */
    private final Set<Object> collectedItems = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final Set<Object> zanItems = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public HomeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<RCViewHolder> getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        HomeNewsData.PageDataBean.DataBean bean = (HomeNewsData.PageDataBean.DataBean) getItem(position);
        // Old children are cleared first because the holder is reused; without this, each bind
        // would stack another cover image into layoutImage.
        if (holder.layoutImage.getChildCount() > 0) holder.layoutImage.removeAllViews();
            ImageView singleImage = new ImageView(mContext);
            singleImage.setLayoutParams(lp);
            GlideUtils.loadImage(singleImage,bean.articleCoverImg,0);
            holder.layoutImage.addView(singleImage);
        //标题
        holder.newsTitleText.setText(bean.articleTitle);
        //用户昵称
        holder.userNameText.setText(bean.user.nickName);
        //时间
        holder.timeText.setText(TimeUtils.timeStampToDate(bean.puhlishTime));
        //收藏数量
        holder.collectionCountText.setText(String.valueOf(bean.articleStat.favoriteCnt));
        //评论数量
        holder.commentCountText.setText(String.valueOf(bean.articleStat.commentCnt));
        //点赞数量
        holder.zanCountText.setText(String.valueOf(bean.articleStat.praiseCnt));
        // Both icons are set on every bind, so a reused row never carries over the selection of
        // the item it showed before.
        holder.collectionImage.setSelected(collectedItems.contains(bean));
        holder.zanImage.setSelected(zanItems.contains(bean));
        // Listeners are registered again on each bind, so the views of a reused holder keep
        // reporting clicks to onClickView.
        setOnClickListener(holder.collectionLayout);
        setOnClickListener(holder.zanLayout);
        setOnClickListener(holder.rootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        // The icon's new selected state decides whether the item is added to or removed from
        // collectedItems: tapping an unselected icon selects it and adds the item, and a second
        // tap deselects it and removes the item.
        if (v == holder.collectionLayout) {
            //收藏
            holder.collectionImage.setSelected(!holder.collectionImage.isSelected());
            if (holder.collectionImage.isSelected()) collectedItems.add(getItem(position));
            else collectedItems.remove(getItem(position));
            return;
        }
        if (v == holder.zanLayout) {
            //赞
            holder.zanImage.setSelected(!holder.zanImage.isSelected());
            // This applies the same toggle as the favorite branch to the praise icon and zanItems.
            if (holder.zanImage.isSelected()) zanItems.add(getItem(position));
            else zanItems.remove(getItem(position));
            return;
        }
        if (v == holder.rootView) {
            return;
        }
    }

    @ViewMapping(R.layout.item_home_news)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.news_title_text)
        TextView newsTitleText;
        @BindView(R.id.user_name_text)
        TextView userNameText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.layout_image)
        LinearLayout layoutImage;
        @BindView(R.id.collection_image)
        ImageView collectionImage;
        @BindView(R.id.collection_count_text)
        TextView collectionCountText;
        @BindView(R.id.collection_layout)
        LinearLayout collectionLayout;
        @BindView(R.id.comment_count_text)
        TextView commentCountText;
        @BindView(R.id.comments_layout)
        LinearLayout commentsLayout;
        @BindView(R.id.zan_image)
        ImageView zanImage;
        @BindView(R.id.zan_count_text)
        TextView zanCountText;
        @BindView(R.id.zan_layout)
        LinearLayout zanLayout;
        @BindView(R.id.root_view)
        View rootView;


        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

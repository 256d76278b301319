/*
 * Shows social notifications in a RecyclerView and opens the matching screen when a row is tapped.
 * BaseRCAdapter creates RCViewHolder from getHolderClz. onBindView fills each row from the
 * SocialMessageListBean at its position and registers the root view for clicks, and onClickView
 * handles those clicks. A tap marks the item read and rebinds the row, so its background switches
 * from the unread color to the read color.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.MessageListData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.AliPicUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class MessageAdapter extends BaseRCAdapter<MessageAdapter.RCViewHolder> {
    /**
     * Avatar and cover sizes are computed once per adapter by AutoUtils.getValue and passed to
     * Glide as target dimensions.
     */
    int mSize = AutoUtils.getValue(130.0F);
    int mPicSize = AutoUtils.getValue(125.0F);


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    /**
     * Every varying view is set on each bind because holders are recycled. The focus text and
     * cover start hidden, and only bizType 2 or 3 shows the cover again.
     */
    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.RootView);
        MessageListData.SocialMessageListBean item = ((MessageListData.SocialMessageListBean) getItem(position));
        GlideUtils.loadCircleImage(holder.AvatarImage, item.user.userIcon, mSize, R.mipmap.default_avatar);
        // A sex of -1 hides the icon but keeps its space, since it is INVISIBLE and not GONE. A
        // value of 1 picks the male icon, and any other value picks the female icon.
        if (item.user.userSex == -1) {
            holder.SexImage.setVisibility(View.INVISIBLE);
        } else {
            holder.SexImage.setImageResource(item.user.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
            holder.SexImage.setVisibility(View.VISIBLE);
        }
        holder.UserNameText.setText(item.user.nickName);
        holder.FousText.setVisibility(View.GONE);
        holder.CoverImage.setVisibility(View.GONE);
        // Read rows get a fixed color and unread rows the un_read_bg resource, so setting isRead
        // in onClickView shows only after the row is rebound.
        if (item.isRead) {
            holder.RootView.setBackgroundColor(0xFF242633);
        } else {
            holder.RootView.setBackgroundColor(mContext.getResources().getColor(R.color.un_read_bg));
        }
        switch (item.messageType) {
            case 1://关注
                holder.StateText.setText("关注");
                break;
            case 2://评论
                holder.StateText.setText("评论");
                break;
            case 3://点赞
                holder.StateText.setText("点赞");
                break;
        }
        holder.AfterDesText.setText(item.message);
        // bizType 2 loads bizContent as a compressed image with no placeholder. bizType 3 uses the
        // video cover as a placeholder, or shows only that cover when bizContent is null or empty.
        switch (item.bizType) {
            case 2:
                GlideUtils.loadCornersImage(holder.CoverImage, AliPicUtils.getCompressionPath(item.bizContent), mPicSize, mPicSize, 10.0F, 0);
                holder.CoverImage.setVisibility(View.VISIBLE);
                break;


            case 3:

                if (item.bizContent != null && !"".equals(item.bizContent)) {
                    GlideUtils.loadCornersImage(holder.CoverImage, AliPicUtils.getCompressionPath(item.bizContent), mPicSize, mPicSize, 10.0F, R.mipmap.video_covar);
                } else {
                    holder.CoverImage.setImageResource(R.mipmap.video_covar);
                }
                holder.CoverImage.setVisibility(View.VISIBLE);


                break;
        }

    }

    /**
     * Type 1 opens the user's dynamic home page by userId. Type 2 falls through into type 3, so
     * both open the dynamic detail for bizId, and Long.parseLong throws NumberFormatException if
     * bizId is not a decimal number.
     */
    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        MessageListData.SocialMessageListBean item = ((MessageListData.SocialMessageListBean) getItem(position));
        if (view == holder.RootView) {
            switch (item.messageType) {
                case 1://关注


                    item.isRead = true;

                    Const.JUMPER.dynamicHomePage(item.user.userId).startActivity(mContext);

                    break;
                case 2://评论


                case 3://点赞
                    item.isRead = true;
                    Const.JUMPER.dynamicDetails(Long.parseLong(item.bizId)).startActivity(mContext);
                    break;
            }
            // Runs for every root tap, whatever the type, so the row redraws with its new read
            // background.
            notifyItemChanged(position);


        }
    }

    @ViewMapping(R.layout.item_message)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.avatar_image)
        ImageView AvatarImage;
        @BindView(R.id.sex_image)
        ImageView SexImage;
        @BindView(R.id.user_name_text)
        TextView UserNameText;
        @BindView(R.id.state_text)
        TextView StateText;
        @BindView(R.id.after_des_text)
        TextView AfterDesText;
        @BindView(R.id.image_layout)
        View ImageLayout;
        @BindView(R.id.fous_text)
        TextView FousText;
        @BindView(R.id.cover_image)
        ImageView CoverImage;
        @BindView(R.id.root_view)
        View RootView;

        public RCViewHolder(View view) {
            super(view);
        }
    }


}

/*
 * Feeds a recycler list of feed posts, choosing one of three row layouts from each item's card
 * type code: text, image grid or video cover. For each row it binds the poster's avatar, sex icon,
 * name, content, relative time and like and comment counts. Clicks on registered views come back
 * through the onClickView methods, which tell them apart by identity. Like taps toggle the praise
 * state through the API, then update the item and its views. Tapping an avatar opens that user's
 * page, and tapping the row opens the post's details.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.event.DynamicVideoEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.AliPicUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.InterceptRecyclerView;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class DynamicListAdapter extends BaseMultiRCAdapter implements   Const {

    /**
     * Size in pixels of the video cover, scaled by AutoUtils from the 470 by 626 design values.
     */
    int videoWidth = AutoUtils.getValue(470);
    int videoHeight = AutoUtils.getValue(626);

    int radius = AutoUtils.getValue(9);
    /**
     * Scaled size for the circular avatar image.
     */
    int mSize = AutoUtils.getValue(130);


    /**
     * Maps the item's feedCardTypeCode to a holder class: 0 is text, 1 is the image grid and 2 is
     * video.
     */
    @Override
    protected Class getItemHolderClz(Object o, int i) {
        DynamicData.PageDataBean.DataBean bean = (DynamicData.PageDataBean.DataBean) getItem(i);

        if (bean.feedCardTypeCode ==0 ) {
            return RCViewHolder1.class;
        }

        if (bean.feedCardTypeCode ==1 ) {
            return RCViewHolder2.class;
        }

        if (bean.feedCardTypeCode ==2) {
            return RCViewHolder3.class;
        }


        // Any other code, for example 3, falls back to the text layout, so unknown types still
        // render.
        return RCViewHolder1.class;
    }

    public DynamicListAdapter(Context context) {
        super(context);
    }

    /**
     * Text-only row holder whose fields ButterKnife fills from the mapped layout.
     */
    @ViewMapping(R.layout.item_dynamic_text)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;

        @BindView(R.id.sex_image)
        ImageView SexImage;

        @BindView(R.id.time_text)
        TextView TimeText;

        @BindView(R.id.name_text)
        TextView NameText;

        @BindView(R.id.content_text)
        TextView ContentText;

        @BindView(R.id.like_layout)
        View LikeView;

        @BindView(R.id.like_image)
        ImageView LikeImage;

        @BindView(R.id.like_text)
        TextView LikeText;

        @BindView(R.id.comments_layout)
        View CommentsView;

        @BindView(R.id.comments_image)
        ImageView CommentsImage;

        @BindView(R.id.comments_text)
        TextView CommentsText;

        public RCViewHolder1(View view) {
            super(view);
        }

    }

    /**
     * Image row holder; it adds a nested recycler for the picture grid.
     */
    @ViewMapping(R.layout.item_dynamic_img)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;

        @BindView(R.id.sex_image)
        ImageView SexImage;

        @BindView(R.id.time_text)
        TextView TimeText;

        @BindView(R.id.name_text)
        TextView NameText;

        @BindView(R.id.content_text)
        TextView ContentText;

        @BindView(R.id.like_layout)
        View LikeView;

        @BindView(R.id.like_image)
        ImageView LikeImage;

        @BindView(R.id.like_text)
        TextView LikeText;

        @BindView(R.id.comments_layout)
        View CommentsView;

        @BindView(R.id.comments_image)
        ImageView CommentsImage;

        @BindView(R.id.comments_text)
        TextView CommentsText;

        @BindView(R.id.recycler)
        InterceptRecyclerView Recycler;

        public RCViewHolder2(View view) {
            super(view);
        }

    }

    /**
     * Video row holder; it adds the cover image, which opens the video when tapped.
     */
    @ViewMapping(R.layout.item_dynamic_video)
    static class RCViewHolder3 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;

        @BindView(R.id.sex_image)
        ImageView SexImage;

        @BindView(R.id.time_text)
        TextView TimeText;

        @BindView(R.id.name_text)
        TextView NameText;

        @BindView(R.id.content_text)
        TextView ContentText;

        @BindView(R.id.like_layout)
        View LikeView;

        @BindView(R.id.like_image)
        ImageView LikeImage;

        @BindView(R.id.like_text)
        TextView LikeText;

        @BindView(R.id.comments_layout)
        View CommentsView;

        @BindView(R.id.comments_image)
        ImageView CommentsImage;

        @BindView(R.id.comments_text)
        TextView CommentsText;

        @BindView(R.id.cover_image)
        ImageView Cover;

        public RCViewHolder3(View view) {
            super(view);
        }

    }

    @Override
    protected void onBindView1(BaseRCViewHolder baseRCViewHolder, int i) {
        RCViewHolder1 holder = (RCViewHolder1) baseRCViewHolder;
        // Registers the clickable views so their taps reach onClickView1, which compares the
        // clicked view against these same fields.
        setOnClickListener(holder.rootView);
        setOnClickListener(holder.LikeView);
        setOnClickListener(holder.AvatarImage);

        DynamicData.PageDataBean.DataBean bean = (DynamicData.PageDataBean.DataBean) getItem(i);

        GlideUtils.loadCircleImage(holder.AvatarImage,bean.feedUserCard.userIcon,mSize, R.mipmap.default_avatar);


        // A userSex of -1 hides the icon, 1 shows the male icon and any other value shows the
        // female icon. INVISIBLE keeps the icon's space in the layout.
        if (bean.feedUserCard.userSex == -1) {
            holder.SexImage.setVisibility(View.INVISIBLE);
        } else {
            holder.SexImage.setVisibility(View.VISIBLE);
            holder.SexImage.setImageResource(bean.feedUserCard.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
        }

        holder.NameText.setText(bean.feedUserCard.nickName);
        holder.ContentText.setText(bean.feedContent);
        holder.TimeText.setText(TimeUtils.getTimeAgoDynamic(bean.publishTime));
        // Concatenating with "" turns the count into text for setText.
        holder.LikeText.setText(bean.feedStat.praiseCnt+"");
        holder.CommentsText.setText(bean.feedStat.commentCnt+"");
        // The selected state mirrors praised; feedPraise and feedPraiseCancel also flip it
        // directly.
        holder.LikeImage.setSelected(bean.praised);

    }

    @Override
    protected void onBindView2(BaseRCViewHolder baseRCViewHolder, int i) {
        RCViewHolder2 holder = (RCViewHolder2) baseRCViewHolder;

        setOnClickListener(holder.rootView);
        setOnClickListener(holder.LikeView);
        setOnClickListener(holder.AvatarImage);



        DynamicData.PageDataBean.DataBean data = (DynamicData.PageDataBean.DataBean) getItem(i);


        GlideUtils.loadCircleImage(holder.AvatarImage,data.feedUserCard.userIcon,mSize, R.mipmap.default_avatar);


        if (data.feedUserCard.userSex == -1) {
            holder.SexImage.setVisibility(View.INVISIBLE);
        } else {
            holder.SexImage.setVisibility(View.VISIBLE);
            holder.SexImage.setImageResource(data.feedUserCard.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
        }
        holder.NameText.setText(data.feedUserCard.nickName);


        // A null or empty content string hides the text with GONE so it takes no space. The text
        // layout sets the content without this check.
        if (data.feedContent == null || "".equals(data.feedContent)) {
            holder.ContentText.setVisibility(View.GONE);
        } else {
            holder.ContentText.setVisibility(View.VISIBLE);
            holder.ContentText.setText(data.feedContent);
        }

        holder.TimeText.setText(TimeUtils.getTimeAgoDynamic(data.publishTime));
        holder.LikeText.setText(data.feedStat.praiseCnt + "");
        holder.CommentsText.setText(data.feedStat.commentCnt + "");
        // A new layout manager and adapter are created on every bind because holders are recycled
        // across posts. Each grid row holds three columns.
        holder.Recycler.setLayoutManager(new GridLayoutManager(mContext, 3));

        DynamicImageAdapter imageAdapter = new DynamicImageAdapter(mContext);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(imageAdapter);
        holder.Recycler.setAdapter(wrapperAdapter);
        holder.Recycler.setNestedScrollingEnabled(false);
        // The image list is loaded after the adapter is attached, so the grid shows this post's
        // pictures.
        imageAdapter.updateList(data.feedCard.feedImageList);
        // Taps on empty space inside the grid open the post details. The lambda captures this
        // bind's data, so a recycled holder gets a fresh listener each time.
        holder.Recycler.setOnEmptyClickListener(v -> {
            JUMPER.dynamicDetails(data).startActivity(mContext);
        });


        holder.LikeImage.setSelected(data.praised);

    }

    @Override
    protected void onBindView3(BaseRCViewHolder baseRCViewHolder, int i) {
        RCViewHolder3 holder = (RCViewHolder3) baseRCViewHolder;


        setOnClickListener(holder.rootView);
        // The cover is registered as well, so onClickView3 can open the video player.
        setOnClickListener(holder.Cover);
        setOnClickListener(holder.LikeView);
        setOnClickListener(holder.AvatarImage);




        DynamicData.PageDataBean.DataBean bean = (DynamicData.PageDataBean.DataBean) getItem(i);



        GlideUtils.loadCircleImage(holder.AvatarImage,bean.feedUserCard.userIcon,mSize, R.mipmap.default_avatar);


        if (bean.feedUserCard.userSex == -1) {
            holder.SexImage.setVisibility(View.INVISIBLE);
        } else {
            holder.SexImage.setVisibility(View.VISIBLE);
            holder.SexImage.setImageResource(bean.feedUserCard.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
        }
        holder.NameText.setText(bean.feedUserCard.nickName);


        if (bean.feedContent == null || "".equals(bean.feedContent)) {
            holder.ContentText.setVisibility(View.GONE);
        } else {
            holder.ContentText.setVisibility(View.VISIBLE);
            holder.ContentText.setText(bean.feedContent);
        }

        holder.TimeText.setText(TimeUtils.getTimeAgoDynamic(bean.publishTime));
        holder.LikeText.setText(bean.feedStat.praiseCnt + "");
        holder.CommentsText.setText(bean.feedStat.commentCnt + "");


        // With no cover URL the placeholder is shown; otherwise a compressed cover is loaded at
        // the video size with corner radius 15.
        if (bean.feedCard.feedVideo.feedVideoCover != null) {
            GlideUtils.loadCornersImageFitXY(holder.Cover,
                    AliPicUtils.getCompressionPath(bean.feedCard.feedVideo.feedVideoCover),
                    videoWidth,videoHeight,15,R.mipmap.video_covar);
        } else {
            holder.Cover.setImageResource(R.mipmap.video_covar);
        }

        holder.LikeImage.setSelected(bean.praised);

    }

    /**
     * Praises a post when a user is logged in; otherwise it opens login and sends no request. On
     * success it updates the shared bean first, so later binds and clicks read the new state, then
     * changes the views directly. For example, a praiseCnt of 4 becomes 5 and shows "5". On
     * failure the server message is shown and nothing changes.
     */
    private void feedPraise(ImageView imageView, TextView textView, DynamicData.PageDataBean.DataBean bean, int position) {

        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }


        // The praise call sends both the post id and its author's user id, while the cancel call
        // sends only the post id.
        API.feedPraise(bean.feedId, bean.feedUserCard.userId, data -> {
            if (data.check()) {
                bean.praised = true;
                textView.setText(++bean.feedStat.praiseCnt + "");
                imageView.setSelected(true);
                // Only video posts, type code 2, post a bus event with the post id, telling video
                // listeners about the change.
                if (bean.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(0, false, false,bean.feedId));
                }
                // Rebinding the row reads the already updated bean, so its views match the direct
                // changes above.
                notifyItemChanged(position);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }

    /**
     * Reverses feedPraise, with the same login gate and failure handling. On success a praiseCnt
     * of 5 becomes 4, and the icon is deselected.
     */
    private void feedPraiseCancel(ImageView imageView, TextView textView ,DynamicData.PageDataBean.DataBean bean, int position) {

        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }

        API.feedPraiseCancel(bean.feedId, data -> {
            if (data.check()) {
                bean.praised = false;
                textView.setText(--bean.feedStat.praiseCnt + "");
                imageView.setSelected(false);
                if (bean.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(0, true, false,bean.feedId));
                }
                notifyItemChanged(position);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }

    /**
     * Routes a tap by comparing the clicked view against the holder's fields. The first match
     * handles the tap and returns, and views not listed are ignored.
     */
    @Override
    protected void onClickView1(BaseRCViewHolder baseRCViewHolder, int i, View view) {

        RCViewHolder1 holder = (RCViewHolder1) baseRCViewHolder;
        DynamicData.PageDataBean.DataBean data = (DynamicData.PageDataBean.DataBean) getItem(i);

        if (view == holder.LikeView) {
            // The bean's praised flag picks the direction, so repeated taps alternate between
            // praise and cancel, each after the previous request succeeds.
            if (!data.praised) {
                feedPraise(holder.LikeImage, holder.LikeText, data, i);
            } else {
                feedPraiseCancel(holder.LikeImage, holder.LikeText,data, i);
            }
            return;
        }

        if (view == holder.rootView) {
            JUMPER.dynamicDetails(data).startActivity(mContext);
            return;
        }

        if (view == holder.AvatarImage) {
            // Opens the poster's home page using the user id from the feed card.
            JUMPER.dynamicHomePage(
                    data.feedUserCard.userId
            ).startActivity(mContext);
            return;
        }


    }

    /**
     * Handles the same taps as the text row; grid taps on empty space go through the listener set
     * in onBindView2.
     */
    @Override
    protected void onClickView2(BaseRCViewHolder baseRCViewHolder, int i, View view) {

        RCViewHolder2 holder = (RCViewHolder2) baseRCViewHolder;
        DynamicData.PageDataBean.DataBean data = (DynamicData.PageDataBean.DataBean) getItem(i);

        if (view == holder.LikeView) {
            if (!data.praised) {
                feedPraise(holder.LikeImage, holder.LikeText, data, i);
            } else {
                feedPraiseCancel(holder.LikeImage, holder.LikeText,data, i);
            }
            return;
        }

        if (view == holder.rootView) {
            JUMPER.dynamicDetails(data).startActivity(mContext);
            return;
        }

        if (view == holder.AvatarImage) {
            JUMPER.dynamicHomePage(
                    data.feedUserCard.userId
            ).startActivity(mContext);
            return;
        }

    }

    @Override
    protected void onClickView3(BaseRCViewHolder baseRCViewHolder, int i, View view) {

        RCViewHolder3 holder = (RCViewHolder3) baseRCViewHolder;
        DynamicData.PageDataBean.DataBean data = (DynamicData.PageDataBean.DataBean) getItem(i);

        // The cover is checked first and opens the player with the post's video address.
        if (view == holder.Cover) {
            JUMPER.dynamicVideo(data.feedCard.feedVideo.feedVideo).startActivity(mContext);
            return;
        }

        if (view == holder.LikeView) {
            if (!data.praised) {
                feedPraise(holder.LikeImage, holder.LikeText, data, i);
            } else {
                feedPraiseCancel(holder.LikeImage, holder.LikeText,data, i);
            }
            return;
        }

        if (view == holder.rootView) {
            JUMPER.dynamicDetails(data).startActivity(mContext);
            return;
        }

        // The avatar opens the author's home page, the same as in the other row types.
        if (view == holder.AvatarImage) {
            JUMPER.dynamicHomePage(
                    data.feedUserCard.userId
            ).startActivity(mContext);
            return;
        }

    }

}

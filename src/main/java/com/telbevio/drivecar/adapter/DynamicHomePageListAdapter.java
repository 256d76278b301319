/*
 * Shows a list of feed items in three card layouts and handles taps on each card: text-only, an
 * image grid, and a video cover. getItemHolderClz picks a holder per item from its
 * feedCardTypeCode, each onBindViewN fills the matching RCViewHolderN, and each onClickViewN
 * handles taps on the views that bind registered through setOnClickListener. Like, unlike and
 * delete call API with a callback that updates the item or shows the server message, and posts
 * events on BUS. isSelf, set through setSelf, is shared by all three card types and decides
 * whether delete controls are shown.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.event.DynamicStatusEvent;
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

public class DynamicHomePageListAdapter extends BaseMultiRCAdapter implements Const {


    /**
     * Cover size handed to GlideUtils in onBindView3, taken from AutoUtils.getValue once when the
     * adapter is created.
     */
    int videoWidth = AutoUtils.getValue(470);
    int videoHeight = AutoUtils.getValue(626);
    int radius = AutoUtils.getValue(9);
    int mSize = AutoUtils.getValue(130);

    /**
     * When true every card bound afterwards shows its delete control; setSelf does not rebind rows
     * already on screen.
     */
    private boolean isSelf;

    @Override
    protected Class getItemHolderClz(Object adapter, int position) {
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (item.feedCardTypeCode == 0) {
            return RCViewHolder1.class;
        } else if (item.feedCardTypeCode == 1) {
            return RCViewHolder2.class;
        } else if (item.feedCardTypeCode == 2) {
            return RCViewHolder3.class;
        } else {
            return RCViewHolder1.class;
        }
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public DynamicHomePageListAdapter(Context context) {
        super(context);
    }

    /**
     * Holder for code 0 and for unknown codes; its annotated fields are filled by ButterKnife from
     * the mapped layout.
     */
    @ViewMapping(R.layout.item_dynamic_home_page_text)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.time_text)
        TextView TimeText;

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

        @BindView(R.id.delete_layout)
        View DeleteView;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onBindView1(BaseRCViewHolder holder, int position) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
        setOnClickListener(holder1.rootView);
        setOnClickListener(holder1.LikeView);
        setOnClickListener(holder1.DeleteView);
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        // Appending "" to the counts on the next lines turns the numbers into strings; passing an
        // int to setText would be read as a string resource id.
        holder1.ContentText.setText(item.feedContent);
        ((RCViewHolder1) holder).TimeText.setText(TimeUtils.getTimeAgoDynamic(item.publishTime));
        ((RCViewHolder1) holder).LikeText.setText(item.feedStat.praiseCnt + "");
        ((RCViewHolder1) holder).CommentsText.setText(item.feedStat.commentCnt + "");
        // Selected mirrors item.praised, which onClickView1 also reads to choose between like and
        // unlike.
        holder1.LikeImage.setSelected(item.praised);
        if (isSelf) {
            holder1.DeleteView.setVisibility(View.VISIBLE);
        } else {
            holder1.DeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for code 1; Recycler shows the item's images inside the card.
     */
    @ViewMapping(R.layout.item_dynamic_home_page_img)
    static class RCViewHolder2 extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.time_text)
        TextView TimeText;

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

        @BindView(R.id.delete_layout)
        View DeleteView;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onBindView2(BaseRCViewHolder holder, int position) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
        setOnClickListener(holder1.rootView);
        setOnClickListener(holder1.LikeView);
        setOnClickListener(holder1.DeleteView);
        DynamicData.PageDataBean.DataBean data = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (data.feedContent != null && !"".equals(data.feedContent)) {
            ((RCViewHolder2) holder).ContentText.setVisibility(View.VISIBLE);
            ((RCViewHolder2) holder).ContentText.setText(data.feedContent);
        } else {
            ((RCViewHolder2) holder).ContentText.setVisibility(View.GONE);
        }
        ((RCViewHolder2) holder).TimeText.setText(TimeUtils.getTimeAgoDynamic(data.publishTime));
        ((RCViewHolder2) holder).LikeText.setText(data.feedStat.praiseCnt + "");
        ((RCViewHolder2) holder).CommentsText.setText(data.feedStat.commentCnt + "");
        ((RCViewHolder2) holder).Recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new three-column layout manager and inner adapter are made on every bind, so a
        // recycled holder is not left showing the previous item's images.
        DynamicImageAdapter adapter = new DynamicImageAdapter(mContext);
        RCWrapperAdapter adapter1 = new RCWrapperAdapter(adapter);
        ((RCViewHolder2) holder).Recycler.setAdapter(adapter1);
        ((RCViewHolder2) holder).Recycler.setNestedScrollingEnabled(false);
        // The inner adapter gets feedCard.feedImageList only after it is attached to the grid.
        adapter.updateList(data.feedCard.feedImageList);
        // Taps on the grid outside any image open the feed details
        ((RCViewHolder2) holder).Recycler.setOnEmptyClickListener(new InterceptRecyclerView.OnEmptyClickListener() {
            @Override
            public void onContentClicked(InterceptRecyclerView recyclerView) {
                // data is the item captured when this row was bound, so the details screen opens
                // for the card being shown.
                JUMPER.dynamicDetails(data).startActivity(mContext);
            }
        });
        holder1.LikeImage.setSelected(data.praised);
        if (isSelf) {
            holder1.DeleteView.setVisibility(View.VISIBLE);
        } else {
            holder1.DeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for code 2; Cover shows the video's cover image and is a separate tap target.
     */
    @ViewMapping(R.layout.item_dynamic_home_page_video)
    static class RCViewHolder3 extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.time_text)
        TextView TimeText;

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

        @BindView(R.id.delete_layout)
        View DeleteView;

        public RCViewHolder3(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onBindView3(BaseRCViewHolder holder, int position) {
        RCViewHolder3 holder1 = (RCViewHolder3) holder;
        setOnClickListener(holder1.rootView);
        setOnClickListener(holder1.Cover);
        setOnClickListener(holder1.LikeView);
        setOnClickListener(holder1.DeleteView);
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (item.feedContent != null && !"".equals(item.feedContent)) {
            ((RCViewHolder3) holder).ContentText.setVisibility(View.VISIBLE);
            ((RCViewHolder3) holder).ContentText.setText(item.feedContent);
        } else {
            ((RCViewHolder3) holder).ContentText.setVisibility(View.GONE);
        }
        ((RCViewHolder3) holder).TimeText.setText(TimeUtils.getTimeAgoDynamic(item.publishTime));
        ((RCViewHolder3) holder).LikeText.setText(item.feedStat.praiseCnt + "");
        ((RCViewHolder3) holder).CommentsText.setText(item.feedStat.commentCnt + "");

        // With a cover URL, the path goes through AliPicUtils.getCompressionPath and is loaded at
        // videoWidth by videoHeight, with R.mipmap.video_covar as its fallback image. Without one,
        // that same mipmap is set directly, so a recycled holder does not keep an old cover.
        if (item.feedCard.feedVideo.feedVideoCover != null) {
            GlideUtils.loadCornersImageFitXY(holder1.Cover, AliPicUtils.getCompressionPath(item.feedCard.feedVideo.feedVideoCover), videoWidth, videoHeight, 15,
                    R.mipmap.video_covar);

        } else {
            holder1.Cover.setImageResource(R.mipmap.video_covar);
        }
        holder1.LikeImage.setSelected(item.praised);
        if (isSelf) {
            holder1.DeleteView.setVisibility(View.VISIBLE);
        } else {
            holder1.DeleteView.setVisibility(View.GONE);
        }
    }


    /**
     * Likes a feed. When no user is logged in it opens the login screen and changes nothing.
     * Otherwise the API reply decides: on success the bean is marked praised, events are posted
     * and the row is rebound; on failure the server's msg is shown.
     */
    private void feedPraise(final ImageView likeImage, final TextView likeText, final DynamicData.PageDataBean.DataBean bean, final int position) {
        if (UserManager.isLogin()) {
            API.feedPraise(bean.feedId, bean.feedUserCard.userId, data -> {
                if (data.check()) {
                    bean.praised = true;
                    // feedPraiseCancel posts the same event with its second argument true, while
                    // this call passes false.
                    BUS.post(new DynamicStatusEvent(0, false, false, false, bean.feedId));
                    // Only video cards (code 2) also post a DynamicVideoEvent.
                    if (bean.feedCardTypeCode == 2) {
                        BUS.post(new DynamicVideoEvent(0, false, false, bean.feedId));
                    }
                    // Rebinding the row makes LikeImage.setSelected read the new praised value.
                    notifyItemChanged(position);
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            });
        } else {
            JUMPER.login().startActivity(mContext);
        }
    }


    /**
     * Mirror of feedPraise for unliking: it needs login, calls feedPraiseCancel with only the feed
     * id, and on success sets praised to false before posting events and rebinding the row.
     */
    private void feedPraiseCancel(final ImageView likeImage, final TextView likeText, final DynamicData.PageDataBean.DataBean bean, final int position) {
        if (UserManager.isLogin()) {
            API.feedPraiseCancel(bean.feedId, data -> {
                if (data.check()) {
                    bean.praised = false;
                    BUS.post(new DynamicStatusEvent(0, true, false, false, bean.feedId));
                    if (bean.feedCardTypeCode == 2) {
                        BUS.post(new DynamicVideoEvent(0, true, false, bean.feedId));
                    }
                    notifyItemChanged(position);
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            });
        } else {
            JUMPER.login().startActivity(mContext);
        }
    }

    /**
     * Deletes a feed after the user confirms in the dialog. On success it only posts a
     * DynamicStatusEvent, plus a DynamicVideoEvent for code 2; it neither removes the item from
     * this adapter nor calls a notify method. Without login it opens the login screen instead.
     */
    private void removeFeed(DynamicData.PageDataBean.DataBean bean) {
        if (UserManager.isLogin()) {
            API.removeFeed(bean.feedId, data -> {
                if (data.check()) {
                    BUS.post(new DynamicStatusEvent(2, false, true, false, bean.feedId));
                    if (bean.feedCardTypeCode == 2) {
                        BUS.post(new DynamicVideoEvent(2, false, false, bean.feedId));
                    }
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            });
        } else {
            JUMPER.login().startActivity(mContext);
        }
    }

    @Override
    protected void onClickView1(BaseRCViewHolder holder, int position, View view) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (view == holder1.LikeView) {
            if (!item.praised) {
                feedPraise(holder1.LikeImage, holder1.LikeText, item, position);
            } else {
                feedPraiseCancel(holder1.LikeImage, holder1.LikeText, item, position);
            }
        } else if (view == holder1.rootView) {
            JUMPER.dynamicDetails(item).startActivity(mContext);
        } else if (view == holder1.DeleteView) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Only the positive button calls removeFeed; the negative button's empty listener just
            // lets the dialog close.
            builder.setTitle("删除此条动态？")
                    .setPositiveButton("确定", (dialog, which) -> removeFeed(item))
                    .setNegativeButton("取消", (dialog, which) -> {
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onClickView2(BaseRCViewHolder holder, int position, View view) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (view == holder1.LikeView) {
            if (!item.praised) {
                feedPraise(holder1.LikeImage, holder1.LikeText, item, position);
            } else {
                feedPraiseCancel(holder1.LikeImage, holder1.LikeText, item, position);
            }
        } else if (view == holder1.rootView) {
            JUMPER.dynamicDetails(item).startActivity(mContext);
        } else if (view == holder1.DeleteView) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("删除此条动态？")
                    .setPositiveButton("确定", (dialog, which) -> removeFeed(item))
                    .setNegativeButton("取消", (dialog, which) -> {
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onClickView3(BaseRCViewHolder holder, int position, View view) {
        RCViewHolder3 holder1 = (RCViewHolder3) holder;
        DynamicData.PageDataBean.DataBean item = (DynamicData.PageDataBean.DataBean) getItem(position);
        if (view == holder1.Cover) {
            JUMPER.dynamicVideo(item.feedCard.feedVideo.feedVideo).startActivity(mContext);
        } else if (view == holder1.LikeView) {
            if (!item.praised) {
                feedPraise(holder1.LikeImage, holder1.LikeText, item, position);
            } else {
                feedPraiseCancel(holder1.LikeImage, holder1.LikeText, item, position);
            }
        } else if (view == holder1.rootView) {
            JUMPER.dynamicDetails(item).startActivity(mContext);
        } else if (view == holder1.DeleteView) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("删除此条动态？")
                    .setPositiveButton("确定", (dialog, which) -> removeFeed(item))
                    .setNegativeButton("取消", (dialog, which) -> {
                    });
            builder.create().show();
        }
    }
}

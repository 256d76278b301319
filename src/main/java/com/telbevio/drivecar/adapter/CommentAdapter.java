/*
 * Shows a list of comments in rows and handles per-row actions: deleting a comment on long press,
 * toggling a like, and opening the author's page from the avatar. onBindView fills a row from the
 * item at its position and registers the avatar and like views with setOnClickListener;
 * onClickView then tells them apart by identity. Deletion and like changes are sent through API
 * with callbacks. On success the shared item object and the adapter's list or row are updated, and
 * on failure the response message is shown. The feed id from setFeedId goes out with likes and
 * with the event posted after a deletion, so it should be set before rows are clicked.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CommentData;
import com.telbevio.drivecar.event.DynamicStatusEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class CommentAdapter extends BaseRCAdapter<CommentAdapter.RCViewHolder> implements Const{

    /**
     * Feed the comments belong to; sent with like requests and in the event posted after a
     * deletion.
     */
    private long mFeedId;

    /**
     * When true, any comment may be offered for deletion, not just the viewer's own.
     */
    private boolean mIsSelf;

    /**
     * Pixel size passed to the avatar loader, computed by AutoUtils from 130.
     */
    private int mSize = AutoUtils.getValue(130);

    public CommentAdapter(Context context) {
        super(context);
    }

    public void setFeedId(long feedId) {
        mFeedId = feedId;
    }

    public void setIsSelf(boolean isSelf){
        mIsSelf = isSelf;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.AvatarImage);
        setOnClickListener(holder.LikeView);

        // The item is captured by the long-press lambda and the dialog callbacks, so deletion acts
        // on this object even if positions shift later.
        CommentData.PageDataBean.DataBean bean = (CommentData.PageDataBean.DataBean) getItem(position);
        // Long press offers deletion: always when mIsSelf, otherwise only for the logged-in user's own comment
        holder.RootView.setOnLongClickListener(v -> {
            if (!mIsSelf) {
                if (UserManager.isLogin()) {
                    // The logged-in user id comes back as text and is parsed to an int for the
                    // compare with the author's id.
                    if (Integer.parseInt(UserManager.getUserId()) == bean.commentUserCard.userId) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("\u5220\u9664\u6b64\u6761\u8bc4\u8bba\uff1f")
                                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> removeComment(bean, position))
                                .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {
                                });
                        builder.create().show();
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("\u5220\u9664\u6b64\u6761\u8bc4\u8bba\uff1f")
                        .setPositiveButton("\u786e\u5b9a", (dialog, which) -> removeComment(bean, position))
                        .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {
                        });
                builder.create().show();
            }

            // Returning false leaves the long press unconsumed, so the view's other handling can
            // still run after the dialog is shown.
            return false;
        });

        GlideUtils.loadCircleImage(holder.AvatarImage, bean.commentUserCard.userIcon, mSize, R.mipmap.default_avatar);
        // A userSex of -1 hides the icon but keeps its space; 1 shows the male icon, and any other
        // value, such as 0 or 2, shows the female one.
        if (bean.commentUserCard.userSex == -1) {
            holder.SexImage.setVisibility(View.INVISIBLE);
        } else {
            holder.SexImage.setImageResource(bean.commentUserCard.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
        }
        holder.NameText.setText(bean.commentUserCard.nickName);
        holder.ContentText.setText(bean.commentContent);
        holder.TimeText.setText(TimeUtils.getTimeAgo(bean.commentTime));
        // Concatenating with "" turns the count into text; passing an int to setText would instead
        // be read as a string resource id.
        holder.LikeText.setText(bean.commentPraiseCnt + "");
        // The selected state gives the like icon its look, matching whether this user has liked
        // the comment.
        holder.LikeImage.setSelected(bean.praised);
    }

    private void removeComment(CommentData.PageDataBean.DataBean bean, int position) {
        CommentAdapter adapter = this;
        // The request is asynchronous, so the callback looks up the bean's current index in the
        // list rather than using the captured position, which may be out of date by then.
        API.removeComment(bean.commentId, response -> {
            if (response.check()) {
                // Posted on the bus after a successful delete, carrying mFeedId; the flag values
                // are read by DynamicStatusEvent.
                BUS.post(new DynamicStatusEvent(1, false, true, false, mFeedId));
                adapter.removeAt(adapter.getList().indexOf(bean));
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    private void feedPraise(ImageView imageView, TextView textView, CommentData.PageDataBean.DataBean bean, int position) {
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        CommentAdapter adapter = this;
        // On success the bean is marked liked and its count raised before the row is redrawn: a
        // count of 4 becomes 5 and the text shows "5", then notifyItemChanged rebinds the row from
        // the updated bean.
        API.feedCommentPraise(mFeedId, bean.commentUserCard.userId, bean.commentId, response -> {
            if (response.check()) {
                bean.praised = true;
                textView.setText((++bean.commentPraiseCnt) + "");
                imageView.setSelected(true);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    private void feedPraiseCancel(ImageView imageView, TextView textView, CommentData.PageDataBean.DataBean bean, int position) {
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        CommentAdapter adapter = this;
        // Works like feedPraise in reverse, but sends only the comment id: on success the count
        // drops, for example 5 to 4, and the icon is deselected.
        API.feedCommentPraiseCancel(bean.commentId, response -> {
            if (response.check()) {
                bean.praised = false;
                textView.setText((--bean.commentPraiseCnt) + "");
                imageView.setSelected(false);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        CommentData.PageDataBean.DataBean bean = (CommentData.PageDataBean.DataBean) getItem(position);
        // One handler serves both registered views, so the clicked view is compared by reference
        // with the holder's fields.
        if (v == holder.LikeView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // The bean's current liked state picks the request, so each tap toggles it.
            if (bean.praised) {
                feedPraiseCancel(holder.LikeImage, holder.LikeText, bean, position);
            } else {
                feedPraise(holder.LikeImage, holder.LikeText, bean, position);
            }
            return;
        }
        if (v == holder.AvatarImage) {
            // Opens the page of the comment's author; unlike the like path, no login is checked
            // first.
            JUMPER.dynamicHomePage(bean.commentUserCard.userId).startActivity(mContext);
            return;
        }
    }


    /**
     * ViewMapping ties the holder to the item_comment layout;
     * CommentAdapter$RCViewHolder_ViewBinding fills these fields by the ids given in BindView.
     */
    @ViewMapping(R.layout.item_comment)
    static
    class RCViewHolder extends BaseRCViewHolder {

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
        @BindView(R.id.root_view)
        View RootView;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

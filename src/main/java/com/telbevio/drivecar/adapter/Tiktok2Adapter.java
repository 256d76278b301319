/*
 * Supplies the pages of a vertical video feed, one item_tik_tok view per VideoListBean.
 * instantiateItem takes a view from mViewPool or inflates a new one, registers the bean's URL with
 * PreloadManager, resets the cover and wires the tap handlers. destroyItem detaches the page,
 * removes that URL's preload task and returns the view to the pool. The ViewHolder is kept as the
 * view's tag so reused views skip the lookups.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.util.download.DownLoadHelper;
import com.telbevio.drivecar.util.video.PreloadManager;
import com.telbevio.drivecar.view.TikTokView;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {

    private List<VideoListData.VideoListBean> mVideoBeans;
    private Context mContext;
    /**
     * Holds views detached by destroyItem until the next instantiateItem takes them. It grows by
     * one per destroyed page and shrinks by one per reuse.
     */
    private List<View> mViewPool = new ArrayList<>();

    public Tiktok2Adapter(List<VideoListData.VideoListBean> urls, Context mContext) {
        mVideoBeans = urls;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages, so the pager requests no items.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reuse a view released by destroyItem when one is available
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // A pooled view was built here, so its tag holds the ViewHolder set in the ViewHolder
            // constructor.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        VideoListData.VideoListBean bean = mVideoBeans.get(position);
        PreloadManager.getInstance(context).addPreloadTask(bean.videoUrl, position);
        // Resets the cover to the placeholder so a reused view does not keep the previous page's
        // image.
        viewHolder.mThumb.setImageResource(R.mipmap.video_covar);

        // setOnClickListener replaces the listener from an earlier use of this view, so each
        // handler captures only the current bean. Like and comment both open the same detail
        // screen.
        viewHolder.mLikeView.setOnClickListener(v -> {
            Const.JUMPER.dynamicDetails(bean.feedId)
                    .startActivity(mContext);

        });

        viewHolder.mCommentsView.setOnClickListener(v -> {
            Const.JUMPER.dynamicDetails(bean.feedId)
                    .startActivity(mContext);

        });

        viewHolder.mAvatarImage.setOnClickListener(v -> {
            Const.JUMPER.dynamicHomePage(bean.user.userId).startActivity(mContext);

        });

        viewHolder.mDownLoadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean without a URL turns the download button into a no-op.
                if (bean.videoUrl == null) {
                    return;
                }
                DownLoadHelper.downloadVideo(mContext, bean.videoUrl);
            }
        });

        viewHolder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container,
                            int position,
                            Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The URL removed here matches the one added in instantiateItem only while the bean at
        // this position is unchanged.
        VideoListData.VideoListBean bean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(bean.videoUrl);
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object returned by instantiateItem is the page view itself, so an identity check
        // is enough.
        return view == o;
    }

    public static class ViewHolder {
        public TextView mTitle;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;
        public int mPosition;
        public ImageView mAvatarImage;
        public ImageView mSexImage;
        public TextView mNameText;
        public View mLikeView;
        public View mCommentsView;
        public TextView mLikeText;
        public TextView mCommentText;
        public View mDownLoadImage;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // Title, cover, avatar, sex image and download button are searched inside mTikTokView,
            // and the other views in the whole item view.
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mAvatarImage = mTikTokView.findViewById(R.id.avatar_image);
            mSexImage = mTikTokView.findViewById(R.id.sex_image);
            mDownLoadImage = mTikTokView.findViewById(R.id.download_iv);


            mPlayerContainer = itemView.findViewById(R.id.container);
            mNameText = itemView.findViewById(R.id.name_text);
            mLikeView = itemView.findViewById(R.id.like_layout);
            mCommentsView = itemView.findViewById(R.id.comments_layout);
            mLikeText = itemView.findViewById(R.id.like_text);
            mCommentText = itemView.findViewById(R.id.comments_text);
            itemView.setTag(this);
        }
    }

}

/*
 * Adapts a list of chosen photos and videos for a post, where a null item marks the empty "add"
 * slot. getItemHolderClz picks a picture or video holder. onBindView1 and onBindView2 fill the
 * matching layout, and onClickView1 and onClickView2 turn taps into DynamicClickListener calls.
 * Tapping the root of the empty slot asks to add media, and tapping a close button asks to remove
 * the item at that position. Both holder types share the same ids, plus a play overlay for video.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.listener.DynamicClickListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class DynamicAdapter extends BaseMultiRCAdapter implements Const {

    private DynamicClickListener mDynamicClickListener;

    /**
     * Design sizes scaled by AutoUtils: pictures load into a 220 square, and video frames load at
     * 470 by 626.
     */
    private int mSize = AutoUtils.getValue(220);
    private int mWidth = AutoUtils.getValue(470);
    private int mHeight = AutoUtils.getValue(626);

    public DynamicAdapter(Context context) {
        super(context);
    }

    /**
     * The listener may stay unset. Every click path checks it for null and otherwise ignores the
     * tap.
     */
    public void setDynamicClickListener(DynamicClickListener dynamicClickListener) {
        mDynamicClickListener = dynamicClickListener;
    }

    // Videos use the video layout; pictures and the empty "add" slot use the picture layout
    @Override
    protected Class getItemHolderClz(Object o, int position) {
        Photo item = (Photo) getItem(position);
        if (item != null) {
            // This is a substring match on the type, so "video/mp4" picks RCViewHolder2 and
            // "image/jpeg" picks RCViewHolder1.
            if (!item.type.contains("video")) {
                return RCViewHolder1.class;
            } else {
                return RCViewHolder2.class;
            }
        } else {
            return RCViewHolder1.class;
        }
    }

    @Override
    protected void onBindView1(BaseRCViewHolder holder, int position) {
        RCViewHolder1 viewHolder = (RCViewHolder1) holder;
        // Both views are registered before the null check, so the empty slot's root view also
        // takes taps.
        setOnClickListener(viewHolder.RootView);
        setOnClickListener(viewHolder.Close);

        Photo bean = (Photo) getItem(position);
        // A null item is the add slot: it hides the close button and shows the add icon instead of
        // loading anything.
        if (bean == null) {
            viewHolder.Close.setVisibility(View.GONE);
            viewHolder.PicImage.setImageResource(R.mipmap.addpic_icon);
        } else {
            viewHolder.Close.setVisibility(View.VISIBLE);
            // Loads the local file at bean.path, sized to the scaled 220 square with corner value
            // 10.
            GlideUtils.loadCornersImage(viewHolder.PicImage, new File(bean.path), mSize, mSize, 10, 0);
        }

    }

    @Override
    protected void onBindView2(BaseRCViewHolder holder, int position) {
        RCViewHolder2 viewHolder = (RCViewHolder2) holder;
        setOnClickListener(viewHolder.RootView);
        setOnClickListener(viewHolder.Close);

        Photo bean = (Photo) getItem(position);
        // The same add-slot case as in onBindView1, but it also hides the play overlay.
        if (bean == null) {
            viewHolder.Close.setVisibility(View.GONE);
            viewHolder.PlayImage.setVisibility(View.GONE);
            viewHolder.PicImage.setImageResource(R.mipmap.addpic_icon);
        } else {
            viewHolder.Close.setVisibility(View.VISIBLE);
            viewHolder.PlayImage.setVisibility(View.VISIBLE);
            // Videos pass the path as a string, not a File, and use the 470 by 626 size.
            GlideUtils.loadCornersVideo(viewHolder.PicImage, bean.path, mWidth, mHeight,
                    10, 0);
        }

    }

    @Override
    protected void onClickView1(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder1 viewHolder = (RCViewHolder1) holder;

        Photo bean = (Photo) getItem(position);
        // A root tap acts only on the add slot; tapping a filled picture does nothing here.
        if (v == viewHolder.RootView) {
            if (bean == null) {
                if (mDynamicClickListener != null) {
                    mDynamicClickListener.onAdapterClick();
                }
            }
            return;
        }
        if (v == viewHolder.Close) {
            if (mDynamicClickListener != null) {
                // Reports the position this adapter received for the click, so the listener
                // removes that index.
                mDynamicClickListener.onRemoveClick(position);
            }
            return;
        }
    }

    @Override
    protected void onClickView2(BaseRCViewHolder holder, int position, View v) {
        // Works the same way as onClickView1, for the video layout.
        RCViewHolder2 viewHolder = (RCViewHolder2) holder;

        Photo bean = (Photo) getItem(position);
        if (v == viewHolder.RootView) {
            if (bean == null) {
                if (mDynamicClickListener != null) {
                    mDynamicClickListener.onAdapterClick();
                }
            }
            return;
        }
        if (v == viewHolder.Close) {
            if (mDynamicClickListener != null) {
                mDynamicClickListener.onRemoveClick(position);
            }
            return;
        }
    }


    /**
     * Picture row holder. The fields are non-private so the generated RCViewHolder1 binding can
     * assign and clear them.
     */
    @ViewMapping(R.layout.item_release_dynamic)
    static
    class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.pic_image)
        ImageView PicImage;
        @BindView(R.id.root_view)
        View RootView;
        @BindView(R.id.close)
        View Close;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Video row holder, which uses the same ids as RCViewHolder1 plus the play_image overlay.
     */
    @ViewMapping(R.layout.item_release_dynamic_video)
    static
    class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.pic_image)
        ImageView PicImage;
        @BindView(R.id.root_view)
        View RootView;
        @BindView(R.id.close)
        View Close;
        @BindView(R.id.play_image)
        ImageView PlayImage;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }
}

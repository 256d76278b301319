/*
 * Shows a list of feed images as square thumbnails with rounded corners, and opens an image dialog
 * when one is tapped. The holder class, whose layout is named by its ViewMapping annotation, is
 * supplied to the base adapter through getHolderClz. For each position, onBindView registers the
 * image for clicks and loads the image into it; onClickView then receives the holder, the position
 * and the clicked view.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.ui.activity.video.DynamicShowImagesDialog;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.AliPicUtils;
import com.telbevio.drivecar.util.GlideUtils;

import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class DynamicImageAdapter extends BaseRCAdapter<DynamicImageAdapter.RCViewHolder> implements Const {

    private int mSize;

    public DynamicImageAdapter(Context context) {
        super(context);
        // The side length is converted once from 250 design units, so every thumbnail gets the
        // same width and height.
        mSize = AutoUtils.getValue(250f);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.PicImage);
        DynamicData.PageDataBean.DataBean.FeedCardBean.FeedImageListBean data = (DynamicData.PageDataBean.DataBean.FeedCardBean.FeedImageListBean) getItem(position);
        // The cast requires every list item to be a FeedImageListBean; the compressed image path
        // is loaded at mSize by mSize with a corner value of 10.
        GlideUtils.loadCornersImage(holder.PicImage, AliPicUtils.getCompressionPath(data.feedImg), mSize, mSize, 10, 0);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        if (v == holder.PicImage) {
            // The whole list and the tapped position are passed on, so the dialog receives every
            // image along with which one was tapped.
            DynamicShowImagesDialog.getDialog((ArrayList) getList(), position, true)
                    .showDialog((FragmentActivity) mContext,"ShowImagesDialog");
        }
    }

    @ViewMapping(R.layout.item_dynamic_img_child)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.pic_image)
        ImageView PicImage;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

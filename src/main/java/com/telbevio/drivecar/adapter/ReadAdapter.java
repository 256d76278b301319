/*
 * Shows a feed of ReadData.PageData.Data entries as cards with a rounded cover image, title,
 * relative publish time and view count. mID, set through setId, holds a tab id that decides
 * whether a play icon overlays the cover and which detail screen JUMPER opens on a tap. Each
 * cover's height is tall or short depending on the entry's topicId and on a marker in its cover
 * URL, and GlideUtils loads the image with that height, mWidth and mRadius.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ReadData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class ReadAdapter extends BaseRCAdapter<ReadAdapter.RCViewHolder> implements Const {
    /**
     * Design-unit sizes converted through AutoUtils when the adapter is built; both cover heights
     * share this one width.
     */
    int mWidth = AutoUtils.getValue(455);
    int mBigHeight = AutoUtils.getValue(606);
    int mSmallHeight = AutoUtils.getValue(346);
    int mRadius = AutoUtils.getValue(15);

    /**
     * Tab id; 0 until setId is called, which matches no id checked here, so the video icon stays
     * hidden and taps open nothing.
     */
    int mID = 0;

    public ReadAdapter(Context context) {
        super(context);
    }

    public void setId(int tabId) {
        mID = tabId;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.rootView);
        ReadData.PageData.Data data = (ReadData.PageData.Data) getItem(position);
        // Visibility is set both ways on every bind because holders are recycled.
        if (mID == 20001) {
            holder.videoImage.setVisibility(View.VISIBLE);
        } else {
            holder.videoImage.setVisibility(View.GONE);
        }
        // topicId 30001 always gets the tall cover; any other topic goes tall only when its cover
        // URL contains the text isVertical.
        if (data.topicId == 30001) {
            ViewUtils.setViewHeight(holder.coverImage, mBigHeight);
            GlideUtils.loadCornersImage1(holder.coverImage, data.infoCoverImg, 3, mWidth, mBigHeight, mRadius, 0);
        } else {
            if (data.infoCoverImg.contains("isVertical")) {
                ViewUtils.setViewHeight(holder.coverImage, mBigHeight);
                GlideUtils.loadCornersImage1(holder.coverImage, data.infoCoverImg, 3, mWidth, mBigHeight, mRadius, 0);
            } else {
                ViewUtils.setViewHeight(holder.coverImage, mSmallHeight);
                GlideUtils.loadCornersImage1(holder.coverImage, data.infoCoverImg, 3, mWidth, mSmallHeight, mRadius, 0);
            }
        }

        holder.titleText.setText(data.infoTitle);
        holder.timeText.setText(TimeUtils.getTimeAgo1(data.publishTime));
        // Counts above 1000 are shown in whole thousands by integer division, so 2500 becomes 2k;
        // 1000 or less is shown as is, and a missing readStat shows 0.
        holder.countText.setText(MessageFormat.format("{0}人看过",
                data.readStat == null ? "0" : data.readStat.readViewCnt > 1000 ? data.readStat.readViewCnt / 1000 + "k" : data.readStat.readViewCnt));

    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        // The item is read before the view check, so the position must be valid for any click.
        ReadData.PageData.Data data = (ReadData.PageData.Data) getItem(position);
        if (v == holder.rootView) {
            // 20001 opens dynamicVideo with the URL and id, 30001 newsDetails and 40001
            // articleDetails by id; any other mID ignores the tap.
            switch (mID) {
                case 20001:
                    JUMPER.dynamicVideo(data.infoUrl, data.infoId).startActivity(mContext);
                    break;
                case 30001:
                    JUMPER.newsDetails(data.infoId).startActivity(mContext);
                    break;
                case 40001:
                    JUMPER.articleDetails(data.infoId).startActivity(mContext);
                    break;
            }

        }

    }

    @ViewMapping(R.layout.item_read)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.count_text)
        TextView countText;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.video_image)
        ImageView videoImage;
        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

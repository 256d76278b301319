/*
 * Shows car maintenance articles in a list with three row layouts: one small cover, one wide
 * cover, or up to three covers side by side. getItemHolderClz picks each item's layout and writes
 * the choice into the item's type, so the choice is made once and kept across rebinds.
 * Single-cover items are counted so that every fourth one chosen is shown wide, and updateList
 * resets that count. Each bind method loads the covers, title, time ago and read count, and a tap
 * on any row opens that article's details.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarMaintenanceData;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class CarMaintenanceAdapter extends BaseMultiRCAdapter implements Const {
    public CarMaintenanceAdapter(Context context) {
        super(context);
    }

    /**
     * Counts single-cover items given the small layout since the last wide one or the last
     * updateList. It reaches 3 at most before it resets.
     */
    int mSingleCount = 0;

    @Override
    public void updateList(List theList) {
        // Resets the count before the new list arrives, so the pattern of three small rows then
        // one wide row starts fresh. Items that already carry a type keep it.
        mSingleCount = 0;
        super.updateList(theList);
    }

    @Override
    protected Class getItemHolderClz(Object item, int pos) {
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        // A blank type means the item has not been placed yet. The choice below is written back to
        // the bean, so later calls take the switch branch and do not move the counter.
        if (TextUtils.isEmpty(bean.type)) {
            if (bean.articleCoverList.size() == 1) {
                // For example, four single-cover items in a row get types 1, 1 and 1 (counter 1,
                // 2, 3) and then type 2 (counter back to 0). Items with other cover counts neither
                // advance nor reset the counter. The pattern follows the order of these calls, not
                // list position.
                if (mSingleCount == 3) {
                    mSingleCount = 0;
                    bean.type = "2";
                    return RCViewHolder2.class;
                } else {
                    mSingleCount++;
                    bean.type = "1";
                    return RCViewHolder1.class;
                }
            } else {
                // Any cover count other than one, including an empty list, gets the multi-cover
                // layout.
                bean.type = "3";
                return RCViewHolder3.class;
            }
        } else {
            switch (bean.type) {
                case "1":
                    return RCViewHolder1.class;
                case "2":
                    return RCViewHolder2.class;
                // Type values other than 1 and 2 fall back to the multi-cover layout.
                default:
                    return RCViewHolder3.class;
            }
        }
    }

    /**
     * Target image sizes in pixels, scaled from design values by AutoUtils. radius is the corner
     * rounding used for every cover.
     */
    int rightWidth = AutoUtils.getValue(302);
    int rightHeight = AutoUtils.getValue(203);
    int radius = AutoUtils.getValue(9);
    int bigHeight = AutoUtils.getValue(482);
    /**
     * The wide cover spans the screen width minus a scaled margin of 116.
     */
    int bigWidth = ScreenUtils.getScreenWidth() - AutoUtils.getValue(116);
    int threeHeight = AutoUtils.getValue(230);
    /**
     * Three covers share the screen width minus a scaled 174. For example, on a 1080-pixel screen
     * where getValue(174) gives 174, each cover is (1080 - 174) / 3 = 302 wide.
     */
    int threeWidth = (ScreenUtils.getScreenWidth() - AutoUtils.getValue(174)) / 3;

    @Override
    protected void onBindView1(BaseRCViewHolder baseRCViewHolder, int pos) {
        RCViewHolder1 holder = (RCViewHolder1) baseRCViewHolder;
        setOnClickListener(holder.rootView);
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        // Type 1 is only chosen for items with exactly one cover, so index 0 exists here.
        GlideUtils.loadCornersImage(holder.coverImage, bean.articleCoverList.get(0), rightWidth, rightHeight, radius, R.mipmap.love_car_default_icon);
        holder.titleText.setText(bean.articleTitle);
        holder.timeText.setText(TimeUtils.getTimeAgo(bean.puhlishTime));
        // The read count shows 0 when the stats object is missing.
        holder.lookCountText.setText(MessageFormat.format("{0}人看过", bean.articleStat == null ? 0 : bean.articleStat.readViewCnt));
    }

    @Override
    protected void onBindView2(BaseRCViewHolder baseRCViewHolder, int pos) {
        RCViewHolder2 holder = (RCViewHolder2) baseRCViewHolder;
        setOnClickListener(holder.rootView);
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        // Same row fields as type 1, but the cover is drawn at the wide size.
        GlideUtils.loadCornersImage(holder.coverImage, bean.articleCoverList.get(0), bigWidth, bigHeight, radius, R.mipmap.love_car_default_icon);
        holder.titleText.setText(bean.articleTitle);
        holder.timeText.setText(TimeUtils.getTimeAgo(bean.puhlishTime));
        holder.lookCountText.setText(MessageFormat.format("{0}人看过", bean.articleStat == null ? 0 : bean.articleStat.readViewCnt));
    }

    @Override
    protected void onBindView3(BaseRCViewHolder baseRCViewHolder, int pos) {
        RCViewHolder3 holder = (RCViewHolder3) baseRCViewHolder;
        setOnClickListener(holder.rootView);
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        // Only the slots that have a cover are loaded. With two covers the third slot is cleared,
        // so an image from a recycled row does not stay in it.
        if (bean.articleCoverList.size() == 1) {
            GlideUtils.loadCornersImage(holder.coverImage1, bean.articleCoverList.get(0), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon);
        } else if (bean.articleCoverList.size() == 2) {
            GlideUtils.loadCornersImage(holder.coverImage1, bean.articleCoverList.get(0), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon);
            GlideUtils.loadCornersImage(holder.coverImage2, bean.articleCoverList.get(1), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon2);
            Glide.clear(holder.coverImage3);
        } else if (bean.articleCoverList.size() >= 3) {
            GlideUtils.loadCornersImage(holder.coverImage1, bean.articleCoverList.get(0), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon);
            GlideUtils.loadCornersImage(holder.coverImage2, bean.articleCoverList.get(1), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon2);
            GlideUtils.loadCornersImage(holder.coverImage3, bean.articleCoverList.get(2), threeWidth, threeHeight, radius, R.mipmap.love_car_default_icon3);
        }
        holder.titleText.setText(bean.articleTitle);
        holder.timeText.setText(TimeUtils.getTimeAgo(bean.puhlishTime));
        holder.lookCountText.setText(MessageFormat.format("{0}人看过", bean.articleStat == null ? 0 : bean.articleStat.readViewCnt));
    }

    @Override
    protected void onClickView1(BaseRCViewHolder baseRCViewHolder, int pos, View v) {
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        // All three row types open article details for the tapped item's articleId.
        JUMPER.articleDetails(bean.articleId).startActivity(mContext);
    }

    @Override
    protected void onClickView2(BaseRCViewHolder baseRCViewHolder, int pos, View v) {
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        JUMPER.articleDetails(bean.articleId).startActivity(mContext);
    }

    @Override
    protected void onClickView3(BaseRCViewHolder baseRCViewHolder, int pos, View v) {
        CarMaintenanceData.PageDataBean.DataBean bean = (CarMaintenanceData.PageDataBean.DataBean) getItem(pos);
        JUMPER.articleDetails(bean.articleId).startActivity(mContext);
    }

    /**
     * Small layout with one cover. Its fields are filled by the matching ViewBinding class, so
     * they must not be private.
     */
    @ViewMapping(R.layout.item_car_maintenance_right)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.look_count_text)
        TextView lookCountText;
        @BindView(R.id.cover_image)
        ImageView coverImage;

        public RCViewHolder1(View convertView) {
            super(convertView);

        }
    }

    /**
     * Wide layout with one cover.
     */
    @ViewMapping(R.layout.item_car_maintenance_big)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.look_count_text)
        TextView lookCountText;
        @BindView(R.id.cover_image)
        ImageView coverImage;

        public RCViewHolder2(View convertView) {
            super(convertView);

        }
    }

    /**
     * Multi-cover layout with three cover slots. onBindView3 fills one slot per cover, up to
     * three.
     */
    @ViewMapping(R.layout.item_car_maintenance_three)
    static class RCViewHolder3 extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.look_count_text)
        TextView lookCountText;
        @BindView(R.id.cover_image1)
        ImageView coverImage1;
        @BindView(R.id.cover_image2)
        ImageView coverImage2;
        @BindView(R.id.cover_image3)
        ImageView coverImage3;

        public RCViewHolder3(View convertView) {
            super(convertView);

        }
    }
}

/*
 * Lists navigation route choices, each an AMapNaviPath, as cards one third of the screen wide
 * showing label, travel time, distance, traffic light count and toll cost. The card at
 * mSelectPosition gets the selected colors and icons, every other card the unselected set. Tapping
 * a card tells the PathListener to switch to that route, records the new selection and rebinds all
 * cards so the highlight moves.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.amap.api.navi.model.AMapNaviPath;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.listener.PathListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class PathAdapter extends BaseRCAdapter<PathAdapter.RCViewHolder> implements Const {

    /**
     * Receives switchPath on card taps; while it is null a tap does nothing, not even move the
     * highlight.
     */
    private PathListener mPathListener;
    /**
     * Index of the highlighted card; starts at the first route and is changed only by onClickView.
     */
    private int mSelectPosition = 0;

    public PathAdapter(Context context) {
        super(context);
    }

    public void setPathListener(PathListener pathListener) {
        mPathListener = pathListener;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.RootView);
        ViewGroup.LayoutParams param = holder.RootView.getLayoutParams();
        // Set on every bind so three cards span the screen; integer division drops the remainder,
        // so a 1080 px wide screen gives 360 px per card.
        param.width = ScreenUtils.getScreenWidth() / 3;
        holder.RootView.setLayoutParams(param);
        AMapNaviPath path = (AMapNaviPath) getItem(position);
        holder.TypeText.setText(path.getLabels());
        holder.TimeText.setText(TimeUtils.secToTime(path.getAllTime()));
        // Divides the length by 1000 and keeps one decimal, so 12345 shows as 12.3 followed by the
        // kilometre unit.
        holder.DistanceText.setText(String.format("%.1f公里",path.getAllLength() / 1000f));
        holder.TrafficLightsCountText.setText(String.valueOf(path.getTrafficLightCount()));
        holder.YuanText.setText(String.valueOf(path.getTollCost()));
        // Both branches set every color and icon because holders are recycled and would otherwise
        // keep the previous row's styling; in the unselected case the type and time texts use a
        // different color from the figures.
        if (position == mSelectPosition) {
            holder.TypeText.setTextColor(holder.SelectColor);
            holder.TimeText.setTextColor(holder.SelectColor);
            holder.DistanceText.setTextColor(holder.SelectColor);
            holder.TrafficLightsCountText.setTextColor(holder.SelectColor);
            holder.YuanText.setTextColor(holder.SelectColor);
            holder.TrafficLightsImage.setImageResource(R.mipmap.traffic_lights_select);
            holder.YuanImage.setImageResource(R.mipmap.yuan_select);
        }else {
            holder.TypeText.setTextColor(holder.UnTitleSelectColor);
            holder.TimeText.setTextColor(holder.UnTitleSelectColor);
            holder.DistanceText.setTextColor(holder.UnSelectColor);
            holder.TrafficLightsCountText.setTextColor(holder.UnSelectColor);
            holder.YuanText.setTextColor(holder.UnSelectColor);
            holder.TrafficLightsImage.setImageResource(R.mipmap.traffic_lights_un_select);
            holder.YuanImage.setImageResource(R.mipmap.yuan_un_select);
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        // Only taps on the root view count.
        if (v == holder.RootView) {
            if (null != mPathListener) {
                mPathListener.switchPath(position);
                // The selection moves only after the listener has been told, and
                // notifyDataSetChanged rebinds every row so the previous card loses its highlight.
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        }
    }

    @ViewMapping(R.layout.item_path)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout RootView;
        @BindView(R.id.type_text)
        TextView TypeText;
        @BindView(R.id.time_text)
        TextView TimeText;
        @BindView(R.id.distance_text)
        TextView DistanceText ;
        @BindView(R.id.traffic_lights_image)
        ImageView TrafficLightsImage  ;
        @BindView(R.id.traffic_lights_count_text)
        TextView TrafficLightsCountText ;
        @BindView(R.id.yuan_image)
        ImageView YuanImage  ;
        @BindView(R.id.yuan_text)
        TextView YuanText ;
        @BindColor(R.color.wallet_text_color)
        int SelectColor;
        @BindColor(R.color.des_text_color)
        int UnSelectColor;
        @BindColor(R.color.text_color)
        int UnTitleSelectColor;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows the driving counts from a navigation result as a full-screen popup list. setData turns the
 * result into three rows and hands them to the list adapter. show builds a fresh PopupWindow
 * around the once-inflated layout and fades in a dimming layer. hide, or the dismiss listener,
 * tears the window down and fades the layer out. mPopupWindow is non-null only while a window
 * built by show has not yet been cleared by hide or by dismissal.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.data.StatisticsData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

public class StatisticsPopWindow extends PopupWindow {

    private final RecyclerView mRecycler;
    private final ImageView mCloseImage;

    /**
     * mItemView is inflated once and reused by every show. mLayerView is the caller's view whose
     * background acts as the dim overlay, and it may be null.
     */
    private View mItemView, mLayerView;
    private PopupWindow mPopupWindow;
    private final Context mContext;
    private RcAdapter mAdapter;

    public StatisticsPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(context).inflate(R.layout.popwindow_statistics, null);

        mCloseImage = (ImageView) mItemView.findViewById(R.id.close_image);
        mCloseImage.setOnClickListener(view -> this.hide());

        mItemView.setOnClickListener(view -> this.hide());
        mRecycler = (RecyclerView) mItemView.findViewById(R.id.result_recycler);
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RcAdapter(mContext);
        // The adapter is wrapped before being attached to the list, but data updates go through
        // mAdapter, the inner adapter.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    /**
     * Always produces exactly three rows, in the order speed-limit count, turn count, then speed
     * count, each with a label fixed in this method. A null data throws on the first field read.
     */
    public void setData(NavigationResultData data) {
        List<StatisticsData> list = new ArrayList<>();
        list.add(new StatisticsData("超速", data.mSpeedLimitCount));
        list.add(new StatisticsData("急转", data.mTurnCount));
        list.add(new StatisticsData("急刹、急起", data.mSpeedCount));
        mAdapter.updateList(list);
    }

    /**
     * Returns without showing when the anchor is null or not attached to a window, because a popup
     * needs the anchor's window token.
     */
    public void show(View anchor) {
        //如果控件没有挂载窗体
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // A view can have only one parent, so detaching it from any previous container lets the
        // same inflated layout be reused on each show.
        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }
        // A new window is built on every call, sized to fill the screen, and it is shown at the
        // top-left of the anchor's window.
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        Drawable mBackground = anchor.getContext().getResources().getDrawable(R.color.transparent);
        mPopupWindow.setBackgroundDrawable(mBackground);
        // On dismissal the overlay fades from alpha 179 back to 0 over 180 ms. The listener then
        // unhooks itself and clears the field, so a later hide finds no popup.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the overlay in from fully transparent to alpha 179 of 255, about 70% opaque black,
        // over 210 ms, starting just before the window appears.
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Animates only the alpha of a black background on mLayerView, from 'from' to 'to' over
     * duration milliseconds. For example, a frame value of 90 gives Color.argb(90, 0, 0, 0),
     * roughly 35% black. Nothing happens when no layer view was supplied.
     */
    private void setBgColor(int from, int to, long duration) {
        if (mLayerView == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int bgColor = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(bgColor);
        });
        anim.start();
    }

    /**
     * Does nothing when no window is held. Dismissing can run the dismiss listener, which may
     * already null mPopupWindow, so the field is checked again before it is cleared.
     */
    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

    /**
     * Row adapter for the statistics list. getHolderClz names RCViewHolder as the holder type, and
     * onBindView fills each holder from the StatisticsData item at that position.
     */
    static class RcAdapter extends BaseRCAdapter<RcAdapter.RCViewHolder> implements Const {

        public RcAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            StatisticsData data = (StatisticsData) getItem(position);
            holder.nameText.setText(data.name);
            // Each count is followed by a fixed suffix, so a count of 3 shows as "3" plus that
            // suffix.
            holder.countText.setText(data.count + "次");
        }

        /**
         * Tapping a row has no effect.
         */
        @Override
        protected void onClickView(RCViewHolder holder, int position, View v) {
        }

        /**
         * The annotation ties this holder to the row layout. The two text fields are filled by the
         * matching ViewBinding class.
         */
        @ViewMapping(R.layout.item_statistics)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.name_text)
            TextView nameText;
            @BindView(R.id.count_text)
            TextView countText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}

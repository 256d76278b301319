/*
 * Builds a player controller entirely in code: a title bar at the top, a centred loading spinner
 * and a reward badge at the top right, all stacked in the controller's frame. The title follows
 * the controller's show and hide calls, and the spinner follows the play state. The reward badge
 * stays hidden until the page shows it through getRewardView and sets its text through
 * getRewardText.
 */
package com.telbevio.drivecar.util.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 标准控制器：顶部标题（随控制器显示隐藏）、缓冲进度、右上角领奖励按钮（由页面控制显示）
 */
public class StandardVideoController extends BaseVideoController {
    private TextView mTitleText;
    private ProgressBar mLoading;
    private View mRewardView;
    private TextView mRewardText;

    public StandardVideoController(Context context) {
        super(context);
        int padding = PlayerUtils.dp2px(context, 12);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(16);
        mTitleText.setPadding(padding, padding, padding, padding);
        mTitleText.setBackgroundColor(0x66000000);
        mTitleText.setVisibility(GONE);
        // The title starts hidden, and show() and hide() below switch it together with the base
        // controller.
        addView(mTitleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRewardText = new TextView(context);
        mRewardText.setTextColor(Color.WHITE);
        mRewardText.setTextSize(13);
        mRewardText.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(padding * 2);
        // The rounded dark background sits on the text, and the text is wrapped in its own
        // FrameLayout, so the page can toggle the whole badge through getRewardView.
        mRewardText.setBackground(background);
        FrameLayout rewardLayout = new FrameLayout(context);
        rewardLayout.addView(mRewardText);
        rewardLayout.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Places the badge 60dp (five paddings) down from the top and 12dp in from the right edge.
        lp.topMargin = padding * 5;
        lp.rightMargin = padding;
        addView(rewardLayout, lp);
        mRewardView = rewardLayout;
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public View getRewardView() {
        return mRewardView;
    }

    public TextView getRewardText() {
        return mRewardText;
    }

    @Override
    public void show() {
        super.show();
        mTitleText.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        mTitleText.setVisibility(GONE);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The spinner shows only while preparing or buffering; every other state, including paused
        // and error, hides it.
        mLoading.setVisibility(playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING
                ? VISIBLE : GONE);
    }
}

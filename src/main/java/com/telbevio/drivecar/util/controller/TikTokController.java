/*
 * A controller with no widgets of its own that turns a tap anywhere on the player into a
 * play/pause toggle.
 */
package com.telbevio.drivecar.util.controller;

import android.content.Context;
import android.view.MotionEvent;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 仿抖音列表的控制器：界面在每页的 TikTokView 里，点一下视频暂停或继续
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            togglePlay();
        }
        // Consuming every event, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP. Only the UP toggles, so one tap toggles once.
        return true;
    }
}

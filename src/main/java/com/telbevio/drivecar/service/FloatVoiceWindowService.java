/*
 * Shows a small floating overlay window, anchored to the bottom-right corner of the screen, that
 * the user can drag and tap. onCreate adds the inflated layout to the WindowManager and then wires
 * a click listener and a touch listener onto its preview area, so initWindow must run before
 * initFloating. The touch listener and the layout params share drag coordinates: each move shifts
 * wmParams and pushes it back through updateViewLayout. A tap that did not move opens the voice
 * details screen, and onDestroy removes the overlay. Bound clients get the service instance
 * through MyBinder.
 */
package com.telbevio.drivecar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ScreenUtils;

public class FloatVoiceWindowService extends Service {

    /**
     * Kept for the service's lifetime so the touch listener can update the layout and onDestroy
     * can remove the view.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private View mFloatingLayout;

    private LinearLayout smallSizePreviewLayout;

    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    private boolean isMove;
    private boolean clickflag;

    private LayoutInflater inflater;

    /**
     * Last raw finger position seen by the drag logic, used as the baseline for the next
     * ACTION_MOVE delta.
     */
    private int mTouchStartX;
    private int mTouchStartY;

    private int mTouchCurrentX;
    private int mTouchCurrentY;


    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();//初始化window
        initFloating();//初始化显示view view里面定义了各种组件
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
        }
    }

    /**
     * 初始化windowManager
     */
    private void initWindow() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmParams = getWindowParams();
        // Android O and later reject TYPE_PHONE for overlays and require TYPE_APPLICATION_OVERLAY;
        // older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // With RIGHT|BOTTOM gravity, x and y are offsets inward from the right and bottom edges,
        // not from the top-left.
        wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        wmParams.x = 70;
        wmParams.y = 310;
        // Seeds the drag coordinates with the screen position that matches the initial 70/310
        // offsets; ACTION_DOWN overwrites them before any drag uses them.
        mTouchCurrentY = ScreenUtils.getScreenHeight() - 310;
        mTouchCurrentX = ScreenUtils.getScreenWidth() - 70;
        mTouchStartY = mTouchCurrentY;
        mTouchStartX = mTouchCurrentX;// 初始化起点坐标
        inflater = LayoutInflater.from(this);
        mFloatingLayout = inflater.inflate(R.layout.layout_voice_window, null);
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * 初始化WindwoManager
     */
    private WindowManager.LayoutParams getWindowParams() {
        wmParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the overlay reach other windows.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.format = 1;
        return wmParams;
    }

    /**
     * 初始化控件
     */
    private void initFloating() {
        smallSizePreviewLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.small_size_preview);
        smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app is in the background, the main screen is started first so that
                // voice details opens on top of it.
                if (AppUtils.isAppOnForeground()) {
                    Const.JUMPER.voiceDetails().startActivity(GlobalApplication.getLatestActivity());
                }else {
                    Const.JUMPER.main().startActivity(GlobalApplication.getLatestActivity());
                    Const.JUMPER.voiceDetails().startActivity(GlobalApplication.getLatestActivity());

                }
            }
        });
        // Registered alongside the click listener; the click only fires when the touch listener
        // returns false on ACTION_UP.
        smallSizePreviewLayout.setOnTouchListener(new FloatingListener());
    }

    /**
     * 当前类与外部连接的类
     */
    public class MyBinder extends Binder {

        public FloatVoiceWindowService getService() {
            return FloatVoiceWindowService.this;
        }

    }

    private class FloatingListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Reset on every press so that a tap following a drag is not mistaken for
                    // another drag.
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Any change of one pixel or more counts as a drag. For example, pressing at
                    // (300,400) and releasing at (300,400) leaves isMove false, so the click runs.
                    if (Math.abs(mStartX - mStopX) < 1 && Math.abs(mStartY - mStopY) < 1) {
                        break;
                    } else {
                        isMove = true;
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();

                    // The offsets grow toward the left and top, so the finger delta is subtracted.
                    // For example, moving from raw x 500 to 520 gives a delta of 20, and x drops
                    // from 70 to 50, moving the window 20px right.
                    wmParams.x -= (mTouchCurrentX - mTouchStartX);
                    wmParams.y -= (mTouchCurrentY - mTouchStartY);

                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    // The baseline moves to the current point so each event applies only its own
                    // increment.
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                }
            }
            // Returning true consumes the event, which stops the framework from turning the end of
            // a drag into a click.
            return isMove;
        }
    }
}

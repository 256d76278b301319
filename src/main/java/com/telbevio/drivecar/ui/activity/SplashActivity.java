/*
 * Launch screen that either shows a splash ad with a five-second skip countdown or moves on right
 * away. initView picks the path from AdManager.hasAd(). The countdown is driven by delayed handler
 * messages with what == 1. Every exit goes through the same routing: a first-launch screen, a
 * permissions screen while no agreement is stored, or the main screen, and then the splash
 * finishes. Pausing cancels the countdown, and coming back skips straight ahead.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.AdManager;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.fragment.splash.SplashAdFragment;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoLayout;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SplashActivity";

    @BindView(R.id.jump_button)
    TextView mJumpButton;

    private FragmentTransaction mFragmentTransaction;
    private SplashAdFragment mSplashAdFragment;
    private boolean isPause;
    /**
     * Seconds left on the skip button; handleMessage counts it down from 5 to 0.
     */
    int TIME = 5;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message takes one second off and schedules the next. Traced from jumpAdPage: the
        // label reads 5s, then 4, 3, 2, 1 and 0 at one-second steps, and at 0 the jump fires. The
        // follow-up message posted in that same call is ignored because TIME is already 0.
        if (msg.what == 1) {
            if (TIME != 0) {
                TIME--;
                mJumpButton.setText(MessageFormat.format("跳过 {0}s", TIME));
                getHandler().sendEmptyMessageDelayed(1, 1000);
                if (TIME == 0) {
                    jumpToMainNoDelayMills();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is only set in onPause, so the first resume after create does nothing, and any
        // later resume leaves the splash at once instead of restarting the countdown.
        if (isPause) {
            jumpToMainNoDelayMills();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending message and callback, which stops the countdown while
        // the screen is hidden.
        getHandler().removeCallbacksAndMessages(null);
        isPause = true;

    }

    @Override
    protected void initView() {
        mJumpButton.setOnClickListener(SplashActivity.this);
        initAd();
        if (AdManager.hasAd()) {
            jumpAdPage();
        } else {
            jumpToMainActivity();
        }
    }

    private void initAd() {
        mSplashAdFragment = SplashAdFragment.newInstance();
    }

    private void jumpAdPage() {
        // The ad fragment is placed in ad_frame_layout, and the skip button is shown with the
        // starting label before the first tick.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.ad_frame_layout, mSplashAdFragment).commit();
        mJumpButton.setVisibility(View.VISIBLE);
        mJumpButton.setText("跳过 5s");
        getHandler().sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = AutoLayout.onMyCreateView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    private void jumpToMainActivity() {
        // An agreement value that is empty or "0" counts as not accepted and routes to
        // permissions.
        if (ConfigManager.getIsFirst()) {
            JUMPER.first().startActivity(mContext);

        } else if (TextUtils.isEmpty(ConfigManager.getAgree()) || ConfigManager.getAgree().equals("0")) {
            JUMPER.permissions().startActivity(mContext);
        } else {
            JUMPER.main().startActivity(mContext);
        }
        finish();
    }

    public void jumpToMainNoDelayMills() {
        if (ConfigManager.getIsFirst()) {
            JUMPER.first().startActivity(mContext);
        } else if (TextUtils.isEmpty(ConfigManager.getAgree()) || ConfigManager.getAgree().equals("0")) {
            JUMPER.permissions().startActivity(mContext);
        } else {
            JUMPER.main().startActivity(mContext);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A tap on skip ends the countdown early through the same routing; the handler messages stop
     * when the activity pauses on leaving.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mJumpButton) {
            jumpToMainNoDelayMills();
            return;
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }


    @Override
    public void onBackPressed() {
        // back is ignored on the splash screen
    }

    @Override
    protected int getBackgroundDrawableResource() {
        return 0;
    }
}

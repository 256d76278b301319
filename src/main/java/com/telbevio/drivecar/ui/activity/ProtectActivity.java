/*
 * Full-screen activity shown over the lock screen that displays the current time and date. It
 * publishes itself through a static weak reference so that other code can reach the live instance.
 */
package com.telbevio.drivecar.ui.activity;

import android.view.WindowManager;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 锁屏时显示的页面（ScreenReceiver 锁屏时打开，解锁时关闭）
 */
@ViewMapping(R.layout.activity_protect)
public class ProtectActivity extends BaseActivity {

    private static final String TAG = "ProtectActivity";

    /**
     * Lets other code reach the current instance, for example to close it, without keeping the
     * activity from being garbage collected.
     */
    public static WeakReference<ProtectActivity> weakReference;

    private TextView mTimeText;
    private TextView mDateText;

    @Override
    protected void initView() {
        weakReference = new WeakReference<>(this);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        mTimeText = findViewById(R.id.time_text);
        mDateText = findViewById(R.id.date_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning to the page shows the time at that moment rather
        // than the time it was created.
        mTimeText.setText(TimeUtils.getCurTime("HH:mm"));
        mDateText.setText(TimeUtils.getCurTime(TimeUtils.DATE2));
    }

    @Override
    protected void clear() {
        // Cleared only if it still points at this instance, so a newer instance that has already
        // replaced it stays reachable.
        if (weakReference != null && weakReference.get() == this) {
            weakReference = null;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}

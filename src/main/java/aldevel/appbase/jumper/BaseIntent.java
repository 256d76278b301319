/*
 * Pairs a prepared Intent with its target class and starts that Activity, setting the component
 * only once a context is at hand.
 */
package aldevel.appbase.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一次页面跳转：目标页面和参数已放入 Intent
 */
public class BaseIntent {
    private final Intent mIntent;
    private final Class<?> mActivityClass;

    public BaseIntent(Intent intent, Class<?> activityClass) {
        mIntent = intent;
        mActivityClass = activityClass;
    }

    public void startActivity(Context context) {
        // The held Intent is changed in place, so a NEW_TASK flag added by one call stays for
        // later calls.
        mIntent.setClass(context, mActivityClass);
        // Starting from a non-Activity context, such as the application context, requires a new
        // task.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        mIntent.setClass(activity, mActivityClass);
        activity.startActivityForResult(mIntent, requestCode);
    }
}

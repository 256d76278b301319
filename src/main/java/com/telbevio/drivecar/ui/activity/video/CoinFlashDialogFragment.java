/*
 * Base for dialog fragments. Subclasses build their Dialog through MyCreateDialog with a theme.
 * showDialog adds the fragment and dismissDialog removes it, and both do nothing for a null or
 * finishing activity.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * 全屏弹窗 DialogFragment 基类
 */
public abstract class CoinFlashDialogFragment extends DialogFragment {

    /** 在 onCreateDialog 中填充弹窗内容 */
    protected abstract void initData();

    protected FragmentActivity getMyActivity() {
        return getActivity();
    }

    protected Dialog MyCreateDialog(int themeResId) {
        return new Dialog(getMyActivity(), themeResId);
    }

    public void showDialog(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The fragment is added by tag without a container, so it shows only its dialog.
        // commitAllowingStateLoss avoids an exception when state was already saved.
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    public void dismissDialog(Activity activity) {
        // Checks the activity passed in, not this fragment's own host.
        if (activity != null && !activity.isFinishing()) {
            dismissAllowingStateLoss();
        }
    }
}

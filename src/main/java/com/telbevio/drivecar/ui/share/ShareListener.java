package com.telbevio.drivecar.ui.share;

import android.app.Activity;

import com.telbevio.drivecar.event.ShareSuccessEvent;
import com.telbevio.drivecar.ui.share.dialog.ShareDialogFragment;
import com.telbevio.drivecar.ui.share.manager.PlatformActionListener;
import com.telbevio.drivecar.ui.share.manager.SinaEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import aldevel.appbase.Globals;
import aldevel.appbase.util.ToastUtil;

/**
 * Handles share results from both the app's PlatformActionListener and Tencent's IUiListener,
 * showing a toast for each outcome. Both success callbacks post ShareSuccessEvent on the global
 * bus. Only the platform-string success also closes the share dialog and finishes a
 * SinaEntryActivity host. Weak references mean the listener does not keep the activity or dialog
 * alive.
 */
public class ShareListener implements PlatformActionListener, IUiListener {

    private WeakReference<Activity> mActivityReference;
    private WeakReference<ShareDialogFragment> mDialogReference;

    public ShareListener(WeakReference<Activity> activityReference, ShareDialogFragment dialog) {
        mActivityReference = activityReference ;
        // A null dialog leaves mDialogReference unset.
        if (dialog != null) {
            mDialogReference = new WeakReference<>(dialog) ;
        }
    }

    @Override
    public void onComplete(String platform) {
        // Subscribers on Globals.BUS learn that the share succeeded.
        Globals.BUS.post(new ShareSuccessEvent());
        ToastUtil.showMessage("分享成功");
        finish();
    }

    @Override
    public void onError() {
        ToastUtil.showMessage("分享错误");
    }

    @Override
    public void onComplete(Object o) {
        Globals.BUS.post(new ShareSuccessEvent());
        ToastUtil.showMessage("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // Sends Tencent errors to the shared onError, so both paths show the same toast.
        onError();
    }

    @Override
    public void onCancel() {
        ToastUtil.showMessage("取消分享");
    }

    private void finish() {
        // Exceptions here are printed rather than thrown back into the caller of onComplete.
        try {
            ShareDialogFragment dialog = mDialogReference.get() ;
            if (dialog != null) {
                dialog.dismiss();
            }
            Activity activity = mActivityReference.get() ;
            // Other host activities are left running; only SinaEntryActivity is closed.
            if (activity instanceof SinaEntryActivity) {
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Drives the in-app update flow: startUp stores environment, ad and app info, and check, when the
 * server flags a new version with a download URL, shows an upgrade dialog on the latest activity.
 * The dialog either downloads the package, moving a shared progress bar and renaming the file to
 * .apk, or installs one already on disk. On Android O and later, a missing install permission
 * sends the user to settings; the pending data and dialog sit in static fields so
 * onActivityResult, which the hosting activity must forward, can finish the install.
 */
package com.telbevio.drivecar.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.AppInfoData;
import com.telbevio.drivecar.ui.activity.AboutBaseActivity;
import com.telbevio.drivecar.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import aldevel.appbase.net.FileCallBack;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.Predictor;
import aldevel.appbase.util.ToastUtil;

public class UpgradeManager {
    /**
     * Holds the dialog left open while the user grants install permission; weak, so this static
     * field does not keep the dialog alive.
     */
    private static WeakReference<Dialog> mDialogWeakReference;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int MANAGE_UNKNOWN_APP_RESULT_CODE = 11111;

    /**
     * Upgrade info waiting for the permission result; cleared on dismiss or once the result is
     * handled.
     */
    private static AppInfoData sUpgradeInfo;
    /**
     * Set while a dialog is open so check cannot stack a second one; the button handlers reset it.
     */
    private static boolean isShow;
    /**
     * Progress bar of the most recently shown dialog, written by the download callback.
     */
    private static ProgressBar mProgressBar;
    /**
     * Whether the target .apk is already on disk; it picks the install or download labels and the
     * branch taken on click.
     */
    private static boolean isExists;

    public static void startUp() {
        Const.API.startUp(t -> {
            if (t.check() ) {
                // Any non-empty environment other than "prod" clears the stored user info; an
                // empty value keeps it.
                if (!TextUtils.isEmpty(t.data.activeEnv) && !t.data.activeEnv.equals("prod")) {
                    UserManager.deleteUserInfo();
                }
                AdManager.saveAd(t.data.startupAd);
                ConfigManager.saveAppInfo(t.data);
                ConfigManager.saveAppWhite(t.data);
            }
        });
    }

    public static void check() {
        sUpgradeInfo = null;
        mDialogWeakReference = null;
        Const.API.startUp(t -> {
            if (t.check()) {
                // With no upgrade, a toast appears only while the About screen is open, so routine
                // checks stay silent.
                if (t.data.upgradeVersion == false) {
                    if (GlobalApplication.isOpenActivity(AboutBaseActivity.class)) {
                        ToastUtil.showMessage("已经是最新版本啦");
                    }
                    return;
                }
                // Without a download URL no dialog opens, even when an upgrade is flagged.
                if (Predictor.isNotEmpty(t.data.appVersion.upgradeApkUrl)) {
                    // Computed before showDialog because the dialog reads isExists to choose its
                    // labels.
                    isExists = getApkFile(t.data).exists();
                    showDialog(t.data);
                }
            }
        });
    }

    private static void downloadApk(final AppInfoData data, final TextView v) {
        // The tapped button is disabled during the download and re-enabled on success or failure.
        v.setEnabled(false);
        v.setAlpha(0.5f);
        v.setText("正在下载");
        // Downloads under a .bin name and renames to the .apk name only on success, so a partial
        // file never counts as ready; version 2.1.0 downloads car_2.1.0.bin and becomes
        // car_2.1.0.apk.
        String apkName = "car_" + data.appVersion.currentVersionName + ".bin";
        final File file = new File(FileUtils.getAppDownloadFileDir(), apkName);
        // A leftover from an earlier attempt is removed so the success check finds only this
        // download.
        if (file.exists()) {
            file.delete();
        }
        Const.API.download(data.appVersion.upgradeApkUrl, new FileCallBack(FileUtils.getAppDownloadFileDir(), apkName) {
            @Override
            public void onFail(Exception e) {
                v.setEnabled(true);
                v.setAlpha(1f);
            }

            @Override
            public void onSuccess(Object o) {
                v.setEnabled(true);
                v.setAlpha(1f);
                File file1 = new File(FileUtils.getAppDownloadFileDir(), apkName);
                if (file1.exists()) {
                    try {
                        // renameTo reports failure by returning false, so the exists check below
                        // decides whether the button switches to install.
                        file1.renameTo(getApkFile(data));
                        if (getApkFile(data).exists()) {
                            isExists =true;
                            v.setText("立即安装");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void inProgress(float progress, long total) {
                // Scales progress against total into a 0–100 bar value; 512 of 1024 gives 50.
                mProgressBar.setProgress((int) (progress * 1.0f / total * 100));
            }
        });
    }

    /**
     * The single path that check, the download rename and installApp all use, keyed by the
     * server's version name.
     */
    private static File getApkFile(final AppInfoData data) {
        return new File(FileUtils.getAppDownloadFileDir(), "car_" + data.appVersion.currentVersionName + ".apk");
    }

    private static void showDialog(final AppInfoData data) {
        final Activity a = GlobalApplication.getLatestActivity();
        // With no activity to host it, nothing is shown and isShow stays false, so a later check
        // can retry.
        if (a == null) {
            return;
        }
        if (isShow) {
            return;
        }
        View view = LayoutInflater.from(a).inflate(R.layout.common_upgrade_dialog, null);
        mProgressBar = view.findViewById(R.id.progress_va_bar);
        // Forced upgrades hide the regular layout and show the forced-update button instead.
        if (data.needForcedUpgrade) {
            view.findViewById(R.id.update_layout).setVisibility(View.GONE);
            TextView v = view.findViewById(R.id.force_update_text);
            view.findViewById(R.id.force_update_layout).setVisibility(View.VISIBLE);
            if (isExists) {
                v.setText("立即安装");
            } else {
                v.setText("立即更新");
            }
        }

        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        // The progress bar is hidden when the package is already on disk, since no download is
        // needed.
        if (isExists) {
            okText.setText("安装");
            mProgressBar.setVisibility(View.GONE);
        } else {
            okText.setText("下载");
        }

        TextView c = (TextView) view.findViewById(R.id.content_text);
        if (data.appVersion.upgradeCopy != null) {
            c.setText(data.appVersion.upgradeCopy);
        } else {
            c.setVisibility(View.GONE);
        }
        // Clears leftovers from an earlier permission round before this dialog may set them again.
        sUpgradeInfo = null;
        mDialogWeakReference = null;
        // Not cancelable, so back presses and outside taps cannot close it; only the buttons do.
        final AlertDialog dialog = new AlertDialog
                .Builder(a, R.style.Translucent_NoTitle)
                .setCancelable(false)
                .show();
        dialog.setContentView(view);
        isShow = true;

        // One listener serves both action buttons; v is whichever was tapped, and downloadApk
        // relabels that same button.
        View.OnClickListener click = v -> {
            final Activity context = GlobalApplication.getLatestActivity();
            if (context != null) {
                if (isExists) {
                    // From Android O, installing unknown apps needs a per-app permission, so it is
                    // checked before installing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 先判断是否有安装未知来源应用的权限
                        boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {
                            // The dialog stays open but isShow is cleared; the dialog and data are
                            // parked for onActivityResult.
                            isShow = false;
                            // 弹窗，并去设置页面授权
                            mDialogWeakReference = new WeakReference <>(dialog);
                            sUpgradeInfo = data;
                            Uri packageURI = Uri.parse("package:" + GlobalApplication.getGlobalContext().getPackageName());
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            context.startActivityForResult(intent, MANAGE_UNKNOWN_APP_RESULT_CODE);
                            ToastUtil.showLongMessage("请您允许安装未知应用！！！");
                            return;
                        } else {
                            isShow = false;
                            dialog.dismiss();
                            installApp(data);
                        }
                    } else {
                        isShow = false;
                        dialog.dismiss();
                        installApp(data);
                    }
                } else {
                    // After a successful download isExists turns true, so the next tap installs.
                    mProgressBar.setVisibility(View.VISIBLE);
                    downloadApk(data, (TextView) v);
                }
            } else {
                isShow = false;
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.force_update_text).setOnClickListener(click);
        view.findViewById(R.id.ok_text).setOnClickListener(click);
        view.findViewById(R.id.cancel_text).setOnClickListener(v -> {
            isShow = false;
            dialog.dismiss();
        });

        // Dismissal drops the pending info, so a permission result after a dismiss installs
        // nothing.
        dialog.setOnDismissListener(dialogInterface -> sUpgradeInfo = null);
    }

    private static void installApp(final AppInfoData data) {
        try {
            Activity activity = GlobalApplication.getLatestActivity();
            if (activity == null) {
                return;
            }
            File apk = getApkFile(data);
            // Returns silently if the package file is gone.
            if (!apk.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri;
            // Above Android M a FileProvider content URI with a read grant is used, because newer
            // versions reject file URIs passed to other apps.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(GlobalApplication.getGlobalContext(), "com.telbevio.drivecar.fileProvider", apk);//通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apk);
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the permission was actually granted; otherwise the parked data stays for
     * another attempt.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MANAGE_UNKNOWN_APP_RESULT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && GlobalApplication.getGlobalContext().getPackageManager().canRequestPackageInstalls()) {
                // Copied before dismissing the dialog, because the dismiss listener clears
                // sUpgradeInfo.
                AppInfoData info = sUpgradeInfo;
                sUpgradeInfo = null;
                if (mDialogWeakReference != null) {
                    Dialog d = mDialogWeakReference.get();
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    mDialogWeakReference = null;
                }
                if (info != null) {
                    AppUtils.getVersionCode(GlobalApplication.getGlobalContext());
                    installApp(info);
                }
            }
        }
    }

}

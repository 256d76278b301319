/*
 * Queries the package manager and activity manager through the global context for version info,
 * installed packages, launching another app and foreground state. A missing package comes back
 * from getPackageInfo as null and is mapped to an empty, zero or false result instead of an
 * exception.
 */
package aldevel.appbase.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import aldevel.appbase.BaseApplication;

public class AppUtils {

    /**
     * 本应用的版本名
     */
    public static String getAppVersion() {
        // Needs BaseApplication.onCreate to have run, since the global context supplies both the
        // package name and the lookup.
        PackageInfo info = getPackageInfo(BaseApplication.getGlobalContext().getPackageName());
        return info == null ? "" : info.versionName;
    }

    /**
     * 本应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Only the package name comes from context; the lookup itself still goes through the
        // global context.
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机上是否安装了该应用
     */
    public static boolean isAvilible(String packageName) {
        // Any package the package manager can resolve counts, whether or not it can be launched.
        return getPackageInfo(packageName) != null;
    }

    /**
     * 启动已安装的应用
     */
    public static void startApp(String packageName) {
        Context context = BaseApplication.getGlobalContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed or has no launcher entry gives null and nothing happens;
        // NEW_TASK is needed because the global context is not an Activity.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isAppOnForeground() {
        Context context = BaseApplication.getGlobalContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly after the package is checked, and the first match
                // decides.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when the process list is null or the process is not listed.
        return false;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            return BaseApplication.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

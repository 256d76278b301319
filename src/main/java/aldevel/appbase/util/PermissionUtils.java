/*
 * Answers whether a fixed group of runtime permissions is all granted to this process. Each public
 * method names its group and forwards to one loop that checks the permissions in turn against the
 * current pid and uid. The no-context variants take the application context and its package name
 * from BaseApplication, while checkPermission lets the caller supply both.
 */
package aldevel.appbase.util;

import android.Manifest;
import android.content.Context;
import android.os.Process;
import android.support.v4.content.PermissionChecker;

import aldevel.appbase.BaseApplication;

public class PermissionUtils {

    /**
     * 拍照与读写存储权限
     */
    public static boolean checkPermission(Context context, String packageName) {
        return check(context, packageName, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 定位权限
     */
    public static boolean checkLocationPermission() {
        return check(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 录像权限：相机、录音、读写存储
     */
    public static boolean checkVideoPermission() {
        return check(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 读写存储权限
     */
    public static boolean checkReadWritePermission() {
        return check(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 相机、录音、定位、读写存储权限
     */
    public static boolean checkAllPermission() {
        return check(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Uses the global application context, so callers need no Activity, and checks against this
     * app's own package name.
     */
    private static boolean check(String... permissions) {
        Context context = BaseApplication.getGlobalContext();
        return check(context, context.getPackageName(), permissions);
    }

    private static boolean check(Context context, String packageName, String... permissions) {
        for (String permission : permissions) {
            // PermissionChecker also counts an app-op denial as not granted, so a permission can
            // be declared and still fail here; any result other than granted counts as missing.
            if (PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(), packageName)
                    != PermissionChecker.PERMISSION_GRANTED) {
                // Stops at the first missing permission. An empty permission list falls through
                // and returns true.
                return false;
            }
        }
        return true;
    }
}

/*
 * Collects device facts, mostly as strings with empty-string fallbacks: settings ID, IMEI, a root
 * check, OS version, tablet-or-phone class, brand, model and network type. Lookups that need a
 * context use BaseApplication's global context, so they need the application to have started.
 */
package aldevel.appbase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import aldevel.appbase.BaseApplication;

public class DeviceUtils {
    /** 网络状态：无网络、WIFI、移动网络 */
    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getGlobalContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null from the settings provider becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    /**
     * IMEI，无权限或取不到时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getGlobalContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备是否已 root："1" 是，"0" 否
     */
    public static String getDangerous() {
        // Returns "1" at the first of these su paths that exists; only file presence is checked.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备类型："pad" 或 "phone"
     */
    public static String getDeviceType() {
        int size = BaseApplication.getGlobalContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size buckets are ordered, so LARGE and XLARGE both count as pad, while SMALL, NORMAL and
        // UNDEFINED give phone.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 当前网络状态：NET_NONE、NET_WIFI、NET_MOBILE
     */
    public static int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Any connected type other than WIFI, such as ethernet, is reported as mobile; callers
        // must compare with the raw values 0, 1 and 2 because the constants are private.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }
}

/*
 * Builds backend and web page URLs from a base address that is read from the application's
 * manifest meta-data on every call. Each page getter appends a path under /h5/ to that base, and
 * the OSS endpoint reuses the same base.
 */
package com.telbevio.drivecar;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 后端地址与 H5 页面地址。后端地址是 manifest 的 meta-data HOST_URL
 */
public class AppConfig {
    private static final String TAG = "AppConfig";

    public static String getHostUrl() {
        try {
            ApplicationInfo info = GlobalApplication.getGlobalContext().getPackageManager()
                    .getApplicationInfo(GlobalApplication.getGlobalContext().getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null if the HOST_URL key is missing.
            return info.metaData.getString("HOST_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package. The checked exception is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** OSS 的 endpoint：与后端同一地址 */
    public static String getOssEndpoint() {
        return getHostUrl();
    }

    private static String getPageUrl(String page) {
        // For example, the page about.html yields the base plus /h5/about.html. The base is joined
        // as is, so a trailing slash on it gives a double slash.
        return getHostUrl() + "/h5/" + page;
    }

    /** 合作方页面 */
    public static String getBmmUrl(String url) {
        return url;
    }

    public static String getAboutUrl() {
        return getPageUrl("about.html");
    }

    public static String getAccountAgreement() {
        return getPageUrl("account_agreement.html");
    }

    public static String getAccountDialogAgreement() {
        return getPageUrl("account_dialog_agreement.html");
    }

    public static String getPrivacyAgreement() {
        return getPageUrl("privacy_agreement.html");
    }

    public static String getCancellationAgreement() {
        return getPageUrl("cancellation_agreement.html");
    }

    public static String getDisciplineAgreement() {
        return getPageUrl("discipline_agreement.html");
    }

    public static String getPreferentialDetailsUrl(int goodsId) {
        // The query string is part of the page argument and ends up after the file name unchanged.
        return getPageUrl("preferential_details.html?goodsId=" + goodsId);
    }

    /** 帮帮违章代缴 */
    public static String getBanBanUrl(String bbCarId) {
        // bbCarId is placed into the query without URL encoding.
        return getPageUrl("banban/illegal.html?bbCarId=" + bbCarId);
    }

    public static String getBanBanDaiJiaoUrl() {
        return getPageUrl("banban/daijiao.html");
    }
}

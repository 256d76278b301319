/*
 * Builds and caches two Alibaba Cloud OSS clients and composes date-stamped object keys for
 * uploads. Each client is created lazily on its first credentialed call with the same timeout,
 * concurrency and retry settings. Every later call swaps a fresh STS credential provider into the
 * same instance instead of building a new one. The key builders put a prefix, the current year and
 * month-day segments and the caller's name together unchanged.
 */
package com.telbevio.drivecar.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.GlobalApplication;

import java.io.File;
import java.util.Date;

import aldevel.appbase.util.TimeUtils;

public class OssUtils {

    /**
     * Shared by all callers for the life of the process; oss backs getOss and OssIcon backs
     * getOssIcon, and nothing here resets either to null.
     */
    private static OSS oss, OssIcon;

    /**
     * Returns the cached main client, creating it on first use; the endpoint and configuration are
     * fixed at creation, so later calls only change credentials.
     */
    public static OSS getOss(String accessKeyId, String accessKeySecret, String securityToken) {
        if (oss == null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            //新建一个oss对象
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000); // 连接超时
            config.setSocketTimeout(15 * 1000); // Socket超时
            config.setMaxConcurrentRequest(5);//最大并发请求数
            config.setMaxErrorRetry(2);//失败重试次数
            oss = new OSSClient(GlobalApplication.getGlobalContext(), AppConfig.getOssEndpoint(), credentialProvider, config);
        } else {
            // Keeps the existing client and its settings and replaces only the STS key, secret and
            // token, so temporary credentials can be renewed without rebuilding the client.
            oss.updateCredentialProvider(new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        }
        return oss;
    }

    /**
     * Same create-or-refresh logic as getOss but on a separate cached instance, so credentials
     * passed here never reach the main client.
     */
    public static OSS getOssIcon(String accessKeyId, String accessKeySecret, String securityToken) {
        if (OssIcon == null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            //新建一个oss对象
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000); // 连接超时
            config.setSocketTimeout(15 * 1000); // Socket超时
            config.setMaxConcurrentRequest(5);//最大并发请求数
            config.setMaxErrorRetry(2);//失败重试次数
            OssIcon = new OSSClient(GlobalApplication.getGlobalContext(), AppConfig.getOssEndpoint(), credentialProvider, config);
        } else {
            OssIcon.updateCredentialProvider(new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        }
        return OssIcon;
    }


    /**
     * Creates and refreshes nothing, so it returns null until the three-argument getOss has run
     * once.
     */
    public static OSS getOss() {
        return oss;
    }

    public static String getOssName(String name) {
        // Captured once so the year and month-day segments come from the same instant, even if the
        // call straddles midnight.
        Date date = new Date();
        // For name "a.jpg" this yields opencar, the YEAR-formatted segment, the MONTH_DAY segment
        // and a.jpg joined by File.separator, which is "/" on Android.
        return "opencar" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssFeedbackName(String name) {
        Date date = new Date();
        return "10002/img/feedback" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssDynamicImg(String name) {
        Date date = new Date();
        return "10002/img/feed" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssCommonImg(String name) {
        Date date = new Date();
        return "10002/img" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssVoiceImg(String name) {
        Date date = new Date();
        return "10002/img/agora/icon" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssDynamicVideo(String name) {
        Date date = new Date();
        return "10002/video/feed" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    public static String getOssVideoName(String name) {
        Date date = new Date();
        return "10002/video/mp4" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;
    }

    /**
     * Differs from getOssVideoName only in its prefix, so a cover and its video uploaded on the
     * same day land under matching date folders.
     */
    public static String getOssVideoCoverImage(String name) {
        Date date = new Date();
        return "10002/video/img" + File.separator +
                TimeUtils.getTime(date, TimeUtils.YEAR) + File.separator +
                TimeUtils.getTime(date, TimeUtils.MONTH_DAY) + File.separator +
                name;

    }

}

/*
 * Adjusts outgoing requests for the INet network layer. Relative paths get the configured host
 * prepended, and every request gets a token header plus query parameters for device, app version,
 * channel and user. getEncodeUrl returns the URL unchanged.
 */
package com.telbevio.drivecar.net;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.manage.UserManager;

import java.util.Map;

import aldevel.appbase.net.INet;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.DeviceUtils;

public class Net implements INet {
    private static final String TAG = "Net";

    @Override
    public String onCreateUrl(String url) {
        // Any URL starting with "http" (including "https") is treated as absolute; a path such as
        // "/user/info" becomes the host URL followed by "/user/info".
        if (url.startsWith("http"))
            return url;
        return AppConfig.getHostUrl() + url;
    }

    @Override
    public void onCreateParams(String url, Map<String, String> urlParams, Map<String, String> formParams, Map<String, String> headers, boolean isPost) {
        // Map.put replaces earlier values, so these fixed keys override any the caller already
        // set.
        headers.put("token", UserManager.getToken());

        urlParams.put("network", ""+DeviceUtils.getNetState());
        urlParams.put("imei", DeviceUtils.getImei());
        urlParams.put("device_model", DeviceUtils.getModel());
        urlParams.put("os_name", DeviceUtils.getAndroidVersion());
        urlParams.put("version_name", "V" + AppUtils.getAppVersion());
        urlParams.put("version_code", String.valueOf(AppUtils.getVersionCode(GlobalApplication.getGlobalContext())));
        urlParams.put("app_type", "2");
        urlParams.put("channel", GlobalApplication.CHANNEL_NAME);
        urlParams.put("user_id", UserManager.getUserId());
    }

    @Override
    public String getEncodeUrl(String url) {
        return url;
    }
}

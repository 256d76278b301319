/*
 * Lazily builds one AMap location client, set up for a single high-accuracy fix with address data,
 * and caches it. The method is synchronized, so concurrent first calls create only one client.
 */
package com.telbevio.drivecar.util;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.telbevio.drivecar.GlobalApplication;

/**
 * 高德定位，全局共用一个单次定位的客户端
 */
public class LocationUtils {

    private static AMapLocationClient sLocationClient;

    /**
     * 需在用户同意隐私政策（AMapLocationClient.updatePrivacyAgree）之后调用，否则创建失败返回 null
     */
    public static synchronized AMapLocationClient getAMapLocationClient() {
        if (sLocationClient == null) {
            // If construction throws, nothing is cached and null is returned; the next call tries
            // again.
            try {
                AMapLocationClient client = new AMapLocationClient(GlobalApplication.getGlobalContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 回调中要用城市名
                option.setNeedAddress(true);
                // One fix per start, so a caller must start the client again for each new
                // location.
                option.setOnceLocation(true);
                option.setOnceLocationLatest(true);
                client.setLocationOption(option);
                sLocationClient = client;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sLocationClient;
    }
}

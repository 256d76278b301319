/*
 * Builds a JSON string that describes the app and device, plus an MD5 hex signature over those
 * values, for use by the networking code. getDeviceInfo reads the app version, device id, IMEI and
 * the dangerous value once each. It draws a per-thread nonce from getNonce and takes a single
 * timestamp. The same values then feed both the signed string and the JSON fields, so the sig
 * always matches the payload it travels with.
 */
package com.telbevio.drivecar.net;

import com.telbevio.drivecar.GlobalApplication;

import java.util.Locale;
import java.util.Random;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.DeviceUtils;

import org.apache.commons.codec.digest.DigestUtils;

class NetDeviceInfoUtils {

    /**
     * One Random per thread, created lazily by getNonce, so threads never share or contend on a
     * single Random instance.
     */
    private static ThreadLocal<Random> sThreadLocal = new ThreadLocal<>();
    static String getDeviceInfo() {
        String appVer = AppUtils.getAppVersion();
        int nonce = getNonce();
        long timestamp = System.currentTimeMillis();
        String deviceId = DeviceUtils.getDeviceId();
        String imei = DeviceUtils.getImei();
        String dangerous = DeviceUtils.getDangerous();
        /* sign的计算规则为 md5(app_id+app_ver+dangerous+device_uuid+imei+nonce+os_type+qd+timestamp+salt) */
        String signBuilder =
                "1" +
                        appVer +
                        dangerous+
                        deviceId +
                        imei +
                        nonce +
                        "android" +
                        GlobalApplication.CHANNEL_NAME +
                        timestamp +
                        "YOUR_SIGN_SALT";

        // The digest covers the values in exactly the concatenation order above, so reordering or
        // altering any one of them yields a different sig.
        String sign = DigestUtils.md5Hex(signBuilder);
        // Locale.US keeps %d output in ASCII digits on any device locale. The literals 1 and
        // "android" here must stay equal to the ones in the signed string.
        return String.format(Locale.US, "{" +
                        "\"app_id\":%d," +
                        "\"qd\":\"%s\"," +
                        "\"os_type\":\"%s\"," +
                        "\"device_uuid\":\"%s\"," +
                        "\"app_ver\":\"%s\"," +
                        "\"timestamp\":%d," +
                        "\"sig\":\"%s\"," +
                        "\"nonce\":%d," +
                        "\"imei\":\"%s\"," +
                        "\"os_version\":\"%s\"," +
                        "\"device_type\":\"%s\"," +
                        "\"brand\":\"%s\"," +
                        "\"model\":\"%s\"," +
                        "\"net_state\":%d," +
                        "\"dangerous\":\"%s\"" +
                        "}",
                1,
                GlobalApplication.CHANNEL_NAME,
                "android",
                deviceId,
                appVer,
                timestamp,
                sign,
                nonce,
                imei,
                DeviceUtils.getAndroidVersion(),
                DeviceUtils.getDeviceType(),
                DeviceUtils.getBrand(),
                DeviceUtils.getModel(),
                DeviceUtils.getNetState(),
                dangerous
        );
    }

    private static int getNonce() {
        Random random = sThreadLocal.get();
        if (random == null) {
            //利用新对象的哈希码+当前毫秒数作为伪随机数种子，每个线程使用各自的Random实例
            long seed = new Object().hashCode() + System.currentTimeMillis();
            random = new Random(seed);
            sThreadLocal.set(random);
        }
        // The upper bound is exclusive, so the nonce falls in 0 to Integer.MAX_VALUE - 1 and is
        // never negative.
        return random.nextInt(Integer.MAX_VALUE);
    }
}

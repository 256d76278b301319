/*
 * Sends custom analytics events through Umeng's MobclickAgent with the application context, so
 * callers need no Context; the constants are the event ids to pass in.
 */
package com.telbevio.drivecar.util;

import com.telbevio.drivecar.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件统计，事件 id 与友盟后台配置的一致
 */
public class ClickEventUtils {

    public static final String CTB_000001 = "CTB_000001";
    public static final String CTB_000002 = "CTB_000002";
    public static final String CTB_000003 = "CTB_000003";
    public static final String CTB_000004 = "CTB_000004";
    public static final String CTB_000005 = "CTB_000005";
    public static final String CTB_000006 = "CTB_000006";
    public static final String CTB_000007 = "CTB_000007";
    public static final String CTB_000008 = "CTB_000008";
    /** 点击首页轮播图，附带 bannerId */
    public static final String CTB_000009 = "CTB_000009";

    public static void onClickEvent(String eventId) {
        MobclickAgent.onEvent(GlobalApplication.getGlobalContext(), eventId);
    }

    public static void onClickEvent(String eventId, String label) {
        // Sends the label along with the event under the same id.
        MobclickAgent.onEvent(GlobalApplication.getGlobalContext(), eventId, label);
    }
}

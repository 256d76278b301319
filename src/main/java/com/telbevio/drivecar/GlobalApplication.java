/*
 * Sets up app-wide state at startup and keeps a registry of live activities. onCreate reads the
 * distribution channel from manifest meta-data, initializes each manager in a fixed order, and
 * enables the AMap map and location SDKs only if the stored agreement flag is "1". As lifecycle
 * callbacks, it appends each created activity to a list of weak references and removes it on
 * destroy. Lookups walk that list under its lock, skipping cleared and finishing entries, to find
 * the newest activity or one of a given class. A video cache proxy is built lazily on the first
 * request.
 */
package com.telbevio.drivecar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.manage.AdManager;
import com.telbevio.drivecar.manage.CarManager;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.manage.DirectionManager;
import com.telbevio.drivecar.manage.HistoryManager;
import com.telbevio.drivecar.manage.MapConfigManager;
import com.telbevio.drivecar.manage.MessageManager;
import com.telbevio.drivecar.manage.PrizeManager;
import com.telbevio.drivecar.manage.SoundPoolManager;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.manage.UpLoadIntegralManager;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.manage.UuidManager;
import com.telbevio.drivecar.manage.VoiceManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.util.AddressUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.BaseApplication;

public class GlobalApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "GlobalApplication";

    /**
     * This is the default channel. onCreate replaces it with the trimmed CAR_CHANNEL meta-data
     * value when that value is present.
     */
    public static String CHANNEL_NAME = "chetuobang";

    public static double sLat;
    public static double sLng;
    /** 是否已用定位城市 */
    public static boolean sAppLocation;
    /** 当前所在的语音房间 */
    public static RoomData.PageData.Data sData;

    /**
     * Holds activities in creation order, newest last. Weak references do not keep activities
     * alive, so cleared entries can appear; they are skipped by lookups and pruned on removal.
     * Every access synchronizes on the list itself.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    private static HttpProxyCacheServer sProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle events from this registration feed the activity list.
        registerActivityLifecycleCallbacks(this);
        AppContextAttach.attach(this);
        try {
            // metaData is null when the manifest declares none. The broad catch also covers that
            // NullPointerException and leaves the default channel in place.
            String channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CAR_CHANNEL");
            if (channel != null) {
                CHANNEL_NAME = channel.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConfigManager.init();
        AdManager.init();
        UserManager.init();
        UuidManager.init();
        VoiceManager.init();
        DirectionManager.init();
        HistoryManager.init();
        MapConfigManager.init();
        MessageManager.init();
        PrizeManager.init();
        TimeManager.init();
        UpLoadIntegralManager.init();
        CarManager.init();
        SoundPoolManager.init(this);
        CommonDialog.init();
        AddressUtils.init();
        // 用户已同意隐私政策时才初始化地图
        if ("1".equals(ConfigManager.getAgree())) {
            // The AMap SDKs expect both the privacy-shown and privacy-agreed flags to be set
            // before their map and location classes are used.
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
        }
        UpgradeManager.startUp();
    }

    /** 视频缓存 */
    public static synchronized HttpProxyCacheServer getProxy() {
        // The method is synchronized on the class, so two threads cannot each create a cache
        // server.
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(getGlobalContext());
        }
        return sProxy;
    }

    public static Activity getLatestActivity() {
        synchronized (sActivities) {
            // Scans from the newest entry backward, skipping cleared and finishing ones. The
            // result is the most recently created live activity, which is not necessarily the one
            // in front.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity activity = sActivities.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** 最上层的页面，没有时为应用 */
    public static Context getWeakContext() {
        Activity activity = getLatestActivity();
        // Falls back to the application context, which cannot show dialogs and needs
        // FLAG_ACTIVITY_NEW_TASK to start activities.
        return activity != null ? activity : getGlobalContext();
    }

    /** 首页，没有时为最上层的页面 */
    public static Context getWeakMainContext() {
        // findActivity matches the exact class, so a subclass of MainActivity is not found.
        Activity main = findActivity(MainActivity.class);
        return main != null ? main : getWeakContext();
    }

    public static boolean isOpenActivity(Class<? extends Activity> clz) {
        return findActivity(clz) != null;
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        Activity activity;
        // finish makes isFinishing true, so findActivity skips that instance on the next pass; the
        // loop ends once every open instance of clz is finished. onActivityGone drops each one
        // from the list at once rather than waiting for onDestroy.
        while ((activity = findActivity(clz)) != null) {
            activity.finish();
            onActivityGone(activity);
        }
    }

    private static Activity findActivity(Class<? extends Activity> clz) {
        synchronized (sActivities) {
            for (WeakReference<Activity> reference : sActivities) {
                Activity activity = reference.get();
                // Compares the exact runtime class. Because the scan runs from the front, the
                // oldest live match is returned.
                if (activity != null && activity.getClass() == clz && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    private static void onActivityGone(Activity activity) {
        synchronized (sActivities) {
            // Walks backward so that removing by index does not shift entries not yet visited. It
            // also prunes references whose activity has been collected.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity a = sActivities.get(i).get();
                if (a == null || a == activity) {
                    sActivities.remove(i);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (sActivities) {
            // Appending keeps the newest activity last, which getLatestActivity relies on.
            sActivities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onActivityGone(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

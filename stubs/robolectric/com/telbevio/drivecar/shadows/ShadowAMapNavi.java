// Stands in for the AMap navigation engine (com.amap.api.navi.AMapNavi: route calculation and guidance,
// done by the SDK's native library, which does not load on a JVM) in tests under Robolectric.
// getInstance gives one engine; calculateDriveRoute plans one route on the straight line from the start
// to the end and reports it to the listeners (onCalculateRouteSuccess) as the real engine does, and
// selects it; the other calls (car info, voice, startNavi) are recorded in sCalls.
package com.telbevio.drivecar.shadows;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The engine is one static instance until destroy or the Robolectric reset, while sCalls keeps
 * collecting across destroy until reset.
 */
@Implements(AMapNavi.class)
public class ShadowAMapNavi {
    /** 引擎收到的调用，如 "calculateDriveRoute 1"、"setCarInfo 京A12345"、"startNavi 1" */
    public static final List<String> sCalls = new ArrayList<>();
    private static AMapNavi sNavi;
    private static int sRouteId;

    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> mPaths = new HashMap<>();
    private int mSelected;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected static synchronized AMapNavi getInstance(Context context) {
        if (sNavi == null) {
            sNavi = ReflectionHelpers.callConstructor(AMapNavi.class, ClassParameter.from(Context.class, context));
        }
        return sNavi;
    }

    @Implementation
    protected static synchronized void destroy() {
        sNavi = null;
    }

    @Resetter
    public static void reset() {
        sCalls.clear();
        sNavi = null;
    }

    /** 路线偏好各占一位：躲避拥堵 1，不走高速 2，避免收费 4，高速优先 8 */
    @Implementation
    protected int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean speed, boolean multiple) {
        // The multiple flag is ignored, and calculateDriveRoute always plans a single route, even
        // when several are asked for.
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (speed ? 8 : 0);
    }

    @Implementation
    protected boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> way, int strategy) {
        sCalls.add("calculateDriveRoute " + strategy);
        NaviLatLng start = from.get(0);
        NaviLatLng end = to.get(0);
        List<NaviLatLng> coords = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            coords.add(new NaviLatLng(start.getLatitude() + (end.getLatitude() - start.getLatitude()) * i / 10,
                    start.getLongitude() + (end.getLongitude() - start.getLongitude()) * i / 10));
        }
        float[] meters = new float[1];
        Location.distanceBetween(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude(), meters);
        AMapTrafficStatus status = new AMapTrafficStatus();
        status.setLinkIndex(coords.size());
        status.setStatus(1);
        AMapNaviPath path = new AMapNaviPath();
        ReflectionHelpers.setField(path, "list", coords);
        ReflectionHelpers.setField(path, "allLength", (int) meters[0]);
        // Length is the straight-line distance, not a road length, and time assumes 10 m/s, so
        // 5000 m gives 500 s.
        ReflectionHelpers.setField(path, "allTime", (int) meters[0] / 10);
        ReflectionHelpers.setField(path, "trafficStatuses", Collections.singletonList(status));
        mPaths.clear();
        mSelected = ++sRouteId;
        mPaths.put(mSelected, path);
        AMapCalcRouteResult result = new AMapCalcRouteResult();
        result.setRouteid(new int[]{mSelected});
        // Listeners hear of the route only when the main looper runs this post, after
        // calculateDriveRoute has returned true, so a test must idle the looper first.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                listener.onCalculateRouteSuccess(result);
            }
        });
        return true;
    }

    @Implementation
    protected HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return mPaths;
    }

    @Implementation
    protected AMapNaviPath getNaviPath() {
        return mPaths.get(mSelected);
    }

    @Implementation
    protected boolean selectRouteId(int id) {
        if (!mPaths.containsKey(id)) {
            return false;
        }
        mSelected = id;
        return true;
    }

    @Implementation
    protected void addAMapNaviListener(AMapNaviListener listener) {
        mListeners.add(listener);
    }

    @Implementation
    protected void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    @Implementation
    protected void addParallelRoadListener(ParallelRoadListener listener) {
    }

    @Implementation
    protected void setCarInfo(AMapCarInfo info) {
        sCalls.add("setCarInfo " + info.getCarNumber());
    }

    @Implementation
    protected void setUseInnerVoice(boolean use, boolean callback) {
    }

    @Implementation
    protected void startSpeak() {
        sCalls.add("startSpeak");
    }

    @Implementation
    protected void stopSpeak() {
        sCalls.add("stopSpeak");
    }

    @Implementation
    protected boolean startNavi(int type) {
        sCalls.add("startNavi " + type);
        return true;
    }

    @Implementation
    protected void stopNavi() {
        sCalls.add("stopNavi");
    }
}

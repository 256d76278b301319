// Stands in for the AMap navigation view (com.amap.api.navi.AMapNaviView: the guidance map drawn by the
// SDK's native renderer, which does not load on a JVM) in tests under Robolectric: an empty FrameLayout
// that keeps the options and the navigation mode the screen gives it.
package com.telbevio.drivecar.shadows;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(AMapNaviView.class)
public class ShadowAMapNaviView extends ShadowViewGroup {
    private AMapNaviViewOptions mOptions = new AMapNaviViewOptions();
    private int mNaviMode;

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected AMapNaviViewOptions getViewOptions() {
        return mOptions;
    }

    @Implementation
    protected void setViewOptions(AMapNaviViewOptions options) {
        mOptions = options;
    }

    @Implementation
    protected int getNaviMode() {
        return mNaviMode;
    }

    @Implementation
    protected void setNaviMode(int mode) {
        mNaviMode = mode;
    }

    @Implementation
    protected void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    @Implementation
    protected void onCreate(Bundle state) {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onDestroy() {
    }
}

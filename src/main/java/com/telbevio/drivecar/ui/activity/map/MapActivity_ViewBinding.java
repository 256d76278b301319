/*
 * Binds MapActivity's twelve view fields, among them the AMap MapView and a Lottie animation view,
 * to ids in its layout, using the same lookup-then-null pattern as the history binding. The
 * one-argument constructor roots the search at the window's decor view, and the two-argument one
 * assigns every field in a single pass. unbind() nulls all twelve fields and throws on a second
 * call.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.MapView;
import com.telbevio.drivecar.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Every id is resolved under the decor view, so it may come from any part of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Typed lookups also check the view's class (MapView, TextView, CardView,
    // LottieAnimationView); plain findRequiredView is used for fields that need only a View.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // The back and title views come from the shared common title bar ids, so the map layout must
    // contain that bar.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mInvateView = Utils.findRequiredViewAsType(source, R.id.invate_view, "field 'mInvateView'", CardView.class);
    target.mLocationImage = Utils.findRequiredView(source, R.id.location_image, "field 'mLocationImage'");
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mStartView = Utils.findRequiredViewAsType(source, R.id.start_wallet, "field 'mStartView'", TextView.class);
    target.mZeroAnimation = Utils.findRequiredViewAsType(source, R.id.zero_lottie, "field 'mZeroAnimation'", LottieAnimationView.class);
    target.mTipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'mTipLayout'");
    target.mCloseView = Utils.findRequiredView(source, R.id.close, "field 'mCloseView'");
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mNaviView = Utils.findRequiredView(source, R.id.navi_layout, "field 'mNaviView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // Because target is cleared first, a second unbind() throws here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mInvateView = null;
    target.mLocationImage = null;
    target.mRootView = null;
    target.mStartView = null;
    target.mZeroAnimation = null;
    target.mTipLayout = null;
    target.mCloseView = null;
    target.mRightText = null;
    target.mNaviView = null;
  }
}

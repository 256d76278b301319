/*
 * Connects EndActivity's search, address, route, setting, button and tip views to its fields, and
 * later releases them. The constructor looks up every field by resource id in one root view:
 * either the view passed in or the window's decor view. unbind sets the target's fields back to
 * null. The calls must run in that order, bind once and then unbind once, because unbind drops its
 * target reference and rejects a second call.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class EndActivity_ViewBinding implements Unbinder {
  private EndActivity target;

  /**
   * This constructor searches the whole window hierarchy. The activity's layout must already be
   * set, for example after setContentView, or the first required lookup throws.
   */
  @UiThread
  public EndActivity_ViewBinding(EndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndActivity_ViewBinding(EndActivity target, View source) {
    // The target is kept only so unbind can clear the same object later; every lookup below reads
    // from source.
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent from source or, for
    // typed lookups, if the view is not of the given class. The quoted text names the field in
    // that message.
    target.minputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'minputEdit'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearch'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEndName = Utils.findRequiredViewAsType(source, R.id.end_name, "field 'mEndName'", TextView.class);
    target.mEndDesName = Utils.findRequiredViewAsType(source, R.id.end_des_name, "field 'mEndDesName'", TextView.class);
    target.mRouteButton = Utils.findRequiredViewAsType(source, R.id.route_button, "field 'mRouteButton'", Button.class);
    // Plain findRequiredView keeps the result as a View, so these fields get no cast check and
    // accept any view type under their id.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mAddressInfoLayout = Utils.findRequiredView(source, R.id.address_info_layout, "field 'mAddressInfoLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mEndName1 = Utils.findRequiredViewAsType(source, R.id.end_name1, "field 'mEndName1'", TextView.class);
    target.mPathLayout = Utils.findRequiredView(source, R.id.path_layout, "field 'mPathLayout'");
    target.mPathRecycler = Utils.findRequiredViewAsType(source, R.id.path_recycler, "field 'mPathRecycler'", RecyclerView.class);
    target.mSettingLayout = Utils.findRequiredView(source, R.id.setting_layout, "field 'mSettingLayout'");
    target.mPathSettingView = Utils.findRequiredView(source, R.id.path_setting_button, "field 'mPathSettingView'");
    target.mJiantouImage = Utils.findRequiredViewAsType(source, R.id.jiantou_image, "field 'mJiantouImage'", ImageView.class);
    target.mCongestionText = Utils.findRequiredViewAsType(source, R.id.congestion_text, "field 'mCongestionText'", TextView.class);
    target.mAvoidHIghtSpeedText = Utils.findRequiredViewAsType(source, R.id.avoidhightspeed_text, "field 'mAvoidHIghtSpeedText'", TextView.class);
    target.mCostText = Utils.findRequiredViewAsType(source, R.id.cost_text, "field 'mCostText'", TextView.class);
    target.mHightSpeedText = Utils.findRequiredViewAsType(source, R.id.hightspeed_text, "field 'mHightSpeedText'", TextView.class);
    target.mBackImage = Utils.findRequiredView(source, R.id.back_image, "field 'mBackImage'");
    target.mNaviButton = Utils.findRequiredViewAsType(source, R.id.navi_button, "field 'mNaviButton'", Button.class);
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'mStartButton'", Button.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mTipView = Utils.findRequiredView(source, R.id.tip_layout, "field 'mTipView'");
    target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'mTipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes any later unbind call hit the check above.
    this.target = null;

    // Nulling each field stops the activity from holding the views after unbind, so any field read
    // afterward yields null.
    target.minputEdit = null;
    target.mSearch = null;
    target.mRecyclerView = null;
    target.mEndName = null;
    target.mEndDesName = null;
    target.mRouteButton = null;
    target.mSearchLayout = null;
    target.mAddressInfoLayout = null;
    target.mContentLayout = null;
    target.mEndName1 = null;
    target.mPathLayout = null;
    target.mPathRecycler = null;
    target.mSettingLayout = null;
    target.mPathSettingView = null;
    target.mJiantouImage = null;
    target.mCongestionText = null;
    target.mAvoidHIghtSpeedText = null;
    target.mCostText = null;
    target.mHightSpeedText = null;
    target.mBackImage = null;
    target.mNaviButton = null;
    target.mStartButton = null;
    target.mProgressBar = null;
    target.mTipView = null;
    target.mTipImage = null;
    target.mTipText = null;
  }
}

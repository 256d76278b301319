/*
 * Generated view binding for SettingActivity: the constructor finds each settings view by id and
 * assigns it to the activity's matching field, and unbind() releases all seven. The one-argument
 * constructor binds against the activity's window, so it must run after the content view is set.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the search root, so every id must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The plain findRequiredView variant is used where the field is typed as View, and no cast
    // check is needed.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCacheText = Utils.findRequiredViewAsType(source, R.id.cache_value_text, "field 'mCacheText'", TextView.class);
    target.mCacheLayout = Utils.findRequiredView(source, R.id.cache_layout, "field 'mCacheLayout'");
    target.mLogoutView = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'mLogoutView'", Button.class);
    target.mAccountLayout = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout'");
    target.mHomeLayout = Utils.findRequiredView(source, R.id.home_layout, "field 'mHomeLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with the activity.
    target.mBackView = null;
    target.mTitleView = null;
    target.mCacheText = null;
    target.mCacheLayout = null;
    target.mLogoutView = null;
    target.mAccountLayout = null;
    target.mHomeLayout = null;
  }
}

/*
 * Binds SplashAdFragment's image view and later releases it. The constructor looks up ad_image in
 * the source view, and unbind clears the field again.
 */
package com.telbevio.drivecar.ui.fragment.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SplashAdFragment_ViewBinding implements Unbinder {
  private SplashAdFragment target;

  @UiThread
  public SplashAdFragment_ViewBinding(SplashAdFragment target, View source) {
    this.target = target;

    // Butterknife's required lookup throws when the id is missing or the view is not an ImageView.
    target.mAdImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'mAdImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdImage = null;
  }
}

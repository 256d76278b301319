/*
 * Binds the eight view fields of NavigationResultActivity by resource id and later clears them.
 * The one-argument constructor searches the activity's whole decor view, while the two-argument
 * one searches any root it is given. unbind sets every field to null so the activity no longer
 * holds the views, and it may run only once.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class NavigationResultActivity_ViewBinding implements Unbinder {
  private NavigationResultActivity target;

  @UiThread
  public NavigationResultActivity_ViewBinding(NavigationResultActivity target) {
    // Delegates with the decor view so every id in the activity's layout can be found, the title
    // bar ids included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationResultActivity_ViewBinding(NavigationResultActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted field name goes into that error
    // message.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    // findRequiredViewAsType also casts the found view, and it throws if the view is not a
    // TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mSourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'mSourceText'", TextView.class);
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'mResultText'", TextView.class);
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mViolationStatisticsText = Utils.findRequiredView(source, R.id.violation_statistics_text, "field 'mViolationStatisticsText'");
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationResultActivity target = this.target;
    // A second unbind, after target has been set to null, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mSourceText = null;
    target.mResultText = null;
    target.mFullLayerView = null;
    target.mTitleBar = null;
    target.mViolationStatisticsText = null;
    target.mBottomBar = null;
  }
}

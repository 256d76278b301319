/*
 * Looks up four views by id inside a source view and stores them into a BaseIllegalActivity's
 * package-visible fields. It keeps the activity so that unbind can later null those same fields.
 * Binding happens once, in the constructor, and unbind may follow at most once.
 */
package com.telbevio.drivecar.ui.activity.illegal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class BaseIllegalActivity_ViewBinding implements Unbinder {
  private BaseIllegalActivity target;

  @UiThread
  public BaseIllegalActivity_ViewBinding(BaseIllegalActivity target) {
    // With no source given, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseIllegalActivity_ViewBinding(BaseIllegalActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mSelectLayout = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
    target.mPayLayout = Utils.findRequiredView(source, R.id.pay_layout, "field 'mPayLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseIllegalActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mSelectLayout = null;
    target.mPayLayout = null;
  }
}

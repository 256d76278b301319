/*
 * Wires a FragmentFind's view fields to views found by id under a given layout root, and later
 * clears them. The constructor looks up each view through Butter Knife's Utils, which throws if an
 * id is absent or, for the typed lookups, if the view is of another class. unbind nulls the same
 * fields and can succeed only once per binding.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentFind_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FragmentFind target;

  @UiThread
  public FragmentFind_ViewBinding(FragmentFind target, View source) {
    this.target = target;

    target.mHeadLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mYlcImage = Utils.findRequiredViewAsType(source, R.id.ylc_image, "field 'mYlcImage'", ImageView.class);
    target.mXlsImage = Utils.findRequiredViewAsType(source, R.id.xls_image, "field 'mXlsImage'", ImageView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleText1 = Utils.findRequiredViewAsType(source, R.id.title_text1, "field 'mTitleText1'", TextView.class);
    target.mVoiceView = Utils.findRequiredView(source, R.id.voice_view, "field 'mVoiceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mHeadLayout = null;
    target.mTitleText = null;
    target.mAppBarLayout = null;
    target.mYlcImage = null;
    target.mXlsImage = null;
    target.mTitleBar = null;
    target.mTitleText1 = null;
    target.mVoiceView = null;
  }
}

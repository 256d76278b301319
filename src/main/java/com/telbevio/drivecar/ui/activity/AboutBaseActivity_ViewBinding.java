/*
 * Connects each annotated field of AboutBaseActivity to its view by resource id and releases them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. unbind nulls every field and can run only once.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AboutBaseActivity_ViewBinding implements Unbinder {
  private AboutBaseActivity target;

  @UiThread
  public AboutBaseActivity_ViewBinding(AboutBaseActivity target) {
    // The decor view is used as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutBaseActivity_ViewBinding(AboutBaseActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source tree, so a layout missing any of
    // these rows fails at bind time rather than later in onClick.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mAboutView = Utils.findRequiredView(source, R.id.about_layout, "field 'mAboutView'");
    target.mCheckView = Utils.findRequiredView(source, R.id.check_layout, "field 'mCheckView'");
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionText'", TextView.class);
    target.mPrivateView = Utils.findRequiredView(source, R.id.private_layout, "field 'mPrivateView'");
    target.mAccountView = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountView'");
    target.mDisciplineView = Utils.findRequiredView(source, R.id.discipline_layout, "field 'mDisciplineView'");
    target.mSourceView = Utils.findRequiredView(source, R.id.source_layout, "field 'mSourceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutBaseActivity target = this.target;
    // A second call fails fast because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mAboutView = null;
    target.mCheckView = null;
    target.mVersionText = null;
    target.mPrivateView = null;
    target.mAccountView = null;
    target.mDisciplineView = null;
    target.mSourceView = null;
  }
}

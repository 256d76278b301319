/*
 * Connects the views of an AddBannerActivity layout to the activity's fields and later detaches
 * them. The constructor looks up each view by resource id under a root view. The unbind method
 * nulls the same fields and can succeed only once per binding.
 */
package com.telbevio.drivecar.ui.activity.systemManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddBannerActivity_ViewBinding implements Unbinder {
  private AddBannerActivity target;

  @UiThread
  public AddBannerActivity_ViewBinding(AddBannerActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBannerActivity_ViewBinding(AddBannerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source, and the quoted string names the
    // field in that error; the typed variants also cast to the given class.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mAddBannerView = Utils.findRequiredView(source, R.id.add_banner_view, "field 'mAddBannerView'");
    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'mIconImage'", ImageView.class);
    target.mJumpTypeValueEdit = Utils.findRequiredViewAsType(source, R.id.jump_type_value_text, "field 'mJumpTypeValueEdit'", EditText.class);
    target.mJumpUrlEdit = Utils.findRequiredViewAsType(source, R.id.jump_url_edit, "field 'mJumpUrlEdit'", EditText.class);
    target.mStartEdit = Utils.findRequiredViewAsType(source, R.id.start_edit, "field 'mStartEdit'", EditText.class);
    target.mEndEdit = Utils.findRequiredViewAsType(source, R.id.end_edit, "field 'mEndEdit'", EditText.class);
    target.mSortEdit = Utils.findRequiredViewAsType(source, R.id.sort_edit, "field 'mSortEdit'", EditText.class);
    target.mXing2Image = Utils.findRequiredView(source, R.id.xing2_image, "field 'mXing2Image'");
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'mSaveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBannerActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after teardown.
    target.mBackView = null;
    target.mTitleView = null;
    target.mAddBannerView = null;
    target.mIconImage = null;
    target.mJumpTypeValueEdit = null;
    target.mJumpUrlEdit = null;
    target.mStartEdit = null;
    target.mEndEdit = null;
    target.mSortEdit = null;
    target.mXing2Image = null;
    target.mSaveText = null;
  }
}

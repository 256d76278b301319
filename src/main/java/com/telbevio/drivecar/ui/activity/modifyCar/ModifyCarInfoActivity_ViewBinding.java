/*
 * Binds the seven view fields of ModifyCarInfoActivity by resource id and sets them all to null in
 * unbind. Lookups search the given root or, by default, the activity's decor view. Each lookup
 * throws if its id is missing or the view has the wrong class, so the layout must contain every id
 * listed. unbind may run only once.
 */
package com.telbevio.drivecar.ui.activity.modifyCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ModifyCarInfoActivity_ViewBinding implements Unbinder {
  private ModifyCarInfoActivity target;

  @UiThread
  public ModifyCarInfoActivity_ViewBinding(ModifyCarInfoActivity target) {
    // The decor view covers the whole window, including the shared title bar ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCarInfoActivity_ViewBinding(ModifyCarInfoActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
    target.mDesIcon = Utils.findRequiredViewAsType(source, R.id.des_icon, "field 'mDesIcon'", ImageView.class);
    // The view under date_edit must be an EditText; a plain TextView there would make this throw.
    target.mDateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'mDateEdit'", EditText.class);
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'mSaveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCarInfoActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mRightImage = null;
    target.mDesText = null;
    target.mDesIcon = null;
    target.mDateEdit = null;
    target.mSaveText = null;
  }
}

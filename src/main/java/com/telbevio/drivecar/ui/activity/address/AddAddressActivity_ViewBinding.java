/*
 * Connects the views of the address-editing layout to the fields of an AddAddressActivity and
 * later detaches them. The one-argument constructor passes the window's decor view to the
 * two-argument one, which finds every view by id under that root. The id lookups throw if a view
 * is absent or of the wrong type. unbind clears the target and every bound field, and refuses a
 * second call.
 */
package com.telbevio.drivecar.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null is what marks the bindings as cleared.
   */
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is not found under
    // source; plain View fields need no cast.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    // The typed lookup also casts the found view, failing if it is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mConsigneeEdit = Utils.findRequiredViewAsType(source, R.id.consignee_edit, "field 'mConsigneeEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mCityEdit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'mCityEdit'", EditText.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", EditText.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
    target.mDeleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'mDeleteText'", TextView.class);
    target.mDefaultSwitch = Utils.findRequiredViewAsType(source, R.id.default_switch, "field 'mDefaultSwitch'", Switch.class);
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mNameClearView = Utils.findRequiredView(source, R.id.name_clear_image, "field 'mNameClearView'");
    target.mPhoneClearView = Utils.findRequiredView(source, R.id.phone_clear_image, "field 'mPhoneClearView'");
    target.mCityClearView = Utils.findRequiredView(source, R.id.city_clear_image, "field 'mCityClearView'");
    target.mAddressClearView = Utils.findRequiredView(source, R.id.address_clear_image, "field 'mAddressClearView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so the field can be nulled before the target's fields are cleared.
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference keeps the activity from holding the layout after unbinding.
    target.mBackView = null;
    target.mTitleView = null;
    target.mConsigneeEdit = null;
    target.mPhoneEdit = null;
    target.mCityEdit = null;
    target.mAddressEdit = null;
    target.mBottomText = null;
    target.mDeleteText = null;
    target.mDefaultSwitch = null;
    target.mTopView = null;
    target.mNameClearView = null;
    target.mPhoneClearView = null;
    target.mCityClearView = null;
    target.mAddressClearView = null;
  }
}

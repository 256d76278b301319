/*
 * Connects one address-list row to its holder: the constructor finds each view by id inside the
 * row and stores it in the matching holder field, and unbind() sets those fields back to null. The
 * holder's fields can only be read after the constructor has run. unbind() works once; a second
 * call finds target already null and throws.
 */
package com.telbevio.drivecar.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddressManagerActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private AddressManagerActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public AddressManagerActivity$RCAdapter$RCViewHolder_ViewBinding(
      AddressManagerActivity.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has the wrong
    // class, and the quoted field name appears in the error message.
    target.addressPeopleText = Utils.findRequiredViewAsType(source, R.id.address_people_text, "field 'addressPeopleText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    // This field is looked up as an ImageView, so the layout must use an image view at this id.
    target.modifyText = Utils.findRequiredViewAsType(source, R.id.modify_text, "field 'modifyText'", ImageView.class);
    target.defaultText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'defaultText'", TextView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    // rootView is looked up as a plain View with no cast, so any view type works at this id.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity.RCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind() call fails at the
    // check above.
    this.target = null;

    target.addressPeopleText = null;
    target.phoneText = null;
    target.addressText = null;
    target.modifyText = null;
    target.defaultText = null;
    target.deleteText = null;
    target.selectImage = null;
    target.rootView = null;
  }
}

/*
 * Connects the address manager screen's title bar, bottom button, list and placeholder to the
 * activity's fields. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. unbind() nulls the fields and throws if it is called a second time.
 */
package com.telbevio.drivecar.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // Passing the decor view lets the lookups search the whole window rather than one child view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
    this.target = target;

    // The back image and placeholder are stored as plain Views, so their layout types are not
    // checked.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
    // A missing id or a view that is not a RecyclerView throws here, naming mAddressRecycler in
    // the message.
    target.mAddressRecycler = Utils.findRequiredViewAsType(source, R.id.address_recycler, "field 'mAddressRecycler'", RecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind() fail at the null check.
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mBottomText = null;
    target.mAddressRecycler = null;
    target.mPlaceHolderView = null;
  }
}

/*
 * Wires a MessageAdapter.RCViewHolder to the child views of one message item. The constructor
 * looks up each view by resource id inside source and stores it in the matching holder field.
 * unbind later drops those references. Binding is expected on the UI thread, and each instance can
 * be unbound only once.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MessageAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated call is
   * detected.
   */
  private MessageAdapter.RCViewHolder target;

  @UiThread
  public MessageAdapter$RCViewHolder_ViewBinding(MessageAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source or the view is not
    // of the given class, so a layout lacking any of these ids cannot be bound.
    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.SexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'SexImage'", ImageView.class);
    target.UserNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'UserNameText'", TextView.class);
    target.StateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'StateText'", TextView.class);
    target.AfterDesText = Utils.findRequiredViewAsType(source, R.id.after_des_text, "field 'AfterDesText'", TextView.class);
    // ImageLayout and RootView are kept as plain View, so any view type is accepted for these two
    // ids.
    target.ImageLayout = Utils.findRequiredView(source, R.id.image_layout, "field 'ImageLayout'");
    target.FousText = Utils.findRequiredViewAsType(source, R.id.fous_text, "field 'FousText'", TextView.class);
    target.CoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'CoverImage'", ImageView.class);
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder stops referencing the item's views once unbound.
    target.AvatarImage = null;
    target.SexImage = null;
    target.UserNameText = null;
    target.StateText = null;
    target.AfterDesText = null;
    target.ImageLayout = null;
    target.FousText = null;
    target.CoverImage = null;
    target.RootView = null;
  }
}

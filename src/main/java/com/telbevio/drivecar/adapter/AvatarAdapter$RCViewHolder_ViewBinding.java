/*
 * Wires the three views of an AvatarAdapter row holder to the holder's fields from the row's root
 * view, and clears them again on unbind. Each binding object may be unbound only once.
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

public class AvatarAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private AvatarAdapter.RCViewHolder target;

  @UiThread
  public AvatarAdapter$RCViewHolder_ViewBinding(AvatarAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent. The typed lookups also
    // throw if the view found has a different type.
    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarAdapter.RCViewHolder target = this.target;
    // target doubles as the "still bound" flag, so a second unbind call fails here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AvatarImage = null;
    target.NameText = null;
    target.RootView = null;
  }
}

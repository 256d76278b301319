/*
 * Attaches a ParkAdapter.RCViewHolder to its item view: the constructor looks up the root view and
 * the icon ImageView by id and stores them on the holder, and unbind clears both fields again.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ParkAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private ParkAdapter.RCViewHolder target;

  @UiThread
  public ParkAdapter$RCViewHolder_ViewBinding(ParkAdapter.RCViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field being bound, for the library's error when the id cannot be
    // found under source.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.IconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'IconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkAdapter.RCViewHolder target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RootView = null;
    target.IconImage = null;
  }
}

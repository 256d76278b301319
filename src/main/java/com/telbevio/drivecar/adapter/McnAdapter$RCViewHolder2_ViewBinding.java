/*
 * Finds the avatar ImageView and three TextViews of a McnAdapter.RCViewHolder2 in the row view and
 * assigns them to the holder; unbind sets all four back to null. Each lookup fails with an error
 * naming the field if the id is missing or the view has the wrong class.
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

public class McnAdapter$RCViewHolder2_ViewBinding implements Unbinder {
  private McnAdapter.RCViewHolder2 target;

  @UiThread
  public McnAdapter$RCViewHolder2_ViewBinding(McnAdapter.RCViewHolder2 target, View source) {
    this.target = target;

    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    target.NumberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'NumberText'", TextView.class);
    target.CopyText = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'CopyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and the field nulled first, so a second unbind finds null and throws
    // IllegalStateException instead of clearing the views again.
    McnAdapter.RCViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AvatarImage = null;
    target.NameText = null;
    target.NumberText = null;
    target.CopyText = null;
  }
}

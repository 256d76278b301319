/*
 * ButterKnife binding that looks up three views by id in the source view and assigns them to the
 * view holder's fields; unbind clears those fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.telbevio.drivecar.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ApplyPopWindow$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private ApplyPopWindow.RCAdapter.RCViewHolder target;

  @UiThread
  public ApplyPopWindow$RCAdapter$RCViewHolder_ViewBinding(
    ApplyPopWindow.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.getText = Utils.findRequiredViewAsType(source, R.id.get_text, "field 'getText'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPopWindow.RCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.getText = null;
    target.iconImage = null;
  }
}

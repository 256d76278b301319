/*
 * Binds the avatar, badge, name and text views of a FousAdapter row to its holder's fields, and
 * unbind sets them back to null. Because target is cleared first, a second unbind throws.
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

public class FousAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FousAdapter.RCViewHolder target;

  @UiThread
  public FousAdapter$RCViewHolder_ViewBinding(FousAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    // findRequiredViewAsType also checks the view's class and fails with the field name if the
    // view is not an ImageView.
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'vipImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    // signText is bound to the time_text view, matching the holder's @BindView. The id, not the
    // field name, decides which view is used.
    target.signText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'signText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FousAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImage = null;
    target.vipImage = null;
    target.nameText = null;
    target.signText = null;
  }
}

/*
 * Connects a FindAdapter row holder to its views. The constructor looks up three views in the row
 * and assigns them to the holder's fields, and unbind clears those fields so the holder no longer
 * references the row.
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

public class FindAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FindAdapter.RCViewHolder target;

  @UiThread
  public FindAdapter$RCViewHolder_ViewBinding(FindAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row, and the error message names the
    // field.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.menuBarIcon = Utils.findRequiredViewAsType(source, R.id.menu_bar_icon, "field 'menuBarIcon'", ImageView.class);
    target.menuBarTitleText = Utils.findRequiredViewAsType(source, R.id.menu_bar_title_text, "field 'menuBarTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapter.RCViewHolder target = this.target;
    // target is cleared just after this check, so a second call to unbind fails with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.menuBarIcon = null;
    target.menuBarTitleText = null;
  }
}

/*
 * Finds the single title TextView of a McnAdapter.RCViewHolder1 by id in the constructor and
 * clears it in unbind. A missing or wrongly typed view fails the lookup with an error naming the
 * field, and a second unbind throws IllegalStateException.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class McnAdapter$RCViewHolder1_ViewBinding implements Unbinder {
  private McnAdapter.RCViewHolder1 target;

  @UiThread
  public McnAdapter$RCViewHolder1_ViewBinding(McnAdapter.RCViewHolder1 target, View source) {
    this.target = target;

    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    McnAdapter.RCViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleText = null;
  }
}

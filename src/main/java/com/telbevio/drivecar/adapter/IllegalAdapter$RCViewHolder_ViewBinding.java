/*
 * Connects the views of an IllegalAdapter.RCViewHolder to its row. The constructor finds eight
 * views by id in the row view and assigns them to the holder's fields, and unbind clears them
 * again. Each lookup fails with an error naming the field if the id is missing, and the typed
 * lookups also check the view class. Each binding can be unbound only once.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class IllegalAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private IllegalAdapter.RCViewHolder target;

  @UiThread
  public IllegalAdapter$RCViewHolder_ViewBinding(IllegalAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.whyIllegalValue = Utils.findRequiredViewAsType(source, R.id.why_illegal_value_text, "field 'whyIllegalValue'", TextView.class);
    target.addressIllegalValue = Utils.findRequiredViewAsType(source, R.id.address_illegal_value_text, "field 'addressIllegalValue'", TextView.class);
    target.kouValue = Utils.findRequiredViewAsType(source, R.id.kou_value_text, "field 'kouValue'", TextView.class);
    target.faValue = Utils.findRequiredViewAsType(source, R.id.fa_value_text, "field 'faValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalAdapter.RCViewHolder target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call reaches the null check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
    target.line = null;
    target.bottomLayout = null;
    target.timeText = null;
    target.whyIllegalValue = null;
    target.addressIllegalValue = null;
    target.kouValue = null;
    target.faValue = null;
  }
}

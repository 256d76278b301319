/*
 * Connects a statistics row holder to its two text views and later detaches them. The constructor
 * looks up each required view by id in the row's view and stores it on the holder. unbind clears
 * both fields so the holder no longer points at the views.
 */
package com.telbevio.drivecar.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class StatisticsPopWindow$RcAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private StatisticsPopWindow.RcAdapter.RCViewHolder target;

  @UiThread
  public StatisticsPopWindow$RcAdapter$RCViewHolder_ViewBinding(StatisticsPopWindow.RcAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPopWindow.RcAdapter.RCViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.countText = null;
  }
}

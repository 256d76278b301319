/*
 * Connects a history-row holder to its row layout: the constructor looks up three views by id
 * inside the given row view and stores them in the holder's fields, and unbind() reverses that by
 * nulling them again. The fields are usable only after the constructor has run, and unbind() may
 * run only once.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class HistoryActivity$HistoryAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private HistoryActivity.HistoryAdapter.RCViewHolder target;

  @UiThread
  public HistoryActivity$HistoryAdapter$RCViewHolder_ViewBinding(
      HistoryActivity.HistoryAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.cityNameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'cityNameText'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity.HistoryAdapter.RCViewHolder target = this.target;
    // Clearing this.target first means a second unbind() call fails here instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameText = null;
    target.rootView = null;
    target.desText = null;
  }
}

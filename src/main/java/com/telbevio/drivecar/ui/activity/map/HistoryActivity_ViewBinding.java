/*
 * Binds HistoryActivity's nine view fields to its layout. The one-argument constructor uses the
 * window's decor view as root and hands off to the two-argument one, which finds each view by id
 * and checks its class where a specific type is needed. A missing id makes the Utils lookup throw
 * with the quoted field description. unbind() nulls the same fields so the views are no longer
 * held, and it may run only once.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is the root, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.minputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'minputEdit'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearch'", TextView.class);
    target.mHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'mHistoryRecycler'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mHistoryLayout = Utils.findRequiredView(source, R.id.history_layout, "field 'mHistoryLayout'");
    target.mClearView = Utils.findRequiredView(source, R.id.clear_text, "field 'mClearView'");
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.empty_image, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Clearing target first means a repeated unbind() fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minputEdit = null;
    target.mSearch = null;
    target.mHistoryRecycler = null;
    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
    target.mHistoryLayout = null;
    target.mClearView = null;
    target.mNoDataText = null;
    target.mNoDataView = null;
  }
}

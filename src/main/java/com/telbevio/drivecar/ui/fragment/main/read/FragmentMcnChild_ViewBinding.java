/*
 * Connects FragmentMcnChild's two view fields to views found by id in the given source view, and
 * unbind() sets both fields back to null.
 */
package com.telbevio.drivecar.ui.fragment.main.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentMcnChild_ViewBinding implements Unbinder {
  private FragmentMcnChild target;

  @UiThread
  public FragmentMcnChild_ViewBinding(FragmentMcnChild target, View source) {
    this.target = target;

    // Utils.findRequiredView reports the field name in its error if the id is missing from the
    // layout.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMcnChild target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mPlaceHolderView = null;
  }
}

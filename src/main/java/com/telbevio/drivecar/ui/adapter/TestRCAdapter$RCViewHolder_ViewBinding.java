/*
 * Fills the RCViewHolder holder's titleText from its item view and sets it back to null on unbind.
 * An instance can be unbound only once.
 */
package com.telbevio.drivecar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class TestRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private TestRCAdapter.RCViewHolder target;

  @UiThread
  public TestRCAdapter$RCViewHolder_ViewBinding(TestRCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming titleText, when the id is missing or the view is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRCAdapter.RCViewHolder target = this.target;
    // A repeated unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}

/*
 * Binds the row holder's title text and tag layout by id from its row view, and clears those
 * fields again on unbind.
 */
package com.telbevio.drivecar.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SkuPopWindow$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SkuPopWindow.RCAdapter.RCViewHolder target;

  @UiThread
  public SkuPopWindow$RCAdapter$RCViewHolder_ViewBinding(SkuPopWindow.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Throws if either view is missing or has another type, and names the field in the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuPopWindow.RCAdapter.RCViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.tags = null;
  }
}

/*
 * Connects a prize-list row's view holder to the views in its row layout. The constructor looks up
 * each view by id and stores it in the holder's fields, and unbind sets those fields back to null.
 * Each binding can be unbound only once.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyPrizeActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private MyPrizeActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public MyPrizeActivity$RCAdapter$RCViewHolder_ViewBinding(MyPrizeActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if source lacks the id, so a layout missing any of these views fails
    // at bind time.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.IconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'IconImage'", ImageView.class);
    target.CountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'CountText'", TextView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    // TimeText receives the view whose id is des_text.
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'TimeText'", TextView.class);
    target.GetText = Utils.findRequiredViewAsType(source, R.id.get_text, "field 'GetText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrizeActivity.RCAdapter.RCViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RootView = null;
    target.IconImage = null;
    target.CountText = null;
    target.NameText = null;
    target.TimeText = null;
    target.GetText = null;
  }
}

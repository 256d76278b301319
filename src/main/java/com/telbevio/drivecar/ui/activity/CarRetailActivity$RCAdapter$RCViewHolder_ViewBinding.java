/*
 * Looks up five views of a list row holder by resource id, stores them in the holder's fields, and
 * clears them again in unbind; unbind works only once after construction.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CarRetailActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private CarRetailActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public CarRetailActivity$RCAdapter$RCViewHolder_ViewBinding(
      CarRetailActivity.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is absent from source, and
    // only RootView is kept as a plain View without a type check.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.CoverImage = Utils.findRequiredViewAsType(source, R.id.dialog_cover, "field 'CoverImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
    target.MoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'MoneyText'", TextView.class);
    target.SubscriptionText = Utils.findRequiredViewAsType(source, R.id.subscription_ratio_text, "field 'SubscriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRetailActivity.RCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields makes a second unbind call fail at the check
    // above.
    this.target = null;

    target.RootView = null;
    target.CoverImage = null;
    target.TitleText = null;
    target.MoneyText = null;
    target.SubscriptionText = null;
  }
}

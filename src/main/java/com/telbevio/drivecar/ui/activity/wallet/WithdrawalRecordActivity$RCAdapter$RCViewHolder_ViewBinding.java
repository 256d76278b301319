/*
 * Butter Knife view binding for a row holder in the withdrawal record list. The constructor finds
 * the amount text view inside the row's view and stores it on the holder, and unbind clears that
 * reference.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class WithdrawalRecordActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private WithdrawalRecordActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public WithdrawalRecordActivity$RCAdapter$RCViewHolder_ViewBinding(WithdrawalRecordActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws here if the id is missing from the row's layout or the view is not a
    // TextView, so the field is never left null after binding.
    target.MoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'MoneyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordActivity.RCAdapter.RCViewHolder target = this.target;
    // The first unbind nulls the stored target, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MoneyText = null;
  }
}

/*
 * Wires one wallet list row to its holder: it looks up the row's three text views by id and reads
 * three colour values from the row's context once, so the holder can use plain ints later.
 * unbind() hands the views back by nulling them; it can run only once per binding.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyMoneyActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private MyMoneyActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public MyMoneyActivity$RCAdapter$RCViewHolder_ViewBinding(MyMoneyActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not a TextView, so a
    // layout change surfaces here rather than later in the holder.
    target.LevelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'LevelText'", TextView.class);
    target.MoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'MoneyText'", TextView.class);
    target.TakeText = Utils.findRequiredViewAsType(source, R.id.take_text, "field 'TakeText'", TextView.class);
    Context context = source.getContext();
    target.positiveColor = ContextCompat.getColor(context, R.color.wallet_text_color);
    target.blackColor = ContextCompat.getColor(context, R.color.money_secrets_hint);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyActivity.RCAdapter.RCViewHolder target = this.target;
    // Clearing this.target before nulling fields makes any second call land here and throw,
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are released; the three colour ints set in the constructor are left
    // on the holder.
    target.LevelText = null;
    target.MoneyText = null;
    target.TakeText = null;
  }
}

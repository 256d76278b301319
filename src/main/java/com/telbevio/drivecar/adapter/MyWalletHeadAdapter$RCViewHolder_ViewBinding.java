/*
 * Connects a MyWalletHeadAdapter.RCViewHolder to five views found by id in source. These are the
 * row root, the title, the progress text, the reward text and the icon. unbind sets all five
 * fields back to null, so the holder no longer refers to its views. unbind works once, and calling
 * it again throws IllegalStateException.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyWalletHeadAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private MyWalletHeadAdapter.RCViewHolder target;

  @UiThread
  public MyWalletHeadAdapter$RCViewHolder_ViewBinding(MyWalletHeadAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // The root is looked up with findRequiredView and not cast, since the holder keeps it as a
    // plain View. Like the lookups below, it throws if the id is absent.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.menuBarTitleText = Utils.findRequiredViewAsType(source, R.id.menu_bar_title_text, "field 'menuBarTitleText'", TextView.class);
    target.sourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'sourceText'", TextView.class);
    target.walletText = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'walletText'", TextView.class);
    target.mDesImage = Utils.findRequiredViewAsType(source, R.id.des_image, "field 'mDesImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletHeadAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.rootView = null;
    target.menuBarTitleText = null;
    target.sourceText = null;
    target.walletText = null;
    target.mDesImage = null;
  }
}

/*
 * Fills CancellationAccountActivity's annotated fields. The constructor looks up each required
 * view in the source view tree and resolves the two color resources, and unbind releases the view
 * references. Each lookup throws with the field name in its message when the layout lacks that id
 * or the view has another type, so the layout and the annotations must stay in step.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target, View source) {
    this.target = target;

    // Fields are assigned in this order; if one lookup throws, the later fields and both colors
    // stay unset.
    target.mConfirmImage = Utils.findRequiredViewAsType(source, R.id.confirm_image, "field 'mConfirmImage'", ImageView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mNextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'mNextText'", TextView.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des1_text, "field 'mDesText'", TextView.class);

    // Colors are read once here as plain ints, and unbind leaves them as they are.
    Context context = source.getContext();
    target.mGpsColor = ContextCompat.getColor(context, R.color.button_cancel);
    target.mNewVTextColor = ContextCompat.getColor(context, R.color.wallet_text_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAccountActivity target = this.target;
    // A second unbind call throws here; target is cleared first, so the binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmImage = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mNextText = null;
    target.mDesText = null;
  }
}

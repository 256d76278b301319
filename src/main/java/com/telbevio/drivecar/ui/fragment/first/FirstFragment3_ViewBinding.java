/*
 * Binds FirstFragment3's mJumpText to the jump_text view found in the source view, and on unbind
 * clears both that field and its own target reference.
 */
package com.telbevio.drivecar.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FirstFragment3_ViewBinding implements Unbinder {
  private FirstFragment3 target;

  @UiThread
  public FirstFragment3_ViewBinding(FirstFragment3 target, View source) {
    this.target = target;

    target.mJumpText = Utils.findRequiredView(source, R.id.jump_text, "field 'mJumpText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment3 target = this.target;
    // A second unbind call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJumpText = null;
  }
}

/*
 * Fills the titleText field of an RCViewHolder2 from an inflated item view and clears it again on
 * unbind. The constructor looks up the title_text TextView under the given source view. unbind
 * first drops the stored holder and then nulls its field.
 */
package com.telbevio.drivecar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class TestMultiRCAdapter$RCViewHolder2_ViewBinding implements Unbinder {
  private TestMultiRCAdapter.RCViewHolder2 target;

  @UiThread
  public TestMultiRCAdapter$RCViewHolder2_ViewBinding(TestMultiRCAdapter.RCViewHolder2 target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if title_text is absent or is not a TextView;
    // the quoted field name appears in that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestMultiRCAdapter.RCViewHolder2 target = this.target;
    // The target is nulled after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}

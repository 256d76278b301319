/*
 * Generated view binding for a list row holder: the constructor looks up the cover image and title
 * text inside the row view and stores them in the holder's fields, and unbind() nulls them again.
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

public class RogueStudioActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private RogueStudioActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public RogueStudioActivity$RCAdapter$RCViewHolder_ViewBinding(RogueStudioActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.CoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'CoverImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RogueStudioActivity.RCAdapter.RCViewHolder target = this.target;
    // Because unbind() nulls target first, a second call finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CoverImage = null;
    target.TitleText = null;
  }
}

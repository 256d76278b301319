/*
 * Binds LevelNoteActivity's back view, title text and content text by id, searching the window
 * decor view unless another root is given, and nulls those fields in unbind. A lookup fails with
 * an error naming the field when its view is missing or of the wrong type.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class LevelNoteActivity_ViewBinding implements Unbinder {
  private LevelNoteActivity target;

  @UiThread
  public LevelNoteActivity_ViewBinding(LevelNoteActivity target) {
    // Requires the activity's window to exist, with its content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelNoteActivity_ViewBinding(LevelNoteActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelNoteActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to these three views.
    target.mBackView = null;
    target.mTitleView = null;
    target.mContentText = null;
  }
}

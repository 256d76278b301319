/*
 * Binds the four views that DayTaskActivity uses, through the Butter Knife pattern. The
 * constructor finds each view by id under the source view and writes it into the activity's
 * fields. unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.telbevio.drivecar.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class DayTaskActivity_ViewBinding implements Unbinder {
  private DayTaskActivity target;

  @UiThread
  public DayTaskActivity_ViewBinding(DayTaskActivity target) {
    // By default the lookup uses the window's decor view, so it covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayTaskActivity_ViewBinding(DayTaskActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if a view id is missing from the layout, so binding fails fast
    // rather than leaving a null field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTaskActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mPlaceHolderView = null;
  }
}

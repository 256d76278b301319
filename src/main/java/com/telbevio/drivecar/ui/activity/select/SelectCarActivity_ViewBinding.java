/*
 * Binds the car-selection screen's views to fields of SelectCarActivity by id, and later clears
 * them. The constructor fills the fields from a source view. unbind nulls the same fields and
 * drops the target, so it can run only once per binding; a second call finds no target and throws.
 */
package com.telbevio.drivecar.ui.activity.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SelectCarActivity_ViewBinding implements Unbinder {
  private SelectCarActivity target;

  @UiThread
  public SelectCarActivity_ViewBinding(SelectCarActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarActivity_ViewBinding(SelectCarActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is absent; the typed lookups
    // also check the view's class.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_garage_layout, "field 'mEmptyView'");
    target.mAddCarText = Utils.findRequiredView(source, R.id.add_car_text, "field 'mAddCarText'");
    target.mNextText = Utils.findRequiredView(source, R.id.next_text, "field 'mNextText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mRecycler = null;
    target.mEmptyView = null;
    target.mAddCarText = null;
    target.mNextText = null;
  }
}

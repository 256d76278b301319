/*
 * Binds twelve views from the violation payment layout to fields of an IllegalPayCostActivity, and
 * releases them later. The one-argument constructor searches from the activity window's decor
 * view, while the two-argument one accepts any root and throws when a required id is missing or
 * has the wrong type. unbind() works once: it clears the stored activity before nulling each
 * field, so a repeated call throws.
 */
package com.telbevio.drivecar.ui.activity.illegal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class IllegalPayCostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the signal that the fields were already
   * released.
   */
  private IllegalPayCostActivity target;

  @UiThread
  public IllegalPayCostActivity_ViewBinding(IllegalPayCostActivity target) {
    // The activity's content view must already be set, because the search starts at the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalPayCostActivity_ViewBinding(IllegalPayCostActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the id cannot be found.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.car_number_text, "field 'mCarNumber'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
    target.mSourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'mSourceText'", TextView.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mNotCompleteLayout = Utils.findRequiredViewAsType(source, R.id.not_complete_layout, "field 'mNotCompleteLayout'", LinearLayout.class);
    // Cast to RecyclerView here, so the layout must use that class or a subclass for this id.
    target.mResultRecycler = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'mResultRecycler'", RecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalPayCostActivity target = this.target;
    // Reached on a second unbind(), because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity stops holding its views.
    target.mBackView = null;
    target.mTitleView = null;
    target.mCarNumber = null;
    target.mContentLayout = null;
    target.mCountText = null;
    target.mSourceText = null;
    target.mMoneyText = null;
    target.mEmptyLayout = null;
    target.mNotCompleteLayout = null;
    target.mResultRecycler = null;
    target.mBottomLayout = null;
    target.mBottomText = null;
  }
}

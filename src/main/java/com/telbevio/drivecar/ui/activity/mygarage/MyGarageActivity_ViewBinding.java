/*
 * Fills MyGarageActivity's view fields by looking up each layout id inside a root view and casting
 * where a specific type is needed. unbind nulls the same fields and can run only once.
 */
package com.telbevio.drivecar.ui.activity.mygarage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

public class MyGarageActivity_ViewBinding implements Unbinder {
  private MyGarageActivity target;

  @UiThread
  public MyGarageActivity_ViewBinding(MyGarageActivity target) {
    // Without an explicit root the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGarageActivity_ViewBinding(MyGarageActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id fails with a message naming the field.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAddCarView = Utils.findRequiredView(source, R.id.add_car_text, "field 'mAddCarView'");
    target.mEmptyGarageLayout = Utils.findRequiredView(source, R.id.empty_garage_layout, "field 'mEmptyGarageLayout'");
    target.mHasCarLayout = Utils.findRequiredView(source, R.id.has_car_layout, "field 'mHasCarLayout'");
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MyGarageActivity target = this.target;
    // A second unbind call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views.
    target.mBackView = null;
    target.mTitleView = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mAddCarView = null;
    target.mEmptyGarageLayout = null;
    target.mHasCarLayout = null;
    target.mPlaceHolderView = null;
  }
}

/*
 * Binds HomeBody's pager, dot view and banner background from a source view by id, and nulls them
 * again on unbind; HomeBody relies on these fields being set before it uses them.
 */
package com.telbevio.drivecar.ui.fragment.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.dot.DynamicDotView;

public class HomeBody_ViewBinding implements Unbinder {
  private HomeBody target;

  @UiThread
  public HomeBody_ViewBinding(HomeBody target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and, where a class is given, to be of that type;
    // otherwise binding fails, and the quoted field name identifies which field failed.
    target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'mMyViewPager'", MyViewPager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.my_dynamic, "field 'mDotView'", DynamicDotView.class);
    target.mBannerBg = Utils.findRequiredView(source, R.id.banner_bg, "field 'mBannerBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBody target = this.target;
    // The stored target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyViewPager = null;
    target.mDotView = null;
    target.mBannerBg = null;
  }
}

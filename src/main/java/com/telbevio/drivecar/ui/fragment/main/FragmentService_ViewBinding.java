/*
 * ButterKnife view binder for FragmentService: the constructor finds eight views in the inflated
 * layout and assigns them to the fragment's fields, and unbind() nulls the same eight fields. It
 * has to run after inflation and before FragmentService touches any bound view, for example in
 * initView.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentService_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private FragmentService target;

  @UiThread
  public FragmentService_ViewBinding(FragmentService target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mRecycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'mRecycler1'", RecyclerView.class);
    target.mRecycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'mRecycler2'", RecyclerView.class);
    target.mRecycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'mRecycler3'", RecyclerView.class);
    // Typed lookups fail when the view with this id is not of the requested class, not only when
    // it is absent.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentService target = this.target;
    // Guards against unbinding twice; the binder cannot be reused after this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree once its views are gone.
    target.mTitleLayout = null;
    target.mRecycler1 = null;
    target.mRecycler2 = null;
    target.mRecycler3 = null;
    target.mAvatarImage = null;
    target.mScroll = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}

/*
 * Attaches five views from a fragment's layout to its fields, then detaches them. The constructor
 * finds each view under the given root and stores it on the target. Unbind sets those fields back
 * to null and may run only once per binding.
 */
package com.telbevio.drivecar.ui.fragment.main.bazaar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyRecyclerView;

public class FragmentFousBazaarList_ViewBinding implements Unbinder {
  private FragmentFousBazaarList target;

  @UiThread
  public FragmentFousBazaarList_ViewBinding(FragmentFousBazaarList target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing, naming the field in the message. The typed
    // form also casts the view to the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mEmptyImage = Utils.findRequiredView(source, R.id.empty_image, "field 'mEmptyImage'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFousBazaarList target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
  }
}

package com.telbevio.drivecar.ui.fragment.main.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

/**
 * This binds the three views of FragmentReadChild2 by id. unbind may run only once.
 */
public class FragmentReadChild2_ViewBinding implements Unbinder {
  private FragmentReadChild2 target;

  @UiThread
  public FragmentReadChild2_ViewBinding(FragmentReadChild2 target, View source) {
    this.target = target;

    // findRequired* throws when a view with this id is missing, and the message names the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReadChild2 target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the fragment stops holding views after they are released.
    target.mRecycler = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}

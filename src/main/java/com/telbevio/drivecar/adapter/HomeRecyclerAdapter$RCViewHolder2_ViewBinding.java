/*
 * Connects a HomeRecyclerAdapter.RCViewHolder2 to its views. The constructor looks up the recycler
 * and title views by id in source and stores them in the holder's fields. unbind clears both
 * fields and can succeed only once.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class HomeRecyclerAdapter$RCViewHolder2_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.RCViewHolder2 target;

  @UiThread
  public HomeRecyclerAdapter$RCViewHolder2_ViewBinding(HomeRecyclerAdapter.RCViewHolder2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type. The quoted field name is used in that error message.
    target.Recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'Recycler'", RecyclerView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.RCViewHolder2 target = this.target;
    // A second unbind finds target null and throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Recycler = null;
    target.TitleText = null;
  }
}

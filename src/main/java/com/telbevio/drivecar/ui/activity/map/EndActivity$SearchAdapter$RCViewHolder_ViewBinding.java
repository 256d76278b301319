/*
 * Wires the three views of a search-result row into an RCViewHolder and later clears them. The
 * constructor looks each one up by id in the row's root view. unbind releases them and fails if it
 * is called again.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class EndActivity$SearchAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private EndActivity.SearchAdapter.RCViewHolder target;

  @UiThread
  public EndActivity$SearchAdapter$RCViewHolder_ViewBinding(
      EndActivity.SearchAdapter.RCViewHolder target, View source) {
    this.target = target;

    // The cityNameText field receives the view with id poi_field_id. A missing id or a view that
    // is not a TextView raises IllegalStateException naming the field.
    target.cityNameText = Utils.findRequiredViewAsType(source, R.id.poi_field_id, "field 'cityNameText'", TextView.class);
    target.poiValueId = Utils.findRequiredViewAsType(source, R.id.poi_value_id, "field 'poiValueId'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EndActivity.SearchAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameText = null;
    target.poiValueId = null;
    target.parentView = null;
  }
}

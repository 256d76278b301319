/*
 * Attaches a PathAdapter.RCViewHolder to its item view. The constructor finds the eight views by
 * id, each checked against its expected widget class, and resolves three color resources to int
 * colors through the source view's context. unbind nulls the eight view fields but leaves the
 * colors, which are plain ints and hold no view reference.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class PathAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private PathAdapter.RCViewHolder target;

  @UiThread
  public PathAdapter$RCViewHolder_ViewBinding(PathAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts, so a view of another class under this id fails the bind
    // instead of failing later in onBindView.
    target.RootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'RootView'", RelativeLayout.class);
    target.TypeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'TypeText'", TextView.class);
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.DistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'DistanceText'", TextView.class);
    target.TrafficLightsImage = Utils.findRequiredViewAsType(source, R.id.traffic_lights_image, "field 'TrafficLightsImage'", ImageView.class);
    target.TrafficLightsCountText = Utils.findRequiredViewAsType(source, R.id.traffic_lights_count_text, "field 'TrafficLightsCountText'", TextView.class);
    target.YuanImage = Utils.findRequiredViewAsType(source, R.id.yuan_image, "field 'YuanImage'", ImageView.class);
    target.YuanText = Utils.findRequiredViewAsType(source, R.id.yuan_text, "field 'YuanText'", TextView.class);
    // Colors are resolved once per holder here; onBindView only reads the stored ints when it
    // styles the selected and unselected cards.
    Context context = source.getContext();
    target.SelectColor = ContextCompat.getColor(context, R.color.wallet_text_color);
    target.UnSelectColor = ContextCompat.getColor(context, R.color.des_text_color);
    target.UnTitleSelectColor = ContextCompat.getColor(context, R.color.text_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathAdapter.RCViewHolder target = this.target;
    // A repeated unbind throws here, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RootView = null;
    target.TypeText = null;
    target.TimeText = null;
    target.DistanceText = null;
    target.TrafficLightsImage = null;
    target.TrafficLightsCountText = null;
    target.YuanImage = null;
    target.YuanText = null;
  }
}

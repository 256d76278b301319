/*
 * Binds each view field of an RCViewHolder3 to its view in the item layout by resource id, and
 * clears those fields again on unbind. The constructor keeps the holder as target and fills all
 * eleven fields from source. unbind nulls target before clearing the fields, so a second call
 * throws instead of running twice.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class DynamicHomePageListAdapter$RCViewHolder3_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private DynamicHomePageListAdapter.RCViewHolder3 target;

  @UiThread
  public DynamicHomePageListAdapter$RCViewHolder3_ViewBinding(
      DynamicHomePageListAdapter.RCViewHolder3 target, View source) {
    this.target = target;

    // findRequiredView throws when source has no view with the id, naming the quoted field in the
    // message. A layout missing any of these ids therefore fails here rather than leaving a null
    // field to crash later.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The AsType variant also casts the found view to the given class and fails if the view is of
    // another type.
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.ContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'ContentText'", TextView.class);
    target.LikeView = Utils.findRequiredView(source, R.id.like_layout, "field 'LikeView'");
    target.LikeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'LikeImage'", ImageView.class);
    target.LikeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'LikeText'", TextView.class);
    target.CommentsView = Utils.findRequiredView(source, R.id.comments_layout, "field 'CommentsView'");
    target.CommentsImage = Utils.findRequiredViewAsType(source, R.id.comments_image, "field 'CommentsImage'", ImageView.class);
    target.CommentsText = Utils.findRequiredViewAsType(source, R.id.comments_text, "field 'CommentsText'", TextView.class);
    target.Cover = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'Cover'", ImageView.class);
    target.DeleteView = Utils.findRequiredView(source, R.id.delete_layout, "field 'DeleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicHomePageListAdapter.RCViewHolder3 target = this.target;
    // Guard against a second unbind: after the first call target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.TimeText = null;
    target.ContentText = null;
    target.LikeView = null;
    target.LikeImage = null;
    target.LikeText = null;
    target.CommentsView = null;
    target.CommentsImage = null;
    target.CommentsText = null;
    target.Cover = null;
    target.DeleteView = null;
  }
}

/*
 * Binds the views of an image-feed row holder to its fields by resource id, and unbinds them
 * later. The constructor looks up each required view in the given source view, casts it where a
 * type is named, and stores it on the target holder. unbind() then releases the target and nulls
 * every field it set, so it must follow a successful construction and can run only once.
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
import com.telbevio.drivecar.view.InterceptRecyclerView;

public class DynamicListAdapter$RCViewHolder2_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it is set to null by unbind(), which then serves as the
   * "already unbound" marker.
   */
  private DynamicListAdapter.RCViewHolder2 target;

  @UiThread
  public DynamicListAdapter$RCViewHolder2_ViewBinding(DynamicListAdapter.RCViewHolder2 target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife throws when the id is missing from
    // the layout, so a layout lacking any of these ids fails here instead of leaving a null field.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.SexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'SexImage'", ImageView.class);
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    target.ContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'ContentText'", TextView.class);
    target.LikeView = Utils.findRequiredView(source, R.id.like_layout, "field 'LikeView'");
    target.LikeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'LikeImage'", ImageView.class);
    target.LikeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'LikeText'", TextView.class);
    target.CommentsView = Utils.findRequiredView(source, R.id.comments_layout, "field 'CommentsView'");
    target.CommentsImage = Utils.findRequiredViewAsType(source, R.id.comments_image, "field 'CommentsImage'", ImageView.class);
    target.CommentsText = Utils.findRequiredViewAsType(source, R.id.comments_text, "field 'CommentsText'", TextView.class);
    // The recycler is typed as the app's InterceptRecyclerView, so a layout using a plain
    // RecyclerView under this id fails the cast check.
    target.Recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'Recycler'", InterceptRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListAdapter.RCViewHolder2 target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a later call fails at the check
    // above.
    this.target = null;

    target.rootView = null;
    target.AvatarImage = null;
    target.SexImage = null;
    target.TimeText = null;
    target.NameText = null;
    target.ContentText = null;
    target.LikeView = null;
    target.LikeImage = null;
    target.LikeText = null;
    target.CommentsView = null;
    target.CommentsImage = null;
    target.CommentsText = null;
    target.Recycler = null;
  }
}

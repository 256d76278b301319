/*
 * Attaches the thirteen views of a HeadItemAdapter.RCViewHolder item and later detaches them. The
 * constructor resolves each id under source and stores the view in the matching holder field.
 * unbind nulls both the stored target and every one of those fields, so the holder no longer
 * references the views. The constructor must run before unbind, and unbind can succeed only once.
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

public class HeadItemAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private HeadItemAdapter.RCViewHolder target;

  @UiThread
  public HeadItemAdapter$RCViewHolder_ViewBinding(HeadItemAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the found view's class. If an id exists but is not an
    // ImageView or TextView as requested, binding fails with the quoted field name.
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'zanImage'", ImageView.class);
    target.zanCountText = Utils.findRequiredViewAsType(source, R.id.zan_count_text, "field 'zanCountText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    // Here and for tagLayout, tag1Line, tag2Line and zanLayout, no type check is made, so any view
    // kind at these ids is accepted.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.tag1Line = Utils.findRequiredView(source, R.id.tag1_line, "field 'tag1Line'");
    target.tag2Line = Utils.findRequiredView(source, R.id.tag2_line, "field 'tag2Line'");
    target.zanLayout = Utils.findRequiredView(source, R.id.zan_layout, "field 'zanLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadItemAdapter.RCViewHolder target = this.target;
    // target is read, checked and set to null before the fields are cleared, so a repeated unbind
    // throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zanImage = null;
    target.zanCountText = null;
    target.priceText = null;
    target.rootView = null;
    target.coverImage = null;
    target.titleText = null;
    target.tagLayout = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag1Line = null;
    target.tag2Line = null;
    target.zanLayout = null;
  }
}

/*
 * Attaches the thirteen views of a HomeNewsAdapter.RCViewHolder news item and later detaches them.
 * The constructor resolves each id under source and stores the view in the holder field of the
 * same name. unbind clears the stored target and then each of those fields. Binding must happen
 * before unbind, and a second unbind on the same object throws because the target is already null.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class HomeNewsAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private HomeNewsAdapter.RCViewHolder target;

  @UiThread
  public HomeNewsAdapter$RCViewHolder_ViewBinding(HomeNewsAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup fails, naming the quoted field, if the id is missing or the view is not of
    // the requested class.
    target.newsTitleText = Utils.findRequiredViewAsType(source, R.id.news_title_text, "field 'newsTitleText'", TextView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    // layoutImage, collectionLayout, commentsLayout and zanLayout are all required to be
    // LinearLayout. Changing one of them in the layout to another container kind makes binding
    // fail here.
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
    target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", ImageView.class);
    target.collectionCountText = Utils.findRequiredViewAsType(source, R.id.collection_count_text, "field 'collectionCountText'", TextView.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", LinearLayout.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'commentCountText'", TextView.class);
    target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.comments_layout, "field 'commentsLayout'", LinearLayout.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'zanImage'", ImageView.class);
    target.zanCountText = Utils.findRequiredViewAsType(source, R.id.zan_count_text, "field 'zanCountText'", TextView.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
    // rootView is the only field kept as a plain View, with no type check.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsAdapter.RCViewHolder target = this.target;
    // A null target marks bindings already cleared, so unbind refuses to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item's views.
    target.newsTitleText = null;
    target.userNameText = null;
    target.timeText = null;
    target.layoutImage = null;
    target.collectionImage = null;
    target.collectionCountText = null;
    target.collectionLayout = null;
    target.commentCountText = null;
    target.commentsLayout = null;
    target.zanImage = null;
    target.zanCountText = null;
    target.zanLayout = null;
    target.rootView = null;
  }
}

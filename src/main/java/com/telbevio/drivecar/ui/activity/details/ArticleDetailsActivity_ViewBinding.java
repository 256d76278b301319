/*
 * Binds twelve views from the article details layout to fields of an ArticleDetailsActivity, and
 * later clears them. The one-argument constructor uses the activity window's decor view as the
 * search root and hands off to the two-argument constructor. That constructor looks up each id
 * under the given root and throws if a required view is missing or has the wrong class. unbind()
 * must run at most once per binding: it drops the activity reference first, so a second call
 * throws instead of clearing again.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind(); null is the marker that the bindings
     * were already cleared.
     */
    private ArticleDetailsActivity target;

    @UiThread
    public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
        // The decor view only contains the layout once the activity's content view is set, so this
        // constructor must run after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception that is thrown when the id is
        // absent under source.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        // The AsType variant also casts the found view, so the layout must declare a TextView (or
        // subclass) for this id.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
        target.mReadCountText = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCountText'", TextView.class);
        target.mLikeView = Utils.findRequiredView(source, R.id.like_layout, "field 'mLikeView'");
        target.mShareView = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareView'");
        target.mLikeCountText = Utils.findRequiredViewAsType(source, R.id.like_count_text, "field 'mLikeCountText'", TextView.class);
        target.mLikeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'mLikeImage'", ImageView.class);
        target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
        target.mWebTitleLayout = Utils.findRequiredView(source, R.id.web_title_layout, "field 'mWebTitleLayout'");
        target.mWebTitleText = Utils.findRequiredViewAsType(source, R.id.web_title_text, "field 'mWebTitleText'", TextView.class);
        target.mWebTimeText = Utils.findRequiredViewAsType(source, R.id.web_time_text, "field 'mWebTimeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailsActivity target = this.target;
        // A second unbind() ends up here because the first call already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is reset, so the activity no longer holds its views
        // after unbinding.
        target.mBackView = null;
        target.mTitleView = null;
        target.mWebViewParentLayout = null;
        target.mReadCountText = null;
        target.mLikeView = null;
        target.mShareView = null;
        target.mLikeCountText = null;
        target.mLikeImage = null;
        target.mPlaceHolderView = null;
        target.mWebTitleLayout = null;
        target.mWebTitleText = null;
        target.mWebTimeText = null;
    }
}

/*
 * Connects the city picker screen's title, back button, index bar, city list and side-bar hint
 * text to the activity's fields. The one-argument constructor searches the window's decor view, so
 * the layout must already be attached. unbind() nulls each field and throws on a second call.
 */
package com.telbevio.drivecar.ui.activity.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.IndexBar.widget.IndexBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    // The back view is stored untyped, so any view class works at this id.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    // The view at R.id.indexBar must be the custom IndexBar class, or the lookup throws with
    // mIndexBar named in the message.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mCityRecycler = Utils.findRequiredViewAsType(source, R.id.city_recycler, "field 'mCityRecycler'", RecyclerView.class);
    // The hint text is looked up at tvSideBarHint and must be a TextView.
    target.mSideBarHintTextView = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mSideBarHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat unbind() fails at the check above.
    this.target = null;

    target.mTitleText = null;
    target.mBackView = null;
    target.mIndexBar = null;
    target.mCityRecycler = null;
    target.mSideBarHintTextView = null;
  }
}

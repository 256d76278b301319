/*
 * Fills the three @BindView fields of a SystemManagerActivity from a view tree and sets them back
 * to null on unbind. The one-argument constructor searches the activity window's decor view. A
 * missing or wrongly typed view makes the Utils lookups fail inside the constructor. unbind may
 * run only once: it clears the target reference first, and a second call throws
 * IllegalStateException.
 */
package com.telbevio.drivecar.ui.activity.systemManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SystemManagerActivity_ViewBinding implements Unbinder {
  private SystemManagerActivity target;

  @UiThread
  public SystemManagerActivity_ViewBinding(SystemManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemManagerActivity_ViewBinding(SystemManagerActivity target, View source) {
    this.target = target;

    // Each description string names the target field, so a failed lookup reports which binding
    // broke.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mRecycler = null;
  }
}

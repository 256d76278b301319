package com.telbevio.drivecar.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f0c0157;

  private View view7f0c015a;

  private View view7f0c015d;

  private View view7f0c015b;

  private View view7f0c015c;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredView(source, R.id.main_frame_layout, "field 'mFrameLayout'");
    view = Utils.findRequiredView(source, R.id.menu_bar_home_layout, "field 'mHomeLayout' and method 'onTabClick'");
    target.mHomeLayout = view;
    view7f0c0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bar_mall_layout, "field 'mFindLayout' and method 'onTabClick'");
    target.mFindLayout = view;
    view7f0c015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bar_me_layout, "field 'mMeLayout' and method 'onTabClick'");
    target.mMeLayout = view;
    view7f0c015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bar_voice_layout, "field 'mVoiceLayout' and method 'onTabClick'");
    target.mVoiceLayout = view;
    view7f0c015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bar_read_layout, "field 'mServiceLayout' and method 'onTabClick'");
    target.mServiceLayout = view;
    view7f0c015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mReleaseImage = Utils.findRequiredView(source, R.id.release_image, "field 'mReleaseImage'");

    Context context = source.getContext();
    target.mSelectedColor = ContextCompat.getColor(context, R.color.bottom_bar_text_color);
    target.mUnselectedColor = ContextCompat.getColor(context, R.color.bottom_bar_un_text_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mHomeLayout = null;
    target.mFindLayout = null;
    target.mMeLayout = null;
    target.mVoiceLayout = null;
    target.mServiceLayout = null;
    target.mFullLayerView = null;
    target.mTopView = null;
    target.mReleaseImage = null;

    view7f0c0157.setOnClickListener(null);
    view7f0c0157 = null;
    view7f0c015a.setOnClickListener(null);
    view7f0c015a = null;
    view7f0c015d.setOnClickListener(null);
    view7f0c015d = null;
    view7f0c015b.setOnClickListener(null);
    view7f0c015b = null;
    view7f0c015c.setOnClickListener(null);
    view7f0c015c = null;
  }
}

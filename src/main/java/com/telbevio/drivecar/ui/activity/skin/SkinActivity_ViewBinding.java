/*
 * Attaches the skin screen's views, including a preview image and three card/image pairs, to
 * SkinActivity fields, then detaches them. The constructor resolves every field by id from a
 * source view. unbind clears the target reference first, then nulls each field. A repeated unbind
 * therefore fails instead of silently running twice.
 */
package com.telbevio.drivecar.ui.activity.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SkinActivity_ViewBinding implements Unbinder {
  private SkinActivity target;

  @UiThread
  public SkinActivity_ViewBinding(SkinActivity target) {
    // The decor view covers the whole window, so this form works only after the activity's content
    // view is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinActivity_ViewBinding(SkinActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView or TextView in the typed lookups, fails
    // binding at once rather than leaving a null field.
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreView'", ImageView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCard1View = Utils.findRequiredView(source, R.id.card1, "field 'mCard1View'");
    target.mCard2View = Utils.findRequiredView(source, R.id.card2, "field 'mCard2View'");
    target.mCard3View = Utils.findRequiredView(source, R.id.card3, "field 'mCard3View'");
    target.mCard1Image = Utils.findRequiredView(source, R.id.card_image1, "field 'mCard1Image'");
    target.mCard2Image = Utils.findRequiredView(source, R.id.card_image2, "field 'mCard2Image'");
    target.mCard3Image = Utils.findRequiredView(source, R.id.card_image3, "field 'mCard3Image'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.mPreView = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mCard1View = null;
    target.mCard2View = null;
    target.mCard3View = null;
    target.mCard1Image = null;
    target.mCard2Image = null;
    target.mCard3Image = null;
  }
}

/*
 * Binds a list row's holder to its views: the constructor finds three required TextViews by id in
 * the row and reads two colors from its context into the holder, and unbind drops the view
 * references. Unbind can run once per binding, and a second call throws.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyDetailActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private MyDetailActivity.RCAdapter.RCViewHolder target;

    @UiThread
    public MyDetailActivity$RCAdapter$RCViewHolder_ViewBinding(MyDetailActivity.RCAdapter.RCViewHolder target,
                                                               View source) {
        this.target = target;

        // Throws when the id is missing or is not a TextView, and the quoted field name is used in
        // that error.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.sourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'sourceText'", TextView.class);

        Context context = source.getContext();
        target.positiveColor = ContextCompat.getColor(context, R.color.new_v_text_color);
        target.pluralColor = ContextCompat.getColor(context, R.color.wallet_text_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDetailActivity.RCAdapter.RCViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeat call hits the check above.
        this.target = null;

        // Only the views are nulled, because the color ints hold no references.
        target.timeText = null;
        target.nameText = null;
        target.sourceText = null;
    }
}

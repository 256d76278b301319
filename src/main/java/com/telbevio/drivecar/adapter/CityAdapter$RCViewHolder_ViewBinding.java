/*
 * Binds the city name text and the row's root view of a CityAdapter.RCViewHolder from its item
 * layout. unbind releases them again, and it may run only once per binding.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CityAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private CityAdapter.RCViewHolder target;

    @UiThread
    public CityAdapter$RCViewHolder_ViewBinding(CityAdapter.RCViewHolder target, View source) {
        this.target = target;

        // The view is looked up by id under the source view and cast to TextView; the lookup
        // throws if the id is missing.
        target.cityNameText = Utils.findRequiredViewAsType(source, R.id.city_name_text, "field 'cityNameText'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CityAdapter.RCViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind call fails at the check
        // above.
        this.target = null;

        target.cityNameText = null;
        target.rootView = null;
    }
}

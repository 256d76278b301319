/*
 * Declares a fragment with no behaviour of its own: its layout comes from the ViewMapping
 * annotation, and initView and clear are empty.
 */
package com.telbevio.drivecar.ui.fragment.first;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseFragment;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_first1)
public class FirstFragment1 extends BaseFragment {
    private static final String TAG = "FirstFragment1";

    public static FirstFragment1 newInstance() {
        FirstFragment1 fragment = new FirstFragment1();
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        // The tag is the class name as a fixed string.
        return TAG;
    }
}

/*
 * Bare activity that shows the activity_test layout, not full screen, with no view setup or
 * cleanup of its own.
 */
package com.telbevio.drivecar.ui.activity;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_test)
public class TestActivity extends BaseActivity {

    private static final String TAG = "TestActivity";

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void clear() {

    }

    /**
     * Returns the fixed tag string to the base class.
     */
    @Override
    protected String getTag() {
        return TAG;
    }
}

/*
 * Hosts FragmentBazaar in fragment_layout as a standalone page that is not full-screen and uses
 * dark status-bar text.
 */
package com.telbevio.drivecar.ui.activity.community;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.fragment.main.FragmentBazaar;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 车友圈
 */
@ViewMapping(R.layout.activity_community)
public class CommunityActivity extends BaseActivity {

    private static final String TAG = "CommunityActivity";

    @Override
    protected void initView() {
        // The null check stops a second FragmentBazaar from being added when the activity is
        // recreated and the fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, FragmentBazaar.newInstance())
                    .commit();
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }
}

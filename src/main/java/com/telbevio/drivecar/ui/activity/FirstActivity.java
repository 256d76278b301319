/*
 * Hosts the three first-run guide pages in a ViewPager, in the order FirstFragment1,
 * FirstFragment2, FirstFragment3, with the activity in full-screen mode.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.fragment.first.FirstFragment1;
import com.telbevio.drivecar.ui.fragment.first.FirstFragment2;
import com.telbevio.drivecar.ui.fragment.first.FirstFragment3;

import java.util.Arrays;
import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 首次安装的引导页，最后一页的按钮进入权限页或主页（FirstFragment3）
 */
@ViewMapping(R.layout.activity_first)
public class FirstActivity extends BaseActivity {

    private static final String TAG = "FirstActivity";

    @Override
    protected void initView() {
        // The list is fixed at three instances, so getCount returns 3 and getItem maps positions 0
        // to 2 onto them in order. A position outside 0 to 2 would throw from the list.
        List<Fragment> fragments = Arrays.asList(FirstFragment1.newInstance(),
                FirstFragment2.newInstance(), FirstFragment3.newInstance());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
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
        return true;
    }
}

/*
 * Ends the first-run flow when its jump_text view is tapped. FirstFragment3_ViewBinding binds that
 * view. On a tap, the fragment opens the permissions screen if location permission is missing and
 * the main screen otherwise. It then saves "1" through ConfigManager and finishes the hosting
 * activity.
 */
package com.telbevio.drivecar.ui.fragment.first;

import android.view.View;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.ui.activity.FirstActivity;
import com.telbevio.drivecar.ui.base.BaseFragment;

import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_first3)
public class FirstFragment3 extends BaseFragment {
    private static final String TAG = "FirstFragment3";

    @BindView(R.id.jump_text)
    View mJumpText;

    public static FirstFragment3 newInstance() {
        FirstFragment3 fragment = new FirstFragment3();
        return fragment;
    }

    @Override
    protected void initView() {
        mJumpText.setOnClickListener(view -> {
                // The permission check only picks which screen starts; the flag is saved and the
                // activity closed on both paths.
                if (!PermissionUtils.checkLocationPermission()) {
                    JUMPER.permissions().startActivity(mContext);
                } else {
                    // 进入主页
                    JUMPER.main().startActivity(mContext);
                }
                // 保存 不是第一次安装
                ConfigManager.saveIsFirst("1");

                // 关闭引导启动页
                ((FirstActivity) mContext).finish();
        });
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}

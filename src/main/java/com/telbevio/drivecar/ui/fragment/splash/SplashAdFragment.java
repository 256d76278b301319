/*
 * Shows a splash advertisement image when AdManager reports an ad, and routes a tap on it to the
 * ad's target through JumpUtils. The layout comes from the ViewMapping annotation, and mAdImage is
 * filled in by the generated binding class before initView uses it.
 */
package com.telbevio.drivecar.ui.fragment.splash;

import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.AdData;
import com.telbevio.drivecar.manage.AdManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.JumpUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_ad_splash)
public class SplashAdFragment extends BaseFragment {
    private static final String TAG = "SplashAdFragment";
    @BindView(R.id.ad_image)
    ImageView mAdImage;
    public static SplashAdFragment newInstance() {
        return new SplashAdFragment();
    }

    @Override
    protected void initView() {
        // Without an ad the image gets no picture and no click listener.
        if (AdManager.hasAd()) {
            // Held final so the click lambda can capture the same ad that was drawn.
            final AdData ad = AdManager.getAdData();
            GlideUtils.loadImage(mAdImage,
                    ad.adIcon,
                    R.drawable.common_white_corners_5_bg,
                    ImageView.ScaleType.CENTER_CROP);

            // A tap passes the ad's targetType and targetValue to JumpUtils.jumpFun.
            mAdImage.setOnClickListener(view -> {
                // Taps that ClickUtils judges repeated end here, so one burst of taps triggers a
                // single jump.
                if (ClickUtils.isDoubleClick(view)) {
                    return;
                }
                JumpUtils.jumpFun(mContext, ad.targetType, ad.targetValue);
            });

        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

}

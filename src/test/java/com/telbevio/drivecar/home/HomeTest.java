package com.telbevio.drivecar.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.manage.UuidManager;
import com.telbevio.drivecar.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** 首页：车卡片、钱包、二维码、邀请、任务、服务图标、广告、头像（地图与搜索入口见 map.MapTest） */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    @Test
    public void carCardShowsRestrictionInspectionViolationsAndBalance() {
        mApp.launchMain();
        assertEquals("120天", mApp.text(R.id.inspection_text));
        assertEquals("1", mApp.text(R.id.illegal_text));
        assertEquals("260", mApp.text(R.id.wallet_text));
        // 定位 SDK 报告所在城市（这里没有定位服务），首页卡片显示该城市的限行尾号
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(0);
        location.setCity("北京市");
        ((MainActivity) mApp.mCurrent).onLocationChanged(location);
        mApp.settle();
        BackendServer.Request query = mApp.requests("/oc/a/tools/vehicle/restriction/area/plate/query").get(0);
        assertEquals("110100", query.form.get("cityCode"));
        assertEquals("4/9", mApp.text(R.id.restrictions_text));
    }

    @Test
    public void violationClickRoutesByCarChannel() throws IOException {
        String cars = "/oc/a/tools/vehicle/list/query";
        String sample = new String(Files.readAllBytes(Paths.get("stubs/server/data" + cars + ".json")), StandardCharsets.UTF_8);
        try {
            violationClicks(cars);
        } finally {
            mApp.answer(cars, sample);
        }
    }

    private void violationClicks(String cars) {
        mApp.launchMain();
        mApp.click(R.id.illegal);
        assertEquals("IllegalSelectActivity", mApp.lastScreen());

        mApp.answer(cars, "{\"code\":0,\"msg\":\"\",\"data\":{\"vehicleList\":[{\"id\":1,\"plate\":\"京A12345\","
                + "\"vehicleCwz\":{\"channelType\":2,\"violationRuleList\":[]}}]}}");
        mApp.start();
        assertEquals("0", mApp.text(R.id.illegal_text));
        mApp.click(R.id.illegal);
        assertEquals("IllegalPayCostActivity", mApp.lastScreen());

        mApp.answer(cars, "{\"code\":0,\"msg\":\"\",\"data\":{\"vehicleList\":[]}}");
        mApp.start();
        mApp.click(R.id.illegal);
        assertEquals("MyGarageActivity", mApp.lastScreen());
    }

    @Test
    public void walletOpensMyWallet() {
        mApp.launchMain();
        mApp.click(R.id.wallet_layout);
        assertEquals("MyWalletActivity", mApp.lastScreen());
    }

    @Test
    public void qrImageShowsMyCode() {
        mApp.launchMain();
        mApp.click(R.id.qr_image);
        View popup = AppRunner.popup();
        String code = UuidManager.getUuid(UserManager.getUserId());
        assertEquals(code, ((TextView) popup.findViewById(R.id.code_text)).getText().toString());
        assertTrue(((ImageView) popup.findViewById(R.id.code_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void inviteShowsAndCopiesInviteCode() {
        mApp.launchMain();
        mApp.click(R.id.invate_view);
        View popup = AppRunner.popup();
        assertEquals("我的邀请码：K7Q2MX", ((TextView) popup.findViewById(R.id.code_text)).getText().toString());
        popup.findViewById(R.id.copy_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7Q2MX", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void taskViewOpensDailyTasks() {
        mApp.launchMain();
        mApp.click(R.id.task_view);
        assertEquals("DayTaskActivity", mApp.lastScreen());
    }

    @Test
    public void serviceIconsShowAndJump() {
        mApp.launchMain();
        ViewPager pager = mApp.mCurrent.findViewById(R.id.view_pager1);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            names.add(((TextView) page.getChildAt(i).findViewById(R.id.menu_bar_title_text)).getText().toString());
        }
        assertEquals("[我的车库, 爱车违章, 车务服务, 我的钱包]", names.toString());
        mApp.click(page.getChildAt(2).findViewById(R.id.root_view));
        assertEquals("CarMaintenanceActivity", mApp.lastScreen());
    }

    @Test
    public void bannerClickJumps() {
        mApp.launchMain();
        ViewPager pager = mApp.mCurrent.findViewById(R.id.my_view_pager);
        // ViewPager 先放进当前页：第一条广告，10001 车务服务
        mApp.click(pager.getChildAt(0));
        assertEquals("CarMaintenanceActivity", mApp.lastScreen());
    }

    /** 网页广告打开网页；网页要定位时先问用户，用户允许了才给 */
    @Test
    public void webBannerAsksBeforeLocating() throws IOException {
        String banner = "/oc/a/ad/banner/list/query";
        String page = AppConfig.getHostUrl() + "/h5/about.html";
        mApp.answer(banner, "{\"code\":0,\"msg\":\"\",\"data\":{\"bannerList\":[{\"bId\":9,\"bIcon\":\"\",\"targetType\":1,\"targetValue\":\"" + page + "\"}]}}");
        try {
            mApp.launchMain();
            ViewPager pager = mApp.mCurrent.findViewById(R.id.my_view_pager);
            mApp.click(pager.getChildAt(0));
            assertEquals("WebViewActivity", mApp.lastScreen());
            assertEquals(page, mApp.loadedUrl());
            WebView web = AppRunner.findAll(mApp.mCurrent.getWindow().getDecorView(), WebView.class).get(0);
            List<Boolean> answers = new ArrayList<>();
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(page, (origin, allow, retain) -> answers.add(allow));
            assertTrue(answers.isEmpty());
            mApp.clickText(AppRunner.dialog(), "允许");
            assertEquals("[true]", answers.toString());
        } finally {
            mApp.restore(banner);
        }
    }

    @Test
    public void avatarSwitchesToMeTab() {
        mApp.launchMain();
        mApp.click(R.id.avatar_image);
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) mApp.mCurrent).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getClass().getSimpleName());
            }
        }
        assertEquals("[FragmentMe]", shown.toString());
    }
}

package com.telbevio.drivecar.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.NavigationData;
import com.telbevio.drivecar.manage.HistoryManager;
import com.telbevio.drivecar.manage.UpLoadIntegralManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.shadows.ShadowAMapNavi;
import com.telbevio.drivecar.ui.activity.map.HistoryActivity;
import com.telbevio.drivecar.ui.activity.map.NavigationActivity;
import com.telbevio.drivecar.ui.fragment.main.FragmentHome;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 地图与导航：搜索历史、路线规划、导航、导航结果。导航引擎与导航视图用替身 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 地图上拾取的帮票：登录时上传，未登录时留在本机（启动时再上传） */
    @Test
    public void pickedUpPointsAreUploadedOrKept() {
        mApp.answer("/oc/a/map/navigation/pick-up/integral", "{\"code\":0,\"msg\":\"\",\"data\":true}");
        mApp.launchMain();
        assertTrue(UserManager.isLogin());
        UpLoadIntegralManager.addIntegral(3);
        mApp.settle();
        assertEquals("3", mApp.form("/oc/a/map/navigation/pick-up/integral").get("integral"));

        UserManager.deleteUserInfo();
        UpLoadIntegralManager.addIntegral(5);
        mApp.settle();
        assertEquals(1, mApp.requests("/oc/a/map/navigation/pick-up/integral").size());
        assertEquals(5, StorageSchema.PK_INTEGRAL.get().pkIntegral);
    }

    /** 导航引擎是单例：上个测试留下的导航页（这里不销毁）不再收它的回调 */
    @After
    public void destroyEngine() {
        AMapNavi.destroy();
    }

    /** 首页地图定位在天安门以南 14 公里多，搜索框进搜索页，历史记录里有一次搜过的天安门（搜索本身要高德的服务器，这里连不上） */
    private static Activity openHistory() {
        mApp.launchMain();
        Location here = new Location("gps");
        here.setLatitude(39.780);
        here.setLongitude(116.397);
        for (Fragment fragment : ((FragmentActivity) mApp.mCurrent).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentHome) {
                ((FragmentHome) fragment).onMyLocationChange(here);
            }
        }
        HistoryManager.addName(new HistoryItemData("天安门", "东城区", 39.908, 116.397));
        return mApp.click(R.id.input_edittext);
    }

    /** 点历史记录里的天安门，进路线规划页 */
    private static Activity pickHistory() {
        return mApp.clickItem(R.id.history_recycler, 0, R.id.root_view);
    }

    /** 路线规划页；它的地址栏（路线、导航按钮）在布局里是 gone，测试直接点其中的控件 */
    private static Activity openEnd() {
        openHistory();
        return pickHistory();
    }

    @Test
    public void historyPickOpensRoutePlanning() {
        openHistory();
        assertTrue(mApp.visibleTexts().containsAll(Arrays.asList("天安门", "东城区")));
        Activity end = pickHistory();
        assertEquals("EndActivity1", mApp.lastScreen());
        assertEquals("天安门", ((TextView) end.findViewById(R.id.end_name)).getText().toString());
        assertEquals(39.908, ((HistoryItemData) end.getIntent().getSerializableExtra("data")).latitude, 1e-9);

        // 导航按钮不经路线规划：导航页自己算路，算好后开始导航
        ShadowAMapNavi.sCalls.clear();
        mApp.click(end.findViewById(R.id.navi_button));
        assertEquals("NavigationActivity", mApp.lastScreen());
        assertEquals(Arrays.asList("setCarInfo 京A12345", "startSpeak", "calculateDriveRoute 1", "startNavi 1"), ShadowAMapNavi.sCalls);
    }

    @Test
    public void searchPickSavesHistoryAndOpensRoutePlanning() {
        mApp.launchMain();
        HistoryActivity history = (HistoryActivity) mApp.click(R.id.input_edittext);
        ((EditText) history.findViewById(R.id.input_edittext)).setText("故宫");
        // 高德输入提示的回答（它的服务器这里连不上，1804）
        Tip tip = new Tip();
        tip.setName("故宫博物院");
        tip.setDistrict("北京市东城区");
        tip.setPostion(new LatLonPoint(39.916, 116.397));
        history.onGetInputtips(Arrays.asList(tip), 1000);
        mApp.settle();
        assertTrue(mApp.visibleTexts().containsAll(Arrays.asList("故宫博物院", "北京市东城区")));
        mApp.clickItem(R.id.result_recycler, 0, R.id.parent_view);
        assertEquals("故宫博物院", HistoryManager.getList().get(0).name);
        assertEquals("EndActivity1", mApp.lastScreen());
        assertEquals("故宫博物院", ((TextView) mApp.mCurrent.findViewById(R.id.end_name)).getText().toString());
    }

    @Test
    public void clearHistoryEmptiesList() {
        openHistory();
        mApp.click(R.id.clear_text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mApp.settle();
        assertEquals(0, ((RecyclerView) mApp.mCurrent.findViewById(R.id.history_recycler)).getAdapter().getItemCount());
        assertTrue(mApp.visibleTexts().contains("暂无搜索记录"));
        assertTrue(HistoryManager.getList().isEmpty());
    }

    @Test
    public void routePlanningWithOptionsStartsNavigation() {
        openEnd();
        ShadowAMapNavi.sCalls.clear();
        mApp.click(mApp.mCurrent.findViewById(R.id.route_button));
        // 用户的车牌交给引擎（限行），按默认偏好算路，路线列表显示算出的路线
        assertEquals(Arrays.asList("setCarInfo 京A12345", "calculateDriveRoute 0"), ShadowAMapNavi.sCalls);
        RecyclerView paths = mApp.mCurrent.findViewById(R.id.path_recycler);
        assertEquals(1, paths.getAdapter().getItemCount());
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().stream().anyMatch(t -> t.endsWith("公里")));

        mApp.click(R.id.congestion_text);
        assertTrue(mApp.mCurrent.findViewById(R.id.congestion_text).isSelected());
        assertEquals("calculateDriveRoute 1", ShadowAMapNavi.sCalls.get(ShadowAMapNavi.sCalls.size() - 1));
        mApp.click(R.id.cost_text);
        mApp.click(R.id.hightspeed_text);
        assertEquals("不能和避免收费同时选择", ShadowToast.getTextOfLatestToast());
        assertFalse(mApp.mCurrent.findViewById(R.id.hightspeed_text).isSelected());

        mApp.click(R.id.start_button);
        assertEquals("NavigationActivity", mApp.lastScreen());
        NavigationData info = (NavigationData) mApp.mCurrent.getIntent().getSerializableExtra("info");
        assertTrue(info.congestion && info.cost && info.routeID != 0);
        assertTrue(ShadowAMapNavi.sCalls.contains("startNavi 1"));
    }

    @Test
    public void navigationToArrivalAndResult() throws AMapException {
        openEnd();
        // 路线规划页算好路线，点开始导航：导航页用选中的路线，不再算路
        mApp.click(mApp.mCurrent.findViewById(R.id.route_button));
        mApp.click(R.id.start_button);
        assertEquals("NavigationActivity", mApp.lastScreen());
        NavigationActivity navigation = (NavigationActivity) mApp.mCurrent;
        assertTrue(ShadowAMapNavi.sCalls.contains("startNavi 1"));
        // 今天的里程任务 1025-1027 的状态
        List<String> tasks = forms("/oc/a/task/complete/status/query", "taskId");
        assertTrue(tasks.toString(), tasks.containsAll(Arrays.asList("1025", "1026", "1027")));

        // 关掉导航语音：引擎停止播报，设置存到后端
        mApp.click(R.id.play_view);
        assertTrue(ShadowAMapNavi.sCalls.contains("stopSpeak"));
        assertEquals("[0]", forms("/oc/a/user/setting/modify", "flagValue").toString());
        // 车头朝上与固定指北互换
        TextView direction = navigation.findViewById(R.id.car_text);
        String before = direction.getText().toString();
        mApp.click(R.id.car_head_view);
        assertFalse(before.equals(direction.getText().toString()));

        // 引擎两次报告行程（过半、到终点）：14 公里多只算一次，上报 5 公里、10 公里的任务，不到 20 公里的 1027
        int meters = AMapNavi.getInstance(navigation).getNaviPath().getAllLength();
        assertTrue(String.valueOf(meters), meters > 10000 && meters < 20000);
        NaviInfo info = new NaviInfo();
        info.setPathRetainDistance(meters / 2);
        navigation.onNaviInfoUpdate(info);
        info.setPathRetainDistance(0);
        navigation.onNaviInfoUpdate(info);
        navigation.onArriveDestination();
        mApp.follow();
        // 到达后导航页已结束，系统销毁它时停下导航引擎
        assertTrue(navigation.isDestroyed() && ShadowAMapNavi.sCalls.contains("stopNavi"));
        // 两个任务各自异步上报，到达后端的先后不定
        List<String> reported = forms("/oc/a/task/client/report", "taskId");
        Collections.sort(reported);
        assertEquals(Arrays.asList("1025", "1026"), reported);
        assertEquals("NavigationResultActivity", mApp.lastScreen());

        // 导航结果：驾驶评分、驾驶行为统计、分享卡片
        assertTrue(mApp.visibleTexts().containsAll(Arrays.asList("本次导航结束", "100")));
        mApp.click(R.id.violation_statistics_text);
        View statistics = AppRunner.popup();
        assertEquals(3, ((RecyclerView) statistics.findViewById(R.id.result_recycler)).getAdapter().getItemCount());
        statistics.findViewById(R.id.close_image).performClick();
        mApp.click(R.id.bottom_bar);
        View share = AppRunner.popup();
        assertEquals(String.format("%.2f公里", meters / 1000f), ((TextView) share.findViewById(R.id.mileage_text)).getText().toString());
        assertEquals("违章提醒100次，获得0帮票", ((TextView) share.findViewById(R.id.result_text)).getText().toString());
    }

    /** 后端收到的 path 请求里表单项 key 的值 */
    private static List<String> forms(String path, String key) {
        List<String> values = new ArrayList<>();
        for (BackendServer.Request request : mApp.requests(path)) {
            values.add(request.form.get(key));
        }
        return values;
    }
}

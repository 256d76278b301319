package com.telbevio.drivecar.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.ui.fragment.garage.FragmentGarageList;
import com.telbevio.drivecar.util.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** 车库、车辆与违章：用户从首页走到每个页面，做每件事 */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
    private static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":true}";
    private static final String OK_OBJECT = "{\"code\":0,\"msg\":\"\",\"data\":{}}";
    /** 交管122渠道的车（与示例数据相同） */
    private static final String CAR1 = "{\"id\":1,\"plate\":\"京A12345\",\"brand\":\"大众\",\"model\":\"朗逸\",\"series\":\"2019款\","
            + "\"evin\":\"LSVAB12\",\"engine\":\"E123\",\"natureType\":1,\"vehicleTypeCode\":\"02\",\"regTimeStr\":\"2019-05-20\","
            + "\"mileage\":32000,\"used\":true,\"vehicleMot\":{\"validityDays\":120},"
            + "\"vehicleInsurance\":{\"validityDays\":200,\"insuranceExpireDateStr\":\"2025-12-01\"},"
            + "\"vehicleCwz\":{\"channelType\":1,\"jg122Info\":{\"zs\":1},\"violationCorrect\":true}}";
    /** 外地渠道的车，两条违章 */
    private static final String CAR2 = "{\"id\":2,\"plate\":\"粤B67890\",\"natureType\":2,\"vehicleTypeCode\":\"02\",\"used\":false,"
            + "\"vehicleCwz\":{\"channelType\":2,\"violationCorrect\":true,\"totalWzKouFen\":6,\"totalWzFaJin\":400,\"violationRuleList\":["
            + "{\"wzTime\":\"2024-03-02 08:15\",\"wzReason\":\"不按导向车道行驶\",\"wzLocation\":\"深南大道\",\"wzKouFen\":\"3\",\"wzFaJin\":\"200\"},"
            + "{\"wzTime\":\"2024-04-11 18:40\",\"wzReason\":\"违反禁止标线指示\",\"wzLocation\":\"滨海大道\",\"wzKouFen\":\"3\",\"wzFaJin\":\"200\"}]}}";
    /** 1x1 的 PNG 验证码图 */
    private static final String CODE = "{\"code\":0,\"msg\":\"\",\"data\":{\"cookiesKey\":\"ck-1\",\"codeBase64\":"
            + "\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=\"}}";

    private static final String CARS = "/oc/a/tools/vehicle/list/query";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 我的页“我的车库” */
    private Activity openGarage() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        return mApp.clickText(mApp.mCurrent.findViewById(R.id.functions_recycler), "我的车库");
    }

    /** 车库里第 position 辆车的页面 */
    private static View page(Activity garage, int position) {
        // Only pages already created are found; the tab must have been selected first, or this
        // throws.
        for (Fragment fragment : ((FragmentActivity) garage).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentGarageList && fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** 车库里的车辆列表 */
    private static void cars(String vehicles) {
        // This replaces the answer for later list queries, including reloads in the middle of a
        // test.
        mApp.answer(CARS, "{\"code\":0,\"msg\":\"\",\"data\":{\"vehicleList\":[" + vehicles + "]}}");
    }

    /** 点击 id 后应用交给浏览器打开的网址 */
    private static String browse(int id) {
        // Clicked directly and not followed, since the target is an outside browser. The started
        // intent is consumed here.
        mApp.mCurrent.findViewById(id).performClick();
        mApp.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** 在页面里点击控件 */
    private static Activity tap(View root, int id) {
        return mApp.click(root.findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String title(Activity activity) {
        return text(activity, R.id.common_title_bar_title_text);
    }

    /** 验证码弹窗：输入并提交 */
    private static void enterCode(String code) {
        // A code popup must already be open.
        View popup = AppRunner.popup();
        ((TextView) popup.findViewById(R.id.code_edit)).setText(code);
        tap(popup, R.id.submit_text);
    }

    @Test
    public void myGarageSwitchesUsedCarAndDeletesOne() throws Exception {
        cars(CAR1 + "," + CAR2);
        mApp.answer("/oc/a/tools/vehicle/set/used", OK_OBJECT);
        mApp.answer("/oc/a/tools/vehicle/remove", OK_OBJECT);
        Activity garage = openGarage();
        assertEquals("车辆信息", title(garage));

        mApp.clickText(garage.findViewById(R.id.tab_layout), "粤B67890");
        View second = page(garage, 1);
        // The plate 粤B67890 is shown without its first two characters, as "67890".
        assertEquals("67890", text(second, R.id.car_number_text));
        assertEquals("2", text(second, R.id.weizhang_text));

        // Setting the used car and deleting each reload the list, hence at least two more queries.
        int queries = mApp.requests(CARS).size();
        tap(second, R.id.default_switch);
        assertEquals("2", mApp.form("/oc/a/tools/vehicle/set/used").get("vehicleId"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Looked up again because the list reload may rebuild the page.
        tap(page(garage, 1), R.id.delete_car_text);
        mApp.clickText(AppRunner.dialog(), "删除");
        assertEquals("2", mApp.form("/oc/a/tools/vehicle/remove").get("vehicleId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mApp.requests(CARS).size() >= queries + 2);
    }

    @Test
    public void myGaragePickersSaveInsuranceMileageAndInspection() throws Exception {
        cars(CAR1);
        mApp.answer("/oc/a/tools/vehicle/set/mot/complete", OK);
        Activity garage = openGarage();
        View page = page(garage, 0);

        tap(page, R.id.cxjz_layout);
        // Only the year wheel changes, so the expected date is today plus one year. It is posted
        // as yyyy-MM-dd and shown as yyyy年MM月dd日.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        AppRunner.pick(wheel(0), next.get(Calendar.YEAR));
        mApp.clickText(AppRunner.dialog(), "确定");
        Map<String, String> insurance = mApp.form("/oc/a/tools/vehicle/set/insurance");
        assertEquals("1", insurance.get("vehicleId"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), insurance.get("insuranceExpireDate"));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(next.getTime()), text(page, R.id.cxjz_text));

        tap(page, R.id.licheng_view);
        // The first wheel counts thousands, so 5 means 5000 km.
        AppRunner.pick(wheel(0), 5);
        mApp.clickText(AppRunner.dialog(), "确定");
        assertEquals("5000", mApp.form("/oc/a/tools/vehicle/set/mileage").get("mileage"));
        assertEquals("5000公里（KM）", text(page, R.id.licheng_text));

        tap(page, R.id.nianjian_view);
        mApp.clickText(AppRunner.dialog(), "是");
        assertEquals("1", mApp.form("/oc/a/tools/vehicle/set/mot/complete").get("vehicleId"));
        assertEquals("修正完成", ShadowToast.getTextOfLatestToast());

        // 违章“查询”：交管122渠道的车去验证码查询页
        assertEquals("IllegalSelectActivity", tap(page(garage, 0), R.id.weizhang_select_text).getClass().getSimpleName());
    }

    /** 最近的滚轮对话框里的第 index 个滚轮 */
    private static NumberPicker wheel(int index) {
        // Wheels are taken in the order findAll returns them.
        return AppRunner.findAll(AppRunner.dialog(), NumberPicker.class).get(index);
    }

    @Test
    public void addCarByLicencePhoto() throws Exception {
        cars("");
        mApp.answer("/oc/a/tools/vehicle/vdp/parse", "{\"code\":0,\"msg\":\"\",\"data\":{\"vdpIcon\":\"/licence.jpg\",\"vehicleInfo\":"
                + "{\"plate\":\"苏E12345\",\"evin\":\"LFV2A21K\",\"engine\":\"EA888\",\"brand\":\"大众\",\"model\":\"帕萨特\","
                + "\"series\":\"2020款\",\"natureType\":1,\"vehicleTypeCode\":\"02\",\"regTimeStr\":\"2020-01-02\"}}}");
        mApp.answer("/oc/a/tools/vehicle/add", OK);
        openGarage();
        Activity camera = mApp.click(R.id.add_car_text);
        assertEquals("添加车辆", title(camera));

        // 拍照由相机应用完成：这里替相机把照片写到应用给的位置并回答“完成”
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mApp.click(R.id.add_car_view);
        mApp.chooseItem(0);
        assertTrue(mApp.mOutside.toString(), mApp.mOutside.toString().contains("android.media.action.IMAGE_CAPTURE"));
        // The camera's photo is written to the app's chosen path before the result is delivered.
        Files.write(new File(FileUtils.getUploadImgPath("taking")).toPath(), "licence photo".getBytes());
        // No data comes with the result; the app reads the file written above.
        shadowOf(camera).receiveResult(new Intent("android.media.action.IMAGE_CAPTURE"), Activity.RESULT_OK, null);
        Activity upload = mApp.follow();
        assertEquals("UploadCarActivity", upload.getClass().getSimpleName());

        mApp.click(R.id.submit_text);
        String icon = mApp.form("/oc/a/tools/vehicle/vdp/parse").get("vdpIcon");
        // The uploaded licence image path contains drivers_license.
        assertTrue(icon, icon.startsWith("/") && icon.contains("drivers_license"));
        Activity manual = mApp.mCurrent;
        assertEquals("AddCarManualInfoActivity", manual.getClass().getSimpleName());
        // The province comes from the plate's first character, so 苏E12345 gives 苏.
        assertEquals("苏", text(manual, R.id.province_text));

        mApp.click(R.id.submit_text);
        Map<String, String> add = mApp.form("/oc/a/tools/vehicle/add");
        assertEquals("苏E12345", add.get("plate"));
        assertEquals("LFV2A21K", add.get("evin"));
        assertEquals("/licence.jpg", add.get("vdpIcon"));
        // The dashed regTimeStr is posted without dashes as regTime.
        assertEquals("20200102", add.get("regTime"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(manual.isFinishing() && camera.isFinishing());
    }

    @Test
    public void addCarManuallyWithProvinceAndCaptcha() throws Exception {
        cars("");
        // The first add is rejected with -6, which makes the app fetch a captcha for the plate.
        mApp.answer("/oc/a/tools/vehicle/add", "{\"code\":-6,\"msg\":\"请输入验证码\",\"data\":null}");
        mApp.answer("/oc/a/tools/vehicle/jgj/qrcode/query", CODE);
        openGarage();
        mApp.click(R.id.add_car_text);
        Activity manual = mApp.click(R.id.modify_car_view);

        mApp.click(R.id.province_text);
        GridView provinces = AppRunner.popup().findViewById(R.id.province_grid);
        // Position 25 of the province grid is 粤.
        provinces.performItemClick(null, 25, 25);
        mApp.follow();
        assertEquals("粤", text(manual, R.id.province_text));
        mApp.type(R.id.car_number_edit, "B67890");
        // Typed in lower case, the frame number is posted upper-cased.
        mApp.type(R.id.car_frame_edit, "lsvcd5678");
        mApp.type(R.id.car_engine_edit, "E9876");
        // This choice is what makes natureType "1" in the form.
        mApp.click(R.id.feiyingyun_view);
        int adds = mApp.requests("/oc/a/tools/vehicle/add").size();
        mApp.click(R.id.submit_text);
        assertEquals("粤B67890", mApp.form("/oc/a/tools/vehicle/jgj/qrcode/query").get("plate"));

        mApp.answer("/oc/a/tools/vehicle/add", OK);
        enterCode("x7k2");
        Map<String, String> add = mApp.form("/oc/a/tools/vehicle/add");
        // Two adds: the rejected one, then the retry with cookiesKey and code.
        assertEquals(adds + 2, mApp.requests("/oc/a/tools/vehicle/add").size());
        assertEquals("1", add.get("natureType"));
        assertEquals("粤B67890", add.get("plate"));
        assertEquals("LSVCD5678", add.get("evin"));
        assertEquals("ck-1", add.get("cookiesKey"));
        assertEquals("x7k2", add.get("code"));
        assertTrue(manual.isFinishing());
    }

    @Test
    public void modifyInsuranceDateFromGarage() throws Exception {
        cars(CAR1);
        mApp.answer("/oc/a/tools/vehicle/set/insurance", OK);
        openGarage();
        Activity modify = mApp.click(R.id.chexian_view);
        assertEquals("修改车险到期日期", title(modify));

        // The date picker starts on today, so confirming it unchanged sets today.
        mApp.click(R.id.right_image);
        mApp.clickText(AppRunner.dialog(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(modify, R.id.date_edit));
        mApp.click(R.id.save_text);
        Map<String, String> request = mApp.form("/oc/a/tools/vehicle/set/insurance");
        assertEquals("1", request.get("vehicleId"));
        assertEquals(today, request.get("insuranceExpireDate"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void editCarDetails() throws Exception {
        cars(CAR1);
        mApp.answer("/oc/a/tools/vehicle/modify", OK);
        Activity garage = openGarage();
        Activity edit = tap(page(garage, 0), R.id.modify_image);
        assertEquals("编辑车辆", title(edit));
        mApp.type(R.id.car_engine_edit, "E555");
        mApp.click(R.id.submit_text);
        Map<String, String> request = mApp.form("/oc/a/tools/vehicle/modify");
        assertEquals("1", request.get("vehicleId"));
        assertEquals("E555", request.get("engine"));
        // vehicleTypeCode "02" is posted as vehicleType.
        assertEquals("02", request.get("vehicleType"));
        assertTrue(edit.isFinishing());

        // 车库里“上牌时间”没有挂点击，修改车牌页只能直接打开
        Activity number = mApp.jump(Const.JUMPER.modifyCarNumber(new Gson().fromJson(CAR1, CarData.VehicleListBean.class)));
        // The letter after the province in 京A12345.
        assertEquals("A", text(number, R.id.letter_edit));
        mApp.type(R.id.car_frame_edit, "lsvzz999");
        mApp.click(R.id.submit_text);
        request = mApp.form("/oc/a/tools/vehicle/modify");
        assertEquals("LSVZZ999", request.get("evin"));
        assertEquals("20190520", request.get("regTime"));
        assertTrue(number.isFinishing());
    }

    @Test
    public void dailyTaskSelectsCarForViolations() throws Exception {
        cars(CAR1 + "," + CAR2);
        mApp.answer("/oc/a/task/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"taskList\":[{\"taskId\":1024,\"taskName\":\"查询违章\","
                + "\"taskIcon\":\"\",\"targetType\":3,\"targetValue\":\"40004\",\"taskRewardExp\":10,\"taskRewardLimit\":1,\"rewardLimit\":0,"
                + "\"maxValue\":10,\"maxLimit\":1,\"userTaskStatus\":0,\"taskStatus\":1}]}}");
        mApp.launchMain();
        Activity tasks = mApp.click(R.id.task_view);
        Activity select = mApp.clickText(tasks.findViewById(R.id.recycler), "立即前往");
        assertEquals("选择车辆", title(select));

        mApp.clickText(select.findViewById(R.id.recycler), "粤B67890");
        Activity base = mApp.click(R.id.next_text);
        assertEquals("违章查缴", title(base));

        assertEquals(AppConfig.getBanBanDaiJiaoUrl(), browse(R.id.pay_layout));
        Activity result = mApp.click(R.id.select_layout);
        assertEquals("IllegalPayCostActivity", result.getClass().getSimpleName());
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().toString().contains("不按导向车道行驶"));
    }

    @Test
    public void homeCardRoutesViolationsByChannel() throws Exception {
        // 没有车：去车库
        cars("");
        mApp.launchMain();
        Activity garage = mApp.click(R.id.illegal);
        assertEquals("MyGarageActivity", garage.getClass().getSimpleName());
        assertTrue(garage.findViewById(R.id.empty_garage_layout).isShown());

        // 交管122：取验证码，输入后查询
        cars(CAR1);
        mApp.answer("/oc/a/tools/vehicle/jgj/qrcode/query", CODE);
        mApp.answer("/oc/a/tools/vehicle/jgj/violation/query",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"jd122Info\":{\"zs\":3,\"bd\":1,\"bs\":2,\"ws\":0}}}");
        mApp.start();
        Activity select = mApp.click(R.id.illegal);
        assertEquals("IllegalSelectActivity", select.getClass().getSimpleName());
        assertEquals("京A12345", mApp.form("/oc/a/tools/vehicle/jgj/qrcode/query").get("plate"));
        enterCode("m3n4");
        Map<String, String> query = mApp.form("/oc/a/tools/vehicle/jgj/violation/query");
        assertEquals("1", query.get("vehicleId"));
        assertEquals("ck-1", query.get("cookiesKey"));
        assertEquals("m3n4", query.get("code"));
        // The count shown is zs from the violation reply.
        assertEquals("3", text(select, R.id.count_text));

        // 其他渠道：违章列表，代缴在浏览器里打开帮帮的页面
        cars(CAR2);
        mApp.answer("/oc/a/tools/vehicle/banban/carid/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"bbCarId\":\"bb-9\"}}");
        mApp.start();
        Activity pay = mApp.click(R.id.illegal);
        assertEquals("查询结果", title(pay));
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().toString().contains("深南大道"));
        assertEquals("1024", mApp.form("/oc/a/task/client/report").get("taskId"));
        assertEquals(AppConfig.getBanBanUrl("bb-9"), browse(R.id.bottom_text));
        assertEquals("2", mApp.form("/oc/a/tools/vehicle/banban/carid/query").get("vehicleId"));
    }

    @Test
    public void violationResultAsksToCompleteCarInfo() throws Exception {
        // Channel 2 with violationCorrect false offers "补全信息" instead of payment.
        cars(CAR1.replace("\"channelType\":1,\"jg122Info\":{\"zs\":1},\"violationCorrect\":true", "\"channelType\":2,\"violationCorrect\":false"));
        mApp.answer("/oc/a/tools/vehicle/modify", OK);
        mApp.launchMain();
        Activity pay = mApp.click(R.id.illegal);
        assertEquals("补全信息", text(pay, R.id.bottom_text));

        Activity edit = mApp.click(R.id.bottom_text);
        mApp.type(R.id.car_frame_edit, "LSVAB12345");
        // The answer is changed before saving so the reload after the edit returns a corrected car
        // with the same id 1.
        cars(CAR2.replace("\"id\":2", "\"id\":1"));
        mApp.click(R.id.submit_text);
        assertEquals("LSVAB12345", mApp.form("/oc/a/tools/vehicle/modify").get("evin"));
        // The edit page finishes with result code 600. Returning it to the pay page switches the
        // button to "立即代缴".
        assertEquals(600, shadowOf(edit).getResultCode());
        mApp.returnResult(pay, edit);
        assertEquals("立即代缴", text(pay, R.id.bottom_text));
    }
}

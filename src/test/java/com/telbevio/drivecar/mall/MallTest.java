package com.telbevio.drivecar.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.event.WXPayEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private static AppRunner mApp;

    /**
     * Generic success body for calls whose data the app only checks for success.
     */
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":true}";
    /**
     * Two SKUs: black (9.9, 100 points, stock 5) is preselected, and white costs 12.5 and 120
     * points (stock 3).
     */
    static final String GOODS = "{\"code\":0,\"msg\":\"\",\"data\":{\"spuDetail\":{\"spuId\":101,\"productName\":\"车载手机支架\","
            + "\"exchangePrice\":9.9,\"exchangeIntegrals\":100,\"marketPrice\":39,\"desc\":\"<p>支架</p>\",\"productImageList\":[],\"skuList\":["
            + "{\"skuId\":1011,\"spuId\":101,\"stock\":5,\"exchangePrice\":9.9,\"exchangeIntegrals\":100,\"skuAttrList\":[{\"key\":\"颜色\",\"value\":\"黑色\"}]},"
            + "{\"skuId\":1012,\"spuId\":101,\"stock\":3,\"exchangePrice\":12.5,\"exchangeIntegrals\":120,\"skuAttrList\":[{\"key\":\"颜色\",\"value\":\"白色\"}]}]}}}";
    /**
     * Address 7 is the only one and is the default, so settlement picks it without user input.
     */
    static final String ADDRESS = addresses(7, "张三", "东城区", "110101", "长安街1号");
    static final String NO_ADDRESS = "{\"code\":0,\"msg\":\"\",\"data\":{\"addressList\":[]}}";
    /**
     * Placeholders in order: orderSn, orderStatus, product name.
     */
    static final String ORDER = "{\"orderSn\":\"%s\",\"orderStatus\":%d,\"createTime\":1700000000000,\"payAmount\":9.9,\"totalAmount\":9.9,"
            + "\"exchangeIntegrals\":100,\"postageDesc\":\"邮费全免\",\"recvUserName\":\"张三\",\"recvUserMobile\":\"13000000000\",\"recvAddress\":\"北京市东城区长安街1号\","
            + "\"expressSn\":\"YT100\",\"expressCompanyCode\":\"YTO\",\"countdown\":600,\"orderGoodsList\":[{\"spuId\":101,\"skuId\":1011,\"productName\":\"%s\","
            + "\"exchangePrice\":9.9,\"exchangeIntegrals\":100,\"buyCnt\":1,\"skuAttrList\":[{\"key\":\"颜色\",\"value\":\"黑色\"}]}]}";

    /**
     * Builds a list with one default address in Beijing; only id, name, region, region code and
     * detail vary.
     */
    static String addresses(int id, String name, String region, String regionCode, String detail) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"addressList\":[{\"id\":" + id + ",\"recvName\":\"" + name + "\",\"recvMobile\":\"13100000000\","
                + "\"recvProvince\":\"北京市\",\"recvProvinceCode\":\"110000\",\"recvCity\":\"北京市\",\"recvCityCode\":\"110100\",\"recvRegion\":\"" + region
                + "\",\"recvRegionCode\":\"" + regionCode + "\",\"recvDetailAdress\":\"" + detail + "\",\"defaultType\":true}]}}";
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 商城页 -> 第一件商品 -> 立即兑换 -> 规格弹窗里兑换，停在订单结算 */
    private Activity openSettlement() {
        // The detail answer is set again because another test may have left a changed copy on the
        // shared runner.
        mApp.answer("/oc/a/mall/product/detail/query", GOODS);
        mApp.launchMain();
        mApp.click(R.id.menu_bar_mall_layout);
        mApp.clickItem(R.id.recycler, 1, R.id.root_view);
        mApp.click(R.id.buy_text);
        // Returns the screen opened by the popup's buy button, the settlement activity.
        return mApp.click(AppRunner.popup().findViewById(R.id.buy_text));
    }

    /** 商城列表 -> 商品详情 -> 选规格 -> 订单结算 -> 微信支付（没有微信：未付）-> 取消 -> 支付失败页再付 -> 付了 -> 查看订单 */
    @Test
    public void buyGoodsFromMallTab() {
        mApp.answer("/oc/a/mall/product/detail/query", GOODS);
        mApp.answer("/oc/a/user/receiver-address/list/query", ADDRESS);
        mApp.answer("/oc/a/mall/product/buy/address/check", OK);
        mApp.answer("/oc/a/mall/order/buy", "{\"code\":0,\"msg\":\"\",\"data\":{\"payArgs\":{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"orderSn\":\"SN1\"}}}");
        mApp.answer("/oc/a/mall/order/repay", "{\"code\":0,\"msg\":\"\",\"data\":{\"payArgs\":{\"appid\":\"wx1\",\"prepayid\":\"p2\",\"orderSn\":\"SN1\"}}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_mall_layout);
        // The balance 260 matches the wallet figure on the home card.
        assertTrue(mApp.visibleTexts().contains("帮票 260"));

        mApp.clickItem(R.id.recycler, 1, R.id.root_view);
        assertEquals("101", mApp.form("/oc/a/mall/product/detail/query").get("spuId"));
        // Ordinary goods query task 1032 on the detail page; retail goods query 1028.
        assertEquals("1032", mApp.form("/oc/a/task/complete/status/query").get("taskId"));
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("车载手机支架") && texts.contains("已选: 黑色 "));

        mApp.click(R.id.buy_text);
        // 数量框清空后再选规格
        ((EditText) AppRunner.popup().findViewById(R.id.number_text)).setText("");
        mApp.clickText(AppRunner.popup(), "白色");
        mApp.click(AppRunner.popup().findViewById(R.id.add_text));
        mApp.click(AppRunner.popup().findViewById(R.id.add_text));
        mApp.click(AppRunner.popup().findViewById(R.id.buy_text));
        assertEquals("OrderSettlementActivity", mApp.mCurrent.getClass().getSimpleName());
        texts = mApp.visibleTexts();
        // 2 × 12.5 = ¥25.00 and 2 × 120 = 240 points, so the price follows the white SKU chosen in
        // the popup.
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("支付¥25.00") && texts.contains("240帮票"));

        mApp.click(R.id.pay_text);
        // The address check runs before the order is placed and carries the default address id.
        assertEquals("7", mApp.form("/oc/a/mall/product/buy/address/check").get("recvId"));
        Map<String, String> buy = mApp.form("/oc/a/mall/order/buy");
        assertEquals("1012", buy.get("skuId"));
        assertEquals("2", buy.get("buyCnt"));
        assertEquals("7", buy.get("recvId"));
        // 没有微信：订单未付
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(mApp.mScreens.contains("OrderResultActivity"));

        // 微信回调：用户取消支付
        Const.BUS.post(new WXPayEvent(-2));
        // The cancel result must route to the result page showing the payment failure.
        mApp.follow();
        assertEquals("OrderResultActivity", mApp.mCurrent.getClass().getSimpleName());
        assertTrue(mApp.visibleTexts().contains("支付失败"));
        mApp.click(R.id.bottom_text);
        // Paying again sends the orderSn taken from the first buy response.
        assertEquals("SN1", mApp.form("/oc/a/mall/order/repay").get("orderSn"));

        // 测试自己的微信回调：这次付了 -> 支付成功页“查看订单”
        Const.BUS.post(new WXPayEvent(0));
        mApp.settle();
        assertTrue(mApp.visibleTexts().contains("支付成功"));
        mApp.click(R.id.back_text);
        assertEquals("OrderActivity", mApp.mCurrent.getClass().getSimpleName());
    }

    /** 商城头部“汽车新零售” -> 列表 -> 商品详情（新零售商品的浏览任务 1028） */
    @Test
    public void carRetailOpensGoods() {
        mApp.answer("/oc/a/mall/product/list/query/car", "{\"code\":0,\"msg\":\"\",\"data\":{\"subscriptionRatio\":0.1,\"pageData\":{\"haveNext\":false,"
                + "\"data\":[{\"spuId\":301,\"productName\":\"新能源轿车\",\"productPic\":\"\",\"exchangePrice\":99800,\"exchangeIntegrals\":5000}]}}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_mall_layout);
        mApp.click(R.id.xls_image);
        assertEquals("CarRetailActivity", mApp.mCurrent.getClass().getSimpleName());
        List<String> texts = mApp.visibleTexts();
        // 5000 points × ratio 0.1 = 500 yuan deductible, and the price 99800 is shown with two
        // decimals.
        assertTrue(texts.toString(), texts.contains("新能源轿车") && texts.contains("99800.00") && texts.contains("【帮票可抵扣500元】"));

        mApp.clickItem(R.id.recycler, 0, R.id.root_view);
        assertEquals("GoodsDetailsActivity", mApp.mCurrent.getClass().getSimpleName());
        assertEquals("301", mApp.form("/oc/a/mall/product/detail/query").get("spuId"));
        assertEquals("1028", mApp.form("/oc/a/task/complete/status/query").get("taskId"));
    }

    /** 订单结算没有地址 -> 地址管理 -> 新增（省市区选择器）-> 选中回到结算 */
    @Test
    public void addAddressAndPickItForOrder() {
        mApp.answer("/oc/a/user/receiver-address/list/query", NO_ADDRESS);
        mApp.answer("/oc/a/user/receiver-address/add", OK);
        Activity settlement = openSettlement();
        mApp.click(R.id.no_address_layout);
        Activity manager = mApp.mCurrent;
        assertEquals("AddressManagerActivity", manager.getClass().getSimpleName());

        mApp.click(R.id.bottom_text);
        mApp.type(R.id.consignee_edit, "李四");
        mApp.type(R.id.phone_edit, "13100000000");
        mApp.type(R.id.address_edit, "朝阳路8号");
        mApp.click(R.id.city_edit);
        // Setting the third picker to value 2 must give region 朝阳区 with code 110105, as the form
        // asserts.
        AppRunner.findAll(AppRunner.dialog(), NumberPicker.class).get(2).setValue(2);
        mApp.clickText(AppRunner.dialog(), "确定");
        // The new list answer has to be in place before saving, because the address manager
        // queries again once the add event arrives.
        mApp.answer("/oc/a/user/receiver-address/list/query", addresses(8, "李四", "朝阳区", "110105", "朝阳路8号"));
        mApp.click(R.id.bottom_text);
        Map<String, String> add = mApp.form("/oc/a/user/receiver-address/add");
        assertEquals("李四", add.get("recvName"));
        assertEquals("13100000000", add.get("recvMobile"));
        assertEquals("110000", add.get("recvProvinceCode"));
        assertEquals("110105", add.get("recvRegionCode"));
        assertEquals("朝阳区", add.get("recvRegion"));
        assertEquals("朝阳路8号", add.get("recvDetailAdress"));
        // Saving closes the edit screen.
        assertTrue(mApp.mCurrent.isFinishing());

        // 地址管理收到新增事件后重新查询：点新地址回到结算
        mApp.mCurrent = manager;
        mApp.clickItem(R.id.address_recycler, 0, R.id.root_view);
        assertTrue(manager.isFinishing());
        // Picking a row closes the manager; its result is handed back to settlement, which then
        // shows the full address.
        mApp.returnResult(settlement, manager);
        assertTrue(mApp.visibleTexts().contains("北京市北京市朝阳区朝阳路8号"));
    }

    /** 结算页点地址 -> 地址管理 -> 编辑（保存）-> 再编辑里删除 */
    @Test
    public void editAndRemoveAddress() {
        mApp.answer("/oc/a/user/receiver-address/list/query", ADDRESS);
        mApp.answer("/oc/a/user/receiver-address/modify", OK);
        mApp.answer("/oc/a/user/receiver-address/remove", OK);
        openSettlement();
        Activity manager = mApp.click(R.id.has_address_layout);
        mApp.clickItem(R.id.address_recycler, 0, R.id.modify_text);
        assertTrue(mApp.visibleTexts().contains("编辑收货地址"));
        mApp.type(R.id.address_edit, "长安街2号");
        // The list answer is replaced before saving so the manager's re-query shows the edited
        // detail.
        mApp.answer("/oc/a/user/receiver-address/list/query", addresses(7, "张三", "东城区", "110101", "长安街2号"));
        mApp.click(R.id.bottom_text);
        Map<String, String> modify = mApp.form("/oc/a/user/receiver-address/modify");
        // Modify keeps id 7 and resends the fields that were not changed.
        assertEquals("7", modify.get("recvId"));
        assertEquals("张三", modify.get("recvName"));
        assertEquals("110101", modify.get("recvRegionCode"));
        assertEquals("长安街2号", modify.get("recvDetailAdress"));
        assertTrue(mApp.mCurrent.isFinishing());

        // 地址管理收到修改事件后重新查询
        mApp.mCurrent = manager;
        assertTrue(mApp.visibleTexts().contains("北京市北京市东城区长安街2号"));

        mApp.clickItem(R.id.address_recycler, 0, R.id.modify_text);
        mApp.click(R.id.delete_text);
        mApp.clickText(AppRunner.dialog(), "删除");
        assertEquals("7", mApp.form("/oc/a/user/receiver-address/remove").get("recvId"));
    }

    /** 我的 -> 我的订单：确认收货、查看物流、订单详情里再付（没有微信：未付） */
    @Test
    public void ordersReceiveLogisticsAndDetails() {
        mApp.answer("/oc/a/mall/order/status/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"userOrder\":{\"waitReceiveCnt\":1,\"waitSendCnt\":0}}}");
        // Rows in order: SN2 status 2 (玻璃水), SN3 status 3 (洗车券), SN0 status 0 (unpaid holder).
        mApp.answer("/oc/a/mall/order/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":["
                + String.format(ORDER, "SN2", 2, "玻璃水") + "," + String.format(ORDER, "SN3", 3, "洗车券") + "," + String.format(ORDER, "SN0", 0, "车载手机支架") + "]}}}");
        mApp.answer("/oc/a/mall/order/receive/confirm", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        mApp.answer("/oc/a/mall/order/express/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"expressSn\":\"YT100\",\"expressInfo\":{\"expCompanyName\":\"圆通速递\","
                + "\"expCompanyPhone\":\"95554\",\"expressTransportList\":[{\"expressStatusInfo\":\"已签收\",\"expressTime\":\"2024-03-02 10:00\"}]}}}");
        mApp.answer("/oc/a/mall/order/repay", "{\"code\":0,\"msg\":\"\",\"data\":{\"payArgs\":{\"appid\":\"wx1\",\"prepayid\":\"p3\",\"orderSn\":\"SN0\"}}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        // The fourth function entry on the "me" tab opens the order list.
        Activity orders = mApp.clickItem(R.id.functions_recycler, 3, R.id.root_view);
        assertEquals("OrderActivity", orders.getClass().getSimpleName());
        // The list is first queried with orderStatus -1 for all orders.
        assertEquals("-1", mApp.form("/oc/a/mall/order/list/query").get("orderStatus"));
        List<String> texts = mApp.visibleTexts();
        // "待收货(1)" comes from waitReceiveCnt, not from the rows.
        assertTrue(texts.toString(), texts.contains("待收货(1)") && texts.contains("玻璃水") && texts.contains("确认收货") && texts.contains("洗车券"));

        mApp.clickItem(R.id.recycler_view, 0, R.id.button_1);
        assertEquals("SN2", mApp.form("/oc/a/mall/order/receive/confirm").get("orderSn"));
        // Confirming receipt updates the row's status text in place to "已完成".
        assertEquals("已完成", ((TextView) mApp.row(R.id.recycler_view, 0).findViewById(R.id.oder_status_text)).getText().toString());

        // The logistics button on the SN3 row sends the row's express number and company code.
        mApp.clickItem(R.id.recycler_view, 1, R.id.button_3);
        assertEquals("LogisticsActivity", mApp.mCurrent.getClass().getSimpleName());
        Map<String, String> express = mApp.form("/oc/a/mall/order/express/query");
        assertEquals("YT100", express.get("expressSn"));
        assertEquals("YTO", express.get("expressCompanyCode"));
        texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("圆通速递  95554") && texts.contains("已签收") && texts.contains("运单号: YT100"));

        mApp.mCurrent = orders;
        // Back on the list, the third row (status 0) opens the details, which offer to pay.
        mApp.clickItem(R.id.recycler_view, 2, R.id.root_view);
        assertEquals("OrderDetailsActivity", mApp.mCurrent.getClass().getSimpleName());
        texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("车载手机支架") && texts.contains("立即支付"));
        mApp.click(R.id.button_1);
        assertEquals("SN0", mApp.form("/oc/a/mall/order/repay").get("orderSn"));
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** 首页广告“限时特惠” -> 优惠详情，点赞 */
    @Test
    public void preferentialDetailsFromBanner() {
        // The detail query must send the goodsId after the underscore in targetValue, 55.
        mApp.answer("/oc/a/ad/banner/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"bannerList\":[{\"bId\":9,\"bIcon\":\"\",\"targetType\":4,\"targetValue\":\"10002_55\"}]}}");
        mApp.answer("/oc/a/goods/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"goodsDetail\":{\"goodsId\":55,\"goodsName\":\"保养套餐五折\","
                + "\"goodsKeywordList\":[\"保养\",\"限时\"],\"goodsStat\":{\"praiseCnt\":4}}}}");
        mApp.answer("/oc/h5/goods/praise", OK);
        mApp.launchMain();
        ViewPager banner = mApp.mCurrent.findViewById(R.id.my_view_pager);
        mApp.click(banner.getChildAt(0));
        assertEquals("PreferentialDetailsActivity", mApp.mCurrent.getClass().getSimpleName());
        assertEquals("55", mApp.form("/oc/a/goods/detail").get("goodsId"));
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("保养套餐五折") && texts.contains("限时") && texts.contains("4"));

        mApp.click(R.id.zan_layout);
        assertEquals("55", mApp.form("/oc/h5/goods/praise").get("goodsId"));
        // After a like, the count goes from 4 to 5 on the page.
        assertTrue(mApp.visibleTexts().contains("5"));
    }

    /** 0元购（入口只在不用的地图页，按路由打开）-> 商品 -> 结算按地址省份收运费，直接下单 */
    @Test
    public void zeroPriceGoodsPayFreight() {
        mApp.answer("/oc/a/mall/product/list/query/zero", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,"
                + "\"data\":[{\"spuId\":201,\"productName\":\"免费洗车\",\"productPic\":\"\",\"exchangePrice\":0,\"exchangeIntegrals\":0,\"marketPrice\":30}]}}}");
        // Each replace changes both copies of that price, so the product and both SKUs cost 0.
        mApp.answer("/oc/a/mall/product/detail/query", GOODS.replace("9.9", "0").replace("12.5", "0"));
        mApp.answer("/oc/a/mall/product/freight/template/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"freightTemplateList\":["
                + "{\"code\":\"110000\",\"firstWeightFreightPrice\":8,\"additionalWeightFreightPrice\":2}]}}");
        mApp.answer("/oc/a/user/receiver-address/list/query", ADDRESS);
        mApp.launchMain();
        mApp.jump(Const.JUMPER.zero());
        assertTrue(mApp.visibleTexts().contains("免费洗车"));
        mApp.clickItem(R.id.recycler, 0, R.id.root_view);
        assertEquals("201", mApp.form("/oc/a/mall/product/detail/query").get("spuId"));
        mApp.click(R.id.buy_text);
        mApp.click(AppRunner.popup().findViewById(R.id.buy_text));
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().contains("支付¥8.00"));

        // The request count is taken before paying because earlier tests on the shared runner may
        // already have sent address checks.
        int checks = mApp.requests("/oc/a/mall/product/buy/address/check").size();
        mApp.click(R.id.pay_text);
        // The zero-price path places the order without an address check.
        assertEquals(checks, mApp.requests("/oc/a/mall/product/buy/address/check").size());
        Map<String, String> buy = mApp.form("/oc/a/mall/order/buy");
        assertEquals("1011", buy.get("skuId"));
        assertEquals("7", buy.get("recvId"));
        assertEquals("1", buy.get("postageType"));
    }
}

package com.telbevio.drivecar.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.Const;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** 游乐场、幸运转盘、我的奖品与收货地址、排行榜、0元购 */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {
    /**
     * One prize record with log id 48 is used by both the draw test and the address test. The ids
     * asserted later must match it.
     */
    private static final String PRIZE = "{\"id\":48,\"prizeType\":2,\"prizeStatus\":0,\"prizeNum\":1,\"createTime\":1586925872000,"
            + "\"prizeDesc\":\"车载香薰\",\"prizeName\":\"香薰\"}";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // The prize list is registered once, since both the wheel and the my-prize tests open the
        // wheel.
        mApp.answer("/oc/a/game/lottery/prize/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"lotteryList\":["
                + "{\"id\":1,\"prizeName\":\"10帮票\",\"prizeType\":1},{\"id\":2,\"prizeName\":\"香薰\",\"prizeType\":2}]}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    @Test
    public void parkShowsSixGamesComingSoon() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_mall_layout);
        mApp.click(R.id.ylc_image);
        assertEquals("AmusementParkActivity", mApp.lastScreen());
        RecyclerView recycler = mApp.mCurrent.findViewById(R.id.recycler);
        assertEquals(6, recycler.getAdapter().getItemCount());
        mApp.click(mApp.row(R.id.recycler, 0));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wheelDrawsAndOpensTheWonPrize() {
        // The drawn lottery id 2 matches a prize-list entry. Its prizeLogId 48 is what the detail
        // query must send.
        mApp.answer("/oc/a/game/lottery/play", "{\"code\":0,\"msg\":\"\",\"data\":{\"lottery\":{\"id\":2,\"prizeName\":\"香薰\",\"prizeType\":2},\"prizeLogId\":48}}");
        mApp.answer("/oc/a/game/lottery/user/prize/log/detail/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"lotteryPrizeLog\":" + PRIZE + "}}");
        mApp.launchMain();
        mApp.jump(Const.JUMPER.rotaryTable());
        Activity wheel = mApp.mCurrent;
        // Opening the wheel loads the prize list exactly once.
        assertEquals(1, mApp.requests("/oc/a/game/lottery/prize/list/query").size());
        mApp.click(R.id.rule_text);
        assertTrue(mApp.visibleTexts().contains("转盘规则"));
        // The start button is taken from the saved wheel activity, not from whatever screen is
        // current after the rules were opened.
        wheel.findViewById(R.id.start_text).performClick();
        mApp.follow();
        assertEquals(1, mApp.requests("/oc/a/game/lottery/play").size());
        // 转盘转完（4 秒）停在抽中的奖品，实物奖品打开奖品详情
        mApp.later(5000);
        assertEquals("PrizeDetailsActivity", mApp.lastScreen());
        List<BackendServer.Request> details = mApp.requests("/oc/a/game/lottery/user/prize/log/detail/query");
        assertEquals("48", details.get(0).form.get("prizeLogId"));
        assertTrue(mApp.visibleTexts().containsAll(Arrays.asList("香薰", "车载香薰", "待完善信息", "去填写")));
    }

    @Test
    public void myPrizeGetsAShippingAddress() {
        mApp.answer("/oc/a/game/lottery/user/prize/log/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":[" + PRIZE + "]}}}");
        mApp.answer("/oc/a/user/receiver-address/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"addressList\":[{\"id\":7,\"recvName\":\"张三\","
                + "\"recvMobile\":\"13800000000\",\"recvProvince\":\"北京市\",\"recvCity\":\"北京市\",\"recvRegion\":\"朝阳区\",\"recvDetailAdress\":\"建国路1号\"}]}}");
        mApp.answer("/oc/a/game/lottery/user/prize/recvaddr/bind", "{\"code\":0,\"msg\":\"\",\"data\":{\"prizeLogId\":48}}");
        mApp.launchMain();
        mApp.jump(Const.JUMPER.rotaryTable());
        mApp.click(R.id.my_prize_text);
        assertTrue(mApp.visibleTexts().containsAll(Arrays.asList("我的奖品", "香薰", "待完善")));
        // Row 0 is the single prize. Its get_text button opens the prize details that the address
        // is later returned to.
        Activity details = mApp.clickItem(R.id.recycler_view, 0, R.id.get_text);
        Activity address = mApp.click(R.id.address_view);
        assertEquals("AddressManagerActivity", mApp.lastScreen());
        mApp.clickItem(R.id.address_recycler, 0, R.id.root_view);
        // 选中的地址返回给奖品详情
        mApp.returnResult(details, address);
        BackendServer.Request bind = mApp.requests("/oc/a/game/lottery/user/prize/recvaddr/bind").get(0);
        assertEquals("48", bind.form.get("prizeLogId"));
        assertEquals("7", bind.form.get("recvId"));
        // The address is province, city, region and detail joined with no separator.
        assertEquals("北京市北京市朝阳区建国路1号", ((TextView) details.findViewById(R.id.address_text)).getText().toString());
    }

    @Test
    public void rankListShowsMyRankAndTheList() {
        mApp.answer("/oc/a/rank/user/month/integral/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"rankIndex\":3,\"userMonthIntegral\":120,"
                + "\"rankList\":[{\"userId\":21,\"nickName\":\"老司机\",\"userIntegral\":900,\"rankIndex\":1}]}}");
        mApp.launchMain();
        mApp.jump(Const.JUMPER.rankList());
        // The rank line must match exactly, including the four spaces between rank and points.
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().containsAll(Arrays.asList("排行榜", "我的排名: 3    本月帮票: 120", "老司机", "900帮票")));
    }

    @Test
    public void zeroListOpensGoods() {
        mApp.answer("/oc/a/mall/product/list/query/zero", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":["
                + "{\"spuId\":301,\"productName\":\"0元洗车\",\"exchangePrice\":0,\"exchangeIntegrals\":50,\"marketPrice\":3000}]}}}");
        mApp.launchMain();
        mApp.jump(Const.JUMPER.zero());
        // exchangeIntegrals 50 is shown as "+50帮票".
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().containsAll(Arrays.asList("0元购", "0元洗车", "+50帮票")));
        mApp.click(mApp.row(R.id.recycler, 0));
        assertEquals("GoodsDetailsActivity", mApp.lastScreen());
        // The default of 0 makes a missing spuId extra fail the check.
        assertEquals(301, mApp.mCurrent.getIntent().getIntExtra("spuId", 0));
    }
}

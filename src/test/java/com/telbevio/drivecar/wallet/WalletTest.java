package com.telbevio.drivecar.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.ui.fragment.main.FragmentMall;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static AppRunner mApp;

    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":true}";
    /**
     * The balance of 260 is shown on both the wallet page and the money page. The card number is
     * shown as "账号：…".
     */
    static final String BALANCE = "{\"code\":0,\"msg\":\"\",\"data\":{\"userBalance\":{\"cardNumber\":\"6200000000000001\",\"userId\":10001,\"balance\":260}}}";

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        mApp.answer("/oc/a/wallet/integrals/query", BALANCE);
        // 已实名的用户（应用创建时查询，早于每个测试）
        mApp.answer("/oc/a/user/my/info/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"userInfo\":{\"userId\":10001,\"nickName\":\"测试司机\","
                + "\"identityAuthStatus\":2,\"userIcon\":\"\",\"userLevel\":{\"userLevel\":3,\"maxLevel\":10}}}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 商城页的“帮票 N” -> 我的帮票 */
    private Activity openWallet() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_mall_layout);
        // Only the mall fragment's view is searched for wallet_text. If no FragmentMall is
        // attached, this ends in the AssertionError below.
        for (Fragment fragment : ((FragmentActivity) mApp.mCurrent).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMall) {
                return mApp.click(fragment.getView().findViewById(R.id.wallet_text));
            }
        }
        throw new AssertionError("no mall tab");
    }

    /** 商城页“帮票 N” -> 我的帮票（余额、账号）-> 帮票明细 */
    @Test
    public void walletShowsBalanceAndDetails() {
        // An entry with income true is shown with "+" (10 gives "+10"); one with income false is
        // shown with "-" (100 gives "-100").
        mApp.answer("/oc/a/wallet/integrals/details/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":["
                + "{\"createTimestamp\":1700000000000,\"income\":true,\"bizValue\":\"每日签到\",\"integrals\":10},"
                + "{\"createTimestamp\":1700086400000,\"income\":false,\"bizValue\":\"兑换商品\",\"integrals\":100}]}}}");
        openWallet();
        assertEquals("MyWalletActivity", mApp.mCurrent.getClass().getSimpleName());
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("测试司机") && texts.contains("260") && texts.contains("账号：6200000000000001"));

        mApp.click(R.id.wallet_record);
        assertEquals("1", mApp.form("/oc/a/wallet/integrals/details/query").get("currentPage"));
        texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("每日签到") && texts.contains("+10") && texts.contains("兑换商品") && texts.contains("-100"));
    }

    /** 我的帮票 -> 我的钱包：提现一档 -> 提现记录 */
    @Test
    public void withdrawAndSeeRecords() {
        // The amounts are shown divided by 100: 30 gives "0.3元" and 100 gives "1元". A
        // cashoutStatus of 1 shows "已提现".
        mApp.answer("/oc/a/wallet/cashout/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"cashoutList\":["
                + "{\"levelCode\":1,\"amount\":30,\"cashoutStatus\":1},{\"levelCode\":2,\"amount\":100,\"cashoutStatus\":0}]}}");
        mApp.answer("/oc/a/wallet/cashout/apply", OK);
        mApp.answer("/oc/a/wallet/cashout/log/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"cashoutLogList\":["
                + "{\"id\":1,\"cashoutAmount\":30,\"cashoutLevel\":1},{\"id\":2,\"cashoutAmount\":100,\"cashoutLevel\":2}]}}");
        openWallet();
        mApp.click(R.id.take_text);
        assertEquals("MyMoneyActivity", mApp.mCurrent.getClass().getSimpleName());
        List<String> texts = mApp.visibleTexts();
        // "2级" comes from levelCode 2, and "1元" comes from its amount of 100.
        assertTrue(texts.toString(), texts.contains("260") && texts.contains("2级") && texts.contains("1元") && texts.contains("已提现"));

        // 第 0 项是头部
        mApp.clickItem(R.id.recycler, 2, R.id.take_text);
        assertEquals("2", mApp.form("/oc/a/wallet/cashout/apply").get("cashoutLevel"));
        // After a successful apply, that row's button turns to "已提现".
        assertEquals("已提现", ((TextView) mApp.row(R.id.recycler, 2).findViewById(R.id.take_text)).getText().toString());

        mApp.click(R.id.mine_text);
        assertEquals("WithdrawalRecordActivity", mApp.mCurrent.getClass().getSimpleName());
        texts = mApp.visibleTexts();
        // The total "1.30元" is (30 + 100) / 100. Each log line shows its own amount divided by
        // 100.
        assertTrue(texts.toString(), texts.contains("1.30元") && texts.contains("0.3元已提现") && texts.contains("1元已提现"));
    }

    /** 我的帮票 -> 转账（查对方账号、验证码、确认弹窗）*/
    @Test
    public void transferPointsToAnotherCard() {
        // The mobile number 13000000000 is expected to be shown masked as "130****0000".
        mApp.answer("/oc/a/user/mobile/get", "{\"code\":0,\"msg\":\"\",\"data\":{\"mobile\":\"13000000000\"}}");
        mApp.answer("/oc/a/wallet/user/query/by/card", "{\"code\":0,\"msg\":\"\",\"data\":{\"nickName\":\"老王\",\"mobile\":\"131****0002\",\"authStatus\":2}}");
        mApp.answer("/oc/a/user/account/written-off/validateCode/get", OK);
        mApp.answer("/oc/a/wallet/target/user/transfer", OK);
        openWallet();
        Activity transfer = mApp.click(R.id.transfer_text);
        assertEquals("TransferActivity", transfer.getClass().getSimpleName());
        assertTrue(mApp.visibleTexts().contains("手机号:130****0000"));

        EditText account = transfer.findViewById(R.id.account_edit);
        EditText money = transfer.findViewById(R.id.money_edit);
        account.requestFocus();
        account.setText("6200000000000002");
        // 账号框失去焦点时查询对方
        money.requestFocus();
        // Moving focus off the account box starts the card lookup, and settle lets its request
        // finish before the asserts.
        mApp.settle();
        assertEquals("6200000000000002", mApp.form("/oc/a/wallet/user/query/by/card").get("targetCardNumber"));
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().contains("用户:老王        手机号:131****0002"));

        mApp.click(R.id.get_code_text);
        // Exactly one code request is sent for one tap.
        assertEquals(1, mApp.requests("/oc/a/user/account/written-off/validateCode/get").size());
        money.setText("50");
        mApp.type(R.id.code_edit, "1234");
        mApp.click(R.id.ok_text);
        // The confirm popup repeats the amount typed in money_edit.
        assertTrue(AppRunner.visibleTexts(AppRunner.popup()).contains("50帮票"));
        mApp.click(AppRunner.popup().findViewById(R.id.buy_text));
        Map<String, String> request = mApp.form("/oc/a/wallet/target/user/transfer");
        assertEquals("6200000000000002", request.get("targetCardNumber"));
        assertEquals("50", request.get("integrals"));
        assertEquals("1234", request.get("validateCode"));
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        assertTrue(transfer.isFinishing());
    }

    /** 转账：先查到已实名的账号，再改成未实名的账号，确认时提示对方未实名 */
    @Test
    public void transferToUnverifiedCardWarnsAfterVerifiedOne() {
        // %d is the authStatus. Per the test description, 2 is a verified account and 1 is an
        // unverified one.
        String card = "{\"code\":0,\"msg\":\"\",\"data\":{\"nickName\":\"老王\",\"mobile\":\"131****0002\",\"authStatus\":%d}}";
        mApp.answer("/oc/a/wallet/user/query/by/card", String.format(card, 2));
        openWallet();
        Activity transfer = mApp.click(R.id.transfer_text);
        EditText account = transfer.findViewById(R.id.account_edit);
        EditText money = transfer.findViewById(R.id.money_edit);
        account.requestFocus();
        account.setText("6200000000000002");
        money.requestFocus();
        mApp.settle();
        // The answer is swapped before the second lookup. The warning must follow the latest
        // lookup, not the verified first one.
        mApp.answer("/oc/a/wallet/user/query/by/card", String.format(card, 1));
        account.requestFocus();
        account.setText("6200000000000003");
        money.requestFocus();
        mApp.settle();
        assertEquals("6200000000000003", mApp.form("/oc/a/wallet/user/query/by/card").get("targetCardNumber"));
        money.setText("50");
        mApp.type(R.id.code_edit, "1234");
        mApp.click(R.id.ok_text);
        // The unverified warning comes as a dialog, not the confirm popup.
        assertTrue(AppRunner.visibleTexts(AppRunner.dialog()).contains("继续转账"));
    }

    /** 我的 -> 兑换码：兑到会员时弹窗，“去看看”打开会员页 */
    @Test
    public void exchangeCodeForVip() {
        mApp.answer("/oc/a/sys/code/exchange", "{\"code\":0,\"msg\":\"\",\"data\":{\"exchangeType\":2,\"exchangeReward\":{\"rewardType\":1}}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        // Row 4 of the functions list is the exchange code entry.
        Activity code = mApp.clickItem(R.id.functions_recycler, 4, R.id.root_view);
        assertEquals("ExchangeCodeActivity", code.getClass().getSimpleName());
        mApp.type(R.id.code_edit, "VIP2024");
        mApp.click(R.id.ok_img);
        assertEquals("VIP2024", mApp.form("/oc/a/sys/code/exchange").get("exchangeCode"));
        mApp.click(AppRunner.popup().findViewById(R.id.see_view));
        assertEquals("VipActivity", mApp.mCurrent.getClass().getSimpleName());
    }

    /** 商品兑换列表（没有入口，按路由打开）-> 商品详情 */
    @Test
    public void exchangeListOpensGoods() {
        mApp.launchMain();
        mApp.jump(Const.JUMPER.exchangeList());
        assertEquals("ExchangeListActivity", mApp.mCurrent.getClass().getSimpleName());
        assertTrue(mApp.visibleTexts().contains("玻璃水 2L"));
        mApp.clickItem(R.id.recycler, 1, R.id.root_view);
        assertEquals("GoodsDetailsActivity", mApp.mCurrent.getClass().getSimpleName());
        assertEquals("102", mApp.form("/oc/a/mall/product/detail/query").get("spuId"));
    }
}

package com.telbevio.drivecar.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.NavigationResultData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 分享：文章的分享对话框（复制链接、微信），导航结束的行程分享；这里没有装微信 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The same URL goes into the stubbed article and is checked on the clipboard.
     */
    private static final String URL = "https://news.example/tire-pressure";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // Answered once for the whole class, since both share tests open the same article.
        mApp.answer("/oc/a/read/article/wechat/detail", "{\"code\": 0, \"msg\": \"\", \"data\": {\"article\": {"
                + "\"articleTitle\": \"夏季轮胎胎压怎么调\", \"articleType\": 2, \"articleUrl\": \"" + URL + "\","
                + " \"articleContent\": \"<p>冷胎时测量</p>\", \"articleCoverImg\": \"\", \"puhlishTime\": 1700000000000,"
                + " \"articleMpStat\": {\"readViewCnt\": 1520, \"praiseCnt\": 3}}}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 资讯 tab “养车窍门”的文章 → 详情 → 分享，返回分享对话框 */
    private static View shareDialog() throws Exception {
        // Relaunches every time, so each test starts from the main screen.
        mApp.launchMain();
        mApp.click(R.id.menu_bar_read_layout);
        mApp.clickText("养车窍门");
        FragmentActivity details = (FragmentActivity) mApp.clickText("夏季轮胎胎压怎么调");
        // 301 is the id of the tapped article in the list answer, so the detail request was made
        // for the tapped row.
        assertEquals("301", mApp.form("/oc/a/read/article/wechat/detail").get("articleId"));
        mApp.click(R.id.share_layout);
        // The share dialog is found by this tag; if the tag changes, this is null and the next
        // line throws.
        DialogFragment share = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("NewsDetailsActivity");
        // Using the decor view lets texts inside the dialog be searched and clicked.
        return share.getDialog().getWindow().getDecorView();
    }

    @Test
    public void copyShareLinkPutsArticleUrlOnClipboard() throws Exception {
        View dialog = shareDialog();
        mApp.clickText(dialog, "复制分享");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));
        // Copying also closes the dialog.
        assertFalse(dialog.isShown());
    }

    @Test
    public void weChatShareWithoutWeChatTellsTheUser() throws Exception {
        View dialog = shareDialog();
        mApp.clickText(dialog, "微信");
        assertTrue(ShadowToast.showedToast("您还未安装微信"));
        // 没有分享成功，不报分享次数
        assertTrue(mApp.requests("/oc/a/read/article/wechat/share").isEmpty());
    }

    @Test
    public void tripShareAfterNavigationNeedsWeChat() throws Exception {
        NavigationResultData trip = new NavigationResultData();
        // Mileage is in metres: 12345 / 1000 = 12.345, shown with two decimals as "12.35公里".
        trip.mAllMileage = 12345f;
        trip.mViolations = 2;
        trip.mAllWallet = 30;
        mApp.launchMain();
        // 导航结束页（导航本身要高德导航的设备，从这里打开）
        mApp.jump(Const.JUMPER.navigationResult(trip));
        // The bottom bar opens the share popup that holds the trip summary.
        mApp.click(R.id.bottom_bar);
        View pop = AppRunner.popup();
        String texts = pop.<TextView>findViewById(R.id.mileage_text).getText() + " "
                + pop.<TextView>findViewById(R.id.result_text).getText();
        assertEquals("12.35公里 违章提醒2次，获得30帮票", texts);
        mApp.click(pop.findViewById(R.id.wechat_view));
        assertTrue(ShadowToast.showedToast("您还未安装微信"));
    }
}

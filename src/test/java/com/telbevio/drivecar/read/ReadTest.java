package com.telbevio.drivecar.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.fragment.main.FragmentRead;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 阅读页（热点视频、养车窍门、新闻资讯）、帮主直播间、热点新闻 */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {
    /**
     * A bare success reply, used for the praise requests.
     */
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":true}";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // 看视频任务未完成
        mApp.answer("/oc/a/task/complete/status/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"userTaskProg\":{\"userTaskStatus\":0}}}");
        // 首页服务：车务服务（10001）和看新闻资讯（20005）
        mApp.answer("/oc/a/driver/service/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"serviceList\":["
                + "{\"id\":3,\"targetType\":3,\"targetValue\":\"10001\",\"serviceIcon\":\"\",\"serviceName\":\"车务服务\"},"
                + "{\"id\":5,\"targetType\":3,\"targetValue\":\"20005\",\"serviceIcon\":\"\",\"serviceName\":\"看资讯\"}]}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /**
     * A single page with haveNext false, so the list asks for no further page.
     */
    static String page(String items) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":[" + items + "]}}}";
    }

    /**
     * The title and url are pasted into the JSON without escaping, so they must not contain quotes
     * or backslashes. readViewCnt 5400 appears as "5k人看过".
     */
    static String info(int id, String title, String url) {
        return "{\"infoId\":" + id + ",\"infoTitle\":\"" + title + "\",\"infoCoverImg\":\"\",\"infoUrl\":\"" + url
                + "\",\"publishTime\":1700000000000,\"readStat\":{\"readViewCnt\":5400}}";
    }

    @Test
    public void hotVideoPlaysWithDetailPraiseAndWatchReward() {
        mApp.answer("/oc/a/read/tv/list/query", page(info(201, "三分钟学会侧方停车", "http://localhost/v/201.mp4")));
        mApp.answer("/oc/a/read/video/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"readInfo\":{\"infoTitle\":\"三分钟学会侧方停车\","
                + "\"infoCoverImg\":\"\",\"readStat\":{\"readViewCnt\":5400,\"praiseCnt\":7}},\"feedUserCard\":{\"nickName\":\"驾校王教练\",\"userIcon\":\"\"}}}");
        mApp.answer("/oc/a/read/video/praise", OK);
        mApp.launchMain();
        mApp.click(R.id.menu_bar_read_layout);

        mApp.clickText("三分钟学会侧方停车");
        assertEquals("DynamicVideoActivity", mApp.lastScreen());
        assertEquals("201", mApp.form("/oc/a/read/video/detail").get("feedId"));
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("驾校王教练") && texts.contains("5k人看过"));

        mApp.click(R.id.like_layout);
        assertEquals("201", mApp.form("/oc/a/read/video/praise").get("feedId"));
        // praiseCnt 7 plus this praise shows 8.
        assertEquals("8", mApp.text(R.id.like_text));

        // 看满 30 秒，上报看视频任务
        mApp.later(31_000);
        assertEquals("1030", mApp.form("/oc/a/task/client/report").get("taskId"));
        mApp.clickText("任务已完成，点击领取奖励");
        assertEquals("DayTaskActivity", mApp.lastScreen());
    }

    @Test
    public void secondTapOnReadTabRefreshesTheList() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_read_layout);
        // The count is taken after the first tap, since loading the tab already queried the list.
        // The second tap must add exactly one more query.
        int count = mApp.requests("/oc/a/read/tv/list/query").size();
        mApp.click(R.id.menu_bar_read_layout);
        assertEquals(count + 1, mApp.requests("/oc/a/read/tv/list/query").size());
    }

    @Test
    public void carTipsChannelOpensWechatArticleAndPraises() {
        mApp.answer("/oc/a/read/article/wechat/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"article\":{\"articleTitle\":\"夏季轮胎胎压怎么调\","
                + "\"articleType\":2,\"articleContent\":\"<p>胎压</p>\",\"articleUrl\":\"\",\"articleCoverImg\":\"\",\"puhlishTime\":1700000000000,"
                + "\"articleMpStat\":{\"readViewCnt\":860,\"praiseCnt\":12}}}}");
        mApp.answer("/oc/a/read/article/wechat/praise", OK);
        mApp.launchMain();
        mApp.click(R.id.menu_bar_read_layout);
        mApp.clickText("养车窍门");

        mApp.clickText("夏季轮胎胎压怎么调");
        assertEquals("NewsDetailsActivity", mApp.lastScreen());
        assertEquals("301", mApp.form("/oc/a/read/article/wechat/detail").get("articleId"));
        assertEquals("860人看过", mApp.text(R.id.read_count));
        assertEquals("夏季轮胎胎压怎么调", mApp.text(R.id.web_title_text));

        mApp.click(R.id.like_layout);
        assertEquals("301", mApp.form("/oc/a/read/article/wechat/praise").get("articleId"));
        // praiseCnt 12 plus this praise shows 13.
        assertEquals("13", mApp.text(R.id.like_count_text));
    }

    @Test
    public void newsLinkSelectsNewsChannelAndOpensArticleWithPraise() {
        mApp.answer("/oc/a/justdrive/article/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"article\":{\"articleId\":401,\"userId\":77,"
                + "\"articleTitle\":\"本市调整尾号限行时间\",\"articleType\":2,\"articleContent\":\"<p>限行</p>\",\"articleUrl\":\"\","
                + "\"articleCoverList\":[],\"puhlishTime\":1700000000000,\"articleStat\":{\"readViewCnt\":410,\"praiseCnt\":3}}}}");
        mApp.answer("/oc/a/justdrive/article/praise", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        mApp.launchMain();
        // 首页服务“看资讯”：切到阅读页并由 ReadIndexEvent 选中新闻资讯频道
        mApp.clickText("看资讯");
        // The delay lets the tab switch and ReadIndexEvent take effect before the pager is read.
        mApp.later(200);
        FragmentRead read = null;
        for (Fragment fragment : ((FragmentActivity) mApp.mCurrent).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentRead) {
                read = (FragmentRead) fragment;
            }
        }
        // read stays null if no FragmentRead is attached, and this line then fails with an
        // exception rather than an assertion.
        assertTrue(read.isVisible());
        // Index 2 is the third page of the read pager.
        assertEquals(2, ((ViewPager) read.getView().findViewById(R.id.view_pager)).getCurrentItem());

        mApp.clickText("本市调整尾号限行时间");
        assertEquals("ArticleDetailsActivity", mApp.lastScreen());
        assertEquals("401", mApp.form("/oc/a/justdrive/article/detail").get("articleId"));
        assertEquals("410人看过", mApp.text(R.id.read_count));

        mApp.click(R.id.like_layout);
        assertEquals("401", mApp.form("/oc/a/justdrive/article/praise").get("articleId"));
        // The praise sends the article's userId 77 as "targetOnwerId", keeping that key's
        // spelling.
        assertEquals("77", mApp.form("/oc/a/justdrive/article/praise").get("targetOnwerId"));
        // praiseCnt 3 plus this praise shows 4.
        assertEquals("4", mApp.text(R.id.like_count_text));
    }

    @Test
    public void studioVideoOpensFromRogueStudioAndPraises() {
        mApp.answer("/oc/a/read/studio/video/list/query", page(info(601, "帮主教你看胎纹", "http://localhost/v/601.mp4")));
        mApp.answer("/oc/a/read/studio/video/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"studioVideo\":{\"infoTitle\":\"帮主教你看胎纹\","
                + "\"infoCoverImg\":\"\",\"readStat\":{\"readViewCnt\":230,\"praiseCnt\":2}}}}");
        mApp.answer("/oc/a/read/studio/video/praise", OK);
        mApp.launchMain();
        mApp.click(R.id.menu_bar_read_layout);
        mApp.click(R.id.zbj_image);
        assertEquals("RogueStudioActivity", mApp.lastScreen());

        // The tap goes to the cover image inside the card whose title is given, not to the title
        // text.
        mApp.clickIn("帮主教你看胎纹", R.id.cover_image);
        assertEquals("StudioVideoActivity", mApp.lastScreen());
        assertEquals("601", mApp.form("/oc/a/read/studio/video/detail").get("videoId"));
        assertTrue(mApp.visibleTexts().contains("230人看过"));

        mApp.click(R.id.like_layout);
        assertEquals("601", mApp.form("/oc/a/read/studio/video/praise").get("videoId"));
        // praiseCnt 2 plus this praise shows 3.
        assertEquals("3", mApp.text(R.id.like_text));
    }

    @Test
    public void carServiceOpensHotNewsListAndArticle() {
        mApp.answer("/oc/a/justdrive/article/recommend/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":["
                + "{\"articleId\":501,\"articleTitle\":\"高速免费通行时段公布\",\"articleCoverList\":[\"\"],\"puhlishTime\":1700000000000,"
                + "\"articleStat\":{\"readViewCnt\":99}},"
                // 没有封面的文章
                + "{\"articleId\":502,\"articleTitle\":\"年检新规解读\",\"articleCoverList\":[],\"puhlishTime\":1700000000000}]}}}");
        mApp.launchMain();
        mApp.clickText("车务服务");
        assertEquals("CarMaintenanceActivity", mApp.lastScreen());
        assertTrue(mApp.visibleTexts().contains("99人看过"));
        // The article with no cover and no articleStat must still be listed.
        assertTrue(mApp.visibleTexts().contains("年检新规解读"));

        mApp.clickText("高速免费通行时段公布");
        assertEquals("ArticleDetailsActivity", mApp.lastScreen());
        assertEquals("501", mApp.form("/oc/a/justdrive/article/detail").get("articleId"));
    }
}

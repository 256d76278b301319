package com.telbevio.drivecar.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 车友圈：动态列表、点赞、详情和评论、消息、用户主页和关注、发布动态 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private static final String FEED = "/oc/a/feed/";
    private static final String OK = "{\"code\": 0, \"msg\": \"\", \"data\": true}";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // Class-wide lists. Feed 11 by user 10002 is the first row, and the followed list adds
        // feed 13.
        mApp.answer(FEED + "list/new/query", page(post(11, 10002, "老王", "今天洗车了"), post(12, 10003, "小李", "求推荐轮胎")));
        mApp.answer(FEED + "list/attention/query", page(post(13, 10004, "老赵", "关注的人发的")));
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /**
     * Values are pasted into the JSON unescaped, so they must not contain quotes or backslashes.
     * praiseCnt 2 is why one like shows "3".
     */
    private static String post(int feedId, int userId, String name, String content) {
        return "{\"feedId\": " + feedId + ", \"feedContent\": \"" + content + "\", \"publishTime\": 1700000000000, \"feedCardTypeCode\": 0,"
                + " \"feedStat\": {\"praiseCnt\": 2, \"commentCnt\": 1}, \"feedUserCard\": {\"userId\": " + userId
                + ", \"nickName\": \"" + name + "\", \"userSex\": 1, \"userIcon\": \"\"}}";
    }

    /**
     * haveNext false keeps the list from asking for another page.
     */
    private static String page(String... items) {
        return "{\"code\": 0, \"msg\": \"\", \"data\": {\"pageData\": {\"haveNext\": false, \"data\": [" + String.join(",", items) + "]}}}";
    }

    /** 车友圈（community() 在应用里没有调用者，从这里打开） */
    private static Activity community() throws Exception {
        mApp.launchMain();
        return mApp.jump(Const.JUMPER.community());
    }

    @Test
    public void feedListsNewAndFollowedPostsAndLikesOne() throws Exception {
        mApp.answer(FEED + "praise", OK);
        community();
        String texts = mApp.visibleTexts().toString();
        assertTrue(texts, texts.contains("车友圈") && texts.contains("今天洗车了") && texts.contains("求推荐轮胎")
                && texts.contains("关注的人发的"));

        // Row 0 is feed 11, so the praise carries feedId 11 and feedUserId 10002, and the count
        // goes from 2 to 3.
        mApp.clickItem(R.id.recycler_view, 0, R.id.like_layout);
        Map<String, String> praise = mApp.form(FEED + "praise");
        assertEquals("11", praise.get("feedId"));
        assertEquals("10002", praise.get("feedUserId"));
        assertEquals("3", ((TextView) mApp.row(R.id.recycler_view, 0).findViewById(R.id.like_text)).getText().toString());
    }

    @Test
    public void postDetailsShowCommentsAndTakeANewOne() throws Exception {
        // praised true means tapping its like must cancel the praise.
        mApp.answer(FEED + "comment/list/query", page("{\"commentId\": 5, \"commentContent\": \"真干净\", \"commentTime\": 1700000000000,"
                + " \"praised\": true, \"commentPraiseCnt\": 4,"
                + " \"commentUserCard\": {\"userId\": 10003, \"nickName\": \"小李\", \"userIcon\": \"\"}}"));
        mApp.answer(FEED + "comment/publish", "{\"code\": 0, \"msg\": \"\", \"data\": {\"commentId\": 6}}");
        mApp.answer(FEED + "praise", OK);
        community();
        Activity details = mApp.clickText("今天洗车了");
        assertEquals("DynamicDetailsActivity", details.getClass().getSimpleName());
        assertEquals("11", mApp.form(FEED + "comment/list/query").get("feedId"));
        assertTrue(mApp.visibleTexts().contains("真干净"));

        // 取消点赞这条评论：发给评论的取消点赞，不是动态的
        mApp.answer(FEED + "comment/praise/cancel", OK);
        mApp.clickIn("真干净", R.id.like_layout);
        assertEquals("{commentId=5}", mApp.form(FEED + "comment/praise/cancel").toString());
        // The cancel must go to the comment endpoint only, never the feed one.
        assertTrue(mApp.requests(FEED + "praise/cancel").isEmpty());

        mApp.type(R.id.comment_et, "下次一起");
        mApp.click(R.id.send_text);
        Map<String, String> comment = mApp.form(FEED + "comment/publish");
        assertEquals("11", comment.get("feedId"));
        assertEquals("下次一起", comment.get("commentContent"));
        assertTrue(ShadowToast.showedToast("评论成功"));
        String texts = mApp.visibleTexts().toString();
        // The new comment is shown at once under the logged-in user's name.
        assertTrue(texts, texts.contains("下次一起") && texts.contains("测试司机"));

        // The post itself is liked here: praiseCnt 2 becomes 3 on the details page.
        mApp.click(R.id.like_layout);
        assertEquals("11", mApp.form(FEED + "praise").get("feedId"));
        assertEquals("3", ((TextView) details.findViewById(R.id.like_text)).getText().toString());
    }

    @Test
    public void unreadMessageLeadsToThePost() throws Exception {
        mApp.answer("/oc/a/message/social/unread/cnt", "{\"code\": 0, \"msg\": \"\", \"data\": {\"socialMessageCnt\": 1}}");
        mApp.answer("/oc/a/message/social/unread/list/query", "{\"code\": 0, \"msg\": \"\", \"data\": {\"socialMessageList\": [{"
                + "\"messageId\": 1, \"messageType\": 2, \"bizType\": 1, \"bizId\": \"11\", \"message\": \"说得对\", \"createTime\": 1700000000000,"
                + " \"user\": {\"userId\": 10003, \"nickName\": \"小李\", \"userIcon\": \"\"}}]}}");
        mApp.answer(FEED + "detail", "{\"code\": 0, \"msg\": \"\", \"data\": {\"feed\": " + post(11, 10002, "老王", "今天洗车了") + "}}");
        community();
        // socialMessageCnt 1 produces this banner text.
        Activity messages = mApp.clickText("您有1条新消息");
        assertEquals("MessageActivity", messages.getClass().getSimpleName());
        String texts = mApp.visibleTexts().toString();
        // A messageType 2 row shows "评论" with the sender and message.
        assertTrue(texts, texts.contains("小李") && texts.contains("评论") && texts.contains("说得对"));

        // Opening the message loads the post by bizId, so the detail request has feedId 11.
        Activity details = mApp.clickText("小李");
        assertEquals("DynamicDetailsActivity", details.getClass().getSimpleName());
        assertEquals("11", mApp.form(FEED + "detail").get("feedId"));
        assertTrue(mApp.visibleTexts().contains("今天洗车了"));
    }

    @Test
    public void userPageShowsProfileAndPostsAndFollows() throws Exception {
        mApp.answer(FEED + "user/home/query", "{\"code\": 0, \"msg\": \"\", \"data\": {\"feedCnt\": 1, \"userRelation\": 0,"
                + " \"userInfo\": {\"userId\": 10002, \"nickName\": \"老王\", \"userSign\": \"爱车如命\", \"userSex\": 1, \"userIcon\": \"\"},"
                + " \"userStat\": {\"userFansCnt\": 8, \"userAttentionCnt\": 3}}}");
        mApp.answer(FEED + "list/user/query", page(post(11, 10002, "老王", "今天洗车了")));
        mApp.answer("/oc/a/connection/attention", OK);
        community();
        Activity page = mApp.clickItem(R.id.recycler_view, 0, R.id.avatar_image);
        assertEquals("DynamicHomePageActivity", page.getClass().getSimpleName());
        assertEquals("10002", mApp.form(FEED + "user/home/query").get("targetUserId"));
        assertEquals("10002", mApp.form(FEED + "list/user/query").get("targetUserId"));
        String texts = mApp.visibleTexts().toString();
        assertTrue(texts, texts.contains("Ta的主页") && texts.contains("爱车如命") && texts.contains("8")
                && texts.contains("今天洗车了"));

        mApp.click(R.id.fous_text);
        assertEquals("10002", mApp.form("/oc/a/connection/attention").get("targetUserId"));
        // 关注后重新查询主页
        assertEquals(2, mApp.requests(FEED + "user/home/query").size());
    }

    @Test
    public void releasePostsTextWithPicture() throws Exception {
        mApp.answer("/oc/a/manager/video/publish", "{\"code\": 0, \"msg\": \"\", \"data\": {\"feedId\": 20}}");
        community();
        Activity release = mApp.click(R.id.release_image);
        assertEquals("ReleaseActivity", release.getClass().getSimpleName());
        mApp.pickImage(release, mApp.click(R.id.root_view));
        mApp.type(R.id.content_edit, "新车到了");
        // Counted before releasing so the refresh after publishing is measured.
        int lists = mApp.requests(FEED + "list/new/query").size();
        mApp.click(R.id.release_text);

        Map<String, String> publish = mApp.form("/oc/a/manager/video/publish");
        assertEquals("新车到了", publish.get("feedContent"));
        // A picture post is sent with cardType "1".
        assertEquals("1", publish.get("cardType"));
        String image = publish.get("cardContent");
        assertTrue(image, image.startsWith("/10002/img/feed/") && image.endsWith(".jpeg"));
        // The key in the publish form must also have been uploaded.
        assertTrue("picture uploaded", mApp.uploaded(image));
        assertTrue(release.isFinishing());
        // 发布后车友圈刷新
        assertTrue(mApp.requests(FEED + "list/new/query").size() > lists);
    }
}

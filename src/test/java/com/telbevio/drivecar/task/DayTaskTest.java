package com.telbevio.drivecar.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** 每日任务：首页“每日任务”进入列表，领取奖励，“立即前往”跳到任务的页面 */
@RunWith(RobolectricTestRunner.class)
public class DayTaskTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Status 1 shows "领取" and status 0 shows "立即前往"; both tasks point to target 20001 with
        // type 3.
        mApp = new AppRunner();
        // 一个待领取的任务，一个“立即前往”帮主直播间（20001）的任务
        mApp.answer("/oc/a/task/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"taskList\":["
                + "{\"taskId\":1029,\"taskName\":\"阅读公众号文章\",\"targetType\":3,\"targetValue\":\"20001\",\"taskRewardLimit\":1,\"maxValue\":5,\"userTaskStatus\":1},"
                + "{\"taskId\":1030,\"taskName\":\"观看热点视频\",\"targetType\":3,\"targetValue\":\"20001\",\"taskRewardLimit\":1,\"maxValue\":5,\"userTaskStatus\":0}]}}");
        mApp.answer("/oc/a/task/recv/reward", "{\"code\":0,\"msg\":\"\",\"data\":{\"taskId\":1029}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    @Test
    public void listReceivesRewardAndRefreshes() {
        mApp.launchMain();
        mApp.click(R.id.task_view);
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().containsAll(Arrays.asList("每日任务", "阅读公众号文章", "领取", "立即前往")));
        // Counted before claiming, so the refresh caused by the claim is one more query.
        int queries = mApp.requests("/oc/a/task/list/query").size();

        // Row 0 is task 1029, the one waiting for its reward.
        mApp.clickItem(R.id.recycler, 0, R.id.get_text);
        List<BackendServer.Request> reward = mApp.requests("/oc/a/task/recv/reward");
        assertEquals(1, reward.size());
        assertEquals("1029", reward.get(0).form.get("taskId"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // RefreshTaskEvent 重新查询任务列表
        assertEquals(queries + 1, mApp.requests("/oc/a/task/list/query").size());
    }

    @Test
    public void goNowOpensTheTaskTarget() {
        mApp.launchMain();
        mApp.click(R.id.task_view);
        // Row 1 goes to target 20001, which opens RogueStudioActivity.
        mApp.clickItem(R.id.recycler, 1, R.id.get_text);
        assertEquals("RogueStudioActivity", mApp.lastScreen());
    }
}

package com.telbevio.drivecar.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.service.FloatVoiceWindowService;
import com.telbevio.drivecar.shadows.ShadowRtcEngine;
import com.telbevio.drivecar.ui.activity.voice.VoiceDetailsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

/** 语音房（Agora 引擎用 ShadowRtcEngine）：列表、搜索、创建和修改、进房、申请发言、房主管理发言者、最小化、退出 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * Every room endpoint used here shares this path prefix, and answers and recorded forms are
     * keyed by the full path.
     */
    private static final String ROOM = "/oc/a/agora/room/";
    /**
     * The signed-in test user. Its userId 10001 ends every expected "joinChannel" call, and rooms
     * built with ME as owner make the test user the room owner.
     */
    private static final String ME = "{\"userId\": 10001, \"nickName\": \"测试司机\"}";
    private static final String OWNER = "{\"userId\": 10002, \"nickName\": \"老王\"}";
    private static final String OK = "{\"code\": 0, \"msg\": \"\", \"data\": true}";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // This is set once for the whole class, so every test that enters a room joins as ME,
        // whichever room it opens.
        mApp.answer(ROOM + "user/goin", "{\"code\": 0, \"msg\": \"\", \"data\": {\"userToken\": \"t1\", \"agoraUser\": " + ME + "}}");
    }

    /** 上一个测试留在房间里的页面不算打开着（每个测试重新启动应用） */
    @After
    public void closeRooms() {
        GlobalApplication.finishActivity(VoiceDetailsActivity.class);
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /**
     * The channel code is "room" plus the id, so room(1, ...) joins "room1". The description is
     * fixed at "聊聊", which ownerEditsRoom expects to be sent back unchanged. The text ends in "}}"
     * (owner object, then room object), which the publisherList splice below relies on.
     */
    private static String room(int id, String name, String owner) {
        return "{\"roomId\": " + id + ", \"roomChannelCode\": \"room" + id + "\", \"roomName\": \"" + name
                + "\", \"roomDesc\": \"聊聊\", \"roomIcon\": \"\", \"createTime\": 1700000000000, \"ownerUser\": " + owner + "}";
    }

    /** 语音 tab，房间列表是 rooms */
    private static Activity voiceTab(String... rooms) throws Exception {
        // This must be answered before launchMain so the first list load sees these rooms.
        // haveNext false marks it as the last page.
        mApp.answer(ROOM + "list/query", "{\"code\": 0, \"msg\": \"\", \"data\": {\"pageData\": {\"haveNext\": false, \"data\": ["
                + String.join(",", rooms) + "]}}}");
        mApp.launchMain();
        return mApp.click(R.id.menu_bar_voice_layout);
    }

    @Test
    public void voiceTabListsRooms() throws Exception {
        voiceTab(room(1, "早高峰路况", OWNER), room(2, "新手司机交流", OWNER));
        String texts = mApp.visibleTexts().toString();
        assertTrue(texts, texts.contains("早高峰路况") && texts.contains("新手司机交流"));
        assertEquals("1", mApp.form(ROOM + "list/query").get("currentPage"));
    }

    @Test
    public void searchFindsRooms() throws Exception {
        mApp.answer(ROOM + "search", "{\"code\": 0, \"msg\": \"\", \"data\": {\"roomList\": ["
                + room(7, "高速夜车", "{\"userId\": 10007, \"nickName\": \"老赵\"}") + "]}}");
        voiceTab();
        Activity search = mApp.click(R.id.search_image);
        EditText input = search.findViewById(R.id.input_edittext);
        input.setText("高速");
        // The search is started by the keyboard's search action, not by a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mApp.follow();

        assertEquals("高速", mApp.form(ROOM + "search").get("keyword"));
        assertTrue(mApp.visibleTexts().contains("高速夜车"));
    }

    @Test
    public void listenerJoinsAsksToSpeakAndLeaves() throws Exception {
        mApp.answer(ROOM + "publisher/apply", OK);
        voiceTab(room(1, "早高峰路况", OWNER));
        Activity room = mApp.clickText("早高峰路况");
        assertEquals("VoiceDetailsActivity", room.getClass().getSimpleName());
        assertEquals("1", mApp.form(ROOM + "user/goin").get("roomId"));
        // "room1" comes from roomChannelCode in room(1, ...), and "10001" comes from the agoraUser
        // in the goin answer.
        assertTrue(ShadowRtcEngine.sCalls.toString(), ShadowRtcEngine.sCalls.contains("joinChannel room1 10001"));
        // 进房成功后定时查询房间的变化
        assertEquals("1", mApp.form("/oc/a/agora/system/cron/collect").get("roomId"));
        String texts = mApp.visibleTexts().toString();
        // The one listener counted is the test user.
        assertTrue(texts, texts.contains("听众（1）") && texts.contains("测试司机") && texts.contains("申请发言"));

        mApp.click(R.id.apply_text);
        assertEquals("1", mApp.form(ROOM + "publisher/apply").get("roomId"));
        assertTrue(mApp.visibleTexts().contains("等待同意"));

        mApp.click(R.id.exit_image);
        assertTrue(room.isFinishing());
        assertEquals("1", mApp.form(ROOM + "user/goout").get("roomId"));
        assertTrue(ShadowRtcEngine.sCalls.contains("leaveChannel"));
    }

    @Test
    public void ownerManagesSpeakersAndDissolvesRoom() throws Exception {
        String applicant = "{\"userId\": 10005, \"nickName\": \"小张\"}";
        // With the apply pool marked as changed, the owner page is expected to fetch the pool
        // below. That pool holds one applicant, which is why apply_count_text reads "1".
        mApp.answer("/oc/a/agora/system/cron/collect", "{\"code\": 0, \"msg\": \"\", \"data\": {\"applyPublisherPoolChangeStatus\": 1}}");
        mApp.answer(ROOM + "publisher/apply/pools/query", "{\"code\": 0, \"msg\": \"\", \"data\": {\"agoraUserList\": [" + applicant + "]}}");
        mApp.answer(ROOM + "publisher/pass", OK);
        // replace("}}", ...) hits the end of room(), where the owner and room objects close
        // together. It puts publisherList after ownerUser: `"ownerUser": {...}}` becomes
        // `"ownerUser": {...}, "publisherList": [...]}`. The trailing "}}" then closes data and
        // the outer object.
        mApp.answer(ROOM + "detail/query", "{\"code\": 0, \"msg\": \"\", \"data\": {\"room\": "
                + room(3, "我的房间", ME).replace("}}", "}, \"publisherList\": [" + applicant + "]}") + "}}");
        mApp.answer(ROOM + "dissolution", OK);
        mApp.answer(ROOM + "user/kick", OK);
        voiceTab(room(3, "我的房间", ME));
        Activity room = mApp.clickText("我的房间");
        // Agora client role 1 is broadcaster, so the owner joins as a speaker rather than an
        // audience member.
        assertTrue(ShadowRtcEngine.sCalls.toString(), ShadowRtcEngine.sCalls.contains("setClientRole 1"));
        assertEquals("1", ((TextView) room.findViewById(R.id.apply_count_text)).getText().toString());

        // 申请列表里同意小张上麦
        mApp.click(R.id.apply_view);
        mApp.click(AppRunner.popup().findViewById(R.id.get_text));
        Map<String, String> pass = mApp.form(ROOM + "publisher/pass");
        assertEquals("10005", pass.get("targetUserId"));
        assertEquals("3", pass.get("roomId"));
        // The two speakers are the owner and 小张, who comes from publisherList in the detail
        // answer.
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().contains("发言者（2）"));
        // 点发言者小张的头像，选“踢出”
        mApp.clickText("小张");
        mApp.chooseItem(1);
        assertEquals("10005", mApp.form(ROOM + "user/kick").get("targetUserId"));

        // 房主的麦克风开关
        mApp.click(R.id.speak_image);
        assertTrue(ShadowRtcEngine.sCalls.contains("muteLocalAudioStream false"));

        // 房主离开即解散房间
        mApp.click(R.id.exit_image);
        // Leaving as owner asks for confirmation first. The dissolution request is only checked
        // after "ok" is clicked.
        mApp.click(AppRunner.dialog().findViewById(R.id.ok));
        assertEquals("3", mApp.form(ROOM + "dissolution").get("roomId"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void mallEntryOpensRoomList() throws Exception {
        voiceTab(room(1, "早高峰路况", OWNER));
        mApp.click(R.id.menu_bar_mall_layout);
        // The list answer set by voiceTab still holds here, so the mall entry shows the same
        // rooms.
        Activity rooms = mApp.click(R.id.voice_view);
        assertEquals("VoiceRoomActivity", rooms.getClass().getSimpleName());
        assertTrue(mApp.visibleTexts().contains("早高峰路况"));
    }

    @Test
    public void createRoomWithCoverAndEnterIt() throws Exception {
        mApp.answer(ROOM + "add", "{\"code\": 0, \"msg\": \"\", \"data\": {\"userToken\": \"t2\", \"room\": "
                + room(9, "周末自驾", ME) + "}}");
        voiceTab();
        mApp.click(R.id.add_image);
        Activity create = mApp.click(AppRunner.popup().findViewById(R.id.create1_view));
        assertEquals("CreateVoiceRoomActivity", create.getClass().getSimpleName());
        mApp.pickImage(create, mApp.click(R.id.cover_image));
        mApp.type(R.id.name_edit, "周末自驾");
        mApp.type(R.id.content_edit, "一起去郊外");
        Activity room = mApp.click(R.id.release_text);

        Map<String, String> add = mApp.form(ROOM + "add");
        assertEquals("周末自驾", add.get("roomName"));
        assertEquals("一起去郊外", add.get("roomDesc"));
        String icon = add.get("roomIcon");
        // Only the prefix and the suffix are checked, since the rest of the uploaded file name is
        // not fixed by this test.
        assertTrue(icon, icon.startsWith("/10002/img/agora/icon/") && icon.endsWith(".jpeg"));
        assertTrue("cover uploaded", mApp.uploaded(icon));
        // 新房间：房主进房并发言
        assertEquals("VoiceDetailsActivity", room.getClass().getSimpleName());
        // The room that is entered is the one returned by the add answer (id 9), not one from the
        // list.
        assertEquals("9", mApp.form(ROOM + "user/goin").get("roomId"));
        assertTrue(ShadowRtcEngine.sCalls.toString(), ShadowRtcEngine.sCalls.contains("joinChannel room9 10001"));
        assertTrue(mApp.visibleTexts().contains("周末自驾"));
    }

    @Test
    public void minimizedRoomFloatsAndComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        voiceTab(room(1, "早高峰路况", OWNER));
        Activity room = mApp.clickText("早高峰路况");
        // Overlay permission is granted before minimizing, since the minimized room is shown as a
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        // 系统在绑定时创建悬浮窗服务
        FloatVoiceWindowService service = Robolectric.buildService(FloatVoiceWindowService.class).create().get();
        // Robolectric does not create services on bind. Instead it hands this binder to whoever
        // binds that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVoiceWindowService.class), service.onBind(null));
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // The bound list is cumulative, so the count is taken first and the new connection is
        // found at index before.
        int before = bound.size();
        mApp.click(R.id.small_image);
        assertEquals(before + 1, bound.size());
        ServiceConnection connection = bound.get(before);

        // 用户点悬浮窗回到房间
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The floating window is added through WindowManager, so it is found among the shadow's
        // added views rather than in an activity.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (window.findViewById(R.id.small_size_preview) != null) {
                window.findViewById(R.id.small_size_preview).performClick();
            }
        }
        Intent back = shadowOf(app).getNextStartedActivity();
        // Intents that start MainActivity are skipped. If no other start is queued, back becomes
        // null and the loop throws.
        while (back.getComponent().getClassName().endsWith("MainActivity")) {
            back = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(VoiceDetailsActivity.class.getName(), back.getComponent().getClassName());
        // 回到已在的房间（singleTask），不另开一个
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Returning to the room page is expected to unbind the floating window service.
        new Instrumentation().callActivityOnRestart(room);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    @Test
    public void ownerEditsRoom() throws Exception {
        mApp.answer(ROOM + "modify", OK);
        voiceTab(room(3, "我的房间", ME));
        Activity room = mApp.clickText("我的房间");
        mApp.click(R.id.right_image);
        Activity edit = mApp.click(AppRunner.popup().findViewById(R.id.modify_text));
        assertTrue(mApp.visibleTexts().toString(), mApp.visibleTexts().contains("编辑房间"));
        mApp.type(R.id.name_edit, "晚高峰路况");
        mApp.click(R.id.release_text);

        Map<String, String> modify = mApp.form(ROOM + "modify");
        assertEquals("3", modify.get("roomId"));
        assertEquals("晚高峰路况", modify.get("roomName"));
        // The description was never typed here, so it keeps "聊聊" from room().
        assertEquals("聊聊", modify.get("roomDesc"));
        assertTrue(edit.isFinishing());
        // 回到房间（singleTask 的房间页收到这个跳转），房间名已改
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceDetailsActivity.class.getName(), back.getComponent().getClassName());
        // The same room instance shows the new name, which means no second room page was opened.
        assertEquals("晚高峰路况", ((TextView) room.findViewById(R.id.room_name_text)).getText().toString());
    }
}

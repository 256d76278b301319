/*
 * Shows one voice room and keeps the user connected to its audio channel. The room arrives as an
 * intent extra. Joining it on the server gives a token, which is used to create an RtcEngine and
 * join the channel as broadcaster or audience. A message with what 1 starts a polling loop every
 * five seconds; each poll compares the server's change counters with the last values seen and
 * refetches the members or the apply pool when a counter rises. A member refresh rebuilds both
 * avatar lists and can switch the user's role. clear() leaves the channel and destroys the engine.
 */
package com.telbevio.drivecar.ui.activity.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.AvatarAdapter;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.ApplyEvent;
import com.telbevio.drivecar.event.LoginOutEvent;
import com.telbevio.drivecar.event.RefreshVoiceEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.ApplyPopWindow;
import com.telbevio.drivecar.popuwindow.ModifyVoicePopWindow;
import com.telbevio.drivecar.service.FloatVoiceWindowService;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.ListUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;

import java.text.MessageFormat;
import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_voice_details)
public class VoiceDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VoiceDetailsActivity";

    /**
     * Only what == 1 is handled: it polls once and posts the same message again 5000 ms later, so
     * one message keeps the loop running for as long as the handler delivers it.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 1) {
            cronCollect();
            getHandler().sendEmptyMessageDelayed(1,1000 * 5);
        }
    }

    @BindView(R.id.small_image)
    View mSmallImage;
    @BindView(R.id.right_image)
    View mRightImage;
    @BindView(R.id.zan_image)
    ImageView mZanImage;//点赞
    @BindView(R.id.fous_image)
    ImageView mFousImage;//关注
    @BindView(R.id.apply_view)
    View mApplyView;//申请麦位
    @BindView(R.id.exit_image)
    ImageView mExitImage;
    @BindView(R.id.speak_image)
    ImageView mSpeakImage;
    @BindView(R.id.apply_text)
    TextView mApplyText;
    @BindView(R.id.room_icon)
    ImageView mRoomIcon;
    @BindView(R.id.room_name_text)
    TextView mRoomNameText;
    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.speak_des_text)
    TextView mSpeakDesText;
    @BindView(R.id.listen_des_text)
    TextView mListenDesText;
    @BindView(R.id.speak_recycler)
    RecyclerView mSpeakRecycler;
    @BindView(R.id.listen_recycler)
    RecyclerView mListenRecycler;
    @BindView(R.id.apply_count_text)
    TextView mApplyCountText;
    @BindView(R.id.speak_layout)
    View mSpeakLayout;
    @BindView(R.id.full_layer_view)
    View mFullView;

    /**
     * Current room, shared through GlobalApplication.sData until clear() resets it; it is updated
     * in place by queryMemberRoom and replaced by onRefreshVoice.
     */
    RoomData.PageData.Data mData;
    /**
     * mAdapter1 backs the horizontal listener row and mAdapter backs the four-column speaker grid;
     * setRecyclerData builds both again on every redraw.
     */
    private AvatarAdapter mAdapter1;
    private AvatarAdapter mAdapter;
    /**
     * True while the current user holds the broadcaster role. It starts as room ownership and
     * changeStatus flips it; it picks the engine role and is passed to both adapters as setMaster.
     */
    private boolean isMy;
    /**
     * Set once from ownership in goinUserRoom; unlike isMy it is never changed later, and it
     * decides whether leaving shows the dissolve dialog.
     */
    boolean isMaster;

    private String[] mFuns;
    private ModifyVoicePopWindow mModifyVoicePopWindow;
    private ApplyPopWindow mApplyPopWindow;

    /**
     * Last change counters seen from cronCollect. They start at 0, so a first poll returning 3
     * stores 3 and triggers a refetch, and a later poll that still returns 3 does nothing.
     */
    private long mRoomUserChangeStatus;
    private long mApplyPublisherPoolChangeStatus;


    @Override
    protected void initView() {
        // Later methods read mData.roomId directly, so the "data" extra has to be present.
        mData = (RoomData.PageData.Data) getIntent().getSerializableExtra("data");
        GlobalApplication.sData = mData;
        mFuns = new String[]{"修改房间",};
        initClick();

        initPopWindow();
    }

    private void initPopWindow() {
        // Both pop windows take the full-layer view as their second argument.
        mApplyPopWindow = new ApplyPopWindow(mContext, mFullView);
        mModifyVoicePopWindow = new ModifyVoicePopWindow(mContext, mFullView);
    }


    private void initClick() {
        mSmallImage.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
        mExitImage.setOnClickListener(this);
        mFousImage.setOnClickListener(this);
        mApplyText.setOnClickListener(this);
        mZanImage.setOnClickListener(this);
        mApplyView.setOnClickListener(this);
        mSpeakImage.setOnClickListener(this);
    }

    /**
     * Redraws the header and then both avatar lists from mData.
     */
    private void setData() {
        if (mData == null) finish();
        setRoomData();
        setRecyclerData();
    }

    private void setRoomData() {
        // The icon is Size by Size pixels with a corner radius of 15; the default image is given
        // as the last argument.
        GlideUtils.loadCornersImage(mRoomIcon, mData.roomIcon, Size, Size, 15, R.mipmap.home_default_bg);
        mRoomNameText.setText(mData.roomName);
        mContentText.setText(mData.roomDesc);
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefreshVoice(RefreshVoiceEvent event) {
        if (event.room != null) {
            mData = event.room;
            setRoomData();
        }
    }


    /**
     * Set when minimising binds FloatVoiceWindowService, so that onRestart unbinds exactly once.
     */
    boolean bind = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity ends the floating window binding made on minimise; clearing
        // the flag first stops a second unbind.
        if (bind) {
            bind = false;
            unbindService(mVideoServiceConnection);
        }
    }

    /**
     * On connect it only fetches the service through its binder; disconnect needs no work here.
     */
    ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FloatVoiceWindowService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 58 design units scaled by AutoUtils, computed when the activity object is built.
     */
    int Size = AutoUtils.getValue(58.0F);

    /**
     * Null or empty member lists are replaced with new empty lists, so later add calls in
     * goinUserRoom and queryMemberRoom have a list to work on. With three publishers the header
     * reads "发言者（3）".
     */
    private void setRecyclerData() {

        if (ListUtils.isEmpty(mData.publisherList)) {
            mData.publisherList = new ArrayList<>();
            // With no speakers the whole speaker section is hidden; with no listeners only their
            // recycler is hidden and the count text stays visible.
            mSpeakLayout.setVisibility(View.GONE);
            mSpeakDesText.setText(MessageFormat.format("发言者（{0}）", 0));
        } else {
            mSpeakLayout.setVisibility(View.VISIBLE);
            mSpeakDesText.setText(MessageFormat.format("发言者（{0}）", mData.publisherList.size()));
            mSpeakRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mAdapter = new AvatarAdapter(mContext);
            mAdapter.setSize(1);
            mAdapter.setMaster(isMy);
            mAdapter.setRoomId(mData.roomId);
            mSpeakRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
            mAdapter.updateList(mData.publisherList);
        }
        if (ListUtils.isEmpty(mData.subscriberList)) {
            mData.subscriberList = new ArrayList<>();
            mListenDesText.setText(MessageFormat.format("听众（{0}）", 0));
            mListenRecycler.setVisibility(View.GONE);
        } else {
            mListenRecycler.setVisibility(View.VISIBLE);
            mListenDesText.setText(MessageFormat.format("听众（{0}）", mData.subscriberList.size()));
            mListenRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mAdapter1 = new AvatarAdapter(mContext);
            mAdapter1.setSize(2);
            mAdapter1.setMaster(isMy);
            mAdapter1.setRoomId(mData.roomId);
            mListenRecycler.setAdapter(new RCWrapperAdapter(mAdapter1));
            mAdapter1.updateList(mData.subscriberList);
        }
    }

    private void cronCollect() {
        // The mute flag is checked on every poll, so selfMute runs again on each poll for as long
        // as the server keeps it set.
        API.cronCollect(mData.roomId, data -> {
            if (data.check()) {
                if (data.data.roomUserMuteStatus) {
                    selfMute();
                }
                if (data.data.applyPublisherPoolChangeStatus > mApplyPublisherPoolChangeStatus) {
                    mApplyPublisherPoolChangeStatus = data.data.applyPublisherPoolChangeStatus;
                    applyPoolsQuery();
                }

                if (data.data.roomInfoChangeStatus > mRoomUserChangeStatus) {
                    mRoomUserChangeStatus = data.data.roomInfoChangeStatus;
                    queryMemberRoom();
                }
            }
        });
    }


    /**
     * Setting isSpeak to true before mute() makes the toggle always take its muting branch, so
     * this ends muted whatever the earlier state was.
     */
    private void selfMute() {
        API.selfMuteRoom(mData.roomId, data -> {
            if (data.check()) {
                isSpeak = true;
                mute();
            }
        });
    }

    private void applyRoom() {
        API.applyRoom(mData.roomId, data -> {
            if (data.check()) {
                // The dimmed alpha and text mark a pending request; changeStatus puts the alpha
                // back to 1 when the user is found among the listeners again.
                mApplyText.setAlpha(0.6f);
                mApplyText.setText("等待同意");
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    private void queryMemberRoom() {
        // Fields are copied into the existing mData object, not replaced. The owner is put at the
        // front of the publishers: server publishers [A, B] with owner O become [O, A, B], and an
        // empty list becomes [O]. The room is then redrawn and the role rechecked.
        API.queryMemberRoom(mData.roomId, data -> {
            if (data.check()) {
                mData.subscriberList = data.data.room.subscriberList;
                mData.roomName = data.data.room.roomName;
                mData.roomChannelCode = data.data.room.roomChannelCode;
                mData.roomDesc = data.data.room.roomDesc;
                mData.roomId = data.data.room.roomId;
                mData.roomIcon = data.data.room.roomIcon;
                if (ListUtils.isEmpty(data.data.room.publisherList)) {
                    mData.publisherList = new ArrayList<>();
                    mData.publisherList.add(data.data.room.ownerUser);
                } else {
                    mData.publisherList = data.data.room.publisherList;
                    mData.publisherList.add(0, data.data.room.ownerUser);
                }

                setData();
                changeStatus();
            }
        });
    }

    /**
     * The listener check only demotes and the publisher check only promotes, and each is guarded
     * by the current isMy, so the engine role and buttons change only on a real switch. A user
     * found in both lists ends up as broadcaster.
     */
    private void changeStatus() {
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        int userId = Integer.parseInt(UserManager.getUserId());
        if (!ListUtils.isEmpty(mData.subscriberList)) {
            for (int i = 0; i < mData.subscriberList.size(); i++) {
                if (mData.subscriberList.get(i).userId == userId && isMy) {
                    isMy = false;
                    if (engine != null) engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                    mApplyText.setAlpha(1);
                    mApplyText.setText("申请发言");
                    mApplyText.setVisibility(View.VISIBLE);
                    mSpeakImage.setVisibility(View.GONE);
                    mApplyView.setVisibility(View.GONE);
                    break;
                }
            }
        }

        if (!ListUtils.isEmpty(mData.publisherList)) {
            for (int i = 0; i < mData.publisherList.size(); i++) {
                if (mData.publisherList.get(i).userId == userId && !isMy) {
                    isMy = true;
                    if (engine != null) engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    mApplyText.setVisibility(View.GONE);
                    mSpeakImage.setVisibility(View.VISIBLE);
                    mSpeakImage.setImageResource(R.mipmap.bottom_speak_icon);
                    mApplyView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        goinUserRoom();
    }

    private void goinUserRoom() {
        // On success, ownership decides the buttons and the engine role. An owner is seeded into a
        // missing publisher list; any other user is added to the listeners as the agoraUser the
        // server returned. A failed join closes the activity.
        API.goinUserRoom(mData.roomId, data -> {
            if (data.check()) {
                isMy = (mData.ownerUser.userId == Integer.parseInt(UserManager.getUserId()));
                isMaster = isMy;
                mModifyVoicePopWindow.setData(isMaster, mData);
                initTW(data.data.userToken, Integer.parseInt(UserManager.getUserId()));
                if (isMy) {
                    mApplyText.setVisibility(View.GONE);
                    mSpeakImage.setVisibility(View.VISIBLE);
                    mApplyView.setVisibility(View.VISIBLE);
                    if (mData.publisherList == null) {
                        mData.publisherList = new ArrayList<>();
                        mData.publisherList.add(mData.ownerUser);
                    }
                } else {
                    mApplyText.setVisibility(View.VISIBLE);
                    mSpeakImage.setVisibility(View.GONE);
                    mApplyView.setVisibility(View.GONE);

                    if (mData.subscriberList != null) {
                        mData.subscriberList.add(data.data.agoraUser);
                    }
                }
                setData();
            } else {
                finish();
            }
        });
    }

    /**
     * The badge shows the number of pending applicants, and onClick uses its visibility to decide
     * whether the apply pop window can be opened.
     */
    private void applyPoolsQuery() {
        API.applyPoolsQuery(mData.roomId, data -> {
            if (data.check()) {
                if (ListUtils.isEmpty(data.data.agoraUserList)) {
                    mApplyCountText.setVisibility(View.GONE);
                } else {
                    mApplyCountText.setVisibility(View.VISIBLE);
                    mApplyPopWindow.setData(data.data.agoraUserList, mData.roomId);
                    mApplyCountText.setText(data.data.agoraUserList.size() + "");
                }
            } else {
                mApplyCountText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Engine callbacks go to VoiceEventHandler, which receives this activity.
     */
    private final IRtcEngineEventHandler iRtcEngineEventHandler = new VoiceEventHandler(this);
    RtcEngine engine;
    private String appId;
    private String channelId;
    String accessToken;
    private Intent intent;

    /**
     * If RtcEngine.create throws, the exception is swallowed and engine stays null; mute() and
     * changeStatus() check for null before using it.
     */
    private void initTW(String userToken, int userId) {
        appId = "YOUR_AGORA_APP_ID";
        try {
            engine = RtcEngine.create(mContext, appId, iRtcEngineEventHandler);
            channelId = mData.roomChannelCode;
            joinChannel(channelId, userToken, userId);
        } catch (Exception e) {

        }
    }


    /**
     * The role has to be set before joining so the user enters as broadcaster or audience
     * according to isMy.
     */
    private void joinChannel(String channelId, String accessToken, int userId) {
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        if (isMy) {
            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        } else {
            engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        }
        this.accessToken = accessToken;
        // Either of these two token values is sent as null to joinChannel.
        if (TextUtils.equals(this.accessToken, "") || TextUtils.equals(this.accessToken, "<#YOUR ACCESS TOKEN#>")) {
            this.accessToken = null;
        }
        // Volume reports come every 1000 ms with a smoothing factor of 3, and the local user is
        // included.
        engine.enableAudioVolumeIndication(1000, 3, true);
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = true;
        int res = engine.joinChannel(this.accessToken, channelId, "Extra Optional Data", userId, options);
        // Agora returns a negative error code, so a result of -2 is shown as the description of
        // error 2.
        if (res != 0) {
            ToastUtil.showMessage(RtcEngine.getErrorDescription(Math.abs(res)));
            return;
        }
    }

    @Override
    protected void clear() {
        GlobalApplication.sData = null;
        API.goOutUserRomm(mData.roomId);
        BUS.post(new RefreshVoiceEvent());
        if (engine != null) engine.leaveChannel();

        getHandler().post(RtcEngine::destroy);
        this.engine = null;
    }


    @Event(runOn = ThreadType.MAIN)
    void onLoginOut(LoginOutEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mSmallImage) {

            // From API 23 onwards, minimising needs the overlay permission. Without it, a dialog
            // sends the user to the settings screen with request code 100, and the click returns
            // without minimising.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    CommonDialog.showDialog("温馨提示", "最小化需要开启悬浮窗选项", "去开启", "取消",
                            (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 100);
                            }, (dialog, which) -> {
                                dialog.dismiss();
                            });
                    return;
                }
            }

            // The flag is set before binding so that onRestart knows to unbind; BIND_AUTO_CREATE
            // starts the floating service if it is not already running.
            bind = true;
            moveTaskToBack(true);
            intent = new Intent(this, FloatVoiceWindowService.class);
            bindService(intent, mVideoServiceConnection, Context.BIND_AUTO_CREATE);
        } else if (v == mRightImage) {
            mModifyVoicePopWindow.show(mRightImage);
        } else if (v == mSpeakImage) {
            mute();
        }
        if (v == mFousImage) {
            ToastUtil.showMessage("敬请期待");
        } else if (v == mZanImage) {
            ToastUtil.showMessage("敬请期待");
        } else if (v == mExitImage) {
            logout();
        } else if (v == mApplyText) {
            applyRoom();
        } else if (v == mApplyView) {
            // A hidden badge means there are no pending applicants, so the pop window is not
            // opened.
            if (mApplyCountText.getVisibility() == View.GONE) return;
            mApplyPopWindow.show(v);
        }
    }

    /**
     * Tracks whether local audio is currently sent; mute() flips it.
     */
    private boolean isSpeak;

    /**
     * Toggles the local microphone stream and the speak icon together: isSpeak true mutes and
     * shows un_speak_icon, false unmutes and shows bottom_speak_icon. Without an engine nothing
     * changes.
     */
    private void mute() {
        if (engine == null) {
            return;
        }
        if (isSpeak) {
            engine.muteLocalAudioStream(true);
            mSpeakImage.setImageResource(R.mipmap.un_speak_icon);
            isSpeak = false;
        } else {
            engine.muteLocalAudioStream(false);
            mSpeakImage.setImageResource(R.mipmap.bottom_speak_icon);
            isSpeak = true;
        }
    }

    private void logout() {

        // The owner must confirm before leaving; the activity closes only after the server accepts
        // the dissolve, and a failure shows the server message. Other users close right away.
        if (isMaster) {
            CommonDialog.showDialog("解散房间", "您是房主，离开房间将导致房间解散，您是否同意？", "解散房间", "暂不解散", (dialog, which) -> {
                dialog.dismiss();
                API.dissolutionRoom(mData.roomId, data -> {
                    if (data.check()) {
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
            }, (dialog, which) -> {
                dialog.dismiss();
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        logout();
    }

    @Event(runOn = ThreadType.MAIN)
    void onApply(ApplyEvent event) {
        queryMemberRoom();
        applyPoolsQuery();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

}

/*
 * Declares the app's catalogue of screen launches. Each method returns a BaseIntent and is tagged
 * with the activity class it targets, and each argument is tagged with the string key it travels
 * under. Callers pick a method here instead of assembling intents by hand, so these key names are
 * the contract with the receiving screens. Many activities have overloads that share keys but
 * supply fewer of them, so a target screen has to cope with the keys an overload leaves out. The
 * interface also inherits every member of JumperParam.
 */
package com.telbevio.drivecar.config;

import com.telbevio.drivecar.consts.JumperParam;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.data.BannerListData;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.NavigationData;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.data.OrderSettlementData;
import com.telbevio.drivecar.data.PrizeLogData;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.ui.activity.AboutActivity;
import com.telbevio.drivecar.ui.activity.AboutBaseActivity;
import com.telbevio.drivecar.ui.activity.AccountAgreementActivity;
import com.telbevio.drivecar.ui.activity.AgreementBaseActivity;
import com.telbevio.drivecar.ui.activity.BusinessActivity;
import com.telbevio.drivecar.ui.activity.CancellationAgreementActivity;
import com.telbevio.drivecar.ui.activity.CarMaintenanceActivity;
import com.telbevio.drivecar.ui.activity.CarRetailActivity;
import com.telbevio.drivecar.ui.activity.CustomerServiceActivity;
import com.telbevio.drivecar.ui.activity.DisciplineActivity;
import com.telbevio.drivecar.ui.activity.ExchangeCodeActivity;
import com.telbevio.drivecar.ui.activity.FeedbackActivity;
import com.telbevio.drivecar.ui.activity.FirstActivity;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.activity.PermissionsActivity;
import com.telbevio.drivecar.ui.activity.PrivacyAgreementActivity;
import com.telbevio.drivecar.ui.activity.RogueStudioActivity;
import com.telbevio.drivecar.ui.activity.SettingActivity;
import com.telbevio.drivecar.ui.activity.TestActivity;
import com.telbevio.drivecar.ui.activity.WebViewActivity;
import com.telbevio.drivecar.ui.activity.account.AccountSecurityActivity;
import com.telbevio.drivecar.ui.activity.account.AuthenticationActivity;
import com.telbevio.drivecar.ui.activity.account.BindPhoneActivity;
import com.telbevio.drivecar.ui.activity.account.CancellationAccountActivity;
import com.telbevio.drivecar.ui.activity.account.CancellationReasonActivity;
import com.telbevio.drivecar.ui.activity.account.EditNameActivity;
import com.telbevio.drivecar.ui.activity.account.EditSignatureActivity;
import com.telbevio.drivecar.ui.activity.account.LoginActivity;
import com.telbevio.drivecar.ui.activity.account.ModifyInfoActivity;
import com.telbevio.drivecar.ui.activity.account.ModifyPhoneActivity;
import com.telbevio.drivecar.ui.activity.account.ValidationPhoneActivity;
import com.telbevio.drivecar.ui.activity.addcar.AddCarCameraActivity;
import com.telbevio.drivecar.ui.activity.addcar.AddCarManualInfoActivity;
import com.telbevio.drivecar.ui.activity.addcar.UploadCarActivity;
import com.telbevio.drivecar.ui.activity.address.AddAddressActivity;
import com.telbevio.drivecar.ui.activity.address.AddressManagerActivity;
import com.telbevio.drivecar.ui.activity.city.SelectCityActivity;
import com.telbevio.drivecar.ui.activity.community.CommunityActivity;
import com.telbevio.drivecar.ui.activity.details.ArticleDetailsActivity;
import com.telbevio.drivecar.ui.activity.details.GoodsDetailsActivity;
import com.telbevio.drivecar.ui.activity.details.NewsDetailsActivity;
import com.telbevio.drivecar.ui.activity.details.PreferentialDetailsActivity;
import com.telbevio.drivecar.ui.activity.dynamic.DynamicDetailsActivity;
import com.telbevio.drivecar.ui.activity.dynamic.DynamicHomePageActivity;
import com.telbevio.drivecar.ui.activity.fans.MyFansActivity;
import com.telbevio.drivecar.ui.activity.fous.FousListActivity;
import com.telbevio.drivecar.ui.activity.illegal.BaseIllegalActivity;
import com.telbevio.drivecar.ui.activity.illegal.IllegalPayCostActivity;
import com.telbevio.drivecar.ui.activity.illegal.IllegalSelectActivity;
import com.telbevio.drivecar.ui.activity.map.EndActivity;
import com.telbevio.drivecar.ui.activity.map.EndActivity1;
import com.telbevio.drivecar.ui.activity.map.HistoryActivity;
import com.telbevio.drivecar.ui.activity.map.MapActivity;
import com.telbevio.drivecar.ui.activity.map.NavigationActivity;
import com.telbevio.drivecar.ui.activity.map.NavigationResultActivity;
import com.telbevio.drivecar.ui.activity.message.MessageActivity;
import com.telbevio.drivecar.ui.activity.modifyCar.ModifyCarInfoActivity;
import com.telbevio.drivecar.ui.activity.modifyCar.ModifyCarNumberActivity;
import com.telbevio.drivecar.ui.activity.mygarage.MyGarageActivity;
import com.telbevio.drivecar.ui.activity.order.LogisticsActivity;
import com.telbevio.drivecar.ui.activity.order.OrderActivity;
import com.telbevio.drivecar.ui.activity.order.OrderDetailsActivity;
import com.telbevio.drivecar.ui.activity.order.OrderResultActivity;
import com.telbevio.drivecar.ui.activity.order.OrderSettlementActivity;
import com.telbevio.drivecar.ui.activity.park.AmusementParkActivity;
import com.telbevio.drivecar.ui.activity.park.LevelNoteActivity;
import com.telbevio.drivecar.ui.activity.park.MyPrizeActivity;
import com.telbevio.drivecar.ui.activity.park.PrizeDetailsActivity;
import com.telbevio.drivecar.ui.activity.park.RotaryTableActivity;
import com.telbevio.drivecar.ui.activity.rank.RankListActivity;
import com.telbevio.drivecar.ui.activity.release.ReleaseActivity;
import com.telbevio.drivecar.ui.activity.release.ReleaseArticleActivity;
import com.telbevio.drivecar.ui.activity.release.ReleaseStudioActivity;
import com.telbevio.drivecar.ui.activity.select.SelectCarActivity;
import com.telbevio.drivecar.ui.activity.skin.SkinActivity;
import com.telbevio.drivecar.ui.activity.systemManager.AddBannerActivity;
import com.telbevio.drivecar.ui.activity.systemManager.BannerListActivity;
import com.telbevio.drivecar.ui.activity.systemManager.SystemManagerActivity;
import com.telbevio.drivecar.ui.activity.task.DayTaskActivity;
import com.telbevio.drivecar.ui.activity.video.DynamicVideoActivity;
import com.telbevio.drivecar.ui.activity.video.StudioVideoActivity;
import com.telbevio.drivecar.ui.activity.video.VideoListActivity;
import com.telbevio.drivecar.ui.activity.video.VideoListActivity1;
import com.telbevio.drivecar.ui.activity.video.VideoPreviewActivity;
import com.telbevio.drivecar.ui.activity.video.VideoRecordingActivity;
import com.telbevio.drivecar.ui.activity.vip.VipActivity;
import com.telbevio.drivecar.ui.activity.voice.CreateVoiceRoomActivity;
import com.telbevio.drivecar.ui.activity.voice.SearchVoiceRoomActivity;
import com.telbevio.drivecar.ui.activity.voice.VoiceDetailsActivity;
import com.telbevio.drivecar.ui.activity.voice.VoiceRoomActivity;
import com.telbevio.drivecar.ui.activity.wallet.ExchangeListActivity;
import com.telbevio.drivecar.ui.activity.wallet.MyDetailActivity;
import com.telbevio.drivecar.ui.activity.wallet.MyMoneyActivity;
import com.telbevio.drivecar.ui.activity.wallet.MyWalletActivity;
import com.telbevio.drivecar.ui.activity.wallet.TransferActivity;
import com.telbevio.drivecar.ui.activity.wallet.WithdrawalRecordActivity;
import com.telbevio.drivecar.ui.activity.zero.ZeroActivity;

import java.util.List;

import aldevel.appbase.jumper.ActivityInfo;
import aldevel.appbase.jumper.BaseIntent;
import aldevel.appbase.jumper.IntentParam;

/**
 * Every method is abstract, so the BaseIntent it returns comes from whatever implements this
 * interface; the annotations are the only data each method adds.
 */
public interface Jumper extends JumperParam {
    /**
     * Takes no arguments, so no keyed extras are supplied for FirstActivity from this side.
     */
    @ActivityInfo(clz = FirstActivity.class)
    BaseIntent first();

    //主页
    @ActivityInfo(clz = MainActivity.class)
    BaseIntent main();

    //权限页
    @ActivityInfo(clz = PermissionsActivity.class)
    BaseIntent permissions();

    //支付成功/失败 页面
    @ActivityInfo(clz = OrderResultActivity.class)
    BaseIntent orderResult(
            @IntentParam("type") int type,
            @IntentParam("orderSn") String orderSn
    );

    //WebView
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webview(
            @IntentParam("web_channel") String channel,
            @IntentParam("web_title") String title,
            @IntentParam("web_url") String url,
            @IntentParam("web_params") String params
    );

    //WebView
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webview(
            @IntentParam("web_title") String title,
            @IntentParam("web_url") String url
    );

    //WebView
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webviewChannel(
            @IntentParam("web_channel") String channel,
            @IntentParam("web_url") String url
    );

    /**
     * Sends one String under the key path; dynamicVideo, studioVideo and videoPreview reuse that
     * key name, each for its own activity.
     */
    @ActivityInfo(clz = UploadCarActivity.class)
    BaseIntent uploadCar(
            @IntentParam("path") String path
    );

    /**
     * Opens AddCarCameraActivity with no extras, unlike addCarManualInfo, which can carry a
     * vdpData value.
     */
    @ActivityInfo(clz = AddCarCameraActivity.class)
    BaseIntent addCarCamera();

    /**
     * vdpData is typed as Object, so any argument compiles here and the type check falls to
     * whatever reads the extra.
     */
    @ActivityInfo(clz = AddCarManualInfoActivity.class)
    BaseIntent addCarManualInfo(
            @IntentParam("vdpData") Object vdpData
    );

    /**
     * Overload of addCarManualInfo without vdpData, so AddCarManualInfoActivity can also be opened
     * with that key absent.
     */
    @ActivityInfo(clz = AddCarManualInfoActivity.class)
    BaseIntent addCarManualInfo();

    //我的车库
    @ActivityInfo(clz = MyGarageActivity.class)
    BaseIntent myGarage();

    //选车界面
    @ActivityInfo(clz = SelectCarActivity.class)
    BaseIntent selectCar(
            @IntentParam("type") int type
    );

    //车辆违章详情
    @ActivityInfo(clz = BaseIllegalActivity.class)
    BaseIntent baseIllegal(
            @IntentParam("data") CarData.VehicleListBean data
    );

    //缴纳违章金额
    @ActivityInfo(clz = IllegalPayCostActivity.class)
    BaseIntent illegalPayCost(
            @IntentParam("data") CarData.VehicleListBean data
    );

    //选择违章页面
    @ActivityInfo(clz = IllegalSelectActivity.class)
    BaseIntent illegalSelect(
            @IntentParam("data") CarData.VehicleListBean data
    );

    //完成车辆日任务
    @ActivityInfo(clz = DayTaskActivity.class)
    BaseIntent dayTask(
            @IntentParam("data") CarData data
    );

    //用户信息修改
    @ActivityInfo(clz = ModifyInfoActivity.class)
    BaseIntent modifyInfo();

    //修改车辆信息
    @ActivityInfo(clz = ModifyCarInfoActivity.class)
    BaseIntent modifyCarInfo(
            @IntentParam("type") int type,
            @IntentParam("vehicleId") int vehicleId
    );

    //修改车主姓名，车辆所有权
    @ActivityInfo(clz = ModifyCarNumberActivity.class)
    BaseIntent modifyCarNumber(
            @IntentParam("data") CarData.VehicleListBean data
    );

    //VIP会员中心
    @ActivityInfo(clz = VipActivity.class)
    BaseIntent vip();

    //汽车维修页面
    @ActivityInfo(clz = CarMaintenanceActivity.class)
    BaseIntent carMaintenance();

    //整车零售页面
    @ActivityInfo(clz = CarRetailActivity.class)
    BaseIntent carRetail();

    /**
     * Both values are primitives, so neither can be null; for example fousList(42L, 1) supplies
     * userId 42 and type 1. The same userId key, also a long, is used by dynamicHomePage.
     */
    @ActivityInfo(clz = FousListActivity.class)
    BaseIntent fousList(
            @IntentParam("userId") long userId,
            @IntentParam("type") int type
    );

    /**
     * Opens ZeroActivity with no extras.
     */
    @ActivityInfo(clz = ZeroActivity.class)
    BaseIntent zero();

    //搜索地址管理
    @ActivityInfo(clz = AddressManagerActivity.class)
    BaseIntent addressManager(
            @IntentParam("type") int type
    );

    //搜索地址管理
    @ActivityInfo(clz = AddressManagerActivity.class)
    BaseIntent addressManager();

    //设置
    @ActivityInfo(clz = SettingActivity.class)
    BaseIntent setting();

    //皮肤中心
    @ActivityInfo(clz = SkinActivity.class)
    BaseIntent skin();

    //反馈
    @ActivityInfo(clz = FeedbackActivity.class)
    BaseIntent feedback();

    //关于
    @ActivityInfo(clz = AboutActivity.class)
    BaseIntent about();

    //关于与协议页面
    @ActivityInfo(clz = AboutBaseActivity.class)
    BaseIntent aboutBase();

    //商务合作
    @ActivityInfo(clz = BusinessActivity.class)
    BaseIntent business();

    //在线客服
    @ActivityInfo(clz = CustomerServiceActivity.class)
    BaseIntent customerService();

    //协议页面
    @ActivityInfo(clz = AgreementBaseActivity.class)
    BaseIntent agreementBase();

    //服务协议页面
    @ActivityInfo(clz = AccountAgreementActivity.class)
    BaseIntent accountAgreement();

    //隐私协议页面
    @ActivityInfo(clz = PrivacyAgreementActivity.class)
    BaseIntent privacyAgreement();

    //注销协议页面
    @ActivityInfo(clz = CancellationAgreementActivity.class)
    BaseIntent cancellationAgreement();

    //编辑地址
    @ActivityInfo(clz = AddAddressActivity.class)
    BaseIntent addAddress(
            @IntentParam("data") AddressListData.AddressListBean item
    );

    //主页地图
    @ActivityInfo(clz = MapActivity.class)
    BaseIntent map();

    //新建地址
    @ActivityInfo(clz = AddAddressActivity.class)
    BaseIntent addAddress();

    //切换城市页面
    @ActivityInfo(clz = SelectCityActivity.class)
    BaseIntent selectCity();

    //搜索历史界面
    @ActivityInfo(clz = HistoryActivity.class)
    BaseIntent history(
            @IntentParam("startData") HistoryItemData startData
    );

    //导航界面
    @ActivityInfo(clz = NavigationActivity.class)
    BaseIntent navigation(
            @IntentParam("startData") HistoryItemData startData,
            @IntentParam("data") HistoryItemData data
    );

    //导航界面
    @ActivityInfo(clz = NavigationActivity.class)
    BaseIntent navigation(
            @IntentParam("startData") HistoryItemData startData,
            @IntentParam("data") HistoryItemData data,
            @IntentParam("info") NavigationData info
    );

    //导航结果界面
    @ActivityInfo(clz = NavigationResultActivity.class)
    BaseIntent navigationResult(
            @IntentParam("data") NavigationResultData resultData
    );

    //钱包
    @ActivityInfo(clz = MyWalletActivity.class)
    BaseIntent myWallet();

    //转账界面
    @ActivityInfo(clz = TransferActivity.class)
    BaseIntent transfer();

    //我的余额 界面
    @ActivityInfo(clz = MyMoneyActivity.class)
    BaseIntent myMoney();

    //明细记录列表
    @ActivityInfo(clz = MyDetailActivity.class)
    BaseIntent myDetailsList();

    //提现记录
    @ActivityInfo(clz = WithdrawalRecordActivity.class)
    BaseIntent withdrawalRecord();

    //排行榜页面
    @ActivityInfo(clz = RankListActivity.class)
    BaseIntent rankList();

    //兑换码页面
    @ActivityInfo(clz = ExchangeCodeActivity.class)
    BaseIntent exchangeCode();

    //兑换记录页面
    @ActivityInfo(clz = ExchangeListActivity.class)
    BaseIntent exchangeList();

    //纪律规范页面
    @ActivityInfo(clz = DisciplineActivity.class)
    BaseIntent discipline();

    //团建学社页面
    @ActivityInfo(clz = RogueStudioActivity.class)
    BaseIntent rogueStudio();

    //动态视频播放
    @ActivityInfo(clz = DynamicVideoActivity.class)
    BaseIntent dynamicVideo(@IntentParam("path") String path);

    //特品详情
    @ActivityInfo(clz = GoodsDetailsActivity.class)
    BaseIntent goodsDetails(@IntentParam("spuId") int id);

    //特品详情
    @ActivityInfo(clz = GoodsDetailsActivity.class)
    BaseIntent goodsDetails(@IntentParam("spuId") int id, @IntentParam("type") int type);

    //团建学社的文章详情
    @ActivityInfo(clz = ArticleDetailsActivity.class)
    BaseIntent articleDetails(@IntentParam("articleId") int id);

    //乐享优惠的详情
    @ActivityInfo(clz = PreferentialDetailsActivity.class)
    BaseIntent preferentialDetails(@IntentParam("goodsId") int id);

    //团建學社的工作室視頻播放
    @ActivityInfo(clz = StudioVideoActivity.class)
    BaseIntent studioVideo(@IntentParam("path") String path, @IntentParam("feedId") long id);

    //新聞詳情
    @ActivityInfo(clz = NewsDetailsActivity.class)
    BaseIntent newsDetails(@IntentParam("articleId") int id);

    /**
     * Overload of dynamicVideo that adds a long feedId alongside path; the one-argument version
     * above sends only path to the same DynamicVideoActivity.
     */
    @ActivityInfo(clz = DynamicVideoActivity.class)
    BaseIntent dynamicVideo(
            @IntentParam("path") String path,
            @IntentParam("feedId") long id
    );

    /**
     * The location arrives as two doubles under latitude and longitude; videoPreview uses the same
     * two keys together with a path.
     */
    @ActivityInfo(clz = VideoRecordingActivity.class)
    BaseIntent videoRecording(
            @IntentParam("latitude") double latitude,
            @IntentParam("longitude") double longitude
    );

    /**
     * Uses the same latitude and longitude key names as videoRecording, so a caller holding those
     * values can pass them on unchanged along with the path.
     */
    @ActivityInfo(clz = VideoPreviewActivity.class)
    BaseIntent videoPreview(
            @IntentParam("path") String path,
            @IntentParam("latitude") double latitude,
            @IntentParam("longitude") double longitude
    );

    /**
     * Opens AmusementParkActivity with no extras.
     */
    @ActivityInfo(clz = AmusementParkActivity.class)
    BaseIntent amusementPark();

    /**
     * Opens MyPrizeActivity with no extras.
     */
    @ActivityInfo(clz = MyPrizeActivity.class)
    BaseIntent myPrize();

    /**
     * Opens RotaryTableActivity with no extras.
     */
    @ActivityInfo(clz = RotaryTableActivity.class)
    BaseIntent rotaryTable();

    /**
     * The int type is the only extra; the key name type is shared by many methods here, and each
     * target screen gives it its own meaning.
     */
    @ActivityInfo(clz = LevelNoteActivity.class)
    BaseIntent levelNote(
            @IntentParam("type") int type
    );

    /**
     * Opens ReleaseArticleActivity with no extras; ReleaseStudioActivity and ReleaseActivity each
     * have their own method below.
     */
    @ActivityInfo(clz = ReleaseArticleActivity.class)
    BaseIntent releaseArticle();

    /**
     * Opens ReleaseStudioActivity with no extras.
     */
    @ActivityInfo(clz = ReleaseStudioActivity.class)
    BaseIntent releaseStudio();

    /**
     * PrizeDetailsActivity can be opened two ways: with an int under prizeId here, or with a full
     * record under data in the next overload.
     */
    @ActivityInfo(clz = PrizeDetailsActivity.class)
    BaseIntent prizeDetails(@IntentParam("prizeId") int id);

    /**
     * Sends a PrizeLogData.PageData.Data object under data instead of prizeId, so each call sets
     * one of the two keys and never both.
     */
    @ActivityInfo(clz = PrizeDetailsActivity.class)
    BaseIntent prizeDetails(@IntentParam("data") PrizeLogData.PageData.Data prizeData);

    /**
     * userId is a long here, as in fousList; an int argument widens implicitly, so 7 is sent as
     * 7L.
     */
    @ActivityInfo(clz = DynamicHomePageActivity.class)
    BaseIntent dynamicHomePage(@IntentParam("userId") long userId);

    /**
     * Identifies the item by a long feedId alone and passes no record.
     */
    @ActivityInfo(clz = DynamicDetailsActivity.class)
    BaseIntent dynamicDetails(@IntentParam("feedId") long feedId);

    /**
     * Alternative to the feedId overload that hands over a DynamicData.PageDataBean.DataBean under
     * data; as with prizeDetails, only one of the two keys is set per call.
     */
    @ActivityInfo(clz = DynamicDetailsActivity.class)
    BaseIntent dynamicDetails(@IntentParam("data") DynamicData.PageDataBean.DataBean data);

    /**
     * Opens MyFansActivity with no extras.
     */
    @ActivityInfo(clz = MyFansActivity.class)
    BaseIntent myFans();

    /**
     * Opens MessageActivity with no extras.
     */
    @ActivityInfo(clz = MessageActivity.class)
    BaseIntent message();

    /**
     * The signature text travels under the key data, not signature, so the receiving screen has to
     * read it from data.
     */
    @ActivityInfo(clz = EditSignatureActivity.class)
    BaseIntent editSignature(@IntentParam("data") String signature);

    /**
     * Unlike editSignature, the key matches the argument: the String goes under name.
     */
    @ActivityInfo(clz = EditNameActivity.class)
    BaseIntent editName(@IntentParam("name") String name);

    /**
     * Opens CommunityActivity with no extras.
     */
    @ActivityInfo(clz = CommunityActivity.class)
    BaseIntent community();

    //登录页面
    @ActivityInfo(clz = LoginActivity.class)
    BaseIntent login();

    /**
     * Opens AuthenticationActivity with no extras.
     */
    @ActivityInfo(clz = AuthenticationActivity.class)
    BaseIntent authentication();

    /**
     * Opens ModifyPhoneActivity with no extras.
     */
    @ActivityInfo(clz = ModifyPhoneActivity.class)
    BaseIntent modifyPhone();

    /**
     * This overload adds an int under type, while the next one sends nothing, so BindPhoneActivity
     * has to handle the key being absent.
     */
    @ActivityInfo(clz = BindPhoneActivity.class)
    BaseIntent bindPhone(@IntentParam("type") int type);

    /**
     * Same target as the overload above, without the type extra.
     */
    @ActivityInfo(clz = BindPhoneActivity.class)
    BaseIntent bindPhone();

    /**
     * Opens CancellationAccountActivity with no extras.
     */
    @ActivityInfo(clz = CancellationAccountActivity.class)
    BaseIntent cancellationAccount();

    /**
     * Opens AccountSecurityActivity with no extras.
     */
    @ActivityInfo(clz = AccountSecurityActivity.class)
    BaseIntent accountSecurity();

    //验证手机号
    @ActivityInfo(clz = ValidationPhoneActivity.class)
    BaseIntent validationPhone(
            @IntentParam("reason") String reason,
            @IntentParam("remarks") String remarks
    );

    /**
     * Takes no arguments, while validationPhone above takes reason and remarks Strings; the two
     * methods share no keys.
     */
    @ActivityInfo(clz = CancellationReasonActivity.class)
    BaseIntent cancellationReason();

    /**
     * Opens SystemManagerActivity with no extras.
     */
    @ActivityInfo(clz = SystemManagerActivity.class)
    BaseIntent systemManager();

    /**
     * Starts with a capital letter, unlike the other methods, and Java names are case-sensitive,
     * so callers must write BannerList exactly.
     */
    @ActivityInfo(clz = BannerListActivity.class)
    BaseIntent BannerList();

    /**
     * Opens AddBannerActivity with no extras; the screen receives a banner record only through the
     * next overload.
     */
    @ActivityInfo(clz = AddBannerActivity.class)
    BaseIntent addBanner();

    /**
     * Sends a BannerListData.PageData.Data under data to the same AddBannerActivity that the
     * no-argument addBanner opens.
     */
    @ActivityInfo(clz = AddBannerActivity.class)
    BaseIntent addBanner(
            @IntentParam("data") BannerListData.PageData.Data data
    );

    /**
     * Sends an int under video_id and a List of VideoListData.VideoListBean under data; video_id
     * is snake case like the web_ keys, unlike camelCase keys such as feedId, and must be matched
     * exactly.
     */
    @ActivityInfo(clz = VideoListActivity.class)
    BaseIntent videoList(
            @IntentParam("video_id") int videoId,
            @IntentParam("data") List<VideoListData.VideoListBean> data
    );

    /**
     * Targets VideoListActivity1 and sends only the list, without the video_id that videoList
     * passes.
     */
    @ActivityInfo(clz = VideoListActivity1.class)
    BaseIntent videoList1(
            @IntentParam("data") List<VideoListData.VideoListBean> data
    );

    /**
     * Opens CreateVoiceRoomActivity with no extras; the next overload adds a room record.
     */
    @ActivityInfo(clz = CreateVoiceRoomActivity.class)
    BaseIntent createVoiceRoom();

    /**
     * Sends a RoomData.PageData.Data under data; voiceDetails uses the same type and key for its
     * own screen.
     */
    @ActivityInfo(clz = CreateVoiceRoomActivity.class)
    BaseIntent createVoiceRoom(@IntentParam("data") RoomData.PageData.Data data);

    /**
     * Opens VoiceRoomActivity with no extras.
     */
    @ActivityInfo(clz = VoiceRoomActivity.class)
    BaseIntent voiceRoom();

    /**
     * Opens SearchVoiceRoomActivity with no extras.
     */
    @ActivityInfo(clz = SearchVoiceRoomActivity.class)
    BaseIntent searchVoiceRoom();

    /**
     * Opens VoiceDetailsActivity with no extras; the overload below supplies the room record.
     */
    @ActivityInfo(clz = VoiceDetailsActivity.class)
    BaseIntent voiceDetails();

    /**
     * Same RoomData.PageData.Data under data as createVoiceRoom, sent here to
     * VoiceDetailsActivity.
     */
    @ActivityInfo(clz = VoiceDetailsActivity.class)
    BaseIntent voiceDetails(@IntentParam("data") RoomData.PageData.Data data);

    /**
     * Takes an OrderData.PageDataBean.DataBean under data; logistics passes the same type under
     * the same key alongside two Strings.
     */
    @ActivityInfo(clz = OrderDetailsActivity.class)
    BaseIntent orderDetails(@IntentParam("data") OrderData.PageDataBean.DataBean data);

    /**
     * Sends startData and data, both HistoryItemData, which are the same keys as the two-argument
     * navigation overload.
     */
    @ActivityInfo(clz = EndActivity.class)
    BaseIntent end(@IntentParam("startData") HistoryItemData startData, @IntentParam("data") HistoryItemData data);

    /**
     * Differs from end only in its target, EndActivity1; the arguments and keys are identical.
     */
    @ActivityInfo(clz = EndActivity1.class)
    BaseIntent end1(@IntentParam("startData") HistoryItemData startData, @IntentParam("data") HistoryItemData data);

    /**
     * Opens ReleaseActivity with no extras.
     */
    @ActivityInfo(clz = ReleaseActivity.class)
    BaseIntent release();

    /**
     * Opens TestActivity with no extras.
     */
    @ActivityInfo(clz = TestActivity.class)
    BaseIntent test();

    /**
     * Three extras: expressSn and expressCompanyCode Strings plus the order record under data;
     * each value is tied to its own key, so argument order matters only at the call.
     */
    @ActivityInfo(clz = LogisticsActivity.class)
    BaseIntent logistics(@IntentParam("expressSn") String expressSn,@IntentParam("expressCompanyCode")String expressCompanyCode,@IntentParam("data")OrderData.PageDataBean.DataBean data);

    /**
     * Opens OrderActivity with no extras.
     */
    @ActivityInfo(clz = OrderActivity.class)
    BaseIntent order();

    /**
     * Sends an OrderSettlementData under data; no other method here uses that type.
     */
    @ActivityInfo(clz = OrderSettlementActivity.class)
    BaseIntent orderSettlement(@IntentParam("data") OrderSettlementData data);
}

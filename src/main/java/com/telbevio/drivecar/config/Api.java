/*
 * Declares the app's network endpoints as one interface of annotated method signatures, with no
 * method bodies. Each method names its target with @Post, @Get, @PostFile or @Download, its result
 * class with @Clazz or @ResponseType, and each form field with @PostParam, @GetParam or
 * @FileParam. Parameters marked @CbParam carry the request context (IContext) and the callback
 * (IResponse or INetCallback); for IResponse the generic type matches the @Clazz class. Most
 * methods return an RxJava Disposable, which the caller can dispose to drop an in-flight request.
 * The two absolute-URL track-service calls return an Observable instead, and the upload and
 * download methods return an OkHttp Call.
 */
package com.telbevio.drivecar.config;

import com.telbevio.drivecar.consts.ApiParam;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.data.AggregationData;
import com.telbevio.drivecar.data.AppConfigBean;
import com.telbevio.drivecar.data.AppInfoData;
import com.telbevio.drivecar.data.ApplyData;
import com.telbevio.drivecar.data.ArticlePraise;
import com.telbevio.drivecar.data.AvatarData;
import com.telbevio.drivecar.data.BanBanId;
import com.telbevio.drivecar.data.BannerData;
import com.telbevio.drivecar.data.BannerListData;
import com.telbevio.drivecar.data.BindData;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.CarMaintenanceData;
import com.telbevio.drivecar.data.CarMaintenanceDetailsData;
import com.telbevio.drivecar.data.CarRetailData;
import com.telbevio.drivecar.data.CarServiceData;
import com.telbevio.drivecar.data.CardRequestData;
import com.telbevio.drivecar.data.CashoutData;
import com.telbevio.drivecar.data.CategoryData;
import com.telbevio.drivecar.data.CodeData;
import com.telbevio.drivecar.data.CollectData;
import com.telbevio.drivecar.data.CommentData;
import com.telbevio.drivecar.data.CreateVoiceRoomData;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.data.DynamicDetailsData;
import com.telbevio.drivecar.data.DynamicUserData;
import com.telbevio.drivecar.data.ExchangeCodeData;
import com.telbevio.drivecar.data.FousData;
import com.telbevio.drivecar.data.GoodsDetailsData;
import com.telbevio.drivecar.data.GoodsListData;
import com.telbevio.drivecar.data.HomeCarIntegralData;
import com.telbevio.drivecar.data.HomeNewsData;
import com.telbevio.drivecar.data.HomeRecommendData;
import com.telbevio.drivecar.data.HomeRecommendServiceData;
import com.telbevio.drivecar.data.HomeWalletData;
import com.telbevio.drivecar.data.InviteData;
import com.telbevio.drivecar.data.JiaoGuanData;
import com.telbevio.drivecar.data.JoinData;
import com.telbevio.drivecar.data.LevelData;
import com.telbevio.drivecar.data.LogisticsData;
import com.telbevio.drivecar.data.LuckData;
import com.telbevio.drivecar.data.MapFlagData;
import com.telbevio.drivecar.data.McnData;
import com.telbevio.drivecar.data.MessageListData;
import com.telbevio.drivecar.data.MessageTipData;
import com.telbevio.drivecar.data.MyDetailData;
import com.telbevio.drivecar.data.MyIntegralsData;
import com.telbevio.drivecar.data.MyWalletData;
import com.telbevio.drivecar.data.OrderData;
import com.telbevio.drivecar.data.OrderStatusData;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.data.ParsingData;
import com.telbevio.drivecar.data.PayData;
import com.telbevio.drivecar.data.PhoneData;
import com.telbevio.drivecar.data.PrizeLogData;
import com.telbevio.drivecar.data.PublishData;
import com.telbevio.drivecar.data.QrCodeData;
import com.telbevio.drivecar.data.RankData;
import com.telbevio.drivecar.data.ReCommendListData;
import com.telbevio.drivecar.data.ReadData;
import com.telbevio.drivecar.data.RecommendDetailsData;
import com.telbevio.drivecar.data.ReleaseData;
import com.telbevio.drivecar.data.RobotData;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.data.RoomUserData;
import com.telbevio.drivecar.data.RotaryData;
import com.telbevio.drivecar.data.ServiceData;
import com.telbevio.drivecar.data.SettingConfigData;
import com.telbevio.drivecar.data.TakeData;
import com.telbevio.drivecar.data.TaskStatusData;
import com.telbevio.drivecar.data.TemplateData;
import com.telbevio.drivecar.data.TestLoginData;
import com.telbevio.drivecar.data.TokenData;
import com.telbevio.drivecar.data.UnReadCntData;
import com.telbevio.drivecar.data.UserData;
import com.telbevio.drivecar.data.ValidateCodeData;
import com.telbevio.drivecar.data.VideoDetailData;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.data.VipBuyData;
import com.telbevio.drivecar.data.VipData;
import com.telbevio.drivecar.data.VoiceRequestData;
import com.telbevio.drivecar.data.WechatDetailsData;
import com.telbevio.drivecar.data.WxLoginData;
import com.telbevio.drivecar.data.XianXingData;
import com.telbevio.drivecar.data.upgrade.UpgradeInfoBean;
import com.telbevio.drivecar.net.UploadFileResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import aldevel.appbase.net.IContext;
import aldevel.appbase.net.INetCallback;
import aldevel.appbase.net.IResponse;
import aldevel.appbase.net.annotation.CbParam;
import aldevel.appbase.net.annotation.Clazz;
import aldevel.appbase.net.annotation.Download;
import aldevel.appbase.net.annotation.DownloadParam;
import aldevel.appbase.net.annotation.FileKey;
import aldevel.appbase.net.annotation.FileParam;
import aldevel.appbase.net.annotation.Get;
import aldevel.appbase.net.annotation.GetParam;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.PostFile;
import aldevel.appbase.net.annotation.PostParam;
import aldevel.appbase.net.annotation.ResponseType;
import aldevel.appbase.net.annotation.Token;

import okhttp3.Call;

/**
 * Methods are grouped by the section markers: login, user, community, rooms, home, step counting,
 * points mall, lottery, cash-out, code exchange and version update, followed by an ungrouped tail.
 * Several paths are declared more than once as overloads with different field sets, and Java picks
 * the overload from the argument types. For example, bindPhone with ten profile fields and
 * bindPhone with only bingUserId both post to the same bind path. Watch field order in overloads
 * that share types: the two orderBuy variants take recvId and buyCnt in opposite positions.
 * Because both are ints, swapping the arguments still compiles and sends the values under the
 * wrong field names.
 */
public interface Api extends ApiParam {

    /**
     * 微信登录
     */
    @Post("/oc/a/login/wechat/regLogin")
    @Clazz(WxLoginData.class)
    Disposable wxLogin(@PostParam("code") String wxcode,
                       @CbParam final IContext requestContext,
                       @CbParam final IResponse<WxLoginData> response);

    /**
     * 绑定或者注册
     */
    @Post("/oc/a/login/account/mobile/bind")
    @Clazz(BindData.class)
    Disposable bindPhone(@PostParam("mobile") String mobile, @PostParam("validateCode") String validateCode,
                         @PostParam("openid") String openid, @PostParam("nickname") String nickname,
                         @PostParam("unionid") String unionid, @PostParam("headimgurl") String headImg,
                         @PostParam("sex") int sex, @PostParam("country") String country,
                         @PostParam("province") String province, @PostParam("city") String city,
                         @CbParam final IContext requestContext, @CbParam final IResponse<BindData> response
    );

    /**
     * 注销登录
     */
    @Post("/oc/a/user/cancel")
    @Clazz(Object.class)
    Disposable logout(@CbParam final IResponse<Object> response);

    // ------------------------ 登录模块 -------------------------

    @Post("/oc/a/login/send/validate/code")
    @Clazz(Object.class)
    Disposable sendCode(@PostParam("mobile") String mobile, @PostParam("source") int source,
                        @CbParam final IContext requestContext, @CbParam final IResponse response);

    /**
     * 绑定手机（入参添加了用户ID-bingUserId）
     */
    @Post("/oc/a/login/account/mobile/bind")
    @Clazz(BindData.class)
    Disposable bindPhone(@PostParam("mobile") String mobile, @PostParam("validateCode") String validateCode,
                         @PostParam("bingUserId") String bingUserId,
                         @CbParam final IContext requestContext, @CbParam final IResponse<BindData> response
    );

    /**
     * Posts only mobile and validateCode to the mobile regLogin path and parses the reply into
     * TestLoginData. This differs from wxLogin, which sends a single code to the wechat regLogin
     * path. It also differs from both bindPhone overloads, which post to the separate bind path
     * and return BindData. sendCode posts the mobile number to the validate/code path and expects
     * no typed payload, since its IResponse is raw. The caller therefore gets the code through a
     * channel this interface does not model, and passes it here as a plain String.
     */
    @Post("/oc/a/login/mobile/regLogin")
    @Clazz(TestLoginData.class)
    Disposable testLogin(@PostParam("mobile") String mobile, @PostParam("validateCode") String validateCode,
                         @CbParam final IContext requestContext, @CbParam final IResponse<TestLoginData> response
    );

    /**
     * 获取广告列表
     */
    @Post("/oc/a/ad/banner/list/query")
    @Clazz(BannerData.class)
    Disposable getAd(@CbParam final IResponse<BannerData> response
    );

    //--------------------------------S2用户模块-----------------------------

    /**
     * 获取token
     */
    @Post("/oc/a/sys/aliyun/get-ststoken")
    @Clazz(OssData.class)
    Disposable getStsToken(@CbParam final IContext requestContext, @CbParam final IResponse<OssData> response
    );

    /**
     * 查询用户信息
     */
    @Post("/oc/a/user/my/info/query")
    @Clazz(UserData.class)
    Disposable queryUser(@CbParam final IResponse<UserData> response
    );

    /**
     * 修改用户信息
     */
    @Post("/oc/a/user/my/info/modify")
    @Clazz(Object.class)
    Disposable modifyUser(@PostParam("nickName") String nickName, @PostParam("userIcon") String url,
                          @PostParam("userSex") int userSex, @PostParam("userSign") String userSign,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 修改签名
     */
    @Post("/oc/a/user/my/info/modify")
    @Clazz(Object.class)
    Disposable modifyUser(@PostParam("userSign") String userSign,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 实名认证
     */
    @Post("/oc/a/user/auth/identity/add")
    @Clazz(Object.class)
    Disposable identity(@PostParam("realUserName") String realUserName,
                        @PostParam("identityCard") String identityCard,
                        @CbParam final IResponse<Object> response
    );

    /**
     * 新增地址
     */
    @Post("/oc/a/user/receiver-address/add")
    @Clazz(Object.class)
    Disposable addAddress(@PostParam("recvName") String recvName, @PostParam("recvMobile") String recvMobile,
                          @PostParam("recvProvinceCode") String recvProvinceCode, @PostParam("recvProvince") String recvProvince,
                          @PostParam("recvCityCode") String recvCityCode, @PostParam("recvCity") String recvCity,
                          @PostParam("recvRegionCode") String recvRegionCode, @PostParam("recvRegion") String recvRegion,
                          @PostParam("recvDetailAdress") String recvDetailAdress, @PostParam("defaulted") int defaulted,
                          @CbParam final IContext requestContext, @CbParam final IResponse<Object> response
    );

    /**
     * 修改用户地址
     */
    @Post("/oc/a/user/receiver-address/modify")
    @Clazz(Object.class)
    Disposable modifyAddress(@PostParam("recvId") int recvId, @PostParam("recvName") String recvName,
                             @PostParam("recvMobile") String recvMobile, @PostParam("recvProvinceCode") String recvProvinceCode,
                             @PostParam("recvProvince") String recvProvince, @PostParam("recvCityCode") String recvCityCode,
                             @PostParam("recvCity") String recvCity, @PostParam("recvRegionCode") String recvRegionCode,
                             @PostParam("recvRegion") String recvRegion, @PostParam("recvDetailAdress") String recvDetailAdress,
                             @PostParam("defaulted") int defaulted,
                             @CbParam final IContext requestContext, @CbParam final IResponse<Object> response
    );

    /**
     * 获取用户地址列表
     */
    @Post("/oc/a/user/receiver-address/list/query")
    @Clazz(AddressListData.class)
    Disposable queryAddress(@CbParam final IContext requestContext,
                            @CbParam final IResponse<AddressListData> response
    );

    /**
     * 删除用户地址
     */
    @Post("/oc/a/user/receiver-address/remove")
    @Clazz(Object.class)
    Disposable removeAddress(@PostParam("recvId") int recvId, @CbParam final IResponse<Object> response
    );

    /**
     * 设置默认地址
     */
    @Post("/oc/a/user/receiver-address/default/set")
    @Clazz(Object.class)
    Disposable setDefaultAddress(@PostParam("recvId") int recvId, @CbParam final IResponse<Object> response
    );

    /**
     * 新增车辆
     */
    @Post("/oc/a/tools/vehicle/add")
    @Clazz(Object.class)
    Disposable addCar(@PostParam("source") int source, @PostParam("plate") String plate,
                      @PostParam("evin") String evin, @PostParam("engine") String engine,
                      @PostParam("brand") String brand, @PostParam("model") String model,
                      @PostParam("series") String series, @PostParam("natureType") int natureType,
                      @PostParam("vdpIcon") String vdpIcon, @PostParam("regTime") String regTime,
                      @PostParam("vehicleType") String vehicleType, @PostParam("cookiesKey") String cookiesKey,
                      @PostParam("code") String code, @CbParam final IContext requestContext,
                      @CbParam final IResponse<Object> response
    );

    /**
     * 修改车辆
     */
    @Post("/oc/a/tools/vehicle/modify")
    @Clazz(Object.class)
    Disposable modifyCar(@PostParam("vehicleId") int vehicleId, @PostParam("evin") String evin,
                         @PostParam("engine") String engine, @PostParam("brand") String brand,
                         @PostParam("model") String model, @PostParam("series") String series,
                         @PostParam("natureType") int natureType, @PostParam("regTime") String regTime,
                         @PostParam("vehicleType") String vehicleType, @PostParam("cookiesKey") String cookiesKey,
                         @PostParam("code") String code,
                         @CbParam final IContext requestContext, @CbParam final IResponse<Object> response);

    /**
     * 修改车辆状态
     */
    @Post("/oc/a/tools/vehicle/set/used")
    @Clazz(XianXingData.class)
    Disposable setUsed(@PostParam("vehicleId") int vehicleId,
                       @CbParam final IContext requestContext, @CbParam final IResponse<XianXingData> response);

    /**
     * 车量列表
     */
    @Post("/oc/a/tools/vehicle/list/query")
    @Clazz(CarData.class)
    Disposable queryCarList(@CbParam final IResponse<CarData> response
    );

    /**
     * 车辆删除
     */
    @Post("/oc/a/tools/vehicle/remove")
    @Clazz(XianXingData.class)
    Disposable remove(@PostParam("vehicleId") int vehicleId,
                      @CbParam final IResponse<XianXingData> response
    );

    //--------------------------------S3社区模块-----------------------------

    /**
     * 查询用户界面
     */
    @Post("/oc/a/feed/user/home/query")
    @Clazz(DynamicUserData.class)
    Disposable queryUserHome(@PostParam("targetUserId") long targetUserId,
                             @CbParam final IResponse<DynamicUserData> response
    );

    /**
     * 查询用户动态
     */
    @Post("/oc/a/feed/list/user/query")
    @Clazz(DynamicData.class)
    Disposable queryUserList(@PostParam("currentPage") int currentPage, @PostParam("targetUserId") long targetUserId,
                             @CbParam final IResponse<DynamicData> response
    );

    /**
     * 查询关注动态
     */
    @Post("/oc/a/feed/list/attention/query")
    @Clazz(DynamicData.class)
    Disposable queryAttention(@PostParam("currentPage") int currentPage,
                              @CbParam final IResponse<DynamicData> response
    );

    /**
     * 查询新鲜动态
     */
    @Post("/oc/a/feed/list/new/query")
    @Clazz(DynamicData.class)
    Disposable queryNewList(@PostParam("currentPage") int currentPage,
                            @CbParam final IResponse<DynamicData> response
    );

    /**
     * 查询未读消息
     */
    @Post("/oc/a/message/social/unread/list/query")
    @Clazz(MessageListData.class)
    Disposable queryUnreadList(@CbParam final IResponse<MessageListData> response
    );

    /**
     * 查询未读消息数量
     */
    @Post("/oc/a/message/social/unread/cnt")
    @Clazz(UnReadCntData.class)
    Disposable messageSocialUnreadCnt(@CbParam final IResponse<UnReadCntData> response
    );

    /**
     * 查询动态内容
     */
    @Post("/oc/a/feed/detail")
    @Clazz(DynamicDetailsData.class)
    Disposable queryFeedDetails(@PostParam("feedId") long feedId,
                                @CbParam final IResponse<DynamicDetailsData> response
    );

    /**
     * 查询动态评论
     */
    @Post("/oc/a/feed/comment/list/query")
    @Clazz(CommentData.class)
    Disposable queryCommentList(@PostParam("feedId") long feedId, @PostParam("currentPage") int currentPage,
                                @CbParam final IResponse<CommentData> response
    );

    /**
     * 点赞动态
     */
    @Post("/oc/a/feed/praise")
    @Clazz(Object.class)
    Disposable feedPraise(@PostParam("feedId") long feedId, @PostParam("feedUserId") long feedUserId,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 取消点赞动态
     */
    @Post("/oc/a/feed/praise/cancel")
    @Clazz(Object.class)
    Disposable feedPraiseCancel(@PostParam("feedId") long feedId, @CbParam final IResponse<Object> response
    );

    /**
     * 点赞动态评论
     */
    @Post("/oc/a/feed/comment/praise")
    @Clazz(Object.class)
    Disposable feedCommentPraise(@PostParam("feedId") long feedId, @PostParam("feedUserId") long feedUserId,
                                 @PostParam("commentId") long commentId,
                                 @CbParam final IResponse<Object> response
    );

    /**
     * 取消点赞动态评论
     */
    @Post("/oc/a/feed/comment/praise/cancel")
    @Clazz(Object.class)
    Disposable feedCommentPraiseCancel(@PostParam("commentId") long commentId,
                                       @CbParam final IResponse<Object> response
    );

    /**
     * 删除动态
     */
    @Post("/oc/a/feed/remove")
    @Clazz(Object.class)
    Disposable removeFeed(@PostParam("feedId") long feedId,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 删除动态评论
     */
    @Post("/oc/a/feed/comment/remove")
    @Clazz(Object.class)
    Disposable removeComment(@PostParam("commentId") long commentId,
                             @CbParam final IResponse<Object> response
    );

    /**
     * 发布动态
     */
    @Post("/oc/a/manager/video/publish")
    @Clazz(ReleaseData.class)
    Disposable publishFeed(@PostParam("feedContent") String feedContent, @PostParam("cardType") int cardType,
                           @PostParam("cardContent") String cardContent,
                           @CbParam final IResponse<ReleaseData> response
    );

    /**
     * 发布动态评论
     */
    @Post("/oc/a/feed/comment/publish")
    @Clazz(PublishData.class)
    Disposable publishFeedComment(@PostParam("feedId") long feedId, @PostParam("commentContent") String commentContent,
                                  @CbParam final IResponse<PublishData> response
    );

    //--------------------------------S4房间模块-----------------------------

    /**
     * 创建房间
     */
    @Post("/oc/a/agora/room/add")
    @Clazz(CreateVoiceRoomData.class)
    Disposable addRoom(@PostParam("roomName") String roomName, @PostParam("roomIcon") String roomIcon,
                       @PostParam("roomDesc") String roomDesc,
                       @CbParam final IResponse<CreateVoiceRoomData> response
    );

    /**
     * 修改房间信息
     */
    @Post("/oc/a/agora/room/modify")
    @Clazz(Object.class)
    Disposable modifyRoom(@PostParam("roomId") int roomId, @PostParam("roomName") String roomName,
                          @PostParam("roomIcon") String roomIcon, @PostParam("roomDesc") String roomDesc,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 解散房间
     *
     * @param dissRoomId 房间id
     */
    @Post("/oc/a/agora/room/dissolution")
    @Clazz(Object.class)
    Disposable dissolutionRoom(@PostParam("roomId") int dissRoomId,
                               @CbParam final IResponse<Object> response
    );

    /**
     * 房间成员信息
     */
    @Post("/oc/a/agora/room/detail/query")
    @Clazz(RoomUserData.class)
    Disposable queryMemberRoom(@PostParam("roomId") int roomId,
                               @CbParam final IResponse<RoomUserData> response
    );

    /**
     * 刷新房间token
     */
    @Post("/oc/a/agora/room/user/token/refresh")
    @Clazz(TokenData.class)
    Disposable refreshToken(@PostParam("roomId") int roomId,
                            @CbParam final IResponse<TokenData> response
    );

    /**
     * 踢出房间
     */
    @Post("/oc/a/agora/room/user/kick")
    @Clazz(Object.class)
    Disposable kickRoomUser(@PostParam("roomId") int roomId, @PostParam("targetUserId") long targetUserId,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 关注其他用户
     */
    @Post("/oc/a/connection/attention")
    @Clazz(Object.class)
    Disposable connectionAttention(@PostParam("targetUserId") long targetUserId, @CbParam final IResponse<Object> response
    );

    /**
     * 取关其他用户
     */
    @Post("/oc/a/connection/attention/cancel")
    @Clazz(Object.class)
    Disposable connectionAttentionCancel(@PostParam("targetUserId") long targetUserId, @CbParam final IResponse<Object> response
    );

    /**
     * 查询关注列表
     */
    @Post("/oc/a/connection/attention/list")
    @Clazz(FousData.class)
    Disposable connectionAttentionList(@PostParam("targetUserId") long targetUserId,
                                       @PostParam("currentPage") int currentPage,
                                       @CbParam final IResponse<FousData> response
    );

    /**
     * 查询粉丝列表
     */
    @Post("/oc/a/connection/fans/list")
    @Clazz(FousData.class)
    Disposable connectionFansList(@PostParam("targetUserId") long targetUserId, @PostParam("currentPage") int currentPage,
                                  @CbParam final IResponse<FousData> response
    );

    /**
     * 获取房间列表
     */
    @Post("/oc/a/agora/room/list/query")
    @Clazz(RoomData.class)
    Disposable queryRoomList(@PostParam("currentPage") int currentPage, @CbParam final IResponse<RoomData> response
    );

    /**
     * 主动离开房间
     */
    @Post("/oc/a/agora/room/user/goout")
    @Clazz(Object.class)
    Disposable goOutUserRomm(@PostParam("roomId") int roomId
    );

    /**
     * 进入房间
     */
    @Post("/oc/a/agora/room/user/goin")
    @Clazz(JoinData.class)
    Disposable goinUserRoom(@PostParam("roomId") int roomId,
                            @CbParam final IResponse<JoinData> response
    );

    /**
     * 处理抢麦位申请
     */
    @Post("/oc/a/agora/room/publisher/pass")
    @Clazz(Object.class)
    Disposable passPublisherRoom(@PostParam("targetUserId") int targetUserId, @PostParam("roomId") int roomId,
                                 @CbParam final IResponse<Object> response
    );

    /**
     * 抢麦位
     */
    @Post("/oc/a/agora/room/publisher/apply")
    @Clazz(Object.class)
    Disposable applyRoom(@PostParam("roomId") int roomId,
                         @CbParam final IResponse<Object> response
    );

    /**
     * 抢麦位列表
     */
    @Post("/oc/a/agora/room/publisher/apply/pools/query")
    @Clazz(ApplyData.class)
    Disposable applyPoolsQuery(@PostParam("roomId") int roomId,
                               @CbParam final IResponse<ApplyData> response
    );

    /**
     * 搜索→房间列表
     */
    @Post("/oc/a/agora/room/search")
    @Clazz(RoomData.class)
    Disposable searchRoom(@PostParam("keyword") String keyword,
                          @CbParam final IResponse<RoomData> response
    );

    /**
     * 声网统计
     */
    @Post("/oc/a/agora/system/cron/collect")
    @Clazz(CollectData.class)
    Disposable cronCollect(@PostParam("roomId") int roomId,
                           @CbParam final IResponse<CollectData> response
    );

    /**
     * 主播用户申请禁言
     */
    @Post("/oc/a/agora/room/user/mute/apply")
    @Clazz(Object.class)
    Disposable applyMuteUser(@PostParam("roomId") int roomId, @PostParam("targetUserId") long targetUserId,
                             @CbParam final IResponse<Object> response
    );

    /**
     * 自身静音
     */
    @Post("/oc/a/agora/room/self/mute")
    @Clazz(Object.class)
    Disposable selfMuteRoom(@PostParam("roomId") int roomId,
                            @CbParam final IResponse<Object> response
    );

    //--------------------------------S5首页模块-----------------------------

    /**
     * 查询首页广告
     */
    @Post("/oc/a/banner/list")
    @Clazz(BannerData.class)
    Disposable getBanner(@CbParam final IContext requestContext,
                         @CbParam final IResponse<BannerData> response
    );

    /**
     * 查询首页分类标签
     */
    @Post("/oc/a/goods/category")
    @Clazz(CategoryData.class)
    Disposable getCategory(@CbParam final IContext requestContext,
                           @CbParam final IResponse<CategoryData> response
    );

    /**
     * 根据首页分类查询列表
     */
    @Post("/oc/a/goods/category/list")
    @Clazz(ReCommendListData.class)
    Disposable getCategoryList(@PostParam("goodsCategory") Integer goodsCategory,
                               @PostParam("currentPage") int currentPage,
                               @CbParam final IResponse<ReCommendListData> response
    );

    /**
     * 图二文章列表
     */
    @Post("/a/l/justdrive/article/recommend/list")
    @Clazz(HomeNewsData.class)
    Disposable recommendList(@PostParam("currentDay") String currentDay,
                             @CbParam final IContext requestContext,
                             @CbParam final IResponse<HomeNewsData> response
    );

    /**
     * 图二文章详情
     */
    @Post("/oc/a/justdrive/article/detail")
    @Clazz(CarMaintenanceDetailsData.class)
    Disposable articleDetail(@PostParam("articleId") int articleId,
                             @CbParam final IContext requestContext,
                             @CbParam final IResponse<CarMaintenanceDetailsData> response
    );

    /**
     * 图二文章分类
     */
    @Post("/a/l/justdrive/article/category")
    @Clazz(Object.class)
    Disposable category(@CbParam final IContext requestContext,
                        @CbParam final IResponse<Object> response
    );

    /**
     * 首页推荐列表
     */
    @Post("/oc/a/goods/recommend/list")
    @Clazz(HomeRecommendData.class)
    Disposable getHomeRecommendList(@CbParam final IContext requestContext,
                                    @CbParam final IResponse<HomeRecommendData> response
    );

    /**
     * 推荐列表详情
     */
    @Post("/oc/a/goods/detail")
    @Clazz(RecommendDetailsData.class)
    Disposable recommendDetail(@PostParam("goodsId") int goodsId,
                               @CbParam final IContext requestContext,
                               @CbParam final IResponse<RecommendDetailsData> response
    );

    /**
     * 车金街查询
     */
    @Post("/oc/a/driver/service/recommend/list")
    @Clazz(HomeRecommendServiceData.class)
    Disposable homeRecommendList(@CbParam final IResponse<HomeRecommendServiceData> response);

    /**
     * 一亿汽车推荐列表
     */
    @Post("/oc/a/justdrive/article/recommend/list")
    @Clazz(CarMaintenanceData.class)
    Disposable getArticleRecommendList(@PostParam("currentDay") String currentDay,
                                       @CbParam final IContext requestContext,
                                       @CbParam final IResponse<CarMaintenanceData> response
    );

    /**
     * 查询所有车金街
     */
    @Post("/oc/a/driver/service/list")
    @Clazz(CarServiceData.class)
    Disposable allServiceList(@CbParam final IResponse<CarServiceData> response);

    /**
     * 服务列表
     */
    @Post("/oc/a/driver/service/list")
    @Clazz(ServiceData.class)
    Disposable serviceList(@CbParam final IResponse<ServiceData> response);


    // ---------------------------------- 计步模块 ---------------------------------

    /**
     * 查询可领取积分
     */
    @Post("/oc/a/wallet/integrals/query")
    @Clazz(MyIntegralsData.class)
    Disposable integralsQuery(@CbParam final IResponse<MyIntegralsData> response);

    /**
     * 积分明细
     */
    @Post("/oc/a/wallet/integrals/details/query")
    @Clazz(MyDetailData.class)
    Disposable detailsQuery(@PostParam("currentPage") int currentPage,
                            @CbParam final IContext requestContext,
                            @CbParam final IResponse<MyDetailData> response);

    /**
     * 申请提现
     */
    @Post("/oc/a/wallet/cashout/apply")
    @Clazz(Object.class)
    Disposable applyCashout(@PostParam("cashoutLevel") int cashoutLevel,
                            @CbParam final IResponse<Object> response);

    /**
     * 提现记录
     */
    @Post("/oc/a/wallet/cashout/list/query")
    @Clazz(CashoutData.class)
    Disposable queryCashoutList(@CbParam final IResponse<CashoutData> response);

    /**
     * 积分转账
     */
    @Post("/oc/a/wallet/target/user/transfer")
    @Clazz(Object.class)
    Disposable transfer(@PostParam("targetCardNumber") String targetCardNumber,
                        @PostParam("integrals") long integrals,
                        @PostParam("validateCode") String validateCode,
                        @CbParam final IResponse<Object> response);

    @Post("/oc/a/map/navigation/pick-up/integral")
    @Clazz(Object.class)
    Disposable pickUpIntegral(@PostParam("integral") int integral,
                              @CbParam final IResponse<Object> response);

    /**
     * Sends radius as an int and longitude then latitude as doubles, and parses the reply into
     * VideoListData. Because both coordinates are doubles, passing them in latitude-then-longitude
     * order still compiles. The server would then receive each value under the other's field name,
     * so keep longitude first, as queryRandomQuery and addVideo also do. There is no IContext
     * parameter, so the call is tied only to the IResponse callback.
     */
    @Post("/oc/a/map/navigation/nearby/video/query")
    @Clazz(VideoListData.class)
    Disposable nearbyVideoQuery(@PostParam("radius") int radius,
                                @PostParam("longitude") double longitude,
                                @PostParam("latitude") double latitude,
                                @CbParam final IResponse<VideoListData> response);

    @Post("/oc/a/map/navigation/recv/integral")
    @Clazz(Object.class)
    Disposable navigationrecvIntegral(@CbParam final IResponse<Object> response);

    // 范围内随机点查询
    @Post("/oc/a/map/navigation/range/random/point/query")
    @Clazz(HomeWalletData.class)
    Disposable queryRandomQuery(@PostParam("longitude") double longitude,
                                @PostParam("latitude") double latitude,
                                @CbParam final IResponse<HomeWalletData> response);

    // 发布公众号文章
    @Post("/oc/a/manager/mp/info/publish")
    @Clazz(Object.class)
    Disposable publishReadInfo(@PostParam("articleTitle") String articleTitle,
                               @PostParam("articleUrl") String articleUrl,
                               @PostParam("articleCover") String articleCover,
                               @CbParam final IResponse<Object> response);

    /**
     * 查询用户等级
     */
    @Post("/oc/a/user/level/query/by/user")
    @Clazz(LevelData.class)
    Disposable queryLevelUser(@CbParam final IResponse<LevelData> response
    );

    /**
     * 月积分排行
     */
    @Post("/oc/a/rank/user/month/integral/query")
    @Clazz(RankData.class)
    Disposable queryRank(@CbParam final IResponse<RankData> response
    );

    //--------------------------------S6积分商城模块-----------------------------

    /**
     * 商品列表
     */
    @Post("/oc/a/mall/product/list/query/integrals")
    @Clazz(GoodsListData.class)
    Disposable queryIntegrals(@PostParam("currentPage") int currentPage,
                              @CbParam final IContext requestContext,
                              @CbParam final IResponse<GoodsListData> response
    );

    /**
     * 零元商品列表
     */
    @Post("/oc/a/mall/product/list/query/zero")
    @Clazz(GoodsListData.class)
    Disposable queryIntegralsList(@PostParam("currentPage") int currentPage,
                                  @CbParam final IResponse<GoodsListData> response
    );

    /**
     * 汽车商品列表
     */
    @Post("/oc/a/mall/product/list/query/car")
    @Clazz(CarRetailData.class)
    Disposable queryProduct(@PostParam("currentPage") int currentPage,
                            @CbParam final IResponse<CarRetailData> response
    );

    /**
     * 地址验证
     */
    @Post("/oc/a/mall/product/buy/address/check")
    @Clazz(Object.class)
    Disposable addressCheck(@PostParam("spuId") int spuId,
                            @PostParam("recvId") int recvId,
                            @CbParam final IContext requestContext,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 商品点赞
     */
    @Post("/oc/h5/goods/praise")
    @Clazz(Object.class)
    Disposable goodsPraise(@PostParam("goodsId") int goodsId,
                           @CbParam final IResponse<Object> response
    );

    /**
     * 积分商城商品详情
     */
    @Post("/oc/a/mall/product/detail/query")
    @Clazz(GoodsDetailsData.class)
    Disposable queryProductDetail(@PostParam("spuId") int spuId,
                                  @CbParam final IContext requestContext,
                                  @CbParam final IResponse<GoodsDetailsData> response
    );

    /**
     * 创建订单
     */
    @Post("/oc/a/mall/order/buy")
    @Clazz(PayData.class)
    Disposable orderBuy(@PostParam("spuId") int spuId, @PostParam("skuId") int skuId,
                        @PostParam("recvId") int recvId, @PostParam("buyCnt") int buyCnt,
                        @PostParam("orderNote") String orderNote,
                        @PostParam("postageType") int postageType,
                        @CbParam final IContext requestContext,
                        @CbParam final IResponse<PayData> response
    );

    /**
     * 创建订单（不带备注和邮费类型）
     */
    @Post("/oc/a/mall/order/buy")
    @Clazz(PayData.class)
    Disposable orderBuy(@PostParam("spuId") int spuId, @PostParam("skuId") int skuId,
                        @PostParam("buyCnt") int buyCnt, @PostParam("recvId") int recvId,
                        @CbParam final IContext requestContext,
                        @CbParam final IResponse<PayData> response
    );

    /**
     * 再次支付
     */
    @Post("/oc/a/mall/order/repay")
    @Clazz(PayData.class)
    Disposable orderRepay(@PostParam("orderSn") String orderSn,
                          @CbParam final IContext requestContext,
                          @CbParam final IResponse<PayData> response
    );


    /**
     * 再次支付
     */
    @Post("/oc/a/mall/order/repay")
    @Clazz(PayData.class)
    Disposable orderRepay(@PostParam("orderSn") String orderSn,
                          @CbParam final IResponse<PayData> response
    );

    /**
     * 支付成功上报
     */
    @Post("/oc/a/mall/order/pay/success")
    @Clazz(OrderData.class)
    Disposable orderPaySuccess(@PostParam("orderSn") String orderSn,
                               @CbParam final IResponse<OrderData> response
    );

    /**
     * 订单列表查询
     */
    @Post("/oc/a/mall/order/list/query")
    @Clazz(OrderData.class)
    Disposable queryOrderList(@PostParam("orderStatus") int orderStatus, @PostParam("currentPage") int currentPage,
                              @CbParam final IResponse<OrderData> response
    );

    /**
     * 确认收货
     */
    @Post("/oc/a/mall/order/receive/confirm")
    @Clazz(OrderData.class)
    Disposable orderReceiveConfirm(@PostParam("orderSn") String orderSn,
                                   @CbParam final IResponse<OrderData> response
    );

    /**
     * 查询运费模板数据集
     */
    @Post("/oc/a/mall/product/freight/template/query")
    @Clazz(TemplateData.class)
    Disposable queryFreightTemplate(@CbParam final IResponse<TemplateData> response);

    /**
     * 绑定奖品收货地址
     */
    @Post("/oc/a/game/lottery/user/prize/recvaddr/bind")
    @Clazz(Object.class)
    Disposable bindPrizeRecvaddr(@PostParam("prizeLogId") int prizeLogId,
                                 @PostParam("recvId") int recvId,
                                 @CbParam final IResponse<Object> response);

    /**
     * 查询物流信息
     */
    @Post("/oc/a/mall/order/express/query")
    @Clazz(LogisticsData.class)
    Disposable orderExpressQuery(@PostParam("expressSn") String expressSn,
                                 @PostParam("expressCompanyCode") String expressCompanyCode,
                                 @CbParam final IResponse<LogisticsData> response);

    /**
     * 订单状态汇总
     */
    @Post("/oc/a/mall/order/status/query")
    @Clazz(OrderStatusData.class)
    Disposable statusQuery(@CbParam final IResponse<OrderStatusData> response);

    //--------------------------------S7抽奖模块-----------------------------

    /**
     * 查询奖品列表
     */
    @Post("/oc/a/game/lottery/prize/list/query")
    @Clazz(RotaryData.class)
    Disposable queryPrizeList(@CbParam final IResponse<RotaryData> response
    );

    /**
     * 玩一次游戏
     */
    @Post("/oc/a/game/lottery/play")
    @Clazz(LuckData.class)
    Disposable playGame(@CbParam final IResponse<LuckData> response
    );

    /**
     * 转盘消息列表
     */
    @Post("/oc/a/game/lottery/user/prize/log/list/query")
    @Clazz(PrizeLogData.class)
    Disposable queryPrizeLogList(@PostParam("currentPage") int currentPage, @CbParam final IResponse<PrizeLogData> response
    );

    /**
     * 抽奖消息详情
     *
     * @param prizeLogId 抽奖记录id
     */
    @Post("/oc/a/game/lottery/user/prize/log/detail/query")
    @Clazz(PrizeLogData.class)
    Disposable queryPrizeDetails(@PostParam("prizeLogId") int prizeLogId,
                                 @CbParam final IResponse<PrizeLogData> response
    );


    //--------------------------------S8积分兑现模块-----------------------------

    /**
     * 查询会员信息
     */
    @Post("/oc/a/vip/card/list/query")
    @Clazz(VipData.class)
    Disposable queryVipCard(@CbParam final IResponse<VipData> response
    );

    /**
     * 开通会员信息
     */
    @Post("/oc/a/vip/card/buy")
    @Clazz(VipBuyData.class)
    Disposable cardBuy(@PostParam("cardLevel") int cardLevel, @CbParam final IResponse<VipBuyData> response
    );

    /**
     * 获取提现日志列表
     */
    @Post("/oc/a/wallet/cashout/log/list/query")
    @Clazz(TakeData.class)
    Disposable querylogList(@CbParam final IResponse<TakeData> response
    );

    /**
     * 获取邀请列表
     */
    @Post("/oc/a/user/invite/list/query")
    @Clazz(InviteData.class)
    Disposable queryInviteList(@CbParam final IResponse<InviteData> response
    );


    //--------------------------------S9口令兑换模块-----------------------------

    /**
     * 口令兑换
     */
    @Post("/oc/a/sys/code/exchange")
    @Clazz(ExchangeCodeData.class)
    Disposable exchangeCode(@PostParam("exchangeCode") String exchangeCode, @CbParam final IResponse<ExchangeCodeData> response
    );

    //--------------------------------S10版本更新模块-----------------------------

    /**
     * 版本更新
     */
    @Post("/common/update-data")
    @Clazz(UpgradeInfoBean.class)
    Disposable getUpgradeInfo(@CbParam final IResponse<UpgradeInfoBean> response
    );

    /**
     * 启动页
     */
    @Post("/oc/a/sys/startup")
    @Clazz(AppInfoData.class)
    Disposable startUp(@CbParam final IResponse<AppInfoData> response
    );

    /**
     * app配置数据
     */
    @Post("/common/init")
    @Clazz(AppConfigBean.class)
    Disposable getAppConfig(@CbParam final IResponse<AppConfigBean> response
    );

    /**
     * 获取注销验证码
     */
    @Post("/oc/a/user/account/written-off/validateCode/get")
    @Clazz(Object.class)
    Disposable getValidateCode(@CbParam final IResponse<Object> response
    );

    /**
     * 注销
     */
    @Post("/oc/a/user/account/written-off")
    @Clazz(Object.class)
    Disposable writtenOff(@PostParam("validateCode") String validateCode, @PostParam("reason") String reason,
                          @PostParam("remarks") String remarks,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 获取手机号
     */
    @Post("/oc/a/user/mobile/get")
    @Clazz(PhoneData.class)
    Disposable getMobile(@CbParam final IResponse<PhoneData> response
    );

    /**
     * 查询客户端配置
     */
    @Post("/oc/a/sys/client/config/query")
    @Clazz(SettingConfigData.class)
    Disposable clientConfigQuery(@PostParam("configIdsStr") String configIdsStr,
                                 @CbParam final IResponse<SettingConfigData> response
    );

    /**
     * 查询社群二维码
     */
    @Post("/oc/a/sys/community/qrcode/query")
    @Clazz(QrCodeData.class)
    Disposable queryQrcode(@CbParam final IResponse<QrCodeData> response
    );

    /**
     * 妙招文章分享
     */
    @Post("/oc/a/justdrive/article/share")
    @Clazz(ArticlePraise.class)
    Disposable articleShare(@PostParam("articleId") int articleId,
                            @PostParam("targetOnwerId") int targetOnwerId,
                            @CbParam final IContext requestContext,
                            @CbParam final IResponse<ArticlePraise> response
    );

    /**
     * 妙招文章点赞
     */
    @Post("/oc/a/justdrive/article/praise")
    @Clazz(ArticlePraise.class)
    Disposable articleDetailPraise(@PostParam("articleId") int articleId,
                                   @PostParam("targetOnwerId") int targetOnwerId,
                                   @CbParam final IContext requestContext,
                                   @CbParam final IResponse<ArticlePraise> response
    );

    /**
     * 视频分享
     */
    @Post("/oc/a/read/video/share")
    @Clazz(ArticlePraise.class)
    Disposable readVideoShare(@PostParam("feedId") long feedId,
                              @CbParam final IContext requestContext,
                              @CbParam final IResponse<ArticlePraise> response
    );

    /**
     * 查询伴伴车辆id
     */
    @Post("/oc/a/tools/vehicle/banban/carid/query")
    @Clazz(BanBanId.class)
    Disposable getBanBanCarId(@PostParam("vehicleId") int vehicleId,
                              @CbParam final IContext requestContext,
                              @CbParam final IResponse<BanBanId> response
    );

    /**
     * 查询轨迹服务列表
     */
    @Get("https://tsapi.amap.com/v1/track/service/list")
    @Clazz(String.class)
    @ResponseType(String.class)
    Observable queryServiceId(@GetParam("key") String key
    );

    /**
     * 创建轨迹服务
     */
    @Post("https://tsapi.amap.com/v1/track/service/add")
    @Clazz(String.class)
    @ResponseType(String.class)
    Observable addServiceKey(@PostParam("key") String key, @PostParam("name") String name,
                             @PostParam("desc") String desc
    );

    /**
     * 提交feedback
     */
    @Post("/oc/a/sys/feedback/add")
    @Clazz(Object.class)
    Disposable addFeedback(@PostParam("mobile") String mobile, @PostParam("images") String images,
                           @PostParam("content") String content,
                           @CbParam final IResponse<Object> response
    );

    /**
     * 地图首页标识
     */
    @Post("/oc/a/sys/map/main/flag/get")
    @Clazz(MapFlagData.class)
    Disposable mapFlagGet(@CbParam final IResponse<MapFlagData> response
    );

    /**
     * 信息合并查询
     */
    @Post("/oc/a/map/navigation/information/aggregation/query")
    @Clazz(AggregationData.class)
    Disposable aggregationQuery(@CbParam final IResponse<AggregationData> response
    );

    /**
     * 上传图片
     */
    @FileKey("uploadFile")
    @PostFile("/mgr/picture/upload")
    @Token(false)
    @ResponseType(UploadFileResponse.class)
    Call uploadFile(@FileParam String bodyJson, @CbParam final INetCallback response
    );

    /**
     * 上传头像
     */
    @FileKey("avatar")
    @PostFile("/user/profile/update-avatar")
    @ResponseType(AvatarData.class)
    Call updateAvatar(@PostParam("user_id") String userId, @PostParam("token") String token,
                      @FileParam String filePath, @CbParam final INetCallback response
    );

    /**
     * 首页新消息
     */
    @Clazz(MessageTipData.class)
    @Post("/oc/a/sys/newmessage/main")
    Disposable mainNewMessage(@CbParam final IResponse<MessageTipData> response
    );

    /**
     * 车辆列表
     */
    @Post("/oc/a/tools/vehicle/list/query")
    @Clazz(Object.class)
    Disposable queryCarList(@CbParam final IContext requestContext, @CbParam final IResponse<Object> response
    );

    /**
     * 按卡号查询用户
     */
    @Post("/oc/a/wallet/user/query/by/card")
    @Clazz(CardRequestData.class)
    Disposable queryByCard(@PostParam("targetCardNumber") String targetCardNumber,
                           @CbParam final IResponse<CardRequestData> response
    );

    /**
     * 任务列表
     */
    @Post("/oc/a/task/list/query")
    @Clazz(MyWalletData.class)
    Disposable queryTask(@CbParam final IResponse<MyWalletData> response
    );

    /**
     * 任务列表
     */
    @Post("/oc/a/task/list/query")
    @Clazz(MyWalletData.class)
    Disposable queryTask(@CbParam final IContext requestContext, @CbParam final IResponse<MyWalletData> response
    );

    /**
     * 任务完成状况查询
     */
    @Post("/oc/a/task/complete/status/query")
    @Clazz(TaskStatusData.class)
    Disposable queryTaskStatus(@PostParam("taskId") int taskId,
                               @CbParam final IResponse<TaskStatusData> response
    );

    /**
     * 客户端任务上报
     */
    @Post("/oc/a/task/client/report")
    @Clazz(Object.class)
    Disposable clientReport(@PostParam("taskId") int taskId
    );

    /**
     * 客户端任务上报
     */
    @Post("/oc/a/task/client/report")
    @Clazz(Object.class)
    Disposable clientReport(@PostParam("taskId") int taskId,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 领取任务奖励
     */
    @Post("/oc/a/task/recv/reward")
    @Clazz(Object.class)
    Disposable recvReward(@PostParam("taskId") int taskId,
                          @CbParam final IResponse<Object> response
    );

    /**
     * 阅读文章列表
     */
    @Post("/oc/a/read/article/list/query")
    @Clazz(ReadData.class)
    Disposable readArticleList(@PostParam("currentDay") String currentDay,
                               @CbParam final IResponse<ReadData> response
    );

    /**
     * 公众号文章列表
     */
    @Post("/oc/a/read/mp/article/list/query")
    @Clazz(ReadData.class)
    Disposable queryArticleList(@PostParam("currentPage") int currentPage,
                                @CbParam final IResponse<ReadData> response
    );

    /**
     * 按话题查询阅读列表
     */
    @Post("/oc/a/read/info/list/query")
    @Clazz(ReadData.class)
    Disposable queryReadList(@PostParam("topic") int topic, @PostParam("currentPage") int currentPage,
                             @PostParam("currentDay") String currentDay,
                             @CbParam final IResponse<ReadData> response
    );

    /**
     * 查询所有MCN列表
     */
    @Post("/oc/a/read/mcn/list/query")
    @Clazz(McnData.class)
    Disposable readMcnList(@CbParam final IResponse<McnData> response
    );

    /**
     * 查询TV列表
     */
    @Post("/oc/a/read/tv/list/query")
    @Clazz(ReadData.class)
    Disposable readTvList(@PostParam("currentPage") int currentPage,
                          @CbParam final IResponse<ReadData> response
    );

    /**
     * 广告管理添加
     */
    @Post("/oc/a/manager/banner/add")
    @Clazz(Object.class)
    Disposable bannerAdd(@PostParam("bannerCover") String bannerCover, @PostParam("targetType") int targetType,
                         @PostParam("targetValue") String targetValue, @PostParam("bannerSort") int bannerSort,
                         @PostParam("validStart") String bannerStart, @PostParam("validEnd") String bannerEnd,
                         @CbParam final IResponse<Object> response
    );

    /**
     * 广告管理修改
     */
    @Post("/oc/a/manager/banner/modify")
    @Clazz(Object.class)
    Disposable bannerModify(@PostParam("bannerId") int bannerId,
                            @PostParam("bannerCover") String bannerCover, @PostParam("targetType") int targetType,
                            @PostParam("targetValue") String targetValue, @PostParam("bannerSort") int bannerSort,
                            @PostParam("validStart") String bannerStart, @PostParam("validEnd") String bannerEnd,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 广告管理列表
     */
    @Post("/oc/a/manager/banner/list/query")
    @Clazz(BannerListData.class)
    Disposable bannerListQuery(@PostParam("currentPage") int currentPage,
                               @CbParam final IResponse<BannerListData> response
    );

    /**
     * 广告管理置顶
     */
    @Post("/oc/a/manager/banner/top")
    @Clazz(Object.class)
    Disposable bannerTop(@PostParam("bannerId") int bannerId,
                         @CbParam final IResponse<Object> response
    );


    /**
     * 广告管理禁用
     */
    @Post("/oc/a/manager/banner/forbidden")
    @Clazz(Object.class)
    Disposable bannerForbidden(@PostParam("bannerId") int bannerId,
                               @CbParam final IResponse<Object> response
    );

    /**
     * 广告管理删除
     */
    @Post("/oc/a/manager/banner/remove")
    @Clazz(Object.class)
    Disposable bannerRemove(@PostParam("bannerId") int bannerId,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 工作室视频发布
     */
    @Post("/oc/a/manager/studio/video/publish")
    @Clazz(Object.class)
    Disposable studioVideoPublish(@PostParam("videoTitle") String videoTitle, @PostParam("videoUrl") String videoUrl,
                                  @PostParam("videoCover") String videoCover,
                                  @CbParam final IResponse<Object> response
    );

    /**
     * 工作室视频列表
     */
    @Post("/oc/a/read/studio/video/list/query")
    @Clazz(ReadData.class)
    Disposable videoListQuery(@PostParam("currentPage") int currentPage,
                              @CbParam final IResponse<ReadData> response
    );

    /**
     * 工作室视频详情
     */
    @Post("/oc/a/read/studio/video/detail")
    @Clazz(VideoDetailData.class)
    Disposable getStudioVideoDetail(@PostParam("videoId") long videoId,
                                    @CbParam final IResponse<VideoDetailData> response
    );

    /**
     * 工作室视频点赞
     */
    @Post("/oc/a/read/studio/video/praise")
    @Clazz(Object.class)
    Disposable studioVideoPraise(@PostParam("videoId") long videoId,
                                 @CbParam final IContext requestContext,
                                 @CbParam final IResponse<Object> response
    );

    /**
     * 工作室视频分享
     */
    @Post("/oc/a/read/studio/video/share")
    @Clazz(Object.class)
    Disposable studioVideoShare(@PostParam("videoId") long videoId,
                                @CbParam final IContext requestContext,
                                @CbParam final IResponse<Object> response
    );

    /**
     * 交管局二维码查询
     */
    @Post("/oc/a/tools/vehicle/jgj/qrcode/query")
    @Clazz(CodeData.class)
    Disposable grcodeQuery(@PostParam("plate") String plate,
                           @CbParam final IContext requestContext,
                           @CbParam final IResponse<CodeData> response
    );

    /**
     * 设置年检完成
     */
    @Post("/oc/a/tools/vehicle/set/mot/complete")
    @Clazz(Object.class)
    Disposable complete(@PostParam("vehicleId") int vehicleId,
                        @CbParam final IContext requestContext,
                        @CbParam final IResponse<Object> response
    );

    /**
     * 设置保险到期日
     */
    @Post("/oc/a/tools/vehicle/set/insurance")
    @Clazz(Object.class)
    Disposable insurance(@PostParam("vehicleId") int vehicleId, @PostParam("insuranceExpireDate") String insuranceDate,
                         @CbParam final IContext requestContext,
                         @CbParam final IResponse<Object> response
    );

    /**
     * 设置里程
     */
    @Post("/oc/a/tools/vehicle/set/mileage")
    @Clazz(Object.class)
    Disposable mileage(@PostParam("vehicleId") int vehicleId, @PostParam("mileage") int mileage,
                       @CbParam final IContext requestContext,
                       @CbParam final IResponse<Object> response
    );

    /**
     * 违章查询
     */
    @Post("/oc/a/tools/vehicle/jgj/violation/query")
    @Clazz(JiaoGuanData.class)
    Disposable violationQuery(@PostParam("vehicleId") int vehicleId,
                              @PostParam("cookiesKey") String cookiesKey,
                              @PostParam("code") String code,
                              @CbParam final IContext requestContext,
                              @CbParam final IResponse<JiaoGuanData> response
    );

    /**
     * 添加视频
     */
    @Post("/oc/a/video/add")
    @Clazz(Object.class)
    Disposable addVideo(@PostParam("video") String avData, @PostParam("longitude") double longitude,
                        @PostParam("latitude") double latitude,
                        @CbParam final IResponse<Object> response
    );

    /**
     * 视频详情
     */
    @Post("/oc/a/read/video/detail")
    @Clazz(VideoDetailData.class)
    Disposable getVideoDetail(@PostParam("feedId") long feedId,
                              @CbParam final IResponse<VideoDetailData> response
    );

    /**
     * 视频点赞
     */
    @Post("/oc/a/read/video/praise")
    @Clazz(Object.class)
    Disposable videoPraise(@PostParam("feedId") long feedId,
                           @CbParam final IContext requestContext,
                           @CbParam final IResponse<Object> response
    );

    /**
     * 限行查询
     */
    @Post("/oc/a/tools/vehicle/restriction/area/plate/query")
    @Clazz(XianXingData.class)
    Disposable areaPlateQuery(@PostParam("cityCode") String cityCode, @CbParam final IContext requestContext,
                              @CbParam final IResponse<XianXingData> response
    );

    /**
     * 车辆vdp照片识别
     */
    @Post("/oc/a/tools/vehicle/vdp/parse")
    @Clazz(ParsingData.class)
    Disposable vdpParse(@PostParam("vdpIcon") String vdpIcon,
                        @CbParam final IContext requestContext,
                        @CbParam final IResponse<ParsingData> response
    );

    /**
     * 下载文件
     */
    @Download
    Call download(@DownloadParam String url, @CbParam final INetCallback response);

    /**
     * 微信文章详情
     */
    @Post("/oc/a/read/article/wechat/detail")
    @Clazz(WechatDetailsData.class)
    Disposable articleWechatDetail(@PostParam("articleId") int articleId,
                                   @CbParam final IContext requestContext,
                                   @CbParam final IResponse<WechatDetailsData> response);

    /**
     * 微信文章点赞
     */
    @Post("/oc/a/read/article/wechat/praise")
    @Clazz(Object.class)
    Disposable articleWechatDetailPraise(@PostParam("articleId") int articleId,
                                         @CbParam final IContext requestContext,
                                         @CbParam final IResponse<Object> response);

    /**
     * 微信文章分享
     */
    @Post("/oc/a/read/article/wechat/share")
    @Clazz(Object.class)
    Disposable articleWechatShare(@PostParam("articleId") int articleId,
                                  @CbParam final IContext requestContext,
                                  @CbParam final IResponse<Object> response);

    /**
     * 修改用户设置信息
     */
    @Post("/oc/a/user/setting/modify")
    @Clazz(Object.class)
    Disposable settingModify(@PostParam("flagName") String flagName, @PostParam("flagValue") int flagValue,
                             @CbParam final IResponse<Object> response
    );

    /**
     * 查询用户设置信息
     */
    @Post("/oc/a/user/setting/query")
    @Clazz(VoiceRequestData.class)
    Disposable settingQuery(@CbParam final IResponse<VoiceRequestData> response
    );

    /**
     * 提交新手机号
     */
    @Post("/oc/a/user/mobile/modify/new/add")
    @Clazz(Object.class)
    Disposable mobileNewAdd(@PostParam("timestamp") long timestamp,
                            @PostParam("mobile") String mobile, @PostParam("validateCode") String validateCode,
                            @CbParam final IResponse<Object> response
    );

    /**
     * 旧手机发送验证码
     */
    @Post("/oc/a/user/mobile/modify/old/validatecode/query")
    @Clazz(Object.class)
    Disposable oldValidatecodeQuery(@CbParam final IResponse<Object> response
    );

    /**
     * 旧手机提交验证码
     */
    @Post("/oc/a/user/mobile/modify/old/validatecode/submit")
    @Clazz(ValidateCodeData.class)
    Disposable oldValidatecodeSubmit(@PostParam("validateCode") String validateCode,
                                     @CbParam final IResponse<ValidateCodeData> response
    );

    /**
     * 上报客户端配置5
     */
    @Post("/oc/a/map/navigation/client/5/config/report")
    @Clazz(HomeCarIntegralData.class)
    Disposable reportClient5Config(@PostParam("winCnt") int winCnt, @PostParam("integral") int integral,
                                   @CbParam final IResponse<HomeCarIntegralData> response
    );

    /**
     * 上报行驶距离
     */
    @Post("/oc/a/map/navigation/client/4/config/report")
    @Clazz(HomeCarIntegralData.class)
    Disposable reportConfig4(@PostParam("distance") int distance,
                             @CbParam final IResponse<HomeCarIntegralData> response
    );

    /**
     * 智能问答
     */
    @Post("/oc/a/sys/robot/dialogue")
    @Clazz(RobotData.class)
    Disposable robotDialogue(@PostParam("question") String question,
                             @CbParam final IResponse<RobotData> response
    );

}

/*
 * Holds the server address and the relative endpoint paths the app calls. A request URL is built
 * by joining baseUrl and a path with no separator between them, as fetchRongToken does with
 * String.format("%s%s", ...). So the join depends on baseUrl ending without a slash and on the
 * path starting with one. The two host fields are volatile, so a value written on one thread is
 * seen by others without locking. The path fields are plain mutable statics, not constants, so any
 * class can reassign them.
 */
package com.telnetor.android.app;

public class ApiPaths {
    /**
     * Host suffix that begins with a dot and is kept apart from baseUrl. Volatile, so reassigning
     * it at runtime is visible to every thread that reads it afterwards.
     */
    public static volatile String domain = ".travelapp.example";
    /**
     * Scheme and host with no trailing slash. Every path below is appended to this value directly,
     * so changing it redirects every URL built from it afterwards.
     */
    public static volatile String baseUrl = "http://mapi.travelapp.example";

    // 城市列表
    public static String cityListPath = "/citylist.html";
    // 上报位置
    public static String locationPath = "/location";
    // 日志收集接口
    public static String monitorLogPath = "/monitor/log";
    // 上报页面pv
    public static String piwikPvPath = "/piwik/pv";
    /**
     * Sits beside piwikPvPath under the same path prefix, but it is a separate endpoint with its
     * own field.
     */
    public static String piwikHippoPath = "/piwik/hippo";
    // 检查更新
    public static String checkVersionPath = "/setting/checkVersion";
    // 添意见反馈
    public static String feedbackPath = "/feedback.html";
    public static String recommendPath = "/index/recommend";

    //获取商铺详情
    public static String shopDetailPath = "/shop/detail";
    //获取商铺添加页
    public static String shopAddPath = "/shop/add";

    /**
     * Reached with the same prefix as travelDetailPath; it is a separate field, so each one must
     * be edited on its own.
     */
    public static String travelConfigPath = "/travel/config";
    // 获取游记详情
    public static String travelDetailPath = "/travel/detail";

    // 统计游记浏览量
    public static String travelTrackViewPath = "/travel/trackView";

    // 游记搜索
    public static String travelSearchPath = "/travel/search.html";

    // 保存草稿
    public static String travelDraftPath = "/travel/draft";
    //改变点image顺序
    public static String travelChangeOrderPath = "/travel/changeOrder";

    //添加收藏游记
    public static String favorTravelPath = "/user/favorTravel.html";
    //收藏商铺
    public static String favorShopPath = "/user/favorShop.html";
    //收藏商品
    public static String favorGoodsPath = "user/favorGoods.html";
    //赞游记
    public static String likeTravelPath = "/user/likeTravel";
    //登录
    public static String loginPath = "/user/login";
    public static String queryUserInfoPath = "/user/queryUserInfo.html";
    //补全用户资料
    public static String fillUserInfoPath = "/user/fillUserInfo.html";
    //修改封面
    public static String modifyCoverPath = "/user/modifyCover.html";
    public static String checkNicknamePath = "/user/checkNickname.html";
    //申请达人
    public static String applyAuthorPath = "/user/applyAuthor.html";
    //我的特权
    public static String myPropertiesPath = "/user/myProperties.html";
    //我的收藏
    public static String myFavoritesPath = "/user/myFavorites.html";
    //我的游记
    public static String myTravelsPath = "/user/myTravels.html";
    public static String sendSmsCodePath = "/user/sendValidateSmsCode.html";

    public static String validateSmsCodePath = "/user/validateSmsCode.html";
    //注册
    public static String registerPath = "/user/register.html";
    //用户未登录忘记密码
    public static String resetPasswordPath = "/user/resetpwWOLogin.html";

    /**
     * 关注用户地址
     */
    public static String focusUserPath = "/user/focusUser.html";
    //推荐美食
    public static String recommendFoodPath = "/search/recommendFood.html";

    public static String myFocusUserPath = "/user/myFocusUser.html";

    /**
     * 分享 成功回调
     */
    public static String shareSuccessPath = "/user/shareSuccess.html";

    /**
     * Differs from shopAddPath only by the .html suffix. The two fields are independent, so
     * changing one leaves the other as it is.
     */
    public static String shopAddHtmlPath = "/shop/add.html";

    public static String adsConfigPath = "/index/adsConfig.html";

    public static String searchHitPath = "/search/hit.html";

    public static String indexTravelsPath = "/index/travels.html";

    public static String createGroupPath = "/im/createGroup.html";

    public static String refreshUserPath = "/im/refreshUser.html";

    /**
     * CBKApplication.fetchRongToken POSTs to baseUrl plus this path to get the token for
     * connecting to RongIM. RongTokenResponseListener receives the reply.
     */
    public static String getTokenPath = "/im/getToken.html";

    public static String joinGroupPath = "/im/joinGroup.html";

    public static String updateGroupPath = "/im/updateGroup.html";

    public static String quitGroupPath = "/im/quitGroup.html";

    public static String refreshGroupInfoPath = "/im/refreshGroupInfo.html";

    public static String getMyTotalListInfoPath = "/msg/getMyTotalListInfo.html";

    public static String getGroupTotalInfoPath = "/im/getGroupTotalInfo.html";

    public static String kickUserOutGroupPath = "/im/kickUserOutGroup.html";

    public static String getGroupInfoPath = "/im/getGroupInfo.html";
    public static String readMsgPath = "/msg/readMsg.html";

    public static String getNewMsgCountPath = "/msg/getNewMsgCount.html";

    public static String getImUserInfoPath = "/im/getImUserInfo.html";

    public static String mobileLoginPath = "/user/mobileLogin.html";

    /**
     * Holds the same string as sendSmsCodePath, so both names reach one endpoint. Reassigning
     * either field does not change the other.
     */
    public static String sendSmsCodeApiPath = "/user/sendValidateSmsCode.html";

    public static String thirdPartyLoginPath = "/user/tpLogin.html";

    public static String bindMobilePath = "/user/bindMobile.html";

    public static String thirdPartyRegisterPath = "/user/tpRegister.html";

    public static String itemIndexPath = "/item/index.html";

    public static String bindThirdPartyAccountPath = "/user/bindTpAccount.html";
    public static String unbindThirdPartyAccountPath = "/user/unbindTpAccount.html";
    public static String userProfilePath = "/user/userProfile.html";

    public static String userPropertiesPath = "/user/userProperties.html";
    public static String applyAuthorFormPath = "/user/applyAuthorForm.html";
    public static String logoutPath = "/user/logout.html";

    public static String webAuthPath = "/user/webAuth.html";
    public static String shopCommentsPath = "/shop/comments.html";

    //删除游记
    public static String travelDeletePath = "/travel/delete.html";
    //pois搜索

    public static String poiSuggestPath = "/poi/possuggest.html";

    //赞
    public static String likePlacePath = "/user/likePlace.html";

    public static String travelPublishPath = "/travel/publish.html";
    public static String travelSavePath = "/travel/save.html";
    public static String deletePlacePath = "/travel/deletePlace.html";
    public static String publishSuccessPath = "/travel/publishSuccess.html";

    public static String userLikesPath = "/user/userLikes.html";

    public static String poiFindPlacePath = "/poi/findplace.html";

    public static String addPlacePath = "/travel/addPlace.html";

    public static String editPlacePath = "/travel/editPlace.html";

    public static String suggestTagsPath = "/travel/suggestTags.html";

    public static String searchShopPath = "/search/shop.html";

}

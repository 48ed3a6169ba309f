package com.dorrivex.mituan.network2;

import c.c.l;
import c.c.o;
import c.c.q;

import io.a.h_2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Endpoint list shared by ApiClient's mainApi and platformApi. ApiClient sends the hyphenated
 * service paths through mainApi and the app/ paths through platformApi, so a new method must be
 * called through the matching field.
 */
public interface ApiService2 {

    /**
     * 获取场景状态
     */
    @o(a = "operating-readingcourse/subject-status")
    h_2<String> getSubjectStatus();

    /***
     * 获取学习宝片下载列表
     */
    @o(a = "device-device/mtfp-download-list")
    h_2<String> getMtfpDownloadList(@c.c.a_2 String json);

    /***
     * 开始学习宝片下载
     */
    @o(a = "device-device/mtfp-download")
    h_2<String> startMtfpDownload(@c.c.a_2 String json);

    /***
     * 暂停学习宝片下载
     */
    @o(a = "device-device/mtfp-pause")
    h_2<String> pauseMtfpDownload(@c.c.a_2 String json);

    /***
     * 上报打开课程
     */
    @o(a = "operating-readingcourse/course-open")
    h_2<String> openCourse(@c.c.a_2 String subject_id);

    /**
     * 主动上报全量设备信息
     */
    @o(a = "app/Device/audio_act_repoart_all_info")
    h_2<String> reportAllDeviceInfo(@c.c.a_2 String partnerDeviceId);


    /**
     * 获取错误码提示
     */
    @o(a = "platform-globalconfig/error-code")
    h_2<String> getErrorCode();


    /**
     * 上报场景打开记录
     */
    @o(a = "operating-readingcourse/subject-active")
    h_2<String> activateSubject(@c.c.a_2 String subject_id);

    //退出登录
    @c.c.f(a = "app/Login/loginOut")
    h_2<String> logout();

    /**
     * The body is the caller's JSON, passed through unchanged by ApiClient.setUser.
     */
    @o(a = "app/User/userSet")
    h_2<String> setUser(@c.c.a_2 String json);

    /**
     * ApiClient parses the reply as BaseBean<GoConfigBean> and caches its data in SessionCache.
     */
    @o(a = "platform-globalconfig/global-config")
    h_2<String> getGlobalConfig();

    /**
     * No body. The reply goes only to the default ApiObserver registered for this path.
     */
    @o(a = "device-device/mtfp-download-list-reddot")
    h_2<String> getMtfpDownloadReddot();

    //修改产品设置
    @o(a = "mall-mallgoods/product-setting-change")
    h_2<String> changeProductSetting(@c.c.a_2 String json);

    /**
     * 获取客户端版本更新
     */
    @o(a = "platform-globalconfig/client-version")
    h_2<String> getClientVersion(@c.c.a_2 String json);

    /***
     * 获取课程列表
     */
    @o(a = "operating-readingcourse/course-list")
    h_2<String> getCourseList(@c.c.a_2 String json);

    //绑定学习宝片
    @o(a = "mall-mallgoods/bind-mtfp")
    h_2<String> bindMtfp(@c.c.a_2 String body);


    /**
     * 获取课程详情
     */
    @o(a = "operating-readingcourse/course-info")
    h_2<String> getCourseInfo(@c.c.a_2 String json);


    /**
     * 获取场景的介绍
     */
    @o(a = "operating-readingcourse/subject-info")
    h_2<String> getSubjectInfo(@c.c.a_2 String subject_id);


    //添加专辑数据到【我听的】中
    @o(a = "app/Story/albumAddToList")
    h_2<String> addAlbumToList(@c.c.a_2 String album_id);

    //添加反馈
    @o(a = "app/Set/feedbackAdd")
    h_2<String> addFeedback(@c.c.a_2 String body);

    // 添加孩子
    @o(a = "app/Family/childAdd")
    h_2<String> addChild(@c.c.a_2 String json);

    // 修改孩子
    @o(a = "app/Family/childEdit")
    h_2<String> editChild(@c.c.a_2 String json);

    /**
     * The body has the single key id, built by ApiClient.deleteChild.
     */
    @o(a = "app/Family/childDel")
    h_2<String> deleteChild(@c.c.a_2 String json);

    // 添加家庭
    @o(a = "app/Family/familyAdd")
    h_2<String> addFamily(@c.c.a_2 String json);

    /**
     * Takes no arguments. ApiClient hands the reply to the default observer for
     * app/Family/familyList.
     */
    @c.c.f(a = "app/Family/familyList")
    h_2<String> getFamilyList();

    /**
     * The body has the keys id and family_name.
     */
    @o(a = "app/Family/familyEdit")
    h_2<String> editFamily(@c.c.a_2 String json);

    @o(a = "app/Family/familyMemberAuth")
    h_2<String> authFamilyMember(@c.c.a_2 String json);

    @o(a = "app/Family/familyMemberEdit")
    h_2<String> editFamilyMember(@c.c.a_2 String json);

    /**
     * The body has the single key family_id.
     */
    @o(a = "app/Family/mainFamilySet")
    h_2<String> setMainFamily(@c.c.a_2 String json);

    /**
     * The body has the single key id, the member's id.
     */
    @o(a = "app/Family/familyMemberDel")
    h_2<String> deleteFamilyMember(@c.c.a_2 String json);

    /**
     * The body has the single key family_id.
     */
    @o(a = "app/Family/familyMemberQuit")
    h_2<String> quitFamilyMember(@c.c.a_2 String json);

    /**
     * The story id is sent as a field named id, without conversion.
     */
    @o(a = "app/Story/storyURL")
    @c.c.e
    h_2<String> getStoryUrl(@c.c.c_2(a = "id") long id);

    /**
     * 获取设备播放进度
     */
    @o(a = "app/Device/audio_act_get_playing_progress")
    @c.c.e
    h_2<String> getPlayingProgress(@c.c.c_2(a = "TragetDevice") String tragetDevice);

    /**
     * Both values go out as separate fields named _api_key and appKey.
     */
    @o(a = "apiv2/app/check")
    @c.c.e
    h_2<String> checkApiKey(@c.c.c_2(a = "_api_key") String apiKey, @c.c.c_2(a = "appKey") String appKey);

    /**
     * Each part name is sent exactly as written. The file part carries its own form name, set when
     * its MultipartBody.Part is built.
     */
    @l
    @o(a = "/")
    h_2<String> uploadToOss(@q(a = "key") RequestBody key,
                            @q(a = "policy") RequestBody policy,
                            @q(a = "OSSAccessKeyId") RequestBody OSSAccessKeyId,
                            @q(a = "success_action_status") RequestBody success_action_status,
                            @q(a = "callback") RequestBody callback,
                            @q(a = "signature") RequestBody signature,
                            @q(a = "name") RequestBody name,
                            @q MultipartBody.Part file);

    /**
     * 领取设备优惠券
     */
    @o(a = "mall-mallgoods/device-coupon-take")
    h_2<String> takeDeviceCoupon(@c.c.a_2 String body);

    /**
     * 获取设备优惠券绑定详情
     */
    @o(a = "mall-mallgoods/device-coupon-info")
    h_2<String> getDeviceCouponInfo();

    /**
     * The body has the keys user_goods_id and child_id.
     */
    @o(a = "mall-mallgoods/v2/family-book-detail")
    h_2<String> getFamilyBookDetail(@c.c.a_2 String body);

    /**
     * 升级学习宝片接口
     */
    @o(a = "mall-mallgoods/update-mtfp")
    h_2<String> updateMtfp(@c.c.a_2 String json);

    /**
     * 下载学习宝片
     */
    @o(a = "mall-mallgoods/download-mtfp")
    h_2<String> downloadMtfp(@c.c.a_2 String json);

    /**
     * 获取学员
     */
    @o(a = "platform-account/get-childs-by-token")
    h_2<String> getChildsByToken(@c.c.a_2 String json);

    /**
     * 友盟推送token注册
     */
    @o(a = "platform-msgr/umeng-token-register")
    h_2<String> registerUmengToken(@c.c.a_2 String json);

    /**
     * 微信登录
     */
    @o(a = "/app/Login/wxLogin")
    h_2<String> loginWx(@c.c.a_2 String body);

    /**
     * The body has the keys phone and code.
     */
    @o(a = "/app/Login/phoneLogin")
    h_2<String> loginPhone(@c.c.a_2 String body);

    /**
     * The body has the keys phone, user_id and token. user_id and token come from splitting the wx
     * token on "#".
     */
    @o(a = "/app/Login/getBindCode")
    h_2<String> getBindCode(@c.c.a_2 String body);

    /**
     * The body has the single key phone.
     */
    @o(a = "/app/Login/getLoginCode")
    h_2<String> getLoginCode(@c.c.a_2 String body);

    /**
     * The body has the keys phone, code, user_id and token.
     */
    @o(a = "/app/Login/bindPhone")
    h_2<String> bindPhone(@c.c.a_2 String body);

    /**
     * Takes no body.
     */
    @o(a = "/app/Login/getAppId")
    h_2<String> getAppId();
}

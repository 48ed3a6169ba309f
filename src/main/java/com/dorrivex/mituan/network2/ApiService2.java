/*
 * Declares the HTTP endpoints as a Retrofit interface, and ApiClient builds one proxy of it per
 * base URL. The proxy a caller uses decides which host a path reaches. Every method returns
 * Observable<String>, the raw response body, because the scalars converter is installed, and a
 * String @Body goes out verbatim, so callers serialise JSON first. Paths without a leading slash
 * append to the base URL's path, while paths starting with '/' resolve from the host root.
 * Form-encoded and multipart methods build their bodies from annotated fields and parts.
 */
package com.dorrivex.mituan.network2;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each returned Observable is cold: nothing is sent until it is subscribed, and every subscription
 * sends a fresh request.
 */
public interface ApiService2 {

    /**
     * 获取场景状态
     */
    @POST(value = "operating-readingcourse/subject-status")
    Observable<String> getSubjectStatus();

    /***
     * 获取学习宝片下载列表
     */
    @POST(value = "device-device/mtfp-download-list")
    Observable<String> getMtfpDownloadList(@retrofit2.http.Body String json);

    /***
     * 开始学习宝片下载
     */
    @POST(value = "device-device/mtfp-download")
    Observable<String> startMtfpDownload(@retrofit2.http.Body String json);

    /***
     * 暂停学习宝片下载
     */
    @POST(value = "device-device/mtfp-pause")
    Observable<String> pauseMtfpDownload(@retrofit2.http.Body String json);

    /***
     * 上报打开课程
     */
    @POST(value = "operating-readingcourse/course-open")
    Observable<String> openCourse(@retrofit2.http.Body String subject_id);

    /**
     * 主动上报全量设备信息
     */
    @POST(value = "app/Device/audio_act_repoart_all_info")
    Observable<String> reportAllDeviceInfo(@retrofit2.http.Body String partnerDeviceId);


    /**
     * 获取错误码提示
     */
    @POST(value = "platform-globalconfig/error-code")
    Observable<String> getErrorCode();


    /**
     * 上报场景打开记录
     */
    @POST(value = "operating-readingcourse/subject-active")
    Observable<String> activateSubject(@retrofit2.http.Body String subject_id);

    //退出登录
    @retrofit2.http.GET(value = "app/Login/loginOut")
    Observable<String> logout();

    /**
     * The body is the JSON built by ApiClient.setUser, either passed through or serialised from a
     * map.
     */
    @POST(value = "app/User/userSet")
    Observable<String> setUser(@retrofit2.http.Body String json);

    @POST(value = "platform-globalconfig/global-config")
    Observable<String> getGlobalConfig();

    @POST(value = "device-device/mtfp-download-list-reddot")
    Observable<String> getMtfpDownloadReddot();

    //修改产品设置
    @POST(value = "mall-mallgoods/product-setting-change")
    Observable<String> changeProductSetting(@retrofit2.http.Body String json);

    /**
     * 获取客户端版本更新
     */
    @POST(value = "platform-globalconfig/client-version")
    Observable<String> getClientVersion(@retrofit2.http.Body String json);

    /***
     * 获取课程列表
     */
    @POST(value = "operating-readingcourse/course-list")
    Observable<String> getCourseList(@retrofit2.http.Body String json);

    //绑定学习宝片
    @POST(value = "mall-mallgoods/bind-mtfp")
    Observable<String> bindMtfp(@retrofit2.http.Body String body);


    /**
     * 获取课程详情
     */
    @POST(value = "operating-readingcourse/course-info")
    Observable<String> getCourseInfo(@retrofit2.http.Body String json);


    /**
     * 获取场景的介绍
     */
    @POST(value = "operating-readingcourse/subject-info")
    Observable<String> getSubjectInfo(@retrofit2.http.Body String subject_id);


    //添加专辑数据到【我听的】中
    @POST(value = "app/Story/albumAddToList")
    Observable<String> addAlbumToList(@retrofit2.http.Body String album_id);

    //添加反馈
    @POST(value = "app/Set/feedbackAdd")
    Observable<String> addFeedback(@retrofit2.http.Body String body);

    // 添加孩子
    @POST(value = "app/Family/childAdd")
    Observable<String> addChild(@retrofit2.http.Body String json);

    // 修改孩子
    @POST(value = "app/Family/childEdit")
    Observable<String> editChild(@retrofit2.http.Body String json);

    /**
     * ApiClient.deleteChild sends the child id under "id".
     */
    @POST(value = "app/Family/childDel")
    Observable<String> deleteChild(@retrofit2.http.Body String json);

    // 添加家庭
    @POST(value = "app/Family/familyAdd")
    Observable<String> addFamily(@retrofit2.http.Body String json);

    /**
     * A GET, so no body is sent and no parameters are passed.
     */
    @retrofit2.http.GET(value = "app/Family/familyList")
    Observable<String> getFamilyList();

    @POST(value = "app/Family/familyEdit")
    Observable<String> editFamily(@retrofit2.http.Body String json);

    @POST(value = "app/Family/familyMemberAuth")
    Observable<String> authFamilyMember(@retrofit2.http.Body String json);

    @POST(value = "app/Family/familyMemberEdit")
    Observable<String> editFamilyMember(@retrofit2.http.Body String json);

    /**
     * The body carries family_id from ApiClient.setMainFamily.
     */
    @POST(value = "app/Family/mainFamilySet")
    Observable<String> setMainFamily(@retrofit2.http.Body String json);

    @POST(value = "app/Family/familyMemberDel")
    Observable<String> deleteFamilyMember(@retrofit2.http.Body String json);

    /**
     * The body carries family_id from ApiClient.quitFamilyMember.
     */
    @POST(value = "app/Family/familyMemberQuit")
    Observable<String> quitFamilyMember(@retrofit2.http.Body String json);

    @POST(value = "app/Story/storyURL")
    @retrofit2.http.FormUrlEncoded
    Observable<String> getStoryUrl(@retrofit2.http.Field(value = "id") long id);

    /**
     * 获取设备播放进度
     */
    @POST(value = "app/Device/audio_act_get_playing_progress")
    @retrofit2.http.FormUrlEncoded
    Observable<String> getPlayingProgress(@retrofit2.http.Field(value = "TragetDevice") String tragetDevice);

    /**
     * Sends _api_key and appKey as two fields of a form-encoded body.
     */
    @POST(value = "apiv2/app/check")
    @retrofit2.http.FormUrlEncoded
    Observable<String> checkApiKey(@retrofit2.http.Field(value = "_api_key") String apiKey, @retrofit2.http.Field(value = "appKey") String appKey);

    @Multipart
    @POST(value = "/")
    Observable<String> uploadToOss(@Part(value = "key") RequestBody key,
                            @Part(value = "policy") RequestBody policy,
                            @Part(value = "OSSAccessKeyId") RequestBody OSSAccessKeyId,
                            @Part(value = "success_action_status") RequestBody success_action_status,
                            @Part(value = "callback") RequestBody callback,
                            @Part(value = "signature") RequestBody signature,
                            @Part(value = "name") RequestBody name,
                            @Part MultipartBody.Part file);

    /**
     * 领取设备优惠券
     */
    @POST(value = "mall-mallgoods/device-coupon-take")
    Observable<String> takeDeviceCoupon(@retrofit2.http.Body String body);

    /**
     * 获取设备优惠券绑定详情
     */
    @POST(value = "mall-mallgoods/device-coupon-info")
    Observable<String> getDeviceCouponInfo();

    /**
     * The body carries user_goods_id and child_id from ApiClient.fetchFamilyBookDetail.
     */
    @POST(value = "mall-mallgoods/v2/family-book-detail")
    Observable<String> getFamilyBookDetail(@retrofit2.http.Body String body);

    /**
     * 升级学习宝片接口
     */
    @POST(value = "mall-mallgoods/update-mtfp")
    Observable<String> updateMtfp(@retrofit2.http.Body String json);

    /**
     * 下载学习宝片
     */
    @POST(value = "mall-mallgoods/download-mtfp")
    Observable<String> downloadMtfp(@retrofit2.http.Body String json);

    /**
     * 获取学员
     */
    @POST(value = "platform-account/get-childs-by-token")
    Observable<String> getChildsByToken(@retrofit2.http.Body String json);

    /**
     * 友盟推送token注册
     */
    @POST(value = "platform-msgr/umeng-token-register")
    Observable<String> registerUmengToken(@retrofit2.http.Body String json);

    /**
     * 微信登录
     */
    @POST(value = "/app/Login/wxLogin")
    Observable<String> loginWx(@retrofit2.http.Body String body);

    /**
     * The body carries phone and code, built by the "phone" branch of ApiClient.loginByPhone.
     */
    @POST(value = "/app/Login/phoneLogin")
    Observable<String> loginPhone(@retrofit2.http.Body String body);

    /**
     * The body carries phone, user_id and token, taken from the wx branch of
     * requestLoginOrBindCode.
     */
    @POST(value = "/app/Login/getBindCode")
    Observable<String> getBindCode(@retrofit2.http.Body String body);

    /**
     * The body carries only phone.
     */
    @POST(value = "/app/Login/getLoginCode")
    Observable<String> getLoginCode(@retrofit2.http.Body String body);

    /**
     * The body carries phone, code, user_id and token.
     */
    @POST(value = "/app/Login/bindPhone")
    Observable<String> bindPhone(@retrofit2.http.Body String body);

    /**
     * No body: an empty POST whose reply holds the app id.
     */
    @POST(value = "/app/Login/getAppId")
    Observable<String> getAppId();
}

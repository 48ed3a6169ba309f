/*
 * Declares the app's server API as a Retrofit interface, covering login, account, membership,
 * family, child, device remote-control, story, comment and sharing calls, each mapped to a
 * relative path. Every method returns an RxJava 2 Observable that starts the request only when
 * subscribed. Each response decodes into BaseBean wrapping the payload type, except access_token,
 * which returns WechatTokenBean directly from the full URL it is given. Most calls send form
 * fields, while the head-edit, childAdd, storyList and randomList calls send a Map as a request
 * body through the Retrofit instance's converter. Several endpoints have overloads, one taking
 * individual fields and one taking a map.
 */
package com.dorrivex.mituan.api;

import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.bean.BannerBean;
import com.dorrivex.mituan.bean.ChartUserBean;
import com.dorrivex.mituan.bean.CommentBean;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceRegistBean;
import com.dorrivex.mituan.bean.DeviceStatusBean;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.bean.LIstenBean;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.MemberBean;
import com.dorrivex.mituan.bean.MessageBean;
import com.dorrivex.mituan.bean.MessageCountBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.QueryUserBean;
import com.dorrivex.mituan.bean.QueryVipBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.bean.SearchCountBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.SleepListBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.StoryDetailBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.bean.UploadBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.bean.VersionBean;
import com.dorrivex.mituan.bean.VipBean;
import com.dorrivex.mituan.bean.VipContractBean;
import com.dorrivex.mituan.bean.WechatTokenBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * 短信验证码
     */
    @FormUrlEncoded
    @POST("app/Login/phoneCode")
    Observable<BaseBean<ResultBean>> sendSms(@Field("phone") String phone, @Field("type") String type);

    /**
     * 验证码验证
     */
    @FormUrlEncoded
    @POST("app/Login/checkCode")
    Observable<BaseBean<String>> checkCode(@Field("phone") String phone, @Field("code") String code, @Field("type") String type);

    /**
     * 验证码验证
     */
    @FormUrlEncoded
    @POST("app/Login/checkCode")
    Observable<BaseBean<String>> checkCode(@FieldMap HashMap<String, Object> map);

    /**
     * 查询会员折扣和是否是会员
     */
    @FormUrlEncoded
    @POST("app/Family/vipFamily")
    Observable<BaseBean<QueryVipBean>> queryVip(@Field("String") int string);

    /**
     * 会员基本信息
     */
    @POST("app/Vip/vipPrice")
    Observable<BaseBean<VipBean>> vip();

    /**
     * 购买会员
     */
    @FormUrlEncoded
    @POST("app/Vip/recharge")
    Observable<BaseBean<VipContractBean>> buyVip(@FieldMap HashMap<String, Object> map);

    /**
     * 查询用户是否存在
     */
    @FormUrlEncoded
    @POST("app/Login/queryUser")
    Observable<BaseBean<QueryUserBean>> queryUser(@Field("phone") String phone);

    /**
     * 查询用户是否存在
     */
    @FormUrlEncoded
    @POST("app/Login/queryUserOpenId")
    Observable<BaseBean<QueryUserBean>> queryUser(@Field("type") String type, @Field("openid") String code);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/app/Login/login")
    Observable<BaseBean<UserBean>> login(@FieldMap HashMap<String, Object> map);

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("app/User/phoneBind")
    Observable<BaseBean<String>> phoneBind(@Field("phone") String phone, @Field("code") String code);


    /**
     * 绑定第3方
     */
    @FormUrlEncoded
    @POST("app/User/loginBind")
    Observable<BaseBean<String>> loginBind(@FieldMap HashMap<String, Object> map);

    /**
     * 解绑第3方
     */
    @FormUrlEncoded
    @POST("app/User/loginUnBind")
    Observable<BaseBean<String>> loginUnbind(@Field("type") String type);

    /**
     * 用户基本信息
     */
    @GET("app/User/userInfo")
    Observable<BaseBean<UserBean>> userInfo();

    /**
     * 编辑用户
     */
    @FormUrlEncoded
    @POST("app/User/userSet")
    Observable<BaseBean<String>> editUserInfo(@FieldMap HashMap<String, Object> map);

    /**
     * 编辑用户头像
     */
    @POST("app/User/userHeadSet")
    Observable<BaseBean<AliOSSBean>> editUserHead(@Body Map<String, Object> map);

    /**
     * 注销登录
     */
    @GET("app/Login/loginOut")
    Observable<BaseBean<String>> loginOut();

    /**===========上传头像===========*/
    /**
     * 单文件上传
     */
    @FormUrlEncoded
    @POST("app/Upload/imageUpLoad")
    Observable<BaseBean<UploadBean>> uploadSingle(@Field("upload") String upload);
    /**===========上传头像===========*/

    /**
     * 新版本配置
     */
    @GET("app/Set/appConfig")
    Observable<BaseBean<ConfigBean>> appConfig();

    /**
     * 版本检测
     */
    @GET("app/Set/version")
    Observable<BaseBean<VersionBean>> version();

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("app/Set/feedbackAdd")
    Observable<BaseBean<String>> feedBack(@FieldMap HashMap<String, Object> map);

    /**
     * 广告和banner
     */
    @FormUrlEncoded
    @POST("app/Set/ad")
    Observable<BaseBean<List<BannerBean>>> ad(@Field("position") String position);

    /**
     * 查询标签列表
     */
    @POST("app/Story/labelList")
    Observable<BaseBean<List<LabelBean>>> label();

    /**===========消息管理===========*/

    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("app/Message/messageList")
    Observable<BaseBean<List<MessageBean>>> messageList(@FieldMap HashMap<String, Object> map);

    /**
     * 消息删除
     */
    @FormUrlEncoded
    @POST("app/Message/messageDel")
    Observable<BaseBean<ResultBean>> messageDelete(@Field("id") int id);

    /**
     * 消息标记已读
     */
    @FormUrlEncoded
    @POST("app/Message/messageRead")
    Observable<BaseBean<ResultBean>> messageRead(@Field("id") int id);

    /**
     * 消息未读统计
     */
    @POST("app/Message/unReadCount")
    Observable<BaseBean<MessageCountBean>> messageUnRead();

    /**===========消息管理===========*/

    /**===========家庭管理===========*/

    /**
     * 获取家庭列表
     */
    @GET("app/Family/familyList")
    Observable<BaseBean<List<FamilyBean>>> getFamilyList();

    /**
     * 新增家庭
     */
    @FormUrlEncoded
    @POST("app/Family/familyAdd")
    Observable<BaseBean<FamilyBean>> addFamily(@Field("member_relation") String member_relation, @Field("child_name") String child_name, @Field("child_sex") String child_sex, @Field("child_birth") String child_birth);

    /**
     * 编辑家庭昵称
     */
    @FormUrlEncoded
    @POST("app/Family/familyEdit")
    Observable<BaseBean<ResultBean>> editFamily(@Field("id") int id, @Field("family_name") String family_name);

    /**
     * 删除家庭
     */
    @FormUrlEncoded
    @POST("app/Family/familyDel")
    Observable<BaseBean<String>> deleteFamily(@Field("id") int id);
    /**===========家庭管理===========*/

    /**===========成员管理===========*/

    /**
     * 成员列表
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberList")
    Observable<BaseBean<List<MemberBean>>> getMemberList(@Field("family_id") int family_id);

    /**
     * 成员删除
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberDel")
    Observable<BaseBean<Object>> deleteMember(@Field("id") int id);

    /**
     * 成员退出(普通用户)
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberQuit")
    Observable<BaseBean<ResultBean>> quitMember(@Field("family_id") int family_id);

    /**
     * 成员备注(管理员)
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberRemark")
    Observable<BaseBean<ResultBean>> memberRemark(@Field("id") int id, @Field("remark_name") String remark_name);

    /**
     * 成员授权(管理员)
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberAuth")
    Observable<BaseBean<ResultBean>> memberAuth(@Field("id") int id, @Field("auth") int auth);

    /**
     * 编辑头像/昵称
     */
    @POST("app/Family/familyMemberHeadEdit")
    Observable<BaseBean<AliOSSBean>> editMemberHead(@Body Map<String, Object> map);

    /**
     * 编辑头像/昵称
     */
    @FormUrlEncoded
    @POST("app/Family/familyMemberEdit")
    Observable<BaseBean<ResultBean>> editMember(@FieldMap HashMap<String, Object> map);
    /**===========成员管理===========*/

    /**===========宝贝管理===========*/

    /**
     * 宝贝列表
     */
    @FormUrlEncoded
    @POST("app/Family/childList")
    Observable<BaseBean<List<BabyBean>>> childList(@Field("family_id") int family_id);

    /**
     * 宝贝删除
     */
    @FormUrlEncoded
    @POST("app/Family/childDel")
    Observable<BaseBean<ResultBean>> deleteChild(@Field("id") int id);

    /**
     * 编辑头像/昵称
     */
    @POST("app/Family/childHeadEdit")
    Observable<BaseBean<AliOSSBean>> editChildHead(@Body Map<String, Object> map);

    /**
     * 编辑头像/昵称
     */
    @FormUrlEncoded
    @POST("app/Family/childEdit")
    Observable<BaseBean<ResultBean>> editChild(@FieldMap HashMap<String, Object> map);

    /**
     * 绑定家庭
     */
    @FormUrlEncoded
    @POST("app/Family/mainFamilySet")
    Observable<BaseBean<ResultBean>> bindFamily(@Field("family_id") String family_id);

    /**
     * 添加宝贝
     */
    @POST("app/Family/childAdd")
    Observable<BaseBean<ResultBean>> addChild(@Body Map<String, Object> map);
    /**===========宝贝管理===========*/

    /**===========硬件管理===========*/

    /**
     * 硬件列表
     */
    @POST("app/Family/childHardList")
    Observable<BaseBean<List<DeviceBean>>> deviceList();

    /**
     * 注册宝贝硬件
     */
    @FormUrlEncoded
    @POST("app/Device/regDevice")
    Observable<BaseBean<DeviceRegistBean>> deviceRegist(@Field("child_id") String child_id, @Field("device_mac") String device_mac, @Field("bt_mac") String bt_mac);

    /**
     * 删除宝贝硬件
     */
    @FormUrlEncoded
    @POST("app/Device/unRegDevice")
    Observable<BaseBean<DeviceBean>> deviceUnbind(@Field("child_id") String child_id);

    /**===========硬件管理===========*/

    /**===========硬件消息管理===========*/

    /**
     * 硬件播放进度
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_get_playing_progress")
    Observable<BaseBean<DeviceCallbackBean>> devicePlayProgress(@Field("TragetDevice") String TragetDevice);

    /**
     * 优化播放列表
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_sys_update")
    Observable<BaseBean<DeviceCallbackBean>> devicePlayRefresh(@Field("TragetDevice") String TragetDevice);

    /**
     * 播放列表
     */
    @FormUrlEncoded
    @POST("app/Device/deviceStoryList")
    Observable<BaseBean<AlbumBean>> devicePlayList(@Field("TragetDevice") String TragetDevice);

    /**
     * 清空WIFI
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_clean_wifi")
    Observable<BaseBean<DeviceCallbackBean>> deviceClearWifi(@Field("TragetDevice") String TragetDevice);

    /**
     * wifi重置
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_switch_wifi")
    Observable<BaseBean<Object>> deviceSwitchWifi(@Field("TragetDevice") String TragetDevice);

    /**
     * 定位
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_location_buzz")
    Observable<BaseBean<DeviceCallbackBean>> deviceBuzz(@Field("TragetDevice") String TragetDevice);

    /**
     * 上一首
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_prev")
    Observable<BaseBean<DeviceCallbackBean>> devicePrev(@Field("TragetDevice") String TragetDevice);

    /**
     * 下一首
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_next")
    Observable<BaseBean<DeviceCallbackBean>> deviceNext(@Field("TragetDevice") String TragetDevice);

    /**
     * 播放
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_resume")
    Observable<BaseBean<DeviceCallbackBean>> deviceResume(@Field("TragetDevice") String TragetDevice);

    /**
     * 暂停
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_pause")
    Observable<BaseBean<DeviceCallbackBean>> devicePause(@Field("TragetDevice") String TragetDevice);

    /**
     * 固件升级
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_firm_update")
    Observable<BaseBean<Object>> firmwareUpdate(@Field("TragetDevice") String TragetDevice, @Field("update_token") String update_token, @Field("id") String id);

    /**
     * 设备全量信息
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_repoart_all_info")
    Observable<BaseBean<DeviceCallbackBean>> deviceInfo(@Field("TragetDevice") String TragetDevice);

    /**
     * 固件版本
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_firm_version")
    Observable<BaseBean<DeviceCallbackBean>> deviceVision(@Field("TragetDevice") String TragetDevice);

    /**
     * 升级
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_firm_update")
    Observable<BaseBean<DeviceCallbackBean>> deviceUpdate(@Field("TragetDevice") String TragetDevice);

    /**
     * 查询设备电量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_pow_get")
    Observable<BaseBean<DeviceCallbackBean>> devicePower(@Field("TragetDevice") String TragetDevice);

    /**
     * 查询播放策略
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_get_policy")
    Observable<BaseBean<DeviceCallbackBean>> devicePlayPattern(@Field("TragetDevice") String TragetDevice);

    /**
     * 设置播放策略
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_play_policy_set")
    Observable<BaseBean<DeviceCallbackBean>> deviceSetPlayPattern(@Field("TragetDevice") String TragetDevice, @Field("policy") String policy);

    /**
     * 退出睡前模式
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_exit_bedtime_mode")
    Observable<BaseBean<DeviceCallbackBean>> deviceQuitSleepPattern(@Field("TragetDevice") String TragetDevice);

    /**
     * 设置睡前模式
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_set_to_bedtime")
    Observable<BaseBean<DeviceCallbackBean>> deviceSetSleepTime(@Field("TragetDevice") String TragetDevice, @Field("time") String time);

    /**
     * 推送睡前播放列表
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_beadtime_playlist_push")
    Observable<BaseBean<DeviceCallbackBean>> pushSleepStoryList(@Field("TragetDevice") String TragetDevice, @Field("listid") String listid, @Field("list") String list);

    /**
     * 设置音量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_vol_set")
    Observable<BaseBean<DeviceCallbackBean>> deviceSetVoice(@Field("TragetDevice") String TragetDevice, @Field("value") String value);

    /**
     * 自动调整音量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_auto_ajust_vol")
    Observable<BaseBean<DeviceCallbackBean>> deviceSleepVoiceAuto(@Field("TragetDevice") String TragetDevice, @Field("autovol") int autovol);

    /**
     * 获取音量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_vol_get")
    Observable<BaseBean<DeviceCallbackBean>> deviceGetVoice(@Field("TragetDevice") String TragetDevice);

    /**
     * 增加音量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_vol_up")
    Observable<BaseBean<DeviceCallbackBean>> deviceVoiceUp(@Field("TragetDevice") String TragetDevice);

    /**
     * 减少音量
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_vol_dn")
    Observable<BaseBean<DeviceCallbackBean>> deviceVoiceDown(@Field("TragetDevice") String TragetDevice);

    /**
     * 关机
     */
    @FormUrlEncoded
    @POST("app/Device/auto_shut_down")
    Observable<BaseBean<Object>> autoShutdown(@Field("TragetDevice") String TragetDevice, @Field("enable") int enable, @Field("delay") int delay, @Field("smart") int smart);

    /**
     * 儿童锁定
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_child_lock_on")
    Observable<BaseBean<DeviceCallbackBean>> deviceLock(@Field("TragetDevice") String TragetDevice, @Field("delaytime") String delaytime, @Field("dulation") String dulation);

    /**
     * 关闭儿童锁定
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_child_lock_off")
    Observable<BaseBean<DeviceCallbackBean>> deviceUnlock(@Field("TragetDevice") String TragetDevice);

    /**
     * 查询设备
     */
    @FormUrlEncoded
    @POST("app/Device/queryDevice")
    Observable<BaseBean<DeviceStatusBean>> queryDevice(@Field("TragetDevice") String TragetDevice);

    /**
     * 清空播放列表
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_cur_playlist_push")
    @Deprecated
    Observable<BaseBean<DeviceCallbackBean>> pushStoryList(@Field("TragetDevice") String TragetDevice, @Field("listid") String listid, @Field("list") String list);

    /**
     * 推送故事列表
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_cur_playlist_push2")
    Observable<BaseBean<DeviceCallbackBean>> pushStoryList(@Field("index") int index, @Field("TragetDevice") String TragetDevice, @Field("listid") String listid, @Field("enableplay") int enableplay);

    /**
     * 开始播放故事
     */
    @FormUrlEncoded
    @POST("app/Device/audio_act_play2")
    Observable<BaseBean<DeviceCallbackBean>> pushStory(@Field("TragetDevice") String TragetDevice, @Field("listid") String listid, @Field("id") String id, @Field("index") String index, @Field("policy") String policy);

    /**===========硬件管理===========*/

    /**===========故事管理===========*/

    /**
     * 获取故事列表
     */
    @POST("app/Story/storyList")
    Observable<BaseBean<List<StoryBean>>> getStoryList();

    /**
     * 获取故事列表
     */
    @POST("app/Story/storyList")
    Observable<BaseBean<List<StoryBean>>> storyList(@Body HashMap<String, Object> map);

    /**
     * 随机获取故事列表
     */
    @FormUrlEncoded
    @POST("app/Story/storyRandomNewList")
    Observable<BaseBean<List<StoryBean>>> storyRandomList(@FieldMap HashMap<String, Object> map);

    /**
     * 获取随机故事列表
     */
    @POST("app/Story/storyRandomList")
    Observable<BaseBean<AlbumBean>> randomList(@Body HashMap<String, Object> map);

    /**
     * 获取精选故事列表
     */
    @FormUrlEncoded
    @POST("app/Story/columnList")
    Observable<BaseBean<List<StoryBean>>> columnList(@FieldMap HashMap<String, Object> map);

    /**
     * 获取睡前故事列表
     */
    @GET("app/Story/sleepList")
    Observable<BaseBean<List<SleepListBean>>> sleepList();

    /**
     * 搜索故事
     */
    @FormUrlEncoded
    @POST("app/Story/storyAndAlbumList")
    Observable<BaseBean<List<StoryBean>>> searchList(@FieldMap HashMap<String, Object> map);

    /**
     * 查询热门搜索
     */
    @GET("app/Story/hotSearch")
    Observable<BaseBean<List<String>>> hotSearch();

    /**
     * 查询搜索统计记录
     */
    @FormUrlEncoded
    @POST("app/Story/storyAndAlbumCount")
    Observable<BaseBean<SearchCountBean>> searchCount(@Field("keyword") String keyword);

    /**
     * 播放记录
     */
    @FormUrlEncoded
    @POST("app/Story/userListenRecord")
    Observable<BaseBean<List<LIstenBean>>> listRecord(@FieldMap HashMap<String, Object> map);

    /**
     * 播放排行/周排行
     */
    @POST("app/Story/userListen")
    Observable<BaseBean<List<ChartUserBean>>> userChart();

    /**
     * 故事详情
     */
    @FormUrlEncoded
    @POST("app/Story/storyDetail")
    Observable<BaseBean<StoryDetailBean>> getStoryDetail(@Field("id") int id, @Field("child_id") String child_id);

    /**
     * 故事播放列表接口
     */
    @FormUrlEncoded
    @POST("app/Story/storyIndex")
    Observable<BaseBean<StoryPlayBean>> getStoryPlayList(@Field("child_id") String child_id);

    /**
     * 故事专辑详情
     */
    @FormUrlEncoded
    @POST("app/Story/albumDetail")
    Observable<BaseBean<AlbumBean>> getAlbumDetail(@Field("id") int id, @Field("child_id") String child_id);

    /**
     * 故事专辑排序列表
     */
    @FormUrlEncoded
    @POST("app/Story/albumList")
    Observable<BaseBean<List<AlbumBean>>> albumList(@FieldMap HashMap<String, Object> map);

    /***************************历史记录*******************************/
    /**
     * 历史记录
     */
    @FormUrlEncoded
    @POST("app/History/Timeline")
    Observable<BaseBean<List<StoryBean>>> history(@FieldMap HashMap<String,Object> maps);

    /***************************评论*******************************/
    /**
     * 获取评论列表数据接口
     */
    @FormUrlEncoded
    @POST("app/Comment/commentList")
    Observable<BaseBean<List<CommentBean>>> getStoryCommentList(@FieldMap HashMap<String, Object> map);

    /**
     * 获取评论列表数据接口
     */
    @FormUrlEncoded
    @POST("app/Comment/commentList")
    Observable<BaseBean<List<CommentBean>>> getStoryCommentList(@Field("story_id") int story_id, @Field("page") int page);

    /**
     * 添加评论接口
     */
    @FormUrlEncoded
    @POST("app/Comment/commentAdd")
    Observable<BaseBean<String>> addComment(@Field("story_id") String story_id, @Field("content") String content);

    /**
     * 删除评论接口
     */
    @FormUrlEncoded
    @POST("app/Comment/commentDel")
    Observable<BaseBean<String>> deleteComment(@Field("id") int id);

    /**
     * 点赞评论接口
     */
    @FormUrlEncoded
    @POST("app/Comment/likeAdd")
    Observable<BaseBean<String>> commentLike(@Field("comment_id") String comment_id);

    /**
     * 取消点赞评论接口
     */
    @FormUrlEncoded
    @POST("app/Comment/likeDel")
    Observable<BaseBean<String>> commentUnLike(@Field("comment_id") String comment_id);
    /***************************评论*******************************/

    /**
     * 点赞专辑故事
     */
    @FormUrlEncoded
    @POST("app/Story/likeAdd")
    Observable<BaseBean<NewListIdBean>> like(@FieldMap Map<String, Object> map);

    /**
     * 取消点赞专辑故事
     */
    @FormUrlEncoded
    @POST("app/Story/likeDel")
    Observable<BaseBean<NewListIdBean>> unLike(@FieldMap Map<String, Object> map);

    /**
     * 添加最近收听专辑
     */
    @FormUrlEncoded
    @POST("app/Story/recentAdd")
    Observable<BaseBean<NewListIdBean>> recentAlbumAdd(@Field("album_id") String album_id, @Field("child_id") String child_id);

    /**
     * 添加收藏专辑故事到系统故事列表
     */
    @FormUrlEncoded
    @POST("app/Story/storyItemAdd")
    Observable<BaseBean<NewListIdBean>> systemStoryAdd(@FieldMap HashMap<String, Object> map);

    /**
     * 删除收藏专辑故事
     */
    @FormUrlEncoded
    @POST("app/Story/storyItemDel")
    Observable<BaseBean<ResultBean>> systemStoryDelete(@FieldMap HashMap<String, Object> map);

    /**
     * 添加收藏故事
     */
    @FormUrlEncoded
    @POST("app/Story/collectItemAdd")
    Observable<BaseBean<NewListIdBean>> collectStoryAdd(@Field("album_id") String album_id, @Field("story_id") String story_id, @Field("child_id") String child_id);

    /**
     * 删除收藏故事
     */
    @FormUrlEncoded
    @POST("app/Story/collectItemDel")
    Observable<BaseBean<NewListIdBean>> collectStoryDelete(@Field("album_id") String album_id, @Field("story_id") String story_id, @Field("child_id") String child_id);

    /**
     * 添加最近专辑故事
     */
    @FormUrlEncoded
    @POST("app/Story/recentItemAdd")
    Observable<BaseBean<String>> recentStoryAdd(@Field("album_id") String album_id, @Field("story_id") String story_id, @Field("child_id") String child_id);

    /**
     * 删除最近专辑故事
     */
    @FormUrlEncoded
    @POST("app/Story/recentItemDel")
    Observable<BaseBean<ResultBean>> recentStoryDelete(@Field("album_id") String album_id, @Field("story_id") String story_id, @Field("child_id") String child_id);
    /**===========故事管理===========*/

    /***************************************Wechart************************************************/
    /**
     * 获取Token
     */
    @GET
    Observable<WechatTokenBean> access_token(@Url String url);

    /**===========上次播放记录===========*/

    /**
     * 播放接口
     */
    @FormUrlEncoded
    @POST("app/Story/listen")
    Observable<BaseBean<String>> listen(@Field("id") int id, @Field("child_id") String child_id);

    /**===========上次播放记录===========*/

    /**===========分享邀请===========*/

    /**
     * 分享列表
     */
    @FormUrlEncoded
    @POST("app/Share/shareInfo")
    Observable<BaseBean<ShareBean>> shareInfo(@Field("action") String action, @Field("code") String code);

    /**
     * 同意加入
     */
    @FormUrlEncoded
    @POST("app/Family/acceptMember")
    Observable<BaseBean<InviteBean>> acceptMember(@FieldMap HashMap<String, Object> params);

    /**
     * 同意加入
     */
    @FormUrlEncoded
    @POST("app/Family/acceptMember")
    Observable<BaseBean<InviteBean>> acceptMember(@Field("id") int id, @Field("is_agree") int is_agree, @Field("relation") String relation);

    /**===========分享邀请===========*/
}

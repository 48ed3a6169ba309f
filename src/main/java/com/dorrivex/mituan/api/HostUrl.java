/*
 * Collects the places the app's requests go: a few absolute hosts, a long list of relative
 * endpoint paths, and resolve, which can send every host to one local server named by a system
 * property. The paths are joined to a base URL, the way GoLangApiService uses them in its @POST
 * annotations, so the host that path is joined to decides which backend receives a call. Paths
 * with platform-, mall-, operating- and device- prefixes sit beside paths under app/, and a few
 * app/Login paths begin with '/'.
 */
package com.dorrivex.mituan.api;

public interface HostUrl {
    /**
     * The backend a url points at: when the system property mituan.server is set (for instance
     * http://127.0.0.1:8080), that server stands in for every host, whose name becomes the first
     * segment of the path; when it is absent, the code's own hosts stay.
     */
    static String resolve(String url) {
        // The property is read on each call rather than cached, so setting or clearing
        // mituan.server at run time changes only URLs resolved afterwards. A URL resolved earlier
        // keeps the host it got.
        String server = System.getProperty("mituan.server");
        // With no property set, the input comes back unchanged, including relative paths and
        // values that have no scheme.
        if (server == null) return url;
        String rest = url.replaceFirst("^https?://", "");
        return server + "/" + (rest.contains("/") ? rest : rest + "/");
    }

    // 检测版本更新
    String UPDATE_VERSION = "app/Set/version";

    // 后台域名
    String HOST_URL = "https://platform.api.example";

    // Go后台域名
    String GOLANG_HOST_URL = "https://m.api.example/p/";
    //蒲公英域名
    String PGYER_HOST = "https://www.pgyer.com";

    //阿里日志ENDPOINT服务
    String ENDPOINT = "cn-shanghai.log.aliyuncs.com";

    //检测是否需要APP更新
    String URL_PGYER_UPDATE = "apiv2/app/check";

    /**
     * GoLangApiService maps two methods, getFamliyById and getFamliyList, to this one path. The
     * reply is parsed as FamilyBean or FamliyListBean depending on which method the caller
     * invokes.
     */
    String URL_GET_FAMILYS = "platform-account/get-familys-by-token";//设备获取家庭信息，供设备端SDK使用
    /**
     * The ID in this name is not part of the path string, so any ID has to travel in the request
     * itself, for example in a body map like the ones GoLangApiService methods send.
     */
    String URL_GET_FAMILY_BY_ID = "platform-account/get-family-by-id";//根据ID获取家庭信息

    /**
     * Sits under platform-globalconfig, the same first segment as REQUEST_ERROR_CODE and
     * CHECK_CLIENT_VERSION further down, so all three reach one module on whichever host serves
     * them.
     */
    String URL_GET_GLOBAL_CONFIG = "platform-globalconfig/global-config";//获取全局配置

    /**
     * getMainFamliyMemble in GoLangApiService posts here with no body and parses the reply as a
     * list of ChildBean. The request therefore carries no child or family selection of its own.
     */
    String URL_GET_MAIN_FAMILY = "platform-account/get-childs-by-token";//获取孩子列表

    /**
     * As with URL_GET_FAMILY_BY_ID, the child ID this path is named after is not in the path
     * string and has to be sent with the request.
     */
    String URL_GET_SINGLE_CHILD = "platform-account/get-child-by-childid";//根据儿童ID获取儿童详细信息

    //友赞Token获取
    String URL_YOUZAN_TOKEN = "mall-yzmall/yztoken";

    //用户绑定商品
    String URL_BIND_FAMLIY = "mall-mallgoods/bind-goods";

    //获取商品详细信息
    String URL_FAMLIY_BOOK_DETAIL = "mall-mallgoods/family-book-detail";

    //获取当前家庭绑定的所有商品信息
    String URL_ALL_USER_GOODS = "mall-mallgoods/user-goods-list-all";

    //用户能看到的原印商品详细信息
    String URL_USER_GOODS_UPDATE_CONTENT = "mall-mallgoods/user-goods-update-content";

    //apiv2发现页接口
    String URL_DISCOVER_PAGE = "mall-mallgoods/discover-page";

    //获取商品最近使用情况
    String URL_RECENT_USEINFO = "mall-mallgoods/recent-use-info";

    //获取溯源页子系统可用的多梯方商品列表
    String URL_CHILD_SELECT_MTFP_LIST = "mall-mallgoods/select-mtfp-list";

    //儿童端绑定多梯方
    String URL_CHILD_BIND_MTF = "mall-mallgoods/bind-mtfp";


    //获取我的最新通知
    String URL_BIND_NOTICE_LIST = "mall-mallgoods/bind-notice-list";

    //已读绑定eid通知
    String URL_BIND_NOTICE_READ = "mall-mallgoods/delete-bind-notice";

    //获取未绑定的商品
    String URL_NOT_BIND_LIST = "mall-mallgoods/not-bind-list";

    //获取当前在使用的商品
    String URL_CURR_USEINFO = "mall-mallgoods/current-use-info";

    //查询可下载最新多梯方版本
    String URL_DOWNLOAD_MTFP = "mall-mallgoods/download-mtfp";

    //app获取使用过的商品信息列表
    String URL_USER_GOODS = "mall-mallgoods/user-goods-list-front";

    //查询可用的商品
    String URL_MALL_GOODS_LIST = "mall-mallgoods/mall-goods-list";

    //查询推荐的商品
    String URL_RECOMMEND_GOODS_LIST = "mall-mallgoods/recommend-goods-list";

    //查询未激活的商品
    String URL_NOT_ACTIVE_LSIT = "mall-mallgoods/not-active-list";

    //商品激活
    String URL_ACTIVE_GOODS = "mall-mallgoods/active-goods";

    //解析手机NFC读取的电子耳标信息
    String URL_GET_NFC_DETAIL = "mall-mallgoods/family-nfc-detail";

    //更新多梯方
    String URL_UPDATE_MTFP = "mall-mallgoods/update-mtfp";


    //检测子系统接口异常
    String REQUEST_ERROR_CODE = "platform-globalconfig/error-code";
    //版本检测
    String CHECK_CLIENT_VERSION = "platform-globalconfig/client-version";
    //获取课程列表
    String GET_COURSE_LIST = "operating-readingcourse/course-list";
    //单个课程详情信息结构：
    String GET_COURSE_INFO = "operating-readingcourse/course-info";
    //订阅课程
    String SET_COURSE_OPEN = "operating-readingcourse/course-open";
    //单个科目详情
    String GET_SUBJECT_INFO = "operating-readingcourse/subject-info";
    //获取课程状态
    String GET_SUBJECT_STATUS = "operating-readingcourse/subject-status";
    //激活课程
    String SET_SUBJECT_ACTIVE = "operating-readingcourse/subject-active";

    //获取设备下载列表
    String GET_MTFP_DOWNLOAD_LIST = "device-device/mtfp-download-list";
    //获取下载状态
    String GET_MTFP_DOWNLOAD_REDDOT = "device-device/mtfp-download-list-reddot";
    //设置下载状态
    String SET_MTFP_DOWNLOAD = "device-device/mtfp-download";
    //设置暂停下载
    String SET_MTFP_PAUSE = "device-device/mtfp-pause";
    //上报友盟token
    String REPORT_UMENG_TOKEN = "platform-msgr/umeng-token-register";

    /**
     * REQUEST_DEVICE_COUPON_TAKE, REQUEST_DEVICE_COUPON_INOF and REQUEST_GOODS_V2_DETAIL all sit
     * under mall-mallgoods. When joined to the same base, they reach the same host as the
     * GoLangApiService paths.
     */
    String REQUEST_DEVICE_COUPON_TAKE  = "mall-mallgoods/device-coupon-take";//领取沙发券
    /**
     * Differs from the line above only in its last segment, device-coupon-info instead of
     * device-coupon-take.
     */
    String REQUEST_DEVICE_COUPON_INOF  = "mall-mallgoods/device-coupon-info";//获取多梯方优惠券
    String REQUEST_GOODS_V2_DETAIL  = "mall-mallgoods/v2/family-book-detail";//获取商品详细信息(v2)

    //商品设置栏详细信息购物数量查询
    String GET_GOODS_SETTING  = "mall-mallgoods/product-setting-list";
    //商品设置栏详细信息购物数量
    String GET_GOODS_SETTING_CHANGE  = "mall-mallgoods/product-setting-change";

    //邀请家庭成员
    String URL_INVITE_MEMBER  = "app/family/inviteNewMember";

    /**
     * From here on, most paths start with app/ and a capitalized module segment such as Family,
     * Set or Story. URL paths are case-sensitive, so Family here and family in URL_INVITE_MEMBER
     * are distinct paths as far as URL handling goes.
     */
    String QUERY_VIP = "app/Family/vipFamily";

    /**
     * Shares the app/Set module with UPDATE_VERSION, firmwareInfo, firmwareUpdate, FEED_BACK and
     * AD.
     */
    String APP_CONFIG = "app/Set/appConfig";

    /**
     * Lives under app/Story, the module that most of the story, album, collect and recent-play
     * paths below also use.
     */
    String GET_STORY_AND_ALBUM_COUNT = "app/Story/storyAndAlbumCount";

    /**
     * Pairs with BINDING_DEVICE, app/Family/childHardEdit, which follows it under the same module.
     */
    String CHILD_DEVICE_LIST = "app/Family/childHardList";

    //编辑绑定
    String BINDING_DEVICE = "app/Family/childHardEdit";

    //设备绑定
    String DEVICE_REGIST = "app/Device/regDevice";

    //解除绑定
    String DEVICE_UNBIND = "app/Device/unRegDevice";

    //设备查询
    String DEVICE_QUERY = "app/Device/queryDevice";

    //固件信息
    String firmwareInfo = "app/Set/firmware";

    //固件更新信息
    String firmwareUpdate = "app/Set/firmwareUpdate";

    //固件更新
    String DEVICE_UPDATE = "app/Device/audio_act_firm_update";

    //家庭成员备注
    String MEMBER_REMARK = "app/Family/familyMemberRemark";

    //sdk设备上报接口
    String DEVICE_INFO = "app/Device/audio_act_repoart_all_info";

    //设置音量
    String DEVICE_VOICE_SET = "app/Device/audio_act_vol_set";

    //调大音量
    String DEVICE_VOICE_UP = "app/Device/audio_act_vol_up";

    //减小音量
    String DEVICE_VOICE_DOWN = "app/Device/audio_act_vol_dn";

    //获取音量
    String DEVICE_GET_VOICE = "app/Device/audio_act_vol_get";

    //获取电量
    String DEVICE_GET_POWER = "app/Device/audio_act_pow_get";

    //设置睡眠时间
    String DEVICE_SLEEP_TIME = "app/Device/audio_act_set_to_bedtime";

    //退出睡眠模式
    String DEVICE_QUIT_SLEEP_PATTERN = "app/Device/audio_act_exit_bedtime_mode";

    //获取播放进度
    String DEVICE_GET_PLAY_PROGRESS = "app/Device/audio_act_get_playing_progress";

    //推送睡眠音频列表
    String DEVICE_PUSH_SLEEP_PLAY_LIST = "app/Device/audio_act_beadtime_playlist_push";

    // 推送音频列表
    String DEVICE_PUSH_PLAY_LIST = "app/Device/audio_act_cur_playlist_push";

    /**
     * Sits next to DEVICE_PUSH_PLAY_LIST with a trailing 2 on the last segment, which makes it a
     * separate endpoint. Which of the two a caller posts to depends only on the constant it names.
     */
    String DEVICE_PUSH_PLAY_LIST_NEW = "app/Device/audio_act_cur_playlist_push2";

    // 推送单个音频
    String DEVICE_PUSH_STORY = "app/Device/audio_act_play2";

    //设置循环模式
    String DEVICE_SET_PLAY_PATTERN = "app/Device/audio_act_play_policy_set";

    //获取播放模式
    String DEVICE_GET_PLAY_PATTERN = "app/Device/audio_act_get_policy";

    //上一曲
    String DEVICE_PLAY_PREV = "app/Device/audio_act_prev";

    //下一曲
    String DEVICE_PLAY_NEXT = "app/Device/audio_act_next";

    //暂停播放
    String DEVICE_PLAY_PAUSE = "app/Device/audio_act_pause";

    //继续播放
    String DEVICE_PLAY_RESUME = "app/Device/audio_act_resume";

    //设备系统更新
    String DEVICE_PLAY_UPDATE = "app/Device/audio_act_sys_update";

    //清除已配的Wifi的信息
    String DEVICE_CLEAR_WIFI = "app/Device/audio_act_clean_wifi";

    //切换Wifi
    String DEVICE_SWITCH_WIFI = "app/Device/audio_act_switch_wifi";

    //获取设备端的播放队列列表(断电保存的)
    String DEVICE_PLAY_LIST = "app/Device/deviceStoryList";

    //孩子挂失
    String DEVICE_CHILD_LOCK = "app/Device/audio_act_child_lock_on";

    //孩子解锁
    String DEVICE_CHILD_UNLOCK = "app/Device/audio_act_child_lock_off";

    //查找设备
    String DEVICE_BUZZ = "app/Device/audio_act_location_buzz";

    //获取固件版本
    String DEVICE_GET_VISION = "app/Device/audio_act_firm_version";

    //自动关闭
    String auto_shut_down = "app/Device/auto_shut_down";

    //睡眠模式音量自动调节
    String DEVICE_SLEEP_PATTERN_VOICE_AUTO = "app/Device/audio_act_auto_ajust_vol";


    /**
     * 验证码
     */
    String GET_CODE = "app/Login/phoneCode";

    /**
     * 校验验证码
     */
    String CHECK_CODE = "app/Login/checkCode";

    /**
     * 重置密码
     */
    String RESET_PASSWORD = "app/Login/resetPwd";

    /**
     * 用户登录
     */
    String LOGIN = "/app/Login/login";

    /**
     * 用户详情
     */
    String GET_USER_INFO = "app/User/userInfo";

    /**
     * 修改密码
     */
    String EDIT_PASSWORD = "app/Login/changePwd";

    /**
     * 退出登录
     */
    String LOGIN_OUT = "app/Login/loginOut";

    /**
     * 家庭列表
     */
    String FAMLIY_LIST = "app/Family/familyList";

    /**
     * 添加家庭列表
     */
    String ADD_FAMILY = "app/Family/familyAdd";

    /**
     * 编辑家庭
     */
    String EDIT_FAMILY = "app/Family/familyEdit";

    /**
     * 孩子列表
     */
    String CHILD_LIST = "app/Family/childList";

    /**
     * 家庭成员列表
     */
    String MEMBER_LIST = "app/Family/familyMemberList";

    /**
     * 添加孩子
     */
    String ADD_CHILD = "app/Family/childAdd";
    /**
     * 获取关联关系
     */
    String CHILD_RETATION = "app/Family/relationList";

    /**
     * 编辑孩子
     */
    String EDIT_CHILD = "app/Family/childEdit";

    /**
     * 修改家庭成员
     */
    String EDIT_MEMBER = "app/Family/familyMemberEdit";

    /**
     * 设置权限
     */
    String MEMBER_AUTH = "app/Family/familyMemberAuth";

    /**
     * 退出家庭
     */
    String QUIT_MEMBER = "app/Family/familyMemberQuit";

    /**
     * 移出家庭成员
     */
    String DELETE_MEMBER_ADMIN = "app/Family/familyMemberDel";

    /**
     * 修改家庭成员头像
     */
    String EDIT_MEMBER_PHOTO = "app/Family/familyMemberHeadEdit";

    /**
     * 修改用户头像
     */
    String EDIT_USER_HEAD = "app/User/userHeadSet";

    /**
     * 编辑用户信息
     */
    String EDIT_USER_INFO = "app/User/userSet";

    //申请加入家庭
    String ACCEPT_MEMBER = "app/Family/acceptMember";

    /**
     * 绑定手机号
     */
    String PHONE_BIND = "app/User/phoneBind";

    /**
     * 删除家庭
     */
    String DELETE_FAMILY = "app/Family/familyDel";

    /**
     * 删除孩子
     */
    String DELETE_CHILD = "app/Family/childDel";

    /**
     * 历史列表
     */
    String HISTORY_LIST = "app/History/Timeline";

    /**
     * 上传单张图片
     */
    String UPLOAD_SINGLE = "app/Upload/imageUpLoad";

    /**
     * 上传多张图片
     */
    String UPLOAD_MULTI = "app/Upload/imageMultiUpLoad";

    /**
     * 修改孩子头像
     */
    String EDIT_CHILD_PHOTO = "app/Family/childHeadEdit";

    /**
     * 设置主家庭
     */
    String MAIN_FAMILY_BIND = "app/Family/mainFamilySet";

    /**
     * 故事音频列表
     */
    String GET_STORY_LIST = "app/Story/storyList";

    /**
     * 故事详情
     */
    String GET_STROY_DETAIL = "app/Story/storyDetail";

    /**
     * 故事首页
     */
    String GET_STORY_PLAY_LIST = "app/Story/storyIndex";

    /**
     * id/随机故事
     */
    String RAMDOM_LIST = "app/Story/storyRandomList";

    /**
     * 播放列表
     */
    String PLAY_LIST_ADD = "app/Story/storyItemAdd";

    /**
     * 删除播放列表
     */
    String PLAY_LIST_DELETE = "app/Story/storyItemDel";

    /**
     * 添加最近播放
     */
    String RECENT_PLAY_ALBUM = "app/Story/recentAdd";

    /**
     * 最近播放项添加
     */
    String RECENT_PLAY_ALBUM_ADD = "app/Story/recentItemAdd";

    /**
     * 删除最近播放记录
     */
    String RECENT_PLAY_ALBUM_DELETE = "app/Story/recentItemDel";

    /**
     * 添加合集到播放列表
     */
    String ALBUM_ADD_TO_LIST = "app/Story/albumAddToList";

    /**
     * 添加收藏
     */
    String ADD_COLLECT = "app/Story/collectAdd";

    /**
     * 删除收藏
     */
    String DELETE_COLLECT = "app/Story/collectDel";

    /**
     * 故事详情
     */
    String GET_STORY_NEW_URL = "app/Story/storyURL";


    /**
     * sdk故事热度查询
     */
    String CHART_USER = "app/Story/userListen";

    /**
     * sdk故事播放量
     */
    String LISTEN = "app/Story/listen";

    /**
     * 收藏播放列表添加
     */
    String COLLECT_PLAY_LIST_ADD = "app/Story/collectItemAdd";

    /**
     * 收藏删除播放列表
     */
    String COLLECT_PLAY_LIST_DELETE = "app/Story/collectItemDel";

    /**
     * 历史记录
     */
    String LISTEN_RECORD = "app/Story/userListenRecord";

    /**
     * 随机最新故事列表
     */
    String GET_STORY_RANDOM_NEW_LIST = "app/Story/storyRandomNewList";


    /**
     * 删除评论
     */
    String DELETE_COMMENT = "app/Comment/commentDel";

    /**
     * 提交评论
     */
    String SUBMIT_COMMENT = "app/Comment/commentAdd";

    /**
     * 点赞
     */
    String COMMENT_LIKE = "app/Comment/likeAdd";

    /**
     * 取消点赞
     */
    String COMMENT_UNLIKE = "app/Comment/likeDel";

    /**
     * 热搜
     */
    String HOT_SEARCH = "app/Story/hotSearch";

    /**
     * 评论列表
     */
    String GET_STORY_COMMENT_LIST = "app/Comment/commentList";

    /**
     * vip列表
     */
    String VIP = "app/Vip/vipPrice";

    /**
     * 故事点赞
     */
    String ADD_STORY_LIKE = "app/Story/likeAdd";

    /**
     * 取消故事点赞
     */
    String CANCAL_STORY_LIKE = "app/Story/likeDel";

    /**
     * 分享
     */
    String SHARE_INFO = "app/Share/shareInfo";

    /**
     * 推广页面
     */
    String AD = "app/Set/ad";

    /**
     * vip充值
     */
    String VIP_BUY = "app/Vip/recharge";

    /**
     * 查询用户
     */
    String QUERY_USER = "app/Login/queryUser";

    /**
     * 查询当前用户openId
     */
    String queryUserOpenId = "app/Login/queryUserOpenId";

    /**
     * 获取AppId
     */
    String LOGIN_GET_APPID = "/app/Login/getAppId";

    /**
     * 绑定第三方登录
     */
    String LOGIN_BIND = "app/User/loginBind";

    /**
     * 解除第三方登录绑定
     */
    String LOGIN_UNBIND = "app/User/loginUnBind";

    /**
     * 手机号登录
     */
    String LOGIN_PHONE = "/app/Login/phoneLogin";

    /**
     * 微信登录
     */
    String LOGIN_WX = "/app/Login/wxLogin";

    /**
     * 获取绑定微信二维码
     */
    String LOGIN_BIND_CODE = "/app/Login/getBindCode";

    /**
     * 手机号登录验证码
     */
    String LOGIN_PHONE_CODE = "/app/Login/getLoginCode";

    /**
     * 手机号登录与绑定
     */
    String LOGIN_BIND_PHONE = "/app/Login/bindPhone";

    /**
     * 添加反馈
     */
    String FEED_BACK = "app/Set/feedbackAdd";

    /**
     * 栏目列表
     */
    String COLUMN_LIST = "app/Story/columnList";

    /**
     * 睡眠故事列表
     */
    String SLEEP_LIST = "app/Story/sleepList";

    /**
     * 故事或合集列表
     */
    String GET_STORY_AND_ALBUM_LIST = "app/Story/storyAndAlbumList";

    /**
     * 故事合集列表
     */
    String GET_STORY_ALBUM_LIST = "app/Story/albumList";

    /**
     * 故事合集详情
     */
    String GET_STORY_ALBUM_DETAIL = "app/Story/albumDetail";

    /**
     * 故事标签列表
     */
    String GET_STORY_LABEL_LIST = "app/Story/labelList";

    /**
     * 未读消息
     */
    String MESSAGE_UN_READ = "app/Message/unReadCount";

    /**
     * 读取消息
     */
    String MESSAGE_READ = "app/Message/messageRead";

    /**
     * 删除消息
     */
    String MESSAGE_DELETE = "app/Message/messageDel";

    /**
     * 消息列表
     */
    String MESSAGE_LIST = "app/Message/messageList";

}

/*
 * Turns app actions into HTTP calls through two Retrofit proxies of ApiService2. mainApi targets
 * the main service base and platformApi the platform base; each has its own OkHttp client and
 * header interceptor, and both share one logging interceptor. Most methods build a JSON body with
 * ParamsBuilder or JsonUtils.toJson, take the Observable<String> from one proxy, and apply
 * ProgressSubscriber for threading, the dialog and the empty-response check. They then subscribe
 * either the caller's ApiObserver or one built from the request path and display, and a few of
 * these overrides store parsed results in DeviceManager or SessionCache. Requests are sent only
 * when subscribed, and results reach callers only through observers.
 */
package com.dorrivex.mituan.network2;

import android.util.Base64;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.api.HostUrl;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.GoConfigBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.HeaderInterceptor;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.PlatformHeaderInterceptor;
import com.dorrivex.mituan.network.SslUtils;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.device.DevicePresenter;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络API接口调用
 */

public class ApiClient {

    /**
     * Proxy bound to the main service base. It is assigned once in the constructor and used by the
     * config, version, coupon and mtfp methods and by every DeviceCourseCalls method.
     */
    ApiService2 mainApi;
    /**
     * Proxy bound to the platform base. It is used by the login, family, child, story, feedback
     * and device-report methods.
     */
    ApiService2 platformApi;
    /**
     * Created during field initialisation, before the constructor assigns mainApi. This works
     * because its methods read mainApi only when they are called, by which time the constructor
     * has finished.
     */
    DeviceCourseCalls deviceCourseCalls = new DeviceCourseCalls();
    /**
     * Field initialisers run before the constructor body, so this interceptor already exists when
     * the constructor builds both clients. The one instance is added to both clients, so both
     * services log through logRetrofit.
     */
    private HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(ApiClient::logRetrofit);

    private static void logRetrofit(String message) {
        // Appending "" makes a null message arrive as the text "null" instead of null.
        Logger2.d("RetrofitLog", message + "");
    }

    public DeviceCourseCalls getDeviceCourseCalls() {
        return deviceCourseCalls;
    }

    /**
     * Returns the same single DeviceCourseCalls object as getDeviceCourseCalls.
     */
    public DeviceCourseCalls getDeviceCourseCall() {
        return deviceCourseCalls;
    }


    /**
     * Each create() yields a proxy for every ApiService2 method. Which base URL and headers a
     * request gets therefore depends only on which of the two fields the calling method uses.
     */
    private ApiClient() {
        mainApi = createMainRetrofit().create(ApiService2.class);
        platformApi = createPlatformRetrofit().create(ApiService2.class);
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first getInstance call, with
     * class-initialisation locking, so the two Retrofit instances are not built until then.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return ApiClient.SingletonHolder.INSTANCE;
    }

    /*****************************************************************************/
    /*****************************************************************************/

    public void fetchPlayingProgress(String tragetDevice, IBaseDisplay display) {
        // The device id goes out as the form field TragetDevice. The result is not returned to the
        // caller. The overriding onApiSuccess parses it, converts it with
        // DevicePresenter.parseDeviceInfo and pushes it into DeviceManager tagged
        // AUDIO_ACT_GET_PLAYING_PROGRESS, so listeners of DeviceManager see the progress.
        Observable<String> observable = platformApi.getPlayingProgress(tragetDevice);

        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver<String, DeviceCallbackBean>("app/Device/audio_act_get_playing_progress", display) {
                    @Override
                    public void onApiSuccess(String reqUri, ResultBean result) {
                        DeviceCallbackBean callbackBean = JsonUtils.fromJson(result.getResult(), DeviceCallbackBean.class);
                        DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(callbackBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_GET_PLAYING_PROGRESS, deviceInfoBean, "");
                    }
                });
    }

    public void fetchDeviceInfo(String deviceId) {
        // Asks the platform for the full device report. The body carries deviceId under the key
        // TragetDevice.
        Observable<String> observable = platformApi.reportAllDeviceInfo(ParamsBuilder.create()
                .put("TragetDevice", deviceId)
                .buildJson());
        // No display is passed in, so the MainActivity held by ActivityStack supplies the dialog,
        // the network check and the lifecycle. If that lookup yields null, ProgressSubscriber's
        // constructor throws before anything is sent.
        observable.compose(new ProgressSubscriber((IBaseDisplay) ActivityStack.getInstance().findActivity(MainActivity.class), false))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean result) {
                        DeviceCallbackBean callbackBean = JsonUtils.fromJson(result.getResult(), DeviceCallbackBean.class);
                        DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(callbackBean);
                        // Tagged DeviceEventType.ALL, in contrast to the progress-only tag used by
                        // fetchPlayingProgress.
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfoBean, "");
                    }

                    // The empty override does not call super, so the inherited error handling
                    // never runs. A failed report leaves DeviceManager unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //添加专辑到【我听的】列表

    public void addAlbumToList(String album_id, IBaseDisplay display, ApiObserver observer) {
        // album_id is sent verbatim as the request body, so it must already be the JSON text. The
        // Map overload produces it with JsonUtils.toJson.
        Observable<String> observable = platformApi.addAlbumToList(album_id);

        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    public void addAlbumToList(Map params, IBaseDisplay display, ApiObserver observer) {
        // The whole map becomes one JSON string, which the String overload receives in its
        // album_id parameter.
        addAlbumToList(JsonUtils.toJson(params), display, observer);
    }

    public void addAlbum(Map params, IBaseDisplay display, ApiObserver observer) {
        // Alias that ends at the same endpoint as addAlbumToList(Map).
        addAlbumToList(params, display, observer);
    }

    //添加反馈
    public void addFeedback(String content, IBaseDisplay display, ApiObserver observer) {
        // Wraps content under the single key "content". Anything else the endpoint needs is not
        // added here.
        Observable<String> observable = platformApi.addFeedback(ParamsBuilder.create()
                .put("content", content)
                .buildJson());
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }


    //添加孩子

    public void addChild(String json, IBaseDisplay display, ApiObserver observer) {
        // The caller supplies the complete JSON body, and nothing is checked before sending.
        // addFamily below follows the same pattern.
        Observable<String> observable = platformApi.addChild(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //添加家庭

    public void addFamily(String json, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.addFamily(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 获取AppId
     */
    public void fetchAppId(IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.getAppId();
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 微信登录
     */
    public void loginWx(Map params, IBaseDisplay display, ApiObserver observer) {
        // Map overload: the map is serialised to JSON and passed to the String overload.
        loginWx(JsonUtils.toJson(params), display, observer);
    }

    public void loginWx(String json, IBaseDisplay display, ApiObserver observer) {
        // This endpoint's path starts with '/', so Retrofit resolves it from the platform host's
        // root.
        Observable<String> observable = platformApi.loginWx(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 登录/绑定 获取验证码
     */
    public void requestLoginOrBindCode(String type, String phone, String wxToken, IBaseDisplay display, ApiObserver observer) {
        // type selects the flow. "phone" requests a login code with only the phone number, and
        // "wx" requests a bind code that also needs wxToken. Any other value, including null,
        // sends nothing and never calls observer.
        if ("phone".equals(type)) {
            requestLoginCode(ParamsBuilder.create().put("phone", phone).buildJson(), display, observer);
        } else if ("wx".equals(type)) {
            // wxToken holds a user id and a token joined by '#'. For example, "42#abc" gives
            // user_id "42" and token "abc", and any parts after the second are ignored. This split
            // sits outside the try, so a null wxToken throws to the caller.
            String[] split = wxToken.split("#");
            // A wxToken without '#' gives a one-element array, so split[1] throws. The catch also
            // covers exceptions from requestBindCode itself. In both cases the exception is only
            // printed, and observer is never called.
            try {
                requestBindCode(ParamsBuilder.create()
                        .put("phone", phone)
                        .put("user_id", split[0])
                        .put("token", split[1])
                        .buildJson(), display, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取登录验证码
     */
    public void requestLoginCode(String params, IBaseDisplay display, ApiObserver observer) {
        // Thin wrapper: params is sent as the body unchanged. requestBindCode below works the same
        // way.
        Observable<String> observable = platformApi.getLoginCode(params);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 获取绑定验证码
     */
    public void requestBindCode(String params, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.getBindCode(params);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 手机登录/绑定手机
     */
    public void loginByPhone(String type, String phone, String code, String wxToken, IBaseDisplay display, ApiObserver observer) {
        // Same type switch as requestLoginOrBindCode, with the code added. "phone" logs in
        // directly, and "wx" binds the phone to the account described by wxToken.
        if ("phone".equals(type)) {
            loginPhone(ParamsBuilder.create()
                    .put("phone", phone)
                    .put("code", code)
                    .buildJson(), display, observer);
        } else if ("wx".equals(type)) {
            try {
                // Here the split is inside the try, so both a null wxToken and a token without '#'
                // are caught and printed, and no request is sent.
                String[] split = wxToken.split("#");
                bindPhone(ParamsBuilder.create()
                        .put("phone", phone)
                        .put("code", code)
                        .put("user_id", split[0])
                        .put("token", split[1])
                        .buildJson(), display, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 手机登录
     */
    public void loginPhone(String json, IBaseDisplay display, ApiObserver observer) {
        // The prepared JSON is sent unchanged. It carries phone and code when built by
        // loginByPhone.
        Observable<String> observable = platformApi.loginPhone(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String json, IBaseDisplay display, ApiObserver observer) {
        // The prepared JSON is sent unchanged. It carries phone, code, user_id and token when
        // built by the wx branch of loginByPhone.
        Observable<String> observable = platformApi.bindPhone(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //获取家庭列表
    public void fetchFamilyList(IBaseDisplay display) {
        Observable<String> observable = platformApi.getFamilyList();

        // No caller observer is taken. The endpoint path and display are handed to ApiObserver,
        // and that class decides where the list goes.
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver("app/Family/familyList", display));
    }

    //修改孩子

    public void editChild(Map params, IBaseDisplay display, ApiObserver observer) {
        // Map overload that serialises to JSON and delegates to the String version.
        editChild(JsonUtils.toJson(params), display, observer);
    }

    public void editChild(String json, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.editChild(json);

        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }


    //设置主家庭

    public void setMainFamily(int id, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.setMainFamily(ParamsBuilder.create()
                .put("family_id", id)
                .buildJson());

        // The only call in this class that passes showProgress true, so only setting the main
        // family shows the progress dialog. Every other request stays silent, though the dialog is
        // still hidden when each one ends.
        observable.compose(new ProgressSubscriber(display, true))
                .subscribe(observer);
    }

    //退出成员

    public void quitFamilyMember(int family_id, IBaseDisplay display, ApiObserver observer) {
        // The body carries only family_id.
        Observable<String> observable = platformApi.quitFamilyMember(ParamsBuilder.create()
                .put("family_id", family_id)
                .buildJson());

        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //修改家庭名称

    public void editFamily(int id, String family_name, IBaseDisplay display, ApiObserver observer) {
        // The body carries the family id under "id" together with the new family_name.
        Observable<String> observable = platformApi.editFamily(ParamsBuilder.create()
                .put("id", id)
                .put("family_name", family_name)
                .buildJson());

        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //获取全局配置
    public void fetchGlobalConfig(IBaseDisplay display) {
        // Goes to the main service. onSuccess receives the raw response text, so parseGoConfig
        // reads the whole envelope, not just its data field.
        mainApi.getGlobalConfig().compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver("platform-globalconfig/global-config", display) {
                    @Override
                    public void onSuccess(Object json) {
                        parseGoConfig((String) json);
                    }

                    public void parseGoConfig(String json) {
                        try {
                            // The TypeToken keeps the generic type, so Gson builds data as a
                            // GoConfigBean. A parse failure or a null result, where o.data throws,
                            // is caught and printed, and SessionCache keeps whatever config it
                            // held before.
                            BaseBean<GoConfigBean> o = JsonUtils.fromJson(json, new TypeToken<BaseBean<GoConfigBean>>() {
                            }.getType());
                            SessionCache.setGoConfig(o.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取故事url
    public void fetchStoryUrl(long id, IBaseDisplay display, ApiObserver observer) {
        // id is sent as a form field, so a value of 57 goes out as id=57.
        Observable<String> observable = platformApi.getStoryUrl(id);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //删除孩子
    public void deleteChild(int id, IBaseDisplay display, ApiObserver observer) {
        // The body carries only the child id, under "id".
        Observable<String> observable = platformApi.deleteChild(ParamsBuilder.create().put("id", id).buildJson());
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //编辑成员信息
    public void editFamilyMember(Map params, IBaseDisplay display, ApiObserver observer) {
        // Map overload; the String overload sends the JSON unchanged.
        editFamilyMember(JsonUtils.toJson(params), display, observer);
    }

    public void editFamilyMember(String json, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.editFamilyMember(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //成员授权
    public void authFamilyMember(Map params, IBaseDisplay display, ApiObserver observer) {
        // Map overload; the String overload sends the JSON unchanged.
        authFamilyMember(JsonUtils.toJson(params), display, observer);
    }

    public void authFamilyMember(String json, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.authFamilyMember(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //设置用户

    public void setUser(Map params, IBaseDisplay display, ApiObserver observer) {
        // Map overload; the String overload sends the JSON unchanged.
        setUser(JsonUtils.toJson(params), display, observer);
    }

    public void setUser(String json, IBaseDisplay display, ApiObserver observer) {
        Observable<String> observable = platformApi.setUser(json);
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //删除家庭成员
    public void deleteFamilyMember(int id, IBaseDisplay display, ApiObserver observer) {
        // The body carries only the member id, under "id".
        Observable<String> observable = platformApi.deleteFamilyMember(ParamsBuilder.create().put("id", id).buildJson());
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    //退出登录
    public void logout(IBaseDisplay display, ApiObserver observer) {
        // Sent as a GET with no body. The session data held in SessionCache is not touched here.
        Observable<String> observable = platformApi.logout();
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }


    //修改产品设置
    public void changeProductSetting(IBaseDisplay display, String json) {
        // Main-service helper with display first and the JSON second. The result is routed by an
        // ApiObserver keyed by the endpoint path instead of a caller observer.
        mainApi.changeProductSetting(json).compose(new ProgressSubscriber(display, false)).subscribe(new ApiObserver("mall-mallgoods/product-setting-change", display));
    }

    //获取客户端版本更新
    public void fetchClientVersion(IBaseDisplay display, String json) {
        // Same shape as changeProductSetting: the caller's JSON is sent, and ApiObserver handles
        // the reply by path.
        mainApi.getClientVersion(json).compose(new ProgressSubscriber(display, false)).subscribe(new ApiObserver("platform-globalconfig/client-version", display));
    }

    public void fetchSubjectStatus(IBaseDisplay display) {
        // No body. The reply is handled by an ApiObserver keyed by the subject-status path.
        mainApi.getSubjectStatus().compose(new ProgressSubscriber(display, false)).subscribe(new ApiObserver("operating-readingcourse/subject-status", display));
    }

    /**
     * 注册友盟token
     */
    public void registerUmengToken(IBaseDisplay display) {
        // Reads the push token stored under "device_token" in SpUtils internal storage. If none
        // was stored, an empty token is registered. platform is always "android".
        mainApi.registerUmengToken(
                ParamsBuilder.create()
                        .put("umeng_token", SpUtils.getInternal("device_token", ""))
                        .put("platform", "android")
                        .buildJson()
        )
                .compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver("platform-msgr/umeng-token-register", display));
    }


    //获取学员
    public void fetchChildsByToken(IBaseDisplay display, ApiObserver observer) {
        // With no user in SessionCache an empty token is sent rather than throwing. getUser is
        // read twice, once for the null check and again for the token.
        Observable<String> observable = mainApi.getChildsByToken(ParamsBuilder
                .create()
                .put("token", SessionCache.getUser() != null ? SessionCache.getUser().getToken() : "")
                .buildJson());
        observable.compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    /**
     * 领取设备优惠券
     */
    public void takeDeviceCoupon(String device, IBaseDisplay display, ApiObserver observer) {
        // The device string goes under the key "device".
        Observable<String> observable = mainApi.takeDeviceCoupon(ParamsBuilder.create()
                .put("device", device)
                .buildJson());
        observable.compose(new ProgressSubscriber(display, false)).subscribe(observer);
    }

    //获取设备优惠券信息
    public void fetchDeviceCouponInfo(IBaseDisplay display, ApiObserver observer) {
        // No body. The coupon details come back through observer.
        mainApi.getDeviceCouponInfo().compose(new ProgressSubscriber(display, false)).subscribe(observer);
    }

    public void updateMtfp(int child_id, int mtfp_id, IBaseDisplay display, ApiObserver observer) {
        // child_id and mtfp_id select which item to upgrade. downloadMtfp below sends the same two
        // keys to a different endpoint.
        mainApi.updateMtfp(ParamsBuilder.create()
                .put("child_id", child_id)
                .put("mtfp_id", mtfp_id)
                .buildJson())
                .compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    public void downloadMtfp(int child_id, int mtfp_id, IBaseDisplay display, ApiObserver observer) {
        mainApi.downloadMtfp(ParamsBuilder.create()
                .put("child_id", child_id)
                .put("mtfp_id", mtfp_id)
                .buildJson())
                .compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    public void bindMtfp(String body, IBaseDisplay display, ApiObserver
            observer) {
        // body is turned into bytes with the default charset and Base64-encoded with DEFAULT
        // flags, which wrap lines and append a newline. For example, "ab" becomes "YWI=\n", which
        // is then placed under "encodebody". A null body throws here, before any request exists.
        mainApi.bindMtfp(ParamsBuilder.create()
                .put("encodebody", Base64.encodeToString(body.getBytes(), Base64.DEFAULT))
                .buildJson())
                .compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }

    public void getChildGoodsDetail(int user_goods_id, int child_id, IBaseDisplay display, ApiObserver observer) {
        // Alias that sends the same user_goods_id and child_id body as fetchFamilyBookDetail.
        fetchFamilyBookDetail(user_goods_id, child_id, display, observer);
    }

    public void fetchFamilyBookDetail(int user_goods_id, int child_id, IBaseDisplay display, ApiObserver
            observer) {
        mainApi.getFamilyBookDetail(ParamsBuilder.create()
                .put("user_goods_id", user_goods_id)
                .put("child_id", child_id)
                .buildJson())
                .compose(new ProgressSubscriber(display, false))
                .subscribe(observer);
    }


    /**
     * 获取错误码
     */
    public void fetchErrorCode(IBaseDisplay display) {
        // No body. The error-code table reply is handled by an ApiObserver keyed by its path.
        mainApi.getErrorCode().compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver("platform-globalconfig/error-code", display));

    }

    private Retrofit createMainRetrofit() {
        // The scalars converter makes String bodies go out verbatim and responses arrive as raw
        // String, so all parsing happens in the observers. RxJava2CallAdapterFactory.create() runs
        // calls synchronously, so the background thread comes from ProgressSubscriber's
        // subscribeOn.
        return new Retrofit.Builder()
                .baseUrl(HostUrl.resolve("https://m.service.example/p/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .client(createMainClient())
                .build();
    }

    private Retrofit createPlatformRetrofit() {
        // Built the same way as createMainRetrofit, but with the platform base and
        // createPlatformClient. Endpoints with a leading '/' resolve from this host's root.
        return new Retrofit.Builder()
                .baseUrl(HostUrl.resolve("https://platform.service.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .client(createPlatformClient())
                .build();
    }

    private OkHttpClient createMainClient() {
        // Connect timeout 15 s, read and write 20 s, with connection-failure retries enabled.
        // Interceptors run in the order added, so the logger sees each request after
        // HeaderInterceptor has handled it.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSocketFactory())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(logInterceptor)
                .build();
    }

    private OkHttpClient createPlatformClient() {
        // Identical to createMainClient except that PlatformHeaderInterceptor supplies the
        // headers, so the two services can be sent different headers.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSocketFactory())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new PlatformHeaderInterceptor())
                .addInterceptor(logInterceptor)
                .build();
    }

    /**
     * Non-static inner class: every method reaches the enclosing singleton's mainApi. Callers
     * obtain the one instance through getDeviceCourseCalls or getDeviceCourseCall.
     */
    public class DeviceCourseCalls {
        public void fetchSubjectInfo(IBaseDisplay display, String json, ApiObserver observer) {
            // json is sent verbatim. getCoursePlan reaches this endpoint too, after converting its
            // map to JSON.
            Observable<String> observable = mainApi.getSubjectInfo(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void activateSubject(IBaseDisplay display, String subject_id, ApiObserver observer) {
            // subject_id is sent as the whole body, so it must already be JSON text.
            // activateCoursePlan builds it from a map.
            Observable<String> observable = mainApi.activateSubject(subject_id);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void fetchCourseList(IBaseDisplay display, String json, ApiObserver observer) {
            Observable<String> observable = mainApi.getCourseList(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void fetchCourseList(IBaseDisplay display, Map params, ApiObserver observer) {
            // Map overload of fetchCourseList: serialises the map and sends it to the same
            // endpoint.
            fetchCourseList(display, JsonUtils.toJson(params), observer);
        }

        public void getCoursePlan(IBaseDisplay display, Map params, ApiObserver observer) {
            // Alias: the map is serialised and handled by fetchSubjectInfo.
            fetchSubjectInfo(display, JsonUtils.toJson(params), observer);
        }

        public void activateCoursePlan(IBaseDisplay display, Map params, ApiObserver observer) {
            // Alias: the map is serialised and handled by activateSubject.
            activateSubject(display, JsonUtils.toJson(params), observer);
        }

        public void getCoursePlanDetail(IBaseDisplay display, String json, ApiObserver observer) {
            // Alias for fetchCourseInfo; the JSON is passed unchanged.
            fetchCourseInfo(display, json, observer);
        }

        public void openCoursePlan(IBaseDisplay display, String json, ApiObserver observer) {
            // Alias for openCourse; the JSON is passed unchanged.
            openCourse(display, json, observer);
        }

        public void fetchCourseInfo(IBaseDisplay display, String json, ApiObserver observer) {
            Observable<String> observable = mainApi.getCourseInfo(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void openCourse(IBaseDisplay display, String json, ApiObserver observer) {
            Observable<String> observable = mainApi.openCourse(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void fetchMtfpDownloadList(IBaseDisplay display, String json, ApiObserver observer) {
            // The list, start and pause calls below all send caller-built JSON to their mtfp
            // download endpoints on the main service.
            Observable<String> observable = mainApi.getMtfpDownloadList(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void startMtfpDownload(IBaseDisplay display, String json, ApiObserver observer) {
            Observable<String> observable = mainApi.startMtfpDownload(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void pauseMtfpDownload(IBaseDisplay display, String json, ApiObserver observer) {
            Observable<String> observable = mainApi.pauseMtfpDownload(json);

            observable.compose(new ProgressSubscriber(display, false))
                    .subscribe(observer);
        }

        public void send(IBaseDisplay display, String json, ApiObserver observer) {
            // Alias: send starts an mtfp download exactly as startMtfpDownload does.
            startMtfpDownload(display, json, observer);
        }

        public void fetchDeviceCourse(IBaseDisplay display) {
            // Alias that only requests the mtfp download red-dot state.
            fetchMtfpDownloadReddot(display);
        }

        public void fetchMtfpDownloadReddot(IBaseDisplay display) {
            // No body and no caller observer. ApiObserver handles the reply by the reddot path.
            mainApi.getMtfpDownloadReddot().compose(new ProgressSubscriber(display, false)).subscribe(new ApiObserver("device-device/mtfp-download-list-reddot", display));
        }
    }
}

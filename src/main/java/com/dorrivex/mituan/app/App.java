/*
 * Sets up the app process when it starts. onCreate runs crash reporting, the Youzan shop SDK, an
 * Aliyun log client, the app typeface and the WeChat, QQ and Umeng share and push SDKs. It then
 * picks a cache directory and loads or creates a random UUID kept in uuid.d inside it. The order
 * matters because later steps read what earlier ones set, such as the cache path used for the UUID
 * file. Other code reaches the instance through getAppInstance for the WeChat API object and a
 * saved launch intent. postStateEvent posts a phone or device event on EventBus depending on
 * whether a device is selected.
 */
package com.dorrivex.mituan.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.dorrivex.baselibrary.BaseApplication;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.widget.StringUtil;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.PlatformConfig;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import java.io.File;
import java.util.UUID;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class App extends BaseApplication {
	/**
	 * Appended to the external storage root by initCacheDir, giving the folder that holds uuid.d
	 * when external storage is mounted.
	 */
	private final String dataFolderName = "/Dodoro";
	/**
	 * Null until initCacheDir runs in onCreate, and handed out by registerLifecycleCallbacks.
	 */
	private String cacheDirPath;
	private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
	private Tencent qqApi;
	/**
	 * Only stored and returned here; other code sets it and reads it back.
	 */
	private Intent launchIntent;

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		setDesignWidth(375);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		CrashReport.initCrashReport(getApplicationContext(), "", false);
		CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
		YouzanSDK.init(this, "client_id", new YouZanSDKX5Adapter());
		// The log client is built before initThirdPartySdks, so slsClient is already assigned when
		// push registration starts and its callbacks log.
		initLogService();
		typeface = Typeface.createFromAsset(getAssets(), "");
		initThirdPartySdks();

		// Must come before the uuid.d read, because the file path is built from cacheDirPath
		// through registerLifecycleCallbacks.
		initCacheDir();
		baseUrl = StringUtil.readFileData(registerLifecycleCallbacks() + "/uuid.d");
		// TextUtils.isEmpty treats null and empty the same. On a first launch, or when the file
		// gives nothing back, a new random UUID is made and written to the same path. Later
		// launches reuse it for as long as the file survives.
		if (TextUtils.isEmpty(baseUrl)) {
			baseUrl = UUID.randomUUID().toString();
			StringUtil.writeFileData(registerLifecycleCallbacks() + "/uuid.d", baseUrl);
		}
		unlockHiddenApi();
	}

	private void initThirdPartySdks() {
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "",  false);
		wxApi.registerApp("");
		qqApi = Tencent.createInstance("", getApplicationContext());
		UMConfigure.init(this,"","Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.setLogEnabled(false);
		PlatformConfig.setWeixin("", "");
		initPush();
		ALog.setLevel((byte) 1);
	}

	private void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setResourcePackageName("com.dorrivex.mituan");
		// The callback runs once the push SDK reports a result. On success the token is stored
		// under device_token and sent to the log service. On failure both error strings are joined
		// with "-" and logged at error level.
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override public void onSuccess(String deviceToken) {
				SpUtils.putInternal("device_token",deviceToken);
				Log.e("PUSH-onSuccess",deviceToken);
				AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.push, com.dorrivex.mituan.network.ParamsBuilder.create().put("content",deviceToken).build());
			}

			@Override public void onFailure(String s, String s1) {
				Log.e("PUSH-onFailure",s + "-" + s1);
				AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.push, com.dorrivex.mituan.network.ParamsBuilder.create().put("content",s + "-" + s1).build());
			}
		});

		//小米通道
		MiPushRegistar.register(this, "", "");
		//华为通道
		HuaWeiRegister.register(this);
		//魅族通道
		MeizuRegister.register(this, "", "");
		//OPPO通道
		OppoRegister.register(this, "xxxxxx", "xxxxxx");
		//VIVO通道
		VivoRegister.register(this);
	}

	/**
	 * The cast holds only while the running Application is this class.
	 */
	public static App getAppInstance() {
		return (App) BaseApplication.getInstance();
	}


	/**
	 * Prepares the log database, then builds the client with 15,000 ms connect and socket
	 * timeouts, at most 5 concurrent requests and 2 retries. The cachable setting and WIFI_ONLY
	 * policy are applied through ClientConfiguration. The result goes into slsClient.
	 */
	private void initLogService() {
		SLSDatabaseManager.getInstance().setupDB(getApplicationContext());

		com.aliyun.sls.android.sdk.ClientConfiguration defaultConf = new com.aliyun.sls.android.sdk.ClientConfiguration();
		defaultConf.setConnectionTimeout(15 * 1000);
		defaultConf.setSocketTimeout(15 * 1000);
		defaultConf.setMaxConcurrentRequest(5);
		defaultConf.setMaxErrorRetry(2);
		defaultConf.setCachable(true);
		defaultConf.setConnectType(com.aliyun.sls.android.sdk.ClientConfiguration.NetworkPolicy.WIFI_ONLY);
		String endPoint = "cn-shanghai.log.aliyuncs.com";
		SLSLog.enableLog();
		String AccessKeyID = "";
		String AccessKeySecret = "";

		PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider(AccessKeyID, AccessKeySecret);
		slsClient = new LOGClient(getApplicationContext(), endPoint, credentialProvider, defaultConf);
	}

	/**
	 * A mounted external card gives the Dodoro folder under its root, created with mkdir when it
	 * is missing. mkdir makes only that last level, whose parent is the existing storage root.
	 * Otherwise the app's internal cache directory is used.
	 */
	private void initCacheDir() {
		File file = null;
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory() + dataFolderName);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			file = getApplicationContext().getCacheDir();
		}
		path = file.getAbsolutePath();
		cacheDirPath = path;
	}

	/**
	 * Returns the directory path chosen by initCacheDir, or null if onCreate has not reached that
	 * step yet.
	 */
	public String registerLifecycleCallbacks() {
		return cacheDirPath;
	}

	public com.tencent.mm.opensdk.openapi.IWXAPI getWxApi() {
		return wxApi;
	}

	public void setWxApi(com.tencent.mm.opensdk.openapi.IWXAPI wxApi) {
		this.wxApi = wxApi;
	}

	/**
	 * Subscribers of the default EventBus get a PhoneEvent when DeviceManager has no current
	 * device, otherwise a DeviceEvent, each built with the fixed code shown.
	 */
	public void postStateEvent(){
		if(DeviceManager.getInstance().hasNoCurrentDevice()){
			EventBus.getDefault().post(new PhoneEvent(96));
		}else {
			EventBus.getDefault().post(new DeviceEvent(804));
		}
	}

	public Intent getLaunchIntent() {
		return launchIntent;
	}

	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}
}

/*
 * Serves as the app's Application base class. A static block installs default pull-to-refresh
 * header and footer factories. onCreate publishes the instance through getInstance and records
 * each Activity created afterwards in ActivityStack through lifecycle callbacks. getProxy lazily
 * builds one shared video cache server. ResUtils, SpUtils, DrawableUtils and ScreenAdapter reach
 * resources through getInstance, so they work only once onCreate has run. Common request
 * parameters and a design width are kept here for callers, while the base URL, log client and
 * typeface are left for subclasses to assign.
 */
package com.dorrivex.baselibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;

import com.aliyun.sls.android.sdk.LOGClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.FileNameGenerator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class BaseApplication extends Application {

    static {
        // Runs once at class load, when the Application object is created, so the factory is
        // already in place when an activity inflates a SmartRefreshLayout; each header translates
        // with the content and sets that layout's primary color to white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white);
                return (RefreshHeader) new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        // The footer factory uses the same Translate spinner style but leaves the layout's colors
        // unchanged.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Not assigned in this class; getBaseUrl, getSlsClient and getTypeface return null until a
     * subclass sets these fields.
     */
    protected String baseUrl;
    protected LOGClient slsClient;

    protected Typeface typeface;

    /**
     * 公共参数
     */
    protected Map<String, String> params = new ArrayMap<>();

    /**
     * 公共参数
     */
    public Map<String, String> getCommonParams() {
        // Returns the live map rather than a copy, so entries a caller adds are seen by every
        // later caller.
        return params;
    }

    public void setParams(Map<String, String> params) {
        // Replaces the whole map reference; maps returned before this call keep pointing at the
        // old one.
        this.params = params;
    }

    /**
     * 设计尺寸，用于以此尺寸适配页面
     */
    private static int designWidth = 360;

    /**
     * designWidth is static, so one value is shared by all instances and stays 360 until
     * setDesignWidth changes it.
     */
    public int getDesignWidth() {
        return designWidth;
    }

    public void setDesignWidth(int designWidth) {
        BaseApplication.designWidth = designWidth;
    }

    /**
     * Null until onCreate assigns it, so any helper calling getInstance before then gets null.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the steps below, and subclass code after super.onCreate, can
        // already use getInstance.
        instance = this;

        Logger.addLogAdapter(new AndroidLogAdapter());

        registerLifecycleCallbacks();
    }

    private com.danikula.videocache.HttpProxyCacheServer proxyCache;

    /**
     * Casts the application context, so the app's Application must be this class or a subclass,
     * otherwise a ClassCastException is thrown. The server is built on the first call and reused
     * afterwards. It caches under getFilesDir with names from FileNameGenerator and a cap of 1024
     * × 1024 × 1024 = 1,073,741,824 bytes.
     */
    public static com.danikula.videocache.HttpProxyCacheServer getProxy(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        com.danikula.videocache.HttpProxyCacheServer proxy = application.proxyCache;
        return proxy == null ? (application.proxyCache = new com.danikula.videocache.HttpProxyCacheServer.Builder(application)
                .fileNameGenerator(new FileNameGenerator())
                .cacheDirectory(getInstance().getFilesDir())
                .maxCacheSize(1024L * 1024 * 1024)
                .build()) : proxy;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public LOGClient getSlsClient() {
        return slsClient;
    }

    /**
     * 注册生命周期回调 记录当前Activity
     */
    private void registerLifecycleCallbacks() {
        // Push on create and pop on destroy keep ActivityStack in creation order, so its last
        // element is the most recently created activity still alive, not necessarily the one in
        // front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().pop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

        });
    }

    private boolean nightMode;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 反射解锁某些API
     */
    protected void unlockHiddenApi() {
        // Each reflective step has its own try, so a missing class or member in the first block
        // does not skip the second; failures are only printed.
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            @SuppressLint("SoonBlockedPrivateApi") Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 反射设置hiddenApiWarningShown为true
        try {
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadCls.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, hence invoke with a null receiver; the returned
            // object is the target of the field write below.
            Object thread = currentActivityThreadMethod.invoke(null);
            Field hiddenApiWarningShownField = activityThreadCls.getDeclaredField("mHiddenApiWarningShown");
            hiddenApiWarningShownField.setAccessible(true);
            hiddenApiWarningShownField.setBoolean(thread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int statusBarHeight, navBarHeight;

    public void setStatusBarHeight(int height) {
        this.statusBarHeight = height;
    }

    public void setNavBarHeight(int height) {
        this.navBarHeight = height;
    }
}

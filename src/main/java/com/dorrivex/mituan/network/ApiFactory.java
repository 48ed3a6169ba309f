/*
 * Builds the Retrofit instances the app talks through. The platform host's client rewrites each
 * request with ParamsInterceptor, and the web host's client signs JSON bodies with
 * JsonSignInterceptor. Each of these two hosts gets one Retrofit, created lazily and then reused,
 * and create(Class) picks the host by service type. Hosts known only at run time get a fresh
 * Retrofit and client on every call, with a plain-text converter and logging only.
 */
package com.dorrivex.mituan.network;

import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.api.HostUrl;
import com.dorrivex.mituan.network2.ApiService2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {

    /**
     * Written once under the class lock and read without it; volatile makes a fully built instance
     * visible to threads that skip the lock.
     */
    public static volatile Retrofit platformRetrofit;
    public static volatile Retrofit webRetrofit;

    /**
     * One logging interceptor is shared by every client; at BODY level it passes full headers and
     * bodies to Logger2 at verbose level.
     */
    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Logger2.verbose("RetrofitLog", "" + message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    public static Retrofit getPlatformRetrofit() {
        // Double-checked locking: the outer check avoids the lock once the instance is built, and
        // the inner check stops two threads that both saw null from building twice.
        if (platformRetrofit == null) {
            synchronized(ApiFactory.class) {
                if (platformRetrofit == null) {
                    platformRetrofit = createPlatformRetrofit();
                }
            }
        }
        return platformRetrofit;
    }

    public static Retrofit getWebRetrofit() {
        if (webRetrofit == null) {
            synchronized(ApiFactory.class) {
                if (webRetrofit == null) {
                    webRetrofit = createWebRetrofit();
                }
            }
        }
        return webRetrofit;
    }

    public static OkHttpClient createPlatformClient() {
        // Each call builds a new client. ParamsInterceptor is added before logging, so the log
        // shows the rewritten form body rather than what Retrofit produced.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSocketFactory())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new ParamsInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public static OkHttpClient createWebClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSocketFactory())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new JsonSignInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public static Retrofit createPlatformRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(HostUrl.resolve("https://api.service.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createPlatformClient())
                .build();
    }

    public static Retrofit createWebRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(HostUrl.resolve("https://web.service.example/p/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createWebClient())
                .build();
    }

    public static <T> T platformService(Class<T> service) {
        return getPlatformRetrofit().create(service);
    }

    public static <T> T webService(Class<T> service) {
        return getWebRetrofit().create(service);
    }

    /**
     * ApiService goes to the platform host; GoLangApiService belongs to the web host.
     */
    public static <T> T create(Class<T> service) {
        // This is an identity check on the Class. Only GoLangApiService goes to the web host;
        // every other interface falls to the platform host.
        return service == GoLangApiService.class ? webService(service) : platformService(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T getApiService(Class<T> service) {
        return create(service);
    }

    public static <T> T createGoLang(Class<T> service) {
        return webService(service);
    }

    /**
     * For a host that is only known at run time, such as the OSS upload host.
     */
    public static ApiService2 create(String host) {
        return apiService(HostUrl.resolve(host));
    }

    /**
     * Unlike create(String), the URL is used as given, without HostUrl.resolve.
     */
    public static ApiService2 apiService(String url) {
        Retrofit retrofit = buildRetrofit(url);
        return retrofit.create(ApiService2.class);
    }

    public static ApiService2 apiServiceFor(String baseUrl) {
        return buildRetrofit(baseUrl).create(ApiService2.class);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so callers must pass one
     * that does. Nothing here caches the result.
     */
    private static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(createBaseClient())
                .build();
    }

    /**
     * Uses the same timeouts and TLS settings as the fixed hosts but has no signing interceptor,
     * so requests go out as Retrofit builds them.
     */
    private static OkHttpClient createBaseClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSocketFactory())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .build();
    }

}

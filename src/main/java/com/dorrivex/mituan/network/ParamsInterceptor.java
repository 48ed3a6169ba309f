/*
 * Rewrites each platform request into a form with two fields: data, a JSON object of the caller's
 * parameters plus the stored user's id and token, and apisign, its signature. intercept sends this
 * as POST with a per-request id header. It reads the reply into a string for logging with timing
 * and network type, then returns a reply rebuilt from that string, since reading consumes the
 * original.
 */
package com.dorrivex.mituan.network;

import android.text.TextUtils;

import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.SignUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network2.JsonResultParser;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.NetworkUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsInterceptor implements Interceptor {

    private static final String TAG = "f";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.currentTimeMillis();
        String req_id = UUID.randomUUID().toString();
        Request request = chain.request();
        RequestBody body = buildParams(request);

        HttpUrl httpUrl = request.url().newBuilder().build();
        Request response1 = request.newBuilder()
                .url(httpUrl)
                .addHeader("client_req_id", req_id)
                .post(body)
                .build();

        Response response = chain.proceed(response1);
        long t4 = System.currentTimeMillis();
        ResponseBody responseBody = response.body();

        String serverResult = responseBody.string();

        try {
            // The logged request is the form body URL-decoded, so data appears as readable JSON. A
            // decode or parse failure only drops the remote log entry.
            AliyunLogUtils.logMessage(JsonResultParser.parseResult(serverResult, false).isSuccess() ? LogLevel.debug : LogLevel.error,
                    EnumLogType.req, ParamsBuilder.create().add("client_req_id", req_id).add("url", httpUrl.uri().toString())
                            .add("elapse", t4 - t1 + "").add("nt", NetworkUtils.getNetworkType(App.getAppInstance()))
                            .add("req", URLDecoder.decode(readBody(body), "utf8")).add("resp", serverResult)
                            .build());
        } catch (Exception e) {
            Logger2.error(serverResult);
        }

        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), serverResult))
                .build();
    }

    private RequestBody buildParams(Request request) {
        HttpUrl httpUrl = request.url();
        String k = "YOUR_API_SIGN_KEY";

        JSONObject json = new JSONObject();
        try {
            if (request.body() instanceof FormBody) {
                Logger2.debug(TAG, "instanceof FormBody");
                FormBody body = ((FormBody) request.body());
                if (body != null) {
                    // Walking backwards means the first of repeated names wins. For a=1&a=2, a=2
                    // is put first and then overwritten by a=1.
                    for (int i = body.size() - 1; i >= 0; i--) {
                        json.put(body.name(i), body.value(i));
                    }
                }
            } else if (request.body() instanceof MultipartBody) {
                // Multipart parts are not copied, so data carries only the user fields, and the
                // form replaces the multipart body.
                Logger2.debug(TAG, "instanceof MultipartBody");
            } else {
                String body = readBody(request.body());
                if (!TextUtils.isEmpty(body)) {
                    // Any other body must be a JSON object. If parsing throws, the catch also
                    // skips the user fields, and data is sent as {}.
                    json = new JSONObject(body);
                    Logger2.debug("bodyToString---", body);
                }
            }

            UserBean userBean = (UserBean) SpUtils.get("userinfo");
            // User fields are added last and overwrite any user_id or token the caller sent. A
            // stored user with id 0 adds nothing.
            if (userBean !=null && userBean.getUser_id()!=0){
                json.put("user_id", userBean.getUser_id());
                json.put("token", userBean.getToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", json.toString());
        // The signature is computed over the same JSON text that is placed in data.
        builder.add("apisign", SignUtils.sign(k, json.toString()));
        Logger2.debug("请求地址RequestUrl=====", httpUrl.url().toString());
        Logger2.debug("请求参数Params=========", json.toString());
        Logger2.info(json.toString());

        return builder.build();
    }

    /**
     * Returns an empty string for a missing body and a fixed marker text if writing fails, so
     * callers always get a string.
     */
    private String readBody(RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
            return "";
        } catch (final IOException e) {
            return "did not work";
        }
    }

}

/*
 * Signs JSON request bodies for the web host and records each exchange. intercept gets a signed
 * body from signBody, adds the session token and a per-request id, and sends the call. It then
 * reads the reply into a string, logs request, reply, elapsed time and network type, and hands on
 * a rebuilt reply.
 */
package com.dorrivex.mituan.network;

import android.text.TextUtils;

import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.network2.JsonResultParser;
import com.dorrivex.mituan.network.network2.RequestSigner;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.NetworkUtils;
import com.dorrivex.mituan.utils.SessionCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSignInterceptor implements Interceptor {

    private static final String TAG = "c";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.currentTimeMillis();
        String req_id = UUID.randomUUID().toString();
        Request request = chain.request();
        RequestBody body = signBody(request);

        HttpUrl httpUrl = request.url().newBuilder().build();
        Request.Builder requestBuilder = request.newBuilder().url(httpUrl);
        if (SessionCache.getUser()!=null){
            requestBuilder.addHeader("mikro_token", SessionCache.getUser().getToken());
        }
        requestBuilder.addHeader("client_req_id", req_id);
        // post replaces whatever method the caller used, so every request through this client
        // leaves as POST with the signed body.
        requestBuilder.post(body); // set body

        request = requestBuilder.build();
        Response response = chain.proceed(request);
        long t4 = System.currentTimeMillis();
        ResponseBody responseBody = response.body();

        // string() reads and closes the body, which can be read only once. That is why the reply
        // is rebuilt from serverResult below with the same content type.
        String serverResult = responseBody.string();

        try {
            // The level is debug when JsonResultParser reports success and error otherwise. Any
            // failure while parsing or logging falls to the catch, which keeps only the raw reply
            // in the local log.
            AliyunLogUtils.logMessage(JsonResultParser.parseResult(serverResult, false).isSuccess() ? LogLevel.debug : LogLevel.error,
                    EnumLogType.req, ParamsBuilder.create().add("client_req_id", req_id).add("url", httpUrl.uri().toString())
                            .add("elapse", t4 - t1 + "").add("nt", NetworkUtils.getNetworkType(App.getAppInstance()))
                            .add("req", RequestSigner.bodyToString(body)).add("resp", serverResult)
                            .build());
        } catch (Exception e) {
            Logger2.error(serverResult);
        }

        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), serverResult))
                .build();
    }

    //请求体签名
    private RequestBody signBody(Request request) {
        String app_secret = "YOUR_APP_SECRET";

        // An empty body becomes an empty JSON object, so ts and sign are added even to requests
        // with no fields.
        String body = RequestSigner.bodyToString(request.body());
        try {
            JSONObject json = TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body);
            json.put("ts", DateUtils.formatUtc(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            // The sign string is built after ts is set and before sign is put, so ts is covered
            // and sign is not. A body {"a":1} leaves as {"a":1,"ts":...,"sign":...}.
            String signStr = RequestSigner.toSignString(json);
            json.put("sign", RequestSigner.sign(signStr, app_secret));

            Logger2.info(TAG + ":BODY", json.toString());
            RequestBody newBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json.toString());
            Request.Builder reqBuilder = request.newBuilder();
            reqBuilder.patch(newBody);
            request = reqBuilder.build();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // If any step throws, request was never reassigned, so the caller gets the original body
        // as it came, without ts or sign.
        return request.body();

    }
}

package com.dorrivex.mituan.network;

import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network.network2.RequestSigner;
import com.dorrivex.mituan.utils.SessionCache;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Main (Go) host interceptor for network2.ApiClient: adds the token and request id headers, and
 * sends the JSON string body as application/json.
 */
public class HeaderInterceptor implements Interceptor {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .header("client_req_id", UUID.randomUUID().toString());
        addUserHeaders(builder, SessionCache.getUser());
        // The scalars converter sends text/plain; the body itself is already JSON.
        if (request.body() != null) {
            builder.method(request.method(), RequestBody.create(JSON, RequestSigner.bodyToString(request.body())));
        }
        return chain.proceed(builder.build());
    }

    /**
     * Sent only while a user is logged in, like JsonSignInterceptor's mikro_token.
     */
    void addUserHeaders(Request.Builder builder, UserBean user) {
        if (user != null && user.getToken() != null) {
            builder.header("mikro_token", user.getToken());
        }
    }
}

package com.dorrivex.mituan.network;

import com.dorrivex.mituan.bean.UserBean;

import okhttp3.Request;

/**
 * Platform (PHP, app/ paths) host interceptor for network2.ApiClient: the same request id and
 * JSON body as HeaderInterceptor, with the user_id and token the PHP host reads.
 */
public class PlatformHeaderInterceptor extends HeaderInterceptor {

    @Override
    void addUserHeaders(Request.Builder builder, UserBean user) {
        // A user_id of 0 is treated as no user, as in ParamsInterceptor.
        if (user != null && user.getUser_id() != 0 && user.getToken() != null) {
            builder.header("user_id", String.valueOf(user.getUser_id()));
            builder.header("token", user.getToken());
        }
    }
}

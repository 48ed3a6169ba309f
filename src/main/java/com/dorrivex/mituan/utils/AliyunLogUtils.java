/*
 * Builds one entry per call and posts it to the log service without waiting for an answer.
 * logMessage and log tag the entry with the level and the type. logEvent tags it with the info
 * level and the event name, and files it under the fixed topic "event". Both paths end in post,
 * which adds the user and the fields, then sends the entry only if App holds a client.
 */
package com.dorrivex.mituan.utils;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.EnumLogEvent;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.UserBean;

import java.util.Map;

/**
 * Sends app logs to the Aliyun log service through App's LOGClient: one log per call, with the
 * level, the type (also the topic), the user and the given fields.
 */
public class AliyunLogUtils {

    private static final String PROJECT = "YOUR_LOG_PROJECT";
    private static final String LOG_STORE = "YOUR_LOG_STORE";

    public static void logMessage(LogLevel level, EnumLogType type, Map<?, ?> params) {
        Log log = new Log();
        log.PutContent("level", level.name());
        log.PutContent("type", type.name());
        post(type.name(), log, params);
    }

    public static void log(LogLevel level, EnumLogType type, Map<?, ?> params) {
        logMessage(level, type, params);
    }

    public static void logEvent(EnumLogEvent event, Map<?, ?> params) {
        Log log = new Log();
        log.PutContent("level", LogLevel.info.name());
        log.PutContent("event", event.name());
        post("event", log, params);
    }

    /**
     * The user id is read when the entry is built, so it is "0" when nobody is logged in. Keys and
     * values of params become text through String.valueOf, so a null value is sent as "null". A
     * null map adds nothing.
     */
    private static void post(String topic, Log log, Map<?, ?> params) {
        UserBean user = SessionCache.getUser();
        log.PutContent("user_id", user != null ? String.valueOf(user.getUser_id()) : "0");
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                log.PutContent(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        LOGClient client = App.getAppInstance().getSlsClient();
        // With no client the entry is dropped silently and nothing is queued for later.
        if (client == null) return;
        // Every group carries "android" as its source, next to the topic chosen by the caller.
        LogGroup group = new LogGroup(topic, "android");
        group.PutLog(log);
        // Errors never reach the caller. A failed post only goes to Logger2, and a LogException
        // raised while starting the post is printed and dropped.
        try {
            client.asyncPostLog(new PostLogRequest(PROJECT, LOG_STORE, group), new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    Logger2.error("AliyunLog " + exception.getMessage());
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
}

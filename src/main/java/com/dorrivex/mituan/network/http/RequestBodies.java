package com.dorrivex.mituan.network.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Plain-text parts for multipart forms, such as the OSS upload fields.
 */
public class RequestBodies {

    public static RequestBody create(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}

package com.dorrivex.baselibrary.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Names the video-cache file of a url: the MD5 of the url without its query, so a signed url
 * whose signature and expiry change keeps the same cache file, plus the file's extension.
 */
public class FileNameGenerator implements com.danikula.videocache.file.FileNameGenerator {

    @Override
    public String generate(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 || name.length() - dot > 5 ? "" : name.substring(dot);
        return md5(path) + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

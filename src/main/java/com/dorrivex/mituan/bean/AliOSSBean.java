/*
 * Mutable holder for ten upload-related values, nine strings and one long, each with a plain
 * getter/setter pair and no checks or defaults. Unlike several sibling beans it does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.dorrivex.mituan.bean;

/**
 * 描述:阿里OSS
 */
public class AliOSSBean {

    private String accessid;
    private String host;
    /**
     * The only numeric field, held as a long; this class neither interprets its unit nor checks
     * whether it has passed, and an unset value reads as 0.
     */
    private long expire;
    private String signature;
    private String policy;
    private String dir;
    private String resname;
    private String callback;
    /**
     * The two server_callback fields are stored separately from callback; nothing here combines or
     * checks them, and unset ones read as null.
     */
    private String server_callback_host;
    private String server_callback_uri;

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getAccessid() {
        return accessid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getExpire() {
        return expire;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getResname() {
        return resname;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }

    public void setServer_callback_host(String server_callback_host) {
        this.server_callback_host = server_callback_host;
    }

    public String getServer_callback_host() {
        return server_callback_host;
    }

    public void setServer_callback_uri(String server_callback_uri) {
        this.server_callback_uri = server_callback_uri;
    }

    public String getServer_callback_uri() {
        return server_callback_uri;
    }
}

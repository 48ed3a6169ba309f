/*
 * Mutable holder for seven callback values with capitalised field names, each exposed through a
 * getter and setter with no logic beyond that.
 */
package com.dorrivex.mituan.bean;

/**
 * 描述:获取阿里云设备回调
 */
public class DeviceCallbackBean {

    private long MessageId;
    private String RequestId;
    /**
     * Kept as the received string; nothing in this class decodes it, so callers must do that
     * themselves.
     */
    private String PayloadBase64Byte;
    /**
     * Defaults to false when unset, so a missing value reads the same as an explicit false.
     */
    private boolean Success;
    private String RrpcCode;
    private int act;
    private String Code;

    public long getMessageId() {
        return MessageId;
    }

    public void setMessageId(long MessageId) {
        this.MessageId = MessageId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getPayloadBase64Byte() {
        return PayloadBase64Byte;
    }

    public void setPayloadBase64Byte(String PayloadBase64Byte) {
        this.PayloadBase64Byte = PayloadBase64Byte;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getRrpcCode() {
        return RrpcCode;
    }

    public void setRrpcCode(String RrpcCode) {
        this.RrpcCode = RrpcCode;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getCode() {
        return Code;
    }

    /**
     * The parameter is lower-case, so the plain assignment reaches the Code field without needing
     * this.
     */
    public void setCode(String code) {
        Code = code;
    }
}

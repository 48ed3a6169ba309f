package com.dorrivex.baselibrary.base;

/**
 * A reply of the String-based network2 stack as JsonResultParser reads it: code (the Go "code" or
 * the PHP "status"), the message, the raw "data" text, which api answered ("golang" or "php") and
 * whether the reply counts as success.
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private String result;
    private String resultType;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

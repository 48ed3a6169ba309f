package com.dorrivex.baselibrary.base;

/**
 * A reply the server answered with a failure code. status holds the reply's code (Go "code" or
 * PHP "status"); requestApi names the request; apiType is "php" or "golang" when known.
 */
public class ApiException extends Exception {
    private int status;
    private String requestApi;
    private String apiType;
    private BaseBean baseBean;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public ApiException(int code, String msg, String resultType) {
        super(msg);
        this.status = code;
        this.apiType = resultType;
    }

    /**
     * A Go reply whose code is not 0: the whole bean is kept, since some failures carry data.
     */
    public ApiException(String requestApi, BaseBean bean) {
        super(bean.msg);
        this.status = bean.code;
        this.requestApi = requestApi;
        this.apiType = "golang";
        this.baseBean = bean;
    }

    public int getStatus() {
        return status;
    }

    public String getRequestApi() {
        return requestApi;
    }

    public void setRequestApi(String requestApi) {
        this.requestApi = requestApi;
    }

    public String getApiType() {
        return apiType;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }
}

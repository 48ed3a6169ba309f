package com.dorrivex.baselibrary.base;

/**
 * Reply envelope of the Retrofit services. The PHP api answers {status, info, data} (status 1 =
 * success, LoadingObserver); the Go api answers {code, msg, data} (code 0 = success,
 * ActivityObserver).
 */
public class BaseBean<T> {
    public int status;
    public String info;
    public int code;
    public String msg;
    public T data;
}

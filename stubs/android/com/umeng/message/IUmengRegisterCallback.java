// Stand-in for Umeng push (com.umeng.message): the served SDK connects to its outside hosts, so
// it cannot be used here.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}

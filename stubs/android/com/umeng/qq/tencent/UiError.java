// Stand-in for the QQ SDK bundled in Umeng share 6.9.x (com.umeng.qq.tencent): not served by any
// registry.
package com.umeng.qq.tencent;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}

// Stand-in for the QQ SDK bundled in Umeng share 6.9.x (com.umeng.qq.tencent): not served by any
// registry.
package com.umeng.qq.tencent;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

// Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth), the callback of its calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

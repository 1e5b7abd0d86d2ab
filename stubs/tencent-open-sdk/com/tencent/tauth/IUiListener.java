package com.tencent.tauth;

/**
 * Stand-in for the Tencent (QQ) open SDK (not served): the outcome of a call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

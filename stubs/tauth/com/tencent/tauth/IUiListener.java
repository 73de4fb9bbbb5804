// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK).
package com.tencent.tauth;

/** Hears how a QQ share ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

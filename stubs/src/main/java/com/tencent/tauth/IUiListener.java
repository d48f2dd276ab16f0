// Stand-in for the QQ Connect SDK (IUiListener) for this build; not Tencent code.
package com.tencent.tauth;

/** Answer of a QQ call: onComplete gets an org.json JSONObject. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

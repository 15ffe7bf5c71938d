// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk;

/** Outcome of an asynchronous SDK call. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    /** @param code a {@link ResponseCode} */
    void onFailed(int code);

    void onException(Throwable exception);
}

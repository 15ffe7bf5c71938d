// Stand-in for the NetEase IM SDK: a future whose result the in-process server already knows.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/** Hands its outcome (a value, a failure code or an exception) to the callback when it is set. */
final class DoneFuture<T> implements AbortableFuture<T> {
    private final T value;
    private final int code;
    private final Throwable error;

    private DoneFuture(T value, int code, Throwable error) {
        this.value = value;
        this.code = code;
        this.error = error;
    }

    static <T> DoneFuture<T> success(T value) {
        return new DoneFuture<>(value, ResponseCode.RES_SUCCESS, null);
    }

    static <T> DoneFuture<T> failed(int code) {
        return new DoneFuture<>(null, code, null);
    }

    static <T> DoneFuture<T> error(Throwable error) {
        return new DoneFuture<>(null, ResponseCode.RES_EXCEPTION, error);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onException(error);
        } else if (code != ResponseCode.RES_SUCCESS) {
            callback.onFailed(code);
        } else {
            callback.onSuccess(value);
        }
    }

    @Override
    public boolean abort() {
        return false;
    }
}

// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk;

/** The result of an SDK call, handed to the callback set here (at once if it is already known). */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

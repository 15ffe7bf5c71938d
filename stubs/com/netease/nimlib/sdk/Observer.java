// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives the events a service observer was registered for. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

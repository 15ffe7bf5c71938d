// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg.model;

/** Which side of the anchor message a history query reads. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}

// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** The body of a non-text message; it travels as the JSON this returns. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}

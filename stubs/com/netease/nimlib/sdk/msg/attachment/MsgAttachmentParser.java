// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON of a custom message back into its attachment. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}

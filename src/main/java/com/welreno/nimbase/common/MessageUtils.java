/*
 * Tells whether a batch of messages can be skipped; a null or empty list counts as nothing to
 * show.
 */
package com.welreno.nimbase.common;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class MessageUtils {
    private MessageUtils() {
    }

    /** A batch with nothing to show. */
    public static boolean isIgnorable(List<IMMessage> messages) {
        return messages == null || messages.isEmpty();
    }
}

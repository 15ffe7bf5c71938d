package com.welreno.im.requests;

import com.welreno.im.ImRequests;

/**
 * The message request bodies under the name other modules import them by.
 */
public final class MessageRequests {
    private MessageRequests() {
    }

    /** One page of a list (see {@link com.welreno.im.request.msg.PageRequest}). */
    public static class PageRequest extends ImRequests.MessageRequests.PageRequest {
        public PageRequest(String page, int msgType) {
            super(page, msgType);
        }
    }
}

package com.welreno.im;

/**
 * Request bodies of the IM module's HTTP calls.
 */
public final class ImRequests {
    private ImRequests() {
    }

    public static final class MessageRequests {
        private MessageRequests() {
        }

        /** One page of a message list (see {@link com.welreno.im.request.msg.PageRequest}). */
        public static class PageRequest extends com.welreno.im.request.msg.PageRequest {
            public PageRequest(String page, int msgType) {
                super(page, msgType);
            }
        }

        /** Marks the interaction message [id] read. */
        public static class ChatMessageRequest {
            public final String id;

            public ChatMessageRequest(String id) {
                this.id = id;
            }
        }
    }
}

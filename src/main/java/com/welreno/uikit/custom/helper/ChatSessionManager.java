package com.welreno.uikit.custom.helper;

/**
 * State of the chat screen shared with its message cards: whether a test card opened its test
 * detail page from the chat.
 */
public final class ChatSessionManager {
    /** Set by the test card once it has opened a test's detail page. */
    public static boolean testDetailOpened;

    private ChatSessionManager() {
    }
}

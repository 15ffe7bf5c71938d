package com.welreno.uikit.custom.session;

/** The app's side of a chat session, handed to the kit when the session opens. */
public interface SessionMessageHolder {
    /** The other side's user type (1 user, 2 expert, 3 assistant, -1 customer service). */
    void setUserType(int userType);
}

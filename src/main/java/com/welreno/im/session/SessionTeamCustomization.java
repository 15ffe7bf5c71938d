package com.welreno.im.session;

import android.app.Activity;
import android.content.Intent;

import com.welreno.nimbase.api.model.session.SessionCustomization;

import java.util.ArrayList;

/**
 * The chat of a team: the members chosen for a team call come back to it (request code
 * REQUEST_CODE_SELECT_MEMBERS, the accounts in "accounts") and go to its listener.
 */
public class SessionTeamCustomization extends SessionCustomization {
    public static final int REQUEST_CODE_SELECT_MEMBERS = 12;

    /** Told which members were chosen, or that choosing failed. */
    public interface SessionTeamCustomListener {
        void onSelectedAccountsResult(ArrayList<String> accounts);

        void onSelectedAccountFail();
    }

    private final SessionTeamCustomListener listener;

    public SessionTeamCustomization(SessionTeamCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SELECT_MEMBERS) {
            return;
        }
        ArrayList<String> accounts = resultCode == Activity.RESULT_OK && data != null ? data.getStringArrayListExtra("accounts") : null;
        if (accounts != null && !accounts.isEmpty()) {
            listener.onSelectedAccountsResult(accounts);
        } else {
            listener.onSelectedAccountFail();
        }
    }
}

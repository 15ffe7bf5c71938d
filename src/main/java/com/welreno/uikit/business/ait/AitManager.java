package com.welreno.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welreno.uikit.business.session.module.input.InputPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The members @-mentioned in the message being typed in a team session ([teamId]; null: none):
 * each member chosen (a result carrying "accounts") is added to the input as "@account " and
 * pushed to when the message is sent.
 */
public class AitManager {
    private final String teamId;
    private final List<String> accounts = new ArrayList<>();
    private InputPanel inputPanel;

    public AitManager(Context context, String teamId) {
        this.teamId = teamId;
    }

    public void setInputPanel(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (teamId == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> chosen = data.getStringArrayListExtra("accounts");
        if (chosen == null) {
            return;
        }
        for (String account : chosen) {
            if (!accounts.contains(account)) {
                accounts.add(account);
                if (inputPanel != null) {
                    inputPanel.append("@" + account + " ");
                }
            }
        }
    }

    public List<String> getAitAccounts() {
        return new ArrayList<>(accounts);
    }

    public void reset() {
        accounts.clear();
    }
}

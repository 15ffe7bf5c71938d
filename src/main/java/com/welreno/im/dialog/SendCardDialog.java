package com.welreno.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.welreno.im.R;

/** Asks whether to send the customer-service card; [listener] runs on yes. */
public class SendCardDialog {
    public interface OnSendListener {
        void onSend();
    }

    private final AlertDialog dialog;

    public SendCardDialog(Activity activity, OnSendListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.im_send_card_confirm)
                .setPositiveButton(R.string.im_chat_send, (d, which) -> listener.onSend())
                .setNegativeButton(R.string.im_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}

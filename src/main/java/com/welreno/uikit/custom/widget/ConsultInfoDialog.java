/*
 * Shows three preformatted strings in a dialog with a close button. Callers format the numbers,
 * and the dialog only sets the text.
 */
package com.welreno.uikit.custom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.welreno.im.R;

/** The expert's figures from the chat's header: people helped, hours of service, good-rating rate. */
public class ConsultInfoDialog extends Dialog {
    public ConsultInfoDialog(Activity activity, String orderNum, String serverNum, String feedbackRate) {
        super(activity);
        setContentView(R.layout.im_consult_info_dialog);
        ((TextView) findViewById(R.id.consult_info_help_num)).setText(orderNum);
        ((TextView) findViewById(R.id.consult_info_server_num)).setText(serverNum);
        ((TextView) findViewById(R.id.consult_info_good_num)).setText(feedbackRate);
        // The close button only dismisses; back press and outside touches keep Dialog's default
        // behaviour.
        findViewById(R.id.consult_info_close).setOnClickListener(v -> dismiss());
    }
}

package com.obtenia.ydlcommon.view.dialog.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An alert with a title, a message aligned by [gravity] ("left", "right", else centred) and two
 * buttons; [cancelable]: whether back or a tap outside closes it.
 */
public class Builder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private final String gravity;
    private CharSequence message;

    public Builder(Context context, String gravity, boolean cancelable) {
        this.context = context;
        this.gravity = gravity;
        this.builder = new AlertDialog.Builder(context).setCancelable(cancelable);
    }

    public Builder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public Builder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public Dialog create() {
        TextView text = new TextView(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setText(message);
        text.setGravity("left".equals(gravity) ? Gravity.START : "right".equals(gravity) ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        return builder.setView(text).create();
    }
}

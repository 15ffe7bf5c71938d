package com.obtenia.ydlcommon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom list of choices: one row per item (drawn in the given text color, 0 for the default),
 * and an optional last row (e.g. "取消") with its own click listener. A tap on an item goes to the
 * {@link ItemClickListener} with the dialog, the row and the item's position; a long press to its
 * onItemLongClick.
 */
public class ListDialog {
    private final Context context;
    private final List<String> items;
    private final int textColor;
    private String lastStr;
    private DialogInterface.OnClickListener lastListener;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(Dialog dialog, View view, int position);

        void onItemLongClick(Dialog dialog, View view, int position);
    }

    public ListDialog(Context context, List<String> items, int textColor) {
        this.context = context;
        this.items = items == null ? new ArrayList<String>() : items;
        this.textColor = textColor;
    }

    public void SetOnItemClickLister(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void SetLastStr(String lastStr) {
        this.lastStr = lastStr;
    }

    public void SetLastButton(String text, DialogInterface.OnClickListener listener) {
        this.lastStr = text;
        this.lastListener = listener;
    }

    /** Builds the dialog; the caller shows it. */
    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView row = row(items.get(i), textColor);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(dialog, v, position);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(dialog, v, position);
                    }
                    return true;
                }
            });
            root.addView(row);
        }
        if (lastStr != null) {
            TextView last = row(lastStr, 0);
            last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastListener != null) {
                        lastListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            root.addView(last);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color != 0 ? color : Color.parseColor("#333333"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }
}

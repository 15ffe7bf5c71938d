package com.jalvitra.welreno_atk4.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: the items added with addSheetItem, then a cancel
 * row. Tapping an item closes the sheet and calls its listener.
 */
public class CommonBottomSheetDialog {

    public enum SheetItemColor {
        Main("#108EE9"), Red("#FD4A2E"), Gray("#666666");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClickSheet(int which, int position);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private final List<SheetItem> items = new ArrayList<>();

    public CommonBottomSheetDialog(Context context) {
        this.context = context;
    }

    public CommonBottomSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public CommonBottomSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommonBottomSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color == null ? SheetItemColor.Main : color, listener));
        return this;
    }

    private TextView row(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(Color.parseColor(color));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.topMargin = 1;
        row.setLayoutParams(lp);
        return row;
    }

    public void show() {
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            final int position = i;
            TextView row = row(item.name, item.color.getColor());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClickSheet(position + 1, position);
                    }
                }
            });
            content.addView(row);
        }
        TextView cancel = row("取消", SheetItemColor.Gray.getColor());
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }
}

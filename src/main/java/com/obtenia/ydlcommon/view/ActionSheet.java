package com.obtenia.ydlcommon.view;

import android.content.Context;

import com.obtenia.ydlcommon.view.dialog.ListDialog;

import java.util.List;

/** A bottom sheet of choices (see ListDialog). */
public final class ActionSheet {
    private ActionSheet() {
    }

    public static class Builder extends ListDialog {
        /** Told which row was tapped. */
        public interface OnItemClickListener extends ListDialog.ItemClickListener {
        }

        public Builder(Context context, List<String> items, int textColor) {
            super(context, items, textColor);
        }
    }
}

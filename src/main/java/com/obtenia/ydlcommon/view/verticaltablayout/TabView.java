package com.obtenia.ydlcommon.view.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a {@link VerticalTabLayout}: a text drawn as its {@link TabTitle} says for the selected
 * and the normal state, with an optional badge text.
 */
public class TabView extends FrameLayout {
    private final TextView titleView;
    private final TextView badgeView;
    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public TabView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public TabView setTitle(TabTitle title) {
        this.title = title != null ? title : new TabTitle.Builder().build();
        refresh();
        return this;
    }

    public TabTitle getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TabView setBadge(TabBadge badge) {
        if (badge == null || badge.getText() == null || badge.getText().isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setText(badge.getText());
            badgeView.setVisibility(VISIBLE);
        }
        return this;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    private void refresh() {
        titleView.setText(title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        titleView.setTextColor(checked ? title.selectedColor : title.normalColor);
        titleView.setTypeface(checked ? title.selectedTypeface : title.normalTypeface);
        setBackgroundColor(checked ? title.selectedBgColor : title.normalBgColor);
    }

    /** A tab's badge: a short text (a count) at its top corner. */
    public static class TabBadge {
        private final String text;

        public TabBadge(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** How a tab's title looks, selected and not. */
    public static class TabTitle {
        String content = "";
        int selectedColor = 0xFF333333;
        int normalColor = 0xFF666666;
        int selectedBgColor = Color.TRANSPARENT;
        int normalBgColor = Color.TRANSPARENT;
        Typeface selectedTypeface = Typeface.DEFAULT_BOLD;
        Typeface normalTypeface = Typeface.DEFAULT;
        int textSize = 14;

        public String getContent() {
            return content;
        }

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content != null ? content : "";
                return this;
            }

            public Builder setTextColor(int selected, int normal) {
                title.selectedColor = selected;
                title.normalColor = normal;
                return this;
            }

            public Builder setBgColor(int selected, int normal) {
                title.selectedBgColor = selected;
                title.normalBgColor = normal;
                return this;
            }

            public Builder setFontFamily(Typeface selected, Typeface normal) {
                title.selectedTypeface = selected;
                title.normalTypeface = normal;
                return this;
            }

            public Builder setTextSize(int sp) {
                title.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}

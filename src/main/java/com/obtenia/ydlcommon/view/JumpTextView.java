/*
 * Builds the row in code as a horizontal LinearLayout of five children in order: a hidden 20dp
 * icon, the title, a hidden 6dp red dot, the right-hand value and a "›" arrow. The value view has
 * zero width and weight 1, so it fills the space left between the dot and the arrow and
 * right-aligns its text there, which pushes the arrow to the end. The setters change only text,
 * colors and the dot's visibility; the layout itself is fixed at construction.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that leads somewhere: icon, title (with an optional red dot), a value on the
 * right and an arrow.
 */
public class JumpTextView extends LinearLayout {

    private final ImageView icon;
    private final TextView leftText;
    private final View leftRedDot;
    private final TextView rightText;

    public JumpTextView(Context context) {
        this(context, null);
    }

    public JumpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted through dp(), so the row scales with screen density;
        // 50dp is only a minimum, and taller content can still grow the row.
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(50));

        icon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(20), dp(20));
        iconLp.rightMargin = dp(10);
        icon.setVisibility(GONE);
        addView(icon, iconLp);

        leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#FF333333"));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftRedDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        leftRedDot.setBackground(dot);
        LayoutParams dotLp = new LayoutParams(dp(6), dp(6));
        dotLp.leftMargin = dp(4);
        // Gravity TOP overrides the row's vertical centering for this child, so the dot sits at
        // the top of the row's inner height instead of beside the title's middle.
        dotLp.gravity = Gravity.TOP;
        leftRedDot.setVisibility(GONE);
        addView(leftRedDot, dotLp);

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#FF999999"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView arrow = new TextView(context);
        arrow.setText("\u203A");
        arrow.setTextColor(Color.parseColor("#FFBBBBBB"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = dp(6);
        addView(arrow, arrowLp);
    }

    private int dp(int v) {
        // Adding 0.5 rounds to the nearest pixel: 15dp at density 2.75 is 41.25, plus 0.5 gives
        // 41.75, truncated to 41.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The icon at the start; shown once something is loaded into it. */
    public ImageView getTvIcon() {
        // Calling this getter makes the icon visible even if nothing is ever loaded into it, so
        // call it only for rows that have an icon.
        icon.setVisibility(VISIBLE);
        return icon;
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }

    public void setLeftRedDotVisibility(int visibility) {
        leftRedDot.setVisibility(visibility);
    }

    public void setLefttextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRighttextColor(int color) {
        rightText.setTextColor(color);
    }
}

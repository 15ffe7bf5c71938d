package com.welreno.im.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Builds the styled text of a view piece by piece (under the short names the rows call): a(view)
 * starts, a(text) appends, g(size) sets the size in dp of the piece appended last, j() puts the
 * text into the view.
 */
public final class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;
    private int fontSize = -1;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils a(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils a(CharSequence piece) {
        styleLast();
        start = text.length();
        text.append(piece == null ? "" : piece);
        return this;
    }

    public SpanUtils g(int sizeDp) {
        fontSize = sizeDp;
        return this;
    }

    public SpannableStringBuilder j() {
        styleLast();
        view.setText(text);
        return text;
    }

    private void styleLast() {
        if (fontSize >= 0) {
            text.setSpan(new AbsoluteSizeSpan(fontSize, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fontSize = -1;
        }
    }
}

package com.jalvitra.welreno_atk4.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that shows the number grouped 3-4-4 ("138 1234 5678") while typing;
 * getTextContent gives the bare digits.
 */
public class PhoneEditText extends AppCompatEditText {

    public interface OnAfterTextChangedListener {
        void setOnTextChangedListener(Editable string);
    }

    private OnAfterTextChangedListener listener;
    private boolean formatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!formatting) {
                    String digits = editable.toString().replace(" ", "");
                    String grouped = group(digits);
                    if (!grouped.equals(editable.toString())) {
                        formatting = true;
                        setText(grouped);
                        setSelection(grouped.length());
                        formatting = false;
                        return;
                    }
                }
                if (listener != null) {
                    listener.setOnTextChangedListener(getText());
                }
            }
        });
    }

    private static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public void setListener(OnAfterTextChangedListener listener) {
        this.listener = listener;
    }

    public String getTextContent() {
        return getText() == null ? "" : getText().toString().trim().replace(" ", "");
    }

    public void setPhoneText(String text) {
        if (text == null) {
            return;
        }
        String grouped = group(text.replace(" ", ""));
        setText(grouped);
        setSelection(grouped.length());
    }
}

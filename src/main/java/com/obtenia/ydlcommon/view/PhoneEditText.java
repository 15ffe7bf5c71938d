/*
 * Formats a phone number as it is typed into groups of 3, 4 and 4 characters separated by single
 * spaces, for example "138 1234 5678". Each constructor adds a TextWatcher that rebuilds the text
 * on every change, writes it back only when it differs, and then places the cursor. getTextContent
 * removes the spaces again, and setPhoneText preformats an 11-character string. An optional
 * PhoneTextListener is told about every change once it has been applied.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 类描述：    电话号码文本
 */
public class PhoneEditText extends AppCompatEditText {
    /**
     * Shared by the outer class's proxied methods; the anonymous watcher below has its own
     * instance field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhoneEditText(Context context) {
        super(context);
        initTextWatcher(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher(context);
    }

    private void initTextWatcher(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9542,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The watcher is added once per constructor call, and only one constructor runs per
        // instance.
        addTextChangedListener(new TextWatcher() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)},
                        this, changeQuickRedirect, false, 9545,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Logs the raw change values each time the text changes.
                Log.i("tetetset", s + "--" + String.valueOf(start) + "--" + String.valueOf(before) + "--" + String.valueOf(count));
                if (s == null || s.length() == 0) return;
                // Spaces are kept only where they sit at input index 3 or 8, and a space is
                // inserted whenever the built text reaches length 4 or 9. Example: typing "1381"
                // gives "138" and then "1381" at length 4, so a space goes in before the last
                // digit, giving "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        //长度为4或9时，若末尾不是空格，则在末位字符前插入空格
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText calls this watcher again, but on that second pass the rebuilt text
                // already equals the input, so the rewrite stops after one round.
                if (!sb.toString().equals(s.toString())) {
                    // Cursor goes just after the changed character and moves past a space that was
                    // inserted there. Example: typing the fourth digit gives start 3, before 0 and
                    // index 4; sb.charAt(3) is a space, so index becomes 5 and the cursor ends
                    // after "138 1".
                    int index = start + 1;
                    if (start < sb.length() - 1 && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    setText(sb.toString());
                    // Clamped so the cursor never goes past the rebuilt text, which can be shorter
                    // than the input after spaces are dropped.
                    int selection = index > sb.length() ? sb.length() : index;
                    setSelection(selection);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 9546,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Runs after every change, including the rewrite done by onTextChanged, so the
                // listener sees the formatted text.
                if (listener != null){
                    listener.onTextChange(editable);
                }
            }
        });
    }

    public String getTextContent(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9543,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Removes every space, so a field showing "138 1234 5678" returns "13812345678".
        return getText().toString().trim().replace(" ","");
    }

    /**
     * Optional; when null, changes are simply not reported.
     */
    PhoneTextListener listener;
    public void setListener(PhoneTextListener listener){
        this.listener = listener;
    }

    public void setPhoneText(String text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9544, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Inputs of any other length are ignored. The space at 7 goes in first so that index 7
        // still refers to the unspaced digits: "13812345678" becomes "1381234 5678" and then "138
        // 1234 5678". The watcher then finds nothing to change.
        if ( text.length() == 11 ){
            StringBuffer sb = new StringBuffer(text);
            sb.insert(7," ");
            sb.insert(3," ");
            setText(sb.toString());
            setSelection(sb.toString().length());
        }
    }

    public interface PhoneTextListener{
        void onTextChange(Editable editable);
    }
}

package com.obtenia.ydlcommon.data.http;

/**
 * One form field (name and value) of a request built from a command object's fields.
 */
public class FormatText {
    private final String mKey;
    private final Object mValue;

    public FormatText(String key, Object value) {
        this.mKey = key;
        this.mValue = value;
    }

    public String getmKey() {
        return mKey;
    }

    public Object getmValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mKey + "=" + mValue;
    }
}

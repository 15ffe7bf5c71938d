package com.obtenia.ydlcommon.data.http;

import java.io.Serializable;

/**
 * Envelope of the PHP API: a numeric code (0 is success), a message and the payload.
 * Fields are public because callers read them directly (result.code, result.data).
 */
public class BaseResult<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public BaseResult() {
    }

    public BaseResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}

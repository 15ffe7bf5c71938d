package com.welreno.ydlcommon.http;

/**
 * Envelope of the Java API service's answers: a string code ("200" on success), the message
 * and the payload.
 */
public class BaseAPIResponse<T> {
    public String code;
    public String msg;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

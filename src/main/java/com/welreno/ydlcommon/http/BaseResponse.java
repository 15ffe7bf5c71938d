package com.welreno.ydlcommon.http;

/**
 * Envelope of the app API's answers: code (200 success, 20002 login expired, other codes
 * errors with msg), the message, and the payload.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

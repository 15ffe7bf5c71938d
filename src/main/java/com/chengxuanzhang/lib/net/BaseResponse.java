package com.chengxuanzhang.lib.net;

/**
 * In-house base kit (own code from its callers): answer envelope, code 0 on success, msg the
 * server's message, data the payload.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}

package com.welreno.ydlcommon.http;

/**
 * A raw API answer as handleResult sees it before its envelope is checked.
 */
public class Response<T> extends BaseResponse<T> {
}

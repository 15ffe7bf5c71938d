package com.obtenia.ydlcommon.data.http;

/**
 * Reply of the main API host: {"code":0,"msg":"...","data":{...}}; code 0 is success
 * (RxTransformers.resultData unwraps it). Some replies also give an HTTP-like status (200).
 */
public class HttpResponse<T> extends BaseResult<T> {
    public int status;

    public HttpResponse() {
    }

    public HttpResponse(int code, String msg, T data) {
        super(code, msg, data);
    }
}

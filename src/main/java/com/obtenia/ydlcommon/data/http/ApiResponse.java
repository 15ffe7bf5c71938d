package com.obtenia.ydlcommon.data.http;

/**
 * The same Java-host envelope under the name the confide and audio modules use; being an
 * ApiResult, it goes through RxTransformers.resultJavaData too.
 */
public class ApiResponse<T> extends ApiResult<T> {

    public ApiResponse() {
    }

    public ApiResponse(String code, String msg, T data) {
        super(code, msg, data);
    }
}

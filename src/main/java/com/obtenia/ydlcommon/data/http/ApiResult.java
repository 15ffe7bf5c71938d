package com.obtenia.ydlcommon.data.http;

import java.io.Serializable;

/**
 * Reply of the Java API host (Domain-Name JAVA_BASE_URL): the code is a string, "200" on success
 * (RxTransformers.resultJavaData unwraps it).
 */
public class ApiResult<T> implements Serializable {
    public static final String SUCCESS = "200";

    public String code;
    public String msg;
    public T data;

    public ApiResult() {
    }

    public ApiResult(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}

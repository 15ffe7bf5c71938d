/*
 * Holds response status codes; 0 marks a successful call.
 */
package com.jalvitra.welreno_atk4.http.config;

public class HttpStatus {
    public static class ResponseStatus {
        // 接口调用状态码 成功
        public static final int STATUS_SUCCESS = 0;
    }
}

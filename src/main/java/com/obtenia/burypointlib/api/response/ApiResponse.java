package com.obtenia.burypointlib.api.response;

/**
 * 统一 API 响应结构
 */
public class ApiResponse<T> {
    /**
     * code is a String, so compare it with equals, not ==.
     */
    public String code; // 业务码
    public String msg;  // 信息描述
    public T data;      // 数据体
}

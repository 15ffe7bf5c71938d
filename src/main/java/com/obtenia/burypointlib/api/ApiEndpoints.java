/*
 * Holds constant base addresses for a production and a test API, plus three relative request paths
 * under them.
 */
package com.obtenia.burypointlib.api;

/**
 * API 端点配置
 * 集中管理所有 API 接口地址
 */
public class ApiEndpoints {
    public static final String baseUrl = "https://api.service.example/api/";

    public static final String testBaseUrl = "https://testapi.service.example/api/";  // 测试环境

    /**
     * The path fields are not final, so any code can reassign them at runtime.
     */
    public static String addOrUpdatePath = "advertise/notrace/addOrUpdate";

    public static String isHasPermissionPath = "advertise/notrace/isHasPermission";

    public static String getSpecifyListPath = "advertise/notrace/getSpecifyList";
}

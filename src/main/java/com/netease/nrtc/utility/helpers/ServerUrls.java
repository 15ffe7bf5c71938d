/*
 * Returns fixed server addresses for location lookup, upload and object access.
 */
package com.netease.nrtc.utility.helpers;

/**
 * 服务器相关设置
 */
public class ServerUrls {

    /** LBS查询接口地址 */
    public static String getLbsUrl() {
        return "https://locator.storage.example/lbs";
    }

    /** 文件上传地址 */
    public static String getUploadUrl() {
        return "https://upload.storage.example";
    }

    /** 上传主机 HOST */
    public static String getUploadHost() {
        // Matches the host of getUploadUrl, without a scheme.
        return "upload.storage.example";
    }

    /** 访问文件在NOS中的实际位置 */
    public static String getObjectUrlTemplate() {
        // The {bucket} and {object} placeholders are filled by ObjectUrlBuilder.
        return "{bucket}.cdn.storage.example/{object}";
    }

}

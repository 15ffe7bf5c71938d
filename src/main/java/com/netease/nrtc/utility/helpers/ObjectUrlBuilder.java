/*
 * Builds a file's access URL by filling the bucket and object from a DownloadPolicy into the
 * ServerUrls object template.
 */
package com.netease.nrtc.utility.helpers;

import com.netease.nrtc.utility.cache.model.DownloadPolicy;

/**
 * 文件访问连接构造器
 */
public class ObjectUrlBuilder {

    public static String buildUrl(DownloadPolicy policy) {
        final String ITEM_BUCKET = "{bucket}";
        final String ITEM_OBJECT = "{object}";
        // String.replace substitutes every occurrence, e.g. bucket "b1" and object "x.png" fill
        // {bucket} and {object}; a null bucket or object throws.
        return ServerUrls.getObjectUrlTemplate().replace(ITEM_BUCKET, policy.getBucket()).
                replace(ITEM_OBJECT, policy.getObject());
    }

}

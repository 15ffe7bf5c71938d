/*
 * Finds a MIME type for a file name by taking the text after the last dot and looking it up in
 * Android's MimeTypeMap.
 */
package com.netease.nrtc.utility.helpers;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 文件MimeType管理器
 */
public class MimeTypes {

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String filename) {
        // Only the last dot counts: "a.tar.gz" gives "gz"; a null filename throws here.
        int dotPos = filename.lastIndexOf('.');
        if(dotPos != -1) {
            int extIndex = dotPos + "." .length() ;
            String ext = "";
            // Any non-ASCII-alphanumeric character after the dot returns the still-empty ext, e.g.
            // "a.jp-g" gives ""; a name ending in "." skips the loop and yields "".
            for(int i=extIndex;i<filename.length();i++){ //check filenaming
                char c = filename.charAt(i);
                if((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9')){
                    ;
                } else {
                    return ext;
                }
            }
            ext = filename.substring(extIndex,filename.length());
            return ext;
        } else {
            return "";
        }
    }

    /**
     * 获取文件的mimetype
     */
    public static String getMimeType(String fileName) {
        if(TextUtils.isEmpty(fileName)){
            return "";
        }
        // Lowercasing first makes "Photo.JPG" look up "jpg".
        fileName = fileName.toLowerCase();
        String ext = getFileExtension(fileName);
        final MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String mimeType = "";
        if(!TextUtils.isEmpty(ext)) {
            // An extension MimeTypeMap does not know gives null, while an empty name or extension
            // gives "".
            mimeType = singleton.getMimeTypeFromExtension(ext);
        }
        return mimeType;
    }
}

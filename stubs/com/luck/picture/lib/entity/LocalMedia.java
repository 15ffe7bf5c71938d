// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// one picked media item.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** A file path when the item is a local file, otherwise its content uri. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }
}

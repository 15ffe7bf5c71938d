// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

/** A file sent in a message: where it lies, its size and name; it travels as JSON. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    protected JSONObject json() throws JSONException {
        return new JSONObject().put("path", path).put("size", size).put("name", displayName);
    }

    protected void read(JSONObject o) {
        path = o.optString("path", null);
        size = o.optLong("size");
        displayName = o.optString("name", null);
    }

    @Override
    public String toJson(boolean send) {
        try {
            return json().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The attachment of a received message of [type] ("image", "video", else a plain file) from its JSON. */
    public static FileAttachment fromJson(String type, String json) {
        FileAttachment a = "image".equals(type) ? new ImageAttachment() : "video".equals(type) ? new VideoAttachment() : new FileAttachment();
        try {
            a.read(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
        return a;
    }
}

/*
 * Attachment with type code 5 carrying a flag, a numeric id and four strings. The six-argument
 * constructor fills them for sending, parseData reads them from a received payload, and packData
 * writes the same six keys back. The flag is stored as any int given, while two named constants
 * mark the values 1 and 2.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentTest extends CustomAttachment {
    /**
     * Named values for flag; neither the constructor nor parseData checks against them, so callers
     * compare getFlag with these.
     */
    public static final int FLAG_RESULT = 2;
    public static final int FLAG_TESTING = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FLAG_KEY = "flag";
    private static final String ID_KEY = "id";
    private static final String IMG_KEY = "img";
    private static final String SHARE_URL_KEY = "share_url";
    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "url";
    /**
     * Defaults to 0, which matches neither named flag, until a constructor argument or parseData
     * sets it.
     */
    private int flag;
    private int id;
    private String img;
    private String share_url;
    private String title;
    private String url;

    /**
     * Leaves flag and id at 0 and the strings null until parseData runs.
     */
    public CustomAttachmentTest() {
        super(5);
    }

    public CustomAttachmentTest(int flag, String title, String img, String url, int id, String share_url) {
        super(5);
        this.flag = flag;
        this.title = title;
        this.img = img;
        this.url = url;
        this.id = id;
        this.share_url = share_url;
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13288, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // flag and id are unboxed from getInteger, so both keys must be present. Assignments
            // run in order, so if id is missing, flag, title, img and url are already set when the
            // unboxing throws.
            this.flag = data.getInteger(FLAG_KEY);
            this.title = data.getString(TITLE_KEY);
            this.img = data.getString(IMG_KEY);
            this.url = data.getString("url");
            this.id = data.getInteger(ID_KEY);
            this.share_url = data.getString("share_url");
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13289, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        // The ints are boxed for the JSONObject, and the keys mirror parseData's, so a pack then
        // parse returns the same values; for example, flag 2 and id 17 come back as 2 and 17.
        data.put(FLAG_KEY, Integer.valueOf(this.flag));
        data.put(TITLE_KEY, this.title);
        data.put(IMG_KEY, this.img);
        data.put("url", this.url);
        data.put(ID_KEY, Integer.valueOf(this.id));
        data.put("share_url", this.share_url);
        return data;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImg() {
        return this.img;
    }

    public String getUrl() {
        return this.url;
    }

    public int getId() {
        return this.id;
    }

    public String getShare_url() {
        return this.share_url;
    }
}

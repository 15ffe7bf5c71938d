/*
 * Attachment with type code 30 for shared content, carrying a jump link, a price string and an
 * integer share type. The three-argument constructor takes the type from ShareMsgTypeEnum.value(),
 * parseData reads the three values from a received payload, and packData writes them back under
 * the same keys.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welreno.im.session.enums.ShareMsgTypeEnum;

public class CustomAttachmentShareMsg extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The key names are final instance fields rather than static constants, so each constructor
     * must assign every one before it returns; Java rejects a constructor that leaves a final
     * field unset.
     */
    private final String KEY_DURATION;
    private final String KEY_PRICE;
    private final String KEY_SHARE_JUMP_URL;
    private final String KEY_SHAREAUTHOR;
    private final String KEY_SHAREPICURL;
    private final String KEY_SHAREPOPULAR;
    private final String KEY_SHAREREADED;
    private final String KEY_SHARETESTED;
    private final String KEY_SHARETITLE;
    private final String KEY_SHARETYPE;
    private final String KEY_THEWAY;
    private String sharePrice;
    /**
     * Holds the int from ShareMsgTypeEnum.value() rather than the enum, so it travels as a plain
     * number in the payload.
     */
    private int shareType;
    private String shareUrl;

    /**
     * Leaves shareUrl and sharePrice null and shareType 0 until parseData runs.
     */
    public CustomAttachmentShareMsg() {
        super(30);
        this.KEY_SHARETYPE = "shareType";
        this.KEY_SHAREPICURL = "sharePicUrl";
        this.KEY_SHARETITLE = "shareTitle";
        this.KEY_SHAREAUTHOR = "shareAuthor";
        this.KEY_SHAREREADED = "shareReaded";
        this.KEY_SHARETESTED = "shareTested";
        this.KEY_PRICE = "price";
        this.KEY_THEWAY = "theWay";
        this.KEY_DURATION = "duration";
        this.KEY_SHAREPOPULAR = "sharePopular";
        this.KEY_SHARE_JUMP_URL = "url";
    }

    /**
     * shareMsgType must not be null, since value() is called on it.
     */
    public CustomAttachmentShareMsg(String shareUrl, String sharePrice, ShareMsgTypeEnum shareMsgType) {
        super(30);
        this.KEY_SHARETYPE = "shareType";
        this.KEY_SHAREPICURL = "sharePicUrl";
        this.KEY_SHARETITLE = "shareTitle";
        this.KEY_SHAREAUTHOR = "shareAuthor";
        this.KEY_SHAREREADED = "shareReaded";
        this.KEY_SHARETESTED = "shareTested";
        this.KEY_PRICE = "price";
        this.KEY_THEWAY = "theWay";
        this.KEY_DURATION = "duration";
        this.KEY_SHAREPOPULAR = "sharePopular";
        this.KEY_SHARE_JUMP_URL = "url";
        this.shareUrl = shareUrl;
        this.sharePrice = sharePrice;
        this.shareType = shareMsgType.value();
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13286, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // KEY_SHARE_JUMP_URL holds the key "url", so the link is read from url and not from a
            // key with "share" in its name.
            this.shareUrl = data.getString(KEY_SHARE_JUMP_URL);
            this.sharePrice = data.getString(KEY_PRICE);
            // getInteger returns an Integer that is unboxed into the int field, so the payload
            // must carry shareType; a missing key yields null, and unboxing null throws
            // NullPointerException.
            this.shareType = data.getInteger(KEY_SHARETYPE);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13287, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        data.put(KEY_SHARE_JUMP_URL, this.shareUrl);
        data.put(KEY_PRICE, this.sharePrice);
        // The literal equals KEY_SHARETYPE, so parseData finds the value again; the int is boxed
        // because JSONObject stores objects.
        data.put("shareType", Integer.valueOf(this.shareType));
        return data;
    }

    /**
     * The price stays raw text from the sender; nothing here parses or formats it.
     */
    public String getSharePrice() {
        return this.sharePrice;
    }

    public int getShareType() {
        return this.shareType;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }
}

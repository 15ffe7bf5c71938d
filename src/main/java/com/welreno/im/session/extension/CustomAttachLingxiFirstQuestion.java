/*
 * Holds the greeting media for the first question: image, video and link strings kept in public
 * fields and copied to and from a fastjson JSONObject under matching keys.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 灵犀第一个问题
 * type 50
 */

public class CustomAttachLingxiFirstQuestion extends CustomAttachment{

    public CustomAttachLingxiFirstQuestion(){
        super(50);
    }

    private final String GREETIMAGE = "greetImage";
    private final String GREETVIDEO = "greetVideo";
    private final String GREETURL = "greetUrl";

    public String greetImage;
    public String greetVideo;
    public String greetUrl;


    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(GREETIMAGE, greetImage);
        jsonObject.put(GREETVIDEO, greetVideo);
        jsonObject.put(GREETURL, greetUrl);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each key is read on its own, so a payload missing one media type leaves only that field
        // null.
        this.greetImage = data.getString(GREETIMAGE);
        this.greetVideo = data.getString(GREETVIDEO);
        this.greetUrl = data.getString(GREETURL);

    }
}

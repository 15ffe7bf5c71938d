package com.welreno.im.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.io.Serializable;
import java.util.List;

/**
 * One system message: when it was posted and its items. The first item is the headline (banner
 * image and text); further items are listed under it, each with its text, image, link and share
 * data.
 */
public class SystemMessage implements Serializable {
    private String post_time;
    private List<SystemMessageItem> items;

    public String getPost_time() {
        return post_time;
    }

    public List<SystemMessageItem> getItems() {
        return items;
    }

    public static class SystemMessageItem implements Serializable {
        private String content;
        private String image_url;
        private String link;
        private ShareData share;

        public String getContent() {
            return content;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getLink() {
            return link;
        }

        public ShareData getShare() {
            return share;
        }
    }
}

// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// what every shared media has.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String mText;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

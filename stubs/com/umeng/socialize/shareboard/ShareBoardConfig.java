// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean indicatorVisibility = true;
    private String title = "分享到";

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisibility = visible;
        return this;
    }

    public boolean getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public ShareBoardConfig setTitleText(String title) {
        this.title = title;
        return this;
    }

    public String getTitleText() {
        return title;
    }
}

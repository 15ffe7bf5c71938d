package com.obtenia.webview;

import com.obtenia.ydlcommon.bean.ShareData;

import java.io.Serializable;

/**
 * What NewH5Activity opens: the page address, the title shown until the page names its own, whether
 * the title bar offers the "more" menu, the share data of the page, and how the back key behaves.
 */
public class H5Params implements Serializable {

    /**
     * How far the back key may go. NONE walks back through the page history and then closes the
     * screen; NEW_USER_PAGE belongs to the first page after sign-up, which has nothing behind it, so
     * leaving it opens the main screen.
     */
    public enum BackLimit {
        NONE,
        NEW_USER_PAGE
    }

    private String url;
    private String title;
    private ShareData shareData;
    private boolean showMenu;
    private BackLimit backLimit = BackLimit.NONE;
    private boolean fullScreen;

    public H5Params(String url, String title) {
        this.url = url == null ? "" : url;
        this.title = title;
    }

    public H5Params(String url, String title, ShareData shareData) {
        this(url, title);
        this.shareData = shareData;
    }

    /**
     * fullScreen: the page draws its own bar under the status bar (the address tells it the bar
     * height), so the screen shows no title bar.
     */
    public H5Params(String url, BackLimit backLimit, boolean fullScreen) {
        this(url, null);
        this.backLimit = backLimit == null ? BackLimit.NONE : backLimit;
        this.fullScreen = fullScreen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public BackLimit getBackLimit() {
        return backLimit;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}

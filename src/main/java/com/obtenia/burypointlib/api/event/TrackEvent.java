/*
 * Tracking event record that adds an id, a name and an integer type to the inherited base fields.
 */
package com.obtenia.burypointlib.api.event;

/**
 * 事件埋点
 */
public class TrackEvent extends BaseTrackInfo {

    private String mdId;
    private String maidianName;
    private int maidianType;

    /**
     * The implicit super() call runs first, so the app id and version are read from ClickTracker
     * before these three fields are set.
     */
    public TrackEvent(String mdId, String maidianName, int maidianType) {
        this.mdId = mdId;
        this.maidianName = maidianName;
        this.maidianType = maidianType;
    }

    public String getMdId() {
        return mdId;
    }

    public void setMdId(String mdId) {
        this.mdId = mdId;
    }

    public String getMaidianName() {
        return maidianName;
    }

    public void setMaidianName(String maidianName) {
        this.maidianName = maidianName;
    }

    public int getMaidianType() {
        return maidianType;
    }

    public void setMaidianType(int maidianType) {
        this.maidianType = maidianType;
    }
}

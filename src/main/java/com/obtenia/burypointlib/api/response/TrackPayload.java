/*
 * Mutable pair of an id and a name, without the app and platform fields that the event classes
 * inherit.
 */
package com.obtenia.burypointlib.api.response;

/**
 * 埋点实体
 */
public class TrackPayload {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String mdId;
    String maidianName;

    public TrackPayload(String mdId, String maidianName) {
        this.mdId = mdId;
        this.maidianName = maidianName;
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
}

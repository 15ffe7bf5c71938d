/*
 * Adds nothing to the base tracking fields, which the inherited constructor fills.
 */
package com.obtenia.burypointlib.api.event;

public class AppTrackInfo extends BaseTrackInfo {

    public AppTrackInfo() {
        super();
    }
}

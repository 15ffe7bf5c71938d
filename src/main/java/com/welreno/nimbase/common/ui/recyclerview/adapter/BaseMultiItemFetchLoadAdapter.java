package com.welreno.nimbase.common.ui.recyclerview.adapter;

/**
 * A multi-item adapter that loads older messages when the top is reached.
 */
public abstract class BaseMultiItemFetchLoadAdapter extends MultiItemAdapter {
    /** Asked for older messages. */
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnabled = true;

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    public void setFetchMoreEnabled(boolean enabled) {
        this.fetchMoreEnabled = enabled;
    }

    /** Called by the list when its first row shows. */
    public void onTopReached() {
        if (fetchMoreEnabled && fetchMoreListener != null) {
            fetchMoreListener.onFetchMoreRequested();
        }
    }
}

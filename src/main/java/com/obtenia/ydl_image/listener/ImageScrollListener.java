package com.obtenia.ydl_image.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.obtenia.ydl_image.glide.ImageLifecycle;

/**
 * YDLImageRecyclerOnScrollListener for support-library lists: pauses the page's image requests
 * while the list flings and resumes them when it is dragged again or stops.
 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLifecycle imageLifecycle;

    public ImageScrollListener(Context context) {
        imageLifecycle = new ImageLifecycle(context);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            imageLifecycle.pauseRequests();
        } else if (imageLifecycle.isPaused()) {
            imageLifecycle.resumeRequests();
        }
    }
}

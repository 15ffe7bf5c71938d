package com.obtenia.ydl_image.listener;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydl_image.glide.ImageLifecycle;

/**
 * Pauses image requests of the list's page while the list flings, and resumes them once the
 * finger is down again or the list stops, so fast scrolling does not start a load per passing row.
 */
public class YDLImageRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLifecycle imageLifecycle;

    public YDLImageRecyclerOnScrollListener(Context context) {
        imageLifecycle = new ImageLifecycle(context);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            imageLifecycle.pauseRequests();
        } else if (imageLifecycle.isPaused()) {
            imageLifecycle.resumeRequests();
        }
    }
}

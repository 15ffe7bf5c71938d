/*
 * Keeps the chat list's messages in one list the adapter holds, and tells RecyclerView about each
 * change. setNewData replaces all rows, add appends one, and refresh swaps one in place.
 */
package com.welreno.nimbase.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat list adapters: holds the messages shown.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getData returns this same list, so a caller that changes it must notify the adapter itself.
     */
    protected final List<IMMessage> data = new ArrayList<>();

    public List<IMMessage> getData() {
        return data;
    }

    public IMMessage getItem(int position) {
        // An out-of-range position, such as -1 or size, yields null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<IMMessage> messages) {
        // The messages are copied in, so later changes to the caller's list don't reach the rows;
        // passing null clears them.
        data.clear();
        if (messages != null) {
            data.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void add(IMMessage message) {
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    /** Rebinds the row of [message] (matched by uuid), e.g. after its status or attachment changed. */
    public void refresh(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            String uuid = data.get(i).getUuid();
            // Only the first row with the same uuid is replaced. A message not in the list changes
            // nothing, and rows whose uuid is null are skipped.
            if (uuid != null && uuid.equals(message.getUuid())) {
                data.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

package com.welreno.im.session.confide;

import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/** The messages no other holder draws (call records of other kinds, videos, files), as AVChatViewHolder does. */
public class CallRecordViewHolder extends AVChatViewHolder {

    public CallRecordViewHolder(BaseAdapter adapter) {
        super(adapter);
    }
}

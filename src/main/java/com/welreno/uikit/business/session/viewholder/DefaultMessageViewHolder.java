package com.welreno.uikit.business.session.viewholder;

import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/** A message the kit knows no holder for: one line saying what it is. */
public class DefaultMessageViewHolder extends CustomMessageViewHolderBase {

    public DefaultMessageViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getDescription() {
        return TextViewHolder.digest(message);
    }
}

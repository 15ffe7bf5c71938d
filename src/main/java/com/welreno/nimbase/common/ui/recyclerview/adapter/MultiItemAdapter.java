/*
 * Gives each message the item type of the view-holder class that MessageViewHolderFactory picks
 * for it, using that class's index in viewTypes. onCreateViewHolder turns the index back into the
 * class. Each Row pairs the row view with its holder, so onBindViewHolder can hand the message to
 * that holder.
 */
package com.welreno.nimbase.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows are drawn by message view holders, one holder class per item type (the
 * class registered for the message's attachment, see MessageViewHolderFactory).
 */
public abstract class MultiItemAdapter extends BaseAdapter {
    private final List<Class<? extends MessageViewHolderBase>> viewTypes = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        Class<? extends MessageViewHolderBase> type = MessageViewHolderFactory.holderClassOf(data.get(position));
        // Types are numbered in the order they are first seen: the first holder class is 0, the
        // next new one 1. The list only grows, so numbers already given to RecyclerView keep
        // meaning the same class.
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolderBase holder = MessageViewHolderFactory.create(viewTypes.get(viewType), this);
        View row = holder.createRow(parent);
        return new Row(row, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IMMessage message = data.get(position);
        ((Row) viewHolder).holder.bindRow(message);
    }

    static final class Row extends RecyclerView.ViewHolder {
        final MessageViewHolderBase holder;

        Row(View itemView, MessageViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}

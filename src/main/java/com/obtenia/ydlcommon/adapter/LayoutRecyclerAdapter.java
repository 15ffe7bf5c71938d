/*
 * Binds a list of T to RecyclerView rows that all share one layout resource and leaves the binding
 * of each row to subclasses through bindItem. createHolder inflates layoutId into a
 * CommonViewHolder. onBindViewHolder runs setupHolder, which calls bindItem and then attaches
 * click and long-click handlers for whichever listeners are set. setItems and addItems edit the
 * constructor's list in place and then call notifyDataSetChanged. Guarded methods first let
 * PatchProxy.proxy supply a result or skip the body.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.view.CommonViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class LayoutRecyclerAdapter<T> extends RecyclerView.Adapter {

    public static ChangeQuickRedirect redirect;
    private List<T> items;
    /**
     * Layout resource inflated for every row; the adapter has a single view type.
     */
    private int layoutId;
    private Context context;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public LayoutRecyclerAdapter(Context mContext, List<T> items, int layoutId) {
        this.context = mContext;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 8314, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Throws if the constructor was given a null list.
            return this.items.size();
        }
    }

    /**
     * 绑定数据
     */
    public abstract void bindItem(Context context, CommonViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds the holders.
        setupHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 创建viewHodler
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 8313, new Class[]{ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        } else {
            // attachToRoot is false so that RecyclerView adds the row itself; the parent still
            // supplies its layout params.
            final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new CommonViewHolder(itemView);
        }
    }

    public List<T> getItems() {
        // Returns the live list; a caller that edits it must notify the adapter.
        return items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 配置点击等事件
     */
    public void setupHolder(final CommonViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, redirect, false, 8315, new Class[]{CommonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(context, holder, items.get(position), position);

        // Handlers are attached only for listeners present at bind time. A listener set later
        // reaches only rows bound afterwards.
        if (clickListener != null) {
            // The click handler goes on holder.getRootView(), while the long-click handler goes on
            // holder.itemView.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8316, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ClickTracker.onClick(v);
                    // position is the final value captured at bind time, not read at click time,
                    // so it is the index this row had when it was last bound.
                    clickListener.onItemClick(v, position);
                }
            });
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8317, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    } else {
                        longClickListener.onItemLongClick(v, position);
                        // Returning true consumes the long press.
                        return true;
                    }
                }
            });
        }
    }

    public void setItems(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, redirect, false, 8311, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The held list is cleared and refilled in place. Passing that same list as datas keeps
        // its contents.
        if (datas != items) {
            items.clear();
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field; this.items is the held list being appended to.
     */
    public void addItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, redirect, false, 8312, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The held list is the constructor's list, so the caller's list grows as well.
        this.items.addAll(items);
        // Whole-list notify: every visible row rebinds, even though only the tail changed.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(final View itemView, final int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(final View itemView, final int position);
    }
}

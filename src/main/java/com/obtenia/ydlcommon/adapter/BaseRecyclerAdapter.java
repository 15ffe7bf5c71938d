/*
 * Base for RecyclerView adapters whose holders look up a fixed set of child views once, when the
 * holder is created. The holder keeps them in a SparseArray keyed by view id, and subclasses read
 * them through getView instead of calling findViewById on every bind. setItems replaces the item
 * list reference wholesale. Guarded methods first let PatchProxy.proxy supply a result.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.SparseViewHolder> {

    public static ChangeQuickRedirect redirect;
    protected Context context;
    protected List<T> items;
    protected OnDataItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public BaseRecyclerAdapter(Context context, List<T> items, OnDataItemClickListener listener) {
        this(context, items);
        this.listener = listener;
    }

    /**
     * 获取调用findViewById的结果
     */
    public <Q extends View> Q getView(SparseViewHolder holder, int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, new Integer(viewId)}, this, redirect, false, 8359, new Class[]{SparseViewHolder.class, Integer.TYPE}, View.class);
        // Returns null for an id that was not passed to the holder's constructor. Because of the
        // unchecked cast, a wrong Q type fails with ClassCastException where the caller assigns
        // the result.
        return (Q) (result.isSupported ? result.result : holder.getViews().get(viewId));
    }

    public void setDataItemClickListener(OnDataItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新数据
     */
    public void setItems(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, redirect, false, 8360, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is kept, not copied, so later edits to it show after the next notify.
        this.items = datas;
        notifyDataSetChanged();
    }

    public interface OnDataItemClickListener<T> {
        void onItemClick(View itemView, int position, T data);
    }

    protected static final class SparseViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        private SparseArray<View> views = new SparseArray<>();

        public SparseViewHolder(final View itemView, int... ids) {
            super(itemView);
            for (int i = 0; i < ids.length; i++) {
                // Each requested id is resolved once here; an id that itemView lacks is stored as
                // null.
                views.append(ids[i], findView(ids[i]));
            }
        }

        private <Q extends View> Q findView(int id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, redirect, false, 8361, new Class[]{Integer.TYPE}, View.class);
            return (Q) (result.isSupported ? result.result : itemView.findViewById(id));
        }

        public SparseArray<View> getViews() {
            return views;
        }
    }
}

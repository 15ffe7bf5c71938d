/*
 * Shows a list of strings as dialog rows in a RecyclerView, inflating each row from one layout
 * into a DialogItemViewHolder. Binding sets the row text and an optional color, then attaches
 * click and long-click handlers. These handlers report the row's current layout position to an
 * OnDialogItemListener. addItem and removeItem edit the caller's list in place and send item-level
 * notifications, so only that row changes. Guarded methods first let PatchProxy.proxy supply a
 * result or skip the body.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenia.burypointlib.ClickTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.R;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect redirect;
    protected List<String> items;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Zero means no color was given; bindItem then keeps the color from the row layout.
     */
    protected int textColor;
    private OnDialogItemListener listener;

    public DialogListAdapter(List<String> list, int textColor, Context context) {
        this.context = context;
        this.items = list;
        this.textColor = textColor;
        // Created once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 8350, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Throws if the constructor was given a null list.
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder for this adapter.
        bindItem((DialogItemViewHolder) holder, position);
    }

    public void bindItem(DialogItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, redirect, false, 8349, new Class[]{DialogItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String item = items.get(position);
        if (textColor != 0) {
            holder.textView.setTextColor(textColor);
        }
        holder.textView.setText(item);
        // Handlers are set again on every bind, so a recycled row gets handlers tied to its
        // current holder.
        setupClicks(holder);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DialogItemViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 8348, new Class[]{ViewGroup.class, Integer.TYPE}, DialogItemViewHolder.class);
        if (result.isSupported) {
            return (DialogItemViewHolder) result.result;
        } else {
            // attachToRoot is false so that RecyclerView adds the row itself; the parent still
            // supplies its layout params.
            View itemView = inflater.inflate(R.layout.platform_item_dialog_list, parent, false);
            return new DialogItemViewHolder(itemView);
        }
    }

    public void removeItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 8352, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        items.remove(position);
        // Runs after the list change, because RecyclerView expects getItemCount to be one lower by
        // then.
        notifyItemRemoved(position);
    }

    public void addItem(int position, String item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, redirect, false, 8351, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        items.add(position, item);
        // position ranges from 0 to the size; the list is changed first so the new count matches
        // the notification.
        notifyItemInserted(position);
    }

    public void setItemListener(OnDialogItemListener listener) {
        this.listener = listener;
    }

    public void setupClicks(final DialogItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirect, false, 8353, new Class[]{DialogItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        } else if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8354, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ClickTracker.onClick(v);
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after addItem or removeItem shift rows without rebinding them.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8355, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    public interface OnDialogItemListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }
}

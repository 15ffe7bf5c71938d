/*
 * Holds the rows of an AdapterView BaseAdapter in one mutable list and gives subclasses add,
 * insert, remove, replace and clear operations on it. Each guarded method first calls
 * PatchProxy.proxy with the static redirect. When that result is supported, the method returns it
 * or skips its body. Otherwise the method edits items and calls notifyDataSetChanged so the
 * attached view redraws. getCount and getItem read the same list.
 */
package com.obtenia.ydlcommon.adapter;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welreno.common.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public static ChangeQuickRedirect redirect;
    /**
     * Public and also returned by getItems, so outside code can edit it directly. The view is not
     * told about such edits until a notify runs.
     */
    public List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 8327, new Class[0], Integer.TYPE);
        // A null items gives 0 rows instead of throwing.
        return (result.isSupported ? ((Integer) result.result).intValue() : items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, redirect, false, 8328, new Class[]{Integer.TYPE}, Object.class);
        return (result.isSupported ? result.result : items.get(i));
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift when earlier rows are inserted or removed.
        return i;
    }

    public void clear() {
        // When items is null nothing happens, not even a notify.
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 8324, new Class[0], Void.TYPE).isSupported && items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void removeAt(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, redirect, false, 8325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (index >= items.size()) {
            LogUtils.log("越界访问");
        } else {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public void insert(int position, T item) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), item}, this, redirect, false, 8323, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            // position may equal the size to append; beyond that, List.add throws
            // IndexOutOfBoundsException.
            items.add(position, item);
            notifyDataSetChanged();
        }
    }

    public void insertAll(int position, List<T> data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), data}, this, redirect, false, 8319, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            items.addAll(position, data);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, redirect, false, 8321, new Class[]{Object.class}, Void.TYPE).isSupported) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, redirect, false, 8318, new Class[]{List.class}, Void.TYPE).isSupported) {
            items.clear();
            // Clears, then copies data's elements into the same list object, so any other
            // reference to items sees the new contents.
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void remove(T item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, redirect, false, 8326, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Removes only the first element equal to item, and notifies even when none matched.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, redirect, false, 8320, new Class[]{List.class}, Void.TYPE).isSupported) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void reset(List<T> data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, redirect, false, 8322, new Class[]{List.class}, Void.TYPE).isSupported) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

}

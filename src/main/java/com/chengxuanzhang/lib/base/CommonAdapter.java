package com.chengxuanzhang.lib.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * In-house base kit (own code from its callers): list adapter over mDataList; subclasses build
 * the row views, update() replaces the items.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final List<T> mDataList = new ArrayList<>();

    public List<T> getDataList() {
        return mDataList;
    }

    public void update(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

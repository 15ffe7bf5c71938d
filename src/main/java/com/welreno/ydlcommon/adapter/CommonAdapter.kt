package com.welreno.ydlcommon.adapter

import android.widget.BaseAdapter

/**
 * ListView/GridView adapter over a list of items: subclasses only build the row views
 * (getView); [update] replaces the items and refreshes the list.
 */
abstract class CommonAdapter<T> : BaseAdapter() {

    protected val mDataList: MutableList<T> = ArrayList()

    val dataList: List<T>
        get() = mDataList

    fun update(list: List<T>?) {
        mDataList.clear()
        if (list != null) mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addAll(list: List<T>?) {
        if (list == null) return
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mDataList.size

    override fun getItem(position: Int): T = mDataList[position]

    override fun getItemId(position: Int): Long = position.toLong()
}

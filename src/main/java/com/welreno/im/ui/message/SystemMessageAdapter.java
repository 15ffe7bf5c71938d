/*
 * Binds each SystemMessage to a SystemItemView in a list. It creates a view only when no recycled
 * one is passed in, and re-binds recycled views through setData.
 */
package com.welreno.im.ui.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.adapter.BaseListAdapter;
import com.welreno.im.bean.SystemMessage;
import com.welreno.im.ui.view.SystemItemView;

public class SystemMessageAdapter extends BaseListAdapter<SystemMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public SystemMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Robust patch hook; a supported patch supplies the returned view instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect, false, 13413, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled view is reused as is and only re-bound, so setData must overwrite all earlier
        // content.
        if (view == null) {
            view  = new SystemItemView(context);
        }
        ((SystemItemView)view).setData(items.get(i));
        return view;
    }
}

/*
 * Builds and shows PopupWindows in two layouts and returns each one so the caller can dismiss it
 * later. showCenterPopup creates a MoreClickView as content, sizes the window to the display and
 * centres it over the given view's window. showDropDownPopup shows content supplied by the caller
 * at MATCH_PARENT size below an anchor view. Both windows are non-focusable, accept outside
 * touches and get an empty BitmapDrawable background.
 */
package com.obtenia.ydlcommon.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.view.MoreClickView;

public class PopupHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PopupWindow showCenterPopup(Context context, View view, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9055, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        MoreClickView moreClickView = new MoreClickView(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width and height are the default display's size in pixels, so the window covers the
        // whole screen.
        final PopupWindow popupWindow = new PopupWindow(moreClickView, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        // The content view receives its window before the window is shown.
        moreClickView.setPopupWindow(popupWindow);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // A PopupWindow only reacts to outside touches when it has a background, so this empty
        // drawable is what makes setOutsideTouchable take effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public static PopupWindow showDropDownPopup(Context context, View contentView, View anchor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentView, anchor}, null, changeQuickRedirect, true, 9056, new Class[]{Context.class, View.class, View.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Offsets of 0 place the window directly below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, 0, 0);
        return popupWindow;
    }
}

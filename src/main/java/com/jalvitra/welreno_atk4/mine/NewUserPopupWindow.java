/*
 * Shows a centered popup with close and download buttons; download notifies an optional listener
 * and then dismisses. Showing dims the host window to alpha 0.5. Because this object is registered
 * as the dismiss listener, alpha goes back to 1 however the popup closes.
 */
package com.jalvitra.welreno_atk4.mine;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.common.widget.BasePopupWindow;

public class NewUserPopupWindow extends BasePopupWindow {
    private OnDownLoadListener listener;

    public NewUserPopupWindow(Activity mContext, OnDownLoadListener listener) {
        super(mContext);
        this.listener = listener;
        initPopupwindow();
    }


    @Override
    protected void initPopupwindow() {
        super.initPopupwindow();
        // Inflates only when the base class has not already supplied a view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.popupwindow_new_user, null, false);
        }
        mView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        mView.findViewById(R.id.tv_download).setOnClickListener(v -> {
            // With no listener, download simply dismisses the popup.
            if (listener != null) {
                listener.onDownLoadListener();
            }
            dismiss();
        });
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Routes close, download and outside-tap dismissals through onDismiss, so the dimming is
        // always undone.
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(mView);
    }


    public void show() {
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0.5 makes the whole host window half transparent while the popup is shown.
        params.alpha = 0.5f;
        window.setAttributes(params);
        showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.setAttributes(params);
    }

    public interface OnDownLoadListener {
        void onDownLoadListener();
    }
}

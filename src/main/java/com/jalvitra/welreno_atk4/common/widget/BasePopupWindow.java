/*
 * A base wrapper around a PopupWindow for an activity. It builds the popup and an inflater from
 * the activity and holds optional item and click listeners in protected fields. It shows the popup
 * at a given position or below an anchor. After initPopupwindow, a touch outside the popup reaches
 * onTouch, which dismisses it. dismiss also sets the activity window's alpha back to 1.
 */
package com.jalvitra.welreno_atk4.common.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public class BasePopupWindow implements View.OnTouchListener, PopupWindow.OnDismissListener {
	protected Activity mContext;
	protected View mView;
	protected PopupWindow popupWindow;
	protected LayoutInflater inflater;
	protected Window window;

	protected AdapterView.OnItemClickListener onItemClickListener;
	protected android.view.View.OnClickListener clickListener;

	public BasePopupWindow(Activity context) {
		mContext = context;
		// The popup is created without a content view and shows nothing until one is set on
		// popupWindow.
		popupWindow = new PopupWindow(context);
		inflater = LayoutInflater.from(context);
		window = context.getWindow();
	}


	protected void initPopupwindow() {
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(this);
		popupWindow.setFocusable(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_OUTSIDE reaches this listener only once initPopupwindow has installed it as the
		// touch interceptor. Returning true consumes that event. Other actions return false, so
		// the popup handles them as usual.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onDismiss() {

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// This runs even when popupWindow is null. It sets the activity window back to full
		// opacity (alpha 1), which undoes any dimming set while the popup was open.
		WindowManager.LayoutParams params =  window.getAttributes();
		params.alpha = 1;
		window.setAttributes(params);
	}

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
}

/*
 * Shows Android toasts with centered text. showShortToast keeps one shared Toast in a static field
 * and swaps its text instead of building a new one each time, while toastShortBottom, toastLong
 * and toastImg build a fresh Toast on each call. All of them create the Toast from the static
 * gContext, not from the context passed in, so gContext must be assigned before any call.
 * centerText walks the toast's view tree, and each text toast runs it before show.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil {
	public static ChangeQuickRedirect changeQuickRedirect;


	/**
	 * Used only by showShortToast; nothing resets it to null once it is created.
	 */
	protected static Toast toast = null;
	/**
	 * oneTime and twoTime are timestamps in milliseconds from System.currentTimeMillis.
	 */
	private static long oneTime = 0;
	private static long twoTime = 0;
	/**
	 * Holds the last text set through the reuse branch.
	 */
	private static String oldMsg;
	public static Context gContext;

	/**
	 * 此方法为toast 短提示正确使用方式
	 */
	public static void showShortToast(Context mContext, String msg) {
		if (PatchProxy.isSupport(new Object[]{mContext, msg}, null, changeQuickRedirect, true,
				5267, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mContext, msg}, null, changeQuickRedirect,
					true, 5267, new Class[]{Context.class, String.class}, Void.TYPE);
		} else {
			// oldMsg stays null here, so a second call with the same text takes the different-text
			// branch and records it there.
			if (toast == null) {
				toast = Toast.makeText(gContext, msg, Toast.LENGTH_SHORT);
				centerText(toast.getView());
				toast.show();
				oneTime = System.currentTimeMillis();
			} else {
				twoTime = System.currentTimeMillis();
				// msg must not be null, since equals is called on it; toastShort drops null and
				// empty text before calling.
				if (msg.equals(oldMsg)) {
					// The same text is shown again only when the clock has moved on since oneTime:
					// with oneTime at 1000, a twoTime of 1000 is skipped and 1001 shows.
					if (twoTime - oneTime > 0) {
						centerText(toast.getView());
						toast.show();
					}
				} else {
					oldMsg = msg;
					toast.setText(msg);
					centerText(toast.getView());
					toast.show();
				}
			}
			// Moves twoTime into oneTime. On the very first call twoTime is still 0, so oneTime
			// ends at 0 rather than the time taken above.
			oneTime = twoTime;
		}

	}

	/**
	 * toast 短提示
	 */
	public static void toastShort(Context mContext, String msg) {
		if (PatchProxy.isSupport(new Object[]{mContext, msg}, null, changeQuickRedirect, true,
				5268, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mContext, msg}, null, changeQuickRedirect,
					true, 5268, new Class[]{Context.class, String.class}, Void.TYPE);
		} else if (mContext != null) {
			// TextUtils.isEmpty treats both null and "" as empty, so neither reaches
			// showShortToast.
			if (!TextUtils.isEmpty(msg)) {
				showShortToast(mContext, msg);
			}
		}

	}

	private static View getView(Context context, Toast toast, String msg) {
		if (PatchProxy.isSupport(new Object[]{context, toast, msg}, null, changeQuickRedirect,
				true, 5269, new Class[]{Context.class, Toast.class, String.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{context, toast, msg}, null,
					changeQuickRedirect, true, 5269, new Class[]{Context.class, Toast.class,
							String.class}, View.class);
		} else {
			View v = toast.getView();
			TextView tv = new TextView(context);
			tv.setText(msg);
			LinearLayout ll = new LinearLayout(context);
			ll.setGravity(Gravity.CENTER);
			ll.setPadding(20, 10, 20, 10);
			ll.addView(tv);
			return v;
		}

	}

	/**
	 * toast 短提示显示在底部
	 */
	public static void toastShortBottom(Context mContext, String msg) {
		if (PatchProxy.isSupport(new Object[]{mContext, msg}, null, changeQuickRedirect, true, 5270, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mContext, msg}, null, changeQuickRedirect, true, 5270, new Class[]{Context.class, String.class}, Void.TYPE);
		} else if (mContext != null) {
			// No gravity is set, so this toast keeps the platform's default position.
			Toast toast = Toast.makeText(gContext, msg, Toast.LENGTH_SHORT);
			centerText(toast.getView());
			toast.show();
		}

	}


	/**
	 * toast 长提示
	 */
	public static void toastLong(Context mContext, String msg) {
		if (PatchProxy.isSupport(new Object[]{mContext, msg}, null, changeQuickRedirect, true, 5271, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mContext, msg}, null, changeQuickRedirect, true, 5271, new Class[]{Context.class, String.class}, Void.TYPE);
		} else if (mContext != null) {
			Toast toast = Toast.makeText(gContext, msg, Toast.LENGTH_LONG);
			// The long toast is placed at the center of the screen with no offset.
			toast.setGravity(Gravity.CENTER, 0, 0);
			centerText(toast.getView());
			toast.show();
		}
	}

	/*
	 * 显示图片的吐丝提示
     */

	public static void toastImg(Context mContext, int resId) {
		if (PatchProxy.isSupport(new Object[]{mContext, resId}, null, changeQuickRedirect, true, 5272, new Class[]{Context.class, int.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mContext, resId}, null, changeQuickRedirect, true, 5272, new Class[]{Context.class, int.class}, Void.TYPE);
		} else {
			// The text is empty because the view is replaced below by a layout holding only the
			// image, so centerText is not used.
			Toast toast = Toast.makeText(gContext, "", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.getView();
			ImageView img = new ImageView(mContext);
			img.setImageResource(resId);
			LinearLayout ll = new LinearLayout(mContext);
			ll.addView(img);

			toast.setView(ll);
			toast.show();
		}
	}

	/**
	 * 递归地将 toast 视图中的文字居中
	 */
	static void centerText(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 5273, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 5273, new Class[]{View.class}, Void.TYPE);
		} else if (view instanceof TextView) {
			((TextView) view).setGravity(Gravity.CENTER);
			view.setPadding(20, 10, 20, 10);
		} else if (view instanceof ViewGroup) {
			// A TextView gets centered gravity and 20/10 padding, and a LinearLayout gets centered
			// gravity; any ViewGroup is then searched through its children. For example, a
			// LinearLayout holding one TextView ends up with both centered. Views of other types
			// are left unchanged.
			ViewGroup vp = (ViewGroup) view;
			if (view instanceof LinearLayout) {
				((LinearLayout) view).setGravity(Gravity.CENTER);
			}

			for (int i = 0; i < vp.getChildCount(); i++) {
				centerText(vp.getChildAt(i));
			}
		}
	}
}

/*
 * Gives static access to one MsgObservable shared across the process. registerMsgObserver creates
 * it on first use. Until then, unregistering and both notify calls do nothing, so messages raised
 * before any observer registers are dropped. notifiyChenge and onMsgSend send a message to every
 * registered observer through the matching MsgObservable method.
 */
package com.netease.nim.uikit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Stays null until the first registration; all four static methods read it.
	 */
	private static MsgObservable msgObservable;

	public static void registerMsgObserver(MsgObservable.MsgObserver observer) {
		if (PatchProxy.isSupport(new Object[]{observer}, null, changeQuickRedirect, true, 5238, new Class[]{MsgObservable.MsgObserver.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{observer}, null, changeQuickRedirect, true, 5238, new Class[]{MsgObservable.MsgObserver.class}, Void.TYPE);
		} else {
			// The class lock stops two threads that register at once from each creating a separate
			// observable and losing one of the registrations.
			synchronized (MsgHelper.class) {
				if (null == msgObservable) {
					msgObservable = new MsgObservable();
				}
			}
			// Adding to the list is synchronized inside MsgObservable, so it needs no class lock
			// here.
			msgObservable.registerObserver(observer);
		}
	}

	public static void unRegisterMsgObserver(MsgObservable.MsgObserver observer) {
		if (PatchProxy.isSupport(new Object[]{observer}, null, changeQuickRedirect, true, 5239, new Class[]{MsgObservable.MsgObserver.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{observer}, null, changeQuickRedirect, true, 5239, new Class[]{MsgObservable.MsgObserver.class}, Void.TYPE);
		} else if (null != msgObservable) {
			msgObservable.unregisterObserver(observer);
		}
	}

	public static void notifiyChenge(IMMessage message) {
		if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5240, new Class[]{IMMessage.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5240, new Class[]{IMMessage.class}, Void.TYPE);
		} else if (null != msgObservable) {
			// Observers are called on the caller's thread, in the order they registered.
			msgObservable.notifiObservers(message);
		}
	}

	public static void onMsgSend(IMMessage message) {
		if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5241, new Class[]{IMMessage.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5241, new Class[]{IMMessage.class}, Void.TYPE);
		} else if (null != msgObservable) {
			msgObservable.onMsgSendObservers(message);
		}
	}
}

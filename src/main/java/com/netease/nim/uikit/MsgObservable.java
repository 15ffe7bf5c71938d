/*
 * Keeps an ordered list of MsgObserver callbacks and forwards each message to all of them, calling
 * notifiChenge or onMsgSend depending on which method is used. Every method is synchronized on the
 * instance, so registrations and notifications from different threads never interleave.
 */
package com.netease.nim.uikit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgObservable {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The ArrayList allows duplicates, so an observer registered twice gets each message twice,
	 * and one unregister removes only its first entry.
	 */
	private List<MsgObserver> list = new ArrayList<MsgObserver>();

	public synchronized void registerObserver(MsgObserver observer){
		if (PatchProxy.isSupport(new Object[]{observer},this,changeQuickRedirect,false,5242,new Class[]{MsgObserver.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{observer},this,changeQuickRedirect,false,5242,new Class[]{MsgObserver.class},Void.TYPE);
		}else {
			list.add(observer);
		}
	}

	public synchronized void unregisterObserver(MsgObserver observer){
		if (PatchProxy.isSupport(new Object[]{observer},this,changeQuickRedirect,false,5243,new Class[]{MsgObserver.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{observer},this,changeQuickRedirect,false,5243,new Class[]{MsgObserver.class},Void.TYPE);
		}else {
			// Removing an observer that was never registered leaves the list unchanged.
			list.remove(observer);
		}
	}

	public synchronized void notifiObservers(IMMessage message){
		if (PatchProxy.isSupport(new Object[]{message},this,changeQuickRedirect,false,5244,new Class[]{IMMessage.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{message},this,changeQuickRedirect,false,5244,new Class[]{IMMessage.class},Void.TYPE);
		}else {
			// Observers run while the lock is held. One that registers or unregisters from inside
			// this loop changes the list mid-iteration, and the ArrayList iterator then throws
			// ConcurrentModificationException.
			for (MsgObserver msgObserver : list) {
				msgObserver.notifiChenge(message);
			}
		}
	}

	public synchronized void onMsgSendObservers(IMMessage message){
		if (PatchProxy.isSupport(new Object[]{message},this,changeQuickRedirect,false,5245,new Class[]{IMMessage.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{message},this,changeQuickRedirect,false,5245,new Class[]{IMMessage.class},Void.TYPE);
		}else {
			for (MsgObserver msgObserver : list) {
				msgObserver.onMsgSend(message);
			}
		}
	}

	/**
	 * Implemented by listeners; each callback matches one of the two notify methods above.
	 */
	public interface MsgObserver{
		public void notifiChenge(IMMessage message);

		public void onMsgSend(IMMessage message);
	}
}

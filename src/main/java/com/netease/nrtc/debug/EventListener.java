/*
 * Callback type the event bus invokes with each event of the class it was registered for.
 */
package com.netease.nrtc.debug;

public interface EventListener<T> {

  void onEvent(T t);

}

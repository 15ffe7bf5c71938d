/*
 * Abstract base for events carried by the debug event bus; its package-private constructor means
 * every subclass must live in this package.
 */
package com.netease.nrtc.debug;

public abstract class DebugEvent {
  DebugEvent() {
  }
}

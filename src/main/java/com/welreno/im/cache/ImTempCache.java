/*
 * Keeps two in-memory caches behind a lazily created singleton: string values keyed by a
 * caller-chosen string, and one IM message per session id for @-messages. Callers reach the
 * instance through getInstance, whose synchronized null check creates it on first use, and the
 * private constructor allows no other instance. Both maps are plain HashMaps held by that one
 * instance, so entries last only as long as the process.
 */
package com.welreno.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 临时聊天的消息缓存
 */

public class ImTempCache {


  private Map<String, IMMessage> cacheMessages = new HashMap<>();
  private Map<String, String> tempMap = new HashMap<>();
  private static ImTempCache imTempData;

  public static synchronized ImTempCache getInstance() {
    // If a patch handles the call, its result is returned instead of the shared instance.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13136, new Class[0], ImTempCache.class);
    if (result.isSupported) {
      return (ImTempCache) result.result;
    }
    if (imTempData == null) {
      imTempData = new ImTempCache();
    }

    return imTempData;
  }

  /**
   * 添加临时消息
   */
  public void addTempMsg(String key, String value) {
    if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 13137, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }

    // A null or empty value deletes the key instead of storing it, so getTempMsg then returns null
    // for it; e.g. addTempMsg("a", "") after addTempMsg("a", "hi") leaves no entry for "a".
    if (value != null && !value.equals("")) {
      tempMap.put(key, value);
    } else {
      tempMap.remove(key);
    }
  }

  /**
   * 获取临时消息
   */
  public String getTempMsg(String key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13138, new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }

    return tempMap.get(key);
  }

  /**
   * 移除临时消息
   */
  public void removeTempMsg(String key) {
    if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13139, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }

    tempMap.remove(key);
  }

  /**
   * 添加@消息
   */
  public void addAitMsg(IMMessage message) {
    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13140, new Class[]{IMMessage.class}, Void.TYPE).isSupported) {
      return;
    }

    // Keyed by the message's own session id, so a later message from the same session replaces the
    // earlier one, and getAitMsg and removeAitMsg must be given that session id.
    cacheMessages.put(message.getSessionId(), message);
  }

  /**
   * 获取@消息
   */
  public IMMessage getAitMsg(String key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13141, new Class[]{String.class}, IMMessage.class);
    if (result.isSupported) {
      return (IMMessage) result.result;
    }

    return cacheMessages.get(key);
  }

  /**
   * 移除@消息
   */
  public void removeAitMsg(String key) {
    if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13142, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }

    cacheMessages.remove(key);
  }

  private ImTempCache() {
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}

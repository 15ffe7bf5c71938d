/*
 * VideoDebugger that does nothing, so callers can always hold a debugger without the engine being
 * touched.
 */
package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nrtc.engine.impl.MediaEngine;

/**
 * @Description : 视频debug的空实现，用于非测试状态.
 */
public class NoOpVideoDebugDevice implements VideoDebugger {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void stop() {

  }

  @Override
  public void prepare(MediaEngine engine, boolean meeting, int model, int highStreamCount, int lowStreamCount) {

  }

  @Override
  public boolean forceIdr(int type) {
    // Reports false, whereas LocalVideoDebugDevice reports true after forwarding the request.
    return false;
  }


  @Override
  public boolean receiveVideo(byte[] data, int len, int width, int height) {
    // False for every frame; nothing is forwarded anywhere.
    return false;
  }
}

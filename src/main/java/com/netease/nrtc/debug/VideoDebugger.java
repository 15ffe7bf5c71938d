/*
 * Contract for the video debug hook: prepare sets up simulated peers on a MediaEngine,
 * receiveVideo feeds frames, forceIdr requests a key frame and stop resets for another prepare.
 */
package com.netease.nrtc.debug;

import com.netease.nrtc.engine.impl.MediaEngine;

/**
 * ************************************************************************
 * Description : 用于测试视频时的相关模块，包括：单人或者多人音视频开启，视频接收 之类.
 * {@link LocalVideoDebugDevice} 用于模拟开启单人| 多人会议，并接收本地的视频数据
 * {@link NoOpVideoDebugDevice} 空实现，用于非测试状态时，不用侵入engine
 * ************************************************************************
 */
public interface VideoDebugger {


  void stop();

  void prepare(MediaEngine engine, boolean meeting, int model, int highStreamCount, int lowStreamCount);

  boolean forceIdr(int type);

  boolean receiveVideo(byte[] data, int format, int width, int height);
}

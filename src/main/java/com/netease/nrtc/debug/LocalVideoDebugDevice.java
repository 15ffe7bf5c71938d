package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.impl.MediaEngine;
import com.netease.nrtc.internal.ConnectInfo;
import com.netease.nrtc.internal.IdGenerator;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.video.resolution.VideoCapability;
import com.netease.nrtc.voice.config.VoiceConfig;

import java.util.ArrayList;

/**
 * ************************************************************************
 * Description : 视频debug时的测试类，用于模拟开启单人| 多人会议，并接收本地的视频数据
 * <p>
 * <p>
 * ************************************************************************
 */
public class LocalVideoDebugDevice implements VideoDebugger {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Makes a second prepare a no-op until stop resets it; while false, receiveVideo forwards
   * nothing.
   */
  private boolean prepared;

  private MediaEngine engine;

  /**
   * One entry per simulated stream: 0 for each high-count stream, then 2 for each low-count
   * stream, in that order; an entry's position here goes into its uid.
   */
  private final ArrayList<Integer> streamTypes = new ArrayList();

  /**
   * Filled by prepare from streamTypes; in meeting mode receiveVideo sends type-0 frames to
   * lowStreamUids and type-2 frames to highStreamUids, and single mode uses only the first low
   * uid.
   */
  private final ArrayList<Long> lowStreamUids = new ArrayList<>();
  private final ArrayList<Long> highStreamUids = new ArrayList<>();

  /**
   * Frame counters indexed by stream type, of which only slots 0 and 2 are touched; stop never
   * resets them, so numbering continues into the next session.
   */
  private final int[] frameIndexes = new int[3];

  private boolean meeting;


  @Override
  public void prepare(MediaEngine engine, boolean meeting,
                      int model, int highStreamCount, int lowStreamCount) {
    if (PatchProxy.proxy(new Object[]{engine, new Byte(meeting ? (byte) 1 : (byte) 0), new Integer(model),
            new Integer(highStreamCount), new Integer(lowStreamCount)}, this, changeQuickRedirect, false, 4150,
            new Class[]{MediaEngine.class, boolean.class, int.class, int.class, int.class},
            void.class).isSupported) {
      return;
    }
    if (prepared) return;

    Trace.info("NrtcDebugLocalEncodeDecodeVideoDev",
            "prepare , meeting :" + meeting + ", model : " + model + " , high count:"+highStreamCount+", low count: "+lowStreamCount);

    if (meeting) {
      for (int i = 0; i < highStreamCount; i++) {
        streamTypes.add(0);
      }

      for (int i = 0; i < lowStreamCount; i++) {
        streamTypes.add(2);
      }
      // Worked example with high 2 and low 1: streamTypes is [0,0,2], giving uids 1000000, 1001000
      // and 1002002; with model 1 the first two go to lowStreamUids and the last to
      // highStreamUids.
      if (model == 1) {
        for (int i = 0; i < streamTypes.size(); i++) {
          // 模拟的uid：1000000 + 序号 * 1000 + 流类型
          long uid = i * 1000 + 1000000L + streamTypes.get(i);
          if (streamTypes.get(i) == 0) {
            lowStreamUids.add(uid);
          } else if (streamTypes.get(i) == 2) {
            highStreamUids.add(uid);
          }
        }

      } else {

        // Any other model keeps only the type-0 uids, so highStreamUids stays empty and type-2
        // frames reach nobody.
        for (int i = 0; i < streamTypes.size(); i++) {
          long uid = i * 1000 + 1000000L + streamTypes.get(i);
          if (streamTypes.get(i) == 0) {
            lowStreamUids.add(uid);
          }
        }
      }

      // Each simulated uid is announced as joined before subscriptions are reported; meeting mode
      // never calls onConnected.
      for (long uid : highStreamUids) {
        engine.onPeopleJoined(uid, new PeopleJoinInfo(NEMediaEngine.clientType(), 0, 1));
      }
      for (long uid : lowStreamUids) {
        engine.onPeopleJoined(uid, new PeopleJoinInfo(NEMediaEngine.clientType(), 0, 1));
      }

      // One subscription entry per non-empty group: type 2 for the high list and type 0 for the
      // low list; if both lists are empty the engine gets an empty list.
      ArrayList<RemoteSubscribeLocalInfo> remoteSubscribeLocalInfos = new ArrayList<>();
      if (!highStreamUids.isEmpty()){
        remoteSubscribeLocalInfos.add(new RemoteSubscribeLocalInfo(2, 0));
      }
      if(!lowStreamUids.isEmpty()){
        remoteSubscribeLocalInfos.add(new RemoteSubscribeLocalInfo(0, 0));
      }
      engine.onRemoteSubscribeCallback(remoteSubscribeLocalInfos);


    } else {
      // Single mode: one fake user 1000000, with onConnected called first, then the join and a
      // single type-0 subscription.
      lowStreamUids.add(1000000L);
      engine.onConnected(buildConnectInfo());

      engine.onPeopleJoined(lowStreamUids.get(0), new PeopleJoinInfo(NEMediaEngine.clientType(), 0, 1));

      ArrayList<RemoteSubscribeLocalInfo> remoteSubscribeLocalInfos = new ArrayList<>();
      remoteSubscribeLocalInfos.add(new RemoteSubscribeLocalInfo(0, 0));
      engine.onRemoteSubscribeCallback(remoteSubscribeLocalInfos);

    }

    // Engine and mode are stored only after the announcements; receiveVideo and forceIdr rely on
    // both.
    this.engine = engine;
    this.meeting= meeting;
    prepared = true;
  }


  @Override
  public boolean receiveVideo(byte[] data, int len, int width, int height) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(len), new Integer(width),
            new Integer(height)}, this, changeQuickRedirect, false, 4151,
            new Class[]{byte[].class, int.class, int.class, int.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    // Before prepare, frames are reported as handled without being forwarded.
    if (!prepared) return true;

    if(meeting){

      // In meeting mode the width argument selects the stream type and counter slot; every uid in
      // the matching list gets the same frame under the same index, and other values are dropped
      // while still returning true.
      if (width == 0) {
        int index = ++frameIndexes[width];
        for (long uid : lowStreamUids) {
          engine.onReceiveVideo(data, uid, index, len, width, true);
        }
      } else if (width == 2) {
        int index = ++frameIndexes[width];
        for (long uid : highStreamUids) {
          engine.onReceiveVideo(data, uid, index, len, width, true);
        }
      }
      return true;
    }


    // Single mode sends every frame to uid 1000000, numbered with the type-0 counter.
    engine.onReceiveVideo(data, lowStreamUids.get(0), ++frameIndexes[0], len, height, true);
    return true;
  }

  @Override
  public boolean forceIdr(int type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
            4152, new Class[]{int.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Asks the engine for a key frame for uid 0 with the given type and always reports success.
    engine.onForceIdrFrame(0L, type);
    return true;
  }

  @Override
  public void stop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], void.class).isSupported) {
      return;
    }
    // Only the flag and lists are reset; engine, meeting and frameIndexes keep their values.
    prepared = false;
    streamTypes.clear();
    lowStreamUids.clear();
    highStreamUids.clear();
    Trace.info("NrtcDebugLocalEncodeDecodeVideoDev",
            "release ");
  }

  private ConnectInfo buildConnectInfo(){
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0],
            ConnectInfo.class);
    if (result.isSupported) {
      return (ConnectInfo) result.result;
    }
    // Describes the fake connection with local capability levels, the local client type on both
    // sides, state 0 and a session id from IdGenerator.
    ConnectInfo connectInfo = new ConnectInfo();
    connectInfo.setAudioCapability(VoiceConfig.audioCapability(false));
    connectInfo.setVideoEncodeLevel((long) VideoCapability.encodeLevel(false));
    connectInfo.setVideoDecodeLevel((long) VideoCapability.decodeLevel(false));
    connectInfo.setLocalClientType(NEMediaEngine.clientType());
    connectInfo.setPeerClientType(NEMediaEngine.clientType());
    connectInfo.setState(0);
    connectInfo.setSessionId(IdGenerator.generate(10));
    return connectInfo;
  }


}

/*
 * Defines the numeric ids for the reported API operations and maps each id to its wire name, which
 * nameOf returns to OperationInfo. Ids come from a shared counter and names are registered in a
 * static block, so declaration order fixes both. As a Batch, the class supplies the group name
 * "function".
 */
package com.netease.nrtc.reporter.operation;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.reporter.manager.Batch;

/**
 * 各个调用点信息
 */
public class OperationType extends Batch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be declared before the constants. Each ++idCounter hands out the next id in declaration
     * order, so customAudio is 1 and setVideoSub is 10, and inserting a constant shifts every
     * later id.
     */
    private static int idCounter = 0;
    public static final int customAudio = ++idCounter;
    public static final int selfMute = ++idCounter;
    public static final int selfMicMute = ++idCounter;
    public static final int setSpeaker = ++idCounter;
    public static final int setMic = ++idCounter;
    public static final int startEarBack = ++idCounter;
    public static final int setAllUserAudioMute = ++idCounter;
    public static final int setCamera = ++idCounter;
    public static final int setVideoQuality = ++idCounter;
    public static final int setVideoSub = ++idCounter;
    /**
     * Filled by the static block below, which runs after all ids are assigned because it follows
     * them in the source.
     */
    private static final SparseArray<String> names = new SparseArray<>();

    static {
        names.put(customAudio, "custom_audio");
        names.put(selfMute, "self_mute");
        names.put(selfMicMute, "self_mic_mute");
        names.put(setSpeaker, "set_speaker");
        names.put(setMic, "set_mic");
        names.put(startEarBack, "start_ear_back");
        names.put(setAllUserAudioMute, "set_all_user_audio_mute");
        names.put(setCamera, "set_camera");
        names.put(setVideoQuality, "set_video_quality");
        names.put(setVideoSub, "set_video_sub");
    }

    public static String nameOf(int operType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operType)}, null, changeQuickRedirect, true, 4914, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // SparseArray.get returns null for an id with no registered name, for example 0 or 11.
        return names.get(operType);
    }

    @Override
    public String getName() {
        // "function" is the batch name for operation entries, distinct from the per-operation
        // names returned by nameOf.
        return "function";
    }
}

/*
 * Holds subscription state for one fixed uid: the single video type it is subscribed at, where -1
 * means none, and the array of video types it subscribes to. Both mutable fields are volatile, so
 * a write on one thread is visible to readers on others.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.VideoTypeChecker;

/**
 * ************************************************************************
 * Description : 本地订阅的用户信息
 * ************************************************************************
 */
public class LocalSubscribeUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;


    private final long uid;

    private volatile int beSubscribedVideoType;

    /**
     * Stored by reference and may be null, as the one-argument constructor leaves it; its setter
     * accepts any array without checks.
     */
    private volatile int[] subscribeVideoTypes;

    public LocalSubscribeUserInfo(long uid,int beSubscribedVideoType,int[] subscribeVideoTypes){
        this.uid = uid;
        // The constructor skips the setter's validation, so any type value can be stored here.
        this.beSubscribedVideoType=beSubscribedVideoType;
        this.subscribeVideoTypes = subscribeVideoTypes;
    }

    public LocalSubscribeUserInfo(long uid){
        this(uid,-1,null);
    }

    public long getUid() {
        return uid;
    }

    public int getBeSubscribedVideoType() {
        return beSubscribedVideoType;
    }

    public void  setBeSubscribedVideoType(int videoType) {
        if (PatchProxy.proxy(new Object[]{new Integer(videoType)}, this, changeQuickRedirect, false, 4156,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
         // -1 is always accepted as the clearing value; any other type VideoTypeChecker marks
         // invalid is logged with code -300000 and ignored, leaving the previous value in place.
         if (videoType != -1 && VideoTypeChecker.isInvalid(videoType)){
             Trace.errorWithCode("LocalSubscribeOrRemotePublishUserInfo",
                     -300000L, "setBeSubscribedVideoType err , uid = "+uid+", type  = "+videoType);
            return;
        }
        this.beSubscribedVideoType = videoType;
    }

    public boolean hasBeSubscribedVideoType(){
       // True once a valid type has been set, false after construction with -1 or after setting
       // -1.
       return beSubscribedVideoType != -1;
    }

    public int[] getSubscribeVideoTypes() {
        return subscribeVideoTypes;
    }

    public void setSubscribeVideoTypes(int[] subscribeVideoTypes) {
        this.subscribeVideoTypes = subscribeVideoTypes;
    }
}

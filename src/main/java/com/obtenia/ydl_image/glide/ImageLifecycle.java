/*
 * Wraps one Glide RequestManager, chosen from the object given to the constructor, and forwards
 * pause, resume, start, stop, destroy and memory callbacks to it. Each forwarding method does
 * nothing when no manager was built and swallows any Exception the manager throws. The memory
 * callbacks also record a level in the static memoryLevel, which every instance shares and which
 * the static scaleByMemory reads to shrink requested byte sizes. Every public method except the
 * constructor first passes its arguments to PatchProxy and returns early with the proxy's result
 * when it is marked supported.
 */
package com.obtenia.ydl_image.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Glide对activity和fragment声明周期自动监听，
 */
public class ImageLifecycle {
    public static ChangeQuickRedirect patchRedirect;
    private RequestManager requestManager;
    private final static int unsetValue = -1;
    /**
     * Static, so one instance's memory callback changes the scale for all callers of
     * scaleByMemory; it starts at unsetValue and is only ever overwritten, never reset.
     */
    private static int memoryLevel = unsetValue;

    /**
     * The manager is fixed here; a null or unsupported object leaves it null for this object's
     * life.
     */
    public ImageLifecycle(Object obj) {
        requestManager = buildRequestManager(obj);
    }

    /**
     * 根据传入的对象，构造requestManager
     */
    public static RequestManager buildRequestManager(@NonNull Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, 7932, new Class[]{Object.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        RequestManager requestManager = null;
        // A FragmentActivity is also an Activity and a Context, and an Activity is a Context, so
        // the most specific type is tested first to reach its own Glide.with overload. Any other
        // object, including null, yields null.
        if (obj instanceof FragmentActivity) {
            requestManager = Glide.with((FragmentActivity) obj);
        } else if (obj instanceof Activity) {
            requestManager = Glide.with((Activity) obj);
        } else if (obj instanceof Context) {
            requestManager = Glide.with((Context) obj);
        } else if (obj instanceof Fragment) {
            requestManager = Glide.with((Fragment) obj);
        }
        return requestManager;
    }

    /**
     * Only TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL lower the scale. Every other
     * stored level, and unsetValue,
     * gives 1.
     */
    private static float getMemoryScale() {
        float scale = 1;
        switch (memoryLevel) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                scale = 0.8f;
                break;
        }

        return scale;
    }

    /**
     * 根据内存大小缩放图片
     *
     * @param byteSize 目标大小
     */
    public static int scaleByMemory(int byteSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(byteSize)}, null, patchRedirect, true, 7943, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The float product is truncated: with RUNNING_LOW stored, 1001 gives about 800.8 and
        // returns 800; with no level or MODERATE stored, 1001 stays 1001.
        return (int) (byteSize * getMemoryScale());
    }

    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recorded even when no manager exists, so any instance's onLowMemory lowers scaleByMemory
        // to 0.8 for all callers.
        memoryLevel = ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
        try {
            if (requestManager != null) {
                requestManager.onLowMemory();
            }
        } catch (Exception ignore) {
        }
    }

    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, patchRedirect, false, 7933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // MODERATE is stored but getMemoryScale maps it to 1, and any other level, such as
        // UI_HIDDEN, keeps the previous value; so a 0.8 scale returns to 1 only after a MODERATE
        // level arrives.
        if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL == level || ComponentCallbacks2.TRIM_MEMORY_MODERATE == level || ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW == level) {
            memoryLevel = level;
        }
        try {
            if (requestManager != null) {
                /**
                 * level 20传入时，onLowMemory也需要被回调
                 */
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    requestManager.onLowMemory();
                }
                requestManager.onTrimMemory(level);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 恢复界面所有的请求
     */
    public void resumeAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                // The recursive variants also act on the request managers of child fragments;
                // resumeRequests and pauseRequests touch only this manager.
                requestManager.resumeRequestsRecursive();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * requests是否在暂停状态
     *
     * @return true，在pause中.反之可以继续加载图片
     */
    public boolean isPaused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7935, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (requestManager != null) {
                return requestManager.isPaused();
            }
        } catch (Exception ignore) {
        }
        // Reached both when no manager was built and when isPaused throws, so callers cannot tell
        // these cases from a running manager.
        return false;
    }

    /**
     * 暂停所有加载图片的请求
     */
    public void pauseAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                requestManager.pauseRequestsRecursive();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 恢复被暂停的请求
     */
    public void resumeRequests() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                requestManager.resumeRequests();
            }
        } catch (Exception ignore) {
        }
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                requestManager.onStop();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 请求重新开始
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                requestManager.onStart();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 暂停当前请求，但是后面可以重新加载被暂停的请求
     */
    public void pauseRequests() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                requestManager.pauseRequests();
            }
        } catch (Exception ignore) {
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (requestManager != null) {
                // The field is not cleared afterwards, so later calls on this object still forward
                // to the same manager.
                requestManager.onDestroy();
            }
        } catch (Exception ignore) {
        }
    }


}

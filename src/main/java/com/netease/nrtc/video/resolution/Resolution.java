package com.netease.nrtc.video.resolution;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Video resolution together with a frame rate.
 * <ul>
 * <li>width: the length of the horizontal direction (unit: pixel)</li>
 * <li>height: the length of the vertical direction (unit: pixel)</li>
 * </ul>
 */
public class Resolution {
    /**
     * A non-null redirect lets an installed patch replace a method body; each method returns the
     * patch's result when the proxy reports it as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int width;
    public final int height;
    public final int frameRate;

    /**
     * @param width The length of the horizontal direction (unit: pixel).
     * @param height The length of the vertical direction (unit: pixel).
     * @param frameRate Frame rate (unit: fps).
     */
    public Resolution(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], String.class);
        // Without a patch the text is width, height and rate, for example 640x480@15.
        return proxy.isSupported ? (String) proxy.result : this.width + "x" + this.height + "@" + this.frameRate;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5377, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // The class comparison uses getClass, not instanceof, so a subclass instance never equals
        // a plain Resolution.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Resolution resolution = (Resolution) obj;
        return this.width == resolution.width && this.height == resolution.height && this.frameRate == resolution.frameRate;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects hash alike. For
        // 640x480@15 this is (640*31+480)*31+15 = 629935.
        return (((this.width * 31) + this.height) * 31) + this.frameRate;
    }
}

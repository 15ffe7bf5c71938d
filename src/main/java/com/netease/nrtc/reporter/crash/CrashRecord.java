/*
 * Pairs one stored crash hash with the version number it was recorded under; saveCrashMd5 builds
 * these while filtering the preference list, and neither field changes after construction.
 */
package com.netease.nrtc.reporter.crash;

import com.meituan.robust.ChangeQuickRedirect;

public class CrashRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * crash md5
     */
    private String md5;
    /**
     * version code
     */
    private int version;

    public CrashRecord(String md5, int version) {
        this.md5 = md5;
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public int getVersion() {
        return version;
    }
}

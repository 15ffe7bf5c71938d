/*
 * Holds a do-not-disturb schedule: an on/off flag, an all-day flag, a sync flag, and start and
 * stop times kept as separate hour and minute integers. The times can be written field by field or
 * as "HH:mm" text. setStartTime and setStopTime split that text through parseTime. The two string
 * getters read the times back as zero-padded text. Each of those text methods first asks the
 * Robust PatchProxy whether a patch replaces it, and returns the patched result when isSupported
 * is set.
 */
package com.netease.nimlib.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

public final class NoDisturbConfigImpl implements NoDisturbConfig {
    /**
     * Static patch hook handed to each PatchProxy.proxy call below; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean allDay;
    private boolean open;
    private int startHour;
    private int startMinute;
    private int stopHour;
    private int stopMinute;
    private boolean synced;

    @Override
    public final String getStartTimeString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each part is padded to two digits before joining, so startHour 7 and startMinute 5 give
        // "07:05"; values above 99 are not cut, so 123 stays "123".
        return String.format("%s:%s", new Object[]{String.format("%02d", new Object[]{Integer.valueOf(this.startHour)}), String.format("%02d", new Object[]{Integer.valueOf(this.startMinute)})});
    }

    @Override
    public final String getStopTimeString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return String.format("%s:%s", new Object[]{String.format("%02d", new Object[]{Integer.valueOf(this.stopHour)}), String.format("%02d", new Object[]{Integer.valueOf(this.stopMinute)})});
    }

    @Override
    public final void setStartTime(String timeText) {
        // The body runs only when no patch took over; text that parseTime rejects leaves both
        // start fields as they were rather than zeroing them.
        if (!PatchProxy.proxy(new Object[]{timeText}, this, changeQuickRedirect, false, 584, new Class[]{String.class}, Void.TYPE).isSupported) {
            int[] time = parseTime(timeText);
            // "8:5" yields {8,5}; nothing checks the range, so "25:70" is stored as given.
            if (time != null && time.length == 2) {
                this.startHour = time[0];
                this.startMinute = time[1];
            }
        }
    }

    @Override
    public final void setStopTime(String timeText) {
        if (!PatchProxy.proxy(new Object[]{timeText}, this, changeQuickRedirect, false, 585, new Class[]{String.class}, Void.TYPE).isSupported) {
            int[] time = parseTime(timeText);
            // Same rule as setStartTime: unparsable text such as "22" leaves stopHour and
            // stopMinute unchanged.
            if (time != null && time.length == 2) {
                this.stopHour = time[0];
                this.stopMinute = time[1];
            }
        }
    }

    // Parses "HH:mm" into {hour, minute}; returns null when the text is malformed
    private static int[] parseTime(String timeText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeText}, null, changeQuickRedirect, true, 586, new Class[]{String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        try {
            // Parts past the second are ignored, so "1:2:3" becomes {1,2}; text without a colon
            // makes fromTo[1] throw, and null text throws on split, both landing in the catch.
            String[] fromTo = timeText.split(":");
            return new int[]{Integer.parseInt(fromTo[0]), Integer.parseInt(fromTo[1])};
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean getSynced() {
        return this.synced;
    }

    public final void setSynced(boolean synced2) {
        this.synced = synced2;
    }

    @Override
    public final boolean isOpen() {
        return this.open;
    }

    @Override
    public final void setOpen(boolean open2) {
        this.open = open2;
    }

    public final int getStartHour() {
        return this.startHour;
    }

    public final void setStartHour(int startHour2) {
        this.startHour = startHour2;
    }

    public final int getStartMinute() {
        return this.startMinute;
    }

    public final void setStartMinute(int startMinute2) {
        this.startMinute = startMinute2;
    }

    public final int getStopHour() {
        return this.stopHour;
    }

    public final void setStopHour(int stopHour2) {
        this.stopHour = stopHour2;
    }

    public final int getStopMinute() {
        return this.stopMinute;
    }

    public final void setStopMinute(int stopMinute2) {
        this.stopMinute = stopMinute2;
    }

    public final boolean getAllDay() {
        return this.allDay;
    }

    public final void setAllDay(boolean allDay2) {
        this.allDay = allDay2;
    }

    /**
     * True only when the schedule is closed and all four time fields are zero; allDay and synced
     * are not consulted.
     */
    public final boolean isUnset() {
        return !this.open && this.startHour == 0 && this.startMinute == 0 && this.stopHour == 0 && this.stopMinute == 0;
    }
}

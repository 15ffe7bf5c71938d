// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** How incoming messages are announced in the status bar. */
public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent = false;
    public boolean downTimeToggle = false;
    public String downTimeBegin;
    public String downTimeEnd;
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean showBadge = true;
}

package com.welreno.user.api.bean;

import java.io.Serializable;

/**
 * Per-device settings of the user module (fingerprint/gesture lock, badges), kept by
 * UserInfoCache. Each change is reported to the change listener, which writes it back.
 */
public class UserSettingBean implements Serializable {

    /** Told about every setter call, so the owner of the stored settings can persist them. */
    public interface ChangeListener {
        void onChanged(UserSettingBean setting);
    }

    private static transient ChangeListener changeListener;

    public static void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    private void notifyChanged() {
        ChangeListener listener = changeListener;
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    private long fingerErrorTime;
    private String gesturePassword = "";
    private boolean fingerPrintStatus;
    private long unLockCheckSuccessTime;
    private boolean trendsIsClick = true;
    private boolean meSafePrivateIsClick;

    /** Time of the last failed fingerprint match (ms); the fingerprint stays locked for a while after it. */
    public long getFingerErrorTime() {
        return fingerErrorTime;
    }

    public void setFingerErrorTime(long fingerErrorTime) {
        this.fingerErrorTime = fingerErrorTime;
        notifyChanged();
    }

    /** Gesture unlock pattern, empty when no gesture lock is set. */
    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
        notifyChanged();
    }

    /** Whether fingerprint unlock is switched on. */
    public boolean getFingerPrintStatus() {
        return fingerPrintStatus;
    }

    public void setFingerPrintStatus(boolean fingerPrintStatus) {
        this.fingerPrintStatus = fingerPrintStatus;
        notifyChanged();
    }

    /** Time of the last successful unlock check (ms). */
    public long getUnLockCheckSuccessTime() {
        return unLockCheckSuccessTime;
    }

    public void setUnLockCheckSuccessTime(long unLockCheckSuccessTime) {
        this.unLockCheckSuccessTime = unLockCheckSuccessTime;
        notifyChanged();
    }

    /** Whether the trends entry was opened once (hides its badge). */
    public boolean getTrendsIsClick() {
        return trendsIsClick;
    }

    public void setTrendsIsClick(boolean trendsIsClick) {
        this.trendsIsClick = trendsIsClick;
        notifyChanged();
    }

    /** Whether the privacy-lock entry of the mine page was opened once (hides its badge). */
    public boolean getMeSafePrivateIsClick() {
        return meSafePrivateIsClick;
    }

    public void setMeSafePrivateIsClick(boolean meSafePrivateIsClick) {
        this.meSafePrivateIsClick = meSafePrivateIsClick;
        notifyChanged();
    }
}

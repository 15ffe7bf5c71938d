package com.welreno.nimbase.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.nimbase.business.session.SessionModule;

import java.io.Serializable;

/**
 * One action of the chat's "+" panel: its icon and title, and what a tap does in the session the
 * panel belongs to. Results of screens it starts come back through onActivityResult, under the
 * request code makeRequestCode gave.
 */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient int index;
    private transient SessionModule.Host container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(SessionModule.Host container) {
        this.container = container;
    }

    public SessionModule.Host getContainer() {
        return container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /** A request code of this action (its place in the panel in the high bits): (index + 1) << 8 | code. */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** Whether [requestCode] came from makeRequestCode of this action. */
    public boolean ownsRequestCode(int requestCode) {
        return (requestCode >> 8) == index + 1;
    }
}

package com.welreno.nimbase.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a chat screen is set up for a kind of session: the actions of its "+" panel, the buttons of
 * its title bar, its background, and the hooks it gives the session's owner.
 */
public class SessionCustomization implements Serializable {
    public String backgroundUri;
    public int backgroundColor;
    public boolean withSticker;
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;

    /** A result came back to the chat screen. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The attachment that sends sticker [item] of [category]; null: stickers are not sent. */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    /** Whether [message] may be sent in this session. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** A button of the chat screen's title bar. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}

/*
 * Builds the one-line text of a message: a call record gives its kind and length, or that it never
 * connected; any other message gets TextViewHolder's digest.
 */
package com.welreno.im.session.confide;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.viewholder.CustomMessageViewHolderBase;
import com.welreno.uikit.business.session.viewholder.TextViewHolder;

import java.util.Locale;

/** The record of a voice or video call: its kind and how long it lasted (other messages: what they are). */
public class AVChatViewHolder extends CustomMessageViewHolderBase {

    public AVChatViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getDescription() {
        if (!(message.getAttachment() instanceof AVChatAttachment)) {
            return TextViewHolder.digest(message);
        }
        AVChatAttachment call = (AVChatAttachment) message.getAttachment();
        String kind = call.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        int seconds = call.getDuration();
        // 125 seconds gives 02:05 (125 / 60 = 2, 125 % 60 = 5); minutes don't roll into hours, so
        // 3725 seconds gives 62:05, and zero or less reads as not connected.
        return seconds > 0 ? String.format(Locale.CHINA, "%s 时长 %02d:%02d", kind, seconds / 60, seconds % 60) : kind + " 未接通";
    }
}

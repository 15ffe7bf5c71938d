package com.welreno.im.attachment;

import com.welreno.im.chatmenu.ChatMenuPresenter;

/** The app's side of the course assistant's chat: the assistant's account, name and avatar (see ChatMenuPresenter). */
public class CourseAssistantAttachment extends ChatMenuPresenter {

    public CourseAssistantAttachment(String fromAccount, String fromNick, String fromAvatar) {
        super(fromAccount, fromNick, fromAvatar);
    }
}

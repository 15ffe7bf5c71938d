package com.welreno.im.chatmenu;

/** The app's side of a chat with a known account, name and avatar (see ChatMenuPresenter). */
public class ExpertSessionOwner extends ChatMenuPresenter {

    public ExpertSessionOwner(String fromAccount, String fromNick, String fromAvatar) {
        super(fromAccount, fromNick, fromAvatar);
    }
}

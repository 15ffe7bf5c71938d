// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.List;

/** Sending, storing and reading messages and the recent-session list. */
public interface MsgService {
    /** Chatting with everybody: nothing counts as unread. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** Chatting with nobody: everything received counts as unread. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in the local history only (it is not sent); [notify] tells the receive observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    void updateIMMessageStatus(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /** The session the user is looking at; its incoming messages do not count as unread. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                         boolean asc);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> revokeMessage(IMMessage message);

    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);
}

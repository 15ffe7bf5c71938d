// Stand-in for the NetEase IM SDK: one client of the in-process IM server (see ImServer). It keeps the
// local history, unread counts and recent sessions of each account logged in on it (only the logged-in
// one's are shown), and tells the registered observers. It implements the SDK's service interfaces that
// NIMClient.getService hands out.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImClient implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
        TeamServiceObserver, TeamService {

    private final ImServer server;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private Map<String, List<ImMessage>> history = new HashMap<>();
    private Map<String, Recent> recents = new LinkedHashMap<>();
    /** Each account's local history and recent sessions on this device, shown while it is logged in. */
    private final Map<String, Map<String, List<ImMessage>>> histories = new HashMap<>();
    private final Map<String, Map<String, Recent>> recentLists = new HashMap<>();
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private MsgAttachmentParser parser;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();

    ImClient(ImServer server) {
        this.server = server;
    }

    public String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + ":" + sessionId;
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        // Observers are called at once, on the thread that changes the status, while the NIM SDK
        // hands its observer events to the main thread.
        for (Observer<StatusCode> o : statusObservers) {
            o.onEvent(code);
        }
    }

    // ---- AuthService / AuthServiceObserver

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (account != null && status == StatusCode.LOGINED) {
            logout();
        }
        // The status goes from LOGINING straight to LOGINED within this one call, while the NIM
        // SDK logs in over the network and also reports CONNECTING and SYNCING along the way.
        setStatus(StatusCode.LOGINING);
        int code = server.login(this, info.getAccount(), info.getToken());
        if (code != ResponseCode.RES_SUCCESS) {
            setStatus(code == ResponseCode.RES_EUNAUTHORIZED ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
            return DoneFuture.failed(code);
        }
        account = info.getAccount();
        history = histories.computeIfAbsent(account, k -> new HashMap<>());
        recents = recentLists.computeIfAbsent(account, k -> new LinkedHashMap<>());
        setStatus(StatusCode.LOGINED);
        for (ImMessage m : server.takePending(account)) {
            deliver(m);
        }
        return DoneFuture.success(info);
    }

    @Override
    public void logout() {
        if (account != null) {
            server.logout(this, account);
        }
        // Signed out, no account's local data is shown.
        history = new HashMap<>();
        recents = new LinkedHashMap<>();
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    // ---- receiving (called by the server)

    void deliver(ImMessage m) {
        if (m.msgType == MsgTypeEnum.custom && m.attachJson != null && parser != null) {
            MsgAttachment parsed = parser.parse(m.attachJson);
            if (parsed != null) {
                m.attachment = parsed;
            }
        } else if ((m.msgType == MsgTypeEnum.image || m.msgType == MsgTypeEnum.video || m.msgType == MsgTypeEnum.file)
                && m.attachJson != null) {
            // A file travels as its JSON (where it lies, size, name); the receiver reads it back.
            m.attachment = FileAttachment.fromJson(m.msgType.name(), m.attachJson);
        }
        boolean unread = m.direct == MsgDirectionEnum.In && m.countsAsUnread() && !isChatting(m.sessionId, m.sessionType);
        Recent recent;
        synchronized (this) {
            history.computeIfAbsent(key(m.sessionId, m.sessionType), k -> new ArrayList<>()).add(m);
            recent = touchRecent(m, unread ? 1 : 0);
        }
        List<IMMessage> list = Collections.singletonList(m);
        for (Observer<List<IMMessage>> o : receiveObservers) {
            o.onEvent(list);
        }
        notifyRecent(recent);
    }

    void receiptFrom(String reader, long time) {
        synchronized (this) {
            List<ImMessage> list = history.get(key(reader, SessionTypeEnum.P2P));
            if (list != null) {
                for (ImMessage m : list) {
                    if (m.direct == MsgDirectionEnum.Out && m.time <= time) {
                        m.remoteRead = true;
                    }
                }
            }
        }
        List<MessageReceipt> receipts = Collections.singletonList(new MessageReceipt(reader, time));
        for (Observer<List<MessageReceipt>> o : receiptObservers) {
            o.onEvent(receipts);
        }
    }

    void revoked(ImMessage original) {
        IMMessage local = null;
        synchronized (this) {
            for (List<ImMessage> list : history.values()) {
                for (ImMessage m : list) {
                    if (m.uuid.equals(original.uuid)) {
                        local = m;
                    }
                }
                if (local != null) {
                    list.remove(local);
                    break;
                }
            }
        }
        if (local == null) {
            return;
        }
        RevokeMsgNotification n = new RevokeMsgNotification(local, original.fromAccount);
        for (Observer<RevokeMsgNotification> o : revokeObservers) {
            o.onEvent(n);
        }
    }

    void teamRemoved(Team team) {
        for (Observer<Team> o : teamRemoveObservers) {
            o.onEvent(team);
        }
    }

    private boolean isChatting(String sessionId, SessionTypeEnum type) {
        if (MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            return true;
        }
        return chattingAccount != null && chattingAccount.equals(sessionId) && chattingType == type;
    }

    private Recent touchRecent(ImMessage m, int addUnread) {
        String k = key(m.sessionId, m.sessionType);
        Recent r = recents.remove(k);
        if (r == null) {
            r = new Recent(m.sessionId, m.sessionType);
        }
        if (r.last == null || m.time >= r.last.time) {
            r.last = m;
        }
        r.unread += addUnread;
        recents.put(k, r);
        return r;
    }

    private void notifyRecent(Recent r) {
        if (r == null) {
            return;
        }
        List<RecentContact> list = Collections.singletonList(r);
        for (Observer<List<RecentContact>> o : recentObservers) {
            o.onEvent(list);
        }
    }

    // ---- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is not read here, and a message already in its session's history is just
        // not added again. In the NIM SDK the flag marks a new try at a message whose send failed.
        if (!(message instanceof ImMessage)) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (status != StatusCode.LOGINED) {
            ((ImMessage) message).status = MsgStatusEnum.fail;
            notifyStatus(message);
            return DoneFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        ImMessage m = (ImMessage) message;
        m.fromAccount = account;
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        Recent recent;
        synchronized (this) {
            List<ImMessage> list = history.computeIfAbsent(key(m.sessionId, m.sessionType), k -> new ArrayList<>());
            if (!list.contains(m)) {
                list.add(m);
            }
            recent = touchRecent(m, 0);
        }
        int code = server.route(this, m);
        // The in-process server routes the message within this call, so the status observers get
        // success or fail before sendMessage returns. The returned future calls its callback
        // inside setCallback. The NIM SDK reports both later, once the network round trip is done.
        m.status = code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail;
        notifyStatus(m);
        notifyRecent(recent);
        return code == ResponseCode.RES_SUCCESS ? DoneFuture.success(null) : DoneFuture.failed(code);
    }

    private void notifyStatus(IMMessage m) {
        for (Observer<IMMessage> o : msgStatusObservers) {
            o.onEvent(m);
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, message == null ? 0 : message.getTime());
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (!(message instanceof ImMessage)) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        ImMessage m = (ImMessage) message;
        m.time = time;
        Recent recent;
        synchronized (this) {
            List<ImMessage> list = history.computeIfAbsent(key(m.sessionId, m.sessionType), k -> new ArrayList<>());
            list.remove(m);
            list.add(m);
            recent = touchRecent(m, 0);
        }
        if (notify) {
            List<IMMessage> one = Collections.singletonList(m);
            for (Observer<List<IMMessage>> o : receiveObservers) {
                o.onEvent(one);
            }
            notifyRecent(recent);
        }
        return DoneFuture.success(null);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        if (message == null) {
            return;
        }
        synchronized (this) {
            List<ImMessage> list = history.get(key(message.getSessionId(), message.getSessionType()));
            if (list != null) {
                for (ImMessage m : list) {
                    if (m.uuid.equals(message.getUuid()) && m != message) {
                        m.status = message.getStatus();
                        m.attachment = message.getAttachment();
                        m.attachStatus = message.getAttachStatus();
                        m.localExtension = message.getLocalExtension();
                    }
                }
            }
        }
        notifyStatus(message);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        if (message == null) {
            return;
        }
        List<ImMessage> list = history.get(key(message.getSessionId(), message.getSessionType()));
        if (list != null) {
            list.removeIf(m -> m.uuid.equals(message.getUuid()));
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        history.remove(key(account, sessionType));
        Recent r = recents.get(key(account, sessionType));
        if (r != null) {
            r.unread = 0;
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Recent r;
        synchronized (this) {
            r = recents.get(key(account, sessionType));
            if (r == null || r.unread == 0) {
                return;
            }
            r.unread = 0;
            List<ImMessage> list = history.get(key(account, sessionType));
            if (list != null) {
                for (ImMessage m : list) {
                    if (m.direct == MsgDirectionEnum.In && m.status == MsgStatusEnum.unread) {
                        m.status = MsgStatusEnum.read;
                    }
                }
            }
        }
        notifyRecent(r);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Recent r : recents.values()) {
            total += r.unread;
        }
        return total;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor,
                                                                                 int limit) {
        List<IMMessage> out = new ArrayList<>();
        if (anchor == null) {
            return DoneFuture.success(out);
        }
        List<ImMessage> list = history.getOrDefault(key(anchor.getSessionId(), anchor.getSessionType()),
                new ArrayList<>());
        // Newest first, from the anchor back in time.
        for (int i = list.size() - 1; i >= 0 && out.size() < limit; i--) {
            ImMessage m = list.get(i);
            if (m.time <= anchor.getTime() && m.msgType == type) {
                out.add(m);
            }
        }
        return DoneFuture.success(out);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
                                                                             QueryDirectionEnum direction, int limit,
                                                                             boolean asc) {
        List<IMMessage> out = new ArrayList<>();
        if (anchor == null) {
            return DoneFuture.success(out);
        }
        List<ImMessage> list = history.getOrDefault(key(anchor.getSessionId(), anchor.getSessionType()),
                new ArrayList<>());
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = list.size() - 1; i >= 0 && out.size() < limit; i--) {
                ImMessage m = list.get(i);
                if (m.time < anchor.getTime() || (anchor.getUuid() == null && m.time <= anchor.getTime())) {
                    out.add(m);
                }
            }
            if (asc) {
                Collections.reverse(out);
            }
        } else {
            for (ImMessage m : list) {
                if (out.size() >= limit) {
                    break;
                }
                if (m.time > anchor.getTime()) {
                    out.add(m);
                }
            }
            if (!asc) {
                Collections.reverse(out);
            }
        }
        return DoneFuture.success(out);
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> out = new ArrayList<>(recents.values());
        Collections.sort(out, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return DoneFuture.success(out);
    }

    @Override
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return recents.get(key(account, sessionType));
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        Recent r;
        synchronized (this) {
            r = recents.remove(key(account, sessionType));
        }
        if (r != null) {
            for (Observer<RecentContact> o : recentDeletedObservers) {
                o.onEvent(r);
            }
        }
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (!(message instanceof ImMessage) || message.getDirect() != MsgDirectionEnum.Out) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        deleteChattingHistory(message);
        server.revoke((ImMessage) message);
        return DoneFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (account == null || message == null) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        server.receipt(account, sessionId, message.getTime());
        return DoneFuture.success(null);
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(msgStatusObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        register(revokeObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        register(receiptObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(recentDeletedObservers, observer, register);
    }

    // ---- UserService

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        // Only the name and the avatar are passed to the server, and every other field in the map
        // is dropped, while the NIM SDK updates each field it is given.
        Object name = fields.get(UserInfoFieldEnum.Name);
        Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
        server.updateUser(account, name == null ? null : name.toString(), avatar == null ? null : avatar.toString());
        return DoneFuture.success(null);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return server.user(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = server.user(a);
            if (u != null) {
                out.add(u);
            }
        }
        return DoneFuture.success(out);
    }

    // ---- TeamServiceObserver

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        register(teamRemoveObservers, observer, register);
    }

    @Override
    public Team queryTeamBlock(String id) {
        return server.team(id);
    }

    /** A session of the recent list. */
    private static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum type;
        ImMessage last;
        int unread;

        Recent(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        @Override public String getContactId() { return contactId; }
        @Override public String getFromAccount() { return last == null ? null : last.fromAccount; }
        @Override public SessionTypeEnum getSessionType() { return type; }
        @Override public String getRecentMessageId() { return last == null ? null : last.uuid; }
        @Override public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.msgType; }
        @Override public MsgStatusEnum getMsgStatus() { return last == null ? MsgStatusEnum.success : last.status; }
        @Override public int getUnreadCount() { return unread; }
        @Override public String getContent() { return last == null ? null : last.content; }
        @Override public long getTime() { return last == null ? 0 : last.time; }
        @Override public MsgAttachment getAttachment() { return last == null ? null : last.attachment; }
    }
}

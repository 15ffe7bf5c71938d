// Stand-in for the NetEase IM SDK: an in-process replacement of the IM server. It keeps accounts,
// profiles, teams and block lists, routes each message sent by one client to the clients logged in as
// its receiver (or keeps it until the receiver logs in), and tells the sender's other logins. It notes
// who talked with whom (one-to-one) and when last, as the app's server reads its chats; a business
// server sends custom messages in an account's name through sendCustom, as through NetEase's server API.
// The app's NIMClient is one ImClient; a test opens more with newClient() to play the other side.
package com.netease.nimlib.sdk.local;

import android.os.Handler;
import android.os.Looper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImServer {
    private static final ImServer INSTANCE = new ImServer();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<ImClient>> online = new HashMap<>();
    private final Map<String, List<ImMessage>> pending = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, TeamImpl> teams = new HashMap<>();
    /** account -> the accounts it exchanged one-to-one messages with -> time of the last one. */
    private final Map<String, Map<String, Long>> talks = new HashMap<>();

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    /** A new client endpoint (not logged in yet). */
    public ImClient newClient() {
        return new ImClient(this);
    }

    /** Forgets every account, message, team and login (for a fresh start in tests). */
    public synchronized void reset() {
        tokens.clear();
        online.clear();
        pending.clear();
        users.clear();
        blocked.clear();
        teams.clear();
        talks.clear();
    }

    /**
     * Checks the account's token: an account is registered with the token of its first login;
     * later logins must bring the same token.
     */
    synchronized int login(ImClient client, String account, String token) {
        if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
            return ResponseCode.RES_EUNAUTHORIZED;
        }
        String known = tokens.get(account);
        if (known == null) {
            tokens.put(account, token);
        } else if (!known.equals(token)) {
            return ResponseCode.RES_EUNAUTHORIZED;
        }
        online.computeIfAbsent(account, k -> new ArrayList<>()).add(client);
        return ResponseCode.RES_SUCCESS;
    }

    /** The messages that arrived for [account] while it was offline; handed out once. */
    synchronized List<ImMessage> takePending(String account) {
        List<ImMessage> list = pending.remove(account);
        return list == null ? new ArrayList<>() : list;
    }

    synchronized void logout(ImClient client, String account) {
        List<ImClient> list = online.get(account);
        if (list != null) {
            list.remove(client);
        }
    }

    /** Blocks: messages from [blockedAccount] to [owner] are refused with 7101. */
    public synchronized void block(String owner, String blockedAccount) {
        blocked.computeIfAbsent(owner, k -> new HashSet<>()).add(blockedAccount);
    }

    public synchronized void unblock(String owner, String blockedAccount) {
        Set<String> set = blocked.get(owner);
        if (set != null) {
            set.remove(blockedAccount);
        }
    }

    /** Creates (or replaces) a team with these members. */
    public synchronized Team createTeam(String id, String name, String creator, List<String> members) {
        TeamImpl team = new TeamImpl(id, name, creator, new LinkedHashSet<>(members));
        team.members.add(creator);
        teams.put(id, team);
        return team;
    }

    /** Removes [account] from the team; its clients are told through observeTeamRemove. */
    public void removeFromTeam(String teamId, String account) {
        TeamImpl team;
        List<ImClient> targets;
        synchronized (this) {
            team = teams.get(teamId);
            if (team == null || !team.members.remove(account)) {
                return;
            }
            targets = new ArrayList<>(online.getOrDefault(account, new ArrayList<>()));
        }
        for (ImClient c : targets) {
            c.teamRemoved(team);
        }
    }

    /** The accounts [account] exchanged one-to-one messages with, each with the time of the last one. */
    public synchronized Map<String, Long> talks(String account) {
        return new HashMap<>(talks.getOrDefault(account, new HashMap<>()));
    }

    synchronized Team team(String id) {
        return teams.get(id);
    }

    synchronized void updateUser(String account, String name, String avatar) {
        User u = users.computeIfAbsent(account, User::new);
        if (name != null) {
            u.name = name;
        }
        if (avatar != null) {
            u.avatar = avatar;
        }
    }

    /** Sets a profile (used by tests for the other side). */
    public void setUserInfo(String account, String name, String avatar) {
        updateUser(account, name, avatar);
    }

    synchronized NimUserInfo user(String account) {
        return users.get(account);
    }

    /**
     * Routes [message] sent by [sender]. Returns the result code; on success the receivers (and the
     * sender's other logins) got their copies.
     */
    int route(ImClient sender, ImMessage message) {
        Map<ImClient, ImMessage> deliveries = new HashMap<>();
        synchronized (this) {
            String from = message.fromAccount;
            User u = users.get(from);
            if (u != null && u.name != null) {
                message.fromNick = u.name;
            }
            List<String> receivers = new ArrayList<>();
            if (message.sessionType == SessionTypeEnum.Team) {
                TeamImpl team = teams.get(message.sessionId);
                if (team == null) {
                    return ResponseCode.RES_ENONEXIST;
                }
                if (!team.members.contains(from)) {
                    return ResponseCode.RES_EUNAUTHORIZED;
                }
                for (String m : team.members) {
                    if (!m.equals(from)) {
                        receivers.add(m);
                    }
                }
            } else {
                String to = message.sessionId;
                if (to == null || to.isEmpty()) {
                    return ResponseCode.RES_EPARAM;
                }
                Set<String> blockList = blocked.get(to);
                if (blockList != null && blockList.contains(from)) {
                    return ResponseCode.RES_IN_BLACK_LIST;
                }
                receivers.add(to);
                long now = System.currentTimeMillis();
                talks.computeIfAbsent(from, k -> new HashMap<>()).put(to, now);
                talks.computeIfAbsent(to, k -> new HashMap<>()).put(from, now);
            }
            for (String r : receivers) {
                // A P2P message is filed under the sender at the receiver; a team one under the team.
                String sessionAtReceiver = message.sessionType == SessionTypeEnum.Team ? message.sessionId : from;
                ImMessage copy = message.copyFor(sessionAtReceiver, MsgDirectionEnum.In);
                List<ImClient> clients = online.get(r);
                if (clients == null || clients.isEmpty()) {
                    pending.computeIfAbsent(r, k -> new ArrayList<>()).add(copy);
                } else {
                    for (ImClient c : clients) {
                        deliveries.put(c, message.copyFor(sessionAtReceiver, MsgDirectionEnum.In));
                    }
                }
            }
            List<ImClient> own = online.get(from);
            if (own != null) {
                for (ImClient c : own) {
                    if (c != sender) {
                        deliveries.put(c, message.copyFor(message.sessionId, MsgDirectionEnum.Out));
                    }
                }
            }
        }
        for (Map.Entry<ImClient, ImMessage> e : deliveries.entrySet()) {
            e.getKey().deliver(e.getValue());
        }
        return ResponseCode.RES_SUCCESS;
    }

    /**
     * Sends the custom message [attachJson] from [from] to [to] on behalf of a business server: the
     * receiver gets it, and so do the clients of [from]. It is routed on the main thread, where the
     * SDK tells its observers.
     */
    public void sendCustom(String from, String to, String attachJson) {
        ImMessage m = ImMessage.outgoing(from, to, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.attachJson = attachJson;
        new Handler(Looper.getMainLooper()).post(() -> route(null, m));
    }

    /** Tells the other side of a P2P session that [reader] has read up to [time]. */
    void receipt(String reader, String peer, long time) {
        List<ImClient> targets;
        synchronized (this) {
            targets = new ArrayList<>(online.getOrDefault(peer, new ArrayList<>()));
        }
        for (ImClient c : targets) {
            c.receiptFrom(reader, time);
        }
    }

    /** Tells the receivers that a message was taken back. */
    void revoke(ImMessage message) {
        List<ImClient> targets = new ArrayList<>();
        synchronized (this) {
            if (message.sessionType == SessionTypeEnum.Team) {
                TeamImpl team = teams.get(message.sessionId);
                if (team != null) {
                    for (String m : team.members) {
                        targets.addAll(online.getOrDefault(m, new ArrayList<>()));
                    }
                }
            } else {
                targets.addAll(online.getOrDefault(message.sessionId, new ArrayList<>()));
                targets.addAll(online.getOrDefault(message.fromAccount, new ArrayList<>()));
            }
        }
        for (ImClient c : targets) {
            c.revoked(message);
        }
    }

    static final class User implements NimUserInfo {
        final String account;
        String name;
        String avatar;

        User(String account) {
            this.account = account;
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return name; }
        @Override public String getAvatar() { return avatar; }
        @Override public String getSignature() { return null; }
        @Override public String getExtension() { return null; }
    }

    static final class TeamImpl implements Team {
        final String id;
        final String name;
        final String creator;
        final Set<String> members;

        TeamImpl(String id, String name, String creator, Set<String> members) {
            this.id = id;
            this.name = name;
            this.creator = creator;
            this.members = members;
        }

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getIcon() { return null; }
        @Override public TeamTypeEnum getType() { return TeamTypeEnum.Advanced; }
        @Override public String getCreator() { return creator; }
        @Override public int getMemberCount() { return members.size(); }
        @Override public boolean isMyTeam() { return true; }
    }
}

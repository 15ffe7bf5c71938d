/*
 * Holds one recent-session record (session id, update time, ext string and last-message JSON) and
 * turns it into a RecentContact. toRecentContact copies the time and converts ext to a map through
 * parseExtension. It then fills the contact from the decoded last message, or, when there is none,
 * takes only type and id from parseSessionId. All fields are final, so each instance keeps the
 * values it was built with.
 */
package com.netease.nimlib.session;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近会话
 */
public final class RecentSessionImpl implements RecentSession {
    /**
     * Robust patch hook passed to each PatchProxy.proxy call below; when the proxy reports the
     * call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String sessionId;

    private final String ext;

    private final String lastMsg;

    private final long updateTime;

    public RecentSessionImpl(String sessionId, long updateTime, String ext, String lastMsg) {
        this.sessionId = sessionId;
        this.ext = ext;
        this.lastMsg = lastMsg;
        this.updateTime = updateTime;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final long getUpdateTime() {
        return updateTime;
    }

    @Override
    public final String getExt() {
        return ext;
    }

    @Override
    public final String getLastMsg() {
        return lastMsg;
    }

    @Override
    public final RecentContact toRecentContact() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2475, new Class[0], RecentContact.class);
        if (proxyResult.isSupported) {
            return (RecentContact) proxyResult.result;
        }
        RecentContactImpl recentContactImpl = new RecentContactImpl();
        recentContactImpl.setTime(getUpdateTime());
        Map<String, Object> ext = parseExtension(getExt());
        recentContactImpl.setExtension(ext);
        String lastMsg = getLastMsg();
        // With no last message only id, type, time and extension are set; every other field keeps
        // the RecentContactImpl default.
        if (TextUtils.isEmpty(lastMsg)) {
            Pair<SessionTypeEnum, String> pair = parseSessionId();
            recentContactImpl.setContactId(pair.second);
            recentContactImpl.setSessionType(pair.first);
            return recentContactImpl;
        }

        IMMessage msg = MessageBuilder.createFromJson(lastMsg);
        recentContactImpl.setContactId(msg.getSessionId());
        recentContactImpl.setFromAccount(msg.getFromAccount());
        // The record holds no unread count, so the contact always starts at zero.
        recentContactImpl.setUnreadCount(0);
        recentContactImpl.setRecentMessageId(msg.getUuid());
        recentContactImpl.setContent(msg.getContent());
        recentContactImpl.setSessionType(msg.getSessionType());
        recentContactImpl.setMsgStatus(msg.getStatus());
        recentContactImpl.setMsgType(msg.getMsgType().getValue());
        recentContactImpl.setAttachment(msg.getAttachStr());
        return recentContactImpl;
    }

    private Map<String, Object> parseExtension(String ext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ext}, this, changeQuickRedirect, false, 2476, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        }

        // Returns a new map, never null; a null or empty ext gives an empty map.
        Map<String, Object> pairs = new HashMap<>();
        if (TextUtils.isEmpty(ext)) {
            return pairs;
        }
        try {
            JSONObject jsonObject = new JSONObject(ext);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Values are kept as JSONObject.get returns them, so nested objects and arrays
                // stay JSONObject or JSONArray.
                pairs.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object is kept whole under the key "ext", e.g. "abc" gives
            // {"ext":"abc"}.
            pairs.put("ext", getExt());
        }

        return pairs;
    }

    @Override
    public final Pair<SessionTypeEnum, String> parseSessionId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], Pair.class);
        if (proxyResult.isSupported) {
            return (Pair<SessionTypeEnum, String>) proxyResult.result;
        }
        // Null or empty ids give a null type and an empty id rather than throwing.
        if (TextUtils.isEmpty(sessionId)) {
            return new Pair<>(null, "");
        }
        // sessionId has the form "<type>|<id>"
        final String[] result = sessionId.split("\\|");
        // split drops trailing empty parts, so "p2p|" yields one part and falls back to (null,
        // "").
        if (result.length < 2) {
            return new Pair<>(null, "");
        }
        SessionTypeEnum sess = null;
        String type = result[0];
        // Any other prefix leaves the type null but still returns the id, e.g. "foo|7" gives
        // (null, "7").
        switch (type) {
            case "p2p":
                sess = SessionTypeEnum.P2P;
                break;
            case "team":
                sess = SessionTypeEnum.Team;
                break;
            case "superTeam":
                sess = SessionTypeEnum.SUPER_TEAM;
                break;
        }

        // Parts after the second are ignored, e.g. "team|12|x" gives (Team, "12").
        return new Pair<>(sess, result[1]);
    }
}

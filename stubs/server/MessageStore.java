// Part of the stand-in for the app's own HTTP API (see StubServer): the message tab's data and
// endpoints. It keeps the interaction messages (replies, orders, comments... addressed to a user)
// and the notice messages of each channel (1 system, 2 orders, 1003 activities), each either for one
// user or for every user (uid null), with who has read them; and the server side of the chat
// session list (pinned sessions, cleared histories, removed sessions: off the list until a newer message).
//   Java host: message/interact/list (uid, page, pageSize: one page, newest first, with hasNextPage),
//              message/notice/list (uid: each channel holding messages, with its latest message and
//              unread count), confide/push-status (toUid: whether that expert of the expert list takes
//              a confide call now; the server runs no calls, so none is busy on one).
//   PHP host (the signed-in user): message/interact/read (id), message/list (page, type: 20 a page),
//              message/system-list (page), message/read (id), message/read-all (type),
//              chat/set-top (to_uid, type, state), chat/clear-history (to_uid, type),
//              chat/remove-session (to_uid), chat/read (to_uid) (each answers the session's new mark),
//              uc/bonus-detail (pocket_id: a red packet of the server's red packets that the user sent or
//              receives: uid its sender, to_uid its receiver, status 2 waiting to be received, 3 received,
//              4 returned).
// A read flag is 1 (unread) or 2 (read), as the app's beans take it.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MessageStore {

    /** An interaction message: someone answered, commented, booked... for user uid (null: everyone). */
    public static final class Interaction {
        public final int id;
        public final String uid;
        public final int type;
        public final String typeTitle;
        public final String content;
        public final String link;
        public final String relationId1;
        public final int relationUid;
        public final String remark;
        public final long time;
        public final Set<String> readBy = new HashSet<>();

        Interaction(int id, String uid, int type, String typeTitle, String content, String link,
                    String relationId1, int relationUid, String remark, long time) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.typeTitle = typeTitle;
            this.content = content;
            this.link = link;
            this.relationId1 = relationId1;
            this.relationUid = relationUid;
            this.remark = remark;
            this.time = time;
        }
    }

    /** A notice of a channel, for user uid (null: everyone). */
    public static final class Notice {
        public final int id;
        public final String uid;
        public final int channel;
        public final String content;
        public final String imageUrl;
        public final String link;
        public final String relationId;
        public final String relationId2;
        public final long time;
        public final Set<String> readBy = new HashSet<>();

        Notice(int id, String uid, int channel, String content, String imageUrl, String link,
               String relationId, String relationId2, long time) {
            this.id = id;
            this.uid = uid;
            this.channel = channel;
            this.content = content;
            this.imageUrl = imageUrl;
            this.link = link;
            this.relationId = relationId;
            this.relationId2 = relationId2;
            this.time = time;
        }
    }

    /** Notices listed per page of a channel (the detail screens take fewer as the last page). */
    public static final int NOTICE_PAGE_SIZE = 20;
    public static final int SYSTEM_CHANNEL = 1;
    private static final Set<String> PHP_PATHS = new HashSet<>(java.util.Arrays.asList("message/interact/read",
            "message/list", "message/system-list", "message/read", "message/read-all", "chat/set-top",
            "chat/clear-history", "chat/remove-session", "chat/read", "uc/bonus-detail"));

    /** Channel type -> title. */
    public final Map<Integer, String> channels = new LinkedHashMap<>();
    public final List<Interaction> interactions = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** uid -> pinned sessions ("to_uid/type"). */
    public final Map<String, Set<String>> pinned = new HashMap<>();
    /** uid -> session ("to_uid/type") -> time its history was cleared. */
    public final Map<String, Map<String, Long>> cleared = new HashMap<>();
    /** uid -> sessions removed from the list (to_uid) -> time removed. */
    public final Map<String, Map<String, Long>> removed = new HashMap<>();
    private int nextId = 1;
    private final ExpertStore experts;
    private final Map<String, Map<String, Object>> redPackets;

    MessageStore(ExpertStore experts, Map<String, Map<String, Object>> redPackets) {
        this.experts = experts;
        this.redPackets = redPackets;
        channels.put(SYSTEM_CHANNEL, "系统消息");
        channels.put(2, "订单通知");
        channels.put(1003, "活动通知");
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        addNotice(null, SYSTEM_CHANNEL, "欢迎来到心理咨询平台，遇到问题可以随时联系客服。", null, null, null, null, now - 72 * hour);
        addNotice(null, SYSTEM_CHANNEL, "隐私政策已更新，请在“我的-隐私与安全”中查看。", null, null, null, null, now - 5 * hour);
        addNotice(null, 1003, "新用户首次咨询可领取优惠券，快去看看吧。", null, null, "coupon", null, now - 26 * hour);
        addInteraction(null, 503, "平台助手", "完善个人资料后，专家能更快了解你的情况。",
                "?jump_type=url&url_page=experts&url={h5}mine/profile", null, 0, null, now - 48 * hour);
        addInteraction(null, 503, "平台助手", "做一个测评，更了解自己的情绪状态。",
                "?jump_type=url&url_page=experts&url={h5}ceshi/home", null, 0, null, now - 2 * hour);
    }

    /** Stores an interaction message for uid (null: every user); returns it. */
    public synchronized Interaction addInteraction(String uid, int type, String typeTitle, String content, String link,
                                                   String relationId1, int relationUid, String remark, long time) {
        Interaction i = new Interaction(nextId++, uid, type, typeTitle, content, link, relationId1, relationUid, remark, time);
        interactions.add(i);
        return i;
    }

    /** Stores a notice of a channel for uid (null: every user); returns it. */
    public synchronized Notice addNotice(String uid, int channel, String content, String imageUrl, String link,
                                         String relationId, String relationId2, long time) {
        if (!channels.containsKey(channel)) throw new IllegalArgumentException("no channel " + channel);
        Notice n = new Notice(nextId++, uid, channel, content, imageUrl, link, relationId, relationId2, time);
        notices.add(n);
        return n;
    }

    // ---- endpoints ----

    /** The Java host's message endpoints; null when the path is not one of them. */
    synchronized StubServer.Reply java(String path, StubServer.Request r, StubServer.User signedIn) {
        String uid = signedIn != null ? signedIn.uid : r.get("uid");
        switch (path) {
            case "message/interact/list": {
                int page = Math.max(1, toInt(r.get("page"), 1));
                int size = Math.max(1, toInt(r.get("pageSize"), 20));
                List<Interaction> mine = interactionsOf(uid);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int k = (page - 1) * size; k < Math.min(mine.size(), page * size); k++) {
                    list.add(interactionJson(mine.get(k), uid));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("list", list);
                d.put("hasNextPage", page * size < mine.size());
                return StubServer.Reply.javaOk(d);
            }
            case "message/notice/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, String> c : channels.entrySet()) {
                    List<Notice> ns = noticesOf(uid, c.getKey());
                    if (ns.isEmpty()) continue;
                    Notice latest = ns.get(0);
                    int unread = 0;
                    for (Notice n : ns) if (!n.readBy.contains(uid)) unread++;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("mType", c.getKey());
                    m.put("title", c.getValue());
                    m.put("content", latest.content);
                    m.put("time", format(latest.time));
                    m.put("timestamp", String.valueOf(latest.time));
                    m.put("num", unread);
                    list.add(m);
                }
                list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("timestamp")),
                        Long.parseLong((String) a.get("timestamp"))));
                return StubServer.Reply.javaOk(list);
            }
            case "confide/push-status": {
                ExpertStore.Expert expert = null;
                for (ExpertStore.Expert e : experts.experts) if (e.doctorId.equals(r.get("toUid"))) expert = e;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("isOpen", expert != null ? 1 : 0);
                d.put("isOnline", expert != null && expert.online ? 1 : 0);
                d.put("isReducible", expert != null && expert.online ? 1 : 0);
                d.put("isStatus", 1);
                return StubServer.Reply.javaOk(d);
            }
            default:
                return null;
        }
    }

    /** The PHP host's message and chat endpoints for the signed-in user; null when the path is not one of them. */
    synchronized StubServer.Reply php(String path, StubServer.Request r, StubServer.User u) {
        if (!PHP_PATHS.contains(path)) return null;
        if (u == null) return StubServer.Reply.fail(401, "请先登录");
        String uid = u.uid;
        switch (path) {
            case "message/interact/read": {
                Interaction i = findInteraction(uid, toInt(r.get("id"), -1));
                if (i == null) return StubServer.Reply.fail(404, "消息不存在");
                i.readBy.add(uid);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", String.valueOf(i.id));
                d.put("read", 2);
                return StubServer.Reply.ok(d);
            }
            case "message/list": {
                int type = toInt(r.get("type"), 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Notice n : page(noticesOf(uid, type), toInt(r.get("page"), 1))) list.add(noticeJson(n, uid));
                return StubServer.Reply.ok(list);
            }
            case "message/system-list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Notice n : page(noticesOf(uid, SYSTEM_CHANNEL), toInt(r.get("page"), 1))) {
                    n.readBy.add(uid);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("content", n.content);
                    item.put("image_url", n.imageUrl);
                    item.put("link", n.link);
                    item.put("share", null);
                    List<Map<String, Object>> items = new ArrayList<>();
                    items.add(item);
                    Map<String, Object> post = new LinkedHashMap<>();
                    post.put("post_time", format(n.time));
                    post.put("items", items);
                    list.add(post);
                }
                return StubServer.Reply.ok(list);
            }
            case "message/read": {
                Notice n = findNotice(uid, toInt(r.get("id"), -1));
                if (n == null) return StubServer.Reply.fail(404, "消息不存在");
                n.readBy.add(uid);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("type", n.channel);
                d.put("relation_id1", n.relationId);
                return StubServer.Reply.ok(d);
            }
            case "message/read-all": {
                int type = toInt(r.get("type"), 0);
                if (!channels.containsKey(type)) return StubServer.Reply.fail(404, "没有这个消息类型");
                for (Notice n : noticesOf(uid, type)) n.readBy.add(uid);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("update_status", 1);
                return StubServer.Reply.ok(d);
            }
            case "uc/bonus-detail": {
                Map<String, Object> p = redPackets.get(r.get("pocket_id"));
                if (p == null || !(uid.equals(p.get("from_uid")) || uid.equals(p.get("to_uid")))) {
                    return StubServer.Reply.fail(404, "红包不存在");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("uid", p.get("from_uid"));
                d.put("to_uid", p.get("to_uid"));
                d.put("status", Boolean.TRUE.equals(p.get("returned")) ? 4 : p.get("received_time") != null ? 3 : 2);
                d.put("money", p.get("money"));
                d.put("get_time", p.get("received_time") == null ? "" : format((Long) p.get("received_time")));
                return StubServer.Reply.ok(d);
            }
            case "chat/set-top": {
                String to = r.get("to_uid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少会话");
                Set<String> set = pinned.computeIfAbsent(uid, k -> new HashSet<>());
                String key = to + "/" + toInt(r.get("type"), 0);
                if ("1".equals(r.get("state"))) set.add(key); else set.remove(key);
                return StubServer.Reply.ok(mark(to, "is_top", set.contains(key) ? 1 : 0));
            }
            case "chat/clear-history": {
                String to = r.get("to_uid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少会话");
                long now = System.currentTimeMillis();
                cleared.computeIfAbsent(uid, k -> new HashMap<>()).put(to + "/" + toInt(r.get("type"), 0), now);
                return StubServer.Reply.ok(mark(to, "cleared", now));
            }
            case "chat/remove-session": {
                String to = r.get("to_uid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少会话");
                removed.computeIfAbsent(uid, k -> new HashMap<>()).put(to, System.currentTimeMillis());
                Set<String> set = pinned.get(uid);
                if (set != null) set.removeIf(key -> key.startsWith(to + "/"));
                return StubServer.Reply.ok(mark(to, "removed", 1));
            }
            case "chat/read": {
                String to = r.get("to_uid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少会话");
                return StubServer.Reply.ok(mark(to, "read", System.currentTimeMillis()));
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private static Map<String, Object> mark(String toUid, String key, Object value) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("to_uid", toUid);
        d.put(key, value);
        return d;
    }

    private static boolean isFor(String owner, String uid) {
        return owner == null ? uid != null && !uid.isEmpty() && !uid.equals("0") && !uid.equals("null") : owner.equals(uid);
    }

    /** A user's interactions, newest first. */
    private List<Interaction> interactionsOf(String uid) {
        List<Interaction> list = new ArrayList<>();
        for (Interaction i : interactions) if (isFor(i.uid, uid)) list.add(i);
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return list;
    }

    /** A user's notices of a channel, newest first. */
    private List<Notice> noticesOf(String uid, int channel) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) if (n.channel == channel && isFor(n.uid, uid)) list.add(n);
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return list;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * NOTICE_PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + NOTICE_PAGE_SIZE));
    }

    private Interaction findInteraction(String uid, int id) {
        for (Interaction i : interactions) if (i.id == id && isFor(i.uid, uid)) return i;
        return null;
    }

    private Notice findNotice(String uid, int id) {
        for (Notice n : notices) if (n.id == id && isFor(n.uid, uid)) return n;
        return null;
    }

    private static Map<String, Object> interactionJson(Interaction i, String uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("type", i.type);
        m.put("typeTitle", i.typeTitle);
        m.put("content", i.content);
        // "{h5}" stands for the H5 host of this server.
        m.put("link", i.link == null ? "" : i.link.replace("{h5}", StubServer.url("/h5/")));
        m.put("relationId1", i.relationId1);
        m.put("relationUid", i.relationUid);
        m.put("remark", i.remark);
        m.put("createTimeStr", format(i.time));
        m.put("read", i.readBy.contains(uid) ? 2 : 1);
        return m;
    }

    private Map<String, Object> noticeJson(Notice n, String uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(n.id));
        m.put("type", n.channel);
        m.put("type_title", channels.get(n.channel));
        m.put("content", n.content);
        m.put("create_time", format(n.time));
        m.put("is_read", n.readBy.contains(uid) ? 2 : 1);
        m.put("link", n.link);
        m.put("share", null);
        m.put("relation_id", n.relationId);
        m.put("relation_id2", n.relationId2);
        return m;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time);
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

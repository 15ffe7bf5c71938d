// Part of the replacement of the app's servers (see StubServer): the confide (listen) module's data
// and endpoints on the Java host: the stored listeners (their line state, sex, age, specialties,
// fee, score and counts), each user's confide history, the remaining time users have with a
// listener and the calls dialled. The home sections, the filtered and sorted pages of listeners,
// the line state and the dial answer are built from this data on every request.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfideStore {
    /** Listeners per page. */
    public static final int PAGE_SIZE = 10;
    /** The home page's video row holds the first listeners with a video; the video page (businessSource 10) pages the others. */
    static final int HOME_VIDEOS = 2;
    /** Line states: 1 online, 2 offline, 3 in a call. */
    public static final int ONLINE = 1, OFFLINE = 2, IN_CALL = 3, CONTINUE = 4;

    /** A listener. */
    public static final class Listener {
        public final int uid;
        public final String doctorId;
        public final String confidedId;
        public final String name;
        /** 1 male, 2 female. */
        public final int sex;
        public final int age;
        public final int fee;
        public final double score;
        public int listens;
        public int line;
        public final List<String> goodAt;
        public final String intro;
        public String videoUrl;
        public String voiceUrl;

        Listener(int uid, String name, int sex, int age, int fee, double score, int listens, int line,
                 String intro, String... goodAt) {
            this.uid = uid;
            this.doctorId = String.valueOf(uid - 50000);
            this.confidedId = String.valueOf(uid - 60000);
            this.name = name;
            this.sex = sex;
            this.age = age;
            this.fee = fee;
            this.score = score;
            this.listens = listens;
            this.line = line;
            this.intro = intro;
            this.goodAt = Arrays.asList(goodAt);
        }
    }

    /** Specialty filter options: id and name. */
    public final Map<String, String> goods = new LinkedHashMap<>();
    /** Age filter options: id -> {from, to}. */
    public final Map<String, int[]> ageRanges = new LinkedHashMap<>();
    public final Map<String, String> ageNames = new LinkedHashMap<>();
    /** Sort orders: id and name. */
    public final Map<String, String> sorts = new LinkedHashMap<>();
    public final List<Listener> listeners = new ArrayList<>();
    /** user uid -> listeners the user confided in, newest first. */
    public final Map<String, List<Listener>> history = new HashMap<>();
    /** "userUid:doctorId" -> seconds the user still has with that listener. */
    public final Map<String, Long> remaining = new HashMap<>();
    /** Calls dialled: callId, user, listener, whether the listener was notified, what the app reported of it and its end. */
    public final List<Map<String, String>> calls = new ArrayList<>();
    /** The platform number calls are switched through. */
    public String platformNumber = "400-000-0000";

    ConfideStore() {
        sorts.put("1", "综合排序");
        sorts.put("2", "好评优先");
        sorts.put("3", "倾听最多");
        sorts.put("4", "价格最低");
        goods.put("1", "情感困扰");
        goods.put("2", "婚姻家庭");
        goods.put("3", "职场压力");
        goods.put("4", "人际关系");
        goods.put("5", "情绪管理");
        addAge("1", "18-25岁", 18, 25);
        addAge("2", "26-35岁", 26, 35);
        addAge("3", "36岁以上", 36, 200);
        Listener l;
        l = add(new Listener(60001, "林夕", 2, 27, 30, 4.9, 1832, ONLINE, "温柔耐心，陪你慢慢说", "情感困扰", "情绪管理"));
        l.videoUrl = "https://video.example/confide/60001.mp4";
        l = add(new Listener(60002, "阿哲", 1, 33, 25, 4.8, 954, ONLINE, "十年职场经验，听你倾诉工作的烦恼", "职场压力", "人际关系"));
        l.voiceUrl = "https://audio.example/confide/60002.mp3";
        add(new Listener(60003, "小满", 2, 24, 20, 4.7, 612, OFFLINE, "做你深夜的树洞", "情感困扰", "人际关系"));
        add(new Listener(60004, "周老师", 1, 41, 50, 5.0, 3120, IN_CALL, "婚姻家庭咨询师", "婚姻家庭", "情绪管理"));
        l = add(new Listener(60005, "安然", 2, 30, 35, 4.6, 1405, ONLINE, "倾听你的每一种情绪", "情绪管理", "婚姻家庭"));
        l.videoUrl = "https://video.example/confide/60005.mp4";
        l = add(new Listener(60006, "木木", 1, 22, 15, 4.5, 230, ONLINE, "同龄人更懂你", "人际关系"));
        l.videoUrl = "https://video.example/confide/60006.mp4";
        add(new Listener(60007, "青禾", 2, 37, 40, 4.9, 2210, OFFLINE, "陪伴是最长情的告白", "婚姻家庭", "情感困扰"));
        add(new Listener(60008, "远山", 1, 29, 28, 4.4, 388, ONLINE, "理性分析，感性陪伴", "职场压力"));
        add(new Listener(60009, "晓雨", 2, 26, 22, 4.8, 760, ONLINE, "你说，我在听", "情感困扰", "情绪管理"));
        add(new Listener(60010, "老陈", 1, 48, 45, 4.7, 1650, OFFLINE, "人生阅历丰富", "婚姻家庭", "职场压力"));
        add(new Listener(60011, "Echo", 2, 31, 32, 4.6, 540, ONLINE, "声音治愈系", "情绪管理"));
        add(new Listener(60012, "南风", 1, 35, 38, 4.5, 870, IN_CALL, "擅长处理人际冲突", "人际关系", "职场压力"));
    }

    private Listener add(Listener l) {
        listeners.add(l);
        return l;
    }

    private void addAge(String id, String name, int from, int to) {
        ageRanges.put(id, new int[]{from, to});
        ageNames.put(id, name);
    }

    /** The listener with this doctor id, confide id or uid; null when none. */
    public synchronized Listener find(String id) {
        if (id == null || id.isEmpty()) return null;
        for (Listener l : listeners) {
            if (l.doctorId.equals(id) || l.confidedId.equals(id) || String.valueOf(l.uid).equals(id)) return l;
        }
        return null;
    }

    /** Gives the user [seconds] more with the listener (e.g. a paid confide). */
    public synchronized void addRemaining(String userUid, String doctorId, long seconds) {
        remaining.merge(userUid + ":" + doctorId, seconds, Long::sum);
    }

    // ---------------------------------------------------------------------------------------------

    private Map<String, Object> body(Listener l, String userUid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", l.uid);
        m.put("doctorId", l.doctorId);
        m.put("confidedId", l.confidedId);
        m.put("confidedName", l.name);
        m.put("confidedIcon", StubServer.url("/h5/head/" + l.uid + ".png"));
        m.put("confidedTitle", "倾听师");
        m.put("title", "倾听师");
        m.put("confidedTag", l.goodAt);
        m.put("confideNum", l.listens + "人");
        m.put("confideConnection", Math.min(99, 80 + l.listens % 20) + "%");
        m.put("confidePraiseScore", String.format("%.1f", l.score));
        m.put("confideFee", String.valueOf(l.fee));
        m.put("confideContent", l.intro);
        m.put("confideVoice", l.voiceUrl);
        m.put("videoUrl", l.videoUrl);
        m.put("coverVideoPicture", l.videoUrl == null ? null : StubServer.url("/h5/cover/" + l.uid + ".png"));
        int line = line(l, userUid);
        m.put("confideLine", line);
        m.put("confideSex", l.sex);
        // The first confide is free for users who have not confided yet.
        m.put("listenFree", userUid == null || history.getOrDefault(userUid, List.of()).isEmpty());
        return m;
    }

    /** The listener's line as this user sees it: 4 when the user still has time with them. */
    private int line(Listener l, String userUid) {
        if (userUid != null && remaining.getOrDefault(userUid + ":" + l.doctorId, 0L) > 0 && l.line != IN_CALL) return CONTINUE;
        return l.line;
    }

    private static Map<String, Object> option(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    private static Map<String, Object> group(String title, Map<String, String> options) {
        List<Map<String, Object>> data = new ArrayList<>();
        options.forEach((id, name) -> data.add(option(id, name)));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("title", title);
        g.put("data", data);
        return g;
    }

    private static Map<String, Object> row(int type, List<?> body, int recommendId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("body", body);
        m.put("recommendId", recommendId);
        return m;
    }

    private Map<String, Object> filterTab(int type, String name, List<Map<String, Object>> groups) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filterType", type);
        m.put("filterName", name);
        m.put("group", groups);
        return m;
    }

    /**
     * The home sections: the user's recent listeners (type 2, only when there are some), the
     * listeners with videos (type 7) and the filter tabs (type 4) with their options.
     */
    private List<Map<String, Object>> home(String userUid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Listener> recent = userUid == null ? List.of() : history.getOrDefault(userUid, List.of());
        if (!recent.isEmpty()) {
            List<Map<String, Object>> body = new ArrayList<>();
            for (Listener l : recent) body.add(body(l, userUid));
            rows.add(row(2, body, 0));
        }
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Listener l : listeners) {
            if (l.videoUrl != null && videos.size() < HOME_VIDEOS) {
                Map<String, Object> b = body(l, userUid);
                b.put("videoTitle", l.name + "的自我介绍");
                videos.add(b);
            }
        }
        if (!videos.isEmpty()) rows.add(row(7, videos, 0));
        Map<String, String> sexes = new LinkedHashMap<>();
        sexes.put("-1", "不限");
        sexes.put("1", "男");
        sexes.put("2", "女");
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(filterTab(1, "排序", List.of(group("排序", sorts))));
        tabs.add(filterTab(2, "性别年龄", List.of(group("性别", sexes), group("年龄", ageNames))));
        tabs.add(filterTab(3, "擅长", List.of(group("擅长领域", goods))));
        rows.add(row(4, tabs, 0));
        return rows;
    }

    private static Set<String> ids(String csv) {
        Set<String> s = new HashSet<>();
        if (csv == null) return s;
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) s.add(p.trim());
        }
        return s;
    }

    /**
     * One page of listeners: sex, age ranges and specialties keep the matching ones, notInUid drops
     * those already shown (the video page keeps the listeners with a video after the home's row), then the sort order: 1 online first then score, 2 score, 3 listens, 4 fee.
     */
    private Map<String, Object> search(StubServer.Request r, String userUid) {
        int page = Math.max(1, StubServer.parseInt(r.get("page"), 1));
        String sex = r.get("sex");
        Set<String> ages = ids(r.get("age"));
        Set<String> goodNames = new HashSet<>();
        for (String id : ids(r.get("good"))) {
            if (goods.containsKey(id)) goodNames.add(goods.get(id));
        }
        Set<String> notIn = ids(r.get("notInUid"));
        boolean videoPage = r.get("businessSource").equals("10");
        int videos = 0;
        List<Listener> found = new ArrayList<>();
        for (Listener l : listeners) {
            if (videoPage && (l.videoUrl == null || videos++ < HOME_VIDEOS)) continue;
            if (!sex.isEmpty() && !sex.equals("-1") && !sex.equals(String.valueOf(l.sex))) continue;
            if (!ages.isEmpty()) {
                boolean inRange = false;
                for (String a : ages) {
                    int[] range = ageRanges.get(a);
                    if (range != null && l.age >= range[0] && l.age <= range[1]) inRange = true;
                }
                if (!inRange) continue;
            }
            if (!goodNames.isEmpty() && l.goodAt.stream().noneMatch(goodNames::contains)) continue;
            if (notIn.contains(String.valueOf(l.uid))) continue;
            found.add(l);
        }
        Comparator<Listener> order;
        switch (r.get("sort")) {
            case "2":
                order = Comparator.comparingDouble((Listener l) -> l.score).reversed();
                break;
            case "3":
                order = Comparator.comparingInt((Listener l) -> l.listens).reversed();
                break;
            case "4":
                order = Comparator.comparingInt((Listener l) -> l.fee);
                break;
            default:
                order = Comparator.comparingInt((Listener l) -> l.line == ONLINE ? 0 : l.line == IN_CALL ? 1 : 2)
                        .thenComparing(Comparator.comparingDouble((Listener l) -> l.score).reversed());
        }
        found.sort(order);
        // Listeners already shown are left out by notInUid, so later pages start after them.
        int from = notIn.isEmpty() ? (page - 1) * PAGE_SIZE : 0;
        List<Map<String, Object>> body = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) body.add(body(found.get(i), userUid));
        return row(5, body, page);
    }

    private static String user(StubServer.Request r, StubServer.Store st) {
        StubServer.User u = st.sessions.get(r.get("accessToken"));
        if (u == null) return null;
        String uid = r.get("uid");
        return uid.isEmpty() || uid.equals(u.uid) ? u.uid : null;
    }

    /** The confide endpoints; null for a path that is not one of them. */
    synchronized StubServer.Reply java(String path, StubServer.Request r, StubServer.Store st) {
        String userUid = user(r, st);
        switch (path) {
            case "listen/home":
                return StubServer.Reply.javaOk(home(userUid));
            case "auth/listen/nsearch":
                return StubServer.Reply.javaOk(search(r, userUid));
            case "auth/listen/dialchangestatus": {
                Listener l = find(r.get("doctorId"));
                if (l == null) return StubServer.Reply.javaFail("404", "倾听师不存在");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("confideLine", line(l, userUid));
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("remainingTime", userUid == null ? 0L : remaining.getOrDefault(userUid + ":" + l.doctorId, 0L));
                d.put("remainingTime", time);
                return StubServer.Reply.javaOk(d);
            }
            case "auth/listen/dial": {
                if (userUid == null) return StubServer.Reply.javaFail("401", "请先登录");
                Listener l = find(r.get("doctorId").isEmpty() ? r.get("id") : r.get("doctorId"));
                if (l == null) return StubServer.Reply.javaFail("404", "倾听师不存在");
                Map<String, Object> detail = new LinkedHashMap<>();
                Map<String, Object> d = new LinkedHashMap<>();
                int line = line(l, userUid);
                if (line == OFFLINE || line == IN_CALL) {
                    detail.put("dialReason", line == OFFLINE ? "对方已离线" : "对方正在通话中，请稍后拨打");
                    detail.put("dialStatus", line);
                    d.put("dialDetail", detail);
                    return StubServer.Reply.javaOk(d);
                }
                String callId = "call" + (calls.size() + 1);
                Map<String, String> call = new LinkedHashMap<>();
                call.put("callId", callId);
                call.put("uid", userUid);
                call.put("doctorId", l.doctorId);
                call.put("type", r.get("type"));
                calls.add(call);
                List<Listener> mine = history.computeIfAbsent(userUid, k -> new ArrayList<>());
                mine.remove(l);
                mine.add(0, l);
                l.listens++;
                d.put("callId", callId);
                if (r.get("isCheckStatus").isEmpty()) {
                    // The app's own voice call: the listener to ring, in the call's channel.
                    Map<String, Object> expert = new LinkedHashMap<>();
                    expert.put("uid", String.valueOf(l.uid));
                    expert.put("doctorId", l.doctorId);
                    expert.put("name", l.name);
                    expert.put("head", StubServer.url("/h5/head/" + l.uid + ".png"));
                    expert.put("channelName", callId);
                    expert.put("callId", callId);
                    detail.put("dialStatus", 0);
                    detail.put("callConnectType", 2);
                    detail.put("agoraExpertInfo", expert);
                    d.put("connectType", 2);
                    d.put("dialDetail", detail);
                    return StubServer.Reply.javaOk(d);
                }
                // Switched to the phone (isCheckStatus): the platform number connects the two.
                detail.put("phoneNu", platformNumber);
                detail.put("dialReason", "通过平台号码接通");
                detail.put("dialStatus", 0);
                detail.put("callConnectType", 1);
                d.put("connectType", 1);
                d.put("dialDetail", detail);
                return StubServer.Reply.javaOk(d);
            }
            case "push/notify/doctor":
            case "auth/listen-order/callback/agora":
            case "call/v1/event/save": {
                Map<String, String> call = call(r.get("channelId"));
                if (call == null) return StubServer.Reply.javaFail("404", "通话不存在");
                if (path.startsWith("push/")) call.put("notified", r.get("doctorId"));
                else if (path.startsWith("call/")) call.put("ended", r.get("event") + " " + r.get("message"));
                else call.put("reported", r.get("code") + " " + r.get("msg"));
                return StubServer.Reply.javaOk(null);
            }
            default:
                return null;
        }
    }

    private Map<String, String> call(String callId) {
        for (Map<String, String> c : calls) if (c.get("callId").equals(callId)) return c;
        return null;
    }

    /** listen/token (PHP host): the token the signed-in user joins a call's channel with. */
    synchronized StubServer.Reply php(String path, StubServer.Request r, StubServer.Store st) {
        if (!path.equals("listen/token")) return null;
        String userUid = user(r, st);
        Map<String, String> call = call(r.get("channelId"));
        if (userUid == null || call == null || !userUid.equals(call.get("uid"))) return StubServer.Reply.fail(1, "无权加入该通话");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", "rtc-" + r.get("channelId") + "-" + userUid);
        d.put("channelId", r.get("channelId"));
        return StubServer.Reply.ok(d);
    }
}

// Part of the stand-in for the app's own HTTP API (see StubServer): what the chat asks about the other
// side of a chat. The accounts are the experts of the expert list (IM account = doctorId), the confide
// listeners (IM account = their uid, chatted with as experts), the users and two service accounts
// (customer service "14", the course assistant "4108805").
//   Java host: im/user-type (uid: "2" a user or service account, "1" an expert or listener), im/chat-uid
//              (uid: the IM account and role, 1 a user), im/personal-chat (uid: a user's chat data, code 200),
//              consult/chat/doctor-status, consult/chat/rules (an expert's status and, when offline, its
//              chat rules), consult/chat/online (whether a user is signed in), consult/chat/status (the
//              chat's state for the signed-in user), consult/expert/services (doctorId: the expert's
//              services), consult/follow (doctorId), consult/exam/question-paper (the questionnaire before a
//              consultation), consult/exam/create, consult/exam/answer (examId, data),
//              consult/exam/submit-answers (data: answers handed on to their counsellor),
//              consult/assistant/access (category, cateId[, examId]: the assistant assigned, see
//              ExpertStore.assistantUid; 0 when none is online).
//   PHP host (the signed-in user): consult/get-expert (to_uid: an expert's or listener's chat data), chat/list (uids: who
//              the other sides of these sessions are, each pinned or not; a session the user removed is
//              left out until a newer message of the IM server), im/report-reasons,
//              im/report, im/black and im/unblack (to_uid: the IM server refuses that account's messages
//              to the user while blocked), im/remove-history (toUid).
package server;

import com.netease.nimlib.sdk.local.ImServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatStore {
    /** Service accounts: IM account -> name. */
    public final Map<String, String> serviceAccounts = new LinkedHashMap<>();
    /** uid -> accounts the user blocked. */
    public final Map<String, Set<String>> blocked = new HashMap<>();
    /** uid -> experts (doctorId) the user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** Exams of the questionnaire: id -> uid, questionPaperId, answers (JSON). */
    public final Map<String, Map<String, Object>> exams = new LinkedHashMap<>();
    /** Answers handed on to counsellors (JSON of each batch). */
    public final List<String> submittedAnswers = new ArrayList<>();
    /** Reports: uid, report_id, content. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final StubServer.Store store;

    ChatStore(StubServer.Store store) {
        this.store = store;
        serviceAccounts.put("14", "客服小壹");
        serviceAccounts.put("4108805", "课程小助手-壹壹");
    }

    private ExpertStore.Expert expert(String id) {
        for (ExpertStore.Expert e : store.experts.experts) if (e.doctorId.equals(id)) return e;
        return null;
    }

    /** The confide listener whose IM account is [uid]. */
    private ConfideStore.Listener listener(String uid) {
        for (ConfideStore.Listener l : store.confide.listeners) if (String.valueOf(l.uid).equals(uid)) return l;
        return null;
    }

    private StubServer.User user(String uid) {
        for (StubServer.User u : store.usersByPhone.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    private boolean isBlocked(StubServer.User me, String other) {
        return me != null && blocked.getOrDefault(me.uid, new HashSet<>()).contains(other);
    }

    synchronized StubServer.Reply java(String path, StubServer.Request r, StubServer.User me) {
        String uid = r.get("uid");
        switch (path) {
            case "im/user-type": {
                boolean expert = expert(uid) != null || listener(uid) != null;
                if (!expert && user(uid) == null && !serviceAccounts.containsKey(uid)) return StubServer.Reply.javaFail("404", "用户不存在");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("userType", expert ? "1" : "2");
                d.put("chatEvent", false);
                d.put("collectEvent", false);
                return StubServer.Reply.javaOk(d);
            }
            case "im/chat-uid": {
                boolean expert = expert(uid) != null || listener(uid) != null;
                if (!expert && user(uid) == null && !serviceAccounts.containsKey(uid)) return StubServer.Reply.javaFail("404", "用户不存在");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("chatUid", uid);
                d.put("role", expert ? 2 : 1);
                return StubServer.Reply.javaOk(d);
            }
            case "im/personal-chat": {
                StubServer.User u = user(uid);
                String name = u != null ? u.nickName : serviceAccounts.get(uid);
                if (name == null) return StubServer.Reply.javaFail("404", "用户不存在");
                Map<String, Object> share = share(uid, name, u != null ? 1 : -1, me);
                return StubServer.Reply.javaOk(consult(share, new LinkedHashMap<>()));
            }
            case "consult/chat/doctor-status": {
                ExpertStore.Expert e = expert(r.get("toUid"));
                if (e == null) return StubServer.Reply.javaFail("404", "咨询师不存在");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("status", e.online ? 1 : 2);
                d.put("busyTotal", 0);
                d.put("promptRule", me != null && follows.getOrDefault(me.uid, new HashSet<>()).contains(e.doctorId) ? 0 : 1);
                return StubServer.Reply.javaOk(d);
            }
            case "consult/chat/rules": {
                ExpertStore.Expert e = expert(r.get("toUid"));
                if (e == null) return StubServer.Reply.javaFail("404", "咨询师不存在");
                List<Map<String, Object>> rules = new ArrayList<>();
                if (!e.online) {
                    Map<String, Object> rule = new LinkedHashMap<>();
                    rule.put("content", e.name + "当前不在线，你的留言会在上线后第一时间送达");
                    rules.add(rule);
                }
                return StubServer.Reply.javaOk(rules);
            }
            case "consult/chat/online": {
                StubServer.User u = user(r.get("toUid"));
                return StubServer.Reply.javaOk(u != null && u.accessToken != null ? 1 : 0);
            }
            case "consult/chat/status": {
                if (me == null) return StubServer.Reply.javaFail("401", "请先登录");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("inputBoxReminder", null);
                d.put("status", 1);
                return StubServer.Reply.javaOk(d);
            }
            case "consult/expert/services": {
                ExpertStore.Expert e = expert(r.get("doctorId"));
                if (e == null) return StubServer.Reply.javaFail("404", "咨询师不存在");
                List<Map<String, Object>> list = new ArrayList<>();
                String[] kinds = {"文字咨询", "语音咨询", "面对面咨询"};
                for (int i = 0; i < kinds.length; i++) {
                    Map<String, Object> product = new LinkedHashMap<>();
                    product.put("id", Integer.parseInt(e.doctorId) * 10 + i);
                    product.put("name", kinds[i]);
                    product.put("isPackage", 1);
                    product.put("packageNum", 1);
                    product.put("saleoutAmount", e.orders);
                    Map<String, Object> spec = new LinkedHashMap<>();
                    spec.put("price", e.price * (i + 1) / 2);
                    spec.put("spec2", "50");
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("productDto", product);
                    item.put("productSpecDtos", java.util.Collections.singletonList(spec));
                    list.add(item);
                }
                return StubServer.Reply.javaOk(list);
            }
            case "consult/exam/question-paper":
                return StubServer.Reply.javaOk(questionPaper());
            case "consult/exam/create": {
                if (me == null) return StubServer.Reply.javaFail("401", "请先登录");
                String id = String.valueOf(exams.size() + 1);
                Map<String, Object> exam = new LinkedHashMap<>();
                exam.put("uid", me.uid);
                exam.put("request", r.get("data"));
                exam.put("answers", new ArrayList<String>());
                exams.put(id, exam);
                return StubServer.Reply.javaOk(id);
            }
            case "consult/exam/answer": {
                Map<String, Object> exam = exams.get(r.get("examId"));
                if (exam == null) return StubServer.Reply.javaFail("404", "测评不存在");
                @SuppressWarnings("unchecked") List<String> answers = (List<String>) exam.get("answers");
                answers.add(r.get("data"));
                return StubServer.Reply.javaOk(null);
            }
            case "consult/exam/submit-answers":
                submittedAnswers.add(r.get("data"));
                return StubServer.Reply.javaOk(null);
            case "consult/assistant/access":
                if (me == null) return StubServer.Reply.javaFail("401", "请先登录");
                return StubServer.Reply.javaOk(store.experts.assistantUid());
            case "consult/follow": {
                if (me == null) return StubServer.Reply.javaFail("401", "请先登录");
                if (expert(r.get("doctorId")) == null) return StubServer.Reply.javaFail("404", "咨询师不存在");
                follows.computeIfAbsent(me.uid, k -> new HashSet<>()).add(r.get("doctorId"));
                return StubServer.Reply.javaOk(null);
            }
            default:
                return null;
        }
    }

    synchronized StubServer.Reply php(String path, StubServer.Request r, StubServer.User me) {
        if (!path.equals("consult/get-expert") && !path.equals("chat/list") && !path.startsWith("im/")) return null;
        if (me == null) return StubServer.Reply.fail(100005, "请先登录");
        switch (path) {
            case "consult/get-expert": {
                ExpertStore.Expert e = expert(r.get("to_uid"));
                ConfideStore.Listener l = listener(r.get("to_uid"));
                if (e == null && l == null) return StubServer.Reply.fail(404, "咨询师不存在");
                Map<String, Object> brief = new LinkedHashMap<>();
                brief.put("smallImage", "");
                if (e == null) {
                    // A confide listener: chatted with at its uid, listed under its doctor and confide ids.
                    brief.put("orderNum", l.listens);
                    brief.put("feedbackRateForShow", String.format("%.1f", l.score));
                    return StubServer.Reply.ok(consult(expertShare(String.valueOf(l.uid), l.doctorId, l.confidedId, l.name,
                            "倾听师", l.line == ConfideStore.ONLINE, l.goodAt, String.valueOf(l.fee), "元/25分钟", me), brief));
                }
                brief.put("helpLong", (int) Math.round(e.hours * 60));
                brief.put("orderNum", e.orders);
                brief.put("feedbackRateForShow", String.format("%.1f", e.feedbackRate));
                return StubServer.Reply.ok(consult(expertShare(e.doctorId, e.doctorId, e.doctorId, e.name, e.certifications,
                        e.online, e.tags, String.format("%.0f", e.price), "元/次", me), brief));
            }
            case "chat/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Long> talks = ImServer.get().talks(me.uid);
                for (String id : r.get("uids").split(",")) {
                    Long removed = store.messages.removed.getOrDefault(me.uid, new HashMap<>()).get(id);
                    if (removed != null && talks.getOrDefault(id, 0L) <= removed) continue;
                    ExpertStore.Expert e = expert(id);
                    ConfideStore.Listener l = listener(id);
                    StubServer.User u = e == null ? user(id) : null;
                    String name = e != null ? e.name : l != null ? l.name : u != null ? u.nickName : serviceAccounts.get(id);
                    if (name == null) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("toUid", Integer.parseInt(id));
                    row.put("toName", name);
                    row.put("head", "");
                    row.put("is_top", store.messages.pinned.getOrDefault(me.uid, new HashSet<>()).contains(id + "/1") ? 1 : 0);
                    row.put("utype", e != null || l != null ? 2 : u != null ? 1 : -1);
                    list.add(row);
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("data", list);
                return StubServer.Reply.ok(page);
            }
            case "im/report-reasons": {
                Map<String, String> d = new LinkedHashMap<>();
                d.put("1", "广告骚扰");
                d.put("2", "色情低俗");
                d.put("3", "辱骂攻击");
                d.put("4", "诈骗");
                return StubServer.Reply.ok(d);
            }
            case "im/report": {
                Map<String, String> report = new LinkedHashMap<>();
                report.put("uid", me.uid);
                report.put("report_id", r.get("report_id"));
                report.put("content", r.get("content"));
                reports.add(report);
                return StubServer.Reply.ok(report);
            }
            case "im/black":
            case "im/unblack": {
                String to = r.get("to_uid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少用户");
                Set<String> set = blocked.computeIfAbsent(me.uid, k -> new HashSet<>());
                if (path.equals("im/black")) {
                    set.add(to);
                    ImServer.get().block(me.uid, to);
                } else {
                    set.remove(to);
                    ImServer.get().unblock(me.uid, to);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("to_uid", to);
                d.put("blackStatus", set.contains(to) ? 2 : 1);
                return StubServer.Reply.ok(d);
            }
            case "im/remove-history": {
                String to = r.get("toUid");
                if (to.isEmpty()) return StubServer.Reply.fail(400, "缺少会话");
                store.messages.cleared.computeIfAbsent(me.uid, k -> new HashMap<>()).put(to + "/" + r.get("type"), System.currentTimeMillis());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("toUid", to);
                return StubServer.Reply.ok(d);
            }
            default:
                return StubServer.Reply.notFound("/" + path);
        }
    }

    /** The questionnaire: an opening line, two chained one-choice questions, the description, a closing line. */
    private static Map<String, Object> questionPaper() {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line("你好，回答几个问题，帮你找到合适的咨询师", null));
        lines.add(line("请简单描述你遇到的问题", "例如：最近工作压力很大，晚上睡不好，白天没精神"));
        lines.add(line("感谢你的回答，正在为你安排咨询助理", null));
        Map<String, Object> questions = new LinkedHashMap<>();
        questions.put("q1", question("q1", "你想咨询哪方面的问题？", "情绪压力", "婚恋情感", "其他"));
        questions.put("q2", question("q2", "这种情况持续多久了？", "一个月以内", "半年以内", "半年以上"));
        Map<String, Object> chains = new LinkedHashMap<>();
        chains.put("q1", chain("q1", true, "q2"));
        chains.put("q2", chain("q2", false, null));
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("id", "1");
        paper.put("name", "咨询前评估");
        paper.put("questions", questions);
        paper.put("questionChains", chains);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("questions", lines);
        d.put("questionPaper", paper);
        d.put("extraQuestions", new ArrayList<>());
        return d;
    }

    private static Map<String, Object> line(String question, String example) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("question", question);
        m.put("example", example);
        return m;
    }

    private static Map<String, Object> question(String id, String name, String... options) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", id + "o" + (i + 1));
            o.put("name", options[i]);
            list.add(o);
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", id);
        q.put("questionPaperId", "1");
        q.put("name", name);
        q.put("type", "radio");
        q.put("options", list);
        return q;
    }

    /** Every option of [id] leads to [next] (null: the end). */
    private static Map<String, Object> chain(String id, boolean head, String next) {
        Map<String, Object> options = new LinkedHashMap<>();
        for (int i = 1; i <= 3 && next != null; i++) options.put(id + "o" + i, next);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("questionId", id);
        c.put("head", head);
        c.put("options", options);
        return c;
    }

    /** An expert's (or listener's) share data: chatted with at [uid], its pages under [doctorId]. */
    private Map<String, Object> expertShare(String uid, String doctorId, String listenerId, String name, String title,
                                            boolean online, List<String> tags, String price, String unitTxt, StubServer.User me) {
        Map<String, Object> share = share(uid, name, 2, me);
        share.put("doctorId", doctorId);
        share.put("listenerId", listenerId);
        share.put("title", title);
        share.put("is_online", online ? 2 : 1);
        share.put("isChatOnline", online ? 1 : 0);
        share.put("desc", String.join("、", tags));
        share.put("price", price);
        share.put("unitTxt", unitTxt);
        share.put("url", StubServer.url("/h5/expert/" + doctorId));
        share.put("url_share", StubServer.url("/h5/expert/" + doctorId));
        share.put("urlTitle", name + "咨询工作室");
        share.put("order_url", StubServer.url("/h5/orders"));
        share.put("listenerIsOpen", 1);
        share.put("tag1", String.join("|", tags));
        share.put("isFollowed", follows.getOrDefault(me.uid, new HashSet<>()).contains(doctorId));
        return share;
    }

    /** Who the other side [uid] is, as the chat's share data gives it. */
    private Map<String, Object> share(String uid, String name, int userType, StubServer.User me) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("toUid", uid);
        share.put("doctorName", name);
        share.put("cover", "");
        share.put("blackStatus", isBlocked(me, uid) ? 2 : 1);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderid", "");
        share.put("params", params);
        share.put("is_first", 1);
        share.put("user_type", userType);
        return share;
    }

    private static Map<String, Object> consult(Map<String, Object> share, Map<String, Object> brief) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("shareData", share);
        d.put("doctorBriefInfo", brief);
        d.put("commentCounter", 0);
        d.put("commentList", new ArrayList<>());
        return d;
    }
}

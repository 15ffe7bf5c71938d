// Part of the replacement of the app's servers (stubs/server): the API of the older, React Native
// based version of the app (com.jalvitra.welreno_atk4, its TestApi), served under /legacy/ (the
// host of the older base library's YdlRetrofitUtils.apiHost; paths it doesn't know go to the main API).
// Its envelope is {code, msg, data} with code 200 for success. Users are the server's own
// (StubServer.Store), so an account made in one version signs in to the other.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LegacyStore {
    private final SecureRandom random = new SecureRandom();
    private int nextResult = 1;

    /** The tests: id, name, category tab, price and their questions (each answer with a score). */
    final Map<String, Map<String, Object>> tests = new LinkedHashMap<>();
    /** Categories of the home screen: tab, name. */
    final List<Map<String, Object>> categories = new ArrayList<>();
    /** Stored results by test_result_id. */
    final Map<String, Map<String, Object>> results = new LinkedHashMap<>();
    /** Third-party sign-ins: openid to phone-less users. */
    final Map<String, StubServer.User> thirdUsers = new LinkedHashMap<>();

    LegacyStore() {
        addCategory("1", "情绪");
        addCategory("2", "性格");
        addCategory("3", "情感");
        addTest("1", "1", "焦虑自评量表", "0", "了解近来的焦虑程度",
                new String[]{"我觉得比平常容易紧张和着急", "我无缘无故地感到害怕", "我容易心里烦乱或觉得惊恐"});
        addTest("2", "1", "抑郁自评量表", "9.9", "了解近来的情绪状态",
                new String[]{"我觉得闷闷不乐", "我晚上睡眠不好", "我觉得做事没有以前顺手"});
        addTest("3", "2", "性格色彩测试", "0", "看看你是哪种性格",
                new String[]{"与人相处时我更愿意倾听", "我喜欢按计划做事", "新环境让我兴奋"});
        addTest("4", "3", "恋爱观测试", "19.9", "你在感情里是什么样的人",
                new String[]{"我会主动表达爱意", "我需要很多独处时间", "我很在意对方的回复速度"});
    }

    private void addCategory(String tab, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("tab", tab);
        c.put("name", name);
        c.put("icon", "/h5/legacy/category/" + tab);
        categories.add(c);
    }

    private void addTest(String id, String tab, String name, String price, String desc, String[] questions) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("tab", tab);
        t.put("name", name);
        t.put("desc", desc);
        t.put("price", price);
        t.put("original_price", price);
        t.put("isFree", "0".equals(price) ? 1 : 0);
        t.put("test_num", 0);
        t.put("cover", "/h5/legacy/cover/" + id);
        List<Map<String, Object>> qs = new ArrayList<>();
        String[] options = {"从不", "有时", "经常"};
        for (int q = 0; q < questions.length; q++) {
            String qid = id + "0" + (q + 1);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (int a = 0; a < options.length; a++) {
                Map<String, Object> ans = new LinkedHashMap<>();
                ans.put("id", qid + (a + 1));
                ans.put("question_id", qid);
                ans.put("content", options[a]);
                ans.put("answer_no", String.valueOf((char) ('A' + a)));
                ans.put("score", String.valueOf(a + 1));
                answers.add(ans);
            }
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("id", qid);
            question.put("question_no", String.valueOf(q + 1));
            question.put("content", questions[q]);
            question.put("test_answer", answers);
            qs.add(question);
        }
        t.put("questions", qs);
        tests.put(id, t);
    }

    private static StubServer.Reply ok(Object data) {
        return StubServer.Reply.json(StubServer.envelope(200, "success", data));
    }

    private static StubServer.Reply fail(int code, String msg) {
        return StubServer.Reply.json(StubServer.envelope(code, msg, null));
    }

    /** The list form of a test (HotsBean). */
    private Map<String, Object> item(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "desc", "price", "original_price", "isFree"}) m.put(k, t.get(k));
        m.put("cover", StubServer.url(String.valueOf(t.get("cover"))));
        m.put("test_num", String.valueOf(t.get("test_num")));
        return m;
    }

    private List<Map<String, Object>> others(String id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : tests.values()) if (!t.get("id").equals(id)) list.add(item(t));
        return list;
    }

    private StubServer.User current(StubServer.Store st, StubServer.Request r) {
        StubServer.User u = st.sessions.get(r.get("accessToken"));
        return u != null && (r.get("uid").isEmpty() || r.get("uid").equals("0") || r.get("uid").equals(u.uid)) ? u : null;
    }

    private Map<String, Object> signIn(StubServer.Store st, StubServer.User u, boolean first) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.accessToken = token.toString();
        u.firstLogin = first;
        st.sessions.put(u.accessToken, u);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", u.uid);
        info.put("phone", u.phone);
        info.put("nick_name", u.nickName);
        info.put("head", "");
        info.put("accessToken", u.accessToken);
        info.put("country_code", u.countryCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", u.uid);
        data.put("accessToken", u.accessToken);
        data.put("firstLogin", first ? "1" : "");
        data.put("hxpwd", u.hxpwd);
        data.put("userInfo", info);
        return data;
    }

    /** Runs under the lock of the server's store, whose users and codes it shares. */
    StubServer.Reply handle(String path, StubServer.Request r, StubServer.Store st) {
        synchronized (st) {
            return answer(path, r, st);
        }
    }

    private StubServer.Reply answer(String path, StubServer.Request r, StubServer.Store st) {
        switch (path) {
            case "ceshi/global-info": {
                Map<String, Object> share = new LinkedHashMap<>();
                share.put("title", "心理测试");
                share.put("desc", "专业的心理测试");
                share.put("share_url", StubServer.url("/m/legacy/share"));
                share.put("cover", StubServer.url("/h5/legacy/share/cover"));
                share.put("url", StubServer.url("/m/download"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("hide", "0");
                data.put("ydl_download_url", StubServer.url("/m/download"));
                data.put("app_share", share);
                return ok(data);
            }
            case "ceshi/home": {
                int page = StubServer.parseInt(r.get("page"), 0);
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> t : tests.values()) all.add(item(t));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("page", page);
                data.put("list_type", 1);
                data.put("hots", page(all, page));
                if (page <= 1) {
                    List<Map<String, Object>> banners = new ArrayList<>();
                    List<Map<String, Object>> recommends = new ArrayList<>();
                    for (Map<String, Object> t : tests.values()) {
                        Map<String, Object> b = new LinkedHashMap<>();
                        for (String k : new String[]{"id", "name", "isFree"}) b.put(k, t.get(k));
                        b.put("cover", StubServer.url(String.valueOf(t.get("cover"))));
                        if (banners.size() < 2) banners.add(b);
                        if ((Integer) t.get("isFree") == 1) recommends.add(item(t));
                    }
                    data.put("banners", banners);
                    List<Map<String, Object>> cats = new ArrayList<>();
                    for (Map<String, Object> c : categories) {
                        Map<String, Object> copy = new LinkedHashMap<>(c);
                        copy.put("icon", StubServer.url(String.valueOf(c.get("icon"))));
                        cats.add(copy);
                    }
                    data.put("categories", cats);
                    data.put("recommends", recommends);
                }
                return ok(data);
            }
            case "ceshi/list": {
                String tab = r.get("tab");
                String keyword = r.get("keyword");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> t : tests.values()) {
                    if (!tab.isEmpty() && !tab.equals(t.get("tab"))) continue;
                    if (!keyword.isEmpty() && !String.valueOf(t.get("name")).contains(keyword)
                            && !String.valueOf(t.get("desc")).contains(keyword)) continue;
                    found.add(item(t));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("test_items", page(found, StubServer.parseInt(r.get("page"), 1)));
                data.put("list_type", 1);
                return ok(data);
            }
            case "ceshi/detail": {
                Map<String, Object> t = tests.get(r.get("id"));
                if (t == null) return fail(404, "测试不存在");
                Map<String, Object> test = item(t);
                test.put("question_number", ((List<?>) t.get("questions")).size());
                test.put("test_pattern", "1");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("test_item", test);
                data.put("test_question", t.get("questions"));
                data.put("recommends", others(String.valueOf(t.get("id"))));
                return ok(data);
            }
            case "ceshi/handle-result": {
                Map<String, Object> t = tests.get(r.get("test_items_id"));
                if (t == null) return fail(404, "测试不存在");
                int score = 0;
                int answered = 0;
                List<String> chosen = new ArrayList<>();
                for (String a : r.get("answer_id").split(",")) if (!a.trim().isEmpty()) chosen.add(a.trim());
                for (Object q : (List<?>) t.get("questions")) {
                    for (Object a : (List<?>) ((Map<?, ?>) q).get("test_answer")) {
                        Map<?, ?> ans = (Map<?, ?>) a;
                        if (chosen.contains(String.valueOf(ans.get("id")))) {
                            score += Integer.parseInt(String.valueOf(ans.get("score")));
                            answered++;
                        }
                    }
                }
                int total = ((List<?>) t.get("questions")).size();
                if (answered < total) return fail(1, "还有题目没有作答");
                String id = String.valueOf(nextResult++);
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("test_result_id", id);
                res.put("test_items_id", t.get("id"));
                res.put("title", t.get("name"));
                res.put("score", score);
                res.put("max", total * 3);
                StubServer.User u = current(st, r);
                res.put("uid", u == null ? "" : u.uid);
                results.put(id, res);
                t.put("test_num", (Integer) t.get("test_num") + 1);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("test_result_id", id);
                return ok(data);
            }
            case "ceshi/result": {
                Map<String, Object> res = results.get(r.get("id"));
                if (res == null) return fail(404, "结果不存在");
                int score = (Integer) res.get("score");
                int max = (Integer) res.get("max");
                int level = score * 3 / (max + 1);
                String[] words = {"状态良好", "轻度", "需要关注"};
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("test_result_id", res.get("test_result_id"));
                data.put("test_items_id", res.get("test_items_id"));
                data.put("title", res.get("title") + "：" + words[level]);
                data.put("desc", "得分 " + score + " / " + max);
                data.put("result_analyse", "得分越高，越需要留意这方面的状态。");
                data.put("test_pattern", "1");
                data.put("isResultUrl", 0);
                data.put("test_num", String.valueOf(tests.get(String.valueOf(res.get("test_items_id"))).get("test_num")));
                data.put("is_tester_self", String.valueOf(res.get("uid")).equals(current(st, r) == null ? "" : current(st, r).uid) ? "1" : "0");
                data.put("recommends", others(String.valueOf(res.get("test_items_id"))));
                return ok(data);
            }
            case "user/area-list": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("countryList", st.countries);
                return ok(data);
            }
            case "user/phone-exist": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("isExist", st.usersByPhone.containsKey(r.get("userName")) ? 1 : 0);
                return ok(data);
            }
            case "user/send-code": {
                String phone = r.get("userName");
                if (phone.isEmpty()) return fail(1, "请输入手机号");
                String code = String.format("%04d", random.nextInt(10_000));
                st.smsCodes.put(phone, code);
                StubServer.log("SMS code (" + r.get("smsAction") + ") for " + phone + ": " + code);
                return ok(null);
            }
            case "user/register": {
                String phone = r.get("userName");
                if (st.usersByPhone.containsKey(phone)) return fail(1, "该手机号已注册");
                if (!checkCode(st, phone, r.get("vcode"))) return fail(1, "验证码错误");
                StubServer.User u = st.addUser(phone, null);
                u.passwordMd5 = r.get("passwd");
                u.countryCode = r.get("country_code").isEmpty() ? "86" : r.get("country_code");
                return ok(null);
            }
            case "user/login": {
                String phone = r.get("userName");
                StubServer.User u = st.usersByPhone.get(phone);
                if ("2".equals(r.get("login_type"))) {
                    if (!checkCode(st, phone, r.get("vcode"))) return fail(1, "验证码错误");
                    boolean first = u == null;
                    if (first) u = st.addUser(phone, null);
                    return ok(signIn(st, u, first));
                }
                if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(r.get("passwd"))) {
                    return fail(1, "手机号或密码错误");
                }
                return ok(signIn(st, u, false));
            }
            case "user/third-login": {
                String key = r.get("login_type") + ":" + (r.get("unionid").isEmpty() ? r.get("openid") : r.get("unionid"));
                if (r.get("openid").isEmpty()) return fail(1, "缺少授权信息");
                StubServer.User u = thirdUsers.get(key);
                boolean first = u == null;
                if (first) {
                    u = st.addUser("", null);
                    st.usersByPhone.remove("");
                    u.thirdKey = key;
                    if (!r.get("nickname").isEmpty()) u.nickName = r.get("nickname");
                    thirdUsers.put(key, u);
                }
                return ok(signIn(st, u, first));
            }
            case "user/logout": {
                StubServer.User u = current(st, r);
                if (u != null) st.sessions.remove(u.accessToken);
                return ok(null);
            }
            default:
                // The older base library shares this host (pay, coupons): what is not the older
                // app's own is the main API's.
                return st.php(path, r);
        }
    }

    private static boolean checkCode(StubServer.Store st, String phone, String code) {
        String expected = st.smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) return false;
        st.smsCodes.remove(phone);
        return true;
    }

    /** Pages of 10; page 0 and 1 are both the first. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        int from = Math.max(0, page - 1) * 10;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}

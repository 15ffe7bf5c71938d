// Part of the stand-in for the app's own HTTP API (see StubServer): the tests module's data and
// endpoints on the PHP host ("ceshi/..."): the stored tests, their categories, the records of tests
// taken (the home's "real test" tips) and each user's recent experts (the experts of the expert list
// the user exchanged messages with on the IM server, latest first). The home page is built from
// this data on every request: banner tests, categories, a rotating batch of daily tests and the
// other tests ordered by hits.
package server;

import com.netease.nimlib.sdk.local.ImServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestsStore {

    /** A stored test. Price "0" is free. */
    public static final class Test {
        public final int id;
        public final String title;
        public final String content;
        public final String price;
        public final int questions;
        public int hits;
        public final int categoryId;
        public boolean banner;
        public boolean daily;

        Test(int id, String title, String content, String price, int questions, int hits, int categoryId) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.price = price;
            this.questions = questions;
            this.hits = hits;
            this.categoryId = categoryId;
        }
    }

    /** Daily tests shown per batch. */
    public static final int DAILY_BATCH = 3;

    public final List<Test> tests = new ArrayList<>();
    /** Categories: id, tab, name. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** Tests taken, newest last: test id and the taker's name. */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** Searched words and how often each was searched. */
    public final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Tests listed per page. */
    public static final int PAGE_SIZE = 10;
    private int dailyBatch;

    TestsStore() {
        addCategory(1, 1, "情绪");
        addCategory(2, 2, "性格");
        addCategory(3, 3, "婚恋");
        addCategory(4, 4, "职场");
        addCategory(5, 5, "亲子");
        Test t;
        t = addTest("焦虑自评量表", "测一测你最近的焦虑水平", "0", 20, 15230, 1); t.banner = true; t.daily = true;
        t = addTest("抑郁自评量表", "了解自己近两周的情绪状态", "0", 20, 12880, 1); t.daily = true;
        t = addTest("MBTI职业性格测试", "找到适合你的职业方向", "29.9", 93, 45210, 2); t.banner = true;
        t = addTest("你的依恋类型是哪种", "亲密关系中的你是什么样", "9.9", 36, 8321, 3); t.daily = true;
        t = addTest("恋爱中的你有多黏人", "看看你在感情里的样子", "0", 12, 6402, 3); t.daily = true;
        t = addTest("职场压力测试", "你的压力来自哪里", "6.6", 24, 3904, 4); t.daily = true;
        t = addTest("亲子沟通方式测评", "你和孩子说话的方式", "19.9", 30, 2210, 5); t.daily = true;
        addTest("九型人格测试", "认识九种性格中的自己", "39", 144, 30020, 2);
        addTest("情绪稳定性测试", "你的情绪容易起伏吗", "0", 15, 9870, 1);
        addTest("婚姻满意度测评", "测测你们的婚姻质量", "12.9", 35, 1760, 3);
        addTest("拖延症程度测试", "你是不是一个拖延的人", "0", 18, 7780, 4);
        addTest("自尊水平量表", "你如何看待自己", "4.9", 10, 5120, 1);
        addTest("孩子的学习动力测评", "找到孩子不爱学习的原因", "25", 40, 980, 5);
        recordTest(1, "小林");
        recordTest(3, "阿青");
        recordTest(4, "Momo");
        searchedFor("焦虑");
        searchedFor("焦虑");
        searchedFor("性格");
        searchedFor("恋爱");
    }

    /** Counts a search for [word] (shown in the top searches). */
    public synchronized void searchedFor(String word) {
        String w = word == null ? "" : word.trim();
        if (!w.isEmpty()) searches.merge(w, 1, Integer::sum);
    }

    private Map<String, Object> listItem(Test t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.title);
        m.put("cover", image(t));
        m.put("count", t.questions);
        m.put("desc", t.content);
        m.put("hits", t.hits);
        m.put("price", t.price);
        boolean free;
        try {
            free = Double.parseDouble(t.price) == 0;
        } catch (NumberFormatException e) {
            free = false;
        }
        m.put("isFree", free ? 2 : 1);
        return m;
    }

    /**
     * A page of tests: tab "search" keeps the tests whose name or description holds the keyword,
     * "hot_test" all of them by hits; a categoryId keeps that category's tests.
     */
    private Map<String, Object> list(StubServer.Request r) {
        String tab = r.get("tab");
        String keyword = r.get("keyword");
        int page = Math.max(1, StubServer.parseInt(r.get("page"), 1));
        int categoryId = StubServer.parseInt(r.get("categoryId"), 0);
        List<Test> found = new ArrayList<>();
        for (Test t : tests) {
            if (categoryId > 0 && t.categoryId != categoryId) continue;
            if ("search".equals(tab) && !(t.title.contains(keyword) || t.content.contains(keyword))) continue;
            found.add(t);
        }
        if ("search".equals(tab) && page == 1) searchedFor(keyword);
        if ("hot_test".equals(tab)) found.sort(Comparator.comparingInt((Test t) -> t.hits).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            items.add(listItem(found.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("testList", items);
        d.put("total", found.size());
        return d;
    }

    private List<Map<String, Object>> topSearches() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            if (words.size() >= 10) break;
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("keyWord", e.getKey());
            words.add(w);
        }
        return words;
    }

    /** Answers a "ceshi/..." path of the Java host; null for a path it doesn't know. */
    synchronized StubServer.Reply java(String path, StubServer.Request r) {
        if ("ceshi/top-search".equals(path)) return StubServer.Reply.javaOk(topSearches());
        if ("ceshi/category-list".equals(path)) return StubServer.Reply.javaOk(categoryList());
        if ("ceshi/category-tests".equals(path)) return StubServer.Reply.javaOk(categoryTests(r));
        return null;
    }

    /** The categories as the category list's tabs: id, name and tab key. */
    private List<Map<String, Object>> categoryList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.get("id")));
            m.put("name", c.get("name"));
            m.put("tab", String.valueOf(c.get("tab")));
            list.add(m);
        }
        return list;
    }

    private static boolean isFree(Test t) {
        try {
            return Double.parseDouble(t.price) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A page of one category's tests: filter "2" keeps the free ones, "3" the paid ones; year "4"
     * orders by hits, mouth "5" newest (last added) first, otherwise the stored order.
     */
    private Map<String, Object> categoryTests(StubServer.Request r) {
        int categoryId = StubServer.parseInt(r.get("categoryId"), 0);
        String filter = r.get("filter");
        int page = Math.max(1, StubServer.parseInt(r.get("page"), 1));
        List<Test> found = new ArrayList<>();
        for (Test t : tests) {
            if (categoryId > 0 && t.categoryId != categoryId) continue;
            if ("2".equals(filter) && !isFree(t)) continue;
            if ("3".equals(filter) && isFree(t)) continue;
            found.add(t);
        }
        if ("4".equals(r.get("year"))) found.sort(Comparator.comparingInt((Test t) -> t.hits).reversed());
        else if ("5".equals(r.get("mouth"))) found.sort(Comparator.comparingInt((Test t) -> t.id).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            items.add(listItem(found.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("testList", items);
        d.put("total", found.size());
        d.put("listType", 1);
        return d;
    }

    public synchronized void addCategory(int id, int tab, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("tab", tab);
        c.put("name", name);
        categories.add(c);
    }

    public synchronized Test addTest(String title, String content, String price, int questions, int hits, int categoryId) {
        Test t = new Test(tests.size() + 1, title, content, price, questions, hits, categoryId);
        tests.add(t);
        return t;
    }

    /** Someone named [name] took test [testId]: shown in the home's tips, counted in its hits. */
    public synchronized void recordTest(int testId, String name) {
        Test t = find(testId);
        if (t == null) return;
        t.hits++;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("testId", testId);
        r.put("name", name);
        records.add(r);
    }

    /** The first [size] experts [uid] exchanged messages with, latest first: uid, head, name. */
    private static List<Map<String, Object>> recentExperts(String uid, int size, ExpertStore experts) {
        Map<String, Long> talks = ImServer.get().talks(uid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ExpertStore.Expert x : experts.experts) {
            if (!talks.containsKey(x.doctorId)) continue;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("uid", Long.parseLong(x.doctorId));
            e.put("head", "");
            e.put("name", x.name);
            list.add(e);
        }
        list.sort((a, b) -> Long.compare(talks.get(String.valueOf(b.get("uid"))), talks.get(String.valueOf(a.get("uid")))));
        return new ArrayList<>(list.subList(0, Math.min(Math.max(size, 0), list.size())));
    }

    Test find(int id) {
        for (Test t : tests) if (t.id == id) return t;
        return null;
    }

    private static String link(Test t) {
        return "app://ceshi?id=" + t.id;
    }

    private static String image(Test t) {
        return StubServer.url("/h5/ceshi/cover/" + t.id);
    }

    private static String price(Test t) {
        try {
            return Double.parseDouble(t.price) == 0 ? "免费" : t.price;
        } catch (NumberFormatException e) {
            return t.price;
        }
    }

    private Map<String, Object> section(int type, List<Map<String, Object>> body) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("type", type);
        s.put("body", body);
        return s;
    }

    private List<Test> dailyTests() {
        List<Test> list = new ArrayList<>();
        for (Test t : tests) if (t.daily) list.add(t);
        return list;
    }

    /** The daily tests of the current batch; batches go round the daily tests. */
    private Map<String, Object> dailySection() {
        List<Test> daily = dailyTests();
        List<Map<String, Object>> body = new ArrayList<>();
        if (!daily.isEmpty()) {
            int batches = (daily.size() + DAILY_BATCH - 1) / DAILY_BATCH;
            int from = (dailyBatch % batches) * DAILY_BATCH;
            for (int i = from; i < Math.min(from + DAILY_BATCH, daily.size()); i++) {
                Test t = daily.get(i);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("dailyTitle", t.title);
                b.put("dailyContent", t.content);
                b.put("dailyImageUrl", image(t));
                b.put("dailyLinkUrl", link(t));
                b.put("price", price(t));
                body.add(b);
            }
        }
        Map<String, Object> s = section(10, body);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("title", "每日一测");
        s.put("head", head);
        return s;
    }

    private List<Map<String, Object>> home() {
        List<Map<String, Object>> sections = new ArrayList<>();
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Test t : tests) {
            if (!t.banner) continue;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("bannerName", t.title);
            b.put("bannerLinkUrl", link(t));
            b.put("bannerImageUrl", image(t));
            banners.add(b);
        }
        sections.add(section(8, banners));

        List<Map<String, Object>> tips = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && tips.size() < 10; i--) {
            Map<String, Object> r = records.get(i);
            Test t = find((Integer) r.get("testId"));
            if (t == null) continue;
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("realTestTitle", t.title);
            tip.put("realTestName", r.get("name"));
            tip.put("realTestLinkUrl", link(t));
            tips.add(tip);
        }
        Map<String, Object> category = section(9, tips);
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            Map<String, Object> cb = new LinkedHashMap<>();
            cb.put("categoryTab", c.get("tab"));
            cb.put("categoryName", c.get("name"));
            cb.put("categoryId", c.get("id"));
            cb.put("categoryUrl", StubServer.url("/h5/ceshi/category/" + c.get("id")));
            cats.add(cb);
        }
        category.put("category", cats);
        sections.add(category);

        sections.add(dailySection());

        List<Test> byHits = new ArrayList<>(tests);
        byHits.sort(Comparator.comparingInt((Test t) -> t.hits).reversed());
        boolean first = true;
        // The first recommended section holds every recommended test (the search page lists them
        // as its hot tests); the home shows its first and the others from their own sections.
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Test t : byHits) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("recommendedTitle", t.title);
            b.put("recommendedContent", t.content);
            b.put("recommendedPrice", price(t));
            b.put("recommendedNum", String.valueOf(t.questions));
            b.put("recommendedHits", String.valueOf(t.hits));
            b.put("recommendedUrl", image(t));
            b.put("recommendedLinkUrl", link(t));
            b.put("recommendIsFirst", first);
            // The same test as a list item: the search page lists this section's tests.
            b.putAll(listItem(t));
            first = false;
            hot.add(b);
            List<Map<String, Object>> body = hot.size() == 1 ? hot : new ArrayList<>();
            if (body != hot) body.add(b);
            sections.add(section(11, body));
        }
        return sections;
    }

    /** The user of the request's session, or null. */
    private static StubServer.User current(StubServer.Store st, StubServer.Request r) {
        StubServer.User u = st.sessions.get(r.get("accessToken"));
        if (u == null) return null;
        String uid = r.get("uid");
        return uid.isEmpty() || uid.equals(u.uid) ? u : null;
    }

    /** Answers a "ceshi/..." path; null for a path it doesn't know. */
    synchronized StubServer.Reply php(String path, StubServer.Request r, StubServer.Store st) {
        switch (path) {
            case "ceshi/home":
                return StubServer.Reply.ok(home());
            case "ceshi/list":
                return StubServer.Reply.ok(list(r));
            case "ceshi/daily-change":
                dailyBatch++;
                return StubServer.Reply.ok(dailySection());
            case "ceshi/coupons": {
                StubServer.User u = current(st, r);
                if (u == null) return StubServer.Reply.fail(401, "请先登录");
                return StubServer.Reply.ok(st.pay.coupons(u.uid, PayStore.SCOPE_TESTS));
            }
            case "ceshi/recent-experts": {
                StubServer.User u = current(st, r);
                if (u == null) return StubServer.Reply.fail(401, "请先登录");
                return StubServer.Reply.ok(recentExperts(u.uid, StubServer.parseInt(r.get("size"), 20), st.experts));
            }
            default:
                return null;
        }
    }
}

// Part of the replacement of the app's servers (see StubServer): the experts of the consultation
// list and their search — the filter options (categories, areas, sort orders, grouped filters) and
// one page of the experts that match a query's filters.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class ExpertStore {
    /** Experts per page of the search. */
    public static final int PAGE_SIZE = 10;

    /** An expert listed by the consultation search. */
    public static final class Expert {
        public final String doctorId;
        public final String name;
        public final String provinceCode;
        public final String cityCode;
        public final double price;
        public final double hours;
        public final String certifications;
        /** Category ids (second-level ones; the parent category matches too). */
        public final Set<Integer> cates = new HashSet<>();
        public final Set<Integer> enquiries = new HashSet<>();
        public final List<String> tags = new ArrayList<>();
        public int ageKey;
        public int titleKey;
        public int genderKey;
        public boolean online;
        public int orders;
        /** The users' rating (0 to 5) and how many users have consulted the expert. */
        public double feedbackRate;
        public int consulters;

        public Expert(String doctorId, String name, String provinceCode, String cityCode, double price, double hours,
               String certifications) {
            this.doctorId = doctorId;
            this.name = name;
            this.provinceCode = provinceCode;
            this.cityCode = cityCode;
            this.price = price;
            this.hours = hours;
            this.certifications = certifications;
        }
    }

    public final List<Expert> experts = new ArrayList<>();
    /** Provinces: code, name, and their cities (code, name). */
    final Map<String, String> provinces = new LinkedHashMap<>();
    final Map<String, Map<String, String>> cities = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories;

    ExpertStore(List<Map<String, Object>> categories) {
        this.categories = categories;
        addProvince("110000", "北京", "110105", "朝阳区", "110108", "海淀区");
        addProvince("310000", "上海", "310104", "徐汇区", "310115", "浦东新区");
        addProvince("440000", "广东", "440100", "广州", "440300", "深圳");
        add(expert("1001", "林静", "110000", "110108", 300, 1200.5, "国家二级心理咨询师", 2, 1, 2, true, 58, 4.8, 41,
                new int[]{11, 12}, new int[]{1, 2}, "焦虑", "抑郁", "情绪管理"));
        add(expert("1002", "周明远", "310000", "310104", 500, 3400, "注册心理师", 3, 2, 1, false, 130, 4.9, 96,
                new int[]{22, 21}, new int[]{1, 3}, "婚姻", "亲密关系"));
        add(expert("1003", "陈思", "440000", "440300", 200, 420, "国家二级心理咨询师", 1, 1, 2, true, 12, 4.5, 10,
                new int[]{31}, new int[]{2}, "职场", "压力"));
        add(expert("1004", "王一", "110000", "110105", 800, 5200, "注册督导师", 3, 3, 1, true, 260, 5.0, 187,
                new int[]{12, 31}, new int[]{1, 2, 3}, "抑郁", "职业发展"));
        add(expert("1005", "赵晴", "440000", "440100", 150, 260, "心理咨询师", 1, 1, 2, false, 8, 3.5, 7,
                new int[]{21}, new int[]{2}, "失恋", "自我成长"));
        add(expert("1006", "孙浩", "310000", "310115", 400, 1800, "注册心理师", 2, 2, 1, true, 77, 4.6, 52,
                new int[]{11, 22}, new int[]{1, 2}, "焦虑", "婚姻"));
    }

    private void addProvince(String code, String name, String... cityPairs) {
        provinces.put(code, name);
        Map<String, String> c = new LinkedHashMap<>();
        for (int i = 0; i + 1 < cityPairs.length; i += 2) c.put(cityPairs[i], cityPairs[i + 1]);
        cities.put(code, c);
    }

    private static Expert expert(String id, String name, String province, String city, double price, double hours,
                                 String cert, int age, int title, int gender, boolean online, int orders, double rate, int consulters,
                                 int[] cates, int[] enquiries, String... tags) {
        Expert e = new Expert(id, name, province, city, price, hours, cert);
        e.ageKey = age;
        e.titleKey = title;
        e.genderKey = gender;
        e.online = online;
        e.orders = orders;
        e.feedbackRate = rate;
        e.consulters = consulters;
        for (int c : cates) e.cates.add(c);
        for (int q : enquiries) e.enquiries.add(q);
        e.tags.addAll(Arrays.asList(tags));
        return e;
    }

    /**
     * The topics above the expert search list: a scene topic per category (with how many experts
     * work in it, opening the list of that category) and an expert topic per online expert.
     */
    public synchronized Map<String, Object> specialTopics() {
        List<Map<String, Object>> scenes = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            if (!"0".equals(String.valueOf(c.get("parentId")))) continue;
            int id = Integer.parseInt(String.valueOf(c.get("id")));
            int count = 0;
            for (Expert e : experts) if (e.cates.contains(id)) count++;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("title", c.get("name"));
            t.put("subTitle", count + "位咨询师");
            t.put("url", "ydl-user://consult/list?category=" + id);
            scenes.add(t);
        }
        List<Map<String, Object>> doctors = new ArrayList<>();
        for (Expert e : experts) {
            if (!e.online || doctors.size() == 6) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("title", e.name);
            t.put("url", "ydl-user://consult/list?searchWord=" + e.name);
            doctors.add(t);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sceneSpecialTopics", scenes);
        data.put("doctorSpecialTopics", doctors);
        return data;
    }

    /** The hot search words: the names of the most ordered experts, most ordered first (at most six). */
    public synchronized Map<String, Object> hotSearch() {
        List<Expert> byOrders = new ArrayList<>(experts);
        byOrders.sort((a, b) -> Integer.compare(b.orders, a.orders));
        List<String> words = new ArrayList<>();
        for (Expert e : byOrders) {
            if (words.size() == 6) break;
            words.add(e.name);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("keywords", words);
        return data;
    }

    /** The consult assistant is on for the home page and the expert list while some expert is online. */
    public synchronized boolean assistantShown(String origin) {
        if (!"home_index".equals(origin) && !"doctor_list".equals(origin)) return false;
        return assistantUid() != 0L;
    }

    /** The assistant to talk to: the online expert with the fewest orders; 0 when none is online. */
    public synchronized long assistantUid() {
        Expert best = null;
        for (Expert e : experts) {
            if (e.online && (best == null || e.orders < best.orders)) best = e;
        }
        if (best == null) return 0L;
        try {
            return Long.parseLong(best.doctorId);
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    public synchronized void add(Expert e) {
        experts.add(e);
    }

    // ---- filter options ----

    private static Map<String, Object> keyValue(int key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("value", value);
        return m;
    }

    private static List<Map<String, Object>> keyValues(String... values) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) list.add(keyValue(i, values[i]));
        return list;
    }

    /** The filter options, in the shape both the search screen and the expert list read. */
    synchronized Map<String, Object> conditions() {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> cates = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("cateId", 0);
        all.put("cateName", "全部");
        cates.add(all);
        for (Map<String, Object> c : categories) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cateId", c.get("id"));
            item.put("cateName", c.get("name"));
            cates.add(item);
        }
        d.put("cates", cates);
        d.put("reorder", keyValues("综合排序", "价格从低到高", "价格从高到低", "咨询时长最多"));
        List<Map<String, Object>> regions = new ArrayList<>();
        regions.add(region("", "全国", new LinkedHashMap<>()));
        for (Map.Entry<String, String> p : provinces.entrySet()) {
            regions.add(region(p.getKey(), p.getValue(), cities.get(p.getKey())));
        }
        d.put("region", regions);
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("showType", keyValues("全部", "在线"));
        filters.put("enquiry", withoutFirst(keyValues("", "视频", "语音", "面对面")));
        filters.put("age", withoutFirst(keyValues("", "3年以下", "3-5年", "5年以上")));
        filters.put("title", withoutFirst(keyValues("", "心理咨询师", "注册心理师", "注册督导师")));
        filters.put("other", withoutFirst(keyValues("", "男咨询师", "女咨询师")));
        filters.put("doctorEdu", new ArrayList<>());
        filters.put("specialityCrowd", new ArrayList<>());
        d.put("filters", filters);
        d.put("highlighter", new ArrayList<>());
        return d;
    }

    private static List<Map<String, Object>> withoutFirst(List<Map<String, Object>> list) {
        return new ArrayList<>(list.subList(1, list.size()));
    }

    private static Map<String, Object> region(String code, String name, Map<String, String> subs) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("key", code.isEmpty() ? null : code);
        r.put("value", name);
        r.put("code", code);
        List<Map<String, Object>> sub = new ArrayList<>();
        if (!subs.isEmpty()) {
            Map<String, Object> any = new LinkedHashMap<>();
            any.put("value", "全部");
            any.put("key", null);
            sub.add(any);
        }
        for (Map.Entry<String, String> s : subs.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("value", s.getValue());
            item.put("key", s.getKey());
            sub.add(item);
        }
        r.put("sub", sub);
        return r;
    }

    // ---- search ----

    private static Set<Integer> ints(String csv) {
        Set<Integer> set = new HashSet<>();
        for (String s : csv.split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            try {
                set.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
                // not an id: matches nothing
                set.add(Integer.MIN_VALUE);
            }
        }
        return set;
    }

    private static Double price(String s) {
        try {
            return s.isEmpty() ? null : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The parent id of a category id (0 for a top-level one). */
    private int parentOf(int id) {
        for (Map<String, Object> c : categories) {
            if (((Number) c.get("id")).intValue() == id) return ((Number) c.get("parentId")).intValue();
        }
        return 0;
    }

    private boolean inCategories(Expert e, Set<Integer> wanted) {
        for (int c : e.cates) {
            if (wanted.contains(c) || wanted.contains(parentOf(c))) return true;
        }
        return false;
    }

    /**
     * One page of the experts matching the query's filters: searchWord (name, tags or
     * certifications), categories, province, city, showType (1: online only), enquirys, ages,
     * title, others (1: men, 2: women), minPrice/maxPrice, sorted by reorder, page from 1.
     */
    synchronized Map<String, Object> search(Function<String, String> q) {
        String word = q.apply("searchWord");
        Set<Integer> cates = ints(q.apply("categories"));
        cates.remove(0);
        String province = q.apply("province");
        String city = q.apply("city");
        Set<Integer> enquiries = ints(q.apply("enquirys"));
        Set<Integer> ages = ints(q.apply("ages"));
        Set<Integer> titles = ints(q.apply("title"));
        Set<Integer> others = ints(q.apply("others"));
        Double min = price(q.apply("minPrice"));
        Double max = price(q.apply("maxPrice"));
        boolean onlineOnly = "1".equals(q.apply("showType"));
        List<Expert> found = new ArrayList<>();
        for (Expert e : experts) {
            if (!word.isEmpty() && !e.name.contains(word) && !e.certifications.contains(word)
                    && e.tags.stream().noneMatch(t -> t.contains(word))) continue;
            if (!cates.isEmpty() && !inCategories(e, cates)) continue;
            if (!province.isEmpty() && !province.equals(e.provinceCode)) continue;
            if (!city.isEmpty() && !city.equals(e.cityCode)) continue;
            if (onlineOnly && !e.online) continue;
            if (!enquiries.isEmpty() && Collections.disjoint(enquiries, e.enquiries)) continue;
            if (!ages.isEmpty() && !ages.contains(e.ageKey)) continue;
            if (!titles.isEmpty() && !titles.contains(e.titleKey)) continue;
            if (!others.isEmpty() && !others.contains(e.genderKey)) continue;
            if (min != null && e.price < min) continue;
            if (max != null && e.price > max) continue;
            found.add(e);
        }
        switch (q.apply("reorder")) {
            case "1":
                found.sort(Comparator.comparingDouble(e -> e.price));
                break;
            case "2":
                found.sort(Comparator.comparingDouble((Expert e) -> e.price).reversed());
                break;
            case "3":
                found.sort(Comparator.comparingDouble((Expert e) -> e.hours).reversed());
                break;
            default:
                found.sort(Comparator.comparingInt((Expert e) -> e.orders).reversed());
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.apply("page")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(json(found.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("pages", pages);
        return d;
    }

    private Map<String, Object> json(Expert e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("doctorId", e.doctorId);
        m.put("uid", e.doctorId);
        m.put("name", e.name);
        m.put("head", "");
        m.put("province", provinces.get(e.provinceCode));
        Map<String, String> c = cities.get(e.provinceCode);
        m.put("city", c == null ? null : c.get(e.cityCode));
        m.put("tags", String.join("|", e.tags));
        m.put("teamCertifications", e.certifications);
        m.put("linkUrl", StubServer.url("/h5/expert/" + e.doctorId));
        m.put("minBookingPrice", String.valueOf(e.price));
        m.put("allSaleDuration", e.hours);
        m.put("zixunOrderNum", e.orders);
        m.put("feedbackRate", e.feedbackRate);
        m.put("zixunOrderUser", e.consulters);
        m.put("isListening", e.online);
        return m;
    }
}

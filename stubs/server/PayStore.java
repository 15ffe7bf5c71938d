// Part of the stand-in for the app's own HTTP API (see StubServer): the pay module's data and
// endpoints on the PHP host ("pay/...", "uc/mybalance"): orders, each user's balance, balance recharges and the
// users' coupons (red packets), which the user centre counts and lists on the Java host ("coupon/new-count", "coupon/list":
// a coupon is new until a list showed it; the red packet list's "auth/coupon/testCoupon"). The WeChat and Alipay parameters it hands out are made from the
// stored order; no payment service stands behind them, so an order is only ever paid from the
// balance, and the balance only grows by a recharge that WeChat or Alipay reports paid (rechargePaid,
// which only a test calls). Paying a red packet's order sends the packet (Store.orderPaid). The H5
// pay dialog buys goods (courses) with a coupon: "pay/goods-..." give the price and the best coupon,
// the user's coupons, a coupon by its code and the order, in the envelope that dialog checks (code
// 200).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayStore {

    /** Coupons usable on tests. */
    public static final String SCOPE_TESTS = "tests";
    /** Coupons usable on consultations. */
    public static final String SCOPE_CONSULT = "consult";
    /** Coupons usable on courses (the pay dialog's goods). */
    public static final String SCOPE_COURSE = "course";

    /** goodsId -> title and price of the goods the pay dialog sells. */
    public final Map<String, Object[]> goods = new LinkedHashMap<>();

    /** An order to pay. */
    public static final class Order {
        public final String payId;
        public final String uid;
        public final String title;
        public final BigDecimal amount;
        public boolean paid;
        public final long created = System.currentTimeMillis() / 1000;

        Order(String payId, String uid, String title, BigDecimal amount) {
            this.payId = payId;
            this.uid = uid;
            this.title = title;
            this.amount = amount;
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payId", payId);
            m.put("title", title);
            m.put("money", amount.toPlainString());
            m.put("status", paid ? 1 : 0);
            m.put("createTime", created);
            return m;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextOrder = 1;
    private int nextRecharge = 1;
    private int nextCoupon = 1;

    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** uid -> balance. */
    public final Map<String, BigDecimal> balances = new HashMap<>();
    /** rechargeId -> uid, money and whether it was paid. */
    public final Map<String, Map<String, Object>> recharges = new LinkedHashMap<>();
    /** uid -> the user's coupons. */
    public final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();

    PayStore() {
        goods.put("101", new Object[]{"情绪管理入门课", new BigDecimal("99.00")});
        goods.put("102", new Object[]{"亲密关系必修课", new BigDecimal("199.00")});
    }

    /** Makes an unpaid order of [uid] for [amount] yuan; returns it. */
    public synchronized Order addOrder(String uid, String title, String amount) {
        String payId = "P" + (System.currentTimeMillis() / 1000) + String.format("%04d", nextOrder++);
        Order o = new Order(payId, uid, title, new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP));
        orders.put(payId, o);
        return o;
    }

    /** Gives [uid] a coupon worth [money] for [scope], valid until [end] ("" for no end). */
    public synchronized Map<String, Object> addCoupon(String uid, String scope, String title, float money, String end) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(nextCoupon++));
        c.put("coupon_money", money);
        c.put("uid", uid);
        c.put("title", title);
        c.put("explain", SCOPE_TESTS.equals(scope) ? "测试可用" : "咨询可用");
        c.put("use_type", end.isEmpty() ? 1 : 2);
        c.put("use_time_end", end);
        c.put("scope", scope);
        c.put("status", 0);
        c.put("is_new", 1);
        coupons.computeIfAbsent(uid, k -> new ArrayList<>()).add(c);
        return c;
    }

    /** The unused coupons of [uid] for [scope]. */
    public synchronized List<Map<String, Object>> coupons(String uid, String scope) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons.getOrDefault(uid, new ArrayList<>())) {
            if (scope.equals(c.get("scope")) && Integer.valueOf(0).equals(c.get("status"))) list.add(c);
        }
        return list;
    }

    public synchronized BigDecimal balance(String uid) {
        return balances.getOrDefault(uid, BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * What WeChat or Alipay tells the server once the recharge [rechargeId] is paid (neither pays
     * here: only a test's code says so): its money goes to its user's balance, once.
     */
    public synchronized void rechargePaid(String rechargeId) {
        Map<String, Object> rc = recharges.get(rechargeId);
        if (rc == null || Boolean.TRUE.equals(rc.get("paid"))) return;
        rc.put("paid", true);
        String uid = (String) rc.get("uid");
        balances.put(uid, balance(uid).add(new BigDecimal((String) rc.get("money"))));
    }

    private String nonce() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    /** WeChat's app-pay parameters for a prepay of [id] (an order or a recharge). */
    private Map<String, Object> wxOrder(String id) {
        Map<String, Object> option = new LinkedHashMap<>();
        String nonce = nonce();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + StubServer.md5(id + nonce).substring(0, 24).toLowerCase();
        option.put("appid", "wx-local");
        option.put("partnerid", "local");
        option.put("prepayid", prepay);
        option.put("noncestr", nonce);
        option.put("timestamp", timestamp);
        option.put("sign", StubServer.md5("appid=wx-local&noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + timestamp));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", id);
        m.put("option", option);
        return m;
    }

    /** Alipay's signed order string for [id] and [amount]. */
    private String aliSign(String id, String subject, BigDecimal amount) {
        String content = "app_id=local&biz_content={\"out_trade_no\":\"" + id + "\",\"total_amount\":\""
                + amount.toPlainString() + "\",\"subject\":\"" + subject + "\"}&charset=utf-8&method=alipay.trade.app.pay";
        return content + "&sign=" + StubServer.md5(content);
    }

    /** The user of the request's session, or null. */
    private static StubServer.User current(StubServer.Store st, StubServer.Request r) {
        StubServer.User u = st.sessions.get(r.get("accessToken"));
        if (u == null) return null;
        String uid = r.get("uid");
        return uid.isEmpty() || uid.equals(u.uid) ? u : null;
    }

    /** The request's order if it belongs to [u] and is still unpaid; else the failure reply. */
    private Object unpaidOrder(StubServer.User u, String payId) {
        Order o = orders.get(payId);
        if (o == null || !o.uid.equals(u.uid)) return StubServer.Reply.fail(404, "订单不存在");
        if (o.paid) return StubServer.Reply.fail(1, "订单已支付");
        return o;
    }

    /** Answers a "pay/..." path; null for a path it doesn't know. */
    synchronized StubServer.Reply php(String path, StubServer.Request r, StubServer.Store st) {
        if (!path.startsWith("pay/") && !path.equals("uc/mybalance")) return null;
        StubServer.User u = current(st, r);
        if (u == null) return StubServer.Reply.fail(401, "请先登录");
        switch (path) {
            case "pay/create-order": {
                BigDecimal money;
                try {
                    money = new BigDecimal(r.get("money"));
                } catch (NumberFormatException e) {
                    return StubServer.Reply.fail(1, "金额有误");
                }
                if (money.signum() <= 0) return StubServer.Reply.fail(1, "金额有误");
                String title = r.get("title").isEmpty() ? "订单" : r.get("title");
                return StubServer.Reply.ok(addOrder(u.uid, title, money.toPlainString()).json());
            }
            case "pay/order-info": {
                Order o = orders.get(r.get("payId"));
                if (o == null || !o.uid.equals(u.uid)) return StubServer.Reply.fail(404, "订单不存在");
                return StubServer.Reply.ok(o.json());
            }
            case "pay/balance":
            case "uc/mybalance": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("balance", balance(u.uid).floatValue());
                Map<String, Object> reply = StubServer.envelope(0, "success", d);
                reply.put("status", 200);
                return StubServer.Reply.json(reply);
            }
            case "pay/charge": {
                Object o = unpaidOrder(u, r.get("payId"));
                if (o instanceof StubServer.Reply) return (StubServer.Reply) o;
                Order order = (Order) o;
                BigDecimal balance = balance(u.uid);
                if (balance.compareTo(order.amount) < 0) return StubServer.Reply.fail(1, "余额不足");
                balances.put(u.uid, balance.subtract(order.amount));
                order.paid = true;
                st.orderPaid(order.payId);
                return StubServer.Reply.ok(order.json());
            }
            case "pay/wx-pay": {
                Object o = unpaidOrder(u, r.get("payId"));
                if (o instanceof StubServer.Reply) return (StubServer.Reply) o;
                return StubServer.Reply.ok(wxOrder(((Order) o).payId));
            }
            case "pay/ali-pay": {
                Object o = unpaidOrder(u, r.get("payId"));
                if (o instanceof StubServer.Reply) return (StubServer.Reply) o;
                Order order = (Order) o;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rechargeId", null);
                d.put("money", order.amount.toPlainString());
                d.put("aliSign", aliSign(order.payId, order.title, order.amount));
                return StubServer.Reply.ok(d);
            }
            case "pay/recharge": {
                BigDecimal money;
                try {
                    money = new BigDecimal(r.get("money")).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    return StubServer.Reply.fail(1, "请输入充值金额");
                }
                if (money.signum() <= 0) return StubServer.Reply.fail(1, "请输入充值金额");
                String id = "R" + (System.currentTimeMillis() / 1000) + String.format("%04d", nextRecharge++);
                Map<String, Object> rc = new LinkedHashMap<>();
                rc.put("uid", u.uid);
                rc.put("money", money.toPlainString());
                rc.put("paid", false);
                recharges.put(id, rc);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rechargeId", id);
                d.put("money", money.toPlainString());
                d.put("aliInfo", wxOrder(id).get("option"));
                d.put("aliSign", aliSign(id, "余额充值", money));
                return StubServer.Reply.ok(d);
            }
            case "pay/wx-recharge": {
                Map<String, Object> rc = recharges.get(r.get("rechargeId"));
                if (rc == null || !u.uid.equals(rc.get("uid"))) return StubServer.Reply.fail(404, "充值单不存在");
                if (Boolean.TRUE.equals(rc.get("paid"))) return StubServer.Reply.fail(1, "充值单已支付");
                return StubServer.Reply.ok(wxOrder(r.get("rechargeId")));
            }
            default:
                return goods(path, r, u);
        }
    }

    /** Answers the user centre's coupon paths of the Java host ("coupon/...", "auth/coupon/testCoupon"); null for others. */
    synchronized StubServer.Reply java(String path, StubServer.Request r, StubServer.Store st) {
        if (!path.equals("coupon/new-count") && !path.equals("coupon/list") && !path.equals("auth/coupon/testCoupon")) return null;
        StubServer.User u = current(st, r);
        if (u == null) return StubServer.Reply.fail(401, "请先登录");
        if (path.equals("auth/coupon/testCoupon")) {
            // All the user's coupons, as the red packet list reads them: status 2 unused, 3 used.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : coupons.getOrDefault(u.uid, new ArrayList<>())) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                m.put("status", Integer.valueOf(0).equals(c.get("status")) ? 2 : 3);
                String end = (String) c.get("use_time_end");
                m.put("isExpired", !end.isEmpty() && end.compareTo(today) < 0);
                list.add(m);
            }
            return StubServer.Reply.javaOk(list);
        }
        List<Map<String, Object>> mine = usable(u.uid, null);
        if (path.equals("coupon/new-count")) {
            int count = 0;
            for (Map<String, Object> c : mine) if (Integer.valueOf(1).equals(c.get("is_new"))) count++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", count);
            return StubServer.Reply.ok(d);
        }
        // One page of 20, newest first; the coupons read are no longer new.
        int page = Math.max(1, StubServer.parseInt(r.get("page"), 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = mine.size() - 1 - (page - 1) * 20; i >= 0 && list.size() < 20; i--) {
            list.add(new LinkedHashMap<>(mine.get(i)));
            mine.get(i).put("is_new", 0);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("total", mine.size());
        return StubServer.Reply.ok(d);
    }

    private static StubServer.Reply dialogOk(Object data) {
        return StubServer.Reply.json(StubServer.envelope(200, "success", data));
    }

    /** A coupon of the store as the pay dialog reads it (Coupon). */
    private static Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id"));
        m.put("code", String.format("YDL%05d", Integer.parseInt((String) c.get("id"))));
        m.put("title", c.get("title"));
        m.put("amount", c.get("coupon_money"));
        m.put("discountCont", c.get("explain"));
        m.put("useCondition", "无门槛");
        m.put("endDate", c.get("use_time_end"));
        m.put("couponType", "1");
        return m;
    }

    /** The unused coupons of [uid] that buy goods of [scope] (any scope when null). */
    private List<Map<String, Object>> usable(String uid, String scope) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons.getOrDefault(uid, new ArrayList<>())) {
            if (Integer.valueOf(0).equals(c.get("status")) && (scope == null || scope.equals(c.get("scope")))) list.add(c);
        }
        return list;
    }

    /** The unused coupon of [uid] with [code], or null. */
    private Map<String, Object> byCode(String uid, String code) {
        for (Map<String, Object> c : usable(uid, null)) {
            if (coupon(c).get("code").equals(code)) return c;
        }
        return null;
    }

    /** Answers the pay dialog's "pay/goods-..." and coupon paths; null for others. */
    private StubServer.Reply goods(String path, StubServer.Request r, StubServer.User u) {
        switch (path) {
            case "pay/goods-info": {
                Object[] g = goods.get(r.get("goodsId"));
                if (g == null) return StubServer.Reply.fail(404, "商品不存在");
                Map<String, Object> best = null;
                for (Map<String, Object> c : usable(u.uid, SCOPE_COURSE)) {
                    if (best == null || ((Number) c.get("coupon_money")).floatValue() > ((Number) best.get("coupon_money")).floatValue()) best = c;
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("title", g[0]);
                d.put("goodsId", r.get("goodsId"));
                d.put("orderType", r.get("orderType"));
                d.put("isVirtual", "1");
                d.put("isShowCoupon", true);
                d.put("applyFee", ((BigDecimal) g[1]).floatValue());
                d.put("availableMoney", balance(u.uid).floatValue());
                d.put("ybBalance", balance(u.uid).toPlainString());
                d.put("maxCoupon", best == null ? null : coupon(best));
                return dialogOk(d);
            }
            case "pay/coupon-list": {
                List<Map<String, Object>> available = new ArrayList<>(), unavailable = new ArrayList<>();
                for (Map<String, Object> c : usable(u.uid, null)) {
                    boolean fits = !"3".equals(r.get("services")) || SCOPE_COURSE.equals(c.get("scope"));
                    (fits ? available : unavailable).add(coupon(c));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("available", available);
                d.put("unAvailable", unavailable);
                d.put("availableCount", available.size());
                d.put("unAvailableCount", unavailable.size());
                return dialogOk(d);
            }
            case "pay/use-coupon": {
                Map<String, Object> c = byCode(u.uid, r.get("couponCode"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("couponInfo", c == null ? null : coupon(c));
                d.put("isAvailable", c != null);
                d.put("msg", c == null ? "优惠码无效" : "");
                return dialogOk(d);
            }
            case "pay/goods-order": {
                Object[] g = goods.get(r.get("goodsId"));
                if (g == null) return StubServer.Reply.fail(404, "商品不存在");
                Map<String, Object> c = r.get("code").isEmpty() ? null : byCode(u.uid, r.get("code"));
                if (!r.get("code").isEmpty() && c == null) return StubServer.Reply.fail(1, "优惠券不可用");
                BigDecimal due = (BigDecimal) g[1];
                if (c != null) due = due.subtract(new BigDecimal(c.get("coupon_money").toString())).max(BigDecimal.ZERO);
                Order order = addOrder(u.uid, (String) g[0], due.toPlainString());
                BigDecimal balance = balance(u.uid);
                // Paid at once when the coupon covers it, or the balance may pay and covers the rest.
                if (due.signum() == 0 || ("2".equals(r.get("payType")) && balance.compareTo(due) >= 0)) {
                    balances.put(u.uid, balance.subtract(due));
                    order.paid = true;
                    if (c != null) c.put("status", 1);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("orderId", order.payId);
                d.put("uid", u.uid);
                d.put("title", order.title);
                d.put("rechargeMoney", due.floatValue());
                d.put("payStatus", order.paid);
                d.put("payId", order.payId);
                return dialogOk(d);
            }
            default:
                return null;
        }
    }
}

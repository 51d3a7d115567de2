// Stand-in for the wallet endpoints of the Play/wallet service (/wallet/info, see com.evmebex.android.pay.service.
// WalletApi; the bill list /services/v1/purse/deal, see com.evmebex.android.me.api.WalletApi) and of recharge
// and the withdraw (its notice lines /wdnotice, then the application /wdapplyv2 taken from the balance), and of recharge
// (packages, gou_liang balance, recharge orders and their payment state, see com.evmebex.pay.api.ServicePayApi,
// com.evmebex.pay.api.PlayOrderApi and com.evmebex.chatroom.service.PurseApi), which can't be had: each user's balance (in fen), gou_liang and bills, the
// packages and the orders are held here in memory, set only by the seed methods and by calls. An order is paid only
// when a test says so (markPaid): there is no payment channel here, so every order stays unpaid.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds balances, gou_liang, bills, packages, orders and daily withdraw counts in memory. Amounts
 * are in fen and are shown as yuan text by yuan, for example -1205 gives "-12.05". Bill and order
 * ids share one counter, so order R1001 and payment P1001 come from the same number. Withdraw
 * counts are keyed by the local date, so they start again when the day changes.
 */
public class WalletHandlers {

    private static final int PAGE_SIZE = 20;
    /** Withdraws a user may apply for in a day (the app's words: 每日转出次数有限). */
    private static final int WITHDRAWS_A_DAY = 3;

    private final HttpStubServer http;
    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> bills = new ConcurrentHashMap<>();
    private final AtomicLong nextBill = new AtomicLong(1000);
    private final Map<String, Long> gouLiang = new ConcurrentHashMap<>();
    private final List<JsonObject> packages = new ArrayList<>();
    /** Recharge orders by payment_trans_no: user_id, recharge_id, gou_liang, is_payed. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Withdraw applications by "userId:day". */
    private final Map<String, Integer> withdraws = new ConcurrentHashMap<>();

    private WalletHandlers(HttpStubServer http) {
        this.http = http;
    }

    /** Adds the wallet endpoints to the HTTP stand-in. */
    public static WalletHandlers register(HttpStubServer http) {
        WalletHandlers h = new WalletHandlers(http);
        http.route("/wallet/info", h::info);
        http.route("/services/v1/purse/deal", h::deal);
        http.route("/services/v1/purse/wdnotice", h::withdrawNotice);
        http.route("/services/v1/purse/wdapplyv2", h::withdrawApply);
        http.route("/services/v1/purse/balance", h::gouLiangBalance);
        http.route("/services/v1/purse/rclist", h::rcList);
        http.route("/services/v1/purse/recharge", h::recharge);
        // the pay sheet (NewPayActivity) places the same recharge order here
        http.route("/services/v1/order/place", h::recharge);
        http.route("/play/order/status", h::orderStatus);
        http.route("/services/v1/payment/detail", h::paymentDetail);
        return h;
    }

    // ---- seeds and state, for tests ----

    /** Sets a user's balance, in fen. */
    public void seedBalance(String userId, long fen) {
        balances.put(userId, fen);
    }

    public long balanceOf(String userId) {
        return balances.getOrDefault(userId, 0L);
    }

    /** Adds a bill (newest first in the list) to a user's record. */
    public synchronized void seedBill(String userId, String desc, long fen) {
        JsonObject b = new JsonObject();
        long id = nextBill.incrementAndGet();
        b.addProperty("id", id);
        b.addProperty("user_id", userId);
        b.addProperty("trade_no", "T" + id);
        b.addProperty("biz_desc", desc);
        b.addProperty("trade_fee", String.valueOf(fen));
        b.addProperty("trade_fee_str", yuan(fen));
        b.addProperty("trade_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        b.addProperty("type", fen >= 0 ? "1" : "2");
        bills.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, b);
    }

    /** Adds a recharge package: gou_liang bought for cash (yuan text). */
    public synchronized void seedPackage(int rechargeId, long gouLiangAmount, String cash) {
        JsonObject p = new JsonObject();
        p.addProperty("r_id", rechargeId);
        p.addProperty("pt_id", String.valueOf(rechargeId));
        p.addProperty("gou_liang", String.valueOf(gouLiangAmount));
        p.addProperty("cash", cash);
        packages.add(p);
    }

    public void seedGouLiang(String userId, long amount) {
        gouLiang.put(userId, amount);
    }

    public long gouLiangOf(String userId) {
        return gouLiang.getOrDefault(userId, 0L);
    }

    /** The recharge orders placed so far (copies). */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) list.add(o.deepCopy());
        return list;
    }

    /** A test's own call: the order's payment arrived; the user gets the package's gou_liang. */
    public synchronized void markPaid(String paymentTransNo) {
        JsonObject o = orders.get(paymentTransNo);
        // A second call for the same order adds nothing.
        if (o == null || o.get("is_payed").getAsBoolean()) return;
        o.addProperty("is_payed", true);
        String userId = o.get("user_id").getAsString();
        gouLiang.put(userId, gouLiangOf(userId) + o.get("gou_liang").getAsLong());
    }

    // ---- endpoints ----

    /** The signed-in user's wallet: the token must belong to the user asked for. */
    private Object info(Request r) throws ApiError {
        String userId = http.currentUser(r);
        if (userId == null || !userId.equals(r.param("user_id"))) {
            throw new ApiError(401, "not signed in");
        }
        long fen = balanceOf(userId);
        JsonObject w = new JsonObject();
        w.addProperty("balance_amount", String.valueOf(fen));
        w.addProperty("balance_amount_str", yuan(fen));
        w.addProperty("total_amount", String.valueOf(fen));
        w.addProperty("total_amount_str", yuan(fen));
        w.addProperty("freeze_amount", "0");
        w.addProperty("freeze_amount_str", yuan(0));
        w.addProperty("account_status", "1");
        return w;
    }

    /** A page of a user's bills (mid), after the bill last_id (1: from the newest). */
    private synchronized Object deal(Request r) throws ApiError {
        String userId = r.param("mid");
        if (userId == null || http.userOf(userId) == null) {
            throw new ApiError(404, "unknown user");
        }
        long after = r.intParam("last_id", 1);
        List<JsonObject> all = bills.getOrDefault(userId, new ArrayList<>());
        int start = 0;
        // Bills are newest first with falling ids, so the loop skips every bill whose id is at or
        // above last_id; for example, with ids 1005 to 1001 and last_id 1003, the page starts at
        // 1002.
        if (after > 1) {
            while (start < all.size() && all.get(start).get("id").getAsLong() >= after) start++;
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && i < start + PAGE_SIZE; i++) page.add(all.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.add("trade_streams", page);
        // An empty page answers the last_id it was given, so asking again returns the same empty
        // page.
        data.addProperty("last_id", page.size() == 0 ? String.valueOf(after)
                : page.get(page.size() - 1).getAsJsonObject().get("id").getAsString());
        return data;
    }

    /** The lines shown before a withdraw of amount (fen) from the signed-in user's balance. */
    private Object withdrawNotice(Request r) throws ApiError {
        String userId = http.currentUser(r);
        if (userId == null) {
            throw new ApiError(401, "not signed in");
        }
        long fen = r.intParam("amount", 0);
        if (fen <= 0 || fen > balanceOf(userId)) {
            throw new ApiError(1, "余额不足");
        }
        JsonArray lines = new JsonArray();
        lines.add("转出金额：" + yuan(fen) + "元");
        lines.add("转出后余额：" + yuan(balanceOf(userId) - fen) + "元");
        lines.add("今日还可转出" + (WITHDRAWS_A_DAY - withdrawsToday(userId)) + "次");
        lines.add("转出申请提交后1-3个工作日到账");
        JsonObject n = new JsonObject();
        n.addProperty("status", 1);
        n.add("detail", lines);
        return n;
    }

    /** A withdraw application of the user out_mid: withdraw_amount (fen) leaves the balance as a bill. */
    private synchronized Object withdrawApply(Request r) throws ApiError {
        String userId = http.currentUser(r);
        if (userId == null || !userId.equals(r.param("out_mid"))) {
            throw new ApiError(401, "not signed in");
        }
        long fen = r.intParam("withdraw_amount", 0);
        if (fen <= 0 || fen > balanceOf(userId)) {
            throw new ApiError(1, "余额不足");
        }
        int done = withdrawsToday(userId);
        if (done >= WITHDRAWS_A_DAY) {
            throw new ApiError(1, "今日转出次数已用完");
        }
        // The day's count and the balance change before the bill is added. The answer counts down
        // from the value read before, so done 1 gives 1 left.
        withdraws.put(userId + ":" + today(), done + 1);
        balances.put(userId, balanceOf(userId) - fen);
        seedBill(userId, "转出到" + r.param("third_account_id"), -fen);
        JsonObject result = new JsonObject();
        result.addProperty("desc", "今日还可转出" + (WITHDRAWS_A_DAY - done - 1) + "次");
        return result;
    }

    private int withdrawsToday(String userId) {
        return withdraws.getOrDefault(userId + ":" + today(), 0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private Object gouLiangBalance(Request r) throws ApiError {
        String userId = r.param("user_id");
        if (userId == null || http.userOf(userId) == null) {
            throw new ApiError(404, "unknown user");
        }
        JsonObject b = new JsonObject();
        b.addProperty("gou_liang", String.valueOf(gouLiangOf(userId)));
        b.addProperty("gou_liang_num", gouLiangOf(userId));
        b.addProperty("balance", yuan(balanceOf(userId)));
        b.addProperty("balance_num", balanceOf(userId));
        return b;
    }

    private synchronized Object rcList(Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : packages) a.add(p.deepCopy());
        return a;
    }

    /** Places an unpaid order for a package (recharge_id) for the user mid, to pay by payment_type. */
    private synchronized Object recharge(Request r) throws ApiError {
        String userId = r.param("mid");
        if (userId == null || http.userOf(userId) == null) {
            throw new ApiError(404, "unknown user");
        }
        JsonObject pkg = null;
        for (JsonObject p : packages) {
            if (p.get("r_id").getAsInt() == r.intParam("recharge_id", 0)) pkg = p;
        }
        if (pkg == null) {
            throw new ApiError(101, "no such package");
        }
        long id = nextBill.incrementAndGet();
        String orderId = "R" + id;
        String transNo = "P" + id;
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("payment_trans_no", transNo);
        o.addProperty("user_id", userId);
        o.addProperty("recharge_id", pkg.get("r_id").getAsInt());
        o.addProperty("gou_liang", pkg.get("gou_liang").getAsString());
        o.addProperty("is_payed", false);
        orders.put(transNo, o);
        // 202 pays by Alipay (reco_type 4), 200 by WeChat (reco_type 1), each through its SDK
        JsonObject payParams = new JsonObject();
        // Any payment_type other than 202 is treated as WeChat.
        boolean alipay = r.intParam("payment_type", 202) == 202;
        payParams.addProperty("reco_type", alipay ? "4" : "1");
        payParams.addProperty(alipay ? "alipay_info" : "weixin_info", "order_id=" + orderId + "&total=" + pkg.get("cash").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("order_id", orderId);
        info.addProperty("payment_trans_no", transNo);
        info.addProperty("price", pkg.get("cash").getAsString());
        info.addProperty("pay_params", payParams.toString());
        return info;
    }

    /** An order's state by order_id: status 1 once paid, else 0. */
    private synchronized Object orderStatus(Request r) throws ApiError {
        for (JsonObject o : orders.values()) {
            if (o.get("order_id").getAsString().equals(r.param("order_id"))) {
                JsonObject s = new JsonObject();
                s.addProperty("status", o.get("is_payed").getAsBoolean() ? 1 : 0);
                s.addProperty("user_id", o.get("user_id").getAsLong());
                return s;
            }
        }
        throw new ApiError(404, "no such order");
    }

    private synchronized Object paymentDetail(Request r) throws ApiError {
        JsonObject o = r.param("payment_trans_no") == null ? null : orders.get(r.param("payment_trans_no"));
        if (o == null) {
            throw new ApiError(404, "no such payment");
        }
        boolean paid = o.get("is_payed").getAsBoolean();
        JsonObject d = new JsonObject();
        d.addProperty("is_payed", paid);
        d.addProperty("state", paid ? 1 : 0);
        return d;
    }

    static String yuan(long fen) {
        long a = Math.abs(fen);
        return (fen < 0 ? "-" : "") + String.format("%d.%02d", a / 100, a % 100);
    }
}

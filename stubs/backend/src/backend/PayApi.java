/*
 * Part of the backend stand-in (see BackendServer): the endpoints of VIP membership, activation codes
 * and payments. Prices, coupons, agent levels and regions come from data/pay.json. Orders are
 * checked against those prices and recorded, and answered as WeChat Pay or Alipay would start
 * them, but nothing is ever paid: VIP status, paid deals and activation codes exist only when a
 * test's own call sets them (Store.User.vip, addCode, addDeal). A code the stand-in does not hold
 * is refused.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each PayApi keeps its prices, coupons, levels and regions read once from the pay data; codes,
 * deals and orders live in lists under each Store.User's state map and take ids from one static
 * counter shared across all instances. A deal is added to the seller's list and the buyer's list,
 * so the same object appears in both.
 */
public class PayApi {
    /** The code of an answer that refuses a request for a reason the user can read. */
    static final String REFUSED = "0001";
    static final String NO_DATA = "0014";
    /** The seller of the codes that agents buy from the platform itself. */
    static final String PLATFORM = "平台直营";

    static class Price {
        int id;
        String openName;
        String remark;
        int originalMoney;
        int nowMoney;
    }

    static class Coupon {
        String id;
        String userId;
        String amount;
    }

    static class Level {
        String id;
        String isGeneral;
        String levelName;
        String levelGrade;
        String channelPrice;
        String upgradeThreshold;
        String remark;
    }

    static class City {
        String cityId;
        String cityName;
        String provincesId;
    }

    static class Province {
        String provincesId;
        String provincesName;
        transient List<City> cities;
    }

    static class Merchant {
        String weixinAppId;
        String weixinPartnerId;
        String alipayAppId;
    }

    /** An activation code a user holds: status 1 unused, 2 used. */
    public static class Code {
        public String id;
        public String cdkey;
        /** 1 one year, 2 half a year, 3 three months. */
        public int type;
        public String createTime;
        public String modifyTime;
        public String employTime;
        public transient int status = 1;
    }

    /** A deal of activation codes: status 0 waiting for payment, 1 paid, 2 closed. */
    public static class Deal {
        public String id;
        public String dealSn;
        public String dealType = "0";
        public String dealAmount;
        public String unitPrice;
        public String totalPrice;
        public String remark = "";
        public String createTime;
        public String modifyTime;
        public int status;
        public String outUserPhone = "";
        public String outCompanyName = "";
        public String inUserPhone = "";
        public String inCompanyName = "";
        /** The seller's and buyer's user ids; null for the platform or a buyer not known yet. */
        public transient String sellerId;
        public transient String buyerId;
    }

    /** An order handed to a payment provider. Nothing here ever marks it paid. */
    public static class Order {
        public String orderSn;
        public String orderType;
        public String tradeType;
        /** In fen, as the app sent it. */
        public String amount;
        public Map<String, String> params;
    }

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final BackendServer server;
    private final List<Price> prices = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Level> levels = new ArrayList<>();
    private final List<Province> provinces = new ArrayList<>();
    private final Merchant merchant;
    private final String signKey = UUID.randomUUID().toString().replace("-", "");

    PayApi(BackendServer server) {
        this.server = server;
        JsonObject data = Store.json("pay").getAsJsonObject();
        for (Price price : BackendServer.GSON.fromJson(data.get("prices"), Price[].class)) {
            prices.add(price);
        }
        for (Coupon coupon : BackendServer.GSON.fromJson(data.get("coupons"), Coupon[].class)) {
            coupons.add(coupon);
        }
        for (Level level : BackendServer.GSON.fromJson(data.get("levels"), Level[].class)) {
            levels.add(level);
        }
        for (JsonElement element : data.getAsJsonArray("provinces")) {
            Province province = BackendServer.GSON.fromJson(element, Province.class);
            province.cities = new ArrayList<>();
            for (City city : BackendServer.GSON.fromJson(element.getAsJsonObject().get("cities"), City[].class)) {
                city.provincesId = province.provincesId;
                province.cities.add(city);
            }
            provinces.add(province);
        }
        merchant = BackendServer.GSON.fromJson(data.get("merchant"), Merchant.class);

        server.route("taxation/csbPriceList", this::priceList);
        server.route("pay/appPay", this::appPay);
        server.route("agency/level/list", this::levelList);
        server.route("agency/pay/unifiedOrder", this::unifiedOrder);
        server.route("agency/pay/payAgain", this::payAgain);
        server.route("agency/deal/info/", this::dealInfo);
        server.route("user/getProvinces", request -> provinceList());
        server.route("user/getCity", this::cityList);
        server.route("taxation/myCodeSize", this::codeSize);
        server.route("taxation/myCodeList", this::codeList);
        server.route("taxation/giveAgencyCode", this::giveCode);
        server.route("taxation/cdkeyUpgradeVip", this::upgradeVip);
        server.route("taxation/transactionList", this::transactionList);
        server.route("taxation/deleteDeal", this::deleteDeal);
    }

    // ---- the Java API through which a test sets what only a payment could set ----

    /** Gives the user a new unused activation code of the type (1, 2 or 3); returns its cdkey. */
    public static String addCode(Store.User user, int type) {
        Code code = new Code();
        code.id = String.valueOf(nextId.getAndIncrement());
        code.cdkey = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        code.type = type;
        code.createTime = now();
        code.modifyTime = code.createTime;
        code.employTime = "";
        codes(user).add(code);
        return code.cdkey;
    }

    /** The activation codes the user holds, used ones included. */
    @SuppressWarnings("unchecked")
    public static List<Code> codes(Store.User user) {
        return (List<Code>) user.state.computeIfAbsent("pay.codes", key -> new ArrayList<Code>());
    }

    /**
     * Records a deal of dealAmount codes at unitPrice between a seller (null: the platform) and a
     * buyer (null: whoever pays it later), with the given status.
     */
    public static Deal addDeal(Store.User seller, Store.User buyer, int dealAmount, String unitPrice, int status) {
        Deal deal = new Deal();
        deal.id = String.valueOf(nextId.getAndIncrement());
        deal.dealSn = "D" + System.currentTimeMillis() + deal.id;
        deal.dealAmount = String.valueOf(dealAmount);
        deal.unitPrice = unitPrice;
        deal.totalPrice = money(new BigDecimal(unitPrice).multiply(BigDecimal.valueOf(dealAmount)));
        deal.createTime = now();
        deal.modifyTime = deal.createTime;
        deal.status = status;
        if (seller != null) {
            deal.sellerId = seller.userId;
            deal.outUserPhone = seller.phone;
            deal.outCompanyName = seller.taxpayerName;
            deals(seller).add(deal);
        } else {
            deal.outCompanyName = PLATFORM;
        }
        if (buyer != null) {
            setBuyer(deal, buyer, buyer.phone);
        }
        return deal;
    }

    /** The deals the user sold or bought. */
    @SuppressWarnings("unchecked")
    public static List<Deal> deals(Store.User user) {
        return (List<Deal>) user.state.computeIfAbsent("pay.deals", key -> new ArrayList<Deal>());
    }

    /** The orders the user started, none of them paid. */
    @SuppressWarnings("unchecked")
    public static List<Order> orders(Store.User user) {
        return (List<Order>) user.state.computeIfAbsent("pay.orders", key -> new ArrayList<Order>());
    }

    // ---- VIP prices and orders ----

    private Object priceList(Request request) {
        Store.User user = request.user();
        Coupon best = null;
        for (Coupon coupon : coupons) {
            if (coupon.userId.equals(user.userId)
                    && (best == null || new BigDecimal(coupon.amount).compareTo(new BigDecimal(best.amount)) > 0)) {
                best = coupon;
            }
        }
        Map<String, Object> answer = BackendServer.ok(prices);
        answer.put("maxUserCoupons", best == null ? "" : best.amount);
        answer.put("maxUserCouponsId", best == null ? "" : best.id);
        return answer;
    }

    private Object appPay(Request request) {
        Store.User user = request.user();
        String orderType = request.param("orderType", "");
        BigDecimal expected;
        if (orderType.equals("10")) {
            Price price = null;
            for (Price p : prices) {
                if (p.id == request.intParam("csbPriceId", -1)) {
                    price = p;
                }
            }
            if (price == null) {
                throw refused("请选择要购买的套餐");
            }
            expected = BigDecimal.valueOf(price.nowMoney);
            String couponsId = request.param("couponsId", "");
            if (!couponsId.isEmpty()) {
                Coupon coupon = null;
                for (Coupon c : coupons) {
                    if (c.id.equals(couponsId) && c.userId.equals(user.userId)) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    throw refused("优惠券不可用");
                }
                expected = expected.subtract(new BigDecimal(coupon.amount));
            }
        } else if (orderType.equals("11")) {
            int count = positive(request.param("qiyNum"));
            City city = city(request.param("provinceId"), request.param("cityiId"));
            if (city == null) {
                throw refused("请选择所属地区");
            }
            BigDecimal unit = fen(request).divide(BigDecimal.valueOf(100L * count), 2, RoundingMode.HALF_UP);
            Level level = null;
            for (Level l : levels) {
                if (!l.isGeneral.equals("1") && new BigDecimal(l.channelPrice).compareTo(unit) == 0) {
                    level = l;
                }
            }
            if (level == null) {
                throw refused("金额与渠道价不符");
            }
            expected = unit.multiply(BigDecimal.valueOf(count));
        } else {
            throw refused("订单类型有误");
        }
        checkAmount(fen(request), expected.multiply(BigDecimal.valueOf(100)));
        return startPayment(user, request, request.param("tradeType", ""), "0", "1", orderType, fen(request));
    }

    private Object levelList(Request request) {
        request.user();
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 10);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", Store.page(levels, pageNum, pageSize));
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", levels.size());
        page.put("pages", (levels.size() + pageSize - 1) / pageSize);
        return BackendServer.ok(page);
    }

    // ---- activation-code deals ----

    private Object unifiedOrder(Request request) {
        Store.User user = request.user();
        int count = positive(request.param("dealAmount"));
        Level level = null;
        for (Level l : levels) {
            if (l.id.equals(request.param("buyAgencyId"))) {
                level = l;
            }
        }
        if (level == null) {
            throw refused("渠道不存在");
        }
        BigDecimal unit = number(request.param("unitPrice"));
        if (unit.compareTo(new BigDecimal(level.channelPrice)) != 0) {
            throw refused("单价与渠道价不符");
        }
        BigDecimal total = number(request.param("totalPrice"));
        checkAmount(total, unit.multiply(BigDecimal.valueOf(count)));
        Deal deal = addDeal(null, user, count, level.channelPrice, 0);
        deal.remark = level.levelName + "激活码";
        request.params.put("dealId", deal.id);
        return startPayment(user, request, request.param("tradeType", ""), "0", "3", "deal",
                total.multiply(BigDecimal.valueOf(100)));
    }

    private Object payAgain(Request request) {
        Store.User user = request.user();
        Deal deal = pendingDeal(request.param("dealId"));
        if (user.userId.equals(deal.sellerId)) {
            throw refused("不能购买自己出售的激活码");
        }
        if (deal.buyerId != null && !deal.buyerId.equals(user.userId)) {
            throw refused("该订单已被他人购买");
        }
        if (deal.buyerId == null) {
            String phone = request.param("buyUserPhone");
            setBuyer(deal, user, phone == null || phone.isEmpty() || phone.equals("null") ? user.phone : phone);
        }
        return startPayment(user, request, request.param("tradeType", ""), "0", "3", "deal",
                new BigDecimal(deal.totalPrice).multiply(BigDecimal.valueOf(100)));
    }

    private Object dealInfo(Request request) {
        String id = URLDecoder.decode(request.path.substring("agency/deal/info/".length()), StandardCharsets.UTF_8);
        Deal deal = pendingDeal(id);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("totalPrice", deal.totalPrice);
        info.put("remark", deal.remark);
        info.put("dealAmount", deal.dealAmount);
        info.put("unitPrice", deal.unitPrice);
        info.put("sellPhone", deal.outUserPhone);
        return BackendServer.ok(info);
    }

    private Object transactionList(Request request) {
        Store.User user = request.user();
        String type = request.param("type", "0");
        String status = request.param("status", "");
        String month = request.param("mouthTime", "");
        String from = request.param("startTime", "");
        String to = request.param("endTime", "");
        List<Deal> found = new ArrayList<>();
        int inSize = 0;
        int outSize = 0;
        BigDecimal inMoney = BigDecimal.ZERO;
        BigDecimal outMoney = BigDecimal.ZERO;
        for (Deal deal : deals(user)) {
            boolean sold = user.userId.equals(deal.sellerId);
            String day = deal.createTime.substring(0, 10);
            if ((type.equals("1") && !sold) || (type.equals("2") && sold)
                    || (!status.isEmpty() && !status.equals(String.valueOf(deal.status)))
                    || !deal.createTime.startsWith(month)
                    || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                continue;
            }
            found.add(0, deal);
            if (deal.status == 1 && sold) {
                inSize++;
                inMoney = inMoney.add(new BigDecimal(deal.totalPrice));
            } else if (deal.status == 1) {
                outSize++;
                outMoney = outMoney.add(new BigDecimal(deal.totalPrice));
            }
        }
        List<Deal> page = Store.page(found, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
        if (page.isEmpty()) {
            throw new BackendServer.Reply(NO_DATA, "暂无数据");
        }
        Map<String, Object> answer = BackendServer.ok(page);
        answer.put("inSize", String.valueOf(inSize));
        answer.put("inMoney", money(inMoney));
        answer.put("outSize", String.valueOf(outSize));
        answer.put("outMoney", money(outMoney));
        return answer;
    }

    private Object deleteDeal(Request request) {
        Store.User user = request.user();
        Deal deal = findDeal(request.param("dealId"));
        if (!user.userId.equals(deal.sellerId)) {
            throw refused("只有卖方可以取消订单");
        }
        if (deal.status != 0) {
            throw refused("只能取消待支付的订单");
        }
        deal.status = 2;
        deal.modifyTime = now();
        return BackendServer.envelope("0000", "订单已取消");
    }

    // ---- the user's activation codes ----

    private Object codeSize(Request request) {
        Store.User user = request.user();
        int unused = 0;
        for (Code code : codes(user)) {
            unused += code.status == 1 ? 1 : 0;
        }
        Map<String, Object> answer = BackendServer.envelope("0000", "成功");
        answer.put("availableSize", String.valueOf(unused));
        answer.put("unAvailableSize", String.valueOf(codes(user).size() - unused));
        return answer;
    }

    private Object codeList(Request request) {
        Store.User user = request.user();
        int status = request.intParam("status", 1);
        List<Code> found = new ArrayList<>();
        for (Code code : codes(user)) {
            if (code.status == status) {
                found.add(0, code);
            }
        }
        List<Code> page = Store.page(found, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
        if (page.isEmpty()) {
            throw new BackendServer.Reply(NO_DATA, "暂无数据");
        }
        return BackendServer.ok(page);
    }

    private Object giveCode(Request request) {
        Store.User user = request.user();
        Code code = null;
        for (Code c : codes(user)) {
            if (c.id.equals(request.param("cdkeyId")) && c.status == 1) {
                code = c;
            }
        }
        if (code == null) {
            throw refused("激活码不存在或已使用");
        }
        Store.User friend = server.store.byPhone(request.param("userPhone"));
        if (friend == null) {
            throw refused("对方账号不存在");
        }
        if (friend == user) {
            throw refused("不能转赠给自己");
        }
        if (request.param("userName", "").isEmpty()) {
            throw refused("请输入对方姓名");
        }
        codes(user).remove(code);
        code.modifyTime = now();
        codes(friend).add(code);
        return BackendServer.envelope("0000", "转赠成功");
    }

    private Object upgradeVip(Request request) {
        Store.User user = request.user();
        Code code = null;
        for (Code c : codes(user)) {
            if (c.cdkey.equals(request.param("cdkey"))) {
                code = c;
            }
        }
        if (code == null) {
            throw refused("激活码不存在");
        }
        if (code.status != 1) {
            throw refused("激活码已使用");
        }
        code.status = 2;
        code.employTime = now();
        user.vip = 1;
        return BackendServer.envelope("0000", "激活成功");
    }

    // ---- regions ----

    private Object provinceList() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provincesAddresses", provinces);
        return BackendServer.ok(data);
    }

    private Object cityList(Request request) {
        for (Province province : provinces) {
            if (province.provincesId.equals(request.param("provincesId"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cityAddresses", province.cities);
                return BackendServer.ok(data);
            }
        }
        throw new BackendServer.Reply(NO_DATA, "暂无城市");
    }

    // ---- helpers ----

    /**
     * Records the order and answers as the chosen provider starts a payment: WeChat's prepay fields
     * or Alipay's order string. The app hands them to the provider's SDK, which does not pay here.
     */
    private Object startPayment(Store.User user, Request request, String tradeType, String weixin, String alipay,
                                String orderType, BigDecimal fen) {
        if (!tradeType.equals(weixin) && !tradeType.equals(alipay)) {
            throw refused("请选择支付方式");
        }
        Order order = new Order();
        order.orderSn = "P" + System.currentTimeMillis() + nextId.getAndIncrement();
        order.orderType = orderType;
        order.tradeType = tradeType;
        order.amount = fen.setScale(0, RoundingMode.HALF_UP).toPlainString();
        order.params = new LinkedHashMap<>(request.params);
        order.params.remove("userToken");
        orders(user).add(order);
        Map<String, String> data = new LinkedHashMap<>();
        if (tradeType.equals(weixin)) {
            data.put("appid", merchant.weixinAppId);
            data.put("partnerid", merchant.weixinPartnerId);
            // Real WeChat Pay issues the prepay id from its own unified-order call; this stub
            // makes it up from the order number, so WeChat would not accept it.
            data.put("prepayid", "wx" + order.orderSn);
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            // WeChat Pay's MD5 sign is taken over the fields sorted by name with the merchant's
            // API key. This stub uses insertion order and a random per-instance key, so the value
            // cannot be checked against WeChat.
            data.put("sign", Store.md5(signed + "key=" + signKey).toUpperCase());
            data.put("extdata", order.orderSn);
        } else {
            String content = "{\"out_trade_no\":\"" + order.orderSn + "\",\"total_amount\":\""
                    + money(fen.divide(BigDecimal.valueOf(100))) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String query = "app_id=" + merchant.alipayAppId + "&biz_content=" + URLEncoder.encode(content, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The order string says sign_type=RSA2, but this stub puts an MD5 hex of the query
            // plus a random key in sign, not the Base64 RSA-SHA256 signature Alipay requires.
            // Alipay's SDK would reject it.
            data.put("orderStr", query + "&sign=" + Store.md5(query + signKey));
        }
        return BackendServer.ok(data);
    }

    private static void setBuyer(Deal deal, Store.User buyer, String phone) {
        deal.buyerId = buyer.userId;
        deal.inUserPhone = phone;
        deal.inCompanyName = buyer.taxpayerName;
        if (!deals(buyer).contains(deal)) {
            deals(buyer).add(deal);
        }
    }

    private Deal findDeal(String id) {
        for (Store.User user : server.store.users) {
            for (Deal deal : deals(user)) {
                if (deal.id.equals(id)) {
                    return deal;
                }
            }
        }
        throw new BackendServer.Reply(NO_DATA, "订单不存在");
    }

    private Deal pendingDeal(String id) {
        Deal deal = findDeal(id);
        if (deal.status != 0) {
            throw refused(deal.status == 1 ? "该订单已支付" : "该订单已关闭");
        }
        return deal;
    }

    private City city(String provinceId, String cityId) {
        for (Province province : provinces) {
            for (City city : province.cities) {
                if (province.provincesId.equals(provinceId) && city.cityId.equals(cityId)) {
                    return city;
                }
            }
        }
        return null;
    }

    private static void checkAmount(BigDecimal sent, BigDecimal expected) {
        if (sent.compareTo(expected) != 0) {
            throw refused("支付金额与价格不符");
        }
    }

    private static BigDecimal fen(Request request) {
        return number(request.param("amount"));
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw refused("金额有误");
        }
    }

    private static int positive(String text) {
        try {
            int count = Integer.parseInt(text.trim());
            if (count > 0) {
                return count;
            }
        } catch (RuntimeException e) {
            // not a whole number
        }
        throw refused("请输入正确的购买数量");
    }

    private static String money(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static BackendServer.Reply refused(String message) {
        return new BackendServer.Reply(REFUSED, message);
    }
}

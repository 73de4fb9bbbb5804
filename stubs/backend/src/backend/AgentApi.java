/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the agent programme: income, bills, cash-out, agents, invites, deals, invoices.
 * Each user's records are seeded from data/agent.json ("accounts" by userId; users not listed start with none), with
 * dates given as days before today; the figures, lists and balance are worked out from those records.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AgentApi {
    /**
     * Its date part has the yyyy-MM-dd shape of LocalDate.toString, which at() and day() use, so
     * records made now sort and filter by date prefix together with seeded ones.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** data/agent.json */
    static class Data {
        /**
         * Withdrawal limits and fee under the keys minAmout, maxAmount and service, read by
         * addWithdrawal; withdrawalAmountQuery returns the whole map.
         */
        Map<String, String> withdrawal;
        /**
         * Seeded records keyed by userId; account() takes one out per user on first use.
         */
        Map<String, Account> accounts;
    }

    /** One user's records. */
    public static class Account {
        public String supPhone = "";
        public List<Bill> bills = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        public List<Agent> agents = new ArrayList<>();
        public List<Invite> invites = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Invoice> invoices = new ArrayList<>();
    }

    /** An income or expense: type 0 出售, 1 购买, 2 分红, 3 提成 (orderMoney: the order it came from); direction 0 out, 1 in. */
    static class Bill {
        String type;
        String direction;
        String amount;
        String orderMoney;
        String remark = "";
        /**
         * daysAgo and time are the seed; account() turns them into createTime counted from the day
         * the account is first used.
         */
        int daysAgo;
        String time;
        transient String createTime;
    }

    /** status 0 处理中, 1 到账, 2 失败 (remark says why). */
    public static class Withdrawal {
        public String orderId;
        public int status;
        public String money;
        public String service;
        public String weixinName;
        public String openid;
        public String remark;
        int daysAgo;
        /**
         * Used for modifyTime only when status is not 0.
         */
        int doneDaysAgo;
        String time;
        transient String createTime;
        /**
         * Stays empty while in progress; addWithdrawal never sets it.
         */
        transient String modifyTime = "";
    }

    /** level "1" plain, "2" 大师, "3" 金牌. */
    static class Agent {
        String userPhone;
        String level;
        String provincesName;
        String cityName;
        String outSize;
        String inSize;
        String sumTotalPrice;
        String avatar = "";
        int joinedDaysAgo;
        int loginDaysAgo;
    }

    static class Invite {
        String nickName;
        String phone;
        String avatar = "";
        int daysAgo;
        String time;
    }

    /** A paid order that can be invoiced once; only a test's own call gives a user one, as nothing here is ever paid. */
    public static class Order {
        public String id;
        public String amount;
        /**
         * orderList with invoiceStatus 1 hides orders that have this set; addInvoice sets it once
         * all its checks pass.
         */
        public boolean invoiced;
        public int daysAgo;
        public String time;
    }

    /** invoiceType 0 已提交, 1 已开票. */
    public static class Invoice {
        public String id;
        public int invoiceType;
        public String invoiceHead, taxpayerNo, invoiceContent, invoiceMoney, email, recipients, phone;
        public String remark, registeredAddress, registeredPhone, openingBank, bankAccount, orderList;
        int daysAgo;
        /**
         * Used for modifyTime only when invoiceType is not 0.
         */
        int doneDaysAgo;
        String time;
        public transient String createTime;
        transient String modifyTime = "";
    }

    private final BackendServer server;
    /**
     * Read once when the API is built and shared by all users, unlike the accounts, which are per
     * user.
     */
    private final Map<String, String> withdrawal;

    AgentApi(BackendServer server) {
        this.server = server;
        withdrawal = Store.<Data>read("agent", Data.class).withdrawal;
        server.route("taxation/profitCoreData", this::profitCoreData);
        server.route("taxation/agentBillList", this::agentBillList);
        // Every caller gets the same shared limits; the user looked up is not used.
        server.route("pay/withdrawalAmountQuery", request -> {
            request.user();
            return BackendServer.ok(withdrawal);
        });
        server.route("pay/addWithdrawal", this::addWithdrawal);
        server.route("taxation/csbWithdraInfo", this::withdrawalInfo);
        server.route("taxation/myDistributionInfo", this::distributionInfo);
        server.route("taxation/salesTotalList", this::salesTotalList);
        server.route("user/getInviteList", this::inviteList);
        server.route("taxation/csbOrderList", this::orderList);
        server.route("taxation/csbAddInvoiceInfo", this::addInvoice);
        server.route("taxation/csbInvoiceList", this::invoiceList);
        server.route("taxation/invoiceInfo", this::invoiceInfo);
    }

    /** The user's records, seeded on first use. */
    public static Account account(Store.User user) {
        // computeIfAbsent keeps the Account in the user's state, so seeding runs once and later
        // changes, such as new withdrawals and invoiced orders, last as long as that state; a
        // userId missing from the file gets an empty Account with supPhone "".
        return (Account) user.state.computeIfAbsent("agent", key -> {
            Account account = Store.<Data>read("agent", Data.class).accounts.get(user.userId);
            account = account != null ? account : new Account();
            for (Bill bill : account.bills) {
                // Dates are fixed when the account is first seeded: daysAgo 2 and time t give the
                // date two days before today, a space, then t.
                bill.createTime = at(bill.daysAgo, bill.time);
            }
            for (Withdrawal w : account.withdrawals) {
                w.createTime = at(w.daysAgo, w.time);
                // A finished withdrawal gets its done date at the same time of day as its
                // creation.
                w.modifyTime = w.status == 0 ? "" : at(w.doneDaysAgo, w.time);
            }
            for (Invoice invoice : account.invoices) {
                invoice.createTime = at(invoice.daysAgo, invoice.time);
                invoice.modifyTime = invoice.invoiceType == 0 ? "" : at(invoice.doneDaysAgo, invoice.time);
            }
            return account;
        });
    }

    private static String at(int daysAgo, String time) {
        // LocalDate.toString gives yyyy-MM-dd, so the result starts with what day() returns for
        // the same daysAgo and the date-prefix filters match it.
        return LocalDate.now().minusDays(daysAgo) + " " + time;
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String money(BigDecimal value) {
        // Rounds half up to two places without exponent notation: 12.345 gives "12.35", 5 gives
        // "5.00".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The bills with the withdrawals among them, newest first. */
    private static List<Bill> bills(Account account) {
        // A copy: withdrawal lines are added here only, never to account.bills, so balance()
        // counts each withdrawal once, from account.withdrawals.
        List<Bill> all = new ArrayList<>(account.bills);
        for (Withdrawal w : account.withdrawals) {
            Bill bill = new Bill();
            // Type 4 marks a withdrawal line, always outgoing; a failed one (status 2) is still
            // listed, though balance() leaves it out.
            bill.type = "4";
            bill.direction = "0";
            bill.amount = w.money;
            bill.createTime = w.createTime;
            bill.remark = w.status == 0 ? "提现申请已提交，正在审核" : w.status == 1 ? "提现成功" : w.remark != null ? w.remark : "审核失败";
            all.add(bill);
        }
        // createTime strings begin with an ISO date, so comparing them as text orders them by
        // time; reversed puts the newest first.
        all.sort(Comparator.comparing((Bill b) -> b.createTime).reversed());
        return all;
    }

    /** Income less purchases and the withdrawals that did not fail. */
    static BigDecimal balance(Account account) {
        // Direction "1" adds and any other value subtracts; withdrawals of status 0 or 1 subtract
        // too. Example: income 100, a purchase of 30, a pending withdrawal of 50 and a failed one
        // of 20 leave 20.
        BigDecimal balance = BigDecimal.ZERO;
        for (Bill bill : account.bills) {
            BigDecimal amount = new BigDecimal(bill.amount);
            balance = "1".equals(bill.direction) ? balance.add(amount) : balance.subtract(amount);
        }
        for (Withdrawal w : account.withdrawals) {
            if (w.status != 2) {
                balance = balance.subtract(new BigDecimal(w.money));
            }
        }
        return balance;
    }

    private static BigDecimal sum(List<Bill> bills, Predicate<Bill> which, boolean orderMoney) {
        // Adds either orderMoney or amount of the bills that pass which; when none pass the sum is
        // zero.
        return bills.stream().filter(which).map(b -> new BigDecimal(orderMoney ? b.orderMoney : b.amount))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** Income figures: orders are the 提成 (type 3) bills, profit is all income. */
    private Object profitCoreData(Request request) {
        Account account = account(request.user());
        List<Bill> bills = account.bills;
        Predicate<Bill> income = b -> "1".equals(b.direction);
        Predicate<Bill> royalty = b -> "3".equals(b.type);
        // Month prefixes are the first seven characters, yyyy-MM; minusMonths(1) crosses the year,
        // so in January lastMonth is the previous December.
        String thisMonth = day(0).substring(0, 7);
        String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("balance", money(balance(account)));
        // yesterdayProfit and totalProfit count income bills of any type, while the period figures
        // below count only type 3 bills, whatever their direction.
        data.put("yesterdayProfit", money(sum(bills, income.and(b -> b.createTime.startsWith(day(1))), false)));
        data.put("totalProfit", money(sum(bills, income, false)));
        String[][] periods = {{"today", day(0)}, {"yesterday", day(1)}, {"currentMonth", thisMonth}, {"LastMonth", lastMonth}};
        for (String[] period : periods) {
            // A day period matches the full date and a month period the yyyy-MM prefix. Example:
            // one type 3 bill yesterday with amount 5 and orderMoney 50 gives yesterdayOrderNum 1,
            // yesterdayOrderMoney 50.00 and yesterdayRoyalty 5.00, and also counts in currentMonth
            // when yesterday falls in this month.
            Predicate<Bill> in = royalty.and(b -> b.createTime.startsWith(period[1]));
            data.put(period[0] + "OrderNum", String.valueOf(bills.stream().filter(in).count()));
            data.put(period[0] + "OrderMoney", money(sum(bills, in, true)));
            data.put(period[0] + "Royalty", money(sum(bills, in, false)));
        }
        return BackendServer.ok(data);
    }

    /** The bills of a month or a day (mouthTime), optionally of one type and direction, paged. */
    private Object agentBillList(Request request) {
        Account account = account(request.user());
        // Every createTime starts with "", so with no mouthTime all bills pass; a yyyy-MM value
        // picks a month and a full date picks a day.
        String date = request.param("mouthTime", "");
        String type = request.param("type", "");
        String direction = request.param("direction", "");
        List<Map<String, String>> rows = new ArrayList<>();
        // Filters the list from bills(), so withdrawal lines (type 4) can be selected as well.
        for (Bill bill : bills(account)) {
            if (bill.createTime.startsWith(date) && (type.isEmpty() || type.equals(bill.type))
                    && (direction.isEmpty() || direction.equals(bill.direction))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("type", bill.type);
                row.put("direction", bill.direction);
                row.put("amount", bill.amount);
                row.put("createTime", bill.createTime);
                row.put("remark", bill.remark);
                rows.add(row);
            }
        }
        return page(rows, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
    }

    private static Object page(List<?> rows, int page, int size) {
        // An empty page is an error reply with code 0014, worded as no data at all on page 1 and
        // as no more data on later pages.
        List<?> part = Store.page(rows, page, size);
        if (part.isEmpty()) {
            throw new BackendServer.Reply("0014", page > 1 ? "没有更多数据了" : "暂无数据");
        }
        return BackendServer.ok(part);
    }

    /**
     * A withdrawal to WeChat: the SMS code of the user's phone, a WeChat account, and an amount within the limits
     * and the balance. It is recorded as in progress (status 0), the service fee taken from the amount.
     */
    private Object addWithdrawal(Request request) {
        Store.User user = request.user();
        Account account = account(user);
        // Checks run in this order and the first failure is the reply: SMS code, WeChat openid, a
        // parsable amount, the minimum, the maximum, then the balance.
        if (!server.store.checkSmsCode(user.phone, request.param("code"))) {
            throw new BackendServer.Reply("0008", "验证码错误");
        }
        if (request.param("openid", "").isEmpty()) {
            throw new BackendServer.Reply("1111", "请先完成微信授权");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(request.param("money", ""));
        } catch (NumberFormatException e) {
            throw new BackendServer.Reply("1111", "请输入正确的提现金额");
        }
        if (money.compareTo(new BigDecimal(withdrawal.get("minAmout"))) < 0) {
            throw new BackendServer.Reply("1111", "单笔提现金额不能少于" + withdrawal.get("minAmout") + "元");
        }
        if (money.compareTo(new BigDecimal(withdrawal.get("maxAmount"))) > 0) {
            throw new BackendServer.Reply("1111", "单笔提现金额不能超过" + withdrawal.get("maxAmount") + "元");
        }
        // Compared with the balance before this withdrawal; once added with status 0 it lowers
        // balance() by its amount at once.
        if (money.compareTo(balance(account)) > 0) {
            throw new BackendServer.Reply("1111", "可用余额不足");
        }
        Withdrawal w = new Withdrawal();
        // Numbered from the count of the user's withdrawals: user 1000000101 with two already gets
        // TX1000000101003; %03d only pads, so the thousandth widens to four digits.
        w.orderId = "TX" + user.userId + String.format("%03d", account.withdrawals.size() + 1);
        // The amount is checked as given and stored rounded to two places.
        w.money = money(money);
        w.service = withdrawal.get("service");
        w.openid = request.param("openid");
        w.weixinName = request.param("weiXinName", "");
        w.createTime = LocalDateTime.now().format(TIME);
        account.withdrawals.add(w);
        Map<String, Object> reply = BackendServer.envelope("0000", "提现申请已提交");
        // orderId goes at the top level of the reply, beside the code and message that envelope
        // builds.
        reply.put("orderId", w.orderId);
        return reply;
    }

    private Object withdrawalInfo(Request request) {
        // Looks the withdrawal up by orderId among the caller's own; an unknown id gives a 1111
        // reply.
        String id = request.param("id", "");
        for (Withdrawal w : account(request.user()).withdrawals) {
            if (w.orderId.equals(id)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", w.status);
                data.put("cashAmount", w.money);
                data.put("serverAmount", w.service);
                // The amount that reaches the account is the sum less the fee: money "100.00" and
                // service "2" give "98.00".
                data.put("accountAmount", money(new BigDecimal(w.money).subtract(new BigDecimal(w.service))));
                data.put("modifyTime", w.modifyTime);
                data.put("weixinName", w.weixinName);
                return BackendServer.ok(data);
            }
        }
        throw new BackendServer.Reply("1111", "提现记录不存在");
    }

    /** Active: signed in within the last 7 days. */
    private static boolean active(Agent agent) {
        // Logged in within the last 7 days: loginDaysAgo 0 through 6.
        return agent.loginDaysAgo < 7;
    }

    private static boolean joinedThisMonth(Agent agent) {
        // Compares the join date with this month's yyyy-MM prefix: on the 2nd, an agent who joined
        // 3 days ago falls in the previous month and is not counted.
        return day(agent.joinedDaysAgo).startsWith(day(0).substring(0, 7));
    }

    private Object distributionInfo(Request request) {
        Store.User user = request.user();
        Account account = account(user);
        List<Agent> agents = account.agents;
        Map<String, String> data = new LinkedHashMap<>();
        data.put("avatar", user.avatar);
        data.put("taxpayerName", user.taxpayerName);
        data.put("supPhone", account.supPhone);
        data.put("totalSize", String.valueOf(agents.size()));
        data.put("activeSize", String.valueOf(agents.stream().filter(AgentApi::active).count()));
        data.put("todayCount", String.valueOf(agents.stream().filter(a -> a.joinedDaysAgo == 0).count()));
        data.put("mothCount", String.valueOf(agents.stream().filter(AgentApi::joinedThisMonth).count()));
        return BackendServer.ok(data);
    }

    /** level: 0 all, 1 active, 2 大师, 3 金牌, 4 joined this month, 5 joined today; newest first. */
    private Object salesTotalList(Request request) {
        Account account = account(request.user());
        String level = request.param("level", "0");
        Predicate<Agent> which;
        switch (level) {
            case "1":
                which = AgentApi::active;
                break;
            case "2":
            case "3":
                // Levels "2" and "3" match the agent's own level string; level "1" means active
                // rather than plain agents, and an unknown value lists all.
                which = a -> level.equals(a.level);
                break;
            case "4":
                which = AgentApi::joinedThisMonth;
                break;
            case "5":
                which = a -> a.joinedDaysAgo == 0;
                break;
            default:
                which = a -> true;
        }
        List<Map<String, String>> rows = account.agents.stream().filter(which)
                .sorted(Comparator.comparingInt(a -> a.joinedDaysAgo)).map(a -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("avatar", a.avatar);
                    row.put("userPhone", a.userPhone);
                    row.put("latestLoginTime", day(a.loginDaysAgo));
                    row.put("provincesName", a.provincesName);
                    row.put("cityName", a.cityName);
                    row.put("outSize", a.outSize);
                    row.put("inSize", a.inSize);
                    row.put("sumTotalPrice", a.sumTotalPrice);
                    row.put("level", a.level);
                    return row;
                }).collect(Collectors.toList());
        return page(rows, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
    }

    private Object inviteList(Request request) {
        Account account = account(request.user());
        List<Map<String, String>> rows = account.invites.stream()
                .sorted(Comparator.comparing((Invite i) -> at(i.daysAgo, i.time)).reversed()).map(i -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("avatar", i.avatar);
                    row.put("nickName", i.nickName);
                    row.put("createTime", at(i.daysAgo, i.time));
                    row.put("phone", i.phone);
                    return row;
                }).collect(Collectors.toList());
        // This endpoint pages by pageNum, not pageIndex, and an empty page always says 暂无数据,
        // whichever page was asked for.
        List<Map<String, String>> part = Store.page(rows, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        if (part.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        return BackendServer.ok(Map.of("inviteList", part));
    }

    /** invoiceStatus 1: the paid orders not invoiced yet; newest first. */
    private Object orderList(Request request) {
        Account account = account(request.user());
        // Any invoiceStatus other than "1", or none, lists invoiced orders as well; the list is
        // not paged, and an empty one gives a 0014 reply.
        boolean open = "1".equals(request.param("invoiceStatus"));
        List<Map<String, String>> rows = new ArrayList<>();
        // Sorted by daysAgo only, so orders of the same day keep their stored order.
        account.orders.stream().filter(o -> !open || !o.invoiced).sorted(Comparator.comparingInt(o -> o.daysAgo)).forEach(o -> {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("createTime", at(o.daysAgo, o.time));
            row.put("amount", o.amount);
            rows.add(row);
        });
        if (rows.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无可开发票的订单");
        }
        return BackendServer.ok(rows);
    }

    /** Records an invoice request (已提交) for the named orders ("12|15|"), whose sum it must match, and marks them invoiced. */
    private Object addInvoice(Request request) {
        Account account = account(request.user());
        for (String key : new String[]{"invoiceHead", "taxpayerNo", "recipients", "phone", "email"}) {
            if (request.param(key, "").isEmpty()) {
                throw new BackendServer.Reply("1111", "请填写完整的开票信息");
            }
        }
        List<Order> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        // split drops trailing empty strings, so "12|15|" gives 12 and 15; an empty orderList
        // gives one empty id, which matches no order and is refused.
        for (String id : request.param("orderList", "").split("\\|")) {
            // Each id must name one of the caller's orders not yet invoiced; orders are marked
            // only after every check passes, so a refused request leaves them all open.
            Order order = account.orders.stream().filter(o -> o.id.equals(id) && !o.invoiced).findFirst()
                    .orElseThrow(() -> new BackendServer.Reply("1111", "订单不存在或已开票"));
            orders.add(order);
            total = total.add(new BigDecimal(order.amount));
        }
        BigDecimal asked;
        try {
            asked = new BigDecimal(request.param("invoiceMoney", ""));
        } catch (NumberFormatException e) {
            asked = null;
        }
        // compareTo ignores scale, so "30" matches a total of 30.00; a value that is not a number
        // becomes null and is refused the same way.
        if (asked == null || asked.compareTo(total) != 0) {
            throw new BackendServer.Reply("1111", "开票金额与订单金额不符");
        }
        // A new invoice starts with invoiceType 0 (已提交) and an empty modifyTime.
        Invoice invoice = new Invoice();
        // One more than the highest numeric id so far: ids 1, 2 and 5 give "6", none gives "1".
        invoice.id = String.valueOf(account.invoices.stream().mapToInt(i -> Integer.parseInt(i.id)).max().orElse(0) + 1);
        invoice.invoiceHead = request.param("invoiceHead");
        invoice.taxpayerNo = request.param("taxpayerNo");
        invoice.invoiceContent = request.param("invoiceContent");
        // The stored amount is the two-place total of the orders, not the string that was sent.
        invoice.invoiceMoney = money(total);
        invoice.recipients = request.param("recipients");
        invoice.phone = request.param("phone");
        invoice.email = request.param("email");
        invoice.remark = request.param("remark");
        invoice.registeredAddress = request.param("registeredAddress");
        invoice.registeredPhone = request.param("registeredPhone");
        invoice.openingBank = request.param("openingBank");
        invoice.bankAccount = request.param("bankAccount");
        invoice.orderList = request.param("orderList");
        invoice.createTime = LocalDateTime.now().format(TIME);
        account.invoices.add(invoice);
        orders.forEach(o -> o.invoiced = true);
        return BackendServer.envelope("0000", "发票申请已提交");
    }

    /** Newest first; paged when the request names a page. */
    private Object invoiceList(Request request) {
        Account account = account(request.user());
        List<Map<String, Object>> rows = account.invoices.stream()
                .sorted(Comparator.comparing((Invoice i) -> i.createTime).reversed()).map(i -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", i.id);
                    row.put("createTime", i.createTime);
                    row.put("invoiceType", i.invoiceType);
                    return row;
                }).collect(Collectors.toList());
        // With no pageSize the first page holds every invoice; the max with 1 keeps the size
        // positive when there are none, and page() then replies 暂无数据.
        int size = request.intParam("pageSize", Math.max(rows.size(), 1));
        return page(rows, request.intParam("pageIndex", 1), size);
    }

    private Object invoiceInfo(Request request) {
        // Looks the invoice up by id among the caller's own; an unknown id gives a 1111 reply.
        String id = request.param("id", "");
        for (Invoice invoice : account(request.user()).invoices) {
            if (invoice.id.equals(id)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("invoiceHead", invoice.invoiceHead);
                data.put("taxpayerNo", invoice.taxpayerNo);
                data.put("invoiceContent", invoice.invoiceContent);
                data.put("invoiceMoney", invoice.invoiceMoney);
                data.put("createTime", invoice.createTime);
                data.put("email", invoice.email);
                data.put("invoiceType", invoice.invoiceType);
                data.put("modifyTime", invoice.modifyTime);
                data.put("remark", invoice.remark);
                data.put("registeredAddress", invoice.registeredAddress);
                data.put("registeredPhone", invoice.registeredPhone);
                data.put("openingBank", invoice.openingBank);
                data.put("bankAccount", invoice.bankAccount);
                return BackendServer.ok(data);
            }
        }
        throw new BackendServer.Reply("1111", "发票不存在");
    }
}

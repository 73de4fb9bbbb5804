/*
 * Part of the backend stand-in (see BackendServer): the endpoints of company information: search, filters, company details and their sub-screens.
 * They work over data/enterprise.json: fictional regions, companies and the people in them.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Each handler below is registered once in the constructor and answers from DATA alone;
 * BackendServer calls them one at a time under its store lock, and none of them writes to DATA.
 */
public class EnterpriseApi {
    /**
     * Read once when the class is first used and shared by every server in the process; handlers
     * must not change it, which is why businessInfo strips its keys from a copy.
     */
    private static final JsonObject DATA = Store.json("enterprise").getAsJsonObject();
    /** The annual-report service's app keys and their secrets; the app signs with the first pair. */
    private static final Map<String, String> APP_SECRETS = Collections.singletonMap("YOUR_APP_KEY", "YOUR_APP_SECRET");
    /** Keys of a company record that only this module reads; the rest is the company as qccBusinessInfo sends it. */
    private static final List<String> OWN_KEYS = Arrays.asList("region", "taxCredit", "reports", "phone", "email", "website", "postCode");
    /**
     * The order of a report year's figures: report() reads entry i of that year's array as
     * ASSETS[i], so index 0 is TotalAssets, and an array with fewer than eight entries makes it
     * throw.
     */
    private static final String[] ASSETS = {"TotalAssets", "TotalOwnersEquity", "GrossTradingIncome", "TotalProfit",
            "MainBusinessIncome", "NetProfit", "TotalTaxAmount", "TotalLiabilities"};
    private final BackendServer server;

    /**
     * route throws on a path served twice, so a second EnterpriseApi on the same server fails
     * here; none of these paths ends in "/", so each serves only its exact path.
     */
    EnterpriseApi(BackendServer server) {
        this.server = server;
        server.route("taxation/qccVagueSearch", this::vagueSearch);
        server.route("taxation/newQccVagueSearch", this::filteredSearch);
        server.route("taxation/newManyBusiness", this::manyBusiness);
        server.route("taxation/addressList", this::addressList);
        server.route("taxation/playImgList", this::labels);
        server.route("taxation/qccBusinessInfo", this::businessInfo);
        server.route("taxation/qccForeignInvestList", this::foreignInvest);
        server.route("AR/GetAnnualReport", this::annualReport);
        server.route("taxation/creditGrade", this::creditGrade);
    }

    /** The name of a province or city by its numeric code (xzqhszDm); null when there is none. */
    public static String regionName(String code) {
        // Provinces are checked before their own cities, and the first exact code match wins, so a
        // code found at both levels names the province.
        for (JsonElement province : DATA.getAsJsonArray("provinces")) {
            JsonObject p = province.getAsJsonObject();
            if (str(p, "xzqhszDm").equals(code)) {
                return str(p, "xzqhmc");
            }
            for (JsonElement city : p.getAsJsonArray("cities")) {
                if (str(city.getAsJsonObject(), "xzqhszDm").equals(code)) {
                    return str(city.getAsJsonObject(), "xzqhmc");
                }
            }
        }
        return null;
    }

    private static List<JsonObject> companies() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : DATA.getAsJsonArray("companies")) {
            all.add(element.getAsJsonObject());
        }
        return all;
    }

    private static List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject company : companies()) {
            if (test.test(company)) {
                found.add(company);
            }
        }
        return found;
    }

    /** The company of that KeyNo or of exactly that name. */
    private static JsonObject company(String key) {
        // Companies are scanned in file order and the first whose KeyNo or whole Name equals the
        // key is returned; a partial name matches nothing.
        for (JsonObject company : companies()) {
            if (str(company, "KeyNo").equals(key) || str(company, "Name").equals(key)) {
                return company;
            }
        }
        return null;
    }

    /**
     * Gives "" for a missing key or a JSON null, so callers compare strings without null checks; a
     * number comes back as its text.
     */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A plain substring test; an empty keyword is contained in every string, so an empty search
     * matches every company.
     */
    private static boolean contains(JsonObject company, String keyword, String... fields) {
        for (String field : fields) {
            if (str(company, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** A search hit as the lists show it. */
    private static Map<String, Object> row(JsonObject company) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"KeyNo", "Name", "OperName", "StartDate", "Status", "No", "CreditCode"}) {
            row.put(key, str(company, key));
        }
        return row;
    }

    private static List<Map<String, Object>> rows(List<JsonObject> companies) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject company : companies) {
            rows.add(row(company));
        }
        return rows;
    }

    /** The inner document {Status, Message, Paging, Result} of one page; Status "201" when nothing matched at all. */
    private static Map<String, Object> page(Request request, List<JsonObject> found) {
        int pageIndex = request.intParam("pageIndex", 1);
        int pageSize = request.intParam("pageSize", 10);
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("Status", found.isEmpty() ? "201" : "200");
        inner.put("Message", found.isEmpty() ? "查询无结果" : "查询成功");
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("PageSize", pageSize);
        paging.put("PageIndex", pageIndex);
        // TotalRecords counts all matches, not just this page. Status depends on found alone,
        // before paging, so it reads "200" whenever anything matched, whatever page is asked for.
        paging.put("TotalRecords", found.size());
        inner.put("Paging", paging);
        inner.put("Result", rows(Store.page(found, pageIndex, pageSize)));
        return inner;
    }

    /** The envelope that carries an inner document as a JSON string under data.result. */
    private static Map<String, Object> wrap(Map<String, Object> inner) {
        // The outer code is "0000" even when the inner Status is "201"; the inner Message goes
        // into both "message" and "Message".
        Map<String, Object> reply = BackendServer.envelope("0000", (String) inner.get("Message"));
        reply.put("Message", inner.get("Message"));
        // result holds the inner document serialized to a JSON string, so a client parses
        // data.result a second time to read it.
        reply.put("data", Collections.singletonMap("result", BackendServer.GSON.toJson(inner)));
        return reply;
    }

    /** Whether the company passes the request's filters: province, city, age band and status. */
    private static boolean filtered(Request request, JsonObject company) {
        String region = str(company, "region");
        String provinceCode = request.param("provinceCode", "");
        // provinceOf gives the region's province code in both forms, so provinceCode may be the
        // numeric or the letter code.
        if (!provinceCode.isEmpty() && !provinceOf(region).contains(provinceCode)) {
            return false;
        }
        String cityCode = request.param("cityCode", "");
        if (!cityCode.isEmpty() && !cityCode.equals(region)) {
            return false;
        }
        String time = request.param("time", "");
        // ageBand is worked out against today's date, so a company can move to another band
        // between runs.
        if (!time.isEmpty() && !time.equals(ageBand(str(company, "StartDate")))) {
            return false;
        }
        String status = request.param("status", "");
        // A missing status or "不限" lets every status through; any other value must equal the
        // company's Status exactly.
        return status.isEmpty() || "不限".equals(status) || status.equals(str(company, "Status"));
    }

    /** The codes (numeric and letters) of the province a region code lies in. */
    private static List<String> provinceOf(String region) {
        for (JsonElement element : DATA.getAsJsonArray("provinces")) {
            JsonObject province = element.getAsJsonObject();
            // A region belongs to the first province whose numeric code starts with the region's
            // first two characters: region "1234" falls in a province whose code starts with "12".
            if (str(province, "xzqhszDm").startsWith(region.substring(0, 2))) {
                return Arrays.asList(str(province, "xzqhszDm"), str(province, "xzqhzmDm"));
            }
        }
        return Collections.emptyList();
    }

    /** The age filter's band: "1" under a year, then 1-2, 2-3, 3-5, 5-10 years, "6" for ten years or more. */
    private static String ageBand(String startDate) {
        // Only the first ten characters are parsed, as an ISO date, so a StartDate with a time
        // after it still works; whole years are counted up to today.
        int years = Period.between(LocalDate.parse(startDate.substring(0, 10)), LocalDate.now()).getYears();
        int[] limits = {1, 2, 3, 5, 10};
        // The band is one more than the index of the first limit the age is below: 4 years is not
        // below 1, 2 or 3 but is below 5 at index 3, giving "4".
        for (int i = 0; i < limits.length; i++) {
            if (years < limits[i]) {
                return String.valueOf(i + 1);
            }
        }
        return "6";
    }

    private Object vagueSearch(Request request) {
        String keyword = request.param("keyword", "").trim();
        // The keyword may be in the name, the legal person, the credit code or the registration
        // number, and the filters apply on top of that.
        return wrap(page(request, select(c -> contains(c, keyword, "Name", "OperName", "CreditCode", "No") && filtered(request, c))));
    }

    private Object filteredSearch(Request request) {
        String keyword = request.param("keyword", "").trim();
        List<JsonObject> found = select(c -> contains(c, keyword, "Name", "OperName", "CreditCode", "No") && filtered(request, c));
        List<Map<String, Object>> data = new ArrayList<>();
        // Each row goes into its own {"result": row} object, unlike vagueSearch, which returns one
        // wrapped document.
        for (Map<String, Object> row : rows(Store.page(found, request.intParam("pageIndex", 1), request.intParam("pageSize", 10)))) {
            data.add(Collections.singletonMap("result", row));
        }
        // Here an empty page is the error reply "1111" rather than a document with Status "201".
        if (data.isEmpty()) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        return BackendServer.ok(data);
    }

    /**
     * Companies and legal persons for a keyword. Each type asked for ("opername": the companies of the
     * persons whose name holds the keyword; "name": those whose name holds it) is a document of its own,
     * and the non-empty ones are joined with "|". With "opername" come the persons themselves (bossList).
     */
    private Object manyBusiness(Request request) {
        String keyword = request.param("keyword", "").trim();
        String type = request.param("type", "");
        String type1 = request.param("type1", "");
        List<String> documents = new ArrayList<>();
        // type is handled before type1, so the joined documents follow that order; a value other
        // than "opername" or "name" adds nothing.
        for (String kind : new String[]{type, type1}) {
            List<JsonObject> found;
            if ("opername".equals(kind)) {
                // A company whose name also holds the keyword is left to the "name" kind: with
                // keyword K, a company named "K Ltd" whose legal person's name also holds K is
                // found by "name" only.
                found = select(c -> contains(c, keyword, "OperName") && !contains(c, keyword, "Name"));
            } else if ("name".equals(kind)) {
                found = select(c -> contains(c, keyword, "Name"));
            } else {
                continue;
            }
            Map<String, Object> inner = page(request, found);
            // Both kinds share the request's page numbers, and a kind whose page is empty is
            // dropped rather than sent as an empty document.
            if (!((List<?>) inner.get("Result")).isEmpty()) {
                documents.add(BackendServer.GSON.toJson(inner));
            }
        }
        // Persons come only when type itself is "opername"; the same value in type1 brings none.
        List<Map<String, Object>> bosses = "opername".equals(type) ? persons(keyword) : new ArrayList<>();
        bosses = Store.page(bosses, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
        if (documents.isEmpty() && bosses.isEmpty()) {
            // The person list (EnterPersonActivity: type "opername" alone) reads its end as "1111".
            throw new BackendServer.Reply(type1.isEmpty() && "opername".equals(type) ? "1111" : "0014", "暂无数据");
        }
        // data is null when only persons were found; with two documents it reads "{...}|{...}".
        Map<String, Object> reply = BackendServer.ok(documents.isEmpty() ? null : String.join("|", documents));
        reply.put("Message", reply.get("message"));
        reply.put("bossList", bosses);
        return reply;
    }

    /** The legal persons whose name holds the keyword, with their companies counted per province, most companies first. */
    private static List<Map<String, Object>> persons(String keyword) {
        // Insertion-ordered maps keep persons, and each person's provinces, in the order the
        // companies first show them.
        Map<String, Map<String, List<String>>> byPerson = new LinkedHashMap<>();
        for (JsonObject company : select(c -> contains(c, keyword, "OperName"))) {
            // The province is taken from the first code provinceOf returns, the numeric one, which
            // regionName turns into a name.
            String province = regionName(provinceOf(str(company, "region")).get(0));
            byPerson.computeIfAbsent(str(company, "OperName"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(province, k -> new ArrayList<>()).add(str(company, "Name"));
        }
        List<Map<String, Object>> persons = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> person : byPerson.entrySet()) {
            int sum = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> province : person.getValue().entrySet()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                // name is the first company, in file order, that the person runs in that province.
                entry.put("name", province.getValue().get(0));
                entry.put("province", province.getKey());
                entry.put("size", String.valueOf(province.getValue().size()));
                list.add(entry);
                sum += province.getValue().size();
            }
            Map<String, Object> boss = new LinkedHashMap<>();
            boss.put("opername", person.getKey());
            boss.put("sumSize", String.valueOf(sum));
            boss.put("list", list);
            persons.add(boss);
        }
        // Sorting on the negated count puts the most companies first; List.sort is stable, so
        // persons with equal counts keep their first-seen order.
        persons.sort(Comparator.comparing((Map<String, Object> p) -> -Integer.parseInt((String) p.get("sumSize"))));
        return persons;
    }

    /** The provinces, or with xzqhszDm that province's cities ("0014": it has none). */
    private Object addressList(Request request) {
        String code = request.param("xzqhszDm", "");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : DATA.getAsJsonArray("provinces")) {
            JsonObject province = element.getAsJsonObject();
            // Without xzqhszDm every province is listed; with it, only the province of exactly
            // that code adds its cities.
            if (code.isEmpty()) {
                list.add(region(province));
            } else if (str(province, "xzqhszDm").equals(code)) {
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    list.add(region(city.getAsJsonObject()));
                }
                // A province that matched but has no cities answers "0014" at once.
                if (list.isEmpty()) {
                    throw new BackendServer.Reply("0014", "该地区没有下级城市");
                }
            }
        }
        // Empty here when xzqhszDm matched no province code, since city codes are not looked at,
        // or when the data has no provinces.
        if (list.isEmpty()) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        return BackendServer.ok(list);
    }

    private static Map<String, String> region(JsonObject region) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : new String[]{"xzqhszDm", "xzqhzmDm", "xzqhmc"}) {
            map.put(key, str(region, key));
        }
        return map;
    }

    /** Labels by kind; kind "5" are the company statuses the search filters by. */
    private Object labels(Request request) {
        // Only kind "5" is served; any other value, or none, gives "1111".
        if (!"5".equals(request.param("status"))) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        List<Map<String, String>> labels = new ArrayList<>();
        for (JsonElement label : DATA.getAsJsonArray("statusLabels")) {
            labels.add(Collections.singletonMap("labelName", label.getAsString()));
        }
        return BackendServer.ok(labels);
    }

    /** A company by KeyNo or by name, as a JSON string under data.Result. */
    private Object businessInfo(Request request) {
        // The result is dropped; the call runs whatever request.user() enforces about the caller
        // before any lookup.
        request.user();
        JsonObject company = company(request.param("keyword", "").trim());
        if (company == null) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        // The copy keeps DATA whole for later calls: annualReport still needs reports, and
        // creditGrade still needs taxCredit, after this strips them.
        JsonObject shown = company.deepCopy();
        for (String key : OWN_KEYS) {
            shown.remove(key);
        }
        // Result is the company's JSON as a string, not an object, so the client parses it again.
        return BackendServer.ok(Collections.singletonMap("Result", shown.toString()));
    }

    /** The companies that have the given company (searchKey = its KeyNo) among their shareholders. */
    private Object foreignInvest(Request request) {
        request.user();
        // An empty searchKey matches no shareholder, since stake rejects it, so the reply is
        // "1111".
        String keyNo = request.param("searchKey", "");
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject company : select(c -> stake(c, keyNo) != null)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"Name", "Status", "OperName", "RegistCapi", "StartDate"}) {
                row.put(key, str(company, key));
            }
            // FundedRatio is the StockPercent of this company's entry in the hit's Partners.
            row.put("FundedRatio", str(stake(company, keyNo), "StockPercent"));
            result.add(row);
        }
        if (result.isEmpty()) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("Status", "200");
        inner.put("Message", "查询成功");
        inner.put("Result", result);
        return wrap(inner);
    }

    /** The shareholder entry of the company of that KeyNo in the given company; null when it holds no stake. */
    private static JsonObject stake(JsonObject company, String keyNo) {
        // Every company in the data needs a Partners array, since select passes each of them
        // through here.
        for (JsonElement partner : company.getAsJsonArray("Partners")) {
            if (!keyNo.isEmpty() && str(partner.getAsJsonObject(), "KeyNo").equals(keyNo)) {
                return partner.getAsJsonObject();
            }
        }
        return null;
    }

    /** A company's annual reports, newest first; the request is signed: Token = MD5(key + Timespan + secret). */
    private Object annualReport(Request request) {
        // Nothing here throws a Reply: each failure is a Status in a plain document, with no
        // code/message envelope, and no user token is asked for.
        Map<String, Object> reply = new LinkedHashMap<>();
        String key = request.param("key", "");
        String secret = APP_SECRETS.get(key);
        // A missing header becomes the text "null" in the signature check rather than an error.
        String timespan = String.valueOf(request.header("Timespan"));
        JsonObject company = company(request.param("keyNo", ""));
        // Checks run in this order, key, then signature, then company, so a bad key reports "101"
        // even when the token is wrong too.
        if (secret == null) {
            reply.put("Status", "101");
            reply.put("Message", "无效的key");
        } else if (!Store.md5(key + timespan + secret).equalsIgnoreCase(String.valueOf(request.header("Token")))) {
            reply.put("Status", "102");
            reply.put("Message", "签名验证失败");
        } else if (company == null || !company.has("reports")) {
            reply.put("Status", "201");
            reply.put("Message", "查询无结果");
        } else {
            List<Map<String, Object>> result = new ArrayList<>();
            // Year keys are sorted as strings, which matches numeric order for four-digit years;
            // No then counts from 1 in that order.
            List<String> years = new ArrayList<>(company.getAsJsonObject("reports").keySet());
            years.sort(Comparator.reverseOrder());
            for (String year : years) {
                result.add(report(company, year, result.size() + 1));
            }
            reply.put("Status", "200");
            reply.put("Message", "查询成功");
            reply.put("Result", result);
        }
        return reply;
    }

    private static Map<String, Object> report(JsonObject company, String year, int no) {
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("CompanyName", str(company, "Name"));
        basic.put("RegNo", str(company, "No"));
        basic.put("Status", str(company, "Status"));
        basic.put("EmployeeCount", str(company, "InsuredCount") + "人");
        basic.put("HasWebSite", company.has("website") ? "是" : "否");
        basic.put("ContactNo", str(company, "phone"));
        basic.put("EmailAddress", str(company, "email"));
        basic.put("PostCode", str(company, "postCode"));
        // "是" when any company lists this one among its Partners; this scans every company once
        // per report.
        basic.put("HasNewStockOrByStock", select(c -> stake(c, str(company, "KeyNo")) != null).isEmpty() ? "否" : "是");
        basic.put("Address", str(company, "Address"));
        Map<String, Object> assets = new LinkedHashMap<>();
        for (int i = 0; i < ASSETS.length; i++) {
            assets.put(ASSETS[i], company.getAsJsonObject("reports").getAsJsonArray(year).get(i).getAsString() + "万元");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("No", no);
        report.put("Year", year + "年度报告");
        // The year key must be a whole number; the publish date is set in the following year, so
        // report year 2019 gets a 2020 date.
        report.put("PublishDate", (Integer.parseInt(year) + 1) + "-05-20");
        report.put("HasDetailInfo", true);
        report.put("BasicInfoData", basic);
        report.put("AssetsData", assets);
        List<Map<String, Object>> sites = new ArrayList<>();
        if (company.has("website")) {
            Map<String, Object> site = new LinkedHashMap<>();
            site.put("No", 1);
            site.put("Type", "网站");
            site.put("WebSite", str(company, "website"));
            site.put("Name", str(company, "Name"));
            sites.add(site);
        }
        report.put("WebSiteList", sites);
        return report;
    }

    /** The tax credit ratings of a company (searchKey = its name), one per year, newest first. */
    private Object creditGrade(Request request) {
        request.user();
        // company() also matches a KeyNo, so searchKey may be either a name or a KeyNo.
        JsonObject company = company(request.param("searchKey", "").trim());
        if (company == null || !company.has("taxCredit")) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        // The office name is built from the company's region code, whether that code names a
        // province or a city.
        String org = "国家税务总局" + regionName(str(company, "region")) + "税务局";
        List<Map<String, Object>> result = new ArrayList<>();
        // Rows follow the order of taxCredit in the data, and each repeats the company's credit
        // code and name.
        for (JsonElement element : company.getAsJsonArray("taxCredit")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Year", str(element.getAsJsonObject(), "Year"));
            row.put("Level", str(element.getAsJsonObject(), "Level"));
            row.put("No", str(company, "CreditCode"));
            row.put("Org", org);
            row.put("Name", str(company, "Name"));
            result.add(row);
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("Status", "200");
        inner.put("Message", "查询成功");
        inner.put("Result", result);
        return wrap(inner);
    }
}

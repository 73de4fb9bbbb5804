/*
 * Part of the backend stand-in (see BackendServer): the endpoints of court records, patents, trademarks, copyrights, investments and boss search.
 * Records come from data/records.json; lists are matched on the request's key, paged, and answered "1111" past the last page or on no match.
 * Most answers are the envelope {code, message, data: {result: "<JSON string>"}} whose inner JSON has Status "200", Paging and Result.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are read from the records data on each request; lists filter by substring on the named
 * fields and page through Store.page, and the id-based detail lookups scan the whole kind.
 */
public class RecordsApi {
    /** What MainBossFragment sends when nobody is signed in. */
    static final String GUEST_ID = "YOUR_DEFAULT_USER_ID";
    static final String GUEST_TOKEN = "YOUR_DEFAULT_USER_TOKEN";
    private static final String[] JUDGMENT_ROW = {"Id", "CaseName", "CaseType", "CaseNo", "CaseReason", "Court", "SubmitDate"};
    private static final String[] PATENT_ROW = {"Id", "Title", "AssigneestringList", "ApplicationNumber", "ApplicationDate"};
    private static final String[] BRAND_ROW = {"Id", "ImageUrl", "Name", "FlowStatusDesc", "RegNo", "AppDate", "IntCls", "ApplicantCn", "Agent"};

    private final BackendServer server;
    private final JsonObject data = Store.json("records").getAsJsonObject();

    RecordsApi(BackendServer server) {
        this.server = server;
        server.route("taxation/getJudgmentDoc", r -> list(r, "pageNum",
                rows(match("judgments", key(r, "searchKey"), "CaseName", "PartyInfo"), JUDGMENT_ROW), null));
        server.route("taxation/getJudgementDetail", r -> detail(r, "judgments", "Id"));
        server.route("taxation/getShiXin", r -> list(r, "pageNum", match("shixin", key(r, "searchKey"), "Name", "Orgno"), null));
        server.route("taxation/getZhiXing", r -> list(r, "pageNum", match("zhixing", key(r, "searchKey"), "Name", "PartyCardNum"), null));
        server.route("taxation/getPatent", r -> {
            List<JsonObject> found = match("patents", key(r, "searchKey"), "Title", "ApplicationNumber", "AssigneestringList");
            return list(r, "pageNum", rows(found, PATENT_ROW), groups(found, "kindcode", "KindCode", "KindCodeDesc", null));
        });
        server.route("taxation/getPatentDetails", r -> detail(r, "patents", "Id"));
        server.route("taxation/getBrand", r -> {
            List<JsonObject> found = match("brands", key(r, "keyword"), "Name", "RegNo", "ApplicantCn");
            return list(r, "pageNum", rows(found, BRAND_ROW), groups(found, "intcls", "IntCls", null, data.getAsJsonObject("brandClasses")));
        });
        server.route("taxation/getBrandDetails", r -> detail(r, "brands", "Id"));
        server.route("taxation/getCopyRight", r -> list(r, "pageNum", match("copyrights", key(r, "personName"), "Name", "RegisterNo", "Owner"), null));
        server.route("taxation/getInvestmentDynamics", r -> list(r, "pageNum", match("news", key(r, "searchKey"), "ProductName", "Investors"), null));
        server.route("taxation/getEnterpriseLab", r -> list(r, "pageNum", match("changes", key(r, "searchKey"), "InvesterShortName", "CompanyName"), null));
        server.route("taxation/getInvestAgencyList", r -> list(r, "pageNum", match("agencies", key(r, null)), null));
        server.route("taxation/getInvestAgencyDetails", r -> detail(r, "agencies", "Id"));
        // The boss search reads no namesakes, and no more pages, as an empty Result under "0000".
        server.route("taxation/selectBossList", r -> list(r, "pageIndex", bossRows(key(r, "keyword")), null, false));
        // Open to guests: a boss's companies show before sign-in; opening one asks for it (ChaBossDetailsHolder).
        server.route("taxation/selectBossInfo", r -> list(r, "pageIndex", bossCompanies(r.param("personName"), r.param("searchKey"), r.param("type")), null));
        server.route("taxation/characterList", this::characterList);
    }

    /** The request's search key, once its token is known to be valid; null when the request has none. */
    private static String key(Request request, String name) {
        request.user();
        return name == null ? null : request.param(name);
    }

    private List<JsonObject> all(String kind) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    /** The records of that kind whose fields (strings or lists of strings) contain the key; all of them when there is no key. */
    private List<JsonObject> match(String kind, String key, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(kind)) {
            if (key == null || key.trim().isEmpty() || contains(record, key.trim(), fields)) {
                found.add(record);
            }
        }
        return found;
    }

    private static boolean contains(JsonObject record, String key, String... fields) {
        for (String field : fields) {
            JsonElement value = record.get(field);
            JsonArray values = value == null ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray() : single(value);
            for (JsonElement one : values) {
                if (one.getAsString().contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray single(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    /** The list rows: only the fields a list shows. */
    private static List<JsonObject> rows(List<JsonObject> records, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                if (record.has(field)) {
                    row.add(field, record.get(field));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The counts of the found records per value of a field, as the search screens' GroupItems. */
    private static List<Map<String, Object>> groups(List<JsonObject> found, String key, String field, String descField, JsonObject descs) {
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        for (JsonObject record : found) {
            String value = record.get(field).getAsString();
            Map<String, Object> item = items.get(value);
            if (item == null) {
                item = new LinkedHashMap<>();
                item.put("Value", value);
                item.put("Desc", descField != null ? record.get(descField).getAsString() : descs.get(value).getAsString());
                item.put("Count", 0);
                items.put(value, item);
            }
            item.put("Count", (int) item.get("Count") + 1);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Key", key);
        group.put("Items", new ArrayList<>(items.values()));
        return Collections.singletonList(group);
    }

    /** One page of the records, by the request's page key (from 1) and pageSize; "1111" when it is empty. */
    private static Object list(Request request, String pageKey, List<JsonObject> records, Object groupItems) {
        return list(request, pageKey, records, groupItems, true);
    }

    /** One page of the records; when it is empty, "1111" if emptyRefused, else "0000" with an empty Result. */
    private static Object list(Request request, String pageKey, List<JsonObject> records, Object groupItems, boolean emptyRefused) {
        int pageNum = request.intParam(pageKey, 1);
        int pageSize = request.intParam("pageSize", 10);
        List<JsonObject> page = Store.page(records, pageNum, pageSize);
        if (page.isEmpty() && emptyRefused) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("PageSize", pageSize);
        paging.put("PageIndex", pageNum);
        paging.put("TotalRecords", records.size());
        Map<String, Object> inner = inner();
        inner.put("Paging", paging);
        inner.put("Result", page);
        if (groupItems != null) {
            inner.put("GroupItems", groupItems);
        }
        return wrap(inner);
    }

    /** The record whose id field equals the request's "id"; "1111" when there is none. */
    private Object detail(Request request, String kind, String idField) {
        String id = key(request, "id");
        for (JsonObject record : all(kind)) {
            if (record.get(idField).getAsString().equals(id)) {
                Map<String, Object> inner = inner();
                inner.put("Result", record);
                return wrap(inner);
            }
        }
        throw new BackendServer.Reply("1111", "暂无数据");
    }

    private static Map<String, Object> inner() {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("Status", "200");
        inner.put("Message", "查询成功");
        return inner;
    }

    /** The envelope that carries the inner JSON as a string under data.result. */
    private static Object wrap(Object inner) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", BackendServer.GSON.toJson(inner));
        return BackendServer.ok(data);
    }

    /** One row per person whose name contains the keyword, with the first company the person represents. */
    private List<JsonObject> bossRows(String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject boss : match("bosses", keyword, "name")) {
            JsonObject company = boss.getAsJsonArray("companies").get(0).getAsJsonObject();
            rows.addAll(rows(Collections.singletonList(company), "KeyNo", "Name", "Status", "StartDate", "No", "CreditCode", "OperName"));
        }
        return rows;
    }

    /**
     * A person's companies: type "0" those the person represents, "1" those with a shareholding,
     * "2" those with a position, none of these all of them. A company name in searchKey picks the
     * person of that name who has it, when one has.
     */
    private List<JsonObject> bossCompanies(String personName, String companyName, String type) {
        List<JsonObject> persons = new ArrayList<>();
        List<JsonObject> withCompany = new ArrayList<>();
        for (JsonObject boss : all("bosses")) {
            if (boss.get("name").getAsString().equals(personName)) {
                persons.add(boss);
                if (companyName != null && contains(boss, companyName)) {
                    withCompany.add(boss);
                }
            }
        }
        List<JsonObject> companies = new ArrayList<>();
        for (JsonObject boss : withCompany.isEmpty() ? persons : withCompany) {
            for (JsonElement element : boss.getAsJsonArray("companies")) {
                JsonObject company = element.getAsJsonObject();
                boolean legal = company.get("OperName").getAsString().equals(personName);
                if (type == null || type.isEmpty() || ("0".equals(type) ? legal : hasRelation(company, type))) {
                    companies.add(company);
                }
            }
        }
        return companies;
    }

    private static boolean contains(JsonObject boss, String companyName) {
        for (JsonElement company : boss.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("Name").getAsString().equals(companyName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRelation(JsonObject company, String type) {
        for (JsonElement relation : company.getAsJsonArray("RelationList")) {
            if (relation.getAsJsonObject().get("Type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** The famous people of a category "1".."6"; open to the guest credentials too. Not an envelope with a JSON string: data is the list. */
    private Object characterList(Request request) {
        if (!(GUEST_ID.equals(request.param("userId")) && GUEST_TOKEN.equals(request.param("userToken")))) {
            request.user();
        }
        String type = request.param("type", "");
        List<Map<String, Object>> people = new ArrayList<>();
        for (JsonObject boss : all("bosses")) {
            for (JsonElement t : boss.getAsJsonArray("types")) {
                if (t.getAsString().equals(type)) {
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("logo", boss.get("logo").getAsString());
                    person.put("openName", boss.get("name").getAsString());
                    person.put("companyName", boss.getAsJsonArray("companies").get(0).getAsJsonObject().get("Name").getAsString());
                    person.put("serving", boss.get("serving").getAsString());
                    people.add(person);
                }
            }
        }
        if (people.isEmpty()) {
            throw new BackendServer.Reply("1111", "暂无数据");
        }
        return BackendServer.ok(people);
    }
}

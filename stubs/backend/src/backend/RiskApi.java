/*
 * Part of the backend stand-in (see BackendServer): the endpoints of tax risk: reports, indicators, the boss's bill, report upload, binding the company.
 * A user's answers come from their own state: the bound company and the uploaded reports, whose
 * figures are read from the filled PDF forms (fields /T (name) /V (value)). The sample user
 * 1000000018, whom the screens ask for when the user has no reports of their own, starts with the
 * company and reports of data/risk.json. Also the two web pages of the tax calculator and the tax
 * robot.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskApi {
    static final String SAMPLE_USER = "1000000018";
    private static final String UPLOADS = "risk.uploads";
    private static final String COMPANY = "risk.company";
    private static final Pattern FIELD = Pattern.compile("/T\\s*\\((\\w+)\\)\\s*/V\\s*\\(\\s*(-?[0-9.]+)\\s*\\)");
    private static final String[] CATEGORIES = {"zzs", "sds", "cw"};

    /** One indicator: value = sum(num) / sum(den) of the figures ("-" subtracts), normal within [min, max]. */
    static class Indicator {
        int id;
        int indexType;
        String code, name, category, unit, fxmc, risk, bsfx, fxydfa;
        List<String> num, den;
        double min, max, ref;
    }

    static class RegisterType {
        int id, hierarchyCode, superiorCode;
        String enterpriseTypeName;
    }

    static class Industry {
        int id;
        String industryDm, industryName, parent;
    }

    static class Faq {
        List<String> keywords;
        String answer;
    }

    /** One upload of the three reports for a year and quarter; type "1" 涉税前, "2" 涉税后. */
    static class Upload {
        String id, year, quarter, type, firmName, taxpayerType, accountingCriterion, createTime;
        Map<String, Double> figures;
    }

    static class Data {
        List<Indicator> indicators;
        List<Map<String, String>> criteria;
        List<RegisterType> registerTypes;
        List<Industry> industries;
        List<Faq> faq;
        Sample sample;
    }

    static class Sample {
        Map<String, Object> company;
        List<Upload> uploads;
    }

    private final BackendServer server;
    private final Data data = Store.read("risk", Data.class);
    private int nextUpload = 1;

    RiskApi(BackendServer server) {
        this.server = server;
        Store.User sample = server.store.byId(SAMPLE_USER);
        if (sample != null) {
            sample.state.put(UPLOADS, new ArrayList<>(data.sample.uploads));
            sample.state.put(COMPANY, new LinkedHashMap<>(data.sample.company));
        }
        server.route("taxation/checkIfHaveCsbVip", this::vipInfo);
        server.route("taxation/csbUserInform", this::userInform);
        server.route("taxation/getReportTime", this::reportTime);
        server.route("taxation/getIndicators", this::indicators);
        server.route("taxation/getReportList", this::reportList);
        server.route("taxation/riskReport", this::reportPdf);
        server.route("taxation/indexList", this::indexList);
        server.route("taxation/industryContrast", this::industryContrast);
        server.route("taxation/bossSeeBill", this::bossSeeBill);
        server.route("taxation/getReportUploadRecordList", this::uploadRecords);
        server.route("taxation/criterionList", request -> BackendServer.ok(data.criteria));
        server.route("taxation/csbUploadReport", this::uploadReport);
        server.route("taxation/topRegisterList", request -> {
            request.user();
            return BackendServer.ok(registerTypes(0));
        });
        server.route("taxation/registerList", request -> {
            request.user();
            return nonEmpty(registerTypes(request.intParam("id", -1)), "该类型没有下级");
        });
        server.route("taxation/topIndustryList", request -> {
            request.user();
            Map<String, Object> reply = BackendServer.envelope("0000", "成功");
            reply.put("topIndustries", industries(""));
            return reply;
        });
        server.route("taxation/taxIndustryList", request -> {
            request.user();
            return nonEmpty(industries(request.param("industryDm", "?")), "该行业没有下级");
        });
        server.route("taxation/csbAddAuthentication", this::bind);
        server.route("taxation/csbEnterpriseInfo", this::enterpriseInfo);
        server.route("chat/personalIncomeTaxPage", this::incomeTaxPage);
        server.route("chat/phonehome", this::robotPage);
    }

    /** The user the screens ask about: the sample user by id (no token needed), otherwise the token's user. */
    private Store.User subject(Request request) {
        if (SAMPLE_USER.equals(request.param("userId"))) {
            return server.store.byId(SAMPLE_USER);
        }
        return request.user();
    }

    @SuppressWarnings("unchecked")
    static List<Upload> uploads(Store.User user) {
        return (List<Upload>) user.state.computeIfAbsent(UPLOADS, key -> new ArrayList<Upload>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> company(Store.User user) {
        return (Map<String, Object>) user.state.get(COMPANY);
    }

    private static final Comparator<Upload> BY_PERIOD = Comparator.comparing((Upload u) -> u.year)
            .thenComparing(u -> u.quarter).thenComparing(u -> u.createTime);

    private static List<Upload> ofType(List<Upload> uploads, String type) {
        List<Upload> list = new ArrayList<>();
        for (Upload upload : uploads) {
            if (type == null || type.isEmpty() || type.equals(upload.type)) {
                list.add(upload);
            }
        }
        list.sort(BY_PERIOD);
        return list;
    }

    /** The latest upload of the year and quarter asked for, or the latest of all when none is asked. */
    private static Upload pick(List<Upload> uploads, Request request, String type) {
        String year = request.param("year", "");
        String quarter = request.param("quarter", "");
        Upload found = null;
        for (Upload upload : ofType(uploads, type)) {
            if (year.isEmpty() || quarter.isEmpty() || year.equals(upload.year) && quarter.equals(upload.quarter)) {
                found = upload;
            }
        }
        return found;
    }

    private Object vipInfo(Request request) {
        Store.User user = request.user();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isUpload", uploads(user).size());
        info.put("isBinding", user.isBinding);
        info.put("status", user.vip);
        info.put("userphone", user.phone);
        info.put("taxpayerName", user.taxpayerName);
        info.put("expiring", 0);
        info.put("original", 0);
        info.put("jfzt", 0);
        return BackendServer.ok(info);
    }

    private Object userInform(Request request) {
        Store.User user = request.user();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("userId", Long.parseLong(user.userId));
        vo.put("phone", user.phone);
        vo.put("taxpayerName", user.taxpayerName);
        vo.put("avatar", user.avatar);
        vo.put("weixinUid", user.weixinUid);
        vo.put("weixinName", user.weixinName);
        vo.put("integral", user.integral);
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> company = company(user);
        if (company != null) {
            info.put("provincesName", company.get("provincesName"));
            info.put("cityName", company.get("cityName"));
        }
        info.put("csbUserInformVo", vo);
        return BackendServer.ok(info);
    }

    private Object reportTime(Request request) {
        Map<String, List<String>> periods = new TreeMap<>(Comparator.reverseOrder());
        for (Upload upload : ofType(uploads(subject(request)), request.param("type"))) {
            List<String> quarters = periods.computeIfAbsent(upload.year, year -> new ArrayList<>());
            if (!quarters.contains(upload.quarter)) {
                quarters.add(upload.quarter);
            }
        }
        if (periods.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂未上传");
        }
        return BackendServer.ok(periods);
    }

    private Object indicators(Request request) {
        List<Upload> uploads = uploads(subject(request));
        Upload main = pick(uploads, request, null);
        if (main == null) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("year", main.year);
        result.put("quarter", main.quarter);
        analyse(main, "", result);
        result.put("shIsUpload", 1);
        result.put("shYear", Integer.parseInt(main.year));
        result.put("shQuarter", Integer.parseInt(main.quarter));
        analyse(main, "sh", result);
        List<Upload> before = ofType(uploads, "1");
        if (before.isEmpty()) {
            result.put("sqIsUpload", 0);
        } else {
            Upload sq = before.get(before.size() - 1);
            result.put("sqIsUpload", 1);
            result.put("sqYear", Integer.parseInt(sq.year));
            result.put("sqQuarter", Integer.parseInt(sq.quarter));
            analyse(sq, "sq", result);
        }
        return BackendServer.ok(result);
    }

    /** Sorts each indicator of the upload into the risk (Fx) or normal (NoFx) list of its tax kind. */
    private void analyse(Upload upload, String prefix, Map<String, Object> result) {
        int risks = 0;
        int normals = 0;
        for (String category : CATEGORIES) {
            List<Map<String, Object>> risky = new ArrayList<>();
            List<Map<String, Object>> normal = new ArrayList<>();
            for (Indicator indicator : data.indicators) {
                Double value = indicator.category.equals(category) ? value(indicator, upload.figures) : null;
                if (value == null) {
                    continue;
                }
                boolean risk = value < indicator.min || value > indicator.max;
                String range = format(indicator.min, indicator) + "～" + format(indicator.max, indicator);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("zbid", indicator.code);
                item.put("zbmc", indicator.name);
                item.put("fxmc", risk ? indicator.fxmc : indicator.name + "正常");
                item.put("zbValue", format(value, indicator));
                item.put("zbbzValue", range);
                item.put("zbjg", risk ? "异常" : "正常");
                item.put("sfczfx", risk ? "Y" : "N");
                item.put("jgfxts", "本期" + indicator.name + "为" + format(value, indicator)
                        + (risk ? "，" + (value < indicator.min ? "低于" : "高于") + "行业参考区间" + range + "。" + indicator.risk
                        : "，处于行业参考区间" + range + "内。"));
                item.put("bsfx", indicator.bsfx);
                item.put("fxydfa", indicator.fxydfa);
                (risk ? risky : normal).add(item);
            }
            risks += risky.size();
            normals += normal.size();
            result.put(key(prefix, category + "Fx"), risky);
            result.put(key(prefix, category + "NoFx"), normal);
        }
        result.put(key(prefix, "riskNum"), risks);
        result.put(key(prefix, "normalNum"), normals);
    }

    private static String key(String prefix, String name) {
        return prefix.isEmpty() ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The indicator's value in its unit (percent for "%"), or null when a figure is missing or the base is 0. */
    static Double value(Indicator indicator, Map<String, Double> figures) {
        Double num = sum(indicator.num, figures);
        Double den = sum(indicator.den, figures);
        if (num == null || den == null || den == 0) {
            return null;
        }
        return num / den * ("%".equals(indicator.unit) ? 100 : 1);
    }

    private static Double sum(List<String> terms, Map<String, Double> figures) {
        double sum = 0;
        for (String term : terms) {
            Double figure = figures.get(term.replace("-", ""));
            if (figure == null) {
                return null;
            }
            sum += term.startsWith("-") ? -figure : figure;
        }
        return sum;
    }

    private static String format(double value, Indicator indicator) {
        return String.format("%.2f", value) + indicator.unit;
    }

    private Indicator indicator(String code) {
        for (Indicator indicator : data.indicators) {
            if (indicator.code.equals(code)) {
                return indicator;
            }
        }
        return null;
    }

    private Object reportList(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        String year = request.param("year", "");
        for (Upload upload : ofType(uploads(subject(request)), request.param("type"))) {
            if (upload.year.equals(year) && upload.quarter.equals(request.param("quarter"))) {
                Map<String, String> report = new LinkedHashMap<>();
                report.put("reportUrl", "http://" + request.header("Host") + "/taxation/riskReport?id=" + upload.id);
                report.put("createTime", upload.createTime);
                list.add(report);
            }
        }
        if (list.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无报告");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return BackendServer.ok(result);
    }

    /** The risk report of one upload as a one-page PDF (ASCII text: the base fonts have no Chinese). */
    private Object reportPdf(Request request) {
        for (Store.User user : server.store.users) {
            for (Upload upload : uploads(user)) {
                if (upload.id.equals(request.param("id"))) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    analyse(upload, "", result);
                    List<String> lines = new ArrayList<>();
                    lines.add("Tax risk report " + upload.year + " Q" + upload.quarter + ", user " + user.userId);
                    lines.add("Risk items: " + result.get("riskNum") + "   Normal items: " + result.get("normalNum"));
                    for (Indicator indicator : data.indicators) {
                        Double value = value(indicator, upload.figures);
                        if (value != null) {
                            boolean risk = value < indicator.min || value > indicator.max;
                            lines.add(indicator.code + "  " + String.format("%.2f", value) + "  " + (risk ? "RISK" : "normal"));
                        }
                    }
                    return pdf(lines).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        throw new BackendServer.Reply("0014", "报告不存在");
    }

    static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private Object indexList(Request request) {
        subject(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Indicator indicator : data.indicators) {
            if (indicator.indexType == request.intParam("type", 1)) {
                Map<String, Object> index = new LinkedHashMap<>();
                index.put("id", indicator.id);
                index.put("indexCode", indicator.code);
                index.put("indexName", indicator.name);
                index.put("type", indicator.indexType);
                list.add(index);
            }
        }
        return BackendServer.ok(list);
    }

    /** The company's value of one indicator for its last 8 reported quarters beside the industry's reference. */
    private Object industryContrast(Request request) {
        Store.User user = subject(request);
        Indicator indicator = indicator(request.param("indicatorsCode"));
        if (indicator == null) {
            throw new BackendServer.Reply("1111", "暂无该指标");
        }
        Map<String, Upload> latest = new TreeMap<>();
        for (Upload upload : ofType(uploads(user), null)) {
            latest.put(upload.year + upload.quarter, upload);
        }
        Map<String, Object> company = company(user);
        String industry = company == null ? "" : String.valueOf(company.get("industryName1"));
        List<Map<String, Object>> references = new ArrayList<>();
        List<Map<String, Object>> values = new ArrayList<>();
        for (Upload upload : latest.values()) {
            Double value = value(indicator, upload.figures);
            if (value == null) {
                continue;
            }
            int quarter = Integer.parseInt(upload.quarter);
            String start = upload.year + String.format("-%02d-01", quarter * 3 - 2);
            String end = upload.year + (quarter == 1 ? "-03-31" : quarter == 2 ? "-06-30" : quarter == 3 ? "-09-30" : "-12-31");
            Map<String, Object> reference = point(start, end, indicator, indicator.ref);
            reference.put("hyStatus", value < indicator.min || value > indicator.max ? "不符" : "相符");
            reference.put("nsrHyName", industry);
            reference.put("zbMinValue", indicator.min);
            reference.put("zbMaxValue", indicator.max);
            references.add(reference);
            values.add(point(start, end, indicator, Math.round(value * 100) / 100.0));
        }
        if (values.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        if (values.size() > 8) {
            references = references.subList(references.size() - 8, references.size());
            values = values.subList(values.size() - 8, values.size());
        }
        Map<String, Object> tb = new LinkedHashMap<>();
        tb.put("zbbzInfoList", references);
        tb.put("zbqsList", values);
        Map<String, Object> sfl = new LinkedHashMap<>();
        sfl.put("hyDm", company == null ? "" : company.get("industryType1"));
        sfl.put("hyMc", industry);
        sfl.put("zzsyjx", String.valueOf(indicator("zzssfl").min));
        sfl.put("sdsyjx", String.valueOf(indicator("qysdssfl").min));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tb", BackendServer.GSON.toJson(tb));
        result.put("sfl", BackendServer.GSON.toJson(sfl));
        return BackendServer.ok(result);
    }

    private static Map<String, Object> point(String start, String end, Indicator indicator, double value) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("startTime", start);
        point.put("endTime", end);
        point.put("zbCode", indicator.code);
        point.put("zbName", indicator.name);
        point.put("zbValue", value);
        return point;
    }

    /** The boss's 14 figures of a quarter; data is a JSON string, ratios are plain fractions. */
    private Object bossSeeBill(Request request) {
        Upload upload = pick(uploads(subject(request)), request, null);
        if (upload == null) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        Map<String, Double> f = upload.figures;
        Map<String, String> bill = new LinkedHashMap<>();
        bill.put("yl_yysr", amount(f.get("yysr")));
        bill.put("yl_yycb", amount(f.get("yycb")));
        bill.put("yl_jlr", amount(f.get("jlr")));
        bill.put("sx_xsfy", amount(f.get("xsfy")));
        bill.put("sx_glfy", amount(f.get("glfy")));
        bill.put("sx_cwfy", amount(f.get("cwfy")));
        bill.put("sx_fybl", ratio(add(add(f.get("xsfy"), f.get("glfy")), f.get("cwfy")), f.get("yysr")));
        bill.put("ys_yszk", amount(f.get("yszk")));
        bill.put("ys_yfzk", amount(f.get("yfzk")));
        bill.put("zj_zjsr", amount(f.get("zjsr")));
        bill.put("zj_zjzc", amount(f.get("zjzc")));
        bill.put("zj_zjsz", amount(f.get("zjzc") == null ? null : add(f.get("zjsr"), -f.get("zjzc"))));
        bill.put("jlv", ratio(f.get("jlr"), f.get("yysr")));
        bill.put("mlv", ratio(f.get("yycb") == null ? null : add(f.get("yysr"), -f.get("yycb")), f.get("yysr")));
        return BackendServer.ok(BackendServer.GSON.toJson(bill));
    }

    private static Double add(Double a, Double b) {
        return a == null || b == null ? null : a + b;
    }

    private static String amount(Double value) {
        return value == null ? "" : String.format("%.2f", value);
    }

    private static String ratio(Double part, Double whole) {
        return part == null || whole == null || whole == 0 ? "" : String.format("%.4f", part / whole);
    }

    /** Upload records, newest quarter first, so that the uploads of one quarter stand together. */
    private Object uploadRecords(Request request) {
        List<Upload> uploads = ofType(uploads(subject(request)), request.param("type"));
        uploads.sort(BY_PERIOD.reversed());
        List<Map<String, String>> page = new ArrayList<>();
        for (Upload upload : Store.page(uploads, request.intParam("pageNum", 1), request.intParam("pageSize", 10))) {
            Map<String, String> record = new LinkedHashMap<>();
            record.put("year", upload.year);
            record.put("quarter", upload.quarter);
            record.put("createTime", upload.createTime);
            record.put("firmName", upload.firmName);
            page.add(record);
        }
        if (page.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("reportList", page);
        return BackendServer.ok(result);
    }

    private Object uploadReport(Request request) {
        Store.User user = request.user();
        Upload upload = new Upload();
        upload.firmName = request.param("firmName", "");
        upload.year = request.param("year", "");
        upload.quarter = request.param("quarter", "");
        upload.type = request.param("type", "1");
        upload.taxpayerType = request.param("taxpayerType", "");
        upload.accountingCriterion = request.param("accountingCriterion", "");
        if (upload.firmName.isEmpty()) {
            throw new BackendServer.Reply("0001", "请输入企业名称");
        }
        if (!upload.year.matches("\\d{4}") || !upload.quarter.matches("[1-4]")) {
            throw new BackendServer.Reply("0001", "请选择申报时间");
        }
        boolean known = false;
        for (Map<String, String> criterion : data.criteria) {
            known |= criterion.get("CriterionCode").equals(upload.accountingCriterion);
        }
        if (!known) {
            throw new BackendServer.Reply("0001", "请选择会计准则");
        }
        if (!upload.taxpayerType.matches("[XY]")) {
            throw new BackendServer.Reply("0001", "请选择纳税人类型");
        }
        upload.figures = new LinkedHashMap<>();
        String[][] reports = {{"zzs", "增值税报表"}, {"sds", "所得税报表"}, {"cb", "财务报表"}};
        for (String[] report : reports) {
            byte[] file = uploadedFile(request.param(report[0], ""));
            if (file == null) {
                throw new BackendServer.Reply("0001", "请上传" + report[1]);
            }
            Matcher matcher = FIELD.matcher(new String(file, StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                upload.figures.put(matcher.group(1), Double.valueOf(matcher.group(2)));
            }
        }
        if (!upload.figures.containsKey("yysr") || !upload.figures.containsKey("zcze")) {
            throw new BackendServer.Reply("0001", "报表缺少营业收入或资产总额");
        }
        upload.id = user.userId + "-" + nextUpload++;
        upload.createTime = now();
        uploads(user).add(upload);
        return BackendServer.envelope("0000", "上传成功");
    }

    /** A file that the app put on this server's "upload" endpoint, by its address or key. */
    private byte[] uploadedFile(String address) {
        return server.store.uploads.get(address.substring(address.lastIndexOf('/') + 1));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object nonEmpty(List<?> list, String message) {
        if (list.isEmpty()) {
            throw new BackendServer.Reply("0014", message);
        }
        return BackendServer.ok(list);
    }

    private List<RegisterType> registerTypes(int superiorCode) {
        List<RegisterType> list = new ArrayList<>();
        for (RegisterType type : data.registerTypes) {
            if (type.superiorCode == superiorCode) {
                list.add(type);
            }
        }
        return list;
    }

    private List<Industry> industries(String parent) {
        List<Industry> list = new ArrayList<>();
        for (Industry industry : data.industries) {
            if (industry.parent.equals(parent)) {
                list.add(industry);
            }
        }
        return list;
    }

    private String industryName(String code) {
        for (Industry industry : data.industries) {
            if (industry.industryDm.equals(code)) {
                return industry.industryName;
            }
        }
        return null;
    }

    private String registerTypeName(String code) {
        for (RegisterType type : data.registerTypes) {
            if (String.valueOf(type.hierarchyCode).equals(code)) {
                return type.enterpriseTypeName;
            }
        }
        return null;
    }

    private static String given(Request request, String key) {
        String value = request.param(key, "");
        return "null".equals(value) ? "" : value;
    }

    /** Binds the user's company: the form's fields, with the names of the codes picked. */
    private Object bind(Request request) {
        Store.User user = request.user();
        String[][] required = {{"taxpayerName", "请输入企业名称"}, {"personName", "请输入法定代表人"},
                {"taxpayerNo", "请输入纳税人识别号"}, {"registeredCapital", "请输入注册资本"},
                {"provinceId", "请选择所属地区"}, {"industryType1", "请选择所属行业"},
                {"firmRegisterType1", "请选择公司注册类型"}};
        Map<String, Object> company = new LinkedHashMap<>();
        for (String[] field : required) {
            if (given(request, field[0]).isEmpty()) {
                throw new BackendServer.Reply("0001", field[1]);
            }
            company.put(field[0], given(request, field[0]));
        }
        if (!given(request, "registeredCapital").matches("\\d+(\\.\\d{1,2})?")) {
            throw new BackendServer.Reply("0001", "注册资本格式不正确");
        }
        long start = given(request, "startBusinessTime").matches("\\d+") ? Long.parseLong(given(request, "startBusinessTime")) : 0;
        if (start <= 0) {
            throw new BackendServer.Reply("0001", "请选择开业时间");
        }
        company.put("provincesName", EnterpriseApi.regionName(given(request, "provinceId")));
        company.put("cityId", given(request, "cityId"));
        company.put("cityName", EnterpriseApi.regionName(given(request, "cityId")));
        for (int i = 1; i <= 4; i++) {
            String code = given(request, "industryType" + i);
            company.put("industryType" + i, code);
            company.put("industryName" + i, code.isEmpty() ? "" : industryName(code));
        }
        for (int i = 1; i <= 3; i++) {
            String code = given(request, "firmRegisterType" + i);
            company.put("firmRegisterType" + i, code);
            company.put("enterpriseTypeName" + i, code.isEmpty() ? "" : registerTypeName(code));
        }
        company.put("startBusinessTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
        company.put("contacts", given(request, "contacts"));
        company.put("contactEmail", given(request, "contactEmail"));
        user.state.put(COMPANY, company);
        user.isBinding = 1;
        user.taxpayerName = given(request, "taxpayerName");
        return BackendServer.envelope("0000", "绑定成功");
    }

    private Object enterpriseInfo(Request request) {
        Store.User user = request.user();
        Map<String, Object> company = company(user);
        if (company == null) {
            throw new BackendServer.Reply("0014", "暂未绑定企业");
        }
        Map<String, Object> info = new LinkedHashMap<>(company);
        info.put("userId", Long.parseLong(user.userId));
        return BackendServer.ok(info);
    }

    /** The personal income tax calculator: monthly salary less 5000, insurance and deductions, by the monthly brackets. */
    private Object incomeTaxPage(Request request) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>个税计算</title></head><body>"
                + "<form method=\"get\"><input type=\"hidden\" name=\"rid\" value=\"" + html(request.param("rid", "")) + "\">"
                + "<p>月工资 <input name=\"salary\" value=\"" + html(request.param("salary", "")) + "\"></p>"
                + "<p>社保公积金 <input name=\"insurance\" value=\"" + html(request.param("insurance", "")) + "\"></p>"
                + "<p>专项附加扣除 <input name=\"deduction\" value=\"" + html(request.param("deduction", "")) + "\"></p>"
                + "<p><button type=\"submit\">计算</button></p></form>");
        try {
            double salary = Double.parseDouble(request.param("salary", "x"));
            double taxable = salary - 5000 - Double.parseDouble(request.param("insurance", "0"))
                    - Double.parseDouble(request.param("deduction", "0"));
            double[][] brackets = {{3000, 0.03, 0}, {12000, 0.10, 210}, {25000, 0.20, 1410}, {35000, 0.25, 2660},
                    {55000, 0.30, 4410}, {80000, 0.35, 7160}, {Double.MAX_VALUE, 0.45, 15160}};
            double tax = 0;
            for (double[] bracket : brackets) {
                if (taxable <= bracket[0]) {
                    tax = Math.max(0, taxable * bracket[1] - bracket[2]);
                    break;
                }
            }
            page.append(String.format("<p>应纳税所得额：%.2f 元</p><p>应缴个人所得税：%.2f 元</p><p>税后收入：%.2f 元</p>",
                    Math.max(0, taxable), tax, salary - Double.parseDouble(request.param("insurance", "0")) - tax));
        } catch (NumberFormatException e) {
            page.append("<p>请输入月工资</p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The tax robot: answers a question from the FAQ whose keywords it matches most. */
    private Object robotPage(Request request) {
        String question = request.param("question", "");
        String answer = "您好，我是财税机器人，请输入您的财税问题。";
        if (!question.isEmpty()) {
            int best = 0;
            answer = "抱歉，暂时没有找到相关答案，请换个说法试试。";
            for (Faq faq : data.faq) {
                int hits = 0;
                for (String keyword : faq.keywords) {
                    hits += question.contains(keyword) ? 1 : 0;
                }
                if (hits > best) {
                    best = hits;
                    answer = faq.answer;
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>财税机器人</title></head><body>"
                + (question.isEmpty() ? "" : "<p>问：" + html(question) + "</p>") + "<p>答：" + html(answer) + "</p>"
                + "<form method=\"get\"><input type=\"hidden\" name=\"business_id\" value=\"" + html(request.param("business_id", ""))
                + "\"><input type=\"hidden\" name=\"rid\" value=\"" + html(request.param("rid", "")) + "\">"
                + "<input name=\"question\"><button type=\"submit\">发送</button></form></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

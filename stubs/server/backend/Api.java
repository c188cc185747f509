// Backend replacement (stands in for the app's company backend): one handler per endpoint the
// app calls, at the paths its URL string resources give (src/main/res/values/strings.xml).
// Each reply is computed from the rows the store holds; writes change what later reads return.
// Keys and success markers are those the app's SkyRequest/JSONParse and upload code read.
package backend;

import static backend.Json.m;
import static backend.Store.v;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class Api {

    /** request parameter -> companies column, for add and edit (form and multipart alike) */
    private static final String[][] COMPANY_FIELDS = {
        {"companyName", "company_name"}, {"regUserId", "company_crm"}, {"companyType", "company_type"},
        {"companyContract", "company_contract"}, {"companyPhone", "company_phone"},
        {"companyRegister", "company_register"}, {"companyWorkers", "company_workers"},
        {"operation", "company_operation"}, {"email", "email"}, {"companyAddress", "company_address"},
        {"lat", "coordinat_lat"}, {"lng", "coordinat_long"}, {"companyDirector", "company_director"},
        {"directorPhone", "director_phone"}, {"accountantName", "accountant_name"},
        {"accountantPhone", "accountant_phone"}, {"districtId", "location_district_id"},
        {"khorooId", "location_khoroo_id"}, {"aimagId", "aimag_id"}, {"promotion", "promoHistory"},
        {"other", "other"}, {"dedicatedEngineer", "dedicatedEngineer"}};
    private static final String[] MEETING_FIELDS = {"companyId", "regUser", "companyEmployee",
        "employeeAppointment", "numberPresented", "hasInterestedOurServices", "nextMeetingDate",
        "currentServices", "currentServiceEndDate", "meetingSummary", "companyNeeds",
        "currentMobileServices", "currentMobileServiceEndDate", "interestedServiceType"};
    private static final String[] NOTE_FIELDS = {"districtId", "khorooId", "buildingId", "workNote", "lat", "lng"};
    private static final String[] BAIR_FIELDS = {"district", "khoroo", "urkh", "orts", "apartmentFloor",
        "apartmentCompany", "customerName", "mobile", "usageSeason"};
    private static final Map<String, String> RESERVE_TEXT = Map.of("1000", "Дугаар захиалагдлаа",
        "1001", "Дугаар өмнө нь захиалагдсан байна", "1002", "Дугаар олдсонгүй");

    private final Store db;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();

    static Map<String, Function<Req, Object>> routes(Store db) {
        return new Api(db).routes;
    }

    private Api(Store db) {
        this.db = db;
        // base + ...
        routes.put("/login", this::login);
        routes.put("/company/search", this::companySearch);
        routes.put("/company/list", this::companyList);
        routes.put("/company/get", this::companyGet);
        routes.put("/company/add", this::companyAdd);
        routes.put("/company/edit/", this::companyEdit);
        routes.put("/company/operations", q -> m("code", 200, "message", "", "operations",
                list(db.table("operations"), r -> pick(r, "id", "name"))));
        routes.put("/company/numbers", this::companyNumbers);
        routes.put("/company/skymedia", this::companySkymedia);
        routes.put("/meeting/list", this::meetingList);
        routes.put("/meeting/add", this::meetingAdd);
        routes.put("/meeting/edit/", this::meetingEdit);
        routes.put("/meeting/interest", q -> m("code", 200, "message", "", "interestedServiceStateTypes",
                list(db.table("interest_states"), r -> pick(r, "name", "id"))));
        routes.put("/meeting/interest_now", q -> m("code", 200, "message", "", "interestedServiceType",
                list(db.table("interest_types"), r -> pick(r, "name", "id"))));
        routes.put("/address", q -> list(db.where("address", r -> q.p("type").equals(r.get("type"))
                && q.p("parentId").equals(r.get("parent_id"))), r -> pick(r, "id", "name")));
        routes.put("/finger/register", this::fingerRegister);
        // number_search_base + ..., reserve_search, reserve_soyombo
        routes.put("/numbers/search", this::numberSearch);
        routes.put("/numbers/prefix", this::numberPrefix);
        routes.put("/numbers/reserve", q -> {
            String code = reserve(q.p("number"), q.p("register"), null);
            return m("result_code", code, "message", RESERVE_TEXT.get(code));
        });
        routes.put("/numbers/reserve_soyombo", q -> {
            String code = reserve(q.p("number"), q.p("regNum"), "soyombo");
            return m("error_number", code, "message", RESERVE_TEXT.get(code));
        });
        // base_url + ..., package_url, skymedia_map
        routes.put("/skymedia/district", q -> ok1000("district_list",
                list(db.table("sky_districts"), r -> pick(r, "districtId", "districtName"))));
        routes.put("/skymedia/khoroo", q -> ok1000("khoroo_list",
                list(db.where("sky_khoroos", "districtId", q.p("districtId")), r -> pick(r, "khorooId", "khorooName"))));
        routes.put("/skymedia/building", q -> ok1000("building_info", list(db.where("sky_buildings",
                r -> q.p("khorooId").equals(r.get("khorooId")) && q.p("districtId").equals(v(khoroo(r), "districtId"))),
                r -> pick(r, "buildingId", "buildingName", "buildingStatusName", "owner", "locationInfo"))));
        routes.put("/skymedia/orts", q -> ok1000("orts",
                list(db.where("sky_orts", "buildingId", q.p("buildingId")), r -> pick(r, "ortsNo"))));
        routes.put("/skymedia/orts/status", this::ortsStatus);
        routes.put("/skymedia/staff_type", q -> ok1000("engineer_list", list(db.where("staff",
                r -> Arrays.asList(v(r, "tasks").split(",")).contains(q.p("task"))), r -> pick(r, "userPkId", "username"))));
        routes.put("/skymedia/service", q -> ok1000("service_list",
                list(db.table("services"), r -> pick(r, "serviceId", "serviceName"))));
        routes.put("/skymedia/promotion", this::promotion);
        routes.put("/skymedia/contract_info", this::contractInfo);
        routes.put("/skymedia/service_order", this::serviceOrder);
        routes.put("/skymedia/note/list", q -> ok1000("work_note_list",
                list(newest(db.where("notes", "regUserId", q.p("smartId"))), this::note)));
        routes.put("/skymedia/note/create", q -> saveNote(q, new LinkedHashMap<>()));
        routes.put("/skymedia/note/edit", q -> saveNote(q, db.find("notes", "id", q.p("id"))));
        routes.put("/skymedia/building/list", q -> ok1000("research_building_list",
                list(newest(db.where("research", "regUserId", q.p("smartId"))), this::bair)));
        routes.put("/skymedia/building/save", q -> saveBair(q, new LinkedHashMap<>()));
        routes.put("/skymedia/building/edit", q -> saveBair(q, db.find("research", "id", q.p("id"))));
        routes.put("/skymedia/state", q -> ok1000("state_list", list(db.table("states"), r -> pick(r, "code", "name"))));
        routes.put("/skymedia/building/count", q -> {
            Map<String, String> b = db.find("sky_buildings", "buildingId", q.p("buildingId"));
            return b == null ? m("status", 1, "json_data", "Байр олдсонгүй")
                    : m("status", 0, "json_data", m("FMYCNT", v(b, "family")));
        });
        routes.put("/skymedia/package", q -> m("packages",
                list(db.where("packages", "type", q.p("type")), r -> pick(r, "type", "name"))));
        routes.put("/skymedia/map", this::skymediaMap);
        // whole-URL resources
        routes.put("/staff/location", this::staffLocation);
        routes.put("/complaint/type", q -> m("results", List.of(m("code", 1000), m("messages", "")), "datas",
                list(db.where("complaint_types", "parent_id", q.p("parent_id")), r -> pick(r, "id", "type_name"))));
        routes.put("/complaint/phone_info", q -> {
            Map<String, String> c = db.find("lorlezo_customers", "phone", q.p("phone"));
            return c == null ? m("code", 1001, "message", "Хэрэглэгч олдсонгүй") : m("customer", pick(c, "address",
                    "register", "firstname", "lastname", "family_name", "corp_reg", "corp_name", "contacts"));
        });
        routes.put("/complaint/contract_info", this::complaintContract);
        routes.put("/complaint/register", this::complaintRegister);
        routes.put("/complaint/list", this::complaintList);
        routes.put("/brochure", this::brochure);
        routes.put("/customer/by_register", this::customerByRegister);
        routes.put("/iptv/contract", q -> {
            Map<String, String> c = db.find("contracts", "contractNo", q.p("contractNo"));
            return c == null ? m("status", 1, "json_data", "Гэрээ олдсонгүй") : m("status", 0, "json_data",
                    m("CONTRACTNO", v(c, "contractNo"), "FIRSTNAME", v(c, "firstname"), "LOCATION", place(c)));
        });
        routes.put("/akt/upload", this::aktUpload);
    }

    // ---- login, companies, meetings ----

    private Object login(Req q) {
        Map<String, String> u = db.find("users", "username", q.p("username"));
        if (u == null || !v(u, "password").equals(q.p("password"))) {
            return m("success", 0, "message", "Нэвтрэх нэр эсвэл нууц үг буруу байна");
        }
        u.put("device", q.p("device"));
        Map<String, Object> out = m("success", 1, "message", "");
        out.putAll(pick(u, "id", "firstname", "lastname", "branch_name", "file_picture", "mobile", "register",
                "is_skymedia", "email", "is_brochure"));
        return out;
    }

    private Map<String, Object> company(Map<String, String> c) {
        Map<String, Object> o = pick(c, "id", "dedicatedEngineer", "company_name", "company_register",
                "company_address", "accountant_name", "accountant_phone", "email", "company_logo", "company_operation",
                "company_director", "director_phone", "coordinat_lat", "coordinat_long", "company_workers",
                "company_phone", "company_type", "company_contract", "company_crm", "location_district_id",
                "location_khoroo_id", "promoHistory", "other");
        o.put("district_name", v(db.find("address", "id", v(c, "location_district_id")), "name"));
        o.put("khoroo_name", v(db.find("address", "id", v(c, "location_khoroo_id")), "name"));
        o.put("aimag_name", v(db.find("address", "id", v(c, "aimag_id")), "name"));
        return o;
    }

    private Object companySearch(Req q) {
        String s = q.p("searchValue").toLowerCase(Locale.ROOT);
        return m("code", 200, "message", "", "result", list(newest(db.where("companies", c -> (v(c, "company_name")
                + "\t" + v(c, "company_register") + "\t" + v(c, "company_phone")).toLowerCase(Locale.ROOT).contains(s))),
                this::company));
    }

    private Object companyList(Req q) {
        List<Map<String, String>> rows = newest(db.where("companies", "company_type", q.p("categoryId")));
        return m("code", 200, "message", "", "company_list",
                list(page(rows, num(q.p("page"), 1), num(q.p("limit"), 20)), this::company));
    }

    private Object companyGet(Req q) {
        Map<String, String> c = db.find("companies", "id", q.p("companyId"));
        return c == null ? m("code", 404, "message", "Байгууллага олдсонгүй", "company", List.of())
                : m("code", 200, "message", "", "company", List.of(company(c)));
    }

    /** Sets every company column from the request (a field not sent becomes ""), and the logo if one came. */
    private void fillCompany(Map<String, String> c, Req q) {
        for (String[] f : COMPANY_FIELDS) {
            c.put(f[1], q.p(f[0]));
        }
        c.put("company_logo", q.files.getOrDefault("logo", v(c, "company_logo")));
    }

    private Object companyAdd(Req q) {
        if (q.p("companyName").isEmpty()) {
            return m("code", 400, "message", "Байгууллагын нэр хоосон байна", "id", "");
        }
        Map<String, String> c = new LinkedHashMap<>();
        fillCompany(c, q);
        return m("code", 201, "message", "Амжилттай хадгаллаа", "id", db.insert("companies", "id", c));
    }

    private Object companyEdit(Req q) {
        Map<String, String> c = db.find("companies", "id", q.tail);
        if (c == null) {
            return m("code", 404, "message", "Байгууллага олдсонгүй", "id", "");
        }
        fillCompany(c, q);
        return m("code", 200, "message", "Амжилттай засварлалаа", "id", c.get("id"));
    }

    private Object companyNumbers(Req q) {
        return m("code", 200, "message", "", "company_numbers", list(db.where("numbers", r -> "active".equals(r.get("status"))
                && !q.p("companyRegister").isEmpty() && q.p("companyRegister").equals(r.get("register"))),
                r -> v(r, "PhoneNumber")));
    }

    private Object companySkymedia(Req q) {
        return m("code", 200, "message", "", "skymedia_info", list(db.where("contracts", "register", q.p("companyRegister")),
                c -> m("CONTRACTNO", v(c, "contractNo"), "SERVICENAME", serviceName(c), "CONTRACTSTATUSNAME",
                        v(c, "contractStatusName"), "STATUSNAME", v(c, "statusName"), "NET_SPEED", v(c, "netSpeed"),
                        "IP_SPEED", v(c, "ipSpeed"))));
    }

    private Map<String, Object> meeting(Map<String, String> r) {
        Map<String, Object> o = pick(r, "id", "meetingDate");
        o.putAll(pick(r, MEETING_FIELDS));
        Map<String, String> c = db.find("companies", "id", v(r, "companyId"));
        o.put("companyName", v(c, "company_name"));
        o.put("companyWorkers", v(c, "company_workers"));
        return o;
    }

    private Object meetingList(Req q) {
        return m("code", 200, "message", "", "meeting_list",
                list(newest(db.where("meetings", "companyId", q.p("companyId"))), this::meeting));
    }

    private Object meetingAdd(Req q) {
        if (db.find("companies", "id", q.p("companyId")) == null) {
            return m("code", 404, "message", "Байгууллага олдсонгүй");
        }
        Map<String, String> r = copy(q, MEETING_FIELDS);
        r.put("meetingDate", LocalDate.now().toString());
        db.insert("meetings", "id", r);
        return m("code", 201, "message", "Уулзалт хадгалагдлаа");
    }

    private Object meetingEdit(Req q) {
        Map<String, String> r = db.find("meetings", "id", q.tail);
        if (r == null) {
            return m("code", 404, "message", "Уулзалт олдсонгүй");
        }
        r.putAll(copy(q, MEETING_FIELDS));
        return m("code", 200, "message", "Уулзалт засварлагдлаа");
    }

    // ---- numbers and registration ----

    private Object numberSearch(Req q) {
        String service = q.p("service");
        String pattern = q.p("prefix") + q.p("affix");
        List<Map<String, String>> rows = db.where("numbers", r -> service.equals(r.get("service"))
                && "free".equals(r.get("status")) && fits(pattern, v(r, "PhoneNumber")));
        int page = num(q.p("page"), 1);
        int size = 12;
        return m("page", page, "hasNextPage", page * size < rows.size() ? 1 : 0, "count", rows.size(),
                "service", service, "affix", q.p("affix"), "prefix", q.p("prefix"), "Type", q.p("type"),
                "numbers", list(page(rows, page, size), r -> m("PhoneId", num(v(r, "PhoneId"), 0),
                        "PhoneNumber", v(r, "PhoneNumber"), "PhoneType", num(v(r, "PhoneType"), 0),
                        "CreateDateTime", v(r, "CreateDateTime"), "priceType", num(v(r, "priceType"), 0),
                        "dualtype", num(v(r, "dualtype"), 0))));
    }

    /** Digits must match, '*' is any digit, a letter (A, B) stands for one digit, another letter for another. */
    static boolean fits(String pattern, String number) {
        if (pattern.length() != number.length()) {
            return false;
        }
        Map<Character, Character> vars = new HashMap<>();
        for (int i = 0; i < pattern.length(); i++) {
            char p = pattern.charAt(i);
            char d = number.charAt(i);
            if (Character.isDigit(p) && p != d) {
                return false;
            }
            if (p != '*' && !Character.isDigit(p)) {
                if (vars.containsKey(p) ? vars.get(p) != d : vars.containsValue(d)) {
                    return false;
                }
                vars.put(p, d);
            }
        }
        return true;
    }

    private Object numberPrefix(Req q) {
        List<Map<String, String>> rows = db.where("prefixes",
                r -> q.p("service").equals(r.get("service")) && "1".equals(r.get("activated")));
        return m("prefix", "soyombo".equals(q.p("service")) ? list(rows, r -> v(r, "pref"))
                : list(rows, r -> pick(r, "id", "pref", "preftype", "activated", "modified_at", "order_at")));
    }

    private String reserve(String number, String holder, String service) {
        Map<String, String> n = db.find("numbers", "PhoneNumber", number);
        if (n == null || (service != null && !service.equals(n.get("service")))) {
            return "1002";
        }
        if (!"free".equals(n.get("status"))) {
            return "1001";
        }
        n.put("status", "reserved");
        n.put("holder", holder);
        return "1000";
    }

    /** The number registration (SearchFingerPrintActivity) and the IPTV order (CreateIptv) upload. */
    private Object fingerRegister(Req q) {
        if (q.p("user_finger_image").isEmpty()) {
            return m("result_code", "1003", "message", "Хурууны хээ ирээгүй байна");
        }
        if (q.p("user_register").isEmpty()) {
            return m("result_code", "1004", "message", "Хэрэглэгчийн регистр ирээгүй байна");
        }
        String number = q.p("phone_number");
        Map<String, String> n = number.isEmpty() ? null : db.find("numbers", "PhoneNumber", number);
        if (!number.isEmpty() && !"reserved".equals(v(n, "status"))) {
            return m("result_code", "1001", "message", "Дугаар " + number + " захиалагдаагүй байна");
        }
        Map<String, String> r = new LinkedHashMap<>(q.params);
        r.putAll(q.files);
        r.put("created", now());
        String id = db.insert("registrations", "id", r);
        if (n != null) {
            n.put("status", "active");
            n.put("register", q.p("crop_register"));
        }
        return m("result_code", "1000", "message", n != null ? "Дугаар " + number + " бүртгэгдлээ"
                : "IPTV захиалга №" + id + " бүртгэгдлээ");
    }

    // ---- Skymedia ----

    private Map<String, String> khoroo(Map<String, String> building) {
        return db.find("sky_khoroos", "khorooId", v(building, "khorooId"));
    }

    private Map<String, String> district(Map<String, String> khoroo) {
        return db.find("sky_districts", "districtId", v(khoroo, "districtId"));
    }

    /** "district, khoroo, building" of a contract's building */
    private String place(Map<String, String> contract) {
        Map<String, String> b = db.find("sky_buildings", "buildingId", v(contract, "buildingId"));
        return v(district(khoroo(b)), "districtName") + ", " + v(khoroo(b), "khorooName") + ", " + v(b, "buildingName");
    }

    private String serviceName(Map<String, String> contract) {
        return v(db.find("services", "serviceId", v(contract, "serviceId")), "serviceName");
    }

    private Object ortsStatus(Req q) {
        List<Map<String, String>> o = db.where("sky_orts",
                r -> q.p("buildingId").equals(r.get("buildingId")) && q.p("ortsNo").equals(r.get("ortsNo")));
        return ok1000("orts_status", o.isEmpty() ? m() : pick(o.get(0), "processStatusName"));
    }

    private Object promotion(Req q) {
        Map<String, String> b = db.find("sky_buildings", "buildingId", q.p("buildingId"));
        if (b == null) {
            return m("code", 1001, "message", "Байраа сонгоно уу");
        }
        List<Map<String, String>> inBuilding = db.where("contracts", "buildingId", v(b, "buildingId"));
        Map<String, String> c = null;
        for (Map<String, String> r : inBuilding) {
            if (q.p("ortsId").equals(r.get("orts")) && q.p("doorNo").equals(r.get("doorNo"))) {
                c = r;
            }
        }
        Map<String, String> p = db.find("promotions", "buildingId", v(b, "buildingId"));
        return m("code", c != null ? 1000 : 1002, "message", p != null ? v(p, "promotion")
                : "Энэ байранд урамшуулал байхгүй байна", "totalUserCount", String.valueOf(inBuilding.size()),
                "districtName", v(district(khoroo(b)), "districtName"), "khorooName", v(khoroo(b), "khorooName"),
                "buildingName", v(b, "buildingName"), "orts", q.p("ortsId"), "doorNo", q.p("doorNo"),
                "contractNo", v(c, "contractNo"), "statusName", v(c, "statusName"), "temproryDay", v(c, "temproryDay"),
                "terminationDay", v(c, "terminationDay"), "contractStatusName", v(c, "contractStatusName"));
    }

    private Object contractInfo(Req q) {
        Map<String, String> c = db.find("contracts", "contractNo", q.p("contractNo"));
        return c == null ? m("code", 1001, "message", "Гэрээ олдсонгүй", "contractInfo", m())
                : ok1000("contractInfo", m("buildingNameTree", place(c), "ortsOwn", v(c, "orts"),
                        "doorNoOwn", v(c, "doorNo"), "contractNo", v(c, "contractNo")));
    }

    private Object serviceOrder(Req q) {
        String task = q.p("task");
        String error = q.p("serviceType").isEmpty() ? "Үйлчилгээний төрлөө сонгоно уу"
                : !task.equals("1") && db.find("contracts", "contractNo", q.p("contractNo")) == null ? "Гэрээ олдсонгүй"
                : (task.equals("1") || task.equals("3")) && db.find("sky_buildings", "buildingId", q.p("buildingId")) == null
                ? "Байраа сонгоно уу" : null;
        if (error != null) {
            return m("code", 1001, "message", error, "service_order_result", error);
        }
        Map<String, String> r = new LinkedHashMap<>(q.params);
        r.put("regDate", now());
        String id = db.insert("service_orders", "id", r);
        return m("code", 1000, "message", "Амжилттай", "service_order_result", "Захиалга №" + id + " бүртгэгдлээ");
    }

    private String userInfo(String userId) {
        Map<String, String> u = db.find("users", "id", userId);
        return (v(u, "lastname") + " " + v(u, "firstname")).trim();
    }

    private Map<String, Object> note(Map<String, String> r) {
        Map<String, String> b = db.find("sky_buildings", "buildingId", v(r, "buildingId"));
        return m("id", v(r, "id"), "regUserId", v(r, "regUserId"), "regUserInfo", userInfo(v(r, "regUserId")),
                "districtId", v(r, "districtId"), "districtName",
                v(db.find("sky_districts", "districtId", v(r, "districtId")), "districtName"),
                "khorooId", v(r, "khorooId"), "khorooName", v(db.find("sky_khoroos", "khorooId", v(r, "khorooId")), "khorooName"),
                "buildingId", v(r, "buildingId"), "buildingName", v(b, "buildingName"), "workNote", v(r, "workNote"),
                "lat", v(r, "lat"), "lng", v(r, "lng"), "regDate", v(r, "regDate"), "updateDate", v(r, "updateDate"));
    }

    private Object saveNote(Req q, Map<String, String> r) {
        if (r == null || q.p("workNote").isEmpty() || q.p("lat").isEmpty() || q.p("lng").isEmpty()) {
            return m("code", 1001, "message", r == null ? "Тэмдэглэл олдсонгүй"
                    : q.p("workNote").isEmpty() ? "Тэмдэглэл хоосон байна" : "Газрын зураг дээр байршлаа сонгоно уу");
        }
        boolean created = r.isEmpty();
        r.putAll(copy(q, NOTE_FIELDS));
        r.put("updateDate", now());
        if (created) {
            r.put("regUserId", q.p("smartId"));
            r.put("regDate", now());
            db.insert("notes", "id", r);
        }
        return m("code", 1000, "message", created ? "Тэмдэглэл хадгалагдлаа" : "Тэмдэглэл засварлагдлаа");
    }

    private Map<String, Object> bair(Map<String, String> r) {
        Map<String, Object> o = pick(r, "id", "regUserId");
        o.put("regUserInfo", userInfo(v(r, "regUserId")));
        o.putAll(pick(r, BAIR_FIELDS));
        o.putAll(pick(r, "regDate", "updateDate"));
        return o;
    }

    private Object saveBair(Req q, Map<String, String> r) {
        if (r == null || q.p("district").isEmpty() || q.p("khoroo").isEmpty()) {
            return m("code", 1001, "message", r == null ? "Судалгаа олдсонгүй" : "Дүүрэг, хороогоо сонгоно уу");
        }
        boolean created = r.isEmpty();
        r.putAll(copy(q, BAIR_FIELDS));
        r.put("updateDate", now());
        if (created) {
            r.put("regUserId", q.p("smartId"));
            r.put("regDate", now());
            db.insert("research", "id", r);
        }
        return m("code", 1000, "message", created ? "Судалгаа хадгалагдлаа" : "Судалгаа засварлагдлаа");
    }

    /** district carries an aimag id and khoroo a district id (SkyRequest's aimag_id, district_id):
     *  the aimag's districts, the district's khoroos and the district's buildings. */
    private Object skymediaMap(Req q) {
        String d = q.p("khoroo");
        return m("error_code", 1000, "message", "",
                "district", list(db.where("sky_districts", "aimagId", q.p("district")), r -> m("districtid",
                        num(v(r, "districtId"), 0), "districtname", v(r, "districtName"))),
                "khoroo", list(db.where("sky_khoroos", "districtId", d),
                        r -> m("avenueid", num(v(r, "khorooId"), 0), "avenuename", v(r, "khorooName"))),
                "building_info", list(db.where("sky_buildings", r -> d.equals(v(khoroo(r), "districtId"))),
                        r -> m("avenuename", v(khoroo(r), "khorooName"),
                        "bstatusname", v(r, "buildingStatusName"), "buildingname", v(r, "buildingName"),
                        "districtname", v(district(khoroo(r)), "districtName"), "family", v(r, "family"),
                        "orts", String.valueOf(db.where("sky_orts", "buildingId", v(r, "buildingId")).size()),
                        "ownername", v(r, "owner"), "coordinate1", v(r, "lat"), "coordinate2", v(r, "lng"))));
    }

    // ---- staff position, complaints, brochure, customer look-ups, act ----

    private Object staffLocation(Req q) {
        Map<String, String> u = db.find("users", "id", q.p("staffId"));
        if (u == null) {
            return m("code", 1001, "message", "Ажилтан олдсонгүй");
        }
        u.put("lat", q.p("lat"));
        u.put("lng", q.p("long"));
        db.insert("locations", "id", row("staffId", q.p("staffId"), "lat", q.p("lat"), "long", q.p("long"), "date", now()));
        return m("code", 1000, "message", "Байршил хадгалагдлаа");
    }

    private Object complaintContract(Req q) {
        Map<String, String> c = db.find("contracts", "contractNo", q.p("contractno"));
        if (c == null) {
            return m("code", 1001, "message", "Гэрээ олдсонгүй");
        }
        Map<String, String> b = db.find("sky_buildings", "buildingId", v(c, "buildingId"));
        String dName = v(district(khoroo(b)), "districtName");
        String kName = v(khoroo(b), "khorooName");
        return m("customer", m("CONTRACTNO", v(c, "contractNo"), "LASTNAME", v(c, "lastname"), "FIRSTNAME",
                v(c, "firstname"), "REGISTERNO", v(c, "register"), "PHONENO", v(c, "phone"), "email", v(c, "email"),
                "SERVICENAME", serviceName(c), "CONTRACTSTATUSNAME", v(c, "contractStatusName"), "STATUSNAME",
                v(c, "statusName"), "CONTRACTTYPE", v(c, "contractType"), "address", String.join(",", dName, kName,
                v(b, "buildingName"), v(c, "orts"), v(c, "doorNo")), "DISTRICTNAME", dName, "AVENUENAME", kName,
                "BUILDINGNAME", v(b, "buildingName")));
    }

    private Object complaintRegister(Req q) {
        if (q.p("type_id1").isEmpty() || q.p("cust_phone").isEmpty()) {
            return m("code", 1001, "message", "Гомдлын мэдээлэл дутуу байна");
        }
        Map<String, String> r = copy(q, "category", "type_id1", "type_id2", "type_id3", "cust_name", "cust_state",
                "cust_phone", "call_phone", "back_phone", "comments", "smart_id", "address");
        // An open complaint has no decision yet: the app hides that part when both read "null".
        r.putAll(row("created_at", now(), "issue_state", "Шинэ", "decided_at", "null", "decide_comment", "null"));
        db.insert("complaints", "id", r);
        return m("code", 1000, "message", "Гомдол бүртгэгдлээ");
    }

    private Object complaintList(Req q) {
        String phone = q.p("phone");
        List<Map<String, String>> rows = newest(db.where("complaints", r -> q.p("category").equals(r.get("category"))
                && q.p("smart_user_id").equals(r.get("smart_id")) && v(r, "cust_phone").contains(phone)));
        return m("code", 1000, "message", "", "results", list(page(rows, num(q.p("page"), 1), 10), r -> {
            Map<String, Object> o = m("type1_name", typeName(v(r, "type_id1")), "type2_name", typeName(v(r, "type_id2")),
                    "type3_name", typeName(v(r, "type_id3")));
            o.putAll(pick(r, "cust_phone", "call_phone", "back_phone", "cust_name", "comments", "created_at",
                    "issue_state", "decided_at", "decide_comment"));
            return o;
        }));
    }

    private String typeName(String id) {
        return v(db.find("complaint_types", "id", id), "type_name");
    }

    private Object brochure(Req q) {
        if (num(q.p("districtId"), 0) == 0 || num(q.p("khorooId"), 0) == 0) {
            return m("code", 1001, "message", "Дүүрэг, хороогоо сонгоно уу");
        }
        Map<String, String> r = copy(q, "smartId", "apartment", "familyCount", "lat", "lng", "districtId", "khorooId");
        r.put("date", now());
        String id = db.insert("brochures", "id", r);
        return m("code", 1000, "message", "Брошур тараалт №" + id + " бүртгэгдлээ");
    }

    private Object customerByRegister(Req q) {
        Map<String, String> c = db.find("customers", "CERT_NBR", q.p("register").trim().toUpperCase(Locale.ROOT));
        Map<String, Object> o = pick(c, "CUST_CODE", "CUST_NAME", "LAST_NAME", "FAMILY_NAME", "CERT_NBR", "EMAIL",
                "CONTACTS", "ADDRESS");
        if (c == null) {
            o.put("CUST_CODE", "null"); // the app's "not found" marker
        }
        return m("customer", o);
    }

    private Object aktUpload(Req q) {
        if (!q.files.containsKey("pdf_file")) {
            return m("success", false, "message", "PDF файл ирээгүй байна");
        }
        Map<String, String> r = new LinkedHashMap<>(q.params);
        r.putAll(q.files);
        r.put("created", now());
        return m("success", true, "message", "Акт №" + db.insert("acts", "id", r) + " хүлээн авлаа");
    }

    // ---- helpers ----

    private static Map<String, Object> ok1000(String key, Object value) {
        return m("code", 1000, "message", "", key, value);
    }

    /** The row's columns as a JSON object, "" for a missing row or column. */
    private static Map<String, Object> pick(Map<String, String> row, String... columns) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String c : columns) {
            o.put(c, v(row, c));
        }
        return o;
    }

    /** The named request parameters as a new row. */
    private static Map<String, String> copy(Req q, String... keys) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : keys) {
            r.put(k, q.p(k));
        }
        return r;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private static List<Object> list(List<Map<String, String>> rows, Function<Map<String, String>, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            out.add(f.apply(r));
        }
        return out;
    }

    private static <T> List<T> newest(List<T> rows) {
        List<T> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}

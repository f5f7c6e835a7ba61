/*
 * Stand-in for the dealer server and the settings server, for tests and runs on this machine: one
 * small HTTP server on 127.0.0.1:9000 that answers the app's own requests from its own data
 * (stubs/seed.json, changed by the requests it serves). With -Djdk.net.hosts.file=stubs/hosts the
 * host names the code names resolve to it: localhost (kSettingsUrl "http://localhost:9000/" and the
 * sites' tablet_base_url), photo-server.example and dlc-server.example (licence photos) and
 * tradeportal.example (InternetChecker).
 *
 * Tests: DealerServer.start() (idempotent within a Robolectric sandbox, and a sandbox that starts it
 * takes the port over from another; daemon threads, so it ends with its JVM), data() to read
 * what it stored, requests() to count what it answered, reset() to go back to the seed. By hand,
 * from the project's root:
 *   javac -cp <android-all jar> -d /tmp/stubout stubs/java/stubs/*.java
 *   java -cp /tmp/stubout:<android-all jar> stubs.DealerServer     (-Dstubs.seed=<file> for another seed)
 *
 * Calls whose client is not in the tree (VehicleDataApi, FormViewModel, LoginSectionViewModel) use
 * these paths; every answer has success (1, or 0 with msg):
 *   GET  version?version=x.y.z                -> latest_version, update_available (1 if older)
 *   POST Login {username, password, company_id?, site_id?} -> what LoginDataSaver reads; a user with
 *        several companies who names none gets only companies [{id, trading_name, site_id}]
 *   GET  Makes?sessionguid&vehicle_type&year  -> data [{id, description}]
 *   GET  Models?...&make_id                   -> data [{id, description}]
 *   GET  ModelTypes?...&make_id&model_id      -> data [{id: mmcode, description}]
 *   GET  VehicleValues?sessionguid&mmcode&year -> retail_price, trade_price, new_price, min_price and
 *        max_price (of past sales, else trade and retail), extras [{external_id, name, trade_price, retail_price}]
 *   GET  Vehicle?sessionguid&year&vehicle_type&make_id&model_id&mmcode (make and model by id or
 *        name; year and mmcode alone will do) -> year, vehicle_type, makes, make, models, model,
 *        model_types, model_type ({id, description}) and the prices above
 *   GET  VehicleLookup?sessionguid&vin_no&reg_no -> vehicle_type, year, make, model, model_type, mmcode,
 *        reg_no, vin_no, engine_no, exterior_colour, lic_disc_expire_date, mileage
 *   POST DecodeLicence {session_guid, data: base64 of the scanned bytes} -> data {first_name, last_name,
 *        id_number, date_issued, date_valid_to, licence_number, photo_url}. The bytes: an optional
 *        0xFF (so the app takes them for binary), then "surname|first names|id number|issued|valid to|
 *        licence number" in ASCII, dates yyyy-MM-dd. photo_url is a path on the photo hosts.
 *   POST RecognizeVin {session_guid, image: base64 JPEG} -> vin_no, read from 17 equal vertical grey
 *        bands, left to right: band i's grey level is 7 times the index of its character in VIN_CHARS.
 *   GET  LoanReasons?sessionguid              -> reasons [{id, reason}]
 */
package stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DealerServer {

    public static final int PORT = 9000;
    public static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";

    /** The JVM-wide key of what frees the port: each Robolectric sandbox loads this class anew. */
    private static final String PORT_HOLDER = "stubs.DealerServer.release";
    private static DealerServer running;
    private Runnable release;
    private JSONObject data;
    private int requests;

    /** A refusal: answered as {success: 0, msg}. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    public static synchronized DealerServer start() throws Exception {
        Properties jvm = System.getProperties();
        if (running == null || jvm.get(PORT_HOLDER) != running.release) {
            // Another sandbox's copy of this class holds the port: it lets go, and this one takes over.
            Object holder = jvm.get(PORT_HOLDER);
            if (holder instanceof Runnable) ((Runnable) holder).run();
            running = new DealerServer();
            jvm.put(PORT_HOLDER, running.release);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Dealer server stand-in on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    private DealerServer() throws Exception {
        reset();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "dealer-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        release = () -> http.stop(0);
    }

    public synchronized JSONObject data() {
        return data;
    }

    /** How many requests it has answered. */
    public synchronized int requests() {
        return requests;
    }

    public synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.seed", "stubs/seed.json"))), UTF_8));
    }

    private void serve(HttpExchange x) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = new Req(x);
            synchronized (this) {
                requests++;
                out = route(r);
            }
            if (out == null) {
                status = 404;
                out = obj("success", 0, "msg", "No such path: " + x.getRequestMethod() + " " + x.getRequestURI());
            }
        } catch (Fail f) {
            out = obj("success", 0, "msg", f.getMessage());
        } catch (Exception e) {
            status = 400;
            out = obj("success", 0, "msg", String.valueOf(e));
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    private Object route(Req r) throws Exception {
        JSONObject s;
        switch (r.method + " " + r.seg) {
            case "GET sites": {
                if (!r.access(data)) return obj("success", false, "msg", "Access denied");
                JSONObject u = find(list("users"), "email", r.arg);
                JSONArray out = new JSONArray();
                for (JSONObject site : each(list("sites"))) {
                    if (site.getString("site_id").equals(r.arg) || u != null && has(u.getJSONArray("sites"), site.getString("site_id"))) {
                        out.put(obj("site_id", site.get("site_id"), "site_name", site.get("site_name")));
                    }
                }
                if (out.length() == 0) return obj("success", false, "msg", "No sites found for " + r.arg);
                return obj("success", true, "msg", "", "data", out);
            }
            case "GET settings": {
                if (!r.access(data)) return obj("success", false, "msg", "Access denied");
                JSONObject site = find(list("sites"), "site_id", r.arg);
                if (site == null) return obj("success", false, "msg", "Unknown site " + r.arg);
                JSONObject settings = site.getJSONObject("settings");
                JSONArray out = new JSONArray();
                for (String k : keys(settings)) out.put(obj("name", k, "value", settings.get(k)));
                return obj("success", true, "msg", "", "data", out);
            }
            case "GET version": {
                String latest = data.getString("latest_version");
                return ok("latest_version", latest, "update_available", compare(r.q("version"), latest) < 0 ? 1 : 0);
            }
            case "POST Login":
                return login(r);
            case "GET Makes":
                session(r);
                return ok("data", options(r.q("vehicle_type"), r.q("year"), null, null, "make"));
            case "GET Models":
                session(r);
                return ok("data", options(r.q("vehicle_type"), r.q("year"), r.q("make_id"), null, "model"));
            case "GET ModelTypes":
                session(r);
                return ok("data", options(r.q("vehicle_type"), r.q("year"), r.q("make_id"), r.q("model_id"), "model_type"));
            case "GET VehicleValues":
                session(r);
                return values(ok(), r.q("mmcode"), r.q("year"));
            case "GET Vehicle":
                session(r);
                return vehicleOptions(r);
            case "GET VehicleLookup": {
                session(r);
                JSONObject v = find(list("vehicles"), "vin_no", r.opt("vin_no"));
                if (v == null) v = find(list("vehicles"), "reg_no", r.opt("reg_no"));
                if (v == null) throw new Fail("No vehicle found for this licence disc");
                return describe(v, ok());
            }
            case "POST DecodeLicence": {
                session(r);
                byte[] raw = mime(r.json().getString("data"));
                int from = raw.length > 0 && raw[0] == (byte) 0xFF ? 1 : 0;
                String[] f = new String(raw, from, raw.length - from, ISO_8859_1).split("\\|");
                if (f.length < 6 || !f[2].matches("\\d{13}")) throw new Fail("The licence could not be read");
                LocalDate.parse(f[3]);
                LocalDate.parse(f[4]);
                JSONObject licence = obj("last_name", f[0], "first_name", f[1], "id_number", f[2], "date_issued", f[3],
                        "date_valid_to", f[4], "licence_number", f[5], "photo_url", "/licence-photos/" + f[2] + ".png");
                data.getJSONObject("licences").put(f[2], licence);
                return ok("data", licence);
            }
            case "GET licence-photos": {
                JSONObject licence = data.getJSONObject("licences").optJSONObject(r.arg.replace(".png", ""));
                return licence == null ? null : png(120, 160, licence.getString("id_number").hashCode() & 0xFFFFFF);
            }
            case "POST RecognizeVin":
                session(r);
                return ok("vin_no", readVin(ImageIO.read(new ByteArrayInputStream(mime(r.json().getString("image"))))));
            case "GET LoanReasons":
                session(r);
                return ok("reasons", list("loan_reasons"));
            case "POST Post":
                return post(r, session(r));
            case "POST ProcessImages": {
                JSONObject b = r.json(), images = upload(b.getString("vehicle_id")).getJSONObject("images");
                if (mime(b.getString("base64")).length == 0) throw new Fail("The image " + b.getString("identifier") + " is empty");
                images.put(b.getString("identifier"), b.getString("base64"));
                return ok("images", images.length());
            }
            case "POST VideoUpload": {
                Map<String, String> parts = r.multipart();
                JSONObject videos = upload(parts.get("vehicle_id")).getJSONObject("videos");
                String video = parts.getOrDefault("video", "");
                if (video.isEmpty()) throw new Fail("The video is empty");
                videos.put(parts.get("filename"), Base64.getEncoder().encodeToString(video.getBytes(ISO_8859_1)));
                return ok("videos", videos.length());
            }
            case "POST ProcessImagesComplete": {
                JSONObject p = upload(r.json().getString("vehicle_id")).put("complete", true);
                return ok("msg", p.getJSONObject("images").length() + " images and " + p.getJSONObject("videos").length() + " videos received");
            }
            case "GET continueEvaluation": {
                s = session(r);
                JSONArray out = new JSONArray();
                for (JSONObject e : each(list("evaluations"))) {
                    if (e.getString("site_id").equals(s.getString("site_id")) && !e.has("continued_by")) out.put(e);
                }
                return out;
            }
            case "POST GetDeclaration": {
                String text = find(list("users"), "userid", r.q("userid")) == null ? null
                        : data.getJSONObject("declarations").optString(r.q("inspectionType"), null);
                return text == null ? obj("success", false, "msg", "No declaration for this inspection") : obj("success", true, "declaration", text);
            }
            case "GET InspectionList": {
                JSONObject checks = data.getJSONObject("checklists").optJSONObject(r.query.getOrDefault("type", "WARRANTY"));
                if (checks == null) throw new Fail("Unknown checklist " + r.query.get("type"));
                return checks;
            }
            case "GET pastSalesData":
                session(r);
                return new JSONArray(sales(r.q("mmcode"), r.q("year")));
            case "GET VerifyLoanVehicle": {
                session(r);
                JSONObject v = find(list("vehicles"), "vin_no", r.q("vin_no"));
                if (v == null || !v.optBoolean("loan_vehicle")) throw new Fail("No loan vehicle with VIN " + r.q("vin_no"));
                JSONObject loan = v.optJSONObject("loan");
                boolean out = r.q("action").equals("check_out");
                if (out != (loan == null)) throw new Fail(out ? "This vehicle is on loan already" : "This vehicle is not on loan");
                return describe(v, ok("full_name", loan == null ? "" : loan.get("full_name")));
            }
            case "GET PendingLoanCheckout": {
                s = session(r);
                JSONArray out = new JSONArray();
                for (JSONObject p : each(list("pending_loans"))) {
                    if (p.getString("status").equals("PENDING") && p.getString("site_id").equals(s.getString("site_id"))) out.put(p);
                }
                int allowed = find(list("users"), "userid", s.getString("userid")).getJSONObject("permissions").optInt("btn_loan_checkout");
                return ok("permissions", obj("btn_loan_checkout", allowed), "checkout_list", out);
            }
            case "POST KeyLookup":
            case "POST CheckInKeyLoan":
            case "POST CheckOutKeyLoan":
                return keyLoan(r, session(r));
            case "POST ActiveUserList":
                session(r);
                return ok("data", obj("users", list("approved_users")));
            case "GET issues":
                session(r);
                return list("issues");
            case "GET dealerships":
                session(r);
                return list("dealerships");
            case "POST submitVisit": {
                s = session(r);
                JSONObject d = r.json().getJSONObject("data");
                if (find(list("dealerships"), "system_account_id", d.getString("system_account_id")) == null) throw new Fail("Unknown dealership");
                if (d.getString("visitor").trim().isEmpty() || mime(d.getString("image")).length == 0) throw new Fail("The person visited and a photo are required");
                for (String name : new String[] {"issues_discussed", "issues_to_discuss"}) {
                    JSONArray issues = d.getJSONArray(name);
                    for (int i = 0; i < issues.length(); i++) {
                        if (find(list("issues"), "visit_issue_id", issues.getString(i)) == null) throw new Fail("Unknown issue " + issues.getString(i));
                    }
                }
                d.getDouble("latitude");
                d.getDouble("longitude");
                list("visits").put(d.put("userid", s.get("userid")).put("time", Instant.now().toString()));
                return ok("msg", "Visit recorded");
            }
            case "POST covid": {
                s = session(r);
                JSONObject b = r.json(), person = b.getJSONObject("customer_data"), questions = b.getJSONObject("questions");
                if (person.optString("idnumber").trim().isEmpty() || person.optString("first_name").trim().isEmpty()) {
                    throw new Fail("The visitor's name and ID number are required");
                }
                if (questions.length() != 6) throw new Fail("All six questions must be answered");
                for (String k : keys(questions)) {
                    if (!questions.getString(k).matches("YES|NO")) throw new Fail("Answer YES or NO: " + k);
                }
                list("screenings").put(b.put("userid", s.get("userid")).put("time", Instant.now().toString()));
                return ok("msg", "Screening recorded");
            }
            case "GET SearchDeliveryReceipt":
                return searchDelivery(r, session(r));
            case "POST SubmitDeliverySignatures":
                return submitSignatures(r, session(r));
            case "GET SubmitStocktake":
                return stocktake(r, session(r));
            default:
                return null;
        }
    }

    private JSONObject login(Req r) throws Exception {
        JSONObject u = find(list("users"), "email", r.opt("username").trim());
        if (u == null || !u.getString("password").equals(r.opt("password"))) throw new Fail("Incorrect username or password");
        if (!r.opt("site_id").isEmpty() && !has(u.getJSONArray("sites"), r.opt("site_id"))) throw new Fail("This user is not registered for the selected site");
        JSONArray companies = u.getJSONArray("companies");
        JSONObject company = companies.length() == 1 ? companies.getJSONObject(0) : find(companies, "id", r.opt("company_id"));
        if (company == null) {
            if (!r.opt("company_id").isEmpty()) throw new Fail("Unknown company " + r.opt("company_id"));
            return ok("companies", companies);
        }
        JSONObject site = find(list("sites"), "site_id", company.getString("site_id"));
        String guid = UUID.randomUUID().toString();
        data.getJSONObject("sessions").put(guid, obj("userid", u.get("userid"), "site_id", site.get("site_id"), "company_id", company.get("id")));
        JSONObject out = ok("userid", u.get("userid"), "fullname", u.get("fullname"), "trading_name", company.get("trading_name"),
                "sessionguid", guid, "site_id", site.getInt("site_id"), "sales_execs", site.get("sales_execs"),
                "stock_locations", site.get("stock_locations"), "filterMakes", site.get("filter_makes"));
        copy(u.getJSONObject("permissions"), out);
        copy(data.getJSONObject("lookups"), out);
        return out;
    }

    private JSONObject session(Req r) throws Exception {
        String guid = r.opt("sessionguid").isEmpty() ? r.opt("session_guid") : r.opt("sessionguid");
        JSONObject s = data.getJSONObject("sessions").optJSONObject(guid);
        if (s == null) throw new Fail("Your session has expired, please log in again");
        return s;
    }

    /** The distinct makes, models or model types (level) of the catalog that match the filters. */
    private JSONArray options(String type, String year, String make, String model, String level) throws Exception {
        Map<String, String> found = new LinkedHashMap<>();
        for (JSONObject e : each(list("catalog"))) {
            if (e.getString("vehicle_type").equalsIgnoreCase(type) && e.getJSONObject("prices").has(year)
                    && (make == null || make.equals(e.getString("make_id"))) && (model == null || model.equals(e.getString("model_id")))) {
                found.put(e.getString(level.equals("model_type") ? "mmcode" : level + "_id"), e.getString(level));
            }
        }
        JSONArray out = new JSONArray();
        found.forEach((id, description) -> out.put(obj("id", id, "description", description)));
        return out;
    }

    private JSONObject vehicleOptions(Req r) throws Exception {
        String year = r.q("year");
        JSONObject e = find(list("catalog"), "mmcode", r.opt("mmcode"));
        String type = e != null ? e.getString("vehicle_type") : r.q("vehicle_type");
        JSONObject out = ok("year", year, "vehicle_type", type);
        JSONArray makes = options(type, year, null, null, "make");
        JSONObject make = pick(makes, e != null ? e.getString("make_id") : r.opt("make_id"));
        out.put("makes", makes).put("make", make);
        if (make == null) return out;
        JSONArray models = options(type, year, make.getString("id"), null, "model");
        JSONObject model = pick(models, e != null ? e.getString("model_id") : r.opt("model_id"));
        out.put("models", models).put("model", model);
        if (model == null) return out;
        JSONArray types = options(type, year, make.getString("id"), model.getString("id"), "model_type");
        JSONObject modelType = types.length() == 1 ? types.getJSONObject(0) : pick(types, r.opt("mmcode"));
        out.put("model_types", types).put("model_type", modelType);
        return modelType == null ? out : values(out, modelType.getString("id"), year);
    }

    private JSONObject values(JSONObject out, String mmcode, String year) throws Exception {
        JSONObject e = find(list("catalog"), "mmcode", mmcode);
        JSONArray prices = e == null ? null : e.getJSONObject("prices").optJSONArray(year);
        if (prices == null) throw new Fail("No values for " + mmcode + " in " + year);
        List<Long> sold = new ArrayList<>();
        for (JSONObject sale : sales(mmcode, year)) sold.add(sale.getLong("sold_price"));
        return out.put("retail_price", prices.getLong(0)).put("trade_price", prices.getLong(1)).put("new_price", prices.getLong(2))
                .put("min_price", (long) (sold.isEmpty() ? prices.getLong(1) : Collections.min(sold)))
                .put("max_price", (long) (sold.isEmpty() ? prices.getLong(0) : Collections.max(sold)))
                .put("extras", e.has("extras") ? e.get("extras") : new JSONArray());
    }

    private List<JSONObject> sales(String mmcode, String year) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sale : each(list("sales"))) {
            if (sale.getString("mmcode").equals(mmcode) && sale.getString("year").equals(year)) out.add(sale);
        }
        return out;
    }

    /** A registered vehicle with the names of its catalog entry. */
    private JSONObject describe(JSONObject v, JSONObject into) throws Exception {
        JSONObject e = find(list("catalog"), "mmcode", v.getString("mmcode"));
        for (String k : new String[] {"vin_no", "reg_no", "engine_no", "mmcode", "year", "exterior_colour", "lic_disc_expire_date", "mileage"}) {
            into.put(k, v.opt(k));
        }
        for (String k : new String[] {"vehicle_type", "make", "model", "model_type"}) into.put(k, e.get(k));
        return into;
    }

    private static String readVin(BufferedImage img) {
        if (img == null) throw new Fail("The photo could not be read");
        StringBuilder vin = new StringBuilder();
        for (int band = 0; band < 17; band++) {
            int lo = 255, hi = 0;
            for (int quarter = 1; quarter <= 3; quarter++) {
                int rgb = img.getRGB((4 * band + quarter) * img.getWidth() / 68, img.getHeight() / 2);
                for (int shift = 0; shift <= 16; shift += 8) {
                    lo = Math.min(lo, rgb >> shift & 255);
                    hi = Math.max(hi, rgb >> shift & 255);
                }
            }
            int c = Math.round((lo + hi) / 14f);
            if (hi - lo > 8 || c >= VIN_CHARS.length()) throw new Fail("No VIN found in the photo");
            vin.append(VIN_CHARS.charAt(c));
        }
        return vin.toString();
    }

    /** Stores a finished inspection; loans (7 out, 6 in), stock (10) and valuation requests (9) change their records. */
    private JSONObject post(Req r, JSONObject s) throws Exception {
        JSONObject d = r.json().getJSONObject("data"), vd = d.optJSONObject("vehicle_details"), c = d.optJSONObject("customer_details");
        String type = d.getString("post_type");
        JSONObject v = vd == null ? null : find(list("vehicles"), "vin_no", vd.optString("vin_no"));
        JSONObject loan = v == null ? null : v.optJSONObject("loan");
        if ((type.equals("6") || type.equals("7")) && (v == null || !v.optBoolean("loan_vehicle") || (loan == null) == type.equals("6"))) {
            throw new Fail(type.equals("7") ? "This vehicle is not free to loan out" : "This vehicle is not on loan");
        }
        String id = "V" + next();
        if (type.equals("7")) {
            String name = c == null ? "" : (c.optString("first_name") + " " + c.optString("last_name")).trim();
            v.put("loan", obj("loan_id", vd.optString("loan_id"), "full_name", name, "id_number", c == null ? "" : c.optString("id_number"),
                    "return_date", vd.optString("return_date"), "reason_id", vd.optString("reason_id"), "vehicle_id", id));
            JSONObject pending = find(list("pending_loans"), "id", vd.optString("loan_id"));
            if (pending != null) pending.put("status", "CHECKED_OUT");
        }
        if (type.equals("6")) list("vehicle_loans").put(((JSONObject) v.remove("loan")).put("returned", Instant.now().toString()));
        if (v != null && !vd.optString("mileage").isEmpty()) v.put("mileage", vd.optString("mileage"));
        if (v != null && type.equals("10")) v.put("inspected", true);
        if (type.equals("9")) {
            JSONObject e = obj("evalutionid", id, "site_id", s.get("site_id"));
            if (vd != null) {
                copy(vd, e);
                e.put("exterior_colour", vd.opt("exterior_color"));
                JSONObject entry = find(list("catalog"), "mmcode", vd.optString("mmcode"));
                for (String k : new String[] {"make", "model", "model_type"}) e.put(k, entry == null ? "" : entry.get(k));
            }
            String[] names = {"first_name", "customer_firstname", "last_name", "customer_lastname", "id_number", "customer_idnumber",
                "cell_number", "customer_cell", "email", "customer_email", "address", "customer_address"};
            for (int i = 0; c != null && i < names.length; i += 2) e.put(names[i + 1], c.opt(names[i]));
            list("evaluations").put(e);
        }
        JSONObject continued = find(list("evaluations"), "evalutionid", d.optString("evaluation_id"));
        if (continued != null) continued.put("continued_by", id);
        data.getJSONObject("posts").put(id, obj("vehicle_id", id, "userid", s.get("userid"), "post_type", type, "data", d,
                "images", new JSONObject(), "videos", new JSONObject(), "complete", false));
        return ok("vehicle_id", id);
    }

    private JSONObject upload(String vehicleId) throws Exception {
        JSONObject p = data.getJSONObject("posts").optJSONObject(vehicleId == null ? "" : vehicleId);
        if (p == null) throw new Fail("Unknown vehicle_id " + vehicleId);
        if (p.getBoolean("complete")) throw new Fail("The upload of " + vehicleId + " is complete already");
        return p;
    }

    private JSONObject keyLoan(Req r, JSONObject s) throws Exception {
        JSONObject d = r.json().getJSONObject("data"), key = find(list("keys"), "stock_attribute_id", d.getString("stock_attribute_id"));
        if (key == null) throw new Fail("Unknown key " + d.getString("stock_attribute_id"));
        JSONObject loan = key.optJSONObject("loan");
        if (r.seg.equals("KeyLookup")) return loan == null ? ok("msg", "This key is not on loan") : ok("data", obj("loanee", loan));
        if (r.seg.equals("CheckInKeyLoan")) {
            if (loan == null) throw new Fail("This key is not on loan");
            key.remove("loan");
            list("key_loans").put(loan.put("stock_attribute_id", key.get("stock_attribute_id")).put("checked_in", Instant.now().toString()));
            return ok();
        }
        if (loan != null) throw new Fail("This key is on loan to " + loan.getString("firstname") + " " + loan.getString("lastname"));
        if (find(list("loan_reasons"), "id", d.getString("reason_id")) == null) throw new Fail("Unknown loan reason");
        if (LocalDate.parse(d.getString("return_date")).isBefore(LocalDate.now())) throw new Fail("The return date has passed");
        JSONObject c = d.getJSONObject("customer_details");
        for (String k : new String[] {"first_name", "last_name", "id_number"}) {
            if (c.optString(k).trim().isEmpty()) throw new Fail("The customer's name and ID number are required");
        }
        key.put("loan", obj("firstname", c.get("first_name"), "lastname", c.get("last_name"), "idnumber", c.get("id_number"),
                "cell", c.optString("cell_number"), "reason_id", d.get("reason_id"), "return_date", d.get("return_date"),
                "userid", s.get("userid"), "checked_out", Instant.now().toString()));
        return ok();
    }

    private JSONObject searchDelivery(Req r, JSONObject s) throws Exception {
        JSONObject delivery = find(list("deliveries"), "reg_no", r.q("reg_no").replace(" ", ""));
        if (delivery == null) throw new Fail("No delivery found for " + r.q("reg_no"));
        if (delivery.optBoolean("signed")) throw new Fail("This delivery has been signed already");
        JSONObject collection = new JSONObject(r.query);
        collection.remove("sessionguid");
        delivery.put("collection", collection.put("userid", s.get("userid")));
        JSONObject out = ok("policy_no", delivery.get("policy_no"), "expiry_date", delivery.get("expiry_date"),
                "documents", new JSONArray(delivery.getJSONArray("documents").toString()));
        for (JSONObject doc : each(out.getJSONArray("documents"))) {
            for (JSONObject page : each(doc.getJSONArray("page_data"))) {
                page.put("page_base64", Base64.getEncoder().encodeToString(png(page.getInt("page_width"), page.getInt("page_height"), 0xFFFFFF)));
            }
        }
        return out;
    }

    private JSONObject submitSignatures(Req r, JSONObject s) throws Exception {
        JSONObject b = r.json();
        Map<String, String> sent = new HashMap<>();
        for (JSONObject sig : each(b.getJSONArray("signatures"))) sent.put(sig.getString("signature_id"), sig.optString("base64"));
        Set<JSONObject> docs = new HashSet<>();
        int known = 0;
        for (JSONObject[] box : signatureBoxes()) {
            if (sent.containsKey(box[2].getString("signature_id"))) {
                docs.add(box[1]);
                known++;
            }
        }
        if (known == 0 || known != sent.size()) throw new Fail("Unknown signatures");
        for (JSONObject[] box : signatureBoxes()) {
            String sig = sent.get(box[2].getString("signature_id"));
            if (docs.contains(box[1]) && (sig == null || sig.isEmpty())) throw new Fail("Every signature on " + box[1].getString("document_name") + " is required");
        }
        for (JSONObject[] box : signatureBoxes()) {
            if (docs.contains(box[1])) {
                box[2].put("signature", sent.get(box[2].getString("signature_id")));
                box[1].put("submitted", obj("rep", b.opt("rep"), "rep_cell", b.opt("rep_cell"), "transporter", b.opt("transporter"),
                        "notes", b.opt("notes"), "userid", s.get("userid")));
            }
            box[0].put("signed", true);
        }
        for (JSONObject[] box : signatureBoxes()) {
            if (!box[1].has("submitted")) box[0].put("signed", false);
        }
        return obj("success", "1", "msg", "Signatures received");
    }

    /** Every signature box as {delivery, document, box}. */
    private List<JSONObject[]> signatureBoxes() throws Exception {
        List<JSONObject[]> out = new ArrayList<>();
        for (JSONObject delivery : each(list("deliveries"))) {
            for (JSONObject doc : each(delivery.getJSONArray("documents"))) {
                for (JSONObject page : each(doc.getJSONArray("page_data"))) {
                    for (JSONObject box : each(page.getJSONArray("signature_data"))) out.add(new JSONObject[] {delivery, doc, box});
                }
            }
        }
        return out;
    }

    private JSONObject stocktake(Req r, JSONObject s) throws Exception {
        JSONObject v = find(list("vehicles"), "vin_no", r.q("vin_no")), site = find(list("sites"), "site_id", s.getString("site_id"));
        Double.parseDouble(r.q("lat"));
        Double.parseDouble(r.q("long"));
        String location = r.opt("stock_location");
        if (!location.isEmpty() && pick(site.getJSONArray("stock_locations"), location) == null) throw new Fail("Unknown stock location " + location);
        if (v == null || !v.optBoolean("stock")) throw new Fail("VIN " + r.q("vin_no") + " is not in stock");
        list("stocktakes").put(new JSONObject(r.query).put("userid", s.get("userid")).put("time", Instant.now().toString()));
        if (!location.isEmpty()) v.put("location", location);
        if (v.optBoolean("inspected")) return ok("msg", "Stocktake recorded for " + v.getString("vin_no"), "inspection_required", 0);
        JSONArray drivers = new JSONArray();
        for (JSONObject u : each(list("approved_users"))) {
            drivers.put(obj("approved_driver_id", u.get("id"), "firstname", u.get("firstname"), "lastname", u.get("lastname")));
        }
        return ok("msg", "This vehicle needs a stock inspection", "inspection_required", 1, "approved_drivers", drivers, "vehicle", describe(v, new JSONObject()));
    }

    private JSONArray list(String name) throws JSONException {
        return data.getJSONArray(name);
    }

    private int next() throws JSONException {
        data.put("next_id", data.getInt("next_id") + 1);
        return data.getInt("next_id");
    }

    static JSONObject obj(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject ok(Object... kv) {
        JSONObject o = obj("success", 1, "msg", "");
        copy(obj(kv), o);
        return o;
    }

    static void copy(JSONObject from, JSONObject to) {
        try {
            for (String k : keys(from)) to.put(k, from.get(k));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Iterable<String> keys(JSONObject o) {
        return o::keys;
    }

    static List<JSONObject> each(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    /** The first object whose key equals value, ignoring case; null for a blank value. */
    static JSONObject find(JSONArray a, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject o : each(a)) {
            if (o != null && value.equalsIgnoreCase(o.optString(key))) return o;
        }
        return null;
    }

    /** An {id, description} option named by its id or its description. */
    static JSONObject pick(JSONArray options, String idOrName) {
        JSONObject o = find(options, "id", idOrName);
        return o != null ? o : find(options, "description", idOrName);
    }

    static boolean has(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) {
            if (value.equals(a.optString(i))) return true;
        }
        return false;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D.*", "")) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static byte[] mime(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static final class Req {
        final String method, seg, arg;
        final Map<String, String> query = new HashMap<>();
        final Headers headers;
        final byte[] body;
        private JSONObject json;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            String[] path = x.getRequestURI().getPath().substring(1).split("/", 2);
            seg = path[0];
            arg = path.length > 1 ? path[1] : "";
            String q = x.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            headers = x.getRequestHeaders();
            body = x.getRequestBody().readAllBytes();
        }

        JSONObject json() throws JSONException {
            if (json == null) {
                String text = new String(body, UTF_8).trim();
                json = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            }
            return json;
        }

        /** A query parameter, else a top-level field of the JSON body, else "". */
        String opt(String name) throws JSONException {
            return query.containsKey(name) ? query.get(name) : json().optString(name);
        }

        String q(String name) throws JSONException {
            String v = opt(name);
            if (v.trim().isEmpty()) throw new Fail(name + " is required");
            return v;
        }

        boolean access(JSONObject data) throws JSONException {
            return data.getString("access_key").equals(headers.getFirst("x-access-key"));
        }

        /** The parts of a multipart/form-data body by name, as ISO-8859-1 text (one char per byte). */
        Map<String, String> multipart() {
            String type = headers.getFirst("Content-Type");
            Map<String, String> parts = new HashMap<>();
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int start = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
                if (start > 0 && name > 0 && name < start) parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(start + 4, part.length() - 2));
            }
            return parts;
        }
    }
}

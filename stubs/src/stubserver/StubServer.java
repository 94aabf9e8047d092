package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the collections server the app talks to, which can't be had here: a small HTTP
 * server (JDK only) on 127.0.0.1 answering every path of ServerDetails/Constants. It works on the
 * seed data in stubs/data (users with passwords, applicants, earlier collections, offers): login
 * checks the password and issues a token naming the user; lists, counts and summaries are
 * computed from the applicants assigned to that user and from what was saved; saves are stored
 * and change the applicants' state. POST /stub/reset reloads the seed data (for tests).
 * Start: javac -d target/stub $(find stubs/src -name '*.java') && java -cp target/stub stubserver.StubServer 8099
 */
public class StubServer {
    /** Folder of the seed data, relative to the project root unless the property says otherwise. */
    static final String DATA = System.getProperty("stub.data", "stubs/data");

    private static HttpServer server;
    private static List<Map<String, Object>> users, applicants, collections, offers, rejections;
    private static final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private static int nextCollectionId;

    /** An unknown token: answered with 401. */
    private static class Refused extends RuntimeException {
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server on http://127.0.0.1:" + start(Integer.parseInt(args[0])));
    }

    /** Loads the seed data and listens on 127.0.0.1:port (0 takes a free port); returns the port. */
    public static synchronized int start(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        server.stop(0);
    }

    /** Forgets every token and save and reloads the seed data. */
    public static synchronized void reset() throws IOException {
        users = load("users.json");
        applicants = load("applicants.json");
        collections = load("collections.json");
        offers = load("offers.json");
        rejections = new ArrayList<>();
        tokens.clear();
        nextCollectionId = 1;
        for (Map<String, Object> c : collections) {
            nextCollectionId = Math.max(nextCollectionId, Integer.parseInt(str(c, "id")) + 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> load(String name) throws IOException {
        return (List<Map<String, Object>>) Json.parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), UTF_8));
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            List<String[]> files = new ArrayList<>();
            Map<String, String> form = form(ex, files);
            synchronized (StubServer.class) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), form, files);
            }
            if (reply == null) {
                status = 404;
                reply = error("No such path");
            }
        } catch (Refused e) {
            status = 401;
            reply = error("Invalid token");
        } catch (RuntimeException e) {
            status = 400;
            reply = error("Bad request: " + e);
        }
        byte[] out = Json.write(reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object route(String method, String path, Map<String, String> form, List<String[]> files) throws IOException {
        switch (path) {
            case "/users/service_login": return login(form.get("username"), form.get("password"));
            case "/services/customers.json":
                return "GET".equals(method) ? customers(user(form.get("token")), null, null) : bucket(json(form));
            case "/services/customerssummary.json": return summary(user(str(json(form), "token")));
            case "/services/updatecollection.json": return save(json(form), form.get("collection_id"), files);
            case "/services/savefosrejected.json": return reject(json(form));
            case "/services/countopencalls.json": return openCalls(user(form.get("token")));
            case "/services/revisitcustomers.json": return revisitCustomers(json(form));
            case "/services/getrevisitcollections.json": return lastCollection(json(form));
            case "/services/appcollectionsummary.json": return report(user(str(json(form), "token")));
            case "/services/getoffers.json": return offers(user(form.get("token")));
            case "/stub/reset": reset(); return map("error", 0);
            default: return null;
        }
    }

    private static Object login(String username, String password) {
        for (Map<String, Object> u : users) {
            if (u.get("username").equals(username) && u.get("password").equals(password)) {
                String token = username + "-" + UUID.randomUUID();
                tokens.put(token, u);
                Map<String, Object> user = new LinkedHashMap<>(u);
                user.remove("username");
                user.remove("password");
                return map("error", 0, "token", token, "data", map("User", user));
            }
        }
        return error("Invalid username or password");
    }

    /** The user's applicants: all of them (side null), those open on a side ("" either side) at an hour. */
    private static Object customers(Map<String, Object> u, String side, String cycle) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> a : applicants) {
            boolean mine = side == null ? assigned(a, u, "r") || assigned(a, u, "o")
                    : side.isEmpty() ? assigned(a, u, "r") && open(a, "r") || assigned(a, u, "o") && open(a, "o")
                    : assigned(a, u, side) && open(a, side);
            if (mine && (cycle == null || "downloadBucketCustomer".equals(cycle) || String.valueOf(hour(a)).equals(cycle))) {
                data.add(map("Customer", a, "ResidenceUser", userRef(str(a, "r_user_id")),
                        "OfficeUser", userRef(str(a, "o_user_id"))));
            }
        }
        return map("data", data);
    }

    private static Object bucket(Map<String, Object> j) {
        Map<String, Object> u = user(str(j, "token"));
        String type = str(j, "buckettype");
        String side = "bucket_zero".equals(type) ? "r" : "bucket_one".equals(type) ? "o" : null;
        if (type == null || type.isEmpty()) {
            return customers(u, "", null); // no bucket chosen yet (the dashboard's icon): every open applicant
        }
        return side == null ? map("data", new ArrayList<>()) : customers(u, side, str(j, "cycletype"));
    }

    /** Per fi_time hour of the user's applicants: how many are still open for residence and office. */
    private static Object summary(Map<String, Object> u) {
        Map<Integer, int[]> hours = new TreeMap<>();
        for (Map<String, Object> a : applicants) {
            if (!assigned(a, u, "r") && !assigned(a, u, "o")) continue;
            int[] n = hours.computeIfAbsent(hour(a), h -> new int[2]);
            if (assigned(a, u, "r") && open(a, "r")) n[0]++;
            if (assigned(a, u, "o") && open(a, "o")) n[1]++;
        }
        Map<String, Object> customers = new LinkedHashMap<>();
        hours.forEach((h, n) -> customers.put(h.toString(), map("bucket_zero", "" + n[0], "bucket_one", "" + n[1])));
        return map("data", map("customers", customers));
    }

    /**
     * Stores a form (first post) or adds photos to the record named by collection_id (later posts).
     * A residence/office verification solves that side; fv_code Call Start/Call End opens/closes the call.
     */
    @SuppressWarnings("unchecked")
    private static Object save(Map<String, Object> j, String collectionId, List<String[]> files) {
        Map<String, Object> u = user(str(j, "token"));
        if (collectionId == null) collectionId = str(j, "collection_id");
        Map<String, Object> rec = null;
        for (Map<String, Object> c : collections) {
            if (str(c, "id").equals(collectionId)) rec = c;
        }
        String message = "Photo saved";
        if (rec == null) {
            Map<String, Object> a = applicant(str(j, "customer_id"));
            String v = str(j, "varification");
            String side = "residence".equals(v) ? "r" : "office".equals(v) ? "o" : null;
            if (a == null || (side != null ? !assigned(a, u, side) : !assigned(a, u, "r") && !assigned(a, u, "o"))) {
                return error("This applicant is not assigned to you");
            }
            if (side != null) {
                a.put(side + "_status", "solved");
                a.put(side + "_visit_status", "1");
            }
            if ("Call Start".equals(str(j, "fv_code"))) a.put("call_status", "open");
            if ("Call End".equals(str(j, "fv_code"))) a.put("call_status", "closed");
            a.put("modified", now());
            rec = new LinkedHashMap<>(j);
            rec.remove("token");
            rec.remove("collection_id");
            rec.put("id", "" + nextCollectionId++);
            rec.put("user_id", u.get("id"));
            collections.add(rec);
            message = side != null ? "Verification saved" : "Collection saved";
        }
        for (String[] f : files) {
            if ("image[]".equals(f[0])) ((List<Object>) rec.computeIfAbsent("images", k -> new ArrayList<>())).add(f[1] + " (" + f[2] + " bytes)");
        }
        return map("error", 0, "collection_id", rec.get("id"), "message", message);
    }

    /** Stores a rejected case and closes that side of the applicant as "rejected". */
    private static Object reject(Map<String, Object> j) {
        Map<String, Object> u = user(str(j, "token"));
        Map<String, Object> a = applicant(str(j, "customer_id"));
        String side = "residence".equals(str(j, "verification")) ? "r" : "office".equals(str(j, "verification")) ? "o" : null;
        if (a == null || side == null || !assigned(a, u, side)) return error("This applicant is not assigned to you");
        a.put(side + "_status", "rejected");
        a.put("modified", now());
        Map<String, Object> rec = new LinkedHashMap<>(j);
        rec.remove("token");
        rec.put("user_id", u.get("id"));
        rejections.add(rec);
        return map("error", 0, "message", "Case rejected");
    }

    /** Calls this user started (last fv_code Call Start) and has not ended. */
    private static Object openCalls(Map<String, Object> u) {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> a : applicants) {
            Map<String, Object> c = last(str(a, "id"));
            if ("open".equals(a.get("call_status")) && c != null && u.get("id").equals(c.get("user_id"))) open.add(a);
        }
        return map("count", "" + open.size(), "open_cust_id", open.isEmpty() ? "" : open.get(0).get("id"),
                "open_cust_name", open.isEmpty() ? "" : open.get(0).get("customer_name"));
    }

    /** cstatus "visit": the user's applicants that have a call (collection) to update. */
    private static Object revisitCustomers(Map<String, Object> j) {
        Map<String, Object> u = user(str(j, "token"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> a : applicants) {
            boolean r = assigned(a, u, "r");
            if ("visit".equals(str(j, "cstatus")) && (r || assigned(a, u, "o")) && last(str(a, "id")) != null) {
                Map<String, Object> c = new LinkedHashMap<>(a);
                c.put("user_id", u.get("id"));
                c.put("status", a.get(r ? "r_status" : "o_status"));
                data.add(map("Customer", c));
            }
        }
        return map("data", data);
    }

    private static Object lastCollection(Map<String, Object> j) {
        user(str(j, "token"));
        Map<String, Object> c = last(str(j, "customer_id"));
        List<Object> data = new ArrayList<>();
        if (c != null) data.add(map("Collection", c));
        return map("data", data);
    }

    /** Dashboard: the user's applicants paid / unpaid by their last collection, else visited. */
    private static Object report(Map<String, Object> u) {
        int paid = 0, unpaid = 0, visited = 0;
        for (Map<String, Object> a : applicants) {
            boolean r = assigned(a, u, "r"), o = assigned(a, u, "o");
            Map<String, Object> c = last(str(a, "id"));
            if (c != null && u.get("id").equals(c.get("user_id"))) {
                if ("Yes".equals(c.get("pmt_collected"))) paid++;
                else unpaid++;
            } else if (r && "1".equals(a.get("r_visit_status")) || o && "1".equals(a.get("o_visit_status"))) {
                visited++;
            }
        }
        return map("data", map("paid", "" + paid, "visited", "" + visited, "unpaid", "" + unpaid));
    }

    private static Object offers(Map<String, Object> u) {
        List<Object> active = new ArrayList<>();
        for (Map<String, Object> o : offers) {
            if (Boolean.TRUE.equals(o.get("active"))) {
                active.add(map("Offer", map("id", o.get("id"), "title", o.get("title"), "description", o.get("description"))));
            }
        }
        return map("data", map("activeoffer", active, "offercount", active.size()));
    }

    // --- helpers ---

    private static Map<String, Object> user(String token) {
        Map<String, Object> u = tokens.get(token);
        if (u == null) throw new Refused();
        return u;
    }

    private static Map<String, Object> userRef(String id) {
        for (Map<String, Object> u : users) {
            if (u.get("id").equals(id)) return map("id", id, "first_name", u.get("first_name"), "last_name", u.get("last_name"));
        }
        return map("id", id, "first_name", "", "last_name", "");
    }

    private static Map<String, Object> applicant(String id) {
        for (Map<String, Object> a : applicants) {
            if (a.get("id").equals(id)) return a;
        }
        return null;
    }

    /** The applicant's last saved collection (a record with an fv_code), or null. */
    private static Map<String, Object> last(String customerId) {
        Map<String, Object> found = null;
        for (Map<String, Object> c : collections) {
            if (c.get("fv_code") != null && String.valueOf(customerId).equals(c.get("customer_id"))) found = c;
        }
        return found;
    }

    private static boolean assigned(Map<String, Object> a, Map<String, Object> u, String side) {
        return u.get("id").equals(a.get(side + "_user_id"));
    }

    private static boolean open(Map<String, Object> a, String side) {
        Object s = a.get(side + "_status");
        return !"solved".equals(s) && !"rejected".equals(s);
    }

    private static int hour(Map<String, Object> a) {
        return Integer.parseInt(str(a, "fi_time").split(":")[0].trim());
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(Map<String, String> form) {
        return (Map<String, Object>) Json.parse(form.get("jsonString"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> error(String message) {
        return map("error", 1, "message", message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Query and body fields; file parts go to files as {field, filename, size}. */
    private static Map<String, String> form(HttpExchange ex, List<String[]> files) throws IOException {
        Map<String, String> f = new HashMap<>();
        urlencoded(ex.getRequestURI().getRawQuery(), f);
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !b.find()) {
            urlencoded(body, f);
            return f;
        }
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            String name = h < 0 ? null : attr(part.substring(0, h), "name");
            if (name == null) continue;
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String file = attr(part.substring(0, h), "filename");
            if (file != null) files.add(new String[]{name, file, "" + content.length()});
            else f.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
        }
        return f;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Decodes leniently: some callers post raw JSON that was never URL-encoded. */
    private static void urlencoded(String raw, Map<String, String> f) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            f.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c == '+' ? ' ' : c);
            }
        }
        return new String(out.toByteArray(), UTF_8);
    }
}

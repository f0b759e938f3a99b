// Stands in for the app's API server: a small working replacement written from the app's callers
// (the requests the Async classes send and the models that read the answers). It runs in-process
// for the tests and the start, or alone through main(). Endpoint logic is in Api.java, the
// catalogue (home sections, tasks, withdraw methods, bonus days, levels, codes, coupons, ...) in
// ../catalogue.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** One history row: every credit (points > 0) and debit (points < 0) adds one. */
    public static class Row {
        public String id, type, title, icon, entryDate;
        public int points;
    }

    /** A withdrawal (redeem) or a Scan &amp; Pay payment. */
    public static class Payment {
        public String id, withdrawType, title, icon, customerId, name, txnID, entryDate, deliveryDate,
                isDeliverd, raisedTicketId = "", couponCode = "", discount = "";
        /** The code the server makes for a gift card withdrawal, delivered with it. */
        public String voucherCode = "";
        public int points, amount;
    }

    /** A support ticket raised through submitFeedback. Tests may set reply to answer it. */
    public static class Ticket {
        public String ticketId, email, mobile, query, reply, withdrawId, transactionId, image = "", entryDate;
        public boolean closed;
    }

    /** A proof image uploaded for a task. */
    public static class Upload {
        public String taskId, title, fileName, entryDate;
        public int size;
    }

    public static class User {
        public String userId, token, email, firstName, lastName, profileImage, mobile = "", referralCode,
                referredBy, entryDate;
        public int points, referralIncome;
        public final List<String> referred = new ArrayList<>();
        public final List<Row> history = new ArrayList<>();
        /** Daily bonus: last claimed day of the streak and the date it was claimed on. */
        public int dailyDay;
        public LocalDate dailyDate;
        public final Set<String> claimedLevels = new LinkedHashSet<>();
        public final Set<String> usedCodes = new LinkedHashSet<>();
        public final Set<String> quickTasks = new LinkedHashSet<>();
        /** taskId -> share types sent ("1" WhatsApp, "2" Telegram, "3" copy link, "4" other). */
        public final Map<String, Set<String>> shares = new LinkedHashMap<>();
        /** taskId -> latest proof upload. */
        public final Map<String, Upload> uploads = new LinkedHashMap<>();
        public final List<Ticket> tickets = new ArrayList<>();
        public final List<Payment> withdrawals = new ArrayList<>();
        public final List<Payment> payments = new ArrayList<>();
        /** Coupon codes used on a Scan &amp; Pay, and the one applied for the next payment. */
        public final Set<String> coupons = new LinkedHashSet<>();
        public String pendingCoupon;
    }

    private static StubServer instance;

    public final String baseUrl, guestToken;
    final byte[] key, iv;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public JsonObject catalogue;
    /** "Today" for the daily bonus and the dates written; tests may move it. */
    public LocalDate today = LocalDate.now();
    /** Users by userId, and sessions (token -> userId). */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    /** Uploaded images by file name, served at uploads/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    public boolean log;
    /** PATH -> the answer its next request gets instead (a refusal a real server can give: "0"/"2" message, "5" reset; an Integer: that HTTP error status). */
    public final Map<String, Object> nextAnswer = new HashMap<>();
    /** PATH -> the 'details' field of its last request, as it arrived. */
    public final Map<String, String> lastDetails = new HashMap<>();
    int nextUser, nextId, nextTicket;
    final Api api = new Api(this);
    private HttpServer http;

    StubServer(String url, String token, String mkey, String miv) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        guestToken = token;
        key = mkey.getBytes();
        iv = miv.getBytes();
        reset();
    }

    /** Starts the server once per JVM on the host and port of PB_URL and returns it. */
    public static synchronized StubServer start() {
        if (instance != null) return instance;
        StubServer s = new StubServer(env("PB_URL"), env("PB_TOKEN"), env("PB_MKEY"), env("PB_MIV"));
        try {
            URI u = URI.create(s.baseUrl);
            s.http = HttpServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 50);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so the dispatcher it creates is a daemon too: a JVM
            // that has finished its work is not kept alive by the server.
            Thread starter = new Thread(s.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new RuntimeException("stub server could not start on " + s.baseUrl, e);
        }
        instance = s;
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        s.log = true;
        System.out.println("stub server listening on " + s.baseUrl);
        Thread.currentThread().join();
    }

    static String env(String name) {
        String v = System.getenv(name);
        if (v == null || v.isEmpty()) throw new IllegalStateException("environment variable " + name + " is not set");
        return v;
    }

    /** Drops users, sessions, tickets and uploads and reloads the catalogue. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        files.clear();
        nextAnswer.clear();
        lastDetails.clear();
        nextUser = 1001;
        nextId = 1;
        nextTicket = 501;
        today = LocalDate.now();
        try {
            File f = new File("stubs/server/catalogue.json");
            if (!f.exists()) f = new File("catalogue.json");
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            catalogue = JsonParser.parseString(text.replace("{BASE}", baseUrl)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException("catalogue.json not found (run from the project root)", e);
        }
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByCode(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath().substring(1);
            if (!ex.getRequestMethod().equals("POST")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> fields = new HashMap<>();
            byte[] image = null;
            String imageName = null;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                b.find();
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0) continue;
                    String head = part.substring(0, h), content = part.substring(h + 4);
                    if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                    Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                    Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (fn.find()) {
                        image = bytes;
                        imageName = fn.group(1);
                    } else if (n.find()) {
                        fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            } else {
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) fields.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            String details = fields.getOrDefault("details", "").trim();
            synchronized (this) { lastDetails.put(path, details); }
            if (!details.startsWith("{") && !details.isEmpty())
                details = new String(aes(Cipher.DECRYPT_MODE, unhex(details)), StandardCharsets.UTF_8).trim();
            JsonObject in = details.isEmpty() ? new JsonObject() : JsonParser.parseString(details).getAsJsonObject();
            String token = ex.getRequestHeaders().getFirst("Token");
            // The proof upload (DAHOD) sends no headers; its token is in the details.
            if (token == null && in.has("GDE6GSAGH")) token = in.get("GDE6GSAGH").getAsString();
            Object answer;
            synchronized (this) {
                Object canned = nextAnswer.remove(path);
                User user = null;
                if (token != null && !token.isEmpty() && !token.equals(guestToken)) {
                    user = userByToken(token);
                }
                if (canned != null) {
                    answer = canned;
                } else if (user == null && token != null && !token.isEmpty() && !token.equals(guestToken)) {
                    answer = Api.fail("5", "Your session has expired. Please sign in again.");
                } else {
                    answer = api.call(path, in, user, image, imageName);
                }
            }
            if (answer instanceof Integer) {
                send(ex, (Integer) answer, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = gson.toJson(answer);
            if (log) System.out.println(path + " " + details + "\n  -> " + json);
            byte[] plain = json.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(plain.length + 15) / 16 * 16];
            System.arraycopy(plain, 0, padded, 0, plain.length);
            send(ex, 200, "application/json", ("{\"encrypt\":\"" + hex(aes(Cipher.ENCRYPT_MODE, padded)) + "\"}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /** GET: uploads/NAME gives an uploaded image, img/... a small picture, anything else a plain page. */
    private void serveFile(HttpExchange ex, String path) throws Exception {
        byte[] data;
        synchronized (this) {
            data = path.startsWith("uploads/") ? files.get(path.substring(8)) : null;
        }
        if (data != null) send(ex, 200, "image/jpeg", data);
        else if (path.equals("img/celebration.json")) {
            // the celebration Lottie of the reward dialogs, kept beside catalogue.json
            File f = new File("stubs/server/celebration.json");
            send(ex, 200, "application/json", Files.readAllBytes((f.exists() ? f : new File("celebration.json")).toPath()));
        }
        else if (path.startsWith("img/")) send(ex, 200, "image/png", picture());
        else send(ex, 200, "text/html", ("<html><body><h3>" + path + "</h3><p>Page of the stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 1x1 PNG for every img/ address of the catalogue. */
    private static byte[] picture() {
        return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    byte[] aes(int mode, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}

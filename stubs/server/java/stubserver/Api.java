// Stands in for the app's API server: the endpoints. Each takes the request keys the app's Async
// classes send and answers with the field names the app's models read. The points rules (sign-up
// bonus, referral credits, page sizes, ...) are in catalogue.json "rules" and "notes".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Payment;
import stubserver.StubServer.Row;
import stubserver.StubServer.Ticket;
import stubserver.StubServer.Upload;
import stubserver.StubServer.User;

/**
 * Each handler reads or changes the shared StubServer state (catalogue, users, sessions, files, id
 * counters, today) and returns a map or JSON tree as the answer. Status "1" means success, "0"
 * means refused or unknown, and some handlers also use "2" or "3".
 */
class Api {

    /**
     * The server whose catalogue, user and session maps, file store and counters every handler
     * here reads and changes.
     */
    final StubServer s;

    Api(StubServer s) {
        this.s = s;
    }

    /** PATH = the names in PB_ApiInterface; the keys are the ones each Async puts. */
    Object call(String path, JsonObject in, User u, byte[] image, String imageName) {
        // These paths answer without a signed-in user. The handlers among them that take u check
        // it for null themselves, so an anonymous caller sees zero points, no token and nothing
        // claimed.
        switch (path) {
            case "AHMEDABAD": return signIn(in);
            case "SURAT": return home(u);
            case "BOTAD": return taskList(u, str(in, "T7HJSIN"), str(in, "SJ87NDGFS"));
            case "JUNAGADH": return taskDetails(str(in, "K6SGTG"));
            case "RASIA": return daily(u);
            case "ANAND": return giveawayList();
            case "MUMBAI": return refer(u);
            case "DWARKA": return withdrawTypes();
            case "BHARUCH": return withdrawOptions(str(in, "BYGH7HSA6F"));
            case "FGHJUHMHNGHIO": return scratchCards(u, str(in, "filter"));
            case "VIJAYAWADA": return levelCard(u);
        }
        // Every path below needs a user, so a null user stops here with status "0". An unknown
        // path reaches the default branch and gets the same status.
        if (u == null) return fail("0", "Please sign in to continue.");
        Map<String, Object> r;
        switch (path) {
            case "JAMNAGAR": r = profile(u); break;
            case "DAHOD": r = upload(u, str(in, "1WNCFJD"), image, imageName); break;
            case "CHENNAI": r = share(u, str(in, "taskId"), str(in, "type")); break;
            case "AMRITAPURI": r = quickTask(u, str(in, "taskId")); break;
            case "GANDHINAGAR": r = claimDaily(u, str(in, "WREWEZDS")); break;
            case "GURGAON": r = levelList(u); break;
            case "JODHPUR": r = claimLevel(u, str(in, "VCER3F")); break;
            case "AMRELI": r = saveGiveaway(u, str(in, "34ERGH").trim()); break;
            case "PALANPUR": r = history(u, str(in, "G7HS8NAA"), str(in, "K8U7SGFS")); break;
            case "VADODARA": r = redeem(u, str(in, "XS4R4YFS"), str(in, "VEW465SAS"), str(in, "SSW43YGF").trim()); break;
            case "MORADABAD": r = paymentDetails(u, str(in, "DSR3C4C2D")); break;
            case "GUWAHATI": r = validateUpi(str(in, "NHGRE44")); break;
            case "BAREILLY": r = scanAndPay(u, str(in, "CDEGR43"), str(in, "DSF43FC"), num(str(in, "GHSEDFSDB")), num(str(in, "DSFWE3"))); break;
            case "BFDGVSDFSDFKHKL": r = applyCoupon(u, str(in, "couponCode").trim(), num(str(in, "amount"))); break;
            case "MEHSANA": r = feedback(u, in, image, imageName); break;
            case "PORBANDAR": r = ticketDetails(u, str(in, "8UHNCDE")); break;
            case "WARANGAL": r = delete(u); break;
            default: return fail("0", "This request is not served: " + path);
        }
        // Every answer from this group, refusals included, carries the balance after the handler
        // ran, so the app sees the new total right after a claim or debit. putIfAbsent keeps any
        // value a handler set itself.
        r.putIfAbsent("earningPoint", String.valueOf(u.points));
        return r;
    }

    // ---- helpers ----

    static Map<String, Object> fail(String status, String message) {
        // Success answers are built here too (through ok), so status is just the first argument.
        // LinkedHashMap keeps status, then message, then keys in the order the handlers add them.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> ok(String message) {
        return fail("1", message);
    }

    /**
     * A missing key, a JSON null or a null object all give "". A primitive gives its text, so the
     * number 5 gives "5", and an array or object gives its JSON text. Handlers therefore get ""
     * instead of null and can call trim or equals on the result.
     */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Parses as a double and truncates toward zero, so "12.9" gives 12 and "-3.5" gives -3. Blank
     * or non-numeric text gives 0 instead of throwing, and so does null, through the caught
     * exception. Doubles beyond the int range saturate to Integer.MAX_VALUE or MIN_VALUE.
     */
    static int num(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A whole percentage prints without a decimal point, so 100.0 gives "100"; any other value
     * prints with one decimal in US format, so 33.333 gives "33.3". claimLevel parses this text
     * back with Double.parseDouble.
     */
    static String pct(double p) {
        return p == Math.floor(p) ? String.valueOf((int) p) : String.format(Locale.US, "%.1f", p);
    }

    /**
     * Gson returns null for a missing key, and str then reads every field of that null object as
     * "".
     */
    JsonObject cat(String k) {
        return s.catalogue.getAsJsonObject(k);
    }

    JsonArray list(String k) {
        return s.catalogue.getAsJsonArray(k);
    }

    /**
     * A rule missing from catalogue "rules" reads as 0, through str and num.
     */
    int rule(String k) {
        return num(str(cat("rules"), k));
    }

    /**
     * The date comes from the server's own s.today and the time from the wall clock. The result
     * has the form yyyy-MM-dd HH:mm:ss, so these strings sort as text, which payMap relies on when
     * it compares deliveryDate with now().
     */
    String now() {
        return s.today + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /**
     * A date equal to today still counts as active. A missing or non-ISO date makes
     * LocalDate.parse throw DateTimeParseException.
     */
    boolean active(JsonObject o, String dateKey) {
        return !LocalDate.parse(str(o, dateKey)).isBefore(s.today);
    }

    /** Note and top banner that most screens show. */
    void screen(Map<String, Object> r, String note) {
        r.put("homeNote", str(cat("notes"), note));
        r.put("topAds", cat("topAds"));
    }

    JsonObject find(String listKey, String idKey, String id) {
        // Ids compare case-insensitively, so "abc" matches a catalogue entry "ABC". The first
        // match in catalogue order wins, and the catalogue's own object is returned, not a copy.
        for (JsonElement e : list(listKey))
            if (str(e.getAsJsonObject(), idKey).equalsIgnoreCase(id)) return e.getAsJsonObject();
        return null;
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        // Pages are 1-based. With size 10 over 25 rows, page 2 gives rows 10 to 19, page 3 gives
        // rows 20 to 24, and any later page gives an empty list. The new ArrayList detaches the
        // result from rows.
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static long pages(int n, int size) {
        // Ceiling division: 25 rows at size 10 give 3 pages, and 0 rows give 0 pages.
        return (n + size - 1) / size;
    }

    /** Every credit (points > 0) and debit (points < 0) changes the balance and adds a history row. */
    Row credit(User u, int points, String type, String title) {
        // The balance is not checked here, so redeem and scanAndPay refuse an unaffordable debit
        // before they call this. Row ids come from s.nextId, which payments and saved files also
        // use, so they are unique but not consecutive.
        u.points += points;
        Row r = new Row();
        r.id = String.valueOf(s.nextId++);
        r.type = type;
        r.points = points;
        r.title = title;
        r.entryDate = now();
        r.icon = str(cat("historyIcons"), type);
        u.history.add(r);
        return r;
    }

    static String name(User u) {
        // Falls back to the e-mail when both names are blank.
        String n = (u.firstName + " " + u.lastName).trim();
        return n.isEmpty() ? u.email : n;
    }

    Map<String, Object> details(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId);
        d.put("emailId", u.email);
        d.put("firstName", u.firstName);
        d.put("lastName", u.lastName);
        d.put("mobileNumber", u.mobile);
        d.put("profileImage", u.profileImage);
        d.put("earningPoint", String.valueOf(u.points));
        d.put("referralCode", u.referralCode);
        return d;
    }

    // ---- sign-in, home, profile ----

    /**
     * Finds or creates the user by e-mail and issues a new token. A new user gets rules.signUpBonus;
     * when it sends the referral code of another user, that referrer gets rules.referrerPoints and
     * the new user rules.referredUserPoints (history type "13" for both).
     */
    Object signIn(JsonObject in) {
        // The e-mail is the only identity. Any non-blank e-mail signs in, finding an existing user
        // or creating one, with no password or token check.
        String email = str(in, "emailId").trim();
        if (email.isEmpty()) return fail("0", "Please sign in with an e-mail account.");
        User u = s.userByEmail(email);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(s.nextUser++);
            u.email = email;
            u.firstName = str(in, "firstName");
            u.lastName = str(in, "lastName");
            u.profileImage = str(in, "profileImage");
            // The referral code is "REF" plus the numeric user id, so user 7 gets "REF7".
            u.referralCode = "REF" + u.userId;
            u.entryDate = now();
            s.users.put(u.userId, u);
            // The bonus row is added before any referral rows, so the sign-up row comes first in
            // this user's history.
            credit(u, rule("signUpBonus"), "1", "Sign-up bonus");
            String code = str(in, "referralCode").trim();
            // A referral code is read only when the user is new, and a code that matches nobody is
            // ignored without an error.
            User ref = code.isEmpty() ? null : s.userByCode(code);
            if (ref != null) {
                u.referredBy = ref.userId;
                ref.referred.add(u.userId);
                // referralIncome is kept apart from points, so the refer screen can show referral
                // earnings alone.
                ref.referralIncome += rule("referrerPoints");
                credit(ref, rule("referrerPoints"), "13", "Referral income: " + name(u) + " joined");
                credit(u, rule("referredUserPoints"), "13", "Joined with referral code " + ref.referralCode);
            }
        } else if (!str(in, "firstName").isEmpty()) {
            // For an existing user the profile fields are overwritten only when firstName is sent.
            // A sign-in without names keeps the stored ones, but a blank lastName or profileImage
            // does replace them.
            u.firstName = str(in, "firstName");
            u.lastName = str(in, "lastName");
            u.profileImage = str(in, "profileImage");
        }
        // Every sign-in issues a new token. Nothing removes older tokens, so they stay in sessions
        // and still map to this user.
        u.token = "tok-" + UUID.randomUUID();
        s.sessions.put(u.token, u.userId);
        Map<String, Object> r = ok("Signed in successfully.");
        r.put("userToken", u.token);
        r.put("userDetails", details(u));
        return r;
    }

    Object home(User u) {
        // Deep copy, so the per-request fields added below do not change the shared catalogue.
        JsonObject h = cat("home").deepCopy();
        h.addProperty("status", "1");
        h.addProperty("message", "");
        h.addProperty("earningPoint", u == null ? "0" : String.valueOf(u.points));
        h.addProperty("userToken", u == null ? "" : u.token);
        // An anonymous caller gets "0"; a signed-in user gets the catalogue's own value.
        h.addProperty("isWelcomeDialog", u == null ? "0" : str(h, "isWelcomeDialog"));
        h.addProperty("welcomePoint", String.valueOf(rule("signUpBonus")));
        h.addProperty("homeNote", str(cat("notes"), "home"));
        h.add("topAds", cat("topAds"));
        h.add("homeSlider", cat("sliders").get("home"));
        h.add("scanAndPaySlider", cat("sliders").get("scanAndPay"));
        h.add("loginSlider", cat("sliders").get("login"));
        List<String> codes = new ArrayList<>();
        for (JsonElement e : list("giveawayCodes")) {
            JsonObject c = e.getAsJsonObject();
            // A code appears on home when it is flagged isShowOnHome, has not expired and this
            // user has not used it. The matching codes are joined into one comma-separated string.
            if (str(c, "isShowOnHome").equals("1") && active(c, "expiry") && (u == null || !u.usedCodes.contains(str(c, "couponCode"))))
                codes.add(str(c, "couponCode"));
        }
        h.addProperty("giveawayCode", String.join(",", codes));
        JsonArray sections = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("homeDataList")) {
            JsonObject sec = e.getAsJsonObject();
            // The level_earning section gets every levelCard field except status and message, each
            // as a string.
            if (str(sec, "type").equals("level_earning"))
                for (Map.Entry<String, Object> kv : levelCard(u).entrySet())
                    if (!kv.getKey().equals("status") && !kv.getKey().equals("message")) sec.addProperty(kv.getKey(), String.valueOf(kv.getValue()));
            if (str(sec, "type").equals("Quicktask")) {
                JsonArray left = new JsonArray();
                for (JsonElement q : sec.getAsJsonArray("data"))
                    if (u == null || !u.quickTasks.contains(str(q.getAsJsonObject(), "id"))) left.add(q);
                // Quick tasks the user already did are left out. When none are left, continue
                // drops the whole section from the answer.
                if (left.size() == 0) continue;
                sec.add("data", left);
            }
            sections.add(sec);
        }
        h.add("homeDataList", sections);
        // The daily-bonus map is turned into a Gson tree so it can be added to the JsonObject
        // answer.
        h.add("dailyBonus", s.gson.toJsonTree(dailyBonus(u)));
        return h;
    }

    Map<String, Object> profile(User u) {
        Map<String, Object> r = ok("");
        r.put("userDetails", details(u));
        r.put("isShowCouponCode", str(cat("profile"), "isShowCouponCode"));
        screen(r, "profile");
        return r;
    }

    Map<String, Object> delete(User u) {
        // The user and all of its tokens are removed. A referrer's referred list still holds the
        // deleted id, which history type "16" skips.
        s.users.remove(u.userId);
        s.sessions.values().removeIf(id -> id.equals(u.userId));
        return ok("Your account has been deleted.");
    }

    // ---- tasks, proofs, shares, quick tasks ----

    List<JsonObject> tasks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("tasks")) out.add(e.getAsJsonObject());
        return out;
    }

    /** Tab "0": all tasks in catalogue order; "1": tasks of rules.highPayingMinPoints or more, most points first. */
    Object taskList(User u, String pageNo, String tab) {
        // The high-paying and featured lists are rebuilt from the whole catalogue on every call,
        // whichever tab is asked for.
        List<JsonObject> all = tasks(), high = new ArrayList<>(), featured = new ArrayList<>();
        for (JsonObject t : all) {
            if (num(str(t, "points")) >= rule("highPayingMinPoints")) high.add(t);
            if (str(t, "isFeatured").equals("1")) featured.add(t);
        }
        // Sorts by points, most first. List.sort is stable, so tasks with equal points keep their
        // catalogue order.
        high.sort((a, b) -> num(str(b, "points")) - num(str(a, "points")));
        List<JsonObject> rows = tab.equals("1") ? high : all;
        // Page numbers below 1, or pages that do not parse, become page 1.
        int size = rule("taskPageSize"), page = Math.max(1, num(pageNo));
        Map<String, Object> r = ok("");
        r.put("earningPoint", u == null ? "0" : String.valueOf(u.points));
        r.put("taskOffers", page(rows, page, size));
        r.put("currentPage", String.valueOf(page));
        r.put("totalPage", pages(rows.size(), size));
        r.put("allTaskCount", String.valueOf(all.size()));
        r.put("highPoinCount", String.valueOf(high.size()));
        r.put("horizontalTaskLabel", str(cat("taskScreen"), "horizontalTaskLabel"));
        r.put("horizontalTaskList", featured);
        r.put("homeSlider", cat("sliders").get("task"));
        r.put("taskDialogShow", "0");
        // Every taskScreen key starting with "taskDialog" is copied, including a taskDialogShow
        // there, which replaces the "0" put just above.
        for (Map.Entry<String, JsonElement> e : cat("taskScreen").entrySet()) if (e.getKey().startsWith("taskDialog")) r.put(e.getKey(), e.getValue());
        screen(r, "task");
        return r;
    }

    Object taskDetails(String id) {
        JsonObject t = find("tasks", "id", id);
        if (t == null) return fail("0", "This task is not available.");
        Map<String, Object> r = ok("");
        r.put("taskDetails", t);
        screen(r, "taskDetails");
        return r;
    }

    /** The first proof of a task credits the task's points (history "11"); later ones replace the image. */
    Map<String, Object> upload(User u, String taskId, byte[] image, String fileName) {
        JsonObject t = find("tasks", "id", taskId);
        if (t == null) return fail("0", "This task is not available.");
        if (image == null || image.length == 0) return fail("0", "Please choose a screenshot to upload.");
        // first is decided before the put below; afterwards the task always has an upload.
        boolean first = !u.uploads.containsKey(taskId);
        Upload up = new Upload();
        up.taskId = taskId;
        up.title = str(t, "title");
        // A re-upload stores a new file under a new name. The Upload points at the new file, and
        // the older file stays in s.files.
        up.fileName = save(u, image, fileName);
        up.size = image.length;
        up.entryDate = now();
        u.uploads.put(taskId, up);
        // A replaced proof credits nothing, so each task pays once per user.
        if (!first) return ok("Your proof is updated.");
        int pts = num(str(t, "points"));
        credit(u, pts, "11", "Task completed: " + up.title);
        return ok("Your proof is submitted. You got " + pts + " points.");
    }

    String save(User u, byte[] image, String fileName) {
        // The name is the user id, a counter value and the file name with every character other
        // than a letter, digit, dot, underscore or hyphen turned into "_". User 3, counter 41 and
        // "my shot.png" give "3_41_my_shot.png"; a null file name becomes "null".
        String name = u.userId + "_" + (s.nextId++) + "_" + String.valueOf(fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        s.files.put(name, image);
        return name;
    }

    /** The first share of a share task credits its shareTaskPoint once (history "11"). */
    Map<String, Object> share(User u, String taskId, String type) {
        JsonObject t = find("tasks", "id", taskId);
        if (t == null) return fail("0", "This task is not available.");
        // Only the first share of a task, of any type, can credit. If that first share earned
        // nothing, because the task is not a share task or pays 0, later shares earn nothing
        // either.
        boolean first = !u.shares.containsKey(taskId);
        u.shares.computeIfAbsent(taskId, k -> new LinkedHashSet<>()).add(type);
        int pts = num(str(t, "shareTaskPoint"));
        String msg = "";
        if (first && str(t, "isShareTask").equals("1") && pts > 0) {
            credit(u, pts, "11", "Shared task: " + str(t, "title"));
            msg = "You got " + pts + " points for sharing.";
        }
        // The task's own shareUrl wins. Otherwise the refer screen's shareUrl plus the user's code
        // is used, so the link carries the referral.
        String url = str(t, "shareUrl").isEmpty() ? str(cat("refer"), "shareUrl") + u.referralCode : str(t, "shareUrl");
        Map<String, Object> r = ok(msg);
        r.put("type", type);
        r.put("shareUrl", url);
        r.put("shareImage", str(t, "shareImage"));
        r.put("shareMessage", str(t, "shareMessage") + " " + url);
        r.put("shareMessageWhatsApp", str(t, "shareMessage") + " " + url);
        return r;
    }

    /** A quick task of the home "Quicktask" section is credited once, with the catalogue's points. */
    Map<String, Object> quickTask(User u, String id) {
        JsonObject q = null;
        // The quick task is looked up in the catalogue's home sections. If an id repeats, the last
        // match wins.
        for (JsonElement e : cat("home").getAsJsonArray("homeDataList"))
            if (str(e.getAsJsonObject(), "type").equals("Quicktask"))
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("data"))
                    if (str(d.getAsJsonObject(), "id").equals(id)) q = d.getAsJsonObject();
        if (q == null) return fail("0", "This quick task is not available.");
        if (u.quickTasks.contains(id)) return fail("0", "You have already completed this quick task.");
        int pts = num(str(q, "points"));
        u.quickTasks.add(id);
        credit(u, pts, "11", "Quick task: " + str(q, "title"));
        return ok("You got " + pts + " points.");
    }

    // ---- daily bonus ----

    Map<String, Object> dailyBonus(User u) {
        // Once the last day of the cycle is claimed and today is not claimed, the answer shows 0,
        // so the app offers day 1, as claimDaily's wrap expects. With 7 days, lastClaimedDay 7
        // from yesterday is shown as 0.
        int last = u == null ? 0 : u.dailyDay;
        boolean claimed = u != null && s.today.equals(u.dailyDate);
        if (!claimed && last >= list("dailyBonusDays").size()) last = 0;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("data", list("dailyBonusDays"));
        b.put("lastClaimedDay", String.valueOf(last));
        b.put("isTodayClaimed", claimed ? "1" : "0");
        screen(b, "daily");
        return b;
    }

    Object daily(User u) {
        Map<String, Object> r = ok("");
        r.put("dailyBonus", dailyBonus(u));
        // An anonymous caller is answered "1". For a user, it is "1" when any type "11" row (task,
        // share or quick task) has today's ISO date as its prefix.
        boolean did = u == null;
        if (u != null) for (Row x : u.history) did |= x.type.equals("11") && x.entryDate.startsWith(s.today.toString());
        r.put("isTodayTaskCompleted", did ? "1" : "0");
        JsonObject d = cat("dailyScreen");
        r.put("taskNote", str(d, "taskNote"));
        r.put("taskButton", str(d, "taskButton"));
        r.put("screenNo", str(d, "screenNo"));
        r.put("taskId", str(d, "taskId"));
        r.put("earningPoint", u == null ? "0" : String.valueOf(u.points));
        return r;
    }

    /**
     * One claim per calendar day, only day lastClaimedDay + 1, points from dailyBonusDays. A gap of
     * a day or more answers "2" and restarts the streak; after the last day the cycle restarts
     * with day 1 (answered "3").
     */
    Map<String, Object> claimDaily(User u, String dayId) {
        Map<String, Object> r;
        JsonArray days = list("dailyBonusDays");
        int day = num(dayId);
        boolean wrapped = false;
        // The checks run in order: already claimed today, then a missed day, then the day number.
        // A refusal credits nothing but still reports the stored state below.
        if (s.today.equals(u.dailyDate)) {
            r = fail("0", "You have already collected today's reward. Come back tomorrow.");
        } else if (u.dailyDate != null && u.dailyDate.isBefore(s.today.minusDays(1)) && u.dailyDay > 0) {
            // This branch runs when the last claim was before yesterday: with the last claim two
            // days ago, yesterday was missed. The streak is cleared and nothing is credited, so
            // the next call must claim day 1, which then answers "1".
            u.dailyDay = 0;
            u.dailyDate = null;
            r = fail("2", "You missed a day, so your streak starts again from day 1.");
        } else {
            // After the final day of the cycle is claimed, dailyDay equals the number of days. The
            // next claim starts again at day 1 and is answered "3".
            if (u.dailyDay >= days.size()) {
                u.dailyDay = 0;
                wrapped = true;
            }
            // Only the next day is accepted: with dailyDay 2, only "3" passes.
            if (day != u.dailyDay + 1) {
                r = fail("0", "Please claim the reward for day " + (u.dailyDay + 1) + ".");
            } else {
                // day is dailyDay + 1, from 1 up to the number of days here, so day - 1 is a valid
                // index.
                int pts = num(str(days.get(day - 1).getAsJsonObject(), "day_points"));
                u.dailyDay = day;
                u.dailyDate = s.today;
                credit(u, pts, "15", "Daily login reward, day " + day);
                r = fail(wrapped ? "3" : "1", "You got " + pts + " points for day " + day + ".");
            }
        }
        // Reports the state after this call, including the reset done by a missed day.
        r.put("lastClaimedDay", String.valueOf(u.dailyDay));
        r.put("isTodayClaimed", s.today.equals(u.dailyDate) ? "1" : "0");
        return r;
    }

    // ---- level earning ----

    /**
     * Progress from the user's counts: referrals (users who joined with its code) and tasks done
     * (tasks with a proof uploaded plus quick tasks). A level is complete (100) when every count it
     * asks for (referCount, taskCount; "0" = not asked) is reached.
     */
    List<JsonObject> levels(User u) {
        // Referrals count the ids in u.referred, deleted users included. Tasks done counts uploads
        // plus quick tasks; shares are not counted.
        int refs = u == null ? 0 : u.referred.size(), done = u == null ? 0 : u.uploads.size() + u.quickTasks.size();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("levels")) {
            // Copied, because per-user progress fields are written onto each level.
            JsonObject l = e.getAsJsonObject().deepCopy();
            // The level's percentage is the smaller of its two parts, and a part with count 0
            // gives 100. With referCount 5, taskCount 10, 2 referrals and 10 tasks, this is
            // min(40, 100) = 40. A level asking for neither count is at 100 at once.
            double total = Math.min(part(l, "refer", refs), part(l, "task", done));
            // These counters are not tracked here and are always reported as "0".
            for (String x : new String[]{"pubscale", "adjump", "appPrize"}) {
                l.addProperty(x + "Count", "0");
                l.addProperty(x + "Completed", "0");
                l.addProperty(x + "CompletionPercent", "0");
            }
            l.addProperty("adjoePoints", "0");
            l.addProperty("adjoeEarnedPoints", "0");
            l.addProperty("adjoeCompletionPercent", "0");
            l.addProperty("levelCompletionPercent", pct(total));
            l.addProperty("isLevelPointsClaimed", u != null && u.claimedLevels.contains(str(l, "id")) ? "1" : "0");
            l.addProperty("isActive", "1");
            out.add(l);
        }
        return out;
    }

    static double part(JsonObject l, String name, int done) {
        // Also writes the count, the completed number (capped at the count) and the percentage
        // back onto the level. Three of four done gives Completed "3" and percent "75"; seven of
        // four gives "4" and "100".
        int count = num(str(l, name + "Count"));
        double p = count == 0 ? 0 : Math.min(100.0, done * 100.0 / count);
        l.addProperty(name + "Count", String.valueOf(count));
        l.addProperty(name + "Completed", String.valueOf(Math.min(done, count)));
        l.addProperty(name + "CompletionPercent", pct(p));
        // A part that is not asked shows 0% on screen but returns 100, so it does not hold the
        // level back in levels' min.
        return count == 0 ? 100 : p;
    }

    Map<String, Object> levelList(User u) {
        Map<String, Object> r = ok("");
        r.put("levelEarningData", levels(u));
        r.put("helpVideoUrl", str(cat("levelScreen"), "helpVideoUrl"));
        screen(r, "level");
        return r;
    }

    /** The home level card (and getSingLevelUp): the first level not yet claimed. */
    Map<String, Object> levelCard(User u) {
        List<JsonObject> lv = levels(u);
        // Stops at the first unclaimed level, or at the last level when all are claimed. An empty
        // levels list makes lv.get(0) throw.
        int i = 0;
        while (i < lv.size() - 1 && str(lv.get(i), "isLevelPointsClaimed").equals("1")) i++;
        Map<String, Object> r = ok("");
        r.put("currentLevelId", str(lv.get(i), "id"));
        // fromEarningLevel is the zero-based index of that level and toEarningLevel the one after
        // it.
        r.put("fromEarningLevel", String.valueOf(i));
        r.put("toEarningLevel", String.valueOf(i + 1));
        r.put("levelEarningPoints", str(lv.get(i), "points"));
        r.put("levelEarningPercentage", str(lv.get(i), "levelCompletionPercent"));
        return r;
    }

    /** Claim only at 100%, once, and after the previous level. */
    Map<String, Object> claimLevel(User u, String id) {
        List<JsonObject> lv = levels(u);
        for (int i = 0; i < lv.size(); i++) {
            JsonObject l = lv.get(i);
            if (!str(l, "id").equals(id)) continue;
            if (str(l, "isLevelPointsClaimed").equals("1")) return fail("2", "You have already claimed this level.");
            // Levels must be claimed in catalogue order: level i needs level i - 1 claimed first.
            if (i > 0 && !str(lv.get(i - 1), "isLevelPointsClaimed").equals("1"))
                return fail("2", "Please claim " + str(lv.get(i - 1), "title") + " first.");
            // The percentage is parsed back from the text pct wrote, such as "100" or "66.7".
            if (Double.parseDouble(str(l, "levelCompletionPercent")) < 100) return fail("2", "Complete this level before you claim it.");
            int pts = num(str(l, "points"));
            // The id is recorded before the credit, so a repeat claim is refused by the first
            // check above.
            u.claimedLevels.add(id);
            credit(u, pts, "34", "Level earning: " + str(l, "title"));
            Map<String, Object> r = ok("You got " + pts + " points for " + str(l, "title") + ".");
            r.put("winningPoints", String.valueOf(pts));
            return r;
        }
        return fail("0", "This level does not exist.");
    }

    // ---- give-away codes ----

    Object giveawayList() {
        JsonObject g = cat("giveaway");
        // The list shows codes flagged isShow that have not expired; codes this user already used
        // are not filtered out.
        List<JsonObject> codes = new ArrayList<>();
        for (JsonElement e : list("giveawayCodes"))
            if (str(e.getAsJsonObject(), "isShow").equals("1") && active(e.getAsJsonObject(), "expiry")) codes.add(e.getAsJsonObject());
        Map<String, Object> r = ok("");
        r.put("socialMedia", g.get("socialMedia"));
        r.put("giveawayCodeList", codes);
        r.put("giveawayHelp", str(g, "giveawayHelp"));
        r.put("helpVideoUrl", str(g, "helpVideoUrl"));
        screen(r, "giveaway");
        return r;
    }

    /** A code is valid once per user: "0" unknown, "2" used or expired. */
    Map<String, Object> saveGiveaway(User u, String code) {
        // A blank code is treated as unknown without a catalogue lookup.
        JsonObject c = code.isEmpty() ? null : find("giveawayCodes", "couponCode", code);
        Map<String, Object> r;
        // The "already used" check comes before the expiry check, so a code that was used and has
        // since expired reports as used.
        if (c == null) {
            r = fail("0", "This code is not valid.");
        } else if (u.usedCodes.contains(str(c, "couponCode"))) {
            r = fail("2", "You have already used this code.");
        } else if (!active(c, "expiry")) {
            r = fail("2", "This code has expired.");
        } else {
            int pts = num(str(c, "points"));
            // The catalogue's spelling of the code is stored, so a later entry in other letter
            // case still counts as used.
            u.usedCodes.add(str(c, "couponCode"));
            credit(u, pts, "19", "Giveaway code " + str(c, "couponCode"));
            r = ok("Code applied. You got " + pts + " points.");
            r.put("couponPoints", String.valueOf(pts));
        }
        r.put("btn_name", "OK");
        return r;
    }

    // ---- referrals ----

    Object refer(User u) {
        JsonObject c = cat("refer");
        // An anonymous caller gets status "2" and an empty code, but the rest of the screen is
        // still filled.
        String code = u == null ? "" : u.referralCode, url = str(c, "shareUrl") + code;
        Map<String, Object> r = u == null ? fail("2", "Sign in to get your referral code.") : ok("");
        r.put("referralCode", code);
        r.put("referralIncome", String.valueOf(u == null ? 0 : u.referralIncome));
        r.put("totalReferrals", String.valueOf(u == null ? 0 : u.referred.size()));
        r.put("referralPoint", String.valueOf(rule("referrerPoints")));
        r.put("shareUrl", url);
        r.put("shareImage", str(c, "shareImage"));
        r.put("shareMessage", fill(str(c, "shareMessage"), code, url));
        r.put("shareMessageWhatsApp", fill(str(c, "shareMessageWhatsApp"), code, url));
        r.put("howToWork", str(c, "howToWork"));
        screen(r, "refer");
        return r;
    }

    String fill(String text, String code, String url) {
        // Fills the {code}, {url} and {points} placeholders; {points} is what the new user gets,
        // rules.referredUserPoints.
        return text.replace("{code}", code).replace("{url}", url).replace("{points}", String.valueOf(rule("referredUserPoints")));
    }

    // ---- point history ----

    Map<String, Object> rowMap(Row x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", x.id);
        m.put("type", x.type);
        m.put("title", x.title);
        m.put("icon", x.icon);
        m.put("points", String.valueOf(x.points));
        m.put("entryDate", x.entryDate);
        m.put("comment", "");
        return m;
    }

    Map<String, Object> payMap(Payment p) {
        // a pending withdrawal is delivered once its delivery date has passed on the server's clock
        if (p.isDeliverd.equals("0") && p.deliveryDate.compareTo(now()) < 0) p.isDeliverd = "1";
        // The delivery flip above is stored on the Payment itself, so it persists after the first
        // history or details view.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("withdraw_type", p.withdrawType);
        m.put("title", p.title);
        m.put("icon", p.icon);
        m.put("points", String.valueOf(p.points));
        m.put("amount", String.valueOf(p.amount));
        // Under these keys go the recipient id and a name: for a withdrawal the user's own name,
        // for Scan & Pay the payee's.
        m.put("mobileNo", p.customerId);
        m.put("emailID", p.name);
        m.put("paymentFrom", "Wallet");
        m.put("txnID", p.txnID);
        m.put("entryDate", p.entryDate);
        m.put("deliveryDate", p.deliveryDate);
        m.put("isDeliverd", p.isDeliverd);
        // Type "10" is Scan & Pay, so the comment reads "Paid to"; withdrawals read "Sent to".
        m.put("comment", (p.withdrawType.equals("10") ? "Paid to " : "Sent to ") + p.customerId);
        m.put("couponeCode", p.voucherCode);
        m.put("raisedTicketId", p.raisedTicketId);
        m.put("discountCouponCode", p.couponCode);
        m.put("discountAmount", p.discount);
        return m;
    }

    /**
     * Types: "0" all rows, "11" tasks/quick tasks/shares, "13" refer income, "15" daily login,
     * "19" give-away, "34" level earning (all in walletList); "16" referred users and "17"
     * withdrawals in data; "35" Scan &amp; Pay payments in walletList. Newest first.
     */
    Map<String, Object> history(User u, String type, String pageNo) {
        List<Object> rows = new ArrayList<>();
        String key = "walletList";
        int withdrawn = 0;
        // Only withdrawals count toward withdrawnPoints; Scan & Pay payments do not.
        for (Payment p : u.withdrawals) withdrawn += p.points;
        // Referred users are listed from u.referred, and an id whose user no longer exists is
        // skipped.
        if (type.equals("16")) {
            key = "data";
            for (String id : u.referred) {
                User f = s.users.get(id);
                if (f == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", f.userId);
                m.put("title", name(f));
                m.put("comment", f.email);
                m.put("icon", f.profileImage);
                m.put("points", String.valueOf(rule("referrerPoints")));
                m.put("entryDate", f.entryDate);
                rows.add(m);
            }
        } else if (type.equals("17") || type.equals("35")) {
            // Payments are listed through payMap, so this view can mark due withdrawals as
            // delivered.
            if (type.equals("17")) key = "data";
            for (Payment p : type.equals("17") ? u.withdrawals : u.payments) rows.add(payMap(p));
        } else {
            // "0" or an empty type lists every history row, including the debit rows "17" and
            // "35".
            for (Row x : u.history) if (type.equals("0") || type.isEmpty() || x.type.equals(type)) rows.add(rowMap(x));
        }
        // Rows are appended in time order, so reversing them puts the newest first before paging.
        Collections.reverse(rows);
        int size = rule("historyPageSize"), page = Math.max(1, num(pageNo));
        Map<String, Object> r = ok("");
        r.put(key, page(rows, page, size));
        r.put("currentPage", String.valueOf(page));
        r.put("totalPage", pages(rows.size(), size));
        // totalIteam is the only count here sent as a number rather than a string.
        r.put("totalIteam", rows.size());
        r.put("withdrawnPoints", String.valueOf(withdrawn));
        r.put("miniAds", cat("miniAds"));
        screen(r, "history");
        return r;
    }

    // ---- withdraw ----

    Object withdrawTypes() {
        Map<String, Object> r = ok("");
        r.put("type", list("withdrawTypes"));
        r.put("homeSlider", cat("sliders").get("withdraw"));
        screen(r, "withdraw");
        return r;
    }

    Object withdrawOptions(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("withdrawOptions"))
            if (str(e.getAsJsonObject(), "type").equals(type)) out.add(e.getAsJsonObject());
        Map<String, Object> r = ok("");
        r.put("withdrawList", out);
        screen(r, "withdraw");
        return r;
    }

    Payment payment(User u, String type, String title, String icon, int points, int amount, String customer, String name) {
        Payment p = new Payment();
        p.id = String.valueOf(s.nextId++);
        p.withdrawType = type;
        p.title = title;
        p.icon = icon;
        p.points = points;
        p.amount = amount;
        p.customerId = customer;
        p.name = name;
        // The transaction id is "TXN", the server date's digits without hyphens, then the payment
        // id.
        p.txnID = "TXN" + s.today.toString().replace("-", "") + p.id;
        p.entryDate = now();
        return p;
    }

    /**
     * Debits the option's minPoint, refused past the balance. A gift card ("3") is delivered when placed, with a code
     * made for it; the other types stay pending ("0") until their delivery date.
     */
    Map<String, Object> redeem(User u, String group, String item, String customer) {
        JsonObject o = find("withdrawOptions", "id", item);
        // A blank group accepts any option; otherwise the group must equal the option's type.
        if (o == null || !(group.isEmpty() || group.equals(str(o, "type")))) return fail("0", "This withdraw option is not available.");
        if (customer.isEmpty()) return fail("0", "Please enter your details.");
        int cost = num(str(o, "minPoint"));
        // The balance is checked before any state changes, so a refusal leaves nothing behind.
        if (u.points < cost) return fail("0", "You need " + cost + " points for this, you have " + u.points + ".");
        Payment p = payment(u, str(o, "type"), str(o, "title"), str(o, "icon"), cost, num(str(o, "amount")), customer, name(u));
        if (p.withdrawType.equals("3")) {
            p.deliveryDate = p.entryDate;
            p.isDeliverd = "1";
            // The voucher code is "GIFT-", the payment id, "-" and the first 8 characters of a
            // random UUID in upper case.
            p.voucherCode = "GIFT-" + p.id + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        } else {
            // Set to noon of the server's next day, which payMap compares with now() to flip
            // isDeliverd.
            p.deliveryDate = s.today.plusDays(1) + " 12:00:00";
            p.isDeliverd = "0";
        }
        u.withdrawals.add(p);
        // The debit goes through credit with a negative amount, so the balance drops and a "17"
        // history row is added.
        credit(u, -cost, "17", "Withdraw: " + p.title);
        Map<String, Object> r = ok("Your withdrawal of " + p.title + " is placed. It will reach you within 24 hours.");
        r.put("txnID", p.txnID);
        r.put("entryDate", p.entryDate);
        r.put("deliveryDate", p.deliveryDate);
        r.put("isRateus", "0");
        r.put("shareText", "I just redeemed " + p.title + ".");
        return r;
    }

    Map<String, Object> paymentDetails(User u, String id) {
        // Withdrawals and Scan & Pay payments are searched together; their ids come from one
        // counter, so they cannot clash.
        List<Payment> all = new ArrayList<>(u.withdrawals);
        all.addAll(u.payments);
        for (Payment p : all) {
            if (!p.id.equals(id)) continue;
            Map<String, Object> r = ok("");
            r.put("payment", payMap(p));
            r.put("shareText", "Paid Rs " + p.amount + " to " + p.name + ", transaction " + p.txnID + ".");
            r.put("upiImage", str(cat("scanAndPay"), "upiImage"));
            return r;
        }
        return fail("0", "This payment was not found.");
    }

    // ---- Scan & Pay, coupons ----

    /** Reads upi://pay?pa=ID&pn=NAME[&am=AMOUNT]; paymentAmount is the QR's amount (0 when it has none). */
    Map<String, Object> validateUpi(String text) {
        String t = text.trim();
        // The prefix check ignores case. Parameters are split on "&", then at the first "=". Keys
        // are lower-cased and values URL-decoded, so "+" becomes a space. A pair without "=" or
        // with an empty key is skipped, and for a repeated key the later value wins.
        if (!t.toLowerCase(Locale.ROOT).startsWith("upi://pay?")) return fail("0", "This QR code is not a UPI payment code.");
        Map<String, String> q = new HashMap<>();
        for (String kv : t.substring(t.indexOf('?') + 1).split("&")) {
            int eq = kv.indexOf('=');
            // URLDecoder.decode throws IllegalArgumentException on a malformed percent escape, and
            // nothing here catches it.
            if (eq > 0) q.put(kv.substring(0, eq).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String pa = q.getOrDefault("pa", "");
        // The UPI ID needs exactly one "@", with letters, digits, dot, underscore or hyphen before
        // it and letters, digits, dot or hyphen after it, as in "name.1@bank".
        if (!pa.matches("[A-Za-z0-9._-]+@[A-Za-z0-9.-]+")) return fail("0", "This QR code has no valid UPI ID.");
        JsonObject c = cat("scanAndPay");
        Map<String, Object> r = ok("");
        r.put("upiId", pa);
        // A missing or empty payee name falls back to the UPI ID.
        r.put("recipientName", q.getOrDefault("pn", "").isEmpty() ? pa : q.get("pn"));
        r.put("upiImage", str(c, "upiImage"));
        // The amount passes through num, so "150.75" gives "150" and a missing amount gives "0".
        r.put("paymentAmount", String.valueOf(num(q.getOrDefault("am", "0"))));
        r.put("minPayAmount", str(c, "minPayAmount"));
        r.put("minPayAmountForCharges", str(c, "minPayAmountForCharges"));
        r.put("extraCharge", str(c, "extraCharge"));
        screen(r, "scanAndPay");
        return r;
    }

    /**
     * Debits amount * pointValue points (less an applied coupon, when the app's total carries it:
     * the app drops a coupon when the amount changes), refused past the balance.
     */
    Map<String, Object> scanAndPay(User u, String upiId, String name, int amount, int total) {
        JsonObject c = cat("scanAndPay");
        if (upiId.isEmpty()) return fail("0", "The UPI ID is missing.");
        // The minimum is at least 1, even when the catalogue's minPayAmount is 0 or missing.
        if (amount < Math.max(1, num(str(c, "minPayAmount")))) return fail("0", "The least you can pay is Rs " + Math.max(1, num(str(c, "minPayAmount"))) + ".");
        int charge = amount < num(str(c, "minPayAmountForCharges")) ? num(str(c, "extraCharge")) : 0;
        // With amount 50, minPayAmountForCharges 100, extraCharge 2 and pointValue 10, the charge
        // applies and points = (50 + 2) × 10 = 520.
        int points = (amount + charge) * num(str(cat("home"), "pointValue")), discount = 0;
        JsonObject coupon = u.pendingCoupon == null ? null : find("coupons", "CouponCode", u.pendingCoupon);
        // A pending coupon gives a discount only when points reach its min_point, and the discount
        // is capped at points, so the amount due never goes below 0.
        if (coupon != null && points >= num(str(coupon, "min_point"))) discount = Math.min(points, num(str(coupon, "points")));
        // The discount stands only when the app's total equals points minus discount. With 520
        // points and a 100-point coupon, the app must send 420; sending 520 pays full price and
        // leaves the coupon pending.
        if (total != points - discount) discount = 0;
        if (points - discount > u.points) return fail("0", "You need " + (points - discount) + " points to pay Rs " + amount + ", you have " + u.points + ".");
        Payment p = payment(u, "10", "Scan & Pay to " + name, str(c, "icon"), points - discount, amount, upiId, name);
        p.deliveryDate = p.entryDate;
        p.isDeliverd = "1";
        // The coupon is used up only when a discount was actually applied.
        if (discount > 0) {
            p.couponCode = u.pendingCoupon;
            p.discount = String.valueOf(discount);
            u.coupons.add(u.pendingCoupon);
            u.pendingCoupon = null;
        }
        u.payments.add(p);
        credit(u, -p.points, "35", p.title);
        Map<String, Object> r = ok("Payment of Rs " + amount + " to " + name + " is successful.");
        r.put("txnID", p.txnID);
        r.put("entryDate", p.entryDate);
        r.put("deliveryDate", p.deliveryDate);
        r.put("txnStatus", "1");
        r.put("paymentPartner", "UPI");
        r.put("isRateus", "0");
        r.put("shareText", "Paid Rs " + amount + " to " + name + ", transaction " + p.txnID + ".");
        return r;
    }

    /** Keys couponCode and amount (points to pay); the coupon then applies to the next Scan & Pay. */
    Map<String, Object> applyCoupon(User u, String code, int amount) {
        // Applying a coupon checks it and marks it pending; nothing is debited yet. A second apply
        // replaces any coupon already pending.
        JsonObject c = code.isEmpty() ? null : find("coupons", "CouponCode", code);
        if (c == null) return fail("0", "This coupon code is not valid.");
        String cc = str(c, "CouponCode");
        if (u.coupons.contains(cc)) return fail("2", "You have already used this coupon.");
        if (!active(c, "expiry_date")) return fail("2", "This coupon has expired.");
        if (amount < num(str(c, "min_point"))) return fail("2", "This coupon is valid on " + str(c, "min_point") + " points or more.");
        // The discount is capped at the amount: amount 80 with a 100-point coupon gives 80 off and
        // a total of 0.
        int d = Math.min(amount, num(str(c, "points")));
        u.pendingCoupon = cc;
        Map<String, Object> r = ok("Coupon applied: " + d + " points off.");
        r.put("mainAmount", String.valueOf(amount));
        r.put("DiscountAmount", String.valueOf(d));
        r.put("totalAmount", String.valueOf(amount - d));
        return r;
    }

    /** Filter "0": every coupon; "1": the user's own (applied or used). */
    Object scratchCards(User u, String filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String cc = str(c, "CouponCode");
            // A pending coupon counts as the user's own but not as used; only a coupon consumed by
            // scanAndPay is used.
            boolean used = u != null && u.coupons.contains(cc), mine = used || (u != null && cc.equals(u.pendingCoupon));
            if (filter.equals("1") && !mine) continue;
            // Here "expiry" carries "1" while the coupon is still active and "0" once it has
            // expired, not a date.
            c.addProperty("expiry", active(c, "expiry_date") ? "1" : "0");
            c.addProperty("is_used", used ? "1" : "0");
            c.addProperty("userId", u == null ? "" : u.userId);
            c.addProperty("isScratched", "1");
            out.add(c);
        }
        Map<String, Object> r = ok("");
        r.put("scratchCardList", out);
        return r;
    }

    // ---- tickets ----

    Ticket ticket(User u, String id) {
        // Only the user's own tickets are searched, so another user's ticket id is not found.
        for (Ticket t : u.tickets) if (t.ticketId.equals(id)) return t;
        return null;
    }

    /** A new ticket, or with ticketId an edit (feedback/image) or a close (isClose "1"). */
    Map<String, Object> feedback(User u, JsonObject in, byte[] image, String fileName) {
        String id = str(in, "ticketId"), text = str(in, "feedback").trim();
        // An attached image is saved before the branches below, so it is stored even when the
        // ticket is then not found or the feedback is empty.
        String img = image == null || image.length == 0 ? "" : s.baseUrl + "uploads/" + save(u, image, fileName);
        Map<String, Object> r;
        // A blank or "0" ticketId means a new ticket; any other value must name one of this user's
        // tickets.
        if (!id.isEmpty() && !id.equals("0")) {
            Ticket t = ticket(u, id);
            if (t == null) return fail("0", "This ticket was not found.");
            // Closing takes precedence over editing: feedback text or an image sent along with
            // isClose "1" is not applied to the ticket.
            if (str(in, "isClose").equals("1")) {
                t.closed = true;
                r = ok("Your ticket is closed.");
            } else {
                // Blank text or no image leaves the stored value in place.
                if (!text.isEmpty()) t.query = text;
                if (!img.isEmpty()) t.image = img;
                r = ok("Your ticket is updated.");
            }
            r.put("ticketId", id);
            return r;
        }
        if (text.isEmpty()) return fail("0", "Please enter your feedback.");
        Ticket t = new Ticket();
        t.ticketId = String.valueOf(s.nextTicket++);
        t.email = str(in, "email");
        t.mobile = str(in, "mobile");
        t.query = text;
        t.withdrawId = str(in, "withdrawId");
        t.transactionId = str(in, "transactionId");
        t.image = img;
        t.entryDate = now();
        t.reply = "We have received your request (ticket #" + t.ticketId + ") and will answer it soon.";
        u.tickets.add(t);
        // The ticket is linked to the payment with the same id, whether a withdrawal or a Scan &
        // Pay payment. A blank withdrawId matches none.
        for (Payment p : u.withdrawals) if (p.id.equals(t.withdrawId)) p.raisedTicketId = t.ticketId;
        for (Payment p : u.payments) if (p.id.equals(t.withdrawId)) p.raisedTicketId = t.ticketId;
        r = ok(t.withdrawId.isEmpty() ? "Thank you for your feedback." : "Your ticket #" + t.ticketId + " is raised.");
        r.put("ticketId", t.ticketId);
        return r;
    }

    Map<String, Object> ticketDetails(User u, String id) {
        Ticket t = ticket(u, id);
        if (t == null) return fail("0", "This ticket was not found.");
        // A closed ticket is still returned in full, with a message saying it is closed.
        Map<String, Object> r = ok(t.closed ? "This ticket is closed." : "");
        r.put("ticketId", t.ticketId);
        r.put("query", t.query);
        r.put("reply", t.reply);
        r.put("image", t.image);
        r.put("isClose", t.closed ? "1" : "0");
        return r;
    }
}

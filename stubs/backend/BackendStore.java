/*
 * Stand-in for the state of the app's own backend, which can't be had here. Everything lives in
 * memory, seeded from seed.json beside this file (states with their cities, job categories, filter
 * sections, the home navbar and settings menu, screening question banks, skills by job category,
 * the seeker's document and asset kinds, a dozen jobs (one with three one-colour pictures, served at
 * media/jobs/<job id>/<n>.png) and three news posts, two short and one long), and changes as the app
 * calls BackendServer: saved and applied jobs, screening results, OTP logins and their tokens,
 * job-seeker profile fields, user settings, comment counts and account deletion requests. The
 * JSON written back uses the field names that the app's data classes read. The role search matches
 * a role's title and the titles of the jobs filed under it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStore {
    static final int PAGE_SIZE = 10;
    /** Card type of a job in the feed (the app opens 1008/1009 in JobDescriptionActivity). */
    static final int JOB_CARD_TYPE = 1008;
    /** A time in the form the app's DateFormatter reads. */
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");

    /** One signed-in user, found by phone number or by either token. */
    public static final class User {
        final int id;
        final long phone;
        String apiToken;
        String accessToken;
        String refreshToken;
        final JsonObject profile = new JsonObject();
        final JsonObject settings = new JsonObject();
        final LinkedHashSet<Integer> saved = new LinkedHashSet<>();
        final LinkedHashMap<Integer, String> applied = new LinkedHashMap<>();
        final Map<Integer, Integer> screeningRetries = new HashMap<>();
        final JsonArray calls = new JsonArray();
        /** The state of the place the user's app last named (its state, or a city of it); 0 if none. */
        int stateId;

        User(int id, long phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private final JsonObject seed;
    private final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<Long, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> pendingOtps = new HashMap<>();
    private final Map<String, Integer> commentCounts = new HashMap<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final Set<String> deletionRequests = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    /** The OTP "text messages" sent, newest last: request id, a space, the OTP. */
    public final List<String> sentOtps = new CopyOnWriteArrayList<>();

    public BackendStore(JsonObject seed) {
        this.seed = seed;
        random.nextBytes(signingKey);
        for (JsonElement job : seed.getAsJsonArray("jobs")) {
            JsonObject o = job.getAsJsonObject();
            // The seed gives each job's expiry in days from the day the stand-in starts.
            if (o.has("expires_in_days")) o.addProperty("expire_on", expiry(o.remove("expires_in_days").getAsLong()));
            jobs.put(o.get("id").getAsInt(), o);
        }
    }

    /** The end of the day that many days from today, in the app's date-time form. */
    private static String expiry(long days) {
        return java.time.LocalDate.now().plusDays(days).atTime(23, 59, 59).toString();
    }

    /** Reads the seed file, stubs/backend/seed.json under the project folder unless a path is given. */
    public static BackendStore fromSeed(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Path.of(path == null ? "stubs/backend/seed.json" : path))) {
            return new BackendStore(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    // ---- users, OTP login, tokens ----

    /** The user an Authorization header ("Token x" or "Bearer x") names, or null. */
    public synchronized User userFor(String authorization) {
        if (authorization == null) return null;
        String token = authorization.replaceFirst("^(Token|Bearer)\\s+", "").trim();
        return usersByToken.get(token);
    }

    /** Sends an OTP for one login attempt and returns the request id the app signs its login with. */
    public synchronized String sendOtp() {
        String requestId = UUID.randomUUID().toString();
        String otp = String.format("%06d", random.nextInt(1_000_000));
        pendingOtps.put(requestId, otp);
        sentOtps.add(requestId + " " + otp);
        System.out.println("backend: OTP " + otp + " for login request " + requestId);
        return requestId;
    }

    /**
     * Logs in with an OTP. The app sends its number as base-16 digits written over a stretch of
     * the request id it got from sendOtp; the number is read back from there.
     * Returns null when no pending request matches.
     */
    public synchronized User login(String maskedNumber, String otp, String name) {
        if (maskedNumber == null || otp == null) return null;
        for (Map.Entry<String, String> e : pendingOtps.entrySet()) {
            if (!e.getValue().equals(otp)) continue;
            Long phone = unmask(e.getKey(), maskedNumber);
            if (phone == null) continue;
            pendingOtps.remove(e.getKey());
            User user = usersByPhone.computeIfAbsent(phone, p -> {
                User u = new User(usersById.size() + 1, p);
                usersById.put(u.id, u);
                return u;
            });
            if (name != null && !name.isEmpty()) user.profile.addProperty("name", name);
            user.apiToken = newToken(user);
            usersByToken.put(unshuffle(user.apiToken), user);
            issueJwts(user, true);
            return user;
        }
        return null;
    }

    /** Swaps a refresh token for a new access token; null for an unknown one. */
    public synchronized User refresh(String refreshToken) {
        User user = usersByToken.get(refreshToken);
        if (user == null || !refreshToken.equals(user.refreshToken)) return null;
        issueJwts(user, false);
        return user;
    }

    /** New access and refresh tokens for the user whose API token the upgrade key comes from. */
    public synchronized User upgrade(String upgradeKey) {
        User user = upgradeKey == null ? null : usersByToken.get(upgradeKey);
        if (user == null || !upgradeKey.equals(unshuffle(user.apiToken))) return null;
        issueJwts(user, true);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    private void issueJwts(User user, boolean withRefresh) {
        long now = Instant.now().getEpochSecond();
        user.accessToken = jwt(user, "access", now + 3600);
        usersByToken.put(user.accessToken, user);
        if (withRefresh) {
            user.refreshToken = jwt(user, "refresh", now + 30L * 24 * 3600);
            usersByToken.put(user.refreshToken, user);
        }
    }

    /** A signed JWT (HS256) naming the user, with its type and expiry, as the app decodes them. */
    private String jwt(User user, String type, long expiresAt) {
        JsonObject claims = new JsonObject();
        claims.addProperty("token_type", type);
        claims.addProperty("user_id", user.id);
        claims.addProperty("uid", String.valueOf(user.id));
        claims.addProperty("exp", expiresAt);
        claims.addProperty("jti", UUID.randomUUID().toString());
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return body + "." + b64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The custom token the app signs in to Firebase with; its payload names the user as "uid". */
    public synchronized String firebaseToken(User user) {
        return jwt(user, "firebase", Instant.now().getEpochSecond() + 3600);
    }

    /** The key the app derives from an API token to ask for new tokens: pairs swapped, then reversed. */
    static String unshuffle(String token) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < token.length(); i += 2) sb.append(token.charAt(i + 1)).append(token.charAt(i));
        return sb.reverse().toString();
    }

    /**
     * Finds the number written over part of requestId in masked: nine base-16 digits (a ten-digit
     * phone number), placed where masked stops agreeing with requestId from the front, or as near
     * it as the part after them allows.
     */
    static Long unmask(String requestId, String masked) {
        int prefix = 0;
        while (prefix < Math.min(requestId.length(), masked.length()) && requestId.charAt(prefix) == masked.charAt(prefix)) prefix++;
        for (int start = Math.min(prefix, masked.length() - 9); start >= 0; start--) {
            String rest = masked.substring(start + 9);
            if (requestId.length() - rest.length() < start || !requestId.endsWith(rest)) continue;
            try {
                return Long.parseLong(masked.substring(start, start + 9), 16);
            } catch (NumberFormatException ignored) {
                // not all base-16 digits: try an earlier place
            }
        }
        return null;
    }

    public JsonObject loginResponse(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("api_token", user.apiToken);
        o.addProperty("firebase_auth_token", firebaseToken(user));
        o.addProperty("is_auth", true);
        o.addProperty("is_verified", true);
        o.addProperty("mobile_no", user.phone);
        o.addProperty("name", str(user.profile, "name"));
        o.addProperty("user_id", user.id);
        o.add("jwt_tokens", tokens(user));
        return o;
    }

    public JsonObject tokens(User user) {
        JsonObject jwt = new JsonObject();
        jwt.addProperty("access", user.accessToken);
        jwt.addProperty("refresh", user.refreshToken);
        return jwt;
    }

    /** Stores the fields of a user update (firebase id, locale, location, ...) and returns them all. */
    public synchronized JsonObject updateSettings(User user, Map<String, List<String>> fields) {
        fields.forEach((k, v) -> user.settings.addProperty(k, v.get(0)));
        JsonObject o = user.settings.deepCopy();
        o.addProperty("id", user.id);
        return o;
    }

    // ---- jobs ----

    public synchronized JsonObject job(int id, User user) {
        JsonObject job = jobs.get(id);
        return job == null ? null : view(job, user);
    }

    private JsonObject view(JsonObject job, User user) {
        JsonObject o = job.deepCopy();
        int id = job.get("id").getAsInt();
        if (!o.has("type")) o.addProperty("type", JOB_CARD_TYPE);
        if (!o.has("videos")) o.add("videos", new JsonArray());
        if (!o.has("tags")) o.add("tags", new JsonArray());
        // a video job's card (1010) reads its detail rows from these: the company, the place, the pay and the kind of job
        if (o.get("type").getAsInt() == 1010 && o.has("primary_details")) {
            JsonObject details = o.getAsJsonObject("primary_details");
            details.add("title", o.get("company_name"));
            details.add("subtitle", details.get("Place"));
            details.add("description", details.get("Salary"));
            details.add("label", details.get("Job_Type"));
        }
        // when it was published, in the form the app's DateFormatter reads
        if (!o.has("published_at") && job.has("created_on")) o.addProperty("published_at", Instant.parse(job.get("created_on").getAsString())
                .atOffset(ZoneOffset.UTC).format(APP_TIME));
        o.addProperty("views", views.getOrDefault(id, 0));
        o.addProperty("shares", shares.getOrDefault(id, 0));
        o.addProperty("num_applications", (int) usersById.values().stream().filter(u -> u.applied.containsKey(id)).count());
        o.addProperty("is_bookmarked", user != null && user.saved.contains(id));
        o.addProperty("is_applied", user != null && user.applied.containsKey(id));
        if (user != null && user.applied.containsKey(id)) o.addProperty("applied_date", user.applied.get(id));
        // a job's pictures are named by their path here (media/jobs/<id>/<n>.png), which this server serves
        if (o.has("creatives")) addressed(o.getAsJsonArray("creatives"), "file", "thumb_url");
        return o;
    }

    /** Puts this server's address before the paths that the given fields of each item name. */
    private void addressed(JsonArray items, String... fields) {
        for (JsonElement item : items) {
            for (String field : fields) {
                item.getAsJsonObject().addProperty(field, baseUrl + item.getAsJsonObject().get(field).getAsString());
            }
        }
    }

    /**
     * The jobs feed, newest first, narrowed by a location (a city or a whole state), job categories
     * (comma-separated ids), filters (filter section id or key to option ids) and search text.
     */
    public synchronized JsonObject feed(int page, String locationId, String categoryIds,
                                        Map<String, List<Integer>> filters, String text, User user) {
        Set<Integer> categories = ids(categoryIds);
        // The app's own jobs category (the whole feed) is no job category: it narrows nothing.
        categories.removeIf(id -> !isJobCategory(id));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            if (!inLocation(job, locationId)) continue;
            if (!isActive(job)) continue;
            if (!categories.isEmpty() && !categories.contains(job.get("category_id").getAsInt())) continue;
            if (!matchesFilters(job, filters)) continue;
            if (text != null && !text.isBlank() && !job.toString().toLowerCase().contains(text.toLowerCase())) continue;
            found.add(job);
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return page(found, page, user);
    }

    // ---- the feed's renew items and sponsored jobs ----

    /** The address the server answers at, for the links the app opens outside its API (a renew link). */
    volatile String baseUrl = "";

    /** A job is listed unless the seed or a renewal says whether it is active. */
    private static boolean isActive(JsonObject job) {
        return !job.has("is_active") || job.get("is_active").getAsBoolean();
    }

    /**
     * Page 1 of a signed-in user's feed leads with a renew item (type 1040) for each job they posted that is no
     * longer active: the job as a banner whose link renews it.
     */
    public synchronized JsonObject withRenewItems(JsonObject feed, int page, User user) {
        if (page > 1 || user == null) return feed;
        JsonArray results = new JsonArray();
        for (JsonObject job : jobs.values()) {
            if (isActive(job) || !job.has("advertiser_phone") || job.get("advertiser_phone").getAsLong() != user.phone) continue;
            JsonObject item = view(job, user);
            item.addProperty("type", 1040);
            item.addProperty("custom_link", baseUrl + "classifieds/classifieds/" + job.get("id") + "/renew/");
            JsonObject banner = new JsonObject();
            // no art is served here: the banner shows its placeholder
            banner.addProperty("image_url", baseUrl + "media/renew/" + job.get("id") + ".png");
            banner.addProperty("text", "Renew " + job.get("title").getAsString());
            JsonArray creatives = new JsonArray();
            creatives.add(banner);
            item.add("creatives", creatives);
            results.add(item);
        }
        results.addAll(feed.getAsJsonArray("results"));
        feed.add("results", results);
        return feed;
    }

    /** Renews a job: active again, until 30 days from today. Null for an unknown job. */
    public synchronized JsonObject renew(int jobId) {
        JsonObject job = jobs.get(jobId);
        if (job == null) return null;
        job.addProperty("is_active", true);
        job.addProperty("expire_on", expiry(30));
        return view(job, null);
    }

    /** The sponsored jobs (those the seed promotes) in a location, newest first. */
    public synchronized JsonObject promoted(int page, String locationId, User user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            if (job.has("is_promoted") && job.get("is_promoted").getAsBoolean() && isActive(job) && inLocation(job, locationId)) found.add(job);
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return page(found, page, user);
    }

    private boolean isJobCategory(int id) {
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private static boolean inLocation(JsonObject job, String locationId) {
        Set<Integer> ids = ids(locationId);
        ids.remove(0);
        ids.remove(-1);
        return ids.isEmpty() || ids.contains(job.get("location_id").getAsInt()) || ids.contains(job.get("state_id").getAsInt());
    }

    private boolean matchesFilters(JsonObject job, Map<String, List<Integer>> filters) {
        if (filters == null) return true;
        JsonObject tagged = job.getAsJsonObject("filters");
        for (Map.Entry<String, List<Integer>> f : filters.entrySet()) {
            if (f.getValue() == null || f.getValue().isEmpty()) continue;
            String section = sectionId(f.getKey());
            if (section == null) continue;
            JsonArray options = tagged.getAsJsonArray(section);
            boolean any = false;
            if (options != null) for (JsonElement o : options) any |= f.getValue().contains(o.getAsInt());
            if (!any) return false;
        }
        return true;
    }

    /** A filter section's id from its id or its key ("job_category" ...); null if there is none. */
    private String sectionId(String key) {
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            if (section.get("id").getAsString().equals(key) || section.get("key").getAsString().equals(key)) {
                return section.get("id").getAsString();
            }
        }
        return null;
    }

    private JsonObject page(List<JsonObject> all, int page, User user) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) results.add(view(all.get(i), user));
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("page_size", PAGE_SIZE);
        return data;
    }

    /** Jobs like the given one: same category first, then same state; the job itself left out. */
    public synchronized JsonObject recommendations(int jobId, int page, User user) {
        JsonObject base = jobs.get(jobId);
        List<JsonObject> found = new ArrayList<>();
        if (base != null) {
            for (JsonObject job : jobs.values()) {
                if (job != base && job.get("category_id").equals(base.get("category_id"))) found.add(job);
            }
            for (JsonObject job : jobs.values()) {
                if (job != base && !found.contains(job) && job.get("state_id").equals(base.get("state_id"))) found.add(job);
            }
        }
        return page(found, page, user);
    }

    public synchronized boolean bookmark(User user, int jobId, boolean save) {
        if (!jobs.containsKey(jobId)) return false;
        if (save) user.saved.add(jobId);
        else user.saved.remove(jobId);
        return true;
    }

    public synchronized boolean apply(User user, int jobId) {
        if (!jobs.containsKey(jobId)) return false;
        // when they applied, in the form the app's DateFormatter reads
        user.applied.putIfAbsent(jobId, Instant.now().atOffset(ZoneOffset.UTC).withNano(0).format(APP_TIME));
        return true;
    }

    /** Saved jobs (detail type 1) or applied jobs (detail type 2), latest first. */
    public synchronized JsonObject userJobs(User user, int detailType, int page) {
        List<Integer> ids = new ArrayList<>(detailType == 1 ? user.saved : user.applied.keySet());
        List<JsonObject> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) list.add(jobs.get(ids.get(i)));
        return page(list, page, user);
    }

    /**
     * The people who applied to a job, for its advertiser (the phone number the seed names) only:
     * null when there is no such job, an empty object when the user isn't its advertiser.
     */
    public synchronized JsonObject applicants(User user, int jobId, int page) {
        JsonObject job = jobs.get(jobId);
        if (job == null) return null;
        if (!job.has("advertiser_phone") || job.get("advertiser_phone").getAsLong() != user.phone) return new JsonObject();
        List<JsonObject> all = new ArrayList<>();
        for (User u : usersById.values()) {
            if (!u.applied.containsKey(jobId)) continue;
            JsonObject a = new JsonObject();
            a.addProperty("id", all.size() + 1);
            a.addProperty("user_id", u.id);
            a.addProperty("classified", jobId);
            a.addProperty("name", str(u.profile, "name"));
            a.addProperty("mobile_no", String.valueOf(u.phone));
            a.addProperty("created_on", u.applied.get(jobId));
            a.addProperty("experience", optionTitle("experience", u));
            a.addProperty("qualification", optionTitle("qualification", u));
            a.addProperty("has_profile", missingFields(u).isEmpty());
            a.addProperty("user_location", place(u));
            all.add(a);
        }
        all.sort((x, y) -> x.get("created_on").getAsString().compareTo(y.get("created_on").getAsString()));
        JsonArray results = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) results.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("page_size", PAGE_SIZE);
        o.add("results", results);
        return o;
    }

    /** Where a user is: the place they chose (their "location" setting), else their first work location; "" when neither. */
    private String place(User u) {
        List<String> ids = new ArrayList<>(strings(u.profile.get("locations")));
        if (str(u.settings, "location") != null) ids.add(0, str(u.settings, "location"));
        for (String id : ids) {
            JsonObject p = id.matches("[0-9]+") ? location(Integer.parseInt(id)) : null;
            if (p != null) return p.get("title").getAsString();
        }
        return "";
    }

    /** The title of the option a user saved for a filter section key, or null. */
    private String optionTitle(String key, User user) {
        JsonArray titles = optionTitles(key, user);
        return titles.isEmpty() ? null : titles.get(0).getAsString();
    }

    /** The titles of the options a user saved for a filter section key. */
    private JsonArray optionTitles(String key, User user) {
        Set<String> chosen = strings(user.profile.get(key));
        JsonArray titles = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            if (!s.getAsJsonObject().get("key").getAsString().equals(key)) continue;
            for (JsonElement opt : s.getAsJsonObject().getAsJsonArray("options")) {
                if (chosen.contains(opt.getAsJsonObject().get("id").getAsString())) titles.add(opt.getAsJsonObject().get("title"));
            }
        }
        return titles;
    }

    public synchronized JsonObject stats(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("bookmarked", user.saved.size());
        o.addProperty("applied", user.applied.size());
        return o;
    }

    public synchronized void viewed(int jobId) {
        views.merge(jobId, 1, Integer::sum);
    }

    public synchronized void shared(int jobId) {
        shares.merge(jobId, 1, Integer::sum);
    }

    /** The full filter form: one multiple-choice field a filter section, named by its key. */
    public JsonObject filterForm() {
        JsonArray fields = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            JsonObject field = new JsonObject();
            field.addProperty("id", section.get("id").getAsString());
            field.addProperty("order_id", fields.size() + 1);
            field.addProperty("field_name", section.get("key").getAsString());
            field.addProperty("field_type", "4");
            field.addProperty("title", section.get("title").getAsString());
            JsonArray options = new JsonArray();
            for (JsonElement opt : section.getAsJsonArray("options")) {
                JsonObject option = opt.getAsJsonObject().deepCopy();
                option.addProperty("order_id", options.size() + 1);
                option.addProperty("english_name", option.get("title").getAsString());
                options.add(option);
            }
            field.add("options", options);
            fields.add(field);
        }
        JsonObject o = new JsonObject();
        o.addProperty("toolbar_title", "Filters");
        o.addProperty("clear_button_text", "Clear");
        o.add("fields", fields);
        return o;
    }

    // ---- screening questions ----

    private JsonObject bank(int id) {
        for (JsonElement b : seed.getAsJsonArray("question_banks")) {
            if (b.getAsJsonObject().get("question_bank_id").getAsInt() == id) return b.getAsJsonObject();
        }
        return null;
    }

    /**
     * A question bank as the app reads it: the questions without their answers, to be answered
     * (PENDING) for each job applied to.
     */
    public synchronized JsonObject questionBank(int id) {
        JsonObject bank = bank(id);
        if (bank == null) return null;
        JsonObject o = bank.deepCopy();
        o.addProperty("question_bank_id", bank.get("question_bank_id").getAsString());
        o.addProperty("status", "PENDING");
        for (JsonElement q : o.getAsJsonArray("questions")) q.getAsJsonObject().remove("answer");
        return o;
    }

    /**
     * Grades the answers: PASS when every question has exactly its right options, else FAIL. A pass
     * applies the user to the job the answers were given for.
     */
    public synchronized JsonObject submitAnswers(User user, JsonObject request) {
        JsonObject bank = bank(request.get("question_bank_id").getAsInt());
        if (bank == null) return null;
        JsonObject answers = request.has("answers") ? request.getAsJsonObject("answers") : new JsonObject();
        boolean pass = true;
        for (JsonElement q : bank.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            JsonElement given = answers.get(question.get("question_id").getAsString());
            pass &= given != null && strings(given).equals(strings(question.get("answer")));
        }
        int classified = request.has("classified_id") && !request.get("classified_id").isJsonNull()
                ? request.get("classified_id").getAsInt() : 0;
        if (pass) apply(user, classified);
        JsonObject o = new JsonObject();
        o.addProperty("status", pass ? "PASS" : "FAIL");
        o.addProperty("retry_count", pass ? user.screeningRetries.getOrDefault(classified, 0)
                : user.screeningRetries.merge(classified, 1, Integer::sum));
        return o;
    }

    // ---- job-seeker profile ----

    /** Saves the profile fields given (a POST or PATCH body, or form parts) over the stored ones. */
    public synchronized void saveProfile(User user, JsonObject fields) {
        fields.entrySet().forEach(e -> user.profile.add(e.getKey(), e.getValue()));
    }

    /** The stored profile, with the user's id. */
    public synchronized JsonObject profile(User user) {
        JsonObject o = user.profile.deepCopy();
        o.addProperty("id", user.id);
        o.addProperty("user_id", user.id);
        return o;
    }

    /** The profile as a preference save answers it: categories, roles and locations as id lists, each other choice as one id. */
    public synchronized JsonObject savedPreferences(User user) {
        JsonObject o = profile(user);
        for (String key : List.of("job_category", "job_role", "locations", "job_type", "work_time", "experience",
                "qualification", "shift_timing", "gender", "salary")) {
            if (!o.has(key)) continue;
            JsonArray ids = new JsonArray();
            ids(String.join(",", strings(o.get(key)))).forEach(ids::add);
            boolean list = key.equals("job_category") || key.equals("job_role") || key.equals("locations");
            o.add(key, list ? ids : ids.isEmpty() ? null : ids.get(0));
        }
        return o;
    }

    /**
     * The profile as job preferences: each filter section as a list of its options with the saved
     * ones selected, and the text fields with their saved values.
     */
    public synchronized JsonObject jobPreferences(User user) {
        JsonObject o = new JsonObject();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            String key = section.get("key").getAsString();
            Set<String> chosen = user.profile.has(key) ? strings(user.profile.get(key)) : Set.of();
            JsonArray values = new JsonArray();
            int order = 0;
            for (JsonElement opt : section.getAsJsonArray("options")) {
                JsonObject v = opt.getAsJsonObject().deepCopy();
                v.addProperty("english_name", v.get("title").getAsString());
                v.addProperty("order_id", ++order);
                v.addProperty("selected", chosen.contains(v.get("id").getAsString()));
                values.add(v);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", section.get("title").getAsString());
            data.addProperty("is_mandatory", true);
            data.add("content_value", values);
            o.add(key, data);
        }
        for (String[] f : new String[][]{{"name", "Name"}, {"phone_number", "Phone number"},
                {"past_employer", "Past employer"}, {"recent_designation", "Designation"}}) {
            JsonObject text = new JsonObject();
            text.addProperty("title", f[1]);
            text.addProperty("value", f[0].equals("phone_number") ? String.valueOf(user.phone) : str(user.profile, f[0]));
            text.addProperty("is_mandatory", f[0].equals("name"));
            o.add(f[0], text);
        }
        addPreferencePickers(user, o);
        o.addProperty("preferences_filled", missingFields(user).isEmpty());
        return o;
    }

    /** Mandatory profile fields not yet saved: the name and each filter section. */
    private List<String> missingFields(User user) {
        List<String> missing = new ArrayList<>();
        if (str(user.profile, "name") == null) missing.add("name");
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            String key = s.getAsJsonObject().get("key").getAsString();
            if (!user.profile.has(key) || strings(user.profile.get(key)).isEmpty()) missing.add(key);
        }
        return missing;
    }

    public synchronized JsonObject profileCompletion(User user) {
        int total = 1 + seed.getAsJsonArray("filters").size();
        int missing = missingFields(user).size();
        JsonObject o = new JsonObject();
        o.addProperty("status", missing == 0);
        o.addProperty("completionPercentage", (total - missing) * 100 / total);
        return o;
    }

    /** The roles of a category (those its jobs name), with the saved ones selected. */
    public synchronized JsonObject jobRoles(String categoryIds, User user) {
        Set<Integer> categories = ids(categoryIds);
        Set<String> chosen = saved(user, "job_role");
        JsonArray values = new JsonArray();
        for (JsonObject role : roles()) {
            if (!categories.isEmpty() && !categories.contains(role.get("category_id").getAsInt())) continue;
            JsonObject v = role.deepCopy();
            v.addProperty("order_id", values.size() + 1);
            v.addProperty("selected", chosen.contains(v.get("id").getAsString()));
            values.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "Job role");
        data.addProperty("is_mandatory", true);
        data.add("content_value", values);
        JsonObject o = new JsonObject();
        o.add("job_role", data);
        return o;
    }

    /** Each distinct job role of the jobs, numbered within its category (category id * 100 + n). */
    private List<JsonObject> roles() {
        Map<String, JsonObject> roles = new LinkedHashMap<>();
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonObject job : jobs.values()) {
            int category = job.get("category_id").getAsInt();
            roles.computeIfAbsent(category + "/" + job.get("job_role").getAsString(), k -> {
                JsonObject role = new JsonObject();
                role.addProperty("id", category * 100 + counts.merge(category, 1, Integer::sum));
                role.addProperty("title", job.get("job_role").getAsString());
                role.addProperty("english_name", job.get("job_role").getAsString());
                role.addProperty("category_id", category);
                return role;
            });
        }
        return new ArrayList<>(roles.values());
    }

    /** The profile page: personal details, chosen categories with their roles, completion. */
    public synchronized JsonObject profilePage(User user) {
        JsonObject o = new JsonObject();
        JsonArray personal = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            String key = section.get("key").getAsString();
            if (key.equals("job_category")) continue;
            Set<String> chosen = user.profile.has(key) ? strings(user.profile.get(key)) : Set.of();
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.add("title", section.get("title"));
            for (JsonElement opt : section.getAsJsonArray("options")) {
                if (!chosen.contains(opt.getAsJsonObject().get("id").getAsString())) continue;
                item.add("value", opt.getAsJsonObject().get("title"));
                item.addProperty("value_id", opt.getAsJsonObject().get("id").getAsString());
            }
            personal.add(item);
        }
        o.add("personal_details", personal);
        JsonObject categories = new JsonObject();
        Set<String> chosenCategories = saved(user, "job_category");
        Set<String> chosenRoles = saved(user, "job_role");
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (!chosenCategories.contains(category.get("id").getAsString())) continue;
            JsonArray names = new JsonArray();
            for (JsonObject role : roles()) {
                if (role.get("category_id").equals(category.get("id")) && chosenRoles.contains(role.get("id").getAsString())) names.add(role.get("title"));
            }
            categories.add(category.get("title").getAsString(), names);
        }
        o.add("job_category", categories);
        o.addProperty("user_name", str(user.profile, "name"));
        o.addProperty("user_number", String.valueOf(user.phone));
        o.addProperty("profile_pic", str(user.profile, "profile_pic"));
        o.addProperty("premium_status", 0);
        o.add("package", new JsonArray());
        JsonObject completion = profileCompletion(user);
        o.add("completion_percentage", completion.get("completionPercentage"));
        o.add("completion_status", completion.get("status"));
        JsonObject pending = new JsonObject();
        pending.addProperty("title", "Complete your profile");
        JsonArray fields = new JsonArray();
        for (String key : missingFields(user)) {
            JsonObject f = new JsonObject();
            f.addProperty("id", fields.size() + 1);
            f.addProperty("title", key);
            f.addProperty("english_title", key);
            fields.add(f);
        }
        pending.add("fields", fields);
        o.add("pending_details", pending);
        return o;
    }

    /** How far the seeker's preferences are filled (the app's SeekerPreferenceStatus order: none, partly, fully). */
    public synchronized JsonObject preferenceStatus(User user) {
        boolean complete = missingFields(user).isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("status", user.profile.size() == 0 ? 0 : complete ? 2 : 1);
        o.addProperty("go_to_page", complete ? -1 : 1);
        return o;
    }

    /**
     * The primary job roles, as the profile's role step reads them (all on page 1), each selected
     * when the profile names it; with skills, the roles asked for, each with its category's skills
     * as its skills (which the skills step lists) and its options (whose selected ones it starts from).
     */
    public synchronized JsonObject primaryRoles(Set<Integer> roleIds, boolean skills, int page, User user) {
        Set<String> chosenRoles = saved(user, "primary_role");
        Set<String> chosenSkills = saved(user, "skills");
        JsonArray results = new JsonArray();
        for (JsonObject role : page > 1 ? List.<JsonObject>of() : roles()) {
            if (skills && !roleIds.contains(role.get("id").getAsInt())) continue;
            JsonObject r = roleRow(role, chosenRoles);
            if (skills) {
                JsonArray options = new JsonArray();
                for (JsonElement skill : seed.getAsJsonArray("skills")) {
                    if (!skill.getAsJsonObject().get("category_id").equals(role.get("category_id"))) continue;
                    options.add(option(skill.getAsJsonObject(), chosenSkills));
                }
                r.add("options", options);
                r.add("skills", options);
            }
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", skills ? "Your skills" : "Jobs you want");
        o.addProperty("subtitle", skills ? "Pick the skills you have" : "Pick the roles you want");
        o.addProperty("is_skip", skills);
        o.add("results", results);
        return o;
    }

    /**
     * The primary roles whose title, or the title of a job filed under them ("Cab driver" under Driver), holds the
     * query (any case); a blank query finds none.
     */
    public synchronized JsonArray searchRoles(String query, User user) {
        Set<String> chosen = saved(user, "primary_role");
        JsonArray found = new JsonArray();
        String q = query == null ? "" : query.trim().toLowerCase();
        for (JsonObject role : q.isEmpty() ? List.<JsonObject>of() : roles()) {
            if (role.get("title").getAsString().toLowerCase().contains(q) || jobs.values().stream().anyMatch(job ->
                    job.get("category_id").equals(role.get("category_id")) && job.get("job_role").equals(role.get("title"))
                            && job.get("title").getAsString().toLowerCase().contains(q))) found.add(roleRow(role, chosen));
        }
        return found;
    }

    /** The primary roles the profile names. */
    public synchronized JsonArray selectedRoles(User user) {
        Set<String> chosen = saved(user, "primary_role");
        JsonArray selected = new JsonArray();
        for (JsonObject role : roles()) {
            if (chosen.contains(role.get("id").getAsString())) selected.add(roleRow(role, chosen));
        }
        return selected;
    }

    /** The category step of the profile: each job category with its roles, the saved roles selected. */
    public synchronized JsonObject categoriesWithRoles(User user) {
        Set<String> chosenRoles = saved(user, "primary_role");
        JsonArray categories = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray roles = new JsonArray();
            for (JsonObject role : roles()) {
                if (role.get("category_id").equals(category.get("id"))) roles.add(categoryRole(role, chosenRoles, roles.size() + 1));
            }
            JsonObject o = new JsonObject();
            o.add("id", category.get("id"));
            o.add("title", category.get("title"));
            o.addProperty("order_id", categories.size() + 1);
            o.add("primary_roles", roles);
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "Which jobs do you want?");
        o.addProperty("sub_title", "Pick a category, then its roles");
        o.addProperty("field_name", "job_category");
        o.addProperty("primary_role_field_name", "primary_role");
        o.addProperty("secondary_role_field_name", "secondary_role");
        o.add("job_categories", categories);
        // at least one role (of one category), with the newer roles step's message
        o.add("min_selection_required", JsonParser.parseString("{\"count\": 1, \"mandatory_error\": \"Select a role\"}"));
        return o;
    }

    /** A role as the category step lists it. */
    private static JsonObject categoryRole(JsonObject role, Set<String> chosen, int order) {
        JsonObject r = new JsonObject();
        r.add("id", role.get("id"));
        r.add("title", role.get("title"));
        r.add("job_category", role.get("category_id"));
        r.addProperty("is_active", true);
        r.addProperty("selected", chosen.contains(role.get("id").getAsString()));
        r.addProperty("order_id", order);
        return r;
    }

    /** The category step's role search: the roles whose title holds the query (any case), ten a page. */
    public synchronized JsonObject jobRoleSuggestions(String query, int page, User user) {
        Set<String> chosen = saved(user, "primary_role");
        String q = query == null ? "" : query.trim().toLowerCase();
        List<JsonObject> found = roles().stream().filter(r -> r.get("title").getAsString().toLowerCase().contains(q)).toList();
        JsonArray results = new JsonArray();
        for (int i = Math.max(page - 1, 0) * 10; i < Math.min(page * 10, found.size()); i++) results.add(categoryRole(found.get(i), chosen, i + 1));
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    /**
     * The seeker's records: the documents (id 1) and the assets (id 2) the profile can hold, each
     * asset acknowledged when the saved assets name it, each document when the seeker has a record for it.
     */
    public synchronized JsonArray seekerRecords(User user) {
        Set<String> owned = saved(user, "assets");
        Set<String> added = new HashSet<>();
        for (JsonObject f : seekerFiles(user)) added.add(str(f, "document_id"));
        JsonArray records = seed.getAsJsonArray("seeker_records").deepCopy();
        for (JsonElement record : records) {
            JsonObject r = record.getAsJsonObject();
            r.add("english_title", r.get("title"));
            int order = 0;
            for (JsonElement option : r.getAsJsonArray("options")) {
                JsonObject o = option.getAsJsonObject();
                o.add("english_title", o.get("title"));
                o.addProperty("order_id", ++order);
                o.addProperty("is_acknowledged", (r.get("id").getAsInt() == 2 ? owned : added).contains(o.get("id").getAsString()));
            }
        }
        return records;
    }

    /** The last profile step's questions: each filter section but the category, its saved options selected. */
    public synchronized JsonObject preferences(User user) {
        JsonArray preferences = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            String key = section.get("key").getAsString();
            if (key.equals("job_category")) continue;
            Set<String> chosen = user != null && user.profile.has(key) ? strings(user.profile.get(key)) : Set.of();
            JsonObject p = new JsonObject();
            p.add("id", section.get("id"));
            p.add("title", section.get("title"));
            p.add("english_title", section.get("title"));
            p.addProperty("field_key", key);
            JsonArray options = new JsonArray();
            for (JsonElement opt : section.getAsJsonArray("options")) options.add(option(opt.getAsJsonObject(), chosen));
            p.add("options", options);
            preferences.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "Your job preferences");
        o.addProperty("subtitle", "");
        o.addProperty("is_skip", true);
        o.add("preferences", preferences);
        return o;
    }

    /**
     * The mandatory profile form (the app's dynamic form): the name as a text field, then each
     * filter section but the category as a single choice, filled from the saved profile.
     */
    public synchronized JsonObject profileForm(User user) {
        JsonArray fields = new JsonArray();
        JsonObject name = new JsonObject();
        name.addProperty("id", "name");
        name.addProperty("order_id", 1);
        name.addProperty("field_name", "name");
        name.addProperty("field_type", "1");
        name.addProperty("title", "Your name");
        name.addProperty("hint", "Full name");
        name.addProperty("value", user == null ? null : str(user.profile, "name"));
        name.addProperty("max_char_length", 30);
        name.add("validations", JsonParser.parseString("[{\"regex\": \".*\\\\S.*\", \"error_message\": \"Enter your name\"}]"));
        fields.add(name);
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            String key = section.get("key").getAsString();
            if (key.equals("job_category")) continue;
            Set<String> chosen = user != null && user.profile.has(key) ? strings(user.profile.get(key)) : Set.of();
            JsonObject field = new JsonObject();
            field.addProperty("id", key);
            field.addProperty("order_id", fields.size() + 1);
            field.addProperty("field_name", key);
            field.addProperty("field_type", "2");
            field.add("title", section.get("title"));
            JsonArray options = new JsonArray();
            JsonArray preSelected = new JsonArray();
            for (JsonElement opt : section.getAsJsonArray("options")) {
                JsonObject o = opt.getAsJsonObject().deepCopy();
                o.addProperty("order_id", options.size() + 1);
                o.add("english_name", o.get("title"));
                o.addProperty("selected", chosen.contains(o.get("id").getAsString()));
                options.add(o);
                if (o.get("selected").getAsBoolean()) preSelected.add(o);
            }
            field.add("options", options);
            field.add("pre_selected_options", preSelected);
            // the longer list is picked in a sheet that the field opens; the field reads its name as its hint
            if (key.equals("qualification")) {
                field.addProperty("render_style", "FIELD");
                field.add("hint", section.get("title"));
            }
            fields.add(field);
        }
        JsonObject course = new JsonObject();
        course.addProperty("id", "course");
        course.addProperty("order_id", fields.size() + 1);
        course.addProperty("field_name", "course");
        course.addProperty("field_type", "2");
        course.addProperty("title", "Course");
        course.addProperty("hint", "Course and certificate");
        course.addProperty("render_style", "FIELD");
        course.addProperty("options_url_l2", "classifieds/v1/certificates/");
        fields.add(course);
        JsonObject o = new JsonObject();
        o.addProperty("name", "job_profile");
        o.addProperty("title", "Your profile");
        o.addProperty("sub_title", "Recruiters see these details");
        o.add("fields", fields);
        return o;
    }

    /**
     * The older mandatory profile form (profile_v1): the same fields, each drawn as a field (a choice
     * opens its option sheet) and each required, with the error the form shows when it is left empty.
     */
    public synchronized JsonObject mandatoryProfileForm(User user) {
        JsonObject form = profileForm(user);
        // the course is picked in the newer form's course dialog only
        form.getAsJsonArray("fields").asList().removeIf(f -> f.getAsJsonObject().get("field_name").getAsString().equals("course"));
        for (JsonElement f : form.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            field.addProperty("render_style", "FIELD");
            // each field is a mandatory one (missingFields): the form refuses a save without it
            field.addProperty("mandatory_error", field.get("field_name").getAsString().equals("name") ? "Enter your name"
                    : "Choose your " + field.get("title").getAsString().toLowerCase());
        }
        return form;
    }

    private static JsonObject roleRow(JsonObject role, Set<String> chosen) {
        JsonObject r = new JsonObject();
        r.add("id", role.get("id"));
        r.add("title", role.get("title"));
        r.add("english_title", role.get("english_name"));
        r.addProperty("field_key", "primary_role");
        r.addProperty("is_selected", chosen.contains(role.get("id").getAsString()));
        r.addProperty("is_skill_required", true);
        return r;
    }

    private static JsonObject option(JsonObject source, Set<String> chosen) {
        JsonObject o = new JsonObject();
        o.add("id", source.get("id"));
        o.add("title", source.get("title"));
        o.add("english_title", source.get("title"));
        o.addProperty("is_selected", chosen.contains(source.get("id").getAsString()));
        return o;
    }

    /** A call between the user and a recruiter, as the app reports it after the call. */
    public synchronized void recordCall(User user, JsonObject call) {
        if (user != null) user.calls.add(call);
    }

    // ---- places, categories, navbar, filters ----

    public JsonArray navbar() {
        return seed.getAsJsonArray("navbar").deepCopy();
    }

    /** The states when no place is named, else the cities of the states or cities named. */
    public JsonObject locations(String locationIds) {
        JsonArray results = new JsonArray();
        Set<Integer> ids = ids(locationIds);
        for (JsonElement s : seed.getAsJsonArray("states")) {
            JsonObject state = s.getAsJsonObject();
            boolean named = ids.contains(state.get("id").getAsInt());
            if (ids.isEmpty()) {
                results.add(state);
            } else {
                for (JsonElement d : state.getAsJsonArray("districts")) {
                    if (named || ids.contains(d.getAsJsonObject().get("id").getAsInt())) results.add(d);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("count", results.size());
        data.add("languages", new JsonArray());
        return data;
    }

    /** A state or a city by id, a city with its state; null if there is none. */
    public JsonObject location(int id) {
        for (JsonElement s : seed.getAsJsonArray("states")) {
            JsonObject state = s.getAsJsonObject();
            if (state.get("id").getAsInt() == id) return state;
            for (JsonElement d : state.getAsJsonArray("districts")) {
                if (d.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject city = d.getAsJsonObject().deepCopy();
                    JsonObject stateObj = state.deepCopy();
                    stateObj.remove("districts");
                    city.add("state_obj", stateObj);
                    return city;
                }
            }
        }
        return null;
    }

    public JsonObject languages(int stateId, User user) {
        JsonObject state = location(stateId);
        JsonObject o = new JsonObject();
        int count = state == null || !state.has("language_configs") ? 1 : state.getAsJsonArray("language_configs").size();
        o.addProperty("number_of_locales", count);
        o.addProperty("preferred_locale", user == null ? null : str(user.settings, "preferred_locale"));
        if (state != null) o.addProperty("state_title", state.get("title").getAsString());
        return o;
    }

    /** Notes the place a user's call names (a state or city id, or none), as the user's state. */
    public synchronized void namedPlace(User user, String... placeIds) {
        for (String id : placeIds) {
            JsonObject place = id == null || !id.matches("[0-9]+") ? null : location(Integer.parseInt(id));
            if (place != null) user.stateId = (place.has("state_obj") ? place.getAsJsonObject("state_obj") : place).get("id").getAsInt();
        }
    }

    /** Start-up config for a place: the cities of its state to choose from, and its languages. */
    public JsonObject startUpConfig(int stateId, int locationId, User user) {
        JsonObject bifurcation = new JsonObject();
        JsonArray districts = locations(String.valueOf(stateId)).getAsJsonArray("results");
        bifurcation.add("districts", districts);
        bifurcation.add("constituencies", new JsonArray());
        bifurcation.addProperty("show_options", districts.size() > 1);
        if (location(locationId) != null) bifurcation.addProperty("district_id", locationId);
        JsonObject o = new JsonObject();
        o.add("location_bifurcation", bifurcation);
        o.add("available_in_multiple_languages", languages(stateId, user));
        return o;
    }

    /**
     * Categories or cities whose title holds the text typed, in the app's suggestion shape. They
     * all fit on the first page, so a later page is empty.
     */
    public JsonObject suggestions(String q, boolean places, int page) {
        JsonArray results = new JsonArray();
        String needle = q == null ? "" : q.toLowerCase();
        if (places) {
            for (JsonElement s : seed.getAsJsonArray("states")) {
                for (JsonElement d : s.getAsJsonObject().getAsJsonArray("districts")) {
                    JsonObject city = d.getAsJsonObject();
                    if (!city.get("title").getAsString().toLowerCase().contains(needle)) continue;
                    JsonObject item = new JsonObject();
                    item.add("id", city.get("id"));
                    item.add("title", city.get("title"));
                    item.add("sub_title", s.getAsJsonObject().get("title"));
                    item.add("location_id", city.get("id"));
                    item.addProperty("location_type", "district");
                    results.add(item);
                }
            }
        } else {
            for (JsonElement c : seed.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                if (!cat.get("title").getAsString().toLowerCase().contains(needle)) continue;
                JsonObject item = cat.deepCopy();
                item.add("job_category", cat.get("id"));
                results.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", page > 1 ? new JsonArray() : results);
        return o;
    }

    /** The filter sections (level 1), or the options of one section (level 2). */
    public JsonObject filters(Integer parentId) {
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            if (parentId == null) {
                JsonObject item = new JsonObject();
                item.add("id", section.get("id"));
                item.add("title", section.get("title"));
                item.add("type", section.get("type"));
                items.add(item);
            } else if (section.get("id").getAsInt() == parentId) {
                o.add("title", section.get("title"));
                items = section.getAsJsonArray("options").deepCopy();
                items.forEach(option -> {
                    option.getAsJsonObject().add("name", option.getAsJsonObject().get("title"));
                    // the app sends an option's ids as the section's filter values
                    JsonArray ids = new JsonArray();
                    ids.add(option.getAsJsonObject().get("id"));
                    option.getAsJsonObject().add("ids", ids);
                });
            }
        }
        o.addProperty("type", parentId == null ? 1 : 2);
        if (!o.has("title")) o.addProperty("title", "Filters");
        o.add("filters", items);
        return o;
    }

    /** The feed's search bar, filter sections and place (the state the user's app last named). */
    public JsonObject searchAndFilters(User user) {
        JsonObject o = new JsonObject();
        JsonObject state = user == null ? null : location(user.stateId);
        if (state != null) {
            JsonObject place = new JsonObject();
            place.add("id", state.get("id"));
            place.addProperty("location_type", "state");
            place.addProperty("title", "Jobs in " + state.get("title").getAsString());
            o.add("selected_location", place);
        }
        JsonArray sections = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject f = new JsonObject();
            f.add("id", s.getAsJsonObject().get("id"));
            f.add("title", s.getAsJsonObject().get("title"));
            sections.add(f);
        }
        o.add("filters", sections);
        JsonObject text = new JsonObject();
        text.addProperty("prefix", "Search");
        JsonArray suffix = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) suffix.add(c.getAsJsonObject().get("title"));
        text.add("suffix", suffix);
        o.add("search_text", text);
        return o;
    }

    /**
     * The search screen's suggestions: the recent searches sent (category and place pairs), then
     * each pair of job category and city that the jobs have.
     */
    public synchronized JsonObject searchSuggestions(JsonObject request) {
        JsonArray recent = new JsonArray();
        JsonArray sent = request == null ? null : request.getAsJsonArray("recent_searches");
        if (sent != null) for (JsonElement r : sent) {
            JsonObject search = r.getAsJsonObject();
            String category = str(search, "job_category_id"), place = str(search, "location_id");
            JsonObject pair = category == null || place == null ? null
                    : searchPair(Integer.parseInt(category), Integer.parseInt(place), str(search, "location_type"));
            if (pair != null && !recent.contains(pair)) recent.add(pair);
        }
        JsonArray suggested = new JsonArray();
        for (JsonObject job : jobs.values()) {
            JsonObject pair = searchPair(job.get("category_id").getAsInt(), job.get("location_id").getAsInt(), "district");
            if (pair != null && !recent.contains(pair) && !suggested.contains(pair)) suggested.add(pair);
        }
        JsonArray results = new JsonArray();
        if (!recent.isEmpty()) results.add(suggestionSection("Recent searches", recent));
        if (!suggested.isEmpty()) results.add(suggestionSection("Suggested searches", suggested));
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    private static JsonObject suggestionSection(String header, JsonArray pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("header", header);
        o.add("data", pairs);
        return o;
    }

    /** A job category and a place as one suggestion, or null if either is unknown. */
    private JsonObject searchPair(int categoryId, int locationId, String locationType) {
        JsonObject place = location(locationId);
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (place == null || category.get("id").getAsInt() != categoryId) continue;
            String categoryTitle = category.get("title").getAsString(), placeTitle = place.get("title").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("title", categoryTitle + " in " + placeTitle);
            o.addProperty("job_category_id", categoryId);
            o.addProperty("job_category_title", categoryTitle);
            o.addProperty("location_id", locationId);
            o.addProperty("location_type", locationType);
            o.addProperty("location_title", placeTitle);
            return o;
        }
        return null;
    }

    // ---- feedback and reports ----

    /** The reasons a user can pick when reporting or rating a job, in both shapes the app reads. */
    public JsonObject feedbackReasons() {
        JsonArray results = seed.getAsJsonArray("feedback_reasons").deepCopy();
        JsonObject o = new JsonObject();
        o.addProperty("count", results.size());
        o.addProperty("page_size", results.size());
        o.add("results", results);
        return o;
    }

    /** Records a report or feedback on a job; the reasons must be known ones. Returns its number. */
    public synchronized Integer recordFeedback(User user, Map<String, List<String>> form) {
        Set<String> known = new HashSet<>();
        for (JsonElement r : seed.getAsJsonArray("feedback_reasons")) {
            known.add(r.getAsJsonObject().get("id").getAsString());
            for (JsonElement c : r.getAsJsonObject().getAsJsonArray("children")) known.add(c.getAsJsonObject().get("id").getAsString());
        }
        JsonObject entry = new JsonObject();
        JsonArray reasons = new JsonArray();
        for (String m : form.getOrDefault("messages", List.of())) {
            if (!known.contains(m)) return null;
            reasons.add(Integer.parseInt(m));
        }
        form.forEach((k, v) -> {
            if (!k.equals("messages")) entry.addProperty(k, v.get(0));
        });
        entry.add("messages", reasons);
        if (user != null) entry.addProperty("user_id", user.id);
        feedback.add(entry);
        return feedback.size();
    }

    // ---- employer side, post feedback, guidelines and job-seeker packages ----

    /** The feedback, ratings and reports on posts received, newest last. */
    public final List<JsonObject> postFeedback = new CopyOnWriteArrayList<>();
    private final Map<Integer, JsonObject> orders = new HashMap<>();
    private final Map<Integer, JsonArray> activePackages = new HashMap<>();
    /** The checkout's key secret, with which it signs a paid order (order id, "|", payment id). */
    private final byte[] paymentKeySecret = newSecret();

    private byte[] newSecret() {
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        return secret;
    }

    /** An applicant's profile for the advertiser of a job they applied to; null for anyone else. */
    public synchronized JsonObject applicantProfile(User advertiser, int seekerId) {
        User seeker = usersById.get(seekerId);
        if (seeker == null) return null;
        boolean applied = false;
        for (int jobId : seeker.applied.keySet()) {
            JsonObject job = jobs.get(jobId);
            applied |= job.has("advertiser_phone") && job.get("advertiser_phone").getAsLong() == advertiser.phone;
        }
        if (!applied) return null;
        JsonObject o = new JsonObject();
        o.addProperty("name", str(seeker.profile, "name"));
        o.addProperty("phone_number", String.valueOf(seeker.phone));
        o.addProperty("premium_status", activePackages.containsKey(seeker.id) ? 1 : 0);
        JsonObject experience = new JsonObject();
        experience.add("experience", titled("Experience", optionTitle("experience", seeker)));
        o.add("work_experience", experience);
        JsonObject education = new JsonObject();
        education.add("qualification", titled("Qualification", optionTitle("qualification", seeker)));
        o.add("education", education);
        // the preferences they saved: the jobs (the roles they chose, else their job categories), places and job type
        Set<String> roleIds = new HashSet<>(strings(seeker.profile.get("job_role")));
        roleIds.addAll(strings(seeker.profile.get("primary_role")));
        JsonArray jobs = new JsonArray();
        for (JsonObject role : roles()) if (roleIds.contains(role.get("id").getAsString())) jobs.add(role.get("title"));
        JsonArray places = new JsonArray();
        for (String id : strings(seeker.profile.get("locations"))) {
            JsonObject p = id.matches("[0-9]+") ? location(Integer.parseInt(id)) : null;
            if (p != null) places.add(p.get("title"));
        }
        JsonObject preferences = new JsonObject();
        preferences.add("preferred_job", titled("Preferred jobs", "jobs", jobs.isEmpty() ? optionTitles("job_category", seeker) : jobs));
        preferences.add("preferred_location", titled("Work locations", "locations", places));
        preferences.add("job_type", titled("Job type", optionTitle("job_type", seeker)));
        o.add("preferences", preferences);
        // their last resume, as their own profile gives it, with its link under the "resume" this screen reads
        o.add("resume", lastResume(seeker, "resume"));
        return o;
    }

    private static JsonObject titled(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject titled(String title, String key, JsonArray values) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add(key, values);
        return o;
    }

    /**
     * Keeps a feedback, rating or report on a post; returns its number, or null when it names neither a message nor
     * a post, or gives a number that isn't 10 digits.
     */
    public synchronized Integer recordPostFeedback(User user, Map<String, List<String>> form) {
        String message = form.containsKey("message") ? form.get("message").get(0) : "";
        String number = form.containsKey("mobile_no") ? form.get("mobile_no").get(0) : null;
        if (message.isBlank() && !form.containsKey("post") || number != null && !number.matches("[0-9]{10}")) return null;
        JsonObject entry = new JsonObject();
        form.forEach((k, v) -> entry.addProperty(k, v.get(0)));
        if (user != null) entry.addProperty("user_id", user.id);
        postFeedback.add(entry);
        return postFeedback.size();
    }

    /** The posting guidelines, with the card to open first. */
    public JsonObject guidelines() {
        JsonObject o = new JsonObject();
        o.add("data", seed.getAsJsonArray("submission_guidelines").deepCopy());
        o.addProperty("card", 0);
        return o;
    }

    /** The packages on offer, and the user's paid ones. */
    public synchronized JsonObject packages(User user) {
        JsonArray active = user == null ? null : activePackages.get(user.id);
        JsonObject o = new JsonObject();
        o.add("job_seeker_benefits", seed.getAsJsonArray("seeker_packages").deepCopy());
        o.addProperty("premium_status", active == null ? 0 : 1);
        o.add("active_packages", active == null ? new JsonArray() : active.deepCopy());
        return o;
    }

    private JsonObject seekerPackage(int id) {
        for (JsonElement benefit : seed.getAsJsonArray("seeker_packages")) {
            for (JsonElement p : benefit.getAsJsonObject().getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A checkout order for a package at its price in paise; null when the package or the amount is wrong. */
    public synchronized JsonObject createOrder(User user, int packageId, int amount) {
        JsonObject pack = seekerPackage(packageId);
        if (pack == null || pack.get("amount").getAsInt() * 100 != amount) return null;
        int row = orders.size() + 1;
        JsonObject order = new JsonObject();
        order.addProperty("id", "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        order.addProperty("order_row_id", row);
        order.addProperty("amount", amount);
        order.addProperty("amount_due", amount);
        order.addProperty("currency", "INR");
        order.addProperty("entity", "order");
        order.addProperty("status", "created");
        order.addProperty("created_at", Instant.now().getEpochSecond());
        order.addProperty("user_id", user.id);
        order.addProperty("package_id", packageId);
        orders.put(row, order);
        return order;
    }

    /** The signature the checkout gives a paid order: HMAC-SHA256 of order id, "|", payment id, in hex. */
    public String paymentSignature(String orderId, String paymentId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(paymentKeySecret, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks the user's unpaid order paid when the checkout's signature checks out, and its package active. */
    public synchronized boolean validatePayment(User user, int orderRowId, String paymentId, String signature) {
        JsonObject order = orders.get(orderRowId);
        if (order == null || order.get("user_id").getAsInt() != user.id || order.get("status").getAsString().equals("paid")
                || paymentId == null || !paymentSignature(order.get("id").getAsString(), paymentId).equals(signature)) return false;
        order.addProperty("status", "paid");
        JsonObject active = seekerPackage(order.get("package_id").getAsInt()).deepCopy();
        active.addProperty("validity", java.time.LocalDate.now().plusDays(active.get("days").getAsLong()).atTime(23, 59, 59).toString());
        activePackages.computeIfAbsent(user.id, k -> new JsonArray()).add(active);
        return true;
    }

    /** The status of a user's order as the checkout left it: 2 once paid (its signature checked), else 0 (unpaid); null for none of theirs. */
    public synchronized JsonObject orderStatus(User user, int orderRowId) {
        JsonObject order = orders.get(orderRowId);
        if (order == null || order.get("user_id").getAsInt() != user.id) return null;
        JsonObject o = new JsonObject();
        o.addProperty("status", order.get("status").getAsString().equals("paid") ? 2 : 0);
        o.addProperty("is_failed", false);
        return o;
    }

    /** The advertisers' answers to the satisfaction survey (user_id, rating 1 to 5, comment), newest last. */
    public final List<JsonObject> advertiserCsatAnswers = new CopyOnWriteArrayList<>();

    /** Whether the survey is asked of a user (an advertiser, whose phone the seed names on a job, who hasn't answered), and its page. */
    public synchronized JsonObject advertiserCsatForm(User user, String pageUrl) {
        boolean advertiser = jobs.values().stream().anyMatch(j -> j.has("advertiser_phone") && j.get("advertiser_phone").getAsLong() == user.phone);
        boolean answered = advertiserCsatAnswers.stream().anyMatch(a -> a.get("user_id").getAsInt() == user.id);
        JsonObject o = new JsonObject();
        o.addProperty("is_eligible", advertiser && !answered);
        o.addProperty("url", pageUrl);
        return o;
    }

    /** Keeps an advertiser's answer; false when the rating isn't 1 to 5. */
    public synchronized boolean answerAdvertiserCsat(User user, Map<String, List<String>> form) {
        String rating = form.containsKey("rating") ? form.get("rating").get(0) : "";
        if (!rating.matches("[1-5]")) return false;
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", user.id);
        answer.addProperty("rating", Integer.parseInt(rating));
        answer.addProperty("comment", form.containsKey("comment") ? form.get("comment").get(0) : "");
        advertiserCsatAnswers.add(answer);
        return true;
    }

    /** The languages of the user's state, the one in use selected. */
    public JsonObject languageSheet(int locationId, User user) {
        JsonObject place = location(locationId);
        JsonObject state = place != null && place.has("state_obj") ? place.getAsJsonObject("state_obj") : place;
        String current = user == null ? null : str(user.settings, "preferred_locale");
        JsonArray languages = new JsonArray();
        if (state != null && state.has("language_configs")) {
            for (JsonElement l : state.getAsJsonArray("language_configs")) {
                JsonObject lang = l.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("title", lang.get("name"));
                item.add("locale", lang.get("locale"));
                item.addProperty("is_selected", current == null ? lang.get("is_selected").getAsBoolean()
                        : current.equals(lang.get("locale").getAsString()));
                languages.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("languages", languages);
        return o;
    }

    /** The seed's list under a key (header "banners", feed "ads"), under the name the app reads; empty if the seed has none. */
    public JsonObject seedList(String key, String name) {
        JsonObject o = new JsonObject();
        o.add(name, seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray());
        return o;
    }

    // ---- account deletion ----

    public synchronized void requestDeletion(String userId) {
        deletionRequests.add(userId);
    }

    public synchronized boolean deletionRequested(String userId) {
        return deletionRequests.contains(userId);
    }

    /** The settings tab: the signed-in user's profile header, then the seed's menu rows. */
    public synchronized JsonObject appMenu(User user) {
        JsonObject o = new JsonObject();
        if (user != null) {
            JsonObject profile = new JsonObject();
            profile.addProperty("user_name", str(user.profile, "name"));
            profile.addProperty("user_number", String.valueOf(user.phone));
            profile.addProperty("completion_status", missingFields(user).isEmpty());
            profile.add("package", new JsonArray());
            o.add("profile", profile);
        }
        o.add("menu_items", seed.getAsJsonArray("app_menu").deepCopy());
        return o;
    }

    /** Whether every mandatory profile field is saved. */
    public synchronized boolean profileComplete(User user) {
        return missingFields(user).isEmpty();
    }

    // ---- comments ----

    /** One of the app's own categories (jobs, news sections); null if there is none. */
    public JsonObject category(int id) {
        for (JsonElement c : seed.getAsJsonArray("app_categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** A news post of the seed with its categories and comment count; null if there is none. */
    public synchronized JsonObject post(int id) {
        for (JsonElement p : seed.getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("id").getAsInt() != id) continue;
            JsonObject o = p.getAsJsonObject().deepCopy();
            JsonArray categories = new JsonArray();
            for (JsonElement c : o.getAsJsonArray("categories")) categories.add(category(c.getAsInt()));
            o.add("categories", categories);
            // when it was posted, in the form the app's DateFormatter reads
            o.addProperty("created_on", Instant.parse(o.get("created_on").getAsString()).atOffset(ZoneOffset.UTC).format(APP_TIME));
            o.addProperty("num_comments", commentCounts.getOrDefault(String.valueOf(id), 0));
            return o;
        }
        return null;
    }

    /** The sticky notification cards of the seed for the state of the place named (a state or a city). */
    public JsonArray stickyNotifications(String locationId) {
        JsonObject place = locationId == null || !locationId.matches("[0-9]+") ? null : location(Integer.parseInt(locationId));
        JsonArray cards = new JsonArray();
        if (place == null) return cards;
        int stateId = (place.has("state_obj") ? place.getAsJsonObject("state_obj") : place).get("id").getAsInt();
        for (JsonElement card : seed.getAsJsonArray("sticky_notifications")) {
            if (card.getAsJsonObject().get("state_id").getAsInt() != stateId) continue;
            JsonObject copy = card.getAsJsonObject().deepCopy();
            // a card's picture and its thumbnail are named by their path here (media/sticky/<id>.png), which this server serves
            addressed(copy.getAsJsonArray("images"), "image", "thumb_url");
            cards.add(copy);
        }
        return cards;
    }

    /** The colours of a job's pictures (media/jobs/<job id>/<n>.png serves the nth). */
    public static final int[] JOB_PICTURE_COLOURS = {0xC62828, 0x2E7D32, 0xF9A825};

    /** A sticky card's or a job's picture: a plain one-colour PNG in place of their art, which is not served here. */
    public static byte[] picture(int colour) {
        BufferedImage picture = new BufferedImage(720, 360, BufferedImage.TYPE_INT_RGB);
        java.util.Arrays.fill(((DataBufferInt) picture.getRaster().getDataBuffer()).getData(), colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The user as the comment screen reads its author (the app's User names its fields so). */
    public synchronized JsonObject user(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("name", str(user.profile, "name"));
        o.addProperty("isVerified", false);
        return o;
    }

    /** Counts one more comment on a post and returns the new count. */
    public synchronized int commented(String postId) {
        return commentCounts.merge(postId, 1, Integer::sum);
    }

    // ---- helpers ----

    static Set<Integer> ids(String csv) {
        Set<Integer> ids = new HashSet<>();
        if (csv == null) return ids;
        for (String part : csv.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // an empty or non-numeric id names nothing
            }
        }
        return ids;
    }

    /** The ids a seeker's profile holds under a key; none without a seeker. */
    private static Set<String> saved(User user, String key) {
        return user == null ? Set.of() : strings(user.profile.get(key));
    }

    private static Set<String> strings(JsonElement e) {
        Set<String> out = new TreeSet<>();
        if (e == null || e.isJsonNull()) return out;
        Collection<JsonElement> items = new ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(items::add);
        else items.add(e);
        for (JsonElement i : items) out.add(i.getAsString());
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static final Gson GSON = new Gson();

    // ---- news feed, post likes, block reasons, downtime ----

    // each user's vote on a post (1 a like, -1 a dislike), by post and user id
    private final Map<Integer, Map<Integer, Integer>> postVotes = new HashMap<>();
    private JsonObject downtime;

    /**
     * A page of ten news posts of the seed, the list under the name the calling service reads, with the user's votes;
     * the post with id first leads the feed (none for -1 or no such post) and the rest keep their order.
     */
    public synchronized JsonObject newsFeed(int page, int first, String name, User user) {
        List<JsonElement> all = new ArrayList<>(seed.getAsJsonArray("posts").asList());
        all.sort((x, y) -> Boolean.compare(y.getAsJsonObject().get("id").getAsInt() == first, x.getAsJsonObject().get("id").getAsInt() == first));
        JsonArray results = new JsonArray();
        for (int i = Math.max(page - 1, 0) * 10; i < all.size() && results.size() < 10; i++) {
            JsonObject post = post(all.get(i).getAsJsonObject().get("id").getAsInt());
            results.add(votes(post, post.get("id").getAsInt(), user));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add(name, results);
        return o;
    }

    /**
     * The user's like (like_type 1) or dislike (-1) of a post: the same vote again takes it back, the other
     * replaces it; null if there is no such post.
     */
    public synchronized JsonObject like(User user, int postId, Map<String, List<String>> form) {
        if (post(postId) == null) return null;
        int type = Integer.parseInt(form.getOrDefault("like_type", List.of("1")).get(0).trim()) > 0 ? 1 : -1;
        Map<Integer, Integer> votes = postVotes.computeIfAbsent(postId, k -> new HashMap<>());
        if (!votes.remove(user.id, type)) votes.put(user.id, type);
        JsonObject o = new JsonObject();
        o.addProperty("post_id", postId);
        return votes(o, postId, user);
    }

    /** Adds a post's likes and dislikes and the user's own vote ("is_liked", 0 for none) to o. */
    private JsonObject votes(JsonObject o, int postId, User user) {
        Map<Integer, Integer> votes = postVotes.getOrDefault(postId, Map.of());
        o.addProperty("likes", votes.values().stream().filter(v -> v > 0).count());
        o.addProperty("dislikes", votes.values().stream().filter(v -> v < 0).count());
        o.addProperty("is_liked", user == null ? 0 : votes.getOrDefault(user.id, 0));
        return o;
    }

    /** The server's downtime status: the seed's (none running) until the operators set another. */
    public synchronized JsonObject downtime() {
        return downtime != null ? downtime.deepCopy() : seed.getAsJsonObject("downtime").deepCopy();
    }

    public synchronized void setDowntime(JsonObject status) {
        downtime = status;
    }

    /** The seed's value under a key as it stands (block reasons, guidelines). */
    public JsonElement seed(String key) {
        return seed.get(key).deepCopy();
    }

    // card actions

    /**
     * Changes a job's fields as its advertiser edits it (the call link "custom_link", the
     * "contact_preference", the "videos", ...); a null value removes the field, as the seed's jobs
     * have none of these.
     */
    public synchronized void editJob(int jobId, JsonObject fields) {
        JsonObject job = jobs.get(jobId);
        fields.entrySet().forEach(field -> {
            if (field.getValue().isJsonNull()) job.remove(field.getKey()); else job.add(field.getKey(), field.getValue());
        });
    }

    /** Posts a job as its advertiser does, or with null takes it down. */
    public synchronized void putJob(int jobId, JsonObject job) {
        if (job == null) jobs.remove(jobId); else jobs.put(jobId, job);
    }

    /** Replaces one of the seed's lists (header "banners", feed "ads"); null removes it. */
    public synchronized void setSeedList(String key, JsonArray items) {
        if (items == null) seed.remove(key); else seed.add(key, items);
    }

    /** Sets a job's share count (a run's own shares taken back). */
    public synchronized void setShares(int jobId, int count) {
        shares.put(jobId, count);
    }

    // the advertisers' job videos, by job
    private final Map<Integer, byte[]> videos = new HashMap<>();

    /** Keeps the video file an advertiser gives a job (the server serves it at v/<job id>.mp4), or with null removes it. */
    public synchronized void putVideo(int jobId, byte[] video) {
        videos.put(jobId, video);
    }

    /** A job's video file, null if it has none. */
    public synchronized byte[] video(int jobId) {
        return videos.get(jobId);
    }

    // uploads
    private final Map<Integer, JsonObject> seekerFiles = new LinkedHashMap<>();
    private int lastSeekerFileId;

    /** Keeps a seeker's document record and answers it with the place its file is to be put (as a signed URL is). */
    public synchronized JsonObject addSeekerRecord(User user, JsonObject record, String filePlace) {
        int id = ++lastSeekerFileId;
        JsonObject r = record.deepCopy();
        r.addProperty("id", id);
        r.addProperty("job_seeker_id", user.id);
        r.addProperty("presigned_url", filePlace + id + "/");
        seekerFiles.put(id, r);
        return r.deepCopy();
    }

    /** Replaces a seeker's own record (its file is to be put again at its place); null if the seeker has no such record. */
    public synchronized JsonObject replaceSeekerRecord(User user, int id, JsonObject record, String filePlace) {
        // A document's record is replaced under the document's id (the app's PUT names document_id), a resume's under its own
        for (JsonObject f : seekerFiles(user)) if (record.has("document_id") && String.valueOf(id).equals(str(f, "document_id"))) id = f.get("id").getAsInt();
        JsonObject old = seekerFiles.get(id);
        if (old == null || old.get("job_seeker_id").getAsInt() != user.id) return null;
        JsonObject r = record.deepCopy();
        r.addProperty("id", id);
        r.addProperty("job_seeker_id", user.id);
        r.addProperty("presigned_url", filePlace + id + "/");
        seekerFiles.put(id, r);
        return r.deepCopy();
    }

    /** Deletes a seeker's own record; false if the seeker has no such record. */
    public synchronized boolean deleteSeekerRecord(User user, int id) {
        JsonObject r = seekerFiles.get(id);
        return r != null && r.get("job_seeker_id").getAsInt() == user.id && seekerFiles.remove(id) != null;
    }

    // the contents of the files put at the records' places, by record id
    private final Map<Integer, byte[]> seekerFileContents = new HashMap<>();

    /** A file put at a record's place: its name and its contents. */
    public record SeekerFile(String name, byte[] contents) {
    }

    /** Puts a file (its name and contents) at a record's place; false if no record has that place. */
    public synchronized boolean putSeekerFile(int id, String fileName, byte[] file) {
        JsonObject r = seekerFiles.get(id);
        if (r == null || fileName == null) return false;
        r.addProperty("file", fileName);
        seekerFileContents.put(id, file);
        return true;
    }

    /** The file at a record's place; null if no record has that place (never made, or deleted) or none is put there. */
    public synchronized SeekerFile seekerFile(int id) {
        JsonObject r = seekerFiles.get(id);
        return r == null || !r.has("file") ? null : new SeekerFile(str(r, "file"), seekerFileContents.get(id));
    }

    // the files sent for submission attachments, by attachment id
    private final Map<Integer, byte[]> attachmentFiles = new HashMap<>();

    /** Keeps the file sent for a submission's attachment and answers the attachment with the file's name. */
    public synchronized JsonObject putAttachmentFile(int id, String fileName, byte[] file) {
        attachmentFiles.put(id, file);
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("file", fileName);
        return a;
    }

    /** The file sent for an attachment, null if none was. */
    public synchronized byte[] attachmentFile(int id) {
        return attachmentFiles.get(id);
    }

    /** A user's document records, each with the name of the file put at its place once it is there. */
    public synchronized List<JsonObject> seekerFiles(User user) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : seekerFiles.values()) if (r.get("job_seeker_id").getAsInt() == user.id) records.add(r.deepCopy());
        return records;
    }

    /**
     * The profile as the newer profile screen reads it: the seeker's name, number and photo, each filter section but the
     * category with its chosen option (qualification and experience also on their own), and the documents and assets
     * the seeker has.
     */
    public synchronized JsonObject profileV3(User user) {
        JsonObject o = new JsonObject();
        o.add("name", user.profile.get("name"));
        o.addProperty("phone_number", String.valueOf(user.phone));
        o.add("profile_pic", user.profile.get("profile_pic"));
        o.addProperty("is_premium", false);
        JsonArray details = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("filters")) {
            JsonObject section = s.getAsJsonObject();
            String key = section.get("key").getAsString();
            if (key.equals("job_category")) continue;
            JsonObject detail = new JsonObject();
            detail.add("id", section.get("id"));
            detail.addProperty("field_key", key);
            detail.add("title", section.get("title"));
            for (JsonElement opt : section.getAsJsonArray("options")) {
                JsonObject option = opt.getAsJsonObject();
                if (!strings(user.profile.get(key)).contains(option.get("id").getAsString())) continue;
                detail.add("value", option);
                if (key.equals("qualification") || key.equals("experience")) o.add(key, option.get("title"));
            }
            details.add(detail);
        }
        o.add("details", details);
        for (JsonElement record : seekerRecords(user)) {
            JsonArray had = new JsonArray();
            for (JsonElement option : record.getAsJsonObject().getAsJsonArray("options")) {
                if (option.getAsJsonObject().get("is_acknowledged").getAsBoolean()) had.add(option);
            }
            o.add(record.getAsJsonObject().get("id").getAsInt() == 1 ? "documents" : "assets", had);
        }
        o.add("resume", lastResume(user, "url"));
        return o;
    }

    // the last resume record, or none yet (the profile then offers the upload), its link under linkKey
    private JsonObject lastResume(User user, String linkKey) {
        JsonObject resume = new JsonObject();
        for (JsonObject r : seekerFiles(user)) {
            if (!"Resume".equals(str(r, "document_type"))) continue;
            resume.add("id", r.get("id"));
            resume.add("title", r.get("file_name"));
            resume.add(linkKey, r.get("presigned_url"));
        }
        return resume;
    }

    /** A bottom sheet's texts by its type (fraud_prevent); null for a type the seed has none for. */
    public JsonObject bottomSheet(String type) {
        JsonElement sheet = type == null ? null : seed.getAsJsonObject("bottom_sheets").get(type);
        return sheet == null ? null : sheet.getAsJsonObject().deepCopy();
    }

    // profile nudges

    /** The single choices of the job preferences, none mandatory: key, title, then each option's id and title. */
    private static final Object[][] PREFERENCE_CHOICES = {
            {"gender", "Gender", 801, "Male", 802, "Female"},
            {"work_time", "Work time", 811, "Day", 812, "Night"},
            {"shift_timing", "Shift timing", 821, "Morning", 822, "Evening"},
            {"salary", "Expected salary", 501, "Up to 10,000", 502, "10,000 - 20,000", 503, "Above 20,000"}};

    /**
     * The preference choices the seeker's profile edit opens pickers for: the single choices (the salary range, ids 501
     * on, among them), the work locations (the seed's states) and the job roles (those of the chosen categories, none
     * before one is chosen; not mandatory), the saved ones selected.
     */
    private void addPreferencePickers(User user, JsonObject preferences) {
        for (Object[] choice : PREFERENCE_CHOICES) {
            Set<String> chosen = strings(user.profile.get((String) choice[0]));
            JsonArray options = new JsonArray();
            for (int i = 2; i < choice.length; i += 2) {
                JsonObject option = new JsonObject();
                option.addProperty("id", (Integer) choice[i]);
                option.addProperty("title", (String) choice[i + 1]);
                option.addProperty("selected", chosen.contains(String.valueOf(choice[i])));
                options.add(option);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", (String) choice[1]);
            data.addProperty("is_mandatory", false);
            data.add("content_value", options);
            preferences.add((String) choice[0], data);
        }
        Set<String> places = strings(user.profile.get("locations"));
        JsonArray states = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("states")) {
            JsonObject state = new JsonObject();
            state.add("id", s.getAsJsonObject().get("id"));
            state.add("title", s.getAsJsonObject().get("title"));
            state.addProperty("selected", places.contains(s.getAsJsonObject().get("id").getAsString()));
            states.add(state);
        }
        JsonObject locations = new JsonObject();
        locations.addProperty("title", "Work locations");
        locations.addProperty("is_mandatory", false);
        locations.add("states", states);
        preferences.add("locations", locations);
        Set<String> categories = strings(user.profile.get("job_category"));
        JsonObject roles = jobRoles(String.join(",", categories), user).getAsJsonObject("job_role");
        if (categories.isEmpty()) roles.add("content_value", new JsonArray());
        roles.addProperty("is_mandatory", false);
        preferences.add("job_role", roles);
    }

    /** The profile form's courses (id, title) and each course's certificates (id, title, course id). */
    private static final Object[][] COURSES = {{601, "ITI"}, {602, "Diploma"}};
    private static final Object[][] CERTIFICATES = {{701, "Electrician", 601}, {702, "Fitter", 601}, {703, "Civil", 602}};

    /** The courses a seeker of a qualification picks from. */
    public JsonObject courses(int qualificationId) {
        JsonArray results = new JsonArray();
        for (Object[] c : COURSES) {
            JsonObject course = new JsonObject();
            course.addProperty("id", (Integer) c[0]);
            course.addProperty("title", (String) c[1]);
            course.addProperty("eng_title", (String) c[1]);
            course.addProperty("qualification_id", qualificationId);
            course.addProperty("is_selected", false);
            results.add(course);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    /** The certificates of one course. */
    public JsonObject certificates(int courseId) {
        JsonArray results = new JsonArray();
        for (Object[] c : CERTIFICATES) {
            if ((Integer) c[2] != courseId) continue;
            JsonObject certificate = new JsonObject();
            certificate.addProperty("id", (Integer) c[0]);
            certificate.addProperty("title", (String) c[1]);
            certificate.addProperty("eng_title", (String) c[1]);
            certificate.addProperty("course_id", courseId);
            certificate.addProperty("is_selected", false);
            results.add(certificate);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    /** The courses of a qualification and their certificates whose titles hold the query (case aside). */
    public JsonObject searchCourses(String query, int qualificationId) {
        String q = query == null ? "" : query.trim().toLowerCase();
        JsonArray results = new JsonArray();
        for (JsonElement course : courses(qualificationId).getAsJsonArray("results")) {
            // A course found by search is its own course, as a course picked from the list is.
            course.getAsJsonObject().add("course_id", course.getAsJsonObject().get("id"));
            if (course.getAsJsonObject().get("title").getAsString().toLowerCase().contains(q)) results.add(course);
            for (JsonElement certificate : certificates(course.getAsJsonObject().get("id").getAsInt()).getAsJsonArray("results")) {
                if (certificate.getAsJsonObject().get("title").getAsString().toLowerCase().contains(q)) results.add(certificate);
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    // workers and telemetry
    private final List<JsonObject> eventBatches = new ArrayList<>();
    private final List<JsonObject> networkSampleUploads = new ArrayList<>();

    /** A batch of app events (job impressions, card taps) posted to the data-ingestion service. */
    public synchronized void recordEventBatch(String subject, String action, JsonArray events) {
        JsonObject batch = new JsonObject();
        batch.addProperty("subject", subject);
        batch.addProperty("action", action);
        batch.add("events", events);
        eventBatches.add(batch);
    }

    public synchronized List<JsonObject> eventBatches() {
        return new ArrayList<>(eventBatches);
    }

    /** An upload of network samples with the device and SIM info they were taken on. */
    public synchronized void recordNetworkSamples(JsonObject upload) {
        networkSampleUploads.add(upload);
    }

    public synchronized List<JsonObject> networkSampleUploads() {
        return new ArrayList<>(networkSampleUploads);
    }
}

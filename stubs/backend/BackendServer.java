/*
 * Stand-in for the app's own backend (the server behind JobApiInterface, JobsAuthApiService,
 * CommonApiService, LocationApiService, JobsLanguageApiService, the LokalAds* and LokalApi*
 * services), which can't be had here. A plain JDK HTTP server on 127.0.0.1 that routes each call by
 * its method and path as the Retrofit annotations give them and answers from BackendStore.
 * A path is matched as it stands, then without its leading folders, so base URLs that carry a
 * path (such as .../user/) reach the same routes.
 * Start (from the project folder, after mvn compile): java -cp target/classes:<the gson jar> backend.BackendServer 8080
 *     (see the README)
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One call as a handler sees it. */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        /** The contents of a multipart form's file parts, by part name. */
        final Map<String, byte[]> files = new HashMap<>();
        String body = "";
        BackendStore.User user;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null ? null : v.get(0);
        }

        int qInt(String name, int fallback) {
            try {
                return Integer.parseInt(q(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        int pInt(String name) {
            return Integer.parseInt(path.get(name));
        }

        JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A status with a JSON body. */
    record Reply(int status, Object body) {
    }

    /** A web page (the advertisers' survey, which the app shows in a web view). */
    record Page(String html) {
    }

    /** The survey: a rating and a comment, sent with the user's token from the app's bridge; the bridge is told when it is done. */
    private static final String ADVERTISER_CSAT_PAGE = "<!doctype html><html><body><h3>How happy are you with the applicants to your jobs?</h3>"
            + "<form id=\"f\"><p><label><input type=\"radio\" name=\"rating\" value=\"1\">1</label> <label><input type=\"radio\" name=\"rating\" value=\"2\">2</label> "
            + "<label><input type=\"radio\" name=\"rating\" value=\"3\">3</label> <label><input type=\"radio\" name=\"rating\" value=\"4\">4</label> "
            + "<label><input type=\"radio\" name=\"rating\" value=\"5\">5</label></p><p><textarea name=\"comment\"></textarea></p><button>Send</button></form>"
            + "<script>f.onsubmit = function (e) { e.preventDefault(); fetch(location.href, {method: 'POST', headers: {Authorization: Android.getUserToken()}, "
            + "body: new URLSearchParams(new FormData(f))}).then(function (r) { if (r.ok) Android.onFinishFlow(); }); };</script></body></html>";

    interface Handler {
        Object handle(Call call);
    }

    private record Route(String method, Pattern pattern, List<String> names, boolean needsUser, Handler handler) {
    }

    private static final Reply NOT_FOUND = new Reply(404, error("Not found."));
    private static final Reply UNAUTHORIZED = new Reply(401, error("Authentication credentials were not provided."));

    public final BackendStore store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(BackendStore store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes();
    }

    /** Starts a server on the port given (0 picks a free one), seeded from seed.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(BackendStore.fromSeed(null), port);
        server.http.start();
        server.store.baseUrl = server.baseUrl();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that the app's URL settings take to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend: serving " + server.routes.size() + " routes at " + server.baseUrl());
    }

    private void on(String method, String path, Handler handler) {
        add(method, path, false, handler);
    }

    /** A route that answers 401 unless the call names a signed-in user. */
    private void onUser(String method, String path, Handler handler) {
        add(method, path, true, handler);
    }

    private void add(String method, String path, boolean needsUser, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            // every id the app puts in a path is a number, so a word (users/launch_config) is no id
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("(-?[0-9]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, needsUser, handler));
    }

    private void routes() {
        BackendStore s = store;

        // app shell, places and language
        on("GET", "common/job-app-menu", c -> s.appMenu(c.user));
        on("GET", "common/bottom_navigation_config", c -> {
            JsonObject o = new JsonObject();
            o.add("config_values", s.navbar());
            return o;
        });
        on("GET", "v3/locations", c -> s.locations(c.q("state_id") != null ? c.q("state_id") : c.q("location_id")));
        on("GET", "locations/locations/job_state_list", c -> s.locations(c.q("location_id")));
        on("GET", "v3/locations/{id}", c -> orNotFound(s.location(c.pInt("id"))));
        on("GET", "locations/is_available_in_multiple_languages", c -> s.languages(c.qInt("state_id", 0), c.user));
        on("GET", "locations/start_up_config", c -> s.startUpConfig(c.qInt("state_id", 0), c.qInt("location_id", 0), c.user));
        on("GET", "locations/locations/language_preference_bottomsheet", c -> s.languageSheet(c.qInt("location_id", 0), c.user));
        on("PATCH", "user/job-users/{id}", c -> sameUser(c, () -> s.updateSettings(c.user, c.form)));
        on("PATCH", "users/{id}", c -> sameUser(c, () -> s.updateSettings(c.user, c.form)));

        on("GET", "users/deletion_request_processed", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("request_received", s.deletionRequested(c.q("user_id")));
            return o;
        });
        on("POST", "users/remove", c -> {
            s.requestDeletion(text(c.json(), "user_id"));
            return new Reply(201, new JsonObject());
        });

        // OTP login and tokens
        on("POST", "app-login/otp/generate", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("message", "OTP sent");
            o.addProperty("random_uuid", s.sendOtp());
            return o;
        });
        on("POST", "app-login/otp/authentication", c -> {
            JsonObject payload = c.json().getAsJsonObject("payload");
            BackendStore.User user = payload == null ? null
                    : s.login(text(payload, "mobile_no"), text(payload, "otp"), text(payload, "name"));
            return user == null ? new Reply(400, error("Invalid OTP.")) : s.loginResponse(user);
        });
        on("POST", "token/refresh", c -> {
            BackendStore.User user = s.refresh(text(c.json(), "refresh"));
            return user == null ? UNAUTHORIZED : s.tokens(user);
        });
        on("POST", "auth-service/api/token/user-update", c -> {
            BackendStore.User user = s.upgrade(text(c.json(), "upgrade_key"));
            return user == null ? UNAUTHORIZED : s.tokens(user);
        });
        onUser("GET", "users/firebase_auth_token", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("firebase_auth_token", s.firebaseToken(c.user));
            return o;
        });
        on("POST", "reactions/call-records", c -> {
            s.recordCall(c.user, c.json());
            return new JsonObject();
        });

        // jobs feed, search and filters
        on("GET", "classifieds/classifieds/feed_v2", c -> s.withRenewItems(s.feed(c.qInt("page", 1),
                c.q("location_id"), c.q("category_id"), null, null, c.user), c.qInt("page", 1), c.user));
        on("GET", "classifieds/classifieds/feed_v1", c -> s.feed(c.qInt("page", 1), c.q("location_id"),
                c.q("category_id"), null, null, c.user));
        on("GET", "classifieds/classifieds", c -> s.feed(c.qInt("cursor", 1), c.q("location_id"),
                c.q("category_id"), null, null, c.user));
        on("POST", "classifieds/classifieds/apply_filters", c -> s.feed(c.qInt("page", 1),
                c.q("location_id"), null, filterMap(c.json()), null, c.user));
        on("POST", "classifieds/job_seeker/job_search_apply", c -> {
            JsonObject search = c.json();
            String category = text(search, "job_category");
            return s.feed(c.qInt("page", 1), text(search, "location_id"), category,
                    filterMap(search.getAsJsonObject("filters")), null, c.user);
        });
        on("GET", "classifieds/classifieds/promoted_jobs", c -> s.promoted(c.qInt("page", 1), c.q("location_id"), c.user));
        // the link of a renew item, opened in a browser
        on("GET", "classifieds/classifieds/{id}/renew", c -> orNotFound(s.renew(c.pInt("id"))));
        on("GET", "classifieds/classifieds/recommendations", c -> s.recommendations(c.qInt("classified_id", 0),
                c.qInt("page", 1), c.user));
        on("GET", "service_banner/banners/job_banner_list", c -> s.seedList("banners", "banner_cards"));
        on("GET", "ads/ads", c -> s.seedList("ads", "results"));
        on("GET", "classifieds/classifieds/filters", c -> s.filters(c.q("filter") == null ? null : c.qInt("filter", 0)));
        on("GET", "classifieds/classifieds/job_feed_search_and_filters", c -> s.searchAndFilters(c.user));
        on("POST", "classifieds/job_seeker/job_categories_and_locations_suggestions", c -> s.searchSuggestions(c.json()));
        on("GET", "classifieds/job_seeker/job_search_suggestion", c -> s.suggestions(c.q("q"), false, c.qInt("page", 1)));
        on("GET", "locations/cities/search_location_as_you_type", c -> s.suggestions(c.q("q"), true, c.qInt("page", 1)));

        // one job: read, view, share, save, apply
        on("GET", "classifieds/classifieds/{id}", c -> orNotFound(s.job(c.pInt("id"), c.user)));
        on("POST", "classifieds/classifieds/{id}/viewed", c -> {
            s.viewed(c.pInt("id"));
            return new JsonObject();
        });
        on("POST", "classifieds/classifieds/{id}/share", c -> {
            s.shared(c.pInt("id"));
            return new JsonObject();
        });
        // the job's video file, as its advertiser gave it
        on("GET", "v/{id}.mp4", c -> orNotFound(s.video(c.pInt("id"))));
        onUser("POST", "classifieds/classifieds/{id}/bookmark", c ->
                s.bookmark(c.user, c.pInt("id"), c.qInt("is_bookmark", 1) == 1) ? s.job(c.pInt("id"), c.user) : NOT_FOUND);
        onUser("POST", "classifieds/classifieds/{id}/apply", c ->
                s.apply(c.user, c.pInt("id")) ? s.job(c.pInt("id"), c.user) : NOT_FOUND);
        onUser("GET", "classifieds/classifieds/{id}/get_user_details", c ->
                s.userJobs(c.user, c.qInt("detail_type", 1), c.qInt("page", 1)));
        onUser("GET", "classifieds/classifieds/{id}/leads", c -> applicants(c));
        onUser("GET", "classifieds/classifieds/{id}/v3/leads", c -> applicants(c));
        onUser("GET", "classifieds/classifieds/get_applied_classifieds", c -> s.userJobs(c.user, 2, 1));

        // screening questions
        on("GET", "classifieds/seeker/screening", c -> orNotFound(s.questionBank(c.qInt("question_bank_id", 0))));
        onUser("POST", "classifieds/seeker/submit", c -> orNotFound(s.submitAnswers(c.user, c.json())));
        on("GET", "classifieds/job_seeker/job_filters_v2", c -> s.filterForm());

        // job-seeker profile
        onUser("GET", "classifieds/job_seeker", c -> s.jobPreferences(c.user));
        onUser("GET", "classifieds/job_seeker/profile", c -> s.profilePage(c.user));
        on("GET", "classifieds/job_seeker/get_job_roles", c -> s.jobRoles(c.q("category_id"), c.user));
        onUser("POST", "classifieds/job_seeker", c -> saveProfile(c, c.user.id));
        onUser("PATCH", "classifieds/job_seeker/{user_id}", c -> saveProfile(c, c.pInt("user_id")));
        // no job-seeker record yet answers 404 (the app's V3 profile check reads it so)
        onUser("GET", "classifieds/job_seeker/{user_id}", c -> c.user.id != c.pInt("user_id") ? applicantProfile(c)
                : c.user.profile.size() == 0 ? NOT_FOUND : s.profile(c.user));
        onUser("GET", "classifieds/v3/mandatory-profile/status", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", String.valueOf(s.profileComplete(c.user)));
            return o;
        });
        onUser("GET", "classifieds/job_seeker/{user_id}/user_job_stats", c -> sameUser(c, () -> s.stats(c.user)));
        onUser("GET", "classifieds/job_seeker/{user_id}/mandatory_profile_completion_status",
                c -> sameUser(c, () -> s.profileCompletion(c.user)));
        onUser("GET", "classifieds/job_seeker/{user_id}/mandatory_profile_completion_status_v2",
                c -> sameUser(c, () -> s.profileCompletion(c.user)));
        on("GET", "classifieds/v1/primary-job-roles", c -> s.primaryRoles(BackendStore.ids(String.join(",",
                c.query.getOrDefault("primary_role", List.of()))), "true".equals(c.q("skills")), c.qInt("page", 1), c.user));
        on("GET", "classifieds/v1/primary-job-roles/search", c -> s.searchRoles(c.q("q"), c.user));
        on("GET", "classifieds/job_seeker/get_job_role_suggestion", c -> s.jobRoleSuggestions(c.q("q"), c.qInt("page", 1), c.user));
        onUser("GET", "classifieds/job_seeker/{user_id}/status", c -> sameUser(c, () -> s.preferenceStatus(c.user)));
        onUser("GET", "classifieds/job_seeker/{user_id}/primary-job-roles", c -> sameUser(c, () -> s.selectedRoles(c.user)));
        on("POST", "classifieds/job_seeker/mandatory_profile_fields_v2", c -> s.profileForm(c.user));
        on("POST", "classifieds/v3/mandatory-profile", c -> s.profileForm(c.user));
        on("POST", "classifieds/job_seeker/get_primary_roles", c -> s.categoriesWithRoles(c.user));
        onUser("GET", "classifieds/v1/job-seeker-records", c -> s.seekerRecords(c.user));
        on("GET", "classifieds/v1/preferences", c -> s.preferences(c.user));
        onUser("GET", "classifieds/job_seeker/{user_id}/mandatory_profile_fields",
                c -> sameUser(c, () -> s.mandatoryProfileForm(c.user)));

        // reports and feedback on jobs
        on("GET", "classifieds/messages", c -> s.feedbackReasons());
        on("GET", "classifieds/recruiter_feedback", c -> s.feedbackReasons());
        on("GET", "classifieds/call_messages", c -> s.feedbackReasons());
        on("GET", "buy_and_sell/feedback_message", c -> s.feedbackReasons());
        on("POST", "classifieds/feedback", c -> feedback(s.recordFeedback(c.user, c.form)));
        on("POST", "classifieds/call_feedback", c -> feedback(s.recordFeedback(c.user, c.form)));
        onUser("GET", "classifieds/package/value_prop", c -> s.packages(c.user));
        onUser("POST", "payments/razorpay/order", c -> {
            JsonObject order = s.createOrder(c.user, Integer.parseInt(part(c, "package_id")), Integer.parseInt(part(c, "amount")));
            return order == null ? new Reply(400, error("Unknown package or amount.")) : new Reply(201, order);
        });
        onUser("POST", "payments/razorpay/validate", c -> s.validatePayment(c.user, Integer.parseInt(part(c, "order_row_id")),
                part(c, "razorpay_payment_id"), part(c, "razorpay_signature"))
                ? new JsonObject() : new Reply(400, error("Payment not verified.")));
        onUser("POST", "payments/razorpay/order_status", c -> orNotFound(s.orderStatus(c.user, Integer.parseInt(part(c, "order_row_id")))));
        onUser("GET", "classifieds/classifieds/advertiser_csat_form", c -> s.advertiserCsatForm(c.user, baseUrl() + "advertiser_csat/"));
        on("GET", "advertiser_csat", c -> new Page(ADVERTISER_CSAT_PAGE));
        onUser("POST", "advertiser_csat", c -> s.answerAdvertiserCsat(c.user, c.form) ? new JsonObject() : new Reply(400, error("A rating of 1 to 5 is required.")));
        on("GET", "submissions/guidelines/v1", c -> s.guidelines());
        on("POST", "reactions/feedback", c -> feedback(s.recordPostFeedback(c.user, c.form)));

        // posts and their comment counts (the comments themselves are kept by the Firestore stand-in)
        on("GET", "categories/{id}", c -> orNotFound(s.category(c.pInt("id"))));
        on("GET", "posts/sticky_notification", c -> s.stickyNotifications(c.q("location_id")));
        on("GET", "media/sticky/{id}.png", c -> BackendStore.picture(0x1565C0));
        on("GET", "media/jobs/{id}/{n}.png", c -> BackendStore.picture(BackendStore.JOB_PICTURE_COLOURS[c.pInt("n") - 1]));
        on("GET", "posts/{id}", c -> orNotFound(s.post(c.pInt("id"))));
        onUser("GET", "users/{id}", c -> sameUser(c, () -> s.user(c.user)));
        on("POST", "posts/{id}/commented", c -> count(s.commented(c.path.get("id"))));
        on("POST", "misc_content/polls/{id}/commented", c -> count(s.commented("poll-" + c.path.get("id"))));

        // news feed, comments' block reasons and the downtime status
        on("GET", "news/feed/home", c -> s.newsFeed(c.qInt("page", 1), c.qInt("post_id", -1), "result", c.user));
        on("GET", "posts", c -> s.newsFeed(c.qInt("page", 1), c.qInt("post_id", -1), "results", c.user));
        onUser("POST", "posts/{id}/like", c -> orNotFound(s.like(c.user, c.pInt("id"), c.form)));
        on("POST", "posts/{id}/share", c -> s.post(c.pInt("id")) == null ? NOT_FOUND : new JsonObject());
        on("GET", "community/{id}/rejection_reasons", c -> s.seed("community_rejection_reasons"));
        on("GET", "lokalapp", c -> s.downtime());

        // uploads
        onUser("POST", "classifieds/v1/job-seeker-records", c -> new Reply(201, s.addSeekerRecord(c.user, c.json(), baseUrl() + "seeker-files/")));
        onUser("PUT", "classifieds/v1/job-seeker-records/{id}", c -> orNotFound(s.replaceSeekerRecord(c.user, c.pInt("id"), c.json(), baseUrl() + "seeker-files/")));
        onUser("DELETE", "classifieds/v1/job-seeker-records/{id}", c -> s.deleteSeekerRecord(c.user, c.pInt("id")) ? new JsonObject() : NOT_FOUND);
        on("PUT", "seeker-files/{id}", c -> s.putSeekerFile(c.pInt("id"), part(c, "file"), c.files.get("file")) ? new JsonObject() : NOT_FOUND);
        // the file put there, as the link the advertiser opens fetches it
        on("GET", "seeker-files/{id}", c -> orNotFound(s.seekerFile(c.pInt("id"))));
        // a submission's attachment file, sent by the upload service (the ads routes submissions/, buy_and_sell/ and
        // business_listings/attachments/<id>/ reach it without their leading folder)
        onUser("PATCH", "attachments/{id}", c -> c.files.containsKey("file")
                ? s.putAttachmentFile(c.pInt("id"), part(c, "file"), c.files.get("file")) : new Reply(400, error("No file.")));
        on("GET", "common/get_bottomsheet_config", c -> orNotFound(s.bottomSheet(c.q("type"))));
        onUser("GET", "classifieds/job_seeker/v3/profile", c -> s.profileV3(c.user));

        // profile nudges
        on("GET", "classifieds/v1/courses", c -> s.courses(c.qInt("qualification_id", 0)));
        on("GET", "classifieds/v1/certificates", c -> s.certificates(c.qInt("course_id", 0)));
        on("GET", "classifieds/v1/courses/search", c -> s.searchCourses(c.q("q"), c.qInt("qualification_id", 0)));

        // workers and telemetry
        on("POST", "munch/v1/jobanalytics/batch", c -> {
            if (c.q("subject") == null || c.q("action") == null) return new Reply(400, error("subject and action are required."));
            s.recordEventBatch(c.q("subject"), c.q("action"), JsonParser.parseString(c.body).getAsJsonArray());
            return new JsonObject();
        });
        // the upload address the remote config gives the app's network sampling (sample_upload_url)
        on("POST", "network_samples", c -> {
            JsonObject upload = c.json();
            if (!upload.has("samples")) return new Reply(400, error("No samples."));
            s.recordNetworkSamples(upload);
            return new JsonObject();
        });
    }

    private Object applicants(Call c) {
        JsonObject list = store.applicants(c.user, c.pInt("id"), c.qInt("page", 1));
        if (list == null) return NOT_FOUND;
        return list.has("results") ? list : new Reply(403, error("Only the job's advertiser sees its applicants."));
    }

    /** Another user's profile: for the advertiser of a job they applied to only. */
    private Object applicantProfile(Call c) {
        JsonObject profile = store.applicantProfile(c.user, c.pInt("user_id"));
        return profile == null ? new Reply(403, error("Only the advertiser of a job they applied to sees their profile.")) : profile;
    }

    private static String part(Call c, String name) {
        List<String> v = c.form.get(name);
        return v == null ? null : v.get(0);
    }

    private Object saveProfile(Call c, int userId) {
        return sameUser(c, () -> {
            JsonObject fields = c.form.isEmpty() ? c.json() : new JsonObject();
            c.form.forEach((k, v) -> fields.addProperty(k, v.get(0)));
            store.saveProfile(c.user, fields);
            return store.savedPreferences(c.user);
        }, userId);
    }

    private Object sameUser(Call c, java.util.function.Supplier<Object> action) {
        String id = c.path.containsKey("user_id") ? c.path.get("user_id") : c.path.get("id");
        return sameUser(c, action, Integer.parseInt(id));
    }

    /** Runs an action on a user's own record only. */
    private static Object sameUser(Call c, java.util.function.Supplier<Object> action, int userId) {
        if (c.user == null) return UNAUTHORIZED;
        return c.user.id == userId ? action.get() : new Reply(403, error("You may only change your own record."));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            reply = new Reply(400, error(String.valueOf(e.getMessage())));
        }
        boolean page = reply.body() instanceof Page;
        boolean video = reply.body() instanceof byte[];
        BackendStore.SeekerFile file = reply.body() instanceof BackendStore.SeekerFile f ? f : null;
        byte[] out = file != null ? file.contents() : video ? (byte[]) reply.body() : (page ? ((Page) reply.body()).html() : BackendStore.GSON.toJson(reply.body())).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(file.name()), "application/octet-stream") : video ? (ex.getRequestURI().getPath().endsWith(".png") ? "image/png" : "video/mp4") : page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Route route = null;
        Matcher found = null;
        boolean pathKnown = false;
        for (String tail = path; route == null; tail = tail.substring(tail.indexOf('/') + 1)) {
            for (Route r : routes) {
                Matcher m = r.pattern().matcher(tail);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method().equals(ex.getRequestMethod())) continue;
                if (route == null || r.names().size() < route.names().size()) {
                    route = r;
                    found = m;
                }
            }
            if (!tail.contains("/")) break;
        }
        if (route == null) {
            System.out.println("backend: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
            return pathKnown ? new Reply(405, error("Method not allowed.")) : NOT_FOUND;
        }

        Call call = new Call();
        for (int i = 0; i < route.names().size(); i++) call.path.put(route.names().get(i), found.group(i + 1));
        parsePairs(ex.getRequestURI().getRawQuery(), call.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), call.form, call.files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(raw, StandardCharsets.UTF_8), call.form);
        } else {
            call.body = new String(raw, StandardCharsets.UTF_8);
        }
        // The app's JWT client signs with "JWT-AUTHORIZATION: Bearer <access>"; uploads send "Authorization".
        String auth = ex.getRequestHeaders().getFirst("JWT-AUTHORIZATION");
        call.user = store.userFor(auth != null && !auth.endsWith(" null") ? auth : ex.getRequestHeaders().getFirst("Authorization"));
        if (route.needsUser() && call.user == null) return UNAUTHORIZED;
        // a place the call names is the user's place, as the feed's search bar shows it
        if (call.user != null) store.namedPlace(call.user, call.q("state_id"), call.q("location_id"));
        Object result = route.handler().handle(call);
        return result instanceof Reply r ? r : new Reply(200, result);
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Reads the named parts of a multipart form; a file part keeps its file name as its value, and its contents in files. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, List<String>> into, Map<String, byte[]> files) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            boolean isFile = file.find();
            if (isFile) files.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            String value = isFile ? file.group(1) : part.substring(split + 4).replaceAll("\r\n$", "");
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value.replaceAll("^\"|\"$", ""));
        }
    }

    /** A filter body: section id or key to a list of option ids. */
    private static Map<String, List<Integer>> filterMap(JsonObject body) {
        Map<String, List<Integer>> filters = new HashMap<>();
        if (body == null) return filters;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsInt());
            filters.put(e.getKey(), ids);
        }
        return filters;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Object orNotFound(Object body) {
        return body == null ? NOT_FOUND : body;
    }

    private static Object feedback(Integer id) {
        if (id == null) return new Reply(400, error("Unknown reason."));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return new Reply(201, o);
    }

    private static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_count", n);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

}

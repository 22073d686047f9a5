/*
 * Opens the app's screens one at a time under Robolectric, each with the intent the app starts it
 * with. It checks what each screen shows, what it starts and what reaches the backend. open() sets
 * the class on the given intent, builds and sets up the activity, and idles the main looper, while
 * StartApp.waitFor covers work that finishes off the main thread. Tests that involve accounts sign
 * in through SignedInSeeker and seed or read HostApplication.backend().store. The news tests share
 * openNews, newsCard and newsPager to reach the card on screen, and MediaStoreProvider serves the
 * gallery tests from an in-memory SQLite database.
 */
package get.lokal.localnews.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import app.adapters.FeedbackOptionAdapter;
import app.binding3.JobApplicantBinding;
import app.binding3.ReportBottomSheetBinding;
import app.binding4.ActionButtonBinding;
import app.binding4.CardProfileBinding;
import app.dialog.PermissionDialog;
import app.dialog.ShareScreenshotDialog;
import app.hilt.fragments.LanguageSwitchHostDialog;
import app.ui.NewsFragment;
import app.webbridge.WebFormJsInterface;
import backend.BackendServer;
import backend.BackendStore;
import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import dialogs.CommentBlockDialogFragment;
import get.lokal.localjobs.R;
import get.lokal.localnews.aaa_new.ui.activity.AppExitActivity;
import get.lokal.localnews.activities.classifieds.ViewProfileActivity;
import get.lokal.localnews.activities.feedback.ClassifiedFeedbackActivity;
import get.lokal.localnews.activities.feedback.ClassifiedJobReportActivity;
import get.lokal.localnews.activities.feedback.FeedbackActivity;
import get.lokal.localnews.activities.gallery.GalleryActivity;
import get.lokal.localnews.activities.gallery.ImageEditActivity;
import get.lokal.localnews.activities.notificationhub.NotificationHubActivity;
import get.lokal.localnews.activities.submission.profile.guidelines.SubmissionGuidelineActivity;
import get.lokal.localnews.activities.submission.submission_categories.JobsDocumentUploadWebActivity;
import get.lokal.localnews.activities.submission.zoom.ZoomActivity;
import get.lokal.localnews.classifiedservice.JobsActivity;
import get.lokal.localnews.classifiedservice.jobs.JobApplicantActivity;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPreferenceFragment;
import lokal.feature.jobs.SignedInSeeker;
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified;
import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.comment.CommentUser;
import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.models.feedback.FeedbackOption;
import lokal.libraries.common.viewmodel.SingleClickViewModel;
import app.feed.events.PostAction;
import app.feed4.SwipeGenericAdapter;
import lokal.libraries.common.localDb.NotificationRoomDb;
import lokal.libraries.common.utils.PrefUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import setup.PermissionUtils;
import start.HostApplication;
import start.StartApp;
import ui.report.ReportBottomSheetFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

/** The app's own screens (package get.lokal.localnews), each opened from the intent the app starts it with. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** A device past onboarding: an Android id, and the state chosen on the location screen. */
    @Before
    public void onboardedDevice() {
        // commit() writes synchronously, so the state is in preferences before any screen is built
        // in a test.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("selected_location_state", "Telangana").putInt("selected_location_state_id", 1).commit();
    }

    /**
     * Only the class is set on the intent and its action is kept, so a screen that branches on the
     * action still sees it. setup() takes the activity through create, start and resume, and the
     * idle then runs what those steps posted before the caller reads any views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(context, type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * isShown is false if the view or any of its ancestors is not visible. An id that the screen
     * lacks also counts as not visible, so assertTrue fails cleanly instead of throwing.
     */
    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void exitScreenShowsThenClosesWithOk() {
        Activity a = open(AppExitActivity.class, new Intent("com.android.local.AppExitActivity.action.VIEW"));
        assertTrue(visible(a, R.id.title));
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Advancing the main looper by 1600 ms lets any delayed finish run. After that, the screen
        // must be finishing and must carry RESULT_OK as its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void webViewLoadsTheLink() {
        Activity a = open(WebViewActivity.class, new Intent().putExtra("extra.url", "https://jobs.example/terms"));
        WebView web = a.findViewById(R.id.web_view_content);
        // The shadow keeps the last URL passed to the WebView, so this checks that the extra
        // reached it unchanged.
        assertEquals("https://jobs.example/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void advertiserFeedbackLoadsAnAllowedHost() {
        // The stored allow list holds only the link's host, jobs.example, so this is the allowed
        // case.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("valid_hosts_for_web_view", new HashSet<>(Collections.singleton("jobs.example"))).commit();
        Activity a = open(AdvertiserFeedbackWebViewActivity.class,
                new Intent("com.android.local.AdvertiserFeedbackWebview.action.VIEW")
                        .putExtra("uri", "https://jobs.example/feedback/form").putExtra("source", 2));
        WebView web = a.findViewById(R.id.webview_content);
        assertEquals("https://jobs.example/feedback/form", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void jobsWebViewSendsTheUsersToken() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("jwt_access_token", "Bearer t0k3n")
                .putStringSet("valid_hosts_for_web_view", new HashSet<>(Collections.singleton("jobs.example"))).commit();
        Activity a = open(JobWebViewActivity.class, new Intent("com.android.localjobs.action.internalwebview.VIEW")
                .putExtra("uri", "https://jobs.example/hire/"));
        WebView web = a.findViewById(R.id.webview_content);
        assertEquals("https://jobs.example/hire/", shadowOf(web).getLastLoadedUrl());
        // The token is stored with its Bearer prefix and is expected word for word as the
        // Authorization header of that same load.
        assertEquals("Bearer t0k3n", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void commentsOfAPostWithoutCommentsShowTheEmptyState() throws Exception {
        Post post = new Post();
        post.setId(7);
        Activity a = open(CommentActivity.class, new Intent("com.android.local.comment.ACTION_VIEW")
                .putExtra("post", post).putExtra("is_commenting_extra", false));
        // Comments load off the main thread, so the test polls until the empty state view is
        // shown.
        assertTrue(StartApp.waitFor(() -> visible(a, R.id.empty_state)));
    }

    /**
     * The 360dp-wide xxhdpi configuration fixes the pixel sizes. At a density of 3, 48 dp is 144
     * px, which is the width asserted for Send below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCommentsReportLikeAndReplyAndTheBoxsSendTakeAFingerOnTheirWords() throws Exception {
        Comment comment = new Comment();
        comment.setCommentStr("Good news");
        comment.setDirectComment(true);
        comment.setCreatedTime(Timestamp.now());
        comment.setUser(new CommentUser(5, "Sita", ""));
        // The comment is written under posts/8/comments before the screen opens for post 8, so the
        // list has a row to act on. set() is not awaited, and the wait on the child count covers
        // that.
        FirebaseFirestore.getInstance().collection("posts").document("8").collection("comments").document().set(comment);
        Post post = new Post();
        post.setId(8);
        CommentActivity a = open(CommentActivity.class, new Intent("com.android.local.comment.ACTION_VIEW")
                .putExtra("post", post).putExtra("is_commenting_extra", false));
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        assertTrue(StartApp.waitFor(() -> comments.getChildCount() > 0));
        View window = a.getWindow().getDecorView();
        SignedInSeeker.INSTANCE.layOut(window);
        SignedInSeeker.INSTANCE.tapWord(window, context.getString(R.string.report));
        // The report tap is expected to open a popup window, read from the application's shadow as
        // the latest one shown.
        assertTrue(shadowOf(context).getLatestPopupWindow().isShowing());
        // a signed-out user's like asks them to log in
        SignedInSeeker.INSTANCE.tapWord(window, context.getString(R.string.like));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName()));
        SignedInSeeker.INSTANCE.tapWord(window, context.getString(R.string.reply));
        assertEquals("Replying to Sita", ((TextView) a.findViewById(R.id.reply_info_text)).getText().toString());
        // the box reads its hint; once it holds words, Send shows after it and a finger on Send takes them
        EditText box = a.findViewById(R.id.comment_str_edittext);
        assertEquals(context.getString(R.string.comment_hint), box.getHint().toString());
        box.setText("Thanks");
        // Layout runs again after setText, so the new bounds of Send are measured before they are
        // compared.
        SignedInSeeker.INSTANCE.layOut(window);
        View send = ((View) box.getParent()).findViewById(R.id.add_comment);
        // Send must start at or to the right of the box's right edge and lie within its top and
        // bottom, so both sit on one row with Send after the box.
        assertTrue(send.getLeft() >= box.getRight() && send.getTop() >= box.getTop() && send.getBottom() <= box.getBottom());
        // on a 360dp phone, Send is wider than a finger (48dp)
        assertTrue(send.getWidth() >= 144);
        SignedInSeeker.INSTANCE.tapWord(window, context.getString(R.string.send));
        // An empty box shows that Send took the text.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void advertiserOpensTheProfileOfAnApplicantFromTheList() throws Exception {
        // One who applied to the seed's job 1001 from Hyderabad, then its advertiser, who taps them in the job's applicants.
        SignedInSeeker.INSTANCE.signIn(context, 9123400077L);
        // Signing in as the applicant yields a lokal_token. The backend store finds the user by
        // that token, then saves a profile, sets a location and applies to job 1001 for them.
        BackendServer server = HostApplication.backend();
        BackendStore.User seeker = server.store.userFor(PrefUtils.getString(context, "lokal_token"));
        server.store.saveProfile(seeker, JsonParser.parseString("{\"name\": \"Ravi\", \"job_category\": [\"101\"], \"job_type\": [\"201\"], "
                + "\"qualification\": [\"301\"], \"experience\": [\"402\"], \"job_role\": [\"10102\"], \"locations\": [\"11\", \"21\"]}").getAsJsonObject());
        server.store.updateSettings(seeker, Map.of("location", List.of("11")));
        server.store.apply(seeker, 1001);
        // The id is read before signing in as the advertiser, so it is the applicant's own.
        int applicantId = Integer.parseInt(PrefUtils.getString(context, "lokal_id"));
        SignedInSeeker.INSTANCE.signIn(context, 9000000001L);
        JobApplicantActivity list = open(JobApplicantActivity.class,
                new Intent("com.android.localjobs.job.applicant.action.VIEW").putExtra("classified_id_extra", 1001));
        SignedInSeeker.INSTANCE.settle(list);
        // The applicants list lives in the JobSeekerPreferenceFragment inside the screen, and
        // get() throws if none is attached.
        Fragment page = list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof JobSeekerPreferenceFragment).findFirst().get();
        RecyclerView applicants = JobApplicantBinding.bind(page.requireView()).recyclerView;
        View row = null;
        // The loop stops at the first row whose detail starts with "Hyderabad, ". Each position
        // must already have a laid-out view holder, or .itemView throws. If no row matches, row
        // stays null and the width check below fails.
        for (int i = 0; row == null && i < applicants.getAdapter().getItemCount(); i++) {
            View item = applicants.findViewHolderForAdapterPosition(i).itemView;
            if (CardProfileBinding.bind(item).detailView.getText().toString().startsWith("Hyderabad, ")) row = item;
        }
        // A row as wide as the fragment's view shows that the card is laid out across the full
        // width.
        assertEquals(page.requireView().getWidth(), row.getWidth());
        // when they applied, and their experience (1-3) in years
        assertEquals("Hyderabad, " + context.getString(R.string.just_now), CardProfileBinding.bind(row).detailView.getText().toString());
        assertEquals("1-3 years", CardProfileBinding.bind(row).captionView.getText().toString());
        assertEquals(context.getString(R.string.call_label), CardProfileBinding.bind(row).labelView.getText().toString());
        row.performClick();

        Intent profile = shadowOf(list).getNextStartedActivity();
        // The started intent must carry the applicant's id under job_seeker_id_extra. A missing
        // extra yields -1, which fails the comparison.
        assertEquals(applicantId, profile.getIntExtra("job_seeker_id_extra", -1));
        // The profile screen is opened from that very intent, as the list would start it.
        Activity a = open(ViewProfileActivity.class, profile);
        assertTrue(StartApp.waitFor(() -> "Ravi".equals(((TextView) a.findViewById(R.id.tvEditPrefUserName)).getText().toString())));
        assertEquals("9123400077", ((TextView) a.findViewById(R.id.tvEditPrefUserNumber)).getText().toString());
        // the preferences they saved: the role they chose (of the Driver jobs), their work places and job type
        assertEquals("Heavy vehicle driver", ((TextView) a.findViewById(R.id.tvPreferredJobValue)).getText().toString());
        assertEquals("Hyderabad,Visakhapatnam", ((TextView) a.findViewById(R.id.tvPreferredLocationValue)).getText().toString());
        assertEquals("Full time", ((TextView) a.findViewById(R.id.tvJobTypeValue)).getText().toString());
        // a finger on Call dials them
        shadowOf(context).grantPermissions(Manifest.permission.CALL_PHONE);
        SignedInSeeker.INSTANCE.layOut(a.getWindow().getDecorView());
        SignedInSeeker.INSTANCE.tapWord(a.getWindow().getDecorView(), context.getString(R.string.call_label));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9123400077", call.getDataString());
    }

    @Test
    public void applicantProfileThatCannotBeReadShowsTheRetryState() throws Exception {
        Activity a = open(ViewProfileActivity.class, new Intent("com.android.localjobs.jobSeeker.action.VIEW")
                .putExtra("job_seeker_id_extra", 3).putExtra("classified_extra", new BaseClassified())
                .putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", "Hyderabad"));
        // The profile read for this id is expected to fail, after which the screen shows the empty
        // container with generic_error as its header.
        assertTrue(StartApp.waitFor(() -> visible(a, R.id.empty_container)));
        assertEquals(context.getString(R.string.generic_error),
                ((TextView) a.findViewById(R.id.empty_container).findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void applicantProfileThatCouldNotBeReadShowsOnRetry() throws Exception {
        // an applicant to the seed's job 1001, whose profile someone else opens first
        SignedInSeeker.INSTANCE.signIn(context, 9123400078L);
        BackendServer server = HostApplication.backend();
        BackendStore.User seeker = server.store.userFor(PrefUtils.getString(context, "lokal_token"));
        server.store.saveProfile(seeker, JsonParser.parseString("{\"name\": \"Sita\", \"job_category\": [\"101\"], \"job_type\": [\"201\"], "
                + "\"qualification\": [\"301\"], \"experience\": [\"402\"], \"job_role\": [\"10102\"], \"locations\": [\"11\"]}").getAsJsonObject());
        server.store.apply(seeker, 1001);
        int applicantId = Integer.parseInt(PrefUtils.getString(context, "lokal_id"));
        SignedInSeeker.INSTANCE.signIn(context, 9000000002L);
        Activity a = open(ViewProfileActivity.class, new Intent("com.android.localjobs.jobSeeker.action.VIEW")
                .putExtra("job_seeker_id_extra", applicantId).putExtra("classified_extra", new BaseClassified()));
        assertTrue(StartApp.waitFor(() -> visible(a, R.id.empty_container)));
        // the job's advertiser signs in on the device and taps the retry state
        SignedInSeeker.INSTANCE.signIn(context, 9000000001L);
        // The click on the empty container is the retry. It must fetch again under the sign-in
        // that is now current, so the name shows and the container hides.
        a.findViewById(R.id.empty_container).performClick();
        assertTrue(StartApp.waitFor(() -> "Sita".equals(((TextView) a.findViewById(R.id.tvEditPrefUserName)).getText().toString())));
        assertFalse(visible(a, R.id.empty_container));
    }

    /** The reasons come from the backend stand-in's seed (four top-level reasons). */
    private static boolean reasonsListed(Activity a) {
        // The adapter can be null until the screen has loaded its options, so it is checked before
        // the count. Exactly four items counts as listed.
        RecyclerView.Adapter<?> options = ((RecyclerView) a.findViewById(R.id.options_list)).getAdapter();
        return visible(a, R.id.main_container) && options != null && options.getItemCount() == 4;
    }

    @Test
    public void classifiedFeedbackListsTheReasons() throws Exception {
        Activity a = open(ClassifiedFeedbackActivity.class,
                new Intent("com.android.localjobs.classified_feedback.action.VIEW").putExtra("classified_extra", new BaseClassified()));
        assertTrue(StartApp.waitFor(() -> reasonsListed(a)));
    }

    @Test
    public void aTickedFeedbackReasonsRowScrolledOntoAnotherReasonShowsThatReasonUnticked() {
        // FeedbackOptionAdapter as ClassifiedFeedbackActivity makes it, in a list 400 pixels high, with thirty reasons
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter starts empty and gets its thirty options later through setOptions. The click
        // callback does nothing, since only the checkbox state is checked.
        FeedbackOptionAdapter adapter = new FeedbackOptionAdapter(host, new ArrayList<>(), (position, option) -> { });
        RecyclerView list = SignedInSeeker.INSTANCE.showList(host, adapter, 400);
        StringBuilder reasons = new StringBuilder("[");
        // Builds a JSON array of thirty objects, with ids 1 to 30 and titles "Reason 1" to "Reason
        // 30". The comma goes before every element except the first, giving, for example, [{"id":
        // 1, "title": "Reason 1"}, {"id": 2, ...}].
        for (int i = 1; i <= 30; i++) reasons.append(i > 1 ? ", " : "").append("{\"id\": ").append(i).append(", \"title\": \"Reason ").append(i).append("\"}");
        adapter.setOptions(new Gson().fromJson(reasons.append("]").toString(), new TypeToken<List<FeedbackOption>>() {}.getType()));
        SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());
        // The first visible row holds Reason 1. Its CheckBox is kept and followed as the
        // RecyclerView recycles the row's view for other positions.
        CheckBox box = list.getChildAt(0).findViewById(R.id.option);
        box.performClick();
        assertTrue(box.isChecked());

        // a finger scrolls the list until the first reason's row shows another reason
        for (int i = 0; i < 10 && (list.indexOfChild((View) box.getParent()) < 0 || box.getText().toString().equals("Reason 1")); i++) {
            SignedInSeeker.INSTANCE.drag(list, 0f, -300f);
            SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());
        }
        assertTrue(list.indexOfChild((View) box.getParent()) >= 0);
        assertFalse(box.getText().toString().equals("Reason 1"));
        // The reused row must not carry Reason 1's tick over to the reason it now shows.
        assertFalse(box.isChecked());

        // that reason is picked, and the finger scrolls back to the first one
        box.performClick();
        // Drags the list down by 300 px, at most ten times, until adapter position 0 is the first
        // child again.
        for (int i = 0; i < 10 && list.getChildAdapterPosition(list.getChildAt(0)) > 0; i++) {
            SignedInSeeker.INSTANCE.drag(list, 0f, 300f);
            SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());
        }
        CheckBox first = list.getChildAt(0).findViewById(R.id.option);
        assertEquals("Reason 1", first.getText().toString());
        // Once another reason has been picked, Reason 1 must show unticked.
        assertFalse(first.isChecked());
    }

    @Test
    public void buyAndSellFeedbackListsTheReasons() throws Exception {
        Activity a = open(ClassifiedFeedbackActivity.class,
                new Intent("com.android.localjobs.classified_feedback.action.VIEW_BUY_AND_SELL").putExtra("classified_extra", new BaseClassified()));
        assertTrue(StartApp.waitFor(() -> reasonsListed(a)));
    }

    @Test
    public void jobReportListsTheReasonsAndSendsTheReport() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("phonenumber", "9876543210").commit();
        // Gson builds the classified with just an id and a title, so job 1001 is the one being
        // reported.
        BaseClassified job = new Gson().fromJson("{\"id\": 1001, \"title\": \"Cab driver\"}", BaseClassified.class);
        Activity a = open(ClassifiedJobReportActivity.class,
                new Intent("com.android.localjobs.classified_report.action.VIEW").putExtra("classified_extra", job));
        assertTrue(StartApp.waitFor(() -> reasonsListed(a)));
        a.findViewById(R.id.send_button).performClick();
        assertTrue(StartApp.waitFor(a::isFinishing));
        // The report must finish the screen and leave feedback_sending_successful as the latest
        // toast.
        assertEquals(a.getString(R.string.feedback_sending_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postFeedbackIsSentWithTheStoredNumber() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("phonenumber", "9876543210").commit();
        Post post = new Post();
        post.setId(77);
        Activity a = open(FeedbackActivity.class, new Intent("com.android.local.feedback.action.VIEW").putExtra("post", post));
        // The number field is prefilled from the phonenumber preference stored above.
        assertEquals("9876543210", ((EditText) a.findViewById(R.id.number_edittext)).getText().toString());
        ((EditText) a.findViewById(R.id.feedback_edittext)).setText("The bus routes are wrong");
        List<JsonObject> received = HostApplication.backend().store.postFeedback;
        // The size before sending lets the wait detect the one new entry.
        int before = received.size();
        a.findViewById(R.id.send_button).performClick();
        // LokalApiRepository.sendFeedback2 sends the post id, the text and the number as its message, action and reason
        assertTrue(StartApp.waitFor(() -> received.size() > before));
        // The newest entry is the one this send produced.
        JsonObject sent = received.get(received.size() - 1);
        assertEquals("The bus routes are wrong", sent.get("action").getAsString());
        assertEquals("9876543210", sent.get("reason").getAsString());
        // The answer comes back on the main thread: a thank-you toast, and the screen closes.
        assertTrue(StartApp.waitFor(a::isFinishing));
    }

    @Test
    public void feedbackOnAPostWithoutExtrasOpensTheForm() {
        // With no post extra, the form must still show and the screen must not finish.
        Activity a = open(FeedbackActivity.class, new Intent("com.android.local.feedback.action.VIEW"));
        assertFalse(a.isFinishing());
        assertTrue(visible(a, R.id.feedback_edittext));
    }

    @Test
    public void galleryWithStorageAccessListsFolders() {
        // The permissions that PermissionUtils.getRequiredPermissions lists are granted, so the
        // gallery opens instead of finishing.
        shadowOf(context).grantPermissions(PermissionUtils.getRequiredPermissions());
        Activity a = open(GalleryActivity.class, new Intent());
        assertFalse(a.isFinishing());
        RecyclerView grid = a.findViewById(R.id.galleryRV);
        assertNotNull(grid.getAdapter());
        // back, the title's icon, the title and the toolbar side by side above the grid; Done waits for a pick
        SignedInSeeker.INSTANCE.layOut(a.getWindow().getDecorView());
        int[] row = {R.id.action_back, R.id.img, R.id.tvName, R.id.toolbar};
        // Every control in the row must end above the grid's top. Each one must also start at or
        // to the right of the previous one's right edge, which fixes their order from left to
        // right.
        for (int i = 0; i < row.length; i++) {
            assertTrue(a.findViewById(row[i]).getBottom() <= grid.getTop());
            if (i > 0) assertTrue(a.findViewById(row[i - 1]).getRight() <= a.findViewById(row[i]).getLeft());
        }
        assertFalse(visible(a, R.id.button_action_done));
        SignedInSeeker.INSTANCE.tapWord(a.getWindow().getDecorView(), a.getString(R.string.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageEditShowsTheChosenImages() {
        shadowOf(context).grantPermissions(PermissionUtils.getRequiredPermissions());
        ArrayList<lokal.libraries.common.models.gallery.Image> items = new ArrayList<>();
        items.add(new lokal.libraries.common.models.gallery.Image("content://media/external/images/media/1", "content://media/external/images/media/1", "Camera"));
        items.add(new lokal.libraries.common.models.gallery.Image("content://media/external/images/media/2", "content://media/external/images/media/2", "Camera"));
        Activity a = open(ImageEditActivity.class, new Intent("com.android.local.imageedit.ACTION_VIEW")
                .putExtra("previous selected items", items).putExtra("edit_image_position", 0));
        RecyclerView strip = a.findViewById(R.id.rv_images_list);
        assertEquals(2, strip.getAdapter().getItemCount());
        // both lie side by side in the strip
        SignedInSeeker.INSTANCE.layOut(a.getWindow().getDecorView());
        // Two laid-out children show that both images fit in the strip at once.
        assertEquals(2, strip.getChildCount());
    }

    @Test
    public void galleryFolderListsItsPicturesAndHandsAPickedOneToTheEditor() throws Exception {
        shadowOf(context).grantPermissions(PermissionUtils.getRequiredPermissions());
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // One video in its own folder and three PNGs in Camera make two folders. SQLite gives the
        // rows ids 1 to 4 in insert order, so the last Camera picture is id 4.
        media.add("WhatsApp Video", 3, "video/mp4", picture());
        for (int i = 0; i < 3; i++) media.add("Camera", 1, "image/png", picture());
        GalleryActivity a = open(GalleryActivity.class, new Intent());
        RecyclerView grid = a.findViewById(R.id.galleryRV);
        // the folders come from a background query: "All media files", then each folder
        assertTrue(StartApp.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(1) != null));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // its pictures, newest first
        assertTrue(StartApp.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null));
        // Three pictures show that position 1 was the Camera folder.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileThumbImage).performClick();
        assertTrue(visible(a, R.id.button_action_done));
        a.findViewById(R.id.button_action_done).performClick();

        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.local.imageedit.ACTION_VIEW", editor.getAction());
        ArrayList<lokal.libraries.common.models.gallery.Image> picked = editor.getParcelableArrayListExtra("previous selected items");
        assertEquals("content://media/external/images/media/4", picked.get(0).getImageUri());
    }

    @Test
    public void imageEditOnAFirstUseShowsItsControlsOnTheScreenAndDoneReturnsTheImages() throws Exception {
        shadowOf(context).grantPermissions(PermissionUtils.getRequiredPermissions());
        ArrayList<lokal.libraries.common.models.gallery.Image> items = new ArrayList<>();
        // The image URI is a file: URI to a freshly written picture, so the editor has a real
        // bitmap to lay out.
        items.add(new lokal.libraries.common.models.gallery.Image(Uri.fromFile(picture()).toString(), "", "Camera"));
        ImageEditActivity a = open(ImageEditActivity.class, new Intent("com.android.local.imageedit.ACTION_VIEW")
                .putExtra("previous selected items", items));
        // once the picture is laid out, the crop hint stands at the crop frame's corner
        View hint = a.findViewById(R.id.icon_crop);
        // The wait holds until the crop hint's width has been set to 100 and no layout is pending,
        // which shows the picture's layout has placed it.
        assertTrue(StartApp.waitFor(() -> hint.getLayoutParams().width == 100 && !hint.isLayoutRequested()));
        for (int id : new int[] {R.id.icon_crop, R.id.tv_rotate_left, R.id.tv_save_image, R.id.tv_rotate_right, R.id.button_action_done}) {
            // getGlobalVisibleRect returns false for a view with no visible area on screen. The
            // resource entry name labels which control failed.
            assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).getGlobalVisibleRect(new Rect()));
        }

        a.findViewById(R.id.button_action_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result must be RESULT_OK with is_edit_done set to true. The default of false covers
        // a missing extra.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_edit_done", false));
    }

    /** A small picture file. */
    private File picture() throws Exception {
        // Each call writes a new PNG of a blank 400×300 ARGB_8888 bitmap into the cache directory.
        // The quality of 100 does not change a lossless PNG.
        File file = File.createTempFile("picture", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store as the gallery reads it: its files, each in a folder, and no thumbnails made yet. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider starts with empty tables
            // and nothing is kept between tests.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, date_added INTEGER, "
                    + "media_type INTEGER, mime_type TEXT, bucket_display_name TEXT)");
            // Only add() writes rows, and it writes only to files, so queries on thumbnails return
            // no rows.
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, video_id INTEGER, kind INTEGER, _data TEXT)");
            return true;
        }

        /** A file the camera or an app saved in that folder; media type 1 is an image, 3 a video. */
        void add(String folder, int mediaType, String mimeType, File file) {
            ContentValues row = new ContentValues();
            row.put("_display_name", file.getName());
            row.put("_data", file.getPath());
            row.put("media_type", mediaType);
            row.put("mime_type", mimeType);
            row.put("bucket_display_name", folder);
            // _id is left out so SQLite assigns the next rowid, 1 for the first file. date_added
            // stays null.
            db.insert("files", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A URI whose path ends in thumbnails reads the thumbnails table, and every other URI
            // reads files. Projection, selection, arguments and sort order pass straight through,
            // with group and having set to null.
            return db.query(uri.getPath().endsWith("thumbnails") ? "thumbnails" : "files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's last path segment is taken as the row id, so .../media/4 opens the file
            // stored for row 4. An unknown id raises FileNotFoundException, and the cursor closes
            // in either case.
            try (Cursor row = db.query("files", new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
                if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            // The remaining ContentProvider operations return null or 0 and change no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void notificationHubWithNoNotificationsShowsTheEmptyState() throws Exception {
        Activity a = open(NotificationHubActivity.class, new Intent("com.android.localjobs.NotificationHubActivity.action.VIEW"));
        // The hub loads its list asynchronously and must show empty_state when there are no
        // notifications.
        assertTrue(StartApp.waitFor(() -> visible(a, R.id.empty_state)));
    }

    @Test
    public void notificationHubAsksForListenerAccessAndOpensItsSettings() {
        // With is_notif_rank_active switched on, the hub is expected to ask for notification
        // listener access as soon as it opens.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_notif_rank_active", true).commit();
        Activity a = open(NotificationHubActivity.class, new Intent("com.android.localjobs.NotificationHubActivity.action.VIEW"));
        // The prompt is the latest dialog Robolectric saw shown. btn_yes must start the listener
        // settings and dismiss it.
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_yes).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void notificationHubsNudgeOpensTheAppsNotificationSettings() {
        // With the app's notifications turned off, the hub shows its nudge, and a click on the
        // nudge must open the app's notification settings.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity a = open(NotificationHubActivity.class, new Intent("com.android.localjobs.NotificationHubActivity.action.VIEW"));
        a.findViewById(R.id.nudge_container_root).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // EXTRA_APP_PACKAGE names this app, so the settings page opens on its entry.
        assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void guidelinesListTheRules() throws Exception {
        Activity a = open(SubmissionGuidelineActivity.class,
                new Intent("com.android.localjobs.SubmissionGuidelineActivity.action.VIEW").putExtra("source", "profile"));
        RecyclerView list = a.findViewById(R.id.rvGuidelineList);
        // The list must be shown and hold exactly three rules before the layout checks run.
        assertTrue(StartApp.waitFor(() -> visible(a, R.id.rvGuidelineList) && list.getAdapter().getItemCount() == 3));
        // the title reads above the list, and a finger on a rule's title opens its text
        View decor = a.getWindow().getDecorView();
        SignedInSeeker.INSTANCE.layOut(decor);
        TextView title = a.findViewById(R.id.title);
        assertEquals(context.getString(R.string.posting_guidelines), title.getText().toString());
        Rect titleAt = new Rect(), listAt = new Rect();
        title.getGlobalVisibleRect(titleAt);
        list.getGlobalVisibleRect(listAt);
        // Global visible rects compare on-screen positions, so the title must end at or above the
        // line where the list starts.
        assertTrue(titleAt.bottom <= listAt.top);
        View rule = list.getChildAt(1);
        // The rule's text container starts hidden and must show after a tap on the rule's title.
        assertFalse(rule.findViewById(R.id.webViewContainer).isShown());
        SignedInSeeker.INSTANCE.tapWord(decor, ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(rule.findViewById(R.id.webViewContainer).isShown());
        SignedInSeeker.INSTANCE.tapWord(decor, context.getString(R.string.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void documentUploadOpensTheUploadPage() {
        Activity a = open(JobsDocumentUploadWebActivity.class, new Intent());
        WebView web = a.findViewById(R.id.webview_content);
        // Only the end of the URL's path is checked, so any base host the screen uses passes.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("hire/upload-doc"));
    }

    @Test
    public void sentDocumentsOpenTheSubmissionList() {
        Activity a = open(JobsDocumentUploadWebActivity.class, new Intent());
        WebView web = a.findViewById(R.id.webview_content);
        // what the upload page's script calls once the documents are sent
        ((WebFormJsInterface) shadowOf(web).getJavascriptInterface("Android")).onFinishFlow();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(JobsActivity.class.getName(), context.getPackageManager().resolveActivity(list, 0).activityInfo.name);
        // The started intent must resolve to JobsActivity and open it without it finishing, while
        // the upload screen itself finishes.
        assertFalse(open(JobsActivity.class, list).isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void zoomPagesThroughTheImages() {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("https://jobs.example/a.jpg", "https://jobs.example/a_t.jpg"));
        images.add(new Image("https://jobs.example/b.jpg", "https://jobs.example/b_t.jpg"));
        Activity a = open(ZoomActivity.class, new Intent("com.android.localnews.activities.zoomactivity.action.VIEW")
                .putExtra("com.android.localnews.activities.zoomactivity.ITEM_POSITION_EXTRA", 1)
                .putParcelableArrayListExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA", images));
        ViewPager pager = a.findViewById(R.id.zoomPanViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // An image view as wide as the pager shows the page is laid out across its full width.
        assertEquals(pager.getWidth(), pager.findViewById(R.id.zpImageView).getWidth());
    }

    /**
     * A screenshot on the zoom screen (as BaseActivity's screenshot observer reports it) offers to share it; the
     * share attaches the picture, and the app the user picks in the chooser is logged (social_share).
     */
    @Test
    public void screenshotOnTheZoomScreenIsSharedWithThePicture() throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("https://jobs.example/a.jpg", "https://jobs.example/a_t.jpg"));
        ZoomActivity a = open(ZoomActivity.class, new Intent("com.android.localnews.activities.zoomactivity.action.VIEW")
                .putParcelableArrayListExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA", images));
        // The file is created empty under Pictures/Screenshots in external storage. Its name is
        // what the shared stream must end with.
        File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/zoom.png");
        shot.getParentFile().mkdirs();
        shot.createNewFile();
        a.onScreenshotDetected(shot.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        ShareScreenshotDialog dialog = (ShareScreenshotDialog) a.getSupportFragmentManager()
                .findFragmentByTag(ShareScreenshotDialog.class.getSimpleName());
        // a tap on the word Share reaches the share control under it
        View root = dialog.getDialog().getWindow().getDecorView();
        // The dialog's window is measured and laid out by hand at 1080×1920 px, so its views have
        // positions for the touch below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // the screenshot's preview is a portrait picture, not an icon
        View preview = root.findViewById(R.id.iconImage);
        // The preview must be at least 160 dp wide, converted to pixels by the display density,
        // and taller than it is wide.
        assertTrue(preview.getWidth() >= 160 * context.getResources().getDisplayMetrics().density && preview.getHeight() > preview.getWidth());
        ArrayList<View> words = new ArrayList<>();
        root.findViewsWithText(words, context.getString(R.string.share), View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        // findViewsWithText matches text that contains the word, ignoring case, so the exact-text
        // filter picks the Share label itself.
        words.stream().filter(w -> ((TextView) w).getText().toString().equals(context.getString(R.string.share))).findFirst().get().getLocationInWindow(at);
        // A down and then an up, 5 px inside the label's top-left corner in window coordinates,
        // make one tap. Dispatching it from the decor view lets it reach whatever control lies
        // under the label.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(shot.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // The system tells the chooser's sender which app was picked.
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        List<Object> events = FirebaseAnalytics.getInstance(context).events;
        int before = events.size();
        // Sending the chooser's result sender with EXTRA_CHOSEN_COMPONENT plays the part of the
        // system reporting which app was picked.
        picked.sendIntent(context, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")), null, null);
        assertTrue(StartApp.waitFor(() -> events.subList(before, events.size()).contains("social_share")));
        // The analytics events list holds each event's name followed by its bundle, so the bundle
        // for social_share is the entry right after its last name.
        Bundle logged = (Bundle) events.get(events.lastIndexOf("social_share") + 1);
        assertTrue(logged.getString("source").contains("com.whatsapp.ContactPicker"));
    }

    @Test
    public void blockingACommenterListsTheBackendsReasons() throws Exception {
        Post post = new Post();
        post.setId(7);
        CommentActivity a = open(CommentActivity.class, new Intent("com.android.local.comment.ACTION_VIEW")
                .putExtra("post", post).putExtra("is_commenting_extra", false));
        // As CommentActivity.createAlertDialogForBlocking adds it.
        CommentBlockDialogFragment dialog = new CommentBlockDialogFragment(0, post, false, a, new Comment());
        // The dialog is added by a transaction under its simple class name, so only its own
        // loading of the reasons is under test.
        a.getSupportFragmentManager().beginTransaction().add(dialog, CommentBlockDialogFragment.class.getSimpleName()).commit();
        assertTrue(StartApp.waitFor(() -> {
            // getDialog() is null until the fragment has made its dialog, hence the guard. The
            // chip_group list must be shown with three reasons.
            RecyclerView reasons = dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.chip_group);
            return reasons != null && reasons.isShown() && reasons.getAdapter().getItemCount() == 3;
        }));
    }

    @Test
    public void theBlockDialogClosesWhenTheScreenIsRecreated() throws Exception {
        Post post = new Post();
        post.setId(7);
        // Unlike open(), the controller is kept, so the test can recreate the activity.
        ActivityController<CommentActivity> screen = Robolectric.buildActivity(CommentActivity.class,
                new Intent("com.android.local.comment.ACTION_VIEW").setClass(context, CommentActivity.class)
                        .putExtra("post", post).putExtra("is_commenting_extra", false)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CommentActivity a = screen.get();
        a.getSupportFragmentManager().beginTransaction()
                .add(new CommentBlockDialogFragment(0, post, false, a, new Comment()), CommentBlockDialogFragment.class.getSimpleName()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and the fragment manager would restore a
        // dialog fragment it still held. A null lookup afterwards means the dialog removed itself.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(CommentBlockDialogFragment.class.getSimpleName()));
    }

    @Test
    public void thePermissionDialogClosesWhenTheScreenIsRecreated() throws Exception {
        ActivityController<AppExitActivity> screen = Robolectric.buildActivity(AppExitActivity.class,
                new Intent("com.android.local.AppExitActivity.action.VIEW").setClass(context, AppExitActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // As NotificationHelper.showPermissionDialog shows it.
        PermissionDialog.Companion.newInstance(answer -> Unit.INSTANCE)
                .show(screen.get().getSupportFragmentManager(), PermissionDialog.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The same recreate check applies to the permission dialog, on the exit screen as host.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(PermissionDialog.class.getSimpleName()));
    }

    /** A returning seeker (past onboarding and the preference check) on the news tab, as a news push opens it. */
    private JobsActivity openNews(long phone) throws Exception {
        return openNews(phone, new Intent(JobsActivity.pushNewsContentAction));
    }

    private JobsActivity openNews(long phone, Intent push) throws Exception {
        SignedInSeeker.INSTANCE.signIn(context, phone);
        // The values are committed before open(), so the home reads them from its first start.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("job_onboarding_interest_value", 1).putInt("user_job_home_visit_count", 101).commit();
        JobsActivity home = open(JobsActivity.class, push);
        SignedInSeeker.INSTANCE.settle(home);
        assertTrue(StartApp.waitFor(() -> {
            // The home pager scrolls to the tab frame by frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ViewPager2 posts = newsPager(home);
            return posts != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() >= 2;
        }));
        return home;
    }

    /** The news card on screen. */
    private static View newsCard(JobsActivity home) {
        ViewPager2 posts = newsPager(home);
        // The pager's first child is its inner RecyclerView, so the card is the holder at the
        // pager's current item. This throws if that holder is not laid out.
        RecyclerView cards = (RecyclerView) posts.getChildAt(0);
        return cards.findViewHolderForAdapterPosition(posts.getCurrentItem()).itemView;
    }

    @Test
    public void newsPushOpensTheNewsTabWithTheBackendsPosts() throws Exception {
        JobsActivity home = openNews(9123400031L);
        assertEquals(context.getString(R.string.like), ((TextView) newsCard(home).findViewById(R.id.likeText)).getText().toString());
        // how long ago the post was made, read from its time
        assertFalse(((TextView) newsCard(home).findViewById(R.id.timestamp)).getText().toString().isEmpty());
        assertEquals(context.getString(R.string.facebook_label), ((TextView) newsCard(home).findViewById(R.id.share_facebook_title)).getText().toString());
        assertTrue(newsCard(home).findViewById(R.id.description).getHeight() > 0);
        // Liking the card on screen counts one like at the backend.
        newsCard(home).findViewById(R.id.like).performClick();
        // The feed JSON from the backend store is searched as text for "likes":1, which shows the
        // click reached the backend.
        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.newsFeed(1, -1, "result", null).toString().contains("\"likes\":1")));
    }

    @Test
    public void newsPushForAPostOpensTheNewsTabAtThatPostAndSwipesOnToAnother() throws Exception {
        // a device that has seen no news yet (the feed leaves seen posts out after its first)
        Thread fresh = new Thread(() -> NotificationRoomDb.getDatabase(context).clearAllTables());
        fresh.start();
        fresh.join();
        // the tap on the push's notification for the seed's post 78
        JobsActivity home = openNews(9123400039L, new Intent(JobsActivity.pushNewsContentAction)
                .putExtra("uri", "https://careerboard.example/share/posts/78"));
        SignedInSeeker.INSTANCE.word(newsCard(home), "New bus routes in Vijayawada");
        // A leftward drag of 800 px on the pager moves to the next page, and settle lets the swipe
        // complete before the card is read.
        SignedInSeeker.INSTANCE.drag(newsPager(home), -800f, 0f);
        SignedInSeeker.INSTANCE.settle(home);
        SignedInSeeker.INSTANCE.word(newsCard(home), "Job fair in Hyderabad this Sunday");
    }

    @Test
    public void aNewsLikeTakenBackCountsNoneAndTwoUsersLikesCountTwo() throws Exception {
        JobsActivity home = openNews(9123400037L);
        // The count is read from the card first, so later checks compare against it rather than
        // against a fixed number.
        String before = likeCount(home);
        // Like, then Like again to take it back: a fresh news tab shows the count as it was and the post not liked.
        SignedInSeeker.INSTANCE.tapWord(newsCard(home), context.getString(R.string.like));
        // Waiting on the backend between the two taps keeps the second tap from landing before the
        // first is recorded.
        assertTrue(StartApp.waitFor(() -> !backendLikes().equals(before)));
        SignedInSeeker.INSTANCE.settle(home);
        SignedInSeeker.INSTANCE.tapWord(newsCard(home), context.getString(R.string.like));
        assertTrue(StartApp.waitFor(() -> backendLikes().equals(before)));
        // openNews builds a new home, so its card shows what the backend now holds rather than the
        // earlier screen's state.
        JobsActivity again = openNews(9123400037L);
        assertEquals(before, likeCount(again));
        assertTrue(newsCard(again).findViewById(R.id.like_icon).isEnabled());
        // This user's like and another's count two.
        SignedInSeeker.INSTANCE.tapWord(newsCard(again), context.getString(R.string.like));
        SignedInSeeker.INSTANCE.tapWord(newsCard(openNews(9123400038L)), context.getString(R.string.like));
        // Two likes are added to the starting count, so "5" becomes "7", and that text is compared
        // with both the backend and a fresh card.
        String two = String.valueOf(Integer.parseInt(before) + 2);
        assertTrue(StartApp.waitFor(() -> backendLikes().equals(two)));
        assertEquals(two, likeCount(openNews(9123400037L)));
    }

    /** The like count on the news card on screen. */
    private static String likeCount(JobsActivity home) {
        return ((TextView) newsCard(home).findViewById(R.id.like_count)).getText().toString();
    }

    /** The backend's like count of the news feed's first post, the card a news tab opens on. */
    private static String backendLikes() {
        // Reads the likes of element 0 of the result array in the store's feed JSON as a string,
        // the same form in which the card's like_count text is compared.
        return HostApplication.backend().store.newsFeed(1, -1, "result", null).getAsJsonArray("result").get(0).getAsJsonObject().get("likes").getAsString();
    }

    @Test
    public void newsReportReachesTheBackendWithItsReason() throws Exception {
        JobsActivity home = openNews(9123400032L);
        // feedback_container opens the report sheet as a child fragment of NewsFragment, where it
        // is found by its tag.
        newsCard(home).findViewById(R.id.feedback_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsFragment).findFirst().get();
        ReportBottomSheetFragment sheet = (ReportBottomSheetFragment) news.getChildFragmentManager().findFragmentByTag("ReportBottomSheetFragment");
        ReportBottomSheetBinding views = ReportBottomSheetBinding.bind(sheet.requireView());
        // The reason at adapter position 2 is picked, and Done then sends the report.
        views.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        views.doneButton.performClick();
        // The feed sends the report (the report flow is the reason the app gives) for the post on the card.
        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.postFeedback.stream()
                .anyMatch(f -> f.has("post") && f.has("feedback_type") && "1".equals(f.get("feedback_type").getAsString()))));
    }

    @Test
    public void aTapOnTheNameOfANewsCardsReporterIsReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the adapter, so only the card's click wiring is under
        // test. The app theme is set for the card's styled views.
        activity.setTheme(R.style.Theme_Lokal_Default);
        SingleClickViewModel clicks = new ViewModelProvider(activity).get(SingleClickViewModel.class);
        Post post = new Gson().fromJson("{\"id\": 9, \"type\": 2, \"title\": \"Rain in the city\", \"author\": \"Ravi\","
                + " \"created_on\": \"2026-12-20T10:00:00.000000+0530\", \"reporter\": {\"id\": 7, \"name\": \"Ravi\"}}", Post.class);
        RecyclerView cards = new RecyclerView(activity);
        cards.setLayoutManager(new LinearLayoutManager(activity));
        cards.setAdapter(new SwipeGenericAdapter(activity, Collections.singletonList(post), clicks, activity, null));
        activity.setContentView(cards);
        // measure(0, 0) passes UNSPECIFIED specs of size 0. layout then fixes the list at
        // 1080×1920 px, so the single card has a view to click.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        cards.getChildAt(0).findViewById(R.id.author).performClick();
        // The author click must post an OnClickUser action as the view model's current event.
        assertTrue(clicks.getLokalEvent().getValue() instanceof PostAction.OnClickUser);
    }

    @Test
    public void newsCardIsSharedAsAPicture() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        JobsActivity home = openNews(9123400033L);
        // Drains the activities already started while the home opened, so the next one read is the
        // share's chooser.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        newsCard(home).findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newsCardsWhatsAppShareAsksForStorageAndSharesOnlyOnAllow() throws Exception {
        String[] storage = PermissionUtils.getRequiredPermissions();
        JobsActivity home = openNews(9123400034L);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        SignedInSeeker.INSTANCE.tapWord(newsCard(home), context.getString(R.string.whatsapp_label));
        answerPermissionDialog(home, storage, PackageManager.PERMISSION_DENIED);
        // Deny: nothing is shared and the card stays.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(newsCard(home).isShown());

        // A new home under another number keeps the allow case apart from the screen that was
        // denied.
        JobsActivity again = openNews(9123400036L);
        while (shadowOf(again).getNextStartedActivity() != null) {
        }
        SignedInSeeker.INSTANCE.tapWord(newsCard(again), context.getString(R.string.whatsapp_label));
        // The permissions are granted in the shadow as well as in the answer, so later permission
        // checks pass too, not just the callback.
        shadowOf(context).grantPermissions(storage);
        answerPermissionDialog(again, storage, PackageManager.PERMISSION_GRANTED);
        Intent share = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
    }

    /** The system's permission dialog, asked for the given permissions, answered for all of them. */
    private static void answerPermissionDialog(Activity activity, String[] asked, int answer) {
        // The request shows up as a started ACTION_REQUEST_PERMISSIONS intent, and its names must
        // match the asked array in the same order.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        assertArrayEquals(asked, dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // One result per name, each set to the same answer, is fed back through receiveResult to
        // the activity's permission callback.
        int[] results = new int[asked.length];
        Arrays.fill(results, answer);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsCardsShowTheirTextAndReadMoreOpensALongPost() throws Exception {
        JobsActivity home = openNews(9123400035L);
        SignedInSeeker.INSTANCE.settle(home);
        assertTrue(newsCard(home).findViewById(R.id.tv_description).getHeight() > 0);
        // the seed's long post
        newsPager(home).setCurrentItem(2, false);
        SignedInSeeker.INSTANCE.settle(home);
        SignedInSeeker.INSTANCE.settle(home);
        View card = newsCard(home);
        TextView text = card.findViewById(R.id.tv_description);
        View more = card.findViewById(R.id.tv_view_more);
        int collapsed = text.getHeight();
        // The collapsed text must have height, and Read more must be shown starting at or below
        // the text's bottom.
        assertTrue(collapsed > 0 && more.isShown() && more.getTop() >= text.getBottom());
        // Read more must be at least 48 dp tall, which is 144 px at the xxhdpi density of 3 set
        // above.
        assertTrue(more.getHeight() >= 48 * context.getResources().getDisplayMetrics().density);
        SignedInSeeker.INSTANCE.tapWord(card, context.getString(R.string.read_more));
        SignedInSeeker.INSTANCE.layOut(home.getWindow().getDecorView());
        assertFalse(more.isShown());
        // A taller text view after the tap shows the text expanded past its collapsed height.
        assertTrue(text.getHeight() > collapsed);
    }

    private static ViewPager2 newsPager(JobsActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only a NewsFragment whose view is shown counts. The method returns null while none
            // is on screen, which the wait in openNews allows for.
            if (f instanceof NewsFragment && f.getView() != null && f.getView().isShown()) {
                return f.getView().findViewById(R.id.postViewPager);
            }
        }
        return null;
    }

    @Test
    public void advertiserFeedbackFinishedByThePageThanksThenCloses() throws InterruptedException {
        AdvertiserFeedbackWebViewActivity a = feedbackPageThanks();
        Fragment thanks = a.getSupportFragmentManager().findFragmentByTag("JobAdvertiserSubmissionDialog");
        // The label of the thank-you dialog must read feedback_sent_success, and its button must
        // finish the screen.
        assertEquals(context.getString(R.string.feedback_sent_success), ActionButtonBinding.bind(thanks.requireView()).labelText.getText().toString());
        ActionButtonBinding.bind(thanks.requireView()).actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void advertiserFeedbackThanksClosedByItsWordCloses() throws InterruptedException {
        AdvertiserFeedbackWebViewActivity a = feedbackPageThanks();
        // The dialog's decor view is laid out before the tap so the word Close has a position on
        // screen.
        View window = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("JobAdvertiserSubmissionDialog")).getDialog().getWindow().getDecorView();
        SignedInSeeker.INSTANCE.layOut(window);
        SignedInSeeker.INSTANCE.tapWord(window, context.getString(R.string.close));
        assertTrue(a.isFinishing());
    }

    /** The form page's script tells the app the feedback is sent, and the thank-you dialog shows. */
    private AdvertiserFeedbackWebViewActivity feedbackPageThanks() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("valid_hosts_for_web_view", new HashSet<>(Collections.singleton("jobs.example"))).commit();
        AdvertiserFeedbackWebViewActivity a = open(AdvertiserFeedbackWebViewActivity.class,
                new Intent("com.android.local.AdvertiserFeedbackWebview.action.VIEW")
                        .putExtra("uri", "https://jobs.example/feedback/form").putExtra("source", 2));
        // what the form page's script calls once the feedback is sent
        WebView web = a.findViewById(R.id.webview_content);
        ((WebFormJsInterface) shadowOf(web).getJavascriptInterface("Android")).onFinishFlow();
        assertTrue(StartApp.waitFor(() -> {
            Fragment thanks = a.getSupportFragmentManager().findFragmentByTag("JobAdvertiserSubmissionDialog");
            // isVisible needs the fragment added with its view attached and shown, so the wait
            // holds until the dialog is up.
            return thanks != null && thanks.isVisible();
        }));
        return a;
    }
}

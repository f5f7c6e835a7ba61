/*
 * Tests the main menu after login. It checks which home buttons show and what each one opens, how
 * unfinished inspections and drafts reach the saved tab, and how finished inspections queue in the
 * uploads tab and reach the server. Instead of walking an inspection, the helpers call the app's
 * own tasks (ProgressSaver, SaveImageTask, SaveDraftInspectionTask, SaveCompletedInspectionTask)
 * to write the data. The tests then read the tab badges, the list rows and the server's posts. The
 * upload service is started by hand from the start intent the app recorded, and the server field
 * set in device() is what posts() reads.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.HasProgressTask;
import app.database.tasks.LoadProgressTask2;
import app.database.tasks.ProgressSaver;
import app.database.tasks.SaveCompletedInspectionTask;
import app.database.tasks.SaveDraftInspectionTask;
import app.database.tasks.SaveImageTask;
import app.database.tasks.SaveIncompleteVideoTask;
import app.database.tasks.SavedInspectionListLoader;
import app.homemenu.HomeMenuFragment;
import app.model.Song;
import app.util.ConfigLoader;
import app.util.DealerPrefs;
import homemenu.SavedInspectionsFragment;
import homemenu.UploadFragment;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.*;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

/**
 * Jobs M1 to M3: the main menu's home tab, its saved inspections tab, and its uploads tab with the
 * upload service, from the app's start against the dealer server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest {
    /**
     * Base64 image data saved for every photo. The upload test expects the same text back in the
     * post's images.
     */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * Two VINs. Each finished inspection carries one of them under vehicle_details, so the posts
     * can be told apart.
     */
    private static final String ISUZU = "JALFTR85K00012345", VOLVO = "YV2RT40A5KB123456";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test and read by posts().
     */
    private DealerServer server;

    /** A device with GPS (on, allowed) and a camera, as the stock and CRM buttons need. */
    @Before
    public void device() throws Exception {
        server = DealerServer.start();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Camera 0 is registered with default info, so a camera exists on the device.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** Logged in on the main menu, its buttons shown and its first start's permission request answered. */
    private static FragmentActivity mainMenu(String site, String siteName, String user, String password) throws Exception {
        // Logs in with the given site and user and waits for the home buttons. It then takes the
        // permission request that the menu's first start records. Consuming it here keeps later
        // nextStarted calls on the screens that the buttons open.
        FragmentActivity menu = (FragmentActivity) loggedIn(site, siteName, user, password).get();
        buttons(menu);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        return menu;
    }

    /** The home tab's buttons once the menu is built. */
    private static List<View> buttons(FragmentActivity menu) {
        // The buttons are the children of the home fragment's flex layout, in the order shown. The
        // wait covers the menu being built after login.
        ViewGroup flex = page(menu, HomeMenuFragment.class).findViewById(R.id.flex);
        idleUntil("the home menu's buttons", () -> flex.getChildCount() > 0);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < flex.getChildCount(); i++) out.add(flex.getChildAt(i));
        return out;
    }

    private static String title(View button) {
        return ((TextView) button.findViewById(R.id.title)).getText().toString();
    }

    private static TabLayout.Tab tab(Activity menu, int index) {
        return ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(index);
    }

    private static int badge(Activity menu, int index) {
        BadgeDrawable badge = tab(menu, index).getBadge();
        // A missing or hidden badge reads as 0, so an empty tab and a badge that was never set
        // compare the same.
        return badge == null || !badge.isVisible() ? 0 : badge.getNumber();
    }

    /** An inspection left unfinished, as its stages store it: its type, its vehicle record and a photo. */
    private void unfinished(int type, String reg) throws Exception {
        // Sets the current inspection type and saves stage 1's vehicle record and one FRONT image.
        // The next login finds these as progress to save or drop.
        DealerPrefs.setInspectionType(context, type);
        new ProgressSaver(context, new Pair<>(1, new JSONObject().put("make", "ISUZU").put("model", "FTR 850").put("reg_no", reg))).call();
        new SaveImageTask(context, "FRONT", PHOTO, false).call();
    }

    /** A draft as the inspection's save stores it (EvaluationSaveCallback). */
    private void draft(int type, String reg) throws Exception {
        // Stage "1" carries the vehicle record whose reg_no the saved list shows and
        // LoadProgressTask2 reads back. post_type holds the type as text.
        JSONObject data = new JSONObject().put("post_type", String.valueOf(type)).put("evaluation_id", "")
                .put("1", new JSONObject().put("make", "ISUZU").put("model", "FTR 850").put("reg_no", reg));
        new SaveDraftInspectionTask(context, data.toString(), String.valueOf(type), reg, DealerPrefs.getUserId(context), "ISUZU FTR 850", -1).call();
    }

    /** A finished inspection as its submit stores it (SubmitViewModel), cleared after as the app does (UiHelper.finishAndSync). */
    private void finished(int type, String vin, String title, int photos, boolean video) throws Exception {
        // Images are named PHOTO_1 to PHOTO_n; with photos set to 0, none are saved.
        for (int i = 1; i <= photos; i++) new SaveImageTask(context, "PHOTO_" + i, PHOTO, false).call();
        if (video) {
            // The video file holds "video of" followed by the title, which the upload test decodes
            // from the post.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "TRUCKS_VID_1.mp4");
            Files.write(file.toPath(), ("video of " + title).getBytes(StandardCharsets.UTF_8));
            new SaveIncompleteVideoTask(context, "VIDEO_1", Uri.fromFile(file).toString(), file.getPath()).call();
        }
        JSONObject data = new JSONObject().put("post_type", String.valueOf(type)).put("evaluation_id", "")
                .put("vehicle_details", new JSONObject().put("vin_no", vin));
        // The title is what the uploads list shows and what the error messages name. The date is
        // today's, in dd/MM/yyyy.
        Song song = new Song(data.toString(), DealerPrefs.getSessionGuid(context), title, new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                DealerPrefs.getUserId(context), String.valueOf(type), DealerPrefs.getFullName(context), DealerPrefs.getTradeName(context));
        new SaveCompletedInspectionTask(context, song).call();
        DealerPrefs.clearInspection(context);
        new ClearStaleDataTask(context).call();
    }

    /** The uploads tab, turned to from home, once its badge counts the inspections waiting. */
    private static View uploads(FragmentActivity menu, int waiting) {
        // Going through tab 1 first makes the tap on tab 2 a new selection even when tab 2 is
        // already shown, as on the second call in the error test. The badge is then awaited until
        // it reads the given count.
        tap(tab(menu, 1).view);
        tap(tab(menu, 2).view);
        idleUntil("the uploads badge to read " + waiting, () -> badge(menu, 2) == waiting);
        return page(menu, UploadFragment.class);
    }

    /** Taps submit and hands the service the start that the app asked Android for. */
    private static void submit(FragmentActivity menu, View uploads) {
        // Of all recorded service starts, the last one with a START_COMMAND extra is taken. The
        // record is then cleared, so a second submit in the same test can't pick up the first
        // one's start.
        tap(uploads, menu.getString(R.string.submit));
        Intent start = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (sent.hasExtra("START_COMMAND")) start = sent;
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        service(SubmittingService.class).onStartCommand(start, 0, 1);
    }

    /** A long press on the uploads row that reads text, answered yes. */
    private static void delete(FragmentActivity menu, View uploads, String text) {
        // Only rows currently laid out as children of the list are searched. The long press passes
        // the child index as both the position and the id.
        ListView list = find(uploads, ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
                tap(dialog(menu, "DELETE_UPLOAD_DIALOG").findViewById(R.id.yes_button));
                return;
            }
        }
        // When no row matches, the test fails with the uploads tab's texts in the message.
        throw new AssertionError("no row " + text + " in: " + texts(uploads));
    }

    private JSONObject posts() {
        // Null until the server has received a post.
        return server.data().optJSONObject("posts");
    }

    @After
    public void stop() {
        stopRequests();
    }

    @Test
    public void homeMenuButtonsOpenTheirScreens() throws Exception {
        FragmentActivity menu = mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        // Each entry pairs a button title with one of two things: the inspection type the button
        // sets, for buttons that open InspectionActivity, or the activity class the button opens.
        // The order must match the buttons.
        Object[][] expected = {
                {R.string.menu_new, 1}, {R.string.menu_continue, 2}, {R.string.menu_auction, 4}, {R.string.menu_edit, 3},
                {R.string.menu_quick_price, QuickPriceActivity.class}, {R.string.menu_visitor_health, VisitorHealthActivity.class},
                {R.string.menu_request, 9}, {R.string.menu_test_drive, 5}, {R.string.menu_key_loan, KeyLoanActivity.class},
                {R.string.menu_loan, LoanActivity.class}, {R.string.menu_workshop, 8}, {R.string.menu_collections, DocumentSelectionActivity.class},
                {R.string.menu_stock, StockCaptureScannerActivity.class}, {R.string.title_crm, CRMActivity.class}};
        List<View> buttons = buttons(menu);
        assertEquals(expected.length, buttons.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(menu.getString((Integer) expected[i][0]), title(buttons.get(i)));
            tap(buttons.get(i));
            // Each tap's started intent is launched, so the screen must be built and must not
            // finish at once.
            Intent started = nextStarted(menu);
            Object screen = expected[i][1];
            if (screen instanceof Integer) assertEquals(screen, DealerPrefs.getInspectionType(context));
            Activity opened = start(started).get();
            assertEquals(screen instanceof Integer ? InspectionActivity.class : screen, opened.getClass());
            assertFalse(opened.isFinishing());
        }
        // The rating area opens the store page for the app's own package.
        tap(page(menu, HomeMenuFragment.class).findViewById(R.id.rating_container));
        assertEquals("market://details?id=" + context.getPackageName(), nextStarted(menu).getDataString());
    }

    @Test
    public void fewerPermissionsShowFewerButtons() throws Exception {
        // This site's user has fewer permissions, so only these ten buttons remain, in this order.
        FragmentActivity menu = mainMenu("102", "Coastal Commercial Vehicles", "cara@coastal.example", "cara-pass-3");
        List<String> titles = new ArrayList<>();
        for (View button : buttons(menu)) titles.add(title(button));
        assertEquals(Arrays.asList("New", "Auction", "Edit", "Quick price", "Visitor screening", "Request valuation", "Test drive",
                "Workshop", "Collections", "Dealer visit"), titles);
    }

    @Test
    public void unfinishedInspectionIsSavedOrDropped() throws Exception {
        mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        // Each pass leaves an unfinished inspection, logs in again and answers the save prompt:
        // the first pass saves, the second drops.
        for (String reg : new String[] {"CA111111", "CA222222"}) {
            unfinished(1, reg);
            FragmentActivity menu = (FragmentActivity) logIn(launch(), USER, PASSWORD).get();
            tap(dialog(menu, "YES_NO_SAVE_DIALOG"), menu.getString(reg.equals("CA111111") ? R.string.save : R.string.dont_save));
            buttons(menu);
            // Either way, the progress is cleared and the inspection type is reset to -1.
            assertFalse(new HasProgressTask(context).call());
            assertEquals(-1, DealerPrefs.getInspectionType(context));
            tap(tab(menu, 0).view);
            View saved = page(menu, SavedInspectionsFragment.class);
            // The badge reads 1 in both passes. The first pass's draft is kept, and the second
            // pass's inspection is never added.
            idleUntil("the saved draft and its badge", () -> badge(menu, 0) == 1 && withText(saved, "CA111111") != null);
            assertNull(withText(saved, "CA222222"));
        }
    }

    @Test
    public void savedInspectionsListedOpenedDeleted() throws Exception {
        FragmentActivity menu = mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        // Two drafts of types 5 and 1, so loading the first one must set type 5.
        draft(5, "GP11AAGP");
        draft(1, "GP22BBGP");
        tap(tab(menu, 0).view);
        View saved = page(menu, SavedInspectionsFragment.class);
        idleUntil("the drafts and their badge", () -> badge(menu, 0) == 2 && withText(saved, "GP11AAGP") != null && withText(saved, "GP22BBGP") != null);
        // A row's buttons are found through the parent of the row's reg text.
        tap(((View) withText(saved, "GP11AAGP").getParent()).findViewById(R.id.load_button));
        Intent open = nextStarted(menu);
        // The open intent marks the start as coming from a saved draft, and the draft's stage 1 is
        // loaded back as progress.
        assertTrue(open.getBooleanExtra("EXTRA_FROM_SAVE", false));
        assertEquals(InspectionActivity.class, start(open).get().getClass());
        assertEquals(5, DealerPrefs.getInspectionType(context));
        assertEquals("GP11AAGP", new LoadProgressTask2(context).call().get(1).getString("reg_no"));
        // Deleting the drafts one by one lowers the badge, and the loader's count matches the
        // list. With none left, the saved_empty message shows.
        tap(((View) withText(saved, "GP22BBGP").getParent()).findViewById(R.id.delete_button));
        idleUntil("the deleted draft to leave", () -> badge(menu, 0) == 1 && withText(saved, "GP22BBGP") == null);
        assertEquals(1, new SavedInspectionListLoader(context, DealerPrefs.getUserId(context)).call().size());
        tap(((View) withText(saved, "GP11AAGP").getParent()).findViewById(R.id.delete_button));
        idleUntil("the saved tab's empty message", () -> badge(menu, 0) == 0 && withText(saved, menu.getString(R.string.saved_empty)) != null);
    }

    @Test
    public void uploadsSendEachInspectionInOrder() throws Exception {
        FragmentActivity menu = mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        // The first inspection has two photos and a video, the second has one photo. V1001 must
        // hold the first saved inspection and V1002 the second.
        finished(1, ISUZU, "ISUZU FTR 850", 2, true);
        finished(5, VOLVO, "VOLVO FH 440", 1, false);
        View uploads = uploads(menu, 2);
        submit(menu, uploads);
        // The in-progress text must appear before the done text, and the badge counts down to 0.
        idleUntil("the first to show it is uploading", () -> withText(uploads, menu.getString(R.string.uploading_in_prog)) != null);
        idleUntil("the uploads to finish", () -> badge(menu, 2) == 0 && withText(uploads, menu.getString(R.string.uploading_done)) != null);
        JSONObject first = posts().getJSONObject("V1001"), second = posts().getJSONObject("V1002");
        assertEquals(ISUZU, first.getJSONObject("data").getJSONObject("vehicle_details").getString("vin_no"));
        assertEquals(PHOTO, first.getJSONObject("images").getString("PHOTO_2"));
        // The video is sent base64-encoded under VIDEO_1.mp4 and decodes to the text that
        // finished() wrote.
        assertEquals("video of ISUZU FTR 850", new String(Base64.getDecoder().decode(first.getJSONObject("videos").getString("VIDEO_1.mp4")), StandardCharsets.UTF_8));
        assertTrue(first.getBoolean("complete") && second.getBoolean("complete"));
        assertEquals("5", second.getString("post_type"));
        // The second post holds only its own photo, since finished() clears each inspection's data
        // after saving it.
        assertEquals(1, second.getJSONObject("images").length());
    }

    @Test
    public void uploadErrorMarksThatInspectionAndTheServiceGoesOn() throws Exception {
        FragmentActivity menu = mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        // Type 7 with the second VIN is refused by the server as not free to loan. The type 1
        // upload after it still goes through.
        finished(7, VOLVO, "VOLVO FH 440", 0, false);
        finished(1, ISUZU, "ISUZU FTR 850", 1, false);
        View uploads = uploads(menu, 2);
        submit(menu, uploads);
        // The refused row keeps its message and keeps the badge at 1, while exactly one post
        // reaches the server.
        idleUntil("the refused one marked, the next uploaded", () -> badge(menu, 2) == 1 && posts().length() == 1
                && withText(uploads, "This vehicle is not free to loan out") != null);
        assertTrue(posts().getJSONObject("V1001").getBoolean("complete"));

        // The base URL is pointed at a host under the reserved .invalid name, so no request can
        // connect.
        DealerPrefs.putConfigString(context, ConfigLoader.ConfigSetting.BASE_URL.toString(), "http://offline.invalid/");
        finished(1, ISUZU, "ISUZU NQR 500", 1, false);
        // Two uploads now wait: the refused one and the new one.
        uploads(menu, 2);
        submit(menu, uploads);
        // Each row gets the no-network message formatted with its own title, and both stay counted
        // in the badge.
        idleUntil("both marked as sent without a connection", () -> withText(uploads, menu.getString(R.string.submit_error_no_net, "VOLVO FH 440")) != null
                && withText(uploads, menu.getString(R.string.submit_error_no_net, "ISUZU NQR 500")) != null);
        assertEquals(2, badge(menu, 2));
    }

    @Test
    public void onlyAQueuedUploadCanBeDeleted() throws Exception {
        FragmentActivity menu = mainMenu(SITE, SITE_NAME, USER, PASSWORD);
        finished(1, ISUZU, "ISUZU FTR 850", 1, false);
        finished(5, VOLVO, "VOLVO FH 440", 1, false);
        View uploads = uploads(menu, 2);
        // The first upload must still be in progress while both deletes are tried. The block runs
        // under the server's monitor, and the end of the uploads is awaited only after the monitor
        // is released.
        synchronized (server) {
            submit(menu, uploads);
            idleUntil("the first to show it is uploading", () -> withText(uploads, menu.getString(R.string.uploading_in_prog)) != null);
            delete(menu, uploads, "ISUZU FTR 850");
            // The row being uploaded can't be deleted: the default dialog shows delete_failed_msg
            // and is closed with OK.
            View refused = dialog(menu, "DEFAULT_DIALOG_TAG");
            assertTrue(texts(refused).contains(menu.getString(R.string.delete_failed_msg)));
            tap(refused, menu.getString(R.string.ok));
            // The queued row is deleted and leaves the list, and the badge drops to 1.
            delete(menu, uploads, "VOLVO FH 440");
            idleUntil("the queued one to leave", () -> badge(menu, 2) == 1 && withText(uploads, "VOLVO FH 440") == null);
        }
        idleUntil("the uploads to finish", () -> badge(menu, 2) == 0 && withText(uploads, menu.getString(R.string.uploading_done)) != null);
        // Only the first inspection was posted, since the queued one was deleted before its turn.
        assertEquals(1, posts().length());
        assertEquals(ISUZU, posts().getJSONObject("V1001").getJSONObject("data").getJSONObject("vehicle_details").getString("vin_no"));
    }
}

/*
 * Drives each inspection type end to end through the real app against a DealerServer. Each test
 * logs in, taps a home menu tile and keeps the inspection activity in insp. It then walks the
 * stages, filling each one with a Step taken from a map keyed by fragment class, and reads the
 * upload that the server recorded. The helpers share server and insp, so open must run first. The
 * rule tests drive single stages by hand with menuNext and check the errors and dialogs that block
 * progress.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.dealer.ui.BaseActivity;
import app.inspection.*;
import app.util.UiHelper;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

/**
 * Jobs I2 to I7: each inspection type from its home menu button through its own stages to the
 * inspection that the stand-in receives; then the rules that their stages add.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class InspectionTypesJobTest {
    /** The licence disc of the stand-in's registered truck, as the scanner reads it. */
    private static final String DISC = "%MVL1CC26%0160%4025T0CD%1%40250821W4BB%CA123456%RXS123T%Truck%ISUZU%FTR 850%White / Wit"
            + "%JALFTR85K00012345%4HK1778812%2030-03-31";
    /** The disc of the truck of the stand-in's evaluation E-9001 (registration LP55TTGP). */
    private static final String EVALUATED = DISC.replace("JALFTR85K00012345", "JALFTR85K00099999");
    /**
     * ISO-8859-1 keeps one byte per character, so the escaped first character becomes a single
     * byte; the scanner result hands these bytes to the app as result_byte_array.
     */
    private static final byte[] LICENCE = "\u00FFDlamini|Sizwe|8203045123087|2015-01-01|2030-01-01|0001".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * Space-joined stage names with a trailing space, in the same form that walk returns, so a
     * test can append the stages that follow.
     */
    private static final String VALUATION_STAGES = "VehicleDetailsFragment2 CustomerFragment AccessoriesFragment FactoryAccessoriesFragment"
            + " VehicleDamageFragment DamagePanelFragment MechElecFragment VehiclePhotosFragment SummaryFragment ";

    /**
     * Set by open; uploaded and continueEvaluation read its recorded data.
     */
    private DealerServer server;
    /**
     * Set by open; every stage helper reads it, so none of them can be used before open.
     */
    private FragmentActivity insp;

    /**
     * A filler that may throw checked exceptions, which Runnable does not allow; photo needs this.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Grants the runtime permissions before each test, so camera, storage and location prompts do
     * not stop a stage.
     */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Resolves a string resource with format arguments, so assertions compare against the exact
     * text that the app shows.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Logs in to the site (its settings given as name, value first), taps the home menu's button; the inspection screen. */
    private void open(int button, String... settings) throws Exception {
        // Settings arrive as name, value pairs written into the first site's settings before
        // login, so the app loads them. For example ("tablet_getworth_datatype_required", "1")
        // runs once with i = 0. An odd count would read past the end of the array.
        server = server();
        JSONObject site = server.data().getJSONArray("sites").getJSONObject(0).getJSONObject("settings");
        for (int i = 0; i < settings.length; i += 2) site.put(settings[i], settings[i + 1]);
        ActivityController<? extends Activity> login = launch();
        configureSite(login, SITE, SITE_NAME);
        Activity main = logIn(login, USER, PASSWORD).get();
        idleUntil("the home menu", () -> withText(main.getWindow().getDecorView(), text(button)) != null);
        View tile = withText(main.getWindow().getDecorView(), text(button));
        while (!tile.isClickable()) tile = (View) tile.getParent();
        tap(tile);
        // The inspection screen that the tile tap started; every later helper works on it.
        insp = (FragmentActivity) follow(main).get();
    }

    /**
     * The fragment currently in fragment_container; it may be null before the first stage is
     * attached.
     */
    private Fragment stage() {
        return insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View root() {
        return insp.getWindow().getDecorView();
    }

    /** Taps the shown view under root that reads text, once it is enabled. */
    private void press(View root, String text) {
        // The view is looked up again on each poll, because a stage can rebuild its views between
        // polls.
        idleUntil(text + " enabled", () -> withText(root, text) != null && withText(root, text).isEnabled());
        tap(withText(root, text));
    }

    private void press(String text) {
        press(root(), text);
    }

    /**
     * Limits the search to one container, such as a radio group, so a label like "Yes" in another
     * group is not tapped.
     */
    private void press(int within, String text) {
        press(insp.findViewById(within), text);
    }

    private TextInputLayout field(String hint) {
        idleUntil("a field " + hint, () -> hinted(root(), hint) != null);
        return hinted(root(), hint);
    }

    /**
     * Depth-first search that returns the first shown TextInputLayout whose hint matches. Hidden
     * layouts are skipped, so a field in a hidden section gives null. Tests use that null as a
     * check, made without waiting, that the field is absent.
     */
    private static TextInputLayout hinted(View v, String hint) {
        if (v instanceof TextInputLayout && v.isShown() && hint.contentEquals(((TextInputLayout) v).getHint())) return (TextInputLayout) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextInputLayout found = hinted(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks item in the searchable list that the field opens, once its options are there. */
    private void choose(String hint, String item) {
        // The field gets its click listener only once its options are loaded; tapping it earlier
        // would open nothing. The tap opens the dialog tagged SEARCH_DIALOG_TAG, and pick selects
        // the item there.
        idleUntil(hint + " options", () -> shadowOf(field(hint).getEditText()).getOnClickListener() != null);
        tap(field(hint).getEditText());
        pick(dialog(insp, "SEARCH_DIALOG_TAG"), item);
    }

    /** Taps the row of the shown list that reads text (waits for it). */
    private void row(String text) {
        ListView list = find(root(), ListView.class);
        idleUntil("a row " + text, () -> withText(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child indexes count only visible rows, so the adapter position adds the first
            // visible position. For example, first visible 3 and child 2 clicks position 5. Every
            // matching row is clicked.
            if (withText(list.getChildAt(i), text) != null) shadowOf(list).performItemClick(list.getFirstVisiblePosition() + i);
        }
        idle();
    }

    /** Taps the view that reads text in a shown dialog (waits for it). */
    private void answer(String text) {
        // A one-element array lets the lambda hand out the view it found; if several shown dialogs
        // match, the last one wins.
        View[] got = new View[1];
        idleUntil("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) got[0] = withText(d.getWindow().getDecorView(), text);
            }
            return got[0] != null;
        });
        tap(got[0]);
    }

    /** Answers the scanner that the last tap started as it answers a read barcode. */
    private void scanned(Intent result) {
        Intent sent = nextStarted(insp);
        // Checks that the tap really started the capture activity before faking its answer.
        assertTrue(sent.getComponent().getClassName().endsWith(".ActivityCapture"));
        shadowOf(insp).receiveResult(sent, Activity.RESULT_OK, result);
        idle();
    }

    private void scanned(String disc) {
        press("Scan licence disc");
        // A disc scan comes back as the result_string extra, whereas a licence scan comes back as
        // bytes.
        scanned(new Intent().putExtra("result_string", disc));
    }

    /** Takes the photo of a photo block: the camera writes a JPEG where it was asked to; the photo shows. */
    private void photo(View block) throws Exception {
        tap(block.findViewById(R.id.take_photo));
        Intent sent = nextStarted(insp);
        // A 64x48 bitmap filled with one colour and saved as a JPEG at quality 90 is enough for
        // the app to treat the photo as taken.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        // Writes to the path extra when the camera intent carries one, else to the file
        // UiHelper.getPhotoFile names; either way it goes where the app will read it.
        try (OutputStream out = new FileOutputStream(sent.hasExtra("path") ? new File(sent.getStringExtra("path")) : UiHelper.getPhotoFile(insp))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data; the app finds the photo through the file written
        // above.
        shadowOf(insp).receiveResult(sent, Activity.RESULT_OK, null);
        idle();
        // The photos stage asks for a confirming dialog after each shot, and it must be closed
        // with Done.
        if (stage() instanceof VehiclePhotosFragment) answer("Done");
        PhotoButton button = block.findViewById(R.id.photo_area);
        idleUntil("the photo shown", button::isPhotoTaken);
    }

    /** Draws a stroke on each signature pad under v. */
    private static void sign(View v) {
        // Recurses into children first, so every pad anywhere under v gets a stroke.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sign(((ViewGroup) v).getChildAt(i));
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; v instanceof CaptureSignatureView && i < 3; i++) {
            // Three events at times 0, 10 and 20 ms: down at (10,10), move to (30,15), up at
            // (50,20). That draws a non-empty stroke; recycle returns each event to the pool.
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], 10 + 20 * i, 10 + 5 * i, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Next (Submit on the last stage) on the menu, as a user taps it (the menu drops taps within 500 ms). */
    private void menuNext() {
        // Zeroing the static lastClickTime makes every call look at least 500 ms after the
        // previous tap, so back-to-back Next taps are not dropped.
        ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
        // clickMenuItem returns false when no handler took the item, which fails the test at once.
        assertTrue(shadowOf(insp).clickMenuItem(R.id.action_next));
    }

    /**
     * Walks the flow: on each stage runs its filler (none for a stage not given), taps Next, until
     * the stage until shows or (until null) the submission is confirmed; the stages passed.
     */
    private String walk(Map<Class<?>, Step> fill, Class<?> until) throws Exception {
        StringBuilder passed = new StringBuilder();
        // With until null the loop ends only through the break on submission.
        while (!(until != null && until.isInstance(stage()))) {
            Fragment shown = loadedStage(insp);
            passed.append(shown.getClass().getSimpleName()).append(' ');
            if (fill.containsKey(shown.getClass())) fill.get(shown.getClass()).run();
            // A filler may leave the stage itself, as edit's filler does by tapping Next and
            // saving; then the new stage is handled without a second Next.
            if (stage() != shown) continue;
            menuNext();
            boolean[] submitted = new boolean[1];
            try {
                // Waits for a different stage or the submit-complete dialog. The dialog is checked
                // only while the stage is unchanged, and a found dialog sets submitted.
                idleUntil("the stage after " + shown.getClass().getSimpleName(), () -> stage() != shown
                        || (submitted[0] = shownDialog(insp.getSupportFragmentManager(), "SUBMIT_COMPLETE_DIALOG") != null));
            } catch (AssertionError e) {
                // Rethrows with the stages passed and a dump of the screen, so a stuck stage shows
                // which validation held it.
                throw new AssertionError(e.getMessage() + " after " + passed + "; the screen shows:\n" + screen(insp));
            }
            if (submitted[0]) break;
        }
        return passed.toString().trim();
    }

    /** The stand-in's record of the one inspection uploaded, once the app's upload service has run. */
    private JSONObject uploaded() throws Exception {
        // Closes the submission-complete dialog with OK; this is what queues the upload.
        answer(text(R.string.ok));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services, so each queued intent is fed to a
        // SubmittingService by hand until none remain.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service(SubmittingService.class).onStartCommand(started, 0, 1);
        }
        JSONObject posts = server.data().getJSONObject("posts");
        // Waits for exactly one recorded post that is marked complete, then returns that single
        // entry.
        idleUntil("the upload", () -> posts.length() == 1 && posts.optJSONObject(posts.keys().next()).optBoolean("complete"));
        return posts.getJSONObject(posts.keys().next());
    }

    /** Joins the values of the keys of o. */
    private static String values(JSONObject o, String... keys) {
        StringBuilder out = new StringBuilder();
        // opt gives null for a missing key, which appends "null". For example, keys post_type and
        // evaluation_id give "2 E-9001".
        for (String k : keys) out.append(out.length() == 0 ? "" : " ").append(o.opt(k));
        return out.toString();
    }

    /**
     * The valuation vehicle stage: year, type and a disc scan when scan, else the engine number a
     * loaded evaluation lacks; then the dealer's fields, and the auction's where they show.
     */
    private void valuationVehicle(boolean scan) {
        // The scan path picks year and type before the disc scan, so the disc lookup can offer the
        // model; the loaded-evaluation path already has these and lacks only the engine number.
        if (scan) {
            choose("Year", "2019");
            press("Truck");
            scanned(DISC);
            idleUntil("the vehicle found", () -> withText(root(), "FTR 850 AMT") != null);
            type(field("Mileage"), "182500");
        } else {
            type(field("Engine number"), "4HK1990011");
        }
        choose("Truck configuration", "6x4");
        choose("Province", "Gauteng");
        choose("Service history", "Full");
        choose("Service book", "Available");
        choose("Spare keys", "Yes");
        choose("Sales executive", "Karen Botha");
        press(R.id.interiorType, "Cloth");
        press(R.id.interiorColour, "Black");
        press(R.id.exteriorColour, "White");
        press(R.id.warranty_group, "No");
        press(R.id.service_plan_group, "Yes");
        // Auction fields exist only on the auction flow; elsewhere NATIS is absent and the
        // dealer's fields are all there is.
        if (hinted(root(), "NATIS") == null) return;
        choose("NATIS", "Registered");
        choose("Papers", "Full papers");
        type(field("Reserve price"), "600000");
        type(field("Stock number"), "STK-77");
    }

    /** The fillers of the stages that the flows share; the customer from a licence scan. */
    private Map<Class<?>, Step> common(boolean driverPhoto) {
        // Fillers keyed by fragment class; tests override single entries with put before walking.
        Map<Class<?>, Step> fill = new HashMap<>();
        fill.put(CustomerFragment.class, () -> {
            // The customer comes from a licence scan; the app is done once the licence's first
            // name appears.
            press("Scan licence");
            scanned(new Intent().putExtra("result_byte_array", LICENCE));
            idleUntil("the licence read", () -> withText(root(), "Sizwe") != null);
            type(field("Cell number"), "0821112222");
            type(field("Address"), "1 High Street, Pretoria");
            // Province shows only in some flows, so it is filled only when present.
            if (hinted(root(), "Province") != null) choose("Province", "Gauteng");
            // Test drive needs the driver's photo; other flows pass false.
            if (driverPhoto) photo(insp.findViewById(R.id.drivers_photo));
        });
        fill.put(VehiclePhotosFragment.class, () -> photo(insp.findViewById(R.id.main_photo)));
        // Taps the rating tagged "8"; auction later reads 8 back as vehicle_rating.
        fill.put(SummaryFragment.class, () -> tap(stage().getView().findViewWithTag("8")));
        fill.put(SignatureFragment.class, () -> sign(stage().getView()));
        fill.put(DeclarationFragment.class, () -> press(R.id.declaration_checkbox, "I accept the declaration"));
        return fill;
    }

    @After
    public void stop() {
        // Stops AppDriver's request handling after each test, so nothing carries over into the
        // next test.
        stopRequests();
    }

    /** I2: the server's evaluations, filtered; the one picked goes on through the stages, its deal figures computed. */
    @Test
    public void continueEvaluation() throws Exception {
        // Setting this site flag to "1" turns on the get-worth stage that ends this flow.
        open(R.string.menu_continue, "tablet_getworth_datatype_required", "1");
        ListView list = find(root(), ListView.class);
        idleUntil("the evaluations", () -> withText(list, "LP55TTGP") != null);
        // "CA12" matches no text in the evaluation's row, so that row vanishes, proving the
        // filter; "LP55" brings it back.
        find(root(), SearchView.class).setQuery("CA12", false);
        idleUntil("the filter", () -> withText(list, "LP55TTGP") == null);
        find(root(), SearchView.class).setQuery("LP55", false);
        row("E-9001");
        idleUntil("the vehicle stage", () -> stage() instanceof VehicleDetailsFragment2);
        Map<Class<?>, Step> fill = common(false);
        // The customer comes from the evaluation, so this filler replaces the licence scan and
        // only waits for its cell number.
        fill.put(CustomerFragment.class, () -> idleUntil("the evaluation's customer", () -> withText(root(), "0799876543") != null));
        fill.put(VehicleDetailsFragment2.class, () -> {
            // The evaluation prefills VIN and mileage; they must already be set before the stage
            // is filled.
            assertEquals("JALFTR85K00099999 241000", field("VIN").getEditText().getText() + " " + field("Mileage").getEditText().getText());
            valuationVehicle(false);
        });
        fill.put(GetWorthAdditionalSummaryFragment.class, () -> {
            press(R.id.deal_type_group, "Get more");
            // Choosing a deal type makes the app compute the figures, and 450000 shows once they
            // are in.
            idleUntil("the figures", () -> withText(root(), "450000") != null);
            press(R.id.deal_done_group, "Yes");
        });
        assertEquals(VALUATION_STAGES + "GetWorthAdditionalSummaryFragment SignatureFragment DeclarationFragment", walk(fill, null));
        JSONObject post = uploaded(), data = post.getJSONObject("data");
        assertEquals("2 E-9001", values(data, "post_type", "evaluation_id"));
        assertEquals("JALFTR85K00099999 LP55TTGP 4HK1990011 Get more 600000",
                values(data.getJSONObject("vehicle_details"), "vin_no", "reg_no", "engine_no", "deal_type", "total_value"));
        assertEquals("Piet 0799876543", values(data.getJSONObject("customer_details"), "first_name", "cell_number"));
        // The server marks the evaluation as continued by the uploaded post's vehicle_id.
        assertEquals(post.get("vehicle_id"), server.data().getJSONArray("evaluations").getJSONObject(0).get("continued_by"));
    }

    /** I3: the evaluation found by a disc scan; a changed registration kept against the original. */
    @Test
    public void edit() throws Exception {
        open(R.string.menu_edit);
        // EVALUATED differs from DISC only in its VIN, which matches evaluation E-9001, so the
        // scan loads it.
        scanned(EVALUATED);
        idleUntil("the vehicle stage", () -> stage() instanceof VehicleDetailsFragment2);
        Map<Class<?>, Step> fill = common(false);
        fill.put(CustomerFragment.class, () -> idleUntil("the evaluation's customer", () -> withText(root(), "0799876543") != null));
        fill.put(VehicleDetailsFragment2.class, () -> {
            valuationVehicle(false);
            type(field("Registration"), "LP56TTGP");
            // A changed registration makes Next ask about the change; Save keeps the new value,
            // and walk then sees that the stage moved on.
            menuNext();
            answer(text(R.string.save));
        });
        assertEquals(VALUATION_STAGES + "SignatureFragment DeclarationFragment", walk(fill, null));
        JSONObject data = uploaded().getJSONObject("data");
        assertEquals("3 E-9001", values(data, "post_type", "evaluation_id"));
        // The upload carries the new registration next to the evaluation's VIN and mileage.
        assertEquals("JALFTR85K00099999 LP56TTGP 241000", values(data.getJSONObject("vehicle_details"), "vin_no", "reg_no", "mileage"));
    }

    /** I4: the valuation stages, with the auction's stock, reserve price, papers and NATIS. */
    @Test
    public void auction() throws Exception {
        open(R.string.menu_auction);
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment2.class, () -> valuationVehicle(true));
        assertEquals(VALUATION_STAGES + "SignatureFragment DeclarationFragment", walk(fill, null));
        JSONObject post = uploaded();
        assertEquals("4", post.getString("post_type"));
        // Papers and NATIS are sent as 1, the chosen White as WHITE, the summary rating as 8. The
        // replace removes the licence's surname so only the first name is compared.
        assertEquals("STK-77 600000 1 1 WHITE 8 Sizwe", values(post.getJSONObject("data").getJSONObject("vehicle_details"),
                "stock_no", "reserve_price", "papers", "natis", "exterior_color", "vehicle_rating", "seller_signature_name").replace(" Dlamini", ""));
    }

    /** I5: the test-drive vehicle from a disc scan, the driver with the photo, an accident. */
    @Test
    public void testDrive() throws Exception {
        open(R.string.menu_test_drive);
        Map<Class<?>, Step> fill = common(true);
        // The test-drive vehicle stage needs only the disc scan; its fields come from the disc.
        fill.put(TestDriveDetailsFragment.class, () -> scanned(DISC));
        fill.put(AccidentFragment.class, () -> {
            press("Yes");
            choose("Severity", "Structural");
            type(field("Accident details"), "Rear bumper replaced");
        });
        assertEquals("TestDriveDetailsFragment CustomerFragment AccidentFragment DamagePanelFragment VehiclePhotosFragment SignatureFragment"
                + " DeclarationFragment", walk(fill, null));
        JSONObject post = uploaded();
        assertEquals("5", post.getString("post_type"));
        assertEquals("JALFTR85K00012345 CA123456 WHITE 2030-03-31 2 Rear bumper replaced", values(post.getJSONObject("data").getJSONObject("vehicle_details"),
                "vin_no", "reg_no", "exterior_color", "license_expiry_date", "accident_severity", "accident_details"));
        // The driver's photo taken on the customer stage is uploaded under driverLicensePhoto.
        assertTrue(post.getJSONObject("images").has("driverLicensePhoto"));
    }

    /** I6: the workshop vehicle (fuel, truck config, interior photo), the server's warranty checklist. */
    @Test
    public void workshop() throws Exception {
        open(R.string.menu_workshop);
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment3.class, () -> {
            scanned(DISC);
            // Type, mileage and configuration can be set after the scan here, unlike the valuation
            // stage, where the type comes first.
            press("Truck");
            type(field("Mileage"), "182500");
            choose("Truck configuration", "6x4");
            press("3/4");
            photo(insp.findViewById(R.id.photo_button));
        });
        fill.put(WarrantyChecklistFragment.class, () -> {
            idleUntil("the checklist", () -> withText(root(), "No oil leaks") != null);
            View row = withText(root(), "No oil leaks");
            while (row.findViewById(R.id.checked) == null) row = (View) row.getParent();
            press(row, "Checked");
        });
        assertEquals("VehicleDetailsFragment3 WarrantyChecklistFragment VehicleDamageFragment DamagePanelFragment MechElecFragment"
                + " VehiclePhotosFragment SignatureFragment", walk(fill, null));
        JSONObject post = uploaded(), data = post.getJSONObject("data");
        assertEquals("8", post.getString("post_type"));
        assertEquals("ISUZU FTR 850 THREE_QUARTERS 6X4 182500", values(data.getJSONObject("vehicle_details"), "make", "model", "fuel", "truck_configuration", "mileage"));
        JSONArray checks = data.getJSONArray("warranty_checklist");
        // The checklist comes from the server: the first item, the one ticked, is 1 and the fourth
        // stays 0.
        assertEquals("w1 1 w4 0", values(checks.getJSONObject(0), "id", "checked") + " " + values(checks.getJSONObject(3), "id", "checked"));
        // The interior photo taken on the vehicle stage is uploaded as carPicture_Pic_6.
        assertTrue(post.getJSONObject("images").has("carPicture_Pic_6"));
    }

    /** I7: the request vehicle stage (year, type, a disc scan), the customer with province, a photo, the deal. */
    @Test
    public void requestValuation() throws Exception {
        open(R.string.menu_request, "tablet_getworth_datatype_required", "1");
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment.class, () -> {
            choose("Year", "2019");
            press("Truck");
            scanned(DISC);
            idleUntil("the vehicle found", () -> withText(root(), "FTR 850 AMT") != null);
            type(field("Mileage"), "182500");
            choose("Spare keys", "Yes");
        });
        fill.put(GetWorthAdditionalSummaryFragment.class, () -> {
            press(R.id.deal_type_group, "Get more");
            press(R.id.deal_done_group, "Yes");
        });
        // The request flow ends on the get-worth stage, with no signature or declaration.
        assertEquals("VehicleDetailsFragment CustomerFragment VehiclePhotosFragment GetWorthAdditionalSummaryFragment", walk(fill, null));
        JSONObject post = uploaded(), data = post.getJSONObject("data");
        assertEquals("9", post.getString("post_type"));
        // The mmcode is the one the disc lookup chose for the picked model.
        assertEquals("60050100 JALFTR85K00012345 182500 Get more 1", values(data.getJSONObject("vehicle_details"), "mmcode", "vin_no", "mileage", "deal_type", "deal_done"));
        assertEquals("Sizwe 1", values(data.getJSONObject("customer_details"), "first_name", "province"));
        assertTrue(post.getJSONObject("images").has("carPicture_Pic_1"));
    }

    /**
     * I3's gate and stage: an unknown VIN, a disc without vehicle data, the search by registration;
     * then the original's mileage and registration held against changes; no auction fields.
     */
    @Test
    public void editRules() throws Exception {
        open(R.string.menu_edit);
        // Seventeen characters match no known VIN, so Search marks the field with edit_not_found.
        type(field("VIN"), "AAAAAAAAAAAAAAAAA");
        press("Search");
        assertEquals(text(R.string.edit_not_found), String.valueOf(field("VIN").getError()));
        // A scan with no disc data raises an invalid-barcode dialog, which OK then closes.
        scanned("no vehicle here");
        answer(text(R.string.invalid_barcode_no_data));
        answer(text(R.string.ok));
        type(field("Search"), "LP55TTGP");
        press("Search");
        idleUntil("the vehicle stage", () -> stage() instanceof VehicleDetailsFragment2);
        // 245000 is 4000 above the evaluation's 241000, and the field's helper text shows
        // mileage_3000.
        type(field("Mileage"), "245000");
        assertEquals(text(R.string.mileage_3000), String.valueOf(field("Mileage").getHelperText()));
        // Edit hides the auction fields, so valuationVehicle returns before filling them.
        assertNull(hinted(root(), "NATIS"));
        valuationVehicle(false);
        type(field("Registration"), "LP56TTGP");
        menuNext();
        // Next lists the new registration against the original in the change dialog.
        idleUntil("the changes listed", () -> screen(insp).contains(text(R.string.changes_detected_lic, "LP56TTGP", "LP55TTGP")));
        // Revert restores the original registration and keeps the user on the vehicle stage.
        answer(text(R.string.revert));
        idleUntil("the original registration", () -> "LP55TTGP".contentEquals(field("Registration").getEditText().getText()));
        assertTrue(stage() instanceof VehicleDetailsFragment2);
    }

    /** I5's stages: the driver's photo is required; an accident needs its severity. */
    @Test
    public void testDriveRules() throws Exception {
        open(R.string.menu_test_drive);
        // common(false) leaves out the driver's photo, so Next on the customer stage is refused
        // until it is taken.
        Map<Class<?>, Step> fill = common(false);
        fill.put(TestDriveDetailsFragment.class, () -> scanned(DISC));
        walk(fill, CustomerFragment.class);
        fill.get(CustomerFragment.class).run();
        menuNext();
        answer(text(R.string.customer_provide_photo));
        answer(text(R.string.ok));
        photo(insp.findViewById(R.id.drivers_photo));
        menuNext();
        idleUntil("the accident stage", () -> stage() instanceof AccidentFragment);
        menuNext();
        // Next without an answer marks acc_progress with an error.
        idleUntil("the answer required", () -> ((TextView) insp.findViewById(R.id.acc_progress)).getError() != null);
        press("Yes");
        menuNext();
        // After Yes, Next requires the severity.
        idleUntil("the severity marked", () -> field("Severity").getError() != null);
        press("No");
        // With No, the accident stage passes with no severity and goes straight to the damage
        // panel.
        assertEquals("AccidentFragment", walk(fill, DamagePanelFragment.class));
    }

    /** I6's vehicle stage: type, fuel and mileage required, a truck's configuration, the make, the interior photo. */
    @Test
    public void workshopRules() throws Exception {
        open(R.string.menu_workshop);
        menuNext();
        idleUntil("the mileage marked", () -> field("Mileage").getError() != null);
        // Next on the empty stage shows the required text three times. Splitting with limit -1
        // keeps trailing pieces, so pieces minus one counts the matches: two matches give three
        // pieces.
        assertEquals(3, texts(root()).split(text(R.string.required), -1).length - 1);
        press("Truck");
        press("3/4");
        type(field("Mileage"), "182500");
        menuNext();
        // Picking Truck adds the configuration field, which is then required.
        idleUntil("the configuration marked", () -> field("Truck configuration").getError() != null);
        choose("Truck configuration", "6x4");
        menuNext();
        // With the fields filled, the stage still needs a disc scan and then the interior photo,
        // and it stays put until both are given.
        answer(text(R.string.vehicle_details_scan_required));
        answer(text(R.string.ok));
        scanned(DISC);
        menuNext();
        answer(text(R.string.vehicle_details_interior_photo));
        assertTrue(stage() instanceof VehicleDetailsFragment3);
    }
}

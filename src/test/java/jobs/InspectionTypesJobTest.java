package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.FileOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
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
import app.damage.VehicleDamageFragment;
import app.util.UiHelper;
import inspection.ui.ContinueFragment;
import inspection.ui.EditFragment;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

/**
 * Jobs I2 to I7: each inspection type from the home menu, through its own stages, to the
 * submission that the stand-in receives; then the rules that their stages add.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class InspectionTypesJobTest {
    /** A licence disc of the stand-in's registered truck, as the scanner reads it. */
    private static final String DISC = "%MVL1CC26%0160%4025T0CD%1%40250821W4BB%CA123456%RXS123T%Truck%ISUZU%FTR 850%White / Wit"
            + "%JALFTR85K00012345%4HK1778812%2030-03-31";
    private static final byte[] LICENCE = "\u00FFDlamini|Sizwe|8203045123087|2015-01-01|2030-01-01|0001".getBytes(StandardCharsets.ISO_8859_1);

    private DealerServer server;
    private FragmentActivity insp;

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in to the site (its settings given as name, value first), taps the home menu's button; the inspection screen. */
    private void open(String button, String... settings) throws Exception {
        server = server();
        JSONObject site = server.data().getJSONArray("sites").getJSONObject(0).getJSONObject("settings");
        for (int i = 0; i < settings.length; i += 2) site.put(settings[i], settings[i + 1]);
        ActivityController<? extends Activity> login = launch();
        configureSite(login, SITE, SITE_NAME);
        Activity main = logIn(login, USER, PASSWORD).get();
        idleUntil("the home menu", () -> withText(main.getWindow().getDecorView(), button) != null);
        View tile = withText(main.getWindow().getDecorView(), button);
        while (!tile.isClickable()) tile = (View) tile.getParent();
        tap(tile);
        insp = (FragmentActivity) follow(main).get();
    }

    private Fragment stage() {
        return insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View root() {
        return insp.getWindow().getDecorView();
    }

    /** Taps the shown view under root that reads text, once it is enabled. */
    private void press(View root, String text) {
        idleUntil(text + " enabled", () -> withText(root, text) != null && withText(root, text).isEnabled());
        tap(withText(root, text));
    }

    private void press(String text) {
        press(root(), text);
    }

    private void press(int within, String text) {
        press(insp.findViewById(within), text);
    }

    private TextInputLayout field(String hint) {
        TextInputLayout found = hinted(root(), hint);
        assertTrue("no field " + hint + " in:\n" + screen(insp), found != null);
        return found;
    }

    private static TextInputLayout hinted(View v, String hint) {
        if (v instanceof TextInputLayout && v.isShown() && hint.contentEquals(((TextInputLayout) v).getHint())) return (TextInputLayout) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextInputLayout found = hinted(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks item in the searchable list that the field opens. */
    private void choose(String hint, String item) {
        tap(field(hint).getEditText());
        pick(dialog(insp, "SEARCH_DIALOG_TAG"), item);
    }

    /** Taps the view that reads text in a shown dialog (waits for it). */
    private void answer(String text) {
        View[] got = new View[1];
        idleUntil("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) got[0] = withText(d.getWindow().getDecorView(), text);
            }
            return got[0] != null;
        });
        tap(got[0]);
    }

    /** Answers the scanner that the last tap started. */
    private void scanned(Intent result) {
        Intent sent = nextStarted(insp);
        assertEquals("ActivityCapture", sent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        shadowOf(insp).receiveResult(sent, Activity.RESULT_OK, result);
        idle();
    }

    /** Answers the camera that the last tap started with a photo, written where it was asked to. */
    private void photographed() throws Exception {
        Intent sent = nextStarted(insp);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        File file = sent.hasExtra("path") ? new File(sent.getStringExtra("path")) : UiHelper.getPhotoFile(insp);
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(insp).receiveResult(sent, Activity.RESULT_OK, null);
        idle();
    }

    /** Takes the photo of a photo block (the one under root with this id). */
    private void photo(View block) throws Exception {
        tap(block.findViewById(R.id.take_photo));
        photographed();
        PhotoButton button = block.findViewById(R.id.photo_area);
        if (stage() instanceof VehiclePhotosFragment) answer("Done");
        idleUntil("the photo shown", button::isPhotoTaken);
    }

    /** Draws a stroke on each signature pad under v. */
    private static void sign(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sign(((ViewGroup) v).getChildAt(i));
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; v instanceof CaptureSignatureView && i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], 10 + 20 * i, 10 + 5 * i, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Next on the menu, as a user taps it after the last tap (the menu ignores taps within 500 ms). */
    private void menuNext() {
        ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
        assertTrue(shadowOf(insp).clickMenuItem(R.id.action_next));
    }

    /**
     * Walks the flow: on each stage runs its filler (none for a class not given), taps Next, until
     * the submission is confirmed; the stages passed, in order.
     */
    private List<Class<?>> walk(Map<Class<?>, Step> fill) throws Exception {
        List<Class<?>> passed = new ArrayList<>();
        while (true) {
            Fragment shown = stage();
            passed.add(shown.getClass());
            Step step = fill.get(shown.getClass());
            if (step != null) step.run();
            if (stage() != shown) continue;
            menuNext();
            boolean[] submitted = new boolean[1];
            try {
                idleUntil("the stage after " + shown.getClass().getSimpleName(), () -> stage() != shown
                        || (submitted[0] = shownDialog(insp.getSupportFragmentManager(), "SUBMIT_COMPLETE_DIALOG") != null));
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + ", after " + passed + "; the screen shows:\n" + screen(insp));
            }
            if (submitted[0]) return passed;
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /** The stand-in's record of the one inspection uploaded, after the app's upload service has run. */
    private JSONObject uploaded() throws Exception {
        answer(insp.getString(R.string.ok));
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service(SubmittingService.class).onStartCommand(started, 0, 1);
        }
        JSONObject posts = server.data().getJSONObject("posts");
        idleUntil("the upload", () -> posts.length() == 1 && posts.optJSONObject(posts.keys().next()).optBoolean("complete"));
        return posts.getJSONObject(posts.keys().next());
    }

    /** The fillers of the stages that every flow shares. */
    private Map<Class<?>, Step> common(boolean driverPhoto) {
        Map<Class<?>, Step> fill = new HashMap<>();
        fill.put(CustomerFragment.class, () -> {
            press("Scan licence");
            scanned(new Intent().putExtra("result_byte_array", LICENCE));
            idleUntil("the licence read", () -> withText(root(), "Sizwe") != null);
            type(field("Cell number"), "0821112222");
            type(field("Address"), "1 High Street, Pretoria");
            if (hinted(root(), "Province") != null) choose("Province", "Gauteng");
            if (driverPhoto) photo(insp.findViewById(R.id.drivers_photo));
        });
        fill.put(SignatureFragment.class, () -> sign(stage().getView()));
        fill.put(DeclarationFragment.class, () -> press(R.id.declaration_checkbox, "I accept the declaration"));
        fill.put(SummaryFragment.class, () -> tap(stage().getView().findViewWithTag("8")));
        fill.put(VehiclePhotosFragment.class, () -> photo(insp.findViewById(R.id.main_photo)));
        return fill;
    }

    /** The stages passed, by their simple names. */
    private static String names(List<Class<?>> stages) {
        StringBuilder out = new StringBuilder();
        for (Class<?> c : stages) out.append(out.length() == 0 ? "" : " ").append(c.getSimpleName());
        return out.toString();
    }

    /** I7: the request vehicle stage (year, type, a disc scan), the customer with province, a photo, the deal. */
    @Test
    public void requestValuation() throws Exception {
        open(RuntimeEnvironment.getApplication().getString(R.string.menu_request), "tablet_getworth_datatype_required", "1");
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment.class, () -> {
            choose("Year", "2019");
            press("Truck");
            press("Scan licence disc");
            scanned(new Intent().putExtra("result_string", DISC));
            idleUntil("the vehicle found", () -> withText(root(), "FTR 850 AMT") != null);
            type(field("Mileage"), "182500");
            choose("Spare keys", "Yes");
        });
        fill.put(GetWorthAdditionalSummaryFragment.class, () -> {
            press("Get more");
            press(R.id.deal_done_group, "Yes");
        });
        assertEquals("VehicleDetailsFragment CustomerFragment VehiclePhotosFragment GetWorthAdditionalSummaryFragment", names(walk(fill)));
        JSONObject post = uploaded(), data = post.getJSONObject("data"), vehicle = data.getJSONObject("vehicle_details");
        assertEquals("9", post.getString("post_type"));
        assertEquals("60050100 JALFTR85K00012345 182500 Get more 1", vehicle.getString("mmcode") + " " + vehicle.getString("vin_no") + " "
                + vehicle.getString("mileage") + " " + vehicle.getString("deal_type") + " " + vehicle.getInt("deal_done"));
        assertEquals("Sizwe 1", data.getJSONObject("customer_details").getString("first_name") + " " + data.getJSONObject("customer_details").getString("province"));
        assertTrue(post.getJSONObject("images").has("carPicture_Pic_1"));
    }

    /** I5: the test-drive vehicle from a disc scan, the driver with the required photo, an accident. */
    @Test
    public void testDrive() throws Exception {
        open(RuntimeEnvironment.getApplication().getString(R.string.menu_test_drive));
        Map<Class<?>, Step> fill = common(true);
        fill.put(TestDriveDetailsFragment.class, () -> {
            press("Scan licence disc");
            scanned(new Intent().putExtra("result_string", DISC));
        });
        fill.put(AccidentFragment.class, () -> {
            press("Yes");
            choose("Severity", "Structural");
            type(field("Accident details"), "Rear bumper replaced");
        });
        assertEquals("TestDriveDetailsFragment CustomerFragment AccidentFragment DamagePanelFragment VehiclePhotosFragment SignatureFragment DeclarationFragment",
                names(walk(fill)));
        JSONObject post = uploaded(), vehicle = post.getJSONObject("data").getJSONObject("vehicle_details");
        assertEquals("5", post.getString("post_type"));
        assertEquals("JALFTR85K00012345 CA123456 WHITE 2 Rear bumper replaced", vehicle.getString("vin_no") + " " + vehicle.getString("reg_no") + " "
                + vehicle.getString("exterior_color") + " " + vehicle.getString("accident_severity") + " " + vehicle.getString("accident_details"));
        assertTrue(post.getJSONObject("images").has("driverLicensePhoto"));
    }

    /** I4: the full valuation stages, with the auction's stock, reserve price, papers and NATIS. */
    @Test
    public void auction() throws Exception {
        open(RuntimeEnvironment.getApplication().getString(R.string.menu_auction));
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment2.class, () -> {
            choose("Year", "2019");
            press("Truck");
            press("Scan licence disc");
            scanned(new Intent().putExtra("result_string", DISC));
            idleUntil("the vehicle found", () -> withText(root(), "FTR 850 AMT") != null);
            type(field("Mileage"), "182500");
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
            choose("NATIS", "Registered");
            choose("Papers", "Full papers");
            type(field("Reserve price"), "600000");
            type(field("Stock number"), "STK-77");
        });
        assertEquals("VehicleDetailsFragment2 CustomerFragment AccessoriesFragment FactoryAccessoriesFragment VehicleDamageFragment DamagePanelFragment"
                + " MechElecFragment VehiclePhotosFragment SummaryFragment SignatureFragment DeclarationFragment", names(walk(fill)));
        JSONObject post = uploaded(), vehicle = post.getJSONObject("data").getJSONObject("vehicle_details");
        assertEquals("4", post.getString("post_type"));
        assertEquals("STK-77 600000 1 1 WHITE 8", vehicle.getString("stock_no") + " " + vehicle.getString("reserve_price") + " " + vehicle.getString("papers")
                + " " + vehicle.getString("natis") + " " + vehicle.getString("exterior_color") + " " + vehicle.getString("vehicle_rating"));
    }

    /** I6: the workshop vehicle (fuel, truck config, interior photo), the server's warranty checklist. */
    @Test
    public void workshop() throws Exception {
        open(RuntimeEnvironment.getApplication().getString(R.string.menu_workshop));
        Map<Class<?>, Step> fill = common(false);
        fill.put(VehicleDetailsFragment3.class, () -> {
            press("Scan licence disc");
            scanned(new Intent().putExtra("result_string", DISC));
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
        assertEquals("VehicleDetailsFragment3 WarrantyChecklistFragment VehicleDamageFragment DamagePanelFragment MechElecFragment VehiclePhotosFragment"
                + " SignatureFragment", names(walk(fill)));
        JSONObject post = uploaded(), data = post.getJSONObject("data"), vehicle = data.getJSONObject("vehicle_details");
        assertEquals("8", post.getString("post_type"));
        assertEquals("ISUZU FTR 850 THREE_QUARTERS 6X4 182500", vehicle.getString("make") + " " + vehicle.getString("model") + " "
                + vehicle.getString("fuel") + " " + vehicle.getString("truck_configuration") + " " + vehicle.getString("mileage"));
        JSONArray checks = data.getJSONArray("warranty_checklist");
        assertEquals("w1 1 w4 0", checks.getJSONObject(0).getString("id") + " " + checks.getJSONObject(0).getString("checked") + " "
                + checks.getJSONObject(3).getString("id") + " " + checks.getJSONObject(3).getString("checked"));
        assertTrue(post.getJSONObject("images").has("carPicture_Pic_6"));
    }
}

/*
 * Drives the CRM visit and visitor health screening screens end to end under Robolectric, tapping
 * through the UI with the AppDriver helpers and then checking the JSON records the DealerServer
 * holds. The @Before method gives the shadowed device a GPS feature, location, camera and storage
 * permissions and an enabled GPS provider, so each test starts from a usable device; crmRefusals
 * turns the provider off and on itself. Shared helpers open screens, fill forms, answer the camera
 * and scanner intents with results, and read typed text back. @After stops requests once each test
 * ends.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.screening.HealthQuestionsFragment;
import app.screening.VisitorDetailsFragment;
import app.util.LocationTracker;
import app.util.UiHelper;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.ActivityCapture;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** Jobs O4 (CRM dealer visit) and O5 (visitor health screening), from the home menu to the server's record. */
@RunWith(RobolectricTestRunner.class)
public class CrmHealthJobTest {

    /**
     * These initialisers run per test instance, so each test uses the application and location
     * manager of its own Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void device() {
        // Without the GPS feature and an enabled GPS provider, the menu asks to enable GPS instead
        // of opening the CRM screen, which crmRefusals relies on by switching the provider off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        // Granting these up front means the capture and scanner intents start directly from a tap,
        // with no permission step between.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The camera app: writes a JPEG where the app asked and answers OK; the photo shows. */
    private static void takePhoto(Activity screen, PhotoButton button) throws Exception {
        tap(button);
        Intent camera = nextStarted(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = UiHelper.getPhotoFile(screen);
        // The app must point the camera at the same file UiHelper.getPhotoFile names, otherwise
        // the JPEG written below would not be the file the app later reads.
        assertEquals(photo.getName(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap at JPEG quality 90 is enough for the app to load it as the
            // photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is passed because the picture is already on disk at the path the app
        // asked for.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // The button updates asynchronously after the result, so the check waits rather than
        // asserting at once.
        idleUntil("the photo shown", button::isPhotoTaken);
    }

    /** The CRM screen from the home menu, once its lists have loaded. */
    private static FragmentActivity openCrm(Activity menu) {
        tapMenuButton(menu, menu.getString(R.string.title_crm));
        FragmentActivity crm = (FragmentActivity) follow(menu).get();
        // Both conditions are needed: the progress dialog closing alone does not prove the issue
        // lists are filled, so the wait also requires the Pricing entry in the discussed list.
        idleUntil("the dealerships and issues", () -> UiHelper.findProgressDialog(crm.getSupportFragmentManager()) == null
                && withText(crm.findViewById(R.id.discussedContainer), "Pricing") != null);
        return crm;
    }

    private static void fillVisit(FragmentActivity crm) throws Exception {
        tap(crm.findViewById(R.id.dealershipSpinner));
        // The spinner opens a searchable dialog tagged SEARCH_DIALOG_TAG; picking by its label
        // selects the dealership whose account id crmVisit checks as 802.
        pick(dialog(crm, "SEARCH_DIALOG_TAG"), "Lowveld Commercial");
        type(crm.findViewById(R.id.personTextFieldContainer), "Piet Mokoena");
        // One issue is marked to discuss and another as discussed, so each issue list in the
        // server record holds a single id.
        tap(crm.findViewById(R.id.to_discuss_left_container), "After-sales service");
        tap(crm.findViewById(R.id.discussedContainer), "Pricing");
        takePhoto(crm, crm.findViewById(R.id.photo_area));
    }

    @After
    public void stop() {
        // Runs after every test, pass or fail, so requests one test starts are stopped before the
        // next begins.
        stopRequests();
    }

    /** O4: dealership, person, issues, photo and the location reach the server's visits. */
    @Test
    public void crmVisit() throws Exception {
        FragmentActivity crm = openCrm(loggedIn().get());
        fillVisit(crm);
        // The fix goes straight to the tracker's callback rather than through a shadowed provider;
        // the flag and callback are private statics read by reflection, so renaming them in
        // LocationTracker breaks this test.
        Location fix = new Location("fused");
        fix.setLatitude(-25.47);
        fix.setLongitude(30.97);
        // This guards the call below: if the tracker had not requested updates, the callback field
        // would not be the one listening.
        assertTrue("updates asked of the fused provider", ReflectionHelpers.<Boolean>getStaticField(LocationTracker.class, "requestingUpdates"));
        LocationCallback fused = ReflectionHelpers.getStaticField(LocationTracker.class, "locationCallback");
        fused.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        tap(crm.getWindow().getDecorView(), crm.getString(R.string.submit));
        View done = dialog(crm, "DONE_DIALOG");
        assertTrue(texts(done).contains(crm.getString(R.string.crm_submit_success)));
        tap(done, crm.getString(R.string.ok));
        assertTrue(crm.isFinishing());
        JSONObject visit = DealerServer.start().data().getJSONArray("visits").getJSONObject(0);
        // One string comparison shows every field at once: both issue lists are JSON arrays of id
        // strings, the coordinates match the fix delivered above and the last value is the user id
        // sent with the visit.
        assertEquals("802 Piet Mokoena [\"2\"] [\"3\"] -25.47 30.97 501", visit.getString("system_account_id") + " " + visit.getString("visitor") + " "
                + visit.get("issues_discussed") + " " + visit.get("issues_to_discuss") + " " + visit.get("latitude") + " " + visit.get("longitude") + " " + visit.get("userid"));
        byte[] jpeg = Base64.decode(visit.getString("image"), Base64.DEFAULT);
        // Decoding the base64 upload proves a real JPEG arrived; the 64-pixel-wide bitmap from
        // takePhoto comes back 16 wide after the app's own processing.
        assertEquals(16, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    /** O4: the menu asks for GPS first; each missing part is marked required; without a location fix, a message. */
    @Test
    public void crmRefusals() throws Exception {
        // Disabling the provider before the menu tap makes the app show the GPS yes/no dialog.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FragmentActivity menu = (FragmentActivity) loggedIn().get();
        tapMenuButton(menu, menu.getString(R.string.title_crm));
        tap(dialog(menu, "YES_NO_GPS_DIALOG"), menu.getString(R.string.no));
        // Drains every intent the menu has started; none may name CRMActivity, so answering No
        // opened nothing.
        for (Intent started; (started = shadowOf(menu).getNextStartedActivity()) != null; ) assertFalse(started.toString().contains("CRMActivity"));
        // Re-enabled so openCrm can open the screen from the same menu.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity crm = openCrm(menu);
        View root = crm.getWindow().getDecorView();
        // Submitting the empty form marks five views: two TextInputLayouts carry the error on the
        // layout, and three labels carry it on the TextView itself.
        tap(root, crm.getString(R.string.submit));
        String required = crm.getString(R.string.required);
        for (int id : new int[] {R.id.dealershipSpinnerContainer, R.id.personTextFieldContainer}) {
            assertEquals(required, ((TextInputLayout) crm.findViewById(id)).getError());
        }
        for (int id : new int[] {R.id.photo_instruction, R.id.issues_to_discuss_title, R.id.issues_discussed_title}) {
            assertEquals(required, ((TextView) crm.findViewById(id)).getError());
        }
        // With every field filled but no location fix delivered, submit shows the location error
        // in the default dialog instead of sending.
        fillVisit(crm);
        tap(root, crm.getString(R.string.submit));
        assertTrue(texts(dialog(crm, "DEFAULT_DIALOG_TAG")).contains(crm.getString(R.string.location_error)));
    }

    /**
     * Taps scan, checks that ActivityCapture was started, and answers it with the caller's result
     * intent, so each test chooses whether that carries bytes, text or both.
     */
    private static void scan(FragmentActivity health, Intent result) {
        tap(page(health, VisitorDetailsFragment.class).findViewById(R.id.scanLicenseButton));
        Intent scan = nextStarted(health);
        assertEquals(ActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(health).receiveResult(scan, Activity.RESULT_OK, result);
        // Lets the result handling run before the caller inspects the fields.
        idle();
    }

    private static String field(View page, int id) {
        return ((TextInputLayout) page.findViewById(id)).getEditText().getText().toString();
    }

    /** The details that a scan does not give; then Next. */
    private static void fillRest(FragmentActivity health) {
        View details = page(health, VisitorDetailsFragment.class);
        type(details.findViewById(R.id.cell_container), "0821234567");
        tap(details.findViewById(R.id.pick_cell));
        // The cell provider is chosen from a dialog tagged PROVIDERS, and its label is what the
        // server record stores.
        pick(dialog(health, "PROVIDERS"), "Vodacom");
        type(details.findViewById(R.id.temperature_container), "36.6");
        type(details.findViewById(R.id.dealer_from_container), "Karoo Truck and Trailer");
        type(details.findViewById(R.id.reason_container), "Service booking");
        // The province is picked by name, yet visitorHealth finds it stored as "1" in the server
        // record.
        tap(details.findViewById(R.id.provinceSpinner));
        pick(dialog(health, "SEARCH_DIALOG_TAG"), "Gauteng");
        // Answering Yes here is what visitorHealth sees as person_type "customer".
        tap(details.findViewById(R.id.is_customer_selection), "Yes");
        tap(health.getWindow().getDecorView(), health.getString(R.string.next));
        // The questions fragment replacing the details page in fragment_container proves Next
        // accepted the details.
        idleUntil("the questions", () -> health.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HealthQuestionsFragment);
    }

    /** O5: a licence scanned (the server reads it), the rest typed, the six answers: the server records the screening. */
    @Test
    public void visitorHealth() throws Exception {
        Activity menu = loggedIn().get();
        tapMenuButton(menu, menu.getString(R.string.menu_visitor_health));
        FragmentActivity health = (FragmentActivity) follow(menu).get();
        scan(health, new Intent().putExtra("result_byte_array",
                "\u00FFSmith|John|8001015009087|2015-01-01|2025-01-01|0001".getBytes(StandardCharsets.ISO_8859_1)));
        // The name arrives only after the server has read the licence, so the test waits for it
        // rather than asserting straight away.
        idleUntil("the licence's name", () -> "John".equals(field(page(health, VisitorDetailsFragment.class), R.id.first_name_container)));
        fillRest(health);
        // The question RadioGroups sit among other views inside the first child of the fragment's
        // root, so that child is walked.
        ViewGroup questions = (ViewGroup) ((ViewGroup) page(health, HealthQuestionsFragment.class)).getChildAt(0);
        for (int i = 0, q = 0; i < questions.getChildCount(); i++) {
            // q counts RadioGroups only: the third group (q == 2) gets its first button and every
            // other group its second, so exactly one answer is YES; for six groups, groups 0, 1,
            // 3, 4 and 5 take child 1 and group 2 takes child 0.
            if (questions.getChildAt(i) instanceof RadioGroup) tap(((RadioGroup) questions.getChildAt(i)).getChildAt(q++ == 2 ? 0 : 1));
        }
        tap(health.getWindow().getDecorView(), health.getString(R.string.submit));
        View done = dialog(health, "DONE_DIALOG");
        assertTrue(texts(done).contains(health.getString(R.string.health_submit_done)));
        tap(done, health.getString(R.string.ok));
        // The screen finishes after OK asynchronously, hence the wait.
        idleUntil("the screen to close", health::isFinishing);
        JSONObject screening = DealerServer.start().data().getJSONArray("screenings").getJSONObject(0);
        JSONObject person = screening.getJSONObject("customer_data"), answers = screening.getJSONObject("questions");
        // One joined string checks ten fields; province and person type come back as the server's
        // values, not the picked labels.
        assertEquals("John Smith 8001015009087 0821234567 Vodacom 36.6 1 Karoo Truck and Trailer Service booking customer",
                String.join(" ", person.getString("first_name"), person.getString("last_name"), person.getString("idnumber"), person.getString("cell_no"),
                        person.getString("cell_service_provider"), person.getString("temperature"), person.getString("province"),
                        person.getString("dealer_visiting_from"), person.getString("reason_for_visiting"), person.getString("person_type")));
        assertEquals(6, answers.length());
        assertEquals("YES", answers.getString("Do you have a fever or chills?"));
        // Splitting the JSON text on YES gives one more piece than there are occurrences, so a
        // result of 1 means exactly one YES; "aYESb" splits into two pieces.
        assertEquals(1, answers.toString().split("YES").length - 1);
    }

    /** O5: each missing detail and answer is marked; an ID card's text fills the name and ID. */
    @Test
    public void visitorHealthRefusals() throws Exception {
        Activity menu = loggedIn().get();
        tapMenuButton(menu, menu.getString(R.string.menu_visitor_health));
        FragmentActivity health = (FragmentActivity) follow(menu).get();
        View root = health.getWindow().getDecorView(), details = page(health, VisitorDetailsFragment.class);
        // Next on the empty details page marks every missing field.
        tap(root, health.getString(R.string.next));
        String required = health.getString(R.string.required);
        for (int id : new int[] {R.id.first_name_container, R.id.last_name_container, R.id.id_number_container, R.id.cell_provider_container,
                R.id.temperature_container, R.id.reason_container, R.id.provinceSpinnerContainer}) {
            assertEquals(required, ((TextInputLayout) details.findViewById(id)).getError());
        }
        // The empty cell number is reported as invalid rather than required, unlike the other
        // fields.
        assertEquals(health.getString(R.string.invalid), ((TextInputLayout) details.findViewById(R.id.cell_container)).getError());
        assertEquals(required, ((TextView) details.findViewById(R.id.is_customer_title)).getError());
        String card = "NAIDOO|CARA|F|RSA|8502025009088|02 FEB 1985|RSA|CITIZEN";
        // The same card text is passed as both result_string and result_byte_array; the fields are
        // checked right after scan with no wait, unlike the licence in visitorHealth.
        scan(health, new Intent().putExtra("result_string", card).putExtra("result_byte_array", card.getBytes(StandardCharsets.UTF_8)));
        assertEquals("CARA NAIDOO 8502025009088", field(details, R.id.first_name_container) + " " + field(details, R.id.last_name_container)
                + " " + field(details, R.id.id_number_container));
        fillRest(health);
        // Submit on the questions page with nothing answered marks all six question labels.
        tap(root, health.getString(R.string.submit));
        View questions = page(health, HealthQuestionsFragment.class);
        for (int id : new int[] {R.id.cough_title, R.id.sore_throat_title, R.id.fever_chills_title, R.id.short_breath_title, R.id.fever_38_title,
                R.id.contact_14_days_title}) {
            assertEquals(required, ((TextView) questions.findViewById(id)).getError());
        }
    }
}

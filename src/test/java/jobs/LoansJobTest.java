/*
 * Drives the loans job end to end on Robolectric. The home menu opens the loans screen, and a
 * pending loan row or the check-in button opens an inspection. The helpers walk its stages by
 * typing, picking from dialogs, answering camera and scanner screens with made-up results and
 * signing every signature view. The upload service is then run by hand and the test reads what the
 * dealer server recorded. Check-out and check-in differ only in their first stages; submit() walks
 * the stages they share until StageHelper reports the last one. Server data is read and changed
 * between steps, so the order of steps within each test matters.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.customer.LoanCustomerFragment;
import app.inspection.DeclarationFragment;
import app.inspection.VehiclePhotosFragment;
import app.model.CheckoutItem;
import app.util.DealerPrefs;
import app.util.StageHelper;
import app.util.UiHelper;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.ActivityCapture;
import za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

/** Job I8: vehicle loans, from the loans screen through the check-out and check-in inspections to the server's record. */
@RunWith(RobolectricTestRunner.class)
public class LoansJobTest {
    /**
     * OUT_VIN is the vehicle the tests treat as already on loan: the check-in scan carries it, and
     * a new checkout of it is refused. FREE_VIN is the one the first pending loan carries, and a
     * check-in of it is refused as not on loan.
     */
    private static final String OUT_VIN = "JALNQR50L00067890", FREE_VIN = "AHTKB3CD502345678";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // Runs before each test, so the camera and storage permissions are already held when the
        // photo and scan steps tap their buttons.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Logs in and waits until the home menu shows the loan entry's text. Tests that open the loans
     * screen several times keep this one menu and pass it to loans() each time.
     */
    private static Activity menu() throws Exception {
        Activity menu = loggedIn().get();
        idleUntil("the home menu", () -> withText(menu.getWindow().getDecorView(), menu.getString(R.string.menu_loan)) != null);
        return menu;
    }

    /** The loans screen opened from the home menu, its list answered. */
    private static FragmentActivity loans(Activity menu) {
        tap(menu.getWindow().getDecorView(), menu.getString(R.string.menu_loan));
        // Cast to FragmentActivity because stage() and next() read the current stage from its
        // support fragment manager.
        FragmentActivity loans = (FragmentActivity) follow(menu).get();
        // A set adapter marks the list request as answered. loans() is also used where the list is
        // empty and where the session has expired, so those answers must set an adapter too, or
        // this wait never ends.
        idleUntil("the pending loans", () -> ((ListView) loans.findViewById(R.id.table)).getAdapter() != null);
        return loans;
    }

    /**
     * Scans the server's vehicles array from index 0 with no upper bound: a VIN that is absent
     * ends the loop with the JSONException that getJSONObject throws past the end. The data is
     * fetched again on each call, so it reflects what the uploads have changed.
     */
    private static JSONObject vehicle(String vin) throws Exception {
        JSONArray vehicles = DealerServer.start().data().getJSONArray("vehicles");
        for (int i = 0; ; i++) {
            if (vehicles.getJSONObject(i).getString("vin_no").equals(vin)) return vehicles.getJSONObject(i);
        }
    }

    /**
     * The fragment in fragment_container is the inspection stage being shown. next() and the tests
     * compare it by identity to tell whether the stage changed.
     */
    private static Fragment stage(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Reads the EditText inside a TextInputLayout, since the stages wrap their input fields in
     * these layouts.
     */
    private static String text(View root, int layout) {
        return ((TextInputLayout) root.findViewById(layout)).getEditText().getText().toString();
    }

    /** Taps a camera or scanner button and answers the started screen as it answers: the photo written to its path, or the scan. */
    private static void answer(Activity a, View button, Intent result) throws Exception {
        tap(button);
        // The started intent decides where a photo goes and is handed back with the result, so the
        // tap must come before it is read.
        Intent started = nextStarted(a);
        if (result == null) {
            // The photo is written where the app will look for it: the intent's "path" extra when
            // it has one, otherwise the file that UiHelper.getPhotoFile returns.
            try (FileOutputStream out = new FileOutputStream(started.hasExtra("path") ? started.getStringExtra("path") : UiHelper.getPhotoFile(a).getPath())) {
                // A small 64 by 48 bitmap, compressed as JPEG at quality 90, fills the file.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            // A scan is answered only after checking that the tap started ActivityCapture. The
            // tests supply its result extras themselves, as "result_string" or
            // "result_byte_array".
            assertEquals(ActivityCapture.class.getName(), started.getComponent().getClassName());
        }
        // For a photo, RESULT_OK is sent with no data, so the app has only the file written above.
        // For a scan, the result intent carries the scanned value.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
        // Lets the app handle the result before the caller checks the screen.
        idle();
    }

    /** Takes the photo of a photo block (by its own button or its take button), past the drawing screen where one opens. */
    private static void photo(Activity a, View block, boolean takeButton) throws Exception {
        // The PhotoButton of the block is what reports isPhotoTaken, whichever of the two buttons
        // started the camera.
        PhotoButton shown = block.findViewById(R.id.photo_area);
        answer(a, takeButton ? block.findViewById(R.id.take_photo) : shown, null);
        // The wait ends in one of two ways. Either the photo is shown at once, or a dialog with a
        // done button is showing, which is the drawing screen that some photos open first.
        idleUntil("the photo", () -> shown.isPhotoTaken() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.done_button) != null);
        // Only in the dialog case is done tapped. The next wait then needs the photo to appear
        // after that tap.
        if (!shown.isPhotoTaken()) tap(ShadowDialog.getLatestDialog().findViewById(R.id.done_button));
        idleUntil("the photo shown", shown::isPhotoTaken);
    }

    /**
     * Walks the view tree depth first and draws one short stroke on each CaptureSignatureView it
     * meets. Views of other types get no touches, so it can be called on every stage.
     */
    private static void sign(View root) {
        if (root instanceof CaptureSignatureView) {
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            // Three events at times 0, 1 and 2 form one stroke: down at (10,10), move to (30,15),
            // up at (50,20). For example, i=1 gives x=10+20=30 and y=10+5=15.
            for (int i = 0; i < 3; i++) root.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10 + 20 * i, 10 + 5 * i, 0));
        }
        // Children are visited after the view itself, including the children of a signature view
        // that is a ViewGroup.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) sign(((ViewGroup) root).getChildAt(i));
    }

    private static void next(FragmentActivity a) {
        // The stage shown before Next is kept so the wait can tell when another fragment has
        // replaced it.
        Fragment from = loadedStage(a);
        AppDriver.menu(a, R.id.action_next);
        // A stage that refuses Next stays the same instance, so the wait fails with the screen's
        // text in its message.
        idleUntil("the stage after " + from.getClass().getSimpleName() + " in:\n" + screen(a), () -> stage(a) != from);
    }

    /** The loan vehicle stage, its vehicle found: mileage, fuel level, tools and spare wheel photos; Next. */
    private static void loanVehicle(FragmentActivity a, String mileage, String fuel) throws Exception {
        // The fields are filled in the stage's order: the mileage, then the fuel level picked from
        // the search dialog that the fuel field opens, then the two photos through their own photo
        // areas.
        View root = a.getWindow().getDecorView();
        type(root.findViewById(R.id.mileage_container), mileage);
        tap(root.findViewById(R.id.fuel_level));
        pick(dialog(a, "SEARCH_DIALOG_TAG"), fuel);
        photo(a, root.findViewById(R.id.tools_photo), false);
        photo(a, root.findViewById(R.id.spare_wheel_photo), false);
        // In both check-out and check-in, Next from this stage must lead to the customer stage.
        next(a);
        assertTrue(stage(a) instanceof LoanCustomerFragment);
    }

    /** The shared stages (damages, photos, summary, signatures, loan form) to Submit; the upload service run; the post's data. */
    private static JSONObject submit(FragmentActivity a) throws Exception {
        // The decor view is read once, since the stages replace one another inside it.
        View root = a.getWindow().getDecorView();
        while (true) {
            // The vehicle photos stage needs its main photo, taken through its take button. The
            // declaration stage needs its first checkbox ticked.
            if (stage(a) instanceof VehiclePhotosFragment) photo(a, root.findViewById(R.id.main_photo), true);
            if (stage(a) instanceof DeclarationFragment) tap(find(root, CheckBox.class));
            // Signing runs on every stage; only stages that hold a signature view are affected.
            sign(root);
            // The loop stops on the last stage for the current inspection type without tapping
            // Next there. Next on that stage submits rather than moving on.
            if (StageHelper.getInstance().isLastStage(a, stage(a).getClass().getName(), DealerPrefs.getInspectionType(a))) break;
            next(a);
        }
        // Next on the last stage submits, and the SUBMIT_COMPLETE_DIALOG must then be shown.
        AppDriver.menu(a, R.id.action_next);
        dialog(a, "SUBMIT_COMPLETE_DIALOG");
        Intent started;
        // Recorded service starts are read one by one until the one with a START_COMMAND extra;
        // any other starts recorded before it are skipped.
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); while (!started.hasExtra("START_COMMAND"));
        // Robolectric records service starts without running them, so the upload service is
        // started by calling onStartCommand directly.
        service(SubmittingService.class).onStartCommand(started, 0, 1);
        // posts is fetched once before the wait, so the wait relies on the server adding the
        // upload to this same object. It ends only when there is exactly one post and its
        // "complete" flag is true.
        JSONObject posts = DealerServer.start().data().getJSONObject("posts");
        idleUntil("the upload", () -> posts.length() == 1 && posts.optJSONObject(posts.keys().next()).optBoolean("complete"));
        // With exactly one post, the first key is that post's key.
        return posts.getJSONObject(posts.keys().next());
    }

    @After
    public void stop() {
        // JUnit runs this after every test, including one that fails.
        stopRequests();
    }

    @Test
    public void checkoutOfAPendingLoanRecordsTheLoanOut() throws Exception {
        // The first pending loan's row shows its client. Tapping row 0 opens its check-out
        // inspection with the loan's VIN already in the VIN field.
        FragmentActivity loans = loans(menu());
        assertEquals("Thabo Mokoena", ((TextView) loans.findViewById(R.id.client_name)).getText().toString());
        shadowOf((ListView) loans.findViewById(R.id.table)).performItemClick(0);
        FragmentActivity a = (FragmentActivity) follow(loans).get();
        View root = a.getWindow().getDecorView();
        assertEquals(a.getString(R.string.loan_check_out_inspection), a.getTitle().toString());
        assertEquals(FREE_VIN, text(root, R.id.car_vin_noContainer));
        // The lookup must reveal the new_data section. The make, model and loan reason are then
        // checked together as one joined string.
        tap(root.findViewById(R.id.getVehicleButton));
        idleUntil("the vehicle", () -> root.findViewById(R.id.new_data).isShown());
        assertEquals("TOYOTA HILUX Test drive", text(root, R.id.car_makeContainer) + " " + text(root, R.id.car_modelContainer)
                + " " + ((TextView) root.findViewById(R.id.reason)).getText());
        // Tapping the return date field opens a DatePickerDialog. Its month argument is
        // zero-based, so 0 picks the first month, as the server's return_date shows below.
        tap(((TextInputLayout) root.findViewById(R.id.return_date_container)).getEditText());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 0, 31);
        tap(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // 36000 is the mileage the server's vehicle record must hold afterwards.
        loanVehicle(a, "36000", "Full");
        // The customer stage already holds the ID number without any typing, so only the driver's
        // photo is needed before Next.
        assertEquals("8001015009087", text(root, R.id.id_number_container));
        photo(a, root.findViewById(R.id.drivers_photo), true);
        next(a);
        JSONObject post = submit(a);

        // Post type 7 is the check-out type, the same value the refusal test expects after the new
        // checkout button.
        assertEquals("7", post.getString("post_type"));
        // Each image key named here must be in the post's images. This test took four photos in
        // all: two on the vehicle stage, the driver's, and one on the photos stage.
        for (String image : new String[]{"tools_photo", "spare_wheel_photo", "driverLicensePhoto", "carPicture_Pic_1"}) {
            assertTrue(image, post.getJSONObject("images").has(image));
        }
        // The server's vehicle record now holds the loan. Its fields are joined into one string so
        // a single assertion checks the loan ID, borrower, ID number, return date and reason ID.
        JSONObject loan = vehicle(FREE_VIN).getJSONObject("loan");
        assertEquals("L-301 Thabo Mokoena 8001015009087 2030-01-31 1", loan.getString("loan_id") + " " + loan.getString("full_name") + " "
                + loan.getString("id_number") + " " + loan.getString("return_date") + " " + loan.getString("reason_id"));
        assertEquals("36000", vehicle(FREE_VIN).getString("mileage"));
        // The pending loan is marked CHECKED_OUT rather than removed, so it stays at index 0.
        assertEquals("CHECKED_OUT", DealerServer.start().data().getJSONArray("pending_loans").getJSONObject(0).getString("status"));
    }

    @Test
    public void checkInWithScannedDiscAndLicenceRecordsTheLoanBack() throws Exception {
        FragmentActivity loans = loans(menu());
        // Check-in starts from the check_in button rather than from a pending loan, so no VIN is
        // filled in yet.
        tap(loans.findViewById(R.id.check_in));
        FragmentActivity a = (FragmentActivity) follow(loans).get();
        View root = a.getWindow().getDecorView();
        assertEquals(a.getString(R.string.loan_check_in_inspection), a.getTitle().toString());
        // The disc text is fifteen fields joined by "%". The first field is empty, so the text
        // begins with "%", and OUT_VIN is the thirteenth field.
        String disc = String.join("%", "", "MVL1CC", "0159", "4025T0NT", "1", "4025037GL6NX", "GP12QRGP", "Truck", "ISUZU", "NQR 500",
                "White", "ISUZU / NQR", OUT_VIN, "4HK1901234", "2030-01-31");
        answer(a, root.findViewById(R.id.scanLicenseButton), new Intent().putExtra("result_string", disc));
        // The borrower's name is not in the scanned text, so it has to come from the lookup of the
        // scanned vehicle.
        idleUntil("the vehicle and its borrower", () -> "Lindiwe Khumalo".equals(text(root, R.id.client_name_container)));
        // The return date and reason fields belong to check-out only and are hidden here.
        assertFalse(root.findViewById(R.id.return_date_container).isShown() || root.findViewById(R.id.reason_container).isShown());
        // 65000 is the mileage the server must record when the vehicle comes back.
        loanVehicle(a, "65000", "1/2");
        // Encoded as ISO-8859-1, the leading U+00FF character becomes one byte, followed by the
        // pipe-separated fields. The third field is the ID number that the next wait expects.
        Intent licence = new Intent().putExtra("result_byte_array",
                "\u00FFKhumalo|Lindiwe|8505200123083|2015-01-01|2030-01-01|0002".getBytes(StandardCharsets.ISO_8859_1));
        // The same button id serves the licence scan on the customer stage.
        answer(a, root.findViewById(R.id.scanLicenseButton), licence);
        idleUntil("the licence", () -> "8505200123083".equals(text(root, R.id.id_number_container)));
        ImageView licencePhoto = root.findViewById(R.id.driver_lic_photo);
        // The licence photo the app shows is 120 pixels wide. answer() writes no file for a scan,
        // so this image does not come from it.
        idleUntil("the licence photo", () -> licencePhoto.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) licencePhoto.getDrawable()).getBitmap().getWidth() == 120);
        Drawable shown = licencePhoto.getDrawable();
        // The same licence scanned again keeps its photo.
        type(root.findViewById(R.id.id_number_container), "");
        // The ID number was cleared just before, so the next wait can end only after this second
        // scan fills it again.
        answer(a, root.findViewById(R.id.scanLicenseButton), licence);
        idleUntil("the licence again", () -> "8505200123083".equals(text(root, R.id.id_number_container)));
        // assertSame compares identity, so a new drawable holding the same picture would fail.
        assertSame(shown, licencePhoto.getDrawable());
        type(root.findViewById(R.id.cellphone_container), "0837654321");
        type(root.findViewById(R.id.email_container), "lindiwe@mail.example");
        type(root.findViewById(R.id.address_container), "4 Hill Street, Pretoria");
        tap(root, "Email");
        photo(a, root.findViewById(R.id.drivers_photo), true);
        next(a);
        JSONObject post = submit(a);

        // Post type 6 is the check-in type, the value the refusal test expects after the check_in
        // button.
        assertEquals("6 Lindiwe", post.getString("post_type") + " " + post.getJSONObject("data").getJSONObject("customer_details").getString("first_name"));
        // Check-in removes the loan from the vehicle and records the typed mileage. The ended loan
        // appears in vehicle_loans under its own ID.
        assertFalse(vehicle(OUT_VIN).has("loan"));
        assertEquals("65000", vehicle(OUT_VIN).getString("mileage"));
        JSONObject returned = DealerServer.start().data().getJSONArray("vehicle_loans").getJSONObject(0);
        assertEquals("L-299", returned.getString("loan_id"));
    }

    @Test
    public void loansScreenGatesCheckoutFiltersAndShowsEmptyAndErrorStates() throws Exception {
        Activity menu = menu();
        // The server's data is changed in place before each reopening of the loans screen. The
        // changes build on one another in order.
        JSONObject data = DealerServer.start().data();
        // The toString round trip gives a separate object, so the edits below leave the first loan
        // unchanged.
        JSONObject second = new JSONObject(data.getJSONArray("pending_loans").getJSONObject(0).toString())
                .put("id", "L-302").put("customer_firstname", "Sipho").put("make", "ISUZU").put("model", "FTR 850").put("reason", "Workshop replacement");
        data.getJSONArray("pending_loans").put(second);
        FragmentActivity loans = loans(menu);
        ListView list = loans.findViewById(R.id.table);
        assertEquals(2, list.getCount());
        // With the checkout permission, both the checkout container and the check-in button are
        // shown.
        assertTrue(loans.findViewById(R.id.check_out_container).isShown() && loans.findViewById(R.id.check_in).isShown());
        ((SearchView) loans.findViewById(R.id.search_view)).setQuery("isuzu", false);
        // The lowercase query keeps only the copied loan, whose make, model and reason were
        // changed. Clearing the query brings both rows back.
        idleUntil("the filter", () -> list.getCount() == 1);
        assertEquals("L-302", ((CheckoutItem) list.getItemAtPosition(0)).getId());
        ((SearchView) loans.findViewById(R.id.search_view)).setQuery("", false);
        idleUntil("the whole list", () -> list.getCount() == 2);

        // Setting the first user's btn_loan_checkout permission to 0 hides checkout on the next
        // opening, while check-in stays.
        data.getJSONArray("users").getJSONObject(0).getJSONObject("permissions").put("btn_loan_checkout", 0);
        loans = loans(menu);
        assertFalse(loans.findViewById(R.id.check_out_container).isShown());
        assertTrue(loans.findViewById(R.id.check_in).isShown());

        // An empty list shows the loan_empty message in place of the table.
        data.put("pending_loans", new JSONArray());
        loans = loans(menu);
        assertEquals(loans.getString(R.string.loan_empty), ((TextView) loans.findViewById(R.id.empty_message)).getText().toString());
        assertTrue(loans.findViewById(R.id.empty_message).isShown() && !loans.findViewById(R.id.table).isShown());

        // With no sessions on the server, the list request fails. The expired-session dialog shows
        // and the message turns to loan_retrieve_error.
        data.put("sessions", new JSONObject());
        loans = loans(menu);
        assertTrue(texts(dialog(loans, "DEFAULT_DIALOG_TAG")).contains("Your session has expired"));
        assertEquals(loans.getString(R.string.loan_retrieve_error), ((TextView) loans.findViewById(R.id.empty_message)).getText().toString());
        assertFalse(loans.findViewById(R.id.check_out_container).isShown());
    }

    @Test
    public void vehicleOutIsRefusedOnCheckoutAndVehicleInOnCheckIn() throws Exception {
        Activity menu = menu();
        // Each row holds four things: the button that starts the inspection, the inspection type
        // it must set, the VIN to type, and the server's refusal text. A vehicle on loan can't be
        // checked out, and a free one can't be checked in.
        Object[][] cases = {{R.id.new_checkout, 7, OUT_VIN, "This vehicle is on loan already"}, {R.id.check_in, 6, FREE_VIN, "This vehicle is not on loan"}};
        for (Object[] c : cases) {
            FragmentActivity loans = loans(menu);
            tap(loans.findViewById((Integer) c[0]));
            FragmentActivity a = (FragmentActivity) follow(loans).get();
            assertEquals(c[1], DealerPrefs.getInspectionType(a));
            View root = a.getWindow().getDecorView();
            // The VIN is typed by hand rather than scanned, and the lookup button sends it.
            type(root.findViewById(R.id.car_vin_noContainer), (String) c[2]);
            tap(root.findViewById(R.id.getVehicleButton));
            assertTrue(texts(dialog(a, "DEFAULT_DIALOG_TAG")).contains((String) c[3]));
            assertFalse(root.findViewById(R.id.new_data).isShown());
            // After the refusal no vehicle is set. Next then marks the VIN field with
            // scan_required and leaves the same stage instance shown.
            Fragment stage = stage(a);
            AppDriver.menu(a, R.id.action_next);
            assertEquals(a.getString(R.string.scan_required), ((TextInputLayout) root.findViewById(R.id.car_vin_noContainer)).getError());
            assertSame(stage, stage(a));
        }
    }
}

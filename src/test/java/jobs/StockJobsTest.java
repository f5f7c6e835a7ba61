/*
 * Runs the stock-take and stock-inspection flows from the home menu's stock entry, which opens
 * StockCaptureScannerActivity. Barcodes reach the scanner as ZXing matrices pushed through the
 * Robolectric camera's preview callback, while the manual-entry and OCR screens are built from the
 * intents the scanner sends and answered with receiveResult. device() grants permissions, turns on
 * GPS and adds a camera before each test; the refusal test shows that a scan made before
 * location() is refused without any request. Assertions read the JSON that DealerServer stored,
 * through data().
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import app.homemenu.HomeMenuFragment;
import app.util.DealerPrefs;
import stock.ui.StockChecksFragment;
import stock.ui.StockVehicleFragment;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.InspectionActivity;
import za.co.drarador.onlinetrucks.activities.StockCaptureScannerActivity;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** Jobs O7 (stock take, scanned and manual) and I9 (the stock inspection), on a tablet-high screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp", shadows = StockJobsTest.SampledBitmapFactory.class)
public class StockJobsTest {
    /** The decoder's subsampling (inSampleSize, every nth pixel), which Robolectric's legacy decoder lacks. */
    @Implements(BitmapFactory.class)
    public static class SampledBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
            // Defers to Robolectric's decoder when there is nothing to subsample: null options, a
            // bounds-only query, or an inSampleSize below 2.
            if (options == null || options.inJustDecodeBounds || options.inSampleSize < 2) return ShadowBitmapFactory.decodeFile(path, options);
            Bitmap full = ShadowBitmapFactory.decodeFile(path, null);
            // Integer division drops the remainder: a 680 by 80 file with inSampleSize 4 gives 170
            // by 20, and a 683-pixel-wide one also gives 170.
            int n = options.inSampleSize, width = full.getWidth() / n, height = full.getHeight() / n;
            int[] pixels = new int[width * height];
            // Index i is column i % width and row i / width of the output, copied from n times
            // that column and row in the full bitmap; for n = 4, output pixel (3, 2) copies full
            // pixel (12, 8).
            for (int i = 0; i < pixels.length; i++) pixels[i] = full.getPixel(i % width * n, i / width * n);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * The tests rely on these VINs' seed state: a stocktake of IN_STOCK is recorded outright,
     * while UNINSPECTED leads to an inspection and is marked inspected once one is posted.
     */
    private static final String IN_STOCK = "JALFTR85K00012345", UNINSPECTED = "YV2RT40A5KB123456";
    /**
     * A QR payload whose third field is UNINSPECTED's VIN; scanning it opens the stock inspection
     * for that vehicle.
     */
    private static final String ASSET = "TRUCK|ND456789|" + UNINSPECTED + "|VOLVO|FH 440|Blue";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // Location, camera, storage and audio are all granted up front, so no step stops at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is reported present and enabled, and one camera is registered, so the scanner has a
        // camera to open and a provider to read.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** A licence disc's barcode text: '%'-separated, the reg at 6 and the VIN at 12. */
    private static String disc(String reg, String vin) {
        // Splitting on '%' counts the empty text before the leading '%' as field 0.
        return "%MVL1CC09%0159%4025T0AB%1%4025045XYZ0%" + reg + "%Truck%VOLVO%FH%Blue%X%" + vin + "%D13K440551%2026-11-30";
    }

    /** The home menu's stock take: the scanner screen. */
    private StockCaptureScannerActivity scanner() throws Exception {
        FragmentActivity menu = (FragmentActivity) loggedIn().get();
        String stock = app.getString(R.string.menu_stock);
        // Waits on the HomeMenuFragment page, since tapping before the stock entry exists would
        // find nothing.
        idleUntil("the home menu", () -> withText(page(menu, HomeMenuFragment.class), stock) != null);
        tap(page(menu, HomeMenuFragment.class), stock);
        return (StockCaptureScannerActivity) follow(menu).get();
    }

    /** The code as the camera's preview shows it. */
    private static void scan(Activity scanner, String text, BarcodeFormat format) throws Exception {
        // Reads the scanner's private camera field by reflection, so the scanner must already have
        // opened its camera.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // The text is encoded as a 400 by 400 matrix in the given format, and
        // CameraScreensTest.frame turns it into the data handed to the preview callback the
        // scanner registered.
        shadowOf(camera).invokePreviewCallback(CameraScreensTest.frame(new MultiFormatWriter().encode(text, format, 400, 400)));
    }

    /** The scanner's manual entry button: the intent of the screen it opens. */
    private Intent manualEntry(Activity scanner) {
        tap(scanner.getWindow().getDecorView(), app.getString(R.string.stock_manual_entry));
        // Returns the intent without running it; callers decide whether to start that screen.
        return nextStarted(scanner);
    }

    private static void pickLocation(Activity screen, String name) {
        tap(screen.findViewById(R.id.locationSpinner));
        pick(dialog((FragmentActivity) screen, "SEARCH_DIALOG_TAG"), name);
    }

    private static JSONObject data() throws Exception {
        // start() returns the server already running in this sandbox, so this is the same data the
        // app's requests change.
        return DealerServer.start().data();
    }

    @After
    public void stop() {
        stopRequests();
    }

    @Test
    public void scannedStockTakeIsRecordedAtTheLocationChosen() throws Exception {
        StockCaptureScannerActivity scanner = scanner();
        // Set before any scan, because the stocktake request carries lat and long.
        location(-25.75, 28.19);
        Intent sent = manualEntry(scanner);
        // The manual entry screen is built from the intent the scanner sent.
        Activity manual = start(sent).get();
        pickLocation(manual, "Workshop");
        manual.onBackPressed();
        // The manual screen's result code and intent after back are handed to the scanner, which
        // is how the chosen location reaches the scan that follows.
        shadowOf(scanner).receiveResult(sent, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());

        scan(scanner, disc("CA123456", IN_STOCK), BarcodeFormat.PDF_417);
        assertTrue(texts(dialog(scanner, "STOCK_RESULT")).contains("Stocktake recorded for " + IN_STOCK));
        JSONObject take = data().getJSONArray("stocktakes").getJSONObject(0);
        assertEquals(IN_STOCK, take.getString("vin_no"));
        assertEquals("CA123456", take.getString("reg_no"));
        assertEquals("2", take.getString("stock_location"));
        // Doubles are compared with a tiny tolerance instead of exact equality.
        assertEquals(-25.75, take.getDouble("lat"), 1e-9);
    }

    /** The VIN is read by the server from the photo that the OCR screen writes to the path it is given. */
    @Test
    public void manualStockTakeWithTheVinReadFromAPhotoIsRecorded() throws Exception {
        StockCaptureScannerActivity scanner = scanner();
        location(-25.75, 28.19);
        Activity manual = start(manualEntry(scanner)).get();
        tap(manual.findViewById(R.id.ocr_button));
        Intent ocr = nextStarted(manual);
        int[] bands = new int[680 * 80];
        for (int i = 0; i < bands.length; i++) {
            // Each of the 17 bands is 40 pixels wide (680 / 40), and i % 680 / 40 picks the band
            // of pixel i. Its grey level is 7 times the VIN character's index in VIN_CHARS, copied
            // into all three colour channels by 0x010101: for 'J', index 18, every channel is 126.
            bands[i] = 0xFF000000 | 0x010101 * 7 * DealerServer.VIN_CHARS.indexOf(IN_STOCK.charAt(i % 680 / 40));
        }
        // The OCR screen's intent names the path it would write the photo to; the test writes the
        // JPEG there itself and answers RESULT_OK with an empty intent.
        try (FileOutputStream out = new FileOutputStream(ocr.getStringExtra("path"))) {
            Bitmap.createBitmap(bands, 680, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(manual).receiveResult(ocr, Activity.RESULT_OK, new Intent());
        TextInputLayout vin = manual.findViewById(R.id.vinNoTextFieldContainer);
        // The VIN fills in only after DealerServer's RecognizeVin has read the bands back from the
        // photo.
        idleUntil("the VIN read", () -> IN_STOCK.equals(vin.getEditText().getText().toString()));
        type(manual.findViewById(R.id.regNoTextfieldContainer), "CA123456");
        pickLocation(manual, "Main yard");
        tap(manual.findViewById(R.id.submit_button));

        assertTrue(texts(dialog((FragmentActivity) manual, "SUBMIT_COMPLETE_DIALOG")).contains("Stocktake recorded for " + IN_STOCK));
        JSONObject take = data().getJSONArray("stocktakes").getJSONObject(0);
        assertEquals(IN_STOCK, take.getString("vin_no"));
        assertEquals("CA123456", take.getString("reg_no"));
        assertEquals("1", take.getString("stock_location"));
        // A recorded stocktake empties the VIN field for the next vehicle.
        assertEquals("", vin.getEditText().getText().toString());

        type(vin, UNINSPECTED);
        tap(manual.findViewById(R.id.submit_button));
        assertEquals(InspectionActivity.class.getName(), nextStarted(manual).getComponent().getClassName());
        // 10 is the post_type that DealerServer handles as a stock inspection, marking the vehicle
        // inspected.
        assertEquals(10, DealerPrefs.getInspectionType(app));
    }

    @Test
    public void stockInspectionIsSubmitted() throws Exception {
        StockCaptureScannerActivity scanner = scanner();
        location(-25.75, 28.19);
        scan(scanner, ASSET, BarcodeFormat.QR_CODE);
        // The QR scan of ASSET starts the inspection activity, which follow() returns.
        FragmentActivity inspection = (FragmentActivity) follow(scanner).get();
        String vehicle = texts(page(inspection, StockVehicleFragment.class));
        assertTrue(vehicle, vehicle.contains("VOLVO") && vehicle.contains("Registration\nND456789\nVIN\n" + UNINSPECTED));
        menu(inspection, "Next");
        answerChecks(inspection, true, true);
        assertEquals(app.getString(R.string.title_stock_checks), inspection.getTitle());
        menu(inspection, "Submit");
        dialog(inspection, "SUBMIT_COMPLETE_DIALOG");
        // The upload runs in the app's services, so startServices() is needed. The wait ends only
        // when ProcessImagesComplete has marked post V1001 complete.
        startServices();
        JSONObject posts = data().getJSONObject("posts");
        idleUntil("the upload", () -> posts.optJSONObject("V1001") != null && posts.optJSONObject("V1001").optBoolean("complete"));
        JSONObject sent = posts.getJSONObject("V1001").getJSONObject("data");
        assertEquals("10", sent.getString("post_type"));
        assertEquals(UNINSPECTED, sent.getJSONObject("vehicle_details").getString("vin_no"));
        assertEquals("701", sent.getString("approved_driver_id"));
        // Compared as exact JSON text, so the order of the checks and their values must match.
        assertEquals("[{\"id\":\"s1\",\"value\":\"Yes\"},{\"id\":\"s2\",\"value\":\"Yes\"},{\"id\":\"s3\",\"value\":\"Good\"},{\"id\":\"s4\",\"value\":\"Yes\"}]",
                sent.getJSONArray("stock_checklist").toString());
        // The vehicles record at index 1 is expected to be UNINSPECTED's, now flagged as
        // inspected.
        assertTrue(data().getJSONArray("vehicles").getJSONObject(1).getBoolean("inspected"));
    }

    @Test
    public void stockTakeRefusesAScanWithoutAFixABadBarcodeAVinNotInStockAndAMissingVin() throws Exception {
        StockCaptureScannerActivity scanner = scanner();
        // Counted before the scan; an unchanged count afterwards shows the scan without a location
        // sent no request.
        int requests = DealerServer.start().requests();
        scan(scanner, disc("CA123456", IN_STOCK), BarcodeFormat.PDF_417);
        View result = dialog(scanner, "STOCK_RESULT");
        assertTrue(texts(result).contains(app.getString(R.string.location_error)));
        assertEquals(requests, DealerServer.start().requests());
        tap(result, app.getString(R.string.ok));
        location(-25.75, 28.19);
        // A QR text that is not a stock code is refused before any lookup.
        scan(scanner, "NOT|A|STOCK CODE", BarcodeFormat.QR_CODE);
        result = dialog(scanner, "STOCK_RESULT");
        assertTrue(texts(result).contains(app.getString(R.string.vehicle_scan_invalid)));
        tap(result, app.getString(R.string.ok));
        // A disc whose VIN the server does not hold as stock is refused with that VIN in the
        // message.
        scan(scanner, disc("ZZ999999", "WDB96340310123456"), BarcodeFormat.PDF_417);
        assertTrue(texts(dialog(scanner, "STOCK_RESULT")).contains("VIN WDB96340310123456 is not in stock"));

        Activity manual = start(manualEntry(scanner)).get();
        tap(manual.findViewById(R.id.submit_button));
        // Submitting with an empty VIN is refused on the field itself, and no stocktake is stored.
        assertEquals(app.getString(R.string.required), ((TextInputLayout) manual.findViewById(R.id.vinNoTextFieldContainer)).getError());
        assertEquals(0, data().getJSONArray("stocktakes").length());
    }

    @Test
    public void stockInspectionStagesRefuseToGoOnWhileIncomplete() throws Exception {
        StockCaptureScannerActivity scanner = scanner();
        location(-25.75, 28.19);
        // put returns the same JSONObject, so volvo stays a live handle on that catalog entry in
        // the server's data and later changes reach later requests.
        JSONObject volvo = data().getJSONArray("catalog").getJSONObject(3).put("vehicle_type", "Truck");
        scan(scanner, ASSET, BarcodeFormat.QR_CODE);
        FragmentActivity inspection = (FragmentActivity) follow(scanner).get();
        menu(inspection, "Next");
        // With vehicle_type "Truck", Next is refused with the missing truck configuration message,
        // and the vehicle page stays current.
        View refused = dialog(inspection, "DEFAULT_DIALOG_TAG");
        assertTrue(texts(refused).contains(app.getString(R.string.vehicle_type_truck_config_missing)));
        page(inspection, StockVehicleFragment.class);
        tap(refused, app.getString(R.string.ok));
        inspection.onBackPressed();
        // Confirms leaving the inspection so the scanner can start a new one.
        tap(dialog(inspection, "EXIT_DIALOG_TAG"), app.getString(R.string.back_dialog_go_back));
        idleUntil("the inspection left", inspection::isFinishing);

        // Back to "TRUCK", the next scan gets past the vehicle stage.
        volvo.put("vehicle_type", "TRUCK");
        scan(scanner, ASSET, BarcodeFormat.QR_CODE);
        inspection = (FragmentActivity) follow(scanner).get();
        menu(inspection, "Next");
        // With neither driver nor answers, Submit names the driver first; with only the driver, it
        // asks for the checks to be completed.
        answerChecks(inspection, false, false);
        menu(inspection, "Submit");
        refused = dialog(inspection, "DEFAULT_DIALOG_TAG");
        assertTrue(texts(refused).contains(app.getString(R.string.stock_driver_select_required)));
        tap(refused, app.getString(R.string.ok));
        answerChecks(inspection, true, false);
        menu(inspection, "Submit");
        assertTrue(texts(dialog(inspection, "DEFAULT_DIALOG_TAG")).contains(app.getString(R.string.complete_checks_request)));
        page(inspection, StockChecksFragment.class);
        // No refused submit may reach the server as a post.
        assertEquals(0, data().getJSONObject("posts").length());
    }

    /** On the stock checks stage: the driver, each yes/no question, the tyre condition. */
    private static void answerChecks(FragmentActivity inspection, boolean driver, boolean questions) {
        View checks = page(inspection, StockChecksFragment.class);
        // The tyre condition spinner shows up only once the checks have loaded, so its presence is
        // the signal to go on.
        idleUntil("the stock checks", () -> find(checks, TextSpinnerString.class) != null);
        if (driver) {
            tap(find(checks, TextSpinnerParcelable.class));
            pick(dialog(inspection, "SEARCH_DIALOG_TAG"), "Thabo Mokoena");
        }
        // getChildCount counts only the rows the ListView has laid out, not every item of its
        // adapter.
        ListView list = checks.findViewById(R.id.checks);
        for (int i = 0; questions && i < list.getChildCount(); i++) {
            View yes = list.getChildAt(i).findViewById(R.id.yes_check);
            // Rows without a yes_check view are skipped, so only yes/no questions get answered.
            if (yes != null) tap(yes);
        }
        if (questions) {
            // The tyre condition is answered with the questions, so passing false leaves all the
            // checks blank.
            tap(find(checks, TextSpinnerString.class));
            pick(dialog(inspection, "SEARCH_DIALOG_TAG"), "Good");
        }
    }
}

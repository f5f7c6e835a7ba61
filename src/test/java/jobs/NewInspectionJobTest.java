/*
 * Drives the app's inspection screens under Robolectric as a user would, through the statically
 * imported driver helpers, and checks the results in the app's SQLite tables and in the JSON posts
 * recorded by the dealer server. Each test begins with start(), which opens the inspection
 * activity from the home menu and keeps it in insp, so start() must run before any helper that
 * uses that field. Stage helpers such as vehicleDetails, customer and damage fill one stage each,
 * and goOn() presses Next and waits for a different fragment in fragment_container. newInspection
 * walks all stages to submit and upload, saveAsDraft stops after the licence disc and saves, and
 * stageRules checks required-field errors and the values kept when moving back and forth.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import app.damage.DrawPhotoFragment;
import app.dealer.ui.DebouncedClickListener;
import app.db.TrucksDatabaseHelper;
import app.homemenu.HomeMenuFragment;
import app.inspection.CustomerFragment;
import app.inspection.VehicleDetailsFragment2;
import app.util.UiHelper;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

/**
 * Job I1: a new inspection (type 1, a truck, site 101 with signatures and declaration on) from the
 * home menu through every stage, submitted and uploaded to the stand-in, or saved as a draft.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NewInspectionJobTest {
    /**
     * The inspection activity opened by start(); it stays null until then, so stage(), next(),
     * goOn() and the dialog helpers depend on start() running first.
     */
    private FragmentActivity insp;

    @Before
    public void device() {
        // Grants camera, external storage and audio recording on the shadow application before
        // each test, so permission checks in the app find them granted instead of prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** From the home menu's New button: the inspection's first stage. */
    private View start() throws Exception {
        FragmentActivity menu = (FragmentActivity) loggedIn().get();
        View home = page(menu, HomeMenuFragment.class);
        // The New label may not exist until the menu has loaded, so the test waits for it before
        // tapping.
        idleUntil("the menu", () -> withText(home, "New") != null);
        tapText(home, "New");
        // The activity started by the menu's New tap becomes insp, which later helpers act on.
        insp = (FragmentActivity) follow(menu).get();
        return loadedStage(insp).getView();
    }

    private View stage() {
        // Reads the fragment currently in fragment_container; with no fragment there this throws a
        // NullPointerException.
        return insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private void next() {
        menu(insp, R.id.action_next);
    }

    /** Next, then the stage that follows. */
    private View goOn() {
        // The current fragment instance is kept so the wait below compares by identity and ends
        // only when a different fragment has replaced it.
        Fragment was = insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        next();
        idleUntil("the next stage after " + was, () -> insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != was);
        return loadedStage(insp).getView();
    }

    /** Next is refused with this message, which the user dismisses. */
    private void refused(int message) {
        // The stage's view is kept so that, after the refusal dialog is dismissed, the test can
        // assert that the same stage is still showing.
        View was = stage();
        next();
        assertTrue(screen(insp), withText(dialog(insp, "DEFAULT_DIALOG_TAG"), insp.getString(message)) != null);
        tap(dialog(insp, "DEFAULT_DIALOG_TAG"), "OK");
        assertEquals(was, stage());
    }

    private static String text(View root, String hint) {
        // Fails with an exception if no field has this hint or the field has no EditText.
        return field(root, hint).getEditText().getText().toString();
    }

    private void choose(View root, String hint, String item) {
        // Tapping the field's text opens the search dialog tagged SEARCH_DIALOG_TAG, from which
        // the item is picked by its text.
        tap(field(root, hint).getEditText());
        pick(dialog(insp, "SEARCH_DIALOG_TAG"), item);
    }

    /** Taps the text, or the clickable view around it; a radio button or check box toggles. */
    private static void tapText(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        // Views with a click listener go through tap(); radio buttons and check boxes toggle in
        // performClick() without one, so they are checked for shown and enabled here before
        // clicking, then the main looper is idled.
        if (v.hasOnClickListeners()) {
            tap(v);
        } else {
            assertTrue(v.isShown() && v.isEnabled());
            v.performClick();
            idle();
        }
    }

    /** Answers the screen that the app started for a result, as that screen would. */
    private void answer(Intent data) {
        // nextStarted gives the latest intent started for a result, and receiveResult delivers
        // RESULT_OK with data to that request's result handler.
        shadowOf(insp).receiveResult(nextStarted(insp), Activity.RESULT_OK, data);
        idle();
    }

    /** A camera's photo, written where the app asked for it. */
    private void photo(int colour) throws Exception {
        // The photo is written to the path UiHelper.getPhotoFile returns and the result carries no
        // data, so the app must read the photo from that file; mkdirs covers a directory not yet
        // created.
        File file = UiHelper.getPhotoFile(insp);
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(null);
    }

    private static void stroke(View view, float... xy) {
        // Takes x,y pairs: the first is ACTION_DOWN, the last ACTION_UP, any between are
        // ACTION_MOVE, with event times t + 10·i. For (10,10, 40,30, 60,35) that is DOWN at t,
        // MOVE at t+20, UP at t+40; two equal pairs make a tap, and a single pair sends only DOWN.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0));
        }
        idle();
    }

    /** The drawing screen that a new photo opens: a line drawn on it, then done. */
    private void drawOnPhoto() {
        // A one-element array lets the lambda below store the fragment it finds.
        DrawPhotoFragment[] draw = new DrawPhotoFragment[1];
        // Waits until the drawing fragment exists anywhere in the fragment tree and its dialog has
        // been created, since its views live in that dialog.
        idleUntil("the drawing", () -> (draw[0] = find(insp.getSupportFragmentManager(), DrawPhotoFragment.class)) != null
                && draw[0].getDialog() != null);
        stroke(draw[0].getDialog().findViewById(R.id.draw_space), 10, 10, 40, 30, 60, 35);
        tap(draw[0].getDialog().findViewById(R.id.done_button));
        // Waits until the fragment has been removed after Done, so later steps see the photo with
        // the drawing saved.
        idleUntil("the drawing saved", () -> !draw[0].isAdded());
    }

    /**
     * Depth-first search over the manager's fragments and their child managers, returning the
     * first instance of cls or null; fragments not added are not searched inside, since asking an
     * unattached fragment for its child manager throws.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T found = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The back key while the dialog with this tag shows. */
    private void back(String tag) {
        // Sends back to the dialog of the shown DialogFragment with this tag, then idles so its
        // dismissal is processed.
        shownDialog(insp.getSupportFragmentManager(), tag).getDialog().onBackPressed();
        idle();
    }

    /** The back key on a stage: the stage before it shows. */
    private View back(Class<? extends Fragment> before) {
        // Waits until an instance of the given class fills fragment_container, then returns that
        // stage's view.
        insp.onBackPressed();
        idleUntil("the stage before", () -> before.isInstance(insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return stage();
    }

    private static int count(String sql) {
        // Uses the app's shared database helper, so the counts see what the app wrote; the query
        // must return a row, which a count(*) query does even on an empty table.
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private void year(View v) {
        // The Make field is enabled only after a year and the Truck type have been chosen, which
        // the wait below relies on.
        choose(v, "Year", "2019");
        tapText(v, "Truck");
        idleUntil("the makes", () -> field(v, "Make").isEnabled());
    }

    private void vehicleDetails(View v) {
        year(v);
        choose(v, "Make", "ISUZU");
        idleUntil("the models", () -> field(v, "Model").isEnabled());
        choose(v, "Model", "FTR 850");
        idleUntil("the model types", () -> field(v, "Model type").isEnabled());
        choose(v, "Model type", "FTR 850 AMT");
        // The prices are filled in after the model type is chosen: the wait ends when retail reads
        // 685000, and trade must then read 610000.
        idleUntil("the prices", () -> text(v, "Retail price").equals("685000"));
        assertEquals("610000", text(v, "Trade price"));
        type(field(v, "VIN"), "JALFTR85K00054321");
        type(field(v, "Engine number"), "4HK1900001");
        type(field(v, "Registration"), "CA765432");
        type(field(v, "Mileage"), "150000");
        choose(v, "Truck configuration", "6x4");
        choose(v, "Province", "Gauteng");
        choose(v, "Service history", "Full");
        choose(v, "Service book", "Available");
        choose(v, "Spare keys", "Yes");
        choose(v, "Sales executive", "Sipho Ndlovu");
        tapText(v, "Cloth");
        tapText(v, "Black");
        // White, Yes and No appear in more than one group, so these taps are limited to the
        // group's view; Cloth and Black take the first match on the stage.
        tapText(v.findViewById(R.id.exteriorColour), "White");
        tapText(v.findViewById(R.id.warranty_group), "Yes");
        tapText(v.findViewById(R.id.service_plan_group), "No");
    }

    /** The driver's licence scanned (the server decodes it), a driver photo taken, contact details typed. */
    private void customer(View v) throws Exception {
        tap(v, "Scan licence");
        // The scan result is encoded as ISO-8859-1, which maps each character to a single byte, so
        // the byte array carries exactly the characters written here.
        answer(new Intent().putExtra("result_byte_array",
                "\u00FFSmith|John|8001015009087|2015-01-01|2030-01-01|0001".getBytes(StandardCharsets.ISO_8859_1)));
        idleUntil("the licence read", () -> text(v, "ID number").equals("8001015009087"));
        tap(v, "Take");
        photo(Color.BLUE);
        // The driver's photo button is nested inside the drivers_photo layout, and isPhotoTaken on
        // it shows when the photo has been accepted.
        PhotoButton driver = v.findViewById(R.id.drivers_photo).findViewById(R.id.photo_area);
        idleUntil("the driver's photo", driver::isPhotoTaken);
        type(field(v, "Cell number"), "0821112222");
        type(field(v, "Email"), "john@mail.example");
    }

    private void accessories(View v) {
        // The accessories list fills in after the stage shows, so the test waits for an entry
        // before tapping.
        idleUntil("the accessories", () -> withText(v, "Tow hitch") != null);
        tap(v, "Tow hitch");
        tap(v, "Diff lock");
        type(field(v, "Additional accessories"), "Roof lights");
    }

    /** A tap on the left door opens the damage dialog; once saved, the door shows as damaged. */
    private void damage(View v) throws Exception {
        ImageView left = v.findViewById(R.id.left_face_image);
        // A down and up at the same point make a tap at 12% of the image's width and half its
        // height; the image must be laid out, as a zero size would tap its corner.
        stroke(left, left.getWidth() * 0.12f, left.getHeight() * 0.5f, left.getWidth() * 0.12f, left.getHeight() * 0.5f);
        View d = dialog(insp, "INPUT_DIALOG_TAG");
        assertTrue(withText(d, "Left door") != null);
        tap(d, "Dent");
        tap(d, "Scratch");
        type(field(d, "Recon amount"), "3500");
        type(field(d, "Description"), "Dent in the door");
        tap(d.findViewById(R.id.photo1).findViewById(R.id.take_photo));
        photo(Color.GRAY);
        drawOnPhoto();
        tap(d, "Save");
        idleUntil("the damage saved", () -> shownDialog(insp.getSupportFragmentManager(), "INPUT_DIALOG_TAG") == null);
        Bitmap overlay = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.left_face_overlay)).getDrawable()).getBitmap();
        // The point at 1/8 of the overlay's width, near the tap, must be (100,255,0,0), and the
        // point at 3/8 must be (100,0,100,0), so the overlay marks the region that was tapped
        // rather than the whole image.
        assertEquals(Color.argb(100, 255, 0, 0), overlay.getPixel(overlay.getWidth() / 8, overlay.getHeight() / 2));
        assertEquals(Color.argb(100, 0, 100, 0), overlay.getPixel(overlay.getWidth() * 3 / 8, overlay.getHeight() / 2));

        // A bulk damage's amount of a lone decimal point is refused with the amount warning.
        tap(v.findViewById(R.id.fab));
        // Full respray is chosen from the options opened by the floating button, which shows the
        // bulk damage dialog.
        tap(v, "Full respray");
        View bulk = dialog(insp, "BULK_DIALOG_TAG");
        type(bulk.findViewById(R.id.recon_amount), ".");
        tap(bulk.findViewById(R.id.save_button));
        assertEquals(insp.getString(R.string.recon_value_required), ((TextView) bulk.findViewById(R.id.warning_label)).getText().toString());
        // The bulk dialog is dismissed directly and the scrim tapped, so no bulk damage is saved
        // and only the door's 3500 counts later.
        shownDialog(insp.getSupportFragmentManager(), "BULK_DIALOG_TAG").dismiss();
        tap(v.findViewById(R.id.scrim));
    }

    private void mechElec(View v) {
        // Waits for the sections to load before tapping Engine, which opens the MECH_DIALOG.
        idleUntil("the sections", () -> withText(v, "Engine") != null);
        tapText(v, "Engine");
        View d = dialog(insp, "MECH_DIALOG");
        tapText(d, "Oil leaks");
        // The label's parent row holds that option's recon and description inputs, so they are
        // looked up within the row.
        View row = (View) withText(d, "Oil leaks").getParent();
        type(row.findViewById(R.id.recon_input), "1200");
        type(row.findViewById(R.id.description_input), "Leaking sump");
        tap(d, "Save");
        idleUntil("the section saved", () -> shownDialog(insp.getSupportFragmentManager(), "MECH_DIALOG") == null);
    }

    /** Refused without the main photo; then the main photo (drawn on) and a recorded video. */
    private void photos(View v) throws Exception {
        // Next is tried first to show that this stage refuses to go on without a main photo.
        refused(R.string.request_main_photo);
        tap(v.findViewById(R.id.main_photo).findViewById(R.id.take_photo));
        photo(Color.RED);
        drawOnPhoto();
        PhotoButton main = v.findViewById(R.id.main_photo).findViewById(R.id.photo_area);
        idleUntil("the main photo", main::isPhotoTaken);
        // A preview cancelled before its photo has loaded drops the late photo without a crash.
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L);
        // lastClickTime is reset to 0 above so the debounce does not swallow this click as too
        // soon after the last one; the click opens the preview dialog.
        main.performClick();
        // The preview dialog sits in the stage fragment's child manager, and pending transactions
        // are run so it exists before Cancel is clicked.
        FragmentManager fm = insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
        fm.executePendingTransactions();
        ((DialogFragment) fm.findFragmentByTag("PREVIEW_DIALOG_TAG")).getDialog().findViewById(R.id.cancel_button).performClick();
        fm.executePendingTransactions();
        // A real half-second sleep lets the preview's background load finish after the cancel, and
        // idle then runs what it posted, so the late photo reaches a closed preview.
        Thread.sleep(500);
        idle();
        tap(v.findViewById(R.id.video).findViewById(R.id.take_video));
        // A video file is created in the app's external Movies directory and answered with its uri
        // and path, as the recording screen would.
        File video = new File(insp.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "TRUCKS_VID_1.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        answer(new Intent().putExtra("uri", Uri.fromFile(video).toString()).putExtra("path", video.getPath()));
    }

    private void summary(View v) {
        // The summary's damage amount is 4700, the door's 3500 plus the oil leak's 1200, so
        // waiting for it also waits for the summary to load.
        idleUntil("the summary", () -> withText(v, "4700") != null);
        String[] rows = {"Year", "2019", "Make", "ISUZU", "Model type", "FTR 850 AMT", "Registration", "CA765432", "VIN", "JALFTR85K00054321",
            "Engine number", "4HK1900001", "Exterior colour", "White", "Damage amount", "4700", "Retail price", "685000"};
        for (int i = 0; i < rows.length; i += 2) {
            // Each row's texts must read label, newline, value, newline, as gathered from the
            // label's parent.
            assertEquals(rows[i] + "\n" + rows[i + 1] + "\n", texts((View) withText(v, rows[i]).getParent()));
        }
        assertTrue(withText(v, "• Tow hitch") != null);
        tap(v, "Damage summary");
        assertTrue(withText(dialog(insp, "DAMAGE_SUMMARY"), "Engine: Oil leaks") != null);
        back("DAMAGE_SUMMARY");
        tap(v, "Past sales");
        View sales = dialog(insp, "PAST_SALES");
        // Past sales load after the dialog opens, so the test waits for a known price before
        // closing it.
        idleUntil("the past sales", () -> withText(sales, "655000") != null);
        back("PAST_SALES");
        type(field(v, "Valuation offer"), "600000");
        type(field(v, "Manager offer"), "590000");
        // The seventh star sets the rating that the upload later carries as vehicle_rating 7.
        tap(v.findViewById(R.id.star7));
    }

    @After
    public void stop() {
        // Stops the driver's request handling after each test so none carries into the next.
        stopRequests();
    }

    @Test
    public void newInspection() throws Exception {
        vehicleDetails(start());
        customer(goOn());
        accessories(goOn());
        // The stage after accessories lists factory extras, which load after it shows; Tail lift
        // is ticked and the following stage is passed without input.
        View v = goOn();
        idleUntil("the factory extras", () -> withText(v, "Tail lift") != null);
        tap(v, "Tail lift");
        goOn();
        damage(goOn());
        mechElec(goOn());
        photos(goOn());
        summary(goOn());
        View signatures = goOn();
        // Signatures refuse Next until both are drawn; each stroke then draws a line on one pad.
        refused(R.string.signature_missing);
        stroke(signatures.findViewById(R.id.client_signature), 10, 10, 40, 30, 80, 20);
        stroke(signatures.findViewById(R.id.inspector_signature), 10, 10, 40, 30, 80, 20);
        View declaration = goOn();
        refused(R.string.declaration_agreement_required);
        tapText(declaration, "I accept the declaration");
        // the photos' background saves end before a user reaches submit
        idleUntil("the photos saved", () -> count("SELECT count(*) FROM IncompleteInspectionImage WHERE _id != 'ALL_DAMAGES'") >= 5);
        next();
        dialog(insp, "SUBMIT_COMPLETE_DIALOG");
        // After submit there is one inspection with complete = 0, with five images and one video
        // moved to the inspection tables.
        assertEquals(1, count("SELECT count(*) FROM Inspection WHERE complete = 0"));
        assertEquals(5, count("SELECT count(*) FROM InspectionImage"));
        assertEquals(1, count("SELECT count(*) FROM InspectionVideo"));

        Intent started = null;
        // Keeps the last started service intent carrying START_COMMAND; if none was started,
        // started stays null and the next line throws.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.hasExtra("START_COMMAND")) started = i;
        }
        assertEquals(SubmittingService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service's
        // onStartCommand is called here.
        service(SubmittingService.class).onStartCommand(started, 0, 1);
        JSONObject posts = DealerServer.start().data().getJSONObject("posts");
        // Waits until the server holds exactly one post and that post is marked complete.
        idleUntil("the upload", () -> posts.length() == 1 && posts.optJSONObject(posts.keys().next()).optBoolean("complete"));
        JSONObject post = posts.getJSONObject(posts.keys().next()), data = post.getJSONObject("data");
        JSONObject vehicle = data.getJSONObject("vehicle_details");
        assertEquals("1", post.getString("post_type"));
        // Joins several uploaded fields to check them in one assertion: the trade price 610000,
        // the valuation offer 600000, the star rating 7 and the ticked extra, with configuration
        // and colour upper-cased.
        assertEquals("JALFTR85K00054321 60050100 60 601 6X4 WHITE 610000 600000 7 Tail lift", String.join(" ", vehicle.getString("vin_no"),
                vehicle.getString("mmcode"), vehicle.getString("make"), vehicle.getString("model"), vehicle.getString("truck_configuration"),
                vehicle.getString("exterior_color"), vehicle.getString("trade_price"), vehicle.getString("valuator_offer"),
                vehicle.getString("vehicle_rating"), vehicle.getJSONArray("extras").getJSONObject(0).getString("name")));
        assertEquals("8001015009087", data.getJSONObject("customer_details").getString("id_number"));
        // The two ticked accessories are sent as an array of ids rather than their names.
        assertEquals("[\"t1\",\"t3\"]", data.getJSONArray("accessories").toString());
        JSONObject door = data.getJSONObject("damage_details").getJSONObject("truck_7");
        // The door's damage is sent under truck_7 with amount 3500, dent and scratch set to 1 as
        // tapped, and rust 0.
        assertEquals("3500 1 1 0", door.get("set_recon_amt") + " " + door.get("dent") + " " + door.get("scratch") + " " + door.get("rust"));
        assertEquals("Oil leaks", data.getJSONObject("engine_damage_details").getJSONArray("trueng").getJSONObject(0).getString("option_name"));
        // Both sides are TreeSets, so the image keys are compared without regard to order.
        assertEquals(new TreeSet<>(Arrays.asList("carPicture_Pic_1", "driverLicensePhoto", "signature_client", "signature_valuator", "truck_panel_7_1")),
                new TreeSet<>(post.getJSONObject("images").keySet()));
        assertEquals(1, post.getJSONObject("videos").length());
    }

    /** The licence disc scanned: the server's vehicle fills the details; Save keeps it as a draft. */
    @Test
    public void saveAsDraft() throws Exception {
        View v = start();
        year(v);
        tap(v, "Scan licence disc");
        // The disc scan is answered with a result string, and the app fills the vehicle from the
        // server's answer for it.
        answer(new Intent().putExtra("result_string", "%MVL1CC09%0154%4024T0PC%1%4024044F8FHN%CA123456%Truck%ISUZU%1%White%ISUZU / FTR%JALFTR85K00012345%4HK1778812%2026-03-31"));
        idleUntil("the disc's vehicle", () -> text(v, "Retail price").equals("685000"));
        // Model type, registration and engine number all come from the disc, not from typing.
        assertEquals("FTR 850 AMT CA123456 4HK1778812", text(v, "Model type") + " " + text(v, "Registration") + " " + text(v, "Engine number"));
        menu(insp, R.id.action_save_inspection);
        // Saving finishes the inspection activity, which the test waits for before reading the
        // database.
        idleUntil("the inspection closed", insp::isFinishing);
        // The draft is kept as one SavedInspections row with the disc's registration, the
        // vehicle's description, the VIN in its data and inspection type 1.
        assertEquals(1, count("SELECT count(*) FROM SavedInspections WHERE reg_no = 'CA123456' AND vehicle_description = 'ISUZU FTR 850'"
                + " AND data LIKE '%JALFTR85K00012345%' AND inspection_type = '1'"));
        // Saving as a draft leaves the Progress table empty.
        assertEquals(0, count("SELECT count(*) FROM Progress"));
    }

    /** A stage refuses to go on without its required fields; a stage left and entered again shows what was saved. */
    @Test
    public void stageRules() throws Exception {
        View v = start();
        year(v);
        // Next is pressed with only the year and type chosen, so each required field below must
        // show the required error.
        next();
        for (String hint : new String[] {"Make", "VIN", "Engine number", "Registration", "Mileage", "Province", "Sales executive"}) {
            assertEquals(hint, insp.getString(R.string.required), field(v, hint).getError());
        }
        // The refused Next leaves the vehicle details stage in place.
        assertTrue(insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VehicleDetailsFragment2);
        vehicleDetails(v);
        customer(goOn());
        accessories(goOn());
        back(CustomerFragment.class);
        // Two backs return to the vehicle details stage, whose fields are filled again from what
        // was saved, so the test waits for the model type.
        View details = back(VehicleDetailsFragment2.class);
        idleUntil("the vehicle's model type", () -> text(details, "Model type").equals("FTR 850 AMT"));
        assertEquals("JALFTR85K00054321", text(details, "VIN"));
        View customer = goOn();
        idleUntil("the customer", () -> text(customer, "ID number").equals("8001015009087"));
        assertEquals("0821112222", text(customer, "Cell number"));
        View acc = goOn();
        idleUntil("the accessories", () -> withText(acc, "Tow hitch") != null);
        // The ticked accessory comes back checked and an unticked one unchecked, with the typed
        // extra text kept.
        assertTrue(((CheckBox) withText(acc, "Tow hitch")).isChecked());
        assertFalse(((CheckBox) withText(acc, "Sleeper cab")).isChecked());
        assertEquals("Roof lights", text(acc, "Additional accessories"));
    }
}

/*
 * Drives the quick-price and key-loan screens end to end under Robolectric. Each test logs in
 * through AppDriver's loggedIn(), opens a screen from the home menu and feeds it spinner picks,
 * typed text and scanner replies, then checks both the widgets and the JSON that DealerServer
 * kept. Scanner activities never actually run: scan() takes the intent the screen started and
 * answers it with a result, so every scan step must follow a tap on a scan button. Tests that
 * check stored data get the server from server() before acting, and stopRequests() runs after each
 * test.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.ActivityCapture;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** Jobs O1 to O3: quick price, key check-in and key check-out, from the home menu against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class QuickPriceKeyLoansJobTest {
    /**
     * A key barcode in the '|'-separated form the key screens read: used for a check-out in
     * keyCheckOut, and in refusals for a check-in that must be refused because the key is not on
     * loan.
     */
    private static final String KEY_42 = "KEY_42|CA123456|JALFTR85K00012345|ISUZU|FTR 850";
    /**
     * Wall-clock time of the last done tap, kept static so done() can space taps; it starts at
     * zero, so the first tap never waits.
     */
    private static long lastDone;

    @Before
    public void camera() {
        // Granted before each test, so the camera permission is already held when a scan button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps the home menu's button; the screen it opens. */
    private static FragmentActivity open(Activity menu, String button) {
        // Polls until a view with the button's text is in the tree; looking it up earlier would
        // give null.
        idleUntil("the home menu", () -> withText(menu.getWindow().getDecorView(), button) != null);
        // The view that holds the text need not be the clickable one, so the loop below climbs its
        // parents until one has a click listener.
        View v = withText(menu.getWindow().getDecorView(), button);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        return (FragmentActivity) follow(menu).get();
    }

    /**
     * Opens the key loan screen, taps its in or out button (an R.id) and returns the activity that
     * tap started, so callers get the check-in or check-out screen itself.
     */
    private static FragmentActivity keyLoan(Activity menu, int button) {
        FragmentActivity keys = open(menu, "Key loan");
        tap(keys.findViewById(button));
        return (FragmentActivity) follow(keys).get();
    }

    /** Answers the scanner that the screen started with what it read. */
    private static void scan(Activity screen, String extra, Object value) {
        // The screen must already have started the capture activity; the intent is taken and
        // checked to target ActivityCapture before it is answered.
        Intent sent = nextStarted(screen);
        assertEquals(ActivityCapture.class.getName(), sent.getComponent().getClassName());
        // A String value goes in as a String extra and any other value is cast to byte[], so key
        // scans pass text and the licence scan passes raw bytes under the extra name given.
        Intent read = value instanceof String ? new Intent().putExtra(extra, (String) value) : new Intent().putExtra(extra, (byte[]) value);
        // receiveResult delivers the reply to the screen's onActivityResult as if ActivityCapture
        // had finished with RESULT_OK; idle() then runs the work that handling posts.
        shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, read);
        idle();
    }

    private static void choose(FragmentActivity screen, int spinner, String item) {
        View list = screen.findViewById(spinner);
        // The spinner is tapped only once it is both enabled and clickable, the state the test
        // takes to mean its items have loaded.
        idleUntil("items for " + item, () -> list.isEnabled() && list.hasOnClickListeners());
        tap(list);
        // The choices appear in a dialog fragment tagged SEARCH_DIALOG_TAG; pick selects the row
        // with the item's text.
        pick(dialog(screen, "SEARCH_DIALOG_TAG"), item);
    }

    private static TextInputLayout field(Activity screen, String hint) {
        return AppDriver.field(screen.getWindow().getDecorView(), hint);
    }

    private static String text(Activity screen, String hint) {
        // getText gives an Editable; String.valueOf turns it into plain text for comparison.
        return String.valueOf(field(screen, hint).getEditText().getText());
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static String error(Activity screen, String hint) {
        // String.valueOf turns a null error into the text "null", so an assertion against
        // "Required" fails with a readable message instead of a NullPointerException.
        return String.valueOf(field(screen, hint).getError());
    }

    private static String error(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    /** Taps the menu's done, after the half second that the app's menus ignore a second tap for. */
    private static void done(FragmentActivity screen) throws InterruptedException {
        // Sleeps only the part of 501 ms not yet gone since the last tap: with lastDone at 1000
        // and the clock at 1200 it waits 301 ms. Math.max keeps the argument from going negative,
        // which Thread.sleep rejects.
        Thread.sleep(Math.max(0, lastDone + 501 - System.currentTimeMillis()));
        lastDone = System.currentTimeMillis();
        // Fires the options item action_done; idle() lets the app's answer, such as a dialog,
        // appear before the caller looks for it.
        menu(screen, R.id.action_done);
        idle();
    }

    /** Picks 28 February of next year in the date picker; that date as shown. */
    private static String returnDate(FragmentActivity screen) {
        tap(field(screen, "Return date").getEditText());
        // Waits for the DATE_TAG fragment so that shownDialog can then return its
        // DatePickerDialog.
        dialog(screen, "DATE_TAG");
        DatePickerDialog picker = (DatePickerDialog) shownDialog(screen.getSupportFragmentManager(), "DATE_TAG").getDialog();
        // Next year is always in the future, and DealerServer refuses a check-out whose return
        // date has passed; 28 February exists in every year, so updateDate never rolls over.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        picker.updateDate(year, Calendar.FEBRUARY, 28);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Built as yyyy-MM-dd with a zero-padded month; callers assert that the field shows
        // exactly this text.
        return year + "-02-28";
    }

    private static JSONObject key(DealerServer server, int index) throws Exception {
        // Reads the running server's live JSON, so changes made by the app's requests during the
        // test are visible here.
        return server.data().getJSONArray("keys").getJSONObject(index);
    }

    @After
    public void stop() {
        stopRequests();
    }

    /** O1: year and type, a make whose only model and type are taken at once, then a disc scan; the server's past sales and prices. */
    @Test
    public void quickPrice() throws Exception {
        FragmentActivity screen = open(loggedIn().get(), "Quick price");
        choose(screen, R.id.yearSpinner, "2019");
        // Year and type both go in before the make; refusals() shows the screen refuses a search
        // without a year.
        tap(screen.getWindow().getDecorView(), "Truck");
        choose(screen, R.id.makeSpinner, "VOLVO");
        // Only the make is chosen: the test waits for the model type to fill in on its own, then
        // asserts the model and MM code that came with it.
        idleUntil("the model type", () -> text(screen, R.id.modelTypeSpinner).equals("FH 440 6x4 Globetrotter"));
        assertEquals("FH 440", text(screen, R.id.modelSpinner));
        assertEquals("71010100", text(screen, "MM code"));

        tap(screen.findViewById(R.id.scanLicenseButton));
        // The leading empty string makes the text start with '%', so once it is split on '%' the
        // empty field is index 0, CA123456 falls at index 6 and JALFTR85K00012345 at index 12.
        scan(screen, "result_string", String.join("%", "", "MVL1CC19", "0157", "4025T0GZ", "1", "4025012345", "CA123456",
                "Truck", "Isuzu", "Stock", "White", "ISUZU / FTR 850", "JALFTR85K00012345", "4HK1778812", "182000"));
        // The wait ends when the MM code changes to the scanned vehicle's; make and model type are
        // then checked against the same lookup.
        idleUntil("the scanned vehicle", () -> text(screen, "MM code").equals("60050100"));
        assertEquals("ISUZU", text(screen, R.id.makeSpinner));
        assertEquals("FTR 850 AMT", text(screen, R.id.modelTypeSpinner));

        tap(screen.findViewById(R.id.checkButton));
        View sales = dialog(screen, "PAST_SALES");
        // The dialog counts as loaded only when both prices are shown and its list has exactly two
        // rows.
        idleUntil("past sales and prices", () -> withText(sales, "598000") != null && withText(sales, "655000") != null
                && find(sales, ListView.class).getCount() == 2);
        assertTrue(texts(sales).contains("2024-08-02\n598000\nSilver\n230000\nTrade\n98%"));

        // Another year empties the make, so its past sales wait for a new make.
        shownDialog(screen.getSupportFragmentManager(), "PAST_SALES").dismiss();
        // Lets the dismissal finish, so the later null check sees no leftover dialog.
        idle();
        choose(screen, R.id.yearSpinner, "2021");
        tap(screen.findViewById(R.id.checkButton));
        assertEquals(screen.getString(R.string.required), error(screen, "Make"));
        // No new PAST_SALES dialog may open, because the check was refused on the make.
        assertNull(shownDialog(screen.getSupportFragmentManager(), "PAST_SALES"));
    }

    /** O2: a scanned key fills the key, the vehicle and the server's loanee; done checks it in at the server. */
    @Test
    public void keyCheckIn() throws Exception {
        // Taken before the screen is driven, so the stored keys can be checked after done.
        DealerServer server = server();
        FragmentActivity screen = keyLoan(loggedIn().get(), R.id.in_button);
        tap(screen.findViewById(R.id.scanButton));
        scan(screen, "result_string", "KEY_43|ND456789|YV2RT40A5KB123456|VOLVO|FH 440");
        // The Name field is filled from the server's loan lookup after the key scan, so waiting on
        // it covers the round trip.
        idleUntil("the loanee", () -> text(screen, "Name").equals("Thabo"));
        // The seven fields are joined with '|' so that one assertion shows every mismatch at once.
        assertEquals("43|VOLVO FH 440|ND456789|YV2RT40A5KB123456|Mokoena|8001015009087|0821234567", String.join("|",
                text(screen, "Key ID"), text(screen, "Make"), text(screen, "Registration"), text(screen, "VIN"),
                text(screen, "Surname"), text(screen, "ID number"), text(screen, "Cell number")));
        // done() only opens the DONE_DIALOG confirmation; the check-in is sent when its yes button
        // is tapped.
        done(screen);
        tap(dialog(screen, "DONE_DIALOG").findViewById(R.id.yes_button));
        assertTrue(screen.isFinishing());
        // DealerServer's check-in removes the key's loan and appends it to key_loans with its
        // stock_attribute_id, so both sides are asserted.
        assertFalse(key(server, 1).has("loan"));
        assertEquals("43", server.data().getJSONArray("key_loans").getJSONObject(0).getString("stock_attribute_id"));
    }

    /** O3: key scanned, the customer picked by a licence scan, reason and return date chosen; done checks it out at the server. */
    @Test
    public void keyCheckOut() throws Exception {
        DealerServer server = server();
        FragmentActivity screen = keyLoan(loggedIn().get(), R.id.out_button);
        tap(screen.findViewById(R.id.scanKeyButton));
        scan(screen, "result_string", KEY_42);
        // Asserted without waiting, so the screen must fill the key ID straight from the barcode.
        assertEquals("42", text(screen, "Key ID"));
        // Waits for the approved users picker to become clickable before the licence scan that
        // selects from it.
        idleUntil("the approved users", () -> screen.findViewById(R.id.system_user).hasOnClickListeners());
        ArrayList<View> licence = new ArrayList<>();
        // The licence button is found by its content description rather than visible text.
        screen.getWindow().getDecorView().findViewsWithText(licence, "Scan licence", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(licence.get(0));
        // ISO-8859-1 turns each char into exactly one byte. DealerServer's licence decoding skips
        // a leading 0xFF byte, splits the rest on '|' and needs six fields, a 13-digit third field
        // and ISO dates in the fourth and fifth.
        scan(screen, "result_byte_array", "\u00FFKhumalo|Lindiwe|8505200123083|2015-01-01|2030-01-01|0002".getBytes(StandardCharsets.ISO_8859_1));
        idleUntil("the approved user", () -> text(screen, R.id.system_user).equals("Lindiwe Khumalo"));
        choose(screen, R.id.reason, "Customer courtesy vehicle");
        String date = returnDate(screen);
        assertEquals(date, text(screen, "Return date"));
        done(screen);
        tap(dialog(screen, "DONE_DIALOG").findViewById(R.id.yes_button));
        assertTrue(screen.isFinishing());
        // Key 0 is the record KEY_42 checks out; its loan fields are joined with spaces and
        // compared in one assertion.
        JSONObject loan = key(server, 0).getJSONObject("loan");
        assertEquals("Lindiwe Khumalo 8505200123083 0837654321 2 " + date, String.join(" ", loan.getString("firstname"),
                loan.getString("lastname"), loan.getString("idnumber"), loan.getString("cell"), loan.getString("reason_id"), loan.getString("return_date")));
    }

    /** The rules: no search without year and type; bad key barcodes; a key not on loan; each missing or bad check-out field. */
    @Test
    public void refusals() throws Exception {
        DealerServer server = server();
        Activity menu = loggedIn().get();
        FragmentActivity quick = open(menu, "Quick price");
        // peekNextStartedActivity does not consume the intent, so comparing it before and after
        // the tap shows whether the tap started anything.
        Intent started = shadowOf(quick).peekNextStartedActivity();
        tap(quick.findViewById(R.id.scanLicenseButton));
        assertEquals("Required", error(quick, "Year"));
        assertEquals("Required", text(quick, R.id.error_text));
        // Same object as before, so the refused scan started no activity.
        assertSame(started, shadowOf(quick).peekNextStartedActivity());

        FragmentActivity in = keyLoan(menu, R.id.in_button);
        // done with nothing scanned must flag the instruction text rather than send anything.
        done(in);
        assertEquals("Required", error(in, R.id.instruction));
        // The first barcode has no '|' fields at all; the second has five fields like KEY_42 but a
        // CAR_ prefix, and each needs its own message.
        for (String[] bad : new String[][] {{"CA123456", "This is not a valid key barcode."}, {"CAR_42|a|b|c|d", "This barcode is not a key tag."}}) {
            tap(in.findViewById(R.id.scanButton));
            scan(in, "result_string", bad[0]);
            assertEquals(bad[1], error(in, R.id.instruction));
        }
        tap(in.findViewById(R.id.scanButton));
        scan(in, "result_string", KEY_42);
        // Scanning KEY_42 on check-in gives the not-on-loan dialog, and key_loans must stay empty.
        View notOnLoan = dialog(in, "DONE_DIALOG");
        assertTrue(texts(notOnLoan).contains("Key already checked in\nThis key is not on loan"));
        assertEquals(0, server.data().getJSONArray("key_loans").length());

        FragmentActivity out = keyLoan(menu, R.id.out_button);
        // Waits for the approved users so that done() validates a fully loaded screen.
        idleUntil("the approved users", () -> out.findViewById(R.id.system_user).hasOnClickListeners());
        done(out);
        assertEquals("Required", error(out, R.id.key_scan_instr));
        // The label is the assertion message, so a failure names the field that was not flagged.
        for (String label : new String[] {"Reason", "Return date", "Name", "Surname", "ID number", "Cell number"}) {
            assertEquals(label, "Required", error(out, label));
        }
        // Typing a known ID number selects the matching approved user; the clear and its
        // CLEAR_USER confirmation then free the fields for manual entry.
        type(field(out, "ID number"), "8001015009087");
        assertEquals("Thabo Mokoena", text(out, R.id.system_user));
        tap(out.findViewById(R.id.clear_button));
        tap(dialog(out, "CLEAR_USER").findViewById(R.id.yes_button));
        tap(out.findViewById(R.id.scanKeyButton));
        scan(out, "result_string", KEY_42);
        type(field(out, "Name"), "Sam");
        type(field(out, "Surname"), "Dlamini");
        type(field(out, "Cell number"), "0821112222");
        // Twelve digits, one short of the thirteen in the other ID numbers here.
        type(field(out, "ID number"), "900101500908");
        choose(out, R.id.reason, "Test drive");
        returnDate(out);
        done(out);
        assertEquals("Invalid", error(out, "ID number"));
        // The refused check-out must leave the key with no loan at the server.
        assertFalse(key(server, 0).has("loan"));
    }
}

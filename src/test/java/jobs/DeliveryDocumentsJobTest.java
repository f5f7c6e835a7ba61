/*
 * Walks the delivery documents job under Robolectric: from the logged-in home menu to the
 * collections list, a new collection form filled from two scanner results and a checklist, and the
 * page screen where signature boxes are signed on a pad. The helpers chain: documents opens the
 * list, collect submits a form and hands its result code back to the list, open and pages start a
 * document's page screen and wait for its boxes, and sign draws a stroke and waits for the
 * database's signature count to rise. Tests then check the DealerServer's deliveries JSON and the
 * list rows; @After stops requests.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import app.damage.SignatureView;
import app.db.TrucksDatabaseHelper;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.PageDetailFragment;

/**
 * Job O6: delivery documents from the home menu's collections button: a new collection (licence
 * disc and licence scans, checklist, submit) and the signing of a document's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDocumentsJobTest {

    /** Logged in; the documents list from the home menu's collections button. */
    private static Activity documents() throws Exception {
        // Camera permission is granted before the scanners are started from the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity menu = loggedIn().get();
        View root = menu.getWindow().getDecorView();
        String label = menu.getString(R.string.menu_collections);
        // The menu builds asynchronously, so the label is waited for before it is looked up.
        idleUntil("the home menu", () -> withText(root, label) != null);
        View button = withText(root, label);
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        tap(button);
        return follow(menu).get();
    }

    /** Taps a scan button and answers the scanner it starts with its result. */
    private static void scan(Activity screen, int button, Intent result) {
        tap(screen.findViewById(button));
        // nextStarted gives the scanner intent the tap started, which is then answered as OK with
        // the caller's result.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, result);
        idle();
    }

    /** A new collection from the list's button, for the vehicle with this reg number; back on the list. */
    private static void collect(Activity list, String reg) {
        ListView rows = list.findViewById(R.id.itemList);
        // The count before submitting lets the final wait know when the new collection's rows have
        // appeared.
        int before = rows.getCount();
        tap(list.findViewById(R.id.fab));
        // The list's intent is kept so the form's result can be returned against it after the form
        // finishes.
        Intent sent = nextStarted(list);
        Activity form = start(sent).get();
        // reg fills two fields of the disc text, so each call can describe a different vehicle;
        // the rest of the text is fixed.
        scan(form, R.id.scanDisc, new Intent().putExtra("result_string",
                "%MVL1CC%0160%4024T0B3%1%4024059WJ1MF%" + reg + "%" + reg + "%Truck%Isuzu%NPR 400%White%AHT12345678901234%ENG123%2026-06-30%"));
        scan(form, R.id.scanLic, new Intent().putExtra("result_byte_array",
                "\u00FFSmith|John|8001015009087|2015-01-01|2025-01-01|0001".getBytes(StandardCharsets.ISO_8859_1)));
        idleUntil("the licence's name", () -> "John Smith".contentEquals(((TextView) form.findViewById(R.id.rep)).getText()));
        for (int group : new int[] {R.id.spare_key_selection, R.id.service_book_selection, R.id.natis_selection, R.id.vin_selection,
                R.id.spare_wheel_selection, R.id.jack_selection, R.id.wheel_spanner_selection, R.id.tow_hitch_selection, R.id.triangle_selection}) {
            // Child 0 of each checklist group is tapped except for natis, which takes child 1,
            // giving YES for spare keys and triangle and NO for natis as newCollection checks.
            tap(((ViewGroup) form.findViewById(group)).getChildAt(group == R.id.natis_selection ? 1 : 0));
        }
        type(form.findViewById(R.id.rep_cell), "0821234567");
        type(form.findViewById(R.id.transporterContainer), "Fast Freight");
        type(form.findViewById(R.id.notesContainer), "Scratch on the left door");
        menu(form, R.id.action_submit);
        idleUntil("the form to close", form::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so the form's
        // result code is delivered to the list by hand.
        shadowOf(list).receiveResult(sent, shadowOf(form).getResultCode(), null);
        idleUntil("the list to show the collection", () -> rows.getCount() > before);
    }

    private static List<String> rows(Activity list) {
        ListView rows = list.findViewById(R.id.itemList);
        List<String> out = new ArrayList<>();
        // Each row's item as text; the tests compare these to policy headers and document names.
        for (int i = 0; i < rows.getCount(); i++) out.add(String.valueOf(rows.getItemAtPosition(i)));
        return out;
    }

    /** Taps the list's row that reads name; the intent of the page list it starts. */
    private static Intent open(Activity list, String name) {
        // The row is found by its text, and its position is clicked through the shadowed ListView.
        shadowOf((ListView) list.findViewById(R.id.itemList)).performItemClick(rows(list).indexOf(name));
        return nextStarted(list);
    }

    private static FragmentActivity pages(Intent sent, int boxes) {
        FragmentActivity pages = (FragmentActivity) start(sent).get();
        View detail = page(pages, PageDetailFragment.class);
        // page_container holds the page image plus one view per signature box, hence boxes + 1
        // children.
        idleUntil(boxes + " signature boxes", () -> ((ViewGroup) detail.findViewById(R.id.page_container)).getChildCount() == boxes + 1);
        return pages;
    }

    /** Taps the page's signature box n, draws a stroke on the pad and taps done. */
    private static void sign(FragmentActivity pages, int n) {
        // Child 0 is the page image, so box n is child n + 1.
        tap(((ViewGroup) page(pages, PageDetailFragment.class).findViewById(R.id.page_container)).getChildAt(n + 1));
        View pad = dialog(pages, "SIGNATURE_DIALOG");
        View canvas = pad.findViewById(R.id.signature_capture);
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 10, 10}, {MotionEvent.ACTION_MOVE, 60, 40}, {MotionEvent.ACTION_UP, 120, 30}};
        // Down, move and up at three points make one stroke; each event is obtained at time 0 with
        // its action and x, y.
        for (int[] e : stroke) canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        // The count is taken before done so the wait can see the new signature saved.
        int before = signed();
        tap(pad.findViewById(R.id.done_button));
        idleUntil("the signature saved", () -> signed() > before);
    }

    /** How many signatures the database holds. */
    private static int signed() {
        Cursor c = TrucksDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM Signature WHERE base64 != ''", null);
        c.moveToFirst();
        int n = c.getInt(0);
        // Closed before returning, since the count is already read.
        c.close();
        return n;
    }

    /** The stand-in's record of the first delivery. */
    private static JSONObject delivery() throws Exception {
        return DealerServer.start().data().getJSONArray("deliveries").getJSONObject(0);
    }

    @After
    public void stop() {
        stopRequests();
    }

    /** The form's fields and scans reach the server's search; its policy and documents are saved and listed. */
    @Test
    public void newCollection() throws Exception {
        Activity list = documents();
        collect(list, "GP99DLGP");
        JSONObject c = delivery().getJSONObject("collection");
        assertEquals("GP99DLGP|John Smith|0821234567|Fast Freight|Scratch on the left door|Anna Dube|YES|NO|YES", String.join("|",
                c.getString("reg_no"), c.getString("rep"), c.getString("rep_cell"), c.getString("transporter"), c.getString("notes"),
                c.getString("do_rep"), c.getString("has_spare_keys"), c.getString("has_natis"), c.getString("has_triangle")));
        // The policy header row comes first, followed by its documents.
        assertEquals(Arrays.asList("Policy: POL-5501", "Delivery receipt", "Vehicle checklist"), rows(list));
    }

    /** How many of a base64 PNG's pixels are the pad's dark strokes. */
    private static int strokes(String png) throws Exception {
        // The MIME decoder accepts line breaks inside the base64 text.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(png)));
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A pixel counts when its alpha (the top byte, shifted down 24) is above 0x80 and
                // its blue byte is below 0x80: opaque black 0xFF000000 counts, while transparent
                // or white pixels do not.
                if (image.getRGB(x, y) >>> 24 > 0x80 && (image.getRGB(x, y) & 0xFF) < 0x80) dark++;
            }
        }
        return dark;
    }

    /**
     * Each box placed on the page is signed on the pad; done submits them; the server records
     * them and the list shows the document as submitted. Native graphics, so that the pad draws.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signing() throws Exception {
        Activity list = documents();
        collect(list, "GP99DLGP");
        Intent sent = open(list, "Delivery receipt");
        FragmentActivity pages = pages(sent, 2);
        View image = pages.findViewById(R.id.page_detail_image);
        // Child 0 of the image's parent is the image itself, so child 2 is the second box.
        SignatureView second = (SignatureView) ((ViewGroup) image.getParent()).getChildAt(2);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) second.getLayoutParams();
        // The scale maps page units to pixels with the page 595 units wide: a 1190-pixel image
        // gives scale 2 and a left margin of 660.
        float scale = image.getWidth() / 595f;
        assertEquals((int) (330 * scale), at.leftMargin);
        // The top margin counts down from 842: at scale 2 it is 142 × 2 − 160 = 124, with a
        // tolerance of 1 for rounding.
        assertEquals((int) ((842 - 700) * scale - (int) (80 * scale)), at.topMargin, 1);
        assertEquals((int) (200 * scale), at.width);
        sign(pages, 0);
        sign(pages, 1);
        menu(pages, R.id.action_done);
        // The dialog's OK button text is removed so only the messages are compared.
        assertEquals(pages.getString(R.string.doc_submitted) + "\nSignatures received\n", texts(dialog(pages, "DEFAULT_DIALOG_TAG")).replace("OK\n", ""));
        JSONObject doc = delivery().getJSONArray("documents").getJSONObject(0);
        assertEquals("John Smith", doc.getJSONObject("submitted").getString("rep"));
        JSONArray boxes = doc.getJSONArray("page_data").getJSONObject(0).getJSONArray("signature_data");
        // Each of the two boxes must decode to a PNG with at least one dark stroke pixel.
        for (int i = 0; i < 2; i++) assertTrue("signature " + i + " holds no stroke", strokes(boxes.getJSONObject(i).getString("signature")) > 0);
        pages.finish();
        // The pages screen is finished and a cancelled result handed back; the list still shows
        // the document as submitted.
        shadowOf(list).receiveResult(sent, Activity.RESULT_CANCELED, null);
        ListView rows = list.findViewById(R.id.itemList);
        idleUntil("the document shown as submitted", () -> pages.getString(R.string.submitted).contentEquals(
                ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.complete)).getText()));
    }

    /** Done refuses while a box is unsigned and nothing reaches the server; each policy heads its own documents. */
    @Test
    public void incompleteSignaturesRefusedAndDocumentsGroupedByPolicy() throws Exception {
        Activity list = documents();
        collect(list, "GP99DLGP");
        // A second vehicle brings a second policy, whose header and document follow the first
        // group.
        collect(list, "GP11ABGP");
        assertEquals(Arrays.asList("Policy: POL-5501", "Delivery receipt", "Vehicle checklist", "Policy: POL-5502", "Delivery note"), rows(list));
        // The document's name travels to the page screen in the documentName extra.
        assertEquals("Delivery note", open(list, "Delivery note").getStringExtra("documentName"));
        FragmentActivity pages = pages(open(list, "Delivery receipt"), 2);
        // Only box 1 is signed, leaving box 0 empty.
        sign(pages, 1);
        menu(pages, R.id.action_done);
        assertEquals(pages.getString(R.string.data_required) + "\n" + pages.getString(R.string.submit_incomplete_message) + "\n",
                texts(dialog(pages, "DEFAULT_DIALOG_TAG")).replace("OK\n", ""));
        // The first document has no submitted entry, so the refused done sent nothing.
        assertFalse(delivery().getJSONArray("documents").getJSONObject(0).has("submitted"));
    }
}

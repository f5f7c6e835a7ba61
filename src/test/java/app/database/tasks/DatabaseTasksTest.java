/*
 * Robolectric tests for the database tasks. Each task is run through MainThreadTaskRunner, and the
 * test waits by idling the main looper until the callback arrives. Every task is also checked to
 * deliver its result on the main thread. After each test the database helper singleton is closed
 * and its static instance nulled, and the JSON response cache is cleared, so the next test opens a
 * new helper with an empty cache. The tests cover the runners themselves, the schema upgrade, and
 * saved progress. They also follow images, draft inspections, completed inspections from upload to
 * cleanup, and signed policy documents.
 */
package app.database.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.core.util.Pair;

import app.db.TrucksDatabaseHelper;
import app.dealer.ui.InspectionItem;
import app.model.ClaimEntry;
import app.model.DocumentDetails;
import app.model.InspectionImageInfo;
import app.model.Policy;
import app.model.ShipmentRecord;
import app.model.Song;
import app.util.JsonResponseCache;

import java.util.*;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTasksTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // The helper is closed before the static instance is dropped, so the next getInstance
        // builds a new helper instead of reusing a closed one.
        TrucksDatabaseHelper.getInstance(ctx).close();
        ReflectionHelpers.setStaticField(TrucksDatabaseHelper.class, "instance", null);
        JsonResponseCache.getInstance().clear();
    }

    /** {result, failure, ran on the main thread}, filled by the callback */
    private static Object[] submit(BiConsumer<Callable<Object>, ResultCallback<Object>> runner, Callable<Object> task) {
        // got[2] is written last in both callbacks, so a non-null third slot means the callback
        // has finished.
        Object[] got = new Object[3];
        runner.accept(task, new ResultCallback<Object>() {
            public void onSuccess(Object r) { got[0] = r; got[2] = Looper.myLooper() == Looper.getMainLooper(); }
            public void onFailure(Exception e) { got[1] = e; got[2] = Looper.myLooper() == Looper.getMainLooper(); }
        });
        return got;
    }

    private static Object[] await(Object[] got) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds. Each pass idles the main looper
        // so posted callbacks get to run. On timeout the array is returned as it is, and the
        // callers' assertions then fail.
        for (int i = 0; i < 500 && got[2] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @SuppressWarnings("unchecked")
    private <R> R run(Callable<R> task) throws Exception {
        Object[] got = await(submit(new MainThreadTaskRunner()::execute, (Callable<Object>) task));
        // The task's own exception is rethrown, so a failing task fails the test with its real
        // cause.
        if (got[1] != null) throw (Exception) got[1];
        // Also fails when await timed out, because got[2] is then still null.
        assertEquals(true, got[2]);
        return (R) got[0];
    }

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(TrucksDatabaseHelper.getInstance(ctx).getReadableDatabase(), table);
    }

    @Test
    public void runnersDeliverResultAndFailureOnTheMainThread() throws Exception {
        Exception boom = new IllegalStateException("boom");
        MainThreadTaskRunner serial = new MainThreadTaskRunner();
        List<BiConsumer<Callable<Object>, ResultCallback<Object>>> runners =
                Arrays.asList(serial::execute, new ThreadPoolTaskRunner()::execute);
        for (BiConsumer<Callable<Object>, ResultCallback<Object>> runner : runners) {
            assertArrayEquals(new Object[]{"done", null, true}, await(submit(runner, () -> "done")));
            // The same exception instance has to come back, which shows that both runners pass
            // failures through unwrapped.
            assertArrayEquals(new Object[]{null, boom, true}, await(submit(runner, () -> { throw boom; })));
        }
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // The first task sleeps 50 ms and is not awaited. Awaiting the second one still finds 1
        // before 2, which shows the serial runner keeps submission order.
        submit(serial::execute, () -> { Thread.sleep(50); return order.add(1); });
        await(submit(serial::execute, () -> order.add(2)));
        assertEquals(Arrays.asList(1, 2), order);
    }

    @Test
    public void openingAnOlderVersionDropsEveryTableAndCreatesTheSchemaAgain() throws Exception {
        // Saving progress first makes sure the schema exists and holds a row before its version is
        // changed.
        run(new ProgressSaver(ctx, new Pair<>(1, new JSONObject())));
        TrucksDatabaseHelper helper = TrucksDatabaseHelper.getInstance(ctx);
        // Storing 25 as the file's version makes the next open treat the database as an older
        // schema. HasProgressTask returning false then shows the saved row did not survive.
        helper.getWritableDatabase().setVersion(25);
        helper.close();
        assertFalse(run(new HasProgressTask(ctx)));
    }

    @Test
    public void progressSavedAndLoaded() throws Exception {
        JSONObject stage = new JSONObject("{\"make\":\"MAN\"}");
        assertFalse(run(new HasProgressTask(ctx)));
        run(new ProgressSaver(ctx, new Pair<>(1, stage)));
        // Cleared so the load below has to read from the database rather than from the cache.
        JsonResponseCache.getInstance().clear();
        assertEquals(stage.toString(), run(new LoadProgressTask(ctx, 1)).toString());
        // Stage 2 was never saved, so its load returns null instead of an empty object.
        assertNull(run(new LoadProgressTask(ctx, 2)));
        assertTrue(run(new HasProgressTask(ctx)));

        run(new SaveImageTask(ctx, "car_1", "a", false));
        // Saving a progress map leaves only the stages in that map: afterwards only key 2 remains.
        // The image saved just before reads as "" afterwards.
        run(new SaveProgressTask(ctx, Collections.singletonMap(2, stage)));
        assertEquals(Collections.singleton(2), run(new LoadProgressTask2(ctx)).keySet());
        assertEquals("", run(new LoadImageTask(ctx, "car_1")));
    }

    @Test
    public void imagesSavedLoadedListedAndDeleted() throws Exception {
        run(new SaveImageTask(ctx, "front_1", "a", false));
        // Saving the same non-active id again replaces the value, so "b" is what loads back.
        run(new SaveImageTask(ctx, "front_1", "b", false));
        run(new SaveImageTask(ctx, "front_2", "c", false));
        run(new SaveImageTask(ctx, "rear_1", "d", false));
        // The active flag keeps this value apart from the non-active "b" under the same id.
        run(new SaveImageTask(ctx, "front_1", "e", true));
        assertEquals("b", run(new LoadImageTask(ctx, "front_1")));
        assertEquals("e", run(new LoadImageTask(ctx, "front_1", true)));
        assertEquals(new HashSet<>(Arrays.asList("front_1", "front_2")),
                new HashSet<>(run(new IncompleteImageIdsLoader(ctx, "front_"))));

        run(new ImageDeleter(ctx, "front_2", false));
        run(new IncompleteImageDeleter(ctx, Arrays.asList("front_1", "rear_1")));
        // No incomplete image rows remain after front_2 is deleted and front_1 and rear_1 are
        // deleted together.
        assertEquals(0, count("IncompleteInspectionImage"));
        run(new ActiveImageClearer(ctx));
        // After ActiveImageClearer, the active copy of front_1 reads as an empty string.
        assertEquals("", run(new LoadImageTask(ctx, "front_1", true)));

        // Downloaded images are saved and loaded by name through their own pair of tasks.
        run(new DownloadedImageSaver(ctx, "overlay", "f"));
        assertEquals("f", run(new LoadDownloadedImageTask(ctx, "overlay")));
    }

    @Test
    public void draftSavedReopenedSavedAgainAndDeleted() throws Exception {
        run(new SaveImageTask(ctx, "car_1", "a", false));
        run(new SaveImageTask(ctx, "ALL_DAMAGES", "x", false));
        run(new SaveIncompleteVideoTask(ctx, "mainVideo", "content://v", "/v.mp4"));
        // An id of -1 creates a new draft and returns its row id.
        long id = run(new SaveDraftInspectionTask(ctx, "{}", "3", "REG1", "u1", "Truck", -1));
        InspectionItem item = run(new SavedInspectionListLoader(ctx, "u1")).get(0);
        assertEquals(id, item.getInspectionId());
        assertEquals(3, item.getInspectionType());
        assertEquals("REG1", item.getRegNumber());
        assertEquals("Truck", item.getDescription());
        // The two incomplete images saved above end up as one SavedInspectionImages row.
        assertEquals(1, count("SavedInspectionImages"));

        // Saving an empty progress map first shows that the copier brings back the draft's image
        // and video on its own.
        run(new SaveProgressTask(ctx, new HashMap<>()));
        run(new IncompleteInspectionCopier(ctx, id));
        assertEquals("a", run(new LoadImageTask(ctx, "car_1")));
        assertEquals(1, count("IncompleteInspectionVideo"));

        // Passing the existing id updates that draft and returns the same id. The counts below
        // show no rows were duplicated.
        assertEquals(id, (long) run(new SaveDraftInspectionTask(ctx, "{\"b\":1}", "3", "REG1", "u1", "Truck", id)));
        assertEquals("{\"b\":1}", run(new SavedInspectionDataLoader(ctx, id)));
        assertEquals(1, count("SavedInspections"));
        assertEquals(1, count("SavedInspectionImages"));
        assertEquals(1, count("SavedInspectionVideos"));

        run(new DeleteInspectionTask(ctx, id));
        // Deleting the draft removes its rows from all three saved tables.
        assertEquals(0, count("SavedInspections") + count("SavedInspectionImages") + count("SavedInspectionVideos"));
    }

    @Test
    public void completedInspectionUploadedFlaggedCompletedAndDeleted() throws Exception {
        run(new SaveImageTask(ctx, "car_1", "a", false));
        run(new SaveImageTask(ctx, "ALL_DAMAGES", "x", false));
        run(new SaveIncompleteVideoTask(ctx, "mainVideo", "content://v", "/v.mp4"));
        Song song = new Song("{}", "guid", false, false, false, "Truck", "2024-01-01", "u1", "", "3", "Ann", "Acme");
        String id = Long.toString(run(new SaveCompletedInspectionTask(ctx, song)));
        // The new row id is written back into the song as its local path, as a string.
        assertEquals(id, song.getLocalPath());
        Song loaded = run(new UnsavedInspectionLoader(ctx, "u1"));
        // The getters map onto the constructor arguments in this order, with the local path
        // replaced by the row id.
        assertEquals(Arrays.asList("{}", "guid", "Truck", "2024-01-01", "u1", id, "3", "Ann", "Acme"),
                Arrays.asList(loaded.getId(), loaded.getName(), loaded.getArtist(), loaded.getAlbum(), loaded.getGenre(),
                        loaded.getLocalPath(), loaded.getArtworkUrl(), loaded.getStreamUrl(), loaded.getLyricsUrl()));

        InspectionImageInfo next = run(new PendingImageLoader(ctx, id));
        assertEquals("car_1", next.getIdentifier());
        assertEquals(0, next.getProgress());
        // The total counts two images, yet once car_1 is marked uploaded no further image is
        // pending.
        assertEquals(2, next.getTotal());
        assertTrue(run(new ImageUploadMarker(ctx, "car_1", id)));
        assertNull(run(new PendingImageLoader(ctx, id)));
        assertTrue(run(new MarkVideoUploadedTask(ctx, "mainVideo", id)));
        assertTrue(run(new InspectionUploadMarker(ctx, id, "S9")));
        assertTrue(run(new MarkInspectionUploadedTask(ctx, id)));
        loaded = run(new UnsavedInspectionLoader(ctx, "u1"));
        assertTrue(loaded.isPinned() && loaded.isPlayed());
        // The reference passed to InspectionUploadMarker comes back as the note.
        assertEquals("S9", loaded.getNote());

        assertTrue(run(new MarkInspectionErrorTask(ctx, id, "failed")));
        // An inspection marked as errored is hidden from the unsaved loader. The
        // CleanupInspectionsTask run after this makes it visible again.
        assertNull(run(new UnsavedInspectionLoader(ctx, "u1")));
        run(new CleanupInspectionsTask(ctx));
        assertNotNull(run(new UnsavedInspectionLoader(ctx, "u1")));

        assertTrue(run(new InspectionCompleter(ctx, id)));
        assertNull(run(new UnsavedInspectionLoader(ctx, "u1")));
        // Cleanup deletes the completed inspection with its images and videos. That is why
        // completing it again returns false.
        run(new CleanupInspectionsTask(ctx));
        assertEquals(0, count("Inspection") + count("InspectionImage") + count("InspectionVideo"));
        assertFalse(run(new InspectionCompleter(ctx, id)));

        id = Long.toString(run(new SaveCompletedInspectionTask(ctx, song)));
        // InspectionDeleter removes a newly saved inspection together with its image and video
        // rows.
        run(new InspectionDeleter(ctx, id));
        assertEquals(0, count("Inspection") + count("InspectionImage") + count("InspectionVideo"));
    }

    /**
     * org.json accepts the single quotes and unquoted keys here. The document has two pages, and
     * only page 1 carries a signature, whose position and size are strings.
     */
    private static JSONObject policy(String no, String expiry) throws Exception {
        return new JSONObject("{expiry_date:'" + expiry + "',policy_no:'" + no + "',documents:[{document_name:'Doc',"
                + "document_id:'D7',page_data:[{page_base64:'pg',page_no:'1',page_width:100,page_height:200,"
                + "signature_data:[{signing_name:'Ann',signature_id:'S1',position_x:'12.9',position_y:'3',"
                + "box_width:'40',box_height:'20'}]},{page_base64:'pg2',page_no:'2',page_width:100,page_height:200}]}]}");
    }

    @Test
    public void policyPagesAndSignaturesSavedSignedSubmittedAndExpired() throws Exception {
        assertTrue(run(new SavePolicyTask(ctx, "u1", policy("P1", "2999-01-01 00:00:00"), "Rep", "082", "Trans", "Notes")));
        // Saving the same policy twice still leaves one policy holding one document.
        assertTrue(run(new SavePolicyTask(ctx, "u1", policy("P1", "2999-01-01 00:00:00"), "Rep", "082", "Trans", "Notes")));
        List<Policy> policies = run(new PolicyLoader(ctx, "u1"));
        assertEquals(1, policies.size());
        assertEquals(1, policies.get(0).getItems().size());
        ClaimEntry doc = policies.get(0).getItems().get(0);
        assertEquals("Doc", doc.getTitle());
        assertFalse(doc.isApproved());

        Map<Long, Boolean> signed = run(new SignatureStatusLoader(ctx, doc.getClaimId()));
        Long pageId = signed.keySet().iterator().next();
        // Only the page that has a signature appears in the map; it stays false until that
        // signature is filled in.
        assertEquals(Collections.singletonMap(pageId, false), signed);
        assertEquals("pg", run(new PageLoader(ctx, pageId)).getPageLabel());
        assertFalse(run(new AreSignaturesCompleteTask(ctx, doc.getClaimId())));

        Pair<DocumentDetails, List<ShipmentRecord>> details = run(new DocumentWithSignaturesLoader(ctx, doc.getClaimId()));
        assertEquals("082", details.first.getRepCell());
        ShipmentRecord signature = details.second.get(0);
        // position_x maps to width, position_y to height, box_width to depth and box_height to
        // pieces; "12.9" is read as 12.
        assertEquals(Arrays.asList(12, 3, 40, 20), Arrays.asList(signature.getWidth(), signature.getHeight(),
                signature.getDepth(), signature.getPieces()));
        // One row is updated, and the "ink" value is read back as the tracking code.
        assertEquals(1, (int) run(new UpdateSignatureTask(ctx, signature.getShipmentId(), "ink")));
        assertTrue(run(new AreSignaturesCompleteTask(ctx, doc.getClaimId())));
        assertEquals(Collections.singletonMap(pageId, true), run(new SignatureStatusLoader(ctx, doc.getClaimId())));
        assertEquals("ink", run(new DocumentWithSignaturesLoader(ctx, doc.getClaimId())).second.get(0).getTrackingCode());

        // Submitting returns 1, and the document then loads as approved.
        assertEquals(1, (int) run(new DocumentSubmitter(ctx, doc.getClaimId())));
        assertTrue(run(new PolicyLoader(ctx, "u1")).get(0).getItems().get(0).isApproved());

        run(new SavePolicyTask(ctx, "u1", policy("P2", "2000-01-01 00:00:00"), "", "", "", ""));
        // Cleanup removes the policy that expired in 2000 along with its document, pages and
        // signature. The counts below are exactly P1's rows: one policy, one document, two pages
        // and one signature.
        run(new CleanupInspectionsTask(ctx));
        assertEquals("2999-01-01 00:00:00", run(new PolicyLoader(ctx, "u1")).get(0).getSummary());
        assertEquals(Arrays.asList(1L, 1L, 2L, 1L), Arrays.asList(count("Policy"), count("Document"), count("Page"), count("Signature")));
    }
}

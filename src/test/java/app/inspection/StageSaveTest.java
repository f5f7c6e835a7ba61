/*
 * Starts InspectionActivity under Robolectric for inspection type 1 and vehicle type CAR, with
 * accessories seeded in the database. It advances the host past the vehicle and customer stages
 * and ticks one accessory. It then presses the host's Next menu item and reads the accessories
 * record back from the Progress table. The database singleton and JSON cache are reset after each
 * test, so the next test opens a fresh helper.
 */
package app.inspection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.db.TrucksDatabaseHelper;
import app.util.DealerPrefs;
import app.util.JsonResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import za.co.drarador.onlinetrucks.activities.InspectionActivity;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** A stage of the type-1 flow in its real host: it saves its progress when the host's Next asks it to go on. */
@RunWith(RobolectricTestRunner.class)
public class StageSaveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closing alone leaves the static singleton pointing at a closed helper, so the field is
        // also nulled and the next getInstance builds a new one.
        TrucksDatabaseHelper.getInstance(app).close();
        ReflectionHelpers.setStaticField(TrucksDatabaseHelper.class, "instance", null);
        // Clears cached responses so one test's data cannot answer another test's request.
        JsonResponseCache.getInstance().clear();
    }

    /**
     * Runs pending main-looper tasks, then sleeps 10 ms so background threads can post their
     * results. It gives up after 1000 rounds, about ten seconds of sleeping, and fails if the
     * condition is still false.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void accessoriesStageSavesItsProgressWhenTheHostGoesOn() throws Exception {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(app).getWritableDatabase();
        // Two CAR accessories are inserted; the test expects "Canopy", id 8, to be the only
        // checkbox in the right-hand column.
        for (String[] accessory : new String[][] {{"7", "Tow bar"}, {"8", "Canopy"}}) {
            ContentValues values = new ContentValues();
            values.put("id", accessory[0]);
            values.put("desc", accessory[1]);
            values.put("vehicle_type", "CAR");
            db.insert("Accessory", null, values);
        }
        // Vehicle and inspection types must be stored before the activity is built, since the host
        // picks its stages on start.
        DealerPrefs.setVehicleType(app, "CAR");
        DealerPrefs.setInspectionType(app, 1);
        // setup() drives the activity through create, start and resume, so the first stage is
        // attached.
        InspectionActivity host = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        // Looked up afresh on each call, because the host replaces the fragment in the container
        // at each stage.
        java.util.function.Supplier<Fragment> stage = () -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        idleUntil(() -> stage.get() instanceof VehicleDetailsFragment2);
        // The vehicle and customer stages go on as their own Next does once they are saved.
        host.onOrientationChanged(0);
        idleUntil(() -> stage.get() instanceof CustomerFragment);
        host.onOrientationChanged(0);
        idleUntil(() -> stage.get() instanceof AccessoriesFragment);

        LinearLayout right = stage.get().requireView().findViewById(R.id.right_container);
        // The checkbox list is filled asynchronously, so the test waits for exactly one child
        // before reading it.
        idleUntil(() -> right.getChildCount() == 1);
        CheckBox canopy = (CheckBox) right.getChildAt(0);
        assertEquals("Canopy", canopy.getText().toString());
        canopy.performClick();
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(host).clickMenuItem(R.id.action_next));
        idleUntil(() -> stage.get() instanceof FactoryAccessoriesFragment);
        // Row 2 of Progress must hold just the ticked accessory's id and description, with an
        // empty "additional" text.
        assertEquals("{\"accessories\":[{\"id\":\"8\",\"desc\":\"Canopy\"}],\"additional\":\"\"}",
                DatabaseUtils.stringForQuery(db, "SELECT value FROM Progress WHERE _id = 2", null));
    }
}

/*
 * Tests the app's start screen: a ViewPager with the login page at index 0 and the site
 * configuration page at index 1. It covers the first-run prompt, loading a site, logging in, the
 * update prompt and the remember-me choice. Each test starts the server, launches the start screen
 * through the shared driver, and then checks what the server, DealerPrefs and the local SQLite
 * tables hold after the step. The tests that log in configure the site first through configureSite
 * or loggedIn.
 */
package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.database.tasks.SaveCompletedInspectionTask;
import app.db.TrucksDatabaseHelper;
import app.login.viewmodel.ConfigFragment;
import app.login.viewmodel.LoginFragment;
import app.model.Song;
import app.util.DealerPrefs;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.activities.MainMenuSectionActivity;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** Jobs S1 to S4: start, site configuration, login, version check and first-run prompts. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Application context, used for DealerPrefs and the database helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The page being shown: 0 is the login page and 1 the configuration page, as the settings
     * button test shows.
     */
    private static int pageShown(Activity a) {
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /**
     * The first site in the server data. The tests compare local table row counts with the lengths
     * of its settings object and its arrays.
     */
    private static JSONObject site(DealerServer server) throws Exception {
        return server.data().getJSONArray("sites").getJSONObject(0);
    }

    @After
    public void stop() {
        stopRequests();
    }

    @Test
    public void startShowsLoginPageAndSettingsButtonTurnsToConfig() throws Exception {
        server();
        FragmentActivity a = (FragmentActivity) launch().get();
        View login = page(a, LoginFragment.class);
        assertEquals(0, pageShown(a));
        assertTrue(login.findViewById(R.id.username_wrapper).isShown() && login.findViewById(R.id.login).isShown());
        // On a fresh launch the first-run prompt is showing, and answering no keeps the pager on
        // the login page.
        tap(dialog(a, "FIRST_RUN_DIALOG").findViewById(R.id.no_button));
        assertEquals(0, pageShown(a));
        // The settings button turns the pager to the configuration page.
        tap(login.findViewById(R.id.settings_button));
        assertEquals(1, pageShown(a));
    }

    @Test
    public void siteConfigurationSavesTheSiteSettings() throws Exception {
        DealerServer server = server();
        ActivityController<? extends Activity> login = launch();
        // Once the site is configured, one ConfigSetting row is stored for each key in the site's
        // settings object.
        configureSite(login, SITE, SITE_NAME);
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(app).getReadableDatabase();
        assertEquals(site(server).getJSONObject("settings").length(), DatabaseUtils.queryNumEntries(db, "ConfigSetting"));
        // DealerPrefs now hold the site's base URL, primary colour, recon flag and config key, and
        // the pager has returned to the login page.
        assertEquals("http://localhost:9000/", DealerPrefs.getBaseUrl(app));
        assertEquals("#1e5aa8", DealerPrefs.getPrimaryColor(app));
        assertTrue(DealerPrefs.isReconRequired(app));
        assertEquals(SITE, DealerPrefs.getConfigKey(app));
        assertEquals(0, pageShown(login.get()));
        // The configuration page lists the chosen site's name.
        assertTrue(texts(page((FragmentActivity) login.get(), ConfigFragment.class)).contains(SITE_NAME));
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainMenu() throws Exception {
        Activity menu = loggedIn().get();
        DealerServer server = DealerServer.start();
        // The menu's own session check drops "fromLogin" from its intent when it ends, so only the
        // screen is checked here; MainMenuJobsTest follows what that flag starts.
        assertTrue(menu instanceof MainMenuSectionActivity);
        // The session GUID saved in DealerPrefs is the key of the server's session for user 501.
        // It is also stored on that user's local row.
        String guid = DealerPrefs.getSessionGuid(app);
        assertEquals("501", server.data().getJSONObject("sessions").getJSONObject(guid).getString("userid"));
        assertEquals("501", DealerPrefs.getUserId(app));
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(app).getReadableDatabase();
        assertEquals(guid, DatabaseUtils.stringForQuery(db, "SELECT session_id FROM User WHERE userid = '501'", null));
        // There is one local row per sales executive and one per stock location of the site.
        assertEquals(site(server).getJSONArray("sales_execs").length(), DatabaseUtils.queryNumEntries(db, "SalesExec"));
        assertEquals(site(server).getJSONArray("stock_locations").length(), DatabaseUtils.queryNumEntries(db, "StockLocations"));
        // The password is kept only as a hash, which still finds the user to link the sales executives to.
        assertNotEquals(PASSWORD, DatabaseUtils.stringForQuery(db, "SELECT password FROM User WHERE userid = '501'", null));
        assertEquals(site(server).getJSONArray("sales_execs").length(), DatabaseUtils.queryNumEntries(db, "UserSalesExec"));
    }

    @Test
    public void updatePromptDependsOnWaitingUploadsAndGoesToTheStore() throws Exception {
        loggedIn();
        // latest_version is changed on the server before each launch, so the launch shows the
        // update prompt.
        DealerServer.start().data().put("latest_version", "9.0.0");
        // The store intent is compared with filterEquals, which looks at the action, data, type,
        // class, package and categories but not the extras.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Pass 0 runs with nothing waiting to upload. Pass 1 first saves a completed inspection,
        // so the prompt must use the text about waiting inspections instead.
        for (int waiting = 0; waiting < 2; waiting++) {
            if (waiting > 0) {
                new SaveCompletedInspectionTask(app, new Song("{}", DealerPrefs.getSessionGuid(app), "ABC123GP", "01/01/2026",
                        DealerPrefs.getUserId(app), "1", "Anna Dube", "Northern Truck Centre Pretoria")).call();
            }
            FragmentActivity a = (FragmentActivity) launch().get();
            View prompt = dialog(a, "UPDATE_DIALOG_TAG");
            assertTrue(texts(prompt).contains(a.getString(waiting == 0 ? R.string.update_dialog_no_inspections : R.string.update_dialog_submit_inspections)));
            // In both passes, choosing update must open the store page for the app's package and
            // finish the start screen.
            tap(prompt, a.getString(R.string.update_button));
            assertTrue(store.filterEquals(nextStarted(a)));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void firstRunPromptShowsOnceAndYesTurnsToConfig() throws Exception {
        server();
        FragmentActivity a = (FragmentActivity) launch().get();
        // Yes on the first-run prompt turns to the configuration page, and a second launch must
        // not show the prompt again.
        tap(dialog(a, "FIRST_RUN_DIALOG").findViewById(R.id.yes_button));
        assertEquals(1, pageShown(a));
        FragmentActivity again = (FragmentActivity) launch().get();
        assertNull(shownDialog(again.getSupportFragmentManager(), "FIRST_RUN_DIALOG"));
    }

    @Test
    public void unknownSiteShowsTheServerMessage() throws Exception {
        server();
        FragmentActivity a = (FragmentActivity) launch().get();
        tap(dialog(a, "FIRST_RUN_DIALOG").findViewById(R.id.yes_button));
        View config = page(a, ConfigFragment.class);
        // For a site number the server does not know, its own message appears in the default
        // dialog and no base URL is saved.
        type(config.findViewById(R.id.username_wrapper), "999");
        tap(config.findViewById(R.id.load_sites));
        assertTrue(texts(dialog(a, "DEFAULT_DIALOG_TAG")).contains("No sites found for 999"));
        assertEquals("", DealerPrefs.getBaseUrl(app));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        DealerServer server = server();
        ActivityController<? extends Activity> login = launch();
        configureSite(login, SITE, SITE_NAME);
        FragmentActivity a = (FragmentActivity) login.get();
        View page = page(a, LoginFragment.class);
        TextInputLayout user = page.findViewById(R.id.username_wrapper), password = page.findViewById(R.id.password_wrapper);
        // The request count taken here shows that the two empty-field attempts never reach the
        // server.
        int requests = server.requests();
        type(user, USER);
        // An empty password is caught on the device with the required error.
        type(password, "");
        tap(page.findViewById(R.id.login));
        assertEquals(a.getString(R.string.required), password.getError());
        // A username of a single space counts as empty too.
        type(user, " ");
        type(password, PASSWORD);
        tap(page.findViewById(R.id.login));
        assertEquals(a.getString(R.string.required), user.getError());
        assertEquals(requests, server.requests());

        // A wrong password does reach the server. Its message shows, no screen starts, the pager
        // stays on login and no session GUID is saved.
        type(user, USER);
        type(password, "wrong");
        tap(page.findViewById(R.id.login));
        assertTrue(texts(dialog(a, "DEFAULT_DIALOG_TAG")).contains("Incorrect username or password"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, pageShown(a));
        assertEquals("", DealerPrefs.getSessionGuid(app));
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() throws Exception {
        // The first login is without remember me. Each pass relaunches the start screen and reads
        // its fields.
        loggedIn();
        for (boolean remember : new boolean[]{false, true}) {
            ActivityController<? extends Activity> login = launch();
            View page = page((FragmentActivity) login.get(), LoginFragment.class);
            assertEquals(USER, ((TextInputLayout) page.findViewById(R.id.username_wrapper)).getEditText().getText().toString());
            // The username is filled on both starts. The password and the ticked box appear only
            // after a login with the box ticked.
            assertEquals(remember ? PASSWORD : "", ((TextInputLayout) page.findViewById(R.id.password_wrapper)).getEditText().getText().toString());
            assertEquals(remember, find(page, CheckBox.class).isChecked());
            // Pass one ticks the box and logs in again, so pass two sees the remembered password.
            if (!remember) {
                tap(find(page, CheckBox.class));
                logIn(login, USER, PASSWORD);
            }
        }
    }
}

package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.RequestQueue;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.db.TrucksDatabaseHelper;
import app.dealer.ui.BaseActivity;
import app.dealer.ui.DebouncedClickListener;
import app.inspection.AccessoriesFragment;
import app.inspection.DamagePanelFragment;
import app.inspection.FactoryAccessoriesFragment;
import app.inspection.MechElecFragment;
import app.login.viewmodel.ConfigFragment;
import app.login.viewmodel.LoginFragment;
import app.util.JsonResponseCache;
import app.util.LocationTracker;
import app.util.StageHelper;
import app.util.VolleyManager;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Drives the app as a user does, under Robolectric, against the dealer server's stand-in: starts
 * the launcher activity, taps views, types, answers dialogs, follows started activities, and idles
 * the main looper while Volley and the app's task threads work.
 */
public final class AppDriver {
    public static final String SITE = "101", SITE_NAME = "Northern Truck Centre";
    public static final String USER = "anna@dealer.example", PASSWORD = "anna-pass-1";
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static Application process;
    private static long lastDebouncedTap;
    private static final Map<String, Service> services = new HashMap<>();

    private AppDriver() {
    }

    /** The stand-in, back at its seed. */
    public static DealerServer server() throws Exception {
        DealerServer server = DealerServer.start();
        server.reset();
        newProcess();
        return server;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as Android does. */
    public static ActivityController<? extends Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        main.setClassName(context, context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        return start(main);
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            newProcess();
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's service of this class, created with the test's application and bound as Android binds it. */
    public static <T extends Service> T service(Class<T> cls) {
        newProcess();
        return cls.cast(services.get(cls.getName()));
    }

    /**
     * Once per test's application, as in a new process: drops the app's and the libraries'
     * process-wide singletons and caches, which still hold the last test's application and its
     * folders, and creates the app's services, handing their binders to bindService (Robolectric
     * connects only a binder it is given).
     */
    private static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (process == app) return;
        process = app;
        stopRequests();
        TrucksDatabaseHelper db = ReflectionHelpers.getStaticField(TrucksDatabaseHelper.class, "instance");
        if (db != null) db.close();
        for (Class<?> c : new Class<?>[]{VolleyManager.class, TrucksDatabaseHelper.class, JsonResponseCache.class, StageHelper.class, LocationTracker.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "lastLocation", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "requestingUpdates", false);
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        services.clear();
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                ComponentName name = new ComponentName(app, info.name);
                Intent intent = new Intent().setComponent(name);
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
                services.put(info.name, service);
                shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(intent));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After each test: the app's requests still in flight are cancelled and its queue stopped and
     * dropped, so that no late answer reaches the next test's application.
     */
    public static void stopRequests() {
        VolleyManager volley = ReflectionHelpers.getStaticField(VolleyManager.class, "instance");
        RequestQueue queue = volley == null ? null : ReflectionHelpers.getField(volley, "requestQueue");
        if (queue == null) return;
        queue.cancelAll(request -> true);
        queue.stop();
        ReflectionHelpers.setStaticField(VolleyManager.class, "instance", null);
    }

    /** Hands each start command that the app has sent to its service, as Android does. */
    public static void startServices() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.get(i.getComponent().getClassName()).onStartCommand(i, 0, 1);
        }
    }

    /** The intent of the next activity that the app starts (waits for it), past the system's permission requests. */
    public static Intent nextStarted(Activity from) {
        Intent[] got = new Intent[1];
        try {
            idleUntil("an activity started from " + from.getLocalClassName(), () -> {
                got[0] = shadowOf(from).getNextStartedActivity();
                return got[0] != null && !PERMISSIONS.equals(got[0].getAction());
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + screen(from));
        }
        return got[0];
    }

    /** Starts the next activity that the app starts, from its intent. */
    public static ActivityController<? extends Activity> follow(Activity from) {
        return start(nextStarted(from));
    }

    /**
     * The inspection's stage once it shows what it loads, as a user waits for it before going on:
     * no loading dialog, a damage stage's panels marked, a list stage's rows or its empty message.
     */
    public static Fragment loadedStage(FragmentActivity inspection) {
        Fragment[] stage = new Fragment[1];
        idleUntil("the stage's data", () -> {
            stage[0] = inspection.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            View v = stage[0] == null ? null : stage[0].getView();
            if (v == null || !v.isShown() || shownDialog(inspection.getSupportFragmentManager(), "PROGRESS_TAG") != null) return false;
            if (stage[0] instanceof DamagePanelFragment) {
                ImageView overlay = v.findViewById(v.findViewById(R.id.top_overlay) != null ? R.id.top_overlay : R.id.left_face_overlay);
                return overlay.getDrawable() != null;
            }
            if (stage[0] instanceof MechElecFragment) return ((ViewGroup) v.findViewById(R.id.flex)).getChildCount() > 0;
            if (stage[0] instanceof AccessoriesFragment || stage[0] instanceof FactoryAccessoriesFragment) {
                View empty = v.findViewById(R.id.empty_message);
                return find(v, CheckBox.class) != null || empty != null && empty.isShown();
            }
            return true;
        });
        return stage[0];
    }

    /** A fix from the fused location provider, handed to the callback that the app registered with it. */
    public static void location(double latitude, double longitude) {
        assertTrue("the app asked for no location updates", ReflectionHelpers.<Boolean>getStaticField(LocationTracker.class, "requestingUpdates"));
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8);
        ReflectionHelpers.<LocationCallback>getStaticField(LocationTracker.class, "locationCallback").onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds; fails after 20 s. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    /** A checked click (fails unless shown and enabled); before a debounced button or menu item, the second a user leaves between taps. */
    public static void tap(View view) {
        boolean menuItem = view instanceof ActionMenuItemView;
        if (shadowOf(view).getOnClickListener() instanceof DebouncedClickListener || menuItem) {
            long last = Math.max(lastDebouncedTap, (long) ReflectionHelpers.getStaticField(DebouncedClickListener.class, "lastClickTime"));
            sleep(last + 1001 - System.currentTimeMillis());
        }
        shadowOf(view).checkedPerformClick();
        if (menuItem) lastDebouncedTap = System.currentTimeMillis();
        idle();
    }

    /** The text input layout under this label. */
    public static TextInputLayout field(View root, String hint) {
        if (root instanceof TextInputLayout && hint.contentEquals(((TextInputLayout) root).getHint())) return (TextInputLayout) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextInputLayout found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            if (ms > 0) Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the action bar's item that reads title, past the half second in which the app ignores a second tap. */
    public static void menu(Activity activity, String title) {
        sleep(ReflectionHelpers.<Long>getStaticField(BaseActivity.class, "lastClickTime") + 501 - System.currentTimeMillis());
        tap(activity.getWindow().getDecorView(), title);
    }

    /** Selects the options-menu item with this id, past the same guard. */
    public static void menu(Activity activity, int id) {
        sleep(ReflectionHelpers.<Long>getStaticField(BaseActivity.class, "lastClickTime") + 501 - System.currentTimeMillis());
        assertTrue(shadowOf(activity).clickMenuItem(id));
        idle();
    }

    /** Taps the shown view that reads text (the clickable view it lies on). */
    public static void tap(View root, String text) {
        View found = withText(root, text);
        assertTrue("no \"" + text + "\" in: " + texts(root), found != null);
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        tap(found);
    }

    /** Types into an EditText or into a TextInputLayout's field. */
    public static void type(View field, String text) {
        EditText edit = field instanceof TextInputLayout ? ((TextInputLayout) field).getEditText() : (EditText) field;
        edit.setText(text);
        idle();
    }

    /** Picks the entry that reads text in a shown list. */
    public static void pick(View root, String text) {
        ListView list = find(root, ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the list: " + texts(root));
    }

    /** The shown dialog with this tag, in the activity or any of its fragments (waits for it). */
    public static View dialog(FragmentActivity activity, String tag) {
        DialogFragment[] got = new DialogFragment[1];
        idleUntil("dialog " + tag, () -> (got[0] = shownDialog(activity.getSupportFragmentManager(), tag)) != null);
        return got[0].getDialog().getWindow().getDecorView();
    }

    public static DialogFragment shownDialog(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && tag.equals(f.getTag()) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return (DialogFragment) f;
            DialogFragment d = f.isAdded() ? shownDialog(f.getChildFragmentManager(), tag) : null;
            if (d != null) return d;
        }
        return null;
    }

    /** The view of the activity's fragment of this class. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** Every shown text under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the activity and of its shown dialogs. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(texts(activity.getWindow().getDecorView()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) out.append("[dialog]\n").append(texts(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * On the login section: turns to the config page (the first-run prompt's yes, else the settings
     * button), loads the sites for siteId, picks siteName and confirms; the section reloads.
     */
    public static void configureSite(ActivityController<? extends Activity> login, String siteId, String siteName) {
        FragmentActivity activity = (FragmentActivity) login.get();
        if (shownDialog(activity.getSupportFragmentManager(), "FIRST_RUN_DIALOG") != null) {
            tap(dialog(activity, "FIRST_RUN_DIALOG").findViewById(R.id.yes_button));
        } else {
            tap(page(activity, LoginFragment.class).findViewById(R.id.settings_button));
        }
        View config = page(activity, ConfigFragment.class);
        type(config.findViewById(R.id.username_wrapper), siteId);
        tap(config.findViewById(R.id.load_sites));
        pick(dialog(activity, "sites_list"), siteName);
        tap(dialog(activity, "DIALOG_DONE"), activity.getString(R.string.ok));
        idleUntil("the login section to reload", () -> login.get() != activity);
    }

    /** On the login page: types the user's name and password, taps login; the activity that opens. */
    public static ActivityController<? extends Activity> logIn(ActivityController<? extends Activity> login, String user, String password) {
        View page = page((FragmentActivity) login.get(), LoginFragment.class);
        type(page.findViewById(R.id.username_wrapper), user);
        type(page.findViewById(R.id.password_wrapper), password);
        tap(page.findViewById(R.id.login));
        return follow(login.get());
    }

    /** A new process against the seeded stand-in: the app started, the site set, the user logged in; the main menu. */
    public static ActivityController<? extends Activity> loggedIn(String siteId, String siteName, String user, String password) throws Exception {
        server();
        ActivityController<? extends Activity> login = launch();
        configureSite(login, siteId, siteName);
        return logIn(login, user, password);
    }

    /** On the main menu: taps the home menu's button that reads title, once the menu is built. */
    public static void tapMenuButton(Activity mainMenu, String title) {
        View[] button = new View[1];
        idleUntil("the home menu's " + title, () -> (button[0] = withText(mainMenu.getWindow().getDecorView(), title)) != null);
        while (!button[0].hasOnClickListeners()) button[0] = (View) button[0].getParent();
        tap(button[0]);
    }

    public static ActivityController<? extends Activity> loggedIn() throws Exception {
        return loggedIn(SITE, SITE_NAME, USER, PASSWORD);
    }
}

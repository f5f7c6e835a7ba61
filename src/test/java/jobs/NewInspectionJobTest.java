package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.damage.DrawPhotoFragment;
import org.json.JSONObject;
import stubs.DealerServer;
import za.co.drarador.onlinetrucks.services.SubmittingService;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import app.util.UiHelper;
import app.homemenu.HomeMenuFragment;
import za.co.drarador.onlinetrucks.dealersonline.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NewInspectionJobTest {
    private FragmentActivity insp;

    @Before
    public void device() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private static TextInputLayout field(View root, String hint) {
        if (root instanceof TextInputLayout && hint.contentEquals(((TextInputLayout) root).getHint())) return (TextInputLayout) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextInputLayout found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    private void choose(View root, String hint, String item) {
        tap(field(root, hint).getEditText());
        pick(dialog(insp, "SEARCH_DIALOG_TAG"), item);
    }

    private void tapText(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        if (v.hasOnClickListeners()) tap(v);
        else assertTrue(v.isShown() && v.isEnabled() && !v.performClick());
        idle();
    }

    static void dump(View root) {
        if (root instanceof TextInputLayout) System.out.println("L " + ((TextInputLayout) root).getHint() + " = " + ((TextInputLayout) root).getEditText().getText() + " ! " + ((TextInputLayout) root).getError() + " shown=" + root.isShown());
        else if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getError() != null) System.out.println("E " + ((android.widget.TextView) root).getText() + " ! " + ((android.widget.TextView) root).getError());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) dump(((ViewGroup) root).getChildAt(i));
    }

    private View stage() {
        Fragment f = insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return f.getView();
    }

    private void next() {
        menu(insp, R.id.action_next);
    }

    private View goOn() {
        Fragment was = insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        next();
        try {
            idleUntil("the next stage", () -> insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != was);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + screen(insp));
        }
        System.out.println("STAGE " + insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        return stage();
    }

    private DealerServer server;

    private ActivityController<? extends Activity> start() throws Exception {
        ActivityController<? extends Activity> menu = loggedIn();
        server = DealerServer.start();
        View home = page((FragmentActivity) menu.get(), HomeMenuFragment.class);
        idleUntil("the menu", () -> withText(home, "New") != null);
        tapText(home, "New");
        ActivityController<? extends Activity> c = follow(menu.get());
        insp = (FragmentActivity) c.get();
        return c;
    }

    private void vehicleDetails(View v) {
        choose(v, "Year", "2019");
        tapText(v, "Truck");
        idleUntil("makes", () -> field(v, "Make").isEnabled());
        choose(v, "Make", "ISUZU");
        idleUntil("models", () -> field(v, "Model").isEnabled());
        choose(v, "Model", "FTR 850");
        idleUntil("model types", () -> field(v, "Model type").isEnabled());
        choose(v, "Model type", "FTR 850 AMT");
        idleUntil("prices", () -> field(v, "Trade price").getEditText().length() > 0);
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
        tapText(v.findViewById(R.id.exteriorColour), "White");
        tapText(v.findViewById(R.id.warranty_group), "Yes");
        tapText(v.findViewById(R.id.service_plan_group), "No");
    }

    /** Answers the activity that the app started for a result, as that screen would. */
    private Intent answer(Intent data) {
        Intent sent = nextStarted(insp);
        shadowOf(insp).receiveResult(sent, Activity.RESULT_OK, data);
        idle();
        return sent;
    }

    private static void jpeg(File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void customer(View v) throws Exception {
        tap(v, "Scan licence");
        answer(new Intent().putExtra("result_byte_array", "\u00FFSmith|John|8001015009087|2015-01-01|2030-01-01|0001".getBytes(StandardCharsets.ISO_8859_1)));
        idleUntil("the licence read", () -> field(v, "ID number").getEditText().length() > 0);
        tap(v, "Take");
        jpeg(UiHelper.getPhotoFile(insp), Color.BLUE);
        answer(null);
        type(field(v, "Cell number"), "0821112222");
        type(field(v, "Email"), "john@mail.example");
    }

    /** A finger's tap on the view at these fractions of its width and height. */
    private static void touch(View view, float fx, float fy) {
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void damage(View v) throws Exception {
        System.out.println("IMG " + v.findViewById(R.id.left_face_image).getWidth() + "x" + v.findViewById(R.id.left_face_image).getHeight());
        touch(v.findViewById(R.id.left_face_image), 0.12f, 0.5f);
        View d = dialog(insp, "INPUT_DIALOG_TAG");
        tap(d, "Dent");
        tap(d, "Scratch");
        type(field(d, "Recon amount"), "3500");
        type(field(d, "Description"), "Dent in the door");
        tap(d.findViewById(R.id.photo1).findViewById(R.id.take_photo));
        jpeg(UiHelper.getPhotoFile(insp), Color.GRAY);
        answer(null);
        drawOnPhoto();
        tap(d, "Save");
        idleUntil("the damage saved", () -> shownDialog(insp.getSupportFragmentManager(), "INPUT_DIALOG_TAG") == null);
        Bitmap overlay = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v.findViewById(R.id.left_face_overlay)).getDrawable()).getBitmap();
        System.out.println("PIX " + Integer.toHexString(overlay.getPixel(overlay.getWidth() / 8, overlay.getHeight() / 2)) + " " + Integer.toHexString(overlay.getPixel(overlay.getWidth() * 3 / 8, overlay.getHeight() / 2)));
    }

    private static void stroke(View canvas) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 30, 0));
        idle();
    }

    /** Draws a stroke on the drawing screen that a new photo opens, and saves it. */
    private void drawOnPhoto() {
        DrawPhotoFragment[] draw = new DrawPhotoFragment[1];
        idleUntil("the drawing", () -> (draw[0] = find(insp.getSupportFragmentManager(), DrawPhotoFragment.class)) != null && draw[0].getDialog() != null);
        stroke(draw[0].getDialog().findViewById(R.id.draw_space));
        tap(draw[0].getDialog().findViewById(R.id.done_button));
        idleUntil("the drawing saved", () -> !draw[0].isAdded());
    }

    private void photos(View v) throws Exception {
        next();
        assertTrue(screen(insp), screen(insp).contains(insp.getString(R.string.request_main_photo)));
        tap(dialog(insp, "DEFAULT_DIALOG_TAG"), "OK");
        tap(v.findViewById(R.id.main_photo).findViewById(R.id.take_photo));
        jpeg(UiHelper.getPhotoFile(insp), Color.RED);
        answer(null);
        drawOnPhoto();
        PhotoButton main = v.findViewById(R.id.main_photo).findViewById(R.id.photo_area);
        idleUntil("the main photo", main::isPhotoTaken);
        tap(v.findViewById(R.id.video).findViewById(R.id.take_video));
        File video = new File(insp.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "TRUCKS_VID_1.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        answer(new Intent().putExtra("uri", Uri.fromFile(video).toString()).putExtra("path", video.getPath()));
    }

    private FragmentManager getChildFM(View stage) {
        return insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
    }

    /** The back key while the dialog with this tag shows. */
    private void back(String tag) {
        shownDialog(insp.getSupportFragmentManager(), tag).getDialog().onBackPressed();
        idle();
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T found = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void newInspection() throws Exception {
        start();
        vehicleDetails(stage());
        View v = goOn();
        customer(v);
        View acc = goOn();
        idleUntil("the accessories", () -> withText(acc, "Tow hitch") != null);
        tap(acc, "Tow hitch");
        tap(acc, "Diff lock");
        type(field(acc, "Additional accessories"), "Roof lights");
        View fac = goOn();
        idleUntil("the factory extras", () -> withText(fac, "Tail lift") != null);
        tap(fac, "Tail lift");
        v = goOn();
        v = goOn();
        damage(v);
        View mech = goOn();
        idleUntil("the sections", () -> withText(mech, "Engine") != null);
        tapText(mech, "Engine");
        View md = dialog(insp, "MECH_DIALOG");
        tapText(md, "Oil leaks");
        View row = (View) withText(md, "Oil leaks").getParent();
        type(row.findViewById(R.id.recon_input), "1200");
        type(row.findViewById(R.id.description_input), "Leaking sump");
        tap(md, "Save");
        idleUntil("the section saved", () -> shownDialog(insp.getSupportFragmentManager(), "MECH_DIALOG") == null);
        photos(goOn());
        View sum = goOn();
        idleUntil("the summary", () -> withText(sum, "4700") != null);
        tap(sum, "Damage summary");
        System.out.println(texts(dialog(insp, "DAMAGE_SUMMARY")));
        back("DAMAGE_SUMMARY");
        tap(sum, "Past sales");
        View ps = dialog(insp, "PAST_SALES");
        idleUntil("the past sales", () -> withText(ps, "655000") != null);
        back("PAST_SALES");
        type(field(sum, "Valuation offer"), "600000");
        type(field(sum, "Manager offer"), "590000");
        tap(sum.findViewById(R.id.star7));
        View sig = goOn();
        System.out.println(screen(insp));
        dump(sig);
        next();
        System.out.println(screen(insp));
        tap(dialog(insp, "DEFAULT_DIALOG_TAG"), "OK");
        stroke(sig.findViewById(R.id.client_signature));
        stroke(sig.findViewById(R.id.inspector_signature));
        View dec = goOn();
        idleUntil("the declaration", () -> UiHelper.findProgressDialog(getChildFM(dec)) == null);
        System.out.println(screen(insp));
        next();
        System.out.println(screen(insp));
        tap(dialog(insp, "DEFAULT_DIALOG_TAG"), "OK");
        tapText(dec, "I accept the declaration");
        next();
        idleUntil("submitted", () -> shownDialog(insp.getSupportFragmentManager(), "SUBMIT_COMPLETE_DIALOG") != null);
        Intent started = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) if (i.hasExtra("START_COMMAND")) started = i;
        assertEquals(SubmittingService.class.getName(), started.getComponent().getClassName());
        service(SubmittingService.class).observeProgress().observeForever(pr -> System.out.println("PROG " + pr.first + " " + (pr.second == null ? null : pr.second.getFirst() + "|" + pr.second.getSecond())));
        service(SubmittingService.class).onStartCommand(started, 0, 1);
        JSONObject posts = server.data().getJSONObject("posts");
        for (int i = 0; i < 300; i++) { idle(); Thread.sleep(10); }
        android.database.Cursor c = app.db.TrucksDatabaseHelper.getInstance(insp).getReadableDatabase().rawQuery("select _id, userid, complete, error, data_uploaded, images_uploaded, length(data) from Inspection", null);
        while (c.moveToNext()) System.out.println("ROW " + c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5) + " " + c.getString(6));
        System.out.println("USER " + app.util.DealerPrefs.getUserId(insp) + " posts " + posts);
        Object svc = service(SubmittingService.class);
        System.out.println("LOADER " + new app.database.tasks.UnsavedInspectionLoader(insp, "501").call());
        for (String f : new String[]{"uploading", "queue", "currentId", "taskRunner"}) System.out.println("F " + f + "=" + org.robolectric.util.ReflectionHelpers.getField(svc, f));
        idleUntil("the upload", () -> posts.length() == 1 && posts.optJSONObject(posts.keys().next()).optBoolean("complete"));
        JSONObject post = posts.getJSONObject(posts.keys().next());
        System.out.println(post.toString(1).substring(0, 6000));
        System.out.println(post.getJSONObject("images").keySet() + " " + post.getJSONObject("videos").keySet());
    }
}

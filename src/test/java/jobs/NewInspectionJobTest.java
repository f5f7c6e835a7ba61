package jobs;

import static jobs.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import app.damage.DrawPhotoFragment;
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
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                System.out.println("THREAD " + t.getKey());
                for (StackTraceElement el : t.getValue()) System.out.println("   " + el);
            }
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + screen(insp));
        }
        System.out.println("STAGE " + insp.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        return stage();
    }

    private ActivityController<? extends Activity> start() throws Exception {
        ActivityController<? extends Activity> menu = loggedIn();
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
        DrawPhotoFragment[] draw = new DrawPhotoFragment[1];
        idleUntil("the drawing", () -> (draw[0] = find(insp.getSupportFragmentManager(), DrawPhotoFragment.class)) != null && draw[0].getDialog() != null);
        View canvas = draw[0].getDialog().findViewById(R.id.draw_space);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 30, 0));
        tap(draw[0].getDialog().findViewById(R.id.done_button));
        idleUntil("the drawing saved", () -> !draw[0].isAdded());
        System.out.println(screen(insp));
        tap(d, "Save");
        idleUntil("the damage saved", () -> shownDialog(insp.getSupportFragmentManager(), "INPUT_DIALOG_TAG") == null);
        Bitmap overlay = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v.findViewById(R.id.left_face_overlay)).getDrawable()).getBitmap();
        System.out.println("PIX " + Integer.toHexString(overlay.getPixel(overlay.getWidth() / 8, overlay.getHeight() / 2)) + " " + Integer.toHexString(overlay.getPixel(overlay.getWidth() * 3 / 8, overlay.getHeight() / 2)));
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
        System.out.println(screen(insp));
        v = goOn();
        System.out.println(screen(insp));
    }
}

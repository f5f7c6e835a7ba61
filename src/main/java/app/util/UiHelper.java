/*
 * Static helpers shared by the inspection screens. They cover permission-gated launchers for the
 * camera, overlay and OCR capture screens, scanners and gallery pickers, and dialog display
 * through fragment transactions. They also handle bitmap decoding, downsampling, rotation and
 * Base64 conversion, view offsets for scrolling, text and LiveData tidying, and expiry status of
 * dates. The capture launchers check permissions in a fixed order, request the first one missing
 * and return an empty path, so callers start again once the grant arrives. Background work goes to
 * task runners with callbacks, as in the two-stage summary total and the draft save chain.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.airbnb.lottie.LottieProperty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.core.util.Pair;
import app.damage.AlertDialogFragment;
import app.damage.ProgressDialogFragment;
import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.LoadProgressTask2;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;
import app.model.StatusResult;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;

import za.co.drarador.onlinetrucks.activities.ActivityCapture;
import za.co.drarador.onlinetrucks.activities.CroppedOCRActivity;
import za.co.drarador.onlinetrucks.activities.OverlayPhotoActivity;
import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class UiHelper {

    /**
     * Returns false when the location service is unavailable, so callers need no null check of
     * their own.
     */
    public static boolean isGpsEnabled(Context context){
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE );
        boolean enabled;
        enabled = service != null && service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    /**
     * Maps an upper-case vehicle type name to its spec code. Any other value, including a
     * lower-case spelling, gives the empty string. A null argument throws NullPointerException,
     * because a switch on a String dereferences it.
     */
    public static String getVehicleSpecCode(String vehicle){
        String code;
        switch (vehicle){
            case "CAR":
                code = "CARMISSPA-10";
            break;
            case "BUS":
                code = "BUSEXTSPA-13";
            break;
            case "TRUCK":
                code = "TRUEXTSPA-13";
                break;
            case "BAKKIE":
                code = "BAKMISSPA-8";
                break;
            case "PANELVAN":
                code = "PANMISSPA-8";
                break;
            case "MOTORBIKE":
                code = "MOTMISSPA-7";
                break;
            default:
                code = "";
                break;
        }
        return code;
    }

    /**
     * The frame info is ignored, so every frame gets the same SRC_ATOP tint, which replaces the
     * colour of opaque pixels and keeps their alpha.
     */
    private static ColorFilter createTintFilter(int color, LottieFrameInfo<ColorFilter> frame) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The trailing "**" in the key path matches the named layer and everything nested under it, so
     * the whole subtree is tinted. Lottie calls the value callback as frames render, and each call
     * builds a fresh filter.
     */
    public static void setAnimationColor(LottieAnimationView animation, String filter, int color) {
        animation.addValueCallback(
                new KeyPath(filter, "**"),
                    LottieProperty.COLOR_FILTER,
                frame -> createTintFilter(color, frame));
    }

    /**
     * Receives the outcome of loadSummaryTotals: onTotal with the combined count, or onError from
     * whichever load stage failed.
     */
    public interface SummaryListener{
        void onTotal(int total);
        void onError(String message);
    }
    /**
     * Starts a two-stage load. LoadProgressTask with argument 3 feeds SummaryLoadCallback, which
     * sums damage recon counts and then runs LoadProgressTask with argument 4 on the same runner.
     * The second callback adds the numeric tile hints before calling the listener.
     */
    public static void loadSummaryTotals(final Application application, ThreadPoolTaskRunner taskRunner, final SummaryListener listener){
        taskRunner.execute(new LoadProgressTask(application, 3),
                new SummaryLoadCallback(taskRunner, application, listener));
    }


    /**
     * Reads the LiveData value once for the test and again for the result; a null value becomes
     * the empty string.
     */
    public static String valueOrEmpty(MutableLiveData<String> value){
        return value.getValue()!= null?value.getValue():"";
    }
    /**
     * True for a null value or one holding only whitespace; a value such as "  a " is not blank.
     */
    public static boolean isNullOrBlank(MutableLiveData<String> value){
        return !(value.getValue() != null && !value.getValue().trim().isEmpty());
    }

    /*
     * Get the trimmed text of an EditText
     **/
    public static String getTrimmedText(TextInputEditText source){
        String prepared;
        // A TextInputEditText can report a null Editable, which is treated here as empty text.
        Editable editable = source.getText();
        if(editable != null){
            prepared = editable.toString().trim();
        }else{
            prepared = "";
        }
        return prepared;
    }
    /*
     * Validate the given string to be a local mobile number
     **/
    public static boolean isValidPhoneNumber(String phone){
        // Null is rejected up front because String.matches would throw on it.
        if(phone == null){
            return false;
        }

        // Accepts a 0, then 6, 7 or 8, then any digit. After that comes either seven digits, or a
        // separator, three digits, a separator and four digits, or a separator and seven digits;
        // each separator is a space or hyphen. "0821234567", "082 123 4567" and "082-1234567"
        // match, while "0521234567" and "082 1234567 " do not. The two separators need not agree,
        // so "082 123-4567" also passes.
        return phone.matches("(^0[687][0123456789]((\\d{7})|( |-)((\\d{3}))( |-)(\\d{4})|( |-)(\\d{7})))$");
    }
    /*
     * Set up the photo button of the given view and return it
     **/
    public static PhotoButton setupPhotoButton(Context context, View rootView, String fileName, boolean hasTemplate, PhotoButton.PhotoButtonListener buttonListener, Integer imageResourceID){
        // The root view must contain a PhotoButton with the photo_area id. The root's background
        // takes the current stage action colour, and a null resource id keeps the button's
        // existing image.
        PhotoButton photoButton =  rootView.findViewById(R.id.photo_area);
        rootView.setBackgroundColor(StageStyles.getActionColour(context));
        photoButton.setImageDetails(fileName, hasTemplate, buttonListener);
        if(imageResourceID != null){
            photoButton.setImageResource(imageResourceID);
        }
        return photoButton;
    }

    /*
     * Hide the soft keyboard from the focused view
     **/
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if(activity.getCurrentFocus() != null){
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void lockCurrentOrientation(Activity activity){
        activity.getRequestedOrientation();
        // Display rotation is mapped to the fixed orientation that keeps the screen as currently
        // shown: 0 to portrait, 90 to landscape, 180 to reverse portrait, and anything else, such
        // as 270, to reverse landscape.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch(rotation){
            case Surface.ROTATION_0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }

    }

    public static void unlockOrientation(Activity activity){
        // UNSPECIFIED hands orientation back to the system, undoing lockCurrentOrientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }


    /*
     * Make the very first letter uppercase and everything lowercase
     * */

    public static String capitalizeSentence(String original){
        String answer;
        // An empty string throws StringIndexOutOfBoundsException from substring. For example,
        // "hello WORLD" becomes "Hello world. ", while "ok." becomes "Ok." because it already ends
        // with a period. A whitespace-only input comes back unchanged.
        answer = original.substring(0, 1).toUpperCase() + original.substring(1).toLowerCase();
        // The appended ". " leaves a trailing space, which appendText relies on to join the next
        // sentence without adding another.
        if(!answer.trim().endsWith(".") && !answer.trim().isEmpty()){
            answer = answer.trim() + ". ";
        }
        return answer;
    }

    public static String stackTraceToString(Exception ex){
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the exception line, its stack frames and any cause chain into the
        // StringWriter.
        ex.printStackTrace(pw);
        String exceptionDetails = sw.toString();
        return  exceptionDetails;
    }

    /**
     * Looks up the same PROGRESS_TAG that showProgressDialog uses, and returns null when no such
     * dialog is attached.
     */
    public static ProgressDialogFragment findProgressDialog(FragmentManager fragmentManager){
        return (ProgressDialogFragment)
                fragmentManager.findFragmentByTag("PROGRESS_TAG");
    }

/*
* Save an evaluation to database
* */
    public static void saveEvaluation(final OnlineTrucksApplication application, final EvaluationJson.SubmitListener listener){
        // One runner does the load and is passed to EvaluationSaveCallback, so the follow-up save
        // task runs on it too. The listener hears success only after the draft write succeeds.
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
                // load data before we save
                taskRunner.execute(new LoadProgressTask2(application),
                        new EvaluationSaveCallback(application, listener, taskRunner));
    }

    /**
     * Checks camera, storage and audio in that order and requests only the first one missing, each
     * with its own request code so the result handler can tell them apart. Returns true only when
     * all three are granted; otherwise the caller must try again after the grant.
     */
    public static boolean checkMediaPermissions(Context context, Fragment fragment){
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermissionForFragment(context, fragment,
                    51);
            return false;
        }else   if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermissionForFragment(context, fragment,
                    61);
            return false;
        }else   if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestRecordAudioPermission(context, fragment,
                    62);
            return false;
        }else{
            return true;
        }
    }

    /*
 * Helper function to create a pop up message
 **/
    public static void showMessageDialog(FragmentManager fragmentManager, String title, String message){
       // Goes through showDialog, so a transaction rejected by the fragment manager is logged and
       // not thrown.
       DialogFragment dialog =
               AlertDialogFragment.newAlert(title, message);

       UiHelper.showDialog(fragmentManager, dialog, "DEFAULT_DIALOG_TAG");
    }
    /*
     * Helper function to create a pop up message with optional buttons
     **/
    public static void showDialogWithOption(FragmentManager fragmentManager, String title, String message, boolean includeReportingOption, String reportUrl){
        // The reporting flag and URL go to AlertDialogFragment, and the dialog is shown through
        // the same guarded path as showMessageDialog.
        DialogFragment dialog =
                AlertDialogFragment.newReportAlert(title, message, includeReportingOption, reportUrl);

        UiHelper.showDialog(fragmentManager, dialog, "DEFAULT_DIALOG_TAG");
    }

    /*
     * Capture a photo using an outside camera
     *
     * This method will return the photo path String so that
     * The caller can use it for comparisons
     *
     **/
    public static String captureImageFromFragment(Context context, Fragment fragment,
                                                  ActivityResultLauncher<Intent>
                                                          launcher){
        // Each guard returns an empty string, which callers must treat as no capture started. The
        // permission result arrives later through the fragment, not through this call.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermissionForFragment(context, fragment,
                    5);
            return "";
        }
        if( ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermissionForFragment(context, fragment,
                    6);
            return "";
        }
        if(isLowStorage(context)){
            Toast.makeText(fragment.getActivity(),
                    context.getString(R.string.low_storage),
                    Toast.LENGTH_SHORT).show();
            return "";

        }
        // The camera app writes the full-size image to EXTRA_OUTPUT. The returned path lets the
        // caller find that file when the launcher result comes back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getPhotoFile always names the same file, so every capture targets the same path as the
        // one before.
        File photos = getPhotoFile(context);
        Uri uri;
        if (24 <= Build.VERSION.SDK_INT) {
            uri = FileProvider.getUriForFile(
                    context,
                    "za.co.onlinetrucks.dealersonline.provider",
                    photos);
        } else {
            uri = Uri.fromFile(photos);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        launcher.launch(intent);
        return photos.getAbsolutePath();
    }

    public static String captureImage(Activity activity, ActivityResultLauncher<Intent>
            launcher){
        // Works like captureImageFromFragment, with the same guards, request codes and target
        // file, but permissions are requested on the activity and the low-storage toast uses it as
        // context.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermission(activity,
                    5);
            return "";
        }
        if( ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermission(activity,
                    6);
            return "";
        }
        if(isLowStorage(activity)){
            Toast.makeText(activity,
                    activity.getString(R.string.low_storage),
                    Toast.LENGTH_SHORT).show();
            return "";

        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photos = getPhotoFile(activity);
        Uri uri;
        if (24 <= Build.VERSION.SDK_INT) {
            uri = FileProvider.getUriForFile(
                    activity,
                    "za.co.onlinetrucks.dealersonline.provider",
                    photos);
        } else {
            uri = Uri.fromFile(photos);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        launcher.launch(intent);
        return photos.getAbsolutePath();
    }

    /*
    * Capture using the overlay camera and save the
    * file in the standard photo area
    * */
    public static String captureOverlayPhoto(Context context, Fragment fragment,
                                             boolean hasOverlay,
                                             int overlay, int direction,
                                             ActivityResultLauncher<Intent>
            launcher){

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermissionForFragment(context, fragment,
                    5);
            return "";
        }
        if( ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermissionForFragment(context, fragment,
                    6);
            return "";
        }
        if(isLowStorage(context)){
            Toast.makeText(context,
                    context.getString(R.string.low_storage),
                    Toast.LENGTH_SHORT).show();
            return "";

        }

        File photos = getPhotoFile(context);

        // The overlay screen is an activity in this app, so the target is passed as an absolute
        // path extra, not a content URI.
        Intent intent = new Intent(context, OverlayPhotoActivity.class);
        // overlayID and angle are added only when hasOverlay is set; otherwise the overlay and
        // direction arguments are ignored.
        if(hasOverlay){
            intent.putExtra("overlayID", overlay);
            intent.putExtra("angle", direction);
        }
        intent.putExtra("path", photos.getAbsolutePath());
        launcher.launch(intent);

        return photos.getAbsolutePath();
    }

    /*
     * Capture using the custom cropped ocr camera and save the
     * file in the standard photo area
     * */
    public static String captureCroppedPhoto(Context context,
                                             ActivityResultLauncher<Intent>
                                                     launcher){
        // Same guards as the other capture helpers, but permissions are requested through the
        // context alone, with no fragment.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermission(context,
                    5);
            return "";
        }
        if( ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermission(context,
                    6);
            return "";
        }
        if(isLowStorage(context)){
            Toast.makeText(context,
                    context.getString(R.string.low_storage),
                    Toast.LENGTH_SHORT).show();
            return "";

        }

        File photos = getPhotoFile(context);

        // The cropped OCR screen is given the same shared photo path as the other capture helpers.
        Intent intent = new Intent(context, CroppedOCRActivity.class);
        intent.putExtra("path", photos.getAbsolutePath());
        launcher.launch(intent);

        return photos.getAbsolutePath();
    }

    /*
* Get photo file to store photo.
**/
    public static File getPhotoFile(Context context){
        // Uses the app-specific external pictures directory. The file name is fixed, so every
        // capture helper shares one photo file.
        File fileDir = context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        return new File(fileDir, "IMG_ONLINE_TRUCKS.jpg");
    }
    /*
     * Get video file to store video.
     **/
    public static File getVideoFile(Context context){
        // The name carries the current time to the second, in the default time zone, so two calls
        // within the same second give the same file.
        String imageFileName = "TRUCKS_VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        File fileDir = context.getExternalFilesDir(
                Environment.DIRECTORY_MOVIES);
        return new File(fileDir, imageFileName);
    }

    /*
* Check to ensure that we have enough storage to continue
* */
    public static boolean isLowStorage(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        // Registering a null receiver returns the current sticky broadcast for the filter without
        // subscribing. A non-null result therefore means the storage-low broadcast is currently in
        // effect.
        boolean isLow = context.registerReceiver(null, filter) != null;
        return isLow;
    }

    /*
     * Open Play store to this application
     */
    public static void openPlayStore(Context context){
        //Open the play store
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        // The market: scheme opens the store app. When no activity handles it, the web listing for
        // the same package id is opened instead.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void finishAndSync(final Activity activity){
        // The activity finishes only after syncThen reports completion, whether or not the
        // stale-data cleanup succeeded.
        syncThen(activity, new CompletionListener(){
            @Override
            public void onComplete() {
                activity.finish();
            }
        });
    }

    public static void syncThen(Activity activity, final CompletionListener listener) {
        // Clear the current inspection
        DealerPrefs.clearInspection(activity.getApplication());

        // The stored inspection is cleared before the cleanup task is queued. The listener is then
        // called on both success and failure, so callers always continue and a failed cleanup is
        // not reported to them.
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(new ClearStaleDataTask(activity.getApplication()),
                new ResultCallback<Boolean>(){

                    @Override
                    public void onSuccess(Boolean result) {
                        listener.onComplete();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.onComplete();
                    }
                });

   }

    /*
     * Launch the scanner intent with the vehicle scan help label
     **/
    public static void launchVehicleScanner(Context context, ActivityResultLauncher<Intent>
            launcher){
        // Only camera permission is needed here. When it is missing, the request is made and the
        // scanner is not launched, so the caller must start it again after the grant.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermission(context,
                    5);
            return;
        }
        Intent intent = new Intent(context, ActivityCapture.class);
        intent.putExtra("helpLabel", context.getString(R.string.vehicle_scan_help_label));
        launcher.launch(intent);
    }
    /*
     * Launch the scanner intent with the key scan help label
     **/
    public static void launchKeyScanner(Context context, ActivityResultLauncher<Intent>
            launcher){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Request code 1 is shared with launchScanner and launchScannerWithLabel, while the
            // vehicle scanners use 5.
            PermissionHelper.requestCameraPermission(context,
                    1);
            return;
        }
        Intent intent = new Intent(context, ActivityCapture.class);
        intent.putExtra("helpLabel", context.getString(R.string.key_scan_instr));
        launcher.launch(intent);
    }

    /*
 * Launch the scanner intent with the vehicle scan help label from a fragment
 **/
    public static void launchVehicleScannerFromFragment(Context context,
                                                        Fragment fragment,
                                                        ActivityResultLauncher<Intent>
                                                                launcher){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermissionForFragment(context, fragment,
                    5);
            return;
        }
        Intent intent = new Intent(context, ActivityCapture.class);
        intent.putExtra("helpLabel", context.getString(R.string.vehicle_scan_help_label));
        launcher.launch(intent);
    }

    /*
* Launch the scanner intent with the customer help label
**/
    public static void launchScanner(Context context, ActivityResultLauncher<Intent>
            launcher){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermission(context,
                    1);
            return;
        }
        Intent intent = new Intent(context, ActivityCapture.class);
        intent.putExtra("helpLabel", context.getString(R.string.customer_helplabel));
        launcher.launch(intent);
    }

    /*
     * Launch the scanner intent with the customer help label from a fragment
     **/
    public static void launchScannerFromFragment(Context context, Fragment fragment,
                                                  ActivityResultLauncher<Intent>
                                                          launcher){
        // Delegates to launchScannerWithLabel, so a missing permission is requested with code 1,
        // not the 5 used by launchVehicleScannerFromFragment.
        launchScannerWithLabel(context, fragment, context.getString(R.string.customer_helplabel),
                launcher);
    }

    /*
     * Launch the scanner intent with the given help label from a fragment
     **/
    public static void launchScannerWithLabel(Context context, Fragment fragment, String labelText,
                                                  ActivityResultLauncher<Intent>
                                                          launcher){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestCameraPermissionForFragment(context, fragment,
                    1);
            return;
        }
        Intent intent = new Intent(context, ActivityCapture.class);
        intent.putExtra("helpLabel", labelText);
        launcher.launch(intent);
    }
    /*
    * Append text to a mutable live data
    **/
    public static void appendText(MutableLiveData<String> dataTarget, String text){
        // Null or blank text leaves the target untouched.
        if(text != null && !text.trim().isEmpty()) {
            // New text goes through capitalizeSentence, so it ends in ". " unless it already ended
            // with a period.
            String newResult = capitalizeSentence(text);
            if (dataTarget.getValue() == null || dataTarget.getValue().trim().isEmpty()) {
                dataTarget.setValue(newResult);
            } else {
                String current = dataTarget.getValue();
                // A current value ending in a period, even one followed by spaces, gets no extra
                // period. For example, "Dent" plus "scratch" gives "Dent. Scratch. ", and "Dent. "
                // plus "scratch" gives "Dent. Scratch. " through the branch that keeps the
                // existing trailing space.
                if (!current.endsWith(".") && !current.trim().endsWith(".")) {
                    dataTarget.setValue(current.trim() + ". " + newResult);
                } else {
                    // In the case where it is just a space after the period
                    if (!current.endsWith(" ")) {
                        // A value ending in "." with no space, such as "Dent.", gains one space,
                        // giving "Dent. Scratch. ".
                        dataTarget.setValue(current + " " + newResult);
                    } else {
                        dataTarget.setValue(current + newResult);
                    }
                }
            }
        }
    }
    /*
    * Pick Image from Medias gallery
    * */
    public static void pickImage(Context context, Fragment fragment,
                                 ActivityResultLauncher<Intent>
                                         launcher){
        // Only storage permission is checked, under its own request code. ACTION_PICK on the
        // external images URI opens a gallery chooser for images.
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermissionForFragment(context, fragment,
                    63);
            return;
        }
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        launcher.launch(photoPickerIntent);
    }
    /*
    * pick a video from Medias gallery
    * */
    public static void pickVideo(Context context, Fragment fragment,
                                 ActivityResultLauncher<Intent>
                                         launcher){
        // Only storage permission is checked, under a request code distinct from pickImage's.
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PermissionHelper.requestStoragePermissionForFragment(context, fragment,
                    612);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        launcher.launch(intent);
    }

    /*
* Show Dialog to the user in a transactional manner
* */
    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag){
        try{
            // commitAllowingStateLoss lets the dialog be added even after state has been saved.
            // executePendingTransactions attaches it at once, so a lookup by tag, such as
            // findProgressDialog, finds it straight away. If the manager throws
            // IllegalStateException, it is logged and the dialog may not appear.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add( dialog, tag);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }catch(IllegalStateException ex){
            Log.w("ILLEGAL STATE", "DIALOG MIGHT NOT SHOW");
        }
    }

    /*
 * Helper function to show loading Dialog and update message
 **/
    public static void showProgressDialog(FragmentManager fragmentManager, ProgressDialogFragment currentDialog, String message){
        // Pass in the result of findProgressDialog. Null creates and shows a new dialog under
        // PROGRESS_TAG; otherwise only the message of the dialog already shown changes, so no
        // second dialog is stacked.
        if(currentDialog == null) {
            DialogFragment dialog;
            dialog = ProgressDialogFragment.newInstance(message);
            UiHelper.showDialog(fragmentManager, dialog, "PROGRESS_TAG");
        }else{
            currentDialog.setMessage(message);
        }
    }



    public static void showDialogFromInfo(FragmentManager fragmentManager, String title, StatusResult result){
        // The result's hidden flag decides whether the reporting option is shown, and its extra is
        // passed as the report URL.
        showDialogWithOption(fragmentManager, title, result.getMessage(), result.isHidden(), result.getExtra());
    }

    /*
  * Compress the photo and encode it to Base 64 format
  * */
    public static String encodeBitmapToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Quality is ignored by lossless formats such as PNG. Base64.DEFAULT output contains line
        // breaks, which the DEFAULT decode in decodeBase64Bitmap accepts.
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }
    /*
   * Decode a Base 64 string to a Bitmap
   * */
    public static Bitmap decodeBase64Bitmap(String input)
    {
        // Null or empty input gives null. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, and bytes that are not an image make BitmapFactory return
        // null.
        if(input == null || input.isEmpty()){
            return null;
        }
        byte[] data = Base64.decode(input, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap;
    }
    public static int exifToDegrees(int exifOrientation) {
        // Only the three plain rotations map to degrees; normal, undefined, flipped and transposed
        // orientations all give 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        return 0;
    }

    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        // Quarters each side with nearest-neighbour sampling, so 4000x3000 becomes 1000x750. A
        // side under 4 pixels becomes 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false);
    }

    public static Bitmap scaleBitmapToMax(Bitmap bitmap, int maxSize){
        int    out_width    = bitmap.getWidth();
        int    out_height    = bitmap.getHeight();

        // A bitmap already within the limit is returned itself, not a copy.
        if(out_width<=maxSize && out_height<=maxSize){
            return bitmap;
        }else{
            // The longer side is set to maxSize and the shorter one follows the aspect ratio,
            // truncated. With a limit of 1008, 4000x3000 gives ratio 1.33 and 1008x756, 3000x4000
            // gives 756x1008, and a square takes the else branch and becomes 1008x1008.
            float ratio = (float)out_width/(float)out_height;
            if(ratio>1.0f){
                out_height = (int)((float)maxSize/ratio);
                out_width = maxSize;
            }else{
                out_width = (int)((float)maxSize*ratio);
                out_height = maxSize;
            }

            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, out_width, out_height,true);

            return resizeBitmap;
        }
    }

    // Largest power of two not above the given factor, at least 1
    private static int calculateSampleSize(double factor){
        // For example, a factor of 3.97 floors to 3 and gives 2, and 4.0 gives 4. Any factor below
        // 1 floors to 0, which is raised to 1.
        int result = Integer.highestOneBit((int)Math.floor(factor));
        if(result == 0){
            return 1;
        }else{
            return result;
        }
    }

    private static void accumulateScrollY(ViewGroup ancestor, ViewParent current, View descendant, Point out) {
        // Adds the child's left and top within its parent, then climbs one level. The walk stops
        // after adding the offset of the ancestor's direct child, so the point ends as the view's
        // position inside the ancestor. The ancestor must be on the parent chain and every parent
        // up to it must be a ViewGroup. Both x and y are accumulated.
        ViewGroup currentView = (ViewGroup) current;

        out.x += descendant.getLeft();
        out.y += descendant.getTop();
        if(currentView.equals(ancestor)) {
            return;
        }
        accumulateScrollY(ancestor, currentView.getParent(), currentView, out);
    }
    /**
     * Adds the offsets of the given child and its parents up to the
     * ancestor to the out point
     */
    public static void accumulateScrollX(ViewGroup ancestor, ViewParent descendant, View lastChild, Point out){
        // Same walk as accumulateScrollY, except that a null parent also ends it, for example for
        // a view with no parent.
        ViewGroup currentView = (ViewGroup) descendant;

        out.x += lastChild.getLeft();
        out.y += lastChild.getTop();
        if(currentView == null || currentView.equals(ancestor)) {
            return;
        }
        accumulateScrollX(ancestor, currentView.getParent(), currentView, out);
    }

    public static void scrollToView(final ScrollView scrollView, final View view) {

        //We need to do the following, since our view maybe nested in 1 or
        //more view groups

        Point p = new Point();

        // Example: a view 40 px down inside a layout that sits 200 px down in the scroll view's
        // child, which sits at 0, gives y = 240. Only y is used for the vertical scroll.
        UiHelper.accumulateScrollY(scrollView, view.getParent(), view, p);
        scrollView.smoothScrollTo(0, p.y);
    }
    /**
     * Smooth scroll to the horizontal view
     */
    public static void scrollToHorizontalView(final HorizontalScrollView scrollView, final View view) {

        //We need to do the following, since our view maybe nested in 1 or
        //more view groups

        Point p = new Point();

        // Both accumulated coordinates are passed to smoothScrollTo, and a HorizontalScrollView
        // moves along x.
        UiHelper.accumulateScrollX(scrollView, view.getParent(), view, p);
        if(scrollView != null) {
            scrollView.smoothScrollTo(p.x, p.y);
        }
    }
    /**
     * Clear error when the text was changed
     */
    public static void clearErrorOnTextChange(TextInputEditText text, TextInputLayout layout){
        // Both onTextChanged and afterTextChanged clear the error, so any edit, including a
        // deletion, removes the error shown on the layout.
        text.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {
                layout.setError(null);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError(null);
            }
        });
    }
    /**
     * Create a shake animation in the right hand  side
     */
    public static TranslateAnimation createShakeAnimation(){
        // CycleInterpolator runs a sine over seven cycles in 500 ms, so the 5 px X offset swings
        // to both sides of the start and ends back at 0.
        TranslateAnimation shake = new TranslateAnimation(0, 5, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));

        return shake;
    }

    /**
     * Load a Bitmap from the given Uri, downsampled and rotated by its EXIF orientation
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) throws IOException {
         // From API 24 the image is read through the content resolver in three passes, each on a
         // newly opened stream: EXIF orientation, then bounds only, then the sampled decode. Older
         // versions look up the MediaStore file path and decode from the file.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             InputStream input = context.getContentResolver().openInputStream(uri);

             int orientation;
             if (input != null) {
                 try {
                     // A missing orientation tag reads as 1, meaning normal. A null stream leaves
                     // 0. Both give no rotation.
                     orientation = new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                 } finally {
                     input.close();
                 }
             } else {
                 orientation = 0;
             }

             input = context.getContentResolver().openInputStream(uri);
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inJustDecodeBounds = true;
             options.inDither=true;
             options.inPreferredConfig=Bitmap.Config.ARGB_8888;
             try {
                 // With inJustDecodeBounds set, only outWidth and outHeight are filled. They stay
                 // -1 when the stream cannot be decoded, and null is then returned below.
                 BitmapFactory.decodeStream(input, null, options);
             } finally {
                 try {
                     input.close();
                 }catch (NullPointerException ex){
                     ex.printStackTrace();
                 }
             }
             if(options.outWidth == -1 || options.outHeight == -1){
                 return null;
             }
             int    sizeL = Math.max(options.outHeight, options.outWidth);
             // The longer side is compared with 1008. For 4032x3024 the factor is 4.0 and the
             // sample size 4, decoding to 1008x756. For 3000x2000 the factor is 2.98 and the
             // sample size 2, giving 1500x1000, so the result can exceed 1008.
             double factor = sizeL>1008 ? sizeL/1008.0f : 1.0;

             options = new BitmapFactory.Options();
             options.inSampleSize = calculateSampleSize(factor);

             options.inDither=true;
             options.inPreferredConfig=Bitmap.Config.ARGB_8888;

             input = context.getContentResolver().openInputStream(uri);

             Bitmap bmp;
             try {
                 bmp = BitmapFactory.decodeStream(input, null, options);
             } finally {
                 try {
                     input.close();
                 }catch (NullPointerException ex){
                     ex.printStackTrace();
                 }
             }

             Matrix matrix = new Matrix();
             int rotation = UiHelper.exifToDegrees(orientation);

             // The rotation is applied by createBitmap below; orientations other than the three
             // rotations give 0 degrees.
             if (orientation != 0) {
                 matrix.preRotate(rotation);
             }
             // A null decode result leaves bitWidth at 0, so the else branch returns bmp, which is
             // null, unrotated.
             int bitWidth=0;
             try {
                 bitWidth=bmp.getWidth();
             }catch (NullPointerException ex){
                 ex.printStackTrace();
             }
             if(bitWidth > 0) {
                 // createBitmap with the matrix returns a new rotated bitmap, with filtering on to
                 // smooth the edges.
                 Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                 return bitmap;

             }else{
                 return bmp;
             }

         }else{
             String image_path = "";
             // Below API 24, the DATA column gives the file path. The file is decoded with sample
             // size 4 and then capped to 1008 on its longer side.
             String[] filePathColumn = { MediaStore.Images.Media.DATA };
             Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
             cursor.moveToFirst();
             int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
             image_path = cursor.getString(columnIndex);
             cursor.close();
             return UiHelper.scaleBitmapToMax(loadScaledBitmap(image_path, 4), 1008);
         }
    }

    // Decode the file with the given sample size and rotate it by its EXIF orientation
    public static Bitmap loadScaledBitmap(String path, int factor){
        // A null or empty path returns null before any decoding.
        if(path == null || path.isEmpty()){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills options.outWidth and outHeight, which are used below as the width
        // and height handed to createBitmap.
        options.inJustDecodeBounds = true;

        options.inSampleSize = factor;
        BitmapFactory.decodeFile(path, options);

        BitmapFactory.Options iOptions = new BitmapFactory.Options();
        iOptions.inSampleSize = factor;
        Bitmap bImageRaw;
        try {
            bImageRaw = BitmapFactory.decodeFile(path, iOptions);
        }catch (java.lang.OutOfMemoryError ex){
            // If decoding runs out of memory, it is retried once with double the sample size,
            // which means a quarter of the pixels.
            iOptions = new BitmapFactory.Options();
            iOptions.inSampleSize = factor * 2;
            bImageRaw = BitmapFactory.decodeFile(path, iOptions);
        }

        String tmpOrientation;
        int orientation;
        try{
            ExifInterface e = new ExifInterface(path);
            tmpOrientation = e.getAttribute(ExifInterface.TAG_ORIENTATION);
            if(tmpOrientation != null) {
                // The raw EXIF tag is parsed as an integer. A missing tag or an unreadable file
                // counts as 1, meaning normal.
                orientation = Integer.parseInt(tmpOrientation);
            }else{
                orientation = 1;
            }
        }catch(java.io.IOException ex){
            orientation = 1;
        }

        int rotationAngle = 0;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // 6, 3 and 8 are the EXIF codes for 90, 180 and 270 degree rotation, the same values
        // exifToDegrees matches by constant name.
        if (orientation == 6) rotationAngle = 90;
        if (orientation == 3) rotationAngle = 180;
        if (orientation == 8) rotationAngle = 270;

        Matrix matrix = new Matrix();
        if(bImageRaw != null) {
            // Rotation is about the bitmap's centre. createBitmap returns a new bitmap, which is
            // then capped to 1008 on its longer side.
            matrix.setRotate(rotationAngle, (float) bImageRaw.getWidth() / 2, (float) bImageRaw.getHeight() / 2);
            Bitmap m = Bitmap.createBitmap(bImageRaw, 0, 0, outWidth, outHeight, matrix, true);
            return UiHelper.scaleBitmapToMax(m, 1008);
        }else{
            return null;
        }
    }

    /**
     * UNKNOWN covers a null date or a failure to work out today. The Integer paired with a status
     * can be non-zero only for EXPIRES_TOMORROW and EXPIRES_IN_30_DAYS.
     */
    public enum ExpiryStatus{
        UNKNOWN, FINE, EXPIRED,
        EXPIRES_TOMORROW, EXPIRES_IN_30_DAYS
    }
    /**
     * Assess the given date and return it's status
     */
    public static Pair<ExpiryStatus, Integer> getExpiryStatus(Date date){
        if(date == null){
            return new Pair<>(ExpiryStatus.UNKNOWN, 0);
        }
        final Calendar cal = Calendar.getInstance();
        DateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        Date today;
        try {
            // Formatting and then parsing with a day-only pattern drops the time, giving midnight
            // at the start of today in the default time zone.
            today = dateformat.parse(dateformat.format(currentDate));
            if(today == null){
                return new Pair<>(ExpiryStatus.UNKNOWN, 0);
            }
        } catch (ParseException e) {
            Log.w("add customer", "Could not parse date for today");
            return new Pair<>(ExpiryStatus.UNKNOWN, 0);
        }
        // The calendar still holds the current time, so in30Days is now plus 30 days, not a
        // midnight.
        cal.add(Calendar.DAY_OF_MONTH, 30);
        Date in30Days = cal.getTime();

        // A date at or before today's midnight counts as expired, so an expiry dated today is
        // already EXPIRED.
        if (today.after(date) || today.compareTo(date) == 0) {
            return new Pair<>(ExpiryStatus.EXPIRED, 0);
        } else {
            if (in30Days.after(date)) {
                long diff = date.getTime() - today.getTime();
                // Counts whole days between today's midnight and the date, rounded down. A date at
                // midnight tomorrow gives 1 and EXPIRES_TOMORROW, and one at midnight ten days
                // ahead gives EXPIRES_IN_30_DAYS paired with 10.
                long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if (days <= 30) {
                    if (days == 1) {
                        return new Pair<>(ExpiryStatus.EXPIRES_TOMORROW, 1);
                    } else {
                        return new Pair<>(ExpiryStatus.EXPIRES_IN_30_DAYS, (int) days);
                    }
                } else {
                    return new Pair<>(ExpiryStatus.FINE, 0);
                }
            } else {
                // Dates at least 30 days from now are FINE and paired with 0.
                return new Pair<>(ExpiryStatus.FINE, 0);
            }
        }

    }

    /**
     * Used by syncThen, which calls onComplete after the cleanup task whether it succeeds or
     * fails.
     */
    public interface CompletionListener{
        void onComplete();
    }

}

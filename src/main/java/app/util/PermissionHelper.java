/*
 * Runs the Android runtime permission flow for record audio, camera, fine location and storage,
 * from an activity or a fragment. Each request method takes one of three paths. If the system says
 * a rationale is due, a dialog explains the need and its listener re-requests. If the permission
 * was never asked, it records the ask in shared preferences and requests directly. Otherwise a
 * dialog's listener opens the app's system settings page. Results come back to the caller's
 * onRequestPermissionsResult or onActivityResult with the given request code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.damage.AlertDialogFragment2;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PermissionHelper {

    //region Helpers
    private static void startAppSettings(Context context, int requestCode){
        // Opens this app's details page in system settings; the context must be an
        // AppCompatActivity because of the cast below, and the result returns to it with
        // requestCode.
        Intent starter = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        starter.setData(Uri.fromParts("package", context.getPackageName(), null));
        ((AppCompatActivity) context).startActivityForResult(starter, requestCode);
    }

    private static void startAppSettingsFromFragment(Context context, Fragment fragment, int requestCode) {
        // The dialog listener can run after the fragment is detached, and starting an activity
        // from it would then fail, so nothing happens in that case.
        if(fragment.isAdded()) {
            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
            fragment.startActivityForResult(appSettings, requestCode);
        }
    }
    //endregion

    //region Record Audio Permission
    public static void requestRecordAudioPermission(Context context, Fragment fragment, int requestCode) {
        // Rationale case: the user denied before without opting out of further prompts, so the app
        // explains first and requests only when the dialog's listener fires.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {

            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.audio_permission_request));
            dialog.setListener(() -> requestAudioFromFragment(fragment, requestCode));

            UiHelper.showDialog(fragment.getChildFragmentManager(), dialog, "PERMISSION_DIALOG");

        } else if (isFirstPermissionRequest(context, Manifest.permission.RECORD_AUDIO)) {

            // The ask is recorded before requesting, so once the user denies for good, later calls
            // fall through to the settings branch instead of requesting again.
            setPermissionAsked(context, Manifest.permission.RECORD_AUDIO);
            fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);

        } else {

            // Reached when the permission was asked before and no rationale is due, which includes
            // a permanent denial, so only the settings page can grant it.
            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.audio_permission_request_settings));

            dialog.setListener(() -> openAudioSettings(context, fragment, requestCode));
            UiHelper.showDialog(fragment.getChildFragmentManager(), dialog, "PERMISSION_DIALOG");
        }
    }

    private static void requestAudioFromFragment(Fragment fragment, int requestCode) {
        // The listener may fire after the fragment is detached, so the request is skipped then.
        if(fragment.isAdded()){
            fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }
    }

    private static void openAudioSettings(Context context, Fragment fragment, int requestCode) {
        startAppSettingsFromFragment(context, fragment, requestCode);
    }
    //endregion

    //region Camera Permission
    public static void requestCameraPermission(final Context context, int requestCode) {

        AlertDialogFragment2 dialog;
        // Stays null only on the direct-request path, which returns before any listener is set.
        AlertDialogFragment2.DismissListener callback = null;

        // The context must be an AppCompatActivity, since it is cast for both the rationale check
        // and the direct request.
        if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context, Manifest.permission.CAMERA)) {

            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.camera_permission_request));
            callback = () -> requestCameraFromActivity(context, requestCode);

        } else if (isFirstPermissionRequest(context, Manifest.permission.CAMERA)) {

            setPermissionAsked(context, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.CAMERA}, requestCode);
            // No dialog on this path; the system prompt is shown directly.
            return;

        } else {

            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.camera_permission_request_settings));
            callback = () -> openCameraSettings(context, requestCode);
        }

        dialog.setListener(callback);
        // Shown through the activity's support fragment manager, so the context must also be a
        // FragmentActivity.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "PERMISSION_DIALOG");
    }

    public static void requestCameraPermissionForFragment(Context context, Fragment fragment, int requestCode) {

        // Fragment form of the camera flow: the rationale check and the request go through the
        // fragment so its own callback gets the result, and dialogs use its child fragment
        // manager.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.camera_permission_request));
            dialog.setListener(() -> requestCameraFromFragment(fragment, requestCode));
            dialog.show(fragment.getChildFragmentManager(), "PERMISSION_DIALOG");

        } else if (isFirstPermissionRequest(context, Manifest.permission.CAMERA)) {

            setPermissionAsked(context, Manifest.permission.CAMERA);
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);

        } else {

            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.camera_permission_request_settings));
            dialog.setListener(() -> openCameraSettingsFragment(context, fragment, requestCode));
            dialog.show(fragment.getChildFragmentManager(), "PERMISSION_DIALOG");
        }
    }

    private static void requestCameraFromFragment(Fragment fragment, int requestCode) {
        if(fragment.isAdded()){
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    private static void openCameraSettingsFragment(Context context, Fragment fragment, int requestCode) {
        startAppSettingsFromFragment(context, fragment, requestCode);
    }

    private static void requestCameraFromActivity(Context context, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    private static void openCameraSettings(Context context, int requestCode) {
        startAppSettings(context, requestCode);
    }
    //endregion

    //region Location Permission
    public static void requestLocationPermission(Context context, int code, boolean forceSettings) {

        AlertDialogFragment2 dialog;
        AlertDialogFragment2.DismissListener callback = null;

        // Same three-way flow as camera, plus forceSettings: when it is false, a prior ask with no
        // rationale due ends here without a dialog or a request.
        if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.location_permission_request));
            callback = () -> requestLocationFromActivity(context, code);

        } else if (isFirstPermissionRequest(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setPermissionAsked(context, Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, code);
            return;
        } else if(!forceSettings){
            return;
        }  else {
            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.location_permission_request_settings));
            callback = () -> openLocationSettings(context, code);
        }

        dialog.setListener(callback);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "PERMISSION_DIALOG");
    }

    private static void requestLocationFromActivity(Context context, int requestCode){
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }

    private static void openLocationSettings(Context context, int requestCode) {
        startAppSettings(context, requestCode);
    }
    //endregion

    //region Storage Permission
    public static void requestStoragePermission(final Context context, int requestCode) {

        AlertDialogFragment2 dialog;
        AlertDialogFragment2.DismissListener callback = null;

        // Same flow for the external storage write permission from an activity; the context needs
        // the same AppCompatActivity and FragmentActivity casts.
        if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.write_permission_request));
            callback = () -> requestStorageFromActivity(context, requestCode);

        } else if (isFirstPermissionRequest(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            setPermissionAsked(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return;

        } else {

            dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.write_permission_request_settings));
            callback = () -> openStorageSettings(context, requestCode);
        }

        dialog.setListener(callback);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "PERMISSION_DIALOG");
    }

    private static void requestStorageFromActivity(Context context, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    private static void openStorageSettings(Context context, int requestCode) {
        startAppSettings(context, requestCode);
    }

    public static void requestStoragePermissionForFragment(final Context context, Fragment fragment, int requestCode) {
        // Fragment form of the storage flow; unlike the camera fragment form, its dialogs are
        // shown through UiHelper.showDialog.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required), context.getString(R.string.write_permission_request));
            dialog.setListener(() -> requestStorageFromFragment(fragment, requestCode));
            UiHelper.showDialog(fragment.getChildFragmentManager(), dialog, "PERMISSION_DIALOG");

        } else if (isFirstPermissionRequest(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            setPermissionAsked(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

        } else {
            AlertDialogFragment2 dialog = AlertDialogFragment2.newInstance(context.getString(R.string.permission_required),
                    context.getString(R.string.write_permission_request_settings));
            dialog.setListener(() -> openStorageSettingsFragment(context, fragment, requestCode));
            UiHelper.showDialog(fragment.getChildFragmentManager(), dialog, "PERMISSION_DIALOG");
        }
    }

    private static void requestStorageFromFragment(Fragment fragment, int requestCode) {
        if(fragment.isAdded()){
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    private static void openStorageSettingsFragment(Context context, Fragment fragment, int requestCode) {
        startAppSettingsFromFragment(context, fragment, requestCode);
    }
    //endregion

    //region First Request Checks
    /**
     * Set internal flag so to know that this is not the first request anymore
     *
     * @param permission The dangerous permission.
     */

    public static void setPermissionAsked(Context context, String permission) {
        // One private preferences file holds the flags for all permissions, keyed by permission
        // name, and false means already asked. apply writes to disk in the background but updates
        // the in-memory value at once, so an immediate isFirstPermissionRequest sees it.
        SharedPreferences sharedPref = context.getSharedPreferences(
                "com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(permission, false).apply();
    }

    /**
     * Check for first request
     *
     * @return Returns true if this is the first time we ask for this permission, otherwise we return false.
     */
    public static boolean isFirstPermissionRequest(Context context, String permission) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

        // A missing key defaults to true, so any permission never marked counts as a first
        // request; clearing app data resets every flag.
        return sharedPref.getBoolean(permission, true);
    }
    //endregion
}

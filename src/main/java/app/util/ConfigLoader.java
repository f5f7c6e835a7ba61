/*
 * Pulls dealer configuration from the server into a local config store, then copies selected
 * settings from that store into shared preferences. fetchConfigsFromServer sends a GET request
 * through Volley. handleConfigResponse turns the response's data array into name/value pairs and
 * hands them to a clear-then-save task chain, or reports a failure message through ConfigCallback.
 * loadAllConfigs reads each ConfigSetting and ConfigKey through task runners, falls back to
 * resource defaults when a read fails or is empty, normalizes strings and saves them with
 * DealerPrefs. It counts the saves so the caller's callback fires once all of them have reported.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TitledValue;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.database.tasks.ClearConfigTask;
import app.database.tasks.ConfigSettingReader;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ReadConfigTask;
import app.database.tasks.ResultCallback;

import com.android.volley.toolbox.JsonObjectRequest;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Helper class for loading and applying configs from the server and local storage.
 */
public class ConfigLoader {

    /**
     * Tests for possible config network errors and completes the provided callback with relevant messages.
     * @param callback   The callback to execute upon conclusion of config operation
     * @param error      Network error object to test
     */
    private static void handleConfigError(final ConfigCallback callback, final Context context, final VolleyError error) {
        // Any error that isn't a NoConnectionError or TimeoutError reports the server error text.
        int stringId = R.string.server_err_configs;

        // NoConnectionError and TimeoutError both mean the server was not reached, so they share
        // the connection message instead of the server-error one.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            stringId = R.string.conn_error_configs;
        }

        // This method always ends in a failed result, and nothing is cleared or saved.
        callback.onResult(false, context.getString(stringId));
    }

    /**
     * Tests for possible errors and processes valid config data (if available).
     * @param callback   The callback to execute upon conclusion of config operation
     * @param response   The network response returned by server
     */
    private static void handleConfigResponse(final Context context, final ConfigCallback callback, final JSONObject response) {

        // Default message for all cases - will be overwritten by specific cases if fired below
        String message = context.getString(R.string.unexpected_response_error);
        // Stays false unless the response carries success set to true; the check at the end of the
        // method relies on it to decide whether this method reports the failure itself.
        boolean requestSuccess = false;

        try {
            // JSON decode and check success flag
            requestSuccess = response.getBoolean("success");

            if (!requestSuccess) {
                // A reply with success false passes the server's msg text to the caller; if msg is
                // missing, the JSONException below leaves the default message in place.
                message = response.getString("msg");
            }

        } catch (JSONException e1) {
            // A missing or non-boolean success field is treated like a failure that carries the
            // default message.
            requestSuccess = false;
        }

        /*
         * If request is declared successful, then fetch configs.
         */
        if (requestSuccess) {

            try {

                // A missing data array throws here, so the failure path below appends the
                // exception text to the message.
                JSONArray responseConfigs = response.getJSONArray("data");
                List<TitledValue> configFields = new LinkedList<>();

                // Entries are read in order: for example, [{name:a,value:1},{name:b}] yields one
                // pair (a, 1) plus a logged warning for the second entry, because getString throws
                // on the missing value.
                for (int i = 0; i < responseConfigs.length(); i++) {
                    try {
                        JSONObject config = responseConfigs.getJSONObject(i);
                        TitledValue field = new TitledValue(config.getString("name"), config.getString("value"));
                        configFields.add(field);

                    } catch (JSONException e) {
                        // A bad entry only logs a warning and the rest are still saved, so a
                        // response with no valid entries still clears the stored configs.
                        Log.w("ConfigUtils", "Error while retrieving configs:" + e.toString());
                    }
                }

                /**
                 * Delete existing configs and save new configs in preferences.
                 */
                final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
                // ClearConfigTask runs first and its result goes to ConfigSaver, which starts the
                // save task on the same runner only after a successful clear. Old configs are
                // therefore removed before new ones are written, and the caller's callback is
                // completed by that chain, not here.
                taskRunner.execute(new ClearConfigTask(context), new ConfigSaver(taskRunner, context, configFields, callback));

            } catch (JSONException e1) {
                // The message becomes the default text followed directly by the exception text.
                message = message + e1.toString();
                Log.w("Config Activity", "JSON error occurred: " + e1.toString());
                requestSuccess = false;
            }

        }

        // Only failures are reported here; a successful parse leaves reporting to the save chain,
        // so the callback is not called twice.
        if (!requestSuccess) {
            callback.onResult(false, message);
        }

    }

    /**
     * Callback to receive the results of a config-fetch operation.
     */
    public interface ConfigCallback {
        /**
         * success is false on every error path, with message holding the text to show; success
         * paths pass an empty message.
         */
        void onResult(boolean success, String message);
    }

    /**
     * Enum for config settings
     */
    public enum ConfigSetting {

        /**
         * Each constant carries the key string used in storage, and the save methods use it
         * through toString as the preferences key.
         */
        BASE_URL("tablet_base_url"),
        LOCALE("locale"),
        PRIMARY_COLOR("primary_color"),
        SECONDARY_COLOR("secondary_color"),
        LOGO("mobile_logo");

        /**
         * The number of constants here is part of the total that loadAllConfigs waits for.
         */
        private final String key;

        ConfigSetting(String key){
            this.key = key;
        }

        /**
         * Returning the raw key instead of the constant name lets toString serve directly as a
         * storage key.
         */
        @Override
        public String toString() {
            return key;
        }

    }

    /**
     * Enum for config keys
     */
    public enum ConfigKey {

        // These are boolean args:
        SHOW_OVERALLOWANCE("tablet_show_over_allowance"),
        SEND_TO_TRADE_DEFAULT("tablet_send_to_trade_default"),
        SEND_TO_TRADE("tablet_show_send_to_trade"),
        SHOW_SIGNATURE("show_signature"),
        SHOW_DECLARATION("show_declaration"),
        SHOW_SPARE_KEYS("tablet_show_spare_keys"),
        MANAGER_OFFER_REQUIRED("tablet_manager_offer_required"),
        VALUATION_OFFER_REQUIRED("tablet_valuation_offer_required"),
        RECON_REQUIRED("tablet_recon_required"),
        ALL_PHOTOS_REQUIRED("tablet_all_photos_required"),
        MANDATORY_IMAGES("mandatoryImages"),
        SHOW_WARRANTY("tablet_warranty_checklist"),
        SHOW_GETWORTH_OPTIONS("tablet_getworth_datatype_required");


        /**
         * The number of constants here plus those in ConfigSetting sets how many saves
         * loadAllConfigs waits for. Adding a constant therefore needs a matching load/save pair
         * there, or the final callback never fires.
         */
        private final String key;

        ConfigKey(String key){
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

    }

    /**
     * Load all config settings from server and save these in local shared preferences.
     * @param callback Called after fetching configs and saving them in local shared preferences.
     */
    public static void loadAllConfigs(final Context context, final ConfigCallback callback) {

        DealerPrefs.clearServerConfig(context);

        // This counting is added to run the callback for when the last Async worker finished.
        final int asyncWorkCount = ConfigKey.values().length + ConfigSetting.values().length;
        // A shared counting callback is handed to every save, and each save calls it once. On the
        // 18th call (13 ConfigKey plus 5 ConfigSetting values, matching the 18 load calls below)
        // the caller gets true with an empty message.
        ConfigCallback optionalCallback = new ConfigCallback() {
            private int count = 0;
            @Override
            public void onResult(boolean success, String message) {
                count++;
                if (count >= asyncWorkCount) {
                    // Reports success whatever the individual results were; failed reads have
                    // already been replaced by defaults.
                    callback.onResult(true,"");
                }
            }
        };

        // Each line reads one value, passes it through its normalizer or default, then saves it;
        // every chain ends in exactly one save that feeds the counter.
        loadBaseUrl(context, (url) -> saveBaseUrl(context, optionalCallback, url));
        loadLocale(context, (locale) -> saveLocale(context, optionalCallback, locale));

        loadShowOverAllowance(context, (flag) -> saveShowOverAllowance(context, optionalCallback, flag));
        loadSendToTradeDefault(context, (flag) -> saveSendToTradeDefault(context, optionalCallback, flag));
        loadSendToTrade(context, (flag) -> saveSendToTrade(context, optionalCallback, flag));

        loadShowSignature(context, (flag) -> saveShowSignature(context, optionalCallback, flag));
        loadShowDeclaration(context, (flag) -> saveShowDeclaration(context, optionalCallback, flag));
        loadShowSpareKeys(context, (flag) -> saveShowSpareKeys(context, optionalCallback, flag));

        loadManagerOfferRequired(context, (flag) -> saveManagerOfferRequired(context, optionalCallback, flag));
        loadValuationOfferRequired(context, (flag) -> saveValuationOfferRequired(context, optionalCallback, flag));
        loadReconRequired(context, (flag) -> saveReconRequired(context, optionalCallback, flag));
        loadAllPhotosRequired(context, (flag) -> saveAllPhotosRequired(context, optionalCallback, flag));

        loadShowWarranty(context, (flag) -> saveShowWarranty(context, optionalCallback, flag));
        loadShowGetworthOptions(context, (flag) -> saveShowGetworthOptions(context, optionalCallback, flag));

        loadMandatoryImages(context, (flag) -> saveMandatoryImages(context, optionalCallback, flag));

        loadPrimaryColor(context, (color) -> savePrimaryColor(context, optionalCallback, color));
        loadSecondaryColor(context, (color) -> saveSecondaryColor(context, optionalCallback, color));
        loadLogo(context, logo -> saveLogo(context, optionalCallback, logo));
    }

    /**
     * Locale goes through normalizeLocale, so an empty or failed read stores the locale resource
     * instead.
     */
    private static void loadLocale(Context context, ValueCallback<String> callback) {
        loadStringSetting(context, ConfigSetting.LOCALE, (locale) -> normalizeLocale(callback, context, locale));
    }

    /**
     * Logo has no resource fallback: a blank value is stored as an empty string.
     */
    private static void loadLogo(Context context, ValueCallback<String> callback) {
        loadStringSetting(context, ConfigSetting.LOGO, (url) -> normalizeLogo(callback, url));
    }

    /**
     * A failed or blank read gives the primary_color resource; other values gain a leading # if it
     * is missing.
     */
    private static void loadPrimaryColor(Context context, ValueCallback<String> callback) {
        loadStringSetting(context, ConfigSetting.PRIMARY_COLOR, (color)-> normalizePrimaryColor(callback, context, color));
    }

    private static void loadSecondaryColor(Context context, ValueCallback<String> callback) {
        loadStringSetting(context, ConfigSetting.SECONDARY_COLOR, (color) -> normalizeSecondaryColor(callback, context, color));
    }

    private static void loadBaseUrl(Context context, ValueCallback<String> callback) {
        loadStringSetting(context, ConfigSetting.BASE_URL, (url) -> normalizeBaseUrl(callback, context, url));
    }

    /**
     * Reads one setting with ConfigSettingReader and turns a failure into an empty string. The
     * string callback therefore always gets a value, and each normalizer's empty-input branch
     * supplies the default.
     */
    private static void loadStringSetting(Context context, ConfigSetting configKey, ValueCallback<String> callback) {
        new MainThreadTaskRunner().execute(new ConfigSettingReader(context, configKey), new ResultCallback<String>() {

            @Override
            public void onFailure(Exception e) {
                callback.onValue("");
            }

            @Override
            public void onSuccess(String result) {
                callback.onValue(result);
            }
        });
    }

    /**
     * Reads one boolean; a failed read and a null result both use defaultValue, so the save chain
     * always continues with a non-null flag.
     */
    private static void loadFlag(Context context, ConfigKey key, ValueCallback<Boolean> callback, boolean defaultValue) {
        new MainThreadTaskRunner().execute(new ReadConfigTask(context, key), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                callback.onValue(defaultValue);
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result == null) {
                    callback.onValue(defaultValue);
                } else {
                    callback.onValue(result);
                }
            }
        });
    }

    /**
     * There is no resource default here, so an absent flag is stored as false.
     */
    private static void loadMandatoryImages(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.MANDATORY_IMAGES, callback, false);
    }

    private static void loadAllPhotosRequired(Context context, ValueCallback<Boolean> callback) {
        // Most flags default to a boolean resource, which applies until the local config store
        // holds a value for the key.
        loadFlag(context, ConfigKey.ALL_PHOTOS_REQUIRED, callback, context.getResources().getBoolean(R.bool.all_photos_required));
    }

    private static void loadReconRequired(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.RECON_REQUIRED, callback, context.getResources().getBoolean(R.bool.recon_required));
    }

    private static void loadValuationOfferRequired(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.VALUATION_OFFER_REQUIRED, callback, context.getResources().getBoolean(R.bool.valuation_offer_required));
    }

    private static void loadManagerOfferRequired(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.MANAGER_OFFER_REQUIRED, callback, context.getResources().getBoolean(R.bool.manager_offer_required));
    }

    private static void loadShowSpareKeys(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_SPARE_KEYS, callback, context.getResources().getBoolean(R.bool.show_spare_keys));
    }

    /**
     * Declaration and signature also default to false rather than to a resource value.
     */
    private static void loadShowDeclaration(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_DECLARATION, callback, false);
    }

    private static void loadShowSignature(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_SIGNATURE, callback, false);
    }

    private static void loadSendToTrade(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SEND_TO_TRADE, callback, context.getResources().getBoolean(R.bool.show_send_to_trade));
    }

    private static void loadSendToTradeDefault(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SEND_TO_TRADE_DEFAULT, callback, context.getResources().getBoolean(R.bool.send_to_trade_default));
    }

    private static void loadShowOverAllowance(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_OVERALLOWANCE, callback, context.getResources().getBoolean(R.bool.show_over_allowance));
    }

    private static void loadShowWarranty(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_WARRANTY, callback, context.getResources().getBoolean(R.bool.show_warranty));
    }

    private static void loadShowGetworthOptions(Context context, ValueCallback<Boolean> callback) {
        loadFlag(context, ConfigKey.SHOW_GETWORTH_OPTIONS, callback, context.getResources().getBoolean(R.bool.show_getworth));
    }

    /**
     * Fetches configuration data from the server for the stored config key.
     * If config has been fetched successfully the existing configs are cleared and the retrieved
     * configs are saved in the local config DB.
     * @param callback   The callback to execute upon conclusion of the fetch operation
     */
    public static void fetchConfigsFromServer(final Context context, final ConfigCallback callback) {

        // Lookup stored key for config-fetch operation:
        final String key = DealerPrefs.getConfigKey(context.getApplicationContext());

        // Exit if no key is stored:
        if (key.isEmpty()) {
            // With no stored key there is nothing to fetch: this counts as success with an empty
            // message, and no request is sent.
            callback.onResult(true,"");
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        // The URL is the kSettingsUrl resource followed by settings/ and the key; with key abc it
        // ends in settings/abc. Any trailing slash in the resource is the only separator before
        // settings/.
        String configUrl = context.getString(R.string.kSettingsUrl) + "settings/" + key;
        String url = VehicleDataApi.buildUrl(configUrl, parameters);
        JSONObject jsonBody = new JSONObject();

        // Method 0 is a GET request
        JsonObjectRequest request = new JsonObjectRequest(0, url, jsonBody,
                (response) -> ConfigLoader.handleConfigResponse(context, callback, response),
                (error) -> ConfigLoader.handleConfigError(callback, context, error)) {

            // Every request built here adds the x-access-key header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> map = new HashMap<>();
                map.put("x-access-key", "YOUR_ACCESS_KEY");
                return map;
            }
        };

        // The queue tag is ConfigLoader.class.toString(), that is "class app.util.ConfigLoader",
        // and the application context is passed instead of the caller's context.
        VolleyManager.getInstance().addToRequestQueue(request, context.getApplicationContext(), ConfigLoader.class.toString());
    }

    /**
     * Trims only for the blank test, so a non-blank value keeps its spaces. For example, "1A2B3C"
     * becomes "#1A2B3C", "#1A2B3C" is kept, and "  " falls back to the secondary_color resource.
     */
    private static void normalizeSecondaryColor(ValueCallback callback, Context context, String color) {
        String normalized;
        if (color == null || color.trim().isEmpty()) {
            normalized = context.getString(R.string.secondary_color);
        } else if (color.startsWith("#")) {
            normalized = color;
        } else {
            normalized = "#" + color;
        }

        callback.onValue(normalized);
    }

    /**
     * Follows the same rules as normalizeSecondaryColor, with the primary_color resource as the
     * fallback.
     */
    private static void normalizePrimaryColor(ValueCallback callback, Context context, String color) {

        String normalized;
        if (color == null || color.trim().isEmpty()) {
            normalized = context.getString(R.string.primary_color);
        } else if (color.startsWith("#")) {
            normalized = color;
        } else {
            normalized = "#" + color;
        }

        callback.onValue(normalized);
    }

    /**
     * Unlike the colour normalizers there is no trim, so a whitespace-only locale is passed
     * through unchanged.
     */
    private static void normalizeLocale(ValueCallback callback, Context context, String locale) {
        if (locale == null || locale.isEmpty()) {
            callback.onValue(context.getString(R.string.locale));
        } else {
            callback.onValue(locale);
        }
    }

    /**
     * A whitespace-only logo is reduced to an empty string; any other value, surrounding spaces
     * included, is stored as read.
     */
    private static void normalizeLogo(ValueCallback callback, String logo) {

        if (logo == null || logo.trim().isEmpty()) {
            logo = "";
        }

        callback.onValue(logo);

    }

    /**
     * Null or "" (a failed read) falls back to the kBaseUrl resource. Otherwise a trailing "/" is
     * appended when missing, so "host/api" becomes "host/api/".
     */
    private static void normalizeBaseUrl(ValueCallback callback, Context context, String url) {

        String normalized;
        if (url == null || url.isEmpty()) {
            normalized = context.getString(R.string.kBaseUrl);
        } else if (url.endsWith("/")) {
            normalized = url;
        } else {
            normalized = url + "/";
        }

        callback.onValue(normalized);
    }

    /**
     * Each save writes its value under the enum's key string, then reports success to the counting
     * callback in loadAllConfigs; the report does not depend on the write.
     */
    private static void saveLogo(Context context, ConfigCallback callback, String logo) {
        DealerPrefs.putConfigString(context, ConfigSetting.LOGO.toString(), logo);
        callback.onResult(true,"");
    }

    private static void saveBaseUrl(Context context, ConfigCallback callback, String baseUrl) {
        DealerPrefs.putConfigString(context, ConfigSetting.BASE_URL.toString(), baseUrl);
        callback.onResult(true,"");
    }

    private static void saveShowOverAllowance(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_OVERALLOWANCE.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveSendToTradeDefault(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SEND_TO_TRADE_DEFAULT.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveSendToTrade(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SEND_TO_TRADE.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveShowSignature(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_SIGNATURE.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveShowDeclaration(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_DECLARATION.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveManagerOfferRequired(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.MANAGER_OFFER_REQUIRED.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveReconRequired(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.RECON_REQUIRED.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveAllPhotosRequired(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.ALL_PHOTOS_REQUIRED.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveShowSpareKeys(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_SPARE_KEYS.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveValuationOfferRequired(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.VALUATION_OFFER_REQUIRED.toString(), flag);
        callback.onResult(true,"");
    }

    private static void saveShowWarranty(Context context, ConfigCallback callback, Boolean showWarranty) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_WARRANTY.toString(), showWarranty);
        callback.onResult(true,"");
    }

    private static void saveShowGetworthOptions(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.SHOW_GETWORTH_OPTIONS.toString(), flag);
        callback.onResult(true, "");
    }

    private static void saveMandatoryImages(Context context, ConfigCallback callback, Boolean flag) {
        DealerPrefs.putConfigBoolean(context, ConfigKey.MANDATORY_IMAGES.toString(), flag);
        callback.onResult(true, "");
    }

    /**
     * Colours go through the DealerPrefs colour setters instead of putConfigString.
     */
    private static void savePrimaryColor(Context context, ConfigCallback callback, String color) {
        DealerPrefs.setPrimaryColor(context, ConfigSetting.PRIMARY_COLOR.toString(), color);
        callback.onResult(true, "");
    }

    private static void saveSecondaryColor(Context context, ConfigCallback callback, String color) {
        DealerPrefs.setSecondaryColor(context, ConfigSetting.SECONDARY_COLOR.toString(), color);
        callback.onResult(true, "");
    }

    private static void saveLocale(Context context, ConfigCallback callback, String configValue) {
        DealerPrefs.putConfigString(context, ConfigSetting.LOCALE.toString(), configValue);
        callback.onResult(true, "");
    }

    /**
     * Single-method callback that passes a loaded or normalized value along the load, normalize,
     * save chain. The normalizers take it raw-typed, so the value type is not checked there.
     */
    interface ValueCallback<T> {
        void onValue(T val);
    }
}

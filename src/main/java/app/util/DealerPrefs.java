/*
 * Keeps the app's login session, feature toggles, server settings, per-inspection state and saved
 * credentials as key/value entries in one private preference file. Each entry name passes through
 * buildKey, which puts the file name in front of it. Server settings also pass through configKey,
 * which adds a _CONFIG suffix first. Session values are written together by saveSession and
 * removed by clearSession. Server settings are written by putConfigString and putConfigBoolean and
 * removed by clearServerConfig. Inspection values are set one at a time and removed together by
 * clearInspection. The password alone goes through getSecurePrefs, which opens an encrypted store.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.database.tasks.ProgressCleaner;
import app.database.tasks.ResultCallback;
import app.database.tasks.MainThreadTaskRunner;

import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Every method is static and opens the same preference file by name, so the class keeps no fields
 * of its own. Android returns one cached preferences instance per file name within a process, so a
 * value written with apply in one method can be read at once by another, even before it reaches
 * disk.
 */
public class DealerPrefs {

    /**
     * Returns an empty string when no session is stored, both before the first saveSession and
     * after clearSession removes the entry.
     */
    public static String getSessionGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".sessionguid"), "");
    }

    public static boolean isShowGetworthOptions(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // Server flags are read through configKey, so they use the same suffixed entry name that
        // putConfigBoolean writes. They read false until the server config sets them.
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.SHOW_GETWORTH_OPTIONS.toString()), false);
    }

    public static boolean isSendToTrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.SEND_TO_TRADE.toString()), false);
    }

    /**
     * Returns -1 when no site is stored, both before saveSession and after clearSession removes
     * the entry.
     */
    public static int getSiteId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getInt(buildKey(".site_ID"), -1);
    }

    public static String getStartingProvince(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".startingprovince"), "");
    }

    public static String getTradeName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".tradename"), "");
    }

    public static String getWheelConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".wheelConfig"), "");
    }

    /**
     * Reads the .userid entry, which saveSession fills from its username argument. This is a
     * separate entry from the one getUsername reads.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".userid"), "");
    }

    /**
     * Reads .username, which saveCredentials writes; saveSession does not write it.
     */
    public static String getUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".username"), "");
    }

    /**
     * Both parts come from the plain preference file, where saveSession writes them. A missing
     * part comes back as an empty string, so callers get a pair of empty strings rather than nulls
     * when no session exists.
     */
    public static Pair<String, String> getVinmmCredentials(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        String vinmmUsername = prefs.getString(buildKey(".vdata_vinmmusername"), "");
        prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        String vinmmPassword = prefs.getString(buildKey(".vdata_vinmmpassword"), "");
        return new Pair<>(vinmmUsername, vinmmPassword);
    }

    /**
     * Set by setValuationIdValue and cleared by clearInspection, so the value is empty between
     * inspections.
     */
    public static String getValuationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".valuationid"), "");
    }

    public static boolean isValuationOfferRequired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.VALUATION_OFFER_REQUIRED.toString()), false);
    }

    /**
     * Returns an empty string after clearInspection. updateVehicleType treats that empty value as
     * "no previous type".
     */
    public static String getVehicleType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".vehicletype"), "");
    }

    public static String getUpdateAvailableVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".updateavailableversion"), "");
    }

    /**
     * Stays false until markBulkPermissionDone. No method here removes the entry, so clearSession
     * and clearInspection leave it set.
     */
    public static boolean isBulkPermissionDone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".bulkpermissiondone"), false);
    }

    public static boolean isAuctionEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // Feature toggles like this one are stored as booleans by saveSession, converted from 1/0
        // ints, and reset to false when clearSession removes them.
        return prefs.getBoolean(buildKey(".btnauc"), false);
    }
    public static boolean isCrmEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btncrm"), false);
    }
    public static boolean isContinueEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btncont"), false);
    }

    public static boolean isEditEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".edit"), false);
    }

    public static boolean isKeyLoanEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnkeyloan"), false);
    }

    public static boolean isLoanEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnloan"), false);
    }

    public static boolean isNewEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnnew"), false);
    }

    public static boolean isNewDeliveryEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnnewdelivery"), false);
    }

    public static boolean isRequestValuationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnrequestvaluation"), false);
    }

    public static boolean isStockEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnstock"), false);
    }

    /**
     * Each call counts one inspection and decides whether to show the rating prompt. With nothing
     * stored, calls one to four store counts 1 to 4 and return false. The fifth call reaches 5,
     * sets the asked flag and returns true. Every later call returns false at once, because
     * nothing here removes the asked flag.
     */
    public static boolean shouldAskRating(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

        // Nothing if we've already asked for rating
        boolean askedRating = prefs.getBoolean(buildKey(".askedrating"), false);
        if (!askedRating) {
            // Check for completed inspections count
            int inspectionCount = prefs.getInt(buildKey(".inspectioncount"), 0);
            // The count goes up before the comparison, so a stored 4 becomes 5 and triggers the
            // prompt on this same call.
            ++inspectionCount;
            SharedPreferences.Editor prefsEditor = prefs.edit();

            // On the call that triggers, only the asked flag is written and the stored count stays
            // at its old value. That stale count has no effect, because the flag stops all later
            // counting.
            if (inspectionCount >= 5) {
                prefsEditor.putBoolean(buildKey(".askedrating"), true);
                prefsEditor.apply();
                return true;
            } else {
                // Not enough inspections, just write the value
                prefsEditor.putInt(buildKey(".inspectioncount"), inspectionCount);
                prefsEditor.apply();
            }
        }

        return false;
    }

    /**
     * Like the other session toggles, this reads false when no session is stored.
     */
    public static boolean isTestDriveEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btntestdrive"), false);
    }

    /**
     * Removes the values saveConfig stored, so getConfigKey and getConfigName return empty strings
     * afterwards.
     */
    public static void clearConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(buildKey(".configkey"));
        prefsEditor.remove(buildKey(".configname"));
        prefsEditor.apply();
    }

    public static boolean isVisitorHealth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".visitor_health"), false);
    }

    /**
     * Removes the base URL, the locale and every config flag in one batch. The primary colour,
     * secondary colour and logo entries are not on this list, so their getters keep returning the
     * stored values.
     */
    public static void clearServerConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // With this entry gone, getBaseUrl returns an empty string until the config is stored
        // again.
        prefsEditor.remove(configKey(ConfigLoader.ConfigSetting.BASE_URL.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigSetting.LOCALE.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.ALL_PHOTOS_REQUIRED.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_GETWORTH_OPTIONS.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.MANAGER_OFFER_REQUIRED.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.MANDATORY_IMAGES.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.RECON_REQUIRED.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SEND_TO_TRADE.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SEND_TO_TRADE_DEFAULT.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_DECLARATION.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_OVERALLOWANCE.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_SIGNATURE.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_SPARE_KEYS.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.VALUATION_OFFER_REQUIRED.toString()));
        prefsEditor.remove(configKey(ConfigLoader.ConfigKey.SHOW_WARRANTY.toString()));
        prefsEditor.apply();
    }

    public static boolean isWorkshopEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".btnworkshop"), false);
    }

    /**
     * Resets per-inspection state. Afterwards getInspectionType and getSavedInspectionId return
     * -1, and the vehicle type, wheel configuration and valuation ID read as empty strings.
     */
    public static void clearInspection(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(buildKey(".inspectiontype"));
        prefsEditor.remove(buildKey(".vehicletype"));
        prefsEditor.remove(buildKey(".wheelConfig"));
        prefsEditor.remove(buildKey(".valuationid"));
        prefsEditor.remove(buildKey(".savedinspectionid"));
        prefsEditor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first run until markFirstRunDone stores
     * false.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".firstrun"), true);
    }

    /**
     * Removes, in a single apply, every entry saveSession writes except .userid, plus the
     * GPS-request mark. Afterwards the getters return their defaults: false for the toggles, empty
     * strings, -1 for the site ID and the fixed service name for getVdataService.
     */
    public static void clearSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(buildKey(".gps_request"));
        prefsEditor.remove(buildKey(".fullname"));
        prefsEditor.remove(buildKey(".tradename"));
        prefsEditor.remove(buildKey(".vdata_service"));
        prefsEditor.remove(buildKey(".vdata_vinmmusername"));
        prefsEditor.remove(buildKey(".vdata_vinmmpassword"));
        prefsEditor.remove(buildKey(".sessionguid"));
        prefsEditor.remove(buildKey(".btnnew"));
        prefsEditor.remove(buildKey(".btncont"));
        prefsEditor.remove(buildKey(".btnauc"));
        prefsEditor.remove(buildKey(".btnquick"));
        prefsEditor.remove(buildKey(".btndealernetwork"));
        prefsEditor.remove(buildKey(".edit"));
        prefsEditor.remove(buildKey(".visitor_health"));
        prefsEditor.remove(buildKey(".btntestdrive"));
        prefsEditor.remove(buildKey(".btnloan"));
        prefsEditor.remove(buildKey(".btnkeyloan"));
        prefsEditor.remove(buildKey(".btnworkshop"));
        prefsEditor.remove(buildKey(".btnnewdelivery"));
        prefsEditor.remove(buildKey(".btnrequestvaluation"));
        prefsEditor.remove(buildKey(".btnstock"));
        prefsEditor.remove(buildKey(".btncrm"));
        prefsEditor.remove(buildKey(".site_ID"));
        prefsEditor.remove(buildKey(".has_corporate_id"));
        prefsEditor.apply();
    }

    /**
     * Sets the flag that isBulkPermissionDone reads. It stays set across clearSession.
     */
    public static void markBulkPermissionDone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(buildKey(".bulkpermissiondone"), true);
        prefsEditor.apply();
    }

    public static String getPrimaryColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // When no primary colour has been configured, the bundled primary_color string resource is
        // returned instead.
        return prefs.getString(configKey(ConfigLoader.ConfigSetting.PRIMARY_COLOR.toString()), context.getString(R.string.primary_color));
    }

    /**
     * Here configKey is the parameter value, stored under the plain .configkey entry. The private
     * configKey helper is not applied to either value.
     */
    public static void saveConfig(Context context, String configKey, String configName) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".configkey"), configKey);
        prefsEditor.putString(buildKey(".configname"), configName);
        prefsEditor.apply();
    }

    /**
     * When no secondary colour has been configured, the bundled secondary_color string resource is
     * returned instead.
     */
    public static String getSecondaryColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(configKey(ConfigLoader.ConfigSetting.SECONDARY_COLOR.toString()), context.getString(R.string.secondary_color));
    }

    /**
     * General writer for server settings. The key is suffixed and prefixed by configKey, so a
     * value stored with ConfigSetting.BASE_URL.toString() as the key is the one getBaseUrl later
     * reads.
     */
    public static void putConfigString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(configKey(key), value);
        prefsEditor.apply();
    }

    /**
     * Reads false until the server config stores this flag, and again after clearServerConfig.
     */
    public static boolean isAllPhotosRequired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.ALL_PHOTOS_REQUIRED.toString()), false);
    }

    /**
     * Boolean form of putConfigString. isConfigFlagSet and typed getters such as isSendToTrade
     * read the same configKey-derived entry, so putConfigBoolean with SEND_TO_TRADE set to true
     * makes isSendToTrade return true.
     */
    public static void putConfigBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(configKey(key), value);
        prefsEditor.apply();
    }

    public static String getVdataService(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // Returns a fixed default service name when no session has stored one, including after
        // clearSession.
        return prefs.getString(buildKey(".vdata_service"), "TRANS_UNION");
    }

    /**
     * Stores the login response in one editor and one apply, so readers in this process see all
     * the fields change together. Each int toggle becomes true only when it equals exactly 1: for
     * example, btnNew = 1 stores true, while 0 or 2 store false.
     */
    public static void saveSession(Context context, String fullName, String tradeName, String username, String sessionGUID, int btnNew, int btnCont, int btnAuc, int btnQuick, int btnDealerNetwork, int btnEdit, int btnTestDrive, int btnLoan, int btnKeyLoan, int btnWorkshop, int btnNewDelivery, int btnRequestValuation, int btnStock, int btnVisitorHealth, int btnCRM, String vdataService, String vinmmUsername, String vinmmPassword, int siteId, boolean hasCorporateId) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".fullname"), fullName);
        prefsEditor.putString(buildKey(".tradename"), tradeName);
        prefsEditor.putString(buildKey(".vdata_service"), vdataService);
        prefsEditor.putString(buildKey(".vdata_vinmmusername"), vinmmUsername);
        prefsEditor.putString(buildKey(".vdata_vinmmpassword"), vinmmPassword);
        // The username argument goes into .userid, which getUserId reads back; saveCredentials
        // writes .username separately.
        prefsEditor.putString(buildKey(".userid"), username);
        prefsEditor.putString(buildKey(".sessionguid"), sessionGUID);
        prefsEditor.putBoolean(buildKey(".btnnew"), btnNew == 1);
        prefsEditor.putBoolean(buildKey(".btncont"), btnCont == 1);
        prefsEditor.putBoolean(buildKey(".btnauc"), btnAuc == 1);
        prefsEditor.putBoolean(buildKey(".btnquick"), btnQuick == 1);
        prefsEditor.putBoolean(buildKey(".btndealernetwork"), btnDealerNetwork == 1);
        prefsEditor.putBoolean(buildKey(".edit"), btnEdit == 1);
        prefsEditor.putBoolean(buildKey(".visitor_health"), btnVisitorHealth == 1);
        prefsEditor.putBoolean(buildKey(".btntestdrive"), btnTestDrive == 1);
        prefsEditor.putBoolean(buildKey(".btnloan"), btnLoan == 1);
        prefsEditor.putBoolean(buildKey(".btnkeyloan"), btnKeyLoan == 1);
        prefsEditor.putBoolean(buildKey(".btnworkshop"), btnWorkshop == 1);
        prefsEditor.putBoolean(buildKey(".btnnewdelivery"), btnNewDelivery == 1);
        prefsEditor.putBoolean(buildKey(".btnrequestvaluation"), btnRequestValuation == 1);
        prefsEditor.putBoolean(buildKey(".btnstock"), btnStock == 1);
        prefsEditor.putBoolean(buildKey(".btncrm"), btnCRM == 1);
        prefsEditor.putInt(buildKey(".site_ID"), siteId);
        // Unlike the int toggles above, this value is already a boolean and is stored as it is.
        prefsEditor.putBoolean(buildKey(".has_corporate_id"), hasCorporateId);
        prefsEditor.apply();
    }

    public static String getBaseUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // Returns an empty string when no server config is stored or after clearServerConfig.
        return prefs.getString(configKey(ConfigLoader.ConfigSetting.BASE_URL.toString()), "");
    }

    public static void markFirstRunDone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(buildKey(".firstrun"), false);
        prefsEditor.apply();
    }

    public static String getConfigKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".configkey"), "");
    }

    /**
     * Nothing here reads this mark. clearSession removes it, so it lasts only for the current
     * session.
     */
    public static void markGpsRequested(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(buildKey(".gps_request"), true);
        prefsEditor.apply();
    }

    public static String getConfigName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".configname"), "");
    }

    public static void setVehicleType(Context context, String vehicleType) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".vehicletype"), vehicleType);
        prefsEditor.apply();
    }

    /**
     * Builds the entry name for a server setting: key X becomes buildKey of X_CONFIG, meaning the
     * file-name prefix, then X, then _CONFIG.
     */
    private static String configKey(String key) {
        return buildKey(key + "_CONFIG");
    }

    /**
     * Stores the type with a blocking write, then loads the stage set for that type through
     * StageHelper.
     */
    public static void setInspectionType(Context context, int inspectionType) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(buildKey(".inspectiontype"), inspectionType);
        // commit writes before it returns and reports whether it succeeded, so a failure can be
        // logged. It blocks the calling thread until the write finishes.
        boolean committed = prefsEditor.commit();
        if (!committed) Log.w("INSPECTION TYPE", "SET FAILED");

        // This runs even when the commit failed. It receives the type as an argument, so stage
        // loading does not depend on the stored value.
        StageHelper.getInstance().loadStages(context, inspectionType);
    }

    /**
     * Returns false for any key never set through putConfigBoolean, and for keys removed by
     * clearServerConfig.
     */
    public static boolean isConfigFlagSet(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(key), false);
    }

    public static void setStartingProvince(Context context, String startingProvince) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".startingprovince"), startingProvince);
        prefsEditor.apply();
    }


    /**
     * Opens an encrypted preference file under an AES-256-GCM master key, with entry names
     * encrypted by AES-256-SIV and values by AES-256-GCM. If building the key or the file throws
     * one of the caught exceptions, it returns the plain preference file instead. Callers
     * therefore get a store back in both cases but cannot tell which one they got.
     */
    private static SharedPreferences getSecurePrefs(Context context) {
        SharedPreferences sharedPreferences = null;
        try {
            String prefsFile = ".myspecials.txt";
            MasterKey.KeyScheme keySchemeGlobal = MasterKey.KeyScheme.AES256_GCM;
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(keySchemeGlobal).build();
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keySchemePrivate = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueSchemePrivate = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            sharedPreferences = EncryptedSharedPreferences.create(context, prefsFile, masterKey,
                    keySchemePrivate,
                    valueSchemePrivate);
        } catch (SecurityException | GeneralSecurityException | IOException e) {
            Log.i("Error", "ERROR");
            return context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Uses commit, as setInspectionType does, so a failed write is logged. isLoanContinue reads
     * true when nothing has been stored.
     */
    public static void setLoanContinue(Context context, boolean b) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(buildKey(".isloancontinue"), b);
        boolean committed = prefsEditor.commit();
        if (!committed) Log.w("LOAN CONTINUE", "SET FAILED");
    }

    /**
     * Written by saveSession and removed by clearSession, so it reads false when no session is
     * stored.
     */
    public static boolean hasCorporateId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".has_corporate_id"), false);
    }
    /**
     * Puts the preference file name in front of every entry name, so .sessionguid becomes that
     * name followed by .sessionguid. Every read and write here passes through this method.
     */
    private static String buildKey(String base) {
        return "com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY" + base;
    }


    /**
     * The username and the remember flag go to the plain file. The password goes to the store from
     * getSecurePrefs, which is the plain file as well when encrypted setup fails.
     */
    public static void saveCredentials(Context context, String username, String password, boolean remember) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".username"), username);
        prefsEditor.putBoolean(buildKey(".remember"), remember);
        prefsEditor.apply();
        // The first editor's apply must run before the variable is reused here; otherwise the
        // username and remember edits would be lost.
        SharedPreferences encryptedPrefs = getSecurePrefs(context);
        prefsEditor = encryptedPrefs.edit();
        prefsEditor.putString(buildKey(".password"), password);
        prefsEditor.apply();
    }

    /**
     * Returns -1 until setInspectionType stores a value, and again after clearInspection.
     */
    public static int getInspectionType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getInt(buildKey(".inspectiontype"), -1);
    }

    /**
     * Writes only when the value differs from the stored primary colour, or from its resource
     * default when none is stored. After writing it resets the cached action colour in
     * StageStyles. The comparison always reads the PRIMARY_COLOR entry, while the write goes to
     * configKey(key), so the two refer to the same entry only when key is that setting's name.
     */
    public static void setPrimaryColor(Context context,String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        String currentColor = prefs.getString(configKey(ConfigLoader.ConfigSetting.PRIMARY_COLOR.toString()), context.getString(R.string.primary_color));
        // equals is called on value, so value must not be null.
        if (!value.equals(currentColor)) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(configKey(key), value);
            prefsEditor.apply();
            StageStyles.resetActionColour();
        }
    }

    /**
     * Defaults to true, so the loan-continue state reads as on until setLoanContinue stores false.
     */
    public static boolean isLoanContinue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".isloancontinue"), true);
    }

    /**
     * Paired with getSavedInspectionId, whose default is -1, and removed by clearInspection.
     */
    public static void setSavedInspectionId(Context context, long savedInspectionId) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(buildKey(".savedinspectionid"), savedInspectionId);
        prefsEditor.apply();
    }

    public static String getFullName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(buildKey(".fullname"), "");
    }

    /**
     * Mirrors setPrimaryColor for the secondary colour, and resets the cached text colour in
     * StageStyles instead of the action colour.
     */
    public static void setSecondaryColor(Context context,String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        String currentColor = prefs.getString(configKey(ConfigLoader.ConfigSetting.SECONDARY_COLOR.toString()), context.getString(R.string.secondary_color));
        if (!value.equals(currentColor)) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(configKey(key), value);
            prefsEditor.apply();
            StageStyles.resetTextColour();
        }
    }

    /**
     * Returns an empty string when no logo setting is stored. clearServerConfig does not remove
     * this entry.
     */
    public static String getLogo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getString(configKey(ConfigLoader.ConfigSetting.LOGO.toString()), "");
    }

    /**
     * The flag and the version are written in one apply, so they stay consistent.
     * getUpdateAvailableVersion returns an empty string if this was never called.
     */
    public static void setUpdateAvailable(Context context, boolean updateAvailable, String versionName) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(buildKey(".updateavailable"), updateAvailable);
        prefsEditor.putString(buildKey(".updateavailableversion"), versionName);
        prefsEditor.apply();
    }

    public static boolean isManagerOfferRequired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.MANAGER_OFFER_REQUIRED.toString()), false);
    }

    public static void setValuationIdValue(Context context, String valuationIdValue) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".valuationid"), valuationIdValue);
        prefsEditor.apply();
    }

    /**
     * Reads the encrypted store first, and falls back to a .password entry in the plain file when
     * that result is empty or null. When encrypted setup failed, both reads go to the plain file.
     */
    public static String getPassword(Context context) {
        SharedPreferences encryptedPrefs = getSecurePrefs(context);
        String retPass = encryptedPrefs.getString(buildKey(".password"), "");

        if(retPass == null || retPass.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            retPass = prefs.getString(buildKey(".password"), "");
        }
        return retPass;
    }

    /**
     * Stores the new vehicle type, and the wheel configuration when one is given. When the type
     * actually changes from one stored value to another, it runs ProgressCleaner before calling
     * back. Every path ends by calling the callback once, if one was given.
     */
    public static void updateVehicleType(Context context, String vehicleType, String wheelConfig, OnlineTrucksApplication.TaskCallback callback) {
        // This read must come before the write. apply updates the in-memory values at once, so a
        // read afterwards would always see the new type and the change check below would never
        // pass.
        String currentVehicleType = getVehicleType(context);
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(buildKey(".vehicletype"), vehicleType);
        // A null or empty wheel configuration leaves the stored one as it is rather than clearing
        // it.
        if (wheelConfig != null && !wheelConfig.isEmpty()) {
            prefsEditor.putString(buildKey(".wheelConfig"), wheelConfig);
        }
        prefsEditor.apply();
        // Finishes at once when there was no previous type (empty to A) or the type is unchanged
        // (A to A). Only a switch between two different types, such as A to B, reaches
        // ProgressCleaner.
        if (currentVehicleType.isEmpty() || currentVehicleType.equals(vehicleType))
        {
            if (callback != null)
                callback.onDone();
            return;
        }
        // ProgressCleaner runs through MainThreadTaskRunner. The callback fires on both success
        // and failure, so callers continue either way and are not told the outcome.
        MainThreadTaskRunner executor = new MainThreadTaskRunner();
        executor.execute(new ProgressCleaner(context),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (callback != null)
                            callback.onDone();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null)
                            callback.onDone();
                    }
                });
    }

    /**
     * Reads false until the server config sets it. clearServerConfig removes it along with the
     * other flags.
     */
    public static boolean isReconRequired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.RECON_REQUIRED.toString()), false);
    }

    public static boolean isShowOverallowance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.SHOW_OVERALLOWANCE.toString()), false);
    }

    /**
     * Written by saveCredentials and left in place by clearSession.
     */
    public static boolean isRemember(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".remember"), false);
    }

    public static boolean isShowSpareKeys(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.SHOW_SPARE_KEYS.toString()), false);
    }

    /**
     * Returns -1 when no inspection ID has been saved, including after clearInspection.
     */
    public static long getSavedInspectionId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getLong(buildKey(".savedinspectionid"), -1);
    }

    /**
     * Reads false until setUpdateAvailable stores true. No clear method here removes it.
     */
    public static boolean isUpdateAvailable(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(".updateavailable"), false);
    }

    /**
     * Read through configKey like the other server flags, and removed by clearServerConfig.
     */
    public static boolean isSendToTradeDefault(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.overtake.onlinetrucks.dealers.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        return prefs.getBoolean(configKey(ConfigLoader.ConfigKey.SEND_TO_TRADE_DEFAULT.toString()), false);
    }
}

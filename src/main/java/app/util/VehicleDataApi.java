/*
 * Each public loader builds its parameters with params and calls get or post, and both lead into
 * send. get appends the parameters as a query string through buildUrl, while post sends them as a
 * JSON body. send puts the base URL from DealerPrefs in front of the path and queues a Volley
 * JsonObjectRequest. On an answer, send runs the caller's Reader only when success is 1, and a
 * null result or a JSONException becomes an error carrying the answer's msg or the fallback text.
 * Loaders that reshape the result, such as the values and lookup calls, wrap the callback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.util.Pair;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.BarcodeData;
import app.model.BarcodeData2;
import app.model.CreatorNames;
import app.model.Program;
import app.model.Publication;
import app.model.TitledValue;
import app.model.VehiclePrices;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The dealer server's vehicle data (makes, models, model types, prices, licence-disc lookup),
 * licence decoding, VIN reading and loan reasons. Every answer has success (1, or 0 with msg);
 * callbacks get the error flag first, then the message, then the data (null on error).
 */
public class VehicleDataApi {

    public interface Callback<T> {
        void onResult(boolean error, String message, T data);
    }

    public interface ValuesCallback {
        void onResult(boolean error, String message, VehiclePrices prices, ArrayList<Publication> extras);
    }

    /**
     * Turns a successful answer into the caller's data; throwing JSONException or returning null
     * both make send report an error.
     */
    private interface Reader<T> {
        T read(JSONObject answer) throws JSONException;
    }

    /**
     * The base with the parameters appended as a URL-encoded query; no parameters leave it as is.
     */
    public static String buildUrl(String base, Map<String, String> params) {
        // The base is kept as given. For example, base Makes with year=2015 and make_id=null gives
        // Makes?year=2015&make_id=
        StringBuilder url = new StringBuilder(base);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value becomes an empty one, so its key still appears in the query.
            String value = param.getValue() == null ? "" : param.getValue();
            // Uri.encode escapes both the key and the value; a space, for example, becomes %20.
            url.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(value));
            separator = '&';
        }
        return url.toString();
    }

    /**
     * The msg of the JSON answer that came with the error, else the fallback.
     */
    public static String parseErrorDetails(VolleyError error, String fallback) {
        // Only an error that carries a response body is inspected; any other error goes straight
        // to the fallback.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is read as UTF-8 JSON. A body that is not JSON, or one with a missing
                // or empty msg, falls through to the fallback.
                String msg = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("msg");
                if (!msg.isEmpty()) return msg;
            } catch (JSONException ignored) {
            }
        }
        return fallback;
    }

    /**
     * The data array's id and description objects become TitledValues; a missing data array throws
     * inside the reader and is reported as an error.
     */
    public static void loadMakes(Context context, String vehicleType, String year, Callback<ArrayList<TitledValue>> callback) {
        get(context, "Makes", params("sessionguid", DealerPrefs.getSessionGuid(context),
                "vehicle_type", vehicleType, "year", year), context.getString(R.string.vdata_error_title_makes),
                answer -> options(answer.getJSONArray("data"), "description"), callback);
    }

    /**
     * Same as loadMakes, narrowed by make_id as well.
     */
    public static void loadModels(Context context, String vehicleType, String year, String makeId, Callback<ArrayList<TitledValue>> callback) {
        get(context, "Models", params("sessionguid", DealerPrefs.getSessionGuid(context),
                "vehicle_type", vehicleType, "year", year, "make_id", makeId), context.getString(R.string.vdata_error_title_models),
                answer -> options(answer.getJSONArray("data"), "description"), callback);
    }

    /**
     * Same as loadModels, narrowed by model_id as well.
     */
    public static void loadModelTypes(Context context, String vehicleType, String year, String makeId, String modelId, Callback<ArrayList<TitledValue>> callback) {
        get(context, "ModelTypes", params("sessionguid", DealerPrefs.getSessionGuid(context),
                "vehicle_type", vehicleType, "year", year, "make_id", makeId, "model_id", modelId),
                context.getString(R.string.vdata_error_title_modelTypes),
                answer -> options(answer.getJSONArray("data"), "description"), callback);
    }

    /**
     * Make and model go by id or name; the year and mm code alone will do. The Program holds the
     * year (credits), vehicle type (creditsNote), the makes, models and model types with the chosen
     * ones (intro, main, outro) and the retail, trade and new price (title, subtitle, footer).
     */
    public static void loadVehicle(Context context, String year, String vehicleType, String make, String model, String mmCode, Callback<Program> callback) {
        get(context, "Vehicle", params("sessionguid", DealerPrefs.getSessionGuid(context), "year", year,
                "vehicle_type", vehicleType, "make_id", make, "model_id", model, "mmcode", mmCode),
                context.getString(R.string.vdata_server_error, context.getString(R.string.vdata_vehicle_data)), answer -> {
                    // Only year and vehicle_type are required. The option lists and chosen options
                    // are read with opt methods, so a missing one leaves a null list or a null
                    // choice.
                    Program vehicle = new Program();
                    vehicle.setCredits(answer.getString("year"));
                    vehicle.setCreditsNote(answer.getString("vehicle_type"));
                    vehicle.setIntroItems(options(answer.optJSONArray("makes"), "description"));
                    vehicle.setIntro(option(answer.optJSONObject("make"), "description"));
                    vehicle.setMainItems(options(answer.optJSONArray("models"), "description"));
                    vehicle.setMain(option(answer.optJSONObject("model"), "description"));
                    vehicle.setOutroItems(options(answer.optJSONArray("model_types"), "description"));
                    vehicle.setOutro(option(answer.optJSONObject("model_type"), "description"));
                    // The null default keeps an absent price null instead of turning it into an
                    // empty string.
                    vehicle.setTitle(answer.optString("retail_price", null));
                    vehicle.setSubtitle(answer.optString("trade_price", null));
                    vehicle.setFooter(answer.optString("new_price", null));
                    return vehicle;
                }, callback);
    }

    /**
     * The extras (factory-fitted accessories) are read only when withExtras is set; else the list
     * is empty.
     */
    public static void loadVehicleValues(Context context, String mmCode, String year, boolean withExtras, ValuesCallback callback) {
        // The reader packs prices and extras into one Pair so the single-data Callback can carry
        // both. All five prices are required, so a missing one fails the whole answer. The
        // wrapping callback splits the Pair and gives null prices and an empty extras list on
        // error.
        VehicleDataApi.<Pair<VehiclePrices, ArrayList<Publication>>>get(context, "VehicleValues", params("sessionguid", DealerPrefs.getSessionGuid(context),
                "mmcode", mmCode, "year", year), context.getString(R.string.vdata_error_price_data),
                answer -> new Pair<>(new VehiclePrices(answer.getString("retail_price"), answer.getString("trade_price"),
                        answer.getString("new_price"), answer.getString("min_price"), answer.getString("max_price")),
                        withExtras ? EvaluationJson.parseExtras(answer.getJSONArray("extras")) : new ArrayList<Publication>()),
                (error, message, values) -> callback.onResult(error, message,
                        values == null ? null : values.first, values == null ? new ArrayList<>() : values.second));
    }

    /**
     * Finds the vehicle of a scanned licence disc. On error the disc's own fields still come back,
     * with no mm code.
     */
    public static void lookupVehicleByRequest(Context context, BarcodeData2 disc, String year, Callback<BarcodeData> callback) {
        // Built before the request from the disc alone, with an empty mm code, so the error path
        // has data to return.
        BarcodeData scanned = new BarcodeData(disc.getRegistrationNumber(), disc.getVinNumber(), disc.getEngineNumber(),
                disc.getColour(), disc.getExpiryDate(), disc.getMake(), disc.getModel(), "");
        // The server answer must have reg_no, vin_no, make, model and mmcode; engine number,
        // colour and disc expiry default to empty strings.
        VehicleDataApi.<BarcodeData>get(context, "VehicleLookup", params("sessionguid", DealerPrefs.getSessionGuid(context),
                "vin_no", disc.getVinNumber(), "reg_no", disc.getRegistrationNumber(), "year", year),
                context.getString(R.string.vdata_server_error, context.getString(R.string.vdata_vehicle_data)),
                answer -> new BarcodeData(answer.getString("reg_no"), answer.getString("vin_no"), answer.optString("engine_no"),
                        answer.optString("exterior_colour"), answer.optString("lic_disc_expire_date"), answer.getString("make"),
                        answer.getString("model"), answer.getString("mmcode")),
                (error, message, found) -> callback.onResult(error, message, error ? scanned : found));
    }

    /**
     * The scan is sent as it is: base64 of the bytes read from the licence.
     */
    public static void decodeDriverLicense(Context context, String scan, Callback<CreatorNames> callback) {
        // The key here is session_guid with an underscore, unlike sessionguid in the GET calls;
        // post sends these pairs as the JSON body.
        post(context, "DecodeLicence", params("session_guid", DealerPrefs.getSessionGuid(context),
                "data", scan), context.getString(R.string.customer_error_on_scan), answer -> {
                    JSONObject licence = answer.getJSONObject("data");
                    // The names and id number are required; the other licence fields default to
                    // empty strings.
                    return new CreatorNames(licence.getString("first_name"), licence.getString("last_name"),
                            licence.getString("id_number"), licence.optString("date_issued"), licence.optString("date_valid_to"),
                            licence.optString("licence_number"), licence.optString("photo_url"));
                }, callback);
    }

    /**
     * Reads the reasons array, with reason as the text key instead of description.
     */
    public static void loadLoanReasons(Context context, Callback<ArrayList<TitledValue>> callback) {
        get(context, "LoanReasons", params("sessionguid", DealerPrefs.getSessionGuid(context)),
                context.getString(R.string.loan_reason_unexpected_data), answer -> options(answer.getJSONArray("reasons"), "reason"), callback);
    }

    public static void recognizeVinFromImage(Context context, String base64Jpeg, Callback<String> callback) {
        // The answer's vin_no string is the result; an answer without it is reported as an error.
        post(context, "RecognizeVin", params("session_guid", DealerPrefs.getSessionGuid(context),
                "image", base64Jpeg), context.getString(R.string.ocr_error_title), answer -> answer.getString("vin_no"), callback);
    }

    /**
     * Opens the user's mail app with the error report as the text.
     */
    public static void sendSupportEmail(Activity activity, String report) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages; no
        // recipient is set.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, report);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Needs an even number of arguments, read as key then value. The LinkedHashMap keeps the query
     * in the order written, and a repeated key keeps its first position but takes the later value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The {id, <valueKey>} objects of the array as TitledValues; null for no array.
     */
    private static ArrayList<TitledValue> options(JSONArray array, String valueKey) throws JSONException {
        // A null array gives null, not an empty list, so a missing list and an empty one stay
        // different.
        if (array == null) return null;
        ArrayList<TitledValue> options = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws on an entry that is not an object, which fails the whole
            // answer.
            options.add(option(array.getJSONObject(i), valueKey));
        }
        return options;
    }

    private static TitledValue option(JSONObject object, String valueKey) throws JSONException {
        // Both id and the value key must be present, or a JSONException is thrown.
        return object == null ? null : new TitledValue(object.getString("id"), object.getString(valueKey));
    }

    private static <T> void get(Context context, String path, Map<String, String> query, String fallback, Reader<T> reader, Callback<T> callback) {
        // GET sends no body; the path and query are joined here, and send adds the base URL in
        // front.
        send(context, Request.Method.GET, buildUrl(path, query), null, fallback, reader, callback);
    }

    private static <T> void post(Context context, String path, Map<String, String> body, String fallback, Reader<T> reader, Callback<T> callback) {
        // new JSONObject(Map) turns each entry into a string member of the body.
        send(context, Request.Method.POST, path, new JSONObject(body), fallback, reader, callback);
    }

    private static <T> void send(Context context, int method, String path, JSONObject body, String fallback, Reader<T> reader, Callback<T> callback) {
        JsonObjectRequest request = new JsonObjectRequest(method, DealerPrefs.getBaseUrl(context) + path, body, answer -> {
            T data = null;
            try {
                // Any success value other than 1, or none at all, leaves data null.
                if (answer.optInt("success") == 1) data = reader.read(answer);
            } catch (JSONException e) {
                // A parse failure is only logged; data stays null, so the caller gets an error.
                Log.w("VEHICLE DATA", path + ": " + e.getMessage());
            }
            // msg is read on success too and passed along, possibly empty.
            String msg = answer.optString("msg");
            if (data == null) {
                // For example, success 0 with an empty msg reports the fallback text.
                callback.onResult(true, msg.isEmpty() ? fallback : msg, null);
            } else {
                callback.onResult(false, msg, data);
            }
        }, error -> callback.onResult(true, parseErrorDetails(error, fallback), null));
        // Each request is tagged with this class's name.
        VolleyManager.getInstance().addToRequestQueue(request, context, VehicleDataApi.class.toString());
    }
}

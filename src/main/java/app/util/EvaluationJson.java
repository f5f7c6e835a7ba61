/*
 * Converts between the server's vehicle evaluation JSON and the per-section JSON records that
 * SaveProgressTask stores and LoadProgressTask2 returns under integer keys. loadVehicleDetails
 * reads one server evaluation field by field, builds one record per section through SummaryParser,
 * and saves the whole map in a single SaveProgressTask run. saveEvaluation instead stores a
 * response whose top-level keys are already numeric strings, then copies the incomplete
 * inspection. submitVehicleEvaluation goes the other way: it loads the stored records, reshapes
 * each section that is present with the private builders, adds ids and location, and hands the
 * result to a SubmitCallback.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CheckoutItem;
import app.model.CustomerData;
import app.model.DamageItem;
import app.model.DamageReport;
import app.model.InspectionAnswers;
import app.model.MeasureRecord;
import app.model.Catalog;
import app.model.Publication;
import app.model.Reference;
import app.model.RecordDetails;
import app.model.Signatory;
import app.model.SongDetails;
import app.model.SubmissionPayload;
import app.model.Tile;
import app.model.TitledValue;

import app.database.tasks.IncompleteInspectionCopier;
import app.database.tasks.LoadProgressTask2;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveProgressTask;

import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Holds no state: every member is static, and the package-private methods at the top only forward
 * to private builders further down.
 */
public class EvaluationJson {
    /**
     * log must contain a selected_driver object; otherwise a JSONException is thrown after
     * stock_checklist has already been written into jsonObject.
     */
    static void addChecklist(JSONObject jsonObject, JSONObject log) throws JSONException {
        putStockChecklist(jsonObject, log);
    }

    /**
     * The result always holds exactly one key_id entry: an empty string when sparekeys is null,
     * and optString's empty default when the key is missing.
     */
    static JSONObject spareKeysJson(JSONObject sparekeys) throws JSONException {
        return wrapKeyId(sparekeys);
    }

    /**
     * Returns an empty array for a null record or a missing data_array, never null.
     */
    static JSONArray warrantyChecklist(JSONObject jsonObject) {
        return warrantyChecklistFromJson(jsonObject);
    }

    /**
     * Mutates and returns the deal record passed in; with a null deal it builds a new object.
     */
    static JSONObject dealSummary(JSONObject deal, JSONObject summary) throws JSONException {
        return trimDealFields(deal, summary);
    }

    /**
     * vehicleType is lower-cased before any null check, so it must not be null.
     */
    static JSONObject damageDetails(JSONObject jsonObject, String vehicleType, int inspectType) {
        return buildDamages(jsonObject, vehicleType, inspectType);
    }

    /**
     * Returns an empty object when the parsed mechanical damages hold no non-empty group.
     */
    static JSONObject engineDamageDetails(JSONObject jsonObject, int inspectType) {
        return buildEngineDamage(jsonObject, inspectType);
    }

    /**
     * The same object is returned after the change, or null when null is passed in.
     */
    static JSONObject withoutScanDone(JSONObject jsonObject) {
        return removeScanDone(jsonObject);
    }

    /**
     * Mutates the stored vehicle record in place; vehicleDetails must not be null.
     */
    static JSONObject vehicleDetails(OnlineTrucksApplication activity, JSONObject vehicleDetails, JSONObject summary, JSONObject accidentDetails, JSONObject accessories, JSONObject clientName, JSONObject deal, int inspectType) throws JSONException {
        return fillVehicleDetails(activity, vehicleDetails, summary, accidentDetails, accessories, clientName, deal, inspectType);
    }

    /**
     * A null accessories record gives an empty array, so the submission always carries an
     * accessories key.
     */
    static JSONArray accessoryIdsOf(JSONObject jsonObject) {
        return accessoryIds(jsonObject);
    }

    /**
     * Used for the submission title: make and model joined by a comma and a space.
     */
    static String vehicleDescription(JSONObject jsonObject) {
        return makeModelText(jsonObject);
    }

    public interface SubmitListener {
        void onSuccess();

        void onFailure(String error);
    }

    /**
     * putAway is true when any step failed: a task failure passes true, and loadVehicleDetails
     * also passes true when a section failed to parse even though the save succeeded.
     */
    public interface CompletionCallback {
        void onComplete(boolean putAway);
    }

    /**
     * onReady gets the assembled submission object, the make/model title and the post type string;
     * onFailure gets a message string taken from app resources.
     */
    public interface SubmitCallback {
        void onReady(JSONObject result, String title, String json);

        void onFailure(String message);
    }

    /**
     * Removes at most one leading zero: "0123" becomes "123" and "00123" becomes "0123". The input
     * must not be null; callers pass optTrimmedString results, which never are.
     */
    private static String stripLeadingZero(String mmcode) {
        if (mmcode.startsWith("0"))
            return mmcode.substring(1);
        return mmcode;
    }

    private static JSONObject wrapKeyId(JSONObject spareKeys) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key_id", (spareKeys == null) ? "" : spareKeys.optString("key_id"));

        return jsonObject;
    }

    /**
     * Collects each accessory's id in array order, with a missing id becoming an empty string. A
     * missing accessories array or a non-object entry is logged and the ids gathered up to that
     * point are returned, so the list can be partial.
     */
    private static JSONArray accessoryIds(JSONObject accessories) {
        JSONArray res = new JSONArray();

        if(accessories == null){
            return res;
        }

        try {
            JSONArray jsonArray = accessories.getJSONArray("accessories");

            for (int i=0; i<jsonArray.length(); i++){
                String accId = jsonArray.getJSONObject(i).optString("id");
                res.put(accId);
            }
        } catch (JSONException e) {
            Log.i("ERROR","PLEASE check asda");
        }

        return res;
    }

    /**
     * Turns the groups from SummaryParser.parseMechDamages into one array per non-empty group
     * under the lower-cased group key, for example a group "ENGINE" with two tiles gives
     * {"engine":[{...},{...}]}. Each tile sends its hint as recon_amt, key as id, label as
     * option_name and value as description.
     */
    private static JSONObject buildEngineDamage(JSONObject engineDamages, int inspectType) {
        HashMap<String, HashMap<String, Tile>> mechDamagesMap = SummaryParser.parseMechDamages(engineDamages);

        JSONObject containing = new JSONObject();

        if(!mechDamagesMap.isEmpty()){
            for(Map.Entry<String, HashMap<String, Tile>> entry : mechDamagesMap.entrySet()){
                if(!entry.getValue().isEmpty()){
                    JSONArray allDamages = new JSONArray();

                    try {
                        for(Tile tile : entry.getValue().values()){
                            JSONObject selDamage = new JSONObject();
                            selDamage.put("recon_amt", tile.getHint());
                            selDamage.put("id", tile.getKey());
                            selDamage.put("option_name", tile.getLabel());
                            selDamage.put("description", tile.getValue());
                            // For inspection type 3 each damage also lists its image ids, taken
                            // from the keys of the tile's attributes map.
                            if(inspectType==3)
                                putImageIds(tile.getAttributes(), selDamage);
                            allDamages.put(selDamage);
                        }
                        // A group whose JSON put fails is logged and left out; the loop goes on
                        // with the other groups.
                        containing.put(entry.getKey().toLowerCase(), allDamages);
                    } catch (JSONException e) {
                        Log.i("ERROR","ERRORS OCCURRED ");
                    }
                }
            }
        }

        return containing;
    }

    /**
     * Only scan_done is dropped; the rest of the customer record is sent as stored.
     */
    private static JSONObject removeScanDone(JSONObject customerDetails){
        if (customerDetails != null) {
            customerDetails.remove("scan_done");
        }
        return customerDetails;
    }

    /**
     * Removes scan, display and vehicle-identity fields from the deal record in place and adds
     * summary_notes from the summary's additionalnotes. With a null deal a new object is returned
     * that holds summary_notes alone, or nothing when summary is also null.
     */
    private static JSONObject trimDealFields(JSONObject dealObj, JSONObject summaryObj) throws JSONException {
        JSONObject dealDetails;
        if(dealObj != null){
            dealDetails = dealObj;
            dealDetails.remove("reasons_list");
            dealDetails.remove("scan_success");
            dealDetails.remove("make");
            dealDetails.remove("model");
            dealDetails.remove("model_type");
            dealDetails.remove("client_name");
            dealDetails.remove("init_mileage");
            dealDetails.remove("original_vin");
        }else{
            dealDetails = new JSONObject();
        }
        if(summaryObj != null){
            dealDetails.put("summary_notes", summaryObj.optString("additionalnotes"));
        }
        return dealDetails;
    }

    /**
     * Builds one object keyed by lower-cased vehicle type, an underscore and each entry's id: type
     * "Truck" with id "F1" gives "truck_F1". Each value carries set_recon_amt as an int,
     * description, damage_part, and one "1"/"0" flag per damage key. A null record or a missing
     * all_damages array yields an empty object.
     */
    private static JSONObject buildDamages(JSONObject damageMap, String vehicleType, int inspectType) {
        vehicleType = vehicleType.toLowerCase();
        JSONObject finalMap = new JSONObject();
        if(damageMap == null)
            return finalMap;

        JSONArray allDamages = damageMap.optJSONArray("all_damages");
        if(allDamages == null)
            return finalMap;

        for(int i=0; i<allDamages.length(); i++){
            JSONObject wrapper = new JSONObject();

            JSONObject singleMap = allDamages.optJSONObject(i);
            // Non-object entries in all_damages are skipped without a log.
            if(singleMap == null)
                continue;

            try {
                // An entry without id throws here and the catch below drops just that entry.
                String key = singleMap.getString("id");

                // A missing value or one that is not a whole number, such as "12.5", falls back to
                // 0 instead of dropping the entry.
                int setReconAmount = 0;
                try{
                    String setRecon = singleMap.optString("set_recon_amt", "0");
                    setReconAmount = Integer.parseInt(setRecon);
                }catch (NumberFormatException ignored) {

                }

                String description = singleMap.optString("description");
                String damagePartName = singleMap.optString("damage_part");

                wrapper.put("set_recon_amt", setReconAmount);
                wrapper.put("description", description);
                wrapper.put("damage_part", damagePartName);

                JSONArray singleDamages = singleMap.optJSONArray("damages");
                if(singleDamages != null){
                    // Each flag defaults to "1" when isdamage is absent; a damage without a key
                    // throws, and the catch then drops the whole part, since finalMap.put is never
                    // reached.
                    for(int j=0; j<singleDamages.length(); j++){
                        JSONObject singleDamage = singleDamages.optJSONObject(j);
                        if(singleDamage != null)
                            wrapper.put(singleDamage.getString("key"), singleDamage.optBoolean("isdamage", true)?"1":"0");
                    }
                }

                // Inspection type 3 adds image_ids from the entry's image_thumbs; the thumbnail
                // URLs themselves are not sent.
                if(inspectType==3){
                    putImageIds(imageThumbs(singleMap), wrapper);
                }

                finalMap.put(vehicleType + "_" + key, wrapper);
            } catch (JSONException e) {
                Log.i("ERROR ", e.toString());
            }
        }
        return finalMap;
    }

    /**
     * stock_checklist is written before selected_driver is read, so if that object is missing the
     * checklist is already in jsonObject when the JSONException reaches submitVehicleEvaluation,
     * which then reports failure.
     */
    private static void putStockChecklist(JSONObject jsonObject, JSONObject stock_checks) throws JSONException {
        JSONArray js = stockChecksFromJson(stock_checks);

        jsonObject.put("stock_checklist", js);

        JSONObject selectedDrv = stock_checks.getJSONObject("selected_driver");
        // A driver object without an id sends approved_driver_id as an empty string.
        String approvedDriverId = selectedDrv.optString("id");
        jsonObject.put("approved_driver_id", approvedDriverId);
    }

    /**
     * Keeps every check whose type is not 2, with a missing type counting as 2 and so skipped;
     * each kept check becomes {id, value} with both values as strings. A missing checks array
     * yields an empty array.
     */
    private static JSONArray stockChecksFromJson(JSONObject stockItems){
        JSONArray jsonArray = new JSONArray();
        try {
            JSONArray checks = stockItems.optJSONArray("checks");
            if(checks == null)
                return jsonArray;

            for(int i=0; i<checks.length(); i++){
                JSONObject jsonObject = checks.optJSONObject(i);
                if(jsonObject == null)
                    continue;

                if(jsonObject.optInt("type", 2) != 2){
                    String id = jsonObject.optString("id");
                    String status = jsonObject.optString("value");
                    JSONObject wrapper = new JSONObject();

                    wrapper.put("id", id);
                    wrapper.put("value", status);
                    jsonArray.put(wrapper);
                }
            }
        } catch (JSONException e) {
            Log.w("JSON to StockChecks", "parse error");
        }
        return jsonArray;
    }

    /**
     * Replaces any existing extras entry. Publication fields map as key to external_id, title to
     * name, subtitle to trade_price and url to retail_price, the same order parseExtras reads them
     * back in. A null list writes an empty array.
     */
    public static void putExtras(JSONObject origin, ArrayList<Publication> publicationList) throws JSONException {
        JSONArray extrasList = new JSONArray();

        if(publicationList != null){
            for(Publication publication : publicationList){
                JSONObject wrapper = new JSONObject();

                wrapper.put("external_id", publication.getKey());
                wrapper.put("name", publication.getTitle());
                wrapper.put("trade_price", publication.getSubtitle());
                wrapper.put("retail_price", publication.getUrl());

                extrasList.put(wrapper);
            }
        }

        origin.put("extras", extrasList);
    }

    /**
     * A null array is replaced by an empty one, so extras is always present in origin after the
     * call.
     */
    public static void putExtrasArray(JSONObject origin, JSONArray extrasList) throws JSONException {
        if(extrasList == null){
            extrasList = new JSONArray();
        }
        origin.put("extras", extrasList);
    }

    /**
     * Sends only the map's keys, the image ids; the URL values are dropped. For a HashMap, such as
     * the one imageThumbs builds, the order of ids is unspecified.
     */
    private static void putImageIds(Map<String, String> attributes, JSONObject jsonObject) throws JSONException {
        JSONArray imageIds = new JSONArray();

        for(String key : attributes.keySet()){
            imageIds.put(key);
        }

        jsonObject.put("image_ids", imageIds);
    }

    /**
     * Sends only entries whose type equals CONTENT ignoring case. type, id, checked and comments
     * are required: a missing one throws and ends the loop, because the catch sits outside it, so
     * the checks gathered before that entry are returned.
     */
    private static JSONArray warrantyChecklistFromJson(JSONObject warrantyChecks){
        JSONArray jsonArray = new JSONArray();
        if(warrantyChecks == null)
            return jsonArray;

        try {
            JSONArray checks = warrantyChecks.optJSONArray("data_array");
            if(checks == null)
                return jsonArray;

            for(int i=0; i<checks.length(); i++){
                JSONObject jsonObject = checks.optJSONObject(i);
                if(jsonObject == null)
                    continue;

                String type = jsonObject.getString("type");
                if(!"CONTENT".equalsIgnoreCase(type))
                    continue;

                String key = jsonObject.getString("id");
                boolean isChecked = jsonObject.getBoolean("checked");
                // has_issue is optional and defaults to no fault.
                boolean isFault = jsonObject.optBoolean("has_issue", false);
                String comments = jsonObject.getString("comments");

                JSONObject wrapper = new JSONObject();

                wrapper.put("id", key);
                // Booleans are sent as the strings "1" and "0", not as JSON booleans.
                wrapper.put("checked", isChecked?"1":"0");
                wrapper.put("fault", isFault?"1":"0");
                wrapper.put("msg", comments);

                jsonArray.put(wrapper);
            }
        } catch (JSONException e) {
            Log.w("JSON to Warranty", "parse error");
        }
        return jsonArray;
    }

    /**
     * Returns the value, or an empty string when the key is missing or null and optional is true;
     * otherwise the JSONException is rethrown. optional is a boxed Boolean and is unboxed only
     * when the lookup fails.
     */
    public static String getStringField(JSONObject jsonObject, String key, Boolean optional) throws JSONException {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e){
            if(optional){
                return "";
            }
            throw e;
        }
    }

    /**
     * getInt also accepts numeric strings and truncates decimals, so "4.7" gives 4; a missing or
     * non-numeric value gives 0 when optional is true and otherwise rethrows.
     */
    public static int getIntField(JSONObject jsonObject, String key, Boolean optional) throws JSONException {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e){
            if(optional){
                return 0;
            }
            throw e;
        }
    }

    /**
     * Reshapes the stored vehicle record into the submission form: make and model become their
     * ids, list and description fields are removed, and offers, rating, notes and open_to_offers
     * are added from the summary. Deal, seller name and accident fields are added only when those
     * records are present and their checks pass.
     */
    private static JSONObject fillVehicleDetails(OnlineTrucksApplication context, JSONObject vehicleDetails, JSONObject summary, JSONObject accidentDetails, JSONObject accessories, JSONObject clientName, JSONObject deal, int inspectType) throws JSONException {
        // Defaults used when no summary record exists: offers and rating "0", notes empty,
        // open_to_offers "0".
        String val_offer = "0";
        String man_offer = "0";
        String over_all = "0";
        String veh_rating = "0";
        String submit = "0";
        String notes = "";
        if(summary != null){
            val_offer = summary.optString("manageroffer","0");
            man_offer = summary.optString("valuationoffer","0");
            over_all = summary.optString("overallowance","0");
            veh_rating = summary.optString("rating","0");
            // The boolean submit flag becomes "1" or "0" and is sent as open_to_offers below.
            submit = summary.optBoolean("submit", false)?"1":"0";
            notes = summary.optString("additionalnotes","");
        }

        // The ids are read before the removals below and written back under make and model, so the
        // record ends up holding ids where it held names; reading them after the removal would
        // give empty strings.
        String makeId = vehicleDetails.optString("make_id");
        String modelId = vehicleDetails.optString("model_id");

        vehicleDetails.remove("make_id");
        vehicleDetails.remove("make");
        vehicleDetails.remove("model_id");
        vehicleDetails.remove("model");
        vehicleDetails.remove("interior_desc");
        vehicleDetails.remove("exterior_color_desc");
        vehicleDetails.remove("interior_color_desc");
        vehicleDetails.remove("valid_checkin");
        vehicleDetails.remove("make_list");
        vehicleDetails.remove("model_list");
        vehicleDetails.remove("model_type_list");

        vehicleDetails.put("make", makeId);
        vehicleDetails.put("model", modelId);
        vehicleDetails.put("manager_offer", val_offer);
        vehicleDetails.put("over_allowance", over_all);
        vehicleDetails.put("valuator_offer", man_offer);

        // buy_in is kept only for inspection types 1 to 4; any other type removes it.
        if(inspectType != 4 && inspectType != 1 && inspectType != 3 && inspectType != 2)
            vehicleDetails.remove("buy_in");

        // Deal fields are added only when the DealerPrefs flag checked here is true and a deal
        // record exists.
        if(DealerPrefs.isShowGetworthOptions(context) && deal != null){
            vehicleDetails.put("deal_type", deal.optString("deal_type"));

            // -1 marks deal_done as absent, matching the -1 default that loadVehicleDetails reads,
            // so an unknown deal sends no deal_done at all.
            int dealDone = deal.optInt("deal_done", -1);
            if(dealDone != -1)
                vehicleDetails.put("deal_done", dealDone);
            vehicleDetails.put("total_value", deal.optString("total_value",""));

            vehicleDetails.put("deal_not_done_reason", deal.optString("reason"));
        }

        // Empty unless the accessories record has an additional entry.
        vehicleDetails.put("extra_accessories", (accessories != null) && accessories.has("additional") ? accessories.optString("additional") : "");
        vehicleDetails.put("vehicle_rating", veh_rating);
        vehicleDetails.put("summary_notes", notes);
        vehicleDetails.put("open_to_offers", submit);

        // seller_signature_name is set only when the client name record holds clientname;
        // otherwise any earlier value in the record stays.
        if(clientName != null && clientName.has("clientname")){
            vehicleDetails.put("seller_signature_name", clientName.optString("clientname"));
        }

        // Accident severity and details are sent only when had_accident is true; a missing flag
        // counts as false.
        if(accidentDetails != null && accidentDetails.optBoolean("had_accident", false)){
            vehicleDetails.put("accident_severity", accidentDetails.optString("severity"));
            vehicleDetails.put("accident_details", accidentDetails.optString("notes"));
        }

        return vehicleDetails;
    }

    /**
     * For example make "A" and model "B" give "A, B"; missing fields give ", ", and a null record
     * gives an empty string.
     */
    private static String makeModelText(JSONObject jsonObject) {
        if(jsonObject == null)
            return "";
        return jsonObject.optString("make") + ", " + jsonObject.optString("model");
    }

    /**
     * Rebuilds per-panel damage reports from the VEHICLE array of the server's damage object,
     * keyed by the panel_code segment after the first underscore. Panels whose segment starts with
     * F get one flag per truck wheel description key, all others one per damage description key,
     * and keys absent from the entry count as undamaged. Any JSONException returns null instead of
     * a partial map.
     */
    public static HashMap<String, DamageReport> parseDamageParts(JSONObject damageMap, Application context){
        int inspectType = DealerPrefs.getInspectionType(context);
        // Passes true to OptionLoader for inspection types 6 and 7, so the set of damage keys
        // depends on the stored inspection type.
        Set<String> damageTypes = OptionLoader.loadDamageDescriptions(context, inspectType == 6 || inspectType == 7).keySet();
        Set<String> truckWheelKeysList = OptionLoader.loadTruckWheelDescriptions(context).keySet();

        HashMap<String, DamageReport> parts = new HashMap<>();

        try {
            JSONArray vehicleDamages = damageMap.getJSONArray("VEHICLE");
            for(int i=0, length = vehicleDamages.length(); i<length; i++){
                JSONObject damagesList = vehicleDamages.getJSONObject(i);

                // An empty, "null" or "N/A" estimate counts as 0; the value is parsed as a float
                // and truncated, so "1500.75" gives 1500.
                String dmgReconStr = optTrimmedString(damagesList, "est_recon_amt");
                if(dmgReconStr.isEmpty())
                    dmgReconStr = "0";
                int reconAmt = Float.valueOf(dmgReconStr).intValue();
                String description = optTrimmedString(damagesList, "description");
                String damagesPartName = optTrimmedString(damagesList, "viewDamage_PartName");
                Map<String, String> imageThumbs = imageThumbs(damagesList);

                String panelCode = optTrimmedString(damagesList, "panel_code");
                // split("_")[1] takes the text between the first and second underscore: "P_F2"
                // gives "F2", and "P_F2_L" also gives "F2".
                String[] splt = panelCode.split("_");
                panelCode = splt[1];

                // The F test decides which key set the flags are built from.
                boolean isFront = (panelCode.startsWith("F"));

                HashSet<DamageItem> damages = new HashSet<>();
                if(isFront){
                    Set<String> wheels = truckWheelKeysList;
                    for(String key : wheels){
                        if(damagesList.has(key)){
                            // The stored flag is read as an int and only 1 means damaged.
                            int isDamaged = damagesList.getInt(key);
                            damages.add(new DamageItem(key, isDamaged==1));
                        }
                        else {
                            boolean isDamaged = false;
                            damages.add(new DamageItem(key, isDamaged));
                        }
                    }
                }else{
                    for(String key : damageTypes){
                        if(damagesList.has(key)){
                            int isDamaged = damagesList.getInt(key);
                            damages.add(new DamageItem(key, isDamaged==1));
                        }else {
                            boolean isDamaged = false;
                            damages.add(new DamageItem(key, isDamaged));
                        }
                    }
                }

                DamageReport vehicleDamage = new DamageReport(damagesPartName, description, reconAmt, damages,imageThumbs);
                // A later entry with the same panel code replaces the earlier report.
                parts.put(panelCode, vehicleDamage);
            }
        } catch (JSONException e) {
            return null;
        }

        return parts;
    }

    /**
     * Reverses putExtras; every entry must hold all four fields or a JSONException propagates to
     * the caller. A null array gives an empty list.
     */
    public static ArrayList<Publication> parseExtras(JSONArray extras) throws JSONException {
        ArrayList<Publication> publicationList = new ArrayList<>();
        if(extras != null){
            for (int i=0; i<extras.length(); i++){
                JSONObject extrasData = extras.getJSONObject(i);
                Publication publication = new Publication(extrasData.getString("external_id"), extrasData.getString("name"), extrasData.getString("trade_price"), extrasData.getString("retail_price"));

                publicationList.add(publication);
            }
        }
        return publicationList;
    }

    /**
     * Maps each image_id to its image_url. A missing image_thumbs array gives an empty map, a
     * malformed thumb stops the loop while keeping earlier ones, and a repeated id keeps the last
     * URL.
     */
    public static Map<String, String> imageThumbs(JSONObject singleArray) {
        Map<String, String> thumbUrls = new HashMap<>();
        try {
            JSONArray imageThumbs = singleArray.getJSONArray("image_thumbs");
            for (int j = 0; j < imageThumbs.length(); j++) {
                JSONObject imgThumb = imageThumbs.getJSONObject(j);
                String imageId = imgThumb.getString("image_id");
                String url = imgThumb.getString("image_url");
                thumbUrls.put(imageId, url);
            }
        } catch (JSONException e) {
            Log.w("JSON UTIL", "Error getting image URLS");
        }
        return thumbUrls;
    }

    /**
     * Splits the response into records keyed by the integer value of each top-level key, stores
     * evaluation_id in DealerPrefs, then runs two tasks in sequence: saving the records and then
     * copying the incomplete inspection for inspectId. callback gets false only when both tasks
     * succeed, and true when either one fails.
     */
    public static void saveEvaluation(Context context, CompletionCallback callback, JSONObject myJson, final long inspectId) {
        Map<Integer, JSONObject> allObjects = new HashMap<>();

        Iterator<String> keys = myJson.keys();
        while(keys.hasNext()) {
            try {
                String keyValue = keys.next();

                // evaluation_id and post_type are plain values, not section records, so they are
                // kept out of the map.
                if (keyValue.equals("evaluation_id") || keyValue.equals("post_type"))
                    continue;

                // A value that is not a JSON object throws here and is skipped with a log; the
                // remaining keys are still collected.
                JSONObject singleRecord = myJson.getJSONObject(keyValue);
                int recordType = Integer.parseInt(keyValue);
                allObjects.put(recordType, singleRecord);
            } catch (JSONException e) {
                Log.w("ERROR ON LOAD", "EXCEPTION ON ");
            }
        }

        // A failure to read the id is only logged; the records are still saved.
        if(myJson.has("evaluation_id")){
            try {
                String evalId = myJson.getString("evaluation_id");
                DealerPrefs.setValuationIdValue(context.getApplicationContext(), evalId);
            } catch (JSONException e) {
                Log.w("ERROR ON EVALID", "PLEASE INSPECT");
            }
        }

        // The copier is started only from the save's success callback, so a failed save skips the
        // copy and reports true straight away.
        final MainThreadTaskRunner runner = new MainThreadTaskRunner();
        runner.execute(new SaveProgressTask(context, allObjects), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                runner.execute(new IncompleteInspectionCopier(context, inspectId), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        callback.onComplete(false);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callback.onComplete(true);
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                callback.onComplete(true);
            }
        });
    }

    /**
     * Loads without a driver list, so no record 16 is written.
     */
    public static void loadVehicle(OnlineTrucksApplication context, JSONObject myObj, final CompletionCallback callback) {
        loadVehicleDetails(context, myObj, null, callback);
    }

    /**
     * Rebuilds the local section records from one server evaluation for editing. Each section is
     * read in its own try block, so a failing section only sets failed and the others are still
     * saved. All records go to SaveProgressTask in one call; callback.onComplete receives failed,
     * or true if the save itself fails.
     */
    public static void loadVehicleDetails(OnlineTrucksApplication context, JSONObject myObj, JSONArray drivers, final CompletionCallback callback) {
        Map<Integer, JSONObject> allRecords = new HashMap<>();
        // Filled from the first mechanical damage whose key equals the vehicle spec code and later
        // stored in the spare keys record; both stay empty when ENGINE is absent or holds no such
        // key.
        String reconEst = "";
        String reconAmt = "";
        boolean failed = false;
        String vehicleType = "";
        try{
            // Stored before anything else is parsed, so even a failed load leaves DealerPrefs
            // holding this vehicle's id.
            DealerPrefs.setValuationIdValue(context, optTrimmedString(myObj, "vehicleid"));

            vehicleType = optTrimmedString(myObj, "vehicle_type");
            String mmCode = stripLeadingZero(optTrimmedString(myObj, "mmcode"));

            String model = optTrimmedString(myObj, "model");
            String make = optTrimmedString(myObj, "make");
            String model_type = optTrimmedString(myObj, "model_type");
            String reg_no = optTrimmedString(myObj, "reg_no");
            String year = optTrimmedString(myObj, "year");
            String mileage = optTrimmedString(myObj, "mileage");
            String vinNumber = optTrimmedString(myObj, "vin_no");
            String engine_no = optTrimmedString(myObj, "engine_no");
            String exterior_colour = optTrimmedString(myObj, "exterior_colour");
            String interior_type = optTrimmedString(myObj, "interior_type");
            String interior_colour = optTrimmedString(myObj, "interior_colour");
            String serviceRemarks = optTrimmedString(myObj, "service_history_comments");
            String serviceHistory = optTrimmedString(myObj, "service_history");
            String serviceBook = optTrimmedString(myObj, "service_book");
            String province = optTrimmedString(myObj, "province");
            String salesConsultant = optTrimmedString(myObj, "sales_consultantid");
            // accident stays null when the field is absent, so no record 18 is written; a
            // non-numeric value throws and fails the whole vehicle block.
            Boolean accident = null;
            if(myObj.has("accident")){
                int acc = myObj.getInt("accident");
                accident = acc==1;
            }

            String accidentComments = optTrimmedString(myObj, "accident_comments");

            String accidentSeverity = optTrimmedString(myObj, "accident_severity");

            String wheelConfig = optTrimmedString(myObj, "wheel_config");
            String fleetNum =  optTrimmedString(myObj, "fleet_no");
            String assetType =  optTrimmedString(myObj, "asset_type");

            // A missing or non-numeric buy_in reads as 0 and so as false.
            int buyIn_int =  myObj.optInt("buy_in");
            boolean buyIn =  (buyIn_int == 1);

            // -1 marks the field as absent and gives null rather than false, keeping unknown apart
            // from inactive.
            int warrant =myObj.optInt("warranty_active", -1);
            Boolean warrantyActive = (warrant == -1) ? null : warrant == 1;
            int service = myObj.optInt("service_plan_active", -1);
            Boolean servicePlanActive = (service == -1) ? null : service == 1;

            if(accident != null){
                JSONObject accidentInfo = SummaryParser.accidentToJson(accident, accidentSeverity, accidentComments);
                allRecords.put(18, accidentInfo);
            }

            // Make, model, interior type and both colours are passed with the same text in both
            // halves of each pair, since the server object supplies only one value for each.
            SongDetails songDetails = new SongDetails(vehicleType, year, new Pair<String, String>(make, make), new Pair<String, String>(model, model), mmCode,
                    model_type, wheelConfig, new TitledValue(interior_type, interior_type), new TitledValue(exterior_colour, exterior_colour),
                    new TitledValue(interior_colour, interior_colour), province, salesConsultant, serviceHistory, serviceBook,
                    reg_no, mileage, vinNumber, engine_no, fleetNum, "", "", "", serviceRemarks, "", null,
                    buyIn);
            songDetails.setLikedAndSaved(warrantyActive, servicePlanActive);
            if(!assetType.isEmpty()){
                songDetails.setSummary(assetType);
            }

            //vehicle details
            JSONObject vehicleDetails = SummaryParser.vehicleToJson(songDetails);
            allRecords.put(1, vehicleDetails);

            //deal info
            if(DealerPrefs.isShowGetworthOptions(context)) {
                // A deal marked not done with no reason is reset to null below.
                Boolean dealDone = null;
                int done_int =  myObj.optInt("deal_done", -1);
                if(done_int != -1) {
                    dealDone = done_int == 1;
                }
                String reason = optTrimmedString(myObj, "deal_not_done_reason");
                String deal_type = optTrimmedString(myObj, "deal_type");
                String total_value = optTrimmedString(myObj, "total_value");
                // A total_value that does not parse as a number is sent on as an empty string.
                try{
                    Double.parseDouble(total_value);
                }catch (NumberFormatException e){
                    total_value = "";
                }
                if(dealDone != null && !dealDone && reason.isEmpty())
                    dealDone =  null;

                JSONObject deal = SummaryParser.dealToJson(dealDone, reason, deal_type, total_value);
                allRecords.put(19, deal);
            }

            // only reached when the vehicle details above were read without error
            try{
                // Its own inner catch ignores failures, so record -2 can be missing without
                // marking the load as failed.
                MeasureRecord measureRecord = new MeasureRecord(year, vehicleType, mmCode, vinNumber, engine_no, reg_no, mileage, "");
                if(DealerPrefs.isShowGetworthOptions(context)){
                    //deal info section
                    Double forticash = myObj.optDouble("forticash",0.0);
                    Double ttp = myObj.optDouble("ttp",0.0);
                    Double settlement_price = myObj.optDouble("settlement_price",0.0);

                    // Same normalisation as the deal block above: not done without a reason
                    // becomes null.
                    Boolean dealDone = null;
                        int done_int = myObj.optInt("deal_done", -1);
                        if (done_int != -1) {
                            dealDone = done_int == 1;
                        }

                    String reason = optTrimmedString(myObj, "deal_not_done_reason");

                        if (dealDone != null && !dealDone && reason.isEmpty())
                            dealDone = null;
                    measureRecord.setMeasures(forticash, ttp, settlement_price, dealDone);
                }
                JSONObject measureRecordJson = SummaryParser.vehicleInfoToJson(measureRecord);
                allRecords.put(-2, measureRecordJson);
            } catch (JSONException ignored){
            }
        }catch (JSONException e){
            Log.w("JSON ERROR", "An error occurred while trying to retrieve vehicle details for editing."+e.getMessage());
            // Records put before the error stay in allRecords and are still saved.
            failed = true;
        }

        try {

            // Record 16 is written only for a non-empty drivers array; non-object entries are
            // skipped.
            if(drivers != null && drivers.length() != 0){
            ArrayList<Reference> list = new ArrayList<>();
                for(int j=0; j<drivers.length(); j++){
                    JSONObject sinDriver = drivers.optJSONObject(j);
                    if(sinDriver == null) continue;
                    String id = sinDriver.optString("approved_driver_id");
                    String name = sinDriver.optString("firstname");
                    String surname = sinDriver.optString("lastname");
                    Reference reference = new Reference(id, name, surname);
                    list.add(reference);
                }
                // Only the driver list is set; the other Catalog fields are null.
                JSONObject driverObj = SummaryParser.inspectionToJson(new Catalog(null, list, null));
                allRecords.put(16, driverObj);
            }
        }catch (JSONException e){
            Log.w("JSON ERROR", "An error occurred while trying to retrieve vehicle details for editing."+e.getMessage());
            failed = true;
        }

        try {
            //accessories
            List<TitledValue> accessList = new LinkedList<>();
            // Each accessory needs both id and description; a missing one aborts this block, so
            // record 2 is not written at all and failed is set.
            if(myObj.has("accessories")){
                JSONArray json = myObj.optJSONArray("accessories");
                int length;
                if(json != null && (length = json.length()) > 0){
                    for (int i=0; i<length; i++){
                        JSONObject allObjects = json.getJSONObject(i);
                        String id = allObjects.getString("id");
                        String value = allObjects.getString("description");
                        TitledValue titledValue = new TitledValue(id, value);
                        accessList.add(titledValue);
                    }
                }
            }
            // Record 2 is written even with no accessories, holding an empty list and the extra
            // text.
            String extraAccessories = optTrimmedString(myObj, "extra_accessories");
            JSONObject accObj = SummaryParser.accessoriesToJson(accessList, extraAccessories);
            allRecords.put(2, accObj);
        } catch (JSONException e) {
            Log.w("JSON ERROR", "An error occurred while trying to retrieve accessory details for editing."+e.toString());
            failed = true;
        }

        try {
            //extras
            JSONObject selectedExtras = new JSONObject();
            // Record 20 is always written, with an empty extras array when the server sent none.
            JSONArray json = myObj.optJSONArray("extras");
            putExtrasArray(selectedExtras, json);
            allRecords.put(20, selectedExtras);
        } catch (JSONException e) {
            Log.w("JSON ERROR", "An error occurred while trying to retrieve f accessory details for editing."+e.toString());
            failed = true;
        }

        // Computed from vehicleType, which stays empty if the vehicle block failed before reading
        // it.
        String vehicleSpecCode = UiHelper.getVehicleSpecCode(vehicleType);
        if(myObj.has("damage")){
            JSONObject mechDamages = myObj.optJSONObject("damage");
            if(mechDamages != null) {
                //vehicle damages
                try {
                    HashMap<String, DamageReport> damageMap = parseDamageParts(mechDamages, context);
                    // parseDamageParts returns null on any parse error, so record 3 is then
                    // skipped without setting failed.
                    if (damageMap != null) {
                        JSONObject selDamages = SummaryParser.damagesToJson(damageMap, null);
                        allRecords.put(3, selDamages);
                    }
                } catch (JSONException e) {
                    failed = true;
                }

                // ENGINE holds groups keyed by name, each holding parts keyed by part code; group
                // keys are lower-cased to match the keys buildEngineDamage writes back.
                if (mechDamages.has("ENGINE")) {
                    try {
                        HashMap<String, HashMap<String, Tile>> allDamages = new HashMap<>();
                        JSONObject singleDamage;
                        JSONObject engineObj = mechDamages.getJSONObject("ENGINE");
                        Iterator<String> keys = engineObj.keys();
                        boolean mechDamageSet = false;
                        while (keys.hasNext()) {
                            String key = keys.next();
                            singleDamage = engineObj.getJSONObject(key);

                            Iterator<String> keys1 = singleDamage.keys();
                            HashMap<String, Tile> singleDamageMap = new HashMap<>();
                            while (keys1.hasNext()) {
                                String key1 = keys1.next();
                                JSONObject damagePartObj = singleDamage.getJSONObject(key1);

                                String desc = optTrimmedString(damagePartObj, "option_name");
                                String reconAmt1 = optTrimmedString(damagePartObj, "est_recon_amt");
                                // An empty estimate stays empty; otherwise it is truncated to
                                // whole units, so "2500.9" becomes "2500".
                                if (reconAmt1.trim().isEmpty()) {
                                    reconAmt1 = "";
                                } else {
                                    int recItem = Float.valueOf(reconAmt1).intValue();
                                    reconAmt1 = Integer.toString(recItem);
                                }
                                String revDesc = optTrimmedString(damagePartObj, "description");
                                Map<String, String> attributes = imageThumbs(damagePartObj);

                                singleDamageMap.put(key1, new Tile(key1, desc, revDesc, reconAmt1, attributes, true));
                                // Only the first matching part sets the spare keys values; later
                                // matches are ignored.
                                if(!mechDamageSet && key1.equals(vehicleSpecCode)){
                                    reconEst = reconAmt1;
                                    reconAmt = revDesc;
                                    mechDamageSet = true;
                                }
                            }
                            allDamages.put(key.toLowerCase(), singleDamageMap);
                        }
                        JSONObject obj = SummaryParser.mechDamagesToJson(allDamages);
                        allRecords.put(4, obj);
                    } catch (JSONException e) {
                        Log.w("JSON ERROR", "An error occurred while trying to retrieve mech damage details for editing.");
                        failed = true;
                    }
                }
            }
        }

        try{
            //Spare keys
            JSONObject spareKeys = myObj.optJSONObject("spare_keys");
            // Record -1 is written only when spare_keys is an object; missing key_id gives an
            // empty string.
            if(spareKeys != null){
                String spareKeyId = optTrimmedString(spareKeys, "key_id");
                InspectionAnswers spareKeysModel = new InspectionAnswers(spareKeyId, reconEst, reconAmt);
                JSONObject spareKeysObj = SummaryParser.reconInfoToJson(spareKeysModel);
                allRecords.put(-1, spareKeysObj);
            }
        }catch (JSONException e){
            Log.w("JSON ERROR", "An error occurred while trying to retrieve vehicle details for editing."+e.getMessage());
            failed = true;
        }

        //fill the overall summary
        try {
            // Each offer keeps empty as empty and otherwise is truncated to a whole number:
            // "125000.50" becomes "125000".
            String valuationOffer = optTrimmedString(myObj, "valuator_offer");
            if(valuationOffer.trim().isEmpty())
                valuationOffer = "";
            else{
                int valInt = Float.valueOf(valuationOffer).intValue();
                valuationOffer = Integer.toString(valInt);
            }
            String manageOffer = optTrimmedString(myObj, "manager_offer");

            if(manageOffer.trim().isEmpty())
                manageOffer = "";
            else {
                int maninInt = Float.valueOf(manageOffer).intValue();
                manageOffer = Integer.toString(maninInt);
            }

            String overAllowance = optTrimmedString(myObj, "over_allowance");

            if(overAllowance.trim().isEmpty())
                overAllowance = "";
            else{
                int oAInt = Float.valueOf(overAllowance).intValue();
                overAllowance = Integer.toString(oAInt);
            }

            // A missing or non-numeric rating reads as 0 because the field is marked optional.
            int veh_rating = getIntField(myObj, "vehicle_rating", true);

            // The summary starts with empty notes and the send-to-trade default from DealerPrefs,
            // not a value from the server.
            Signatory summaryModel = new Signatory(valuationOffer, manageOffer,
                    overAllowance, "", veh_rating, DealerPrefs.isSendToTradeDefault(context));
            JSONObject summaryObj = SummaryParser.summaryToJson(summaryModel);
            allRecords.put(6, summaryObj);
        }catch (JSONException e){
            Log.w("JSON ERROR", "An error occurred while trying to retrieve summary details for editing.");
            failed = true;
        }

        //customer signature
        try{
            String first_name = optTrimmedString(myObj, "customer_firstname");
            String last_name = optTrimmedString(myObj, "customer_lastname");

            String customer_idnumber = optTrimmedString(myObj, "customer_idnumber");
            String customer_cell = optTrimmedString(myObj, "customer_cell");
            String customer_email = optTrimmedString(myObj, "customer_email");

            CustomerData modelSignature = new CustomerData(customer_idnumber, first_name, last_name, customer_cell, null,
                    null, null, null, customer_email, null, null, false);
            JSONObject jsonObjectSign = SummaryParser.driverToJson(modelSignature);
            allRecords.put(9, jsonObjectSign);

            // First and last names are joined with one space, so both missing gives " ".
            JSONObject clientName = SummaryParser.clientNameToJson(first_name+" "+last_name);
            allRecords.put(7, clientName);
        }catch (JSONException e){
            Log.w("JSON ERROR", "An error occurred while trying to retrieve customer details for editing.");
            failed = true;
        }

        // Copied into a final local so the anonymous callback can read it.
        final boolean finalFailed = failed;
        new MainThreadTaskRunner().execute(new SaveProgressTask(context, allRecords), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onComplete(finalFailed);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onComplete(true);
            }
        });
    }

    /**
     * Missing keys give an empty string through optString, and the texts "null" and "N/A" after
     * trimming also become empty, so callers treat all three as absent: "  N/A " gives "". json
     * must not be null.
     */
    public static String optTrimmedString(JSONObject json, String key){
        String val = json.optString(key).trim();
        if(val.equals("null") || val.equals("N/A"))
            val = "";
        return val;
    }

    /**
     * Builds the list model for one evaluation; every string goes through optTrimmedString, so
     * missing fields become empty strings rather than null.
     */
    public static RecordDetails parseEvaluation(Context context, JSONObject myObj){
        String id = optTrimmedString(myObj, "evalutionid");
        String trackNum = "";
        // The tracking number is read only when the DealerPrefs flag checked here is true;
        // otherwise it stays empty.
        if(DealerPrefs.isShowGetworthOptions(context)){
            trackNum = optTrimmedString(myObj, "tracking_number");
        }
        String type = optTrimmedString(myObj, "vehicle_type");
        String make = optTrimmedString(myObj, "make");
        String model = optTrimmedString(myObj, "model");
        String mdType = optTrimmedString(myObj, "model_type");
        String year = optTrimmedString(myObj, "year");
        String mmCode = stripLeadingZero(optTrimmedString(myObj, "mmcode"));

        String regNumber = optTrimmedString(myObj, "reg_no");
        String exteriorColor = optTrimmedString(myObj, "exterior_colour");
        String spareKeys = optTrimmedString(myObj, "spare_key");
        boolean hadAccident = false;
        boolean accident = false;
        String severity = "";
        String comments = "";
        // hadAccident means the field holds a number other than -1, and accident means it is 1; an
        // absent or non-numeric field reads as -1 and leaves both false.
        if (myObj.optInt("accident", -1) != -1) {
            hadAccident = true;
            accident = myObj.optInt("accident", 0) == 1;
            comments = optTrimmedString(myObj, "accident_comments");
            severity = optTrimmedString(myObj, "accident_severity");
        }

        String salesConsult = optTrimmedString(myObj, "sales_consultant");
        String interested = optTrimmedString(myObj, "interested_in");
        String engine_no = optTrimmedString(myObj, "engine_no");
        String vinNumber = optTrimmedString(myObj, "vin_no");
        String mileage = optTrimmedString(myObj, "mileage");

        // A mileage of "0" is shown as blank.
        if(mileage.equals("0")){
            mileage = "";
        }

        String province = optTrimmedString(myObj, "province");
        String custFName = optTrimmedString(myObj, "customer_firstname");
        String custLName = optTrimmedString(myObj, "customer_lastname");
        String custAddress = optTrimmedString(myObj, "customer_address");
        String custIdNo = optTrimmedString(myObj, "customer_idnumber");
        String custCell = optTrimmedString(myObj, "customer_cell");
        String custEmail = optTrimmedString(myObj, "customer_email");
        String custProvince = optTrimmedString(myObj, "customer_province");

        String interior_type = optTrimmedString(myObj, "interior_type");
        String interior_color = optTrimmedString(myObj, "interior_colour");
        String overallowance = optTrimmedString(myObj, "over_allowance");
        String serviceHistory = optTrimmedString(myObj, "service_history");
        String serviceBook = optTrimmedString(myObj, "service_book");
        String extraAccessories = optTrimmedString(myObj, "extra_accessories");
        String fleetNum = optTrimmedString(myObj, "company_name");
        String deal_type = optTrimmedString( myObj, "deal_type");
        int buyIn_int =  myObj.optInt("buy_in");
        boolean buyIn =  (buyIn_int == 1);

        Double forticash = myObj.optDouble("forticash",0.0);
        Double ttp = myObj.optDouble("ttp",0.0);
        Double settlement_price = myObj.optDouble("settlement_price",0.0);

        // Extras are handed over as JSON text, "[]" when the server sent none.
        JSONArray myExtras = myObj.optJSONArray("extras");
        if(myExtras == null)
            myExtras = new JSONArray();

        RecordDetails item=  new RecordDetails(id, trackNum, type, make, model, mdType, year, mmCode, regNumber, exteriorColor,
                spareKeys, hadAccident, accident, severity, comments, salesConsult, interested, engine_no, vinNumber, mileage,
                province, custFName, custLName, custAddress, custIdNo, custCell, custEmail, custProvince, interior_type, interior_color,
                overallowance, serviceHistory, serviceBook, extraAccessories, fleetNum, buyIn, deal_type, forticash,
                ttp, settlement_price, myExtras.toString());
        return item;
    }

    /**
     * Builds a checkout entry; every field goes through optTrimmedString, so missing values become
     * empty strings.
     */
    public static CheckoutItem parseCustomer(JSONObject myObj){
        String id = optTrimmedString(myObj, "id");
        String status = optTrimmedString(myObj, "status");
        String person_id = optTrimmedString(myObj, "person_id");

        String custFName = optTrimmedString(myObj, "customer_firstname");
        String custLName = optTrimmedString(myObj, "customer_lastname");

        String custIdNo = optTrimmedString(myObj, "customer_idnumber");
        String stock_id = optTrimmedString(myObj, "stock_inventory_id");

        String make = optTrimmedString(myObj, "make");
        String model = optTrimmedString(myObj, "model");
        String model_type = optTrimmedString(myObj, "model_type");
        String vin_no = optTrimmedString(myObj, "vin_no");
        String reg_no = optTrimmedString(myObj, "reg_no");

        String selected_reason_id = optTrimmedString(myObj, "reason_id");
        String selected_reason = optTrimmedString(myObj, "reason");

        String address = optTrimmedString(myObj, "customer_address");
        String cell = optTrimmedString(myObj, "customer_cell");
        String preferred_com = optTrimmedString(myObj, "preferred_com");
        String email = optTrimmedString(myObj, "customer_email");

        return new CheckoutItem(id,status,person_id,custFName,custLName,custIdNo,address,cell,email,
                stock_id, make, model, model_type, vin_no, reg_no, selected_reason_id, selected_reason,
                preferred_com);


    }

    /**
     * Loads all stored records and builds the submission object from whichever sections exist. The
     * vehicle part comes from record 1 when present, with spare keys and extras; otherwise from
     * record 12 trimmed with the summary; with neither, vehicle_details is left out and the title
     * is empty. Any JSONException reports the resource message submit_gen_json, and a load failure
     * reports submit_gen_db.
     */
    public static void submitVehicleEvaluation(final OnlineTrucksApplication context, final SubmissionPayload payload, final SubmitCallback callback) {
        new MainThreadTaskRunner().execute(new LoadProgressTask2(context), new ResultCallback<Map<Integer, JSONObject>>() {
            @Override
            public void onSuccess(Map<Integer, JSONObject> result) {
                try {
                    JSONObject json = new JSONObject();
                    int inspectType = DealerPrefs.getInspectionType(context);
                    String postType = Integer.toString(inspectType);
                    // The inspection type is sent as text and also returned to the callback as its
                    // third argument.
                    json.put("post_type", postType);

                    String evaluationid = DealerPrefs.getValuationId(context);
                    json.put("evaluation_id", evaluationid);

                    String evalutionTitle;

                    // Record 12 is used only when record 1 is missing; when both exist record 1
                    // wins.
                    if (!result.containsKey(1) && result.containsKey(12)) {
                        evalutionTitle = vehicleDescription(result.get(12));
                        JSONObject dealSummary = dealSummary(result.get(12), result.get(6));
                        json.put("vehicle_details", dealSummary);
                    } else if (result.containsKey(1)) {
                        if (result.containsKey(-1)) {
                            JSONObject spareKeys = spareKeysJson(result.get(-1));
                            json.put("spare_key_details", spareKeys);
                        }

                        evalutionTitle = vehicleDescription(result.get(1));
                        // Missing records reach fillVehicleDetails as null, which it handles by
                        // using defaults or leaving out those fields.
                        JSONObject vehicleDetails = vehicleDetails(context, result.get(1), result.get(6), result.get(18), result.get(2), result.get(7), result.get(19), inspectType);
                        JSONObject extras = result.get(20);
                        // The extras array comes from record 20, or is empty when that record is
                        // missing.
                        putExtrasArray(vehicleDetails, (extras != null) ? extras.optJSONArray("extras") : null);
                        json.put("vehicle_details", vehicleDetails);
                    } else {
                        evalutionTitle = "";
                    }
                    //customer details
                    if(result.containsKey(9)){
                        JSONObject customerDet = withoutScanDone(result.get(9));
                        // Guards the case where record 9 is stored as null.
                        if (customerDet != null)
                            json.put("customer_details", customerDet);
                    }
                    // Always sent; when record 2 is missing the array is empty.
                    JSONArray accessories = accessoryIdsOf(result.get(2));
                    json.put("accessories", accessories);

                    if(result.containsKey(3)){
                        // Vehicle type and inspection type are read again from DealerPrefs; the
                        // vehicle type must not be null because buildDamages lower-cases it.
                        JSONObject damages1 = damageDetails(result.get(3), DealerPrefs.getVehicleType(context), DealerPrefs.getInspectionType(context));
                        json.put("damage_details", damages1);
                    }

                    if(result.containsKey(4)){
                        JSONObject engineDamages =engineDamageDetails(result.get(4), DealerPrefs.getInspectionType(context));
                        json.put("engine_damage_details", engineDamages);
                    }

                    //warranty checklist
                    if(result.containsKey(14)){
                        JSONArray warrantyCheckList = warrantyChecklist(result.get(14));
                        json.put("warranty_checklist", warrantyCheckList);
                    }

                    // The stored record must hold selected_driver, or the whole submission fails
                    // with the JSON error message.
                    if (result.containsKey(16)) {
                        addChecklist(json, result.get(16));
                    }

                    //capture location
                    if(payload != null){
                        JSONObject locationObject = new JSONObject();
                        locationObject.put("latitude", payload.getLatitude());
                        locationObject.put("longitude", payload.getLongitude());
                        locationObject.put("accuracy", payload.getAccuracy());

                        json.put("location", locationObject);
                    }
                    // Reached only when every step above succeeded; any JSONException skips
                    // onReady and goes to onFailure instead.
                    callback.onReady(json, evalutionTitle, postType);
                } catch (JSONException e) {
                    callback.onFailure(context.getString(R.string.submit_gen_json));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(context.getString(R.string.submit_gen_db));
            }
        });
    }
}

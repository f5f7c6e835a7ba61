/*
 * Converts between the app's model objects and the JSON objects that hold each part of a vehicle
 * evaluation: vehicle details, inspection checks and drivers, body and mechanical damages,
 * checklist, accessories, accident, deal, loan and driver data. Most parts come as a pair, a
 * parseX method that reads a JSONObject into a model and an xToJson method that writes the model
 * back under the same keys, so a key renamed on one side must be renamed on the other. All methods
 * are static and share no state. The private helpers putIfPresent, imagesToJson,
 * reasonsToJsonArray and jsonArrayToReasons are reused across pairs. Parsers differ in how they
 * handle failure: some return null, some return an empty collection, and some skip only the bad
 * entry.
 */
package app.util;

import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AccidentInfo;
import app.model.Block;
import app.model.Catalog;
import app.model.CustomerData;
import app.model.DamageItem;
import app.model.DamageReport;
import app.model.DealInfo;
import app.model.Episode;
import app.model.InspectionAnswers;
import app.model.MeasureRecord;
import app.model.Publication;
import app.model.Reference;
import app.model.Section;
import app.model.Signatory;
import app.model.SongDetails;
import app.model.Tile;
import app.model.TitledValue;

public class SummaryParser {

    /**
     * Reads the three recon fields with optString, so a missing key becomes an empty string rather
     * than an error, and only a null object yields null. reconInfoToJson writes the same three
     * keys.
     */
    public static InspectionAnswers parseReconInfo(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        String keyId = jsonObject.optString("key_id");
        String recon = jsonObject.optString("recon");
        String notes = jsonObject.optString("notes");

        return new InspectionAnswers(keyId, recon, notes);
    }

    /**
     * Builds a Catalog from the "checks" array, the "drivers" array and an optional
     * "selected_driver" object. A missing array only gives an empty list. Any hard read that fails
     * abandons the whole catalog and returns null: a check without a numeric "type", an array
     * entry that is not an object, or a selected driver lacking "name" or "surname".
     */
    public static Catalog parseInspection(JSONObject jsonObject) {

        if (jsonObject != null) {

            ArrayList<Section> sections = new ArrayList<>();
            ArrayList<Reference> references;

            try {
                // optJSONArray returns null when the key is absent or is not an array, so a
                // catalog with no checks still parses, with an empty section list.
                JSONArray checks = jsonObject.optJSONArray("checks");
                if (checks != null) {
                    for (int i = 0; i < checks.length(); i++) {
                        JSONObject check = checks.getJSONObject(i);
                        String id = check.optString("id");
                        String desc = check.optString("desc");
                        // type is the one required field of a check, read with getInt. org.json
                        // coerces a numeric string such as "2" to 2, but a missing or non-numeric
                        // value throws and ends the whole parse.
                        int type = check.getInt("type");
                        JSONArray options = check.optJSONArray("options");

                        // Options keep their array order. A check with no options array gets an
                        // empty list, and inspectionToJson then leaves "options" out instead of
                        // writing an empty array.
                        ArrayList<String> optionsItems = new ArrayList<>();
                        if (options != null) {
                            for (int j = 0; j < options.length(); j++) {
                                optionsItems.add(options.getString(j));
                            }
                        }

                        String value = check.optString("value");

                        // The Section constructor takes type first, then id and desc.
                        // inspectionToJson reads them back through getPosition, getTitle and
                        // getSubtitle.
                        sections.add(new Section(type, id, desc, optionsItems, value));
                    }
                }

                references = new ArrayList<>();
                JSONArray drivers = jsonObject.optJSONArray("drivers");
                if (drivers != null) {
                    for (int i = 0; i < drivers.length(); i++) {
                        JSONObject obj = drivers.getJSONObject(i);
                        String id = obj.optString("id");
                        String name = obj.optString("name");
                        String surname = obj.optString("surname");
                        references.add(new Reference(id, name, surname));
                    }
                }

                // current stays null when no driver was chosen. Unlike the entries of the driver
                // list, the selected driver's name and surname are required.
                Reference current = null;
                JSONObject selectedDriver = jsonObject.optJSONObject("selected_driver");
                if (selectedDriver != null) {
                    String id = selectedDriver.optString("id");
                    String name = selectedDriver.getString("name");
                    String surname = selectedDriver.getString("surname");
                    current = new Reference(id, name, surname);
                }

                Catalog catalog = new Catalog(sections, references, current);
                return catalog;

            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The offers and notes are optional strings, but "rating" and "submit" are required. If either
     * is missing or has the wrong type, a warning is logged and null is returned. summaryToJson
     * writes "submit" from isSendToTrade.
     */
    public static Signatory parseSummary(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        try {
            String valuationOffer = jsonObject.optString("valuationoffer");
            String managerOffer = jsonObject.optString("manageroffer");
            String overAllowance = jsonObject.optString("overallowance");
            String additionalNotes = jsonObject.optString("additionalnotes");
            int rating = jsonObject.getInt("rating");
            boolean submit = jsonObject.getBoolean("submit");

            return new Signatory(valuationOffer,
                    managerOffer,
                    overAllowance,
                    additionalNotes,
                    rating,
                    submit);

        } catch (JSONException e) {
            Log.w("PARSE ERROR", "ERROR WHILE TRYING TO DECOMPILE SUMMARY DATA");
            return null;
        }
    }

    /**
     * Turns the stored vehicle object into a SongDetails. Only "vehicle_type" is required at the
     * top level. Every other scalar is read with optString, optInt or optBoolean and defaults to
     * "", 0 or false. Optional groups are applied after construction, and only when present: the
     * warranty and service plan flags, the asset type, the stock and papers details, the buying
     * interest, and the make, model and model-type lists. Their setters are not called for records
     * that lack them.
     */
    public static SongDetails parseVehicle(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        try {
            // getString throws when the type is missing, which sends the whole parse to the catch
            // and returns null.
            String type = jsonObject.getString("vehicle_type");

            //truck config
            String truckConfig = jsonObject.optString("truck_configuration");
            //fleet number
            String fleetNo = jsonObject.optString("fleet_number");

            String consultantId = jsonObject.optString("sales_consultant_id");
            String province = jsonObject.optString("province");
            String year = jsonObject.optString("year");
            String make = jsonObject.optString("make");
            String model = jsonObject.optString("model");
            String modelType = jsonObject.optString("model_type");
            String mmCode = jsonObject.optString("mmcode");
            String regNo = jsonObject.optString("reg_no");
            String mileage = jsonObject.optString("mileage");
            String vinNo = jsonObject.optString("vin_no");
            String engineNo = jsonObject.optString("engine_no");
            String interiorType = jsonObject.optString("interior_type");
            String exteriorType = jsonObject.optString("exterior_color");
            String tradePrice = jsonObject.optString("trade_price");
            String retailPrice = jsonObject.optString("retail_price");
            String newPrice = jsonObject.optString("new_price");
            String serviceComment = jsonObject.optString("service_comments");
            String expiryDate = jsonObject.optString("license_expiry_date");
            String makeId = jsonObject.optString("make_id");
            String modelId = jsonObject.optString("model_id");
            String interiorDesc = jsonObject.optString("interior_desc");
            String exteriorDesc = jsonObject.optString("exterior_color_desc");
            String interiorColor = jsonObject.optString("interior_color");
            String interiorColorDesc = jsonObject.optString("interior_color_desc");
            String serviceHistory = jsonObject.optString("service_history");
            String serviceBook = jsonObject.optString("service_book");
            String returnDate = jsonObject.optString("return_date");
            String fuel = jsonObject.optString("fuel");
            String reservePrice = jsonObject.optString("reserve_price");
            String stockNumber = jsonObject.optString("stock_no");
            String natis = jsonObject.optString("natis");
            String papers = jsonObject.optString("papers");
            String interestedInBuying = jsonObject.optString("interested_in_buying");
            String settlementAmount = jsonObject.optString("settlement_amount");
            //buyer
            boolean isBuyer = false;
            // vehicleToJson stores buy_in as 1 or 0. Any other value leaves isBuyer false, and so
            // does a missing key, because optInt gives 0.
            int buyer = jsonObject.optInt("buy_in");
            if (buyer == 1) {
                isBuyer = true;
            }

            // make and model are carried as (id, name) pairs, and the three interior and exterior
            // attributes as TitledValue (code, description). vehicleToJson splits them back into
            // separate keys such as make_id and interior_desc.
            SongDetails songDetails = new SongDetails(type,
                    year,
                    new Pair<String, String>(makeId, make),
                    new Pair<String, String>(modelId, model),
                    mmCode,
                    modelType,
                    truckConfig,
                    new TitledValue(interiorType, interiorDesc),
                    new TitledValue(exteriorType, exteriorDesc),
                    new TitledValue(interiorColor, interiorColorDesc),
                    province,
                    consultantId,
                    serviceHistory,
                    serviceBook,
                    regNo,
                    mileage,
                    vinNo,
                    engineNo,
                    fleetNo,
                    newPrice,
                    tradePrice,
                    retailPrice,
                    serviceComment,
                    expiryDate,
                    returnDate,
                    isBuyer);

            // Each flag becomes a tri-state Boolean that is null when the key is absent, so an
            // unanswered flag stays distinct from "no". For example, "warranty_active": 1 gives
            // TRUE and 0 gives FALSE. vehicleToJson writes the strings "1" and "0", which getInt
            // accepts. A present but non-numeric value throws and fails the whole parse.
            songDetails.setLikedAndSaved(
                    (jsonObject.has("warranty_active")) ? Boolean.valueOf(jsonObject.getInt("warranty_active") == 1) : null,
                    (jsonObject.has("service_plan_active")) ? Boolean.valueOf(jsonObject.getInt("service_plan_active") == 1) : null);

            // asset type
            if (jsonObject.has("asset_type")) {
                // Called only when the key exists, so setSummary is skipped for records without an
                // asset type.
                songDetails.setSummary(jsonObject.optString("asset_type"));
            }
            // enabled
            songDetails.setEnabled(jsonObject.optBoolean("valid_checkin", false));

            // fuel is always set, even when it is an empty string.
            songDetails.setCaption(fuel);
            // The four details are set together as soon as any one of them is non-empty. For
            // example, a record with only "stock_no" still calls setDetails, passing empty strings
            // for natis, papers and reserve price.
            if (!reservePrice.isEmpty() || !stockNumber.isEmpty() || !natis.isEmpty() || !papers.isEmpty()) {
                songDetails.setDetails(natis, papers, stockNumber, reservePrice);
            }
            // The settlement amount and the buying interest are likewise stored together when
            // either is non-empty.
            if (!interestedInBuying.isEmpty() || !settlementAmount.isEmpty()) {
                songDetails.setGenre(settlementAmount);
                songDetails.setDescription(interestedInBuying);
            }

            // The lists are nested. model_list is read only when make_list exists, and
            // model_type_list only when both exist, which mirrors vehicleToJson writing each
            // deeper list only after the shallower one. jsonArrayToReasons drops the entries that
            // follow a malformed one instead of failing, but getJSONArray still throws if a key
            // holds something other than an array.
            if (jsonObject.has("make_list")) {
                songDetails.setTracks(jsonArrayToReasons(jsonObject.getJSONArray("make_list")));
                if (jsonObject.has("model_list")) {
                    songDetails.setRelatedTracks(jsonArrayToReasons(jsonObject.getJSONArray("model_list")));

                    if (jsonObject.has("model_type_list")) {
                        songDetails.setSimilarTracks(jsonArrayToReasons(jsonObject.getJSONArray("model_type_list")));
                    }
                }
            }
            return songDetails;

        } catch (JSONException e) {
            Log.w("PARSE ERROR", "ERROR WHILE TRYING TO DECOMPILE VEHICLE DATA");
            return null;
        }
    }

    /**
     * Reads "data_array" into Blocks in array order. A missing array, an entry that is not an
     * object, or an entry without "type" makes the method return null for the whole list instead
     * of a partial one.
     */
    public static ArrayList<Block> parseChecklist(JSONObject json) {

        try {
            JSONArray jsonArray = json.getJSONArray("data_array");

            ArrayList<Block> items = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject condition = jsonArray.getJSONObject(i);
                String id = condition.optString("id");
                String des = condition.optString("description");
                // The JSON keys map onto differently named Block fields: "checked" to expanded,
                // "has_issue" to visible, "comments" to label. checklistToJson uses the reverse
                // mapping.
                boolean expanded = condition.optBoolean("checked", false);
                boolean visible = condition.optBoolean("has_issue", false);
                String label = condition.optString("comments");

                String type = condition.getString("type");
                Block.BlockKind kind;
                // Only the exact, case-sensitive string "HEADING" makes a heading. Any other type,
                // for example "heading" or "ITEM", becomes CONTENT.
                if (type.equals("HEADING")) {
                    kind = Block.BlockKind.HEADING;
                } else {
                    kind = Block.BlockKind.CONTENT;
                }

                items.add(new Block(id,
                        des,
                        expanded,
                        visible,
                        label,
                        kind));
            }

            return items;
        } catch (JSONException je) {
            return null;
        }
    }

    /**
     * Writes an Episode as the loan object that parseLoanDetails reads. The getter names do not
     * describe the loan fields; the key each getter is written under is the mapping. For example,
     * getTitle goes to "vehicle_type", getDate to "make" and getLink to "return_date". Any
     * JSONException from put propagates to the caller.
     */
    public static JSONObject loanDetailsToJson(Episode episode) throws JSONException {

        JSONObject details = new JSONObject();
        details.put("vehicle_type", episode.getTitle());
        details.put("loan_id", episode.getId());
        details.put("vin_no", episode.getSubtitle());
        details.put("original_vin", episode.getAuthor());
        details.put("make", episode.getDate());
        details.put("model", episode.getImageUrl());
        details.put("model_type", episode.getSummary());
        // reason_id and reason_desc are written only when the host value exists. parseLoanDetails
        // always rebuilds a host, using empty strings when both keys are absent.
        TitledValue tv = episode.getHost();
        if (tv != null) {
            details.put("reason_id", tv.getKey());
            details.put("reason_desc", tv.getValue());
        }
        details.put("fuel", episode.getThumbnailUrl());
        details.put("mileage", episode.getAudioUrl());
        details.put("return_date", episode.getLink());
        details.put("expire_date", episode.getExtra());
        // scan_success is written as whatever isPremium returns, and init_mileage as whatever
        // getDuration returns. parseLoanDetails reads them back with optBoolean and optInt,
        // defaulting to false and 0.
        details.put("scan_success", episode.isPremium());
        details.put("client_name", episode.getNotes());
        details.put("init_mileage", episode.getDuration());

        List<TitledValue> tags = episode.getTags();
        // A null or empty tag list leaves "reasons_list" out entirely, and parseReasons then
        // returns an empty list. Each tag's text is written under "reason", not under "desc" as in
        // the make and model lists.
        if (tags != null && !tags.isEmpty()) {
            JSONArray reasons = new JSONArray();
            for (TitledValue tag : tags) {
                JSONObject reason = new JSONObject();
                reason.put("id", tag.getKey());
                reason.put("reason", tag.getValue());
                reasons.put(reason);
            }
            details.put("reasons_list", reasons);
        }

        return details;
    }

    /**
     * Flattens an id-to-URL map into an array of {image_id, image_url} objects in the map's
     * iteration order. A null map gives an empty array. If put throws partway through, the entries
     * already added are kept and a warning is logged.
     */
    private static JSONArray imagesToJson(Map<String, String> images) {

        JSONArray imaArray = new JSONArray();
        if (images != null) try {
            for (Map.Entry<String, String> image : images.entrySet()) {
                JSONObject ima = new JSONObject();
                ima.put("image_id", image.getKey());
                ima.put("image_url", image.getValue());
                imaArray.put(ima);
            }
        } catch (JSONException je) {
            Log.w("DB Json Util", "error while creating imageURL json");
        }

        return imaArray;
    }

    /**
     * Writes the nested part-to-damage map as one object whose keys are the part names and whose
     * values are arrays of damage objects. The inner map keys are not written, because
     * parseMechDamages rebuilds them from each damage's "id". Parts with no damages are left out.
     * A failure while writing one part logs and drops only that part.
     */
    public static JSONObject mechDamagesToJson(Map<String, HashMap<String, Tile>> damages) {

        JSONObject mechDmg = new JSONObject();

        if (damages != null && !damages.isEmpty()) {
            for (Map.Entry<String, HashMap<String, Tile>> partEntry : damages.entrySet()) {

                if (!partEntry.getValue().isEmpty()) {
                    JSONArray array = new JSONArray();

                    try {

                        for (Tile damage : partEntry.getValue().values()) {
                            JSONObject damageJson = new JSONObject();
                            damageJson.put("recon_amt", damage.getHint());
                            damageJson.put("id", damage.getKey());
                            damageJson.put("option_name", damage.getLabel());
                            damageJson.put("description", damage.getValue());

                            // image_thumbs holds the id-to-URL map from getAttributes.
                            // parseMechDamages passes each damage object to
                            // EvaluationJson.imageThumbs to restore the attributes. imageNames
                            // holds the plain list from getItems.
                            damageJson.put("image_thumbs", imagesToJson(damage.getAttributes()));

                            JSONArray names = new JSONArray();
                            for (String imageName : damage.getItems()) {
                                names.put(imageName);
                            }

                            damageJson.put("imageNames", names);

                            array.put(damageJson);
                        }

                        // The part is put only after every one of its damages has converted, so a
                        // part appears either complete or not at all.
                        mechDmg.put(partEntry.getKey(), array);
                    } catch (Exception e) {
                        Log.i("PROGRESS ERROR", "Error while converting json to mech damage. "
                                + e.getMessage());
                    }

                }
            }
        }

        return mechDmg;
    }

    /**
     * Writes a MeasureRecord under keys that differ from its getter names, for example getCode to
     * "mmCode", getCategory to "vin" and getTitle to "year". parseVehicleInfo reads the same keys.
     * A null record gives null rather than an empty object.
     */
    public static JSONObject vehicleInfoToJson(MeasureRecord measureRecord) throws JSONException {

        if (measureRecord == null) return null;

        JSONObject vehicleInfo = new JSONObject();
        vehicleInfo.put("mmCode", measureRecord.getCode());
        vehicleInfo.put("vin", measureRecord.getCategory());
        vehicleInfo.put("engine", measureRecord.getUnit());
        vehicleInfo.put("mileage", measureRecord.getLabel());
        vehicleInfo.put("year", measureRecord.getTitle());
        vehicleInfo.put("vehicleType", measureRecord.getSubtitle());
        vehicleInfo.put("reg", measureRecord.getStatus());
        vehicleInfo.put("expire", measureRecord.getNote());
        // The three amounts are written as the getters return them. parseVehicleInfo reads them
        // back with optDouble, defaulting to 0.
        vehicleInfo.put("forticash", measureRecord.getMinValue());
        vehicleInfo.put("ttp", measureRecord.getMaxValue());
        vehicleInfo.put("settlement_price", measureRecord.getAvgValue());

        // deal_done is tri-state: it is omitted when isValid is null, otherwise written as "1" or
        // "0". parseVehicleInfo treats -1 as its absent marker, so a missing key restores null.
        if (measureRecord.isValid() != null) {
            vehicleInfo.put("deal_done", measureRecord.isValid() ? "1" : "0");
        }

        return vehicleInfo;
    }

    /**
     * Wraps the name under "clientname", the key parseClientName reads.
     */
    public static JSONObject clientNameToJson(String clientName) throws JSONException {

        JSONObject nameJson = new JSONObject();
        nameJson.put("clientname", clientName);

        return nameJson;
    }

    /**
     * A null info gives an empty object, not null. parseReconInfo then reads it back as three
     * empty strings.
     */
    public static JSONObject reconInfoToJson(InspectionAnswers info) throws JSONException {

        if (info == null) return new JSONObject();

        JSONObject infoJson = new JSONObject();
        infoJson.put("recon", info.getRecon());
        infoJson.put("notes", info.getNotes());
        infoJson.put("key_id", info.getKeyId());

        return infoJson;
    }


    /**
     * Reverse of parseInspection. "checks" and "drivers" are always written, possibly as empty
     * arrays, while "selected_driver" appears only when a driver is chosen. The driver list is
     * iterated directly, so the catalog must hold a non-null list, as parseInspection always
     * supplies.
     */
    public static JSONObject inspectionToJson(Catalog catalog) throws JSONException {

        List<Section> sections = catalog.getSections();
        List<Reference> references = catalog.getReferences();

        JSONObject json = new JSONObject();

        JSONArray checks = new JSONArray();
        if (sections != null) {
            for (Section section : sections) {
                JSONObject condition = new JSONObject();
                // Section getters map to the check keys: getTitle to "id", getSubtitle to "desc",
                // getPosition to the integer "type", and getNote to "value".
                condition.put("id", section.getTitle());
                condition.put("desc", section.getSubtitle());
                condition.put("type", section.getPosition());
                // Options are written only when there is at least one. parseInspection treats a
                // missing "options" array as an empty list, so both forms read back the same.
                if (section.getTags() != null && !section.getTags().isEmpty()) {
                    JSONArray options = new JSONArray();
                    for (String option : section.getTags()) {
                        options.put(option);
                    }
                    condition.put("options", options);
                }
                condition.put("value", section.getNote());

                checks.put(condition);
            }
        }
        json.put("checks", checks);

        JSONArray drivers = new JSONArray();
        for (Reference reference : references) {
            JSONObject driver = new JSONObject();
            // Reference getters map as getBook to "id", getChapter to "name" and getVerse to
            // "surname". parseInspection passes them to the Reference constructor in that same
            // order.
            driver.put("id", reference.getBook());
            driver.put("name", reference.getChapter());
            driver.put("surname", reference.getVerse());
            drivers.put(driver);
        }
        json.put("drivers", drivers);

        Reference current = catalog.getCurrent();
        if (current != null) {
            JSONObject driver = new JSONObject();
            // The selected driver uses the same three keys as each list entry, and parseInspection
            // requires name and surname to be present on it.
            driver.put("id", current.getBook());
            driver.put("name", current.getChapter());
            driver.put("surname", current.getVerse());
            json.put("selected_driver", driver);
        }

        return json;
    }

    /**
     * Writes the six summary fields under the keys parseSummary reads, with isSendToTrade stored
     * as "submit". The summary must not be null.
     */
    public static JSONObject summaryToJson(Signatory summary) throws JSONException {

        JSONObject json = new JSONObject();
        json.put("valuationoffer", summary.getValuationOffer());
        json.put("manageroffer", summary.getManagerOffer());
        json.put("overallowance", summary.getOverAllowance());
        json.put("additionalnotes", summary.getAdditionalNotes());
        json.put("rating", summary.getRating());
        json.put("submit", summary.isSendToTrade());

        return json;
    }

    /**
     * Writes a SongDetails back as the vehicle object that parseVehicle reads. The getter names do
     * not describe the fields; the key each value goes under is the mapping. Core fields are
     * always put. Most optional strings go through putIfPresent, so blank values leave their key
     * out, and parseVehicle reads a missing key back as "".
     */
    public static JSONObject vehicleToJson(SongDetails details) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // A null id defaults to "CAR", and that default is also written as "vehicle_type", so the
        // getString that parseVehicle requires succeeds. Truck fields are written only for exactly
        // "TRUCK". For example, a "CAR" record drops any truck configuration or fleet number it
        // holds.
        String vehicleType = (details.getId() == null) ? "CAR" : details.getId();
        if (vehicleType.equals("TRUCK")) {
            jsonObject.put("truck_configuration", details.getRegion());
            String fleet = details.getDuration();
            if (fleet != null && !fleet.isEmpty()) {
                jsonObject.put("fleet_number", fleet);
            }
        }

        jsonObject.put("sales_consultant_id", details.getShortName());
        jsonObject.put("province", details.getSlug());
        jsonObject.put("fuel", details.getCaption());
        jsonObject.put("vehicle_type", vehicleType);
        jsonObject.put("year", details.getKey());
        jsonObject.put("make", details.getPrimaryArtist()); //name
        jsonObject.put("model", details.getAlbumPrimary()); //name
        jsonObject.put("model_type", details.getLanguage());
        jsonObject.put("mmcode", details.getLabel());
        // buy_in is written as the integer 1 or 0, which is the only form parseVehicle turns into
        // true.
        jsonObject.put("buy_in", (details.isExplicit()) ? 1 : 0);

        // putIfPresent checks the trimmed value but writes the original. For example, " 12 " is
        // stored with its spaces, while "  " is skipped.
        putIfPresent(jsonObject, "reg_no", details.getCategory());
        putIfPresent(jsonObject, "mileage", details.getExtra());
        putIfPresent(jsonObject, "vin_no", details.getRating());

        jsonObject.put("engine_no", details.getYear());

        jsonObject.put("interior_type", details.getLeadSingerName());
        putIfPresent(jsonObject, "interior_color", details.getBonusTrackName());
        jsonObject.put("exterior_color", details.getMainTrackName());

        jsonObject.put("trade_price", details.getGenreTag());
        jsonObject.put("retail_price", details.getCopyright());
        jsonObject.put("new_price", details.getLyrics());

        putIfPresent(jsonObject, "service_history", details.getVersion());
        putIfPresent(jsonObject, "service_book", details.getTag());
        jsonObject.put("service_comments", details.getNotesOrEmpty());
        putIfPresent(jsonObject, "license_expiry_date", details.getSource());

        putIfPresent(jsonObject, "reserve_price", details.getSubtitle());
        putIfPresent(jsonObject, "stock_no", details.getArtist());
        putIfPresent(jsonObject, "natis", details.getTitle());
        putIfPresent(jsonObject, "papers", details.getUrl());
        putIfPresent(jsonObject, "return_date", details.getReleaseDate());

        putIfPresent(jsonObject, "interested_in_buying", details.getDescription());
        putIfPresent(jsonObject, "settlement_amount", details.getGenre());

        // The warranty and service plan flags are tri-state. A null flag omits the key so that
        // parseVehicle restores null; otherwise the flag is written as "1" or "0".
        if (details.getLiked() != null) {
            jsonObject.put("warranty_active", (details.getLiked()) ? "1" : "0");
        }
        if (details.getSaved() != null) {
            jsonObject.put("service_plan_active", (details.getSaved()) ? "1" : "0");
        }

        // The lists are written nested, the same way parseVehicle reads them. A model list without
        // a non-empty make list, or a model-type list without both, is not written.
        if (details.getTracks() != null && !details.getTracks().isEmpty()) {

            jsonObject.put("make_list", reasonsToJsonArray(details.getTracks()));

            List<TitledValue> tracksHalf = details.getRelatedTracks();
            if (tracksHalf != null && !tracksHalf.isEmpty()) {

                jsonObject.put("model_list", reasonsToJsonArray(tracksHalf));

                List<TitledValue> tracksLast = details.getSimilarTracks();
                if (tracksLast != null && !tracksLast.isEmpty()) {
                    jsonObject.put("model_type_list", reasonsToJsonArray(tracksLast));
                }
            }
        }

        // The ids and descriptions go under their own keys, apart from the names written above.
        // parseVehicle pairs make_id with make and model_id with model, and each _desc key with
        // its type or color code.
        jsonObject.put("make_id", details.getSecondaryArtist()); //id
        jsonObject.put("model_id", details.getAlbumSecondary()); //id

        jsonObject.put("interior_desc", details.getLeadSingerId());
        jsonObject.put("exterior_color_desc", details.getMainTrackId());
        jsonObject.put("interior_color_desc", details.getBonusTrackId());

        // valid_checkin is always written, so parseVehicle's default of false applies only to
        // records that lack it.
        jsonObject.put("valid_checkin", details.isEnabled());
        jsonObject.put("asset_type", details.getSummary());

        return jsonObject;
    }

    /**
     * Reverse of parseChecklist: each Block becomes one object in "data_array", in list order. A
     * null list gives null. If a put fails, the error is logged and the object is returned,
     * possibly without "data_array".
     */
    public static JSONObject checklistToJson(ArrayList<Block> checklist) {

        if (checklist == null) return null;

        JSONObject mechJson = new JSONObject();
        JSONArray damageArray = new JSONArray();

        try {
            for (Block item : checklist) {
                JSONObject damageJson = new JSONObject();
                damageJson.put("checked", item.isExpanded());
                damageJson.put("id", item.getId());
                damageJson.put("description", item.getText());
                damageJson.put("has_issue", item.isVisible());
                damageJson.put("comments", item.getLabel());
                String kind;
                // Only HEADING maps back to "HEADING". Every other kind is written as "CONTENT",
                // which parseChecklist reads back as CONTENT.
                if (item.getKind() == Block.BlockKind.HEADING)
                    kind = "HEADING";
                else
                    kind = "CONTENT";
                damageJson.put("type", kind);

                damageArray.put(damageJson);
            }

            mechJson.put("data_array", damageArray);

        } catch (JSONException je) {
            Log.i("warranty to JSON", "Exception during parse!");
        }

        return mechJson;
    }

    /**
     * Always writes an "accessories" array of {id, desc} objects, empty for a null list, along
     * with the free text under "additional". parseAccessories and parseAdditional read these two
     * keys separately.
     */
    public static JSONObject accessoriesToJson(List<TitledValue> accessories, String additional) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();

        if (accessories != null) {
            for (TitledValue accessory : accessories) {
                JSONObject object = new JSONObject();
                object.put("id", accessory.getKey());
                object.put("desc", accessory.getValue());

                array.put(object);

            }
        }

        jsonObject.put("accessories", array);
        jsonObject.put("additional", additional);

        return jsonObject;
    }

    /**
     * A null hadAccident stands for an unanswered question and returns null instead of an object.
     * Otherwise had_accident, severity and notes are written together.
     */
    public static JSONObject accidentToJson(Boolean hadAccident, String severity, String notes) throws JSONException {

        if (hadAccident != null) {

            JSONObject accident = new JSONObject();
            accident.put("had_accident", hadAccident);
            accident.put("severity", severity);
            accident.put("notes", notes);

            return accident;
        }

        return null;
    }

    /**
     * Writes the value only when it contains a non-whitespace character. Both null and
     * whitespace-only values leave the key out.
     */
    private static void putIfPresent(JSONObject jsonObject, String key, String value) throws JSONException {

        if (value != null && !value.trim().isEmpty()) {
            jsonObject.put(key, value);
        }
    }

    /**
     * Each answer that is not null is written as "YES" or "NO", keyed by the full question text.
     * Unanswered questions are left out, so a call with every argument null returns an empty
     * object. Because the question strings themselves are the keys, rewording one changes the key
     * any reader of this object must look up.
     */
    public static JSONObject covidQuestionsToJson(Boolean hasCough,
                                                  Boolean hasSoreThroat,
                                                  Boolean hasFever,
                                                  Boolean hasShortnessOfBreath,
                                                  Boolean hasHighFever,
                                                  Boolean pastContact) throws JSONException {

        JSONObject questions = new JSONObject();

        if (hasCough != null) {
            String answer = (hasCough) ? "YES" : "NO";
            questions.put("Do you have a cough?", answer);
        }
        if (hasSoreThroat != null) {
            String answer = (hasSoreThroat) ? "YES" : "NO";
            questions.put("Do you have a sore throat?", answer);
        }
        if (hasFever != null) {
            String answer = (hasFever) ? "YES" : "NO";
            questions.put("Do you have a fever or chills?", answer);
        }
        if (hasShortnessOfBreath != null) {
            String answer = (hasShortnessOfBreath) ? "YES" : "NO";
            questions.put("Do you have a shortness-of-breath?", answer);
        }
        if (hasHighFever != null) {
            String answer = (hasHighFever) ? "YES" : "NO";
            questions.put("Do you have a fever of 38 degrees or more?", answer);
        }
        if (pastContact != null) {
            String answer = (pastContact) ? "YES" : "NO";
            questions.put("In the past 14 days have you been in contact with anyone who tested positive for COVID-19, is awaiting a test result or worked in or have you attended a healthcare facility treating patients with COVID-19", answer);
        }

        return questions;
    }

    /**
     * Builds the person record with every key always present: each null string becomes "", and
     * isCustomer chooses "customer" or "employee" for person_type.
     */
    public static JSONObject personToJson(String firstName, String lastName, String idNo,
                                          String mobileNo, String serviceProvider, String secondaryMobileNo, String temperature,
                                          String dealerVisitingFrom, String reasonForVisiting, boolean isCustomer, String province) throws JSONException {

        JSONObject driverInfo = new JSONObject();

        driverInfo.put("idnumber", (idNo == null) ? "" : idNo);
        driverInfo.put("first_name", (firstName == null) ? "" : firstName);
        driverInfo.put("last_name", (lastName == null) ? "" : lastName);
        driverInfo.put("cell_no", (mobileNo == null) ? "" : mobileNo);
        driverInfo.put("cell_service_provider", (serviceProvider == null) ? "" : serviceProvider);
        driverInfo.put("secondary_contact_no", (secondaryMobileNo == null) ? "" : secondaryMobileNo);

        driverInfo.put("temperature", (temperature == null) ? "" : temperature);

        driverInfo.put("province", (province == null) ? "" : province);
        driverInfo.put("dealer_visiting_from", (dealerVisitingFrom == null) ? "" : dealerVisitingFrom);
        driverInfo.put("reason_for_visiting", (reasonForVisiting == null) ? "" : reasonForVisiting);
        driverInfo.put("person_type", (isCustomer) ? "customer" : "employee");

        return driverInfo;
    }

    /**
     * Writes CustomerData under the keys parseDriver reads. Unlike personToJson, null fields are
     * not replaced with "". The customer data must not be null.
     */
    public static JSONObject driverToJson(CustomerData customerData) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("first_name", customerData.getFirstName());
        jsonObject.put("last_name", customerData.getLastName());
        jsonObject.put("id_number", customerData.getIdNumber());
        jsonObject.put("cell_number", customerData.getCellNumber());
        jsonObject.put("license_issued", customerData.getDateIssued());
        jsonObject.put("license_expiry", customerData.getDateValidTo());
        jsonObject.put("email", customerData.getEmailAddress());
        jsonObject.put("address", customerData.getAddress());
        jsonObject.put("province", customerData.getProvince());
        jsonObject.put("driver_photo", customerData.getPhotoUrl());
        jsonObject.put("ra_number", customerData.getRaNumber());
        jsonObject.put("comm_pref", customerData.getPrefCommunication());

        jsonObject.put("scan_done", customerData.isScanComplete());

        return jsonObject;
    }

    /**
     * Writes the body damage map together with the set of options already used. Each map entry
     * becomes one object in "all_damages", with the map key under "id". The recon count is stored
     * as a string, for example 3 as "3", which parseDamages turns back into a number with
     * Integer.parseInt. Each DamageItem becomes a {key, isdamage} pair. The damages map must not
     * be null, while a null optionsDone gives an empty "options_used" array.
     */
    public static JSONObject damagesToJson(HashMap<String, DamageReport> damages,
                                           HashSet<String> optionsDone) throws JSONException {

        JSONArray partArray = new JSONArray();
        for (Map.Entry<String, DamageReport> damagePart : damages.entrySet()) {
            JSONObject partJson = new JSONObject();
            partJson.put("id", damagePart.getKey());
            partJson.put("set_recon_amt", Integer.toString(damagePart.getValue().getReconCount()));
            partJson.put("description", damagePart.getValue().getSummary());
            partJson.put("damage_part", damagePart.getValue().getReportId());

            // The images use the same {image_id, image_url} array that imagesToJson builds for
            // mechanical damages.
            partJson.put("image_thumbs", imagesToJson(damagePart.getValue().getAttributes()));

            JSONArray damageArray = new JSONArray();
            for (DamageItem damage : damagePart.getValue().getDamages()) {
                JSONObject damageJson = new JSONObject();

                damageJson.put("key", damage.getDescription());
                damageJson.put("isdamage", damage.isActive());

                damageArray.put(damageJson);
            }
            partJson.put("damages", damageArray);
            partArray.put(partJson);
        }

        // Options are written in the HashSet's iteration order, which carries no meaning.
        // parseOptionsUsed reads them back into a set.
        JSONArray options = new JSONArray();
        if (optionsDone != null) {
            for (String option : optionsDone) {
                options.put(option);
            }
        }

        JSONObject json = new JSONObject();
        json.put("all_damages", partArray);
        json.put("options_used", options);

        return json;
    }

    /**
     * Wraps the text under "declaration", the key parseDeclaration reads.
     */
    public static JSONObject declarationToJson(String content) throws JSONException {

        JSONObject declaration = new JSONObject();
        declaration.put("declaration", content);

        return declaration;
    }

    /**
     * Hands a fresh object to EvaluationJson.putExtras to fill. parseExtras reads a JSON array
     * stored under "extras" from such an object.
     */
    public static JSONObject extrasToJson(ArrayList<Publication> extras) throws JSONException {

        JSONObject extrasJson = new JSONObject();

        EvaluationJson.putExtras(extrasJson, extras);

        return extrasJson;
    }

    /**
     * Writes each TitledValue as an {id, desc} object, the shape jsonArrayToReasons reads. On a
     * JSONException the entries written so far are returned. The list must not be null;
     * vehicleToJson checks it before each call.
     */
    private static JSONArray reasonsToJsonArray(List<TitledValue> reasons) {

        JSONArray array = new JSONArray();
        try {
            for (TitledValue reason : reasons) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", reason.getKey());
                jsonObject.put("desc", reason.getValue());

                array.put(jsonObject);
            }
        } catch (JSONException e) {
            return array;
        }

        return array;
    }

    /**
     * Reads {id, desc} objects in order and stops at the first entry that is not an object or
     * lacks either key, returning the entries read before it. For example, if the third of five
     * entries is bad, two values come back.
     */
    private static List<TitledValue> jsonArrayToReasons(JSONArray array) {

        List<TitledValue> reasons = new ArrayList<>();

        try {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);

                String id = jsonObject.getString("id");
                String reason = jsonObject.getString("desc");

                reasons.add(new TitledValue(id, reason));
            }
        } catch (JSONException e) {
            return reasons;
        }

        return reasons;
    }

    /**
     * Reads the loan reasons, whose text sits under "reason" rather than "desc". A null or empty
     * array gives an empty list. A malformed entry throws to the caller instead of being skipped.
     */
    public static ArrayList<TitledValue> parseReasons(JSONArray jsonArray) throws JSONException {

        ArrayList<TitledValue> reasons = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) return reasons;

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject reason = jsonArray.getJSONObject(i);
            reasons.add(new TitledValue(reason.getString("id"), reason.getString("reason")));
        }

        return reasons;
    }

    /**
     * deal_done is tri-state, as in vehicleInfoToJson: a null status omits it, and parseDeal reads
     * the absence back as null.
     */
    public static JSONObject dealToJson(Boolean status, String reason, String type, String totalDealAmount) throws JSONException {

        JSONObject deal = new JSONObject();
        if (status != null) {
            deal.put("deal_done", status ? "1" : "0");
        }
        deal.put("reason", reason);
        deal.put("deal_type", type);
        deal.put("total_value", totalDealAmount);

        return deal;
    }

    /**
     * Returns an empty list for a null object, but null when "accessories" is missing or any entry
     * lacks id or desc. Callers therefore see empty and null as different results.
     */
    public static ArrayList<TitledValue> parseAccessories(JSONObject object) {

        ArrayList<TitledValue> accessories = new ArrayList<>();
        if (object == null) return accessories;

        try {
            JSONArray array = object.getJSONArray("accessories");

            for (int i = 0; i < array.length(); ++i) {

                JSONObject jsonObject = array.getJSONObject(i);

                accessories.add(new TitledValue(jsonObject.getString("id"),
                        jsonObject.getString("desc")));
            }
        } catch (JSONException e) {
            return null;
        }

        return accessories;
    }

    /**
     * Missing keys give false and empty strings, so an AccidentInfo is always returned. The object
     * must not be null.
     */
    public static AccidentInfo parseAccident(JSONObject object) {

        return new AccidentInfo(object.optBoolean("had_accident"),
                object.optString("severity"),
                object.optString("notes"));
    }

    /**
     * Returns "" when the object is null or has no "additional". getString in org.json also turns
     * a non-string value into its string form.
     */
    public static String parseAdditional(JSONObject object) {

        if (object == null) return "";

        try {
            return object.getString("additional");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Every field is optional and defaults to "", except scan_done, which defaults to false.
     */
    public static CustomerData parseDriver(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        String firstName = jsonObject.optString("first_name");
        String lastName = jsonObject.optString("last_name");
        String idNo = jsonObject.optString("id_number");
        String mobileNo = jsonObject.optString("cell_number");
        String licenseCdt = jsonObject.optString("license_issued");
        String licenseExp = jsonObject.optString("license_expiry");
        String driverPhoto = jsonObject.optString("driver_photo");
        String address = jsonObject.optString("address");
        String email = jsonObject.optString("email");
        String province = jsonObject.optString("province");
        String raNumber = jsonObject.optString("ra_number");
        String commPref = jsonObject.optString("comm_pref");
        boolean scanDone = jsonObject.optBoolean("scan_done", false);

        CustomerData details = new CustomerData(idNo,
                firstName,
                lastName,
                mobileNo,
                licenseCdt,
                licenseExp,
                driverPhoto,
                address,
                email,
                raNumber,
                commPref,
                scanDone);

        // province is not a constructor argument, so it is set afterwards, and only when
        // non-empty; otherwise CustomerData keeps its own value.
        if (!province.isEmpty()) details.setProvince(province);

        return details;
    }

    /**
     * Handles failure at two levels. A missing "all_damages" array is logged and the empty map is
     * returned. A part with a missing key or a bad damage entry is logged and skipped on its own,
     * so the other parts still load.
     */
    public static HashMap<String, DamageReport> parseDamages(JSONObject jsonObject) {

        HashMap<String, DamageReport> damages = new HashMap<>();
        if (jsonObject == null) return damages;

        try {
            JSONArray allPartsJson = jsonObject.getJSONArray("all_damages");

            for (int i = 0; i < allPartsJson.length(); i++) {
                try {
                    JSONObject partJson = allPartsJson.getJSONObject(i);

                    String id = partJson.getString("id");
                    // set_recon_amt is written by damagesToJson as a string of digits, for example
                    // "3", and Integer.parseInt turns it back into 3.
                    int reconAmount = Integer.parseInt(partJson.getString("set_recon_amt"));
                    String description = partJson.getString("description");
                    String damagePart = partJson.getString("damage_part");
                    Map<String, String> images = EvaluationJson.imageThumbs(partJson);

                    JSONArray damagesJson = partJson.getJSONArray("damages");
                    // The damage items go into a HashSet, so their order is not kept, and items
                    // that are equal as DamageItem defines equality collapse into one.
                    Set<DamageItem> damageItems = new HashSet<>();
                    for (int j = 0; j < damagesJson.length(); j++) {
                        JSONObject damageJson = damagesJson.getJSONObject(j);

                        DamageItem damageItem = new DamageItem(damageJson.getString("key"),
                                damageJson.getBoolean("isdamage"));
                        damageItems.add(damageItem);
                    }

                    // The map key is the part's "id", while damage_part becomes the report id that
                    // damagesToJson writes back through getReportId.
                    DamageReport reportPart = new DamageReport(damagePart, description, reconAmount, damageItems);
                    reportPart.setAttributes(images);
                    damages.put(id, reportPart);
                } catch (JSONException je) {
                    Log.i("PROGRESS ERROR", "Error while converting json to damage. "
                            + je.getMessage());
                }
            }
        } catch (JSONException je) {
            Log.i("PROGRESS ERROR", "Error while converting json to damage. "
                    + je.getMessage());
        }

        return damages;
    }

    /**
     * Returns "" when the key is absent. The object must not be null.
     */
    public static String parseDeclaration(JSONObject jsonObject) {

        return jsonObject.optString("declaration");
    }

    /**
     * Returns an empty list when the object is null or has no "extras" array. Otherwise the array
     * is handed to EvaluationJson.parseExtras.
     */
    public static ArrayList<Publication> parseExtras(JSONObject json) {

        if (json != null) {
            try {
                return EvaluationJson.parseExtras(json.getJSONArray("extras"));
            } catch (JSONException e) {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    public static DealInfo parseDeal(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        // deal_done is read as tri-state. A missing key gives null. When the key is present,
        // optInt coerces the value: 1 or "1" gives true, "0" gives false, and an unparseable value
        // falls back to 0 and so gives false.
        Boolean status = (jsonObject.has("deal_done")) ? jsonObject.optInt("deal_done", 0) == 1 : null;
        String reason = jsonObject.optString("reason");
        String type = jsonObject.optString("deal_type");
        String amount = jsonObject.optString("total_value");

        return new DealInfo(status, reason, type, amount);
    }

    /**
     * Reads the loan object written by loanDetailsToJson. Scalars default to "" or 0. The only
     * exception that can escape this method comes from parseReasons, when an entry of reasons_list
     * is malformed.
     */
    public static Episode parseLoanDetails(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) return null;

        String loanId = jsonObject.optString("loan_id");
        String type = jsonObject.optString("vehicle_type");
        String vin = jsonObject.optString("vin_no");
        String originalVin = jsonObject.optString("original_vin");
        String make = jsonObject.optString("make");
        String model = jsonObject.optString("model");
        String modelType = jsonObject.optString("model_type");
        String reasonId = jsonObject.optString("reason_id");
        String reason = jsonObject.optString("reason_desc");
        String fuel = jsonObject.optString("fuel");
        String mileage = jsonObject.optString("mileage");
        String returnDate = jsonObject.optString("return_date");
        String expiryDate = jsonObject.optString("expire_date");
        int initMileage = jsonObject.optInt("init_mileage");
        // optJSONArray gives null for a missing list, and parseReasons turns that into an empty
        // list rather than throwing.
        ArrayList<TitledValue> reasons = parseReasons(jsonObject.optJSONArray("reasons_list"));
        boolean scanSuccess = jsonObject.optBoolean("scan_success", false);
        String clientName = jsonObject.optString("client_name");

        // The host reason is always built, even from two empty strings, so getHost in
        // loanDetailsToJson finds a value after a round trip.
        return new Episode(loanId,
                type,
                originalVin,
                vin,
                make, model, modelType,
                new TitledValue(reasonId, reason),
                fuel,
                mileage,
                returnDate,
                expiryDate,
                reasons,
                clientName,
                initMileage,
                scanSuccess);
    }

    /**
     * Every top-level key is a part name holding an array of damage objects. Each part is built in
     * its own map and stored only after all its damages parse, so one bad damage drops its whole
     * part (with a log line) but leaves the other parts intact. Within a part, damages are keyed
     * by "id", so when two share an id the later one is kept.
     */
    public static HashMap<String, HashMap<String, Tile>> parseMechDamages(JSONObject json) {

        HashMap<String, HashMap<String, Tile>> damages = new HashMap<>();
        if (json == null) return damages;

        Iterator<String> iterator = json.keys();

        while (iterator.hasNext()) {
            String bodyPart = iterator.next();

            HashMap<String, Tile> partDamages = new HashMap<>();
            try {
                JSONArray array = json.getJSONArray(bodyPart);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject damageJson = array.getJSONObject(i);

                    String hint = damageJson.getString("recon_amt");
                    String id = damageJson.getString("id");
                    String title = damageJson.getString("option_name");
                    String description = damageJson.getString("description");

                    JSONArray images = damageJson.getJSONArray("imageNames");

                    ArrayList<String> itemList = new ArrayList<>();
                    for (int j = 0; j < images.length(); j++) {
                        itemList.add(images.getString(j));
                    }

                    // Every rebuilt Tile gets true as its last argument, whatever the input held.
                    // The recon amount is kept as the string hint, which mechDamagesToJson writes
                    // back from getHint.
                    Tile damage = new Tile(id,
                            title,
                            description,
                            hint,
                            true);
                    damage.setItems(itemList);
                    damage.setAttributes(EvaluationJson.imageThumbs(damageJson));

                    partDamages.put(id, damage);
                }

                damages.put(bodyPart, partDamages);
            } catch (JSONException e) {
                Log.w("JSON TO MECH", "Could not create Mech details " + e.getMessage());
            }
        }

        return damages;
    }

    /**
     * Collects the used options into a set, so duplicates collapse. A null object, or one without
     * "options_used", gives an empty set; the missing-array case is also logged.
     */
    public static HashSet<String> parseOptionsUsed(JSONObject json) {

        HashSet<String> options = new HashSet<>();
        if (json == null) return options;

        try {
            JSONArray array = json.getJSONArray("options_used");
            for (int i = 0; i < array.length(); i++) {
                options.add(array.getString(i));
            }
        } catch (JSONException e) {
            Log.i("Damage options done", "Could not retrieve options " + e.getMessage());
        }

        return options;
    }

    public static MeasureRecord parseVehicleInfo(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        String mmCode = jsonObject.optString("mmCode");
        String vin = jsonObject.optString("vin");
        String engine = jsonObject.optString("engine");
        String mileage = jsonObject.optString("mileage");
        String year = jsonObject.optString("year");
        String code = jsonObject.optString("vehicleType");
        String reg = jsonObject.optString("reg");
        String expire = jsonObject.optString("expire");
        // The amounts default to 0 when absent or non-numeric, so a stored 0 and a missing value
        // read back the same.
        Double forticash = jsonObject.optDouble("forticash", 0);
        Double ttp = jsonObject.optDouble("ttp", 0);
        Double settlementPrice = jsonObject.optDouble("settlement_price", 0);
        // -1 marks a missing deal_done, which is left as null. Any other value is true only when
        // it is 1. For example, "1" gives true, "0" or 2 gives false, and absence gives null.
        int valid = jsonObject.optInt("deal_done", -1);

        Boolean dealDone = null;
        if (valid != -1) dealDone = valid == 1;

        // The constructor takes the year first and the vehicle type second, an order different
        // from the keys read above.
        MeasureRecord measureRecord = new MeasureRecord(year, code, mmCode, vin, engine, reg, mileage, expire);
        measureRecord.setMeasures(forticash, ttp, settlementPrice, dealDone);

        return measureRecord;
    }

    /**
     * Returns "" when "clientname" is missing. The object must not be null.
     */
    public static String parseClientName(JSONObject jsonObject) {

        try {
            return jsonObject.getString("clientname");
        } catch (JSONException e) {
            return "";
        }
    }
}

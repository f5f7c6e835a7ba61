/*
 * Loads option lists from raw property-list resources through the dd-plist parser. Every loader
 * opens its resource, parses it, closes the stream and walks either the root dictionary or a keyed
 * array, building one model object per entry. No state is shared between calls, and each call
 * re-reads its resource. A failure anywhere inside a loader's try, such as a node cast to the
 * wrong type, is logged as a warning, and the collection filled so far is returned instead of an
 * exception.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.model.Attachment;
import app.model.Artwork;
import app.model.Badge;
import app.model.Choice;
import app.model.ColorOption;
import app.model.DamageItem2;
import app.model.DropdownField;
import app.model.InspectionFlow;
import app.model.TitledValue;

import com.dd.plist.NSArray;
import com.dd.plist.NSNumber;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.dd.plist.NSObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class OptionLoader {

    /**
     * Each top-level key becomes a TitledValue titled by that entry's "description". Any color
     * code in the entry is ignored here, unlike in loadColors.
     */
    public static LinkedList<TitledValue> loadInteriorColors(Context context) {

        LinkedList<TitledValue> colors = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.interior_colors);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            // The list follows the root map's iteration order, and no sort is applied.
            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                NSDictionary dict = (NSDictionary) entry.getValue();
                String description = ((NSDictionary) dict).get("description").toString();

                colors.add(new TitledValue(key, description));
            }
        } catch (Exception ex) {
            Log.w("COLORS", "Error while reading colors plist.");
        }

        return colors;
    }

    /**
     * The exterior flag picks the colors resource over interior_colors. Each entry must hold both
     * "description" and "color_code".
     */
    public static LinkedList<ColorOption> loadColors(Context context, boolean exterior) {

        LinkedList<ColorOption> colors = new LinkedList<>();

        try {
            int resourceId = exterior ? R.raw.colors : R.raw.interior_colors;
            InputStream inputStream = context.getResources().openRawResource(resourceId);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                NSDictionary dict = (NSDictionary) entry.getValue();
                String description = ((NSDictionary) dict).get("description").toString();
                String colorCode = ((NSDictionary) dict).get("color_code").toString();

                colors.add(new ColorOption(key, description, colorCode));
            }
        } catch (Exception ex) {
            Log.w("COLORS", "Error while reading colors plist.");
        }

        return colors;
    }

    public static List<Attachment> loadDamageOptions(Context context, String item) {
        List<Attachment> options = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.damage_options_config);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            // The root is keyed by item name, and each array element is one damage option
            // dictionary.
            NSArray elements = (NSArray)rootDict.objectForKey(item);

            for (NSObject step : elements.getArray()) {
                String label = ((NSDictionary) step).get("label").toString();
                String reconLabel = ((NSDictionary) step).get("reconLabel").toString();
                // canSplit must be stored as a numeric or boolean node, because it is cast to
                // NSNumber before boolValue is read.
                boolean canSplit = ((NSNumber)((NSDictionary) step).get("canSplit")).boolValue();
                String damageOption = ((NSDictionary) step).get("damageOption").toString();

                NSArray parts = (NSArray) ((NSDictionary) step).objectForKey("parts");

                // The array is sized to the parts count so that imageIds keeps the parts in their
                // plist order, one string per part.
                String imageIds[] = new String[parts.getArray().length];

                for (int i = 0; i < parts.getArray().length; i++) {
                    NSObject part = parts.getArray()[i];

                    imageIds[i] = part.toString();
                }

                options.add(new Attachment( label, reconLabel, canSplit, damageOption, imageIds));
            }
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "4 Error while reading damage options plist.");
        }
        return options;
    }

    /**
     * Each root entry's key, "description" and "image" become one Artwork. loadInteriorOptions
     * reads the interior resource in the same shape.
     */
    public static LinkedList<Artwork> loadFuelOptions(Context context) {
        LinkedList<Artwork> options = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.fuel);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                NSDictionary dict = (NSDictionary) entry.getValue();
                String description = ((NSDictionary) dict).get("description").toString();
                String image = ((NSDictionary) dict).get("image").toString();

                options.add(new Artwork(key, description, image));
            }
        } catch (Exception ex) {
            Log.w("Fuel SELS", "Error while reading vehicle options plist.");
        }

        return options;
    }

    public static LinkedList<InspectionFlow> loadInspectionFlows(Context context, String vehicleName) {
        LinkedList<InspectionFlow> steps = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.inspection_flows);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();
            // Flows are listed per vehicle name, and the steps keep the array's order.
            NSArray flowsArray = (NSArray)rootDict.objectForKey(vehicleName);

            for (NSObject step : flowsArray.getArray()) {
                String key = ((NSDictionary) step).get("key").toString();
                // "key" is required, while "setting" and "exclude" are optional and become null
                // when absent rather than an empty string.
                String setting = ((NSDictionary) step).containsKey("setting") ? ((NSDictionary) step).get("setting").toString() : null;
                String exclude = ((NSDictionary) step).containsKey("exclude") ? ((NSDictionary) step).get("exclude").toString() : null;

                steps.add(new InspectionFlow(key, setting, exclude));
            }
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "5 Error while reading inspection flow plist.");
        }

        return steps;
    }

    public static LinkedList<Artwork> loadInteriorOptions(Context context) {
        LinkedList<Artwork> options = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.interior);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                NSDictionary dict = (NSDictionary) entry.getValue();
                String description = ((NSDictionary) dict).get("description").toString();
                String image = ((NSDictionary) dict).get("image").toString();

                options.add(new Artwork(key, description, image));
            }
        } catch (Exception ex) {
            Log.w("Fuel SELS", "Error while reading vehicle options plist.");
        }

        return options;
    }

    /**
     * Builds one DamageItem2 per category under vehicleName in the mech resource, using the
     * category's "Image", "Title" and "Items". Each item becomes a Badge from its key and value
     * text, or a DropdownField when mech_extras defines it with type "dropdown". Items are sorted
     * within each category, then the categories are sorted.
     */
    public static LinkedList<DamageItem2> loadMechOptions(Context context, String vehicleName) {
        LinkedList<DamageItem2> options = new LinkedList<>();

        try {
            // The extras are parsed once up front so every item lookup below reuses the same
            // dictionary.
            InputStream extrasInputStream = context.getResources().openRawResource(R.raw.mech_extras);
            NSDictionary extras = (NSDictionary) PropertyListParser.parse(extrasInputStream);
            extrasInputStream.close();

            InputStream inputStream = context.getResources().openRawResource(R.raw.mech);
            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();
            NSDictionary categoryList = (NSDictionary)rootDict.objectForKey(vehicleName);

            for (Map.Entry<String, NSObject> category : ((NSDictionary)categoryList).entrySet()) {
                String key = category.getKey();

                NSDictionary dict = (NSDictionary) category.getValue();
                String image = dict.get("Image").toString();
                String name = dict.get("Title").toString();

                LinkedList<Badge> items = new LinkedList<>();

                // A category without "Items" produces an empty item list instead of being skipped.
                NSDictionary item_list = (NSDictionary) dict.get("Items");

                if (item_list != null) {
                    for (Map.Entry<String, NSObject> item : item_list.entrySet()) {
                        // Items with an entry in the extras plist may be shown as a dropdown
                        if (extras.containsKey(item.getKey())) {
                            NSDictionary extra = (NSDictionary) extras.objectForKey(item.getKey());

                            if ("dropdown".equals(extra.get("type").toString())) {
                                LinkedList<Choice> choices = new LinkedList<>();

                                // Each dropdown value must be a dictionary with "description" and
                                // "recon", and the choices keep the array's order.
                                for (NSObject choice : ((NSArray) extra.objectForKey("values")).getArray()) {
                                    String part = ((NSDictionary) choice).get("description").toString();
                                    String recon = ((NSDictionary) choice).get("recon").toString();

                                    choices.add(new Choice(part, recon));
                                }
                                // DropdownField goes into a Badge list, so it is a Badge subtype
                                // and is sorted together with the plain items.
                                items.add(new DropdownField(item.getKey(), item.getValue().toString(), choices));
                            } else {
                                // An extra whose type is not "dropdown" falls back to a plain
                                // Badge.
                                items.add(new Badge(item.getKey(), item.getValue().toString()));
                            }
                        } else {
                            items.add(new Badge(item.getKey(), item.getValue().toString()));
                        }

                    }
                }

                // Orders the items by subtitle with case-sensitive String order, so "Zeta" sorts
                // before "alpha".
                Collections.sort(items, (p1, p2) -> compareMechItems(p1, p2));

                options.add(new DamageItem2(name, key, image, items));
            }
        } catch (Exception ex) {
            Log.w("MECH/ELEC DAMAGE", "3 Error while reading options plist.");
        }

        // Runs outside the try, so a partial result left by an exception is still sorted by
        // DamageItem2's natural order.
        Collections.sort(options);

        return options;
    }

    /**
     * Reads the same mech categories as loadMechOptions and maps each category key to its "Title".
     */
    public static HashMap<String, String> loadMechTitles(Context context, String vehicleName) {
        HashMap<String, String> titles = new HashMap<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.mech);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            NSDictionary categoryList = (NSDictionary)rootDict.objectForKey(vehicleName);

            for (Map.Entry<String, NSObject> category : ((NSDictionary)categoryList).entrySet()) {
                NSDictionary dict = (NSDictionary) category.getValue();
                String name = dict.get("Title").toString();

                titles.put(category.getKey(), name);
            }
        } catch (Exception ex) {
            Log.w("MECH/ELEC DAMAGE", "3 Error while reading options plist.");
        }

        return titles;
    }

    /**
     * isVan selects the "loanDamage" array, otherwise the "vehicle" array. An id that appears
     * twice keeps the later description, because HashMap.put overwrites.
     */
    public static HashMap<String, String> loadDamageDescriptions(Context context, boolean isVan) {
        HashMap<String, String> descriptions = new HashMap<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.damage_options);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            NSArray items = (NSArray)rootDict.objectForKey(isVan ? "loanDamage" : "vehicle");

            for (NSObject item : items.getArray()) {
                String itemId = ((NSDictionary) item).get("id").toString();
                String description = ((NSDictionary) item).get("description").toString();
                descriptions.put(itemId, description);
            }
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "2 Error while reading damage options plist.");
        }

        return descriptions;
    }

    /**
     * Reads the same source as loadDamageDescriptions but returns an ordered list. Duplicate ids
     * stay as separate entries.
     */
    public static ArrayList<TitledValue> loadDamageOptionList(Context context, boolean isVan) {
        ArrayList<TitledValue> options = new ArrayList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.damage_options);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();
            NSArray items = (NSArray)rootDict.objectForKey(isVan ? "loanDamage" : "vehicle");

            for (NSObject item : items.getArray()) {
                String itemId = ((NSDictionary) item).get("id").toString();
                String description = ((NSDictionary) item).get("description").toString();

                options.add(new TitledValue(itemId, description));
            }

            // Sorts by key text, not by description, so "10" sorts before "9".
            Collections.sort(options, (p1, p2) -> compareOptionTexts(p1, p2));
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "2 Error while reading damage options plist.");
        }

        return options;
    }

    public static LinkedList<Artwork> loadVehicleOptions(Context context) {
        LinkedList<Artwork> options = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.vehicles);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();
            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                NSDictionary dict = (NSDictionary) entry.getValue();
                String description = ((NSDictionary) dict).get("description").toString();
                String image = ((NSDictionary) dict).get("image").toString();

                options.add(new Artwork(key, description, image));
            }
        } catch (Exception ex) {
            Log.w("VEHICLE SELS", "Error while reading vehicle options plist.");
        }

        return options;
    }

    /**
     * Only the top-level keys of the vehicles resource are returned, in the root map's iteration
     * order. The entries' descriptions and images are not read.
     */
    public static LinkedList<String> loadVehicleNames(Context context) {
        LinkedList<String> options = new LinkedList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.vehicles);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            for (Map.Entry<String, NSObject> entry : rootDict.getHashMap().entrySet()) {
                String key = entry.getKey();

                options.add(key);
            }

        } catch (Exception ex) {
            Log.w("VEHICLE SELS", "Error while reading vehicle options plist.");
        }

        return options;
    }

    /**
     * Reads the "truckWheel" array of damage_options and maps each id to its description. A later
     * duplicate id replaces an earlier one.
     */
    public static HashMap<String, String> loadTruckWheelDescriptions(Context context) {
        HashMap<String, String> descriptions = new HashMap<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.damage_options);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();
            NSArray items = (NSArray)rootDict.objectForKey("truckWheel");

            for (NSObject item : items.getArray()) {
                String itemId = ((NSDictionary) item).get("id").toString();
                String description = ((NSDictionary) item).get("description").toString();

                descriptions.put(itemId, description);
            }
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "1 Error while reading damage options plist.");
        }

        return descriptions;
    }

    public static List<TitledValue> loadTruckWheelOptions(Context context) {
        List<TitledValue> options = new ArrayList<>();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.damage_options);

            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            inputStream.close();

            NSArray items = (NSArray)rootDict.objectForKey("truckWheel");

            for (NSObject item : items.getArray()) {
                String itemId = ((NSDictionary) item).get("id").toString();
                String description = ((NSDictionary) item).get("description").toString();

                options.add(new TitledValue(itemId, description));
            }

            // Sorting happens inside the try, so if parsing fails the partial list is returned
            // unsorted.
            Collections.sort(options, (p1, p2) -> compareOptionLabels(p1, p2));
        } catch (Exception ex) {
            Log.w("VEHICLE DAMAGE", "1 Error while reading damage options plist.");
        }

        return options;
    }

    /**
     * Compares by subtitle, using lexical, case-sensitive String order.
     */
    private static int compareMechItems(Badge p1, Badge p2) {
        String t1 = p1.getSubtitle();
        String t2 = p2.getSubtitle();

        return t1.compareTo(t2);
    }

    /**
     * Compares keys, not titles, character by character, so uppercase letters sort before
     * lowercase ones.
     */
    private static int compareOptionTexts(TitledValue p1, TitledValue p2) {
        String t1 = p1.getKey();
        String t2 = p2.getKey();

        return t1.compareTo(t2);
    }

    /**
     * Gives the same key ordering as compareOptionTexts.
     */
    private static int compareOptionLabels(TitledValue p1, TitledValue p2) {
        String t1 = p1.getKey();
        String t2 = p2.getKey();

        return t1.compareTo(t2);
    }
}

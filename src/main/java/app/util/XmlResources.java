/*
 * Reads compiled XML resources with Android's pull parser and turns them into plain Java
 * collections. One method builds a key-to-text map from entry elements; the other builds named
 * lists of strings from string-array elements. Both walk the events from start to end of the
 * document, carrying the current key and text from one event to the next. Both close the parser
 * and return an empty map if parsing throws.
 */
package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XmlResources {
    /**
     * Parse a <map> xml resource with <entry key="..."> elements as a Map<String,String>
     * @param context Android app context
     * @return The parsed entries, null if an entry has no key, or an empty map on a parse error
     */
    public static Map<String, String> parseStringMap(Context context, int resourceId) {
        // This is the result when the document has no map element.
        Map<String, String> values = new HashMap<>();
        XmlResourceParser xmlResourceParser = context.getResources().getXml(resourceId);

        try {
            int eventType = xmlResourceParser.getEventType();

            String currentKey = null;
            String currentValue = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        Log.d("utils", "Start document");
                        break;

                    case XmlPullParser.START_TAG:
                        if (xmlResourceParser.getName().equals("map")) {
                            // linked="true" picks a LinkedHashMap, so iteration follows document
                            // order. A later map element replaces any entries gathered so far.
                            if (xmlResourceParser.getAttributeBooleanValue(null, "linked", false)) {
                                values = new LinkedHashMap<>();
                            } else {
                                values = new HashMap<>();
                            }
                        } else if (xmlResourceParser.getName().equals("entry")) {
                            currentKey = xmlResourceParser.getAttributeValue(null, "key");
                            // An entry without a key aborts the whole parse with null, not just
                            // that entry, so callers must handle null.
                            if (currentKey == null) {
                                xmlResourceParser.close();
                                return null;
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (xmlResourceParser.getName().equals("entry")) {
                            // An entry with no text stores null, and a repeated key keeps the last
                            // value; <entry key="a">1</entry> adds a=1.
                            values.put(currentKey, currentValue);
                            currentKey = null;
                            currentValue = null;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // Text outside an entry is ignored, since currentKey is null there.
                        if (currentKey != null) {
                            currentValue = xmlResourceParser.getText();
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception during the walk yields an empty map, dropping the entries parsed so
            // far.
            return new HashMap<>();
        } finally {
            xmlResourceParser.close();
        }

        return values;
    }

    /**
     * Parse the <string-array> elements of an xml resource as lists keyed by array name
     * @param context Android app context
     * @return The parsed arrays, or an empty map if there is no corporate id or on a parse error
     */
    public static HashMap<String, ArrayList<String>> parseStringArrays(Context context, int resourceId) {
        HashMap<String, ArrayList<String>> values = new HashMap<>();

        // Without a corporate id from DealerPrefs, the resource is not read and an empty map is
        // returned.
        if(!DealerPrefs.hasCorporateId(context)){
            return values;
        }

        XmlResourceParser xmlResourceParser = context.getResources().getXml(resourceId);

        try {
            int eventType = xmlResourceParser.getEventType();

            String currentKey = null;
            String currentValue = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        Log.d("utils", "Start document");
                        break;

                    case XmlPullParser.START_TAG:
                        if (xmlResourceParser.getName().equals("string-array")) {
                            currentKey = xmlResourceParser.getAttributeValue(null, "name");
                            // Each string-array starts a new empty list. A repeated name replaces
                            // the earlier list. A missing name stores a list under a null key, and
                            // that array's items are skipped.
                            values.put(currentKey, new ArrayList<>());
                        } else if (xmlResourceParser.getName().equals("item")) {
                            Log.i("11StartItem", "");
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (currentKey != null && xmlResourceParser.getName().equals("item")) {
                            // Items are appended in document order: <string-array
                            // name="sizes"><item>S</item><item>M</item></string-array> gives
                            // sizes=[S, M].
                            values.get(currentKey).add(currentValue);
                            currentValue = null;
                        }
                        if (xmlResourceParser.getName().equals("string-array")) {
                            // Clearing the key stops text and items outside any array from being
                            // collected.
                            currentKey = null;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        if (currentKey != null) {
                            // The last text seen before an item's end tag becomes that item's
                            // value.
                            currentValue = xmlResourceParser.getText();
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return new HashMap<>();
        } finally {
            xmlResourceParser.close();
        }

        return values;
    }

}

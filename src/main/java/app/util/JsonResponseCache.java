/*
 * Process-wide in-memory store of JSON objects keyed by integer, reached through a lazily created
 * singleton. Entries stay until clear is called; there is no size limit or expiry.
 */
package app.util;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonResponseCache {
    private static JsonResponseCache instance;
    private final HashMap<Integer, JSONObject> cache = new HashMap<>();

    private JsonResponseCache() {
    }

    public static synchronized JsonResponseCache getInstance() {
        JsonResponseCache jsonResponseCache;
        synchronized (JsonResponseCache.class) {
            if (instance == null) {
                instance = new JsonResponseCache();
            }
            jsonResponseCache = instance;
        }
        return jsonResponseCache;
    }

    public void clear() {
        this.cache.clear();
    }

    public JSONObject get(Integer key) {
        // Returns null for a key that was never stored or was removed by clear.
        return this.cache.get(key);
    }

    public void put(Integer key, JSONObject responseJsonObj) {
        // A second put with the same key replaces the earlier object.
        this.cache.put(key, responseJsonObj);
    }
}

/*
 * Holds one app-wide Volley request queue, created on first use from the application context, and
 * applies shared settings to each request before queueing it. Each request carries a tag, so
 * cancelAll can drop a whole group.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
    private static VolleyManager instance;
    private RequestQueue requestQueue;

    private VolleyManager() {
    }

    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }

        return instance;
    }

    private RequestQueue getRequestQueue(final Context context) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

            requestQueue.addRequestFinishedListener(req -> logRequestDone(req));
        }

        // The queue's cache is emptied on every enqueue, on top of each request opting out of
        // caching.
        requestQueue.getCache().clear();

        return requestQueue;
    }

    private static void logRequestDone(final Request req) {
        Log.i("REQUEST DONE", req.getUrl().toString());
    }

    public <T> void addToRequestQueue(Request<T> req, final Context context, String tag) {
        // 30-second timeout, no retries, backoff multiplier 1.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        req.setShouldCache(false);
        req.setTag(tag);

        RequestQueue queue = getRequestQueue(context);
        queue.add(req);
    }

    public void cancelAll(String tag) {
        // Before the first request there is no queue, so there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}

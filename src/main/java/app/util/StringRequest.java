/*
 * Volley GET request that sends a caller-supplied header map and passes the response body to a
 * listener as a string. The body is decoded with the charset named in the response headers, and
 * the cache metadata comes from those headers too.
 */
package app.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> headers;

    public StringRequest(String url, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the map given to the constructor, so Volley sends the caller's own map.
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, or Volley's default when the header
            // names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError, which Volley passes to the error
            // listener.
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this with the decoded body after a successful parse.
        listener.onResponse(response);
    }
}

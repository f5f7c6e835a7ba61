/*
 * Uploads one video, read through a content URI, to the server as a multipart form POST on a
 * background thread, and hands the outcome to a callback on the UI thread. doInBackground runs
 * uploadVideo, which writes the form fields, streams the file bytes in chunks and reads the reply;
 * onPostExecute then passes the result to the callback. The result is a pair of a code and text: 0
 * with the reply body after HTTP 200, 1 with empty text when there is no connection or reply
 * stream, and 2 with a JSON error otherwise.
 */
package app.dealer.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadTask extends AsyncTask<Void, Void, Pair<Integer, String>>
{
    private static final String twoHyphens = "--";
    private static final String lineEnd = "\r\n";
    /**
     * Separates the form parts. It is also sent in the Content-Type header, so the two must stay
     * identical.
     */
    private static final String boundary = "dealersonlineboundary";
    /**
     * Chunk size for copying the file is 1 MiB, so a 2.5 MiB file is sent in writes of 1, 1 and
     * 0.5 MiB.
     */
    private static final int maxBufferSize = 1024*1024;

    public interface UploadCallback
    {
        void onUploadFinished(Pair<Integer, String> p);
    }

    private final Context context;
    private final UploadCallback callback;
    private final String vehicleId;
    private final String fileName;
    private final String postType;
    private final String baseUrl;
    private final String videoUri;
    /**
     * Stays 0 unless a response code is read or the file is not found, so any other failure leads
     * to the error branch.
     */
    private int statusCode;
    /**
     * Set only from a caught exception's message. It stays null when the server simply answers
     * with a non-200 code.
     */
    private String errorMessage;

    public VideoUploadTask(
        Context context,
        UploadCallback callback,
        String fileName,
        String vehicleId,
        String postType,
        String videoUri,
        String baseUrl)
    {
        this.context = context;
        this.videoUri = videoUri;
        this.baseUrl = baseUrl;
        this.callback = callback;
        this.fileName = fileName;
        this.vehicleId = vehicleId;
        this.postType = postType;
    }

    /**
     * Builds the text of the form that comes before the file bytes: one part per map entry, then
     * the header of the video part ending in a blank line, after which the caller writes the raw
     * bytes. For vehicle_id 42, a part reads "--dealersonlineboundary", then a Content-Disposition
     * line naming vehicle_id, then a blank line, then "42", each ended by CRLF. The order of the
     * parts follows HashMap iteration order.
     */
    private static String buildMultipartBody(
        HashMap<String, String> parametersMap,
        String fileName,
        String boundary)
    {
        StringBuilder buffer = new StringBuilder();

        for (Map.Entry<String, String> entry : parametersMap.entrySet())
        {
            String value = entry.getValue();

            buffer.append(twoHyphens).append(boundary).append(lineEnd);
            buffer.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"")
                .append(lineEnd).append(lineEnd);
            buffer.append(value).append(lineEnd);
        }

        // Add video name:
        buffer.append(twoHyphens).append(boundary).append(lineEnd);
        // The video part carries only a Content-Disposition header with the file name, with no
        // Content-Type line.
        buffer.append("Content-Disposition: form-data; name=" + '\"' + "video" + '\"' +
            ";filename=" + '\"' + fileName + '\"').append(lineEnd);
        buffer.append(lineEnd);

        return buffer.toString();
    }

    /**
     * A null-safe close that swallows IOException, used on the failure path where a stream may
     * never have been opened.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c == null)
        {
            return;
        }

        try
        {
            c.close();
        }
        catch (IOException ignored)
        {
        }
    }

    private Pair<Integer, String> uploadVideo()
    {
        HttpURLConnection connection = null;
        FileInputStream fis = null;
        DataOutputStream dos = null;

        try
        {
            // Prepare the file directly from the contentUri:
            fis = (FileInputStream) context.getContentResolver().openInputStream(Uri.parse(videoUri));

            // Construct the video name:
            String videoName = fileName + ".mp4";

            // Construct the URL:
            String videoUrl = baseUrl + "VideoUpload";

            // The endpoint is the base URL with "VideoUpload" appended directly, so baseUrl must
            // end with its own separator.
            URL url = new URL(videoUrl);

            // Create a map containing all the parameters (data) to send along
            // and their respective values:
            HashMap<String, String> parametersMap = new HashMap<>();

            parametersMap.put("name", "video");
            parametersMap.put("filename", videoName);
            parametersMap.put("vehicle_id", vehicleId);
            parametersMap.put("post_type", postType);

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            // The boundary here must match the one that buildMultipartBody writes between parts
            // and the one in the closing line.
            connection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("video", videoName);

            dos = new DataOutputStream(connection.getOutputStream());

            String body = buildMultipartBody(parametersMap, videoName, boundary);

            // writeBytes keeps only the low byte of each char, so the text parts are sent as
            // single bytes.
            dos.writeBytes(body);

            // Create a buffer of maximum size
            int bytesAvailable = fis.available();
            Log.i("Huzza", "Initial .available : " + bytesAvailable);

            int bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];

            // Read file and write it into form...
            int bytesRead = fis.read(buffer, 0, bufferSize);

            // Loops until read returns -1 at end of stream, or 0. Each pass writes exactly the
            // bytes just read.
            while (bytesRead > 0)
            {
                dos.write(buffer, 0, bytesRead);

                bytesAvailable = fis.available();
                bufferSize = maxBufferSize;
                bytesRead = fis.read(buffer, 0, bufferSize);
            }

            dos.writeBytes(lineEnd);
            // The closing delimiter is a CRLF after the file bytes, then the boundary wrapped in
            // two hyphens on both sides.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // Reading the response code completes the request and waits for the server, so all
            // body writes must come before it.
            int serverResponseCode = connection.getResponseCode();

            statusCode = serverResponseCode;

            // Close the streams
            fis.close();
            dos.flush();
            dos.close();
        }
        catch (FileNotFoundException e)
        {
            // A missing file is reported with status code 200, like a success
            statusCode = HttpURLConnection.HTTP_OK;
        }
        catch (Exception e)
        {
            errorMessage = e.getMessage();
            e.printStackTrace();
            closeQuietly(fis);
            closeQuietly(dos);
        }

        // Upon successful sending of data:
        if (statusCode == HttpURLConnection.HTTP_OK)
        {
            StringBuilder response = new StringBuilder();

            try
            {
                // When the file is not found on opening, no connection exists yet, so this branch
                // returns code 1 with empty text.
                if (connection == null || connection.getInputStream() == null)
                {
                    // Handle null connection finish...
                    return new Pair<>(1, "");
                }

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;

                while ((line = bufferedReader.readLine()) != null)
                {
                    response.append(line);
                }

                bufferedReader.close();
            }
            catch (IOException ioe)
            {
                Log.w("ioes", "IOEXCEPTION Trying to upload!");
                // A read failure drops the connection but still returns code 0 with whatever text
                // was read before it.
                connection.disconnect();
            }
            // Return response data:
            return new Pair<>(0, response.toString());
        }
        // If upload fails send back error JSON
        else
        {
            if (connection != null)
            {
                connection.disconnect();
            }

            JSONObject resultObj = new JSONObject();

            try
            {
                // The error JSON always has success "0"; msg holds the exception message if one
                // was caught.
                resultObj.put("success", "0");
                resultObj.put("msg", errorMessage);
            }
            catch (JSONException je)
            {
                // If building the JSON fails, code 2 is still returned, with empty text.
                return new Pair<>(2, "");
            }

            return new Pair<>(2, resultObj.toString());
        }
    }

    @Override
    protected Pair<Integer, String> doInBackground(Void... voids)
    {
        // Runs on a worker thread, so the whole blocking upload stays off the UI thread.
        return uploadVideo();
    }

    @Override
    protected void onPostExecute(Pair<Integer, String> p)
    {
        super.onPostExecute(p);

        // Runs on the UI thread after doInBackground, so the callback may touch views.
        callback.onUploadFinished(p);
    }
}

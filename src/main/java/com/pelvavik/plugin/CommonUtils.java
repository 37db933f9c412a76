/*
 * Helpers shared by the plug-in: a JSON put that swallows errors, dp-to-pixel rounding, null-safe
 * URL encoding, the HTTP call and a stream reader. http and readAll together give an answer body
 * as bytes, and HttpException lets callers tell a refusing server from other I/O failures.
 */
package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CommonUtils {

    /**
     * Extends IOException so http's throws clause covers it; AdLauncher catches it first to pass
     * the status on.
     */
    public static class HttpException extends IOException {
        public final int code;

        public HttpException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void putJson(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws on a null key or a non-finite number; in those cases the key
            // is just left out.
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 is
        // 28, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String encode(String value) throws IOException {
        // Null becomes "", so an unset user id gives user= rather than user=null.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    // The plug-in's one HTTP call: POSTs body (a GET when it is null) and answers the connection,
    // or throws HttpException with the server's code and message when it refuses.
    public static HttpURLConnection http(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting waits up to 5 s and each read up to 10 s; a timeout reaches the caller as an
        // IOException.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        int code = connection.getResponseCode();
        // Anything below 300, including 204, returns normally, which UpdateChecker relies on.
        if (code >= 300) {
            InputStream error = connection.getErrorStream();
            // The error body becomes the message, or "" when the server sent none.
            throw new HttpException(code, error == null ? "" : new String(readAll(error), "UTF-8"));
        }
        return connection;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read gives no more bytes, then closes the stream, so callers must not reuse
        // it.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

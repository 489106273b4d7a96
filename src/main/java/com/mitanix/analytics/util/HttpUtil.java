/*
 * Sends one JSON body by HTTP POST and returns the reply as UTF-8 text. The finally block releases
 * the connection whether the call succeeds or throws.
 */
package com.mitanix.analytics.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    /**
     * Applies to both connecting and reading, so one call can wait about 20 seconds in all before
     * it fails.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * POSTs the JSON and returns the response body; a status of 400 or more throws.
     */
    public static String sendPostByJson(String address, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as UTF-8 to match the charset declared in the Content-Type
                // header.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A 4xx or 5xx status throws here before any body is read, so an error page is never
            // returned as a result. For example, 404 gives "HTTP 404 from " followed by the
            // address.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}

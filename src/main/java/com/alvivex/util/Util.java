/*
 * Formats the current time as text and posts forms to the server. post sends a multipart body when
 * any file is attached and a URL-encoded body otherwise. It returns the reply body as UTF-8 text
 * whatever the status code, or null on an I/O failure.
 */
package com.alvivex.util;

import android.content.Context;
import android.util.Log;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by both packages: dates and the form posts to the server.
 */
public class Util {

    public static String getCurrentDateAndTime() {
        // Locale.US keeps digits and month names in English on any device, and a new formatter per
        // call means none is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDateDDMMMYYYY() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
    }

    /**
     * Posts params to url, as a multipart form when files are given, else url-encoded.
     * Returns the response body, or null when the post fails.
     */
    public static String post(Context context, String url, Hashtable<String, String> params,
                              Hashtable<String, File> files) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The post allows 15 s to connect and 30 s for each read before an IOException ends
            // it.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (files != null && !files.isEmpty()) {
                MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                        .setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addTextBody(e.getKey(), e.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
                }
                for (Map.Entry<String, File> e : files.entrySet()) {
                    builder.addBinaryBody(e.getKey(), e.getValue());
                }
                org.apache.http.HttpEntity entity = builder.build();
                // The entity's content type carries the part boundary, which the server needs to
                // split the parts.
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            } else {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    // Pairs are joined with '&' and each key and value is encoded, so {"name": "A
                    // B"} becomes name=A+B. Hashtable order is not fixed, so neither is the order
                    // of the pairs.
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so the server's error body is
            // still returned; when there is none, the result is an empty string.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return buf.toString("UTF-8");
        } catch (IOException e) {
            Log.e("Util", "post " + url + " failed", e);
            return null;
        } finally {
            // Runs on success and failure alike, releasing the connection.
            if (conn != null) conn.disconnect();
        }
    }
}

/*
 * Posts a multipart form built from a parameter map to a URL on a background thread, then stores
 * two values from the JSON reply in static fields of CustomerDetailsFragment. onPreExecute creates
 * the HTTP client on the calling thread, doInBackground sends the request and returns the body or
 * null, and onPostExecute parses that body on the main thread. The client is shut down after its
 * one request, so each task instance serves a single call.
 */
package com.selderel.fragments;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class OpenCallCountTask extends AsyncTask<String, Void, String> {

    HttpClient mHttpClient;
    HashMap<String, String> mParamMap;
    boolean mBMultipart = false;

    public OpenCallCountTask(HashMap<String, String> pParamMap, boolean bMultipart) {
        mParamMap = pParamMap;
        mBMultipart = bMultipart;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mHttpClient = new DefaultHttpClient();
    }

    @Override
    protected String doInBackground(String... params) {
        // execute must be given the URL as its first argument; with no arguments, params[0] throws
        // before the try in multipartMode is reached.
        return multipartMode(params[0]);
    }


    private String multipartMode(String parUrl) {
        String strResponseBody = null;
        try {

            // 30000 ms, so connecting gives up after 30 seconds; this sets only the connect
            // timeout, not a read timeout.
            HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 30000);
            MultipartEntityBuilder mpEntityBuilder = MultipartEntityBuilder.create();
            for (String key : mParamMap.keySet()) {
                // A key equal to "image[]" in any letter case is taken as a file path and sent as
                // a binary part named after the file; every other entry goes as a UTF-8 text part.
                if (key.equalsIgnoreCase("image[]")) {
                    File photo = new File(mParamMap.get(key));
                    mpEntityBuilder.addBinaryBody(key, photo, ContentType.DEFAULT_BINARY, photo.getName());
                } else {
                    mpEntityBuilder.addTextBody(key, mParamMap.get(key), ContentType.create("text/plain", MIME.UTF8_CHARSET));
                }
            }
            HttpPost request = new HttpPost(parUrl);
            request.setEntity(mpEntityBuilder.build());
            HttpResponse response = mHttpClient.execute(request);
            strResponseBody = EntityUtils.toString(response.getEntity());

        } catch (Exception e) {
            // Any exception, from building the parts to reading the reply, is logged and turns the
            // result into null.
            Log.e("MAIN", String.valueOf(e.getMessage()));
            strResponseBody = null;
        } finally {
            // Runs on success and failure alike, so the client cannot be used again afterwards.
            mHttpClient.getConnectionManager().shutdown();
        }
        return strResponseBody;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject objResult;
        try {
            objResult = new JSONObject(result);
            // optString yields an empty string when "count" is absent, and parseInt("") throws, so
            // neither static field changes; any exception here leaves both with their earlier
            // values.
            String count = objResult.optString("count");
            System.out.println("Count: " + count);
            CustomerDetailsFragment.sCount = Integer.parseInt(count);
            CustomerDetailsFragment.openCustName = objResult.optString("open_cust_name");

        } catch (Exception e) {
        }
    }
}

/*
 * Posts a multipart form built from a key/value map to a URL and copies the JSON reply's "count"
 * and "open_cust_name" into static fields of CustomerDetailsFragment. The HTTP client is created
 * in onPreExecute on the UI thread, then used and shut down in doInBackground, so each instance
 * carries one request. A failure at any step leaves those static fields unchanged.
 */
package com.alvivex.fragments;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import org.apache.http.HttpEntity;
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
    HashMap<String, String> mParamMap;
    HttpClient mHttpClient;
    boolean mBMultipart = false;

    public OpenCallCountTask(HashMap<String, String> paramMap, boolean bMultipart) {
        mParamMap = paramMap;
        mBMultipart = bMultipart;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mHttpClient = new DefaultHttpClient();
    }

    @Override
    protected String doInBackground(String... params) {
        // The URL must be the first argument to execute and any further arguments are ignored.
        // With no arguments at all this line throws outside the try.
        return multipartMode(params[0]);
    }

    private String multipartMode(String mUrl) {

        String sResponseString = null;

        try {
            // The 30000 ms limit covers only opening the connection. No read timeout is set here.
            HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 30000);

            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();

            for (String sKey : mParamMap.keySet()) {
                // Keys equal to "image[]" in any letter case carry a file path and are sent as a
                // binary part named after the file. Every other entry becomes a UTF-8 text part.
                if (sKey.equalsIgnoreCase("image[]")) {
                    File mFile = new File(mParamMap.get(sKey));
                    entityBuilder.addBinaryBody(sKey, mFile, ContentType.DEFAULT_BINARY, mFile.getName());
                    continue;
                }
                entityBuilder.addTextBody(sKey, mParamMap.get(sKey), ContentType.create("text/plain", MIME.UTF8_CHARSET));
            }

            HttpPost mHttpPost = new HttpPost(mUrl);
            mHttpPost.setEntity(entityBuilder.build());

            // Sending request.
            HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
            HttpEntity mResponseEntity = mHttpResponse.getEntity();

            // Extract data from response.
            sResponseString = EntityUtils.toString(mResponseEntity);
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", because Log.e needs a non-null
            // string.
            Log.e("MAIN", String.valueOf(e.getMessage()));
        } finally {
            // This runs on success and on failure alike and closes the client's connections. A new
            // task builds a fresh client in its own onPreExecute.
            mHttpClient.getConnectionManager().shutdown();
        }

        return sResponseString;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            JSONObject json = new JSONObject(s);
            String count = json.optString("count");
            System.out.println("Count: "+count);
            // The count is parsed before openCustName is set. A missing or non-numeric count
            // (optString gives "") throws here, so neither field changes. A null reply fails the
            // same way at the JSONObject constructor.
            CustomerDetailsFragment.sCount = Integer.parseInt(count);
            CustomerDetailsFragment.openCustName = json.optString("open_cust_name");

        } catch (Exception e) {
        }
    }
}

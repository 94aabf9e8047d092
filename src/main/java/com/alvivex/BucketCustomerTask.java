/*
 * Downloads one bucket customer response off the main thread and hands the raw string to a
 * listener back on the main thread. Token and both types are fixed at construction, and any
 * execute arguments are ignored.
 */
package com.alvivex;

import android.os.AsyncTask;

import com.alvivex.activities.LoginActivity;
import com.selderel.OnAsyncTaskListener;

import java.io.IOException;

public class BucketCustomerTask extends AsyncTask<String, String, String> {
    private String token, bucketType, cycleType;
    private OnAsyncTaskListener listener;

    public BucketCustomerTask(String token, String bucketType, String cycleType) {
        this.token = token;
        this.bucketType = bucketType;
        this.cycleType = cycleType;
    }

    /**
     * Must be set before the task finishes; with no listener the result is dropped.
     */
    public void setAsyncListener(OnAsyncTaskListener listener) {
        this.listener = listener;
    }


    @Override
    protected String doInBackground(String... params) {
        // Stays null when the download throws IOException, so the listener then receives null
        // rather than an error.
        String json = null;
        try {
            json = LoginActivity.getSelderelApplication().downloadBucketCustomer(token, bucketType, cycleType);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (listener != null)
            listener.onFinished(result);

    }
}

package com.alvivex;

import android.os.AsyncTask;

import com.alvivex.activities.LoginActivity;
import com.selderel.OnAsyncTaskListener;

import java.io.IOException;

public class BucketCustomerTask extends AsyncTask<String, String, String> {
    private String token, bucketType, val;
    private OnAsyncTaskListener listener;

    public BucketCustomerTask(String id, String type, String val) {
        this.token = id;
        this.bucketType = type;
        this.val = val;
    }

    public void setAsyncListener(OnAsyncTaskListener listener) {
        this.listener = listener;
    }


    @Override
    protected String doInBackground(String... params) {
        String json = null;
        try {
            // An IOException is only printed, so json stays null and the listener receives null
            // rather than an error.
            json = LoginActivity.getSelderelApplication().downloadBucketCustomer(token, bucketType, val);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // This runs on the main thread. With no listener set, the result is dropped.
        if (listener != null)
            listener.onFinished(result);

    }
}

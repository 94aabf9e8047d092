/*
 * Downloads one bucket's customer data in the background, using the token, bucket type and cycle
 * given to the constructor. The result string then goes to the listener on the UI thread. The
 * listener must be set before execute(). When the download throws IOException, the listener
 * receives null.
 */
package com.selderel;

import android.os.AsyncTask;

import com.alvivex.activities.LoginActivity;

import java.io.IOException;

public class BucketCustomerTask extends AsyncTask<String, String, String> {
    private OnAsyncTaskListener listener;

    private String token;
    private String bucketType;
    private String cycleType;

    public BucketCustomerTask(String token,  String bucketType, String cycleType) {
        this.token = token;
        this.bucketType = bucketType;
        this.cycleType = cycleType;
                
    }
    public void setAsyncListener(OnAsyncTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String data = null;
        try {
            data = LoginActivity.getSelderelApplication().downloadBucketCustomer(token, bucketType, cycleType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(listener != null)
        listener.onFinished(s);
    }
}

/*
 * Signs the user in and opens the home screen. A tap on the login button starts a background task.
 * The task shows a wait dialog, authenticates with the trimmed username and the password as typed,
 * and then loads the offers. Back on the UI thread it closes the dialog and either opens
 * SelderelActivity and finishes itself, or shows the message in a toast.
 */
package com.alvivex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvivex.R;
import com.alvivex.util.SelderelApplication;
import com.androidquery.AQuery;
import com.selderel.SelderelActivity;

/**
 * The launcher: signs the user in against the server, loads the active offers and opens the home.
 */
public class LoginActivity extends AppCompatActivity {
    /** The server's message for a refused login. */
    public static String loginMessage = "";

    public static SelderelApplication getSelderelApplication() {
        return SelderelApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = ((EditText) findViewById(R.id.username)).getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are sent as part of
                // it.
                String password = ((EditText) findViewById(R.id.password)).getText().toString();
                new LoginTask(username, password).execute();
            }
        });
    }

    private class LoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String username, password;
        private ProgressDialog progressDialog;

        LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(LoginActivity.this, null, getString(R.string.wait_progress));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Reset before every attempt so that a message left from an earlier try is not
                // shown for this one.
                loginMessage = getString(R.string.login_failed);
                // No device id or push token here: "" where the device gives none.
                if (!getSelderelApplication().authenticate(username, password, "", "", "")) {
                    return false;
                }
                getSelderelApplication().getOffersData(new AQuery(LoginActivity.this));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            progressDialog.dismiss();
            if (success) {
                startActivity(new Intent(LoginActivity.this, SelderelActivity.class));
                // Finishing removes the login screen from the back stack, so Back from the home
                // screen does not return here.
                finish();
            } else {
                Toast.makeText(LoginActivity.this, loginMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Records one field collection for a customer and posts it to a server. The customer row either
 * arrives in the intent (mode "customer") or is picked from a spinner. That spinner is filled from
 * SelderelApplication's shared customer list once a bucket task finishes. Spinner listeners copy
 * their current text into fields that isValidated and saveCollectionData read later, and they show
 * or hide the payment and deposit inputs to match. saveCollectionData turns the form and the
 * customer row into CollectionData3, User and Customer records and starts SaveCollectionTask. That
 * task shows a progress dialog, sends the JSON as a form POST and reports the server's message in
 * an alert. Once a save has started, the alert's OK returns to BucketActivity.
 */
package com.selderel;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.alvivex.GPSTracker;
import com.alvivex.User;
import com.alvivex.activities.LoginActivity;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry the form's current selections from the spinner callbacks to validation and saving.
 * The reload methods use the saved spinner positions to restore a selection when they wire a
 * spinner again.
 */
public class CustomerDetailsThirdScreenActivity extends AppCompatActivity {

    /**
     * One customer as a positional list of strings. It comes from the intent, or from
     * SelderelApplication.getCustomerList() at save time when mode is not "customer". Code
     * elsewhere reads it by fixed index.
     */
    private ArrayList<String> customer;
    /**
     * Spinner labels built in the same order as getCustomerList(), one per row, so a spinner
     * position is also an index into that list.
     */
    private ArrayList<String> listOfCustomers;
    /**
     * Kept across loop iterations. A row with no entries still adds one label, the one built last
     * (null if none yet), so the positions stay aligned.
     */
    private String custName;
    /**
     * Null until the bucket task's listener builds it. Until then the customer spinner has no
     * items.
     */
    private ArrayAdapter<String> adapter;
    private Spinner customerSpinner;
    /**
     * Intent extra. "customer" means the row came in the intent, so the customer spinner and its
     * label are hidden and no spinner index is used.
     */
    private String mode;
    private String customerSpinnerValue;

    /**
     * Trimmed text of the field-visit code spinner, sent as fv_code.
     */
    private String codeSpinnerValue;
    /**
     * "Yes" or "No" from the payment spinner, compared by isValidated and saveCollectionData. It
     * stays null until the spinner first reports a selection, and a null value fails validation
     * with "Please select payment."
     */
    private String paymentSpinnerValue;
    /**
     * "Yes" or "No" from the deposited spinner. When payment is "No" the save forces it to "No"
     * whatever the hidden spinner held.
     */
    private String depositSpinnerValue;
    /**
     * Payment mode text. When payment is "No" the save replaces it with a single space.
     */
    private String modeSpinnerValue;
    /**
     * Last payment spinner position, passed to setSelection when a reload method wires the spinner
     * again. It starts at 0, the first entry of payment_array1.
     */
    private int selectedItemIndex;
    /**
     * Last deposited spinner position, restored the same way as selectedItemIndex.
     */
    private int depositSelectedIndex;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;
    /**
     * Set by the drawer menu: 1 for collections, 0 for customers or any item without its own case.
     */
    private int navItemIndex = 0;
    private int currentItem = 0;
    /**
     * Last server reply parsed by SaveCollectionTask. It is assigned only on the UI thread.
     */
    private JSONObject jsonObj = null;

    private GPSTracker mGPS;
    /**
     * Customer spinner position, used as the index into getCustomerList() when saving. It starts
     * at 0.
     */
    private int selectedCustomerIndex;
    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintLayout constraintLayout;
    /**
     * True once a save has been handed to SaveCollectionTask. It decides whether the alert's OK
     * leaves the screen, and onPostExecute resets it to false when the request failed.
     */
    private boolean isCollectionSaved;
    /**
     * Filled from customer on the first createCustomerObject call and kept after that.
     */
    private ArrayList<String> selectedCustomer;

    /**
     * Used only when location permission is granted, to read the last GPS fix.
     */
    LocationManager mlocManager;
    Location location;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();
    /**
     * Intent extra, 0 when absent. It is passed to the bucket task as a string.
     */
    private int bucketValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_details_new3);
        // Null when the intent has no "mode" extra; every comparison puts the literal first, so a
        // null mode is treated as not "customer".
        mode = (getIntent().getStringExtra("mode"));
        // Unchecked cast of a serializable extra. The value is null when the extra is absent, and
        // the save then sends empty ids.
        customer = (ArrayList<String>) getIntent().getSerializableExtra("customer");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Needs toolbar and drawer already assigned, because the drawer toggle it builds is tied
        // to both.
        setUpNavigationView();
        TextView fdateView = (TextView) findViewById(R.id.fvDateView);
        if (fdateView != null) {
            fdateView.setText(Util.getCurrentDateAndTime());
        }
        // The default of 0 applies when the extra is missing.
        bucketValue = getIntent().getIntExtra("bucketValue", 0);
        // Runs before the task starts, so customerSpinner is assigned and the form listeners are
        // in place before onFinished sets the adapter.
        reloadNormal();
        // The bucket number goes in as text, for example 3 becomes "3". Token and bucket type come
        // from static fields on SelderelApplication.
        BucketCustomerTask bct = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, bucketValue + "");
        bct.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object data) {
                // Rebuilt from scratch on each finish, so labels from an earlier run are not kept.
                listOfCustomers = new ArrayList<String>();
                for (ArrayList<String> list : SelderelApplication.getCustomerList()) {
                    if (list.size() > 0) {
                        // Columns 1 and 2 joined by " | ". A row ["17", "North Depot", "Ring
                        // Road", ...] gives "North Depot | Ring Road". The size check only skips
                        // empty rows, so a row with one or two entries would throw here.
                        custName = list.get(1) + " | " + list.get(2);
                    }
                    listOfCustomers.add(custName);
                }
                adapter = new ArrayAdapter<String>(CustomerDetailsThirdScreenActivity.this, android.R.layout.simple_spinner_item,
                        listOfCustomers);
                // Replaces the null adapter set in reloadNormal. From now on a spinner position
                // maps straight onto getCustomerList().
                customerSpinner.setAdapter(adapter);
            }
        });
        bct.execute();
    }

    /**
     * A modal alert that cannot be dismissed by back or an outside tap. It is used for the
     * server's reply and for failure.
     */
    private void displayAlert(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // On a save that was started and not reset by onPostExecute, OK leaves for the
                // bucket list. Otherwise OK only closes the alert and the form stays filled for
                // another try.
                if (isCollectionSaved) {
                    // finish() only marks this activity to close, so the startActivity that
                    // follows still runs from it.
                    CustomerDetailsThirdScreenActivity.this.finish();
                    Intent bucketIntent = new Intent(CustomerDetailsThirdScreenActivity.this, BucketActivity.class);
                    startActivity(bucketIntent);
                }
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Checks the form in a fixed order and shows a toast only for the first gap it finds. Payment
     * "No" passes at once. Payment "Yes" needs an amount and a deposited choice, and deposited
     * "Yes" also needs a store name and a deposited amount. For example, payment "Yes", amount
     * "500" and deposited "No" return true with no store name. Receipt numbers, mode and remarks
     * are never checked.
     */
    private boolean isValidated() {
        if ("Yes".equals(paymentSpinnerValue)) {
            // Only a non-empty string is required here; the text is not parsed, so "abc" passes.
            if (((EditText) findViewById(R.id.editText4)).getText().toString().length() > 0) {
                if ("Yes".equals(depositSpinnerValue)) {
                    if (((EditText) findViewById(R.id.storeText)).getText().toString().length() > 0) {
                        if (((EditText) findViewById(R.id.editText6)).getText().toString().length() > 0) {
                            return true;
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter deposited amount.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter store name.", Toast.LENGTH_LONG).show();
                    }
                } else if ("No".equals(depositSpinnerValue)) {
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "Please select deposited.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please enter amount.", Toast.LENGTH_LONG).show();
            }
        } else if ("No".equals(paymentSpinnerValue)) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "Please select payment.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void saveCollectionData() {
        if (isValidated()) {
            // Outside "customer" mode a save needs a row at the spinner position; an empty bucket
            // list has none.
            if (!"customer".equals(mode) && selectedCustomerIndex >= SelderelApplication.getCustomerList().size()) {
                Toast.makeText(getApplicationContext(), "Please select customer.", Toast.LENGTH_LONG).show();
                return;
            }
            // Set before the task starts so that the server's alert can navigate away.
            // onPostExecute clears it when the request fails.
            isCollectionSaved = true;
            if(!"customer".equals(mode))
                customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
            // A "No" payment overrides whatever the hidden mode and deposited spinners last held,
            // so the server gets a blank mode and deposited "No".
            if ("No".equals(paymentSpinnerValue)) {
                modeSpinnerValue = " ";
                depositSpinnerValue = "No";
            }
            new CollectionData();
            CollectionData1 cd1 = new CollectionData1();
            // cd3 is the record handed to SaveCollectionTask. Only cd3 also gets coordinates,
            // token and collection date.
            CollectionData3 cd3 = new CollectionData3();

            // Read without a null check, so this view must exist in customer_details_new3.
            EditText alterno = ((EditText) findViewById(R.id.editText2));

            cd1.setNew_alt_no(alterno.getText().toString());
            cd3.setNew_alt_no(alterno.getText().toString());
            cd1.setFv_code(codeSpinnerValue);
            cd3.setFv_code(codeSpinnerValue);
            cd1.setPmt_collected(paymentSpinnerValue);
            cd3.setPmt_collected(paymentSpinnerValue);
            cd1.setMode(modeSpinnerValue);
            cd3.setMode(modeSpinnerValue);

            EditText amount = ((EditText) findViewById(R.id.editText4));

            // The null checks cover views missing from the layout. Fields that are only hidden
            // (GONE) still exist, and their current text is sent.
            cd1.setAmount((amount == null) ? "" : amount.getText().toString());
            cd3.setAmount((amount == null) ? "" : amount.getText().toString());

            EditText receiptNo = ((EditText) findViewById(R.id.editText5));

            cd1.setReceipt_no((receiptNo == null) ? "" : receiptNo.getText().toString());
            cd3.setReceipt_no((receiptNo == null) ? "" : receiptNo.getText().toString());

            cd1.setDeposited(depositSpinnerValue);
            cd3.setDeposited(depositSpinnerValue);

            EditText storeText = ((EditText) findViewById(R.id.storeText));
            cd1.setStore_name((storeText == null) ? "" : storeText.getText().toString());
            cd3.setStore_name((storeText == null) ? "" : storeText.getText().toString());

            EditText depositAmount = ((EditText) findViewById(R.id.editText6));

            cd1.setDep_amount((depositAmount == null) ? "" : depositAmount.getText().toString());
            cd3.setDep_amount((depositAmount == null) ? "" : depositAmount.getText().toString());

            EditText depositReceiptNo = ((EditText) findViewById(R.id.editText7));

            cd1.setDep_receipt_no((depositReceiptNo == null) ? "" : depositReceiptNo.getText().toString());
            cd3.setDep_receipt_no((depositReceiptNo == null) ? "" : depositReceiptNo.getText().toString());

            EditText remark = ((EditText) findViewById(R.id.editText3));

            // Remarks are sent as typed, including an empty string.
            cd1.setFv_remarks(remark.getText().toString());
            cd3.setFv_remarks(remark.getText().toString());

            // A non-empty row is read by fixed position: 0 is the customer id, 23 the user id, 26
            // the created value, and 29 to 31 the user's id and names. A null or empty row yields
            // empty strings here, and createCustomerObject leaves its record empty. A non-empty row
            // is read up to index 33 there, so it needs at least 34 entries.
            cd1.setCustomer_id((customer != null && !customer.isEmpty()) ? customer.get(0) : "");
            cd3.setCustomer_id((customer != null && !customer.isEmpty()) ? customer.get(0) : "");

            cd1.setUser_id((customer != null && !customer.isEmpty()) ? customer.get(23) : "");
            cd3.setUser_id((customer != null && !customer.isEmpty()) ? customer.get(23) : "");

            // Coordinates are whatever SelderelApplication holds at this moment. The location read
            // in onRequestPermissionsResult is not copied here.
            cd3.setLatitude(SelderelApplication.latitude);
            cd3.setLongitude(SelderelApplication.longitude);


            // Both timestamps come from Util at save time, not from the date shown in the header.
            cd1.setModified(Util.getCurrentDateAndTime());
            cd3.setCollection_date(Util.getCurrentDateAndTime());
            cd1.setCreated((customer != null && !customer.isEmpty()) ? customer.get(26) : "");
            cd3.setCreated((customer != null && !customer.isEmpty()) ? customer.get(26) : "");

            // The session token travels inside the collection record, which is why the task logs
            // only the JSON's length.
            cd3.setToken(SelderelApplication.token);

            User user = new User();
            // User id and names come from columns 29 to 31 of the same row.
            user.setId((customer != null && !customer.isEmpty()) ? customer.get(29) : "");
            user.setFirst_name((customer != null && !customer.isEmpty()) ? customer.get(30) : "");
            user.setLast_name((customer != null && !customer.isEmpty()) ? customer.get(31) : "");

            // Holds id, company name and address only. The task keeps it in its cust field, while
            // the Customer record in the JSON map comes from createCustomerObject.
            Customer cust = new Customer();
            cust.setId((customer != null && !customer.isEmpty()) ? customer.get(0) : "");
            cust.setCompany_name((customer != null && !customer.isEmpty()) ? customer.get(1) : "");
            cust.setAddress1((customer != null && !customer.isEmpty()) ? customer.get(2) : "");
            SaveCollectionTask saveTask = new SaveCollectionTask(cd3, user, cust);
            // Runs the network work off the UI thread, and the progress dialog shows until
            // onPostExecute.
            saveTask.execute();
        }
    }


    /**
     * Wires the drawer menu and the hamburger toggle. Several spinner listeners call it again.
     * Each call sets a new item listener and a new toggle through setDrawerListener, which keeps
     * only the latest listener.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.collections:
                        navItemIndex = 1;
                        Intent cIntent = new Intent(CustomerDetailsThirdScreenActivity.this, BucketActivity.class);
                        LoginActivity.getSelderelApplication();
                        // The "collection" mode is written both to the shared static field and to
                        // the intent extra.
                        SelderelApplication.mode = "collection";
                        cIntent.putExtra("mode", "collection");
                        startActivity(cIntent);

                        break;
                    case R.id.customers:
                        navItemIndex = 0;
                        Intent intent = new Intent(CustomerDetailsThirdScreenActivity.this, BucketActivity.class);
                        // Passes the size of the shared customer list as the bucket value. For 12
                        // rows the next screen gets 12.
                        intent.putExtra("bucketValue", SelderelApplication.getCustomerList().size());
                        intent.putExtra("mode", "customer");
                        startActivity(intent);
                        break;

                    case R.id.homeMenu:
                        // Only the home item closes this screen; the other items leave it on the
                        // back stack under the new one.
                        CustomerDetailsThirdScreenActivity.this.finish();
                        Intent customerIntent=new Intent(CustomerDetailsThirdScreenActivity.this,SelderelActivity.class);
                        startActivity(customerIntent);

                        break;
                    case R.id.logout:
                        showlogoutDialog();
                        break;
                    default:
                        navItemIndex = 0;
                }
                // Whatever this toggle does, the next line leaves the item checked.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                // Returning true marks the tap as handled, so the item shows as selected.
                return true;
            }
        });
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(actionBarDrawerToggle);
        // Draws the hamburger icon to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Hides mode, amount, receipt and all deposit detail inputs in every case. With "pay" the
     * deposited spinner and its label are hidden too, and the payment spinner stays. Any other
     * value hides the payment spinner instead. After payment "No", only the payment spinner
     * remains among these inputs.
     */
    private void hide(String type) {
        TextView modeLabel = (TextView) findViewById(R.id.textView32);
        modeLabel.setVisibility(View.GONE);
        Spinner spinnner = (Spinner) findViewById(R.id.mode_spinner);
        spinnner.setVisibility(View.GONE);
        TextView amountLabel = (TextView) findViewById(R.id.textView35);
        amountLabel.setVisibility(View.GONE);
        EditText et4 = (EditText) findViewById(R.id.editText4);
        et4.setVisibility(View.GONE);
        TextView receiptLabel = (TextView) findViewById(R.id.textView39);
        receiptLabel.setVisibility(View.GONE);
        EditText et5 = (EditText) findViewById(R.id.editText5);
        et5.setVisibility(View.GONE);
        // The type only picks which selector stays visible; the rest is hidden either way.
        if ("pay".equals(type)) {
            TextView depositedLabel = (TextView) findViewById(R.id.textView40);
            depositedLabel.setVisibility(View.GONE);
            Spinner depoSpinnner2 = (Spinner) findViewById(R.id.deposited_spinner2);
            depoSpinnner2.setVisibility(View.GONE);
        } else {
            TextView paymentLabel = (TextView) findViewById(R.id.textView22);
            paymentLabel.setVisibility(View.GONE);
            Spinner paySpinnner = (Spinner) findViewById(R.id.payment_spinner);
            paySpinnner.setVisibility(View.GONE);
        }

        TextView storeLabel = (TextView) findViewById(R.id.textView36);
        storeLabel.setVisibility(View.GONE);
        EditText storeText = (EditText) findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView depositAmountLabel = (TextView) findViewById(R.id.textView37);
        depositAmountLabel.setVisibility(View.GONE);

        EditText et6 = (EditText) findViewById(R.id.editText6);
        et6.setVisibility(View.GONE);
        TextView depositReceiptLabel = (TextView) findViewById(R.id.textView38);
        depositReceiptLabel.setVisibility(View.GONE);
        EditText et7 = (EditText) findViewById(R.id.editText7);
        et7.setVisibility(View.GONE);

        new ConstraintSet();
        EditText depositReceiptEdit = (EditText) findViewById(R.id.editText7);
        Spinner paySpinner = (Spinner) findViewById(R.id.payment_spinner);
        mConstraintSet1.connect(depositReceiptEdit.getId(), ConstraintSet.TOP, paySpinner.getId(), ConstraintSet.BOTTOM, 10);
    }

    /**
     * Shows every payment and deposit input. This includes store name and deposit amounts even if
     * deposited was last "No". The payment spinner is re-shown only for "depo", since the "pay"
     * caller's spinner is already visible.
     */
    private void show(String type) {
        TextView modeLabel = (TextView) findViewById(R.id.textView32);
        modeLabel.setVisibility(View.VISIBLE);
        Spinner spinnner = (Spinner) findViewById(R.id.mode_spinner);
        spinnner.setVisibility(View.VISIBLE);
        TextView amountLabel = (TextView) findViewById(R.id.textView35);
        amountLabel.setVisibility(View.VISIBLE);
        EditText et4 = (EditText) findViewById(R.id.editText4);
        et4.setVisibility(View.VISIBLE);
        TextView receiptLabel = (TextView) findViewById(R.id.textView39);
        receiptLabel.setVisibility(View.VISIBLE);
        EditText et5 = (EditText) findViewById(R.id.editText5);
        et5.setVisibility(View.VISIBLE);
        TextView depositedLabel = (TextView) findViewById(R.id.textView40);
        depositedLabel.setVisibility(View.VISIBLE);
        Spinner depoSpinnner2 = (Spinner) findViewById(R.id.deposited_spinner2);
        depoSpinnner2.setVisibility(View.VISIBLE);
        TextView storeLabel = (TextView) findViewById(R.id.textView36);
        storeLabel.setVisibility(View.VISIBLE);
        EditText storeText = (EditText) findViewById(R.id.storeText);
        storeText.setVisibility(View.VISIBLE);
        TextView depositAmountLabel = (TextView) findViewById(R.id.textView37);
        depositAmountLabel.setVisibility(View.VISIBLE);
        EditText et6 = (EditText) findViewById(R.id.editText6);
        et6.setVisibility(View.VISIBLE);
        TextView depositReceiptLabel = (TextView) findViewById(R.id.textView38);
        depositReceiptLabel.setVisibility(View.VISIBLE);
        EditText et7 = (EditText) findViewById(R.id.editText7);
        et7.setVisibility(View.VISIBLE);

        if ("depo".equals(type)) {
            TextView paymentLabel = (TextView) findViewById(R.id.textView22);
            paymentLabel.setVisibility(View.VISIBLE);
            Spinner paySpinnner = (Spinner) findViewById(R.id.payment_spinner);
            paySpinnner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only store name, deposited amount and deposit receipt, with their labels. The
     * deposited spinner stays so the user can switch back.
     */
    private void hideDepoDetails(String type) {


        TextView storeLabel = (TextView) findViewById(R.id.textView36);
        storeLabel.setVisibility(View.GONE);
        EditText storeText = (EditText) findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView depositAmountLabel = (TextView) findViewById(R.id.textView37);
        depositAmountLabel.setVisibility(View.GONE);

        EditText et6 = (EditText) findViewById(R.id.editText6);
        et6.setVisibility(View.GONE);
        TextView depositReceiptLabel = (TextView) findViewById(R.id.textView38);
        depositReceiptLabel.setVisibility(View.GONE);
        EditText et7 = (EditText) findViewById(R.id.editText7);
        et7.setVisibility(View.GONE);


    }

    /**
     * The reverse of hideDepoDetails: the three deposit detail inputs and their labels become
     * visible.
     */
    private void showDepoDetails(String type) {
        TextView storeLabel = (TextView) findViewById(R.id.textView36);
        storeLabel.setVisibility(View.VISIBLE);
        EditText storeText = (EditText) findViewById(R.id.storeText);
        storeText.setVisibility(View.VISIBLE);
        TextView depositAmountLabel = (TextView) findViewById(R.id.textView37);
        depositAmountLabel.setVisibility(View.VISIBLE);
        EditText et6 = (EditText) findViewById(R.id.editText6);
        et6.setVisibility(View.VISIBLE);
        TextView depositReceiptLabel = (TextView) findViewById(R.id.textView38);
        depositReceiptLabel.setVisibility(View.VISIBLE);
        EditText et7 = (EditText) findViewById(R.id.editText7);
        et7.setVisibility(View.VISIBLE);
    }

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }

    /**
     * Maps fixed row positions onto Customer fields. Positions are not in order: custcode is 32,
     * balance forward 33 and bill cycle 16. Positions 5, 21, 22, 27 and 28 are not read here.
     * Positions 0, 23, 26 and 29 to 31 go to the collection and user records instead.
     */
    private Customer createCustomerObject() {
        Customer cust = new Customer();
        // Set only while still null, so later calls keep the row from the first call.
        if(selectedCustomer == null)
            selectedCustomer = customer;
        // With no row the JSON gets a Customer with no fields set rather than failing.
        if (customer == null || customer.isEmpty())
            return cust;
        cust.setCustcode(customer.get(32));
        cust.setCompany_name(customer.get(1));
        cust.setAddress1(customer.get(2));
        cust.setAddress2(customer.get(3));
        cust.setPincode(customer.get(4));
        cust.setBillcycle(customer.get(16));
        cust.setInvoice_date(customer.get(6));
        cust.setPrevious_dues(customer.get(7));
        cust.setPayment_received(customer.get(8));
        cust.setAdjustments(customer.get(9));
        cust.setBalance_forward(customer.get(33));
        cust.setCurrent_monthly_amt(customer.get(10));
        cust.setDue_amount(customer.get(11));
        cust.setGprs_charges(customer.get(12));
        cust.setRoaming_charges(customer.get(13));
        cust.setAlt_no1(customer.get(14));
        cust.setAlt_no2(customer.get(15));
        cust.setMobile_no(customer.get(17));
        cust.setNo_of_mdn(customer.get(18));
        cust.setCcemail(customer.get(19));
        cust.setBill_tag(customer.get(20));
        cust.setArea(customer.get(24));
        cust.setStatus(customer.get(25));
        return cust;

    }

    /**
     * Wires the form on the current layout: the save button and the customer, code, payment, mode
     * and deposited spinners. The payment and deposited spinners start at their saved positions.
     * onCreate calls it once before any data arrives.
     */
    private void reloadNormal() {
        Button button = (Button) findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }
        customerSpinner = (Spinner) findViewById(R.id.customerSpinner);
        // adapter is still null on the first call, so the spinner stays empty until the bucket
        // task's listener sets one.
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Spinner rows come from simple_spinner_item, whose root is a TextView, so the
                // cast holds for these adapters.
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                // The position is what the save uses. The label text is only kept in
                // customerSpinnerValue.
                selectedCustomerIndex = position;
                customerSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner spinner = (Spinner) findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner paySpinner = (Spinner) findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(this,
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paySpinner.setAdapter(payAdapter);
        // Restores the last payment choice. On the first call this is position 0.
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;
                // "No" hides the amount, mode, receipt and deposit inputs and leaves only the
                // payment spinner. The toolbar and drawer are then looked up again on the same
                // layout and the drawer listener is registered anew.
                if ("No".equals(val)) {
                    hide("pay");
                    toolbar = (Toolbar) findViewById(R.id.toolbar);
                    setSupportActionBar(toolbar);
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    setUpNavigationView();
                } else {
                    // Any value other than "No" shows all payment and deposit inputs again.
                    show("pay");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(this,
                R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                // Read only when payment is "Yes"; otherwise saveCollectionData replaces it.
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        Spinner depoSpinner2 = (Spinner) findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(this,
                R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        // Restores the last deposited choice.
        depoSpinner2.setSelection(depositSelectedIndex);
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;
                // "No" hides the three deposit detail inputs; any other value shows them.
                if ("No".equals(val)) {
                    hideDepoDetails("depo");
                    toolbar = (Toolbar) findViewById(R.id.toolbar);
                    setSupportActionBar(toolbar);
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    setUpNavigationView();
                } else {
                    showDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // INVISIBLE keeps the spinner's space in the layout, unlike GONE, so the views below do
        // not move.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires the form again without the mode and deposited spinners. A payment of "Yes" here
     * inflates the layout again.
     */
    private void reload() {
        customerSpinner = (Spinner) findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                // This screen's customer listener writes the label into codeSpinnerValue as well
                // as the position.
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner spinner = (Spinner) findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        Spinner paySpinner = (Spinner) findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(this,
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paySpinner.setAdapter(payAdapter);
        // Restores the saved payment position before the listener is attached.
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedItemIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                if ("Yes".equals(val)) {
                    // setContentView inflates a fresh copy of the layout, so every view and
                    // listener set up before is replaced. Only the toolbar and drawer are wired
                    // again below.
                    setContentView(R.layout.customer_details_new3);
                    toolbar = (Toolbar) findViewById(R.id.toolbar);
                    setSupportActionBar(toolbar);
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    setUpNavigationView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Same customer-mode hiding as in reloadNormal.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();

                }
            });
        }
    }

    /**
     * Like reloadNormal, but payment "No" also runs reload. The deposited spinner shows its
     * details on "Yes" and hides them otherwise.
     */
    private void reloadNormalDeposit() {

        customerSpinner = (Spinner) findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner spinner = (Spinner) findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        Spinner paySpinner = (Spinner) findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(this,
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paySpinner.setAdapter(payAdapter);
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;
                if ("No".equals(val)) {
                    // Hides the payment inputs and then wires the spinners again through reload.
                    // reload's payment listener replaces this one from then on.
                    hide("pay");
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        Spinner modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(this,
                R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        Spinner depoSpinner2 = (Spinner) findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(this,
                R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        depoSpinner2.setSelection(depositSelectedIndex);
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;
                // Here "Yes" is the case that shows details, so an unexpected value hides them.
                if ("Yes".equals(val)) {
                    showDepoDetails("depo");
                    toolbar = (Toolbar) findViewById(R.id.toolbar);
                    setSupportActionBar(toolbar);
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    setUpNavigationView();
                } else {
                    hideDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();

                }
            });
        }
    }


    /**
     * Returning true lets the options menu be shown; this method adds no items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Logging out kills the whole process rather than finishing activities, so all in-memory
     * state, including the token held in SelderelApplication, goes with it.
     */
    private void showlogoutDialog() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder
                .setMessage("Confirm Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The dialog is closed before the task is moved back and the
                                // process is killed.
                                dialog.cancel();

                                CustomerDetailsThirdScreenActivity.this.moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Tells the user to turn GPS on; OK only closes the alert.
     */
    private void showDisplayGpsMessage() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("GPS");
        alertDialogBuilder
                .setMessage("Please enable GPS service to save collection data")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
        alertDialogBuilder.show();
    }

    /**
     * Both coarse and fine location must be granted; one alone returns false.
     */
    private boolean checkPermission() {
        int resultCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return resultCoarse == PackageManager.PERMISSION_GRANTED &&
                resultFine == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Handles request code 1 only. The branch needs exactly one result, and that result granted,
     * so a request for two permissions returns two results and does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                        // If the check fails, location keeps whatever value it held before.
                        if (checkPermission()) {
                            location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        // A fix is used only when both latitude and longitude are non-zero. A fix
                        // at 0.0, 12.5 is skipped, as is a null fix. A valid fix shows a toast and
                        // starts the save, which still takes its coordinates from
                        // SelderelApplication.
                        if(location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0){
                            Toast.makeText(this, "Location is " + location.getLatitude() + " , " + location.getLongitude(), Toast.LENGTH_LONG).show();
                            saveCollectionData();
                        }
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends one collection in the background. The string result is "true" after a completed
     * exchange and "false" after an IOException, and onPostExecute acts on it.
     */
    private class SaveCollectionTask extends AsyncTask<String, String, String> {
        private CollectionData3 cd;
        private User user;
        private Customer cust;
        private ProgressDialog dialog;


        public SaveCollectionTask(CollectionData3 cd, User user, Customer cust) {
            this.cd = cd;
            this.user = user;
            this.cust = cust;
            // Built here, on the thread that creates the task, because the dialog needs the
            // activity as its context.
            dialog = new ProgressDialog(CustomerDetailsThirdScreenActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving collection, Please wait.");
            // Shown before doInBackground starts and dismissed in onPostExecute, so the user
            // cannot act while the request is running.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = buildJSON();
            // the payload carries the session token, so only its size is logged
            Log.d("COLLECTION", " collection json length " + json.length());
            try {
                // The JSON is sent URL-encoded as the value of a single form field named jsonString.
                json = "jsonString=" + URLEncoder.encode(json, "UTF-8");
                // Used only for Content-Length. The encoded body is all ASCII, so the
                // default-charset bytes and the UTF-8 bytes written below have the same length.
                byte[] postData = json.getBytes();
                URL url = new URL(Constants.SAVE_COLLECTION_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                // A redirect reply is read as is instead of being followed.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");
                conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
                // Asks the connection not to use a cached reply for this POST.
                conn.setUseCaches(false);


                OutputStream os = conn.getOutputStream();
                // Writes the body; the request is not sent until the response is read below.
                os.write(json.getBytes("UTF-8"));

                StringBuilder sb = new StringBuilder();
                // Reading the input stream is what completes the request. HttpURLConnection throws
                // IOException here for HTTP error statuses, and that ends in the catch below;
                // onPostExecute then tells the user.
                InputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String input;
                while ((input = br.readLine()) != null) {
                    sb.append(input).append("\n");
                }
                // The reply is handled on the UI thread because it builds and shows an alert. sb
                // is only read there after the read loop has finished.
                CustomerDetailsThirdScreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A body such as {"message":"Saved"} shows "Saved", and OK then leaves
                            // because isCollectionSaved is still true. A body without a "message"
                            // key throws JSONException, which is only printed, so no alert
                            // appears. An empty body shows the fallback text, and its OK also
                            // leaves.
                            if (!(sb.toString().isEmpty())) {
                                jsonObj = new JSONObject(sb.toString());
                                displayAlert("Save Collection", jsonObj.getString("message"));
                            } else {
                                displayAlert("Save Collection", "No Response from server. Please contact for help");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                br.close();
                os.close();
                in.close();
                conn.disconnect();
                // "true" means the exchange completed; a failure reported inside the server's
                // message still returns "true".
                return "true";
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return "false";
            }
        }

        /**
         * Sends payload to UPDATE_COLLECTION_URL in the same jsonString form encoding. It returns
         * the response body with a newline after each line. Connection and HTTP error failures are
         * thrown to the caller instead of being caught.
         */
        private String updateCollection(String payload) throws IOException {
            String urlParameters = "jsonString=" + URLEncoder.encode(payload, "UTF-8");
            byte[] postData = urlParameters.getBytes();
            int postDataLength = postData.length;


            URL url = new URL(Constants.UPDATE_COLLECTION_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setUseCaches(false);

            StringBuilder sb = new StringBuilder();
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // DataOutputStream.write sends the bytes unchanged, the same bytes counted in
            // Content-Length.
            wr.write(postData);

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String input;
            while ((input = br.readLine()) != null) {
                sb.append(input).append("\n");
            }
            br.close();
            wr.close();
            // Prints the whole reply to standard output before returning it.
            System.out.println(" data " + sb.toString());
            return sb.toString();
        }

        /**
         * Runs on the UI thread after doInBackground returns.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                // The dialog is closed in both outcomes, success and failure.
                dialog.dismiss();
            }
            // Nothing was saved, so OK keeps the form for another try.
            if ("false".equals(s)) {
                isCollectionSaved = false;
                displayAlert("Save Collection", getString(R.string.something_wrong));
            }
        }

        /**
         * Gathers the collection, user and customer records into a map inside an upload wrapper,
         * then serialises with Gson.
         */
        private String buildJSON() {
            Gson gson = new Gson();
            Map<String, Object> hm = new HashMap<>();
            hm.put("Collection", cd);
            hm.put("User", user);
            // createCustomerObject runs here on the worker thread. It reads the activity's
            // customer row and throws IndexOutOfBoundsException if a non-empty row has fewer than
            // 34 entries.
            hm.put("Customer", createCustomerObject());
            LinkedList<Object> al = new LinkedList<Object>();
            al.add(hm);
            Map<String, Object> uploadMap = new HashMap<>();
            uploadMap.put("error", 0);
            uploadMap.put("data", al);

            // Gson writes the collection record's fields as JSON keys, so the token, coordinates,
            // amounts and remarks all go out in this one object.
            return gson.toJson(cd);
        }
    }
}

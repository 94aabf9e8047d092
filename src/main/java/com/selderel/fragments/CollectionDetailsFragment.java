/*
 * Shows a field-visit collection form for one customer bucket and posts the entry to the server.
 * onCreateView inflates the form, calls reloadNormal to wire the button and spinners, and starts
 * BucketCustomerTask, whose callback fills the customer spinner. Spinner listeners copy each
 * choice into fields such as paymentSpinnerValue and depositSpinnerValue and show or hide the
 * inputs that depend on it; isValidated and saveCollectionData later read those fields rather than
 * the spinners. saveCollectionData copies the form and the chosen customer row into a
 * CollectionData3 and runs SaveCollectionTask, which posts it as JSON off the main thread and
 * reports the server's message in an alert. isCollectionSaved is set before the request and
 * cleared on failure, and it decides whether that alert's OK leaves the screen.
 */
package com.selderel.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selderel.BucketCustomerTask;
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.selderel.Customer;
import com.alvivex.GPSTracker;
import com.selderel.OnAsyncTaskListener;
import com.selderel.R;
import com.alvivex.User;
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
 * All form state lives in fields, so the spinner listeners, the validation, the save and the inner
 * task share it. SaveCollectionTask is an inner class and reads and writes this fragment's fields
 * directly.
 */
public class CollectionDetailsFragment extends Fragment {

    /**
     * Filled by onFinished once the customer list arrives. Its position maps to a row of
     * getCustomerList() through selectedCustomerIndex.
     */
    private Spinner customerSpinner;
    private ConstraintLayout constraintLayout;
    /**
     * Holds one label per customer row, in row order, so a spinner position equals the index of
     * its row.
     */
    private ArrayList<String> listOfCustomers;
    /**
     * True from the moment a validated save starts until onPostExecute sees a failed request.
     * displayAlert reads it when OK is pressed.
     */
    private boolean isCollectionSaved;
    /**
     * The customer row sent with a save. Entry 0 becomes the customer id, and entries 1 and 2
     * become the company name and first address line. The other entries are read by fixed index.
     */
    private ArrayList<String> customer;
    /**
     * Adapter for the customer spinner. It is null until onFinished creates it, so the spinner is
     * empty before then.
     */
    private ArrayAdapter<String> adapter;
    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();
    private GPSTracker mGPS;
    private Button button;
    /**
     * Keeps its value between loop turns in onFinished, so an empty row repeats the label of the
     * row before it, or adds null if it is the first row.
     */
    private String custName;
    /**
     * The last parsed server response, written on the main thread by the task's runnable.
     */
    private JSONObject jsonObj = null;

    /**
     * Compared with "customer". In that mode the customer spinner is hidden and its check is
     * skipped, and the save uses the customer field as it stands instead of reading a row by
     * spinner position.
     */
    private String mode;
    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so none of
     * the helpers may run before onCreateView has assigned it.
     */
    View view;
    /**
     * Bucket number from the arguments, 0 when absent. It is passed to BucketCustomerTask as text.
     */
    private int bucketValue;
    private int currentItem = 0;
    private String customerSpinnerValue;
    /**
     * Each of these holds the trimmed text of the item its spinner last reported, and is read at
     * save time. Each stays null until its listener has fired.
     */
    private String codeSpinnerValue;
    private String paymentSpinnerValue;
    private String modeSpinnerValue;
    private String depositSpinnerValue;


    /**
     * This runs after onCreateView has returned the view, while the fragment is attached, so
     * getActivity() is non-null here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Collection Details");
    }

    private ArrayList<String> selectedCustomer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_collection_details, container, false);
        TextView fdateView = (TextView) view.findViewById(R.id.fvDateView);
        if (fdateView != null) {
            // Uses the same clock as saveCollectionData, which stamps the modified and collection
            // dates again at the moment of saving.
            fdateView.setText(Util.getCurrentDateAndTime());
        }

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key gives 0, so the task is then asked for bucket "0".
            bucketValue = bundle.getInt("bucketValue", 0);
        }
        // Runs before the task starts, so every listener, the customer spinner included, is in
        // place before any list can arrive.
        reloadNormal();
        // String concatenation turns the int into text; for example, bucketValue 3 is sent as "3".
        BucketCustomerTask bct = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, "" + bucketValue);
        bct.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object data) {
                // The user may have left the screen before the list arrived.
                if (!isAdded()) {
                    return;
                }
                // Rebuilt from scratch each time the callback runs, so labels from an earlier call
                // don't pile up.
                listOfCustomers = new ArrayList<String>();
                for (ArrayList<String> list : SelderelApplication.getCustomerList()) {
                    if (list.size() > 0) {
                        // The label joins entries 1 and 2 with " | "; a row ["17", "Acme", "Main
                        // St", ...] shows as "Acme | Main St". Any non-empty row must have at
                        // least three entries for these reads.
                        custName = list.get(1) + " | " + list.get(2);
                    }
                    // This is added even for an empty row, so each row gets exactly one label and
                    // spinner positions keep matching the row indices that saveCollectionData
                    // uses.
                    listOfCustomers.add(custName);
                }

                // getContext() is non-null here because the isAdded() check above passed.
                adapter =
                        new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listOfCustomers);
                // Once the spinner has a non-empty adapter it selects the first item and reports
                // it after layout. That sets selectedCustomerIndex to 0 and customerSpinnerValue
                // to the first label without a touch.
                customerSpinner.setAdapter(adapter);
            }
        });
        bct.execute();
        return view;
    }


    /**
     * The alert cannot be dismissed by back or outside touch; only OK closes it. Once a save has
     * passed validation and its request has not failed, OK replaces this screen with
     * CollectionFragment and keeps this one on the back stack.
     */
    private void displayAlert(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The flag is read when OK is clicked, not when the alert is built, so a later
                // change by onPostExecute is seen even by an alert that is already open.
                if (isCollectionSaved) {
                    Fragment fragment = new CollectionFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // Replaces whatever fragment currently occupies content_frame.
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();

    }

    /**
     * Checks run in order and only the first missing item is reported, with one toast. A customer
     * must be selected in the spinner, which is empty until the customer list has arrived. Payment
     * "Yes" needs an amount. Deposited "Yes" then also needs a store name and a deposited amount.
     * Only non-empty text is required, not a number. A null value, before any spinner callback has
     * fired, fails with "Please select ...".
     */
    private boolean isValidated() {
        if (!"customer".equals(mode) && customerSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            Toast.makeText(getContext(), "Please select customer.", Toast.LENGTH_LONG).show();
        } else if ("Yes".equals(paymentSpinnerValue)) {
            EditText amtText = (EditText) view.findViewById(R.id.editText4);
            if (amtText.getText().toString().length() > 0) {
                if ("Yes".equals(depositSpinnerValue)) {
                    EditText storeNameValue = (EditText) view.findViewById(R.id.storeText);
                    if (storeNameValue.getText().toString().length() > 0) {
                        EditText amtValue = (EditText) view.findViewById(R.id.editText6);
                        if (amtValue.getText().toString().length() > 0) {
                            return true;
                        } else {
                            Toast.makeText(getContext(), "Please enter deposited amount.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please enter store name.", Toast.LENGTH_LONG).show();

                    }
                } else if ("No".equals(depositSpinnerValue)) {
                    return true;
                } else {
                    Toast.makeText(getContext(), "Please select deposited.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "Please enter amount.", Toast.LENGTH_LONG).show();
            }
        } else if ("No".equals(paymentSpinnerValue)) {
            return true;
        } else {
            Toast.makeText(getContext(), "Please select payment.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private int selectedCustomerIndex;

    private void saveCollectionData() {

        // A failed check has already shown its toast, so nothing else happens on this press.
        if (isValidated()) {
            // This is set before the request runs. From here on, the OK button of any alert leaves
            // the screen, unless the request fails.
            isCollectionSaved = true;
            if (!"customer".equals(mode)) {
                // selectedCustomerIndex is the spinner position. It matches the row index because
                // onFinished adds exactly one label per row.
                customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
            }
            CollectionData ctt = null;
            // With no payment, the values of the hidden mode and deposited spinners are
            // overwritten. A mode chosen before switching payment to "No" is sent as a single
            // space, and deposited is sent as "No".
            if ("No".equals(paymentSpinnerValue)) {
                modeSpinnerValue = " ";
                depositSpinnerValue = "No";
            }

            ctt = new CollectionData();
            CollectionData1 collection1 = new CollectionData1();
            CollectionData3 collection3 = new CollectionData3();

            // collection3 is the record handed to SaveCollectionTask. It is the only record that
            // also gets the coordinates, the collection date and the token below.
            EditText editText2 = (EditText) view.findViewById(R.id.editText2);

            collection1.setNew_alt_no(editText2.getText().toString());
            collection3.setNew_alt_no(editText2.getText().toString());

            collection1.setFv_code(codeSpinnerValue);
            collection3.setFv_code(codeSpinnerValue);

            collection1.setPmt_collected(paymentSpinnerValue);
            collection3.setPmt_collected(paymentSpinnerValue);

            collection1.setMode(modeSpinnerValue);
            collection3.setMode(modeSpinnerValue);

            // findViewById finds a view whatever its visibility, so text left in a field that is
            // now hidden is still read and sent.
            EditText amtText = (EditText) view.findViewById(R.id.editText4);
            // A lookup gives null only when the layout has no view with that id, and the value is
            // then "".
            collection1.setAmount(amtText == null ? "" : amtText.getText().toString());
            collection3.setAmount(amtText == null ? "" : amtText.getText().toString());

            EditText receiptNo = (EditText) view.findViewById(R.id.editText5);
            collection1.setReceipt_no(receiptNo == null ? "" : receiptNo.getText().toString());
            collection3.setReceipt_no(receiptNo == null ? "" : receiptNo.getText().toString());


            collection1.setDeposited(depositSpinnerValue);
            collection3.setDeposited(depositSpinnerValue);

            EditText storeName = (EditText) view.findViewById(R.id.storeText);
            collection1.setStore_name(storeName == null ? "" : storeName.getText().toString());
            collection3.setStore_name(storeName == null ? "" : storeName.getText().toString());

            EditText depAmt = (EditText) view.findViewById(R.id.editText6);
            collection1.setDep_amount(depAmt == null ? "" : depAmt.getText().toString());
            collection3.setDep_amount(depAmt == null ? "" : depAmt.getText().toString());

            EditText depRecpt = (EditText) view.findViewById(R.id.editText7);
            collection1.setDep_receipt_no(depRecpt == null ? "" : depRecpt.getText().toString());
            collection3.setDep_receipt_no(depRecpt == null ? "" : depRecpt.getText().toString());

            EditText remarks = (EditText) view.findViewById(R.id.editText3);
            collection1.setFv_remarks(remarks.getText().toString());
            collection3.setFv_remarks(remarks.getText().toString());

            // A null or empty row turns each customer-derived value into "". A non-empty row must
            // hold at least 32 entries, because index 31 is read below.
            collection1.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");
            collection3.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");

            collection1.setUser_id(customer != null && !customer.isEmpty() ? customer.get(23) : "");
            collection3.setUser_id(customer != null && !customer.isEmpty() ? customer.get(23) : "");

            // The coordinates are whatever SelderelApplication holds at save time; this method
            // does not refresh them.
            collection3.setLatitude(SelderelApplication.latitude);
            collection3.setLongitude(SelderelApplication.longitude);

            // Both stamps are taken when the save runs, not when the form was opened, which is the
            // time fvDateView shows.
            collection1.setModified(Util.getCurrentDateAndTime());
            collection3.setCollection_date(Util.getCurrentDateAndTime());

            collection1.setCreated(customer != null && !customer.isEmpty() ? customer.get(26) : "");
            collection3.setCreated(customer != null && !customer.isEmpty() ? customer.get(26) : "");

            collection3.setToken(SelderelApplication.token);
            User user = new User();
            user.setId(customer != null && !customer.isEmpty() ? customer.get(29) : "");
            user.setFirst_name(customer != null && !customer.isEmpty() ? customer.get(30) : "");
            user.setLast_name(customer != null && !customer.isEmpty() ? customer.get(31) : "");

            // Entries 1 and 2 are the same two parts that the spinner label joins.
            Customer cust = new Customer();
            cust.setId(customer != null && !customer.isEmpty() ? customer.get(0) : "");
            cust.setCompany_name(customer != null && !customer.isEmpty() ? customer.get(1) : "");
            cust.setAddress1(customer != null && !customer.isEmpty() ? customer.get(2) : "");

            // A new task is created for each save, since an AsyncTask instance can execute only
            // once. Each press that passes validation starts its own request.
            new SaveCollectionTask(collection3, user, cust).execute();
        }
    }

    /**
     * Hides the mode, amount and receipt rows and all three deposit detail rows with GONE, so the
     * rows below them move up. With type "pay", the deposited question is hidden too and the
     * payment spinner stays, so the user can switch back. Any other type hides the payment
     * question instead and leaves the deposited question as it was. Example: choosing payment "No"
     * calls hide("pay"), which leaves only the payment question of this section on screen.
     */
    private void hide(String type) {

        TextView modeText = (TextView) view.findViewById(R.id.textView32);
        modeText.setVisibility(View.GONE);

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);

        TextView amtView = (TextView) view.findViewById(R.id.textView35);
        amtView.setVisibility(View.GONE);

        EditText amtText = (EditText) view.findViewById(R.id.editText4);
        amtText.setVisibility(View.GONE);

        TextView recptView = (TextView) view.findViewById(R.id.textView39);
        recptView.setVisibility(View.GONE);

        EditText recptNo = (EditText) view.findViewById(R.id.editText5);
        recptNo.setVisibility(View.GONE);

        if ("pay".equals(type)) {
            TextView depoText = (TextView) view.findViewById(R.id.textView40);
            depoText.setVisibility(View.GONE);

            Spinner depoSpinner = (Spinner) view.findViewById(R.id.deposited_spinner2);
            depoSpinner.setVisibility(View.GONE);
        } else {
            TextView paymentText = (TextView) view.findViewById(R.id.textView22);
            paymentText.setVisibility(View.GONE);

            Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.GONE);
        }

        TextView storeNameText = (TextView) view.findViewById(R.id.textView36);
        storeNameText.setVisibility(View.GONE);

        EditText storeNameInput = (EditText) view.findViewById(R.id.storeText);
        storeNameInput.setVisibility(View.GONE);

        TextView depAmtText = (TextView) view.findViewById(R.id.textView37);
        depAmtText.setVisibility(View.GONE);

        EditText depAmtInput = (EditText) view.findViewById(R.id.editText6);
        depAmtInput.setVisibility(View.GONE);

        TextView depRecptText = (TextView) view.findViewById(R.id.textView38);
        depRecptText.setVisibility(View.GONE);

        EditText depRecptInput = (EditText) view.findViewById(R.id.editText7);
        depRecptInput.setVisibility(View.GONE);

        new ConstraintSet();
        EditText depoRcpt = (EditText) view.findViewById(R.id.editText7);
        Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        mConstraintSet1.connect(depoRcpt.getId(),
                ConstraintSet.TOP,
                paymentSpinner.getId(),
                ConstraintSet.BOTTOM, 10);
    }

    /**
     * Makes the mode, amount, receipt, deposited and deposit detail rows visible. Only type "depo"
     * also shows the payment question, which hide removes for any type other than "pay". The
     * deposit detail rows become visible whatever the deposited spinner holds; only that spinner's
     * listener hides them again.
     */
    private void show(String type) {

        TextView modeText = (TextView) view.findViewById(R.id.textView32);
        modeText.setVisibility(View.VISIBLE);

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.VISIBLE);

        TextView amtView = (TextView) view.findViewById(R.id.textView35);
        amtView.setVisibility(View.VISIBLE);

        EditText amtText = (EditText) view.findViewById(R.id.editText4);
        amtText.setVisibility(View.VISIBLE);

        TextView recptView = (TextView) view.findViewById(R.id.textView39);
        recptView.setVisibility(View.VISIBLE);

        EditText recptNo = (EditText) view.findViewById(R.id.editText5);
        recptNo.setVisibility(View.VISIBLE);

        TextView depoView = (TextView) view.findViewById(R.id.textView40);
        depoView.setVisibility(View.VISIBLE);

        Spinner depoSpinner = (Spinner) view.findViewById(R.id.deposited_spinner2);
        depoSpinner.setVisibility(View.VISIBLE);

        TextView storeNameText = (TextView) view.findViewById(R.id.textView36);
        storeNameText.setVisibility(View.VISIBLE);

        EditText storeNameInput = (EditText) view.findViewById(R.id.storeText);
        storeNameInput.setVisibility(View.VISIBLE);

        TextView depAmtText = (TextView) view.findViewById(R.id.textView37);
        depAmtText.setVisibility(View.VISIBLE);

        EditText depAmtInput = (EditText) view.findViewById(R.id.editText6);
        depAmtInput.setVisibility(View.VISIBLE);

        TextView depRecptText = (TextView) view.findViewById(R.id.textView38);
        depRecptText.setVisibility(View.VISIBLE);

        EditText depRecptInput = (EditText) view.findViewById(R.id.editText7);
        depRecptInput.setVisibility(View.VISIBLE);

        if ("depo".equals(type)) {
            TextView paymentText = (TextView) view.findViewById(R.id.textView22);
            paymentText.setVisibility(View.VISIBLE);

            Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the store name, deposited amount and deposit receipt rows. The deposited question
     * and the payment section keep their current visibility.
     */
    private void hideDepoDetails(String type) {
        TextView storeNameText = (TextView) view.findViewById(R.id.textView36);
        storeNameText.setVisibility(View.GONE);

        EditText storeNameInput = (EditText) view.findViewById(R.id.storeText);
        storeNameInput.setVisibility(View.GONE);

        TextView depAmtText = (TextView) view.findViewById(R.id.textView37);
        depAmtText.setVisibility(View.GONE);

        EditText depAmtInput = (EditText) view.findViewById(R.id.editText6);
        depAmtInput.setVisibility(View.GONE);

        TextView depRecptText = (TextView) view.findViewById(R.id.textView38);
        depRecptText.setVisibility(View.GONE);

        EditText depRecptInput = (EditText) view.findViewById(R.id.editText7);
        depRecptInput.setVisibility(View.GONE);
    }

    /**
     * Counterpart of hideDepoDetails, for the same three rows.
     */
    private void showDepoDetails(String type) {

        TextView storeNameText = (TextView) view.findViewById(R.id.textView36);
        storeNameText.setVisibility(View.VISIBLE);

        EditText storeNameInput = (EditText) view.findViewById(R.id.storeText);
        storeNameInput.setVisibility(View.VISIBLE);

        TextView depAmtText = (TextView) view.findViewById(R.id.textView37);
        depAmtText.setVisibility(View.VISIBLE);

        EditText depAmtInput = (EditText) view.findViewById(R.id.editText6);
        depAmtInput.setVisibility(View.VISIBLE);

        TextView depRecptText = (TextView) view.findViewById(R.id.textView38);
        depRecptText.setVisibility(View.VISIBLE);

        EditText depRecptInput = (EditText) view.findViewById(R.id.editText7);
        depRecptInput.setVisibility(View.VISIBLE);
    }

    /**
     * Position of the payment spinner. The reload methods restore it with setSelection when they
     * rebuild its adapter, and its starting value 0 selects the first entry.
     */
    private int selectedItemIndex;

    /**
     * Position of the deposited spinner, restored in the same way. Its starting value 0 selects
     * the first entry.
     */
    private int depositSelectedIndex;

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }

    /**
     * Builds a full Customer from the customer field by fixed indices. customer must be non-null
     * and hold at least 34 entries, because index 33 is read. The first call also copies the row
     * reference into selectedCustomer. It runs from buildJSON on the task's background thread and
     * reads the row that saveCollectionData set before it started the task.
     */
    private Customer createCustomerObject() {
        Customer cust = new Customer();
        if (selectedCustomer == null) {
            selectedCustomer = customer;
        }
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
     * Wires the save button and all five spinners for the normal form; onCreateView calls it once
     * after inflating. Each spinner listener stores the trimmed text of the chosen item in its
     * field, and the payment and deposited listeners also show or hide the rows that depend on
     * them.
     */
    private void reloadNormal() {
        Button button = (Button) view.findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }

        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        // The adapter field is still null on the first call, so the spinner stays empty until
        // onFinished supplies the list.
        customerSpinner.setAdapter(adapter);

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The cast relies on the item view being a TextView, which simple_spinner_item
                // provides.
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                selectedCustomerIndex = position;
                customerSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        // This local adapter shadows the field of the same name, so the customer adapter field is
        // left as it is.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

        Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(paymentAdapter);
        // Restores the last payment choice. The listener set below also runs for this initial item
        // once the spinner is laid out, so paymentSpinnerValue and the visible rows follow it
        // without a touch.
        paymentSpinner.setSelection(selectedItemIndex);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;

                // Any value other than "No" counts as a payment and shows the full section through
                // show("pay").
                if ("No".equals(val)) {
                    hide("pay");
                } else {
                    show("pay");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mode_array1, android.R.layout.simple_spinner_item);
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

        Spinner depositSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depositAdapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depositAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositSpinner2.setAdapter(depositAdapter2);

        // Restores the last deposited choice. As with payment, its listener then reports the
        // initial item after layout.
        depositSpinner2.setSelection(depositSelectedIndex);

        depositSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;

                // Any value other than "No" shows the deposit details. reloadNormalDeposit shows
                // them only for "Yes".
                if ("No".equals(val)) {
                    hideDepoDetails("depo");
                } else {
                    showDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // INVISIBLE keeps the space of the customer row, unlike the GONE used for the payment and
        // deposit rows.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerSpinnerText = (TextView) view.findViewById(R.id.textView4);
            customerSpinnerText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Rebuilds the customer, code and payment spinners with simpler listeners, and rebinds the
     * save button. After this, a payment change only records its value and position and no longer
     * shows or hides any rows. The mode and deposited spinners keep whatever adapters and
     * listeners they already had.
     */
    private void reload() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);


        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                // Here a customer choice writes its label into codeSpinnerValue, not
                // customerSpinnerValue. Until the code spinner reports again, the saved code is
                // therefore the customer label.
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

        Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setSelection(selectedItemIndex);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedItemIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;

                if ("Yes".equals(val)) {

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerSpinnerText = (TextView) view.findViewById(R.id.textView4);
            customerSpinnerText.setVisibility(View.INVISIBLE);
        }


        Button button = (Button) view.findViewById(R.id.button);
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
     * Same wiring as reloadNormal with two differences: payment "No" also calls reload(), and the
     * deposited listener shows the detail rows only for "Yes".
     */
    private void reloadNormalDeposit() {

        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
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

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

        Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setSelection(selectedItemIndex);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;

                selectedItemIndex = position;
                if ("No".equals(val)) {
                    hide("pay");
                    // reload() replaces this listener from inside it. Its
                    // setSelection(selectedItemIndex) keeps "No" selected, because the index was
                    // stored just above. Later payment changes go to reload's listener, which
                    // shows and hides nothing.
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mode_array1, android.R.layout.simple_spinner_item);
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

        Spinner depositSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depositAdapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depositAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositSpinner2.setAdapter(depositAdapter2);

        depositSpinner2.setSelection(depositSelectedIndex);

        depositSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;

                // An entry other than "Yes" and "No" hides the details here but would show them in
                // reloadNormal.
                if ("Yes".equals(val)) {
                    showDepoDetails("depo");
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
            TextView customerSpinnerText = (TextView) view.findViewById(R.id.textView4);
            customerSpinnerText.setVisibility(View.INVISIBLE);
        }

        Button button = (Button) view.findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }
    }

    Location location;
    LocationManager mlocManager;

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    private boolean checkPermission() {
        int resultCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return resultCoarse == PackageManager.PERMISSION_GRANTED && resultFine == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case 1:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On API levels below M, a grant leads to nothing further.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                        if (checkPermission()) {
                            // location keeps its earlier value when checkPermission fails.
                            // getLastKnownLocation can return null when the GPS provider has no
                            // fix.
                            location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        // A fix with latitude 0 or longitude 0 counts as no fix, so no toast and
                        // no save follow. Example: 1.5 and 2.5 show "Location is 1.5 , 2.5" and
                        // then run saveCollectionData, which still takes its coordinates from
                        // SelderelApplication.
                        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                            Toast.makeText(getContext(), "Location is " + location.getLatitude() + " , " + location.getLongitude(), Toast.LENGTH_LONG).show();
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
     * Posts one collection record and reports the outcome. The instance fields carry the record,
     * user and customer from saveCollectionData on the main thread over to the background thread.
     */
    private class SaveCollectionTask extends AsyncTask<String, String, String> {
        private CollectionData3 cd;
        private User user;
        private Customer cust;
        private ProgressDialog dialog;

        /**
         * Built on the main thread inside saveCollectionData, where the fragment's context is
         * available for the ProgressDialog.
         */
        public SaveCollectionTask(CollectionData3 cd3, User user, Customer cust) {
            this.cd = cd3;
            this.user = user;
            this.cust = cust;
            dialog = new ProgressDialog(CollectionDetailsFragment.this.getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving collection, Please wait.");
            // Shown before doInBackground starts, and dismissed in onPostExecute on either
            // outcome.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // buildJSON runs here, off the main thread.
            String json = buildJSON();

            URL url = null;
            HttpURLConnection conn = null;
            String query = Constants.SAVE_COLLECTION_URL;
            try {
                // The server reads the payload from the jsonString form field, URL-encoded as the
                // content type says, so "&", "+" and "%" in remarks or names arrive unchanged.
                json = "jsonString=" + URLEncoder.encode(json, "UTF-8");
                // The encoded body is ASCII, so its length matches the UTF-8 bytes written below.
                byte[] postData = json.getBytes();

                url = new URL(query);
                conn = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) gives the POST a body. With redirects turned off, a 3xx reply
                // is not followed.
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");
                // The header is taken from postData; a 120-character encoded body sends
                // Content-Length 120, which equals the byte count written below.
                conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
                conn.setUseCaches(false);
                OutputStream os = conn.getOutputStream();
                os.write(json.getBytes("UTF-8"));

                // Collects the response line by line, each line followed by "\n". A body
                // {"message":"Saved"} becomes {"message":"Saved"} plus a newline, which JSONObject
                // still parses.
                final StringBuilder sb = new StringBuilder();

                // getInputStream() throws IOException for an HTTP error status. That case ends in
                // the catch and returns "false", and onPostExecute tells the user.
                InputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String input;
                while ((input = br.readLine()) != null) {
                    sb.append(input).append("\n");
                }

                // Dialogs must be built on the main thread. getActivity() is null once the
                // fragment is detached, and then no alert is shown.
                Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            if (!(sb.toString().isEmpty())) {

                                // The response must be a JSON object with a string "message".
                                // Otherwise the JSONException is only printed and no alert
                                // appears, while onPostExecute still receives "true" and leaves
                                // isCollectionSaved set.
                                jsonObj = new JSONObject(sb.toString());
                                // Example: {"message":"Saved"} shows an alert reading Saved, and
                                // its OK moves to CollectionFragment because isCollectionSaved is
                                // still true.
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
                // Returned only after the whole body has been read. Any IOException before this
                // point falls through to "false".
                return "true";
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            return "false";
        }

        /**
         * Posts payload to UPDATE_COLLECTION_URL in the same jsonString form field and returns the
         * response body, each line followed by "\n". An HTTP error status reaches the caller as an
         * IOException from getInputStream.
         */
        private String updateCollection(String payload) throws IOException {
            String urlParameters = "jsonString=" + URLEncoder.encode(payload, "UTF-8");

            byte[] postData = urlParameters.getBytes();
            int postDataLength = postData.length;
            String request = Constants.UPDATE_COLLECTION_URL;
            URL url = new URL(request);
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
            wr.write(postData);

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String input;
            while ((input = br.readLine()) != null) {
                sb.append(input).append("\n");
            }
            br.close();
            wr.close();
            System.out.println(" data " + sb.toString());

            return sb.toString();
        }

        /**
         * This runs on the main thread after doInBackground, on success and on IOException alike.
         * A failed request keeps the form on screen, so the user can save again.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismiss();
            }
            // isAdded() guards displayAlert, which needs getContext() and getFragmentManager().
            // When the fragment is no longer added, a failure only dismisses the progress dialog.
            if ("false".equals(s) && isAdded()) {
                isCollectionSaved = false;
                displayAlert("Save Collection", "No Response from server. Please contact for help");
            }

        }

        private String buildJSON() {

            Gson gson = new Gson();

            Map<String, Object> hm = new HashMap<>();
            hm.put("Collection", cd);
            hm.put("User",user);
            hm.put("Customer",createCustomerObject());
            LinkedList<Object> al = new LinkedList<>();
            al.add(hm);

            Map<String, Object> uploadMap = new HashMap<>();
            uploadMap.put("error", 0);
            uploadMap.put("data", al);
            // Returns Gson's serialization of cd alone, written field by field. Gson leaves out
            // null fields by default, so a codeSpinnerValue that is still null leaves that field
            // out of the payload instead of sending null.
            return gson.toJson(cd);
        }
    }
}

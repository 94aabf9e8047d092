/*
 * Records one field collection for a customer chosen from a bucket: it loads that bucket's
 * customers into a spinner, gathers code, payment, mode, deposit and text inputs, checks them and
 * posts them to the server as JSON. onCreateView wires every spinner and the save button through
 * reloadNormal, then starts BucketCustomerTask, whose callback fills the customer spinner from
 * SelderelApplication's shared customer list. Spinner listeners store each pick in a field and
 * switch which payment and deposit fields are visible. The save button runs saveCollectionData,
 * which validates, assembles the records and starts SaveCollectionTask. That task posts in the
 * background and shows the server's message through displayAlert; isCollectionSaved, shared by
 * these steps, decides whether OK on that alert moves on to CollectionFragment.
 */
package com.alvivex.fragments;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvivex.BucketCustomerTask;
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.alvivex.Customer;
import com.alvivex.GPSTracker;
import com.selderel.OnAsyncTaskListener;
import com.alvivex.R;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDetailsFragment extends Fragment {

    /**
     * Trimmed label of the picked code from the R.array.fv_array spinner, copied into the record
     * as fv_code at save time.
     */
    private String codeSpinnerValue;
    /**
     * Trimmed label of the payment pick. isValidated and the listeners act only on the exact
     * strings "Yes" and "No", so any other label fails validation, and so does null before the
     * spinner has reported a pick.
     */
    private String paymentSpinnerValue;
    /**
     * Trimmed label of the mode pick. saveCollectionData replaces it with a single space when
     * payment is "No".
     */
    private String modeSpinnerValue;
    /**
     * Trimmed label of the deposit pick. saveCollectionData forces it to "No" when payment is
     * "No"; when it is "Yes", validation also requires a store name and a deposited amount.
     */
    private String depositSpinnerValue;
    private String customerSpinnerValue;
    /**
     * When this equals "customer", the customer spinner and its label are made invisible, and
     * saveCollectionData keeps the row already held in the customer field instead of reading one
     * from the list.
     */
    private String mode;

    private int currentItem = 0;

    /**
     * Holds the last server reply parsed by SaveCollectionTask. It is written on the UI thread,
     * inside the Runnable posted from doInBackground.
     */
    private JSONObject jsonObj = null;

    /**
     * Bucket number from the "bucketValue" argument, 0 when there are no arguments or no such key.
     * It is passed to BucketCustomerTask as text, so 3 becomes "3".
     */
    private int bucketValue;

    /**
     * True from the moment a validated save starts until a request ends in an IOException.
     * displayAlert reads it when OK is tapped.
     */
    private boolean isCollectionSaved;

    private Button button;

    private ConstraintLayout constraintLayout;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();
    private ConstraintLayout.LayoutParams cl = null;
    /**
     * Position of the payment pick. Each rebuild of the payment spinner calls setSelection with
     * it, so the rebuilt spinner shows the earlier choice instead of the first entry.
     */
    private int selectedItemIndex;
    /**
     * Position of the deposit pick, restored the same way when the deposit spinner is rebuilt.
     */
    private int depositSelectedIndex;
    /**
     * Position in the customer spinner. It matches the row index in
     * SelderelApplication.getCustomerList() because onFinished builds one label per row, in list
     * order. It starts at 0.
     */
    private int selectedCustomerIndex;
    /**
     * One "company | address" label per customer row, in list order. It is rebuilt from scratch
     * each time the customer task reports back.
     */
    private ArrayList<String> listOfCustomers;

    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so no helper
     * here may run before onCreateView has assigned it.
     */
    View view;

    /**
     * Assigned in reloadNormal. The customer task's callback sets its adapter, which is why
     * reloadNormal has to run before that task is started.
     */
    private Spinner customerSpinner;

    /**
     * Stays null until the customer task reports back, so the customer spinner starts with no
     * entries.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Keeps its value across loop iterations in onFinished. An empty row therefore adds the label
     * of the row before it, or null when it is the first row.
     */
    private String custName;

    /**
     * Current customer as a list of strings read by fixed position. saveCollectionData sets it
     * from the customer list unless mode is "customer"; createCustomerObject reads it again on the
     * worker thread.
     */
    private ArrayList<String> customer;
    private ArrayList<String> selectedCustomer;

    private GPSTracker mGPS;

    /**
     * Set in onRequestPermissionsResult and used only there, to read the last GPS fix into
     * location.
     */
    LocationManager mlocManager;

    Location location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned the layout, so the hosting activity's title is set
        // once the form exists.
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Collection Details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system attaches the returned view
        // to container itself.
        view = inflater.inflate(R.layout.fragment_collection_details, container,
                false);
        // The date label may be missing from the layout. When it is present, it shows the current
        // date and time from Util.
        TextView fvDate = (TextView) view.findViewById(R.id.fvDateView);
        if (fvDate != null)
        fvDate.setText(Util.getCurrentDateAndTime());

        Bundle b = getArguments();
        if (b != null) {
            bucketValue = b.getInt("bucketValue", 0);
        }
        // Must come before the task below. onFinished calls setAdapter on customerSpinner, and
        // only reloadNormal assigns that field.
        reloadNormal();
        // The token and bucket type come from SelderelApplication's static fields. The bucket
        // number is turned into a string, e.g. no arguments gives bucketValue 0 and so "0".
        BucketCustomerTask task = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, bucketValue + "");
        task.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object response) {
                // The response argument is not read; the labels come from
                // SelderelApplication.getCustomerList(). A non-empty row needs at least three
                // entries, since positions 1 and 2 give company name and address. For example, a
                // row "17", "Kiosk", "Main St" gives "Kiosk | Main St", while a row of one or two
                // entries throws IndexOutOfBoundsException.
                listOfCustomers = new ArrayList<>();
                for (ArrayList<String> customerData : SelderelApplication.getCustomerList()) {
                    if (customerData.size() > 0) {
                        // company name | address
                        custName = customerData.get(1)
                                + " | "
                                + customerData.get(2);
                    }
                    listOfCustomers.add(custName);
                }
                // Each report builds a fresh adapter on the fragment's context. Putting it on the
                // spinner makes the labels selectable, and their positions line up with the list
                // rows.
                adapter = new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_item, listOfCustomers);
                customerSpinner
                        .setAdapter(adapter);
            }
        });
        // The listener is set before execute, so it is in place whenever the task reports back.
        task.execute();
        return view;
    }

    private void displayAlert(String title, String message) {
        // Builds a modal alert that back presses and outside taps cannot close; only OK does. It
        // carries the server's reply or the failure message, while validation problems use toasts
        // instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a save that did not end in an IOException leaves the form. This
                        // fragment is replaced in R.id.content_frame by a new CollectionFragment,
                        // and the transaction goes on the back stack, so Back returns here. When
                        // the flag is false, OK only closes the alert and the entered values stay.
                        if (isCollectionSaved) {
                            Fragment fragment = new CollectionFragment();
                            FragmentManager fragmentManager =
                                    getFragmentManager();
                            FragmentTransaction fragmentTransaction =
                                    fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks payment first, then amount, then deposit, then store name, then deposited amount. It
     * stops at the first missing piece, shows one toast for it and returns false. For example,
     * payment "Yes", amount "500" and deposit "No" return true without looking at the store;
     * payment "Yes", amount "500", deposit "Yes" and an empty store give the store toast. Receipt
     * numbers, remarks and the alternate number are not checked.
     */
    private boolean isValidated() {
        if ("Yes".equals(paymentSpinnerValue)) {
            // Only length is tested, so a single space counts as an entered amount. The amount
            // field is editText4.
            if (((EditText) view.findViewById(R.id.editText4))
                    .getText().toString().length() > 0) {
                if ("Yes".equals(depositSpinnerValue)) {
                    if (((EditText) view.findViewById(R.id.storeText)).getText().toString().length() > 0) {
                        if (((EditText) view.findViewById(R.id.editText6)).getText().toString().length() > 0) {
                            return true;
                        } else {
                            Toast.makeText(getContext(), "Please enter deposited amount.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please enter store name.", Toast.LENGTH_LONG).show();
                    }
                } else if ("No".equals(depositSpinnerValue)) {
                    // A payment made but not deposited needs nothing further. The store and
                    // deposit fields, hidden by the deposit listener, are still read and sent as
                    // they stand.
                    return true;
                } else {
                    Toast.makeText(getContext(), "Please select deposited.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "Please enter amount.", Toast.LENGTH_LONG).show();
            }
        } else if ("No".equals(paymentSpinnerValue)) {
            // With no payment nothing else is required; saveCollectionData then blanks mode and
            // forces deposit to "No".
            return true;
        } else {
            // Reached when the payment label is neither "Yes" nor "No", including null before the
            // payment spinner has reported a pick.
            Toast.makeText(getContext(), "Please select payment.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void saveCollectionData() {
        // Runs from the save button and after a granted location request. Invalid input ends here
        // with a toast and no request. Otherwise every form value is copied into a CollectionData3
        // together with User and Customer objects, and SaveCollectionTask posts them in the
        // background.
        if (!isValidated()) {
            return;
        }
        // Set before the request is sent, so the alert's OK button leaves for CollectionFragment
        // with whatever message the server returns; a request that fails clears it again.
        isCollectionSaved = true;
        // The spinner position indexes the same list the labels were built from. An empty list
        // makes get throw IndexOutOfBoundsException, even at the default index 0.
        if (!"customer".equals(mode)) {
            customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
        }
        // With no payment, the hidden mode and deposit spinners may still hold earlier picks. They
        // are overwritten with a single space and "No" before being copied into the records.
        if ("No".equals(paymentSpinnerValue)) {
            modeSpinnerValue = " " ;
            depositSpinnerValue = "No";
        }
        new CollectionData();
        CollectionData1 cd1 = new CollectionData1();
        CollectionData3 cd3 = new CollectionData3();
        // editText2 supplies the new alternate number and editText3 the remarks. Both must exist
        // in the layout, since they are read without a null check.
        EditText editText = (EditText) view
                .findViewById(R.id.editText2);
        EditText editText3 = (EditText) view
                .findViewById(R.id.editText3);
        cd1.setNew_alt_no(editText.getText().toString());
        cd3.setNew_alt_no(editText.getText().toString());
        cd1.setFv_code(codeSpinnerValue);
        cd3.setFv_code(codeSpinnerValue);
        cd1.setPmt_collected(paymentSpinnerValue);
        cd3.setPmt_collected(paymentSpinnerValue);
        cd1.setMode(modeSpinnerValue);
        cd3.setMode(modeSpinnerValue);
        EditText editText4 = (EditText) view
                .findViewById(R.id.editText4);
        // A field that hide made GONE is still found, so its leftover text is still sent. Only a
        // field absent from the layout gives "", e.g. no editText4 sends amount "".
        cd1.setAmount(editText4 == null ? "" : editText4.getText().toString());
        cd3.setAmount(editText4 == null ? "" : editText4.getText().toString());
        EditText editText5 = (EditText) view
                .findViewById(R.id.editText5);
        cd1.setReceipt_no(editText5 == null ? "" : editText5.getText().toString());
        cd3.setReceipt_no(editText5 == null ? "" : editText5.getText().toString());
        cd1.setDeposited(depositSpinnerValue);
        cd3.setDeposited(depositSpinnerValue);
        EditText storeText = (EditText) view
                .findViewById(R.id.storeText);
        cd1.setStore_name(storeText == null ? "" : storeText.getText().toString());
        cd3.setStore_name(storeText == null ? "" : storeText.getText().toString());
        EditText editText6 = (EditText) view
                .findViewById(R.id.editText6);
        cd1.setDep_amount(editText6 == null ? "" : editText6.getText().toString());
        cd3.setDep_amount(editText6 == null ? "" : editText6.getText().toString());
        EditText editText7 = (EditText) view
                .findViewById(R.id.editText7);
        cd1.setDep_receipt_no(editText7 == null ? "" : editText7.getText().toString());
        cd3.setDep_receipt_no(editText7 == null ? "" : editText7.getText().toString());
        cd1.setFv_remarks(editText3.getText().toString());
        cd3.setFv_remarks(editText3.getText().toString());
        // Each customer row is read by fixed position: 0 id, 1 company name, 2 address, 22 user
        // id, 24 created, 29 to 31 user id, first and last name. Only null and empty rows fall
        // back to ""; a row with fewer than 32 entries throws IndexOutOfBoundsException here.
        cd1.setCustomer_id(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(0));
        cd3.setCustomer_id(this.customer == null || this.customer.isEmpty() ? "" :  this.customer.get(0));
        cd1.setUser_id(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(22));
        cd3.setUser_id(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(22));
        // The coordinates come from SelderelApplication's static latitude and longitude, not from
        // this fragment's location field.
        cd3.setLatitude(SelderelApplication.latitude);
        cd3.setLongitude(SelderelApplication.longitude);
        // The two timestamps come from separate calls to Util.getCurrentDateAndTime, each taken at
        // the moment of its call.
        cd1.setModified(Util.getCurrentDateAndTime());
        cd3.setCollection_date(Util.getCurrentDateAndTime());
        cd1.setCreated(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(24));
        cd3.setCreated(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(24));
        // The session token travels inside the collection record itself rather than as a request
        // header.
        cd3.setToken(SelderelApplication.token);
        User user = new User();
        user.setId(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(29));
        user.setFirst_name(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(30));
        user.setLast_name(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(31));

        Customer cust = new Customer();
        cust.setId(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(0));
        cust.setCompany_name(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(1));
        cust.setAddress1(this.customer == null || this.customer.isEmpty() ? "" : this.customer.get(2));
        // The task's constructor creates its ProgressDialog on the fragment's context, so this has
        // to run on the UI thread while the fragment is attached. Each tap that passes validation
        // starts a new task and a new post.
        new SaveCollectionTask(cd3, user, cust).execute();
    }

    /**
     * Posts one collection record to Constants.SAVE_COLLECTION_URL off the UI thread and shows a
     * progress dialog until it finishes. The outcome, or a failed request, reaches the user
     * through displayAlert.
     */
    private class SaveCollectionTask extends AsyncTask<String, String, String> {

        /**
         * cd is the record that gets serialised and posted. The references are fixed when the task
         * is built, so edits to the form after the tap do not reach it.
         */
        private CollectionData3 cd;
        private User user;
        private Customer cust;
        /**
         * Created in the constructor, shown in onPreExecute and dismissed in onPostExecute, all on
         * the UI thread.
         */
        private ProgressDialog dialog;

        public SaveCollectionTask(CollectionData3 cd, User user, Customer cust) {
            this.cd = cd;
            this.user = user;
            this.cust = cust;
            dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the progress dialog is up before the
            // request starts.
            super.onPreExecute();
            dialog.setMessage("Saving collection, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. It is final so the Runnable below can capture it. Each
            // reply line is appended with "\n", so it stays empty only when the server sent no
            // body at all.
            final StringBuilder sb = new StringBuilder();
            String json = buildJSON();
            try {
                // The body is a single form field, jsonString=<json>, URL-encoded.
                String param = "jsonString=" + URLEncoder.encode(json, "UTF-8");
                // Counted with the default charset, which gives the same count as the UTF-8 bytes
                // written below because URL-encoding leaves only ASCII characters. For example,
                // "é" in the JSON becomes "%C3%A9", six one-byte characters.
                byte[] postData = param.getBytes();
                URL url = new URL(Constants.SAVE_COLLECTION_URL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                // Redirects are not followed, so a redirect response's own body is read as the
                // reply.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setRequestProperty("charset", "utf-8");
                httpURLConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
                httpURLConnection.setUseCaches(false);
                // Opening the output stream and writing the body sends the request. Asking for the
                // input stream then waits for the status, and an error status throws IOException,
                // which lands in the catch below.
                OutputStream wr = httpURLConnection.getOutputStream();
                wr.write(param.getBytes("UTF-8"));
                InputStream in = new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }

                // displayAlert builds and shows a dialog, which has to happen on the UI thread, so
                // the reply is handed over with runOnUiThread. The alert can therefore appear
                // before onPostExecute dismisses the progress dialog.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!sb.toString().isEmpty()) {
                                // The reply is expected to be a JSON object with a "message"
                                // string, and that text becomes the alert body. A reply that is
                                // not JSON, or has no "message", only logs the JSONException: no
                                // alert appears and isCollectionSaved stays true.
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

                // The streams are closed after the Runnable is posted. It captured the finished
                // sb, so closing them does not change what the alert shows.
                rd.close();
                wr.close();
                in.close();
                httpURLConnection.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
                return "false";
            }

            // On "true", onPostExecute only dismisses the progress dialog, since the reply alert
            // was already posted.
            return "true";
        }


        private String updateCollection(String data) throws IOException {
            String url = Constants.UPDATE_COLLECTION_URL;
            data = "jsonString=" + URLEncoder.encode(data, "UTF-8");
            byte[] postData = data.getBytes();
            int postDataLen = postData.length;

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLen));
            conn.setUseCaches(false);

            StringBuilder result = new StringBuilder();

            DataOutputStream dataOut = new DataOutputStream(conn.getOutputStream());
            dataOut.write(postData);
            BufferedReader breader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            while ((inputLine = breader.readLine()) != null) {
                result.append(inputLine);
                result.append("\n");
            }
            breader.close();
            dataOut.close();
            System.out.println(" data " + result.toString());
            return result.toString();
        }



        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            // The progress dialog is dismissed for both results. A failure alert is shown only
            // while the fragment is attached, because getString and displayAlert both use the
            // fragment's resources and context.
            if (dialog != null)
                dialog.dismiss();
            // A request that failed (offline or an error status) is told, and OK keeps the form.
            if ("false".equals(value) && isAdded()) {
                isCollectionSaved = false;
                displayAlert("Save Collection", getString(R.string.something_wrong));
            }
        }

        /**
         * Returns the Gson JSON text of the collection record cd, which doInBackground URL-encodes
         * into the jsonString field. createCustomerObject is still called here, so a customer row
         * with fewer than 34 entries throws on the worker thread, outside the IOException handler.
         */
        private String buildJSON() {
            Gson gson = new Gson();
            Map<String, Object> data = new HashMap<>();
            data.put("Collection", cd);
            data.put("User", user);
            data.put("Customer", createCustomerObject());
            List<Map<String, Object>> dataList = new LinkedList<>();
            dataList.add(data);

            Map<String, Object> json = new HashMap<>();
            json.put("error", 0);
            json.put("data", dataList);
            return gson.toJson(cd);
        }
    }

    private Customer createCustomerObject() {
        // Copies fields out of the customer row by fixed position, reading up to index 33, so the
        // row needs at least 34 entries. The positions do not follow field order; for example,
        // custcode comes from 32, balance forward from 33 and bill cycle from 16.
        Customer c = new Customer();
        if (selectedCustomer == null) {
            selectedCustomer = customer;
        }
        c.setCustcode(customer.get(32));
        c.setCompany_name(customer.get(1));
        c.setAddress1(customer.get(2));
        c.setAddress2(customer.get(3));
        c.setPincode(customer.get(4));
        c.setBillcycle(customer.get(16));
        c.setInvoice_date(customer.get(6));
        c.setPrevious_dues(customer.get(7));
        c.setPayment_received(customer.get(8));
        c.setAdjustments(customer.get(9));
        c.setBalance_forward(customer.get(33));
        c.setCurrent_monthly_amt(customer.get(10));
        c.setDue_amount(customer.get(11));
        c.setGprs_charges(customer.get(12));
        c.setRoaming_charges(customer.get(13));
        c.setAlt_no1(customer.get(14));
        c.setAlt_no2(customer.get(15));
        c.setMobile_no(customer.get(17));
        c.setNo_of_mdn(customer.get(18));
        c.setCcemail(customer.get(19));
        c.setBill_tag(customer.get(20));
        c.setArea(customer.get(24));
        c.setStatus(customer.get(25));

        return c;

    }

    /**
     * Hides the Elements.
     */
    private void hide(String type) {
        // Hides the mode, amount and receipt rows and the store, deposited amount and deposit
        // receipt rows whatever the type is. It is called with "pay" when payment is "No", so
        // nothing that depends on a payment stays on screen.
        TextView modeLabel = (TextView) view
                .findViewById(R.id.textView32);
        modeLabel.setVisibility(View.GONE);
        Spinner modeSpinner = (Spinner) view
                .findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);
        TextView amount = (TextView) view
                .findViewById(R.id.textView35);
        amount.setVisibility(View.GONE);
        EditText editText4 = (EditText) view
                .findViewById(R.id.editText4);
        editText4.setVisibility(View.GONE);
        TextView receiptNo = (TextView) view
                .findViewById(R.id.textView39);
        receiptNo.setVisibility(View.GONE);
        EditText editText5 = (EditText) view
                .findViewById(R.id.editText5);
        editText5.setVisibility(View.GONE);
        // With "pay" the deposited question goes, and the payment spinner stays so the answer can
        // be changed back. Any other type hides the payment question instead and leaves the
        // deposited question.
        if ("pay".equals(type)) {
            TextView deposited = (TextView) view
                    .findViewById(R.id.textView40);
            deposited.setVisibility(View.GONE);
            Spinner depositedSpinner2 = (Spinner) view
                    .findViewById(R.id.deposited_spinner2);
            depositedSpinner2.setVisibility(View.GONE);
        } else {
            TextView payment = (TextView) view
                    .findViewById(R.id.textView22);
            payment.setVisibility(View.GONE);
            Spinner paymentSpinner = (Spinner) view
                    .findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.GONE);
        }

        TextView storeName = (TextView) view
                .findViewById(R.id.textView36);
        storeName.setVisibility(View.GONE);
        EditText storeText = (EditText) view
                .findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView depositedAmount = (TextView) view
                .findViewById(R.id.textView37);
        depositedAmount.setVisibility(View.GONE);
        EditText editText6 = (EditText) view
                .findViewById(R.id.editText6);
        editText6.setVisibility(View.GONE);
        TextView depositedReceiptNo = (TextView) view
                .findViewById(R.id.textView38);
        depositedReceiptNo.setVisibility(View.GONE);
        EditText editText7 = (EditText) view
                .findViewById(R.id.editText7);
        editText7.setVisibility(View.GONE);
        Spinner paymentSpinner = (Spinner) view
                .findViewById(R.id.payment_spinner);
        mConstraintSet1.connect(editText7.getId(), ConstraintSet.TOP, paymentSpinner.getId(), ConstraintSet.BOTTOM, 10);

    }

    private void show(String type) {
        // Makes visible every row hide can remove, store and deposit rows included. The payment
        // question itself is restored only for type "depo", so show("pay") leaves it as it was.
        TextView modeLabel = (TextView) view
                .findViewById(R.id.textView32);
        modeLabel.setVisibility(View.VISIBLE);
        Spinner modeSpinner = (Spinner) view
                .findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.VISIBLE);
        TextView amount = (TextView) view
                .findViewById(R.id.textView35);
        amount.setVisibility(View.VISIBLE);
        EditText editText4 = (EditText) view
                .findViewById(R.id.editText4);
        editText4.setVisibility(View.VISIBLE);
        TextView receiptNo = (TextView) view
                .findViewById(R.id.textView39);
        receiptNo.setVisibility(View.VISIBLE);
        EditText editText5 = (EditText) view
                .findViewById(R.id.editText5);
        editText5.setVisibility(View.VISIBLE);
        TextView deposited = (TextView) view
                .findViewById(R.id.textView40);
        deposited.setVisibility(View.VISIBLE);
        Spinner depositedSpinner2 = (Spinner) view
                .findViewById(R.id.deposited_spinner2);
        depositedSpinner2.setVisibility(View.VISIBLE);
        TextView storeName = (TextView) view
                .findViewById(R.id.textView36);
        storeName.setVisibility(View.VISIBLE);
        EditText storeText = (EditText) view
                .findViewById(R.id.storeText);
        storeText.setVisibility(View.VISIBLE);
        TextView depositedAmount = (TextView) view
                .findViewById(R.id.textView37);
        depositedAmount.setVisibility(View.VISIBLE);
        EditText editText6 = (EditText) view
                .findViewById(R.id.editText6);
        editText6.setVisibility(View.VISIBLE);
        TextView depositedReceiptNo = (TextView) view
                .findViewById(R.id.textView38);
        depositedReceiptNo.setVisibility(View.VISIBLE);
        EditText editText7 = (EditText) view
                .findViewById(R.id.editText7);
        editText7.setVisibility(View.VISIBLE);
        if ("depo".equals(type)) {
            TextView payment = (TextView) view
                    .findViewById(R.id.textView22);
            payment.setVisibility(View.VISIBLE);
            Spinner paymentSpinner = (Spinner) view
                    .findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideDepoDetails(String type) {
        // Hides just the three rows that only matter when something was deposited: store name,
        // deposited amount and deposit receipt number. The other payment rows keep their state.
        TextView storeName = (TextView) view
                .findViewById(R.id.textView36);
        storeName.setVisibility(View.GONE);
        EditText storeText = (EditText) view
                .findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView depositedAmount = (TextView) view
                .findViewById(R.id.textView37);
        depositedAmount.setVisibility(View.GONE);
        EditText editText6 = (EditText) view
                .findViewById(R.id.editText6);
        editText6.setVisibility(View.GONE);
        TextView depositedReceiptNo = (TextView) view
                .findViewById(R.id.textView38);
        depositedReceiptNo.setVisibility(View.GONE);
        EditText editText7 = (EditText) view
                .findViewById(R.id.editText7);
        editText7.setVisibility(View.GONE);
    }

    private void showDepoDetails(String type) {
        // Shows the same three deposit rows that hideDepoDetails removes and leaves every other
        // row as it is.
        TextView storeName = (TextView) view
                .findViewById(R.id.textView36);
        storeName.setVisibility(View.VISIBLE);
        EditText storeText = (EditText) view
                .findViewById(R.id.storeText);
        storeText.setVisibility(View.VISIBLE);
        TextView depositedAmount = (TextView) view
                .findViewById(R.id.textView37);
        depositedAmount.setVisibility(View.VISIBLE);
        EditText editText6 = (EditText) view
                .findViewById(R.id.editText6);
        editText6.setVisibility(View.VISIBLE);
        TextView depositedReceiptNo = (TextView) view
                .findViewById(R.id.textView38);
        depositedReceiptNo.setVisibility(View.VISIBLE);
        EditText editText7 = (EditText) view
                .findViewById(R.id.editText7);
        editText7.setVisibility(View.VISIBLE);
    }

    private void reloadNormal() {
        // Wires the form on first creation: the save button, then the customer, code, payment,
        // mode and deposit spinners. Each listener stores its trimmed label in a field that
        // saveCollectionData reads at tap time, and the payment and deposit listeners also switch
        // which fields are shown.
        Button button = (Button) view.findViewById(R.id.button);
        // The button may be missing from the layout; without it nothing in this method can start a
        // save.
        if (button != null)
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCollectionData();
            }
        });

        customerSpinner = (Spinner) view
                .findViewById(R.id.customerSpinner);
        // adapter is still null on the first call, so the spinner stays empty until the customer
        // task supplies labels.
        customerSpinner
                .setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long rowId) {
                // The row view is the TextView from simple_spinner_item, hence the cast.
                // saveCollectionData uses the position, not this label, to pick the customer row.
                customerSpinnerValue = ((TextView) view).getText().toString().trim();
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Spinner fvCodeSpinner = (Spinner) view
                .findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> fvCodeAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.fv_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        fvCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        fvCodeSpinner.setAdapter(fvCodeAdapter);

        fvCodeSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        codeSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        Spinner payment_spinner = (Spinner) view
                .findViewById(R.id.payment_spinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.payment_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        payment_spinner.setAdapter(paymentAdapter);
        payment_spinner.setSelection(selectedItemIndex);
        // A Spinner reports its initial selection once it has been laid out. This listener
        // therefore runs once without a tap, setting paymentSpinnerValue and hiding or showing the
        // payment fields for the restored position.
        payment_spinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        paymentSpinnerValue = ((TextView) view).getText().toString().trim();
                        selectedItemIndex = position;
                        // Only "No" hides the payment fields. Any other label, including a prompt
                        // entry, shows the full set through show("pay").
                        if ("No".equals(paymentSpinnerValue)) {
                            hide("pay");
                        } else {
                            show("pay");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        Spinner modeSpinner = (Spinner) view
                .findViewById(R.id.mode_spinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.mode_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        modeSpinner.setAdapter(modeAdapter);

        modeSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        modeSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        Spinner deposit_spinner = (Spinner) view
                .findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depositAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.deposit_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        depositAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        deposit_spinner.setAdapter(depositAdapter);
        // Restores the earlier deposit pick; like the payment spinner, it then reports that
        // position once after layout.
        deposit_spinner.setSelection(depositSelectedIndex);
        deposit_spinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        depositSelectedIndex = position;
                        depositSpinnerValue = ((TextView) view).getText().toString().trim();
                        // Only "No" hides the store and deposit rows here; any other label shows
                        // them.
                        if ("No".equals(depositSpinnerValue)) {
                            hideDepoDetails("depo");
                        } else {
                            showDepoDetails("depo");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // INVISIBLE rather than GONE keeps the space these views take in the ConstraintLayout, so
        // views constrained to them stay where they are.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView custTv = (TextView) view.findViewById(R.id.textView4);
            custTv.setVisibility(View.INVISIBLE);
        }
    }

    private void reload() {
        // Rebinds the customer, code and payment spinners and the save button on the same view. It
        // sets no mode or deposit listeners, and its payment listener records the pick and
        // position without changing which fields are shown.
        customerSpinner = (Spinner) view
                .findViewById(R.id.customerSpinner);
        customerSpinner
                .setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long rowId) {
                codeSpinnerValue = ((TextView) view).getText().toString().trim();
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Spinner fvCodeSpinner = (Spinner) view
                .findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> fvCodeAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.fv_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        fvCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        fvCodeSpinner.setAdapter(fvCodeAdapter);

        fvCodeSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        codeSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        Spinner payment_spinner = (Spinner) view
                .findViewById(R.id.payment_spinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.payment_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        payment_spinner.setAdapter(paymentAdapter);
        // Keeps the payment pick from before the rebuild; without this, the new adapter would
        // start at the first entry.
        payment_spinner.setSelection(selectedItemIndex);
        payment_spinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        selectedItemIndex = position;
                        paymentSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // Applies the same "customer" mode hiding as reloadNormal, because the spinner has just
        // been rebound.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView custTv = (TextView) view.findViewById(R.id.textView4);
            custTv.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) view.findViewById(R.id.button);
        if (button != null)
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCollectionData();
                }
            });


    }

    private void reloadNormalDeposit() {
        // Builds the same spinners and button as reloadNormal, with two differences. The payment
        // listener acts only on "No", and the deposit listener shows the deposit rows only for the
        // exact label "Yes".
        customerSpinner = (Spinner) view
                .findViewById(R.id.customerSpinner);
        customerSpinner
                .setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long rowId) {
                codeSpinnerValue = ((TextView) view).getText().toString().trim();
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Spinner fvCodeSpinner = (Spinner) view
                .findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> fvCodeAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.fv_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        fvCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        fvCodeSpinner.setAdapter(fvCodeAdapter);

        fvCodeSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        codeSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        Spinner payment_spinner = (Spinner) view
                .findViewById(R.id.payment_spinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> paymentAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.payment_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        payment_spinner.setAdapter(paymentAdapter);
        payment_spinner.setSelection(selectedItemIndex);
        payment_spinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        paymentSpinnerValue = ((TextView) view).getText().toString().trim();
                        selectedItemIndex = position;
                        if ("No".equals(paymentSpinnerValue)) {
                            // After hiding, reload rebuilds the customer, code and payment
                            // spinners. Its payment listener replaces this one, so later payment
                            // picks only record their value and no longer change which fields are
                            // shown.
                            hide("pay");
                            reload();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        Spinner modeSpinner = (Spinner) view
                .findViewById(R.id.mode_spinner);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.mode_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        modeSpinner.setAdapter(modeAdapter);

        modeSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        modeSpinnerValue = ((TextView) view).getText().toString().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        Spinner deposit_spinner = (Spinner) view
                .findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depositAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.deposit_array1,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        depositAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        deposit_spinner.setAdapter(depositAdapter);
        deposit_spinner.setSelection(depositSelectedIndex);
        deposit_spinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long rowId) {
                        depositSelectedIndex = position;
                        depositSpinnerValue = ((TextView) view).getText().toString().trim();
                        // Here only "Yes" shows the store and deposit rows; "No" or any other
                        // label hides them.
                        if ("Yes".equals(depositSpinnerValue)) {
                            showDepoDetails("depo");
                        } else {
                            hideDepoDetails("depo");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // Applies the same "customer" mode hiding as reloadNormal after the customer spinner is
        // rebound.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView custTv = (TextView) view.findViewById(R.id.textView4);
            custTv.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) view.findViewById(R.id.button);
        if (button != null)
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCollectionData();
                }
            });
    }

    private boolean checkPermission() {
        // Returns true only when both coarse and fine location are granted; if either is missing,
        // the result is false.
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionFineLocation = ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCoarseLocation == PackageManager.PERMISSION_GRANTED &&
                permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on request code 1 with exactly one result, and only when that result is a
        // grant. Any other code, a denial or an empty result does nothing.
        if (requestCode == 1) {

            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Below API 23 nothing further happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // getLastKnownLocation needs both location permissions, so they are checked
                    // again. If they are not granted, location keeps whatever it held before.
                    if (checkPermission()) {
                        location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    // A fix with latitude or longitude exactly 0 counts as no fix; e.g. 0.0, 77.5
                    // skips both the toast and the save. The save that follows runs full
                    // validation again and takes its coordinates from SelderelApplication, not
                    // from this location.
                    if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                        Toast.makeText(getContext(), "Location is " + location.getLatitude() + " , " + location.getLongitude(), Toast.LENGTH_LONG).show();
                        saveCollectionData();
                    }
                }

            }

        }

    }

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }
}

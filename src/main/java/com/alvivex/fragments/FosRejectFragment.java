/*
 * Records why the user rejects a verification for one customer, then either sends the record to
 * the server or stores it on the device. onCreateView reads the list, the verification type and
 * the list index from the arguments. reloadNormal wires the submit button and a reason spinner
 * whose listener keeps the chosen text in assignSpinnerValue. On submit, saveRejectedData builds a
 * CollectionData3. Online, it serializes the record into the static jsonString for
 * AddCustomerAsync to post; offline, it updates the shared customer list, saves the record locally
 * and clears a stored draft. A successful send or save ends in showSaveDialog, which unwinds the
 * back stack to the customer list.
 */
package com.alvivex.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvivex.CollectionData3;
import com.alvivex.R;
import com.alvivex.database.Y3QueryDataSource;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class FosRejectFragment extends Fragment {

    /**
     * Static so that the async task can read what saveRejectedData wrote just before calling
     * execute. jsonString must be set first, and both values are shared by every instance.
     */
    public static String jsonString, customer_json;

    private ArrayList<String> customer;
    /**
     * verification is the type chosen on the previous screen; assignSpinnerValue holds the trimmed
     * text of the most recently selected reason.
     */
    private String verification, assignSpinnerValue;
    private ArrayAdapter<String> adapter;
    private Spinner assignSpinner;

    /**
     * Set to true only after an offline save.
     */
    public boolean isDraft = false;

    /**
     * Position in SelderelApplication's customer list, used only to remove the entry on the
     * offline path.
     */
    private int customerIndex;

    View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.reject_case));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_customer_assign, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            customer = bundle.getStringArrayList("customer");
            verification = bundle.getString("varification");
            customerIndex = bundle.getInt("customerIndex");
        }

        reloadNormal();

        return view;
    }

    private void reloadNormal() {

        /**
         * Submit Button
         */
        Button btn = (Button) view.findViewById(R.id.btn_submit);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    saveRejectedData();

                }
            });
        }

        /**
         * Select Reject Reason
         */
        Spinner assignSpinner = (Spinner) view.findViewById(R.id.assignSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.assign_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        assignSpinner.setAdapter(adapter);

        // The selected row's view can be null; in that case the previous value is kept.
        assignSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                TextView spinner_itemText = (TextView) v;
                System.out.println("spinner_itemText: " + spinner_itemText);

                if (spinner_itemText != null) {

                    System.out.println("spinner_itemText 1: " + spinner_itemText);
                    // Stores the displayed text rather than the position, so isValidated compares
                    // it against the literal "Select" entry.
                    String itemText = spinner_itemText.getText().toString().trim();

                    assignSpinnerValue = itemText;

                }
                System.out.println("spinner_itemText 2: " + spinner_itemText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Accepts any reason text other than the "Select" placeholder row; otherwise it shows a toast
     * and returns false.
     */
    private boolean isValidated() {
        if (!"Select".equals(assignSpinnerValue)) {
            return true;
        }

        Toast.makeText(getContext(), getString(R.string.reject_case_value), Toast.LENGTH_LONG).show();

        return false;
    }

    private void saveRejectedData() {

        if (!isValidated()) {
            return;
        }

        if ("Select".equals(assignSpinnerValue)) {
            assignSpinnerValue = " ";
        }

        CollectionData3 collectedData = new CollectionData3();

        // An empty or missing list gives an empty customer id instead of failing.
        if (customer == null || customer.isEmpty()) {
            collectedData.setCustomer_id("");
        } else {
            collectedData.setCustomer_id(customer.get(0));
        }

        collectedData.setVerification(verification);

        // The user id comes from index 26 for residence and from index 31 for office; any other
        // verification leaves it unset.
        if ("residence".equals(verification)) {
            if (customer == null || customer.isEmpty()) {
                collectedData.setUser_id("");
            } else {
                collectedData.setUser_id(customer.get(26));
            }
        } else if ("office".equals(verification)) {
            if (customer == null || customer.isEmpty()) {
                collectedData.setUser_id("");
            } else {
                collectedData.setUser_id(customer.get(31));
            }
        }

        collectedData.setReason(assignSpinnerValue);

        collectedData.setToken(SelderelApplication.token);

        // Online, the record goes to the server and the customer list is not touched here.
        // Offline, the slot for this type is cleared in memory and the record is written to the
        // local database.
        if (SelderelApplication.isOnline(getActivity())) {

            Gson gson = new Gson();

            jsonString = gson.toJson(collectedData);
            new AddCustomerAsync().execute();

        } else {

            // Remove from Adapter.
            if ("residence".equals(verification)) {

                // The string "null" marks an unassigned slot. Residence clears index 22. If office
                // at index 30 is also unassigned, or is held by this user with index 34 "solved"
                // or index 36 "1", nothing is left to verify and the entry at customerIndex is
                // removed from the shared list.
                customer.set(22, "null");
                if ("null".equals(customer.get(30))) {
                    SelderelApplication.getCustomerList().remove(customerIndex);
                } else if (SelderelApplication.loggedInUserId.equals(customer.get(30))) {
                    if (customer.get(34).equals("solved") || customer.get(36).equals("1")) {
                        // Removed from the list as both varification completed.
                        SelderelApplication.getCustomerList().remove(customerIndex);
                    }
                }

            } else if ("office".equals(verification)) {

                // Office mirrors the residence case: it clears index 30 and checks index 22, index
                // 23 and index 35.
                customer.set(30, "null");
                if ("null".equals(customer.get(22))) {
                    SelderelApplication.getCustomerList().remove(customerIndex);
                } else if (SelderelApplication.loggedInUserId.equals(customer.get(22))) {
                    if (customer.get(23).equals("solved") || customer.get(35).equals("1")) {
                        // Removed from the list as both varification completed.
                        SelderelApplication.getCustomerList().remove(customerIndex);
                    }
                }

            }

            // Index 0 is the same value set as the customer id above, and it is passed to the data
            // source alongside the record.
            customer_json = customer.get(0);

            DateFormat sdf = new SimpleDateFormat("HHmmss");
            Date resultdate = new Date();
            System.out.println(sdf.format(resultdate));
            // The id is the current time as HHmmss with leading zeros removed. For example,
            // 00:30:15 gives "003015" and then "3015", and midnight gives "000000" and then "0",
            // because the lookahead keeps the last digit.
            collectedData.setId(sdf.format(resultdate).replaceFirst("^0+(?!$)", ""));

            /*=========================================Add current date and time=========================================*/
            collectedData.setCreated(Util.getCurrentDateAndTime());

            // Store the rejection locally until it can be sent.
            Y3QueryDataSource dataSource = new Y3QueryDataSource(getActivity());
            // open() must run before addFosRejectedData. A failed insert is reported and keeps
            // the screen, so nothing is shown as saved that was not.
            dataSource.open();
            long saved = dataSource.addFosRejectedData(collectedData, "1", customer_json);
            dataSource.close();
            if (saved == -1) {
                Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog does not block this method, so the preference update below runs at once.
            showSaveDialog();

            // Remove the shared preference.
            SharedPreferences sharedpreferences = getActivity().getSharedPreferences(
                    "BGGeoCollector", getActivity().MODE_PRIVATE);
            // Putting null for a key removes it, so the draft JSON stored under cvdraftJsonString
            // is dropped; commit writes synchronously.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("cvdraftJsonString", null);
            editor.commit();

            isDraft = true;
        }
    }

    /**
     * The dialog is not cancelable, so OK is the only way to close it.
     */
    private void showSaveDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(getString(R.string.confirm));
        builder1.setMessage(getString(R.string.data_added_successfully)).setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Each popBackStack call queues undoing the newest back-stack entry. Two
                        // are queued before the list fragment replaces the content frame as a new
                        // entry.
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.remove(new FosRejectFragment()).commit();
                        fm.popBackStack();

                        fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.remove(new CutomerFirstFragment()).commit();
                        fm.popBackStack();

                        Fragment f = new CustomerListFragment();
                        FragmentTransaction listTransaction = FosRejectFragment.this.getFragmentManager().beginTransaction();
                        listTransaction.replace(R.id.content_frame, f);
                        listTransaction.addToBackStack(null);
                        listTransaction.commit();

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder1.create();
        alert.show();
    }

    // Save Customer
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(getActivity());
            progress.setMessage(getString(R.string.wait_progress));
            progress.setCancelable(false);
            progress.setIndeterminate(true);
            progress.show();
            // Returning false leaves key events unhandled; with setCancelable(false), back still
            // does not close the dialog.
            progress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Posts the JSON under the form key "jsonString". A null result is returned unchanged
            // and treated as a failure in onPostExecute.
            Hashtable<String, String> params = new Hashtable<String, String>();
            params.put("jsonString", jsonString);
            String result = Util.post(getActivity(), Constants.SAVE_FOSREJECTED_URL, params, null);

            try {
                if (result != null) {
                    JSONObject resultObj = new JSONObject(result);
                    int error = resultObj.getInt("error");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed first so the dialog closes on every outcome.
            progress.dismiss();

            try {
                if (result != null) {
                    JSONObject resultObj = new JSONObject(result);
                    int error = resultObj.getInt("error");

                    // Only error 0 counts as success and shows the same dialog as the offline
                    // path. Any other code, a missing "error" key, a body that is not JSON or no
                    // response at all shows the failure toast.
                    if (error == 0) {
                        showSaveDialog();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

}

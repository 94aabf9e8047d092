/*
 * Fetches deposit customers from the server and lists them with a filter box for mobile number and
 * one for address. onCreateView wires a RecyclerView to customerList through DepositAdapter and
 * starts CustomerDepositTask. The task shows a progress dialog, loads the JSON off the main thread
 * and parses the "data" array into CustomerData rows. Each row also carries a string list of its
 * fields, and the header shows the count. The adapter's filter narrows the rows, and showCount
 * updates the header after each filter run.
 */
package com.selderel.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.alvivex.CustomerData;
import com.selderel.DepositAdapter;
import com.selderel.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositFragment extends Fragment {

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so the
     * background result is visible on the main thread.
     */
    JSONObject jsonObject = null;
    /**
     * Kept so onDestroyView can close its dialog; stays null when no fetch was started.
     */
    private CustomerDepositTask depositTask;
    TextView textView47;
    CustomerData cust;

    /**
     * The same instance the adapter holds, so it is only cleared and added to, never replaced.
     */
    private List<CustomerData> customerList = new ArrayList<>();

    RecyclerView recyclerView;
    private DepositAdapter adapter;
    private EditText mMobileNo;
    private EditText etAddress;
    // The filter publishes its rows after filter() returns, so the total is set once it has.
    private final Filter.FilterListener showCount = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            Log.e("Count records", "" + count);
            textView47.setText("Total Customers : " + count);
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Deposit List");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new DepositAdapter(getContext(), customerList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The list is emptied first, and a fetch starts only when the adapter then reports no
        // items.
        customerList.clear();
        if (adapter.getItemCount() == 0) {
            depositTask = new CustomerDepositTask(SelderelApplication.token);
            depositTask.execute();
        }

        // Assigned after execute, yet before onPostExecute uses it: that callback is posted to the
        // main thread, which is still busy running this method.
        textView47 = (TextView) view.findViewById(R.id.textView47);

        mMobileNo = (EditText) view.findViewById(R.id.editText);
        mMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing a box leaves the last filtered rows and count
                // in place.
                if (s.length() != 0) {
                    adapter.getFilter().filter(s.toString(), showCount);
                }
            }
        });

        etAddress = (EditText) view.findViewById(R.id.etAddress);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters by this box's text alone; text in the mobile number box is not combined
                // with it.
                if (s.length() != 0) {
                    adapter.getFilter().filter(s.toString(), showCount);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        if (depositTask != null) {
            depositTask.dialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread; the String result is just the JSON text or null.
     */
    private class CustomerDepositTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private String token;

        private CustomerDepositTask(String token) {
            this.token = token;
            // Built from getContext() in the constructor, so the task must be created while the
            // fragment is attached.
            dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears again before fetching so new rows are not appended to old ones.
            customerList.clear();
            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                jsonObject = LoginActivity.getSelderelApplication().getCustomerDeposit(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null response gives a null result, and onPostExecute then shows a count of 0.
            if (jsonObject == null) {
                return null;
            }
            return jsonObject.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // No response leaves the list empty
                JSONArray jsonArray = jsonObject != null ? jsonObject.getJSONArray("data") : new JSONArray();

                // The count is set from the array length before any row is parsed: with 12 entries
                // the header shows "Total Customers : 12", even if a later entry fails.
                textView47.setText("Total Customers : " + jsonArray.length());

                // Each element needs a "Customer" object, and each key read with getString must
                // exist. A missing one throws JSONException and ends the loop, keeping rows
                // already added but skipping notifyDataSetChanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.e("here", "here" + i);
                    JSONObject obj = jsonArray.getJSONObject(i);
                    JSONObject customerObj = obj.getJSONObject("Customer");
                    // Row layout by index: 0 id, 1 company_name, 2 address1, 3 address2, 4
                    // pincode, 5 billcycle, up to 20 bill_tag, 21 latitude, 22 longitude, 23
                    // user_id, 24 area, 25 status, 26 created.
                    ArrayList<String> al = new ArrayList<>();

                    al.add(customerObj.getString("id"));
                    al.add(customerObj.getString("company_name"));
                    al.add(customerObj.getString("address1"));
                    al.add(customerObj.getString("address2"));
                    al.add(customerObj.getString("pincode"));
                    al.add(customerObj.getString("billcycle"));
                    al.add(customerObj.getString("invoice_date"));
                    al.add(customerObj.getString("previous_dues"));
                    al.add(customerObj.getString("payment_received"));
                    al.add(customerObj.getString("adjustments"));
                    al.add(customerObj.getString("current_monthly_amt"));
                    al.add(customerObj.getString("due_amount"));
                    al.add(customerObj.getString("gprs_charges"));
                    al.add(customerObj.getString("roaming_charges"));
                    al.add(customerObj.getString("alt_no1"));
                    al.add(customerObj.getString("alt_no2"));
                    al.add(customerObj.getString("bill_plan"));
                    al.add(customerObj.getString("mobile_no"));
                    al.add(customerObj.getString("no_of_mdn"));
                    al.add(customerObj.getString("ccemail"));
                    al.add(customerObj.getString("bill_tag"));

                    // latitude and longitude are optional; a single space keeps indexes 21 and 22
                    // filled so every later field keeps its position.
                    if (customerObj.has("latitude")) {
                        al.add(customerObj.getString("latitude"));
                    } else {
                        al.add(" ");
                    }

                    if (customerObj.has("longitude")) {
                        al.add(customerObj.getString("longitude"));
                    } else {
                        al.add(" ");
                    }

                    al.add(customerObj.getString("user_id"));
                    al.add(customerObj.getString("area"));
                    al.add(customerObj.getString("status"));
                    al.add(customerObj.getString("created"));
                    al.add(customerObj.getString("modified"));
                    // modified is added a second time, so it fills both index 27 and index 28,
                    // giving 29 entries in all.
                    al.add(customerObj.getString("modified"));

                    // custcode and call_status are read only for CustomerData and do not appear in
                    // the string list.
                    cust = new CustomerData(customerObj.getString("id"), customerObj.getString("address2"), customerObj.getString("pincode"), customerObj.getString("due_amount"), customerObj.getString("address1"), customerObj.getString("mobile_no"), customerObj.getString("custcode"), customerObj.getString("call_status"), al);
                    customerList.add(cust);

                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is closed even when parsing threw, since the catch above does not return.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

/*
 * Lists the customers due a revisit and filters them as the user types. onCreateView binds a
 * RecyclerView to customerList through RevisitAdapter, then starts CustomerRevisitTask. The task
 * clears the list and shows a progress dialog, fetches JSON in the background into the jsonObject
 * field, and on the UI thread turns each entry into a 27-entry string row wrapped in CustomerData.
 * Later screens read these rows by position, so the order of the adds is part of their contract.
 * Two text fields feed the same adapter filter, and onDestroyView dismisses the task's dialog.
 */
package com.alvivex.fragments;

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
import com.alvivex.R;
import com.alvivex.RevisitAdapter;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RevisitFragment extends Fragment {

    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs after the
     * background step finishes. When the fetch throws IOException the field keeps its previous
     * value, which is null on the first fetch.
     */
    JSONObject jsonObject = null;
    private CustomerRevisitTask revisitTask;
    /**
     * Passed to the adapter in onCreateView. onPreExecute clears it, and onPostExecute fills it
     * and then notifies the adapter.
     */
    private List<CustomerData> customerList;
    private RevisitAdapter adapter;
    RecyclerView recyclerView;
    CustomerData cust;
    TextView textView47;
    private EditText mMobileNo;
    private EditText etAddress;

    private Map<Integer, HashMap<String, String>> SummaryMp = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Update Calls");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_deposit, container, false);
        customerList = new ArrayList<>();

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        adapter = new RevisitAdapter(getContext(), customerList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The task is built after the adapter, so its clear and fill act on the list the adapter
        // was given. execute runs onPreExecute at once on this thread, so the dialog is up before
        // the view is returned.
        revisitTask = new CustomerRevisitTask(SelderelApplication.token);
        revisitTask.execute();

        textView47 = (TextView) v.findViewById(R.id.textView47);
        // Filter.filter completes asynchronously, so the total is shown once the rows are published.
        final Filter.FilterListener showTotal = new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                textView47.setText("Total Customers : " + count);
            }
        };

        // This field and etAddress drive one shared filter. Whichever field was edited last
        // decides what is shown, and the other field's text is not applied.
        mMobileNo = (EditText) v.findViewById(R.id.editText);
        mMobileNo.addTextChangedListener(new TextWatcher()

        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field shows every row again.
                if (s.length() == 0) {
                    adapter.getFilter().filter("", showTotal);
                } else {
                    adapter.getFilter().filter(s.toString(), showTotal);
                    Log.e("Count records", "" + adapter.getItemCount());
                }
            }
        });

        etAddress = (EditText) v.findViewById(R.id.etAddress);

        etAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Handled the same way as the mobile field, with the same listener updating the
                // total.
                if (s.length() == 0) {
                    adapter.getFilter().filter("", showTotal);
                } else {
                    adapter.getFilter().filter(s.toString(), showTotal);
                }
            }
        });
        return v;

    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        revisitTask.dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * One instance is created per view creation, since an AsyncTask runs only once. onDestroyView
     * reaches its dialog through revisitTask.
     */
    private class CustomerRevisitTask extends AsyncTask<String, String, String> {
        private String token;
        private ProgressDialog dialog;

        private CustomerRevisitTask(String s) {
            token = token;
            // The dialog is bound to the fragment's context at construction, so the task must be
            // created while the fragment is attached, which onCreateView ensures.
            dialog = new ProgressDialog(getContext());

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first means a second fetch replaces earlier rows instead of appending to
            // them. The adapter is not notified until onPostExecute.
            customerList.clear();
            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Only IOException is caught. In that case jsonObject keeps its previous value,
                // and onPostExecute handles whatever that value is.
                jsonObject = LoginActivity.getSelderelApplication().getCustomerRevisit(SelderelApplication.token);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // onPostExecute reads the jsonObject field, not this string, which is "null" when no
            // reply arrived.
            return String.valueOf(jsonObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Expects {"data":[{"Customer":{...}}, ...]}. No reply (offline) or a missing key
                // throws JSONException and ends the loop: rows added so far stay,
                // notifyDataSetChanged is skipped, and the dialog is still dismissed.
                if (jsonObject == null) throw new JSONException("No reply");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The total comes from the array length before any entry is parsed. If an entry
                // later fails, the shown total can exceed the number of rows listed.
                textView47.setText("Total Customers : " + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject customerEntry = jsonArray.getJSONObject(i);
                    JSONObject jsonCustomer = customerEntry.getJSONObject("Customer");
                    // Positions are fixed by the order of the adds: 0 id, 1 application_id, 2
                    // customer_name, 5 residence_address, 12 designation, 17 zip_ra, 21 billcycle
                    // and 26 call_status, with 27 entries in all. The detail pages read the row by
                    // these indexes, so inserting or reordering a key shifts every later position.
                    ArrayList<String> customer = new ArrayList<String>();
                    customer.add(jsonCustomer.getString("id"));
                    customer.add(jsonCustomer.getString("application_id"));
                    customer.add(jsonCustomer.getString("customer_name"));
                    customer.add(jsonCustomer.getString("fi_conducted"));
                    customer.add(jsonCustomer.getString("product_name"));
                    customer.add(jsonCustomer.getString("residence_address"));
                    customer.add(jsonCustomer.getString("office_address"));
                    customer.add(jsonCustomer.getString("permanent_address"));
                    customer.add(jsonCustomer.getString("fi_date"));
                    customer.add(jsonCustomer.getString("fi_time"));
                    customer.add(jsonCustomer.getString("fi_flag"));
                    customer.add(jsonCustomer.getString("dob"));
                    customer.add(jsonCustomer.getString("designation"));
                    customer.add(jsonCustomer.getString("loan_amount"));
                    customer.add(jsonCustomer.getString("fiinitiation_comments"));
                    customer.add(jsonCustomer.getString("asset_make"));
                    customer.add(jsonCustomer.getString("asset_model"));
                    customer.add(jsonCustomer.getString("zip_ra"));
                    customer.add(jsonCustomer.getString("zip_oa"));
                    customer.add(jsonCustomer.getString("zip_pa"));
                    customer.add(jsonCustomer.getString("branch"));
                    customer.add(jsonCustomer.getString("billcycle"));
                    customer.add(jsonCustomer.getString("user_id"));
                    customer.add(jsonCustomer.getString("status"));
                    customer.add(jsonCustomer.getString("created"));
                    customer.add(jsonCustomer.getString("modified"));
                    customer.add(jsonCustomer.getString("call_status"));
                    // application_id, customer_name and call_status are also passed separately,
                    // alongside the full row.
                    cust = new CustomerData(jsonCustomer.getString("application_id"),
                            jsonCustomer.getString("customer_name"), jsonCustomer.getString("call_status"), customer);
                    customerList.add(cust);
                }
                // The adapter is notified once after all rows are added, so the list redraws once
                // rather than once per row.
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}

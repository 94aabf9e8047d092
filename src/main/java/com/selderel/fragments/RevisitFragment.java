/*
 * Lists the customers to revisit and lets the user narrow the list by typing. onCreateView sets up
 * a RecyclerView with a RevisitAdapter over customerList and starts CustomerRevisitTask. The task
 * shows a progress dialog, fetches the customers' JSON in the background into the jsonObject
 * field, and on the main thread turns each "Customer" object into a CustomerData holding an
 * ordered 32-entry string list. Two text fields send their text to the adapter's filter, whose
 * listener shows the filtered count, and the detail screens read that string list by position.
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
import com.selderel.R;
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
     * Shows the customer total: the full count after a fetch, then the filtered count after each
     * search.
     */
    TextView textView47;
    RecyclerView recyclerView;
    /**
     * Created in onCreateView and given to the adapter there; the task fills it later and then
     * calls notifyDataSetChanged.
     */
    private List<CustomerData> customerList;
    private RevisitAdapter adapter;
    /**
     * Set on the background thread and read in onPostExecute; it is not cleared between fetches,
     * so after an IOException it still holds an earlier reply of this fragment, null the first
     * time.
     */
    JSONObject jsonObject = null;
    private CustomerRevisitTask revisitTask;
    private Map<Integer, HashMap<String, String>> SummaryMp = null;
    private EditText mMobileNo,etAddress;
    /**
     * After a fetch this holds the last customer built, or the one before the entry that stopped
     * the loop with a JSON error.
     */
    CustomerData cust;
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
        getActivity().setTitle("Update Calls");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);

        customerList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new RevisitAdapter(getContext(), customerList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // fetch the customers to revisit in the background
        revisitTask = new CustomerRevisitTask(SelderelApplication.token);
        // execute runs onPreExecute at once on this thread, showing the dialog, but onPostExecute
        // comes only after onCreateView has returned, so textView47, assigned below, is already
        // set when the total is written.
        revisitTask.execute();

        textView47 = (TextView) view.findViewById(R.id.textView47);
        mMobileNo = (EditText) view.findViewById(R.id.editText);
        // This field and etAddress feed the same adapter filter, and each call passes only the
        // text of the field just edited, not the other field's text.
        mMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows every downloaded customer again.
                if (s.length() == 0) {
                    adapter.getFilter().filter("", showCount);
                } else {
                    adapter.getFilter().filter(s.toString(), showCount);
                }
            }
        });

        etAddress = (EditText) view.findViewById(R.id.etAddress);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    adapter.getFilter().filter("", showCount);
                } else {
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
        revisitTask.dialog.dismiss();
        super.onDestroyView();
    }

    private class CustomerRevisitTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private String token;

        private CustomerRevisitTask(String tokem) {
            this.token = token;
            // The dialog needs the fragment's context, so the task has to be built while the
            // fragment is attached, as onCreateView does.
            this.dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties the list on the main thread before the fetch, so a rerun of the task does
            // not append to old rows.
            customerList.clear();
            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The call is made here, off the main thread; only IOException is caught, and it
                // leaves jsonObject as it was.
                jsonObject = LoginActivity.getSelderelApplication().getCustomerRevisit(SelderelApplication.token);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonObject == null ? null : jsonObject.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // No reply: the dialog is closed and the list stays empty.
            if (jsonObject == null) {
                if (dialog != null)
                    dialog.dismiss();
                return;
            }
            try {
                JSONObject Customer;
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The total is the length of the whole array, written before any entry is parsed.
                textView47.setText("Total Customers : "+ jsonArray.length());

                // A missing key in, say, the second of three entries throws out of the loop: the
                // first customer is already in customerList, the total still reads 3, and
                // notifyDataSetChanged below is skipped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_obj = jsonArray.getJSONObject(i);
                    Customer = json_obj.getJSONObject("Customer");
                    // Positions: 0 id, 1 company_name, 2 address1, 3 address2, 4 pincode, 5
                    // billcycle, 6 invoice_date, 7 to 13 previous_dues through roaming_charges in
                    // the order below, 14 alt_no1, 15 alt_no2, 16 bill_plan, 17 mobile_no, 18
                    // no_of_mdn, 19 ccemail, 20 bill_tag, 21 latitude, 22 longitude, then 23
                    // user_id up to 31 call_status; adding or removing a key shifts every later
                    // position that other screens read.
                    ArrayList<String> al = new ArrayList<String>();
                    al.add(Customer.getString("id"));
                    al.add(Customer.getString("company_name"));
                    al.add(Customer.getString("address1"));
                    al.add(Customer.getString("address2"));
                    al.add(Customer.getString("pincode"));
                    al.add(Customer.getString("billcycle"));
                    al.add(Customer.getString("invoice_date"));
                    al.add(Customer.getString("previous_dues"));
                    al.add(Customer.getString("payment_received"));
                    al.add(Customer.getString("adjustments"));
                    al.add(Customer.getString("current_monthly_amt"));
                    al.add(Customer.getString("due_amount"));
                    al.add(Customer.getString("gprs_charges"));
                    al.add(Customer.getString("roaming_charges"));
                    al.add(Customer.getString("alt_no1"));
                    al.add(Customer.getString("alt_no2"));
                    al.add(Customer.getString("bill_plan"));
                    al.add(Customer.getString("mobile_no"));
                    al.add(Customer.getString("no_of_mdn"));
                    al.add(Customer.getString("ccemail"));
                    al.add(Customer.getString("bill_tag"));
                    // A missing latitude or longitude becomes a single space, so later entries
                    // keep their positions; every other key uses getString, which throws
                    // JSONException when the key is absent.
                    if (Customer.has("latitude"))
                        al.add(Customer.getString("latitude"));
                    else
                        al.add(" ");
                    if (Customer.has("longitude"))
                        al.add(Customer.getString("longitude"));
                    else
                        al.add(" ");
                    al.add(Customer.getString("user_id"));
                    al.add(Customer.getString("area"));
                    al.add(Customer.getString("status"));
                    al.add(Customer.getString("created"));
                    al.add(Customer.getString("modified"));
                    al.add(Customer.getString("call_type"));
                    al.add(Customer.getString("custcode"));
                    al.add(Customer.getString("balance_forward"));
                    al.add(Customer.getString("call_status"));

                    // Eight fields go to CustomerData separately, along with the full list; the
                    // keys read again here must also exist, or JSONException ends the loop.
                    cust = new CustomerData(Customer.getString("id"), Customer.getString("address2"), Customer.getString("pincode"), Customer.getString("due_amount"), Customer.getString("address1"), Customer.getString("mobile_no"), Customer.getString("custcode"), Customer.getString("call_status"), al);
                    customerList.add(cust);
                }
                // notifying list adapter about data changes
                // so that it renders the list view with updated data
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after success and after a JSONException, so the dialog closes once parsing has
            // ended either way.
            if (dialog != null)
                dialog.dismiss();
        }


    }

}

/*
 * Builds the applicant list for one bucket from the rows held in SelderelApplication and keeps a
 * running total on screen. onCreateView takes the bucket number and type from the arguments and
 * attaches a CustomerAdapter to customerList. When online it runs BucketCustomerTask with the
 * token, SelderelApplication.bucketType and the bucket number, and rebuilds the list once the task
 * calls back. Offline it rebuilds at once from the rows already stored. displayCustomers turns
 * each stored row into a CustomerData and notifies the adapter. The two search fields share one
 * adapter filter, and clearing either field rebuilds the full list and shows customerListCount.
 */
package com.alvivex.fragments;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.BucketCustomerTask;
import com.alvivex.CustomerAdapter;
import com.alvivex.CustomerData;
import com.selderel.OnAsyncTaskListener;
import com.alvivex.R;
import com.alvivex.util.SelderelApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists applicants from SelderelApplication.getCustomerList. The two text fields filter the
 * adapter and textView47 shows a total.
 */
public class CustomerListFragment extends Fragment {
    RecyclerView recyclerView;
    CustomerData cust;
    private CustomerAdapter adapter;
    private List<CustomerData> customerList;
    private List<ArrayList<String>> bucketList;
    private EditText etSearch, etAddress;
    private String mode;
    /**
     * Taken from the application-wide value when the fragment object is created, before any
     * arguments are read.
     */
    private int bucketValue = SelderelApplication.bucketValue;
    private int bucketActualValue;
    private String bucketType, verification;
    private ArrayList<String> customer;
    private ArrayList<String> al;
    private Button searchButton;
    /**
     * Total after the last full rebuild; the search fields show it again when they are cleared.
     */
    private int customerListCount;
    /**
     * Refilled with a copy of the stored rows on every rebuild.
     */
    private List<ArrayList<String>> tmpbucketList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.applicants_list));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_customer_list, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bucket defaults to the one last chosen on the summary, the count to 0.
            bucketValue = bundle.getInt("bucketValue", bucketValue);

            bucketType = bundle.getString("bucketType");
            bucketActualValue = bundle.getInt("bucketActualValue", 0);
        }

        Log.e("BucketValue", "" + bucketValue);
        Log.e("bucketType", "" + bucketType);

        customerList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The adapter is given customerList, which displayCustomers clears and refills in place.
        adapter = new CustomerAdapter(getContext(), customerList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        if (SelderelApplication.isOnline(getActivity())) {
            // The task gets the application-wide bucketType rather than the bucketType read from
            // the arguments, plus the bucket number as a string.
            BucketCustomerTask bTask = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, bucketValue + "");
            bTask.setAsyncListener(new OnAsyncTaskListener() {
                @Override
                public void onFinished(Object object) {
                    Log.e("here", "here");
                    // Nothing to fill once the user has left the list.
                    if (!isAdded()) {
                        return;
                    }
                    // A failed download gives null: say so rather than show the stored rows as
                    // this bucket's.
                    if (object == null) {
                        Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The count is read after the rebuild and kept in customerListCount, so
                    // clearing a search field can restore it.
                    displayCustomers();
                    customerListCount = adapter.getItemCount();
                    Log.e("customerListCount ", "" + customerListCount);
                    TextView textView47 = (TextView) view.findViewById(R.id.textView47);
                    if (textView47 != null) {
                        textView47.setText(getActivity().getString(R.string.total_applicants) + customerListCount);
                    }
                }
            });
            bTask.execute();
        } else {
            // Offline, the list is built only from the rows already stored and no request is made.
            displayCustomers();
            customerListCount = adapter.getItemCount();
            Log.e("customerListCount ", "" + customerListCount);
        }

        // If the task has not called back yet, this shows 0 on a new fragment until onFinished
        // writes the real total; offline it shows the count just rebuilt.
        final TextView textView47 = (TextView) view.findViewById(R.id.textView47);
        if (textView47 != null) {
            Log.e("customerListCount1 ", "" + customerListCount);
            textView47.setText(getString(R.string.total_applicants) + customerListCount);
        }
        etSearch = (EditText) view.findViewById(R.id.editText);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("Editable s", "" + s);
                // An empty field rebuilds from the stored rows instead of filtering on "", and
                // shows the count from the last full load.
                if (s.length() == 0) {
                    customerList.clear();
                    displayCustomers();
                    textView47.setText(getString(R.string.total_applicants) + customerListCount);
                } else {
                    // The filter runs off the main thread, so the total is shown once it is done.
                    adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // Reading the string through the view's context avoids
                            // Fragment.getString, which throws once the fragment is no longer
                            // attached.
                            textView47.setText(textView47.getContext().getString(R.string.total_applicants) + count);
                        }
                    });
                    Log.e("Count records", "" + adapter.getItemCount());
                }
            }
        });

        etAddress = (EditText) view.findViewById(R.id.etAddress);
        // Handled the same way as the search field; both fields filter one adapter, so the most
        // recent edit in either field decides what is shown.
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    customerList.clear();
                    displayCustomers();
                    textView47.setText(getString(R.string.total_applicants) + customerListCount);
                } else {
                    adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            textView47.setText(textView47.getContext().getString(R.string.total_applicants) + count);
                        }
                    });
                }
            }
        });

        return view;
    }


    /**
     * Rebuilds customerList from scratch: rows with no entries are skipped, and every other row
     * must hold at least 31 entries, since indexes up to 30 are read.
     */
    private void displayCustomers() {
        customerList.clear();
        bucketList = SelderelApplication.getCustomerList();
        tmpbucketList.clear();
        tmpbucketList.addAll(bucketList);
        for (int i = 0; i < bucketList.size(); i++) {
            ArrayList<String> bucket = bucketList.get(i);
            if (bucket.size() > 0) {
                verification = "";
                // Verification depends first on which of indexes 22 and 30 is set, then on which
                // one equals the logged-in user. Example: 22 "5" and 30 null gives residence for
                // any user; 22 "5" and 30 "8" with user "8" gives office. Both null, both equal to
                // the user, or neither equal gives both.
                if (bucket.get(22) != null && bucket.get(30) == null) {
                    verification = "residence";
                } else if (bucket.get(22) == null && bucket.get(30) != null) {
                    verification = "office";
                } else if (SelderelApplication.loggedInUserId.equals(bucket.get(22)) && !SelderelApplication.loggedInUserId.equals(bucket.get(30))) {
                    verification = "residence";
                } else if (SelderelApplication.loggedInUserId.equals(bucket.get(30)) && !SelderelApplication.loggedInUserId.equals(bucket.get(22))) {
                    verification = "office";
                } else {
                    verification = "both";
                }

                cust = new CustomerData(bucket.get(1), bucket.get(2), mode, verification, bucket.get(5), bucket.get(6), bucket.get(29), bucket);

                customerList.add(cust);
            }
        }
        // refreshing recycler view
        adapter.notifyDataSetChanged();
    }

}

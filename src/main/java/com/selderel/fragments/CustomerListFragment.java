/*
 * Shows the customers of one bucket in a RecyclerView and lets two text boxes filter them.
 * onCreateView reads the bucket numbers from the arguments and builds an empty customerList that
 * the adapter holds. It then starts BucketCustomerTask, whose finish callback makes
 * displayCustomers refill that same list. Typing hands the text to the adapter's filter, whose
 * listener writes the row count into the header. Clearing a box rebuilds the full list and
 * restores the argument total.
 */
package com.selderel.fragments;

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

import com.selderel.BucketCustomerTask;
import com.alvivex.CustomerAdapter;
import com.alvivex.CustomerData;
import com.selderel.OnAsyncTaskListener;
import com.selderel.R;
import com.alvivex.util.SelderelApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the customers of one bucket. Rows are read from SelderelApplication.getCustomerList()
 * once BucketCustomerTask finishes, and two text boxes filter them through the adapter.
 */
public class CustomerListFragment extends Fragment {


    public CustomerListFragment() {
        // Required empty public constructor
    }

    private List<ArrayList<String>> bucketList;
    private String bucketType;

    RecyclerView recyclerView;
    CustomerData cust;

    private CustomerAdapter adapter;

    private List<ArrayList<String>> tmpbucketList = new ArrayList<ArrayList<String>>();
    /**
     * Built once in onCreateView and handed to the adapter, which keeps this instance, so refills
     * must clear and add to it rather than assign a new list.
     */
    private List<CustomerData> customerList;
    /**
     * Stays 0 when the "bucketValue" argument is missing; it is the bucket number sent to the
     * task.
     */
    private int bucketValue = 0;
    /**
     * Total shown in the header whenever no filter is active, as opposed to the filtered row
     * count.
     */
    private int bucketActualValue;
    private EditText etSearch;
    private EditText etAddress;
    private String mode;
    private Button searchButton ;
    private ArrayList<String> customer;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Customer List");

    }

    /**
     * Order matters here: the list and adapter must exist before the task starts, because its
     * callback calls displayCustomers, which fills customerList and notifies the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);

        Bundle bundle = getArguments();
        // With no arguments, or a missing key, getInt falls back to 0, so the task asks for bucket
        // "0" and the header reads "Total Customers : 0".
        if (bundle != null) {
            bucketValue = bundle.getInt("bucketValue", 0);
            bucketType = bundle.getString("bucketMode");
            bucketActualValue = bundle.getInt("bucketActualValue", 0);
        }

        Log.e("BucketValue", "" + bucketValue);

        customerList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new CustomerAdapter(getContext(), customerList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The bucket type comes from SelderelApplication, not from the "bucketMode" argument read
        // into bucketType. The value is passed as text, so 3 becomes "3".
        BucketCustomerTask bct = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, "" + bucketValue);
        bct.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object data) {
                Log.e("here", "here");
                // The result object is ignored; the rows are read back from SelderelApplication.
                displayCustomers();
            }
        });
        // execute returns at once, so the list stays empty and the header shows only the argument
        // total until onFinished runs.
        bct.execute();

        final TextView textView47 = (TextView) view.findViewById(R.id.textView47);
        if (textView47 != null) {
            // With bucketActualValue 25 the header reads "Total Customers : 25" before any row
            // arrives.
            textView47.setText("Total Customers : " + bucketActualValue);
        }
        // The filter publishes its rows after filter() returns, so the total is set once it has.
        final Filter.FilterListener showCount = new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                Log.e("Count records", "" + count);
                textView47.setText("Total Customers : " + count);
            }
        };

        etSearch = (EditText) view.findViewById(R.id.editText);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box is not filtered; the full list is rebuilt from the application's
                // rows and the header goes back to the argument total rather than a row count.
                if (editable.length() == 0) {
                    customerList.clear();
                    displayCustomers();
                    textView47.setText("Total Customers : " + bucketActualValue);
                } else {
                    // Only this box's text is used; text in the address box is not combined with
                    // it.
                    adapter.getFilter().filter(editable.toString(), showCount);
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
                // Same handling as the search box: clearing rebuilds every row, and any other text
                // filters by this box's content alone.
                if (s.length() == 0) {
                    customerList.clear();
                    displayCustomers();
                    textView47.setText("Total Customers : " + bucketActualValue);
                } else {
                    adapter.getFilter().filter(s.toString(), showCount);
                }
            }
        });

        return view;
    }


    /**
     * Rebuilds customerList from the application's rows and notifies the adapter, so the
     * RecyclerView shows exactly the current rows.
     */
    private void displayCustomers() {
        customerList.clear();
        bucketList = SelderelApplication.getCustomerList();
        tmpbucketList.addAll(bucketList);

        for (int i = 0; i < bucketList.size(); i++) {
            ArrayList<String> al = bucketList.get(i);
            // Empty rows are skipped. A non-empty row must hold at least 35 entries, because index
            // 34 is read, or get throws IndexOutOfBoundsException.
            if (al.size() > 0) {
                // The whole row al goes in as the last argument, so screens opened from a row can
                // read fields beyond the eight picked out here.
                cust = new CustomerData(al.get(0), al.get(3), al.get(4), al.get(28), al.get(2), al.get(17), mode, al.get(32), al.get(34), al);
                customerList.add(cust);
            }
        }
        adapter.notifyDataSetChanged();
    }

}

/*
 * Shows the first page of a deposit customer's details, reusing the customer-first layout. The
 * "customer" string list from the arguments is copied into text views by displayCustomerData. Next
 * sends the same list to DepositSecondFragment, with this page on the back stack. Unlike the
 * customer page, the code field shows index 0 rather than index 32.
 */
package com.selderel.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selderel.R;

import java.util.ArrayList;

public class DepositFirstFragment extends Fragment {


    public DepositFirstFragment() {
        // Required empty public constructor
    }

    /**
     * Must be inflated before displayCustomerData runs, since that method finds its views in it.
     */
    View view;
    /**
     * The row from the arguments; forwarded as is to the second deposit page, null if absent.
     */
    private ArrayList<String> customer;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Customer Details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_customer_first, container, false);

        Bundle bundle = getArguments();
        // Only with arguments are the fields filled; otherwise the layout's text stays.
        if (bundle != null) {
            Log.e("here", "here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }

        Button nextBtn = (Button) view.findViewById(R.id.nextBtn1);
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new DepositSecondFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    fragment.setArguments(bundle);

                    //now adding the fragment
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Back returns here because the transaction is added to the back stack.
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }

        return view;
    }

    /**
     * Needs at least 21 entries, index 20 being the highest read. In the row layout
     * DepositFragment builds, these positions are id, company_name, address1, pincode, billcycle,
     * mobile_no, no_of_mdn, bill_tag and ccemail.
     */
    private void displayCustomerData() {
        TextView custCodeView = (TextView) view.findViewById(R.id.custCodeView);
        custCodeView.setText(customer.get(0));

        TextView compNameView = (TextView) view.findViewById(R.id.textView6);
        compNameView.setText(customer.get(1));

        TextView add1View = (TextView) view.findViewById(R.id.textView8);
        add1View.setText(customer.get(2));

        TextView pincodeView = (TextView) view.findViewById(R.id.pincodeView);
        pincodeView.setText(customer.get(4));

        TextView cycleView = (TextView) view.findViewById(R.id.cycleView);
        cycleView.setText(customer.get(5));

        TextView mobileNo = (TextView) view.findViewById(R.id.textView18);
        mobileNo.setText(customer.get(17));

        TextView mdnsView = (TextView) view.findViewById(R.id.mdnsView);
        mdnsView.setText(customer.get(18));

        TextView v = (TextView) view.findViewById(R.id.aonView);

        TextView billTagView = (TextView) view.findViewById(R.id.billTagView);
        billTagView.setText(customer.get(20));

        TextView emailView = (TextView) view.findViewById(R.id.emailView);
        emailView.setText(customer.get(19));

    }
}

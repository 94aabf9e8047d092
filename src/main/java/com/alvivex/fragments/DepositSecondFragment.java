/*
 * Shows the second page of a customer's details, laid out in fragment_customer_second, from the
 * same string list passed as the "customer" argument. Its next button pushes RevisitThirdFragment
 * with that list.
 */
package com.alvivex.fragments;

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

import com.alvivex.R;

import java.util.ArrayList;

public class DepositSecondFragment extends Fragment {

    private ArrayList<String> customer;

    View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Customer Details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_customer_second, container, false);

        // With no arguments customer stays null, displayCustomerData is skipped and the next
        // button forwards a null list.
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            Log.e("here", "here");

            customer = bundle.getStringArrayList("customer");

            displayCustomerData();
        }

        // The transaction is added to the back stack, so back from RevisitThirdFragment returns to
        // this page.
        Button btn = (Button) view.findViewById(R.id.nextBtn2);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Next part of Customer Details
                    Fragment f = new RevisitThirdFragment();

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    f.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, f);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        }

        return view;
    }

    /**
     * Reads index 4, indexes 7 to 13 and index 16, so the list needs at least 17 entries. Each id
     * must exist in fragment_customer_second, or the cast yields null and setText throws. Index 4
     * also appears as pincodeView on the first page.
     */
    private void displayCustomerData() {

        ((TextView) view.findViewById(R.id.duesView)).setText(customer.get(7));
        ((TextView) view.findViewById(R.id.paymentView)).setText(customer.get(8));
        ((TextView) view.findViewById(R.id.adjtmtView)).setText(customer.get(9));
        ((TextView) view.findViewById(R.id.balanceView)).setText(customer.get(4));

        ((TextView) view.findViewById(R.id.crntMonthAmtView)).setText(customer.get(10));
        ((TextView) view.findViewById(R.id.textView26)).setText(customer.get(11));
        ((TextView) view.findViewById(R.id.textView28)).setText(customer.get(16));

        ((TextView) view.findViewById(R.id.gprsView)).setText(customer.get(12));
        ((TextView) view.findViewById(R.id.roamingChargeView)).setText(customer.get(13));

        TextView vasView = (TextView) view.findViewById(R.id.vasView);
    }

}

/*
 * Shows the second page of one customer's details and moves on to a third page. The customer
 * arrives as a string list under the "customer" argument, and displayCustomerData copies fixed
 * positions of it into the layout's text views. The Next button passes the same list to
 * CustomerDetailsFragment, replacing this screen and keeping it on the back stack.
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

public class CustomerSecondFragment extends Fragment {


    public CustomerSecondFragment() {
        // Required empty public constructor
    }

    /**
     * Held as a field because displayCustomerData looks up its text views in it, so it must be
     * inflated before that call.
     */
    View view;

    /**
     * Null when the argument is absent; the Next button still forwards it as it is.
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
        view = inflater.inflate(R.layout.fragment_customer_second, container, false);

        Bundle bundle = getArguments();
        // Without arguments the text views keep their layout text, because displayCustomerData is
        // only called here.
        if (bundle != null) {
            Log.e("here", "here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }

        Button nextBtn = (Button) view.findViewById(R.id.nextBtn2);
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new CustomerDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    fragment.setArguments(bundle);

                    //now adding the fragment
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // replace plus addToBackStack means Back returns to this page instead of
                    // closing the flow.
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        }

        return view;
    }

    /**
     * Copies positions 7 to 13, 16 and 33 of the list into the screen, so the list must hold at
     * least 34 entries; for example, the balance comes from index 33.
     */
    private void displayCustomerData() {

        TextView duesView = (TextView) view.findViewById(R.id.duesView);
        duesView.setText(customer.get(7));

        TextView paymentView = (TextView) view.findViewById(R.id.paymentView);
        paymentView.setText(customer.get(8));

        TextView adjtmtView = (TextView) view.findViewById(R.id.adjtmtView);
        adjtmtView.setText(customer.get(9));

        TextView balanceView = (TextView) view.findViewById(R.id.balanceView);
        balanceView.setText(customer.get(33));

        TextView crntMonthAmtView = (TextView) view.findViewById(R.id.crntMonthAmtView);
        crntMonthAmtView.setText(customer.get(10));

        TextView dueAmount = (TextView) view.findViewById(R.id.textView26);
        dueAmount.setText(customer.get(11));

        TextView billPlanView = (TextView) view.findViewById(R.id.textView28);
        billPlanView.setText(customer.get(16));

        TextView gprsView = (TextView) view.findViewById(R.id.gprsView);
        gprsView.setText(customer.get(12));

        TextView roamingChargeView = (TextView) view.findViewById(R.id.roamingChargeView);
        roamingChargeView.setText(customer.get(13));

        TextView v = (TextView) view.findViewById(R.id.vasView);
    }

}

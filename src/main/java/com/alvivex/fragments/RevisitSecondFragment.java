/*
 * Shows the second page of a customer's revisit details. It reads the row from the "customer"
 * argument and shows nine of its entries, and its next button hands the same row to
 * RevisitThirdFragment on the back stack. The flow mirrors RevisitFirstFragment, including the
 * view field that must be set before displayCustomerData runs.
 */
package com.alvivex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvivex.R;

import java.util.ArrayList;

public class RevisitSecondFragment extends Fragment {
    private ArrayList<String> customer;
    View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Re-visit Customer Details");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_second, container, false);
        Bundle bundle = getArguments();
        // With no arguments, customer stays null. No entries are shown, and a null list is passed
        // on.
        if (bundle != null) {
            Log.e("here", "here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }
        Button nextButton = (Button) view.findViewById(R.id.nextBtn2);
        // Guarded like the first page: a layout lacking nextBtn2 offers no way forward.
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Fragment fragment = new RevisitThirdFragment();
                    Bundle args = new Bundle();
                    args.putStringArrayList("customer", customer);
                    fragment.setArguments(args);


                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    // Back pops this transaction and returns to this page, which rebuilds its view
                    // from the kept arguments.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        return view;
    }

    /**
     * Reads positions 4, 7 to 13 and 16, so the row needs at least 17 entries; rows built by
     * RevisitFragment have 27. In that row, 4 is product_name, 7 permanent_address, 8 fi_date, 9
     * fi_time, 10 fi_flag, 11 dob, 12 designation, 13 loan_amount and 16 asset_model.
     */
    private void displayCustomerData() {
        TextView dueView = (TextView) view.findViewById(R.id.duesView);
        dueView.setText(customer.get(7));

        TextView paymentView = (TextView) view.findViewById(R.id.paymentView);
        paymentView.setText(customer.get(8));

        TextView adjustmentView = (TextView) view.findViewById(R.id.adjtmtView);
        adjustmentView.setText(customer.get(9));

        TextView balanceView = (TextView) view.findViewById(R.id.balanceView);
        balanceView.setText(customer.get(4));

        TextView crntMonthAmtView = (TextView) view.findViewById(R.id.crntMonthAmtView);
        crntMonthAmtView.setText(customer.get(10));

        TextView textView26 = (TextView) view.findViewById(R.id.textView26);
        textView26.setText(customer.get(11));

        TextView textView28 = (TextView) view.findViewById(R.id.textView28);
        textView28.setText(customer.get(16));

        TextView gprsView = (TextView) view.findViewById(R.id.gprsView);
        gprsView.setText(customer.get(12));

        TextView radingChargeView = (TextView) view.findViewById(R.id.roamingChargeView);
        radingChargeView.setText(customer.get(13));

        TextView vasView = (TextView) view.findViewById(R.id.vasView);

    }
}

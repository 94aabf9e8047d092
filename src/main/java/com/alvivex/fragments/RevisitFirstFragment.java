/*
 * Shows the first page of one customer's revisit details. onCreateView inflates the layout into
 * the view field, reads the customer row from the "customer" argument and fills text views from
 * it. The next button hands the same row to RevisitSecondFragment. displayCustomerData reads the
 * view field, so it can only run after the inflate.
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

public class RevisitFirstFragment extends Fragment {
    private ArrayList<String> customer;
    /**
     * Set in onCreateView before displayCustomerData uses it, and replaced each time the view is
     * recreated, for example on return from the back stack.
     */
    View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Customer Details");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_first, container, false);
        Bundle bundle = getArguments();
        // With no arguments, customer stays null. Nothing is filled in, and the next button passes
        // a null list onward.
        if (bundle != null) {
            Log.e("here", "here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }
        Button nextButton = (Button) view.findViewById(R.id.nextBtn1);
        // A layout without nextBtn1 leaves the page with no way forward rather than crashing.
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Fragment fragment = new RevisitSecondFragment();
                    Bundle args = new Bundle();
                    // Forwards the row unchanged under the same key that the next page reads.
                    args.putStringArrayList("customer", customer);
                    fragment.setArguments(args);


                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    // addToBackStack(null) lets Back pop this transaction, which recreates this
                    // page's view from its kept arguments.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        return view;
    }

    /**
     * Reads positions 0, 2, 5, 12, 17, 18, 19 and 21 of RevisitFragment's row, so the list needs at
     * least 22 entries. Entry 18 fills both mdnsView and billTagView.
     */
    private void displayCustomerData() {
        // In RevisitFragment's row, 0 is id, 2 customer_name, 5 residence_address, 12 designation,
        // 17 zip_ra, 18 zip_oa, 19 zip_pa and 21 billcycle.
        TextView custCodeView = (TextView) view.findViewById(R.id.custCodeView);
        custCodeView.setText(customer.get(0));

        TextView custNameView = (TextView) view.findViewById(R.id.textView6);
        custNameView.setText(customer.get(2));

        TextView designationView = (TextView) view.findViewById(R.id.textView8);
        designationView.setText(customer.get(12));

        TextView pincodeView = (TextView) view.findViewById(R.id.pincodeView);
        pincodeView.setText(customer.get(17));

        TextView cycleView = (TextView) view.findViewById(R.id.cycleView);
        cycleView.setText(customer.get(21));

        TextView residenceAddressView = (TextView) view.findViewById(R.id.textView18);
        residenceAddressView.setText(customer.get(5));

        TextView mdnsView = (TextView) view.findViewById(R.id.mdnsView);
        mdnsView.setText(customer.get(18));

        TextView aonView = (TextView) view.findViewById(R.id.aonView);

        TextView billTagView = (TextView) view.findViewById(R.id.billTagView);
        billTagView.setText(customer.get(18));

        TextView emailView = (TextView) view.findViewById(R.id.emailView);
        emailView.setText(customer.get(19));
    }
}

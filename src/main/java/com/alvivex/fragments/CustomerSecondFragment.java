/*
 * Fills a detail screen from fixed positions of the "customer" row passed in the arguments, then
 * hands the same row on to CustomerDetailsFragment. onCreateView inflates the layout into the view
 * field before displayCustomerData reads it. It wires the Next button only if the layout has one.
 * The next screen replaces this one and is added to the back stack, so Back returns here.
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

public class CustomerSecondFragment extends Fragment {
    /**
     * Set in onCreateView before displayCustomerData runs, since that method finds every text view
     * through it.
     */
    View view;
    private ArrayList<String> customer;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Customer Details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_second, container, false);
        Bundle bundle = getArguments();

        // Without arguments the text views keep their layout values and customer stays null, so
        // Next passes a null row on.
        if (bundle != null) {
            Log.e("here", "here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }

        Button bt = (Button) view.findViewById(R.id.nextBtn2);
        // The layout may lack nextBtn2; in that case this screen offers no way forward.
        if (bt != null) {
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new CustomerDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The row is passed on under the same "customer" key this fragment reads, so
                    // the next screen can read it the same way.
                    bundle.putStringArrayList("customer", customer);
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }


        return view;
    }

    /**
     * The row must hold at least 34 entries, since index 33 is read. The indexes are not in view
     * order: balanceView reads 33 while textView28 reads 16, so each mapping must be checked on
     * its own.
     */
    private void displayCustomerData() {
        TextView txtView = (TextView) view.findViewById(R.id.duesView);
        txtView.setText(customer.get(7));

        txtView = (TextView) view.findViewById(R.id.paymentView);
        txtView.setText(customer.get(8));

        txtView = (TextView) view.findViewById(R.id.adjtmtView);
        txtView.setText(customer.get(9));

        txtView = (TextView) view.findViewById(R.id.balanceView);
        txtView.setText(customer.get(33));

        txtView = (TextView) view.findViewById(R.id.crntMonthAmtView);
        txtView.setText(customer.get(10));

        txtView = (TextView) view.findViewById(R.id.textView26);
        txtView.setText(customer.get(11));

        txtView = (TextView) view.findViewById(R.id.textView28);
        txtView.setText(customer.get(16));

        txtView = (TextView) view.findViewById(R.id.gprsView);
        txtView.setText(customer.get(12));

        txtView = (TextView) view.findViewById(R.id.roamingChargeView);
        txtView.setText(customer.get(13));

        txtView = (TextView) view.findViewById(R.id.vasView);

    }
}

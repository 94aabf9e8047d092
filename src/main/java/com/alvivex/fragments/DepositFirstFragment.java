/*
 * Shows the first page of a customer's details from a string list passed as the "customer"
 * argument, reusing the fragment_customer_first layout. Its next button pushes
 * DepositSecondFragment with the same list.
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

public class DepositFirstFragment extends Fragment {

    /**
     * Set only from the arguments. It stays null when none are given, and is then forwarded as
     * null.
     */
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
        view = inflater.inflate(R.layout.fragment_customer_first, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            Log.e("here", "here");

            customer = bundle.getStringArrayList("customer");

            // Reads indexes up to 20, so the list needs at least 21 entries. Each id must exist in
            // the layout, or the cast result is null and setText throws.
            displayCustomerData();
        }

        // No selection gates this button, unlike CutomerFirstFragment. Only the list travels on,
        // with no index or verification type.
        Button btn = (Button) view.findViewById(R.id.nextBtn1);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Second part of Customer Details [Customer Financial Details]
                    Fragment f = new DepositSecondFragment();

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    f.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Using replace together with addToBackStack lets back return to this page,
                    // with its views rebuilt from the same arguments.
                    transaction.replace(R.id.content_frame, f);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        }

        return view;
    }

    /**
     * Fills views from indexes 0, 1, 2, 4, 5 and 17 to 20 in mixed order, so index 3 and indexes 6
     * to 16 are not shown on this page. Index 19 goes to emailView and index 20 goes to
     * billTagView.
     */
    private void displayCustomerData() {

        ((TextView) view.findViewById(R.id.custCodeView)).setText(customer.get(0));
        ((TextView) view.findViewById(R.id.textView6)).setText(customer.get(1));
        ((TextView) view.findViewById(R.id.textView8)).setText(customer.get(2));
        ((TextView) view.findViewById(R.id.pincodeView)).setText(customer.get(4));
        ((TextView) view.findViewById(R.id.cycleView)).setText(customer.get(5));
        ((TextView) view.findViewById(R.id.textView18)).setText(customer.get(17));
        ((TextView) view.findViewById(R.id.mdnsView)).setText(customer.get(18));

        TextView aonView = (TextView) view.findViewById(R.id.aonView);
        ((TextView) view.findViewById(R.id.billTagView)).setText(customer.get(20));

        ((TextView) view.findViewById(R.id.emailView)).setText(customer.get(19));
    }

}

/*
 * Shows one customer's billing figures from a string list passed in the fragment arguments under
 * "customer", and moves on to RevisitThirdFragment with that same list. onCreateView inflates the
 * layout into the view field, reads the list, fills the text views through displayCustomerData,
 * and wires the next button; onViewCreated then sets the activity title. The list is read only by
 * position, so its order must match the order the sender built it in.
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

public class DepositSecondFragment extends Fragment {

    /**
     * Kept as a field so displayCustomerData can look up its text views; onCreateView assigns it
     * before that method is called.
     */
    View view;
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

        // Without arguments customer stays null, no field is filled, and the next button later
        // passes null on under "customer".
        Bundle bundle = getArguments();
        if (bundle != null){
            Log.e("here","here");
            customer = bundle.getStringArrayList("customer");
            displayCustomerData();
        }
        // The listener is attached only when the inflated layout holds a view with this id.
        Button nextBtn = (Button) view.findViewById(R.id.nextBtn2);
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new RevisitThirdFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    // Putting the replacement on the back stack lets Back return to this screen
                    // instead of leaving the activity.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }
        return view;
    }

    /**
     * Reads indices 4, 7 to 13 and 16, so the list needs at least 17 entries or get throws
     * IndexOutOfBoundsException. With RevisitFragment's ordering, 7 to 13 are previous_dues,
     * payment_received, adjustments, current_monthly_amt, due_amount, gprs_charges and
     * roaming_charges, and 16 is bill_plan.
     */
    private void displayCustomerData(){
        TextView duesView = (TextView) view.findViewById(R.id.duesView);
        duesView.setText(customer.get(7));
        TextView paymentView = (TextView) view.findViewById(R.id.paymentView);
        paymentView.setText(customer.get(8));
        TextView adjtmtView = (TextView) view.findViewById(R.id.adjtmtView);
        adjtmtView.setText(customer.get(9));
        TextView balanceView = (TextView) view.findViewById(R.id.balanceView);
        balanceView.setText(customer.get(4));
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
        TextView vasView = (TextView) view.findViewById(R.id.vasView);
    }
}

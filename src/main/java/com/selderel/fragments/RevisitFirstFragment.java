/*
 * Shows a customer's contact and account fields from a string list passed in the arguments under
 * "customer", and hands the same list to RevisitSecondFragment when the next button is pressed.
 * onCreateView inflates the layout into the view field, fills the views through
 * displayCustomerData when arguments exist, and sets up the button; onViewCreated then sets the
 * activity title.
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

public class RevisitFirstFragment extends Fragment {

    /**
     * Kept as a field so displayCustomerData can find its views; onCreateView assigns it before
     * that call.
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
        view = inflater.inflate(R.layout.fragment_customer_first, container, false);

        Bundle bundle = getArguments();
        // With no arguments nothing is filled, and the button later passes a null list on.
        if (bundle != null){
            Log.e("here","here");
            customer = bundle.getStringArrayList("customer");
            // The highest index read is 20, so the list needs at least 21 entries or get throws
            // IndexOutOfBoundsException.
            displayCustomerData();
        }
        Button nextBtn = (Button) view.findViewById(R.id.nextBtn1);
        // The listener is attached only if the inflated layout contains a view with this id.
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each press builds a new fragment with a fresh Bundle, replaces whatever
                    // fills content_frame and adds the change to the back stack, so Back returns
                    // here.
                    Fragment fragment = new RevisitSecondFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }
        return view;
    }

    /**
     * If the list comes from RevisitFragment's loop, position 0 is id, 1 company_name, 2 address1,
     * 4 pincode, 5 billcycle, 17 mobile_no, 18 no_of_mdn, 19 ccemail and 20 bill_tag.
     */
    private void displayCustomerData(){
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
        TextView aonView = (TextView) view.findViewById(R.id.aonView);
        // Position 3 and positions 6 to 16 are not shown on this screen.
        TextView billTagView = (TextView) view.findViewById(R.id.billTagView);
        billTagView.setText(customer.get(20));
        TextView emailView = (TextView) view.findViewById(R.id.emailView);
        emailView.setText(customer.get(19));
    }

}

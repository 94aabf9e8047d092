/*
 * Shows one applicant's record from a string list passed in the fragment arguments and makes the
 * user settle on residence or office verification before moving on. onCreateView stores the list
 * and its index, then displayCustomerData fills the text views, preselects and locks a radio
 * button when the logged-in user id matches only one assignee slot or one unfinished half, and
 * attaches the radio listener. The chosen type lives in the varification field. isValidated checks
 * it before either button passes the list, the type and the index to the reject screen or to the
 * residence or office details screen. showVarification and hideVarification only toggle which
 * detail rows are visible.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.R;
import com.alvivex.util.SelderelApplication;

import java.util.ArrayList;

public class CutomerFirstFragment extends Fragment {

    /**
     * Row of string fields for one applicant at fixed positions; the values at index 22 and index
     * 30 are the ones compared with the logged-in user id.
     */
    private ArrayList<String> customer;
    /**
     * Empty until a type is chosen. Only "residence" or "office" are ever assigned, and
     * isValidated treats the empty string as no choice.
     */
    private String bucketType, varification = "";
    /**
     * Position of this applicant in the shared customer list, forwarded to the next screens;
     * FosRejectFragment uses it to remove the entry from the application's list.
     */
    private int customerIndex;
    private RadioGroup radioVarificationGroup;

    private Fragment fragment;

    View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.applicants_details));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_customer_first, container, false);

        // Without arguments customer stays null and no view is filled, but both buttons are still
        // wired.
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            Log.e("here", "here");

            customer = bundle.getStringArrayList("customer");
            Log.e("customer", String.valueOf(customer));
            bucketType = bundle.getString("bucketType");
            customerIndex = bundle.getInt("customerIndex");

            displayCustomerData();
        }

        // The button with id assignBtn opens the reject screen, added to the back stack so back
        // returns here.
        Button rejectBtn = (Button) view.findViewById(R.id.assignBtn);
        if (rejectBtn != null) {
            rejectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons refuse to move on until a type is set, so the next screen
                    // always receives "residence" or "office".
                    if (!isValidated()) {
                        return;
                    }
                    // Reject fragment
                    Fragment fragment = new FosRejectFragment();

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    bundle.putString("varification", varification);
                    bundle.putInt("customerIndex", customerIndex);

                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        }

        Button nextBtn = (Button) view.findViewById(R.id.nextBtn1);
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isValidated()) {
                        return;
                    }

                    // varification is non-empty here and is only ever set to one of two values, so
                    // anything other than residence means office.
                    if ("residence".equals(varification)) {

                        // Residence
                        fragment = new CustomerDetailsFragment();
                    } else {
                        // Office
                        fragment = new OfficeDetailsFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("customer", customer);
                    bundle.putString("varification", varification);
                    bundle.putInt("customerIndex", customerIndex);
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

        }

        return view;
    }

    /**
     * Returns true once a type is set; otherwise it shows a toast and returns false, and the
     * caller stops there.
     */
    private boolean isValidated() {
        if (!varification.isEmpty()) {
            return true;
        }

        Toast.makeText(getContext(), "Please select varification type.", Toast.LENGTH_LONG).show();

        return false;
    }

    /**
     * Reads fixed positions of the list. Index 30 is read on every path and index 36 at most, so
     * the list needs at least 31 entries, and up to 37 when both slots match the user. The
     * preselection runs before the checked-change listener is attached, so these setChecked calls
     * never reach it and the field is set by hand instead.
     */
    private void displayCustomerData() {

        ((TextView) view.findViewById(R.id.applicationIdView)).setText(customer.get(1));
        ((TextView) view.findViewById(R.id.agencyView)).setText(customer.get(20));
        ((TextView) view.findViewById(R.id.textView6)).setText(customer.get(2));
        ((TextView) view.findViewById(R.id.productNameView)).setText(customer.get(4));

        ((TextView) view.findViewById(R.id.loanAmtView)).setText(customer.get(13));
        ((TextView) view.findViewById(R.id.fiDateView)).setText(customer.get(8));
        ((TextView) view.findViewById(R.id.fiTimeView)).setText(customer.get(9));

        ((TextView) view.findViewById(R.id.textView8)).setText(customer.get(12));
        ((TextView) view.findViewById(R.id.officeAddView)).setText(customer.get(6));

        ((TextView) view.findViewById(R.id.textView18)).setText(customer.get(5));
        ((TextView) view.findViewById(R.id.textView20)).setText(customer.get(5));

        // The branches below compare the logged-in user id with index 22 and index 30. If it
        // matches neither, no button is checked, both stay enabled and varification stays empty
        // until the user picks one.
        System.out.println("loggedInUser_id: " + SelderelApplication.loggedInUserId);

        /**
         * Residence :
         * only the residence verification is assigned to the logged-in user
         */
        if (SelderelApplication.loggedInUserId.equals(customer.get(22)) &&
                !SelderelApplication.loggedInUserId.equals(customer.get(30))) {

            ((RadioButton) view.findViewById(R.id.radioResidence)).setChecked(true);
            // With the office button disabled, the user cannot move the choice away from
            // residence.
            varification = "residence";
            // Disable rest of the radio buttons
            ((RadioButton) view.findViewById(R.id.radioOffice)).setEnabled(false);

            showVarification("residence");
            hideVarification("office");

        }

        /**
         * Office :
         * only the office verification is assigned to the logged-in user
         */
        else if (SelderelApplication.loggedInUserId.equals(customer.get(30)) &&
                !SelderelApplication.loggedInUserId.equals(customer.get(22))) {

            ((RadioButton) view.findViewById(R.id.radioOffice)).setChecked(true);
            varification = "office";
            // Disable rest of the radio buttons
            ((RadioButton) view.findViewById(R.id.radioResidence)).setEnabled(false);

            showVarification("office");
            hideVarification("residence");

        }

        /**
         * BOTH
         * residence and office verification are assigned to the logged-in user
         */
        else if (SelderelApplication.loggedInUserId.equals(customer.get(30)) &&
                SelderelApplication.loggedInUserId.equals(customer.get(22))) {

            /**
             * Residence verification done: continue with office
             */
            if ("solved".equals(customer.get(23)) || "1".equals(customer.get(35))) {

                ((RadioButton) view.findViewById(R.id.radioOffice)).setChecked(true);
                // When both slots match the user, residence counts as done if index 23 is "solved"
                // or index 35 is "1", so only office remains. If neither half is done, neither
                // inner branch runs and the user chooses freely.
                varification = "office";
                // Disable rest of the radio buttons
                ((RadioButton) view.findViewById(R.id.radioResidence)).setEnabled(false);

                showVarification("office");
                hideVarification("residence");

            }
            /**
             * Office verification done: continue with residence
             */
            else if ("solved".equals(customer.get(34)) || "1".equals(customer.get(36))) {

                ((RadioButton) view.findViewById(R.id.radioResidence)).setChecked(true);
                // Office counts as done if index 34 is "solved" or index 36 is "1". Residence is
                // tested first, so when both halves are done, office is the one preselected.
                varification = "residence";
                // Disable rest of the radio buttons
                ((RadioButton) view.findViewById(R.id.radioOffice)).setEnabled(false);

                showVarification("residence");
                hideVarification("office");

            }
        }

        ((RadioGroup) view.findViewById(R.id.radioVarification)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Fires on every check change after it is attached and keeps the field and the visible
            // rows in step with the checked button.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("checkedId : " + checkedId);

                // Any other id, such as -1 when the group is cleared, leaves the field and the
                // rows unchanged.
                if (checkedId == R.id.radioResidence) {
                    varification = "residence";

                    showVarification("residence");
                    hideVarification("office");

                } else if (checkedId == R.id.radioOffice) {
                    varification = "office";

                    showVarification("office");
                    hideVarification("residence");
                }
            }
        });

    }

    /**
     * The parameter shadows the field, so this only changes visibility and never the chosen type.
     * Residence rows are textView17 and textView18; office rows are textView7, textView8,
     * textView13 and officeAddView. Any other string does nothing.
     */
    private void showVarification(String varification) {

        if ("residence".equals(varification)) {

            ((TextView) view.findViewById(R.id.textView17)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView18)).setVisibility(View.VISIBLE);

        } else if ("office".equals(varification)) {

            ((TextView) view.findViewById(R.id.textView7)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView8)).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.textView13)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.officeAddView)).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Mirror of showVarification over the same views, using GONE so the hidden rows take no layout
     * space.
     */
    private void hideVarification(String varification) {

        if ("residence".equals(varification)) {

            ((TextView) view.findViewById(R.id.textView17)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textView18)).setVisibility(View.GONE);

        } else if ("office".equals(varification)) {

            ((TextView) view.findViewById(R.id.textView7)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textView8)).setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.textView13)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.officeAddView)).setVisibility(View.GONE);

        }
    }

}

/*
 * Shows one applicant's application id, lets the user pick residence or office verification and a
 * reason, and on submit packs those choices into JSON and opens the applicant list. onCreateView
 * inflates the layout and reads the applicant row and settings from the arguments. It then fills
 * the screen through displayCustomerData and wires the controls in reloadNormal. Submitting runs
 * isValidated, then saveCollectionData, which serializes a CollectionData3 into the static
 * jsonString and starts AddCustomerAsync. That task reads jsonString and the iMode field set by
 * its own constructor. The spinner and radio listeners keep assignSpinnerrValue and varification
 * current for the save.
 */
package com.alvivex.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.alvivex.CollectionData3;
import com.alvivex.Customer;
import com.alvivex.R;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class CustomerAssignFragment extends Fragment {
    private Fragment fragment;
    /**
     * Trimmed text of the last spinner item picked; null until the spinner first reports a
     * selection.
     */
    private String assignSpinnerrValue;
    /**
     * varification starts from the arguments and is then overwritten by preselection or by the
     * radio listener; mode is reset to "customer" on every view creation.
     */
    private String mode, varification, bucketType;
    private ArrayList<String> customer;
    AQuery aq;
    private View view;
    /**
     * Written by the AddCustomerAsync constructor and read in its doInBackground; 0 leaves the
     * saved JSON as it is.
     */
    public int iMode;
    /**
     * Static, so one value is shared by every instance: saveCollectionData writes it just before
     * starting AddCustomerAsync, which reads it and may rewrite it.
     */
    public static String jsonString;

    /**
     * Merged into the JSON as "collection_id" only when iMode is nonzero.
     */
    public String sColection_id;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Reject Applicants");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SelderelApplication.token);
        // Runs on every view creation, including a return here through Back, since onCreateView
        // runs again then.
        new OpenCallCountTask(params, true).execute(Constants.COUNTOPENCALL_URL);
        view = inflater.inflate(R.layout.fragment_customer_assign, container, false);
        Bundle bundle = getArguments();
        aq = new AQuery(view);
        mode = "customer";
        // Without arguments displayCustomerData is skipped, so the application id keeps its layout
        // text and no radio listener is attached; the submit button and spinner are still wired
        // below.
        if (bundle != null) {
            // A row given here must hold at least 31 entries, since displayCustomerData reads
            // indexes 1, 22 and 30.
            customer = bundle.getStringArrayList("customer");
            varification = bundle.getString("varification");
            System.out.println("varification: " + varification);
            bucketType = bundle.getString("bucketType");
            displayCustomerData();
        }
        reloadNormal();

        return view;
    }

    /**
     * Rejects only the placeholder "Select"; a null value, from before any spinner selection,
     * passes.
     */
    private boolean isValidated() {
        if ("Select".equals(assignSpinnerrValue)) {
            Toast.makeText(getContext(), "Please select value for 'Reason'.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void displayCustomerData() {
        TextView appIdView = (TextView) view.findViewById(R.id.applicationIdView);
        appIdView.setText(customer.get(1));
        System.out.println("loggedInUser_id: " + SelderelApplication.loggedInUserId);
        // Preselects a side only when exactly one of indexes 22 and 30 equals the logged-in user,
        // and disables the other button; example: user "7", index 22 "7", index 30 "9" checks
        // residence and disables office. If both or neither match, nothing is preselected and
        // varification keeps its argument value.
        if (SelderelApplication.loggedInUserId.equals(customer.get(22)) && !SelderelApplication.loggedInUserId.equals(customer.get(30))) {
            ((RadioButton) view.findViewById(R.id.radioResidence)).setChecked(true);
            varification = "residence";
            ((RadioButton) view.findViewById(R.id.radioOffice)).setEnabled(false);
        } else if (SelderelApplication.loggedInUserId.equals(customer.get(30)) && !SelderelApplication.loggedInUserId.equals(customer.get(22))) {
            ((RadioButton) view.findViewById(R.id.radioOffice)).setChecked(true);
            varification = "office";
            ((RadioButton) view.findViewById(R.id.radioResidence)).setEnabled(false);
        }

        ((RadioGroup) view.findViewById(R.id.radioVarification)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The listener is attached after the preselection above, so that setChecked does not
            // run it and the text views keep their layout visibility until the user changes the
            // choice.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                System.out.println("checkedId : " + checkedId);
                // Each choice shows its own group of text views and hides the other group, so only
                // one side's details are visible at a time.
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
     * "residence" shows textView17 and textView18; "office" shows textView7, textView8, textView13
     * and officeAddView; any other value changes nothing.
     */
    private void showVarification(String verifyType) {
        if ("residence".equals(verifyType)) {
            ((TextView) view.findViewById(R.id.textView17)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView18)).setVisibility(View.VISIBLE);
        } else if ("office".equals(verifyType)) {
            ((TextView) view.findViewById(R.id.textView7)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView8)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView13)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.officeAddView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showVarification, using GONE so the hidden views take no space in the layout.
     */
    private void hideVarification(String verifyType) {
        if ("residence".equals(verifyType)) {
            ((TextView) view.findViewById(R.id.textView17)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textView18)).setVisibility(View.GONE);
        } else if ("office".equals(verifyType)) {
            ((TextView) view.findViewById(R.id.textView7)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textView8)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textView13)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.officeAddView)).setVisibility(View.GONE);
        }
    }

    private void saveCollectionData() {
        // Validation runs again here, so a direct call also refuses the placeholder and shows the
        // toast.
        if (!isValidated()) {
            return;
        }

        if ("Select".equals(assignSpinnerrValue)) {
            assignSpinnerrValue = " ";
        }

        CollectionData3 cData = new CollectionData3();

        cData.setVarification(varification);
        System.out.println("Varifcation :" + varification);
        cData.setReason(assignSpinnerrValue);
        System.out.println("Reason Spinner :" + assignSpinnerrValue);
        // A null or empty row gives an empty customer id instead of an index error.
        cData.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");
        cData.setToken(SelderelApplication.token);

        Customer custObj = new Customer();
        custObj.setId(customer != null && !customer.isEmpty() ? customer.get(0) : "");
        custObj.setApplication_id(customer != null && !customer.isEmpty() ? customer.get(1) : "");

        Gson gson = new Gson();
        String json = gson.toJson(cData);
        System.out.println("JSON: " + json);
        jsonString = json;
        // Mode 0 makes the task leave jsonString exactly as built here, without a collection_id.
        new AddCustomerAsync(0).execute();
    }

    /**
     * Wires the submit button and fills the reason spinner. Submit saves the user's choices.
     */
    private void reloadNormal() {
        ((Button) view.findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A failed check shows the toast and returns before both the save and the screen
                // change, so the user stays on this screen.
                if (!isValidated()) {
                    return;
                }
                // The screen change below does not wait for AddCustomerAsync; the task is only
                // started here.
                saveCollectionData();
                // Submit then opens a new list screen on the back stack, so Back returns here.
                Fragment fragment = new CustomerListFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        final Spinner assignSpinner = (Spinner) view.findViewById(R.id.assignSpinner);

        // Items come from the assign_array resource; isValidated treats the item text "Select" as
        // no choice.
        ArrayAdapter<CharSequence> assignAdapter = ArrayAdapter.createFromResource(getContext(), R.array.assign_array, android.R.layout.simple_spinner_item);

        assignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        assignSpinner.setAdapter(assignAdapter);

        assignSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {


                // Stores the shown item's label rather than its position, trimmed, so validation
                // compares against the text "Select".
                assignSpinnerrValue = ((TextView) v).getText().toString().trim();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



    }

    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {

        /**
         * Sets the outer fragment's iMode, so the mode lives on the fragment and the last task
         * constructed decides what doInBackground sees.
         */
        public AddCustomerAsync(int iMode) {
            CustomerAssignFragment.this.iMode = iMode;
        }

        @Override
        protected String doInBackground(Void... voids) {
            Hashtable<String, String> hashTable = new Hashtable<String, String>();

            // A nonzero mode parses jsonString, adds sColection_id under "collection_id" and
            // writes the result back; a parse failure is swallowed and jsonString stays as it was.
            if (iMode != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("collection_id", sColection_id);
                    jsonString = jsonObject.toString();
                } catch(Exception e) {
                }
            }
            // Hashtable rejects null values, so jsonString must be set before the task runs, as
            // saveCollectionData does.
            hashTable.put("jsonString", jsonString);
            return null;
        }
    }
}

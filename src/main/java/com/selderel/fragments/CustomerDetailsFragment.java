/*
 * Runs the screen where a field visit to one customer is recorded and sent to the server. The code
 * spinner (call start or end), payment, mode and deposit spinners store their choices in fields
 * and show or hide the matching form rows. The save button checks those choices against the static
 * open-call count `sCount`, then builds a `CollectionData3` from the form and the customer's
 * string list. It serialises that object with Gson into the static `jsonString` and starts
 * `AddCustomerAsync`. Each successful post calls `updateMultyImagesToServer`, which sends one
 * picked image per round under the `collection_id` returned by the first post, then shows a
 * confirmation. The static path list in `PickImageByCameraOrGallery` and the static flags here are
 * shared with other code and instances.
 */
package com.selderel.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.selderel.BucketCustomerTask;
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.selderel.Customer;
import com.alvivex.GPSTracker;
import com.selderel.OnAsyncTaskListener;
import com.selderel.R;
import com.alvivex.User;
import com.alvivex.util.PickImageByCameraOrGallery;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;
import com.alvivex.fragments.SpinnerReselect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android calls `onCreateView` before `onViewCreated`, so all spinners, the save button and the
 * image picker are already wired by `reloadNormal` when the title is set.
 */
public class CustomerDetailsFragment extends Fragment {



    public static String sCallStatus;
    /**
     * Name used in the toast that asks the user to end an already open call; this class only reads
     * it.
     */
    public static String openCustName;
    /**
     * Number of open calls: 0 means no call is open. This class only reads it, in the save button
     * handler and in `isValidated`.
     */
    public static int sCount = 0;
    /**
     * The customer's fields as strings in fixed positions (0 id, 1 and 2 label parts, 23 user id,
     * 26 created, 29 to 31 user, 32 and 33 in `createCustomerObject`), taken from the "customer"
     * fragment argument.
     */
    private ArrayList<String> customer;
    private ArrayList<String> listOfCustomers;
    private String custName;
    /**
     * Created in `reloadNormal`; `onActivityResult` relies on it, so results that arrive before
     * `onCreateView` has run have no handler.
     */
    PickImageByCameraOrGallery PickImageByCameraOrGalleryObj;
    private ImageView imageView;
    /**
     * Set to "customer" in `onCreateView`. That value hides the customer spinner and makes saving
     * use the argument list instead of the spinner selection.
     */
    private String mode;

    private JSONObject jsonObj = null;
    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();

    public boolean isDraft = false;

    /**
     * Set once validation passes, before any upload finishes; the OK button in `displayAlert`
     * navigates away only when it is true.
     */
    private boolean isCollectionSaved;

    /**
     * Position chosen in the customer spinner. It indexes `SelderelApplication.getCustomerList()`
     * directly, because the spinner labels are built in that list's order.
     */
    private int selectedCustomerIndex;
    private String customerSpinnerValue;
    private String codeSpinnerValue;
    private String paymentSpinnerValue;
    private String modeSpinnerValue;
    private String depositSpinnerValue;

    /**
     * "open" for code position 0 and "closed" for position 1; any other position leaves the
     * previous value.
     */
    private String sSelectString;
    /**
     * Last payment spinner position, passed to `setSelection` whenever the payment spinner is
     * rebound, so the choice survives a rebind.
     */
    private int selectedItemIndex;
    /**
     * Last deposit spinner position, restored the same way as the payment position.
     */
    private int depositSelectedIndex;

    View view;

    private Spinner customerSpinner;
    private ArrayAdapter<String> adapter;

    private String fvcode;

    private GPSTracker mGPS;
    Location location;
    private ArrayList<String> selectedCustomer;

    /**
     * Shared flag read by `updateMultyImagesToServer`. It is true when no image path list existed
     * at save time, which triggers one extra file-less post at the end of the chain.
     */
    public static boolean nonSelect;

    AQuery aq;
    LocationManager mlocManager;
    /**
     * Path stored as the photo ImageView's tag by the picker; it is reset on every save and
     * logged.
     */
    public static String selectedImagePath;
    /**
     * 0 until the first post succeeds, then incremented. While it is nonzero, each post adds
     * `collection_id` to `jsonString`, so images attach to the saved record.
     */
    public int iMode;
    /**
     * Record id returned by the first successful post; reused by every later post in the chain.
     */
    public String sColection_id;
    public int index ;
    /**
     * Request body for every post in the chain. It is static and may be rewritten in the
     * background to carry `collection_id`.
     */
    public static String jsonString ;

    /**
     * Images still to upload. It is set to the path list size at save and decremented once per
     * image post.
     */
    public int count = 0;
    /**
     * Image total shown as the denominator in the progress message.
     */
    public int totalimg = 0;
    /**
     * Posts started by this instance; 0 only before the first one. With 2 images the messages read
     * "Please wait...", "Uploading image 1/2", "Uploading image 2/2".
     */
    public int imgupload = 0 ;
    private Button button ;




    /**
     * Intent extra from the hosting activity, default 0; passed as a string to
     * `BucketCustomerTask`.
     */
    private int bucketValue;
    private ConstraintLayout constraintLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Customer Details");
        // Clearing the shared path list here stops images picked on an earlier visit from being
        // uploaded with this one.
        if(PickImageByCameraOrGallery.sFilePaths != null)
            PickImageByCameraOrGallery.sFilePaths.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SelderelApplication.token);
        // Started before the view exists; nothing here waits for its result.
        new OpenCallCountTask(params,true).execute(Constants.COUNTOPENCALL_URL);


        view = inflater.inflate(R.layout.fragment_customer_details, container, false);
        aq  = new AQuery( view);
        mode = "customer";
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Without arguments `customer` stays null, and `createCustomerObject` reads it
            // unguarded during save.
            customer = bundle.getStringArrayList("customer");
        }
		TextView fdateView = (TextView) view.findViewById(R.id.fvDateView);
        if(fdateView != null)
            fdateView.setText(Util.getCurrentDateAndTime());




        // Read from the activity's intent, not from the fragment arguments.
        bucketValue = getActivity().getIntent().getIntExtra("bucketValue", 0);

        // Must run before the task below is created, because it assigns `customerSpinner`, which
        // `onFinished` fills.
        reloadNormal();

        BucketCustomerTask bct =  new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, bucketValue + "");
        bct.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object response) {
                // The user may have left the screen before the list arrived.
                if (!isAdded()) {
                    return;
                }
                listOfCustomers = new ArrayList<>();

                // One label per customer, in list order, so label position equals list index. For
                // example `["17", "Shop", "Road 5", ...]` gives "Shop | Road 5". An empty entry
                // repeats the previous label, or null for the first entry, which keeps positions
                // aligned.
                for(ArrayList<String> list : SelderelApplication.getCustomerList()){
                    if(list.size() > 0){
                        custName = list.get(1).toString()+" | "+list.get(2).toString();
                    }
                    listOfCustomers.add(custName);
                }

                // Replaces the null field adapter that `reloadNormal` bound earlier.
                adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listOfCustomers);
                customerSpinner.setAdapter(adapter);
            }
        });
        bct.execute();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the photo ImageView lets the picker show the image there; `saveCollectionData`
        // later reads that view's tag as the chosen path.
        PickImageByCameraOrGalleryObj.onActivityResult(requestCode, resultCode,data, aq.id(R.id.imageViewPhoto).getImageView());
    }

    private void displayAlert(String title, String message) {

        // Not cancelable, so the user must press OK. When a collection was saved, OK replaces
        // `content_frame` with `BucketFragment` and keeps this screen on the back stack.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isCollectionSaved) {

                    Fragment fragment = new BucketFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Saving needs "Call Start" as the code, or "Call End" while a call is open. With payment
     * "Yes" the received amount must be non-empty. "No" passes with no further checks, and any
     * other payment value is rejected with a prompt.
     */
    private boolean isValidated() {

        // Example: code "Call End" with `sCount` 0 fails with "Please Start your call first!", as
        // does any code other than the two named here.
        if ("Call Start".equals(codeSpinnerValue) || ("Call End".equals(codeSpinnerValue) && sCount != 0)) {
            if ("Yes".equals(paymentSpinnerValue)) {
                String amount = ((EditText) view.findViewById(R.id.editText4)).getText().toString();
                if (amount.length() > 0) {
                    return true;
                } else {
                    Toast.makeText(getContext(), "Please enter received amount.", Toast.LENGTH_LONG).show();
                }
            } else if ("No".equals(paymentSpinnerValue)) {
                return true;
            } else {
                Toast.makeText(getContext(), "Please select value for 'Issue Solved'.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), "Please Start your call first!", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void saveCollectionData() {
        // A payment spinner that never reported a selection, or that is hidden because the code is
        // not "Call End", counts as "No", so validation does not fail on a value the user cannot
        // set.
        if (paymentSpinnerValue == null || !"Call End".equals(codeSpinnerValue)) {
            paymentSpinnerValue = "No";
        }
        // Validation runs on the adjusted payment value, so a hidden payment spinner always passes
        // as "No".
        if (isValidated()) {

            isCollectionSaved = true;
            // `mode` is set to "customer" in `onCreateView` and not changed in this class, so the
            // argument list is used rather than the spinner selection.
            if (!"customer".equals(mode)) {
                customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
            }
            // Payment "No" blanks the mode and forces deposit "No", whatever the hidden spinners
            // last held.
            if ("No".equals(paymentSpinnerValue)) {
                modeSpinnerValue = " ";
                depositSpinnerValue = "No";
            }

            CollectionData cd = new CollectionData();
            CollectionData1 cd1 = new CollectionData1();
            CollectionData3 cd3 = new CollectionData3();





            EditText alterno = (EditText) view.findViewById(R.id.editText2);
            cd1.setNew_alt_no(alterno.getText().toString());
            cd3.setNew_alt_no(alterno.getText().toString());
            cd1.setFv_code(codeSpinnerValue);
            cd3.setFv_code(codeSpinnerValue);
            cd1.setPmt_collected(paymentSpinnerValue);
            cd3.setPmt_collected(paymentSpinnerValue);
            cd1.setMode(modeSpinnerValue);
            cd3.setMode(modeSpinnerValue);
            EditText amount = (EditText) view.findViewById(R.id.editText4);
            // Views missing from the layout give an empty string instead of failing.
            cd1.setAmount(amount == null ? "" : amount.getText().toString());
            cd3.setAmount(amount == null ? "" : amount.getText().toString());
            EditText receiptNo = (EditText) view.findViewById(R.id.editText5);
            cd1.setReceipt_no(receiptNo == null ? "" : receiptNo.getText().toString());
            cd3.setReceipt_no(receiptNo == null ? "" : receiptNo.getText().toString());
            cd1.setDeposited(depositSpinnerValue);
            cd3.setDeposited(depositSpinnerValue);
            EditText storeText = (EditText) view.findViewById(R.id.storeText);
            cd1.setStore_name(storeText == null ? "" : storeText.getText().toString());
            cd3.setStore_name(storeText == null ? "" : storeText.getText().toString());
            EditText depositAmount = (EditText) view.findViewById(R.id.editText6);
            cd1.setDep_amount(depositAmount == null ? "" : depositAmount.getText().toString());
            cd3.setDep_amount(depositAmount == null ? "" : depositAmount.getText().toString());
            EditText depositReceiptNo = (EditText) view.findViewById(R.id.editText7);
            cd1.setDep_receipt_no(depositReceiptNo == null ? "" : depositReceiptNo.getText().toString());
            cd3.setDep_receipt_no(depositReceiptNo == null ? "" : depositReceiptNo.getText().toString());
            EditText remark = (EditText) view.findViewById(R.id.editText3);
            cd1.setFv_remarks(remark.getText().toString());
            cd3.setFv_remarks(remark.getText().toString());
            // The guards give "" for a null or empty list. A non-empty list must still hold every
            // index read here, up to 33 in `createCustomerObject`.
            cd1.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");
            cd3.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");
            cd1.setUser_id(customer != null && !customer.isEmpty() ? customer.get(23) : "");
            cd3.setUser_id(customer != null && !customer.isEmpty() ? customer.get(23) : "");
            // Coordinates come from application-wide fields, not from the location read in
            // `onRequestPermissionsResult`.
            cd3.setLatitude(SelderelApplication.latitude);
            cd3.setLongitude(SelderelApplication.longitude);
            cd1.setModified(Util.getCurrentDateAndTime());
            // Collection date and `cd1`'s modified stamp are both the device's current date and
            // time at save.
            cd3.setCollection_date(Util.getCurrentDateAndTime());
            cd1.setCreated(customer != null && !customer.isEmpty() ? customer.get(26) : "");
            cd3.setCreated(customer != null && !customer.isEmpty() ? customer.get(26) : "");
            cd3.setToken(SelderelApplication.token);

            User user = new User();
            user.setId(customer != null && !customer.isEmpty() ? customer.get(29) : "");
            user.setFirst_name(customer != null && !customer.isEmpty() ? customer.get(30) : "");
            user.setLast_name(customer != null && !customer.isEmpty() ? customer.get(31) : "");
            Customer cust = new Customer();
            cust.setId(customer != null && !customer.isEmpty() ? customer.get(0) : "");
            cust.setCompany_name(customer != null && !customer.isEmpty() ? customer.get(1) : "");
            cust.setAddress1(customer != null && !customer.isEmpty() ? customer.get(2) : "");





            Gson gson = new Gson();
            Map<String, Object> hm = new HashMap<String, Object>();
            hm.put("Collection", cd);
            hm.put("User", user);
            // Reads `customer` without a null check, so saving needs the argument list to be
            // present.
            hm.put("Customer", createCustomerObject());
            LinkedList<Object> al = new LinkedList<Object>();
            al.add(hm);


            Map<String, Object> uploadMap = new HashMap<String, Object>();
            uploadMap.put("error", 0);
            uploadMap.put("data", al);


            // Only `cd3` is serialised, and this string is the body of every post in the upload
            // chain.
            jsonString = gson.toJson(cd3);
            selectedImagePath = null;

            // The picker stores the chosen path as the ImageView's tag; with no tag the path stays
            // null.
            if (aq.id(R.id.imageViewPhoto).getImageView().getTag() != null) {
                selectedImagePath = aq.id(R.id.imageViewPhoto).getImageView().getTag().toString();
                Log.d("MTK", "user selected image path:" + selectedImagePath);
            }


            System.out.println("PickImageByCameraOrGallery.sFilePaths: "+PickImageByCameraOrGallery.sFilePaths);
            // Example: 3 picked paths set `count` and `totalimg` to 3 and clear `nonSelect`. A
            // null list sets `nonSelect`, which later adds one file-less post.
            if(PickImageByCameraOrGallery.sFilePaths !=  null){
                int size = PickImageByCameraOrGallery.sFilePaths.size();
                count = size;
                totalimg = size;
                nonSelect = false;
            }else{
                nonSelect = true;
            }



            // The int constructor resets `iMode` to 0, so this first post carries no
            // `collection_id` and its reply supplies one.
            new AddCustomerAsync(0).execute();





        }
    }

    /**
     * Hides mode, amount, receipt and deposit detail rows. "pay" also hides the deposit spinner
     * row; any other type hides the payment spinner row instead.
     */
    private void hide(String type){
        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(TextView.GONE);
        Spinner spinnner = (Spinner) view.findViewById(R.id.mode_spinner);
        spinnner.setVisibility(Spinner.GONE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(TextView.GONE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(EditText.GONE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(TextView.GONE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(EditText.GONE);
        if ("pay".equals(type)) {
            TextView textView40 = (TextView) view.findViewById(R.id.textView40);
            textView40.setVisibility(TextView.GONE);
            Spinner depositedSpinner = (Spinner) view.findViewById(R.id.deposited_spinner2);
            depositedSpinner.setVisibility(Spinner.GONE);

        } else {
            TextView textView22 = (TextView) view.findViewById(R.id.textView22);
            textView22.setVisibility(TextView.GONE);
            Spinner payspinner = (Spinner) view.findViewById(R.id.payment_spinner);
            payspinner.setVisibility(Spinner.GONE);
        }
        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(TextView.GONE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(EditText.GONE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(TextView.GONE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(EditText.GONE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(TextView.GONE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(EditText.GONE);

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);


        mConstraintSet1.connect(et7.getId(), ConstraintSet.TOP, paySpinner.getId(), ConstraintSet.BOTTOM, 10);

    }

    /**
     * Shows mode, amount and receipt rows. For "depo" or "cEnd" it also shows the payment spinner
     * row; the deposit spinner and its details are not touched.
     */
    private void show(String type){
        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(TextView.VISIBLE);
        Spinner spinnner = (Spinner) view.findViewById(R.id.mode_spinner);
        spinnner.setVisibility(Spinner.VISIBLE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(TextView.VISIBLE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(EditText.VISIBLE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(TextView.VISIBLE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(EditText.VISIBLE);

        if ("depo".equals(type) || "cEnd".equals(type)) {
           TextView textView22 = (TextView) view.findViewById(R.id.textView22);
           textView22.setVisibility(TextView.VISIBLE);
           Spinner paySpinnner = (Spinner) view.findViewById(R.id.payment_spinner);
           paySpinnner.setVisibility(Spinner.VISIBLE);
        }
    }

    /**
     * Reverses `show` for the same type: hides mode, amount and receipt rows, and the payment row
     * for "depo" or "cEnd".
     */
    private void hideIssue(String type){
        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(TextView.GONE);
        Spinner spinnner = (Spinner) view.findViewById(R.id.mode_spinner);
        spinnner.setVisibility(Spinner.GONE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(TextView.GONE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(EditText.GONE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(TextView.GONE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(EditText.GONE);

        if ("depo".equals(type) || "cEnd".equals(type)) {
            TextView textView22 = (TextView) view.findViewById(R.id.textView22);
            textView22.setVisibility(TextView.GONE);
            Spinner paySpinnner = (Spinner) view.findViewById(R.id.payment_spinner);
            paySpinnner.setVisibility(Spinner.GONE);
        }
    }

    /**
     * The type argument is not read. The three deposit detail rows are always hidden.
     */
    private void hideDepoDetails(String type){
        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(TextView.GONE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(EditText.GONE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(TextView.GONE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(EditText.GONE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(TextView.GONE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(EditText.GONE);
    }

    /**
     * The type argument is not read. The three deposit detail rows are always shown.
     */
    private void showDepoDetails(String type){
        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(TextView.VISIBLE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(EditText.VISIBLE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(TextView.VISIBLE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(EditText.VISIBLE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(TextView.VISIBLE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(EditText.VISIBLE);
    }

    /**
     * Not cancelable. OK pops the back stack and leaves this screen after the upload chain ends.
     */
    private void showSaveDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Confirm");
        alertDialogBuilder.setMessage("Data added successfully").setCancelable(false).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getSupportFragmentManager().popBackStack();

                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }

    /**
     * Copies fixed positions of `customer` into a `Customer` for the unsent map. It fills
     * `selectedCustomer` from `customer` when unset, but reads every field from `customer`.
     */
    private Customer createCustomerObject() {
        Customer cust = new Customer();
        if(selectedCustomer == null)
            selectedCustomer = customer;
        cust.setCustcode(customer.get(32));
        cust.setCompany_name(customer.get(1));
        cust.setAddress1(customer.get(2));
        cust.setAddress2(customer.get(3));
        cust.setPincode(customer.get(4));
        cust.setBillcycle(customer.get(16));
        cust.setInvoice_date(customer.get(6));
        cust.setPrevious_dues(customer.get(7));
        cust.setPayment_received(customer.get(8));
        cust.setAdjustments(customer.get(9));
        cust.setBalance_forward(customer.get(33));
        cust.setCurrent_monthly_amt(customer.get(10));
        cust.setDue_amount(customer.get(11));
        cust.setGprs_charges(customer.get(12));
        cust.setRoaming_charges(customer.get(13));
        cust.setAlt_no1(customer.get(14));
        cust.setAlt_no2(customer.get(15));
        cust.setMobile_no(customer.get(17));
        cust.setNo_of_mdn(customer.get(18));
        cust.setCcemail(customer.get(19));
        cust.setBill_tag(customer.get(20));
        cust.setArea(customer.get(24));
        cust.setStatus(customer.get(25));


        return cust;
    }

    /**
     * Binds every spinner and the save button for the normal flow; it is called once from
     * `onCreateView`.
     */
    private void reloadNormal() {

        Button button = (Button) view.findViewById(R.id.button);

        if (button != null) {

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The save button enforces call order. With no open call, "Call End" is
                    // refused; with an open call, "Call Start" is refused and names
                    // `openCustName`. Any other case goes on to save.
                    if ( sCount == 0) {
                        if ("Call End".equals(codeSpinnerValue)) {
                            Toast.makeText(getActivity(), "Please Start your call first!", Toast.LENGTH_LONG).show();
                        } else {
                            saveCollectionData();
                        }

                    } else {
                        if ("Call Start".equals(codeSpinnerValue)) {

                            Toast.makeText(getActivity(), "Please End call for " + openCustName, Toast.LENGTH_LONG).show();

                        } else {
                            saveCollectionData();
                        }
                    }
                }
            });
        }


        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        // The field adapter is still null on the first call; the customer task's `onFinished` sets
        // the real one.
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // The cast relies on `simple_spinner_item` rows being TextViews.
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                selectedCustomerIndex = position;
                customerSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The cast requires the layout's view with this id to be a `SpinnerReselect`.
        final SpinnerReselect spinner = (SpinnerReselect) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                if(position == 0){
                    sSelectString = "open";
                }else if(position == 1){
                    sSelectString = "closed";
                }
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                // `fvcode` and `codeSpinnerValue` always hold the same code text after a
                // selection.
                fvcode = codeSpinnerValue = val;
                System.out.println("codeSpinnerValue:"+codeSpinnerValue);
                // Only "Call End" reveals the payment rows; any other code hides them, including
                // the payment spinner.
                if ("Call End".equals(val)) {
                    show("cEnd");
                } else {
                    hideIssue("cEnd");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;
                // "No" hides the payment detail rows and the deposit spinner; any other value
                // shows them again.
                if ("No".equals(val)) {
                    hide("pay");
                } else {
                    show("pay");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        final Spinner depoSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        depoSpinner2.setSelection(depositSelectedIndex);
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;
                // Any deposit value other than "No" shows the store and deposit amount and receipt
                // rows.
                if ("No".equals(val)) {
                    hideDepoDetails("depo");
                } else {
                    showDepoDetails("depo");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        if ("customer".equals(mode)) {
            // INVISIBLE keeps the spinner's and label's space in the layout instead of collapsing
            // it.
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) view.findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }

        // Created here, so `onActivityResult` and the photo button both depend on this method
        // having run.
        PickImageByCameraOrGalleryObj = new PickImageByCameraOrGallery(this);
        Button imagebttn = (Button) view.findViewById(R.id.buttonSelectPhoto);
        imagebttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickImageByCameraOrGalleryObj.pickImage();
            }
        });
    }

    /**
     * Rebinds the customer, code and payment spinners with listeners that only store values and
     * toggle no rows. The save button then saves directly, with none of the open-call checks of
     * `reloadNormal`.
     */
    private void reload() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        // Restores the last payment position before the listener is attached.
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                selectedItemIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                if ("Yes".equals(val)) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) view.findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }



        Button button = (Button) view.findViewById(R.id.button);

        if (button != null) {

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }


    }

    /**
     * Same bindings as `reloadNormal`, except the save button skips the open-call checks. Deposit
     * details show only for exactly "Yes" instead of any value other than "No".
     */
    private void reloadNormalDeposit() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        paySpinner.setSelection(selectedItemIndex);

        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;
                if ("No".equals(val)) {
                    // After hiding the rows, `reload` replaces these listeners, so later payment
                    // or code selections no longer toggle visibility.
                    hide("pay");
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        final Spinner depoSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        depoSpinner2.setSelection(depositSelectedIndex);
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) selectedItemView;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;
                    if("Yes".equals(val)){
                        showDepoDetails("depo");
                    }else{
                        hideDepoDetails("depo");
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) view.findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }


        Button button = (Button) view.findViewById(R.id.button);

        if (button != null) {

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }


    }

    private void showDisplayGpsMessage() {
        // Informational only: OK just closes the dialog and starts nothing.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("GPS");
        alertDialogBuilder.setMessage("Please enable GPS service to save collection data").setCancelable(false).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    // Permission check functions


    private boolean checkPermission() {
        // Returns true only when both coarse and fine location are granted.
        int resultCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        return resultCoarse == PackageManager.PERMISSION_GRANTED &&
                resultFine == PackageManager.PERMISSION_GRANTED;
    }





    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 with exactly one granted result, on API 23 or later, reads the last GPS
        // fix. When both coordinates are nonzero it shows them and saves again.
        switch (requestCode) {
            case 1: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // if request is cancelled, the result arrays are empty.
                    // permission was granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        if (checkPermission()) {
                            // When the check fails, `location` keeps whatever fix an earlier call
                            // stored.
                            location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        if(location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0 ){
                            Toast.makeText(getContext(),"Location is "+ location.getLatitude()+" , "+location.getLongitude(), Toast.LENGTH_LONG).show();

                            saveCollectionData();
                        }
                        break;
                    }
                }
            }
        }
    }


    public void updateMultyImagesToServer(){

        if(count > 0){
            // Walks the list from the start. With 3 paths, `count` 3, 2, 1 gives indices 0, 1, 2.
            int i = PickImageByCameraOrGallery.sFilePaths.size()-count;
            String filePath = PickImageByCameraOrGallery.sFilePaths.get(i);
            // The task only executes later on the main thread, so `count` is decremented before
            // its reply calls this method again.
            new AddCustomerAsync(filePath).execute();
            count--;
        }else{


            // Reached when count is 0. With nonSelect set (no path list existed at save time), one
            // more post goes out with no file, and the flag is then reset to false; that post's
            // reply comes back here. With nonSelect false, the flag flips to true, the shared list
            // is cleared and the save dialog is shown, once per save.
            if(nonSelect){

                new AddCustomerAsync("").execute();
                nonSelect = false;
                count = 0;
                if(PickImageByCameraOrGallery.sFilePaths != null)
                    PickImageByCameraOrGallery.sFilePaths.clear();
                return;
            }else{
                nonSelect = true;
                count = 0;
                if(PickImageByCameraOrGallery.sFilePaths != null)
                    PickImageByCameraOrGallery.sFilePaths.clear();
            }

            showSaveDialog();



        }
    }




    /**
     * One post of the static `jsonString` to the save-collection URL, with at most one file. On
     * success the reply drives the next step through `updateMultyImagesToServer`.
     */
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;

        public String sFilePath = null;
        /**
         * Writes the outer `iMode`, restarting the chain so the first post goes without
         * `collection_id`.
         */
        public AddCustomerAsync(int mode) {
            sFilePath = null;
            iMode = mode;
        }

        /**
         * Leaves `iMode` as it is, so image posts carry the `collection_id` from the first reply.
         */
        public AddCustomerAsync(String sFilePath) {
            this.sFilePath = sFilePath;
        }

        @Override
        protected void onPreExecute() {

            System.out.println("totalimg img: "+totalimg);
            System.out.println("COUNT img: "+count);
            super.onPreExecute();
            // A new non-cancelable dialog per post, dismissed in `onPostExecute`.
            progressDialog = new ProgressDialog(getActivity());

            if (imgupload == 0)
                progressDialog.setMessage("Please wait...");
            else
                progressDialog.setMessage("Please wait... Uploading image " + imgupload + "/" + totalimg);
            // Counts posts, including the first file-less one, so image numbers start at 1.
            imgupload++;
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves key events unhandled here; with
                    // `setCancelable(false)` back still does not close the dialog.
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            Hashtable<String, String> params1 = new Hashtable<String, String>();
            // Adds the stored `collection_id` to the body; `put` overwrites, so repeating this on
            // later posts does not duplicate the key. A parse failure leaves `jsonString`
            // unchanged.
            if(iMode != 0) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    json.put("collection_id", sColection_id);
                    jsonString = json.toString();
                } catch (Exception e) {
                }
            }
            params1.put("jsonString", jsonString);

            Hashtable<String, File> fileParams = null;

            // Paths of length 0 or 1, such as "" from the final post, send no file. Otherwise the
            // file goes under the "image[]" field.
            if(sFilePath != null && sFilePath.length() > 1) {
                fileParams = new Hashtable<String, File>();
                fileParams.put("image[]", new File(sFilePath));
            }
            System.out.println("fileParams: "+fileParams);
            String response = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL, params1,fileParams);

            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    int errorCode = object.getInt("error");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The raw reply, which may be null, is handed to `onPostExecute` unchanged.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Dismissed first, so the dialog closes whatever the reply holds.
            progressDialog.dismiss();


            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    int errorCode = object.getInt("error");
                    if (errorCode == 0) {
                        //Success

                        if (iMode == 0) {
                            // Only the first successful reply sets the id; `optString` yields ""
                            // when the key is missing, and later posts send that.
                            JSONObject object1 = new JSONObject(response);
                            sColection_id = object1.optString("collection_id");
                            iMode++;
                        }

                        // Continues the chain: the next image, the optional file-less post, or the
                        // save dialog.
                        updateMultyImagesToServer();
                        System.out.println("COUNT: "+count);


                    } else {
                        // A non-zero error code shows a toast and stops the chain here. No further
                        // images are sent and no save dialog appears. A null response, from a post
                        // that failed, shows the same toast; an unparsable one stops the chain
                        // without any message.
                        Toast.makeText(getActivity(), "something wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "something wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }





}

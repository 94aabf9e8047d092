/*
 * Lets a user review and resubmit the recorded call details of one customer, who is passed in as a
 * list of strings under the "customer" argument. onCreateView starts two background requests:
 * OpenCallCountTask fills the static sCount, openCustId and openCustName from the server, and
 * CustomerCollectionRevisitTask loads the stored collection and copies its values into the form.
 * The spinner listeners that reloadNormal wires first record each choice in a field and show or
 * hide groups of views. The save button checks the open-call state; saveCollectionData then
 * validates the form, serializes a CollectionData3 with Gson into the static jsonString and starts
 * AddCustomerAsync. Each successful reply calls updateMultyImagesToServer, which sends the next
 * picked image in its own post until the chain ends in showSaveDialog.
 */
package com.alvivex.fragments;

import android.Manifest;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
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
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.alvivex.Customer;
import com.alvivex.GPSTracker;
import com.alvivex.R;
import com.alvivex.activities.LoginActivity;
import com.selderel.util.Constants;
import com.alvivex.util.PickImageByCameraOrGallery;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is kept in fields because it is written and read at different times: spinner listeners
 * store the chosen values, the save path reads them, and the upload tasks read jsonString, iMode
 * and the image counters and advance them from one post to the next.
 */
public class RevisitThirdFragment extends Fragment {

    private ArrayAdapter<String> adapter;
    /**
     * Row of customer values from the "customer" argument; index 0 is the customer id, and
     * saveCollectionData and createCustomerObject read other positions by fixed index, so the row
     * must be long enough for the highest index they read.
     */
    private ArrayList<String> customer;
    private CustomerCollectionRevisitTask customerTask;
    /**
     * Position last chosen in the customer spinner; saveCollectionData uses it to pick a row from
     * SelderelApplication.getCustomerList() only when mode is not "customer".
     */
    private int selectedCustomerIndex;

    private String custName;
    private ArrayList<String> selectedCustomer;
    private ArrayList<String> listOfCustomers;
    /**
     * Set to true once saveCollectionData passes validation; displayAlert's OK button moves on to
     * BucketFragment only when it is set.
     */
    private boolean isCollectionSaved;
    private android.support.constraint.ConstraintLayout.LayoutParams cl=null;
    private GPSTracker mGPS;
    private ImageView imageView;
    /**
     * Text last chosen in each spinner, written by the item-selected listeners and read on save;
     * each stays null until its listener has fired at least once.
     */
    private String codeSpinnerValue,depositSpinnerValue,paymentSpinnerValue,modeSpinnerValue,customerSpinnerValue;
    /**
     * Payment spinner position, kept so that a rebuilt payment spinner is restored to the same
     * choice through setSelection.
     */
    private int selectedItemIndex;
    /**
     * Deposited spinner position, kept for the same purpose as selectedItemIndex.
     */
    private int depositSelectedIndex;


    private ConstraintLayout constraintLayout;
    /**
     * hide() records in this set a link from the top of editText7 to the bottom of the payment
     * spinner.
     */
    private ConstraintSet mConstraintSet1 = new ConstraintSet();

    /**
     * Element 0 of the customer argument. It is the key for the revisit fetch, is sent as
     * customer_id, and is compared with openCustId before a save is allowed.
     */
    String CustomerId;
    View view;
    AQuery aq;
    Spinner spinner;
    private Spinner customerSpinner;
    Spinner deposit;
    Spinner fvCode;
    Spinner pmtcol;
    Spinner pmtmode;

    /**
     * Number of open calls reported by OpenCallCountTask. It is static, so it outlives this
     * fragment instance and keeps its last parsed value when a later reply cannot be parsed.
     */
    public static  int sCount;
    /**
     * Customer id of the open call, from the same reply; the save button allows a non-start save
     * only for this customer while sCount is non-zero.
     */
    public static  String openCustId;
    public static  String openCustName;

    /**
     * Reset on each save and then filled from the photo ImageView's tag when that tag is set.
     */
    public static  String selectedImagePath;
    /**
     * Gson JSON of the collection built on save; AddCustomerAsync posts it and writes it back with
     * collection_id added once that id is known.
     */
    public static  String jsonString;
    /**
     * True when the picked-file list is null at save time; updateMultyImagesToServer then sends
     * one extra post without a file before it shows the save dialog.
     */
    public static  boolean nonSelect=false;
    EditText remark;
    EditText storeText;
    EditText alterno;
    EditText amount;
    EditText receiptNo;

    /**
     * collection_id from the first successful save reply; later posts add it to jsonString so the
     * server can link the images to that record.
     */
    public String sColection_id;
    public boolean isDraft = false;
    private JSONObject jsonObj = null;
    /**
     * Record id from the fetched collection; it stays null until CustomerCollectionRevisitTask has
     * finished.
     */
    public String Id;
    private String sSelectString;
    String User_Id,deposit_val,pmtcol_val,mode_val,fvCode_val;
    public static String sCallStatus;

    /**
     * 0 for the first save post; it becomes 1 after that post's successful reply, and from then on
     * every post carries sColection_id.
     */
    public int iMode;
    public int index;
    /**
     * Images still to send; updateMultyImagesToServer counts it down by one per post.
     */
    public int count = 0;
    /**
     * Total number of picked images, shown as the denominator in the progress message.
     */
    public int totalimg = 0;
    /**
     * Number of AddCustomerAsync tasks started so far; the first shows a plain message and the
     * rest show the image number.
     */
    public int imgupload = 0;
    private int bucketValue;
    private String mode;
    PickImageByCameraOrGallery PickImageByCameraOrGalleryObj;
    Location location;
    LocationManager mlocManager;
    private Button button;
    /**
     * Reply of the revisit fetch, written on the background thread and read in onPostExecute after
     * the task finishes.
     */
    JSONObject jsonObject=null;

    /**
     * Runs after onCreateView. It empties the shared static list of picked paths so that paths
     * left from an earlier form are not uploaded with this one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Update Call Details");

        if (PickImageByCameraOrGallery.sFilePaths!= null) {
            PickImageByCameraOrGallery.sFilePaths.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The open-call count goes out first and in parallel; its result is only needed when the
        // save button is pressed.
        HashMap<String, String> postParamMap = new HashMap<String, String>();
        postParamMap.put("token", SelderelApplication.token);
        new OpenCallCountTask(postParamMap, true).execute(Constants.COUNTOPENCALL_URL);

        view = inflater.inflate(R.layout.fragment_customer_details, container, false);
        aq = new AQuery(view);
        mode="customer";

        // The fragment needs a non-empty "customer" list argument; without it customer stays null
        // and the next use of it throws.
        Bundle arguments = getArguments();
        if (arguments != null) {
            customer = arguments.getStringArrayList("customer");
        }

        CustomerId=customer.get(0);
        mode="customer";

        remark = (EditText) view.findViewById(R.id.editText3);
        alterno = (EditText) view.findViewById(R.id.editText2);
        amount = (EditText) view.findViewById(R.id.editText4);
        receiptNo = (EditText) view.findViewById(R.id.editText5);
        storeText = (EditText) view.findViewById(R.id.storeText);

        fvCode = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        pmtcol = (Spinner) view.findViewById(R.id.payment_spinner);
        pmtmode = (Spinner) view.findViewById(R.id.mode_spinner);
        deposit = (Spinner) view.findViewById(R.id.deposited_spinner2);

        // The listeners must be in place before the fetch starts, because the fetch's
        // onPostExecute calls setSelection on these spinners and relies on those listeners to
        // store the values and adjust visibility.
        reloadNormal();
        customerTask = new CustomerCollectionRevisitTask(SelderelApplication.token);
        customerTask.execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        customerTask.dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Hands the camera or gallery result to the picker helper together with the photo ImageView it
     * should fill.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PickImageByCameraOrGalleryObj.onActivityResult(requestCode, resultCode, data, aq.id(R.id.imageViewPhoto).getImageView());
    }
    /**
     * Linear scan that returns the last position whose item equals myString, or 0 when none does.
     * For example, items "A","B","A" with "A" give 2, and "Z" gives 0, so an unknown stored value
     * selects the first entry.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }
    /**
     * Non-cancelable dialog. Its OK button replaces the content frame with BucketFragment and adds
     * the change to the back stack, but only after a save has passed validation; otherwise it just
     * closes.
     */
    private void displayAlert(String title, String msg) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder((getContext()));
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isCollectionSaved) {
                    Fragment fragment = new BucketFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        AlertDialog alert1 = alertDialog.create();
        alert1.show();
    }


    /**
     * With "Yes" the amount field must not be empty, with "No" nothing more is needed, and with
     * any other value a toast asks for a choice. saveCollectionData turns null into "No" first, so
     * the last branch applies only to other spinner texts.
     */
    private boolean isValidated() {
        boolean result = false;
        if("Yes".equals(paymentSpinnerValue)) {
            EditText editText = (EditText) view.findViewById(R.id.editText4);
            if (editText.getText().toString().length() > 0) {
                result = true;
            } else {
                Toast.makeText(getContext(),"Please enter received amount.", Toast.LENGTH_LONG).show();
            }
        } else if ("No".equals(paymentSpinnerValue)) {
            result = true;
        } else {
            Toast.makeText(getContext(), "Please select value for 'Issue Solved'.", Toast.LENGTH_LONG).show();
        }

        return result;
    }

    private void saveCollectionData() {
        CollectionData modelData = new CollectionData();
        CollectionData1 modelData1 = new CollectionData1();
        CollectionData3 collection = new CollectionData3();

        // A payment spinner whose listener has not fired yet counts as "No", which skips the
        // amount check.
        if (paymentSpinnerValue == null) {
            paymentSpinnerValue = "No";
        }
        if (!isValidated()) {
            return;
        }

        // Set before the request is sent, so it means "validated", not "confirmed by the server".
        isCollectionSaved = true;

        // In "customer" mode the row from the argument is kept; otherwise the row at the customer
        // spinner's position is taken from the application's list.
        if (!"customer".equals(mode)) {
            customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);

        }

        // With no payment collected, mode is sent as a single space and deposited as "No",
        // whatever those spinners show.
        if ("No".equals(paymentSpinnerValue)) {
            modeSpinnerValue = " ";
            depositSpinnerValue = "No";
        }

        // Id comes from the fetched record; a save before the fetch completes sends a null id.
        collection.setId(Id);

        EditText editText2 = (EditText) view.findViewById(R.id.editText2);
        modelData1.setNew_alt_no(editText2.getText().toString());
        collection.setNew_alt_no(editText2.getText().toString());

        modelData1.setFv_code(codeSpinnerValue);
        collection.setFv_code(codeSpinnerValue);

        modelData1.setPmt_collected(paymentSpinnerValue);
        collection.setPmt_collected(paymentSpinnerValue);

        modelData1.setMode(modeSpinnerValue);
        collection.setMode(modeSpinnerValue);
        EditText editText4 = (EditText) view.findViewById(R.id.editText4);

        // A null view gives an empty string, so a layout without the field still produces a
        // complete record.
        modelData1.setAmount((editText4==null) ? "" : editText4.getText().toString());
        collection.setAmount((editText4==null) ? "" : editText4.getText().toString());


        EditText editText5 = (EditText) view.findViewById(R.id.editText5);

        modelData1.setReceipt_no((editText5==null) ? "" : editText5.getText().toString());
        collection.setReceipt_no((editText5==null) ? "" : editText5.getText().toString());


        modelData1.setDeposited(depositSpinnerValue);
        collection.setDeposited(depositSpinnerValue);


        modelData1.setStore_name((storeText==null) ? "" : storeText.getText().toString());
        collection.setStore_name((storeText==null) ? "" : storeText.getText().toString());

        EditText editText6 = (EditText) view.findViewById(R.id.editText6);

        modelData1.setDep_amount((editText6==null) ? "" : editText6.getText().toString());
        collection.setDep_amount((editText6==null) ? "" : editText6.getText().toString());


        EditText editText7 = (EditText) view.findViewById(R.id.editText7);

        modelData1.setDep_receipt_no((editText7==null) ? "" : editText7.getText().toString());
        collection.setDep_receipt_no((editText7==null) ? "" : editText7.getText().toString());


        EditText editText3 = (EditText) view.findViewById(R.id.editText3);
        modelData1.setFv_remarks(editText3.getText().toString());
        collection.setFv_remarks(editText3.getText().toString());


        // An empty or null row sends an empty customer id instead of throwing.
        modelData1.setCustomer_id((customer == null || customer.isEmpty()) ? "" : customer.get(0));
        collection.setCustomer_id((customer == null || customer.isEmpty()) ? "" : customer.get(0));

        // Position 22 of the row is sent as the user id.
        modelData1.setUser_id((customer == null || customer.isEmpty()) ? "" : customer.get(22));
        collection.setUser_id((customer == null || customer.isEmpty()) ? "" : customer.get(22));

        // Coordinates come from the application-wide values, not from this fragment.
        collection.setLatitude(SelderelApplication.latitude);
        collection.setLongitude(SelderelApplication.longitude);

        // Both objects take the same current date and time from Util.
        modelData1.setModified(Util.getCurrentDateAndTime());
        collection.setCollection_date(Util.getCurrentDateAndTime());

        collection.setToken(SelderelApplication.token);

        Customer customer1 = new Customer();
        customer1.setId((customer == null || customer.isEmpty()) ? "" : customer.get(0));
        customer1.setCompany_name((customer == null || customer.isEmpty()) ? "" : customer.get(1));
        customer1.setAddress1((customer == null || customer.isEmpty()) ? "" : customer.get(2));

        Gson gson = new Gson();

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Collection", modelData);
        data.put("Customer", createCustomerObject());

        List<Map<String, Object>> listData = new LinkedList<Map<String, Object>>();
        listData.add(data);

        Map<String, Object> customerData = new HashMap<String, Object>();
        customerData.put("error", 0);
        customerData.put("data", listData);

        // jsonString must be set before AddCustomerAsync runs, because the task reads it in
        // doInBackground.
        jsonString = gson.toJson(collection);

        if (jsonString!=null ) {
            Log.d("MTK", "R-JSON:" + jsonString);
        }

        // Cleared first so that a path from an earlier save does not carry over when the ImageView
        // has no tag.
        selectedImagePath = null;
        if (aq.id(R.id.imageViewPhoto).getImageView().getTag() != null) {
            selectedImagePath = aq.id(R.id.imageViewPhoto).getImageView().getTag().toString();
            Log.d("MTK", "user selected image path:"+selectedImagePath);
        }

        System.out.println("PickImageByCameraOrGallery.sFilePaths: "+PickImageByCameraOrGallery.sFilePaths);

        // The picked-path list sets both counters: count is consumed by the upload chain and
        // totalimg feeds the progress text. A null list sets nonSelect so the chain adds its extra
        // post without a file.
        if (PickImageByCameraOrGallery.sFilePaths != null) {
            count = PickImageByCameraOrGallery.sFilePaths.size();
            totalimg = PickImageByCameraOrGallery.sFilePaths.size();
            nonSelect = false;
        }
        else
        {
            nonSelect = true;
        }

        // First post, in mode 0 and without a file; the image uploads start only from its
        // successful reply.
        new AddCustomerAsync(0).execute();

        String payload = "";

        // Every field is written as a string. String.valueOf turns a null field such as an unset
        // spinner value into the text "null", and location_address is always "null".
        JSONObject payloadJson = new JSONObject();
        try {
            payloadJson.put("token", String.valueOf(SelderelApplication.token));
            payloadJson.put("created", String.valueOf(Util.getCurrentDateAndTime()));
            payloadJson.put("id", String.valueOf(Id));
            payloadJson.put("user_id", String.valueOf(User_Id));
            payloadJson.put("customer_id", String.valueOf(CustomerId));
            payloadJson.put("collection_date", String.valueOf(Util.getCurrentDateAndTime()));
            payloadJson.put("fv_code", String.valueOf(codeSpinnerValue));
            payloadJson.put("new_alt_no", editText2.getText().toString());
            payloadJson.put("pmt_collected", String.valueOf(paymentSpinnerValue));
            payloadJson.put("mode", String.valueOf(modeSpinnerValue));
            payloadJson.put("amount", editText4.getText().toString());
            payloadJson.put("receipt_no", editText5.getText().toString());
            payloadJson.put("deposited", String.valueOf(depositSpinnerValue));
            payloadJson.put("store_name", storeText.getText().toString());
            payloadJson.put("dep_amount", editText6.getText().toString());
            payloadJson.put("dep_receipt_no", editText7.getText().toString());
            payloadJson.put("fv_remarks", editText3.getText().toString());
            payloadJson.put("latitude", String.valueOf(SelderelApplication.latitude));
            payloadJson.put("longitude", String.valueOf(SelderelApplication.longitude));
            payloadJson.put("location_address", String.valueOf((Object) null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payload = payloadJson.toString();

    }

    /**
     * Hides the mode, amount and receipt rows and the deposit details. With "pay" it also hides
     * the deposited spinner and its label; with any other type it hides the payment spinner and
     * its label instead.
     */
    private void hide(String type){

        TextView tv32 =  (TextView) view.findViewById(R.id.textView32);
        tv32.setVisibility(View.GONE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);
        TextView tv35 =  (TextView) view.findViewById(R.id.textView35);
        tv35.setVisibility(View.GONE);
        EditText ed4 = (EditText) view.findViewById(R.id.editText4);
        ed4.setVisibility(View.GONE);
        TextView tv39 = (TextView) view.findViewById(R.id.textView39);
        tv39.setVisibility(View.GONE);
        EditText ed5 = (EditText) view.findViewById(R.id.editText5);
        ed5.setVisibility(View.GONE);
        if("pay".equals(type)) {
            TextView tv40 = (TextView) view.findViewById(R.id.textView40);
            tv40.setVisibility(View.GONE);
            Spinner depositedSpinner = (Spinner) view.findViewById(R.id.deposited_spinner2);
            depositedSpinner.setVisibility(View.GONE);
        }
        else{
            TextView tv22 = (TextView) view.findViewById(R.id.textView22);
            tv22.setVisibility(View.GONE);
            Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.GONE);
        }

        TextView tv36 = (TextView) view.findViewById(R.id.textView36);
        tv36.setVisibility(View.GONE);
        EditText storeText1 = (EditText) view.findViewById(R.id.storeText);
        storeText1.setVisibility(View.GONE);
        TextView tv37 = (TextView) view.findViewById(R.id.textView37);
        tv37.setVisibility(View.GONE);
        EditText ed6 = (EditText) view.findViewById(R.id.editText6);
        ed6.setVisibility(View.GONE);
        TextView tv38 = (TextView) view.findViewById(R.id.textView38);
        tv38.setVisibility(View.GONE);
        EditText ed7 = (EditText) view.findViewById(R.id.editText7);
        ed7.setVisibility(View.GONE);

        Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        // Records, with a margin of 10, that editText7's top should sit below the payment spinner.
        mConstraintSet1.connect(ed7.getId(), ConstraintSet.TOP,
                paymentSpinner.getId(), ConstraintSet.BOTTOM, 10);
    }
    /**
     * Shows the mode, amount and receipt rows again. The payment question is shown again only for
     * "depo" or "cEnd"; with "pay" it is left as it was.
     */
    private void show(String type){
        TextView tv32 =  (TextView) view.findViewById(R.id.textView32);
        tv32.setVisibility(View.VISIBLE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.VISIBLE);
        TextView tv35 =  (TextView) view.findViewById(R.id.textView35);
        tv35.setVisibility(View.VISIBLE);
        EditText ed4 = (EditText) view.findViewById(R.id.editText4);
        ed4.setVisibility(View.VISIBLE);
        TextView tv39 = (TextView) view.findViewById(R.id.textView39);
        tv39.setVisibility(View.VISIBLE);
        EditText ed5 = (EditText) view.findViewById(R.id.editText5);
        ed5.setVisibility(View.VISIBLE);
        if("depo".equals(type)|| "cEnd".equals(type)) {
            TextView tv22 = (TextView) view.findViewById(R.id.textView22);
            tv22.setVisibility(View.VISIBLE);
            Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the same mode, amount and receipt rows as hide(), plus the payment question for "depo"
     * or "cEnd", and leaves the deposit details as they were.
     */
    private void hideIssue(String type){

        TextView tv32 =  (TextView) view.findViewById(R.id.textView32);
        tv32.setVisibility(View.GONE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);
        TextView tv35 =  (TextView) view.findViewById(R.id.textView35);
        tv35.setVisibility(View.GONE);
        EditText ed4 = (EditText) view.findViewById(R.id.editText4);
        ed4.setVisibility(View.GONE);
        TextView tv39 = (TextView) view.findViewById(R.id.textView39);
        tv39.setVisibility(View.GONE);
        EditText ed5 = (EditText) view.findViewById(R.id.editText5);
        ed5.setVisibility(View.GONE);
        // The fv-code listener calls this with "cEnd", so the payment question disappears whenever
        // the code is not "Call End".
        if("depo".equals(type)|| "cEnd".equals(type)) {
            TextView tv22 = (TextView) view.findViewById(R.id.textView22);
            tv22.setVisibility(View.GONE);
            Spinner paymentSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paymentSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the store name, deposit amount and deposit receipt rows; the type argument does not
     * change what is hidden.
     */
    private void hideDepoDetails(String type){
        TextView tv36 = (TextView) view.findViewById(R.id.textView36);
        tv36.setVisibility(View.GONE);
        EditText storeText1 = (EditText) view.findViewById(R.id.storeText);
        storeText1.setVisibility(View.GONE);
        TextView tv37 = (TextView) view.findViewById(R.id.textView37);
        tv37.setVisibility(View.GONE);
        EditText ed6 = (EditText) view.findViewById(R.id.editText6);
        ed6.setVisibility(View.GONE);
        TextView tv38 = (TextView) view.findViewById(R.id.textView38);
        tv38.setVisibility(View.GONE);
        EditText ed7 = (EditText) view.findViewById(R.id.editText7);
        ed7.setVisibility(View.GONE);
    }

    /**
     * Shows the three deposit rows that hideDepoDetails hides.
     */
    private void showDepoDetails(String type){
        TextView tv36 = (TextView) view.findViewById(R.id.textView36);
        tv36.setVisibility(View.VISIBLE);
        EditText storeText1 = (EditText) view.findViewById(R.id.storeText);
        storeText1.setVisibility(View.VISIBLE);
        TextView tv37 = (TextView) view.findViewById(R.id.textView37);
        tv37.setVisibility(View.VISIBLE);
        EditText ed6 = (EditText) view.findViewById(R.id.editText6);
        ed6.setVisibility(View.VISIBLE);
        TextView tv38 = (TextView) view.findViewById(R.id.textView38);
        tv38.setVisibility(View.VISIBLE);
        EditText ed7 = (EditText) view.findViewById(R.id.editText7);
        ed7.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when the upload chain ends. OK pops the back stack, which returns the user to the
     * screen before this one.
     */
    private void showSaveDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("Confirm");
        dialogBuilder.setMessage("Data added successfully")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }




    /**
     * Copies fixed positions of the customer row into a Customer. The braced block is not part of
     * the if; it always runs and reads from customer, so the row needs at least 26 entries.
     * Position 16 goes to the bill cycle and position 5 is skipped.
     */
    private Customer createCustomerObject() {
        Customer customer1 = new Customer();
        if(selectedCustomer==null)
            selectedCustomer = customer;
        {
            customer1.setCompany_name(customer.get(1));

            customer1.setAddress1(customer.get(2));
            customer1.setAddress2(customer.get(3));

            customer1.setPincode(customer.get(4));
            customer1.setBillcycle(customer.get(16));
            customer1.setInvoice_date(customer.get(6));
            customer1.setPrevious_dues(customer.get(7));
            customer1.setPayment_received(customer.get(8));

            customer1.setAdjustments(customer.get(9));
            customer1.setCurrent_monthly_amt(customer.get(10));
            customer1.setDue_amount(customer.get(11));

            customer1.setGprs_charges(customer.get(12));
            customer1.setRoaming_charges(customer.get(13));
            customer1.setAlt_no1(customer.get(14));
            customer1.setAlt_no2(customer.get(15));

            customer1.setMobile_no(customer.get(17));
            customer1.setNo_of_mdn(customer.get(18));
            customer1.setCcemail(customer.get(19));
            customer1.setBill_tag(customer.get(20));

            customer1.setArea(customer.get(24));
            customer1.setStatus(customer.get(25));
        }

        return customer1;
    }


    /**
     * Wires the default form: the save button with its open-call check, the customer, fv-code,
     * payment, mode and deposited spinners with their value and visibility handling, and the photo
     * picker button.
     */
    private void reloadNormal() {
        Button mbutton = (Button) view.findViewById(R.id.button);
        if (mbutton != null) {
            mbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // With no open call, "Call End" is refused and any other code saves. With an
                    // open call, "Call Start" is refused and other codes save only for the
                    // customer holding it. For example, with sCount 1 and openCustId "17", a "Call
                    // End" for CustomerId "17" saves, while the same code for "20" shows the toast
                    // naming openCustName.
                    if (0 == sCount) {
                        if ("Call End".equals(codeSpinnerValue))
                        {
                            Toast.makeText(getActivity(), "Please Start your call first!", Toast.LENGTH_LONG).show();
                        }else {
                            saveCollectionData();
                        }
                    } else {
                        if ("Call Start".equals(codeSpinnerValue)) {
                            Toast.makeText(getActivity(), "Please End call for "+openCustName, Toast.LENGTH_LONG).show();
                        }else if(CustomerId.equals(openCustId)){
                            saveCollectionData();
                        }else{
                            Toast.makeText(getActivity(), "Please End call for "+openCustName, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }


        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                // Only the position and text are stored here; the row itself is looked up on save.
                selectedCustomerIndex = i;
                customerSpinnerValue = selectedItem;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        // The fv codes come from the fv_array resource, shown in the platform's simple item
        // layout, which is a TextView; that is why the listener can cast the item view below.
        ArrayAdapter<CharSequence> adapter_fv = ArrayAdapter.createFromResource(getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter_fv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_fv);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 maps to "open" and position 1 to "closed"; any other position leaves
                // the previous value.
                if (i == 0)
                    sSelectString = "open";
                else if (i == 1)
                    sSelectString = "closed";

                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                codeSpinnerValue = selectedItem;
                System.out.println("codeSpinnerValue:"+codeSpinnerValue);
                // Only "Call End" opens the payment question and the amount and receipt rows;
                // every other code hides them.
                if ("Call End".equals(selectedItem)) {

                    show("cEnd");
                } else {

                    hideIssue("cEnd");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinner payment = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> adapter_payment = ArrayAdapter.createFromResource(getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        adapter_payment.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment.setAdapter(adapter_payment);

        // Restores the stored position before the listener is attached. Android reports the
        // initial selection once the spinner is laid out, so the listener below still fires and
        // fills paymentSpinnerValue.
        payment.setSelection(selectedItemIndex);
        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                paymentSpinnerValue = selectedItem;
                selectedItemIndex = i;
                // "No" hides the payment details and the deposited question; any other value shows
                // the payment details again.
                if("No".equals(selectedItem)){

                    hide("pay");
                }else{

                    show("pay");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> adapter_mode = ArrayAdapter.createFromResource(getContext(), R.array.mode_array1, android.R.layout.simple_spinner_item);
        adapter_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter_mode);

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                modeSpinnerValue = selectedItem;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinner deposit = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> adapter_deposit = ArrayAdapter.createFromResource(getContext(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        adapter_deposit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deposit.setAdapter(adapter_deposit);

        // Restores the deposited choice. As with the payment spinner, the listener fires for the
        // initial selection after layout.
        deposit.setSelection(depositSelectedIndex);
        deposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                depositSelectedIndex = i;
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                depositSpinnerValue = selectedItem;
                // "No" hides the deposit details and any other value shows them. This differs from
                // reloadNormalDeposit, which shows them only for "Yes".
                if("No".equals(selectedItem)){
                    hideDepoDetails("depo");
                }else{
                    showDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // mode is always "customer" after onCreateView, so the customer picker and its label are
        // hidden. INVISIBLE keeps the space they take in the layout.
        if ("customer".equals(this.mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.textView4)).setVisibility(View.INVISIBLE);
        }


        // The picker is given the fragment, so its results arrive in this fragment's
        // onActivityResult.
        PickImageByCameraOrGalleryObj = new PickImageByCameraOrGallery(this);
        aq.id(R.id.buttonSelectPhoto).clicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PickImageByCameraOrGalleryObj.pickImage();
            }
        });
    }
    /**
     * Rebuilds the spinners without visibility handling. Here the customer spinner writes
     * codeSpinnerValue, the payment listener only records its value, and the save button calls
     * saveCollectionData directly, without the open-call check done in reloadNormal.
     */
    private void reload() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                codeSpinnerValue = selectedItem;
                selectedCustomerIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // New adapters replace the old ones; every listener set earlier on these spinners is
        // replaced as well.
        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter_fv = ArrayAdapter.createFromResource(getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter_fv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_fv);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                codeSpinnerValue = selectedItem;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinner payment = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> adapter_payment = ArrayAdapter.createFromResource(getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        adapter_payment.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment.setAdapter(adapter_payment);

        // Keeps the payment choice across the rebuild by reusing the stored index.
        payment.setSelection(selectedItemIndex);
        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedItemIndex = i;
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                paymentSpinnerValue = selectedItem;
                if("Yes".equals(selectedItem)){

                }else{

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.textView4)).setVisibility(View.INVISIBLE);
        }

        Button mbutton = (Button) view.findViewById(R.id.button);
        if(mbutton!=null)
        {
            mbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }
    }



    /**
     * Variant of the wiring in which choosing "No" for payment hides the payment rows and then
     * calls reload(), which replaces all of these adapters and listeners.
     */
    private void reloadNormalDeposit() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                codeSpinnerValue = selectedItem;
                selectedCustomerIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        ArrayAdapter<CharSequence> adapter_fv = ArrayAdapter.createFromResource(getContext(), R.array.fv_array, android.R.layout.simple_spinner_item);
        adapter_fv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_fv);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                codeSpinnerValue = selectedItem;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinner payment = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> adapter_payment = ArrayAdapter.createFromResource(getContext(), R.array.payment_array1, android.R.layout.simple_spinner_item);
        adapter_payment.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment.setAdapter(adapter_payment);

        payment.setSelection(selectedItemIndex);
        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                paymentSpinnerValue = selectedItem;
                selectedItemIndex = i;
                if("No".equals(selectedItem)){

                    hide("pay");
                    // reload() rebuilds this spinner from selectedItemIndex, just updated above,
                    // so the "No" choice stays selected after the rebuild.
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> adapter_mode = ArrayAdapter.createFromResource(getContext(), R.array.mode_array1, android.R.layout.simple_spinner_item);
        adapter_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter_mode);

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                modeSpinnerValue = selectedItem;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner deposit = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> adapter_deposit = ArrayAdapter.createFromResource(getContext(), R.array.deposit_array1, android.R.layout.simple_spinner_item);
        adapter_deposit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deposit.setAdapter(adapter_deposit);

        deposit.setSelection(depositSelectedIndex);
        deposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                depositSelectedIndex = i;
                TextView selectedTextView = (TextView) view;
                String selectedItem = selectedTextView.getText().toString().trim();
                depositSpinnerValue = selectedItem;
                // Only an exact "Yes" shows the deposit details; any other text hides them.
                if("Yes".equals(selectedItem)){
                    showDepoDetails("depo");
                }else{
                    hideDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if ("customer".equals(this.mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.textView4)).setVisibility(View.INVISIBLE);
        }

        Button mbutton = (Button) view.findViewById(R.id.button);
        if(mbutton!=null)
        {
            mbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCollectionData();
                }
            });
        }
    }

    /**
     * Message dialog whose OK button only closes it.
     */
    private void showDisplayGpsMessage(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("GPS");
        alertDialogBuilder.setMessage("Please enable GPS service to save call data")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        alertDialogBuilder.show();
    }



    /**
     * Both coarse and fine location must be granted; either one missing returns false.
     */
    private boolean checkPermission() {
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFineLocation = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionCoarseLocation == PackageManager.PERMISSION_GRANTED
                && permissionFineLocation == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only request code 1 is handled, and only when exactly one result came back granted. On
        // Android M or later it reads the last GPS fix and saves only when both coordinates are
        // non-zero. A missing fix, a zero coordinate or an older release ends without saving or
        // any message.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        if (checkPermission()) {
                            location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        if (location != null) {
                            if ((location.getLatitude() != 0) && (location.getLongitude() != 0)) {
                                Toast.makeText(getContext(), "Location is " + location.getLatitude() + " , " + location.getLongitude(), Toast.LENGTH_LONG).show();
                                saveCollectionData();
                            }
                        }
                    }
                }
                break;

        }
    }


    /**
     * Called after each successful save reply. For example, with three images the first reply
     * sends position 0 and count becomes 2, the next replies send positions 1 and 2, and the
     * fourth reply finds count 0 with nonSelect false, resets the state and shows the dialog. With
     * a null list, the first reply sends an empty post before the dialog. With an empty list that
     * is not null, the first reply shows the dialog at once.
     */
    public void updateMultyImagesToServer(){
        if(count>0){
            // size minus count walks the list from first to last, for example 3 − 3 = 0, so the
            // list must not change while the chain runs.
            int position = PickImageByCameraOrGallery.sFilePaths.size() - count;
            String path = PickImageByCameraOrGallery.sFilePaths.get(position);
            new AddCustomerAsync(path).execute();
            count--;
        }else{
            if(nonSelect) {
                new AddCustomerAsync("").execute();
                nonSelect=false;
                this.count = 0;
                if(PickImageByCameraOrGallery.sFilePaths!=null)
                    PickImageByCameraOrGallery.sFilePaths.clear();
                // The empty post's reply comes back here and shows the save dialog once.
                return;
            }else{
                // Resets the shared state for the next save: nonSelect goes back to true and the
                // picked list is emptied.
                nonSelect=true;
                this.count = 0;
                if(PickImageByCameraOrGallery.sFilePaths!=null)
                    PickImageByCameraOrGallery.sFilePaths.clear();
            }
            showSaveDialog();
        }

    }

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }

    /**
     * Posts the parameter map to the given URL as multipart form data and stores the open-call
     * fields from the JSON reply. Each instance creates its client in onPreExecute and closes it
     * in multipartMode.
     */
    class OpenCallCountTask extends AsyncTask<String, Void, String> {

        HashMap<String, String> mParamMap = null;
        HttpClient mHttpClient = null;
        boolean mBMultipart = false;

        public OpenCallCountTask(HashMap<String, String> paramMap, boolean pBMultipart) {
            mParamMap = paramMap;
            mBMultipart = pBMultipart;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mHttpClient = new DefaultHttpClient();
        }

        @Override
        protected String doInBackground(String... urls) {
            return multipartMode(urls[0]);

        }

        /**
         * A key equal to "image[]", ignoring case, becomes a file part named after the file; every
         * other key becomes a UTF-8 text part. Any exception is logged and gives null. The
         * client's connection manager is shut down in finally, so a client serves one request.
         */
        private String multipartMode(String url) {
            try {
                // 30000 ms is the connection timeout.
                HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 30000); //Timeout Limit
                //setting media type as multipart/form-data
                MultipartEntityBuilder entity_builder = MultipartEntityBuilder.create();
                Set<String> setKeys = mParamMap.keySet();
                for(String key : setKeys){
                    if(key.equalsIgnoreCase("image[]")){
                        File file = new File(mParamMap.get(key));
                        entity_builder.addBinaryBody(key, file, ContentType.DEFAULT_BINARY,file.getName());
                    }else{
                        entity_builder.addTextBody(key,mParamMap.get(key),ContentType.create("text/plain", MIME.UTF8_CHARSET));
                    }
                }

                HttpPost httpPost = new HttpPost(url);
                // Setting pairs to request for multipart/form-data
                httpPost.setEntity(entity_builder.build());
                HttpResponse response = mHttpClient.execute(httpPost);
                // Getting the response in function of server.
                return EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                Log.e("MAIN", String.valueOf(e.getMessage()));
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * A null result makes the JSONObject constructor throw, and a missing or non-numeric
         * "count" makes parseInt throw. In both cases the catch leaves sCount, openCustId and
         * openCustName at their previous values. Once count parses, absent name and id fields
         * become empty strings through optString.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject json = new JSONObject(result);
                sCount =  Integer.parseInt(json.optString("count"));
                System.out.println("sCount: "+sCount);
                openCustId = json.optString("open_cust_id");
                openCustName = json.optString("open_cust_name");
                System.out.println("openCustName: "+openCustName);
            } catch (Exception e) {}
        }

        /**
         * Same spinner as the SpinnerReselect declared below, nested inside this task.
         */
        class SpinnerReselect extends AppCompatSpinner {

            public SpinnerReselect(Context context) {
                super(context);
            }

            public SpinnerReselect(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            public SpinnerReselect(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

            @Override
            public void setSelection(int position, boolean animate) {
                ignoreOldSelectionByReflection();
                super.setSelection(position, animate);
            }

            // Resets AbsSpinner's private mOldSelectedPosition so reselecting the same item fires again
            private void ignoreOldSelectionByReflection() {
                try {
                    // getDeclaredField searches only the class three levels above the runtime
                    // class. If the field is not declared there, or a subclass adds a level, the
                    // exception is logged and the selection proceeds without the reset.
                    Field fPos = getClass().getSuperclass().getSuperclass().getSuperclass()
                            .getDeclaredField("mOldSelectedPosition");
                    fPos.setAccessible(true);
                    fPos.setInt(this, AdapterView.INVALID_POSITION);
                } catch (Exception e) {
                    Log.d("Exception Private", "ex", e);
                }
            }

            @Override
            public void setSelection(int position) {
                ignoreOldSelectionByReflection();
                super.setSelection(position);
            }
        }
    }

    /**
     * Spinner that clears the remembered previous position before every setSelection, so that
     * selecting the position already selected still notifies the listener.
     */
    class SpinnerReselect extends AppCompatSpinner {

        public SpinnerReselect(Context context) {
            super(context);
        }

        public SpinnerReselect(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SpinnerReselect(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * The reset must come before super, because the superclass compares against the remembered
         * position when the selection is applied.
         */
        @Override
        public void setSelection(int position, boolean animate) {
            ignoreOldSelectionByReflection();
            super.setSelection(position, animate);
        }

        // Resets AbsSpinner's private mOldSelectedPosition so reselecting the same item fires again
        private void ignoreOldSelectionByReflection() {
            try {
                // The lookup starts from getClass(), so it goes three superclasses above whatever
                // the runtime class is. When the field is not declared at that level, the
                // exception is only logged.
                Field fPos = getClass().getSuperclass().getSuperclass().getSuperclass()
                        .getDeclaredField("mOldSelectedPosition");
                fPos.setAccessible(true);
                fPos.setInt(this, AdapterView.INVALID_POSITION);
            } catch (Exception e) {
                Log.d("Exception Private", "ex", e);
            }
        }

        @Override
        public void setSelection(int position) {
            ignoreOldSelectionByReflection();
            super.setSelection(position);
        }
    }

    /**
     * Sends the static jsonString, plus at most one file, to the save URL. The int constructor
     * sets the fragment's iMode and leaves sFilePath null, so no file is attached; the String
     * constructor sets only the path, and an empty path also sends no file.
     */
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        public String sFilePath=null;

        public AddCustomerAsync(int mode) {
            RevisitThirdFragment.this.iMode = mode;
        }

        public AddCustomerAsync(String sFilePath) {
            this.sFilePath=sFilePath;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("PREimgupload: "+imgupload);
            System.out.println("totalimg img: "+totalimg);
            System.out.println("COUNT img: "+count);

            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());

            // The first task shows a plain message; the later ones number the images. For example,
            // with totalimg 2 the tasks show "Please wait...", then "Uploading image 1/2", then
            // "2/2".
            if(imgupload<1) {
                progressDialog.setMessage("Please wait...");
                imgupload++;
            }
            else {
                progressDialog.setMessage("Please wait... Uploading image "+imgupload+"/"+totalimg);
                imgupload++;
            }

            System.out.println("PPOSTimgupload: "+imgupload);
            // The dialog cannot be cancelled by the user. The key listener returns false, so key
            // events still get the dialog's default handling.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    return false;
                }
            });

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String url = Constants.SAVE_COLLECTION_URL;
            Hashtable<String, String> hash = new Hashtable<String, String>();
            // From the second post on, collection_id is added to jsonString and written back. put
            // replaces any existing key, so repeating this on each post keeps a single entry. A
            // parse failure leaves jsonString unchanged.
            if(iMode!=0){

                try{
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("collection_id", sColection_id);
                    jsonString = jsonObject.toString();
                }catch(Exception e){

                }

            }
            // The JSON goes in the "jsonString" form field and the image, when there is one, under
            // "image[]".
            hash.put("jsonString", jsonString);
            Hashtable<String, File> files = null;
            if (sFilePath != null && sFilePath.length() > 0) {
                files = new Hashtable<String, File>();
                files.put("image[]",new File(sFilePath));
            }
            String response = Util.post(getActivity(), url, hash, files);
            // Parsing here only prints malformed replies; onPostExecute reads the reply again and
            // acts on it.
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    result.getInt("error");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the reply is checked, so a failure leaves no dialog
            // showing.
            progressDialog.dismiss();
            if (result != null) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // Error 0 continues the chain: the first reply supplies collection_id and
                    // moves iMode to 1, and every success asks updateMultyImagesToServer for the
                    // next step. A non-zero error shows a toast and stops the chain, with count
                    // left as it was. Malformed JSON is only printed.
                    if (0 == reply.getInt("error")) {

                        if(iMode == 0) {
                            sColection_id = reply.optString("collection_id");
                            iMode++;
                        }
                        updateMultyImagesToServer();

                    } else {
                        Toast.makeText(getActivity(), "something wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (isAdded()) {
                // No reply (offline): the save failed.
                Toast.makeText(getActivity(), "something wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the stored collection for CustomerId and fills the form. The progress dialog is
     * created with getContext() when the task is constructed, so the task must be built while the
     * fragment is attached, as onCreateView does.
     */
    private class CustomerCollectionRevisitTask extends AsyncTask<String, String, String> {
        private String token;
        private ProgressDialog dialog = new ProgressDialog(getContext());

        private CustomerCollectionRevisitTask(String token) {
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException leaves jsonObject as it was. String.valueOf then gives the text
                // "null" for a null object, so the log call in onPostExecute gets a string, not
                // null.
                jsonObject = LoginActivity.getSelderelApplication().getCustomerCollectionRevisit(SelderelApplication.token,CustomerId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(jsonObject);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("CutomerCollectionResult", result);


                // No reply (offline) leaves the form unfilled, as a reply without a collection does.
                if (jsonObject == null) throw new JSONException("No reply");
                // Needs a "data" array whose first element holds a "Collection" object. A missing
                // key throws, which skips the remaining assignments but keeps those already made.
                JSONObject data=jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("Collection");

                // User_Id and Id are read only here, and both are sent by saveCollectionData.
                User_Id=data.getString("user_id");
                Id=data.getString("id");
                remark.setText(data.getString("fv_remarks"));
                // isNull is true for an absent key and for a JSON null, so such fields keep the
                // text the layout gave them.
                if(!data.isNull("new_alt_no")){
                    alterno.setText(data.getString("new_alt_no"));
                }
                if(!data.isNull("amount")){
                    amount.setText(data.getString("amount"));
                }
                if(!data.isNull("receipt_no")){
                    receiptNo.setText(data.getString("receipt_no"));
                }
                if(!data.isNull("store_name")){
                   storeText.setText(data.getString("store_name"));
                }
                if(!data.isNull("fv_code")){
                    fvCode_val=data.getString("fv_code");
                    // setSelection triggers the listeners wired by reloadNormal. A stored "Call
                    // End", for example, also opens the payment question, so visibility follows
                    // the stored values. An unknown value selects position 0 through getIndex.
                    fvCode.setSelection(getIndex(fvCode, fvCode_val));
                    Log.e("fvCode_val", "" + getIndex(fvCode, fvCode_val));
                }
                if(!data.isNull("mode")){
                    mode_val=data.getString("mode");
                    pmtmode.setSelection(getIndex(pmtmode, mode_val));
                }
                if(!data.isNull("pmt_collected")){
                    pmtcol_val=data.getString("pmt_collected");
                    pmtcol.setSelection(getIndex(pmtcol, pmtcol_val));
                }
                if(!data.isNull("deposited")){
                    deposit_val=data.getString("deposited");
                    deposit.setSelection(getIndex(deposit, deposit_val));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Dismissed on every path, including a failed parse.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

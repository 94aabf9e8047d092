/*
 * Lets a field user revisit a customer's call record. The form is filled from the saved
 * collection, and on save the edited record and any picked photos are posted to the server one
 * request at a time. onCreateView reads the customer list from the arguments and starts an open
 * call count, which sets the static sCount, openCustId and openCustName. It then wires the
 * spinners and save button in reloadNormal and starts CustomerCollectionRevisitTask, which fills
 * the fields and supplies Id and User_Id. The save button checks the chosen code against the open
 * call, then saveCollectionData builds jsonString and starts an AddCustomerAsync chain that
 * updateMultyImagesToServer continues after each successful reply.
 */
package com.selderel.fragments;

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
import com.selderel.Customer;
import com.alvivex.GPSTracker;
import com.selderel.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.PickImageByCameraOrGallery;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the spinner listeners, the background tasks and the save
 * path. The static fields are shared by every instance of this fragment and outlive any one of
 * them, and the upload chain reads several of them.
 */
public class RevisitThirdFragment extends Fragment {
    private ConstraintLayout constraintLayout;
    private Spinner customerSpinner;
    private ArrayAdapter<String> adapter;
    /**
     * Kept so onDestroyView can dismiss its progress dialog; onCreateView assigns it before any
     * view teardown can run.
     */
    private CustomerCollectionRevisitTask customerTask;
    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();
    /**
     * Set to "customer" in onCreateView. The wiring methods hide the customer picker when it
     * equals "customer", and saveCollectionData reads from the global customer list only when it
     * differs.
     */
    private String mode;
    /**
     * The customer's values as strings, from the "customer" argument. Index 0 is the id,
     * saveCollectionData reads index 23, and createCustomerObject reads positions up to 30, so the
     * list needs at least 31 entries.
     */
    private ArrayList<String> customer;
    View view;
    private Button button;
    /**
     * Position chosen in the customer spinner; saveCollectionData uses it only when mode is not
     * "customer", to pick from SelderelApplication's customer list.
     */
    private int selectedCustomerIndex;
    /**
     * Trimmed text of the chosen fv code entry. The save button compares it with "Call Start" and
     * "Call End", and it is sent as fv_code.
     */
    private String codeSpinnerValue;
    /**
     * Set once validation passes in saveCollectionData; displayAlert's OK moves on to
     * BucketFragment only when it is true.
     */
    private boolean isCollectionSaved;
    /**
     * Last payment spinner position. Each wiring method reapplies it with setSelection after
     * installing a fresh adapter, so the choice survives rewiring.
     */
    private int selectedItemIndex;
    /**
     * Last deposited spinner position, reapplied the same way as selectedItemIndex when the
     * deposit adapter is installed.
     */
    private int depositSelectedIndex;
    /**
     * Trimmed payment text. It stays null until the spinner reports a selection, and
     * saveCollectionData then treats it as "No".
     */
    private String paymentSpinnerValue;
    private String depositSpinnerValue;
    /**
     * Payment mode text; saveCollectionData replaces it with a single space when payment is "No".
     */
    private String modeSpinnerValue;
    private String customerSpinnerValue;
    private String custName;
    public int index;
    private JSONObject jsonObj = null;
    private ImageView imageView;
    /**
     * Set to "open" for fv code position 0 and to "closed" for position 1; any other position
     * leaves the previous value.
     */
    private String sSelectString;
    public static String sCallStatus;
    /**
     * Static flag for the upload chain: true when no photo path list existed at save time.
     * updateMultyImagesToServer flips it when the chain ends.
     */
    public static boolean nonSelect;
    /**
     * Open call count from the last parsed OpenCallCountTask reply. It stays 0 until a reply
     * parses, and while it is 0 the save button treats the user as having no open call.
     */
    public static int sCount = 0;
    public boolean isDraft = false;
    private ArrayList<String> listOfCustomers;
    private ArrayList<String> selectedCustomer;
    private GPSTracker mGPS;
    private int bucketValue;
    /**
     * The record sent by every AddCustomerAsync. saveCollectionData sets it from cd3, and it gains
     * collection_id once the first reply of a chain arrives.
     */
    public static String jsonString;
    /**
     * Tag of the photo view at save time, or null when the view has no tag.
     */
    public static String selectedImagePath;
    /**
     * Photos still to upload in the current chain. It is set to the path count at save time and
     * lowered by one as each photo post starts.
     */
    public int count = 0;
    /**
     * Number of photos in this save; it is the denominator in the upload progress message.
     */
    public int totalimg = 0;
    /**
     * Count of AddCustomerAsync tasks started. The first task shows a plain message, and later
     * ones use this count as the photo number.
     */
    public int imgupload = 0;
    AQuery aq;
    PickImageByCameraOrGallery PickImageByCameraOrGalleryObj;
    JSONObject jsonObject = null;
    String CustomerId;
    String User_Id;
    EditText remark;
    EditText alterno;
    EditText amount;
    EditText receiptNo;
    EditText storeText;
    Spinner fvCode;
    String fvCode_val;
    Spinner pmtcol;
    String pmtcol_val;
    Spinner deposit;
    String deposit_val;
    Spinner pmtmode;
    String mode_val;
    public String Id;
    /**
     * Customer id that has the open call, per the last count reply. While a call is open, the save
     * button allows saving only for this customer.
     */
    public static String openCustId;
    public static String openCustName;
    Spinner spinner;
    LocationManager mlocManager;
    Location location;
    /**
     * 0 until the first save reply stores sColection_id, then 1. AddCustomerAsync(int) writes it,
     * so each save starts its chain at 0.
     */
    public int iMode;
    /**
     * collection_id returned by the first post of a save; it is added to jsonString for every
     * later post in the chain.
     */
    public String sColection_id;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Clearing the shared photo path list here keeps photos picked on an earlier screen from
        // being uploaded with this record.
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Update Call Details");
        if(PickImageByCameraOrGallery.sFilePaths !=null) {
            PickImageByCameraOrGallery.sFilePaths.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The count request starts first and runs alongside the form fetch. Until it replies, the
        // save button sees the previous static count and open customer.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SelderelApplication.token);
        new OpenCallCountTask(params, true).execute(Constants.COUNTOPENCALL_URL);
        view = inflater.inflate(R.layout.fragment_customer_details, container, false);
        aq = new AQuery(view);
        mode = "customer";
        // This fragment needs a "customer" list in its arguments, because CustomerId is read from
        // its first entry right after.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = bundle.getStringArrayList("customer");
        }
        CustomerId = customer.get(0);
        mode = "customer";
        // Views are kept in fields so CustomerCollectionRevisitTask can fill them; they must be
        // bound before that task starts below.
        remark = (EditText) view.findViewById(R.id.editText3);
        alterno = (EditText) view.findViewById(R.id.editText2);
        amount = (EditText) view.findViewById(R.id.editText4);
        receiptNo = (EditText) view.findViewById(R.id.editText5);
        storeText = (EditText) view.findViewById(R.id.storeText);
        fvCode = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        pmtcol = (Spinner) view.findViewById(R.id.payment_spinner);
        pmtmode = (Spinner) view.findViewById(R.id.mode_spinner);
        deposit = (Spinner) view.findViewById(R.id.deposited_spinner2);
        // Listeners are wired before the fetch, so the spinner selections made by the fetch's
        // reply go through them and update the value fields and visible rows.
        reloadNormal();
        // Started last because its constructor builds the progress dialog from this fragment's
        // context, and its reply writes into the fields bound above.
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



    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles camera and gallery results and is given the photo view to show the
        // image. saveCollectionData later reads that view's tag and the picker's static
        // sFilePaths.
        PickImageByCameraOrGalleryObj.onActivityResult(requestCode, resultCode, data, aq.id(R.id.imageViewPhoto).getImageView());
    }
    /**
     * Returns the position whose item equals myString. The loop does not stop at a match, so the
     * last equal item wins: a list [A, B, B] and "B" give 2. A value not in the list gives 0, the
     * first entry.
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
    private void displayAlert(String title,String message) {

        // Shows a non-cancelable message with one OK button. After a successful save, OK replaces
        // the content frame with BucketFragment and adds that step to the back stack; otherwise OK
        // only closes the dialog.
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

    private boolean isValidated(){

        // "Yes" needs a non-empty received amount, "No" passes, and any other value fails with a
        // toast. Only the text length is checked, not the amount's value.
        if("Yes".equals(paymentSpinnerValue)){
            EditText editText4 = (EditText) view.findViewById(R.id.editText4);
            if(editText4.getText().toString().length()>0){
                return true;
            }else {
                Toast.makeText(getContext(),"Please enter received amount.",Toast.LENGTH_LONG).show();
            }
        }else if("No".equals(paymentSpinnerValue)){
            return true;
        }else{
            Toast.makeText(getContext(),"Please select value for 'Issue Solved'.",Toast.LENGTH_LONG).show();
        }
        return false;
    }


    /**
     * Builds the record from the form and starts the upload chain; nothing is posted when
     * validation fails.
     */
    private void saveCollectionData() {
        // A payment spinner that never reported a selection counts as "No", so the record can be
        // saved without payment details.
        if (paymentSpinnerValue == null)
            paymentSpinnerValue = "No";
        if (isValidated()) {
            isCollectionSaved = true;
            // Because onCreateView sets mode to "customer", customer stays the list from the
            // arguments here.
            if (!"customer".equals(mode)) {
                customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
            }

            CollectionData cd=new CollectionData();
            CollectionData1 cd1=new CollectionData1();
            CollectionData3 cd3=new CollectionData3();

            // With no payment, these values are overwritten before copying, whatever their
            // spinners show: mode becomes a single space and deposited becomes "No".
            if ("No".equals(paymentSpinnerValue)) {
                modeSpinnerValue = " ";
                depositSpinnerValue = "No";
            }
            cd3.setId(Id);

            // Each form value below is written into both cd1 and cd3 with the same text.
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
            cd1.setAmount(amount == null?"":amount.getText().toString());
            cd3.setAmount(amount == null?"":amount.getText().toString());

            EditText receiptNo = (EditText) view.findViewById(R.id.editText5);
            cd1.setReceipt_no(receiptNo == null?"":receiptNo.getText().toString());
            cd3.setReceipt_no(receiptNo == null?"":receiptNo.getText().toString());

            cd1.setDeposited(depositSpinnerValue);
            cd3.setDeposited(depositSpinnerValue);

            cd1.setStore_name(storeText == null?"":storeText.getText().toString());
            cd3.setStore_name(storeText == null?"":storeText.getText().toString());

            // editText6 and editText7 are the rows that showDepoDetails reveals. A hidden field
            // keeps its text, and that text is still copied.
            EditText depositAmount = (EditText) view.findViewById(R.id.editText6);
            cd1.setDep_amount(depositAmount == null?"":depositAmount.getText().toString());
            cd3.setDep_amount(depositAmount == null?"":depositAmount.getText().toString());

            EditText depositReceiptNo = (EditText) view.findViewById(R.id.editText7);
            cd1.setDep_receipt_no(depositReceiptNo == null?"":depositReceiptNo.getText().toString());
            cd3.setDep_receipt_no(depositReceiptNo == null?"":depositReceiptNo.getText().toString());

            EditText remark = (EditText) view.findViewById(R.id.editText3);
            cd1.setFv_remarks(remark.getText().toString());
            cd3.setFv_remarks(remark.getText().toString());

            cd1.setCustomer_id(customer == null || customer.isEmpty()?"":customer.get(0));
            cd3.setCustomer_id(customer == null || customer.isEmpty()?"":customer.get(0));

            // Index 23 of the customer list is taken as the user id, so a non-empty list must have
            // at least 24 entries.
            cd1.setUser_id(customer == null || customer.isEmpty()?"":customer.get(23));
            cd3.setUser_id(customer == null || customer.isEmpty()?"":customer.get(23));
            // Coordinates come from SelderelApplication's latitude and longitude fields, not from
            // the location read in onRequestPermissionsResult.
            cd3.setLatitude(SelderelApplication.latitude);
            cd3.setLongitude(SelderelApplication.longitude);
            // cd3 is the only object here that carries the id, coordinates, collection date and
            // token, and it is the one serialized into jsonString below.
            cd1.setModified(Util.getCurrentDateAndTime());
            cd3.setCollection_date(Util.getCurrentDateAndTime());
            cd3.setToken(SelderelApplication.token);

            Customer cust = new Customer();
            cust.setId(customer == null || customer.isEmpty()?"":customer.get(0));
            cust.setCompany_name(customer == null || customer.isEmpty()?"":customer.get(1));
            cust.setAddress1(customer == null || customer.isEmpty()?"":customer.get(2));


            Gson gson = new Gson();
            Map<String, Object> hm = new HashMap<String, Object>();
            hm.put("Collection", cd);
            hm.put("Customer", createCustomerObject());

            LinkedList<Object> al = new LinkedList<Object>();
            al.add(hm);
            Map<String, Object> uploadMap = new HashMap<String, Object>();
            uploadMap.put("error",0);
            uploadMap.put("data",al);
            // jsonString must be set before the task below starts, since that task's background
            // step reads this static field.
            jsonString = gson.toJson(cd3);
            selectedImagePath = null;
            // The photo view's tag is read as the chosen image path; an untagged view leaves
            // selectedImagePath null.
            if (aq.id(R.id.imageViewPhoto).getImageView().getTag() != null) {
                selectedImagePath = aq.id(R.id.imageViewPhoto).getImageView().getTag().toString();
                Log.d("MTK","user selected image path:"+selectedImagePath);
            }
            System.out.println("PickImageByCameraOrGallery.sFilePaths: "+PickImageByCameraOrGallery.sFilePaths);
            // With a path list of size n, count and totalimg become n and no extra post is
            // planned. With no list, nonSelect marks that the chain ends with one post without a
            // file. A list of size 0 gives count 0 and nonSelect false, so the first reply goes
            // straight to the save dialog.
            if(PickImageByCameraOrGallery.sFilePaths !=null){
                int size = PickImageByCameraOrGallery.sFilePaths.size();
                count = size;
                totalimg = size;
                nonSelect = false;
            }else {
                nonSelect = true;
            }
            // Passing 0 resets iMode, so this first post sends jsonString without collection_id;
            // its reply starts the photo uploads.
            new AddCustomerAsync(0).execute();
            // Collects the same record under its server field names, with values read from the
            // form and from Id, User_Id and CustomerId. It is built after the upload task has
            // already started.
            JSONObject apiJson = new JSONObject();
            try {
                apiJson.put("token", String.valueOf(SelderelApplication.token));
                apiJson.put("created", String.valueOf(Util.getCurrentDateAndTime()));
                apiJson.put("id", String.valueOf(Id));
                apiJson.put("user_id", String.valueOf(User_Id));
                apiJson.put("customer_id", String.valueOf(CustomerId));
                apiJson.put("collection_date", String.valueOf(Util.getCurrentDateAndTime()));
                apiJson.put("fv_code", String.valueOf(codeSpinnerValue));
                apiJson.put("new_alt_no", alterno.getText().toString());
                apiJson.put("pmt_collected", String.valueOf(paymentSpinnerValue));
                apiJson.put("mode", String.valueOf(modeSpinnerValue));
                apiJson.put("amount", amount.getText().toString());
                apiJson.put("receipt_no", receiptNo.getText().toString());
                apiJson.put("deposited", String.valueOf(depositSpinnerValue));
                apiJson.put("store_name", storeText.getText().toString());
                apiJson.put("dep_amount", depositAmount.getText().toString());
                apiJson.put("dep_receipt_no", depositReceiptNo.getText().toString());
                apiJson.put("fv_remarks", remark.getText().toString());
                apiJson.put("latitude", String.valueOf(SelderelApplication.latitude));
                apiJson.put("longitude", String.valueOf(SelderelApplication.longitude));
                apiJson.put("location_address", "null");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String apiFinalJson = apiJson.toString();
        }

    }


    /**
     * Posts the token as multipart form data and stores the open call count and the open
     * customer's id and name in static fields.
     */
    class OpenCallCountTask extends AsyncTask<String, Void, String> {
        HttpClient mHttpClient;
        boolean mBMultipart = false;
        HashMap<String, String> mParamMap;

        public OpenCallCountTask(HashMap<String, String> hashMap, boolean isMultipart) {
            mParamMap = hashMap;
            mBMultipart = isMultipart;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new client is made per task because multipartMode shuts its connection manager
            // down when done; an AsyncTask instance can execute only once anyway.
            mHttpClient = new DefaultHttpClient();
        }

        @Override
        protected String doInBackground(String... strings) {
            return multipartMode(strings[0]);
        }

        private String multipartMode(String url) {
            String s;
            try {
                // Connection timeout is 30000 ms, that is 30 seconds; no read timeout is set here.
                HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 30000);
                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                // A key named "image[]" in any letter case is taken as a file path and sent as a
                // binary part named after the file; every other key becomes a UTF-8 text part. The
                // map from onCreateView holds only "token", so that request sends one text part.
                for (String key : mParamMap.keySet()) {
                    if (key.equalsIgnoreCase("image[]")) {
                        File f = new File(mParamMap.get(key));
                        builder.addBinaryBody(key, f, ContentType.DEFAULT_BINARY, f.getName());
                    } else {
                        builder.addTextBody(key, mParamMap.get(key), ContentType.create("text/plain", MIME.UTF8_CHARSET));
                    }
                }

                HttpPost httppost = new HttpPost(url);
                httppost.setEntity(builder.build());
                HttpResponse httpResponse = mHttpClient.execute(httppost);
                s = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception e) {
                Log.e("MAIN", String.valueOf(e.getMessage()));
                s = null;
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // optString gives "" for a missing key, and parseInt then throws. Any exception is
                // ignored, and since sCount is the first static written, a failure leaves all
                // three at their earlier values.
                JSONObject parseResult = new JSONObject(result);
                String openCall  = parseResult.optString("count");
                sCount = Integer.parseInt(openCall);
                    System.out.println("sCount: "+sCount);
                openCustId = parseResult.optString("open_cust_id");
                openCustName = parseResult.optString("open_cust_name");
                System.out.println("openCustName: "+openCustName);
            } catch (Exception e) {
            }
        }

        /**
         * Spinner that clears its remembered previous position before each selection, so its
         * listener also hears a repeat of the current position. This copy is nested inside the
         * task class, so constructing it needs a task instance.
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
                // The reset runs before delegating, so the base spinner compares the new position
                // against an invalid one.
                ignoreOldSelectionByReflection();
                super.setSelection(position, animate);
            }

            // resets the remembered old selection so that reselecting the same item is reported again
            private void ignoreOldSelectionByReflection() {
                try {
                    // The field is looked up on the class three levels above the runtime class.
                    // Any failure is logged at debug level, and setSelection still proceeds.
                    Field reqField = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mOldSelectedPosition");
                    reqField.setAccessible(true);
                    reqField.setInt(this, AdapterView.INVALID_POSITION);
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
     * Hides the payment mode, amount and receipt rows and every deposit detail row. Type "pay"
     * also hides the deposited spinner and its label; any other type hides the payment spinner and
     * its label instead.
     */
    private void hide(String type) {

        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(View.GONE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(View.GONE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(View.GONE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(View.GONE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(View.GONE);
        if ("pay".equals(type)) {
            TextView textView40 = (TextView) view.findViewById(R.id.textView40);
            textView40.setVisibility(View.GONE);
            Spinner depositedSpinner = (Spinner) view.findViewById(R.id.deposited_spinner2);
            depositedSpinner.setVisibility(View.GONE);
        } else {
            TextView textView22 = (TextView) view.findViewById(R.id.textView22);
            textView22.setVisibility(View.GONE);
            Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paySpinner.setVisibility(View.GONE);
        }

        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(View.GONE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(View.GONE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(View.GONE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(View.GONE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(View.GONE);
        ConstraintSet set = new ConstraintSet();

        // The connection below goes into the field mConstraintSet1 with a margin of 10, not into
        // the local set made above.
        EditText editText7 = (EditText) view.findViewById(R.id.editText7);
        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        mConstraintSet1.connect(editText7.getId(), ConstraintSet.TOP, paySpinner.getId(), ConstraintSet.BOTTOM, 10);
    }

    /**
     * Reveals the payment mode, amount and receipt rows, and the payment spinner only for "depo"
     * and "cEnd". Deposit rows and the deposited spinner keep their state, so show("pay") leaves
     * the deposited spinner hidden if hide("pay") hid it.
     */
    private void show(String type) {
        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(View.VISIBLE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.VISIBLE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(View.VISIBLE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(View.VISIBLE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(View.VISIBLE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(View.VISIBLE);
        if ("depo".equals(type) || "cEnd".equals(type)) {
            TextView textView22 = (TextView) view.findViewById(R.id.textView22);
            textView22.setVisibility(View.VISIBLE);
            Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paySpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the same three rows that show reveals, plus the payment spinner for "depo" and "cEnd",
     * and leaves the deposit rows untouched.
     */
    private void hideIssue(String type) {
        TextView textView32 = (TextView) view.findViewById(R.id.textView32);
        textView32.setVisibility(View.GONE);
        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        modeSpinner.setVisibility(View.GONE);
        TextView textView35 = (TextView) view.findViewById(R.id.textView35);
        textView35.setVisibility(View.GONE);
        EditText et4 = (EditText) view.findViewById(R.id.editText4);
        et4.setVisibility(View.GONE);
        TextView textView39 = (TextView) view.findViewById(R.id.textView39);
        textView39.setVisibility(View.GONE);
        EditText et5 = (EditText) view.findViewById(R.id.editText5);
        et5.setVisibility(View.GONE);
        if ("depo".equals(type) || "cEnd".equals(type)) {
            TextView textView22 = (TextView) view.findViewById(R.id.textView22);
            textView22.setVisibility(View.GONE);
            Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
            paySpinner.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the store, deposit amount and deposit receipt rows with their labels; the type
     * argument is not read.
     */
    private void hideDepoDetails(String type) {
        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(View.GONE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(View.GONE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(View.GONE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(View.GONE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(View.GONE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(View.GONE);
    }
    /**
     * Reveals the store, deposit amount and deposit receipt rows with their labels; the type
     * argument is not read.
     */
    private void showDepoDetails(String type) {
        TextView textView36 = (TextView) view.findViewById(R.id.textView36);
        textView36.setVisibility(View.VISIBLE);
        EditText storeText = (EditText) view.findViewById(R.id.storeText);
        storeText.setVisibility(View.VISIBLE);
        TextView textView37 = (TextView) view.findViewById(R.id.textView37);
        textView37.setVisibility(View.VISIBLE);
        EditText et6 = (EditText) view.findViewById(R.id.editText6);
        et6.setVisibility(View.VISIBLE);
        TextView textView38 = (TextView) view.findViewById(R.id.textView38);
        textView38.setVisibility(View.VISIBLE);
        EditText et7 = (EditText) view.findViewById(R.id.editText7);
        et7.setVisibility(View.VISIBLE);
    }


    /**
     * Shown when an upload chain finishes after every reply succeeded. OK pops the activity's back
     * stack and then closes the dialog.
     */
    private void showSaveDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Confirm");

        // set dialog message
        alertDialogBuilder
                .setMessage("Data added successfully")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private ArrayAdapter<String> getCustomerAdapter() {
        return null;
    }

    /**
     * Maps positions of the customer list onto Customer fields, for example 29 to custcode, 30 to
     * balance forward and 16 to bill cycle. selectedCustomer is filled from customer when null,
     * but every value is read from customer.
     */
    private Customer createCustomerObject() {
        Customer cust = new Customer();
        if (selectedCustomer == null) {
            selectedCustomer = customer;
        }
        cust.setCustcode(customer.get(29));
        cust.setCompany_name(customer.get(1));
        cust.setAddress1(customer.get(2));
        cust.setAddress2(customer.get(3));
        cust.setPincode(customer.get(4));
        cust.setBillcycle(customer.get(16));
        cust.setInvoice_date(customer.get(6));
        cust.setPrevious_dues(customer.get(7));
        cust.setPayment_received(customer.get(8));
        cust.setAdjustments(customer.get(9));
        cust.setBalance_forward(customer.get(30));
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
     * Main wiring used by onCreateView. It sets up the save button with the open call checks, the
     * fv code, payment, mode and deposit spinners with their visibility rules, the customer
     * picker, and the photo button.
     */
    private void reloadNormal() {
        Button button = (Button) view.findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no open call (sCount 0), anything but "Call End" may be saved. With an
                    // open call, "Call Start" is refused, and other codes save only on the open
                    // customer. Example: with sCount 1 and openCustId "12", "Call End" on customer
                    // "12" saves, while on customer "7" a toast names the open customer.
                    if(sCount==0) {
                        if("Call End".equals(codeSpinnerValue))
                        {
                            Toast.makeText(getActivity(),"Please Start your call first!",Toast.LENGTH_LONG).show();
                        }else
                            saveCollectionData();

                    }else {
                        if("Call Start".equals(codeSpinnerValue))
                        {
                            Toast.makeText(getActivity(),"Please End call for "+openCustName,Toast.LENGTH_LONG).show();
                        }else if(CustomerId.equals(openCustId))
                        {
                            saveCollectionData();
                        }else {
                            Toast.makeText(getActivity(),"Please End call for "+openCustName,Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        // Customer picker; since onCreateView sets mode to "customer", the block near the end of
        // this method hides it.
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                selectedCustomerIndex = position;
                customerSpinnerValue = val;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // Each choice records its text in codeSpinnerValue. "Call End" reveals the mode, amount
        // and receipt rows and the payment spinner; any other code hides them. The spinner reports
        // its initial selection on first layout too, so the rows start hidden unless the first
        // entry is "Call End".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    sSelectString = "open";
                } else if (position == 1) {
                    sSelectString = "closed";
                }

                // The selected view is cast to TextView, matching the simple_spinner_item layout
                // these adapters use.
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                System.out.println("codeSpinnerValue:"+codeSpinnerValue);
                if ("Call End".equals(val)) {
                    show("cEnd");
                } else {
                    hideIssue("cEnd");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        // Restores the last payment position before the listener is attached.
        paySpinner.setSelection(selectedItemIndex);
        // "No" hides the amount, mode and receipt rows, the deposited spinner and the deposit
        // rows. Any other choice shows only the amount, mode and receipt rows.
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;

                if ("No".equals(val)) {
                    hide("pay");

                } else {
                    show("pay");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        // Only records the text; the payment mode has no visibility rules.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        final Spinner depoSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        depoSpinner2.setSelection(depositSelectedIndex);
        // "No" hides the store and deposit amount and receipt rows; any other value shows them.
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;

                if ("No".equals(val)) {
                    hideDepoDetails("depo");

                } else {
                    showDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        // INVISIBLE keeps the picker's and label's space in the layout, unlike GONE.
        if ("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            TextView customerView = (TextView) view.findViewById(R.id.textView4);
            customerView.setVisibility(View.INVISIBLE);
        }

        // select image
        PickImageByCameraOrGalleryObj = new PickImageByCameraOrGallery(this);
        // The button starts the picker. Its results return through onActivityResult, which hands
        // them back to this same picker object.
        aq.id(R.id.buttonSelectPhoto).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickImageByCameraOrGalleryObj.pickImage();
            }
        });
    }

    /**
     * Alternative wiring with fewer rules. Here the customer spinner writes codeSpinnerValue, fv
     * code choices only record their text, the payment listener changes no rows, and the save
     * button skips the open call checks. Mode and deposit spinners keep whatever adapters and
     * listeners they had.
     */
    private void reload() {

        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        // Restores the saved payment position after the new adapter resets the selection.
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedItemIndex = position;
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;

                if ("Yes".equals(val)) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
     * Like reloadNormal, but the save button skips the open call checks, fv code choices only
     * record their text, and the deposit rule keys on "Yes" instead of "No". A payment "No" hides
     * the rows and then rewires through reload.
     */
    private void reloadNormalDeposit() {
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
                selectedCustomerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        Spinner spinner = (Spinner) view.findViewById(R.id.fvCodeSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.fv_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                codeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        Spinner paySpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.payment_array1, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paySpinner.setAdapter(payAdapter);
        paySpinner.setSelection(selectedItemIndex);
        paySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                paymentSpinnerValue = val;
                selectedItemIndex = position;

                // reload installs a new payment adapter, restores selectedItemIndex (still the
                // "No" position), and replaces this listener with one that changes no rows. Later
                // payment choices then show or hide nothing until this method runs again.
                if ("No".equals(val)) {
                    hide("pay");
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.mode_array1, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                modeSpinnerValue = val;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        final Spinner depoSpinner2 = (Spinner) view.findViewById(R.id.deposited_spinner2);
        ArrayAdapter<CharSequence> depoAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.deposit_array1, android.R.layout.simple_spinner_item);
        depoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depoSpinner2.setAdapter(depoAdapter);
        depoSpinner2.setSelection(depositSelectedIndex);
        depoSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                depositSelectedIndex = position;
                TextView spinner_itemText = (TextView) view;
                String val = spinner_itemText.getText().toString().trim();
                depositSpinnerValue = val;

                // "Yes" shows the deposit details; any other value hides them.
                if ("Yes".equals(val)) {
                    showDepoDetails("depo");

                } else {
                    hideDepoDetails("depo");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
        // Asks the user to turn on GPS before saving; OK only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
// set title
        alertDialogBuilder.setTitle("GPS");

// set dialog message
        alertDialogBuilder
                .setMessage("Please enable GPS service to save call data")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }
    private boolean checkPermission() {
        // True only when both coarse and fine location are granted; either one alone is not
        // enough.
        int resultCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return resultCoarse == PackageManager.PERMISSION_GRANTED && resultFine == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request code 1 with exactly one granted result, on Android 6.0 or later. It
        // then reads the last known GPS fix and saves when both coordinates are non-zero. A
        // denial, a null fix or a zero coordinate leaves the form unsaved with no message.
        if(requestCode == 1)
        {
            if (grantResults.length == 1 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mlocManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

                    // If the permission check fails, location keeps whatever an earlier call
                    // stored in the field.
                    if (checkPermission()) {
                        location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if(location!=null){
                        // A fix at exactly 0 latitude or 0 longitude is treated as no usable fix.
                        if(location.getLatitude() != 0 && location.getLongitude() != 0){
                            Toast.makeText(getContext(), "Location is " +location.getLatitude()+" , "+location.getLongitude(),
                                    Toast.LENGTH_LONG).show();
                            // Call Save Function
                            saveCollectionData();
                        }
                    }
                }
            }
        }
    }

    public void updateMultyImagesToServer() {
        // Runs after each successful AddCustomerAsync reply and starts at most one new post, so
        // the uploads go strictly one after another. The list must keep its size during the chain,
        // since the index is derived from it.
        if (count > 0) {
            // The index counts up as count falls: with 3 paths, count 3 gives index 0, then count
            // 2 gives 1, then count 1 gives 2.
            int index = PickImageByCameraOrGallery.sFilePaths.size() - count;
            String filePath = PickImageByCameraOrGallery.sFilePaths.get(index);
            new AddCustomerAsync(filePath).execute();
            // count drops when a post starts, not when it succeeds; a failed reply stops the chain
            // with count already lowered.
            count--;
        } else {
            // The chain is finished once count reaches 0. nonSelect is true when no path list
            // existed at save time. In that case one more post goes out with an empty path, which
            // sends the JSON without a file, and its reply comes back here. Both branches clear the
            // shared path list so the next visit starts empty; the save dialog shows once.
            if (nonSelect) {
                new AddCustomerAsync("").execute();
                nonSelect = false;
                count = 0;
                if (PickImageByCameraOrGallery.sFilePaths != null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
                return;
            } else {
                nonSelect = true;
                count = 0;
                if (PickImageByCameraOrGallery.sFilePaths != null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
            }
            showSaveDialog();
        }

    }

    /**
     * Same reselect-reporting spinner as the copy inside OpenCallCountTask, declared here as an
     * inner class of the fragment.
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

        // resets the remembered old selection so that reselecting the same item is reported again
        private void ignoreOldSelectionByReflection() {
            try {
                // As in the other copy, any reflection failure is logged at debug level and never
                // blocks the selection.
                Field reqField = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mOldSelectedPosition");
                reqField.setAccessible(true);
                reqField.setInt(this, AdapterView.INVALID_POSITION);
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
     * Sends one post of jsonString to the save URL with at most one image file. A successful reply
     * hands control to updateMultyImagesToServer, which may start the next task.
     */
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        public  String sFilePath = null;
        /**
         * Writes the fragment's iMode, so creating one resets the chain to its first step;
         * sFilePath stays null, so no file is attached.
         */
        public AddCustomerAsync(int mode)
        {
            super();
            iMode = mode;
        }
        /**
         * Used for photo posts and the closing post. iMode is left as the first reply set it, so
         * collection_id is added to the JSON.
         */
        public AddCustomerAsync(String filepath){
            super();
            sFilePath = filepath;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("PREimgupload: "+imgupload);
            System.out.println("totalimg img: "+totalimg);
            System.out.println("COUNT img: "+count);
            super.onPreExecute();
            // Each task gets its own progress dialog, dismissed in onPostExecute before the next
            // task shows its own.
            progressDialog = new ProgressDialog(getActivity());
            // The task saveCollectionData starts shows the plain message. From the second task on,
            // the message counts images. With totalimg 3, imgupload values 1, 2, 3 show "1/3",
            // "2/3", "3/3".
            if(imgupload<1) {
                progressDialog.setMessage("Please wait...");
                imgupload++;
            }else {
                progressDialog.setMessage("Please wait... Uploading image "+imgupload+"/"+totalimg);
                imgupload++;
            }
            System.out.println("PPOSTimgupload: "+imgupload);
            // Back cannot dismiss the dialog because it is not cancelable. The key listener
            // returns false, leaving key handling as it was.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            Hashtable<String, String> params1 = new Hashtable<>();
            // After the first reply, collection_id is put into the static jsonString, replacing
            // any earlier value, so each later post names the record the first one created. A
            // parse failure is ignored, and the string goes out unchanged.
            if(iMode!=0)
            {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    json.put("collection_id", sColection_id);
                    jsonString = json.toString();
                }catch (Exception e) {
                }
            }
            params1.put("jsonString", jsonString);
            Hashtable<String, File> fileParams = null;
            // A null or empty path sends only the JSON; otherwise the file goes under the part
            // name "image[]".
            if (sFilePath != null && sFilePath.length() > 0) {
                fileParams = new Hashtable<>();
                fileParams.put("image[]", new File(sFilePath));
            }
            // Util.post runs on this background thread; a null result is handled as a failure in
            // onPostExecute.
            response = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL, params1, fileParams);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int errorCode = jsonObject.getInt("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Dismissing first clears this task's dialog on every outcome.
            progressDialog.dismiss();

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int errorCode = jsonObject.getInt("error");

                    // Only error 0 moves the chain forward. Any other code shows a toast and
                    // stops, as does a null response from a post that failed. Unparsable JSON
                    // stops it silently after the dialog is dismissed.
                    if (errorCode == 0) {
                        // Only the first reply of a chain stores collection_id and moves iMode to
                        // 1; later replies just continue the chain.
                        if(iMode==0) {
                            JSONObject json = new JSONObject(response);
                            sColection_id = json.optString("collection_id");
                            iMode++;
                        }
                        updateMultyImagesToServer();
                    } else {
                        // A non-zero error code shows a toast and starts no further post, so any
                        // photos not yet sent stay unsent.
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



    /**
     * This loads the saved collection for CustomerId and fills the form. The request uses
     * SelderelApplication.token directly.
     */
    private class CustomerCollectionRevisitTask extends AsyncTask<String,String, String>
    {private String token;
        /**
         * Created in the constructor and shown in onPreExecute; onDestroyView dismisses it if the
         * view goes first.
         */
        private ProgressDialog dialog;
        /**
         * Must be built while the fragment is attached, because the dialog takes getContext()
         * here.
         */
        private CustomerCollectionRevisitTask(String tokem)
        {
            token = token;
            dialog = new ProgressDialog(getContext());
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
                // The reply is kept in the fragment's jsonObject field, and onPostExecute reads
                // that field rather than the returned string.
                jsonObject = LoginActivity.getSelderelApplication().getCustomerCollectionRevisit(SelderelApplication.token,CustomerId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed fetch leaves an empty object, so the form is left unfilled below.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // The returned string serves only the log line in onPostExecute.
            return jsonObject.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("CutomerCollectionResult",result);
                // Expects a "data" array whose first entry holds a "Collection" object. A missing
                // key or wrong type throws JSONException and skips the rest of the fill, but the
                // dialog below is still dismissed.
                JSONArray collectionArray = jsonObject.getJSONArray("data");
                JSONObject jsnCustomer = collectionArray.getJSONObject(0);
                JSONObject jsnCollection = jsnCustomer.getJSONObject("Collection");
                // Id and User_Id come only from this response. A save before it returns posts the
                // record without an id.
                User_Id = jsnCollection.getString("user_id");
                Id = jsnCollection.getString("id");
                // fv_remarks is read without a null check, so a missing key stops the fill here,
                // before the optional fields.
                remark.setText(jsnCollection.getString("fv_remarks"));
                // isNull is true for both a JSON null and a missing key, so either leaves the
                // matching field as it was.
                if(!jsnCollection.isNull("new_alt_no"))
                    alterno.setText(jsnCollection.getString("new_alt_no"));

                if(!jsnCollection.isNull("amount"))
                    amount.setText(jsnCollection.getString("amount"));
                if(!jsnCollection.isNull("receipt_no"))
                    receiptNo.setText(jsnCollection.getString("receipt_no"));
                if(!jsnCollection.isNull("store_name"))
                    storeText.setText(jsnCollection.getString("store_name"));
                // Spinners are set by matching the stored text against their entries, and unknown
                // text selects position 0. The selection change reaches the listeners from
                // reloadNormal, which update the value fields and the visible rows.
                if(!jsnCollection.isNull("fv_code")) {
                    fvCode_val = jsnCollection.getString("fv_code");
                    fvCode.setSelection(getIndex(fvCode, fvCode_val));
                    Log.e("fvCode_val",""+getIndex(fvCode, fvCode_val));
                }
                if(!jsnCollection.isNull("mode")) {
                    mode_val = jsnCollection.getString("mode");
                    pmtmode.setSelection(getIndex(pmtmode, mode_val));
                }
                // pmt_collected is applied after mode and before deposited; its listener decides
                // whether the mode, amount and receipt rows stay visible.
                if(!jsnCollection.isNull("pmt_collected")) {
                    pmtcol_val = jsnCollection.getString("pmt_collected");
                    pmtcol.setSelection(getIndex(pmtcol, pmtcol_val));
                }
                if(!jsnCollection.isNull("deposited")) {
                    deposit_val = jsnCollection.getString("deposited");
                    deposit.setSelection(getIndex(deposit, deposit_val));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // dialog is set in the constructor, so it is dismissed here after both a full fill and
            // a parse failure.
            if(dialog!=null) {

                dialog.dismiss();
            }

        }
    }

}

/*
 * Drives a residence-verification form for one customer row. onCreateView inflates the layout and
 * reads the row and its list position from the arguments. It fills the visit time and a one-shot
 * battery reading, then has reloadNormal wire every spinner, multi-select button and the photo
 * picker, while BucketCustomerTask fills the customer spinner from SelderelApplication's shared
 * list. Spinner listeners and UIHandler keep the answers in fields; the submit button passes them
 * through a call-state gate and the nested isValidated checks into saveCollectionData. Online, the
 * answers become the static jsonString and a chain of AddCustomerAsync posts sends the record,
 * then each photo in PickImageByCameraOrGallery.sFilePaths with the collection_id from the first
 * reply, ending in showSaveDialog; offline, the row is marked in the shared list and the record is
 * stored through Y3QueryDataSource.
 */
package com.alvivex.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.alvivex.BucketCustomerTask;
import com.alvivex.CollectionData;
import com.alvivex.CollectionData1;
import com.alvivex.CollectionData3;
import com.alvivex.Customer;
import com.alvivex.GPSTracker;
import com.selderel.OnAsyncTaskListener;
import com.alvivex.R;
import com.alvivex.User;
import com.alvivex.database.Y3QueryDataSource;
import com.selderel.util.Constants;
import com.alvivex.util.PickImageByCameraOrGallery;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form answers live in fields instead of being read from the spinners at save time, so each Value
 * field reflects the last onItemSelected callback for its spinner. The static fields (sCount,
 * openCustName, jsonString, selectedImagePath, customer_json, nonSelect) are not tied to this
 * instance and keep their last values from one visit to the next.
 */
public class CustomerDetailsFragment extends Fragment {

    /**
     * Root of the inflated layout. Listeners that show or hide sections call findViewById through
     * it, which is why those listeners name their own item parameter selectedView instead of view.
     */
    View view;

    private Spinner customerSpinner;
    private ArrayAdapter<String> adapter;
    /**
     * Spinner labels built in the bucket task's callback, one per row of
     * SelderelApplication.getCustomerList(), so a label's position equals that row's position in
     * the shared list.
     */
    private ArrayList<String> listOfCustomers;
    /**
     * codeSpinnerValue is read only by the submit gate in reloadNormal; each of the other fields
     * holds the trimmed text of one spinner's current item, written by that spinner's listener.
     */
    private String codeSpinnerValue, maritalStatusSpinnerValue, residencestatusSpinnerValue,yearsAtResiSpinnerValue,noOffamilyMembersSpinnerValue,noOfEarningMembersSpinnerValue;
    private String stayConfirmSpinnerValue, twowheelerSpinnerValue, carSpinnerValue, vehicleusedSpinnerValue;
    private String applicantdetailsconfirmedSpinnerValue, relationapplicantSpinnerValue, reasonlocateSpinnerValue;
    private String doorlockSpinnerValue,addflagSpinnerValue,doorColorSpinnerValue, locateaddressSpinnerValue, typeresidenceSpinnerValue;
    private String constructionSpinnerValue, buildingColorSpinnerValue, varification,customerSpinnerValue;
    private String areaSpinnerValue, yearsInCitySpinnerValue;
    /**
     * Customer row from the arguments. Judging by the reads in saveCollectionData and
     * createCustomerObject, index 0 is the customer id, 1 the application id, 2 the name, 3 to 20
     * further customer details, 26 the user id and 27 and 28 the user's first and last names.
     */
    private ArrayList<String> customer;
    private String localityresidenceSpinnerValue, arearesidenceSpinnerValue, cpvneedsSpinnerValue,sSelectString;
    /**
     * Written once by the battery receiver; saveCollectionData reads the same view back by id when
     * building the record.
     */
    private EditText batteryLevel;
    private GPSTracker mGPS;

    /**
     * Position of this row in SelderelApplication's customer list. The offline save removes the
     * entry at this position, so the list must not have been reordered since the arguments were
     * built.
     */
    private int customerIndex ;
    /**
     * Each multi-select answer pairs a joined text value, null until UIHandler stores a result,
     * with a boolean array of checked items that is handed to the dialog and replaced by the array
     * the dialog returns.
     */
    public String verifiedFromsValue;
    boolean[] selectedVerifiedFroms;
    public String earningMembersValue;
    boolean[] selectedEarningMembers;


    public String assetResidenceValue;
    boolean[] selectedAssetResidence;
    public String interiorValue;
    boolean[] selectedNameBoardSeen;
    public String nameBoardSeenValue;
    boolean[] selectedInteriors;
    public String exteriorValue;
    boolean[] selectedExteriors;
    /**
     * Receives multi-select dialog results; Message.arg1 carries one of the FLAG_SELECT_ values
     * and routes the result to the matching answer field.
     */
    UIHandler uiHandler;
    private JSONObject jsonObj = null;
    AQuery aq;

    /**
     * Set to "customer" in onCreateView. With that value the customer chooser is hidden and the
     * row from the arguments is saved; any other value makes saveCollectionData take the row
     * chosen in the customer spinner instead.
     */
    private String mode;
    private ArrayList<String> selectedCustomer;


    Location location;
    LocationManager mlocManager;
    PickImageByCameraOrGallery PickImageByCameraOrGalleryObj;

    private ImageView imageView;
    /**
     * Zero until the first post's successful reply stores sColection_id; once nonzero, every later
     * post adds collection_id to jsonString. The int constructor of AddCustomerAsync resets it to
     * zero to start a new chain.
     */
    public int iMode;



    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();
    /**
     * Set after a successful offline save, alongside clearing the stored draft.
     */
    public boolean isDraft = false;
    /**
     * count is the number of photos still to post, totalimg the number queued at save time, and
     * imgupload the number of progress dialogs shown while photos were queued; the progress text
     * is built from imgupload and totalimg.
     */
    public int count= 0,totalimg=0,imgupload=0;
    /**
     * Tag of the photo preview at save time, only logged; the upload chain walks sFilePaths rather
     * than this path.
     */
    public static String selectedImagePath;
    /**
     * Static and only read in this class: zero selects the start-call rule of the submit gate,
     * nonzero the end-call rule.
     */
    public static int sCount;
    /**
     * True when no photo list existed at save time, which makes updateMultyImagesToServer send one
     * extra post without a file before the chain ends.
     */
    public static boolean nonSelect;
    private Button button;
    private String custName;
    private int selectedCustomerIndex;
    private ConstraintLayout constraintLayout;
    /**
     * Set only after validation passes in saveCollectionData; displayAlert's OK button opens
     * BucketFragment only when it is true.
     */
    private boolean isCollectionSaved;
    /**
     * Copied from SelderelApplication.bucketValue in onCreateView and passed as text to
     * BucketCustomerTask.
     */
    private int bucketValue;
    private int depositSelectedIndex;
    private int selectedItemIndex;

    /**
     * Values of Message.arg1 telling UIHandler which multi-select dialog answered; each dialog
     * opened in reloadNormal passes its own flag so results cannot land in the wrong field.
     */
    public static final int FLAG_SELECT_EARNINGMEMBER=101;
    public static final int FLAG_SELECT_VERIFIEDFROM=102;
    public static final int FLAG_SELECT_EXTERIOR=103;
    public static final int FLAG_SELECT_INTERIOR=104;
    public static final int FLAG_SELECT_ASSETRESIDENCE=105;
    public static final int FLAG_SELECT_NAMEBOARDSEEN=106;
    /**
     * collection_id from the first post's reply. optString returns an empty string when the reply
     * lacks the key, so later posts then carry an empty id rather than failing.
     */
    public String sColection_id;
    /**
     * Static JSON of the CollectionData3 built at save time. Each post after the first parses it,
     * puts collection_id and writes it back, so every photo post carries the same record and the
     * same id.
     */
    public static String jsonString;
    /**
     * openCustName is appended to the end-call message of the submit gate; customer_json receives
     * the row's id from index 0 in the offline save and keys the stored record.
     */
    public static String openCustName, sCallStatus, customer_json;
    public int index;

    /**
     * Runs right after onCreateView returns. Clearing the static sFilePaths here drops photo paths
     * left from an earlier form, so the upload chain only sends photos picked on this screen.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.residence_verification));
        if(PickImageByCameraOrGallery.sFilePaths!=null) {
            PickImageByCameraOrGallery.sFilePaths.clear();
        }
    }

    /**
     * Order matters here: the layout must be inflated before batteryLevel and reloadNormal look up
     * views, and reloadNormal must assign customerSpinner before BucketCustomerTask's callback
     * gives it an adapter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // OpenCallCountTask is started with only the session token, before the layout is inflated,
        // and runs independently of the rest of this method.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SelderelApplication.token);

        new OpenCallCountTask(params, true).execute(Constants.COUNTOPENCALL_URL);


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_residence_layout, container, false);
        uiHandler = new  UIHandler();

        aq = new AQuery(view);
        mode = "customer";

        // Without arguments, customer stays null and customerIndex stays 0; the id reads in
        // saveCollectionData then fall back to empty strings.
        final Bundle args = getArguments();
        if (args != null) {

            customer = args.getStringArrayList("customer");
            varification = args.getString("varification");
            customerIndex = args.getInt("customerIndex");

        }

        batteryLevel = (EditText) view.findViewById(R.id.battery_level);

        // Registers a one-shot receiver that writes the battery percentage into batteryLevel as
        // soon as the broadcast arrives.
        batteryLevel();

        // Date & Time
        EditText DateTimeVisitText = (EditText) view.findViewById(R.id.DateTimeVisitText);
        // The visit time shown here is only for display; the saved date_of_visit is taken again
        // from Util.getCurrentDateAndTime when the record is built.
        if (DateTimeVisitText != null) {
            DateTimeVisitText.setText(Util.getCurrentDateAndTime());
        }


        // bucketValue is the bucket the list was downloaded for, so customerIndex still points at
        // this row; it is passed as text to BucketCustomerTask.
        bucketValue=SelderelApplication.bucketValue;
        // Wires every control and assigns customerSpinner, which the bucket task's callback below
        // writes its adapter into.
        reloadNormal();
        final BucketCustomerTask bucketTask = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, "" + bucketValue);

        bucketTask.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object result) {

                // Rebuilt from the shared list each time the task finishes, one label per row in
                // list order.
                listOfCustomers = new ArrayList<String>();
                for (ArrayList customer : SelderelApplication.getCustomerList()) {

                    // An empty row leaves custName unchanged, so it repeats the previous row's
                    // label, or adds null for the first row; either way exactly one label is added
                    // per row, keeping spinner positions equal to list positions. A row with
                    // application id "A7" and name "N" at indices 1 and 2 becomes "A7 | N".
                    if (customer.size() > 0) {

                        custName=customer.get(1)+" | "+customer.get(2);
                    }

                    listOfCustomers.add(custName);
                }
                // Replaces the null adapter that reloadNormal installed; the selection listener
                // set there stays in place.
                adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listOfCustomers);
                customerSpinner.setAdapter(adapter);
            }
        });

        bucketTask.execute();

        return view;
    }


    //This is the code to retrieve the battery percentage
    public void batteryLevel() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // right away. The receiver unregisters itself on that first delivery, giving a single
        // reading rather than updates for the life of the screen.
        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                int level = -1;
                int currentLevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // Missing extras leave level at -1, shown as "-1%". Integer division truncates:
                // level 45 with scale 100 gives 45%, while level 2 with scale 3 gives 200 / 3 =
                // 66%.
                if (currentLevel >= 0 && scale > 0) {
                    level = (currentLevel * 100) / scale;
                    System.out.println("batteryLevel fn: "+level);
                }
                batteryLevel.setText(String.valueOf(level) + "%");
            }
        };
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryReceiver, batteryLevelFilter);
        System.out.println("Battery Level 2:"+batteryLevel);
    }


    /**
     * Forwards camera or gallery results to the picker created in reloadNormal, together with the
     * preview ImageView and the grid it fills. The picker field is only assigned in reloadNormal,
     * so results rely on that having run.
     */
    @Override

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PickImageByCameraOrGalleryObj.onActivityResult(requestCode, resultCode, data,aq.id(R.id.imageViewPhoto).getImageView(),aq.id(R.id.gridview).getGridView());

    }

    /**
     * Non-cancelable alert with a single OK button. OK replaces the content frame with
     * BucketFragment, adding the change to the back stack, only when a save has already passed
     * validation; otherwise it simply closes.
     */
    private void displayAlert(final String title, final String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        alertDialog.setCancelable(false);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                    if(isCollectionSaved){
                        BucketFragment bucketFragment = new BucketFragment();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, bucketFragment);
                        fragmentTransaction.addToBackStack(null);

                        fragmentTransaction.commit();
                    }
            }
        });


        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one toast appears per attempt.
     * The address-confirm answer picks the branch. "Yes" with door lock "No" requires
     * isValidatedDoorLocke and then isValidatedDoorColor; the && means the colour checks run only
     * after the door-lock ones pass. "Yes" with door lock "Yes", or any other non-"Select" lock
     * value, requires only isValidatedDoorColor. Any address answer other than "Yes" or "Select",
     * null included, instead requires an unable-to-locate reason.
     */
    private boolean isValidated() {

        if ("Select".equals(addflagSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_AddressConfirmFlag), Toast.LENGTH_LONG).show();
            return false;
        }else if("Yes".equals(addflagSpinnerValue)){

            if ("Select".equals(doorlockSpinnerValue)) {
                Toast.makeText(getContext(), getString(R.string.vali_DoorLock), Toast.LENGTH_LONG).show();
                return false;
            }else if("No".equals(doorlockSpinnerValue)){

                if(isValidatedDoorLocke() && isValidatedDoorColor()){

                }else{
                    return false;
                }
            }else{
                if(isValidatedDoorColor()){

                }else{
                    return false;
                }
            }
        } else if ("Select".equals(reasonlocateSpinnerValue)) {
            Toast.makeText(getContext(), getString(R.string.vali_UnabeltoLocate), Toast.LENGTH_LONG).show();
            return false;
        }


        return true;


    }

    /**
     * Required answers when the door was not locked and someone was met. Text fields fail only
     * when empty, so a field holding spaces passes. Multi-select answers fail while their value is
     * null, which holds until UIHandler stores a result from the dialog.
     */
    private boolean isValidatedDoorLocke(){

        EditText editText = (EditText) view.findViewById(R.id.PersonMetText);
        String personmetText = editText.getText().toString();

        if(personmetText.length()<=0){
            Toast.makeText(getContext(),getString(R.string.vali_PersonMet), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(relationapplicantSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_RealtionwithApplicant), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(stayConfirmSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_StayConfirmation), Toast.LENGTH_LONG).show();
            return false;
        }else if(!"Confirmed".equals(stayConfirmSpinnerValue)){
            // The remaining residence details are only required when the stay is confirmed
            return true;
        }else if("Select".equals(maritalStatusSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_MaritalStatus), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(maritalStatusSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_MaritalStatus), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(residencestatusSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_ResidenceStatus), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(yearsAtResiSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_YearsatResidence), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(yearsInCitySpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_YearsinCity), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(noOffamilyMembersSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_noOfFamilyMem), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(noOfEarningMembersSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_noOfEarningMem), Toast.LENGTH_LONG).show();
            return false;
        }else if(earningMembersValue == null){
            Toast.makeText(getContext(),getString(R.string.vali_EarningMem), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(areaSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_Area), Toast.LENGTH_LONG).show();
            return false;
        }else if(assetResidenceValue == null){
            Toast.makeText(getContext(),getString(R.string.vali_AssetSeenAtResidence), Toast.LENGTH_LONG).show();
            return false;
        }else if(interiorValue == null){
            Toast.makeText(getContext(),getString(R.string.vali_Interior), Toast.LENGTH_LONG).show();
            return false;
        }


        return true;
    }

    /**
     * Required answers about the building, checked in order: the door colour, ease of locating,
     * residence type, locality, construction and building colour spinners; then the floors and
     * neighbour-name text fields, where empty fails and spaces pass; then the applicant-details
     * spinner and the name-board multi-select, which fails while null.
     */
    private boolean isValidatedDoorColor(){
        if("Select".equals(doorColorSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_DoorColor), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(locateaddressSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_EaseofLocateAddress), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(typeresidenceSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_TypeofResidence), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(localityresidenceSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_LocalityofResidence), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(constructionSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_Construction), Toast.LENGTH_LONG).show();
            return false;
        }else if("Select".equals(buildingColorSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_BuildingColor), Toast.LENGTH_LONG).show();
            return false;
        }else {

            EditText editText = (EditText) view.findViewById(R.id.BuildingFloorText);
            String buildingfloorText = editText.getText().toString();

            if(buildingfloorText.length()<=0){
                Toast.makeText(getContext(),getString(R.string.vali_BuildingFloors), Toast.LENGTH_LONG).show();
                return false;
            }else{
                EditText editText1 = (EditText) view.findViewById(R.id.NamePersonText);
                String namePersonText = editText1.getText().toString();
                if(namePersonText.length()<=0){
                    Toast.makeText(getContext(),getString(R.string.vali_NameofPerson), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        if("Select".equals(applicantdetailsconfirmedSpinnerValue)){
            Toast.makeText(getContext(),getString(R.string.vali_ApplicantDetailsConfirmed), Toast.LENGTH_LONG).show();
            return false;
        }else if(nameBoardSeenValue == null){
            Toast.makeText(getContext(),getString(R.string.vali_NameBoardSeen), Toast.LENGTH_LONG).show();
            return false;
        }


        return true;
    }


    /**
     * Called from the submit button and from the location-permission result, so both go through
     * validation first. Nothing changes until validation passes; only then is isCollectionSaved
     * set and the record built, and the online or offline branch is chosen by
     * SelderelApplication.isOnline at that moment.
     */
    private void saveCollectionData() {

        if (!isValidated()) {
            return;
        }

        // After validation, any listed spinner still on its "Select" placeholder, for example one
        // inside a hidden section, is stored as a single space, so neither the server nor the
        // local table receives the placeholder text. The blocks are independent ifs, so every
        // listed field is checked.
        if ("Select".equals(addflagSpinnerValue) ) {
            addflagSpinnerValue = " ";
        } if ("Select".equals(doorColorSpinnerValue) ) {
            doorColorSpinnerValue = " ";
        } if ("Select".equals(maritalStatusSpinnerValue) ) {
            maritalStatusSpinnerValue = " ";
        } if ("Select".equals(residencestatusSpinnerValue) ) {
            residencestatusSpinnerValue = " ";
        } if ("Select".equals(areaSpinnerValue) ) {
            areaSpinnerValue = " ";
        } if ("Select".equals(doorColorSpinnerValue) ) {
            doorColorSpinnerValue = " ";
        } if ("Select".equals(buildingColorSpinnerValue)) {
            buildingColorSpinnerValue = " ";
        } if ("Select".equals(locateaddressSpinnerValue) ) {
            locateaddressSpinnerValue = " ";
        } if ("Select".equals(typeresidenceSpinnerValue) ) {
            typeresidenceSpinnerValue = " ";
        } if ("Select".equals(localityresidenceSpinnerValue) ) {
            localityresidenceSpinnerValue = " ";
        } if ("Select".equals(arearesidenceSpinnerValue) ) {
            arearesidenceSpinnerValue = " ";
        } if ("Select".equals(constructionSpinnerValue)) {
            constructionSpinnerValue = " ";
        } if ("Select".equals(applicantdetailsconfirmedSpinnerValue)) {
            applicantdetailsconfirmedSpinnerValue = " ";
        } if ("Select".equals(cpvneedsSpinnerValue)) {
            cpvneedsSpinnerValue = " ";
        } if ("Select".equals(twowheelerSpinnerValue)) {
            twowheelerSpinnerValue = " ";
        } if ("Select".equals(carSpinnerValue)) {
            carSpinnerValue = " ";
        } if ("Select".equals(vehicleusedSpinnerValue)) {
            vehicleusedSpinnerValue = " ";
        } if ("Select".equals(reasonlocateSpinnerValue)) {
            reasonlocateSpinnerValue = " ";
        } if ("Select".equals(relationapplicantSpinnerValue)) {
            relationapplicantSpinnerValue = " ";
        } if ("Select".equals(stayConfirmSpinnerValue)) {
            stayConfirmSpinnerValue = " ";
        } if ("Select".equals(yearsAtResiSpinnerValue)) {
            yearsAtResiSpinnerValue = " ";
        } if ("Select".equals(yearsInCitySpinnerValue)) {
            yearsInCitySpinnerValue = " ";
        } if ("Select".equals(noOffamilyMembersSpinnerValue)) {
            noOffamilyMembersSpinnerValue = " ";
        } if ("Select".equals(noOfEarningMembersSpinnerValue)) {
            noOfEarningMembersSpinnerValue = " ";
        }


        isCollectionSaved = true;

        // 1. Collection

        if (!"customer".equals(mode)) {

            // When mode is not "customer", the saved row is the one chosen in the customer
            // spinner; its position equals its index in the shared list because the labels were
            // built one per row.
            customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);

        }

        CollectionData collData = new CollectionData();
        CollectionData1 collData1 = new CollectionData1();
        CollectionData3 collData3 = new CollectionData3();

        // 3. Residence Verification
        collData3.setVarification(varification);
        // Spinner answers come from their fields, while free-text answers are read straight from
        // their EditTexts here, so text typed into a section that is currently hidden is still
        // saved.
        collData3.setAddress_confirm(addflagSpinnerValue);
        collData3.setDoor_lock(doorlockSpinnerValue);
        collData3.setPerson_met(((EditText) view.findViewById(R.id.PersonMetText)).getText().toString());
        collData3.setRelation(relationapplicantSpinnerValue);
        collData3.setOther_relation(((EditText) view.findViewById(R.id.OtherRelationText)).getText().toString());

        collData3.setStay_confirmation(stayConfirmSpinnerValue);
        collData3.setMarital_status(maritalStatusSpinnerValue);
        collData3.setResidence_status(residencestatusSpinnerValue);
        collData3.setResidence_status_others(((EditText) view.findViewById(R.id.OtherResidenceText)).getText().toString());
        collData3.setResidence_status_relative(((EditText) view.findViewById(R.id.RelativeResidenceText)).getText().toString());
        collData3.setRent_per_month(((EditText) view.findViewById(R.id.RentPerMonthText)).getText().toString());
        collData3.setYears_at_residence(yearsAtResiSpinnerValue);
        collData3.setYears_in_city(yearsInCitySpinnerValue);
        collData3.setNo_of_family_members(noOffamilyMembersSpinnerValue);
        collData3.setNo_of_earning_mem(noOfEarningMembersSpinnerValue);

        collData3.setEarning_members(earningMembersValue);

        collData3.setDoor_color(doorColorSpinnerValue);
        collData3.setOther_door_color(((EditText) view.findViewById(R.id.OtherDoorColorText)).getText().toString());
        collData3.setBuilding_color(buildingColorSpinnerValue);
        collData3.setOther_building_color(((EditText) view.findViewById(R.id.OtherBuildingColorText)).getText().toString());
        collData3.setBuilding_floors(((EditText) view.findViewById(R.id.BuildingFloorText)).getText().toString());

        collData3.setVarified_from(verifiedFromsValue);



        collData3.setArea(areaSpinnerValue);
        collData3.setEase_of_locate_add(locateaddressSpinnerValue);
        collData3.setType_of_residence(typeresidenceSpinnerValue);
        collData3.setLocality_of_residence(localityresidenceSpinnerValue);
        collData3.setArea_of_residence(arearesidenceSpinnerValue);
        collData3.setConstruction(constructionSpinnerValue);

        collData3.setExterior(exteriorValue);
            collData3.setInterior(interiorValue);
        collData3.setAsset_seen_at_residence(assetResidenceValue);

        collData3.setName_of_neighbour(((EditText) view.findViewById(R.id.NamePersonText)).getText().toString());
        collData3.setApplicants_details_confirmed(applicantdetailsconfirmedSpinnerValue);
        collData3.setNegative_feedback(((EditText) view.findViewById(R.id.NegativeFeedbackText)).getText().toString());
        collData3.setTpc_room_no(((EditText) view.findViewById(R.id.TpcRoomNoText)).getText().toString());
        collData3.setTpc_details(((EditText) view.findViewById(R.id.TpcDetailsText)).getText().toString());
        collData3.setName_board_seen(nameBoardSeenValue);
        collData3.setNameboard_remarks(((EditText) view.findViewById(R.id.RemarksOnNameBoardText)).getText().toString());
        collData3.setCpv_needs(cpvneedsSpinnerValue);
        collData3.setTwo_wheeler(twowheelerSpinnerValue);
        collData3.setCar(carSpinnerValue);
        collData3.setVehicle_tobe_used_by(vehicleusedSpinnerValue);
        collData3.setUnable_to_locate(reasonlocateSpinnerValue);
        collData3.setLandmark(((EditText) view.findViewById(R.id.LandmarkText)).getText().toString());
        collData3.setExecutive_remark(((EditText) view.findViewById(R.id.FieldRemarkText)).getText().toString());
        EditText batteryLevelText = (EditText) view.findViewById(R.id.battery_level);


        // The battery value is whatever the receiver wrote into the field, including "-1%" when no
        // reading was available.
        collData3.setBattery_level(batteryLevelText.getText().toString());
        System.out.println("Battery Level:"+batteryLevelText.getText().toString());
        // Ids fall back to empty strings when the row is null or empty; a non-empty row is read at
        // indices 0, 1, 2 and 26 to 28 in the lines that follow.
        collData3.setCustomer_id(customer != null && !customer.isEmpty() ? customer.get(0) : "");
        collData3.setUser_id(customer != null && !customer.isEmpty() ? customer.get(26) : "");
        // Coordinates come from SelderelApplication, not from the location looked up in
        // onRequestPermissionsResult.
        collData3.setLatitude(SelderelApplication.latitude);
        collData3.setLongitude(SelderelApplication.longitude);
        collData3.setDate_of_visit(Util.getCurrentDateAndTime());
        collData3.setToken(SelderelApplication.token);

        User user = new User();
        user.setId(customer != null && !customer.isEmpty() ? customer.get(26) : "");
        user.setFirst_name(customer != null && !customer.isEmpty() ? customer.get(27) : "");
        user.setLast_name(customer != null && !customer.isEmpty() ? customer.get(28) : "");

        Customer customer1 = new Customer();
        customer1.setId(customer != null && !customer.isEmpty() ? customer.get(0) : "");
        customer1.setCustomer_name(customer != null && !customer.isEmpty() ? customer.get(2) : "");
        customer1.setApplication_id(customer != null && !customer.isEmpty() ? customer.get(1) : "");


        // isOnline decides the path for the whole save: online posts the record to the server,
        // offline writes it to the local database and edits the shared customer list.
        if (SelderelApplication.isOnline(getActivity())) {

            Gson gson = new Gson();

            Map<String, Object> map = new HashMap<>();
            map.put("Collection", collData);
            map.put("User", user);

            // createCustomerObject runs here and reads row indices 1 to 20, so this path needs a
            // full row from the arguments or the spinner.
            map.put("Customer", createCustomerObject());

            List<Map<String, Object>> listOfMaps = new LinkedList<>();
            listOfMaps.add(map);
            Map<String, Object> collectionData = new HashMap<>();

            collectionData.put("error", 0);
            collectionData.put("data", listOfMaps);

            // Only collData3 is serialized. The result goes into the static jsonString so
            // AddCustomerAsync can post it and later add collection_id to it.
            String jsonString1 = gson.toJson(collData3);
            System.out.println("JSON: " + jsonString1);
            jsonString=jsonString1;
            selectedImagePath = null;

            // The preview's tag is set by the picker; selectedImagePath is reset to null first, so
            // a missing tag leaves it null rather than keeping an older path.
            if(   aq.id(R.id.imageViewPhoto).getImageView().getTag()!=null){
                selectedImagePath = aq.id(R.id.imageViewPhoto).getImageView().getTag().toString();
                Log.d("MTK", "user selected image path:"+selectedImagePath);
            }
            System.out.println("PickImageByCameraOrGallery.sFilePaths: " + PickImageByCameraOrGallery.sFilePaths);
            // The photo list decides the chain's shape. With three paths, totalimg and count
            // become 3; the first post sends the record, the next three each send one photo with
            // collection_id, and the fourth reply opens the save dialog. With a null list,
            // nonSelect adds one file-less post with collection_id before the dialog.
            if(PickImageByCameraOrGallery.sFilePaths!=null){
                totalimg=count=PickImageByCameraOrGallery.sFilePaths.size();
                nonSelect=false;
            }else {
                nonSelect=true;
            }
            // The int constructor resets iMode to 0, so this first post goes out without
            // collection_id and its reply supplies sColection_id for the rest of the chain.
            new AddCustomerAsync(0).execute();

        } else {

            System.out.println("customerIndex:"+customerIndex);
            // Offline, the address-confirm answer marks the row: "Yes" writes "solved" at index
            // 23, any other answer writes "1" at index 35.
            if("Yes".equals(addflagSpinnerValue)) {
                customer.set(23, "solved");
            }else{
                customer.set(35, "1");
            }

            // The row leaves the shared list, removed by position customerIndex, when index 34
            // holds "solved" or index 36 holds "1"; the customer object itself is still read
            // below.
            if (customer.get(34).equals("solved") || customer.get(36).equals("1")) {
                SelderelApplication.getCustomerList().remove(customerIndex);
            }

            customer_json = customer.get(0);

            // The local record id is the current time as HHmmss with leading zeros removed; the
            // lookahead keeps the final digit, so 09:05:07 gives "90507" and 00:00:00 gives "0".
            // Saves within the same second produce the same id.
            SimpleDateFormat destDf = new SimpleDateFormat("HHmmss");
            Date date = new Date();
            System.out.println(destDf.format(date));
            String id= destDf.format(date);

            id = id.replaceFirst("^0+(?!$)", "");

            collData3.setId(id);
            collData3.setCreated(Util.getCurrentDateAndTime());
            // The source is opened and closed around the single insert, so no connection stays
            // open after the save returns.
            Y3QueryDataSource dataSource = new Y3QueryDataSource(getActivity());
            dataSource.open();
            // Stored with status "1" and keyed to the customer id from index 0. A failed insert
            // is reported and keeps the screen, so nothing is shown as saved that was not.
            long saved = dataSource.addCollectionData(collData3,"1",customer_json);
            // close runs before the result is checked, so the database is closed on both the
            // success and the failure path.
            dataSource.close();
            if (saved == -1) {
                Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog only queues navigation for its OK button, so the draft cleanup below
            // still runs right away.
            showSaveDialog();

            // putString with null removes the key, so any draft saved under cvdraftJsonString is
            // dropped once the record is stored; commit writes synchronously before isDraft is
            // set.
            SharedPreferences prefs = getActivity().getSharedPreferences("BGGeoCollector", getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("cvdraftJsonString", null);
            editor.commit();


            isDraft=true;

        }

    }

    /**
     * Non-cancelable success dialog. Its OK handler runs two remove transactions on newly made
     * instances and two popBackStack calls, which unwind up to two back-stack entries, then
     * replaces the content frame with CustomerListFragment and adds that change to the back stack.
     */
    private void showSaveDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getString(R.string.confirm));
        alertDialog.setMessage(getString(R.string.data_added_successfully)).setCancelable(false).setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        FragmentManager supportFragmentManager = getFragmentManager();

                        supportFragmentManager.beginTransaction().remove(new CustomerDetailsFragment()).commit();
                        supportFragmentManager.popBackStack();

                        supportFragmentManager.beginTransaction().remove(new CutomerFirstFragment()).commit();
                        supportFragmentManager.popBackStack();

                        CustomerListFragment customerListFragment = new CustomerListFragment();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, customerListFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * Copies row indices 1 to 20 into a new Customer in a fixed order, so customer must be
     * non-null with at least 21 entries. If selectedCustomer is still null it is pointed at the
     * same row.
     */
    private Customer createCustomerObject() {
        Customer customer1 = new Customer();
        if (selectedCustomer == null) {
            selectedCustomer = customer;
        }

        customer1.setApplication_id(customer.get(1));
        customer1.setCustomer_name(customer.get(2));
        customer1.setFi_conducted(customer.get(3));
        customer1.setProduct_name(customer.get(4));
        customer1.setResidence_address(customer.get(5));
        customer1.setOffice_address(customer.get(6));
        customer1.setPermanent_address(customer.get(7));
        customer1.setFi_date(customer.get(8));
        customer1.setFi_time(customer.get(9));
        customer1.setFi_flag(customer.get(10));
        customer1.setDob(customer.get(11));
        customer1.setDesignation(customer.get(12));
        customer1.setLoan_amount(customer.get(13));
        customer1.setFiinitiation_comments(customer.get(14));
        customer1.setAsset_make(customer.get(15));
        customer1.setAsset_model(customer.get(16));
        customer1.setZip_ra(customer.get(17));
        customer1.setZip_oa(customer.get(18));
        customer1.setZip_pa(customer.get(19));
        customer1.setBranch(customer.get(20));

        return customer1;
    }


    /**
     * Runs once from onCreateView. It wires the submit button, then for each spinner loads its
     * string-array resource and installs a listener that stores the trimmed text of the chosen
     * item and, for some, shows or hides a dependent section. It then sizes the multi-select state
     * arrays, hooks their dialogs to uiHandler, hides the customer chooser in "customer" mode and
     * creates the photo picker.
     */
    private void reloadNormal() {

        Button button = (Button) view.findViewById(R.id.btn_submit);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // sCount picks the rule: with zero, a "Call End" code is refused with the
                    // start-call message; with any other count, a "Call Start" code is refused
                    // with the end-call message naming openCustName. Every other code, null
                    // included, goes on to saveCollectionData.
                    if (sCount == 0) {
                        if ("Call End".equals(codeSpinnerValue)) {
                            Toast.makeText(getActivity(), getString(R.string.pls_start_call_first), Toast.LENGTH_LONG).show();
                        } else {
                            saveCollectionData();
                        }
                    } else {
                        if ("Call Start".equals(codeSpinnerValue)) {
                            Toast.makeText(getActivity(), getString(R.string.pls_end_call_for) + openCustName, Toast.LENGTH_LONG).show();
                        } else {
                            saveCollectionData();
                        }
                    }
                }
            });
        }
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        // adapter is still null at this point; the bucket task's callback installs the real one
        // later.
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = ((TextView) view).getText().toString().trim();
                // Stored for saveCollectionData, which uses it as an index into the shared list
                // when mode is not "customer".
                selectedCustomerIndex = i;
                customerSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner addflagSpinner = (Spinner) view.findViewById(R.id.addflagSpinner);

        ArrayAdapter<CharSequence> addflagAdapter = ArrayAdapter.createFromResource(getContext(), R.array.addflag_array, android.R.layout.simple_spinner_item);
        addflagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        addflagSpinner.setAdapter(addflagAdapter);
        addflagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                addflagSpinnerValue = selectedItemText;

                // The sections shown mirror isValidated: "Yes" reveals the two found-address
                // sections, while every other item, "Select" included, reveals the not-found
                // section instead.
                if ("Yes".equals(addflagSpinnerValue)) {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundYes1)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundYes2)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundNo)).setVisibility(View.GONE);

                }else {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundYes1)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundYes2)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutAddFoundNo)).setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner doorLockSpinner = (Spinner) view.findViewById(R.id.doorLockSpinner);

        ArrayAdapter<CharSequence> doorLockAdapter = ArrayAdapter.createFromResource(getContext(), R.array.doorlock_array, android.R.layout.simple_spinner_item);
        doorLockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        doorLockSpinner.setAdapter(doorLockAdapter);
        doorLockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                doorlockSpinnerValue = selectedItemText;

                // Every item except "Yes" shows the two door-lock sections.
                // linearLayoutDoorLockYes2 is also toggled by the stay-confirmation listener, so
                // whichever of the two spinners changed last decides its visibility.
                if ("Yes".equals(doorlockSpinnerValue)) {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes1)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.GONE);

                } else {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes1)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner relationApplicantSpinner = (Spinner) view.findViewById(R.id.relationApplicantSpinner);

        ArrayAdapter<CharSequence> relationAdapter = ArrayAdapter.createFromResource(getContext(), R.array.relationWithApplicant_array, android.R.layout.simple_spinner_item);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        relationApplicantSpinner.setAdapter(relationAdapter);
        relationApplicantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                relationapplicantSpinnerValue = selectedItemText;

                // The free-text relation field is visible only for "Other"; its text is saved as
                // other_relation whether visible or not.
                if ("Other".equals(relationapplicantSpinnerValue)) {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherRelation)).setVisibility(View.VISIBLE);
                } else {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherRelation)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner stayConfirmationSpinner = (Spinner) view.findViewById(R.id.stayConfirmationSpinner);

        ArrayAdapter<CharSequence> stayConfirmationAdapter = ArrayAdapter.createFromResource(getContext(), R.array.stayConfirmation_array, android.R.layout.simple_spinner_item);
        stayConfirmationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stayConfirmationSpinner.setAdapter(stayConfirmationAdapter);
        stayConfirmationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                stayConfirmSpinnerValue = selectedItemText;

                // "Confirmed" or "Select" shows the marital-status section and
                // linearLayoutDoorLockYes2; any other answer hides them, matching
                // isValidatedDoorLocke, which skips the remaining residence checks for a stay that
                // is not confirmed.
                if ("Confirmed".equals(stayConfirmSpinnerValue) || "Select".equals(stayConfirmSpinnerValue)) {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutMaritalStatus)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.VISIBLE);

                } else  {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutMaritalStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner maritalStatusSpinner = (Spinner) view.findViewById(R.id.maritalStatusSpinner);

        ArrayAdapter<CharSequence> maritalStatusAdapter = ArrayAdapter.createFromResource(getContext(), R.array.maritalStatus_array, android.R.layout.simple_spinner_item);
        maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        maritalStatusSpinner.setAdapter(maritalStatusAdapter);
        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The parameter named view shadows the fragment's root here; this listener only reads
            // the item text, so it never needs the root for a section lookup.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                maritalStatusSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner ResiStatusSpinner = (Spinner) view.findViewById(R.id.residencestatusSpinner);

        ArrayAdapter<CharSequence> resiStatusAdapter = ArrayAdapter.createFromResource(getContext(), R.array.residencestatus_array, android.R.layout.simple_spinner_item);
        resiStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ResiStatusSpinner.setAdapter(resiStatusAdapter);
        ResiStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                residencestatusSpinnerValue = selectedItemText;

                // Exactly one of the three detail sections is visible for "Other", "Owned By
                // Relatives" or "Rented", and none for any other item.
                if ("Other".equals(residencestatusSpinnerValue)) {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherResStatus)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRelativeResStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRentPerMonth)).setVisibility(View.GONE);
                } else if ("Owned By Relatives".equals(residencestatusSpinnerValue)) {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRelativeResStatus)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherResStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRentPerMonth)).setVisibility(View.GONE);
                } else if ("Rented".equals(residencestatusSpinnerValue)) {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRentPerMonth)).setVisibility(View.VISIBLE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherResStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRelativeResStatus)).setVisibility(View.GONE);
                } else  {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherResStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRelativeResStatus)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.linearLayoutRentPerMonth)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner yearsAtResiSpinner = (Spinner) view.findViewById(R.id.yearsAtResiSpinner);

        ArrayAdapter<CharSequence> yearsAtResiAdapter = ArrayAdapter.createFromResource(getContext(), R.array.yearsAtResidnece_array, android.R.layout.simple_spinner_item);
        yearsAtResiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearsAtResiSpinner.setAdapter(yearsAtResiAdapter);
        yearsAtResiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                yearsAtResiSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner yearsInCitySpinner = (Spinner) view.findViewById(R.id.yearsInCitySpinner);

        ArrayAdapter<CharSequence> yearsInCityAdapter = ArrayAdapter.createFromResource(getContext(), R.array.yearsInCity_array, android.R.layout.simple_spinner_item);
        yearsInCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearsInCitySpinner.setAdapter(yearsInCityAdapter);
        yearsInCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                yearsInCitySpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner familyMemberSpinner = (Spinner) view.findViewById(R.id.familyMemberSpinner);

        ArrayAdapter<CharSequence> familyMemberAdapter = ArrayAdapter.createFromResource(getContext(), R.array.noOfFamilyMembers_array, android.R.layout.simple_spinner_item);
        familyMemberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        familyMemberSpinner.setAdapter(familyMemberAdapter);
        familyMemberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                noOffamilyMembersSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner noOfEarningMembersSpinner = (Spinner) view.findViewById(R.id.earningMemberSpinner);

        ArrayAdapter<CharSequence> earningMembersAdapter = ArrayAdapter.createFromResource(getContext(), R.array.noOfEarningMembers_array, android.R.layout.simple_spinner_item);
        earningMembersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        noOfEarningMembersSpinner.setAdapter(earningMembersAdapter);
        noOfEarningMembersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                noOfEarningMembersSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner doorColorSpinner = (Spinner) view.findViewById(R.id.doorColorSpinner);

        ArrayAdapter<CharSequence> doorColorAdapter = ArrayAdapter.createFromResource(getContext(), R.array.doorColor_array, android.R.layout.simple_spinner_item);
        doorColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        doorColorSpinner.setAdapter(doorColorAdapter);
        doorColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                doorColorSpinnerValue = selectedItemText;

                // The free-text door colour field is visible only for "Other"; it is saved as
                // other_door_color regardless.
                if ("Other".equals(doorColorSpinnerValue)) {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherDoorColor)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherDoorColor)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner areaSpinner = (Spinner) view.findViewById(R.id.areaSpinner);

        ArrayAdapter<CharSequence> areaAdapter = ArrayAdapter.createFromResource(getContext(), R.array.area_array, android.R.layout.simple_spinner_item);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                areaSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner locateaddressSpinner = (Spinner) view.findViewById(R.id.locateaddressSpinner);

        ArrayAdapter<CharSequence> locateaddressAdapter = ArrayAdapter.createFromResource(getContext(), R.array.locateaddress_array, android.R.layout.simple_spinner_item);
        locateaddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        locateaddressSpinner.setAdapter(locateaddressAdapter);
        locateaddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                locateaddressSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner typeresidenceSpinner = (Spinner) view.findViewById(R.id.typeresidenceSpinner);

        ArrayAdapter<CharSequence> typeresidenceAdapter = ArrayAdapter.createFromResource(getContext(), R.array.typeresidence_array, android.R.layout.simple_spinner_item);
        typeresidenceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeresidenceSpinner.setAdapter(typeresidenceAdapter);
        typeresidenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                typeresidenceSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner localityresidenceSpinner = (Spinner) view.findViewById(R.id.localityresidenceSpinner);

        ArrayAdapter<CharSequence> localityresidenceAdapter = ArrayAdapter.createFromResource(getContext(), R.array.localityresidence_array, android.R.layout.simple_spinner_item);
        localityresidenceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        localityresidenceSpinner.setAdapter(localityresidenceAdapter);
        localityresidenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                localityresidenceSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner constructionSpinner = (Spinner) view.findViewById(R.id.constructionSpinner);

        ArrayAdapter<CharSequence> constructionAdapter = ArrayAdapter.createFromResource(getContext(), R.array.construction_array, android.R.layout.simple_spinner_item);
        constructionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        constructionSpinner.setAdapter(constructionAdapter);
        constructionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                constructionSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner buildingColorSpinner = (Spinner) view.findViewById(R.id.buildingColorSpinner);

        ArrayAdapter<CharSequence> buildingColorAdapter = ArrayAdapter.createFromResource(getContext(), R.array.buildingColor_array, android.R.layout.simple_spinner_item);
        buildingColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        buildingColorSpinner.setAdapter(buildingColorAdapter);
        buildingColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {

                String selectedItemText = ((TextView) selectedView).getText().toString().trim();
                buildingColorSpinnerValue = selectedItemText;

                // The free-text building colour field is visible only for "Other"; it is saved as
                // other_building_color regardless.
                if ("Other".equals(buildingColorSpinnerValue)) {

                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherBuildingColor)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) view.findViewById(R.id.linearLayoutOtherBuildingColor)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner applicantdetailsconfirmedSpinner = (Spinner) view.findViewById(R.id.applicantdetailsconfirmedSpinner);

        ArrayAdapter<CharSequence> applicantdetailsAdapter = ArrayAdapter.createFromResource(getContext(), R.array.applicantdetailsconfirmed_array, android.R.layout.simple_spinner_item);
        applicantdetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        applicantdetailsconfirmedSpinner.setAdapter(applicantdetailsAdapter);
        applicantdetailsconfirmedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                applicantdetailsconfirmedSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner reasonlocateSpinner = (Spinner) view.findViewById(R.id.reasonlocateSpinner);

        ArrayAdapter<CharSequence> reasonlocateAdapter = ArrayAdapter.createFromResource(getContext(), R.array.reasonlocate_array, android.R.layout.simple_spinner_item);
        reasonlocateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reasonlocateSpinner.setAdapter(reasonlocateAdapter);
        reasonlocateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedItemText = ((TextView) view).getText().toString().trim();
                reasonlocateSpinnerValue = selectedItemText;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Each multi-select keeps a boolean array sized to its resource array. The dialog receives
        // it so earlier picks appear checked, and UIHandler swaps in the array the dialog returns.
        String[] earningMembersArray = getResources().getStringArray(R.array.selectearningmember_array);
        if (earningMembersArray != null && earningMembersArray.length > 0) {
            selectedEarningMembers = new boolean[earningMembersArray.length];
        }

        aq.id(R.id.selectearningmember).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is reloaded on each click; the dialog reports back through uiHandler
                // with FLAG_SELECT_EARNINGMEMBER in arg1.
                String[] earningMembersArray = getResources().getStringArray(R.array.selectearningmember_array);
                if (earningMembersArray != null && earningMembersArray.length > 0) {
                    SelderelApplication.getInstance().showMultiSelectionAlertDialog(getActivity(), uiHandler,
                            FLAG_SELECT_EARNINGMEMBER, earningMembersArray, selectedEarningMembers);
                }
            }
        });


        String[] interiorArray = getResources().getStringArray(R.array.interior_array);
        if (interiorArray != null && interiorArray.length > 0) {
            selectedInteriors = new boolean[interiorArray.length];
        }

        aq.id(R.id.selectinterior).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports back with FLAG_SELECT_INTERIOR, which UIHandler stores in interiorValue
                // and selectedInteriors.
                String[] interiorArray = getResources().getStringArray(R.array.interior_array);
                if (interiorArray != null && interiorArray.length > 0) {
                    SelderelApplication.getInstance().showMultiSelectionAlertDialog(getActivity(), uiHandler,
                            FLAG_SELECT_INTERIOR, interiorArray, selectedInteriors);
                }
            }
        });

        String[] assetresidenceArray = getResources().getStringArray(R.array.assetresidence_array);
        if (assetresidenceArray != null && assetresidenceArray.length > 0) {
            selectedAssetResidence = new boolean[assetresidenceArray.length];
        }

        aq.id(R.id.assetresidence).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports back with FLAG_SELECT_ASSETRESIDENCE, stored in assetResidenceValue and
                // selectedAssetResidence.
                String[] assetresidenceArray = getResources().getStringArray(R.array.assetresidence_array);
                if (assetresidenceArray != null && assetresidenceArray.length > 0) {
                    SelderelApplication.getInstance().showMultiSelectionAlertDialog(getActivity(), uiHandler,
                            FLAG_SELECT_ASSETRESIDENCE, assetresidenceArray, selectedAssetResidence);
                }
            }
        });


        String[] nameBoardSeenArray = getResources().getStringArray(R.array.nameBoardSeen_array);
        if (nameBoardSeenArray != null && nameBoardSeenArray.length > 0) {
            selectedNameBoardSeen = new boolean[nameBoardSeenArray.length];
        }

        aq.id(R.id.selectnameboardseen).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports back with FLAG_SELECT_NAMEBOARDSEEN, stored in nameBoardSeenValue and
                // selectedNameBoardSeen.
                String[] nameBoardSeenArray = getResources().getStringArray(R.array.nameBoardSeen_array);
                if (nameBoardSeenArray != null && nameBoardSeenArray.length > 0) {
                    SelderelApplication.getInstance().showMultiSelectionAlertDialog(getActivity(), uiHandler,
                            FLAG_SELECT_NAMEBOARDSEEN, nameBoardSeenArray, selectedNameBoardSeen);
                }
            }
        });

        // INVISIBLE hides the chooser and its label but keeps their space in the layout.
        if ("customer".equals(mode)) {

            customerSpinner.setVisibility(View.INVISIBLE);

            TextView textView = (TextView) view.findViewById(R.id.textViewCustomer);
            textView.setVisibility(View.INVISIBLE);
        }


        // The picker is given this fragment so its results arrive in onActivityResult, which hands
        // them straight back to it.
        PickImageByCameraOrGalleryObj = new PickImageByCameraOrGallery(this);
        Button buttonSelectPhoto = (Button) view.findViewById(R.id.buttonSelectPhoto);
        buttonSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickImageByCameraOrGalleryObj.pickImage();
            }
        });

    }


    /**
     * True only when both coarse and fine location are granted; either one missing returns false.
     */
    private boolean checkPermission() {
        int resultCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return resultCoarse == PackageManager.PERMISSION_GRANTED && resultFine == PackageManager.PERMISSION_GRANTED;
    }


    //PERMISSION FO LOCATION AFTER ANDROID M
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on request code 1 with exactly one result, and only when that result was
        // granted. On M and later it reads the last known GPS fix; a fix whose latitude and
        // longitude are both non-zero is shown in a toast and triggers saveCollectionData, which
        // still validates. A null fix or a zero coordinate does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        if (checkPermission()) {

                            location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }

                        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                            Toast.makeText(getContext(), "Location is " + location.getLatitude() + " , " + location.getLongitude(), Toast.LENGTH_LONG).show();
                            saveCollectionData();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Called from each successful AddCustomerAsync reply to post the next item. Paths are taken
     * from the front: with size 3 and count 3, 2 and 1, the indices are 0, 1 and 2. execute runs
     * onPreExecute before count is decremented, and the progress text for index 0 reads "1/3"
     * because imgupload is 1 at that point.
     */
    public void updateMultyImagesToServer() {

        String sFilePath;

        if (count > 0) {
            int index = PickImageByCameraOrGallery.sFilePaths.size() - count;

            sFilePath = PickImageByCameraOrGallery.sFilePaths.get(index);

            new AddCustomerAsync(sFilePath).execute();

            // Decrement by 1
            count--;
        } else {
            // When no photo list existed, one post without a file is sent, now carrying
            // collection_id; its reply calls back here with nonSelect false, reaches the else
            // branch and falls through to the dialog.
            if(nonSelect) {
                new AddCustomerAsync("").execute();
                nonSelect=false;
                count=0;

                if(PickImageByCameraOrGallery.sFilePaths!=null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
                return;
            }
            else{
                // Resets nonSelect to true and clears the paths so the finished chain leaves no
                // photos queued.
                nonSelect=true;
                count=0;
                if(PickImageByCameraOrGallery.sFilePaths!=null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
            }

            // The save dialog opens once, when the last post's reply (the empty-path post's, if
            // one was sent) comes back here.
            showSaveDialog();

        }
    }

    /**
     * One multipart post to SAVE_COLLECTION_URL: jsonString as a text part and, when a path is
     * given, that file under "image[]". Each instance runs once; the next post is started from
     * onPostExecute through updateMultyImagesToServer, so posts go out one after another, never in
     * parallel.
     */
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        public String sFilePath = null;

        /**
         * Starts a new chain: setting iMode to 0 means no collection_id is added and the reply's
         * id will be stored.
         */
        public AddCustomerAsync(int iMode) {
            sFilePath = null;
            CustomerDetailsFragment.this.iMode = iMode;
        }

        /**
         * A photo or file-less post inside a running chain; iMode is left as the first reply set
         * it.
         */
        public AddCustomerAsync(String sFilePath) {
            this.sFilePath = sFilePath;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("totalimg img: "+totalimg);
            System.out.println("COUNT img: "+count);
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());

            // When photos are queued, the first dialog shows the plain wait text and each later
            // one shows the image text with "i/total", where i is imgupload before it is
            // incremented.
            if(totalimg>0) {
                if (imgupload == 0) {
                    progressDialog.setMessage(getString(R.string.wait_progress));
                    imgupload++;
                } else {
                    progressDialog.setMessage(getString(R.string.wait_progress_image) + imgupload + "/" + totalimg);
                    imgupload++;
                }
            }else {
                progressDialog.setMessage(getString(R.string.wait_progress));
            }

            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            // Returning false leaves key handling to the dialog, which setCancelable(false) keeps
            // from closing on back.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Void... voids) {
            Hashtable<String, String> params = new Hashtable<>();

            // After the first reply, collection_id is put into the stored JSON; put replaces an
            // existing key, so repeated posts do not add duplicates. If parsing fails the
            // exception is swallowed and jsonString is posted unchanged.
            if(iMode!=0){
                try {


                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("collection_id", sColection_id);




                    jsonString = jsonObject.toString();
                }catch (Exception e1) {}
            }

            params.put("jsonString", jsonString);

            Hashtable<String, File> fileParams;
            fileParams = null;

            // A null path, or one of length 0 or 1, sends no file part; this is how the empty-path
            // post goes out as text only.
            if (sFilePath != null && sFilePath.length() > 1) {
                fileParams = new Hashtable<>();
                fileParams.put("image[]", new File(sFilePath));
            }

            System.out.println("fileParams: "+fileParams);
            // Util.post runs on the background thread; a null response is handed to onPostExecute,
            // which treats it as failure.
            String response = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL, params, fileParams);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error = jsonObject.getInt("error");

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed first, so every outcome, success or failure, removes it.
            progressDialog.dismiss();

            // A null response ends the chain with the failure toast, and the remaining photos are
            // not sent.
            if (result != null) {
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(result);

                    // getInt throws when error is missing or not a number, which the catch below
                    // turns into the failure toast.
                    int error = jsonObject.getInt("error");

                    // Only error 0 continues the chain. Any other code shows a toast and stops,
                    // leaving count where it was; so does an unparsable response.
                    if (error == 0) {

                        // Only the first successful reply stores the id and moves iMode to 1;
                        // later replies just continue the chain.
                        if(iMode == 0) {
                            System.out.println("result collection_id:" + jsonObject);

                            sColection_id = jsonObject.optString("collection_id");
                            iMode++;
                        }

                        updateMultyImagesToServer();

                        System.out.println("COUNT: "+count);

                    } else  {

                        Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created with Handler's no-argument constructor in onCreateView, so it runs on the main
     * thread's Looper. msg.obj is an Object[] of the new checked array, the selected positions
     * (only their count is logged) and the joined text, which may be null. Non-null text is shown
     * in the matching display field; null hides it and keeps validation failing for that question.
     */
    public class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Object[] responseObject;
            ArrayList<Integer> selectedPositions;




            System.out.println("arg1: "+ msg.arg1);

            // Only four flags have a case; a message with FLAG_SELECT_VERIFIEDFROM or
            // FLAG_SELECT_EXTERIOR in arg1 changes nothing.
            switch (msg.arg1) {

                case FLAG_SELECT_EARNINGMEMBER:
                    responseObject = (Object[]) msg.obj;
                    // Keeping the returned array means reopening the dialog shows these picks as
                    // checked.
                    selectedEarningMembers = (boolean[]) responseObject[0];
                    selectedPositions = (ArrayList<Integer>) responseObject[1];

                    Log.d("MTK", "" + selectedPositions.size());

                    earningMembersValue = (String) responseObject[2];
                    System.out.println("verifiedFromsValue: "+earningMembersValue);
                    if (earningMembersValue != null) {
                        ((EditText) view.findViewById(R.id.DisplayEarningMember)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayEarningMember).text(earningMembersValue);
                    } else {
                        ((EditText) view.findViewById(R.id.DisplayEarningMember)).setVisibility(View.GONE);
                    }

                    break;

                case FLAG_SELECT_ASSETRESIDENCE:
                    responseObject = (Object[]) msg.obj;
                    // The asset answer feeds isValidatedDoorLocke, which fails while
                    // assetResidenceValue is null.
                    selectedAssetResidence = (boolean[]) responseObject[0];
                    selectedPositions = (ArrayList<Integer>) responseObject[1];

                    Log.d("MTK", "" + selectedPositions.size());

                    assetResidenceValue = (String) responseObject[2];
                    if (assetResidenceValue != null) {
                        ((EditText) view.findViewById(R.id.DisplayAssetResidencer)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayAssetResidencer).text(assetResidenceValue);
                    } else {
                        ((EditText) view.findViewById(R.id.DisplayAssetResidencer)).setVisibility(View.GONE);
                    }

                    break;

                case FLAG_SELECT_INTERIOR:
                    responseObject = (Object[]) msg.obj;
                    // The interior answer is also required by isValidatedDoorLocke and fails
                    // validation while null.
                    selectedInteriors = (boolean[]) responseObject[0];
                    selectedPositions = (ArrayList<Integer>) responseObject[1];

                    Log.d("MTK", "" + selectedPositions.size());

                    interiorValue = (String) responseObject[2];
                    if (interiorValue != null) {
                        ((EditText) view.findViewById(R.id.DisplayInterior)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayInterior).text(interiorValue);
                    } else {
                        ((EditText) view.findViewById(R.id.DisplayInterior)).setVisibility(View.GONE);
                    }

                    break;

                case FLAG_SELECT_NAMEBOARDSEEN:
                    responseObject = (Object[]) msg.obj;
                    // The name-board answer is required by isValidatedDoorColor, so clearing it
                    // here makes the next submit fail that check.
                    selectedNameBoardSeen = (boolean[]) responseObject[0];
                    selectedPositions = (ArrayList<Integer>) responseObject[1];

                    Log.d("MTK", "" + selectedPositions.size());

                    nameBoardSeenValue = (String) responseObject[2];
                    if (nameBoardSeenValue != null) {
                        ((EditText) view.findViewById(R.id.DisplayNameBoardSeen)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayNameBoardSeen).text(nameBoardSeenValue);
                    } else {
                        ((EditText) view.findViewById(R.id.DisplayNameBoardSeen)).setVisibility(View.GONE);
                    }

                    break;

            }

        }
    }

}

/*
 * Runs an office field-verification form for one customer row and submits it to the server, or to
 * the local database when offline. onCreateView starts the open-call count request, inflates the
 * form and calls reloadNormal, which wires every spinner, both multi-select pickers and the photo
 * picker. Submit passes the call-state gate, then isValidated, then saveCollectionData, which
 * builds a CollectionData3 from the stored selections and the text fields. Online,
 * AddCustomerAsync posts the record and then one image per request, each post started from the
 * previous response through updateMultyImagesToServer. Static fields carry the open-call state,
 * the JSON payload and the upload flags between these steps.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.alvivex.BucketCustomerTask;
import com.alvivex.CollectionData;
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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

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

public class OfficeDetailsFragment extends Fragment {

    /**
     * Receives the results of the multi-select dialogs. It is created in onCreateView before
     * reloadNormal hands it to those dialogs, so it is bound to the thread that runs onCreateView.
     */
    UIHandler uiHandler;
    /**
     * Root of the inflated form. Every findViewById in the listeners, the validators and
     * saveCollectionData goes through this field, so it must be assigned before reloadNormal runs
     * and must not be replaced while those listeners are live.
     */
    View view;
    /**
     * AQuery wrapper over the root view, used for the photo view, the grid, the picker buttons and
     * the multi-select display fields.
     */
    AQuery aq;
    private ImageView imageView;
    private Spinner customerSpinner;
    private String customerSpinnerValue;
    private String codeSpinnerValue;
    /**
     * onCreateView sets this to "customer". In that mode the customer spinner and its label are
     * hidden, and saveCollectionData uses the row passed in the arguments instead of looking one
     * up by spinner position.
     */
    private String mode;
    /**
     * Each ...SpinnerValue field holds the trimmed display text last chosen in its spinner, and
     * "Select" is the not-chosen placeholder. isValidated rejects "Select" only where a field is
     * required for the current branch, and saveCollectionData turns any "Select" left over into a
     * single space before storing it.
     */
    private String addflagSpinnerValue;
    private String doorlockSpinnerValue;
    private String activitysightedSpinnerValue;
    private String relationapplicantSpinnerValue;
    private String premisesownershipSpinnerValue;
    private String noYrsCurrentBusinessSpinnerValue;
    private String noYrsTotalBusinessSpinnerValue;
    private String branchesSpinnerValue;
    private String companyPremisesSpinnerValue;
    private String typecompanySpinnerValue;
    private String companyPayrollSpinnerValue;
    private String yearsInCompanySpinnerValue;
    private String yearOfExperienceSpinnerValue;
    private String qualificationSpinnerValue;
    private String natureOfBusinessSpinnerValue;
    private String employeessightedSpinnerValue;
    private String areaofficeSpinnerValue;
    private String interiorSpinnerValue;
    private String doorColorSpinnerValue;
    private String locateofficeSpinnerValue;
    private String typeofficeSpinnerValue;
    private String localitySpinnerValue;
    private String buildingColorSpinnerValue;
    private String applicantdetailsconfirmedSpinnerValue;
    private String reasonlocateSpinnerValue;
    private String employmentSpinnerValue;
    private String exteriorSpinnerValue;
    private String officeconstructionSpinnerValue;
    private String officetypeSpinnerValue;
    private String outsidebuildingSpinnerValue;
    private ArrayAdapter<String> adapter;
    /**
     * Spinner labels in the same order as SelderelApplication.getCustomerList(), so a spinner
     * position is also an index into that list. selectedCustomerIndex relies on this match.
     */
    private ArrayList<String> listOfCustomers;
    private int bucketValue;
    private String custName;
    private Button button;
    private GPSTracker mGPS;
    private int depositSelectedIndex;
    private String varification;
    /**
     * Last position picked in the customer spinner. saveCollectionData reads it only when mode is
     * not "customer".
     */
    private int selectedCustomerIndex;
    private int selectedItemIndex;
    /**
     * Set by saveCollectionData once validation passes, before either the online or the offline
     * path runs.
     */
    private boolean isCollectionSaved;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout.LayoutParams cl = null;
    private ConstraintSet mConstraintSet1 = new ConstraintSet();

    /**
     * Set to true after an offline record has been written and the draft key in shared preferences
     * has been cleared.
     */
    public boolean isDraft = false;
    public int index;

    private String sSelectString;
    private JSONObject jsonObj = null;
    /**
     * The customer row as a list of strings, taken from the "customer" argument. Index 0 is the
     * id, 1 the application id and 2 the name, 3 to 20 feed createCustomerObject, and 31 to 33
     * give the user id, first name and last name.
     */
    private ArrayList<String> customer;
    private ArrayList<String> selectedCustomer;
    /**
     * Position of this row in SelderelApplication.getCustomerList(). The offline path uses it to
     * remove the row from that shared list.
     */
    private int customerIndex;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title each time the view is created, so returning to this form
        // restores the heading.
        getActivity().setTitle(getString(R.string.office_verification));
        // Empties the shared list of picked image paths, so the upload count for this form starts
        // from images picked on this screen only.
        if (PickImageByCameraOrGallery.sFilePaths != null) {
            PickImageByCameraOrGallery.sFilePaths.clear();
        }
    }
    /**
     * Number of open calls reported by the server. It is 0 until the first response parses.
     * Because it is static, it keeps the last parsed value across fragment instances, and the
     * submit button reads it to decide whether a save may go ahead.
     */
    public static int sCount;
    public static String openCustName;
    public static String sCallStatus;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        /** count open call*/
        HashMap<String, String> mHashMapParams = new HashMap<String, String>();
        // The only request parameter is the session token, sent as a text part of a multipart
        // body.
        mHashMapParams.put("token", SelderelApplication.token);
        // Runs in the background, and sCount and openCustName change only when it returns. A
        // submit tapped before the response arrives sees the values from an earlier response, or 0
        // and null.
        new OpenCallCountTask(mHashMapParams, true).execute(Constants.COUNTOPENCALL_URL);

        view = inflater.inflate(R.layout.fragment_office_layout, container, false);
        uiHandler = new UIHandler();
        mode = "customer";
        aq = new AQuery(view);
        // Without arguments, customer and varification stay null and customerIndex stays 0. A
        // non-empty row is then never available to the save path.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            customer = bundle.getStringArrayList("customer");
            varification = bundle.getString("varification");
            customerIndex = bundle.getInt("customerIndex");
        }
        // The EditText has to be found before batteryLevel() registers its receiver, because the
        // receiver writes the reading straight into this field.
        batteryLevel = (EditText) view.findViewById(R.id.battery_level);
        batteryLevel();
        // The visit time shown on screen is set once, when the form opens. saveCollectionData
        // stores a fresh timestamp of its own rather than reading this field.
        EditText editText = (EditText) view.findViewById(R.id.DateTimeVisitText);
        if(editText != null) {
            editText.setText(Util.getCurrentDateAndTime());
        }
        // The bucket the list was downloaded for, so customerIndex still points at this row.
        bucketValue = SelderelApplication.bucketValue;
        // reloadNormal needs view, aq, uiHandler and mode to be set already, because it builds
        // listeners and the image picker on top of them.
        reloadNormal();
        // Requests the customer list for the current bucket type and bucket number, which is
        // passed as a decimal string such as "3".
        BucketCustomerTask bucketTask = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, "" + bucketValue);
        bucketTask.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object msg) {
                // The list is rebuilt from scratch on every callback, so an earlier result does
                // not leave stale labels behind.
                listOfCustomers = new ArrayList<String>();
                for (ArrayList<String> customer : SelderelApplication.getCustomerList()) {
                    if (customer.size() > 0) {
                        // A row such as ["17", "APP42", "Name", ...] gives the label "APP42 |
                        // Name". An empty row adds the previous row's label again, or null if it
                        // comes first, so positions still line up with the shared list.
                        custName = customer.get(1) + " | " + customer.get(2);
                    }
                    listOfCustomers.add(custName);
                }
                // Replaces the null adapter that reloadNormal set on the spinner before the list
                // was available.
                adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listOfCustomers);
                customerSpinner.setAdapter(adapter);
            }
        });
        bucketTask.execute();
        return view;
    }

    public int iMode;
    private EditText batteryLevel;
    /**
     * Registers a receiver for ACTION_BATTERY_CHANGED. Because that broadcast is sticky, the
     * receiver is normally called at once with the current battery state and does not wait for a
     * change.
     */
    public void batteryLevel() {
        BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first delivery, so each call to batteryLevel() writes a
                // single reading and then stops listening.
                context.unregisterReceiver(this);

                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int level = -1;
                if (rawlevel >= 0 && scale > 0) {
                    // Percentage with integer division. For example, level 45 with scale 50 gives
                    // 90, and level 2 with scale 3 gives 66.
                    level = (rawlevel * 100) / scale;
                    System.out.println("batteryLevel fn: " + level);
                }
                // If either extra is missing or the scale is 0, level stays -1 and the field shows
                // "-1%". That text is what saveCollectionData stores.
                batteryLevel.setText(String.valueOf(level)+"%");
            }
        };

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryLevelReceiver, batteryLevelFilter);
        System.out.println("Battery Level 2:"+batteryLevel);
    }
    /**
     * Created in reloadNormal. It handles both starting the camera or gallery pick and the
     * activity result that comes back.
     */
    PickImageByCameraOrGallery PickImageByCameraOrGalleryObj;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the picker together with the single photo view and the grid. The
        // picker decides whether the request code belongs to it, and it sets the tag on the photo
        // view that saveCollectionData later reads as the image path.
        PickImageByCameraOrGalleryObj.onActivityResult(
                requestCode,
                resultCode,
                data,
                aq.id(R.id.imageViewPhoto).getImageView(),
                aq.id(R.id.gridview).getGridView()
        );
    }

    private void displayAlert(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isCollectionSaved) {
                    Fragment fragment = new BucketFragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Validates first and leaves the form untouched if any check fails. After that, every path
     * builds the record the same way, and only the final step differs: a server upload chain when
     * online, or a database insert when offline.
     */
    private void saveCollectionData() {

        if(!isValidated()) {
            return;
        }

        // A placeholder is kept out of the stored record by blanking it. nameBoardSeenValue is
        // compared here too, but null, which is what an unused picker leaves, passes through as
        // null. itemsOfficeValue is not normalised at all.
        if ("Select".equals(addflagSpinnerValue)) {
            addflagSpinnerValue = " ";
        }
        if ("Select".equals(doorlockSpinnerValue)) {
            doorlockSpinnerValue = " ";
        }
        if ("Select".equals(activitysightedSpinnerValue)) {
            activitysightedSpinnerValue = " ";
        }
        if ("Select".equals(relationapplicantSpinnerValue)) {
            relationapplicantSpinnerValue = " ";
        }
        if ("Select".equals(premisesownershipSpinnerValue)) {
            premisesownershipSpinnerValue = " ";
        }
        if ("Select".equals(noYrsCurrentBusinessSpinnerValue)) {
            noYrsCurrentBusinessSpinnerValue = " ";
        }
        if ("Select".equals(noYrsTotalBusinessSpinnerValue)) {
            noYrsTotalBusinessSpinnerValue = " ";
        }
        if ("Select".equals(branchesSpinnerValue)) {
            branchesSpinnerValue = " ";
        }
        if ("Select".equals(companyPremisesSpinnerValue)) {
            companyPremisesSpinnerValue = " ";
        }
        if ("Select".equals(typecompanySpinnerValue)) {
            typecompanySpinnerValue = " ";
        }
        if ("Select".equals(companyPayrollSpinnerValue)) {
            companyPayrollSpinnerValue = " ";
        }
        if ("Select".equals(yearsInCompanySpinnerValue)) {
            yearsInCompanySpinnerValue = " ";
        }
        if ("Select".equals(yearOfExperienceSpinnerValue)) {
            yearOfExperienceSpinnerValue = " ";
        }
        if ("Select".equals(qualificationSpinnerValue)) {
            qualificationSpinnerValue = " ";
        }
        if ("Select".equals(natureOfBusinessSpinnerValue)) {
            natureOfBusinessSpinnerValue = " ";
        }
        if ("Select".equals(employeessightedSpinnerValue)) {
            employeessightedSpinnerValue = " ";
        }
        if ("Select".equals(areaofficeSpinnerValue)) {
            areaofficeSpinnerValue = " ";
        }
        if ("Select".equals(interiorSpinnerValue)) {
            interiorSpinnerValue = " ";
        }
        if ("Select".equals(doorColorSpinnerValue)) {
            doorColorSpinnerValue = " ";
        }
        if ("Select".equals(locateofficeSpinnerValue)) {
            locateofficeSpinnerValue = " ";
        }
        if ("Select".equals(typeofficeSpinnerValue)) {
            typeofficeSpinnerValue = " ";
        }
        if ("Select".equals(localitySpinnerValue)) {
            localitySpinnerValue = " ";
        }
        if ("Select".equals(buildingColorSpinnerValue)) {
            buildingColorSpinnerValue = " ";
        }
        if ("Select".equals(applicantdetailsconfirmedSpinnerValue)) {
            applicantdetailsconfirmedSpinnerValue = " ";
        }
        if ("Select".equals(nameBoardSeenValue)) {
            nameBoardSeenValue = " ";
        }
        if ("Select".equals(reasonlocateSpinnerValue)) {
            reasonlocateSpinnerValue = " ";
        }

        // Set once validation has passed and before either path runs. An offline insert that fails
        // afterwards does not reset it.
        isCollectionSaved = true;
        // In "customer" mode, which onCreateView sets, the row stays the one from the arguments.
        // Otherwise the row is taken from the shared list at the spinner position.
        if (!"customer".equals(mode)) {
            customer = SelderelApplication.getCustomerList().get(selectedCustomerIndex);
        }
        CollectionData collection = new CollectionData();
        CollectionData3 collection3 = new CollectionData3();
        collection3.setVarification(varification);
        collection3.setAddress_confirm(addflagSpinnerValue);
        collection3.setDoor_lock(doorlockSpinnerValue);
        collection3.setO_business_activity(activitysightedSpinnerValue);
        // Text fields are stored exactly as typed, untrimmed. An empty string is allowed unless
        // the validator for the current branch required that field.
        collection3.setPerson_met(((EditText) view.findViewById(R.id.PersonMetText)).getText().toString());
        collection3.setRelation(relationapplicantSpinnerValue);
        collection3.setOther_relation(((EditText) view.findViewById(R.id.OtherRelationText)).getText().toString());
        collection3.setO_premises_ownership(premisesownershipSpinnerValue);
        collection3.setO_no_yrs_current_business(noYrsCurrentBusinessSpinnerValue);
        collection3.setO_no_yrs_total_business(noYrsTotalBusinessSpinnerValue);
        collection3.setO_turnover(((EditText) view.findViewById(R.id.MonthlyTurnoverText)).getText().toString());
        collection3.setO_no_of_branches(branchesSpinnerValue);
        collection3.setO_company_premises(companyPremisesSpinnerValue);
        collection3.setO_company_premises_other(((EditText) view.findViewById(R.id.companyPremisesOtherText)).getText().toString());
        collection3.setO_company_premises_rent(((EditText) view.findViewById(R.id.companyPremisesRentText)).getText().toString());
        collection3.setO_type_of_company(typecompanySpinnerValue);
        collection3.setO_type_of_company_other(((EditText) view.findViewById(R.id.TypeOfCompanyOtherText)).getText().toString());
        collection3.setO_no_of_partners(((EditText) view.findViewById(R.id.NoOfPartnersText)).getText().toString());
        collection3.setO_no_of_members(((EditText) view.findViewById(R.id.NoOfMembersText)).getText().toString());
        collection3.setO_company_payroll(companyPayrollSpinnerValue);
        collection3.setO_company_payroll_specify(((EditText) view.findViewById(R.id.CompanyPayrollSpecifyText)).getText().toString());
        collection3.setO_yrs_current_company(yearsInCompanySpinnerValue);
        collection3.setO_yrs_of_experience(yearOfExperienceSpinnerValue);
        collection3.setO_designation(((EditText) view.findViewById(R.id.DesignationText)).getText().toString());
        collection3.setO_qualification(qualificationSpinnerValue);
        collection3.setO_nature_of_business(natureOfBusinessSpinnerValue);
        collection3.setO_nature_of_business_other(((EditText) view.findViewById(R.id.natureOfBusinessOtherText)).getText().toString());
        collection3.setO_no_employees(employeessightedSpinnerValue);
        collection3.setO_items_sighted(itemsOfficeValue);
        collection3.setO_area(areaofficeSpinnerValue);
        collection3.setO_interior(interiorSpinnerValue);
        collection3.setO_door_color(doorColorSpinnerValue);
        collection3.setOther_door_color(((EditText) view.findViewById(R.id.OtherDoorColorText)).getText().toString());
        collection3.setO_ease_of_location(locateofficeSpinnerValue);
        collection3.setO_type_of_office(typeofficeSpinnerValue);
        collection3.setO_locality(localitySpinnerValue);
        collection3.setO_building_color(buildingColorSpinnerValue);
        collection3.setO_other_building_color(((EditText) view.findViewById(R.id.OtherBuildingColorText)).getText().toString());
        collection3.setO_building_floor(((EditText) view.findViewById(R.id.BuildingFloorText)).getText().toString());
        collection3.setO_neighbour_name(((EditText) view.findViewById(R.id.NamePersonText)).getText().toString());
        collection3.setO_details_confirmed(applicantdetailsconfirmedSpinnerValue);
        collection3.setO_negative_feedback(((EditText) view.findViewById(R.id.NegativeFeedbackText)).getText().toString());
        collection3.setO_tpc_roomno(((EditText) view.findViewById(R.id.TpcRoomNoText)).getText().toString());
        collection3.setO_tpc_details(((EditText) view.findViewById(R.id.TpcDetailsText)).getText().toString());
        collection3.setO_nameboard_seen(nameBoardSeenValue);
        collection3.setO_nameboard_remark(((EditText) view.findViewById(R.id.RemarksOnNameBoardText)).getText().toString());
        collection3.setLandmark(((EditText) view.findViewById(R.id.LandmarkText)).getText().toString());
        collection3.setUnable_to_locate(reasonlocateSpinnerValue);
        collection3.setExecutive_remark(((EditText) view.findViewById(R.id.FieldRemarkText)).getText().toString());
        // Stores the text shown on screen, for example "90%", not a number. Before the receiver
        // has run, the field holds whatever text the layout gave it.
        EditText editbatteryLevel = (EditText) view.findViewById(R.id.battery_level);
        collection3.setBattery_level(editbatteryLevel.getText().toString());
        System.out.println("Battery Level:"+editbatteryLevel.getText().toString());
        // A null or empty row gives empty ids here. A non-empty row must have at least 34 entries,
        // because index 33 is read below.
        collection3.setCustomer_id((customer != null) && !customer.isEmpty() ?customer.get(0):"");
        collection3.setUser_id((customer != null) && !customer.isEmpty() ?customer.get(31):"");
        // Coordinates are copied from the application-wide values as they stand at the moment of
        // saving. Nothing in this method refreshes them.
        collection3.setLatitude(SelderelApplication.latitude);
        collection3.setLongitude(SelderelApplication.longitude);
        collection3.setDate_of_visit(Util.getCurrentDateAndTime());
        collection3.setToken(SelderelApplication.token);
        User user = new User();
        user.setId((customer != null) && !customer.isEmpty() ?customer.get(31):"");
        user.setFirst_name((customer != null) && !customer.isEmpty() ?customer.get(32):"");
        user.setLast_name((customer != null) && !customer.isEmpty() ?customer.get(33):"");
        Customer customer1 = new Customer();
        customer1.setId((customer != null) && !customer.isEmpty() ?customer.get(0):"");
        customer1.setCustomer_name((customer != null) && !customer.isEmpty() ?customer.get(2):"");
        customer1.setApplication_id((customer != null) && !customer.isEmpty() ?customer.get(1):"");

        // The online path serialises only collection3 into jsonString. The record goes out with
        // the first post, and any images follow one per request.
        if (SelderelApplication.isOnline(getActivity())) {
            Gson gson = new Gson();
            HashMap<String,Object> map = new HashMap<String, Object>();
            map.put("Collection", collection);
            map.put("User", user);
            map.put("Customer", createCustomerObject());
            List<HashMap<String,Object>> listOfMaps = new LinkedList<>();
            listOfMaps.add(map);
            HashMap<String,Object> dataMap = new HashMap<String, Object>();
            dataMap.put("error", 0);
            dataMap.put("data", listOfMaps);
            // jsonString is static, so AddCustomerAsync reads this same text later, and after the
            // first response it rewrites it with "collection_id" added.
            jsonString = gson.toJson(collection3);
            selectedImagePath = null;
            // The photo view's tag holds the path set by the picker. With no tag,
            // selectedImagePath stays null.
            if(aq.id(R.id.imageViewPhoto).getImageView().getTag()!= null) {
                selectedImagePath = aq.id(R.id.imageViewPhoto).getImageView().getTag().toString();
                Log.d("MTK", "user selected image path:" + selectedImagePath);
            }
            System.out.println("PickImageByCameraOrGallery.sFilePaths: "+PickImageByCameraOrGallery.sFilePaths);
            // For example, three picked images give totalimg = count = 3 and nonSelect = false. A
            // null list sets nonSelect = true, which makes the chain send one extra post with no
            // file before it finishes.
            if(PickImageByCameraOrGallery.sFilePaths != null) {
                totalimg = PickImageByCameraOrGallery.sFilePaths.size();
                count = totalimg;
                nonSelect = false;
            } else {
                nonSelect = true;
            }
            // Mode 0 marks the first post of the chain. It carries the record without a
            // collection_id and without a file, and its response supplies the collection_id for
            // the posts that follow.
            new AddCustomerAsync(0).execute();
        } else {
            System.out.println("customerIndex:"+customerIndex);
            if("Yes".equals(addflagSpinnerValue)) {
                customer.set(34,"solved");
            } else {
                customer.set(36,"1");
            }
            if(customer.get(23).equals("solved") || customer.get(35).equals("1")) {
                SelderelApplication.getCustomerList().remove(customerIndex);
            }
            // The row's id, taken from index 0, is handed to the insert together with the flag
            // "1", alongside the record.
            customer_json = customer.get(0);
            // The local id is the current time as HHmmss with leading zeros removed. 09:30:15
            // gives "93015", 00:15:00 gives "1500", and midnight gives "0", because the lookahead
            // keeps the last zero.
            collection3.setId(new SimpleDateFormat("HHmmss").format(new Date()).replaceFirst("^0+(?!$)", ""));
            collection3.setCreated(Util.getCurrentDateAndTime());
            // The database is opened and closed around this single insert, so no handle stays open
            // after the method returns.
            Y3QueryDataSource db = new Y3QueryDataSource(getActivity());
            db.open();
            // A failed insert is reported and keeps the screen, so nothing unsaved shows as saved.
            long saved = db.addCollectionData(collection3, "1", customer_json);
            db.close();
            if (saved == -1) {
                Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            showSaveDialog();
            SharedPreferences.Editor editor;
            // Writes null under "cvdraftJsonString" in the "BGGeoCollector" preferences. commit()
            // writes synchronously, before isDraft is set.
            editor = getActivity().getSharedPreferences("BGGeoCollector", Context.MODE_PRIVATE).edit();
            editor.putString("cvdraftJsonString", null);
            editor.commit();
            isDraft = true;
        }
    }

    /**
     * The dialog cannot be cancelled, so tapping OK is the only way to leave it, and that always
     * navigates away from this form.
     */
    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.data_added_successfully)).setCancelable(false).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().remove(new OfficeDetailsFragment()).commit();
                // Each popBackStack call is asynchronous and pops one entry once the queued
                // transactions run.
                fragmentManager.popBackStack();

                fragmentManager.beginTransaction().remove(new CutomerFirstFragment()).commit();
                fragmentManager.popBackStack();

                // A new CustomerListFragment with an empty argument bundle replaces whatever is in
                // content_frame, and is itself pushed on the back stack.
                Fragment fragment = new CustomerListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs the checks in order and stops at the first one that fails, showing its toast and
     * returning false. Address "Yes" leads into the door-lock checks and exterior checks. Any
     * other address value requires only the reason the office could not be located.
     */
    private boolean isValidated() {
        if("Select".equals(addflagSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_AddressConfirmFlag),Toast.LENGTH_LONG).show();
            return false;
        }
        if("Yes".equals(addflagSpinnerValue)) {

                // When the address is confirmed, a door-lock value is always required.
                if ("Select".equals(doorlockSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_DoorLock),Toast.LENGTH_LONG).show();
                    return false;
                }
                // Only "No" adds the occupant and activity checks. "Yes", "Entry Restricted" and
                // any other value go straight to the exterior checks below.
                if("No".equals(doorlockSpinnerValue)) {
                    if (!isValidatedDoorLocke()) {
                        return false;
                    }
                }
                // These exterior checks run for every door-lock value. After the "No" branch they
                // repeat checks that isValidatedDoorLocke has already passed, so they cannot fail
                // at that point.
                if ("Select".equals(doorColorSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_DoorColor),Toast.LENGTH_LONG).show();
                    return false;
                }
                if ("Select".equals(locateofficeSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_EaseofLocateAddress),Toast.LENGTH_LONG).show();
                    return false;
                }
                if ("Select".equals(typeofficeSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_TypeOfOffice),Toast.LENGTH_LONG).show();
                    return false;
                }
                if ("Select".equals(localitySpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_LocationOfOffice),Toast.LENGTH_LONG).show();
                    return false;
                }
                if ("Select".equals(buildingColorSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_BuildingColor),Toast.LENGTH_LONG).show();
                    return false;
                }
                if (((EditText) view.findViewById(R.id.BuildingFloorText)).getText().toString().length() <= 0) {
                    Toast.makeText(getContext(),getString(R.string.vali_BuildingFloors),Toast.LENGTH_LONG).show();
                    return false;
                }
                if (((EditText) view.findViewById(R.id.NamePersonText)).getText().toString().length() <= 0) {
                    Toast.makeText(getContext(),getString(R.string.vali_NameofPerson),Toast.LENGTH_LONG).show();
                    return false;
                }
                if ("Select".equals(applicantdetailsconfirmedSpinnerValue)) {
                    Toast.makeText(getContext(),getString(R.string.vali_ApplicantDetailsConfirmed),Toast.LENGTH_LONG).show();
                    return false;
                }
            // The name-board value is set only by the multi-select handler, so it stays null until
            // the user confirms that dialog with a non-null result.
            if (nameBoardSeenValue == null) {
                Toast.makeText(getContext(),getString(R.string.vali_NameBoardSeen),Toast.LENGTH_LONG).show();
                return false;
            }

        } else {
            // Reached for "No" and for any value other than "Yes" and "Select", since "Select" was
            // rejected first.
            if ("Select".equals(reasonlocateSpinnerValue)) {
                Toast.makeText(getContext(),getString(R.string.vali_UnabeltoLocate),Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Checks for an unlocked office. Activity sighted comes first, then the business details when
     * activity is "Yes", then the person met, relation, items, area and interior, and then the
     * exterior checks.
     */
    private boolean isValidatedDoorLocke() {
        if ("Select".equals(activitysightedSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_activitySighted),Toast.LENGTH_LONG).show();
            return false;
        }
        // Only "Yes" requires the ownership and business checks. "No" and other values skip them.
        if("Yes".equals(activitysightedSpinnerValue)) {
            if (!isValidatedActivitySeen())
                return false;
        }
        if (((EditText) view.findViewById(R.id.PersonMetText)).getText().toString().length() <= 0) {
            Toast.makeText(getContext(),getString(R.string.vali_PersonMet),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(relationapplicantSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_RealtionwithApplicant),Toast.LENGTH_LONG).show();
            return false;
        }
        // Null until the items multi-select returns a non-null string, and a null result from that
        // dialog also leaves it null.
        if (itemsOfficeValue == null) {
            Toast.makeText(getContext(),getString(R.string.vali_ItemSightedOffice),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(areaofficeSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_AreaOffice),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(interiorSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_Interior),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(doorColorSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_DoorColor),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(locateofficeSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_EaseofLocateAddress),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(typeofficeSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_TypeOfOffice),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(localitySpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_LocationOfOffice),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(buildingColorSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_BuildingColor),Toast.LENGTH_LONG).show();
            return false;
        }
        if (((EditText) view.findViewById(R.id.BuildingFloorText)).getText().toString().length() <= 0) {
            Toast.makeText(getContext(),getString(R.string.vali_BuildingFloors),Toast.LENGTH_LONG).show();
            return false;
        }
        if (((EditText) view.findViewById(R.id.NamePersonText)).getText().toString().length() <= 0) {
            Toast.makeText(getContext(),getString(R.string.vali_NameofPerson),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(applicantdetailsconfirmedSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_ApplicantDetailsConfirmed),Toast.LENGTH_LONG).show();
            return false;
        }
        if (nameBoardSeenValue == null) {
            Toast.makeText(getContext(),getString(R.string.vali_NameBoardSeen),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Ownership is required first. The branch it picks decides which group of business checks
     * runs, and qualification, nature of business and employees sighted are required in both
     * branches.
     */
    private boolean isValidatedActivitySeen() {
        if ("Select".equals(premisesownershipSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_companyOwnership),Toast.LENGTH_LONG).show();
            return false;
        }
        // "Owned" runs the business-owner checks. Any other value, including "Working", runs the
        // employee checks, since "Select" has already been rejected.
        if("Owned".equals(premisesownershipSpinnerValue)) {
            if (!isValidatedComOwnershipOwned())
                return false;
        } else {
            if (!isValidatedComOwnershipWorking())
                return false;
        }
        if ("Select".equals(qualificationSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_qualification),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(natureOfBusinessSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_natureOfBusiness),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(employeessightedSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_employessSighted),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Owner checks: years in current and total business, a non-empty turnover, branches, premises
     * and company type. Each failure shows its own toast.
     */
    private boolean isValidatedComOwnershipOwned() {
        if ("Select".equals(noYrsCurrentBusinessSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_NoYearsCurrentBusiness),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(noYrsTotalBusinessSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_NoYearsTotalBusiness),Toast.LENGTH_LONG).show();
            return false;
        }
        if (((EditText) view.findViewById(R.id.MonthlyTurnoverText)).getText().toString().length() <= 0) {
            Toast.makeText(getContext(),getString(R.string.vali_TurnOverInCr),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(branchesSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_noOfBranches),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(companyPremisesSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_CompanyPremises),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(typecompanySpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_TypeBusiness),Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Employee checks: payroll, years in company, years of experience and a non-empty designation.
     */
    private boolean isValidatedComOwnershipWorking() {
        if ("Select".equals(companyPayrollSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_Payroll),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(yearsInCompanySpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_yrInCompany),Toast.LENGTH_LONG).show();
            return false;
        }
        if ("Select".equals(yearOfExperienceSpinnerValue)) {
            Toast.makeText(getContext(),getString(R.string.vali_yrOfExperience),Toast.LENGTH_LONG).show();
            return false;
        }
        if (((EditText) view.findViewById(R.id.DesignationText)).getText().toString().length() <= 0) {
            Toast.makeText(getContext(),getString(R.string.vali_designation),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Copies row indices 1 to 20 into a Customer in fixed order, for example index 5 to the
     * residence address and index 20 to the branch. The row must have at least 21 entries, or get
     * throws IndexOutOfBoundsException.
     */
    private Customer createCustomerObject() {
        Customer customer1 = new Customer();
        if(selectedCustomer == null) {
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
     * Wires the submit button, the customer spinner, every option spinner with its section
     * toggling, the two multi-select pickers and the photo button. It runs once per view
     * inflation, so the listeners are bound to that view.
     */
    private void reloadNormal() {
        Button button = (Button) view.findViewById(R.id.btn_submit);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no open call, only "Call End" blocks the save. With an open call, only
                    // "Call Start" blocks it, and the toast then names openCustName. Every other
                    // value, null included, goes on to saveCollectionData.
                    if(sCount == 0) {
                        if("Call End".equals(codeSpinnerValue)) {
                            Toast.makeText(getActivity(), getString(R.string.pls_start_call_first), Toast.LENGTH_LONG).show();
                        }else {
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
        // adapter is still null at this point. The bucket task's onFinished installs the real list
        // once it arrives.
        customerSpinner = (Spinner) view.findViewById(R.id.customerSpinner);
        customerSpinner.setAdapter(adapter);
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records both the position, used as an index into the shared list, and the
                // displayed label.
                String s = ((TextView) view).getText().toString().trim();
                selectedCustomerIndex = position;
                customerSpinnerValue = s;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The address-confirmed choice decides which of the two form halves is visible, and
        // validation follows the same split.
        Spinner addflagSpinner = (Spinner) view.findViewById(R.id.addflagSpinner);
        ArrayAdapter<CharSequence> addflagAdapter = ArrayAdapter.createFromResource(getContext(), R.array.addflag_array, android.R.layout.simple_spinner_item);
        addflagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addflagSpinner.setAdapter(addflagAdapter);
        addflagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String s = ((TextView) view).getText().toString().trim();
                addflagSpinnerValue = s;
                // "Yes" shows both found-address sections and hides the not-found section. Every
                // other value, including the placeholder, does the opposite.
                if ("Yes".equals(s)) {
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundYes1)).setVisibility(View.VISIBLE);
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundYes2)).setVisibility(View.VISIBLE);
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundNo)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundYes1)).setVisibility(View.GONE);
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundYes2)).setVisibility(View.GONE);
                    ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutAddFoundNo)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The door-lock answer decides whether the occupant sections are shown.
        Spinner doorLockSpinner = (Spinner) view.findViewById(R.id.doorLockSpinner);
        ArrayAdapter<CharSequence> doorLockAdapter = ArrayAdapter.createFromResource(getContext(), R.array.Officedoorlock_array, android.R.layout.simple_spinner_item);
        doorLockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doorLockSpinner.setAdapter(doorLockAdapter);
        doorLockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = ((TextView) view).getText().toString().trim();
                doorlockSpinnerValue = s;
                // "Yes" and "Entry Restricted" hide both occupant sections. "No", the placeholder
                // and any other value show them.
                if("Yes".equals(s) || "Entry Restricted".equals(s)) {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutDoorLockYes1)).setVisibility(View.GONE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.GONE);
                }
                else {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutDoorLockYes1)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutDoorLockYes2)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The activity-sighted answer toggles the business-detail sections.
        Spinner activitysightedSpinner = (Spinner) view.findViewById(R.id.activitysightedSpinner);
        ArrayAdapter<CharSequence> activitysightedAdapter = ArrayAdapter.createFromResource(getContext(), R.array.activitysighted_array, android.R.layout.simple_spinner_item);
        activitysightedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activitysightedSpinner.setAdapter(activitysightedAdapter);
        activitysightedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = ((TextView) view).getText().toString().trim();
                activitysightedSpinnerValue = s;
                // "No" hides five business sections but leaves the person-met and relation rows as
                // they were. Every other value shows all seven.
                if("No".equals(s)) {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompany)).setVisibility(View.GONE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfBusiness)).setVisibility(View.GONE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPayroll)).setVisibility(View.GONE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutQualification)).setVisibility(View.GONE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNatureOfBusiness)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.LinearLayoutPersonMet)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutRelation)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompany)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfBusiness)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPayroll)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutQualification)).setVisibility(View.VISIBLE);
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNatureOfBusiness)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Spinner relationApplicantSpinner = (Spinner) view.findViewById(R.id.relationApplicantSpinner);
        ArrayAdapter<CharSequence> relationApplicantAdapter = ArrayAdapter.createFromResource(getContext(), R.array.relationwithapplicantOffice_array, android.R.layout.simple_spinner_item);
        relationApplicantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationApplicantSpinner.setAdapter(relationApplicantAdapter);
        relationApplicantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = ((TextView)view).getText().toString().trim();
                relationapplicantSpinnerValue = s;
                if("Other".equals(s)) {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherRelation)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherRelation)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The ownership answer switches between the owner sections and the payroll section.
        Spinner premisesownershipSpinner = (Spinner) view.findViewById(R.id.premisesownershipSpinner);
        ArrayAdapter<CharSequence> premisesownershipAdapter =  ArrayAdapter.createFromResource(
                getContext(), R.array.companyownership_array, android.R.layout.simple_spinner_item);
        premisesownershipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        premisesownershipSpinner.setAdapter(premisesownershipAdapter);
        premisesownershipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                               @Override
                                                               public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                   String s = ((TextView) view).getText().toString().trim();
                                                                   premisesownershipSpinnerValue = s;
                                                                   // "Owned" shows the owner sections and hides
                                                                   // payroll, and "Working" does the reverse. Any other
                                                                   // value, such as the placeholder, leaves visibility
                                                                   // unchanged.
                                                                   if ("Owned".equals(s)) {
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCurrentBusiness)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTotalBusiness)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTurnover)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutBranches)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompanyPremises)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfBusiness)).setVisibility(View.VISIBLE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPayroll)).setVisibility(View.GONE);
                                                                   } else if ("Working".equals(s)) {
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCurrentBusiness)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTotalBusiness)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTurnover)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutBranches)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompanyPremises)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfBusiness)).setVisibility(View.GONE);
                                                                       ((LinearLayout) OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPayroll)).setVisibility(View.VISIBLE);
                                                                   }
                                                               }

                                                               @Override
                                                               public void onNothingSelected(AdapterView<?> adapterView) {

                                                               }
                                                           });

            // The spinners from here on follow the same pattern: the listener stores the trimmed
            // display text. Some of them also toggle a single "Other"-style section.
            Spinner currentBusinessSpinner = (Spinner) view.findViewById(R.id.currentBusinessSpinner);
            ArrayAdapter<CharSequence> currentBusinessAdapter = ArrayAdapter.createFromResource(getContext(), R.array.noofyearworking_array, android.R.layout.simple_spinner_item);
            currentBusinessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currentBusinessSpinner.setAdapter(currentBusinessAdapter);
            currentBusinessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    noYrsCurrentBusinessSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner totalBussinesSpinner = (Spinner) view.findViewById(R.id.totalBussinesSpinner);
            ArrayAdapter<CharSequence> totalBussinesAdapter = ArrayAdapter.createFromResource(getContext(), R.array.noofyearinbusiness_array, android.R.layout.simple_spinner_item);
            totalBussinesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            totalBussinesSpinner.setAdapter(totalBussinesAdapter);
            totalBussinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    noYrsTotalBusinessSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner branchesSpinner = (Spinner) view.findViewById(R.id.branchesSpinner);
            ArrayAdapter<CharSequence> branchesAdapter = ArrayAdapter.createFromResource(getContext(), R.array.noofbranches_array, android.R.layout.simple_spinner_item);
            branchesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            branchesSpinner.setAdapter(branchesAdapter);
            branchesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    branchesSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // "Other" shows the free-text row and "Rented" shows the rent row. Any other value
            // hides both rows, so at most one of them is visible.
            Spinner companyPremisesSpinner = (Spinner) view.findViewById(R.id.companyPremisesSpinner);
            ArrayAdapter<CharSequence> companyPremisesAdapter = ArrayAdapter.createFromResource(getContext(), R.array.companypermises_array, android.R.layout.simple_spinner_item);
            companyPremisesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            companyPremisesSpinner.setAdapter(companyPremisesAdapter);
            companyPremisesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    companyPremisesSpinnerValue = s;
                    if("Other".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesOther)).setVisibility(View.VISIBLE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesRented)).setVisibility(View.GONE);
                    } else if("Rented".equals(s)){
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesOther)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesRented)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesOther)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutPremisesRented)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // "Other" shows the description row, "Partnership" shows the partner count and "Family
            // Business" shows the member count. Any other value hides all three rows.
            Spinner typeOfCompanySpinner = (Spinner) view.findViewById(R.id.typeOfCompanySpinner);
            ArrayAdapter<CharSequence> typeOfCompanyAdapter = ArrayAdapter.createFromResource(getContext(), R.array.typecompany_array, android.R.layout.simple_spinner_item);
            typeOfCompanyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeOfCompanySpinner.setAdapter(typeOfCompanyAdapter);
            typeOfCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    typecompanySpinnerValue = s;
                    if("Other".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfCompnayOther)).setVisibility(View.VISIBLE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfPartners)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfMembers)).setVisibility(View.GONE);
                    } else if("Partnership".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfCompnayOther)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfMembers)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfPartners)).setVisibility(View.VISIBLE);
                    } else if("Family Business".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfCompnayOther)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfPartners)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfMembers)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutTypeOfCompnayOther)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfPartners)).setVisibility(View.GONE);
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNoOfMembers)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner companyPayrollSpinner = (Spinner) view.findViewById(R.id.companyPayrollSpinner);
            ArrayAdapter<CharSequence> companyPayrollAdapter =  ArrayAdapter.createFromResource(getContext(), R.array.payroll_array, android.R.layout.simple_spinner_item);
            companyPayrollAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            companyPayrollSpinner.setAdapter(companyPayrollAdapter);
            companyPayrollSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    companyPayrollSpinnerValue = s;
                    // "No" shows the row for specifying payroll details. Every other value hides
                    // it.
                    if("No".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompanyPayrollSpecify)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutCompanyPayrollSpecify)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner yearsInCompanySpinner = (Spinner) view.findViewById(R.id.yearsInCompanySpinner);
            ArrayAdapter<CharSequence> yearsInCompanyAdapter = ArrayAdapter.createFromResource(getContext(), R.array.yearsincompany_array, android.R.layout.simple_spinner_item);
            yearsInCompanyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearsInCompanySpinner.setAdapter(yearsInCompanyAdapter);
            yearsInCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    yearsInCompanySpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner yearOfExperienceSpinner = (Spinner) view.findViewById(R.id.yearOfExperienceSpinner);
            ArrayAdapter<CharSequence> yearOfExperienceAdapter = ArrayAdapter.createFromResource(getContext(), R.array.totalyearofexperiance_array, android.R.layout.simple_spinner_item);
            yearOfExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearOfExperienceSpinner.setAdapter(yearOfExperienceAdapter);
            yearOfExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    yearOfExperienceSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner qualificationSpinner = (Spinner) view.findViewById(R.id.qualificationSpinner);
                ArrayAdapter<CharSequence> qualificationAdapter = ArrayAdapter.createFromResource(getContext(), R.array.qualification_array, android.R.layout.simple_spinner_item);
                qualificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                qualificationSpinner.setAdapter(qualificationAdapter);
                qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String s = ((TextView) view).getText().toString().trim();
                        qualificationSpinnerValue = s;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            Spinner natureOfBusinessSpinner = (Spinner) view.findViewById(R.id.natureOfBusinessSpinner);
            ArrayAdapter<CharSequence> natureOfBusinessAdapter = ArrayAdapter.createFromResource(getContext(), R.array.businessnature_array, android.R.layout.simple_spinner_item);
            natureOfBusinessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            natureOfBusinessSpinner.setAdapter(natureOfBusinessAdapter);
            natureOfBusinessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    natureOfBusinessSpinnerValue = s;
                    if("Other".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNatureBusinessOther)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutNatureBusinessOther)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner employeessightedSpinner = (Spinner) view.findViewById(R.id.employeessightedSpinner);
            ArrayAdapter<CharSequence> employeessightedAdapter = ArrayAdapter.createFromResource(getContext(), R.array.employeessighted_array, android.R.layout.simple_spinner_item);
            employeessightedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            employeessightedSpinner.setAdapter(employeessightedAdapter);
            employeessightedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    employeessightedSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner areaofficeSpinner = (Spinner) view.findViewById(R.id.areaSpinner);
            ArrayAdapter<CharSequence> areaofficeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.areaoffice_array, android.R.layout.simple_spinner_item);
            areaofficeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            areaofficeSpinner.setAdapter(areaofficeAdapter);
            areaofficeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    areaofficeSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner interiorSpinner = (Spinner) view.findViewById(R.id.interiorSpinner);
            ArrayAdapter<CharSequence> interiorAdapter = ArrayAdapter.createFromResource(getContext(), R.array.interioroffice_array, android.R.layout.simple_spinner_item);
            interiorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            interiorSpinner.setAdapter(interiorAdapter);
            interiorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    interiorSpinnerValue = s;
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
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    doorColorSpinnerValue = s;
                    if("Other".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherDoorColor)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherDoorColor)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner locateaddressSpinner = (Spinner) view.findViewById(R.id.locateaddressSpinner);
            ArrayAdapter<CharSequence> locateaddressAdapter = ArrayAdapter.createFromResource(getContext(), R.array.easetolocate_array, android.R.layout.simple_spinner_item);
            locateaddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            locateaddressSpinner.setAdapter(locateaddressAdapter);
            locateaddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    locateofficeSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner typeofficeSpinner = (Spinner) view.findViewById(R.id.typeofficeSpinner);
            ArrayAdapter<CharSequence> typeofficeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.typeoffice_array, android.R.layout.simple_spinner_item);
            typeofficeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeofficeSpinner.setAdapter(typeofficeAdapter);
            typeofficeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    typeofficeSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner localityofficeSpinner = (Spinner) view.findViewById(R.id.localityofficeSpinner);
            ArrayAdapter<CharSequence> localityofficeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.locality_array, android.R.layout.simple_spinner_item);
            localityofficeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            localityofficeSpinner.setAdapter(localityofficeAdapter);
            localityofficeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    localitySpinnerValue = s;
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
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    buildingColorSpinnerValue = s;
                    if("Other".equals(s)) {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherBuildingColor)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout)OfficeDetailsFragment.this.view.findViewById(R.id.linearLayoutOtherBuildingColor)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Spinner applicantdetailsconfirmedSpinner = (Spinner) view.findViewById(R.id.applicantdetailsconfirmedSpinner);
            ArrayAdapter<CharSequence> applicantdetailsconfirmedAdapter = ArrayAdapter.createFromResource(getContext(), R.array.applicantdetailsconfirmed_array, android.R.layout.simple_spinner_item);
            applicantdetailsconfirmedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            applicantdetailsconfirmedSpinner.setAdapter(applicantdetailsconfirmedAdapter);
            applicantdetailsconfirmedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    applicantdetailsconfirmedSpinnerValue = s;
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
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String s = ((TextView) view).getText().toString().trim();
                    reasonlocateSpinnerValue = s;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The selection flags are sized to the option array and start all false. The dialog
            // receives this array, and the handler replaces the field with the array the dialog
            // sends back, so earlier ticks are shown again when the dialog reopens.
            String[] optionsItemsArray = getResources().getStringArray(R.array.itemsoffice_array);
            if(optionsItemsArray != null && optionsItemsArray.length > 0) {
                selectedItemsOffice = new boolean[optionsItemsArray.length];
            }
            // The option array is read again on each click, so the dialog always lists the current
            // resource values.
            aq.id(R.id.assetseen).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] optionsItemsArray = getResources().getStringArray(R.array.itemsoffice_array);
                    if(optionsItemsArray !=  null && optionsItemsArray.length > 0) {
                        SelderelApplication.getInstance().showMultiSelectionAlertDialog(
                                getActivity(),
                                uiHandler,
                                OfficeDetailsFragment.FLAG_SELECT_ITEMSOFFICE,
                                optionsItemsArray,
                                selectedItemsOffice
                        );
                    }
                }
            });

            // Same flag setup as the items picker. Its result arrives under
            // FLAG_SELECT_NAMEBOARDSEEN and sets nameBoardSeenValue.
            String[] nameBoardSeenArray = getResources().getStringArray(R.array.nameBoardSeen_array);
            if(nameBoardSeenArray != null && nameBoardSeenArray.length > 0) {
                selectedNameBoardSeen = new boolean[nameBoardSeenArray.length];
            }
            aq.id(R.id.selectnameboardseen).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] nameBoardSeenArray = getResources().getStringArray(R.array.nameBoardSeen_array);
                    if(nameBoardSeenArray !=  null && nameBoardSeenArray.length > 0) {
                        SelderelApplication.getInstance().showMultiSelectionAlertDialog(
                                getActivity(),
                                uiHandler,
                                OfficeDetailsFragment.FLAG_SELECT_NAMEBOARDSEEN,
                                nameBoardSeenArray,
                                selectedNameBoardSeen
                        );
                    }
                }
            });

        
        // INVISIBLE keeps the space the spinner and its label take up in the layout, so the views
        // around them do not shift.
        if("customer".equals(mode)) {
            customerSpinner.setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.textViewCustomer)).setVisibility(View.INVISIBLE);
        }
        // Created here so that it exists before any activity result can reach onActivityResult.
        PickImageByCameraOrGalleryObj = new PickImageByCameraOrGallery(OfficeDetailsFragment.this);
        ((Button) view.findViewById(R.id.buttonSelectPhoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PickImageByCameraOrGalleryObj.pickImage();

            }
        });
    }

    /**
     * Values carried in Message.arg1 to tell UIHandler which multi-select sent the result. Each
     * flag updates its own pair of fields and its own display field.
     */
    public static final int FLAG_SELECT_INTERIOR = 201;
    public static final int FLAG_SELECT_ITEMSOFFICE = 202;
    public static final int FLAG_SELECT_NAMEBOARDSEEN = 203;
    /**
     * Handles messages on the looper of the thread that created it. Each flag case stores the
     * dialog's selection flags and its joined text, then shows the text or hides the display
     * field.
     */
    public class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be an Object[] holding a boolean[] at index 0, an
            // ArrayList<Integer> of positions at index 1 and the display String at index 2. Any
            // other shape throws a ClassCastException here.
            switch(msg.arg1) {
                case FLAG_SELECT_INTERIOR : {
                    Object[] objArray = (Object[]) msg.obj;
                    selectedInteriors = (boolean[]) objArray[0];
                    ArrayList<Integer> selectedPositions = (ArrayList<Integer>) objArray[1];
                    interiorValue = (String) objArray[2];
                    Log.d("MTK", "" + selectedPositions.size());
                    // A null string hides the display field, and the validators then treat the
                    // choice as missing.
                    if(interiorValue != null) {
                        ((EditText)view.findViewById(R.id.DisplayInterior)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayInterior).text(interiorValue);
                    } else {
                        ((EditText)view.findViewById(R.id.DisplayInterior)).setVisibility(View.GONE);
                    }
                    break;
                }
                case FLAG_SELECT_ITEMSOFFICE : {
                    Object[] objArray = (Object[]) msg.obj;
                    selectedItemsOffice = (boolean[]) objArray[0];
                    ArrayList<Integer> selectedPositions = (ArrayList<Integer>) objArray[1];
                    itemsOfficeValue = (String) objArray[2];
                    Log.d("MTK", "" + selectedPositions.size());
                    if(itemsOfficeValue != null) {
                        ((EditText)view.findViewById(R.id.DisplayAssetSeen)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayAssetSeen).text(itemsOfficeValue);
                    } else {
                        ((EditText)view.findViewById(R.id.DisplayAssetSeen)).setVisibility(View.GONE);
                    }
                    break;
                }
                case FLAG_SELECT_NAMEBOARDSEEN : {
                    Object[] objArray = (Object[]) msg.obj;
                    selectedNameBoardSeen = (boolean[]) objArray[0];
                    ArrayList<Integer> selectedPositions = (ArrayList<Integer>) objArray[1];
                    nameBoardSeenValue = (String) objArray[2];
                    Log.d("MTK", "" + selectedPositions.size());
                    if(nameBoardSeenValue != null) {
                        ((EditText)view.findViewById(R.id.DisplayNameBoardSeen)).setVisibility(View.VISIBLE);
                        aq.id(R.id.DisplayNameBoardSeen).text(nameBoardSeenValue);
                    } else {
                        ((EditText)view.findViewById(R.id.DisplayNameBoardSeen)).setVisibility(View.GONE);
                    }
                    break;
                }
            }

        }
    }

    boolean []selectedInteriors;
    public String interiorValue;
    public String itemsOfficeValue;
    boolean []selectedItemsOffice;
    private String nameBoardSeenValue;
    boolean []selectedNameBoardSeen;

    LocationManager mlocManager;
    Location location;

    /**
     * Posts the given parameters as a multipart body and parses the open-call count from the
     * reply. The result goes into the static sCount and openCustName that the submit gate reads.
     */
    class OpenCallCountTask extends AsyncTask<String, Void, String> {
        HttpClient mHttpClient;
        HashMap<String, String> mParamMap;
        boolean mBMultipart = false;

        public OpenCallCountTask(HashMap<String, String> paramMap, boolean isMultipart) {
            mParamMap = paramMap;
            mBMultipart = isMultipart;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new client is built for each execution. It is shut down in multipartMode's finally
            // block, so an instance cannot be run a second time.
            mHttpClient = new DefaultHttpClient();
        }

        @Override
        protected String doInBackground(String... urls) {
            return multipartMode(urls[0]);
        }

        private String multipartMode(String strURL) {
            try {
                // Allows 30000 ms to open the connection. This setting limits only the connect
                // phase.
                HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 30000);
                MultipartEntityBuilder mpEntityBuilder = MultipartEntityBuilder.create();
                for (String key : mParamMap.keySet()) {
                    // A key named "image[]", matched without regard to case, is sent as a binary
                    // file part read from the path in its value. Every other key is sent as UTF-8
                    // text.
                    if (key.equalsIgnoreCase("image[]")) {
                        File imageFile = new File(mParamMap.get(key));
                        mpEntityBuilder.addBinaryBody(key, imageFile, ContentType.DEFAULT_BINARY, imageFile.getName());
                    } else {
                        mpEntityBuilder.addTextBody(key, mParamMap.get(key), ContentType.create("text/plain", MIME.UTF8_CHARSET));
                    }
                }

                HttpPost httpPost = new HttpPost(strURL);
                httpPost.setEntity(mpEntityBuilder.build());

                // Returns the whole response body as a string. Any exception is logged and turned
                // into a null result.
                return EntityUtils.toString(mHttpClient.execute(httpPost).getEntity());
            } catch (Exception e) {
                Log.e("MAIN", String.valueOf(e.getMessage()));
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // For example, {"count":"2","open_cust_name":"X"} sets sCount to 2 and
                // openCustName to "X". A null body, a missing count or a non-numeric count throws
                // before either field is assigned, so both keep their earlier values.
                JSONObject receivedJson = new JSONObject(result);
                String count = receivedJson.optString("count");
                System.out.println("Count: " + count);
                sCount = Integer.parseInt(count);
                openCustName = receivedJson.optString("open_cust_name");

            } catch (Exception ex) {

            }
        }
    }

    private void showDisplayGpsMessage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.gps));
        dialog.setMessage(getString(R.string.enable_gps)).setCancelable(false).setPositiveButton(getString(R.string.OK),
                new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        dialog.show();
    }

    /**
     * Returns true only when both the coarse and the fine location permission are granted.
     */
    private boolean checkPermission() {
        int resultCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return resultCoarse == PackageManager.PERMISSION_GRANTED && resultFine == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles request code 1 only, and only when exactly one permission was granted. On API 23
        // and above, a last known GPS fix with non-zero latitude and longitude is shown in a toast
        // and then triggers a save.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
        }
    }

    /**
     * Images still waiting to be uploaded in the current chain. It counts down from totalimg as
     * each image post starts.
     */
    public int count = 0;
    /**
     * Server id of the record, taken from the first successful response. Every later post adds it
     * to jsonString so the images attach to that record.
     */
    public String sColection_id;
    public static String selectedImagePath;
    /**
     * True when the image path list was null at save time. It makes the chain send one extra post
     * with no file before it finishes.
     */
    public static boolean nonSelect;
    public static String jsonString;
    public static String customer_json;

    /**
     * Called after each successful post. It either starts the next image post or finishes the
     * chain. With three images, count goes from 3 to 0 and the paths are sent in list order.
     */
    public void updateMultyImagesToServer() {

        if(count>0) {
            // The index counts up as count counts down. With a size of 3, count 3 gives index 0,
            // then 2 gives index 1, then 1 gives index 2.
            int position =  PickImageByCameraOrGallery.sFilePaths.size() - count;
            String imageFileName = PickImageByCameraOrGallery.sFilePaths.get(position);
            new AddCustomerAsync(imageFileName).execute();
            count--;
        } else {
            // nonSelect is true only when sFilePaths was null at save time. This branch then posts
            // the record once more with an empty path, which carries no file part, and flips
            // nonSelect to false. The response to that post re-enters this method and takes the
            // branch below, which shows the dialog.
            if(nonSelect) {
                new AddCustomerAsync("").execute();
                nonSelect = false;
                this.count = 0;
                if(PickImageByCameraOrGallery.sFilePaths != null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
                return;
            } else {
                // This is the closing branch once every queued image has been sent. It resets
                // nonSelect, count and the shared path list (if any) for the next save, and then
                // shows the confirmation dialog.
                nonSelect = true;
                this.count = 0;
                if(PickImageByCameraOrGallery.sFilePaths != null) {
                    PickImageByCameraOrGallery.sFilePaths.clear();
                }
            }
            showSaveDialog();

        }
    }

    /**
     * totalimg is the number of images in the current save. imgupload counts the posts started,
     * and the progress text uses it as the numerator.
     */
    public int totalimg = 0;
    public int imgupload = 0;


    /**
     * Sends a single save request with the current jsonString and at most one file. A successful
     * reply moves the chain on through updateMultyImagesToServer.
     */
    private class AddCustomerAsync extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        public String sFilePath = null;

        /**
         * The int form starts a chain. It sets the fragment's iMode, 0 in saveCollectionData, and
         * sends no file.
         */
        public AddCustomerAsync(int iMode) {
            sFilePath =  null;
            OfficeDetailsFragment.this.iMode = iMode;
        }

        /**
         * The path form carries one image. It leaves iMode alone, so after the first success iMode
         * is 1 and collection_id is included.
         */
        public AddCustomerAsync(String sFilePath) {
            this.sFilePath =  sFilePath;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("totalimg img: "+totalimg);
            System.out.println("COUNT img: "+OfficeDetailsFragment.this.count);
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            // With images, the first post shows the plain wait text, then "…1/3", "…2/3" and
            // "…3/3" for three images. Without images, the plain text is always shown.
            if(totalimg>0) {
                if(imgupload==0) {
                    progressDialog.setMessage(getString(R.string.wait_progress));
                    imgupload++;
                } else {
                    progressDialog.setMessage(getString(R.string.wait_progress_image)+imgupload+"/"+totalimg);
                    imgupload++;
                }

            } else {
                progressDialog.setMessage(getString(R.string.wait_progress));
            }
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
        protected String doInBackground(Void... voids) {
            Hashtable<String, String> params = new Hashtable<>();
            // From the second post on, collection_id is written into the shared JSON. Putting it
            // again on each later post overwrites the same key. If parsing fails, jsonString is
            // left as it was.
            if (iMode != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("collection_id", sColection_id);
                    jsonString = jsonObject.toString();
                } catch (Exception e) {
                }
            }
            params.put("jsonString", jsonString);
            Hashtable<String, File> fileParams = null;
            // Empty or single-character paths carry no file part, which is how the extra post with
            // "" sends the record alone.
            if (sFilePath != null && sFilePath.length() > 1) {
                fileParams = new Hashtable<>();
                fileParams.put("image[]", new File(sFilePath));
            }
            System.out.println("fileParams: "+fileParams);
            // Runs on the background thread. A null response makes onPostExecute show the failure
            // toast and end the chain.
            String serverResponse = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL, params, fileParams);
            if (serverResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    String error = String.valueOf(jsonObject.getInt("error"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before the response is checked, so every outcome, success or
            // failure, removes it.
            progressDialog.dismiss();
            // A null response, such as a network failure in Util.post, stops the chain with the
            // failure toast.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = String.valueOf(jsonObject.getInt("error"));
                    // Only the string "0" in "error" counts as success and lets the upload chain
                    // continue. Any other code shows a toast and ends the chain, and so does a
                    // missing "error" key or a non-JSON body (JSONException).
                    if ("0".equals(error)) {
                        // Only the first successful post records collection_id and raises iMode to
                        // 1. Later posts use that stored id.
                        if (iMode == 0) {
                            System.out.println("result collection_id:"+jsonObject);
                            sColection_id = jsonObject.optString("collection_id");
                            iMode++;
                        }
                        updateMultyImagesToServer();
                        System.out.println("COUNT: "+count);
                    } else {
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
     * A Spinner that reports the same item again. Before each programmatic selection it clears the
     * remembered old position, so the listener fires even when the position does not change.
     */
    class SpinnerReselect extends Spinner {
        public SpinnerReselect(Context context)
        {
            super(context);
        }

        public SpinnerReselect(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public SpinnerReselect(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
        }

        /**
         * Both setSelection overloads clear the remembered position before delegating to Spinner.
         */
        @Override
        public void setSelection(int position, boolean animate)
        {
            ignoreOldSelectionByReflection();
            super.setSelection(position, animate);
        }

        @Override
        public void setSelection(int position)
        {
            ignoreOldSelectionByReflection();
            super.setSelection(position);
        }

        // Clears the remembered selection so picking the same item again still notifies the listener.
        private void ignoreOldSelectionByReflection()
        {
            try {
                // The field is looked up three superclass levels above the runtime class, which
                // for this class is AdapterView. If the lookup or the write fails, the exception
                // is logged and the selection still goes ahead.
                Field reqField = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mOldSelectedPosition");
                reqField.setAccessible(true);
                reqField.setInt(this, AdapterView.INVALID_POSITION);
            } catch (Exception e) {
                Log.d("Exception Private", "ex", e);
            }
        }
    }

}

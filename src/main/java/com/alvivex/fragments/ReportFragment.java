/*
 * Shows a report of paid, visited and unpaid counts with their sum, and offers three actions: open
 * the customer list, list active offers, and upload rows saved offline. onCreateView wires the
 * buttons and, when online, starts ReportTask, whose progress dialog is built with the task so
 * onDestroyView can dismiss it. Offline, the four count rows are swapped for a connection-lost
 * panel. The offer button runs GetActiveCompaignAsyncTask, which fetches on a worker thread and
 * then shows showOfferDialog or a toast. The sync button runs SyncDataAsyncTask, which on its
 * worker thread calls collectionQuery and then fosRejectedQuery; each posts every locally flagged
 * row as JSON and marks a row only when the server answers error 0.
 */
package com.alvivex.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.alvivex.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.database.MySQLiteHelper;
import com.alvivex.database.Y3QueryDataSource;
import com.alvivex.settings.ActiveOffers;
import com.selderel.util.Constants;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the UI thread, which wires views in onCreateView, and the
 * AsyncTask inner classes, which fill or read them from their callbacks.
 */
public class ReportFragment extends Fragment {
    /**
     * Written by ReportTask.doInBackground on the worker thread and read back in onPostExecute. It
     * is never reset before a fetch, so it can still hold an earlier report when the fragment
     * returns from the back stack.
     */
    JSONObject jsonObject = null;
    /**
     * Set only on the online path of onCreateView, so it stays null when the view is built
     * offline; onDestroyView relies on that null check.
     */
    private ReportTask reportTask;
    /**
     * Filled only by ReportTask.onPostExecute, after a report has arrived and parsed.
     */
    TextView tvPaid, tvUnpaid, tvVisited, tvTotal;
    /**
     * Hold the three counts as text, with "0" in place of a JSON null, and their sum; Total is
     * computed from the other three, never read from the server.
     */
    String Paid, Unpaid, Total, Visited;
    ImageButton imgview;
    /**
     * Wraps the inflated report view. It is also handed to GetActiveCompaignAsyncTask and used as
     * the context source by SyncDataAsyncTask and showOfferDialog, so it must be set before any
     * button can fire.
     */
    AQuery aq;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here, after onCreateView has returned, so it is applied each time the
        // view is rebuilt, including on return from the back stack.
        getActivity().setTitle(getString(R.string.home_nav));

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        aq = new AQuery(view);
        tvPaid = (TextView) view.findViewById(R.id.tvPaid);
        tvVisited = (TextView) view.findViewById(R.id.tvVisited);
        tvUnpaid = (TextView) view.findViewById(R.id.tvUnpaid);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        imgview = (ImageButton) view.findViewById(R.id.custimg);
        // The customer image button opens the customer list in place of this report.
        imgview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment customerListFragment = new CustomerListFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes this fragment's view, which triggers onDestroyView and dismisses
                // any running report dialog. addToBackStack lets the back key bring the report
                // back, and onCreateView then runs again and starts a new fetch.
                fragmentTransaction.replace(R.id.content_frame, customerListFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        Log.d("MTK", "offerCount:" + SelderelApplication.offerCount);
        // The badge always gets the current count first; a count of 0 then hides it, so the last
        // text stays set but is not visible.
        aq.id(R.id.offerCountText).text(Integer.toString(SelderelApplication.offerCount));
        if (SelderelApplication.offerCount==0){
            aq.id(R.id.offerCountText).invisible();
        }
        aq.id(R.id.offerBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new task, since an AsyncTask can be executed only once; aq
                // is passed so the task can reach a context and the offer call.
                new GetActiveCompaignAsyncTask(aq).execute();
            }

        });
        aq.id(R.id.syncBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online check runs here on the UI thread and again in doInBackground. While
                // offline the click does nothing and shows no dialog.
                if (SelderelApplication.isOnline(getActivity())){
                    new SyncDataAsyncTask().execute();
                }
            }

        });


        // Only this branch creates reportTask. The offline branch leaves the count rows hidden and
        // shows the connection-lost panel instead, and no fetch is retried later from this view.
        if (SelderelApplication.getInstance().isOnline(aq.getContext())) {
            // The task is given the saved token, but its doInBackground reads
            // SelderelApplication.token directly.
            reportTask = new ReportTask(SelderelApplication.token);
            reportTask.execute();
        } else {
            aq.id(R.id.llPaid).invisible();
            aq.id(R.id.llVisited).invisible();
            aq.id(R.id.llUnPaid).invisible();
            aq.id(R.id.llTotal).invisible();
            aq.id(R.id.internetLostLinearLayout).visible();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        if (reportTask != null) {
            // The dialog exists from the moment the task is constructed, so this is valid even if
            // the task has already finished and dismissed it.
            reportTask.dialog.dismiss();
        }
        super.onDestroyView();
    }

    //Send offline collection Data to Server
    private void collectionQuery() {
        // A fresh data source is opened per call and closed in the finally block, so each sync
        // pass holds the database only for the length of this loop.
        Y3QueryDataSource y3QueryDataSource = new Y3QueryDataSource(getActivity());
        Cursor mCursor = null;
        try {
            y3QueryDataSource.open();
            mCursor = y3QueryDataSource.getCollectionData();
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and nothing is posted.
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                // Only rows with this flag equal to the text "1" are uploaded; any other value,
                // including SQL NULL, is skipped by the equals test without error.
                String isOfflineAdded = mCursor.getString(mCursor
                        .getColumnIndex(MySQLiteHelper.COLLECTION_ISOFFLINEADDED));


                if ("1".equals(isOfflineAdded)) {
                    // Runs for each flagged row, before SelderelApplication.token is read for the
                    // payload.
                    SelderelApplication.getInstance().getPrefs(getActivity());

                    // put returns the same JSONObject, so the token goes in first and every later
                    // field is added to this one object.
                    JSONObject json = new JSONObject().put("token", String.valueOf(SelderelApplication.token));


                    // Every field follows the same pattern: find the column by name, read it as
                    // text, and store it under the server's key. getColumnIndex returns -1 for an
                    // unknown column and the read then throws, which the outer catch turns into
                    // the end of the whole pass.
                    String customer_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CUSTOMERID));
                    // String.valueOf on a null String picks the Object overload and yields the
                    // text "null", so an empty column is sent as that four-letter string rather
                    // than JSON null.
                    json.put("customer_id", String.valueOf(customer_id));

                    String user_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_USERID));
                    json.put("user_id", String.valueOf(user_id));

                    String date_of_visit = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DATE_OF_VISIT));
                    json.put("date_of_visit", String.valueOf(date_of_visit));

                    String latitude = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LATITUDE));
                    json.put("latitude", String.valueOf(latitude));

                    String longitude = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LONGITUDE));
                    json.put("longitude", String.valueOf(longitude));

                    String verification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VERIFICATION));
                    // The JSON key differs in spelling from the column constant; the key is what
                    // the receiving endpoint reads, so it is kept as written.
                    json.put("varification", String.valueOf(verification));

                    String addressconfirmed = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_ADDRESS_CONFIRM));
                    json.put("address_confirm", String.valueOf(addressconfirmed));

                    String personmet = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_PERSON_MET));
                    json.put("person_met", String.valueOf(personmet));

                    String relation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RELATION));
                    json.put("relation", String.valueOf(relation));

                    String noofFamilyMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NO_OF_FAMILY_MEMBERS));
                    json.put("no_of_family_members", String.valueOf(noofFamilyMembers));

                    String noOfearningMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NO_OF_EARNING_MEM));
                    json.put("no_of_earning_mem", String.valueOf(noOfearningMembers));

                    String earningMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EARNING_MEMBERS));
                    json.put("earning_members", String.valueOf(earningMembers));

                    String yearsatResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_YEARS_AT_RESIDENCE));
                    json.put("years_at_residence", String.valueOf(yearsatResidence));

                    String yearsincity = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_YEARS_IN_CITY));
                    json.put("years_in_city", String.valueOf(yearsincity));

                    String residencestatus = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS));
                    json.put("residence_status", String.valueOf(residencestatus));

                    String residencestatusothers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_OTHERS));
                    json.put("residence_status_others", String.valueOf(residencestatusothers));

                    String rentpermonth = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RENT_PER_MONTH));
                    json.put("rent_per_month", String.valueOf(rentpermonth));


                    String variedfrom = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VARIFIED_FROM));
                    json.put("varified_from", String.valueOf(variedfrom));

                    String area = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AREA));
                    json.put("area", String.valueOf(area));

                    String easeofLocateAdd = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EASE_OF_LOCATE_ADD));
                    json.put("ease_of_locate_add", String.valueOf(easeofLocateAdd));

                    String landmark = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LANDMARK));
                    json.put("landmark", String.valueOf(landmark));

                    String typeofResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TYPE_OF_RESIDENCE));
                    json.put("type_of_residence", String.valueOf(typeofResidence));

                    String localityOfResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LOCALITY_OF_RESIDENCE));
                    json.put("locality_of_residence", String.valueOf(localityOfResidence));

                    String areaOfresidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AREA_OF_RESIDENCE));
                    json.put("area_of_residence", String.valueOf(areaOfresidence));

                    String construction = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CONSTRUCTION));
                    json.put("construction", String.valueOf(construction));

                    String exterior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EXTERIOR));
                    json.put("exterior", String.valueOf(exterior));

                    String interior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_INTERIOR));
                    json.put("interior", String.valueOf(interior));

                    String assetSeenAtresidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_ASSET_SEEN_AT_RESIDENCE));
                    json.put("asset_seen_at_residence", String.valueOf(assetSeenAtresidence));

                    String nameOfNeighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAME_OF_NEIGHBOUR));
                    json.put("name_of_neighbour", String.valueOf(nameOfNeighbour));

                    String applicantDetConfirmed = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AAPLICANTS_DETAILS_CONFIRMED));
                    json.put("applicants_details_confirmed", String.valueOf(applicantDetConfirmed));

                    String negativeFeedback = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NEGATIVE_FEEDBACK));
                    json.put("negative_feedback", String.valueOf(negativeFeedback));

                    String cpvNeeds = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CPV_NEEDS));
                    json.put("cpv_needs", String.valueOf(cpvNeeds));

                    String twoWheeler = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TWO_WHEELER));
                    json.put("two_wheeler", String.valueOf(twoWheeler));

                    String car = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CAR));
                    json.put("car", String.valueOf(car));

                    String vehicleTobeUsedBy = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VEHICLE_TOBE_USED_BY));
                    json.put("vehicle_tobe_used_by", String.valueOf(vehicleTobeUsedBy));

                    String executiveRemarks = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EXECUTIVE_REMARK));
                    json.put("executive_remark", String.valueOf(executiveRemarks));

                    String unableToLocate = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_UNABLE_TO_LOCATE));
                    json.put("unable_to_locate", String.valueOf(unableToLocate));

                    String NoOfYrsCurBussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_YRS_CURRENT_BUSSINESS));
                    json.put("o_no_yrs_current_business", String.valueOf(NoOfYrsCurBussiness));

                    String NoOfyrstotalbussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_YRS_TOTAL_BUSSINESS));
                    json.put("o_no_yrs_total_business", String.valueOf(NoOfyrstotalbussiness));

                    String natureofbussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSSINESS));
                    json.put("o_nature_of_business", String.valueOf(natureofbussiness));

                    String typeofcompany = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY));
                    json.put("o_type_of_company", String.valueOf(typeofcompany));

                    String companypremisesownership = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_PREMISES_OWNERSHIP));
                    json.put("o_premises_ownership", String.valueOf(companypremisesownership));

                    String Designation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DESIGNATION));
                    json.put("o_designation", String.valueOf(Designation));

                    String Locality = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_LOCALITY));
                    json.put("o_locality", String.valueOf(Locality));

                    String oArea = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_AREA));
                    json.put("o_area", String.valueOf(oArea));

                    String LoactionInterior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_INTERIOR));
                    json.put("o_interior", String.valueOf(LoactionInterior));

                    String Loactioneaseoflocation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_EASE_OF_LOCATION));
                    json.put("o_ease_of_location", String.valueOf(Loactioneaseoflocation));

                    String Itemsaighted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_ITEMS_SIGHTED));
                    json.put("o_items_sighted", String.valueOf(Itemsaighted));

                    String NofEmployeeContacted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_EMPLOYEES));
                    json.put("o_no_employees", String.valueOf(NofEmployeeContacted));

                    String businessActivity = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUSINESS_ACTIVITY));
                    json.put("o_business_activity", String.valueOf(businessActivity));

                    String NameofNeighbourContacted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NEIGHBOUR_NAME));
                    json.put("o_neighbour_name", String.valueOf(NameofNeighbourContacted));

                    String DetailsConfirmedbyNeighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DETAILS_CONFIRMED));
                    json.put("o_details_confirmed", String.valueOf(DetailsConfirmedbyNeighbour));

                    String Negativefeedbackbyneighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NEGATIVE_FEEDBACK));
                    json.put("o_negative_feedback", String.valueOf(Negativefeedbackbyneighbour));

                    String Batterylevel = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BATTERY_LEVEL));
                    json.put("battery_level", String.valueOf(Batterylevel));

                    String Doorlock = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DOOR_LOCK));
                    json.put("door_lock", String.valueOf(Doorlock));

                    String otherRelationship = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_RELATION));
                    json.put("other_relation", String.valueOf(otherRelationship));

                    String StayConfirmation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_STAY_CONFIRMATION));
                    json.put("stay_confirmation", String.valueOf(StayConfirmation));

                    String maritalStatus = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_MARITAL_STATUS));
                    json.put("marital_status", String.valueOf(maritalStatus));

                    String residenceStatusRelative = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_RELATIVE));
                    json.put("residence_status_relative", String.valueOf(residenceStatusRelative));

                    String doorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DOOR_COLOR));
                    json.put("door_color", String.valueOf(doorColor));

                    String otherdoorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_DOOR_COLOR));
                    json.put("other_door_color", String.valueOf(otherdoorColor));

                    String buildingColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BUILDING_COLOR));
                    json.put("building_color", String.valueOf(buildingColor));

                    String otherbuildingcolor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_BUILDING_COLOR));
                    json.put("other_building_color", String.valueOf(otherbuildingcolor));

                    String buildingfloor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BUILDING_FLOORS));
                    json.put("building_floors", String.valueOf(buildingfloor));

                    String tpcRoom = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TPC_ROOM_NO));
                    json.put("tpc_room_no", String.valueOf(tpcRoom));

                    String tpcdetails = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TPC_DETAILS));
                    json.put("tpc_details", String.valueOf(tpcdetails));


                    String nameboardSeen = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAME_BOARD_SEEN));
                    json.put("name_board_seen", String.valueOf(nameboardSeen));


                    String nameboardRemarks = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAMEBOARD_REMARKS));
                    json.put("nameboard_remarks", String.valueOf(nameboardRemarks));

                    //office
                    String oTurnover = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TURNOVER));
                    json.put("o_turnover", String.valueOf(oTurnover));

                    String oNoofBranches = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_BRANCHES));
                    json.put("o_no_of_branches", String.valueOf(oNoofBranches));

                    String oCompanyPremises = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES));
                    json.put("o_company_premises", String.valueOf(oCompanyPremises));

                    String oCompanyPremisesOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_OTHER));
                    json.put("o_company_premises_other", String.valueOf(oCompanyPremisesOther));

                    String oCompanyPremisesRent = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_RENT));
                    json.put("o_company_premises_rent", String.valueOf(oCompanyPremisesRent));

                    String oTypeOfCompanyOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY_OTHER));
                    json.put("o_type_of_company_other", String.valueOf(oTypeOfCompanyOther));

                    String oNoOfPartners = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_PARTNERS));
                    json.put("o_no_of_partners", String.valueOf(oNoOfPartners));

                    String oNoOfMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_MEMBERS));
                    json.put("o_no_of_members", String.valueOf(oNoOfMembers));

                    String oLCompanyPayroll = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PAYROLL));
                    json.put("o_company_payroll", String.valueOf(oLCompanyPayroll));

                    String oYrsCurrentCompany = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_YRS_CURRENT_COMPANY));
                    json.put("o_yrs_current_company", String.valueOf(oYrsCurrentCompany));

                    String oYrsOfExperience = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_YRS_OF_EXPERIENCE));
                    json.put("o_yrs_of_experience", String.valueOf(oYrsOfExperience));

                    String oQualification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_QUALIFICATION));
                    json.put("o_qualification", String.valueOf(oQualification));

                    String oNatureOfBusinessOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSINESS_OTHER));
                    json.put("o_nature_of_business_other", String.valueOf(oNatureOfBusinessOther));

                    String oDoorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DOOR_COLOR));
                    json.put("o_door_color", String.valueOf(oDoorColor));

                    String oTypeOfOffice = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_OFFICE));
                    json.put("o_type_of_office", String.valueOf(oTypeOfOffice));

                    String oBuildingColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR));
                    json.put("o_building_color", String.valueOf(oBuildingColor));

                    String oBuildingColorOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR_OTHER));
                    json.put("o_building_color_other", String.valueOf(oBuildingColorOther));

                    String oBuildingFloor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_FLOOR));
                    json.put("o_building_floor", String.valueOf(oBuildingFloor));

                    String oTpcRoomNo = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TPC_ROOMNO));
                    json.put("o_tpc_roomno", String.valueOf(oTpcRoomNo));

                    String oTpcDetails = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TPC_DETAILS));
                    json.put("o_tpc_details", String.valueOf(oTpcDetails));

                    String oNameBoardSeen = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NAMEBOARD_SEEN));
                    json.put("o_nameboard_seen", String.valueOf(oNameBoardSeen));

                    String oNameboardRemark = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NAMEBOARD_REMARK));
                    json.put("o_nameboard_remark", String.valueOf(oNameboardRemark));

                    // The whole record goes to the server as one string under the single parameter
                    // "jsonString", not as separate form fields.
                    String jsonString = json.toString();

                    Hashtable<String, String> query = new Hashtable<String, String>();
                    query.put("jsonString", jsonString);
                    // Util.post runs synchronously; this method is called only from
                    // SyncDataAsyncTask.doInBackground, so the network call stays off the UI
                    // thread.
                    String Response = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL,
                            query, null);
                    System.out.println("The Response is now find " + Response);
                    // A null response leaves the row unmarked, so it still carries its flag for
                    // the next sync.
                    if(Response!=null) {

                        // If the response is not JSON, or has no "error" field, an exception is
                        // thrown here and the outer catch ends the loop, leaving every later row
                        // unsent in this pass.
                        JSONObject json_data = new JSONObject(Response);
                        int error = json_data.getInt("error");
                        if (error == 0) {
                            System.out.println("All is welll");
                            Log.d("MTK", "ISUPDATE:" + Response);
                            // The row is marked by its own id column, read from the current cursor
                            // position; only an error value of 0 reaches this call.
                            y3QueryDataSource.collectionupdateISAdded(mCursor.getString(mCursor
                                    .getColumnIndex(MySQLiteHelper.COLLECTION_ID)));
                        }
                    }
                }
                // The cursor advances outside the flag test, so unflagged rows and rows whose
                // upload failed are both stepped over.
                mCursor.moveToNext();
            }
        } catch (Exception e) {
            // A single catch wraps the whole loop: one failure stops the pass at that row instead
            // of skipping to the next one.
            e.printStackTrace();
        } finally {
            // The cursor stays null if open or the query threw, so it is closed only when it was
            // obtained; the data source is closed either way.
            if (mCursor != null) {
                mCursor.close();
            }
            y3QueryDataSource.close();
        }
    }

    //Upload FosRejected Offline Data to server
    private void fosRejectedQuery() {
        // Same upload loop as collectionQuery, applied to the rejected-visit table: a per-call
        // data source, flagged rows only, a synchronous post, and a mark only on error 0.
        Y3QueryDataSource y3QueryDataSource = new Y3QueryDataSource(getActivity());
        Cursor mCursor = null;
        try {
            y3QueryDataSource.open();
            mCursor = y3QueryDataSource.getFosRejectedData();
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                String isOfflineAdded = mCursor.getString(mCursor
                        .getColumnIndex(MySQLiteHelper.FOSREJECTED_ISOFFLINEADDED));


                // As in collectionQuery, only the exact text "1" selects a row; an empty cursor
                // skips the loop at once.
                if ("1".equals(isOfflineAdded)) {
                    SelderelApplication.getInstance().getPrefs(getActivity());

                    // Besides the token, the payload carries customer, user, reason, verification
                    // and created values, each turned to text with String.valueOf, so SQL NULL
                    // becomes the text "null".
                    JSONObject json = new JSONObject().put("token", String.valueOf(SelderelApplication.token));

                    String customerId = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_CUSTOMERID));
                    json.put("customer_id", String.valueOf(customerId));

                    String user_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_USERID));
                    json.put("user_id", String.valueOf(user_id));

                    String reason = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_REASON));
                    json.put("reason", String.valueOf(reason));

                    String verification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_VERIFICATION));
                    json.put("verification", String.valueOf(verification));

                    String createdOn = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_CREATED));
                    json.put("created", String.valueOf(createdOn));

                    String jsonString = json.toString();

                    Hashtable<String, String> query = new Hashtable<String, String>();
                    query.put("jsonString", jsonString);
                    // Posted synchronously to the rejected-visit endpoint; this runs on the
                    // SyncDataAsyncTask worker thread after collectionQuery has returned.
                    String Response = Util.post(getActivity(), Constants.SAVE_FOSREJECTED_URL,
                            query, null);
                    System.out.println("The Response is now find " + Response);
                    // A null or non-JSON response leaves the row unmarked; a parse failure also
                    // ends the loop through the outer catch.
                    if (Response != null) {
                        JSONObject json_data = new JSONObject(Response);
                        int error = json_data.getInt("error");
                        if (error == 0) {
                            System.out.println("All is welll");
                            Log.d("MTK", "ISUPDATE:" + Response);
                            // Marked by the row's id only when the server's error value is 0.
                            y3QueryDataSource.fosRejectedupdateISAdded(mCursor.getString(mCursor
                                    .getColumnIndex(MySQLiteHelper.FOSREJECTED_ID)));
                        }
                    }
                }
                mCursor.moveToNext();
            }
        } catch (Exception e) {
            // Any exception stops the remaining rows of this table; the collection upload, which
            // ran first, is unaffected.
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            y3QueryDataSource.close();
        }
    }

    /**
     * Fetches the report once per view and shows it; the dialog it owns is shared with
     * onDestroyView so that leaving the screen also closes it.
     */
    private class ReportTask extends AsyncTask<String, String, String> {

        private String token;

        /**
         * Built in the constructor, not in onPreExecute, so it already exists when onDestroyView
         * looks for it.
         */
        private ProgressDialog dialog;

        private ReportTask(String token) {
            this.token = token;
            // getContext is read at construction, inside onCreateView, while the fragment is
            // attached.
            this.dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog.setMessage(getString(R.string.fetching_wait_progress));
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // On IOException jsonObject keeps its previous value: null on the first fetch,
                // otherwise the report from an earlier view of this fragment.
                jsonObject = LoginActivity.getSelderelApplication().getReport(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The returned string only signals success; onPostExecute reads the jsonObject field,
            // not this text.
            return jsonObject != null ? jsonObject.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // No report could be fetched
            if (s != null) {
                try {
                    // The expected shape is an object whose "data" member holds "paid", "visited"
                    // and "unpaid". A missing member throws JSONException, which is caught,
                    // leaving the counts unset.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getString turns a JSON null into the text "null", which is why that text is
                    // compared here and replaced by "0".
                    if (!"null".equals(data.getString("paid")))
                        Paid = data.getString("paid");
                    else Paid = "0";
                    if (!"null".equals(data.getString("visited")))
                        Visited = data.getString("visited");
                    else Visited = "0";
                    if (!"null".equals(data.getString("unpaid")))
                        Unpaid = data.getString("unpaid");
                    else Unpaid = "0";
                    // The three counts must parse as integers. For example paid "5", visited null
                    // and unpaid "3" become "5", "0" and "3", and Total is 5 + 0 + 3 = "8".
                    Total = Integer.toString(Integer.parseInt(Paid) + Integer.parseInt(Visited) +
                            Integer.parseInt(Unpaid));
                    tvPaid.setText(Paid);
                    tvVisited.setText(Visited);
                    tvUnpaid.setText(Unpaid);
                    tvTotal.setText(Total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed on both paths, whether or not a report was shown.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }


    /**
     * The context argument is not read; the dialog, its inflation and the adapter all take their
     * context from aq.
     */
    private void showOfferDialog(Context context, ArrayList<ActiveOffers> offersList){
        final Dialog dialog = new Dialog(aq.getContext());
        dialog.setTitle(getString(R.string.active_offers));
        View view = LayoutInflater.from(aq.getContext()).inflate(R.layout.offer_dialog_main,null);
        ListView listView = (ListView) view.findViewById(R.id.offerList);
        // The adapter reads each row from the offers list passed in; getItem(position) returns the
        // ActiveOffers at that index.
        listView.setAdapter(new ArrayAdapter<ActiveOffers>(aq.getContext(),R.layout.offer_dialog_listitem,offersList){
            @Override
            public View getView(int position, @Nullable View convertView, ViewGroup parent) {
                // Views are recycled: a row is inflated only when the list has none to reuse, and
                // the title and description are then overwritten for the current position.
                if (convertView == null) {
                    // Inflated with parent for layout params but not attached, since the ListView
                    // adds the returned row itself.
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.offer_dialog_listitem, parent, false);
                }
                AQuery rowView = new AQuery(convertView);
                ActiveOffers r = getItem(position);
                rowView.id(R.id.textViewOfferTitle).text(r.getOffer().getTitle());
                rowView.id(R.id.textViewOfferDescription).text(r.getOffer().getDescription());
                return convertView;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Loads the active offers off the UI thread and then shows either the offer list dialog or a
     * short toast.
     */
    private class GetActiveCompaignAsyncTask extends AsyncTask<Void,Void, ArrayList<ActiveOffers>> {

        /**
         * A separate AQuery from the fragment field; it is the one passed in by the click handler
         * and is used for the offer request and for context.
         */
        AQuery aq;

        ProgressDialog progressDialog;

        public GetActiveCompaignAsyncTask(AQuery aq) {
            this.aq = aq;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.wait_progress));
            // Not cancelable, so the back key cannot close the dialog; only onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // Returning false leaves every key unhandled, so normal key handling still applies,
            // and with the dialog not cancelable the back key has no effect.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
        }

        @Override
        protected ArrayList<ActiveOffers> doInBackground(Void... params) {
            ArrayList<ActiveOffers> activeOffersArrayList;
            try{
                // Any exception, including a null result from getActiveOffer, is caught and turned
                // into a null list.
                activeOffersArrayList = SelderelApplication.getInstance().getActiveOffer(aq).getOfferList();
            }catch (Exception e){
                e.printStackTrace();
                activeOffersArrayList=null;
            }
            return activeOffersArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<ActiveOffers> activeOffersArrayList) {
            super.onPostExecute(activeOffersArrayList);
            // Both a null list and an empty list fall through to the toast; the dialog opens only
            // with at least one offer.
            if (activeOffersArrayList != null && activeOffersArrayList.size() > 0) {
                showOfferDialog(aq.getContext(), activeOffersArrayList);
            }
            else {
                Toast.makeText(aq.getContext(),getString(R.string.offers_notavailable),Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed after the offer dialog or toast has been shown, on
            // both paths.
            progressDialog.dismiss();
        }
    }

    /**
     * Runs both offline uploads in sequence on one worker thread behind a blocking progress
     * dialog.
     */
    private class SyncDataAsyncTask extends AsyncTask<Void,Void,String>{

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.wait_progress));
            // Not cancelable, and the key listener consumes nothing, so the user waits until both
            // uploads have finished.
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
            SelderelApplication.getInstance();
            // Checked again on the worker thread because the connection may have dropped since the
            // click; if offline, neither upload runs and the dialog simply closes.
            if (SelderelApplication.isOnline(aq.getContext())) {
                // Collection rows are sent before rejected rows, and each method finishes its
                // whole cursor before the next starts.
                collectionQuery();
                fosRejectedQuery();
            }
            // The result is not used; onPostExecute only closes the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Reached after both uploads return, including when either stopped early on an
            // exception, since both catch their own errors.
            progressDialog.dismiss();
        }
    }
}

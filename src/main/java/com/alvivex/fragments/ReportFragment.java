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

public class ReportFragment extends Fragment {
    JSONObject jsonObject = null;
    TextView tvPaid, tvUnpaid, tvVisited, tvTotal;
    String Paid, Unpaid, Total, Visited;
    ImageButton imgview;
    AQuery aq;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.home_nav));

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        aq = new AQuery(view);
        tvPaid = (TextView) view.findViewById(R.id.tvPaid);
        tvVisited = (TextView) view.findViewById(R.id.tvVisited);
        tvUnpaid = (TextView) view.findViewById(R.id.tvUnpaid);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        imgview = (ImageButton) view.findViewById(R.id.custimg);
        imgview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment dashBoardFragment = new CustomerListFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, dashBoardFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        Log.d("MTK", "offerCount:" + SelderelApplication.offerCount);
        aq.id(R.id.offerCountText).text(Integer.toString(SelderelApplication.offerCount));
        if (SelderelApplication.offerCount==0){
            aq.id(R.id.offerCountText).invisible();
        }
        aq.id(R.id.offerBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetActiveCompaignAsyncTask(aq).execute();
            }

        });
        aq.id(R.id.syncBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SelderelApplication.isOnline(getActivity())){
                    new SyncDataAsyncTask().execute();
                }
            }

        });


        if (SelderelApplication.getInstance().isOnline(aq.getContext())) {
            new getReport(SelderelApplication.token).execute();
        } else {
            aq.id(R.id.llPaid).invisible();
            aq.id(R.id.llVisited).invisible();
            aq.id(R.id.llUnPaid).invisible();
            aq.id(R.id.llTotal).invisible();
            aq.id(R.id.internetLostLinearLayout).visible();
        }

        return view;
    }

    //Send offline collection Data to Server
    private void collectionQuery() {
        try {
            Y3QueryDataSource y3QueryDataSource = new Y3QueryDataSource(getActivity());
            y3QueryDataSource.open();
            Cursor mCursor = y3QueryDataSource.getCollectionData();
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                String isOfflineAdded = mCursor.getString(mCursor
                        .getColumnIndex(MySQLiteHelper.COLLECTION_ISOFFLINEADDED));


                if ("1".equals(isOfflineAdded)) {
                    SelderelApplication.getInstance().getPrefs(getActivity());

                    String jsonString = "{" + '"' + "token" + '"' + ":" + '"' + SelderelApplication.token + '"' + ",";


                    String customer_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CUSTOMERID));
                    jsonString += "\"customer_id\"" + ":" + "\"" + customer_id + "\"" + ",";

                    String user_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_USERID));
                    jsonString += "\"user_id\"" + ":" + "\"" + user_id + "\"" + ",";

                    String date_of_visit = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DATE_OF_VISIT));
                    jsonString += "\"date_of_visit\"" + ":" + "\"" + date_of_visit + "\"" + ",";

                    String latitude = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LATITUDE));
                    jsonString += "\"latitude\"" + ":" + "\"" + latitude + "\"" + ",";

                    String longitude = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LONGITUDE));
                    jsonString += "\"longitude\"" + ":" + "\"" + longitude + "\"" + ",";

                    String verification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VERIFICATION));
                    jsonString += "\"varification\"" + ":" + "\"" + verification + "\"" + ",";

                    String addressconfirmed = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_ADDRESS_CONFIRM));
                    jsonString += "\"address_confirm\"" + ":" + "\"" + addressconfirmed + "\"" + ",";

                    String personmet = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_PERSON_MET));
                    jsonString += "\"person_met\"" + ":" + "\"" + personmet + "\"" + ",";

                    String relation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RELATION));
                    jsonString += "\"relation\"" + ":" + "\"" + relation + "\"" + ",";

                    String noofFamilyMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NO_OF_FAMILY_MEMBERS));
                    jsonString += "\"no_of_family_members\"" + ":" + "\"" + noofFamilyMembers + "\"" + ",";

                    String noOfearningMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NO_OF_EARNING_MEM));
                    jsonString += "\"no_of_earning_mem\"" + ":" + "\"" + noOfearningMembers + "\"" + ",";

                    String earningMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EARNING_MEMBERS));
                    jsonString += "\"earning_members\"" + ":" + "\"" + earningMembers + "\"" + ",";

                    String yearsatResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_YEARS_AT_RESIDENCE));
                    jsonString += "\"years_at_residence\"" + ":" + "\"" + yearsatResidence + "\"" + ",";

                    String yearsincity = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_YEARS_IN_CITY));
                    jsonString += "\"years_in_city\"" + ":" + "\"" + yearsincity + "\"" + ",";

                    String residencestatus = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS));
                    jsonString += "\"residence_status\"" + ":" + "\"" + residencestatus + "\"" + ",";

                    String residencestatusothers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_OTHERS));
                    jsonString += "\"residence_status_others\"" + ":" + "\"" + residencestatusothers + "\"" + ",";

                    String rentpermonth = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RENT_PER_MONTH));
                    jsonString += "\"rent_per_month\"" + ":" + "\"" + rentpermonth + "\"" + ",";


                    String variedfrom = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VARIFIED_FROM));
                    jsonString += "\"varified_from\"" + ":" + "\"" + variedfrom + "\"" + ",";

                    String area = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AREA));
                    jsonString += "\"area\"" + ":" + "\"" + area + "\"" + ",";

                    String easeofLocateAdd = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EASE_OF_LOCATE_ADD));
                    jsonString += "\"ease_of_locate_add\"" + ":" + "\"" + easeofLocateAdd + "\"" + ",";

                    String landmark = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LANDMARK));
                    jsonString += "\"landmark\"" + ":" + "\"" + landmark + "\"" + ",";

                    String typeofResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TYPE_OF_RESIDENCE));
                    jsonString += "\"type_of_residence\"" + ":" + "\"" + typeofResidence + "\"" + ",";

                    String localityOfResidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_LOCALITY_OF_RESIDENCE));
                    jsonString += "\"locality_of_residence\"" + ":" + "\"" + localityOfResidence + "\"" + ",";

                    String areaOfresidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AREA_OF_RESIDENCE));
                    jsonString += "\"area_of_residence\"" + ":" + "\"" + areaOfresidence + "\"" + ",";

                    String construction = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CONSTRUCTION));
                    jsonString += "\"construction\"" + ":" + "\"" + construction + "\"" + ",";

                    String exterior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EXTERIOR));
                    jsonString += "\"exterior\"" + ":" + "\"" + exterior + "\"" + ",";

                    String interior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_INTERIOR));
                    jsonString += "\"interior\"" + ":" + "\"" + interior + "\"" + ",";

                    String assetSeenAtresidence = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_ASSET_SEEN_AT_RESIDENCE));
                    jsonString += "\"asset_seen_at_residence\"" + ":" + "\"" + assetSeenAtresidence + "\"" + ",";

                    String nameOfNeighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAME_OF_NEIGHBOUR));
                    jsonString += "\"name_of_neighbour\"" + ":" + "\"" + nameOfNeighbour + "\"" + ",";

                    String applicantDetConfirmed = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_AAPLICANTS_DETAILS_CONFIRMED));
                    jsonString += "\"applicants_details_confirmed\"" + ":" + "\"" + applicantDetConfirmed + "\"" + ",";

                    String negativeFeedback = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NEGATIVE_FEEDBACK));
                    jsonString += "\"negative_feedback\"" + ":" + "\"" + negativeFeedback + "\"" + ",";

                    String cpvNeeds = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CPV_NEEDS));
                    jsonString += "\"cpv_needs\"" + ":" + "\"" + cpvNeeds + "\"" + ",";

                    String twoWheeler = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TWO_WHEELER));
                    jsonString += "\"two_wheeler\"" + ":" + "\"" + twoWheeler + "\"" + ",";

                    String car = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_CAR));
                    jsonString += "\"car\"" + ":" + "\"" + car + "\"" + ",";

                    String vehicleTobeUsedBy = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_VEHICLE_TOBE_USED_BY));
                    jsonString += "\"vehicle_tobe_used_by\"" + ":" + "\"" + vehicleTobeUsedBy + "\"" + ",";

                    String executiveRemarks = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_EXECUTIVE_REMARK));
                    jsonString += "\"executive_remark\"" + ":" + "\"" + executiveRemarks + "\"" + ",";

                    String unableToLocate = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_UNABLE_TO_LOCATE));
                    jsonString += "\"unable_to_locate\"" + ":" + "\"" + unableToLocate + "\"" + ",";

                    String NoOfYrsCurBussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_YRS_CURRENT_BUSSINESS));
                    jsonString += "\"o_no_yrs_current_business\"" + ":" + "\"" + NoOfYrsCurBussiness + "\"" + ",";

                    String NoOfyrstotalbussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_YRS_TOTAL_BUSSINESS));
                    jsonString += "\"o_no_yrs_total_business\"" + ":" + "\"" + NoOfyrstotalbussiness + "\"" + ",";

                    String natureofbussiness = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSSINESS));
                    jsonString += "\"o_nature_of_business\"" + ":" + "\"" + natureofbussiness + "\"" + ",";

                    String typeofcompany = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY));
                    jsonString += "\"o_type_of_company\"" + ":" + "\"" + typeofcompany + "\"" + ",";

                    String companypremisesownership = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_PREMISES_OWNERSHIP));
                    jsonString += "\"o_premises_ownership\"" + ":" + "\"" + companypremisesownership + "\"" + ",";

                    String Designation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DESIGNATION));
                    jsonString += "\"o_designation\"" + ":" + "\"" + Designation + "\"" + ",";

                    String Locality = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_LOCALITY));
                    jsonString += "\"o_locality\"" + ":" + "\"" + Locality + "\"" + ",";

                    String area1 = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_AREA));
                    jsonString += "\"o_area\"" + ":" + "\"" + area1 + "\"" + ",";

                    String LoactionInterior = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_INTERIOR));
                    jsonString += "\"o_interior\"" + ":" + "\"" + LoactionInterior + "\"" + ",";

                    String Loactioneaseoflocation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_EASE_OF_LOCATION));
                    jsonString += "\"o_ease_of_location\"" + ":" + "\"" + Loactioneaseoflocation + "\"" + ",";

                    String Itemsaighted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_ITEMS_SIGHTED));
                    jsonString += "\"o_items_sighted\"" + ":" + "\"" + Itemsaighted + "\"" + ",";

                    String NofEmployeeContacted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_EMPLOYEES));
                    jsonString += "\"o_no_employees\"" + ":" + "\"" + NofEmployeeContacted + "\"" + ",";

                    String businessActivity = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUSINESS_ACTIVITY));
                    jsonString += "\"o_business_activity\"" + ":" + "\"" + businessActivity + "\"" + ",";

                    String NameofNeighbourContacted = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NEIGHBOUR_NAME));
                    jsonString += "\"o_neighbour_name\"" + ":" + "\"" + NameofNeighbourContacted + "\"" + ",";

                    String DetailsConfirmedbyNeighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DETAILS_CONFIRMED));
                    jsonString += "\"o_details_confirmed\"" + ":" + "\"" + DetailsConfirmedbyNeighbour + "\"" + ",";

                    String Negativefeedbackbyneighbour = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NEGATIVE_FEEDBACK));
                    jsonString += "\"o_negative_feedback\"" + ":" + "\"" + Negativefeedbackbyneighbour + "\"" + ",";

                    String Batterylevel = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BATTERY_LEVEL));
                    jsonString += "\"battery_level\"" + ":" + "\"" + Batterylevel + "\"" + ",";

                    String Doorlock = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DOOR_LOCK));
                    jsonString += "\"door_lock\"" + ":" + "\"" + Doorlock + "\"" + ",";

                    String otherRelationship = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_RELATION));
                    jsonString += "\"other_relation\"" + ":" + "\"" + otherRelationship + "\"" + ",";

                    String StayConfirmation = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_STAY_CONFIRMATION));
                    jsonString += "\"stay_confirmation\"" + ":" + "\"" + StayConfirmation + "\"" + ",";

                    String maritalStatus = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_MARITAL_STATUS));
                    jsonString += "\"marital_status\"" + ":" + "\"" + maritalStatus + "\"" + ",";

                    String residenceStatus = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_RELATIVE));
                    jsonString += "\"residence_status_relative\"" + ":" + "\"" + residenceStatus + "\"" + ",";

                    String doorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_DOOR_COLOR));
                    jsonString += "\"door_color\"" + ":" + "\"" + doorColor + "\"" + ",";

                    String otherdoorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_DOOR_COLOR));
                    jsonString += "\"other_door_color\"" + ":" + "\"" + otherdoorColor + "\"" + ",";

                    String buildingColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BUILDING_COLOR));
                    jsonString += "\"building_color\"" + ":" + "\"" + buildingColor + "\"" + ",";

                    String otherbuildingcolor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_OTHER_BUILDING_COLOR));
                    jsonString += "\"other_building_color\"" + ":" + "\"" + otherbuildingcolor + "\"" + ",";

                    String buildingfloor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_BUILDING_FLOORS));
                    jsonString += "\"building_floors\"" + ":" + "\"" + buildingfloor + "\"" + ",";

                    String tpcRoom = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TPC_ROOM_NO));
                    jsonString += "\"tpc_room_no\"" + ":" + "\"" + tpcRoom + "\"" + ",";

                    String tpcdetails = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_TPC_DETAILS));
                    jsonString += "\"tpc_details\"" + ":" + "\"" + tpcdetails + "\"" + ",";


                    String nameboardSeen = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAME_BOARD_SEEN));
                    jsonString += "\"name_board_seen\"" + ":" + "\"" + nameboardSeen + "\"" + ",";


                    String nameboardRemarks = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_NAMEBOARD_REMARKS));
                    jsonString += "\"nameboard_remarks\"" + ":" + "\"" + nameboardRemarks + "\"" + ",";

                    //office
                    String oTurnover = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TURNOVER));
                    jsonString += "\"o_turnover\"" + ":" + "\"" + oTurnover + "\"" + ",";

                    String oNoofBranches = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_BRANCHES));
                    jsonString += "\"o_no_of_branches\"" + ":" + "\"" + oNoofBranches + "\"" + ",";

                    String oCompanyPremises = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES));
                    jsonString += "\"o_company_premises\"" + ":" + "\"" + oCompanyPremises + "\"" + ",";

                    String oCompanyPremisesOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_OTHER));
                    jsonString += "\"o_company_premises_other\"" + ":" + "\"" + oCompanyPremisesOther + "\"" + ",";

                    String oCompanyPremisesRent = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_RENT));
                    jsonString += "\"o_company_premises_rent\"" + ":" + "\"" + oCompanyPremisesRent + "\"" + ",";

                    String oTypeOfCompanyOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY_OTHER));
                    jsonString += "\"o_type_of_company_other\"" + ":" + "\"" + oTypeOfCompanyOther + "\"" + ",";

                    String oNoOfPartners = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_PARTNERS));
                    jsonString += "\"o_no_of_partners\"" + ":" + "\"" + oNoOfPartners + "\"" + ",";

                    String oNoOfMembers = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NO_OF_MEMBERS));
                    jsonString += "\"o_no_of_members\"" + ":" + "\"" + oNoOfMembers + "\"" + ",";

                    String oLCompanyPayroll = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_COMPANY_PAYROLL));
                    jsonString += "\"o_company_payroll\"" + ":" + "\"" + oLCompanyPayroll + "\"" + ",";

                    String oYrsCurrentCompany = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_YRS_CURRENT_COMPANY));
                    jsonString += "\"o_yrs_current_company\"" + ":" + "\"" + oYrsCurrentCompany + "\"" + ",";

                    String oYrsOfExperience = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_YRS_OF_EXPERIENCE));
                    jsonString += "\"o_yrs_of_experience\"" + ":" + "\"" + oYrsOfExperience + "\"" + ",";

                    String oQualification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_QUALIFICATION));
                    jsonString += "\"o_qualification\"" + ":" + "\"" + oQualification + "\"" + ",";

                    String oNatureOfBusinessOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSINESS_OTHER));
                    jsonString += "\"o_nature_of_business_other\"" + ":" + "\"" + oNatureOfBusinessOther + "\"" + ",";

                    String oDoorColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_DOOR_COLOR));
                    jsonString += "\"o_door_color\"" + ":" + "\"" + oDoorColor + "\"" + ",";

                    String oTypeOfOffice = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TYPE_OF_OFFICE));
                    jsonString += "\"o_type_of_office\"" + ":" + "\"" + oTypeOfOffice + "\"" + ",";

                    String oBuildingColor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR));
                    jsonString += "\"o_building_color\"" + ":" + "\"" + oBuildingColor + "\"" + ",";

                    String oBuildingColorOther = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR_OTHER));
                    jsonString += "\"o_building_color_other\"" + ":" + "\"" + oBuildingColorOther + "\"" + ",";

                    String oBuildingFloor = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_BUILDING_FLOOR));
                    jsonString += "\"o_building_floor\"" + ":" + "\"" + oBuildingFloor + "\"" + ",";

                    String oTpcRoomNo = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TPC_ROOMNO));
                    jsonString += "\"o_tpc_roomno\"" + ":" + "\"" + oTpcRoomNo + "\"" + ",";

                    String oTpcDetails = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_TPC_DETAILS));
                    jsonString += "\"o_tpc_details\"" + ":" + "\"" + oTpcDetails + "\"" + ",";

                    String oNameBoardSeen = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NAMEBOARD_SEEN));
                    jsonString += "\"o_nameboard_seen\"" + ":" + "\"" + oNameBoardSeen + "\"" + ",";

                    String oNameboardRemark = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.COLLECTION_O_NAMEBOARD_REMARK));
                    jsonString += "\"o_nameboard_remark\"" + ":" + "\"" + oNameboardRemark + "\"";

                    jsonString += "}";

                    Hashtable<String, String> query = new Hashtable<String, String>();
                    query.put("jsonString", jsonString);
                    String Response = Util.post(getActivity(), Constants.SAVE_COLLECTION_URL,
                            query, null);
                    System.out.println("The Response is now find " + Response);
                    if(Response!=null) {

                        JSONObject json_data = new JSONObject(Response);
                        int error = json_data.getInt("error");
                        if (error == 0) {
                            System.out.println("All is welll");
                            Log.d("MTK", "ISUPDATE:" + Response);
                            y3QueryDataSource.collectionupdateISAdded(mCursor.getString(mCursor
                                    .getColumnIndex(MySQLiteHelper.COLLECTION_ID)));
                        }
                    }
                }
                mCursor.moveToNext();
            }
            y3QueryDataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Upload FosRejected Offline Data to server
    private void fosRejectedQuery() {
        try {
            Y3QueryDataSource y3QueryDataSource = new Y3QueryDataSource(getActivity());
            y3QueryDataSource.open();
            Cursor mCursor = y3QueryDataSource.getFosRejectedData();
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                String isOfflineAdded = mCursor.getString(mCursor
                        .getColumnIndex(MySQLiteHelper.FOSREJECTED_ISOFFLINEADDED));


                if ("1".equals(isOfflineAdded)) {
                    SelderelApplication.getInstance().getPrefs(getActivity());

                    String jsonString = "{" + '"' + "token" + '"' + ":" + '"' + SelderelApplication.token + '"' + ",";

                    String customerId = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_CUSTOMERID));
                    jsonString += "\"customer_id\"" + ":" + "\"" + customerId + "\"" + ",";

                    String user_id = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_USERID));
                    jsonString += "\"user_id\"" + ":" + "\"" + user_id + "\"" + ",";

                    String reason = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_REASON));
                    jsonString += "\"reason\"" + ":" + "\"" + reason + "\"" + ",";

                    String verification = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_VERIFICATION));
                    jsonString += "\"verification\"" + ":" + "\"" + verification + "\"" + ",";

                    String createdOn = mCursor.getString(mCursor
                            .getColumnIndex(MySQLiteHelper.FOSREJECTED_CREATED));
                    jsonString += "\"created\"" + ":" + "\"" + createdOn + "\"";

                    jsonString += "}";

                    Hashtable<String, String> query = new Hashtable<String, String>();
                    query.put("jsonString", jsonString);
                    String Response = Util.post(getActivity(), Constants.SAVE_FOSREJECTED_URL,
                            query, null);
                    System.out.println("The Response is now find " + Response);
                    if (Response != null) {
                        JSONObject json_data = new JSONObject(Response);
                        int error = json_data.getInt("error");
                        if (error == 0) {
                            System.out.println("All is welll");
                            Log.d("MTK", "ISUPDATE:" + Response);
                            y3QueryDataSource.fosRejectedupdateISAdded(mCursor.getString(mCursor
                                    .getColumnIndex(MySQLiteHelper.FOSREJECTED_ID)));
                        }
                    }
                }
                mCursor.moveToNext();
            }
            y3QueryDataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class getReport extends AsyncTask<String, String, String> {

        private String token;

        private ProgressDialog dialog;

        private getReport(String token) {
            this.token = token;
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
                jsonObject = LoginActivity.getSelderelApplication().getReport(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return jsonObject != null ? jsonObject.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // No report could be fetched
            if (s != null) {
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (!"null".equals(jsonObject1.getString("paid")))
                        Paid = jsonObject1.getString("paid");
                    else Paid = "0";
                    if (!"null".equals(jsonObject1.getString("visited")))
                        Visited = jsonObject1.getString("visited");
                    else Visited = "0";
                    if (!"null".equals(jsonObject1.getString("unpaid")))
                        Unpaid = jsonObject1.getString("unpaid");
                    else Unpaid = "0";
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
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }


    private void showOfferDialog(Context context, ArrayList<ActiveOffers> offersList){
        final Dialog dialog = new Dialog(aq.getContext());
        dialog.setTitle(getString(R.string.active_offers));
        View view = LayoutInflater.from(aq.getContext()).inflate(R.layout.offer_dialog_main,null);
        ListView listView = (ListView) view.findViewById(R.id.offerList);
        listView.setAdapter(new ArrayAdapter<ActiveOffers>(aq.getContext(),R.layout.offer_dialog_listitem,offersList){
            @Override
            public View getView(int position, @Nullable View convertView, ViewGroup parent) {
                if (convertView == null) {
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


    private class GetActiveCompaignAsyncTask extends AsyncTask<Void,Void, ArrayList<ActiveOffers>> {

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
        protected ArrayList<ActiveOffers> doInBackground(Void... params) {
            ArrayList<ActiveOffers> activeOffersArrayList;
            try{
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
            if (activeOffersArrayList != null && activeOffersArrayList.size() > 0) {
                showOfferDialog(aq.getContext(), activeOffersArrayList);
            }
            else {
                Toast.makeText(aq.getContext(),getString(R.string.offers_notavailable),Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    private class SyncDataAsyncTask extends AsyncTask<Void,Void,String>{

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.wait_progress));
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
            if (SelderelApplication.isOnline(aq.getContext())) {
                collectionQuery();
                fosRejectedQuery();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
        }
    }
}

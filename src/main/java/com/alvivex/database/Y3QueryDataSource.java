/*
 * Keeps an offline store in SQLite through the database of one MySQLiteHelper, across three
 * tables. The "queries" table holds pending actions with JSON, an optional image and server status
 * columns. A collection table holds visit records, and a FOS rejected table holds rejections.
 * open() must run before any other method, since every read and write goes through the database
 * field it sets, and close() releases the helper. Queued queries are added as PENDING, later
 * rewritten by insertServerLog and read back either as Y3Query or as ServerLog objects. Collection
 * and rejected rows are written with a caller-supplied flag, read back as raw cursors and have
 * that flag reset to "0" by id.
 */
package com.alvivex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvivex.CollectionData3;
import com.alvivex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Y3QueryDataSource {

	public static final String ACTION_COLLECTION_ADD = "ACTION_COLLECTION_ADD";
	public static final String ACTION_COLLECTION_DELETE = "ACTION_COLLECTION_DELETE";

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * Column order fixes the indexes cursorToY3Query reads: 0 is _id, 1 action, 2 json, 3 image;
	 * reordering this array without changing those getters shifts every field into the wrong
	 * setter.
	 */
	private String[] allColumns = { "_id", "action", "json", "image" };
	/**
	 * Projection for getCollectionData; the returned cursor lists columns in exactly this order,
	 * so callers that read by index depend on it. The last two entries are the customer JSON and
	 * then the offline flag, the reverse of the order addCollectionData puts them.
	 */
	private String[] allCollectionRow = { 
			MySQLiteHelper.COLLECTION_ID,
			MySQLiteHelper.COLLECTION_USERID,
			MySQLiteHelper.COLLECTION_CUSTOMERID,
			MySQLiteHelper.COLLECTION_DATE_OF_VISIT,
			MySQLiteHelper.COLLECTION_LATITUDE,
			MySQLiteHelper.COLLECTION_LONGITUDE,
			MySQLiteHelper.COLLECTION_VERIFICATION,
			MySQLiteHelper.COLLECTION_ADDRESS_CONFIRM,
			MySQLiteHelper.COLLECTION_PERSON_MET,
			MySQLiteHelper.COLLECTION_RELATION,
			MySQLiteHelper.COLLECTION_NO_OF_FAMILY_MEMBERS,
			MySQLiteHelper.COLLECTION_NO_OF_EARNING_MEM,
			MySQLiteHelper.COLLECTION_EARNING_MEMBERS,
			MySQLiteHelper.COLLECTION_YEARS_AT_RESIDENCE,
			MySQLiteHelper.COLLECTION_YEARS_IN_CITY,
			MySQLiteHelper.COLLECTION_RESIDENCE_STATUS,
			MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_OTHERS,
			MySQLiteHelper.COLLECTION_RENT_PER_MONTH,
			MySQLiteHelper.COLLECTION_VARIFIED_FROM,
			MySQLiteHelper.COLLECTION_AREA,
			MySQLiteHelper.COLLECTION_EASE_OF_LOCATE_ADD,
			MySQLiteHelper.COLLECTION_LANDMARK,
			MySQLiteHelper.COLLECTION_TYPE_OF_RESIDENCE,
			MySQLiteHelper.COLLECTION_LOCALITY_OF_RESIDENCE,
			MySQLiteHelper.COLLECTION_AREA_OF_RESIDENCE,
			MySQLiteHelper.COLLECTION_CONSTRUCTION,
			MySQLiteHelper.COLLECTION_EXTERIOR,
			MySQLiteHelper.COLLECTION_INTERIOR,
			MySQLiteHelper.COLLECTION_ASSET_SEEN_AT_RESIDENCE,
			MySQLiteHelper.COLLECTION_NAME_OF_NEIGHBOUR,
			MySQLiteHelper.COLLECTION_AAPLICANTS_DETAILS_CONFIRMED,
			MySQLiteHelper.COLLECTION_NEGATIVE_FEEDBACK,
			MySQLiteHelper.COLLECTION_CPV_NEEDS,
			MySQLiteHelper.COLLECTION_TWO_WHEELER,
			MySQLiteHelper.COLLECTION_CAR,
			MySQLiteHelper.COLLECTION_VEHICLE_TOBE_USED_BY,
			MySQLiteHelper.COLLECTION_EXECUTIVE_REMARK,
			MySQLiteHelper.COLLECTION_UNABLE_TO_LOCATE,
			MySQLiteHelper.COLLECTION_O_NO_YRS_CURRENT_BUSSINESS,
			MySQLiteHelper.COLLECTION_O_NO_YRS_TOTAL_BUSSINESS,
			MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSSINESS,
			MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY,
			MySQLiteHelper.COLLECTION_O_PREMISES_OWNERSHIP,
			MySQLiteHelper.COLLECTION_O_DESIGNATION,
			MySQLiteHelper.COLLECTION_O_LOCALITY,
			MySQLiteHelper.COLLECTION_O_AREA,
			MySQLiteHelper.COLLECTION_O_INTERIOR,
			MySQLiteHelper.COLLECTION_O_EASE_OF_LOCATION,
			MySQLiteHelper.COLLECTION_O_ITEMS_SIGHTED,
			MySQLiteHelper.COLLECTION_O_NO_EMPLOYEES,
			MySQLiteHelper.COLLECTION_O_BUSINESS_ACTIVITY,
			MySQLiteHelper.COLLECTION_O_NEIGHBOUR_NAME,
			MySQLiteHelper.COLLECTION_O_DETAILS_CONFIRMED,
			MySQLiteHelper.COLLECTION_O_NEGATIVE_FEEDBACK,
			MySQLiteHelper.COLLECTION_BATTERY_LEVEL,
			MySQLiteHelper.COLLECTION_DOOR_LOCK,
			MySQLiteHelper.COLLECTION_OTHER_RELATION,
			MySQLiteHelper.COLLECTION_STAY_CONFIRMATION,
			MySQLiteHelper.COLLECTION_MARITAL_STATUS,
			MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_RELATIVE,
			MySQLiteHelper.COLLECTION_DOOR_COLOR,
			MySQLiteHelper.COLLECTION_OTHER_DOOR_COLOR,
			MySQLiteHelper.COLLECTION_BUILDING_COLOR,
			MySQLiteHelper.COLLECTION_OTHER_BUILDING_COLOR,
			MySQLiteHelper.COLLECTION_BUILDING_FLOORS,
			MySQLiteHelper.COLLECTION_TPC_ROOM_NO,
			MySQLiteHelper.COLLECTION_TPC_DETAILS,
			MySQLiteHelper.COLLECTION_NAME_BOARD_SEEN,
			MySQLiteHelper.COLLECTION_NAMEBOARD_REMARKS,
			MySQLiteHelper.COLLECTION_O_TURNOVER,
			MySQLiteHelper.COLLECTION_O_NO_OF_BRANCHES,
			MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES,
			MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_OTHER,
			MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_RENT,
			MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY_OTHER,
			MySQLiteHelper.COLLECTION_O_NO_OF_PARTNERS,
			MySQLiteHelper.COLLECTION_O_NO_OF_MEMBERS,
			MySQLiteHelper.COLLECTION_O_COMPANY_PAYROLL,
			MySQLiteHelper.COLLECTION_O_YRS_CURRENT_COMPANY,
			MySQLiteHelper.COLLECTION_O_YRS_OF_EXPERIENCE,
			MySQLiteHelper.COLLECTION_O_QUALIFICATION,
			MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSINESS_OTHER,
			MySQLiteHelper.COLLECTION_O_DOOR_COLOR,
			MySQLiteHelper.COLLECTION_O_TYPE_OF_OFFICE,
			MySQLiteHelper.COLLECTION_O_BUILDING_COLOR,
			MySQLiteHelper.COLLECTION_O_BUILDING_COLOR_OTHER,
			MySQLiteHelper.COLLECTION_O_BUILDING_FLOOR,
			MySQLiteHelper.COLLECTION_O_TPC_ROOMNO,
			MySQLiteHelper.COLLECTION_O_TPC_DETAILS,
			MySQLiteHelper.COLLECTION_O_NAMEBOARD_SEEN,
			MySQLiteHelper.COLLECTION_O_NAMEBOARD_REMARK,
			MySQLiteHelper.COLLECTION_CUSTOMER_JSON,
			MySQLiteHelper.COLLECTION_ISOFFLINEADDED};
	
	/**
	 * Projection for getFosRejectedData, with the same rule as allCollectionRow: the cursor's
	 * column indexes follow this array's order.
	 */
	private String[] allFosRejectedRow	= {
			MySQLiteHelper.FOSREJECTED_ID,
			MySQLiteHelper.FOSREJECTED_USERID,
			MySQLiteHelper.FOSREJECTED_CUSTOMERID,
			MySQLiteHelper.FOSREJECTED_REASON,
			MySQLiteHelper.FOSREJECTED_VERIFICATION,
			MySQLiteHelper.FOSREJECTED_CREATED,
			MySQLiteHelper.FOSREJECTED_CUSTOMER_JSON,
			MySQLiteHelper.FOSREJECTED_ISOFFLINEADDED};

	/**
	 * Only builds the helper; no database is opened here, so open() must follow before any query
	 * or write, or the database field is still null.
	 */
	public Y3QueryDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		// getWritableDatabase may create or upgrade the schema on its first call and throws an
		// SQLException subclass if the file can't be opened; until this succeeds every other
		// method has no database to use.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closes the helper's open database, but the database field keeps its old reference, so
		// open() is needed again before further calls.
		dbHelper.close();
	}

	/**
	 * Queues one action for later sending. Every new row starts as PENDING with an OFFLINE log tag
	 * and a waiting detail, which insertServerLog later overwrites. Returns the new row id, or -1
	 * when SQLite rejects the insert.
	 */
	public long addY3Query(String action, String json, String image) {

		ContentValues values = new ContentValues();
		values.put("action", action);
		values.put("json", json);
		values.put("status", "PENDING");
		values.put("serverlog", "OFFLINE");
		values.put("serverlogdetail","Waiting for internet");
		
		// A null image leaves the image column out of the insert entirely, so the row gets the
		// column's default instead of an explicit value.
		if (image != null)
			values.put("image", image);

		return database.insert("queries", null,
				values);
	}
	
	public void deleteAllQueries(){
		try{
			// A null where clause deletes every row; a failure is only printed, so the caller
			// can't tell whether the table was emptied.
			database.delete("queries",  null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites the three status columns of the queued row with the given id; for example, id 12
	 * builds the clause _id=12.
	 */
	public void insertServerLog(long _id,String status,String serverlogTag,String serverlogDetail){
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("serverlog", serverlogTag);
		values.put("serverlogdetail", serverlogDetail);
		int result = database.update("queries", values, "_id=" + _id, null);
		// The affected row count is only logged, never returned; it is 0 when no row has that id.
		Log.d("MTK","ServerInsert Result:"+result);
	} 
	
	
	public ArrayList<ServerLog> getServerLogs(){
		ArrayList<ServerLog> serverlogs = new ArrayList<ServerLog>();
		
		// The order here fixes the indexes 0 to 6 that cursorToServerLog reads.
		String []allCols = { "_id", "action", "json", "image", "status", "serverlog", "serverlogdetail"};
		
		Cursor cursor = database.query("queries",allCols, null, null,
				null, null, null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ServerLog serverlog = cursorToServerLog(cursor);
			
			serverlogs.add(serverlog);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		
		return serverlogs;
	}

	/**
	 * Returns true when at least one row matched and false when the id was absent; deleting id 7
	 * twice gives true, then false.
	 */
	public boolean deleteY3Query(long id) {

		int affRows = database.delete("queries",
				"_id = " + id, null);

		return affRows != 0;
	}

	/**
	 * Reads every queued row whatever its status, in the order SQLite returns them, since no order
	 * clause is given.
	 */
	public List<Y3Query> getAllY3Queries() {
		List<Y3Query> y3Queries = new ArrayList<Y3Query>();

		Cursor cursor = database.query("queries",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Y3Query y3Query = cursorToY3Query(cursor);
			
			y3Queries.add(y3Query);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return y3Queries;
	}

	/**
	 * Reads by position, so it relies on the cursor having been queried with allColumns.
	 */
	private Y3Query cursorToY3Query(Cursor cursor) {
		Y3Query y3Query = new Y3Query();
		y3Query.set_id(cursor.getLong(0));
		y3Query.setAction(cursor.getString(1));
		y3Query.setJson(cursor.getString(2));
		y3Query.setImage(cursor.getString(3));
		return y3Query;
	}

	/**
	 * Positions 4 to 6 exist only in the projection built in getServerLogs; a cursor queried with
	 * allColumns has just four columns and can't be read here.
	 */
	private ServerLog cursorToServerLog(Cursor cursor) {
		ServerLog serverlog = new ServerLog();
		serverlog.set_id(cursor.getLong(0));
		serverlog.setAction(cursor.getString(1));
		serverlog.setJson(cursor.getString(2));
		serverlog.setImage(cursor.getString(3));
		serverlog.setStatus(cursor.getString(4));
		serverlog.setServerlog(cursor.getString(5));
		serverlog.setServerlogdetail(cursor.getString(6));
		return serverlog;
	}
	
	
	
	public void deleteAllRecordFromDB() {
		try {
			// Empties the helper's TABLE_NAME table with a null where clause; errors are printed
			// and swallowed.
			database.delete(MySQLiteHelper.TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores one collection row built field by field from cd3, plus the caller's status flag and
	 * customer JSON. Returns the new row id, or -1 when the insert failed (-1 from insert or a
	 * caught exception), so the caller can tell the user the record was not kept.
	 */
	public long addCollectionData(CollectionData3 cd3, String dbStatus, String customerJson) {
		System.out.println("cd3 collection::" + cd3);
		System.out.println("cd3 getVarification::" + cd3.getVarification());
		// Starts at -1 so that a thrown exception in the insert still returns the failure value.
		long insertId = -1;
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLLECTION_ID, cd3.getId());
		values.put(MySQLiteHelper.COLLECTION_USERID,	cd3.getUser_id());
		values.put(MySQLiteHelper.COLLECTION_CUSTOMERID,	cd3.getCustomer_id());
		values.put(MySQLiteHelper.COLLECTION_DATE_OF_VISIT,	cd3.getDate_of_visit());
		values.put(MySQLiteHelper.COLLECTION_LATITUDE,	cd3.getLatitude());
		values.put(MySQLiteHelper.COLLECTION_LONGITUDE,	cd3.getLongitude());
		values.put(MySQLiteHelper.COLLECTION_VERIFICATION,	cd3.getVarification());
		values.put(MySQLiteHelper.COLLECTION_ADDRESS_CONFIRM,	cd3.getAddress_confirm());
		values.put(MySQLiteHelper.COLLECTION_PERSON_MET,	cd3.getPerson_met());
		values.put(MySQLiteHelper.COLLECTION_RELATION,	cd3.getRelation());
		values.put(MySQLiteHelper.COLLECTION_NO_OF_FAMILY_MEMBERS,	cd3.getNo_of_family_members());
		values.put(MySQLiteHelper.COLLECTION_NO_OF_EARNING_MEM,	cd3.getNo_of_earning_mem());
		values.put(MySQLiteHelper.COLLECTION_EARNING_MEMBERS,	cd3.getEarning_members());
		values.put(MySQLiteHelper.COLLECTION_YEARS_AT_RESIDENCE,	cd3.getYears_at_residence());
		values.put(MySQLiteHelper.COLLECTION_YEARS_IN_CITY,	cd3.getYears_in_city());
		values.put(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS,	cd3.getResidence_status());
		values.put(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_OTHERS,	cd3.getResidence_status_others());
		values.put(MySQLiteHelper.COLLECTION_RENT_PER_MONTH,	cd3.getRent_per_month());
		values.put(MySQLiteHelper.COLLECTION_VARIFIED_FROM,	cd3.getVarified_from());
		values.put(MySQLiteHelper.COLLECTION_AREA,	cd3.getArea());
		values.put(MySQLiteHelper.COLLECTION_EASE_OF_LOCATE_ADD,	cd3.getEase_of_locate_add());
		values.put(MySQLiteHelper.COLLECTION_LANDMARK,	cd3.getLandmark());
		values.put(MySQLiteHelper.COLLECTION_TYPE_OF_RESIDENCE,	cd3.getType_of_residence());
		values.put(MySQLiteHelper.COLLECTION_LOCALITY_OF_RESIDENCE,	cd3.getLocality_of_residence());
		values.put(MySQLiteHelper.COLLECTION_AREA_OF_RESIDENCE,	cd3.getArea_of_residence());
		values.put(MySQLiteHelper.COLLECTION_CONSTRUCTION,	cd3.getConstruction());
		values.put(MySQLiteHelper.COLLECTION_EXTERIOR,	cd3.getExterior());
		values.put(MySQLiteHelper.COLLECTION_INTERIOR,	cd3.getInterior());
		values.put(MySQLiteHelper.COLLECTION_ASSET_SEEN_AT_RESIDENCE,	cd3.getAsset_seen_at_residence());
		values.put(MySQLiteHelper.COLLECTION_NAME_OF_NEIGHBOUR,	cd3.getName_of_neighbour());
		values.put(MySQLiteHelper.COLLECTION_AAPLICANTS_DETAILS_CONFIRMED,	cd3.getApplicants_details_confirmed());
		values.put(MySQLiteHelper.COLLECTION_NEGATIVE_FEEDBACK,	cd3.getNegative_feedback());
		values.put(MySQLiteHelper.COLLECTION_CPV_NEEDS,	cd3.getCpv_needs());
		values.put(MySQLiteHelper.COLLECTION_TWO_WHEELER,	cd3.getTwo_wheeler());
		values.put(MySQLiteHelper.COLLECTION_CAR,	cd3.getCar());
		values.put(MySQLiteHelper.COLLECTION_VEHICLE_TOBE_USED_BY,	cd3.getVehicle_tobe_used_by());
		values.put(MySQLiteHelper.COLLECTION_EXECUTIVE_REMARK,	cd3.getExecutive_remark());
		values.put(MySQLiteHelper.COLLECTION_UNABLE_TO_LOCATE,	cd3.getUnable_to_locate());
		values.put(MySQLiteHelper.COLLECTION_O_NO_YRS_CURRENT_BUSSINESS,	cd3.getO_no_yrs_current_business());
		values.put(MySQLiteHelper.COLLECTION_O_NO_YRS_TOTAL_BUSSINESS,	cd3.getO_no_yrs_total_business());
		values.put(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSSINESS,	cd3.getO_nature_of_business());
		values.put(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY,	cd3.getO_type_of_company());
		values.put(MySQLiteHelper.COLLECTION_O_PREMISES_OWNERSHIP,	cd3.getO_premises_ownership());
		values.put(MySQLiteHelper.COLLECTION_O_DESIGNATION,	cd3.getO_designation());
		values.put(MySQLiteHelper.COLLECTION_O_LOCALITY,	cd3.getO_locality());
		values.put(MySQLiteHelper.COLLECTION_O_AREA,	cd3.getO_area());
		values.put(MySQLiteHelper.COLLECTION_O_INTERIOR,	cd3.getO_interior());
		values.put(MySQLiteHelper.COLLECTION_O_EASE_OF_LOCATION,	cd3.getO_ease_of_location());
		values.put(MySQLiteHelper.COLLECTION_O_ITEMS_SIGHTED,	cd3.getO_items_sighted());
		values.put(MySQLiteHelper.COLLECTION_O_NO_EMPLOYEES,	cd3.getO_no_employees());
		values.put(MySQLiteHelper.COLLECTION_O_BUSINESS_ACTIVITY,	cd3.getO_business_activity());
		values.put(MySQLiteHelper.COLLECTION_O_NEIGHBOUR_NAME,	cd3.getO_neighbour_name());
		values.put(MySQLiteHelper.COLLECTION_O_DETAILS_CONFIRMED,	cd3.getO_details_confirmed());
		values.put(MySQLiteHelper.COLLECTION_O_NEGATIVE_FEEDBACK,	cd3.getO_negative_feedback());
		values.put(MySQLiteHelper.COLLECTION_BATTERY_LEVEL,	cd3.getBattery_level());
		values.put(MySQLiteHelper.COLLECTION_DOOR_LOCK,	cd3.getDoor_lock());
		values.put(MySQLiteHelper.COLLECTION_OTHER_RELATION,	cd3.getOther_relation());
		values.put(MySQLiteHelper.COLLECTION_STAY_CONFIRMATION,	cd3.getStay_confirmation());
		values.put(MySQLiteHelper.COLLECTION_MARITAL_STATUS,	cd3.getMarital_status());
		values.put(MySQLiteHelper.COLLECTION_RESIDENCE_STATUS_RELATIVE,	cd3.getResidence_status_relative());
		values.put(MySQLiteHelper.COLLECTION_DOOR_COLOR,	cd3.getDoor_color());
		values.put(MySQLiteHelper.COLLECTION_OTHER_DOOR_COLOR,	cd3.getOther_door_color());
		values.put(MySQLiteHelper.COLLECTION_BUILDING_COLOR,	cd3.getBuilding_color());
		values.put(MySQLiteHelper.COLLECTION_OTHER_BUILDING_COLOR,	cd3.getOther_building_color());
		values.put(MySQLiteHelper.COLLECTION_BUILDING_FLOORS,	cd3.getBuilding_floors());
		values.put(MySQLiteHelper.COLLECTION_TPC_ROOM_NO,	cd3.getTpc_room_no());
		values.put(MySQLiteHelper.COLLECTION_TPC_DETAILS,	cd3.getTpc_details());
		values.put(MySQLiteHelper.COLLECTION_NAME_BOARD_SEEN,	cd3.getName_board_seen());
		values.put(MySQLiteHelper.COLLECTION_NAMEBOARD_REMARKS,	cd3.getNameboard_remarks());
		values.put(MySQLiteHelper.COLLECTION_O_TURNOVER,	cd3.getO_turnover());
		values.put(MySQLiteHelper.COLLECTION_O_NO_OF_BRANCHES,	cd3.getO_no_of_branches());
		values.put(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES,	cd3.getO_company_premises());
		values.put(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_OTHER,	cd3.getO_company_premises_other());
		values.put(MySQLiteHelper.COLLECTION_O_COMPANY_PREMISES_RENT,	cd3.getO_company_premises_rent());
		values.put(MySQLiteHelper.COLLECTION_O_TYPE_OF_COMPANY_OTHER,	cd3.getO_type_of_company_other());
		values.put(MySQLiteHelper.COLLECTION_O_NO_OF_PARTNERS,	cd3.getO_no_of_partners());
		values.put(MySQLiteHelper.COLLECTION_O_NO_OF_MEMBERS,	cd3.getO_no_of_members());
		values.put(MySQLiteHelper.COLLECTION_O_COMPANY_PAYROLL,	cd3.getO_company_payroll());
		values.put(MySQLiteHelper.COLLECTION_O_YRS_CURRENT_COMPANY,	cd3.getO_yrs_current_company());
		values.put(MySQLiteHelper.COLLECTION_O_YRS_OF_EXPERIENCE,	cd3.getO_yrs_of_experience());
		values.put(MySQLiteHelper.COLLECTION_O_QUALIFICATION,	cd3.getO_qualification());
		values.put(MySQLiteHelper.COLLECTION_O_NATURE_OF_BUSINESS_OTHER,	cd3.getO_nature_of_business_other());
		values.put(MySQLiteHelper.COLLECTION_O_DOOR_COLOR,	cd3.getO_door_color());
		values.put(MySQLiteHelper.COLLECTION_O_TYPE_OF_OFFICE,	cd3.getO_type_of_office());
		values.put(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR,	cd3.getO_building_color());
		values.put(MySQLiteHelper.COLLECTION_O_BUILDING_COLOR_OTHER,	cd3.getO_building_color_other());
		values.put(MySQLiteHelper.COLLECTION_O_BUILDING_FLOOR,	cd3.getO_building_floor());
		values.put(MySQLiteHelper.COLLECTION_O_TPC_ROOMNO,	cd3.getO_tpc_roomno());
		values.put(MySQLiteHelper.COLLECTION_O_TPC_DETAILS,	cd3.getO_tpc_details());
		values.put(MySQLiteHelper.COLLECTION_O_NAMEBOARD_SEEN,	cd3.getO_nameboard_seen());
		values.put(MySQLiteHelper.COLLECTION_O_NAMEBOARD_REMARK,	cd3.getO_nameboard_remark());
		// dbStatus is stored exactly as given; collectionupdateISAdded later overwrites it with
		// "0".
		values.put(MySQLiteHelper.COLLECTION_ISOFFLINEADDED,	dbStatus);
		values.put(MySQLiteHelper.COLLECTION_CUSTOMER_JSON,	customerJson);
		try{
			insertId = database.insert(MySQLiteHelper.COLLECTION_TABLE_NAME, null,
					values);
			System.out.println("INSERTVALUE Collection "+ insertId);
		}catch(Exception e){
			System.out.println("Exception in Add data in Collections data");
			e.printStackTrace();
		}
		return insertId;
		
	}
	
	/**
	 * Returns an open cursor over every collection row, with allCollectionRow's columns. The
	 * caller owns it and must close it, and it can be read only while this source's database is
	 * open.
	 */
	public Cursor getCollectionData(){
		return database.query(MySQLiteHelper.COLLECTION_TABLE_NAME,
				allCollectionRow, null, null, null, null, null);
	}
	
	/**
	 * Matches rows by COLLECTION_ID through a bound argument and sets the flag to "0". The number
	 * of updated rows is 0 when the id is absent.
	 */
	public void collectionupdateISAdded(String id){
		// The count is printed only, so the caller gets no sign of whether any row matched or an
		// exception was swallowed.
		long updatedRows = 0;
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLLECTION_ISOFFLINEADDED,	"0");
		try {
			// The id travels as a bound argument instead of being pasted into the clause, unlike
			// the queries-table methods.
			updatedRows = 	database.update(MySQLiteHelper.COLLECTION_TABLE_NAME, values, MySQLiteHelper.COLLECTION_ID + "=?", new String[] { id });
			System.out.println("This is update result in update" + updatedRows);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Same pattern as addCollectionData for the FOS rejected table, returning the row id or -1. The
	 * created time is taken from the clock at call time, not from cd3.
	 */
	public long addFosRejectedData(CollectionData3 cd3, String dbStatus, String customerJson) {
		long insertId = -1;
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.FOSREJECTED_ID, cd3.getId());
		values.put(MySQLiteHelper.FOSREJECTED_USERID, cd3.getUser_id());
		values.put(MySQLiteHelper.FOSREJECTED_CUSTOMERID, cd3.getCustomer_id());
		values.put(MySQLiteHelper.FOSREJECTED_REASON, cd3.getReason());
		values.put(MySQLiteHelper.FOSREJECTED_VERIFICATION, cd3.getVerification());
		values.put(MySQLiteHelper.FOSREJECTED_CREATED, Util.getCurrentDateAndTime());
		values.put(MySQLiteHelper.FOSREJECTED_ISOFFLINEADDED, dbStatus);
		values.put(MySQLiteHelper.FOSREJECTED_CUSTOMER_JSON, customerJson);
		try{
			 	// Any exception leaves insertId at -1, the same value insert returns when it fails
			 	// without throwing.
			 	insertId = database.insert(MySQLiteHelper.FOSREJECTED_TABLE_NAME, null,
					values);
			 	System.out.println("INSERTVALUE FosRejected "+ insertId);
		}catch(Exception e){
			System.out.println("Exception in Add data in FosRejected data");
			e.printStackTrace();
		}
		return insertId;
	}
	
	/**
	 * Same contract as getCollectionData: an open cursor over all rejected rows, with
	 * allFosRejectedRow's column order, that the caller must close.
	 */
	public Cursor getFosRejectedData(){
		return database.query(MySQLiteHelper.FOSREJECTED_TABLE_NAME,
				allFosRejectedRow, null, null, null, null, null);
	}
	
	/**
	 * Mirrors collectionupdateISAdded for the rejected table. Every row whose FOSREJECTED_ID
	 * equals id gets its flag set to "0", the count is only printed, and exceptions are swallowed.
	 */
	public void fosRejectedupdateISAdded(String id){
		long updatedRows = 0;
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.FOSREJECTED_ISOFFLINEADDED, "0");
		try {
			updatedRows = 	database.update(MySQLiteHelper.FOSREJECTED_TABLE_NAME, values, MySQLiteHelper.FOSREJECTED_ID + "=?", new String[] { id });
			System.out.println("This is update result in update" + updatedRows);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
 
}

/*
 * Holds one record of field data as plain String properties, each with a public getter that
 * returns the backing field and a setter that overwrites it. No constructor is declared, so
 * callers get the implicit no-argument constructor and every field starts as null until its setter
 * runs. Nothing here parses, trims, validates or links fields, so setters can be called in any
 * order and each value comes back exactly as it was stored. The fields fall into an unprefixed
 * block and a block prefixed o_, and the accessors follow the same order as the fields.
 */
package com.alvivex;

/**
 * Mutable and unsynchronized, so an instance shared between threads needs outside locking. equals
 * and hashCode are inherited from Object, so two instances holding identical values are still
 * unequal and will not deduplicate in a HashSet or match as map keys.
 */
public class CollectionData3 {
	/**
	 * Like every field below, token is null until setToken is called, so code that reads it first
	 * must handle null before calling any String method on it.
	 */
	private String token;
	private String created;
	private String user_id;
	private String customer_id;
	/**
	 * Held as free text with no parsing, so any date layout is accepted. Ordering records with
	 * String.compareTo only matches chronological order when every writer uses one fixed-width,
	 * year-first layout.
	 */
	private String collection_date;
	private String fv_code;
	private String new_alt_no;
	/**
	 * Kept as text rather than a boolean, so "yes", "Y" and "true" are all stored as given and any
	 * yes/no test belongs to the reader. Boolean.parseBoolean returns false for "yes", so it is
	 * not a drop-in reader for values in that form.
	 */
	private String pmt_collected;
	private String mode;
	/**
	 * Stored as text, so no rounding or currency handling happens here. "1,250.00" round-trips
	 * unchanged, but Double.parseDouble on it throws NumberFormatException because of the comma.
	 */
	private String amount;
	private String receipt_no;
	private String deposited;
	private String store_name;
	/**
	 * Independent of amount: setting one never updates the other, so any check that the deposited
	 * sum matches the collected sum has to be made by the caller after parsing both strings.
	 */
	private String dep_amount;
	private String dep_receipt_no;
	private String fv_remarks;
	/**
	 * Coordinates are text. Converting "12.3400" with Double.parseDouble gives 12.34, so a round
	 * trip through double drops the trailing zeros and the result no longer equals the stored
	 * string.
	 */
	private String latitude;
	private String longitude;
	private String location_address;
	/**
	 * Only a String. No uniqueness or format rule is enforced here, and as noted on the class,
	 * equality between instances does not look at this value.
	 */
	private String id;

	/**
	 * The fields from here on continue the unprefixed block. Each one is stored separately, and no
	 * field's value depends on another's.
	 */
	private String door_lock;
	private String other_relation;

	/**
	 * Fields from stay_confirmation through relation are each written by their own setter. A
	 * record in which only some of them were set simply leaves the rest null.
	 */
	private String stay_confirmation;
	private String marital_status;
	private String residence_status_relative;
	private String door_color;
	/**
	 * other_door_color and door_color are separate slots. Filling one does not clear or fill the
	 * other, so a reader that wants a single colour must decide which field wins.
	 */
	private String other_door_color;
	private String building_color;
	private String other_building_color;
	private String building_floors;
	private String tpc_room_no;
	private String tpc_details;
	private String name_board_seen;
	private String nameboard_remarks;
	/**
	 * Text, not a number: Integer.parseInt("85") gives 85, but Integer.parseInt("85%") throws
	 * NumberFormatException, so a reader must match whatever form the writer used.
	 */
	private String battery_level;
	/**
	 * verification and varification are two separate fields with their own accessor pairs. Writing
	 * one leaves the other unchanged, so the writing side and the reading side must use the same
	 * one.
	 */
	private String verification;
	private String reason;
	private String varification;
	private String address_confirm;
	private String date_of_visit;
	private String person_met;
	private String relation;
	
	
	/**
	 * Counts such as dependents and family members are text. String.compareTo puts "10" before
	 * "9", so compare or sort them only after parsing them to numbers.
	 */
	private String no_of_dependents;
	private String spouse_working;
	private String spouse_working_desc;
	private String no_of_family_members;
	/**
	 * no_of_earning_mem and earning_members are stored apart. No rule ties them together, for
	 * example that the count matches what is listed or stays at or below no_of_family_members.
	 */
	private String no_of_earning_mem;
	private String earning_members;
	private String years_at_residence;
	private String years_in_city;
	private String nbfc_bank_name;
	/**
	 * Stored as text like the other amounts. Summing it with other values requires parsing, and an
	 * empty string makes Double.parseDouble throw NumberFormatException.
	 */
	private String loan_amount;
	private String purpose;
	private String residence_status;
	private String residence_status_others;
	private String permanent_address;
	private String contact_person;
	/**
	 * Kept as text so that leading zeros survive. Integer.parseInt("007") becomes 7, so converting
	 * this value would lose digits.
	 */
	private String telephone_no;
	private String rent_per_month;
	
	/**
	 * varified_from and o_verified_from are different fields with different accessor names. A
	 * value written under one spelling is not visible under the other.
	 */
	private String varified_from;
	private String area;
	private String asset_applied_for;
	private String asset_tobe_used_by;
	private String ease_of_locate_add;
	private String landmark;
	private String type_of_residence;
	private String locality_of_residence;
	private String area_of_residence;
	private String construction;
	private String exterior;
	private String interior;
	private String asset_seen_at_residence;
	private String name_of_neighbour;
	private String applicants_details_confirmed;
	private String negative_feedback;
	private String cpv_needs;
	/**
	 * Each vehicle detail is its own string. two_wheeler can be set while its model and yom stay
	 * null, so a reader must check each one separately.
	 */
	private String two_wheeler;
	private String two_wheeler_model_name;
	private String two_wheeler_yom;
	private String car;
	private String car_model;
	private String car_yom;
	private String financed_from;
	private String registration_no;
	private String vehicle_tobe_used_by;
	private String executive_remark;
	/**
	 * Last field of the unprefixed block. Like the others, it is only text, so any flag-like
	 * meaning depends on how the caller writes and reads it.
	 */
	private String unable_to_locate;
	
	
	/**
	 * Fields prefixed o_ form their own block. Several repeat an unprefixed name, such as
	 * door_color and o_door_color or construction and o_construction, and each field in such a
	 * pair is stored separately, so a write to one never shows up on the other.
	 */
	private String o_other_building_color;
	private String o_turnover;
	private String o_no_of_branches;
	private String o_company_premises;
	private String o_company_premises_other;
	private String o_company_premises_rent;
	/**
	 * o_type_of_company_other sits beside o_type_of_company. Nothing clears the _other text when
	 * the main value changes, so stale text can remain unless the caller resets it with the
	 * setter.
	 */
	private String o_type_of_company_other;
	private String o_no_of_partners;
	private String o_no_of_members;
	private String o_company_payroll;
	private String o_company_payroll_specify;
	private String o_yrs_current_company;
	private String o_yrs_of_experience;
	private String o_qualification;
	private String o_nature_of_business_other;
	private String o_door_color;
	private String o_building_color;
	/**
	 * o_building_color_other and o_other_building_color are two separate fields with two accessor
	 * pairs. Code that writes one and reads the other will see null.
	 */
	private String o_building_color_other;
	private String o_building_floor;
	private String o_tpc_roomno;
	private String o_tpc_details;
	private String o_nameboard_seen;
	private String o_nameboard_remark;
	/**
	 * o_type_of_office and o_office_type are also separate fields. Each keeps whatever its own
	 * setter last received.
	 */
	private String o_type_of_office;
	private String o_telephone_no;
	private String o_extension_no;
	private String o_no_yrs_current_business;
	private String o_no_yrs_total_business;
	private String o_company_name;
	private String o_nature_of_business;
	private String o_type_of_company;
	private String o_premises_ownership;
	private String o_avg_monthly_turnover;
	private String o_no_cust_per_day;
	private String o_monthly_rent;
	/**
	 * The accessor names use the field spelling as it stands. JavaBeans introspection derives the
	 * property name from the getter, so renaming a field together with its accessors changes the
	 * property name that bean-based tooling sees.
	 */
	private String o_property_mortage;
	private String o_employment;
	private String o_family_owned;
	private String o_other_proterty_owned;
	private String o_board_seen_outside;
	private String o_verified_from;
	private String o_designation;
	private String o_office_type;
	private String o_locality;
	private String o_other_locality;
	private String o_area_of_office;
	private String o_construction;
	private String o_exterior;
	private String o_interior;
	private String o_area;
	private String o_ease_of_location;
	private String o_items_sighted;
	private String o_no_employees;
	private String o_business_activity;
	private String o_neighbour_name;
	private String o_details_confirmed;
	private String o_negative_feedback;
	
	
	/**
	 * Sales figures are text, so no relation is enforced between o_last_six_months_sales and
	 * o_avg_monthly_sales. Any derived check, such as six times the average against the total,
	 * must be computed by the caller after parsing.
	 */
	private String o_last_six_months_sales;
	private String o_avg_monthly_sales;
	/**
	 * The suppliers come as a fixed numbered triple. A fourth entry has no slot, and unused slots
	 * stay null rather than empty.
	 */
	private String o_supplier1;
	private String o_supplier2;
	private String o_supplier3;
	private String o_no_of_clients;
	private String o_credit_period_frm_supplier;
	private String o_credit_period_frm_customer;
	/**
	 * o_financier1 to 3, o_amount1 to 3, o_emi1 to 3 and o_capital_financier1 to 3 form parallel
	 * triples. The code does not link index 2 of one group to index 2 of another, so keeping them
	 * aligned is up to the caller.
	 */
	private String o_financier1;
	private String o_financier2;
	private String o_financier3;
	private String o_amount1;
	private String o_amount2;
	private String o_amount3;
	private String o_emi1;
	private String o_emi2;
	private String o_emi3;
	private String o_capital_financier1;
	private String o_capital_financier2;
	private String o_capital_financier3;
	
	/**
	 * o_hypo_against1 to 3 complete the numbered groups. They follow the same slot-per-index rule
	 * and have no capacity beyond three.
	 */
	private String o_hypo_against1;
	private String o_hypo_against2;
	private String o_hypo_against3;

	
	
	
	
	/**
	 * Returns the stored reference directly. Strings are immutable, so a caller cannot change the
	 * held value through the returned object, only by calling the setter.
	 */
	public String getToken() {
		return token;
	}
	/**
	 * Accepts null and empty strings and stores them unchanged, with no trimming, so " abc " keeps
	 * its spaces. A later call replaces the previous value outright.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	/**
	 * JavaBeans introspection derives the property name user_id from this getter. Keeping getter
	 * and setter names in step is what lets such tooling pair them as one read-write property.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public String getCollection_date() {
		return collection_date;
	}
	public void setCollection_date(String collection_date) {
		this.collection_date = collection_date;
	}
	public String getFv_code() {
		return fv_code;
	}
	public void setFv_code(String fv_code) {
		this.fv_code = fv_code;
	}
	public String getNew_alt_no() {
		return new_alt_no;
	}
	public void setNew_alt_no(String new_alt_no) {
		this.new_alt_no = new_alt_no;
	}
	/**
	 * Returns the text exactly as stored. A caller that branches on it should compare with equals
	 * and guard against null, because no default is substituted here.
	 */
	public String getPmt_collected() {
		return pmt_collected;
	}
	public void setPmt_collected(String pmt_collected) {
		this.pmt_collected = pmt_collected;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	/**
	 * Returns null when setAmount was never called, so getAmount().isEmpty() throws
	 * NullPointerException on a fresh instance.
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getReceipt_no() {
		return receipt_no;
	}
	public void setReceipt_no(String receipt_no) {
		this.receipt_no = receipt_no;
	}
	public String getDeposited() {
		return deposited;
	}
	public void setDeposited(String deposited) {
		this.deposited = deposited;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public String getDep_amount() {
		return dep_amount;
	}
	public void setDep_amount(String dep_amount) {
		this.dep_amount = dep_amount;
	}
	public String getDep_receipt_no() {
		return dep_receipt_no;
	}
	public void setDep_receipt_no(String dep_receipt_no) {
		this.dep_receipt_no = dep_receipt_no;
	}
	public String getFv_remarks() {
		return fv_remarks;
	}
	public void setFv_remarks(String fv_remarks) {
		this.fv_remarks = fv_remarks;
	}
	public String getLatitude() {
		return latitude;
	}
	/**
	 * Setting latitude does not touch longitude. A coordinate pair is complete only after both
	 * setters have run, and a reader should check both for null.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLocation_address() {
		return location_address;
	}
	public void setLocation_address(String location_address) {
		this.location_address = location_address;
	}
	/**
	 * Returns the same text that setId stored. No copy or normalisation is made, so "A1" and "a1"
	 * remain distinct values.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDoor_lock() {
		return door_lock;
	}
	public void setDoor_lock(String door_lock) {
		this.door_lock = door_lock;
	}
	public String getOther_relation() {
		return other_relation;
	}
	public void setOther_relation(String other_relation) {
		this.other_relation = other_relation;
	}
	public String getStay_confirmation() {
		return stay_confirmation;
	}
	public void setStay_confirmation(String stay_confirmation) {
		this.stay_confirmation = stay_confirmation;
	}
	public String getMarital_status() {
		return marital_status;
	}
	public void setMarital_status(String marital_status) {
		this.marital_status = marital_status;
	}
	public String getResidence_status_relative() {
		return residence_status_relative;
	}
	public void setResidence_status_relative(String residence_status_relative) {
		this.residence_status_relative = residence_status_relative;
	}
	public String getDoor_color() {
		return door_color;
	}
	public void setDoor_color(String door_color) {
		this.door_color = door_color;
	}
	public String getOther_door_color() {
		return other_door_color;
	}
	public void setOther_door_color(String other_door_color) {
		this.other_door_color = other_door_color;
	}
	public String getBuilding_color() {
		return building_color;
	}
	public void setBuilding_color(String building_color) {
		this.building_color = building_color;
	}
	public String getOther_building_color() {
		return other_building_color;
	}
	public void setOther_building_color(String other_building_color) {
		this.other_building_color = other_building_color;
	}
	public String getBuilding_floors() {
		return building_floors;
	}
	public void setBuilding_floors(String building_floors) {
		this.building_floors = building_floors;
	}
	public String getTpc_room_no() {
		return tpc_room_no;
	}
	public void setTpc_room_no(String tpc_room_no) {
		this.tpc_room_no = tpc_room_no;
	}
	public String getTpc_details() {
		return tpc_details;
	}
	public void setTpc_details(String tpc_details) {
		this.tpc_details = tpc_details;
	}
	public String getName_board_seen() {
		return name_board_seen;
	}
	public void setName_board_seen(String name_board_seen) {
		this.name_board_seen = name_board_seen;
	}
	public String getNameboard_remarks() {
		return nameboard_remarks;
	}
	public void setNameboard_remarks(String nameboard_remarks) {
		this.nameboard_remarks = nameboard_remarks;
	}
	public String getBattery_level() {
		return battery_level;
	}
	public void setBattery_level(String battery_level) {
		this.battery_level = battery_level;
	}
	/**
	 * Reads verification only. Code expecting the value written through setVarification must call
	 * getVarification instead.
	 */
	public String getVerification() {
		return verification;
	}
	public void setVerification(String verification) {
		this.verification = verification;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getVarification() {
		return varification;
	}
	public void setVarification(String varification) {
		this.varification = varification;
	}
	public String getAddress_confirm() {
		return address_confirm;
	}
	public void setAddress_confirm(String address_confirm) {
		this.address_confirm = address_confirm;
	}
	/**
	 * Returns the raw visit text with no date parsing. Callers must parse it in the layout their
	 * writer used, or parsing will fail.
	 */
	public String getDate_of_visit() {
		return date_of_visit;
	}
	public void setDate_of_visit(String date_of_visit) {
		this.date_of_visit = date_of_visit;
	}
	public String getPerson_met() {
		return person_met;
	}
	public void setPerson_met(String person_met) {
		this.person_met = person_met;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getNo_of_dependents() {
		return no_of_dependents;
	}
	public void setNo_of_dependents(String no_of_dependents) {
		this.no_of_dependents = no_of_dependents;
	}
	public String getSpouse_working() {
		return spouse_working;
	}
	public void setSpouse_working(String spouse_working) {
		this.spouse_working = spouse_working;
	}
	public String getSpouse_working_desc() {
		return spouse_working_desc;
	}
	public void setSpouse_working_desc(String spouse_working_desc) {
		this.spouse_working_desc = spouse_working_desc;
	}
	/**
	 * Returns text, so arithmetic with getNo_of_earning_mem needs both parsed. For example, "4"
	 * and "2" must become 4 and 2 before any subtraction gives 2.
	 */
	public String getNo_of_family_members() {
		return no_of_family_members;
	}
	public void setNo_of_family_members(String no_of_family_members) {
		this.no_of_family_members = no_of_family_members;
	}
	public String getNo_of_earning_mem() {
		return no_of_earning_mem;
	}
	public void setNo_of_earning_mem(String no_of_earning_mem) {
		this.no_of_earning_mem = no_of_earning_mem;
	}
	public String getEarning_members() {
		return earning_members;
	}
	public void setEarning_members(String earning_members) {
		this.earning_members = earning_members;
	}
	public String getYears_at_residence() {
		return years_at_residence;
	}
	public void setYears_at_residence(String years_at_residence) {
		this.years_at_residence = years_at_residence;
	}
	public String getYears_in_city() {
		return years_in_city;
	}
	public void setYears_in_city(String years_in_city) {
		this.years_in_city = years_in_city;
	}
	public String getNbfc_bank_name() {
		return nbfc_bank_name;
	}
	public void setNbfc_bank_name(String nbfc_bank_name) {
		this.nbfc_bank_name = nbfc_bank_name;
	}
	public String getLoan_amount() {
		return loan_amount;
	}
	public void setLoan_amount(String loan_amount) {
		this.loan_amount = loan_amount;
	}
	public String getPurpose() {
		return purpose;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public String getResidence_status() {
		return residence_status;
	}
	public void setResidence_status(String residence_status) {
		this.residence_status = residence_status;
	}
	public String getResidence_status_others() {
		return residence_status_others;
	}
	public void setResidence_status_others(String residence_status_others) {
		this.residence_status_others = residence_status_others;
	}
	public String getPermanent_address() {
		return permanent_address;
	}
	public void setPermanent_address(String permanent_address) {
		this.permanent_address = permanent_address;
	}
	public String getContact_person() {
		return contact_person;
	}
	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}
	/**
	 * Returns the number as text with its leading zeros and any separators intact, because nothing
	 * strips characters on the way in.
	 */
	public String getTelephone_no() {
		return telephone_no;
	}
	public void setTelephone_no(String telephone_no) {
		this.telephone_no = telephone_no;
	}
	public String getRent_per_month() {
		return rent_per_month;
	}
	public void setRent_per_month(String rent_per_month) {
		this.rent_per_month = rent_per_month;
	}
	public String getVarified_from() {
		return varified_from;
	}
	public void setVarified_from(String varified_from) {
		this.varified_from = varified_from;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAsset_applied_for() {
		return asset_applied_for;
	}
	public void setAsset_applied_for(String asset_applied_for) {
		this.asset_applied_for = asset_applied_for;
	}
	public String getAsset_tobe_used_by() {
		return asset_tobe_used_by;
	}
	public void setAsset_tobe_used_by(String asset_tobe_used_by) {
		this.asset_tobe_used_by = asset_tobe_used_by;
	}
	public String getEase_of_locate_add() {
		return ease_of_locate_add;
	}
	public void setEase_of_locate_add(String ease_of_locate_add) {
		this.ease_of_locate_add = ease_of_locate_add;
	}
	public String getLandmark() {
		return landmark;
	}
	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}
	public String getType_of_residence() {
		return type_of_residence;
	}
	public void setType_of_residence(String type_of_residence) {
		this.type_of_residence = type_of_residence;
	}
	public String getLocality_of_residence() {
		return locality_of_residence;
	}
	public void setLocality_of_residence(String locality_of_residence) {
		this.locality_of_residence = locality_of_residence;
	}
	public String getArea_of_residence() {
		return area_of_residence;
	}
	public void setArea_of_residence(String area_of_residence) {
		this.area_of_residence = area_of_residence;
	}
	public String getConstruction() {
		return construction;
	}
	public void setConstruction(String construction) {
		this.construction = construction;
	}
	public String getExterior() {
		return exterior;
	}
	public void setExterior(String exterior) {
		this.exterior = exterior;
	}
	public String getInterior() {
		return interior;
	}
	public void setInterior(String interior) {
		this.interior = interior;
	}
	public String getAsset_seen_at_residence() {
		return asset_seen_at_residence;
	}
	public void setAsset_seen_at_residence(String asset_seen_at_residence) {
		this.asset_seen_at_residence = asset_seen_at_residence;
	}
	public String getName_of_neighbour() {
		return name_of_neighbour;
	}
	public void setName_of_neighbour(String name_of_neighbour) {
		this.name_of_neighbour = name_of_neighbour;
	}
	public String getApplicants_details_confirmed() {
		return applicants_details_confirmed;
	}
	public void setApplicants_details_confirmed(String applicants_details_confirmed) {
		this.applicants_details_confirmed = applicants_details_confirmed;
	}
	public String getNegative_feedback() {
		return negative_feedback;
	}
	public void setNegative_feedback(String negative_feedback) {
		this.negative_feedback = negative_feedback;
	}
	public String getCpv_needs() {
		return cpv_needs;
	}
	public void setCpv_needs(String cpv_needs) {
		this.cpv_needs = cpv_needs;
	}
	/**
	 * Returns null if the flag was never set. That is distinct from an empty string, so a check
	 * written only as equals("") misses the unset case.
	 */
	public String getTwo_wheeler() {
		return two_wheeler;
	}
	public void setTwo_wheeler(String two_wheeler) {
		this.two_wheeler = two_wheeler;
	}
	public String getTwo_wheeler_model_name() {
		return two_wheeler_model_name;
	}
	public void setTwo_wheeler_model_name(String two_wheeler_model_name) {
		this.two_wheeler_model_name = two_wheeler_model_name;
	}
	public String getTwo_wheeler_yom() {
		return two_wheeler_yom;
	}
	public void setTwo_wheeler_yom(String two_wheeler_yom) {
		this.two_wheeler_yom = two_wheeler_yom;
	}
	public String getCar() {
		return car;
	}
	public void setCar(String car) {
		this.car = car;
	}
	public String getCar_model() {
		return car_model;
	}
	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}
	public String getCar_yom() {
		return car_yom;
	}
	public void setCar_yom(String car_yom) {
		this.car_yom = car_yom;
	}
	public String getFinanced_from() {
		return financed_from;
	}
	public void setFinanced_from(String financed_from) {
		this.financed_from = financed_from;
	}
	public String getRegistration_no() {
		return registration_no;
	}
	public void setRegistration_no(String registration_no) {
		this.registration_no = registration_no;
	}
	public String getVehicle_tobe_used_by() {
		return vehicle_tobe_used_by;
	}
	public void setVehicle_tobe_used_by(String vehicle_tobe_used_by) {
		this.vehicle_tobe_used_by = vehicle_tobe_used_by;
	}
	public String getExecutive_remark() {
		return executive_remark;
	}
	public void setExecutive_remark(String executive_remark) {
		this.executive_remark = executive_remark;
	}
	/**
	 * Last accessor pair of the unprefixed block. Nothing resets this field when location fields
	 * such as latitude are set, so both kinds of value can be present on the same record.
	 */
	public String getUnable_to_locate() {
		return unable_to_locate;
	}
	public void setUnable_to_locate(String unable_to_locate) {
		this.unable_to_locate = unable_to_locate;
	}
	/**
	 * First accessor of the o_ block. Its backing field is separate from getOther_building_color,
	 * so the two can hold different values.
	 */
	public String getO_other_building_color() {
		return o_other_building_color;
	}
	public void setO_other_building_color(String o_other_building_color) {
		this.o_other_building_color = o_other_building_color;
	}
	public String getO_turnover() {
		return o_turnover;
	}
	public void setO_turnover(String o_turnover) {
		this.o_turnover = o_turnover;
	}
	public String getO_no_of_branches() {
		return o_no_of_branches;
	}
	public void setO_no_of_branches(String o_no_of_branches) {
		this.o_no_of_branches = o_no_of_branches;
	}
	public String getO_company_premises() {
		return o_company_premises;
	}
	public void setO_company_premises(String o_company_premises) {
		this.o_company_premises = o_company_premises;
	}
	public String getO_company_premises_other() {
		return o_company_premises_other;
	}
	public void setO_company_premises_other(String o_company_premises_other) {
		this.o_company_premises_other = o_company_premises_other;
	}
	public String getO_company_premises_rent() {
		return o_company_premises_rent;
	}
	public void setO_company_premises_rent(String o_company_premises_rent) {
		this.o_company_premises_rent = o_company_premises_rent;
	}
	public String getO_type_of_company_other() {
		return o_type_of_company_other;
	}
	public void setO_type_of_company_other(String o_type_of_company_other) {
		this.o_type_of_company_other = o_type_of_company_other;
	}
	public String getO_no_of_partners() {
		return o_no_of_partners;
	}
	public void setO_no_of_partners(String o_no_of_partners) {
		this.o_no_of_partners = o_no_of_partners;
	}
	public String getO_no_of_members() {
		return o_no_of_members;
	}
	public void setO_no_of_members(String o_no_of_members) {
		this.o_no_of_members = o_no_of_members;
	}
	public String getO_company_payroll() {
		return o_company_payroll;
	}
	public void setO_company_payroll(String o_company_payroll) {
		this.o_company_payroll = o_company_payroll;
	}
	public String getO_company_payroll_specify() {
		return o_company_payroll_specify;
	}
	public void setO_company_payroll_specify(String o_company_payroll_specify) {
		this.o_company_payroll_specify = o_company_payroll_specify;
	}
	public String getO_yrs_current_company() {
		return o_yrs_current_company;
	}
	public void setO_yrs_current_company(String o_yrs_current_company) {
		this.o_yrs_current_company = o_yrs_current_company;
	}
	public String getO_yrs_of_experience() {
		return o_yrs_of_experience;
	}
	public void setO_yrs_of_experience(String o_yrs_of_experience) {
		this.o_yrs_of_experience = o_yrs_of_experience;
	}
	public String getO_qualification() {
		return o_qualification;
	}
	public void setO_qualification(String o_qualification) {
		this.o_qualification = o_qualification;
	}
	public String getO_nature_of_business_other() {
		return o_nature_of_business_other;
	}
	public void setO_nature_of_business_other(String o_nature_of_business_other) {
		this.o_nature_of_business_other = o_nature_of_business_other;
	}
	public String getO_door_color() {
		return o_door_color;
	}
	public void setO_door_color(String o_door_color) {
		this.o_door_color = o_door_color;
	}
	public String getO_building_color() {
		return o_building_color;
	}
	public void setO_building_color(String o_building_color) {
		this.o_building_color = o_building_color;
	}
	/**
	 * Reads o_building_color_other, not o_other_building_color. Switching between these two
	 * getters changes which field is read.
	 */
	public String getO_building_color_other() {
		return o_building_color_other;
	}
	public void setO_building_color_other(String o_building_color_other) {
		this.o_building_color_other = o_building_color_other;
	}
	public String getO_building_floor() {
		return o_building_floor;
	}
	public void setO_building_floor(String o_building_floor) {
		this.o_building_floor = o_building_floor;
	}
	public String getO_tpc_roomno() {
		return o_tpc_roomno;
	}
	public void setO_tpc_roomno(String o_tpc_roomno) {
		this.o_tpc_roomno = o_tpc_roomno;
	}
	public String getO_tpc_details() {
		return o_tpc_details;
	}
	public void setO_tpc_details(String o_tpc_details) {
		this.o_tpc_details = o_tpc_details;
	}
	public String getO_nameboard_seen() {
		return o_nameboard_seen;
	}
	public void setO_nameboard_seen(String o_nameboard_seen) {
		this.o_nameboard_seen = o_nameboard_seen;
	}
	public String getO_nameboard_remark() {
		return o_nameboard_remark;
	}
	public void setO_nameboard_remark(String o_nameboard_remark) {
		this.o_nameboard_remark = o_nameboard_remark;
	}
	/**
	 * Reads o_type_of_office. getO_office_type reads a different field, as noted where the two
	 * fields are declared.
	 */
	public String getO_type_of_office() {
		return o_type_of_office;
	}
	public void setO_type_of_office(String o_type_of_office) {
		this.o_type_of_office = o_type_of_office;
	}
	public String getO_telephone_no() {
		return o_telephone_no;
	}
	public void setO_telephone_no(String o_telephone_no) {
		this.o_telephone_no = o_telephone_no;
	}
	public String getO_extension_no() {
		return o_extension_no;
	}
	public void setO_extension_no(String o_extension_no) {
		this.o_extension_no = o_extension_no;
	}
	public String getO_no_yrs_current_business() {
		return o_no_yrs_current_business;
	}
	public void setO_no_yrs_current_business(String o_no_yrs_current_business) {
		this.o_no_yrs_current_business = o_no_yrs_current_business;
	}
	public String getO_no_yrs_total_business() {
		return o_no_yrs_total_business;
	}
	public void setO_no_yrs_total_business(String o_no_yrs_total_business) {
		this.o_no_yrs_total_business = o_no_yrs_total_business;
	}
	public String getO_company_name() {
		return o_company_name;
	}
	public void setO_company_name(String o_company_name) {
		this.o_company_name = o_company_name;
	}
	public String getO_nature_of_business() {
		return o_nature_of_business;
	}
	public void setO_nature_of_business(String o_nature_of_business) {
		this.o_nature_of_business = o_nature_of_business;
	}
	public String getO_type_of_company() {
		return o_type_of_company;
	}
	public void setO_type_of_company(String o_type_of_company) {
		this.o_type_of_company = o_type_of_company;
	}
	public String getO_premises_ownership() {
		return o_premises_ownership;
	}
	public void setO_premises_ownership(String o_premises_ownership) {
		this.o_premises_ownership = o_premises_ownership;
	}
	public String getO_avg_monthly_turnover() {
		return o_avg_monthly_turnover;
	}
	public void setO_avg_monthly_turnover(String o_avg_monthly_turnover) {
		this.o_avg_monthly_turnover = o_avg_monthly_turnover;
	}
	public String getO_no_cust_per_day() {
		return o_no_cust_per_day;
	}
	public void setO_no_cust_per_day(String o_no_cust_per_day) {
		this.o_no_cust_per_day = o_no_cust_per_day;
	}
	/**
	 * Monthly rent is text, so "12000" and "12,000" are both accepted. Only the first parses with
	 * Integer.parseInt.
	 */
	public String getO_monthly_rent() {
		return o_monthly_rent;
	}
	public void setO_monthly_rent(String o_monthly_rent) {
		this.o_monthly_rent = o_monthly_rent;
	}
	public String getO_property_mortage() {
		return o_property_mortage;
	}
	public void setO_property_mortage(String o_property_mortage) {
		this.o_property_mortage = o_property_mortage;
	}
	public String getO_employment() {
		return o_employment;
	}
	public void setO_employment(String o_employment) {
		this.o_employment = o_employment;
	}
	public String getO_family_owned() {
		return o_family_owned;
	}
	public void setO_family_owned(String o_family_owned) {
		this.o_family_owned = o_family_owned;
	}
	/**
	 * The getter name carries the field's spelling, so the bean property derived from it is
	 * o_other_proterty_owned.
	 */
	public String getO_other_proterty_owned() {
		return o_other_proterty_owned;
	}
	public void setO_other_proterty_owned(String o_other_proterty_owned) {
		this.o_other_proterty_owned = o_other_proterty_owned;
	}
	public String getO_board_seen_outside() {
		return o_board_seen_outside;
	}
	public void setO_board_seen_outside(String o_board_seen_outside) {
		this.o_board_seen_outside = o_board_seen_outside;
	}
	public String getO_verified_from() {
		return o_verified_from;
	}
	public void setO_verified_from(String o_verified_from) {
		this.o_verified_from = o_verified_from;
	}
	public String getO_designation() {
		return o_designation;
	}
	public void setO_designation(String o_designation) {
		this.o_designation = o_designation;
	}
	public String getO_office_type() {
		return o_office_type;
	}
	public void setO_office_type(String o_office_type) {
		this.o_office_type = o_office_type;
	}
	public String getO_locality() {
		return o_locality;
	}
	public void setO_locality(String o_locality) {
		this.o_locality = o_locality;
	}
	public String getO_other_locality() {
		return o_other_locality;
	}
	public void setO_other_locality(String o_other_locality) {
		this.o_other_locality = o_other_locality;
	}
	public String getO_area_of_office() {
		return o_area_of_office;
	}
	public void setO_area_of_office(String o_area_of_office) {
		this.o_area_of_office = o_area_of_office;
	}
	public String getO_construction() {
		return o_construction;
	}
	public void setO_construction(String o_construction) {
		this.o_construction = o_construction;
	}
	public String getO_exterior() {
		return o_exterior;
	}
	public void setO_exterior(String o_exterior) {
		this.o_exterior = o_exterior;
	}
	public String getO_interior() {
		return o_interior;
	}
	public void setO_interior(String o_interior) {
		this.o_interior = o_interior;
	}
	public String getO_area() {
		return o_area;
	}
	public void setO_area(String o_area) {
		this.o_area = o_area;
	}
	public String getO_ease_of_location() {
		return o_ease_of_location;
	}
	public void setO_ease_of_location(String o_ease_of_location) {
		this.o_ease_of_location = o_ease_of_location;
	}
	public String getO_items_sighted() {
		return o_items_sighted;
	}
	public void setO_items_sighted(String o_items_sighted) {
		this.o_items_sighted = o_items_sighted;
	}
	public String getO_no_employees() {
		return o_no_employees;
	}
	public void setO_no_employees(String o_no_employees) {
		this.o_no_employees = o_no_employees;
	}
	public String getO_business_activity() {
		return o_business_activity;
	}
	public void setO_business_activity(String o_business_activity) {
		this.o_business_activity = o_business_activity;
	}
	public String getO_neighbour_name() {
		return o_neighbour_name;
	}
	public void setO_neighbour_name(String o_neighbour_name) {
		this.o_neighbour_name = o_neighbour_name;
	}
	public String getO_details_confirmed() {
		return o_details_confirmed;
	}
	public void setO_details_confirmed(String o_details_confirmed) {
		this.o_details_confirmed = o_details_confirmed;
	}
	public String getO_negative_feedback() {
		return o_negative_feedback;
	}
	public void setO_negative_feedback(String o_negative_feedback) {
		this.o_negative_feedback = o_negative_feedback;
	}
	/**
	 * Returns the six-month sales text unchanged. Any averaging, for example turning "60000" into
	 * 10000 per month, must happen after parsing in the caller.
	 */
	public String getO_last_six_months_sales() {
		return o_last_six_months_sales;
	}
	public void setO_last_six_months_sales(String o_last_six_months_sales) {
		this.o_last_six_months_sales = o_last_six_months_sales;
	}
	public String getO_avg_monthly_sales() {
		return o_avg_monthly_sales;
	}
	public void setO_avg_monthly_sales(String o_avg_monthly_sales) {
		this.o_avg_monthly_sales = o_avg_monthly_sales;
	}
	/**
	 * Supplier slots are read one by one. Iterating over them means calling the three getters in
	 * turn and skipping any that return null.
	 */
	public String getO_supplier1() {
		return o_supplier1;
	}
	public void setO_supplier1(String o_supplier1) {
		this.o_supplier1 = o_supplier1;
	}
	public String getO_supplier2() {
		return o_supplier2;
	}
	public void setO_supplier2(String o_supplier2) {
		this.o_supplier2 = o_supplier2;
	}
	public String getO_supplier3() {
		return o_supplier3;
	}
	public void setO_supplier3(String o_supplier3) {
		this.o_supplier3 = o_supplier3;
	}
	public String getO_no_of_clients() {
		return o_no_of_clients;
	}
	public void setO_no_of_clients(String o_no_of_clients) {
		this.o_no_of_clients = o_no_of_clients;
	}
	public String getO_credit_period_frm_supplier() {
		return o_credit_period_frm_supplier;
	}
	public void setO_credit_period_frm_supplier(String o_credit_period_frm_supplier) {
		this.o_credit_period_frm_supplier = o_credit_period_frm_supplier;
	}
	public String getO_credit_period_frm_customer() {
		return o_credit_period_frm_customer;
	}
	public void setO_credit_period_frm_customer(String o_credit_period_frm_customer) {
		this.o_credit_period_frm_customer = o_credit_period_frm_customer;
	}
	public String getO_financier1() {
		return o_financier1;
	}
	public void setO_financier1(String o_financier1) {
		this.o_financier1 = o_financier1;
	}
	public String getO_financier2() {
		return o_financier2;
	}
	public void setO_financier2(String o_financier2) {
		this.o_financier2 = o_financier2;
	}
	public String getO_financier3() {
		return o_financier3;
	}
	public void setO_financier3(String o_financier3) {
		this.o_financier3 = o_financier3;
	}
	/**
	 * Reads amount slot 1 only. Pairing it with getO_financier1 and getO_emi1 relies on callers
	 * having written those three together.
	 */
	public String getO_amount1() {
		return o_amount1;
	}
	public void setO_amount1(String o_amount1) {
		this.o_amount1 = o_amount1;
	}
	public String getO_amount2() {
		return o_amount2;
	}
	public void setO_amount2(String o_amount2) {
		this.o_amount2 = o_amount2;
	}
	public String getO_amount3() {
		return o_amount3;
	}
	public void setO_amount3(String o_amount3) {
		this.o_amount3 = o_amount3;
	}
	/**
	 * EMI values are text. Totalling all three requires parsing each, and a null slot must be
	 * skipped, because Double.parseDouble(null) throws NullPointerException.
	 */
	public String getO_emi1() {
		return o_emi1;
	}
	public void setO_emi1(String o_emi1) {
		this.o_emi1 = o_emi1;
	}
	public String getO_emi2() {
		return o_emi2;
	}
	public void setO_emi2(String o_emi2) {
		this.o_emi2 = o_emi2;
	}
	public String getO_emi3() {
		return o_emi3;
	}
	public void setO_emi3(String o_emi3) {
		this.o_emi3 = o_emi3;
	}
	public String getO_capital_financier1() {
		return o_capital_financier1;
	}
	public void setO_capital_financier1(String o_capital_financier1) {
		this.o_capital_financier1 = o_capital_financier1;
	}
	public String getO_capital_financier2() {
		return o_capital_financier2;
	}
	public void setO_capital_financier2(String o_capital_financier2) {
		this.o_capital_financier2 = o_capital_financier2;
	}
	public String getO_capital_financier3() {
		return o_capital_financier3;
	}
	public void setO_capital_financier3(String o_capital_financier3) {
		this.o_capital_financier3 = o_capital_financier3;
	}
	/**
	 * Hypothecation slots follow the numbered-triple pattern. Slot 1 may be filled while slots 2
	 * and 3 stay null.
	 */
	public String getO_hypo_against1() {
		return o_hypo_against1;
	}
	public void setO_hypo_against1(String o_hypo_against1) {
		this.o_hypo_against1 = o_hypo_against1;
	}
	public String getO_hypo_against2() {
		return o_hypo_against2;
	}
	public void setO_hypo_against2(String o_hypo_against2) {
		this.o_hypo_against2 = o_hypo_against2;
	}
	public String getO_hypo_against3() {
		return o_hypo_against3;
	}
	/**
	 * Last setter of the class. Like every other setter, it overwrites the field with no check, so
	 * passing null erases any earlier value.
	 */
	public void setO_hypo_against3(String o_hypo_against3) {
		this.o_hypo_against3 = o_hypo_against3;
	}
	
	
}

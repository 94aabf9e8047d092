/*
 * Mutable customer record whose every attribute is held as a String: identity and status fields,
 * contact numbers, addresses and postal codes, billing amounts, user ids and time values. The
 * no-argument constructor leaves all of them null, and each setter stores its argument unchanged.
 * Callers fill the object field by field and read it back through the matching getter. No value is
 * parsed, checked or derived.
 */
package com.alvivex;

/**
 * Equality and hashing come from Object, so two instances with the same id are different keys in a
 * set or map unless callers compare getId values.
 */
public class Customer {
    private String status;
    private String customer_name;
    private String application_id;
    /**
     * id is a String, so sorting ids sorts them as text: "10" comes before "9".
     */
    private String id;
    private String address1;
    private String company_name;
    private String fi_conducted;
    private String product_name;
    private String office_address;
    private String residence_address;
    private String permanent_address;
    /**
     * fi_date and fi_time are kept apart and never combined here; any format rule lives with
     * whoever sets them.
     */
    private String fi_date;
    private String fi_time;
    private String fi_flag;
    private String dob;
    private String designation;
    /**
     * Held as text like the billing amounts; empty strings pass through setLoan_amount unchanged,
     * so a null check alone does not detect a blank amount.
     */
    private String loan_amount;
    private String fiinitiation_comments;
    private String asset_make;
    private String asset_model;
    /**
     * Nothing ties these values to the address fields; setting an address leaves every zip_ field
     * as it was.
     */
    private String zip_ra, zip_oa, zip_pa, branch, billcycle;


    /**
     * Phone numbers and counts are strings, so leading zeros and plus signs survive; converting
     * "0987" to a number would give 987.
     */
    private String area, bill_tag, ccemail, no_of_mdn, bill_plan, mobile_no, alt_no1, alt_no2;
    /**
     * Amounts are text, so joining "1000" and "500" gives "1000500" rather than 1500; parse before
     * doing arithmetic. due_amount is stored, not computed, so it need not equal any sum of the
     * other amounts.
     */
    private String current_monthly_amt, balance_forward, adjustments, payment_received, due_amount, previous_dues, roaming_charges, gprs_charges, invoice_date, pincode, address2;
    /**
     * The r_ and o_ groups mirror each other field for field but are never kept in step by this
     * class.
     */
    private String r_user_id, o_user_id, r_status, o_status, r_visit_status, o_visit_status;
    /**
     * Time values here are text, so comparing them yields chronological order only if every writer
     * uses the same sortable format.
     */
    private String bucket_zero, bucket_one, call_status, batch_id, portal_status, portal_status_time, tat_start_time, tat_end_time, modified, created;

    /**
     * custcode's accessors come before its declaration, which Java allows; moving the field next
     * to the others changes nothing.
     */
    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    private String custcode;

    /**
     * This is the only constructor, so adding another without keeping this one would stop new
     * Customer() from compiling.
     */
    public Customer() {

    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * pincode is a field of its own, separate from the zip_ fields; the two are never reconciled.
     */
    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Returned exactly as stored; no date parsing happens, so a malformed date surfaces only where
     * a caller parses it.
     */
    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getPrevious_dues() {
        return previous_dues;
    }

    public void setPrevious_dues(String previous_dues) {
        this.previous_dues = previous_dues;
    }

    public String getPayment_received() {
        return payment_received;
    }

    public void setPayment_received(String payment_received) {
        this.payment_received = payment_received;
    }

    public String getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(String adjustments) {
        this.adjustments = adjustments;
    }

    public String getBalance_forward() {
        return balance_forward;
    }

    public void setBalance_forward(String balance_forward) {
        this.balance_forward = balance_forward;
    }

    public String getCurrent_monthly_amt() {
        return current_monthly_amt;
    }

    public void setCurrent_monthly_amt(String current_monthly_amt) {
        this.current_monthly_amt = current_monthly_amt;
    }

    /**
     * May be null when never set; callers formatting it for display should not assume a numeric
     * string.
     */
    public String getDue_amount() {
        return due_amount;
    }

    public void setDue_amount(String due_amount) {
        this.due_amount = due_amount;
    }

    public String getGprs_charges() {
        return gprs_charges;
    }

    public void setGprs_charges(String gprs_charges) {
        this.gprs_charges = gprs_charges;
    }

    public String getRoaming_charges() {
        return roaming_charges;
    }

    public void setRoaming_charges(String roaming_charges) {
        this.roaming_charges = roaming_charges;
    }

    public String getAlt_no1() {
        return alt_no1;
    }

    public void setAlt_no1(String alt_no1) {
        this.alt_no1 = alt_no1;
    }

    public String getAlt_no2() {
        return alt_no2;
    }

    public void setAlt_no2(String alt_no2) {
        this.alt_no2 = alt_no2;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getBill_plan() {
        return bill_plan;
    }

    public void setBill_plan(String bill_plan) {
        this.bill_plan = bill_plan;
    }

    public String getNo_of_mdn() {
        return no_of_mdn;
    }

    public void setNo_of_mdn(String no_of_mdn) {
        this.no_of_mdn = no_of_mdn;
    }

    public String getCcemail() {
        return ccemail;
    }

    public void setCcemail(String ccemail) {
        this.ccemail = ccemail;
    }

    public String getBill_tag() {
        return bill_tag;
    }

    public void setBill_tag(String bill_tag) {
        this.bill_tag = bill_tag;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * status is separate from r_status, o_status, call_status and portal_status; setting one
     * changes none of the others.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * Returns the same String reference passed to setId; Strings are immutable, so holders cannot
     * change it through this reference.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getFi_conducted() {
        return fi_conducted;
    }

    public void setFi_conducted(String fi_conducted) {
        this.fi_conducted = fi_conducted;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getResidence_address() {
        return residence_address;
    }

    public void setResidence_address(String residence_address) {
        this.residence_address = residence_address;
    }

    public String getOffice_address() {
        return office_address;
    }

    public void setOffice_address(String office_address) {
        this.office_address = office_address;
    }

    public String getPermanent_address() {
        return permanent_address;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public String getFi_date() {
        return fi_date;
    }

    public void setFi_date(String fi_date) {
        this.fi_date = fi_date;
    }

    public String getFi_time() {
        return fi_time;
    }

    public void setFi_time(String fi_time) {
        this.fi_time = fi_time;
    }

    public String getFi_flag() {
        return fi_flag;
    }

    public void setFi_flag(String fi_flag) {
        this.fi_flag = fi_flag;
    }

    /**
     * dob is raw text, so an age cannot be taken from it without parsing it in a known format.
     */
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public String getFiinitiation_comments() {
        return fiinitiation_comments;
    }

    public void setFiinitiation_comments(String fiinitiation_comments) {
        this.fiinitiation_comments = fiinitiation_comments;
    }

    public String getAsset_make() {
        return asset_make;
    }

    public void setAsset_make(String asset_make) {
        this.asset_make = asset_make;
    }

    public String getAsset_model() {
        return asset_model;
    }

    public void setAsset_model(String asset_model) {
        this.asset_model = asset_model;
    }

    public String getZip_ra() {
        return zip_ra;
    }

    public void setZip_ra(String zip_ra) {
        this.zip_ra = zip_ra;
    }

    public String getZip_oa() {
        return zip_oa;
    }

    public void setZip_oa(String zip_oa) {
        this.zip_oa = zip_oa;
    }

    public String getZip_pa() {
        return zip_pa;
    }

    public void setZip_pa(String zip_pa) {
        this.zip_pa = zip_pa;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBillcycle() {
        return billcycle;
    }

    public void setBillcycle(String billcycle) {
        this.billcycle = billcycle;
    }

    public String getR_user_id() {
        return r_user_id;
    }

    public void setR_user_id(String r_user_id) {
        this.r_user_id = r_user_id;
    }

    public String getO_user_id() {
        return o_user_id;
    }

    public void setO_user_id(String o_user_id) {
        this.o_user_id = o_user_id;
    }

    public String getR_status() {
        return r_status;
    }

    public void setR_status(String r_status) {
        this.r_status = r_status;
    }

    public String getR_visit_status() {
        return r_visit_status;
    }

    public void setR_visit_status(String r_visit_status) {
        this.r_visit_status = r_visit_status;
    }

    public String getO_status() {
        return o_status;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public String getO_visit_status() {
        return o_visit_status;
    }

    public void setO_visit_status(String o_visit_status) {
        this.o_visit_status = o_visit_status;
    }

    /**
     * bucket_zero and bucket_one are plain strings with no link to any Bucket object; copying
     * values between them is up to callers.
     */
    public String getBucket_zero() {
        return bucket_zero;
    }

    public void setBucket_zero(String bucket_zero) {
        this.bucket_zero = bucket_zero;
    }

    public String getBucket_one() {
        return bucket_one;
    }

    public void setBucket_one(String bucket_one) {
        this.bucket_one = bucket_one;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getPortal_status() {
        return portal_status;
    }

    public void setPortal_status(String portal_status) {
        this.portal_status = portal_status;
    }

    /**
     * Changes only through its setter; changing portal_status does not stamp this time.
     */
    public String getPortal_status_time() {
        return portal_status_time;
    }

    public void setPortal_status_time(String portal_status_time) {
        this.portal_status_time = portal_status_time;
    }

    /**
     * Start and end are stored separately and never compared, so an end earlier than the start is
     * accepted.
     */
    public String getTat_start_time() {
        return tat_start_time;
    }

    public void setTat_start_time(String tat_start_time) {
        this.tat_start_time = tat_start_time;
    }

    public String getTat_end_time() {
        return tat_end_time;
    }

    public void setTat_end_time(String tat_end_time) {
        this.tat_end_time = tat_end_time;
    }

    /**
     * Not refreshed by any setter here; a caller that edits fields must set modified itself if it
     * relies on it.
     */
    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Accepts any value, including null, and overwrites the previous one; nothing keeps created
     * fixed once set.
     */
    public void setCreated(String created) {
        this.created = created;
    }
}

/*
 * Plain data holder for one customer record: company, address and contact details, account and
 * plan fields, and billing amounts. Every field is a String with a matching getter and setter, and
 * there is no constructor, so unset fields read as null. Amounts stay text, so callers must parse
 * them before doing any arithmetic.
 */
package com.selderel;

public class Customer {
    /**
     * No setter checks its input, so any string is accepted, including empty or non-numeric
     * values.
     */
    private String company_name, address1, id, area, status, custcode, address2, pincode;
    private String bill_tag, ccemail, no_of_mdn, bill_plan, mobile_no, alt_no1, alt_no2;
    /**
     * Charges and amounts are text, for example "120.50". Using + on two of them joins the strings
     * unless they are parsed first.
     */
    private String gprs_charges, roaming_charges, due_amount, current_monthly_amt;
    private String balance_forward, adjustments, payment_received, previous_dues;
    /**
     * invoice_date and billcycle are plain strings as well; this class neither parses nor
     * validates them, so their format is whatever the setter was given.
     */
    private String invoice_date, billcycle;

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getBillcycle() {
        return billcycle;
    }

    public void setBillcycle(String billcycle) {
        this.billcycle = billcycle;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This id is a String field of the record and has nothing to do with Android view ids.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}

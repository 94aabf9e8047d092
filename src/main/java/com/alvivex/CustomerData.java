package com.alvivex;

import java.util.ArrayList;

/**
 * One card of an applicant list: what the card shows, and the whole row for the detail screens.
 */
public class CustomerData {
    private String id, name, mode, verification, address, officeAddress, callStatus;
    private String address2, pincode, dueAmount, mobileNo, custcode, status;
    private ArrayList<String> customer;

    /** Update calls: application id, name, call status. */
    public CustomerData(String id, String name, String callStatus, ArrayList<String> customer) {
        this.id = id;
        this.name = name;
        this.callStatus = callStatus;
        this.customer = customer;
    }

    /** Applicants: application id, name, mode, which verification, residence and office address. */
    public CustomerData(String id, String name, String mode, String verification, String address,
                        String officeAddress, String callStatus, ArrayList<String> customer) {
        this(id, name, callStatus, customer);
        this.mode = mode;
        this.verification = verification;
        this.address = address;
        this.officeAddress = officeAddress;
    }

    /** The older collection customers: id, addresses, pin code, due amount, mobile, code. */
    public CustomerData(String id, String address2, String pincode, String dueAmount, String address,
                        String mobileNo, String custcode, String callStatus, ArrayList<String> customer) {
        this(id, custcode, callStatus, customer);
        this.address2 = address2;
        this.pincode = pincode;
        this.dueAmount = dueAmount;
        this.address = address;
        this.mobileNo = mobileNo;
        this.custcode = custcode;
    }

    /** The older applicant cards, read from the row by the older positions. */
    public CustomerData(String id, String name, String address, String dueAmount, String address2,
                        String pincode, String mode, String callStatus, String status, ArrayList<String> customer) {
        this(id, name, callStatus, customer);
        this.address = address;
        this.dueAmount = dueAmount;
        this.address2 = address2;
        this.pincode = pincode;
        this.mode = mode;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVerification() {
        return verification;
    }

    public String getAddress() {
        return address;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public ArrayList<String> getCustomer() {
        return customer;
    }
}

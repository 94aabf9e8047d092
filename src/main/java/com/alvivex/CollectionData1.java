/*
 * Holds one form's collection answers as plain strings, each written through its own setter.
 * Nothing here checks, converts or defaults a value, so null, empty or non-numeric text is kept
 * exactly as given.
 */
package com.alvivex;

/**
 * The collection fields of a form, kept beside the CollectionData3 that is sent.
 */
public class CollectionData1 {
    /**
     * Amounts and counts are text too, so a value such as "1500.00" stays as typed and any parsing
     * is left to whoever reads the object.
     */
    private String new_alt_no, fv_code, pmt_collected, mode, amount, receipt_no, deposited, store_name;
    /**
     * Each setter overwrites its field and keeps no trace of the earlier value, so calling one
     * twice keeps only the last.
     */
    private String dep_amount, dep_receipt_no, fv_remarks, customer_id, user_id, modified, created;

    public void setNew_alt_no(String new_alt_no) {
        this.new_alt_no = new_alt_no;
    }

    public void setFv_code(String fv_code) {
        this.fv_code = fv_code;
    }

    public void setPmt_collected(String pmt_collected) {
        this.pmt_collected = pmt_collected;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }

    public void setDeposited(String deposited) {
        this.deposited = deposited;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setDep_amount(String dep_amount) {
        this.dep_amount = dep_amount;
    }

    public void setDep_receipt_no(String dep_receipt_no) {
        this.dep_receipt_no = dep_receipt_no;
    }

    public void setFv_remarks(String fv_remarks) {
        this.fv_remarks = fv_remarks;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}

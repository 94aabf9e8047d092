/*
 * Builds the server endpoint addresses that Constants reads. Each getter checks the static type
 * value. When type is 2, the getter returns a fixed local-network address. Otherwise it appends a
 * path to BASE_URL, which is read from the server.url system property when this class is
 * initialised.
 */
package com.selderel.util;

public class ServerDetails {

    /**
     * Any value other than 2 selects the BASE_URL addresses; starting at 1, the local ones are
     * unused.
     */
    private static int type = 1;

    /** The server's base address: the system property server.url, else the address it has always had. */
    static final String BASE_URL = System.getProperty("server.url", "http://collections.example");

    public static String getDownloadCustomerURL(){
        if( type == 2)
            return "http://192.168.0.10:8080/getcustomer?token=";
        return BASE_URL + "/services/customers.json?token=";
    }

    public static String getAuthenticateURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/authenticateLocal";
        return BASE_URL + "/users/service_login";
    }

    public static String getCustomerSummaryURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/customersummary";
        return BASE_URL + "/services/customerssummary.json";
    }

    public static String getBucketCustomerURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/bucketcustomer";
        // Same path as the download address but without the token query.
        return BASE_URL + "/services/customers.json";
    }

    public static String getSaveCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/updatecollection3";
        return BASE_URL + "/services/updatecollection.json";
    }

    public static String getCustomerRevisitURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return BASE_URL + "/services/revisitcustomers.json";
    }

    /**
     * In local mode the report, revisit-collection and update getters all return the
     * revisitcustomers address.
     */
    public static String getReportURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return BASE_URL + "/services/appcollectionsummary.json";
    }

    public static String getRevisitCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return BASE_URL + "/services/getrevisitcollections.json";
    }

    /**
     * In the default mode this returns the same address as getSaveCollectionURL.
     */
    public static String UpdateCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return BASE_URL + "/services/updatecollection.json";
    }



}

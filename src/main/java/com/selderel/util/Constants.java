/*
 * Gathers the app's shared strings: server endpoint addresses, a preferences file name and
 * preference keys. Most endpoints are taken from ServerDetails getters once, when this class is
 * first initialised, so later changes there do not reach these fields. The rest are built straight
 * from ServerDetails.BASE_URL and fixed paths.
 */
package com.selderel.util;

/**
 * A place to keep all the constants
 */
public class Constants {



    /**
     * Ends in "token=", so callers append the token value to this string.
     */
    public static final String DOWNLOAD_CUSTOMER_URL = ServerDetails.getDownloadCustomerURL();

    /**
     * Name of the shared preferences file.
     */
    public static String SHAREDPREFERENCE = "preference";

    public static final String AUTHENTICATE_URL = ServerDetails.getAuthenticateURL();

    public static final String CUSTOMER_SUMMARY_URL = ServerDetails.getCustomerSummaryURL();

    public static final String BUCKET_CUSTOMER_URL = ServerDetails.getBucketCustomerURL();

    public static final String SAVE_COLLECTION_URL = ServerDetails.getSaveCollectionURL();

    public static final String CUSTOMER_REVISIT_URL = ServerDetails.getCustomerRevisitURL();

    public static final String REPORT_URL = ServerDetails.getReportURL();

    public static final String REVISIT_CUSTOMER_COLLECTION_URL = ServerDetails.getRevisitCollectionURL();

    /**
     * In the default mode this is the same updatecollection.json address as SAVE_COLLECTION_URL.
     */
    public static final String UPDATE_COLLECTION_URL = ServerDetails.UpdateCollectionURL();

    /**
     * Built from BASE_URL directly, so ServerDetails' type switch does not affect it.
     */
    public static final String COUNTOPENCALL_URL = ServerDetails.BASE_URL + "/services/countopencalls.json";

    public static final String SAVE_FOSREJECTED_URL = ServerDetails.BASE_URL + "/services/savefosrejected.json";

    public static final String GET_OFFERS_URL = ServerDetails.BASE_URL + "/services/getoffers.json";

    /**
     * Keys for values stored in the preferences file.
     */
    public static final String PREFKEY_ACTIVEOFFER = "activeoffer";

    public static final String PREFKEY_OFFERCOUNT = "offercount";


    // local server addresses
    public static final String DOWNLOAD_CUSTOMER_URL1 = "http://192.168.0.10:8080/getcustomer?token=";
    /**
     * These fixed local addresses match what the ServerDetails getters return when type is 2.
     */
    public static final String AUTHENTICATE_URL1 = "http://192.168.0.10:8080/authenticateLocal";
    public static final String CUSTOMER_SUMMARY_URL1 = "http://192.168.0.10:8080/customersummary";
    public static final String BUCKET_CUSTOMER_URL1 = "http://192.168.0.10:8080/bucketcustomer";
    public static final String SAVE_COLLECTION_URL1 = "http://192.168.0.10:8080/updatecollection3";


}

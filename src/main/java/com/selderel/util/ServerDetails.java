package com.selderel.util;

public class ServerDetails {

    private static int type = 1;

    public static String getDownloadCustomerURL(){
        if( type == 2)
            return "http://192.168.0.10:8080/getcustomer?token=";
        return "http://collections.example/services/customers.json?token=";
    }

    public static String getAuthenticateURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/authenticateLocal";
        return "http://collections.example/users/service_login";
    }

    public static String getCustomerSummaryURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/customersummary";
        return "http://collections.example/services/customerssummary.json";
    }

    public static String getBucketCustomerURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/bucketcustomer";
        return "http://collections.example/services/customers.json";
    }

    public static String getSaveCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/updatecollection3";
        return "http://collections.example/services/updatecollection.json";
    }

    public static String getCustomerRevisitURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return "http://collections.example/services/revisitcustomers.json";
    }

    public static String getReportURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return "http://collections.example/services/appcollectionsummary.json";
    }

    public static String getRevisitCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return "http://collections.example/services/getrevisitcollections.json";
    }

    public static String UpdateCollectionURL() {
        if( type == 2)
            return "http://192.168.0.10:8080/revisitcustomers";
        return "http://collections.example/services/updatecollection.json";
    }



}

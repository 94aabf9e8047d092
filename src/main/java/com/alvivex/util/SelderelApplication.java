/*
 * Holds app-wide session state and sends the server calls a field app makes. authenticate posts
 * the login form; on success it stores the token and user details in static fields, and later
 * calls send that token with each request. download and downloadBucketCustomer fill one shared
 * static customer list through parseCustomers; getList, getCustomerList and
 * populateDataBasedBucketValue read it back. The summary, revisit, deposit and report calls post a
 * token-bearing JSON form field and return the parsed reply. getOffersData caches offers in
 * private preferences for getActiveOffer to read later; the rest is a multi-select dialog helper
 * and a connectivity check.
 */
package com.alvivex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.alvivex.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.settings.ActiveOfferManager;
import com.selderel.util.Constants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, and most of its state is static, so every caller shares the same token,
 * user details and customer rows whatever reference it holds.
 */
public enum SelderelApplication {
    INSTANCE;
    /**
     * Filled lazily by getInstance; once set it is always INSTANCE.
     */
    private static SelderelApplication selderelApplication;
    /**
     * Row count as of the last download call; downloadBucketCustomer leaves it untouched.
     */
    private int size = 0;
    /**
     * Written by getAppVersion, which authenticate calls before building its form.
     */
    public static int app_version =0;
    private static final String TAG = "Download";
    /**
     * Shared customer rows, each an ArrayList of 37 strings in the fixed order that parseCustomers
     * writes; getList and getCustomerList return this same object.
     */
    private static List<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
    public static int bucketValue = 0;
    public static String mode=null;
    /**
     * Empty until authenticate succeeds; download appends it to its URL and the POST calls embed
     * it in their JSON body.
     */
    public static String token = "";
    public static String loggedInUserId = "";
    /**
     * authenticate appends seven entries per successful login, in order: first name, last name,
     * email, phone, mobile, birthdate, address.
     */
    public static List<String>loggedInUser = new ArrayList<>();
    public static String bucketType = "";
    public List<ArrayList<String>> bucketCustomerList = new ArrayList<ArrayList<String>>();
    public  static String latitude=null;
    public  static String longitude=null;
    /**
     * Set by getOffersData from the reply, or 0 when the reply's count is null or missing.
     */
    public  static int offerCount=0;


    /**
     * Returns the enum constant on every call. The null check is not synchronized, but racing
     * threads can only store the same constant.
     */
    public static SelderelApplication getInstance() {
        if (selderelApplication == null) {
            selderelApplication = INSTANCE;
        }
        return selderelApplication;
    }


    /**
     * Fetches customers with a plain GET whose URL ends in the token. A read failure yields an
     * empty body and a parse failure is only printed, so this returns normally either way; the
     * caller sees the outcome only through getList and getSize.
     */
    public void download() throws IOException {
        Log.i(TAG, " begin download  ");

        // The token is joined to the URL as is, with no URL encoding.
        URL mURL = new URL(Constants.DOWNLOAD_CUSTOMER_URL+token);

        // openConnection without a request method set sends a GET; grabContent swallows read
        // errors and returns whatever text it had.
        String result = grabContent((HttpURLConnection) mURL.openConnection());

        try {
            // If the body is not JSON or lacks "data", parseCustomers throws before clearing, so
            // the rows from the previous download remain.
            parseCustomers(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recorded after parsing, so on a failed parse it counts the stale or partly rebuilt list.
        size = list.size();

        Log.d(TAG, " customer data  " + result);
    }

    /**
     * Expects {"data":[{"Customer":{...},"ResidenceUser":{...},"OfficeUser":{...}}, ...]} and
     * turns each element into one 37-string row. Any missing key throws JSONException to the
     * caller.
     */
    public void parseCustomers(String result) throws JSONException {
        JSONObject dataJSON = new JSONObject(result);
        JSONArray mJSONArray = dataJSON.getJSONArray("data");

        JSONObject mJSONObject = null;
        // The clear runs only once the root and its "data" array have parsed. If an element fails
        // later, the list holds the rows built before it; for example, a bad third element leaves
        // two rows.
        list.clear();
        for (int i = 0; i < mJSONArray.length(); i++) {
            mJSONObject = mJSONArray.getJSONObject(i);

            // Customer fields fill indices 0 to 25, from id through modified. For example,
            // customer_name is index 2 and residence_address is index 5.
            JSONObject customerJSON = mJSONObject.getJSONObject("Customer");
            ArrayList<String> item = new ArrayList<String>();
            item.add(customerJSON.getString("id"));//0
            item.add(customerJSON.getString("application_id"));
            item.add(customerJSON.getString("customer_name"));
            item.add(customerJSON.getString("fi_conducted"));
            item.add(customerJSON.getString("product_name"));
            item.add(customerJSON.getString("residence_address"));//5

            item.add(customerJSON.getString("office_address"));
            item.add(customerJSON.getString("permanent_address"));
            item.add(customerJSON.getString("fi_date"));
            item.add(customerJSON.getString("fi_time"));
            item.add(customerJSON.getString("fi_flag"));

            item.add(customerJSON.getString("dob"));
            item.add(customerJSON.getString("designation"));
            item.add(customerJSON.getString("loan_amount"));
            item.add(customerJSON.getString("fiinitiation_comments"));
            item.add(customerJSON.getString("asset_make"));

            item.add(customerJSON.getString("asset_model"));
            item.add(customerJSON.getString("zip_ra"));
            item.add(customerJSON.getString("zip_oa"));
            item.add(customerJSON.getString("zip_pa"));
            item.add(customerJSON.getString("branch"));

            item.add(customerJSON.getString("billcycle"));
            item.add(customerJSON.getString("r_user_id"));
            item.add(customerJSON.getString("r_status"));
            item.add(customerJSON.getString("created"));
            item.add(customerJSON.getString("modified"));

            // The residence user's id, first name and last name go to indices 26 to 28.
            JSONObject residenceUserJSON = mJSONObject.getJSONObject("ResidenceUser");
            item.add(residenceUserJSON.getString("id"));
            item.add(residenceUserJSON.getString("first_name"));
            item.add(residenceUserJSON.getString("last_name"));


            // call_status (29) and o_user_id (30) come from Customer but sit after the residence
            // user, so index positions do not follow the JSON grouping.
            item.add(customerJSON.getString("call_status"));

            item.add(customerJSON.getString("o_user_id"));

            // The office user's id and names go to 31 to 33, then o_status, r_visit_status and
            // o_visit_status to 34 to 36, the last index.
            JSONObject officeUserJSON = mJSONObject.getJSONObject("OfficeUser");
            item.add(officeUserJSON.getString("id"));
            item.add(officeUserJSON.getString("first_name"));
            item.add(officeUserJSON.getString("last_name"));
            item.add(customerJSON.getString("o_status"));
            item.add(customerJSON.getString("r_visit_status"));
            item.add(customerJSON.getString("o_visit_status"));



            list.add(item);
        }
    }

    /**
     * Reads the whole response body as text. On an IOException it returns the text read so far,
     * which may be empty, and a null connection gives "".
     */
    private String grabContent(HttpURLConnection urlC) {
        StringBuilder sb = new StringBuilder();

        if (urlC != null) {
            try {
                String line;
                BufferedReader mReader = new BufferedReader(new InputStreamReader(
                        urlC.getInputStream()));
                // readLine drops line terminators, and each line is rejoined with "\n", so the
                // text always ends with a newline when non-empty.
                while ((line = mReader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }


                // The reader is closed only when the loop finishes; on an exception it is left
                // open.
                mReader.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return sb.toString();
    }
    /**
     * Returns the live shared list, not a copy, so a later download changes what the caller holds.
     */
    public List<ArrayList<String>> getList() {
        return list;
    }

    /**
     * Posts a form-encoded login and returns true only when the reply has error 0 and every User
     * field parses. On success it stores the token, user id and user details. A nonzero error
     * copies the server message into LoginActivity.loginMessage. An HTTP error status or a network
     * failure is thrown as IOException.
     */
    public boolean authenticate(String username, String password, String imei, String regId, String firebaseToken) throws IOException {
        StringBuilder postData = new StringBuilder();
       // getAppVersion always returns 6, so the form carries app_version=6.
       app_version = getAppVersion();
        // URLEncoder.encode throws NullPointerException on a null argument, so username, password,
        // imei and firebaseToken must be non-null.
        postData.append("username=" + URLEncoder.encode(username, "UTF-8"));
        postData.append("&password=" + URLEncoder.encode(password, "UTF-8"));
        postData.append("&imei=" + URLEncoder.encode(imei, "UTF-8"));
        postData.append("&regId=" + "REGISTRATION_ID_PLACEHOLDER");
        postData.append("&app_version=" + app_version);
        postData.append("&firebase_token=" + URLEncoder.encode(firebaseToken, "UTF-8"));
        // Every value is percent-encoded or plain ASCII, so the byte count equals the character
        // count whatever the default charset.
        byte[] postDataBytes = postData.toString().getBytes();
        // The password is left out of the log
        Log.e("Login Request ", "username=" + username + "&imei=" + imei);

        URL url = new URL(Constants.AUTHENTICATE_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        // Turns on the request body; with it, getOutputStream below connects the request.
        conn.setDoOutput(true);

        // A redirect is not followed, so the redirect reply itself is read and parsed.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");

        // Must equal the number of bytes written below, or the server sees a short or overlong
        // body.
        conn.setRequestProperty("Content-Length", Integer.toString(postDataBytes.length));
        conn.setUseCaches(false);
        StringBuilder sb = new StringBuilder();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());


        wr.write(postDataBytes);


        String line;
        // getInputStream sends the written body and waits for the reply. A status of 400 or above
        // throws an IOException that leaves this method.
        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));

        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }

        mReader.close();
        // The output stream is closed only after the whole reply is read.
        wr.close();
        String data = sb.toString();
        System.out.println(" data " + data);
        boolean authenticate = false;
        try {
            JSONObject jObj = new JSONObject(data);
            // A missing "error" key throws and falls to the catch, so the result is false. For
            // example, {"error":0,"token":"t",...} logs in, and {"error":1,"message":"m"} stores
            // "m".
            int error = jObj.getInt("error");
            if (error == 0){
                authenticate = true;
            } else {
                authenticate = false;
            }
            if(authenticate){
                // The token is stored before the user fields are read. If a User field is missing,
                // the method returns false but token keeps the new value.
                token = jObj.getString("token");
                JSONObject dataObj = jObj.getJSONObject("data");
                JSONObject userObj = dataObj.getJSONObject("User");

                loggedInUserId = userObj.getString("id");
                loggedInUser.add(userObj.getString("first_name"));
                loggedInUser.add(userObj.getString("last_name"));
                loggedInUser.add(userObj.getString("email"));
                loggedInUser.add(userObj.getString("phone"));
                loggedInUser.add(userObj.getString("mobile"));
                loggedInUser.add(userObj.getString("birthdate"));
                loggedInUser.add(userObj.getString("address"));

            }
            else {
                // If "message" is missing, the JSONException turns the result false and
                // loginMessage keeps its previous value.
                LoginActivity.loginMessage = jObj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            authenticate = false;
        }


        return authenticate;
    }

    /**
     * Returns the fixed value 6 and also writes it to app_version, so any caller refreshes that
     * static field.
     */
    public static int getAppVersion() {
        int versionCode;
        versionCode = 6;
        app_version = versionCode;
        return versionCode;
    }

    /**
     * This is the count stored by the last download call. After downloadBucketCustomer it can
     * differ from getList().size().
     */
    public int getSize() {


        return size;

    }

    /**
     * Copies the first bucketLength rows into a new list; the row ArrayLists themselves are
     * shared. For example, 10 rows and bucketLength 4 give rows 0 to 3. A length above the list
     * size or below 0 makes subList throw IndexOutOfBoundsException.
     */
    public List<ArrayList<String>> populateDataBasedBucketValue(int bucketLength) {
        return new ArrayList<ArrayList<String>> (list.subList(0,bucketLength));
    }

    /**
     * Static access to the same shared list that getList returns.
     */
    public static List<ArrayList<String>> getCustomerList(){
        return list;
    }

    /**
     * Returns the live list that authenticate appends to.
     */
    public static List<String> getLoggedInUserDetails(){
        return loggedInUser;
    }

    /**
     * Sends the token as a single form field whose value is raw JSON. Token abc gives the body
     * jsonString={"token":"abc"}, with no URL encoding or quote escaping. Returns the parsed
     * reply, or null when the reply is not JSON; a network or HTTP failure throws IOException.
     */
    public JSONObject getJsonCutomerSummary(String token) throws IOException {
        JSONObject object=null;
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        // The token is placed between quotes unescaped, so it must contain no quote or backslash
        // for the body to stay valid JSON.
        postData.append("{\"token\":");
        postData.append("\"" + token + "\"");
        postData.append("}");

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.CUSTOMER_SUMMARY_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data " + data);
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Calls the same endpoint with the same body as getJsonCutomerSummary, but drills into
     * data.customers and converts it through createMap. It returns null when the reply is not JSON
     * or either level is missing.
     */
    public Map<Integer, HashMap<String, String>> getCustomerSummary(String token) throws IOException {
        Map<Integer,HashMap<String,String>> bucket_details = null;
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        postData.append("{\"token\":");
        postData.append("\"" + token + "\"");
        postData.append("}");

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.CUSTOMER_SUMMARY_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data " + data);
        JSONObject object = null;
        try {
             object = new JSONObject(data);
             System.out.println(" OBJECT "+object);
             // Expects the reply shape
             // {"data":{"customers":{"<number>":{"bucket_zero":..,"bucket_one":..}}}}.
             JSONObject dataJSON = object.getJSONObject("data");
             JSONObject customersJSON = dataJSON.getJSONObject("customers");
             // A NumberFormatException from createMap is not a JSONException, so it escapes this
             // catch as an unchecked exception.
             bucket_details = createMap(customersJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bucket_details;
    }
    /**
     * Posts the token and a customer_id taken from applicationId, then returns the parsed reply or
     * null. Both values are quoted unescaped, so application id 42 gives
     * {"token":"t","customer_id":"42"}.
     */
    public JSONObject getCustomerCollectionRevisit(String token, String applicationId) throws IOException {
        JSONObject object=null;
        StringBuilder jsonStringBuilder = new StringBuilder();
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        jsonStringBuilder.append("{\"token\":");
        jsonStringBuilder.append("\""+token+"\"");
        jsonStringBuilder.append(",\"customer_id\":");
        jsonStringBuilder.append("\""+applicationId+"\"");
        jsonStringBuilder.append("}");
        String json = jsonStringBuilder.toString();
        // Logs the full request JSON, token included, at error level.
        Log.e("Json", ""+json);
        postData.append(json);

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.REVISIT_CUSTOMER_COLLECTION_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data Revisit Collection" + data);
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Posts {"token":..,"cstatus":"visit"} to the revisit endpoint and returns the parsed reply,
     * or null when it is not JSON.
     */
    public JSONObject getCustomerRevisit(String token) throws IOException {
        JSONObject object=null;
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        postData.append("{\"token\":");
        postData.append("\"" + token + "\"");
        postData.append(",\"cstatus\":");
        postData.append("\"visit\"}");

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.CUSTOMER_REVISIT_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data Revisit " + data);
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Uses the same endpoint and steps as getCustomerRevisit; only cstatus differs, here
     * "deposit".
     */
    public JSONObject getCustomerDeposit(String token) throws IOException {
        JSONObject object=null;
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        postData.append("{\"token\":");
        postData.append("\"" + token + "\"");
        postData.append(",\"cstatus\":");
        postData.append("\"deposit\"}");

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.CUSTOMER_REVISIT_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data Deposit " + data);
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Posts the same token-only body as the summary calls to the report endpoint and returns the
     * parsed reply, or null.
     */
    public JSONObject getReport(String token) throws IOException {
        JSONObject object=null;
        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");
        postData.append("{\"token\":");
        postData.append("\"" + token + "\"");
        postData.append("}");

        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.REPORT_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");


        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data Report " + data);
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Maps each customers key, parsed as an integer, to its two bucket counts.
     * {"3":{"bucket_zero":"5","bucket_one":"2"}} becomes {3={bucket_zero=5, bucket_one=2}}. The
     * outer HashMap does not keep the keys' order, but each inner LinkedHashMap keeps bucket_zero
     * before bucket_one.
     */
    private Map<Integer,HashMap<String,String>> createMap(JSONObject object) throws JSONException{
            Map<Integer,HashMap<String,String>> map = new HashMap<>();

            Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
                HashMap<String,String> bucketCounts = new LinkedHashMap<String,String>();
                String customerBucket = iterator.next();
                // A key whose value is not an object, or an inner object lacking either count,
                // throws JSONException out to getCustomerSummary.
                JSONObject bucketObj = object.getJSONObject(customerBucket);
                Log.d("CustomerSummary", " bucketObj "+bucketObj);


                String bucket_zero = bucketObj.getString("bucket_zero");
                String bucket_one = bucketObj.getString("bucket_one");
                bucketCounts.put("bucket_zero",bucket_zero);
                bucketCounts.put("bucket_one",bucket_one);
                // A key that is not a decimal integer, such as "a", throws NumberFormatException.
                // Repeated numeric forms such as "3" and "03" collapse to one key, and the last
                // one wins.
                map.put(Integer.parseInt(customerBucket),bucketCounts);

        }
        Log.d("CustomerSummary", " map "+map.toString());
        return map;

    }


    /**
     * A cycleType of "-1" is sent as the literal "downloadBucketCustomer". The result is not
     * returned: it lands in the shared customer list, and the return value is "". A response that
     * is not the customers JSON is thrown as an IOException, as a failed connection is. The size
     * field is not updated here.
     */
    public String downloadBucketCustomer(String token, String buckettype, String cycleType) throws IOException {

        StringBuilder postData = new StringBuilder();

        postData.append("jsonString=");

        // Only the exact string "-1" is replaced. Any other value passes through, and a null
        // becomes the text "null" once joined below.
        if("-1".equals(cycleType)) {
            cycleType = "downloadBucketCustomer";
        }
        // The three values are joined unescaped between quotes, so none may contain a quote or
        // backslash. For example, bucket type "0" and cycle type "2" give
        // {"token":"t","buckettype":"0","cycletype":"2"}.
        String json="{\"token\":"+
        "\""+token+"\","+
                "\"buckettype\":"+
        "\""+buckettype+"\","+
                "\"cycletype\":"+
        "\""+cycleType+"\""
        + "}";

        System.out.println("BUCKET json: " + json);

        postData.append(json);
        byte[] arrData = postData.toString().getBytes();
        int Content_Length = arrData.length;
        URL url = new URL(Constants.BUCKET_CUSTOMER_URL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();


        conn.setDoOutput(true);

        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");

        conn.setRequestProperty("Content-Length", Integer.toString(Content_Length));
        conn.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        wr.write(arrData);


        BufferedReader mReader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = mReader.readLine()) != null) {

            sb.append(line);
            sb.append("\n");
        }


        mReader.close();
        wr.close();
        String data = sb.toString();
        System.out.println(" data " + data);
        try {
            // This clear runs before parsing, so if the response is not valid JSON the shared list
            // ends up empty and the caller gets the failure. In download the old rows would survive
            // the same failure.
            list.clear();
            // parseCustomers clears the list again after its root parses, so on success the list
            // holds only this reply's rows.
            parseCustomers(data);

        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the parse error lets callers handle a bad reply and a network failure with
            // one IOException catch.
            throw new IOException(e);
        }


        return "";
    }


    /**
     * Shows a multi-choice dialog over values. On OK with at least one item chosen during this
     * dialog, it sends the handler a Message with arg1 = id and obj holding three things: the
     * checkedItems array, the chosen indices in click order, and their labels joined. Items
     * pre-checked in checkedItems count only if the user toggles them.
     */
    public void showMultiSelectionAlertDialog(Context context,
                                              final Handler handler,
                                              final int id, final String values[],
                                              final boolean[] checkedItems) {
        // A raw list of boxed Integer indices, kept in the order they were checked.
        final ArrayList mSelectedItems = new ArrayList();  // Where we track the selected items
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder
                // Specify the list array, the items to be selected by default (null for none),
                // and the listener through which to receive callbacks when items are selected
                .setMultiChoiceItems(values, checkedItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Checking appends the index. Unchecking removes it only if it was
                                // added during this dialog, so unchecking a pre-checked item
                                // changes nothing here.
                                if (isChecked) {
                                    // If the user checked the item, add it to the selected items
                                    mSelectedItems.add(which);
                                } else if (mSelectedItems.contains(which)) {
                                    // Else, if the item is already in the array, remove it
                                    mSelectedItems.remove(Integer.valueOf(which));
                                }
                                // Writes into the caller's array, so it reflects the toggles even
                                // when OK sends nothing.
                                checkedItems[which] = isChecked;
                                System.out.println("selectedItems: " + String.valueOf(mSelectedItems));
                            }
                        })
                // Set the action buttons
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // OK with nothing chosen just closes the dialog, and no message is sent.
                        if (mSelectedItems.size() > 0) {
                            Message msg = new Message();
                            msg.arg1 = id;

                            Object obj[] = new Object[3];

                            obj[0] = checkedItems;
                            obj[1] = mSelectedItems;

                            if (mSelectedItems != null && mSelectedItems.size() > 0) {

                                ArrayList<String> item = new ArrayList<String>();
                                for (int i = 0; i < mSelectedItems.size(); i++) {
                                    // The cast works because the list holds only the Integers
                                    // added from which.
                                    item.add(values[((int) mSelectedItems.get(i))]);
                                }

                                StringBuilder commaSeparatedText = new StringBuilder();

                                for (String str : item) {
                                    commaSeparatedText.append(str);
                                    // Every label, the last included, is followed by ", ". Values
                                    // {"A","B","C"} with C then A tapped give indices [2, 0] and
                                    // text "C, A, ", so consumers must trim the tail.
                                    commaSeparatedText.append(", ");
                                }

                                obj[2] = commaSeparatedText.toString();
                            }

                            msg.obj = obj;

                            // The handler delivers the message on its own looper's thread, after
                            // this click returns.
                            handler.sendMessage(msg);
                        }
                    }
                })
                .show();
    }
    /**
     * One private preferences file, "BGGeoCollector", shared by getOffersData for writes and
     * getActiveOffer for reads.
     */
    public SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("BGGeoCollector", Context.MODE_PRIVATE);
    }

    /**
     * Blocks on an AQuery sync request carrying the token, then saves the active offers and the
     * offer count. Returns true only when a JSON reply arrived and its "data" parsed. Any
     * exception, including a missing "data", is printed and gives false.
     */
    public boolean getOffersData(AQuery aq) {
        try {
            SharedPreferences prefs = getPrefs(aq.getContext());
            Map<String, Object> postData = new HashMap<String, Object>();
            postData.put("token",SelderelApplication.token);
            // Logs every parameter, the token included.
            printPostParams(postData);
            AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
            cb.url(Constants.GET_OFFERS_URL).params(postData).type(JSONObject.class);
            aq.sync(cb);
            JSONObject jsonObj = cb.getResult();
            Log.d("MTK","RESULT:"+jsonObj);
            if (jsonObj != null) {
                JSONObject data = jsonObj.getJSONObject("data");
                Log.d("MTK","Offer dataJSONObject:"+data);
                SharedPreferences.Editor ed = prefs.edit();
                // isNull is true for both a missing key and JSON null, so either case stores "[]".
                // An array is stored as its JSON text; a value that is not an array throws before
                // anything is committed.
                String activeoffer = data.isNull(Constants.PREFKEY_ACTIVEOFFER)?"[]":data.getJSONArray(Constants.PREFKEY_ACTIVEOFFER).toString();
                ed.putString(Constants.PREFKEY_ACTIVEOFFER, activeoffer);
                // The static count changes even if the commit below fails, since it is set first.
                offerCount = data.isNull(Constants.PREFKEY_OFFERCOUNT)?0:data.getInt(Constants.PREFKEY_OFFERCOUNT);
                Log.d("MTK","offerCount:"+offerCount);
                // commit writes synchronously, so getActiveOffer sees the new value as soon as
                // this returns.
                ed.commit();
                return true;
            } else {
                Log.d("MTK","Offers data not found. Please relogin.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void printPostParams(Map<String, Object> postData){
        for (Map.Entry<String, Object> entry : postData.entrySet()) {
            Log.d("MTK","PARAM:"+entry.getKey()+"="+entry.getValue());
        }
    }
    /**
     * Rebuilds the manager from the offers text that getOffersData saved. It returns null when
     * nothing is stored yet or the text is not a JSON array; a stored "[]" gives a manager over an
     * empty array.
     */
    public ActiveOfferManager getActiveOffer(AQuery aq){
        try {
            SharedPreferences prefs = getPrefs(aq.getContext());
            String activeOfferStr = prefs.getString(Constants.PREFKEY_ACTIVEOFFER, null);
            if (activeOfferStr != null) {
                return new ActiveOfferManager(new JSONArray(activeOfferStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when an active network reports connected. With no active network,
     * getActiveNetworkInfo returns null and the NullPointerException is caught, so the result is
     * false; any other exception also gives false.
     */
    public static boolean isOnline(Context context){
        boolean status = false;
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            status = cm.getActiveNetworkInfo().isConnected();
        }catch(Exception e){

        }
        return status;
    }

}

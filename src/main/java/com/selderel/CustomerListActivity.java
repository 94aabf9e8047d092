/*
 * Shows the customers of one bucket. A background task fetches them, then displayCustomers() reads
 * the rows (lists of strings) from SelderelApplication.getCustomerList(), wraps each non-empty row
 * in a CustomerData and appends it to customerList, which the RecyclerView adapter shares. Two
 * text fields hand their text to the adapter's filter and update the total label. The search
 * button narrows bucketList to rows whose entry 17 matches and redraws, and tmpbucketList keeps a
 * copy of the loaded rows so an empty search can put them back. The drawer opens other screens or
 * a logout dialog.
 */
package com.selderel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alvivex.CustomerAdapter;
import com.alvivex.CustomerData;
import com.alvivex.util.SelderelApplication;
import com.selderel.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends AppCompatActivity {


    /**
     * Set only by the table-building methods, so it is null until one of them has run; the search
     * code checks for null before clearing it.
     */
    private TableLayout tableLayout;
    private TableRow tableRow;
    private TableRow.LayoutParams tableRowParams;
    private TableLayout.LayoutParams tableLayoutParams;
    private EditText mMobileNo;
    /**
     * The adapter's backing list. displayCustomers() only appends to it, so every caller empties
     * it first or rows would show twice.
     */
    private List<CustomerData> customerList;
    private CustomerAdapter adapter;
    /**
     * Rows as lists of strings, read by position. displayCustomers() reassigns it from
     * SelderelApplication.getCustomerList() on each call, and searchCustomers() replaces its
     * contents with the matching rows.
     */
    private List<ArrayList<String>> bucketList;
    private Button searchButton;
    /**
     * Read from the "bucketValue" extra (0 when absent) and sent to BucketCustomerTask as text,
     * e.g. 3 becomes "3".
     */
    private int bucketValue=0;
    private EditText etAddress;
    /**
     * mode is passed into each CustomerData; when it equals "collection" the table buttons read
     * "Collect" and open the third details screen.
     */
    private String mode,bucketType;
    private ArrayList<String> customer;
    /**
     * Shown in the total label whenever a filter field is emptied, and sent on as "bucketValue"
     * when the drawer's customers item is picked; 0 when the extra is absent.
     */
    private int bucketActualValue;
    private Toolbar toolbar;
    private static final String TAG = "CustomerListActivity";
    private NavigationView navigationView;
    private View navHeader;
    private DrawerLayout drawer;
    private int navItemIndex=0;
    /**
     * Takes the loaded rows at the first display call after it was emptied, so a search that
     * narrows bucketList does not change it, and populateCustomerBasedOnBucketvalue() restores
     * bucketList from it.
     */
    private List<ArrayList<String>> tmpbucketList=new ArrayList<ArrayList<String>>();
    /**
     * Holds the last CustomerData built by displayCustomers().
     */
    CustomerData cust;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list);
        // mode is read before anything is built, so every CustomerData and button made later sees
        // it.
        mode=getIntent().getStringExtra("mode");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Needs toolbar and drawer from the lines above, since the drawer toggle is built from
        // both.
        setUpNavigationView();
        bucketValue=getIntent().getIntExtra("bucketValue",0);
        bucketType=getIntent().getStringExtra("bucketMode");
        bucketActualValue=getIntent().getIntExtra("bucketActualValue",0);
        customerList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CustomerAdapter(this, customerList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is bound to customerList before the task starts, so when displayCustomers()
        // fills that list and calls notifyDataSetChanged() the RecyclerView redraws from it.
        recyclerView.setAdapter(adapter);
        // The bucket type comes from SelderelApplication, not from the "bucketMode" extra read
        // just above.
        BucketCustomerTask bct = new BucketCustomerTask(SelderelApplication.token, SelderelApplication.bucketType, bucketValue + "");
        // The data handed to onFinished is not read; displayCustomers() takes its rows from
        // SelderelApplication.getCustomerList() instead.
        bct.setAsyncListener(new OnAsyncTaskListener() {
            @Override
            public void onFinished(Object data) {
                displayCustomers();
            }
        });
        bct.execute();
        final TextView textView47 = (TextView) findViewById(R.id.textView47);
        // The label is set once here from the intent figure; the watchers below change it after
        // each filter.
        if (textView47 != null) {
            textView47.setText("Total Customers : " + bucketActualValue);
        }
        mMobileNo = (EditText) findViewById(R.id.editText);
        mMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field rebuilds the whole list and shows the bucket total rather
                // than the row count, e.g. with 120 from the intent the label reads "Total
                // Customers : 120" whatever the list holds.
                if (s.length() == 0){
                    customerList.clear();
                    displayCustomers();
                    textView47.setText("Total Customers : " + bucketActualValue);
                }
                else{
                    // The adapter filters its own list; customerList itself is left as it is.
                    // The filter runs off the main thread, so the count is shown once it is done.
                    adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // count is how many rows the filter kept, e.g. typing "98" with 7
                            // matches shows "Total Customers : 7".
                            textView47.setText("Total Customers : " + count);
                        }
                    });
                    // Logged straight after the filter is started, so this is the count before the
                    // new results arrive.
                    Log.e("Count records",adapter.getItemCount()+"");
                }
            }
        });
        etAddress = (EditText) findViewById(R.id.etAddress);
        // Same filtering as the mobile field and on the same adapter, so whichever field changed
        // last decides which rows are shown.
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0){
                    customerList.clear();
                    displayCustomers();
                    textView47.setText("Total Customers : " + bucketActualValue);
                }
                else{
                    adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            textView47.setText("Total Customers : " + count);
                        }
                    });
                }
            }
        });

        searchButton = (Button) findViewById(R.id.searchBtn);
        // The button may be absent from the layout; without it searchCustomers() is never reached.
        if(searchButton!=null){
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchCustomers();
                }
            });
        }
    }

    /**
     * Puts the snapshot back into bucketList, then empties the snapshot so the next
     * displayCustomers() call takes a fresh one; e.g. 50 loaded rows narrowed to 3 by a search
     * come back as 50. The log prints the size of the application's list, not of bucketList.
     */
    private void populateCustomerBasedOnBucketvalue() {
        bucketList.clear();
        bucketList.addAll(tmpbucketList);
        tmpbucketList.clear();
        Log.d(TAG,"bucket list size "+ SelderelApplication.getCustomerList().size());

    }

    /**
     * Narrows bucketList to rows whose entry 17 contains the typed text and redraws; an empty
     * field restores the snapshot, and a search with no match changes nothing. Each row searched
     * must have at least 18 entries.
     */
    private void searchCustomers() {
        List<ArrayList<String>> al=new ArrayList<ArrayList<String>>();
        boolean found=false;
        if(mMobileNo!=null){
            String strMobNo=mMobileNo.getText().toString();
            if(strMobNo.length()>0){
                // Input that is not a plain number, such as one with +, space or -, matches no row.
                try {
                    // Also returns early on a digit string too long for a long, e.g. 20 digits.
                    Long.parseLong(strMobNo);
                } catch (NumberFormatException e) {
                    return;
                }
                for(ArrayList<String> list : bucketList){
                    // Substring match, so "987" finds any row whose entry 17 holds those digits
                    // anywhere, not only at the start.
                    if(list.get(17)!=null && list.get(17).contains(strMobNo)){
                        found=true;
                        al.add(list);
                    }
                }
            }else if(strMobNo.length()==0){
                bucketList.clear();
                populateCustomerBasedOnBucketvalue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tableLayout != null) {
                            tableLayout.removeAllViews();
                        }
                        // customerList is cleared before displayCustomers() appends, otherwise
                        // every row would be listed twice.
                        customerList.clear();
                        displayCustomers();
                    }
                });
            }
            // found stays false when nothing matched, so bucketList and the screen keep their
            // previous rows.
            if(found){
                // al holds the same row objects as bucketList, so clearing bucketList first does
                // not lose the matches.
                bucketList.clear();
                bucketList.addAll(al);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tableLayout != null) {
                            tableLayout.removeAllViews();
                        }
                        customerList.clear();
                        displayCustomers();
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the adapter's rows by appending, so callers clear customerList first. Each
     * non-empty row must have at least 35 entries, since entry 34 is the highest it reads; empty
     * rows are skipped.
     */
    private void displayCustomers() {
        // Taken afresh on every call, replacing whatever list the field held before.
        bucketList = SelderelApplication.getCustomerList();
        // Only an empty snapshot takes the rows, so each row is in it once.
        if (tmpbucketList.isEmpty())
            tmpbucketList.addAll(bucketList);

        for (ArrayList<String> al : bucketList)
        {
            if (al.size() > 0)
            {
                // Entries 0, 3, 4, 28, 2, 17, 32 and 34 fill the CustomerData in that order, and
                // the whole row is passed as well.
                cust = new CustomerData(al.get(0), al.get(3), al.get(4), al.get(28), al.get(2), al.get(17), mode, al.get(32), al.get(34), al);
                customerList.add(cust);
            }
        }
        // One notifyDataSetChanged() after the loop redraws every row at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the customers as rows of a TableLayout: a header row, then for each non-empty row
     * cells for entries 17, 11 and 1 and a button that opens a details screen with that row.
     */
    private void displayCustomersBACKUP() {

        bucketList = SelderelApplication.getCustomerList();
        if (tmpbucketList.isEmpty())
            tmpbucketList.addAll(bucketList);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each cell is a ninth of the display width and a twelfth of its height, e.g. 1080 by 1920
        // pixels gives 120 by 160.
        int width = size.x;
        int height = size.y;
        tableLayoutParams = new TableLayout.LayoutParams();

        tableLayout = (TableLayout) findViewById(R.id.customerTable);
        tableLayout.setBackgroundColor(Color.WHITE);
        tableRowParams = new TableRow.LayoutParams(width / 9, height / 12);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        // The loop runs once and builds only the header row.
        for (int i = 0; i < 1; i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setBackgroundColor(Color.BLACK);
            TextView textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Mobile No");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            // The colour set last is what the header cell shows.
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Call Type");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Comp Name");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("View");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            tableLayout.addView(tableRow, tableLayoutParams);
        }

        for (int i = 0; i < bucketList.size(); i++) {
            // final so each button's listener keeps its own row.
            final ArrayList<String> al = bucketList.get(i);
            if(al.size()>0){
                TableRow tableRow = new TableRow(getApplicationContext());
                TextView textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);

                if (al.size() > 0)
                    textView.setText(al.get(17));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setBackgroundColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);

                textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);
                if (al.size() > 0)
                    textView.setText(al.get(11));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);


                textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);
                if (al.size() > 0)
                    textView.setText(al.get(1));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);

                Button button = new Button(getApplicationContext());

                // In "collection" mode the button reads "Collect" and opens the third details
                // screen, otherwise "View" and the first.
                button.setText("collection".equals(mode) ? "Collect" : "View");
                button.setBackgroundDrawable(resize(getResources().getDrawable(R.drawable.icons8_week_view_24)));

                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent customerIntent = null;
                        if ("collection".equals(mode)) {
                            customerIntent = new Intent(CustomerListActivity.this, CustomerDetailsThirdScreenActivity.class);
                        } else {
                            customerIntent = new Intent(CustomerListActivity.this, CustomerDetailsFirstScreenActivity.class);
                        }

                        // The row list goes as a Serializable extra under "customer".
                        customerIntent.putExtra("customer", al);
                        startActivity(customerIntent);
                    }
                });

                button.setGravity(Gravity.CENTER);
                tableRow.addView(button, tableRowParams);

                tableLayout.addView(tableRow, tableLayoutParams);
            }

        }
    }


    /**
     * Same table as displayCustomersBACKUP() but with cells for entries 11, 3 and 2, and rows as
     * tall as their content.
     */
    private void displayCustomersold() {

        bucketList = SelderelApplication.getCustomerList();
        if (tmpbucketList.isEmpty())
            tmpbucketList.addAll(bucketList);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        tableLayoutParams = new TableLayout.LayoutParams();

        tableLayout = (TableLayout) findViewById(R.id.customerTable);
        tableLayout.setBackgroundColor(Color.WHITE);
        // WRAP_CONTENT height lets each row grow to fit its text, so a long entry wraps over
        // several lines.
        tableRowParams = new TableRow.LayoutParams(width / 9, TableRow.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        for (int i = 0; i < 1; i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setBackgroundColor(Color.BLACK);
            TextView textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Due Amount");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Address");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("Customer Name");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setText("View");
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);

            tableLayout.addView(tableRow, tableLayoutParams);
        }

        for (int i = 0; i < bucketList.size(); i++) {
            final ArrayList<String> al = bucketList.get(i);
            if(al.size()>0){
                TableRow tableRow = new TableRow(getApplicationContext());
                TextView textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);

                if (al.size() > 0)
                    textView.setText(al.get(11));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setBackgroundColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);

                textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);
                if (al.size() > 0)
                    Log.e("Address", al.get(3));
                textView.setText(al.get(3));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);


                textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.BLACK);
                if (al.size() > 0)
                    textView.setText(al.get(2));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                textView.setGravity(Gravity.CENTER);
                tableRow.addView(textView, tableRowParams);

                Button button = new Button(getApplicationContext());

                button.setText("collection".equals(mode) ? "Collect" : "View");
                button.setBackgroundDrawable(resize(getResources().getDrawable(R.drawable.icons8_week_view_24)));

                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent customerIntent = null;
                        if ("collection".equals(mode)) {
                            customerIntent = new Intent(CustomerListActivity.this, CustomerDetailsThirdScreenActivity.class);
                        } else {
                            customerIntent = new Intent(CustomerListActivity.this, CustomerDetailsFirstScreenActivity.class);
                        }

                        customerIntent.putExtra("customer", al);
                        startActivity(customerIntent);
                    }
                });

                button.setGravity(Gravity.CENTER);
                tableRow.addView(button, tableRowParams);

                tableLayout.addView(tableRow, tableLayoutParams);
            }

        }
    }


    /**
     * Routes drawer picks: customers and collections open BucketActivity with a mode, logout asks
     * first, and home closes this screen and opens SelderelActivity. It then hooks the drawer to
     * the toolbar's toggle.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.customers:
                        navItemIndex=0;
                        Intent intent = new Intent(CustomerListActivity.this, BucketActivity.class);
                        // Only the customers item passes a bucket value, taken from
                        // bucketActualValue.
                        intent.putExtra("bucketValue", bucketActualValue);
                        intent.putExtra("mode", "customer");
                        startActivity(intent);
                        break;
                    case R.id.collections:
                        navItemIndex=1;
                        Intent cIntent = new Intent(CustomerListActivity.this, BucketActivity.class);
                        cIntent.putExtra("mode", "collection");
                        startActivity(cIntent);
                        break;
                    case R.id.logout:
                        navItemIndex=1;
                        showlogoutDialog();
                        break;
                    case R.id.homeMenu:
                        // finish() only marks this screen to close; the startActivity below still
                        // runs.
                        finish();
                        Intent customerIntent = new Intent(CustomerListActivity.this,SelderelActivity.class);
                        startActivity(customerIntent);
                        break;
                    default:
                        navItemIndex=0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the branches above did, the item ends up checked.
                menuItem.setChecked(true);

                // Returning true shows the item as selected.
                return true;
            }
        });


        //Setting the actionbarToggle to drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle listens to the drawer to turn its icon as the drawer slides; syncState() then
        // matches the icon to the drawer's current open or closed state.
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }


    /**
     * Assigned in onCreate before the adapter is attached.
     */
    RecyclerView recyclerView;


    /**
     * Opens the first details screen with no "customer" extra.
     */
    private void startCustomerAcivity() {


        Intent customerIntent = new Intent(CustomerListActivity.this, CustomerDetailsFirstScreenActivity.class);

        startActivity(customerIntent);
    }

    /**
     * Fetches one page of customers and turns each element of the "data" array into a three-entry
     * row of its Customer's id, company_name and address1. It blocks on network I/O, so it has to
     * run off the main thread.
     */
    private List<ArrayList<String>> download() throws IOException {
        URL url = new URL(Constants.DOWNLOAD_CUSTOMER_URL + "YOUR_API_TOKEN&page=1");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        String data = grabContent(urlConnection);
        System.out.println(data);

        List<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

        // A JSON error is printed and the rows parsed so far are returned, e.g. a bad tenth
        // element leaves nine rows; an empty body gives an empty list.
        try {
            JSONObject completeJson = new JSONObject(data);
            JSONArray datas = completeJson.getJSONArray("data");
            for (int i = 0; i < datas.length(); i++) {
                JSONObject object = datas.getJSONObject(i);
                JSONObject customer = object.getJSONObject("Customer");
                ArrayList<String> al = new ArrayList<String>();
                al.add(customer.getString("id"));
                al.add(customer.getString("company_name"));
                al.add(customer.getString("address1"));
                list.add(al);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the whole response body line by line, ending each line with a newline; a null
     * connection gives "" and a read error returns whatever was read before it.
     */
    private String grabContent(HttpURLConnection urlConnection) {
        StringBuilder sb = new StringBuilder();
        if (urlConnection != null) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String input = null;
                while ((input = br.readLine()) != null) {
                    sb.append(input).append("\n");
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returning true lets the options menu be shown each time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * Asks for confirmation: Yes ends the whole process, No just closes the dialog.
     */
    private void showlogoutDialog(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons must
        // be pressed.
        alertDialogBuilder
                .setMessage("Confirm Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        // The task is sent to the background before the process is killed by its
                        // own pid.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);

                    }
                })

                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });


        alertDialogBuilder.show();

    }

    /**
     * Scales a bitmap drawable to 30 by 30 pixels without filtering; any drawable that is not a
     * BitmapDrawable makes the cast throw ClassCastException.
     */
    private Drawable resize(Drawable image) {
        Bitmap b = ((BitmapDrawable)image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 30, 30, false);
        return new BitmapDrawable(getResources(), bitmapResized);
    }

}

/*
 * Shows a table of customer counts grouped by bill cycle and bucket, and opens a customer screen
 * for whichever count is tapped. onCreate sets up the navigation drawer and starts
 * CustomerSummaryTask. That task shows a progress dialog, loads the summary map into SummaryMp off
 * the UI thread, and then calls displayBucket on the UI thread. displayBucket draws a header row,
 * one row per bill cycle and a totals row, recording each cell's bucket key and cycle in bktMap.
 * Taps go through startCustomerListActivity, which saves the choice in SelderelApplication's
 * static fields and picks the next screen from the "mode" extra.
 */
package com.selderel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BucketActivity extends AppCompatActivity {

    /**
     * Bill cycle number to a map of bucket key to customer count as text. It is written by
     * CustomerSummaryTask and read by displayBucket only after that task finishes. Every count
     * must parse as an int, or drawing throws NumberFormatException.
     */
    private Map<Integer, HashMap<String, String>> SummaryMp = null;
    private TableLayout tableLayout;
    private TableLayout.LayoutParams tableLayoutParams;
    private TableRow tableRow;
    private TableRow.LayoutParams tableRowParams;
    // Maps a cell view id to "bucketKey@billCycle"
    private Map<Integer, String> bktMap = new HashMap<>();
    private int row;
    private int col;
    /**
     * Set true only by a tap on a bucket cell, not by a tap on the totals row. The drawer's
     * customers item reads it to decide whether to reopen the last bucket list; each new instance
     * of this activity starts with false.
     */
    private boolean clickedCell = false;
    @SuppressWarnings("WeakerAccess")
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    @SuppressWarnings("FieldCanBeLocal")
    private View navHeader;
    private int navItemIndex = 0;
    /**
     * Value of the "mode" extra. "collection" sends taps to CustomerDetailsThirdScreenActivity;
     * any other value, including null when the extra is absent, sends them to
     * CustomerListActivity.
     */
    private String mode;
    private CustomerSummaryTask ctask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bucket_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        setUpNavigationView();

        mode = getIntent().getStringExtra("mode");

        // setContentView must come before this, because the task's onPostExecute calls
        // displayBucket, which looks up R.id.bucketTable in this layout. An AsyncTask can be
        // executed only once, so each activity instance makes its own task.
        ctask = new BucketActivity.CustomerSummaryTask(SelderelApplication.token);
        ctask.execute();

        TextView tv44 = (TextView)findViewById(R.id.textView44);
        if(tv44 != null){
            tv44.setText("Data Allocation Summmary: "+ Util.getCurrentDateDDMMMYYYY());
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating while the fetch runs: the dialog goes with this activity's window.
        ctask.dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Draws the whole table from SummaryMp. It appends rows without clearing the layout, so each
     * call adds a full table; it is called once, from CustomerSummaryTask.onPostExecute. With a
     * null or empty map it returns before touching the layout, which leaves the table empty.
     */
    private void displayBucket(){
        if (SummaryMp == null || SummaryMp.isEmpty()) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        tableLayoutParams = new TableLayout.LayoutParams();
        tableLayout = (TableLayout)findViewById(R.id.bucketTable);
        tableLayout.setBackgroundColor(Color.WHITE);
        // Each cell is a ninth of the screen width by a twelfth of its height, for example 120 x
        // 160 px on a 1080 x 1920 display. Weight 1 lets the cells share any spare width in the
        // row.
        tableRowParams = new TableRow.LayoutParams(width/9, height/12);
        // The 1 px margins let the row's black background show between the cells as grid lines.
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        TableRow tableRow = new TableRow(getApplicationContext());
        tableRow.setBackgroundColor(Color.BLACK);

        TextView textView = new TextView(getApplicationContext());
        textView.setTextColor(Color.BLACK);
        textView.setText("BC");
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        // setBackgroundColor replaces the drawable set on the previous line, so header cells are
        // solid blue while data cells keep the drawable.
        textView.setBackgroundColor(Color.parseColor("#046fbb"));
        textView.setGravity(Gravity.CENTER);
        tableRow.addView(textView, tableRowParams);


        // Prepare header row
        int key = SummaryMp.keySet().iterator().next();
        int len = SummaryMp.get(key).size();
        HashMap<String, String> cycle = SummaryMp.get(key);

        int seq = 0;
        // The header always has exactly two bucket columns, whatever the size of each row's map. A
        // row with more entries gets cells past the last header column.
        for(int i = 0;i < 2; i++){
            textView = new TextView(getApplicationContext());
            textView.setTextColor(Color.BLACK);
            textView.setText("Bucket"+i);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setBackgroundColor(Color.parseColor("#046fbb"));
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView, tableRowParams);
        }
        // Add header row
        tableLayout.addView(tableRow, tableLayoutParams);



        // r hands out view ids, counting from 1 across the whole table. With two cycles of two
        // buckets each, the first cycle label gets 1 and its cells 2 and 3; the second label gets
        // 4 and its cells 5 and 6; the totals get 7 and 8.
        int r = 0;
        int bucketSom0 = 0;
        int bucketSom1 = 0;
        // Rows appear in the map's own iteration order; nothing here sorts them by bill cycle.
        for(Map.Entry<Integer, HashMap<String,String>> entry : SummaryMp.entrySet()){
            TableRow tableRow1 = new TableRow(getApplicationContext());
            tableRow1.setBackgroundColor(Color.BLACK);

            int billCycle = entry.getKey();
            // seq restarts for each row and the cycle label counts as 1, so the row's first bucket
            // cell sees seq == 2.
            seq = 0;
            textView = new TextView(getApplicationContext());
            seq++;
            textView.setTextColor(Color.BLACK);
            textView.setText(billCycle+"");
            textView.setId(++r);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a cycle label only resets col and opens nothing.
                    col = 0;
                }
            });
            tableRow1.addView(textView, tableRowParams);

            final HashMap<String, String> hashMap = entry.getValue();
            // Cells follow the inner map's key order, and that order decides which entry is first
            // in the row and so which total it joins.
            for(Iterator<String> it = hashMap.keySet().iterator();it.hasNext();){
                final String bKey = it.next();

                seq++;
                final TextView cellView = new TextView(getApplicationContext());
                cellView.setTextColor(Color.BLACK);
                cellView.setText(hashMap.get(bKey));
                cellView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                cellView.setGravity(Gravity.CENTER);

                cellView.setId(++r);
                // Key and cycle are joined with '@' and split apart again on tap, so a bucket key
                // must not contain '@'. For example, key "k@x" under cycle 5 splits into three
                // parts, and parseInt then gets "x".
                bktMap.put(r, bKey+"@"+billCycle);

                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        col = 0;
                        clickedCell = true;

                        // The id is read back from the tapped view because r has moved on by the
                        // time any tap happens.
                        String d = bktMap.get(cellView.getId());
                        String[] da = d.split("@");

                        startCustomerListActivity(Integer.parseInt(da[1]), da[0], cellView.getText().toString());
                        Toast.makeText(getApplicationContext(), "You have selected " + cellView.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
                    }
                });
                tableRow1.addView(cellView, tableRowParams);

                // The first bucket of a row counts towards bucket 0, all others towards bucket 1
                if(seq == 2){
                    // For example, rows {a:3, b:5} and {a:2, b:4}, with a first in each, give
                    // bucketSom0 = 5 and bucketSom1 = 9.
                    bucketSom0 += Integer.parseInt(hashMap.get(bKey)) ;
                }else {
                    bucketSom1 += Integer.parseInt(hashMap.get(bKey)) ;
                }
            }
            // Add row to TableLayout.
            tableLayout.addView(tableRow1,tableLayoutParams);
        }

        // Add Total Cycle rows
        tableRow = new TableRow(getApplicationContext());
        tableRow.setBackgroundColor(Color.BLACK);

        textView = new TextView(getApplicationContext());
        textView.setTextColor(Color.BLACK);
        textView.setText("Total");
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        textView.setGravity(Gravity.CENTER);
        tableRow.addView(textView, tableRowParams);

        final TextView bucketTtextView0 = new TextView(getApplicationContext());
        bucketTtextView0.setTextColor(Color.BLACK);
        bucketTtextView0.setText(bucketSom0+"");
        bucketTtextView0.setId(++r);
        bucketTtextView0.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketTtextView0.setGravity(Gravity.CENTER);
        bucketTtextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A total passes cycle -1 and the fixed type "bucket_zero" in place of a real
                // cycle and bucket key. Unlike a cell tap, it leaves clickedCell unchanged.
                startCustomerListActivity(-1, "bucket_zero", bucketTtextView0.getText().toString());
                Toast.makeText(getApplicationContext(), "You have selected " + bucketTtextView0.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRow.addView(bucketTtextView0, tableRowParams);


        final TextView bucketTtextView1 = new TextView(getApplicationContext());
        bucketTtextView1.setTextColor(Color.BLACK);
        bucketTtextView1.setText(bucketSom1+"");
        bucketTtextView1.setId(++r);
        bucketTtextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketTtextView1.setGravity(Gravity.CENTER);
        bucketTtextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomerListActivity(-1, "bucket_one", bucketTtextView1.getText().toString());
                Toast.makeText(getApplicationContext(), "You have selected " + bucketTtextView1.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRow.addView(bucketTtextView1, tableRowParams);
        tableLayout.addView(tableRow, tableLayoutParams);
    }

    /**
     * Stores the selection in SelderelApplication first, so the drawer's customers item can
     * reopen the same bucket later. actualVal must be an integer string.
     */
    private void startCustomerListActivity(int cycleType, String bucketType, String actualVal) {
        // These static fields outlive this activity and are read back by the drawer's customers
        // item.
        SelderelApplication.bucketValue = cycleType;
        SelderelApplication.bucketType = bucketType;

        // Both branches send the same three extras; only the target activity differs.
        if("collection".equals(mode)) {
            Intent intent = new Intent(this, CustomerDetailsThirdScreenActivity.class);
            intent.putExtra("bucketValue", cycleType);
            intent.putExtra("bucketType", bucketType);
            intent.putExtra("bucketActualValue", Integer.parseInt(actualVal));
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, CustomerListActivity.class);
            intent.putExtra("bucketValue", cycleType);
            intent.putExtra("bucketType", bucketType);
            intent.putExtra("bucketActualValue", Integer.parseInt(actualVal));
            startActivity(intent);
        }
    }

    private void setUpNavigationView() {
        //Handling clicks on the navigation drawer items
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                if(menuItem.getItemId() == R.id.homeMenu) {
                    //noinspection ConstantConditions
                    menuItem.setVisible(false);
                }
                switch (menuItem.getItemId()) {
                    case R.id.customers:
                        navItemIndex = 0;
                        // SelderelApplication.bucketType must be non-null here. The list is
                        // reopened only after a bucket cell in this activity was tapped; otherwise
                        // a fresh summary screen opens without a mode.
                        if(!SelderelApplication.bucketType.isEmpty() && clickedCell) {
                            Intent intent = new Intent(BucketActivity.this, CustomerListActivity.class);
                            intent.putExtra("bucketValue", SelderelApplication.bucketValue);
                            startActivity(intent);
                        }
                        else{
                            // When no bucket was tapped here, a new BucketActivity opens with no
                            // mode extra, so its taps lead to CustomerListActivity.
                            Intent cIntent = new Intent(BucketActivity.this, BucketActivity.class);
                            startActivity(cIntent);
                        }
                        break;
                    case R.id.collections:
                        navItemIndex = 1;
                        // The extra makes the new instance send its taps to
                        // CustomerDetailsThirdScreenActivity.
                        Intent cIntent = new Intent(BucketActivity.this, BucketActivity.class);
                        cIntent.putExtra("mode", "collection");
                        startActivity(cIntent);
                        break;
                    case R.id.logout:
                        navItemIndex = 1;
                        showlogoutDialog();
                        break;
                    case R.id.homeMenu:
                        // finish() only marks this activity to close after the listener returns,
                        // so the start of SelderelActivity below still runs.
                        finish();
                        Intent customerIntent = new Intent(BucketActivity.this, SelderelActivity.class);
                        startActivity(customerIntent);
                        break;
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });

        // The toggle links the toolbar's drawer icon to the DrawerLayout; the overridden callbacks
        // only call super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            //Called when a drawer has settled in a completely closed state
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            //Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //Calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returning true keeps the options menu displayable without changing its items.
        return true;
    }

    private void showlogoutDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setMessage("Confirm Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Yes ends the whole process. The task moves to the back, then the process
                        // is killed, which also drops SelderelApplication's static fields such as
                        // the token and the last bucket choice.
                        BucketActivity.this.moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }
    /**
     * Loads the summary into SummaryMp and then draws the table. The result string is "false" when
     * the download failed, and the user is told so.
     */
    private class CustomerSummaryTask extends AsyncTask<String, String, String> {

        /**
         * Shown in onPreExecute, then dismissed both in onPostExecute and in the activity's
         * onDestroy.
         */
        private ProgressDialog dialog;
        private String token;

        private CustomerSummaryTask(String tokem) {
            this.token = token;
            this.dialog = new ProgressDialog(BucketActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Reads the shared SelderelApplication.token directly. On IOException SummaryMp
                // keeps its earlier value, which is null on the first run.
                SummaryMp = LoginActivity.getSelderelApplication().getCustomerSummary(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException turns into "false"; this method catches no other exception.
                return "false";
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(dialog != null) {
                dialog.dismiss();
            }
            // After a failure the toast shows and displayBucket still runs. It draws nothing while
            // SummaryMp is null or empty.
            if ("false".equals(result)) {
                Toast.makeText(getApplicationContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
            }
            displayBucket();

        }
    }
}

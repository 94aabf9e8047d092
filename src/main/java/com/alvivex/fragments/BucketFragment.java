/*
 * Shows an hour-by-bucket table of applicant counts and lets a tap on any count open the matching
 * customer list. onCreateView starts a CustomerSummaryTask, which shows a progress dialog and
 * loads the summary map into SummaryMp off the main thread. Back on the main thread, the task
 * calls displayBucket if the fragment is still added. displayBucket builds a header row, one row
 * per hour and a Total row, and records in bktMap which key and hour each cell id stands for. Each
 * click handler passes its selection to openCustomerList, which puts a CustomerListFragment on the
 * back stack.
 */
package com.alvivex.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.Bucket;
import com.alvivex.BucketAdapter;
import com.alvivex.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BucketFragment extends Fragment {
    JSONObject jsonObject;
    RecyclerView recyclerView;
    private BucketAdapter adapter;
    private List<Bucket> bucketList;
    Bucket bucket;


    public BucketFragment() {
        // Required empty public constructor
    }

    private TableLayout tableLayout;
    private TableLayout.LayoutParams tableLayoutParams;
    private TableRow.LayoutParams tableRowParams;
    private TableRow tableRow;
    private int row;
    private int col;
    private String mode;
    /**
     * Filled by the background task and read by displayBucket on the main thread; null until a
     * fetch returns a map, and an IOException leaves whatever value it had before.
     */
    private Map<Integer, HashMap<String, String>> SummaryMp = null;
    /**
     * Lookup from a count cell's view id to "key@hour"; e.g. the cell with id 2 for key k at hour
     * 9 is stored as 2 -> "k@9". The click handler splits on '@', taking part 0 as the key and
     * part 1 as the hour. Entries are never removed, so a rebuilt table overwrites the ids it
     * reuses.
     */
    private Map<Integer, String> bktMap = new HashMap<Integer, String>();
    private boolean clickedCell = false;
    /**
     * Set in onCreateView; onDestroyView reads its dialog, so that method relies on onCreateView
     * having run first.
     */
    private CustomerSummaryTask summaryTask;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Applicants");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each time the view is created, including on return from the back stack, a fresh table
        // layout is inflated and a new fetch starts.
        View view = inflater.inflate(R.layout.fragment_bucket, container, false);
        TextView bucket_data_summary = (TextView) view.findViewById(R.id.textView44);
        tableLayout = (TableLayout) view.findViewById(R.id.bucketTable);
        if (bucket_data_summary != null) {
            bucket_data_summary.setText("Data Allocation Summmary: " + Util.getCurrentDateDDMMMYYYY());
        }
        bucketList = new ArrayList<>();
        // The task's doInBackground reads SelderelApplication.token when it runs, not the value
        // passed here.
        summaryTask = new CustomerSummaryTask(SelderelApplication.token);
        summaryTask.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        summaryTask.dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Reads data.customers from jsonObject and logs the first key and value of each customer. A
     * JSONException at any point ends the walk silently, and an entry with no keys makes
     * keys.next() throw NoSuchElementException, which this catch does not take.
     */
    private void LoadBucket() {

        try {
            JSONObject rowdataObj = jsonObject.getJSONObject("data");
            JSONArray jsonarray = rowdataObj.getJSONArray("customers");
            Log.e("JSONARRAY", "" + jsonarray.length());

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                Iterator keys = jsonobject.keys();
                // only the first key of each customer entry is logged
                String key = (String) keys.next();
                String value = jsonobject.getString(key);
                Log.e("Info", "Key: " + key + ", value: " + value);
            }
        } catch (JSONException e) {

        }

    }


    /**
     * Runs only from onPostExecute with SummaryMp non-null; it appends rows to tableLayout without
     * clearing it, so a second call on one view would add a second table.
     */
    private void displayBucket() {
        // screen size used to scale the table cells
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point ps = new Point();
        display.getSize(ps);
        int width = ps.x;
        int height = ps.y;

        tableLayoutParams = new TableLayout.LayoutParams();
        tableLayout.setBackgroundColor(Color.WHITE);
        // Each cell asks for a ninth of the screen width and a twelfth of its height; on a
        // 1080x1920 screen that is 120x160 pixels, with weight 1 sharing any spare row width.
        tableRowParams = new TableRow.LayoutParams(width / 9, height / 12);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;

        // add table row
        final TableRow tableRowSUM = new TableRow(this.getContext());
        tableRowSUM.setBackgroundColor(Color.BLACK);
        final TextView HOURtv = new TextView(this.getContext());
        HOURtv.setTextColor(Color.BLACK);
        HOURtv.setText("HOUR(S)");
        HOURtv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        // setBackgroundColor replaces the back drawable set just above unless that drawable is a
        // plain color, so header cells show the blue.
        HOURtv.setBackgroundColor(Color.parseColor("#046fbb"));
        HOURtv.setGravity(Gravity.CENTER);
        tableRowSUM.addView(HOURtv, tableRowParams);

        // A summary with no hours gives the headers and a Total row of zeros. The header labels two
        // bucket columns whatever the row size.


        for (int i = 0; i < 2; i++) {
            final TextView headerTv = new TextView(this.getContext());
            headerTv.setTextColor(Color.BLACK);
            switch (i) {
                case 0:
                    headerTv.setText("Residence");
                    break;
                case 1:
                    headerTv.setText("Office");
                    break;
            }

            headerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            headerTv.setBackgroundColor(Color.parseColor("#046fbb"));
            headerTv.setGravity(Gravity.CENTER);
            tableRowSUM.addView(headerTv, tableRowParams);
        }
        //adding headers row to the table
        tableLayout.addView(tableRowSUM, tableLayoutParams);
        int bucketZeroTotal = 0;
        int bucketOneTotal = 0;
        int count = 0;
        // Insert details of summary
        for (Map.Entry<Integer, HashMap<String, String>> entry : SummaryMp.entrySet()) {
            final TableRow tableRow = new TableRow(this.getContext());
            tableRow.setBackgroundColor(Color.BLACK);
            final int hour = entry.getKey();
            final TextView hourCol = new TextView(this.getContext());
            hourCol.setTextColor(Color.BLACK);
            hourCol.setText(hour + "");
            // Ids come from one running counter: the hour cell takes the next number and each
            // count cell after it takes the following ones. A row with two counts uses 1, 2, 3 and
            // the next row starts at 4, so ids stay unique within the table.
            hourCol.setId(++count);
            hourCol.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            hourCol.setGravity(Gravity.CENTER);
            hourCol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the hour cell only resets col; it opens nothing.
                    col = 0;

                }
            });
            tableRow.addView(hourCol, tableRowParams);
            final HashMap<String, String> map = entry.getValue();
            // Total count for Zero & One Bucket
            boolean isFirst = false;
            for (String key : map.keySet()) {
                ++count;
                final TextView dpdCol = new TextView(this.getContext());
                dpdCol.setTextColor(Color.BLACK);
                // Cell text is the raw string from the map; it is parsed as an int below and again
                // on click.
                dpdCol.setText(map.get(key));
                dpdCol.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
                dpdCol.setGravity(Gravity.CENTER);
                dpdCol.setId(count);
                bktMap.put(count, key + "@" + hour);
                dpdCol.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        col = 0;
                        clickedCell = true;
                        // Recovers the hour and key from bktMap by this cell's id and passes the
                        // cell's displayed count as actualVal.
                        openCustomerList(Integer.parseInt(bktMap.get(dpdCol.getId()).split("@")[1]), ((bktMap.get(dpdCol.getId())).split("@")[0]), dpdCol.getText().toString());
                        Toast.makeText(getContext(), "You have selected " + dpdCol.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
                    }
                });
                tableRow.addView(dpdCol, tableRowParams);

                if (!isFirst) {
                    // A value that is not an int throws NumberFormatException here, ending
                    // displayBucket before this row or the Total row is added.
                    bucketZeroTotal += Integer.parseInt(map.get(key));
                    isFirst = true;
                } else {
                    bucketOneTotal += Integer.parseInt(map.get(key));
                }

            }
            tableLayout.addView(tableRow, tableLayoutParams);
        }

        final TableRow tableRowBucketCount = new TableRow(this.getContext());
        tableRowBucketCount.setBackgroundColor(Color.BLACK);
        final TextView TOTALtv = new TextView(this.getContext());
        TOTALtv.setTextColor(Color.BLACK);
        TOTALtv.setText("Total");
        TOTALtv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        TOTALtv.setGravity(Gravity.CENTER);
        tableRowBucketCount.addView(TOTALtv, tableRowParams);

        final TextView bucketZerotv = new TextView(this.getContext());
        bucketZerotv.setTextColor(Color.BLACK);
        bucketZerotv.setText(bucketZeroTotal + "");
        // The two total cells continue the id counter after the last count cell, so they never
        // clash with ids stored in bktMap.
        bucketZerotv.setId(++count);
        bucketZerotv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketZerotv.setGravity(Gravity.CENTER);
        bucketZerotv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes -1 in place of an hour and a fixed bucket name in place of a map key; the
                // total is read back from the cell text.
                openCustomerList(-1, "bucket_zero", bucketZerotv.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketZerotv.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRowBucketCount.addView(bucketZerotv, tableRowParams);

        final TextView bucketOnetv = new TextView(this.getContext());
        bucketOnetv.setTextColor(Color.BLACK);
        bucketOnetv.setText(bucketOneTotal + "");
        bucketOnetv.setId(++count);
        bucketOnetv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketOnetv.setGravity(Gravity.CENTER);
        bucketOnetv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCustomerList(-1, "bucket_one", bucketOnetv.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketOnetv.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRowBucketCount.addView(bucketOnetv, tableRowParams);


        tableLayout.addView(tableRowBucketCount, tableLayoutParams);


    }

    private void openCustomerList(int cycleType, String bucketType, String actualVal) {
        // The selection goes both to the static fields and to the fragment arguments. actualVal
        // must parse as an int.
        SelderelApplication.bucketValue = cycleType;
        SelderelApplication.bucketType = bucketType;
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putInt("bucketValue", cycleType);
        args.putString("bucketType", bucketType);
        args.putInt("bucketActualValue", Integer.parseInt(actualVal));
        fragment.setArguments(args);
        // replace plus addToBackStack lets Back return here. This fragment's view is destroyed and
        // later re-created, so onDestroyView and then onCreateView run again and start a new
        // fetch.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The constructor builds the dialog on the fragment's current context and onPreExecute shows
     * it. doInBackground then fetches off the main thread, and onPostExecute dismisses the dialog
     * and draws the table.
     */
    private class CustomerSummaryTask extends AsyncTask<String, String, String> {

        private String token;
        private ProgressDialog dialog;

        private CustomerSummaryTask(String token) {
            token = token;
            dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Fetching applicant data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // An IOException is only printed. SummaryMp keeps its earlier value: null on the
                // first fetch, or the previous map after a return from the back stack, since the
                // fragment instance and its fields survive.
                SummaryMp = LoginActivity.getSelderelApplication().getCustomerSummary(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always "true"; onPostExecute decides what to show from SummaryMp
            // instead.
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismiss();
            }
            // displayBucket reads SummaryMp, so it runs only after doInBackground has finished,
            // only while the fragment is still on screen, and only when a summary arrived (none
            // offline); else the user is told.
            if (isAdded() && SummaryMp != null) {
                displayBucket();
            } else if (isAdded()) {
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

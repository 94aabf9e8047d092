/*
 * Builds an hour-by-bucket count table titled Collections and opens collection details for a
 * tapped count. onCreateView starts a CustomerSummaryTask, which shows a progress dialog and
 * fetches the summary into SummaryMp off the main thread. On completion the task calls
 * displayBucket when the fragment is still added. displayBucket lays out a header row, one row per
 * hour entry and a Total row, keeping bktMap from cell id to key and hour. Count and total cells
 * hand their selection to openCollectionDetails, which stores it and puts a
 * CollectionDetailsFragment on the back stack.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CollectionFragment extends Fragment {


    public CollectionFragment() {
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
     * Set from the background thread and read by displayBucket; stays null until a map arrives,
     * and a failed fetch keeps the prior value.
     */
    private Map<Integer, HashMap<String, String>> SummaryMp = null;
    /**
     * Maps each count cell's view id to a "key@hour" string; e.g. id 5 for key k in hour 14 is
     * stored as 5 -> "k@14". The click handler reads part 0 as the key and part 1 as the hour, so
     * a key is only read up to its first '@'.
     */
    private Map<Integer, String> bktMap = new HashMap<Integer, String>();
    private boolean clickedCell = false;
    /**
     * onDestroyView dismisses this task's dialog, so it depends on onCreateView having created the
     * task.
     */
    private CustomerSummaryTask summaryTask;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Collections");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bucket, container, false);
        TextView bucket_data_summary = (TextView) view.findViewById(R.id.textView44);
        tableLayout = (TableLayout) view.findViewById(R.id.bucketTable);
        if (bucket_data_summary != null) {
            bucket_data_summary.setText("Data Allocation Summmary: " + Util.getCurrentDateDDMMMYYYY());
        }
        // The constructor's token argument is not what the fetch uses; doInBackground reads
        // SelderelApplication.token directly.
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
     * Appends to tableLayout without clearing it, and is called once per created view from
     * onPostExecute after SummaryMp is non-null.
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
        // Cell size is a ninth of the screen width by a twelfth of its height, e.g. 720x1280 gives
        // 80x106 pixels, since integer division drops the fraction.
        tableRowParams = new TableRow.LayoutParams(width / 9, height / 12);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;

        // add table row
        final TableRow tableRowSUM = new TableRow(this.getContext());
        tableRowSUM.setBackgroundColor(Color.BLACK);
        final TextView HOURtv = new TextView(this.getContext());
        HOURtv.setTextColor(Color.BLACK);
        HOURtv.setText("BC");
        HOURtv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        // The blue color set here takes over from the back drawable, since setBackgroundColor
        // replaces a background that is not already a plain color.
        HOURtv.setBackgroundColor(Color.parseColor("#046fbb"));
        HOURtv.setGravity(Gravity.CENTER);
        tableRowSUM.addView(HOURtv, tableRowParams);

        // A summary with no hours gives the headers and a Total row of zeros. Only two bucket
        // headers, "Bucket0" and "Bucket1", are added whatever the row size.


        for (int i = 0; i < 2; i++) {
            final TextView headerTv = new TextView(this.getContext());
            headerTv.setTextColor(Color.BLACK);
            headerTv.setText("Bucket" + i);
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
            // Hour and count cells share a single counter, so with rows of one hour plus two
            // counts the ids run 1–3, 4–6 and so on, unique across the table.
            hourCol.setId(++count);
            hourCol.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            hourCol.setGravity(Gravity.CENTER);
            hourCol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an hour cell does nothing beyond resetting col.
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
                        // The hour and key come back out of bktMap for this cell's id; the
                        // displayed count goes along as actualVal and is parsed as an int there.
                        openCollectionDetails(Integer.parseInt(bktMap.get(dpdCol.getId()).split("@")[1]), ((bktMap.get(dpdCol.getId())).split("@")[0]), dpdCol.getText().toString());
                        Toast.makeText(getContext(), "You have selected " + dpdCol.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
                    }
                });
                tableRow.addView(dpdCol, tableRowParams);

                if (!isFirst) {
                    // A non-numeric count throws NumberFormatException, so this row and the Total
                    // row are never added.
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
        // Total cells take ids after every count cell, keeping them clear of the ids in bktMap.
        bucketZerotv.setId(++count);
        bucketZerotv.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketZerotv.setGravity(Gravity.CENTER);
        bucketZerotv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends -1 where a count cell sends its hour and a fixed name where it sends a map
                // key, with the column total as actualVal.
                openCollectionDetails(-1, "bucket_zero", bucketZerotv.getText().toString());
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
                openCollectionDetails(-1, "bucket_one", bucketOnetv.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketOnetv.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRowBucketCount.addView(bucketOnetv, tableRowParams);


        tableLayout.addView(tableRowBucketCount, tableLayoutParams);


    }

    private void openCollectionDetails(int cycleType, String bucketType, String actualVal) {
        // The selection goes both to the static fields and to the fragment arguments. actualVal
        // must parse as an int.
        SelderelApplication.bucketValue = cycleType;
        SelderelApplication.bucketType = bucketType;
        CollectionDetailsFragment fragment = new CollectionDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("bucketValue", cycleType);
        args.putString("bucketType", bucketType);
        args.putInt("bucketActualValue", Integer.parseInt(actualVal));
        fragment.setArguments(args);
        // The transaction replaces content_frame and goes on the back stack; coming Back
        // re-creates this view, which runs onCreateView and a fresh fetch.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Constructed on the main thread in onCreateView, where getContext() gives the dialog its
     * context. onPreExecute and onPostExecute also run on the main thread, and doInBackground runs
     * on a worker thread.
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
            dialog.setMessage("Fetching customer data, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // On IOException the stack trace is printed and SummaryMp is left as it was, so a
                // second fetch on the same instance can show the previous map.
                SummaryMp = LoginActivity.getSelderelApplication().getCustomerSummary(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always returns "true"; the outcome is judged from SummaryMp in onPostExecute.
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Runs on the main thread after doInBackground, once SummaryMp has been set, only while
            // the fragment is still on screen, and only when a summary arrived (none offline); else
            // the user is told.
            if (isAdded() && SummaryMp != null) {
                displayBucket();
            } else if (isAdded()) {
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

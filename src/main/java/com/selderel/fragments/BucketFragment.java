/*
 * Fetches a customer summary in the background and renders it as a tappable grid: a header row,
 * one row per bucket cycle with a cell per bucket value, and a closing Total row. onCreateView
 * starts CustomerSummaryTask, which shows a progress dialog and loads SummaryMp through the
 * application object on a worker thread. Once a non-empty map arrives, it calls displayBucket on
 * the main thread. displayBucket records each value cell's view id in bktMap so the cell's click
 * handler can recover its bucket id and cycle and pass them to openCustomerList, which swaps in
 * CustomerListFragment. The task's dialog is shared with onDestroyView, which also dismisses it.
 */
package com.selderel.fragments;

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

import com.selderel.Bucket;
import com.selderel.BucketAdapter;
import com.selderel.R;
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

/**
 * Fragment showing the customer bucket summary grid; uses the fragment_bucket layout.
 */
public class BucketFragment extends Fragment {

    Bucket bucket;

    /**
     * Read only by LoadBucket, which expects it to hold a "data" object containing a "customers"
     * array.
     */
    JSONObject jsonObject;

    // customer summary data keyed by bucket cycle
    private Map<Integer, HashMap<String, String>> SummaryMp = null;

    /**
     * Maps each value cell's view id to "bucketId@cycle"; displayBucket fills it and the cell's
     * click handler reads it, e.g. id 2 maps to "x@3".
     */
    private Map<Integer, String> bktMap = new HashMap<>();

    /**
     * The bucketTable from fragment_bucket; displayBucket appends every row to it, so it has to be
     * found in onCreateView before the task finishes.
     */
    private TableLayout tableLayout;

    private TableRow tableRow;

    private TableLayout.LayoutParams tableLayoutParams;

    private TableRow.LayoutParams tableRowParams;

    RecyclerView recyclerView;

    private boolean clickedCell = false;

    /**
     * Kept so onDestroyView can reach the task's dialog; it is assigned in onCreateView, which
     * always runs before onDestroyView for the same view.
     */
    private CustomerSummaryTask summaryTask;

    private List<Bucket> bucketList;

    private BucketAdapter adapter;

    private String mode;

    private int row;

    private int col;

    /**
     * sets the screen title once the view is created
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Customers");
    }

    /**
     * setup widgets required in the view as fragment UI
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bucket, container, false);

        //required bucket customer record information view elements
        TextView tv44 = (TextView) view.findViewById(R.id.textView44);
        tableLayout = (TableLayout) view.findViewById(R.id.bucketTable);

        // The null check lets the date label be skipped when the inflated layout has no
        // textView44.
        if (tv44 != null)
            tv44.setText("Data Allocation Summmary: " + Util.getCurrentDateDDMMMYYYY());
        bucketList = new ArrayList<Bucket>();

        // The task is built here because its constructor creates a ProgressDialog from
        // getContext(), which needs the fragment attached; each new view therefore starts a fresh
        // fetch.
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
     * Logs the first key and value of each customer entry in the json data
     */
    private void LoadBucket() {

        try {
            // Expects {"data": {"customers": [...]}}, and each array element is read as an object.
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("customers");

            Log.e("JSONARRAY", "" + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsn = jsonArray.getJSONObject(i);

                // Only the first key that the object's iterator yields is logged for each entry.
                String k = jsn.keys().next();
                Log.e("Info", "Key: " + k + ", value: " + jsn.getString(k));

            }

        } catch (JSONException e) {

        }

    }

    /**
     * function to generate and display the dynamic summary grid info
     */

    private void displayBucket() {

        // displayBucket is reached only from onPostExecute after the isAdded check, so
        // getActivity() and getResources() are available here.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        tableLayoutParams = new TableLayout.LayoutParams();

        tableLayout.setBackgroundColor(Color.WHITE);

        // Cell size comes from the screen in pixels: on a 1080x1920 display each cell asks for 120
        // px width (1080 / 9) and 160 px height (1920 / 12).
        tableRowParams = new TableRow.LayoutParams(width / 9, height / 12);
        tableRowParams.setMargins(1, 1, 1, 1);
        // Weight 1 on every cell lets a row share any spare width evenly among its cells.
        tableRowParams.weight = 1;

        // row for headers
        TableRow tableRow = new TableRow(getContext());
        // The black row background shows through the 1-pixel cell margins as grid lines against
        // the white table.
        tableRow.setBackgroundColor(Color.BLACK);

        TextView textView = new TextView(getContext());

        textView.setTextColor(Color.BLACK);
        textView.setText("BC");
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        // setBackgroundColor replaces the drawable set on the line before, so header cells show
        // the solid colour.
        textView.setBackgroundColor(Color.parseColor("#046fbb"));
        textView.setGravity(Gravity.CENTER);

        tableRow.addView(textView, tableRowParams);


        // onPostExecute guarantees SummaryMp is non-empty, so next() finds a key here.
        int k = SummaryMp.keySet().iterator().next();

        int colSize = SummaryMp.get(k).size();
        HashMap<String, String> mp = SummaryMp.get(k);

        // adding row for headers
        for (int i = 0; i < 2; i++) {

            TextView textView2 = new TextView(getContext());

            textView2.setTextColor(Color.BLACK);

            // The header always has exactly two bucket columns, Bucket0 and Bucket1, whatever size
            // the inner maps have.
            textView2.setText("Bucket" + i);
            textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView2.setBackgroundColor(Color.parseColor("#046fbb"));

            textView2.setGravity(Gravity.CENTER);

            tableRow.addView(textView2, tableRowParams);
        }
        tableLayout.addView(tableRow, tableLayoutParams);
        // u hands out view ids from 1, one per cycle label, value cell and total cell: two cycles
        // with two values each give ids 1 to 6 in the rows and 7 and 8 for the totals.
        int u = 0;

        int bucketSom0 = 0;
        int bucketSom1 = 0;
        // Rows follow the iteration order of the map that getCustomerSummary returned.
        for (Map.Entry<Integer, HashMap<String, String>> entry : SummaryMp.entrySet()) {
            // create new row

            TableRow tableRow1 = new TableRow(getContext());
            tableRow1.setBackgroundColor(Color.BLACK);

            int bck_cycle = entry.getKey();

            TextView textView2 = new TextView(getContext());

            textView2.setTextColor(Color.BLACK);

            textView2.setText(bck_cycle + "");
            u++;
            textView2.setId(u);
            textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));

            textView2.setGravity(Gravity.CENTER);

            textView2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    col = 0;
                }
            });

            tableRow1.addView(textView2, tableRowParams);

            HashMap<String, String> bckRow = entry.getValue();
            // Cells follow the inner HashMap's key order, which is neither sorted nor insertion
            // order, so the value that lands under Bucket0 depends on how the keys hash.
            Iterator innerIterator = bckRow.keySet().iterator();
            boolean fs = false;
            while (innerIterator.hasNext()) {
                u++;

                String bckId = (String) innerIterator.next();
                final TextView textView1 = new TextView(getContext());

                textView1.setTextColor(Color.BLACK);

                textView1.setText(bckRow.get(bckId));
                textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));

                textView1.setGravity(Gravity.CENTER);
                textView1.setId(u);

                // The click handler splits this on "@": "x@3" gives bucket id "x" and cycle 3.
                bktMap.put(u, bckId + "@" + bck_cycle);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        col = 0;
                        clickedCell = true;
                        // The lookup uses v.getId(), so ids must stay unique within the grid; the
                        // cell's text is passed on as the record count.
                        openCustomerList(Integer.parseInt(bktMap.get(v.getId()).split("@")[1]), bktMap.get(v.getId()).split("@")[0], textView1.getText().toString());
                        Toast.makeText(getContext(), "You have selected " + textView1.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
                    }
                });

                tableRow1.addView(textView1, tableRowParams);
                // The first value each row's iterator yields adds to the Bucket0 total and every
                // later value adds to Bucket1. For example, a row {a:"4", b:"5", c:"1"} iterated
                // a, b, c adds 4 to bucketSom0 and 6 to bucketSom1. A non-numeric value makes
                // parseInt throw NumberFormatException.
                if (fs == false) {
                    fs = true;
                    bucketSom0 = bucketSom0 + Integer.parseInt(bckRow.get(bckId));
                } else {
                    bucketSom1 = bucketSom1 + Integer.parseInt(bckRow.get(bckId));
                }


            }

            tableLayout.addView(tableRow1, tableLayoutParams);
        }

        // Total row: its two cells hold the column sums, and their clicks pass cycle -1 with a
        // fixed column name instead of a cycle from the map.
        TableRow tableRow1 = new TableRow(getContext());
        tableRow1.setBackgroundColor(Color.BLACK);

        TextView textView2 = new TextView(getContext());

        textView2.setTextColor(Color.BLACK);

        textView2.setText("Total");
        textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));

        textView2.setGravity(Gravity.CENTER);

        tableRow1.addView(textView2, tableRowParams);

        final TextView bucketTtextView0 = new TextView(getContext());

        bucketTtextView0.setTextColor(Color.BLACK);

        bucketTtextView0.setText(bucketSom0 + "");
        u++;
        bucketTtextView0.setId(u);

        bucketTtextView0.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketTtextView0.setGravity(Gravity.CENTER);

        bucketTtextView0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                openCustomerList(-1, "bucket_zero", bucketTtextView0.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketTtextView0.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });

        tableRow1.addView(bucketTtextView0, tableRowParams);

        final TextView bucketTtextView1 = new TextView(getContext());

        bucketTtextView1.setTextColor(Color.BLACK);

        bucketTtextView1.setText(bucketSom1 + "");

        u++;
        bucketTtextView1.setId(u);
        bucketTtextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        bucketTtextView1.setGravity(Gravity.CENTER);

        bucketTtextView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCustomerList(-1, "bucket_one", bucketTtextView1.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketTtextView1.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });

        tableRow1.addView(bucketTtextView1, tableRowParams);

        tableLayout.addView(tableRow1, tableLayoutParams);

    }

    /**
     * function to send the selected cell info to the Customer List fragment
     *
     * @param cycleType, bucketType values to be send to next fragment
     */

    private void openCustomerList(int cycleType, String bucketType, String actualVal) {
        // Both values are also stored in static fields on SelderelApplication, so other code can
        // read them without the bundle.
        SelderelApplication.bucketValue = cycleType;
        SelderelApplication.bucketType = bucketType;
        Fragment fragment = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bucketValue", cycleType);
        bundle.putString("bucketType", bucketType);
        // actualVal is always a grid cell's text: either a value displayBucket already parsed as
        // an int or an int sum, so this parse succeeds.
        bundle.putInt("bucketActualValue", Integer.parseInt(actualVal));
        fragment.setArguments(bundle);
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        // With the back stack entry, Back pops CustomerListFragment and recreates this fragment's
        // view, which starts a new fetch.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * An private inner AsyncTask to load customer summary table dynamically on task completion
     */

    private class CustomerSummaryTask extends AsyncTask<String, String, String> {
        /**
         * Created in the constructor and shown in onPreExecute, then dismissed by onPostExecute or
         * onDestroyView, whichever runs first; dismissing a dialog that is no longer showing does
         * nothing.
         */
        private ProgressDialog dialog;
        private String token;

        private CustomerSummaryTask(String tokem) {
            this.token = tokem;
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
                // Runs on the worker thread and writes the outer field, which onPostExecute reads
                // on the main thread after this returns. On IOException, SummaryMp keeps its
                // previous value, which is null on the first run.
                SummaryMp = LoginActivity.getSelderelApplication().getCustomerSummary(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always "true"; onPostExecute decides by SummaryMp, not by this string.
            return "true";

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismiss();
            }

            // The grid is built only while the fragment is shown and when a summary with at least
            // one cycle arrived; a failed fetch leaves the table empty.
            if (isAdded() && SummaryMp != null && !SummaryMp.isEmpty()) {
                displayBucket();
            }
        }
    }
}

/*
 * Builds the collections summary grid. CustomerSummaryTask fetches the cycle-to-bucket map through
 * the application object while a progress dialog shows. displayBucket then lays out a header row,
 * one row per cycle and a Total row inside bucketTable. Each value cell and each total opens
 * CollectionDetailsFragment through openCollectionDetails, passing a cycle, a bucket id or column
 * name, and the cell's count. bktMap, filled while the grid is built, links cell view ids back to
 * their bucket id and cycle, and onDestroyView and onPostExecute both dismiss the task's dialog.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selderel.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;
import com.alvivex.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fragment showing the collections bucket summary grid; uses the fragment_bucket layout.
 */
public class CollectionFragment extends Fragment {



    // customer summary data keyed by bucket cycle
    private Map<Integer, HashMap<String, String>> SummaryMp = null;

    /**
     * View id to "bucketId@cycle" entries, written in displayBucket and read by each value cell's
     * click handler; id 5 with bucket "y" in cycle 2 maps to "y@2".
     */
    private Map<Integer, String> bktMap = new HashMap<>();

    /**
     * Found in onCreateView; displayBucket appends the header, cycle and Total rows to it.
     */
    private TableLayout tableLayout;
    private TableRow tableRow;
    private TableLayout.LayoutParams tableLayoutParams;
    private TableRow.LayoutParams tableRowParams;

    private boolean clickedCell = false;

    /**
     * Held so onDestroyView can dismiss the dialog of the fetch that this view started.
     */
    private CustomerSummaryTask summaryTask;

    private String mode;

    private int row;

    private int col;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Collections");


    }

    /**
     * setup widgets required in the view as fragment UI
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_bucket layout, so this screen has the same textView44 label and
        // bucketTable as the customer grid.
        final View view = inflater.inflate(R.layout.fragment_bucket, container, false);

        //required bucket customer record information view elements
        TextView tv44 = (TextView) view.findViewById(R.id.textView44);
        tableLayout = (TableLayout) view.findViewById(R.id.bucketTable);
        if (tv44 != null)
            tv44.setText("Data Allocation Summmary: " + Util.getCurrentDateDDMMMYYYY());

        // Creating the task here gives its ProgressDialog a context from the attached fragment;
        // every recreated view starts another fetch.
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
     * function to generate and display the dynamic summary grid info
     */
    private void displayBucket() {
        // Called only after onPostExecute has checked isAdded, so the activity and resources are
        // reachable.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        tableLayoutParams = new TableLayout.LayoutParams();
        tableLayout.setBackgroundColor(Color.WHITE);
        // Cells ask for a ninth of the screen width and a twelfth of its height: 720 x 1280 pixels
        // gives 80 by 106 (1280 / 12 rounds down).
        tableRowParams = new TableRow.LayoutParams(width / 9, height / 12);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        // row for headers
        TableRow tableRow = new TableRow(getContext());
        // The black row colour shows through the 1-pixel margins, drawing the grid lines.
        tableRow.setBackgroundColor(Color.BLACK);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setText("BC");
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        // This colour replaces the drawable set just before it, so only header cells get the solid
        // fill.
        textView.setBackgroundColor(Color.parseColor("#046fbb"));
        textView.setGravity(Gravity.CENTER);

        tableRow.addView(textView, tableRowParams);
        // Safe on the first key because onPostExecute builds the grid only when SummaryMp is
        // non-empty.
        int k = SummaryMp.keySet().iterator().next();
        int colSize = SummaryMp.get(k).size();
        HashMap<String, String> mp = SummaryMp.get(k);
        // adding row for headers
        for (int i = 0; i < 2; i++) {
            TextView textView2 = new TextView(getContext());
            textView2.setTextColor(Color.BLACK);
            // Two header columns, Bucket0 and Bucket1, are written however many values each cycle
            // holds.
            textView2.setText("Bucket" + i);
            textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
            textView2.setBackgroundColor(Color.parseColor("#046fbb"));

            textView2.setGravity(Gravity.CENTER);
            tableRow.addView(textView2, tableRowParams);
        }
        tableLayout.addView(tableRow, tableLayoutParams);
        // Running id counter: each cycle label, value cell and total takes the next integer from
        // 1, so ids never repeat within one grid.
        int u = 0;
        int bucketSom0 = 0;
        int bucketSom1 = 0;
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
            // Value cells appear in the inner HashMap's key order, not in sorted order.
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
                // Stored so the click handler can recover both the bucket id and the cycle from
                // the view id alone.
                bktMap.put(u, bckId + "@" + bck_cycle);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        col = 0;
                        clickedCell = true;
                        // Splitting "y@2" on "@" yields cycle 2 from index 1 and bucket id "y"
                        // from index 0; the cell text goes along as the count.
                        openCollectionDetails(Integer.parseInt(bktMap.get(v.getId()).split("@")[1]), bktMap.get(v.getId()).split("@")[0], textView1.getText().toString());
                        Toast.makeText(getContext(), "You have selected " + textView1.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
                    }
                });
                tableRow1.addView(textView1, tableRowParams);
                // Only the first value in a row feeds bucketSom0, and the rest feed bucketSom1:
                // {p:"7", q:"2"} iterated p, q adds 7 and 2. parseInt throws on non-numeric text.
                if (!fs) {
                    fs = true;
                    bucketSom0 = bucketSom0 + Integer.parseInt(bckRow.get(bckId));
                } else {
                    bucketSom1 = bucketSom1 + Integer.parseInt(bckRow.get(bckId));
                }
            }
            tableLayout.addView(tableRow1, tableLayoutParams);
        }
        // Total row, whose cells sum each column across all cycles.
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
                // Totals pass cycle -1 and a fixed column name in place of a cycle and bucket id
                // from the map.
                openCollectionDetails(-1, "bucket_zero", bucketTtextView0.getText().toString());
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
                openCollectionDetails(-1, "bucket_one", bucketTtextView1.getText().toString());
                Toast.makeText(getContext(), "You have selected " + bucketTtextView1.getText() + " customer record(s) ", Toast.LENGTH_LONG).show();
            }
        });
        tableRow1.addView(bucketTtextView1, tableRowParams);
        tableLayout.addView(tableRow1, tableLayoutParams);
    }

    /**
     * function to send the selected cell info to the Collection Details fragment
     *
     * @param cycleType, bucketType values to be send to next fragment
     */
    private void openCollectionDetails(int cycleType, String bucketType, String actualVal) {
        // Stored statically as well as in the bundle, so code without the arguments can read the
        // selection.
        SelderelApplication.bucketValue = cycleType;
        SelderelApplication.bucketType = bucketType;
        Fragment fragment = new CollectionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bucketValue", cycleType);
        bundle.putString("bucketType", bucketType);
        // The text comes from a cell already parsed or built from an int sum, so parseInt does not
        // fail here.
        bundle.putInt("bucketActualValue", Integer.parseInt(actualVal));
        fragment.setArguments(bundle);
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        // On Back, the detail fragment is popped and this view is rebuilt, which fetches the
        // summary again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * An private inner AsyncTask to load customer summary table dynamically on task completion
     */
    private class CustomerSummaryTask extends AsyncTask<String, String, String> {
        /**
         * Shared between onPreExecute, onPostExecute and the fragment's onDestroyView; whichever
         * dismiss runs second has no effect.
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
                // Assigned on the worker thread and read in onPostExecute on the main thread. An
                // IOException leaves the field at its previous value, null if no fetch has
                // succeeded.
                SummaryMp = LoginActivity.getSelderelApplication().getCustomerSummary(SelderelApplication.token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A constant result; success is judged by SummaryMp in onPostExecute.
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Only while the fragment is shown and when a non-empty SummaryMp arrived; a failed
            // fetch leaves the table empty.
            if (isAdded() && SummaryMp != null && !SummaryMp.isEmpty()) {
                displayBucket();
            }
        }
    }
}

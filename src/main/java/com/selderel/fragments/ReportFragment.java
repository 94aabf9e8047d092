/*
 * Shows four report totals fetched in the background when the view is created. onCreateView binds
 * the text views and starts ReportTask; its onPreExecute shows a progress dialog, doInBackground
 * stores the reply in the fragment's jsonObject field, and onPostExecute, back on the main thread,
 * copies data.paid, visited, unpaid and total into the views. The dialog is closed by
 * onPostExecute when parsing finishes or fails, or by onDestroyView if the view goes first.
 */
package com.selderel.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selderel.R;
import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends Fragment {

    TextView tvPaid,tvUnpaid,tvVisited,tvTotal;
    String Paid,Unpaid,Visited,Total;
    /**
     * Written on the background thread and read in onPostExecute; it is not reset before a new
     * fetch, so after an IOException it keeps whatever an earlier run of this fragment stored,
     * null on the first run.
     */
    JSONObject jsonObject = null;
    private ReportTask reportTask;




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Report");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);

        tvPaid =  (TextView) view.findViewById(R.id.tvPaid);
        tvVisited =  (TextView) view.findViewById(R.id.tvVisited);
        tvUnpaid =  (TextView) view.findViewById(R.id.tvUnpaid);
        tvTotal =  (TextView) view.findViewById(R.id.tvTotal);


        // fetch the report in the background
        reportTask = new ReportTask(SelderelApplication.token);
        // onPostExecute writes the four views later on the main thread, after they have been bound
        // above.
        reportTask.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving or rotating while the fetch runs: the dialog goes with this view, not with the
        // destroyed activity's window.
        reportTask.dialog.dismiss();
        super.onDestroyView();
    }

    private class ReportTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;

        private String token;

        private ReportTask(String tokem) {
            this.token = token;
            // Built with the fragment's context, so the task must be created while the fragment is
            // attached, as it is in onCreateView.
            this.dialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Fetching Report, Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                jsonObject = LoginActivity.getSelderelApplication().getReport(SelderelApplication.token);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonObject == null ? null : jsonObject.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // No reply: only the dialog is closed, and the views keep their layout text.
            if (jsonObject == null) {
                if (dialog != null)
                    dialog.dismiss();
                return;
            }
            try {
                JSONObject jsn = jsonObject.getJSONObject("data");
                    // All four getString calls run before any setText, so if "unpaid" is missing,
                    // for example, JSONException is thrown after Paid and Visited are read but
                    // before any view changes.
                    Paid = jsn.getString("paid");
                    Visited = jsn.getString("visited");
                    Unpaid = jsn.getString("unpaid");
                    Total = jsn.getString("total");
                    tvPaid.setText(Paid);
                    tvVisited.setText(Visited);
                    tvUnpaid.setText(Unpaid);
                    tvTotal.setText(Total);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after both success and JSONException, so the dialog closes in either case.
            if (dialog != null)
                dialog.dismiss();
        }


    }

}

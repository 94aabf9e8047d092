/*
 * Lists update-call rows and opens the first revisit page for the tapped one. The shown list
 * starts as the caller's list object. The filter searches the caller's list on a worker thread and
 * then, on the UI thread, replaces the shown list with a new list of matches. Binding, counting
 * and taps all read the shown list, so they follow the last published filter.
 */
package com.alvivex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alvivex.fragments.RevisitFirstFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the Update Calls list (application id, name, call status). Shows the caller's list until
 * a filter runs; the filter keeps the rows with any entry of their data containing the text. A tap
 * opens the first page (RevisitFirstFragment) with the row's data under "customer".
 */
public class RevisitAdapter extends RecyclerView.Adapter<RevisitAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    private List<CustomerData> customerList;
    /**
     * After a filter this is a separate list, so rows the caller adds to its own list later appear
     * only when a filter runs again.
     */
    private List<CustomerData> filteredList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView idView, nameView, callStatusView;

        public MyViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.idView);
            nameView = view.findViewById(R.id.nameView);
            callStatusView = view.findViewById(R.id.callStatusView);
        }
    }

    public RevisitAdapter(Context mContext, List<CustomerData> customerList) {
        this.mContext = mContext;
        this.customerList = customerList;
        this.filteredList = customerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.revisit_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder is reused for other rows, so the click listener is set again on each bind to
        // capture this row's data.
        final CustomerData customerData = filteredList.get(position);
        holder.idView.setText(customerData.getId());
        holder.nameView.setText(customerData.getName());
        holder.callStatusView.setText(customerData.getCallStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = firstPage();
                Bundle args = new Bundle();
                args.putStringArrayList("customer", customerData.getCustomer());
                fragment.setArguments(args);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * The page to open on a tap; a subclass can override it to reuse the list, the filter and the
     * "customer" argument with another first page.
     */
    protected Fragment firstPage() {
        return new RevisitFirstFragment();
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty text is contained in every string, so filtering with "" keeps every row
                // whose data has at least one non-null entry.
                String text = constraint.toString().toLowerCase(Locale.US);
                List<CustomerData> found = new ArrayList<>();
                for (CustomerData customerData : customerList) {
                    // Unlike the applicants filter, this one searches every entry of the row's
                    // full data, not only the fields shown on the card.
                    for (String value : customerData.getCustomer()) {
                        if (value != null && value.toLowerCase(Locale.US).contains(text)) {
                            found.add(customerData);
                            // Stopping at the first hit adds each row at most once, in the
                            // caller's order.
                            break;
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (List<CustomerData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

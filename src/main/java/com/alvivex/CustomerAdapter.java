/*
 * Binds applicant rows to cards and lets a search narrow them. The adapter keeps two lists: the
 * caller's list, and the list it actually shows, which starts as the same object. A filter builds
 * a new shown list on a worker thread and publishes it on the UI thread. A data observer points
 * the shown list back at the caller's list whenever the caller notifies a change, except during
 * the filter's own notify. Tapping a card replaces the content frame with the first details page
 * and adds that step to the back stack.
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

import com.alvivex.fragments.CutomerFirstFragment;
import com.alvivex.util.SelderelApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cards of the applicants list (application id, name, verification, address). Shows the caller's
 * list; a filter keeps the rows whose id, name or an address contains the text, until the caller
 * refills its list and notifies. A tap opens CutomerFirstFragment with the row, the bucket type and
 * the row's index in SelderelApplication.getCustomerList().
 */
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    private List<CustomerData> customerList;
    private List<CustomerData> filteredList;
    /**
     * True only while publishResults calls notifyDataSetChanged, so the observer can tell the
     * filter's notify from the caller's.
     */
    private boolean publishing;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView applicationId, name, verification, address;

        public MyViewHolder(View view) {
            super(view);
            applicationId = view.findViewById(R.id.applicationId);
            name = view.findViewById(R.id.name);
            verification = view.findViewById(R.id.verification);
            address = view.findViewById(R.id.address);
        }
    }

    public CustomerAdapter(Context mContext, List<CustomerData> customerList) {
        this.mContext = mContext;
        this.customerList = customerList;
        this.filteredList = customerList;
        // Observers run synchronously inside notifyDataSetChanged, which is what lets them check
        // the publishing flag at that moment.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The caller refilled its list: show all of it again.
                if (!publishing) {
                    filteredList = CustomerAdapter.this.customerList;
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions index the shown list, not the caller's, so after a filter position 0 is the
        // first match.
        final CustomerData customerData = filteredList.get(position);
        holder.applicationId.setText(customerData.getId());
        holder.name.setText(customerData.getName());
        holder.verification.setText(customerData.getVerification());
        // Only the exact lowercase verification "office" shows the office address; any other
        // value, including null, shows the residence address.
        holder.address.setText("office".equals(customerData.getVerification())
                ? customerData.getOfficeAddress() : customerData.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CutomerFirstFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("customer", customerData.getCustomer());
                args.putString("bucketType", SelderelApplication.bucketType);
                // The index is looked up by the row's full data in the application's shared
                // customer list, not by the card's position, so it stays right when the cards are
                // filtered.
                args.putInt("customerIndex", SelderelApplication.getCustomerList().indexOf(customerData.getCustomer()));
                fragment.setArguments(args);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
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
                // Both the text and each value are lowercased with Locale.US, so the match ignores
                // case the same way on any device; "road" finds "MG Road".
                String text = constraint.toString().toLowerCase(Locale.US);
                List<CustomerData> found = new ArrayList<>();
                for (CustomerData customerData : customerList) {
                    String[] values = {customerData.getId(), customerData.getName(),
                            customerData.getAddress(), customerData.getOfficeAddress()};
                    for (String value : values) {
                        if (value != null && value.toLowerCase(Locale.US).contains(text)) {
                            found.add(customerData);
                            // The break stops after the first matching field, so a row whose name
                            // and address both match is added once.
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
                publishing = true;
                notifyDataSetChanged();
                publishing = false;
            }
        };
    }
}

/*
 * Shows a list of Bucket objects in a RecyclerView. Each row is inflated from one layout, and its
 * holder finds the three TextViews once. Binding then copies the Bucket's three strings into those
 * views. Count and bind both read the stored list, so it must be non-null.
 */
package com.alvivex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.MyViewHolder> {
    private Context mContext;
    private List<Bucket> bucketList;
    /**
     * Overwritten on every bind, so it only holds whichever row was bound last.
     */
    Bucket bucket;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBC, tvBC0, tvBC1;


        public MyViewHolder(View view) {
            super(view);
            tvBC = view.findViewById(R.id.tvBC);
            tvBC0 = view.findViewById(R.id.tvBC0);
            tvBC1 = view.findViewById(R.id.tvBC1);


        }
    }


    public BucketAdapter(Context mContext, List<Bucket> bucketList) {
        this.mContext = mContext;
        this.bucketList = bucketList;
    }

    @Override
    public BucketAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to add the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bucket, parent, false);

        return new BucketAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final BucketAdapter.MyViewHolder holder, final int position) {
         bucket = bucketList.get(position);
        holder.tvBC.setText(bucket.getBc());
        holder.tvBC0.setText(bucket.getBc0());
        holder.tvBC1.setText(bucket.getBc1());
    }


    @Override
    public int getItemCount() {
        return bucketList.size();
    }
}

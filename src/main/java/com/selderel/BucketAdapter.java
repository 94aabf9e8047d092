/*
 * Binds a list of Bucket objects to a RecyclerView. onCreateViewHolder inflates item_bucket for a
 * row, MyViewHolder looks up its three TextViews once, and onBindViewHolder copies one Bucket's
 * three strings into them by position. The list is stored by reference, so a caller that changes
 * it must call the adapter's notify methods.
 */
package com.selderel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.MyViewHolder> {

    Bucket bucket;
    private Context mContext;
    private List<Bucket> bucketList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBC,tvBC0,tvBC1;
        public MyViewHolder(View view) {
            super(view);

            tvBC = (TextView) view.findViewById(R.id.tvBC);
            tvBC0 = (TextView) view.findViewById(R.id.tvBC0);
            tvBC1 = (TextView) view.findViewById(R.id.tvBC1);
        }
    }


    public BucketAdapter(Context mContext, List<Bucket> bucketList) {
        this.mContext = mContext;
        this.bucketList = bucketList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bucket, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The field is overwritten on every bind, so afterwards it holds only the last row bound.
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

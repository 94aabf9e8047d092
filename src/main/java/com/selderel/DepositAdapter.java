package com.selderel;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alvivex.CustomerData;
import com.alvivex.RevisitAdapter;
import com.selderel.fragments.DepositFirstFragment;

import java.util.List;

/**
 * Rows of the older deposit list, shown and filtered like the update calls; a tap opens
 * DepositFirstFragment with the row's data under "customer".
 */
public class DepositAdapter extends RevisitAdapter {

    public DepositAdapter(Context mContext, List<CustomerData> customerList) {
        super(mContext, customerList);
    }

    @Override
    protected Fragment firstPage() {
        return new DepositFirstFragment();
    }
}

/*
 * Sets the hosting activity's title to the home_nav string once the fragment's view has been
 * created.
 */
package com.alvivex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.androidquery.AQuery;
import com.alvivex.R;

public class AgentReportFragment extends Fragment {
    AQuery aq;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.home_nav));
    }
}

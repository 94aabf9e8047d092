/*
 * Fills the profile screen with the logged-in user's details and the app version, and sets the
 * activity title once the view exists. The details are read by position from the list that
 * SelderelApplication.getLoggedInUserDetails() returns, fetched again for each field.
 */
package com.selderel.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selderel.R;
import com.alvivex.util.SelderelApplication;

public class ProfileFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Profile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Positions 0 and 1 form the greeting name; the highest index read is 6, so the list needs
        // at least seven entries or get throws IndexOutOfBoundsException.
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        nameView.setText("Hello "+SelderelApplication.getLoggedInUserDetails().get(0) + " " + SelderelApplication.getLoggedInUserDetails().get(1));
        TextView dbView = (TextView) view.findViewById(R.id.dbView);
        dbView.setText(SelderelApplication.getLoggedInUserDetails().get(5));
        TextView address = (TextView) view.findViewById(R.id.textView50);
        address.setText(SelderelApplication.getLoggedInUserDetails().get(6));
        TextView email = (TextView) view.findViewById(R.id.emailView);
        email.setText(SelderelApplication.getLoggedInUserDetails().get(2));
        TextView mobile = (TextView) view.findViewById(R.id.mobileView);
        mobile.setText(SelderelApplication.getLoggedInUserDetails().get(4));
        // Position 3 is shown twice, in this view and in faxView below.
        TextView phone = (TextView) view.findViewById(R.id.textView60);
        phone.setText(SelderelApplication.getLoggedInUserDetails().get(3));
        TextView fax = (TextView) view.findViewById(R.id.faxView);
        fax.setText(SelderelApplication.getLoggedInUserDetails().get(3));

        TextView version = (TextView) view.findViewById(R.id.versionView);
        // The version value is shown after an "App Version: " label.
        version.setText("App Version: "+SelderelApplication.getAppVersion());

        return view;
    }
}

/*
 * Shows the logged-in user's profile. onCreateView inflates fragment_profile and copies entries of
 * SelderelApplication's user details and the app version into text views, and onViewCreated then
 * sets the activity title.
 */
package com.alvivex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivex.R;
import com.alvivex.util.SelderelApplication;

/**
 * Shows the logged-in user's details by position in getLoggedInUserDetails(): 0 and 1 form the
 * greeting name, 2 email, 3 phone, 4 mobile, 5 birthdate, 6 address. The list needs at least seven
 * entries or this throws.
 */
public class ProfileFragment extends Fragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned while the fragment is attached, so
        // getActivity() is available here.
        getActivity().setTitle(getString(R.string.profile_nav));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        TextView name = (TextView) v.findViewById(R.id.nameView);
        // The greeting is hello_text followed directly by entries 0 and 1 with one space between,
        // e.g. hello_text + "A" + " " + "B". Any gap after the greeting has to come from
        // hello_text itself.
        name.setText(getString(R.string.hello_text) + SelderelApplication.getLoggedInUserDetails().get(0) + " " + SelderelApplication.getLoggedInUserDetails().get(1));

        TextView birthdate = (TextView) v.findViewById(R.id.dbView);
        birthdate.setText(SelderelApplication.getLoggedInUserDetails().get(5));

        TextView address = (TextView) v.findViewById(R.id.textView50);
        address.setText(SelderelApplication.getLoggedInUserDetails().get(6));

        TextView email = (TextView) v.findViewById(R.id.emailView);
        email.setText(SelderelApplication.getLoggedInUserDetails().get(2));

        TextView mobile = (TextView) v.findViewById(R.id.mobileView);
        mobile.setText(SelderelApplication.getLoggedInUserDetails().get(4));

        TextView phone = (TextView) v.findViewById(R.id.textView60);
        phone.setText(SelderelApplication.getLoggedInUserDetails().get(3));
		
		TextView fax = (TextView) v.findViewById(R.id.faxView);
        fax.setText(SelderelApplication.getLoggedInUserDetails().get(3));

        TextView versionView = (TextView) v.findViewById(R.id.versionView);
        // In the same way, app_version is joined to the version with no separator.
        versionView.setText(getString(R.string.app_version) + SelderelApplication.getAppVersion());

        return v;
    }
}

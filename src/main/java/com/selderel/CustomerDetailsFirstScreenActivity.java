package com.selderel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.selderel.fragments.CutomerFirstFragment;

/**
 * The older version's first customer details screen: it shows the "customer" extra
 * on the first details page, whose Next goes on in the same frame.
 */
public class CustomerDetailsFirstScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.content_frame);
        setContentView(frame);
        if (savedInstanceState == null) {
            Fragment fragment = new CutomerFirstFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}

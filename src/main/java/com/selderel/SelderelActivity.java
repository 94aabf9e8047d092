/*
 * Sets up the home screen: onCreate wires the toolbar, the drawer toggle and the drawer's item
 * listener, and show() puts whichever fragment a drawer item picks into content_frame. Each drawer
 * pick closes the drawer first. It then either replaces the content and checks the item, or, for
 * logout, opens a confirmation dialog and leaves the item unchecked. The dashboard fragment is
 * added only on a fresh start. After a recreation the fragment manager restores what content_frame
 * held, and adding the dashboard again would replace that restored screen.
 */
package com.selderel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alvivex.fragments.BucketFragment;
import com.alvivex.fragments.CollectionFragment;
import com.alvivex.fragments.ProfileFragment;
import com.alvivex.fragments.ReportFragment;
import com.alvivex.fragments.RevisitFragment;

/**
 * The home screen: a toolbar, the drawer with the program's top-level screens, and content_frame,
 * which shows the dashboard first.
 */
public class SelderelActivity extends AppCompatActivity {
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                drawer.closeDrawers();
                // An id not listed here leaves the content as it is, yet still reaches setChecked
                // and returns true.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        show(new ReportFragment());
                        break;
                    case R.id.nav_applicants:
                        show(new BucketFragment());
                        break;
                    case R.id.nav_collections:
                        show(new CollectionFragment());
                        break;
                    case R.id.nav_update_calls:
                        show(new RevisitFragment());
                        break;
                    case R.id.nav_profile:
                        show(new ProfileFragment());
                        break;
                    case R.id.logout:
                        showlogoutDialog();
                        // Returning false keeps logout from being marked as the selected item,
                        // since the screen stays unchanged until the user answers the dialog.
                        return false;
                }
                menuItem.setChecked(true);
                return true;
            }
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (savedInstanceState == null) {
            show(new ReportFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever content_frame held, with no back-stack entry, so Back does not
        // return to the previous screen. commit is asynchronous, so the new fragment's views exist
        // only after a later pass of the main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void showlogoutDialog() {
        // The dialog is not cancelable, so Back or a tap outside cannot dismiss it and one of the
        // two buttons must be pressed.
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Confirm Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Yes sends the task to the background and then ends the whole process, so
                        // every static value the process holds is lost with it.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No only closes the dialog; the activity and the session stay as they were.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}

/*
 * Robolectric tests that pass through the real login screen and the home dashboard, with the stub
 * server answering. logIn types the credentials and waits until the login either starts the next
 * activity or shows a toast. It then starts SelderelActivity from that intent and waits for the
 * dashboard counts. The screens do their work off the main thread, so idleUntil alternates idling
 * the main looper with short sleeps instead of idling only once. Some tests reset static fields of
 * SelderelApplication first, because those fields survive from one test to the next in the same
 * process.
 */
package com.alvivex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivex.activities.LoginActivity;
import com.selderel.SelderelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the home dashboard with its offers, profile and logout, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls at most 200 times with 25 ms sleeps, about 5 s in all. When time runs out it
        // returns quietly, and the caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private SelderelActivity logIn(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        // A one-element array lets the lambda store the started intent, because a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        // A null result means the login showed a toast instead of moving on, as it does for a
        // wrong password.
        if (next[0] == null) return null;
        final SelderelActivity home = Robolectric.buildActivity(SelderelActivity.class, next[0]).setup().get();
        // A non-empty tvTotal shows that the dashboard has filled in the server's counts.
        idleUntil(() -> text(home, R.id.tvTotal).length() > 0);
        return home;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(logIn("asha", "nope"));
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensTheDashboardWithTheServersCountsAndOffers() throws Exception {
        SelderelActivity home = logIn("vikram", "vikram123");
        assertEquals("Home", home.getTitle().toString());
        // The paid, total and offer counts all come from the stub's data for this user.
        assertEquals("1", text(home, R.id.tvPaid));
        assertEquals("2", text(home, R.id.tvTotal));
        assertEquals("2", text(home, R.id.offerCountText));

        home.findViewById(R.id.offerBtn).performClick();
        // The offer list appears only after its fetch, so the wait checks for the list view inside
        // the dialog, not just for a dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.offerList) != null);
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.offerList);
        assertEquals(2, offers.getAdapter().getCount());
        View row = offers.getAdapter().getView(0, null, offers);
        assertEquals("Festive cashback", ((TextView) row.findViewById(R.id.textViewOfferTitle)).getText().toString());
    }

    @Test
    public void applicantsIconOpensTheOpenApplicants() throws Exception {
        // With no bucket chosen, the icon opens the open applicants, and the stub returns 8 of
        // them.
        com.alvivex.util.SelderelApplication.bucketType = ""; // a fresh start: no bucket chosen yet
        SelderelActivity home = logIn("vikram", "vikram123");
        home.findViewById(R.id.custimg).performClick();
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null
                && home.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() > 0);
        assertEquals(8, home.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void offlineDashboardShowsTheBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network gives an offline start. The dashboard must show the banner and
        // hide the paid section, and no login takes place here.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.internetLostLinearLayout).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.llPaid).getVisibility());
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        com.alvivex.util.SelderelApplication.loggedInUser.clear(); // logout ends the process; tests share it
        SelderelActivity home = logIn("asha", "asha123");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The drawer listener adds the profile with commit, so the looper must idle before its
        // views exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile", home.getTitle().toString());
        assertTrue(text(home, R.id.nameView).endsWith("Asha Rao"));
        assertEquals("asha.rao@example.com", text(home, R.id.emailView));
    }

    @Test
    public void logoutAsksForConfirmationAndNoKeepsTheSession() throws Exception {
        SelderelActivity home = logIn("asha", "asha123");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Logout?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && !home.isFinishing());
    }
}

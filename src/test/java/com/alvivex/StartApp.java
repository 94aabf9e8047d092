/*
 * Drives the app end to end in one JVM: it starts the stub server unless server.url is already
 * set, fills the login form from -Duser and -Dpassword (falling back to asha / asha123) and
 * presses login. It then polls the main looper until a new activity is started or a toast appears.
 * A refusal prints the latest toast text. Otherwise the started intent is replayed into
 * SelderelActivity, which is polled until its total is filled in, and the title, drawer entries
 * and counters are printed.
 */
package com.alvivex;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivex.activities.LoginActivity;
import com.selderel.SelderelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (README): runs the launcher under Robolectric against the
 * server at server.url, signs in as -Duser / -Dpassword and prints what the screens show.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Only starts the stub and sets server.url. Unlike the rule's before(), it does not reload
        // the seed data, and it has to run before any activity is built.
        StubServerRule.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== Login screen: " + ((EditText) login.findViewById(R.id.username)).getHint()
                + ", " + ((EditText) login.findViewById(R.id.password)).getHint() + ", [" + login.getString(R.string.login) + "]");
        ((EditText) login.findViewById(R.id.username)).setText(System.getProperty("user", "asha"));
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", "asha123"));
        login.findViewById(R.id.loginBtn).performClick();
        Intent home = null;
        // Stops at the first of three things: a started activity, a toast, or 200 rounds. With the
        // 50 ms sleep in idle(), 200 rounds is at least ten seconds.
        for (int i = 0; i < 200 && home == null && ShadowToast.getLatestToast() == null; i++) {
            idle();
            home = shadowOf(login).getNextStartedActivity();
        }
        if (home == null) {
            System.out.println("== Login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // Built from the intent the login screen started, so that intent's extras reach the home
        // screen.
        SelderelActivity activity = Robolectric.buildActivity(SelderelActivity.class, home).setup().get();
        TextView total = activity.findViewById(R.id.tvTotal);
        // An empty total means the home data has not arrived yet.
        for (int i = 0; i < 200 && total.getText().length() == 0; i++) idle();
        System.out.println("== Home: " + activity.getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        System.out.println("== Drawer: " + items);
        System.out.println("== Paid " + text(activity, R.id.tvPaid) + ", Visited " + text(activity, R.id.tvVisited)
                + ", Unpaid " + text(activity, R.id.tvUnpaid) + ", Total " + text(activity, R.id.tvTotal)
                + ", Offers " + text(activity, R.id.offerCountText));
    }

    private static CharSequence text(SelderelActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}

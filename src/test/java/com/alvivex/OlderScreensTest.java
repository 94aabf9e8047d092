package com.alvivex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alvivex.activities.LoginActivity;
import com.selderel.BucketActivity;
import com.selderel.CustomerDetailsThirdScreenActivity;
import com.selderel.CustomerListActivity;
import com.selderel.SelderelActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.alvivex.Ui.*;
import static org.robolectric.Shadows.shadowOf;

/** The older version's screens, started by intent as the summary table starts them, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        assertTrue(LoginActivity.getSelderelApplication().authenticate("asha", "asha123", "", "", ""));
    }

    @Test
    public void summaryTableCountsTheBucketsPerHour() {
        TableLayout table = summary(null).findViewById(R.id.bucketTable);
        assertEquals("BC Bucket0 Bucket1", row(table, 0));
        assertEquals("16 1 0", row(table, 1));
        assertEquals("Total 6 7", row(table, table.getChildCount() - 1));
    }

    @Test
    public void listShowsTheBucketsRowsAndFilters() {
        Activity list = openFromTotal(null, CustomerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(6, rows.getAdapter().getItemCount());
        type(list, R.id.etAddress, "car loan");
        assertEquals(3, rows.getAdapter().getItemCount());
        type(list, R.id.etAddress, "");
        assertEquals(6, rows.getAdapter().getItemCount());
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.homeMenu, 0);
        assertEquals(SelderelActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void collectionFormSaves() throws Exception {
        Activity form = openFromTotal("collection", CustomerDetailsThirdScreenActivity.class);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(2, false);
        settle();
        form.findViewById(R.id.button).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(form.isFinishing());
        assertEquals(BucketActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        Field field = stubserver.StubServer.class.getDeclaredField("collections");
        field.setAccessible(true);
        List<Map<String, Object>> saved = (List<Map<String, Object>>) field.get(null);
        Map<String, Object> last = saved.get(saved.size() - 1);
        assertEquals("101", last.get("customer_id"));
        assertEquals("No", last.get("pmt_collected"));
    }

    private static BucketActivity summary(String mode) {
        BucketActivity summary = Robolectric.buildActivity(BucketActivity.class,
                new Intent().putExtra("mode", mode)).setup().get();
        settle();
        return summary;
    }

    /** Taps the residence total of the summary and starts the screen it asks for. */
    private static Activity openFromTotal(String mode, Class<? extends Activity> screen) {
        BucketActivity summary = summary(mode);
        TableLayout table = summary.findViewById(R.id.bucketTable);
        ((ViewGroup) table.getChildAt(table.getChildCount() - 1)).getChildAt(1).performClick();
        Intent next = shadowOf(summary).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return started;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    // The older version's fragments, each shown in the home screen's content frame.

    @Test
    public void olderSummariesStayEmptyWhenRefused() {
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        settle();
        com.alvivex.util.SelderelApplication.token = "expired";
        show(home, new com.selderel.fragments.BucketFragment(), null);
        assertEquals(0, ((TableLayout) home.findViewById(R.id.bucketTable)).getChildCount());
        show(home, new com.selderel.fragments.CollectionFragment(), null);
        assertEquals(0, ((TableLayout) home.findViewById(R.id.bucketTable)).getChildCount());
    }

    @Test
    public void olderSummariesLeftBeforeTheirFetchEndsCloseTheirDialog() {
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        settle();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new com.selderel.fragments.BucketFragment()).commitNow();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new com.selderel.fragments.CollectionFragment()).commitNow();
        show(home, new android.support.v4.app.Fragment(), null);
        org.junit.Assert.assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderCallDetailsShowTheBillTag() {
        java.util.ArrayList<String> customer = new java.util.ArrayList<>();
        for (int i = 0; i < 32; i++) {
            customer.add("entry " + i);
        }
        android.os.Bundle args = new android.os.Bundle();
        args.putStringArrayList("customer", customer);
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        show(home, new com.selderel.fragments.RevisitFirstFragment(), args);
        assertEquals("entry 20", ((TextView) home.findViewById(R.id.billTagView)).getText().toString());
    }

    /** Puts the fragment, with its arguments, in the home screen's content frame and lets its tasks finish. */
    private static void show(SelderelActivity home, android.support.v4.app.Fragment fragment, android.os.Bundle args) {
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        settle();
    }
}

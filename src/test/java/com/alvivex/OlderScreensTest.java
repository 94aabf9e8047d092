/*
 * Robolectric tests for the com.selderel activities and fragments, with the stub server answering.
 * A screen is started either from the intent that the summary table sends or by placing a fragment
 * directly in SelderelActivity's content frame. The @Before step logs in through the application
 * object, so no test goes through a login screen. Saves are checked by reading the stub's static
 * collections list through reflection and taking its last entry. An expired token makes the stub
 * refuse a request. The tests then check that the screen reports the failure, keeps the form, or
 * closes its dialog.
 */
package com.alvivex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alvivex.activities.LoginActivity;
import com.alvivex.util.SelderelApplication;
import com.selderel.BucketActivity;
import com.selderel.CustomerDetailsThirdScreenActivity;
import com.selderel.CustomerListActivity;
import com.selderel.SelderelActivity;
import com.selderel.fragments.CollectionDetailsFragment;
import com.selderel.fragments.CustomerDetailsFragment;
import com.selderel.fragments.RevisitThirdFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Row 0 holds the headings, row 1 the counts for hour 16 (1 and 0), and the last row the
        // totals 6 and 7.
        TableLayout table = summary(null).findViewById(R.id.bucketTable);
        assertEquals("BC Bucket0 Bucket1", row(table, 0));
        assertEquals("16 1 0", row(table, 1));
        assertEquals("Total 6 7", row(table, table.getChildCount() - 1));
    }

    @Test
    public void listShowsTheBucketsRowsAndFilters() {
        // The total opens the list with 6 rows. The address filter matches "car loan" in 3 of
        // them, and clearing it restores all 6. The homeMenu item must start SelderelActivity.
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
        // The "collection" mode makes the total open the collection form instead of the list.
        // Payment position 2 is stored as pmt_collected "No".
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

    @Test
    @SuppressWarnings("unchecked")
    public void depositedCollectionKeepsStoreNameAndRemark() throws Exception {
        Activity form = openFromTotal("collection", CustomerDetailsThirdScreenActivity.class);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(1, false);
        ((Spinner) form.findViewById(R.id.deposited_spinner2)).setSelection(1, false);
        settle();
        type(form, R.id.editText4, "500");
        type(form, R.id.storeText, "Shop A");
        type(form, R.id.editText6, "500");
        // The plus, ampersand and percent signs check that the remark reaches the stub exactly as
        // typed.
        type(form, R.id.editText3, "Cash+cheque & 5% fee");
        click(form.getWindow().getDecorView(), R.id.button);
        assertEquals("Collection saved", closeDialog());
        Field field = stubserver.StubServer.class.getDeclaredField("collections");
        field.setAccessible(true);
        List<Map<String, Object>> saved = (List<Map<String, Object>>) field.get(null);
        Map<String, Object> last = saved.get(saved.size() - 1);
        assertEquals("Shop A", last.get("store_name"));
        assertEquals("Cash+cheque & 5% fee", last.get("fv_remarks"));
    }

    @Test
    public void failedCollectionSaveIsReportedAndKeepsTheForm() {
        Activity form = openFromTotal("collection", CustomerDetailsThirdScreenActivity.class);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(2, false);
        settle();
        SelderelApplication.token = "expired";
        click(form.getWindow().getDecorView(), R.id.button);
        assertEquals("Something went wrong, please try again.", closeDialog());
        assertFalse(form.isFinishing());
    }

    @Test
    public void emptyBucketAsksForACustomer() {
        BucketActivity summary = summary("collection");
        // That cell holds a zero count, so the form opens with no customer and the save stops at
        // the customer toast.
        TableLayout table = summary.findViewById(R.id.bucketTable);
        ((ViewGroup) table.getChildAt(1)).getChildAt(2).performClick(); // office at hour 16: 0
        Activity form = Robolectric.buildActivity(CustomerDetailsThirdScreenActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        settle();
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(2, false);
        settle();
        click(form.getWindow().getDecorView(), R.id.button);
        assertEquals("Please select customer.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSummaryDownloadIsReported() {
        // A refused summary leaves the table with no rows at all, not even the headings.
        SelderelApplication.token = "expired";
        TableLayout table = summary(null).findViewById(R.id.bucketTable);
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void listSearchByNumberNarrowsAndRestores() {
        Activity list = openFromTotal(null, CustomerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A number search narrows the list to the 2 rows that match 411045, and an empty search
        // restores all 6.
        type(list, R.id.editText, "411045");
        click(list.getWindow().getDecorView(), R.id.searchBtn);
        assertEquals(2, rows.getAdapter().getItemCount());
        type(list, R.id.editText, "");
        click(list.getWindow().getDecorView(), R.id.searchBtn);
        assertEquals(6, rows.getAdapter().getItemCount());
        type(list, R.id.editText, "+91 411045");
        click(list.getWindow().getDecorView(), R.id.searchBtn); // no such number: the list stays as it is
        type(list, R.id.editText, "");
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    @Test
    public void olderCollectionFormTellsAFailedSaveThenSavesTheTextAsTyped() throws Exception {
        CollectionDetailsFragment screen = new CollectionDetailsFragment();
        View form = show(screen, "bucket_zero", 9, null);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(1, false);
        ((Spinner) form.findViewById(R.id.deposited_spinner2)).setSelection(1, false);
        ((EditText) form.findViewById(R.id.editText4)).setText("1500");
        ((EditText) form.findViewById(R.id.storeText)).setText("Shah & Sons");
        ((EditText) form.findViewById(R.id.editText6)).setText("1500");
        ((EditText) form.findViewById(R.id.editText3)).setText("Paid 50% + fee");
        settle();
        // The valid token is kept so that the second save can run with it.
        String token = SelderelApplication.token;
        SelderelApplication.token = "expired";
        click(form, R.id.button);
        assertEquals("No Response from server. Please contact for help", closeDialog());
        assertTrue(screen.isAdded());
        SelderelApplication.token = token;
        click(form, R.id.button);
        assertEquals("Collection saved", closeDialog());
        Map<String, Object> saved = lastSaved();
        assertEquals("101", saved.get("customer_id"));
        assertEquals("Paid 50% + fee", saved.get("fv_remarks"));
        assertEquals("Shah & Sons", saved.get("store_name"));
    }

    @Test
    public void olderCollectionFormWithNoApplicantsAsksForOne() {
        CollectionDetailsFragment screen = new CollectionDetailsFragment();
        // Bucket one at hour 16 has no applicants, so the save stops at the customer toast and the
        // fragment stays added.
        View form = show(screen, "bucket_one", 16, null);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(2, false);
        settle();
        click(form, R.id.button);
        assertEquals("Please select customer.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isAdded());
    }

    @Test
    public void olderCollectionSaveEndsQuietlyWhenTheUserHasLeft() {
        CollectionDetailsFragment screen = new CollectionDetailsFragment();
        View form = show(screen, "bucket_zero", 9, null);
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(2, false);
        settle();
        // The click and the replacement both happen while the lock is held, so the reply reaches a
        // fragment that is already gone. settle() afterwards lets that reply arrive.
        synchronized (stubserver.StubServer.class) { // the server answers once the user has left
            form.findViewById(R.id.button).performClick();
            screen.getFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).commitNow();
        }
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderFormsLeftBeforeTheirListArrivesStayQuiet() throws Exception {
        // download fills the application's customer list, so entry 1 can be passed as the
        // "customer" argument.
        LoginActivity.getSelderelApplication().download();
        Bundle args = new Bundle();
        args.putStringArrayList("customer", SelderelApplication.getCustomerList().get(1));
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        settle();
        Fragment[] screens = {new CollectionDetailsFragment(), new CustomerDetailsFragment(), new Fragment()};
        // Each fragment is replaced before its fetch ends. The last one, a plain Fragment, must
        // still be the one added after the late replies arrive.
        for (Fragment screen : screens) {
            screen.setArguments(args);
            home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
        }
        settle();
        assertTrue(screens[2].isAdded());
    }

    @Test
    public void olderVisitFormEndsTheCallItStartedWithItsPayment() throws Exception {
        LoginActivity.getSelderelApplication().download();
        ArrayList<String> applicant = SelderelApplication.getCustomerList().get(1);
        // The first save, with the default code, stores "Call Start". The second form picks
        // position 1 ("Call End") and a deposited payment, and must store the amount and store
        // name along with the end.
        View form = show(new CustomerDetailsFragment(), "", 0, applicant);
        click(form, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        assertEquals("Call Start", lastSaved().get("fv_code"));
        form = show(new CustomerDetailsFragment(), "", 0, applicant);
        ((Spinner) form.findViewById(R.id.fvCodeSpinner)).setSelection(1, false);
        settle();
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(1, false);
        ((Spinner) form.findViewById(R.id.deposited_spinner2)).setSelection(1, false);
        ((EditText) form.findViewById(R.id.editText4)).setText("500");
        ((EditText) form.findViewById(R.id.storeText)).setText("City Mart");
        settle();
        click(form, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        Map<String, Object> saved = lastSaved();
        assertEquals("102", saved.get("customer_id"));
        assertEquals("Call End", saved.get("fv_code"));
        assertEquals("500", saved.get("amount"));
        assertEquals("City Mart", saved.get("store_name"));
    }

    @Test
    public void olderUpdateCallKeepsTheStoreNameWhenEnded() throws Exception {
        LoginActivity.getSelderelApplication().download();
        ArrayList<String> applicant = SelderelApplication.getCustomerList().get(1);
        // The same start-then-end sequence, run on RevisitThirdFragment. The ending save must keep
        // the store name.
        View form = show(new RevisitThirdFragment(), "", 0, applicant);
        ((Spinner) form.findViewById(R.id.fvCodeSpinner)).setSelection(0, false);
        settle();
        click(form, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        form = show(new RevisitThirdFragment(), "", 0, applicant);
        ((Spinner) form.findViewById(R.id.fvCodeSpinner)).setSelection(1, false);
        settle();
        ((Spinner) form.findViewById(R.id.payment_spinner)).setSelection(1, false);
        ((Spinner) form.findViewById(R.id.deposited_spinner2)).setSelection(1, false);
        ((EditText) form.findViewById(R.id.editText4)).setText("500");
        ((EditText) form.findViewById(R.id.storeText)).setText("City Mart");
        settle();
        click(form, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        Map<String, Object> saved = lastSaved();
        assertEquals("Call End", saved.get("fv_code"));
        assertEquals("City Mart", saved.get("store_name"));
    }

    @Test
    public void olderUpdateCallOpensUnfilledWhenTheFetchFails() throws Exception {
        LoginActivity.getSelderelApplication().download();
        ArrayList<String> applicant = SelderelApplication.getCustomerList().get(1);
        // With the token expired the form's fetch fails. Its dialog must close and the remark
        // field must stay empty.
        SelderelApplication.token = "expired";
        View form = show(new RevisitThirdFragment(), "", 0, applicant);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) form.findViewById(R.id.editText3)).getText().toString());
    }

    private static BucketActivity summary(String mode) {
        // A null mode still puts a "mode" extra into the intent, with a null value.
        BucketActivity summary = Robolectric.buildActivity(BucketActivity.class,
                new Intent().putExtra("mode", mode)).setup().get();
        settle();
        return summary;
    }

    /** Taps the residence total of the summary and starts the screen it asks for. */
    private static Activity openFromTotal(String mode, Class<? extends Activity> screen) {
        BucketActivity summary = summary(mode);
        // The total row is always the last child, so the index follows the table's size.
        TableLayout table = summary.findViewById(R.id.bucketTable);
        ((ViewGroup) table.getChildAt(table.getChildCount() - 1)).getChildAt(1).performClick();
        Intent next = shadowOf(summary).getNextStartedActivity();
        // Confirms that the intent targets the expected class before an activity is built from it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return started;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    /** Shows an older fragment in the home screen's content frame, with the bucket and arguments its code reads. */
    private static View show(Fragment fragment, String bucketType, int bucketValue, ArrayList<String> customer) {
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        // bucketType is static. It is set before the commit so the fragment reads it when created,
        // and it stays set for later tests unless a test resets it.
        SelderelApplication.bucketType = bucketType;
        Bundle args = new Bundle();
        args.putInt("bucketValue", bucketValue);
        args.putStringArrayList("customer", customer);
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        settle();
        return fragment.getView();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastSaved() throws Exception {
        // The last entry of the stub's private static collections list is the latest save; an
        // empty list throws here.
        Field field = stubserver.StubServer.class.getDeclaredField("collections");
        field.setAccessible(true);
        List<Map<String, Object>> saved = (List<Map<String, Object>>) field.get(null);
        return saved.get(saved.size() - 1);
    }

    // The older version's list and summary fragments, each shown in the home screen's content frame.

    @Test
    public void olderSummariesStayEmptyWhenRefused() {
        // With the token refused, both summary fragments show an empty table.
        SelderelApplication.token = "expired";
        View summary = show(new com.selderel.fragments.BucketFragment(), "", 0, null);
        assertEquals(0, ((TableLayout) summary.findViewById(R.id.bucketTable)).getChildCount());
        summary = show(new com.selderel.fragments.CollectionFragment(), "", 0, null);
        assertEquals(0, ((TableLayout) summary.findViewById(R.id.bucketTable)).getChildCount());
    }

    @Test
    public void olderSummariesLeftBeforeTheirFetchEndsCloseTheirDialog() {
        SelderelActivity home = Robolectric.setupActivity(SelderelActivity.class);
        settle();
        // Three commitNow calls in a row leave each summary before its fetch ends. After settle()
        // the latest dialog must be closed.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new com.selderel.fragments.BucketFragment()).commitNow();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new com.selderel.fragments.CollectionFragment()).commitNow();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).commitNow();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rotatingWhileTheOlderSummaryLoadsTakesItsDialogAlong() {
        ActivityController<BucketActivity> rotated = Robolectric.buildActivity(BucketActivity.class, new Intent());
        // The latch is released only after recreate. The dialog captured before recreation must
        // then no longer be showing.
        CountDownLatch fetchHeld = holdTasks();
        rotated.setup();
        Dialog fetching = ShadowDialog.getLatestDialog();
        rotated.recreate();
        fetchHeld.countDown();
        assertFalse(fetching.isShowing());
        settle();
    }

    @Test
    public void olderCallDetailsShowTheBillTag() {
        ArrayList<String> customer = new ArrayList<>();
        // The 32 entries are labelled by index, which shows that the bill tag view displays entry
        // 20.
        for (int i = 0; i < 32; i++) {
            customer.add("entry " + i);
        }
        View details = show(new com.selderel.fragments.RevisitFirstFragment(), "", 0, customer);
        assertEquals("entry 20", ((TextView) details.findViewById(R.id.billTagView)).getText().toString());
    }
}

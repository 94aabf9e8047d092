/*
 * Robolectric tests that drive the collections summary, the collection form, the update-calls list
 * and the call screens inside SelderelActivity, with requests answered by the stub server from
 * StubServerRule. Each test starts logged in: logIn authenticates against the application object
 * and then starts the activity, so no test uses the login screen. The local show() swaps fragments
 * into content_frame at once. The tests then act on views and check both the screen and what the
 * stub reports back, read through the same application calls the screens use. Setting
 * SelderelApplication.token to "expired" is how a test makes the stub refuse a request.
 */
package com.alvivex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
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
import com.alvivex.fragments.CollectionDetailsFragment;
import com.alvivex.fragments.CollectionFragment;
import com.alvivex.fragments.RevisitFirstFragment;
import com.alvivex.fragments.RevisitFragment;
import com.alvivex.fragments.RevisitThirdFragment;
import com.alvivex.util.SelderelApplication;
import com.selderel.SelderelActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.alvivex.Ui.*;
import static org.robolectric.Shadows.shadowOf;

/** Collections summary and form, update calls list, update call details, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();
    private SelderelActivity activity;

    @Before
    public void logIn() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The assertTrue fails the test during setup if the stub rejects these credentials, so a
        // later failure never comes from a missing token.
        assertTrue(LoginActivity.getSelderelApplication().authenticate("asha", "asha123", "", "", ""));
        activity = Robolectric.setupActivity(SelderelActivity.class);
    }

    @Test
    public void summaryTotalsOpenApplicantsPerSide() {
        show(new CollectionFragment());
        // The last row of bucketTable is the total row: cell 0 holds the label and cells 1 and 2
        // the two counts, which are 6 and 7 for the stub's seeded applicants.
        ViewGroup total = (ViewGroup) last((TableLayout) activity.findViewById(R.id.bucketTable));
        assertEquals("Total 6 7", text(total, 0) + " " + text(total, 1) + " " + text(total, 2));
    }

    @Test
    public void refusedSummaryLeavesBothTablesEmpty() {
        // With the token refused, both summary fragments must show no rows and the same toast.
        // ShadowToast.reset clears the first toast so that the second check sees BucketFragment's
        // toast, not the one left from CollectionFragment.
        SelderelApplication.token = "expired";
        show(new CollectionFragment());
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.bucketTable)).getChildCount());
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        show(new com.alvivex.fragments.BucketFragment());
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.bucketTable)).getChildCount());
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void summaryWithNoHoursShowsZeroTotals() throws Exception {
        // Reflection empties the stub's static applicants list. Both summaries then have nothing
        // to count, but the total row still appears, with zeros.
        java.lang.reflect.Field applicants = stubserver.StubServer.class.getDeclaredField("applicants");
        applicants.setAccessible(true);
        ((java.util.List<?>) applicants.get(null)).clear();
        show(new CollectionFragment());
        ViewGroup total = (ViewGroup) last((TableLayout) activity.findViewById(R.id.bucketTable));
        assertEquals("Total 0 0", text(total, 0) + " " + text(total, 1) + " " + text(total, 2));
        show(new com.alvivex.fragments.BucketFragment());
        assertEquals("Total 0 0", row((TableLayout) activity.findViewById(R.id.bucketTable), 1));
    }

    @Test
    public void recordedCollectionIsStoredAndCountedPaid() throws Exception {
        // The paid count starts at "0" and must become "1", so the save is checked against the
        // server's report and not only the screen.
        assertEquals("0", report("paid"));
        View form = openForm();
        // openForm taps the first total cell, so the customer spinner opens on the first applicant
        // for that cell.
        assertEquals("APP02301 | Meera Joshi", ((Spinner) form.findViewById(R.id.customerSpinner)).getSelectedItem());
        // With position 1 picked, the test also fills the amount, the deposit choice and the store
        // fields before saving.
        select(form, R.id.payment_spinner, 1);
        ((EditText) form.findViewById(R.id.editText4)).setText("1500");
        select(form, R.id.deposited_spinner2, 1);
        ((EditText) form.findViewById(R.id.storeText)).setText("A+ Stores");
        ((EditText) form.findViewById(R.id.editText6)).setText("1500");
        click(form, R.id.button);
        assertEquals("Collection saved", closeDialog());
        // A successful save leaves the form and returns to the summary fragment.
        assertTrue(current() instanceof CollectionFragment);
        assertEquals("1", report("paid"));
        // lastCollection reads the stored record back from the stub, which confirms that the store
        // name reached the server.
        assertEquals("A+ Stores", lastCollection("101").getString("store_name"));
    }

    @Test
    public void failedSaveIsShownAndKeepsTheForm() throws Exception {
        View form = openForm();
        select(form, R.id.payment_spinner, 2);
        // The token expires only after the form has loaded, so only the save request is refused,
        // and the form must still be on screen afterwards.
        SelderelApplication.token = "expired";
        click(form, R.id.button);
        assertEquals("Something went wrong, please try again.", closeDialog());
        assertTrue(current() instanceof CollectionDetailsFragment);
    }

    @Test
    public void unselectedPaymentStopsTheSave() throws Exception {
        // Saving with no payment choice stops before any request: the toast appears, the form
        // stays, and the unpaid count is still "1".
        click(openForm(), R.id.button);
        assertEquals("Please select payment.", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof CollectionDetailsFragment);
        assertEquals("1", report("unpaid"));
    }

    @Test
    public void updateCallsListFiltersAndOpensTheApplicant() {
        RecyclerView list = openCalls();
        EditText address = activity.findViewById(R.id.etAddress);
        TextView total = activity.findViewById(R.id.textView47);
        // An address with no match empties the list and sets the total label to 0. Clearing it
        // brings back the stub's single row. settle() after each change lets the filtered result
        // reach the adapter.
        address.setText("Kothrud");
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Total Customers : 0", total.getText().toString());
        address.setText("");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Total Customers : 1", total.getText().toString());
        // The tap opens RevisitFirstFragment with the row's data under "customer", and the first
        // entry is the applicant id "102". The fields on screen must match that applicant.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("102", current().getArguments().getStringArrayList("customer").get(0));
        assertTrue(current() instanceof RevisitFirstFragment);
        assertEquals("Rahul Patil", ((TextView) activity.findViewById(R.id.textView6)).getText().toString());
        assertEquals("13, Baner, Pune", ((TextView) activity.findViewById(R.id.textView18)).getText().toString());
        assertEquals("411045", ((TextView) activity.findViewById(R.id.pincodeView)).getText().toString());
        assertEquals("11", ((TextView) activity.findViewById(R.id.cycleView)).getText().toString());
    }

    @Test
    public void refusedFetchesCloseTheirProgress() {
        // The first two screens of the call flow load with a valid token. Expiring it before
        // nextBtn2 makes the third screen's fetch fail, and its progress dialog must still close.
        // The list screen is then checked the same way.
        openCalls().findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        click(current().getView(), R.id.nextBtn1);
        SelderelApplication.token = "expired";
        click(current().getView(), R.id.nextBtn2);
        assertTrue(current() instanceof RevisitThirdFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        show(new RevisitFragment());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void callStartsWithPhotoThenOnlyEnds() throws Exception {
        // The first save, with a photo, is stored as "Call Start" with one image. A second Call
        // Start for the same applicant is refused with a toast. Position 1 ("Call End") then
        // saves.
        View call = openCall();
        assertEquals("Customer asked to call back next week", ((EditText) call.findViewById(R.id.editText3)).getText().toString());
        select(call, R.id.fvCodeSpinner, 0);
        // Only the file's existence matters here. onActivityResult receives its Uri as a RESULT_OK
        // result.
        File photo = File.createTempFile("door", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        current().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(call, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        JSONObject saved = lastCollection("102");
        assertEquals("Call Start", saved.getString("fv_code"));
        assertEquals(1, saved.getJSONArray("images").length());

        call = openCall();
        select(call, R.id.fvCodeSpinner, 0);
        click(call, R.id.button);
        assertEquals("Please End call for Rahul Patil", ShadowToast.getTextOfLatestToast());
        select(call, R.id.fvCodeSpinner, 1);
        click(call, R.id.button);
        assertEquals("Data added successfully", closeDialog());
        assertEquals("Call End", lastCollection("102").getString("fv_code"));
    }

    /**
     * Taps cell 1 of the total row and returns the view of the fragment that replaced the summary.
     */
    private View openForm() {
        show(new CollectionFragment());
        ViewGroup total = (ViewGroup) last((TableLayout) activity.findViewById(R.id.bucketTable));
        total.getChildAt(1).performClick();
        settle();
        return current().getView();
    }

    /**
     * Asserts the stub's single row before returning, so callers can always tap position 0.
     */
    private RecyclerView openCalls() {
        show(new RevisitFragment());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Walks the three-screen call flow through nextBtn1 and nextBtn2, then returns the view of the
     * third screen.
     */
    private View openCall() {
        openCalls().findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        click(current().getView(), R.id.nextBtn1);
        click(current().getView(), R.id.nextBtn2);
        assertTrue(current() instanceof RevisitThirdFragment);
        return current().getView();
    }

    /**
     * Returns the "Collection" object of entry 0 in "data" from the applicant's history; the
     * assertions treat that entry as the latest save.
     */
    private JSONObject lastCollection(String id) throws Exception {
        return LoginActivity.getSelderelApplication().getCustomerCollectionRevisit(SelderelApplication.token, id)
                .getJSONArray("data").getJSONObject(0).getJSONObject("Collection");
    }

    private String report(String key) throws Exception {
        return LoginActivity.getSelderelApplication().getReport(SelderelApplication.token).getJSONObject("data").getString(key);
    }

    private void show(Fragment fragment) {
        // commitNow applies the replacement immediately, unlike commit in the activity, so
        // findViewById sees the new fragment's views straight afterwards.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        settle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        settle();
    }

    /**
     * Returns the last child of the group. An empty group would ask for index -1 and get null.
     */
    private static View last(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    private static String text(ViewGroup row, int i) {
        return ((TextView) row.getChildAt(i)).getText().toString();
    }

}

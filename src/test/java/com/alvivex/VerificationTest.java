/*
 * Exercises the verification screens of SelderelActivity against the stub server, one screen at a
 * time in R.id.content_frame. Each test signs in through the application object, then walks a
 * fixed route: summary table, then list through openList, then details through openDetails, then
 * form through openForm. It calls Ui.settle after every action so that background fetches and
 * posted work finish before asserting. Results are checked on screen through texts, toasts and
 * dialogs, and on the server by reading StubServer's collections list through reflection. Because
 * the rule reloads the seed data before each test, every test starts from the same counts.
 */
package com.alvivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alvivex.activities.LoginActivity;
import com.alvivex.database.MySQLiteHelper;
import com.alvivex.database.Y3QueryDataSource;
import com.alvivex.fragments.BucketFragment;
import com.alvivex.fragments.CustomerAssignFragment;
import com.alvivex.fragments.CustomerDetailsFragment;
import com.alvivex.fragments.CustomerListFragment;
import com.alvivex.fragments.CutomerFirstFragment;
import com.alvivex.fragments.FosRejectFragment;
import com.alvivex.fragments.OfficeDetailsFragment;
import com.alvivex.fragments.ReportFragment;
import com.alvivex.util.SelderelApplication;
import com.selderel.SelderelActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.alvivex.Ui.*;
import static org.robolectric.Shadows.shadowOf;

/** Applicants summary, list, details, residence and office forms, reject, offline save and sync, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();
    private SelderelActivity activity;

    @Before
    public void logIn() throws Exception {
        // Signs in directly, skipping the login screen; the three trailing arguments are passed
        // empty.
        assertTrue(LoginActivity.getSelderelApplication().authenticate("asha", "asha123", "", "", ""));
        activity = Robolectric.setupActivity(SelderelActivity.class);
    }

    @Test
    public void summaryCountsOpenVerificationsPerHour() {
        TableLayout table = summary();
        // Row 0 is the header and the last row holds the totals. Rows in between give an hour
        // followed by the open residence and office counts, so the seed data yields 6 residence
        // and 7 office in all.
        assertEquals("HOUR(S) Residence Office", row(table, 0));
        assertEquals("16 1 0", row(table, 1));
        assertEquals("14 2 3", row(table, 5));
        assertEquals("Total 6 7", row(table, 6));
    }

    @Test
    public void listShowsTheBucketAndFilters() {
        RecyclerView list = openList(1);
        // Six rows, matching the residence Total cell that opened the list.
        assertEquals(6, list.getAdapter().getItemCount());
        // The address filter narrows the six to one, and clearing it brings all six back.
        type(R.id.etAddress, "kothrud");
        assertEquals(1, list.getAdapter().getItemCount());
        type(R.id.etAddress, "");
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedListSaysSo() {
        // An unknown token; the test expects the failed list request to surface as the generic
        // toast.
        SelderelApplication.token = "expired";
        show(new CustomerListFragment());
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheDataArrivesIsQuiet() {
        // Each screen is replaced by an empty Fragment straight away, so it is left while its
        // fetch is still running.
        for (Fragment screen : new Fragment[]{new BucketFragment(), new CustomerListFragment(), new com.alvivex.fragments.CollectionFragment()}) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
            show(new Fragment());
        }
        // The loading dialog of the last screen left must not stay on screen.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rotatingWhileAScreenLoadsTakesItsDialogAlong() {
        for (Fragment screen : new Fragment[]{new BucketFragment(), new com.alvivex.fragments.CollectionFragment(),
                new com.alvivex.fragments.RevisitFragment(), new ReportFragment(),
                new com.selderel.fragments.BucketFragment(), new com.selderel.fragments.CollectionFragment(),
                new com.selderel.fragments.RevisitFragment(), new com.selderel.fragments.DepositFragment(),
                new com.selderel.fragments.ReportFragment()}) {
            // A fresh activity for each screen, so each rotation starts from a clean state.
            ActivityController<SelderelActivity> rotated = Robolectric.buildActivity(SelderelActivity.class).setup();
            settle();
            // Blocks the serial AsyncTask executor, so the screen's fetch cannot finish and its
            // loading dialog stays up until after the rotation.
            CountDownLatch fetchHeld = holdTasks();
            rotated.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
            Dialog fetching = ShadowDialog.getLatestDialog();
            // Destroys and rebuilds the activity while the fetch is still held.
            rotated.recreate();
            fetchHeld.countDown();
            // The dialog shown before the rotation must be gone once the activity is rebuilt.
            assertTrue(!fetching.isShowing());
            // Lets the released fetch finish before the next screen is tried.
            settle();
        }
    }

    @Test
    public void detailsNeedAChoiceWhenBothSidesAreOpen() {
        // APP02301 is open on both sides, so pressing next without a choice is refused with a
        // toast.
        View details = openDetails(1, "APP02301");
        click(details, R.id.nextBtn1);
        assertEquals("Please select varification type.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) details.findViewById(R.id.radioOffice)).setChecked(true);
        click(details, R.id.nextBtn1);
        assertTrue(current() instanceof OfficeDetailsFragment);
    }

    @Test
    public void residenceSavedOnlineWithPhotoLeavesTheBucket() throws Exception {
        // A residence-only case, so next leads straight to the residence form.
        View form = openForm(1, "APP02302");
        assertTrue(current() instanceof CustomerDetailsFragment);
        select(form, R.id.addflagSpinner, 2);
        select(form, R.id.reasonlocateSpinner, 1);
        File photo = File.createTempFile("house", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        // Hands the form a temporary file as if a picture had been picked. The file's few bytes
        // only need to exist for the upload.
        current().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(form, R.id.btn_submit);
        // Pressing OK on the success alert takes the user back to the list.
        assertEquals("Data added successfully.", closeDialog());
        assertTrue(current() instanceof CustomerListFragment);
        // Down from 6 to 5 once the saved case leaves the residence bucket.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Map<String, Object> saved = stored("102");
        assertEquals("residence", saved.get("varification"));
        // The single picture handed in was stored with the record.
        assertEquals(1, ((List<?>) saved.get("images")).size());
    }

    @Test
    public void officeSavedWhenDoorLocked() throws Exception {
        View form = openForm(2, "APP02303");
        assertTrue(current() instanceof OfficeDetailsFragment);
        // With the door-locked choice, the office form needs only the spinners, the floor, the
        // person's name and the name boards seen.
        select(form, R.id.addflagSpinner, 1);
        select(form, R.id.doorLockSpinner, 1);
        for (int id : new int[]{R.id.doorColorSpinner, R.id.locateaddressSpinner, R.id.typeofficeSpinner,
                R.id.localityofficeSpinner, R.id.buildingColorSpinner, R.id.applicantdetailsconfirmedSpinner}) {
            select(form, id, 1);
        }
        ((EditText) form.findViewById(R.id.BuildingFloorText)).setText("3");
        ((EditText) form.findViewById(R.id.NamePersonText)).setText("Mr Kale");
        // Opens a multi-choice dialog; the first item is checked, and the positive button writes
        // the choice back to the form.
        click(form, R.id.selectnameboardseen);
        AlertDialog boards = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = boards.getListView();
        items.performItemClick(null, 0, 0);
        boards.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(form, R.id.btn_submit);
        assertEquals("Data added successfully.", closeDialog());
        Map<String, Object> saved = stored("103");
        assertEquals("office", saved.get("varification"));
        // Each chosen board is stored followed by a comma and a space.
        assertEquals("Name Plate, ", saved.get("o_nameboard_seen"));
        // The office total falls from 7 to 6.
        assertEquals("Total 6 6", row(summary(), 6));
    }

    @Test
    public void unselectedYearsInCompanyStopsTheSave() {
        View form = openForm(2, "APP02303");
        select(form, R.id.addflagSpinner, 1);
        // The other door-lock choice asks for more fields. 'Years in Current Company' is left
        // unselected, so submit stops with a toast and the form stays.
        select(form, R.id.doorLockSpinner, 2);
        select(form, R.id.activitysightedSpinner, 1);
        select(form, R.id.premisesownershipSpinner, 2);
        select(form, R.id.companyPayrollSpinner, 1);
        click(form, R.id.btn_submit);
        assertEquals("Please select value for 'Years in Current Company'.", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof OfficeDetailsFragment);
    }

    @Test
    public void offlineSaveIsKeptThenSynced() throws Exception {
        View form = openForm(1, "APP02306");
        // The real network info is kept so it can be restored after the offline save.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        select(form, R.id.addflagSpinner, 2);
        select(form, R.id.reasonlocateSpinner, 1);
        ((EditText) form.findViewById(R.id.FieldRemarkText)).setText("Neighbour said \"moved\"");
        click(form, R.id.btn_submit);
        assertEquals("Data added successfully.", closeDialog());
        // 1 marks the newest local collection row as saved offline.
        assertEquals("1", offlineFlag());
        shadowOf(cm).setActiveNetworkInfo(network);
        show(new ReportFragment());
        // Syncing from the report screen sends the offline rows and clears their flag to 0.
        click(current().getView(), R.id.syncBtn);
        assertEquals("0", offlineFlag());
        assertEquals("Neighbour said \"moved\"", stored("106").get("executive_remark"));
        // The residence total falls from 6 to 5 only after the sync reaches the server.
        assertEquals("Total 5 7", row(summary(), 6));
    }

    @Test
    public void rejectedCaseLeavesTheBucket() {
        View details = openDetails(1, "APP02310");
        // The assign button leads to the reject screen, and position 2 of its spinner picks the
        // reason.
        click(details, R.id.assignBtn);
        assertTrue(current() instanceof FosRejectFragment);
        select(current().getView(), R.id.assignSpinner, 2);
        click(current().getView(), R.id.btn_submit);
        assertEquals("Data added successfully.", closeDialog());
        assertEquals("Total 5 7", row(summary(), 6));
    }

    @Test
    public void rejectWithNoReplyTellsTheUser() throws Exception {
        View details = openDetails(1, "APP02310");
        click(details, R.id.assignBtn);
        select(current().getView(), R.id.assignSpinner, 2);
        // With the server stopped, submit gets no reply.
        stubserver.StubServer.stop();
        try {
            click(current().getView(), R.id.btn_submit);
        } finally {
            // Restarted on the same port taken from server.url, so later tests and the next reset
            // still find it.
            stubserver.StubServer.start(new java.net.URL(System.getProperty("server.url")).getPort());
        }
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        // A failed reject leaves the user on the reject screen.
        assertTrue(current() instanceof FosRejectFragment);
    }

    @Test
    public void olderRejectScreenSavesTheReasonChosenBeforeSubmit() {
        openDetails(1, "APP02310");
        Fragment assign = new CustomerAssignFragment();
        // Given the same arguments as the details screen, as if it had been opened from there.
        assign.setArguments(current().getArguments());
        show(assign);
        select(assign.getView(), R.id.assignSpinner, 3);
        click(assign.getView(), R.id.btn_submit);
        // The request text kept in the static jsonString must carry the reason chosen at position
        // 3.
        assertTrue(CustomerAssignFragment.jsonString.contains("\"reason\":\"Duplicate Case\""));
    }

    private TableLayout summary() {
        show(new BucketFragment());
        return activity.findViewById(R.id.bucketTable);
    }

    /** Opens the list from the summary's Total cell of column col (1 residence, 2 office). */
    private RecyclerView openList(int col) {
        TableLayout table = summary();
        ((ViewGroup) table.getChildAt(table.getChildCount() - 1)).getChildAt(col).performClick();
        settle();
        return activity.findViewById(R.id.recycler_view);
    }

    private View openDetails(int col, String applicationId) {
        RecyclerView list = openList(col);
        // Filters the list down to the given application id, so position 0 is that case.
        type(R.id.editText, applicationId);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertTrue(current() instanceof CutomerFirstFragment);
        List<String> customer = current().getArguments().getStringArrayList("customer");
        // The details screen's customer argument must be the same entry the application holds at
        // customerIndex.
        assertEquals(customer, SelderelApplication.getCustomerList().get(current().getArguments().getInt("customerIndex")));
        return current().getView();
    }

    private View openForm(int col, String applicationId) {
        click(openDetails(col, applicationId), R.id.nextBtn1);
        return current().getView();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> stored(String customerId) throws Exception {
        // Reads the stub's private static list of saved records.
        Field field = stubserver.StubServer.class.getDeclaredField("collections");
        field.setAccessible(true);
        Map<String, Object> found = null;
        for (Map<String, Object> c : (List<Map<String, Object>>) field.get(null)) {
            // Scans the whole list, so a later match replaces an earlier one. The result is null
            // when no record has that customer_id.
            if (customerId.equals(c.get("customer_id"))) found = c;
        }
        return found;
    }

    private String offlineFlag() {
        Y3QueryDataSource db = new Y3QueryDataSource(activity);
        db.open();
        Cursor c = db.getCollectionData();
        // Fails the test if the local collection table is empty; otherwise the newest row is read.
        assertTrue(c.moveToLast());
        String flag = c.getString(c.getColumnIndex(MySQLiteHelper.COLLECTION_ISOFFLINEADDED));
        c.close();
        db.close();
        return flag;
    }

    private void show(Fragment fragment) {
        // commitNow attaches the fragment at once, so its view exists when settle runs its
        // loading.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        settle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    private void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position, false);
        settle();
    }

}

/*
 * Each test logs in, opens the building list and finds a row by customer name through Forms.row.
 * The detail, create, edit and reopened list screens are taken from Host.next in the order the app
 * starts them. Spinners are filled by server replies, so tests wait on adapter counts or selected
 * items before picking or checking. Before each save they idle the main looper so the selection
 * listeners see the last picks. After a save the list reopens, and its row and detail are read
 * again to confirm the stored values.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Forms;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

// Building research: Dashboard's isConnected item, the list, a record's detail through
// BairListAdapter, the create form with its checks and back button, and the edit form.
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static Buildings openList() {
        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(R.id.isConnected).performClick();
        return Host.next();
    }

    // The list row whose customer name reads name, once the server's reply is shown.
    private static View row(Buildings buildings, String name) {
        // Forms.row searches R.id.bairList for a row whose R.id.customerName shows name.
        return Forms.row(buildings, R.id.bairList, R.id.customerName, name);
    }

    private static void awaitSelected(Spinner spinner, String item) {
        // Polls until the spinner's selected item equals item; the edit screen sets selections
        // only after its lists arrive.
        Host.await(() -> item.equals(spinner.getSelectedItem()));
    }

    private static int count(Spinner spinner) {
        // Zero before the adapter is set, so a count wait can start before the reply arrives.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    @Test
    public void listShowsRecordsAndRowOpensDetail() {
        Buildings buildings = openList();
        View row = row(buildings, "Должин");
        // The row's address is district and khoroo joined by "/ ".
        assertEquals("Сүхбаатар/ 1-р хороо", ((TextView) row.findViewById(R.id.address)).getText().toString());

        row.performClick();
        BuildingDetail detail = Host.next();
        assertEquals("2024-03-12 11:00:00", text(detail, R.id.date));
        assertEquals("Ганбаатар Сарантуяа", text(detail, R.id.staff));
        assertEquals("Сүхбаатар", text(detail, R.id.district));
        assertEquals("1-р хороо", text(detail, R.id.khoroo));
        assertEquals("120", text(detail, R.id.urkh));
        assertEquals("4", text(detail, R.id.orts));
        assertEquals("12", text(detail, R.id.apartmentFloor));
        assertEquals("СӨХ Мандал", text(detail, R.id.apartmentCompany));
        assertEquals("Должин", text(detail, R.id.customerName));
        assertEquals("99001122", text(detail, R.id.mobile));
        assertEquals("II улирал", text(detail, R.id.usageSeason));
        assertEquals("2024-03-12 11:00:00", text(detail, R.id.updateDate));
    }

    @Test
    public void createSavesRecordIntoList() {
        Buildings buildings = openList();
        buildings.findViewById(R.id.add).performClick();
        CreateBuildingResearch create = Host.next();

        Spinner khoroo = create.findViewById(R.id.khoroo);
        Host.await(() -> count(khoroo) == 5); // the khoroos loaded before any district is picked
        // Forms.pick selects by label; picking a district reloads the khoroo spinner with that
        // district's khoroos plus the prompt.
        pick(create, R.id.duureg, "Баянгол");
        Host.await(() -> count(khoroo) == 4); // Баянгол's three khoroos after the prompt
        pick(create, R.id.khoroo, "2-р хороо");
        pick(create, R.id.orts, "3");
        pick(create, R.id.floor, "16");
        pick(create, R.id.uliral, "III улирал");
        ((EditText) create.findViewById(R.id.urkh)).setText("90");
        ((EditText) create.findViewById(R.id.sukh)).setText("СӨХ Туул");
        ((EditText) create.findViewById(R.id.name)).setText("Оюунаа Шинэ");
        ((EditText) create.findViewById(R.id.phone)).setText("99334455");
        // Without this idle, save could run before the listeners have seen the last picks and
        // store earlier values.
        idle();
        create.findViewById(R.id.save).performClick();

        Buildings reopened = Host.next();
        assertEquals("Судалгаа хадгалагдлаа", ShadowToast.getTextOfLatestToast());
        // The create screen finishes once the reopened list has started.
        assertTrue(create.isFinishing());
        row(reopened, "Оюунаа Шинэ").performClick();
        BuildingDetail detail = Host.next();
        assertEquals("Баянгол", text(detail, R.id.district));
        assertEquals("2-р хороо", text(detail, R.id.khoroo));
        assertEquals("90", text(detail, R.id.urkh));
        assertEquals("3", text(detail, R.id.orts));
        assertEquals("16", text(detail, R.id.apartmentFloor));
        assertEquals("СӨХ Туул", text(detail, R.id.apartmentCompany));
        assertEquals("99334455", text(detail, R.id.mobile));
        assertEquals("III улирал", text(detail, R.id.usageSeason));
    }

    @Test
    public void createChecksDistrictAndKhorooAndBackCloses() {
        Buildings buildings = openList();
        buildings.findViewById(R.id.add).performClick();
        CreateBuildingResearch create = Host.next();
        Spinner khoroo = create.findViewById(R.id.khoroo);
        // Both spinners must be loaded so that save checks the prompt selections rather than empty
        // spinners.
        Host.await(() -> count(create.findViewById(R.id.duureg)) > 1 && count(khoroo) > 1);

        create.findViewById(R.id.save).performClick();
        // Save with the district still on its prompt is refused with a toast.
        assertEquals("Дүүргээ сонгоно уу.", ShadowToast.getTextOfLatestToast());

        pick(create, R.id.duureg, "Хан-Уул");
        Host.await(() -> count(khoroo) == 3); // Хан-Уул's two khoroos after the prompt
        create.findViewById(R.id.save).performClick();
        // With a district picked and the khoroo left on its prompt, save is refused for the
        // khoroo.
        assertEquals("Хороогоо сонгоно уу.", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.backBtn).performClick();
        // The back button closes the form without saving.
        assertTrue(create.isFinishing());
    }

    @Test
    public void editFromDetailIsPreselectedAndSaves() {
        Buildings buildings = openList();
        row(buildings, "Ганзориг").performClick();
        BuildingDetail detail = Host.next();
        detail.findViewById(R.id.editBtn).performClick();
        EditBair edit = Host.next();

        Spinner khoroo = edit.findViewById(R.id.khoroo);
        // Each spinner must reach the record's value once its list has loaded, so these are waits
        // rather than immediate asserts.
        awaitSelected(edit.findViewById(R.id.duureg), "Баянзүрх");
        awaitSelected(khoroo, "2-р хороо");
        awaitSelected(edit.findViewById(R.id.orts), "2");
        awaitSelected(edit.findViewById(R.id.floor), "9");
        awaitSelected(edit.findViewById(R.id.uliral), "IV улирал");
        assertEquals("64", ((EditText) edit.findViewById(R.id.urkh)).getText().toString());
        assertEquals("СӨХ Нарлаг", ((EditText) edit.findViewById(R.id.sukh)).getText().toString());
        assertEquals("88776655", ((EditText) edit.findViewById(R.id.phone)).getText().toString());

        pick(edit, R.id.khoroo, "3-р хороо");
        pick(edit, R.id.floor, "10");
        ((EditText) edit.findViewById(R.id.phone)).setText("88770000");
        idle();
        edit.findViewById(R.id.save).performClick();

        Buildings reopened = Host.next();
        assertEquals("Судалгаа засварлагдлаа", ShadowToast.getTextOfLatestToast());
        View row = row(reopened, "Ганзориг");
        // The list row shows the new khoroo under the unchanged district.
        assertEquals("Баянзүрх/ 3-р хороо", ((TextView) row.findViewById(R.id.address)).getText().toString());
        row.performClick();
        BuildingDetail changed = Host.next();
        assertEquals("10", text(changed, R.id.apartmentFloor));
        assertEquals("88770000", text(changed, R.id.mobile));
        // The season was not touched in the edit and keeps its stored value.
        assertEquals("IV улирал", text(changed, R.id.usageSeason));
    }

    // Lets the spinners report their last selection to the screen's listeners.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

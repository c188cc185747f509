/*
 * Robolectric tests that drive the Skymedia order form, logged in as saraa, for its three
 * Dashboard entries: a new service, a package change and an address move. Each test opens the form
 * with open. It then either picks an address through the district, khoroo, building and entrance
 * cascade in pickAddress, or fills it from a contract number, and saves with order. order expects
 * an order-number toast, the old form finishing and a fresh, empty form of the same kind. The
 * spinners and the building list fill later, so every pick first waits through Host.await for its
 * rows.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import static com.lorlezo.pipelin.Forms.text;
import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SkymediaTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // Logs the Skymedia user in and opens the order form from the given Dashboard item.
    private static Skymedia open(int item, String title) {
        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(item).performClick();
        Skymedia form = Host.next();
        // All three Dashboard items open the same Skymedia class, so the title is what tells the
        // test which kind of order the form is for.
        assertEquals(title, text(form, R.id.title));
        return form;
    }

    // Picks the spinner row once the server's list is in it; the listener fires on the next layout.
    private static void pick(Skymedia form, int id, int position) {
        Spinner spinner = form.findViewById(id);
        // The wait needs more than position rows, so the index is valid: position 2 waits for at
        // least 3 rows.
        Host.await(() -> spinner.getCount() > position);
        spinner.setSelection(position, false);
        // Running the pending layout makes the selection listener fire now. The next pick in the
        // cascade then waits on the list that this selection loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // district -> khoroo -> building (searched for when search is not null) -> entrance.
    private static void pickAddress(Skymedia form, int district, int khoroo, int buildings, String search, int orts) {
        pick(form, R.id.district, district);
        pick(form, R.id.khoroo, khoroo);
        ListView list = form.findViewById(R.id.listBuildings);
        // The wait is for an exact count, which also checks the khoroo's data. For example,
        // district 1 and khoroo 1 in promotionCheck must list 2 buildings.
        Host.await(() -> list.getCount() == buildings);
        form.findViewById(R.id.building).performClick();
        // Tapping the building field opens the searchable list, so its search box must show.
        assertEquals(View.VISIBLE, form.findViewById(R.id.searchBair).getVisibility());
        if (search != null) {
            type(form, R.id.searchBair, search);
            // The search narrows the list to one row. In promotionCheck, "8-р" leaves one of the
            // two buildings, so row 0 is that building.
            Host.await(() -> list.getCount() == 1);
        }
        // After row 0 is tapped, the list must close. Only then is the entrance spinner, which
        // depends on the building, picked.
        list.performItemClick(null, 0, 0);
        assertEquals(View.GONE, list.getVisibility());
        pick(form, R.id.orts, orts);
    }

    // Engineer, service, customer; save; the server's result and a fresh form of the same kind.
    private static void order(Skymedia form, String title) {
        pick(form, R.id.staffType, 1);
        pick(form, R.id.service, 1);
        type(form, R.id.orderUser, "Болд");
        type(form, R.id.phoneNumber, "99887766");
        type(form, R.id.caption, "Захиалга");
        form.findViewById(R.id.saveBtn).performClick();
        // Saving opens a fresh form, and Host.next hands it over before the toast is read.
        Skymedia fresh = Host.next();
        // Any order number passes, as long as it is one or more digits after №.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Захиалга №\\d+ бүртгэгдлээ"));
        assertTrue(form.isFinishing());
        assertEquals(title, text(fresh, R.id.title));
        // The new form must not carry over the customer name typed into the old one.
        assertEquals("", text(fresh, R.id.orderUser));
    }

    @Test
    public void newServiceOrder() {
        Skymedia form = open(R.id.createOrder, "Үйлчилгээ авах");
        // On a new-service form the contract field is disabled, and the address is picked by hand.
        assertFalse(form.findViewById(R.id.contract).isEnabled());
        // District 1, khoroo 2 lists one building, which is taken without a search; then entrance
        // row 1.
        pickAddress(form, 1, 2, 1, null, 1);
        assertEquals("Гэрэгэ хотхон 3 -- [Гэрэгэ ХХК] [Их тойруу 3]", text(form, R.id.building));
        assertEquals("Судалгаа хийгдсэн", text(form, R.id.buildingStatus));
        // The entrance status arrives after the entrance pick, so the test waits for it instead of
        // asserting it at once.
        Host.await(() -> text(form, R.id.ortsStatus).equals("Холболт хийгдэж байна"));
        type(form, R.id.toot, "7");
        order(form, "Үйлчилгээ авах");
    }

    @Test
    public void packageChangeOrderByContract() {
        Skymedia form = open(R.id.createChangePackage, "Багц солилт");
        // On a package change the address comes from the contract, so all address fields and the
        // promotion button start disabled.
        for (int id : new int[]{R.id.district, R.id.khoroo, R.id.building, R.id.orts, R.id.toot, R.id.getProm}) {
            assertFalse(form.findViewById(id).isEnabled());
        }
        EditText contract = form.findViewById(R.id.contract);
        contract.setText("100202");
        // the user's tap focuses the field; Robolectric's getCurrentFocus() reports only what is set here
        contract.requestFocus();
        shadowOf(form).setCurrentFocus(contract);
        // The keyboard's Done action on the contract field starts the lookup of contract 100202.
        contract.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.await(() -> text(form, R.id.address).equals("Баянгол, 4-р хороо, 63-р байр"));
        // The contract's entrance 2 and apartment 34 go into the read-only fields beside the
        // address.
        assertEquals("2", text(form, R.id.ortsAdd));
        assertEquals("34", text(form, R.id.tootAdd));
        order(form, "Багц солилт");
    }

    @Test
    public void addressMoveOrder() {
        Skymedia form = open(R.id.createChangeAddress, "Хаяг шилжилт");
        type(form, R.id.contract, "200103");
        // Here the lookup is started by the clicked button, not by the keyboard action.
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.address).equals("Чингэлтэй, 3-р хороо, 45-р байр"));
        assertEquals("2", text(form, R.id.ortsAdd));
        assertEquals("3", text(form, R.id.tootAdd));
        // The new address is picked after the old one is shown: district 3, khoroo 1 with two
        // buildings, row 0 taken without a search, entrance row 2.
        pickAddress(form, 3, 1, 2, null, 2);
        Host.await(() -> text(form, R.id.ortsStatus).equals("Холбогдсон"));
        type(form, R.id.toot, "15");
        order(form, "Хаяг шилжилт");
    }

    // Шинэ Ривер гарден 2's label ends with that of Ривер гарден 2, listed after it
    @Test
    public void buildingClickPicksTheClickedOne() {
        Skymedia form = open(R.id.createOrder, "Үйлчилгээ авах");
        pick(form, R.id.district, 4);
        pick(form, R.id.khoroo, 1);
        ListView list = form.findViewById(R.id.listBuildings);
        Host.await(() -> list.getCount() == 2);
        form.findViewById(R.id.building).performClick();
        // Row 0 is Шинэ Ривер гарден 2. The label check below proves that the tapped row is the
        // one chosen, not the other building whose label it ends with.
        list.performItemClick(null, 0, 0);
        assertEquals("Шинэ Ривер гарден 2 -- [Ривер ХХК] [Туул гол 2]", text(form, R.id.building));
        assertEquals("Төлөвлөгдсөн", text(form, R.id.buildingStatus));
    }

    @Test
    public void promotionCheck() {
        Skymedia form = open(R.id.createOrder, "Үйлчилгээ авах");
        pickAddress(form, 1, 1, 2, "8-р", 1);
        View panel = form.findViewById(R.id.container);
        // The promotion panel stays hidden until getProm returns a reply.
        assertEquals(View.GONE, panel.getVisibility());

        // an apartment with a contract: code 1000, every row
        type(form, R.id.toot, "12");
        form.findViewById(R.id.getProm).performClick();
        // The first reply is signalled by the panel becoming visible.
        Host.await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("3 сар үнэгүй интернет", text(form, R.id.promotion));
        assertEquals("2", text(form, R.id.userCountProm));
        assertEquals("8-р байр", text(form, R.id.bairProm));
        assertEquals("100201", text(form, R.id.contractProm));
        assertEquals("Хэвийн", text(form, R.id.typeProm));
        assertEquals("Идэвхтэй", text(form, R.id.statusProm));
        assertEquals(View.VISIBLE, form.findViewById(R.id.contractContainer).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.terminationContainer).getVisibility());

        // an apartment without one: code 1002, the contract's rows hidden
        type(form, R.id.toot, "13");
        form.findViewById(R.id.getProm).performClick();
        // The panel is already visible from the first check, so the second reply is awaited
        // through the contract rows hiding instead.
        Host.await(() -> form.findViewById(R.id.contractContainer).getVisibility() == View.GONE);
        // Without a contract, the apartment and district rows still show.
        assertEquals("13", text(form, R.id.tootProm));
        assertEquals("Сүхбаатар", text(form, R.id.duuregProm));
        for (int id : new int[]{R.id.typeContainer, R.id.statusContainer, R.id.temproryContainer, R.id.terminationContainer}) {
            assertEquals(View.GONE, form.findViewById(id).getVisibility());
        }
    }
}

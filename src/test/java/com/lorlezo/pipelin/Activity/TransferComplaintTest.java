/*
 * Robolectric tests for the complaint form reached from the dashboard's gomdol item. openForm logs
 * in and waits out the start-up sub-type replies, pickTypes picks the first second- and
 * third-level types the server offers, and a lookup by customer phone or contract fills the form.
 * The isLorlezo spinner picks the kind: position 0 looks up by phone and fills name and state,
 * position 1 by contract and fills address fields. After a save, saveAndReopenList follows the
 * cleared form to the complaint list filtered by kind; one test reads the saved row from
 * BackendServer instead.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TransferComplaintTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static TransferComplaint openForm() {
        Activity dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.gomdol).performClick();
        TransferComplaint form = Host.next();
        // The form asks for the LorleZo sub-types twice at start; a user looks at it before picking,
        // so a late reply cannot reset a pick or replace the SKYmedia sub-types.
        Spinner spinner2 = form.findViewById(R.id.type2);
        Host.await(() -> spinner2.getCount() > 1);
        // Waits 300 ms of wall time after the sub-types first show, so the second start-up reply
        // lands before any test picks.
        long settled = System.currentTimeMillis() + 300;
        Host.await(() -> System.currentTimeMillis() > settled);
        return form;
    }

    // Picks the first sub-type and the first sub-sub-type the server gives.
    private static void pickTypes(TransferComplaint form, String type2, String type3) {
        Spinner spinner2 = form.findViewById(R.id.type2);
        Spinner spinner3 = form.findViewById(R.id.type3);
        // Waiting for item 1 to equal the expected label, not just for a count, keeps the pick off
        // a list that belongs to the other kind.
        Host.await(() -> spinner2.getCount() > 1 && type2.equals(spinner2.getItemAtPosition(1)));
        // Position 0 is the prompt; picking position 1 makes the form load the third-level types
        // into type3.
        spinner2.setSelection(1);
        Host.await(() -> spinner3.getCount() > 1 && type3.equals(spinner3.getItemAtPosition(1)));
        spinner3.setSelection(1);
    }

    // Saves, checks the toast and the cleared form, and gives the comment of the newest row of the
    // reopened list of the given kind.
    private static String saveAndReopenList(TransferComplaint form, int kind) {
        form.findViewById(R.id.button).performClick();
        Host.await(() -> "Гомдол бүртгэгдлээ".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save opens a new form instance, and that new form must have an empty
        // comment.
        TransferComplaint cleared = Host.next();
        assertEquals("", text(cleared, R.id.comment));
        cleared.findViewById(R.id.list).performClick();
        ComplaintList list = Host.next();
        ListView rows = list.findViewById(R.id.listview);
        // The list's adapter must exist before the kind is switched, so the switch acts on a
        // loaded list.
        Host.await(() -> rows.getAdapter() != null);
        ((Spinner) list.findViewById(R.id.isLorlezo)).setSelection(kind);
        // Returns null until row 0 has a comment starting with the prefix both filing tests use;
        // this way an empty list, or one still showing the other kind's rows, is not taken as the
        // result.
        return Host.await(() -> {
            if (rows.getAdapter() == null || rows.getAdapter().getCount() == 0) {
                return null;
            }
            String comment = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.comment)).getText().toString();
            return comment.startsWith("Тест") ? comment : null;
        });
    }

    @Test
    public void fileForLorlezoCustomer() {
        TransferComplaint form = openForm();
        pickTypes(form, "Сүлжээний чанар", "Дуудлага тасрах");
        ((EditText) form.findViewById(R.id.custPhone)).setText("99110101");
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.name).equals("Ганбат"));
        ((EditText) form.findViewById(R.id.callPhone)).setText("99110101");
        ((EditText) form.findViewById(R.id.comment)).setText("Тест LorleZo гомдол");
        // Kind 0 is the phone-based kind, matching the lookup done above.
        assertEquals("Тест LorleZo гомдол", saveAndReopenList(form, 0));
    }

    @Test
    public void fileForSkymediaCustomer() {
        TransferComplaint form = openForm();
        ((Spinner) form.findViewById(R.id.isLorlezo)).setSelection(1);
        pickTypes(form, "Интернет тасалдал", "Өдөр бүр тасалддаг");
        ((EditText) form.findViewById(R.id.contract)).setText("100202");
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.nameIptv).equals("Номин"));
        // The contract lookup fills district, khoroo, entrance, door number and service state.
        assertEquals("Баянгол", text(form, R.id.duureg));
        assertEquals("4-р хороо", text(form, R.id.khoroo));
        assertEquals("2", text(form, R.id.orts));
        assertEquals("34", text(form, R.id.toot));
        assertEquals("Түр хаасан", text(form, R.id.stateIptv));
        ((EditText) form.findViewById(R.id.comment)).setText("Тест SKYmedia гомдол");
        assertEquals("Тест SKYmedia гомдол", saveAndReopenList(form, 1));
    }

    // Sub-types picked for LorleZo are dropped when the kind changes to SKYmedia; a contract whose
    // address has no entrance and door number fills the form and is sent with that address.
    @Test
    public void kindChangeDropsSubTypesAndAddressWithoutDoorIsSent() {
        TransferComplaint form = openForm();
        pickTypes(form, "Сүлжээний чанар", "Дуудлага тасрах");
        ((Spinner) form.findViewById(R.id.isLorlezo)).setSelection(1);
        Spinner spinner2 = form.findViewById(R.id.type2);
        Host.await(() -> "Интернет тасалдал".equals(spinner2.getItemAtPosition(1)));
        ((EditText) form.findViewById(R.id.contract)).setText("100205");
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.nameIptv).equals("Оюун"));
        assertEquals("15-р байр", text(form, R.id.bair));
        String comment = "Хаалганы дугааргүй гэрээ";
        ((EditText) form.findViewById(R.id.comment)).setText(comment);
        form.findViewById(R.id.button).performClick();
        Host.await(() -> "Гомдол бүртгэгдлээ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3978", BackendServer.value("complaints", "comments", comment, "type_id1"));
        // The earlier picks are not sent: both sub-type ids are stored empty.
        assertEquals("", BackendServer.value("complaints", "comments", comment, "type_id2"));
        assertEquals("", BackendServer.value("complaints", "comments", comment, "type_id3"));
        // The address parts are joined with $ in this order: district, khoroo, building, entrance,
        // door. The last two are empty here, so the value ends in two $ signs.
        assertEquals("Баянзүрх$1-р хороо$15-р байр$$", BackendServer.value("complaints", "comments", comment, "address"));
    }

    // A customer with a company name is state "A", one without is "B".
    @Test
    public void stateFollowsCompanyName() {
        TransferComplaint form = openForm();
        ((EditText) form.findViewById(R.id.custPhone)).setText("99110101");
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.name).equals("Ганбат"));
        assertEquals("A", text(form, R.id.state));
        ((EditText) form.findViewById(R.id.custPhone)).setText("99112233");
        form.findViewById(R.id.clicked).performClick();
        Host.await(() -> text(form, R.id.name).equals("Болд"));
        assertEquals("B", text(form, R.id.state));
    }
}

/*
 * Drives the act information form from a logged-in dashboard and checks its contract look-up. An
 * empty number is refused with a toast straight away. An unknown number gets a not-found toast
 * once the reply arrives, and a known number fills both the name and the location fields.
 */
package com.lorlezo.pipelin.Activity.Akt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AktInfoTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // Dashboard's act item opens the form; the contract look-up fills name and location.
    @Test
    public void contractLookUpFillsNameAndLocation() {
        Activity dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.akt).performClick();
        AktInfo form = Host.next();
        EditText contractNo = form.findViewById(R.id.contractNo);
        EditText name = form.findViewById(R.id.name);
        EditText location = form.findViewById(R.id.location);

        form.findViewById(R.id.checkContractNo).performClick();
        // No number has been typed yet, so the check's toast is already shown when the click
        // returns, and no wait is needed.
        assertEquals("Та гэрээний дугаараа оруулгна уу.", ShadowToast.getTextOfLatestToast());

        contractNo.setText("999999");
        form.findViewById(R.id.checkContractNo).performClick();
        // This is awaited rather than asserted because the not-found toast only appears after the
        // asynchronous look-up answers.
        Host.await(() -> "Гэрээ олдсонгүй".equals(ShadowToast.getTextOfLatestToast()));

        contractNo.setText("200101");
        form.findViewById(R.id.checkContractNo).performClick();
        // The name field turning non-empty shows that the reply has been applied, so both fields
        // are read only after it.
        Host.await(() -> name.length() > 0);
        assertEquals("Алтан Говь ХХК", name.getText().toString());
        assertEquals("Сүхбаатар, 1-р хороо, 8-р байр", location.getText().toString());
    }
}

/*
 * Covers the act flow from the information form to the signature screen. It checks the form's send
 * checks, its sections, the generated act page in the WebView, the two signature pads and the
 * upload of the finished act. Helpers open the form from a login, read the page's HTML and feed a
 * pad's saved result back into the act through Robolectric's pending-result queue. The second test
 * finds the PDF among files that appear in target/backend-uploads during the send, then checks its
 * header and its content.
 */
package com.lorlezo.pipelin.Activity.Akt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorlezo.pipelin.Activity.Signature;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AktSignatureTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Logs in, taps the dashboard's act item and returns the form started by that tap.
     */
    private static AktInfo openForm() {
        Activity dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.akt).performClick();
        return Host.next();
    }

    /**
     * The page may have been loaded with loadDataWithBaseURL or with loadData. The base-URL load's
     * data is used when one exists, otherwise the plain load's data.
     */
    private static String page(AktSignature act) {
        WebView webview = act.findViewById(R.id.webview);
        return shadowOf(webview).getLastLoadDataWithBaseURL() != null
                ? shadowOf(webview).getLastLoadDataWithBaseURL().data : shadowOf(webview).getLastLoadData().data;
    }

    // Taps a sign button, saves the pad and hands its result back to the act.
    private static void sign(AktSignature act, int button) {
        act.findViewById(button).performClick();
        Signature pad = Host.next();
        pad.findViewById(R.id.save).performClick();
        // Robolectric does not pass a started activity's result back by itself. The pad's result
        // code and intent are therefore handed to the act against the intent the act started,
        // which completes the onActivityResult round trip.
        ShadowActivity shadow = shadowOf(act);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    // The form's checks, its sections, the act page ticking VPN but not Other, and an
    // act whose contract number has letters is sent.
    @Test
    public void formChecksSectionsAndVpnTick() {
        AktInfo form = openForm();
        form.findViewById(R.id.sendButton).performClick();
        // An empty contract number is the first check and stops the send before anything else is
        // read.
        assertEquals("Та гэрээний дугаараа оруулна уу.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contractNo)).setText("CT-200103");
        form.findViewById(R.id.sendButton).performClick();
        // With a number but no organisation name or location, the second check fires instead.
        assertEquals("Та байгууллагын мэдээллийг бөглөнө үү.", ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.connectType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.serviceType)).setSelection(3);
        ((CheckBox) form.findViewById(R.id.hasIP)).setChecked(true);
        // Selections and ticks change the visible sections after a delay, so the first dependent
        // section is awaited before the others are asserted.
        Host.await(() -> form.findViewById(R.id.danUilchilgee).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.standardBusContainer).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.gurawOrHoyor).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.hasIPContainer).getVisibility());
        ((CheckBox) form.findViewById(R.id.notIP)).setChecked(true);
        // Ticking notIP after hasIP hides the IP section again.
        assertEquals(View.GONE, form.findViewById(R.id.hasIPContainer).getVisibility());

        ((CheckBox) form.findViewById(R.id.vpn)).setChecked(true);
        ((EditText) form.findViewById(R.id.name)).setText("Hangai Trade");
        ((EditText) form.findViewById(R.id.location)).setText("Chingeltei");
        form.findViewById(R.id.sendButton).performClick();
        AktSignature act = Host.next();
        String html = page(act);
        assertTrue(html.contains("Hangai Trade"));
        // The act HTML marks each option with a check or an uncheck image, and these exact
        // fragments tie the ticked image to the VPN label and the unticked one to the Other label.
        assertTrue(html.contains("images/check.png\" height=\"13\">&nbsp;&nbsp;&nbsp;VPN"));
        assertTrue(html.contains("images/uncheck.png\" height=\"13\">&nbsp;&nbsp;&nbsp;Бусад: "));
        sign(act, R.id.userSign);
        sign(act, R.id.empSign);
        // With both signatures in place, an act whose contract number contains letters still
        // reaches the success toast.
        act.findViewById(R.id.sendContract).performClick();
        Host.await(() -> "Амжилттай илгээлээ".equals(ShadowToast.getTextOfLatestToast()));
    }

    // From the looked-up form through both signatures to the PDF the server receives.
    @Test
    public void actFromFormToUpload() throws Exception {
        AktInfo form = openForm();
        ((EditText) form.findViewById(R.id.contractNo)).setText("200102");
        form.findViewById(R.id.checkContractNo).performClick();
        EditText name = form.findViewById(R.id.name);
        Host.await(() -> name.length() > 0);
        ((EditText) form.findViewById(R.id.recievedCorporateLead)).setText("Dorj");
        form.findViewById(R.id.sendButton).performClick();
        AktSignature act = Host.next();
        // The name filled in by the look-up for 200102 is carried into the act page.
        assertTrue(page(act).contains("Алтан Говь ХХК"));

        act.findViewById(R.id.sendContract).performClick();
        // Without signatures the send is refused with a toast at once.
        assertEquals("Та гарын үсгүүдээ оруулна уу", ShadowToast.getTextOfLatestToast());
        sign(act, R.id.userSign);
        sign(act, R.id.empSign);
        // Saved signatures are embedded in the page as base64 PNG data URIs.
        assertTrue(page(act).contains("data:image/png;base64,"));
        // Signing again replaces the customer's first signature (a pad here saves any drawing alike).
        act.findViewById(R.id.userSign).performClick();
        // The pad opened here is left unsaved. A 40x20 PNG is returned in its place, so the test
        // knows exactly which bytes must show up in the page.
        Host.next();
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, again);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image", again.toByteArray()));
        // The page must hold the new image's bytes as Base64.DEFAULT text, which shows the second
        // signature took the first one's place.
        assertTrue(page(act).contains(Base64.encodeToString(again.toByteArray(), Base64.DEFAULT)));

        File uploads = new File("target/backend-uploads");
        // Files already present are recorded first, so the new PDF can be told apart from uploads
        // left by earlier runs.
        List<String> before = Arrays.asList(uploads.list());
        act.findViewById(R.id.sendContract).performClick();
        Host.await(() -> "Амжилттай илгээлээ".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the next started activity is a fresh AktInfo form.
        assertTrue(Host.next() instanceof AktInfo);
        File pdf = Arrays.stream(uploads.listFiles()).filter(f -> !before.contains(f.getName())
                && f.getName().endsWith("200102.pdf")).findFirst().get();
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text for the
        // %PDF header and for the lead name typed earlier.
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("Dorj"));
    }
}

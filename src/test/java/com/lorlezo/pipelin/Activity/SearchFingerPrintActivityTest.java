/*
 * Robolectric tests for registering a chosen number to a company, starting from the company's
 * details view. registration runs the number search with a given service and prefix, keeps the
 * first number found in the field number, and returns the registration form once its packages have
 * loaded. One test fills that form fully: register lookup, two fingerprint scans, three
 * signatures, a second phone and spinner picks. It then checks that the number shows in the
 * company's numbers sheet. The other test sends an incomplete form again and again and checks
 * which message each missing item gives.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.ForResult;
import com.lorlezo.pipelin.Fragment.NumberDialogFragment;
import com.lorlezo.pipelin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchFingerPrintActivityTest {

    /**
     * Set by registration before the pick; the success toast and the numbers-sheet search both
     * compare against it, so registration must run first.
     */
    private String number;

    @Before
    public void setUp() {
        Host.setUp();
    }

    // From the company's number search: searches the prefix of the service chosen, picks the first
    // number found and gives the registration screen it opens, once its packages have come.
    private SearchFingerPrintActivity registration(View company, int service, String prefix) {
        company.findViewById(R.id.numberSearch).performClick();
        NumberSearch search = Host.next();
        TextView typed = search.findViewById(R.id.selected_number);
        // The screen first loads the default service's prefixes; a user picks a service once they show.
        Host.await(() -> typed.length() > 0);
        // Waiting for the exact prefix text makes the search run on the picked service rather than
        // on the default service's prefixes that show first.
        search.findViewById(service).performClick();
        Host.await(() -> typed.getText().toString().equals(prefix));
        // The number is read from the dialog before it is picked, because the pick opens the form
        // and the dialog's list is not used again.
        NumberDialogFragment dialog = NumberSearchTest.search(search);
        number = NumberSearchTest.numbers(dialog).get(0);
        NumberSearchTest.pick(dialog, 0);
        SearchFingerPrintActivity form = Host.next();
        // Item 0 is the "choose a package" prompt, so a count above one means the server's
        // packages have arrived; before that, packages gives an empty list or the prompt alone.
        Host.await(() -> packages(form).size() > 1);
        return form;
    }

    /**
     * Returns the spinner's labels in adapter order; with no adapter the loop condition fails at
     * once and the list is empty.
     */
    private static List<String> packages(SearchFingerPrintActivity form) {
        Spinner spinner = form.findViewById(R.id.numberPackage);
        List<String> out = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.add((String) spinner.getAdapter().getItem(i));
        }
        return out;
    }

    /**
     * The send button becoming enabled is what the tests wait on after the lookup, both for a
     * register the backend knows and for one it doesn't.
     */
    private static void lookUp(SearchFingerPrintActivity form, String register) {
        ((EditText) form.findViewById(R.id.register1_te)).setText(register);
        form.findViewById(R.id.checkRegister).performClick();
        Host.await(() -> form.findViewById(R.id.send_Button).isEnabled());
    }

    /**
     * The toast record is reset first, so the text returned belongs to this click and not to an
     * earlier send.
     */
    private static String send(SearchFingerPrintActivity form) {
        ShadowToast.reset();
        form.findViewById(R.id.send_Button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The await on an always-true condition gives the screen's selection listener a turn before
     * the caller checks or sends.
     */
    private static void select(SearchFingerPrintActivity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        Host.await(() -> true);
    }

    @Test
    public void registersChosenNumberToCompany() {
        View company = Companies.details("Эрин Медиа ХХК");
        // This service container with prefix 9911 must give the prompt plus three postpaid
        // packages.
        SearchFingerPrintActivity form = registration(company, R.id.order_number_post_service_container, "9911");
        assertEquals(List.of("Багц сонгох", "Дараа төлбөрт 15K", "Дараа төлбөрт 25K", "Дараа төлбөрт 45K"), packages(form));
        assertEquals("Эрин Медиа ХХК", ((EditText) form.findViewById(R.id.corpName)).getText().toString());

        // A known register fills email and first phone from the lookup reply.
        lookUp(form, "УБ99112233");
        assertEquals("bold@mail.mn", ((EditText) form.findViewById(R.id.email_te)).getText().toString());
        assertEquals("99887766", ((EditText) form.findViewById(R.id.phone1_te)).getText().toString());

        // The first scan's status message is checked; the image is then cleared by hand so the
        // second scan, through buttonScanNew, is shown to set a drawable itself.
        form.findViewById(R.id.buttonScan1).performClick();
        ForResult.scan(form);
        assertEquals("Fingerprint captured", ((TextView) form.findViewById(R.id.tvMessage)).getText().toString());
        ((ImageView) form.findViewById(R.id.ivFingerDisplay)).setImageDrawable(null);
        form.findViewById(R.id.buttonScanNew).performClick();
        ForResult.scan(form);
        assertNotNull(((ImageView) form.findViewById(R.id.ivFingerDisplay)).getDrawable());
        // A postpaid number needs the signatures.
        assertEquals("Та хэрэглэгчийн гарын үсгийг  оруулна уу ", send(form));
        form.findViewById(R.id.signUser).performClick();
        ForResult.sign(form);
        form.findViewById(R.id.signEmployee).performClick();
        ForResult.sign(form);
        // The third signature's image view becomes visible once it is captured.
        form.findViewById(R.id.signEzemshih).performClick();
        ForResult.sign(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageSignEzemshih).getVisibility());

        ((EditText) form.findViewById(R.id.phone2_te)).setText("88119900");
        // Package position 2 is a real package, since position 0 is the prompt; the role spinners
        // get positions 7 and 1.
        select(form, R.id.numberPackage, 2);
        select(form, R.id.who1_et, 7);
        select(form, R.id.who2_et, 1);
        form.findViewById(R.id.send_Button).performClick();
        // The form finishing marks a successful send; the toast carries the picked number, so it
        // is checked only after.
        Host.await(form::isFinishing);
        assertEquals("Дугаар " + number + " бүртгэгдлээ", ShadowToast.getTextOfLatestToast());

        // The company's numbers sheet now lists it.
        company.findViewById(R.id.lorlezo).performClick();
        TableLayout numbers = company.findViewById(R.id.listview);
        Host.await(() -> texts(numbers).contains(number));
    }

    /**
     * Depth-first walk that gathers text from each TextView, which includes EditText and Button;
     * other non-group views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void checksStopIncompleteForm() {
        // The Soyombo service with prefix 8811 gives one prepaid and one postpaid package after
        // the prompt.
        SearchFingerPrintActivity form = registration(Companies.details("Таван Богд Хүнс ХХК"),
                R.id.order_number_soyombo_service_container, "8811");
        assertEquals(List.of("Багц сонгох", "Соёмбо Урьдчилсан 10K", "Соёмбо Дараа төлбөрт 20K"), packages(form));

        // An empty register is refused with an alert dialog, not a toast, so alert() reads it.
        form.findViewById(R.id.checkRegister).performClick();
        assertEquals("Та регистрийн дугаараа оруулна уу.", alert());
        // A register the backend lacks still enables send, with an alert asking for the fields to
        // be filled by hand; the typed register is kept.
        lookUp(form, "АА11111111");
        assertEquals("CVBS дээр байхгүй байна. Мэдээллүүдийг бөглөнө үү.", alert());
        assertEquals("АА11111111", ((EditText) form.findViewById(R.id.register1_te)).getText().toString());

        // A prepaid Soyombo package needs no signatures; a postpaid one needs them.
        select(form, R.id.numberPackage, 1);
        assertEquals(View.GONE, form.findViewById(R.id.signUser).getVisibility());
        select(form, R.id.numberPackage, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.signUser).getVisibility());

        // Each send names the first missing item in this order: fingerprint, user signature,
        // employee signature, register, contact phones, package, role. Each item is supplied
        // before the next send, so every message in the chain shows up.
        assertEquals("Та хурууны хээгээ оруулна уу ", send(form));
        form.findViewById(R.id.buttonScan1).performClick();
        ForResult.scan(form);
        assertEquals("Та хэрэглэгчийн гарын үсгийг  оруулна уу ", send(form));
        form.findViewById(R.id.signUser).performClick();
        ForResult.sign(form);
        assertEquals("Та ажилтны гарын үсгийг  оруулна уу ", send(form));
        form.findViewById(R.id.signEmployee).performClick();
        ForResult.sign(form);
        ((EditText) form.findViewById(R.id.register1_te)).setText("");
        assertEquals("Та регистрийн дугаараа оруулна уу ", send(form));
        ((EditText) form.findViewById(R.id.register1_te)).setText("АА11111111");
        assertEquals("Та холбоо барих дугаараа оруулна уу ", send(form));
        ((EditText) form.findViewById(R.id.phone1_te)).setText("99001122");
        // With only the first phone filled, the contact message still shows; the second phone must
        // be filled too.
        assertEquals("Та холбоо барих дугаараа оруулна уу ", send(form));
        ((EditText) form.findViewById(R.id.phone2_te)).setText("88001122");
        // Position 0 is the prompt, so it counts as no package.
        select(form, R.id.numberPackage, 0);
        assertEquals("Та багцаа сонгоно уу ", send(form));
        select(form, R.id.numberPackage, 2);
        // With who1_et at position 1 and who2_et untouched, the role message still shows.
        select(form, R.id.who1_et, 1);
        assertEquals("Таны хэн болохыг сонгоно уу ", send(form));
        // None of these sends went through: the form stays open and its send button stays visible.
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.send_Button).getVisibility());
    }

    /**
     * Reads the message of the most recent alert dialog the app has shown.
     */
    private static String alert() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}

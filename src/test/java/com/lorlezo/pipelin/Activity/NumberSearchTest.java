/*
 * Robolectric tests of the phone number search opened from a company. Choosing a service loads its
 * prefixes, and a keypad builds a search pattern on top of the chosen prefix. A search opens a
 * dialog that lists free numbers in pages, and picking one starts SearchFingerPrintActivity with
 * the number, the service and the company details. The static helpers share one flow: open waits
 * for the first prefix, search waits for the dialog's first reply, and page and pick act on that
 * dialog.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.Fragment.NumberDialogFragment;
import com.lorlezo.pipelin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NumberSearchTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // The company's number-search item opens NumberSearch for that company (postpaid first).
    static NumberSearch open(String company) {
        Companies.details(company).findViewById(R.id.numberSearch).performClick();
        NumberSearch search = Host.next();
        // Once the prefix list has loaded, the selected number holds just the 4-digit prefix, so a
        // length of 4 marks the screen as ready.
        Host.await(() -> ((TextView) search.findViewById(R.id.selected_number)).length() == 4);
        return search;
    }

    static List<String> prefixes(NumberSearch search) {
        Spinner spinner = search.findViewById(R.id.spinner_new_number);
        List<String> out = new ArrayList<>();
        // An adapter that is not yet set gives an empty list rather than an exception.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.add((String) spinner.getAdapter().getItem(i));
        }
        return out;
    }

    static void key(NumberSearch search, int id, int times) {
        for (int i = 0; i < times; i++) {
            search.findViewById(id).performClick();
        }
    }

    // Taps search and gives the dialog once its first reply has come.
    static NumberDialogFragment search(NumberSearch search) {
        // Clears the toasts first, so a later toast check reads only one raised by this search.
        ShadowToast.reset();
        search.findViewById(R.id.number_search).performClick();
        // Looks the dialog up by its fragment tag until it has been added.
        NumberDialogFragment dialog = Host.await(() -> (NumberDialogFragment) search.getSupportFragmentManager().findFragmentByTag("service_info"));
        // The progress view turns GONE once the reply is shown, so the numbers can be read after
        // this.
        Host.await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.dialog_number_progress).getVisibility() == View.GONE);
        return dialog;
    }

    static List<String> numbers(NumberDialogFragment dialog) {
        GridView grid = dialog.getView().findViewById(R.id.gridview_numbers_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // Each row is built through the adapter's getView, so the text read is what the grid
            // would display.
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.adapter_number)).getText().toString());
        }
        return out;
    }

    static List<String> page(NumberDialogFragment dialog, int button) {
        List<String> before = numbers(dialog);
        dialog.getView().findViewById(button).performClick();
        // The lambda gives null while the grid still shows the old list and the new list once it
        // differs, so the call returns the next page.
        return Host.await(() -> numbers(dialog).equals(before) ? null : numbers(dialog));
    }

    // Picks the row and taps "choose": SearchFingerPrintActivity starts with the number.
    static Intent pick(NumberDialogFragment dialog, int row) {
        GridView grid = dialog.getView().findViewById(R.id.gridview_numbers_list);
        // The row index is passed as both the position and the id of the clicked item.
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, row);
        dialog.getView().findViewById(R.id.btn_add_basket).performClick();
        // Peeks rather than takes, so the started activity stays in the queue.
        return Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void findsFreeNumbersPagesAndPicksOne() {
        NumberSearch search = open("Далай Ван ХХК");
        // The prefixes keep the server's order, and the first one, "9911", becomes the selected
        // number.
        assertEquals(List.of("9911", "9910", "9915"), prefixes(search));
        assertEquals("9911", ((TextView) search.findViewById(R.id.selected_number)).getText().toString());

        NumberDialogFragment dialog = search(search);
        // The title is the searched pattern: the prefix followed by four "*", one for each free
        // digit.
        assertEquals("9911****", ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());
        List<String> first = numbers(dialog);
        assertEquals(12, first.size());
        for (String n : first) {
            assertTrue(n, n.startsWith("9911"));
        }
        List<String> second = page(dialog, R.id.number_search_next_container);
        assertFalse(second.isEmpty());
        assertFalse(second.contains(first.get(0)));
        // Going back returns exactly the first page, in the same order.
        assertEquals(first, page(dialog, R.id.number_search_prev_container));

        Intent started = pick(dialog, 2);
        assertEquals(first.get(2) + " is selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchFingerPrintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.get(2), started.getStringExtra("phoneNumber"));
        // Postpaid is the service selected when the screen opens.
        assertEquals("postpaid", started.getStringExtra("service"));
        assertEquals("Далай Ван ХХК", started.getStringExtra("corporateName"));
        assertEquals("5012603", started.getStringExtra("corporateRegistr"));
    }

    @Test
    public void servicesSwitchPrefixesKeypadBuildsPatternNoMatchToasts() {
        NumberSearch search = open("Далай Ван ХХК");
        ToggleButton soyombo = search.findViewById(R.id.order_number_soyombo_toggle);
        search.findViewById(R.id.order_number_soyombo_service_container).performClick();
        // Choosing a service replaces the prefix list and turns its toggle on while the other
        // toggles go off.
        Host.await(() -> prefixes(search).equals(List.of("8811", "8812")));
        assertTrue(soyombo.isChecked());
        assertFalse(((ToggleButton) search.findViewById(R.id.order_number_post_toggle)).isChecked());
        search.findViewById(R.id.order_number_pre_service_container).performClick();
        Host.await(() -> prefixes(search).equals(List.of("9665", "9666")));
        assertFalse(soyombo.isChecked());
        assertTrue(((ToggleButton) search.findViewById(R.id.order_number_pre_toggle)).isChecked());

        TextView number = search.findViewById(R.id.selected_number);
        Host.await(() -> number.getText().toString().equals("9665"));
        // Each clear removes one character but keeps the first digit, so five clears on "9665"
        // leave "9".
        key(search, R.id.number_clear, 5);
        assertEquals("9", number.getText().toString());
        key(search, R.id.number_6, 2);
        key(search, R.id.number_5, 1);
        key(search, R.id.number_anonymous, 1);
        key(search, R.id.number_a, 1);
        key(search, R.id.number_b, 1);
        key(search, R.id.number_a, 1);
        key(search, R.id.number_b, 3);
        // Trace: "9" plus 6, 6 and 5 gives "9665". The anonymous key adds "*", then A, B, A fill
        // the pattern to 8 characters. The three B taps after that change nothing, so input stops
        // at 8.
        assertEquals("9665*ABA", number.getText().toString());
        NumberDialogFragment dialog = search(search);
        assertEquals("9665*ABA", ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());
        List<String> found = numbers(dialog);
        assertFalse(found.isEmpty());
        for (String n : found) {
            // A and B stand for two different digits: positions 5 and 7 must match and differ from
            // position 6, while position 4, under "*", can be any digit.
            assertTrue(n, n.startsWith("9665") && n.charAt(5) == n.charAt(7) && n.charAt(5) != n.charAt(6));
        }
        dialog.getView().findViewById(R.id.btn_close_dialog).performClick();

        // Three clears drop "ABA", leaving "9665*", and three 9s then make "9665*999".
        key(search, R.id.number_clear, 3);
        key(search, R.id.number_9, 3);
        assertEquals("9665*999", number.getText().toString());
        dialog = search(search);
        // With no matching number, the not-found toast is raised and the dialog's grid is empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.number_not_found_error), ShadowToast.getTextOfLatestToast());
        assertTrue(numbers(dialog).isEmpty());
        // The add controls are not shown when there is nothing to pick.
        assertNotEquals(View.VISIBLE, dialog.getView().findViewById(R.id.add_number_container).getVisibility());
    }
}

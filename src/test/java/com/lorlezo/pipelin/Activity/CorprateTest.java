/*
 * Opens one company from a dashboard search and checks its screen from end to end. It covers the
 * detail fields, the map pin, the three bottom-sheet panels and the two activities started from
 * the details. The details view comes from the Companies helper, and the map fragment is reached
 * through the fragment managers. The sheet's state is read through BottomSheetBehavior on a view
 * inside the details.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.Fragment.CorprateInformation;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CorprateTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void opensCompanyWithItsDetailsPinAndSheets() {
        Dashboard dashboard = Session.logIn("bat");
        Companies.search(dashboard, "Алтан Говь");
        Corprate corprate = Companies.open(dashboard, "Алтан Говь ХХК");
        assertEquals("Алтан Говь ХХК", text(corprate.getWindow().getDecorView(), R.id.title));

        View details = Companies.details(corprate);
        assertEquals("Ажилчдын тоо: 15", text(details, R.id.employees));
        assertEquals("Strategy", text(details, R.id.type));
        assertEquals("Скайтел гэрээтэй", text(details, R.id.contract));
        assertEquals("Ганбат", text(details, R.id.ceoName));
        assertEquals("Сүхбаатар", text(details, R.id.duureg));
        assertEquals("Улаанбаатар", text(details, R.id.aimag));
        assertEquals(View.GONE, details.findViewById(R.id.infoPromotion).getVisibility()); // no promotion
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());
        // The information tab is taken to be the first fragment, and its child map fragment holds
        // the pin placed from the company's coordinates.
        CorprateInformation tab = (CorprateInformation) corprate.getSupportFragmentManager().getFragments().get(0);
        SupportMapFragment map = (SupportMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.map);
        // Only the first marker is checked; its title is the company's street address.
        Marker pin = map.getMap().getMarkers().get(0);
        assertEquals(47.9, pin.getPosition().latitude, 1e-9);
        assertEquals(106.88, pin.getPosition().longitude, 1e-9);
        assertEquals("Энхтайваны өргөн чөлөө 10", pin.getTitle());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(details.findViewById(R.id.sheet));
        // The first sheet button loads the phone numbers into a TableLayout, one TableRow per
        // number with the number in the first cell, and expands the sheet.
        details.findViewById(R.id.lorlezo).performClick();
        TableLayout numbers = details.findViewById(R.id.listview);
        // Rows arrive asynchronously, so at least two are awaited before the cells are read.
        Host.await(() -> numbers.getChildCount() >= 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < numbers.getChildCount(); i++) {
            shown.add(((TextView) ((TableRow) numbers.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertTrue(shown.containsAll(List.of("99110101", "99110102")));
        assertEquals("Скайтел", text(details, R.id.skymediaorskytel));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // The second button fills a ListView with services whose rows show a contract number.
        details.findViewById(R.id.skymedia).performClick();
        ListView services = details.findViewById(R.id.skymediaListView);
        Host.await(() -> services.getAdapter() != null && services.getAdapter().getCount() >= 2);
        shown.clear();
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            shown.add(text(services.getAdapter().getView(i, null, services), R.id.contractNo));
        }
        assertTrue(shown.containsAll(List.of("200101", "200102")));

        // The third button shows a fixed text sheet instead of a list.
        details.findViewById(R.id.other).performClick();
        assertEquals("Бусад", text(details, R.id.skymediaorskytel));
        assertEquals(View.VISIBLE, details.findViewById(R.id.otherSheet).getVisibility());
        assertEquals("Ddish ТВ хэрэглэдэг", text(details, R.id.otherSheet));
        details.findViewById(R.id.exit).performClick();
        // The sheet settles into its collapsed state after a delay, so the state is awaited.
        Host.await(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        details.findViewById(R.id.numberSearch).performClick();
        // Started intents are read from the application's queue instead of being launched.
        Intent numberSearch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NumberSearch.class.getName(), numberSearch.getComponent().getClassName());
        assertEquals("Алтан Говь ХХК", numberSearch.getStringExtra("corporateName"));
        assertEquals("5010137", numberSearch.getStringExtra("corporateRegistr"));
        assertEquals("Сүхбаатар", numberSearch.getStringExtra("duuregName"));
        assertTrue(numberSearch.getBooleanExtra("isContract", false));
        details.findViewById(R.id.createIptv).performClick();
        Intent iptv = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateIptv.class.getName(), iptv.getComponent().getClassName());
        assertEquals("5010137", iptv.getStringExtra("corporateRegistr"));
        // The IPTV address joins district, khoroo and street, with a comma and a space between
        // them.
        assertEquals("Сүхбаатар, 1-р хороо, Энхтайваны өргөн чөлөө 10", iptv.getStringExtra("address"));
    }
}

/*
 * Robolectric test of a company's meetings tab, logged in as bat. It checks a company with two
 * meetings, whose newest comes first, and a company with none, which shows only the empty text.
 */
package com.lorlezo.pipelin.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.Meetings;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MeetingInformationTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void listsTheCompanysMeetingsOrSaysThereAreNone() {
        Dashboard dashboard = Session.logIn("bat");
        // The search puts Алтан Говь ХХК into Dashboard's list, where Companies.open waits for its
        // row.
        Companies.search(dashboard, "Алтан Говь");
        View tab = Meetings.tab(Companies.open(dashboard, "Алтан Говь ХХК"));
        ListView list = tab.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the newest meeting. Its view gives both the meeting date and the next meeting's
        // date.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("2024-04-10", ((TextView) newest.findViewById(R.id.meetingDate)).getText().toString());
        assertEquals("2024-05-15", ((TextView) newest.findViewById(R.id.nextMeetingDate)).getText().toString());

        // A second login gives a new Dashboard, and this company is opened from the first tab
        // without a search.
        View none = Meetings.tab(Companies.open(Session.logIn("bat"), "Улаан Хад Цемент ХХК"));
        // With no meetings, the tab shows the empty text in place of rows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyText).getVisibility());
        assertEquals("Одоогоор уулзалтын мэдээлэл алга байна", ((TextView) none.findViewById(R.id.emptyText)).getText().toString());
    }
}

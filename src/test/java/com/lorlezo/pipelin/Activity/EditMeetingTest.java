/*
 * A Robolectric test goes from the dashboard's SME tab to a company's meeting and edits its text
 * fields, mobile provider and both interest spinners. It saves, refreshes the meeting list and
 * reopens the meeting to check the stored values. Picking the first entry of each interest list
 * checks that position zero is saved like any other choice.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.text;
import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.Meetings;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class EditMeetingTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void editsMeetingAndItsInterestsIncludingTheFirstChoice() {
        Dashboard dashboard = Session.logIn("bat");
        // Waits for the first tab's list to fill before switching to the SME tab.
        Host.await(() -> ((ListView) dashboard.findViewById(R.id.listview)).getCount() > 0);
        dashboard.findViewById(R.id.sme).performClick();
        View tab = Meetings.tab(Companies.open(dashboard, "Тост Кафе ХХК"));
        Meeting meeting = Meetings.open(tab, "2024-05-02");
        meeting.findViewById(R.id.editBtn).performClick();
        EditMeeting edit = Host.next();
        // the meeting's own interests are preselected: "Үгүй" and "Дата сим"
        Host.await(() -> "Үгүй".equals(((Spinner) edit.findViewById(R.id.interested)).getSelectedItem())
                && "Дата сим".equals(((Spinner) edit.findViewById(R.id.nowInterested)).getSelectedItem()));
        assertEquals("Энхтуяа", ((TextView) edit.findViewById(R.id.workerName)).getText().toString());
        type(edit, R.id.summary, "Дахин уулзахаар тохиров");
        type(edit, R.id.needs, "Интернет холболт");
        pick(edit, R.id.nowServiceMobile, "Юнител");
        // the first entry of each interest list
        pick(edit, R.id.interested, "Тийм");
        pick(edit, R.id.nowInterested, "Интернет");
        edit.findViewById(R.id.save).performClick();
        // The save finishes asynchronously, so the test waits for the form to close before reading
        // the toast.
        Host.await(edit::isFinishing);
        assertEquals("Амжилттай хадгаллаа", ShadowToast.getTextOfLatestToast());

        // Refreshing reloads the meetings, so the reopened meeting reflects the save.
        Meetings.pullToRefresh(tab);
        Meeting again = Meetings.open(tab, "2024-05-02");
        assertEquals("Дахин уулзахаар тохиров", text(again, R.id.summary));
        assertEquals("Интернет холболт", text(again, R.id.needs));
        // The meeting screen shows provider codes rather than spinner labels: the picked "Юнител"
        // reads back as "unitel", and the unedited service keeps "ddish".
        assertEquals("unitel", text(again, R.id.serviceMobile));
        assertEquals("ddish", text(again, R.id.service));
        // The interest names reach the screen later than the other fields, which is why they are
        // awaited.
        Host.await(() -> text(again, R.id.interested).equals("Тийм") && text(again, R.id.nowInt).equals("Интернет"));
    }
}

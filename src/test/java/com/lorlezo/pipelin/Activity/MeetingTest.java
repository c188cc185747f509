/*
 * A Robolectric test searches the dashboard for a company and opens it and its meeting on a given
 * date. It then checks each text field of the meeting screen against the stored meeting. The
 * service field shows the code "skymedia" rather than a display name. The interest names are
 * awaited because they reach the screen after the other fields.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.text;
import static org.junit.Assert.assertEquals;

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
public class MeetingTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void showsMeetingWithTheNamesOfItsInterests() {
        Dashboard dashboard = Session.logIn("bat");
        // Narrows the dashboard list by search so the company can be opened from it.
        Companies.search(dashboard, "Алтан Говь");
        Meeting meeting = Meetings.open(Meetings.tab(Companies.open(dashboard, "Алтан Говь ХХК")), "2024-03-04");
        assertEquals("Алтан Говь ХХК", text(meeting, R.id.title));
        assertEquals("2024-03-04", text(meeting, R.id.meetingDate));
        assertEquals("2024-04-10", text(meeting, R.id.nextMeeting));
        assertEquals("Ганбат", text(meeting, R.id.name));
        assertEquals("Захирал", text(meeting, R.id.appointment));
        assertEquals("skymedia", text(meeting, R.id.service));
        assertEquals("2025-01-31", text(meeting, R.id.endDateMobileService));
        assertEquals("Интернетийн хурд сонирхов", text(meeting, R.id.summary));
        assertEquals("Оффисын интернет 100 Мбит", text(meeting, R.id.needs));
        Host.await(() -> text(meeting, R.id.interested).equals("Тийм") && text(meeting, R.id.nowInt).equals("Интернет"));
    }
}

/*
 * Tests adding a meeting from a company's meetings tab. The first test sets each date, text and
 * choice field, saves, refreshes the tab and opens today's meeting to read the values back. The
 * second saves with only a summary before the interest lists load, and still expects the success
 * toast and the form to finish.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.Meetings;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AddMeetingTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // Taps the date button and sets the date in the picker it opens.
    private static void date(AddMeeting add, int button, int year, int month, int day) {
        add.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month - 1 is passed. For example, 5 becomes 4 and the
        // button then shows "2030-05-20".
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the date-set callback updates the button text
        // before any assert reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsMeetingThatTheRefreshedListShows() {
        View tab = Meetings.tab(Companies.open(Session.logIn("bat"), "Оргил Спорт ХХК"));
        tab.findViewById(R.id.add).performClick();
        AddMeeting add = Host.next();
        assertEquals("Оргил Спорт ХХК", ((TextView) add.findViewById(R.id.title)).getText().toString());
        date(add, R.id.nextMeeting, 2030, 5, 20);
        assertEquals("2030-05-20", ((TextView) add.findViewById(R.id.nextMeeting)).getText().toString());
        date(add, R.id.endDateService, 2030, 12, 31);
        date(add, R.id.endDateServiceMobile, 2031, 1, 15);
        type(add, R.id.workerName, "Мөнхбат");
        type(add, R.id.appointment, "Гүйцэтгэх захирал");
        type(add, R.id.numberOfWorkers, "5");
        type(add, R.id.summary, "Шилэн кабелийн санал танилцуулав");
        type(add, R.id.needs, "Салбаруудын холболт");
        pick(add, R.id.nowService, "Юнивишн");
        pick(add, R.id.nowServiceMobile, "Мобиком");
        pick(add, R.id.interested, "Дараа шийднэ");
        pick(add, R.id.nowInterested, "Дата сим");
        add.findViewById(R.id.save).performClick();
        // The form finishes only after the server replies, so the test polls instead of asserting
        // at once.
        Host.await(add::isFinishing);
        assertEquals("Амжилттай хадгаллаа", ShadowToast.getTextOfLatestToast());

        Meetings.pullToRefresh(tab);
        // The meeting is found by the day it was saved; LocalDate.now().toString() gives the
        // yyyy-MM-dd form.
        Meeting meeting = Meetings.open(tab, LocalDate.now().toString());
        assertEquals("2030-05-20", ((TextView) meeting.findViewById(R.id.nextMeeting)).getText().toString());
        // The picked providers "Юнивишн" and "Мобиком" are shown back as the codes "univision" and
        // "mobicom". The interest fields instead show the labels picked.
        assertEquals("univision", ((TextView) meeting.findViewById(R.id.service)).getText().toString());
        assertEquals("mobicom", ((TextView) meeting.findViewById(R.id.serviceMobile)).getText().toString());
        assertEquals("2031-01-15", ((TextView) meeting.findViewById(R.id.endDateMobileService)).getText().toString());
        assertEquals("Шилэн кабелийн санал танилцуулав", ((TextView) meeting.findViewById(R.id.summary)).getText().toString());
        // The interest fields are filled later than the rest, so they are polled.
        Host.await(() -> ((TextView) meeting.findViewById(R.id.interested)).getText().toString().equals("Дараа шийднэ")
                && ((TextView) meeting.findViewById(R.id.nowInt)).getText().toString().equals("Дата сим"));
        assertEquals("5", ((TextView) meeting.findViewById(R.id.workers)).getText().toString());
    }

    @Test
    public void savesAMeetingBeforeTheInterestListsArrive() {
        View tab = Meetings.tab(Companies.open(Session.logIn("bat"), "Оргил Спорт ХХК"));
        tab.findViewById(R.id.add).performClick();
        // the user taps Save before either of the two interest lists arrives
        AddMeeting add = Host.<AddMeeting>opening().get();
        type(add, R.id.summary, "Утсаар танилцуулав");
        // Save is tapped before the interest spinners have entries; it must still succeed.
        add.findViewById(R.id.save).performClick();
        Host.await(add::isFinishing);
        assertEquals("Амжилттай хадгаллаа", ShadowToast.getTextOfLatestToast());
    }
}

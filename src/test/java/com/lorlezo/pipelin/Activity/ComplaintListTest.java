package com.lorlezo.pipelin.Activity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ComplaintListTest {

    private ComplaintList list;
    private ListView rows;

    @Before
    public void setUp() {
        Host.setUp();
        Session.logIn("bat").findViewById(R.id.gomdol).performClick();
        TransferComplaint form = Host.next();
        form.findViewById(R.id.list).performClick();
        list = Host.next();
        rows = list.findViewById(R.id.listview);
    }

    // The customer phone (LorleZo) or contract number (SKYmedia) shown on each row.
    private List<String> phones() {
        List<String> phones = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            phones.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.custPhone)).getText().toString());
        }
        return phones;
    }

    // Waits until the list shows rows, at least min of them, all passing test.
    private void awaitRows(int min, Predicate<String> test) {
        Host.await(() -> phones().size() >= Math.max(1, min) && phones().stream().allMatch(test));
    }

    private void showKind(int kind) {
        ((Spinner) list.findViewById(R.id.isLorlezo)).setSelection(kind);
    }

    private void scrollToEnd() {
        int shown = phones().size();
        rows.setSelection(shown - 1);
        Host.await(() -> phones().size() > shown);
    }

    private static boolean lorlezo(String phone) {
        return phone.length() == 8;
    }

    private static boolean skymedia(String phone) {
        return phone.length() == 6;
    }

    // Each contract kind lists its own complaints, ten a page; the end of the list loads the next page.
    @Test
    public void browseEachKindAndPage() {
        awaitRows(10, ComplaintListTest::lorlezo);
        showKind(1);
        awaitRows(1, ComplaintListTest::skymedia);
        showKind(0);
        awaitRows(10, ComplaintListTest::lorlezo);
        scrollToEnd();
    }

    // After paging, a contract switch and a phone search start again at page 1; 8 digits filter.
    @Test
    public void switchAndSearchStartAtPageOne() {
        awaitRows(10, ComplaintListTest::lorlezo);
        scrollToEnd();
        showKind(1);
        awaitRows(1, ComplaintListTest::skymedia);
        showKind(0);
        awaitRows(10, ComplaintListTest::lorlezo);
        scrollToEnd();
        ((EditText) list.findViewById(R.id.phone)).setText("99110101");
        list.findViewById(R.id.search).performClick();
        awaitRows(4, "99110101"::equals);
    }
}

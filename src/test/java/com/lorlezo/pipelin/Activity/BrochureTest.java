/*
 * Exercises the brochure distribution screen. It covers the cascading district, khoroo and
 * building pickers fed by the server, the send checks, coordinates from location services and the
 * back button. One account lands on the brochure screen straight from login, while another reaches
 * it through the dashboard. For the first, back logs the user out; for the second, back only
 * finishes the screen. pick and send wrap the waiting and the toast handling that each step needs.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlezo.pipelin.Forms;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BrochureTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // Picks the spinner row once the server's list is in it; the listener fires on the next layout,
    // as on a phone (Robolectric's setSelection(int) would call it once more at once).
    private static void pick(Spinner spinner, int position) {
        // The spinner's rows arrive from the server asynchronously, and the position has to exist
        // before it can be selected.
        Host.await(() -> spinner.getCount() > position);
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(Brochure brochure, String toast) {
        // Resetting first means a toast from an earlier step cannot satisfy the assertion; the
        // latest toast text is null if the tap shows none.
        ShadowToast.reset();
        brochure.findViewById(R.id.send).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dropFromLogIn() {
        // This account's login returns the brochure screen itself rather than the dashboard.
        Brochure brochure = Session.logIn("temuulen");
        pick(brochure.findViewById(R.id.duureg), 1);
        pick(brochure.findViewById(R.id.khoroo), 1);
        ListView buildings = brochure.findViewById(R.id.listBuildings);
        // Picking the first district and its first khoroo yields two buildings.
        Host.await(() -> buildings.getCount() == 2);
        // Tapping the building field shows the list, and typing in the search box then filters it,
        // here from two rows to one.
        brochure.findViewById(R.id.building).performClick();
        assertEquals(View.VISIBLE, buildings.getVisibility());
        ((EditText) brochure.findViewById(R.id.searchBair)).setText("12-р");
        Host.await(() -> buildings.getCount() == 1);
        buildings.performItemClick(null, 0, 0);
        TextView count = brochure.findViewById(R.id.bairCount);
        // Choosing a building fetches its household count asynchronously. The label is awaited
        // before the building caption and the list's hiding are checked.
        Host.await(() -> count.getText().toString().equals("Нийт өрхийн тоо: 96"));
        assertEquals("12-р байр -- [СӨХ Мандал] [Сөүлийн гудамж 12]", ((TextView) brochure.findViewById(R.id.building)).getText().toString());
        assertEquals(View.GONE, buildings.getVisibility());
        // the Fused Location stand-in's fix (Host.setUp)
        assertEquals("47.918", ((EditText) brochure.findViewById(R.id.corprate_lat)).getText().toString());
        assertEquals("106.917", ((EditText) brochure.findViewById(R.id.corprate_lng)).getText().toString());

        brochure.findViewById(R.id.send).performClick();
        // A successful send starts a new Brochure and finishes this one, so the fresh screen shows
        // the placeholder caption again.
        Brochure fresh = Host.next();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Брошур тараалт №\\d+ бүртгэгдлээ"));
        assertTrue(brochure.isFinishing());
        assertEquals("Байр сонгох", ((TextView) fresh.findViewById(R.id.building)).getText().toString());
    }

    @Test
    public void sendChecksFromDashboard() {
        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(R.id.brochure).performClick();
        Brochure brochure = Host.next();
        // The checks run in order: district, khoroo, latitude, longitude. Each later check is
        // reached only once the earlier ones pass.
        send(brochure, "Та дүүргээ сонгоно уу.");
        pick(brochure.findViewById(R.id.duureg), 2);
        send(brochure, "Та хороогоо сонгоно уу.");
        pick(brochure.findViewById(R.id.khoroo), 1);
        // another district: its khoroo is to be picked anew
        pick(brochure.findViewById(R.id.duureg), 3);
        send(brochure, "Та хороогоо сонгоно уу.");
        // Forms.pick selects the khoroo by its label rather than by position.
        Forms.pick(brochure, R.id.khoroo, "4-р хороо");
        EditText lat = brochure.findViewById(R.id.corprate_lat);
        EditText lng = brochure.findViewById(R.id.corprate_lng);
        lat.setText("");
        // The coordinates filled from the location fix can be edited. Clearing latitude, and then
        // longitude, triggers each coordinate's own check.
        send(brochure, "Та өргөрөгөө оруулна уу.");
        lat.setText("47.92");
        lng.setText("");
        send(brochure, "Та уртрагаа оруулна уу.");
        // None of the refused sends started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void coordinatesAfterTheGrantAndFromAFreshFix() {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // first launch without location rights; the user grants the screen's request for both (44)
        shadowOf(app).denyPermissions(location);
        Brochure brochure = Robolectric.buildActivity(Brochure.class).setup().get();
        EditText lat = brochure.findViewById(R.id.corprate_lat);
        assertEquals("", lat.getText().toString());
        shadowOf(app).grantPermissions(location);
        // The permission result for request code 44 is delivered by hand after granting; the fix
        // then fills the field asynchronously.
        brochure.onRequestPermissionsResult(44, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.await(() -> lat.getText().toString().equals("47.918"));

        // no last fix when the screen opens: the one-shot request's fix comes a moment later
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing both providers' last fixes leaves the screen with no fix to read when it opens.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        ActivityController<Brochure> screen = Robolectric.buildActivity(Brochure.class).create();
        // The new fix is set between create and the later lifecycle steps, and the longitude shown
        // has to come from it.
        Host.setLocation(47.921, 106.925);
        EditText lng = screen.start().postCreate(null).resume().visible().get().findViewById(R.id.corprate_lng);
        Host.await(() -> lng.getText().toString().equals("106.925"));
    }

    @Test
    public void backLogsBrochureUserOut() {
        Brochure brochure = Session.logIn("temuulen");
        brochure.findViewById(R.id.backBtn).performClick();
        // For an account that logged straight into the brochure screen, back opens LoginScreen,
        // finishes the screen and empties loginPrefs.
        assertTrue(Host.next() instanceof LoginScreen);
        assertTrue(brochure.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getAll().isEmpty());

        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(R.id.brochure).performClick();
        Brochure skymedia = Host.next();
        // When the screen was reached from the dashboard, back only finishes it: no activity
        // starts and the saved userID stays.
        skymedia.findViewById(R.id.backBtn).performClick();
        assertTrue(skymedia.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("8", RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("userID", null));
    }
}

package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

// The Skymedia building map, opened from Dashboard's side menu: the aimag's districts in
// their picker; a district brings its khoroos and one marker per building with coordinates; a
// khoroo keeps its own buildings' markers, and the khoroo prompt brings the district's back.
@RunWith(RobolectricTestRunner.class)
public class SkymediaMapTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void districtAndKhorooPickTheBuildingMarkers() {
        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(R.id.map).performClick();
        SkymediaMap screen = Host.next();
        Spinner district = screen.findViewById(R.id.district);
        Spinner khoroo = screen.findViewById(R.id.khoroo);
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        Host.await(() -> district.getCount() == 6);
        assertEquals("-- Дүүрэг сонгох --", district.getItemAtPosition(0));
        assertEquals("Баянзүрх", district.getItemAtPosition(5));

        district.setSelection(5, false); // the listener fires on the next layout, as on a phone
        Host.await(() -> khoroo.getCount() == 3 && map.getMarkers().size() > 0);
        assertEquals("1-р хороо", khoroo.getItemAtPosition(1));
        assertEquals("8-р хороо", khoroo.getItemAtPosition(2));
        // Нарантуул 6 has no coordinates yet and is left off.
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("15-р байр", markers.get(0).getTitle());
        assertEquals(47.9151, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(106.9513, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("Нарантуул 4", markers.get(1).getTitle());
        assertEquals(47.9081, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(106.9642, markers.get(1).getPosition().longitude, 1e-9);

        khoroo.setSelection(2, false);
        Host.await(() -> map.getMarkers().size() == 1);
        assertEquals("Нарантуул 4", map.getMarkers().get(0).getTitle());
        khoroo.setSelection(0, false);
        Host.await(() -> map.getMarkers().size() == 2);
    }
}

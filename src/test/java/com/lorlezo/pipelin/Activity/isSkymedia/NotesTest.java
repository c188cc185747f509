/*
 * Each test logs in, opens the note list and finds a row by note text through Forms.row; later
 * screens come from Host.next as the app starts them. The create and edit screens chain their
 * spinners: district, then khoroo, then building, with each reload selecting the first entry.
 * Tests therefore wait on the building's selection rather than on counts. A map tap writes the
 * point's latitude and longitude into the lat and lng fields and places one marker. saveAsItOpens
 * taps save before any list has loaded, then brings the screen to visible and resumed.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Forms;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.Host;

// Work notes: Dashboard's createNote item, the list, a note on the map through
// NoteListAdapter, creating one with the district -> khoroo -> building cascade and a map tap,
// and editing one.
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static Note openList() {
        Dashboard dashboard = Session.logIn("saraa");
        dashboard.findViewById(R.id.createNote).performClick();
        return Host.next();
    }

    // The list row whose note text reads workNote, once the server's reply is shown.
    private static View row(Note note, String workNote) {
        // Forms.row searches R.id.noteList for a row whose R.id.workNote shows workNote.
        return Forms.row(note, R.id.noteList, R.id.workNote, workNote);
    }

    // The map stand-in, once the screen's onMapReady has run.
    private static GoogleMap map(AppCompatActivity activity) {
        GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The camera position stays null until the screen has moved the camera, so getting one
        // back means onMapReady has run.
        Host.await(() -> map.getCameraPosition());
        return map;
    }

    private static void assertAt(LatLng point, double latitude, double longitude) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    private static void awaitSelected(Spinner spinner, String item) {
        Host.await(() -> item.equals(spinner.getSelectedItem()));
    }

    // Opens the screen the app starts, as Host.next() does, with a tap on save before any list's
    // reply is in (the screen does not wait for them).
    private static <T extends AppCompatActivity> T saveAsItOpens() {
        // Host.opening gives the controller of the screen being started before it is made visible,
        // so the tap hits a screen with no list replies yet.
        ActivityController<T> screen = Host.opening();
        screen.get().findViewById(R.id.save).performClick();
        // With no building loaded, save is refused on the building before anything else.
        assertEquals("Байраа сонгоно уу.", ShadowToast.getTextOfLatestToast());
        return screen.visible().topActivityResumed(true).get();
    }

    @Test
    public void listShowsNotesAndRowOpensItOnTheMap() {
        Note note = openList();
        View row = row(note, "2-р орцонд кабель солих шаардлагатай");
        assertEquals("Сүхбаатар/ 1-р хороо/ 8-р байр", ((TextView) row.findViewById(R.id.address)).getText().toString());

        row.performClick();
        NoteDetail detail = Host.next();
        assertEquals("2024-04-02 10:15:00", text(detail, R.id.date));
        assertEquals("Ганбаатар Сарантуяа", text(detail, R.id.staff));
        assertEquals("Сүхбаатар/ 1-р хороо/ 8-р байр", text(detail, R.id.address));
        assertEquals("2-р орцонд кабель солих шаардлагатай", text(detail, R.id.note));
        assertEquals("47.9201", text(detail, R.id.lat));
        assertEquals("106.9176", text(detail, R.id.lng));
        CameraPosition camera = map(detail).getCameraPosition();
        assertAt(camera.target, 47.9201, 106.9176);
        // The detail screen centres the note's point at zoom 14 exactly.
        assertEquals(14f, camera.zoom, 0f);
    }

    @Test
    public void createWithCascadeAndMapTapShowsInList() {
        Note note = openList();
        note.findViewById(R.id.add).performClick();
        CreateNote create = Host.next();
        Spinner bair = create.findViewById(R.id.bair);

        awaitSelected(bair, "8-р байр"); // the first district's first khoroo's first building
        pick(create, R.id.duureg, "Баянгол");
        // Picking a district reloads the khoroos and then the buildings, so the building changes
        // to that district's first khoroo's first building.
        awaitSelected(bair, "63-р байр");
        pick(create, R.id.khoroo, "10-р хороо");
        awaitSelected(bair, "Баянгол хотхон 5");

        // The tap at 47.9095, 106.8655 shows in the fields as exactly those digits, and one marker
        // is placed.
        map(create).performMapClick(new LatLng(47.9095, 106.8655));
        assertEquals("47.9095", ((EditText) create.findViewById(R.id.lat)).getText().toString());
        assertEquals("106.8655", ((EditText) create.findViewById(R.id.lng)).getText().toString());
        assertEquals(1, map(create).getMarkers().size());
        ((EditText) create.findViewById(R.id.note)).setText("Хотхоны 1-р орцонд холболт хийх");
        // Lets the selection listeners see the last picks before save reads them.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.save).performClick();

        Note reopened = Host.next();
        assertEquals("Тэмдэглэл хадгалагдлаа", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        View row = row(reopened, "Хотхоны 1-р орцонд холболт хийх");
        // The row's address joins district, khoroo and building with "/ ".
        assertEquals("Баянгол/ 10-р хороо/ Баянгол хотхон 5", ((TextView) row.findViewById(R.id.address)).getText().toString());
        row.performClick();
        NoteDetail detail = Host.next();
        // The saved point becomes the detail map's camera target.
        assertAt(map(detail).getCameraPosition().target, 47.9095, 106.8655);
    }

    @Test
    public void createWithoutAMapPointIsRefused() {
        Note note = openList();
        note.findViewById(R.id.add).performClick();
        CreateNote create = saveAsItOpens();
        awaitSelected(create.findViewById(R.id.bair), "8-р байр");
        ((EditText) create.findViewById(R.id.note)).setText("Цэгүй тэмдэглэл");
        // The lists have loaded and a building is selected, but no map point was tapped, so this
        // save is refused.
        create.findViewById(R.id.save).performClick();

        Host.await(() -> "Газрын зураг дээр байршлаа сонгоно уу".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the form open.
        assertFalse(create.isFinishing());
    }

    @Test
    public void editFromDetailIsPreselectedAndMovesThePoint() {
        Note note = openList();
        row(note, "СӨХ-ийн даргатай уулзаж зөвшөөрөл авсан").performClick();
        NoteDetail detail = Host.next();
        detail.findViewById(R.id.editBtn).performClick();
        EditNote edit = saveAsItOpens();

        // the note's building, not the later 163-р байр whose name holds it
        awaitSelected(edit.findViewById(R.id.duureg), "Баянгол");
        awaitSelected(edit.findViewById(R.id.khoroo), "4-р хороо");
        awaitSelected(edit.findViewById(R.id.bair), "63-р байр");
        EditText text = edit.findViewById(R.id.note);
        assertEquals("СӨХ-ийн даргатай уулзаж зөвшөөрөл авсан", text.getText().toString());
        GoogleMap map = map(edit);
        // The edit map opens centred on the note's stored point.
        assertAt(map.getCameraPosition().target, 47.9136, 106.8741);

        map.performMapClick(new LatLng(47.914, 106.875));
        // The field shows the tapped latitude as 47.914, with no trailing zero.
        assertEquals("47.914", ((EditText) edit.findViewById(R.id.lat)).getText().toString());
        text.setText("СӨХ-ийн зөвшөөрлөөр 3-р орцонд холбоно");
        edit.findViewById(R.id.save).performClick();

        Note reopened = Host.next();
        assertEquals("Амжилттай засварлалаа", ShadowToast.getTextOfLatestToast());
        row(reopened, "СӨХ-ийн зөвшөөрлөөр 3-р орцонд холбоно").performClick();
        NoteDetail changed = Host.next();
        // The spinners were left alone, so the saved address stays the note's own building.
        assertEquals("Баянгол/ 4-р хороо/ 63-р байр", text(changed, R.id.address));
        assertEquals("47.914", text(changed, R.id.lat));
        assertEquals("106.875", text(changed, R.id.lng));
    }
}

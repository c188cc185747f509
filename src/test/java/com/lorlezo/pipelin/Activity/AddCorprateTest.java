/*
 * Tests the add-company form. openForm logs in, opens the form and waits for its four
 * server-filled spinners; fields are then set with type and pick. One test saves a full company
 * and reads it back from the dashboard list. One saves without a type, one feeds a gallery result
 * that has no file path, and one adds a logo. The logo test then checks a list row as it is
 * recycled, and checks the details screen.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.ForResult;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AddCorprateTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // Dashboard's add button opens the form; waits for its four lists from the server.
    private static AddCorprate openForm() {
        Dashboard dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.add).performClick();
        AddCorprate add = Host.next();
        // Each spinner must hold more than 1 entry, so a spinner with a single entry still counts
        // as not loaded.
        Host.await(() -> count(add, R.id.aimag) > 1 && count(add, R.id.duureg) > 1 && count(add, R.id.khoroo) > 1
                && count(add, R.id.action) > 1);
        return add;
    }

    private static int count(Activity activity, int spinner) {
        Spinner s = activity.findViewById(spinner);
        // A spinner with no adapter yet counts as 0 instead of failing, so the await can poll
        // before the lists arrive.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    @Test
    public void addsCompanyThatDashboardListsUnderItsType() {
        AddCorprate add = openForm();
        type(add, R.id.corprate_name, "Сайхан Өглөө ХХК");
        type(add, R.id.corprate_register, "6100011");
        type(add, R.id.corprate_phone_number, "70119911");
        pick(add, R.id.corprate_type, "Гэрээгүй");
        pick(add, R.id.corprate_contract, "Скайтел гэрээтэй");
        pick(add, R.id.action, "Санхүү, банк");
        // aimag -> its districts -> its khoroos, each list from the server
        pick(add, R.id.aimag, "Дархан-Уул");
        pick(add, R.id.duureg, "Шарын гол");
        pick(add, R.id.khoroo, "1-р баг");
        SupportMapFragment map = (SupportMapFragment) add.getSupportFragmentManager().findFragmentById(R.id.map);
        Host.await(() -> map.getMap().getCameraPosition() != null); // the map is ready
        // The click is expected to fill the latitude field, show the coordinates toast and add
        // exactly 1 marker, as the next three asserts check.
        map.getMap().performMapClick(new LatLng(49.47, 105.97));
        assertEquals("Өргөрөг : 49.47 , Уртраг : 105.97", ShadowToast.getTextOfLatestToast());
        assertEquals("49.47", ((EditText) add.findViewById(R.id.corprate_lat)).getText().toString());
        assertEquals(1, map.getMap().getMarkers().size());

        add.findViewById(R.id.save).performClick();
        Dashboard dashboard = Host.next();
        assertEquals("Амжилттай хадгаллаа", ShadowToast.getTextOfLatestToast());
        // The dashboard list fills after the save returns, so the company is polled for before it
        // is read.
        Host.await(() -> Companies.find(dashboard, "Сайхан Өглөө ХХК"));
        CorprateList saved = Companies.find(dashboard, "Сайхан Өглөө ХХК");
        // Type and action come back as the codes "4" and "5", not the labels picked. Aimag,
        // district and khoroo come back as the names picked.
        assertEquals("4", saved.getType());
        assertEquals("Дархан-Уул", saved.getAimag());
        assertEquals("Шарын гол", saved.getDuuregName());
        assertEquals("1-р баг", saved.getKhorooName());
        assertEquals("5", saved.getAction());
        assertEquals("49.47", saved.getLat());
    }

    @Test
    public void savingWithoutATypeAsksForIt() {
        AddCorprate add = openForm();
        type(add, R.id.corprate_name, "Төрөлгүй ХХК");
        add.findViewById(R.id.save).performClick();
        assertEquals("Байгууллагын төрлөө заавал сонгоно уу.", ShadowToast.getTextOfLatestToast());
        // A blocked save leaves the form open and starts no new activity.
        assertFalse(add.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGalleryPictureWithoutAFilePathIsNotUsed() {
        AddCorprate add = openForm();
        // A picked picture without a file path gives the error toast and leaves the logo view
        // GONE.
        ForResult.pickLogo(add, ForResult.pictureWithoutPath(add));
        assertEquals("Зургийг уншиж чадсангүй", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void addsCompanyWithALogoFromTheGallery() {
        AddCorprate add = openForm();
        type(add, R.id.corprate_name, "Лого Гэрэл ХХК");
        type(add, R.id.promotion, "Шинэ жилийн урамшуулал");
        type(add, R.id.dedicated_engineer, "Тэмүүлэн");
        pick(add, R.id.corprate_type, "Гэрээгүй");

        add.findViewById(R.id.logo_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser dialog is the gallery pick, as the ACTION_PICK check below
        // confirms.
        shadowOf(dialog).clickOnItem(0);
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Stores a 40x30 bitmap in the media store; its content URI is returned to the form as the
        // picked picture.
        String uri = MediaStore.Images.Media.insertImage(add.getContentResolver(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "logo", null);
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.logo).getVisibility());
        // Takes the gallery start off the application's queue so it is not mistaken for a later
        // activity start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the gallery

        add.findViewById(R.id.save).performClick();
        Dashboard dashboard = Host.next();
        assertEquals("Амжилттай хадгаллаа", ShadowToast.getTextOfLatestToast());
        // its list row shows the logo; scrolled on, the row is reused for a company without one
        CorprateList saved = Host.await(() -> Companies.find(dashboard, "Лого Гэрэл ХХК"));
        ListView list = dashboard.findViewById(R.id.listview);
        int withLogo = 0, without = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CorprateList company = (CorprateList) list.getAdapter().getItem(i);
            // Compared by identity, so only the very object the await returned matches. without
            // ends as the last index whose logo is empty.
            if (company == saved) withLogo = i;
            if (company.getLogo().isEmpty()) without = i;
        }
        View row = list.getAdapter().getView(withLogo, null, list);
        ImageView rowLogo = row.findViewById(R.id.logo);
        Host.await(() -> Companies.showsLogo(rowLogo));
        // Passing row as the convertView reuses the same view for a company without a logo. This
        // checks that the earlier logo is replaced.
        list.getAdapter().getView(without, row, list);
        // Waits for some drawable to be set that is not the uploaded logo.
        Host.await(() -> rowLogo.getDrawable() != null && !Companies.showsLogo(rowLogo));
        Corprate corprate = Companies.open(dashboard, "Лого Гэрэл ХХК");
        assertNotEquals("", corprate.getIntent().getStringExtra("logo"));
        View details = Companies.details(corprate);
        // promotion and dedicated engineer went with the logo upload
        assertEquals("Шинэ жилийн урамшуулал", ((TextView) details.findViewById(R.id.promotion)).getText().toString());
        assertEquals("Тэмүүлэн", ((TextView) details.findViewById(R.id.dedicatedEngineer)).getText().toString());
        // the uploaded 40x30 logo, served back by the server, in place of the square placeholder
        Host.await(() -> Companies.showsLogo(details.findViewById(R.id.logo)));
    }
}

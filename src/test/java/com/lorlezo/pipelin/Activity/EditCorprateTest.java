/*
 * Robolectric tests drive the company edit form from start to finish. A logged-in user opens a
 * company, taps edit, waits for the address and operation spinners to fill, changes fields and
 * saves. The tests then check the reopened company screen and a second edit form for the new
 * values. The helpers read spinner selections as text and wait on them, because the lists reach
 * the form after it opens. Other tests cover saving before those lists arrive, gallery pictures
 * that cannot be read, and a logo taken with the camera.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.pick;
import static com.lorlezo.pipelin.Forms.text;
import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.ForResult;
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
public class EditCorprateTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the state Host.setUp prepares rather
        // than from what an earlier test left behind.
        Host.setUp();
    }

    private static String selected(Activity activity, int spinner) {
        Object item = ((Spinner) activity.findViewById(spinner)).getSelectedItem();
        // Gives an empty string when the spinner has no selection yet, so wait conditions can
        // compare against it before the list arrives instead of failing on null.
        return item == null ? "" : item.toString();
    }

    // The company screen's edit button; waits until the form shows the company's aimag, district and khoroo.
    private static EditCorprate edit(Corprate corprate, String aimag, String district, String khoroo) {
        corprate.findViewById(R.id.edit_btn).performClick();
        EditCorprate edit = Host.next();
        // All four spinners are checked because they fill after the form opens. The action spinner
        // has no expected value and only needs some selection, which is why its condition is that
        // it is not empty.
        Host.await(() -> selected(edit, R.id.aimag).equals(aimag) && selected(edit, R.id.duureg).equals(district)
                && selected(edit, R.id.khoroo).equals(khoroo) && !selected(edit, R.id.action).isEmpty());
        return edit;
    }

    @Test
    public void editsCompanyAndReopensItWithTheEdits() {
        Corprate corprate = Companies.open(Session.logIn("bat"), "Буян Хишиг ХХК");
        EditCorprate edit = edit(corprate, "Дархан-Уул", "Шарын гол", "1-р баг");
        assertEquals("Мобиком дата", text(edit, R.id.other)); // handed on from the list
        assertEquals("Барилга", selected(edit, R.id.action));
        type(edit, R.id.corprate_phone_number, "70114114");
        type(edit, R.id.corprate_ceo_name, "Мөнх-Очир");
        pick(edit, R.id.corprate_contract, "Скайтел, Скаймедиа гэрээтэй");
        // Save is tapped only after the address spinners were awaited, so the form holds a full
        // address; in the test below, saving too early keeps the form open.
        edit.findViewById(R.id.save).performClick();

        // Saving starts a fresh Corprate screen, and the checks below read that new instance
        // rather than the one the edit began from.
        Corprate reopened = Host.next();
        assertEquals("Амжилттай засварлалаа", ShadowToast.getTextOfLatestToast());
        View details = Companies.details(reopened);
        assertEquals("70114114", ((TextView) details.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("Мөнх-Очир", ((TextView) details.findViewById(R.id.ceoName)).getText().toString());
        assertEquals("Скайтел, Скаймедиа гэрээтэй", ((TextView) details.findViewById(R.id.contract)).getText().toString());
        assertEquals("Мобиком дата", ((TextView) details.findViewById(R.id.otherSheet)).getText().toString());
        // The IPTV screen gets the address as district, khoroo and street joined by ", ", for
        // example "Шарын гол" + "1-р баг" + the street part this edit left alone; the aimag is not
        // part of it.
        details.findViewById(R.id.createIptv).performClick();
        assertEquals("Шарын гол, 1-р баг, Чингисийн өргөн чөлөө 23",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("address"));

        // editing again starts from the edited values
        EditCorprate again = edit(reopened, "Дархан-Уул", "Шарын гол", "1-р баг");
        assertEquals("70114114", text(again, R.id.corprate_phone_number));
        assertEquals("Скайтел, Скаймедиа гэрээтэй", selected(again, R.id.corprate_contract));
        // The company type was not touched in this edit, so it keeps its stored value while the
        // edited phone and contract carry over.
        assertEquals("Strategy", selected(again, R.id.corprate_type));
    }

    @Test
    public void savingBeforeTheListsArriveAsksForTheAddress() {
        Corprate corprate = Companies.open(Session.logIn("bat"), "Буян Хишиг ХХК");
        corprate.findViewById(R.id.edit_btn).performClick();
        // the user taps Save before the operations and the aimags arrive
        EditCorprate edit = Host.<EditCorprate>opening().get();
        edit.findViewById(R.id.save).performClick();
        assertEquals("Хот/Аймаг, Дүүрэг/Сум, Хороо/Баг-аа сонгоно уу.", ShadowToast.getTextOfLatestToast());
        // The save is refused with the toast instead of being sent, and the form stays open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void galleryPicturesThatCannotBeReadAreNotUsed() {
        EditCorprate edit = edit(Companies.open(Session.logIn("bat"), "Буян Хишиг ХХК"), "Дархан-Уул", "Шарын гол", "1-р баг");
        // A picture result whose location cannot be resolved to a file is rejected with a toast.
        ForResult.pickLogo(edit, ForResult.pictureWithoutPath(edit));
        assertEquals("Зургийг уншиж чадсангүй", ShadowToast.getTextOfLatestToast());
        // a gallery entry whose file is gone
        ShadowToast.reset();
        // Inserting empty values into the media store gives a content URI with no file behind it.
        ForResult.pickLogo(edit, edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
        assertEquals("Зургийг уншиж чадсангүй", ShadowToast.getTextOfLatestToast());
        // After both rejected pictures the logo preview is still hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void editsCompanyWithALogoFromTheCamera() {
        Corprate corprate = Companies.open(Session.logIn("bat"), "Хаан Өргөө ХХК");
        EditCorprate edit = edit(corprate, "Орхон", "Баян-Өндөр", "1-р баг");
        type(edit, R.id.corprate_email, "info@khaan-urguu.mn");
        type(edit, R.id.corprate_phone_number, "70111199");
        pick(edit, R.id.corprate_type, "SME");
        pick(edit, R.id.khoroo, "2-р баг");
        edit.findViewById(R.id.logo_btn).performClick();
        // Item 1 of the chooser is the camera entry, as the action of the started intent, checked
        // next, confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Takes the camera's start off the application's queue, so the later lookup for the IPTV
        // screen reads that screen and not the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the camera
        // The camera answers with a 40x30 bitmap under the "data" extra, the form in which a
        // capture intent returns its thumbnail.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.logo).getVisibility());
        edit.findViewById(R.id.save).performClick();

        Corprate reopened = Host.next();
        assertEquals("Амжилттай засварлалаа", ShadowToast.getTextOfLatestToast());
        View details = Companies.details(reopened);
        assertEquals("Хаан Өргөө ХХК", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("info@khaan-urguu.mn", ((TextView) details.findViewById(R.id.email)).getText().toString());
        assertEquals("Баян-Өндөр", ((TextView) details.findViewById(R.id.duureg)).getText().toString());
        // the reopened screen carries the edits: the IPTV address and the next edit form
        details.findViewById(R.id.createIptv).performClick();
        assertEquals("Баян-Өндөр, 2-р баг, Бага тойруу 32",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("address"));
        // The khoroo expected now is the one picked before saving, not the company's original one.
        EditCorprate again = edit(reopened, "Орхон", "Баян-Өндөр", "2-р баг");
        assertEquals("70111199", text(again, R.id.corprate_phone_number));
        assertEquals("SME", selected(again, R.id.corprate_type));
        // the photo, kept by the server as the logo (40x30, where the placeholder is square)
        ImageView logo = details.findViewById(R.id.logo);
        // The logo is awaited because the image reaches the details view after the text fields.
        Host.await(() -> Companies.showsLogo(logo));
    }
}

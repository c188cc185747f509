/*
 * Checks the IPTV order form reached from a company's details. One test sends a full order with a
 * fingerprint, two signatures and a gallery photo, and sees the form finish. The other walks the
 * chain of send checks and then the storage-permission request. ForResult supplies the fingerprint
 * and signature results. Gallery results are built from MediaStore rows and delivered through
 * Robolectric's pending-result queue.
 */
package com.lorlezo.pipelin.Activity;

import static com.lorlezo.pipelin.Forms.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.ForResult;
import com.lorlezo.pipelin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CreateIptvTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    // The company's IPTV item opens the order form for that company.
    private static CreateIptv open(String company) {
        // The company's details view is found by name; its IPTV button starts CreateIptv, which
        // Host.next returns.
        Companies.details(company).findViewById(R.id.createIptv).performClick();
        return Host.next();
    }

    /**
     * Returns the text of the toast this tap produced, or null when it produced none, because
     * older toasts are reset first.
     */
    private static String send(Activity form) {
        ShadowToast.reset();
        form.findViewById(R.id.send_Button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ordersIptvForCompany() {
        CreateIptv form = open("Хүннү Моторс ХХК");
        // The registration number is prefilled from the chosen company.
        assertEquals("5012192", ((EditText) form.findViewById(R.id.corpRegist)).getText().toString());
        form.findViewById(R.id.buttonScanNew).performClick();
        ForResult.scan(form);
        assertNotNull(((ImageView) form.findViewById(R.id.ivFingerDisplay)).getDrawable());
        form.findViewById(R.id.signUser).performClick();
        ForResult.sign(form);
        form.findViewById(R.id.signEmployee).performClick();
        ForResult.sign(form);
        // The employee signature image becomes visible once its pad returns.
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageSignEmployee).getVisibility());

        // The certificate photo comes from the gallery, another app. A photo whose file cannot
        // be read (deleted since the gallery listed it) shows no preview.
        form.findViewById(R.id.gallery).performClick();
        // A MediaStore row inserted with no values has no readable image behind it, so the form
        // gets a Uri it cannot decode and keeps the preview hidden.
        Uri gone = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals(View.GONE, form.findViewById(R.id.imageGallery).getVisibility());
        form.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // insertImage stores the 400x300 bitmap and returns its content Uri as a string, which the
        // form can read and preview.
        String uri = MediaStore.Images.Media.insertImage(form.getContentResolver(), photo, "certificate", null);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageGallery).getVisibility());

        type(form, R.id.register1_te, "УБ99112233");
        type(form, R.id.email_te, "bold@mail.mn");
        type(form, R.id.phone1_te, "99887766");
        type(form, R.id.phone2_te, "88112233");
        type(form, R.id.connectName1, "Болд");
        type(form, R.id.connectName2, "Номин");
        type(form, R.id.position1, "Захирал");
        type(form, R.id.position2, "Нягтлан");
        ((Spinner) form.findViewById(R.id.numberPackage)).setSelection(8);
        form.findViewById(R.id.send_Button).performClick();
        // Sending is asynchronous: the form finishes once the order is accepted, and the toast
        // carries the order number.
        Host.await(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("IPTV захиалга №\\d+ бүртгэгдлээ"));
    }

    @Test
    public void checksStopIncompleteOrderAndSendAsksStoragePermission() {
        CreateIptv form = open("Од Сүлжээ ХХК");
        // Checks run in order: fingerprint, register, both phones, both names, both positions,
        // then package. Filling only the first field of a pair keeps the same toast.
        assertEquals("Та хурууны хээгээ оруулна уу ", send(form));
        // A different scan button from the first test's also satisfies the fingerprint check.
        form.findViewById(R.id.buttonScan1).performClick();
        ForResult.scan(form);
        assertEquals("Та регистрийн дугаараа оруулна уу ", send(form));
        type(form, R.id.register1_te, "ЧД92050511");
        assertEquals("Та холбоо барих дугаараа оруулна уу ", send(form));
        type(form, R.id.phone1_te, "95051122");
        assertEquals("Та холбоо барих дугаараа оруулна уу ", send(form));
        type(form, R.id.phone2_te, "95051123");
        assertEquals("Та холбоо барих хэрэглэгчийн нэрийг оруулна уу ", send(form));
        type(form, R.id.connectName1, "Эрдэнэ");
        assertEquals("Та холбоо барих хэрэглэгчийн нэрийг оруулна уу ", send(form));
        type(form, R.id.connectName2, "Саруул");
        assertEquals("Та албан тушаалыг оруулна уу ", send(form));
        type(form, R.id.position1, "Менежер");
        assertEquals("Та албан тушаалыг оруулна уу ", send(form));
        type(form, R.id.position2, "Инженер");
        // With everything else filled, position 0 of the package spinner still fails the package
        // check.
        assertEquals("Та багцаа сонгоно уу ", send(form));

        // Without the storage permission a complete order asks for it instead of sending.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((Spinner) form.findViewById(R.id.numberPackage)).setSelection(1);
        // A null toast means nothing was shown, because the tap asked for the permission instead.
        assertEquals(null, send(form));
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(CreateIptv.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Passing once more through Host.await gives any queued work a turn before the test
        // confirms the form is still open.
        Host.await(() -> true);
        assertFalse(form.isFinishing());
    }
}

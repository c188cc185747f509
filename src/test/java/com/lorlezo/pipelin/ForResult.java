package com.lorlezo.pipelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

import host.Host;

// Runs the screen that caller started for a result (a scanner, a signing pad), lets the user act
// on it, and hands its result back to caller, as the system does when that screen finishes; and
// answers a company form's gallery pick, another app's, with a picture.
public final class ForResult {
    private ForResult() {
    }

    public static void run(Activity caller, Consumer<Activity> user) {
        ShadowActivity.IntentForResult started = Host.await(() -> shadowOf(caller).getNextStartedActivityForResult());
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        user.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Host.await(() -> true);
    }

    // A signing pad (Signature, Signature1, Signature2): draws a stroke with the finger and saves.
    public static void sign(Activity caller) {
        run(caller, pad -> {
            View view = pad.findViewById(R.id.signaturePad);
            long t = SystemClock.uptimeMillis();
            float[][] stroke = {{20, 40}, {60, 20}, {100, 60}, {140, 30}};
            for (int i = 0; i < stroke.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, stroke[i][0], stroke[i][1], 0));
            }
            pad.findViewById(R.id.save).performClick();
        });
    }

    // The logo button's gallery choice (AddCorprate, EditCorprate); the gallery hands back the picture.
    public static void pickLogo(Activity form, Uri picture) {
        form.findViewById(R.id.logo_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
    }

    // A gallery picture without a file path, as a cloud or document provider's.
    public static Uri pictureWithoutPath(Activity form) {
        Uri picture = Uri.parse(MediaStore.Images.Media.insertImage(form.getContentResolver(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "logo", null));
        ContentValues noPath = new ContentValues();
        noPath.putNull(MediaStore.MediaColumns.DATA);
        form.getContentResolver().update(picture, noPath, null, null);
        return picture;
    }

    // A scanner (ScanActivity, FP.FtrScanDemoUsbHostActivity): it reads the reader and returns by itself.
    public static void scan(Activity caller) {
        run(caller, scanner -> {
        });
    }
}

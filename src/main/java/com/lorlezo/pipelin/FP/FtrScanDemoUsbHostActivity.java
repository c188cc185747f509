package com.lorlezo.pipelin.FP;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Activity.ScanActivity;

import usbreader.FingerprintReader;

/**
 * Takes one fingerprint from the USB reader and returns at once: RESULT_OK with the print as a
 * Bitmap in the "bitmap" extra, or, when the reader fails, a toast with its message and
 * RESULT_CANCELED.
 */
public class FtrScanDemoUsbHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FingerprintReader reader = new FingerprintReader();
        // The Bitmap travels inside the result Intent, so a frame must stay well under the 1 MB
        // that one Binder transaction can carry (the reader's 256 x 360 grey frame does).
        Bitmap bitmap = ScanActivity.capture(reader);
        if (bitmap != null) {
            setResult(RESULT_OK, new Intent().putExtra("bitmap", bitmap));
        } else {
            Toast.makeText(getApplicationContext(), reader.getErrorMessage(), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

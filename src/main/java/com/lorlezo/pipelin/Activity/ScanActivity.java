package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

import usbreader.FingerprintReader;

/**
 * Takes one fingerprint from the USB reader and returns at once, always with RESULT_OK: int
 * "status" 0 and the print as PNG bytes in "img", or another status and the reader's
 * "errorMessage".
 */
public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FingerprintReader reader = new FingerprintReader();
        Bitmap bitmap = capture(reader);
        Intent result = new Intent();
        if (bitmap != null) {
            // The callers decode "img" with BitmapFactory, so it is an encoded image, not the raw
            // frame.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            result.putExtra("status", 0).putExtra("img", stream.toByteArray());
        } else {
            result.putExtra("status", 1).putExtra("errorMessage", reader.getErrorMessage());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Opens the reader, takes one grey frame and closes it again. Returns null when the reader
     * failed; its getErrorMessage() then says why.
     */
    public static Bitmap capture(FingerprintReader reader) {
        if (!reader.open()) {
            return null;
        }
        int width = reader.getImageWidth();
        int height = reader.getImageHeight();
        byte[] frame = new byte[width * height];
        Bitmap bitmap = null;
        if (reader.getFrame(frame)) {
            int[] pixels = new int[frame.length];
            for (int i = 0; i < frame.length; i++) {
                int grey = frame[i] & 0xFF;
                pixels[i] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        reader.close();
        return bitmap;
    }
}

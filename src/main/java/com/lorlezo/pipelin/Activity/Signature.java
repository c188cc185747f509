package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Utils.SignatureView;

import java.io.ByteArrayOutputStream;

/**
 * Signing pad started for a result. Save returns RESULT_OK with the drawing as PNG bytes in the
 * "image" extra; back returns RESULT_CANCELED. The caller's request code says whose signature it
 * is.
 */
public class Signature extends AppCompatActivity {

    private SignatureView signaturePad;
    private Button clear, save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        signaturePad = findViewById(R.id.signaturePad);
        clear = findViewById(R.id.clear);
        save = findViewById(R.id.save);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PNG, because AktSignature embeds the bytes as a data:image/png URI. A blank pad
                // is saved too.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                signaturePad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
                setResult(RESULT_OK, new Intent().putExtra("image", stream.toByteArray()));
                finish();
            }
        });
    }
}

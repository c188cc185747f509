/*
 * Shows a full-screen splash with no title bar and warns if there is no network. After a 2000 ms
 * pause on a background thread it opens LoginScreen and finishes itself, so back does not return
 * to the splash.
 */
package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

public class MainActivity extends AppCompatActivity {

    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which is why the window is
        // set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        if (!LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(LorlezoApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // The sleep runs off the main thread so the splash layout stays drawn during the wait. An
        // interrupt skips the navigation, and the splash then stays open.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    Intent intent = new Intent(getApplicationContext(),
                            LoginScreen.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashThread.start();

    }
}

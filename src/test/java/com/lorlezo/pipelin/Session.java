package com.lorlezo.pipelin;

import android.app.Activity;
import android.widget.EditText;

import com.lorlezo.pipelin.Activity.LoginScreen;

import org.robolectric.Robolectric;

import host.Host;

// Logs a user of stubs/server/data.txt in through LoginScreen and gives the screen it opens:
// bat (ordinary: Dashboard), saraa (Skymedia: Dashboard's side menu), temuulen (Brochure).
public final class Session {
    private Session() {
    }

    public static <T extends Activity> T logIn(String username) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(username + "123");
        login.findViewById(R.id.login_btn).performClick();
        return Host.next();
    }
}

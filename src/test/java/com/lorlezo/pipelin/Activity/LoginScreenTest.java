/*
 * Robolectric tests of the login screen. A good login opens the dashboard and stores only the user
 * ID. Blank or wrong credentials leave the user on the login screen with a toast. A brochure
 * user's device position is written to the backend users row, also when the location permission is
 * first denied and then granted. The logIn helper types both fields and taps the button, and the
 * backend checks read the user's row through BackendServer.value by table, key column, key and
 * field.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Types both fields, including empty strings, so each attempt overwrites what the previous one
     * left.
     */
    private static void logIn(LoginScreen login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void logInOpensDashboardAndStoresProfile() {
        Dashboard dashboard = Session.logIn("bat");
        // the first tab's list arrives, so no reply of this test is left to reach the next one
        Host.await(() -> ((ListView) dashboard.findViewById(R.id.listview)).getCount() > 0);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // The stored ID "7" is the one user "bat" has in the backend data.
        assertEquals("7", prefs.getString("userID", null));
        // the remember-me box was left unchecked: neither the user name nor the password is kept
        assertFalse(prefs.contains("Username"));
        assertFalse(prefs.contains("Password"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnLogin() {
        // Built directly instead of through Session, so the test keeps hold of the login screen
        // itself.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The first three checks give their toast at once, with no server reply; only the wrong
        // password, which the server judges, needs the wait below.
        logIn(login, "", "");
        assertEquals("Нэвтрэх нэр болон нууц үгээ оруулна уу.", ShadowToast.getTextOfLatestToast());
        logIn(login, "bat", "");
        assertEquals("Нууц үг хоосон байна", ShadowToast.getTextOfLatestToast());
        logIn(login, "", "bat123");
        assertEquals("Нэвтрэх нэр хоосон байна", ShadowToast.getTextOfLatestToast());
        logIn(login, "bat", "wrong");
        Host.await(() -> "Нэвтрэх нэр эсвэл нууц үг буруу байна".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void brochureUserOpensBrochureAndReportsPosition() {
        // Sets the position the app will read, before the brochure user logs in and the position
        // is reported.
        Host.setLocation(47.95, 106.85);
        assertTrue(Session.logIn("temuulen") instanceof Brochure);
        // The longitude is awaited as the sign that the report arrived, and the latitude is then
        // read at once, expecting both to be written together.
        Host.await(() -> "106.85".equals(BackendServer.value("users", "id", "9", "lng")));
        assertEquals("47.95", BackendServer.value("users", "id", "9", "lat"));
    }

    // On a first start the location permission is asked; once the user grants it, the position is reported.
    @Test
    public void positionReportedAfterPermissionGranted() {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Denying first makes the screen ask for the permission when it starts, instead of finding
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Host.setLocation(47.91, 106.88);
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The request's code and permissions are reused, so the callback below matches what the
        // screen asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Both results are granted, one for each of the two permissions requested.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the work the callback posted to the main thread before the login starts.
        shadowOf(Looper.getMainLooper()).idle();
        logIn(login, "temuulen", "temuulen123");
        Host.await(() -> "106.88".equals(BackendServer.value("users", "id", "9", "lng")));
        assertEquals("47.91", BackendServer.value("users", "id", "9", "lat"));
    }
}

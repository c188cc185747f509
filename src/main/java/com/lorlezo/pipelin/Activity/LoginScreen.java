/*
 * Signs a user in and records where the device is. On creation it builds a device description,
 * adds clear-on-tap handling to both text fields, and starts a location lookup that fills lat and
 * lng from the cached fix or from one fresh high-accuracy update. The login button checks the
 * network and both fields, then getLogin calls SkyRequest.getLogin. On a non-null user, saveUser
 * writes the profile to the loginPrefs preferences and setLocation sends the current lat and lng
 * with the user code. The activity then opens Brochure or Dashboard and finishes; a permission
 * grant in onRequestPermissionsResult restarts the location lookup.
 */
package com.lorlezo.pipelin.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorlezo.pipelin.List.LoginList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

public class LoginScreen extends AppCompatActivity {

    private EditText username, password;
    private CheckBox rememberMe;
    private Button loginBtn;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Both start at 0.0 and are overwritten only by the two location callbacks. setLocation sends
     * whatever they hold when login succeeds, so a login before any fix has arrived reports 0.0
     * and 0.0.
     */
    private double lat = 0.0, lng = 0.0;
    private View progressBar;
    /**
     * Built once in onCreate and passed unchanged to every login request.
     */
    private String deviceName;
    private FusedLocationProviderClient fusedLocationClient;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Joins manufacturer, model and release with single spaces; for example the values A, B
        // and 13 give "A B 13".
        deviceName = Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        System.out.println("devicename = " + deviceName);

        progressBar = findViewById(R.id.progressBar);
        loginBtn = findViewById(R.id.login_btn);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        rememberMe = findViewById(R.id.rememberMe);

        // This only warns and the screen still loads; the login click repeats the same check
        // before any request is sent. LorlezoApplication.isEn picks the English or the local
        // string.
        if (!LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(LorlezoApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // The lookup is asynchronous, so lat and lng may still be 0.0 when the user taps login.
        getLastLocation();


        // Same "loginPrefs" file that MainActivity opens; saveUser writes every profile value
        // through this editor.
        SharedPreferences prefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = prefs.edit();

        username.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // drawable on the right end of the field.
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lifted within the right drawable's width of the view's right edge
                    // counts as a tap on the clear icon. Returning true consumes that touch, and
                    // every other touch returns false so normal text editing goes on.
                    if (motionEvent.getRawX() >= (username.getRight() - username.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        username.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        // Same clear-on-tap handling as the username field, applied to the password field.
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (password.getRight() - password.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        password.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
                    // The checks run in order: both empty, then password empty, then username
                    // empty. Exactly one toast is shown, and the request is sent only when both
                    // fields hold text.
                    if (username.getText().toString().equals("") && password.getText().toString().equals("")) {
                        Toast.makeText(LoginScreen.this, "Нэвтрэх нэр болон нууц үгээ оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (password.getText().toString().equals("")) {
                        Toast.makeText(LoginScreen.this, "Нууц үг хоосон байна", Toast.LENGTH_SHORT).show();
                    } else if (username.getText().toString().equals("")) {
                        Toast.makeText(LoginScreen.this, "Нэвтрэх нэр хоосон байна", Toast.LENGTH_SHORT).show();
                    } else {
                        if (username.getText().toString().length() > 0 && password.getText().toString().length() > 0) {
                            getLogin(username.getText().toString(), password.getText().toString(), deviceName);
                        }
                    }
                } else {
                    // With no network no request is sent, and the same localized message as at
                    // startup is shown.
                    Toast.makeText(getApplicationContext(), getResources().getString(LorlezoApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Branches three ways. Without both location permissions it asks for them, and the answer
     * comes back through onRequestPermissionsResult. With permissions but no provider turned on it
     * shows a toast and opens the system location settings. Otherwise it asks the fused client for
     * its cached fix.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // check if location is enabled
            if (isLocationEnabled()) {

                // getting last
                // location from
                // FusedLocationClient
                // object
                fusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                // A null result means the client has no cached fix, so a single
                                // fresh update is requested instead.
                                Location location = task.getResult();
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    lat = location.getLatitude();
                                    lng = location.getLongitude();

                                    System.out.println("lat ===" + lat);
                                    System.out.println("lng ===" + lng);
                                }
                            }
                        }
                );
            } else {
                Toast.makeText(getApplicationContext(), "Please turn on your location...", Toast.LENGTH_LONG).show();
                // Opens the system screen where the user can turn on GPS or network location.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // if permissions aren't available,
            // request for permissions
            requestPermissions();
        }

    }

    /**
     * Shows the progress bar, then hands the credentials and device name to SkyRequest.getLogin;
     * both callbacks hide the bar again. A null user on success leaves the screen as it is, with
     * no message.
     */
    public void getLogin(String username, String password, String deviceName) {

        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getLogin(new SkyRequest.SkyRequestEvent<LoginList>() {
            @Override
            public void onSuccess(LoginList user) {
                progressBar.setVisibility(View.GONE);
                if (user != null) {
                    // The typed username and password are passed first, then the profile fields
                    // from the response; the user's code is stored as userID.
                    saveUser(username, password, user.getLastname(), user.getFirstname(), user.getBranchName(), user.getCode(), user.getImage(), user.getMobile(), user.getRegister(), user.getIsSkymedia(), user.getEmail(), user.getIsBrochure());
                    // Sends the lat and lng held at this moment; the request is started before the
                    // activity finishes.
                    setLocation(user.getCode());

                    // Only the pair isBrochure "1" and isSkymedia "0" opens Brochure. Every other
                    // pair, for example "1" with "1" or "0" with "0", opens Dashboard.
                    if (user.getIsBrochure().equals("1") && user.getIsSkymedia().equals("0")) {
                        startActivity(new Intent(getApplicationContext(), Brochure.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), Dashboard.class));
                    }
                    // Finishing removes the login screen, so back from the next screen does not
                    // return here.
                    finish();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                // Shows the error's own message text rather than a fixed string.
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

        }, LoginScreen.this,
                username, password, deviceName
        );
    }

    /**
     * Both branches write the same profile fields and call commit(), which writes synchronously.
     * Only the remember-me box decides between the two: with it checked, saveLogin is true and the
     * username and password are kept; without it, saveLogin is false and those two keys are
     * removed.
     */
    public void saveUser(String name, String password, String lastName, String firstName, String branchName, String userID, String imageUrl, String mobile, String register, String isSkymedia, String mail, String isBrochure) {
        if (rememberMe.isChecked()) {
            loginPrefsEditor.putBoolean("saveLogin", true);
            loginPrefsEditor.putString("Username", name);
            loginPrefsEditor.putString("Password", password);
            loginPrefsEditor.putString("lastName", lastName);
            loginPrefsEditor.putString("firstName", firstName);
            loginPrefsEditor.putString("branchName", branchName);
            loginPrefsEditor.putString("userID", userID);
            loginPrefsEditor.putString("imageUrl", imageUrl);
            loginPrefsEditor.putString("mobile", mobile);
            loginPrefsEditor.putString("register", register);
            loginPrefsEditor.putString("isSkymedia", isSkymedia);
            loginPrefsEditor.putString("isBrochure", isBrochure);
            loginPrefsEditor.putString("email", mail);
            loginPrefsEditor.commit();
        } else {
            loginPrefsEditor.putBoolean("saveLogin", false);
            loginPrefsEditor.remove("Username");
            loginPrefsEditor.remove("Password");
            loginPrefsEditor.putString("lastName", lastName);
            loginPrefsEditor.putString("firstName", firstName);
            loginPrefsEditor.putString("branchName", branchName);
            loginPrefsEditor.putString("userID", userID);
            loginPrefsEditor.putString("imageUrl", imageUrl);
            loginPrefsEditor.putString("mobile", mobile);
            loginPrefsEditor.putString("register", register);
            loginPrefsEditor.putString("isSkymedia", isSkymedia);
            loginPrefsEditor.putString("isBrochure", isBrochure);
            loginPrefsEditor.putString("email", mail);
            loginPrefsEditor.commit();

        }
    }

    // method to check for permissions
    private boolean checkPermissions() {
        // Both coarse and fine location must be granted; holding only one counts as missing and
        // leads getLastLocation to request both again.
        return ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for exactly one high-accuracy update, since setNumUpdates(1) is set. The update is
     * delivered to mLocationCallback on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // setting LocationRequest on FusedLocationClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        System.out.println("iishee orj baina end neg duudchhuu");
    }

    /**
     * Receives the single fix requested in requestNewLocationData and overwrites lat and lng with
     * its coordinates.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            lat = mLastLocation.getLatitude();
            lng = mLastLocation.getLongitude();
            System.out.println("lat ===haha" + lat);
            System.out.println("lng ===haha" + lng);
        }
    };

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on is enough to count as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // method to request for permissions
    private void requestPermissions() {
        // 44 is the request code that onRequestPermissionsResult matches against.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 44);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only when request 44 returns and the first entry, coarse location, was granted.
        // Any other result leaves lat and lng as they are.
        if (requestCode == 44 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        }
    }

    /**
     * Sends the user code, with lat and lng turned into text by String.valueOf; for example 47.9
     * becomes "47.9". Both callbacks only hide the progress bar, and no message is shown on error.
     */
    public void setLocation(String userID) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.setLocation(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
            }

        }, getApplicationContext(),
                userID, String.valueOf(lat), String.valueOf(lng));
    }

}

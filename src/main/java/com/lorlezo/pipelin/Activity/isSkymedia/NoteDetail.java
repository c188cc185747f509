/*
 * Shows one saved work note. onCreate copies the note's fields from the launching Intent's extras
 * into string fields, writes them into text views, sizes the map container and asks for the map
 * asynchronously. When onMapReady runs, it either requests location permissions or turns on the
 * my-location layer, then parses the stored lat and lng strings and centres the camera on that
 * point at zoom 14. The edit button forwards every field to EditNote under the same extra keys it
 * was read from, and the back button opens Note and closes this screen. Permission results are
 * read but change nothing.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

public class NoteDetail extends AppCompatActivity implements OnMapReadyCallback {

    private String mDate, mStaff;

    private String mDuureg, mKhoroo, mBair, mNote, mLat, mLng, mKhorooId, mDuuregId, mBairId, mId;

    private ImageView backBtn, editBtn;

    private TextView date, staff, address, note, lat, lng;

    private LinearLayout.LayoutParams imgParams;
    private SupportMapFragment mapFragment;
    private FrameLayout mapContainer;

    private GoogleMap googleMap;

    private Marker marker;

    private Location location;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Returns the largest power of two not above the floor of ratio, or 1 when that floor is 0:
     * 5.7 floors to 5 (binary 101) and gives 4, while 0.5 floors to 0 and gives 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen width by a fixed 1000 pixels, built from the application context so it needs
        // none of the activity's views and can run before super.onCreate; it is applied to the map
        // container below.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getApplicationContext()), 1000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady reads mLat and mLng, which this method fills from the extras below.
        mapFragment.getMapAsync(NoteDetail.this);

        mapContainer = findViewById(R.id.map_include);
        mapContainer.setLayoutParams(imgParams);

        // Without extras every field stays null: the text views show empty text, the address reads
        // "null/ null/ null", and parsing the null latitude in onMapReady throws.
        if(getIntent().getExtras() != null) {
            mDate = getIntent().getExtras().getString("regDate");
            mStaff = getIntent().getExtras().getString("regUserInfo");

            mDuureg = getIntent().getExtras().getString("districtName");
            mKhoroo = getIntent().getExtras().getString("khorooName");

            mBair = getIntent().getExtras().getString("buildingName");

            mNote = getIntent().getExtras().getString("workNote");
            mLat = getIntent().getExtras().getString("lat");
            mLng = getIntent().getExtras().getString("lng");

            mKhorooId = getIntent().getExtras().getString("khorooId");
            mDuuregId = getIntent().getExtras().getString("districtId");

            mBairId = getIntent().getExtras().getString("buildingId");

            mId = getIntent().getExtras().getString("id");
        }

        date = findViewById(R.id.date);
        staff = findViewById(R.id.staff);
        address = findViewById(R.id.address);
        note = findViewById(R.id.note);
        lat = findViewById(R.id.lat);
        lng = findViewById(R.id.lng);
        backBtn = findViewById(R.id.backBtn);
        editBtn = findViewById(R.id.editBtn);

        date.setText(mDate);
        staff.setText(mStaff);
        // District, khoroo and building names joined with "/ ", for example "A/ B/ C".
        address.setText(mDuureg + "/ " + mKhoroo + "/ " + mBair);
        note.setText(mNote);
        lat.setText(mLat);
        lng.setText(mLng);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Note afresh instead of going back to an earlier screen, then finishes so
                // this detail screen does not stay on the stack.
                startActivity(new Intent(getApplicationContext(), Note.class));
                finish();
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same fields under the same keys this activity read, plus
                // FLAG_ACTIVITY_NEW_TASK; this screen is not finished here.
                startActivity(new Intent(getApplicationContext(), EditNote.class)
                        .putExtra("id", mId)
                        .putExtra("regUserInfo", mStaff)

                        .putExtra("districtId", mDuuregId)
                        .putExtra("khorooId", mKhorooId)
                        .putExtra("buildingId", mBairId)

                        .putExtra("workNote", mNote)
                        .putExtra("lat", mLat)
                        .putExtra("lng", mLng)
                        .putExtra("regDate", mDate)

                        .putExtra("districtName", mDuureg)
                        .putExtra("khorooName", mKhoroo)
                        .putExtra("buildingName", mBair)

                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Permissions are requested only when both fine and coarse location are missing; holding
        // either one is enough to reach the else branch.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            boolean coarseLocationMissing = ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED));
            boolean fineLocationMissing = ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED));


            // Inside this branch both checks have already failed, so both flags are true and two
            // separate requests go out, with codes 11 and 12.
            if (coarseLocationMissing)
                ActivityCompat.requestPermissions(NoteDetail.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
            if (fineLocationMissing)
                ActivityCompat.requestPermissions(NoteDetail.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
        } else {
            // getBestProvider with false may name a disabled provider, and getLastKnownLocation
            // returns null when no fix is cached.
            googleMap.setMyLocationEnabled(true);
            Criteria criteria = new Criteria();
            locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            Location lastLocation = locationManager
                    .getLastKnownLocation(locationManager
                            .getBestProvider(criteria, false));

            if (lastLocation != null) {
                // The camera moves to these fixed coordinates, not to lastLocation, and the move
                // after the branch replaces it at once.
                LatLng latLng = new LatLng(47.913357, 106.914378);

                googleMap.setMyLocationEnabled(true);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            }
        }

        // Runs whatever the permission outcome; lat and lng must hold decimal text such as "47.9",
        // since null throws NullPointerException and other text throws NumberFormatException.
        double doubleLat = Double.parseDouble(mLat);
        double doubleLng = Double.parseDouble(mLng);

        LatLng latLng = new LatLng(doubleLat, doubleLng);

        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    /**
     * Codes 11 and 12 are the ones passed with the location requests in onMapReady.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private LocationManager locationManager;
    private static final int REQUEST = 112;

    /**
     * Each case only works out whether the first permission was granted and then drops that value,
     * so a grant made here does not turn on the my-location layer until onMapReady runs again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST: {
                // grantResults is empty when the request was cancelled, hence the length check
                // before reading index 0.
                if (grantResults.length > 0) {
                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }

            case MY_PERMISSION_ACCESS_COARSE_LOCATION: {
                if (grantResults.length > 0) {
                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }

            case MY_PERMISSION_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0) {
                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }

            case 0: {
                if (grantResults.length > 0) {
                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {

                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }

                break;
            }
        }
    }
}

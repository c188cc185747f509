/*
 * Edits an existing note: the note's fields arrive as Intent extras, fill the text boxes and steer
 * three linked spinners, and a map lets the user pick a new point. Loading runs as a chain of
 * asynchronous SkyRequest calls. The district reply fills the district spinner, choosing a
 * district requests its khoroos, and choosing a khoroo requests its buildings, with each reply
 * preselecting the entry whose name equals the matching extra. duuregID and khorooID hold the
 * current choice so that a late khoroo reply can be recognised. Save sends the ids at the current
 * spinner positions with the note text and coordinates, then returns to the note list.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlezo.pipelin.List.isSkymedia.BuildingList;
import com.lorlezo.pipelin.List.isSkymedia.DistrictList;
import com.lorlezo.pipelin.List.isSkymedia.KhorooList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class EditNote extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Request codes passed to requestPermissions in onMapReady; onRequestPermissionsResult
     * switches on them.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Values read from the launching Intent's extras. mLat, mLng and mNote fill the text boxes,
     * the three names preselect spinner items, and mId identifies the note in the save request.
     * Without extras they stay null.
     */
    private String userID, mDate, mStaff, mDuureg, mKhoroo, mBair, mNote, mLat, mLng, mDuuregId, mKhorooId, mBairId, mId;
    private FrameLayout mapContainer;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123, REQUEST = 112;
    /**
     * Each list is replaced by the latest reply and keeps the same order as the adapter of its
     * spinner, so a spinner position indexes straight into it.
     */
    private List<DistrictList> districtLists;
    private List<KhorooList> khorooLists;
    private List<BuildingList> buildingLists;
    private SupportMapFragment mapFragment;
    private Location location;
    private LocationManager locationManager;
    private Spinner duureg, khoroo, bair;
    /**
     * Ids of the district and khoroo currently chosen, set in the selection listeners. getKhoroo
     * compares its districtID against duuregID, and getBuilding is called with both.
     */
    private String khorooID, duuregID;
    private Button save;
    private EditText lngET, latET, note;
    private Marker marker;
    private LinearLayout.LayoutParams imgParams;
    private View progress_bar;
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map container gets the full screen width and a fixed height of 1000 pixels; the
        // params are applied to it below.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getApplicationContext()), 1000);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs once the map is available; it centres the map on mLat/mLng and handles
        // taps.
        mapFragment.getMapAsync(EditNote.this);
        mapContainer = findViewById(R.id.map_include);
        mapContainer.setLayoutParams(imgParams);
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        // Empty string when no user is stored; this value is sent with the save request.
        userID = loginPrefs.getString("userID", "");

        if (getIntent().getExtras() != null) {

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
        System.out.println("ids ===" + mDuureg + "," + mKhoroo + "," + mBair);

        latET = findViewById(R.id.lat);
        lngET = findViewById(R.id.lng);
        note = findViewById(R.id.note);
        duureg = findViewById(R.id.duureg);
        khoroo = findViewById(R.id.khoroo);
        bair = findViewById(R.id.bair);
        progress_bar = findViewById(R.id.progress_bar);
        save = findViewById(R.id.save);

        // Starts the load chain. The text boxes are filled right away, while the spinners wait for
        // replies.
        getDistrict();
        latET.setText(mLat);
        lngET.setText(mLng);
        note.setText(mNote);
        duureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A district can be selected by the user or by setSelection in getDistrict's
                // reply. Either way its id is recorded and that district's khoroos are fetched,
                // which in turn replaces the khoroo list and then the building list.
                int pos = duureg.getSelectedItemPosition();
                duuregID = districtLists.get(duureg.getSelectedItemPosition()).getId();
                getKhoroo(districtLists.get(pos).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos = khoroo.getSelectedItemPosition();
                // khorooLists is replaced on every getKhoroo response for the current district,
                // together with the adapter, so positions stay aligned.
                khorooID = khorooLists.get(pos).getId();
                // Buildings depend on both ids, so duuregID must already have been set by the
                // district listener.
                getBuilding(duuregID, khorooID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the khoroo and building lists are in, or when one came back empty, there
                // is no building to save the note at.
                if (khoroo.getSelectedItem() == null || bair.getSelectedItem() == null) {
                    Toast.makeText(EditNote.this, "Байраа сонгоно уу.", Toast.LENGTH_SHORT).show();
                } else {
                    getSaveEditNote();
                }
            }
        });
    }

    /**
     * The ids come from the lists at the current spinner positions, not from duuregID and
     * khorooID, so the button guard in onCreate must make sure khoroo and building items exist.
     * Only a non-null reply counts as success: it shows a toast, opens the note list afresh and
     * closes this screen. A null reply does nothing.
     */
    public void getSaveEditNote() {
        SkyRequest.getSaveEditNote(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    Toast.makeText(getApplicationContext(), "Амжилттай засварлалаа", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), Note.class));
                    finish();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, EditNote.this, userID, mId, note.getText().toString(), districtLists.get(duureg.getSelectedItemPosition()).getId(), khorooLists.get(khoroo.getSelectedItemPosition()).getId(), buildingLists.get(bair.getSelectedItemPosition()).getId(),
                latET.getText().toString(), lngET.getText().toString());
    }

    /**
     * Shows the progress bar and requests all districts; the reply hides the bar again whether it
     * succeeds or fails.
     */
    public void getDistrict() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getDistrict(new SkyRequest.SkyRequestEvent<List<DistrictList>>() {
            @Override
            public void onSuccess(List<DistrictList> data) {
                progress_bar.setVisibility(View.GONE);
                if (data != null) {
                    List<String> displayValue = new ArrayList<String>();
                    EditNote.this.districtLists = data;
                    displayValue.clear();
                    // Names are copied in list order, so adapter position i shows
                    // districtLists.get(i).
                    for (int index = 0; index < data.size(); ++index)
                        displayValue.add(data.get(index).getName());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, displayValue);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    duureg.setAdapter(arrayAdapter);
                    // Every entry is compared, so if two districts share mDuureg's name the later
                    // one ends up selected. With no match the spinner keeps position 0.
                    if (!mDuureg.equals("")) {
                        int spinnerCount = duureg.getAdapter().getCount();
                        for (int i = 0; i < spinnerCount; i++) {
                            if (districtLists.get(i).getName().equals(mDuureg)) {
                                duureg.setSelection(i);
                            }
                        }
                    }

                } else {
                    Toast.makeText(EditNote.this, "Дүүргийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(EditNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext());
    }

    /**
     * The callback captures districtID. For example, if the user picks district A and then B
     * before A's reply arrives, duuregID is B, so A's reply only hides the progress bar and is
     * ignored.
     */
    public void getKhoroo(String districtID) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhorooSkymedia(new SkyRequest.SkyRequestEvent<List<KhorooList>>() {
            @Override
            public void onSuccess(List<KhorooList> data) {
                progress_bar.setVisibility(View.GONE);
                // A late reply for a district picked before the current one is dropped.
                if (!districtID.equals(duuregID)) {
                    return;
                }
                if (data != null) {
                    List<String> displayValue = new ArrayList<String>();
                    EditNote.this.khorooLists = data;
                    displayValue.clear();
                    for (int index = 0; index < data.size(); ++index)
                        displayValue.add(data.get(index).getName());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, displayValue);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    khoroo.setAdapter(arrayAdapter);
                    // Preselects the khoroo named by the extra; that selection fires the khoroo
                    // listener, which loads the buildings.
                    if (!mKhoroo.equals("")) {
                        int spinnerCount = khoroo.getAdapter().getCount();
                        for (int i = 0; i < spinnerCount; i++) {
                            if (khorooLists.get(i).getName().equals(mKhoroo)) {
                                khoroo.setSelection(i);
                            }
                        }
                    }

                } else {
                    Toast.makeText(EditNote.this, "Хорооны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(EditNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), districtID);
    }

    /**
     * The reply is not checked against the current choice, so the last reply to arrive fills the
     * building spinner and buildingLists.
     */
    public void getBuilding(String districtID, String khorooID) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getBuilding(new SkyRequest.SkyRequestEvent<List<BuildingList>>() {
            @Override
            public void onSuccess(List<BuildingList> data) {
                progress_bar.setVisibility(View.GONE);
                if (data != null) {
                    List<String> displayValue = new ArrayList<String>();
                    EditNote.this.buildingLists = data;
                    displayValue.clear();
                    for (int index = 0; index < data.size(); ++index)
                        displayValue.add(data.get(index).getName());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, displayValue);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    bair.setAdapter(arrayAdapter);
                    // This works the same way as for districts and khoroos: exact name match, so
                    // mBair "12" selects "12" and not a later "112".
                    if (!mBair.equals("")) {
                        int spinnerCount = bair.getAdapter().getCount();
                        for (int i = 0; i < spinnerCount; i++) {
                            if (buildingLists.get(i).getName().equals(mBair)) {
                                bair.setSelection(i);
                            }
                        }
                    }

                } else {
                    Toast.makeText(EditNote.this, "Байрны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(EditNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), districtID, khorooID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The my-location layer is enabled only when fine or coarse location is granted. Otherwise
        // each missing permission is requested on its own with its own code. In both cases the map
        // is still centred and made clickable below.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(EditNote.this, new String[]{Manifest.permission
                        .ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(EditNote.this, new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else {
            googleMap.setMyLocationEnabled(true);
            Criteria criteria = new Criteria();
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false)) != null) {
                LatLng latLng = new LatLng(47.913357, 106.914378);

                googleMap.setMyLocationEnabled(true);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            }
        }
        // mLat and mLng must be decimal strings, because Double.parseDouble throws on null or
        // unparseable text. The camera is centred on the note's saved point at zoom 14.
        double lat = Double.parseDouble(mLat);
        double lng = Double.parseDouble(mLng);

        LatLng latLng = new LatLng(lat, lng);

        googleMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(latLng, 14));

        // A tap replaces the point: clear() removes the previous marker, the coordinates go into
        // the two text boxes that save reads, and a single new marker is drawn. Double.toString
        // writes 47.5 as "47.5".
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                googleMap.clear();
                LatLng newLatLng = new LatLng(latLng.latitude, latLng.longitude);
                Toast.makeText(EditNote.this, "Өргөрөг : " + latLng.latitude + " , Уртраг : " + latLng.longitude, Toast.LENGTH_LONG).show();
                latET.setText(Double.toString(latLng.latitude));
                lngET.setText(Double.toString(latLng.longitude));
                googleMap.addMarker(new MarkerOptions().position(newLatLng));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    int writeExternalStorageResult = grantResults[0];
                }
            case MY_PERMISSION_ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0) {
                    int locationResult = grantResults[0];
                }

            case MY_PERMISSION_ACCESS_FINE_LOCATION:
                if (grantResults.length > 0) {
                    int locationResult = grantResults[0];
                }

            case REQUEST:
                if (grantResults.length > 0) {
                    int writeExternalStorageResult = grantResults[0];
                }

            case 0:
                if (grantResults.length > 0) {
                    int locationResult = grantResults[0];
                }
        }
    }
}

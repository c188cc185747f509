/*
 * Lets a user record a note against a building, which is picked through three linked spinners,
 * together with map coordinates. onCreate starts the map and fetches districts. Choosing a
 * district stores its id and fetches its khoroos. Choosing a khoroo fetches that district's and
 * khoroo's buildings. Each spinner position indexes the list whose names filled its adapter. A map
 * tap writes latitude and longitude into two text fields, and save sends the ids and that text
 * through SkyRequest before returning to Note.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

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

/**
 * onCreate passes this activity to getMapAsync, so onMapReady runs once the fragment's map exists.
 */
public class CreateNote extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * latET and lngET are filled only by map taps, and their raw text is sent on save, so both are
     * empty strings if the map was never tapped.
     */
    private EditText note,  latET, lngET;
    private Location location;
    private ImageView backBtn;
    private SharedPreferences.Editor loginPrefsEditor;
    private SupportMapFragment mapFragment;
    private FrameLayout mapContainer;
    private LinearLayout.LayoutParams imgParams;
    private LocationManager locationManager;
    private Marker marker;
    private GoogleMap googleMap;
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int REQUEST = 112;
    private String userID;
    private Spinner duureg, khoroo, bair;
    private Button save;
    /**
     * Each of these three lists holds the last non-null reply for its level. A spinner's position
     * is used directly as an index into the matching list, which stays aligned because the adapter
     * was built from that same list in the same order.
     */
    private List<DistrictList> districtLists;
    private List<KhorooList> khorooLists;
    private List<BuildingList> buildingLists;
    private View progress_bar;
    /**
     * duuregID is set on every district selection, and getKhoroo compares it to the district a
     * reply was requested for.
     */
    private String duuregID, khorooID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinearLayout.LayoutParams takes pixels, so the map area is the full screen width and
        // 1000 px tall.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getApplicationContext()), 1000);

        setContentView(R.layout.activity_create_note);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so no map calls are made in onCreate.
        mapFragment.getMapAsync(this);

        mapContainer = findViewById(R.id.map_include);
        mapContainer.setLayoutParams(imgParams);

        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // An empty string is sent as the user id if the login preferences hold none.
        userID = loginPreferences.getString("userID", "");
        latET = findViewById(R.id.lat);
        lngET = findViewById(R.id.lng);
        note = findViewById(R.id.note);
        duureg = findViewById(R.id.duureg);
        khoroo = findViewById(R.id.khoroo);
        bair = findViewById(R.id.bair);
        progress_bar = findViewById(R.id.progress_bar);
        save = findViewById(R.id.save);

        backBtn = findViewById(R.id.backBtn);

        // Setting an adapter makes a spinner report its first item as selected, so a district
        // reply starts the khoroo fetch and then the building fetch without any tap.
        getDistrict();

        duureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                int pos = duureg.getSelectedItemPosition();
                // duuregID must be set before getKhoroo runs so a late reply can be told apart.
                // For example, if A is picked and then B, A's reply finds "A" not equal to "B" and
                // is dropped.
                duuregID = districtLists.get(duureg.getSelectedItemPosition()).getId();
                getKhoroo(districtLists.get(pos).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                int pos = khoroo.getSelectedItemPosition();
                khorooID = khorooLists.get(pos).getId();

                // Buildings are requested by district and khoroo together, so the stored duuregID
                // goes along with the new khoroo id.
                getBuilding(duuregID, khorooID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the khoroo and building lists are in, or when one came back empty, there
                // is no building to save the note at.
                if (khoroo.getSelectedItem() == null || bair.getSelectedItem() == null) {
                    Toast.makeText(CreateNote.this, "Байраа сонгоно уу.", Toast.LENGTH_SHORT).show();
                } else {
                    getSaveCreateNote();
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Note.class));
                finish();
            }
        });
    }


    /*
        Шинэ тэмдэглэгээ бүртгэх
     */
    public void getSaveCreateNote() {
        // The ids are read at the spinners' current positions when save is pressed. If the reply's
        // message is null, nothing happens and the user stays on this screen.
        SkyRequest.getSaveCreateNote(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String message) {
                if (message != null) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), Note.class));
                    finish();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the user stays on the form with all selections kept, so save can be
                // pressed again.
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, userID, note.getText().toString(), districtLists.get(duureg.getSelectedItemPosition()).getId(), khorooLists.get(khoroo.getSelectedItemPosition()).getId(), buildingLists.get(bair.getSelectedItemPosition()).getId(), latET.getText().toString(), lngET.getText().toString());
    }

    /*
    Дүүргийн мэдээлэл авах
    */
    public void getDistrict() {
        // Each of the three fetches shows the shared progress view and hides it in both callbacks.
        // Overlapping fetches can therefore hide it while another one is still running.
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getDistrict(new SkyRequest.SkyRequestEvent<List<DistrictList>>() {
            @Override
            public void onSuccess(List<DistrictList> districtList) {
                progress_bar.setVisibility(View.GONE);
                if (districtList != null) {
                    List<String> districtNames = new ArrayList<String>();
                    // The list and adapter are replaced only on a non-null reply. A null reply
                    // shows a toast and leaves the previous spinner contents in place.
                    districtLists = districtList;
                    districtNames.clear();
                    for (int i = 0; i < districtList.size(); i++) {
                        districtNames.add(districtList.get(i).getName());
                    }

                    // Names are added in list order, so spinner position i shows
                    // districtList.get(i).
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, districtNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    duureg.setAdapter(adapter);
                } else
                    Toast.makeText(CreateNote.this, "Дүүргийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext());
    }

    /*
    Хороо авах
    */
    public void getKhoroo(String districtID) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhorooSkymedia(new SkyRequest.SkyRequestEvent<List<KhorooList>>() {
            @Override
            public void onSuccess(List<KhorooList> khorooList) {
                // The progress view is hidden even when the reply is then discarded as stale.
                progress_bar.setVisibility(View.GONE);
                // A late reply for a district picked before the current one is dropped.
                if (!districtID.equals(duuregID)) {
                    return;
                }
                if (khorooList != null) {
                    List<String> khorooNames = new ArrayList<String>();
                    khorooLists = khorooList;
                    khorooNames.clear();
                    for (int i = 0; i < khorooList.size(); i++) {
                        khorooNames.add(khorooList.get(i).getName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, khorooNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter resets the khoroo spinner to its first item, which fires the
                    // listener and fetches that khoroo's buildings.
                    khoroo.setAdapter(adapter);
                } else
                    Toast.makeText(CreateNote.this, "Хорооны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), districtID);
    }

    /*
    Байр авах
    */
    public void getBuilding(String districtID, String khorooID) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getBuilding(new SkyRequest.SkyRequestEvent<List<BuildingList>>() {
            @Override
            public void onSuccess(List<BuildingList> buildingList) {
                progress_bar.setVisibility(View.GONE);
                if (buildingList != null) {
                    List<String> buildingNames = new ArrayList<String>();
                    // A later building reply replaces both buildingLists and the bair adapter, so
                    // the save-time index always refers to the shown list.
                    buildingLists = buildingList;
                    buildingNames.clear();
                    for (int i = 0; i < buildingList.size(); i++) {
                        buildingNames.add(buildingList.get(i).getName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, buildingNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    bair.setAdapter(adapter);
                } else
                    Toast.makeText(CreateNote.this, "Байрны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateNote.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), districtID, khorooID);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map is kept in a field as well as being used through the final parameter inside the
        // click listener.
        this.googleMap = googleMap;
        Criteria criteria;
        LatLng latLng;

        // -----------------Permission-н хэсэг-----------------

        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else {
            // At least one location permission is held here, which the my-location layer needs.
            googleMap.setMyLocationEnabled(true);

            criteria = new Criteria();
            String provider;
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly set to false, getBestProvider may name a provider that is currently
            // switched off.
            provider = locationManager.getBestProvider(criteria, false);
            // A last known location only decides whether the camera moves. The camera goes to the
            // fixed point below rather than to the device's position.
            if (locationManager.getLastKnownLocation(provider) != null) {
                latLng = new LatLng(47.913357, 106.914378);
                googleMap.setMyLocationEnabled(true);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            }
        }

        // The camera is always set to this point at zoom 14 after either branch, so it overrides
        // any earlier move.
        LatLng defaultPoint = new LatLng(47.913357, 106.914378);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPoint, 14.0f));
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng coordinate) {
                // clear removes every marker, so only the latest tap is marked and matches the
                // text fields.
                googleMap.clear();
                LatLng loc = new LatLng(coordinate.latitude, coordinate.longitude);

                Toast.makeText(CreateNote.this, "Өргөрөг : " + coordinate.latitude + " , Уртраг : " + coordinate.longitude, Toast.LENGTH_LONG).show();
                // Double.toString writes the full double value, so a tap at latitude 47.9 puts
                // "47.9" into the field.
                latET.setText(Double.toString(coordinate.latitude));
                lngET.setText(Double.toString(coordinate.longitude));
                googleMap.addMarker(new MarkerOptions().position(loc));
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for all five request codes arrive here. Each case only tests the first grant
        // entry and does nothing further, so the map stays as onMapReady left it.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;

            case REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;

            case MY_PERMISSION_ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;

            case MY_PERMISSION_ACCESS_FINE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }
}

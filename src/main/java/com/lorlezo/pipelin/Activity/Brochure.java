/*
 * Drives a form where the user picks a district, then a khoroo, then a building, fills latitude
 * and longitude from the device location, and posts it all to the server through SkyRequest. Each
 * pick starts the next network load. getDistrict fills the duureg spinner at start. A duureg pick
 * calls getKhoroo, a khoroo pick calls getBuilding, and a tap in the searchable building list
 * calls getBairCount. The chosen ids live in mDuureg and mKhoroo, and the household count lives in
 * bairToo; the send button checks these and calls sendBrochure. Location comes from the fused
 * provider, and a map fragment shares the screen with the building list.
 */
package com.lorlezo.pipelin.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorlezo.pipelin.List.Aimag;
import com.lorlezo.pipelin.List.isSkymedia.BuildingList;
import com.lorlezo.pipelin.List.isSkymedia.DistrictList;
import com.lorlezo.pipelin.List.isSkymedia.KhorooList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class Brochure extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Shown at the start of each of the five network calls and hidden again in both their success
     * and error callbacks.
     */
    private View progressBar;
    /**
     * Used only by the back button, which clears every key in the loginPrefs file when isSkymedia
     * is "0".
     */
    private SharedPreferences.Editor loginPrefsEditor;
    private String userID;
    /**
     * Full screen width by 300 pixels high, applied to the map container in onCreate.
     */
    private LinearLayout.LayoutParams imgParams;
    private ImageView backBtn;
    private Spinner duureg,khoroo;
    /**
     * Server lists and their spinner labels are kept in parallel. The label lists hold a
     * placeholder at index 0, so label index n maps to list index n - 1.
     */
    private List<DistrictList> sums;
    private List<String> sumString = new ArrayList<>();
    private List<String> aimagString = new ArrayList<>();
    private List<Aimag> aimags;
    private List<KhorooList> khoroos;
    private List<String> khorooString = new ArrayList<>();
    private Button send,building;
    /**
     * "0" marks nothing chosen, and send refuses to submit while either field is "0". Real ids
     * must be numeric strings, because sendBrochure runs Integer.parseInt on both.
     */
    private String mDuureg="0", mKhoroo = "0";
    private TextView bairCount;
    private String buildingId;
    private EditText corprateLat,corprateLng;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Both stay 0 until a location fix arrives from getLastLocation or mLocationCallback.
     */
    private double lat= 0, lng=0;
    private Location location;
    /**
     * Household count text for the chosen building. It is reset to null when a building is tapped
     * and is passed to sendBrochure even if it is still null.
     */
    private String bairToo;
    private EditText bair;
    private ScrollView scrollView;
    private FrameLayout mapContainer;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Request codes for the separate coarse and fine prompts issued from onMapReady.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private LocationManager locationManager;
    private Marker marker;
    private String isSkymedia;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Last list returned by getBuilding; the list click handler scans it to map a tapped label
     * back to a building id.
     */
    private List<BuildingList> buildingLists;
    private EditText searchBair;
    private ListView listBuildings;
    /**
     * Stays null until the first successful getBuilding, which is why the search watcher checks
     * it.
     */
    private ArrayAdapter<String>  buildingAdapter ;
    private static final int REQUEST = 112;
    /**
     * This is shared by the one-shot request in requestNewLocationData and writes the fix to the
     * lat and lng fields and the two coordinate text fields.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            lat = mLastLocation.getLatitude();
            lng = mLastLocation.getLongitude();
            // The doubles are written through string concatenation, so a latitude of 12.5 shows as
            // "12.5".
            corprateLat.setText(""+ lat);
            corprateLng.setText(""+ lng);
            System.out.println("lat ===haha" + lat);
            System.out.println("lng ===haha" + lng);
        }
    };
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before setContentView because it needs only the application context and the
        // screen width.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getApplicationContext()),300);
        // userID and isSkymedia default to the empty string when absent, so isSkymedia.equals
        // never sees null.
        setContentView(R.layout.activity_brochure);        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        userID = loginPrefs.getString("userID","");
        isSkymedia = loginPrefs.getString("isSkymedia","");
        progressBar = findViewById(R.id.progressBar);
        duureg = findViewById(R.id.duureg);
        khoroo = findViewById(R.id.khoroo);
        backBtn = findViewById(R.id.backBtn);
        send = findViewById(R.id.send);
        building = findViewById(R.id.building);
        bairCount = findViewById(R.id.bairCount);
        scrollView = findViewById(R.id.scrollView);
        corprateLat = findViewById(R.id.corprate_lat);
        corprateLng = findViewById(R.id.corprate_lng);
        searchBair = findViewById(R.id.searchBair);
        listBuildings = findViewById(R.id.listBuildings);
        // Starts the district load; its result fills the duureg spinner, which begins the
        // selection chain.
        getDistrict();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // May show the permission prompt instead of reading a location, in which case
        // onRequestPermissionsResult retries.
        getLastLocation();

        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored. Position 3, for example, maps to
                // khoroos.get(2).
                if (khoroo.getSelectedItemPosition() != 0) {
                    int spinnerPos = khoroo.getSelectedItemPosition();
                    int dynamicSpinnerPos = spinnerPos - 1;
                    mKhoroo = khoroos.get(dynamicSpinnerPos).getId();
                    // Uses the current mDuureg, so the loaded buildings belong to the district and
                    // khoroo shown in the spinners.
                    getBuilding(mDuureg,khoroos.get(dynamicSpinnerPos).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isSkymedia "0", the stored login data is cleared with a synchronous commit
                // and LoginScreen opens; in every case this screen then finishes.
                if (isSkymedia.equals("0")){
                    loginPrefsEditor.clear();
                    loginPrefsEditor.commit();
                    startActivity(new Intent(getApplicationContext(),LoginScreen.class));
                }
                finish();
            }
        });
        building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the map for the building list and its search box, or back again; the list
                // and search box share one visibility.
                if (listBuildings.getVisibility() == View.GONE){
                    mapContainer.setVisibility(View.GONE);
                    listBuildings.setVisibility(View.VISIBLE);
                    searchBair.setVisibility(View.VISIBLE);
                }else{
                    listBuildings.setVisibility(View.GONE);
                    searchBair.setVisibility(View.GONE);
                    mapContainer.setVisibility(View.VISIBLE);
                }

            }
        });
        listBuildings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0; i<buildingLists.size(); i++){
                    // The label is matched against the exact format built in getBuilding, so the
                    // two must stay in sync. Only the building whose label is the clicked text
                    // triggers getBairCount and sets buildingId.
                    if (listBuildings.getItemAtPosition(position).toString().equals(buildingLists.get(i).getName() +" -- ["+ buildingLists.get(i).getOwner() + "] [" + buildingLists.get(i).getLocationInfo()+"]")){
                        buildingId = buildingLists.get(i).getId();
                        getBairCount(buildingId);
                    }
                }
                // The button shows the tapped label whether or not a building matched, and that
                // text is later sent as the building name.
                building.setText(""+listBuildings.getItemAtPosition(position));
                searchBair.setVisibility(View.GONE);
                listBuildings.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
            }
        });
        searchBair.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // the building list may not be loaded yet
                if (buildingAdapter != null) {
                    buildingAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        //**Mapiig baiguulaad tohiruulj ugnu.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back later with the map instance.
        mapFragment.getMapAsync(this);

        // The building listeners above read mapContainer only when clicked, and clicks happen only
        // after onCreate has set it here.
        mapContainer = findViewById(R.id.map_include);
        mapContainer.setLayoutParams(imgParams);

        duureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder leaves mDuureg and mKhoroo at their earlier values.
                if (duureg.getSelectedItemPosition() != 0){
                    int spinnerPos = duureg.getSelectedItemPosition();
                    int dynamicSpinnerPos = spinnerPos - 1;
                    // Same offset as the khoroo spinner: position 1 is sums.get(0). Picking a
                    // district stores its id, drops the khoroo of the previous one and loads its
                    // khoroo list.
                    mDuureg = sums.get(dynamicSpinnerPos).getId();
                    mKhoroo = "0";
                    getKhoroo(sums.get(dynamicSpinnerPos).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("mduureg ===" + mDuureg);
                System.out.println("mKhoroo ===" + mKhoroo);
                // Checks run in a fixed order: district, khoroo, latitude, longitude. The first
                // one missing shows a toast and stops. The building name and bairToo are not
                // checked.
                if (mDuureg.equals("0")){
                    Toast.makeText(Brochure.this,"Та дүүргээ сонгоно уу.",Toast.LENGTH_SHORT).show();
                }else if (mKhoroo.equals("0")){
                    Toast.makeText(Brochure.this,"Та хороогоо сонгоно уу.",Toast.LENGTH_SHORT).show();
                }else if (corprateLat.getText().toString().equals("")){
                    Toast.makeText(Brochure.this,"Та өргөрөгөө оруулна уу.",Toast.LENGTH_SHORT).show();
                }else if (corprateLng.getText().toString().equals("")){
                    Toast.makeText(Brochure.this,"Та уртрагаа оруулна уу.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The coordinates are sent as typed, so a user edit to the auto-filled fields
                    // wins over the device fix.
                    sendBrochure(building.getText().toString(),corprateLat.getText().toString(),corprateLng.getText().toString(),mDuureg, mKhoroo, bairToo);
                }
            }
        });
    }
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // check if location is enabled
            if (isLocationEnabled()) {
                // A null last-known location falls back to a single fresh request, whose fix fills
                // the two coordinate fields as a non-null result does here.
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {

                        Location location = task.getResult();
                        if (location == null) {
                            // The fresh fix is delivered to mLocationCallback, which fills the text
                            // fields too.
                            requestNewLocationData();
                        } else {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                            corprateLat.setText(""+ lat);
                            corprateLng.setText(""+ lng);
                            System.out.println("lat ===" + lat);

                            System.out.println("lng ===" + lng);
                        }
                    }
                });
            } else {
                // With both GPS and network providers off, no location is read. The system
                // location settings screen opens instead.
                Toast.makeText(getApplicationContext(), "Please turn on your location...", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            // if permissions aren't available,
            // request for permissions
            requestPermissions();
        }
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean checkPermissions() {
        // Both coarse and fine must be granted; either one alone returns false.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    private void requestPermissions() {
        // Asks for both permissions in one prompt under PERMISSION_ID, whose answer comes back to
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ID);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers under PERMISSION_ID are acted on, and only when both permissions are now
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the user grants the request above, the location is fetched and the map shows it.
        if (requestCode == PERMISSION_ID && checkPermissions()) {
            getLastLocation();
            if (googleMap != null) {
                // The map may not be ready yet, so the blue-dot layer is switched on only if
                // onMapReady has already stored it.
                googleMap.setMyLocationEnabled(true);
            }
        }
    }


    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {


        // Getting the location after aquiring location service
        LocationRequest mLocationRequest = new LocationRequest();
        // High accuracy with a 5 ms interval, a fastest interval of 0, and one update, so
        // mLocationCallback fires once and the request then ends.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // Getting LocationCallback to perform action
        // when location is retrieved
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // Looper.myLooper is the looper of the thread running this method. Here that is the task's
        // completion listener, which by default runs on the main thread, so the callback can
        // update the views.
        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        System.out.println("iishee orj baina end neg duudchhuu");
    }

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult.
     */
    private final static int PERMISSION_ID = 44;

    /**
     * Fetches the household count for one building id and shows it in bairCount.
     */
    public void getBairCount(String buildingId){
        System.out.println("Building ID === " + buildingId);
        progressBar.setVisibility(View.VISIBLE);
        // Cleared first so a failed request cannot leave the previous building's count in place
        // for sendBrochure.
        bairToo = null;

        SkyRequest.getBairCount(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String resString) {
                progressBar.setVisibility(View.GONE);
                // bairToo is set only on success. On an error it stays null, not the count of the
                // previously chosen building.
                bairCount.setText("Нийт өрхийн тоо: " + resString);
                bairToo =resString;
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Brochure.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },SkyRequest.getContext(), buildingId);
    }


    /**
     * Loads the buildings of one district and khoroo into the searchable list. A null result shows
     * a toast and keeps the previous list and adapter.
     */
    public void getBuilding(String duureg,String khoroo){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getBuilding(new SkyRequest.SkyRequestEvent<List<BuildingList>>() {
            @Override
            public void onSuccess(List<BuildingList> content) {
                progressBar.setVisibility(View.GONE);
                if (content != null){
                    List<String> listNames = new ArrayList<>();
                    buildingLists = content;
                    listNames.clear();
                    // Labels join name, owner and location info. Name "A", owner "B" and info "C"
                    // give "A -- [B] [C]", the exact text the click handler compares against.
                    for (int i=0; i <content.size(); i++){
                        listNames.add(content.get(i).getName() +" -- ["+ content.get(i).getOwner() + "] [" + content.get(i).getLocationInfo()+"]");
                    }
                    buildingAdapter = new ArrayAdapter<String>
                            (getApplicationContext(), android.R.layout.simple_list_item_1, listNames);
                    listBuildings.setAdapter(buildingAdapter);
                    // Text filtering is done through buildingAdapter's filter, which the search
                    // box drives.
                    listBuildings.setTextFilterEnabled(true);
                }else{
                    Toast.makeText(Brochure.this,"Байрны мэдээлэл хоосон байна.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Brochure.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },SkyRequest.getContext(), duureg, khoroo);
    }

    /**
     * Posts the form with the current user id. A non-null reply is shown as a toast, and the
     * activity restarts itself to give an empty form; a null reply leaves the screen as is.
     */
    public void sendBrochure(String buildingName,String lat1, String lng1,String duuregId, String khorooId,String bairToo){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.sendBrochure(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String resString) {
                progressBar.setVisibility(View.GONE);
                if (resString != null){
                    Toast.makeText(getApplicationContext(),resString,Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(),Brochure.class));
                    finish();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
            }
        },this,userID, buildingName, bairToo,lat1,lng1,Integer.parseInt(duuregId),Integer.parseInt(khorooId));
    }


    /**
     * Loads all districts and puts them in the duureg spinner behind a placeholder at position 0.
     */
    public void getDistrict(){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getDistrict(new SkyRequest.SkyRequestEvent<List<DistrictList>>() {
            @Override
            public void onSuccess(List<DistrictList> content) {
                progressBar.setVisibility(View.GONE);
                sums = content;
                sumString.clear();
                sumString.add(0,"-- Дүүрэг/Сум --");
                // With two districts the labels become the placeholder, name0 and name1, at
                // positions 0 to 2, matching the minus-one offset in the spinner listener.
                for (int i=0; i <content.size(); i++){
                    sumString.add(i+1,content.get(i).getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, sumString);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                duureg.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Any exception thrown while showing the error toast is swallowed, so a failed
                // load leaves the spinner empty without crashing.
                try {
                    Toast.makeText(getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }
            }
        },this);
    }


    /**
     * Loads the khoroos of the district whose id is given, for the khoroo spinner.
     */
    public void getKhoroo(String duureg){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getKhorooSkymedia(new SkyRequest.SkyRequestEvent<List<KhorooList>>() {
            @Override
            public void onSuccess(List<KhorooList> content) {
                progressBar.setVisibility(View.GONE);
                // A late reply for a district picked before the current one is dropped.
                if (!duureg.equals(mDuureg)) {
                    return;
                }
                // khoroos and the spinner labels are replaced together, so they keep the same
                // offset of one.
                khoroos = content;
                khorooString.clear();
                khorooString.add(0,"-- Хороо/Баг --");
                for (int i=0; i <content.size(); i++){
                    khorooString.add(i+1,content.get(i).getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, khorooString);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter starts at the placeholder, which the khoroo listener ignores, so
                // no building load starts until a real pick is made.
                khoroo.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }
            }
        },this, duureg);
    }



    //****Map
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so onRequestPermissionsResult can turn on the location layer once permission
        // arrives.
        this.googleMap = googleMap;


                // This branch is taken only when neither permission is granted; each one is then
                // requested in its own prompt with its own code.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
                    }

                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);

                    }

                } else {
                    // At least one permission is granted here, so the location layer can be shown.
                    this.googleMap.setMyLocationEnabled(true);

                    Criteria criteria = new Criteria();
                    locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
                    // getBestProvider with false may return a disabled provider, whose last known
                    // location can then be null.
                    Location myLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                    // A non-null last fix only gates this camera move; the target is the fixed
                    // coordinate pair, not myLocation.
                    if (myLocation != null) {
                        double currentLatitude = 47.913357;
                        double currentLongitude = 106.914378;
                        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                        this.googleMap.setMyLocationEnabled(true);
                        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));

                    }
                }


        // Runs in every branch, so the camera always ends on this fixed pair at zoom 14 once the
        // map is ready.
        double currentLatitude = 47.913357;
        double currentLongitude = 106.914378;
        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));

    }


}

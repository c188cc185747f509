package com.lorlezo.pipelin.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlezo.pipelin.List.SkymediaMapDiscrict;
import com.lorlezo.pipelin.List.SkymediaMapKhoroo;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the SKYmedia buildings of one district. Picking a district loads its khoroos and puts one
 * marker, titled with the building's name, on each of its buildings that has coordinates; picking
 * a khoroo keeps only that khoroo's markers, and the khoroo prompt shows the whole district again.
 */
public class SkymediaMap extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Улаанбаатар, the aimag whose districts the building research screens ask for (getSum "672").
     */
    private static final int AIMAG_ID = 672;

    private ImageView backBtn;
    private Spinner district, khoroo;
    private View progress_bar;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private List<SkymediaMapDiscrict> districtLists;
    private List<SkymediaMapKhoroo> khorooLists;
    /** The district's last building reply; the request can't filter by khoroo. */
    private List<com.lorlezo.pipelin.List.SkymediaMap> buildingLists;
    private int districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skymedia_map);

        backBtn = findViewById(R.id.backBtn);
        district = findViewById(R.id.district);
        khoroo = findViewById(R.id.khoroo);
        progress_bar = findViewById(R.id.progress_bar);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        getDistrict();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, so the list index is one less.
                if (position != 0) {
                    districtId = districtLists.get(position - 1).getDistrictid();
                    getKhoroo(districtId);
                    getBuildings(districtId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (buildingLists != null) {
                    showBuildings(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Ulaanbaatar, the same fixed point the note screens use.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.913357, 106.914378), 12));
    }

    /**
     * The three map requests take the aimag id as aimag_id (sent as "district") and the district
     * id as district_id (sent as "khoroo"); 0 means none picked yet.
     */
    public void getDistrict() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSkymediaMapDiscrict(new SkyRequest.SkyRequestEvent<List<SkymediaMapDiscrict>>() {
            @Override
            public void onSuccess(List<SkymediaMapDiscrict> districtList) {
                progress_bar.setVisibility(View.GONE);
                if (districtList.isEmpty()) {
                    Toast.makeText(SkymediaMap.this, "Дүүргийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                    return;
                }
                districtLists = districtList;
                List<String> districtNames = new ArrayList<>();
                districtNames.add("-- Дүүрэг сонгох --");
                for (int i = 0; i < districtList.size(); i++) {
                    districtNames.add(districtList.get(i).getDistrictname());
                }
                ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, districtNames);
                districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                district.setAdapter(districtAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkymediaMap.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), AIMAG_ID, 0);
    }

    public void getKhoroo(int districtId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSkymediaMapKhoroo(new SkyRequest.SkyRequestEvent<List<SkymediaMapKhoroo>>() {
            @Override
            public void onSuccess(List<SkymediaMapKhoroo> khorooList) {
                progress_bar.setVisibility(View.GONE);
                if (khorooList.isEmpty()) {
                    Toast.makeText(SkymediaMap.this, "Хорооны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                    return;
                }
                khorooLists = khorooList;
                List<String> khorooNames = new ArrayList<>();
                khorooNames.add("-- Хороо сонгох --");
                for (int i = 0; i < khorooList.size(); i++) {
                    khorooNames.add(khorooList.get(i).getAvenuename());
                }
                ArrayAdapter<String> khorooAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, khorooNames);
                khorooAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                khoroo.setAdapter(khorooAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkymediaMap.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), AIMAG_ID, districtId);
    }

    /** Loads the district's buildings and shows those of the picked khoroo. */
    public void getBuildings(int districtId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSkymediaMap(new SkyRequest.SkyRequestEvent<List<com.lorlezo.pipelin.List.SkymediaMap>>() {
            @Override
            public void onSuccess(List<com.lorlezo.pipelin.List.SkymediaMap> buildings) {
                progress_bar.setVisibility(View.GONE);
                buildingLists = buildings;
                showBuildings(khoroo.getSelectedItemPosition());
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(SkymediaMap.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), AIMAG_ID, districtId);
    }

    /**
     * Replaces the markers with the buildings of the khoroo at that picker position (all of the
     * district's at the prompt, or before the khoroos have come). coordinate1 is the latitude and
     * coordinate2 the longitude; a building missing either is left off. The camera moves to the
     * first marker.
     */
    private void showBuildings(int khorooPosition) {
        String avenuename = khorooPosition > 0 ? khorooLists.get(khorooPosition - 1).getAvenuename() : null;
        googleMap.clear();
        LatLng first = null;
        for (com.lorlezo.pipelin.List.SkymediaMap building : buildingLists) {
            if (TextUtils.isEmpty(building.getCoordinate1()) || TextUtils.isEmpty(building.getCoordinate2())
                    || (avenuename != null && !avenuename.equals(building.getAvenuename()))) {
                continue;
            }
            LatLng position = new LatLng(Double.parseDouble(building.getCoordinate1()), Double.parseDouble(building.getCoordinate2()));
            googleMap.addMarker(new MarkerOptions().position(position).title(building.getBuildingname()));
            if (first == null) {
                first = position;
            }
        }
        if (first != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 15));
        } else {
            Toast.makeText(SkymediaMap.this, "Байрны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Registers a new building: fills a district spinner and a khoroo spinner from the server, offers
 * fixed choices for orts, floor and season, and sends the form through SkyRequest.saveBair.
 * onCreate starts both lookups, and each spinner listener copies its choice into a selected*
 * field, with position 0 of every spinner being a placeholder that maps to an empty string.
 * Picking a district calls getKhoroo with that district's id, and khorooParentId lets only the
 * reply to the latest request fill the khoroo spinner. Save checks that a district and khoroo are
 * chosen, then saveBair opens Buildings on success and finishes this screen.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.List.Khoroo;
import com.lorlezo.pipelin.List.Sum;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class CreateBuildingResearch extends AppCompatActivity {

    private Spinner duureg, khoroo, orts, floor, uliral;
    private EditText urkh, sukh, name, phone;
    /**
     * sums lines up with sumString shifted by one, because sumString starts with the placeholder
     * entry.
     */
    private List<Khoroo> khoroos;
    private List<Sum> sums;
    private List<String> sumString = new ArrayList<String>();
    private List<String> khorooString = new ArrayList<String>();
    /**
     * khorooParentId holds the parent id of the most recent getKhoroo request and is compared
     * against each reply's own parentId.
     */
    private String selectedDuureg, selectedKhoroo, selectedOrts, selectedFloor, selectedSeason, userID, khorooParentId;
    private SharedPreferences.Editor loginPrefsEditor;
    private View progress_bar;
    private Button save;
    private ImageView backBtn;
    /**
     * Index 0 of each array is a prompt, not a value; the listeners map it to an empty string and
     * pass any other entry's text through, so picking 7 in floor sends "7".
     */
    private String[] ortsList = {"---Орц сонгох---","1","2","3","4","5","6","7","8","9","10",};
    private String[] floorList = {"---Байрны давхар сонгох---","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25",};
    private String[] seasonList = {"Ашиглалтанд орох улирал","I улирал","II улирал","III улирал","IV улирал",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_building_research);

        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        userID = loginPreferences.getString("userID", "");

        progress_bar = findViewById(R.id.progress_bar);
        save = findViewById(R.id.save);
        backBtn = findViewById(R.id.backBtn);
        duureg = findViewById(R.id.duureg);
        khoroo = findViewById(R.id.khoroo);
        orts = findViewById(R.id.orts);
        floor = findViewById(R.id.floor);
        uliral = findViewById(R.id.uliral);
        urkh = findViewById(R.id.urkh);
        sukh = findViewById(R.id.sukh);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);

        // Both lookups start together with fixed ids, so the khoroo spinner is filled before any
        // district is chosen; a later district choice replaces that list.
        getSum("3","672");
        getKhoroo("4","1032");

        ArrayAdapter ortsAdapter = new ArrayAdapter(getApplicationContext(),android.R.layout.simple_spinner_item,ortsList);
        ortsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orts.setAdapter(ortsAdapter);

        ArrayAdapter floorAdapter = new ArrayAdapter(getApplicationContext(),android.R.layout.simple_spinner_item,floorList);
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floor.setAdapter(floorAdapter);

        ArrayAdapter seasonAdapter = new ArrayAdapter(getApplicationContext(),android.R.layout.simple_spinner_item,seasonList);
        seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uliral.setAdapter(seasonAdapter);

        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so it clears the choice; save treats the empty
                // string the same as no choice.
                if (khoroo.getSelectedItemPosition() != 0){
                    selectedKhoroo = khoroo.getSelectedItem().toString();
                }
                else {
                    selectedKhoroo = "";
                }
                System.out.println("selectedKhoroo = " + selectedKhoroo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        orts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Orts, floor and season are optional: at position 0 they become "", and if no
                // selection callback has run yet they are still null when passed to saveBair.
                if (orts.getSelectedItemPosition() != 0){
                    selectedOrts = orts.getSelectedItem().toString();
                }
                else {
                    selectedOrts = "";
                }
                System.out.println("selectedOrts = " + selectedOrts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (floor.getSelectedItemPosition() != 0){
                    selectedFloor = floor.getSelectedItem().toString();
                }
                else {
                    selectedFloor = "";
                }
                System.out.println("selectedFloor = " + selectedFloor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        uliral.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (uliral.getSelectedItemPosition() != 0){
                    selectedSeason = uliral.getSelectedItem().toString();
                }
                else {
                    selectedSeason = "";
                }
                System.out.println("selectedSeason = " + selectedSeason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only district and khoroo are required; each check covers null (no callback yet)
                // and "" (placeholder chosen), and only the first missing one is reported.
                if (selectedDuureg == null || selectedDuureg.equals("")){
                    Toast.makeText(CreateBuildingResearch.this, "Дүүргээ сонгоно уу.", Toast.LENGTH_SHORT).show();
                }
                else if (selectedKhoroo == null || selectedKhoroo.equals("")){
                    Toast.makeText(CreateBuildingResearch.this, "Хороогоо сонгоно уу.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The text fields are read at tap time and sent as typed, possibly empty.
                    saveBair(selectedDuureg, selectedKhoroo, urkh.getText().toString(), selectedOrts, selectedFloor, name.getText().toString(), phone.getText().toString(), selectedSeason, sukh.getText().toString());
                }
            }
        });

        duureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // sumString has the placeholder at 0, so spinner position p maps to sums.get(p -
                // 1); position 3 picks sums.get(2), whose id becomes the parent of the next khoroo
                // lookup.
                if (duureg.getSelectedItemPosition() != 0){
                    int sumIndex = duureg.getSelectedItemPosition() - 1;
                    selectedDuureg = duureg.getSelectedItem().toString();
                    getKhoroo("4", sums.get(sumIndex).getId());
                }
                else {
                    // Going back to the placeholder clears the district but keeps the khoroo list
                    // loaded for the previous one.
                    selectedDuureg = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the district spinner: the reply replaces sums, and sumString is rebuilt as the
     * placeholder followed by each name in reply order, so list index i lands at spinner position
     * i + 1.
     */
    public void getSum(String typeId, String parentId) {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getSum(new SkyRequest.SkyRequestEvent<List<Sum>>() {
            @Override
            public void onSuccess(List<Sum> sums) {

                progress_bar.setVisibility(View.GONE);
                CreateBuildingResearch.this.sums = sums;

                // Clearing first keeps a repeated call from appending a second copy of the names.
                sumString.clear();
                sumString.add(0, "-- Дүүрэг/Сум --");

                for (int i = 0; i < sums.size(); i++){
                    sumString.add(i+1, sums.get(i).getName());
                }

                ArrayAdapter sumAdapter = new ArrayAdapter(CreateBuildingResearch.this.getApplicationContext(),android.R.layout.simple_spinner_item,sumString);
                sumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                duureg.setAdapter(sumAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // Any exception thrown while showing the toast is caught and ignored, so on
                // failure only the progress view change is certain.
                try {
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e){

                }
            }
        }, this, typeId, parentId);
    }

    /**
     * Works like getSum for the khoroo spinner, but records parentId before the request; if the
     * start-up call and a district pick are both pending and the start-up reply arrives last, its
     * parentId no longer matches and it is ignored.
     */
    public void getKhoroo(String typeId, String parentId) {
        progress_bar.setVisibility(View.VISIBLE);
        khorooParentId = parentId;

        SkyRequest.getKhoroo(new SkyRequest.SkyRequestEvent<List<Khoroo>>() {
            @Override
            public void onSuccess(List<Khoroo> khoroos) {

                progress_bar.setVisibility(View.GONE);
                // A late reply to an earlier call (the start-up list or an earlier district) is
                // dropped.
                if (!parentId.equals(khorooParentId)) {
                    return;
                }
                CreateBuildingResearch.this.khoroos = khoroos;

                khorooString.clear();
                khorooString.add(0, "-- Хороо/Баг --");

                // Names go in at i + 1 behind the placeholder, so khoroo position p corresponds to
                // khoroos.get(p - 1), though the listener stores only the displayed name.
                for (int i = 0; i < khoroos.size(); i++){
                    khorooString.add(i+1, khoroos.get(i).getName());
                }

                ArrayAdapter khorooAdapter = new ArrayAdapter(CreateBuildingResearch.this.getApplicationContext(),android.R.layout.simple_spinner_item,khorooString);
                khorooAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                khoroo.setAdapter(khorooAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e){

                }
            }
        }, this, typeId, parentId);
    }

    /**
     * Sends the form; SkyRequest.saveBair takes sukh before the contact name and phone, unlike
     * this method's own parameter order, so both orders must be kept in step when changing either.
     */
    public void saveBair(String duureg, String khoroo, String urkh, String orts, String davkhar, String aniName, String aniPhone, String ashiglaltUliral, String sukh) {
        // Until the reply, a second tap would register the same building again.
        save.setEnabled(false);

        SkyRequest.saveBair(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String message) {

                // A null message leaves this screen open; otherwise the reply text is shown, a new
                // Buildings screen is started so the list is fetched again, and this form is
                // finished.
                if (message != null) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), Buildings.class));
                    finish();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // Re-enabling lets the user retry after a failed request.
                save.setEnabled(true);
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, userID, duureg, khoroo, urkh, orts, davkhar, sukh, aniName, aniPhone, ashiglaltUliral);
    }
}

/*
 * Shows a form prefilled from the launching Intent's extras and sends the edited values to
 * SkyRequest.editBair when save is pressed. onCreate reads the user ID from the "loginPrefs"
 * preferences, fills the text fields, builds the three fixed spinners and starts getSum. getSum
 * fills the duureg spinner asynchronously. Picking an entry there calls getKhoroo, which fills the
 * khoroo spinner. Each spinner listener copies its choice into a selected* field, with position 0
 * acting as a placeholder that maps to an empty string. The save button reads those fields
 * together with the current text of the EditTexts.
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

public class EditBair extends AppCompatActivity {

    /**
     * Made visible when getSum or getKhoroo starts a request and hidden in both its success and
     * error callbacks, so it stays up while a list is loading.
     */
    private View progress_bar;

    /**
     * Written only by the spinner listeners in onCreate. Each holds the chosen text, or "" when
     * the placeholder at position 0 is chosen, and stays null until its listener first runs. Save
     * passes them to editBair unchanged.
     */
    private String userID,selectedDuureg,selectedKhoroo,selectedOrts,selectedFloor,selectedSeason;
    /**
     * Copied from the Intent extras. onCreate and the load callbacks call equals on morts,
     * mapartmentFloor, musageSeason, mdistrict and mkhoroo, so the launching screen is expected to
     * supply each of these as a non-null string.
     */
    private String mId,mDate,mStaff,mdistrict,mkhoroo,murkh,morts,mapartmentFloor,mapartmentCompany,
            mcustomerName,mmobile,musageSeason,mupdateDate;

    private Spinner duureg,khoroo,orts,floor,uliral;
    private Button save;
    private EditText urkh,sukh,name,phone;

    /**
     * Set from the last getSum result, in the same order as the spinner entries after the
     * placeholder. Spinner position p maps to sums index p - 1.
     */
    private List<Sum> sums;
    private List<String> sumString = new ArrayList<>();

    /**
     * Set from the last getKhoroo result, in the same order as khorooString after its placeholder.
     */
    private List<Khoroo> khoroos;
    private List<String> khorooString = new ArrayList<>();

    /**
     * Entries are matched by exact text against morts, so a stored value such as "3" is found at
     * position 3. Index 0 is the placeholder that the orts listener maps to "".
     */
    private String[] ortsList = {"---Орц сонгох---","1","2","3","4","5","6","7","8","9","10"};
    private String[] floorList = {"---Байрны давхар сонгох---","1","2","3","4","5","6","7","8","9","10",
            "11","12","13","14","15","16","17","18","19","20","21","22","23","24","25"};
    /**
     * The stored usageSeason extra must equal one of these labels exactly to be preselected. Index
     * 0 is the placeholder.
     */
    private String[] seasonList = {"Ашиглалтанд орох улирал", "I улирал", "II улирал","III улирал","IV улирал"};

    private ImageView backBtn;
    private SharedPreferences.Editor loginPrefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bair);

        // Without a stored "userID" this is "". It is sent as the first user argument of the edit
        // request.
        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        userID                       = loginPreferences.getString("userID", "");

        if(getIntent().getExtras() !=null){
            mId                      = getIntent().getExtras().getString("id"); 
            mDate                    = getIntent().getExtras().getString("regDate");     
            mStaff                   = getIntent().getExtras().getString("regUserInfo");

            mdistrict                = getIntent().getExtras().getString("district"); 
            mkhoroo                  = getIntent().getExtras().getString("khoroo");
            murkh                    = getIntent().getExtras().getString("urkh");
            morts                    = getIntent().getExtras().getString("orts");

            mapartmentFloor          = getIntent().getExtras().getString("apartmentFloor");
            mapartmentCompany        = getIntent().getExtras().getString("apartmentCompany");
            mcustomerName            = getIntent().getExtras().getString("customerName");
            mmobile                  = getIntent().getExtras().getString("mobile");
            musageSeason             = getIntent().getExtras().getString("usageSeason");
            mupdateDate              = getIntent().getExtras().getString("updateDate");
        }
        progress_bar = findViewById(R.id.progress_bar);
        save             = findViewById(R.id.save);
        backBtn          = findViewById(R.id.backBtn);
        duureg           = findViewById(R.id.duureg);
        khoroo           = findViewById(R.id.khoroo);
        orts             = findViewById(R.id.orts);
        floor            = findViewById(R.id.floor);
        uliral           = findViewById(R.id.uliral);
        urkh             = findViewById(R.id.urkh);
        sukh             = findViewById(R.id.sukh);
        name             = findViewById(R.id.name);
        phone            = findViewById(R.id.phone);


        // Only the free-text fields are filled here. The spinners are preselected later, once
        // their adapters exist.
        urkh.setText(murkh);
        sukh.setText(mapartmentCompany);
        name.setText(mcustomerName);
        phone.setText(mmobile);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Text fields are read at click time, but spinner values come from the selected* fields
        // that the listeners last wrote.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBair(selectedDuureg,selectedKhoroo, urkh.getText().toString(),selectedOrts,
                        selectedFloor,name.getText().toString(),phone.getText().toString(),selectedSeason,sukh.getText().toString());
            }
        });

        // Runs asynchronously with a fixed type and id, so duureg has no adapter until onSuccess
        // in getSum sets one.
        getSum("3","672");

        ArrayAdapter<String> ortsAdapter = new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_item,ortsList);
        ortsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        orts.setAdapter(ortsAdapter);
        // Scans every entry and selects each match, so the last match wins. If nothing matches,
        // the spinner keeps its default position 0. Example: morts "5" selects position 5.
        if(!morts.equals("")){
            for (int i = 0, count = orts.getAdapter().getCount(); i < count; i++) {
                if(orts.getItemAtPosition(i).equals(morts)) {
                    orts.setSelection(i);
                }
            }
        }

        ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_item,floorList);
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        floor.setAdapter(floorAdapter);
        // Same exact-text match as for orts. For example, an apartmentFloor of "12" selects
        // position 12, and an unmatched value leaves the placeholder.
        if(!mapartmentFloor.equals("")){
            for (int i = 0, count = floor.getAdapter().getCount(); i < count; i++) {
                if(floor.getItemAtPosition(i).equals(mapartmentFloor)) {
                    floor.setSelection(i);
                }
            }
        }

        ArrayAdapter<String> seasonAdapter = new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_item,seasonList);
        seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        uliral.setAdapter(seasonAdapter);
        // The usageSeason extra is matched against the full label text, not a number.
        if(!musageSeason.equals("")){
            for (int i = 0, count = uliral.getAdapter().getCount(); i < count; i++) {
                if(uliral.getItemAtPosition(i).equals(musageSeason)) {
                    uliral.setSelection(i);
                }
            }
        }
        
        // Position p > 0 looks up sums.get(p - 1) and requests its second-level list with type
        // "4". For example, position 2 uses sums index 1. Every change of district replaces the
        // khoroo adapter once that request returns.
        duureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and has no sums entry, so it only clears
                // selectedDuureg and leaves the current khoroo list in place.
                if (duureg.getSelectedItemPosition() != 0) {
                    // position 0 is the placeholder entry, so shift by one to index sums
                    int sumIndex = duureg.getSelectedItemPosition() - 1;
                    selectedDuureg = duureg.getSelectedItem().toString();
                    getKhoroo("4",sums.get(sumIndex).getId());
                } else {
                    selectedDuureg = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps only the displayed name. The id in khoroos is not read here.
        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (khoroo.getSelectedItemPosition() != 0) {
                    selectedKhoroo = khoroo.getSelectedItem().toString();
                } else {
                    selectedKhoroo = "";
                }
                System.out.println("selectedKhoroo = " + selectedKhoroo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        orts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (orts.getSelectedItemPosition() != 0) {
                    selectedOrts = orts.getSelectedItem().toString();
                } else {
                    selectedOrts = "";
                }
                System.out.println("selectedOrts = " + selectedOrts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (floor.getSelectedItemPosition() != 0) {
                    selectedFloor = floor.getSelectedItem().toString();
                } else {
                    selectedFloor = "";
                }
                System.out.println("selectedFloor = " + selectedFloor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        uliral.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (uliral.getSelectedItemPosition() != 0) {
                    selectedSeason = uliral.getSelectedItem().toString();
                } else {
                    selectedSeason = "";
                }
                System.out.println("selectedSeason = " + selectedSeason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * The request takes sukh before name and phone, unlike this method's parameter order. On
     * success with a non-null result it shows that result, opens Buildings and finishes. A null
     * result leaves the screen as it is. On error it prints the stack trace and shows the error
     * message.
     */
    public void editBair(String duureg, String khoroo, String urkh, String orts, String floor
        , String name, String phone, String season, String sukh) {

        SkyRequest.editBair(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), Buildings.class));
                    finish();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
          }, EditBair.this, userID, mId, duureg, khoroo, urkh, orts, floor, sukh, name, phone, season);
    }

    /**
     * On success it rebuilds sumString as the placeholder plus one name per Sum and installs a new
     * adapter. It then selects mdistrict if present, and that selection reaches the duureg
     * listener, which chains into getKhoroo.
     */
    public void getSum(String type, String id) {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getSum (new SkyRequest.SkyRequestEvent<List<Sum>>() {
            @Override
            public void onSuccess(List<Sum> result) {
                progress_bar.setVisibility(View.GONE);
                sums = result;

                // Cleared first so a repeated call does not append a second copy of the names
                // after the old ones.
                sumString.clear();
                sumString.add(0, "-- Дүүрэг/Сум --");
                for (int i = 0; i < result.size(); i++) {
                    sumString.add(i + 1, result.get(i).getName());
                }

                ArrayAdapter<String> sumAdapter = new ArrayAdapter<>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, sumString);
                sumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                duureg.setAdapter(sumAdapter);

                // Uses the same last-match scan as the fixed spinners. An mdistrict absent from
                // the result leaves the placeholder, so getKhoroo is not triggered for it.
                if(!mdistrict.equals("")){
                    for (int i = 0, count = duureg.getAdapter().getCount(); i < count; i++) {
                        if(duureg.getItemAtPosition(i).equals(mdistrict)) {
                            duureg.setSelection(i);
                        }
                    }
                }
                
            } 

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // Any exception thrown while showing the error toast is swallowed, so the callback
                // only hides the progress bar in that case.
                try{
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){}
            }
        }, EditBair.this, type, id );
    }

    /**
     * Called from the duureg listener with the id of the chosen Sum. On success it replaces
     * khorooString and the khoroo adapter, then tries to preselect mkhoroo.
     */
    public void getKhoroo(String type, String id) {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getKhoroo (new SkyRequest.SkyRequestEvent<List<Khoroo>>() {
            @Override
            public void onSuccess(List<Khoroo> result) {
                progress_bar.setVisibility(View.GONE);
                khoroos = result;

                // Cleared before refilling, because each change of district reuses the same list.
                khorooString.clear();
                khorooString.add(0, "-- Хороо/Баг --");
                for (int i = 0; i < result.size(); i++) {
                    khorooString.add(i + 1, result.get(i).getName());
                }

                ArrayAdapter<String> khorooAdapter = new ArrayAdapter<>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, khorooString);
                khorooAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                khoroo.setAdapter(khorooAdapter);

                System.out.println("khoroo  === " + mkhoroo);
                // Runs on every reload, so after switching to another district the original
                // mkhoroo is selected again if that list contains the same name. Otherwise the
                // placeholder stays selected.
                if(!mkhoroo.equals("")){
                    for (int i = 0, count = khoroo.getAdapter().getCount(); i < count; i++) {
                        if(khoroo.getItemAtPosition(i).equals(mkhoroo)) {
                            System.out.println("khoroo  === true ");
                            khoroo.setSelection(i);
                        }
                    }
                }
            } 

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // As in getSum, a failure while showing the toast is caught and ignored after the
                // progress bar is hidden.
                try{
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){}
            }
        }, EditBair.this, type, id );
    }
}

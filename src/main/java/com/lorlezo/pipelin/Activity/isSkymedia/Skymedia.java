/*
 * Runs a form screen that gathers a service order, where an integer intent extra named type picks
 * the title, which inputs are enabled and which field groups get sent. On start it loads
 * districts, staff types and services through SkyRequest. Picking a district loads its khoroos, a
 * khoroo loads its buildings, a building loads its entrances (orts), and an entrance loads its
 * status, with each step storing the chosen key in a field that later steps and the order read. A
 * contract number can be looked up to fill the address fields, a promotion lookup fills a result
 * panel, and getServiceOrder sends the gathered fields and reopens the screen on success.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.List.isSkymedia.BuildingList;
import com.lorlezo.pipelin.List.isSkymedia.ContractInfo;
import com.lorlezo.pipelin.List.isSkymedia.DistrictList;
import com.lorlezo.pipelin.List.isSkymedia.KhorooList;
import com.lorlezo.pipelin.List.isSkymedia.OrderResult;
import com.lorlezo.pipelin.List.isSkymedia.OrtsList;
import com.lorlezo.pipelin.List.isSkymedia.OrtsListStatus;
import com.lorlezo.pipelin.List.isSkymedia.ServiceList;
import com.lorlezo.pipelin.List.isSkymedia.SkymediaPromotion;
import com.lorlezo.pipelin.List.isSkymedia.StaffTypeList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class Skymedia extends AppCompatActivity {

    /**
     * Read-only views of the promotion panel, written only by getPromotion; each one except
     * promotion and userCountProm sits in its own LinearLayout row that is hidden when its value
     * is empty.
     */
    private TextView title, typeProm, statusProm, temproryProm, terminationProm, promotion, userCountProm, duuregProm, khorooProm, bairProm, ortsProm, tootProm, contractProm;
    private ImageView backBtn;
    /**
     * building is a Button, not a picker: a click toggles the building list and search box, and
     * after a pick its text holds the chosen building label.
     */
    private Button getProm, saveBtn, building;
    /**
     * type stays 0 when the intent has no extras; buildingCount holds the size of the last
     * building list received.
     */
    private int type, buildingCount;
    private View progress_bar;
    /**
     * buildingStatus and ortsStatus are filled from server replies, not typed, and their text is
     * sent with the order for types 1 and 3; address, ortsAdd and tootAdd are filled by the
     * contract lookup.
     */
    private EditText contract, address, ortsAdd, tootAdd, orderUser, phoneNumber, caption, ortsStatus, buildingStatus, toot, searchBair;
    private Spinner staffType, service, district, khoroo, orts;
    private ListView listBuildings;
    /**
     * The selection keys stay null until their spinner or list gets a real pick, and
     * getServiceOrder and getPromotion pass them on as they are, null included.
     */
    private String userID, districtId, khorooID, buildingId, staffTypeID, serviceID, ortsID;
    /**
     * Each list keeps the records of the last non-null reply in reply order, while its spinner
     * shows the same names behind a prompt at position 0, so spinner position p maps to list index
     * p - 1.
     */
    private List<StaffTypeList> staffTypeLists;
    private List<ServiceList> serviceLists;
    private List<DistrictList> districtLists;
    private List<KhorooList> khorooLists;
    private List<OrtsList> ortsLists;
    /**
     * The building list has no prompt entry and can be filtered, so a pick is mapped back to a
     * record by its label text, not by position.
     */
    private List<BuildingList> buildingLists;
    /**
     * clicked is the tap target that starts a contract lookup, and container is the whole
     * promotion panel, which is made visible on the first non-null promotion reply.
     */
    private LinearLayout container, duuregContainer, khorooContainer, bairContainer, ortsContainer, tootContainer, contractContainer, typeContainer, statusContainer, temproryContainer, terminationContainer, clicked;

    /**
     * An editor on the same loginPrefs store that supplies userID.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Null until the first building reply arrives, which is why the search watcher checks it
     * before filtering.
     */
    private ArrayAdapter<String> buildingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skymedia);

        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // userID falls back to "" when nothing is stored under "userID", and that empty value is
        // still sent with the staff type and order requests.
        userID = loginPreferences.getString("userID", "");

        // Without extras, type stays at its default 0, none of the per-type branches below runs,
        // and on save getServiceOrder shows the progress bar without starting a request.
        if (getIntent().getExtras() != null){
            type = getIntent().getExtras().getInt("type", 0);
        }

        contract = findViewById(R.id.contract);
        address = findViewById(R.id.address);
        ortsAdd = findViewById(R.id.ortsAdd);
        tootAdd = findViewById(R.id.tootAdd);
        orderUser = findViewById(R.id.orderUser);
        phoneNumber = findViewById(R.id.phoneNumber);
        caption = findViewById(R.id.caption);
        district = findViewById(R.id.district);
        khoroo = findViewById(R.id.khoroo);
        building = findViewById(R.id.building);
        orts = findViewById(R.id.orts);
        ortsStatus = findViewById(R.id.ortsStatus);
        buildingStatus = findViewById(R.id.buildingStatus);
        staffType = findViewById(R.id.staffType);
        service = findViewById(R.id.service);
        toot = findViewById(R.id.toot);
        getProm = findViewById(R.id.getProm);
        progress_bar = findViewById(R.id.progress_bar);
        title = findViewById(R.id.title);
        backBtn = findViewById(R.id.backBtn);
        saveBtn = findViewById(R.id.saveBtn);
        promotion = findViewById(R.id.promotion);
        userCountProm = findViewById(R.id.userCountProm);
        duuregProm = findViewById(R.id.duuregProm);
        khorooProm = findViewById(R.id.khorooProm);
        bairProm = findViewById(R.id.bairProm);
        ortsProm = findViewById(R.id.ortsProm);
        tootProm = findViewById(R.id.tootProm);
        contractProm = findViewById(R.id.contractProm);
        typeProm = findViewById(R.id.typeProm);
        statusProm = findViewById(R.id.statusProm);
        temproryProm = findViewById(R.id.temproryProm);
        terminationProm = findViewById(R.id.terminationProm);
        duuregContainer = findViewById(R.id.duuregContainer);
        khorooContainer = findViewById(R.id.khorooContainer);
        bairContainer = findViewById(R.id.bairContainer);
        ortsContainer = findViewById(R.id.ortsContainer);
        tootContainer = findViewById(R.id.tootContainer);
        contractContainer = findViewById(R.id.contractContainer);
        typeContainer = findViewById(R.id.typeContainer);
        statusContainer = findViewById(R.id.statusContainer);
        temproryContainer = findViewById(R.id.temproryContainer);
        terminationContainer = findViewById(R.id.terminationContainer);
        container = findViewById(R.id.container);
        clicked = findViewById(R.id.clicked);
        searchBair = findViewById(R.id.searchBair);
        listBuildings = findViewById(R.id.listBuildings);

        // The enabled inputs mirror the groups getServiceOrder sends. Type 1 disables the contract
        // field and sends only the address picks. Types 2 and 4 disable the address pickers and
        // the promotion button and send only the contract group. Type 3 leaves everything enabled
        // and sends both groups.
        if (type == 1){
            title.setText("Үйлчилгээ авах");
            contract.setEnabled(false);
        }else if (type == 2){
            title.setText("Салаалалт");
            district.setEnabled(false);
            khoroo.setEnabled(false);
            building.setEnabled(false);
            orts.setEnabled(false);
            toot.setEnabled(false);
            getProm.setEnabled(false);
        }else if (type == 3){
            title.setText("Хаяг шилжилт");
        }else if (type == 4){
            title.setText("Багц солилт");
            district.setEnabled(false);
            khoroo.setEnabled(false);
            building.setEnabled(false);
            orts.setEnabled(false);
            toot.setEnabled(false);
            getProm.setEnabled(false);
        }

        // The three loads run at the same time and share one progress bar: each shows it when it
        // starts and hides it when its own reply arrives, whichever order that happens in.
        getDistrict();
        getStaffType();
        getServiceList();

        searchBair.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // ArrayAdapter's filter runs asynchronously and changes which labels sit at each
                // list position, so the click handler below cannot use position as an index into
                // buildingLists.
                if (buildingAdapter != null) {
                    buildingAdapter.getFilter().filter(s);
                }
            }
        });

        contract.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {

                // Only the Done key starts a lookup, and it hides the keyboard first. Returning
                // false leaves the action unconsumed, so the system still applies its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    getContractInfo(contract.getText().toString());
                }
                return false;
            }
        });

        clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the Done key path, a tap only looks the contract up when the field is
                // non-empty.
                if (contract.getText().length() > 0){
                    getContractInfo(contract.getText().toString());
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dashboard is opened as a new activity and this one is finished, so going back
                // from Dashboard does not land on this form.
                startActivity(new Intent(Skymedia.this, Dashboard.class));
                finish();
            }
        });

        staffType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and is skipped, which also covers the selection the
                // spinner reports when its adapter is first set. For example, picking the third
                // entry gives position 2 and index 1, so staffTypeID comes from
                // staffTypeLists.get(1). Going back to the prompt keeps the previous staffTypeID.
                if (staffType.getSelectedItemPosition() != 0){
                    int selectedPosition = staffType.getSelectedItemPosition();
                    int index = selectedPosition - 1;
                    staffTypeID = staffTypeLists.get(index).getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same offset rule as the staff type spinner: position p > 0 reads
                // serviceLists.get(p - 1), and the prompt keeps the previous serviceID.
                if (service.getSelectedItemPosition() != 0){
                    int selectedPosition = service.getSelectedItemPosition();
                    int index = selectedPosition - 1;
                    serviceID = serviceLists.get(index).getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (district.getSelectedItemPosition() != 0){
                    int selectedPosition = district.getSelectedItemPosition();
                    int index = selectedPosition - 1;
                    // districtId is kept because the khoroo listener later passes it with khorooID
                    // to getBuilding. Picking another district reloads the khoroo list and clears
                    // khorooID, buildingId and ortsID of the previous district until they are
                    // chosen again.
                    districtId = districtLists.get(index).getId();
                    khorooID = null;
                    buildingId = null;
                    ortsID = null;
                    // The id passed here is compared with districtId when the reply arrives, so it
                    // has to be assigned above before this call.
                    getKhoroo(districtLists.get(index).getId());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        khoroo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (khoroo.getSelectedItemPosition() != 0){
                    int selectedPosition = khoroo.getSelectedItemPosition();
                    int index = selectedPosition - 1;
                    // khorooLists belongs to the district whose reply was last accepted, so this
                    // index matches the khoroo spinner built from that same reply.
                    khorooID = khorooLists.get(index).getId();
                    // The building request needs both keys, and districtId is always set by this
                    // point because the khoroo spinner only gets entries after a district pick.
                    getBuilding(districtId, khorooID);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the building list and its search box together between visible and
                // gone, based on the list's current state.
                if (listBuildings.getVisibility() == View.GONE) {
                    listBuildings.setVisibility(View.VISIBLE);
                    searchBair.setVisibility(View.VISIBLE);
                } else {
                    listBuildings.setVisibility(View.GONE);
                    searchBair.setVisibility(View.GONE);
                }
            }
        });

        listBuildings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list may be filtered, so match the clicked label back to its building
                for (int i = 0; i<buildingLists.size(); i++){
                    // The label is rebuilt here in exactly the "name -- [owner] [locationInfo]"
                    // form that getBuilding puts into the adapter. If either format changes alone,
                    // nothing matches, and buildingId, buildingStatus and the entrance list keep
                    // their previous values. Only the building whose label is the clicked text is
                    // applied.
                    if (listBuildings.getItemAtPosition(position).toString().equals(buildingLists.get(i).getName() + " -- ["+ buildingLists.get(i).getOwner() + "] [" + buildingLists.get(i).getLocationInfo() + "]")){
                        buildingId = buildingLists.get(i).getId();
                        buildingStatus.setText(buildingLists.get(i).getStatusName());
                        getOrts(buildingLists.get(i).getId());
                    }
                }
                // The button shows the clicked label even when no record matched it.
                building.setText("" + listBuildings.getItemAtPosition(position));
                System.out.println("positionnnnn = " + buildingId);
                System.out.println("indexhhh = " + listBuildings.getItemAtPosition(position));

                // Both views are hidden after a pick, so the next building button tap shows them
                // again.
                searchBair.setVisibility(View.GONE);
                listBuildings.setVisibility(View.GONE);

            }
        });

        orts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ortsID holds the entrance number from getOrtsNo, not a separate id. The status
                // lookup pairs it with the buildingId from the last building pick, and the
                // promotion and order requests send it the same way.
                if (orts.getSelectedItemPosition() != 0){
                    int selectedPosition = orts.getSelectedItemPosition();
                    int index = selectedPosition - 1;
                    ortsID = ortsLists.get(index).getOrtsNo();
                    getOrtsStatus(buildingId, ortsLists.get(index).getOrtsNo());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getProm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed door number, the entrance number and the building key are sent as they
                // stand, so any pick that has not been made yet goes out as null.
                getPromotion(toot.getText().toString(),ortsID,buildingId);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getServiceOrder();
            }
        });

    }

    /**
     * Builds the district spinner with the prompt at position 0 followed by names in reply order,
     * and keeps the records in districtLists for the offset lookup. A null reply shows a toast and
     * leaves the previous list and adapter as they were. A network error hides the progress bar
     * and shows the error text.
     */
    public void getDistrict() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getDistrict(new SkyRequest.SkyRequestEvent<List<DistrictList>>() {
            @Override
            public void onSuccess(List<DistrictList> districtList) {
                progress_bar.setVisibility(View.GONE);
                if (districtList != null) {
                    List<String> districtNames = new ArrayList<>();
                    districtLists = districtList;
                    districtNames.clear();
                    districtNames.add("-- Дүүрэг сонгох --");
                    for (int i = 0; i < districtList.size(); i++) {
                        districtNames.add(districtList.get(i).getName());
                    }
                    // A new adapter is made on every reply instead of updating the old one, and
                    // setting it makes the spinner report position 0 again, which the listener
                    // ignores.
                    ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, districtNames);
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    district.setAdapter(districtAdapter);
                } else {
                    Toast.makeText(Skymedia.this, "Дүүргийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext());
    }

    /**
     * Loads the khoroos of the given district behind a prompt at position 0. khorooLists is
     * replaced only when a non-null list arrives for the current district.
     */
    public void getKhoroo(String districtId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhorooSkymedia(new SkyRequest.SkyRequestEvent<List<KhorooList>>() {
            @Override
            public void onSuccess(List<KhorooList> khorooList) {
                progress_bar.setVisibility(View.GONE);
                // A late reply for a district picked before the current one is dropped.
                if (!districtId.equals(Skymedia.this.districtId)) {
                    return;
                }
                if (khorooList != null) {
                    List<String> khorooNames = new ArrayList<>();
                    // khorooLists is replaced before the spinner gets its new adapter, so index
                    // lookups from the khoroo listener read the new list.
                    khorooLists = khorooList;
                    khorooNames.clear();
                    khorooNames.add("-- Хороо сонгох --");
                    for (int i = 0; i < khorooList.size(); i++) {
                        khorooNames.add(khorooList.get(i).getName());
                    }
                    ArrayAdapter<String> khorooAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, khorooNames);
                    khorooAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    khoroo.setAdapter(khorooAdapter);
                } else {
                    Toast.makeText(Skymedia.this, "Хорооны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(),districtId);
    }

    /**
     * Fills the building list with one "name -- [owner] [locationInfo]" label per record and no
     * prompt entry, replaces buildingLists, and stores the new adapter in buildingAdapter so the
     * search box filters the current list. A null reply shows a toast and keeps the previous list.
     */
    public void getBuilding(String districtId, String khorooId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getBuilding(new SkyRequest.SkyRequestEvent<List<BuildingList>>() {
            @Override
            public void onSuccess(List<BuildingList> buildingList) {
                progress_bar.setVisibility(View.GONE);
                if (buildingList != null) {
                    List<String> buildingNames = new ArrayList<>();
                    buildingLists = buildingList;
                    buildingNames.clear();
                    buildingCount = buildingList.size();

                    for (int i = 0; i < buildingList.size(); i++) {
                        // This label format is what the click handler rebuilds and compares
                        // against, so both places have to change together.
                        buildingNames.add(buildingList.get(i).getName() + " -- ["+ buildingList.get(i).getOwner() + "] [" + buildingList.get(i).getLocationInfo() + "]");
                    }

                    buildingAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, buildingNames);
                    listBuildings.setAdapter(buildingAdapter);
                    // Enables the ListView's own type-to-filter, alongside the adapter filter
                    // driven by the search box.
                    listBuildings.setTextFilterEnabled(true);
                } else {
                    Toast.makeText(Skymedia.this, "Байрны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(),districtId, khorooId);
    }

    /**
     * Fills the entrance spinner with entrance numbers behind a prompt and keeps the records in
     * ortsLists. A null reply shows a toast and keeps the previous spinner.
     */
    public void getOrts(String buildingId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getOrts(new SkyRequest.SkyRequestEvent<List<OrtsList>>() {
            @Override
            public void onSuccess(List<OrtsList> ortsList) {
                progress_bar.setVisibility(View.GONE);
                if (ortsList != null) {
                    List<String> ortsNames = new ArrayList<>();
                    ortsLists = ortsList;
                    ortsNames.clear();
                    ortsNames.add("-- Орц сонгох --");
                    for (int i = 0; i < ortsList.size(); i++) {
                        ortsNames.add(ortsList.get(i).getOrtsNo());
                    }
                    ArrayAdapter<String> ortsAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, ortsNames);
                    ortsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    orts.setAdapter(ortsAdapter);
                } else {
                    Toast.makeText(Skymedia.this, "Орцны мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), buildingId);
    }

    /**
     * Writes the returned status text into ortsStatus, which getServiceOrder later sends for types
     * 1 and 3. A null reply shows a toast and leaves the field unchanged.
     */
    public void getOrtsStatus(String buildingId, String ortsNo) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getOrtsStatus(new SkyRequest.SkyRequestEvent<OrtsListStatus>() {
            @Override
            public void onSuccess(OrtsListStatus ortsListStatus) {
                progress_bar.setVisibility(View.GONE);
                if (ortsListStatus != null) {
                    ortsStatus.setText(ortsListStatus.getStatus());
                } else {
                    Toast.makeText(Skymedia.this, "Орцны төлвийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), buildingId, ortsNo);
    }

    /**
     * The staff type list requested depends on both the stored userID and the screen type. Its
     * spinner uses the same prompt-at-0 layout and offset lookup as the address spinners.
     */
    public void getStaffType() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getStaffType(new SkyRequest.SkyRequestEvent<List<StaffTypeList>>() {
            @Override
            public void onSuccess(List<StaffTypeList> staffTypeList) {
                progress_bar.setVisibility(View.GONE);
                if (staffTypeList != null) {
                    List<String> staffTypeNames = new ArrayList<>();
                    staffTypeLists = staffTypeList;
                    staffTypeNames.clear();
                    staffTypeNames.add("-- Очих инженер --");
                    for (int i = 0; i < staffTypeList.size(); i++) {
                        staffTypeNames.add(staffTypeList.get(i).getName());
                    }
                    ArrayAdapter<String> staffTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, staffTypeNames);
                    staffTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    staffType.setAdapter(staffTypeAdapter);
                } else {
                    Toast.makeText(Skymedia.this, "Очих инженерийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(),userID,type);
    }

    /**
     * Loads the service spinner with the prompt at position 0 followed by service names in reply
     * order, and keeps the records in serviceLists for the offset lookup.
     */
    public void getServiceList() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getServiceList(new SkyRequest.SkyRequestEvent<List<ServiceList>>() {
            @Override
            public void onSuccess(List<ServiceList> serviceList) {
                progress_bar.setVisibility(View.GONE);
                if (serviceList != null) {
                    List<String> serviceNames = new ArrayList<>();
                    serviceLists = serviceList;
                    serviceNames.clear();
                    serviceNames.add("-- Үйлчилгээний төрөл --");
                    for (int i = 0; i < serviceList.size(); i++) {
                        serviceNames.add(serviceList.get(i).getName());
                    }
                    ArrayAdapter<String> serviceAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, serviceNames);
                    serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    service.setAdapter(serviceAdapter);
                } else {
                    Toast.makeText(Skymedia.this, "Үйлчилгээний төрлийн мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext());
    }

    /**
     * Shows the promotion panel and fills it from the reply. The message and user count are always
     * written, while each other value controls its own row.
     */
    public void getPromotion(String tootNo, String ortsId, String buildingId) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getPromotion(new SkyRequest.SkyRequestEvent<SkymediaPromotion>() {
            @Override
            public void onSuccess(SkymediaPromotion skymediaPromotion) {
                progress_bar.setVisibility(View.GONE);
                if (skymediaPromotion != null) {
                    container.setVisibility(View.VISIBLE);
                    promotion.setText(skymediaPromotion.getMessage());
                    userCountProm.setText(skymediaPromotion.getUserCount());
                    // Each row is hidden when its value equals "" and shown with the value
                    // otherwise, so every reply resets all rows. For example, a reply with an
                    // empty district name and a non-empty khoroo name hides the district row and
                    // shows the khoroo row.
                    if (skymediaPromotion.getDistrictName().equals("")){
                        duuregContainer.setVisibility(View.GONE);
                    }else{
                        duuregContainer.setVisibility(View.VISIBLE);
                        duuregProm.setText(skymediaPromotion.getDistrictName());
                    }

                    if (skymediaPromotion.getKhorooName().equals("")){
                        khorooContainer.setVisibility(View.GONE);
                    }else{
                        khorooContainer.setVisibility(View.VISIBLE);
                        khorooProm.setText(skymediaPromotion.getKhorooName());
                    }

                    if (skymediaPromotion.getBuildingName().equals("")){
                        bairContainer.setVisibility(View.GONE);
                    }else{
                        bairContainer.setVisibility(View.VISIBLE);
                        bairProm.setText(skymediaPromotion.getBuildingName());
                    }

                    if (skymediaPromotion.getOrts().equals("")){
                        ortsContainer.setVisibility(View.GONE);
                    }else{
                        ortsContainer.setVisibility(View.VISIBLE);
                        ortsProm.setText(skymediaPromotion.getOrts());
                    }

                    if (skymediaPromotion.getToot().equals("")){
                        tootContainer.setVisibility(View.GONE);
                    }else{
                        tootContainer.setVisibility(View.VISIBLE);
                        tootProm.setText(skymediaPromotion.getToot());
                    }

                    if (skymediaPromotion.getContractNo().equals("")){
                        contractContainer.setVisibility(View.GONE);
                    }else{
                        contractContainer.setVisibility(View.VISIBLE);
                        contractProm.setText(skymediaPromotion.getContractNo());
                    }

                    if (skymediaPromotion.getStatusName().equals("")){
                        // The status name goes into the row named type, and the contract status
                        // name goes into the row named status.
                        typeContainer.setVisibility(View.GONE);
                    }else{
                        typeContainer.setVisibility(View.VISIBLE);
                        typeProm.setText(skymediaPromotion.getStatusName());
                    }

                    if (skymediaPromotion.getContractStatusName().equals("")){
                        statusContainer.setVisibility(View.GONE);
                    }else{
                        statusContainer.setVisibility(View.VISIBLE);
                        statusProm.setText(skymediaPromotion.getContractStatusName());
                    }

                    if (skymediaPromotion.getTemproryDay().equals("")){
                        temproryContainer.setVisibility(View.GONE);
                    }else{
                        temproryContainer.setVisibility(View.VISIBLE);
                        temproryProm.setText(skymediaPromotion.getTemproryDay());
                    }

                    if (skymediaPromotion.getTerminationDay().equals("")){
                        terminationContainer.setVisibility(View.GONE);
                    }else{
                        terminationContainer.setVisibility(View.VISIBLE);
                        terminationProm.setText(skymediaPromotion.getTerminationDay());
                    }

                } else {
                    Toast.makeText(Skymedia.this, "Урамшууллын мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), tootNo, ortsId, buildingId);
    }

    /**
     * Fills address, ortsAdd and tootAdd from the reply, and these three fields form the contract
     * group that types 2, 3 and 4 send. A null reply shows a toast and keeps whatever the fields
     * held.
     */
    public void getContractInfo(String contractNo) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getContractInfo(new SkyRequest.SkyRequestEvent<ContractInfo>() {
            @Override
            public void onSuccess(ContractInfo contractInfo) {
                progress_bar.setVisibility(View.GONE);
                if (contractInfo != null) {
                    address.setText(contractInfo.getAddress());
                    ortsAdd.setText(contractInfo.getOrts());
                    tootAdd.setText(contractInfo.getToot());
                } else {
                    Toast.makeText(Skymedia.this, "Гэрээний мэдээлэл хоосон байна.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), contractNo);
    }

    /**
     * Every type sends the same call with the same argument order: the common fields, then the
     * address group (district, khoroo, building and its status, entrance and its status, door),
     * then the contract group (contract number, address, entrance, door). A group the type does
     * not use is sent as empty strings. No branch matches any other type.
     */
    public void getServiceOrder() {
        progress_bar.setVisibility(View.VISIBLE);
        if (type == 1){
            // Type 1 sends the address picks and leaves the four contract-group arguments empty.
            SkyRequest.getServiceOrder(new SkyRequest.SkyRequestEvent<OrderResult>() {
                @Override
                public void onSuccess(OrderResult orderResult) {
                    progress_bar.setVisibility(View.GONE);
                    if (orderResult != null) {
                        Toast.makeText(Skymedia.this, orderResult.getServiceOrderMessage(), Toast.LENGTH_SHORT).show();
                        // On success the screen is reopened with the same intent, which keeps the
                        // type extra, and this instance is finished, so the form starts over
                        // empty. A null reply only hides the progress bar and keeps the form as it
                        // is.
                        startActivity(getIntent());
                        finish();
                    }
                }
                @Override
                public void onError(SkyRequestError error) {
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }, SkyRequest.getContext(), userID,type,serviceID,orderUser.getText().toString(),phoneNumber.getText().toString(),caption.getText().toString(), staffTypeID,districtId,khorooID,buildingId,buildingStatus.getText().toString(),ortsID,ortsStatus.getText().toString(),
                    toot.getText().toString(),"","","","");
        }else if (type == 2 || type == 4){
            // Types 2 and 4 send empty strings for all seven address-group arguments and fill the
            // contract group from the looked-up fields.
            SkyRequest.getServiceOrder(new SkyRequest.SkyRequestEvent<OrderResult>() {
                @Override
                public void onSuccess(OrderResult orderResult) {
                    progress_bar.setVisibility(View.GONE);
                    if (orderResult != null) {
                        Toast.makeText(Skymedia.this, orderResult.getServiceOrderMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(getIntent());
                        finish();
                    }
                }
                @Override
                public void onError(SkyRequestError error) {
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }, SkyRequest.getContext(), userID,type,serviceID,orderUser.getText().toString(),phoneNumber.getText().toString(),caption.getText().toString(), staffTypeID,"","","","","","","",contract.getText().toString(),address.getText().toString(),
                    ortsAdd.getText().toString(),tootAdd.getText().toString());
        }else if (type == 3){
            // Type 3 sends both groups: the address picks and the looked-up contract fields.
            SkyRequest.getServiceOrder(new SkyRequest.SkyRequestEvent<OrderResult>() {
                @Override
                public void onSuccess(OrderResult orderResult) {
                    progress_bar.setVisibility(View.GONE);
                    if (orderResult != null) {
                        Toast.makeText(Skymedia.this, orderResult.getServiceOrderMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(getIntent());
                        finish();
                    }
                }
                @Override
                public void onError(SkyRequestError error) {
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(Skymedia.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }, SkyRequest.getContext(), userID,type,serviceID,orderUser.getText().toString(),phoneNumber.getText().toString(),caption.getText().toString(), staffTypeID,districtId,khorooID,buildingId,buildingStatus.getText().toString(),ortsID,ortsStatus.getText().toString(),
                    toot.getText().toString(),contract.getText().toString(),address.getText().toString(),ortsAdd.getText().toString(),tootAdd.getText().toString());
        }
    }
}

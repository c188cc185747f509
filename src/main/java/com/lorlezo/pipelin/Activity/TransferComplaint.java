/*
 * Runs a complaint-entry screen. The isLorlezo spinner switches between a phone-number panel and a
 * contract panel, and together with the type1 spinner it picks a root ID for the complaint-type
 * lists. getType1 fills type2 from that root, and picking in type2 calls getType3 to fill type3;
 * the chosen IDs are kept in type1ID, type2ID and type3ID. Customer details come from
 * getLorlezoInfo or getSkymediaInfo when the user presses Done or taps the clicked frame, and
 * getSaveComplaint sends whichever panel's fields selectedContract selects. Every request shows
 * progress_bar, and both of its callbacks hide it again, with errors reported as a toast.
 */
package com.lorlezo.pipelin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.List.SkymediaInfo;
import com.lorlezo.pipelin.List.LorlezoInfo;
import com.lorlezo.pipelin.List.TypeList;
import com.lorlezo.pipelin.List.TypeList1;
import com.lorlezo.pipelin.List.TypeList2;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Form for filing a complaint against either a LorleZo phone number or a SKYmedia contract. The
 * customer details and three cascading complaint-type lists are filled from server requests.
 */
public class TransferComplaint extends AppCompatActivity {

    /**
     * Made visible when each request starts and hidden in both the success and error callback of
     * that request.
     */
    private View progress_bar;
    /**
     * isLorlezo picks the service, and type1 picks the complaint kind. type2 and type3 hold server
     * lists, each with a placeholder at position 0.
     */
    private Spinner isLorlezo, type1, type2, type3;
    private EditText custPhone, callPhone, backPhone, comment;
    private EditText state, name, contract, userPhone;
    private EditText nameIptv, duureg, khoroo, bair, orts, toot, stateIptv, prod, packageIptv;
    private ImageView backBtn, list;
    private Button button;
    private FrameLayout clicked;
    private LinearLayout lorlezo, skymedia;

    /**
     * The three IDs start empty and are reset to "" whenever the list they came from is reloaded.
     * userID is read from the login preferences once in onCreate.
     */
    private String type1ID = "", type2ID = "", type3ID = "", userID, addressIptv;
    /**
     * selectedContract is 0 for the phone panel and 1 for the contract panel, and it also selects
     * the branch in getSaveComplaint. type1Position is the index of the type1 spinner.
     */
    private int selectedContract, type1Position;

    /**
     * The order sets the meaning of selectedContract: index 0 is the phone-number service and
     * index 1 is the contract service.
     */
    private String[] mobileIptv = {"LorleZo", "SKYmedia"};
    private String[] complainType = {"ГОМДОЛ", "ХЭРЭГЛЭГЧИЙН ХҮСЭЛТ"};

    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * typeLists holds the items behind type2 and typeList2s those behind type3, so a spinner
     * position p maps to item p - 1 because of the placeholder.
     */
    private List<TypeList> typeLists;
    private List<TypeList2> typeList2s;
    private List<TypeList1> typeList1s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_complaint);

        // A missing "userID" entry gives "", which is then sent as the user with every saved
        // complaint.
        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        userID = loginPreferences.getString("userID", "");

        isLorlezo = findViewById(R.id.isLorlezo);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);
        custPhone = findViewById(R.id.custPhone);
        callPhone = findViewById(R.id.callPhone);
        backPhone = findViewById(R.id.backPhone);
        comment = findViewById(R.id.comment);
        state = findViewById(R.id.state);
        name = findViewById(R.id.name);
        contract = findViewById(R.id.contract);
        userPhone = findViewById(R.id.userPhone);
        nameIptv = findViewById(R.id.nameIptv);
        duureg = findViewById(R.id.duureg);
        khoroo = findViewById(R.id.khoroo);
        bair = findViewById(R.id.bair);
        orts = findViewById(R.id.orts);
        toot = findViewById(R.id.toot);
        stateIptv = findViewById(R.id.stateIptv);
        prod = findViewById(R.id.prod);
        packageIptv = findViewById(R.id.packageIptv);
        button = findViewById(R.id.button);
        clicked = findViewById(R.id.clicked);
        lorlezo = findViewById(R.id.lorlezo);
        skymedia = findViewById(R.id.skymedia);
        list = findViewById(R.id.list);
        backBtn = findViewById(R.id.backBtn);
        progress_bar = findViewById(R.id.progress_bar);

        // Returns to the Dashboard and finishes this screen rather than only popping it, so a new
        // Dashboard instance is started.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferComplaint.this.startActivity(new Intent(getApplicationContext(), Dashboard.class));
                finish();
            }
        });

        // Opens the complaint list on top of this screen without finishing it, so the form keeps
        // its contents on return.
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferComplaint.this.startActivity(new Intent(getApplicationContext(), ComplaintList.class));
            }
        });

        // Both static spinners get their items here. Setting the adapter makes Android report the
        // initial selection, so the listeners below run once at startup and trigger getType1.
        ArrayAdapter<String> mobileIptvAdapter = new ArrayAdapter<String>(
                TransferComplaint.this.getApplicationContext(), android.R.layout.simple_spinner_item, mobileIptv);
        mobileIptvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        isLorlezo.setAdapter(mobileIptvAdapter);

        ArrayAdapter<String> complainTypeAdapter = new ArrayAdapter<String>(
                TransferComplaint.this.getApplicationContext(), android.R.layout.simple_spinner_item, complainType);
        complainTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type1.setAdapter(complainTypeAdapter);

        isLorlezo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is LorleZo and 1 is SKYmedia, following mobileIptv. Only the matching
                // input panel is shown.
                selectedContract = isLorlezo.getSelectedItemPosition();
                if(selectedContract == 0){
                    lorlezo.setVisibility(View.VISIBLE);
                    skymedia.setVisibility(View.GONE);

                    // The pair (selectedContract, type1Position) picks one of four root IDs. For
                    // example, the contract service (1) with the second complaint kind (1) gives
                    // "5215", and the phone service with the first kind gives "1".
                    if(type1Position == 0){
                        type1ID = "1";
                        getType1(type1ID);
                    }else{
                        type1ID = "6365";
                        getType1(type1ID);
                    }

                }else{
                    lorlezo.setVisibility(View.GONE);
                    skymedia.setVisibility(View.VISIBLE);

                    if(type1Position == 0){
                        type1ID = "3978";
                        getType1(type1ID);
                    }else{
                        type1ID = "5215";
                        getType1(type1ID);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the complaint type reloads the type2 list with the same table as the
                // isLorlezo listener. Each change also issues a new request.
                type1Position = type1.getSelectedItemPosition();

                // This repeats the same four-way table as the isLorlezo listener, so a change to
                // either spinner reaches the same root ID; both copies have to be edited together.
                if(selectedContract == 0){
                    lorlezo.setVisibility(View.VISIBLE);
                    skymedia.setVisibility(View.GONE);

                    if(type1Position == 0){
                        type1ID = "1";
                        getType1(type1ID);
                    }else{
                        type1ID = "6365";
                        getType1(type1ID);
                    }

                }else{
                    lorlezo.setVisibility(View.GONE);
                    skymedia.setVisibility(View.VISIBLE);

                    if(type1Position == 0){
                        type1ID = "3978";
                        getType1(type1ID);
                    }else{
                        type1ID = "5215";
                        getType1(type1ID);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        type2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder added in getType1 and makes no request. Otherwise,
                // position 3, for example, reads typeLists.get(2), and its ID loads the type3
                // list.
                int selectedGroup = type2.getSelectedItemPosition();
                if (selectedGroup != 0) {
                    selectedGroup = selectedGroup - 1;
                    type2ID = typeLists.get(selectedGroup).getId();
                    getType3(type2ID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        type3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the same placeholder offset as type2: position 1 reads
                // typeList2s.get(0). Only the ID is stored, and no request is made.
                int selectedGroup = type3.getSelectedItemPosition();
                if (selectedGroup != 0) {
                    selectedGroup = selectedGroup - 1;
                    type3ID = typeList2s.get(selectedGroup).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        custPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                // Only the keyboard's Done action hides the keyboard and starts a lookup, and it
                // does so even when the field is empty. Returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    getLorlezoInfo(custPhone.getText().toString());

                }
                return false;
            }
        });

        contract.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                // Same as the phone field, but this looks up the contract panel from the contract
                // number.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    getSkymediaInfo(contract.getText().toString());

                }
                return false;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Sends whatever the fields hold at this moment. An unpicked type2 or type3 is
                    // sent as "".
                    getSaveComplaint();
            }
        });

        clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the frame repeats the lookup for the active panel, but only when its key
                // field is non-empty, unlike the Done action.
                if(selectedContract == 0){
                    if(custPhone.getText().length() > 0)
                        getLorlezoInfo(custPhone.getText().toString());
                }else{
                    if(contract.getText().length() > 0)
                        getSkymediaInfo(contract.getText().toString());
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, and the super call still runs.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish after the default back handling ends this activity even if the default handling
        // would not.
        super.onBackPressed();
        finish();
    }

    /**
     * Fills only the state and name fields of the phone panel. A null result hides the progress
     * bar and leaves the fields as they were.
     */
    public void getLorlezoInfo(String phone) {

        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getLorlezoInfo(
                new SkyRequest.SkyRequestEvent<LorlezoInfo>() {
                    @Override
                    public void onSuccess(LorlezoInfo info) {
                        progress_bar.setVisibility(View.GONE);
                        if (info != null) {
                            // A corporate name marks the customer with state "A". Otherwise the
                            // state is "B". getString gives "" or the text "null", never null.
                            if (!info.getCorp_name().isEmpty() && !info.getCorp_name().equals("null")) {
                                state.setText("A");
                            } else {
                                state.setText("B");
                            }
                            name.setText(info.getFirstname());
                        }
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        progress_bar.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(TransferComplaint.this.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, TransferComplaint.this, phone
        );
    }

    /**
     * Fills the contract panel from the contract number and builds addressIptv, the address that
     * getSaveComplaint sends for this service.
     */
    public void getSkymediaInfo(String contract) {

        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getSkymediaInfo(
                new SkyRequest.SkyRequestEvent<SkymediaInfo>() {
                    @Override
                    public void onSuccess(SkymediaInfo info) {
                        progress_bar.setVisibility(View.GONE);
                        if (info != null) {
                            // Each field is overwritten from the result, so a second lookup
                            // replaces the first one's values.
                            nameIptv.setText(info.getFirstname());
                            duureg.setText(info.getDuureg());
                            khoroo.setText(info.getKhoroo());
                            bair.setText(info.getBair());
                            stateIptv.setText(info.getStatusname());
                            prod.setText(info.getContractType());
                            packageIptv.setText(info.getServicename());

                            String address = info.getAddress();
                            // The address is split on commas, and only parts 3 and 4 are read:
                            // "a,b,c,d,e" gives orts "d" and toot "e". Missing parts read as empty,
                            // so "a,b,c,," gives both empty.
                            ArrayList<String> addressParts = new ArrayList<>(Arrays.asList(address.split(",")));
                            while (addressParts.size() < 5) addressParts.add("");

                            // Padding the list to five entries keeps indexes 3 and 4 valid even
                            // when the address has fewer commas.
                            orts.setText(addressParts.get(3));
                            toot.setText(addressParts.get(4));

                            // Builds the "$"-joined address sent with a SKYmedia complaint. For
                            // example, duureg "X", khoroo "Y", bair "Z" and parts "d", "e" give
                            // "X$Y$Z$d$e". addressIptv stays null until a lookup here succeeds.
                            addressIptv = info.getDuureg() + "$" + info.getKhoroo() + "$" + info.getBair()
                                    + "$" + addressParts.get(3) + "$" + addressParts.get(4);

                        }
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        progress_bar.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(TransferComplaint.this.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, TransferComplaint.this, contract
        );
    }

    /**
     * Posts the complaint. On a non-null response it shows that response, starts a fresh instance
     * of this screen and finishes the current one, which clears every field and ID. A null
     * response only hides the progress bar.
     */
    public void getSaveComplaint() {

        progress_bar.setVisibility(View.VISIBLE);

        // The raw type lets this one callback be passed to both getSaveComplaint calls below.
        SkyRequest.SkyRequestEvent requestEvent = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {

                progress_bar.setVisibility(View.GONE);

                if (response != null) {
                    Toast.makeText(TransferComplaint.this, response, Toast.LENGTH_SHORT).show();
                    // Opening a new copy of this activity, rather than clearing the fields by
                    // hand, resets the spinners, IDs and panels to their startup state.
                    TransferComplaint.this.startActivity(new Intent(getApplicationContext(), TransferComplaint.class));
                    finish();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);

                error.printStackTrace();
                Toast.makeText(TransferComplaint.this.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        // selectedContract picks the field set. For 0, the LorleZo fields are sent with an empty
        // address. Otherwise the SKYmedia fields are sent: contract as the phone, userPhone as the
        // call phone, no back phone, and addressIptv as the address.
        if(selectedContract == 0)
            SkyRequest.getSaveComplaint(requestEvent, TransferComplaint.this, selectedContract,
                    type1ID, type2ID, type3ID, name.getText().toString(), state.getText().toString(),
                    custPhone.getText().toString(), callPhone.getText().toString(), backPhone.getText().toString(),
                    comment.getText().toString(), userID, "");
        else
            SkyRequest.getSaveComplaint(requestEvent, TransferComplaint.this, selectedContract,
                    type1ID, type2ID, type3ID, nameIptv.getText().toString(), stateIptv.getText().toString(),
                    contract.getText().toString(), userPhone.getText().toString(), "", comment.getText().toString(),
                    userID, addressIptv);
    }

    /**
     * Loads the second-level list for the given root ID into type2. The id comes from the four-way
     * table in the spinner listeners.
     */
    public void getType1(String id) {

        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getType(
                new SkyRequest.SkyRequestEvent<List<TypeList>>() {
                    @Override
                    public void onSuccess(List<TypeList> list) {
                        progress_bar.setVisibility(View.GONE);
                        if (list != null) {
                            // Entry 0 is the placeholder and entry i + 1 is list.get(i). For
                            // example, a list of two items gives three spinner entries.
                            List<String> complaintType2 = new ArrayList<>();
                            typeLists = list;
                            complaintType2.clear();
                            complaintType2.add("-- Гомдлийн төрөл 1 --");
                            for (int i = 0; i < list.size(); i++) {
                                complaintType2.add(list.get(i).getName());
                            }

                            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                                    TransferComplaint.this.getApplicationContext(), android.R.layout.simple_spinner_item, complaintType2);
                            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // A new adapter selects the placeholder at position 0, which the type2
                            // listener ignores, so no type3 request follows until the user picks
                            // an entry.
                            type2.setAdapter(typeAdapter);
                            // Sub-types picked under the previous type1ID don't belong to this one.
                            type2ID = "";
                            type3ID = "";
                            // A null adapter empties type3 until a type2 entry is picked again.
                            type3.setAdapter(null);

                        }
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        progress_bar.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(TransferComplaint.this.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, TransferComplaint.this, id
        );
    }

    /**
     * Loads the third-level list for a type2 ID into type3 and clears type3ID, since a previous
     * pick belongs to the old list.
     */
    public void getType3(String id) {

        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getType2(
                new SkyRequest.SkyRequestEvent<List<TypeList2>>() {
                    @Override
                    public void onSuccess(List<TypeList2> list) {
                        progress_bar.setVisibility(View.GONE);
                        if (list != null) {
                            List<String> complaintType3 = new ArrayList<>();
                            typeList2s = list;
                            complaintType3.clear();
                            // This is the same placeholder layout as in getType1: spinner position
                            // p shows list.get(p - 1).
                            complaintType3.add("-- Гомдлийн төрөл 2 --");
                            for (int i = 0; i < list.size(); i++) {
                                complaintType3.add(list.get(i).getName());
                            }

                            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                                    TransferComplaint.this.getApplicationContext(), android.R.layout.simple_spinner_item, complaintType3);
                            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            type3.setAdapter(typeAdapter);
                            type3ID = "";
                        }
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        progress_bar.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(TransferComplaint.this.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, TransferComplaint.this, id
        );
    }
}

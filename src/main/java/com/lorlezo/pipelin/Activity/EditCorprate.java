/*
 * Edits an existing company record on one screen. onCreate fills the form from intent extras and
 * loads the action list and the aimag list through SkyRequest. Choosing an aimag loads its sums,
 * and choosing a sum loads its khoroos; each list is kept in a field whose order matches its
 * spinner's positions. The logo comes from the gallery or the camera through onActivityResult,
 * which sets photoPath, and a tap on the map writes lat and lng into the form. On save, a non-null
 * photoPath sends everything as a multipart POST in the Upload task, otherwise getEditCompany
 * sends the fields without a logo, and either success opens Corprate with the edited values and
 * finishes this screen.
 */
package com.lorlezo.pipelin.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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
import com.lorlezo.pipelin.List.ActionList;
import com.lorlezo.pipelin.List.Aimag;
import com.lorlezo.pipelin.List.CompanyID;
import com.lorlezo.pipelin.List.Khoroo;
import com.lorlezo.pipelin.List.Sum;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that mapFragment.getMapAsync(this) in onCreate hands the map to
 * onMapReady once it is ready.
 */
public class EditCorprate extends AppCompatActivity implements OnMapReadyCallback {


    private LinearLayout.LayoutParams imgParams;
    private FrameLayout mapContainer;
    private Marker marker;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private ImageView mlogo;
    private String extraType;
    /**
     * Read from the extras and passed back unchanged to Corprate by both save paths; nothing on
     * this screen edits it.
     */
    private String crm;
    private String contract;
    /**
     * A position in mtype kept as a string, parsed with Integer.parseInt in onCreate to preselect
     * corprateType.
     */
    private String type;
    private String other;
    private String promotion;
    private String dedicatedEngineer;

    //aimag
    private List<Aimag> aimags;
    /**
     * Backs the mAimag adapter; cleared and refilled on each successful load so it stays aligned
     * with aimags.
     */
    private List<String> aimagString = new ArrayList<>();
    /**
     * Holds an aimag name, not an id: getAimag matches it against getName, and both success paths
     * put the selected aimag's name back under the same extra.
     */
    private String aimag;
    private Spinner mAimag;

    //khoroo
    private List<Khoroo> khoroos;
    private List<String> khorooString = new ArrayList<>();
    private Spinner mkhoroo;
    private String mKhoroo;
    /**
     * Operation id that the save paths send; getDataToAction sets it from the action spinner or
     * falls back to action.
     */
    private String dataToAction;

    //geolocation
    private Location location;
    /**
     * Set in onMapReady only when a location permission is already granted.
     */
    private LocationManager locationManager;
    /**
     * Coordinates as text from the extras; the map click listener overwrites the matching
     * EditTexts, and save sends whatever those fields hold.
     */
    private String lat;
    private String lng;

    /**
     * Content URI of the last gallery pick or of the media-store row created for a camera shot;
     * getRealPathFromURI turns it into photoPath.
     */
    private Uri tempUri;
    private Uri selectedImageUri = null;

    /**
     * Operation id the company was opened with; getActionList uses it to preselect the spinner and
     * getDataToAction falls back to it while the spinner is empty.
     */
    private String action;
    /**
     * Passed back unchanged to Corprate by both save paths; a newly chosen logo is tracked through
     * photoPath instead.
     */
    private String logo;
    private String nyboname;
    private String nybonumber;
    private String ceonumber;
    private String ceoname;
    private String address;
    private String register;
    private String id;
    private String name;
    private SharedPreferences.Editor loginPrefsEditor;
    private ImageView backBtn;
    /**
     * Each of the loaders and Upload shows it at the start and hides it in its callback, so with
     * several requests in flight the first one to return hides it.
     */
    private View progressBar;
    private EditText corprateName;
    private EditText corprateNumber;
    private EditText corprateRegister;
    private EditText corprateCountOfEmployees;
    private EditText corprateEmail;
    private EditText corprateAddress;
    private EditText corprateLat;
    private EditText corprateLng;
    private EditText ceoName;
    private EditText ceoNumber;
    private EditText nyboName;
    private EditText nyboNumber;
    private EditText mpromotion;
    private EditText mother;
    private EditText dedicatedEngineerM;

    /**
     * Spinner of sums; its positions index sums, and its selection listener loads the khoroo list.
     */
    private Spinner mduureg;
    private String mDuureg;
    private Spinner corprateAction;
    /**
     * Filled by getSum; indexed by mduureg positions for the id and name sent on save.
     */
    private List<Sum> sums;
    private List<String> sumString = new ArrayList<>();
    private Button logoBtn;



    /**
     * Uses mtype directly, so a selected position is the same number stored in type.
     */
    private Spinner corprateType;
    private Spinner corprateContract;

    /**
     * Position chosen in corprateType, sent as companyType; Upload leaves it out when it is 0, so
     * position 0 counts as no choice.
     */
    private int selectedType;
    /**
     * Position chosen in corprateContract, sent as companyContract; like selectedType, Upload
     * omits it when it is 0.
     */
    private int selectedContract;
    private Button save;
    private String phone;
    private String email;
    private String employees;
    /**
     * Khoroo id from the extras, matched against Khoroo.getId in getKhoroo to restore the
     * selection.
     */
    private String khoroo;
    /**
     * Sum id from the extras, matched against Sum.getId in getSum to restore the selection.
     */
    private String duureg;
    /**
     * Filled by getActionList; position j of corprateAction corresponds to actionLists.get(j),
     * which getDataToAction relies on.
     */
    private List<ActionList> actionLists;
    private List<String> actionString = new ArrayList<>();
    /**
     * Fixed entries for corprateType; index 0 is what Upload treats as unset, and indexes 1 to 4
     * are the values stored as type.
     */
    private String[] mtype = {"Төрөл", "Strategy", "SME", "Normal", "Гэрээгүй"};
    /**
     * Fixed entries for corprateContract; as with mtype, index 0 is what Upload treats as unset.
     */
    private String[] mcontract = {"Гэрээтэй эсэх", "Скайтел гэрээтэй", "Скаймедиа гэрээтэй", "Скайтел, Скаймедиа гэрээтэй"};


    /**
     * Runs in this order: request permissions, copy the extras into fields, bind views, start the
     * aimag and action loads, fill the text fields, set up the map and the two fixed spinners,
     * restore type and contract, and finally register the spinner and save listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the map container to full screen width and a fixed height of 1000 px. These params
        // are applied once the map fragment is set up below.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getApplicationContext()), 1000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_corprate);
        // Starts the camera permission request and then the read-storage check; the return value
        // of the storage check is not used here.
        checksCameraPermission();
        checkPermissionREAD_EXTERNAL_STORAGE(EditCorprate.this);

        // Below Android M permissions are granted at install, so a runtime request for write
        // access is made only on M and above, under request code REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getApplicationContext(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
            }
        }
        // Callers must pass type, contract, khoroo, action, duureg and aimag as non-null strings,
        // because later code calls equals on each of them; with no extras at all these fields stay
        // null.
        if (getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("name");
            id = getIntent().getExtras().getString("id");
            register = getIntent().getExtras().getString("register");
            address = getIntent().getExtras().getString("address");
            ceoname = getIntent().getExtras().getString("ceoname");
            ceonumber = getIntent().getExtras().getString("ceonumber");
            nyboname = getIntent().getExtras().getString("nyboname");
            nybonumber = getIntent().getExtras().getString("nybonumber");
            logo = getIntent().getExtras().getString("logo");
            action = getIntent().getExtras().getString("action");

            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");
            employees = getIntent().getExtras().getString("employees");
            crm = getIntent().getExtras().getString("crm");
            phone = getIntent().getExtras().getString("phone");
            type = getIntent().getExtras().getString("type");
            contract = getIntent().getExtras().getString("contract");
            email = getIntent().getExtras().getString("email");
            duureg = getIntent().getExtras().getString("duureg");
            khoroo = getIntent().getExtras().getString("khoroo");
            aimag = getIntent().getExtras().getString("aimag");
            System.out.println("aimag = " + aimag);
            promotion = getIntent().getExtras().getString("promotion");
            dedicatedEngineer = getIntent().getExtras().getString("dedicatedEngineer");
            other = getIntent().getExtras().getString("other");


        }
        // userID defaults to an empty string when no login value is stored; Upload then leaves out
        // regUserId, while getEditCompany passes it as is.
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        userID = loginPrefs.getString("userID", "");
        progressBar = findViewById(R.id.progressBar);
        corprateName = findViewById(R.id.corprate_name);
        corprateNumber = findViewById(R.id.corprate_phone_number);
        corprateRegister = findViewById(R.id.corprate_register);
        corprateCountOfEmployees = findViewById(R.id.corprate_count_of_employees);
        corprateAction = findViewById(R.id.action);
        corprateEmail = findViewById(R.id.corprate_email);
        corprateAddress = findViewById(R.id.corprate_address);
        corprateLat = findViewById(R.id.corprate_lat);
        corprateLng = findViewById(R.id.corprate_lng);
        ceoName = findViewById(R.id.corprate_ceo_name);
        ceoNumber = findViewById(R.id.corprate_ceo_number);
        nyboName = findViewById(R.id.corprate_nybo_name);
        nyboNumber = findViewById(R.id.corprate_nybo_number);
        mpromotion = findViewById(R.id.promotion);
        mother = findViewById(R.id.other);
        dedicatedEngineerM = findViewById(R.id.dedicated_engineer);

        corprateType = findViewById(R.id.corprate_type);
        corprateContract = findViewById(R.id.corprate_contract);

        mkhoroo = findViewById(R.id.khoroo);
        mAimag = findViewById(R.id.aimag);
        mduureg = findViewById(R.id.duureg);

        save = findViewById(R.id.save);
        logoBtn = findViewById(R.id.logo_btn);
        mlogo = findViewById(R.id.logo);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Starts the cascade with level "2" and parent "1"; getSum follows with level "3" and
        // getKhoroo with level "4", each using the id of the item chosen one level up as parent.
        getAimag("2", "1");
        // Runs alongside the aimag load; the action spinner stays empty until it succeeds, which
        // getDataToAction handles by falling back to action.
        getActionList();

        corprateName.setText(name);
        corprateNumber.setText(phone);
        corprateRegister.setText(register);
        corprateCountOfEmployees.setText(employees);
        corprateAddress.setText(address);
        corprateLat.setText(lat);
        corprateLng.setText(lng);
        ceoName.setText(ceoname);
        ceoNumber.setText(ceonumber);
        nyboName.setText(nyboname);
        nyboNumber.setText(nybonumber);
        corprateEmail.setText(email);
        mpromotion.setText(promotion);
        mother.setText(other);
        dedicatedEngineerM.setText(dedicatedEngineer);


        // The dialog only starts a picker; the chosen image arrives later in onActivityResult.
        logoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // Requires a SupportMapFragment with id map in the layout; getMapAsync calls onMapReady
        // once the map is ready.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mapContainer = findViewById(R.id.map_include);
        // Applies the full-width, 1000 px high params built at the top of onCreate.
        mapContainer.setLayoutParams(imgParams);


        ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, mtype);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        corprateType.setAdapter(adapter);


        ArrayAdapter adapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, mcontract);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        corprateContract.setAdapter(adapter1);


        // type is a position as text, so "2" selects mtype[2]; a non-numeric value throws
        // NumberFormatException here. selectedType only changes when the listener below reports a
        // selection.
        if (!type.equals("")) {
            getSetType(Integer.parseInt(type));
        }
        // contract is parsed the same way as type and must be a valid position in mcontract.
        if (!contract.equals("")) {
            getSetContract(Integer.parseInt(contract));
        }
        if (!khoroo.equals("")) {
            getSetKhoroo(khoroo);
        }

        // selectedType is the value read later by getEditCompany and Upload, so it must follow the
        // spinner rather than the restored type string.
        corprateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long index) {
                selectedType = corprateType.getSelectedItemPosition();

                System.out.println("selectedType= " + selectedType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Keeps selectedContract in step with the spinner for both save paths.
        corprateContract.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedContract = corprateContract.getSelectedItemPosition();

                System.out.println("selectedStatus= " + selectedContract);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // mAimag positions index aimags because both come from the same list in the same order.
        mAimag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // This is a cascade. Choosing an aimag reloads the district (sum) list. Choosing a
                // district (the mduureg listener) reloads the khoroo list. Setting a selection in
                // code also fires these listeners, so a restored aimag pulls in its districts, and
                // those pull in their khoroos.
                getSum("3", aimags.get(mAimag.getSelectedItemPosition()).getId());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mduureg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Loads the khoroos under the chosen sum; sums is set before the adapter is
                // installed, so it is never null when this fires.
                getKhoroo("4", sums.get(mduureg.getSelectedItemPosition()).getId());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Save has three outcomes: a toast when any of the three location spinners has no
        // selection, the multipart upload when a logo was picked, or a field-only update.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs first so dataToAction is current for the getEditCompany call below; Upload
                // calls it again in its background step.
                getDataToAction();
                // Until the aimag, district and khoroo lists have loaded there is no id to send.
                if (mAimag.getSelectedItemPosition() < 0 || mduureg.getSelectedItemPosition() < 0 || mkhoroo.getSelectedItemPosition() < 0) {
                    Toast.makeText(EditCorprate.this, "Хот/Аймаг, Дүүрэг/Сум, Хороо/Баг-аа сонгоно уу.", Toast.LENGTH_SHORT).show();
                } else if (photoPath != null) {
                    new Upload(EditCorprate.this, photoPath).execute();
                } else {
                    String dedicated = dedicatedEngineerM.getText().toString();
                    // The sum, khoroo and aimag ids go in as strings and getEditCompany parses
                    // them with Integer.parseInt.
                    getEditCompany(dedicated, id, corprateName.getText().toString(), corprateNumber.getText().toString(), corprateRegister.getText().toString()
                            , corprateCountOfEmployees.getText().toString(), dataToAction, corprateEmail.getText().toString(), corprateAddress.getText().toString(), corprateLat.getText().toString()
                            , corprateLng.getText().toString(), ceoName.getText().toString(), ceoNumber.getText().toString(), nyboName.getText().toString(), nyboNumber.getText().toString()
                            , sums.get(mduureg.getSelectedItemPosition()).getId(), khoroos.get(mkhoroo.getSelectedItemPosition()).getId(), mpromotion.getText().toString()
                            , mother.getText().toString(), aimags.get(mAimag.getSelectedItemPosition()).getId());
                }

            }
        });


    }

    /**
     * Returns true below Android M, when context or permissions is null, or when every permission
     * listed is granted; it stops at the first one not granted and returns false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns true when access is already granted or the device is below M. Otherwise it starts a
     * request, directly or through the explanation dialog, and returns false before the user has
     * answered. The context must be an Activity because it is cast for the request calls.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * The message is msg followed by " permission is necessary", so "External storage" reads
     * "External storage permission is necessary". The request always uses
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE as its code, whatever permission is passed.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Spinner positions map one-to-one onto actionLists, because the adapter is built from that
     * list in the same order. Until getActionList succeeds the spinner has no entry, and the
     * company keeps the operation it was opened with.
     */
    public void getDataToAction() {
        int position = corprateAction.getSelectedItemPosition();

        // getSelectedItemPosition is -1 while the spinner has no adapter or no entries. For
        // example, position 2 sends actionLists.get(2).getId(), and -1 keeps the id the company
        // was opened with.
        dataToAction = position >= 0 ? actionLists.get(position).getId() : this.action;


    }
    /**
     * The position comes straight from the type extra and must lie within the five entries of
     * mtype.
     */
    private void getSetType(int position) {
        corprateType.setSelection(position);
    }

    private void getSetContract(int position) {
        corprateContract.setSelection(position);

    }

    private String userID;


    private void getSetDuureg(String duuregId) {
        int count = mduureg.getAdapter().getCount();
        System.out.println("mduureg.getAdapter().getCount() = " + mduureg.getAdapter().getCount());

    }

    /**
     * Item 0 opens the gallery and item 1 the camera; each result comes back to onActivityResult
     * under PICK_IMAGE or BEGIN_CAMERA.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Сонгоно уу");
        String[] pictureDialogItems = {
                "Галерейгаас зураг сонгох",
                "Зураг авах"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                getFromGallery();
                                break;
                            case 1:
                                getTakePicture();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra, which
     * is what the BEGIN_CAMERA branch reads.
     */
    public void getTakePicture() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, BEGIN_CAMERA);
    }

    /**
     * The result's getData is a media-store content URI, which getRealPathFromURI can query for
     * its DATA column.
     */
    public void getFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, PICK_IMAGE);
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; OK runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Uses request code 0, which onRequestPermissionsResult handles in its second switch. The
     * request and the explanation dialog can both appear in the same call.
     */
    public void checksCameraPermission() {
        // Check version >= M (For M you need to request permission on runtime)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Ask for the camera permission while it is not granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        0);

                // Show the explanation dialog when the system expects no rationale
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showMessageOKCancel("You need to allow camera usage",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(EditCorprate.this,
                                            new String[]{Manifest.permission.CAMERA},
                                            0);
                                }
                            });
                }
            } else {
                Log.d("MyApp", "Permission granted: taking pic");
            }
        } else {
            Log.d("MyApp", "Android < 6.0");

        }
    }

    /**
     * Request codes that onActivityResult switches on to tell a gallery pick from a camera shot.
     */
    private static final int PICK_IMAGE = 1;
    private static final int BEGIN_CAMERA = 247;

    private String imagepath = null;
    private String imagepath2 = null;
    private String filePath = null;
    /**
     * Shared switch between the two save paths: non-null sends the file at this path through
     * Upload, null uses getEditCompany.
     */
    private String photoPath = null;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {

                    // The real file path read from the media store is what Upload later opens. A
                    // picture without a file path in its DATA column cannot be sent.
                    Uri uri = data.getData();
                    tempUri = uri;

                    photoPath = getRealPathFromURI(tempUri);
                    System.out.println("camera path  =" + photoPath);
                    if (photoPath == null) {
                        Toast.makeText(EditCorprate.this, "Зургийг уншиж чадсангүй", Toast.LENGTH_SHORT).show();
                        break;
                    }


                    // Takes the part after the last slash, so "/storage/pics/a.jpg" gives "a.jpg".
                    int start = photoPath.lastIndexOf("/")+1;
                    String fn = photoPath.substring(start);
                    Bitmap galleryBitmap = null;


                    try {
                        // getThumbnail returns null when the stream cannot be decoded; such a
                        // picture is not sent either.
                        galleryBitmap = getThumbnail(tempUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (galleryBitmap == null) {
                        photoPath = null;
                        Toast.makeText(EditCorprate.this, "Зургийг уншиж чадсангүй", Toast.LENGTH_SHORT).show();
                        break;
                    }


                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    galleryBitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);


                    // The preview shows the sampled thumbnail, while Upload sends the full file at
                    // photoPath.
                    mlogo.setVisibility(View.VISIBLE);
                    mlogo.setImageBitmap(galleryBitmap);



                }

                break;


            case BEGIN_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The "data" extra holds the small bitmap described at getTakePicture.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    // Storing the bitmap as a media-store row gives it a file path, which is what
                    // Upload needs; unlike the gallery branch, a null path is not checked here.
                    tempUri = getImageUri(getApplicationContext(), photo);
                    photoPath = getRealPathFromURI(tempUri);
                    System.out.println("gallery path  =" + photoPath);
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                    mlogo.setVisibility(View.VISIBLE);
                    mlogo.setImageBitmap(photo);


                }
                break;
        }
    }



    /**
     * insertImage adds the bitmap to the media store with a title of "IMG_" plus the current time,
     * and returns the new row's URI as a string, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Queries the DATA column for the given URI and returns it from the first row; the URI must
     * resolve to at least one row for moveToFirst and getString to yield a value.
     */
    public String getRealPathFromURI(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes in two passes over two streams: the first reads only the size, the second decodes
     * with a power-of-two inSampleSize so the longer side lands near 70 px. For a 1000x600 image
     * the ratio is 14.0, the sample size 8, and the result about 125x75.
     */
    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        final int THUMBNAIL_SIZE = 70;
        InputStream input = getApplicationContext().getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // BitmapFactory reports -1 for the bounds when the stream cannot be decoded as an image,
        // and the caller treats the null result as an unreadable picture.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // Integer division before widening: 1000 / 70 gives 14, and 100 / 70 gives 1, so any
        // longer side of 70 px or less is left at a ratio of 1.0.
        double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true; //optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = getApplicationContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }


    /**
     * Floors the ratio and keeps its highest set bit, giving the largest power of two not above
     * it: 14.0 gives 8 and 7.9 gives 4. A ratio below 1 floors to 0, which is mapped to 1 so the
     * sample size is never 0.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }


    /**
     * Fills the action spinner from the server and restores the company's current action by id;
     * the adapter count equals actionLists' size, so the index in the loop below is always valid.
     */
    private void getActionList() {

        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getActionList(new SkyRequest.SkyRequestEvent<ArrayList<ActionList>>() {
            @Override
            public void onSuccess(ArrayList<ActionList> actionList) {
                progressBar.setVisibility(View.GONE);
                actionLists = actionList;
                actionString.clear();
                for (int i = 0; i < actionList.size(); i++) {
                    actionString.add(actionList.get(i).getName());
                }
                ArrayAdapter roleAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, actionString);

                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                corprateAction.setAdapter(roleAdapter);
                // The loop does not stop at a match, so with duplicate ids the last matching
                // position is selected; with no match the spinner keeps its default first entry.
                if (!action.equals("")) {
                    int count = corprateAction.getAdapter().getCount();
                    for (int j = 0; j < count; j++) {
                        if (actionLists.get(j).getId().equals(action)) {
                            corprateAction.setSelection(j);
                        }
                    }


                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();

                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        }, EditCorprate.this);
    }


    /**
     * Sends the edited fields through SkyRequest.getEditCompany. The spinner positions
     * selectedType and selectedContract are passed separately from the text fields, and district,
     * khoroo and aimagId must be numeric strings for the parseInt calls at the end.
     */
    public void getEditCompany(String dedicated, String companyId, String companyName, String companyNumber
            , String companyRegister, String companyWorkers, String operation, String email
            , String companyAddress, String lat, String lng, String companyDirector
            , String directorPhone, String accountantName, String accountantPhone, String district, String khoroo, String promotion, String other, String aimagId) {
        SkyRequest.getEditCompany(new SkyRequest.SkyRequestEvent<CompanyID>() {
            @Override
            public void onSuccess(final CompanyID id) {
                // A null CompanyID ends here silently: no toast, and the screen stays open.
                if (id != null) {
                    Toast.makeText(getApplicationContext(), "Амжилттай засварлалаа", Toast.LENGTH_SHORT).show();
                    // Builds the same extras this screen reads on entry, plus the names of the
                    // chosen sum and khoroo. The id comes from the server's response, and type and
                    // contract are written as position strings, so Corprate receives values in the
                    // format onCreate parses.
                    Intent intent = new Intent(getApplicationContext(), Corprate.class)
                            .putExtra("id", id.getCompanyID())
                            .putExtra("name", companyName)
                            .putExtra("register", companyRegister)
                            .putExtra("address", companyAddress)
                            .putExtra("ceoname", companyDirector)
                            .putExtra("ceonumber", directorPhone)
                            .putExtra("nyboname", accountantName)
                            .putExtra("nybonumber", accountantPhone)
                            .putExtra("logo", logo)
                            .putExtra("action", operation)
                            .putExtra("lat", lat)
                            .putExtra("lng", lng)
                            .putExtra("employees", companyWorkers)
                            .putExtra("crm", crm)
                            .putExtra("phone", companyNumber)
                            .putExtra("type", selectedType + "")
                            .putExtra("contract", selectedContract + "")
                            .putExtra("email", email)
                            .putExtra("duureg", district)
                            .putExtra("khoroo", khoroo)
                            .putExtra("duuregName", sums.get(mduureg.getSelectedItemPosition()).getName())
                            .putExtra("khorooName", khoroos.get(mkhoroo.getSelectedItemPosition()).getName())
                            .putExtra("promotion", promotion)
                            .putExtra("other", other)
                            .putExtra("dedicatedEngineer", dedicated)
                            .putExtra("aimag", aimags.get(mAimag.getSelectedItemPosition()).getName())

                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Removes the edit screen so that going back from Corprate does not return to
                    // a stale form.
                    finish();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        }, this, dedicated, companyId, userID, selectedType, selectedContract, companyName, companyNumber, companyRegister
                , companyWorkers, operation, email, companyAddress, lat, lng, companyDirector, directorPhone
                , accountantName, accountantPhone, Integer.parseInt(district), Integer.parseInt(khoroo), promotion, other, Integer.parseInt(aimagId));
    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else {
            locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            googleMap.setMyLocationEnabled(true);
            Criteria criteria = new Criteria();


            // getBestProvider with enabledOnly false may return a disabled provider; the last
            // known location is only checked for null, and the camera goes to the same fixed point
            // either way.
            if (locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false)) != null) {
                LatLng latLng = new LatLng(47.913357, 106.914378);

                googleMap.setMyLocationEnabled(true);
                // Zoom in the Google Map
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

            }
        }
        // Runs after both branches, so the camera starts at this fixed point even while the
        // permission request is still pending.
        LatLng latLng = new LatLng(47.913357, 106.914378);

        // Zoom in the Google Map
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

        GoogleMap.OnMapClickListener onMapClickListener = new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Clearing before adding keeps at most one marker on the map, the last tapped
                // point.
                googleMap.clear();
                LatLng markerPosition = new LatLng(latLng.latitude, latLng.longitude);
                Toast.makeText(EditCorprate.this, "Өргөрөг: " + latLng.latitude + ", Уртраг: " + latLng.longitude, Toast.LENGTH_LONG).show();
                // Double.toString writes the full precision, for example "47.91" for 47.91, and
                // these fields are what both save paths send as lat and lng.
                corprateLat.setText(Double.toString(latLng.latitude));
                corprateLng.setText(Double.toString(latLng.longitude));
                googleMap.addMarker(new MarkerOptions()
                        .position(markerPosition));


            }
        };


        googleMap.setOnMapClickListener(onMapClickListener);
    }

    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    /**
     * The first switch returns early for the two location codes; the second handles the camera
     * code 0, REQUEST and the storage code, reading only the first result in each.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_ACCESS_COARSE_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
            case MY_PERMISSION_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }

                return;
            }

        }

        switch (requestCode) {

            case 0:

                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];

                }

                break;

            case REQUEST:

                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];

                }

                break;

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:

                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];

                }

                break;


        }


    }

    /**
     * Request code for the write-storage permission asked for in onCreate.
     */
    private static final int REQUEST = 112;


    //sum
    public void getSum(String level, String parent) {

        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getSum(new SkyRequest.SkyRequestEvent<List<Sum>>() {
            @Override
            public void onSuccess(List<Sum> sumList) {
                progressBar.setVisibility(View.GONE);
                sums = sumList;
                sumString.clear();
                for (int i = 0; i < sumList.size(); i++) {
                    sumString.add(sumList.get(i).getName());
                }
                ArrayAdapter roleAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, sumString);
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mduureg.setAdapter(roleAdapter);
                // duureg is an id here, unlike aimag, which is matched by name. With no match the
                // spinner stays on its first entry, and that sum's khoroos are loaded.
                if (!duureg.equals("")) {
                    int count = mduureg.getAdapter().getCount();
                    for (int i = 0; i < count; i++) {
                        if (sums.get(i).getId().equals(duureg)) {
                            mduureg.setSelection(i);
                        }
                    }
                }


            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Any exception thrown while building or showing the toast is swallowed, so a
                // failed load leaves the previous list in place.
                try {
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }, this, level, parent);


    }


    //Aimag
    public void getAimag(String level, String parent) {

        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getAimag(new SkyRequest.SkyRequestEvent<List<Aimag>>() {
            @Override
            public void onSuccess(List<Aimag> aimagList) {
                progressBar.setVisibility(View.GONE);
                aimags = aimagList;
                aimagString.clear();
                for (int i = 0; i < aimagList.size(); i++) {
                    aimagString.add(aimagList.get(i).getName());
                }
                ArrayAdapter roleAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, aimagString);
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mAimag.setAdapter(roleAdapter);
                // Compares against Aimag.getName because the aimag extra carries a name, matching
                // what both save paths write back.
                if (!EditCorprate.this.aimag.equals("")) {
                    int count = mAimag.getAdapter().getCount();
                    for (int i = 0; i < count; i++) {
                        if (aimags.get(i).getName().equals(EditCorprate.this.aimag)) {
                            mAimag.setSelection(i);
                        }
                    }
                }



            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }, this, level, parent);


    }

    //khoroo
    public void getKhoroo(String level, String parent) {

        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getKhoroo(new SkyRequest.SkyRequestEvent<List<Khoroo>>() {
            @Override
            public void onSuccess(List<Khoroo> khorooList) {
                progressBar.setVisibility(View.GONE);
                khoroos = khorooList;
                khorooString.clear();
                for (int i = 0; i < khorooList.size(); i++) {
                    khorooString.add(khorooList.get(i).getName());
                }
                ArrayAdapter roleAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, khorooString);
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mkhoroo.setAdapter(roleAdapter);
                // khoroo is an id from the extras; with no match the first khoroo of the new list
                // stays selected.
                if (!khoroo.equals("")) {
                    int count = mkhoroo.getAdapter().getCount();
                    for (int i = 0; i < count; i++) {
                        if (khoroos.get(i).getId().equals(khoroo)) {
                            mkhoroo.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }, this, level, parent);


    }


    private void getSetKhoroo(String khorooId) {

    }



    /**
     * Inner AsyncTask that sends the logo file and the form fields in one multipart POST. It reads
     * the activity's views, lists and positions directly, shows the progress bar before the
     * request and handles the JSON reply on the UI thread.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        private String path;

        /**
         * context is used only for the toast shown when the file at path does not exist.
         */
        public Upload(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        private Context context;
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The reply must be a JSON object with "code", "message" and "id"; getString throws on any
         * missing key, so even a "200" reply without "id" ends in the catch branch.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            System.out.println("result json parse = " + result);

            try {
                // An empty result from a failed upload is not valid JSON. The JSONException
                // shows the error, and the screen stays open.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                System.out.println("success" + code);

                String message = jsonObject.getString("message");
                String data = jsonObject.getString("id");

                System.out.println("mess" + message);

                // Codes are compared as strings, so only the exact text "200" or "201" counts as
                // success; any other code shows the server's message and keeps the form open.
                if (code.equals("200") || code.equals("201")) {

                    Toast.makeText(EditCorprate.this, message, Toast.LENGTH_SHORT).show();
                    // Hands on the edited values, as the getEditCompany path does.
                    Intent intent = new Intent(getApplicationContext(), Corprate.class)
                            .putExtra("id", id)
                            .putExtra("name", corprateName.getText().toString())
                            .putExtra("register", corprateRegister.getText().toString())
                            .putExtra("address", corprateAddress.getText().toString())
                            .putExtra("ceoname", ceoName.getText().toString())
                            .putExtra("ceonumber", ceoNumber.getText().toString())
                            .putExtra("nyboname", nyboName.getText().toString())
                            .putExtra("nybonumber", nyboNumber.getText().toString())
                            .putExtra("logo", logo)
                            .putExtra("action", dataToAction)
                            .putExtra("lat", corprateLat.getText().toString())
                            .putExtra("lng", corprateLng.getText().toString())
                            .putExtra("employees", corprateCountOfEmployees.getText().toString())
                            .putExtra("crm", crm)
                            .putExtra("phone", corprateNumber.getText().toString())
                            .putExtra("type", selectedType + "")
                            .putExtra("contract", selectedContract + "")
                            .putExtra("email", corprateEmail.getText().toString())
                            .putExtra("duureg", sums.get(mduureg.getSelectedItemPosition()).getId())
                            .putExtra("khoroo", khoroos.get(mkhoroo.getSelectedItemPosition()).getId())
                            .putExtra("duuregName", sums.get(mduureg.getSelectedItemPosition()).getName())
                            .putExtra("khorooName", khoroos.get(mkhoroo.getSelectedItemPosition()).getName())
                            .putExtra("promotion", mpromotion.getText().toString())
                            .putExtra("other", mother.getText().toString())
                            .putExtra("dedicatedEngineer", dedicatedEngineerM.getText().toString())
                            .putExtra("aimag", aimags.get(mAimag.getSelectedItemPosition()).getName())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();


                } else {
                    Toast.makeText(EditCorprate.this, message, Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Shows the generic parse error from SkyRequestError for an empty or malformed
                // reply.
                Toast.makeText(EditCorprate.this, SkyRequestError.parseError().getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }


        DataOutputStream dos = null;
        /**
         * Multipart bodies separate header lines and parts with CRLF, and every delimiter is two
         * hyphens plus the boundary.
         */
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 1024 * 1024;
        int serverResponseCode = 0;

        /**
         * Builds the URL from two string resources plus the company id, and returns the response
         * body, or an empty string when the file is missing or the request fails before any line
         * is read.
         */
        @Override
        protected String doInBackground(Void... voids) {
            StringBuffer result = new StringBuffer();
            String urlserver = getResources().getString(R.string.base) + getResources().getString(R.string.edit_corprate_url) + id;
            // Must match the boundary in the Content-Type header and in every delimiter line
            // written below.
            String boundary = "*****";


            File file = new File(path);
            // A path that is not a regular file sends nothing; the toast is posted to the UI
            // thread because this method runs in the background.
            if (file.isFile()) {
                HttpURLConnection conn = null;
                try {
                    // Form fields sent along with the logo
                    Map<String, String> params = new HashMap<>(2);


                    // Read the selected operation
                    getDataToAction();

                    // Empty text fields are left out, so the server receives only the fields that
                    // hold text.
                    if (!corprateName.getText().toString().equals("")) {
                        params.put("companyName", corprateName.getText().toString());
                    }

                    if (!userID.equals("")) {
                        params.put("regUserId", userID);
                    }
                    if (selectedType !=0) {
                        params.put("companyType",  selectedType+"");
                    }
                    if (selectedContract !=0) {
                        params.put("companyContract",  selectedContract+"");
                    }


                    if (!corprateNumber.getText().toString().equals("")) {
                        params.put("companyPhone", corprateNumber.getText().toString());
                    }
                    if (!corprateRegister.getText().toString().equals("")) {
                        params.put("companyRegister", corprateRegister.getText().toString());
                    }
                    if (!corprateCountOfEmployees.getText().toString().equals("")) {
                        params.put("companyWorkers", corprateCountOfEmployees.getText().toString());
                    }
                    // Set by getDataToAction just above from the selected action. It is null only
                    // if the company was opened without one and the list has not loaded.
                    if (dataToAction != null) {
                        params.put("operation", dataToAction);
                    }
                    if (!corprateEmail.getText().toString().equals("")) {
                        params.put("email", corprateEmail.getText().toString());
                    }
                    if (!corprateAddress.getText().toString().equals("")) {
                        params.put("companyAddress", corprateAddress.getText().toString());
                    }
                    if (!corprateLat.getText().toString().equals("")) {
                        params.put("lat", corprateLat.getText().toString());
                    }
                    if (!corprateLng.getText().toString().equals("")) {
                        params.put("lng", corprateLng.getText().toString());
                    }
                    if (!ceoName.getText().toString().equals("")) {
                        params.put("companyDirector", ceoName.getText().toString());
                    }
                    if (!ceoNumber.getText().toString().equals("")) {
                        params.put("directorPhone", ceoNumber.getText().toString());
                    }
                    if (!nyboName.getText().toString().equals("")) {
                        params.put("accountantName", nyboName.getText().toString());
                    }
                    if (!nyboNumber.getText().toString().equals("")) {
                        params.put("accountantPhone", nyboNumber.getText().toString());
                    }
                    if (!mpromotion.getText().toString().equals("")) {
                        params.put("promotion", mpromotion.getText().toString());
                    }
                    if (!mother.getText().toString().equals("")) {
                        params.put("other", mother.getText().toString());
                    }
                    if (!dedicatedEngineerM.getText().toString().equals("")) {
                        params.put("dedicatedEngineer", dedicatedEngineerM.getText().toString());
                    }


                    // These ids are always sent; the save listener has already checked that all
                    // three spinners have a selection.
                    params.put("districtId", sums.get(mduureg.getSelectedItemPosition()).getId());
                    params.put("khorooId", khoroos.get(mkhoroo.getSelectedItemPosition()).getId());
                    params.put("aimagId", aimags.get(mAimag.getSelectedItemPosition()).getId());

                    FileInputStream fis;
                    fis = new FileInputStream(file);
                    URL url = new URL(urlserver);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    // Chunked mode streams the body without knowing its length in advance, so the
                    // file does not have to be buffered in memory first.
                    conn.setChunkedStreamingMode(1024);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    // The raw local file path also goes out as a request header, and again as the
                    // filename of the file part below.
                    conn.setRequestProperty("logo", path);
                    System.out.println("image path" + path);

                    dos = new DataOutputStream(conn.getOutputStream());
                    // The file part comes first: a delimiter line, its Content-Disposition with
                    // the field name logo, a blank line, and then the raw bytes.
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"logo\"; filename=\"" + path + "\"" + lineEnd);
                    dos.writeBytes(lineEnd);
                    dos.writeBytes("");
                    // Reads in chunks of at most 1024 bytes, using available() to size each read;
                    // the loop ends when read returns 0 or -1.
                    bytesAvailable = fis.available();
                    bufferSize = Math.min(bytesAvailable, 1024);
                    buffer = new byte[bufferSize];
                    bytesRead = fis.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bufferSize);
                        bytesAvailable = fis.available();
                        bufferSize = Math.min(bytesAvailable, 1024);
                        bytesRead = fis.read(buffer, 0, bufferSize);
                    }
                    // CRLF ends the file part before the next delimiter.
                    dos.writeBytes(lineEnd);


                    // Each field becomes a text/plain part with its value encoded as UTF-8, so
                    // non-ASCII text arrives intact.
                    for (String key : params.keySet()) {
                        String param = params.get(key);
                        dos.writeBytes(twoHyphens + boundary + lineEnd);
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
                        dos.writeBytes("Content-Type: text/plain" + lineEnd);
                        dos.writeBytes(lineEnd);
                        dos.write(param.getBytes("UTF-8"));
                        dos.writeBytes(lineEnd);
                    }
                    // A closing delimiter with two trailing hyphens ends the multipart body.
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    // getInputStream completes the request and throws for an HTTP error status, so
                    // such replies go to the catch below and result stays empty.
                    InputStream is = conn.getInputStream();
                    BufferedReader bf = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = bf.readLine()) != null)
                        result.append(line);
                    System.out.println("chaine" + result);
                    fis.close();
                    dos.flush();
                    dos.close();
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Disconnects in every case once a connection was opened, including after an
                    // exception.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                EditCorprate.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Файл байхгүЙ байна", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return result.toString();

        }
    }


}

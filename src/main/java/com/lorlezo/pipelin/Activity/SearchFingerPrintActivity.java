/*
 * Runs an Android sign-up form for one customer. The user looks up a register number, captures a
 * fingerprint through one of two scanner screens, fills in contact and relation fields, picks a
 * number package and, for some services, collects three signatures. Each child screen reports back
 * through onActivityResult into shared fields (bm, image, image1, image2). checkEditText reads
 * those fields when send is pressed, then copies the form values into the strings the requests
 * use. A passing form goes to reserveNumber, whose "1000" reply saves the signatures as media
 * store files and starts the Upload task with their paths.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlezo.pipelin.FP.FtrScanDemoUsbHostActivity;
import com.lorlezo.pipelin.List.ChildInfo;
import com.lorlezo.pipelin.List.PackageList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a customer's fingerprint, contact data, package choice and signatures. It reserves the
 * number first, then uploads everything as one multipart POST. The form stays locked until the
 * register lookup in checkRegisterNumber returns.
 */
public class SearchFingerPrintActivity extends AppCompatActivity implements View.OnClickListener {
    private Button fingerButton = null;
    TextView tvMessage = null;
    /**
     * Request code shared by the direct permission request and the one made from showDialog, so
     * onRequestPermissionsResult handles both. It guards WRITE_EXTERNAL_STORAGE, which
     * reserveNumber needs before saving signatures to the media store.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    Button sendBtn = null;
    AlertDialog alertDialog;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    ImageView ivFinger;
    /**
     * Fingerprint bitmap from whichever scanner answered last; checkEditText requires it and
     * Upload encodes it for the request.
     */
    Bitmap bm;
    /**
     * Decoded signature previews from request codes 1, 2 and 3; checkEditText tests img1 and img2
     * when signatures are required.
     */
    Bitmap img1,img2,img3;
    String service;
    private ImageView backBtn;
    /**
     * Read from the isContract extra in onCreate; Upload sends it as state 1 when true and 2
     * otherwise.
     */
    private boolean isContract = false;
    private boolean isPrepaid = true;
    /**
     * True means signatures are not required and, for service code 3, the reservation is sent as
     * prepaid. onCreate clears it for postpaid, and the package listener sets or clears it for
     * soyombo.
     */
    private boolean isSoyombo = true;
    private boolean soyomboo = true;
    byte [] img;
    View progressBar;
    EditText corpName;
    EditText corpRegistr;
    /**
     * Passed in by the caller and sent unchanged as crop_name and crop_register; the matching
     * fields on screen are read-only.
     */
    String corporateName, corporateRegistr;
    /**
     * Filled only by a passing checkEditText and read by reserveNumber and Upload, so neither may
     * run before that check.
     */
    String userRegister;
    String phoneNumber;
    String email;
    String address;
    String phone1; // заавал
    String phone2;

    String fingerStr;

    /**
     * Read from loginPrefs in onCreate, defaulting to empty, and sent as log_user_id and
     * log_user_register.
     */
    String userId;
    String register;
    String mobileWorker;

    private Spinner numberPackage;
    private Button checkRegister;
    private ImageView imageSignEzemshih;
    private ImageView imageSignUser;
    private ImageView imageSignEmployee;

    private Button buttonScanNew;


    private Button signUser;
    private Button signEmployee;
    private Button signEzemshih;
    /**
     * Raw signature bytes from the three signature screens, in request code order 1, 2, 3;
     * reserveNumber saves each to the media store to get a file path for Upload.
     */
    private byte[] image;
    private byte[] image1;
    private byte[] image2;
    Spinner who1_et;
    Spinner who2_et;
    /**
     * Scanner request codes; they must differ from 1, 2 and 3, which onActivityResult uses for the
     * signature screens.
     */
    private static final int SCAN_FINGER = 0;
    private static final int SCAN_FINGER_NEW = 247;
    /**
     * Relation choices for both contact spinners. Index 0 is a prompt that checkEditText rejects,
     * and the selected text itself is what Upload sends.
     */
    private String[] whoList = {"---Таны хэн болох?---", "Аав", "Ах", "Дүү", "Найз", "Нөхөр", "Өвөө", "Өөрөө", "Үеэл", "Хамаатан", "Хөрш", "Хүүхэд", "Эгч", "Эмээ", "Эхнэр", "Ээж"};
    EditText registerET, emailET, phoneOneET, phoneTwoET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_finger_print);
        // The corporate, address and service extras are read only when the intent has extras;
        // without them these fields stay null.
        if (getIntent().getExtras() != null) {
            corporateName = getIntent().getStringExtra("corporateName");
            corporateRegistr = getIntent().getStringExtra("corporateRegistr");
            address = getIntent().getStringExtra("address");
            service = getIntent().getStringExtra("service");
        }
        // Worker identity comes from loginPrefs; a missing key yields an empty string rather than
        // null.
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        userId = loginPreferences.getString("userID", "");
        register = loginPreferences.getString("register", "");
        System.out.println("userId"+userId);
        System.out.println("register"+register);
        mobileWorker = loginPreferences.getString("mobile", "");
        System.out.println("mobileWorker"+mobileWorker);
        // The number being signed up, passed to the reservation call and sent as phone_number.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        System.out.println("phoneNumber"+phoneNumber);
        isContract = getIntent().getBooleanExtra("isContract", false);
        System.out.println("isContract"+isContract);

        progressBar = findViewById(R.id.progress_bar);
        tvMessage = findViewById(R.id.tvMessage);
        ivFinger = findViewById(R.id.ivFingerDisplay);
        emailET = findViewById(R.id.email_te);
        // Contact fields, corporate fields, signature controls and both scan buttons start
        // disabled. checkRegisterNumber turns all but the corporate fields on once the lookup
        // answers, and the corporate fields stay read-only.
        emailET.setEnabled(false);
        phoneOneET = findViewById(R.id.phone1_te);
        phoneOneET.setEnabled(false);
        phoneTwoET= findViewById(R.id.phone2_te);
        phoneTwoET.setEnabled(false);
        corpName = findViewById(R.id.corpName);
        corpName.setEnabled(false);
        corpRegistr = findViewById(R.id.corpRegist);
        corpRegistr.setEnabled(false);
        numberPackage = findViewById(R.id.numberPackage);
        who1_et = findViewById(R.id.who1_et);
        who2_et = findViewById(R.id.who2_et);
        backBtn = findViewById(R.id.backBtn);
        checkRegister= findViewById(R.id.checkRegister);
        checkRegister.setOnClickListener(this);

        signEzemshih= findViewById(R.id.signEzemshih);
        signEzemshih.setEnabled(false);
        signUser= findViewById(R.id.signUser);
        signUser.setEnabled(false);
        signEmployee= findViewById(R.id.signEmployee);
        signEmployee.setEnabled(false);

        imageSignEzemshih= findViewById(R.id.imageSignEzemshih);
        imageSignEzemshih.setEnabled(false);
        imageSignUser= findViewById(R.id.imageSignUser);
        imageSignUser.setEnabled(false);
        imageSignEmployee= findViewById(R.id.imageSignEmployee);
        imageSignEmployee.setEnabled(false);
        buttonScanNew= findViewById(R.id.buttonScanNew);
        buttonScanNew.setEnabled(false);

        // One adapter serves both relation spinners, so they always list the same choices in the
        // same positions.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, whoList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        who1_et.setAdapter(dataAdapter);
        who2_et.setAdapter(dataAdapter);

        // The caller must pass service as postpaid, prepaid or soyombo; each loads package
        // category 1, 2 or 3. Any other value loads no packages and leaves the spinner empty, so
        // checkEditText can never pass the package step.
        if(service.equals("postpaid")){
            isSoyombo = false;
            getPackageList(1);
        }else if(service.equals("prepaid")){
            // Prepaid hides all three signature buttons and keeps isSoyombo true, so checkEditText
            // does not ask for signatures.
            signUser.setVisibility(View.GONE);
            signEmployee.setVisibility(View.GONE);
            signEzemshih.setVisibility(View.GONE);
            isPrepaid = true;
            getPackageList(2);
        }else if(service.equals("soyombo")){
            isSoyombo = true;
            getPackageList(3);
        }

        numberPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Packages whose name contains "Урьдчилсан" hide the signature buttons and set
                // isSoyombo. That skips the signature checks in checkEditText and makes
                // reserveNumber send "prepaid". Once checkEditText has passed, service holds the
                // code "3" instead of "soyombo".
                if(service.equals("soyombo") || service.equals("3"))
                {
                    if(numberPackage.getSelectedItem().toString().contains("Урьдчилсан"))
                    {
                        signUser.setVisibility(View.GONE);
                        signEmployee.setVisibility(View.GONE);
                        signEzemshih.setVisibility(View.GONE);
                        isSoyombo = true;
                    }
                    else
                    {
                        signUser.setVisibility(View.VISIBLE);
                        signEmployee.setVisibility(View.VISIBLE);
                        signEzemshih.setVisibility(View.VISIBLE);
                        isSoyombo = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each signature screen has its own request code, and onActivityResult stores code 1 in
        // image, code 2 in image1 and code 3 in image2.
        signUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Signature.class);
                startActivityForResult(intent, 1);
            }
        });
        signEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Signature1.class);
                startActivityForResult(intent, 2);
            }
        });
        signEzemshih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Signature2.class);
                startActivityForResult(intent, 3);
            }
        });

        registerET = findViewById(R.id.register1_te);
        // Built once and reused by alertView for every message, so only one alert is on screen at
        // a time.
        alertDialog = new AlertDialog.Builder(SearchFingerPrintActivity.this)
                .create();
        corpName.setText(corporateName);
        corpRegistr.setText(corporateRegistr);

        registerET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The format is checked only at exactly 10 characters; at any other length the
                // background keeps whatever state it last had.
                if(registerET.getText().toString().length()==10)
                {
                    String registerNumber = registerET.getText().toString();
                    // Two uppercase Cyrillic letters (А–Я, Ө or Ү) then eight digits. For example
                    // АБ12345678 matches, while Latin AB12345678 or АБ1234567X gets the error
                    // background and a toast.
                    Pattern p = Pattern.compile("([А-ЯӨҮ]{2})(\\d{8})");
                    Matcher m = p.matcher(registerNumber);
                    if(!m.matches())
                    {
                        Toast.makeText(getApplicationContext(), "Таны регистрийн дугаар буруу байна", Toast.LENGTH_SHORT).show();
                        registerET.setBackgroundResource(R.drawable.error_layout_et);
                    }
                    else
                    {
                        registerET.setBackgroundResource(R.drawable.ls_edittext);
                    }

                }

            }
        });

        // Send and the first scan button stay disabled until the register lookup answers.
        sendBtn = findViewById(R.id.send_Button);
        sendBtn.setEnabled(false);
        sendBtn.setOnClickListener(this);
        fingerButton = findViewById(R.id.buttonScan1);
        fingerButton.setEnabled(false);
        fingerButton.setOnClickListener(this);
        buttonScanNew.setOnClickListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Asks the server for the register number's record and, on success, fills register, email and
     * first contact phone from it. Success and error unlock the same controls, so a missing record
     * only adds an alert asking the user to fill the form by hand.
     */
    public void checkRegisterNumber(String registerNumber){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCVBS(new SkyRequest.SkyRequestEvent<ChildInfo>() {
            @Override
            public void onSuccess(ChildInfo response) {
                progressBar.setVisibility(View.GONE);
                // Setting the register text runs the TextWatcher again, so the returned value is
                // checked against the same pattern.
                registerET.setText(response.getRd());
                emailET.setText(response.getEmail());
                phoneOneET.setText(response.getContact());
                emailET.setEnabled(true);
                phoneOneET.setEnabled(true);
                phoneTwoET.setEnabled(true);
                sendBtn.setEnabled(true);

                signEzemshih.setEnabled(true);
                signUser.setEnabled(true);
                signEmployee.setEnabled(true);

                imageSignEzemshih.setEnabled(true);
                imageSignUser.setEnabled(true);
                imageSignEmployee.setEnabled(true);

                buttonScanNew.setEnabled(true);
                fingerButton.setEnabled(true);

            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                // The fields stay as typed here; only the lock is lifted.
                progressBar.setVisibility(View.GONE);
                alertView("CVBS дээр байхгүй байна. Мэдээллүүдийг бөглөнө үү.");
                emailET.setEnabled(true);
                phoneOneET.setEnabled(true);
                phoneTwoET.setEnabled(true);
                sendBtn.setEnabled(true);

                signEzemshih.setEnabled(true);
                signUser.setEnabled(true);
                signEmployee.setEnabled(true);

                imageSignEzemshih.setEnabled(true);
                imageSignUser.setEnabled(true);
                imageSignEmployee.setEnabled(true);

                buttonScanNew.setEnabled(true);
                fingerButton.setEnabled(true);
            }
        }, getApplicationContext(), registerNumber);
    }

    /**
     * Returns true below Android 6.0, where storage access is granted at install, and true when
     * WRITE_EXTERNAL_STORAGE is already held. Otherwise it starts a request, through the
     * explanation dialog when the system asks for a rationale, and returns false at once without
     * waiting for the answer.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // A false return makes reserveNumber skip the upload for this reply.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Requests the permission again only when the user taps the positive button; dismissing the
     * dialog leaves it ungranted.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Validates the form in a fixed order and stops at the first problem, highlighting some fields
     * and showing one toast built from a prefix and a suffix. Only a full pass copies the trimmed
     * fields into the strings Upload sends and turns service into its numeric code. Returns
     * whether the form passed.
     */
    public boolean checkEditText() {
        String textForToast = "Таны хэн болохыг";
        String signText = "Та хэрэглэгчийн гарын үсгийг ";
        boolean isCheck = true;
        boolean toastType = false;
        // Without a fingerprint from either scanner, nothing else is checked.
        if (bm == null) {
            ivFinger.setBackgroundResource(R.drawable.error_layout_et);
            textForToast = "Та хурууны хээгээ";
            isCheck = false;
            toastType = false;
        } else if (isPrepaid) {
            // Signatures are required only when isSoyombo is false, which means postpaid, or
            // soyombo with a package whose name lacks Урьдчилсан. The third signature is not
            // tested here.
            if (!isSoyombo && img1 == null) {
                textForToast = "Та хэрэглэгчийн гарын үсгийг ";
                isCheck = false;
                toastType = false;
            } else if (!isSoyombo && img2 == null) {
                textForToast = "Та ажилтны гарын үсгийг ";
                isCheck = false;
                toastType = false;
            } else if (registerET.getText().toString().trim().equals("")) {
                textForToast = "Та регистрийн дугаараа";
                isCheck = false;
                toastType = false;
            } else if(phoneOneET.getText().toString().trim().equals("")){
                phoneOneET.setBackgroundResource(R.drawable.error_layout_et);
                textForToast = "Та холбоо барих дугаараа";
                isCheck = false;
                toastType = false;
            } else if(phoneTwoET.getText().toString().trim().equals("")){
                phoneTwoET.setBackgroundResource(R.drawable.error_layout_et);
                textForToast = "Та холбоо барих дугаараа";
                isCheck = false;
                toastType = false;
            } else if (numberPackage.getSelectedItemPosition()==0) {
                textForToast = "Та багцаа";
                isCheck = false;
                toastType = true;
            } else if(who1_et.getSelectedItemPosition()==0 || who2_et.getSelectedItemPosition()==0){
                isCheck = false;
                toastType = true;
            }
            else {
                // Values are captured only here, after every check passed, so a failed press
                // leaves the previous values in place.
                userRegister = registerET.getText().toString().trim();
                email = emailET.getText().toString().trim();
                phone1 = phoneOneET.getText().toString().trim();
                phone2 = phoneTwoET.getText().toString().trim();
                fingerStr = convertToBase64(bm);
                phoneOneET.setBackgroundResource(R.drawable.ls_edittext);
                ivFinger.setBackgroundResource(R.drawable.ls_edittext);
                // Maps the service name to the code sent as payment_type and tested by
                // reserveNumber; for example postpaid becomes 1. On a later press service already
                // holds the code, no branch matches and it stays unchanged.
                if(service.equals("postpaid")){
                    service = "1";
                }else if(service.equals("prepaid")){
                    service = "2";
                }else if(service.equals("soyombo")){
                    service = "3";
                }
                textForToast = "Та";
                toastType = false;
            }
        } else {
            if (img1 != null) {
                signText = "Та";
            }
            if (img2 == null) {
                textForToast = signText + " ажилтны гарын үсгийг ";
            } else {
                textForToast = signText;
            }
            isCheck = false;
            toastType = false;
        }

        // For example, a missing customer signature gives Та хэрэглэгчийн гарын үсгийг followed by
        // оруулна уу, while an unset relation spinner gives Таны хэн болохыг followed by сонгоно
        // уу.
        if (!isCheck) {
            if(toastType)
            {
                textForToast += " сонгоно уу ";
            }
            else
            {
                textForToast += " оруулна уу ";
            }
            Toast.makeText(getApplicationContext(), textForToast, Toast.LENGTH_SHORT).show();
        }

        return isCheck;
    }

    @Override
    public void onClick(View v) {

        // Handles the four buttons that registered this activity as their listener; the signature
        // and back buttons have their own listeners.
        switch (v.getId()) {
            case R.id.buttonScan1:
                startScan(v);
                break;
            case R.id.buttonScanNew:
                Intent intent=new Intent(this,FtrScanDemoUsbHostActivity.class);
                startActivityForResult(intent, SCAN_FINGER_NEW);
                break;
            case R.id.checkRegister:{
                // An empty field shows an alert instead of calling the server; any non-empty text
                // is sent, whether or not it matches the register pattern.
                if(registerET.getText().length()>0){
                    checkRegisterNumber(registerET.getText().toString());
                }else{
                    alertView("Та регистрийн дугаараа оруулна уу.");
                }
            }break;
            case R.id.send_Button:

                // checkEditText must run first, because it sets userRegister and turns service
                // into the code reserveNumber expects. A failed check only logs, since the toast
                // has already told the user why.
                if (checkEditText()){
                    reserveNumber(service);
                }

                else
                    fail();
                break;
        }
    }

    /**
     * The quality argument is ignored for PNG, which is lossless. Base64.DEFAULT puts line breaks
     * in the output.
     */
    public String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] image = stream.toByteArray();
        return Base64.encodeToString(image, Base64.DEFAULT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground shows the send button again and hides the progress view,
        // undoing the swap reserveNumber makes while a request runs.
        if(sendBtn!=null && progressBar!=null){
            sendBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides send and shows progress until a reply arrives, which blocks a second press during the
     * request. onClick passes the code that checkEditText has just stored in service.
     */
    public void reserveNumber(String serviceCode) {
        sendBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestEvent event = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
                if (response != null) {
                    // Any other response, including null, only restores the send button; no
                    // message is shown.
                    if (response.equalsIgnoreCase("1000")) {

                        // If the permission is not held yet, the helper asks for it and returns
                        // false, so this reply uploads nothing. The user must press send again,
                        // which runs the reservation again.
                        if(checkPermissionREAD_EXTERNAL_STORAGE(SearchFingerPrintActivity.this))
                        {
                            String path = null;
                            String image1Path = null;
                            String image3Path = null;
                            // The signatures map in order: image becomes the Upload's image1 part,
                            // image1 becomes image2 and image2 becomes image3. A signature that
                            // was never captured keeps a null path, and its part is left out.
                            if(image!=null)
                            {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                                Uri imageUri = getImageUri(SearchFingerPrintActivity.this, bitmap);
                                path = getRealPathFromURI(imageUri);
                            }
                            if(image1!=null)
                            {
                                Bitmap bitmap1 = BitmapFactory.decodeByteArray(image1, 0, image1.length);
                                Uri imageUri1 = getImageUri(SearchFingerPrintActivity.this, bitmap1);
                                image1Path = getRealPathFromURI(imageUri1);
                            }
                            if(image2!=null)
                            {
                                Bitmap bitmap2 = BitmapFactory.decodeByteArray(image2, 0, image2.length);
                                Uri imageUri2 = getImageUri(SearchFingerPrintActivity.this, bitmap2);
                                image3Path = getRealPathFromURI(imageUri2);
                            }
                            new Upload(SearchFingerPrintActivity.this, path, image1Path, image3Path).execute();

                        }



                    }
                }

            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                // Shows the server's error text and restores the send button so the user can
                // retry.
                alertView(skyRequestError.getErrorMessage());
                progressBar.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
            }
        };
        // Codes 1 and 2 use the plain reservation call with an empty last argument. Code 3 uses
        // the Soyombo call and sends prepaid while isSoyombo is true and postpaid otherwise.
        if(!serviceCode.equals("3"))
        {
            SkyRequest.numberReserve(event, this,userRegister, phoneNumber, "");
        }
        else
        {
            if(isSoyombo)
            {
                SkyRequest.numberReserveSoyombo(event, this,userRegister, phoneNumber, "prepaid");
            }
            else
            {
                SkyRequest.numberReserveSoyombo(event, this,userRegister, phoneNumber, "postpaid");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A grant triggers nothing further, so the upload waits for the next press of send; a
        // denial shows a toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "GET_ACCOUNTS Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    /**
     * Writes the bitmap into the device media store through insertImage, titled IMG_ followed by
     * the current date text, and returns the content URI it reports.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(), inImage,
                "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Turns a media store content URI into a file path by reading the DATA column of its first
     * row; Upload opens that path as a File. managedQuery ties the cursor to the activity's
     * lifecycle.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = managedQuery(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private boolean checkPermission() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends the whole form as one multipart POST off the main thread and handles the JSON reply on
     * it. It reads the activity's fields directly, so those fields must not change while it runs.
     */
    class Upload extends AsyncTask<Void, Void, String> {

        DataOutputStream dos = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int serverResponseCode = 0;
        String boundary = "*****";
        int maxBufferSize = 1024 * 1024;
        private Context context;
        private ProgressDialog pd;
        HttpEntity resEntity;
        private String image1;
        private String image2;
        private String image3;

        /**
         * Takes file paths, not bytes; any of them may be null when that signature was not
         * captured.
         */
        public Upload(Context context, String image1, String image2, String image3) {
            this.context = context;
            this.image1 = image1;
            this.image2 = image2;
            this.image3 = image3;
        }

        @Override
        protected void onPreExecute() {
            // Shows the shared progress view for the length of the upload; onPostExecute hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            System.out.println("result json parse = " + result);
            if (result == null) {
                Toast.makeText(context, "Алдаа гарлаа", Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    System.out.println("jsonObject register === " + jsonObject);
                    String resultCode = jsonObject.getString("result_code");
                    String message = jsonObject.getString("message");
                    System.out.println("mess"+message);
                    // Only result_code "1000" closes the activity. A reply that is not the
                    // expected JSON shows the same error toast as a failed request.
                    if (resultCode.equals("1000")) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(SearchFingerPrintActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Алдаа гарлаа", Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {

            // The endpoint is the base1 string resource followed by finger_data_send_search.
            String url_path = getResources().getString(R.string.base1) + getResources().getString(R.string.finger_data_send_search);
            System.out.println("url_path" + url_path);
            File imgFile1 = null;
            File imgFile2 = null;
            File imgFile3 = null;


            // Files are made only for non-null paths, and the matching FileBody parts follow the
            // same rule.
            if (image1 != null)
                imgFile1 = new File(image1);
            if (image2 != null)
                imgFile2 = new File(image2);
            if (image3 != null)
                imgFile3 = new File(image3);

            Charset chars = Charset.forName("UTF-8");

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost postRequest = new HttpPost(url_path);

                FileBody bin1 = null;
                FileBody bin2 = null;
                FileBody bin3 = null;


                if (imgFile1 != null)
                    bin1 = new FileBody(imgFile1);
                if (imgFile2 != null)
                    bin2 = new FileBody(imgFile2);
                if (imgFile3 != null)
                    bin3 = new FileBody(imgFile3);
                System.out.println("bin1 === " + bin1);
                System.out.println("bin2 === " + bin2);
                System.out.println("bin3 === " + bin3);
                StringBody contractM = null;
                // state carries 1 when the screen was opened with isContract true and 2 otherwise.
                if(isContract)
                {
                    contractM = new StringBody("1", chars);
                }
                else
                {
                    contractM = new StringBody("2", chars);
                }
                System.out.println("contract"+contractM);

                StringBody userIdM = new StringBody(userId, chars);
                System.out.println("userIdM"+userIdM);
                StringBody registerM = new StringBody(register, chars);
                System.out.println("registerM"+registerM);
                StringBody userRegisterM = new StringBody(userRegister, chars);
                System.out.println("userRegisterM"+userRegisterM);
                StringBody phoneNumberM = new StringBody(phoneNumber, chars);
                System.out.println("phoneNumberM"+phoneNumberM);
                StringBody emailM = new StringBody(email, chars);
                System.out.println("emailM"+emailM);
                StringBody addressM = new StringBody(address, chars);
                System.out.println("addressM"+addressM);
                StringBody phone1M = new StringBody(phone1, chars);
                System.out.println("phone1M"+phone1M);
                StringBody phone2M = new StringBody(phone2, chars);
                System.out.println("phone2M"+phone2M);
                StringBody who1M = new StringBody(who1_et.getSelectedItem().toString(), chars);
                System.out.println("who1M"+who1M);
                StringBody who2M = new StringBody(who2_et.getSelectedItem().toString(), chars);
                System.out.println("who2M"+who2M);
                // user_now_addres always goes out empty; the corporate address is sent separately
                // as crop_address.
                StringBody currentLocationM = new StringBody("", chars);
                System.out.println("currentLocaitonM"+currentLocationM);
                StringBody corporateNameM = new StringBody(corporateName, chars);
                System.out.println("corporateNameM"+corporateNameM);
                StringBody corporateRegistrM = new StringBody(corporateRegistr, chars);
                System.out.println("corporateRegistrM"+corporateRegistrM);
                StringBody serviceM = new StringBody(service, chars);
                System.out.println("serviceM"+serviceM);
                StringBody numberPackageM = new StringBody(numberPackage.getSelectedItem().toString(), chars);
                System.out.println("numberPackageM"+numberPackageM);
                // read_finger and nmbr_type are fixed at 1 for every request from this screen.
                StringBody fingerStrM = new StringBody("1", chars);
                System.out.println("fingerStrM"+fingerStrM);
                StringBody nmbr_type = new StringBody("1", chars);
                System.out.println("nmbr_type"+nmbr_type);

                // The fingerprint is sent as Base64 text of bm compressed to JPEG at quality 50,
                // as a text field rather than a file part.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] fingerBytes = baos.toByteArray();
                String finger = Base64.encodeToString(fingerBytes, Base64.DEFAULT);

                // Part names are the server's field names and must keep their spelling, including
                // crop_ and user_now_addres.
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("log_user_id", userIdM);
                reqEntity.addPart("log_user_register", registerM);
                reqEntity.addPart("user_register", userRegisterM);
                reqEntity.addPart("phone_number", phoneNumberM);
                StringBody fingerStrN = new StringBody(finger, chars);
                reqEntity.addPart("user_finger_image", fingerStrN);
                reqEntity.addPart("user_now_addres", currentLocationM);
                reqEntity.addPart("connect_phone1", phone1M);
                reqEntity.addPart("connect_phone2", phone2M);
                reqEntity.addPart("connect_relation1", who1M);
                reqEntity.addPart("connect_relation2", who2M);
                reqEntity.addPart("crop_name", corporateNameM);
                reqEntity.addPart("crop_register", corporateRegistrM);
                reqEntity.addPart("state", contractM);
                reqEntity.addPart("read_finger", fingerStrM);
                reqEntity.addPart("nmbr_type", nmbr_type);
                reqEntity.addPart("nmbr_sets", numberPackageM);
                reqEntity.addPart("payment_type", serviceM);
                reqEntity.addPart("crop_address", addressM);


                // Signature files are attached only when a path exists, so a form without
                // signatures sends no image parts.
                if (bin1 != null)
                    reqEntity.addPart("image1", bin1);
                if (bin2 != null)
                    reqEntity.addPart("image2", bin2);
                if (bin3 != null)
                    reqEntity.addPart("image3", bin3);
                reqEntity.addPart("email", emailM);
                postRequest.setEntity(reqEntity);
                System.out.println("reqEntity"+reqEntity);
                HttpResponse response = httpClient.execute(postRequest);
                System.out.println("response"+response);
                resEntity = response.getEntity();
                System.out.println("resEntity"+resEntity);
                String entityContentAsString = EntityUtils.toString(resEntity);
                System.out.println("entityContentAsString"+entityContentAsString);
                return entityContentAsString;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Replaces the message on the shared dialog each time, so a second call overwrites the first
     * rather than stacking dialogs; the neutral Хаах button only dismisses it.
     */
    public void alertView(String message) {

        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Хаах",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
        alertDialog.show();

    }

    public void fail() {
        System.out.println("Send fail: ");
    }

    /**
     * Opens ScanActivity under SCAN_FINGER; its reply is read in onActivityResult.
     */
    public void startScan(View view) {
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, SCAN_FINGER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // Codes 0 and 247 come from the two scanners and 1 to 3 from the signature screens. A
        // result other than RESULT_OK leaves the stored values as they were.
        switch (requestCode) {
            case SCAN_FINGER:
                switch (resultCode) {
                    case RESULT_OK:
                        // ScanActivity reports status 0 for a capture and puts the raw image bytes
                        // in img. A missing status defaults to -1 and is shown as an error with
                        // the errorMessage extra.
                        int status = returnIntent.getIntExtra("status", -1);
                        if (status == 0) {
                            tvMessage.setText("Fingerprint captured");
                            this.img = returnIntent.getByteArrayExtra("img");
                            this.bm = BitmapFactory.decodeByteArray(this.img, 0, this.img.length);
                            ivFinger.setImageBitmap(bm);
                        } else {
                            String errorMsg = returnIntent.getStringExtra("errorMessage");
                            tvMessage.setText("-- Error: " + errorMsg + " --");
                        }
                        break;

                }
                break;
            // The USB scanner screen returns a ready Bitmap under bitmap, which replaces any
            // earlier capture in bm.
            case SCAN_FINGER_NEW:
                switch (resultCode) {
                    case RESULT_OK:
                        Bitmap bm1 = returnIntent.getParcelableExtra("bitmap");
                        this.bm = bm1;
                        ivFinger.setImageBitmap(bm1);
                }
            break;

            // First signature screen: the bytes are kept in image for the upload, and the decoded
            // copy in img1 serves the preview and the checkEditText test.
            case 1:{
                if(resultCode==RESULT_OK){
                    this.image=returnIntent.getByteArrayExtra("image");
                    System.out.println("image length === "+image.length);
                    img1 = BitmapFactory.decodeByteArray(this.image, 0, this.image.length);
                    imageSignUser.setVisibility(View.VISIBLE);
                    imageSignUser.setImageBitmap(img1);
                }
            }break;
            // Second signature screen: the bytes go to image1 and the decoded copy to img2, which
            // checkEditText also requires when signatures are needed.
            case 2:{
                if(resultCode==RESULT_OK) {
                    this.image1 = returnIntent.getByteArrayExtra("image");
                    System.out.println("image1 length === " + image1);
                    img2 = BitmapFactory.decodeByteArray(this.image1, 0, this.image1.length);
                    imageSignEmployee.setVisibility(View.VISIBLE);
                    imageSignEmployee.setImageBitmap(img2);
                }
            }break;
            // Third signature screen: the bytes go to image2 and the decoded copy to img3, which
            // is used only for the preview.
            case 3:{
                if(resultCode==RESULT_OK) {
                    this.image2 = returnIntent.getByteArrayExtra("image");
                    System.out.println("image2 length === " + image2);
                    img3 = BitmapFactory.decodeByteArray(image2, 0, this.image2.length);
                    imageSignEzemshih.setVisibility(View.VISIBLE);
                    imageSignEzemshih.setImageBitmap(img3);
                }
            }break;
        }
    }

    /**
     * Loads the package names for a service category (1 postpaid, 2 prepaid, 3 soyombo, as chosen
     * in onCreate) and replaces the package spinner's adapter with them. On error the spinner
     * keeps its previous adapter.
     */
    public void getPackageList(final int categoryId){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPackageList(new SkyRequest.SkyRequestEvent<List<PackageList>>() {

            @Override
            public void onSuccess(List<PackageList> response) {
                progressBar.setVisibility(View.GONE);
                List<String> data = new ArrayList<String>();
                // The placeholder takes position 0, so package i of the response sits at position
                // i+1, and checkEditText treats position 0 as no choice.
                data.add("Багц сонгох");
                for (int h = 0; h<response.size(); h++){
                    data.add(response.get(h).getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SearchFingerPrintActivity.this.getApplicationContext(),
                        android.R.layout.simple_spinner_item, data);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                numberPackage.setAdapter(dataAdapter);
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                alertView(skyRequestError.getErrorMessage());
                progressBar.setVisibility(View.GONE);
            }
        }, this, categoryId);
    }
}

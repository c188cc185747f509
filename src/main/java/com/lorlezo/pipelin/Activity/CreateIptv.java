/*
 * Runs a form screen that collects a customer's register number, two contact names, phones and
 * positions, an email, a package choice, a fingerprint and optional signature and document images,
 * then posts them all as one multipart request. onCreate wires the views, reads corporate details
 * from the starting Intent and reads the logged-in worker's ids from the loginPrefs preferences.
 * Child activities for fingerprint scanning, signatures and gallery picking report back through
 * onActivityResult, which stores their bitmaps and bytes in fields. On send, checkEditText
 * validates in a fixed order and copies the entered text into fields, then the Upload task reads
 * those fields on a background thread and closes the screen when the reply's result_code is 1000.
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
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlezo.pipelin.FP.FtrScanDemoUsbHostActivity;
import com.lorlezo.pipelin.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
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
 * Handles its own clicks for the send button and both scan buttons through onClick; the other
 * buttons get anonymous listeners in onCreate. The request codes passed to startActivityForResult
 * are SCAN_FINGER (0), 1 for the user signature, 2 for the employee signature, 420 for the gallery
 * pick and SCAN_FINGER_NEW (247), and onActivityResult switches on the same values.
 */
public class CreateIptv extends AppCompatActivity implements OnClickListener {
    private String s = null;
    /**
     * Request code used both by the direct request and by the rationale dialog in showDialog, so
     * onRequestPermissionsResult recognises either route.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private static final int SCAN_FINGER = 0;
    private static final int SCAN_FINGER_NEW = 247;

    /**
     * register and userId are read from loginPrefs in onCreate and sent as log_user_register and
     * log_user_id; they are empty strings when the keys are absent.
     */
    String register, userId, mobileWorker;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * File path of the image picked from the gallery, resolved in onActivityResult; Upload
     * attaches it as the image4 part when it is not null.
     */
    String gerchilgee;
    View progressBar;

    byte[] fromGalleryByte;

    /**
     * Filled by checkEditText only when every check passes and read afterwards by Upload;
     * corporateName and corporateRegistr come from the starting Intent instead.
     */
    String email, phone1, phone2, corporateName, corporateRegistr, fingerStr;

    String address;

    /**
     * Contact positions and names, copied from the four EditTexts by checkEditText on success and
     * sent as the connect_relation and connect_username parts.
     */
    String positionEmp1, positionEmp2, nameEmp1, nameEmp2;

    /**
     * img holds the raw bytes from ScanActivity and bm the decoded fingerprint; bm can also be set
     * directly from FtrScanDemoUsbHostActivity, and a null bm is the first thing checkEditText
     * rejects.
     */
    byte[] img;
    Bitmap bm;
    EditText phoneOneET;
    EditText phoneTwoET;
    Button sendBtn;
    EditText registerET;
    EditText emailET;
    ImageView ivFinger;
    AlertDialog alertDialog;
    EditText connectName1;
    EditText connectName2;
    EditText position1;
    EditText position2;

    String userRegister, service;
    private boolean isContract = false;
    String phoneNumber;
    EditText corpName;
    EditText corpRegistr;
    private Spinner numberPackage;

    private ImageView backBtn;

    /**
     * isPrepaid and isSoyombo start true and are not reassigned anywhere in this class, so
     * checkEditText takes its prepaid branch and the signature conditions there pass without img1
     * or img2.
     */
    private boolean isPrepaid = true;
    private boolean isSoyombo = true;
    private boolean soyomboo = true;

    private Button signUser, signEmployee;

    private ImageView imageSignUser, imageSignEmployee;

    private Button fingerButton,buttonScanNew;


    private String khorooName;
    private String duuregName;

    private String addressCorp;

    private RadioGroup radioGroup;
    private RadioButton radioButton;

    /**
     * img1 is the decoded user signature and img2 the employee signature, set in onActivityResult
     * for request codes 1 and 2.
     */
    Bitmap img1, img2, img3;

    private Uri tempUri;

    /**
     * Raw bytes of the user signature; onClick turns them back into a bitmap and a MediaStore file
     * that is uploaded as image1.
     */
    private byte[] image;

    /**
     * Raw bytes of the employee signature, uploaded as image2; onClick reaches it through
     * this.image1 because a local String of the same name shadows it there.
     */
    private byte[] image1;

    TextView tvMessage;

    /**
     * Label of the checked radio button, captured by checkEditText and sent as
     * is_limited_contract.
     */
    String isHageree ;

    /**
     * Index 0 is a prompt, not a package: checkEditText rejects position 0, and Upload sends the
     * selected label text itself as nmbr_sets.
     */
    private String[] iptvPackage= new String[]{"---Багцаа сонгоно уу?---","Single 9.5K","Single 44K","Single 89K","Single 190K","Single 690K","Single 990K","Double 14.5K","Double 89K","Double 99K","Double 190K","Double 159K","Double 299K","Double 690K","Double 799K","Double 990K","Double DC","Double 1099K","Triple 49.5K","Triple 119K"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_iptv);


        // The extras are optional; without them the corporate fields stay null and the two
        // corporate EditTexts show nothing.
        if (getIntent().getExtras() != null) {

            corporateName = getIntent().getStringExtra("corporateName");
            corporateRegistr = getIntent().getStringExtra("corporateRegistr");
            addressCorp = getIntent().getStringExtra("address");

        }
        // Missing keys in loginPrefs default to empty strings rather than null.
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        userId = loginPreferences.getString("userID", "");
        register = loginPreferences.getString("register", "");
        mobileWorker = loginPreferences.getString("mobile", "");

        System.out.println("address === corp === "+addressCorp);
        progressBar = findViewById(R.id.progress_bar);

        tvMessage=findViewById(R.id.tvMessage);
        ivFinger = findViewById(R.id.ivFingerDisplay);
        emailET = findViewById(R.id.email_te);
        phoneOneET = findViewById(R.id.phone1_te);
        phoneTwoET = findViewById(R.id.phone2_te);

        corpName = findViewById(R.id.corpName);
        corpRegistr = findViewById(R.id.corpRegist);

        numberPackage = findViewById(R.id.numberPackage);


        backBtn = findViewById(R.id.backBtn);

        imageGallery = findViewById(R.id.imageGallery);


        signUser = findViewById(R.id.signUser);
        signEmployee = findViewById(R.id.signEmployee);

        imageSignUser = findViewById(R.id.imageSignUser);
        imageSignEmployee = findViewById(R.id.imageSignEmployee);
        buttonScanNew = findViewById(R.id.buttonScanNew);

        connectName1 = findViewById(R.id.connectName1);
        connectName2 = findViewById(R.id.connectName2);

        position1 = findViewById(R.id.position1);
        position2 = findViewById(R.id.position2);

        gallery = findViewById(R.id.gallery);

        radioGroup = findViewById(R.id.radio);


        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromGallery();
            }
        });



        // The first array entry, the prompt, is what the spinner shows as its initial selection.
        final ArrayAdapter<String> iptvPackageAdapter = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_item, iptvPackage);
        iptvPackageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberPackage.setAdapter(iptvPackageAdapter);

        signUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user signature comes back under request code 1 and lands in image and img1.
                Intent i = new Intent(getApplicationContext(), Signature.class);
                startActivityForResult(i, 1);

            }
        });


        signEmployee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The employee signature comes back under request code 2 and lands in image1 and
                // img2.
                Intent i = new Intent(getApplicationContext(), Signature1.class);
                startActivityForResult(i, 2);

            }
        });

        registerET = findViewById(R.id.register1_te);

        alertDialog = new AlertDialog.Builder(getApplicationContext()).create();

        // The corporate values are only displayed here; Upload sends the Intent values, not
        // whatever the EditTexts hold at send time.
        corpName.setText(corporateName);
        corpRegistr.setText(corporateRegistr);


        registerET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Validation runs only when the text is exactly ten characters long, so shorter or
                // longer input keeps whatever background it already had. The pattern demands two
                // uppercase Cyrillic letters from А–Я, Ө or Ү followed by eight digits: АБ12345678
                // matches and gets the normal background, while ab12345678 or АБ1234567X shows the
                // error toast and the error background.
                if (registerET.getText().toString().length() == 10) {
                    String pin=registerET.getText().toString();

                    Pattern sPattern =
                            Pattern.compile("([А-ЯӨҮ]{2})(\\d{8})");
                    if(sPattern.matcher(pin).matches())
                    {
                        registerET.setBackgroundResource(R.drawable.ls_edittext);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Таны регистрийн дугаар буруу байна",Toast.LENGTH_SHORT).show();
                        registerET.setBackgroundResource(R.drawable.error_layout_et);
                    }
                }
            }
        });


        sendBtn = findViewById(R.id.send_Button);
        sendBtn.setOnClickListener(this);

        fingerButton = findViewById(R.id.buttonScan1);
        fingerButton.setOnClickListener(this);

        // The send button and both scan buttons all go to this activity's onClick, which switches
        // on the view id.
        buttonScanNew.setOnClickListener(this);



        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });




    }

    /**
     * Opens the system picker over external images; the choice returns to onActivityResult under
     * request code 420, which stores its path in gerchilgee and shows a thumbnail.
     */
    public void getFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 420);

    }

    ImageView imageGallery;
    private Button gallery;

    /**
     * Decodes a small preview in two passes over the content stream. The first pass sets
     * inJustDecodeBounds so only the dimensions are read; a width or height of -1 means the stream
     * could not be decoded, and null is returned.
     */
    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = getApplicationContext().getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // The ratio is computed with integer division before becoming a double. Example: a 1000 by
        // 800 image gives originalSize 1000, 1000 / 70 is 14, the sample size becomes 8, and the
        // bitmap decodes at 125 by 100; anything up to 70 pixels keeps ratio 1.0 and full size.
        double ratio = (originalSize > 70) ? (originalSize / 70) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The stream is opened again because the first pass consumed and closed it.
        input = getApplicationContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Rounds a ratio down to a power of two for inSampleSize: 14.0 gives 8, 3.0 gives 2 and 1.0
     * gives 1. A ratio below 1 floors to 0, whose highest one bit is 0, so 1 is returned instead.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }




    /**
     * Checks WRITE_EXTERNAL_STORAGE on API 23 and later, where such permissions are granted at run
     * time; earlier versions grant them at install, so it returns true. When the permission is
     * missing it either shows the rationale dialog or requests directly, and returns false at once
     * because the answer arrives later in onRequestPermissionsResult. The context is cast to
     * Activity for both calls, so it must be one.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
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
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Builds a cancelable dialog whose positive button requests the given permission with the
     * shared request code; cancelling requests nothing, so the caller's earlier false result
     * stands.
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
     * Checks the form in a fixed order and stops at the first problem: fingerprint, signatures,
     * register number, first and second phone, first and second contact name, first and second
     * position, then the package. Each failure appends a phrase to msg, which starts with "Та",
     * and sets isNormalDialog to choose the closing phrase: true only for the package, which asks
     * the user to select rather than enter. Only when everything passes are the trimmed values
     * copied into the fields Upload reads.
     */
    public boolean checkEditText() {

        boolean isValid = true;
        String msg = "Та";
        boolean isNormalDialog = false;


        // A missing fingerprint is checked before anything else, and its error background stays on
        // ivFinger until a later successful check resets it.
        if (bm == null) {
            msg += " хурууны хээгээ";
            ivFinger.setBackgroundResource(R.drawable.error_layout_et);
            isValid = false;
            isNormalDialog = false;

        } else if (isPrepaid) {
            // With isSoyombo true both signature tests pass, so the register number check comes
            // next even when no signature was drawn.
            if (isSoyombo || img1 != null) {
                if (isSoyombo || img2 != null) {
                    if (registerET.getText().toString().trim().equals("")) {
                        msg += " регистрийн дугаараа";
                        isValid = false;
                        isNormalDialog = false;
                    } else {
                        if (phoneOneET.getText().toString().trim().equals("")) {
                            phoneOneET.setBackgroundResource(R.drawable.error_layout_et);
                            msg += " холбоо барих дугаараа";
                            isValid = false;
                            isNormalDialog = false;

                        } else {
                            if (phoneTwoET.getText().toString().trim().equals("")) {
                                phoneTwoET.setBackgroundResource(R.drawable.error_layout_et);
                                msg += " холбоо барих дугаараа";
                                isValid = false;
                                isNormalDialog = false;
                            } else {
                                if (connectName1.getText().toString().trim().equals("")) {

                                    connectName1.setBackgroundResource(R.drawable.error_layout_et);

                                    msg += " холбоо барих хэрэглэгчийн нэрийг";

                                    isValid = false;
                                    isNormalDialog = false;
                                } else if (connectName2.getText().toString().trim().equals("")) {

                                    connectName2.setBackgroundResource(R.drawable.error_layout_et);
                                    msg += " холбоо барих хэрэглэгчийн нэрийг";

                                    isValid = false;
                                    isNormalDialog = false;
                                }else if (position1.getText().toString().trim().equals("")) {

                                    position1.setBackgroundResource(R.drawable.error_layout_et);
                                    msg += " албан тушаалыг";

                                    isValid = false;
                                    isNormalDialog = false;
                                }  else if (position2.getText().toString().trim().equals("")) {

                                    position2.setBackgroundResource(R.drawable.error_layout_et);
                                    msg += " албан тушаалыг";

                                    isValid = false;
                                    isNormalDialog = false;
                                } else {
                                    // Position 0 is the prompt entry of iptvPackage, so it counts
                                    // as no package chosen.
                                    if (numberPackage.getSelectedItemPosition() == 0) {

                                        msg += " багцаа";
                                        isValid = false;
                                        isNormalDialog = true;
                                    }else {
                                        userRegister = registerET.getText().toString().trim();
                                        email = emailET.getText().toString().trim();
                                        phone1 = phoneOneET.getText().toString().trim();
                                        phone2 = phoneTwoET.getText().toString().trim();
                                        fingerStr = convertToBase64(bm);

                                        positionEmp1 = position1.getText().toString().trim();
                                        positionEmp2 = position2.getText().toString().trim();

                                        nameEmp1 = connectName1.getText().toString().trim();
                                        nameEmp2 = connectName2.getText().toString().trim();

                                        // Only the first phone field and the fingerprint view get
                                        // their normal background back here; the other fields keep
                                        // any error background from an earlier attempt.
                                        phoneOneET.setBackgroundResource(R.drawable.ls_edittext);

                                        ivFinger.setBackgroundResource(R.drawable.ls_edittext);

                                        // The label of the checked radio button becomes isHageree;
                                        // this relies on radioGroup having a checked button.
                                        int selectedId = radioGroup.getCheckedRadioButtonId();

                                        radioButton = findViewById(selectedId);

                                        isHageree =  radioButton.getText().toString();
                                        isNormalDialog = false;

                                    }

                                }
                            }
                        }

                    }
                } else {
                    msg += " ажилтны гарын үсгийг ";
                    isNormalDialog = false;
                }
            } else {
                msg += " хэрэглэгчийн гарын үсгийг ";
                isNormalDialog = false;
            }
        } else {
            if (img1 == null) {
                msg += " хэрэглэгчийн гарын үсгийг ";
            }
            if (img2 == null) {
                msg += " ажилтны гарын үсгийг ";
            }
            isValid = false;
            isNormalDialog = false;
        }


        // Failures are reported as a short toast; the printed contact names go to standard output
        // only.
        if (!isValid) {
            if (isNormalDialog) {

                msg = msg + " сонгоно уу ";
            } else {
                msg += " оруулна уу ";
                System.out.println("nameEmp1"+connectName1.getText().toString().trim());
                System.out.println("nameEmp2"+connectName2.getText().toString().trim());
            }
            Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_SHORT).show();
        }

        return isValid;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The USB scanner activity returns a Bitmap extra under SCAN_FINGER_NEW rather than
            // bytes.
            case R.id.buttonScanNew:

                startActivityForResult(new Intent(getApplicationContext(),
                        FtrScanDemoUsbHostActivity.class), SCAN_FINGER_NEW);

                break;
            // ScanActivity returns raw bytes and a status code under SCAN_FINGER.
            case R.id.buttonScan1:
                startScan(v);

                break;
            case R.id.send_Button:
                // Sending needs a valid form first and then the storage permission. If the
                // permission has to be requested, nothing is sent on this press, and the user
                // presses send again once it is granted, since onRequestPermissionsResult does not
                // resume the upload.
                if (checkEditText()) {
                    if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
                        String image1,image2;
                        image1=null;

                        image2=null;
                        // Each signature held as bytes is decoded, saved as a new MediaStore image
                        // and resolved to a file path, because Upload attaches its images as
                        // files; an absent signature leaves its path null and its part is skipped.
                        if (image != null) {
                            Bitmap bitmapImage = BitmapFactory.decodeByteArray(image, 0, image.length);

                            Uri mSelectedImageUri = getImageUri(getApplicationContext(), bitmapImage);
                            image1 = getRealPathFromURI(mSelectedImageUri);
                        }


                        // this.image1 is the employee signature bytes field, reached past the
                        // local String of the same name.
                        if (this.image1 != null) {
                            Bitmap bitmapImage1 = BitmapFactory.decodeByteArray(this.image1, 0, this.image1.length);

                            Uri mSelectedImageUri = getImageUri(getApplicationContext(), bitmapImage1);
                            image2 = getRealPathFromURI(mSelectedImageUri);
                        }

                        // Upload is an inner class, so besides these paths it reads the fields
                        // filled by checkEditText and bm directly.
                        new Upload(getApplicationContext(), image1,image2,gerchilgee).execute();
                    }

                    break;
                } else
                    fail();

            default:
                break;
        }
    }

    /**
     * PNG ignores the quality argument, so the bytes are lossless before encoding; the DEFAULT
     * flag makes Base64 insert line breaks into the result.
     */
    public String convertToBase64(Bitmap bitmap){
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        byte[] imgByte = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(imgByte, Base64.DEFAULT);
    }
    /**
     * The toolbar home item finishes the screen; the call still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each time the screen comes back to the foreground the send button is shown and the progress
     * bar hidden, clearing the bar that Upload's onPreExecute showed if the screen was left during
     * a send.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (sendBtn != null && progressBar != null) {

            sendBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Only a denial gives feedback; a grant does nothing here, so a pending send is not
        // retried automatically. Other request codes go to the superclass.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                } else {
                    Toast.makeText(getApplicationContext(), "GET_ACCOUNTS Denied",
                            Toast.LENGTH_SHORT).show();
                }
            }

            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    /**
     * Saves the bitmap into MediaStore titled IMG_ plus the current time and returns the content
     * URI parsed from the string insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the URI, which holds the image's file path on
     * storage. It is used for MediaStore URIs from getImageUri and from the gallery picker, and
     * managedQuery ties the cursor's life to this activity.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index
                = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Returns true if either the read or the write storage permission is granted.
     */
    private boolean checkPermission() {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Sends the form as one multipart POST off the main thread. onPreExecute shows the progress
     * bar; doInBackground builds and runs the request and returns the response body, or null on
     * any exception; onPostExecute hides the bar and reacts to the JSON reply on the main thread.
     */
    class Upload extends AsyncTask<Void, Void, String> {


        HttpEntity resEntity;
        private Context context;
        private String image1;
        private String image2, gerchilgeeImg;

        DataOutputStream dos = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int serverResponseCode = 0;

        String boundary = "*****";

        int maxBufferSize = 1 * 1024 * 1024;


        /**
         * Any of the three paths may be null; a null path adds no file part to the request.
         */
        public Upload(Context context, String image1, String image2, String gerchilgeeImg) {
            this.context = context;
            this.image1 = image1;
            this.image2 = image2;
            this.gerchilgeeImg = gerchilgeeImg;


        }


        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            System.out.println("result json parse = " + result);
            // null means doInBackground caught an exception while building or sending the request.
            if (result == null) {
                Toast.makeText(context, "Алдаа гарлаа", Toast.LENGTH_SHORT).show();
            } else {


                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    System.out.println("jsonObject register === " + jsonObject);
                    String status = jsonObject.getString("result_code");
                    String message = jsonObject.getString("message");

                    System.out.println("mess" +
                            "" + message);

                    // result_code 1000 is treated as success: the server message is shown long and
                    // the screen closes. Any other code shows the message briefly and keeps the
                    // form open for another try.
                    if (status.equals("1000")) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), message,
                                Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not the expected JSON shows the same toast as a failed request.
                    Toast.makeText(context, "Алдаа гарлаа", Toast.LENGTH_SHORT).show();
                }


            }

            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The endpoint is built by joining two string resources.
            String url_path = getResources().getString(R.string.base1)
                    + getResources().getString(R.string.finger_data_send_search);
            System.out.println("url_path" + url_path);
            File file1 = null;
            if (image1 != null) {
                file1 = new File(image1);
            }
            File file2 = null;
            if (image2 != null) {
                file2 = new File(image2);
            }

            File file3 = null;
            if (gerchilgeeImg != null) {
                file3 = new File(gerchilgeeImg);
            }

            Charset utf8Type = Charset.forName("UTF-8");

            try {


                // Create a new HttpClient and Post Header
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url_path);

                FileBody fileBody1 = null;
                if (file1 != null) {
                    fileBody1 = new FileBody(file1);
                }

                FileBody fileBody2 = null;
                if (file2 != null) {
                    fileBody2 = new FileBody(file2);
                }


                FileBody fileBody3 = null;
                if (file3 != null) {
                    fileBody3 = new FileBody(file3);
                }

                // Each text value becomes a UTF-8 StringBody so that Cyrillic input reaches the
                // server intact.
                StringBody positionEmp1M = new StringBody(positionEmp1, utf8Type);
                StringBody positionEmp2M = new StringBody(positionEmp2, utf8Type);

                StringBody nameEmp1M = new StringBody(nameEmp1, utf8Type);
                StringBody nameEmp2M = new StringBody(nameEmp2, utf8Type);


                // The local isHageree shadows the outer field, so the outer value is reached
                // through CreateIptv.this.
                StringBody isHageree = new StringBody(CreateIptv.this.isHageree,
                        utf8Type);

                StringBody userIdM = new StringBody(userId, utf8Type);
                System.out.println("userIdM" + userIdM);
                StringBody registerM = new StringBody(register, utf8Type);
                System.out.println("registerM" + registerM);
                StringBody userRegisterM = new StringBody(userRegister, utf8Type);
                System.out.println("userRegisterM" + userRegisterM);

                StringBody emailM = new StringBody(email, utf8Type);
                System.out.println("emailM" + emailM);
                StringBody phone1M = new StringBody(phone1, utf8Type);
                System.out.println("phone1M" + phone1M);
                StringBody phone2M = new StringBody(phone2, utf8Type);
                System.out.println("phone2M" + phone2M);

                StringBody corporateNameM = new StringBody(corporateName, utf8Type);
                System.out.println("corporateNameM" + corporateNameM);

                StringBody corporateRegistrM = new StringBody(corporateRegistr, utf8Type);
                System.out.println("corporateRegistrM" + corporateRegistrM);

                // The spinner's current label is sent, not its index; for example, the entry at
                // position 1 goes out as Single 9.5K.
                StringBody numberPackageM = new StringBody(numberPackage.getSelectedItem().toString(), utf8Type);
                System.out.println("numberPackageM" + numberPackageM);

                // read_finger is always sent as the fixed text 5.
                StringBody fingerStrM = new StringBody("5", utf8Type);
                System.out.println("fingerStrM" + fingerStrM);

                StringBody addressM = new StringBody(addressCorp, utf8Type);
                System.out.println("addressM" + addressM);


                // The fingerprint is encoded again from bm, as JPEG at quality 50, and sent as
                // Base64 text in user_finger_image.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte [] fingerBytes = baos.toByteArray();
                String finger = Base64.encodeToString(fingerBytes, Base64.DEFAULT);

                StringBody  fingerStrM1=new StringBody(finger, utf8Type);

                // Text parts are always added; the three file parts are added only when their
                // paths were given.
                MultipartEntity reqEntity = new MultipartEntity();

                reqEntity.addPart(("connect_username1"), nameEmp1M);
                reqEntity.addPart(("connect_username2"), nameEmp2M);
                reqEntity.addPart(("is_limited_contract"), isHageree);
                reqEntity.addPart(("log_user_id"), userIdM);
                reqEntity.addPart(("log_user_register"), registerM);

                reqEntity.addPart(("user_register"), userRegisterM);
                reqEntity.addPart(("user_finger_image"), fingerStrM1);

                reqEntity.addPart(("connect_phone1"), phone1M);
                reqEntity.addPart(("connect_phone2"), phone2M);

                reqEntity.addPart(("connect_relation1"), positionEmp1M);
                reqEntity.addPart(("connect_relation2"), positionEmp2M);

                reqEntity.addPart(("crop_name"), corporateNameM);
                reqEntity.addPart(("crop_register"), corporateRegistrM);
                reqEntity.addPart(("read_finger"), fingerStrM);
                reqEntity.addPart(("nmbr_sets"), numberPackageM);
                reqEntity.addPart(("crop_address"), addressM);

                if (fileBody1 != null) {
                    reqEntity.addPart(("image1"), fileBody1);
                }
                if (fileBody2 != null) {
                    reqEntity.addPart("image2", fileBody2);
                }
                if (fileBody3 != null) {
                    // The gallery image goes out under the part name image4.
                    reqEntity.addPart("image4", fileBody3);
                }
                reqEntity.addPart(("email"), emailM);

                post.setEntity(reqEntity);

                // Execute HTTP Post Request
                HttpResponse response = client.execute(post);
                // The whole response body is read into a string and handed to onPostExecute.
                resEntity = response.getEntity();
                return EntityUtils.toString(resEntity);

            } catch (Exception ex) {
                return null;
            }


        }


    }

    /**
     * Reuses the single alertDialog created in onCreate, replacing its message and close button on
     * each call.
     */
    public void alertView(final String message) {

        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Хаах",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Called when checkEditText has returned false; it only logs, since checkEditText has already
     * shown its toast.
     */
    public void fail() {
        System.out.println("Send fail: ");
    }

    /**
     * The result returns under SCAN_FINGER and is handled in that case of onActivityResult.
     */
    public void startScan(View v) {
        startActivityForResult(new Intent(this, ScanActivity.class), SCAN_FINGER);
    }





    /**
     * Dispatches each child result by the request code it was started with; a result other than
     * RESULT_OK leaves the stored state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SCAN_FINGER:
                if (resultCode == RESULT_OK) {
                    // status 0 means a captured image; any other status, including the default of
                    // -1 when the extra is missing, shows the error text instead.
                    int status = data.getIntExtra("status", -1);
                    if (status == 0) {
                        tvMessage.setText("Fingerprint captured");
                        img = data.getByteArrayExtra("img");
                        bm = BitmapFactory.decodeByteArray(img, 0, img.length);
                        ivFinger.setImageBitmap(bm);
                    } else {
                        String error = data.getStringExtra("errorMessage");
                        tvMessage.setText("-- Error: " + error + " --");
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {

                    // The signature bytes are kept as well as decoded, because onClick needs the
                    // bytes to save a file for upload.
                    image = data.getByteArrayExtra("image");
                    System.out.println("image length === " + image.length);

                    img1 = BitmapFactory.decodeByteArray(image, 0, image.length);
                    imageSignUser.setVisibility(View.VISIBLE);
                    imageSignUser.setImageBitmap(img1);

                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {

                    image1 = data.getByteArrayExtra("image");
                    System.out.println("image1 length === " + image1);

                    img2 = BitmapFactory.decodeByteArray(image1, 0, image1.length);
                    imageSignEmployee.setVisibility(View.VISIBLE);
                    imageSignEmployee.setImageBitmap(img2);

                }
                break;

            case 420:

                if (resultCode == RESULT_OK) {


                    // The picked image's path is stored before the thumbnail is made, so it is
                    // still uploaded even when no preview can be shown.
                    tempUri = data.getData();
                    gerchilgee = getRealPathFromURI(tempUri);
                    Bitmap thumbnail = null;
                    try {
                        thumbnail = getThumbnail(tempUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A file that cannot be read or decoded gives no thumbnail, and so no preview.
                    if (thumbnail == null)
                        break;
                    // The thumbnail is recompressed as PNG and kept in fromGalleryByte after the
                    // preview is shown.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    imageGallery.setVisibility(View.VISIBLE);
                    imageGallery.setImageBitmap(thumbnail);

                    fromGalleryByte = baos.toByteArray();


                }
                break;
            case SCAN_FINGER_NEW:
                if (resultCode == Activity.RESULT_OK) {
                    // The USB scanner hands back a Bitmap directly, replacing any earlier
                    // fingerprint held in bm.
                    bm = data.getParcelableExtra("bitmap");
                    ivFinger.setImageBitmap(bm);
                }
                break;


        }


    }



}

/*
 * Main screen after login. It reads the saved login values and then shows one of two modes. In the
 * restricted mode only the side menu works. In the normal mode a paged list of records is shown,
 * with four category tabs, endless scrolling and a search field. Each list request goes through
 * SkyRequest, and its callback either replaces or extends corprateLists. Two rules hold this
 * together: a tab method must reset currentPage and clear the list before it loads, and onScroll
 * only asks for the next page while flag_loading is false. At start it also requests the storage
 * and location permissions and reads the device's last location into lat and lng.
 */
package com.lorlezo.pipelin.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorlezo.pipelin.Activity.Akt.AktInfo;
import com.lorlezo.pipelin.Activity.isSkymedia.Buildings;
import com.lorlezo.pipelin.Activity.isSkymedia.Note;
import com.lorlezo.pipelin.Activity.isSkymedia.Skymedia;
import com.lorlezo.pipelin.Adapter.CorprateAdapter;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;

public class Dashboard extends AppCompatActivity implements AbsListView.OnScrollListener {
    private EditText search;
    private ImageView user;
    private ImageView add;
    private String user_id;
    /**
     * Rows backing the list view. A first-page load replaces this field with the response list,
     * while a load-more result is appended to it.
     */
    private ArrayList<CorprateList> corprateLists = new ArrayList<CorprateList>();
    /**
     * Null until the first non-empty first-page or search result arrives, which is why the tab
     * methods check it before notifying.
     */
    private CorprateAdapter adapter;
    private LinearLayout nav_menu;
    private TextView strategy;
    private TextView sme;
    private TextView normal;
    private TextView notContract;
    private TextView name;
    private ImageView userImage;
    private TextView department;
    private TextView code;
    private TextView map;
    private Button exitBtn;
    private DrawerLayout mDrawerLayout;
    private SharedPreferences.Editor loginPrefsEditor;
    private ListView listview;
    /**
     * Set from the launching intent. When true, onCreate opens the tab named by selectedType
     * instead of the default first tab.
     */
    private boolean isExtra = false;
    private ImageView searctBtn;
    private TextView emptyText;
    /**
     * Tab to open when isExtra is true: 1 to 4 match getStrategy, getSME, getNormal and
     * getNotContract. Any other value loads nothing and leaves no tab highlighted.
     */
    private int selectedType;
    private LinearLayout gomdol;
    private TextView isConnected;
    private TextView brochure;
    private LinearLayout skymedia;
    private String isSkymedia;
    private String isBrochure;
    private TextView createOrder;
    private TextView createSalaalalt;
    private TextView createChangeAddress;
    private TextView createChangePackage;
    private TextView createNote;
    private TextView akt;
    /**
     * Which category is loaded: 1 to 4, matching the type sent to the server, or 0 after a search.
     * onScroll uses it to choose which list gets the next page.
     */
    private int selectedTab;
    private LinearLayout tab_item;
    private View progressBar;
    private View view;
    private Button test;
    /**
     * Guards endless scrolling. onScroll sets it before asking for a page. It is cleared again
     * only by a full page (10 or more rows) or by an error, so a short or empty page keeps further
     * loads blocked.
     */
    private boolean flag_loading = false;
    /**
     * Page number sent with each list request. It starts at 1, and getCorprateList raises it
     * before each load-more.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        progressBar = findViewById(R.id.progressBar);
        view = findViewById(R.id.view);

        search = findViewById(R.id.search);
        user = findViewById(R.id.user);
        add = findViewById(R.id.add);
        searctBtn = findViewById(R.id.searctBtn);
        userImage = findViewById(R.id.image);
        nav_menu = findViewById(R.id.nav_menu);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        name = findViewById(R.id.name);
        department = findViewById(R.id.department);
        code = findViewById(R.id.code);
        map = findViewById(R.id.map);
        exitBtn = findViewById(R.id.exit);
        strategy = findViewById(R.id.strategy);
        sme = findViewById(R.id.sme);
        normal = findViewById(R.id.normal);
        notContract = findViewById(R.id.notContract);
        emptyText = findViewById(R.id.emptyText);
        akt = findViewById(R.id.akt);
        brochure = findViewById(R.id.brochure);
        listview = findViewById(R.id.listview);
        listview.setOnScrollListener(this);

        createOrder = findViewById(R.id.createOrder);
        createSalaalalt = findViewById(R.id.createSalaalalt);
        createChangeAddress = findViewById(R.id.createChangeAddress);
        createChangePackage = findViewById(R.id.createChangePackage);
        createNote = findViewById(R.id.createNote);
        isConnected = findViewById(R.id.isConnected);
        skymedia = findViewById(R.id.isSkymedia);
        gomdol = findViewById(R.id.gomdol);
        tab_item = findViewById(R.id.tab_item);
        test = findViewById(R.id.test);


        // On Android 6 and later, write access to external storage is asked for at runtime with
        // request code REQUEST. onRequestPermissionsResult takes no action on that answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST );
                }
            }

        // The client has to exist before getLastLocation, which uses it right away.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                getApplicationContext()
        );
        getLastLocation();

        // Missing connectivity only shows a toast in the chosen language. The list request below
        // still runs.
        if(!LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), (LorlezoApplication.isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet)), Toast.LENGTH_SHORT).show();
        }


        // getInt and getBoolean give 0 and false for missing keys, so an intent without these
        // extras behaves like a plain launch.
        if (getIntent().getExtras() != null) {
            selectedType = getIntent().getExtras().getInt("selectedType");
            isExtra = getIntent().getExtras().getBoolean("isExtra");
        }

        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);

        loginPrefsEditor = loginPrefs.edit();


        // Missing keys read as empty strings, so a user without the flags stored gets the normal
        // list mode, and requests then carry an empty user id.
        user_id = loginPrefs.getString("userID", "");
        isSkymedia = loginPrefs.getString("isSkymedia", "");
        isBrochure = loginPrefs.getString("isBrochure", "");

        // The restricted mode hides the tabs, list, search and add button and shows only a
        // message. No list request is made in this mode, and the brochure entry also depends on
        // isBrochure being "1".
        if(isSkymedia.equals("1")) {
            skymedia.setVisibility(View.VISIBLE);
            tab_item.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            searctBtn.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            emptyText.setText("Та зөвхөн хажуугийн цэсийг ашиглах эрхтэй байна.");
            if(isBrochure.equals("1")){
                brochure.setVisibility(View.VISIBLE);
            } else{
                brochure.setVisibility(View.GONE);
            }

        } else {
            add.setVisibility(View.VISIBLE);
            skymedia.setVisibility(View.GONE);
            tab_item.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            searctBtn.setVisibility(View.VISIBLE);


            // A launch with extras jumps straight to the requested tab. The tab method resets the
            // page, clears the list and updates the highlight.
            if (isExtra) {
                if (selectedType == 1) {
                    getStrategy();
                } else if (selectedType == 2) {
                    getSME();
                } else if (selectedType == 3) {
                    getNormal();
                } else if (selectedType == 4) {
                    getNotContract();
                }


            } else {
                // Default start: the first tab is highlighted and page 1 of type 1 is loaded.
                // currentPage is still at its initial 1 here.
                selectedTab = 1;
                strategy.setTextColor(getResources().getColor(R.color.white));
                strategy.setBackgroundColor(getResources().getColor(R.color.skyBlue));
                getCorprateList(1, false);
            }
        }

        // Shows the last name first, then the first name, separated by a space. Each part falls
        // back to an empty string.
        name.setText((loginPrefs.getString("lastName", "")) + " " + (loginPrefs.getString("firstName", "")));


        department.setText(loginPrefs.getString("branchName", ""));
        // Shows the same userID value that is sent with list requests.
        code.setText("Код: " + loginPrefs.getString("userID", ""));



        // The user icon opens the navigation drawer from the left edge.
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // The add screen opens only when a network is available. FLAG_ACTIVITY_NEW_TASK is set
        // because the launch uses the application context rather than the activity.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddCorprate.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    Toast.makeText(getApplicationContext(), (LorlezoApplication.isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet)), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Logging out wipes every key in loginPrefs. commit writes the change synchronously before
        // the login screen starts, and finish removes the dashboard from the back stack.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPrefsEditor.clear();
                loginPrefsEditor.commit();
                startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                finish();
            }
        });

        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 in getCompoundDrawables is the right-hand drawable (order: left, top,
                // right, bottom).
                final int DRAWABLE_RIGHT = 2;


                // a tap on the right-hand drawable runs the search
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts when its x position lies within the drawable's width from the
                    // field's right edge. For example, with a right edge at 1000 and a 48-wide
                    // icon, any release at x 952 or more qualifies. The field needs a right
                    // drawable for this bounds read to work.
                    if(event.getRawX() >= (search.getRight() - search.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if(LorlezoApplication.isNetworkAvailable(getApplicationContext())) {
                            // An empty query is refused with a toast. A non-empty one is sent, and
                            // the field collapses back to the search button.
                            if (!search.getText().toString().equals("")) {
                                getSearch(search.getText().toString());
                                search.setVisibility(View.GONE);
                                searctBtn.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(Dashboard.this, "Та хайх утгаа оруулна уу", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getApplicationContext(), (LorlezoApplication.isEn ? getResources().getString(R.string.en_no_internet) : getResources().getString(R.string.no_internet)), Toast.LENGTH_SHORT).show();
                        }

                        // Returning true consumes taps on the icon. Other touches return false so
                        // the EditText still gets focus and text input.
                        return true;
                    }
                }
                return false;
            }
        });

        gomdol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TransferComplaint.class));
            }
        });

       strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStrategy();
            }
        });

        sme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSME();
            }
        });

       normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNormal();
            }
        });

        notContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotContract();
            }
        });

        // The search button only swaps itself for the search field. The query is sent from the
        // field's icon.
        searctBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.VISIBLE);
                searctBtn.setVisibility(View.GONE);
            }
        });

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, SkymediaMap.class));
            }
        });
        // Each of the four entries opens the same Skymedia screen, told apart only by the integer
        // "type" extra, 1 to 4.
        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Skymedia.class).putExtra("type", 1));
            }
        });
        createSalaalalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Skymedia.class).putExtra("type", 2));
            }
        });
        createChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Skymedia.class).putExtra("type", 3));
            }
        });
        createChangePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Skymedia.class).putExtra("type", 4));
            }
        });
        createNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Note.class));
            }
        });
        isConnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Buildings.class));
            }
        });
        akt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, AktInfo.class));
            }
        });

        // Opens the Action screen.
        test.setOnClickListener(v -> startActivity(new Intent(Dashboard.this, Action.class)));

        // This entry is shown only in the restricted mode when isBrochure is "1", as set in
        // onCreate.
        brochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Brochure.class));
            }
        });

    }



    /**
     * Request code for the storage permission asked for in onCreate.
     */
    private final static int REQUEST = 112;
    /**
     * Returns true below Android 6, or when context or permissions is null. Otherwise it returns
     * false at the first permission that is not granted, so true means every permission listed is
     * held.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the PERMISSION_ID case acts. The other codes return without doing anything.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {

                }
                return;
            }
            case MY_PERMISSION_ACCESS_COARSE_LOCATION: {
                if (grantResults.length > 0) {

                }
                return;
            }
            case MY_PERMISSION_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0) {

                }
                return;
            }
            case REQUEST: {
                if (grantResults.length > 0) {

                }
                return;
            }
            case PERMISSION_ID: {
                // grantResults[0] is the coarse location answer, the first in the array sent by
                // requestPermissions. When it is granted, the location lookup runs again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLastLocation();
                }
                return;
            }
        }
    }

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Stay 0 until a location fix arrives from getLastLocation or mLocationCallback.
     */
    private double lat = 0, lng = 0;
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult, which ties the
     * permission answer back to getLastLocation.
     */
    private static final int PERMISSION_ID = 44;
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
         // Steps: without both location permissions, ask for them, and the answer comes back
         // through onRequestPermissionsResult. With location services off, open the system
         // settings. Otherwise read the cached last location, and if there is none, request a
         // single fresh fix.
         if(checkPermissions()) {
            if(isLocationEnabled()) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // Task listeners added without an executor run on the main thread, so the
                        // fields are written there.
                        Location location = task.getResult();
                        if (location != null) {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                            System.out.println("lat ===" + lat);
                            System.out.println("lng ===" + lng);
                        } else {
                            requestNewLocationData();
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Please turn on your location...", Toast.LENGTH_LONG).show();
                // After returning from settings, onResume calls getLastLocation again if
                // permission is held and location is on.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            requestPermissions();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // One high-accuracy update is requested. With setNumUpdates(1), updates stop after the
        // first result reaches mLocationCallback, and the 5 ms interval and 0 fastest interval
        // only make that first fix arrive as soon as possible.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5L);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        // The client is fetched again here. Looper.myLooper() is the main looper when this is
        // reached from the completion listener in getLastLocation, so the callback also runs on
        // the main thread.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        fusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback,
                Looper.myLooper());
        System.out.println("iishee orj baina end neg duudchhuu");
    }

    /**
     * Receives the single update asked for by requestNewLocationData and stores its coordinates in
     * lat and lng.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();

            lat = mLastLocation.getLatitude();
            lng = mLastLocation.getLongitude();
            System.out.println("lat ===haha" + lat);
            System.out.println("lng ===haha" + lng);
        }
    };

    private boolean checkPermissions() {
        // Both coarse and fine location must be granted. Missing either one sends getLastLocation
        // to requestPermissions.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermissions() {
        // Asks for both location permissions in one dialog. The answer arrives in
        // onRequestPermissionsResult under PERMISSION_ID.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID);
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks keep the permission prompt and the location settings from reopening on
        // every resume. On first start this follows the call in onCreate, so the last location is
        // read twice.
        if(checkPermissions() && isLocationEnabled()) {

            getLastLocation();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible. For example, with 10 rows, the first visible at
        // index 4 and 6 on screen, 4 + 6 equals 10. A total of 0 is excluded so an empty list
        // starts no load. Because onScroll is called many times while scrolling, flag_loading
        // keeps it to one request at a time.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount!=0) {
            if(!flag_loading && LorlezoApplication.isNetworkAvailable(this)) {
                // The flag is set even when selectedTab is 0 after a search, so no request goes
                // out. Scrolling then stays blocked until a tab load succeeds with a full page or
                // fails.
                flag_loading = true;
                if (selectedTab == 1) {
                    getCorprateList(1,true);
                } else if(selectedTab == 2) {
                    getCorprateList(2,true);
                } else if(selectedTab == 3) {
                    getCorprateList(3,true);
                } else if(selectedTab == 4) {
                    getCorprateList(4,true);
                }
            }
        }
    }

    /**
     * Each of the four tab methods follows the same order: set selectedTab, reset currentPage to
     * 1, empty the shown list, request page 1 of its type, then highlight its own tab in white on
     * sky blue and draw the other three in dark blue on white.
     */
    public void getStrategy(){
        selectedTab = 1;
        currentPage = 1;
        // The list is emptied before the request, so the old tab's rows are gone while the new
        // page loads.
        corprateLists.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getCorprateList(1, false);
        strategy.setTextColor(getResources().getColor(R.color.white));
        strategy.setBackgroundColor(getResources().getColor(R.color.skyBlue));
        sme.setTextColor(getResources().getColor(R.color.darkBlue));
        sme.setBackgroundColor(getResources().getColor(R.color.white));
        normal.setTextColor(getResources().getColor(R.color.darkBlue));
        normal.setBackgroundColor(getResources().getColor(R.color.white));
        notContract.setTextColor(getResources().getColor(R.color.darkBlue));
        notContract.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void getSME(){
        selectedTab = 2;
        currentPage = 1;
        corprateLists.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getCorprateList(2, false);
        strategy.setTextColor(getResources().getColor(R.color.darkBlue));
        strategy.setBackgroundColor(getResources().getColor(R.color.white));
        sme.setTextColor(getResources().getColor(R.color.white));
        sme.setBackgroundColor(getResources().getColor(R.color.skyBlue));
        normal.setTextColor(getResources().getColor(R.color.darkBlue));
        normal.setBackgroundColor(getResources().getColor(R.color.white));
        notContract.setTextColor(getResources().getColor(R.color.darkBlue));
        notContract.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void getNormal(){
        selectedTab = 3;
        currentPage = 1;
        corprateLists.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getCorprateList(3, false);
        strategy.setTextColor(getResources().getColor(R.color.darkBlue));
        strategy.setBackgroundColor(getResources().getColor(R.color.white));
        sme.setTextColor(getResources().getColor(R.color.darkBlue));
        sme.setBackgroundColor(getResources().getColor(R.color.white));
        normal.setTextColor(getResources().getColor(R.color.white));
        normal.setBackgroundColor(getResources().getColor(R.color.skyBlue));
        notContract.setTextColor(getResources().getColor(R.color.darkBlue));
        notContract.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void getNotContract(){
        selectedTab = 4;
        currentPage = 1;
        corprateLists.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getCorprateList(4, false);
        strategy.setTextColor(getResources().getColor(R.color.darkBlue));
        strategy.setBackgroundColor(getResources().getColor(R.color.white));
        sme.setTextColor(getResources().getColor(R.color.darkBlue));
        sme.setBackgroundColor(getResources().getColor(R.color.white));
        normal.setTextColor(getResources().getColor(R.color.darkBlue));
        normal.setBackgroundColor(getResources().getColor(R.color.white));
        notContract.setTextColor(getResources().getColor(R.color.white));
        notContract.setBackgroundColor(getResources().getColor(R.color.skyBlue));
    }


    @Override
    public void onBackPressed() {
        // When the search field is open, the first back press closes it and shows the search
        // button again. Only a second press leaves the screen.
        if(search.getVisibility() == View.VISIBLE){
            search.setVisibility(View.GONE);
            searctBtn.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the query and, if the response is non-null, replaces the shown list with the results
     * and clears every tab highlight. A null response hides the list and shows the not-found
     * message instead. A non-null empty result still shows an empty list. currentPage is left
     * unchanged.
     */
    public void getSearch(String query) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getSearch(new SkyRequest.SkyRequestEvent<ArrayList<CorprateList>>() {
            @Override
            public void onSuccess(ArrayList<CorprateList> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    strategy.setTextColor(getResources().getColor(R.color.darkBlue));
                    strategy.setBackgroundColor(getResources().getColor(R.color.white));
                    sme.setTextColor(getResources().getColor(R.color.darkBlue));
                    sme.setBackgroundColor(getResources().getColor(R.color.white));
                    normal.setTextColor(getResources().getColor(R.color.darkBlue));
                    normal.setBackgroundColor(getResources().getColor(R.color.white));
                    notContract.setTextColor(getResources().getColor(R.color.darkBlue));
                    notContract.setBackgroundColor(getResources().getColor(R.color.white));
                    // no tab is selected, so the bottom of the results loads no tab's next page
                    selectedTab = 0;

                    emptyText.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    corprateLists.clear();
                    // The old list is emptied first, then the field is pointed at the response,
                    // and a new adapter is built around it.
                    corprateLists = response;
                    adapter = new CorprateAdapter(getApplicationContext(), corprateLists);
                    listview.setAdapter(adapter);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    emptyText.setText("Ийм өгөгдөл олдсонгүй");
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the current list is left as it was. Only the spinner is hidden and
                // the server message is shown.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), query);
    }

    /**
     * Loads one page of the list type given (1 to 4) for user_id. With isLoadMore false, the
     * result replaces the shown list. With isLoadMore true, it is appended to it. The page number
     * advances before the request is sent, so after a tab method resets it to 1, the first
     * load-more asks for page 2, the next for page 3.
     */
    public void getCorprateList(int type, boolean isLoadMore) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestEvent callback = new SkyRequest.SkyRequestEvent<ArrayList<CorprateList>>() {
            @Override
            public void onSuccess(ArrayList<CorprateList> response) {
                progressBar.setVisibility(View.GONE);
                // An empty page is delivered as null and goes to the end-of-list branch.
                if (response != null && response.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // A load-more result is added to the existing rows. This branch runs only from
                    // onScroll, which needs a non-empty list on screen, so an adapter is already
                    // set.
                    if (isLoadMore){
                        corprateLists.addAll(response);
                        adapter.notifyDataSetChanged();
                        System.out.println("nuatAdapter" + adapter);
                    } else {
                        // A first-page result replaces the list and gets a new adapter. Unlike
                        // getSearch, the adapter is given the activity as its context.
                        corprateLists.clear();
                        corprateLists = response;
                        adapter = new CorprateAdapter(Dashboard.this, corprateLists);
                        listview.setAdapter(adapter);
                    }

                    // a short page means there is nothing more to load
                    flag_loading = response.size() < 10;
                } else{
                    // A null or empty result shows the end-of-list toast, leaves the shown rows in
                    // place and does not change flag_loading.
                    Toast.makeText(LorlezoApplication.getInstance(), "Татаж дууслаа", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The flag is reset so a later scroll can try again. currentPage has already been
                // raised, so that retry asks for the following page. The list view is also hidden
                // on any error, including a failed load-more.
                flag_loading = false;
                error.printStackTrace();
                listview.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // Only load-more raises the page. First-page loads rely on the tab methods having set
        // currentPage to 1.
        if(isLoadMore) {
            currentPage += 1;
        }
        SkyRequest.getCorprateList(callback, getApplicationContext(), type, user_id, currentPage);
    }
}

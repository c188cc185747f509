/*
 * Shows one corporate customer. Values passed to newInstance travel in the arguments Bundle, and
 * onCreate copies them into fields. onCreateView binds the views and starts two asynchronous jobs,
 * the map load and the company request by id. The company reply fills the header, hides rows whose
 * values are empty and builds the map pin. The map and the reply can arrive in either order, so
 * markerOptions and googleMap let whichever comes second place the pin. The bottom sheet has three
 * panes: the number table, the list and the "other" text. Two buttons open further screens with
 * the name and register taken from the reply.
 */
package com.lorlezo.pipelin.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlezo.pipelin.Activity.CreateIptv;
import com.lorlezo.pipelin.Activity.NumberSearch;
import com.lorlezo.pipelin.Adapter.SkymediaListAdapter;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.List.SkymediaList;
import com.lorlezo.pipelin.List.LorlezoNumberList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;

/**
 * Screen for one corporate customer: header fields filled from the server by id, a map with the
 * customer's pin, and a bottom sheet that shows either the Lorlezo number table, the Skymedia list
 * or the free "other" text.
 */
public class CorprateInformation extends Fragment  implements OnMapReadyCallback {
    /**
     * Full screen width by 1000 pixels. onCreateView applies it to the map container, so the map
     * height is fixed whatever the device.
     */
    private LinearLayout.LayoutParams imgParams=null;

    /**
     * Key sent by getCompanyID. It comes only from the arguments.
     */
    private String id;
    private String name;
    /**
     * Register value from the arguments, sent by both sheet buttons. It is separate from
     * corporateRegistr, which comes from the server reply.
     */
    private String register;
    private String address;
    private String ceoname;
    private String ceonumber;

    private String nyboname;
    private String nybonumber;
    private String logo;
    private String action;

    /**
     * Set only in onMapReady, when a location permission is already granted.
     */
    private LocationManager locationManager;
    private Location location;
    /**
     * Request codes for the two separate permission requests. onRequestPermissionsResult switches
     * on them.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private String lat;
    private String lng;
    private String employees;
    private String crm;
    private String phone;
    private String type;

    private String contract;
    private String email;
    private String duureg;
    private String khoroo;

    /**
     * These names come from the arguments only. The company reply writes its district names
     * straight into the text views and never into these fields, so the launched activities always
     * receive the argument values.
     */
    private String duuregName;
    private String khorooName;
    private String newOther;
    private String comID;
    private String promotion;
    private String other;
    private String dedicatedEngineer;
    /**
     * Null until the company reply succeeds. A tap on numberSearch or createIptv before then sends
     * null extras.
     */
    private String corporateName;
    private String corporateRegistr;
    /**
     * Rebuilt on every successful list reply, so it always wraps the latest result list.
     */
    private SkymediaListAdapter adapter;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Replaced by the reply list on each success. After that it refers to the list the request
     * layer returned.
     */
    private ArrayList<SkymediaList>skymediaLists =new ArrayList<>();
    private TextView mduureg,mkhoroo,
            lorlezo,skymedia,mcontract,memail,mtype,skymediaorskytel,maction,mceoname,mceophone
            ,mnyboname,mnybophone,maddress,mregister,memployees,mname,mphone,promotionM,otherSheet,otherBtn,userID
            ,dedicatedEngineerM,numberSearch,maimag,createIptv
            ;
    /**
     * One progress bar shared by all three requests. Whichever callback finishes first hides it,
     * even if another request is still running.
     */
    private View bottomSheet,skymedia_sheet,progressBar;
    /**
     * Controls the bottom sheet. The callback in onCreateView turns every drag into an expand.
     */
    private BottomSheetBehavior behavior;
    /**
     * A TableLayout filled row by row through populateTableLayout, with one row per number or one
     * row for an error message.
     */
    private TableLayout listView;
    private ListView skymediaListView;
    private ScrollView scroll;
    private ImageView mlogo,exit,edit;
    /**
     * Set true only when the reply's contract code is "1", and never set back to false.
     * NumberSearch receives it as an extra.
     */
    private boolean isContract = false;
    /**
     * Row containers. The company reply sets them to GONE when their value is empty and never
     * makes them visible again.
     */
    private LinearLayout  action_,register_,phone_,infoCeo,infoNybo,ceoName_,ceoNumber_,nyboName_,contract_,email_,type_,duureg_,khoroo_
            ,infoAddress,promotionInfo,nyboNumber_,userID_,dedicatedEngineer_,aimag_;
    private SupportMapFragment mapFragment;
    private FrameLayout mapContainer;
    /**
     * Holds the pin added to the map, from either getCompanyID or onMapReady.
     */
    private Marker marker;
    /**
     * The company's pin, kept for onMapReady when the company reply comes before the map.
     */
    private MarkerOptions markerOptions;
    /**
     * Null until onMapReady runs. getCompanyID checks it to decide whether the pin can be added at
     * once.
     */
    private GoogleMap googleMap;
    private OnFragmentInteractionListener mListener;

    public CorprateInformation() {
        // Required empty public constructor
    }

    /**
     * All values travel in the arguments Bundle so they are restored when the system recreates the
     * fragment.
     */
    public static CorprateInformation newInstance(String name, String id, String register, String address, String ceoname, String ceonumber,
                                                  String nyboname,String nybonumber,String logo, String action,String lat, String lng,
                                                  String employees,String crm,String phone,String type,String contract,String email,
                                                  String duureg,String khoroo,String duuregName,String khorooName,
                                                  String promotion,String other,String dedicatedEngineer) {
        // The parameter order differs from the Bundle key order, but each value is stored under
        // its own key, so the order has no effect on what onCreate reads.
        CorprateInformation fragment = new CorprateInformation();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("register", register);
        args.putString("address", address);
        args.putString("ceoname", ceoname);
        args.putString("ceonumber", ceonumber);
        args.putString("nyboname", nyboname);
        args.putString("nybonumber", nybonumber);
        args.putString("logo", logo);
        args.putString("action", action);
        args.putString("lat", lat);
        args.putString("lng", lng);
        args.putString("employees", employees);
        args.putString("crm", crm);
        args.putString("phone",phone);
        args.putString("type",type);
        args.putString("contract",contract);
        args.putString("email",email);
        args.putString("duureg",duureg);
        args.putString("khoroo",khoroo);
        args.putString("duuregName",duuregName);
        args.putString("khorooName",khorooName);
        args.putString("promotion",promotion);
        args.putString("other",other);
        args.putString("dedicatedEngineer",dedicatedEngineer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null. Any missing key also gives null for that
        // field.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            register = getArguments().getString("register");
            address = getArguments().getString("address");
            ceoname =  getArguments().getString("ceoname");
            ceonumber =  getArguments().getString("ceonumber");
            nyboname = getArguments().getString("nyboname");
            nybonumber = getArguments().getString("nybonumber");
            logo = getArguments().getString("logo");
            action = getArguments().getString("action");
            lat = getArguments().getString("lat");
            lng = getArguments().getString("lng");
            employees= getArguments().getString("employees");
            crm= getArguments().getString("crm");
            phone = getArguments().getString("phone");
            type= getArguments().getString("type");
            contract = getArguments().getString("contract");
            email = getArguments().getString("email");
            duureg = getArguments().getString("duureg");
            khoroo = getArguments().getString("khoroo");
            duuregName = getArguments().getString("duuregName");
            khorooName = getArguments().getString("khorooName");
            promotion = getArguments().getString("promotion");
            other = getArguments().getString("other");
            dedicatedEngineer = getArguments().getString("dedicatedEngineer");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The screen width comes from the application helper, so the map always spans the full
        // width.
        imgParams = new LinearLayout.LayoutParams(LorlezoApplication.getScreenWidth(getActivity()), 1000);
        View view= inflater.inflate(R.layout.fragment_corprate_information, container, false);

        // The editor opens the "loginPrefs" file in private mode.
        loginPrefsEditor = getActivity().getSharedPreferences("loginPrefs",
                Context.MODE_PRIVATE).edit();

        progressBar = view.findViewById(R.id.progressBar);

        mname =view.findViewById(R.id.name);
        memployees =view.findViewById(R.id.employees);
        mregister= view.findViewById(R.id.register);
        maction = view.findViewById(R.id.action);
        mphone = view.findViewById(R.id.phoneNumber);
        mceoname = view.findViewById(R.id.ceoName);
        mceophone = view.findViewById(R.id.ceoNumber);
        mnyboname = view.findViewById(R.id.nyboName);
        mnybophone= view.findViewById(R.id.nyboNumber);
        maddress = view.findViewById(R.id.address);
        lorlezo= view.findViewById(R.id.lorlezo);
        skymedia =view.findViewById(R.id.skymedia);
        mcontract = view.findViewById(R.id.contract);
        memail = view.findViewById(R.id.email);
        mtype = view.findViewById(R.id.type);
        skymediaorskytel = view.findViewById(R.id.skymediaorskytel);

        mduureg= view.findViewById(R.id.duureg);
        mkhoroo =view.findViewById(R.id.khoroo);


        promotionM=view.findViewById(R.id.promotion);
        otherSheet =view.findViewById(R.id.otherSheet);
        otherBtn =view.findViewById(R.id.other);

        userID =view.findViewById(R.id.userID);
        dedicatedEngineerM= view.findViewById(R.id.dedicatedEngineer);
        numberSearch= view.findViewById(R.id.numberSearch);
        maimag = view.findViewById(R.id.aimag);
        bottomSheet=view.findViewById(R.id.sheet);
        scroll =view.findViewById(R.id.scroll);
        listView =view.findViewById(R.id.listview);
        skymediaListView =view.findViewById(R.id.skymediaListView);
        exit=view.findViewById(R.id.exit);
        mlogo = view.findViewById(R.id.logo);
        action_ =view.findViewById(R.id.action_);
        infoAddress=view.findViewById(R.id.infoAddress);
        register_ =view.findViewById(R.id.register_);
        phone_ =view.findViewById(R.id.phone_);
        infoCeo =view.findViewById(R.id.infoCeo);
        infoNybo= view.findViewById(R.id.infoNybo);


        ceoName_ =view.findViewById(R.id.ceoName_);
        ceoNumber_ =view.findViewById(R.id.ceoNumber_);
        nyboName_=view.findViewById(R.id.nyboName_);
        nyboNumber_ =view.findViewById(R.id.nyboNumber_);

        contract_=view.findViewById(R.id.contract_);
        email_ =view.findViewById(R.id.email_);
        type_ =view.findViewById(R.id.type_);

        duureg_ =view.findViewById(R.id.duureg_);
        khoroo_=view.findViewById(R.id.khoroo_);

        promotionInfo =view.findViewById(R.id.infoPromotion);
        userID_=view.findViewById(R.id.userID_);
        dedicatedEngineer_=view.findViewById(R.id.dedicatedEngineer_);
        aimag_=view.findViewById(R.id.aimag_);
        createIptv=view.findViewById(R.id.createIptv);
        // Below API 21 the map fragment is looked up in the activity's fragment manager. Otherwise
        // it is looked up in this fragment's child manager. getMapAsync on the next step needs a
        // non-null result.
        if(Build.VERSION.SDK_INT < 21){
            mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map);
        }else{
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        }
        // Asynchronous, and onMapReady runs later. The company request starts just after this, so
        // either callback may come first, which is why the pin is kept in markerOptions.
        mapFragment.getMapAsync(this);
        mapContainer = view.findViewById(R.id.map_include);
        mapContainer.setLayoutParams(imgParams);
        getCompanyID(id);
        // The bottom sheet view must have a BottomSheetBehavior in the layout for this lookup to
        // succeed.
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Any drag is turned into an expand, so the user cannot drag the sheet closed. Only the
        // exit button collapses it.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        //skymeda And lorlezo fnc
        lorlezo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header label is set before the request starts, so it changes even if the
                // request later fails.
                skymediaorskytel.setText("Скайтел");
                getLorlezo(register);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Shows the list pane and loads it for the same register value.
        skymedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skymediaorskytel.setText("Скаймедиа");
                getSkymedia(register);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // No request is made here. The text was already put into otherSheet by the company reply.
        // If a table or list request is still running, its callback later hides otherSheet and
        // shows its own pane.
        otherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All other panes and the spinner are hidden, so only the "other" text is visible.
                progressBar.setVisibility(View.GONE);
                skymediaListView.setVisibility(View.GONE);
                scroll.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                otherSheet.setVisibility(View.VISIBLE);
                skymediaorskytel.setText("Бусад");

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The only way to close the sheet, since the sheet callback expands it on every drag.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        numberSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the reply's name and register along with the argument district and
                // sub-district names, the argument address and isContract. FLAG_ACTIVITY_NEW_TASK
                // starts it in a new task.
                startActivity(new Intent(getContext(), NumberSearch.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("corporateName", corporateName).putExtra("corporateRegistr",corporateRegistr).putExtra("duuregName", duuregName).putExtra("khorooName",khorooName).putExtra("address",address).putExtra("isContract",isContract));
            }
        });
        createIptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address extra joins three values, for example "A" + ", " + "B" + ", " + "C"
                // gives "A, B, C". A null piece shows up as the text "null" through string
                // concatenation.
                startActivity(new Intent(getContext(), CreateIptv.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("corporateName", corporateName).putExtra("corporateRegistr",corporateRegistr).putExtra("address", duuregName + ", " + khorooName + ", " + address));
            }
        });

        return view;
    }

    /**
     * Shows the spinner, asks the request layer for the company with this id and fills the header
     * from the reply.
     */
    public void getCompanyID(String id){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCompayID(new SkyRequest.SkyRequestEvent<ArrayList<CorprateList>>() {
            @Override
            public void onSuccess(final ArrayList<CorprateList> result) {
                // The spinner is hidden before the null check, so a null result also ends the
                // loading state.
                progressBar.setVisibility(View.GONE);
                // A reply that comes after the user has left the screen is dropped.
                if(result !=null && getActivity() != null){
                    // Each element writes to the same views, so with two elements the second one's
                    // text wins. A row hidden for the first element stays hidden, because nothing
                    // sets visibility back to VISIBLE.
                    for(int i =0; i<result.size();i++){
                        // Type codes "1" to "4" pick a label. Any other non-empty code leaves the
                        // layout's text as it is and keeps the row visible. Only an empty code
                        // hides the row.
                        if(!result.get(i).getType().equals("")) {
                            if (result.get(i).getType().equals("1")) {
                                mtype.setText("Strategy");
                            } else if (result.get(i).getType().equals("2")) {
                                mtype.setText("SME");
                            } else if (result.get(i).getType().equals("3")) {
                                mtype.setText("Normal");
                            } else if (result.get(i).getType().equals("4")) {
                                mtype.setText("Гэрээгүй");
                            }
                        }else {
                            type_.setVisibility(View.GONE);

                        }
                        mname.setText(result.get(i).getName());
                        // Kept for the two launch buttons, together with the register two steps
                        // below.
                        corporateName = result.get(i).getName();
                        memployees.setText("Ажилчдын тоо: "+result.get(i).getEmployees());
                        mregister.setText(result.get(i).getRegister());
                        corporateRegistr =result.get(i).getRegister();
                        // Each optional field below follows the same rule: a non-empty value is
                        // shown, and an empty value hides its row container.
                        if(! result.get(i).getAction().equals("")){
                            maction.setText(result.get(i).getAction());
                        }else {
                            action_.setVisibility(View.GONE);

                        }
                        if(! result.get(i).getUserID().equals("")){
                            userID.setText(result.get(i).getUserID());
                        }else {
                            userID_.setVisibility(View.GONE);

                        }
                        if(! result.get(i).getPromotion().equals("")) {
                            promotionM.setText(result.get(i).getPromotion());
                        }else {
                            promotionInfo.setVisibility(View.GONE);

                        }
                        if(! result.get(i).getPhoneNumber().equals("")){
                            mphone.setText(result.get(i).getPhoneNumber());
                        }else {
                            phone_.setVisibility(View.GONE);
                        }

                        if(! result.get(i).getCeoname().equals("")){
                            mceoname.setText(result.get(i).getCeoname());

                        }else {
                            ceoName_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getCeonumber().equals("")){
                            mceophone.setText(result.get(i).getCeonumber());

                        }else {
                            ceoNumber_.setVisibility(View.GONE);

                        }
                        // The whole CEO block is hidden only when both name and number are empty.
                        // If only one is empty, just that row is hidden.
                        if(result.get(i).getCeoname().equals("")&& result.get(i).getCeonumber().equals("")) {
                            infoCeo.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getNyboname().equals("")){
                            mnyboname.setText(result.get(i).getNyboname());

                        }else {
                            nyboName_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getNybonumber().equals("")){
                            mnybophone.setText(result.get(i).getNybonumber());

                        }else {
                            nyboNumber_.setVisibility(View.GONE);

                        }
                        // Same rule for the second contact: the block is hidden only when both of
                        // its fields are empty.
                        if(result.get(i).getNyboname().equals("")&& result.get(i).getNybonumber().equals("")) {
                            infoNybo.setVisibility(View.GONE);
                        }
                        // An empty address does not hide anything here. The address block is
                        // hidden only by the five-way check further down.
                        if(! result.get(i).getAddress().equals("")) {
                            maddress.setText(result.get(i).getAddress());
                        }
                        if(! result.get(i).getEmail().equals("")) {
                            memail.setText(result.get(i).getEmail());

                        }else {
                            email_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getDuuregName().equals("")) {
                            mduureg.setText(result.get(i).getDuuregName());

                        }else {
                            duureg_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getKhorooName().equals("")) {
                            mkhoroo.setText(result.get(i).getKhorooName());

                        }else {
                            khoroo_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getAimag().equals("")) {
                            maimag.setText(result.get(i).getAimag());

                        }else {
                            aimag_.setVisibility(View.GONE);
                        }
                        if(! result.get(i).getDedicatedEngineer().equals("")) {
                            dedicatedEngineerM.setText(result.get(i).getDedicatedEngineer());

                        }else {
                            dedicatedEngineer_.setVisibility(View.GONE);
                        }

                        // The address block is hidden only when the address, both district names,
                        // lat and lng are all empty. For example, a reply with coordinates but no
                        // address text keeps the block visible.
                        if(result.get(i).getAddress().equals("")&& result.get(i).getDuuregName().equals("")&& result.get(i).getKhorooName().equals("")&& result.get(i).getLat().equals("")&& result.get(i).getLng().equals("")) {
                            infoAddress.setVisibility(View.GONE);
                        }
                        // Contract codes "1" to "4" each set a label. Only "1" sets isContract.
                        // Any other value, including empty, hides the contract row.
                        if(result.get(i).getContract().equals("1")){
                            isContract = true;
                            mcontract.setText("Скайтел гэрээтэй");
                        }else if(result.get(i).getContract().equals("2")){
                            mcontract.setText("Скаймедиа гэрээтэй");
                        }
                        else if(result.get(i).getContract().equals("3")){
                            mcontract.setText("Скайтел, Скаймедиа гэрээтэй");
                        }
                        else if(result.get(i).getContract().equals("4")){
                            mcontract.setText("Гэрээгүй");
                        }else {
                            contract_.setVisibility(View.GONE);
                        }
                        // When the text is empty, a fixed message is shown instead, so the "other"
                        // pane never appears blank.
                        if (! result.get(i).getOther().equals("")) {
                            otherSheet.setText(result.get(i).getOther());
                        } else {
                            otherSheet.setText("Бусад үйлчилгээ байхгүй байна");
                        }
                        // The logo URL is the string resource followed by the reply's logo value.
                        // For example, a resource "base/" and a logo "x.png" give "base/x.png".
                        // Glide shows a placeholder while the image loads.
                        String urlLogo = getActivity().getResources().getString(R.string.logo_url);
                        urlLogo +=result.get(i).getLogo();

                        Glide.with(getActivity()).load(urlLogo).placeholder(R.mipmap.placeholder_img).into(mlogo);
                        // A pin is added only when both lat and lng are non-empty; they are parsed
                        // with Double.valueOf and the address becomes the pin title. A map not
                        // ready yet gets it in onMapReady.
                        if(! result.get(i).getLat().equals("")&& !result.get(i).getLng().equals("")){
                            // Double.valueOf throws NumberFormatException for non-numeric text,
                            // and that would end this callback here.
                            markerOptions = new MarkerOptions()
                                    .position(new LatLng(Double.valueOf(result.get(i).getLat()), Double.valueOf(result.get(i).getLng())))
                                    .title(result.get(i).getAddress());
                            // If the map is not ready yet, the pin waits in markerOptions until
                            // onMapReady adds it.
                            if (googleMap != null) {
                                marker = googleMap.addMarker(markerOptions);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                // The spinner is always hidden. The toast needs a live activity, so it is skipped
                // once the screen is gone.
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },getContext(),id);
    }
    /**
     * Shows the table pane and the spinner before the request. otherSheet stays visible until the
     * callback hides it.
     */
    public void getLorlezo(String register){

        skymediaListView.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);

        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getLorlezo(new SkyRequest.SkyRequestEvent<LorlezoNumberList>() {
            @Override
            public void onSuccess(LorlezoNumberList result) {
                // The pane is set again on reply because a tap on another sheet button in the
                // meantime may have switched panes.
                skymediaListView.setVisibility(View.GONE);
                otherSheet.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);

                listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    // Old rows are cleared first so repeated taps do not stack rows.
                    listView.removeAllViews();
                    handleStatusSuccess(result);
                } else {
                    // A null result leaves the table empty, because the clearing step above runs
                    // only for non-null results.
                    Toast.makeText(getContext(), "Танд дугаар байхгүй байна", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(SkyRequestError e) {
                skymediaListView.setVisibility(View.GONE);
                otherSheet.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);

                listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                // The error message is shown as a single row in the table instead of the numbers.
                listView.removeAllViews();
                populateTableLayout(e.getErrorMessage(), listView);


            }
        }, getContext(), register);


    }

    /**
     * Shows the list pane and the spinner, then loads the list for the register value.
     */
    public void getSkymedia(String register){
        scroll.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        skymediaListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getSkymedia(new SkyRequest.SkyRequestEvent<ArrayList<SkymediaList >>() {
            @Override
            public void onSuccess(ArrayList<SkymediaList> result) {
                scroll.setVisibility(View.GONE);
                otherSheet.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                skymediaListView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if(result!=null){
                    // The old list is cleared and then the field is pointed at the reply list. The
                    // new adapter is built on that list.
                    skymediaLists.clear();
                    skymediaLists= result;
                    adapter = new SkymediaListAdapter(getContext(),skymediaLists);
                    skymediaListView.setAdapter(adapter);
                }else {
                    // Shown only when the result is null. The current adapter and its rows are
                    // left in place.
                    Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(SkyRequestError e) {
                // On error the table pane is shown, not the list pane, and the message goes into
                // the table as a single row.
                skymediaListView.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);

                otherSheet.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                listView.removeAllViews();
                populateTableLayout(e.getErrorMessage(), listView);

            }
        }, getContext(), register);


    }
    /**
     * Adds one row for each non-empty number. An empty list adds nothing. For example, ["a", "",
     * "b"] gives two rows, "a" and "b".
     */
    private void handleStatusSuccess(LorlezoNumberList result) {
        if (result != null) {

            if (result.getNumbers().size() > 0) {
                // Clears the table again without a layout pass, in addition to the removeAllViews
                // done by the caller.
                listView.removeAllViewsInLayout();

                for (int i = 0; i < result.getNumbers().size(); i++) {
                    // Prints the whole list to standard output once for each element.
                    System.out.println("numbers = "+result.getNumbers());
                    if (!result.getNumbers().get(i).equals("")){
                        populateTableLayout(result.getNumbers().get(i), listView);
                }
            }

            }
        }
    }
    /**
     * Builds one TableRow holding a single centered white TextView with the given text, and
     * appends it at the end of the table.
     */
    private void populateTableLayout( String text, TableLayout table) {
        TableRow row = new TableRow(getContext());
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        // Padding values are in pixels: 20 left, 5 top, 20 right and 20 bottom.
        row.setPadding(20, 5, 20, 20);
        // With weight 1 the single cell spans the row.
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        cellParams.weight = 1.0f;
        TextView cell = new TextView(getContext());
        cell.setLayoutParams(cellParams);
        // setTextSize(16) is read in scaled pixels.
        cell.setTextSize(16);

        cell.setTextColor(getResources().getColor(R.color.white));
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell);
        table.addView(row);
    }



    /**
     * Forwards the uri to the host only when the host implements the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener null, and onButtonPressed
        // then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the detached activity.
        mListener = null;
    }

    /**
     * Stores the map for later pins, and shows the pin of a company reply that came first.
     * Location permissions are requested one at a time when neither is granted. The my-location
     * layer is enabled only when at least one of them is granted, which setMyLocationEnabled
     * requires.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The coarse and fine permissions are requested in two separate calls, each with its
            // own code, and the second call is made right after the first.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else {
            // Reached only when fine or coarse permission is granted, which is what
            // setMyLocationEnabled needs.
            this.googleMap.setMyLocationEnabled(true);
            Criteria criteria = new Criteria();
            this.locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // With enabledOnly set to false, a disabled provider may be returned.
            // getLastKnownLocation may then give null.
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);

            // The found location is not used for the camera. It only decides whether this move to
            // the fixed point runs.
            if (location != null) {
                LatLng latLng = new LatLng(47.913357, 106.914378);
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            }

        }
        // The camera is always set to this fixed point at zoom 14, whichever branch ran, and it
        // runs after the conditional move above.
        LatLng latLng = new LatLng(47.913357, 106.914378);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        // Adds the pin from a company reply that arrived before the map.
        if (markerOptions != null) {
            marker = this.googleMap.addMarker(markerOptions);
        }


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case only reads the first grant result into a local variable. Granting here does
        // not turn on the my-location layer, which happens only in onMapReady.
        switch (requestCode) {
            case MY_PERMISSION_ACCESS_COARSE_LOCATION:{
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case MY_PERMISSION_ACCESS_FINE_LOCATION:{
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri it receives.
         */
        void onFragmentInteraction(Uri uri);
    }
}

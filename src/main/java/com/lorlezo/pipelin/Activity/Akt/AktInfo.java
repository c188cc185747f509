/*
 * Builds a long data-entry form from the activity_akt_info layout and passes every value it holds
 * to AktSignature as Intent extras. The user first enters a contract number, and can tap a check
 * button that calls SkyRequest.getCheckInfoContract to fill in the name and location fields. Three
 * spinners (connection type, non-standard subtype, service type) and several checkbox listeners
 * show or hide the layout containers and equipment cards. Hiding never clears a field, and the
 * send handler reads every EditText whether or not it is visible. The send button needs a contract
 * number, a name and a location before it builds the Intent; otherwise it shows a toast.
 */
package com.lorlezo.pipelin.Activity.Akt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

/**
 * Keeps all form state in its bound views, not in a model object. Fields are assigned once in
 * onCreate and read again only by the listeners and the send handler, so every field below is
 * valid only after onCreate has run findViewById.
 */
public class AktInfo extends AppCompatActivity {
    private EditText contractNo, shKehlehtseg, shKtugsgultseg;
    private EditText siteSide, userSide, otherTailbar;
    private EditText ipaddress, subnetmask, gateway, vlanid, speed;
    private EditText recievedCorporateLead, recievedCorporatePhoneNumber, recievedCorporatePostition;
    private EditText sentCorporateLead, sentCorporatePhoneNumber;
    private EditText portforwardod, mduname, mdumac, mduport;
    private EditText name, location, tailbar, danOtherText, vpnText, iptvText, internetText, ip76ServieText;
    /**
     * Each equipment item (set-top box, home gateway, radio, router, rack, MDU, UTP and STP cable,
     * RJ45, jack, jumper, splitter) has the same four inputs: Caption, Count, Zagwar and Mac. Each
     * one is sent under an extra key equal to its field name, so a new item needs four fields, a
     * card, a checkbox and four putExtra calls.
     */
    private EditText settopboxCaption, settopboxCount, settopboxZagwar, settopboxMac;
    private EditText homegatewayCaption, homegatewayCount, homegatewayZagwar, homegatewayMac;
    private EditText radioCaption, radioCount, radioZagwar, radioMac;
    private EditText routerCaption, routerCount, routerZagwar, routerMac;
    private EditText rackCaption, rackCount, rackZagwar, rackMac;
    private EditText mduCaption, mduCount, mduZagwar, mduMac;
    private EditText utpcabelCaption, utpcabelCount, utpcabelZagwar, utpcabelMac;
    private EditText stpcableCaption, stpcableCount, stpcableZagwar, stpcableMac;
    private EditText rj45Caption, rj45Count, rj45Zagwar, rj45Mac;
    private EditText jackCaption, jackCount, jackZagwar, jackMac;
    private EditText jumperCaption, jumperCount, jumperZagwar, jumperMac;
    private EditText splitterCaption, splitterCount, splitterZagwar, splitterMac;
    private EditText hhmName, hhmPhone;
    private Spinner connectType, standartBus, serviceType;
    /**
     * Each card belongs to the equipment checkbox of the same prefix and is shown only while that
     * box is checked. Its text fields are still read on send when the card is hidden.
     */
    private CardView settopboxCard, homegatewayCard, radioCard, routerCard, rackCard, mduCard, utpcabelCard, stpcableCard, rj45Card, jackCard, jumperCard, splitterCard;
    /**
     * Containers toggled by the three spinners (standardBusContainer, shilenCabelContainer,
     * radiaHolboltContainer, standardContainer, otherContainer, gurawOrHoyor, danUilchilgee) and
     * by the two checkbox pairs (hasIPContainer, tuhuurumjContainer). material is bound but no
     * listener here changes it.
     */
    private LinearLayout standardBusContainer, shilenCabelContainer, radiaHolboltContainer, standardContainer, otherContainer, gurawOrHoyor, danUilchilgee, hasIPContainer, tuhuurumjContainer, material;
    private ImageView backBtn;
    private Button sendButton;
    private Button checkContractNo;
    /**
     * Shown while the contract lookup in getCheckInfoContract is running, and hidden again on both
     * its success and error callbacks.
     */
    private View progressbar;
    /**
     * hasIP/notIP and tuhuurumjAwsan/tuhuurumjAwaagui act as pairs in which checking one unchecks
     * the other. The service checkboxes (internet, iptv, ip76service, vpn, danOther) and the
     * connection checkboxes have no listeners and are only read as 0/1 flags when sending.
     */
    private CheckBox gpon, leasedLine, pointToPoint, pointToMultiPoint, internet, iptv, ip76service, vpn, danOther, hasIP, notIP, tuhuurumjAwsan, tuhuurumjAwaagui;
    /**
     * The equipment checkboxes here each drive one card, except nemelt, which is only read as a
     * flag at send time.
     */
    private CheckBox settopbox, homegateway, radio, mdu, nemelt;
    private CheckBox router, splitter, utpcabel, stpcable, jumper;
    /**
     * upt, spt, ip76, nuult and salaalalt have no listeners. Their checked state only reaches the
     * Intent as 0/1 flags.
     */
    private CheckBox rj45, jack, rack, upt, spt, ip76, nuult, salaalalt;

    /**
     * The spinner listeners write these as they fire, but nothing else reads them. The send
     * handler calls getSelectedItemPosition again on each spinner.
     */
    private int selectedConnectType, selectedServiceType, selectedNotStandart;

    /**
     * Entry order is part of the logic: the connectType listener maps position 1 to
     * standardBusContainer, 2 to standardContainer, 3 to otherContainer, and position 0 (the
     * prompt entry) hides all three. Reordering the entries changes which section appears and
     * which number is sent as the "connectType" extra.
     */
    private String[] connectTypeArray = new String[]{
            "--Холболтын төрөл--",
            "Стандарт бус",
            "Стандарт",
            "Бусад"
    };
    /**
     * Positions 1 and 2 both show gurawOrHoyor, 3 shows danUilchilgee, and 0 hides both. The
     * chosen position is sent as the "serviceType" extra, so the receiver depends on this order.
     */
    private String[] serviceTypeArray = new String[]{
            "--Үйлчилгээний төрөл--",
            "Гурвалсан",
            "Хоёрлосон",
            "Дан үйлчилгээ"
    };
    /**
     * Position 1 shows shilenCabelContainer and 2 shows radiaHolboltContainer. This spinner sits
     * in standardBusContainer, which is only visible for connect type 1, but its position is sent
     * as "standartBus" whatever the connect type.
     */
    private String[] notStandartArray = new String[]{
            "--Стандарт бус--",
            "Шилэн кабелийн холболт",
            "Радио холболт"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below; otherwise every lookup
        // returns null and the first setOnClickListener throws.
        this.setContentView(R.layout.activity_akt_info);
        sendButton = findViewById(R.id.sendButton);
        checkContractNo = findViewById(R.id.checkContractNo);
        backBtn = findViewById(R.id.backBtn);
        // Back only closes this activity. Nothing typed is saved, so the form starts empty when it
        // is opened again.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressbar = findViewById(R.id.progress_bar);
        // Each view is bound to the field of the same name. A misspelled id would compile, since
        // the ids come from R, but any id missing from activity_akt_info gives null and fails on
        // first use.
        connectType = findViewById(R.id.connectType);
        standartBus = findViewById(R.id.standartBus);
        serviceType = findViewById(R.id.serviceType);
        contractNo = findViewById(R.id.contractNo);
        shKehlehtseg = findViewById(R.id.shKehlehtseg);
        shKtugsgultseg = findViewById(R.id.shKtugsgultseg);
        siteSide = findViewById(R.id.siteSide);
        userSide = findViewById(R.id.userSide);
        otherTailbar = findViewById(R.id.otherTailbar);
        ipaddress = findViewById(R.id.ipaddress);
        subnetmask = findViewById(R.id.subnetmask);
        gateway = findViewById(R.id.gateway);
        vlanid = findViewById(R.id.vlanid);
        speed = findViewById(R.id.speed);
        portforwardod = findViewById(R.id.portforwardod);
        mduname = findViewById(R.id.mduname);
        mdumac = findViewById(R.id.mdumac);
        mduport = findViewById(R.id.mduport);
        tailbar = findViewById(R.id.tailbar);
        location = findViewById(R.id.location);
        name = findViewById(R.id.name);
        internetText = findViewById(R.id.internetText);
        iptvText = findViewById(R.id.iptvText);
        ip76ServieText = findViewById(R.id.ip76ServieText);
        danOtherText = findViewById(R.id.danOtherText);
        vpnText = findViewById(R.id.vpnText);
        hhmName = findViewById(R.id.hhmName);
        hhmPhone = findViewById(R.id.hhmPhone);
        sentCorporateLead = findViewById(R.id.sentCorporateLead);
        sentCorporatePhoneNumber = findViewById(R.id.sentCorporatePhoneNumber);
        recievedCorporateLead = findViewById(R.id.recievedCorporateLead);
        recievedCorporatePostition = findViewById(R.id.recievedCorporatePostition);
        recievedCorporatePhoneNumber = findViewById(R.id.recievedCorporatePhoneNumber);
        settopboxZagwar = findViewById(R.id.settopboxZagwar);
        settopboxCount = findViewById(R.id.settopboxCount);
        settopboxMac = findViewById(R.id.settopboxMac);
        settopboxCaption = findViewById(R.id.settopboxCaption);
        homegatewayZagwar = findViewById(R.id.homegatewayZagwar);
        homegatewayCount = findViewById(R.id.homegatewayCount);
        homegatewayMac = findViewById(R.id.homegatewayMac);
        homegatewayCaption = findViewById(R.id.homegatewayCaption);
        radioZagwar = findViewById(R.id.radioZagwar);
        radioCount = findViewById(R.id.radioCount);
        radioMac = findViewById(R.id.radioMac);
        radioCaption = findViewById(R.id.radioCaption);
        routerZagwar = findViewById(R.id.routerZagwar);
        routerCount = findViewById(R.id.routerCount);
        routerMac = findViewById(R.id.routerMac);
        routerCaption = findViewById(R.id.routerCaption);
        rackZagwar = findViewById(R.id.rackZagwar);
        rackCount = findViewById(R.id.rackCount);
        rackMac = findViewById(R.id.rackMac);
        rackCaption = findViewById(R.id.rackCaption);
        mduZagwar = findViewById(R.id.mduZagwar);
        mduCount = findViewById(R.id.mduCount);
        mduMac = findViewById(R.id.mduMac);
        mduCaption = findViewById(R.id.mduCaption);
        utpcabelZagwar = findViewById(R.id.utpcabelZagwar);
        utpcabelCount = findViewById(R.id.utpcabelCount);
        utpcabelMac = findViewById(R.id.utpcabelMac);
        utpcabelCaption = findViewById(R.id.utpcabelCaption);
        stpcableZagwar = findViewById(R.id.stpcableZagwar);
        stpcableCount = findViewById(R.id.stpcableCount);
        stpcableMac = findViewById(R.id.stpcableMac);
        stpcableCaption = findViewById(R.id.stpcableCaption);
        rj45Zagwar = findViewById(R.id.rj45Zagwar);
        rj45Count = findViewById(R.id.rj45Count);
        rj45Mac = findViewById(R.id.rj45Mac);
        rj45Caption = findViewById(R.id.rj45Caption);
        jackZagwar = findViewById(R.id.jackZagwar);
        jackCount = findViewById(R.id.jackCount);
        jackMac = findViewById(R.id.jackMac);
        jackCaption = findViewById(R.id.jackCaption);
        jumperZagwar = findViewById(R.id.jumperZagwar);
        jumperCount = findViewById(R.id.jumperCount);
        jumperMac = findViewById(R.id.jumperMac);
        jumperCaption = findViewById(R.id.jumperCaption);
        splitterZagwar = findViewById(R.id.splitterZagwar);
        splitterCount = findViewById(R.id.splitterCount);
        splitterMac = findViewById(R.id.splitterMac);
        splitterCaption = findViewById(R.id.splitterCaption);
        settopboxCard = findViewById(R.id.settopboxCard);
        homegatewayCard = findViewById(R.id.homegatewayCard);
        radioCard = findViewById(R.id.radioCard);
        routerCard = findViewById(R.id.routerCard);
        rackCard = findViewById(R.id.rackCard);
        mduCard = findViewById(R.id.mduCard);
        utpcabelCard = findViewById(R.id.utpcabelCard);
        stpcableCard = findViewById(R.id.stpcableCard);
        rj45Card = findViewById(R.id.rj45Card);
        jackCard = findViewById(R.id.jackCard);
        jumperCard = findViewById(R.id.jumperCard);
        splitterCard = findViewById(R.id.splitterCard);
        standardBusContainer = findViewById(R.id.standardBusContainer);
        shilenCabelContainer = findViewById(R.id.shilenCabelContainer);
        radiaHolboltContainer = findViewById(R.id.radiaHolboltContainer);
        standardContainer = findViewById(R.id.standardContainer);
        otherContainer = findViewById(R.id.otherContainer);
        gurawOrHoyor = findViewById(R.id.gurawOrHoyor);
        danUilchilgee = findViewById(R.id.danUilchilgee);
        hasIPContainer = findViewById(R.id.hasIPContainer);
        tuhuurumjContainer = findViewById(R.id.tuhuurumjContainer);
        material = findViewById(R.id.material);
        gpon = findViewById(R.id.gpon);
        leasedLine = findViewById(R.id.leasedLine);
        pointToPoint = findViewById(R.id.pointToPoint);
        pointToMultiPoint = findViewById(R.id.pointToMultiPoint);
        upt = findViewById(R.id.upt);
        spt = findViewById(R.id.spt);
        ip76 = findViewById(R.id.ip76);
        nuult = findViewById(R.id.nuult);
        salaalalt = findViewById(R.id.salaalalt);
        nemelt = findViewById(R.id.nemelt);
        internet = findViewById(R.id.internet);
        iptv = findViewById(R.id.iptv);
        ip76service = findViewById(R.id.ip76service);
        vpn = findViewById(R.id.vpn);
        danOther = findViewById(R.id.danOther);

        hasIP = findViewById(R.id.hasIP);
        notIP = findViewById(R.id.notIP);

        tuhuurumjAwsan = findViewById(R.id.tuhuurumjAwsan);
        tuhuurumjAwaagui = findViewById(R.id.tuhuurumjAwaagui);

        settopbox = findViewById(R.id.settopbox);
        homegateway = findViewById(R.id.homegateway);
        radio = findViewById(R.id.radio);
        router = findViewById(R.id.router);
        rack = findViewById(R.id.rack);
        mdu = findViewById(R.id.mdu);
        utpcabel = findViewById(R.id.utpcabel);
        stpcable = findViewById(R.id.stpcable);
        rj45 = findViewById(R.id.rj45);
        jack = findViewById(R.id.jack);
        jumper = findViewById(R.id.jumper);
        splitter = findViewById(R.id.splitter);

        // All three spinners use the platform's simple item and dropdown layouts over the String
        // arrays above. Adapter position therefore equals array index, and the listeners' position
        // checks rely on that.
        ArrayAdapter<String> connectTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, connectTypeArray);
        connectTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        connectType.setAdapter(connectTypeAdapter);

        ArrayAdapter<String> standartBusAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, notStandartArray);
        standartBusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        standartBus.setAdapter(standartBusAdapter);

        ArrayAdapter<String> serviceTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, serviceTypeArray);
        serviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceType.setAdapter(serviceTypeAdapter);

        // Maps the connect-type position to exactly one visible container. For example, choosing
        // position 2 makes standardContainer VISIBLE and sets standardBusContainer and
        // otherContainer to GONE, so at most one of the three sections is ever on screen.
        connectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the position from the spinner rather than from the callback's i argument.
                // In this callback both give the same index.
                selectedConnectType = connectType.getSelectedItemPosition();
                if (selectedConnectType == 1) {
                    standardBusContainer.setVisibility(View.VISIBLE);
                    standardContainer.setVisibility(View.GONE);
                    otherContainer.setVisibility(View.GONE);
                } else if (selectedConnectType == 2) {
                    standardBusContainer.setVisibility(View.GONE);
                    standardContainer.setVisibility(View.VISIBLE);
                    otherContainer.setVisibility(View.GONE);
                } else if (selectedConnectType == 3) {
                    standardBusContainer.setVisibility(View.GONE);
                    standardContainer.setVisibility(View.GONE);
                    otherContainer.setVisibility(View.VISIBLE);
                } else {
                    standardBusContainer.setVisibility(View.GONE);
                    standardContainer.setVisibility(View.GONE);
                    otherContainer.setVisibility(View.GONE);
                }
            }

            // Left empty: when nothing is selected, the containers keep whatever visibility the
            // last selection gave them.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as connectType, limited to the two non-standard subtypes. Position 0 hides
        // both subtype containers but leaves their parent visible.
        standartBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedNotStandart = standartBus.getSelectedItemPosition();
                if (selectedNotStandart == 1) {
                    shilenCabelContainer.setVisibility(View.VISIBLE);
                    radiaHolboltContainer.setVisibility(View.GONE);
                } else if (selectedNotStandart == 2) {
                    shilenCabelContainer.setVisibility(View.GONE);
                    radiaHolboltContainer.setVisibility(View.VISIBLE);
                } else {
                    shilenCabelContainer.setVisibility(View.GONE);
                    radiaHolboltContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Positions 1 and 2 share one branch because both show gurawOrHoyor; only position 3
        // switches to danUilchilgee.
        serviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedServiceType = serviceType.getSelectedItemPosition();
                if (selectedServiceType == 1 || selectedServiceType == 2) {
                    gurawOrHoyor.setVisibility(View.VISIBLE);
                    danUilchilgee.setVisibility(View.GONE);
                } else if (selectedServiceType == 3) {
                    gurawOrHoyor.setVisibility(View.GONE);
                    danUilchilgee.setVisibility(View.VISIBLE);
                } else {
                    gurawOrHoyor.setVisibility(View.GONE);
                    danUilchilgee.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checking notIP unchecks hasIP. That call runs hasIP's listener with false, which already
        // hides hasIPContainer, so the hide here repeats it. Unchecking notIP does nothing, so
        // both boxes can end up unchecked.
        notIP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hasIP.setChecked(false);
                    hasIPContainer.setVisibility(View.GONE);
                }
            }
        });

        // Checking hasIP shows its container and unchecks notIP. That fires notIP's listener with
        // false, which returns without acting, so the two listeners do not loop.
        hasIP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hasIPContainer.setVisibility(View.VISIBLE);
                    notIP.setChecked(false);
                } else {
                    hasIPContainer.setVisibility(View.GONE);
                }
            }
        });

        // Trace: with tuhuurumjAwaagui checked, checking tuhuurumjAwsan shows tuhuurumjContainer,
        // then unchecks tuhuurumjAwaagui. That fires its listener with false, which changes
        // nothing. Unchecking tuhuurumjAwsan directly hides the container.
        tuhuurumjAwsan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tuhuurumjAwaagui.setChecked(false);
                    tuhuurumjContainer.setVisibility(View.VISIBLE);
                } else {
                    tuhuurumjContainer.setVisibility(View.GONE);
                }
            }
        });

        // Checking this box unchecks tuhuurumjAwsan, whose listener hides the container; the next
        // line hides it again. Unchecking this box alone leaves both unchecked and the container
        // hidden.
        tuhuurumjAwaagui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tuhuurumjAwsan.setChecked(false);
                    tuhuurumjContainer.setVisibility(View.GONE);
                }
            }
        });

        // Every equipment checkbox from here down to splitter follows one rule: checked means its
        // card is VISIBLE, unchecked means GONE. The card's fields keep their text either way and
        // are still sent.
        settopbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    settopboxCard.setVisibility(View.VISIBLE);
                } else {
                    settopboxCard.setVisibility(View.GONE);
                }
            }
        });

        homegateway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    homegatewayCard.setVisibility(View.VISIBLE);
                } else {
                    homegatewayCard.setVisibility(View.GONE);
                }
            }
        });

        radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    radioCard.setVisibility(View.VISIBLE);
                } else {
                    radioCard.setVisibility(View.GONE);
                }
            }
        });

        router.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    routerCard.setVisibility(View.VISIBLE);
                } else {
                    routerCard.setVisibility(View.GONE);
                }
            }
        });

        rack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rackCard.setVisibility(View.VISIBLE);
                } else {
                    rackCard.setVisibility(View.GONE);
                }
            }
        });

        mdu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mduCard.setVisibility(View.VISIBLE);
                } else {
                    mduCard.setVisibility(View.GONE);
                }
            }
        });

        utpcabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    utpcabelCard.setVisibility(View.VISIBLE);
                } else {
                    utpcabelCard.setVisibility(View.GONE);
                }
            }
        });

        stpcable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    stpcableCard.setVisibility(View.VISIBLE);
                } else {
                    stpcableCard.setVisibility(View.GONE);
                }
            }
        });

        rj45.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rj45Card.setVisibility(View.VISIBLE);
                } else {
                    rj45Card.setVisibility(View.GONE);
                }
            }
        });

        jack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    jackCard.setVisibility(View.VISIBLE);
                } else {
                    jackCard.setVisibility(View.GONE);
                }
            }
        });

        jumper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    jumperCard.setVisibility(View.VISIBLE);
                } else {
                    jumperCard.setVisibility(View.GONE);
                }
            }
        });

        splitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    splitterCard.setVisibility(View.VISIBLE);
                } else {
                    splitterCard.setVisibility(View.GONE);
                }
            }
        });

        // Only the length is tested, so a contract number of spaces passes and goes to the server
        // as typed.
        checkContractNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contractNo.getText().length() == 0) {
                    Toast.makeText(AktInfo.this, "Та гэрээний дугаараа оруулгна уу.", Toast.LENGTH_SHORT).show();
                } else {
                    // The lookup runs asynchronously. Tapping again before it returns starts
                    // another request, and whichever callback finishes last sets the name and
                    // location.
                    getCheckInfoContract(contractNo.getText().toString());
                }
            }
        });

        // Checks run in order: the contract number must be non-empty first, then name and location
        // must both be non-empty. A blank contract number gives its own toast even when name and
        // location are also blank.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contractNo.getText().length() == 0) {
                    Toast.makeText(AktInfo.this, "Та гэрээний дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                } else if (name.getText().length() != 0 && location.getText().length() != 0) {
                    // Each checkbox is turned into an int flag, 1 when checked and 0 otherwise, so
                    // the receiver reads ints rather than booleans.
                    int gponIndex = gpon.isChecked() ? 1 : 0;
                    int leasedLineIndex = leasedLine.isChecked() ? 1 : 0;
                    int pointToPointIndex = pointToPoint.isChecked() ? 1 : 0;
                    int pointToMultiPointIndex = pointToMultiPoint.isChecked() ? 1 : 0;
                    int uptIndex = upt.isChecked() ? 1 : 0;
                    int sptIndex = spt.isChecked() ? 1 : 0;
                    int ip76Index = ip76.isChecked() ? 1 : 0;
                    int nuultIndex = nuult.isChecked() ? 1 : 0;
                    int nemeltIndex = nemelt.isChecked() ? 1 : 0;
                    int salaaltIndex = salaalalt.isChecked() ? 1 : 0;
                    int internetIndex = internet.isChecked() ? 1 : 0;
                    int iptvIndex = iptv.isChecked() ? 1 : 0;
                    int ip76serviceIndex = ip76service.isChecked() ? 1 : 0;
                    int danOtherIndex = danOther.isChecked() ? 1 : 0;
                    int vpnIndex = vpn.isChecked() ? 1 : 0;
                    int hasIPIndex = hasIP.isChecked() ? 1 : 0;
                    int notIPIndex = notIP.isChecked() ? 1 : 0;
                    int tuhuurumjAwaaguiIndex = tuhuurumjAwaagui.isChecked() ? 1 : 0;
                    int tuhuurumjAwsanIndex = tuhuurumjAwsan.isChecked() ? 1 : 0;

                    // All EditText values are sent as raw Strings, including counts, with no
                    // parsing or trimming, and an empty field is sent as "". Spinner positions are
                    // sent as ints from 0 to 3 for connectType and serviceType and 0 to 2 for
                    // standartBus. Some keys differ from the local names: gponIndex is stored
                    // under "gpontIndex" and salaaltIndex under "salaalaltIndex", so the receiver
                    // must use these exact key strings.
                    startActivity(new Intent(getApplicationContext(), AktSignature.class)
                            .putExtra("contractNo", contractNo.getText().toString())
                            .putExtra("hhmPhone", hhmPhone.getText().toString())
                            .putExtra("hhmName", hhmName.getText().toString())
                            .putExtra("danOtherText", danOtherText.getText().toString())
                            .putExtra("vpnText", vpnText.getText().toString())
                            .putExtra("iptvText", iptvText.getText().toString())
                            .putExtra("ip76ServieText", ip76ServieText.getText().toString())
                            .putExtra("internetText", internetText.getText().toString())
                            .putExtra("name", name.getText().toString())
                            .putExtra("location", location.getText().toString())
                            .putExtra("shKehlehtseg", shKehlehtseg.getText().toString())
                            .putExtra("shKtugsgultseg", shKtugsgultseg.getText().toString())
                            .putExtra("userSide", userSide.getText().toString())
                            .putExtra("siteSide", siteSide.getText().toString())
                            .putExtra("otherTailbar", otherTailbar.getText().toString())
                            .putExtra("ipaddress", ipaddress.getText().toString())
                            .putExtra("subnetmask", subnetmask.getText().toString())
                            .putExtra("gateway", gateway.getText().toString())
                            .putExtra("vlanid", vlanid.getText().toString())
                            .putExtra("speed", speed.getText().toString())
                            .putExtra("portforwardod", portforwardod.getText().toString())
                            .putExtra("mduname", mduname.getText().toString())
                            .putExtra("mdumac", mdumac.getText().toString())
                            .putExtra("mduport", mduport.getText().toString())
                            .putExtra("settopboxCaption", settopboxCaption.getText().toString())
                            .putExtra("settopboxCount", settopboxCount.getText().toString())
                            .putExtra("settopboxMac", settopboxMac.getText().toString())
                            .putExtra("settopboxZagwar", settopboxZagwar.getText().toString())
                            .putExtra("homegatewayCaption", homegatewayCaption.getText().toString())
                            .putExtra("homegatewayCount", homegatewayCount.getText().toString())
                            .putExtra("homegatewayZagwar", homegatewayZagwar.getText().toString())
                            .putExtra("homegatewayMac", homegatewayMac.getText().toString())
                            .putExtra("radioCaption", radioCaption.getText().toString())
                            .putExtra("radioCount", radioCount.getText().toString())
                            .putExtra("radioMac", radioMac.getText().toString())
                            .putExtra("radioZagwar", radioZagwar.getText().toString())
                            .putExtra("routerCaption", routerCaption.getText().toString())
                            .putExtra("routerCount", routerCount.getText().toString())
                            .putExtra("routerZagwar", routerZagwar.getText().toString())
                            .putExtra("routerMac", routerMac.getText().toString())
                            .putExtra("rackCaption", rackCaption.getText().toString())
                            .putExtra("rackCount", rackCount.getText().toString())
                            .putExtra("rackMac", rackMac.getText().toString())
                            .putExtra("rackZagwar", rackZagwar.getText().toString())
                            .putExtra("mduCaption", mduCaption.getText().toString())
                            .putExtra("mduZagwar", mduZagwar.getText().toString())
                            .putExtra("mduMac", mduMac.getText().toString())
                            .putExtra("mduCount", mduCount.getText().toString())
                            .putExtra("utpcabelCaption", utpcabelCaption.getText().toString())
                            .putExtra("utpcabelZagwar", utpcabelZagwar.getText().toString())
                            .putExtra("utpcabelMac", utpcabelMac.getText().toString())
                            .putExtra("utpcabelCount", utpcabelCount.getText().toString())
                            .putExtra("stpcableCaption", stpcableCaption.getText().toString())
                            .putExtra("stpcableZagwar", stpcableZagwar.getText().toString())
                            .putExtra("stpcableMac", stpcableMac.getText().toString())
                            .putExtra("stpcableCount", stpcableCount.getText().toString())
                            .putExtra("rj45Caption", rj45Caption.getText().toString())
                            .putExtra("rj45Count", rj45Count.getText().toString())
                            .putExtra("rj45Zagwar", rj45Zagwar.getText().toString())
                            .putExtra("rj45Mac", rj45Mac.getText().toString())
                            .putExtra("jackCaption", jackCaption.getText().toString())
                            .putExtra("jackCount", jackCount.getText().toString())
                            .putExtra("jackMac", jackMac.getText().toString())
                            .putExtra("jackZagwar", jackZagwar.getText().toString())
                            .putExtra("jumperCaption", jumperCaption.getText().toString())
                            .putExtra("jumperCount", jumperCount.getText().toString())
                            .putExtra("jumperMac", jumperMac.getText().toString())
                            .putExtra("jumperZagwar", jumperZagwar.getText().toString())
                            .putExtra("splitterCaption", splitterCaption.getText().toString())
                            .putExtra("splitterCount", splitterCount.getText().toString())
                            .putExtra("splitterZagwar", splitterZagwar.getText().toString())
                            .putExtra("splitterMac", splitterMac.getText().toString())
                            .putExtra("sentCorporateLead", sentCorporateLead.getText().toString())
                            .putExtra("sentCorporatePhoneNumber", sentCorporatePhoneNumber.getText().toString())
                            .putExtra("recievedCorporateLead", recievedCorporateLead.getText().toString())
                            .putExtra("recievedCorporatePhoneNumber", recievedCorporatePhoneNumber.getText().toString())
                            .putExtra("recievedCorporatePostition", recievedCorporatePostition.getText().toString())
                            .putExtra("tailbar", tailbar.getText().toString())
                            .putExtra("connectType", connectType.getSelectedItemPosition())
                            .putExtra("standartBus", standartBus.getSelectedItemPosition())
                            .putExtra("serviceType", serviceType.getSelectedItemPosition())
                            .putExtra("gpontIndex", gponIndex)
                            .putExtra("leasedLineIndex", leasedLineIndex)
                            .putExtra("pointToPointIndex", pointToPointIndex)
                            .putExtra("pointToMultiPointIndex", pointToMultiPointIndex)
                            .putExtra("internetIndex", internetIndex)
                            .putExtra("iptvIndex", iptvIndex)
                            .putExtra("ip76serviceIndex", ip76serviceIndex)
                            .putExtra("danOtherIndex", danOtherIndex)
                            .putExtra("vpnIndex", vpnIndex)
                            .putExtra("hasIPIndex", hasIPIndex)
                            .putExtra("notIPIndex", notIPIndex)
                            .putExtra("uptIndex", uptIndex)
                            .putExtra("sptIndex", sptIndex)
                            .putExtra("ip76Index", ip76Index)
                            .putExtra("nuultIndex", nuultIndex)
                            .putExtra("salaalaltIndex", salaaltIndex)
                            .putExtra("nemeltIndex", nemeltIndex)
                            .putExtra("tuhuurumjAwaaguiIndex", tuhuurumjAwaaguiIndex)
                            .putExtra("tuhuurumjAwsanIndex", tuhuurumjAwsanIndex)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    );
                } else {
                    // Reached when the contract number is present but name or location is empty.
                    // No Intent is built and no view changes.
                    Toast.makeText(AktInfo.this, "Та байгууллагын мэдээллийг бөглөнө үү.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the progress bar and hands SkyRequest a callback along with the application context
     * and the contract number. Both callback paths hide the progress bar, so it stays visible only
     * while a request is outstanding.
     */
    public void getCheckInfoContract(String contractNumber) {
        progressbar.setVisibility(View.VISIBLE);
        // The type argument fixes the success payload as InfoContractCorporate. Only its
        // first-name and location getters are used here.
        SkyRequest.getCheckInfoContract(new SkyRequest.SkyRequestEvent<InfoContractCorporate>() {
            @Override
            public void onSuccess(InfoContractCorporate content) {
                progressbar.setVisibility(View.GONE);
                // Overwrites whatever the user had typed in name and location, using the
                // response's first name and location.
                name.setText(content.getFirstname());
                location.setText(content.getLocation());
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the fields stay unchanged, and the error's own message is shown in a
                // short toast built with the application context.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), contractNumber);
    }
}

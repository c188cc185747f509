/*
 * Builds an HTML handover sheet from intent extras and the signed-in engineer's stored name, shows
 * it in a WebView, collects two signatures through the Signature activity, prints the page to a
 * PDF and uploads that PDF with a few form fields. onCreate fills the fields and the htmltext
 * template. onActivityResult swaps the template's {user} and {emp} placeholders for PNG data URIs
 * whenever a signature comes back. The send button goes ahead only once both image arrays are set.
 * savePdf then checks the storage permission, prints the WebView through PdfPrint into the app's
 * pictures folder and hands the resulting path to the Upload task. Upload posts the file in the
 * background and, on a JSON reply whose success flag is true, opens AktInfo and closes this
 * screen.
 */
package com.lorlezo.pipelin.Activity.Akt;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lorlezo.pipelin.Activity.Signature;
import com.lorlezo.pipelin.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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
 * Holds the whole form state in instance fields, so the template built in onCreate, the print step
 * and the Upload inner class all read the same values without passing them around.
 */
public class AktSignature extends AppCompatActivity {

    /**
     * Both come from the loginPrefs preferences. firstname is printed as the engineer on the
     * sheet, and both are sent with the upload as the smart_name and smart_mail parts.
     */
    private String firstname, email;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private Button userSign, empSign, sendContract;
    private ImageView backBtn;
    private WebView webview;
    String hhmName, hhmPhone, location;
    /**
     * Text extras from the intent, null when the extra is absent. name, location and contractNo
     * are also sent as upload parts, and contractNo ends the PDF file name built in savePdf.
     */
    String contractNo, ipaddress, subnetmask, gateway, vlanid, speed, userSide, siteSide, portforwardod,
            mduname, mdumac, mduport, name;
    /**
     * Each device or material row of the sheet has four text values: a caption, a count, a MAC or
     * serial and a Zagwar value. A null value prints as an empty cell, and the count is never
     * parsed as a number.
     */
    String settopboxCaption, settopboxCount, settopboxMac, settopboxZagwar;
    String homegatewayCaption, homegatewayCount, homegatewayMac, homegatewayZagwar;
    String radioCaption, radioCount, radioMac, radioZagwar;
    String routerCaption, routerCount, routerMac, routerZagwar;
    String rackCaption, rackCount, rackMac, rackZagwar;
    String mduCaption, mduZagwar, mduMac, mduCount;
    String utpcabelCaption, utpcabelZagwar, utpcabelMac, utpcabelCount;
    String stpcableCaption, stpcableZagwar, stpcableMac, stpcableCount;
    String rj45Caption, rj45Zagwar, rj45Mac, rj45Count;
    String jackCaption, jackZagwar, jackMac, jackCount;
    String jumperCaption, jumperZagwar, jumperMac, jumperCount;
    String splitterCaption, splitterZagwar, splitterMac, splitterCount;
    /**
     * Values for the two text cells beside the fibre checkboxes; null prints a dotted blank
     * instead.
     */
    String shKehlehtseg;
    String shKtugsgultseg;
    /**
     * The sent values fill the provider's signature column and the recieved values fill the
     * receiving organisation's column. recievedCorporateLead and recievedCorporatePhoneNumber also
     * appear in a header row and go into the corp_emp_name_number upload part.
     */
    String sentCorporateLead, sentCorporatePhoneNumber, recievedCorporateLead, recievedCorporatePhoneNumber;
    String recievedCorporatePostition;
    /**
     * otherTailbar is printed after three separate checkboxes in the same row, so one value fills
     * all three cells. tailbar fills the work-description row near the end of the sheet.
     */
    String otherTailbar, tailbar;
    /**
     * Free text printed after the Internet, IPTV and IP76 service checkboxes; null prints a dotted
     * blank.
     */
    String internetText, iptvText, ip76ServieText;
    /**
     * Selects one of three rows in the connection section. The values 1, 2 and 3 check the
     * matching box. Any other value, including the 0 that getInt gives for a missing extra, leaves
     * all three unchecked.
     */
    int connectType;
    String danOtherText, vpnText;
    /**
     * serviceType works like connectType for the three service rows and also chooses the
     * service_type text sent with the upload. Each of the other flags here checks its own box only
     * when it equals 1.
     */
    int serviceType, internetIndex, iptvIndex, ip76serviceIndex, danOtherIndex, vpnIndex, hasIPIndex, notIPIndex;
    /**
     * standartBus 1 checks the fibre box and 2 checks the radio box. The four sub-option flags are
     * each compared with 1 on their own, independently of standartBus.
     */
    int standartBus, gpontIndex, leasedLineIndex, pointToPointIndex, pointToMultiPointIndex;
    /**
     * tuhuurumjAwaaguiIndex and tuhuurumjAwsanIndex each drive one of the two checkboxes in the
     * equipment header cell. They are tested separately, so both can appear checked at once.
     */
    int uptIndex, sptIndex, ip76Index, nuultIndex, salaalaltIndex, nemeltIndex, tuhuurumjAwaaguiIndex, tuhuurumjAwsanIndex;
    /**
     * Page source with the {user} and {emp} placeholders. Each signature capture loads it with
     * userUri and empUri in their places, so signing again replaces the earlier signature.
     */
    private String htmltext = "";
    /**
     * The current replacement for each placeholder. Because each starts as the placeholder itself,
     * reloading after only one signature leaves the other image tag pointing at the literal
     * placeholder text. For example, after userSign returns, userUri is a data URI and empUri is
     * still "{emp}", which replace leaves unchanged.
     */
    private String userUri = "{user}", empUri = "{emp}";
    /**
     * Raw bytes returned for the userSign capture (request code 1). The send button treats null as
     * "not yet signed".
     */
    private byte[] image = null;
    /**
     * Raw bytes returned for the empSign capture (request code 2), checked for null by the send
     * button in the same way as image.
     */
    private byte[] image1 = null;
    /**
     * Keeps savePdf from starting a second print while one is running. It is cleared when savePdf
     * starts and set again in either print callback, or when a permission request is made.
     */
    private boolean allowSave = true;
    /**
     * Request code for the storage permission. onRequestPermissionsResult retries the save only
     * when this code comes back.
     */
    private int PERMISSION_REQUEST = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akt_signature);
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Both default to an empty string when never stored, so the engineer cell and the two
        // upload parts get empty text rather than null.
        firstname = loginPreferences.getString("firstName", "");
        email = loginPreferences.getString("email", "");

        // Without extras, each field filled below keeps its default: null for text and 0 for ints.
        // The page is still built, with blanks and unchecked boxes.
        if (getIntent().getExtras() != null) {
            // getString returns null for a missing key, so any text field below can be null even
            // when other extras are present.
            contractNo = getIntent().getExtras().getString("contractNo");
            hhmName = getIntent().getExtras().getString("hhmName");
            hhmPhone = getIntent().getExtras().getString("hhmPhone");
            danOtherText = getIntent().getExtras().getString("danOtherText");
            vpnText = getIntent().getExtras().getString("vpnText");
            iptvText = getIntent().getExtras().getString("iptvText");
            internetText = getIntent().getExtras().getString("internetText");
            ip76ServieText = getIntent().getExtras().getString("ip76ServieText");
            name = getIntent().getExtras().getString("name");
            location = getIntent().getExtras().getString("location");
            shKehlehtseg = getIntent().getExtras().getString("shKehlehtseg");
            shKtugsgultseg = getIntent().getExtras().getString("shKtugsgultseg");
            userSide = getIntent().getExtras().getString("userSide");
            siteSide = getIntent().getExtras().getString("siteSide");
            otherTailbar = getIntent().getExtras().getString("otherTailbar");
            ipaddress = getIntent().getExtras().getString("ipaddress");
            subnetmask = getIntent().getExtras().getString("subnetmask");
            gateway = getIntent().getExtras().getString("gateway");
            vlanid = getIntent().getExtras().getString("vlanid");
            speed = getIntent().getExtras().getString("speed");
            portforwardod = getIntent().getExtras().getString("portforwardod");
            mduname = getIntent().getExtras().getString("mduname");
            mdumac = getIntent().getExtras().getString("mdumac");
            mduport = getIntent().getExtras().getString("mduport");
            // Device extras are read in groups of four per device type, with keys matching the
            // field names. A group may be only partly present, and each missing part prints as an
            // empty cell.
            settopboxCaption = getIntent().getExtras().getString("settopboxCaption");
            settopboxCount = getIntent().getExtras().getString("settopboxCount");
            settopboxMac = getIntent().getExtras().getString("settopboxMac");
            settopboxZagwar = getIntent().getExtras().getString("settopboxZagwar");
            homegatewayCaption = getIntent().getExtras().getString("homegatewayCaption");
            homegatewayCount = getIntent().getExtras().getString("homegatewayCount");
            homegatewayZagwar = getIntent().getExtras().getString("homegatewayZagwar");
            homegatewayMac = getIntent().getExtras().getString("homegatewayMac");
            radioCaption = getIntent().getExtras().getString("radioCaption");
            radioCount = getIntent().getExtras().getString("radioCount");
            radioMac = getIntent().getExtras().getString("radioMac");
            radioZagwar = getIntent().getExtras().getString("radioZagwar");
            routerCaption = getIntent().getExtras().getString("routerCaption");
            routerCount = getIntent().getExtras().getString("routerCount");
            routerZagwar = getIntent().getExtras().getString("routerZagwar");
            routerMac = getIntent().getExtras().getString("routerMac");
            rackCaption = getIntent().getExtras().getString("rackCaption");
            rackCount = getIntent().getExtras().getString("rackCount");
            rackMac = getIntent().getExtras().getString("rackMac");
            rackZagwar = getIntent().getExtras().getString("rackZagwar");
            mduCaption = getIntent().getExtras().getString("mduCaption");
            mduZagwar = getIntent().getExtras().getString("mduZagwar");
            mduMac = getIntent().getExtras().getString("mduMac");
            mduCount = getIntent().getExtras().getString("mduCount");
            utpcabelCaption = getIntent().getExtras().getString("utpcabelCaption");
            utpcabelZagwar = getIntent().getExtras().getString("utpcabelZagwar");
            utpcabelMac = getIntent().getExtras().getString("utpcabelMac");
            utpcabelCount = getIntent().getExtras().getString("utpcabelCount");
            stpcableCaption = getIntent().getExtras().getString("stpcableCaption");
            stpcableZagwar = getIntent().getExtras().getString("stpcableZagwar");
            stpcableMac = getIntent().getExtras().getString("stpcableMac");
            stpcableCount = getIntent().getExtras().getString("stpcableCount");
            rj45Caption = getIntent().getExtras().getString("rj45Caption");
            rj45Count = getIntent().getExtras().getString("rj45Count");
            rj45Zagwar = getIntent().getExtras().getString("rj45Zagwar");
            rj45Mac = getIntent().getExtras().getString("rj45Mac");
            jackCaption = getIntent().getExtras().getString("jackCaption");
            jackCount = getIntent().getExtras().getString("jackCount");
            jackMac = getIntent().getExtras().getString("jackMac");
            jackZagwar = getIntent().getExtras().getString("jackZagwar");
            jumperCaption = getIntent().getExtras().getString("jumperCaption");
            jumperCount = getIntent().getExtras().getString("jumperCount");
            jumperMac = getIntent().getExtras().getString("jumperMac");
            jumperZagwar = getIntent().getExtras().getString("jumperZagwar");
            splitterCaption = getIntent().getExtras().getString("splitterCaption");
            splitterCount = getIntent().getExtras().getString("splitterCount");
            splitterZagwar = getIntent().getExtras().getString("splitterZagwar");
            splitterMac = getIntent().getExtras().getString("splitterMac");
            // These five values fill the two signature columns at the end of the sheet.
            sentCorporateLead = getIntent().getExtras().getString("sentCorporateLead");
            sentCorporatePhoneNumber = getIntent().getExtras().getString("sentCorporatePhoneNumber");
            recievedCorporateLead = getIntent().getExtras().getString("recievedCorporateLead");
            recievedCorporatePhoneNumber = getIntent().getExtras().getString("recievedCorporatePhoneNumber");
            recievedCorporatePostition = getIntent().getExtras().getString("recievedCorporatePostition");
            tailbar = getIntent().getExtras().getString("tailbar");
            //Технологи
            connectType = getIntent().getExtras().getInt("connectType");
            standartBus = getIntent().getExtras().getInt("standartBus");
            serviceType = getIntent().getExtras().getInt("serviceType");
            gpontIndex = getIntent().getExtras().getInt("gpontIndex");;
            leasedLineIndex = getIntent().getExtras().getInt("leasedLineIndex");;
            pointToPointIndex = getIntent().getExtras().getInt("pointToPointIndex");;
            pointToMultiPointIndex = getIntent().getExtras().getInt("pointToMultiPointIndex");

            // These three check the Internet, IPTV and IP76 boxes, each when equal to 1. Which of
            // the three service rows is checked follows serviceType separately.
            internetIndex = getIntent().getExtras().getInt("internetIndex");
            iptvIndex = getIntent().getExtras().getInt("iptvIndex");
            ip76serviceIndex = getIntent().getExtras().getInt("ip76serviceIndex");


            danOtherIndex = getIntent().getExtras().getInt("danOtherIndex");
            vpnIndex = getIntent().getExtras().getInt("vpnIndex");

            // The two IP boxes are checked independently. The address, mask, gateway, VLAN and
            // speed values beside them print whether or not either box is checked.
            hasIPIndex = getIntent().getExtras().getInt("hasIPIndex");
            notIPIndex = getIntent().getExtras().getInt("notIPIndex");

            // These six flags drive the boxes of the standard and other connection rows, each
            // compared with 1.
            uptIndex = getIntent().getExtras().getInt("uptIndex");
            sptIndex = getIntent().getExtras().getInt("sptIndex");
            ip76Index = getIntent().getExtras().getInt("ip76Index");
            nuultIndex = getIntent().getExtras().getInt("nuultIndex");
            salaalaltIndex = getIntent().getExtras().getInt("salaalaltIndex");
            nemeltIndex = getIntent().getExtras().getInt("nemeltIndex");


            tuhuurumjAwaaguiIndex = getIntent().getExtras().getInt("tuhuurumjAwaaguiIndex");
            // The key must match the one the sender puts in the extras.
            tuhuurumjAwsanIndex = getIntent().getExtras().getInt("tuhuurumjAwsanIndex");
        }
        // sendContract, userSign and empSign get their listeners further down, so these lookups
        // must run before that.
        webview = findViewById(R.id.webview);
        sendContract = findViewById(R.id.sendContract);

        backBtn = findViewById(R.id.backBtn);
        // Closes the screen without printing or uploading anything.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userSign = findViewById(R.id.userSign);
        empSign = findViewById(R.id.empSign);
        // One timestamp is taken and formatted once, so the connection-date cell and both
        // signature date lines show the same day.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // Uses the device's default locale, unlike the PDF file name in savePdf, which formats
        // with Locale.US.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime);
        // mime and encoding are used only by the first loadData call. The reloads in
        // onActivityResult pass their own type and charset to loadDataWithBaseURL.
        String mime = "text/html; charset=utf-8";
        // In the page built next, every check icon is chosen by comparing one int with a fixed
        // value. Text from the extras and preferences passes through escapeHtml first, so angle
        // brackets or ampersands in user input show as text instead of becoming markup. For
        // example, connectType 2 with serviceType 1 checks only the second connection-type row and
        // the first service row.
        String encoding = "UTF-8";
        // {user} and {emp} are replaced by the signature images once they are captured
        htmltext = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <title>Акт</title>\n" +
                "        <meta charset=\"UTF-8\">\n" +
                "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "        <style>\n" +
                "            table, th, td {\n" +
                "                border: 1px solid black;\n" +
                "                border-collapse: collapse;\n" +
                "            }\n" +
                "            th, td {\n" +
                "                padding: 5px;\n" +
                "                text-align: left;    \n" +
                "            }\n" +
                "        </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <div>\n" +
                "            <h3 style=\"text-align: center;\">Байгууллагын холболт хүлээлцэх хуудас</h3>\n" +
                "            <table style=\"width: 100%;font-size: 12px;\">\n" +
                "                <tr>\n" +
                "                    <td colspan=\"6\" style=\"text-align: center;font-size: 16px\"><b>Холболт хийсэн байгууллагын мэдээлэл</b></td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">Байгууллагын нэр, салбар:</td>\n" +
                "                    <td colspan=\"4\" style=\"text-align: left;\">" + escapeHtml(name) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">Байгууллагын хариуцсан ажилтаны нэр, харилцах утас:</td>\n" +
                "                    <td colspan=\"4\" style=\"text-align: left;\">" + escapeHtml(recievedCorporateLead) + ", " + escapeHtml(recievedCorporatePhoneNumber) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">ХХМ нэр, утас:</td>\n" +
                "                    <td colspan=\"4\" style=\"text-align: left;\">" + escapeHtml(hhmName) + ", " + escapeHtml(hhmPhone) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">Холболт хийсэн инженер:</td>\n" +
                "                    <td colspan=\"3\" style=\"text-align: left;\">" + escapeHtml(firstname) + "</td>\n" +
                "                    <td style=\"text-align: left;\">Холболт хийсэн огноо:<br>" + date + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"6\" style=\"text-align: center;font-size: 16px\"><b>Холболтын мэдээлэл</b></td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"3\" style=\"text-align: left;\">Холболт хийсэн хаягын мэдээлэл: <br> " + escapeHtml(location) + "</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">Холболтын спэнд дугаар: <br></td>\n" +
                "                    <td style=\"text-align: left;\">Гэрээний дугаар: <br>" + escapeHtml(contractNo) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td rowspan=\"4\" style=\"text-align: left;\">ХОЛБОЛТЫН ТӨРӨЛ</td>\n" +
                "<td rowspan=\"2\" style=\"text-align: left;\">" +
                "<img src=\"https://www.telco.example/app/images/" + (connectType == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Стандарт бус" +
                "</td>\n" +
                "<td colspan=\"2\" style=\"text-align: left;\">" +
                "<img src=\"https://www.telco.example/app/images/" + (standartBus == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Шилэн кабелийн холболт:\n" +
                "<br><img src=\"https://www.telco.example/app/images/" + (gpontIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;GPON\n" +
                "<br><img src=\"https://www.telco.example/app/images/" + (leasedLineIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Leased Line\n" +
                "                    </td>\n" +
                "                    <td style=\"text-align: left;\">ШК-н эхлэх цэг:\n" +
                "                        <br>" + (shKehlehtseg == null ? "....................." : escapeHtml(shKehlehtseg)) + "</td>\n" +
                "                    <td style=\"text-align: left;\">ШК-н төгсгөл цэг:\n" +
                "                        <br>" + (shKtugsgultseg == null ? "....................." : escapeHtml(shKtugsgultseg)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (standartBus == 2 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Радио холболт:\n" +
                "                        <br><img src=\"https://www.telco.example/app/images/" + (pointToPointIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Point to Point\n" +
                "                        <br><img src=\"https://www.telco.example/app/images/" + (pointToMultiPointIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Point to Multi Point\n" +
                "                    </td>\n" +
                "                    <td style=\"text-align: left;\">Сайт талын антены байршил:\n" +
                "                        <br>" + (siteSide == null ? "..................." : escapeHtml(siteSide)) + "</td>\n" +
                "                    <td style=\"text-align: left;\">Хэрэглэгч талын антены байршил:\n" +
                "                        <br>" + (userSide == null ? ".................." : escapeHtml(userSide)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (connectType == 2 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Стандарт</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (uptIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Сүлжээ орсон байрны UTP холболт</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (sptIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Сүлжээ орсон байрны STP холболт</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (ip76Index == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;IP76 тохиргоо</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (connectType == 3 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Бусад</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (nuultIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Нүүлт: " +
                (otherTailbar == null ? "__________________" : escapeHtml(otherTailbar)) + "</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (salaalaltIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Салаалалт: " + (otherTailbar == null ? "__________________" : escapeHtml(otherTailbar)) + "</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (nemeltIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Нэмэлт: " + (otherTailbar != null ? escapeHtml(otherTailbar) : "__________________") + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td rowspan=\"3\" style=\"text-align: left;\">ҮЙЛЧИЛГЭЭНИЙ ТӨРӨЛ</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (serviceType == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Гурвалсан</td>\n" +
                "                    <td rowspan=\"2\" colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (internetIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Internet: " +
                (internetText == null ? "..............." : escapeHtml(internetText)) + "</td>\n" +
                "                    <td rowspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (iptvIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;IPTV: " +
                (iptvText == null ? "..............." : escapeHtml(iptvText)) + "</td>\n" +
                "                    <td rowspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (ip76serviceIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;IP76: " +
                (ip76ServieText == null ? "..............." : escapeHtml(ip76ServieText)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (serviceType == 2 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Хоёрлосон</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (serviceType == 3 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Дан үйлчилгээ</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (vpnIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;VPN: " +
                (vpnText == null ? "..............." : escapeHtml(vpnText)) + "</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (danOtherIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Бусад: " + (danOtherText == null ? "..............." : escapeHtml(danOtherText)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td rowspan=\"2\" style=\"text-align: left;\">IP хаягийн мэдээлэл</td>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (hasIPIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;IP-тай</td>\n" +
                "                    <td rowspan=\"2\" colspan=\"2\" style=\"text-align: left;\">\n" +
                "                        IP Address: " + (ipaddress == null ? "____.____.____.____" : escapeHtml(ipaddress)) + " <br>\n" +
                "                        Subnet mask:" + (subnetmask == null ? "____.____.____.____" : escapeHtml(subnetmask)) + " <br>\n" +
                "                        Gateway: " + (gateway == null ? "____.____.____.____" : escapeHtml(gateway)) + "  <br>\n" +
                "                        VLAN-ID: " + (vlanid == null ? "..............." : escapeHtml(vlanid)) + ";     Speed: " + (speed == null ? "..............." : escapeHtml(speed)) + ";<br>\n" +
                "                    </td>\n" +
                "                    <td rowspan=\"2\" colspan=\"2\" style=\"text-align: left;\">\n" +
                "                        Port forward IP: <br> " + (portforwardod != null ? escapeHtml(portforwardod) : "____.____.____.____") + "<br>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\"><img src=\"https://www.telco.example/app/images/" + (notIPIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;IP-гүй</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: left;\">Холбогдсон MDU-ний мэдээлэл:</td>\n" +
                "                    <td style=\"text-align: left;\">MDU нэр: <br> " + (mduname == null ? "..............." : escapeHtml(mduname)) + "</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">MAC ADDRESS: <br> " + (mdumac == null ? "..............." : escapeHtml(mdumac)) + "</td>\n" +
                "                    <td colspan=\"2\" style=\"text-align: left;\">Холбогдсон порт: <br> " + (mduport != null ? escapeHtml(mduport) : "...............") + "<br>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"6\" style=\"text-align: center;font-size: 16px\"><b>Төхөөрөмж хүлээлцэх акт</b></td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td rowspan=\"7\" style=\"text-align: left;\"><b>ХЭРЭГЛЭГЧИЙН ТӨХӨӨРӨМЖ</b>\n" +
                "                        <br><img src=\"https://www.telco.example/app/images/" + (tuhuurumjAwsanIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Төхөөрөмж авсан\n" +
                "                        <br><img src=\"https://www.telco.example/app/images/" + (tuhuurumjAwaaguiIndex == 1 ? "check" : "uncheck") + ".png\" height=\"13\">&nbsp;&nbsp;&nbsp;Төхөөрөмж аваагүй\n" +
                "                    </td>\n" +
                "                    <td style=\"text-align: center;\"><b>Төхөөрөмж</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Загвар</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Тоо</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>MAC /Serial No/</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Тайлбар /Байршил/</b></td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Settop box</td>\n" +
                "                    <td style=\"text-align: center;\">" + (settopboxZagwar == null ? "" : escapeHtml(settopboxZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (settopboxCount == null ? "" : escapeHtml(settopboxCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (settopboxMac == null ? "" : escapeHtml(settopboxMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (settopboxCaption == null ? "" : escapeHtml(settopboxCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Home Gateway</td>\n" +
                "                    <td style=\"text-align: center;\">" + (homegatewayZagwar == null ? "" : escapeHtml(homegatewayZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (homegatewayCount == null ? "" : escapeHtml(homegatewayCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (homegatewayMac == null ? "" : escapeHtml(homegatewayMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (homegatewayCaption == null ? "" : escapeHtml(homegatewayCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Radio antenna (Dish)</td>\n" +
                "                    <td style=\"text-align: center;\">" + (radioZagwar == null ? "" : escapeHtml(radioZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (radioCount == null ? "" : escapeHtml(radioCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (radioMac == null ? "" : escapeHtml(radioMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (radioCaption == null ? "" : escapeHtml(radioCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Router</td>\n" +
                "                    <td style=\"text-align: center;\">" + (routerZagwar == null ? "" : escapeHtml(routerZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (routerCount == null ? "" : escapeHtml(routerCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (routerMac == null ? "" : escapeHtml(routerMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (routerCaption == null ? "" : escapeHtml(routerCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Rack</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rackZagwar == null ? "" : escapeHtml(rackZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rackCount == null ? "" : escapeHtml(rackCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rackMac == null ? "" : escapeHtml(rackMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rackCaption == null ? "" : escapeHtml(rackCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">MDU</td>\n" +
                "                    <td style=\"text-align: center;\">" + (mduZagwar == null ? "" : escapeHtml(mduZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (mduCount == null ? "" : escapeHtml(mduCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (mduMac == null ? "" : escapeHtml(mduMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (mduCaption == null ? "" : escapeHtml(mduCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td rowspan=\"7\" style=\"text-align: left;\"><b>АШИГЛАСАН БАРАА МАТЕРИАЛ</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Бараа материал</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Загвар</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Тоо</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>MAC /Serial No/</b></td>\n" +
                "                    <td style=\"text-align: center;\"><b>Тайлбар /Байршил/</b></td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">UTP cable</td>\n" +
                "                    <td style=\"text-align: center;\">" + (utpcabelZagwar == null ? "" : escapeHtml(utpcabelZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (utpcabelCount == null ? "" : escapeHtml(utpcabelCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (utpcabelMac == null ? "" : escapeHtml(utpcabelMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (utpcabelCaption == null ? "" : escapeHtml(utpcabelCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">STP Cable</td>\n" +
                "                    <td style=\"text-align: center;\">" + (stpcableZagwar == null ? "" : escapeHtml(stpcableZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (stpcableCount == null ? "" : escapeHtml(stpcableCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (stpcableMac == null ? "" : escapeHtml(stpcableMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (stpcableCaption == null ? "" : escapeHtml(stpcableCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">RJ45</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rj45Zagwar == null ? "" : escapeHtml(rj45Zagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rj45Count == null ? "" : escapeHtml(rj45Count)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rj45Mac == null ? "" : escapeHtml(rj45Mac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (rj45Caption == null ? "" : escapeHtml(rj45Caption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Jack</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jackZagwar == null ? "" : escapeHtml(jackZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jackCount == null ? "" : escapeHtml(jackCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jackMac == null ? "" : escapeHtml(jackMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jackCaption == null ? "" : escapeHtml(jackCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Jumper</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jumperZagwar == null ? "" : escapeHtml(jumperZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jumperCount == null ? "" : escapeHtml(jumperCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jumperMac == null ? "" : escapeHtml(jumperMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (jumperCaption == null ? "" : escapeHtml(jumperCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td style=\"text-align: center;\">Splitter</td>\n" +
                "                    <td style=\"text-align: center;\">" + (splitterZagwar == null ? "" : escapeHtml(splitterZagwar)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (splitterCount == null ? "" : escapeHtml(splitterCount)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (splitterMac == null ? "" : escapeHtml(splitterMac)) + "</td>\n" +
                "                    <td style=\"text-align: center;\">" + (splitterCaption == null ? "" : escapeHtml(splitterCaption)) + "</td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"6\" style=\"text-align: left;\">Гүйцэтгэсэн ажлын тайлбар: <br><br>" + (tailbar == null ? "__________________-" : escapeHtml(tailbar)) + " <br><br>   </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"3\" style=\"text-align: left;\"><u>Хүлээн авсан:</u>\n" +
                "                        <br>Байгууллагын нэр: " + (name == null ? "" : escapeHtml(name)) + "\n" +
                "                        <br>Гэрээний дугаар: " + (contractNo == null ? "" : escapeHtml(contractNo)) + "\n" +
                "                        <br>Байгууллагыг төлөөлж: " + (recievedCorporateLead == null ? "" : escapeHtml(recievedCorporateLead)) + "\n" +
                "                        <br>Албан тушаал: " + (recievedCorporatePostition == null ? "" : escapeHtml(recievedCorporatePostition)) + "\n" +
                "                        <br>Утасны дугаар: " + (recievedCorporatePhoneNumber == null ? "" : escapeHtml(recievedCorporatePhoneNumber)) + "\n" +
                "                        <br>Гарын үсэг: <img src=\"{user}\" height=\"150\" width=\"400\">\n" +
                "                        <br>\n" +
                "                        <br>Огноо: " + date + "\n" +
                "                    </td>\n" +
                "                    <td colspan=\"3\" style=\"text-align: left;\"><u>Хүлээлгэн авсан:</u>\n" +
                "                        <br>Байгууллагын нэр: Жишээ Телеком Компани\n" +
                "                        <br>Байгууллагыг төлөөлж: " + (sentCorporateLead == null ? "" : escapeHtml(sentCorporateLead)) + "\n" +
                "                        <br>Албан тушаал: Сүлжээний инженер\n" +
                "                        <br>Утасны дугаар: " + (sentCorporatePhoneNumber != null ? escapeHtml(sentCorporatePhoneNumber) : "") + "\n" +
                "                        <br>Гарын үсэг: <img src=\"{emp}\" height=\"150\" width=\"400\">\n" +
                "                        <br>\n" +
                "                        <br>Огноо: " + date + "</td>\n" +
                "                </tr>\n" +
                "            </table>\n" +
                "        </div>\n" +
                "    </body>\n" +
                "</html>\n";
        // Shows the page with both placeholders still in it. The two signature image tags point at
        // the placeholder text until onActivityResult reloads the page with a data URI.
        webview.loadData(htmltext, mime, encoding);

        // Request code 1 ties the returned drawing to image and the {user} placeholder. empSign
        // uses 2 for image1 and {emp`}`. onActivityResult tells the two apart only by this code.
        userSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Signature.class);
                startActivityForResult(intent, 1);
            }
        });


        empSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Signature.class);
                startActivityForResult(intent, 2);
            }
        });

        sendContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs both byte arrays to be non-null. They are assigned only in
                // onActivityResult after a RESULT_OK, so this check is the only gate between
                // signing and savePdf.
                if (image == null || image1 == null) {
                    Toast.makeText(getApplicationContext(), "Та гарын үсгүүдээ оруулна уу", Toast.LENGTH_LONG).show();
                } else {
                    savePdf();
                }
            }
        });
    }

    /**
     * Returns null for null input without calling htmlEncode. Otherwise TextUtils.htmlEncode
     * replaces characters such as <, >, & and quotes with entities; for example "A&B" becomes
     * "A&amp;B".
     */
    private static String escapeHtml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Prints whatever the WebView currently shows. The PDF therefore holds the last loaded page,
     * including any signature images drawn into it.
     */
    private void savePdf() {
        // A second tap while a print is under way returns here and does nothing.
        if (!allowSave)
            return;

        // Cleared before any work starts. Only the two print callbacks, or the permission branch
        // below, set it back, so at most one print runs at a time.
        allowSave = false;

        // The print path runs only when write access is already granted. Otherwise a request is
        // made, and this whole method runs again from the permission result.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Only the date and time go through the SimpleDateFormat pattern; contractNo follows
            // as it is, so letters in it are not read as pattern letters. With contractNo "4521"
            // the result is day, month, four-digit year, hour, minute and second joined by
            // underscores, followed by "4521".
            String datePattern = "dd_MM_yyyy" + "HH_mm_ss";

            // fileName is used twice: as the print job name given to the adapter and as the name
            // of the PDF written under the pictures folder.
            final String fileName = String.format("%s%s.pdf", new SimpleDateFormat(datePattern, Locale.US).format(new Date()), contractNo);
            PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter(fileName);
            // Both callbacks restore allowSave, so a later tap can print again whether or not the
            // write worked.
            PdfPrint.CallbackPrint callbackPrint = new PdfPrint.CallbackPrint() {

                @Override
                public void onSuccess(String filePath) throws IOException {
                    allowSave = true;
                    // The path from PdfPrint is wrapped in a Uri here, only to be turned back into
                    // a string and then a File inside Upload.doInBackground.
                    Uri pdfUri = Uri.parse(filePath);
                    if (pdfUri != null) {
                        // Upload receives this activity as its Context and uses it for the
                        // progress dialog and the toasts.
                        new Upload(AktSignature.this, pdfUri).execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "pdf bhgui bshdee", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    allowSave = true;
                    // Shows the exception message. No upload is started on this path.
                    Toast.makeText(getApplicationContext(), String.format("Exception while saving the file and the exception is %s", e.getMessage()), Toast.LENGTH_LONG).show();
                }
            };

            // Sets A4 portrait paper with no margins. The resolution entry asks for 800 dpi across
            // and 1200 dpi down, and uses "pdf" as both its id and its label.
            PrintAttributes printAttrs = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4.asPortrait()).setResolution(new PrintAttributes.Resolution("pdf", "pdf", 800, 1200)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            PdfPrint pdfPrint = new PdfPrint(printAttrs);

            // getExternalFilesDir gives the app's own pictures folder on external storage. The
            // name already ends in ".pdf" from the format above, and callbackPrint receives the
            // outcome.
            pdfPrint.print(printAdapter, getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName, callbackPrint);
        } else {
            // Allow the retry from onRequestPermissionsResult to proceed
            allowSave = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        }
    }

    /**
     * Runs after the request made in savePdf. The write permission is found by name instead of
     * assuming position 0, and the bounds check covers the empty result arrays that come back when
     * the request is cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            int permissionIndex = Arrays.asList(permissions).indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only a grant leads to savePdf again. A denial ends here without a message, and since
            // allowSave is already true, the next tap asks again.
            if (permissionIndex >= 0 && permissionIndex < grantResults.length
                    && grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED)
                savePdf();
        }
        // Called in every case, including request codes this class does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both signature requests come back here. A result other than RESULT_OK, such as a cancel,
     * leaves the image arrays, the URIs and the shown page unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The Signature activity returns the drawing as an "image" byte-array extra. It is
                // labelled image/png below, so the page renders it only if the bytes are PNG data.
                image = data.getByteArrayExtra("image");
                System.out.println("image length === " + image.length);
                // Base64 turns every 3 bytes into 4 characters, so a 3000-byte drawing becomes a
                // 4000-character data URI, plus the line breaks that Base64.DEFAULT inserts.
                String dataUri = "data:image/png;base64," + Base64.encodeToString(image, Base64.DEFAULT);

                userUri = dataUri;
                // Rebuilds from the untouched template each time and fills both placeholders from
                // the current userUri and empUri. A signature captured earlier on the other side
                // therefore stays on the page because its URI is reused.
                webview.loadDataWithBaseURL("file:///android_asset/", htmltext.replace("{user}", userUri).replace("{emp}", empUri), "text/html", "utf-8", "");
            }

        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Same handling as the userSign branch, but the bytes go to image1 and are drawn
                // into the {emp} placeholder.
                image1 = data.getByteArrayExtra("image");
                System.out.println("image1 length === " + image1);
                String dataUri = "data:image/png;base64," + Base64.encodeToString(image1, Base64.DEFAULT);
                empUri = dataUri;
                // Whichever signature came back last, the reloaded page shows the current value of
                // both.
                webview.loadDataWithBaseURL("file:///android_asset/", htmltext.replace("{user}", userUri).replace("{emp}", empUri), "text/html", "utf-8", "");
            }
        }

    }

    /**
     * A non-static inner class, so doInBackground reads the activity's email, firstname,
     * contractNo, serviceType, name, location and lead fields directly. onPostExecute likewise
     * calls startActivity and finish on the activity. savePdf creates a new instance for each
     * successful print, and each instance is executed once.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        /**
         * Set only after a response arrives, and read once to build the result string.
         */
        HttpEntity resEntity;
        /**
         * The PDF location, wrapped in a Uri by the print callback and turned back into a String
         * for the File in doInBackground.
         */
        private Uri path;
        private Context context;
        private ProgressDialog pd;

        /**
         * The context must be an Activity for ProgressDialog.show in onPreExecute; savePdf passes
         * the enclosing activity.
         */
        public Upload(Context context, Uri path) {
            this.context = context;
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts. onPostExecute dismisses it first,
            // whatever the result.
            pd = ProgressDialog.show(context, "Uploading", "Please Wait");
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            System.out.println("akt result json parse = "+result);
            try {
                // The reply must be a JSON object with a boolean "success" and a string "message".
                // A missing key throws JSONException and ends in the same catch as an empty reply.
                JSONObject parent = new JSONObject(result);
                boolean success = parent.getBoolean("success");
                String msg = parent.getString("message");
                System.out.println("mess" + msg);

                // On success the user goes to AktInfo and this screen finishes, leaving the back
                // stack. On failure the server's message is shown and the screen stays open, so
                // another send can be tried.
                if (success) {
                    Toast.makeText(context.getApplicationContext(), "Амжилттай илгээлээ",
                            Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), AktInfo.class));
                    finish();
                } else {
                    Toast.makeText(context.getApplicationContext(), msg,
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // An empty result (the request failed) or a reply that is not the expected JSON.
                e.printStackTrace();
                Toast.makeText(context.getApplicationContext(), "Алдаа гарлаа", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Copies the outer path field into a local String of the same name, which the File
            // below is built from.
            String path = this.path.toString();
            HttpClient httpclient = new DefaultHttpClient();
            // The endpoint comes from the akt_upload_url string resource.
            HttpPost httppost = new HttpPost(context.getString(R.string.akt_upload_url));

            // Stays empty unless a response body is read. An exception while building or sending
            // the request is printed and also leaves it empty, so onPostExecute gets an empty
            // string.
            StringBuffer sb = new StringBuffer("");
            File pdfFile = new File(path);
            FileBody fileBody = null;
            Charset chars = Charset.forName("UTF-8");
            // When the file is missing no request is sent. The result stays empty, so the toast
            // below is followed by onPostExecute's error toast.
            if (pdfFile.isFile()) {
                try {
                    fileBody = new FileBody(pdfFile);
                    // Each text part is encoded as UTF-8, so the Cyrillic service labels and any
                    // non-Latin names reach the server as written.
                    StringBody smartmail = new StringBody(email, chars);
                    StringBody smartName = new StringBody(firstname, chars);
                    StringBody contractid = new StringBody(contractNo, chars);
                    // serviceType 1 and 2 pick the first two labels. Any other value, including 0
                    // from a missing extra, falls through to the third label, so this part is
                    // always set even when no service box is checked on the sheet.
                    StringBody service = null;;
                    if (serviceType == 1){
                        service = new StringBody("Гурвалсан", chars);
                    } else if (serviceType == 2) {
                        service = new StringBody("Хоёрлосон", chars);
                    } else {
                        service = new StringBody("Дан үйлчилгээ", chars);
                    }

                    StringBody corp_name = new StringBody(name, chars);
                    StringBody corp_address = new StringBody(location, chars);
                    // Joins lead and phone with a bare comma, unlike the header cell, which uses a
                    // comma and a space. For example, "A" and "123" give "A,123".
                    StringBody corp_emp = new StringBody(recievedCorporateLead + "," + recievedCorporatePhoneNumber, chars);

                    // Parts are added in this order and sent as multipart form data, with the PDF
                    // added last under pdf_file.
                    MultipartEntity reqEntity = new MultipartEntity();

                    reqEntity.addPart("smart_mail", smartmail);
                    reqEntity.addPart("smart_name", smartName);
                    reqEntity.addPart("contract_no", contractid);
                    reqEntity.addPart("service_type", service);
                    reqEntity.addPart("corp_name", corp_name);
                    reqEntity.addPart("corp_address", corp_address);
                    reqEntity.addPart("corp_emp_name_number", corp_emp);
                    reqEntity.addPart("pdf_file", fileBody);

                    httppost.setEntity(reqEntity);
                    // Blocks this background thread until the server answers or the connection
                    // fails.
                    HttpResponse response = httpclient.execute(httppost);
                    resEntity = response.getEntity();
                    // The whole response body becomes the task's result, which onPostExecute
                    // parses as JSON.
                    sb.append(EntityUtils.toString(resEntity));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Toasts must be shown on the UI thread, so the missing-file message is posted
                // through the activity's runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Файл байхгүй байна", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return sb.toString();
        }

    }

}

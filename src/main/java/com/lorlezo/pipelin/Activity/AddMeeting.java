/*
 * Collects one meeting record for a company and submits it through SkyRequest.getNewMeeting.
 * onCreate reads the company and user ids from the intent extras, starts two requests that fill
 * the "interest" spinners, and wires four spinners, three date pickers and the save button. The
 * spinner listeners store their choices in the fields service_, serviceMobile_, inte and inteNow,
 * and the date pickers write into the shared myCalendar before updating a button label. On save,
 * the button labels, the text fields and those fields go to getSaveMeeting, which closes the
 * screen once the server answers "201".
 */
package com.lorlezo.pipelin.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.List.ListInterest;
import com.lorlezo.pipelin.List.ListInterestNow;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddMeeting extends AppCompatActivity {


    /**
     * One indicator is shared by both list loads and by the save request, so whichever callback
     * finishes first hides it while another request may still be running.
     */
    private View progressBar;
    /**
     * Shared by all three date pickers, so each dialog opens at the date last chosen in any of
     * them, or at today's date before any choice.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private Button meetingDate, netMeetingDate, endDateService, endDateServiceMobile, save;
    private TextView title;
    private Spinner service, serviceMobile, interested, nowInterested;
    private EditText nameOfWorker, appointmentOfWorker, presentedNumber, meetingSummary, meetingNeeds;
    private ImageView backBtn;
    /**
     * service_ and serviceMobile_ stay null until a non-hint spinner row is chosen. Choosing the
     * hint row again keeps the previous value. inte and inteNow are "0" for the hint row, and
     * until their list has loaded, otherwise the server id of the chosen item.
     */
    private String inte = "0", inteNow = "0", service_, serviceMobile_;
    /**
     * Read from the intent extras in onCreate and sent with the meeting. They stay null when the
     * activity starts without extras.
     */
    private String companyID, userID, companyName;
    /**
     * Replaced on each successful load. Index k here matches spinner row k + 1, because row 0 of
     * the spinner is the hint.
     */
    private List <ListInterest> listInterests;
    private List <ListInterestNow> listInterestNows;
    /**
     * Row 0 is the hint. The order of rows 1 to 6 must match the switch in the service listener,
     * which maps each position to the code sent as presentedService.
     */
    private String[] nowService = {"Одоо ашиглаж буй суурин үйлчилгээ", "Скаймедиа", "Юнивишн", "Сансар", "Мобинет", "ДдэшТВ", "Ситинет"};
    /**
     * Row 0 is the hint. Rows 1 to 4 must stay in the order that the serviceMobile listener's
     * switch expects when it sets presentedPhone.
     */
    private String[] nowServiceMobile = {"Одоо ашиглаж буй үүрэн үйлчилгээ", "Скайтел", "Мобиком", "Юнител", "ЖиМобайл"};
    /**
     * Labels backing the two interest spinners. The load callbacks clear and rebuild them before
     * they set a new adapter.
     */
    private List<String> interestedOurService = new ArrayList<>();
    private List<String> nowInterest = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);

        // Without extras the three ids stay null, and the title is set from a null companyName.
        if (getIntent().getExtras() != null) {
            companyID = getIntent().getExtras().getString("companyID");
            userID = getIntent().getExtras().getString("userID");
            companyName = getIntent().getExtras().getString("companyName");
        }

        // Today's date as a four-digit year, two-digit month and two-digit day. It is used only to
        // prefill meetingDate.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        title = findViewById(R.id.title);
        title.setText(companyName);
        progressBar =  findViewById(R.id.progressBar);
        meetingDate = findViewById(R.id.meetingDate);
        netMeetingDate = findViewById(R.id.nextMeeting);
        endDateService = findViewById(R.id.endDateService);
        endDateServiceMobile = findViewById(R.id.endDateServiceMobile);

        nameOfWorker = findViewById(R.id.workerName);
        appointmentOfWorker = findViewById(R.id.appointment);
        presentedNumber = findViewById(R.id.numberOfWorkers);
        meetingSummary = findViewById(R.id.summary);
        meetingNeeds = findViewById(R.id.needs);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();
            }
        });

        service = findViewById(R.id.nowService);
        serviceMobile = findViewById(R.id.nowServiceMobile);
        interested   = findViewById(R.id.interested);
        nowInterested   = findViewById(R.id.nowInterested);
        save   = findViewById(R.id.save);

        // This label gets today's date and no click handler. The save handler does not read it.
        meetingDate.setText(formattedDate);
        // Both loads are asynchronous. The interested and nowInterested spinners have no adapter
        // until their callback runs, so their listeners cannot fire before listInterests or
        // listInterestNows is set.
        interestOurService();
        interestNow();

        // The fixed service lists get adapters at once, unlike the interest spinners, which wait
        // for the server.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_item, nowService);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        service.setAdapter(typeAdapter);

        ArrayAdapter<String> taskAdapterMobile = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_item, nowServiceMobile);
        taskAdapterMobile.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceMobile.setAdapter(taskAdapterMobile);

        service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the same value as the position argument i. Position 0 matches no case, so
                // it leaves service_ unchanged.
                int selectedType = service.getSelectedItemPosition();

                switch (selectedType) {
                    case 1:
                        service_ = "skymedia";
                        break;
                    case 2:
                        service_ = "univision";
                        break;
                    case 3:
                        service_ = "sansar";
                        break;
                    case 4:
                        service_ = "mobinet";
                        break;
                    case 5:
                        service_ = "ddish";
                        break;
                    case 6:
                        service_ = "citynet";
                        break;
                }
                System.out.println("selectedType= " + service_);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        serviceMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 1 to 4 map to the carrier codes. Position 0, the hint, matches no case
                // and keeps the earlier value.
                int selectedType = serviceMobile.getSelectedItemPosition();

                switch (selectedType) {
                    case 1:
                        serviceMobile_ = "lorlezo";
                        break;
                    case 2:
                        serviceMobile_ = "mobicom";
                        break;
                    case 3:
                        serviceMobile_ = "unitel";
                        break;
                    case 4:
                        serviceMobile_ = "gmobile";
                        break;
                }
                System.out.println("selectedTypeserviceMobile_ = " + serviceMobile_);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        interested.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the hint entry, so list items are shifted by one
                int selectedType = interested.getSelectedItemPosition()-1;

                if(interested.getSelectedItemPosition() !=0){
                    // For example, row 3 reads listInterests.get(2), the third item from the
                    // server.
                    inte = listInterests.get(selectedType).getId();
                }else{
                    inte = "0";
                }
                System.out.println("selectedType= " + inte);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nowInterested.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The hint row is dropped the same way as for interested. Row 2, for example, maps
                // to listInterestNows.get(1).
                int selectedType = nowInterested.getSelectedItemPosition()-1;

                if(nowInterested.getSelectedItemPosition() !=0){
                    inteNow = listInterestNows.get(selectedType).getId();
                }else{
                    inteNow = "0";
                }

                System.out.println("selectedType= " + inteNow);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The three listeners differ only in which label they refresh. Each first stores the
        // picked date in myCalendar, which the update method then formats.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker reports months from 0, as Calendar.MONTH expects, so picking January
                // stores 0 and the label later shows "01".
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        final DatePickerDialog.OnDateSetListener date_ = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel_();
            }

        };

        final DatePickerDialog.OnDateSetListener dateMobile_ = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelMobile_();
            }

        };

        netMeetingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at myCalendar's current fields, so it reopens at the last date
                // picked in any of the three pickers.
                new DatePickerDialog(AddMeeting.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        endDateService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddMeeting.this, date_, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        endDateServiceMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddMeeting.this, dateMobile_, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three date buttons pass whatever text they show, with no check that a date
                // was picked. The two service codes may be null if no row beyond the hint was ever
                // chosen.
                getSaveMeeting(
                        netMeetingDate.getText().toString(),
                        endDateService.getText().toString(),
                        endDateServiceMobile.getText().toString(),
                        nameOfWorker.getText().toString(),
                        appointmentOfWorker.getText().toString(),
                        presentedNumber.getText().toString(),
                        meetingSummary.getText().toString(),
                        meetingNeeds.getText().toString(),
                        service_,
                        serviceMobile_);
            }
        });
    }

    /**
     * Formats the shared calendar into the next-meeting button. The other two update methods do
     * the same for their own buttons. A new SimpleDateFormat is made on each call.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        netMeetingDate.setText(sdf.format(myCalendar.getTime()));
    }
    private void updateLabel_() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        endDateService.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelMobile_() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        endDateServiceMobile.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches the "interested in our service" options. A null list leaves the spinner and
     * listInterests unchanged. An error only shows a toast.
     */
    public void interestOurService() {
        // Shows the shared indicator. Either callback hides it, even if the interestNow load is
        // still running.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.interestOurService(new SkyRequest.SkyRequestEvent<List<ListInterest>>() {
            @Override
            public void onSuccess(List<ListInterest> listInterests_) {
                // The indicator is hidden before the null check, so a null list still clears the
                // loading state.
                progressBar.setVisibility(View.GONE);
                if (listInterests_ != null) {
                    listInterests = listInterests_;
                    interestedOurService.clear();
                    // The hint row takes index 0 and server item i goes to index i + 1. For
                    // example, 4 server items give 5 rows. The interested listener subtracts one
                    // to get back to listInterests.
                    interestedOurService.add(0,"Манай үйлчилгээг сонирхсон эсэх");

                    // Each server item is written at i + 1 after the hint row. For example, 4
                    // server items give 5 rows.
                    for (int i = 0; i < listInterests_.size(); i++) {
                        interestedOurService.add(i + 1, listInterests_.get(i).getName());
                    }

                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getApplicationContext(),
                            android.R.layout.simple_spinner_item, interestedOurService);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter resets the selection to row 0, and the listener then
                    // sets inte back to "0".
                    interested.setAdapter(typeAdapter);
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                // The error path leaves the previous list and adapter as they were, so a failed
                // load before any success leaves the spinner without rows.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Works like interestOurService but fills listInterestNows, nowInterest and the nowInterested
     * spinner. A null list changes nothing, and an error only shows a toast.
     */
    public void interestNow() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.interestNow(new SkyRequest.SkyRequestEvent<List<ListInterestNow>>() {
            @Override
            public void onSuccess(List<ListInterestNow> listInterestNows_) {
                progressBar.setVisibility(View.GONE);
                if (listInterestNows_ != null) {
                    listInterestNows = listInterestNows_;
                    nowInterest.clear();
                    // The hint row at index 0 is why the nowInterested listener subtracts one from
                    // the selected position.
                    nowInterest.add(0,"Одоогийн сонирхож буй үйлчилгээний төрөл");

                    for (int i = 0; i < listInterestNows_.size(); i++) {
                        nowInterest.add(i + 1, listInterestNows_.get(i).getName());
                    }

                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getApplicationContext(),
                            android.R.layout.simple_spinner_item, nowInterest);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    nowInterested.setAdapter(typeAdapter);
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Parameters map to the request in this order: the dates, the contact person and their
     * position, the worker count, the summary and needs texts, then the two service codes.
     * unitelexpriedServiceDate is the mobile service end date and is sent near the end.
     */
    public void getSaveMeeting(String nextMeeting,
                               String expriedServiceDate,
                               String unitelexpriedServiceDate,
                               String contactWith,
                               String possition,
                               String numOfWorkers,
                               String officeEnvironment,
                               String demandAnalysis,
                               String presentedService,
                               String presentedPhone) {
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.SkyRequestEvent<String> requestEvent = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                // The indicator is hidden for any response. Only "201", compared without case,
                // shows the success toast and closes the screen. Any other value, null included,
                // leaves the form open with no message.
                progressBar.setVisibility(View.GONE);

                if (response != null && response.equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(), "Амжилттай хадгаллаа", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onError(SkyRequestError e) {
                progressBar.setVisibility(View.GONE);
                // A failed save keeps the form as it is, so the user can press save again with the
                // same input.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        // Only when neither interest was chosen are both ids sent as empty strings. If one is
        // chosen, both are sent as they are. For example, inte "5" with inteNow "0" sends "5" and
        // "0".
        if(inte.equals("0") && inteNow.equals("0")){
            SkyRequest.getNewMeeting(requestEvent, this, companyID, userID, nextMeeting, expriedServiceDate, contactWith, possition,
                    numOfWorkers, officeEnvironment, demandAnalysis, presentedService, "", presentedPhone, unitelexpriedServiceDate, "");
        }else{
            // inte goes in the slot after presentedService and inteNow last, after the mobile end
            // date. This order must match getNewMeeting's parameters.
            SkyRequest.getNewMeeting(requestEvent, this, companyID, userID, nextMeeting, expriedServiceDate, contactWith, possition,
                    numOfWorkers, officeEnvironment, demandAnalysis, presentedService, inte, presentedPhone, unitelexpriedServiceDate, inteNow);
        }
    }
}

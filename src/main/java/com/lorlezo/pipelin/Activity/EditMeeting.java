/*
 * An Android screen for editing an existing meeting record. It reads the meeting's fields from the
 * launching intent, fills the form with them, and lets the user change dates, providers and
 * interest options before sending the whole form to the server. The two fixed provider spinners
 * convert between text codes and positions in both directions, while the two interest spinners are
 * filled from server lists and turn positions into ids. The three date buttons share one Calendar
 * and write yyyy-MM-dd text back onto themselves. Save gathers the field texts plus the codes and
 * ids that the spinner listeners keep in fields, and it closes the screen only when the server
 * answers "200".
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

public class EditMeeting extends AppCompatActivity {
    private Spinner mservice, mserviceMobile, minterested, mnowInterested;
    private Button mmeetingDate, netMeetingDate, endDateService, endDateServiceMobile, save;
    private EditText nameOfWorker, appointmentOfWorker, presentedNumber, meetingSummary, meetingNeeds;
    /**
     * Shared by all three date pickers. Each dialog opens on the date last chosen in any of them,
     * or on today before any choice has been made.
     */
    final Calendar myCalendar = Calendar.getInstance();
    ImageView backBtn, editBtn;
    View progressBar;
    /**
     * Values copied from the intent extras in onCreate. companyID, regUser and id are sent
     * unchanged with every save, and interested and now are the ids used to preselect the interest
     * spinners once their lists arrive.
     */
    private String meetingDate, appointment, serviceEndDate, serviceMobileEndDate, nextMeetingDate, summary,needs, interested, presented, workers, regUser, companyID, id, now;
    private String employee, name;
    /**
     * Ids of the items currently selected in minterested and mnowInterested. They stay null until
     * those spinners have an adapter and a selection event has fired.
     */
    private String inte, inteNow;
    /**
     * The array order fixes the spinner positions. The switch on the service extra in onCreate and
     * the mservice listener both rely on this order: skymedia is 1 and citynet is 6. Position 0
     * has no code mapped to it, so it acts as the unselected entry.
     */
    private String[] nowService = {"Одоо ашиглаж буй суурин үйлчилгээ", "Скаймедиа", "Юнивишн", "Сансар", "Мобинет", "ДдэшТВ", "Ситинет"};
    /**
     * Positions here must match the switch on the serviceMobile extra and the mserviceMobile
     * listener: lorlezo 1, mobicom 2, unitel 3, gmobile 4. Position 0 has no code.
     */
    private String[] nowServiceMobile = {"Одоо ашиглаж буй үүрэн үйлчилгээ", "Скайтел", "Мобиком", "Юнител", "ЖиМобайл"};
    /**
     * The server lists, kept index-aligned with the spinner adapters so that a spinner position
     * can be turned back into an item id.
     */
    private List<ListInterest> listInterests;
    private List<ListInterestNow> listInterestNows;
    /**
     * Backing lists for the interest adapters. They hold only the item names and are cleared and
     * refilled on each successful response.
     */
    private List<String> interestedOurService = new ArrayList<>();
    private List<String> nowInterest = new ArrayList<>();
    /**
     * service and serviceMobile are the codes received from the intent, and service_ and
     * serviceMobile_ are the codes chosen in the spinners that save sends.
     */
    private String interested_, service, serviceMobile, service_, serviceMobile_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_meeting);
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        // Pattern used for every date shown on this screen. Calendar months are 0-based, but "MM"
        // prints them 1-based, so month index 0 is shown as "01".
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        progressBar = findViewById(R.id.progressBar);
        // With no extras every field stays null. The length() calls on service and serviceMobile
        // below, and the equals calls in the request callbacks, expect those extras to be present.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            System.out.println("meeting id = " + id);
            companyID = getIntent().getExtras().getString("companyID");
            serviceEndDate = getIntent().getExtras().getString("serviceEndDate");
            employee = getIntent().getExtras().getString("employee");
            service = getIntent().getExtras().getString("service");
            interested = getIntent().getExtras().getString("interested");
            meetingDate = getIntent().getExtras().getString("meetingDate");
            needs = getIntent().getExtras().getString("needs");
            name = getIntent().getExtras().getString("name");
            nextMeetingDate = getIntent().getExtras().getString("nextMeetingDate");
            presented = getIntent().getExtras().getString("presented");
            summary = getIntent().getExtras().getString("summary");
            workers = getIntent().getExtras().getString("workers");
            appointment = getIntent().getExtras().getString("appointment");
            regUser = getIntent().getExtras().getString("regUser");
            serviceMobile = getIntent().getExtras().getString("serviceMobile");
            serviceMobileEndDate = getIntent().getExtras().getString("serviceMobileEndDate");
            now = getIntent().getExtras().getString("now");

        }

        System.out.println("service = " + service);
        System.out.println("serviceMobile = " + serviceMobile);

        mmeetingDate = findViewById(R.id.meetingDate);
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
            public void onClick(View v) {
                finish();
            }
        });

        mservice = findViewById(R.id.nowService);
        mserviceMobile = findViewById(R.id.nowServiceMobile);
        minterested = findViewById(R.id.interested);
        mnowInterested = findViewById(R.id.nowInterested);

        // Prefills the form from the intent, so a save with no edits sends back the values that
        // were received. The meetingDate extra is not shown; the meeting-date button gets today's
        // date further down.
        netMeetingDate.setText(nextMeetingDate);
        endDateService.setText(serviceEndDate);
        endDateServiceMobile.setText(serviceMobileEndDate);
        nameOfWorker.setText(employee);
        appointmentOfWorker.setText(appointment);
        presentedNumber.setText(presented);
        meetingSummary.setText(summary);
        meetingNeeds.setText(needs);

        save = findViewById(R.id.save);

        // The meeting-date button always shows today's date, has no click listener, and its text
        // is not passed to getSaveMeeting.
        mmeetingDate.setText(dt.format(time));

        // Both requests toggle the same progressBar, so whichever callback runs first hides it
        // while the other may still be pending. The interest spinners get no adapter until their
        // callbacks run.
        interestOurService();
        interestNow();

        // The adapters must be set before the switches below, because setSelection needs an
        // adapter that covers the chosen position.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(EditMeeting.this.getApplicationContext(), android.R.layout.simple_spinner_item, nowService);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mservice.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(EditMeeting.this.getApplicationContext(), android.R.layout.simple_spinner_item, nowServiceMobile);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mserviceMobile.setAdapter(adapter2);

        // Turns the service code from the intent into a spinner position in nowService. A code
        // with no case leaves the spinner at position 0.
        if (service.length() > 0) {
            switch (service) {
                case "skymedia":
                    mservice.setSelection(1);
                    break;
                case "univision":
                    mservice.setSelection(2);
                    break;
                case "sansar":
                    mservice.setSelection(3);
                    break;
                case "mobinet":
                    mservice.setSelection(4);
                    break;
                case "ddish":
                    mservice.setSelection(5);
                    break;
                case "citynet":
                    mservice.setSelection(6);
                    break;
            }
        }
        // Same mapping for the mobile spinner. The cases are listed out of order, but the
        // positions still follow nowServiceMobile.
        if (serviceMobile.length() > 0) {
            switch (serviceMobile) {
                case "unitel":
                    mserviceMobile.setSelection(3);
                    break;
                case "gmobile":
                    mserviceMobile.setSelection(4);
                    break;
                case "mobicom":
                    mserviceMobile.setSelection(2);
                    break;
                case "lorlezo":
                    mserviceMobile.setSelection(1);
                    break;
            }
        }
        // Used by the service end-date button. It stores the picked day in myCalendar and then
        // shows it through updateLabel_.
        DatePickerDialog.OnDateSetListener date_ 	 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                updateLabel_();
            }

        };
        // Used by the next-meeting button through updateLabel. The month passed by DatePicker is
        // already 0-based like Calendar.MONTH, so it is stored without change.
        DatePickerDialog.OnDateSetListener date          = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                updateLabel();
            }

        };
        // Used by the mobile service end-date button through updateLabelMobile_.
        DatePickerDialog.OnDateSetListener dateMobile_	 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                updateLabelMobile_();
            }

        };
        // Each dialog is built with myCalendar's current fields as its starting date. Picking a
        // date on one button therefore moves the start date of the other two.
        netMeetingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(EditMeeting.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        endDateService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(EditMeeting.this, date_, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        endDateServiceMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(EditMeeting.this, dateMobile_, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The selection set from the intent in onCreate reaches this listener when the spinner
        // reports it, so service_ ends up matching the received code unless the user changes it.
        mservice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                // This is the reverse of the service switch above. Position 0 assigns nothing, so
                // service_ keeps its previous value and stays null until a non-zero position has
                // been selected.
                switch (mservice.getSelectedItemPosition()) {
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mserviceMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                // This is the reverse of the serviceMobile switch above. Position 0 leaves
                // serviceMobile_ unchanged.
                switch (mserviceMobile.getSelectedItemPosition()) {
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments follow the parameter order of getSaveMeeting. The dates are whatever
                // text the buttons show, prefilled or picked. service_ and serviceMobile_ are null
                // while their spinners have stayed at position 0, and inte is null if the interest
                // list never loaded.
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
                        inte,
                        serviceMobile_
                );
            }
        });
        minterested.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                // This listener fires only after interestOurService has assigned listInterests and
                // set the adapter, so listInterests is non-null by the time it runs.
                int position = minterested.getSelectedItemPosition();
                // Spinner positions line up with listInterests because the adapter is built from
                // those items in the same order (interestOurService).
                inte = listInterests.get(position).getId();
                System.out.println("selectedType= "+ inte);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mnowInterested.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                // mnowInterested gets its adapter only inside interestNow's success callback,
                // right after listInterestNows is assigned.
                int position = mnowInterested.getSelectedItemPosition();
                // Same rule for listInterestNows: each position takes the id at that index.
                inteNow = listInterestNows.get(position).getId();
                System.out.println("selectedType= " + inteNow);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the "interested in our service" options and rebuilds the minterested spinner from
     * them. A null response leaves the spinner and listInterests unchanged.
     */
    public void interestOurService() {
        progressBar.setVisibility(View.VISIBLE);
        // The activity is passed to the request as its last argument. Both callbacks hide the
        // progress bar first, whatever the outcome.
        SkyRequest.interestOurService(new SkyRequest.SkyRequestEvent<List<ListInterest>>() {
            @Override
            public void onSuccess(List<ListInterest> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    listInterests = response;
                    interestedOurService.clear();
                    // add(i, ...) on a freshly cleared list appends in order, so index i of
                    // interestedOurService is the name of response item i.
                    for (int i = 0; i < response.size(); i++) {
                        interestedOurService.add(i, response.get(i).getName());
                    }
                    ArrayAdapter<String> adapter3 = new ArrayAdapter<>(
                            EditMeeting.this.getApplicationContext(),
                            android.R.layout.simple_spinner_item, interestedOurService);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    minterested.setAdapter(adapter3);
                    // Walks every adapter position, and the count equals response.size(). Example:
                    // with three items where item 2's id equals interested, the spinner selects
                    // index 2 and the listener then sets inte to that id. If no id matches, the
                    // spinner stays at 0 and inte takes item 0's id.
                    if (!interested.equals("")) {
                        int count = minterested.getAdapter().getCount();
                        int index = 0;
                        while (index < count) {
                            // The loop does not stop at the first match, so when ids repeat, the
                            // last matching index is the one that stays selected.
                            if (listInterests.get(index).getId().equals(interested)) {
                                minterested.setSelection(index);
                            }
                            index++;
                        }
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // On error the spinner and listInterests keep their previous state, and the
                // server's message is shown as a toast.
                error.printStackTrace();
                Toast.makeText(
                        EditMeeting.this.getApplicationContext(),
                        error.getErrorMessage(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }, EditMeeting.this);
    }

    /**
     * Fetches the current-interest options and rebuilds mnowInterested from them in the same way
     * interestOurService builds minterested. Selection is matched against the now extra, and a
     * null response changes nothing.
     */
    public void interestNow() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.interestNow(new SkyRequest.SkyRequestEvent<List<ListInterestNow>>() {
            @Override
            public void onSuccess(List<ListInterestNow> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    listInterestNows = response;
                    nowInterest.clear();
                    // Names are stored in response order, so spinner positions map back to
                    // listInterestNows by index.
                    for (int i = 0; i < response.size(); i++) {
                        nowInterest.add(i, response.get(i).getName());
                    }
                    ArrayAdapter<String> adapter3 = new ArrayAdapter<>(
                            EditMeeting.this.getApplicationContext(),
                            android.R.layout.simple_spinner_item, nowInterest);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mnowInterested.setAdapter(adapter3);
                    // Preselects by id, as interestOurService does. If the ids repeat, the last
                    // match is the one selected.
                    if (!now.equals("")) {
                        int count = mnowInterested.getAdapter().getCount();
                        int index = 0;
                        while (index < count) {
                            if (listInterestNows.get(index).getId().equals(now)){
                                mnowInterested.setSelection(index);
                            }
                            index++;
                        }
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // The error path matches interestOurService: it hides the bar and shows a toast,
                // and mnowInterested keeps whatever adapter it had.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(
                        EditMeeting.this.getApplicationContext(),
                        error.getErrorMessage(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }, EditMeeting.this);
    }
    /**
     * The parameters shadow the fields of the same names, so inside this method they refer to the
     * form values. companyID, regUser, id and inteNow are still read from the fields. Each call
     * sends one edit request and shows the progress bar until a callback runs.
     */
    public void getSaveMeeting(String nextMeetingDate, String serviceEndDate,String serviceMobileEndDate,
                                String workerName, String appointment, String presented, String summary,String needs,
                                String service, String interested, String serviceMobile){
        progressBar.setVisibility(View.VISIBLE);
        // The arguments after the activity are positional. serviceMobileEndDate sits after
        // serviceMobile, and the record id and inteNow come last.
        SkyRequest.getEditMeeting(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    // Only a response equal to "200", ignoring case, counts as saved and closes
                    // the screen. Any other non-null string, or null, just hides the progress bar
                    // and leaves the form open with no message.
                    if(response.equalsIgnoreCase("200")){
                        Toast.makeText(EditMeeting.this.getApplicationContext(), "Амжилттай хадгаллаа", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // A failed request keeps the screen open with the form unchanged, so the user can
                // press save again.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(
                        EditMeeting.this.getApplicationContext(),
                        error.getErrorMessage(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }, EditMeeting.this, companyID, regUser, nextMeetingDate, serviceEndDate, workerName,
                appointment,  presented,  summary,  needs,
               service,  interested,  serviceMobile, serviceMobileEndDate, id, inteNow);
    }
    /**
     * Writes myCalendar's date onto the next-meeting button. Its text is what save sends as
     * nextMeetingDate.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        netMeetingDate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Writes myCalendar's date onto the service end-date button, which save sends as
     * serviceEndDate.
     */
    private void updateLabel_() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        endDateService.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Writes myCalendar's date onto the mobile end-date button, which save sends as
     * serviceMobileEndDate.
     */
    private void updateLabelMobile_() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        endDateServiceMobile.setText(sdf.format(myCalendar.getTime()));
    }
}

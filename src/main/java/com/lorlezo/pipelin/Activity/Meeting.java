/*
 * Displays one meeting's details, passed in as string intent extras. Each text row is filled when
 * its extra is non-empty and hidden otherwise; the current-service block is hidden as a whole when
 * all four service values are empty. Two SkyRequest lookups fetch option lists and turn the
 * interested and now ids into display names after the rows are set. The edit button sends the same
 * extras on to EditMeeting.
 */
package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.List.ListInterest;
import com.lorlezo.pipelin.List.ListInterestNow;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class Meeting extends AppCompatActivity {

    private ImageView backBtn, editBtn;
    private TextView minterested, title, nowInt;
    private TextView mservices, menddate, mnextmeeting, mname, mmeetingDate, mappointment, mworkers, msummary, mneeds, mserviceMobile, mserviceMobileEndDate;
    /**
     * Row containers paired with the text views above; a row is hidden when its value is empty.
     * nowService wraps the whole current-service block.
     */
    private LinearLayout mservices_, menddate_, mnextmeeting_, mname_, mmeetingDate_, mappointment_, mworkers_, minterested_, mneeds_, msummary_, mserviceMobile_, mserviceMobileEndDate_, nowService, nowInt_;
    /**
     * Values copied from the intent extras. The checks in onCreate and both lookups call equals on
     * them, so each must be a non-null string and is empty when unset.
     */
    private String id, companyID, serviceEndDate, employee, service, interested, meetingDate, needs, serviceMobileEndDate, nextMeetingDate, presented, summary, workers, appointment, serviceMobile, name, regUser, inteNow, inte, now;
    private List<ListInterest> listInterests;
    private List<ListInterestNow> listInterestNows;
    private List<String> interestedOurService = new ArrayList<>();
    private List<String> nowInterest = new ArrayList<>();
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);

        if (getIntent().getExtras() != null) {
            // Each value is read by its key here, and the edit button writes the same keys back
            // for EditMeeting.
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

        title = findViewById(R.id.title);
        // The title shows the name extra, while the employee extra goes into the name row further
        // down.
        title.setText(name);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes this screen.
                finish();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        mmeetingDate = findViewById(R.id.meetingDate);
        mname = findViewById(R.id.name);
        mappointment = findViewById(R.id.appointment);
        mworkers = findViewById(R.id.workers);
        minterested = findViewById(R.id.interested);
        mnextmeeting = findViewById(R.id.nextMeeting);
        mservices = findViewById(R.id.service);
        menddate = findViewById(R.id.endDate);
        msummary = findViewById(R.id.summary);
        mneeds = findViewById(R.id.needs);
        mserviceMobile = findViewById(R.id.serviceMobile);
        mserviceMobileEndDate = findViewById(R.id.endDateMobileService);
        nowInt = findViewById(R.id.nowInt);

        mmeetingDate_ = findViewById(R.id.meetingDate_);
        mname_ = findViewById(R.id.name_);
        mappointment_ = findViewById(R.id.appointment_);
        mworkers_ = findViewById(R.id.workers_);
        minterested_ = findViewById(R.id.interested_);
        mnextmeeting_ = findViewById(R.id.nextMeeting_);
        mservices_ = findViewById(R.id.service_);
        menddate_ = findViewById(R.id.endDate_);
        msummary_ = findViewById(R.id.summary_);
        mneeds_ = findViewById(R.id.needs_);
        mserviceMobile_ = findViewById(R.id.serviceMobile_);
        mserviceMobileEndDate_ = findViewById(R.id.endDateMobileService_);
        nowService = findViewById(R.id.nowService);
        nowInt_ = findViewById(R.id.nowInt_);

        editBtn = findViewById(R.id.editBtn);

        // Both requests start before the rows are filled, and their results only set the
        // interested and current-interest text views. They share one progress bar, so whichever
        // finishes first hides it while the other may still be running.
        interestOurService();
        interestNow();

        // Each block below either shows its value or hides the whole row, so an empty extra leaves
        // no blank label.
        if (!meetingDate.equals("")) {
            mmeetingDate.setText(meetingDate);
        } else {
            mmeetingDate_.setVisibility(View.GONE);
        }

        if (!employee.equals("")) {
            mname.setText(employee);
        } else {
            mname_.setVisibility(View.GONE);
        }

        if (!appointment.equals("")) {
            mappointment.setText(appointment);
        } else {
            mappointment_.setVisibility(View.GONE);
        }

        // The workers row shows the presented extra. The workers extra is only forwarded to
        // EditMeeting.
        if (!presented.equals("")) {
            mworkers.setText(presented);
        } else {
            mworkers_.setVisibility(View.GONE);
        }

        if (!nextMeetingDate.equals("")) {
            mnextmeeting.setText(nextMeetingDate);
        } else {
            mnextmeeting_.setVisibility(View.GONE);
        }

        // Hides the whole current-service block only when all four values are empty. When at least
        // one is present, the checks below still hide each empty row.
        if (service.equals("") && serviceEndDate.equals("") && serviceMobile.equals("") && serviceMobileEndDate.equals("")) {
            nowService.setVisibility(View.GONE);
        }

        if (!service.equals("")) {
            mservices.setText(service);
        } else {
            mservices_.setVisibility(View.GONE);
        }

        if (!serviceMobile.equals("")) {
            mserviceMobile.setText(serviceMobile);
        } else {
            mserviceMobile_.setVisibility(View.GONE);
        }

        if (!serviceEndDate.equals("")) {
            menddate.setText(serviceEndDate);
        } else {
            menddate_.setVisibility(View.GONE);
        }

        // Prints the mobile service end date to standard output before its row is filled or
        // hidden.
        System.out.println("currentMobileServiceEndDate = " + serviceMobileEndDate);

        if (!serviceMobileEndDate.equals("")) {
            mserviceMobileEndDate.setText(serviceMobileEndDate);
        } else {
            mserviceMobileEndDate_.setVisibility(View.GONE);
        }

        if (!summary.equals("")) {
            msummary.setText(summary);
        } else {
            msummary_.setVisibility(View.GONE);
        }

        if (!needs.equals("")) {
            mneeds.setText(needs);
        } else {
            mneeds_.setVisibility(View.GONE);
        }


        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("meeting id = " + id);

                // Forwards each extra under the key it was read with, including id, workers and
                // regUser, which this screen does not display.
                startActivity(new Intent(getApplicationContext(), EditMeeting.class)
                        .putExtra("id", id)
                        .putExtra("companyID", companyID)
                        .putExtra("serviceEndDate", serviceEndDate)
                        .putExtra("serviceMobileEndDate", serviceMobileEndDate)
                        .putExtra("employee", employee)
                        .putExtra("service", service)
                        .putExtra("serviceMobile", serviceMobile)
                        .putExtra("interested", interested)
                        .putExtra("meetingDate", meetingDate)
                        .putExtra("needs", needs)
                        .putExtra("name", name)
                        .putExtra("nextMeetingDate", nextMeetingDate)
                        .putExtra("presented", presented)
                        .putExtra("summary", summary)
                        .putExtra("workers", workers)
                        .putExtra("appointment", appointment)
                        .putExtra("regUser", regUser)
                        .putExtra("now", now)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );

            }
        });

    }

    /**
     * Fetches the interest option list and sets the interested text to the name of the entry whose
     * id equals the interested extra. The loop does not stop at a match, so with duplicate ids the
     * last one wins; with no match the text view keeps its layout text.
     */
    public void interestOurService() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.interestOurService(new SkyRequest.SkyRequestEvent<List<ListInterest>>() {
            @Override
            public void onSuccess(List<ListInterest> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {

                    for (int i = 0; i < response.size(); i++) {

                        // interested is the receiver of equals, so a null id in the list compares
                        // as false rather than throwing.
                        if (interested.equals(response.get(i).getId())) {
                            minterested.setText(response.get(i).getName());
                        }
                    }

                }

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                // Shows the request error's own message; the row keeps its layout text.
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

        }, Meeting.this);
    }

    /**
     * Works like interestOurService, but against the current-interest list, and matches the now
     * extra to fill nowInt.
     */
    public void interestNow() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.interestNow(new SkyRequest.SkyRequestEvent<List<ListInterestNow>>() {
            @Override
            public void onSuccess(List<ListInterestNow> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {

                    for (int i = 0; i < response.size(); i++) {
                        // As above, the last matching id wins, and a null id in the list simply
                        // fails to match.
                        if (now.equals(response.get(i).getId())) {
                            nowInt.setText(response.get(i).getName());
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

        }, Meeting.this);
    }


}

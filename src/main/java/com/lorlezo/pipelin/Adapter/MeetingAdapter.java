/*
 * Lists MeetingList entries, each row showing only the meeting date and next meeting date from
 * item_meeting_list. Each row carries its model as the view tag. One shared click listener reads
 * that tag and opens Meeting with the model's fields as extras, so the tag set in getView is what
 * ties a tap to its meeting.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.Meeting;
import com.lorlezo.pipelin.List.MeetingList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends BaseAdapter {
    private String TAG  = getClass().getSimpleName();

    private Context context;

    private List<MeetingList> meetingLists;

    private LayoutInflater inf;

    private TextView meetingDate, nextMeetingDate, title, action;

    private ImageView logo;

    private View.OnClickListener clickListener;

    public MeetingAdapter(Context context, ArrayList<MeetingList> meetingLists) {
        this.context = context;
        this.meetingLists = meetingLists;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shared by all rows; view.getTag() must hold a MeetingList, which getView ensures by
        // tagging each row before attaching this listener.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeetingList model = (MeetingList) view.getTag();
                System.out.println("meeting real list id = " + model.getId());

                // Several keys differ from their getters: "service" carries getCurrentServices,
                // "serviceMobile" carries getCurrentMobileService, "appointment" carries
                // getWorkersAppointment and "now" carries getNowInterestType.
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the adapter holds a non-Activity
                // context.
                MeetingAdapter.this.context.startActivity(new Intent(MeetingAdapter.this.context, Meeting.class)
                        .putExtra("id", model.getId())
                        .putExtra("companyID", model.getCompanyID())
                        .putExtra("serviceEndDate", model.getCurrentServiceEndDate())
                        .putExtra("serviceMobileEndDate", model.getCurrentMobileServiceEndDate())
                        .putExtra("employee", model.getEmployee())
                        .putExtra("service", model.getCurrentServices())
                        .putExtra("serviceMobile", model.getCurrentMobileService())
                        .putExtra("interested", model.getHasInterestedOurServices())
                        .putExtra("meetingDate", model.getMeetingDate())
                        .putExtra("needs", model.getNeeds())
                        .putExtra("name", model.getName())
                        .putExtra("nextMeetingDate", model.getNextMeetingDate())
                        .putExtra("presented", model.getPresented())
                        .putExtra("summary", model.getSummary())
                        .putExtra("workers", model.getWorkers())
                        .putExtra("appointment", model.getWorkersAppointment())
                        .putExtra("regUser", model.getRegUser())
                        .putExtra("now", model.getNowInterestType())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        };
    }

    @Override
    public int getCount() {
        return meetingLists.size();
    }

    @Override
    public Object getItem(int i) {
        return meetingLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A reused row keeps its old dates until the two setText calls below overwrite them.
        if (view == null) {
            view = inf.inflate(R.layout.item_meeting_list, viewGroup, false);
        }
        // Looked up on every call, since no view holder is kept.
        meetingDate = view.findViewById(R.id.meetingDate);
        nextMeetingDate = view.findViewById(R.id.nextMeetingDate);

        meetingDate.setText(meetingLists.get(i).getMeetingDate());
        nextMeetingDate.setText(meetingLists.get(i).getNextMeetingDate());

        // Tagging again on each bind keeps a reused row pointing at the meeting it now shows.
        view.setTag(meetingLists.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }
}

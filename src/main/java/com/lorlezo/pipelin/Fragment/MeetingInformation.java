/*
 * Shows the meetings of one company for the logged-in user in a list loaded through
 * SkyRequest.getMeetingList. newInstance packs the company id and name into arguments, and
 * onCreate unpacks them. onCreateView reads the user id from the loginPrefs preferences and then
 * starts the first load. Swipe-to-refresh repeats the same load, and the add button opens
 * AddMeeting with the user and company values. Each load either puts a new adapter on the list or
 * swaps the list for an empty-state message.
 */
package com.lorlezo.pipelin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlezo.pipelin.Activity.AddMeeting;
import com.lorlezo.pipelin.Adapter.MeetingAdapter;
import com.lorlezo.pipelin.List.MeetingList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;

public class MeetingInformation extends Fragment {

    private OnFragmentInteractionListener mListener;
    private View progressBar;
    private SwipeRefreshLayout refresh;
    private ListView listView;
    private MeetingAdapter adapter;
    /**
     * Holds the rows from the latest successful load; each success makes it point at the new
     * result list rather than copying rows into it.
     */
    private ArrayList<MeetingList> meetingLists = new ArrayList<>();
    private TextView emptyText;
    private ImageView add;
    private String companyID;
    private String companyName;
    private String user_id;
    private SharedPreferences.Editor loginPrefsEditor;
    private int page;
    private String title;

    /**
     * Kept public and argument-free because the framework recreates fragments through this
     * constructor, so values must travel through newInstance's arguments.
     */
    public MeetingInformation() {
        // Required empty public constructor
    }

    /**
     * companyID is stored under "companyID" and companyName under "companyName". onCreate reads them
     * back under the same keys, so the keys in both places must change together.
     */
    public static MeetingInformation newInstance(String companyID, String companyName) {
        MeetingInformation fragment = new MeetingInformation();
        Bundle args = new Bundle();
        args.putString("companyID", companyID);
        args.putString("companyName", companyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companyID = getArguments().getString("companyID");
            companyName = getArguments().getString("companyName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_meeting_information, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        refresh = view.findViewById(R.id.refresh);
        listView = view.findViewById(R.id.listView);
        emptyText = view.findViewById(R.id.emptyText);
        add = view.findViewById(R.id.add);

        // userID falls back to an empty string when nothing was saved, and that empty id is still
        // sent with the request.
        SharedPreferences loginPrefs = getActivity().getSharedPreferences("loginPrefs", getActivity().MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        user_id = loginPrefs.getString("userID", "");
        // The first load runs as soon as the views are found, so progressBar, listView and
        // emptyText must already be assigned before this call.
        getMeetingList(companyID, user_id);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(MeetingInformation.this.getContext(), "Шинэчилж байна", Toast.LENGTH_SHORT).show();
                getMeetingList(companyID, user_id);
                // The spinner is cleared on a fixed 2000 ms timer, not when the request finishes,
                // so it can stop before or after the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values this fragment holds are passed as extras under the same key
                // names, and FLAG_ACTIVITY_NEW_TASK is set on the intent.
                startActivity(new Intent(getContext(), AddMeeting.class).putExtra("userID", user_id).putExtra("companyID", companyID).putExtra("companyName", companyName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        return view;
    }

    public void getMeetingList(String companyID, String userID) {
        // Shown before the request and hidden in both callbacks, so every outcome ends with the
        // spinner gone.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getMeetingList(new SkyRequest.SkyRequestEvent<ArrayList<MeetingList>>() {
            @Override
            public void onSuccess(ArrayList<MeetingList> result) {
                progressBar.setVisibility(View.GONE);
                // Only a null result counts as empty; a non-null but empty list still hides
                // emptyText and shows the list with no rows.
                if(result!= null) {
                    emptyText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    meetingLists.clear();
                    meetingLists = result;

                    // A new adapter is built on every successful load instead of notifying the old
                    // one, so the list shows exactly the newest result.
                    adapter = new MeetingAdapter(getContext(), meetingLists);
                    listView.setAdapter(adapter);
                }
                else{
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    emptyText.setText("Одоогоор уулзалтын мэдээлэл алга байна");
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // A failed request looks the same to the user as a null result: the same message
                // is shown and the list is hidden, and the error is only printed.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyText.setText("Одоогоор уулзалтын мэдээлэл алга байна");
            }
        }, getContext(), companyID, userID);
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when the host activity does not implement the listener, because onAttach
        // then leaves mListener null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to the activity it has left.
        mListener = null;
    }

    /**
     * Optional callback for the hosting activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

package com.lorlezo.pipelin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlezo.pipelin.Activity.Corprate;
import com.lorlezo.pipelin.Activity.Meeting;
import com.lorlezo.pipelin.Fragment.MeetingInformation;

import java.lang.reflect.Field;

import host.Host;

// What a user does on a company's meetings tab: open the tab, pull the list down, tap a meeting.
public final class Meetings {
    private Meetings() {
    }

    // Taps the company screen's second tab and gives the meetings tab once its list has loaded.
    public static View tab(Corprate corprate) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) corprate.findViewById(R.id.tab)).getChildAt(0);
        strip.getChildAt(1).performClick();
        return Host.await(() -> {
            for (Fragment f : corprate.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeetingInformation && f.getView() != null
                        && f.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    // A pull on the list: the refresh layout shows its spinner and tells its listener; it returns
    // once the reloaded list is shown.
    public static void pullToRefresh(View tab) {
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh);
        ListView list = tab.findViewById(R.id.listView);
        Object shown = list.getAdapter();
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Host.await(() -> list.getAdapter() != shown);
    }

    // Waits until the list shows a meeting held on that date, taps its row and gives the meeting screen.
    public static Meeting open(View tab, String meetingDate) {
        ListView list = tab.findViewById(R.id.listView);
        View row = Host.await(() -> row(list, meetingDate));
        row.performClick();
        return Host.next();
    }

    // The list row of the meeting held on that date, or null.
    public static View row(ListView list, String meetingDate) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.meetingDate)).getText().toString().equals(meetingDate)) {
                return row;
            }
        }
        return null;
    }
}

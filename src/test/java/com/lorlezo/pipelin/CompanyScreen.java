package com.lorlezo.pipelin;

import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.Corprate;
import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Fragment.CorprateInformation;
import com.lorlezo.pipelin.List.CorprateList;

import host.Host;

// Opens a company's screen as a user does: log in as "bat", tap the company's row in Dashboard's
// list, wait until its details have come. Gives the details tab (CorprateInformation).
public final class CompanyScreen {
    private CompanyScreen() {
    }

    public static CorprateInformation open(String name) {
        Dashboard dashboard = Session.logIn("bat");
        ListView list = dashboard.findViewById(R.id.listview);
        int row = Host.await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (name.equals(((CorprateList) list.getAdapter().getItem(i)).getName())) {
                    return i;
                }
            }
            return null;
        });
        list.getAdapter().getView(row, null, list).performClick();
        Corprate corprate = Host.next();
        CorprateInformation details = Host.await(() -> {
            for (androidx.fragment.app.Fragment f : corprate.getSupportFragmentManager().getFragments()) {
                if (f instanceof CorprateInformation && f.getView() != null) {
                    return (CorprateInformation) f;
                }
            }
            return null;
        });
        Host.await(() -> name.equals(((TextView) details.getView().findViewById(R.id.name)).getText().toString()));
        return details;
    }
}

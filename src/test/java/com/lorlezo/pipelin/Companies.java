package com.lorlezo.pipelin;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlezo.pipelin.Activity.Corprate;
import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Fragment.CorprateInformation;
import com.lorlezo.pipelin.List.CorprateList;

import host.Host;

// What a user does on the company screens: search Dashboard's list, open a company from it, read
// its details tab.
public final class Companies {
    private Companies() {
    }

    // Waits until Dashboard's list shows the company, taps its row and gives the Corprate screen.
    public static Corprate open(Dashboard dashboard, String name) {
        ListView list = dashboard.findViewById(R.id.listview);
        int row = Host.await(() -> row(list, name));
        list.getAdapter().getView(row, null, list).performClick();
        return Host.next();
    }

    // Types into Dashboard's search field and taps its search icon (the field's right edge).
    public static void search(Dashboard dashboard, String text) {
        Host.await(() -> ((ListView) dashboard.findViewById(R.id.listview)).getCount() > 0); // the first tab's list
        dashboard.findViewById(R.id.searctBtn).performClick();
        EditText search = dashboard.findViewById(R.id.search);
        search.setText(text);
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getRight() - 1, 1, 0));
    }

    // Logs "bat" in, opens the company from Dashboard's first tab and gives its details tab.
    public static View details(String name) {
        return details(open(Session.logIn("bat"), name));
    }

    // The details tab of a company screen, once it shows the server's record.
    public static View details(Corprate corprate) {
        return Host.await(() -> {
            for (Fragment f : corprate.getSupportFragmentManager().getFragments()) {
                if (f instanceof CorprateInformation && f.getView() != null
                        && ((TextView) f.getView().findViewById(R.id.name)).getText().length() > 0) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    // Shows an uploaded 40x30 logo, where the placeholder is square.
    public static boolean showsLogo(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
    }

    // The company row of Dashboard's list with that name, or null.
    public static CorprateList find(Dashboard dashboard, String name) {
        ListView list = dashboard.findViewById(R.id.listview);
        Integer row = row(list, name);
        return row == null ? null : (CorprateList) list.getAdapter().getItem(row);
    }

    private static Integer row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((CorprateList) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return null;
    }
}

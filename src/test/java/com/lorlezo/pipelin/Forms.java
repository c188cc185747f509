package com.lorlezo.pipelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import host.Host;

// What a user does on a form: read a text, type into a field, pick a spinner entry.
public final class Forms {
    private Forms() {
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Waits until the spinner offers the entry, then selects it.
    public static void pick(Activity activity, int id, String entry) {
        Spinner spinner = activity.findViewById(id);
        int position = Host.await(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (entry.equals(spinner.getAdapter().getItem(i))) {
                    return i;
                }
            }
            return null;
        });
        // The two-argument form: the spinner reports the selection once, on the next layout (which
        // the idle() runs), as on a phone.
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports the selection
    }

    // The row of the list listId whose view textId reads text, once the server's reply is shown.
    public static View row(Activity activity, int listId, int textId, String text) {
        ListView list = activity.findViewById(listId);
        return Host.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text.equals(text(row, textId))) {
                    return row;
                }
            }
            return null;
        });
    }
}

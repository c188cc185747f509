/*
 * Tests the operations screen opened from the dashboard's side menu. The test waits for the list
 * to fill, then checks its size and one row's name. It taps that row with touch events and checks
 * the toast, then checks that the back button finishes the activity.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void sideMenuOpensOperationsAndRowTapToastsItsName() {
        Dashboard dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.test).performClick();
        Action action = Host.next();
        ListView list = action.findViewById(R.id.actionList);
        // Rows exist only after the list data arrives, so this polls instead of asserting at once.
        Host.await(() -> list.getChildCount() > 0);
        assertEquals(6, list.getCount());
        View row = list.getChildAt(1);
        assertEquals("Барилга", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // a finger's tap on the row
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP at the row's centre go through the ListView's own touch handling, not a
        // direct click call.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // ListView completes a tap through posted, delayed callbacks, so the main looper is run
        // for a second before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Clicked on Row: Барилга", ShadowToast.getTextOfLatestToast());
        action.findViewById(R.id.backBtn).performClick();
        assertTrue(action.isFinishing());
    }
}

/*
 * Tests the dashboard: the category tabs and list paging, opening a company, search, the
 * location-settings prompt, the side drawer with logout, and the reduced screen for an account
 * limited to the side menu. list waits for the first rows, and tab asserts every row's type after
 * a tab tap. Both read CorprateList items from the same listview. As these tests show, the
 * strategy, sme, normal and notContract tabs list types "1" to "4" in that order.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.Companies;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Returns the company list once it holds at least one row.
     */
    private static ListView list(Dashboard dashboard) {
        ListView list = dashboard.findViewById(R.id.listview);
        Host.await(() -> list.getCount() > 0);
        return list;
    }

    // Taps a tab and waits for its companies: every row of that category.
    private static void tab(Dashboard dashboard, int id, String type) {
        dashboard.findViewById(id).performClick();
        ListView list = dashboard.findViewById(R.id.listview);
        // The wait needs the first row to have the tab's type, since the previous tab's rows or an
        // empty list come first. Every row is checked after that.
        Host.await(() -> list.getAdapter().getCount() > 0 && type.equals(((CorprateList) list.getAdapter().getItem(0)).getType()));
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(type, ((CorprateList) list.getItemAtPosition(i)).getType());
        }
    }

    @Test
    public void tabsListTheirCategoryAndRowOpensCompany() {
        Dashboard dashboard = Session.logIn("bat");
        ListView list = list(dashboard);
        // The first load shows type "1", the same category the strategy tab lists.
        assertEquals("1", ((CorprateList) list.getItemAtPosition(0)).getType());
        tab(dashboard, R.id.sme, "2");
        tab(dashboard, R.id.normal, "3");
        tab(dashboard, R.id.notContract, "4");
        tab(dashboard, R.id.strategy, "1");
        CorprateList first = (CorprateList) list.getItemAtPosition(0);
        // Tapping a row's view starts Corprate with that item's id and name as extras.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Corprate.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getId(), intent.getStringExtra("id"));
        assertEquals(first.getName(), intent.getStringExtra("name"));
    }

    // A tapped tab empties the shown list at once; its own rows follow when they arrive.
    @Test
    public void tabEmptiesTheListWhileItLoads() {
        Dashboard dashboard = Session.logIn("bat");
        ListView list = list(dashboard);
        dashboard.findViewById(R.id.sme).performClick();
        // The tap clears the list at once, before any of the new tab's rows arrive.
        assertEquals(0, list.getCount());
        Host.await(() -> list.getCount() > 0 && "2".equals(((CorprateList) list.getItemAtPosition(0)).getType()));
    }

    @Test
    public void firstTabPagesToTheEndAndKeepsTheList() {
        Dashboard dashboard = Session.logIn("bat");
        ListView list = list(dashboard);
        // A page holds 20 rows, and showing the last one (index 19) asks for the next page.
        assertEquals(20, list.getCount());
        list.setSelection(19);
        Host.await(() -> list.getCount() > 20);
        int all = list.getCount();
        list.setSelection(all - 1);
        // Once no page is left, the end toast appears; the list stays visible and its count does
        // not change.
        Host.await(() -> "Татаж дууслаа".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(all, list.getCount());
    }

    // With location off the settings open once; coming back without turning it on opens them no more.
    @Test
    public void locationOffOpensSettingsOnce() {
        Session.logIn("bat");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Earlier started activities are cleared, so only this dashboard's launches are seen.
        app.clearNextStartedActivities();
        ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
        list(dashboard.get());
        // The dashboard comes back without location being turned on, yet across both resumes the
        // settings intent was started only once.
        dashboard.pause().stop().restart().resume();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.getNextStartedActivity().getAction());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void searchFindsByNameAndRegister() {
        Dashboard dashboard = Session.logIn("bat");
        ListView list = list(dashboard);
        Companies.search(dashboard, "");
        // An empty query is refused with a toast and changes nothing.
        assertEquals("Та хайх утгаа оруулна уу", ShadowToast.getTextOfLatestToast());
        Companies.search(dashboard, "Майнинг");
        Host.await(() -> list.getCount() == 1 && "Орхон Майнинг ХХК".equals(((CorprateList) list.getItemAtPosition(0)).getName()));
        // A registration number also matches, giving a single row.
        Companies.search(dashboard, "5010411");
        Host.await(() -> list.getCount() == 1 && "Тэнгэр Плаза ХХК".equals(((CorprateList) list.getItemAtPosition(0)).getName()));
        // the results' last row is on screen, but they belong to no tab: no tab's page is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The progress bar stays hidden, showing that no tab page load began.
        assertEquals(View.GONE, dashboard.findViewById(R.id.progressBar).getVisibility());
        Companies.search(dashboard, "байхгүй нэр");
        TextView empty = dashboard.findViewById(R.id.emptyText);
        // A query with no match hides the list and shows the empty text instead.
        Host.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Ийм өгөгдөл олдсонгүй", empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void sideMenuShowsUserAndExitLogsOut() {
        Dashboard dashboard = Session.logIn("bat");
        dashboard.findViewById(R.id.user).performClick();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // the drawer slides in as the screen is drawn
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Up to 50 rounds of 20 ms idling and drawing, about one second, run until the drawer
        // reports open.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dashboard.getWindow().getDecorView().draw(screen);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The drawer header shows the logged-in user's name, department and code.
        assertEquals("Дорж Батболд", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());
        assertEquals("Төв салбар", ((TextView) dashboard.findViewById(R.id.department)).getText().toString());
        assertEquals("Код: 7", ((TextView) dashboard.findViewById(R.id.code)).getText().toString());
        dashboard.findViewById(R.id.exit).performClick();
        // Exit opens LoginScreen, finishes the dashboard and empties loginPrefs.
        assertTrue(Host.next() instanceof LoginScreen);
        assertTrue(dashboard.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void skymediaUserGetsOnlyTheSideMenu() {
        Dashboard dashboard = Session.logIn("saraa");
        // This account sees the restricted panel and the brochure item. The tabs, list, search and
        // add are hidden, and the empty text explains the restriction.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.isSkymedia).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.brochure).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.tab_item).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.searctBtn).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.add).getVisibility());
        assertEquals("Та зөвхөн хажуугийн цэсийг ашиглах эрхтэй байна.",
                ((TextView) dashboard.findViewById(R.id.emptyText)).getText().toString());
    }
}

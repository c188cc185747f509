/*
 * Shows one corporate client, received as string extras on the Intent, in two swipeable tabs:
 * company details and meetings. onCreate copies the extras into fields, sets the title and builds
 * the pager last. setupViewPager has to run after the fields are filled, because the adapter's
 * getItem reads them when it creates each tab's fragment. The edit button passes the same fields
 * on to EditCorprate, and the back button closes this screen.
 */
package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlezo.pipelin.Fragment.CorprateInformation;
import com.lorlezo.pipelin.Fragment.MeetingInformation;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.R;
import com.lorlezo.pipelin.Utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class Corprate extends AppCompatActivity {

    /**
     * Every value is read from the Intent extras as a string and is null when the extras or the
     * key are missing.
     */
    private String name, id, register, address, ceoname, ceonumber, nyboname, nybonumber, logo, action, lat, lng, employees, crm, phone,
            type, email, contract, duureg, khoroo, duuregName, khorooName, promotion, other, dedicatedEngineer, aimag;

    private TextView title;
    private View progressBar;
    private ImageView backBtn, editBtn;
    private SlidingTabLayout tab;
    private ViewPager viewPager;
    private List<CorprateList> list = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private boolean isExtra = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corprate);

        // With no extras at all, every field stays null and that null is what the title, the
        // fragments and the edit screen receive.
        if (getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("name");
            id = getIntent().getExtras().getString("id");
            register = getIntent().getExtras().getString("register");
            address = getIntent().getExtras().getString("address");
            ceoname = getIntent().getExtras().getString("ceoname");
            ceonumber = getIntent().getExtras().getString("ceonumber");
            nyboname = getIntent().getExtras().getString("nyboname");
            nybonumber = getIntent().getExtras().getString("nybonumber");
            logo = getIntent().getExtras().getString("logo");
            action = getIntent().getExtras().getString("action");
            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");
            employees = getIntent().getExtras().getString("employees");
            crm = getIntent().getExtras().getString("crm");
            phone = getIntent().getExtras().getString("phone");
            type = getIntent().getExtras().getString("type");
            contract = getIntent().getExtras().getString("contract");
            email = getIntent().getExtras().getString("email");
            duureg = getIntent().getExtras().getString("duureg");
            khoroo = getIntent().getExtras().getString("khoroo");
            duuregName = getIntent().getExtras().getString("duuregName");
            khorooName = getIntent().getExtras().getString("khorooName");
            promotion = getIntent().getExtras().getString("promotion");
            other = getIntent().getExtras().getString("other");
            dedicatedEngineer = getIntent().getExtras().getString("dedicatedEngineer");
            aimag = getIntent().getExtras().getString("aimag");
        }

        progressBar = findViewById(R.id.progressBar);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editBtn = findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards every field to the edit screen except duuregName and khorooName. This
                // activity stays open, so finishing the edit screen returns here.
                startActivity(new Intent(getApplicationContext(), EditCorprate.class)
                        .putExtra("name", name)
                        .putExtra("id", id)
                        .putExtra("register", register)
                        .putExtra("address", address)
                        .putExtra("ceoname", ceoname)
                        .putExtra("ceonumber", ceonumber)
                        .putExtra("nyboname", nyboname)
                        .putExtra("nybonumber", nybonumber)
                        .putExtra("logo", logo)
                        .putExtra("action", action)
                        .putExtra("lat", lat)
                        .putExtra("lng", lng)
                        .putExtra("employees", employees)
                        .putExtra("crm", crm)
                        .putExtra("phone", phone)
                        .putExtra("type", type)
                        .putExtra("contract", contract)
                        .putExtra("email", email)
                        .putExtra("duureg", duureg)
                        .putExtra("khoroo", khoroo)
                        .putExtra("promotion", promotion)
                        .putExtra("other", other)
                        .putExtra("dedicatedEngineer", dedicatedEngineer)
                        .putExtra("aimag", aimag)
                );
            }
        });

        title = findViewById(R.id.title);
        // The title shows the company name taken from the extras.
        title.setText(name);
        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        tab.setSelectedIndicatorColors(getResources().getColor(R.color.darkBlue));
        setupViewPager(viewPager);
    }

    /**
     * The order of addFragment calls sets the tab order and titles, and with two calls getCount
     * returns 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CorprateInformation(), getString(R.string.corprate_information));
        adapter.addFragment(new MeetingInformation(), getString(R.string.meeting_information));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        // The optional "calculation" extra picks the starting tab, and 0 (the information tab) is
        // the default.
        viewPager.setCurrentItem(getIntent().getIntExtra("calculation", 0));
        // The tab strip is bound after the adapter is set so it can read the page count and
        // titles.
        tab.setViewPager(viewPager);
    }

    /**
     * Holds a title list for the tab strip and a fragment list whose size is the page count.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Positions 0 and 1 build fresh fragments from the activity's current fields, so the
         * instances passed to addFragment only count pages.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CorprateInformation.newInstance(name, id, register, address, ceoname, ceonumber, nyboname,
                            nybonumber, logo, action, lat, lng, employees, crm, phone, type, contract,
                            email, duureg, khoroo, duuregName, khorooName, promotion, other, dedicatedEngineer);
                case 1:
                    return MeetingInformation.newInstance(id, name);
            }
            // Reached only for positions above 1, where the fragment stored by addFragment is
            // returned.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come back in addFragment order, so position 0 is the information title and 1
            // the meeting title.
            return mFragmentTitleList.get(position);
        }
    }
}

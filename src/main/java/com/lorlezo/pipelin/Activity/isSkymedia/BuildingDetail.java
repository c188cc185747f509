/*
 * Shows one building record read-only: onCreate copies string extras from the caller into fields,
 * binds them to TextViews and wires two buttons. The back button starts Buildings and finishes
 * this screen. The edit button forwards most of the same fields, under the same keys, to EditBair.
 * The fields are the only state shared between onCreate and the two click handlers, so they are
 * filled before either button is wired.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.R;

public class BuildingDetail extends AppCompatActivity {

    /**
     * Copies of the intent extras, kept as fields because the edit click handler reads them after
     * onCreate returns; any key missing from the extras leaves its field null.
     */
    private String mId, mDate, mStaff, mdistrict, mkhoroo, murkh, morts, mapartmentFloor, mapartmentCompany, mcustomerName, mmobile, musageSeason, mupdateDate;
    private TextView date, staff, district, khoroo, urkh, orts, apartmentFloor, apartmentCompany, customerName, mobile, usageSeason, updateDate;
    private ImageView backBtn, editBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        // Without extras every field stays null, so each TextView below receives null text and the
        // edit button forwards null values.
        if (getIntent().getExtras() != null){
            mId = getIntent().getExtras().getString("id");
            mDate = getIntent().getExtras().getString("regDate");
            mStaff = getIntent().getExtras().getString("regUserInfo");
            mdistrict = getIntent().getExtras().getString("district");
            mkhoroo = getIntent().getExtras().getString("khoroo");
            murkh = getIntent().getExtras().getString("urkh");
            morts = getIntent().getExtras().getString("orts");
            mapartmentFloor = getIntent().getExtras().getString("apartmentFloor");
            mapartmentCompany = getIntent().getExtras().getString("apartmentCompany");
            mcustomerName = getIntent().getExtras().getString("customerName");
            mmobile = getIntent().getExtras().getString("mobile");
            musageSeason = getIntent().getExtras().getString("usageSeason");
            mupdateDate = getIntent().getExtras().getString("updateDate");
        }


        // These lookups must come after setContentView, since findViewById searches the layout it
        // inflated.
        date = findViewById(R.id.date);
        staff = findViewById(R.id.staff);
        district = findViewById(R.id.district);
        khoroo = findViewById(R.id.khoroo);
        urkh = findViewById(R.id.urkh);
        orts = findViewById(R.id.orts);
        apartmentFloor = findViewById(R.id.apartmentFloor);
        apartmentCompany = findViewById(R.id.apartmentCompany);
        customerName = findViewById(R.id.customerName);
        mobile = findViewById(R.id.mobile);
        usageSeason = findViewById(R.id.usageSeason);
        updateDate = findViewById(R.id.updateDate);
        backBtn = findViewById(R.id.backBtn);
        editBtn = findViewById(R.id.editBtn);


        date.setText(mDate);
        staff.setText(mStaff);
        district.setText(mdistrict);
        khoroo.setText(mkhoroo);
        urkh.setText(murkh);
        orts.setText(morts);
        apartmentFloor.setText(mapartmentFloor);
        apartmentCompany.setText(mapartmentCompany);
        customerName.setText(mcustomerName);
        mobile.setText(mmobile);
        usageSeason.setText(musageSeason);
        updateDate.setText(mupdateDate);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh Buildings screen rather than only finishing, so the list is
                // fetched again by its onCreate; finish() then removes this detail screen.
                startActivity(new Intent(getApplicationContext(), Buildings.class));
                finish();
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys must match the ones EditBair reads; regDate and updateDate are shown
                // here but not passed on, and this screen is not finished, so it stays open behind
                // the editor.
                startActivity(new Intent(getApplicationContext(), EditBair.class)
                        .putExtra("id", mId)
                        .putExtra("regUserInfo", mStaff)
                        .putExtra("district", mdistrict)
                        .putExtra("khoroo", mkhoroo)
                        .putExtra("urkh", murkh)
                        .putExtra("orts", morts)
                        .putExtra("apartmentFloor", mapartmentFloor)
                        .putExtra("apartmentCompany", mapartmentCompany)
                        .putExtra("mobile", mmobile)
                        .putExtra("usageSeason", musageSeason)
                        .putExtra("customerName", mcustomerName)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}

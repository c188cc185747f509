/*
 * Backs a list view of building research records. getView fills one row per record and tags the
 * row with that record, and one shared click listener reads the tag to open the detail screen with
 * the record's fields as extras. Rows are recycled, so each call rewrites the texts, the tag and
 * the listener of whatever view it is given.
 */
package com.lorlezo.pipelin.Adapter.isSkymedia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.isSkymedia.BuildingDetail;
import com.lorlezo.pipelin.List.isSkymedia.BairList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists building research records by address, contact and date, and opens BuildingDetail for the
 * tapped row.
 */
public class BairListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list itself, not a copy, so the rows follow its changes once the list
     * view refreshes. It must not be null, since getCount reads its size.
     */
    private List<BairList> bairLists;

    private LayoutInflater inf;

    /**
     * Scratch references that every getView call sets again; they only point at the row drawn
     * last.
     */
    private TextView address, customerName, regDate;

    private View.OnClickListener clickListener;

    public BairListAdapter(Context context, ArrayList<BairList> bairLists) {
        this.context = context;
        this.bairLists = bairLists;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The model comes from the row tag. The keys are the ones BuildingDetail reads.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BairList model = (BairList) view.getTag();

                // Buildings passes the application context, hence FLAG_ACTIVITY_NEW_TASK.
                BairListAdapter.this.context.startActivity(new Intent(BairListAdapter.this.context, BuildingDetail.class)
                        .putExtra("id", model.getId())
                        .putExtra("regDate", model.getRegDate())
                        .putExtra("regUserInfo", model.getRegUserInfo())
                        .putExtra("district", model.getDistrict())
                        .putExtra("khoroo", model.getKhoroo())
                        .putExtra("urkh", model.getUrkh())
                        .putExtra("orts", model.getOrts())
                        .putExtra("apartmentFloor", model.getApartmentFloor())
                        .putExtra("apartmentCompany", model.getApartmentCompany())
                        .putExtra("customerName", model.getCustomerName())
                        .putExtra("mobile", model.getMobile())
                        .putExtra("usageSeason", model.getUsageSeason())
                        .putExtra("updateDate", model.getUpdateDate())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        };
    }

    @Override
    public int getCount() {
        return bairLists.size();
    }

    @Override
    public Object getItem(int i) {
        return bairLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so a record's id changes whenever records before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when there is none to recycle, and the three lookups below
        // run on every call.
        if (view == null) {
            view = inf.inflate(R.layout.item_bair_list, viewGroup, false);
        }
        address = view.findViewById(R.id.address);
        customerName = view.findViewById(R.id.customerName);
        regDate = view.findViewById(R.id.regDate);

        // Shows district and khoroo as "district/ khoroo", so "X" and "3" give "X/ 3"; a null part
        // prints as the word null.
        address.setText(bairLists.get(i).getDistrict() + "/ " + bairLists.get(i).getKhoroo());
        customerName.setText(bairLists.get(i).getCustomerName());
        regDate.setText(bairLists.get(i).getRegDate());

        // The tag is set on every call, so a recycled row gives the click listener the record it
        // shows now, not the one it showed before.
        view.setTag(bairLists.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }
}

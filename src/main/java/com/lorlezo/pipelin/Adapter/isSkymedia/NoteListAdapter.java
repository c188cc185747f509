/*
 * Backs a list view of work notes. getView fills one recycled row per note and tags the row with
 * that note, and a single click listener reads the tag to open the note screen with every field of
 * the note, including its coordinates, as extras. Every call rewrites the row's texts, tag and
 * listener, so nothing from a row's earlier use stays on it.
 */
package com.lorlezo.pipelin.Adapter.isSkymedia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlezo.pipelin.Activity.isSkymedia.NoteDetail;
import com.lorlezo.pipelin.List.isSkymedia.NoteList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists work notes by address, text and date, and opens NoteDetail for the tapped row.
 */
public class NoteListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list, kept by reference and never copied; it must be non-null for getCount.
     */
    private List<NoteList> noteLists;

    private LayoutInflater inf;

    /**
     * Reset on each getView call, so these fields only ever refer to the views of the last row
     * drawn.
     */
    private TextView address, workNote, regDate;

    private View.OnClickListener clickListener;

    public NoteListAdapter(Context context, ArrayList<NoteList> noteLists) {
        this.context = context;
        this.noteLists = noteLists;
        // The inflater comes from the context passed in, and the same context later starts
        // NoteDetail.
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The model comes from the row tag. The keys are the ones NoteDetail reads; it parses
        // "lat" and "lng" as numbers.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteList model = (NoteList) view.getTag();

                // Note passes the application context, hence FLAG_ACTIVITY_NEW_TASK.
                NoteListAdapter.this.context.startActivity(new Intent(NoteListAdapter.this.context, NoteDetail.class)
                        .putExtra("id", model.getId())
                        .putExtra("regDate", model.getRegDate())
                        .putExtra("regUserInfo", model.getRegUserInfo())
                        .putExtra("districtId", model.getDistrictId())
                        .putExtra("districtName", model.getDistrictName())
                        .putExtra("khorooId", model.getKhorooId())
                        .putExtra("khorooName", model.getKhorooName())
                        .putExtra("buildingId", model.getBuildingId())
                        .putExtra("buildingName", model.getBuildingName())
                        .putExtra("workNote", model.getWorkNote())
                        .putExtra("lat", model.getLat())
                        .putExtra("lng", model.getLng())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        };
    }

    @Override
    public int getCount() {
        return noteLists.size();
    }

    @Override
    public Object getItem(int i) {
        return noteLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and shift when notes are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered; the lookups still run every time.
        if (view == null) {
            view = inf.inflate(R.layout.item_note_list, viewGroup, false);
        }
        address = view.findViewById(R.id.address);
        workNote = view.findViewById(R.id.workNote);
        regDate = view.findViewById(R.id.regDate);

        // Joined the way NoteDetail shows the address.
        address.setText(noteLists.get(i).getDistrictName() + "/ " + noteLists.get(i).getKhorooName() + "/ " + noteLists.get(i).getBuildingName());
        // A null note or date shows as empty text, while a null part of the address above prints
        // as null.
        workNote.setText(noteLists.get(i).getWorkNote());
        regDate.setText(noteLists.get(i).getRegDate());

        // Setting the tag on every call keeps a recycled row pointing at the note it now displays.
        view.setTag(noteLists.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }
}

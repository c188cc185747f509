/*
 * Shows each ActionList item's name in a row inflated from item_action_list. It reuses rows handed
 * back by the list and tags each row with its item; the item id is just the position.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlezo.pipelin.List.ActionList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private String TAG  = getClass().getSimpleName();

    private Context context;

    private List<ActionList> actionLists;

    private LayoutInflater inf;

    /**
     * Shared by all rows and rebound to the current row's view on each getView call.
     */
    private TextView name;

    public ActionAdapter(Context context, ArrayList<ActionList> actionLists) {
        this.context = context;
        this.actionLists = actionLists;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return actionLists.size();
    }

    @Override
    public Object getItem(int i) {
        return actionLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inf.inflate(R.layout.item_action_list, viewGroup, false);
        }
        name = view.findViewById(R.id.name);

        name.setText(actionLists.get(i).getName());

        // The tag lets code holding the row view get back the ActionList it shows.
        view.setTag(actionLists.get(i));

        return view;
    }
}

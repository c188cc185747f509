/*
 * Lists NumberM values and, once NumberDialogFragment.isNumClicked is set, shows the toggle icon
 * only on the row whose position equals NumberDialogFragment.selection. Rows keep their looked-up
 * views in a ViewHolder stored as the view tag, so the tag holds the holder, not the item.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.pipelin.Fragment.NumberDialogFragment;
import com.lorlezo.pipelin.List.NumberM;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class NumberAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();

    private List<NumberM> numberList;

    private Context context;

    private LayoutInflater inf;

    public NumberAdapter(ArrayList<NumberM> numberList, Context context) {
        this.numberList = numberList;
        this.context = context;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return numberList.size();
    }

    @Override
    public Object getItem(int i) {
        return numberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final NumberAdapter.ViewHolder holder;
        if (view == null) {
            view = inf.inflate(R.layout.adapter_number, viewGroup, false);
            holder = new NumberAdapter.ViewHolder();
            holder.number = view.findViewById(R.id.adapter_number);
            holder.numberToggle = view.findViewById(R.id.adapter_number_toggle);
            // Recorded only when the row is first inflated; a reused row keeps the position it was
            // created for.
            holder.position = i;
            view.setTag(holder);
        } else {
            holder = (NumberAdapter.ViewHolder) view.getTag();
        }

        holder.number.setText(numberList.get(i).getNumberM());

        // While isNumClicked is false, the toggle keeps whatever the layout or the previous bind
        // gave it. For example, selection 2 makes row 2 VISIBLE and the others INVISIBLE, which
        // keeps their space.
        if (NumberDialogFragment.isNumClicked) {
            holder.numberToggle.setVisibility(NumberDialogFragment.selection != i ? View.INVISIBLE : View.VISIBLE);
        }

        return view;
    }

    public static class ViewHolder {
        public int position;
        public TextView number;
        public ImageView numberToggle;
    }
}

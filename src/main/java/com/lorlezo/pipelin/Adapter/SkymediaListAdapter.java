/*
 * Shows one SkymediaList per row with its contract number, service name and contract status. It
 * reuses rows given back by the list and tags each one with the model it shows; the item id is the
 * row position.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.pipelin.List.SkymediaList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class SkymediaListAdapter extends BaseAdapter {

    private String TAG  = getClass().getSimpleName();

    private Context context;

    private List<SkymediaList> skymediaLists;

    private LayoutInflater inf;

    /**
     * Shared by all rows and reassigned to the current row's views on each getView call.
     */
    private TextView contractNo, serviceName, contractStatus;

    private ImageView logo;

    private View.OnClickListener clickListener;

    public SkymediaListAdapter(Context context, ArrayList<SkymediaList> skymediaLists) {
        this.context = context;
        this.skymediaLists = skymediaLists;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return skymediaLists.size();
    }

    @Override
    public Object getItem(int i) {
        return skymediaLists.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A reused row keeps the previous texts until the setText calls below replace them.
            view = inf.inflate(R.layout.item_skymedia_sheet_list, viewGroup, false);
        }

        contractNo = view.findViewById(R.id.contractNo);
        serviceName = view.findViewById(R.id.serviceName);
        contractStatus = view.findViewById(R.id.contractStatus);

        contractNo.setText(skymediaLists.get(i).getContractNo());
        serviceName.setText(skymediaLists.get(i).getServiceName());
        contractStatus.setText(skymediaLists.get(i).getContractStatus());

        // The tag lets whoever holds the row view get back its SkymediaList.
        view.setTag(skymediaLists.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }

    /**
     * The position doubles as the id, so an id follows the row position rather than the item.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}

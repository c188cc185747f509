/*
 * Fills an item_complaint row for each ComplaintModel with its state, three type names, three
 * phone numbers, creation date and comment. The decided block is shown only when the model carries
 * a decision date or comment, with the text "null" meaning absent. Each row is tagged with its
 * model and given a click listener whose body is empty.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlezo.pipelin.List.ComplaintModel;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter {

    private String TAG  = getClass().getSimpleName();

    private Context context;

    private List<ComplaintModel> complaintModels;

    private LayoutInflater inf;

    /**
     * Shared across all rows: getView rebinds every one to the current row's views before use, so
     * they hold no row state between calls.
     */
    private TextView state, type1, type2, type3, custPhone, callPhone, backPhone, date, comment, decidedDate, decidedComment;

    private LinearLayout decided;

    private View.OnClickListener clickListener;

    public ComplaintAdapter(Context context, ArrayList<ComplaintModel> complaintModels) {
        this.context = context;
        this.complaintModels = complaintModels;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One listener instance for every row; its body is empty, so a tap on a row runs no code
        // here.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }

    @Override
    public int getCount() {
        return complaintModels.size();
    }

    @Override
    public Object getItem(int i) {
        return complaintModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inf.inflate(R.layout.item_complaint, viewGroup, false);
        }

        state = view.findViewById(R.id.state);
        type1 = view.findViewById(R.id.type1);
        type2 = view.findViewById(R.id.type2);
        type3 = view.findViewById(R.id.type3);
        custPhone = view.findViewById(R.id.custPhone);
        callPhone = view.findViewById(R.id.callPhone);
        backPhone = view.findViewById(R.id.backPhone);
        date = view.findViewById(R.id.date);
        comment = view.findViewById(R.id.comment);
        decidedDate = view.findViewById(R.id.decidedDate);
        decidedComment = view.findViewById(R.id.decidedComment);
        decided =  view.findViewById(R.id.decided);

        state.setText(complaintModels.get(i).getIssue_state());
        type1.setText(complaintModels.get(i).getType1_name());
        type2.setText(complaintModels.get(i).getType2_name());
        type3.setText(complaintModels.get(i).getType3_name());
        custPhone.setText(complaintModels.get(i).getCust_phone());
        callPhone.setText(complaintModels.get(i).getCall_phone());
        backPhone.setText(complaintModels.get(i).getBack_phone());
        date.setText(complaintModels.get(i).getCreated_at());
        comment.setText(complaintModels.get(i).getComments());

        // Absence is the literal string "null", not a Java null, so both getters must return
        // non-null or equals throws. The block hides only when both are "null": a decided_at of
        // "null" with the comment "done" still shows, with "null" as its date.
        if (complaintModels.get(i).getDecided_at().equals("null") && complaintModels.get(i).getDecided_comment().equals("null")) {
            decided.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a reused row may have been hidden for an
            // earlier complaint.
            decided.setVisibility(View.VISIBLE);
            decidedDate.setText(complaintModels.get(i).getDecided_at());
            decidedComment.setText(complaintModels.get(i).getDecided_comment());
        }

        view.setTag(complaintModels.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }
}

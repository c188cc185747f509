/*
 * Lists CorprateList companies: each row shows the name, a logo loaded with Glide and the register
 * number, and carries its model as the view tag. A single click listener reads that tag back and
 * opens Corprate, copying every field of the model into extras. The row tag is therefore the only
 * link between a tapped row and its data.
 */
package com.lorlezo.pipelin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlezo.pipelin.Activity.Corprate;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class CorprateAdapter extends BaseAdapter {
    private String TAG  = getClass().getSimpleName();

    private Context context;

    private List<CorprateList> corprateLists;

    private LayoutInflater inf;

    /**
     * Shared across rows and rebound in every getView call.
     */
    private TextView title, action;

    private ImageView logo;

    private View.OnClickListener clickListener;

    public CorprateAdapter(Context context, ArrayList<CorprateList> corprateLists) {
        this.context = context;
        this.corprateLists = corprateLists;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Built once and shared by every row; it learns which company was tapped only through the
        // tag set in getView.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CorprateList model = (CorprateList) view.getTag();

                // Prints getAimag() to standard output before the intent is built.
                System.out.println("adapter aimag = " + model.getAimag());

                // The adapter's context may be any Context, and FLAG_ACTIVITY_NEW_TASK lets the
                // start work when it is not an Activity. Some keys differ from the getter names,
                // such as "phone" from getPhoneNumber.
                CorprateAdapter.this.context.startActivity(new Intent(CorprateAdapter.this.context, Corprate.class)
                        .putExtra("id", model.getId())
                        .putExtra("name", model.getName())
                        .putExtra("register", model.getRegister())
                        .putExtra("address", model.getAddress())
                        .putExtra("ceoname", model.getCeoname())
                        .putExtra("ceonumber", model.getCeonumber())
                        .putExtra("nyboname", model.getNyboname())
                        .putExtra("nybonumber", model.getNybonumber())
                        .putExtra("logo", model.getLogo())
                        .putExtra("action", model.getAction())
                        .putExtra("lat", model.getLat())
                        .putExtra("lng", model.getLng())
                        .putExtra("employees", model.getEmployees())
                        .putExtra("crm", model.getCrm())
                        .putExtra("phone", model.getPhoneNumber())
                        .putExtra("type", model.getType())
                        .putExtra("contract", model.getContract())
                        .putExtra("email", model.getEmail())
                        .putExtra("duureg", model.getDuureg())
                        .putExtra("khoroo", model.getKhoroo())
                        .putExtra("duuregName", model.getDuuregName())
                        .putExtra("khorooName", model.getKhorooName())
                        .putExtra("promotion", model.getPromotion())
                        .putExtra("other", model.getOther())
                        .putExtra("dedicatedEngineer", model.getDedicatedEngineer())
                        .putExtra("aimag", model.getAimag())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        };
    }

    @Override
    public int getCount() {
        return corprateLists.size();
    }

    @Override
    public Object getItem(int i) {
        return corprateLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Rows come back for reuse, so everything below must be set on every call.
            view = inf.inflate(R.layout.item_corprate_list, viewGroup, false);
        }
        title = view.findViewById(R.id.companyName);
        title.setText(corprateLists.get(i).getName());

        logo = view.findViewById(R.id.logo);
        // The URL is the logo_url string resource followed by the stored file name. getLogo() must
        // be non-null, and an empty name shows the placeholder (a reused row may hold another
        // company's logo, or its load).
        String logoUrl = context.getResources().getString(R.string.logo_url) + corprateLists.get(i).getLogo();
        if (!corprateLists.get(i).getLogo().equals(""))
            Glide.with(context).load(logoUrl).placeholder(R.mipmap.placeholder_img).into(logo);
        else
            Glide.with(context).load(R.mipmap.placeholder_img).into(logo);

        action = view.findViewById(R.id.companyAction);
        // The companyAction view shows the register number after a fixed label, not getAction();
        // getAction() only travels in the click extras.
        action.setText("Байгууллагын регистр: " + corprateLists.get(i).getRegister());

        // Read back by clickListener; it is set on every bind so that a reused row opens the
        // company it now shows.
        view.setTag(corprateLists.get(i));

        view.setOnClickListener(clickListener);

        return view;
    }
}

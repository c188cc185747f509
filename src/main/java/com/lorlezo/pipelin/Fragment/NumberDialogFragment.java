/*
 * Shows a dialog that searches for phone numbers matching a prefix and an optional affix, lets the
 * user pick one, and passes it to SearchFingerPrintActivity with customer details. newInstance
 * stores the search and customer values as arguments, onCreate reads them back, and onCreateView
 * fetches the first page through SkyRequest.getNumbersList. Each successful page puts a new
 * NumberAdapter on the grid and attaches the item listener built in the constructor. Picking an
 * item reveals the add button, and clicking it starts the next activity. The previous and next
 * buttons move currentPage and fetch again with the same search values.
 */
package com.lorlezo.pipelin.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lorlezo.pipelin.Activity.SearchFingerPrintActivity;
import com.lorlezo.pipelin.Adapter.NumberAdapter;
import com.lorlezo.pipelin.List.NumberM;
import com.lorlezo.pipelin.List.NumberSearchResult;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;

/**
 * Dialog for searching and choosing a phone number.
 * Use the {@link NumberDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NumberDialogFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = "NumberDialogFragment";

    // argument keys
    private static final String TAG_SERVICE = "service";
    private static final String TAG_PREFIX = "prefix";
    private static final String TAG_AFFIX = "affix";
    private static final String TAG_TYPE = "type";

    /**
     * Built in the constructor but only attached to the grid after a successful load, by which
     * time the views it touches have been found.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private String service = "", prefix = "", type = "", affix = "";
    private ImageButton btnClose;
    private GridView numbersGrid;
    private NumberAdapter adapter;
    private TextView title;
    private NumberSearchResult numberSearchResult;
    /**
     * Public static, so the value is shared by all instances and visible outside this class; the
     * item listener sets it to true, and onStart resets it to false.
     */
    public static boolean isNumClicked;
    private View progressBar;
    private LinearLayout basketContainer;
    private FrameLayout btnAddBasket;
    /**
     * Public static like isNumClicked; holds the grid position of the latest pick.
     */
    public static int selection;
    private FrameLayout btnPrev, btnNext;
    private TextView prevText, nextText;
    private String corporateName = "", corporateRegistr = "", khorooName = "", duuregName = "", address = "";
    private boolean isContract = false;
    private TextView chooseNumberText;

    /**
     * One-based page number sent with every search; the previous and next buttons change it by one
     * before fetching.
     */
    private int currentPage = 1;

    public NumberDialogFragment() {
        // Required empty public constructor
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Log.d(TAG, "pos::" + pos);
                selection = pos;
                isNumClicked = true;
                // Redraws the grid so its cells are rebound after selection and isNumClicked have
                // changed.
                adapter.notifyDataSetChanged();
                basketContainer.setVisibility(View.VISIBLE);
                // The title now holds the chosen number, and onClick later sends this text as
                // phoneNumber.
                title.setText(numberSearchResult.getNumberList().get(pos).getNumberM());
                // The number's price type becomes the button's tag; onClick ignores the add button
                // whenever this tag is null.
                btnAddBasket.setTag(numberSearchResult.getNumberList().get(pos).getPriceType());
                // The add button gets its listener only here, so it has no effect until a number
                // has been picked.
                btnAddBasket.setOnClickListener(NumberDialogFragment.this);
            }
        };
    }

    /**
     * Creates the dialog with the search and customer parameters.
     */
    public static NumberDialogFragment newInstance(String service, String prefix, String affix, String type, String corporateName, String corporateRegistr,
                                                   boolean isContract, String address, String khorooName, String duuregName) {
        NumberDialogFragment fragment = new NumberDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_SERVICE, service);
        args.putString(TAG_PREFIX, prefix);
        args.putString(TAG_AFFIX, affix);
        args.putString(TAG_TYPE, type);

        // Customer values use literal keys rather than the TAG_ constants, and onCreate reads them
        // back under the same literals.
        args.putString("corporateName", corporateName);
        args.putString("corporateRegistr", corporateRegistr);
        args.putBoolean("isContract", isContract);

        args.putString("address", address);
        args.putString("khorooName", khorooName);
        args.putString("duuregName", duuregName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            service = getArguments().getString(TAG_SERVICE);
            prefix = getArguments().getString(TAG_PREFIX);
            type = getArguments().getString(TAG_TYPE);
            corporateName = getArguments().getString("corporateName");
            corporateRegistr = getArguments().getString("corporateRegistr");
            isContract = getArguments().getBoolean("isContract");
            address = getArguments().getString("address");
            khorooName = getArguments().getString("khorooName");
            duuregName = getArguments().getString("duuregName");

            // A leading asterisk is replaced by 9, so "*123" becomes "9123"; prefix is
            // dereferenced here, so the arguments must carry a non-null prefix.
            if (prefix.startsWith("*")) {
                prefix = "9" + prefix.substring(1, prefix.length());
            }
            affix = getArguments().getString(TAG_AFFIX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_number, container, false);
        title = view.findViewById(R.id.dialog_title);
        btnClose = view.findViewById(R.id.btn_close_dialog);
        numbersGrid = view.findViewById(R.id.gridview_numbers_list);
        basketContainer = view.findViewById(R.id.add_number_container);
        btnAddBasket = view.findViewById(R.id.btn_add_basket);
        chooseNumberText = view.findViewById(R.id.choose_number_text);
        progressBar = view.findViewById(R.id.dialog_number_progress);
        progressBar.setVisibility(View.VISIBLE);

        btnPrev = view.findViewById(R.id.number_search_prev_container);
        btnNext = view.findViewById(R.id.number_search_next_container);
        prevText = view.findViewById(R.id.number_search_prev_text);
        nextText = view.findViewById(R.id.number_search_next_text);

        // Before any result arrives, the title previews the search pattern and shows **** when no
        // affix was given.
        title.setText(prefix + (affix == null ? "****" : affix));
        // Only the English flag swaps these labels; otherwise the layout's own texts stay.
        if(LorlezoApplication.isEn){
            prevText.setText(getResources().getString(R.string.en_prev));
            nextText.setText(getResources().getString(R.string.en_next));
            chooseNumberText.setText(getResources().getString(R.string.en_choose_number));
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // A null affix is replaced with **** in the field too, so later page requests send the
        // same pattern as the first one.
        if(affix == null){
            affix = "****";
            getNumbersList(service, prefix, "****", type);
        }
        else {
            getNumbersList(service, prefix, affix, type);
        }

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_basket:
                if(view.getTag() != null) {
                    Toast.makeText(getContext(), title.getText().toString() + " is selected!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), SearchFingerPrintActivity.class)
                            .putExtra("phoneNumber", title.getText().toString())
                            .putExtra("corporateName", corporateName)
                            .putExtra("corporateRegistr", corporateRegistr)
                            .putExtra("address", duuregName + " " + khorooName + " " + address)
                            .putExtra("isContract", isContract)
                            .putExtra("service", service)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // The dialog is dismissed right after the next activity is started, which ends
                    // this search.
                    getDialog().dismiss();
                }
                break;
            case R.id.number_search_next_container:
                // Paging changes only currentPage; the service, prefix, affix and type stay the
                // same, so each call fetches a neighbouring page of the same query.
                currentPage = currentPage + 1;
                getNumbersList(service, prefix, affix, type);
                break;
            case R.id.number_search_prev_container:
                currentPage = currentPage - 1;
                getNumbersList(service, prefix, affix, type);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "ONSTART");
        isNumClicked = false;
        // Replaces the window's default background with a transparent one, so only the layout's
        // own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is the screen width minus R.dimen.main on each side, in pixels, so 1080 - 2 ×
        // 48 gives 984; the height wraps the content.
        getDialog().getWindow().setLayout(LorlezoApplication.getScreenWidth(getActivity()) - (int) (2*getActivity().getResources().getDimension(R.dimen.main)), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the window title; the layout's dialog_title view shows the pattern or the chosen
        // number instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Each call shows the spinner and requests the page held in currentPage, sent as text, so page
     * 2 is sent as "2".
     */
    private void getNumbersList(String service, String prefix, String affix, String type) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNumbersList(new SkyRequest.SkyRequestEvent<NumberSearchResult>() {
            @Override
            public void onSuccess(NumberSearchResult result) {
                if(progressBar.getVisibility() == View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }

                // Clickability is set from each result: previous only when the result's page is
                // above 1, and next only when the result reports a further page.
                if(result.getPage() > 1){
                    btnPrev.setClickable(true);
                }else{
                    btnPrev.setClickable(false);
                }

                if(result.isHasNextPage()){
                    btnNext.setClickable(true);
                }else{
                    btnNext.setClickable(false);
                }

                // An empty page keeps the previous grid and numberSearchResult and only shows a
                // not-found toast, so the last page that had numbers stays on screen.
                if (result.getNumberList().size() > 0) {
                    numberSearchResult = result;
                    // The list is cast to ArrayList, so getNumberList must return an ArrayList or
                    // this line throws ClassCastException.
                    adapter = new NumberAdapter((ArrayList<NumberM>) numberSearchResult.getNumberList(), getActivity());
                    numbersGrid.setAdapter(adapter);
                    numbersGrid.setOnItemClickListener(itemClickListener);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(LorlezoApplication.isEn? R.string.en_number_not_found_error : R.string.number_not_found_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // Both paging buttons are disabled after a failure, and any exception from this UI
                // work, including the toast, is caught and logged rather than thrown.
                try {
                    if(progressBar.getVisibility() == View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                    }
                    btnPrev.setClickable(false);
                    btnNext.setClickable(false);
                    try {
                        Toast.makeText(getContext(), getResources().getString(R.string.number_prefix_error), Toast.LENGTH_LONG).show();
                    }catch (Exception ex){
                        Log.e(TAG, "toast error");
                    }
                }
                catch (Exception e){
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        }, getActivity(), service, prefix, affix, type, "" + currentPage);
    }

}

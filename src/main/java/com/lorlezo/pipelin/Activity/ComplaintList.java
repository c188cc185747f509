/*
 * Lists complaints for one of two contracts, optionally filtered by phone number, and loads more
 * pages as the user scrolls to the end of the list. The spinner, the search button and the scroll
 * listener all go through getComplaintList. That method moves the shared page counter and sends
 * the request. The success callback either replaces the list and its adapter or appends to them.
 * The loading flag, the page counter and searchedPhone are shared by all three paths, so a
 * load-more always uses the contract and filter of the last fresh load.
 */
package com.lorlezo.pipelin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Adapter.ComplaintAdapter;
import com.lorlezo.pipelin.List.ComplaintModel;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.Network.LorlezoApplication;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class ComplaintList extends AppCompatActivity implements AbsListView.OnScrollListener {

    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Spinner labels: position 0 or 1 becomes selectedContract and is sent as the contract value.
     */
    private String[] mobileIptv = {"LorleZo", "SKYmedia"};
    private ImageView backBtn;
    private Spinner isLorlezo;
    private EditText phone;
    private String userID;
    private Button search;
    private ListView listview;
    private View progress_bar;
    /**
     * Only a load-more request advances this. A fresh search or contract switch starts at page 1.
     */
    private int page = 1;
    private ComplaintAdapter adapter;
    /**
     * While true, scrolling asks for nothing more. It is set before each load-more request, and
     * each successful response and each failed load-more resets it.
     */
    private boolean flag_loading = false;
    private int selectedContract; // 0 - lorlezo, 1- skymedia
    private List<ComplaintModel> complaintModels = new ArrayList<>();
    /**
     * Holds the last number the search accepted, and stays empty until then. Load-more and
     * contract switches reuse it, so they keep the same filter.
     */
    private String searchedPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        // The userID saved under "loginPrefs" goes with every request and is an empty string when
        // absent.
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs",
                MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        userID = loginPrefs.getString("userID", "");

        listview = findViewById(R.id.listview);
        isLorlezo = findViewById(R.id.isLorlezo);
        backBtn = findViewById(R.id.backBtn);
        progress_bar = findViewById(R.id.progress_bar);
        phone = findViewById(R.id.phone);
        search = findViewById(R.id.search);

        // This activity is its own scroll listener, and onScroll starts each load-more.
        listview.setOnScrollListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens TransferComplaint and closes this screen, rather than returning to
                // whatever screen came before.
                startActivity(new Intent(getApplicationContext(), TransferComplaint.class));
                finish();
            }
        });


        // This local ArrayAdapter only feeds the spinner. The field of the same name holds the
        // ComplaintAdapter that onSuccess creates for the list.
        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_item, mobileIptv);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        isLorlezo.setAdapter(adapter);
        // The spinner reports its initial selection once it is laid out, and that call makes the
        // first load of the list.
        isLorlezo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This clears only the input field. searchedPhone keeps the last searched number,
                // so switching contract reloads with that filter.
                phone.setText("");
                selectedContract = isLorlezo.getSelectedItemPosition();
                if (selectedContract == 0) {
                    getComplaintList(false, 0, searchedPhone);

                } else {
                    getComplaintList(false, 1, searchedPhone);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Lorlezo contract accepts only an 8-character number; anything else does
                // nothing and keeps the old filter. SKYmedia accepts any text, so an empty field
                // clears the filter.
                if (selectedContract == 0) {
                    if (phone.getText().length() == 8 && phone.getText().length() > 0) {
                        searchedPhone = phone.getText().toString();
                        getComplaintList(false, selectedContract, searchedPhone);
                    }
                } else {
                    searchedPhone = phone.getText().toString();
                    getComplaintList(false, selectedContract, searchedPhone);
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the first visible position plus the visible count equals the
        // total. For example, 5 + 5 == 10 for a list of ten rows. A total of 0 is excluded so an
        // empty list asks for nothing.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
            if (!flag_loading && LorlezoApplication.isNetworkAvailable(ComplaintList.this)) {
                // The flag is set before the request so further onScroll calls at the end of the
                // list don't send duplicate requests.
                flag_loading = true;
                getComplaintList(true, selectedContract, searchedPhone);
            }

    }


    /**
     * With loadMore true, the next page is appended to the current list; with false, page 1
     * replaces it. Either way the progress bar shows until a callback hides it.
     */
    public void getComplaintList(final boolean loadMore, int contract, String phone) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestEvent<List<ComplaintModel>> event = new SkyRequest.SkyRequestEvent<List<ComplaintModel>>() {
            @Override
            public void onSuccess(List<ComplaintModel> complaintModelList) {
                progress_bar.setVisibility(View.GONE);
                if (loadMore) {
                    // Appending needs an existing adapter. That holds because load-more needs a
                    // non-empty list, and a list is only shown after a fresh load has built the
                    // adapter.
                    complaintModels.addAll(complaintModelList);
                    adapter.notifyDataSetChanged();

                } else {
                    complaintModels.clear();
                    // The returned list becomes the backing list and gets a new adapter. The cast
                    // requires the response to be an ArrayList.
                    complaintModels = complaintModelList;
                    adapter = new ComplaintAdapter(ComplaintList.this, (ArrayList<ComplaintModel>) complaintModels);
                    listview.setAdapter(adapter);
                }

                // A batch of fewer than 10 items leaves loading blocked, which ends paging.
                // onError clears the flag only after a load-more.
                flag_loading = complaintModelList.size() < 10;
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);
                // A failed load-more gives its page back, so the next scroll to the end asks for
                // that page again.
                if (loadMore) {
                    page -= 1;
                    flag_loading = false;
                }
            }
        };

        // The page changes before the request is sent; onError reads this same field later to undo
        // a failed load-more.
        if (loadMore)
            page += 1;
        else
            page = 1;

        System.out.println("phone - " + phone);
        System.out.println("page == " + page);

        // The request carries the page, the stored userID, the contract index and the phone
        // filter, and its result comes back through the event above.
        SkyRequest.getComplaintList(event, getApplicationContext(), page, userID, contract, phone);
    }


}

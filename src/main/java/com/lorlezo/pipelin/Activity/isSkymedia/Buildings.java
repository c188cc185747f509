/*
 * Lists the current user's buildings fetched from the server and links to the creation form.
 * onCreate reads userID from the loginPrefs preferences, then getBairList requests the list with
 * it. The callback switches between a progress view, the list and an empty-state text, and
 * installs a new BairListAdapter. The fetch runs only from onCreate, so a fresh list appears each
 * time this screen is started again, as the detail and creation screens do.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Activity.Dashboard;
import com.lorlezo.pipelin.Adapter.isSkymedia.BairListAdapter;
import com.lorlezo.pipelin.List.isSkymedia.BairList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class Buildings extends AppCompatActivity {

    private ListView bairList;
    private BairListAdapter adapter;
    private View progress_bar;
    /**
     * Holds the last list shown; after a successful reply it refers to the reply's own list, which
     * the adapter also receives.
     */
    private List<BairList> bairLists = new ArrayList<BairList>();
    private SharedPreferences.Editor loginPrefsEditor;
    private ImageView backBtn, add;
    private TextView emptyText;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buildings);

        backBtn = findViewById(R.id.backBtn);
        bairList = findViewById(R.id.bairList);
        emptyText = findViewById(R.id.emptyText);
        progress_bar = findViewById(R.id.progress_bar);
        add = findViewById(R.id.add);

        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // An empty string is used when no user id was stored at login, and it is passed to the
        // request unchanged.
        userID = loginPreferences.getString("userID", "");

        getBairList();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                finish();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CreateBuildingResearch.class));
            }
        });
    }

    /**
     * Shows the progress view, then asks SkyRequest for the buildings of userID; both callbacks
     * hide it again.
     */
    public void getBairList() {
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getBairList(new SkyRequest.SkyRequestEvent<List<BairList>>() {
            @Override
            public void onSuccess(List<BairList> bairLists) {

                progress_bar.setVisibility(View.GONE);
                // A null reply shows the empty text; an empty but non-null list takes this branch,
                // so the list shows no rows and the empty text stays hidden.
                if (bairLists != null){
                    emptyText.setVisibility(View.GONE);
                    bairList.setVisibility(View.VISIBLE);
                    Buildings.this.bairLists.clear();
                    Buildings.this.bairLists = bairLists;
                    // The adapter takes an ArrayList, so the reply is cast to one; a new adapter
                    // is built for every successful reply.
                    adapter = new BairListAdapter(SkyRequest.getContext(),(ArrayList<BairList>) Buildings.this.bairLists);
                    bairList.setAdapter(adapter);
                }
                else {
                    emptyText.setVisibility(View.VISIBLE);
                    bairList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                error.printStackTrace();
                // On failure the previous list and visibility stay as they were; only the progress
                // view is hidden and the error message is shown.
                Toast.makeText(Buildings.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), userID);
    }
}

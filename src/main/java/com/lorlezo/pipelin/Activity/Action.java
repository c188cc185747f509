/*
 * Fetches a list of actions through SkyRequest and shows it in a ListView via ActionAdapter. The
 * progress view is visible while the request runs and is hidden on both success and error. On
 * success the rows are shown and tapping one toasts its name; on error the message is toasted. The
 * back image closes the screen.
 */
package com.lorlezo.pipelin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlezo.pipelin.Adapter.ActionAdapter;
import com.lorlezo.pipelin.List.ActionList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;

public class Action extends AppCompatActivity {
    private ListView listView;
    private View progressBar;
    /**
     * Starts empty and is replaced by the response list on each successful load.
     */
    private ArrayList<ActionList> actionLists = new ArrayList<>();
    private ActionAdapter adapter = null;
    private ImageView backBtn;
    private Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        listView = findViewById(R.id.actionList);
        progressBar = findViewById(R.id.progress_bar);
        backBtn = findViewById(R.id.backBtn);
        button = findViewById(R.id.button);
        backBtn.setOnClickListener(v -> finish());

        // Must run after the views are bound, because both callbacks touch progressBar and
        // listView.
        getActionList();

        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer responseText = new StringBuffer();
                        responseText.append("The following were selected...\n");

                        Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void getActionList() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getActionList(new SkyRequest.SkyRequestEvent<ArrayList<ActionList>>() {
            @Override
            public void onSuccess(ArrayList<ActionList> response) {
                progressBar.setVisibility(View.GONE);
                // A null response hides the progress view but leaves the list and any earlier
                // adapter unchanged.
                if (response != null) {
                    // Empties the old list object before the reference moves to the response, so
                    // anything still holding the old list sees it empty.
                    actionLists.clear();
                    actionLists = response;

                    // A new adapter is built on each success instead of refreshing the old one.
                    adapter = new ActionAdapter(Action.this, actionLists);
                    listView.setAdapter(adapter);

                    // The click listener is set only once data has arrived, so rows can be tapped
                    // only after a successful load.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Get the selected item from ListView
                            ActionList selectedItem = (ActionList) parent.getItemAtPosition(position);

                            // Show the selected item's name in a Toast
                            Toast.makeText(getApplicationContext(), "Clicked on Row: " + selectedItem.getName(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // The progress view is hidden here too, so a failure never leaves it spinning.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, Action.this
        );
    }
}

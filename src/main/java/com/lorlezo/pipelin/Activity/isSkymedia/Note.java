/*
 * Shows the logged-in user's notes. onCreate reads userID from the loginPrefs preferences and
 * requests the list at once; the reply either fills the ListView through NoteListAdapter or shows
 * the empty text. The back button opens Dashboard and closes this screen, while the add button
 * opens CreateNote on top of it. A successful save in EditNote starts a new instance of this
 * screen, which loads the list again.
 */
package com.lorlezo.pipelin.Activity.isSkymedia;

import android.content.Context;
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
import com.lorlezo.pipelin.Adapter.isSkymedia.NoteListAdapter;
import com.lorlezo.pipelin.List.isSkymedia.NoteList;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

public class Note extends AppCompatActivity {
    private ImageView backBtn;
    private ListView noteList;
    private NoteListAdapter adapter;
    private List<NoteList> noteLists = new ArrayList<>();
    private SharedPreferences.Editor loginPrefsEditor;
    private String userID;
    private TextView emptyText;
    private View progress_bar;
    private ImageView add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        backBtn = findViewById(R.id.backBtn);
        noteList = findViewById(R.id.noteList);
        emptyText = findViewById(R.id.emptyText);
        progress_bar = findViewById(R.id.progress_bar);
        add = findViewById(R.id.add);
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        // Empty string when no user is stored; the list request is still sent with it.
        userID = loginPrefs.getString("userID", "");
        getNoteList();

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
                startActivity(new Intent(getApplicationContext(), CreateNote.class));
            }
        });
    }

    /**
     * The progress bar is hidden on both outcomes. A null reply shows the empty text, while a
     * non-null reply, even an empty list, shows the list view instead.
     */
    public void getNoteList() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getNoteList(new SkyRequest.SkyRequestEvent<List<NoteList>>() {
            @Override
            public void onSuccess(List<NoteList> data) {
                progress_bar.setVisibility(View.GONE);
                if (data != null) {
                    emptyText.setVisibility(View.GONE);
                    noteList.setVisibility(View.VISIBLE);
                    // Empties the previous list object before the field points at the reply. The
                    // cast below requires SkyRequest to deliver an ArrayList.
                    noteLists.clear();
                    noteLists = data;
                    adapter = new NoteListAdapter(SkyRequest.getContext(), (ArrayList<NoteList>) noteLists);
                    noteList.setAdapter(adapter);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    noteList.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(Note.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, SkyRequest.getContext(), userID);
    }
}

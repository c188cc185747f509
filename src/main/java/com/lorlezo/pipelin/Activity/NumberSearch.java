/*
 * Lets the user pick a service type, choose a number prefix fetched from the server, and type an
 * eight-character number pattern on an on-screen keypad. It then opens a dialog that searches for
 * matching numbers. Tapping one of three service panels recolors the panels and calls getPrefix,
 * whose callback fills the spinner; choosing a spinner entry resets the typed text to that prefix.
 * Keypad taps append digits, A, B or the wildcard '*' up to eight characters. Search pads the text
 * with '*' to eight characters, splits it into two four-character halves and passes them, with the
 * customer details from the launching intent, to NumberDialogFragment. The dialog waits for
 * onResumeFragments if the activity's state has already been saved.
 */
package com.lorlezo.pipelin.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorlezo.pipelin.Fragment.NumberDialogFragment;
import com.lorlezo.pipelin.List.Prefix;
import com.lorlezo.pipelin.Network.SkyRequest;
import com.lorlezo.pipelin.Network.SkyRequestError;
import com.lorlezo.pipelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLongClickListener itself so the clear key can take a long press, while every short
 * tap goes through numberClickListener.
 */
public class NumberSearch extends AppCompatActivity implements View.OnLongClickListener {

    private final String TAG = "OrderNumberActivity";

    public static String TAG_INTENT = "OrderNumberIntent";

    private TextView toolbarTitle;
    private Toolbar toolbar;
    private ImageView backbtn;

    private String intentService = null;
    /**
     * Service type sent to the prefix request and to the dialog, set to "prepaid", "postpaid" or
     * "soyombo"; getPrefix's callback also compares against it to drop stale replies.
     */
    private String service = "";
    /**
     * Holds the spinner's chosen prefix until a search overwrites it with the first four
     * characters of the padded pattern; onLongClick checks it for null.
     */
    private String prefix = "";
    /**
     * Last four characters of the padded pattern, set on each search.
     */
    private String affix = "";
    private String type = "";
    /**
     * Customer details from here to duuregName are read from the launching intent in onCreate and
     * passed unchanged to the dialog.
     */
    private String corporateName;
    private String corporateRegistr;
    private boolean isContract;
    private String address;
    private String khorooName;
    private String duuregName;

    private FrameLayout preServiceContainer;
    private FrameLayout postServiceContainer;
    private FrameLayout soyomboServiceContainer;

    private ToggleButton togglePreService;
    private ToggleButton togglePostService;
    private ToggleButton toggleSoyomboService;

    private TextView preServiceTitle;
    private TextView postServiceTitle;
    private TextView soyomboServiceTitle;

    private Spinner numberSpinner;
    private TextView selectedNumberText;
    private FrameLayout numberCardView;

    private FrameLayout btnHelp;

    private TextView helpText;
    private View progressBar;

    private FrameLayout num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numA, numB, numClear, numAnonym, numSearch;
    private TextView numSearchText;

    private NumberDialogFragment numberDialog;

    /**
     * Prefix strings in the same order as the spinner's adapter, which is built on this list, so a
     * spinner position indexes straight into it; replaced on each successful reply.
     */
    private List<String> resultPrefList;

    /**
     * Set in onPause and cleared in onResumeFragments. While it is true, showing the dialog is
     * postponed, because committing a fragment transaction after state is saved throws
     * IllegalStateException.
     */
    boolean isStateAlreadySaved = false;
    /**
     * Marks that a search happened while state was saved; onResumeFragments then shows
     * numberDialog.
     */
    boolean pendingNumberDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_number_search);


        // getExtras() is dereferenced directly, so the activity expects to be started with an
        // extras bundle.
        corporateRegistr = this.getIntent().getExtras().getString("corporateRegistr");
        corporateName = this.getIntent().getExtras().getString("corporateName");
        address = this.getIntent().getExtras().getString("address");
        khorooName = this.getIntent().getExtras().getString("khorooName");
        duuregName = this.getIntent().getExtras().getString("duuregName");
        isContract = this.getIntent().getExtras().getBoolean("isContract");

        preServiceContainer = findViewById(R.id.order_number_pre_service_container);
        postServiceContainer = findViewById(R.id.order_number_post_service_container);
        soyomboServiceContainer = findViewById(R.id.order_number_soyombo_service_container);
        togglePreService = findViewById(R.id.order_number_pre_toggle);
        togglePostService = findViewById(R.id.order_number_post_toggle);
        toggleSoyomboService = findViewById(R.id.order_number_soyombo_toggle);
        preServiceTitle = findViewById(R.id.order_number_pre_title);
        postServiceTitle = findViewById(R.id.order_number_post_title);
        soyomboServiceTitle = findViewById(R.id.order_number_soyombo_title);

        // With no service passed in, postpaid is used and the panels keep their layout colors.
        // Otherwise the matching panel turns blue and its toggle is checked; any value other than
        // prepaid or postpaid selects soyombo.
        if (intentService == null) {

            service = "postpaid";

        } else {

            service = intentService;

            if (intentService.equals("prepaid")) {

                preServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                postServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                soyomboServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                togglePreService.setChecked(true);
                togglePostService.setChecked(false);
                toggleSoyomboService.setChecked(false);
                preServiceTitle.setTextColor(getResources().getColor(android.R.color.white));
                postServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                soyomboServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));

            } else if (intentService.equals("postpaid")) {

                preServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                postServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                soyomboServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                togglePreService.setChecked(false);
                togglePostService.setChecked(true);
                toggleSoyomboService.setChecked(false);
                preServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                postServiceTitle.setTextColor(getResources().getColor(android.R.color.white));
                soyomboServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));

            } else {

                preServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                postServiceContainer.setBackgroundColor(getResources().getColor(R.color.white));
                soyomboServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                togglePreService.setChecked(false);
                togglePostService.setChecked(false);
                toggleSoyomboService.setChecked(true);
                preServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                postServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                soyomboServiceTitle.setTextColor(getResources().getColor(android.R.color.white));

            }
        }

        numberSpinner = findViewById(R.id.spinner_new_number);
        selectedNumberText = findViewById(R.id.selected_number);
        numberCardView = findViewById(R.id.order_number_cardview);

        progressBar = findViewById(R.id.progress_bar_order_number);

        num0 = findViewById(R.id.number_0);
        num1 = findViewById(R.id.number_1);
        num2 = findViewById(R.id.number_2);
        num3 = findViewById(R.id.number_3);
        num4 = findViewById(R.id.number_4);
        num5 = findViewById(R.id.number_5);
        num6 = findViewById(R.id.number_6);
        num7 = findViewById(R.id.number_7);
        num8 = findViewById(R.id.number_8);
        num9 = findViewById(R.id.number_9);
        numA = findViewById(R.id.number_a);
        numB = findViewById(R.id.number_b);
        numClear = findViewById(R.id.number_clear);
        numAnonym = findViewById(R.id.number_anonymous);
        numSearch = findViewById(R.id.number_search);
        numSearchText = findViewById(R.id.number_search_text);
        backbtn = findViewById(R.id.backBtn);

        // The first prefix request starts only here, after progressBar and the spinner are bound,
        // since getPrefix and its callback use both.
        getPrefix(service);

        preServiceContainer.setOnClickListener(numberClickListener);
        postServiceContainer.setOnClickListener(numberClickListener);
        soyomboServiceContainer.setOnClickListener(numberClickListener);
        num0.setOnClickListener(numberClickListener);
        num1.setOnClickListener(numberClickListener);
        num2.setOnClickListener(numberClickListener);
        num3.setOnClickListener(numberClickListener);
        num4.setOnClickListener(numberClickListener);
        num5.setOnClickListener(numberClickListener);
        num6.setOnClickListener(numberClickListener);
        num7.setOnClickListener(numberClickListener);
        num8.setOnClickListener(numberClickListener);
        num9.setOnClickListener(numberClickListener);
        numA.setOnClickListener(numberClickListener);
        numB.setOnClickListener(numberClickListener);
        numClear.setOnClickListener(numberClickListener);
        // The clear key also takes a long press, handled by onLongClick.
        numClear.setOnLongClickListener(this);
        numAnonym.setOnClickListener(numberClickListener);
        numSearch.setOnClickListener(numberClickListener);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * One handler serves the three service panels and every keypad key, told apart by view id.
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Each panel case repaints all three panels so that exactly one is blue with a
                // checked toggle, then stores the service and reloads the prefixes for it.
                case R.id.order_number_pre_service_container:

                    preServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                    postServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    soyomboServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    togglePreService.setChecked(true);
                    togglePostService.setChecked(false);
                    toggleSoyomboService.setChecked(false);
                    preServiceTitle.setTextColor(getResources().getColor(android.R.color.white));
                    postServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                    soyomboServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));

                    service = "prepaid";
                    getPrefix(service);

                    break;

                case R.id.order_number_post_service_container:

                    preServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    postServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                    soyomboServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    togglePreService.setChecked(false);
                    togglePostService.setChecked(true);
                    toggleSoyomboService.setChecked(false);
                    preServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                    postServiceTitle.setTextColor(getResources().getColor(android.R.color.white));
                    soyomboServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));

                    service = "postpaid";
                    getPrefix(service);

                    break;

                case R.id.order_number_soyombo_service_container:

                    preServiceContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    postServiceContainer.setBackgroundColor(getResources().getColor(R.color.white));
                    soyomboServiceContainer.setBackgroundColor(getResources().getColor(R.color.blue));
                    togglePreService.setChecked(false);
                    togglePostService.setChecked(false);
                    toggleSoyomboService.setChecked(true);
                    preServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                    postServiceTitle.setTextColor(getResources().getColor(R.color.mid_gray));
                    soyomboServiceTitle.setTextColor(getResources().getColor(android.R.color.white));

                    service = "soyombo";
                    getPrefix(service);

                    break;

                case R.id.number_0:

                    // Keys only append while fewer than eight characters are shown, so typing
                    // never grows the pattern past the eight that search splits into two halves.
                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "0");
                    }

                    break;
                case R.id.number_1:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "1");
                    }

                    break;
                case R.id.number_2:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "2");
                    }

                    break;
                case R.id.number_3:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "3");
                    }

                    break;
                case R.id.number_4:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "4");
                    }

                    break;
                case R.id.number_5:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "5");
                    }

                    break;
                case R.id.number_6:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "6");
                    }

                    break;
                case R.id.number_7:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "7");
                    }

                    break;
                case R.id.number_8:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "8");
                    }

                    break;
                case R.id.number_9:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "9");
                    }

                    break;
                case R.id.number_a:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "A");
                    }

                    break;
                case R.id.number_b:

                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "B");
                    }

                    break;
                case R.id.number_clear:

                    // Removes the last character. While service is non-empty, a single remaining
                    // character is kept, so only with an empty service can the text be cleared
                    // fully.
                    if (selectedNumberText.getText().length() > 0) {

                        if (service.length() == 0) {

                            selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, selectedNumberText.getText().length() - 1));

                        } else if (selectedNumberText.getText().length() > 1) {

                            selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, selectedNumberText.getText().length() - 1));

                        }
                    }

                    break;
                case R.id.number_anonymous:

                    // The wildcard counts toward the eight-character limit just like a digit.
                    if (selectedNumberText.getText().length() < 8) {
                        selectedNumberText.setText(selectedNumberText.getText() + "*");
                    }

                    break;
                case R.id.number_search:

                    String selectedNumber = "";

                    // pad the missing digits with wildcards up to 8 characters
                    if (selectedNumberText.getText().length() != 8) {

                        // Example: the text "9911" has length 4, so "********".substring(4) adds
                        // "****", giving "9911****".
                        selectedNumber = selectedNumberText.getText().toString() + "********".substring(selectedNumberText.getText().length());

                    } else {

                        selectedNumber = selectedNumberText.getText().toString();

                    }

                    // For "9911****", prefix becomes "9911" and affix "****"; this replaces the
                    // spinner value that prefix held.
                    prefix = selectedNumber.substring(0, 4);
                    affix = selectedNumber.substring(4, 8);

                    Log.d(TAG, "SELECTED" + selectedNumber);
                    Log.d(TAG, "PREFIX" + prefix);
                    Log.d(TAG, "AFFIX" + affix);

                    // The dialog is built now even if it must wait, so a deferred show uses this
                    // search's values.
                    numberDialog = NumberDialogFragment.newInstance(service, prefix, affix, type, corporateName, corporateRegistr, isContract, address, khorooName, duuregName);

                    // After onPause the show is postponed for onResumeFragments. A later search
                    // before then replaces numberDialog, so only the newest one is shown.
                    if (isStateAlreadySaved) {
                        pendingNumberDialog = true;
                    } else {
                        numberDialog.setCancelable(true);
                        numberDialog.show(getSupportFragmentManager(), "service_info");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int selectId = item.getItemId();
        // android.R.id.home is the toolbar's up button; the item is still passed on to super
        // afterwards.
        if (selectId == android.R.id.home) {

            finish();
            // triggered when the back arrow is pressed.

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResumeFragments, a search defers its dialog instead of showing it.
        isStateAlreadySaved = true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // finish is called after super so the activity ends on every back press that reaches it.
        finish();
    }

    @Override
    protected void onResumeFragments() {
        // onResumeFragments runs once fragment state is restored, the point at which committing
        // the deferred dialog is allowed again.
        super.onResumeFragments();
        isStateAlreadySaved = false;
        if (pendingNumberDialog) {
            pendingNumberDialog = false;
            // Nothing new is built here. This shows the dialog onClick built for the deferred
            // search, with the values of that search.
            if (numberDialog != null && !numberDialog.isVisible()) {
                numberDialog.setCancelable(true);
                numberDialog.show(getSupportFragmentManager(), "service_info");
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // A long press on clear cuts the text back to its first character, or empties it only when
        // prefix is null.
        if (v.getId() == R.id.number_clear) {

            if (selectedNumberText.getText().length() > 0) {

                if (prefix == null) {

                    selectedNumberText.setText("");

                } else if (selectedNumberText.getText().length() > 1) {

                    selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, 1));

                }

            }

            // Returning false leaves the long press unconsumed, so the clear key's click can still
            // run on release; with one character left, that click removes nothing while service is
            // non-empty.
            return false;
        }

        return false;
    }

    /**
     * Fetches the prefix list for the given service. The parameter shadows the field, which lets
     * the callback compare the requested service with the current one.
     */
    private void getPrefix(String service) {

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPrefix(new SkyRequest.SkyRequestEvent<List<Prefix>>() {
            @Override
            public void onSuccess(List<Prefix> result) {
                // A late reply for a service the user has since left is dropped.
                if (!service.equals(NumberSearch.this.service))
                    return;

                // A fresh list for each reply, so the spinner never mixes the prefixes of two
                // services.
                resultPrefList = new ArrayList<String>();

                for (int i = 0; i < result.size(); i++) {

                    resultPrefList.add(result.get(i).getPref());
                }

                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                // A new adapter followed by selecting position 0 makes selectedListener load the
                // first prefix into selectedNumberText, discarding any typed characters.
                numberSpinner.setAdapter(new ArrayAdapter<>(NumberSearch.this, R.layout.spinner_title, resultPrefList));

                // The listener is attached after the adapter so it reads the resultPrefList that
                // was just built.
                numberSpinner.setOnItemSelectedListener(selectedListener);

                numberSpinner.setSelection(0);

            }

            @Override
            public void onError(SkyRequestError requestError) {

                // On failure, the spinner and resultPrefList keep their previous entries; only the
                // progress bar is hidden and a toast shown.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                Toast.makeText(NumberSearch.this, getResources().getString(R.string.number_prefix_error), Toast.LENGTH_SHORT).show();
            }
        }, this, service);

    }

    /**
     * Keeps prefix and the shown pattern in step with the spinner: choosing an entry discards the
     * typed text and starts over from that prefix.
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes resultPrefList directly because the adapter was built on that same
            // list.
            prefix = resultPrefList.get(position);
            selectedNumberText.setText("");
            selectedNumberText.setText(prefix);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}

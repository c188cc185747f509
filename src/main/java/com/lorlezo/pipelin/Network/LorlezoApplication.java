/*
 * Sets up the Android application process and holds shared static helpers for the rest of the app.
 * On start, onCreate records the instance and copies an asset jar to private storage on a
 * background task. It then opens a private SharedPreferences file and picks the interface language
 * from the stored code. The static store and get helpers read and write login, contract,
 * fingerprint and lotto values through the shared sharedPreferences and spEditor fields. Every one
 * of those helpers checks that sharedPreferences is non-null, so before onCreate has opened it
 * they write nothing and return "", false or an empty Bundle. The remaining helpers are stateless
 * utilities for network state, screen size, time strings, prices and text casing.
 */
package com.lorlezo.pipelin.Network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class LorlezoApplication extends MultiDexApplication {

    /**
     * Set in onCreate to "mn" or "en" from the stored language code, and sent by getHeader as the
     * "value" header; it stays null until onCreate picks a language.
     */
    public static String TAG_LANGUAGE_VALUE;
    public static String TAG_FRAGMENT_MAIN = "Main";
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application has
     * been created.
     */
    public static LorlezoApplication instance;
    /**
     * Key suffixes: a finger index plus "-finger" maps to a phone number, and a phone number plus
     * "-sap" maps to its stored value, so index 2 uses key "2-finger" and phone "991" uses
     * "991-sap".
     */
    public static final String TAG_FINGER_SUFFIX = "-finger";
    public static final String TAG_SAP_SUFFIX = "-sap";
    public static final String TAG_LAST_LOGIN_NUMBER = "Last_Login_Number";
    public static final String TAG_LAST_LOGIN_CONTRACT = "Last_Login_Contract";
    public static final String TAG_FINGER_MANUAL_INDEX = "TAG_FI1NGER_MANUAL_INDEX";
    public static final String TAG_LANGUAGE = "Language";
    private static final int BUF_SIZE = 8192;
    private static final String TAG = "LorlezoApplication";
    /**
     * Language codes stored as an int under TAG_LANGUAGE; a missing entry reads as 0, which
     * onCreate treats the same as TAG_LANGUAGE_MN.
     */
    public static final int TAG_LANGUAGE_MN = 1;
    public static final int TAG_LANGUAGE_EN = 2;
    public static boolean tokenExpired;
    public static final String TAG_IS_WCDMA = "IS_WCDMA";
    /**
     * onCreate writes this under TAG_IS_WCDMA on every start; putString with a null value removes
     * that key from SharedPreferences.
     */
    public static final String TAG_WCDMA_VALUE = null;
    public static final String TAG_PREFIX_IS_USED_PROMO = "PROMO_USED_";
    public static final String TAG_LAST_FINGER_PHONE = "TAG_LAST_FINGER_PHONE";
    public static final String TAG_LAST_FINGER_CONTRACT = "TAG_LAST_FINGER_CONTRACT";
    public static final String TAG_IS_FINGER_CONNECTED = "TAG_IS_FINGER_CONNECTED";
    public static final String TAG_IS_FINGER_CONNECTED_SKYMEDIA = "TAG_IS_FINGER_CONNECTED_SKYMEDIA";
    public static final String TAG_FINGER_CONNECTED_PHONE = "TAG_FINGER_CONNECTED_PHONE";
    public static final String TAG_FINGER_CONNECTED_CONTRACT = "TAG_FINGER_CONNECTED_CONTRACT";
    public static final String TAG_FINGER_REAL_ENC_PASS = "TAG_FINGER_REAL_ENC_PASS";
    public static final String TAG_STORE_SKM_SHAKE_CONTRACT = "TAG_STORE_SKM_SHAKE_CONTRACT";
    public static final String TAG_STORE_SKM_SHAKE_LOTTO_ID = "TAG_STORE_SKM_SHAKE_LOTTO_ID";

    public static String getTagLanguageValue() {
        return TAG_LANGUAGE_VALUE;
    }

    public static void setTagLanguageValue(String tagLanguageValue) {
        TAG_LANGUAGE_VALUE = tagLanguageValue;
    }

    /**
     * Opened in onCreate with TAG as the file name; each helper below tests it for null before
     * touching it.
     */
    public static SharedPreferences sharedPreferences;


    private static final String SECONDARY_DEX_NAME = "secondary_dex.jar";

    public static LorlezoApplication getInstance() {
        return instance;
    }

    /**
     * A new map is built on each call; the "value" header carries the current language code and is
     * null if onCreate has not yet set one.
     */
    public static HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded;");
        headers.put("charset", "utf-8");
        headers.put("value", LorlezoApplication.getTagLanguageValue());
        headers.put("x-token", "YOUR_X_TOKEN");
        return headers;
    }

    public static int basketCount = 0;

    /**
     * Declared as an inner class so doInBackground can call the enclosing application's
     * prepareDex; onCreate runs it with the output file so the asset copy runs off the main
     * thread, and only the first file argument is used.
     */
    public class PrepareDexTask extends AsyncTask<File, Void, Boolean> {


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
        }

        @Override
        protected Boolean doInBackground(File... params) {
            prepareDex(params[0]);
            return null;
        }
    }

    /**
     * Replaces the shared spEditor with a fresh editor each time; apply updates the in-memory
     * values at once and writes them to disk asynchronously.
     */
    public static void storeKeyValuePair(String key, String value) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(key, value).apply();
        }
    }

    /**
     * Returns "" both for a missing key and when preferences are not yet open, so a caller cannot
     * tell the two cases apart.
     */
    public static String getStoredValue(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";

    }


    /**
     * Overwrites the single last-login number; only the most recent number is kept.
     */
    public static void storeNumber(String number) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(TAG_LAST_LOGIN_NUMBER, number).apply();
        }
    }


    public static String getStoredNumber() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_LAST_LOGIN_NUMBER, "");
        }
        return "";

    }

    /**
     * Stores under TAG_LAST_LOGIN_CONTRACT, which is a different key from the one used by
     * storeContractId.
     */
    public static void storeContract(String number) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(TAG_LAST_LOGIN_CONTRACT, number).apply();
        }
    }


    public static String getStoredContract() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_LAST_LOGIN_CONTRACT, "");
        }
        return "";

    }

    /**
     * All writes share one editor and are applied together. For phone "991" with index 3, it
     * writes "3-finger"="991" and "991-sap"=sap, and the last finger phone becomes "991". The
     * connected flag and connected phone are written only when the index is 0 or more. With index
     * -1, the key "-1-finger" is still written, but the connected state is left as it was.
     */
    public static void storeFingerInfo(String phoneNumber, String sap, int fingerIndex) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phoneNumber);
            spEditor.putString(phoneNumber + TAG_SAP_SUFFIX, sap);
            spEditor.putString(TAG_LAST_FINGER_PHONE, phoneNumber);
            if (fingerIndex >= 0) {
                spEditor.putBoolean(TAG_IS_FINGER_CONNECTED, true);
                spEditor.putString(TAG_FINGER_CONNECTED_PHONE, phoneNumber);
            }
            Log.d("FINGER", "storeFingerInfo SPass -" + phoneNumber + " - " + fingerIndex);
            spEditor.apply();
        }
    }


    /**
     * Writes exactly the same keys as the three-argument storeFingerInfo, including
     * TAG_IS_FINGER_CONNECTED, so the two methods share that stored state.
     */
    public static void storeFingerInfoSkymedia(String phoneNumber, String sap, int fingerIndex) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phoneNumber);
            spEditor.putString(phoneNumber + TAG_SAP_SUFFIX, sap);
            spEditor.putString(TAG_LAST_FINGER_PHONE, phoneNumber);
            if (fingerIndex >= 0) {
                spEditor.putBoolean(TAG_IS_FINGER_CONNECTED, true);
                spEditor.putString(TAG_FINGER_CONNECTED_PHONE, phoneNumber);
            }
            Log.d("FINGER", "storeFingerInfo SPass -" + phoneNumber + " - " + fingerIndex);
            spEditor.apply();
        }
    }

    public static void storeFingerInfo(String phoneNumber, String sap) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(phoneNumber + TAG_SAP_SUFFIX, sap);
            spEditor.putString(TAG_LAST_FINGER_PHONE, phoneNumber);
            spEditor.putBoolean(TAG_IS_FINGER_CONNECTED, true);
            spEditor.putString(TAG_FINGER_CONNECTED_PHONE, phoneNumber);
            // The counter is read with a default of -1 and raised by one, so with no stored
            // counter the phone goes under "0-finger". The raised counter is written back, so the
            // next phone goes under the next index.
            int fingerIndex = sharedPreferences.getInt(TAG_FINGER_MANUAL_INDEX, -1);
            fingerIndex++;
            // The counter goes into the same editor as the phone mapping, so both are applied
            // together; after two calls on fresh storage the phones sit under "0-finger" and
            // "1-finger" and the counter holds 1.
            spEditor.putInt(TAG_FINGER_MANUAL_INDEX, fingerIndex);
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phoneNumber);
            Log.d("FINGER", "storeFingerInfo Google API - " + phoneNumber + " - " + fingerIndex);
            spEditor.apply();
        }
    }


    /**
     * Records the value under the contract keys and the separate TAG_IS_FINGER_CONNECTED_SKYMEDIA
     * flag. The "-sap" keys and TAG_FINGER_MANUAL_INDEX are the same ones the phone overloads use,
     * so indices from both overloads follow one sequence. A contract string equal to a stored
     * phone string shares its "-sap" entry.
     */
    public static void storeFingerInfoSkymedia(String phoneNumber, String sap) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(phoneNumber + TAG_SAP_SUFFIX, sap);
            spEditor.putString(TAG_LAST_FINGER_CONTRACT, phoneNumber);
            spEditor.putBoolean(TAG_IS_FINGER_CONNECTED_SKYMEDIA, true);
            spEditor.putString(TAG_FINGER_CONNECTED_CONTRACT, phoneNumber);
            // Same counter rule as the non-Skymedia overload: a missing counter gives index 0, and
            // the raised counter is written back.
            int fingerIndex = sharedPreferences.getInt(TAG_FINGER_MANUAL_INDEX, -1);
            fingerIndex++;
            spEditor.putInt(TAG_FINGER_MANUAL_INDEX, fingerIndex);
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phoneNumber);
            Log.d("FINGER", "storeFingerInfo Google API - " + phoneNumber + " - " + fingerIndex);
            spEditor.apply();
        }
    }

    /**
     * False when preferences are not open or the flag was never written; only the storeFingerInfo
     * paths set it to true.
     */
    public static boolean isFingerConnected() {
        boolean result = false;
        if (sharedPreferences != null) {
            result = sharedPreferences.getBoolean(TAG_IS_FINGER_CONNECTED, false);
            Log.d("FINGER", "isFingerConnected - " + result);
        }
        return result;
    }

    public static boolean isFingerConnectedSkymedia() {
        boolean result = false;
        if (sharedPreferences != null) {
            result = sharedPreferences.getBoolean(TAG_IS_FINGER_CONNECTED_SKYMEDIA, false);
            Log.d("FINGER", "isFingerConnected - " + result);
        }
        return result;
    }


    /**
     * A null phone returns false without reading preferences; otherwise it matches only the one
     * phone last recorded as connected.
     */
    public static boolean isFingerConnected(String phone) {
        boolean result = false;
        if (sharedPreferences != null) {
            if (phone != null) {
                // The stored value defaults to null, so no phone matches when nothing has been
                // connected yet. The comparison ignores case.
                if (phone.equalsIgnoreCase(sharedPreferences.getString(TAG_FINGER_CONNECTED_PHONE, null)))
                    result = true;
            }
            Log.d("FINGER", "isFingerConnected - " + result);
        }
        return result;
    }

    /**
     * Compares against TAG_FINGER_CONNECTED_CONTRACT, which only storeFingerInfoSkymedia(String,
     * String) writes.
     */
    public static boolean isFingerConnectedSkymedia(String phone) {
        boolean result = false;
        if (sharedPreferences != null) {
            if (phone != null) {
                if (phone.equalsIgnoreCase(sharedPreferences.getString(TAG_FINGER_CONNECTED_CONTRACT, null)))
                    result = true;
            }
            Log.d("FINGER", "isFingerConnected - " + result);
        }
        return result;
    }


    public static Bundle getEncryptedPass(int fingerIndex) {
        Bundle result = new Bundle();
        if (sharedPreferences != null) {
            String phoneNumber = sharedPreferences.getString(fingerIndex + TAG_FINGER_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with fingerIndex - " + phoneNumber + " - " + fingerIndex);
        }
        return result;
    }

    public static Bundle getEncryptedPassSkymedia(int fingerIndex) {
        Bundle result = new Bundle();
        if (sharedPreferences != null) {
            String phoneNumber = sharedPreferences.getString(fingerIndex + TAG_FINGER_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with fingerIndex - " + phoneNumber + " - " + fingerIndex);
        }
        return result;
    }

    /**
     * Reads the same "-sap" key as getSapInfo, so both return the same string; for number "991" it
     * reads "991-sap", and a missing entry gives "". A null number is concatenated as the text
     * "null".
     */
    public static String getEncryptedPass(String number) {
        String result = "";
        if (sharedPreferences != null) {
            String sap = sharedPreferences.getString(number + TAG_SAP_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with phone");
            result = sap;
        }
        return result;
    }

    public static String getEncryptedPassSkymedia(String number) {
        String result = "";
        if (sharedPreferences != null) {
            String sap = sharedPreferences.getString(number + TAG_SAP_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with phone");
            result = sap;
        }
        return result;
    }

    public static String getSapInfo(String number) {
        String result = "";
        if (sharedPreferences != null) {
            result = sharedPreferences.getString(number + TAG_SAP_SUFFIX, "");
        }
        return result;
    }

    public static String getSapInfoSkymedia(String number) {
        String result = "";
        if (sharedPreferences != null) {
            result = sharedPreferences.getString(number + TAG_SAP_SUFFIX, "");
        }
        return result;
    }


    public static Bundle getLastStoredFinger() {
        Bundle result = new Bundle();
        if (sharedPreferences != null) {
            String phoneNumber = sharedPreferences.getString(TAG_LAST_FINGER_PHONE, "");
            Log.d("FINGER", "getLastStoredFinger - " + phoneNumber);
        }
        return result;
    }

    public static Bundle getLastStoredFingerSkymedia() {
        Bundle result = new Bundle();
        if (sharedPreferences != null) {
            String phoneNumber = sharedPreferences.getString(TAG_LAST_FINGER_PHONE, "");
            Log.d("FINGER", "getLastStoredFinger - " + phoneNumber);
        }
        return result;
    }

    public static void storeSettings(Bundle settings, String phoneNumber) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
        }
    }

    public static void storeSettingsSkymedia(Bundle settings, String phoneNumber) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
        }
    }

    public static Bundle getStoredSettings(String phoneNumber) {
        return new Bundle();
    }

    public static Bundle getStoredSettingsSkymedia(String phoneNumber) {
        return new Bundle();
    }

    /**
     * Uses its own key, separate from TAG_LAST_LOGIN_CONTRACT, so storeContract and
     * storeContractId never overwrite each other.
     */
    public static void storeContractId(String number) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(TAG_STORE_SKM_SHAKE_CONTRACT, number).apply();
        }
    }

    public static String getStoredContractId() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_STORE_SKM_SHAKE_CONTRACT, "");
        }
        return "";
    }

    public static void storeLottoId(String number) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(TAG_STORE_SKM_SHAKE_LOTTO_ID, number).apply();
            Log.d("$$$ storeLottoId", number + " saved");
        }
    }


    /**
     * Returns "" both when nothing was stored and when preferences are not yet open.
     */
    public static String getStoredLottoId() {
        if (sharedPreferences != null) {
            String storedLottoId = sharedPreferences.getString(TAG_STORE_SKM_SHAKE_LOTTO_ID, "");
            Log.d("$$$ getStoredLottoId", storedLottoId + " retrieved");
            return storedLottoId;
        }
        return "";
    }

    /**
     * Installation is inferred from whether the package manager can resolve the name: it returns
     * true if getPackageInfo returns, and false if it throws NameNotFoundException. The
     * GET_ACTIVITIES flag only widens what is fetched; the result here depends on the lookup
     * alone.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // check network connection


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; otherwise the network must be both available
        // and connected. getActiveNetworkInfo is queried once for each of the three checks.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    //get the height of ActionBar
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // From API 11 on, the theme's actionBarSize attribute is resolved to a dimension resource
        // and converted to pixels; below that, a tenth of the screen height is used, so an 800 px
        // screen gives 80.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            return context.getResources().getDimensionPixelSize(tv.resourceId);
        } else return (getScreenHeight(context) / 10);
    }

    //get the screen height
    public static int getScreenHeight(Context context) {
        // A null context gives 0 instead of failing inside getDisplayMetrics.
        if (context == null) {
            return 0;
        }

        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;
    }

    //get the screen width
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }

        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    // return VMSIZE
    public static int vmSize(Context context) {

        // getMemoryClass gives the per-app heap limit in megabytes; onCreate logs this value.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getMemoryClass();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the default display through WindowManager; getScreenHeight and
        // getScreenWidth read their sizes from the result.
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        return metrics;
    }

    public static long formatPrice(String price) {

        // Only an exact ".00" ending is stripped, so "1500.00" gives 1500. "1500.50" keeps its
        // dot, and Long.parseLong then throws NumberFormatException; a null price throws
        // NullPointerException at endsWith.
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
            return Long.parseLong(price);
        } else {
            return Long.parseLong(price);
        }

    }

    public static final boolean isValidEmail(CharSequence target) {
        // Null or empty input gives false without running the pattern; otherwise the whole
        // sequence must match Patterns.EMAIL_ADDRESS, not just part of it.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Converts a dimension in scaled pixel (sp) to pixel (px)
     *
     * @param sp The scaled pixel (sp) dimension
     */
    public static float sp2px(Resources resources, float sp) {
        // scaledDensity includes the user's font-size setting, so 14 sp at a scale of 2.0 gives
        // 28.0 px.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January gives 1 and December gives 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month, from 1 to 31.
        return calendar.get(Calendar.DATE);
    }

    public static String getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        String currentHour;
        // Calendar.HOUR_OF_DAY uses the 24-hour clock (0–23), so 15:00 gives "15". Single digits
        // are zero-padded, so 7 becomes "07".
        if (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)).length() == 2) {
            currentHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            currentHour = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        }
        return currentHour;
    }

    public static String getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        String currentMinute;
        // Same padding rule as the hour, so minute 5 becomes "05" and 42 stays "42".
        if (String.valueOf(calendar.get(Calendar.MINUTE)).length() == 2) {
            currentMinute = String.valueOf(calendar.get(Calendar.MINUTE));
        } else {
            currentMinute = "0" + calendar.get(Calendar.MINUTE);
        }
        return currentMinute;
    }


    public static String getCurrentSecond() {
        Calendar calendar = Calendar.getInstance();
        String currentSecond;

        // Seconds are padded the same way, so 7 becomes "07".
        if (String.valueOf(calendar.get(Calendar.SECOND)).length() == 2) {
            currentSecond = String.valueOf(calendar.get(Calendar.SECOND));
        } else {
            currentSecond = "0" + calendar.get(Calendar.SECOND);
        }
        return currentSecond;
    }

    public static String getCurrentTiming() {
        // Each part reads the calendar separately, giving a string like "09:05:07".
        return getCurrentHour() + ":" + getCurrentMinute() + ":" + getCurrentSecond();
    }

    public static int getCustomMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // The offset is added to the 1-based current month with no wraparound: in November (11),
        // an offset of 3 returns 14.
        return (calendar.get(Calendar.MONTH) + 1) + month;
    }

    /**
     * Builds the text one character at a time. The first character and each character after a
     * space, apostrophe, hyphen or slash are upper-cased, and all others are lower-cased.
     * "o'NEIL-smith" gives "O'Neil-Smith", an empty string gives "", and null throws at
     * toCharArray.
     */
    public static String toDisplayCase(String s) {
        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized
        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            // The delimiter test uses the already converted character; the delimiters have no
            // case, so converting first does not change the result.
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0); // explicit cast not needed
        }
        return sb.toString();
    }

    public static String getAppVersion(Context context) {
        String version;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns versionCode as text, for example "42".
            version = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            // On failure the exception message is returned in place of a version, so callers
            // receive it as if it were a version string.
            return ex.getMessage();
        } catch (Exception ex) {
            return ex.getMessage();
        }

        return version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set first, because vmSize and SkyRequest.init both receive it.
        instance = LorlezoApplication.this;
        Log.d(TAG, vmSize(instance) + "--size");

        final File optimizedDexOutputPath = new File(getDir("dex", MODE_PRIVATE), SECONDARY_DEX_NAME);
        PrepareDexTask task = new PrepareDexTask();
        // The dex copy runs on an AsyncTask thread, so it may still be running when onCreate
        // returns.
        task.execute(optimizedDexOutputPath);

        SkyRequest.init(instance);

        // Preferences are opened only after SkyRequest.init, so until this line every static store
        // or get helper writes nothing and returns its default.
        sharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);
        spEditor = sharedPreferences.edit();

        spEditor.putString(TAG_IS_WCDMA, TAG_WCDMA_VALUE).apply();
        // A stored 1 or a missing value (0) selects Mongolian: it writes 1 back, clears isEn and
        // sets "mn". A stored 2 selects English. Any other stored number matches neither branch,
        // so isEn stays false and TAG_LANGUAGE_VALUE stays null.
        if (sharedPreferences.getInt(TAG_LANGUAGE, 0) == TAG_LANGUAGE_MN
                || sharedPreferences.getInt(TAG_LANGUAGE, 0) == 0) {
            spEditor.putInt(TAG_LANGUAGE, TAG_LANGUAGE_MN).apply();
            isEn = false;
            setTagLanguageValue("mn");
        } else if (sharedPreferences.getInt(TAG_LANGUAGE, 0) == TAG_LANGUAGE_EN) {
            spEditor.putInt(TAG_LANGUAGE, TAG_LANGUAGE_EN).apply();
            isEn = true;
            setTagLanguageValue("en");
        }
    }

    /**
     * Reflects the language chosen in onCreate; it is false until then and for any unrecognised
     * stored code.
     */
    public static boolean isEn;

    /**
     * Copies the secondary_dex.jar asset into the given file in BUF_SIZE chunks on the calling
     * thread. It returns true after a full copy. On any IOException, including a missing asset at
     * open, it closes whichever streams were opened and returns false.
     */
    public boolean prepareDex(final File optimizedDexOutputDir) {

        OutputStream myOutput = null;
        BufferedInputStream myInput = null;
        try {
            myInput = new BufferedInputStream(getAssets().open(SECONDARY_DEX_NAME));
            myOutput = new BufferedOutputStream(new FileOutputStream(optimizedDexOutputDir));

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[BUF_SIZE];
            int length;
            // read returns -1 at the end of the asset, which ends the loop; each pass writes only
            // the bytes actually read, so a short final chunk is not padded.
            while ((length = myInput.read(buffer, 0, BUF_SIZE)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.close();
            myInput.close();
            return true;

        } catch (IOException e) {
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * One static editor shared by all store helpers and onCreate; each store call replaces it with
     * a fresh editor before writing.
     */
    public static SharedPreferences.Editor spEditor;


}

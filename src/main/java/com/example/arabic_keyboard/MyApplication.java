/*
 * Sets up the app process: records whether the build is debuggable, installs an uncaught exception
 * handler, starts two ad SDKs and an app-open ad manager, and configures the Realm database. A
 * background thread then downloads ad unit ids into shared preferences and installs the emoji
 * provider. For each of the two dictionary tables that is empty, it fetches the rows over HTTP and
 * writes them into Realm. The rest of the class works as a hub: other code registers one listener
 * per kind here, and callers use the matching invoke methods to reach them.
 */
package com.example.arabic_keyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.arabic_keyboard.emojies.EmojiManager;
import com.example.arabic_keyboard.emojies.google.GoogleEmojiProvider;
import com.example.arabic_keyboard.handler.ExceptionHandler;
import com.example.arabic_keyboard.listener.ChangeLanguageOnFontClickListener;
import com.example.arabic_keyboard.listener.OnItemRecyclerViewClick;
import com.example.arabic_keyboard.listener.OnKeyboardStateListener;
import com.example.arabic_keyboard.listener.OnKeyboardVisibility;
import com.example.arabic_keyboard.listener.OnUpdateKeyboardInfoListener;
import com.example.arabic_keyboard.model.DictEng;
import com.example.arabic_keyboard.model.DictOther;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.MySingleTon;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.example.arabic_keyboard.utils.WebServiceClass;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Name of the Realm file that the default configuration opens.
     */
    private static final String testDbFileName = "fast_db.realm";
    private static AppOpenManager appOpenManager;

    public static Activity myactivity;
    private OnItemRecyclerViewClick onItemRecyclerViewClick;
    private OnUpdateKeyboardInfoListener onUpdateKeyboardInfoListener;
    private OnKeyboardVisibility onKeyboardVisibility;
    private OnKeyboardStateListener onKeyboardStateListener;
    private ChangeLanguageOnFontClickListener changeLanguageOnFontClickListener;
    /**
     * Table names appended to the download URL. getlanTable compares its argument with TBL_ENG to
     * choose which Realm model class receives the rows.
     */
    private static String TBL_ENG = "language_eng";
    private static String TBL_OTHER = "language_arabic";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Failures from MultiDex.install are swallowed so that app startup continues.
        try {
            MultiDex.install(this);
        }
        catch (Exception ignored) {}
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // The FLAG_DEBUGGABLE bit is set for debuggable builds. The result is stored under
        // Constants.IsInTestMode for other code to read.
        boolean isTestMode=(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        PreferenceUtils.getInstance(this).setValue(Constants.IsInTestMode,isTestMode);
        // Installed before ad and database setup, so crashes in those steps reach
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        appOpenManager=new AppOpenManager(this);

        Realm.init(this);

        // schemaVersion 2 together with deleteRealmIfMigrationNeeded means a stored file with a
        // different schema is deleted and recreated empty instead of migrated. The empty-table
        // checks below then download the dictionaries again. allowWritesOnUiThread lets
        // main-thread code write without raising an error.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(testDbFileName)
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(2)
                .build();
        Realm.setDefaultConfiguration(config);



        // Network calls, emoji setup and database counts run off the main thread.
        // Realm.getDefaultInstance here relies on setDefaultConfiguration above having already
        // run.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendAndRequestResponse();

                EmojiManager.install(new GoogleEmojiProvider());

                try {

                    Realm realm=Realm.getDefaultInstance();

                    // Downloads a table only while it has no rows, so a filled database is not
                    // fetched again on later starts.
                    if (realm.where(DictEng.class).count()==0)
                    {
                        getlanTable(TBL_ENG);
                        // getlanTable only queues the download, so the count logged here is read
                        // before the response is written and shows the table as it was.
                        Log.e("RESPONSE::", String.valueOf(realm.where(DictEng.class).count()));
                    }
                    if (realm.where(DictOther.class).count()==0)
                    {
                        getlanTable(TBL_OTHER);
                        Log.e("RESPONSE::", String.valueOf(realm.where(DictOther.class).count()));
                    }
                    realm.close();
                }
                catch (Exception e)
                {
                    Log.e("RESPONSE::", String.valueOf(e.getMessage()));
                }
            }
        });
        thread.start();
    }



    /**
     * Starts a thread that queues a GET for the named table on the shared queue from MySingleTon.
     * The response arrives in Volley's listener, and the write runs in an asynchronous Realm
     * transaction. Example: name "language_eng" gives the URL BASE_URL + LAN_CONTROL +
     * "language_eng", and the rows are stored as DictEng.
     */
    private void getlanTable(String name) {
        Thread thread_lan = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = WebServiceClass.BASE_URL + WebServiceClass.LAN_CONTROL + name;
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("RESPONSE::", response);
                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Expects a JSON object whose "result" array holds the rows. A
                                    // missing key or a malformed body throws JSONException, which
                                    // is logged, and nothing is written.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                                    // Any name other than TBL_ENG sends its rows to DictOther.
                                    if (name.equals(TBL_ENG)) {
                                        realm.createOrUpdateAllFromJson(DictEng.class, jsonArray);
                                    }
                                    else {
                                        realm.createOrUpdateAllFromJson(DictOther.class, jsonArray);
                                    }

                                } catch (JSONException e) {
                                    Log.e(VolleyLog.TAG, "JSONException: " + e);

                                }
                            }
                        });

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(VolleyLog.TAG, "RESPONSE::" + error.toString());
                    }
                });
                // Uses a 5000 ms initial timeout with Volley's default retry count and backoff
                // multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MySingleTon.getInstance(getApplicationContext()).addToRequestQue(stringRequest);
            }
        });
        thread_lan.start();
    }

    /**
     * Fetches the ad configuration through a new request queue of its own. The first entry of the
     * "Ads" array is stored under ADMOBS_IDs and the second under FACEBOOK_Ids. A failed request,
     * or a body without two entries, stores nothing, because both puts come after both reads.
     */
    public void sendAndRequestResponse() {

        RequestQueue mRequestQueue = Volley.newRequestQueue(this);


        SharedPreferences.Editor prefs = getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, WebServiceClass.JSON_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {



                try {

                    Log.e(VolleyLog.TAG, "onResponse: " + response);

                    JSONObject jsonObject = new JSONObject(response);
                    String admobIds = jsonObject.getJSONArray("Ads").getString(0);
                    String facebookIds = jsonObject.getJSONArray("Ads").getString(1);


                    prefs.putString(Constants.ADMOBS_IDs, admobIds);
                    prefs.putString(Constants.FACEBOOK_Ids, facebookIds);
                    prefs.apply();
                    prefs.commit();
                } catch (JSONException e) {
                    Log.e(VolleyLog.TAG, "onResponse: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

        ));
        mRequestQueue.add(mStringRequest);
    }



    /**
     * Each setter keeps a single listener and replaces any earlier one. The invoke methods do
     * nothing while the matching listener is null.
     */
    public void setOnItemRecyclerViewClick(final OnItemRecyclerViewClick onItemRecyclerViewClick) {
        this.onItemRecyclerViewClick = onItemRecyclerViewClick;
    }

    /**
     * Forwards a grid item position to the listener registered last, such as the one
     * StaticThemeFragment sets.
     */
    public void invokeThemeClickListener(int position) {
        if (onItemRecyclerViewClick != null) {
            onItemRecyclerViewClick.onItemClick(position);
        }
    }

    public void setOnThemeUpdateListener(final OnUpdateKeyboardInfoListener onUpdateKeyboardInfoListener) {
        this.onUpdateKeyboardInfoListener = onUpdateKeyboardInfoListener;
    }

    /**
     * onUpdateTheme, onUpdateKeyboardSettings, onUpdateKeyboardFonts and onUpdateKeyboardSize all
     * reach the same OnUpdateKeyboardInfoListener, each calling a different method on it.
     */
    public void onUpdateTheme() {
        if (onUpdateKeyboardInfoListener != null) {
            onUpdateKeyboardInfoListener.onUpdateCandidateBackground();
        }
    }

    public void onUpdateKeyboardSettings() {
        if (onUpdateKeyboardInfoListener != null) {
            onUpdateKeyboardInfoListener.onUpdateSoundVibrationDictionarySettings();
        }
    }

    /**
     * Keeps only the latest listener; an earlier one is dropped.
     */
    public void addOnKeyboardStateListener(final OnKeyboardStateListener listener) {
        this.onKeyboardStateListener = listener;

    }

    public void setChangeLanguageOnFontClickListener(final ChangeLanguageOnFontClickListener changeLanguageOnFontClickListener) {
        this.changeLanguageOnFontClickListener = changeLanguageOnFontClickListener;
    }

    public void setOnKeyboardVisibility(final OnKeyboardVisibility onKeyboardVisibility) {
        this.onKeyboardVisibility = onKeyboardVisibility;
    }

    public void setKeyboardVisibility(int visibility) {
        if (onKeyboardVisibility != null) {
            onKeyboardVisibility.onKeyboardVisibility(visibility);
        }
    }

    public void onUpdateKeyboardFonts() {
        if (onUpdateKeyboardInfoListener != null) {
            onUpdateKeyboardInfoListener.onUpdateFonts();
        }
    }

    public void onFontClicked() {
        if (changeLanguageOnFontClickListener != null) {
            changeLanguageOnFontClickListener.onFontClicked();
        }
    }

    /**
     * Returns null until addOnKeyboardStateListener has been called, so callers must check for
     * null.
     */
    public OnKeyboardStateListener getOnKeyboardStateListener() {
        return onKeyboardStateListener;
    }

    /**
     * Passes both arguments through unchanged to the update listener.
     */
    public void onUpdateKeyboardSize(int currentSize, boolean keyboardFontSize) {
        if (onUpdateKeyboardInfoListener != null) {
            onUpdateKeyboardInfoListener.onChangeSize(currentSize, keyboardFontSize);
        }
    }
}

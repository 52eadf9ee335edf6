/*
 * Runs the start screen. It starts OneSignal, prepares an interstitial, asks for any missing
 * storage permissions, sends a one-time install count, shows the app grid, and on Android M and
 * later asks for permission to write system settings. The grid reads the static lists in AdConfig.
 * Those lists are filled from a JSON cache in the "pref" preferences, or by AppGridLoader from
 * AppLinks.appGridUrl. A stored curr_date clears that cache once the day changes. The start button
 * shows the interstitial after a one-second progress dialog when it can; otherwise it opens
 * Max_player_Player_MixMain_activity directly, and that activity is also opened from the
 * interstitial listener. Back leads to AdExitActivity.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brimelor.hdallfrmtsmooth.creative.R;

public class Adfirst extends AppCompatActivity {

    /**
     * Stored in a preferences file named after the package, separate from the "pref" file used for
     * the cache.
     */
    private static String newInstallKey = "new_install";
    private TextView privacyText;
    private LinearLayout startButton;
    private InterstitialAd interstitialAd;
    private AppListAdapter gridAdapter;
    RecyclerView recyclerView;
    /**
     * Shared by onCreate and AppGridLoader; it holds the whole response first and then each array
     * item in turn.
     */
    JSONObject jsonData;
    JSONArray dataArray;
    String responseBody;
    LoadingDialog spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adfirst);

        OneSignal.a(this).a();

        interstitialAd = new InterstitialAd(this);
        spinner = new LoadingDialog(this, R.drawable.spinner);

        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.a(AdConfig.interstitialAdUnitId);

        // Shown only while the start button waits the one second before the interstitial.
        final ProgressDialog pd=new ProgressDialog(this);

        pd.setTitle("Plaease Waait.....");
        this.interstitialAd.a(new AdRequest.Builder().build());

        this.interstitialAd.a(new AdListener() {

            @Override
            public void a() {

            }

            @Override
            public void a(int i) {
                super.a(i);
                // Logs the error code under the "admob" tag; nothing else reacts to it.
                Log.e("admob", "" + i);

            }

            @Override
            public void c() {

                // CLEAR_TOP removes any activities above an existing instance of the main screen
                // instead of stacking another copy.
                Intent i = new Intent(Adfirst.this, Max_player_Player_MixMain_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Adfirst.this.startActivity(i);
                // A fresh request is made here so that a later tap on the start button can show
                // another interstitial.
                Adfirst.this.interstitialAd.a(new AdRequest.Builder().build());

            }
        });
        // Asks only for the storage permissions not yet granted; the boolean it returns is not
        // used here.
        requestStoragePermissions();


        recyclerView= (RecyclerView) findViewById(R.id.recycle_view_exit);
        // checkFirstLaunch returns false only while no launch has been recorded, so AppCountSaver
        // runs once, on that first launch.
        if (!checkFirstLaunch(this)) {
            new AppCountSaver().execute();
        }

        this.privacyText = (TextView) findViewById(R.id.txt_start_privacy);
        this.startButton = (LinearLayout) findViewById(R.id.getStrtedButton);

        gridAdapter = new AppListAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(gridAdapter);

        this.startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When a() is true, the dialog shows for 1000 ms, then b() is called and the
                // dialog closes. When it is false, the main screen opens at once.
                if (Adfirst.this.interstitialAd.a()) {

                    pd.show();

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Adfirst.this.interstitialAd.b();
                            pd.dismiss();
                        }
                    }, 1000);
                } else {
                    Intent i = new Intent(Adfirst.this, Max_player_Player_MixMain_activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Adfirst.this.startActivity(i);
                }
            }

        });


        // Dates are compared as yyyy-MM-dd strings. The default "0" means no date has been stored
        // yet. When a stored date differs from today's string, jsonObject is reset to "0" so the
        // grid is fetched again.
        Date today = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(today);
        if (loadPreference("curr_date").equalsIgnoreCase("0")) {
            savePreference("curr_date", formattedDate);
        } else {
            String date = loadPreference("curr_date");
            if (!date.equalsIgnoreCase(formattedDate)) {
                savePreference("curr_date", formattedDate);
                savePreference("jsonObject", "0");
            }
        }

        // "0" means no cached response, so the grid is fetched in the background; otherwise the
        // cached JSON is parsed here on the main thread.
        if (loadPreference("jsonObject").equalsIgnoreCase("0")) {
            new AppGridLoader().execute();
        } else {
            try {
                jsonData = new JSONObject(loadPreference("jsonObject"));

                // org.json's getJSONArray throws JSONException when "data" is absent, so such a
                // cache ends in the catch below rather than failing this null check.
                if (jsonData.getJSONArray("data") != null) {
                    dataArray = jsonData.getJSONArray("data");

                    // An empty cached array starts a fresh fetch; the loop below then adds
                    // nothing, and the loader fills the lists later.
                    if (dataArray.length() == 0) {
                        new AppGridLoader().execute();
                    }
                    // Cleared first, as AppGridLoader does, so a second visit on the same day
                    // does not show every app twice.
                    AdConfig.appNames.clear();
                    AdConfig.appIcons.clear();
                    AdConfig.appPackageNames.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        jsonData = (JSONObject) dataArray.get(i);
                        String appName = jsonData.getString("appName");
                        String appIcon = jsonData.getString("appIcon");
                        String appPackageName = jsonData.getString("appPackageName");

                        AdConfig.appNames.add(appName);
                        AdConfig.appIcons.add(appIcon);
                        AdConfig.appPackageNames.add(appPackageName);

                    }

                    // gridAdapter is already set above, so the grid redraws with the cached apps.
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite exists only from M onward, which is why the SDK check comes first. Without
            // the permission, a toast is shown and the system screen for this package opens.
            if (!Settings.System.canWrite(getBaseContext())) {
                Toast.makeText(getApplicationContext(), "Please give the permission to change brightness. \n Thanks", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }

    }


    /**
     * Returns false on the very first launch and records that the app has been launched.
     */
    public static boolean checkFirstLaunch(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        boolean launchedBefore = sp.getBoolean(newInstallKey, false);

        if (!launchedBefore) {
            // commit writes synchronously, so the flag is stored before the method returns false
            // for this first launch.
            sp.edit().putBoolean(newInstallKey, true).commit();
        }
        return launchedBefore;
    }


    @Override
    public void onBackPressed() {
        // Mirrors AdExitActivity's No button: each screen opens the other and finishes itself.
        startActivity(new Intent(Adfirst.this, AdExitActivity.class));
        finish();
    }

    private void savePreference(String strKey, String strValue) {
        SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(strKey, strValue);
        // commit is synchronous, so a loadPreference call right after sees the new value.
        editor.commit();
    }

    private String loadPreference(String strKey) {
        SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // "0" is the default and also serves as the "not set" marker for both curr_date and
        // jsonObject.
        return settings.getString(strKey, "0");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * the missing ones with request code 1 and returns false.
     */
    private boolean requestStoragePermissions() {
        int readPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionRequests = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRequests.isEmpty()) {
            return true;
        }

        // show the permission alert
        ActivityCompat.requestPermissions(this,
                permissionRequests.toArray(new String[permissionRequests.size()]),
                1);

        return false;
    }


    /**
     * Fetches the grid JSON off the main thread and refills the AdConfig lists. It returns "done",
     * or "error" when the body is null or fails to parse. onPostExecute redraws the grid either
     * way.
     */
    private class AppGridLoader extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = "done";

            String package_name=getApplicationContext().getPackageName();
            responseBody = AdResponseClient.fetchResponse(Adfirst.this, AppLinks.appGridUrl, package_name);
            Log.i("response_login", "response_login:" + responseBody);
            if (responseBody == null) {
                response = "error";
            } else {
                try {
                    jsonData = new JSONObject(responseBody);

                    // The lists are cleared before parsing, so a JSONException partway through
                    // leaves only the apps read before it.
                    AdConfig.appNames.clear();
                    AdConfig.appPackageNames.clear();
                    AdConfig.appIcons.clear();
                    if (jsonData.getJSONArray("data") != null) {
                        dataArray = jsonData.getJSONArray("data");
                        // The response is cached only once its "data" array was read, so a reply
                        // without it is not stored and the next launch fetches again.
                        savePreference("jsonObject","" + jsonData);
                        for (int i = 0; i < dataArray.length(); i++) {
                            jsonData = (JSONObject) dataArray.get(i);
                            String appName = jsonData.getString("appName");
                            String appIcon = jsonData.getString("appIcon");
                            String appPackageName = jsonData.getString("appPackageName");

                            AdConfig.appNames.add(appName);
                            AdConfig.appIcons.add(appIcon);
                            AdConfig.appPackageNames.add(appPackageName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    response = "error";
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            onGridLoaded(s);
        }
        /**
         * The result string is not checked; a failed fetch still redraws, showing whatever the
         * lists now hold.
         */
        protected void onGridLoaded(String result) {

            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the package name to AppLinks.appCountUrl once and only logs the reply. doInBackground
     * returns null, so the reply is read from the countResponse field.
     */
    private class AppCountSaver extends AsyncTask<String, Void, String> {

        String countResponse;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String package_name=getApplicationContext().getPackageName();
            countResponse = AdResponseClient.fetchResponse(Adfirst.this, AppLinks.appCountUrl, package_name);
            Log.i("response_login", "response_login:" + countResponse);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            logCountResult(s);
        }
        protected void logCountResult(String result) {
            // Logs the field set in doInBackground, not the null result passed in.
            Log.i("res_que", "res_que : "+ countResponse);
        }
    }

}

/*
 * Starts the app. It initializes mobile ads, starts two ad services and asks UserService to begin
 * a download whose outcome arrives as a DownloadStatus on the application's Otto bus.
 * processDownloadStatus branches on the status code: success leads to downloadSuccess, which opens
 * city selection when no city position is stored and the main screen otherwise; network and
 * failure codes show modal dialogs. shouldRecreate links the network dialog to onResume, so
 * returning from system settings restarts the splash. The bus registration made in onCreate is
 * undone in onDestroy.
 */
package com.ixtavik.gold.rate.india.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtavik.gold.rate.india.GoldApplication;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.eventBus.DownloadStatus;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.helper.Constants;
import com.ixtavik.gold.rate.india.service.CounterAdService;
import com.ixtavik.gold.rate.india.service.InterstitialService;
import com.ixtavik.gold.rate.india.service.UserService;
import com.google.android.gms.ads.MobileAds;
import com.squareup.otto.Subscribe;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set only by the network dialog's Yes button; onResume checks it to restart the splash once
     * the user comes back from Settings.
     */
    private boolean shouldRecreate = false;
    UserService userService = null;

    TextView tvTitle, tvSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        tvTitle = findViewById(R.id.title);
        tvSubTitle = findViewById(R.id.last);

        // Registration has to come before getDownloadingService, so that a status posted as a
        // result reaches processDownloadStatus.
        GoldApplication.getBusInstance().register(this);

        userService = new UserService(this);

        // The ad app id is read from string resources, and ads are initialized before the ad
        // services are started.
        MobileAds.initialize(this, getString(R.string.admob_app_id) );

        // If starting a service throws, the failure is only logged and startup goes on; when the
        // first startService throws, the second is not attempted.
        try
        {
            Intent adService = new Intent(getApplicationContext(), InterstitialService.class);
            startService(adService);

            Intent counterAdService = new Intent(getApplicationContext(), CounterAdService.class);
            startService(counterAdService);

        }
        catch (Exception e)
        {
            Log.d("AD_STAT","not loaded");
        }

        // The result of this call reaches the activity through processDownloadStatus on the bus,
        // not through a return value.
        userService.getDownloadingService();

    }


    /**
     * Otto calls this for each DownloadStatus posted while the activity is registered. A code that
     * no case matches is ignored.
     */
    @Subscribe
    public void processDownloadStatus(DownloadStatus downloadStatus) {

        switch (downloadStatus.getStatusCode()) {
            // download success
            case Constants.SUCCESS:
                downloadSuccess();
                break;

            // internet problem
            case Constants.NO_INTERNET:
                // The dialog cannot be cancelled, so the user must choose. Yes opens Settings and
                // marks the activity for restart, while No only closes the dialog and leaves the
                // splash on screen. If building or showing the dialog throws, finishApp closes the
                // activity instead.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Internet problem");

                    builder.setMessage("Press Yes to Check your network settings ");


                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    shouldRecreate = true;
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });

                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    System.out.println("Internet problem");
                } catch (Exception e) {

                    finishApp("Internet problem");
                }
                break;

            // response failure
            case Constants.FAILURE_RESPONSE:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Response Failure");

                    builder.setMessage("Press OK to close the app and open after sometime");


                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Below API 16 the OK button only dismisses the dialog, and
                                    // the splash stays open.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        finishAffinity();
                                    }

                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    System.out.println("Response failure");
                } catch (Exception e) {

                    finishApp("Response failure");
                }
                break;

            // server failure
            case Constants.SERVER_FAILURE:
                System.out.println("Server Failure");
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Server Failure");

                    builder.setMessage("Press OK to close the app and open after sometime");


                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // This is the same API 16 condition as for a response failure:
                                    // on older versions only the dialog closes.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        finishAffinity();
                                    }

                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();

                } catch (Exception e) {
                    finishApp("Server Failure");
                }
                break;

            // internal problem
            case Constants.INTERNAL_PROBLEM:
                // An internal problem shows no dialog and starts no navigation.
                System.out.println("Internal Problem");
                break;
        }
    }


    public void downloadSuccess() {
        // A null stored city position means no city has been chosen yet. Both branches finish the
        // splash, so Back does not return to it.
        if (Config.getPrefCityPos(this) == null) {
            Intent cityIntent = new Intent(getApplicationContext(), CityActivity.class);
            cityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(cityIntent);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The current instance is finished and a fresh splash is started, so the whole startup,
        // including the download, runs again.
        if (shouldRecreate) {
            finish();
            startActivity(new Intent(SplashActivity.this, SplashActivity.class));

        }
    }

    @Override
    protected void onDestroy() {
        // A finished splash must not route again when a later splash's download posts its status.
        GoldApplication.getBusInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The no-argument Handler posts to the current thread's looper. The one-second delay lets the
     * toast appear before the activity finishes.
     */
    public void finishApp(String error) {
        Toast.makeText(SplashActivity.this, error + "\nopen after sometime", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finish();

            }
        }, 1000);
    }


}

/*
 * Shows six months of rate history as a swipeable tabbed pager filled from a single network call.
 * onCreate wires the toolbar, bottom ad and share button, then loadURLData enqueues a Retrofit
 * request whose address comes from Config. A successful response hides the loading image, sets the
 * title, wraps each of the six month objects in a one-element list field, builds the adapter from
 * those fields, and attaches a TabLayoutMediator that labels tabs from the month strings. The list
 * fields are filled only inside that callback, so the adapter can be built only after they are
 * assigned. onPause records a flag in Config.
 */
package com.ixtavik.gold.rate.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.adapter.HistoryPageAdapter;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.model.HistoryResponse;
import com.ixtavik.gold.rate.india.model.Month1;
import com.ixtavik.gold.rate.india.model.Month2;
import com.ixtavik.gold.rate.india.model.Month3;
import com.ixtavik.gold.rate.india.model.Month4;
import com.ixtavik.gold.rate.india.model.Month5;
import com.ixtavik.gold.rate.india.model.Month6;
import com.ixtavik.gold.rate.india.retrofit.RetrofitInterface;
import com.ixtavik.gold.rate.india.retrofit.RetrofitURL;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDetailActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager2 viewPager;
    private RetrofitInterface retrofitInterface = null;
    /**
     * Each month list is null until onResponse assigns it, and then holds exactly one element: the
     * matching month object from the latest response.
     */
    List<Month1> month1List = null;
    List<Month2> month2List = null;
    List<Month3> month3List = null;
    List<Month4> month4List = null;
    List<Month5> month5List = null;
    List<Month6> month6List = null;
    private Toolbar toolbar;
    TextView toolbarTitle;
    ImageView img_sand;
    PublisherAdView btmAd;
    ImageView img_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        // loadURLData uses this interface, so it has to be created before loadURLData is called
        // below.
        retrofitInterface = RetrofitURL.getClient().create(RetrofitInterface.class);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.tool_bar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        btmAd=findViewById(R.id.adBtmView);
        img_share = findViewById(R.id.img_share);
        img_sand = findViewById(R.id.id_sand_img);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's own title is blanked because toolbarTitle shows the location text,
            // which is filled in later from the response.
            toolbar.setTitle("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The navigation (up) icon simply finishes this activity and returns to whatever screen
        // launched it.
        toolbar.setNavigationOnClickListener(v -> finish());

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        btmAd.loadAd(adRequest);

        // The request is asynchronous: onCreate returns before any data arrives, and the pager has
        // no adapter until a successful response is handled.
        loadURLData();

        // Share sends a fixed plain-text message through the system chooser, independent of the
        // loaded data.
        img_share.setOnClickListener(v -> {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey !\nGold Rate in India app is strongly recommended to know about gold,silver price in india upto date.\n\nClick below link to download..\nhttps://play.google.com/store/apps/details?id=com.ixtavik.gold.rate.india");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "GoldRateIndia Send to"));
        });

    }

    private void loadURLData() {

        // The URL is built by Config from the application context and passed as the only argument
        // to getHistorylist.
        String historyAPI = Config.getHistoryAPI(getApplicationContext());

        Log.d("RESPONSE",historyAPI);

        Call<HistoryResponse> historylist = retrofitInterface.getHistorylist(historyAPI);

        try {
            // Retrofit on Android runs the call off the main thread and delivers onResponse and
            // onFailure on the main thread, which lets the callbacks below touch views directly.
            historylist.enqueue(new Callback<HistoryResponse>() {
                @Override
                public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

                    Log.d("RESPONSE", response.raw().toString());

                    try {

                        // A response that is not successful is ignored here: the loading image
                        // stays visible and no message is shown.
                        if (response.isSuccessful()) {

                            img_sand.setVisibility(View.GONE);

                            // If the body or its first month is null, the resulting exception
                            // selects the fixed fallback title instead of the location.
                            try {
                                toolbarTitle.setText(response.body().getMonth1().getLocation());
                            }
                            catch (Exception e){
                                toolbarTitle.setText("Acme gold");
                            }

                            // singletonList gives each field an unmodifiable one-element list; a
                            // null month produces a list that holds null rather than an empty
                            // list.
                            month1List = Collections.singletonList(response.body().getMonth1());
                            month2List = Collections.singletonList(response.body().getMonth2());
                            month3List = Collections.singletonList(response.body().getMonth3());
                            month4List = Collections.singletonList(response.body().getMonth4());
                            month5List = Collections.singletonList(response.body().getMonth5());
                            month6List = Collections.singletonList(response.body().getMonth6());

                            // Disabling save stops ViewPager2 from saving and restoring its own
                            // page state, so the pager shows only what the adapter set here
                            // provides.
                            viewPager.setSaveEnabled(false);
                            // createCardAdapter reads the six list fields, so this call must stay
                            // after the assignments above.
                            viewPager.setAdapter(createCardAdapter());

                            // Tab label: first three letters of the month name, then the rest on a new line
                            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                                    // Positions 0 to 4 read months one to five, and every other
                                    // position reads month six. Each label needs a first word of
                                    // at least three characters and a second word, for example
                                    // "September" plus a year becomes "Sep", a newline and the
                                    // year; a shorter string throws inside the mediator.
                                    if (position == 0) {

                                        String month = response.body().getMonth1().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                    else if (position == 1) {

                                        String month = response.body().getMonth2().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                    else if (position == 2) {

                                        String month = response.body().getMonth3().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                    else if (position == 3) {

                                        String month = response.body().getMonth4().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                    else if(position == 4)
                                    {
                                        String month = response.body().getMonth5().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                    else {

                                        String month = response.body().getMonth6().getMonth();

                                        String[] words = month.split(" ");
                                        String str = words[0].substring(0, 3) + "\n" + words[1];
                                        tab.setText(str);

                                    }
                                }
                            }).attach();

                            // The callback only logs the selected page index; the scroll methods
                            // just delegate to the base class.
                            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                    Log.e("Selected_Page", String.valueOf(position));
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    super.onPageScrollStateChanged(state);
                                }
                            });

                        }

                    } catch (Exception e) {
                        // Any exception while building the screen, such as a null body or a
                        // malformed month string, ends here. Work already done stays as it is; for
                        // example, the loading image remains hidden.
                        Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HistoryResponse> call, Throwable t) {
                    // The placeholder remains, and the user is told to try later.
                    Log.d("RESPONSE", "err" + t.getMessage());
                    Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown synchronously by enqueue itself, not
            // failures of the request, which arrive in onFailure.
            Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
        }

    }

    private HistoryPageAdapter createCardAdapter() {
        // The adapter gets this activity and the current list fields.
        return new HistoryPageAdapter(this, month1List, month2List, month3List, month4List,
                month5List,month6List);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each time the activity pauses, the first-time-launch flag is set to true through Config.
        Config.setFirst_Time_Launch(this, true);
    }


}

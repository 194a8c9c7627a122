/*
 * Shows gold and silver rates for one place passed in the "ApiData" extra, fetched asynchronously
 * and laid out as three swipeable tabs, with a bottom ad and a share action. onCreate wires the
 * views and starts loadURLData, whose Retrofit callback builds the pager adapter, the tab titles
 * and a page listener once a response arrives. The page listener keeps three selection flags, and
 * the floating button reads them to pick which stored rate opens conversionDialog. That dialog
 * turns a weight into rupees and rupees into a weight, taking its units from two spinners that
 * also report to onItemSelected.
 */
package com.ixtavik.gold.rate.india.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.adapter.DetailsPageAdapter;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Caret22;
import com.ixtavik.gold.rate.india.model.Caret24;
import com.ixtavik.gold.rate.india.model.RootResponse;
import com.ixtavik.gold.rate.india.model.Silver;
import com.ixtavik.gold.rate.india.retrofit.RetrofitInterface;
import com.ixtavik.gold.rate.india.retrofit.RetrofitURL;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the item-selected listener for both spinners in the conversion dialog, so one pair
 * of callbacks serves two adapters with different entries.
 */
public class DetailActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {
    ViewPager2 viewPager;
    TabLayout tabLayout;

    ImageView imgShare, imgCity;
    private Toolbar toolbar;
    TextView toolbarTitle;
    Intent intent;
    /**
     * Parcelable payload from the launching intent; its title labels the toolbar, the dialog
     * heading and the adapter, and its url is the request path used by loadURLData.
     */
    BundleAPI bundleData;
    PublisherAdView btmAd;
    DateConverter dc;
    /**
     * Copy of the bundle title kept for the dialog heading built in conversionDialog.
     */
    String cityTop;
    FloatingActionButton fab;
    ImageView img_sand;
    /**
     * Units of the weight-to-amount spinner; the go handler matches "GM" and "KG" by text and
     * treats any other entry as pavan, so renaming an entry changes which formula runs.
     */
    String[] measure = {"GM", "KG", "PAVAN"};
    /**
     * Units of the amount-to-weight spinner; anything other than "GM" takes the pavan branch.
     */
    String[] measure2 = {"GM", "PAVAN"};
    /**
     * Set by onItemSelected from whichever spinner fired; the conversion handlers read the
     * spinners' selected items directly.
     */
    String selectedMeasure;
    /**
     * Private preferences file holding the per-metal rates that the floating button parses before
     * opening the dialog.
     */
    SharedPreferences spConversion;
    /**
     * onPageSelected always assigns all three together, so exactly one is true after any page
     * change; starting with 22K true matches the pager opening on page 0, and these defaults stay
     * until a successful response registers the page callback.
     */
    boolean caret22Selection = true, caret24Selection = false, silverSelection = false;
    /**
     * Built in onCreate before loadURLData runs, since the request is created from it.
     */
    private RetrofitInterface retrofitInterface = null;
    /**
     * Each list holds the single model from one response; null until onResponse fills them, and
     * createCardAdapter is called only after that.
     */
    List<Caret24> caret24List = null;
    List<Caret22> caret22List = null;
    List<Silver> silverList = null;
    /**
     * Keeps at most two decimal places, so 2.456 shows as "2.46" and 2.4 as "2.4".
     */
    DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Wires the toolbar, ad, share and city buttons, starts the network load and hooks the
     * floating button to the conversion dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        retrofitInterface = RetrofitURL.getClient().create(RetrofitInterface.class);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.tool_bar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        imgShare = findViewById(R.id.img_share);
        img_sand = findViewById(R.id.id_sand_img);
        imgCity = findViewById(R.id.img_home);
        imgCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DetailActivity.this, CityActivity.class);
                startActivity(intent);
            }
        });

        btmAd = findViewById(R.id.adBtmView);
        intent = getIntent();
        spConversion = getSharedPreferences("conversion", MODE_PRIVATE);
        // The activity expects the caller to put a parcelable under "ApiData"; without it getTitle
        // on the next line throws and onCreate fails.
        bundleData = intent.getParcelableExtra("ApiData");
        toolbarTitle.setText(bundleData.getTitle());
        cityTop = bundleData.getTitle();
        // The support action bar is used only to show the up arrow; the custom TextView carries
        // the title, so the built-in title is blanked.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow only closes this activity and returns to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        btmAd.loadAd(adRequest);

        loadURLData();

        dc = new DateConverter();
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(Intent.ACTION_SEND);
                s.putExtra(Intent.EXTRA_TEXT, "Hey !\n" + "Gold Rate in India app is strongly recommended to know about gold,silver price in india upto date." + "\n\n" + "Click below link to download.." + "\n" + "https://play.google.com/store/apps/details?id=com.ixtavik.gold.rate.india");
                s.setType("text/plain");
                // The chooser lets the user pick the sharing app each time instead of a stored
                // default.
                startActivity(Intent.createChooser(s, "GoldRateIndia Send to"));
            }
        });
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate under "caret22", "caret24" or "silver" must be stored as a whole-number
                // string; an absent key's default or a decimal rate such as "5000.5" makes
                // Integer.parseInt throw, and the catch shows a toast instead of opening the
                // dialog.
                if (caret22Selection) {
                    try {
                        conversionDialog(Integer.parseInt(spConversion.getString("caret22", "")), "22K");
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Try after sometime", Toast.LENGTH_SHORT).show();
                    }
                } else if (caret24Selection) {
                    try {
                        conversionDialog(Integer.parseInt(spConversion.getString("caret24", "")),
                                "24K");
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Try after sometime", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached only when silverSelection is true, and the button is hidden on the
                    // silver page, so this branch runs only if that page was reached some other
                    // way.
                    try {
                        conversionDialog(Integer.parseInt(spConversion.getString("silver", "")),
                                "24K");
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Try after sometime", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * rate is the price of one gram, as the GM branch multiplies it by the weight directly.
     * The dialog has a weight-to-amount view and an amount-to-weight view, and the check buttons
     * swap between them.
     */
    private void conversionDialog(int rate, String karatType) {
        // Builds a fresh dialog on every press; all views and listeners below are local to this
        // instance and nothing is reused between openings.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it; only the two close buttons and the error paths in
        // the go handlers call dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.conversion_calci);
        // Copies the current window attributes and overrides only the width, so the dialog spans
        // the screen width and keeps its other settings.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        TextView tvResult = dialog.findViewById(R.id.id_result);
        TextView tvResult2 = dialog.findViewById(R.id.id_result2);
        TextView tvNote = dialog.findViewById(R.id.id_note);
        TextView spotPrice = dialog.findViewById(R.id.spot_price);
        final EditText etWeight = dialog.findViewById(R.id.id_weight);
        final EditText etAmount = dialog.findViewById(R.id.id_amount);
        Button btnReset = dialog.findViewById(R.id.id_reset);
        Button btnReset2 = dialog.findViewById(R.id.id_reset2);
        Button checkAmount = dialog.findViewById(R.id.id_check_amount);
        Button checkWeight = dialog.findViewById(R.id.id_check_weight);
        final LinearLayout layRes = dialog.findViewById(R.id.id_res);
        final LinearLayout layRes2 = dialog.findViewById(R.id.id_res2);
        final RelativeLayout layoutWeight = dialog.findViewById(R.id.layout1);
        final RelativeLayout layoutAmount = dialog.findViewById(R.id.layout2);
        Button btnClose = dialog.findViewById(R.id.id_close);
        Button btnClose2 = dialog.findViewById(R.id.id_close2);
        ImageView imgShareDialog = dialog.findViewById(R.id.id_share);
        ImageView imgShareDialog2 = dialog.findViewById(R.id.id_share2);
        imgShareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(Intent.ACTION_SEND);
                s.putExtra(Intent.EXTRA_TEXT, "Hey !\n" + "Gold Rate in India app is strongly recommended to know about gold,silver price in india upto date." + "\n\n" + "Click below link to download.." + "\n" + "https://play.google.com/store/apps/details?id=com.ixtavik.gold.rate.india");
                s.setType("text/plain");
                startActivity(Intent.createChooser(s, "GoldRateIndia Send to"));
            }
        });
        final ImageView imgGo = dialog.findViewById(R.id.id_go);
        final ImageView imgGoAmount = dialog.findViewById(R.id.id_goAmount);
        Spinner spinner = dialog.findViewById(R.id.spinner);
        Spinner spinnWeightOnly = dialog.findViewById(R.id.spinner2);

        // Clearing the weight field hides the earlier result so a stale amount is not left beside
        // an empty input; typing new text leaves the old result until go is pressed again.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    layRes.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rule for the amount side, which also hides the pavan note shown for amounts under
        // one pavan.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    layRes2.setVisibility(View.GONE);
                    tvNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //Performing action onItemSelected and onNothing selected
        spinner.setOnItemSelectedListener(this);
        // Both spinners share the activity as listener; onItemSelected tells them apart by view
        // id.
        spinnWeightOnly.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, measure);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, measure2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinnWeightOnly.setAdapter(adapter2);
        // Heading shows the place and the label passed in by the floating button.
        spotPrice.setText("IN" + " " + cityTop + " " + karatType);
        dialog.show();
        // Weight to amount. Only an empty field or the exact text "0" is refused before parsing.
        // A decimal weight such as "2.5" is allowed, and the amount is rounded to whole rupees.
        // For example, rate 5000 and 3 GM give 15000.
        imgGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etWeight.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Weight", Toast.LENGTH_LONG).show();
                } else if (etWeight.getText().toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "Enter Non Zero value", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Text such as "0.0" passes the checks above and yields Rs.0; non-numeric
                        // text throws here and goes to the catch, which closes the dialog.
                        double res_value = Double.parseDouble(etWeight.getText().toString());
                        String selection = (String) spinner.getSelectedItem();
                        if (selection.equals("GM")) {
                            tvResult.setText(" Rs." + dc.rupeeFormat(String.valueOf(Math.round(rate * res_value))));
                            layRes.setVisibility(View.VISIBLE);
                        } else if (selection.equals("KG")) {
                            // A kilogram is priced as 1000 grams, so rate 5000 and 0.5 KG give
                            // 5000 * 500 = 2500000, which rupeeFormat then groups for display.
                            tvResult.setText("Rs." + dc.rupeeFormat(String.valueOf(Math.round(rate * (1000 * res_value)))));
                            layRes.setVisibility(View.VISIBLE);
                        } else {
                            // 1 pavan = 8 grams
                            // Pavan is priced as 8 grams. For example, rate 5000, weight 3 gives
                            // 5000 * 8 * 3 = 120000.
                            tvResult.setText("Rs." + dc.rupeeFormat(String.valueOf(Math.round(rate * 8 * res_value))));
                            layRes.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any failure closes the whole dialog, so the user must press the floating
                        // button again to retry.
                        Toast.makeText(getApplicationContext(), "Try after sometime", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

            }
        });
        // Clears input and output together and hides the result row, returning this side to its
        // opening state.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWeight.setText("");
                tvResult.setText("");
                layRes.setVisibility(View.GONE);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnReset2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAmount.setText("");
                tvResult2.setText("");
                tvNote.setText("");
                layRes2.setVisibility(View.GONE);
            }
        });
        btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The two views share one dialog; this hides weight-to-amount and shows amount-to-weight,
        // leaving each side's entered text in place.
        checkAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutWeight.setVisibility(View.GONE);
                layoutAmount.setVisibility(View.VISIBLE);
            }
        });
        // Switches back to weight-to-amount without clearing either side.
        checkWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAmount.setVisibility(View.GONE);
                layoutWeight.setVisibility(View.VISIBLE);
            }
        });
        imgGoAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any pavan note from the previous press before computing, so it shows only
                // when this press takes the under-one-pavan path.
                tvNote.setVisibility(View.GONE);
                if (etAmount.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_LONG).show();
                } else if (etAmount.getText().toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "Enter Non Zero value", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        String selection = (String) spinnWeightOnly.getSelectedItem();
                        if (selection.equals("GM")) {
                            // Amount divided by the per-gram rate gives grams; rate 5000 and
                            // amount 12000 give "2.4 Grams". Integer.parseInt rejects an amount
                            // with a decimal point, which ends in the catch below and closes the
                            // dialog.
                            tvResult2.setText(df.format(Integer.parseInt(etAmount.getText().toString()) /
                                    Float.parseFloat(String.valueOf(rate))) + " " + "Grams");
                            layRes2.setVisibility(View.VISIBLE);
                        } else {
                            // amount converted to pavan (8 grams each)
                            float grams = Integer.parseInt(etAmount.getText().toString())
                                    / Float.parseFloat(String.valueOf(rate)) / 8;
                            // Under one pavan the result falls back to grams with a note of the
                            // pavan price: amount 12000 at rate 5000 gives 0.3 pavan, so it shows
                            // "2.4 Grams" and "1 Pavan = Rs.40000"; amount 80000 gives "2 Pavan".
                            if (grams < 1) {
                                tvResult2.setText(df.format(Integer.parseInt(etAmount.getText().toString()) /
                                        Float.parseFloat(String.valueOf(rate))) + " " + "Grams");
                                layRes2.setVisibility(View.VISIBLE);
                                // rate * 8 is int arithmetic, the same pavan weight the
                                // weight-to-amount side uses.
                                tvNote.setText("1 Pavan = " + "Rs." + rate * 8);
                                tvNote.setVisibility(View.VISIBLE);
                            } else {
                                tvResult2.setText(df.format(grams) + " " + "Pavan");
                                layRes2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Try after sometime", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

            }
        });

    }

    /**
     * Position indexes the array given to that spinner's adapter, so spinner2 must use measure2
     * and the other spinner measure, or the wrong unit name is stored.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.spinner2) {
            selectedMeasure = measure2[position];
        } else {
            selectedMeasure = measure[position];
        }
    }

    /**
     * Falls back to grams when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        selectedMeasure = "GM";
    }
    /**
     * Requests the bundle's url and fills the pager only on a successful response; the tabs,
     * adapter and page callback are all set up inside onResponse.
     */
    private void loadURLData() {

        String url = bundleData.getUrl();
        // Logs the request path to make a failing place easy to spot.
        Log.d("RESPONSE", url);
        Call<RootResponse> detaillist = retrofitInterface.getDetaillist(url);
        try {
            detaillist.enqueue(new Callback<RootResponse>() {
                @Override
                public void onResponse(Call<RootResponse> call, Response<RootResponse> response) {

                    Log.d("RESPONSE", response.raw().toString());
                    try {
                        // A non-success status skips everything here: no toast, the loading image
                        // stays and no tabs appear.
                        if (response.isSuccessful()) {
                            img_sand.setVisibility(View.GONE);
                            // The result is discarded, but with a null body this call throws and
                            // the catch below shows the retry toast before any field is touched.
                            response.body().getName();
                            // The adapter takes lists, so each single model from the response is
                            // wrapped in a one-element immutable list.
                            caret24List = Collections.singletonList(response.body().getCaret24());
                            caret22List = Collections.singletonList(response.body().getCaret22());
                            silverList = Collections.singletonList(response.body().getSilver());
                            // Hands the history part of the response to Config so code elsewhere
                            // can read it through that class.
                            Config.setHistoryAPI(getApplicationContext(), response.body().getHistory());
                            // Keeps the pager from saving its page state, so a recreated activity
                            // starts from a pager without an adapter until its own new response
                            // arrives.
                            viewPager.setSaveEnabled(false);
                            viewPager.setAdapter(createCardAdapter());
                            // Tab titles and the flags in onPageSelected both assume page 0 is 22K
                            // and page 1 is 24K, with every later page treated as silver; changing
                            // page order in the adapter means changing both.
                            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                    if (position == 0) {
                                        tab.setText("Gold(22K)");
                                    } else if (position == 1) {
                                        tab.setText("Gold(24K)");
                                    } else {
                                        tab.setText("Silver");
                                    }
                                }
                            }).attach();
                            // This reads graph entry 0 as Today, so it is skipped for an empty graph.
                            if (!response.body().getCaret24().getGraph().isEmpty()) {
                                Log.d("DET_RES", "err" + response.body().getCaret24().getGraph().get(0).getDate());
                            }
                            // Registered only after the adapter is set, so page changes before a
                            // successful response cannot reach these flags.
                            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                    // Keeps the selection flags in step with the visible page for
                                    // the floating button's branch choice.
                                    if (position == 0) {
                                        caret22Selection = true;
                                        caret24Selection = false;
                                        fab.setVisibility(View.VISIBLE);
                                        silverSelection = false;
                                    } else if (position == 1) {
                                        caret22Selection = false;
                                        caret24Selection = true;
                                        fab.setVisibility(View.VISIBLE);
                                        silverSelection = false;
                                    } else {
                                        caret22Selection = false;
                                        caret24Selection = false;
                                        // Hides the converter on the silver page, so the silver
                                        // branch in the button listener is not reached from here.
                                        fab.setVisibility(View.GONE);
                                        silverSelection = true;
                                    }
                                    Log.e("Selected_Page", String.valueOf(position));
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    super.onPageScrollStateChanged(state);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Catches failures while reading the body or setting up the pager;
                        // whatever was set before the exception stays in place.
                        Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RootResponse> call, Throwable t) {
                    // The loading image stays and no tabs are built; the user is told to try later.
                    Log.d("RESPONSE", "err" + t.getMessage());
                    Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown by enqueue itself rather than by the request, which reach
            // onFailure instead.
            Toast.makeText(getApplicationContext(), "Try After Sometimes", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only after the three lists are filled in onResponse; passes them and the title to the
     * pager adapter.
     */
    private DetailsPageAdapter createCardAdapter() {
        return new DetailsPageAdapter(this, caret24List, caret22List, silverList, bundleData.getTitle());
    }

    /**
     * Sets the Config launch flag to true every time this activity goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Config.setFirst_Time_Launch(this, true);
    }


}
